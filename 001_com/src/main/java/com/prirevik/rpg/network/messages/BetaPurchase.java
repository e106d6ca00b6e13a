/*
 * Carries three purchase strings (productId, entryPoint, purchaseID) and converts them to and from
 * packets in two layouts. The reading constructor picks the layout from the first byte and passes
 * the reader to innerRead for the tagged layout or to innerReadV1 for the 42-marked layout.
 * writeData and writeDataV1 emit the matching byte sequences, so a change to one side of a layout
 * must be mirrored on the other.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class BetaPurchase extends GruntMessage {

    private static final String FULL_NAME = "BetaPurchase1";

    public BetaPurchase() {
        super("BetaPurchase1");
    }

    public BetaPurchase(PacketReader packetReader) throws IOException {
        super("BetaPurchase1", packetReader);
        // An empty body is treated as a V1 message whose fields all keep their empty-string
        // defaults.
        if (packetReader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int versionPrefix = packetReader.read();
            if (versionPrefix == 42) {
                // a 42 prefix followed by three zero bytes selects the V1 layout
                if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // The true flag tells innerReadV1 that the marker for the first field was
                    // consumed here, so it does not read another one before productId.
                    this.innerReadV1(packetReader, true);
                }
            } else {
                // Any first byte other than 42 or 43 is rejected, and 43 selects the tagged layout
                // read by innerRead.
                if (versionPrefix != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + versionPrefix + "'");
                }
                this.innerRead(packetReader);
            }
        }

    }

    /**
     * Reads up to three fields in write order, each announced by tag 16, and skips a slot when the
     * reader has run dry. When shouldReadNext answers STOP, the method returns false at once,
     * leaving that field and all later ones at their defaults. Any other non-READ answer leaves
     * only that field unset and moves on, and the method returns true once all three slots are
     * processed.
     */
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ:
                    this.productId = CommonUtils.unpackString(packetReader);
                    break;
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ:
                    this.entryPoint = CommonUtils.unpackString(packetReader);
                    break;
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ:
                    this.purchaseID = CommonUtils.unpackString(packetReader);
                    break;
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Each field must be preceded by an int marker equal to 42, and the first mismatch or empty
     * reader ends the chain. For example, a packet holding only productId and entryPoint leaves
     * purchaseID as an empty string.
     */
    public void innerReadV1(PacketReader packetReader, boolean key) throws IOException {
        if (key || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            this.productId = CommonUtils.unpackString(packetReader);
            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                this.entryPoint = CommonUtils.unpackString(packetReader);
                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                    this.purchaseID = CommonUtils.unpackString(packetReader);
                }
            }
        }

    }

    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {
        // Tag 16 before each field is the value innerRead passes to shouldReadNext, so the field
        // order here must match the read order.
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.productId);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.entryPoint);
        packetWriter.write(16);
        CommonUtils.packString(packetWriter, this.purchaseID);
    }

    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        // The 42 before every field is the marker innerReadV1 checks before unpacking the next
        // string.
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.productId);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.entryPoint);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packString(packetWriter, this.purchaseID);
    }

    @Override
    public String toString() {
        // Builds, for example, BetaPurchase [productId=a, entryPoint=b, purchaseID=c].
        String name = "productId=";
        name = name + this.productId;
        name = name + ", entryPoint=";
        name = name + this.entryPoint;
        name = name + ", purchaseID=";
        name = name + this.purchaseID;
        return "BetaPurchase [" + name + "]";
    }

    /**
     * Returns the same name the constructors pass to the superclass, without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

    public String productId;
    public String entryPoint;
    public String purchaseID;

    {
        // These defaults are set before any constructor body runs, so any field absent from a
        // packet keeps its empty string.
        this.productId = "";
        this.entryPoint = "";
        this.purchaseID = "";
    }
}
