/*
 * Carries referral data and a device ID as two public strings. writeData puts the tag byte 16
 * before each one, and writeDataV1 puts a packed 42 divider before each one. The reading
 * constructor picks innerRead or innerReadV1 from the leading bytes, and any string not found in
 * the input stays "".
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ReferralTracking extends GruntMessage {

    private static final String FULL_NAME = "ReferralTracking1";

    public ReferralTracking() {
        super(FULL_NAME);
    }

    public ReferralTracking(PacketReader in) throws IOException {
        super(FULL_NAME, in);

        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
        int marker = in.read();
        if (marker == 42) {
            marker = in.read();
            // Only 42 followed by three zero bytes selects V1. 42 followed by anything else
            // returns with both strings empty and no version set.
            if (marker == 0 && in.read() == 0 && in.read() == 0) {
                setVersion(ProtocolVersion.V1);
                this.innerReadV1(in, true);
            }
            return;
        } else if (marker != 43) {
            // A first byte other than 42 or 43 throws, so an unknown layout never yields a partly
            // filled object.
            throw new RuntimeException("Incompatable grunt version '" + marker + "'");
        }
        this.innerRead(in);
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // The field order, referalData then deviceID, must match innerRead and innerReadV1.
        out.write(16);
        CommonUtils.packString(out, this.referalData);
        out.write(16);
        CommonUtils.packString(out, this.deviceID);
    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        CommonUtils.packString(out, this.referalData);
        CommonUtils.packInt(out, 42);
        CommonUtils.packString(out, this.deviceID);
    }

    /**
     * Each field is read only while bytes remain. A STOP from shouldReadNext returns false before
     * deviceID, and a body that ends after referalData still returns true.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    this.referalData = CommonUtils.unpackString(in);
                    break;
                case STOP:
                    return false;
            }
        }
        if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
                case READ:
                    this.deviceID = CommonUtils.unpackString(in);
                    break;
                case STOP:
                    return false;
            }
        }
        return true;
    }

    /** Each field after the first is preceded by a 42 divider; reading stops at the end of data or a missing divider. */
    public void innerReadV1(PacketReader in, boolean skipDivider) throws IOException {
        // The constructor passes true because its marker check has already read the first divider.
        // A caller passing false needs the 42 to be present.
        if (!skipDivider && (in.available() == 0 || CommonUtils.unpackInt(in) != 42)) return;
        this.referalData = CommonUtils.unpackString(in);
        // A missing divider or the end of data leaves deviceID as "", and the int read for the
        // check is not put back.
        if (in.available() == 0 || CommonUtils.unpackInt(in) != 42) return;
        this.deviceID = CommonUtils.unpackString(in);
    }

    public String referalData = "";
    public String deviceID = "";


    @Override
    public String toString() {
        // Defaults print as "ReferralTracking [referalData=, deviceID=]".
        StringBuilder result = new StringBuilder();
        result.append("referalData");
        result.append("=");
        result.append(this.referalData);
        result.append(", ").append("deviceID");
        result.append("=");
        result.append(this.deviceID);
        return "ReferralTracking [" + result + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
