package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.prompts.EventsWindow;

/**
 * Names a running special event; a tap opens the events window at that event.
 */
public class MainMenuEventBanner extends MainMenuTextBanner {

    private final SpecialEventInfo event;

    public MainMenuEventBanner(RPGSkin skin, SpecialEventInfo event) {
        super(skin, event.title, 20, "white");
        this.event = event;
    }

    @Override
    protected ButtonClickListener getButtonClickListener() {
        return new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent e) {
                new EventsWindow(event.eventID, (Array<SpecialEventInfo>) null).show();
            }
        };
    }
}
