/*
 * Carries a user's email, the IDs and names of several linked external accounts, and a support
 * token as a message that can be encoded in two wire layouts. The reading constructor picks the
 * layout from the first byte after the base header. The byte 42 followed by three zero bytes
 * selects the older marker-per-field layout, which innerReadV1 reads. The byte 43 selects the
 * tagged layout, which innerRead reads. writeData and writeDataV1 emit those same two layouts, so
 * each writer's field order must stay in step with its reader. Fields missing from a shorter
 * stream keep their declared defaults.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class PrivateUserInfo extends GruntMessage {
    /**
     * Passed to the base class by both constructors and returned by getFullName_Static, so the
     * name a message is built with and the name looked up statically are the same string.
     */
    private static final String FULL_NAME = "PrivateUserInfo1";
    
    /**
     * These initial values ("" or 0L) are what a field keeps when a read stops before reaching it.
     */
    public String email = "";
    public Long facebookID = 0L;
    public String googlePlusID = "";
    public String gameCenterID = "";
    public String gameCircleID = "";
    public String facebookName = "";
    public String googlePlusName = "";
    public String gameCenterName = "";
    public String gameCircleName = "";
    public String zendeskUserToken = "";
    
    public PrivateUserInfo() {
        super(FULL_NAME);
    }
    
    public PrivateUserInfo(PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // An empty remainder means there is no version tag at all, so the message is marked V1 and
        // every field stays at its default.
        if (packetReader.available() == 0) {
            // no tag present, treat as v1
            setVersion(ProtocolVersion.V1);
        } else {
            // A single raw byte is read here, not a packed int, to inspect the version tag.
            int studPris = packetReader.read();
            if (studPris == 42) {  // (byte) 0x2A == 42
                // if the next three are also zero, this is an older grunt and we need to read versions.
                if ((packetReader.read() == 0) && (packetReader.read() == 0) && (packetReader.read() == 0)) {
                    // Only the byte sequence 42, 0, 0, 0 reaches this point. Because those bytes
                    // are already consumed, innerReadV1 is told to skip its own leading marker
                    // check.
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(packetReader, true);
                }
            } else if (studPris == 43) { // (byte) 0x2B == 43
                // The boolean that innerRead returns is discarded here. A STOP part-way just
                // leaves the later fields at their defaults.
                innerRead(packetReader);
            } else {
                // Any other first byte aborts construction with an unchecked exception, which a
                // caller catching only IOException will not catch.
                throw new RuntimeException("Incompatable grunt version '" + studPris + "'");
            }
        }
    }
    
    // shouldReadNext: 1 = read the field, 3 = stop reading, anything else = skip the field
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        // Returns true when the data runs out before any field or after the last field. Returns
        // false as soon as shouldReadNext yields STOP. fullyRead itself is never reassigned.
        boolean fullyRead = true;
        
        // Every field is guarded by this end-of-data check, so a sender that wrote only the first
        // few fields is accepted. For example, a stream holding only email and facebookID leaves
        // googlePlusID and all later fields at their defaults.
        if (packetReader.available() == 0) {
            return fullyRead;
        }

        // 16 is the same tag byte that writeData puts before each field. READ falls through into
        // an empty default, which does nothing extra. Any other result skips the assignment and
        // moves on to the next field.
        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.email = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                // facebookID is the only long field, so it is read with unpackLong to match the
                // packLong used in both writers.
                this.facebookID = CommonUtils.unpackLong(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.googlePlusID = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.gameCenterID = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.gameCircleID = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.facebookName = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.googlePlusName = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.gameCenterName = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                this.gameCircleName = CommonUtils.unpackString(packetReader);
            default:
        }

        if (packetReader.available() == 0) {
            return fullyRead;
        }

        switch (shouldReadNext(16, packetReader)) {
            case STOP:
                return false;
            case READ:
                // This is the last field; any bytes left after it are not consumed here.
                this.zendeskUserToken = CommonUtils.unpackString(packetReader);
            default:
        }

        return fullyRead;
    }
    
    /**
     * Reads the older layout, in which each field is preceded by a packed int 42. With ignoreFirst
     * false, the first marker is read and checked here. With ignoreFirst true, the caller has
     * already consumed it, and email is read without checking for data first.
     */
    public void innerReadV1(PacketReader packetReader, boolean ignoreFirst) throws IOException {
        // Without ignoreFirst, an empty stream or a first marker other than 42 returns before any
        // field is assigned.
        if (!ignoreFirst && packetReader.available() != 0) {
            if (CommonUtils.unpackInt(packetReader) != 42) {
                return;
            }
        } else if (!ignoreFirst) {
            return;
        }

        this.email = CommonUtils.unpackString(packetReader);
        
        // From here on, reading stops at the end of the data or at the first marker that is not
        // 42. The mismatched int is still consumed, and every field after it keeps its default.
        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }


        this.facebookID = CommonUtils.unpackLong(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }


        this.googlePlusID = CommonUtils.unpackString(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }


        this.gameCenterID = CommonUtils.unpackString(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }

        this.gameCircleID = CommonUtils.unpackString(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }

        this.facebookName = CommonUtils.unpackString(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }

        this.googlePlusName = CommonUtils.unpackString(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }

        this.gameCenterName = CommonUtils.unpackString(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }

        this.gameCircleName = CommonUtils.unpackString(packetReader);

        if (packetReader.available() == 0 || (CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }

        this.zendeskUserToken = CommonUtils.unpackString(packetReader);
    }
    
    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
        // Tagged layout: a raw byte 16 before each field, in the order innerRead expects. No
        // version byte is written by this method.
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.email);
        packetWriter.write(16);
        CommonUtils.packLong(packetWriter, this.facebookID);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.googlePlusID);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.gameCenterID);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.gameCircleID);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.facebookName);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.googlePlusName);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.gameCenterName);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.gameCircleName);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.zendeskUserToken);
    }

    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        // Older layout: a packed int 42 before each field, matching the markers innerReadV1
        // checks, in the same field order.
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.email);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packLong(packetWriter, this.facebookID);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.googlePlusID);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.gameCenterID);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.gameCircleID);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.facebookName);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.googlePlusName);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.gameCenterName);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.gameCircleName);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.zendeskUserToken);
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order. For example, a fresh instance prints "email="
        // with an empty value and "facebookID=0".
        final StringBuilder sb = new StringBuilder();
        sb.append("email=").append(email);
        sb.append(", facebookID=").append(facebookID);
        sb.append(", googlePlusID=").append(googlePlusID);
        sb.append(", gameCenterID=").append(gameCenterID);
        sb.append(", gameCircleID=").append(gameCircleID);
        sb.append(", facebookName=").append(facebookName);
        sb.append(", googlePlusName=").append(googlePlusName);
        sb.append(", gameCenterName=").append(gameCenterName);
        sb.append(", gameCircleName=").append(gameCircleName);
        sb.append(", zendeskUserToken=").append(zendeskUserToken);
        return "PrivateUserInfo [" + sb + "]"; 
    }
    
    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static(){
        return FULL_NAME;
    }
}
