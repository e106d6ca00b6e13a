package com.prirevik.rpg.game.event;

import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: show a combat text over the source entity.
 */
public class ShowCombatTextEvent extends EntityEvent<Entity> {
    String text;
    RepresentationManager.CombatTextType textType;

    public String getText() {
        return text;
    }

    public RepresentationManager.CombatTextType getTextType() {
        return textType;
    }

    @Override
    public void reset() {
        super.reset();
        text = null;
        textType = null;
    }
}
