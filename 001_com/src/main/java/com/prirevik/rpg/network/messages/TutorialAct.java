/*
 * Holds a tutorial progress record (act type, version, step and maximum step) and converts it to
 * and from packet bytes. The reading constructor picks a layout from the first byte. 0x2A goes to
 * innerReadV1 and 0x2B goes to innerRead. An empty body marks the message V1, and any other byte
 * throws. writeData and writeDataV1 emit the four fields in the same fixed order their readers
 * expect, and any field not reached keeps its default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class TutorialAct extends GruntMessage {
    public TutorialActType type = TutorialActType.DEFAULT;
    public Integer version = 0;
    public Integer step = 0;
    public Integer maxStep = 0;
    
    public TutorialAct() {
        super(FULL_NAME);
    }
    
    public TutorialAct(PacketReader reader) throws IOException {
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
               // A nonzero byte in any of the three following positions ends construction here,
               // with every field at its default and no version set.
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               if (versionB2 != 0) return;
               setVersion(ProtocolVersion.V1);
               // true tells innerReadV1 that the 0x2A marker was already consumed, so it starts
               // directly at the type value.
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
        // Each field is guarded by available(), so a body that ends early returns true with the
        // remaining fields at their defaults. The 16 passed in equals the 0x10 marker that
        // writeData puts before every field. A result other than READ or STOP leaves the switch
        // without reading, so that field keeps its value and the next one is tried.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:{
                    int value = CommonUtils.unpackInt(reader);
                    // An out-of-range ordinal falls back to DEFAULT instead of indexing past the
                    // array. For example, -1 or a value equal to the number of constants both give
                    // DEFAULT.
                    this.type = (value < 0 || value >= TutorialActType.valuesCached().length ? TutorialActType.DEFAULT : TutorialActType.valuesCached()[value]);                    break;
                }
                case STOP:
                    // The constructor ignores this false result, so fields read before the stop
                    // keep their values.
                    return false;
            }
        }
        
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.version = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.step = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.maxStep = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        return true;
    }
    
    // Read the message fields in the V1 format
    public void innerReadV1(PacketReader reader, boolean readVersion) throws IOException {
        // With readVersion false the caller has not consumed the leading marker, so one unpacked
        // int must equal 0x2A first. Otherwise the method returns with nothing assigned.
        if (!readVersion && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A)) {
            return;
        }
        int value = CommonUtils.unpackInt(reader);
        this.type = (value < 0 || value >= TutorialActType.valuesCached().length ? TutorialActType.DEFAULT : TutorialActType.valuesCached()[value]);
        // A missing marker or end of data returns early and keeps the fields read so far.
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A) {
            return;
        }
        this.version = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A) {
            return;
        }
        this.step = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A) {
            return;
        }
        this.maxStep = CommonUtils.unpackInt(reader);
    }
    
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // innerRead assigns fields by position only, so this order must match it. type travels as
        // its ordinal, so reordering the enum constants changes what receivers decode.
        writer.write(0x10); CommonUtils.packInt(writer, this.type.ordinal());
        writer.write(0x10); CommonUtils.packInt(writer, this.version);
        writer.write(0x10); CommonUtils.packInt(writer, this.step);
        writer.write(0x10); CommonUtils.packInt(writer, this.maxStep);
    }
    
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packInt(writer, this.type.ordinal());
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packInt(writer, this.version);
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packInt(writer, this.step);
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packInt(writer, this.maxStep);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type=" + this.type);
        sb.append(", version=" + this.version);
        sb.append(", step=" + this.step);
        sb.append(", maxStep=" + this.maxStep);
        return "TutorialAct [" + sb + "]";
    }
    
    private static final String FULL_NAME = "TutorialAct1";
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
