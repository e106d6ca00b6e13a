package com.prirevik.grunt.translate.io;

import com.prirevik.common.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes one packet. Bytes written between beginNested and endNested are kept apart and then
 * written as their byte count and the bytes, the nested scope that PacketReader reads.
 */
public class PacketWriter extends OutputStream {

    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private final Deque<ByteArrayOutputStream> scopes = new ArrayDeque<ByteArrayOutputStream>();

    private ByteArrayOutputStream current() {
        return scopes.isEmpty() ? packet : scopes.peek();
    }

    @Override
    public void write(int b) {
        current().write(b);
    }

    public void beginNested() {
        scopes.push(new ByteArrayOutputStream());
    }

    public void endNested() throws IOException {
        byte[] bytes = scopes.pop().toByteArray();
        CommonUtils.packInt(this, bytes.length);
        current().write(bytes);
    }

    public byte[] toByteArray() {
        return packet.toByteArray();
    }
}
