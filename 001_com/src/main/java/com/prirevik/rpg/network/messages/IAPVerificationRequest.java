/*
 * Carries a purchase verification exchange and converts it to and from two wire layouts. Its
 * fields are a signature with its signed data, the product and entry point, a success flag, a
 * purchase ID and a failure message. The reading constructor picks innerReadV1 or innerRead from a
 * leading version byte, as the IAP product messages do. writeData and writeDataV1 emit the
 * matching layouts. Fields are read strictly in declaration order and the writers emit them in the
 * same order, so inserting a field shifts the position of every later one in all four methods.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;

public class IAPVerificationRequest extends GruntMessage {

    private static final String FULL_NAME = "IAPVerificationRequest1";
    /**
     * Every field starts non-null so a message cut short still has usable values; only fields the
     * reader reaches are replaced.
     */
    public String signature = "";
    public String signedData = "";
    public String productID = "";
    public String entryPoint = "";
    /**
     * The only non-string field; both layouts use packBoolean and unpackBoolean for it.
     */
    public Boolean success = false;
    public String purchaseID = "";
    public String failureMessage = "";

    public IAPVerificationRequest() {
        super(FULL_NAME);
    }

    public IAPVerificationRequest(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        // No bytes after the superclass header means V1 with all defaults; 42 followed by three
        // zero bytes selects innerReadV1, 43 selects innerRead, and any other byte throws
        // RuntimeException.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int ver = in.read();
            if (ver == 42) {
                // If any of the three bytes is nonzero, the chain stops there and no fields are
                // read.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(in, true);
                }
            } else if (ver == 43) {
                this.innerRead(in);
            } else {
                throw new RuntimeException("Incompatable grunt version \'" + ver + "\'");
            }
        }
    }

    protected boolean innerRead(PacketReader p_in) throws IOException {
        ReadActionCodes readCode;
        // readCode - 1 == 0: the field follows; == 2: stop reading
        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.signature = CommonUtils.unpackString(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.signedData = CommonUtils.unpackString(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.productID = CommonUtils.unpackString(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.entryPoint = CommonUtils.unpackString(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    // The boolean sits fifth, between entryPoint and purchaseID, in every reader
                    // and writer.
                    this.success = CommonUtils.unpackBoolean(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.purchaseID = CommonUtils.unpackString(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.failureMessage = CommonUtils.unpackString(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        // Reached when no block returned STOP, including when the stream ran out before the last
        // field.
        return true;
    }

    public void innerReadV1(PacketReader p_in, boolean p_alreadyReadHeader) throws IOException {
        // With p_alreadyReadHeader true, the constructor has already consumed the first marker.
        // Each later field needs bytes left and a packed 42, and the first mismatch ends reading
        // with that int consumed. For example, a stream holding only signature and signedData
        // leaves productID through failureMessage at their defaults.
        if (p_alreadyReadHeader || p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
            this.signature = CommonUtils.unpackString(p_in);
            if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                this.signedData = CommonUtils.unpackString(p_in);
                if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                    this.productID = CommonUtils.unpackString(p_in);
                    if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                        this.entryPoint = CommonUtils.unpackString(p_in);
                        if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                            this.success = CommonUtils.unpackBoolean(p_in);
                            if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                                this.purchaseID = CommonUtils.unpackString(p_in);
                                if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                                    this.failureMessage = CommonUtils.unpackString(p_in);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Byte 16 precedes each value, mirroring the shouldReadNext(16, ...) calls in innerRead.
        out.write(16);
        CommonUtils.packString(out, this.signature);
        out.write(16);
        CommonUtils.packString(out, this.signedData);
        out.write(16);
        CommonUtils.packString(out, this.productID);
        out.write(16);
        CommonUtils.packString(out, this.entryPoint);
        out.write(16);
        CommonUtils.packBoolean(out, this.success);
        out.write(16);
        CommonUtils.packString(out, this.purchaseID);
        out.write(16);
        CommonUtils.packString(out, this.failureMessage);
    }

    @Override
    public void writeDataV1(PacketWriter p_out) throws IOException {
        // A packed 42 precedes every field, including the first, matching innerReadV1 called with
        // p_alreadyReadHeader false.
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packString(p_out, this.signature);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packString(p_out, this.signedData);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packString(p_out, this.productID);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packString(p_out, this.entryPoint);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packBoolean(p_out, this.success);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packString(p_out, this.purchaseID);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packString(p_out, this.failureMessage);
    }

    @Override
    public String toString() {
        // Prints all seven fields in wire order.
        String s = "signature=" + this.signature;
        s = s + ", signedData=" + this.signedData;
        s = s + ", productID=" + this.productID;
        s = s + ", entryPoint=" + this.entryPoint;
        s = s + ", success=" + this.success;
        s = s + ", purchaseID=" + this.purchaseID;
        s = s + ", failureMessage=" + this.failureMessage;
        return "IAPVerificationRequest [" + s + "]";
    }

    /**
     * Must stay equal to FULL_NAME.
     */
    public static String getFullName_Static() {
        return "IAPVerificationRequest1";
    }
}
