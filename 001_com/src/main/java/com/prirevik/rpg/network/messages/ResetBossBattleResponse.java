/*
 * Decodes and encodes a reply that carries one boss-battle record, in either of two wire layouts.
 * The reading constructor looks at the first byte. An empty buffer, or the byte 42 followed by
 * three zero bytes, selects the V1 layout, which is handed to BossBattleResponse.innerReadV1. The
 * byte 43 selects the tagged layout, which innerRead parses. The tagged parser walks nested blocks
 * opened with beginNested and closed with endNested, and asks shouldReadNext before each field.
 * List fields are stored column by column: every element's value for one member comes before any
 * element's value for the next member. Writing delegates the body to BossBattleResponse, framed by
 * the byte 16 and a nested block, or by a packed 42 for V1.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a single BossBattleResponse in the public field bossBattle. The class adds only the
 * framing around it: the version check on read, the marker or byte written before the body, and
 * the column-wise decode of every nested field of the tagged layout.
 */
public class ResetBossBattleResponse extends GruntMessage {

    private static final String FULL_NAME = "ResetBossBattleResponse1";

    /**
     * Both constructors assign a fresh BossBattleResponse before reading anything, and the
     * decoders replace it rather than clear it, so it is non-null after construction. writeData,
     * writeDataV1 and the decode of bossBattleData call members on it directly, so it must be
     * non-null at those points.
     */
    public BossBattleResponse bossBattle;

    /**
     * Creates an empty message for sending. It passes the superclass the same name that
     * getFullName_Static returns, and starts bossBattle as a default BossBattleResponse that the
     * caller fills before calling writeData or writeDataV1.
     */
    public ResetBossBattleResponse() {
        super("ResetBossBattleResponse1");
        this.bossBattle = new BossBattleResponse();
    }

    /**
     * Decodes a received message. The superclass gets the buffer first. Then bossBattle gets a
     * default object, so every outcome below leaves it non-null, including the empty-buffer case
     * and the early exits. The first byte decides the layout: 42 means the V1 header, 43 means the
     * tagged layout, and any other value throws a RuntimeException that includes the byte. For
     * example, a leading 7 gives the message "Incompatable grunt version '7'".
     */
    public ResetBossBattleResponse(PacketReader buf) throws IOException {
        super("ResetBossBattleResponse1", buf);
        this.bossBattle = new BossBattleResponse();
        // An empty buffer counts as a V1 message with no body. The version is set but nothing is
        // read, so bossBattle keeps the default object built just above and every field holds the
        // BossBattleResponse defaults.
        if(buf.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // buf.read() consumes one byte and returns it as an int. Only the values 42 and 43 are
            // accepted below; anything else ends in the exception.
            int version = buf.read();
            if(version == 42) {
                // The V1 header is four bytes: 42, then three zeros. The && chain short-circuits,
                // so reading stops at the first nonzero byte, and in that case neither the version
                // nor any field is set. innerReadV1 gets skipMarker true because the header bytes
                // have already been consumed here, so it goes straight to the body.
                if(buf.read() == 0 && buf.read() == 0 && buf.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(buf, true);
                }
            } else if(version != 43) {
                throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            } else {
                // The boolean from innerRead is not checked. When a STOP answer ends decoding
                // early, the constructor still returns normally, and every field decoded before
                // the stop keeps its value.
                this.innerRead(buf);
            }
        }

    }

    /**
     * Entry point of the tagged layout. The message has one top-level field, so this returns
     * exactly what innerReadFieldBossBattle returns: true when the data ran out or every field was
     * handled, false when shouldReadNext answered STOP somewhere in the tree.
     */
    protected boolean innerRead(PacketReader buf) throws IOException {
       return this.innerReadFieldBossBattle(buf);
    }

