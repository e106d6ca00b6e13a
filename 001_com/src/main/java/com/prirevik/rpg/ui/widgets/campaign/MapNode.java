package com.prirevik.rpg.ui.widgets.campaign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.PressableStack;

/**
 * One level on a campaign map: its tower or boss picture, greyed while locked and lit while the
 * level pointer points at it.
 */
public class MapNode extends PressableStack {

    private final Image icon;
    private final boolean unlocked;

    public MapNode(RPGSkin skin, String iconKey, boolean unlocked) {
        this.unlocked = unlocked;
        icon = new Image(skin.getDrawable(iconKey), Scaling.fit);
        add(icon);
        setPointedTo(false);
    }

    public void setPointedTo(boolean pointedTo) {
        if (!unlocked) {
            icon.setColor(Color.GRAY);
        } else {
            icon.setColor(pointedTo ? Color.YELLOW : Color.WHITE);
        }
    }
}
