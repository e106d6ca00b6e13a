package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;

/**
 * One entry of a unit's queue in the combat render tool: either a skill to use (and whether the
 * unit is killed after it) or an animation to play for a duration.
 */
public class CombatRenderSkill {
    private final SkillType type;
    private final boolean kill;
    private final AnimationType animation;
    private final long duration;

    public CombatRenderSkill(SkillType type, boolean kill) {
        this.type = type;
        this.kill = kill;
        this.animation = null;
        this.duration = 0;
    }

    public CombatRenderSkill(AnimationType animation, long duration) {
        this.type = null;
        this.kill = false;
        this.animation = animation;
        this.duration = duration;
    }

    public SkillType getType() {
        return type;
    }

    public boolean isKill() {
        return kill;
    }

    /**
     * The animation to play, or null for a skill entry.
     */
    public AnimationType getAnimation() {
        return animation;
    }

    public long getDuration() {
        return duration;
    }
}
