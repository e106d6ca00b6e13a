/*
 * Carries a record holding a gameCenterID string, a maxAge integer, a display name and a user ID,
 * and converts it to and from two wire formats. The reading constructor dispatches on the leading
 * version byte to innerRead or innerReadV1. The two writers produce the matching layouts with the
 * four attributes in the same order. Attributes a stream leaves out keep their initial values of
 * empty strings and zeros.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class GameCenterUserInfo extends GruntMessage {
    private static final String             FULL_NAME = "GameCenterUserInfo1";

    public String      gameCenterID = "";
    public Integer     maxAge       = 0;
    public String      displayName  = "";
    public Long        userID       = 0L;

    public GameCenterUserInfo() {
        super(FULL_NAME);
    }

    /**
     * An empty remainder gives a V1 message with default fields; a leading byte other than 42 or
     * 43 throws a RuntimeException naming that byte.
     */
    public GameCenterUserInfo(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int versionOrZero = reader.read();
            // 42 followed by three zero bytes marks the V1 format, 43 the current format
            if (versionOrZero == 42) {
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(reader, true);
                }
            } else if (versionOrZero == 43) {
                this.innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + versionOrZero + "'");
            }
        }
    }

    /**
     * Reads the four attributes in fixed order, each behind a shouldReadNext check with tag 16.
     * Once the reader is empty it returns true and leaves the rest at their defaults. STOP returns
     * false at once, with earlier attributes already assigned; any other code skips just that
     * attribute.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        ReadActionCodes action;

        if(reader.available() == 0) return true;
        action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                this.gameCenterID = CommonUtils.unpackString(reader);
                break;
            case STOP:
                return false;
            default:
                break;
        }

        if(reader.available() == 0) return true;
        action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                this.maxAge = CommonUtils.unpackInt(reader);
                break;
            case STOP:
                return false;
            default:
                break;
        }

        if(reader.available() == 0) return true;
        action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                this.displayName = CommonUtils.unpackString(reader);
                break;
            case STOP:
                return false;
            default:
                break;
        }

        if(reader.available() == 0) return true;
        action = this.shouldReadNext(16, reader);
        switch (action) {
            case READ:
                this.userID = CommonUtils.unpackLong(reader);
                break;
            case STOP:
                return false;
            default:
                break;
        }

        return true;
    }


    /**
     * Every attribute after the first needs data left and a 42 marker, and the first missing or
     * different marker ends the read. A stream holding only gameCenterID and maxAge therefore
     * leaves displayName empty and userID 0. A marker other than 42 is still consumed.
     */
    public void innerReadV1(PacketReader reader, boolean isManualCall) throws IOException {
        if(isManualCall || reader.available() != 0) {
            // in the V1 format 42 marks a present attribute; reading stops at the first missing one
            if(isManualCall || CommonUtils.unpackInt(reader) == 42) {
                {
                    // With isManualCall true this first attribute is read unconditionally, since
                    // the constructor has already checked the header.
                    this.gameCenterID = CommonUtils.unpackString(reader);
                }
                if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    {
                        this.maxAge = CommonUtils.unpackInt(reader);
                    }
                    if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        {
                            this.displayName = CommonUtils.unpackString(reader);
                        }
                        if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            {
                                this.userID = CommonUtils.unpackLong(reader);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Tag 16 before each attribute is what innerRead checks through shouldReadNext.
        writer.write(16);
        CommonUtils.packString(writer, this.gameCenterID);

        writer.write(16);
        CommonUtils.packInt(writer, this.maxAge);

        writer.write(16);
        CommonUtils.packString(writer, this.displayName);

        writer.write(16);
        CommonUtils.packLong(writer, this.userID);

    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        // Markers on all four attributes mean innerReadV1 takes every value back from this output.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.gameCenterID);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.maxAge);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.displayName);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.userID);
    }

    @Override
    public String toString() {
        String str_gameCenterID = "gameCenterID=" + this.gameCenterID;
        String str_maxAge = ", maxAge=" + this.maxAge;
        String str_displayName = ", displayName=" + this.displayName;
        String str_userID = ", userID=" + this.userID;

        return "GameCenterUserInfo [" + str_gameCenterID + str_maxAge + str_displayName + str_userID + "]";
    }

    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
