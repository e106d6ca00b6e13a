/*
 * Carries one war's outcome for a guild and a user: counts, ranks, a nested BasicGuildInfo and a
 * reward claim status, read from and written to two wire formats. The tagged format puts a 16 tag
 * before each field and wraps the guild block in beginNested and endNested; innerRead reads it
 * back and hands the nested part to innerReadFieldGuildInfo. The V1 format puts a packed 42 marker
 * before each field and hands the guild block to BasicGuildInfo's own V1 methods. The reading
 * constructor picks the format from the leading bytes, and the claim status travels as its
 * ordinal.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class WarResult extends GruntMessage {
    /**
     * Field order is shared by writeData, writeDataV1, innerRead and innerReadV1, so a new field
     * must go in the same position in all four.
     */
    public Long warID = 0L;
    /**
     * Starts as a non-null empty instance. Both write methods call through it, so setting it to
     * null makes writing throw NullPointerException.
     */
    public BasicGuildInfo guildInfo = new BasicGuildInfo();
    public Integer guildMMR = 0;
    public Integer guildRank = 0;
    public Integer totalGuilds = 0;
    public Integer offensiveWins = 0;
    public Integer contribution = 0;
    public Integer contributionRank = 0;
    /**
     * Sent as its ordinal. The initial UNKNOWN is also what any out-of-range index decodes to.
     */
    public GuildWarRewardClaimStatus claimStatus = GuildWarRewardClaimStatus.UNKNOWN;
    public Long userID = 0L;
    public Long iD = 0L;

    public WarResult() {
        super(FULL_NAME);
    }

    // shouldReadNext: 1 reads the field, 3 stops reading, anything else skips it
    protected boolean innerRead(PacketReader reader) throws IOException {
        // Reads the fields in writeData's order and hands the second one to
        // innerReadFieldGuildInfo, passing on its false. A STOP anywhere, including inside the
        // guild block, therefore ends reading and leaves later fields unchanged.
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.warID = CommonUtils.unpackLong(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // A false here means a STOP was met at the guild block's own tag or at one of its
        // subfields.
        if (!this.innerReadFieldGuildInfo(reader)) {
            return false;
        }
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    this.guildMMR = CommonUtils.unpackInt(reader);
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
                    this.guildRank = CommonUtils.unpackInt(reader);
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
                    this.totalGuilds = CommonUtils.unpackInt(reader);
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
                    this.offensiveWins = CommonUtils.unpackInt(reader);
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
                    this.contribution = CommonUtils.unpackInt(reader);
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
                    this.contributionRank = CommonUtils.unpackInt(reader);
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
                    // The index is bounds-checked before use, so idx -1, or any idx equal to or
                    // above the number of constants, gives UNKNOWN instead of an
                    // ArrayIndexOutOfBoundsException. The writer sends ordinal() and the reader
                    // indexes valuesCached() with it, so both sides must list the constants in the
                    // same order.
                    int idx = CommonUtils.unpackInt(reader);
                    this.claimStatus = idx >= 0 && idx < GuildWarRewardClaimStatus.valuesCached().length ? GuildWarRewardClaimStatus.valuesCached()[idx] : GuildWarRewardClaimStatus.UNKNOWN;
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
                    this.userID = CommonUtils.unpackLong(reader);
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
                    this.iD = CommonUtils.unpackLong(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the guild block that writeData places between beginNested and endNested. On READ it
     * swaps in a fresh BasicGuildInfo before reading the four subfields inline, so a subfield
     * absent from the stream takes the new object's initial value rather than an old one. It
     * returns false on a STOP at either level.
     */
    protected boolean innerReadFieldGuildInfo(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (this.shouldReadNext(16, reader)) {
                case READ: {
                    reader.beginNested();
                    this.guildInfo = new BasicGuildInfo();
                    if (reader.available() != 0) {
                        switch (this.shouldReadNext(16, reader)) {
                            case READ: {
                                this.guildInfo.iD = CommonUtils.unpackLong(reader);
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
                                this.guildInfo.name = CommonUtils.unpackString(reader);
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
                                int idx = CommonUtils.unpackInt(reader);
                                // An emblem index outside the cached constants falls back to
                                // LUCKY_ORCS_FOOT; for example, idx -1 yields it.
                                this.guildInfo.emblem = idx >= 0 && idx < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[idx] : GuildEmblemType.LUCKY_ORCS_FOOT;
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
                                this.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Reached only when no inner STOP occurred, because each inner STOP case
                    // returns before this line.
                    reader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // Also true when no bytes remain or the outer tag is neither READ nor STOP; in that case
        // guildInfo keeps its current object.
        return true;
    }

    public WarResult(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // An empty body is treated as V1, with every field at its initial value.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
        int ver = reader.read();
        if (ver == 42) {
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                // The four prefix bytes stand where warID's marker would be, so true makes warID
                // be read with no marker check.
                this.innerReadV1(reader, true);
            }
        } else if (ver == 43) {
            // The return value of innerRead is dropped, and fields after a STOP keep their initial
            // values.
            this.innerRead(reader);
        } else {
            throw new RuntimeException("Incompatable grunt version '" + ver + "'");
        }
    }

    /**
     * Each nested level unpacks one int marker and reads its field only if bytes remained and the
     * marker is 42. The marker is consumed either way, and the first failed check leaves every
     * later field untouched. For example, on a freshly constructed message, a stream ending right
     * after contribution leaves contributionRank, claimStatus, userID and iD at 0, UNKNOWN, 0 and
     * 0.
     */
    public void innerReadV1(PacketReader reader, boolean firstTagRead) throws IOException {
        if (firstTagRead || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            this.warID = CommonUtils.unpackLong(reader);
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                // This level checks only the outer marker of the guild block; a fresh
                // BasicGuildInfo then reads the rest through its own innerReadV1 with firstTagRead
                // false.
                this.guildInfo = new BasicGuildInfo();
                this.guildInfo.innerReadV1(reader, false);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.guildMMR = CommonUtils.unpackInt(reader);
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.guildRank = CommonUtils.unpackInt(reader);
                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            this.totalGuilds = CommonUtils.unpackInt(reader);
                            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                this.offensiveWins = CommonUtils.unpackInt(reader);
                                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                    this.contribution = CommonUtils.unpackInt(reader);
                                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                        this.contributionRank = CommonUtils.unpackInt(reader);
                                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                            // Uses the same bounds check as the tagged path, so an
                                            // index out of range again gives UNKNOWN.
                                            int idx = CommonUtils.unpackInt(reader);
                                            this.claimStatus = idx >= 0 && idx < GuildWarRewardClaimStatus.valuesCached().length ? GuildWarRewardClaimStatus.valuesCached()[idx] : GuildWarRewardClaimStatus.UNKNOWN;
                                            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                                this.userID = CommonUtils.unpackLong(reader);
                                                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                                    this.iD = CommonUtils.unpackLong(reader);
                                                }
                                            }
                                        }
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
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packLong(writer, this.warID);
        // The guild block gets a single 16 tag, followed by its own writeData output between
        // beginNested and endNested, which innerReadFieldGuildInfo reads back.
        writer.write(16);
        writer.beginNested();
        this.guildInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packInt(writer, this.guildMMR);
        writer.write(16);
        CommonUtils.packInt(writer, this.guildRank);
        writer.write(16);
        CommonUtils.packInt(writer, this.totalGuilds);
        writer.write(16);
        CommonUtils.packInt(writer, this.offensiveWins);
        writer.write(16);
        CommonUtils.packInt(writer, this.contribution);
        writer.write(16);
        CommonUtils.packInt(writer, this.contributionRank);
        writer.write(16);
        // Only the ordinal is written, and decoding maps it back through valuesCached().
        CommonUtils.packInt(writer, this.claimStatus.ordinal());
        writer.write(16);
        CommonUtils.packLong(writer, this.userID);
        writer.write(16);
        CommonUtils.packLong(writer, this.iD);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // A packed int 42 precedes each field, and innerReadV1 stops at the first unpacked marker
        // that is not 42.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.warID);
        CommonUtils.packInt(writer, 42);
        // After the outer marker, BasicGuildInfo's own writeDataV1 writes the guild block with no
        // beginNested or endNested. This matches innerReadV1, which hands the same position to
        // BasicGuildInfo.innerReadV1.
        this.guildInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.guildMMR);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.guildRank);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.totalGuilds);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.offensiveWins);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.contribution);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.contributionRank);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.claimStatus.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.userID);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.iD);
    }

    @Override
    public String toString() {
        // guildInfo is included through string concatenation, which calls its toString.
        return "WarResult ["
                + (("warID=" + this.warID) + ", guildInfo=" + this.guildInfo + ", guildMMR=" + this.guildMMR + ", guildRank=" + this.guildRank + ", totalGuilds=" + this.totalGuilds + ", offensiveWins=" + this.offensiveWins + ", contribution=" + this.contribution + ", contributionRank=" + this.contributionRank + ", claimStatus=" + this.claimStatus + ", userID=" + this.userID + ", iD=" + this.iD)
                + "]";
    }

    /**
     * Evaluates to "WarResult1", which both constructors use and getFullName_Static returns.
     */
    private static final String FULL_NAME = "WarResult" + 1;


    public static String getFullName_Static() { return FULL_NAME; }
}
