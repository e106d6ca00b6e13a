package com.prirevik.rpg.g2d;

import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.game.event.EntityRemovedEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.ShadowFadeEvent;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;

/**
 * The shadow sprite under an entity, on the ground below it (or below the bone it follows), until
 * the entity leaves the scene. ShadowFadeEvents fade it.
 */
public class ShadowRenderable implements Renderable2D {
    private final Entity entity;
    private final RPGSprite shadow;
    private final EventListener<EntityRemovedEvent> removedListener;
    private final EventListener<ShadowFadeEvent> fadeListener;
    private float isoOffsetX;
    private float isoOffsetY;
    private String followSlot;
    private boolean alive = true;
    private final float baseAlpha;
    private float alpha = 1f;
    private float fadeFrom;
    private float fadeTo = 1f;
    private float fadeTime;
    private float fadeDuration;

    public ShadowRenderable(RepresentationManager repManager, Entity entity, RPGSprite shadow) {
        this.entity = entity;
        this.shadow = shadow;
        this.baseAlpha = shadow.getColor().a;
        removedListener = new EventListener<EntityRemovedEvent>() {
            @Override
            public void onEvent(EntityRemovedEvent event) {
                alive = false;
            }
        };
        fadeListener = new EventListener<ShadowFadeEvent>() {
            @Override
            public void onEvent(ShadowFadeEvent event) {
                fadeFrom = alpha;
                fadeTo = event.getAlpha();
                fadeTime = 0f;
                fadeDuration = event.getDuration();
                if (fadeDuration <= 0f) {
                    alpha = fadeTo;
                }
            }
        };
        EventHelper.addSourceEventListener(EntityRemovedEvent.class, entity, removedListener);
        EventHelper.addSourceEventListener(ShadowFadeEvent.class, entity, fadeListener);
    }

    public void setIsoOffset(float x, float y) {
        this.isoOffsetX = x;
        this.isoOffsetY = y;
    }

    /** The bone whose x the shadow follows; null for the entity's own position. */
    public void setShadowFollowSlot(String followSlot) {
        this.followSlot = followSlot;
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        if (fadeDuration > 0f && fadeTime < fadeDuration) {
            fadeTime = Math.min(fadeDuration, fadeTime + delta);
            alpha = fadeFrom + (fadeTo - fadeFrom) * (fadeTime / fadeDuration);
        }
        // on the ground: the entity's height is left out
        float x = entity.getPosition().x;
        float y = entity.getPosition().y;
        AnimationElement element = entity.getAnimationElement();
        if (followSlot != null && element != null) {
            Bone bone = element.getSkeleton().findBone(followSlot);
            if (bone != null) {
                x = bone.getWorldX();
            }
        }
        shadow.setCenter(x + isoOffsetX, y + isoOffsetY);
        shadow.setAlpha(baseAlpha * alpha);
    }

    @Override
    public void render(RenderContext2D context) {
        if (entity.isVisible()) {
            shadow.draw(context.getPolyBatch());
        }
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public float getDrawOrder() {
        return entity.getPosition().y;
    }

    @Override
    public void dispose(RPGAssetManager assetManager) {
        EventHelper.removeSourceEventListener(entity, removedListener);
        EventHelper.removeSourceEventListener(entity, fadeListener);
        shadow.dispose(assetManager);
    }
}
