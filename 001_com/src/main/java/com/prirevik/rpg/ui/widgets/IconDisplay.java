package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * An icon for one value of T (an item, a resource, a unit, an image). Subclasses build their parts
 * in initUI, which runs inside this constructor, and put their picture into container.
 */
public abstract class IconDisplay<T> extends PressableStack implements InfoWidgetProvider {

    protected RPGSkin skin;
    protected Container<Actor> container;
    protected boolean showInfoWindow;
    private T type;

    public IconDisplay(RPGSkin skin) {
        this.skin = skin;
        setPressAnimationEnabled(false);
        initUI();
    }

    protected void initUI() {
        container = new Container<>();
        container.fill();
    }

    public void setType(T type) {
        this.type = type;
    }

    public T getType() {
        return type;
    }

    /**
     * Whether touching the icon shows its info widget.
     */
    public void setShowInfoWindow(boolean showInfoWindow) {
        this.showInfoWindow = showInfoWindow;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public Vector2 getInfoPosition() {
        return localToStageCoordinates(new Vector2(getWidth() / 2, getHeight()));
    }
}
