/*
 * Holds a guild member's crypt-raid summary, a nested user record plus skull, power, hero, score
 * and attack counters, and moves it to and from a packet stream in two layouts. The reading
 * constructor picks the layout from the first byte: the tagged reader innerRead or the sentinel
 * reader innerReadV1. In the tagged layout the user is a nested block, so innerRead hands it to
 * innerReadFieldUser, which hands the avatar to innerReadFieldUser_Avatar. A stop at any depth
 * returns false up that chain, so nothing after it is read. writeData and writeDataV1 follow the
 * readers' field order and must stay aligned with them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;

public class CryptRaidMemberSummary extends GruntMessage {
    /**
     * Both constructors pass this name to the superclass, and getFullName_Static returns the same
     * constant.
     */
    private static final String FULL_NAME = "CryptRaidMemberSummary1";
    /** The user */
    public BasicUserInfo user = new BasicUserInfo();
    public Integer whiteSkulls = 0;
    public Integer goldSkulls = 0;
    /** Total power of enemies defeated by the player */
    public Integer enemyPowerDefeated = 0;
    /**
     * Like the other counters, these start at zero and stay there when the stream omits them or
     * ends before them.
     */
    public Integer heroesLeft = 0;
    public Integer totalHeroes = 0;
    public Integer score = 0;
    public Integer powerLeft = 0;
    /** Number of attacks this member has done so far */
    public Integer attacksDone = 0;

    public CryptRaidMemberSummary() {
        super(FULL_NAME);
    }

    /**
     * An empty stream gives a V1 message with all defaults; otherwise the first byte chooses the
     * layout.
     */
    public CryptRaidMemberSummary(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionByte = reader.read();
            if (versionByte == 42) {
                // After 42 the next three bytes must all be zero; otherwise the constructor
                // returns with every field at its default and no version set here.
                if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) {
                        return;
                }
                setVersion(ProtocolVersion.V1);
                // The four bytes just read come before the user field, so grabSentinel true stops
                // innerReadV1 from expecting another sentinel ahead of it.
                innerReadV1(reader, true);
            }
            else if (versionByte == 43) {
                // The result is ignored; a stop or a short stream just leaves the remaining fields
                // at their defaults.
                innerRead(reader);
            } else {
                // Any first byte other than 42 or 43 ends construction with an exception naming
                // that byte.
                throw new RuntimeException("Incompatable grunt version '" + versionByte + "'");
            }
        }
    }

    /**
     * The user is read first and separately because it is a nested block. Each counter after it is
     * read only while bytes remain, and shouldReadNext with tag 16 chooses between read, skip and
     * stop. Returns false on a stop anywhere, and true otherwise.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        // shouldReadNext: 1 = field follows, 3 = stop reading, anything else = field absent

        // Reading field user
        if (!innerReadFieldUser(reader)) {
            // A false from the user reader, whether from a stop at its own tag or inside the user
            // or avatar, ends the whole read before any counter.
            return false;
        }

        // Reading field whiteSkulls
        if (reader.available() != 0) {
            // The tag 16 here matches the one writeData writes before each counter.
            ReadActionCodes index_whiteSkulls = shouldReadNext(16, reader);
            switch (index_whiteSkulls) {
                case READ:// Set whiteSkulls
                    whiteSkulls = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field goldSkulls
        if (reader.available() != 0) {
            ReadActionCodes index_goldSkulls = shouldReadNext(16, reader);
            switch (index_goldSkulls) {
                case READ:// Set goldSkulls
                    goldSkulls = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field enemyPowerDefeated
        if (reader.available() != 0) {
            ReadActionCodes index_enemyPowerDefeated = shouldReadNext(16, reader);
            switch (index_enemyPowerDefeated) {
                case READ:// Set enemyPowerDefeated
                    enemyPowerDefeated = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field heroesLeft
        if (reader.available() != 0) {
            ReadActionCodes index_heroesLeft = shouldReadNext(16, reader);
            switch (index_heroesLeft) {
                case READ:// Set heroesLeft
                    heroesLeft = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field totalHeroes
        if (reader.available() != 0) {
            ReadActionCodes index_totalHeroes = shouldReadNext(16, reader);
            switch (index_totalHeroes) {
                case READ:// Set totalHeroes
                    totalHeroes = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field score
        if (reader.available() != 0) {
            ReadActionCodes index_score = shouldReadNext(16, reader);
            switch (index_score) {
                case READ:// Set score
                    score = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field powerLeft
        if (reader.available() != 0) {
            ReadActionCodes index_powerLeft = shouldReadNext(16, reader);
            switch (index_powerLeft) {
                case READ:// Set powerLeft
                    powerLeft = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field attacksDone
        if (reader.available() != 0) {
            ReadActionCodes index_attacksDone = shouldReadNext(16, reader);
            switch (index_attacksDone) {
                case READ:// Set attacksDone
                    attacksDone = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }


        // Reached when every field was read, skipped, or not reached because the bytes ran out.
        return true;
    }

    /**
     * Only on READ does this open a nested region, build a fresh BasicUserInfo and fill its fields
     * in the fixed order below; a skip or an empty stream leaves the current user as it was.
     * Returns false when a stop comes at the outer tag or at any inner one, and true otherwise.
     */
    protected boolean innerReadFieldUser(PacketReader reader) throws IOException {
        // Reading field user
        if (reader.available() != 0) {
            ReadActionCodes index_user = shouldReadNext(16, reader);
            switch (index_user) {
                case READ:// Set user
                    // This nested read pairs with the beginNested and endNested that writeData
                    // puts around user.writeData.
                    reader.beginNested();
                    // Using a new instance means any user field the nested data skips or ends
                    // before gets a fresh BasicUserInfo's default, not a value left from an
                    // earlier read.
                    this.user = new BasicUserInfo();

                    // Reading field iD
                    if (reader.available() != 0) {
                        ReadActionCodes index_iD = shouldReadNext(16, reader);
                        switch (index_iD) {
                            case READ:// Set iD
                                this.user.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                // A stop on any inner field returns false at once, so the
                                // remaining user fields and all the counters stay unread.
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field name
                    if (reader.available() != 0) {
                        ReadActionCodes index_name = shouldReadNext(16, reader);
                        switch (index_name) {
                            case READ:// Set name
                                this.user.name = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field userLastActive
                    if (reader.available() != 0) {
                        ReadActionCodes index_userLastActive = shouldReadNext(16, reader);
                        switch (index_userLastActive) {
                            case READ:// Set userLastActive
                                this.user.userLastActive = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field teamLevel
                    if (reader.available() != 0) {
                        ReadActionCodes index_teamLevel = shouldReadNext(16, reader);
                        switch (index_teamLevel) {
                            case READ:// Set teamLevel
                                this.user.teamLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field oldAvatar
                    if (reader.available() != 0) {
                        ReadActionCodes index_oldAvatar = shouldReadNext(16, reader);
                        switch (index_oldAvatar) {
                            case READ:// Set oldAvatar
                                int enum_oldAvatar = CommonUtils.unpackInt(reader);
                                // An ordinal outside 0 to length minus 1, such as -1 or a value
                                // equal to the number of UnitType constants, falls back to
                                // UnitType.DEFAULT instead of indexing past the array.
                                if (enum_oldAvatar < 0 || enum_oldAvatar >= UnitType.valuesCached().length) {
                                    enum_oldAvatar = UnitType.DEFAULT.ordinal();
                                }
                                this.user.oldAvatar = UnitType.valuesCached()[enum_oldAvatar];
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field vIPLevel
                    if (reader.available() != 0) {
                        ReadActionCodes index_vIPLevel = shouldReadNext(16, reader);
                        switch (index_vIPLevel) {
                            case READ:// Set vIPLevel
                                this.user.vIPLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field guildID
                    if (reader.available() != 0) {
                        ReadActionCodes index_guildID = shouldReadNext(16, reader);
                        switch (index_guildID) {
                            case READ:// Set guildID
                                this.user.guildID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field guildRole
                    if (reader.available() != 0) {
                        ReadActionCodes index_guildRole = shouldReadNext(16, reader);
                        switch (index_guildRole) {
                            case READ:// Set guildRole
                                int enum_guildRole = CommonUtils.unpackInt(reader);
                                if (enum_guildRole < 0 || enum_guildRole >= GuildRole.valuesCached().length) {
                                    // An out-of-range guild role ordinal falls back to
                                    // GuildRole.MEMBER in the same way.
                                    enum_guildRole = GuildRole.MEMBER.ordinal();
                                }
                                this.user.guildRole = GuildRole.valuesCached()[enum_guildRole];
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field creationTime
                    if (reader.available() != 0) {
                        ReadActionCodes index_creationTime = shouldReadNext(16, reader);
                        switch (index_creationTime) {
                            case READ:// Set creationTime
                                this.user.creationTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field avatar
                    if (reader.available() != 0) {
                        ReadActionCodes index_avatar = shouldReadNext(16, reader);
                        switch (index_avatar) {
                            case READ:// Set avatar
                                // The avatar is nested again, so it has its own reader, and a
                                // false from it goes out through this method and innerRead.
                                if (!innerReadFieldUser_Avatar(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }

                    // Reading field previousName
                    if (reader.available() != 0) {
                        ReadActionCodes index_previousName = shouldReadNext(16, reader);
                        switch (index_previousName) {
                            case READ:// Set previousName
                                this.user.previousName = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                // Ours isn't present, skip
                        }
                    }
                    // Closes the nested region opened for the user once all of its fields have
                    // been handled.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }
        return true;
    }

    /**
     * Opens a nested region, replaces user.avatar with a new Avatar, then reads unit and then
     * skin, each as an enum ordinal. It writes into this.user, so it relies on innerReadFieldUser
     * having just assigned a new BasicUserInfo. Returns false on a stop.
     */
    protected boolean innerReadFieldUser_Avatar(PacketReader reader) throws IOException {
        reader.beginNested();
        this.user.avatar = new Avatar();

        // Reading field unit
        if (reader.available() != 0) {
            ReadActionCodes index_unit = shouldReadNext(16, reader);
            switch (index_unit) {
                case READ:// Set unit
                    int enum_unit = CommonUtils.unpackInt(reader);
                    // An out-of-range unit ordinal, for example 5000 when UnitType has fewer
                    // constants, becomes UnitType.DEFAULT.
                    if (enum_unit < 0 || enum_unit >= UnitType.valuesCached().length) {
                        enum_unit = UnitType.DEFAULT.ordinal();
                    }
                    this.user.avatar.unit = UnitType.valuesCached()[enum_unit];
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field skin
        if (reader.available() != 0) {
            ReadActionCodes index_skin = shouldReadNext(16, reader);
            switch (index_skin) {
                case READ:// Set skin
                    int enum_skin = CommonUtils.unpackInt(reader);
                    // An out-of-range skin ordinal, such as a negative value, becomes
                    // ItemType.DEFAULT.
                    if (enum_skin < 0 || enum_skin >= ItemType.valuesCached().length) {
                        enum_skin = ItemType.DEFAULT.ordinal();
                    }
                    this.user.avatar.skin = ItemType.valuesCached()[enum_skin];
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }
        reader.endNested();
        return true;
    }

    /**
     * Reads the sentinel layout written by writeDataV1, where a packed 42 comes before every
     * field. A missing sentinel or an empty stream returns early and leaves that field and every
     * later one at its default.
     */
    public void innerReadV1(PacketReader reader, boolean grabSentinel) throws IOException {
        if (grabSentinel || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            // The 42 in front of the user belongs to this level, as writeDataV1 shows. The user's
            // own fields are read by BasicUserInfo.innerReadV1, called with grabSentinel false.
            this.user = new BasicUserInfo();
            this.user.innerReadV1(reader, false);
        }
        else {
            return;
        }
        // Any int other than 42 found where a sentinel belongs has been consumed and is discarded
        // before the return.
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            whiteSkulls = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            goldSkulls = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            enemyPowerDefeated = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            heroesLeft = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            totalHeroes = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            score = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            powerLeft = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            attacksDone = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Writes tag 16, then the user's fields inside a nested region, then each counter behind
        // its own 16, in the order innerRead and innerReadFieldUser expect.
        writer.write(16);
        writer.beginNested();
        user.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packInt(writer, whiteSkulls);
        writer.write(16);
        CommonUtils.packInt(writer, goldSkulls);
        writer.write(16);
        CommonUtils.packInt(writer, enemyPowerDefeated);
        writer.write(16);
        CommonUtils.packInt(writer, heroesLeft);
        writer.write(16);
        CommonUtils.packInt(writer, totalHeroes);
        writer.write(16);
        CommonUtils.packInt(writer, score);
        writer.write(16);
        CommonUtils.packInt(writer, powerLeft);
        writer.write(16);
        CommonUtils.packInt(writer, attacksDone);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // A packed 42 goes before the user and before each counter, matching the checks in
        // innerReadV1.
        CommonUtils.packInt(writer, 42);
        user.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, whiteSkulls);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, goldSkulls);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, enemyPowerDefeated);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, heroesLeft);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, totalHeroes);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, score);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, powerLeft);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, attacksDone);
    }

    @Override
    public String toString() {
        // Produces text such as CryptRaidMemberSummary [user=..., whiteSkulls=3, goldSkulls=1,
        // ..., score=120, powerLeft=0, attacksDone=2]. The user is shown by its own toString, and
        // a null field is shown as null.
        String value = "";
        String toReturn = "";

        value = this.user+"";
        toReturn += "user=" + value;

        value = this.whiteSkulls+"";
        toReturn += ", whiteSkulls=" + value;

        value = this.goldSkulls+"";
        toReturn += ", goldSkulls=" + value;

        value = this.enemyPowerDefeated+"";
        toReturn += ", enemyPowerDefeated=" + value;

        value = this.heroesLeft+"";
        toReturn += ", heroesLeft=" + value;

        value = this.totalHeroes+"";
        toReturn += ", totalHeroes=" + value;

        value = this.score+"";
        toReturn += ", score=" + value;

        value = this.powerLeft+"";
        toReturn += ", powerLeft=" + value;

        value = this.attacksDone+"";
        toReturn += ", attacksDone=" + value;

        return "CryptRaidMemberSummary [" + toReturn + "]";
    }

    /**
     * Returns FULL_NAME without needing an instance; it is the same name both constructors pass to
     * the superclass.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
