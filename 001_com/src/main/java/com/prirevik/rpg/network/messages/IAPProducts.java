/*
 * Carries a list of IAPProduct entries and converts it to and from the same two wire layouts as
 * IAPProduct. The tagged layout is columnar. Inside one nested block it writes the count, then
 * every product's productID, then every product's baseDiamonds, and so on, each column behind its
 * own tag byte. The V1 layout instead writes the count and hands each entry to
 * IAPProduct.writeDataV1 and IAPProduct.innerReadV1. Readers create all entries with defaults
 * before filling columns, so a column cut off by STOP or by the end of the stream leaves defaults
 * in every entry.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IAPProducts extends GruntMessage {

    private static final String FULL_NAME = "IAPProducts1";
    /**
     * Each reader replaces this list rather than clearing it; the writers call size() and iterate
     * it, so it must not be null.
     */
    public List<IAPProduct> products = new ArrayList(0);

    public IAPProducts() {
        super(FULL_NAME);
    }

    /**
     * Header handling matches IAPProduct. No bytes means V1 with an empty list, and 42 followed by
     * three zero bytes selects innerReadV1. 43 selects innerRead, and any other byte throws
     * RuntimeException.
     */
    public IAPProducts(PacketReader in) throws IOException {
        super(FULL_NAME, in);
        if (in.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            int ver = in.read();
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
        // The message has a single top-level field, so the result is just innerReadFieldProducts's
        // result.
        return !this.innerReadFieldProducts(p_in) ? false : true;
    }

    protected boolean innerReadFieldProducts(PacketReader p_in) throws IOException {
        ReadActionCodes readCode;
        // readCode - 1 == 0: the field follows; == 2: stop reading
        if (p_in.available() != 0) {
            readCode = this.shouldReadNext(16, p_in);
            switch (readCode) {
                case READ:
                    // The count and every column sit between beginNested and endNested, matching
                    // the block that writeData opens and closes.
                    p_in.beginNested();
                    // A count larger than the bytes remaining is rejected before the list is
                    // allocated, so a bad count fails with IOException rather than sizing the
                    // list.
                    int arraySize = checkArraySize(CommonUtils.unpackSize(p_in), p_in);
                    this.products = new ArrayList(arraySize);

                    // Entries are created up front so each column loop below can assign into them
                    // in list order; the i-th value of every column belongs to the i-th entry.
                    for (int i = 0; i < arraySize; ++i) {
                        IAPProduct value = new IAPProduct();
                        this.products.add(value);
                    }

                    if (p_in.available() != 0) {
                        readCode = this.shouldReadNext(16, p_in);
                        switch (readCode) {
                            case READ:
                                // Reads exactly one productID per entry; the column carries no
                                // count of its own and relies on the size read above.
                                for (IAPProduct product : this.products) {
                                    product.productID = CommonUtils.unpackString(p_in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (p_in.available() != 0) {
                        readCode = this.shouldReadNext(16, p_in);
                        switch (readCode) {
                            case READ:
                                for (IAPProduct product : this.products) {
                                    product.baseDiamonds = CommonUtils.unpackInt(p_in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (p_in.available() != 0) {
                        readCode = this.shouldReadNext(16, p_in);
                        switch (readCode) {
                            case READ:
                                for (IAPProduct product : this.products) {
                                    product.bonusDiamonds = CommonUtils.unpackInt(p_in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (p_in.available() != 0) {
                        readCode = this.shouldReadNext(16, p_in);
                        switch (readCode) {
                            case READ:
                                for (IAPProduct product : this.products) {
                                    product.baseVIPTickets = CommonUtils.unpackInt(p_in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (p_in.available() != 0) {
                        readCode = this.shouldReadNext(16, p_in);
                        switch (readCode) {
                            case READ:
                                for (IAPProduct product : this.products) {
                                    product.bonusVIPTickets = CommonUtils.unpackInt(p_in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if (p_in.available() != 0) {
                        readCode = this.shouldReadNext(16, p_in);
                        switch (readCode) {
                            case READ:
                                for (IAPProduct product : this.products) {
                                    // Same range fallback as IAPProduct: an index outside
                                    // SaleBadgeType's values becomes NONE for that entry only.
                                    int saleBadgeTypeIndex = CommonUtils.unpackInt(p_in);
                                    product.saleBadgeType = saleBadgeTypeIndex >= 0 && saleBadgeTypeIndex < SaleBadgeType.valuesCached().length ? SaleBadgeType.valuesCached()[saleBadgeTypeIndex] : SaleBadgeType.NONE;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // Reached only when no column returned STOP.
                    p_in.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // Also returned when the stream was already empty, leaving products as it was.
        return true;
    }

    /**
     * When called from the constructor the leading marker is already consumed, so the count is
     * read directly; otherwise a packed 42 must precede it. Each entry is read with
     * p_alreadyReadHeader false because writeDataV1 emits each product with its own leading
     * marker.
     */
    public void innerReadV1(PacketReader p_in, boolean p_alreadyReadHeader) throws IOException {
        if (p_alreadyReadHeader || p_in.available() != 0 && CommonUtils.unpackInt(p_in) == 42) {
            // In this layout the count is read with unpackInt, matching the packInt call in
            // writeDataV1.
            int arraySize = checkArraySize(CommonUtils.unpackInt(p_in), p_in);
            this.products = new ArrayList(arraySize);

            for (int i = 0; i < arraySize; ++i) {
                IAPProduct value = new IAPProduct();
                value.innerReadV1(p_in, false);
                this.products.add(value);
            }
        }
    }

    /**
     * For example, a count of 5 with 3 bytes available throws, as does a count of -1; a count of 0
     * passes and yields an empty list.
     */
    private static int checkArraySize(int arraySize, PacketReader p_in) throws IOException {
        if (arraySize < 0 || arraySize > p_in.available()) {
            throw new IOException("Invalid products size " + arraySize);
        }
        return arraySize;
    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // This tag byte is what innerRead's first shouldReadNext consumes; the tag written after
        // the count precedes the productID column.
        out.write(16);
        out.beginNested();
        CommonUtils.packInt(out, this.products.size());
        out.write(16);

        IAPProduct product;
        Iterator iterator;
        // Each loop's update clause packs the product that next() assigned in the body, so every
        // entry writes one value per column in list order. With an empty list, only the tag bytes
        // and a count of 0 are written.
        for (iterator = this.products.iterator(); iterator.hasNext(); CommonUtils.packString(out, product.productID)) {
            product = (IAPProduct) iterator.next();
        }

        out.write(16);

        for (iterator = this.products.iterator(); iterator.hasNext(); CommonUtils.packInt(out, product.baseDiamonds)) {
            product = (IAPProduct) iterator.next();
        }

        out.write(16);

        for (iterator = this.products.iterator(); iterator.hasNext(); CommonUtils.packInt(out, product.bonusDiamonds)) {
            product = (IAPProduct) iterator.next();
        }

        out.write(16);

        for (iterator = this.products.iterator(); iterator.hasNext(); CommonUtils.packInt(out, product.baseVIPTickets)) {
            product = (IAPProduct) iterator.next();
        }

        out.write(16);

        for (iterator = this.products.iterator(); iterator.hasNext(); CommonUtils.packInt(out, product.bonusVIPTickets)) {
            product = (IAPProduct) iterator.next();
        }

        out.write(16);

        for (iterator = this.products.iterator(); iterator.hasNext(); CommonUtils.packInt(out, product.saleBadgeType.ordinal())) {
            product = (IAPProduct) iterator.next();
        }

        // Closes the block opened above; every column must be written between these two calls for
        // innerRead's endNested to line up.
        out.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter p_out) throws IOException {
        // A marker, then the count, then each product writes its own marker-prefixed fields, as
        // innerReadV1 expects.
        CommonUtils.packInt(p_out, 42);
        CommonUtils.packInt(p_out, this.products.size());

        IAPProduct product;
        for (Iterator iterator = this.products.iterator(); iterator.hasNext(); product.writeDataV1(p_out)) {
            product = (IAPProduct) iterator.next();
        }

    }

    @Override
    public String toString() {
        // Relies on the list's toString, which calls each IAPProduct's toString in turn.
        return "IAPProducts [" + "products=" + this.products + "]";
    }

    /**
     * Must stay equal to FULL_NAME.
     */
    public static String getFullName_Static() {
        return "IAPProducts1";
    }
}
