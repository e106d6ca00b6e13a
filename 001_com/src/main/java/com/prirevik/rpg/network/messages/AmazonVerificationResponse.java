/*
 * Holds the result of a purchase verification: a purchase id, a success flag and a product id,
 * read and written in that order. It uses the same two grunt layouts as the request. The reading
 * constructor picks innerRead or innerReadV1 from the leading bytes, and each read method fills
 * fields until the input ends or a marker check fails. Any field not reached keeps its default.
 */
package com.prirevik.rpg.network.messages;

public class AmazonVerificationResponse extends com.prirevik.grunt.translate.GruntMessage {
    private static final java.lang.String FULL_NAME = "AmazonVerificationResponse1";

    public java.lang.String purchaseID = "";
    /**
     * Starts as false, so a response whose flag is never read reports failure.
     */
    public java.lang.Boolean success = false;
    public java.lang.String productID = "";
    public AmazonVerificationResponse() {
        super(FULL_NAME);
    }

    /**
     * An empty reader gives a V1 response with success false and both ids empty.
     */
    public AmazonVerificationResponse(final com.prirevik.grunt.translate.io.PacketReader packetReader) throws java.io.IOException {
        super(FULL_NAME, packetReader);
        if (packetReader.available() == 0) {
            setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
        }
        else {
            // V1 data starts with 42 followed by three zero bytes; newer data starts with 43
            int first = packetReader.read();
            if (first == 42) {
                // If the 42 is not followed by three zero bytes, nothing more is read and the
                // response keeps its defaults.
                if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                    setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
                    innerReadV1(packetReader, true);
                }
            }
            else if (first == 43) {
                // The result is ignored; a STOP partway through leaves the later fields at their
                // defaults.
                innerRead(packetReader);
            }
            else {
                throw new java.lang.RuntimeException("Incompatable grunt version '" + first + "'");
            }
        }
    }

    /**
     * Uses the same tag 16 before each field as writeData. The boolean sits between two strings,
     * so the read order must match the write order exactly or the bytes would be read as the wrong
     * type.
     */
    protected boolean innerRead(final com.prirevik.grunt.translate.io.PacketReader packetReader) throws java.io.IOException {
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                    this.purchaseID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                    break;
                case STOP :
                    return false;
            }
        }
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                    this.success = com.prirevik.common.util.CommonUtils.unpackBoolean(packetReader);
                    break;
                case STOP :
                    return false;
            }
        }
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                    this.productID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                    break;
                case STOP :
                    return false;
            }
        }
        return true;
    }

    /**
     * Each field after the first is read only after a packed 42. For example, marker, id, marker,
     * true, then end of input sets purchaseID and success but leaves productID empty.
     */
    public void innerReadV1(final com.prirevik.grunt.translate.io.PacketReader packetReader, boolean force) throws java.io.IOException {
        if (force || (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42)) {
            this.purchaseID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
            if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                this.success = com.prirevik.common.util.CommonUtils.unpackBoolean(packetReader);
                if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                    this.productID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                }
            }
        }
    }

    @Override
    public void writeData(final com.prirevik.grunt.translate.io.PacketWriter packetWriter) throws java.io.IOException {
        // The order here must match innerRead: purchaseID, success, productID, each after a tag
        // byte 16.
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.purchaseID);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packBoolean(packetWriter, this.success);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.productID);
    }

    @Override
    public void writeDataV1(final com.prirevik.grunt.translate.io.PacketWriter packetWriter) throws java.io.IOException {
        // Uses innerReadV1's field order, with a packed 42 before each field.
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.purchaseID);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packBoolean(packetWriter, this.success);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.productID);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("purchaseID=").append(this.purchaseID);
        builder.append(", success=").append(this.success);
        builder.append(", productID=").append(this.productID);
        return "AmazonVerificationResponse [" + builder.toString() + "]";
    }

    /**
     * Returns the name passed to the superclass, so no instance is needed.
     */
    public static java.lang.String getFullName_Static() {
        return FULL_NAME;
    }

}
