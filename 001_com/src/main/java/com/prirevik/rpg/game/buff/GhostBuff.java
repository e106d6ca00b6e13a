package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.graphics.Color;
import com.prirevik.rpg.game.objects.Unit;

/**
 * Marks a summoned ghost unit; it is drawn with its tint color. It lasts its duration (-1: the
 * whole battle).
 */
public class GhostBuff extends SimpleDurationBuff {

    private Color tintColor = new Color(1f, 1f, 1f, 1f);

    public GhostBuff setSource(Unit source) {
        super.setSource(source);
        return this;
    }

    public Color getTintColor() {
        return tintColor;
    }

    public void setTintColor(Color tintColor) {
        this.tintColor = tintColor;
    }
}
