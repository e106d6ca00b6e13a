/*
 * Carries a logout notice holding an inactivity flag and a system volume, encoded either in a
 * tagged layout selected by marker 43 or in a V1 layout selected by marker 42 followed by three
 * zero bytes. The reading constructor picks the reader from that first byte, and any field not
 * read stays false or 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class Logout extends GruntMessage {

    private static final String FULL_NAME = "Logout1";
    public Boolean inactive;
    public Integer systemVolume;

    public Logout() {
        super(FULL_NAME);
        inactive = false;
        systemVolume = 0;
    }

    /**
     * Both fields are reset before reading, so a 42 marker followed by a nonzero byte, which reads
     * nothing further, still yields false and 0.
     */
    public Logout(PacketReader buffer) throws IOException {
        super(FULL_NAME, buffer);
        inactive = false;
        systemVolume = 0;
        if(buffer.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionMarker = buffer.read();
            if(versionMarker == 42) {
                if(buffer.read() == 0 && buffer.read() == 0 && buffer.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(buffer, true);
                }
            } else if(versionMarker == 43) {
                innerRead(buffer);
            } else {
                // An unknown marker aborts with an unchecked exception whose message includes the
                // marker value.
                throw new RuntimeException("Incompatable grunt version \'" + versionMarker + "\'");
            }
        }
    }

    /**
     * A field is read only when bytes remain and shouldReadNext returns READ. A STOP on the first
     * field returns false and leaves systemVolume at 0 as well.
     */
    protected boolean innerRead(PacketReader buffer) throws IOException {
        if(buffer.available() != 0) {
            switch(shouldReadNext(16, buffer)) {
            case READ:
                inactive = CommonUtils.unpackBoolean(buffer);
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        if(buffer.available() != 0) {
            switch(shouldReadNext(16, buffer)) {
            case READ:
                systemVolume = CommonUtils.unpackInt(buffer);
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        return true;
    }

    /**
     * With allFieldsPresent true, inactive is read with no tag in front of it. systemVolume is
     * read only when an int 42 tag precedes it, so a message that ends after inactive decodes with
     * volume 0.
     */
    public void innerReadV1(PacketReader buffer, boolean allFieldsPresent) throws IOException {
        if(allFieldsPresent || buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
            inactive = CommonUtils.unpackBoolean(buffer);
            if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                systemVolume = CommonUtils.unpackInt(buffer);
            }
        }

    }

    @Override
    public void writeData(PacketWriter buffer) throws IOException {
        // The byte 16 before each field is the value innerRead hands to shouldReadNext, and the
        // field order matches innerRead.
        buffer.write(16);
        CommonUtils.packBoolean(buffer, inactive);
        buffer.write(16);
        CommonUtils.packInt(buffer, systemVolume);
    }

    @Override
    public void writeDataV1(PacketWriter buffer) throws IOException {
        // Writes an int 42 tag before each field, which is what innerReadV1 tests for before
        // reading systemVolume.
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packBoolean(buffer, inactive);
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packInt(buffer, systemVolume);
    }

    @Override
    public String toString() {
        String ret = "Logout [";
        ret = ret + "inactive=" + inactive;
        ret = ret + ", systemVolume=" + systemVolume;
        ret = ret + "]";
        return ret;
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
