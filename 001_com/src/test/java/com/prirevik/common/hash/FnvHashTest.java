package com.prirevik.common.hash;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

@SuppressWarnings("deprecation")
public class FnvHashTest {

    @Test
    public void hashesAreTheFnv1a64Values() {
        // the seed text hashes to the 64-bit FNV offset basis
        assertEquals(0xcbf29ce484222325L, FnvHash.hash(new byte[0]));
        assertEquals(742526368778178041L, FnvHash.hash("hero".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void bytesAbove127AreSignExtended() {
        // "é" in UTF-8; an unsigned FNV-1a would give 775207407765167617
        assertEquals(580246403935907841L, FnvHash.hash(new byte[] { (byte) 0xC3, (byte) 0xA9 }));
    }
}
