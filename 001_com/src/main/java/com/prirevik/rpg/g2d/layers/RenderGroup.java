package com.prirevik.rpg.g2d.layers;

import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.g2d.RenderContext2D;
import com.prirevik.rpg.g2d.Renderable2D;

/**
 * One render layer of a scene.
 */
public interface RenderGroup {

    RenderGroupType getRenderGroupType();

    void add(Renderable2D renderable);

    void remove(Renderable2D renderable);

    void update(RenderContext2D context, float delta, float gameTime);

    void render(RenderContext2D context);

    /** Disposes and drops every renderable of the group. */
    void dispose(RPGAssetManager assetManager);
}
