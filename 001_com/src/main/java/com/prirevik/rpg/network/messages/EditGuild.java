/*
 * Carries a guild's editable settings (motto, join policy, minimum level, emblem, country, time
 * zone, crypt difficulty and ID) as a message with two wire layouts. The reader constructor reads
 * a leading byte and sends the rest to innerRead for byte 43 or to innerReadV1 for byte 42, with
 * its three zero bytes. writeData puts a 16 before each field, and writeDataV1 puts a packed 42
 * before each field. Each reader takes the fields in the same fixed order as its writer. A field
 * that is not read keeps its initialized default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class EditGuild extends GruntMessage {
    /**
     * Passed to the base class by both constructors and returned by getFullName_Static, so it is
     * the one name for this message type.
     */
    private static final String FULL_NAME = "EditGuild1";
    public EditGuild() {
        super(FULL_NAME);
    }

    /** The motto of the guild */
    public String motto = "";
    /** The new member policy for the guild */
    public GuildNewMemberPolicy newMemberPolicy = GuildNewMemberPolicy.PRIVATE;
    /** The guild's minimum level */
    public Integer minLevel = 0;
    /** The guild's emblem */
    public GuildEmblemType emblem = GuildEmblemType.LUCKY_ORCS_FOOT;
    /** The guild's country */
    public String country = "";
    /** The guild's time zone */
    public String timeZone = "";
    /** The guild's crypt difficulty setting */
    public Integer cryptDifficulty = 0;
    /** The guild's ID */
    public Long guildID = 0l;

    // shouldReadNext: 1 reads the field, 3 stops reading, anything else skips it
    @SuppressWarnings("unchecked")
    protected boolean innerRead(PacketReader reader) throws IOException {
        // Every block checks available first. If the stream ends early, the remaining fields keep
        // their values and the method still returns true. A STOP result returns false at once, and
        // any other result leaves the field unassigned.
        if (reader.available() != 0) {
            // The 16 passed here is the same value writeData writes before every field, so reader
            // and writer agree field by field.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.motto = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int unpackInt = CommonUtils.unpackInt(reader);
                    // An out-of-range ordinal falls back to PRIVATE instead of indexing past the
                    // array. For example, if the enum had three constants, both -1 and 3 decode to
                    // PRIVATE.
                    this.newMemberPolicy = unpackInt < 0 || unpackInt >= GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.PRIVATE : GuildNewMemberPolicy.valuesCached()[unpackInt];
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.minLevel = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int unpackInt2 = CommonUtils.unpackInt(reader);
                    this.emblem = unpackInt2 < 0 || unpackInt2 >= GuildEmblemType.valuesCached().length ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[unpackInt2];
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.country = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.timeZone = CommonUtils.unpackString(reader);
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
                    this.guildID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        // Returning true only means no block hit STOP; it does not mean every field was present.
        return true;
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Fields are written in the same order innerRead expects. Enums are sent as ordinals, so
        // reordering their constants changes what existing data decodes to.
        writer.write(16);
        CommonUtils.packString(writer, this.motto);
        writer.write(16);
        CommonUtils.packInt(writer, this.newMemberPolicy.ordinal());
        writer.write(16);
        CommonUtils.packInt(writer, this.minLevel);
        writer.write(16);
        CommonUtils.packInt(writer, this.emblem.ordinal());
        writer.write(16);
        CommonUtils.packString(writer, this.country);
        writer.write(16);
        CommonUtils.packString(writer, this.timeZone);
        writer.write(16);
        CommonUtils.packInt(writer, this.cryptDifficulty);
        writer.write(16);
        CommonUtils.packLong(writer, this.guildID);
    }

    /**
     * Builds the message from an incoming packet. It reads one byte to choose the layout after the
     * base class has consumed its part of the stream.
     */
    public EditGuild(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // An empty remainder is treated as V1 with every field at its default.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        }
        else {
            int version = reader.read();
            if (version == 42) {
                // A 42 counts as V1 only if the next three bytes are all zero. Otherwise the
                // constructor returns without setting a version or reading any field.
                if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) return;
                setVersion(ProtocolVersion.V1);
                // true is passed because the leading 42 and its zero bytes are already consumed,
                // so innerReadV1 starts directly at the motto.
                this.innerReadV1(reader, true);
                return;
            }
            else if (version == 43) {
                // The boolean from innerRead is dropped, so a STOP only leaves the later fields at
                // their defaults.
                this.innerRead(reader);
                return;
            }
            else {
                // Any other leading byte, for example 41, is rejected, and its value is shown in
                // the exception message.
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("EditGuild [");
        b.append("motto=").append(this.motto).append(", newMemberPolicy=").append(this.newMemberPolicy).append(", minLevel=").append(this.minLevel).append(", emblem=").append(this.emblem).append(", country=").append(this.country).append(", timeZone=").append(this.timeZone).append(", cryptDifficulty=").append(this.cryptDifficulty).append(", guildID=").append(this.guildID).append("]");
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    public void innerReadV1(PacketReader reader, boolean hasTag) throws IOException {
        int enumOrdinal;
        if (hasTag || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            this.motto = CommonUtils.unpackString(reader);

            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
            {
                enumOrdinal = CommonUtils.unpackInt(reader);
                this.newMemberPolicy = enumOrdinal < 0 || enumOrdinal >= GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.PRIVATE : GuildNewMemberPolicy.valuesCached()[enumOrdinal];

                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                {
                    this.minLevel = CommonUtils.unpackInt(reader);

                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                    {
                        enumOrdinal = CommonUtils.unpackInt(reader);
                        this.emblem = enumOrdinal < 0 || enumOrdinal >= GuildEmblemType.valuesCached().length ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[enumOrdinal];

                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                        {
                            this.country = CommonUtils.unpackString(reader);

                            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                            {
                                this.timeZone = CommonUtils.unpackString(reader);

                                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                                {
                                    this.cryptDifficulty = CommonUtils.unpackInt(reader);

                                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)
                                    {
                                        // guildID is the only field packed as a long, matching
                                        // packLong in writeDataV1.
                                        this.guildID = CommonUtils.unpackLong(reader);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);

        CommonUtils.packString(writer, this.motto);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.newMemberPolicy.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.minLevel);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.emblem.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.country);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.timeZone);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.cryptDifficulty);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.guildID);

    }

    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
