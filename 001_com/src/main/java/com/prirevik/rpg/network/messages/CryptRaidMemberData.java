/*
 * Holds one member's crypt-raid counters and moves them to and from a packet stream in two
 * layouts. The reading constructor picks the layout from the first byte: 42 followed by three zero
 * bytes selects the sentinel layout read by innerReadV1, and 43 selects the tagged layout read by
 * innerRead. writeData and writeDataV1 emit the same fields in the same order as their matching
 * readers, so each reader and writer pair must be kept aligned. Any field the stream omits, or
 * ends before, keeps its initialized default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;

public class CryptRaidMemberData extends GruntMessage {
    /**
     * Both constructors pass this name to the superclass, and getFullName_Static returns it, so
     * the two always agree.
     */
    private static final String FULL_NAME = "CryptRaidMemberData1";
    /** ID of the user */
    public Long userID = 0L;
    /**
     * The boxed counters start at zero and leftGuild at false, and a reader leaves those values in
     * place for any field it skips or never reaches.
     */
    public Integer whiteSkulls = 0;
    public Integer goldSkulls = 0;
    /** Total power of enemies defeated */
    public Integer enemyPowerDefeated = 0;
    /** Number of attacks done */
    public Integer attacksDone = 0;
    /** Whether or not the user left this guild */
    public Boolean leftGuild = false;

    /**
     * Creates a message with every field at its default, ready to be filled in before writing.
     */
    public CryptRaidMemberData() {
        super(FULL_NAME);
    }

    /**
     * An empty stream gives a V1 message with all defaults; otherwise the first byte chooses the
     * layout.
     */
    public CryptRaidMemberData(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionByte = reader.read();
            if (versionByte == 42) {
                // The three bytes after 42 must all be zero. If any is not, construction returns
                // early with every field at its default and no version set here; the ||
                // short-circuits, so the first non-zero byte stops the remaining reads.
                if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0) {
                        return;
                }
                // Those four bytes come where the first field's sentinel would be, so grabSentinel
                // true tells innerReadV1 not to look for one before userID.
                setVersion(ProtocolVersion.V1);
                innerReadV1(reader, true);
            }
            else if (versionByte == 43) {
                // The boolean that innerRead returns is ignored here; a stop just leaves the later
                // fields at their defaults.
                innerRead(reader);
            } else {
                // Any other first byte, say 7, fails with an exception message naming that byte.
                throw new RuntimeException("Incompatable grunt version '" + versionByte + "'");
            }
        }
    }

    /**
     * Tries each field in writeData's order, but only while bytes remain, and shouldReadNext with
     * tag 16 decides whether to read, skip or stop. Returns false on a stop.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        // shouldReadNext: 1 = field follows, 3 = stop reading, anything else = field absent

        // Reading field userID
        if (reader.available() != 0) {
            ReadActionCodes index_userID = shouldReadNext(16, reader);
            switch (index_userID) {
                case READ:// Set userID
                    userID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }

        // Reading field whiteSkulls
        if (reader.available() != 0) {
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

        // Reading field leftGuild
        if (reader.available() != 0) {
            ReadActionCodes index_leftGuild = shouldReadNext(16, reader);
            switch (index_leftGuild) {
                case READ:// Set leftGuild
                    leftGuild = CommonUtils.unpackBoolean(reader);
                    break;
                case STOP:
                    return false;
                default:
                    // Ours isn't present, skip
            }
        }


        // Reached when every field was read, skipped, or not reached because the stream ran out.
        return true;
    }

    public void innerReadV1(PacketReader reader, boolean grabSentinel) throws IOException {
        // With grabSentinel true the || short-circuits and no sentinel is read before userID;
        // otherwise the next packed int must equal 42.
        if (grabSentinel || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            userID = CommonUtils.unpackLong(reader);
        }
        else {
            return;
        }
        // Every later field needs a packed 42 ahead of it. A missing sentinel or an empty stream
        // returns at once, leaving this field and all later ones at their defaults, and a non-42
        // int has already been consumed by then.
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
            attacksDone = CommonUtils.unpackInt(reader);
        }
        else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            leftGuild = CommonUtils.unpackBoolean(reader);
        }
        else {
            return;
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Each field is preceded by the tag 16 that innerRead passes to shouldReadNext, in the
        // same order innerRead reads them.
        writer.write(16);
        CommonUtils.packLong(writer, userID);
        writer.write(16);
        CommonUtils.packInt(writer, whiteSkulls);
        writer.write(16);
        CommonUtils.packInt(writer, goldSkulls);
        writer.write(16);
        CommonUtils.packInt(writer, enemyPowerDefeated);
        writer.write(16);
        CommonUtils.packInt(writer, attacksDone);
        writer.write(16);
        CommonUtils.packBoolean(writer, leftGuild);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // A packed 42 goes before every field, including userID, which is the sentinel innerReadV1
        // checks.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, userID);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, whiteSkulls);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, goldSkulls);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, enemyPowerDefeated);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, attacksDone);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, leftGuild);
    }

    @Override
    public String toString() {
        // Builds, for example, CryptRaidMemberData [userID=5, whiteSkulls=2, goldSkulls=0,
        // enemyPowerDefeated=0, attacksDone=1, leftGuild=false]; concatenating with "" turns a
        // null field into the text null.
        String value = "";
        String toReturn = "";

        value = this.userID+"";
        toReturn += "userID=" + value;

        value = this.whiteSkulls+"";
        toReturn += ", whiteSkulls=" + value;

        value = this.goldSkulls+"";
        toReturn += ", goldSkulls=" + value;

        value = this.enemyPowerDefeated+"";
        toReturn += ", enemyPowerDefeated=" + value;

        value = this.attacksDone+"";
        toReturn += ", attacksDone=" + value;

        value = this.leftGuild+"";
        toReturn += ", leftGuild=" + value;

        return "CryptRaidMemberData [" + toReturn + "]";
    }

    /**
     * Gives FULL_NAME without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
