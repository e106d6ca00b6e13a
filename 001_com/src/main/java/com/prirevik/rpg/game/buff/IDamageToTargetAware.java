package com.prirevik.rpg.game.buff;

import java.util.Comparator;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.IDamageProvider;

/**
 * Hears, before its owner deals damage, whom it hits and with what (lowest priority first).
 */
public interface IDamageToTargetAware extends IBuff {
    Comparator<IDamageToTargetAware> PRIORITY_SORTER = new Comparator<IDamageToTargetAware>() {
        @Override
        public int compare(IDamageToTargetAware a, IDamageToTargetAware b) {
            return Float.compare(a.getDamageToTargetPriority(), b.getDamageToTargetPriority());
        }
    };

    float getDamageToTargetPriority();

    void preDamageToTarget(Entity attacker, Entity target, IDamageProvider provider);
}
