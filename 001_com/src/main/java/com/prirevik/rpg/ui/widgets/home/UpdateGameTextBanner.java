package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.resources.Strings;

/**
 * Tells the player that a new version is out; a tap opens the store page.
 */
public class UpdateGameTextBanner extends MainMenuTextBanner {

    public UpdateGameTextBanner(RPGSkin skin) {
        super(skin, Strings.UPDATE, 20, "white");
    }

    @Override
    protected ButtonClickListener getButtonClickListener() {
        return new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                RPG.app.getNativeAccess().openReviewApp();
            }
        };
    }
}
