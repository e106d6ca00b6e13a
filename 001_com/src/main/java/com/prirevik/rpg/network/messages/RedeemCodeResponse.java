/*
 * Carries the outcome of redeeming a code in three public fields: a status, a minimum purchase in
 * cents and the code text. writeData writes them as tagged fields, and writeDataV1 writes them
 * with dividers between them. The reading constructor looks at the first bytes to choose innerRead
 * or innerReadV1. Any field missing from the input keeps its declared default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class RedeemCodeResponse extends GruntMessage {

    /**
     * Passed to both superclass constructors and returned by getFullName_Static, so every path
     * uses the same name.
     */
    private static final String FULL_NAME = "RedeemCodeResponse1";

    public RedeemCodeResponse() {
        super(FULL_NAME);
    }

    public RedeemCodeResponse(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        // An empty body gives a V1 message with defaults: status INVALID, minPurchaseInCents 0,
        // actualCode "".
        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
        int marker = in.read();
        if (marker == 42) {
            marker = in.read();
            // The && chain stops at the first nonzero byte, so 42 followed by 5 reads two bytes
            // and returns with no version set and all fields at their defaults. Passing true tells
            // innerReadV1 that these marker bytes already took the place of the first divider.
            if (marker == 0 && in.read() == 0 && in.read() == 0) {
                setVersion(ProtocolVersion.V1);
                this.innerReadV1(in, true);
            }
            return;
        } else if (marker != 43) {
            // Any other first byte stops construction; a 7, for example, gives "Incompatable grunt
            // version '7'".
            throw new RuntimeException("Incompatable grunt version '" + marker + "'");
        }
        this.innerRead(in);
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Each 16 is the tag that innerRead passes to shouldReadNext, and the field order here
        // must match innerRead.
        out.write(16);
        // Sent as an ordinal, so status must not be null and both sides need the same
        // RedeemCodeStatus constant order.
        CommonUtils.packInt(out, this.status.ordinal());
        out.write(16);
        CommonUtils.packInt(out, this.minPurchaseInCents);
        out.write(16);
        CommonUtils.packString(out, this.actualCode);
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.status.ordinal());
        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, this.minPurchaseInCents);
        CommonUtils.packInt(out, 42);
        CommonUtils.packString(out, this.actualCode);
    }

    /**
     * Returns false as soon as shouldReadNext answers STOP, leaving that field and every later one
     * unchanged. An answer other than READ or STOP skips only that field.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    int tempstatus = CommonUtils.unpackInt(in);
                    // An ordinal outside 0 to length-1, such as -1 or exactly the array length,
                    // becomes INVALID.
                    this.status = tempstatus >= 0 && tempstatus < RedeemCodeStatus.valuesCached().length ?
                            RedeemCodeStatus.valuesCached()[tempstatus] :
                                RedeemCodeStatus.INVALID;
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    this.minPurchaseInCents = CommonUtils.unpackInt(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    this.actualCode = CommonUtils.unpackString(in);
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    /** Each field after the first is preceded by a 42 divider; reading stops at the end of data or a missing divider. */
    public void innerReadV1(PacketReader in, boolean skipDivider) throws IOException {
        if (!skipDivider && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) return;
        int tempstatus = CommonUtils.unpackInt(in);
        this.status = tempstatus >= 0 && tempstatus < RedeemCodeStatus.valuesCached().length ?
                RedeemCodeStatus.valuesCached()[tempstatus] :
                    RedeemCodeStatus.INVALID;
        // The divider check reads a packed int even when it is not 42, and reading then ends.
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42) return;
        this.minPurchaseInCents = CommonUtils.unpackInt(in);
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42) return;
        this.actualCode = CommonUtils.unpackString(in);
    }

    public RedeemCodeStatus status = RedeemCodeStatus.INVALID;
    public Integer minPurchaseInCents = 0;
    public String actualCode = "";


    @Override
    public String toString() {
        // With defaults this gives "RedeemCodeResponse [status=INVALID, minPurchaseInCents=0,
        // actualCode=]".
        StringBuilder result = new StringBuilder();
        result.append("status");
        result.append("=");
        result.append(this.status);
        result.append(", ").append("minPurchaseInCents");
        result.append("=");
        result.append(this.minPurchaseInCents);
        result.append(", ").append("actualCode");
        result.append("=");
        result.append(this.actualCode);
        return "RedeemCodeResponse [" + result + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
