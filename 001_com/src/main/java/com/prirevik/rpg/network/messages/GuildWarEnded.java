/*
 * Decodes and encodes a guild-war-ended message that holds a WarResult and a registration start
 * time, in two wire layouts. The reading constructor looks at the first byte to choose a layout. A
 * 42 followed by three zero bytes selects V1, which innerReadV1 reads. A 43 selects the tagged
 * layout, which innerRead reads by calling innerReadFieldResult and then
 * innerReadFieldResult_GuildInfo for the nested guild record. Each tagged field is read only while
 * bytes remain, so a short stream leaves the later fields at their defaults. writeData and
 * writeDataV1 write the two top-level fields in the same order the readers consume them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class GuildWarEnded extends GruntMessage {
    
    private static final String FULL_NAME = "GuildWarEnded1";
    /**
     * Starts as an empty WarResult, so a message that is written without being filled in, or a
     * stream that ends early, still has a non-null result.
     */
    public WarResult result = new WarResult();
    /**
     * Stays 0 when the input has no such field.
     */
    public Long registrationStartTime = 0L;
    
    public GuildWarEnded() {
        super(FULL_NAME);
    }
    
    /**
     * An empty stream is accepted as V1 and keeps every default. Any first byte other than 42 or
     * 43 makes the constructor throw.
     */
    public GuildWarEnded(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int b = reader.read();
            if (b == 42) {
                // The three zero bytes must follow the 42 for V1 reading to start. If one of them
                // is nonzero, nothing more is read and the fields keep their defaults.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that the 42 marker was already consumed here,
                    // so it must not read it again.
                    innerReadV1(reader, true);
                }
            } else if (b == 43) {
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + b + "'");
            }
        }
    }
    
    /**
     * Returns false as soon as any nested read reports STOP. The caller ignores that result, so
     * fields read up to that point are kept.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (!innerReadFieldResult(reader)) {
            return false;
        }
        // shouldReadNext: 1 reads the field, 3 aborts, anything else skips it
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: registrationStartTime = CommonUtils.unpackLong(reader); break;
                case STOP: return false;
                default: break;
            }
        }
        return true;
    }
    
    /**
     * One tagged entry wraps the whole WarResult in a nested block. Inside it, each of the ten
     * sub-fields has its own availability check and tag, in a fixed order: warID, guildInfo,
     * guildMMR, guildRank, totalGuilds, offensiveWins, contribution, contributionRank,
     * claimStatus, userID, iD. A skipped sub-field keeps WarResult's own default value.
     */
    protected boolean innerReadFieldResult(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    reader.beginNested();
                    // A new WarResult is created only when the tag says READ. Otherwise the
                    // existing object from the field initialiser is kept.
                    result = new WarResult();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.warID = CommonUtils.unpackLong(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                if (!innerReadFieldResult_GuildInfo(reader)) {
                                    return false;
                                }
                                break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.guildMMR = CommonUtils.unpackInt(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.guildRank = CommonUtils.unpackInt(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.totalGuilds = CommonUtils.unpackInt(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.offensiveWins = CommonUtils.unpackInt(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.contribution = CommonUtils.unpackInt(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.contributionRank = CommonUtils.unpackInt(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // The ordinal on the wire is checked against the enum's cached
                                // values. For example, with N values, the inputs -1 and N both
                                // become UNKNOWN, and 0 through N-1 map directly.
                                int i = CommonUtils.unpackInt(reader);
                                result.claimStatus = (i < 0 || i >= GuildWarRewardClaimStatus.valuesCached().length) ? GuildWarRewardClaimStatus.UNKNOWN : GuildWarRewardClaimStatus.valuesCached()[i]; 
                                break;
                            }
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.userID = CommonUtils.unpackLong(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: result.iD = CommonUtils.unpackLong(reader); break;
                            case STOP: return false;
                            default: break;
                        }
                    }
                    // This closes the block opened by beginNested above. It is reached only when
                    // no sub-field returned STOP.
                    reader.endNested();
                    break;
                }
                case STOP: return false;
                default: break;
            }
        }
        return true;
    }
    
    /**
     * Always replaces guildInfo with a fresh BasicGuildInfo before reading it, so its values never
     * come from an earlier message.
     */
    protected boolean innerReadFieldResult_GuildInfo(PacketReader reader) throws IOException {
        reader.beginNested();
        result.guildInfo = new BasicGuildInfo();
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: result.guildInfo.iD = CommonUtils.unpackLong(reader); break;
                case STOP: return false;
                default: break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: result.guildInfo.name = CommonUtils.unpackString(reader); break;
                case STOP: return false;
                default: break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    int i = CommonUtils.unpackInt(reader);
                    // Out-of-range ordinals fall back to LUCKY_ORCS_FOOT rather than to an UNKNOWN
                    // value. For example, -1 or an index equal to the number of values both pick
                    // it.
                    result.guildInfo.emblem = (i < 0 || i >= GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[i];
                    break;
                }
                case STOP: return false;
                default: break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: result.guildInfo.warBorder = CommonUtils.unpackInt(reader); break;
                case STOP: return false;
                default: break;
            }
        }
        reader.endNested();
        return true;
    }
    
    /**
     * With strict set to false, an int marker must be read and equal 42 before anything is
     * decoded. If there is no input or a different value, the call returns and leaves the fields
     * untouched. The time is read only when a second 42 marker follows the result.
     */
    public void innerReadV1(PacketReader reader, boolean strict) throws IOException {
        if (strict || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            result = new WarResult();
            // WarResult reads its own marker because strict is false in this call.
            result.innerReadV1(reader, false);
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                registrationStartTime = CommonUtils.unpackLong(reader);
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Writes the same tag value 16 before each field that the tagged reader passes to
        // shouldReadNext, so both fields are always emitted as READ entries.
        writer.write(16);
        // The nested wrapper matches the beginNested that innerReadFieldResult opens before
        // reading the result's sub-fields.
        writer.beginNested();
        result.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packLong(writer, registrationStartTime);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Writes the 42 markers with packInt, as innerReadV1 checks them with unpackInt. One
        // marker comes before the result and one before the time.
        CommonUtils.packInt(writer, 42);
        result.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, registrationStartTime);
    }

    @Override
    public String toString() {
        // The local names shadow the fields, so the fields are reached through this.
        String result = "result=" + this.result;
        String registrationStartTime = ", registrationStartTime=" + this.registrationStartTime;
        return "GuildWarEnded [" + result + registrationStartTime + "]";
    }

    /**
     * Lets callers get the message name without creating an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
