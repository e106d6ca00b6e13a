/*
 * Sacrifice-heal skill whose casting plays the skill 3 animation. A spine event whose name matches
 * EVENT_TRIGGER, ignoring case, starts the effect. The caster gets an interval buff; on each tick
 * it damages the caster through a true-type sacrificial provider, then heals every other ally who
 * is not an enemy conspirator. Other allies also get a renderable buff. That buff expires once the
 * caster is dead or no longer has the interval buff. Activation needs at least one other unit on
 * the same team.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IUpdateAwareBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * <b>KARAOKE KING SKILL 3</b>
 *
 * <ul>
 *   <li> Sacrifice his health to heal his teammates
 * </ul>
 */
public class KaraokeKingSkill3 extends CastingSkill {

    private static final String EVENT_TRIGGER = "vfx_skill3_2";

    /**
     * Computes the sacrifice amount from the unit's current HP at each call, so every tick
     * recomputes it.
     */
    IDamageProvider sacrificialDamageProvider = new IDamageProvider() {
        @Override
        public CombatSkill getSkillSource() {
            return KaraokeKingSkill3.this;
        }

        @Override
        public DamageSource getDamageSource() {
            DamageSource damageSource = obtainSacrificalDamageSource();
            // HP never drops below 1 from this damage. Example: HP 500 and X 120 give newHP 380
            // and damage 120, while HP 50 gives newHP 1 and damage 49.
            float newHP = Math.max(1.0f, unit.getHP() - getX());
            // Deal enough damage to put you down to newHP
            damageSource.setDamage(unit.getHP() - newHP);
            return damageSource;
        }
    };

    public static DamageSource obtainSacrificalDamageSource() {
        // The source cannot be dodged, causes no hits, gives the target no energy, is not a basic
        // attack and never crits. Its type is TRUE, so magic and necrotic checks elsewhere do not
        // match it.
        DamageSource damageSource = DamageSource.obtain();
        damageSource.setCanBeDodged(false);
        damageSource.setCanCauseHits(false);
        damageSource.setCanGiveTargetEnergy(false);
        damageSource.setBasicAttack(false);
        damageSource.setCritBehavior(DamageSource.CritBehaviorType.NEVER);
        damageSource.setSourceType(DamageSource.DamageSourceType.TRUE);
        return damageSource;
    }

    @Override
    protected void onCast() {
    }

    @Override
    protected void onEvent(Event event) {
        if (event.getData().getName().equalsIgnoreCase(EVENT_TRIGGER)) {
            createBuff();
        }
    }

    private void createBuff() {
        KaraokeKingSkill3damageBuff buff = new KaraokeKingSkill3damageBuff();
        buff.initDamageProvider(this.sacrificialDamageProvider);
        // The skill's inherited damageProvider sets the heal amount. The renderable buffs receive
        // the same provider but only use its skill source.
        buff.initHealProvider(this.damageProvider);
        buff.initDuration(getEffectDuration());
        this.unit.addBuff(buff, this.unit);
        // add renderable buff for the allies
        Array<Unit> allyTargets = TargetingHelper.getAllyTargets(this.unit, TargetingHelper.NOT_SELF);
        for (Entity ally: allyTargets) {
            KaraokeKingSkill3EffectRenderableBuff buff2 = new KaraokeKingSkill3EffectRenderableBuff();
            buff2.initDamageProvider(this.damageProvider);
            ally.addBuff(buff2, this.unit);
        }

        TempVars.free(allyTargets);
    }

    @Override
    public boolean canActivate() {
        // With no other teammate there is nobody to heal, so activation is refused.
        return super.canActivate() && TargetingHelper.getSameTeamTargets(this.unit, TargetingHelper.NOT_SELF).size > 0;
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }

    public class KaraokeKingSkill3damageBuff extends SimpleIntervalBuff {

        private IDamageProvider damageProvider;
        private IDamageProvider healProvider;

        public KaraokeKingSkill3damageBuff initDamageProvider(IDamageProvider sacrificialDmgProvider) {
            this.damageProvider = sacrificialDmgProvider;
            return this;
        }

        public KaraokeKingSkill3damageBuff initHealProvider(IDamageProvider healProvider) {
            this.healProvider = healProvider;
            return this;
        }

        @Override
        protected void doTick(Entity dead) {
            // The damaged unit is the hero behind the provider's source skill, which is this
            // skill's unit. The ticking-entity parameter is not used.
            Unit hero = this.damageProvider.getSkillSource().getHero();
            CombatHelper.doDamageToTarget(hero, this.damageProvider, hero);
            allyHeal();
        }

        private void allyHeal() {
            // Heal targets exclude the caster and enemy conspirators. The heal source is fetched
            // again for each ally on every tick.
            Array<Unit> allyTargets = TargetingHelper.getAllyTargets(KaraokeKingSkill3.this.unit, TargetingHelper.NOT_SELF, TargetingHelper.ALLY_EXCLUDE_ENEMY_CONSPIRATOR);
            for (Entity ally : allyTargets) {
                CombatHelper.doHeal(KaraokeKingSkill3.this.unit, ally, this.healProvider.getDamageSource(), this.healProvider.getSkillSource());
            }

            TempVars.free(allyTargets);
        }

        @Override
        protected SimpleDurationBuff.StackingEffect getStackingEffect(IBuff other) {
            if (other instanceof KaraokeKingSkill3damageBuff) {
                // A second buff from the same source skill merges using MAX_TIME_KEEP_OLD. Buffs
                // from different sources, or of other kinds, are kept side by side.
                if (this.damageProvider.getSkillSource() == ((KaraokeKingSkill3damageBuff) other).damageProvider.getSkillSource()) {
                    return SimpleDurationBuff.StackingEffect.MAX_TIME_KEEP_OLD;
                } else {
                    return SimpleDurationBuff.StackingEffect.KEEP_BOTH;
                }
            }
            return SimpleDurationBuff.StackingEffect.KEEP_BOTH;
        }
    }

    public class KaraokeKingSkill3EffectRenderableBuff extends SimpleDurationBuff implements IUpdateAwareBuff {

        private IDamageProvider damageProvider;

        @Override
        public String getBuffName() {
            return "KaraokeKingSkill3EffectRenderableBuff";
        }

        public KaraokeKingSkill3EffectRenderableBuff initDamageProvider(IDamageProvider sacrificialDmgProvider) {
            this.damageProvider = sacrificialDmgProvider;
            return this;
        }

        @Override
        public void update(Entity buffedUnit, long delta) {
            CombatSkill skillSource = damageProvider.getSkillSource();
            // Expires the visual on an ally as soon as the caster dies or loses the interval buff,
            // so it never outlives the sacrifice. The check runs before the normal duration
            // update.
            if ( skillSource != null && (skillSource.getHero().getHP() <= 0 || !skillSource.getHero().hasBuff(KaraokeKingSkill3damageBuff.class))) {
                forceExpire();
            }
            super.update(buffedUnit, delta);
        }
    }
}
