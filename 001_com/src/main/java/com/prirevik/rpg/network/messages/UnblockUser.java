/*
 * Carries a single user ID as a long and converts it to and from packet bytes in two layouts. The
 * reading constructor checks the first byte: 0x2A goes to innerReadV1 and 0x2B goes to innerRead.
 * An empty body is marked V1, and any other byte throws. The write methods produce the matching
 * marker and value.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class UnblockUser extends GruntMessage {
    public Long userID = 0L;
    
    public UnblockUser() {
        super(FULL_NAME);
    }
    
    public UnblockUser(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            // If it's empty, then it's an un-versioned message
            this.setVersion(ProtocolVersion.V1);
        }
        else {
            // Find the correct version, call it's innerRead
            int version = reader.read();
            if (version == 0x2A) {
               // V1 format, verify the other 3 bytes are empty.
               int versionB2 = reader.read();
               // Any nonzero byte after 0x2A ends construction here, leaving userID at 0 and no
               // version set.
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               if (versionB2 != 0) return;
               setVersion(ProtocolVersion.V1);
               innerReadV1(reader, true);
            }
            else if (version == 0x2B) {
                 // Newer format, parse by reading each field after its marker
                innerRead(reader);
            }
            else {
                // Unknown version
                throw new RuntimeException("Incompatable grunt version '" + version +"'");
            }
        }
    }
    
    // shouldReadNext returns 1 to read the field and 3 to stop reading
    @SuppressWarnings("incomplete-switch")
    protected boolean innerRead(PacketReader reader) throws IOException {
        // With no bytes left, or a result that is neither READ nor STOP, userID keeps its current
        // value and the method still returns true.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.userID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        return true;
    }
    
    // Read the message fields in the V1 format
    public void innerReadV1(PacketReader reader, boolean readVersion) throws IOException {
        // The marker check runs only when readVersion is false. With true, as the constructor
        // passes, the long is read straight away.
        if (!readVersion && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A)) {
            return;
        }
        this.userID = CommonUtils.unpackLong(reader);
    }
    
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // The 0x10 byte is the marker that innerRead asks for by passing 16.
        writer.write(0x10); CommonUtils.packLong(writer, this.userID);
    }
    
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packLong(writer, this.userID);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("userID=" + this.userID);
        return "UnblockUser [" + sb + "]";
    }
    
    private static final String FULL_NAME = "UnblockUser1";
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
