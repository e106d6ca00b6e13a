package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Draws an entity made of display layers (sprites, frame animations and skeletons) at the
 * entity's place, with a scale, an alpha and a rotation of its own that tweens can drive.
 */
public class GenericEntityRenderable extends EntityRenderable {
    static final SkeletonRenderer SKELETON_RENDERER = new SkeletonRenderer();

    protected final Array<LayerWrapper> sortedRenderables = new Array<>();
    protected final Vector2 scale = new Vector2(1f, 1f);
    protected float zRot;
    private float alpha = 1f;
    private final Vector2 offset = new Vector2();
    private final Vector3 isoTmp = new Vector3();
    private final Color tmpColor = new Color();

    public GenericEntityRenderable(RepresentationManager repManager, Entity entity, boolean showHP, boolean showShield) {
        super(repManager, entity, showHP, showShield);
    }

    /**
     * Adds a skeleton layer. The first skeleton becomes the entity's animation element, with the
     * entity's VFX listener on its animation state.
     */
    public void addDisplay(SkeletonData skeletonData) {
        LayerWrapper layer = new LayerWrapper();
        layer.animElement = new AnimationElement(skeletonData);
        if (entity.getAnimationElement() == null) {
            entity.setAnimationElement(layer.animElement);
            AnimationState.AnimationStateListener vfx = VFXUtil.getBaseVFX(entity);
            if (vfx != null) {
                layer.animElement.getAnimState().addListener(vfx);
            }
        }
        sortedRenderables.add(layer);
    }

    public void addDisplay(RPGSprite sprite) {
        LayerWrapper layer = new LayerWrapper();
        layer.sprite = sprite;
        sortedRenderables.add(layer);
    }

    public void addDisplay(RPGAnimatedSprite animatedSprite) {
        LayerWrapper layer = new LayerWrapper();
        layer.animSprite = animatedSprite;
        sortedRenderables.add(layer);
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        super.update(context, delta, gameTime);
        context.transformWorldToIso(entity.getPosition(), isoTmp);
        offset.set(isoTmp.x, isoTmp.y);
        for (int i = 0; i < sortedRenderables.size; i++) {
            LayerWrapper layer = sortedRenderables.get(i);
            if (layer.animSprite != null) {
                layer.animSprite.update(delta);
            }
            if (layer.animElement != null) {
                Skeleton skeleton = layer.animElement.getSkeleton();
                layer.animElement.getAnimState().update(delta);
                layer.animElement.getAnimState().apply(skeleton);
                skeleton.setPosition(offset.x, offset.y);
                skeleton.getRootBone().setScale(scale.x * entity.getScale(), scale.y * entity.getScale());
                skeleton.getRootBone().setRotation(zRot);
                skeleton.updateWorldTransform();
            }
        }
    }

    @Override
    public void render(RenderContext2D context) {
        if (!entity.isVisible()) {
            return;
        }
        for (int i = 0; i < sortedRenderables.size; i++) {
            LayerWrapper layer = sortedRenderables.get(i);
            RPGSprite sprite = layer.sprite != null ? layer.sprite : layer.animSprite;
            if (sprite != null) {
                drawSprite(context, sprite);
            }
            if (layer.animElement != null) {
                Skeleton skeleton = layer.animElement.getSkeleton();
                float skeletonAlpha = skeleton.getColor().a;
                skeleton.getColor().a = skeletonAlpha * alpha;
                preSkeletonRender(offset, context);
                SKELETON_RENDERER.draw(context.getPolyBatch(), skeleton);
                postSkeletonRender(offset, context);
                skeleton.getColor().a = skeletonAlpha;
            }
        }
    }

    /** Draws the sprite centred on the entity, with the renderable's scale and alpha on top of its own. */
    private void drawSprite(RenderContext2D context, RPGSprite sprite) {
        float spriteScaleX = sprite.getScaleX();
        float spriteScaleY = sprite.getScaleY();
        tmpColor.set(sprite.getColor());
        sprite.setCenter(offset.x, offset.y);
        sprite.setScale(spriteScaleX * scale.x * entity.getScale(), spriteScaleY * scale.y * entity.getScale());
        sprite.setAlpha(tmpColor.a * alpha);
        sprite.draw(context.getPolyBatch());
        sprite.setScale(spriteScaleX, spriteScaleY);
        sprite.setColor(tmpColor);
    }

    /** Called before each skeleton layer is drawn, with the entity's drawing position. */
    protected void preSkeletonRender(Vector2 offset, RenderContext2D c) {
    }

    protected void postSkeletonRender(Vector2 offset, RenderContext2D c) {
    }

    public Vector2 getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale.set(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scale.set(scaleX, scaleY);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getZRot() {
        return zRot;
    }

    public void setZRot(float zRot) {
        this.zRot = zRot;
    }

    @Override
    public void dispose(RPGAssetManager assetManager) {
        super.dispose(assetManager);
        for (LayerWrapper layer : sortedRenderables) {
            if (layer.sprite != null) {
                layer.sprite.dispose(assetManager);
            }
            if (layer.animSprite != null) {
                layer.animSprite.dispose(assetManager);
            }
        }
        sortedRenderables.clear();
    }
}
