/*
 * Carries a crypt raid opponent's skull count, rank, lineups and attack flag in two wire formats,
 * and rebuilds the message from a PacketReader. The reading constructor picks the format from the
 * first byte. A 43 goes to innerRead, which reads tagged fields and hands the lineup block to
 * innerReadFieldLineups. A 42 followed by three zero bytes goes to innerReadV1, where packed 42
 * markers separate the fields. writeData produces the tagged layout and writeDataV1 the marker
 * layout, in the field order their readers expect. A field that the data ends before keeps its
 * default from the field initializers.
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

/**
 * The fields are public and the read methods assign them directly. Each starts at an empty or zero
 * value, so a field absent from the wire reads as that value.
 */
public class CryptRaidOpponentSummary extends GruntMessage {
    /**
     * Both constructors pass this name to the superclass. getFullName_Static returns the same text
     * from a separate literal, so renaming the message means changing both.
     */
    private static final String FULL_NAME = "CryptRaidOpponentSummary1";
    public Integer skullCount = Integer.valueOf(0);
    public Integer rank = Integer.valueOf(0);
    /**
     * A reader replaces this list with a new one whenever it decodes a lineup count, so a
     * reference taken before the read still points at the old list.
     */
    public List<LineupSummary> lineups = new ArrayList<LineupSummary>(0);
    /**
     * This field is read last in both formats, so a body that ends after the lineups leaves it
     * false.
     */
    public Boolean attackInProgress = false;
    
    public CryptRaidOpponentSummary() {
        super(FULL_NAME);
    }
    
    public CryptRaidOpponentSummary(final PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // When nothing is left to read, the message is marked V1 and keeps all field defaults.
        if (packetReader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 format, 43 the current one
        final int read = packetReader.read();
        // Format byte 42 means V1, and the next three reads must each be zero. The && chain stops
        // at the first nonzero byte; the method then returns with no field read and no version set
        // here.
        if (read == 42) {
            if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
                this.setVersion(ProtocolVersion.V1);
                // Passing true tells innerReadV1 that the first field's marker was already
                // consumed by the byte checks above.
                this.innerReadV1(packetReader, true);
            }
            return;
        }
        if (read == 43) {
            this.innerRead(packetReader);
            return;
        }
        // Any other leading byte, such as 0 or 44, is rejected with an unchecked exception rather
        // than an IOException.
        throw new RuntimeException("Incompatable grunt version '" + read + "'");
    }
    
