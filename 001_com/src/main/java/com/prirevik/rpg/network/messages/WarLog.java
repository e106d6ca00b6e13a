/*
 * Converts a war log, made of a flag and a list of WarSummary entries, to and from two packet
 * layouts. The reading constructor picks a decoder from the first byte. 42 followed by three zero
 * bytes leads to innerReadV1, 43 leads to innerRead, and an empty body just marks the message V1.
 * writeData writes the tagged layout that innerRead and innerReadFieldWars read, storing each
 * WarSummary field as one column across all entries. writeDataV1 writes the marker-prefixed layout
 * that innerReadV1 reads, handing each entry to WarSummary itself.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class WarLog extends GruntMessage {

    private static final String FULL_NAME = "WarLog1";

    public Boolean hasNew = false;
    /**
     * Starts empty. Every decoder that reaches this field replaces the list with a new one rather
     * than appending to it.
     */
    public java.util.List<WarSummary> wars = new java.util.ArrayList<WarSummary>(0);

    public WarLog() {
        super(FULL_NAME);
    }

    /**
     * The boolean from innerRead is discarded. A STOP partway through still yields a constructed
     * message, holding the fields read so far and defaults for the rest.
     */
    public WarLog(PacketReader in) throws IOException {
        super(FULL_NAME, in);


        // If nothing follows what the superclass read, there is no body: the message is marked V1
        // and both fields keep their defaults.
        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionOp = in.read();
            if (versionOp == 42) {
                // The V1 body is read only when the three bytes after 42 are all zero. Any other
                // bytes leave both fields at their defaults.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    innerReadV1(in, true);
                }
            } else if (versionOp == 43) {
                innerRead(in);
            } else {
                // Any first byte other than 42 or 43 throws an unchecked exception. For example, a
                // first byte of 7 gives "Incompatable grunt version '7'".
                throw new  RuntimeException("Incompatable grunt version '" +  versionOp + "'");
            }
        }
    }

    /**
     * Reads hasNew, then the wars block, each behind a tag check from shouldReadNext. It returns
     * false at the first STOP. Running out of bytes is not a failure: the remaining reads are
     * skipped, those fields keep their values, and the result is true.
     */
    protected boolean innerRead(PacketReader in) throws IOException {
        ReadActionCodes op;

        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    hasNew = CommonUtils.unpackBoolean(in);
                    break;
                case STOP:
                    return false;
            }
        }

        // field 'wars'
        if (innerReadFieldWars(in) == false) {
            return false;
        }

        return true;
    }

    /**
     * Reads the nested wars block: a size, then one column per WarSummary field in writeData's
     * order. Each column has its own availability check and tag read. If the stream ends after the
     * rank column, the other fields of every entry keep the values a new WarSummary starts with.
     */
    protected boolean innerReadFieldWars(PacketReader in) throws IOException {
        ReadActionCodes op;


        if (in.available() != 0) {
            op = shouldReadNext(16, in);
            switch (op) {
                case READ:
                    in.beginNested();
                    // Prepare field containers
                    int sizewars = CommonUtils.unpackSize(in);
                    // All entries are created before any column is read, because each column loop
                    // walks the whole list. With a size of 0 the list stays empty and every column
                    // loop reads nothing.
                    wars = new java.util.ArrayList<WarSummary>(sizewars);
                    for (int i = 0; i < sizewars; i++) {
                        WarSummary value;
                        value = new WarSummary();
                        wars.add(value);
                    }
                    // Populate fields
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                // Consumes one int per entry in list order. With two wars, the
                                // first int goes to wars.get(0).rank and the second to
                                // wars.get(1).rank.
                                for (WarSummary value : wars) {
                                    value.rank = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                for (WarSummary value : wars) {
                                    value.offensiveWins = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                for (WarSummary value : wars) {
                                    value.offensiveLoses = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                for (WarSummary value : wars) {
                                    value.defensiveWins = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                for (WarSummary value : wars) {
                                    value.defensiveLoses = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                for (WarSummary value : wars) {
                                    value.warStartTime = CommonUtils.unpackLong(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                for (WarSummary value : wars) {
                                    value.mMR = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (in.available() != 0) {
                        op = shouldReadNext(16, in);
                        switch (op) {
                            case READ:
                                for (WarSummary value : wars) {
                                    value.rewardTier = CommonUtils.unpackInt(in);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    in.endNested();
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Reads the V1 layout, where an int 42 precedes each field. An empty stream or a different
     * marker value ends reading quietly, and the later fields keep their current values.
     */
    public void innerReadV1(PacketReader in, boolean skipVersionCheck) throws IOException {

        if (skipVersionCheck == false) {
            if (in.available() == 0) {
                return;
            }
            if (CommonUtils.unpackInt(in) != 42) {
                return;
            }
        }
        hasNew = CommonUtils.unpackBoolean(in);
        // Field: hasNew (Boolean)


        if (in.available() == 0) {
            return;
        }
        if (CommonUtils.unpackInt(in) != 42) {
            return;
        }
        int sizewars = CommonUtils.unpackInt(in);
        // The initial capacity is clamped by the bytes still available. A claimed size of 1000
        // with 12 bytes left reserves 12 slots, and a negative size reserves 0. The loop also
        // stops once the stream empties, so the list may hold fewer entries than the size said.
        wars = new java.util.ArrayList<WarSummary>(Math.max(0, Math.min(sizewars, in.available())));
        for (int i = 0; i < sizewars && in.available() != 0; i++) {
            WarSummary value;
            value = new WarSummary();
            // Each entry is read with the check enabled, so every serialized WarSummary must begin
            // with its own marker.
            value.innerReadV1(in, false);
            wars.add(value);
        }
        // Field: wars (WarSummary[])

    }

    @Override
    public void writeData(PacketWriter out) throws IOException {
        // Each field is preceded by the value 16, matching the shouldReadNext(16, ...) calls on
        // the reading side. The order of writes must stay in step with innerRead and
        // innerReadFieldWars.
        out.write(16);
        CommonUtils.packBoolean(out, hasNew);
        // Field: hasNew (Boolean)

        out.write(16);
        // The wars size and all eight columns sit inside one nested section, which
        // innerReadFieldWars opens after its tag read.
        out.beginNested();
        CommonUtils.packInt(out, wars.size());
        // Field: wars size (int)
        out.write(16);
        // Column layout: every rank is written before any offensiveWins. Two wars produce rank0,
        // rank1, offensiveWins0, offensiveWins1, and so on.
        for (WarSummary value : wars) {
            CommonUtils.packInt(out, value.rank);
        }
        out.write(16);
        for (WarSummary value : wars) {
            CommonUtils.packInt(out, value.offensiveWins);
        }
        out.write(16);
        for (WarSummary value : wars) {
            CommonUtils.packInt(out, value.offensiveLoses);
        }
        out.write(16);
        for (WarSummary value : wars) {
            CommonUtils.packInt(out, value.defensiveWins);
        }
        out.write(16);
        for (WarSummary value : wars) {
            CommonUtils.packInt(out, value.defensiveLoses);
        }
        out.write(16);
        for (WarSummary value : wars) {
            CommonUtils.packLong(out, value.warStartTime);
        }
        out.write(16);
        for (WarSummary value : wars) {
            CommonUtils.packInt(out, value.mMR);
        }
        out.write(16);
        for (WarSummary value : wars) {
            CommonUtils.packInt(out, value.rewardTier);
        }
        out.endNested();
        // Field: wars (WarSummary[])

    }

    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // Writes the int 42 that innerReadV1 checks before hasNew and before the wars size. Unlike
        // writeData, entries go out row by row through WarSummary.writeDataV1.
        CommonUtils.packInt(out, 42);
        // Start class: WarLog
        CommonUtils.packBoolean(out, hasNew);
        // Field: hasNew (Boolean)

        CommonUtils.packInt(out, 42);
        CommonUtils.packInt(out, wars.size());
        // Field: wars size (int)
        for (WarSummary value : wars) {
            value.writeDataV1(out);
        }
        // Field: wars (WarSummary[])

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WarLog [");
        sb.append("hasNew=").append(hasNew);
        sb.append(", wars=").append(wars);
        sb.append("]");
        return sb.toString();
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }

    }
