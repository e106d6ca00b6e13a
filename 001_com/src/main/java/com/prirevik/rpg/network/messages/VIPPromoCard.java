/*
 * Holds a header, a sub-header and a list of bullet-point strings, and supports the same two
 * layouts as the other messages here. The constructor picks the layout from a leading version
 * byte. A 42 followed by three zero bytes uses innerReadV1, 43 uses innerRead, and anything else
 * throws. In the tagged layout, innerRead reads the two strings inline and hands the list to
 * innerReadFieldBulletPoints, whose result becomes innerRead's result. Both layouts encode the
 * list as a count followed by that many strings.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VIPPromoCard extends GruntMessage {

    private static final String FULL_NAME = "VIPPromoCard1";

    //fields
    public String header = "";
    public String subHeader = "";
    /**
     * This list is replaced with a new one whenever a count is decoded. A reference taken before
     * decoding therefore keeps pointing at the old list.
     */
    public List<String> bulletPoints = new ArrayList<>(0);

    public VIPPromoCard() {
        super(FULL_NAME);
    }

    public VIPPromoCard(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // With no bytes after the superclass header, the message is V1 with an empty header, an
        // empty sub-header and no bullets.
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }

        int ver = reader.read();

        switch(ver) {
            case 42: {
                if((reader.read() == 0) && (reader.read() == 0)
                        && (reader.read() == 0)) {
                    this.setVersion(ProtocolVersion.V1);
                    // skipMarker is true, so the header string is read directly after the version
                    // bytes.
                    this.innerReadV1(reader, true);
                }

                return;
            }
            case 43: {
                this.innerRead(reader);
                return;
            }
            default: {
                throw new RuntimeException("Incompatable grunt version \'" + ver + "\'");
            }
        }
    }

    protected boolean innerRead(PacketReader reader) throws IOException {
        // The int is used as a flag, and only a successful bullet-point step sets it to 1.
        int result = 0;

        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                this.header = CommonUtils.unpackString(reader);
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                this.subHeader = CommonUtils.unpackString(reader);
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        // innerRead has already returned false if the header or sub-header step saw STOP.
        // Otherwise the result depends only on the bullet-point step.
        if(this.innerReadFieldBulletPoints(reader)) {
            result = 1;
        }

        return result != 0;
    }

    /**
     * Reads a count with unpackSize and then that many strings. For example, a count of 2 followed
     * by "a" and "b" gives ["a", "b"], and a count of 0 gives a fresh empty list. STOP returns
     * false. Any other code, or an exhausted reader, leaves the list unchanged and returns true.
     */
    protected boolean innerReadFieldBulletPoints(PacketReader reader)
            throws IOException {
        int size;
        if(reader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, reader);
            if(action == ReadActionCodes.READ) {
                size = CommonUtils.unpackSize(reader);
                // A new list is built instead of clearing the old one, so the previous list object
                // is left unchanged.
                this.bulletPoints = new ArrayList<>();

                for(int i = 0; i < size; ++i) {
                    String bullet = CommonUtils.unpackString(reader);
                    this.bulletPoints.add(bullet);
                }
            }
            else if(action == ReadActionCodes.STOP) {
                return false;
            }
        }

        return true;
    }

    public void innerReadV1(PacketReader reader, boolean skipMarker)
            throws IOException {
        // Here the marker check wraps the header. With skipMarker false and no leading 42, nothing
        // is read at all.
        if((skipMarker) || (((reader.available() != 0) && (CommonUtils
                .unpackInt(reader) == 42)))) {


            this.header = CommonUtils.unpackString(reader);

            if((reader.available() != 0) && (CommonUtils
                    .unpackInt(reader) == 42)) {

                this.subHeader = CommonUtils.unpackString(reader);

                if((reader.available() != 0) && (CommonUtils
                        .unpackInt(reader) == 42)) {
                    // In this layout the count comes from unpackInt. A count of zero or below runs
                    // the loop no times and leaves a new empty list.
                    int count = CommonUtils.unpackInt(reader);
                    this.bulletPoints = new ArrayList<>();

                    for(int i = 0; i < count; ++i) {
                        String bullet = CommonUtils.unpackString(reader);
                        this.bulletPoints.add(bullet);
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {

        // The three fields each get one 16 marker. The bullet field's marker is followed by the
        // count and then each string in list order.
        writer.write(16);
        CommonUtils.packString(writer, this.header);

        writer.write(16);
        CommonUtils.packString(writer, this.subHeader);

        writer.write(16);
        int count = this.bulletPoints.size();
        CommonUtils.packInt(writer, count);

        for(String bullet : this.bulletPoints) {
            CommonUtils.packString(writer, bullet);
        }
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Same order and list encoding as writeData, but with a packed 42 in place of each 16
        // byte.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.header);

        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.subHeader);

        CommonUtils.packInt(writer, 42);
        int count = this.bulletPoints.size();
        CommonUtils.packInt(writer, count);

        for(String bullet : this.bulletPoints) {
            CommonUtils.packString(writer, bullet);
        }
    }

    @Override
    public String toString() {
        String headerPart = "header=" + this.header;
        String subHeaderPart = ", subHeader=" + this.subHeader;
        // String concatenation uses the list's toString, which prints the bullets in brackets
        // separated by commas.
        String bulletPointsPart = ", bulletPoints=" + this.bulletPoints;

        return "VIPPromoCard [" + headerPart + subHeaderPart + bulletPointsPart + "]";
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
