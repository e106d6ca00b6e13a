package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * A buff (or debuff) on an entity. The entity's side of the contract (Entity.addBuff/update):
 * setSource, then every buff it already has may refuse or absorb the new one (resolveStacking),
 * then onAdd; each tick update(owner, delta); a buff that isExpired is taken off with onRemove.
 * Every hook has a plain default so that a class (a skill, too) can be a buff by naming only
 * what it does.
 */
public interface IBuff {

    String getBuffName();

    default void onAdd(Entity owner) {
    }

    default void update(Entity owner, long delta) {
    }

    default boolean isExpired() {
        return false;
    }

    default void onRemove(Entity owner) {
    }

    /**
     * Called on a buff the entity has when another buff is added to it. Returns false when the new
     * buff must not be added (this one took it over).
     */
    default boolean resolveStacking(Entity owner, IBuff incoming) {
        return true;
    }

    default void setSource(Entity source) {
    }

    default Entity getSource() {
        return null;
    }

    default void connectSourceSkill(CombatSkill skill) {
    }

    default CombatSkill getSourceSkill() {
        return null;
    }
}
