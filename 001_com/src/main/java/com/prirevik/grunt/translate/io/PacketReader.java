package com.prirevik.grunt.translate.io;

import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads one packet. A nested scope (a message or block inside a message) is its byte count, then
 * its bytes: while a scope is open, available() and read() see only its bytes, and endNested goes
 * on after its end, past whatever the reader left unread.
 */
public class PacketReader extends InputStream {

    private final byte[] data;
    private int position;
    private int limit;
    private final Deque<Integer> outerLimits = new ArrayDeque<Integer>();

    public PacketReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    @Override
    public int available() {
        return limit - position;
    }

    @Override
    public int read() {
        return position < limit ? data[position++] & 0xFF : -1;
    }

    public void beginNested() throws IOException {
        int size = CommonUtils.unpackInt(this);
        if (size < 0 || size > available()) {
            throw new IOException("Bad nested size " + size);
        }
        outerLimits.push(limit);
        limit = position + size;
    }

    public void endNested() {
        position = limit;
        limit = outerLimits.pop();
    }
}
