package com.prirevik.common.util;

/**
 * Enum look-up by name for the stats and settings readers.
 */
public final class EnumUtils {

    /**
     * The constant of the given name, or defaultValue when the name is null or names no constant.
     */
    public static <T extends Enum<T>> T tryValueOf(Class<T> type, String name, T defaultValue) {
        return CommonUtils.tryValueOf(type, name, defaultValue);
    }
}
