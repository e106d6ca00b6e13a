/*
 * Holds the reply to an expedition reset: an expedition ID, a nested ExpeditionRunData, a reset
 * count and two war-week values. The reader constructor picks a layout from the first byte. An
 * empty stream keeps the defaults under V1. A 42 followed by three zero bytes selects the V1
 * layout, where a 42 marker precedes each later field. A 43 selects the tagged layout, where a 16
 * tag byte is checked through shouldReadNext before each field. The read and write methods handle
 * the fields in the same order, so any field change must be made in all four.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

// Reply to a reset-expedition request, read field by field from a grunt stream.
public class ResetExpeditionResponse extends GruntMessage {
    /**
     * Fields start at zero or at an empty ExpeditionRunData, so a stream that ends early leaves
     * the unread fields at these defaults rather than null.
     */
    public Long expeditionID = 0L;
    public ExpeditionRunData currentExpedition = new ExpeditionRunData();
    public Integer resetsDone = 0;
    public Long expeditionWarWeek = 0L;
    public Long expeditionWarWeekEnd = 0L;

    /**
     * getFullName_Static returns this same literal separately, so renaming the message means
     * changing both.
     */
    private static final String FULL_NAME = "ResetExpeditionResponse1";

    public ResetExpeditionResponse() {
        super(FULL_NAME);
    }

    public ResetExpeditionResponse(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // With no bytes there is no version byte to read, so the message is marked V1 and keeps
        // every default.
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);

        } else {
            int version = reader.read();

            // 42 followed by three zero bytes marks the V1 layout; 43 marks the current one.
            if (version == 42) {
                // If any of the three bytes after 42 is nonzero, construction returns with no
                // version set and no fields read.
                if (reader.read() != 0) return;
                if (reader.read() != 0) return;
                if (reader.read() != 0) return;

                this.setVersion(ProtocolVersion.V1);
                this.innerReadV1(reader, true);

            } else if (version != 43) {
                // Any first byte other than 42 or 43 fails the whole construction.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");

            } else {
                // The boolean from innerRead is not used here, so an early STOP still yields a
                // constructed message.
                this.innerRead(reader);
            }
        }
    }

    /**
     * Every field is read only while bytes remain. For each field, shouldReadNext(16, reader)
     * returns STOP to end reading, READ to decode the field, and any other result leaves the field
     * unchanged. The method returns true only when it gets past the nested field and meets no
     * STOP.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        boolean needCheck = false;

        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case STOP:
                    return needCheck;

                case READ:
                    this.expeditionID = CommonUtils.unpackLong(reader);
                    break;
                default:
                    break;
            }
        }

        // A false result means the nested read stopped, so the last three fields stay at their
        // defaults and false is returned.
        if (this.innerReadFieldCurrentExpedition(reader)) {
            if (reader.available() != 0) {
                switch (shouldReadNext(16, reader)) {
                    case STOP:
                        return needCheck;

                    case READ:
                        this.resetsDone = CommonUtils.unpackInt(reader);
                        break;
                    default:
                        break;
                }
            }

            if (reader.available() != 0) {
                switch (shouldReadNext(16, reader)) {
                    case STOP:
                        return needCheck;

                    case READ:
                        this.expeditionWarWeek = CommonUtils.unpackLong(reader);
                        break;
                    default:
                        break;
                }
            }

            if (reader.available() != 0) {
                switch (shouldReadNext(16, reader)) {
                    case STOP:
                        return needCheck;

                    case READ:
                        this.expeditionWarWeekEnd = CommonUtils.unpackLong(reader);
                        break;
                    default:
                        break;
                }
            }

            needCheck = true;
        }

        return needCheck;
    }


    /**
     * Reads currentExpedition; returns false when reading has to stop.
     */
    protected boolean innerReadFieldCurrentExpedition(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // If the nested innerRead returns false, endNested is skipped and the false
                    // passes up to innerRead.
                    reader.beginNested();
                    this.currentExpedition = new ExpeditionRunData();
                    if (!this.currentExpedition.innerRead(reader)) {
                        return false;
                    }
                    reader.endNested();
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
     * Passing forceRead true skips the leading marker check, which is how the constructor calls it
     * after consuming the version bytes. Each later field needs a 42 int marker first. For
     * example, a stream holding only a marker and an expeditionID sets that ID and returns at the
     * next check.
     */
    public void innerReadV1(PacketReader reader, boolean forceRead) throws IOException {
        if (!forceRead) {
            if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
                return;
            }
        }

        this.expeditionID = CommonUtils.unpackLong(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }

        this.currentExpedition = new ExpeditionRunData();
        // Passing false makes the nested V1 read check its own leading marker.
        this.currentExpedition.innerReadV1(reader, false);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }

        this.resetsDone = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }

        this.expeditionWarWeek = CommonUtils.unpackLong(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }

        this.expeditionWarWeekEnd = CommonUtils.unpackLong(reader);
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Tag 16 before each field matches the value innerRead passes to shouldReadNext. The
        // nested data sits between beginNested and endNested, as innerReadFieldCurrentExpedition
        // expects.
        writer.write(16);
        CommonUtils.packLong(writer, this.expeditionID);
        writer.write(16);
        writer.beginNested();
        this.currentExpedition.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packInt(writer, this.resetsDone);
        writer.write(16);
        CommonUtils.packLong(writer, this.expeditionWarWeek);
        writer.write(16);
        CommonUtils.packLong(writer, this.expeditionWarWeekEnd);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // A 42 marker precedes every field, including the first, matching innerReadV1 when it is
        // called with forceRead false.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.expeditionID);
        CommonUtils.packInt(writer, 42);
        this.currentExpedition.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.resetsDone);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.expeditionWarWeek);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.expeditionWarWeekEnd);
    }

    @Override
    public String toString() {
        String sExpeditionID = "expeditionID=" + this.expeditionID;
        String sCurrentExpedition = ", currentExpedition=" + this.currentExpedition;
        String sResetsDone = ", resetsDone=" + this.resetsDone;
        String sExpeditionWarWeek = ", expeditionWarWeek=" + this.expeditionWarWeek;
        String sExpeditionWarWeekEnd = ", expeditionWarWeekEnd=" + this.expeditionWarWeekEnd;
        // The nested expedition is rendered through its own toString inside the brackets.
        return "ResetExpeditionResponse [" + sExpeditionID + sCurrentExpedition + sResetsDone + sExpeditionWarWeek + sExpeditionWarWeekEnd + "]";
    }

    public static String getFullName_Static() {
        return "ResetExpeditionResponse1";
    }
}
