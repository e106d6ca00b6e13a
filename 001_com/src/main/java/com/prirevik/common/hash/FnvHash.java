/*
 * Computes a 64-bit hash of a byte array. Starting from a value fixed once at class load, each
 * byte is xored in and the running value is multiplied by a constant, with overflow wrapping.
 */
package com.prirevik.common.hash;

public final class FnvHash {
    private static final long seedHash;
    /**
     * This must stay declared above the static block, because that block reads it and static
     * initializers run in textual order.
     */
    private static final byte[] seedBytes = { 99, 104, 111, 110, 103, 111, 32, 60, 76, 97, 110, 100, 111, 110, 32, 67,
            117, 114, 116, 32, 78, 111, 108, 108, 62, 32, 47, 92, 46, 46, 47, 92 };

    @Deprecated
    public static long hash(byte[] data) {
        long v = seedHash;
        for (byte b : data) {
            v = v ^ b;
            v = v * 1099511628211L;
        }
        return v;
    }

    // The starting value is derived from seedBytes (multiply, then xor).
    static {
        long v = 0;
        for (byte b : seedBytes) {
            v = v * 1099511628211L;
            v = v ^ b;
        }
        seedHash = v;
    }
}
