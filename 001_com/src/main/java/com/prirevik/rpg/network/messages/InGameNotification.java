/*
 * Carries an in-game notification (a type, a player row with nested user and guild info, display
 * text and a duration) and converts it to and from two wire formats. The stream constructor picks
 * the format from the first byte. 43 leads to the tagged reader innerRead, and 42 followed by
 * three zero bytes leads to the marker-based innerReadV1. An empty stream just marks the message
 * V1 and keeps the defaults. innerRead hands the nested player row to innerReadFieldUserInfo,
 * which in turn uses innerReadFieldUserInfo_Info and innerReadFieldUserInfo_GuildInfo. writeData
 * and writeDataV1 emit the same four fields in the order their readers expect.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class InGameNotification extends GruntMessage {
    /**
     * Name passed to the GruntMessage base by both constructors and returned by
     * getFullName_Static.
     */
    private static final String FULL_NAME = "InGameNotification1";
    public InGameNotificationType type;
    public PlayerRow userInfo;
    public String displayText;
    public Float duration;
    
    /**
     * Defaults are a GENERIC type, an empty PlayerRow, empty text and a duration of 3.0.
     */
    public InGameNotification() {
        super(FULL_NAME);
        type = InGameNotificationType.GENERIC;
        userInfo = new PlayerRow();
        displayText = "";
        duration = 3.0f;
    }
    
    /**
     * Defaults are set before any reading so that every field absent from the stream, or skipped,
     * keeps them.
     */
    public InGameNotification(PacketReader stream) throws IOException {
        super(FULL_NAME, stream);
        type = InGameNotificationType.GENERIC;
        userInfo = new PlayerRow();
        displayText = "";
        duration = 3.0f;
        // Nothing left after the base header: the message is treated as V1 with every field at its
        // default.
        if(stream.available() == 0) setVersion(ProtocolVersion.V1);
        else {
            int version = stream.read();
            // Byte 42 marks the V1 format, but it is decoded only when the next three bytes are
            // all zero; otherwise the message keeps its defaults and no version is set here.
            if(version == 42) {
                if(stream.read() == 0 && stream.read() == 0) {
                    if(stream.read() == 0) {
                        setVersion(ProtocolVersion.V1);
                        // Passing true tells innerReadV1 that the leading marker has already been
                        // consumed by the header check above.
                        innerReadV1(stream, true);
                    }
                }
            } else if(version == 43) {
                // Byte 43 selects the tagged format; the boolean result is ignored, so a stop
                // part-way leaves the fields read so far and defaults for the rest.
                innerRead(stream);
            } else throw new RuntimeException((new StringBuilder()).append("Incompatable grunt version '").append(version).append("'").toString());
        }
    }
    
    /**
     * Reads the tagged fields in the order writeData writes them: type, userInfo, displayText,
     * duration. Each field is tried only while bytes remain, so a shorter stream leaves the later
     * fields at their defaults. Returns false as soon as shouldReadNext signals a stop, and true
     * otherwise.
     */
    protected boolean innerRead(PacketReader stream) throws IOException {
        // shouldReadNext returns 1 to read the next field, 3 to stop reading, anything else to skip it
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                {
                    // An ordinal that is negative or not below the number of
                    // InGameNotificationType values falls back to GENERIC; for example, with four
                    // values, ordinal 4 yields GENERIC instead of an index error.
                    int ordinal = CommonUtils.unpackInt(stream);
                    type = ordinal >= 0 && ordinal < InGameNotificationType.valuesCached().length
                            ? InGameNotificationType.valuesCached()[ordinal] : InGameNotificationType.GENERIC;
                }
                break;

            case STOP:
                return false;
            }
        }
        // The nested player row has its own reader; a false result propagates so displayText and
        // duration are not read.
        if(!innerReadFieldUserInfo(stream)) return false;
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                displayText = CommonUtils.unpackString(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                duration = CommonUtils.unpackFloat(stream);
                break;

            case STOP:
                return false;
            }
        }
        return true;
    }
    
    /**
     * Reads the userInfo field as a nested block. Only when the field is present is userInfo
     * replaced by a fresh PlayerRow, whose sub-fields are then read in the order info, totalPower,
     * teamPower, totalStars, totalPowerRank, teamPowerRank, totalStarsRank, guildInfo. An absent
     * sub-field keeps PlayerRow's default, and a skipped field leaves the constructor's row
     * untouched.
     */
    protected boolean innerReadFieldUserInfo(PacketReader stream) throws IOException {
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                // beginNested here and endNested at the end of this case bracket the block that
                // writeData frames with the same pair of calls.
                stream.beginNested();
                userInfo = new PlayerRow();
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        // The info sub-object is a further nested block with its own reader; a
                        // stop inside it aborts the whole read.
                        if(!innerReadFieldUserInfo_Info(stream)) return false;
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        userInfo.totalPower = CommonUtils.unpackInt(stream);
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        userInfo.teamPower = CommonUtils.unpackInt(stream);
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        userInfo.totalStars = CommonUtils.unpackInt(stream);
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        userInfo.totalPowerRank = CommonUtils.unpackInt(stream);
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        userInfo.teamPowerRank = CommonUtils.unpackInt(stream);
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        userInfo.totalStarsRank = CommonUtils.unpackInt(stream);
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        // guildInfo is read the same way as info, through its own nested reader.
                        if(!innerReadFieldUserInfo_GuildInfo(stream)) return false;
                        break;

                    case STOP:
                        return false;
                    }
                }
                stream.endNested();
                break;

            case STOP:
                return false;
            }
        }
        return true;
    }
    
    /**
     * Reads BasicUserInfo as its own nested block and always creates a new instance first, so
     * fields absent from the stream take BasicUserInfo's defaults instead of keeping earlier
     * values. The order is iD, name, userLastActive, teamLevel, oldAvatar, vIPLevel, guildID,
     * guildRole, creationTime, avatar, previousName.
     */
    protected boolean innerReadFieldUserInfo_Info(PacketReader stream) throws IOException {
        stream.beginNested();
        userInfo.info = new BasicUserInfo();
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.iD = CommonUtils.unpackLong(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.name = CommonUtils.unpackString(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.userLastActive = CommonUtils.unpackLong(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.teamLevel = CommonUtils.unpackInt(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                {
                    int ordinal = CommonUtils.unpackInt(stream);
                    // An out-of-range ordinal becomes UnitType.DEFAULT.
                    userInfo.info.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                            ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                }
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.vIPLevel = CommonUtils.unpackInt(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.guildID = CommonUtils.unpackLong(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                {
                    int ordinal = CommonUtils.unpackInt(stream);
                    // An out-of-range ordinal becomes GuildRole.MEMBER.
                    userInfo.info.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length
                            ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER;
                }
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.creationTime = CommonUtils.unpackLong(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                // The avatar is a third level of nesting. A new Avatar is created only when the
                // field is present; otherwise info.avatar keeps whatever BasicUserInfo starts
                // with.
                stream.beginNested();
                userInfo.info.avatar = new Avatar();
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        {
                            int ordinal = CommonUtils.unpackInt(stream);
                            userInfo.info.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                    ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                        }
                        break;

                    case STOP:
                        return false;
                    }
                }
                if(stream.available() != 0) {
                    switch(shouldReadNext(16, stream)) {
                    default:
                        break;

                    case READ:
                        {
                            int ordinal = CommonUtils.unpackInt(stream);
                            // skin is decoded from ItemType ordinals and falls back to
                            // ItemType.DEFAULT when out of range.
                            userInfo.info.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                    ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                        }
                        break;

                    case STOP:
                        return false;
                    }
                }
                stream.endNested();
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.info.previousName = CommonUtils.unpackString(stream);
                break;

            case STOP:
                return false;
            }
        }
        // Closes the block opened at the top of this method; it is reached only when no stop
        // occurred.
        stream.endNested();
        return true;
    }
    
    /**
     * Follows the same pattern for BasicGuildInfo: a new instance, then iD, name, emblem and
     * warBorder, each only while bytes remain.
     */
    protected boolean innerReadFieldUserInfo_GuildInfo(PacketReader stream) throws IOException {
        stream.beginNested();
        userInfo.guildInfo = new BasicGuildInfo();
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.guildInfo.iD = CommonUtils.unpackLong(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.guildInfo.name = CommonUtils.unpackString(stream);
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                {
                    int ordinal = CommonUtils.unpackInt(stream);
                    // An out-of-range ordinal becomes LUCKY_ORCS_FOOT.
                    userInfo.guildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length
                            ? GuildEmblemType.valuesCached()[ordinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
                }
                break;

            case STOP:
                return false;
            }
        }
        if(stream.available() != 0) {
            switch(shouldReadNext(16, stream)) {
            default:
                break;

            case READ:
                userInfo.guildInfo.warBorder = CommonUtils.unpackInt(stream);
                break;

            case STOP:
                return false;
            }
        }
        stream.endNested();
        return true;
    }
    
    /**
     * Reads the V1 format, where a packed int 42 precedes each field instead of a tag byte. When
     * isEmbedded is false the leading marker is read here, and an empty stream or a different
     * value returns with nothing changed. After type, each field is read only if bytes remain and
     * its marker is 42, and the first failed check ends reading. For example, a stream holding
     * only the type leaves userInfo, displayText and duration at their defaults.
     */
    public void innerReadV1(PacketReader stream, boolean isEmbedded) throws IOException {
        if(!isEmbedded && (stream.available() == 0 || CommonUtils.unpackInt(stream) != 42)) return;
        int ordinal = CommonUtils.unpackInt(stream);
        type = ordinal >= 0 && ordinal < InGameNotificationType.valuesCached().length
                ? InGameNotificationType.valuesCached()[ordinal] : InGameNotificationType.GENERIC;
        // The marker is consumed even when it is not 42, so after a mismatch the stream sits just
        // past it.
        if(stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) {
            // userInfo is replaced only after its marker check passes.
            userInfo = new PlayerRow();
            userInfo.innerReadV1(stream, false);
            if(stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) {
                displayText = CommonUtils.unpackString(stream);
                if(stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) duration = CommonUtils.unpackFloat(stream);
            }
        }
    }
    
    /**
     * Writes the tagged format: byte 16 before each field, the same value the readers pass to
     * shouldReadNext. userInfo is framed by beginNested and endNested so the reader can handle it
     * as one block. type and userInfo must be non-null, since ordinal() and writeData are called
     * on them.
     */
    @Override
    public void writeData(PacketWriter stream) throws IOException {
        stream.write(16);
        CommonUtils.packInt(stream, type.ordinal());
        stream.write(16);
        stream.beginNested();
        userInfo.writeData(stream);
        stream.endNested();
        stream.write(16);
        CommonUtils.packString(stream, displayText);
        stream.write(16);
        CommonUtils.packFloat(stream, duration);
    }
    
    /**
     * Writes the V1 format: a packed 42 before every field, including the first, which is the
     * marker innerReadV1 checks when isEmbedded is false.
     */
    @Override
    public void writeDataV1(PacketWriter stream) throws IOException {
        CommonUtils.packInt(stream, 42);
        CommonUtils.packInt(stream, type.ordinal());
        CommonUtils.packInt(stream, 42);
        userInfo.writeDataV1(stream);
        CommonUtils.packInt(stream, 42);
        CommonUtils.packString(stream, displayText);
        CommonUtils.packInt(stream, 42);
        CommonUtils.packFloat(stream, duration);
    }
    
    @Override
    public String toString() {
        // Fields are listed in wire order; userInfo appears through its own toString.
        String s = "type=" + type;
        s += ", userInfo=" + userInfo;
        s += ", displayText=" + displayText;
        s += ", duration=" + duration;
        return (new StringBuilder()).append("InGameNotification [").append(s).append("]").toString();
    }

    /**
     * Gives the message name without an instance; it is the same string both constructors pass to
     * the base.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
