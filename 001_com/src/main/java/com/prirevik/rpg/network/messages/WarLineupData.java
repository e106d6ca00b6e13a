/*
 * Holds a war's two stage lineups, its points, a defeated flag and a defeatedBy string, and
 * converts them to and from packets. The reading constructor picks a format from the first byte.
 * An empty stream, or a 42 followed by three zero bytes, leads to the V1 path in innerReadV1. A 43
 * leads to innerRead, which hands each stage to innerReadFieldStage1 or innerReadFieldStage2 and
 * then reads the three primitives. writeData and writeDataV1 emit the same five fields in the
 * order their readers expect, so any change of order or fields must be made on both sides
 * together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lineup data of a war: the lineups of both stages, the points and whether
 * (and by whom) it was defeated.
 */
public class WarLineupData extends GruntMessage {

    /**
     * The message name given to GruntMessage by both constructors and returned by
     * getFullName_Static.
     */
    private static final String FULL_NAME = "WarLineupData1";

    /**
     * Starts as an empty LineupSummary so writeData and writeDataV1 can call into it on a
     * default-built message. innerReadFieldStage1 and innerReadV1 replace it with a fresh instance
     * only when the field is actually present.
     */
    public LineupSummary stage1 = new LineupSummary();

    /**
     * Same rule as stage1. It is read and written second in both formats, so on the wire it sits
     * between stage1 and the primitive fields.
     */
    public LineupSummary stage2 = new LineupSummary();

    /**
     * Keeps 0 when the stream ends before this field or when shouldReadNext answers SKIP, because
     * the readers assign only on READ or after a 42 marker.
     */
    public Integer points = 0;

    /**
     * Keeps false under the same conditions as points; it is the fourth field in both formats.
     */
    public Boolean defeated = false;

    /**
     * Last field in both formats, so it is the first one lost when a stream is truncated; in that
     * case it keeps this initial value.
     */
    public String defeatedBy = "";

    /**
     * Creates an empty WarLineupData
     */
    public WarLineupData() {
        // Leaves every field at its initializer, so the message can be filled in and written
        // without reading anything.
        super(FULL_NAME);
    }

    /**
     * Creates a WarLineupData with the data in the input stream.
     */
    public WarLineupData( PacketReader reader ) throws IOException {
        // Passes the same FULL_NAME as the empty constructor, so both kinds of instance carry one
        // name.
        super(FULL_NAME, reader);
        // null pattern for message
        if ( reader.available() == 0 ) {
            // An empty stream is taken as V1 with every field at its default, and nothing else is
            // read.
            setVersion(ProtocolVersion.V1);
            return;
        }
        // Using version code to detect compatible versions
        int code = reader.read();
        if ( code == 42 ) {
            // check if we're a null pattern for grunt
            if ( reader.read() == 0
                    && reader.read() == 0 && reader.read() == 0 ) {
                // Reached only when all three bytes after 42 are zero. The && chain stops reading
                // at the first nonzero byte, and in that case the constructor finishes with every
                // field at its default.
                setVersion(ProtocolVersion.V1);
                // Passing true makes innerReadV1 go straight to stage1 without reading a marker
                // first.
                innerReadV1(reader, true);
                return;
            }
        }
        else {
            if ( code != 43 ) {
                // For example, a first byte of 7 throws here with the message Incompatable grunt
                // version '7'. This is an unchecked exception, not the IOException the signature
                // declares.
                throw new RuntimeException("Incompatable grunt version '" + code + "'");
            }
            // A false result (STOP) leaves every field after the stopping point at its default.
            innerRead(reader);
        }
    }

