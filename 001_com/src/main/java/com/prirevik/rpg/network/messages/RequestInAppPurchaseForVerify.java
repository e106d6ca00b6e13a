/*
 * Carries an in-app purchase for verification as three strings: product ID, transaction ID and raw
 * receipt data, each defaulting to empty. It moves them to and from the packet stream. The reading
 * constructor picks the layout from the first byte: none keeps the defaults, 42 plus three zero
 * bytes goes to innerReadV1, and 43 goes to innerRead. In both layouts the three fields travel in
 * fixed order, each behind its own marker, so a stream that ends early fills only a leading subset
 * of them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class RequestInAppPurchaseForVerify extends GruntMessage {

    private static final String FULL_NAME = "RequestInAppPurchaseForVerify1";

    /** The id of the product being purchased */
    public String productId;
    /** The id of the transaction */
    public String transactionId;
    /** The raw receipt data */
    public String receiptData;

    public RequestInAppPurchaseForVerify() {
        super(FULL_NAME);
        productId = "";
        transactionId = "";
        receiptData = "";
    }

    public RequestInAppPurchaseForVerify(final PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        productId = "";
        transactionId = "";
        receiptData = "";

        // No bytes after the superclass constructor means the oldest protocol, and all three
        // strings stay empty.
        if (reader.available() == 0) {
            // if there are no bytes, we are very old version
            setVersion(ProtocolVersion.V1);
        } else {
            int versionOrMarker = reader.read();
            if (versionOrMarker == 42) {
                // Short-circuiting stops reading at the first nonzero byte after 42; in that case
                // nothing is set.
                boolean goodV1 = reader.read() == 0;
                goodV1 = goodV1 && reader.read() == 0;
                goodV1 = goodV1 && reader.read() == 0;
                if (goodV1) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(reader, true);
                }
            } else if (versionOrMarker == 43) {
                innerRead(reader);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + versionOrMarker + "'");
            }
        }
    }

    /** Call when full packet was written for this object */
    protected boolean innerRead(final PacketReader reader) throws IOException {
        // Each field has its own single-pass block. An exhausted stream breaks out here, and the
        // later blocks find it empty too, so trailing fields keep their empty defaults.
        do {
            if (reader.available() == 0) {
                break;
            }
            // A STOP result on any field returns false at once, leaving that field and all later
            // ones unread.
            switch (shouldReadNext(16, reader)) {
                case READ:
                    productId = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
            break;
        } while (true);

        do {
            if (reader.available() == 0) {
                break;
            }
            switch (shouldReadNext(16, reader)) {
                case READ:
                    transactionId = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
            break;
        } while (true);

        do {
            if (reader.available() == 0) {
                break;
            }
            switch (shouldReadNext(16, reader)) {
                case READ:
                    receiptData = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
            break;
        } while (true);

        return true;
    }

    /** Call when full packet was written for this object outer version read from message */
    public void innerReadV1(final PacketReader reader, final boolean versionRead) throws IOException {
        do {
            // When versionRead is true the constructor has consumed the first marker, so productId
            // is read straight away.
            if (!versionRead && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
                break;
            }
            productId = CommonUtils.unpackString(reader);
            // every later field needs its own marker
            if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
                break;
            }
            transactionId = CommonUtils.unpackString(reader);
            if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
                break;
            }
            receiptData = CommonUtils.unpackString(reader);
            break;
        } while (true);

    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Each string is preceded by tag byte 16, which innerRead passes to shouldReadNext for
        // that field in turn.
        writer.write(16);
        CommonUtils.packString(writer, productId);
        writer.write(16);
        CommonUtils.packString(writer, transactionId);
        writer.write(16);
        CommonUtils.packString(writer, receiptData);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // The packed 42 before every string is what innerReadV1 checks between fields; if one is
        // missing, the reader stops at that point.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, productId);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, transactionId);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, receiptData);
    }

    @Override
    public String toString() {
        // receiptData is included in full, so the text grows with the receipt.
        String s =
            "productId=" +
            productId;
        s +=
            ", transactionId=" +
            transactionId;
        s +=
            ", receiptData=" +
            receiptData;
        return "RequestInAppPurchaseForVerify [" + s + "]";
    }

    /**
     * Returns the name passed to the superclass, for identifying the type without an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
