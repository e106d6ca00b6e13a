package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * The camera of a combat scene, moved by the player's gestures. The world is centred on the
 * origin; setting its size zooms out so that the whole world width fills the viewport and shows
 * the world from its ground (bottom) up, where the units stand. Panning and pinch zooming (in up
 * to twice that) keep the view inside the world.
 */
public class RaidCamera2D extends OrthographicCamera implements GestureDetector.GestureListener {
    private float worldWidth;
    private float worldHeight;
    private float maxZoom = 1f;
    private float gestureStartZoom = -1f;

    public RaidCamera2D(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    public void setWorldSize(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        maxZoom = worldWidth / viewportWidth;
        zoom = maxZoom;
        position.set(0f, -Math.max(0f, (worldHeight - viewportHeight * zoom) / 2f), 0f);
        update();
    }

    /** Keeps the visible rectangle inside the world (centred where the world is smaller). */
    private void keepInWorld() {
        float halfWidth = Math.max(0f, (worldWidth - viewportWidth * zoom) / 2f);
        float halfHeight = Math.max(0f, (worldHeight - viewportHeight * zoom) / 2f);
        position.x = MathUtils.clamp(position.x, -halfWidth, halfWidth);
        position.y = MathUtils.clamp(position.y, -halfHeight, halfHeight);
        update();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        position.x -= deltaX * zoom;
        position.y += deltaY * zoom;
        keepInWorld();
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        if (gestureStartZoom < 0f) {
            gestureStartZoom = zoom;
        }
        zoom = MathUtils.clamp(gestureStartZoom * initialDistance / distance, maxZoom / 2f, maxZoom);
        keepInWorld();
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
        gestureStartZoom = -1f;
    }
}
