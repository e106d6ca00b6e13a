package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * A buff (or debuff) on an entity. The entity's side of the contract (Entity.addBuff/update):
 * every buff it already has may block the new one (onOtherBuffAdd returns true), then setSource
 * and onAdd; each tick update(owner, delta), and a buff that ends takes itself off with
 * owner.removeBuff(this), which calls onRemove and tells the other buffs (onOtherBuffRemove).
 * When the owner dies each buff hears onDeath. Every hook has a plain default so that a class
 * (a skill, too) can be a buff by naming only what it does.
 */
public interface IBuff {

    String getBuffName();

    default void onAdd(Entity owner) {
    }

    default void update(Entity owner, long delta) {
    }

    default void onRemove(Entity owner) {
    }

    /**
     * Called on a buff the entity has when another buff is added to it. Returns true when the new
     * buff must not be added (blocked, or this one took it over).
     */
    default boolean onOtherBuffAdd(Entity owner, Entity source, IBuff buff) {
        return false;
    }

    default void onOtherBuffRemove(Entity owner, IBuff buff) {
    }

    default void onDeath(Entity owner, boolean showBuffAnimation) {
    }

    /**
     * Adds the icons the buff shows over its owner (none for most buffs).
     */
    default void getBuffIcons(Array<BuffIcon> icons) {
    }

    default void setSource(Entity source) {
    }

    default Entity getSource() {
        return null;
    }

    default void connectSourceSkill(CombatSkill skill) {
    }
}
