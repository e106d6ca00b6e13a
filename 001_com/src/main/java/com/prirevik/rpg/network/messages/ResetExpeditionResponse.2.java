package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ResetExpeditionResponse extends GruntMessage {

    public Long expeditionID = 0L;
    public ExpeditionRunData currentExpedition = new ExpeditionRunData();
    public Integer resetsDone = 0;
    public Long expeditionWarWeek = 0L;
    public Long expeditionWarWeekEnd = 0L;

    /**
     * Reads the V1 layout: each field is preceded by a packed marker 42, and reading stops at the
     * first missing or different marker, leaving later fields at their defaults. So a shorter
     * message from a writer with fewer fields still parses.
     */
    public void innerReadV1(PacketReader reader, boolean forceRead) throws IOException {
        // Unless forceRead is set, the caller has not consumed the leading marker, so it is
        // checked here first.
        if (!forceRead) {
            if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
                return;
            }
        }

        this.expeditionID = CommonUtils.unpackLong(reader);
        // The marker is read before the nested object is built, so if it is absent,
        // currentExpedition keeps its default instance instead of becoming null.
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }

        this.currentExpedition = new ExpeditionRunData();
        // The nested read is passed false, so it checks its own leading marker. writeDataV1 writes
        // no marker at its start, so in this message the marker on line 70 serves for it.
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
        // The non-V1 layout prefixes each field with the raw byte 16, and the nested run data is
        // wrapped in beginNested/endNested.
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
        // Field order and markers must stay in step with innerReadV1.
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
        return "ResetExpeditionResponse [" + sExpeditionID + sCurrentExpedition + sResetsDone + sExpeditionWarWeek + sExpeditionWarWeekEnd + "]";
    }

    public static String getFullName_Static() {
        return "ResetExpeditionResponse1";
    }
}
