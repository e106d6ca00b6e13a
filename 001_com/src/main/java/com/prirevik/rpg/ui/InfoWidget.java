package com.prirevik.rpg.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.util.UIHelper;

/**
 * A tooltip: subclasses fill contentTable, and the widget is placed above its info position (below
 * it when there is no room above), kept inside the stage.
 */
public class InfoWidget extends Table {

    protected Table contentTable;
    private Actor sourceActor;

    public InfoWidget(RPGSkin skin) {
        this(skin, false);
    }

    /**
     * Only a sticky widget takes touches, so buttons on it can be pressed.
     */
    public InfoWidget(RPGSkin skin, boolean sticky) {
        setTouchable(sticky ? Touchable.childrenOnly : Touchable.disabled);
        contentTable = new Table();
        contentTable.setBackground(skin.getDrawable("base/textures/tooltip"));
        contentTable.pad(UIHelper.dp(8f));
        add(contentTable);
    }

    public Table getContentTable() {
        return contentTable;
    }

    public void setSourceActor(Actor sourceActor) {
        this.sourceActor = sourceActor;
    }

    public void setInfoPosition(Vector2 stagePosition) {
        float x = stagePosition.x - getWidth() / 2;
        float y = stagePosition.y;
        if (getStage() != null) {
            if (y + getHeight() > getStage().getHeight()) {
                y = stagePosition.y - getHeight();
            }
            x = Math.max(0, Math.min(x, getStage().getWidth() - getWidth()));
            y = Math.max(0, y);
        }
        setPosition(x, y);
    }
}
