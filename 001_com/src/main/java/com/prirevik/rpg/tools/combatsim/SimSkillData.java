/*
 * Pairs a skill type with a level for a simulated unit; the copy constructor copies both fields,
 * so changing the copy's level leaves the source unchanged.
 */
package com.prirevik.rpg.tools.combatsim;

import com.prirevik.rpg.network.messages.SkillType;

public class SimSkillData {
    public int level;
    public SkillType type;

    public SimSkillData() {
    }

    public SimSkillData(SkillType skillType, int skillLevel) {
        this.type = skillType;
        this.level = skillLevel;
    }

    public SimSkillData(SimSkillData otherSkillData) {
        this.type = otherSkillData.type;
        this.level = otherSkillData.level;
    }
}
