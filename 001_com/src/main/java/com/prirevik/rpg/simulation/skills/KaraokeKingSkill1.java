/*
 * Active song skill that freezes active-skill use for every enemy that is not a Karaoke King, then
 * shields allies when the song ends. Activation queues the start and looping animations and adds a
 * freeze buff to the enemies. It also adds a singing buff to the caster lasting the visual
 * duration (when shouldFreezeOthers holds) plus a protect time that scales with the ally count.
 * Removing the singing buff, which onComplete forces, runs finishAction. That plays the end
 * animation, shields every ally using the stored protect time, and strips the freeze buffs. While
 * the singing buff is present, the skill cannot be activated again.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.ISkillActivationControlBuff;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * <b>KARAOKE KING SKILL 1</b>
 * <p>
 * Enemies can't use active skills while the King sings; when the song ends, allies receive a shield
 */
public class KaraokeKingSkill1 extends CombatSkill {

    /**
     * Zero when shouldFreezeOthers is false, in which case the freeze and singing buffs last only
     * protectDuration.
     */
    long freezeDuration;
    /**
     * Stored at activation and read later by addShieldBuff, so the shield size reflects the ally
     * count at the moment the song started.
     */
    long protectDuration;

    @Override
    protected void onInitialize() {}

    @Override
    protected boolean onActivate() {
        addAction(ActionPool.createAnimateAction(this.unit, "skill1_start", 1, false));
        // the visual duration only counts when others should be frozen
        this.freezeDuration = shouldFreezeOthers() ? SkillStats.getVisualDuration(this.skill) : 0L;

        // get the total shield duration
        Array<Unit> allyTargets = TargetingHelper.getAllyTargets(this.unit);

        // Each unit returned by the ally helper adds one effect duration. For example, 3 allies
        // with an effect duration of 2000 give 6000.
        this.protectDuration = allyTargets.size * getEffectDuration();

        TempVars.free(allyTargets);

        // Freeze enemies
        Array<Unit> enemyTargets = TargetingHelper.getAllEnemyTargets(this.unit);

        for (Unit enemy : enemyTargets) {
            // Karaoke King units are immune to this effect.
            if (enemy.getData().getType() == UnitType.KARAOKE_KING) {
                continue;
            }
            // The freeze lasts exactly as long as the singing buff, and finishAction also removes
            // it explicitly when the song ends.
            KaraokeKingActiveSkillStopBuff freezeBuff = new KaraokeKingActiveSkillStopBuff(this.freezeDuration + protectDuration);
            enemy.addBuff(freezeBuff, this.unit);
        }

        TempVars.free(enemyTargets);

        // add the singing buff
        KaraokeKingSingingBuff buff = new KaraokeKingSingingBuff().initDuration(this.freezeDuration + this.protectDuration);
        this.unit.addBuff(buff, this.unit);

        // The loop animation repeats effectively without end until finishAnimation clears the
        // unit's sim actions.
        addAction(ActionPool.createAnimateAction(this.unit, "skill1_loop", Integer.MAX_VALUE, true));
        startUpdate();
        return true;
    }

    @Override
    protected void onComplete() {
        // Forcing expiry and then removing the buff is what ends the song, because the buff's
        // onRemove runs finishAction.
        super.onComplete();
        KaraokeKingSingingBuff buff = this.unit.getBuff(KaraokeKingSingingBuff.class);
        if (buff != null) {
            buff.forceExpire();
            this.unit.removeBuff(buff);
        }
    }

    private void finishAnimation() {
        // Clearing sim actions stops the endless loop animation before the end animation is
        // queued.
        this.unit.clearSimActions(false);
        addAction(ActionPool.createAnimateAction(this.unit, "skill1_end", 1, false));
    }

    private void finishAction() {
        finishAnimation();
        // give shield
        addShieldBuff();
        // stop freeze
        Array<Unit> enemyTargets = TargetingHelper.getAllEnemyTargets(this.unit);
        for (Unit enemy : enemyTargets) {
            enemy.removeBuffs(KaraokeKingActiveSkillStopBuff.class);
        }
        TempVars.free(enemyTargets);
    }

    private void addShieldBuff() {
        // add a shield for every ally unit
        Array<Unit> allyTargets = TargetingHelper.getAllyTargets(this.unit);
        for (Entity ally : allyTargets) {
            KaraokeKingShieldBuff buff = new KaraokeKingShieldBuff();
            // Define the amount of shield
            buff.initShieldSize(getX() * (protectDuration / getY()), this.unit);
            buff.connectSourceSkill(this);
            ally.addBuff(buff, this.unit);
        }
        TempVars.free(allyTargets);
    }

    /**
     * Can't be activated while already singing
     */
    @Override
    public boolean canActivate() {
        // Refusing activation during a song also keeps freezeDuration and protectDuration from
        // being overwritten mid-song.
        return super.canActivate() && !unit.hasBuff(KaraokeKingSingingBuff.class);
    }

    /* Singing buff; when it is removed, the song ends, shields are given and the freeze is removed. */
    public class KaraokeKingSingingBuff extends SimpleIntervalBuff implements IBuffIcon, IRemoveAwareBuff {

        @Override
        public String getBuffName() {
            return "KaraokeSingingBuff";
        }

        /**
         * The buff shows no icons and does nothing per tick. It serves only as a timer, a marker
         * for canActivate and the freeze check, and a removal hook.
         */
        @Override
        public void getBuffIcons(Array<BuffIcon> out) {
        }

        @Override
        protected void doTick(Entity tickingEntity) {
        }

        @Override
        public void onRemove(Entity buffed) {
            finishAction();
        }
    }

    public class KaraokeKingActiveSkillStopBuff extends SimpleDurationBuff implements ISkillActivationControlBuff, IUnclearableBuff {

        /**
         * The duration is set at construction, so each freeze buff ends together with the singing
         * buff created in the same activation.
         */
        KaraokeKingActiveSkillStopBuff(long skillDuration) {
            initDuration(skillDuration);
        }

        @Override
        public boolean onSkillActivate(Entity stopped, CombatSkill skill) {
            // Looks through the stopped unit's own allies for a Karaoke King that is currently
            // singing.
            boolean canActivate = false;
            Array<Unit> allyTargets = TargetingHelper.getAllyTargets(stopped);
            for (Unit ally : allyTargets) {
                if (ally.getData().getType() == UnitType.KARAOKE_KING) {
                    if (ally.hasBuff(KaraokeKingSingingBuff.class)) {
                        canActivate = true;
                        break;
                    }
                }
            }
            TempVars.free(allyTargets);

            // A skill may activate if the stopped unit's team has a singing Karaoke King, or if
            // the skill is not an active skill. Only active skills are blocked, and only while no
            // King on the stopped unit's side is singing.
            if (canActivate || !SkillStats.isActive(skill.getSkillType())) {
                return true;
            }

            return false;
        }
    }

    public static class KaraokeKingShieldBuff extends HealthShieldBuff {
        @Override
        public String getBuffName() {
            return "KaraokeKingShieldBuff";
        }

        @Override
        protected SimpleDurationBuff.StackingEffect getStackingEffect(IBuff other) {
            // A new Karaoke shield on a unit that already has one uses MAX_TIME_KEEP_NEW. Every
            // other buff falls back to the parent's stacking rule.
            if (other instanceof KaraokeKingShieldBuff) {
                return SimpleDurationBuff.StackingEffect.MAX_TIME_KEEP_NEW;
            }
            return super.getStackingEffect(other);
        }
    }
}
