package com.prirevik.grunt.translate;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of every message. A packet holds one message: its full name (e.g. "Ping1"), then the
 * layout byte 43 and the tagged fields of writeData, or the V1 fields of writeDataV1, each after
 * the packed int 42 (so the packet goes on with 42 0 0 0); an empty body is V1 with every field
 * at its default. The reading constructor of each message checks the layout byte and calls
 * innerRead or innerReadV1.
 */
public abstract class GruntMessage {

    /** The tag before a field whose value follows. */
    private static final int VALUE_TAG = 16;
    /** The tag of a field whose value the writer left out. */
    private static final int EMPTY_TAG = 32;
    private static final int TAGGED_LAYOUT = 43;

    private final String fullName;
    private ProtocolVersion version;
    /** Reply listeners by reply class; set on the render thread, read by the network side. */
    private final Map<Class<?>, MessageListener<?>> listeners = new ConcurrentHashMap<Class<?>, MessageListener<?>>();

    protected GruntMessage(String fullName) {
        this.fullName = fullName;
    }

    /**
     * The reading constructor of a message calls this, then reads its fields from the reader.
     */
    protected GruntMessage(String fullName, PacketReader reader) {
        this(fullName);
    }

    public void setVersion(ProtocolVersion version) {
        this.version = version;
    }

    /**
     * Reads the tag byte a writer puts before each field. The reader passes the tag it names for
     * the field (16, or 32 for a field whose value the client does not keep). Only the tag 16 is
     * followed by a value (READ); a 32 says the value was left out (SKIP). Any other tag, or no byte
     * at all, cannot be read past (STOP).
     */
    protected ReadActionCodes shouldReadNext(int typeId, PacketReader reader) throws IOException {
        int tag = reader.read();
        if (tag == VALUE_TAG) {
            return ReadActionCodes.READ;
        }
        if (tag == EMPTY_TAG) {
            return ReadActionCodes.SKIP;
        }
        return ReadActionCodes.STOP;
    }

    /**
     * Reads the tagged layout; false when a field said STOP.
     */
    protected abstract boolean innerRead(PacketReader reader) throws IOException;

    /**
     * Reads the V1 layout; first is true when the caller has already read the first field's 42.
     */
    public abstract void innerReadV1(PacketReader reader, boolean first) throws IOException;

    public abstract void writeData(PacketWriter writer) throws IOException;

    public abstract void writeDataV1(PacketWriter writer) throws IOException;

    /**
     * Writes the whole message: the name, then the layout of its version.
     */
    public void writeAll(PacketWriter writer) throws IOException {
        CommonUtils.packString(writer, fullName);
        if (version == ProtocolVersion.V1) {
            writeDataV1(writer);
        } else {
            writer.write(TAGGED_LAYOUT);
            writeData(writer);
        }
    }

    /**
     * The listener that gets the reply of the given class to this message.
     */
    public <T extends GruntMessage> void setListener(Class<T> replyClass, MessageListener<T> listener) {
        listeners.put(replyClass, listener);
    }

    public void removeListener(Class<?> replyClass) {
        listeners.remove(replyClass);
    }

    /**
     * For the network side: the listener set for the reply class, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends GruntMessage> MessageListener<T> getListener(Class<T> replyClass) {
        return (MessageListener<T>) listeners.get(replyClass);
    }
}
