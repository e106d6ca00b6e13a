package com.prirevik.rpg.g2d;

import com.prirevik.rpg.assets.RPGAssetManager;

/**
 * A sprite drawn as it is placed (environment tiles, the fade layer).
 */
public class SpriteRenderable implements Renderable2D {
    private final RPGSprite sprite;

    public SpriteRenderable(RPGSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void update(RenderContext2D context, float delta, float gameTime) {
    }

    @Override
    public void render(RenderContext2D context) {
        sprite.draw(context.getPolyBatch());
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public float getDrawOrder() {
        return 0f;
    }

    @Override
    public void dispose(RPGAssetManager assetManager) {
        sprite.dispose(assetManager);
    }
}
