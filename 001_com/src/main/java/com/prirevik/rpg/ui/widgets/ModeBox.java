package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ChooseDifficultyListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UserPref;
import com.prirevik.rpg.ui.screens.DifficultyModeHeroChooserScreen;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * A game mode with its description and a button that chooses a difficulty and goes to the hero
 * choice; locked while the mode is not open for the user.
 */
public class ModeBox extends TintedBorder {

    public ModeBox(final RPGSkin skin, final GameMode mode, HeaderStyle headerStyle) {
        super(skin, DisplayStringUtil.getGameModeDisplay(mode), Color.WHITE, headerStyle);
        content.add(Styles.createWrappedLabel(DisplayStringUtil.getGameModeDescription(mode), Style.Fonts.Swanse_Shadow, 14, Align.center)).expand().fillX();
        content.row();
        boolean open = DifficultyModeHelper.isOpen(mode, RPG.app.getYourUser());
        DFTextButton enter = Styles.createTextButton(skin, open ? Strings.ENTER : Strings.LOCKED, 16, open ? ButtonColor.GREEN : ButtonColor.GRAY);
        enter.setDisabled(!open);
        enter.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                new DifficultyChooserWindow(mode, null, 0, new ChooseDifficultyListener() {
                    @Override
                    public void onDifficulty(ModeDifficulty difficulty) {
                        UserPref.setDifficulty(mode, difficulty, null);
                        RPG.app.getScreenManager().pushScreen(new DifficultyModeHeroChooserScreen(mode, difficulty));
                    }
                }).show();
            }
        });
        content.add(enter).minWidth(UIHelper.dp(100)).pad(UIHelper.dp(5));
    }
}
