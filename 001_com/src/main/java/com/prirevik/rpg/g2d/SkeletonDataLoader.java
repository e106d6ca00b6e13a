package com.prirevik.rpg.g2d;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Loads a Spine skeleton (binary .skel) with its atlas. An asset is named
 * "&lt;skeleton path&gt;_&lt;atlas path&gt;" and the parameter names the atlas and the scale, so one
 * skeleton can be loaded with several atlases (skins).
 */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {

    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
        public final String atlasPath;
        public final float scale;

        public SkeletonDataParameter(String atlasPath, float scale) {
            this.atlasPath = atlasPath;
            this.scale = scale;
        }
    }

    private SkeletonData skeletonData;

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /** The skeleton file of an asset name: everything up to and including ".skel". */
    private static String getSkeletonPath(String fileName) {
        int end = fileName.indexOf(".skel");
        return end < 0 ? fileName : fileName.substring(0, end + ".skel".length());
    }

    private String getAtlasPath(SkeletonDataParameter parameter) {
        return resolve(parameter.atlasPath).path();
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        dependencies.add(new AssetDescriptor<>(getAtlasPath(parameter), TextureAtlas.class));
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        SkeletonBinary binary = new SkeletonBinary(manager.get(getAtlasPath(parameter), TextureAtlas.class));
        binary.setScale(parameter.scale);
        skeletonData = binary.readSkeletonData(resolve(getSkeletonPath(fileName)));
    }

    @Override
    public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        SkeletonData data = skeletonData;
        skeletonData = null;
        return data;
    }
}
