/*
 * Carries six status values, an attack count, four flags and a registration start time, and
 * converts them to and from two wire formats. The tagged format writes a 16 tag before each field
 * and reads it back through shouldReadNext. The V1 format writes a packed 42 marker before each
 * field and reads it back with a nested chain that ends at the first marker that is missing. The
 * reading constructor picks the format from the leading bytes, so fields absent from a freshly
 * read stream keep their initial zero or false.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class WarRedDotInfo extends GruntMessage {
    /**
     * The fields appear in the same order in both write methods and both read methods, so a new
     * field must take the same position in all four.
     */
    public Integer attacksAvailable = 0;
    public Boolean unviewedBattleResults = false;
    public Boolean unviewedWarResults = false;
    public Boolean canRegister = false;
    public Boolean canStartBattle = false;
    public Long registrationStartTime = 0L;

    public WarRedDotInfo() {
        super(FULL_NAME);
    }

    // shouldReadNext: 1 reads the field, 3 stops reading, anything else skips it
    protected boolean innerRead(PacketReader reader) throws IOException {
        // Reads the six fields in the order writeData emits them, each one only while bytes
        // remain. It returns false as soon as a STOP is seen, leaving later fields untouched, and
        // returns true otherwise, including when the stream ends early.
        if (reader.available() != 0) {
            // When the result is neither READ nor STOP, no case matches and attacksAvailable keeps
            // its current value while reading moves on to the next field.
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.attacksAvailable = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.unviewedBattleResults = CommonUtils.unpackBoolean(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.unviewedWarResults = CommonUtils.unpackBoolean(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.canRegister = CommonUtils.unpackBoolean(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.canStartBattle = CommonUtils.unpackBoolean(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.registrationStartTime = CommonUtils.unpackLong(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        return true;
    }

    public WarRedDotInfo(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // An empty body has no version prefix at all, so it is treated as V1 and every field keeps
        // its initial value.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
        int ver = reader.read();
        if (ver == 42) {
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                // The prefix just consumed sits where the first field's marker would be, which is
                // why true is passed and attacksAvailable is read with no marker check.
                this.innerReadV1(reader, true);
            }
        } else if (ver == 43) {
            // The return value is dropped, so after a STOP the remaining fields simply keep their
            // initial values.
            this.innerRead(reader);
        } else {
            // Any other first byte, for example 7, ends construction with an unchecked
            // RuntimeException rather than an IOException.
            throw new RuntimeException("Incompatable grunt version '" + ver + "'");
        }
    }

    /**
     * Each marker is unpacked as an int and consumed even when it is not 42. A mismatch or an
     * empty reader ends the chain, and every later field keeps its value. For example, a stream
     * holding attacksAvailable, then a 42 marker and a boolean, and then nothing more changes only
     * attacksAvailable and unviewedBattleResults.
     */
    public void innerReadV1(PacketReader reader, boolean firstTagRead) throws IOException {
        if (firstTagRead || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            this.attacksAvailable = CommonUtils.unpackInt(reader);
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.unviewedBattleResults = CommonUtils.unpackBoolean(reader);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.unviewedWarResults = CommonUtils.unpackBoolean(reader);
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.canRegister = CommonUtils.unpackBoolean(reader);
                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            this.canStartBattle = CommonUtils.unpackBoolean(reader);
                            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                this.registrationStartTime = CommonUtils.unpackLong(reader);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Every field is preceded by tag byte 16, the same value innerRead passes to
        // shouldReadNext for each field.
        writer.write(16);
        CommonUtils.packInt(writer, this.attacksAvailable);
        writer.write(16);
        CommonUtils.packBoolean(writer, this.unviewedBattleResults);
        writer.write(16);
        CommonUtils.packBoolean(writer, this.unviewedWarResults);
        writer.write(16);
        CommonUtils.packBoolean(writer, this.canRegister);
        writer.write(16);
        CommonUtils.packBoolean(writer, this.canStartBattle);
        writer.write(16);
        CommonUtils.packLong(writer, this.registrationStartTime);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // V1 uses a packed int 42 as the marker in place of a tag byte, and innerReadV1 compares
        // each unpacked marker against 42.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.attacksAvailable);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.unviewedBattleResults);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.unviewedWarResults);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.canRegister);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.canStartBattle);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.registrationStartTime);
    }

    @Override
    public String toString() {
        return "WarRedDotInfo ["
                + (("attacksAvailable=" + this.attacksAvailable) + ", unviewedBattleResults=" + this.unviewedBattleResults + ", unviewedWarResults=" + this.unviewedWarResults + ", canRegister=" + this.canRegister + ", canStartBattle=" + this.canStartBattle + ", registrationStartTime=" + this.registrationStartTime)
                + "]";
    }

    /**
     * Evaluates to "WarRedDotInfo1", which both constructors use and getFullName_Static returns.
     */
    private static final String FULL_NAME = "WarRedDotInfo" + 1;


    public static String getFullName_Static() { return FULL_NAME; }
}
