package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.g2d.layers.RenderGroupType;
import com.prirevik.rpg.game.objects.Entity;

/**
 * A pooled particle effect placed in the scene: at a fixed position, on an entity or on a bone of
 * its skeleton. With a duration (ms) its emitters stop after that time; with -1 they run as the
 * effect file says (a continuous effect until it is removed). It is dead once it has completed.
 */
public class RPGParticleEffect implements Renderable2D {
    public final ParticleType type;
    private final ParticleEffectPool.PooledEffect effect;
    private final Vector2 position = new Vector2();
    private final long duration;
    private final float rotation;
    private final Vector3 isoTmp = new Vector3();
    private final Vector2 offset = new Vector2();
    private float elapsedMillis;
    private Entity follow;
    private Bone followBone;
    private RenderGroupType renderGroup;
    private int drawOrder;
    private boolean flipX;
    private boolean freed;

    /** oncePerSimulationStep is accepted for the callers; every effect is updated once per frame. */
    public RPGParticleEffect(ParticleType type, ParticleEffectPool.PooledEffect effect, Vector2 position, float scale,
            float rotation, long duration, boolean oncePerSimulationStep) {
        this.type = type;
        this.effect = effect;
        this.duration = duration;
        this.position.set(position);
        if (scale != 1f) {
            effect.scaleEffect(scale);
        }
        this.rotation = rotation;
        if (rotation != 0f) {
            rotateEffect(rotation);
        }
        effect.setPosition(position.x, position.y);
        effect.start();
    }

    private void rotateEffect(float degrees) {
        for (ParticleEmitter emitter : effect.getEmitters()) {
            ParticleEmitter.ScaledNumericValue angle = emitter.getAngle();
            angle.setLow(angle.getLowMin() + degrees, angle.getLowMax() + degrees);
            angle.setHigh(angle.getHighMin() + degrees, angle.getHighMax() + degrees);
            ParticleEmitter.ScaledNumericValue rot = emitter.getRotation();
            rot.setLow(rot.getLowMin() + degrees, rot.getLowMax() + degrees);
            rot.setHigh(rot.getHighMin() + degrees, rot.getHighMax() + degrees);
        }
    }

    public void setFollow(Entity entity, Bone bone) {
        this.follow = entity;
        this.followBone = bone;
    }

    public void setEntity(Entity entity) {
        this.follow = entity;
    }

    public void setUpdatedWorldPos(Vector3 worldPos) {
        position.set(worldPos.x, worldPos.y + worldPos.z);
        effect.setPosition(position.x, position.y);
    }

    public void setFlipX(boolean flipX) {
        if (flipX != this.flipX) {
            this.flipX = flipX;
            effect.setFlip(flipX, false);
        }
    }

    /** A fixed shift from the followed entity or bone. */
    public void setOffset(float x, float y) {
        offset.set(x, y);
    }

    public void setDrawOrder(int drawOrder) {
        this.drawOrder = drawOrder;
    }

    public void setRenderGroup(RenderGroupType renderGroup) {
        this.renderGroup = renderGroup;
    }

    public RenderGroupType getRenderGroup() {
        return renderGroup;
    }

    /** Lets the emitters finish their particles and stop emitting. */
    public void allowCompletion() {
        effect.allowCompletion();
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
        if (followBone != null) {
            position.set(followBone.getWorldX(), followBone.getWorldY());
        } else if (follow != null) {
            context.transformWorldToIso(follow.getPosition(), isoTmp);
            position.set(isoTmp.x, isoTmp.y);
        }
        effect.setPosition(position.x + offset.x, position.y + offset.y);
        if (duration >= 0) {
            elapsedMillis += delta * 1000f;
            if (elapsedMillis >= duration) {
                effect.allowCompletion();
            }
        }
        effect.update(delta);
    }

    @Override
    public void render(RenderContext2D context) {
        effect.draw(context.getPolyBatch());
    }

    @Override
    public boolean isAlive() {
        return !effect.isComplete();
    }

    /** The depth of the effect's place, moved back or forth by its draw order (-1 front, 1 back). */
    @Override
    public float getDrawOrder() {
        float depth = follow != null ? follow.getPosition().y : position.y;
        return depth + drawOrder;
    }

    @Override
    public void dispose(RPGAssetManager assetManager) {
        // an effect may be dropped by its render group and by its owner; it goes back to the pool once
        if (!freed) {
            freed = true;
            if (rotation != 0f) {
                rotateEffect(-rotation);
            }
            effect.free();
        }
    }
}
