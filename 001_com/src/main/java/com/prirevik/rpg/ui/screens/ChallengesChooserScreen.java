package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.prompts.ChallengesInfoWindow;
import com.prirevik.rpg.ui.widgets.HeaderStyle;
import com.prirevik.rpg.ui.widgets.ModeBox;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.home.HomeIconHelper;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;
import com.prirevik.rpg.util.UIHelper;

/**
 * Title screen listing the three challenge game modes (physical immune, magic immune, dragons
 * only), each in its own mode box, and rebuilding them when a mode's open state changes.
 */
public class ChallengesChooserScreen extends BaseTitleScreen {

    private static final GameMode[] MODES = { GameMode.CHALLENGES_PHYSICAL_IMMUNE, GameMode.CHALLENGES_MAGIC_IMMUNE, GameMode.CHALLENGES_ONLY_DRAGONS };

    /** Open state of each mode at the last layout. */
    private boolean[] lastOpen = new boolean[MODES.length];

    public ChallengesChooserScreen() {
        super("ChallengesChooserScreen", HomeIconHelper.getData(HomeIconType.CHALLENGES).displayName);
        addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
            @Override
            public void onEvent(WallClockTickEvent event) {
                update();
            }
        });
    }

    @Override
    protected ButtonClickListener getGenericInfoListener() {
        return new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new ChallengesInfoWindow().show();
            }
        };
    }

    @Override
    public void createUI() {
        super.createUI();
        doLayout();
    }

    private void update() {
        for (int i = 0; i < MODES.length; i++) {
            if (DifficultyModeHelper.isOpen(MODES[i], RPG.app.getYourUser()) != lastOpen[i]) {
                doLayout();
                return;
            }
        }
    }

    private void doLayout() {
        content.clearChildren();
        for (int i = 0; i < MODES.length; i++) {
            content.add(new ModeBox(skin, MODES[i], HeaderStyle.NORMAL)).expand().fill().uniform().pad(UIHelper.dp(5.0F)).padTop(UIHelper.dp(25.0F))
                    .padBottom(UIHelper.dp(15.0F));
            lastOpen[i] = DifficultyModeHelper.isOpen(MODES[i], RPG.app.getYourUser());
        }
    }

    @Override
    protected void createBackground() {
        final RPGImage bgImage = new RPGImage(skin.getDrawable("base/chests/chests_background"));
        bgImage.getColor().a = 0.5f;
        bgImage.setDesaturate(true);

        bgImage.setFillParent(true);
        rootStack.add(bgImage);
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }
}
