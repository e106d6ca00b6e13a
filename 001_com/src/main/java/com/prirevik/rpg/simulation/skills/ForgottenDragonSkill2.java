/*
 * Runs a passive skill. On every passive update it gives a magic-damage-cut buff to each ally not
 * yet in attachedAllys, as long as its unit is alive, Skill1's energy-drain buff is absent and the
 * end stage has not been reached; otherwise it removes those buffs. The buff subtracts the skill's
 * X from magic damage the ally takes and plays a sound each time one is created. attachedAllys
 * becomes null after a removal and is rebuilt by initArray on the next add. Listeners on the unit
 * reset the list when a team-switch or charm buff is added to or removed from it, and each buff
 * drops itself when such a buff touches its holder.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.RPGParticleEffect;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICharmed;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.IOtherBuffRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IRPGParticleEffectAwareBuff;
import com.prirevik.rpg.game.buff.ISwitchTeamBuff;
import com.prirevik.rpg.game.event.BuffAddedEvent;
import com.prirevik.rpg.game.event.BuffUpdatedEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.util.TempVars;

public class ForgottenDragonSkill2 extends PassiveCombatSkill implements TargetingHelper.TargetTest {

    /**
     * Allies that were given the damage-cut buff. It is null after removeAllyBuff, in which case
     * canTarget rejects everyone until initArray runs.
     */
    private Array<Unit> attachedAllys = new Array<>();
    /**
     * Set once by onEndStage and never cleared, so from then on the passive only removes buffs.
     */
    private boolean endStage = false;

    @Override
    public boolean canTarget(Entity source, Entity target) {
        // A valid target must be absent from the list and must not be this unit, so each ally is
        // buffed once per list lifetime.
        return attachedAllys != null && !attachedAllys.contains((Unit) target, false) && !target.equals(unit);
    }

    private final Array<EventListener<?>> listeners = new Array<>();

    @Override
    protected void onInitialize() {
        addEvent();
        super.onInitialize();
    }

    @Override
    protected void onPassiveUpdate(long timeDelta) {
        // Because Skill1's drain buff counts here, casting that skill removes these buffs for the
        // drain's duration, and they return on the first update after it ends.
        if (unit.getHP() > 0 && !unit.hasBuff(ForgottenDragonSkill1.ForgottenDragonEnergyDrainBuff.class) && !endStage) {
            addAllyBuff();
        } else {
            removeAllyBuff();
        }

        super.onPassiveUpdate(timeDelta);
    }

    private void addAllyBuff() {
        initArray();
        Array<Unit> targets = TargetingHelper.getAllyTargets(unit, this);
        for (Unit ally : targets) {
            // Every new buff plays the skill-2 sound on this unit while it is built, before
            // addBuffTo runs.
            addBuffTo(ally, new ForgottenDragonSkill2MagicDamageCutBuff().initSourceSkill(this).playSound());
            // The ally is recorded whatever addBuffTo returns, so a rejected buff is not retried
            // until the list is reset.
            attachedAllys.add(ally);
        }
        TempVars.free(targets);
    }

    private void removeAllyBuff() {
        if (attachedAllys != null) {
            for (Entity ally : attachedAllys) {
                // getBuff fetches one buff of this type. Iterating attachedAllys directly works
                // because this buff type has no removal hook that edits the list.
                ForgottenDragonSkill2MagicDamageCutBuff buff = ally.getBuff(ForgottenDragonSkill2MagicDamageCutBuff.class);
                if (buff != null) {
                    ally.removeBuff(buff);
                }
            }

            // Hands the list back through TempVars.free; the null that follows makes the next
            // addAllyBuff start a fresh list.
            TempVars.free(attachedAllys);
            attachedAllys = null;
        }
    }

    @Override
    public void onDeath() {
        removeAllyBuff();
        super.onDeath();
    }

    @Override
    public void onEndStage() {
        // The flag is set before the removal, so later passive updates take the remove branch
        // instead of re-adding buffs.
        endStage = true;
        removeAllyBuff();
        super.onEndStage();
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

    private void initArray() {
        if (attachedAllys == null)
            attachedAllys = new Array<>();
    }

    private void addEvent() {
        EventListener listener1 = new EventListener<BuffAddedEvent>() {
            @Override
            public void onEvent(BuffAddedEvent event) {
                // A team-switch or charm buff added to the unit strips every ally buff and starts
                // an empty list, so the next update buffs whoever are allies now.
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

    private void removeAlly(Entity target) {
        // Lets canTarget accept this ally again, so the next passive update can give it a fresh
        // buff.
        if (attachedAllys != null)
            attachedAllys.removeValue((Unit) target, false);
    }

    public class ForgottenDragonSkill2MagicDamageCutBuff implements IModifyTakenDamageStage2, IOtherBuffAddAwareBuff, IOtherBuffRemoveAwareBuff, IRPGParticleEffectAwareBuff {

        private CombatSkill sourceSkill;
        private RPGParticleEffect particleEffect = null;

        public ForgottenDragonSkill2MagicDamageCutBuff initSourceSkill(CombatSkill sourceSkill) {
            this.sourceSkill = sourceSkill;
            return this;
        }

        @Override
        public String getBuffName() {
            return "ForgottenDragonSkill2MagicDamageCutBuff";
        }

        @Override
        public float modifyDamage(Entity self, Entity attacker, float damage, DamageSource damageSource, CombatSkill skill) {
            // Calculate magic damage cut value
            if (this.sourceSkill == null)
                return damage;
            if (damageSource.getSourceType() == DamageSource.DamageSourceType.MAGIC) {
                float damageCutAmt = this.sourceSkill.getX();
                // For example, 80 magic damage with X of 20 becomes 60; other damage types pass
                // unchanged.
                return damage - damageCutAmt;
            } else {
                return damage;
            }
        }

        @Override
        public float getModifyTakenDamagePriority() {
            // Priority 0, the same value Skill1's drain buff uses for its own magic cut.
            return 0;
        }

        @Override
        public void setRPGParticleEffect(RPGParticleEffect effect) {
            this.particleEffect = effect;
        }

        @Override
        public RPGParticleEffect getRPGParticleEffect() {
            return this.particleEffect;
        }

        @Override
        public boolean onOtherBuffAdd(Entity self, Entity attacker, IBuff buff) {
            if (buff instanceof ISwitchTeamBuff || buff instanceof ICharmed) {
                // Removes this buff from the holder and unlists it, so if the holder is still an
                // ally the next update can give it a new buff.
                self.removeBuff(this);
                removeAlly(self);
            }
            return false;
        }

        @Override
        public void onOtherBuffRemove(Entity self, IBuff buff) {
            if (buff instanceof ISwitchTeamBuff || buff instanceof ICharmed) {
                // A removed team-switch or charm buff triggers the same drop-and-unlist as an
                // added one.
                self.removeBuff(this);
                removeAlly(self);
            }
        }

        public ForgottenDragonSkill2MagicDamageCutBuff playSound() {
            // Plays the sound at the skill's own unit, not the ally, and returns this so the call
            // can be chained while building the buff.
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(ForgottenDragonSkill2.this.unit, Sounds.hero_forgotten_dragon_skill2.getAsset()));
            return this;
        }
    }
}
