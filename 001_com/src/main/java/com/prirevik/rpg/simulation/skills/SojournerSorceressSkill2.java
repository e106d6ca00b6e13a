/*
 * Casts a delayed heal on the most injured other teammate, followed by a stun on that same
 * teammate. The target search is shared by canActivate and onCast, so the skill is only usable
 * when some teammate has lost HP. Once cast, a timeline spaces out a particle, a sound and finally
 * the heal and stun, running beside the caster's other actions.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class SojournerSorceressSkill2 extends CastingSkill {

    /**
     * Built in onInitialize with damage function X and used only for the heal amount.
     */
    private SkillDamageProvider healProvider;

    @Override
    protected void onInitialize() {
        // Set before super.onInitialize so the provider exists once the parent has initialized.
        this.healProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.X);
        super.onInitialize();
    }

    private Entity getMinimumHPFriend() {
        Entity minHealth = null;
        Array<Unit> allies = TargetingHelper.getSameTeamTargets(unit, TargetingHelper.NOT_SELF);
        for (Entity ally : allies) {
            // Teammates at full HP are ignored, so the method returns null when no one is hurt.
            if (ally.getHP() < ally.getMaxHP()) {
                // Compares raw current HP, not the fraction of max HP: an ally at 300 of 1000 wins
                // over one at 400 of 500, and on a tie the first ally found is kept.
                if ((minHealth == null) || ally.getHP() < minHealth.getHP()) {
                    minHealth = ally;
                }
            }
        }
        TempVars.free(allies);
        return minHealth;
    }

    @Override
    protected void onCast() {
        // Fetched once and captured, so all three timed steps act on the same entity even if
        // another teammate becomes more injured meanwhile.
        final Entity target = getMinimumHPFriend();

        if (target != null) {
            Timeline sequence = Timeline.createSequence();
            // Delay before particle
            sequence.pushPause(1.0f);
            sequence.push(Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    Bone b = AnimationHelper.getBone(target, "buff_location_bone");
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target, b, ParticleType.HeroSojournerSorceress_Skill2_Hit, false));
                }
            }));
            // Delay before sound
            sequence.pushPause(0.8f);
            sequence.push(Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.hero_sojourner_sorceress_skill2_hit.getAsset()));
                }
            }));
            // Delay before heal and stun
            sequence.pushPause(1.0f);
            final SojournerSorceressSkill2 skill = this;
            sequence.push(Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // Fires 2.8 after the cast (1.0 + 0.8 + 1.0); the heal comes first, then the
                    // stun lands on the healed teammate with the skill's effective level and
                    // effect duration.
                    CombatHelper.doHeal(unit, target, healProvider.getDamageSource(), skill);
                    target.addBuff(new SimpleStunBuff().initEffectiveLevel(getEffectiveLevel()).initDuration(getEffectDuration()), unit);
                }
            }));
            // Runs in parallel, so the caster's other queued actions continue while the timeline
            // plays out.
            unit.addParallelSimAction(ActionPool.createTweenAction(unit, sequence).setUpdateAnimElement(false));
        }
    }

    @Override
    public boolean canActivate() {
        // Runs the same search as onCast, so activation is refused whenever every teammate other
        // than the caster is at full HP.
        if (getMinimumHPFriend() == null) {
            return false;
        }
        return super.canActivate();
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }
}
