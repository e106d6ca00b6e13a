/*
 * Gives a unit a one-shot shield buff that turns a single staggering or lethal hit into zero
 * damage. When it triggers, it plays a defend animation, heals the owner and reports the block.
 * Activation is refused while the unit already holds the shield. The shield keeps the source skill
 * and a heal provider built from it, and passes both on when the buff is copied.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICopyableBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.ui.resources.Strings;

public class DemonTotemSkill2 extends CombatSkill {

    @Override
    public boolean canActivate() {
        if (unit.hasBuff(DemonTotemShield.class)) {
            return false;
        } else {
            return super.canActivate();
        }
    }

    @Override
    protected void onInitialize() {
    }

    @Override
    protected boolean onActivate() {
        // connectSourceSkill must run before the buff is added, because modifyDamage needs both
        // the skill and the heal provider.
        final DemonTotemShield buff = new DemonTotemShield();
        buff.connectSourceSkill(this);
        unit.addBuff(buff, unit);
        return true;
    }



    /**
     * Shield that blocks one staggering or lethal hit, then heals its owner
     */
    public static class DemonTotemShield implements ICopyableBuff, IModifyTakenDamageStage2, ISkillAwareBuff {

        private CombatSkill skill;
        private SkillDamageProvider healProvider;

        public DemonTotemShield() {
        }

        @Override
        public String getBuffName() {
            return "DemonTotemShield";
        }

        @Override
        public IBuff makeInstance() {
            return new DemonTotemShield();
        }

        @Override
        public float getModifyTakenDamagePriority() {
            return 0;
        }

        @Override
        public float modifyDamage(Entity attacker, Entity defender, float amount, DamageSource damageSource, CombatSkill sourceSkill) {

            // Triggers when the hit exceeds the stagger threshold for the defender's max HP, or
            // would bring HP to 0 or below; smaller survivable hits pass through unchanged. At 100
            // HP, a hit of 100 triggers, since 100 - 100 <= 0.
            if (amount > SkillStats.getStaggerThreshold(defender.getMaxHP()) || defender.getHP() - amount <= 0) {

                // Cancel all actions!
                defender.clearSimActions(false);

                // Play the defend animation
                defender.addSimAction(ActionPool.createAnimateAction(defender, AnimationType.skill2, 1));
                // The buff removes itself, so only one hit is blocked and canActivate allows the
                // shield to be cast again.
                defender.removeBuff(this);

                EventHelper.dispatchEvent(EventPool.createCombatTextEvent(skill.getHero(), Strings.BLOCK.toString(), RepresentationManager.CombatTextType.RESIST));

                // Heal whenever a hit is blocked
                CombatHelper.doHeal(defender, defender, healProvider.getDamageSource(), skill);

                // Report the block for legendary quest tracking
                EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(skill.getHero(), "SHIELD"));

                // Returning 0 cancels the whole hit rather than reducing it.
                return 0;
            }

            return amount;
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
            // The heal amount comes from function X of the source skill's stats.
            healProvider = SkillDamageProvider.makeHeal(skill, SkillDamageProvider.DamageFunction.X);
        }

        /**
         * Copies share the same skill and heal provider; makeInstance supplies the blank buff they
         * are copied into.
         */
        @Override
        public void copyTo(IBuff buff) {
            ((DemonTotemShield)buff).skill = skill;
            ((DemonTotemShield)buff).healProvider = healProvider;
        }
    }
}
