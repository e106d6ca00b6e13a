/*
 * Turns logical asset paths into libGDX file handles, deciding for each path whether it ships
 * inside the app or lives in an external folder. resolve calls resolveToString, which strips
 * leading root and category folders, adds the compression/density folder for ui and world paths,
 * and, for non-internal assets, adds the external root and, with external assets off, a category
 * folder; results are cached per input path. The internal/external decision comes from
 * isAssetInternal, which combines path-substring rules for fonts, UI, sound and world assets with
 * the sound flag table and the set of internal unit types. definePrefixes must run before
 * resolving and again whenever its inputs change, because it rebuilds both prefixes and clears the
 * cache.
 */
package com.prirevik.rpg.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StringBuilder;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.AssetCategory;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assetupdate.CategoryUpdater;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RPGFileHandleResolver implements FileHandleResolver {

    private String                                  externalAssetPrefix;
    private String                                  compressionDensityPrefix;

    /**
     * Shared scratch builder for definePrefixes and resolveToString; each use resets its length
     * first, so contents never carry over between calls.
     */
    StringBuilder                                              sb                        = new StringBuilder();

    private static final String                     TAG                       = RPGFileHandleResolver.class.toString();
    private static final boolean                    VERBOSE_LOGGING           = false;
    private static final List<String>               ANDROID_FORMATS           = new ArrayList<>();
    private static final List<String>               IOS_FORMATS               = new ArrayList<>();
    /**
     * Maps each Sounds constant's basic file name to its internal flag, built once at class load;
     * if two sounds share a base name, the later constant's flag wins.
     */
    private static final ObjectMap<String, Boolean> SOUND_INTERNAL_MAP        = new ObjectMap<>();
    private static final Set<UnitType>              INTERNAL_UNITS            = ExternalContentHelper.getInternalUnits();
    /**
     * Keyed by the path as passed in, not the stripped one; entries stay valid only until
     * definePrefixes clears them.
     */
    private final ObjectMap<String, String>         resolveToStringCache      = new ObjectMap<>(1024);

    static {
        ANDROID_FORMATS.add("ogg");
        ANDROID_FORMATS.add("atlas");
        ANDROID_FORMATS.add("etc1");
        ANDROID_FORMATS.add("animdata");

        IOS_FORMATS.add("mp3");
        IOS_FORMATS.add("atlas");
        IOS_FORMATS.add("pvr");
        IOS_FORMATS.add("animdata");

        for (Sounds sound : Sounds.values())
            SOUND_INTERNAL_MAP.put(getBasicFileName(sound.getAsset()), sound.isInternal());
    }

    public RPGFileHandleResolver() {
        definePrefixes();
    }

    /**
     * Must be called again whenever compression, density or the resource folder changes; cached
     * results in resolveToStringCache are cleared here.
     */
    public void definePrefixes() {
        resolveToStringCache.clear();
        sb.setLength(0);
        sb.trimToSize();
        if (BuildOptions.USE_EXTERNAL_ASSETS) {
            if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
                sb.append(CategoryUpdater.getResourceFolder() + "/Assets/");
            } else {
                sb.append("Assets/");
            }
        } else {
            sb.append("assets/");
        }
        externalAssetPrefix = sb.toString();

        sb.setLength(0);
        sb.trimToSize();
        // Produces "<compression name>/<density name>/", which resolveToString puts in front of
        // stripped ui and world paths.
        sb.append(RPG.app.getCurrentAssetCompression(false).name()).append('/');
        sb.append(RPG.app.getCurrentAssetDensity(false).name()).append('/');
        compressionDensityPrefix = sb.toString();
    }

    /**
     * Returns the shared static list itself, so a change made by one caller is seen by every later
     * caller.
     */
    public static List<String> getAndroidFormats() {
        return ANDROID_FORMATS;
    }

    public static List<String> getIOSFormats() {
        return IOS_FORMATS;
    }

    /**
     * Removes at most one leading RPG segment, one Assets/ or assets/ root and, with external
     * assets off, one category folder, in that order; for example
     * "RPG/assets/UI_DYNAMIC/ui/a.atlas" becomes "ui/a.atlas". A leading RPG with no slash leaves
     * the path unchanged, since indexOf gives -1 and substring(0) keeps everything.
     */
    private String stripStartingFilepath(String assetPath) {
        // Strip RPG folder prefixing the assetPath
        if (assetPath.startsWith("RPG"))
            assetPath = assetPath.substring(assetPath.indexOf("/") + 1);

        // Strip Assets/ folder prefixing the assetPath
        if (assetPath.startsWith("Assets/"))
            assetPath = assetPath.substring("Assets/".length());

        // Strip assets/ folder prefixing the assetPath
        else if (assetPath.startsWith("assets/"))
            assetPath = assetPath.substring("assets/".length());

        // Category folders are only stripped when BuildOptions.USE_EXTERNAL_ASSETS is false
        if (!BuildOptions.USE_EXTERNAL_ASSETS) {
            // Strip WORLD_ADDITIONAL folder prefixing the assetPath
            if (assetPath.startsWith(AssetCategory.WORLD_ADDITIONAL.name()))
                assetPath = assetPath.substring(AssetCategory.WORLD_ADDITIONAL.name().length() + 1);

            // Strip UI_DYNAMIC folder prefixing the assetPath
            else if (assetPath.startsWith(AssetCategory.UI_DYNAMIC.name()))
                assetPath = assetPath.substring(AssetCategory.UI_DYNAMIC.name().length() + 1);
        }

        return assetPath;
    }

    /**
     * Example with external assets off: "world/env/Ch3_x.atlas" matches no internal rule but hits
     * the generic env/ branch of isAssetInWorld, so it resolves to "assets/WORLD_ADDITIONAL/" +
     * compressionDensityPrefix + "world/env/Ch3_x.atlas".
     */
    public String resolveToString(String assetPath) {
        String ret = resolveToStringCache.get(assetPath);
        if (ret == null) {
            // Get the isolated assetPath
            ret = stripStartingFilepath(assetPath);

            // A plain prefix test, so any stripped path beginning with these letters gets the
            // compression/density folder, not only the ui/ and world/ folders.
            if (ret.startsWith("ui") || ret.startsWith("world")) {
                // Add the prefix of the compression and density folders to the assetPath
                sb.setLength(0);
                sb.trimToSize();
                sb.append(compressionDensityPrefix);
                sb.append(ret);
                ret = sb.toString();
            }

            // Classified on the prefixed path, while the category checks below use the original
            // assetPath.
            boolean isAssetInternal = isAssetInternal(ret);
            if (!isAssetInternal) {
                sb.setLength(0);
                sb.trimToSize();
                // Add the prefix that goes before the assetPath
                if (BuildOptions.USE_EXTERNAL_ASSETS || !isAssetInExternalSound(assetPath))
                    sb.append(externalAssetPrefix);

                if (!BuildOptions.USE_EXTERNAL_ASSETS) {
                    // Add the name of the folder that comes before the assetPath when the asset should load from WORLD_ADDITIONAL
                    if (isAssetInWorldAdditional(assetPath)) {
                        sb.append(AssetCategory.WORLD_ADDITIONAL.name());
                        sb.append('/');
                    }

                    // Add the name of the folder that comes before the assetPath when the asset should load from UI_DYNAMIC
                    else if (isAssetInUIDynamic(assetPath)) {
                        sb.append(AssetCategory.UI_DYNAMIC.name());
                        sb.append('/');
                    }

                    // External sounds load from the sound_external/ogg/ folder
                    else if (isAssetInExternalSound(assetPath))
                        ret = ret.replace("sound/", "sound_external/ogg/");
                }

                // Add the barebones assetPath onto the builder
                sb.append(ret);
                ret = sb.toString();
            }

            // Internal and external results are both cached, so repeated loads skip stripping and
            // classification.
            resolveToStringCache.put(assetPath, ret);
        }
        return ret;
    }

    @Override
    public FileHandle resolve(String assetPath) {
        String resolved = resolveToString(assetPath);

        if (isAssetInternal(resolved))
            return Gdx.files.internal(resolved);
        if (BuildOptions.USE_EXTERNAL_ASSETS) {
            if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
                return Gdx.files.absolute(resolved);
            } else {
                return Gdx.files.local(resolved);
            }
        }
        return Gdx.files.local(resolved);
    }

    /**
     * Decides whether a units/ or particles/ asset belongs to a type in INTERNAL_UNITS. Skin paths
     * and paths without a file name count as external; wraith files follow CRIMSON_WITCH and
     * projectiles/Generic follows NPC_WILDLING_ARCHER; any other name is mapped to a UnitType, and
     * names mapping to none are logged and treated as external.
     */
    private static boolean isAssetInternalUnit(String assetFilepathFromRoot) {
        // Skin assets are never treated as internal unit assets
        if (assetFilepathFromRoot.toLowerCase(Locale.US).contains("skin"))
            return false;

        String baseFilename = getBasicFileName(assetFilepathFromRoot);
        if (baseFilename == null || baseFilename.equals(""))
            return false;

        if (INTERNAL_UNITS.contains(UnitType.CRIMSON_WITCH) && baseFilename.contains("wraith"))
            return true;
        if (INTERNAL_UNITS.contains(UnitType.NPC_WILDLING_ARCHER) && assetFilepathFromRoot.contains("projectiles/Generic"))
            return true;
        UnitType unitType = getUnitTypeFromSimpleFileName(baseFilename);
        if (unitType == null) {
            System.out.println("ERROR: no unit for assetPath: " + assetFilepathFromRoot);
            return false;
        }

        return INTERNAL_UNITS.contains(unitType);
    }

    /**
     * Returns the text between the last slash and the last dot, e.g.
     * "world/units/HeroFoo_idle.atlas" gives "HeroFoo_idle". A path ending in a slash has no name,
     * so it logs an error and returns null, which callers must check.
     */
    private static String getBasicFileName(String assetFilepathFromRoot) {
        int nameEnd = assetFilepathFromRoot.lastIndexOf(".");
        if (nameEnd == -1)
            nameEnd = assetFilepathFromRoot.length() - 1;
        int nameStart = assetFilepathFromRoot.lastIndexOf("/") + 1;

        String ret;
        if (nameStart >= assetFilepathFromRoot.length()) {
            System.out.println("ERROR: path \"" + assetFilepathFromRoot + "\" is not a file");
            ret = null;
        } else {
            ret = assetFilepathFromRoot.substring(nameStart, nameEnd);
        }

        return ret;
    }

    /**
     * Names starting upper case lose everything from the first underscore and are turned from
     * camel case into lower snake case; then one hero_, monster_ or bosspit_ prefix and all digits
     * are removed. Example: "HeroVultureDragon2_idle" becomes "HeroVultureDragon2",
     * "hero_vulture_dragon2", then "vulture_dragon". charAt(0) needs a non-empty name, which
     * isAssetInternalUnit checks beforehand.
     */
    private static UnitType getUnitTypeFromSimpleFileName(String baseFilename) {
        String simpleFilename;
        if (Character.isUpperCase(baseFilename.charAt(0))) {
            // Drop everything after the first underscore and convert camel case to snake case
            simpleFilename = baseFilename.replaceFirst("_(.*)", "").replaceAll("([a-z])([A-Z]+)", "$1_$2").toLowerCase(Locale.US);
        } else {
            simpleFilename = baseFilename;
        }
        simpleFilename = simpleFilename.replaceFirst("(hero|monster|bosspit)_", "");
        simpleFilename = simpleFilename.replaceAll("[0-9]+", "");
        // The explicit name map is tried first; only on a miss is the key upper-cased and matched
        // against UnitType constant names, giving null when neither matches.
        UnitType unitType = AssetNameMapping.UNIT_NAME_MAP.get(simpleFilename);
        if (unitType == null) {
            unitType = CommonUtils.tryValueOf(UnitType.class, simpleFilename.toUpperCase(Locale.US), null);
            if (unitType == null) {
                unitType = null;
            }
        }
        return unitType;
    }

    /**
     * True when the path contains assetName not followed by a unit or skin subfolder in either
     * capitalisation; particles/heroProgression therefore fails here and is matched separately in
     * isAssetInWorld.
     */
    private static boolean isNonUnitInternalResource(String assetName, String assetFilepathFromRoot) {
        return assetFilepathFromRoot.contains(assetName) && !assetFilepathFromRoot.contains(assetName + "/bosspit") && !assetFilepathFromRoot.contains(assetName + "/Bosspit")
                && !assetFilepathFromRoot.contains(assetName + "/hero") && !assetFilepathFromRoot.contains(assetName + "/Hero") && !assetFilepathFromRoot.contains(assetName + "/monster")
                && !assetFilepathFromRoot.contains(assetName + "/Monster") && !assetFilepathFromRoot.contains(assetName + "/skin") && !assetFilepathFromRoot.contains(assetName + "/Skin");
    }

    /**
     * A path outside ui/ returns false for both values of getInternal, so the internal and
     * external queries are not complements.
     */
    private static boolean isAssetInUI(boolean getInternal, String assetPath) {
        if (assetPath.contains("ui/external")) {
            if (!getInternal)
                return true;
            return false;
        } else if (assetPath.contains("ui/")) {
            return getInternal;
        }

        // If it's skipped over here in both, then it doesn't matter what getInternal is
        return false;
    }

    /**
     * Only sound paths whose base name appears in SOUND_INTERNAL_MAP are classified; an unknown
     * sound name answers false to both the internal and the external query.
     */
    private static boolean isAssetInSound(boolean getInternal, String assetPath) {
        if (assetPath.contains("sound/") || assetPath.contains("sound_external/")) {
            String baseFilename = getBasicFileName(assetPath);
            // getBasicFileName returns null for paths that are not files, so check before looking up the flag
            return baseFilename != null && SOUND_INTERNAL_MAP.containsKey(baseFilename) && getInternal == SOUND_INTERNAL_MAP.get(baseFilename).booleanValue();
        }
        return false;
    }

    /**
     * The first matching rule decides: Ch1_, Ch2_ and Main environment folders are internal, any
     * other env/ folder is external, misc and non-unit particles are internal, and units or
     * particles are then decided per unit type. Paths matching none return false either way.
     */
    private static boolean isAssetInWorld(boolean getInternal, String assetPath) {
        for (int i = 1; i <= 2; i++) {
            if (assetPath.contains("env/Ch" + i + "_"))
                return getInternal;
        }
        if (assetPath.contains("env/Main"))
            return getInternal;
        if (!assetPath.contains("env/Main") && assetPath.contains("env/"))
            return !getInternal;

        // Shared misc and non-unit particle assets are internal
        if (assetPath.contains("misc/") || isNonUnitInternalResource("particles", assetPath) || assetPath.contains("particles/heroProgression"))
            return getInternal;

        // Since isAssetInternalUnit returns false for unknown units, their assets count as
        // external here.
        if ((assetPath.contains("units/") || assetPath.contains("particles/")) && getInternal == isAssetInternalUnit(assetPath))
            return true;

        return false;
    }

    /**
     * An asset is internal when any of the four rules claims it; everything else resolves as
     * external.
     */
    public static boolean isAssetInternal(String assetPath) {
        // Fonts are always internal
        if (assetPath.contains("fonts/") || isAssetInUI(true, assetPath) || isAssetInSound(true, assetPath) || isAssetInWorld(true, assetPath))
            return true;

        return false;
    }

    /**
     * Passes getInternal false, so only paths a world rule explicitly marks external answer true.
     */
    public static boolean isAssetInWorldAdditional(String assetPath) {
        return isAssetInWorld(false, assetPath);
    }

    public static boolean isAssetInExternalSound(String assetPath) {
        return isAssetInSound(false, assetPath);
    }

    public static boolean isAssetInUIDynamic(String assetPath) {
        return isAssetInUI(false, assetPath);
    }

    /**
     * Returns one representative path per category: ExternalContentHelper's last unit asset path
     * for WORLD_ADDITIONAL, a fixed atlas for UI_DYNAMIC, the last Sounds constant's asset for
     * SOUND, and null for any other category.
     */
    public static String getSingleExternalPath(AssetCategory category) {
        String path;
        if (category == AssetCategory.WORLD_ADDITIONAL)
            path = ExternalContentHelper.getLastUnitAssetPath();
        else if (category == AssetCategory.UI_DYNAMIC)
            path = "ui/external_skins.atlas";
        else if (category == AssetCategory.SOUND) {
            Sounds[] sounds = Sounds.values();
            path = sounds[sounds.length - 1].getAsset();
        } else
            path = null;

        return path;
    }
}
