package com.prirevik.rpg.ui;

import com.badlogic.gdx.math.Vector2;

/**
 * An info widget shown beside its info position: to the left of it (to the right when there is no
 * room on the left), centred on it vertically, kept inside the stage.
 */
public class SideInfoWidget extends InfoWidget {

    public SideInfoWidget(RPGSkin skin, boolean sticky) {
        super(skin, sticky);
    }

    @Override
    public void setInfoPosition(Vector2 stagePosition) {
        float x = stagePosition.x - getWidth();
        float y = stagePosition.y - getHeight() / 2;
        if (x < 0) {
            x = stagePosition.x;
        }
        if (getStage() != null) {
            x = Math.max(0, Math.min(x, getStage().getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, getStage().getHeight() - getHeight()));
        }
        setPosition(x, y);
    }
}
