package com.prirevik.common.util;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.prirevik.common.parse.CodeLocation;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the whole program: packing of the values the grunt messages carry (numbers
 * little-endian, so the int 42 is the bytes 42 0 0 0 that mark the V1 layout), enum look-ups, and
 * where the code runs.
 */
public final class CommonUtils {

    public static void packInt(OutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }

    public static int unpackInt(InputStream in) throws IOException {
        return readByte(in) | readByte(in) << 8 | readByte(in) << 16 | readByte(in) << 24;
    }

    /**
     * A count written with packInt. It is not checked: a negative count reads as an empty list.
     */
    public static int unpackSize(InputStream in) throws IOException {
        return unpackInt(in);
    }

    public static void packLong(OutputStream out, long value) throws IOException {
        packInt(out, (int) value);
        packInt(out, (int) (value >>> 32));
    }

    public static long unpackLong(InputStream in) throws IOException {
        long low = unpackInt(in) & 0xFFFFFFFFL;
        return low | (long) unpackInt(in) << 32;
    }

    public static void packFloat(OutputStream out, float value) throws IOException {
        packInt(out, Float.floatToIntBits(value));
    }

    public static float unpackFloat(InputStream in) throws IOException {
        return Float.intBitsToFloat(unpackInt(in));
    }

    public static void packDouble(OutputStream out, double value) throws IOException {
        packLong(out, Double.doubleToLongBits(value));
    }

    public static double unpackDouble(InputStream in) throws IOException {
        return Double.longBitsToDouble(unpackLong(in));
    }

    public static void packBoolean(OutputStream out, boolean value) throws IOException {
        out.write(value ? 1 : 0);
    }

    public static boolean unpackBoolean(InputStream in) throws IOException {
        return readByte(in) != 0;
    }

    /**
     * The UTF-8 byte count as an int, then the bytes.
     */
    public static void packString(OutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        packInt(out, bytes.length);
        out.write(bytes);
    }

    public static String unpackString(InputStream in) throws IOException {
        return unpackString(in, Integer.MAX_VALUE);
    }

    /**
     * Throws an IOException when the byte count is negative, above maxLength or above what is left
     * to read.
     */
    public static String unpackString(InputStream in, int maxLength) throws IOException {
        int length = unpackInt(in);
        if (length < 0 || length > maxLength || length > in.available()) {
            throw new IOException("Bad string length " + length);
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) readByte(in);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    /**
     * The constant of the given name, or defaultValue when the name is null or names no constant.
     */
    public static <T extends Enum<T>> T tryValueOf(Class<T> type, String name, T defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * The constant with the given ordinal, or defaultValue when there is none.
     */
    public static <T extends Enum<T>> T fromOrdinal(Class<T> type, int ordinal, T defaultValue) {
        T[] values = type.getEnumConstants();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : defaultValue;
    }

    public static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> getEntriesSortedByValue(Map<K, V> map,
            boolean ascending) {
        List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
        Comparator<Map.Entry<K, V>> byValue = new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
                return a.getValue().compareTo(b.getValue());
            }
        };
        Collections.sort(entries, ascending ? byValue : Collections.reverseOrder(byValue));
        return entries;
    }

    /**
     * The game's code ships inside the program; nothing loads it from the updater's folder.
     */
    public static CodeLocation getCodeLocation() {
        return CodeLocation.INTERNAL;
    }

    /**
     * The client is the side that runs a libGDX application; the server code has none.
     */
    public static boolean isOnClient() {
        return Gdx.app != null;
    }

    public static boolean isOnServer() {
        return !isOnClient();
    }

    public static boolean isOnAndroid() {
        return isOnClient() && Gdx.app.getType() == ApplicationType.Android;
    }
}
