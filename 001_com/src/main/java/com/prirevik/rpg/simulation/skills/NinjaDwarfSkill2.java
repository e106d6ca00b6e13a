/*
 * Teleport variant that lands the dwarf on its own side of the target and drains energy from the
 * entities it damages. It teleports only when the target is beyond triggerRange. hitUnits is
 * cleared on each activation, so every hit deals damage but each entity is drained only on its
 * first hit of that activation.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.util.TempVars;

public class NinjaDwarfSkill2 extends NinjaDwarfTeleportBaseSkill {

    /**
     * Entities already drained during the current activation.
     */
    private Array<Entity> hitUnits = new Array<>();
    
    @Override
    protected boolean onActivate() {
        hitUnits.clear();
        return super.onActivate();
    }

    @Override
    protected String getAnimationPart1() {
        return "skill2_1";
    }

    @Override
    protected String getAnimationPart2() {
        return "skill2_2";
    }

    @Override
    protected void setShouldTeleport() {
        shouldTeleport = AIHelper.getRange(unit, target) > triggerRange;
    }

    @Override
    protected Vector2 getTeleportPosition() {
        Vector2 targetLoc = TempVars.obtainVec2().set(target.getPosition().x, target.getPosition().y);
        com.badlogic.gdx.math.collision.BoundingBox ownerBounds = target.calcBounds(TempVars.obtainBbx());
        com.badlogic.gdx.math.collision.BoundingBox targetBounds = target.calcBounds(TempVars.obtainBbx());
        // Offset is the combined bounds width over 3 plus the NINJA_DWARF_0 trigger range. For
        // example, widths of 60 and 60 with a range of 100 give 140. A unit left of a target at x
        // 0 lands at -140, on the side it came from.
        float offset = (ownerBounds.getWidth() + targetBounds.getWidth()) / 3.0f  + SkillStats.getTriggerRange(SkillType.NINJA_DWARF_0);
        if (unit.getPosition().x < targetLoc.x) {
            targetLoc.x = targetLoc.x - offset;
        } else {
            targetLoc.x = targetLoc.x + offset;
        }
        TempVars.free(targetBounds);
        TempVars.free(ownerBounds);
        return targetLoc;
    }
    
    @Override
    protected void damageEntity(Entity e) {
        CombatHelper.doDamageToTarget(unit, damageProvider, e);

        // The lookup compares with equals rather than identity, and the drain subtracts getY()
        // energy.
        if (!hitUnits.contains(e, false)) { 
            CombatHelper.doEnergyChange(unit, e, -getY(), true);
            hitUnits.add(e); // Energy is drained only once per entity per activation.
        }
    }
}
