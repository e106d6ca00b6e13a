/*
 * Carries a single user ID and converts it to and from packets in two layouts: a 43-prefixed body
 * with tag 16 before the value, or a V1 body with int marker 42 before it. The reading constructor
 * chooses the layout from the first byte, and the two write methods produce the matching bytes.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class BlockUser extends GruntMessage {

    private static final String FULL_NAME = "BlockUser1";

    public BlockUser() {
        super("BlockUser1");
    }

    public BlockUser(PacketReader packetReader) throws IOException {
        super("BlockUser1", packetReader);
        if (packetReader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int versionPrefix = packetReader.read();
            if (versionPrefix == 42) {
                // a 42 prefix followed by three zero bytes selects the V1 layout
                if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passing true skips the marker check because the 42 prefix and the zero bytes
                    // just read stand in for the marker of userID.
                    this.innerReadV1(packetReader, true);
                }
            } else {
                if (versionPrefix != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + versionPrefix + "'");
                }
                this.innerRead(packetReader);
            }
        }

    }

    /**
     * Returns false only when shouldReadNext answers STOP. An empty reader or any non-READ answer
     * leaves userID at 0.
     */
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ:
                    this.userID = CommonUtils.unpackLong(packetReader);
                    break;
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    public void innerReadV1(PacketReader packetReader, boolean key) throws IOException {
        // With key false, the value is read only when the next int is 42; otherwise userID stays
        // 0.
        if (key || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            this.userID = CommonUtils.unpackLong(packetReader);
        }

    }

    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
        // Tag 16 must match the tag innerRead checks through shouldReadNext.
        packetWriter.write(16);
        CommonUtils.packLong(packetWriter, this.userID);
    }

    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packLong(packetWriter, this.userID);
    }

    @Override
    public String toString() {
        String name = "userID=";
        // Produces, for example, BlockUser [userID=7].
        name = name + this.userID;
        return "BlockUser [" + name + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    public Long userID;

    {
        // The boxed Long starts at 0, which is the value kept when the packet carries no user ID.
        this.userID = 0L;
    }
}
