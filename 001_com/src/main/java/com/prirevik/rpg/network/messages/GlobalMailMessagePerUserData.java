/*
 * Carries two per-user flags for a mail message, opened and attachmentsClaimed, always written in
 * that order. The tagged layout puts 16 before each boolean. The V1 layout puts a packed 42 before
 * each, and innerReadV1 needs both markers in sequence to reach the second flag. The reader
 * constructor picks the layout from the first byte, and an empty reader leaves both flags false.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class GlobalMailMessagePerUserData extends GruntMessage {
    private static final String FULL_NAME = "GlobalMailMessagePerUserData1";
    /**
     * Boxed Boolean. writeData and writeDataV1 call booleanValue on both fields, so neither may be
     * null when writing.
     */
    public Boolean attachmentsClaimed = false;
    public Boolean opened = false;

    public GlobalMailMessagePerUserData() {
        super("GlobalMailMessagePerUserData1");
    }

    /**
     * Each field is guarded by its own available() check. A stream that ends after opened still
     * returns true, with attachmentsClaimed unchanged.
     */
    protected boolean innerRead(PacketReader input) throws IOException {
        // action 0 reads the field, action 2 stops reading, anything else skips it
        if (input.available() != 0) {
            // There is no default branch here, so a skipped opened field moves on to
            // attachmentsClaimed instead of returning.
            switch (shouldReadNext(16, input)) {
                case READ:
                    this.opened = Boolean.valueOf(CommonUtils.unpackBoolean(input));
                    break;
                case STOP:
                    // A STOP here returns false before attachmentsClaimed is examined.
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (shouldReadNext(16, input)) {
                case READ:
                    this.attachmentsClaimed = Boolean.valueOf(CommonUtils.unpackBoolean(input));
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    public void innerReadV1(PacketReader input, boolean actualV1) throws IOException {
        // attachmentsClaimed can only be read inside this branch, after opened. Called with
        // actualV1 false on packed 42, true, 42, false, it sets opened to true and
        // attachmentsClaimed to false. If the second int is not 42, attachmentsClaimed keeps its
        // value.
        if (actualV1 || (input.available() != 0 && CommonUtils.unpackInt(input) == 42)) {
            this.opened = Boolean.valueOf(CommonUtils.unpackBoolean(input));
            if (input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                this.attachmentsClaimed = Boolean.valueOf(CommonUtils.unpackBoolean(input));
            }
        }
    }

    /**
     * A 42 byte followed by any nonzero byte among the next three returns with neither flag read.
     * A first byte other than 42 or 43 throws RuntimeException.
     */
    public GlobalMailMessagePerUserData(PacketReader input) throws IOException {
        super("GlobalMailMessagePerUserData1", input);
        if (input.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
        int version = input.read();
        if (version == 42) {
            if (input.read() != 0 || input.read() != 0 || input.read() != 0) {
                return;
            }
            setVersion(ProtocolVersion.V1);
            innerReadV1(input, true);
        } else if (version != 43) {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        } else {
            innerRead(input);
        }
    }

    @Override
    public void writeData(PacketWriter output) throws IOException {
        output.write(16);
        CommonUtils.packBoolean(output, this.opened.booleanValue());
        output.write(16);
        CommonUtils.packBoolean(output, this.attachmentsClaimed.booleanValue());
    }

    @Override
    public void writeDataV1(PacketWriter output) throws IOException {
        CommonUtils.packInt(output, 42);
        CommonUtils.packBoolean(output, this.opened.booleanValue());
        CommonUtils.packInt(output, 42);
        CommonUtils.packBoolean(output, this.attachmentsClaimed.booleanValue());
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GlobalMailMessagePerUserData [");
        StringBuilder result2 = new StringBuilder();
        result2.append("opened=");
        result2.append(this.opened);
        result.append(result2.toString());
        StringBuilder result3 = new StringBuilder();
        result3.append(", attachmentsClaimed=");
        result3.append(this.attachmentsClaimed);
        result.append(result3.toString());
        result.append("]");
        return result.toString();
    }

    public static String getFullName_Static() {
        return "GlobalMailMessagePerUserData1";
    }
}
