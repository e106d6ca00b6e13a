/*
 * Holds a game-circle user record of two strings and a long, and converts it to and from packets
 * in two encodings. The reading constructor picks the encoding from the first byte. A '+' sends
 * the rest to innerRead, which reads each field after a 16 tag through shouldReadNext. A '*'
 * header sends it to innerReadV1, which expects a '*' int before each field. Both write methods
 * emit the fields in the order gameCircleID, displayName, userID, and both readers depend on that
 * order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class GameCircleUserInfo extends GruntMessage {

    public java.lang.String gameCircleID = "";
    public java.lang.String displayName = "";
    public java.lang.Long userID = 0l;

    public GameCircleUserInfo() {
        super(FULL_NAME);
    }

    public GameCircleUserInfo(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // An empty body is valid: the version becomes V1 and all three fields keep their defaults
        // of "", "" and 0.
        if (reader.available() == 0) {
            // empty message
            setVersion(ProtocolVersion.V1);
            return;
        }

        int firstByte = reader.read();

        // A V1 body starts with '*' and three zero bytes. The || stops at the first nonzero byte,
        // and the constructor then returns with no version set and no field read. Once the header
        // matches, ignoreCheck is true, so the first field is read at once without looking for a
        // separate '*' marker.
        if (firstByte == '*') {
            // version 1!
            if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0)
                return;
            setVersion(ProtocolVersion.V1);
            innerReadV1(reader, true);
            return;
        }

        // Any other first byte is rejected, and the message shows the byte as its int value, so
        // '#' appears as 35.
        if (firstByte != '+')
            throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");

        // The boolean innerRead returns is not used here; a STOP only leaves the remaining fields
        // at their defaults.
        innerRead(reader);
    }

    /**
     * Reads the fields in write order. If no bytes remain, the field keeps its default and reading
     * goes on. A STOP from shouldReadNext returns false and leaves every later field unread. A
     * result that is neither READ nor STOP skips the assignment and moves on. The 16 passed in
     * matches the tag writeData puts before each field.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader)) {
                case READ: {

                    this.gameCircleID = CommonUtils.unpackString(reader);
                    break;
                }
                case STOP: {

                    // Mandatory but missing
                    return false;
                }
            }
        }

        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader)) {
                case READ: {

                    this.displayName = CommonUtils.unpackString(reader);
                    break;
                }
                case STOP: {

                    // Mandatory but missing
                    return false;
                }
            }
        }

        if (reader.available() != 0)
        {
            switch (shouldReadNext(16, reader)) {
                case READ: {

                    this.userID = CommonUtils.unpackLong(reader);
                    break;
                }
                case STOP: {

                    // Mandatory but missing
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Each field after the first is read only if bytes remain and the next int equals '*'.
     * Otherwise the method returns and the rest keep their defaults, and the int that failed the
     * test has already been consumed. With ignoreCheck false, the same test guards the first field
     * too.
     */
    public void innerReadV1(PacketReader reader, boolean ignoreCheck) throws IOException {
        if (!ignoreCheck)
        {
            if (reader.available() == 0) return;
            if (CommonUtils.unpackInt(reader) != '*') return;
        }

        this.gameCircleID = CommonUtils.unpackString(reader);

        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != '*') return;

        this.displayName = CommonUtils.unpackString(reader);

        if (reader.available() == 0) return;
        if (CommonUtils.unpackInt(reader) != '*') return;

        this.userID = CommonUtils.unpackLong(reader);
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {

        {
            // Tag 16 comes before every field and is what innerRead hands to shouldReadNext.
            // Changing the tag or the field order here stops these messages from decoding as
            // before.
            writer.write(16);

            CommonUtils.packString(writer, gameCircleID);
        }

        {
            writer.write(16);

            CommonUtils.packString(writer, displayName);
        }

        {
            writer.write(16);

            CommonUtils.packLong(writer, userID);
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        // A '*' int precedes every field, which is what the checks in innerReadV1 look for.
        CommonUtils.packInt(writer, '*');
        CommonUtils.packString(writer, gameCircleID);

        CommonUtils.packInt(writer, '*');
        CommonUtils.packString(writer, displayName);

        CommonUtils.packInt(writer, '*');
        CommonUtils.packLong(writer, userID);
    }

    @Override
    public String toString() {

        java.lang.String s_gameCircleID = "gameCircleID=" + gameCircleID;
        java.lang.String s_displayName = ", displayName=" + displayName;
        java.lang.String s_userID = ", userID=" + userID;

        return "GameCircleUserInfo [" + s_gameCircleID + s_displayName + s_userID + "]";
    }

    /**
     * This is the name both constructors pass to GruntMessage; getFullName_Static returns it
     * without needing an instance.
     */
    private final static String FULL_NAME = "GameCircleUserInfo1";

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
