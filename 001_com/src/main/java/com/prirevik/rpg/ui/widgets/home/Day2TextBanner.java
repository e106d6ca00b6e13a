/*
 * A main-menu banner with the day-two hero text. It is visible only while the user's
 * FREE_GOLD_CHEST_ROLLS count is exactly 1. A tap opens the gold chest screen once the next
 * gold-chest generation time has passed; otherwise it shows the day-two hero window.
 */
package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.prompts.Day2HeroWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.ChestDetailScreen;
import com.prirevik.rpg.util.TimeUtil;

public class Day2TextBanner extends MainMenuTextBanner {

    public Day2TextBanner(RPGSkin skin) {
        super(skin, Strings.DAY_TWO_HERO_BANNER_TEXT, 22, "white");
    }

    @Override
    protected ButtonClickListener getButtonClickListener() {
        return new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                Day2HeroWindow day2HeroWindow;
                long now = TimeUtil.serverTimeNow();
                // The comparison is strict: if the generation time equals now, the hero window
                // opens instead of the chest screen.
                if (UserHelper.getNextResourceGeneration(ResourceType.GOLD_CHEST, RPG.app.getYourUser()) < now) {
                    RPG.app.getScreenManager().pushScreen(new ChestDetailScreen(ChestType.GOLD));
                } else {
                    day2HeroWindow = new Day2HeroWindow();
                    day2HeroWindow.show();
                }
            }
        };
    }

    @Override
    protected void updateVisibility() {
        // Counts of 0, 2 or more hide the banner. Visibility is recomputed each time the
        // superclass calls updateVisibility.
        boolean isDayTwo = RPG.app.getYourUser().getCount(UserFlag.FREE_GOLD_CHEST_ROLLS) == 1;
        this.setVisible(isDayTwo);
    }

}
