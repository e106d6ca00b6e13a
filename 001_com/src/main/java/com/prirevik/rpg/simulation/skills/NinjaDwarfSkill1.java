/*
 * Teleport variant that places the dwarf behind its target, judged by the way the target faces.
 * setShouldTeleport decides from distance and side. getTeleportPosition computes the landing x and
 * keeps it inside the playable width. The animation names are supplied here, and the rest of the
 * sequence comes from NinjaDwarfTeleportBaseSkill.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.util.TempVars;

public class NinjaDwarfSkill1 extends NinjaDwarfTeleportBaseSkill {

    @Override
    protected String getAnimationPart1() {
        return "skill1_1";
    }

    @Override
    protected String getAnimationPart2() {
        return "skill1_2";
    }

    @Override
    protected void setShouldTeleport() {
        // Teleports when farther than the NINJA_DWARF_0 trigger range or when not behind the
        // target. A target facing right needs the unit at a smaller x, and one facing left needs a
        // larger x. Equal x counts as not behind.
        float teleportTrigger = SkillStats.getTriggerRange(SkillType.NINJA_DWARF_0);
        float targetDistance = Math.abs(unit.getPosition().x - target.getPosition().x);
        boolean inCorrectDirection = AIHelper.getDirection(target) == Direction.RIGHT ? unit.getPosition().x < target.getPosition().x : unit.getPosition().x > target.getPosition().x;
        shouldTeleport = (targetDistance > teleportTrigger) || !inCorrectDirection;
    }

    @Override
    protected Vector2 getTeleportPosition() {
        Vector2 targetLoc = TempVars.obtainVec2().set(target.getPosition().x, target.getPosition().y);
        BoundingBox ownerBounds = target.calcBounds(TempVars.obtainBbx());
        BoundingBox targetBounds = target.calcBounds(TempVars.obtainBbx());

        // Example: bounds widths of 60 and 60 with triggerRange 100 give an offset of 140, so a
        // right-facing target at x 0 puts the landing point at -140.
        float offset = (ownerBounds.getWidth() + targetBounds.getWidth()) / 3.0f + triggerRange;
        if (AIHelper.getDirection(target) == Direction.RIGHT) {
            targetLoc.x = targetLoc.x - offset;
        } else {
            targetLoc.x = targetLoc.x + offset;
        }

        // Points beyond half the playable width are pulled to 49% of it; a width of 2000 turns x
        // 1100 into 980. Points between 49% and 50% are left as they are.
        if (targetLoc.x > Environment.PLAYABLE_BOUNDS.width * 0.5f) {
            targetLoc.x = Environment.PLAYABLE_BOUNDS.width * 0.49f;
        } else if (targetLoc.x < -Environment.PLAYABLE_BOUNDS.width / 2.0f) {
            targetLoc.x = -Environment.PLAYABLE_BOUNDS.width * 0.49f;
        }

        TempVars.free(ownerBounds);
        TempVars.free(targetBounds);
        // The vector is returned still taken from the TempVars pool; only the two bounding boxes
        // are freed here.
        return targetLoc;
    }
}
