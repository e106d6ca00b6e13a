/*
 * Slows and then optionally damages enemies once the cast animation fires the event named by
 * EVENT_TRIGGER, since onCast itself does nothing. On that event it first slows every enemy within
 * splash range of the closest enemy in front. Then, only if the caster holds the KaraokeKingSkill2
 * resist buff, it hits all enemies and heals the caster by the summed damage. The slow values are
 * put into a map once in onInitialize, and that same map instance is handed to every debuff.
 * Damage sources are pooled, and each one is freed right after use.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class KaraokeKingSkill4 extends CastingSkill {
    private static final String EVENT_TRIGGER = "vfx_skill4_4";
    private SkillDamageProvider hitDamageProvider;
    private DamageSource selfHeal;

    /**
     * Both entries take getX(), so attack speed and movement speed are lowered by the same amount
     * on every target.
     */
    ObjectMap<StatType, Float> debuffSubtractions = new ObjectMap<StatType, Float>();

    @Override
    protected void onInitialize() {
        debuffSubtractions.put(StatType.ATTACK_SPEED_MODIFIER, getX());
        debuffSubtractions.put(StatType.MOVEMENT_SPEED_MODIFIER, getX());

        hitDamageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.Y);
        // This one pooled source is reused for every self heal, and only its damage value is set
        // before each call.
        selfHeal = DamageSource.obtain();

        super.onInitialize();
    }

    @Override
    public boolean canActivate() {
        return super.canActivate();
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill4.name();
    }

    @Override
    protected void onCast() {

    }

    @Override
    protected void onEvent(Event event) {
        // The name match ignores case, and every other animation event is ignored.
        if (event.getData().getName().equalsIgnoreCase(EVENT_TRIGGER)) {
            addSlowDebuff();
            attackAllEnemy();
        }
    }

    private void addSlowDebuff() {
        // This overwrites the skill's target field. If no enemy is found in front, no debuff is
        // applied at all.
        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_IN_FRONT);
        if (target != null) {
            // The splash circle is centred on the chosen target's position, with getSplashRange()
            // as its radius.
            final Array<Unit> targets = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(target.getPosition(), getSplashRange()));
            for (Entity targetEntity : targets) {
                // A new debuff object is made per target, so each unit owns its own instance and
                // timer.
                KaraokeKingSkill4SlowDebuff debuff = new KaraokeKingSkill4SlowDebuff();
                debuff.initStatModification(this.debuffSubtractions);
                debuff.initDuration(getEffectDuration());
                targetEntity.addBuff(debuff, this.unit);
            }
            TempVars.free(targets);
        }

    }

    private void attackAllEnemy() {
        // Without the skill 2 resist buff, the skill only slows and neither damages nor heals.
        if (!unit.hasBuff(KaraokeKingSkill2.KaraokeKingSkill2ResistBuff.class)) { return; }

        final Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit);
        float totalDamageDone = 0.0f;
        for (Entity entity : targets) {
            // Each hit gets a fresh pooled copy of the provider's source, so that per-target
            // results can be read from it before it is freed.
            DamageSource damageSource = DamageSource.obtain().copy(hitDamageProvider.getDamageSource());
            CombatHelper.doDirectDamage(unit, entity, damageSource, this);
            // Only hits that produced damage results are summed. For example, hits of 100 and 150
            // plus one without results give a heal of 250.
            if(damageSource.hasDamageResults()){
                totalDamageDone += damageSource.getDamageDone();
            }
            DamageSource.free(damageSource);
        }
        TargetingHelper.freeTargets(targets);

        // Heal Self base on total damage
        selfHeal.setDamage(totalDamageDone);
        CombatHelper.doHeal(unit, unit, selfHeal, this);
    }

    public class KaraokeKingSkill4SlowDebuff extends StatSubtractionBuff implements IDebuff, IPirateShieldBuff {
        @Override
        protected StackingEffect getStackingEffect(IBuff other) {
            // A new copy of this debuff on a unit that already holds one resolves with
            // MAX_TIME_KEEP_OLD, while any other buff is kept alongside it.
            return other instanceof KaraokeKingSkill4SlowDebuff ? StackingEffect.MAX_TIME_KEEP_OLD : StackingEffect.KEEP_BOTH;
        }

        @Override
        public String getBuffName() {
            return "KaraokeKingSkill4SlowDebuff";
        }
    }
}
