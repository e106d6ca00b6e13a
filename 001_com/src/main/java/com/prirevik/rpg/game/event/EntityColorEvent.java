package com.prirevik.rpg.game.event;

import com.badlogic.gdx.graphics.Color;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: tint the source entity with getColor().
 */
public class EntityColorEvent extends EntityEvent<Entity> {
    final Color color = new Color();

    public Color getColor() {
        return color;
    }

    @Override
    public void reset() {
        super.reset();
        color.set(Color.WHITE);
    }
}
