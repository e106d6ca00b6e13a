/*
 * Holds a fixed table of screen profiles, each a map from the string keys declared at the top to
 * Float values, and registers most of them under display names in devices. The static initializer
 * fills everything once, when the class loads, and the maps stay public and mutable afterwards.
 * Because every value is a Float, the iOS marker is stored as 1f, and a key a profile does not
 * define simply has no entry.
 */
package com.prirevik.rpg.util;

import java.util.HashMap;
import java.util.Map;

public class TestDevices {
    /**
     * Keys shared by every profile map. Readers should use these constants rather than literals so
     * that lookups match what the initializer stored.
     */
    public static final String DENSITY = "density";
    public static final String PPIX = "ppix";
    public static final String PPIY = "ppiy";
    public static final String TARGET_DENSITY = "targetDensity";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String UNITS_PER_PIXEL = "units_per_pixel";
    /**
     * Only the iPhone and iPad profiles carry this key, always as 1f. For any other profile get
     * returns null, so a reader must check that the key is present before unboxing the result.
     */
    public static final String IS_IOS = "iOSClient";

    /**
     * DESKTOP stores only WIDTH and HEIGHT, so reading DENSITY or PPIX from it yields null.
     */
    public static final Map<String, Float> DESKTOP = new HashMap<String, Float>();
    public static final Map<String, Float> S2 = new HashMap<String, Float>();
    public static final Map<String, Float> S3 = new HashMap<String, Float>();
    public static final Map<String, Float> S4 = new HashMap<String, Float>();
    public static final Map<String, Float> S5 = new HashMap<String, Float>();
    /**
     * NEXUS_10 is the only profile with UNITS_PER_PIXEL. Neither it nor DESKTOP is put into
     * devices, so both can be reached only through these fields.
     */
    public static final Map<String, Float> NEXUS_10 = new HashMap<String, Float>();
    public static final Map<String, Float> DROID3 = new HashMap<String, Float>();
    public static final Map<String, Float> HTC_ONE_X = new HashMap<String, Float>();
    public static final Map<String, Float> GALAXY_NOTE_10 = new HashMap<String, Float>();
    public static final Map<String, Float> GALAXY_NEXUS = new HashMap<String, Float>();
    public static final Map<String, Float> DROID_RAZR = new HashMap<String, Float>();
    public static final Map<String, Float> MOTO_X = new HashMap<String, Float>();
    public static final Map<String, Float> KINDLE_FIRE = new HashMap<String, Float>();
    public static final Map<String, Float> IPHONE_4 = new HashMap<String, Float>();
    public static final Map<String, Float> IPHONE_5 = new HashMap<String, Float>();
    public static final Map<String, Float> IPHONE_6 = new HashMap<String, Float>();
    public static final Map<String, Float> IPAD_2 = new HashMap<String, Float>();
    public static final Map<String, Float> IPAD_3 = new HashMap<String, Float>();
    public static final Map<String, Float> IPAD_MINI = new HashMap<String, Float>();
    public static final Map<String, Float> CAPTURE_2560x1440 = new HashMap<String, Float>();
    public static final Map<String, Float> CAPTURE_1920x1080 = new HashMap<String, Float>();
    public static final Map<String, Float> CAPTURE_1280x720 = new HashMap<String, Float>();
    public static final Map<String, Float> NEXUS_7 = new HashMap<String, Float>();
    public static final Map<String, Float> NEXUS_7_V2 = new HashMap<String, Float>();
    public static final Map<String, Float> Q8H_TABLET = new HashMap<String, Float>();
    public static final Map<String, Float> RCA_7_TABLET = new HashMap<String, Float>();
    public static final Map<String, Float> TEMP_DEVICE = new HashMap<String, Float>();

    /**
     * Maps display names to profiles. Being a HashMap, it does not keep the initializer's
     * insertion order, so code that lists its keys sees them in hash order. Putting a name that is
     * already present replaces the earlier profile.
     */
    public static final Map<String, Map<String, Float>> devices = new HashMap<String, Map<String, Float>>();

