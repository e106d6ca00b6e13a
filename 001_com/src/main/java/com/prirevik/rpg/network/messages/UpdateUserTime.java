/*
 * Carries a TimeType constant and a long time value and converts them to and from packet bytes.
 * The reading constructor sends a leading 0x2A to innerReadV1 and 0x2B to innerRead. It marks an
 * empty body V1 and throws otherwise. The writers emit type then time, each behind the marker its
 * reader expects.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class UpdateUserTime extends GruntMessage {
    public TimeType type = TimeType.DEFAULT;
    public Long time = 0L;
    
    public UpdateUserTime() {
        super(FULL_NAME);
    }
    
    public UpdateUserTime(PacketReader reader) throws IOException {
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
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               // Any nonzero byte among the three after 0x2A ends construction with both fields at
               // their defaults.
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
        // type is read before time, matching writeData. If the body ends after the type, time
        // stays 0 and the method returns true.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:{
                    int value = CommonUtils.unpackInt(reader);
                    // A received ordinal below zero, or at least the number of TimeType constants,
                    // becomes DEFAULT. For example, 7 with five constants maps to DEFAULT.
                    this.type = (value < 0 || value >= TimeType.valuesCached().length ? TimeType.DEFAULT : TimeType.valuesCached()[value]);                    break;
                }
                case STOP:
                    // Returning false halts parsing here, so time is left unread.
                    return false;
            }
        }
        
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.time = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        return true;
    }
    
    // Read the message fields in the V1 format
    public void innerReadV1(PacketReader reader, boolean readVersion) throws IOException {
        // When readVersion is true, as from the constructor, the leading marker check is skipped
        // and the type ordinal is read at once.
        if (!readVersion && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A)) {
            return;
        }
        int value = CommonUtils.unpackInt(reader);
        this.type = (value < 0 || value >= TimeType.valuesCached().length ? TimeType.DEFAULT : TimeType.valuesCached()[value]);
        // Without a second 0x2A marker the time field is left unchanged.
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A) {
            return;
        }
        this.time = CommonUtils.unpackLong(reader);
    }
    
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // The type is sent as its ordinal, so receivers decode it by its position in TimeType.
        // Reordering the constants changes its meaning.
        writer.write(0x10); CommonUtils.packInt(writer, this.type.ordinal());
        writer.write(0x10); CommonUtils.packLong(writer, this.time);
    }
    
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packInt(writer, this.type.ordinal());
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packLong(writer, this.time);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type=" + this.type);
        sb.append(", time=" + this.time);
        return "UpdateUserTime [" + sb + "]";
    }
    
    private static final String FULL_NAME = "UpdateUserTime1";
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
