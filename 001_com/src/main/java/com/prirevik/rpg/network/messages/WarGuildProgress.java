/*
 * Holds seven integer statistics for one guild's war progress (starting rank and MMR, offensive
 * and defensive wins and losses, and an MMR change) and converts them to and from a packet stream
 * in two layouts. The reading constructor picks the layout from the first byte. A 43 routes to
 * innerRead, where shouldReadNext checks a tag before each field. A 42 routes to innerReadV1,
 * where a packed 42 comes before each field. writeData and writeDataV1 emit the fields in the same
 * fixed order the readers expect, and any field absent from the input keeps its constructor
 * default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;

public class WarGuildProgress extends GruntMessage {
    private static final String FULL_NAME = "WarGuildProgress1";
    /**
     * Each of the six counters defaults to -1, and a read leaves that in place when the stream
     * lacks the field; mmrChange defaults to 0 instead.
     */
    public Integer startingRank;
    public Integer startingMmr;
    public Integer offensiveWins;
    public Integer offensiveLosses;
    public Integer defensiveWins;
    public Integer defensiveLosses;
    public Integer mmrChange;

    /**
     * Builds a message for writing, starting from the same defaults the reading constructor sets.
     */
    public WarGuildProgress() {
        super("WarGuildProgress1");
        this.startingRank = Integer.valueOf(-1);
        this.startingMmr = Integer.valueOf(-1);
        this.offensiveWins = Integer.valueOf(-1);
        this.offensiveLosses = Integer.valueOf(-1);
        this.defensiveWins = Integer.valueOf(-1);
        this.defensiveLosses = Integer.valueOf(-1);
        this.mmrChange = Integer.valueOf(0);
    }

    /**
     * The defaults are set before any reading, so a truncated stream leaves -1 (or 0 for
     * mmrChange) in every field it does not reach. An empty stream is treated as V1 with no
     * fields.
     */
    public WarGuildProgress(PacketReader reader) throws IOException {
        super("WarGuildProgress1", reader);
        this.startingRank = Integer.valueOf(-1);
        this.startingMmr = Integer.valueOf(-1);
        this.offensiveWins = Integer.valueOf(-1);
        this.offensiveLosses = Integer.valueOf(-1);
        this.defensiveWins = Integer.valueOf(-1);
        this.defensiveLosses = Integer.valueOf(-1);
        this.mmrChange = Integer.valueOf(0);
        if (reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // Example: a stream starting with 43 reaches innerRead with the reader positioned just
            // after that byte; any first byte other than 42 or 43 aborts with a RuntimeException.
            int firstByte = reader.read();
            switch (firstByte) {
                case 42: {
                    // the V1 marker is followed by three zero bytes
                    if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                        // If any of the three following bytes is nonzero, no version is set and no
                        // field is read, so every field keeps its default.
                        this.setVersion(ProtocolVersion.V1);
                        // Passing true skips innerReadV1's first marker check, because the marker
                        // and its three zero bytes were already consumed here.
                        this.innerReadV1(reader, true);
                    }
                    break;
                }
                case 43: {
                    // On this path the constructor sets no version, and the boolean result of
                    // innerRead is not used.
                    this.innerRead(reader);
                    break;
                }
                default: {
                    throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
                }
            }
        }
    }

    // shouldReadNext result - 1: 0 reads the field, 2 stops reading
    protected boolean innerRead(final PacketReader reader) throws IOException {
        // All seven blocks follow one pattern. If the stream is exhausted, the field is skipped.
        // Otherwise shouldReadNext is asked with tag 16: READ reads a packed int, STOP returns
        // false, and any other action leaves the field at its default and moves to the next one.
        // Example: a stream holding only the first two tagged fields fills startingRank and
        // startingMmr, leaves the other five at their defaults, and returns true.
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    this.startingRank = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    this.startingMmr = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    this.offensiveWins = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    this.offensiveLosses = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    this.defensiveWins = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    this.defensiveLosses = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (reader.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, reader);
            switch (action) {
                case READ: {
                    this.mmrChange = CommonUtils.unpackInt(reader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // True means all seven blocks ran, whether or not the stream had bytes for each field.
        return true;
    }

    /**
     * Reads the V1 layout, where a packed 42 precedes each field. The first marker that is missing
     * or different ends the read and leaves the remaining fields at their defaults; a differing
     * marker has already been consumed by then. skipFirstCheck lets a caller that consumed the
     * first marker itself go straight to startingRank.
     */
    public void innerReadV1(final PacketReader reader, final boolean skipFirstCheck) throws IOException {
        if (!skipFirstCheck && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
            return;
        }
        this.startingRank = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }
        this.startingMmr = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }
        this.offensiveWins = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }
        this.offensiveLosses = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }
        this.defensiveWins = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }
        this.defensiveLosses = CommonUtils.unpackInt(reader);
        if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
            return;
        }
        this.mmrChange = CommonUtils.unpackInt(reader);
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Tag 16 precedes every field because innerRead passes 16 to shouldReadNext, so this order
        // must stay in step with innerRead's.
        writer.write(16);
        CommonUtils.packInt(writer, this.startingRank);
        writer.write(16);
        CommonUtils.packInt(writer, this.startingMmr);
        writer.write(16);
        CommonUtils.packInt(writer, this.offensiveWins);
        writer.write(16);
        CommonUtils.packInt(writer, this.offensiveLosses);
        writer.write(16);
        CommonUtils.packInt(writer, this.defensiveWins);
        writer.write(16);
        CommonUtils.packInt(writer, this.defensiveLosses);
        writer.write(16);
        CommonUtils.packInt(writer, this.mmrChange);
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Mirrors innerReadV1 with a packed 42 before every field, in the same order. The reading
        // constructor expects this first packed 42 to appear on the stream as byte 42 followed by
        // three zero bytes.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.startingRank);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.startingMmr);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.offensiveWins);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.offensiveLosses);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defensiveWins);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.defensiveLosses);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.mmrChange);
    }

    @Override
    public String toString() {
        // Builds a single bracketed line listing all seven fields in wire order.
        final String startingRank = "startingRank=" + this.startingRank;
        final String startingMmr = ", startingMmr=" + this.startingMmr;
        final String offensiveWins = ", offensiveWins=" + this.offensiveWins;
        final String offensiveLosses = ", offensiveLosses=" + this.offensiveLosses;
        final String defensiveWins = ", defensiveWins=" + this.defensiveWins;
        final String defensiveLosses = ", defensiveLosses=" + this.defensiveLosses;
        final String mmrChange = ", mmrChange=" + this.mmrChange;
        return "WarGuildProgress [" + startingRank + startingMmr + offensiveWins + offensiveLosses + defensiveWins + defensiveLosses + mmrChange + "]";
    }

    /**
     * Returns the same name the constructors pass to the superclass, without needing an instance.
     */
    public static String getFullName_Static() {
        return "WarGuildProgress1";
    }
}
