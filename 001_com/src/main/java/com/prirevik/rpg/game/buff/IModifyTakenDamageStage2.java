package com.prirevik.rpg.game.buff;

import java.util.Comparator;

/**
 * Changes the damage its owner takes, after armor, in order of priority (lowest first).
 */
public interface IModifyTakenDamageStage2 extends IDamageModifyingBuff {
    Comparator<IModifyTakenDamageStage2> PRIORITY_SORTER = new Comparator<IModifyTakenDamageStage2>() {
        @Override
        public int compare(IModifyTakenDamageStage2 a, IModifyTakenDamageStage2 b) {
            return Float.compare(a.getModifyTakenDamagePriority(), b.getModifyTakenDamagePriority());
        }
    };

    float getModifyTakenDamagePriority();
}
