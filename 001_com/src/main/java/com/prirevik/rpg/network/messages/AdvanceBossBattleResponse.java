/*
 * Decodes and encodes a network message that carries a single BossBattleResponse in bossBattle,
 * using either of two wire layouts. The reader constructor picks the layout from the first byte. A
 * legacy body goes to innerReadV1, and a tagged body goes to innerRead, which descends through
 * innerReadFieldBossBattle and innerReadFieldBossBattle_BossBattleData. In the tagged layout each
 * optional field is gated by shouldReadNext and wrapped in beginNested/endNested. Collections are
 * stored column by column: element objects are created from a count, then one field is read for
 * every element before the next field starts. writeData and writeDataV1 hand the body to
 * bossBattle itself.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * The message's only state is bossBattle. Each decoding path shown here that reaches it assigns a
 * newly built BossBattleResponse instead of merging into the old one, so values from an earlier
 * read cannot leak into fields that a later read skips. Every read is strictly sequential, so the
 * blocks in the readers must stay in wire order; moving one would make later fields consume bytes
 * meant for another field.
 */
public class AdvanceBossBattleResponse extends GruntMessage {
    /**
     * Concatenating the int 1 onto the string yields the name "AdvanceBossBattleResponse1". The
     * same constant goes to both GruntMessage constructors and is returned by getFullName_Static,
     * so instances and static lookups always agree on the identifier.
     */
    private static final String FULL_NAME = "AdvanceBossBattleResponse" + 1;
    
    // Fields
    public BossBattleResponse bossBattle = new BossBattleResponse();
    
    /**
     * Builds an outgoing message. bossBattle already holds an empty BossBattleResponse from its
     * field initializer, so writeData and writeDataV1 can be called before any field is set; they
     * then serialize whatever defaults that object has.
     */
    public AdvanceBossBattleResponse() {
        super(FULL_NAME);
    }
    
