/*
 * Carries an update notice of three strings and a minimum version, in the order message,
 * updateURL, minVersion, updatePackage, and converts it to and from packet bytes. The reading
 * constructor routes a leading 0x2A to innerReadV1 and 0x2B to innerRead. It marks an empty body
 * V1 and throws on any other byte. Each writer puts the marker its reader checks before every
 * field, so both sides rely on the same field order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class UpdateClient extends GruntMessage {
    public String message = "";
    public String updateURL = "";
    public Integer minVersion = 0;
    public String updatePackage = "";
    
    public UpdateClient() {
        super(FULL_NAME);
    }
    
    public UpdateClient(PacketReader reader) throws IOException {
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
               // If the three bytes after 0x2A are not all zero, construction stops with every
               // field at its default and no version set.
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               if (versionB2 != 0) return;
               versionB2 = reader.read();
               if (versionB2 != 0) return;
               setVersion(ProtocolVersion.V1);
               // true skips the marker check before message, since 0x2A was already read above.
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
        // Fields are filled strictly by position. Each block reads one value only when bytes
        // remain and shouldReadNext(16, ...) says READ, and 16 matches the 0x10 marker that
        // writeData emits. Running out of bytes returns true with later fields at their defaults.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.message = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    // Stopping here leaves all four fields at their prior values, and the
                    // constructor ignores the false result.
                    return false;
            }
        }
        
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.updateURL = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // minVersion is the only field unpacked as an int; the other three use
                    // unpackString.
                    this.minVersion = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.updatePackage = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        return true;
    }
    
    // Read the message fields in the V1 format
    public void innerReadV1(PacketReader reader, boolean readVersion) throws IOException {
        if (!readVersion && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A)) {
            return;
        }
        this.message = CommonUtils.unpackString(reader);
        // Each later field needs its own 0x2A int first. A mismatch or end of data returns and
        // keeps what was already assigned.
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A) {
            return;
        }
        this.updateURL = CommonUtils.unpackString(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A) {
            return;
        }
        this.minVersion = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 0x2A) {
            return;
        }
        this.updatePackage = CommonUtils.unpackString(reader);
    }
    
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(0x10); CommonUtils.packString(writer, this.message);
        writer.write(0x10); CommonUtils.packString(writer, this.updateURL);
        // Changing this field's type or position breaks innerRead and innerReadV1, which read an
        // int at exactly this point.
        writer.write(0x10); CommonUtils.packInt(writer, this.minVersion);
        writer.write(0x10); CommonUtils.packString(writer, this.updatePackage);
    }
    
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packString(writer, this.message);
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packString(writer, this.updateURL);
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packInt(writer, this.minVersion);
        CommonUtils.packInt(writer, 0x2A); CommonUtils.packString(writer, this.updatePackage);
    }
    
    @Override
    public String toString() {
        // Produces text of the form UpdateClient [message=..., updateURL=..., minVersion=...,
        // updatePackage=...].
        StringBuilder sb = new StringBuilder();
        sb.append("message=" + this.message);
        sb.append(", updateURL=" + this.updateURL);
        sb.append(", minVersion=" + this.minVersion);
        sb.append(", updatePackage=" + this.updatePackage);
        return "UpdateClient [" + sb + "]";
    }
    
    private static final String FULL_NAME = "UpdateClient1";
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
