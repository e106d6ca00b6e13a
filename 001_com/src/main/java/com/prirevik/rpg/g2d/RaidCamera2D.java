package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The camera of a combat scene. The world is centred on the origin; setting its size zooms the
 * camera so that the whole world width fills the viewport.
 */
public class RaidCamera2D extends OrthographicCamera {

    public RaidCamera2D(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    public void setWorldSize(float worldWidth, float worldHeight) {
        zoom = worldWidth / viewportWidth;
        position.set(0f, 0f, 0f);
        update();
    }
}
