package com.prirevik.rpg.ui;

import com.badlogic.gdx.math.Vector2;

/**
 * An actor that shows an info widget when touched (see BaseScreen.showInfoWidget).
 */
public interface InfoWidgetProvider {

    /**
     * A new widget each time, or null when there is nothing to show.
     */
    InfoWidget getInfoWidget();

    /**
     * A sticky widget stays after the touch ends and closes on the next touch.
     */
    boolean isSticky();

    /**
     * Where the widget points to, in stage coordinates.
     */
    Vector2 getInfoPosition();
}
