/*
 * Implements a cast that becomes usable only after any unit on the caster's team has been
 * destroyed. It can be used once per skill instance and never while the caster holds the BlackWing
 * reviving buff. A destroyed-entity listener registered in onInitialize sets wasAllyDead.
 * canActivate checks that flag, and addActivationActions records the single use. On cast, each
 * enemy target receives a permanent debuff that lowers TENACITY by X and DODGE by Y. onRemove
 * unregisters the listener.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.StatReductionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EntityDestroyedEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class BlackWingSkill4 extends CastingSkill {
    /**
     * Created at most once per instance thanks to the null check in onInitialize, so repeated
     * initialization does not register a second listener.
     */
    private EventListener<EntityDestroyedEvent> listener;
    /**
     * Key used to register the listener and later to remove that same registration.
     */
    private String listenerID;

    // Set once the skill has been activated
    boolean hasBeenActivated = false;

    // Set once any ally unit has died
    boolean wasAllyDead = false;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Listener to detect when any ally dies, as that will activate the skill
        if (listener == null) {
            listener = new EventListener<EntityDestroyedEvent>() {

                @Override
                public void onEvent(EntityDestroyedEvent e) {
                    Unit affectedUnit = (Unit) e.getTarget();
                    if (affectedUnit != null) {
                        // This also matches the caster itself, because the check compares team
                        // values only.
                        boolean sameTeam = affectedUnit.getTeam() == unit.getTeam();
                        if (sameTeam) {
                            wasAllyDead = true;
                        }
                    }
                }
            };
            // Appends the unit's string form, so each unit's listener gets its own key and
            // removing one leaves the others in place.
            listenerID = listener.getClass().getName() + ":" + EntityDestroyedEvent.class.getSimpleName() + unit;
            EventHelper.addEventListener(listenerID, EntityDestroyedEvent.class, listener);
        }
    }

    @Override
    public boolean canActivate() {
        // Only once, after an ally has died, and never while reviving
        return wasAllyDead && !hasBeenActivated && super.canActivate()
            && !unit.hasBuff(BlackWingSkill2.BlackWingRevivingBuff.class); // Block if buff detected
    }

    @Override
    protected void addActivationActions() {
        // Marked before the activation actions are queued, so canActivate already returns false
        // while this cast is still in progress.
        hasBeenActivated = true;
        super.addActivationActions();
    }

    @Override
    protected void onCast() {
        Array<Unit> targets = TargetingHelper.getEnemyTargets(unit);
        for (Entity buffTarget : targets) {
            // A duration of -1 keeps the debuff for the rest of the battle.
            buffTarget.addBuff(new BlackWingSkill4Debuff().initDuration(-1L), unit); // Permanent
        }
    }

    @Override
    protected String getCastAnimation() {
        // Uses the skill2 animation even though this is skill 4.
        return "skill2";
    }

    @Override
    public void onRemove() {
        // The null check makes a second onRemove harmless. Nulling the field means a later
        // onInitialize would register a fresh listener.
        if (this.listener != null) {
            EventHelper.removeEventListener(listenerID, EntityDestroyedEvent.class);
            this.listener = null;
        }
        super.onRemove();
    }

    // region Buffs/debuffs

    public class BlackWingSkill4Debuff extends StatReductionBuff implements IPirateShieldBuff, IVoidableBuff {
        /**
         * One map per debuff instance, overwritten on each call, so the values always follow the
         * skill's current X and Y.
         */
        private ObjectMap<StatType, Float> reductions = new ObjectMap<>();

        @Override
        public ObjectMap<StatType, Float> getStatReductions() {
            float tenacityReduction = BlackWingSkill4.this.getX();
            float dodgeReduction = BlackWingSkill4.this.getY();
            reductions.put(StatType.TENACITY, tenacityReduction);
            reductions.put(StatType.DODGE, dodgeReduction);
            return reductions;
        }

        @Override
        public String getBuffName() {
            return this.getClass().getSimpleName();
        }
    }

    // endregion
}
