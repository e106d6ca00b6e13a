package com.prirevik.rpg.g2d;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.TempleUpdateEvent;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;

/**
 * Draws a unit's skeleton: it builds the unit's animation element (with the unit type's animation
 * mapping and VFX listener), plays it, faces it the way the unit faces and fades it out when the
 * unit dies.
 */
public class UnitRenderable extends EntityRenderable {
    private final Unit unit;
    private final AnimationElement element;
    private final Vector3 isoTmp = new Vector3();
    private float templeScale = 1f;
    private float brightness = 1f;
    private float alpha = 1f;
    private boolean dying;

    public UnitRenderable(Unit unit, SkeletonData skeletonData, RepresentationManager repManager, boolean showHP,
            boolean showShield) {
        super(repManager, unit, showHP, showShield);
        this.unit = unit;
        this.element = new AnimationElement(skeletonData);
        DisplayDataUtil.initAnimMapping(unit.getData().getType(), element);
        unit.setAnimationElement(element);
        AnimationState.AnimationStateListener vfx = VFXUtil.getBaseVFX(unit);
        if (vfx != null) {
            element.getAnimState().addListener(vfx);
        }
        addEntityEventListener(TempleUpdateEvent.class, new EventListener<TempleUpdateEvent>() {
            @Override
            public void onEvent(TempleUpdateEvent event) {
                templeScale = event.getScale();
                brightness = event.getColor();
            }
        });
    }

    /** Fades the skeleton out over the unit's death fade length. */
    public void unitDeath() {
        dying = true;
    }

    public void unitRevive() {
        dying = false;
        alpha = 1f;
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        super.update(context, delta, gameTime);
        if (dying) {
            float fade = unit.getDeathFadeLength();
            alpha = fade <= 0f ? 0f : Math.max(0f, alpha - delta / fade);
        }
        Skeleton skeleton = element.getSkeleton();
        element.getAnimState().update(delta);
        element.getAnimState().apply(skeleton);
        context.transformWorldToIso(unit.getPosition(), isoTmp);
        skeleton.setPosition(isoTmp.x, isoTmp.y);
        skeleton.setFlipX(AIHelper.getDirection(unit) == Direction.LEFT);
        skeleton.getRootBone().setScale(unit.getScale() * templeScale, unit.getScale() * templeScale);
        skeleton.updateWorldTransform();
    }

    @Override
    public void render(RenderContext2D context) {
        if (!unit.isVisible() || alpha <= 0f) {
            return;
        }
        Skeleton skeleton = element.getSkeleton();
        float r = skeleton.getColor().r;
        float g = skeleton.getColor().g;
        float b = skeleton.getColor().b;
        float a = skeleton.getColor().a;
        skeleton.getColor().set(r * brightness, g * brightness, b * brightness, a * alpha);
        GenericEntityRenderable.SKELETON_RENDERER.draw(context.getPolyBatch(), skeleton);
        skeleton.getColor().set(r, g, b, a);
    }
}
