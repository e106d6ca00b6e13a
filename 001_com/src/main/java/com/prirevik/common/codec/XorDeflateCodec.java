package com.prirevik.common.codec;

import com.prirevik.network.wrapper.StreamWrapper;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.commons.logging.Log;

public class XorDeflateCodec implements StreamWrapper {
    
    private static final Log LOG = LogHelper.getCallerLog();
    
    private int posIn, posOut;
    private Exception closingStackTraceIn = null;
    private Exception closingStackTraceOut = null;
    
    private final Inflater inf = new Inflater();
    private final Deflater def = new Deflater();
    
    private final byte[] inHolding = new byte[512];
    private final byte[] outHolding = new byte[512];

    private final byte[] keyIn;
    private final byte[] keyOut;
    
    /**
     * @param key key material; a separate copy is kept for the incoming
     *  and the outgoing direction
     */
    public XorDeflateCodec(byte[] key) {
        keyIn = new byte[key.length];
        keyOut = new byte[key.length];
        System.arraycopy(key, 0, keyIn, 0, key.length);
        System.arraycopy(key, 0, keyOut, 0, key.length);
    }
    
    @Override
    public byte[] wrapIn(byte[] bytes) throws IOException {
        try {
            int i = 0;

            // Decrypt the data, decompress it, and store it in a buffer
            // to process integer-prefixed blocks one at a time
            final byte[] buffer;
            {
                for (byte b : bytes) {
                    bytes[i++] = in(b);
                }
                
                ByteArrayOutputStream byteBuf = new ByteArrayOutputStream();
                int bytesRead;

                inf.reset();
                i = 0;
                while (i < bytes.length) {
                    // Read the next integer in from the input
                    int size = bytes[i++] & 0xFF;
                    size += (bytes[i++] & 0xFF) << 8;
                    size += (bytes[i++] & 0xFF) << 16;
                    size += (bytes[i++] & 0xFF) << 24;
                    
                    inf.setInput(bytes, i, size);
                    i += size;
                    // Decompress as many bytes as we can from our current input
                    try {
                        while ((bytesRead = inf.inflate(inHolding, 0, inHolding.length)) != 0) {
                            byteBuf.write(inHolding, 0, bytesRead);
                        }
                    } catch (final DataFormatException e) {
                        throw new IOException("Problem inflating data", e);
                    }
                }
                inf.reset();

                buffer = byteBuf.toByteArray();
            }
            return buffer;
        } catch (Exception e) {
            RuntimeException re = new RuntimeException(e);
            // If we are already closed, this error may be caused by closing...
            if (closingStackTraceIn != null) {
                LOG.warn("Error when wraping in, but connection already closed", closingStackTraceIn);
                re.addSuppressed(closingStackTraceIn);
            }
            throw re;
        }
    }

    @Override
    public byte[] wrapOut(byte[] bytes) throws IOException {
        try {
            int i = 0;
            
            // Deflate the data, then encrypt it
            ByteArrayOutputStream byteBuf = new ByteArrayOutputStream();
            def.reset();

            // Every deflated chunk is written with its length as a prefix
            int bytesWritten;
            def.setInput(bytes);
            while ((bytesWritten = def.deflate(outHolding)) != 0) {
                CommonUtils.packInt(byteBuf, bytesWritten);
                byteBuf.write(outHolding, 0, bytesWritten);
            }
            
            def.finish();
            while (!def.finished() && (bytesWritten = def.deflate(outHolding)) != 0) {
                CommonUtils.packInt(byteBuf, bytesWritten);
                byteBuf.write(outHolding, 0, bytesWritten);
            }
            def.reset();

            byte[] buffer = byteBuf.toByteArray();

            for (i = 0; i < buffer.length; i++) {
                buffer[i] = out(buffer[i]);
            }
            return buffer;
        } catch (Exception e) {
            RuntimeException re = new RuntimeException(e);
            if (closingStackTraceOut != null) {
                LOG.warn("Error when wraping in, but connection already closed", closingStackTraceOut);
                re.addSuppressed(closingStackTraceOut);
            }
            throw re;
        }
    }
    
    private byte in(byte in) {
        return xorWithKey(true, keyIn, in);
    }

    private byte out(byte out) {
        return xorWithKey(false, keyOut, out);
    }
    
    private byte xorWithKey(boolean in, byte[] key, byte b) {
        int logicalIndex = (in ? posIn : posOut);
        int position = (logicalIndex) % key.length;
        key[position] ^= key[(logicalIndex + 1) % key.length];
        // Rotate the key byte left by one bit
        key[position] = (byte) (key[position] << 1 | (key[position] & 0xFF) >>> 7);
        logicalIndex--;
        logicalIndex = (key.length + logicalIndex) % key.length;
        if (in) {
            posIn = logicalIndex;
        } else {
            posOut = logicalIndex;
        }
        return (byte) (key[logicalIndex] ^ b);
    }
    
    @Override
    public void closeIn() {
        closingStackTraceIn = new Exception();
        inf.end();
    }

    @Override
    public void closeOut() {
        closingStackTraceOut = new Exception();
        inf.end();
        def.end();
    }
    
}
