package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * Shows the platform's message that this system will soon no longer be supported; a tap hides it.
 */
public class SystemDeprecationBanner extends MainMenuTextBanner {

    public SystemDeprecationBanner(RPGSkin skin, CharSequence message, int fontSize) {
        super(skin, message, fontSize, "soft_red");
    }

    @Override
    protected ButtonClickListener getButtonClickListener() {
        return new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                remove();
            }
        };
    }
}
