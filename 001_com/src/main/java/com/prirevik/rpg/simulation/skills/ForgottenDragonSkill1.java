/*
 * Runs a cast skill that, when cast, puts an energy-drain buff with duration -1 on its own unit
 * and, if the unit also has the FORGOTTEN_DRAGON_3 skill, a heal-over-time buff. While the drain
 * buff lasts and the unit has no untargetable buff of its own, every update gives an untargetable
 * buff to each ally not yet listed in untargetAllys. The drain buff lowers energy by the skill's Y
 * each tick and cuts magic damage taken by X. When energy would reach zero it removes itself, and
 * its removal hook strips the ally buffs and the heal buff. Listeners on the unit reset the ally
 * list whenever a team-switch or charm buff is added to or removed from it.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICharmed;
import com.prirevik.rpg.game.buff.IDrainBar;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.IOtherBuffRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.ISwitchTeamBuff;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.IUntargetableEnemy;
import com.prirevik.rpg.game.buff.SimpleHealOverTime;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.event.BuffAddedEvent;
import com.prirevik.rpg.game.event.BuffUpdatedEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class ForgottenDragonSkill1 extends CastingSkill implements TargetingHelper.TargetTest {

    /**
     * Allies that currently hold this skill's untargetable buff. removeAllyBuff sets it to null
     * and initArray recreates it; canTarget treats null as every entity being a valid target.
     */
    private Array<Unit> untargetAllys = new Array<>();

    @Override
    public boolean canTarget(Entity source, Entity target) {
        // An ally qualifies only if it is not already listed and is not this skill's own unit, so
        // repeated updates buff each ally once.
        return untargetAllys == null
                || (!untargetAllys.contains((Unit) target, false) && !target.equals(unit));
    }

    /**
     * Listeners that addEvent registers on the unit, kept so onRemove can unregister them.
     */
    private final Array<EventListener<?>> listeners = new Array<>();

    /**
     * Built from the FORGOTTEN_DRAGON_3 skill. It stays null when the unit lacks that skill, which
     * makes addHealBuff and removeHealBuff do nothing.
     */
    private SkillDamageProvider healProvider = null;

    @Override
    public void onPostInitialize() {
        final CombatSkill healSkill = unit.getCombatSkill(SkillType.FORGOTTEN_DRAGON_3);
        if (healSkill != null) {
            this.healProvider = SkillDamageProvider.makeHeal(healSkill, SkillDamageProvider.DamageFunction.X);
        }
        addEvent();
        super.onPostInitialize();
    }

    @Override
    protected void addActivationActions() {
        // Recreates the ally list, which an earlier drain's end may have left null, so addAllyBuff
        // has a list to record into during this activation.
        initArray();
        super.addActivationActions();
    }

    private void addEnergyDrainBuff() {
        ForgottenDragonEnergyDrainBuff energyDrainBuff = new ForgottenDragonEnergyDrainBuff();
        energyDrainBuff.initDuration(-1L);
        energyDrainBuff.initSourceSkill(this);
        unit.addBuff(energyDrainBuff, unit);
    }

    /**
     * Removes the drain buff from target only while the skill's own unit holds one; the drain tick
     * passes its holder, which is the unit because addEnergyDrainBuff adds it there.
     */
    private void finishEnergyDrainBuff(Entity target) {
        if (unit.hasBuff(ForgottenDragonEnergyDrainBuff.class)) {
            target.removeBuffs(ForgottenDragonEnergyDrainBuff.class);
        }
    }

    @Override
    protected void onCast() {
        addEnergyDrainBuff();
        // Clears any untargetable effect on the unit itself so the check in update can start
        // handing out ally buffs.
        unit.removeBuffs(IUntargetableEnemy.class);
        addHealBuff();
    }

    @Override
    public void reduceEnergy() {
        // Energy is only spent through the parent when isUpdating() is false.
        if (!isUpdating())
            super.reduceEnergy();
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    @Override
    public boolean canActivate() {
        // Blocks a recast while the drain from an earlier cast is still running.
        return super.canActivate() && !unit.hasBuff(ForgottenDragonEnergyDrainBuff.class);
    }

    @Override
    public void update(long timeDelta) {
        super.update(timeDelta);
        // Runs on every update, so allies that become valid mid-drain are buffed too; allies
        // already listed are filtered out by canTarget.
        if (!unit.hasBuff(IUntargetableEnemy.class) && unit.hasBuff(ForgottenDragonEnergyDrainBuff.class)) {
            addAllyBuff();
        }
    }

    private void addAllyBuff() {
        Array<Unit> targets = TargetingHelper.getAllyTargets(unit, this);
        for (Unit enemy : targets) {
            // Only allies whose buff was added (a non-null result) are recorded, so removeAllyBuff
            // later visits those.
            if (addBuffTo(enemy, new ForgottenDragonSkill1UntargetableBuff().initSourceSkill(this)) != null) {
                untargetAllys.add(enemy);
            }
        }
        // Hands the targets array back through TempVars.free once the loop is done.
        TempVars.free(targets);
    }

    public void removeAllyBuff() {
        if (untargetAllys != null) {
            // Copy first: removing a buff calls removeAlly, which modifies untargetAllys
            Array<Entity> entitiesToUnclear = new Array<>();
            for (Unit ally : untargetAllys) {
                entitiesToUnclear.add(ally);
            }

            if (entitiesToUnclear.size > 0) {
                for (Entity ally : entitiesToUnclear) {
                    Array<ForgottenDragonSkill1UntargetableBuff> buffs = ally.getBuffs(ForgottenDragonSkill1UntargetableBuff.class);
                    for (ForgottenDragonSkill1UntargetableBuff buff : buffs) {
                        if (buff != null) {
                            // Only buffs whose source skill belongs to the same hero are removed,
                            // so same-type buffs from another hero's copy of this skill stay.
                            if (buff.getSourceSkill().getHero().equals(getHero())) {
                                ally.removeBuff(buff);
                            }
                        }
                    }
                }
            }

            TempVars.free(entitiesToUnclear);
            TempVars.free(untargetAllys);
            // Null marks that no drain is active; initArray must run before allies can be recorded
            // again.
            untargetAllys = null;
        }

    }

    private void addHealBuff() {
        if (healProvider != null) {
            ForgottenDragonSkill3HealBuff buff = new ForgottenDragonSkill3HealBuff();
            buff.initDamageProvider(healProvider);
            buff.initDuration(-1L);
            unit.addBuff(buff, unit);
        }
    }

    private void removeHealBuff() {
        // Removes every heal buff of this type from the unit, but only if a heal provider exists
        // and the unit holds one.
        if (healProvider != null && unit.hasBuff(ForgottenDragonSkill3HealBuff.class)) {
            unit.removeBuffs(ForgottenDragonSkill3HealBuff.class);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Unregisters the listeners from addEvent so they stop firing after the skill is removed.
        for (int ii = 0, numListeners = listeners.size; ii < numListeners; ++ii) {
            EventHelper.removeSourceEventListener(unit, listeners.get(ii));
        }
        listeners.clear();
    }

    private void addEvent() {
        EventListener listener1 = new EventListener<BuffAddedEvent>() {
            @Override
            public void onEvent(BuffAddedEvent event) {
                // A team-switch or charm buff added to the unit drops all ally buffs and leaves an
                // empty list, so the next update during an active drain buffs whoever are allies
                // now.
                if (event.getBuff() instanceof ISwitchTeamBuff || event.getBuff() instanceof ICharmed) {
                    removeAllyBuff();
                    initArray();
                }
            }
        };

        EventListener listener2 = new EventListener<BuffUpdatedEvent>() {
            @Override
            public void onEvent(BuffUpdatedEvent event) {
                if (event.getBuff() instanceof ISwitchTeamBuff || event.getBuff() instanceof ICharmed) {
                    // Only a removal counts here; it triggers the same reset as an added buff.
                    if (event.wasRemoved()) {
                        removeAllyBuff();
                        initArray();
                    }
                }
            }
        };
        EventHelper.addSourceEventListener(BuffAddedEvent.class, unit, listener1);
        EventHelper.addSourceEventListener(BuffUpdatedEvent.class, unit, listener2);
        listeners.add(listener1);
        listeners.add(listener2);
    }

    private void initArray() {
        if (untargetAllys == null)
            untargetAllys = new Array<>();
    }

    private void removeAlly(Entity target) {
        // Called from each untargetable buff's removal hook, so canTarget accepts that ally again.
        if (untargetAllys != null)
            untargetAllys.removeValue((Unit) target, false);
    }

    public class ForgottenDragonEnergyDrainBuff extends SimpleIntervalBuff implements IDrainBar, IModifyTakenDamageStage2, IRemoveAwareBuff {

        private CombatSkill sourceSkill;

        public ForgottenDragonEnergyDrainBuff initSourceSkill(CombatSkill sourceSkill) {
            this.sourceSkill = sourceSkill;
            return this;
        }

        @Override
        public String getBuffName() {
            return "ForgottenDragonEnergyDrainBuff";
        }

        @Override
        protected void doTick(Entity target) {
            // No energy is drained while the hero has CastingFreeze.
            if (!this.sourceSkill.getHero().hasBuff(CastingFreeze.class)) {
                // Y is the energy lost per tick. For example, energy 25 with Y 10 becomes 15 and
                // then 5. On the next tick 5 - 10 <= 0, so energy is set to 0 and the drain ends
                // instead of dropping to -5.
                float energyLostAmt = -this.sourceSkill.getY();
                if (target.getEnergy() + energyLostAmt <= 0F) {
                    // Sets energy on the skill's unit, which is also the holder of the drain buff.
                    ForgottenDragonSkill1.this.unit.setEnergy(0.0F);
                    finishEnergyDrainBuff(target);
                } else {
                    CombatHelper.doEnergyChange(target, target, energyLostAmt, false);
                }
            }
        }

        @Override
        public float getModifyTakenDamagePriority() {
            return 0;
        }

        @Override
        public float modifyDamage(Entity self, Entity attacker, float damage, DamageSource damageSource, CombatSkill skill) {
            // Calculate magic damage cut value
            if (sourceSkill == null) {
                return damage;
            }

            if (damageSource.getSourceType() == DamageSource.DamageSourceType.MAGIC) {
                // For example, 100 magic damage with X of 30 becomes 70; other damage types pass
                // unchanged.
                float damageCutAmt = this.sourceSkill.getX();
                return damage - damageCutAmt;
            } else {
                return damage;
            }
        }

        @Override
        public boolean onOtherBuffAdd(Entity self, Entity attacker, IBuff buff) {
            // Returns true only for charm buffs; every other buff gets false.
            if (buff instanceof ICharmed) {
                return true;
            }
            return false;
        }

        @Override
        public void onRemove(Entity self) {
            // Ending the drain also ends what the cast set up: the ally untargetable buffs and the
            // heal buff.
            removeAllyBuff();
            removeHealBuff();
        }
    }

    public static class ForgottenDragonSkill3HealBuff extends SimpleHealOverTime {
        @Override
        public String getBuffName() {
            return "ForgottenDragonSkill3HealBuff";
        }

        @Override
        protected void doTick(Entity healReceiver) {
            super.doTick(healReceiver);
            // Each heal tick also plays the skill-3 sound at the healed entity.
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(healReceiver, Sounds.hero_forgotten_dragon_skill3.getAsset()));
        }
    }

    public class ForgottenDragonSkill1UntargetableBuff implements IOtherBuffAddAwareBuff, IOtherBuffRemoveAwareBuff, IRemoveAwareBuff, IUnclearableBuff, IUntargetableEnemy {
        private CombatSkill sourceSkill;

        public ForgottenDragonSkill1UntargetableBuff initSourceSkill(CombatSkill sourceSkill) {
            this.sourceSkill = sourceSkill;
            return this;
        }

        public ForgottenDragonSkill1 getSourceSkill() {
            // Null when the buff was given a source skill of another type, which makes onRemove
            // skip the list update.
            return this.sourceSkill instanceof ForgottenDragonSkill1 ? (ForgottenDragonSkill1) this.sourceSkill : null;
        }

        @Override
        public String getBuffName() {
            return "ForgottenDragonSkill1UntargetableBuff";
        }

        @Override
        public boolean onOtherBuffAdd(Entity self, Entity attacker, IBuff buff) {
            if (buff instanceof ISwitchTeamBuff || buff instanceof ICharmed) {
                // A team-switch or charm buff landing on the holder removes this buff; its
                // onRemove then takes the holder off the skill's list.
                self.removeBuff(this);
            }
            return false;
        }

        @Override
        public void onOtherBuffRemove(Entity self, IBuff buff) {
            if (buff instanceof ISwitchTeamBuff || buff instanceof ICharmed) {
                self.removeBuff(this);
            }
        }

        @Override
        public void onRemove(Entity self) {
            // Takes this holder off the source skill's untargetAllys, which also keeps
            // removeAllyBuff's copied loop consistent.
            ForgottenDragonSkill1 skill = this.getSourceSkill();
            if (skill != null) {
                skill.removeAlly(self);
            }
        }
    }
}
