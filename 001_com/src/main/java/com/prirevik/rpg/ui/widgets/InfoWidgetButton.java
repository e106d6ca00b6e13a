package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;

/**
 * A button that shows the info widget of the provider given to it.
 */
public class InfoWidgetButton extends Button implements InfoWidgetProvider {

    private InfoWidgetProvider infoWidgetProvider;

    public InfoWidgetButton(Drawable up, Drawable down) {
        super(up, down);
    }

    public void setInfoWidgetProvider(InfoWidgetProvider infoWidgetProvider) {
        this.infoWidgetProvider = infoWidgetProvider;
    }

    @Override
    public InfoWidget getInfoWidget() {
        return infoWidgetProvider == null ? null : infoWidgetProvider.getInfoWidget();
    }

    @Override
    public boolean isSticky() {
        return infoWidgetProvider != null && infoWidgetProvider.isSticky();
    }

    @Override
    public Vector2 getInfoPosition() {
        return infoWidgetProvider.getInfoPosition();
    }
}
