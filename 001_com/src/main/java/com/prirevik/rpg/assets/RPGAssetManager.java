/*
 * Wraps the libGDX AssetManager so that each asset name goes through an RPGFileHandleResolver
 * before it is queued, looked up, checked or unloaded, while fonts, particle pools and cached
 * display data are held under the names callers pass. On top of plain loading it builds scaled
 * bitmap fonts from a base font, wraps particle effects in pools, builds sprites and animations
 * from atlases, and keeps a least-recently-used cache of display data that holds Spine skeletons.
 * Many loaders take an AssetLoadType: NO_LOAD expects the asset to be loaded already, LOAD_ONLY
 * queues it and returns early, and FULL queues it and then blocks in finishLoading. Assets from
 * the optional world-additional content are gated by hasWorldAdditional: while it is false they
 * are not queued, a preference flag is set and a restart is requested, and getIso substitutes
 * placeholder files.
 */
package com.prirevik.rpg.assets;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.glutils.KTXTextureData;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.PerfStats;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RPGAnimatedSprite;
import com.prirevik.rpg.g2d.RPGShader;
import com.prirevik.rpg.g2d.RPGSprite;
import com.prirevik.rpg.g2d.RotationType;
import com.prirevik.rpg.g2d.ShaderFactory;
import com.prirevik.rpg.g2d.SkeletonDataLoader;
import com.prirevik.rpg.game.data.display.AnimatedDisplayData;
import com.prirevik.rpg.game.data.display.BaseDisplayData;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.SpineDisplayData;
import com.prirevik.rpg.game.data.display.StaticDisplayData;
import com.prirevik.rpg.ui.widgets.ErrorWindow;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Extension of the asset manager to load our assets properly. */
public class RPGAssetManager extends AssetManager implements AssetErrorListener {
    private static final int DEFAULT_SCALE = 20;
    private static String SOUND_PREFIX = "sound/";
    public static String SOUND_EXTENSION = ".ogg";
    public static final String PARTICLES_PREFIX = "world/particles/";
    private static Log LOG;
    /**
     * Upper bound on displayDataCache entries, enforced by addToCache and cleanCache; set to 15 in
     * the static block and changeable through setMaxDisplayDataCacheSize.
     */
    private static int maxDisplayDataCacheSize;
    /**
     * Starts false, so until setHasWorldAdditional(true) is called, loadIso refuses every
     * world-additional asset and getIso returns placeholders for them.
     */
    private boolean hasWorldAdditional = false;
    /**
     * Display data whose Spine assets are loaded, ordered from least to most recently used; index
     * 0 is the first eviction candidate.
     */
    private com.badlogic.gdx.utils.Array<DisplayData> displayDataCache = new com.badlogic.gdx.utils.Array<>();
    /**
     * Scratch list used only inside cleanCache, which empties it before returning, so it is empty
     * between calls.
     */
    private com.badlogic.gdx.utils.Array<DisplayData> toRemove = new com.badlogic.gdx.utils.Array<>();
    private RPGFileHandleResolver resolver;
    private ShaderFactory shaderFactory;

