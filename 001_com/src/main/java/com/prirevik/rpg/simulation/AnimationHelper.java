package com.prirevik.rpg.simulation;

import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Reads an entity's Spine skeleton for the simulation. An entity without an animation element (a
 * simulation with no rendering) has no bones.
 */
public class AnimationHelper {

    /**
     * Returns the bone with its world transform brought up to date, or null.
     */
    public static Bone getBone(Entity entity, String boneName) {
        AnimationElement element = entity.getAnimationElement();
        if (element == null || element.getSkeleton() == null) {
            return null;
        }
        element.updateWorldTransform();
        return element.getSkeleton().findBone(boneName);
    }

    /**
     * Switches the entity's animation names to the named mapping.
     */
    public static void setAnimationMapping(Entity entity, String mappingName) {
        AnimationElement element = entity.getAnimationElement();
        if (element != null && element.getAnimMapping() != null) {
            element.getAnimMapping().setMappingState(mappingName);
        }
    }
}