    static {
        // Add devices to map.
        devices.put("S2", S2);
        devices.put("S3", S3);
        devices.put("S4", S4);
        // The display name string, parenthetical included, is the exact lookup key. For example,
        // devices.get("S3").get(WIDTH) yields 1280f, while a misspelled name gets null from the
        // outer map.
        devices.put("S5 (4k req)", S5);
        devices.put("Droid3", DROID3);
        devices.put("HTC One X", HTC_ONE_X);
        devices.put("Galaxy Note 10", GALAXY_NOTE_10);
        devices.put("Galaxy Nexus", GALAXY_NEXUS);
        devices.put("Droid Razr", DROID_RAZR);
        devices.put("Moto X", MOTO_X);
        devices.put("Kindle Fire", KINDLE_FIRE);
        devices.put("iPhone 4, iPod Touch 4", IPHONE_4);
        devices.put("iPhone 5, iPod Touch 5", IPHONE_5);
        devices.put("iPhone 6, iPod Touch 6", IPHONE_6);
        devices.put("iPad 2", IPAD_2);
        devices.put("iPad 3, 4, Air, Mini 2", IPAD_3);
        devices.put("iPad Mini", IPAD_MINI);
        devices.put("Screen Capture - 2560x1440", CAPTURE_2560x1440);
        devices.put("Screen Capture - 1920x1080", CAPTURE_1920x1080);
        devices.put("Screen Capture - 1280x720", CAPTURE_1280x720);
        devices.put("Nexus 7", NEXUS_7);
        devices.put("Nexus 7 v2", NEXUS_7_V2);
        devices.put("Q8H 7' Tablet", Q8H_TABLET);
        devices.put("RCA 7' Tablet", RCA_7_TABLET);
        devices.put("Temp", TEMP_DEVICE);

        // In every profile WIDTH is larger than HEIGHT, so all entries describe a landscape size.
        DESKTOP.put(WIDTH, 1280f);
        DESKTOP.put(HEIGHT, 720f);

        // PPIX and PPIY are kept separately because the two axes can differ; here they are 217.714
        // and 218.495.
        S2.put(WIDTH, 800f);
        S2.put(HEIGHT, 480f);
        S2.put(DENSITY, 1.5f);
        S2.put(PPIX, 217.714f);
        S2.put(PPIY, 218.495f);
        // 1280x720 320 dpi
        S3.put(WIDTH, 1280f);
        S3.put(HEIGHT, 720f);
        S3.put(DENSITY, 2.0f);
        S3.put(PPIX, 304.800f);
        S3.put(PPIY, 306.717f);
        // 1920x1080 xxhdpi (density reported as 3.0)
        S4.put(WIDTH, 1920f);
        S4.put(HEIGHT, 1080f);
        S4.put(DENSITY, 3.0f);
        // PPIX is not a fixed multiple of DENSITY: S3 gives 304.8 / 2.0 = 152.4, while S4 gives
        // 442.451 / 3.0 ≈ 147.5. Code that needs the per-axis figures must read PPIX and PPIY
        // rather than derive them from DENSITY.
        S4.put(PPIX, 442.451f);
        S4.put(PPIY, 439.351f);
        // TARGET_DENSITY appears only on S4, S5, NEXUS_7, Q8H_TABLET, RCA_7_TABLET and
        // TEMP_DEVICE. It can sit below DENSITY (S4: 2.0 against 3.0), equal it (RCA: 1.0 and 1.0)
        // or exceed it (NEXUS_7: 2.0 against 1.33), so readers must not assume a direction.
        S4.put(TARGET_DENSITY, 2.0f);
        S5.put(WIDTH, 1920f);
        S5.put(HEIGHT, 1080f);
        S5.put(DENSITY, 3.0f);
        S5.put(PPIX, 432f);
        S5.put(PPIY, 432f);
        S5.put(TARGET_DENSITY, 2.0f);
        // 2560x1600 299 ppi
        NEXUS_10.put(WIDTH, 2560f);
        NEXUS_10.put(HEIGHT, 1600f);
        NEXUS_10.put(DENSITY, 2.0f);
        NEXUS_10.put(PPIX, 299f);
        NEXUS_10.put(PPIY, 299f);
        // This value is 2.0 and occurs in no other profile, so a reader of UNITS_PER_PIXEL gets
        // null for every other device.
        NEXUS_10.put(UNITS_PER_PIXEL, 2.0f);
        // 960x540 240dpi
        DROID3.put(WIDTH, 960f);
        DROID3.put(HEIGHT, 540f);
        DROID3.put(DENSITY, 1.5f);
        DROID3.put(PPIX, 274.320f);
        DROID3.put(PPIY, 273.978f);
        // 1280x720 xhdpi
        HTC_ONE_X.put(WIDTH, 1280f);
        HTC_ONE_X.put(HEIGHT, 720f);
        HTC_ONE_X.put(DENSITY, 2.0f);
        HTC_ONE_X.put(PPIX, 345.057f);
        HTC_ONE_X.put(PPIY, 342.232f);
        GALAXY_NOTE_10.put(WIDTH, 1280f);
        GALAXY_NOTE_10.put(HEIGHT, 752f);
        GALAXY_NOTE_10.put(DENSITY, 1.0f);
        GALAXY_NOTE_10.put(PPIX, 149.825f);
        GALAXY_NOTE_10.put(PPIY, 150.519f);
        // 1196x720 xhdpi
        GALAXY_NEXUS.put(WIDTH, 1196f);
        GALAXY_NEXUS.put(HEIGHT, 720f);
        GALAXY_NEXUS.put(DENSITY, 2.0f);
        GALAXY_NEXUS.put(PPIX, 315.310f);
        GALAXY_NEXUS.put(PPIY, 318.745f);
        DROID_RAZR.put(WIDTH, 960f);
        DROID_RAZR.put(HEIGHT, 540f);
        DROID_RAZR.put(DENSITY, 1.5f);
        DROID_RAZR.put(PPIX, 368.060f);
        DROID_RAZR.put(PPIY, 365.225f);
        MOTO_X.put(WIDTH, 1280f);
        MOTO_X.put(HEIGHT, 720f);
        MOTO_X.put(DENSITY, 2.0f);
        MOTO_X.put(PPIX, 316f);
        MOTO_X.put(PPIY, 316f);
        KINDLE_FIRE.put(WIDTH, 1024f);
        KINDLE_FIRE.put(HEIGHT, 600f);
        KINDLE_FIRE.put(DENSITY, 1.5f);
        KINDLE_FIRE.put(PPIX, 164.618f);
        KINDLE_FIRE.put(PPIY, 165.652f);
        IPHONE_4.put(WIDTH, 960f);
        IPHONE_4.put(HEIGHT, 640f);
        IPHONE_4.put(DENSITY, 2.0f);
        IPHONE_4.put(PPIX, 326f);
        IPHONE_4.put(PPIY, 326f);
        IPHONE_4.put(IS_IOS, 1f);
        IPHONE_5.put(WIDTH, 1136f);
        IPHONE_5.put(HEIGHT, 640f);
        IPHONE_5.put(DENSITY, 2.0f);
        IPHONE_5.put(PPIX, 326f);
        IPHONE_5.put(PPIY, 326f);
        IPHONE_5.put(IS_IOS, 1f);
        IPHONE_6.put(WIDTH, 1334f);
        IPHONE_6.put(HEIGHT, 750f);
        IPHONE_6.put(DENSITY, 2.0f);
        IPHONE_6.put(PPIX, 326f);
        IPHONE_6.put(PPIY, 326f);
        IPHONE_6.put(IS_IOS, 1f);
        IPAD_2.put(WIDTH, 1024f);
        IPAD_2.put(HEIGHT, 768f);
        IPAD_2.put(DENSITY, 1.0f);
        IPAD_2.put(PPIX, 132f);
        IPAD_2.put(PPIY, 132f);
        IPAD_2.put(IS_IOS, 1f);
        IPAD_3.put(WIDTH, 1024f);
        IPAD_3.put(HEIGHT, 768f);
        IPAD_3.put(DENSITY, 2.0f);
        IPAD_3.put(PPIX, 264f);
        IPAD_3.put(PPIY, 264f);
        IPAD_3.put(IS_IOS, 1f);
        IPAD_MINI.put(WIDTH, 1024f);
        IPAD_MINI.put(HEIGHT, 768f);
        IPAD_MINI.put(DENSITY, 1.0f);
        IPAD_MINI.put(PPIX, 163f);
        IPAD_MINI.put(PPIY, 163f);
        IPAD_MINI.put(IS_IOS, 1f);
        CAPTURE_2560x1440.put(WIDTH, 2560f);
        CAPTURE_2560x1440.put(HEIGHT, 1440f);
        CAPTURE_2560x1440.put(DENSITY, 2.0f);
        CAPTURE_2560x1440.put(PPIX, 300f);
        CAPTURE_2560x1440.put(PPIY, 300f);
        CAPTURE_1920x1080.put(WIDTH, 1640f);
        CAPTURE_1920x1080.put(HEIGHT, 900f);
        CAPTURE_1920x1080.put(DENSITY, 2.0f);
        CAPTURE_1920x1080.put(PPIX, 300f);
        CAPTURE_1920x1080.put(PPIY, 300f);
        CAPTURE_1280x720.put(WIDTH, 1280f);
        CAPTURE_1280x720.put(HEIGHT, 720f);
        CAPTURE_1280x720.put(DENSITY, 2.0f);
        CAPTURE_1280x720.put(PPIX, 300f);
        CAPTURE_1280x720.put(PPIY, 300f);
        NEXUS_7.put(WIDTH, 1280f);
        NEXUS_7.put(HEIGHT, 736f);
        // NEXUS_7 and Q8H_TABLET hold identical values (1280 by 736, density 1.33, 216 on both
        // axes, target 2.0), so lookups under either name return the same numbers.
        NEXUS_7.put(DENSITY, 1.33f);
        NEXUS_7.put(PPIX, 216f);
        NEXUS_7.put(PPIY, 216f);
        NEXUS_7.put(TARGET_DENSITY, 2.0f);
        NEXUS_7_V2.put(WIDTH, 1536f);
        NEXUS_7_V2.put(HEIGHT, 960f);
        NEXUS_7_V2.put(DENSITY, 2.0f);
        NEXUS_7_V2.put(PPIX, 323f);
        NEXUS_7_V2.put(PPIY, 323f);
        Q8H_TABLET.put(WIDTH, 1280f);
        Q8H_TABLET.put(HEIGHT, 736f);
        Q8H_TABLET.put(DENSITY, 1.33f);
        Q8H_TABLET.put(PPIX, 216f);
        Q8H_TABLET.put(PPIY, 216f);
        Q8H_TABLET.put(TARGET_DENSITY, 2.0f);
        RCA_7_TABLET.put(WIDTH, 1024f);
        RCA_7_TABLET.put(HEIGHT, 552f);
        RCA_7_TABLET.put(DENSITY, 1.0f);
        RCA_7_TABLET.put(PPIX, 168f);
        // The 9-unit gap between PPIX 168 and PPIY 177 is the widest difference between the two
        // axes in any profile.
        RCA_7_TABLET.put(PPIY, 177f);
        RCA_7_TABLET.put(TARGET_DENSITY, 1.0f);
        TEMP_DEVICE.put(WIDTH, 1280f);
        TEMP_DEVICE.put(HEIGHT, 720f);
        TEMP_DEVICE.put(DENSITY, 2f);
        TEMP_DEVICE.put(PPIX, 305f);
        TEMP_DEVICE.put(PPIY, 305f);
        // Here TARGET_DENSITY (3) is higher than DENSITY (2), the largest upward step of any
        // profile that defines the key.
        TEMP_DEVICE.put(TARGET_DENSITY, 3f);
    }
}