    static {
        // Chooses the sound extension before Sounds.init runs, because Sounds receives the prefix
        // and extension only once here; with no Gdx.app yet the message is printed and ".ogg" is
        // kept.
        if (Gdx.app == null) {
            System.out.println("iOS music extension not initialized properly");
        } else if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
            RPGAssetManager.SOUND_EXTENSION = ".mp3";
        }
        Sounds.init(RPGAssetManager.SOUND_PREFIX, RPGAssetManager.SOUND_EXTENSION);
        RPGAssetManager.LOG = LogFactory.getLog(RPGAssetManager.class);
        RPGAssetManager.maxDisplayDataCacheSize = 15;
    }

    /**
     * The resolver is cast to RPGFileHandleResolver, so any other resolver type fails here with a
     * ClassCastException. The manager registers itself as its own error listener and adds the
     * SkeletonData loader. With createShaders false, shaderFactory stays null and the getShader
     * methods have no factory to call.
     */
    protected RPGAssetManager(com.badlogic.gdx.assets.loaders.FileHandleResolver fileHandleResolver, boolean createShaders) {
        super(fileHandleResolver);
        this.resolver = (RPGFileHandleResolver) fileHandleResolver;
        this.setErrorListener(this);
        this.setLoader(SkeletonData.class, new SkeletonDataLoader(fileHandleResolver));
        if (createShaders) {
            this.shaderFactory = new ShaderFactory();
        }
    }

    /**
     * Only bounds later addToCache calls; a smaller value does not shrink the cache until
     * cleanCache runs.
     */
    public static final void setMaxDisplayDataCacheSize(int size) {
        RPGAssetManager.maxDisplayDataCacheSize = size;
    }

    /**
     * Uses a fresh RPGFileHandleResolver and creates the shader factory.
     */
    public RPGAssetManager() {
        this(new RPGFileHandleResolver(), true);
    }

    /**
     * The resolver passed in must be an RPGFileHandleResolver, because the protected constructor
     * casts it.
     */
    public RPGAssetManager(com.badlogic.gdx.assets.loaders.FileHandleResolver fileHandleResolver) {
        this(fileHandleResolver, true);
    }

    /**
     * Delegates to the resolver's definePrefixes; assets already in the manager stay keyed by the
     * paths they were resolved to before this call.
     */
    public void resetServerSelection() {
        this.resolver.definePrefixes();
    }

    /**
     * Queues under the resolved path, so the names stored in the base manager are resolved ones,
     * and the get, isLoaded and unload overrides resolve again to find them. A null or empty name
     * is not queued; it is logged with a new Throwable so the log carries the caller's stack.
     */
    @Override
    public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        if (fileName != null && !fileName.isEmpty()) {
            super.load(this.resolver.resolveToString(fileName), type, parameter);
        } else {
            RPGAssetManager.LOG.error("Trying to load an empty file name!", new Throwable());
        }
    }

    /**
     * Failures of a load task are passed to the class log.
     */
    @Override
    protected void taskFailed(com.badlogic.gdx.assets.AssetDescriptor task, RuntimeException ex) {
        RPGAssetManager.LOG.error(ex);
    }

    /**
     * Queues the UI sounds that must be available at once and blocks in finishLoading until they,
     * and anything else already queued, are loaded.
     */
    public void loadPreLoadedAssets() {
        this.load(Sounds.ui_button_tap.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_menu_back.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_menu_popup_close.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_menu_popup_open.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_menu_close.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.quest_collect.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_chat_open.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_chat_close.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_chat_mini_open.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_chat_mini_close.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.got_a_new_hero.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.finishLoading();
    }

    /**
     * Only queues: the ui_combat particle effects with LOAD_ONLY and a set of sounds plus the main
     * screen music. Nothing here waits, so the caller has to drive update or finishLoading before
     * using them.
     */
    public void asyncPreLoad() {
        for (ParticleType type : ParticleType.valuesCached()) {
            if (ParticleType.getAtlasName(type).equals("ui_combat.atlas")) {
                this.loadParticleEffect(type, AssetLoadType.LOAD_ONLY);
            }
        }
        this.load(Sounds.ui_menu_scroll_close.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.ui_menu_scroll_open.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.team_level_up.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.vip_level_up.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.main_screen_music.getAsset(), com.badlogic.gdx.audio.Music.class);
        this.load(Sounds.diamonds_to_gold.getAsset(), com.badlogic.gdx.audio.Sound.class);
        this.load(Sounds.reward_claim_button.getAsset(), com.badlogic.gdx.audio.Sound.class);
    }

    /**
     * Same as the three-argument form with an outline, which also turns markup on.
     */
    public com.badlogic.gdx.graphics.g2d.BitmapFont getScaledFont(String name, int size) {
        return this.getScaledFont(name, size, true);
    }

    /**
     * Converts the requested size for the device, then returns a font stored under a size-specific
     * name, building it on first use by copying the base "fonts/<name>.fnt" and scaling it. The
     * base font must already be loaded, since get is called on it without queueing. For example,
     * size 16 on a non-tablet HDPI screen becomes 12, so the name is "fonts/<name>.12.fnt" and the
     * copy is scaled by 12 / 20 = 0.6.
     */
    public com.badlogic.gdx.graphics.g2d.BitmapFont getScaledFont(String name, int size, boolean withOutline) {
        int actualSize = getScaledFontSize(size);
        String normalizedFile = "fonts/" + name + ".fnt";
        String scaledFileName;
        if (withOutline) {
            // The base file is a size-20 font, so an outlined font of size 20 is the base file
            // itself and is never copied.
            if (actualSize == 20) {
                scaledFileName = normalizedFile;
            } else {
                scaledFileName = "fonts/" + name + "." + actualSize + ".fnt";
            }
        } else {
            scaledFileName = "fonts/" + name + "." + actualSize + ".nomark.fnt";
        }
        com.badlogic.gdx.graphics.g2d.BitmapFont font;
        // Checked through the base class with the unresolved name, which is the name addAsset
        // registers below.
        if (super.isLoaded(scaledFileName)) {
            font = this.get(scaledFileName, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        } else {
            font = copyBitmapFont(this.get(normalizedFile, com.badlogic.gdx.graphics.g2d.BitmapFont.class));
            com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData data = font.getData();
            // Base fonts are size 20, so the scale factor is the target size divided by 20.
            float m = actualSize / 20.0f;
            data.setScale(m, m);
            font.getData().markupEnabled = withOutline;
            this.addAsset(scaledFileName, com.badlogic.gdx.graphics.g2d.BitmapFont.class, font);
        }
        return font;
    }

    /**
     * Clamps the size to at least 10 and scales it by density. On tablets MDPI uses 0.5, HDPI 0.75
     * and XHDPI 1.0, each times the tablet multiplier. On phones MDPI uses 0.5 and HDPI 0.75, and
     * XHDPI uses 1.5 only when density is at least 3.0. For example, 8 on a phone at density 3.0
     * becomes 10 * 1.5 = 15. Other categories keep the clamped size, and each product is truncated
     * toward zero by the int cast.
     */
    public static int getScaledFontSize(int size) {
        int actualSize = Math.max(10, size);
        if (UIHelper.isTabletAspect()) {
            switch (UIHelper.densityCategory()) {
            case MDPI: {
                actualSize = (int) (actualSize * 0.5f * UIHelper.getTabletMultiplier());
                break;
            }
            case HDPI: {
                actualSize = (int) (actualSize * 0.75f * UIHelper.getTabletMultiplier());
                break;
            }
            case XHDPI: {
                actualSize = (int) (actualSize * UIHelper.getTabletMultiplier());
                break;
            }
            }
        } else {
            switch (UIHelper.densityCategory()) {
            case MDPI: {
                actualSize = (int) (actualSize * 0.5f);
                break;
            }
            case HDPI: {
                actualSize = (int) (actualSize * 0.75f);
                break;
            }
            case XHDPI: {
                // An XHDPI phone below density 3.0 leaves the switch with its size unchanged.
                if (UIHelper.density() >= 3.0f) {
                    actualSize = (int) (actualSize * 1.5f);
                    break;
                }
            }
            }
        }
        return actualSize;
    }

    /**
     * Unlike getScaledFont, no density scaling is applied; the size is only clamped to at least 12
     * and markup is always enabled. Size 24 gives "fonts/<name>.24.fnt" at scale 24 / 20 = 1.2.
     */
    public com.badlogic.gdx.graphics.g2d.BitmapFont getUnScaledFont(String name, int size) {
        int actualSize = Math.max(12, size);
        String normalizedFile = "fonts/" + name + ".fnt";
        String fileName;
        if (actualSize == 20) {
            fileName = normalizedFile;
        } else {
            fileName = "fonts/" + name + "." + actualSize + ".fnt";
        }
        com.badlogic.gdx.graphics.g2d.BitmapFont font;
        if (super.isLoaded(fileName)) {
            font = this.get(fileName, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
        } else {
            font = copyBitmapFont(this.get(normalizedFile, com.badlogic.gdx.graphics.g2d.BitmapFont.class));
            com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData data = font.getData();
            float m = actualSize / 20.0f;
            data.setScale(m, m);
            font.getData().markupEnabled = true;
            this.addAsset(fileName, com.badlogic.gdx.graphics.g2d.BitmapFont.class, font);
        }
        return font;
    }

    /**
     * Builds a new font from a copy of the data and the same region list, so changing the scale of
     * the copy leaves the source font's scale alone.
     */
    public static com.badlogic.gdx.graphics.g2d.BitmapFont copyBitmapFont(com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        return new com.badlogic.gdx.graphics.g2d.BitmapFont(copyBitmapFontData(font.getData()), font.getRegions(), font.usesIntegerPositions());
    }

    /**
     * Copies the metric fields one by one; the copy starts with the source scale, which setScale
     * then replaces.
     */
    private static com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData copyBitmapFontData(com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData source) {
        com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData result = new com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData();
        result.ascent = source.ascent;
        result.capHeight = source.capHeight;
        result.descent = source.descent;
        result.down = source.down;
        result.flipped = source.flipped;
        result.fontFile = source.fontFile;
        result.imagePaths = source.imagePaths;
        result.lineHeight = source.lineHeight;
        result.scaleX = source.scaleX;
        result.scaleY = source.scaleY;
        result.spaceXadvance = source.spaceXadvance;
        result.xHeight = source.xHeight;
        // Copies all 128 glyph page references, so the copy and the source point at the same glyph
        // pages.
        for (int i = 0; i < 128; ++i) {
            result.glyphs[i] = source.glyphs[i];
        }
        return result;
    }

    @Override
    public synchronized void unload(String fileName) {
        // A name the manager holds as it is (AssetManager.clear and dependency unloads pass those;
        // particle pools sit under the bare name) is not resolved again.
        if (super.isLoaded(fileName)) {
            super.unload(fileName);
            return;
        }
        // Otherwise the caller passed an unresolved name, which is resolved before unloading;
        // names not loaded under either form are only logged.
        if (this.isLoaded(fileName)) {
            super.unload(this.resolver.resolveToString(fileName));
        } else {
            RPGAssetManager.LOG.error("Trying to unload asset that is not loaded: " + fileName);
        }
    }

    /**
     * Returns the sound only when it is loaded. Otherwise it returns null, and when a callback is
     * given it also queues the sound with that callback, so the caller can retry after the
     * callback fires. With a null callback nothing is queued.
     */
    public com.badlogic.gdx.audio.Sound lookupSound(String fileName, AssetLoaderParameters.LoadedCallback callback) {
        if (!this.isLoaded(fileName, com.badlogic.gdx.audio.Sound.class)) {
            if (callback != null) {
                SoundLoader.SoundParameter parameters = new SoundLoader.SoundParameter();
                parameters.loadedCallback = callback;
                this.load(fileName, com.badlogic.gdx.audio.Sound.class, parameters);
            }
            return null;
        }
        return this.get(fileName, com.badlogic.gdx.audio.Sound.class);
    }

    /**
     * Same pattern as lookupSound, for Music with a MusicParameter.
     */
    public com.badlogic.gdx.audio.Music lookupMusic(String fileName, AssetLoaderParameters.LoadedCallback callback) {
        if (!this.isLoaded(fileName, com.badlogic.gdx.audio.Music.class)) {
            if (callback != null) {
                MusicLoader.MusicParameter parameters = new MusicLoader.MusicParameter();
                parameters.loadedCallback = callback;
                this.load(fileName, com.badlogic.gdx.audio.Music.class, parameters);
            }
            return null;
        }
        return this.get(fileName, com.badlogic.gdx.audio.Music.class);
    }

    /**
     * Checks run in order and the first match wins. Missing external sounds, dynamic UI and
     * internal sounds are only logged. A world-additional asset marks the additional world as
     * missing in the "rpgPrefs" preferences, reports the throwable and asks the app to restart.
     * Any other failure is reported and the app exits.
     */
    @Override
    public void error(com.badlogic.gdx.assets.AssetDescriptor desc, Throwable t) {
        if (RPGFileHandleResolver.isAssetInExternalSound(desc.fileName)) {
            RPGAssetManager.LOG.info("Missing external sound: " + desc.fileName);
        } else if (RPGFileHandleResolver.isAssetInUIDynamic(desc.fileName)) {
            RPGAssetManager.LOG.info("Missing dynamic UI: " + desc.fileName);
        } else if (desc.type == com.badlogic.gdx.audio.Sound.class) {
            RPGAssetManager.LOG.info("Missing internal sound: " + desc.fileName);
        } else if (RPGFileHandleResolver.isAssetInWorldAdditional(desc.fileName)) {
            Gdx.app.error("RPGAssetManager", "Setting MISSING_ADDITIONAL flag for: " + desc.fileName);
            // An OutOfMemoryError does not set the flag, so the content is not marked as missing
            // for that error, while the report and restart still happen.
            if (!(t instanceof OutOfMemoryError)) {
                Preferences pref = Gdx.app.getPreferences("rpgPrefs");
                pref.putBoolean("missingAdditionalWorld", true);
                pref.flush();
            }
            RPG.app.getNativeAccess().handleSilentException(t);
            RPG.app.setShouldRestart(true);
        } else {
            RPG.app.getNativeAccess().handleSilentException(t);
            Gdx.app.exit();
        }
    }

    /**
     * Mask 0 asks the factory for a shader with no attributes.
     */
    public RPGShader getShader() {
        return this.getShader(0L);
    }

    /**
     * Each overload turns its attributes into a bit mask and passes it to shaderFactory, which
     * exists only when the manager was built with createShaders true.
     */
    public RPGShader getShader(long shaderMask) {
        return this.shaderFactory.createShader(shaderMask);
    }

    public RPGShader getShader(ShaderFactory.ShaderAttribute attrib1) {
        long shaderMask = ShaderFactory.getShaderMask(attrib1);
        return this.shaderFactory.createShader(shaderMask);
    }

    public RPGShader getShader(ShaderFactory.ShaderAttribute attrib1, ShaderFactory.ShaderAttribute attrib2) {
        long shaderMask = ShaderFactory.getShaderMask(attrib1, attrib2);
        return this.shaderFactory.createShader(shaderMask);
    }

    public RPGShader getShader(ShaderFactory.ShaderAttribute attrib1, ShaderFactory.ShaderAttribute attrib2,
            ShaderFactory.ShaderAttribute attrib3) {
        long shaderMask = ShaderFactory.getShaderMask(attrib1, attrib2, attrib3);
        return this.shaderFactory.createShader(shaderMask);
    }

    /**
     * Looks up the name under which the asset is stored, which is the resolved name, so unload
     * finds it through its first, unresolved check.
     */
    public synchronized <T> void unloadAsset(T asset) {
        String fileName = this.getAssetFileName(asset);
        if (fileName == null) {
            RPGAssetManager.LOG.error("Trying to unload asset that we can't find a filename for: " + asset);
        } else {
            this.unload(fileName);
        }
    }

    /**
     * Prints the loaded asset count and a timestamp, then the sorted listing.
     */
    public void printDiagnostics() {
        System.out.println("// Asset Diagnostics (" + this.getLoadedAssets() + ") at timestamp=" + System.currentTimeMillis());
        System.out.println(this.getSortedDiagnostics());
    }

    /**
     * Builds one line per asset, sorted by name, in the form "name, Type, refs: n, deps: [a,b,]".
     * Dependencies appear only when the asset has any.
     */
    public synchronized String getSortedDiagnostics() {
        StringBuffer buffer = new StringBuffer();
        com.badlogic.gdx.utils.Array<String> assets = this.getAssetNames();
        assets.sort();
        for (String asset : assets) {
            buffer.append(asset).append(", ");
            Class type = this.getAssetType(asset);
            com.badlogic.gdx.utils.Array<String> deps = this.getDependencies(asset);
            buffer.append(type.getSimpleName());
            buffer.append(", refs: ");
            buffer.append(this.getReferenceCount(asset));
            // getDependencies returns null for assets without dependencies, so the deps part is
            // left out for them.
            if (deps != null) {
                buffer.append(", deps: [");
                for (String dep : deps) {
                    buffer.append(dep).append(",");
                }
                buffer.append("]");
            }
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public synchronized <T> T get(String fileName) {
        return super.get(this.resolver.resolveToString(fileName));
    }

    @Override
    public synchronized <T> T get(String fileName, Class<T> type) {
        return super.get(this.resolver.resolveToString(fileName), type);
    }

    /** Queued or loading, not loaded yet (stock AssetManager has no isLoading of its own). */
    public synchronized boolean isLoading(String fileName) {
        // Both calls use the resolved name because load stores entries under it.
        String resolved = this.resolver.resolveToString(fileName);
        return super.contains(resolved) && !super.isLoaded(resolved);
    }

    @Override
    public synchronized boolean isLoaded(String fileName) {
        return super.isLoaded(this.resolver.resolveToString(fileName));
    }

    @Override
    public synchronized boolean isLoaded(String fileName, Class type) {
        return super.isLoaded(this.resolver.resolveToString(fileName), type);
    }

    /**
     * Estimates texture memory from the texture assets the manager holds. ETC1 and KTX data count
     * 0.5 bytes per texel and Pixmap or file data 4 bytes, so a 1024x1024 ETC1 texture adds 524288
     * and the same size in RGBA adds 4194304. Each term is converted back to int by the compound
     * assignment. Other data types are logged at debug level and add nothing.
     */
    public int getUsedTextureMemory() {
        int bytes = 0;
        for (String assetName : this.getAssetNames()) {
            if (this.getAssetType(assetName) == Texture.class) {
                Texture texture = this.get(assetName, Texture.class);
                // compressed textures count half a byte per texel
                if (texture.getTextureData() instanceof com.badlogic.gdx.graphics.glutils.ETC1TextureData) {
                    bytes += (texture.getWidth() * texture.getHeight()) * 0.5f;
                } else if (texture.getTextureData() instanceof KTXTextureData) {
                    bytes += (texture.getWidth() * texture.getHeight()) * 0.5f;
                } else if (texture.getTextureData() instanceof PixmapTextureData || texture.getTextureData() instanceof com.badlogic.gdx.graphics.glutils.FileTextureData) {
                    final int bytesPerTexel = 4;
                    bytes += (texture.getWidth() * texture.getHeight()) * (float) bytesPerTexel;
                } else {
                    RPGAssetManager.LOG.debug("Unknown texture file type: " + texture.getTextureData());
                }
            }
        }
        return bytes;
    }

    /**
     * Checks the file on disk through the resolver, independently of whether the manager has
     * loaded it.
     */
    public boolean assetExists(String fileName) {
        final com.badlogic.gdx.files.FileHandle resolvedFile = this.resolver.resolve(fileName);
        return resolvedFile.exists();
    }

    public com.badlogic.gdx.assets.loaders.FileHandleResolver getResolver() {
        return this.resolver;
    }

    /**
     * Same as loadIso with no loader parameters.
     */
    public <T> void loadIso(String fileName, Class<T> type) {
        this.loadIso(fileName, type, null);
    }

    /**
     * Reuses the name, type and parameters of the descriptor.
     */
    public void loadIso(com.badlogic.gdx.assets.AssetDescriptor desc) {
        this.loadIso(desc.fileName, desc.type, desc.params);
    }

    public <T> void loadIso(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        // While the additional world content is missing, such an asset is not queued. The
        // preference flag is flushed at once and a restart is requested, so callers must not
        // expect it in the manager.
        if (!this.hasWorldAdditional && RPGFileHandleResolver.isAssetInWorldAdditional(fileName)) {
            Preferences pref = Gdx.app.getPreferences("rpgPrefs");
            pref.putBoolean("missingAdditionalWorld", true);
            pref.flush();
            RPGAssetManager.LOG.error("Missing asset=" + fileName + ", forcing reboot and re-download");
            RPG.app.setShouldRestart(true);
        } else {
            this.load(fileName, type, parameter);
        }
    }

    /**
     * Maps a type to the placeholder used by getIso. Only TextureAtlas, Texture and SkeletonData
     * have one; any other type throws UnsupportedOperationException.
     */
    private <T> String getPlaceholderFilename(Class<T> type) {
        String fileName;
        if (type == com.badlogic.gdx.graphics.g2d.TextureAtlas.class) {
            fileName = "world/misc/Placeholder.atlas";
        } else if (type == Texture.class) {
            fileName = "world/misc/Placeholder.etc1";
        } else {
            if (type != SkeletonData.class) {
                throw new UnsupportedOperationException("No placeholders for class " + type);
            }
            fileName = "world/misc/placeholder.skel";
        }
        return fileName;
    }

    public void unloadParticleEffect(ParticleType particleName) {
        // The loaded check uses the bare name, under which loadParticleEffect stores the pool.
        // Pooled instances are drained before both entries are
        // unloaded.
        if (super.isLoaded(particleName.getName())) {
            // obtain takes pooled effects off the free list, so the loop ends once getFree reaches
            // zero. Effects still held by callers are not in the free list and are not disposed
            // here.
            com.badlogic.gdx.graphics.g2d.ParticleEffectPool effect = super.get(particleName.getName(), com.badlogic.gdx.graphics.g2d.ParticleEffectPool.class);
            while (effect.getFree() > 0) {
                effect.obtain().dispose();
            }
            // The .pb effect goes through the resolving unload, and the pool goes through the bare
            // name it was added under.
            this.unload(PARTICLES_PREFIX + particleName.getName() + ".pb");
            this.unload(particleName.getName());
        }
    }

    /**
     * Loads with FULL, blocking until the effect is ready.
     */
    public com.badlogic.gdx.graphics.g2d.ParticleEffectPool loadParticleEffect(ParticleType particleName) {
        return this.loadParticleEffect(particleName, AssetLoadType.FULL);
    }

    /**
     * Loads "world/particles/<name>.pb" with its atlas and wraps it in a pool stored under the
     * bare particle name, so later calls return the same pool without reloading. A pool that
     * cannot be created is logged and null is returned.
     */
    public com.badlogic.gdx.graphics.g2d.ParticleEffectPool loadParticleEffect(ParticleType particleName, AssetLoadType loadType) {
        final String name = particleName.getName();
        if (super.isLoaded(name)) {
            return super.get(name, com.badlogic.gdx.graphics.g2d.ParticleEffectPool.class);
        }
        final com.badlogic.gdx.files.FileHandle particleFile = this.resolver.resolve(PARTICLES_PREFIX + name + ".pb");
        // Only on desktop developer builds, the particles folder is listed to reject a .pb file
        // whose name matches only when case is ignored, because such a name fails on
        // case-sensitive file systems.
        if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop && BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            final com.badlogic.gdx.files.FileHandle root = (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) ? Gdx.files.local("./bin/" + this.resolver.resolveToString(PARTICLES_PREFIX)) : this.resolver.resolve(PARTICLES_PREFIX);
            for (com.badlogic.gdx.files.FileHandle file : root.list()) {
                if (file.name().equalsIgnoreCase(particleFile.name())) {
                    if (!file.name().equals(particleFile.name())) {
                        throw new IllegalArgumentException(String.format(Locale.US,
                                "ParticleType.%s does not have a valid .pb file (incorrect case)", particleName.getName()));
                    }
                }
            }
        }
        com.badlogic.gdx.graphics.g2d.ParticleEffectPool effect = null;
        final String atlasName = PARTICLES_PREFIX + ParticleType.getAtlasName(particleName);
        // The atlas name is resolved here because the effect loader receives it as given.
        if (loadType != AssetLoadType.NO_LOAD) {
            ParticleEffectLoader.ParticleEffectParameter params = new ParticleEffectLoader.ParticleEffectParameter();
            params.atlasFile = this.resolver.resolveToString(atlasName);
            this.load(particleFile.path(), ParticleEffect.class, params);
        }
        // LOAD_ONLY only queues, so no pool is created and null is returned; a later call with
        // FULL or NO_LOAD builds the pool.
        if (loadType == AssetLoadType.LOAD_ONLY) {
            return null;
        }
        // NO_LOAD skips this wait and needs the effect loaded already, otherwise get throws and
        // the catch returns null.
        if (loadType == AssetLoadType.FULL) {
            this.finishLoading();
        }
        try {
            ParticleEffect particleAtlas = this.get(particleFile.path(), ParticleEffect.class);
            // The pool starts with capacity 32 and keeps at most 64 free effects.
            effect = new com.badlogic.gdx.graphics.g2d.ParticleEffectPool(particleAtlas, 32, 64);
            this.addAsset(name, com.badlogic.gdx.graphics.g2d.ParticleEffectPool.class, effect);
        } catch (Exception exc) {
            // Any failure in get or pool creation leaves effect null for the caller.
            RPGAssetManager.LOG.error("Error loading partcile effect: " + particleFile);
        }
        return effect;
    }

    /**
     * Loads with FULL if needed and takes one effect from the pool; it returns null when the pool
     * could not be built. The caller returns the effect with free.
     */
    public com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect getParticleEffect(ParticleType particleName) {
        com.badlogic.gdx.graphics.g2d.ParticleEffectPool effect = loadParticleEffect(particleName);
        if (effect != null) {
            return effect.obtain();
        }
        return null;
    }

    /**
     * While the additional world content is missing, a world-additional name is swapped for the
     * type's placeholder, which has to be loaded already because loadIso never queues it. Types
     * without a placeholder throw.
     */
    public synchronized <T> T getIso(String fileName, Class<T> type) {
        if (!this.hasWorldAdditional && RPGFileHandleResolver.isAssetInWorldAdditional(fileName)) {
            fileName = this.getPlaceholderFilename(type);
        }
        return this.get(fileName, type);
    }

    /**
     * Follows the AssetLoadType pattern: the atlas is queued unless NO_LOAD, awaited only for
     * FULL, and LOAD_ONLY returns null before any sprite is built.
     */
    public RPGSprite loadSprite(String atlasLocator, String regionName, RotationType rot, AssetLoadType loadType) {
        if (loadType != AssetLoadType.NO_LOAD) {
            this.loadIso(atlasLocator, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
            if (loadType == AssetLoadType.FULL) {
                this.finishLoading();
            }
        }
        if (loadType == AssetLoadType.LOAD_ONLY) {
            return null;
        }
        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = this.getIso(atlasLocator, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = atlas.findRegion(regionName);
        // A missing region is an error here instead of a null sprite.
        if (region == null) {
            throw new GdxRuntimeException("Failed to find region " + regionName + " in atlas " + atlasLocator);
        }
        RPGSprite sprite = new RPGSprite(region);
        sprite.setRotationType(rot);
        sprite.setParentAtlas(atlas);
        return sprite;
    }

    /**
     * Frames are every region whose name matches the prefix, in atlas order, each shown for
     * frameRate seconds under the given play mode.
     */
    public RPGAnimatedSprite loadAnimation(String atlasLocator, String regionPrefix, RotationType rot, float frameRate,
            com.badlogic.gdx.graphics.g2d.Animation.PlayMode playMode, AssetLoadType loadType) {
        if (loadType != AssetLoadType.NO_LOAD) {
            this.loadIso(atlasLocator, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
            if (loadType == AssetLoadType.FULL) {
                this.finishLoading();
            }
        }
        if (loadType == AssetLoadType.LOAD_ONLY) {
            return null;
        }
        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = this.getIso(atlasLocator, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
        // findRegions returns an empty array when nothing matches, so the animation then has no
        // frames.
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion> regions = atlas.findRegions(regionPrefix);
        com.badlogic.gdx.graphics.g2d.Animation animation = new com.badlogic.gdx.graphics.g2d.Animation(frameRate, regions);
        animation.setPlayMode(playMode);
        RPGAnimatedSprite sprite = new RPGAnimatedSprite(animation);
        sprite.setRotationType(rot);
        sprite.setParentAtlas(atlas);
        return sprite;
    }

    /**
     * Queues the assets of every display part unless loadType is NO_LOAD or the data is the
     * NULL_DATA sentinel. Only data with at least one Spine part goes into the LRU cache. Returns
     * false only for LOAD_ONLY, which means the assets may not be ready yet; FULL waits for them
     * before returning true.
     */
    public boolean handleLoadDisplayData(DisplayData data, AssetLoadType loadType) {
        boolean ret = false;
        if (loadType != AssetLoadType.NO_LOAD && data != DisplayDataUtil.NULL_DATA) {
            this.loadDisplayData(data);
            boolean hasSpine = false;
            // The loop does not stop at the first match; one Spine part is enough to mark the
            // data.
            for (BaseDisplayData b : data.sortedDisplays) {
                if (b instanceof SpineDisplayData) {
                    hasSpine = true;
                }
            }
            if (hasSpine) {
                this.addToCache(data);
            }
        }
        // NO_LOAD returns true without waiting, on the assumption that the assets are already
        // loaded.
        if (loadType != AssetLoadType.LOAD_ONLY) {
            if (loadType == AssetLoadType.FULL) {
                this.finishLoading();
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Keeps LRU order: a hit is moved to the end. A miss at capacity first evicts the oldest entry
     * that is not loading, and if every entry is loading the data is not cached at all. A new
     * entry has its assets queued once more here through loadDisplayData.
     */
    private void addToCache(DisplayData data) {
        PerfStats.start("RPGAssetManager addToCache");
        // Lookup by identity, so equal but distinct DisplayData objects count as different
        // entries.
        int index = this.displayDataCache.indexOf(data, true);
        if (index != -1) {
            this.displayDataCache.removeIndex(index);
            this.displayDataCache.add(data);
        } else {
            // For example, with a limit of 15 and 15 entries whose first two are still loading,
            // the entry at index 2 is unloaded and removed before the new data is appended.
            if (this.displayDataCache.size >= RPGAssetManager.maxDisplayDataCacheSize) {
                boolean success = this.evictOldestFromCache();
                if (!success) {
                    return;
                }
            }
            this.displayDataCache.add(data);
            this.loadDisplayData(data);
        }
        PerfStats.end("RPGAssetManager addToCache");
    }

    /**
     * Scans from the front, the least recently used end, and unloads and removes the first entry
     * whose Spine assets are not loading; it returns false when all of them are.
     */
    private boolean evictOldestFromCache() {
        DisplayData cachedData;
        boolean success = false;
        for (int i = 0; i < this.displayDataCache.size; ++i) {
            cachedData = this.displayDataCache.get(i);
            if (!this.isSpineDataLoading(cachedData)) {
                this.unloadDisplayData(cachedData);
                this.displayDataCache.removeIndex(i);
                success = true;
                break;
            }
        }
        return success;
    }

    /**
     * Uses the same "<skeletonPath>_<atlasPath>" name that loadDisplayData queues skeletons under,
     * so the check finds those entries.
     */
    private boolean isSpineDataLoading(DisplayData data) {
        boolean ret = false;
        for (BaseDisplayData b : data.sortedDisplays) {
            if (b instanceof SpineDisplayData) {
                SpineDisplayData spine = (SpineDisplayData) b;
                if (this.isLoading(spine.skeletonPath + "_" + spine.atlasPath)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Shrinks the cache to the limit, for example after the limit was lowered. Candidates are
     * taken from the front and loading entries are skipped. With 18 entries and a limit of 15, the
     * first 3 non-loading entries are unloaded and removed.
     */
    public void cleanCache() {
        PerfStats.start("RPGAssetManager cleanCache");
        for (int i = 0; i < this.displayDataCache.size; ++i) {
            // The check counts entries already chosen, so the scan stops once enough are marked
            // even though they are still in the list.
            if (this.displayDataCache.size - this.toRemove.size <= RPGAssetManager.maxDisplayDataCacheSize) {
                break;
            }
            DisplayData cachedData = this.displayDataCache.get(i);
            if (!this.isSpineDataLoading(cachedData)) {
                this.toRemove.add(cachedData);
            }
        }
        // Removal happens after the scan so the indices used by the first loop stay valid.
        for (int j = 0; j < this.toRemove.size; ++j) {
            DisplayData data = this.toRemove.get(j);
            this.unloadDisplayData(data);
            this.displayDataCache.removeValue(data, true);
        }
        this.toRemove.clear();
        PerfStats.end("RPGAssetManager cleanCache");
    }

    /**
     * Unloads the same names loadDisplayData queues: the combined skeleton name for Spine parts
     * and the atlas path for static and animated parts.
     */
    public void unloadDisplayData(DisplayData data) {
        for (int i = 0; i < data.sortedDisplays.size; ++i) {
            BaseDisplayData d = data.sortedDisplays.get(i);
            if (d instanceof SpineDisplayData) {
                SpineDisplayData spine = (SpineDisplayData) d;
                String fileName = spine.skeletonPath + "_" + spine.atlasPath;
                this.unload(fileName);
            } else if (d instanceof StaticDisplayData) {
                StaticDisplayData staticData = (StaticDisplayData) d;

                this.unload(staticData.atlasPath);
            } else if (d instanceof AnimatedDisplayData) {
                AnimatedDisplayData animData = (AnimatedDisplayData) d;
                this.unload(animData.atlasPath);
            }
        }
    }

    /**
     * Spine parts are queued as SkeletonData under "<skeletonPath>_<atlasPath>" with the atlas and
     * scale passed as loader parameters; static and animated parts queue their atlas. All of it
     * goes through loadIso, so the world-additional gate applies.
     */
    private void loadDisplayData(DisplayData data) {
        for (int i = 0; i < data.sortedDisplays.size; ++i) {
            BaseDisplayData d = data.sortedDisplays.get(i);
            if (d instanceof SpineDisplayData) {
                SpineDisplayData spine = (SpineDisplayData) d;
                String fileName = spine.skeletonPath + "_" + spine.atlasPath;
                this.loadIso(fileName, SkeletonData.class,
                        new SkeletonDataLoader.SkeletonDataParameter(spine.atlasPath, spine.scale));
            } else if (d instanceof StaticDisplayData) {
                StaticDisplayData staticData = (StaticDisplayData) d;
                this.loadIso(staticData.atlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
            } else if (d instanceof AnimatedDisplayData) {
                AnimatedDisplayData animData = (AnimatedDisplayData) d;
                this.loadIso(animData.atlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
            }
        }
    }

    /**
     * Set this before loading world content, because loadIso and getIso read the flag on each
     * call.
     */
    public void setHasWorldAdditional(boolean hasWorldAdditional) {
        this.hasWorldAdditional = hasWorldAdditional;
        Gdx.app.log("RPGAssetManager", "hasWorldAdditional=" + hasWorldAdditional);
    }

    public boolean getHasWorldAdditional() {
        return this.hasWorldAdditional;
    }

    /**
     * Runs every particle type at a fixed 1/60 s step until each emitter reports completion,
     * recording the peak number of live particles and the step count. A type whose peak reaches 50
     * or more is printed to stderr and counted. The total is printed and shown in an ErrorWindow
     * that closes after 5 seconds.
     */
    public void testParticlePerf() {
        int errors = 0;
        float dt = 0.016666668f;
        for (ParticleType type : ParticleType.valuesCached()) {
            System.out.println("Testing: ParticleType." + type);
            com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect effect = this.getParticleEffect(type);
            effect.start();
            Set<com.badlogic.gdx.graphics.g2d.ParticleEmitter> doneParts = new HashSet<>();
            int maxActive = 0;
            int numSteps = 0;
            boolean complete;
            do {
                complete = true;
                int activeCount = 0;
                for (com.badlogic.gdx.graphics.g2d.ParticleEmitter part : effect.getEmitters()) {
                    if (!doneParts.contains(part)) {
                        part.update(dt);
                        activeCount += part.getActiveCount();
                        float percentDone = part.getPercentComplete();
                        // An emitter with zero duration counts as done after its first update, so
                        // it does not keep the loop running.
                        if (part.duration == 0.0f) {
                            percentDone = 1.0f;
                        }
                        if (percentDone != 1.0f) {
                            complete = false;
                        } else {
                            doneParts.add(part);
                        }
                    }
                }
                ++numSteps;
                maxActive = Math.max(maxActive, activeCount);
            } while (!complete);
            // 50 live particles is the limit between normal output and a counted problem.
            if (maxActive < 50) {
                System.out.println(type + " - maxActive:" + maxActive + ", numSteps" + numSteps);
            } else {
                System.err.println(type + " - maxActive:" + maxActive + ", numSteps" + numSteps);
                ++errors;
            }
            effect.free();
        }
        String result = "Particle tests complete, " + errors + " particles with high performance demands of "
                + ParticleType.values().length + " total particles";
        System.out.println("-----------------------------");
        System.out.println(result);
        new ErrorWindow(result, false, 5.0f).show();
    }
}
