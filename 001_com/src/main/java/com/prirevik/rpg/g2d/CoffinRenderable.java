package com.prirevik.rpg.g2d;

import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.game.event.EntityRemovedEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.objects.Unit;

/**
 * A defeated unit shown as a coffin in the temple: the coffin with the unit's icon, its cover and
 * the glows. The offsets, rotation, alphas and scale are tweened by the temple screen
 * (CoffinRenderableAccessor); the unit's coffin state picks which glow shows.
 */
public class CoffinRenderable implements Renderable2D {
    private final Unit unit;
    private final RPGSprite coffin;
    private final RPGSprite icon;
    private final RPGSprite cover;
    private final RPGSprite coverGlow;
    private final RPGSprite coffinGlow;
    private final EventListener<EntityRemovedEvent> removedListener;
    private boolean alive = true;
    private float coffinXOffset;
    private float coffinYOffset;
    private float coverXOffset;
    private float coverRotation;
    private float coverAlpha = 1f;
    private float glowAlpha = 1f;
    private float glow2Scale = 1f;
    private float glow2Alpha = 1f;

    public CoffinRenderable(RepresentationManager repManager, Unit unit, RPGSprite coffin, RPGSprite icon, RPGSprite cover,
            RPGSprite coverGlow, RPGSprite coffinGlow) {
        this.unit = unit;
        this.coffin = coffin;
        this.icon = icon;
        this.cover = cover;
        this.coverGlow = coverGlow;
        this.coffinGlow = coffinGlow;
        removedListener = new EventListener<EntityRemovedEvent>() {
            @Override
            public void onEvent(EntityRemovedEvent event) {
                alive = false;
            }
        };
        EventHelper.addSourceEventListener(EntityRemovedEvent.class, unit, removedListener);
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        float x = unit.getPosition().x + coffinXOffset;
        float y = unit.getPosition().y + unit.getPosition().z + coffinYOffset;
        coffin.setCenter(x, y);
        coffinGlow.setCenter(x, y);
        coffinGlow.setScale(glow2Scale);
        coffinGlow.setAlpha(glow2Alpha);
        if (icon != null) {
            icon.setCenter(x, y);
        }
        cover.setCenter(x + coverXOffset, y);
        cover.setRotation(coverRotation);
        cover.setAlpha(coverAlpha);
        coverGlow.setCenter(x + coverXOffset, y);
        coverGlow.setRotation(coverRotation);
        coverGlow.setAlpha(glowAlpha * coverAlpha);
    }

    @Override
    public void render(RenderContext2D context) {
        if (!unit.isVisible()) {
            return;
        }
        CoffinState state = unit.getCoffinState();
        if (state == CoffinState.OPEN) {
            coffinGlow.draw(context.getPolyBatch());
        }
        coffin.draw(context.getPolyBatch());
        if (icon != null) {
            icon.draw(context.getPolyBatch());
        }
        if (state == CoffinState.CLOSED_GLOWING) {
            coverGlow.draw(context.getPolyBatch());
        }
        cover.draw(context.getPolyBatch());
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public float getDrawOrder() {
        return unit.getPosition().y;
    }

    @Override
    public void dispose(RPGAssetManager assetManager) {
        EventHelper.removeSourceEventListener(unit, removedListener);
        coffin.dispose(assetManager);
        cover.dispose(assetManager);
        coverGlow.dispose(assetManager);
        coffinGlow.dispose(assetManager);
        if (icon != null) {
            icon.dispose(assetManager);
        }
    }

    public float getCoffinXOffset() {
        return coffinXOffset;
    }

    public void setCoffinXOffset(float coffinXOffset) {
        this.coffinXOffset = coffinXOffset;
    }

    public float getCoffinYOffset() {
        return coffinYOffset;
    }

    public void setCoffinYOffset(float coffinYOffset) {
        this.coffinYOffset = coffinYOffset;
    }

    public float getCoverXOffset() {
        return coverXOffset;
    }

    public void setCoverXOffset(float coverXOffset) {
        this.coverXOffset = coverXOffset;
    }

    public float getCoverRotation() {
        return coverRotation;
    }

    public void setCoverRotation(float coverRotation) {
        this.coverRotation = coverRotation;
    }

    public float getCoverAlpha() {
        return coverAlpha;
    }

    public void setCoverAlpha(float coverAlpha) {
        this.coverAlpha = coverAlpha;
    }

    public float getGlowAlpha() {
        return glowAlpha;
    }

    public void setGlowAlpha(float glowAlpha) {
        this.glowAlpha = glowAlpha;
    }

    public float getGlow2Scale() {
        return glow2Scale;
    }

    public void setGlow2Scale(float glow2Scale) {
        this.glow2Scale = glow2Scale;
    }

    public float getGlow2Alpha() {
        return glow2Alpha;
    }

    public void setGlow2Alpha(float glow2Alpha) {
        this.glow2Alpha = glow2Alpha;
    }
}
