package com.prirevik.rpg.g2d;

import com.prirevik.rpg.assets.RPGAssetManager;

/**
 * Something a render group draws each frame. A renderable that is no longer alive is disposed and
 * dropped by its group.
 */
public interface Renderable2D {

    void update(RenderContext2D context, float delta, float gameTime);

    void render(RenderContext2D context);

    boolean isAlive();

    /**
     * Within a group renderables are drawn from the highest draw order to the lowest, so a higher
     * value is further back.
     */
    float getDrawOrder();

    void dispose(RPGAssetManager assetManager);
}
