/*
 * Reads and writes a message holding one display string in two wire layouts. The reading
 * constructor checks a leading version byte. An empty remainder leaves the version at V1 with an
 * empty string. Byte 42 followed by three zero bytes reads the V1 layout, 43 reads the tagged
 * layout, and any other byte throws.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

/**
 * Message carrying a single display string.
 */
public class Notification extends GruntMessage {

    private static final String FULL_NAME = "Notification1";
    public Notification() { super(FULL_NAME); }
    
    /**
     * Text meant to be displayed.
     */
    public String displayString = "";
    
    /**
     * The base constructor reads from reader first; this constructor then handles whatever bytes
     * remain.
     */
    public Notification(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int version = reader.read();
            if (version == 42) {
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) { // version packing
                    setVersion(ProtocolVersion.V1);
                    // force makes innerReadV1 skip its 42 check, so the string is read directly
                    // after the four bytes consumed above.
                    innerReadV1(reader, true);
                }
            } else if (version == 43) {
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }
    
    /**
     * Asks shouldReadNext about tag 16. READ stores the unpacked string, STOP returns false, and
     * an empty reader returns true with displayString unchanged.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            ReadActionCodes tag = shouldReadNext(16, reader);
            switch(tag) {
                case READ:
                    this.displayString = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }
    
    public void innerReadV1(PacketReader reader, boolean force) throws IOException {
        // Without force, the string is read only when bytes remain and the next packed int is 42,
        // the marker writeDataV1 writes first.
        if (force || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            this.displayString = CommonUtils.unpackString(reader);
        }
    }

    @Override
    public void writeData(PacketWriter w) throws IOException {
        // Tag 16 matches the tag innerRead passes to shouldReadNext.
        w.write(16);
        CommonUtils.packString(w, this.displayString);
    }
    
    @Override
    public void writeDataV1(PacketWriter w) throws IOException {
        CommonUtils.packInt(w, 42);
        CommonUtils.packString(w, this.displayString);
    }
    
    @Override
    public String toString() {
        return "Notification [" + "displayString=" + this.displayString + "]";
    }
    
    public static String getFullName_Static() {
        return FULL_NAME;
    }
    
}
