/*
 * Implements a one-time revive for its unit. The unit starts with BlackWingRevivableBuff as a
 * marker that the revive is still available. When revive runs, it sets hasBeenActivated, strips
 * debuffs and queued actions, and adds an invincible BlackWingRevivingBuff for 7000 ms. When that
 * buff is removed, it restores HP to a Y fraction of max HP and adds a permanent INTELLECT boost.
 * hasBeenActivated is carried into later stages and saved to and restored from battle data, so a
 * unit that has already revived loses the revivable marker.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IInvincible;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.ISteadfast;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.tween.ColorAccessor;

public class BlackWingSkill2 extends PassiveCombatSkill {
    /**
     * Holds the stat map given to each BlackWingRevivedBuff; it is filled once in onInitialize
     * with INTELLECT mapped to X.
     */
    private ObjectMap<StatType, Float> revivedBuffBoosts = new ObjectMap<>();
    /**
     * Once true it never goes back to false in this class, which keeps revive to at most one run
     * per skill, including across stages and saved battles.
     */
    public boolean hasBeenActivated = false;

    @Override
    protected void onInitialize() {
        super.onInitialize();

        // Add the plus stat buff for the revived state
        revivedBuffBoosts.put(StatType.INTELLECT, getX());

        // Marks the unit as still able to revive
        unit.addBuff(new BlackWingRevivableBuff(), unit);
    }

    @Override
    public void updateFromPreviousStage(CombatSkill oldSkill) {
        // The flag is copied only when the old skill is also a BlackWingSkill2. Otherwise the new
        // skill keeps its fresh state and its revivable marker.
        if (oldSkill instanceof BlackWingSkill2 && ((BlackWingSkill2)oldSkill).hasBeenActivated) {
            this.hasBeenActivated = true;
            unit.removeBuffs(BlackWingRevivableBuff.class);
        }
    }

    @Override
    public void restorePersistentState(HeroBattleData battleData) {
        String wasRevived = battleData.extra.get(HeroBattleDataExtraType.BLACK_WING_REVIVED);
        // A missing extra entry is treated the same as "false", so units saved without this key
        // can still revive.
        if (wasRevived != null && Boolean.parseBoolean(wasRevived)) {
            this.hasBeenActivated = true;
            unit.removeBuffs(BlackWingRevivableBuff.class);
        }
    }

    @Override
    public void savePersistentState(HeroBattleData updater) {
        // Always writes "true" or "false", which restorePersistentState reads back with
        // Boolean.parseBoolean.
        updater.extra.put(HeroBattleDataExtraType.BLACK_WING_REVIVED, Boolean.toString(this.hasBeenActivated));
    }

    public void revive() {
        // The flag is set before any other step, so a second call does nothing even while the
        // first revive is still playing out.
        if (!hasBeenActivated) {
            hasBeenActivated = true;
            unit.removeBuffs(IDebuff.class);
            unit.cancelSkills();
            // The reviving buff is added only after debuffs are removed and skills are cancelled.
            // Its expiry is what actually restores HP.
            unit.addBuff(new BlackWingRevivingBuff().initDuration(7000L), unit);
            unit.removeBuffs(BlackWingRevivableBuff.class);
            // Both action queues are cleared before the animation actions below are queued, so the
            // flash, death, pause and skill4 sequence is not wiped by this clear.
            unit.clearSimActions(true);
            unit.clearParallelSimActions(true);

            // Flash white
            addAction(ActionPool.createTweenAction(unit, Tween.to(unit.getAnimationElement().getSkeleton().getColor(),
                    ColorAccessor.RGB, 0.15f).target(1f, 1f, 1f, 1f)), false);

            // Run death animation
            addAction(ActionPool.createAnimateAction(unit, AnimationType.death, 1), false);

            // Add delay
            addAction(ActionPool.createPauseAction(unit, 500L, false), false);

            // Run skill4 animation
            addAction(ActionPool.createAnimateAction(unit, AnimationType.skill4, 1), false);
        }
    }

    @Override
    public void onRemove() {
        // Removes any reviving buff still on the unit when this skill goes away, so the invincible
        // state does not outlast the skill.
        unit.removeBuffs(BlackWingRevivingBuff.class);
    }

    // region Buffs/debuffs

    public class BlackWingRevivableBuff extends SimpleDurationBuff {
    }
    /**
     * Combines invincible, steadfast, unclearable and untargetable marker interfaces for the 7000
     * ms window between death and revival.
     */
    public class BlackWingRevivingBuff extends SimpleDurationBuff implements IInvincible, IOtherBuffAddAwareBuff,
        IRemoveAwareBuff, ISteadfast, IUnclearableBuff, IUntargetable {

        @Override
        public boolean onOtherBuffAdd(Entity holder, Entity buffSource, IBuff buff) {
            // Returns false only for the two BlackWing revive-state buffs and true for every other
            // buff type.
            return !(buff instanceof BlackWingRevivableBuff) && !(buff instanceof BlackWingRevivedBuff);
        }

        @Override
        public void onRemove(Entity holder) {
            // After time's up, revive at a fraction of max HP
            float reviveHp = BlackWingSkill2.this.getY();
            // Example: with Y = 0.5 and max HP 2000, the unit comes back at 1000 HP.
            BlackWingSkill2.this.unit.setHP(reviveHp * BlackWingSkill2.this.unit.getMaxHP(), "BlackWingSkill2");

            // Also add the permanent stat boost
            BlackWingRevivedBuff buff = new BlackWingRevivedBuff();
            buff.initStatModification(BlackWingSkill2.this.revivedBuffBoosts);
            // A duration of -1 is used here, as elsewhere in these skills, for a buff that does
            // not expire.
            buff.initDuration(-1L);
            buff.connectSourceSkill(BlackWingSkill2.this);
            BlackWingSkill2.this.unit.addBuff(buff, BlackWingSkill2.this.unit);
        }
    }
    public class BlackWingRevivedBuff extends StatAdditionBuff {
    }

    // endregion
}
