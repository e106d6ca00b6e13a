/*
 * Encodes and decodes a row holding a nested user record, six integers and a nested guild record.
 * The reader constructor looks at the first byte and chooses between a marker-delimited V1 layout
 * (innerReadV1) and a tagged layout (innerRead). writeDataV1 and writeData produce those same two
 * layouts in the same field order. The tagged reader walks fields by position, each one preceded
 * by a tag checked through shouldReadNext. It hands the two nested records to innerReadFieldInfo
 * and innerReadFieldGuildInfo, and innerReadFieldInfo in turn uses innerReadFieldInfo_Avatar. No
 * field carries an identifier beyond its position, so readers and writers must keep an identical
 * field order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class PlayerRow extends GruntMessage {
    /**
     * Message name passed to both GruntMessage constructors and returned by getFullName_Static.
     */
    private static final String FULL_NAME = "PlayerRow1";

    /**
     * Every field starts with an empty record or zero. An instance from the no-argument
     * constructor, or one decoded from an empty or truncated packet, therefore still has a value
     * for each field that writeData and toString use.
     */
    public BasicUserInfo info = new BasicUserInfo();
    public Integer totalPower = 0;
    public Integer teamPower = 0;
    public Integer totalStars = 0;
    public Integer totalPowerRank = 0;
    public Integer teamPowerRank = 0;
    public Integer totalStarsRank = 0;
    public BasicGuildInfo guildInfo = new BasicGuildInfo();
    
    /**
     * Builds an empty message for sending; the caller fills the public fields before writing it.
     */
    public PlayerRow() {
        super(FULL_NAME);
    }

    
    /**
     * Decodes from reader. An empty reader marks the message as V1 and leaves all fields at their
     * defaults. A leading 0x2b selects the tagged layout. Any first byte other than 0x2a or 0x2b
     * throws a RuntimeException that names the byte; for example, a first byte of 0x10 produces
     * the message "Incompatable grunt version '16'".
     */
    public PlayerRow(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 0x2a followed by three zero bytes marks the V1 format, 0x2b the tagged format
            int magicNum = reader.read();
            if (magicNum == 0x2a) {
                if (reader.read() == 0x00 && reader.read() == 0x00 && reader.read() == 0x00) {
                    setVersion(ProtocolVersion.V1);
                    // Passes initialized=true because the four marker bytes were already consumed
                    // above, so innerReadV1 must not look for a leading marker again.
                    innerReadV1(reader, true);
                }
            } else if (magicNum == 0x2b) {
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + magicNum + "'");
            }
        }
    }
    
    /**
     * Reads the tagged layout in the fixed order info, the six integers, then guildInfo. Each
     * integer is guarded by an available() check. A packet that ends after teamPower, for example,
     * returns true and leaves totalStars onward at their current values. A STOP from
     * shouldReadNext aborts with false. Any result other than STOP or READ leaves that field
     * unchanged and moves on to the next one.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (!innerReadFieldInfo(reader)) {
            return false;
        }
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                this.totalPower = CommonUtils.unpackInt(reader);
                break;
            }
        }
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                this.teamPower = CommonUtils.unpackInt(reader);
                break;
            }
        }
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                this.totalStars = CommonUtils.unpackInt(reader);
                break;
            }
        }
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                this.totalPowerRank = CommonUtils.unpackInt(reader);
                break;
            }
        }
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                this.teamPowerRank = CommonUtils.unpackInt(reader);
                break;
            }
        }
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                this.totalStarsRank = CommonUtils.unpackInt(reader);
                break;
            }
        }
        // guildInfo comes last and its method does its own empty-reader check, so no available()
        // guard is needed here.
        if (!innerReadFieldGuildInfo(reader)) {
            return false;
        }
        return true;
    }
    
    /**
     * Reads the nested user record. The record is replaced with a fresh BasicUserInfo only when
     * the outer tag yields READ, so a skipped record keeps the previous value. Inside it, each
     * sub-field is optional in the same way as the top-level integers: sub-fields missing from the
     * end keep whatever new BasicUserInfo() set.
     */
    protected boolean innerReadFieldInfo(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                // The sub-field reads sit between beginNested and endNested, matching the pair
                // that writeData wraps around info.writeData.
                reader.beginNested();
                this.info = new BasicUserInfo();

                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.iD = CommonUtils.unpackLong(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.name = CommonUtils.unpackString(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.userLastActive = CommonUtils.unpackLong(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.teamLevel = CommonUtils.unpackInt(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            int enumValue = CommonUtils.unpackInt(reader);
                            // Enum values travel as ordinals. An index outside valuesCached(),
                            // such as -1, falls back to UnitType.DEFAULT instead of throwing.
                            this.info.oldAvatar = (enumValue >= 0 && enumValue < UnitType.valuesCached().length) ? UnitType.valuesCached()[enumValue] : UnitType.DEFAULT;
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.vIPLevel = CommonUtils.unpackInt(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.guildID = CommonUtils.unpackLong(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            int enumValue = CommonUtils.unpackInt(reader);
                            // Out-of-range role ordinals decode as GuildRole.MEMBER.
                            this.info.guildRole = (enumValue >= 0 && enumValue < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[enumValue] : GuildRole.MEMBER;
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.creationTime = CommonUtils.unpackLong(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            // The avatar is itself a nested record. Its tag has already been
                            // consumed at this point, so the helper starts directly at
                            // beginNested.
                            if (!innerReadFieldInfo_Avatar(reader)) {
                                return false;
                            }
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.info.previousName = CommonUtils.unpackString(reader);
                            break;
                        }
                    }
                }
                reader.endNested();
                break;
            }
        }
        return true;
    }
    
    /**
     * Reads the nested guild record with the same rules as innerReadFieldInfo. It is replaced only
     * on READ, its sub-fields are optional from the end, and an out-of-range emblem ordinal
     * decodes as GuildEmblemType.LUCKY_ORCS_FOOT.
     */
    protected boolean innerReadFieldGuildInfo(PacketReader reader) throws IOException {
        if (reader.available() == 0) {
            return true;
        }
        switch (shouldReadNext(0x10, reader)) {
            case STOP: {
                return false;
            }
            case READ: {
                reader.beginNested();
                this.guildInfo = new BasicGuildInfo();

                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.guildInfo.iD = CommonUtils.unpackLong(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.guildInfo.name = CommonUtils.unpackString(reader);
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            int enumValue = CommonUtils.unpackInt(reader);
                            this.guildInfo.emblem = (enumValue >= 0 && enumValue < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[enumValue] : GuildEmblemType.LUCKY_ORCS_FOOT;
                            break;
                        }
                    }
                }
                if (reader.available() != 0) {
                    switch (shouldReadNext(0x10, reader)) {
                        case STOP: {
                            return false;
                        }
                        case READ: {
                            this.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                            break;
                        }
                    }
                }
                reader.endNested();
                break;
            }
        }
        return true;
    }
    
    /**
     * Fills a new Avatar with unit and skin ordinals, mapping out-of-range values to
     * UnitType.DEFAULT and ItemType.DEFAULT. It returns false only on STOP. Its caller has already
     * read the tag, so it does not check for an empty reader before beginNested.
     */
    protected boolean innerReadFieldInfo_Avatar(PacketReader reader) throws IOException {
        reader.beginNested();
        this.info.avatar = new Avatar();

        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case STOP: {
                    return false;
                }
                case READ: {
                    int enumValue = CommonUtils.unpackInt(reader);
                    this.info.avatar.unit = (enumValue >= 0 && enumValue < UnitType.valuesCached().length) ? UnitType.valuesCached()[enumValue] : UnitType.DEFAULT;
                    break;
                }
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case STOP: {
                    return false;
                }
                case READ: {
                    int enumValue = CommonUtils.unpackInt(reader);
                    this.info.avatar.skin = (enumValue >= 0 && enumValue < ItemType.valuesCached().length) ? ItemType.valuesCached()[enumValue] : ItemType.DEFAULT;
                    break;
                }
            }
        }
        reader.endNested();
        return true;
    }
    
    /**
     * Reads the V1 layout, where the packed integer 0x2a precedes each field. With initialized
     * false, the leading marker is read here first; with true, the caller has already consumed it.
     * Reading stops silently at the first missing or mismatched marker. A stream that ends after
     * totalPower, for example, leaves teamPower through guildInfo untouched.
     */
    public void innerReadV1(PacketReader reader, boolean initialized) throws IOException {
        if (!initialized) {
            if (reader.available() == 0) return;
            int magicNum = CommonUtils.unpackInt(reader);
            if (magicNum != 0x2a) return;
        }
        this.info = new BasicUserInfo();
        this.info.innerReadV1(reader, false);
        if (reader.available() == 0) return;
        // Each marker read here is the one writeDataV1 packs before the matching field, so the two
        // methods must stay in step.
        int magicNum = CommonUtils.unpackInt(reader);
        if (magicNum != 0x2a) return;
        this.totalPower = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        magicNum = CommonUtils.unpackInt(reader);
        if (magicNum != 0x2a) return;
        this.teamPower = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        magicNum = CommonUtils.unpackInt(reader);
        if (magicNum != 0x2a) return;
        this.totalStars = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        magicNum = CommonUtils.unpackInt(reader);
        if (magicNum != 0x2a) return;
        this.totalPowerRank = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        magicNum = CommonUtils.unpackInt(reader);
        if (magicNum != 0x2a) return;
        this.teamPowerRank = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        magicNum = CommonUtils.unpackInt(reader);
        if (magicNum != 0x2a) return;
        this.totalStarsRank = CommonUtils.unpackInt(reader);
        if (reader.available() == 0) return;
        magicNum = CommonUtils.unpackInt(reader);
        if (magicNum != 0x2a) return;
        // guildInfo is replaced only after its marker is confirmed; if the marker is absent, the
        // previous guild record stays.
        this.guildInfo = new BasicGuildInfo();
        this.guildInfo.innerReadV1(reader, false);
    }

    /**
     * Writes the tagged layout that innerRead expects: the tag 0x10 before each of the eight
     * fields, with info and guildInfo each wrapped in a nested section. Moving or dropping a write
     * here shifts every later field for the reader.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(0x10);
        writer.beginNested();
        this.info.writeData(writer);
        writer.endNested();
        writer.write(0x10);
        CommonUtils.packInt(writer, totalPower);
        writer.write(0x10);
        CommonUtils.packInt(writer, teamPower);
        writer.write(0x10);
        CommonUtils.packInt(writer, totalStars);
        writer.write(0x10);
        CommonUtils.packInt(writer, totalPowerRank);
        writer.write(0x10);
        CommonUtils.packInt(writer, teamPowerRank);
        writer.write(0x10);
        CommonUtils.packInt(writer, totalStarsRank);
        writer.write(0x10);
        writer.beginNested();
        this.guildInfo.writeData(writer);
        writer.endNested();
    }
    
    /**
     * Writes the V1 layout that innerReadV1 expects, packing 0x2a before each field, including
     * before each nested record, whose own V1 writer follows.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 0x2a);
        this.info.writeDataV1(writer);
        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, totalPower);
        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, teamPower);
        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, totalStars);
        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, totalPowerRank);
        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, teamPowerRank);
        CommonUtils.packInt(writer, 0x2a);
        CommonUtils.packInt(writer, totalStarsRank);
        CommonUtils.packInt(writer, 0x2a);
        this.guildInfo.writeDataV1(writer);
    }

    /**
     * Lists every field in declaration order; the nested records appear through their own
     * toString.
     */
    @Override
    public String toString() {
        String infoString = "info=" + info;
        String totalPowerString = ", totalPower=" + totalPower;
        String teamPowerString = ", teamPower=" + teamPower;
        String totalStarsString = ", totalStars=" + totalStars;
        String totalPowerRankString = ", totalPowerRank=" + totalPowerRank;
        String teamPowerRankString = ", teamPowerRank=" + teamPowerRank;
        String totalStarsRankString = ", totalStarsRank=" + totalStarsRank;
        String guildInfoString = ", guildInfo=" + guildInfo;
        return "PlayerRow [" + infoString + totalPowerString + teamPowerString + totalStarsString + totalPowerRankString + teamPowerRankString + totalStarsRankString + guildInfoString  + "]";
    }
    
    /**
     * Gives static access to the message name where no instance exists.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