    /**
     * Reads the flagged format field by field in a fixed order: stage1, stage2, points, defeated,
     * defeatedBy, the same order writeData writes. Before each field it checks that bytes remain
     * and asks shouldReadNext for READ, SKIP or STOP. An exhausted stream ends reading quietly
     * with the rest at their defaults, SKIP leaves one field untouched, and STOP returns false at
     * once. Returns true when every field was read, skipped or absent.
     */
    protected boolean innerRead( PacketReader reader ) throws IOException {
        // read field "stage1"
        if ( !innerReadFieldStage1(reader) ) {
            // A STOP anywhere inside stage1 ends the whole read, and stage2 and the primitives are
            // not attempted.
            return false;
        }
        // read field "stage2"
        if ( !innerReadFieldStage2(reader) ) {
            return false;
        }
        // read field "points"
        if ( reader.available() != 0 ) {
            // The available() guard runs first, so shouldReadNext is not asked about an empty
            // stream. A message that ends after stage2 keeps points at 0.
            switch (shouldReadNext(16, reader)) {
            case READ:
                // unpackInt's result is autoboxed into the Integer field.
                this.points = CommonUtils.unpackInt(reader);
                break;
            case SKIP:
                // empty body
                break;
            case STOP:
                // A STOP at points also leaves defeated and defeatedBy unread.
                return false;
            }
        }
        // read field "defeated"
        if ( reader.available() != 0 ) {
            switch (shouldReadNext(16, reader)) {
            case READ:
                // The unpacked boolean is boxed into the Boolean field. A SKIP here still lets
                // defeatedBy be read.
                this.defeated = CommonUtils.unpackBoolean(reader);
                break;
            case SKIP:
                // empty body
                break;
            case STOP:
                return false;
            }
        }
        // read field "defeatedBy"
        if ( reader.available() != 0 ) {
            switch (shouldReadNext(16, reader)) {
            case READ:
                // Last field of the format. After it the method returns true without looking at
                // any bytes that may remain.
                this.defeatedBy = CommonUtils.unpackString(reader);
                break;
            case SKIP:
                // empty body
                break;
            case STOP:
                return false;
            }
        }
        return true;
    }

