package com.prirevik.rpg.simulation.ai;

import com.prirevik.rpg.game.buff.UntargetableBuff;

/**
 * The boss Umlaut the Fifth (First): while it performs its special skill it cannot be targeted
 * (NpcUmlautTheFifthFirst_UntargettableSpecialSkill), which skills that pick special targets test for.
 */
public class NpcUmlautthefifthFirstAI {

    public static class NpcUmlautTheFifthFirst_UntargettableSpecialSkill extends UntargetableBuff {
    }
}
