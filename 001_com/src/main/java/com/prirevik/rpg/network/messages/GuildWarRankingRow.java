/*
 * Models one row of a guild war ranking: a nested guild row, four integer stats and a nested
 * progress record, each of which can be serialized in a tagged layout or a legacy V1 layout. The
 * reader constructor reads a version byte and dispatches to innerRead or innerReadV1. innerRead
 * runs its steps in the same order that writeData writes them: info through innerReadFieldInfo and
 * innerReadFieldInfo_GuildInfo, then rank, mMR, rewardTier and topPercent, then progress through
 * innerReadFieldProgress. Each tagged field is preceded by one shouldReadNext decision, and the
 * order of reads must match the order of writes because no field identifier is compared. The
 * legacy path relies on the nested types' own innerReadV1 and writeDataV1.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

public class GuildWarRankingRow extends GruntMessage {
    /**
     * Initialized when the class loads, before any constructor passes it to the superclass.
     */
    private static final String FULL_NAME = getFullName_Static();

    public GuildWarRankingRow() {
        super(FULL_NAME);
    }

    public GuildWarRankingRow(PacketReader reader) throws java.io.IOException {
        super(FULL_NAME, reader);
        // With no payload every field stays at its default (an empty GuildRow, zeros and an empty
        // WarGuildProgress), and the row is marked V1.
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 marks the legacy V1 layout, 43 the tagged field layout
            int version = reader.read();
            switch (version) {
                case 42:
                {
                    // All three bytes after 42 must be zero for anything to be read. A non-zero
                    // byte ends the check early and leaves the row unread and its version unset.
                    if((reader.read() == 0) && (reader.read() == 0) && (reader.read() == 0)) {
                        this.setVersion(ProtocolVersion.V1);
                        innerReadV1(reader, true);
                    }
                    break;
                }
                case 43:
                {
                    // The false result that innerRead returns on a STOP is not checked here, so a
                    // truncated tagged payload yields a partly filled row with defaults for
                    // everything after the stop.
                    innerRead(reader);
                    break;
                }
                default:
                {
                    throw new RuntimeException("Incompatable grunt version '" + version + "'");
                }
            }
        }
    }

    /**
     * Reads the tagged info field. A READ opens a nested scope and replaces info with a fresh
     * GuildRow, so values from an earlier read never leak into the new one. Inside that scope it
     * reads a single tagged sub-field, the guild info, and then closes the scope.
     */
    protected boolean innerReadFieldInfo(final PacketReader reader) throws java.io.IOException {
        int NUM_FIELDS = 16;
        ReadActionCodes nextAction;

        if(reader.available() != 0) {
            nextAction = shouldReadNext(NUM_FIELDS, reader);
            switch(nextAction) {
                case READ: {
                    // The nested scope matches the beginNested and endNested pair that writeData
                    // wraps around info.writeData.
                    reader.beginNested();
                    info = new GuildRow();
                    if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                // The guild info body is decoded inline here instead of by
                                // GuildRow; innerReadFieldInfo_GuildInfo opens its own second
                                // nested scope for it.
                                if(!innerReadFieldInfo_GuildInfo(reader)) {
                                    return false;
                                }
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                    // On a clean pass the scope is closed here. The STOP returns above leave it
                    // open because they exit before this line.
                    reader.endNested();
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
     * Reads the tagged progress field into a fresh WarGuildProgress. Inside its nested scope the
     * seven integers are read in a fixed order: starting rank, starting MMR, offensive wins and
     * losses, defensive wins and losses, then MMR change. Each is guarded by available(), so a
     * shorter nested body leaves the remaining counters at their defaults.
     */
    protected boolean innerReadFieldProgress(final PacketReader reader) throws java.io.IOException {
        int NUM_FIELDS = 16;
        ReadActionCodes nextAction;

        if(reader.available() != 0) {
            nextAction = shouldReadNext(NUM_FIELDS, reader);
            switch(nextAction) {
                case READ: {
                    reader.beginNested();
                    progress = new WarGuildProgress();
                    if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                // The first sub-field is startingRank. Swapping any two of these
                                // blocks would assign values to the wrong counters, because
                                // position alone decides which field is which.
                                progress.startingRank = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                     if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                progress.startingMmr = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                     if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                progress.offensiveWins = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                     if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                progress.offensiveLosses = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                     if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                progress.defensiveWins = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                     if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                progress.defensiveLosses = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                     if(reader.available() != 0) {
                        nextAction = shouldReadNext(NUM_FIELDS, reader);
                        switch(nextAction) {
                            case READ: {
                                progress.mmrChange = CommonUtils.unpackInt(reader);
                                break;
                            }
                            case STOP: {
                                return false; 
                            }
                        }
                    }
                    // Closes the scope opened for progress, balancing the beginNested written
                    // around progress.writeData.
                    reader.endNested();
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
     * Decodes the tagged layout in the same order writeData emits it. It returns false as soon as
     * a nested reader or a shouldReadNext call yields STOP, and fields after that point keep
     * whatever values they already had.
     */
    protected boolean innerRead(final PacketReader reader) throws java.io.IOException {
        int NUM_FIELDS = 16;
        ReadActionCodes nextAction;

        // info comes first because writeData writes it first. Reading it later would misalign
        // every following field.
        if(!innerReadFieldInfo(reader)) {
            return false;
        }

        // Each scalar step is skipped once the reader is exhausted. For example, a payload holding
        // only info and rank leaves mMR, rewardTier and topPercent at 0 and progress at its
        // initial empty object.
        if(reader.available() != 0) {
            nextAction = shouldReadNext(NUM_FIELDS, reader);
            switch(nextAction) {
                case READ: {
                    rank = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false; 
                }
            }
        }

        if(reader.available() != 0) {
            nextAction = shouldReadNext(NUM_FIELDS, reader);
            switch(nextAction) {
                case READ: {
                    mMR = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false; 
                }
            }
        }

        if(reader.available() != 0) {
            nextAction = shouldReadNext(NUM_FIELDS, reader);
            switch(nextAction) {
                case READ: {
                    rewardTier = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false; 
                }
            }
        }

        if(reader.available() != 0) {
            nextAction = shouldReadNext(NUM_FIELDS, reader);
            switch(nextAction) {
                case READ: {
                    topPercent = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false; 
                }
            }
        }

        // progress is last, matching its position at the end of writeData.
        if(!innerReadFieldProgress(reader)) {
            return false;
        }

        return true; 
    }

    /**
     * Decodes the legacy layout, in which every field is preceded by an int marker of 42. The
     * reads are nested, so decoding stops at the first marker that is missing or not 42, and all
     * later fields keep their current values. A mismatched marker is still consumed from the
     * reader.
     */
    public void innerReadV1(final PacketReader reader, boolean old_reading_inner) throws java.io.IOException {
        boolean old_use_inner = old_reading_inner;

        // With old_reading_inner true the caller has already consumed the leading marker, so the
        // first check is skipped.
        if(old_use_inner || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            info = new GuildRow();
            // Passing false makes GuildRow look for its own 42 marker, which corresponds to the
            // marker written by info.writeDataV1 inside writeDataV1 after the outer one.
            info.innerReadV1(reader, false);
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                rank = CommonUtils.unpackInt(reader);

                if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    mMR = CommonUtils.unpackInt(reader);

                    if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        rewardTier = CommonUtils.unpackInt(reader);

                        if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            topPercent = CommonUtils.unpackInt(reader);

                            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                // progress is replaced only once its marker has been seen, so an
                                // earlier stop leaves the previous progress object in place.
                                progress = new WarGuildProgress();
                                progress.innerReadV1(reader, false);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the tagged layout. Each field is preceded by a byte of 16, the same value the reader
     * passes as NUM_FIELDS. info and progress must be non-null because both are dereferenced here.
     */
    @Override
    public void writeData(PacketWriter writer) throws java.io.IOException {
        writer.write(16);
        // info's own data sits inside a nested scope, which innerReadFieldInfo opens with
        // beginNested before creating the new GuildRow.
        writer.beginNested();
        info.writeData(writer);
        writer.endNested();

        writer.write(16);
        CommonUtils.packInt(writer, rank);

        writer.write(16);
        CommonUtils.packInt(writer, mMR);

        writer.write(16);
        CommonUtils.packInt(writer, rewardTier);

        writer.write(16);
        CommonUtils.packInt(writer, topPercent);

        // progress is also nested, and innerReadFieldProgress opens a scope before reading its
        // seven counters.
        writer.write(16);
        writer.beginNested();
        progress.writeData(writer);
        writer.endNested();

    }

    /**
     * Writes the legacy layout: a 42 marker before each field, in the same order innerReadV1
     * checks them. The nested info and progress write their own V1 bodies right after their
     * markers.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws java.io.IOException {
        // This first marker is the one innerReadV1 checks when it is called with false.
        CommonUtils.packInt(writer, 42);
        info.writeDataV1(writer);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, rank);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, mMR);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, rewardTier);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, topPercent);

        CommonUtils.packInt(writer, 42);
        progress.writeDataV1(writer);

    }

    /**
     * Decodes the guild info carried inside info. It replaces info.guildInfo with a fresh
     * GuildInfo and reads an optional nested basic-info block followed by a long flat run of
     * scalar fields. Every field is guarded by available() and a shouldReadNext decision, and any
     * STOP returns false at once. This method assumes info has already been set by
     * innerReadFieldInfo.
     */
    protected boolean innerReadFieldInfo_GuildInfo(final PacketReader reader) throws java.io.IOException {
        int NUM_FIELDS = 16;
        ReadActionCodes nextAction;
        int intEnum;
            // This second nested scope belongs to the guild info itself, distinct from the one
            // innerReadFieldInfo opened for the GuildRow.
            reader.beginNested();
            info.guildInfo = new GuildInfo();
            if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        // The basic info gets a third nested level with four fields: ID as a long,
                        // name, emblem and war border.
                        reader.beginNested();
                        info.guildInfo.basicInfo = new BasicGuildInfo();
                        if(reader.available() != 0) {
                            nextAction = shouldReadNext(NUM_FIELDS, reader);
                            switch(nextAction) {
                                case READ: {
                                    info.guildInfo.basicInfo.iD = CommonUtils.unpackLong(reader);
                                    break;
                                }
                                case STOP: {
                                    return false; 
                                }
                            }
                        }
                        if(reader.available() != 0) {
                            nextAction = shouldReadNext(NUM_FIELDS, reader);
                            switch(nextAction) {
                                case READ: {
                                    info.guildInfo.basicInfo.name = CommonUtils.unpackString(reader);
                                    break;
                                }
                                case STOP: {
                                    return false; 
                                }
                            }
                        }
                        if(reader.available() != 0) {
                            nextAction = shouldReadNext(NUM_FIELDS, reader);
                            switch(nextAction) {
                                case READ: {
                                    // Enums travel as their ordinal. An ordinal outside the cached
                                    // values, such as -1, falls back to LUCKY_ORCS_FOOT instead of
                                    // throwing.
                                    intEnum = CommonUtils.unpackInt(reader);
                                    info.guildInfo.basicInfo.emblem = intEnum >= 0 && intEnum < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[intEnum] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                    break;
                                }
                                case STOP: {
                                    return false; 
                                }
                            }
                        }
                        if(reader.available() != 0) {
                            nextAction = shouldReadNext(NUM_FIELDS, reader);
                            switch(nextAction) {
                                case READ: {
                                    info.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(reader);
                                    break;
                                }
                                case STOP: {
                                    return false; 
                                }
                            }
                        }
                        // Closes the basic-info scope so that the following reads come from the
                        // guild info level again.
                        reader.endNested();
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             // Each flat field is optional. A guild info body that ends here leaves memberCount
             // and every later field at the defaults of the new GuildInfo.
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.memberCount = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.motto = CommonUtils.unpackString(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        // An out-of-range ordinal decodes to GuildNewMemberPolicy.PRIVATE.
                        intEnum = CommonUtils.unpackInt(reader);
                        info.guildInfo.newMemberPolicy = intEnum >= 0 && intEnum < GuildNewMemberPolicy.valuesCached().length ? GuildNewMemberPolicy.valuesCached()[intEnum] : GuildNewMemberPolicy.PRIVATE;
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.minTeamLevel = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.country = CommonUtils.unpackString(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.totalPower = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.totalStars = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.totalPowerRank = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.totalStarsRank = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.fightPitWins = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.campaignKills = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.teamPower = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.teamPowerRank = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.cryptRaidWins = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.timeZone = CommonUtils.unpackString(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.cryptDifficulty = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        // This field is read as a long, like the basic-info ID; reading it as an
                        // int would shift every later field.
                        info.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.birthdayPoints = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
             if(reader.available() != 0) {
                nextAction = shouldReadNext(NUM_FIELDS, reader);
                switch(nextAction) {
                    case READ: {
                        info.guildInfo.birthdayRank = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP: {
                        return false; 
                    }
                }
            }
            // Reached only when no STOP occurred, and it closes the guild info scope opened at the
            // start of this method.
            reader.endNested();
        
        return true; 
    }

    /**
     * These defaults are never null, so writeData and writeDataV1 can be called on a freshly
     * constructed row.
     */
    public GuildRow info = new GuildRow();
    /**
     * The four stats are boxed Integer values starting at 0, and CommonUtils.packInt receives them
     * unchanged.
     */
    public Integer rank = 0;
    public Integer mMR = 0;
    public Integer rewardTier = 0;
    public Integer topPercent = 0;
    /**
     * Replaced by a new object on every tagged or legacy read that reaches the progress field.
     */
    public com.prirevik.rpg.network.messages.WarGuildProgress progress = new WarGuildProgress();

    /**
     * Relies on the toString of GuildRow and WarGuildProgress for the nested parts.
     */
    @Override
    public String toString() {
        String str = "info=" + info
         + ", rank=" + rank
         + ", mMR=" + mMR
         + ", rewardTier=" + rewardTier
         + ", topPercent=" + topPercent
         + ", progress=" + progress;
        return "GuildWarRankingRow [" + str + "]";
    }

    /**
     * The message name passed to the superclass by both constructors through FULL_NAME.
     */
    public static java.lang.String getFullName_Static() {
        return "GuildWarRankingRow1";
    }
}
