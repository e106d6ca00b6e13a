package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.prirevik.rpg.assets.RPGAssetManager;

/**
 * The skin of a screen. Besides the regions added to it, it finds the regions of the external UI
 * atlases once they are loaded (UIHelper.loadOptionalDynamicUI): a region "external_runes/..." is
 * taken from "ui/external_runes.atlas".
 */
public class RPGSkin extends Skin {

    private final RPGAssetManager assetManager;

    public RPGSkin(RPGAssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public boolean hasDynamic(String name, Class<?> type) {
        addDynamicRegion(name);
        return has(name, type);
    }

    /**
     * getDrawable looks regions up through here too.
     */
    @Override
    public TextureRegion getRegion(String name) {
        addDynamicRegion(name);
        return super.getRegion(name);
    }

    private void addDynamicRegion(String name) {
        int folderEnd = name.indexOf('/');
        if (folderEnd < 0 || has(name, TextureRegion.class)) {
            return;
        }
        String atlasPath = "ui/" + name.substring(0, folderEnd) + ".atlas";
        if (assetManager.isLoaded(atlasPath)) {
            TextureRegion region = assetManager.get(atlasPath, TextureAtlas.class).findRegion(name);
            if (region != null) {
                add(name, region, TextureRegion.class);
            }
        }
    }
}
