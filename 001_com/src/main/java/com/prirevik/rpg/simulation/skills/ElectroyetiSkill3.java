/*
 * Multi-phase lightning skill. On activation it locks onto the closest enemy. When the animation
 * event fires, it spawns a lightning particle 780 units above that enemy, damages it with the
 * skill's damage provider and adds the ElectroyetiSkill5 debuff if that skill is learned.
 * onTriggerEffect relies on the target chosen in onActivate, so activation must have succeeded
 * first.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.MultiAnimationSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * Yeti Skill 3
 * Calls down lightning on the closest enemy and damages it.
 */

public class ElectroyetiSkill3 extends MultiAnimationSkill {

    /**
     * One static list shared by every instance and returned as is; the order is start, cycle, end.
     */
    private static final Array<String> ANIMATIONS = new Array<>();
    static {
        ANIMATIONS.add("skill3_start");
        ANIMATIONS.add("skill3_cycle");
        ANIMATIONS.add("skill3_end");
    }

    @Override
    protected Array<String> getCastAnimations() {
        return ANIMATIONS;
    }

    @Override
    protected boolean onActivate() {
        // Base checks run first; the target lookup happens only when they pass.
        boolean canActivate = super.onActivate();
        if (canActivate) {
            this.target = AIHelper.getClosestEnemy(this.unit);
            // With no enemy the skill does not activate, which keeps the target non-null for
            // onTriggerEffect.
            canActivate = this.target != null;
        }
        return canActivate;
    }

    @Override
    protected void onTriggerEffect(Event event) {
        // Only strictly negative HP skips the strike; a target at exactly 0 HP is still hit.
        if (this.target.getHP() < 0) {
            // Shouldn't be possible, but safety
            return;
        }

        // Borrowed from the temp pool and freed right after the event is built, so it must not be
        // kept past that point.
        Vector3 lightningPos = TempVars.obtainVec3().set(this.target.getPosition());
        // Raises the particle origin 780 along z above the target's position.
        lightningPos.z += 780f;

        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(lightningPos,
                                                                     ParticleType.HeroElectroYeti_Verlightning,
                                                                     false,
                                                                     500).setScale(1.3f));

        TempVars.free(lightningPos);

        CombatHelper.doDamageToTarget(this.unit, this.damageProvider, this.target);

        // Add yeti skill 5 buff if learned
        CombatSkill skill5 = this.unit.getCombatSkill(SkillType.ELECTROYETI_5);
        // Same skill 5 check as the projectile skill: only a learned ElectroyetiSkill5 adds its
        // debuff.
        if (skill5 != null && skill5 instanceof ElectroyetiSkill5) {
            ((ElectroyetiSkill5)skill5).addDebuff(this.target);
        }
    }



}
