/*
 * Carries the bullet-point text lines and the completion skull count for crypt raid scoring. It
 * uses the same two wire formats and the same format detection as CryptRaidOpponentSummary: a
 * first byte of 43 leads to innerRead with tag-16 fields, and 42 plus three zero bytes leads to
 * innerReadV1 with 42 markers. writeData and writeDataV1 produce those layouts, with the bullet
 * points first and completionSkulls second.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

public class CryptRaidScoringInfo extends GruntMessage {
    private static final String FULL_NAME = "CryptRaidScoringInfo1";
    public List<String> bulletPoints = new ArrayList<String>(0);
    public Integer completionSkulls = 0;
    
    public CryptRaidScoringInfo() {
        super(FULL_NAME);
    }
    
    public CryptRaidScoringInfo(final PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // An empty body gives a V1 message with an empty list and zero skulls. A 42 not followed
        // by three zero bytes returns with nothing read.
        if (packetReader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 format, 43 the current one
        final int read = packetReader.read();
        if (read == 42) {
            if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                this.setVersion(ProtocolVersion.V1);
                this.innerReadV1(packetReader, true);
            }
            return;
        }
        if (read == 43) {
            this.innerRead(packetReader);
            return;
        }
        throw new RuntimeException("Incompatable grunt version '" + read + "'");
    }
    
    /**
     * The bullet-point list comes first, so a STOP on its tag ends the read before
     * completionSkulls. completionSkulls keeps 0 if the data ends before it.
     */
    protected boolean innerRead(final PacketReader packetReader) throws IOException {
        if (!this.innerReadFieldBulletPoints(packetReader)) {
            return false;
        }
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    this.completionSkulls = CommonUtils.unpackInt(packetReader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        return true;
    }
    
    protected boolean innerReadFieldBulletPoints(final PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    // Unlike the lineup block, there is no nested section here: a count followed
                    // by that many packed strings, in order. Duplicate strings are kept as
                    // separate entries.
                    int unpackSize = CommonUtils.unpackSize(packetReader);
                    this.bulletPoints = new ArrayList<String>(unpackSize);
                    while (unpackSize-- > 0) {
                        final String unpackString = CommonUtils.unpackString(packetReader);
                        this.bulletPoints.add(unpackString);
                    }
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * b is true when the constructor's format check has already consumed the first marker. A
     * missing or wrong marker before completionSkulls leaves it at its default.
     */
    public void innerReadV1(final PacketReader packetReader, final boolean b) throws IOException {
        // in the V1 format every field is preceded by a 42 marker
        if (!b && (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }
        int unpackInt = CommonUtils.unpackInt(packetReader);
        // The capacity is limited to the remaining bytes: a claimed count of 500 with 20 bytes
        // left reserves 20, and a negative count reserves 0. The loop also stops when the data
        // runs out.
        this.bulletPoints = new ArrayList<String>(Math.max(0, Math.min(unpackInt, packetReader.available())));
        while (unpackInt-- > 0 && packetReader.available() != 0) {
            final String unpackString = CommonUtils.unpackString(packetReader);
            this.bulletPoints.add(unpackString);
        }
        if (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42) {
            return;
        }
        this.completionSkulls = CommonUtils.unpackInt(packetReader);
    }
    
    /**
     * Tag 16 is written before the list and before completionSkulls, matching the two
     * shouldReadNext checks that innerRead makes.
     */
    @Override
    public void writeData(final PacketWriter packetWriter) throws IOException {
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.bulletPoints.size());
        for (final String s : this.bulletPoints) {
            CommonUtils.packString(packetWriter, s);
        }
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.completionSkulls);
    }
    
    /**
     * Uses the same field order as writeData, with packed 42 markers in place of tag bytes, as
     * innerReadV1 expects.
     */
    @Override
    public void writeDataV1(final PacketWriter packetWriter) throws IOException {
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, this.bulletPoints.size());
        for (final String s : this.bulletPoints) {
            CommonUtils.packString(packetWriter, s);
        }
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, this.completionSkulls);
    }
    
    @Override
    public String toString() {
        String s = "bulletPoints=" + this.bulletPoints;
        String s2 = ", completionSkulls=" + this.completionSkulls;
        return "CryptRaidScoringInfo [" + s + s2 + "]";
    }
    
    public static String getFullName_Static() {
        return "CryptRaidScoringInfo1";
    }
}