    /**
     * Reads the bossBattle field as one nested block holding eventID, opponents and
     * bossBattleData, in that fixed order. Each field uses the same pattern: if bytes remain,
     * shouldReadNext picks READ (decode the field), STOP (return false at once) or another answer
     * (read nothing, so the field keeps its default). Running out of bytes at any point ends the
     * sequence quietly. A STOP returns from inside the open nested blocks without reaching the
     * endNested calls that follow it.
     */
    protected boolean innerReadFieldBossBattle(PacketReader buf) throws IOException {
        // With no bytes left the whole field is absent. The method falls through to return true,
        // and bossBattle keeps the object the constructor built.
        if(buf.available() != 0) {
            switch(this.shouldReadNext(16, buf)) {
                case READ:
                    // Opens the block holding the BossBattleResponse members. It is closed by the
                    // endNested after the third member, bossBattleData, so every read between here
                    // and there belongs to this one object.
                    buf.beginNested();
                    // Replaces the constructor's default object. Any member this message omits
                    // stays at whatever BossBattleResponse's constructor sets.
                    this.bossBattle = new BossBattleResponse();
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ:
                                // eventID is a packed long decoded by CommonUtils.unpackLong. It
                                // is the only scalar member of BossBattleResponse read in this
                                // method.
                                this.bossBattle.eventID = CommonUtils.unpackLong(buf);
                                break;
                            // STOP here ends decoding of the whole message. false travels back
                            // through innerRead, and opponents and bossBattleData keep their
                            // defaults.
                            case STOP:
                                return false;
                            // Any answer other than READ or STOP skips the field in this code: no
                            // bytes are read for it, eventID keeps its default, and the next field
                            // check follows.
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ: {
                                // The opponents list gets its own nested block, and the opponent
                                // count is the first value inside it. The block stays open across
                                // the power column and the lineup columns and closes only after
                                // all of them.
                                buf.beginNested();
                                // readSize throws IOException for a negative count or one larger
                                // than the bytes still available, so a corrupt length fails before
                                // the ArrayList below is sized. For example, a count of 1000 with
                                // 40 bytes left fails here.
                                int opponentCount = readSize(buf);
                                this.bossBattle.opponents = new ArrayList<>(opponentCount);
                                // The list is filled with blank LineupSummary objects first. Each
                                // field block after this walks the list and sets one member on
                                // every element, so the count fixed here decides how many values
                                // each of those blocks consumes.
                                for(int i = 0; i < opponentCount; ++i) {
                                    LineupSummary summary = new LineupSummary();
                                    this.bossBattle.opponents.add(summary);
                                }
                                if(buf.available() != 0) {
                                    switch(this.shouldReadNext(16, buf)) {
                                        case READ:
                                            // Column layout: one packed int per opponent, in list
                                            // order. With three opponents this reads exactly three
                                            // ints, and the first goes to opponents.get(0).power.
                                            // With zero opponents the loop reads nothing and the
                                            // next field check runs directly.
                                            for(LineupSummary summary : this.bossBattle.opponents) {
                                                summary.power = CommonUtils.unpackInt(buf);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if(buf.available() != 0) {
                                    switch(this.shouldReadNext(16, buf)) {
                                        case READ:
                                            // The lineup column opens another nested block. It
                                            // starts with one size per opponent, read back to back
                                            // before any hero data, and the block is closed only
                                            // after the health and energy columns.
                                            buf.beginNested();
                                            for(LineupSummary summary : this.bossBattle.opponents) {
                                                // Each opponent's hero count is checked by readSize,
                                                // and its lineup is filled with blank
                                                // ExtendedHeroSummary objects. For example, counts 2
                                                // and 3 give five heroes, and every per-hero column
                                                // below then reads five values: opponent 0's two
                                                // heroes first, then opponent 1's three.
                                                int heroCount = readSize(buf);
                                                summary.lineup = new ArrayList<>(heroCount);
                                                for(int i = 0; i < heroCount; ++i) {
                                                    ExtendedHeroSummary hero = new ExtendedHeroSummary();
                                                    summary.lineup.add(hero);
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        // The hero summary sub-object is a nested block of
                                                        // its own. Every hero gets an empty HeroSummary
                                                        // before any of its members are read, so the six
                                                        // columns inside can assign members without null
                                                        // checks.
                                                        buf.beginNested();
                                                        for(LineupSummary summary : this.bossBattle.opponents) {
                                                            for(ExtendedHeroSummary hero : summary.lineup) {
                                                                hero.summary = new HeroSummary();
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ:
                                                                    for(LineupSummary summary : this.bossBattle.opponents) {
                                                                        for(ExtendedHeroSummary hero : summary.lineup) {
                                                                            // Enum members travel as ordinals. An ordinal in
                                                                            // range indexes valuesCached(); anything negative,
                                                                            // or at least the number of constants, becomes
                                                                            // UnitType.DEFAULT instead of throwing. With five
                                                                            // constants, for example, 4 maps to the last one and
                                                                            // 5 maps to DEFAULT.
                                                                            int value = CommonUtils.unpackInt(buf);
                                                                            hero.summary.type = value >= 0 && value < UnitType.valuesCached().length
                                                                                    ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ:
                                                                    for(LineupSummary summary : this.bossBattle.opponents) {
                                                                        for(ExtendedHeroSummary hero : summary.lineup) {
                                                                            // rarity uses the same bounds check as type, with
                                                                            // Rarity.DEFAULT as the fallback. One int is read
                                                                            // per hero whether or not it maps to a known
                                                                            // constant, so the stream stays aligned for the
                                                                            // columns after it.
                                                                            int value = CommonUtils.unpackInt(buf);
                                                                            hero.summary.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                                    ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ:
                                                                    for(LineupSummary summary : this.bossBattle.opponents) {
                                                                        for(ExtendedHeroSummary hero : summary.lineup) {
                                                                            // Plain ints are stored as received. No range check
                                                                            // is applied to level or to the stars column that
                                                                            // follows.
                                                                            hero.summary.level = CommonUtils.unpackInt(buf);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ:
                                                                    for(LineupSummary summary : this.bossBattle.opponents) {
                                                                        for(ExtendedHeroSummary hero : summary.lineup) {
                                                                            // stars is one packed int per hero, in the same
                                                                            // order as the earlier columns: opponents in list
                                                                            // order, and heroes in lineup order within each
                                                                            // opponent.
                                                                            hero.summary.stars = CommonUtils.unpackInt(buf);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ:
                                                                    for(LineupSummary summary : this.bossBattle.opponents) {
                                                                        for(ExtendedHeroSummary hero : summary.lineup) {
                                                                            // Booleans are read with CommonUtils.unpackBoolean,
                                                                            // one per hero, in the same opponent-then-hero order
                                                                            // as every other column.
                                                                            hero.summary.isLegendary = CommonUtils.unpackBoolean(buf);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ:
                                                                    for(LineupSummary summary : this.bossBattle.opponents) {
                                                                        for(ExtendedHeroSummary hero : summary.lineup) {
                                                                            int value = CommonUtils.unpackInt(buf);
                                                                            // skin is an ItemType ordinal, checked against
                                                                            // ItemType.valuesCached() and falling back to
                                                                            // ItemType.DEFAULT like the other enum columns.
                                                                            hero.summary.skin = value >= 0 && value < ItemType.valuesCached().length
                                                                                    ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the HeroSummary block. It is reached only
                                                        // when none of the six columns inside returned on
                                                        // STOP, and also when the data ran out partway,
                                                        // because each column check just skips when
                                                        // available() is 0.
                                                        buf.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(LineupSummary summary : this.bossBattle.opponents) {
                                                            for(ExtendedHeroSummary hero : summary.lineup) {
                                                                // health belongs to ExtendedHeroSummary itself,
                                                                // outside the HeroSummary block, so it is read after
                                                                // that block's endNested. The order of these blocks
                                                                // must match the order the sender wrote them in, or
                                                                // values land on the wrong members.
                                                                hero.health = CommonUtils.unpackInt(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(LineupSummary summary : this.bossBattle.opponents) {
                                                            for(ExtendedHeroSummary hero : summary.lineup) {
                                                                // An opponent whose hero count was 0 contributes no
                                                                // values to this column or any other per-hero
                                                                // column, and its lineup stays an empty, non-null
                                                                // list.
                                                                hero.energy = CommonUtils.unpackInt(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the lineup block, which was opened just
                                            // before the per-opponent hero counts were read.
                                            buf.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the opponents block, which was opened just before the
                                // opponent count was read.
                                buf.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ:
                                // bossBattleData is decoded in a separate method that opens and
                                // closes its own nested block. A false from it is passed straight
                                // up, so a STOP anywhere in that subtree also stops this method
                                // and innerRead.
                                if(!this.innerReadFieldBossBattle_BossBattleData(buf)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the BossBattleResponse block opened at the READ of the top-level
                    // field. It is reached only if none of the three members returned on STOP.
                    buf.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // true means the data ran out or every field was handled. It does not mean that every
        // field was present, since absent fields are skipped without any signal.
        return true;
    }

    /**
     * Reads the V1 layout by delegating to BossBattleResponse.innerReadV1, which gets false for
     * its own skipMarker argument. && binds tighter than ||, so with skipMarker true nothing is
     * read here. With false, a packed int is read and the body follows only if it equals 42;
     * otherwise bossBattle is left as it was. The constructor reads its 42 as raw bytes, while
     * this path reads it with unpackInt.
     */
    public void innerReadV1(PacketReader buf, boolean skipMarker) throws IOException {
        if(skipMarker || buf.available() != 0 && CommonUtils.unpackInt(buf) == 42) {
            this.bossBattle = new BossBattleResponse();
            this.bossBattle.innerReadV1(buf, false);
        }

    }

    /**
     * Decodes BossBattleData into bossBattle.bossBattleData. This method opens its own nested
     * block at entry and closes it at the end, so the caller only makes the READ decision. It
     * relies on bossBattle being non-null, which innerReadFieldBossBattle ensures by creating it
     * first. Members follow in fixed order: points, then extraData, whose subtree holds the
     * chapter and level counters, used units, opponent lineups, elapsed times and bonus ranks.
     */
    protected boolean innerReadFieldBossBattle_BossBattleData(PacketReader buf) throws IOException {
        buf.beginNested();
        // A new BossBattleData replaces any earlier one, so members this message omits keep that
        // class's defaults.
        this.bossBattle.bossBattleData = new BossBattleData();
        if(buf.available() != 0) {
            switch(this.shouldReadNext(16, buf)) {
                case READ:
                    // points is a packed long, read only when shouldReadNext answers READ.
                    this.bossBattle.bossBattleData.points = CommonUtils.unpackLong(buf);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if(buf.available() != 0) {
            switch(this.shouldReadNext(16, buf)) {
                case READ:
                    // extraData opens a nested block inside the BossBattleData block. It is closed
                    // right after the distributedTimeBonusRanks field, so every field from here to
                    // there belongs to this one BossBattleExtraData.
                    buf.beginNested();
                    this.bossBattle.bossBattleData.extraData = new BossBattleExtraData();
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ:
                                // clearedChapter, clearedLevel and teamLevel are three single
                                // packed ints. Each sits behind its own shouldReadNext check, so
                                // any one of them can be absent while the others are read.
                                this.bossBattle.bossBattleData.extraData.clearedChapter = CommonUtils.unpackInt(buf);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ:
                                this.bossBattle.bossBattleData.extraData.clearedLevel = CommonUtils.unpackInt(buf);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ:
                                this.bossBattle.bossBattleData.extraData.teamLevel = CommonUtils.unpackInt(buf);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ: {
                                // usedUnits is a flat list read without a nested block: a checked
                                // count, then that many ordinals, each mapped through the bounds
                                // check to a UnitType. A count of 0 gives an empty list and reads
                                // nothing more.
                                int unitCount = readSize(buf);
                                this.bossBattle.bossBattleData.extraData.usedUnits = new ArrayList<>(unitCount);
                                for(int i = 0; i < unitCount; ++i) {
                                    int value = CommonUtils.unpackInt(buf);
                                    UnitType type = value >= 0 && value < UnitType.valuesCached().length
                                            ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                    this.bossBattle.bossBattleData.extraData.usedUnits.add(type);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ: {
                                // This opponents list has the same shape as the summary list in
                                // innerReadFieldBossBattle, but each hero is a full HeroData. It
                                // opens a nested block, reads a checked opponent count, and
                                // creates that many blank Lineup objects.
                                buf.beginNested();
                                int opponentCount = readSize(buf);
                                this.bossBattle.bossBattleData.extraData.opponents = new ArrayList<>(opponentCount);
                                for(int i = 0; i < opponentCount; ++i) {
                                    Lineup lineup = new Lineup();
                                    this.bossBattle.bossBattleData.extraData.opponents.add(lineup);
                                }
                                if(buf.available() != 0) {
                                    switch(this.shouldReadNext(16, buf)) {
                                        case READ:
                                            // Per-opponent hero counts come first inside this
                                            // block, one readSize each, before any hero field.
                                            // Opponents with counts 1 and 2 give three HeroData
                                            // objects, and every column below reads three values.
                                            buf.beginNested();
                                            for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                int heroCount = readSize(buf);
                                                lineup.lineup = new ArrayList<>(heroCount);
                                                for(int i = 0; i < heroCount; ++i) {
                                                    // Heroes are created blank. Every column below walks
                                                    // opponents and then heroes in this same order,
                                                    // which is how each value is matched to its object.
                                                    HeroData hero = new HeroData();
                                                    lineup.lineup.add(hero);
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                int value = CommonUtils.unpackInt(buf);
                                                                // type is a UnitType ordinal. Ordinals outside 0 to
                                                                // length minus 1 become UnitType.DEFAULT, and
                                                                // exactly one int is consumed per hero either way.
                                                                hero.type = value >= 0 && value < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                int value = CommonUtils.unpackInt(buf);
                                                                // rarity is an ordinal with the same fallback, to
                                                                // Rarity.DEFAULT.
                                                                hero.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                // level is stored as received, one packed int per
                                                                // hero, with no range check.
                                                                hero.level = CommonUtils.unpackInt(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                // One packed int per hero, stored in eXP unchanged.
                                                                hero.eXP = CommonUtils.unpackInt(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                // stars is one packed int per hero, in
                                                                // opponent-then-hero order.
                                                                hero.stars = CommonUtils.unpackInt(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ: {
                                                        // Map entries arrive as all sizes, then all keys, then all values.
                                                        List<Integer> skillCounts = new ArrayList<>();
                                                        // Pass one reads a size per hero, checked by
                                                        // readSize, and replaces each hero's skills with an
                                                        // empty EnumMap keyed by SkillType. A hero whose
                                                        // size is 0 ends with an empty, non-null map.
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                hero.skills = new EnumMap<>(SkillType.class);
                                                                skillCounts.add(readSize(buf));
                                                            }
                                                        }
                                                        // Pass two reads every hero's keys. keyIndex counts
                                                        // heroes across all opponents, so it lines up with
                                                        // positions in skillCounts. For example, sizes [2,
                                                        // 0, 1] read two SkillType ordinals for hero 0, none
                                                        // for hero 1 and one for hero 2.
                                                        List<List<SkillType>> skillTypes = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                skillTypes.add(new ArrayList<>());
                                                                int count = skillCounts.get(keyIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    int value = CommonUtils.unpackInt(buf);
                                                                    // Unknown SkillType ordinals become
                                                                    // SkillType.DEFAULT. If two keys of one hero both
                                                                    // end up as the same constant, the later put
                                                                    // overwrites the earlier one, so the map can hold
                                                                    // fewer entries than its size said.
                                                                    SkillType type = value >= 0 && value < SkillType.valuesCached().length
                                                                            ? SkillType.valuesCached()[value] : SkillType.DEFAULT;
                                                                    skillTypes.get(keyIndex).add(type);
                                                                }
                                                                ++keyIndex;
                                                            }
                                                        }
                                                        // Pass three reads the levels in the same hero
                                                        // order: one packed int for each key counted in pass
                                                        // one, boxed into an Integer.
                                                        List<List<Integer>> skillLevels = new ArrayList<>();
                                                        int valueIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                skillLevels.add(new ArrayList<>());
                                                                int count = skillCounts.get(valueIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    Integer level = CommonUtils.unpackInt(buf);
                                                                    skillLevels.get(valueIndex).add(level);
                                                                }
                                                                ++valueIndex;
                                                            }
                                                        }
                                                        // Pass four pairs entries by position: key i of a
                                                        // hero's key list with level i of its level list.
                                                        // With keys [A, B] and levels [3, 5], the map gets
                                                        // A→3 and B→5. A STOP in any earlier pass returns
                                                        // before this, and the maps stay empty.
                                                        int putIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                List<SkillType> types = skillTypes.get(putIndex);
                                                                List<Integer> levels = skillLevels.get(putIndex);
                                                                int count = skillCounts.get(putIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    ((Map) hero.skills).put(types.get(i), levels.get(i));
                                                                }
                                                                ++putIndex;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ: {
                                                        // Equipment maps use the same passes as skills, but
                                                        // each value is an EquippedItemData whose members
                                                        // arrive as further columns inside a nested block.
                                                        // Each hero's items is first reset to an empty
                                                        // EnumMap keyed by HeroEquipSlot.
                                                        List<Integer> itemCounts = new ArrayList<>();
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                                itemCounts.add(readSize(buf));
                                                            }
                                                        }
                                                        List<List<HeroEquipSlot>> itemSlots = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                itemSlots.add(new ArrayList<>());
                                                                int count = itemCounts.get(keyIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    int value = CommonUtils.unpackInt(buf);
                                                                    // An out-of-range slot ordinal falls back to
                                                                    // HeroEquipSlot.ONE rather than to a DEFAULT
                                                                    // constant.
                                                                    HeroEquipSlot slot = value >= 0 && value < HeroEquipSlot.valuesCached().length
                                                                            ? HeroEquipSlot.valuesCached()[value] : HeroEquipSlot.ONE;
                                                                    itemSlots.get(keyIndex).add(slot);
                                                                }
                                                                ++keyIndex;
                                                            }
                                                        }
                                                        List<List<EquippedItemData>> items = new ArrayList<>();
                                                        // The item values open a nested block. A blank
                                                        // EquippedItemData is created for every counted
                                                        // entry before any of its four columns is read.
                                                        buf.beginNested();
                                                        int valueIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                items.add(new ArrayList<>());
                                                                int count = itemCounts.get(valueIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    EquippedItemData item = new EquippedItemData();
                                                                    items.get(valueIndex).add(item);
                                                                }
                                                                ++valueIndex;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            // Each column walks the heroes in order and, for
                                                                            // each hero, that hero's item list. heroIndex picks
                                                                            // the list from items, which was built in the same
                                                                            // order. For example, two heroes with 1 and 2 items
                                                                            // read three ItemType ordinals here.
                                                                            for(EquippedItemData item : items.get(heroIndex)) {
                                                                                int value = CommonUtils.unpackInt(buf);
                                                                                item.type = value >= 0 && value < ItemType.valuesCached().length
                                                                                        ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(EquippedItemData item : items.get(heroIndex)) {
                                                                                // stars is one packed int per item, matched to items
                                                                                // through the same heroIndex walk.
                                                                                item.stars = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(EquippedItemData item : items.get(heroIndex)) {
                                                                                // totalPoints is one packed int per item, in the
                                                                                // same hero-then-item order.
                                                                                item.totalPoints = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(EquippedItemData item : items.get(heroIndex)) {
                                                                                // enchantMaterialPoints is the last item column.
                                                                                // After it the block is closed and the items are put
                                                                                // into the maps.
                                                                                item.enchantMaterialPoints = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // The nested block is closed before the maps are
                                                        // filled, because filling reads nothing more from
                                                        // the buffer.
                                                        buf.endNested();
                                                        // For each hero, slot i is paired with item i. Items
                                                        // whose columns were absent are still put, with
                                                        // their default members. A STOP returns before this
                                                        // line, and every hero's items map stays empty.
                                                        int putIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                List<HeroEquipSlot> slots = itemSlots.get(putIndex);
                                                                List<EquippedItemData> heroItems = items.get(putIndex);
                                                                int count = itemCounts.get(putIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    ((Map) hero.items).put(slots.get(i), heroItems.get(i));
                                                                }
                                                                ++putIndex;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                // heroNum is one packed int per hero, stored
                                                                // directly on HeroData.
                                                                hero.heroNum = CommonUtils.unpackInt(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ: {
                                                        // Per-hero map from GameMode to HeroBattleData,
                                                        // decoded in the same passes: sizes, then GameMode
                                                        // keys, then value columns inside a nested block,
                                                        // then positional puts.
                                                        List<Integer> modeCounts = new ArrayList<>();
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                                modeCounts.add(readSize(buf));
                                                            }
                                                        }
                                                        List<List<GameMode>> modes = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                modes.add(new ArrayList<>());
                                                                int count = modeCounts.get(keyIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    int value = CommonUtils.unpackInt(buf);
                                                                    // Unknown GameMode ordinals fall back to
                                                                    // GameMode.CAMPAIGN.
                                                                    GameMode mode = value >= 0 && value < GameMode.valuesCached().length
                                                                            ? GameMode.valuesCached()[value] : GameMode.CAMPAIGN;
                                                                    modes.get(keyIndex).add(mode);
                                                                }
                                                                ++keyIndex;
                                                            }
                                                        }
                                                        List<List<HeroBattleData>> battleDataLists = new ArrayList<>();
                                                        // Opens the block for the HeroBattleData values. The
                                                        // objects are created blank, one per counted key, in
                                                        // hero order, before any column is read.
                                                        buf.beginNested();
                                                        int valueIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                battleDataLists.add(new ArrayList<>());
                                                                int count = modeCounts.get(valueIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    HeroBattleData battleData = new HeroBattleData();
                                                                    battleDataLists.get(valueIndex).add(battleData);
                                                                }
                                                                ++valueIndex;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            // This column passes a different first argument to
                                                            // shouldReadNext than the other fields. One value is
                                                            // consumed per HeroBattleData so that the health and
                                                            // energy columns start at the right place in the
                                                            // stream.
                                                            switch(this.shouldReadNext(32, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(HeroBattleData battleData : battleDataLists.get(heroIndex)) {
                                                                                // This unit type is read but not stored.
                                                                                CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(HeroBattleData battleData : battleDataLists.get(heroIndex)) {
                                                                                // health is one packed int per HeroBattleData,
                                                                                // walked through heroIndex in the same order the
                                                                                // objects were created.
                                                                                battleData.health = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(HeroBattleData battleData : battleDataLists.get(heroIndex)) {
                                                                                // energy is one packed int per HeroBattleData, in
                                                                                // the same order as health.
                                                                                battleData.energy = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    // extra is a map one level deeper: one map per
                                                                    // HeroBattleData rather than per hero. extraCounts
                                                                    // holds one size per battle-data entry, in hero
                                                                    // order and then entry order, and each entry's extra
                                                                    // is reset to an empty EnumMap.
                                                                    List<Integer> extraCounts = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(HeroBattleData battleData : battleDataLists.get(heroIndex)) {
                                                                                battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                                extraCounts.add(readSize(buf));
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    List<List<HeroBattleDataExtraType>> extraTypes = new ArrayList<>();
                                                                    // Two counters are needed here. typeHeroIndex
                                                                    // selects a hero's battle-data list, while typeIndex
                                                                    // counts entries across all heroes and indexes both
                                                                    // extraCounts and extraTypes. For example, heroes
                                                                    // with 2 and 1 entries give typeIndex 0 and 1 for
                                                                    // the first hero and 2 for the second.
                                                                    int typeHeroIndex = 0;
                                                                    int typeIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(HeroBattleData battleData : battleDataLists.get(typeHeroIndex)) {
                                                                                extraTypes.add(new ArrayList<>());
                                                                                int count = extraCounts.get(typeIndex);
                                                                                for(int i = 0; i < count; ++i) {
                                                                                    int value = CommonUtils.unpackInt(buf);
                                                                                    // Unknown ordinals become
                                                                                    // HeroBattleDataExtraType.DEFAULT. One int is
                                                                                    // consumed per counted key either way.
                                                                                    HeroBattleDataExtraType type = value >= 0
                                                                                            && value < HeroBattleDataExtraType.valuesCached().length
                                                                                            ? HeroBattleDataExtraType.valuesCached()[value]
                                                                                            : HeroBattleDataExtraType.DEFAULT;
                                                                                    extraTypes.get(typeIndex).add(type);
                                                                                }
                                                                                ++typeIndex;
                                                                            }
                                                                            ++typeHeroIndex;
                                                                        }
                                                                    }
                                                                    // The values are strings read with unpackString, in
                                                                    // the same entry order as the keys, with the index
                                                                    // pair advancing the same way.
                                                                    List<List<String>> extraValues = new ArrayList<>();
                                                                    int extraValueHeroIndex = 0;
                                                                    int extraValueIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(HeroBattleData battleData : battleDataLists.get(extraValueHeroIndex)) {
                                                                                extraValues.add(new ArrayList<>());
                                                                                int count = extraCounts.get(extraValueIndex);
                                                                                for(int i = 0; i < count; ++i) {
                                                                                    String text = CommonUtils.unpackString(buf);
                                                                                    extraValues.get(extraValueIndex).add(text);
                                                                                }
                                                                                ++extraValueIndex;
                                                                            }
                                                                            ++extraValueHeroIndex;
                                                                        }
                                                                    }
                                                                    // Types and strings are paired by position for each
                                                                    // battle-data entry. As with the other EnumMaps, a
                                                                    // repeated key keeps the last value.
                                                                    int putHeroIndex = 0;
                                                                    int putIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(HeroBattleData battleData : battleDataLists.get(putHeroIndex)) {
                                                                                List<HeroBattleDataExtraType> types = extraTypes.get(putIndex);
                                                                                List<String> values = extraValues.get(putIndex);
                                                                                int count = extraCounts.get(putIndex);
                                                                                for(int i = 0; i < count; ++i) {
                                                                                    ((Map) battleData.extra).put(types.get(i), values.get(i));
                                                                                }
                                                                                ++putIndex;
                                                                            }
                                                                            ++putHeroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the HeroBattleData block. The mode maps are
                                                        // filled afterwards from the buffered lists.
                                                        buf.endNested();
                                                        // For each hero, mode i maps to battle data i. A
                                                        // STOP inside the block returns before this line,
                                                        // and every hero's modePersistentData stays empty.
                                                        int putIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                List<GameMode> heroModes = modes.get(putIndex);
                                                                List<HeroBattleData> heroBattleData = battleDataLists.get(putIndex);
                                                                int count = modeCounts.get(putIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    ((Map) hero.modePersistentData).put(heroModes.get(i), heroBattleData.get(i));
                                                                }
                                                                ++putIndex;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                // isMercenary is one boolean per hero, read with
                                                                // unpackBoolean.
                                                                hero.isMercenary = CommonUtils.unpackBoolean(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                // isLegendary is one boolean per hero, in
                                                                // opponent-then-hero order.
                                                                hero.isLegendary = CommonUtils.unpackBoolean(buf);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ:
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                int value = CommonUtils.unpackInt(buf);
                                                                // skin is an ItemType ordinal with the
                                                                // ItemType.DEFAULT fallback, one per hero.
                                                                hero.skin = value >= 0 && value < ItemType.valuesCached().length
                                                                        ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if(buf.available() != 0) {
                                                switch(this.shouldReadNext(16, buf)) {
                                                    case READ: {
                                                        // Runes use the same passes once more: one size per
                                                        // hero, RuneEquipSlot keys, a nested block of
                                                        // RuneData columns, then positional puts into each
                                                        // hero's runes EnumMap.
                                                        List<Integer> runeCounts = new ArrayList<>();
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                                runeCounts.add(readSize(buf));
                                                            }
                                                        }
                                                        List<List<RuneEquipSlot>> runeSlots = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                runeSlots.add(new ArrayList<>());
                                                                int count = runeCounts.get(keyIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    int value = CommonUtils.unpackInt(buf);
                                                                    // Unknown slot ordinals become
                                                                    // RuneEquipSlot.DEFAULT.
                                                                    RuneEquipSlot slot = value >= 0 && value < RuneEquipSlot.valuesCached().length
                                                                            ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
                                                                    runeSlots.get(keyIndex).add(slot);
                                                                }
                                                                ++keyIndex;
                                                            }
                                                        }
                                                        List<List<RuneData>> runes = new ArrayList<>();
                                                        // Opens the RuneData block. Each counted rune gets a
                                                        // blank object before any of its columns is read.
                                                        buf.beginNested();
                                                        int valueIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                runes.add(new ArrayList<>());
                                                                int count = runeCounts.get(valueIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    RuneData rune = new RuneData();
                                                                    runes.get(valueIndex).add(rune);
                                                                }
                                                                ++valueIndex;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                // iD is one packed long per rune, walked hero by
                                                                                // hero through heroIndex.
                                                                                rune.iD = CommonUtils.unpackLong(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                int value = CommonUtils.unpackInt(buf);
                                                                                // rune.type is a RuneSetType ordinal with a fallback
                                                                                // to RuneSetType.DEFAULT.
                                                                                rune.type = value >= 0 && value < RuneSetType.valuesCached().length
                                                                                        ? RuneSetType.valuesCached()[value] : RuneSetType.DEFAULT;
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                int value = CommonUtils.unpackInt(buf);
                                                                                // The rune's own slot member is read as a separate
                                                                                // column, independent of the map key read earlier.
                                                                                // Both use RuneEquipSlot with the same fallback.
                                                                                rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length
                                                                                        ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                int value = CommonUtils.unpackInt(buf);
                                                                                // rarity is an ordinal per rune, falling back to
                                                                                // Rarity.DEFAULT.
                                                                                rune.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                                        ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                int value = CommonUtils.unpackInt(buf);
                                                                                // heroRestriction is a UnitType ordinal per rune,
                                                                                // falling back to UnitType.DEFAULT.
                                                                                rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length
                                                                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                // level is one packed int per rune, stored as
                                                                                // received.
                                                                                rune.level = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                // stars is one packed int per rune, stored as
                                                                                // received.
                                                                                rune.stars = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    // bonuses is a HashMap keyed by String, one per
                                                                    // rune, which makes it the deepest level here: hero,
                                                                    // then rune, then bonus. bonusCounts holds one size
                                                                    // per rune across all heroes.
                                                                    List<Integer> bonusCounts = new ArrayList<>();
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                rune.bonuses = new HashMap<>(0);
                                                                                bonusCounts.add(readSize(buf));
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    List<List<String>> bonusKeys = new ArrayList<>();
                                                                    // keyHeroIndex selects each hero's rune list, and
                                                                    // bonusKeyIndex counts runes across all heroes. The
                                                                    // bonus keys are strings, read one rune's count at a
                                                                    // time.
                                                                    int keyHeroIndex = 0;
                                                                    int bonusKeyIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(keyHeroIndex)) {
                                                                                bonusKeys.add(new ArrayList<>());
                                                                                int count = bonusCounts.get(bonusKeyIndex);
                                                                                for(int i = 0; i < count; ++i) {
                                                                                    String key = CommonUtils.unpackString(buf);
                                                                                    bonusKeys.get(bonusKeyIndex).add(key);
                                                                                }
                                                                                ++bonusKeyIndex;
                                                                            }
                                                                            ++keyHeroIndex;
                                                                        }
                                                                    }
                                                                    List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                                    // Opens the RuneBonusData block. The blank bonus
                                                                    // objects are created in the same rune order as the
                                                                    // keys.
                                                                    buf.beginNested();
                                                                    int bonusHeroIndex = 0;
                                                                    int bonusValueIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(bonusHeroIndex)) {
                                                                                bonusValues.add(new ArrayList<>());
                                                                                int count = bonusCounts.get(bonusValueIndex);
                                                                                for(int i = 0; i < count; ++i) {
                                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                                    bonusValues.get(bonusValueIndex).add(bonus);
                                                                                }
                                                                                ++bonusValueIndex;
                                                                            }
                                                                            ++bonusHeroIndex;
                                                                        }
                                                                    }
                                                                    if(buf.available() != 0) {
                                                                        switch(this.shouldReadNext(16, buf)) {
                                                                            case READ: {
                                                                                // Two indices stay in step with the loops.
                                                                                // runeHeroIndex counts heroes and runeIndex counts
                                                                                // runes across all heroes, while the innermost loop
                                                                                // walks that rune's bonuses. Heroes with runes
                                                                                // holding 2 and 1 bonuses read three values.
                                                                                int runeHeroIndex = 0;
                                                                                int runeIndex = 0;
                                                                                for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                                    for(HeroData hero : lineup.lineup) {
                                                                                        for(RuneData rune : runes.get(runeHeroIndex)) {
                                                                                            for(RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                // statType is a string per bonus, read with
                                                                                                // unpackString.
                                                                                                bonus.statType = CommonUtils.unpackString(buf);
                                                                                            }
                                                                                            ++runeIndex;
                                                                                        }
                                                                                        ++runeHeroIndex;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if(buf.available() != 0) {
                                                                        switch(this.shouldReadNext(16, buf)) {
                                                                            case READ: {
                                                                                int runeHeroIndex = 0;
                                                                                int runeIndex = 0;
                                                                                for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                                    for(HeroData hero : lineup.lineup) {
                                                                                        for(RuneData rune : runes.get(runeHeroIndex)) {
                                                                                            for(RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                int value = CommonUtils.unpackInt(buf);
                                                                                                // bonusType is an ordinal per bonus, falling back to
                                                                                                // RuneBonusType.DEFAULT.
                                                                                                bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length
                                                                                                        ? RuneBonusType.valuesCached()[value] : RuneBonusType.DEFAULT;
                                                                                            }
                                                                                            ++runeIndex;
                                                                                        }
                                                                                        ++runeHeroIndex;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if(buf.available() != 0) {
                                                                        switch(this.shouldReadNext(16, buf)) {
                                                                            case READ: {
                                                                                int runeHeroIndex = 0;
                                                                                int runeIndex = 0;
                                                                                for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                                    for(HeroData hero : lineup.lineup) {
                                                                                        for(RuneData rune : runes.get(runeHeroIndex)) {
                                                                                            for(RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                                                                // subLevel is one packed int per bonus.
                                                                                                bonus.subLevel = CommonUtils.unpackInt(buf);
                                                                                            }
                                                                                            ++runeIndex;
                                                                                        }
                                                                                        ++runeHeroIndex;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // Closes the RuneBonusData block before the bonus
                                                                    // maps are filled from the buffered lists.
                                                                    buf.endNested();
                                                                    // Key i of a rune is paired with bonus i. bonuses is
                                                                    // a HashMap, so a repeated string key overwrites the
                                                                    // earlier entry.
                                                                    int putHeroIndex = 0;
                                                                    int putIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(putHeroIndex)) {
                                                                                List<String> keys = bonusKeys.get(putIndex);
                                                                                List<RuneBonusData> values = bonusValues.get(putIndex);
                                                                                int count = bonusCounts.get(putIndex);
                                                                                for(int i = 0; i < count; ++i) {
                                                                                    ((Map) rune.bonuses).put(keys.get(i), values.get(i));
                                                                                }
                                                                                ++putIndex;
                                                                            }
                                                                            ++putHeroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if(buf.available() != 0) {
                                                            switch(this.shouldReadNext(16, buf)) {
                                                                case READ: {
                                                                    int heroIndex = 0;
                                                                    for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                                        for(HeroData hero : lineup.lineup) {
                                                                            for(RuneData rune : runes.get(heroIndex)) {
                                                                                // fusionPoints is the last rune column, one packed
                                                                                // int per rune.
                                                                                rune.fusionPoints = CommonUtils.unpackInt(buf);
                                                                            }
                                                                            ++heroIndex;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the RuneData block. After this the buffered
                                                        // runes go into each hero's map, keyed by slot.
                                                        buf.endNested();
                                                        // For each hero, slot i is paired with rune i. A
                                                        // STOP anywhere in the rune columns returns before
                                                        // this line, and the runes maps stay empty.
                                                        int putIndex = 0;
                                                        for(Lineup lineup : this.bossBattle.bossBattleData.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                List<RuneEquipSlot> slots = runeSlots.get(putIndex);
                                                                List<RuneData> heroRunes = runes.get(putIndex);
                                                                int count = runeCounts.get(putIndex);
                                                                for(int i = 0; i < count; ++i) {
                                                                    ((Map) hero.runes).put(slots.get(i), heroRunes.get(i));
                                                                }
                                                                ++putIndex;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the block of lineup columns, which was opened
                                            // just before the per-opponent hero counts.
                                            buf.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the extraData opponents block, which was opened just
                                // before the opponent count.
                                buf.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ: {
                                // elapsedTimes is a flat list: a checked count, then that many
                                // packed longs, with no nested block.
                                int timeCount = readSize(buf);
                                this.bossBattle.bossBattleData.extraData.elapsedTimes = new ArrayList<>(timeCount);
                                for(int i = 0; i < timeCount; ++i) {
                                    Long elapsed = CommonUtils.unpackLong(buf);
                                    this.bossBattle.bossBattleData.extraData.elapsedTimes.add(elapsed);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if(buf.available() != 0) {
                        switch(this.shouldReadNext(16, buf)) {
                            case READ: {
                                // distributedTimeBonusRanks is a flat list of strings behind a
                                // checked count. A count of 0 gives an empty list.
                                int rankCount = readSize(buf);
                                this.bossBattle.bossBattleData.extraData.distributedTimeBonusRanks = new ArrayList<>(rankCount);
                                for(int i = 0; i < rankCount; ++i) {
                                    String rank = CommonUtils.unpackString(buf);
                                    this.bossBattle.bossBattleData.extraData.distributedTimeBonusRanks.add(rank);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the extraData block opened at its READ.
                    buf.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the BossBattleData block opened at entry. It is also reached when the data ran
        // out before all fields were read, since each field check just skips when available() is
        // 0.
        buf.endNested();
        return true;
    }

    /**
     * Reads a packed collection size and rejects it if it is negative or greater than
     * buf.available(). For example, size 3 with 10 bytes left passes, while size 11 with 10 bytes
     * left throws an IOException naming 11.
     */
    private static int readSize(PacketReader buf) throws IOException {
        int size = CommonUtils.unpackSize(buf);
        if(size < 0 || size > buf.available()) {
            throw new IOException("Invalid collection size " + size);
        }
        return size;
    }

    /**
     * Writes the tagged layout: the byte 16, then bossBattle inside one nested block whose
     * contents BossBattleResponse.writeData produces.
     */
    @Override
    public void writeData(PacketWriter buf) throws IOException {
        buf.write(16);
        buf.beginNested();
        this.bossBattle.writeData(buf);
        buf.endNested();
    }

    /**
     * Writes the V1 layout as a packed int 42 followed by bossBattle's own V1 data. This matches
     * innerReadV1 with skipMarker false, which reads the marker with unpackInt.
     */
    @Override
    public void writeDataV1(PacketWriter buf) throws IOException {
        CommonUtils.packInt(buf, 42);
        this.bossBattle.writeDataV1(buf);
    }

    /**
     * Delegates to bossBattle's toString through string concatenation, so a null bossBattle prints
     * as null.
     */
    @Override
    public String toString() {
        return "ResetBossBattleResponse [" + "bossBattle=" + this.bossBattle + "]";
    }

    /**
     * Gives the message name without needing an instance. It is the same string both constructors
     * pass to the superclass.
     */
    public static String getFullName_Static() {
        return "ResetBossBattleResponse1";
    }
}