    /**
     * Read the field "stage1" from the PacketReader and assign it to this object
     *
     * @return
     *      true if the stream is ok to read from, false
     *      otherwise.
     */
    protected boolean innerReadFieldStage1( final PacketReader reader ) throws IOException {
        // When no bytes remain, the current stage1 stays in place (the initializer's empty
        // LineupSummary on a fresh instance) and true is returned.
        if ( reader.available() != 0 ) {
            switch (shouldReadNext(16, reader)) {
            case READ: {
                // Everything for stage1 is read inside one nested section, closed by the endNested
                // after the lineup block. On every path that returns true, each beginNested in
                // this method is matched by an endNested.
                reader.beginNested();
                // A fresh object replaces the old one only on READ, so a skipped stage keeps its
                // previous value.
                this.stage1 = new LineupSummary();
                // primitive power
                if ( reader.available() != 0 ) {
                    switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // Power is the first attribute of the stage and is read before its lineup
                        // list.
                        this.stage1.power = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case SKIP: {
                        // empty body
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    }
                }
                // compound lineup
                if ( reader.available() != 0 ) {
                    switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // The lineup has its own nested section inside the stage's section.
                        reader.beginNested();
                        // create
                        final int num_lineup = checkSize(CommonUtils.unpackSize(reader), reader);
                        // All heroes are created up front because the attributes that follow are
                        // stored column by column: every hero's value for one attribute comes
                        // before the next attribute.
                        this.stage1.lineup = new ArrayList<ExtendedHeroSummary>(num_lineup);
                        for ( int i = 0; i < num_lineup; ++i ) {
                            final ExtendedHeroSummary lineup = new ExtendedHeroSummary();
                            this.stage1.lineup.add(lineup);
                        }
                        // compound summary
                        if ( reader.available() != 0 ) {
                            switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // The summary part opens a third nested level, after stage and
                                // lineup.
                                reader.beginNested();
                                // Each hero gets a new HeroSummary before any attribute loop, so
                                // the loops below can assign into lineup.summary. This happens
                                // only on READ.
                                for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                    lineup.summary = new HeroSummary();
                                }
                                // enum type
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                            // Reads one index per hero, in list order. With 3
                                            // heroes this loop consumes 3 ints before rarity is
                                            // looked at.
                                            final int index = CommonUtils.unpackInt(reader);
                                            // An index outside the enum's range maps to DEFAULT
                                            // instead of throwing. For an enum of 5 values, -1 or
                                            // 5 both give UnitType.DEFAULT, while 4 selects the
                                            // last value.
                                            final UnitType lineup_summary_type = index >= 0 && index < UnitType.valuesCached().length ? UnitType
                                                    .valuesCached()[index] : UnitType.DEFAULT;
                                            lineup.summary.type = lineup_summary_type;
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // enum rarity
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                            final int index = CommonUtils.unpackInt(reader);
                                            // Same range rule as type, checked against Rarity's
                                            // values, with Rarity.DEFAULT for anything outside
                                            // them.
                                            final Rarity lineup_summary_rarity = index >= 0 && index < Rarity.valuesCached().length ? Rarity
                                                    .valuesCached()[index] : Rarity.DEFAULT;
                                            lineup.summary.rarity = lineup_summary_rarity;
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // primitive level
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                            // level, stars and isLegendary are plain per-hero
                                            // values, and each is read as a full column over the
                                            // lineup.
                                            lineup.summary.level = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // primitive stars
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                            lineup.summary.stars = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // primitive isLegendary
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                            // Reads one boolean per hero, in the same list order
                                            // as the integer columns.
                                            lineup.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // enum skin
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                            final int index = CommonUtils.unpackInt(reader);
                                            // Skin indices resolve against ItemType, with
                                            // ItemType.DEFAULT for values out of range.
                                            final ItemType lineup_summary_skin = index >= 0 && index < ItemType.valuesCached().length ? ItemType
                                                    .valuesCached()[index] : ItemType.DEFAULT;
                                            lineup.summary.skin = lineup_summary_skin;
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // Closes the summary level. Skin is the last summary attribute, so
                                // this must come after it.
                                reader.endNested();
                                break;
                            }
                            case SKIP: {
                                // empty body
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            }
                        }
                        // primitive health
                        if ( reader.available() != 0 ) {
                            switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                    // health and energy belong to ExtendedHeroSummary itself, not
                                    // to its summary. They are therefore read after the summary
                                    // level is closed but still inside the lineup level.
                                    lineup.health = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case SKIP: {
                                // empty body
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            }
                        }
                        // primitive energy
                        if ( reader.available() != 0 ) {
                            switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for ( final ExtendedHeroSummary lineup : this.stage1.lineup ) {
                                    lineup.energy = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case SKIP: {
                                // empty body
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            }
                        }
                        // Closes the lineup level; only the stage level's close follows.
                        reader.endNested();
                        break;
                    }
                    case SKIP: {
                        // empty body
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    }
                }
                // Closes the stage level opened at the top of the READ case.
                reader.endNested();
                break;
            }
            case SKIP: {
                // empty body
                break;
            }
            case STOP: {
                // The false result reaches innerRead, which then stops reading at once.
                return false;
            }
            }
        }
        return true;
    }

    /**
     * Read the field "stage2" from the PacketReader and assign it to this object
     *
     * @return
     *      true if the stream is ok to read from, false
     *      otherwise.
     */
    protected boolean innerReadFieldStage2( final PacketReader reader ) throws IOException {
        // Same layout and rules as innerReadFieldStage1, applied to stage2. The two methods must
        // be changed together so that both stages are decoded the same way.
        if ( reader.available() != 0 ) {
            switch (shouldReadNext(16, reader)) {
            case READ: {
                reader.beginNested();
                // Replaced only on READ, so a skipped or absent stage2 keeps its previous value.
                this.stage2 = new LineupSummary();
                // primitive power
                if ( reader.available() != 0 ) {
                    switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.stage2.power = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case SKIP: {
                        // empty body
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    }
                }
                // compound lineup
                if ( reader.available() != 0 ) {
                    switch (shouldReadNext(16, reader)) {
                    case READ: {
                        reader.beginNested();
                        // create
                        final int num_lineup = checkSize(CommonUtils.unpackSize(reader), reader);
                        this.stage2.lineup = new ArrayList<ExtendedHeroSummary>(num_lineup);
                        for ( int i = 0; i < num_lineup; ++i ) {
                            final ExtendedHeroSummary lineup = new ExtendedHeroSummary();
                            this.stage2.lineup.add(lineup);
                        }
                        // compound summary
                        if ( reader.available() != 0 ) {
                            switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // As in stage1, the summary is the third nesting level: stage,
                                // lineup, summary.
                                reader.beginNested();
                                for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                    lineup.summary = new HeroSummary();
                                }
                                // enum type
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                            // Reads one type index per hero of stage2, with
                                            // out-of-range indices mapped to UnitType.DEFAULT.
                                            final int index = CommonUtils.unpackInt(reader);
                                            final UnitType lineup_summary_type = index >= 0 && index < UnitType.valuesCached().length ? UnitType
                                                    .valuesCached()[index] : UnitType.DEFAULT;
                                            lineup.summary.type = lineup_summary_type;
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // enum rarity
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                            final int index = CommonUtils.unpackInt(reader);
                                            final Rarity lineup_summary_rarity = index >= 0 && index < Rarity.valuesCached().length ? Rarity
                                                    .valuesCached()[index] : Rarity.DEFAULT;
                                            lineup.summary.rarity = lineup_summary_rarity;
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // primitive level
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                            lineup.summary.level = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // primitive stars
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                            lineup.summary.stars = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // primitive isLegendary
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                            lineup.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // enum skin
                                if ( reader.available() != 0 ) {
                                    switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                            final int index = CommonUtils.unpackInt(reader);
                                            final ItemType lineup_summary_skin = index >= 0 && index < ItemType.valuesCached().length ? ItemType
                                                    .valuesCached()[index] : ItemType.DEFAULT;
                                            lineup.summary.skin = lineup_summary_skin;
                                        }
                                        break;
                                    }
                                    case SKIP: {
                                        // empty body
                                        break;
                                    }
                                    case STOP: {
                                        return false;
                                    }
                                    }
                                }
                                // Closes stage2's summary level after skin, its last attribute.
                                reader.endNested();
                                break;
                            }
                            case SKIP: {
                                // empty body
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            }
                        }
                        // primitive health
                        if ( reader.available() != 0 ) {
                            switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                    lineup.health = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case SKIP: {
                                // empty body
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            }
                        }
                        // primitive energy
                        if ( reader.available() != 0 ) {
                            switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for ( final ExtendedHeroSummary lineup : this.stage2.lineup ) {
                                    // Energy is the last column, and the lineup level closes right
                                    // after it.
                                    lineup.energy = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case SKIP: {
                                // empty body
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            }
                        }
                        reader.endNested();
                        break;
                    }
                    case SKIP: {
                        // empty body
                        break;
                    }
                    case STOP: {
                        return false;
                    }
                    }
                }
                // Closes stage2's level, after which innerRead moves on to points.
                reader.endNested();
                break;
            }
            case SKIP: {
                // empty body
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
     * Reads the V1 format, where each field is a 42 marker followed by its value, in the order
     * stage1, stage2, points, defeated, defeatedBy. The checks are nested, so the first missing or
     * different marker ends reading and leaves that field and all later ones at their current
     * values. The marker int is consumed even when it is not 42. Because && binds tighter than ||,
     * a true isNullPattened skips the first marker read entirely.
     */
    public void innerReadV1( final PacketReader reader, boolean isNullPattened ) throws IOException {
        // each field is preceded by the code 42; a null pattern has already consumed the first one
        if ( isNullPattened || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42 ) {
            // create object
            this.stage1 = new LineupSummary();
            // Hands the body of stage1 to LineupSummary.innerReadV1. The next marker is read only
            // after that call returns, so it must consume exactly stage1's bytes.
            this.stage1.innerReadV1(reader, false);
            // read code to see if element was written
            if ( reader.available() != 0 && CommonUtils.unpackInt(reader) == 42 ) {
                // create object
                this.stage2 = new LineupSummary();
                this.stage2.innerReadV1(reader, false);
                // read code to see if element was written
                if ( reader.available() != 0 && CommonUtils.unpackInt(reader) == 42 ) {
                    // points is read only if both stages were present, because every check sits
                    // inside the previous one. For example, a stream that holds stage1 and then
                    // ends leaves stage2, points, defeated and defeatedBy untouched.
                    this.points = CommonUtils.unpackInt(reader);
                    // read code to see if element was written
                    if ( reader.available() != 0 && CommonUtils.unpackInt(reader) == 42 ) {
                        // Needs all three earlier markers; a stream that ends after points leaves
                        // defeated at its current value.
                        this.defeated = CommonUtils.unpackBoolean(reader);
                        // read code to see if element was written
                        if ( reader.available() != 0 && CommonUtils.unpackInt(reader) == 42 ) {
                            // The innermost step; a marker other than 42 here drops only
                            // defeatedBy.
                            this.defeatedBy = CommonUtils.unpackString(reader);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the flagged format that innerRead reads. Each of the five fields is preceded by a 16,
     * the same value the readers pass to shouldReadNext, and the two stages are wrapped in nested
     * sections like those the stage readers open. Every field is written whatever its value, so
     * this output never leaves a field out. stage1 and stage2 must not be null, since their
     * writeData is called directly.
     */
    @Override
    public void writeData( PacketWriter writer ) throws IOException {
        // writing compound field "stage1" to the peer
        // setting field alignment flag
        writer.write(16);
        // The nested section bounds stage1's bytes and matches the beginNested at the start of
        // innerReadFieldStage1's READ case.
        writer.beginNested();
        this.stage1.writeData(writer);
        // ends recursive data
        writer.endNested();
        // writing compound field "stage2" to the peer
        // setting field alignment flag
        writer.write(16);
        writer.beginNested();
        // Same wrapping for stage2, which innerReadFieldStage2 reads back.
        this.stage2.writeData(writer);
        // ends recursive data
        writer.endNested();
        // writing primitive field "points" to the peer
        // setting field alignment flag
        writer.write(16);
        // Primitives are written flat after their flag, with no nested section, just as innerRead
        // reads them.
        CommonUtils.packInt(writer, this.points);
        // writing primitive field "defeated" to the peer
        // setting field alignment flag
        writer.write(16);
        // defeated goes through packBoolean and is read back with unpackBoolean.
        CommonUtils.packBoolean(writer, this.defeated);
        // writing primitive field "defeatedBy" to the peer
        // setting field alignment flag
        writer.write(16);
        // defeatedBy comes last, matching the read order.
        CommonUtils.packString(writer, this.defeatedBy);
    }

    /**
     * Writes the V1 format that innerReadV1 reads: a 42 marker written with packInt before each
     * field, then the value, in the same five-field order. Since every marker is written,
     * innerReadV1 reads all five fields back from this output.
     */
    @Override
    public void writeDataV1( PacketWriter writer ) throws IOException {
        // writing field "stage1"
        // setting writing a non-null object byte
        CommonUtils.packInt(writer, 42);
        // stage1 writes its own V1 body; this format uses no nested sections.
        this.stage1.writeDataV1(writer);
        // writing field "stage2"
        // setting writing a non-null object byte
        CommonUtils.packInt(writer, 42);
        this.stage2.writeDataV1(writer);
        // writing field "points"
        // setting writing a non-null object byte
        CommonUtils.packInt(writer, 42);
        // points follows its own marker, so a V1 reader reaches it only after both stage bodies
        // have been consumed.
        CommonUtils.packInt(writer, this.points);
        // writing field "defeated"
        // setting writing a non-null object byte
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, this.defeated);
        // writing field "defeatedBy"
        // setting writing a non-null object byte
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.defeatedBy);
    }

    /**
     * Builds a one-line description from each field's string form; stage1 and stage2 appear
     * through LineupSummary's toString.
     */
    @Override
    public String toString() {
        String string = "WarLineupData [";
        string += "stage1=" + this.stage1;
        string += ", stage2=" + this.stage2;
        string += ", points=" + this.points;
        string += ", defeated=" + this.defeated;
        string += ", defeatedBy=" + this.defeatedBy;
        string += "]";
        return string;
    }

    /**
     * Each element of a list takes at least one byte of the packet, so a size
     * larger than the remaining data cannot be valid.
     */
    private static int checkSize( final int size, final PacketReader reader ) throws IOException {
        // A negative count is rejected as well, so the ArrayList created with this capacity cannot
        // throw IllegalArgumentException for a negative size.
        if ( size < 0 || size > reader.available() ) {
            throw new IOException("Invalid list size '" + size + "'");
        }
        return size;
    }

    // Static methods below
    public static String getFullName_Static() {
        // Returns the name the constructors pass to the superclass, without needing an instance.
        return FULL_NAME;
    }
}
