package com.prirevik.common.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class XorDeflateCodecTest {

    private static final byte[] KEY = { 12, -7, 99, 3, -128, 45, 77, 1 };

    private static byte[] message(int size, long seed) {
        byte[] bytes = new byte[size];
        Random random = new Random(seed);
        for (int i = 0; i < size; i++) {
            // half text-like, half noise, so the deflated form spans several 512 byte chunks
            bytes[i] = (i % 2 == 0) ? (byte) ('a' + i % 7) : (byte) random.nextInt();
        }
        return bytes;
    }

    @Test
    public void bytesWrappedOutComeBackFromTheOtherSide() throws Exception {
        XorDeflateCodec sender = new XorDeflateCodec(KEY);
        XorDeflateCodec receiver = new XorDeflateCodec(KEY);
        for (int n = 0; n < 3; n++) {
            byte[] plain = message(3000 + n, n);
            byte[] wire = sender.wrapOut(plain.clone());
            assertFalse(Arrays.equals(plain, wire));
            assertArrayEquals(plain, receiver.wrapIn(wire));
        }
    }

    @Test
    public void wrappingInAfterCloseCarriesTheClosingTrace() throws Exception {
        XorDeflateCodec codec = new XorDeflateCodec(KEY);
        byte[] wire = new XorDeflateCodec(KEY).wrapOut(message(10, 2));
        codec.closeIn();
        try {
            codec.wrapIn(wire);
            fail();
        } catch (RuntimeException e) {
            assertEquals(1, e.getSuppressed().length);
        }
    }
}
