package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ServerType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.util.UIHelper;

/**
 * The dark overlay of a paused battle. It closes with result {@link #RESULT_EXIT} when the player leaves the battle
 * (after confirming) and {@link #RESULT_RESUME} when the battle goes on. Outside live servers it also opens the
 * combat debug options.
 */
public class CombatPauseOverlay extends BaseModalWindow {

    public static final int RESULT_EXIT = 1;
    public static final int RESULT_RESUME = 2;

    public CombatPauseOverlay(final RPGSkin skin, final GameMode gameMode) {
        super(skin);
        setTouchable(Touchable.enabled);

        Label title = Styles.createLabel(Strings.COMBAT_PAUSED, Style.Fonts.Klepto_Shadow, 36, "white");

        DFTextButton resume = Styles.createTextButton(skin, Strings.RESUME, Style.Fonts.Klepto_Shadow, 18, ButtonColor.GREEN);
        resume.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                hide(RESULT_RESUME);
            }
        });

        DFTextButton quit = Styles.createTextButton(skin, Strings.QUIT, Style.Fonts.Klepto_Shadow, 18, ButtonColor.ORANGE);
        quit.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                confirmExit(gameMode);
            }
        });

        Table buttons = new Table();
        buttons.defaults().minWidth(UIHelper.dp(120)).space(UIHelper.dp(10));
        buttons.add(resume);
        buttons.row();
        buttons.add(quit);
        if (BuildOptions.SERVER_TYPE != ServerType.LIVE) {
            DFTextButton debug = Styles.createTextButton(skin, Strings.DEBUG_OPTIONS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            debug.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    new CombatDebugOptionsWindow(true).show();
                }
            });
            buttons.row();
            buttons.add(debug);
        }

        Table center = new Table();
        center.add(title).padBottom(UIHelper.dp(20));
        center.row();
        center.add(buttons);

        Stack everything = new Stack();
        everything.add(Styles.colorImage(skin, 0.0F, 0.0F, 0.0F, 0.7F, true));
        everything.add(center);
        add(everything).expand().fill();
    }

    /** Modes where the damage already done counts are "finished", the others surrendered. */
    private void confirmExit(GameMode gameMode) {
        boolean finish = gameMode == GameMode.BOSS_PIT || gameMode == GameMode.CRYPT || gameMode == GameMode.TITAN_TEMPLE
                || gameMode == GameMode.BOSS_BATTLE;
        DecisionPrompt prompt = new DecisionPrompt();
        prompt.setButton1Text(Strings.CANCEL);
        prompt.setButton2Text(Strings.YES);
        prompt.setInfo(finish ? Strings.FINISH_BATTLE_CONFIRM_INFO : Strings.SURRENDER_BATTLE_CONFIRM_INFO);
        prompt.setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult result) {
                if (result == DecisionResult.BUTTON_2) {
                    hide(RESULT_EXIT);
                }
            }
        });
        prompt.show();
    }
}
