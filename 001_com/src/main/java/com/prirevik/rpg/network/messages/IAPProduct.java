/*
 * Holds one purchasable product's diamond amounts, VIP-ticket amounts and sale badge, and converts
 * it to and from two wire layouts. The reading constructor looks at a leading version byte. It
 * then hands the rest of the stream either to innerRead, which walks tagged fields through
 * shouldReadNext, or to innerReadV1, which walks fields each preceded by a packed 42. writeData
 * and writeDataV1 emit the matching layouts, so each reader's field order must stay the same as
 * its writer's. Fields keep their initial defaults whenever the stream ends early.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;

public class IAPProduct extends GruntMessage {

    /**
     * Passed to the superclass by both constructors; getFullName_Static returns the same literal,
     * so the two must change together.
     */
    private static final String FULL_NAME = "IAPProduct1";
    /**
     * Each field starts non-null because the readers only assign the fields they actually reach; a
     * message cut short keeps these defaults for the rest.
     */
    public String productID = "";
    public Integer baseDiamonds = 0;
    public Integer bonusDiamonds = 0;
    public Integer baseVIPTickets = 0;
    public Integer bonusVIPTickets = 0;
    /**
     * NONE is also the fallback for an out-of-range index on read; this field must not be null
     * because both writers call ordinal() on it.
     */
    public SaleBadgeType saleBadgeType = SaleBadgeType.NONE;

    public IAPProduct() {
        super(FULL_NAME);
    }

    public IAPProduct(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        // An empty body after the superclass header is accepted as a V1 message with every field
        // at its default.
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int ver = in.read();
            // Version byte 42 counts only when three zero bytes follow; the && chain stops at the
            // first nonzero byte, and then nothing more is read and all fields keep their
            // defaults.
            if (ver == 42) {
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
                    this.baseDiamonds = CommonUtils.unpackInt(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.bonusDiamonds = CommonUtils.unpackInt(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.baseVIPTickets = CommonUtils.unpackInt(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    this.bonusVIPTickets = CommonUtils.unpackInt(p_in);
                    break;
                case STOP:
                    return false;
            }
        }

        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    // An index outside 0..length-1 maps to NONE instead of throwing; for example,
                    // with three badge types an index of 3 or -1 gives NONE.
                    int saleBadgeTypeIndex = CommonUtils.unpackInt(p_in);
                    this.saleBadgeType = saleBadgeTypeIndex >= 0 && saleBadgeTypeIndex < SaleBadgeType.valuesCached().length ? SaleBadgeType.valuesCached()[saleBadgeTypeIndex] : SaleBadgeType.NONE;
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * With p_alreadyReadHeader true, the first marker counts as consumed because the constructor
     * read it as raw bytes; otherwise a packed 42 must come first, as writeDataV1 writes it. Each
     * later field is read only if bytes remain and the next packed int equals 42. The first
     * mismatch ends the chain, and that int has been consumed either way.
     */
    public void innerReadV1(PacketReader p_in, boolean p_alreadyReadHeader) throws IOException {
        if (p_alreadyReadHeader || p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
            this.productID = CommonUtils.unpackString(p_in);
            if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                this.baseDiamonds = CommonUtils.unpackInt(p_in);
                if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                    this.bonusDiamonds = CommonUtils.unpackInt(p_in);
                    if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                        this.baseVIPTickets = CommonUtils.unpackInt(p_in);
                        if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                            this.bonusVIPTickets = CommonUtils.unpackInt(p_in);
                            if (p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
                                int saleBadgeTypeIndex = CommonUtils.unpackInt(p_in);
                                this.saleBadgeType = saleBadgeTypeIndex >= 0 && saleBadgeTypeIndex < SaleBadgeType.valuesCached().length ? SaleBadgeType.valuesCached()[saleBadgeTypeIndex] : SaleBadgeType.NONE;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // The byte 16 written before each value is what innerRead passes to shouldReadNext, and
        // the order here fixes the order innerRead expects.
        out.write(16);
        CommonUtils.packString(out, this.productID);
        out.write(16);
        CommonUtils.packInt(out, this.baseDiamonds);
        out.write(16);
        CommonUtils.packInt(out, this.bonusDiamonds);
        out.write(16);
        CommonUtils.packInt(out, this.baseVIPTickets);
        out.write(16);
        CommonUtils.packInt(out, this.bonusVIPTickets);
        out.write(16);
        // The badge goes out as its ordinal, so sender and receiver must agree on the order of
        // SaleBadgeType's constants.
        CommonUtils.packInt(out, this.saleBadgeType.ordinal());
    }

    @Override
    public void writeDataV1(PacketWriter p_out) throws IOException {
        // Mirrors innerReadV1 called with p_alreadyReadHeader false: a packed 42 precedes every
        // field, including the first.
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packString(p_out, this.productID);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packInt(p_out, this.baseDiamonds);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packInt(p_out, this.bonusDiamonds);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packInt(p_out, this.baseVIPTickets);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packInt(p_out, this.bonusVIPTickets);
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packInt(p_out, this.saleBadgeType.ordinal());
    }

    @Override
    public String toString() {
        String s = "productID=" + this.productID;
        s = s + ", baseDiamonds=" + this.baseDiamonds;
        s = s + ", bonusDiamonds=" + this.bonusDiamonds;
        s = s + ", baseVIPTickets=" + this.baseVIPTickets;
        s = s + ", bonusVIPTickets=" + this.bonusVIPTickets;
        s = s + ", saleBadgeType=" + this.saleBadgeType;
        return "IAPProduct [" + s + "]";
    }

    /**
     * Gives the message name without an instance; must stay equal to FULL_NAME.
     */
    public static String getFullName_Static() {
        return "IAPProduct1";
    }
}
