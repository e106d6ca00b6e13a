/*
 * Carries an item type paired with an integer delta and encodes it in the same two formats as the
 * other messages here. The stream constructor selects the tagged reader when the first byte is 43,
 * and the marker-based V1 reader when it is 42 followed by three zero bytes. An empty stream
 * yields V1 with defaults, and any other first byte throws. Both writers emit type and then delta,
 * in the order each reader expects.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ItemUpdate extends GruntMessage {
    private static final String FULL_NAME = "ItemUpdate1";
    public ItemType type;
    public Integer delta;
    
    public ItemUpdate() {
        super(FULL_NAME);
        type = ItemType.DEFAULT;
        delta = Integer.valueOf(0);
    }
    
    /**
     * Defaults are set first so that absent fields stay DEFAULT and 0; the result of innerRead is
     * ignored.
     */
    public ItemUpdate(PacketReader stream) throws IOException {
        super(FULL_NAME, stream);
        type = ItemType.DEFAULT;
        delta = Integer.valueOf(0);
        if(stream.available() == 0) setVersion(ProtocolVersion.V1);
        else {
            int version = stream.read();
            if(version == 42) {
                if(stream.read() == 0 && stream.read() == 0) {
                    if(stream.read() == 0) {
                        setVersion(ProtocolVersion.V1);
                        innerReadV1(stream, true);
                    }
                }
            } else if(version == 43) {
                innerRead(stream);
            } else throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(version).append("'").toString());
        }
    }
    
    /**
     * Reads type and then delta, each only while bytes remain. A stop signal returns false and
     * leaves any later field at its default.
     */
    protected boolean innerRead(PacketReader stream) throws IOException {
        // shouldReadNext returns 1 to read the next field, 3 to stop reading, anything else to skip it
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                {
                    int ordinal = CommonUtils.unpackInt(stream);
                    // An ordinal outside the ItemType range, such as -1, becomes DEFAULT instead
                    // of causing an index error.
                    type = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                            ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                }
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                delta = CommonUtils.unpackInt(stream);
                break;

            case STOP:
                return false;
            }
        }
        return true;
    }
    
    /**
     * When not embedded, a leading packed 42 must be present or nothing changes. type follows with
     * no further check, and delta is read only when its own 42 marker is present.
     */
    public void innerReadV1(PacketReader stream, boolean isEmbedded) throws IOException {
        if(!isEmbedded && (stream.available() == 0 || CommonUtils.unpackInt(stream) != 42)) return;
        int ordinal = CommonUtils.unpackInt(stream);
        type = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
        if(stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) delta = CommonUtils.unpackInt(stream);
    }
    
    /**
     * Byte 16 tags each field, matching the value innerRead passes to shouldReadNext; type must be
     * non-null because ordinal() is called on it.
     */
    @Override
    public void writeData(PacketWriter stream) throws IOException {
        stream.write(16);
        CommonUtils.packInt(stream, type.ordinal());
        stream.write(16);
        CommonUtils.packInt(stream, delta);
    }
    
    /**
     * Writes a packed 42 before each of the two fields, matching the markers innerReadV1 consumes.
     */
    @Override
    public void writeDataV1(PacketWriter stream) throws IOException {
        CommonUtils.packInt(stream, 42);
        CommonUtils.packInt(stream, type.ordinal());
        CommonUtils.packInt(stream, 42);
        CommonUtils.packInt(stream, delta);
    }
    
    @Override
    public String toString() {
        String s = "type=" + type;
        s += ", delta=" + delta;
        return (new StringBuilder()).append("ItemUpdate [").append(s).append("]").toString();
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
