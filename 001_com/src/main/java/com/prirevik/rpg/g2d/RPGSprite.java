package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirevik.rpg.assets.RPGAssetManager;

/**
 * A sprite of an atlas region that knows how it follows its entity's direction and which loaded
 * atlas it holds (released again by dispose; null when it holds none).
 */
public class RPGSprite extends Sprite {
    private RotationType rotationType = RotationType.NONE;
    private TextureAtlas parentAtlas;

    public RPGSprite(TextureAtlas.AtlasRegion region) {
        super(region);
    }

    public RotationType getRotationType() {
        return rotationType;
    }

    public void setRotationType(RotationType rotationType) {
        this.rotationType = rotationType;
    }

    public void setParentAtlas(TextureAtlas parentAtlas) {
        this.parentAtlas = parentAtlas;
    }

    /** Shows another region of the same size in place of the current one (keeps the flip). */
    public void setAtlasRegion(TextureAtlas.AtlasRegion region) {
        boolean flipX = isFlipX();
        boolean flipY = isFlipY();
        setRegion(region);
        setFlip(flipX, flipY);
    }

    public void dispose(RPGAssetManager assetManager) {
        if (parentAtlas != null) {
            assetManager.unloadAsset(parentAtlas);
            parentAtlas = null;
        }
    }
}
