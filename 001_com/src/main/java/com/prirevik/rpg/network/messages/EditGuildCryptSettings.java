/*
 * Carries a guild ID with its crypt difficulty and maximum crypt attacks in two wire layouts. The
 * reader constructor reads a leading byte and picks innerRead for 43 or innerReadV1 for 42, with
 * its three zero bytes. writeData writes a 16 before each field and writeDataV1 writes a packed
 * 42, and each pair uses the same field order. Fields that are not read keep their zero defaults.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class EditGuildCryptSettings extends GruntMessage {
    private static final String FULL_NAME = "EditGuildCryptSettings1";
    public EditGuildCryptSettings() {
        super(FULL_NAME);
    }

    /** The guild's ID */
    public Long guildID = 0l;
    /** The guild's crypt difficulty setting */
    public Integer cryptDifficulty = 0;
    /** The guild's maximum crypt attacks */
    public Integer cryptMaxAttacks = 0;

    // shouldReadNext: 1 reads the field, 3 stops reading, anything else skips it
    @SuppressWarnings("unchecked")
    protected boolean innerRead(PacketReader reader) throws IOException {
        // Unlike EditGuild, guildID comes first here, so each message's field order must be kept
        // on its own. A STOP returns false, and other shouldReadNext results leave the field
        // unassigned.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.guildID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.cryptDifficulty = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.cryptMaxAttacks = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        // true is also returned when the stream ran out before all three fields.
        return true;
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Each 16 matches the value innerRead passes to shouldReadNext, and the field order must
        // match innerRead.
        writer.write(16);
        CommonUtils.packLong(writer, this.guildID);
        writer.write(16);
        CommonUtils.packInt(writer, this.cryptDifficulty);
        writer.write(16);
        CommonUtils.packInt(writer, this.cryptMaxAttacks);
    }

    public EditGuildCryptSettings(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        }
        else {
            int version = reader.read();
            if (version == 42) {
                // A 42 not followed by three zero bytes ends construction with no version set here
                // and all fields at zero.
                if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) return;
                setVersion(ProtocolVersion.V1);
                // The marker bytes are already consumed, so the first field is read without a tag
                // check.
                this.innerReadV1(reader, true);
                return;
            }
            else if (version == 43) {
                // The result of innerRead is ignored; a STOP leaves later fields at zero.
                this.innerRead(reader);
                return;
            }
            else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("EditGuildCryptSettings [");
        b.append("guildID=").append(this.guildID).append(", cryptDifficulty=").append(this.cryptDifficulty).append(", cryptMaxAttacks=").append(this.cryptMaxAttacks).append("]");
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    public void innerReadV1(PacketReader reader, boolean hasTag) throws IOException {
        // The nesting means a missing or non-42 tag before cryptDifficulty also skips
        // cryptMaxAttacks. For example, data holding only the guild ID leaves both ints at 0.
        if (hasTag || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            this.guildID = CommonUtils.unpackLong(reader);

            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
            {
                this.cryptDifficulty = CommonUtils.unpackInt(reader);

                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                {
                    this.cryptMaxAttacks = CommonUtils.unpackInt(reader);

                }
            }
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // The leading 42 is what innerReadV1 checks when called with hasTag false.
        CommonUtils.packInt(writer, 42);

        CommonUtils.packLong(writer, this.guildID);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.cryptDifficulty);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.cryptMaxAttacks);

    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
