package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.EnvironmentType;

/**
 * What the scene renderers draw with: the batch, the scene camera, the darkened decal shader and a
 * shape renderer for debug drawing. World positions (x along the ground, y into the ground, z up)
 * map to the 2D drawing plane as (x, y + z).
 */
public class RenderContext2D {
    private final PolygonSpriteBatch polyBatch;
    private OrthographicCamera camera;
    private ShapeRenderer debugShapeRenderer;
    private RPGShader darkDecalShader;
    private float darkenShaderAlpha = 1f;
    private EnvironmentType envType;
    private boolean dontSkewEnv;

    public RenderContext2D() {
        polyBatch = new PolygonSpriteBatch(2000, RPG.app.getDecalShader());
    }

    public PolygonSpriteBatch getPolyBatch() {
        return polyBatch;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    /** The batch draws through the camera from now on; scene cameras are orthographic. */
    public void setCamera(Camera camera) {
        this.camera = (OrthographicCamera) camera;
        polyBatch.setProjectionMatrix(camera.combined);
    }

    public void setEnvType(EnvironmentType envType) {
        this.envType = envType;
    }

    public void setDontSkewEnv(boolean dontSkewEnv) {
        this.dontSkewEnv = dontSkewEnv;
    }

    public void transformWorldToIso(Vector3 world, Vector2 out) {
        out.set(world.x, world.y + world.z);
    }

    public void transformWorldToIso(Vector3 world, Vector3 out) {
        out.set(world.x, world.y + world.z, 0f);
    }

    /** A ground position (x, y) at height 0. */
    public void transformWorldToIso(Vector2 world, Vector2 out) {
        out.set(world.x, world.y);
    }

    public float getDarkenShaderAlpha() {
        return darkenShaderAlpha;
    }

    public void setDarkenShaderAlpha(float darkenShaderAlpha) {
        this.darkenShaderAlpha = darkenShaderAlpha;
        getDarkDecalShader().setDarken(darkenShaderAlpha);
    }

    public RPGShader getDarkDecalShader() {
        if (darkDecalShader == null) {
            darkDecalShader = RPG.app.getAssetManager().getShader();
        }
        return darkDecalShader;
    }

    public ShapeRenderer getDebugShapeRenderer() {
        if (debugShapeRenderer == null) {
            debugShapeRenderer = new ShapeRenderer();
        }
        return debugShapeRenderer;
    }
}