    /**
     * Parses a body after the GruntMessage base constructor has been given the same reader. The
     * first byte decides which decoder runs, and whatever that decoder reads ends up in
     * bossBattle. A tagged body that stops early still produces a message holding the fields read
     * before the stop, because construction continues after innerRead returns.
     */
    public AdvanceBossBattleResponse(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        
        // With no bytes at all, the version is set to V1 and nothing else is read. bossBattle
        // stays the empty object from the field initializer, so an empty body yields a default
        // message instead of an error.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            
            // The first byte is consumed here, so every decoder below starts at the byte after it.
            // This is why innerReadV1 is later told not to look for its own marker.
            int byteVal = reader.read();
            // The value 42 is accepted as V1 only when it is followed by three zero bytes, read
            // one at a time. The check stops at the first non-zero byte, and in that case neither
            // the version nor bossBattle changes. For the sequence 42 0 0 0, four bytes are
            // consumed before innerReadV1 runs.
            if (byteVal == 42) {
                if (reader.read() == 0) {
                    if (reader.read() == 0) {
                        if (reader.read() == 0) {
                            setVersion(ProtocolVersion.V1);
                            // canReadFirst is true because the 42 marker has already been consumed
                            // above. Passing false would make innerReadV1 try to read a packed 42
                            // from the payload itself and consume part of the body.
                            innerReadV1(reader, true);
                        }
                    }
                }
            } else if (byteVal == 43) {
                innerRead(reader);
            } else {
                // Any other first byte aborts construction with an unchecked RuntimeException
                // whose message embeds the byte value; a leading 7, for example, gives
                // "Incompatable grunt version '7'". Because it is not an IOException, callers that
                // catch only the declared exception will not intercept it.
                throw new RuntimeException("Incompatable grunt version '" + byteVal + "'");
            }
        }
    }
    
    
    /**
     * Top-level decoder for the tagged layout. bossBattle is the only field, so the result is
     * exactly what innerReadFieldBossBattle reports: true when the reader ran out or every gate
     * was handled, and false as soon as any gate at any depth yields STOP.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        if (!innerReadFieldBossBattle(reader)) return false;
    
        return true;
    }
    
    
    /**
     * Decodes the whole BossBattleResponse tree inside one nested group, walking the child types
     * by hand instead of calling their own readers. Top-level scalars are read directly. The
     * opponents list is read in columns: first a count, then one field across all elements.
     * bossBattleData is delegated to innerReadFieldBossBattle_BossBattleData. Any STOP returns
     * false at once, leaving later fields at their constructor defaults and skipping the pending
     * endNested calls.
     */
    protected boolean innerReadFieldBossBattle(PacketReader reader) throws IOException {
        // shouldReadNext gives 1 to read the next field and 3 to stop reading; any other result leaves the field unread
        if (reader.available() != 0) {
            // This gate is reached only when bytes remain. Otherwise bossBattle is left as it was
            // and the method still returns true, so a tagged body with nothing after the version
            // byte is not treated as an error.
            switch (shouldReadNext(1 << 4, reader)) {
                case READ:
                    // Opens the group holding all BossBattleResponse fields. The matching
                    // endNested further down is reached only when no inner gate returns STOP.
                    reader.beginNested();
                    // A fresh object is built before anything is read. A field whose gate is
                    // skipped therefore keeps the BossBattleResponse constructor default instead
                    // of a value left over from an earlier read.
                    bossBattle = new BossBattleResponse();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                // eventID is the first response field and is read as a packed
                                // long. When its gate is skipped, eventID keeps its default and
                                // decoding moves straight on to the opponents list.
                                bossBattle.eventID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // The opponents list is a nested group of its own: an element count, then one
                    // column per LineupSummary field (power, then the lineup data), in that order.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                reader.beginNested();
                                // This count fixes how many LineupSummary objects exist, and every
                                // later column in the group reads exactly one value per element. A
                                // count of 3 means three power values and three lineup sizes
                                // follow; a count of 0 means every column loop below consumes
                                // nothing.
                                int unpackedSize1 = CommonUtils.unpackSize(reader);
                                // initialCapacity caps the preallocation at the bytes still
                                // available. A count of 2,000,000 with 50 bytes left reserves only
                                // 50 slots, and the list grows normally as the loop adds elements.
                                bossBattle.opponents = new ArrayList<LineupSummary>(initialCapacity(unpackedSize1, reader));
                                
                                // Empty placeholders are created up front because the stream
                                // delivers values field by field, not element by element. Each
                                // later column walks this list in insertion order and fills one
                                // field on each object, so the objects added here are the ones
                                // that end up populated.
                                for (int i = 0; i < unpackedSize1; ++i) {
                                    LineupSummary opponents1 = new LineupSummary();
                                    bossBattle.opponents.add(opponents1);
                                }
                            
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(1 << 4, reader)) {
                                        case READ:
                                            // Power column: one packed int per opponent, in list
                                            // order. With opponents [A, B], the stream holds
                                            // A.power and then B.power before anything about their
                                            // lineups.
                                            for (LineupSummary arrayedElement : bossBattle.opponents) {
                                                arrayedElement.power = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(1 << 4, reader)) {
                                        case READ:
                                            // The lineup sizes for all opponents sit together in a
                                            // nested group and are read one after another. With
                                            // lineups of 3 and 1 heroes, the stream holds 3 then
                                            // 1, and every hero column below then covers all 4
                                            // heroes in a single pass.
                                            reader.beginNested();
                                            for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                // Each size applies only to the current opponent's
                                                // lineup. The inner loops below visit heroes
                                                // opponent by opponent and then lineup position by
                                                // position, which is the same order in which these
                                                // lists were built.
                                                int unpackedSize2 = CommonUtils.unpackSize(reader);
                                                arrayOuter.lineup = new ArrayList<ExtendedHeroSummary>(initialCapacity(unpackedSize2, reader));
                                    
                                                for (int i = 0; i < unpackedSize2; ++i) {
                                                    // Each ExtendedHeroSummary starts empty, like the
                                                    // opponents themselves, and is filled by the columns
                                                    // that follow. The loops below update these same
                                                    // instances through the lineup lists.
                                                    ExtendedHeroSummary lineup = new ExtendedHeroSummary();
                                                    arrayOuter.lineup.add(lineup);
                                                }
                                            }
                                        
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        // The HeroSummary fields form a further nested
                                                        // group. Every hero gets a new HeroSummary before
                                                        // any summary column is read, so a hero whose
                                                        // summary columns are all skipped still has a
                                                        // non-null summary once this gate passes.
                                                        reader.beginNested();
                                                        for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                            for (ExtendedHeroSummary arrayedElement : arrayOuter.lineup) {
                                                                arrayedElement.summary = new HeroSummary();
                                                            }
                                                        }
                                                    
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                                        for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                            int unpacked1 = CommonUtils.unpackInt(reader);
                                                                            // Unit type column across every hero of every
                                                                            // opponent, in opponent-then-lineup order. The
                                                                            // packed int is used as an index into
                                                                            // UnitType.valuesCached(), and any value outside 0
                                                                            // to length minus 1 becomes UnitType.DEFAULT. With
                                                                            // 10 constants, both 10 and -1 give DEFAULT, while 4
                                                                            // picks the fifth constant.
                                                                            arrayInner.summary.type = (unpacked1 >= 0 && unpacked1 < UnitType.valuesCached().length) ? UnitType.valuesCached()[unpacked1] : UnitType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                                        for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                            int unpacked1 = CommonUtils.unpackInt(reader);
                                                                            // Rarity uses the same range check against
                                                                            // Rarity.valuesCached(). An unknown index does not
                                                                            // fail the read; it quietly becomes Rarity.DEFAULT,
                                                                            // so one bad value does not stop the rest of the
                                                                            // message from parsing.
                                                                            arrayInner.summary.rarity = (unpacked1 >= 0 && unpacked1 < Rarity.valuesCached().length) ? Rarity.valuesCached()[unpacked1] : Rarity.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                                        for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                            // Level is stored as the raw packed int with no
                                                                            // range check. With lineups of 3 and 1 heroes,
                                                                            // exactly 4 ints are consumed here.
                                                                            arrayInner.summary.level = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                                        for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                            // Stars follow the same pattern of one packed int
                                                                            // per hero, in the same hero order as the earlier
                                                                            // summary columns. The nth value always belongs to
                                                                            // the nth hero visited.
                                                                            arrayInner.summary.stars = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                                        for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                            // isLegendary is read with unpackBoolean, once per
                                                                            // hero, in the shared opponent-then-lineup order.
                                                                            arrayInner.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                                        for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                            int unpacked1 = CommonUtils.unpackInt(reader);
                                                                            // The skin is decoded as an index into
                                                                            // ItemType.valuesCached(), with ItemType.DEFAULT
                                                                            // used when the index is out of range.
                                                                            arrayInner.summary.skin = (unpacked1 >= 0 && unpacked1 < ItemType.valuesCached().length) ? ItemType.valuesCached()[unpacked1] : ItemType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                    
                                                        // Closes the HeroSummary group. It must come before
                                                        // the health and energy columns, which belong to
                                                        // ExtendedHeroSummary itself and are read at the
                                                        // enclosing level.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                            for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                // Health belongs to ExtendedHeroSummary, not to its
                                                                // summary, and is read only after the summary group
                                                                // closes, as one packed int per hero.
                                                                arrayInner.health = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (LineupSummary arrayOuter : bossBattle.opponents) {
                                                            for (ExtendedHeroSummary arrayInner : arrayOuter.lineup) {
                                                                // Energy is the last ExtendedHeroSummary column. The
                                                                // group opened for the lineup sizes is closed right
                                                                // after it.
                                                                arrayInner.energy = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                        
                                            // Closes the group opened just before the per-opponent
                                            // lineup sizes were read.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                
                                // Closes the opponents group, returning the reader to the
                                // BossBattleResponse level for the bossBattleData gate.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                // bossBattleData is decoded by its own method, which opens and
                                // closes its own nested group. A false result is passed straight
                                // up, so a STOP deep inside the battle data also ends this read.
                                if (!(innerReadFieldBossBattle_BossBattleData(reader))) return false;
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    // Closes the BossBattleResponse group opened at the start. This line is
                    // reached only when no inner gate returned STOP.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
    
        // True covers both the case where the reader ran out and the case where every gate was
        // processed; callers see false only through the early STOP returns.
        return true;
    }
    

    
    /**
     * Decodes BossBattleData into bossBattle.bossBattleData, writing through the bossBattle object
     * that the caller has just replaced. It reads points, then an optional extraData block whose
     * opponents carry full HeroData with four nested maps. Each map is decoded in three passes
     * (all sizes, all keys, all values), and keys and values are paired only at the end. A STOP
     * anywhere returns false and leaves later fields unset.
     */
    protected boolean innerReadFieldBossBattle_BossBattleData(PacketReader reader) throws IOException {
        // The group for BossBattleData is opened here, not at the call site, so the caller needs
        // no beginNested for this field. The matching endNested is at the end of this method.
        reader.beginNested();
        
        // A new BossBattleData is attached before reading. Any field whose gate is skipped keeps
        // the value from the BossBattleData constructor.
        bossBattle.bossBattleData = new BossBattleData();
        if (reader.available() != 0) {
            switch (shouldReadNext(1 << 4, reader)) {
                case READ:
                    // points is read as a packed long, the only scalar at this level before the
                    // extraData block.
                    bossBattle.bossBattleData.points = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(1 << 4, reader)) {
                case READ:
                    // extraData is an optional nested block. When its gate is skipped,
                    // bossBattleData.extraData keeps whatever the BossBattleData constructor gave
                    // it, and the method goes straight to its closing endNested.
                    reader.beginNested();
                    bossBattle.bossBattleData.extraData = new BossBattleExtraData();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                // clearedChapter, clearedLevel and teamLevel are three consecutive
                                // packed ints. Each sits behind its own gate, so one can be
                                // skipped while the next is still read.
                                bossBattle.bossBattleData.extraData.clearedChapter = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                bossBattle.bossBattleData.extraData.clearedLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                // teamLevel is the last scalar of the extra data. The lists that
                                // follow are read in the order usedUnits, opponents, elapsedTimes,
                                // distributedTimeBonusRanks.
                                bossBattle.bossBattleData.extraData.teamLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                // usedUnits is a flat list with no nested group: a count followed
                                // by that many packed UnitType indexes, each out-of-range index
                                // becoming UnitType.DEFAULT. With a count of 2 and values 1 and 99
                                // (and fewer than 100 constants), the list holds the second
                                // constant and then DEFAULT.
                                int unpackedSize1 = CommonUtils.unpackSize(reader);
                                bossBattle.bossBattleData.extraData.usedUnits = new ArrayList<UnitType>(initialCapacity(unpackedSize1, reader));
                                
                                for (int i = 0; i < unpackedSize1; ++i) {
                                    int unpackedOuterVal = CommonUtils.unpackInt(reader);
                                    UnitType usedUnits1 = (unpackedOuterVal >= 0 && unpackedOuterVal < UnitType.valuesCached().length) ? UnitType.valuesCached()[unpackedOuterVal] : UnitType.DEFAULT;
                                    bossBattle.bossBattleData.extraData.usedUnits.add(usedUnits1);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                reader.beginNested();
                                // extraData.opponents holds full Lineup objects. As with the
                                // summary list, the count is read first and empty placeholders are
                                // created before any field column.
                                int unpackedSize2 = CommonUtils.unpackSize(reader);
                                bossBattle.bossBattleData.extraData.opponents = new ArrayList<Lineup>(initialCapacity(unpackedSize2, reader));
                                
                                for (int i = 0; i < unpackedSize2; ++i) {
                                    Lineup opponents1 = new Lineup();
                                    bossBattle.bossBattleData.extraData.opponents.add(opponents1);
                                }
                            
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(1 << 4, reader)) {
                                        case READ:
                                            // The per-opponent lineup sizes open a nested group
                                            // that is closed only after every HeroData column,
                                            // including all four maps, has been read.
                                            reader.beginNested();
                                            for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                // One size per Lineup, in list order. These sizes
                                                // fix how many values every HeroData column below
                                                // consumes. For example, sizes 2 and 3 mean each
                                                // scalar column reads 5 values.
                                                int unpackedSize3 = CommonUtils.unpackSize(reader);
                                                arrayOuter.lineup = new ArrayList<HeroData>(initialCapacity(unpackedSize3, reader));
                                    
                                                for (int i = 0; i < unpackedSize3; ++i) {
                                                    HeroData lineup = new HeroData();
                                                    arrayOuter.lineup.add(lineup);
                                                }
                                            }
                                        
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                int unpacked2 = CommonUtils.unpackInt(reader);
                                                                // HeroData columns start here. type, rarity, level,
                                                                // eXP and stars are one packed int each per hero,
                                                                // and only the two enum fields are range-checked,
                                                                // falling back to DEFAULT.
                                                                arrayInner.type = (unpacked2 >= 0 && unpacked2 < UnitType.valuesCached().length) ? UnitType.valuesCached()[unpacked2] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                int unpacked2 = CommonUtils.unpackInt(reader);
                                                                // Rarity is range-checked like the type column. An
                                                                // index past the end of Rarity.valuesCached()
                                                                // becomes Rarity.DEFAULT instead of throwing.
                                                                arrayInner.rarity = (unpacked2 >= 0 && unpacked2 < Rarity.valuesCached().length) ? Rarity.valuesCached()[unpacked2] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                // Level is kept exactly as sent, with no range
                                                                // check, one value per hero.
                                                                arrayInner.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                // eXP is also taken as a raw packed int per hero, in
                                                                // the same order as the preceding columns.
                                                                arrayInner.eXP = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                // Stars end the run of scalar HeroData columns. The
                                                                // skills map comes next.
                                                                arrayInner.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        // The skills map is decoded in three passes over the
                                                        // same heroes. This first pass creates an empty
                                                        // EnumMap for each hero and appends its entry count
                                                        // to mapInnerSize1, in hero order. The later passes
                                                        // index that list with counters that advance in the
                                                        // same traversal, so the nth size always belongs to
                                                        // the nth hero visited.
                                                        List<Integer> mapInnerSize1 = new ArrayList<Integer>();
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                arrayInner.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                                                mapInnerSize1.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                        
                                                        // Second pass: every hero's keys, read back to back
                                                        // as SkillType indexes and grouped per hero. With
                                                        // sizes [2, 0, 1], three keys are read: two for the
                                                        // first hero, none for the second and one for the
                                                        // third.
                                                        List<List<SkillType>> mapInnerKeys1 = new ArrayList<List<SkillType>>();
                                                        
                                                        int mapInnerOuterIndex1 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerKeys1.add(new ArrayList<SkillType>());
                                                        
                                                                int unpackedSize5 = mapInnerSize1.get(mapInnerOuterIndex1);
                                                                for (int i = 0; i < unpackedSize5; ++i) {
                                                                    int unpackedVal3 = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range skill indexes fall back to
                                                                    // SkillType.DEFAULT. If two keys of one hero resolve
                                                                    // to the same constant, the later put overwrites the
                                                                    // earlier one, so that hero's map ends up with fewer
                                                                    // entries than its declared size.
                                                                    SkillType mapInnerKeyVal1 = (unpackedVal3 >= 0 && unpackedVal3 < SkillType.valuesCached().length) ? SkillType.valuesCached()[unpackedVal3] : SkillType.DEFAULT;
                                                                    mapInnerKeys1.get(mapInnerOuterIndex1).add(mapInnerKeyVal1);
                                                                }
                                                                mapInnerOuterIndex1++;
                                                            }
                                                        }
                                                    
                                                        // Third pass: all values, one packed int per key, in
                                                        // the same grouping. With sizes [2, 0, 1], three
                                                        // ints follow the three keys.
                                                        List<List<Integer>> mapInnerValues1 = new ArrayList<List<Integer>>();
                                                        
                                                        int mapInnerOuterIndex2 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerValues1.add(new ArrayList<Integer>());
                                                        
                                                                int unpackedSize6 = mapInnerSize1.get(mapInnerOuterIndex2);
                                                                for (int i = 0; i < unpackedSize6; ++i) {
                                                                    Integer mapInnerValueVal1 = CommonUtils.unpackInt(reader);
                                                                    mapInnerValues1.get(mapInnerOuterIndex2).add(mapInnerValueVal1);
                                                                }
                                                                mapInnerOuterIndex2++;
                                                            }
                                                        }
                                                    
                                                        // Pairs the ith key with the ith value for each hero
                                                        // and puts them into that hero's EnumMap. In the
                                                        // running example, the first hero gets k1→v1 and
                                                        // k2→v2, the third gets k3→v3, and the second keeps
                                                        // an empty map.
                                                        int outerIndex = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                List<SkillType> mapInnerKeys1Outer = mapInnerKeys1.get(outerIndex);
                                                                List<Integer> mapInnerValues1Outer = mapInnerValues1.get(outerIndex);
                                                                int mapInnerOuterSize = mapInnerSize1.get(outerIndex);
                                                                
                                                                // Loop through the map entries and put them
                                                                for (int mapInnerIndex = 0; mapInnerIndex < mapInnerOuterSize; ++mapInnerIndex) {
                                                                    arrayInner.skills.put(mapInnerKeys1Outer.get(mapInnerIndex), mapInnerValues1Outer.get(mapInnerIndex));
                                                                }
                                                    
                                                                outerIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        // The items map uses the same three passes. Its
                                                        // values, however, are EquippedItemData records that
                                                        // are themselves read column by column. This first
                                                        // pass creates each hero's EnumMap and collects the
                                                        // per-hero sizes.
                                                        List<Integer> mapInnerSize1 = new ArrayList<Integer>();
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                arrayInner.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                                                mapInnerSize1.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                        
                                                        List<List<HeroEquipSlot>> mapInnerKeys1 = new ArrayList<List<HeroEquipSlot>>();
                                                        
                                                        int mapInnerOuterIndex1 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerKeys1.add(new ArrayList<HeroEquipSlot>());
                                                        
                                                                int unpackedSize5 = mapInnerSize1.get(mapInnerOuterIndex1);
                                                                for (int i = 0; i < unpackedSize5; ++i) {
                                                                    int unpackedVal3 = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range slot indexes become HeroEquipSlot.ONE
                                                                    // rather than a DEFAULT constant. Two keys that land
                                                                    // on the same slot leave only the later item in the
                                                                    // map.
                                                                    HeroEquipSlot mapInnerKeyVal1 = (unpackedVal3 >= 0 && unpackedVal3 < HeroEquipSlot.valuesCached().length) ? HeroEquipSlot.valuesCached()[unpackedVal3] : HeroEquipSlot.ONE;
                                                                    mapInnerKeys1.get(mapInnerOuterIndex1).add(mapInnerKeyVal1);
                                                                }
                                                                mapInnerOuterIndex1++;
                                                            }
                                                        }
                                                    
                                                        List<List<EquippedItemData>> mapInnerValues1 = new ArrayList<List<EquippedItemData>>();
                                                        // The item records are read inside their own nested
                                                        // group. The group is opened before the placeholders
                                                        // are built, but building them reads nothing from
                                                        // the stream.
                                                        reader.beginNested();
                                                        
                                                        int mapInnerOuterIndex2 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerValues1.add(new ArrayList<EquippedItemData>());
                                                        
                                                                int unpackedSize6 = mapInnerSize1.get(mapInnerOuterIndex2);
                                                                for (int i = 0; i < unpackedSize6; ++i) {
                                                                    // One empty EquippedItemData is created per key. For
                                                                    // a hero with 3 equipped slots, three records are
                                                                    // created, and each item column below consumes three
                                                                    // values for that hero.
                                                                    EquippedItemData mapInnerValueVal1 = new EquippedItemData();
                                                                    mapInnerValues1.get(mapInnerOuterIndex2).add(mapInnerValueVal1);
                                                                }
                                                                mapInnerOuterIndex2++;
                                                            }
                                                        }
                                                    
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    // The item type column walks heroes in order and,
                                                                    // for each hero, its list of records in order. The
                                                                    // running index picks that hero's list out of
                                                                    // mapInnerValues1, so the traversal matches the
                                                                    // order in which the lists were built.
                                                                    int mapInnerOuterIndex3 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<EquippedItemData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex3);
                                                                            for (EquippedItemData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                int unpacked3 = CommonUtils.unpackInt(reader);
                                                                                mapInnerValuesInner.type = (unpacked3 >= 0 && unpacked3 < ItemType.valuesCached().length) ? ItemType.valuesCached()[unpacked3] : ItemType.DEFAULT;
                                                                            }
                                                                            mapInnerOuterIndex3++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    // stars, totalPoints and enchantMaterialPoints
                                                                    // follow as raw packed ints. Each column holds one
                                                                    // value per equipped item across all heroes; with 3
                                                                    // items on one hero and 2 on another, each column
                                                                    // reads 5 ints.
                                                                    int mapInnerOuterIndex4 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<EquippedItemData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex4);
                                                                            for (EquippedItemData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                mapInnerValuesInner.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex4++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex5 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<EquippedItemData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex5);
                                                                            for (EquippedItemData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // totalPoints is stored unchecked, once per item
                                                                                // record, in the same hero-then-item order.
                                                                                mapInnerValuesInner.totalPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex5++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex6 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<EquippedItemData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex6);
                                                                            for (EquippedItemData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // enchantMaterialPoints is the last item column
                                                                                // before the record group closes.
                                                                                mapInnerValuesInner.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex6++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                    
                                                        // Closes the item record group after the last item
                                                        // column. The pairing that follows reads nothing
                                                        // from the stream; it only links the already-filled
                                                        // records to their slots.
                                                        reader.endNested();
                                                        
                                                        // Pairs slot keys with item records for each hero,
                                                        // as was done for skills. The map holds the same
                                                        // record objects that the columns filled, so no
                                                        // further copying is needed.
                                                        int outerIndex = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                List<HeroEquipSlot> mapInnerKeys1Outer = mapInnerKeys1.get(outerIndex);
                                                                List<EquippedItemData> mapInnerValues1Outer = mapInnerValues1.get(outerIndex);
                                                                int mapInnerOuterSize = mapInnerSize1.get(outerIndex);
                                                                
                                                                // Loop through the map entries and put them
                                                                for (int mapInnerIndex = 0; mapInnerIndex < mapInnerOuterSize; ++mapInnerIndex) {
                                                                    arrayInner.items.put(mapInnerKeys1Outer.get(mapInnerIndex), mapInnerValues1Outer.get(mapInnerIndex));
                                                                }
                                                    
                                                                outerIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                // heroNum is one raw packed int per hero. It is read
                                                                // after the items map and before the mode data map.
                                                                arrayInner.heroNum = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        List<Integer> mapInnerSize1 = new ArrayList<Integer>();
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                // modePersistentData maps GameMode to HeroBattleData
                                                                // records and is decoded with the same size, key and
                                                                // value passes. This first pass collects one size
                                                                // per hero.
                                                                arrayInner.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                                                mapInnerSize1.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                        
                                                        List<List<GameMode>> mapInnerKeys1 = new ArrayList<List<GameMode>>();
                                                        
                                                        int mapInnerOuterIndex1 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerKeys1.add(new ArrayList<GameMode>());
                                                        
                                                                int unpackedSize5 = mapInnerSize1.get(mapInnerOuterIndex1);
                                                                for (int i = 0; i < unpackedSize5; ++i) {
                                                                    int unpackedVal3 = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range mode indexes fall back to
                                                                    // GameMode.CAMPAIGN. As in the other EnumMaps, a
                                                                    // repeated key keeps only its last record.
                                                                    GameMode mapInnerKeyVal1 = (unpackedVal3 >= 0 && unpackedVal3 < GameMode.valuesCached().length) ? GameMode.valuesCached()[unpackedVal3] : GameMode.CAMPAIGN;
                                                                    mapInnerKeys1.get(mapInnerOuterIndex1).add(mapInnerKeyVal1);
                                                                }
                                                                mapInnerOuterIndex1++;
                                                            }
                                                        }
                                                    
                                                        List<List<HeroBattleData>> mapInnerValues1 = new ArrayList<List<HeroBattleData>>();
                                                        // The battle data records are read inside a nested
                                                        // group, with one empty HeroBattleData created per
                                                        // mode key before any column is read.
                                                        reader.beginNested();
                                                        
                                                        int mapInnerOuterIndex2 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerValues1.add(new ArrayList<HeroBattleData>());
                                                        
                                                                int unpackedSize6 = mapInnerSize1.get(mapInnerOuterIndex2);
                                                                for (int i = 0; i < unpackedSize6; ++i) {
                                                                    HeroBattleData mapInnerValueVal1 = new HeroBattleData();
                                                                    mapInnerValues1.get(mapInnerOuterIndex2).add(mapInnerValueVal1);
                                                                }
                                                                mapInnerOuterIndex2++;
                                                            }
                                                        }
                                                    
                                                        UnitType type1 = UnitType.DEFAULT;
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 5, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex3 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<HeroBattleData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex3);
                                                                            for (HeroBattleData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                int unpacked4 = CommonUtils.unpackInt(reader);
                                                                                // The unit type is read but not stored
                                                                                UnitType unusedType = (unpacked4 >= 0 && unpacked4 < UnitType.valuesCached().length) ? UnitType.valuesCached()[unpacked4] : UnitType.DEFAULT;
                                                                            }
                                                                            mapInnerOuterIndex3++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex4 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<HeroBattleData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex4);
                                                                            for (HeroBattleData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // Health column for the HeroBattleData records: one
                                                                                // packed int per record, across every hero's records
                                                                                // in hero order.
                                                                                mapInnerValuesInner.health = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex4++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex5 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<HeroBattleData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex5);
                                                                            for (HeroBattleData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // Energy uses the same traversal as health, one
                                                                                // packed int per record.
                                                                                mapInnerValuesInner.energy = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex5++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    // The extra map sits inside each HeroBattleData, so
                                                                    // it is a map within a map. Its sizes go into one
                                                                    // flat list ordered hero by hero and, within each
                                                                    // hero, record by record. If hero A has 2 records
                                                                    // and hero B has 1, mapInnerSize2 gets 3 entries:
                                                                    // A's two first, then B's one.
                                                                    List<Integer> mapInnerSize2 = new ArrayList<Integer>();
                                                                    
                                                                    int mapInnerOuterIndex6 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<HeroBattleData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex6);
                                                                            for (HeroBattleData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                mapInnerValuesInner.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                                                mapInnerSize2.add(CommonUtils.unpackSize(reader));
                                                                            }
                                                                            mapInnerOuterIndex6++;
                                                                        }
                                                                    }
                                                        
                                                                    List<List<HeroBattleDataExtraType>> mapInnerKeys2 = new ArrayList<List<HeroBattleDataExtraType>>();
                                                                    
                                                                    // Hero index and battle data index
                                                                    int mapInnerOuterIndex7 = 0;
                                                                    // The outer counter picks a hero's record list from
                                                                    // mapInnerValues1. The inner counter advances once
                                                                    // per record across all heroes and indexes the flat
                                                                    // size and key lists, so it is not reset when the
                                                                    // next hero starts.
                                                                    int mapInnerInnerIndex7 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<HeroBattleData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex7);
                                                                            for (HeroBattleData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                mapInnerKeys2.add(new ArrayList<HeroBattleDataExtraType>());
                                                                                        
                                                                                int unpackedSize9 = mapInnerSize2.get(mapInnerInnerIndex7);
                                                                                for (int i = 0; i < unpackedSize9; ++i) {
                                                                                    int unpackedVal6 = CommonUtils.unpackInt(reader);
                                                                                    // Keys are indexes into
                                                                                    // HeroBattleDataExtraType.valuesCached(), with
                                                                                    // DEFAULT for anything out of range. The values read
                                                                                    // below are strings.
                                                                                    HeroBattleDataExtraType mapInnerKeyVal2 = (unpackedVal6 >= 0 && unpackedVal6 < HeroBattleDataExtraType.valuesCached().length) ? HeroBattleDataExtraType.valuesCached()[unpackedVal6] : HeroBattleDataExtraType.DEFAULT;
                                                                                    mapInnerKeys2.get(mapInnerInnerIndex7).add(mapInnerKeyVal2);
                                                                                }
                                                                                mapInnerInnerIndex7++;
                                                                            }
                                                                            mapInnerOuterIndex7++;
                                                                        }
                                                                    }
                                                                
                                                                    // The extra values are strings, read in the same
                                                                    // flat record order. Sizes [2, 0, 1] mean two
                                                                    // strings for the first record, none for the second
                                                                    // and one for the third.
                                                                    List<List<String>> mapInnerValues2 = new ArrayList<List<String>>();
                                                                    
                                                                    int mapInnerOuterIndex8 = 0;
                                                                    int mapInnerInnerIndex8 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<HeroBattleData> mapInnerValuesOuter = mapInnerValues1.get(mapInnerOuterIndex8);
                                                                            for (HeroBattleData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                mapInnerValues2.add(new ArrayList<String>());
                                                                                        
                                                                                int unpackedSize10 = mapInnerSize2.get(mapInnerInnerIndex8);
                                                                                for (int i = 0; i < unpackedSize10; ++i) {
                                                                                    String mapInnerValueVal2 = CommonUtils.unpackString(reader);
                                                                                    mapInnerValues2.get(mapInnerInnerIndex8).add(mapInnerValueVal2);
                                                                                }
                                                                                mapInnerInnerIndex8++;
                                                                            }
                                                                            mapInnerOuterIndex8++;
                                                                        }
                                                                    }
                                                                
                                                                    // Pairs keys with strings in each record's extra
                                                                    // EnumMap. Records are taken from mapInnerValues1 in
                                                                    // the same order as before, which keeps innerIndex3
                                                                    // aligned with the flat lists.
                                                                    int outerIndex3 = 0;
                                                                    int innerIndex3 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            for (HeroBattleData battleData : mapInnerValues1.get(outerIndex3)) {
                                                                                List<HeroBattleDataExtraType> mapInnerKeys2Outer = mapInnerKeys2.get(innerIndex3);
                                                                                List<String> mapInnerValues2Outer = mapInnerValues2.get(innerIndex3);
                                                                                int mapInnerOuterSize2 = mapInnerSize2.get(innerIndex3);
                                                                                
                                                                                // Loop through the map entries and put them
                                                                                for (int mapInnerIndex2 = 0; mapInnerIndex2 < mapInnerOuterSize2; ++mapInnerIndex2) {
                                                                                    battleData.extra.put(mapInnerKeys2Outer.get(mapInnerIndex2), mapInnerValues2Outer.get(mapInnerIndex2));
                                                                                }
                                                                                innerIndex3++;
                                                                            }
                                                                
                                                                            outerIndex3++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                    
                                                        // Closes the battle data group. After this, the
                                                        // finished records are put into each hero's
                                                        // modePersistentData.
                                                        reader.endNested();
                                                        
                                                        // Pairs GameMode keys with the completed
                                                        // HeroBattleData records for each hero, using the
                                                        // per-hero sizes from the first pass.
                                                        int outerIndex = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                List<GameMode> mapInnerKeys1Outer = mapInnerKeys1.get(outerIndex);
                                                                List<HeroBattleData> mapInnerValues1Outer = mapInnerValues1.get(outerIndex);
                                                                int mapInnerOuterSize = mapInnerSize1.get(outerIndex);
                                                                
                                                                // Loop through the map entries and put them
                                                                for (int mapInnerIndex = 0; mapInnerIndex < mapInnerOuterSize; ++mapInnerIndex) {
                                                                    arrayInner.modePersistentData.put(mapInnerKeys1Outer.get(mapInnerIndex), mapInnerValues1Outer.get(mapInnerIndex));
                                                                }
                                                    
                                                                outerIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                // isMercenary and isLegendary are one boolean per
                                                                // hero each, read in two consecutive columns.
                                                                arrayInner.isMercenary = CommonUtils.unpackBoolean(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                // isLegendary uses the same hero order as every
                                                                // other HeroData column.
                                                                arrayInner.isLegendary = CommonUtils.unpackBoolean(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                int unpacked6 = CommonUtils.unpackInt(reader);
                                                                // The hero skin is decoded as an ItemType index, as
                                                                // for the summary skin, and falls back to
                                                                // ItemType.DEFAULT.
                                                                arrayInner.skin = (unpacked6 >= 0 && unpacked6 < ItemType.valuesCached().length) ? ItemType.valuesCached()[unpacked6] : ItemType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(1 << 4, reader)) {
                                                    case READ:
                                                        // The runes map goes from RuneEquipSlot to RuneData
                                                        // and uses the same three passes. This first pass
                                                        // creates each hero's EnumMap and records its size.
                                                        List<Integer> mapInnerSize2 = new ArrayList<Integer>();
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                arrayInner.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                                                mapInnerSize2.add(CommonUtils.unpackSize(reader));
                                                            }
                                                        }
                                        
                                                        List<List<RuneEquipSlot>> mapInnerKeys2 = new ArrayList<List<RuneEquipSlot>>();
                                                        
                                                        int mapInnerOuterIndex4 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerKeys2.add(new ArrayList<RuneEquipSlot>());
                                                        
                                                                int unpackedSize9 = mapInnerSize2.get(mapInnerOuterIndex4);
                                                                for (int i = 0; i < unpackedSize9; ++i) {
                                                                    int unpackedVal5 = CommonUtils.unpackInt(reader);
                                                                    // Out-of-range slot keys fall back to
                                                                    // RuneEquipSlot.DEFAULT. A repeated slot keeps only
                                                                    // the last rune put into it.
                                                                    RuneEquipSlot mapInnerKeyVal2 = (unpackedVal5 >= 0 && unpackedVal5 < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[unpackedVal5] : RuneEquipSlot.DEFAULT;
                                                                    mapInnerKeys2.get(mapInnerOuterIndex4).add(mapInnerKeyVal2);
                                                                }
                                                                mapInnerOuterIndex4++;
                                                            }
                                                        }
                                                    
                                                        List<List<RuneData>> mapInnerValues2 = new ArrayList<List<RuneData>>();
                                                        // The RuneData records are read inside their own
                                                        // nested group, with one empty record per slot key.
                                                        reader.beginNested();
                                                        
                                                        int mapInnerOuterIndex5 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                mapInnerValues2.add(new ArrayList<RuneData>());
                                                        
                                                                int unpackedSize10 = mapInnerSize2.get(mapInnerOuterIndex5);
                                                                for (int i = 0; i < unpackedSize10; ++i) {
                                                                    RuneData mapInnerValueVal2 = new RuneData();
                                                                    mapInnerValues2.get(mapInnerOuterIndex5).add(mapInnerValueVal2);
                                                                }
                                                                mapInnerOuterIndex5++;
                                                            }
                                                        }
                                                    
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex6 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex6);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // Rune IDs are packed longs, while every other rune
                                                                                // scalar is a packed int.
                                                                                mapInnerValuesInner.iD = CommonUtils.unpackLong(reader);
                                                                            }
                                                                            mapInnerOuterIndex6++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex7 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex7);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                int unpacked7 = CommonUtils.unpackInt(reader);
                                                                                // A rune's type is an index into
                                                                                // RuneSetType.valuesCached(), falling back to
                                                                                // RuneSetType.DEFAULT when it is out of range.
                                                                                mapInnerValuesInner.type = (unpacked7 >= 0 && unpacked7 < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[unpacked7] : RuneSetType.DEFAULT;
                                                                            }
                                                                            mapInnerOuterIndex7++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex8 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex8);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                int unpacked8 = CommonUtils.unpackInt(reader);
                                                                                // Each rune also carries a slot of its own, decoded
                                                                                // against the same RuneEquipSlot table as the map
                                                                                // keys. Nothing here compares it with the key the
                                                                                // rune is stored under.
                                                                                mapInnerValuesInner.slot = (unpacked8 >= 0 && unpacked8 < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[unpacked8] : RuneEquipSlot.DEFAULT;
                                                                            }
                                                                            mapInnerOuterIndex8++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex9 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex9);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                int unpacked9 = CommonUtils.unpackInt(reader);
                                                                                // Rune rarity goes through the same Rarity range
                                                                                // check as hero rarity.
                                                                                mapInnerValuesInner.rarity = (unpacked9 >= 0 && unpacked9 < Rarity.valuesCached().length) ? Rarity.valuesCached()[unpacked9] : Rarity.DEFAULT;
                                                                            }
                                                                            mapInnerOuterIndex9++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex10 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex10);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                int unpacked10 = CommonUtils.unpackInt(reader);
                                                                                // heroRestriction is a UnitType index with
                                                                                // UnitType.DEFAULT as the fallback.
                                                                                mapInnerValuesInner.heroRestriction = (unpacked10 >= 0 && unpacked10 < UnitType.valuesCached().length) ? UnitType.valuesCached()[unpacked10] : UnitType.DEFAULT;
                                                                            }
                                                                            mapInnerOuterIndex10++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex11 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex11);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // Rune level is a raw packed int, one per rune
                                                                                // across all heroes.
                                                                                mapInnerValuesInner.level = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex11++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex12 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex12);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // Rune stars are read the same way. They come before
                                                                                // the bonuses, which form a third map level.
                                                                                mapInnerValuesInner.stars = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex12++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    // Bonuses form a third map level, keyed by string. A
                                                                    // HashMap with initial capacity 0 is created for
                                                                    // each rune, and one size per rune goes into a flat
                                                                    // list ordered hero by hero, then rune by rune.
                                                                    List<Integer> mapInnerSize3 = new ArrayList<Integer>();
                                                                    
                                                                    int mapInnerOuterIndex13 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex13);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                mapInnerValuesInner.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                                mapInnerSize3.add(CommonUtils.unpackSize(reader));
                                                                            }
                                                                            mapInnerOuterIndex13++;
                                                                        }
                                                                    }
                                                        
                                                                    List<List<String>> mapInnerKeys3 = new ArrayList<List<String>>();
                                                                    
                                                                    // Hero index and rune index
                                                                    int mapInnerOuterIndex14 = 0;
                                                                    // As with the extra map, the inner counter runs
                                                                    // across all runes of all heroes and indexes the
                                                                    // flat size and key lists. The outer counter only
                                                                    // selects each hero's rune list.
                                                                    int mapInnerInnerIndex14 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex14);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                mapInnerKeys3.add(new ArrayList<String>());
                                                                                        
                                                                                int unpackedSize14 = mapInnerSize3.get(mapInnerInnerIndex14);
                                                                                for (int i = 0; i < unpackedSize14; ++i) {
                                                                                    // Bonus keys are strings read in flat rune order.
                                                                                    // Because the map is a HashMap, a repeated key
                                                                                    // within one rune keeps only its last bonus.
                                                                                    String mapInnerKeyVal3 = CommonUtils.unpackString(reader);
                                                                                    mapInnerKeys3.get(mapInnerInnerIndex14).add(mapInnerKeyVal3);
                                                                                }
                                                                                mapInnerInnerIndex14++;
                                                                            }
                                                                            mapInnerOuterIndex14++;
                                                                        }
                                                                    }
                                                                
                                                                    List<List<RuneBonusData>> mapInnerValues3 = new ArrayList<List<RuneBonusData>>();
                                                                    // The bonus records are read inside their own nested
                                                                    // group, with one empty RuneBonusData per key.
                                                                    reader.beginNested();
                                                                    
                                                                    int mapInnerOuterIndex15 = 0;
                                                                    int mapInnerInnerIndex15 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex15);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                mapInnerValues3.add(new ArrayList<RuneBonusData>());
                                                                                        
                                                                                int unpackedSize14 = mapInnerSize3.get(mapInnerInnerIndex15);
                                                                                for (int i = 0; i < unpackedSize14; ++i) {
                                                                                    RuneBonusData mapInnerValueVal3 = new RuneBonusData();
                                                                                    mapInnerValues3.get(mapInnerInnerIndex15).add(mapInnerValueVal3);
                                                                                }
                                                                                mapInnerInnerIndex15++;
                                                                            }
                                                                            mapInnerOuterIndex15++;
                                                                        }
                                                                    }
                                                                
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(1 << 4, reader)) {
                                                                            case READ:
                                                                                int mapInnerOuterIndex16 = 0;
                                                                                int mapInnerInnerIndex16 = 0;
                                                                                for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                                    for (HeroData arrayInner : arrayOuter.lineup) {
                                                                                        List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex16);
                                                                                        for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                            // The flat index selects each rune's bonus records.
                                                                                            // With runes holding 2, 0 and 3 bonuses, the
                                                                                            // statType column reads 5 strings.
                                                                                            List<RuneBonusData> mapInnerValuesOuter3 = mapInnerValues3.get(mapInnerInnerIndex16);
                                                                                            for (RuneBonusData mapInnerValuesInner3 : mapInnerValuesOuter3) {
                                                                                                mapInnerValuesInner3.statType = CommonUtils.unpackString(reader);
                                                                                            }
                                                                                            mapInnerInnerIndex16++;
                                                                                        }
                                                                                        mapInnerOuterIndex16++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(1 << 4, reader)) {
                                                                            case READ:
                                                                                int mapInnerOuterIndex17 = 0;
                                                                                int mapInnerInnerIndex17 = 0;
                                                                                for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                                    for (HeroData arrayInner : arrayOuter.lineup) {
                                                                                        List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex17);
                                                                                        for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                            List<RuneBonusData> mapInnerValuesOuter3 = mapInnerValues3.get(mapInnerInnerIndex17);
                                                                                            for (RuneBonusData mapInnerValuesInner3 : mapInnerValuesOuter3) {
                                                                                                int unpacked11 = CommonUtils.unpackInt(reader);
                                                                                                // bonusType is an index into
                                                                                                // RuneBonusType.valuesCached(), with
                                                                                                // RuneBonusType.DEFAULT as the fallback.
                                                                                                mapInnerValuesInner3.bonusType = (unpacked11 >= 0 && unpacked11 < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[unpacked11] : RuneBonusType.DEFAULT;
                                                                                            }
                                                                                            mapInnerInnerIndex17++;
                                                                                        }
                                                                                        mapInnerOuterIndex17++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(1 << 4, reader)) {
                                                                            case READ:
                                                                                int mapInnerOuterIndex18 = 0;
                                                                                int mapInnerInnerIndex18 = 0;
                                                                                for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                                    for (HeroData arrayInner : arrayOuter.lineup) {
                                                                                        List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex18);
                                                                                        for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                            List<RuneBonusData> mapInnerValuesOuter3 = mapInnerValues3.get(mapInnerInnerIndex18);
                                                                                            for (RuneBonusData mapInnerValuesInner3 : mapInnerValuesOuter3) {
                                                                                                // subLevel is the last bonus column, one packed int
                                                                                                // per bonus.
                                                                                                mapInnerValuesInner3.subLevel = CommonUtils.unpackInt(reader);
                                                                                            }
                                                                                            mapInnerInnerIndex18++;
                                                                                        }
                                                                                        mapInnerOuterIndex18++;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                
                                                                    // Closes the bonus group before the bonuses are put
                                                                    // into each rune's map.
                                                                    reader.endNested();
                                                                    
                                                                    // Pairs string keys with bonus records for each
                                                                    // rune, walking runes in the same hero-then-rune
                                                                    // order that built the flat lists.
                                                                    int outerIndex5 = 0;
                                                                    int innerIndex5 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            for (RuneData runeData : mapInnerValues2.get(outerIndex5)) {
                                                                                List<String> mapInnerKeys3Outer = mapInnerKeys3.get(innerIndex5);
                                                                                List<RuneBonusData> mapInnerValues3Outer = mapInnerValues3.get(innerIndex5);
                                                                                int mapInnerOuterSize2 = mapInnerSize3.get(innerIndex5);
                                                                                
                                                                                // Loop through the map entries and put them
                                                                                for (int mapInnerIndex3 = 0; mapInnerIndex3 < mapInnerOuterSize2; ++mapInnerIndex3) {
                                                                                    runeData.bonuses.put(mapInnerKeys3Outer.get(mapInnerIndex3), mapInnerValues3Outer.get(mapInnerIndex3));
                                                                                }
                                                                                innerIndex5++;
                                                                            }
                                                                
                                                                            outerIndex5++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(1 << 4, reader)) {
                                                                case READ:
                                                                    int mapInnerOuterIndex19 = 0;
                                                                    for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                                        for (HeroData arrayInner : arrayOuter.lineup) {
                                                                            List<RuneData> mapInnerValuesOuter = mapInnerValues2.get(mapInnerOuterIndex19);
                                                                            for (RuneData mapInnerValuesInner : mapInnerValuesOuter) {
                                                                                // fusionPoints is the last rune column. It is read
                                                                                // after the bonuses group closes.
                                                                                mapInnerValuesInner.fusionPoints = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            mapInnerOuterIndex19++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                    
                                                        // Closes the rune record group. The runes are then
                                                        // put into each hero's map.
                                                        reader.endNested();
                                                        
                                                        // Pairs slot keys with runes for each hero, using
                                                        // the per-hero sizes from the first runes pass.
                                                        int outerIndex4 = 0;
                                                        for (Lineup arrayOuter : bossBattle.bossBattleData.extraData.opponents) {
                                                            for (HeroData arrayInner : arrayOuter.lineup) {
                                                                List<RuneEquipSlot> mapInnerKeys2Outer = mapInnerKeys2.get(outerIndex4);
                                                                List<RuneData> mapInnerValues2Outer = mapInnerValues2.get(outerIndex4);
                                                                int mapInnerOuterSize = mapInnerSize2.get(outerIndex4);
                                                                
                                                                // Loop through the map entries and put them
                                                                for (int mapInnerIndex = 0; mapInnerIndex < mapInnerOuterSize; ++mapInnerIndex) {
                                                                    arrayInner.runes.put(mapInnerKeys2Outer.get(mapInnerIndex), mapInnerValues2Outer.get(mapInnerIndex));
                                                                }
                                                    
                                                                outerIndex4++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                        
                                            // Closes the group opened for the lineup sizes of
                                            // extraData.opponents.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                
                                // Closes the extraData opponents group, returning to the extraData
                                // level for the remaining two lists.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                // elapsedTimes is a flat list: a count followed by that many
                                // packed longs, with no nested group. A count of 3 reads exactly 3
                                // longs.
                                int unpackedSize7 = CommonUtils.unpackSize(reader);
                                bossBattle.bossBattleData.extraData.elapsedTimes = new ArrayList<Long>(initialCapacity(unpackedSize7, reader));
                                
                                for (int i = 0; i < unpackedSize7; ++i) {
                                    Long elapsedTimes1 = CommonUtils.unpackLong(reader);
                                    bossBattle.bossBattleData.extraData.elapsedTimes.add(elapsedTimes1);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(1 << 4, reader)) {
                            case READ:
                                // distributedTimeBonusRanks is a count followed by that many
                                // strings, also without a nested group.
                                int unpackedSize8 = CommonUtils.unpackSize(reader);
                                bossBattle.bossBattleData.extraData.distributedTimeBonusRanks = new ArrayList<String>(initialCapacity(unpackedSize8, reader));
                                
                                for (int i = 0; i < unpackedSize8; ++i) {
                                    String distributedTimeBonusRanks1 = CommonUtils.unpackString(reader);
                                    bossBattle.bossBattleData.extraData.distributedTimeBonusRanks.add(distributedTimeBonusRanks1);
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    // Closes the extraData group opened behind its gate.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
    
        // Closes the BossBattleData group opened on entry. This line is reached only when no STOP
        // was returned.
        reader.endNested();
        
        return true;
    }
    
    
    /**
     * Legacy V1 reader. With canReadFirst true, the marker has already been consumed by the
     * caller. With canReadFirst false, bytes must remain and a packed int equal to 42 must be
     * read; that int is consumed even when it does not match. In both accepted cases a new
     * BossBattleResponse replaces bossBattle and decodes its own body, called with false.
     * Otherwise bossBattle is unchanged.
     */
    public void innerReadV1(PacketReader reader, boolean canReadFirst) throws IOException {
        if (canReadFirst || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            bossBattle = new BossBattleResponse();
            bossBattle.innerReadV1(reader, false);
        }
    }
    
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // Writes the value 1 << 4 before the nested group holding bossBattle. This is the same
        // constant the tagged reader passes to shouldReadNext for this field.
        writer.write(1 << 4);
        writer.beginNested();
        bossBattle.writeData(writer);
        writer.endNested();
    }
    
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Packs 42 first, which is the value innerReadV1 checks for when canReadFirst is false.
        // bossBattle then writes its V1 body with no nested group around it.
        CommonUtils.packInt(writer, 42);
        
        bossBattle.writeDataV1(writer);
    }
    
    @Override
    public String toString() {
        // The text is built from bossBattle's own toString. Through string concatenation a null
        // bossBattle prints as "null", giving output such as "AdvanceBossBattleResponse
        // [bossBattle=null]".
        String message = "";
        message += "bossBattle=" + bossBattle;
                
        return "AdvanceBossBattleResponse [" + message + "]";
    }
    
    
    /**
     * Gives static access to the same name the constructors pass to GruntMessage, without needing
     * an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
    
    /**
     * Returns the smaller of the declared count and the bytes still available, so a huge count
     * with little data does not preallocate a large list. For example, a count of 100 with 12
     * bytes left gives 12. A negative count gives a negative capacity, and the ArrayList
     * constructor then throws IllegalArgumentException.
     */
    private static int initialCapacity(int size, PacketReader reader) throws IOException {
        return Math.min(size, reader.available());
    }
    
}
