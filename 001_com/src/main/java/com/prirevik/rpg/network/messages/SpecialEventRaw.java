/*
 * Carries an event identifier together with a raw JSON text payload. The constructor picks the
 * decoder from the first byte, as in the rest of this package. The tagged reader and the V1 reader
 * both take jsonString first and eventID second, and both writers emit the fields in that order.
 * Missing trailing fields keep their defaults, the empty string and 0L.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class SpecialEventRaw extends GruntMessage {

    public SpecialEventRaw() {
        super(FULL_NAME);

        this.jsonString = "";
        this.eventID = 0L;
    }

    public SpecialEventRaw(PacketReader rs) throws IOException {
        super(FULL_NAME, rs);

        this.jsonString = "";
        this.eventID = 0L;

        if (rs.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionHeader = rs.read();
            switch (versionHeader) {
                case 42:
                    // a V1 message starts with 42 followed by three zero bytes
                    if (rs.read() == 0 && rs.read() == 0 && rs.read() == 0) {
                        setVersion(ProtocolVersion.V1);
                        innerReadV1(rs, true);
                    }
                    break;

                default:
                    if (versionHeader == 43) {
                        innerRead(rs);
                    } else {
                        throw new RuntimeException("Incompatable grunt version '" + versionHeader + "'");
                    }

                    break;

            }
        }
    }

    /**
     * Each field is guarded separately, so a stream that ends after jsonString still returns true
     * with eventID at 0L. A STOP on either field returns false at once and leaves the later field
     * at its default.
     */
    protected boolean innerRead(PacketReader rs) throws IOException {

        if (rs.available() != 0) {
            switch (shouldReadNext(16, rs)) {
                case READ:
                    this.jsonString = CommonUtils.unpackString(rs);
                    break;

                case STOP:
                    return false;
                default:
                    break;
            }
        }

        if (rs.available() != 0) {
            switch (shouldReadNext(16, rs)) {
                case READ:
                    this.eventID = CommonUtils.unpackLong(rs);

                    break;

                case STOP:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * V1 puts a 42 marker between the fields, so after jsonString the method reads one more marker
     * and reads eventID only when it equals 42. An empty stream or any other marker leaves eventID
     * at 0L. The first marker is checked only when isInline is false.
     */
    public void innerReadV1(PacketReader rs, boolean isInline) throws IOException {
        int nextProtocolType;

        // a non-inline value is preceded by a 42 marker
        if (!isInline) {
            if (rs.available() == 0) {
                return;
            }

            nextProtocolType = CommonUtils.unpackInt(rs);
            if (nextProtocolType != 42) {
                return;
            }
        }
        this.jsonString = CommonUtils.unpackString(rs);
        if (rs.available() == 0) {
            return;
        }

        nextProtocolType = CommonUtils.unpackInt(rs);
        if (nextProtocolType != 42) {
            return;
        }
        this.eventID = CommonUtils.unpackLong(rs);
    }

    @Override
    public void writeData(PacketWriter ps) throws IOException {
        // Both fields are preceded by the value 16, which innerRead passes to shouldReadNext
        // before each of them.
        ps.write(16);

        CommonUtils.packString(ps, this.jsonString);
        ps.write(16);

        CommonUtils.packLong(ps, this.eventID);
    }

    @Override
    public void writeDataV1(PacketWriter ps) throws IOException {
        // Writes a 42 marker before each field. The caller or the non-inline check consumes the
        // first one, and innerReadV1 checks the second before eventID.
        CommonUtils.packInt(ps, 42);

        CommonUtils.packString(ps, this.jsonString);
        CommonUtils.packInt(ps, 42);

        CommonUtils.packLong(ps, this.eventID);
    }

    @Override
    public String toString() {
        return "SpecialEventRaw [" + "jsonString=" + jsonString + ", " + "eventID=" + eventID + "]";
    }

    private static final String FULL_NAME = "SpecialEventRaw1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    // Fields

    public String jsonString;

    /**
     * eventID is a boxed Long initialised to 0L in both constructors, and toString prints it
     * directly.
     */
    public Long eventID;

}
