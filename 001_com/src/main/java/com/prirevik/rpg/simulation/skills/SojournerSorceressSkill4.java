/*
 * Grants each ally an UnTastyBuff when the skill initializes, and registers the skill as a buff on
 * its own unit so that modifyDamage applies to damage that unit takes. While it is registered,
 * toxic damage from a skill of lower effective level is cancelled and a resist text is shown. When
 * the unit dies, onDeath strips every UnTastyBuff from the allies it can still target.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.UnTastyBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.TeamStatBoostSkill;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TempVars;

public class SojournerSorceressSkill4 extends TeamStatBoostSkill implements IModifyTakenDamageStage2 {
    @Override
    protected void onInitialize() {
        super.onInitialize();

        Array<Unit> team = TargetingHelper.getAllyTargets(unit);

        for (Entity ally : team) {
            ally.addBuff(new UnTastyBuff(), unit);
        }

        TempVars.free(team);

        // The skill is added as a buff on its own unit, which is how its modifyDamage hook gets
        // attached to incoming damage.
        addSelfBuff(this);
    }

    @Override
    public String getBuffName() {
        return SojournerSorceressSkill4.class.getSimpleName() + "Buff";
    }

    @Override
    public float getModifyTakenDamagePriority() {
        return 0;
    }

    @Override
    public float modifyDamage(Entity source, Entity target, float damage, DamageSource damageSource, CombatSkill skill) {
        // Both checks must pass. A level 5 instance facing a level 4 toxic skill returns 0. An
        // equal level 5 attacker still deals full damage, because the comparison is strict.
        if (damageSource.getSubType() == DamageSource.DamageSubType.TOXIC && SojournerSorceressSkill4.this.getEffectiveLevel() > skill.getEffectiveLevel()) {
        	EventHelper.dispatchEvent(EventPool.createCombatTextEvent(target, Strings.INVINCIBLE.toString(), RepresentationManager.CombatTextType.RESIST));
            return 0;
        }
        return damage;
    }

    @Override
    public void onDeath() {
        super.onDeath();

        Array<Unit> team = TargetingHelper.getAllyTargets(unit);

        for (Entity ally : team) {
            Array<IBuff> buffs = ally.getBuffs();
            // Walks the list backward so a removal that shortens it does not skip buffs not yet
            // checked. Every UnTastyBuff matches, whoever added it.
            for (int i = buffs.size - 1; i >= 0; i--) {
                IBuff buff = buffs.get(i);
                if (buff instanceof UnTastyBuff) {
                    ally.removeBuff(buff);
                }
            }
        }

        TempVars.free(team);

    }
}
