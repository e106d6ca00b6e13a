/*
 * Holds six string fields for a purchase verification request and converts them to and from grunt
 * packets in two layouts. The reading constructor checks the leading bytes and then fills the
 * fields through innerRead, where a tag 16 comes before each field, or through innerReadV1, where
 * a packed 42 comes before each field. writeData and writeDataV1 write those same two layouts.
 * Field names never go on the wire, so reading and writing must keep the same field order.
 */
package com.prirevik.rpg.network.messages;

public class AmazonVerificationRequest extends com.prirevik.grunt.translate.GruntMessage {
    /**
     * Both constructors pass this to the superclass, and getFullName_Static returns it, so an
     * instance and the class report the same name.
     */
    private static final java.lang.String FULL_NAME = "AmazonVerificationRequest1";

    /**
     * Every field starts as an empty string, so a read that stops early leaves the remaining
     * fields as "" rather than null.
     */
    public java.lang.String userID = "", productID = "", purchaseToken = "", packageName = "", purchaseID = "", entryPoint = "";
    public AmazonVerificationRequest() {
        super(FULL_NAME);
    }

    /**
     * Builds a message from incoming bytes; if the reader is empty, the result is a V1 message
     * with every field at its default.
     */
    public AmazonVerificationRequest(final com.prirevik.grunt.translate.io.PacketReader packetReader) throws java.io.IOException {
        super(FULL_NAME, packetReader);
        if (packetReader.available() == 0) {
            setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
        }
        else {
            // V1 data starts with 42 followed by three zero bytes; newer data starts with 43
            int first = packetReader.read();
            // Only the exact sequence 42, 0, 0, 0 selects V1; if any later byte is non-zero, the
            // reads stop there, no field is read and no version is set here.
            if (first == 42) {
                if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                    setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
                    innerReadV1(packetReader, true);
                }
            }
            else if (first == 43) {
                // The boolean result is not checked, so a read that stops partway still yields a
                // message, with defaults for the fields it did not reach.
                innerRead(packetReader);
            }
            else {
                throw new java.lang.RuntimeException("Incompatable grunt version '" + first + "'");
            }
        }
    }

    /**
     * Before each field it calls shouldReadNext with tag 16. READ consumes the string, STOP
     * returns false at once, and any other result leaves that field unchanged and moves on. Once
     * the input runs out the remaining fields are skipped and the method returns true.
     */
    protected boolean innerRead(final com.prirevik.grunt.translate.io.PacketReader packetReader) throws java.io.IOException {
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                    this.userID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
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
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                    this.purchaseToken = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                    break;
                case STOP :
                    return false;
            }
        }
        if (packetReader.available() != 0) {
            switch(shouldReadNext(16, packetReader)) {
                case READ:
                    this.packageName = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                    break;
                case STOP :
                    return false;
            }
        }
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
                    this.entryPoint = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                    break;
                case STOP :
                    return false;
            }
        }
        return true;
    }

    /**
     * Each field is read only after a packed int equal to 42, and the nesting means the first
     * absent or mismatched marker ends reading. force skips the first check because the
     * constructor has already consumed the bytes it takes as that marker. For example, the input
     * marker, userID, marker, productID, 7 fills two fields and leaves four empty.
     */
    public void innerReadV1(final com.prirevik.grunt.translate.io.PacketReader packetReader, boolean force) throws java.io.IOException {
        if (force || (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42)) {
            this.userID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
            if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                this.productID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                    this.purchaseToken = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                    if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                        this.packageName = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                        if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                            this.purchaseID = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                            if (packetReader.available() != 0 && com.prirevik.common.util.CommonUtils.unpackInt(packetReader) == 42) {
                                this.entryPoint = com.prirevik.common.util.CommonUtils.unpackString(packetReader);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(final com.prirevik.grunt.translate.io.PacketWriter packetWriter) throws java.io.IOException {
        // The byte 16 before each field is the tag innerRead passes to shouldReadNext, and the
        // fields go out in the order innerRead reads them.
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.userID);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.productID);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.purchaseToken);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.packageName);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.purchaseID);
        packetWriter.write(16);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.entryPoint);
    }

    @Override
    public void writeDataV1(final com.prirevik.grunt.translate.io.PacketWriter packetWriter) throws java.io.IOException {
        // Mirrors innerReadV1, with a packed 42 before all six fields; the constructor's version
        // check expects the first of these as the bytes 42, 0, 0, 0.
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.userID);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.productID);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.purchaseToken);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.packageName);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.purchaseID);
        com.prirevik.common.util.CommonUtils.packInt(packetWriter, 42);
        com.prirevik.common.util.CommonUtils.packString(packetWriter, this.entryPoint);
    }

    @Override
    public java.lang.String toString() {
        // Lists the fields in declaration order and wraps them in the class name.
        StringBuilder builder = new StringBuilder();
        builder.append("userID=").append(this.userID);
        builder.append(", productID=").append(this.productID);
        builder.append(", purchaseToken=").append(this.purchaseToken);
        builder.append(", packageName=").append(this.packageName);
        builder.append(", purchaseID=").append(this.purchaseID);
        builder.append(", entryPoint=").append(this.entryPoint);
        return "AmazonVerificationRequest [" + builder.toString() + "]";
    }

    /**
     * Gives callers the message name without creating an instance.
     */
    public static java.lang.String getFullName_Static() {
        return FULL_NAME;
    }

}
