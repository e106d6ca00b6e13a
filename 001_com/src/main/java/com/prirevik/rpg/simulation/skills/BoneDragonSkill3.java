/*
 * Puts a heal-over-time on the ally with the lowest HP fraction. The ally list excludes the enemy
 * conspirator, and the heal ticks every 1000 ms for the effect duration, totaling X across all
 * ticks. Repeated casts on the same ally follow the MAX_TIME_KEEP_OLD stacking rule against an
 * existing BoneDragonHeal, while other buffs stack alongside it.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleHealOverTime;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class BoneDragonSkill3 extends CastingSkill {
    private static final int TICK_INTERVAL = 1_000;

    @Override
    protected void onInitialize() {
        // Spreads X over the ticks: with a 5000 ms duration the factor is 0.2, so five 1000 ms
        // ticks add up to X.
        damageProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.X)
            .scaleDamage((float) TICK_INTERVAL / getEffectDuration());
        // Runs after damageProvider is replaced with the heal provider, so the base initialization
        // sees the heal provider.
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        // Cleared so the comparison below starts fresh and cannot keep a target from an earlier
        // cast.
        target = null;

        Array<Unit> friendlies = TargetingHelper.getAllyTargets(unit, TargetingHelper.ALLY_EXCLUDE_ENEMY_CONSPIRATOR);
        if (friendlies.size == 0) {
            // With no allies, the list is freed and the cast does nothing, with no buff and no
            // sound.
            TempVars.free(friendlies);
        } else {
            int numFriends = friendlies.size;
            for (int i = 0; i < numFriends; i++) {
                Unit friendly = friendlies.get(i);
                // Find the lowest percentage HP target!
                if ((target == null) || ((friendly.getHP() / friendly.getMaxHP()) < (target.getHP() / target.getMaxHP()))) {
                    target = friendly;
                }
            }

            TempVars.free(friendlies);

            if (target != null) {
                target.addBuff(new BoneDragonHeal().initDamageProvider(damageProvider).initTickInterval(TICK_INTERVAL).initDuration(getEffectDuration()), unit);
                EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.hero_bone_dragon_skill3_heal.getAsset()));
            }
        }
    }

    public CombatSkill getSkillSource() {
        return this;
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }

    public static class BoneDragonHeal extends SimpleHealOverTime {

        @Override
        protected SimpleDurationBuff.StackingEffect getStackingEffect(IBuff other) {
            // Any other buff type stacks with KEEP_BOTH, so only a second BoneDragonHeal is
            // merged.
            return other instanceof BoneDragonHeal ? StackingEffect.MAX_TIME_KEEP_OLD : StackingEffect.KEEP_BOTH;
        }

    }
}