    /**
     * Reads skullCount, rank, lineups and attackInProgress in that order. An available() check
     * guards each field, so a body that ends early leaves the remaining fields at their defaults.
     * shouldReadNext is asked about tag 16, the byte writeData puts before every field. On READ
     * the value is decoded, on STOP the method returns false, and any other result skips the
     * assignment. The result is true only when no STOP was met.
     */
    protected boolean innerRead(final PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    this.skullCount = CommonUtils.unpackInt(packetReader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    this.rank = CommonUtils.unpackInt(packetReader);
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // The lineup block is nested and column-based, so it is read by its own method. Its false
        // result is passed on, so a STOP inside the block also ends this read before
        // attackInProgress.
        if (!this.innerReadFieldLineups(packetReader)) {
            return false;
        }
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    this.attackInProgress = CommonUtils.unpackBoolean(packetReader);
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
     * Decodes the lineups column by column rather than object by object. The order is: the lineup
     * count, every lineup's power, a nested section of per-lineup hero counts, a further nested
     * section with one column per HeroSummary attribute, and finally the health and energy
     * columns. For example, 2 lineups with 3 and 1 heroes give 4 values in each hero column: the
     * first lineup's three, then the second's one. Objects are created before their columns are
     * read, so a column that is never reached leaves whatever that object's constructor set.
     */
    protected boolean innerReadFieldLineups(final PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            switch (this.shouldReadNext(16, packetReader)) {
                case READ: {
                    // Opens the section that the endNested at the end of this READ branch closes;
                    // writeData opens it at the same point, after the tag. A STOP deeper in
                    // returns without reaching that endNested.
                    packetReader.beginNested();
                    int unpackSize = CommonUtils.unpackSize(packetReader);
                    this.lineups = new ArrayList<LineupSummary>(unpackSize);
                    // Creates empty LineupSummary placeholders for the following columns to fill.
                    // With a count of 0 this loop does nothing, and every later column loop runs
                    // over no lineups.
                    while (unpackSize-- > 0) {
                        final LineupSummary lineupSummary = new LineupSummary();
                        this.lineups.add(lineupSummary);
                    }
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                // Reads one power int per lineup, in list order.
                                for (final LineupSummary lineupSummary2 : this.lineups) {
                                    lineupSummary2.power = CommonUtils.unpackInt(packetReader);
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                packetReader.beginNested();
                                // Reads each lineup's hero count in lineup order and appends that
                                // many ExtendedHeroSummary placeholders. These counts decide how
                                // many values each hero column below contains.
                                for (final LineupSummary lineupSummary2 : this.lineups) {
                                    int unpackSize2 = CommonUtils.unpackSize(packetReader);
                                    lineupSummary2.lineup = new ArrayList<ExtendedHeroSummary>(unpackSize2);
                                    while (unpackSize2-- > 0) {
                                        final ExtendedHeroSummary extendedHeroSummary = new ExtendedHeroSummary();
                                        lineupSummary2.lineup.add(extendedHeroSummary);
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            packetReader.beginNested();
                                            // Attaches a fresh HeroSummary to every hero before
                                            // any attribute column is read, so the loops below can
                                            // assign into summary directly.
                                            for (final LineupSummary lineupSummary2 : this.lineups) {
                                                for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                    extendedHeroSummary.summary = new HeroSummary();
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        for (final LineupSummary lineupSummary2 : this.lineups) {
                                                            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                                final int unpackInt = CommonUtils.unpackInt(packetReader);
                                                                // Enum values travel as ordinals. An ordinal outside
                                                                // the cached values array, for example -1 or one
                                                                // equal to its length, becomes UnitType.DEFAULT
                                                                // instead of throwing.
                                                                extendedHeroSummary.summary.type = ((unpackInt >= 0 && unpackInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[unpackInt] : UnitType.DEFAULT);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        for (final LineupSummary lineupSummary2 : this.lineups) {
                                                            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                                final int unpackInt2 = CommonUtils.unpackInt(packetReader);
                                                                // Uses the same ordinal range check as type, falling
                                                                // back to Rarity.DEFAULT.
                                                                extendedHeroSummary.summary.rarity = ((unpackInt2 >= 0 && unpackInt2 < Rarity.valuesCached().length) ? Rarity.valuesCached()[unpackInt2] : Rarity.DEFAULT);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        for (final LineupSummary lineupSummary2 : this.lineups) {
                                                            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                                extendedHeroSummary.summary.level = CommonUtils.unpackInt(packetReader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        for (final LineupSummary lineupSummary2 : this.lineups) {
                                                            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                                extendedHeroSummary.summary.stars = CommonUtils.unpackInt(packetReader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        for (final LineupSummary lineupSummary2 : this.lineups) {
                                                            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                                extendedHeroSummary.summary.isLegendary = CommonUtils.unpackBoolean(packetReader);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    case READ: {
                                                        for (final LineupSummary lineupSummary2 : this.lineups) {
                                                            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                                final int unpackInt3 = CommonUtils.unpackInt(packetReader);
                                                                // Uses the same ordinal range check, falling back to
                                                                // ItemType.DEFAULT.
                                                                extendedHeroSummary.summary.skin = ((unpackInt3 >= 0 && unpackInt3 < ItemType.valuesCached().length) ? ItemType.valuesCached()[unpackInt3] : ItemType.DEFAULT);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closes the HeroSummary section before the health and
                                            // energy columns, which belong to ExtendedHeroSummary
                                            // itself; writeData closes the section at the same
                                            // point.
                                            packetReader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (final LineupSummary lineupSummary2 : this.lineups) {
                                                for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                    extendedHeroSummary.health = CommonUtils.unpackInt(packetReader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        case READ: {
                                            for (final LineupSummary lineupSummary2 : this.lineups) {
                                                for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary2.lineup) {
                                                    extendedHeroSummary.energy = CommonUtils.unpackInt(packetReader);
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the hero-count section opened before the per-lineup
                                // sizes, matching the first of writeData's two consecutive
                                // endNested calls.
                                packetReader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Closes the outermost lineup section, matching the second of writeData's two
                    // consecutive endNested calls.
                    packetReader.endNested();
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
     * Reads the V1 layout. b is true when the caller has already consumed the first marker, as the
     * reading constructor does; with false, that marker is read and checked first. A missing or
     * wrong marker before a later field ends the read without an error and leaves the remaining
     * fields at their defaults.
     */
    public void innerReadV1(final PacketReader packetReader, final boolean b) throws IOException {
        // in the V1 format every field is preceded by a 42 marker
        if (!b && (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42)) {
            return;
        }
        this.skullCount = CommonUtils.unpackInt(packetReader);
        if (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42) {
            return;
        }
        this.rank = CommonUtils.unpackInt(packetReader);
        if (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42) {
            return;
        }
        int unpackInt = CommonUtils.unpackInt(packetReader);
        // The capacity is limited to the bytes still available: a count of 1000 with 12 bytes left
        // reserves 12 slots, and a negative count reserves 0. The loop below also stops as soon as
        // the data runs out.
        this.lineups = new ArrayList<LineupSummary>(Math.max(0, Math.min(unpackInt, packetReader.available())));
        while (unpackInt-- > 0 && packetReader.available() != 0) {
            final LineupSummary lineupSummary = new LineupSummary();
            // Passes false, which in this class's own innerReadV1 means the leading marker still
            // has to be read and checked.
            lineupSummary.innerReadV1(packetReader, false);
            this.lineups.add(lineupSummary);
        }
        if (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42) {
            return;
        }
        this.attackInProgress = CommonUtils.unpackBoolean(packetReader);
    }
    
    /**
     * Writes the tagged layout that innerRead expects. Tag byte 16 comes before each field and
     * before each lineup column. beginNested and endNested bracket the lineup block, the
     * hero-count section and the HeroSummary section at the points where the reader opens and
     * closes them. Any change to the column order here needs the same change in
     * innerReadFieldLineups.
     */
    @Override
    public void writeData(final PacketWriter packetWriter) throws IOException {
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.skullCount);
        packetWriter.write(16);
        CommonUtils.packInt(packetWriter, this.rank);
        packetWriter.write(16);
        packetWriter.beginNested();
        CommonUtils.packInt(packetWriter, this.lineups.size());
        packetWriter.write(16);
        for (final LineupSummary lineupSummary : this.lineups) {
            CommonUtils.packInt(packetWriter, lineupSummary.power);
        }
        packetWriter.write(16);
        packetWriter.beginNested();
        // The per-lineup hero counts come before every hero column, because the reader needs them
        // to create the placeholders.
        for (final LineupSummary lineupSummary2 : this.lineups) {
            CommonUtils.packInt(packetWriter, lineupSummary2.lineup.size());
        }
        packetWriter.write(16);
        packetWriter.beginNested();
        for (final LineupSummary lineupSummary3 : this.lineups) {
        }
        packetWriter.write(16);
        // Enum fields are written as ordinals, so reordering the UnitType, Rarity or ItemType
        // constants changes what previously encoded data decodes to.
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packInt(packetWriter, extendedHeroSummary.summary.type.ordinal());
            }
        }
        packetWriter.write(16);
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packInt(packetWriter, extendedHeroSummary.summary.rarity.ordinal());
            }
        }
        packetWriter.write(16);
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packInt(packetWriter, extendedHeroSummary.summary.level);
            }
        }
        packetWriter.write(16);
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packInt(packetWriter, extendedHeroSummary.summary.stars);
            }
        }
        packetWriter.write(16);
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packBoolean(packetWriter, extendedHeroSummary.summary.isLegendary);
            }
        }
        packetWriter.write(16);
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packInt(packetWriter, extendedHeroSummary.summary.skin.ordinal());
            }
        }
        // Ends the HeroSummary section; health and energy are written outside it, as the reader
        // expects.
        packetWriter.endNested();
        packetWriter.write(16);
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packInt(packetWriter, extendedHeroSummary.health);
            }
        }
        packetWriter.write(16);
        for (final LineupSummary lineupSummary3 : this.lineups) {
            for (final ExtendedHeroSummary extendedHeroSummary : lineupSummary3.lineup) {
                CommonUtils.packInt(packetWriter, extendedHeroSummary.energy);
            }
        }
        // These two calls close the hero-count section and then the outer lineup section.
        packetWriter.endNested();
        packetWriter.endNested();
        packetWriter.write(16);
        CommonUtils.packBoolean(packetWriter, this.attackInProgress);
    }
    
    /**
     * Writes the V1 layout that innerReadV1 expects: a packed 42 before each top-level field.
     * After the count, each lineup writes itself through LineupSummary.writeDataV1. No tag bytes
     * are written; the markers alone separate the fields.
     */
    @Override
    public void writeDataV1(final PacketWriter packetWriter) throws IOException {
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, this.skullCount);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, this.rank);
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packInt(packetWriter, this.lineups.size());
        for (final LineupSummary lineupSummary : this.lineups) {
            lineupSummary.writeDataV1(packetWriter);
        }
        CommonUtils.packInt(packetWriter, 42);
        CommonUtils.packBoolean(packetWriter, this.attackInProgress);
    }
    
    @Override
    public String toString() {
        return "CryptRaidOpponentSummary [" + "skullCount=" + this.skullCount + ", rank=" + this.rank + ", lineups="
                + this.lineups + ", attackInProgress=" + this.attackInProgress + "]";
    }
    
    /**
     * Returns the same name as FULL_NAME from a separate literal, so callers can get it without an
     * instance.
     */
    public static String getFullName_Static() {
        return "CryptRaidOpponentSummary1";
    }
}
