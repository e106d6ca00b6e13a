/*
 * Decodes and encodes an arena ranking message: a rank type, the requesting player's own ranking
 * row, and a list of top-ranked rows. It supports two wire formats. The reader constructor looks
 * at the first byte and picks either the tagged, nested format (innerRead and its innerReadField
 * helpers) or the V1 format (innerReadV1). writeData and writeDataV1 produce those same two
 * layouts. In the tagged format each field is preceded by a 16 marker that the reader tests with
 * shouldReadNext, and lists of rows are stored column by column: the count, then every row's value
 * for one field before the next field starts. Readers and writers must therefore keep fields in
 * exactly the same order and nesting.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the decoded values as public mutable fields. A tagged or V1 read that reaches yourInfo or
 * topPlayers assigns new objects to them rather than filling the old ones, so references taken
 * before the read do not see the decoded values.
 */
public class PlayerArenaRankings extends GruntMessage {

    /**
     * Message identity handed to the superclass by both constructors. getFullName_Static returns
     * the same literal, so the two must be changed together.
     */
    private static final String FULL_NAME = "PlayerArenaRankings1";
    
    /**
     * Starting value kept when the payload omits rankType or ends before it. DEFAULT is also the
     * fallback when the decoded ordinal is out of range.
     */
    public RankType rankType = RankType.DEFAULT;
    /**
     * Non-null by default because writeData and writeDataV1 call methods on yourInfo directly, so
     * a freshly built message can be written without setting it first.
     */
    public ArenaRankingRow yourInfo = new ArenaRankingRow();
    /**
     * Empty by default, so writing a new message emits a row count of zero. Decoding assigns a new
     * list sized from the wire count instead of appending to this one.
     */
    public List<ArenaRankingRow> topPlayers = new ArrayList<ArenaRankingRow>(0);
    
    /**
     * Builds a message for sending. The fields hold the defaults above until the caller fills them
     * in.
     */
    public PlayerArenaRankings() {
        super(PlayerArenaRankings.FULL_NAME);
    }
    
    /**
     * Decoding constructor. The reader goes to the superclass constructor first, then this
     * constructor consumes the format header and the body from the same reader, so the superclass
     * must not read past where this body begins.
     */
    public PlayerArenaRankings(PacketReader reader) throws IOException {
        super(PlayerArenaRankings.FULL_NAME, reader);
        // An empty payload counts as V1 with every field left at its default. Zero remaining bytes
        // gives rankType DEFAULT, a blank yourInfo and an empty topPlayers list.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // 42 followed by three zero bytes marks the V1 format, 43 the current one
        int byte0 = reader.read();
        // A first byte of 42 only selects V1 if each of the next three raw bytes is also 0. Each
        // of them is consumed as it is checked.
        if (byte0 == 42) {
            int byte1 = reader.read();
            if (byte1 == 0) {
                int byte2 = reader.read();
                if (byte2 == 0) {
                    int byte3 = reader.read();
                    if (byte3 == 0) {
                        setVersion(ProtocolVersion.V1);
                        // true tells innerReadV1 that its leading 42 marker was already consumed
                        // as part of this header, so it starts reading directly at rankType.
                        innerReadV1(reader, true);
                        return;
                    }
                }
            }
            return;
        }
        // A leading 43 selects the tagged format. The body starts right after this one byte, and
        // this branch makes no setVersion call.
        if (byte0 == 43) {
            if (!innerRead(reader)) {
                return;
            }
            return;
        }
        // Any other first byte is rejected. For example, a payload starting with 44 throws with
        // '44' in the message. RuntimeException is unchecked, so it leaves the constructor even
        // though the signature only declares IOException.
        throw new RuntimeException("Incompatable grunt version '" + byte0 + "'");
    }
    
    /**
     * Reads the three top-level tagged fields in wire order: rankType, yourInfo, topPlayers.
     * Returns false as soon as any level reports STOP; fields read before that point keep their
     * new values and later ones are untouched. Returns true when the data runs out or all three
     * fields have been handled.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        // Running out of data before a field is not an error here. The remaining fields keep their
        // current values and the read counts as complete. The same check guards every field in the
        // helpers below.
        if (reader.available() == 0)
            return true;
        
        // The 16 passed here matches the writer.write(16) that writeData emits before each field.
        // Only READ and STOP are handled; any other result reads nothing here, leaves rankType
        // unchanged and moves on to yourInfo.
        switch (shouldReadNext(16, reader)) {
            case READ: {
                int tmpInt = CommonUtils.unpackInt(reader);
                // Maps the wire ordinal back to an enum constant with a bounds check. A negative
                // value, or one equal to or above valuesCached().length, falls back to
                // RankType.DEFAULT instead of throwing an ArrayIndexOutOfBoundsException. For
                // example, -1 decodes to DEFAULT.
                this.rankType = (tmpInt >= 0 && tmpInt < RankType.valuesCached().length) ? RankType.valuesCached()[tmpInt] : RankType.DEFAULT;
                break;
            }
            case STOP:
                return false;
        }
        
        // yourInfo and topPlayers are each decoded by their own helper. A false from either means
        // STOP was hit somewhere inside it, and that false is passed straight up to the
        // constructor.
        if (!(innerReadFieldYourInfo(reader))) {
            return false;
        }
        
        if (!(innerReadFieldTopPlayers(reader))) {
            return false;
        }
        
        return true;
    
    }

    /**
     * Decodes the requesting player's own row from one nested block. Its field order is tier,
     * division, playerRow, heroPower, lineup, lineups, rank. writeData delegates this block to
     * ArenaRankingRow.writeData, so that method must emit the same order. Unlike the top-player
     * list, values here are single scalars, except inside the nested lists, which use the column
     * layout.
     */
    protected boolean innerReadFieldYourInfo(PacketReader reader) throws IOException {
        if (reader.available() == 0)
            return true;
        
        switch (shouldReadNext(16, reader)) {
            case READ: {
                // Each beginNested in this method is paired with an endNested later on the same
                // READ path. The reader therefore leaves each block at the depth it entered once
                // the block's fields are done.
                reader.beginNested();
                // A fresh row replaces the previous one, so values from an earlier object never
                // mix with decoded ones. Fields the payload omits keep whatever a new
                // ArenaRankingRow holds.
                this.yourInfo = new ArenaRankingRow();
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        int tmpInt = CommonUtils.unpackInt(reader);
                        // Same bounds rule as rankType: a tier ordinal outside valuesCached()
                        // falls back to ArenaTier.DEFAULT.
                        this.yourInfo.tier = (tmpInt >= 0 && tmpInt < ArenaTier.valuesCached().length) ? ArenaTier.valuesCached()[tmpInt] : ArenaTier.DEFAULT;
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // division is a plain int, stored exactly as sent with no range check.
                        this.yourInfo.division = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // The player row has its own nested block and many subfields, so
                        // innerReadFieldYourInfo_PlayerRow decodes it. That helper opens its own
                        // block, which is why no beginNested is issued here before the call.
                        if (!(innerReadFieldYourInfo_PlayerRow(reader))) {
                            return false;
                        }
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // heroPower is a single int for this row, copied as sent.
                        this.yourInfo.heroPower = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // The lineup list uses the same column layout as the top-player list: the
                        // count first, then one column per HeroSummary field. All elements are
                        // created up front so the column loops below can fill them in place.
                        reader.beginNested();
                        // The count sets the list size exactly. With a count of zero, every column
                        // loop below reads no values, although each column's 16 marker is still
                        // tested while data remains.
                        final int size = CommonUtils.unpackSize(reader);
                        this.yourInfo.lineup = new ArrayList<HeroSummary>(size);
                        for (int index = 0; index < size; ++index) {
                            final HeroSummary element = new HeroSummary();
                            this.yourInfo.lineup.add(element);
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // One value per hero in list order. With three heroes, three
                                // unpacked ints fill type for elements 0, 1 and 2 before any
                                // rarity is read.
                                for (HeroSummary element : this.yourInfo.lineup) {
                                    int tmpInt = CommonUtils.unpackInt(reader);
                                    element.type = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // rarity starts only after the whole type column has been read.
                                // Reading the fields hero by hero instead of column by column
                                // would misalign every later value.
                                for (HeroSummary element : this.yourInfo.lineup) {
                                    int tmpInt = CommonUtils.unpackInt(reader);
                                    element.rarity = (tmpInt >= 0 && tmpInt < Rarity.valuesCached().length) ? Rarity.valuesCached()[tmpInt] : Rarity.DEFAULT;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (HeroSummary element : this.yourInfo.lineup) {
                                    // level column: one plain int per hero, no range check.
                                    element.level = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (HeroSummary element : this.yourInfo.lineup) {
                                    // stars column, also a plain int per hero in list order.
                                    element.stars = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (HeroSummary element : this.yourInfo.lineup) {
                                    // isLegendary is read with unpackBoolean, the counterpart of
                                    // the packBoolean that writeData uses for the matching column.
                                    element.isLegendary = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (HeroSummary element : this.yourInfo.lineup) {
                                    int tmpInt = CommonUtils.unpackInt(reader);
                                    // skin decodes to ItemType, with the same bounds fallback to
                                    // ItemType.DEFAULT.
                                    element.skin = (tmpInt >= 0 && tmpInt < ItemType.valuesCached().length) ? ItemType.valuesCached()[tmpInt] : ItemType.DEFAULT;
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        // Closes the lineup block after its last column. Because each column is
                        // guarded by available(), the block is still closed when the payload holds
                        // fewer columns than this reader knows.
                        reader.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                // lineups is a list of lists: the outer count, a power column, then a nested block
                // that holds every inner lineup's size followed by their flattened columns.
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        reader.beginNested();
                        final int size = CommonUtils.unpackSize(reader);
                        // For an outer count of two, two LineupSummary objects are created here,
                        // and the power column below then reads two ints.
                        this.yourInfo.lineups = new ArrayList<LineupSummary>(size);
                        for (int index = 0; index < size; ++index) {
                            final LineupSummary element = new LineupSummary();
                            this.yourInfo.lineups.add(element);
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (LineupSummary element : this.yourInfo.lineups) {
                                    element.power = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // Inside this block the inner sizes come first, one per lineup in
                                // outer order. For example, sizes 3 and 2 create five
                                // ExtendedHeroSummary objects, and every later column in this
                                // block carries five values.
                                reader.beginNested();
                                for (LineupSummary element : this.yourInfo.lineups) {
                                    final int size2 = CommonUtils.unpackSize(reader);
                                    element.lineup = new ArrayList<ExtendedHeroSummary>(size2);
                                    for (int index2 = 0; index2 < size2; ++index2) {
                                        final ExtendedHeroSummary element2 = new ExtendedHeroSummary();
                                        element.lineup.add(element2);
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        // A further nested block holds the HeroSummary part of
                                        // each extended entry. Its summary objects are all created
                                        // before any column is read, so each loop can assign into
                                        // them.
                                        reader.beginNested();
                                        for (LineupSummary element : this.yourInfo.lineups) {
                                            for (ExtendedHeroSummary element2 : element.lineup) {
                                                element2.summary = new HeroSummary();
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (LineupSummary element : this.yourInfo.lineups) {
                                                    for (ExtendedHeroSummary element2 : element.lineup) {
                                                        // Iterates lineups and then their entries, the same
                                                        // nesting the writer uses. The k-th value of this
                                                        // column belongs to the k-th entry in that flattened
                                                        // order.
                                                        int tmpInt = CommonUtils.unpackInt(reader);
                                                        element2.summary.type = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (LineupSummary element : this.yourInfo.lineups) {
                                                    for (ExtendedHeroSummary element2 : element.lineup) {
                                                        int tmpInt = CommonUtils.unpackInt(reader);
                                                        // Rarity fallback is Rarity.DEFAULT for any ordinal
                                                        // outside valuesCached().
                                                        element2.summary.rarity = (tmpInt >= 0 && tmpInt < Rarity.valuesCached().length) ? Rarity.valuesCached()[tmpInt] : Rarity.DEFAULT;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (LineupSummary element : this.yourInfo.lineups) {
                                                    for (ExtendedHeroSummary element2 : element.lineup) {
                                                        element2.summary.level = CommonUtils.unpackInt(reader);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (LineupSummary element : this.yourInfo.lineups) {
                                                    for (ExtendedHeroSummary element2 : element.lineup) {
                                                        element2.summary.stars = CommonUtils.unpackInt(reader);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (LineupSummary element : this.yourInfo.lineups) {
                                                    for (ExtendedHeroSummary element2 : element.lineup) {
                                                        // isLegendary for each summary is read in the same
                                                        // lineup-then-entry order as the other summary
                                                        // columns.
                                                        element2.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (LineupSummary element : this.yourInfo.lineups) {
                                                    for (ExtendedHeroSummary element2 : element.lineup) {
                                                        int tmpInt = CommonUtils.unpackInt(reader);
                                                        element2.summary.skin = (tmpInt >= 0 && tmpInt < ItemType.valuesCached().length) ? ItemType.valuesCached()[tmpInt] : ItemType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        // Ends the summary block. health and energy, which follow,
                                        // belong to the ExtendedHeroSummary itself, not to its
                                        // summary.
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (LineupSummary element : this.yourInfo.lineups) {
                                            for (ExtendedHeroSummary element2 : element.lineup) {
                                                // health is an int column over the same flattened
                                                // entry order as the summary columns. energy below
                                                // follows the same rule.
                                                element2.health = CommonUtils.unpackInt(reader);
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (LineupSummary element : this.yourInfo.lineups) {
                                            for (ExtendedHeroSummary element2 : element.lineup) {
                                                element2.energy = CommonUtils.unpackInt(reader);
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                // Closes the block opened for the inner sizes. The next endNested
                                // closes the lineups block itself.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        reader.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // rank is the last field of the row and is read as a plain int.
                        this.yourInfo.rank = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                // Paired with the beginNested at the top of this READ case and reached after rank,
                // so the yourInfo block is left once all of its fields are done.
                reader.endNested();
                break;
            }
            case STOP:
                return false;
        }
        
        // Also reached when the marker result was neither READ nor STOP. In that case yourInfo
        // keeps the object it already had.
        return true;
    
    }

    /**
     * Decodes the top-player list, which writeData lays out by columns: the row count, then, for
     * each field, every row's value in row order, with nested objects opening their own blocks.
     * Trace for two rows: count 2, two tier ints, two division ints, then the playerRow block, and
     * so on through rank.
     */
    protected boolean innerReadFieldTopPlayers(PacketReader reader) throws IOException {
        if (reader.available() == 0)
            return true;
        
        switch (shouldReadNext(16, reader)) {
            case READ: {
                reader.beginNested();
                // All rows are allocated before any field, so each column loop assigns into
                // existing objects. The new list replaces the previous one rather than extending
                // it.
                final int size = CommonUtils.unpackSize(reader);
                this.topPlayers = new ArrayList<ArenaRankingRow>(size);
                for (int index = 0; index < size; ++index) {
                    final ArenaRankingRow element = new ArenaRankingRow();
                    this.topPlayers.add(element);
                }
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        for (ArenaRankingRow element : this.topPlayers) {
                            int tmpInt = CommonUtils.unpackInt(reader);
                            // Unknown tier ordinals fall back to ArenaTier.DEFAULT for every row,
                            // exactly as for yourInfo.
                            element.tier = (tmpInt >= 0 && tmpInt < ArenaTier.valuesCached().length) ? ArenaTier.valuesCached()[tmpInt] : ArenaTier.DEFAULT;
                        }
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        for (ArenaRankingRow element : this.topPlayers) {
                            // division column: one int per row in row order.
                            element.division = CommonUtils.unpackInt(reader);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // playerRow is itself columnar. A PlayerRow is created for every row
                        // first, then its subfields are read column by column inside this block.
                        reader.beginNested();
                        for (ArenaRankingRow element : this.topPlayers) {
                            element.playerRow = new PlayerRow();
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // info, a BasicUserInfo, sits one level deeper. Every row gets a
                                // new one before any of its columns is read.
                                reader.beginNested();
                                for (ArenaRankingRow element : this.topPlayers) {
                                    element.playerRow.info = new BasicUserInfo();
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            // IDs are read with unpackLong, pairing with the
                                            // packLong that writeData uses for this column.
                                            element.playerRow.info.iD = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            // name strings are read one per row, in the same order
                                            // the rows were allocated.
                                            element.playerRow.info.name = CommonUtils.unpackString(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            int tmpInt = CommonUtils.unpackInt(reader);
                                            // oldAvatar decodes to UnitType, with UnitType.DEFAULT
                                            // for out-of-range ordinals.
                                            element.playerRow.info.oldAvatar = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            // guildID is a long column, read with unpackLong like
                                            // the user ID.
                                            element.playerRow.info.guildID = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            int tmpInt = CommonUtils.unpackInt(reader);
                                            // guildRole falls back to GuildRole.MEMBER rather than
                                            // a DEFAULT constant. For example, an ordinal of -1
                                            // decodes to MEMBER.
                                            element.playerRow.info.guildRole = (tmpInt >= 0 && tmpInt < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[tmpInt] : GuildRole.MEMBER;
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        // avatar adds a third nesting level under playerRow.info,
                                        // with its own unit and skin columns. An Avatar is created
                                        // for each row before they are read.
                                        reader.beginNested();
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.info.avatar = new Avatar();
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    int tmpInt = CommonUtils.unpackInt(reader);
                                                    element.playerRow.info.avatar.unit = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    int tmpInt = CommonUtils.unpackInt(reader);
                                                    element.playerRow.info.avatar.skin = (tmpInt >= 0 && tmpInt < ItemType.valuesCached().length) ? ItemType.valuesCached()[tmpInt] : ItemType.DEFAULT;
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        // Closes only the avatar block. previousName, which
                                        // follows, is still inside the info block.
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.info.previousName = CommonUtils.unpackString(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                // Leaves the info block. The totals and ranks that follow are
                                // fields of PlayerRow itself.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    // The three totals and three ranks are separate int columns.
                                    // Each is read for every row before the next begins, matching
                                    // the writer's order totalPower, teamPower, totalStars,
                                    // totalPowerRank, teamPowerRank, totalStarsRank.
                                    element.playerRow.totalPower = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    element.playerRow.teamPower = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    element.playerRow.totalStars = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    element.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    element.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    element.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // guildInfo is the second nested object inside PlayerRow and has
                                // its own block with four columns.
                                reader.beginNested();
                                for (ArenaRankingRow element : this.topPlayers) {
                                    element.playerRow.guildInfo = new BasicGuildInfo();
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            int tmpInt = CommonUtils.unpackInt(reader);
                                            // Unknown emblem ordinals fall back to
                                            // GuildEmblemType.LUCKY_ORCS_FOOT.
                                            element.playerRow.guildInfo.emblem = (tmpInt >= 0 && tmpInt < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[tmpInt] : GuildEmblemType.LUCKY_ORCS_FOOT;
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            element.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        // Closes the playerRow block opened before the info block, after guildInfo
                        // has been closed.
                        reader.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        for (ArenaRankingRow element : this.topPlayers) {
                            // heroPower column, one int per row.
                            element.heroPower = CommonUtils.unpackInt(reader);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // Per-row lineup sizes come first in this block, one per row. For example,
                        // rows with 2 and 1 heroes give sizes 2 and 1, and every hero column then
                        // holds three values: two for row 0, then one for row 1.
                        reader.beginNested();
                        for (ArenaRankingRow element : this.topPlayers) {
                            // Each size is read with unpackSize, while writeData emits these sizes
                            // with packInt, so the two encodings must stay compatible for a round
                            // trip.
                            final int rowSize = CommonUtils.unpackSize(reader);
                            element.lineup = new ArrayList<HeroSummary>(rowSize);
                            for (int index = 0; index < rowSize; ++index) {
                                final HeroSummary element2 = new HeroSummary();
                                element.lineup.add(element2);
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    // Iterates rows and then each row's heroes, the same order the
                                    // writer flattens them in.
                                    for (HeroSummary element2 : element.lineup) {
                                        int tmpInt = CommonUtils.unpackInt(reader);
                                        element2.type = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                                    }
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    for (HeroSummary element2 : element.lineup) {
                                        int tmpInt = CommonUtils.unpackInt(reader);
                                        element2.rarity = (tmpInt >= 0 && tmpInt < Rarity.valuesCached().length) ? Rarity.valuesCached()[tmpInt] : Rarity.DEFAULT;
                                    }
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    for (HeroSummary element2 : element.lineup) {
                                        element2.level = CommonUtils.unpackInt(reader);
                                    }
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    for (HeroSummary element2 : element.lineup) {
                                        element2.stars = CommonUtils.unpackInt(reader);
                                    }
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    for (HeroSummary element2 : element.lineup) {
                                        // isLegendary column over all heroes of all rows, read
                                        // with unpackBoolean.
                                        element2.isLegendary = CommonUtils.unpackBoolean(reader);
                                    }
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    for (HeroSummary element2 : element.lineup) {
                                        int tmpInt = CommonUtils.unpackInt(reader);
                                        element2.skin = (tmpInt >= 0 && tmpInt < ItemType.valuesCached().length) ? ItemType.valuesCached()[tmpInt] : ItemType.DEFAULT;
                                    }
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        // Closes the lineup block after its skin column.
                        reader.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // For the top list, lineups is three levels deep: rows, each row's
                        // lineups, and each lineup's entries. The first sizes in this block are
                        // one per row.
                        reader.beginNested();
                        for (ArenaRankingRow element : this.topPlayers) {
                            final int rowSize = CommonUtils.unpackSize(reader);
                            element.lineups = new ArrayList<LineupSummary>(rowSize);
                            for (int index = 0; index < rowSize; ++index) {
                                final LineupSummary element2 = new LineupSummary();
                                element.lineups.add(element2);
                            }
                        }
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                for (ArenaRankingRow element : this.topPlayers) {
                                    for (LineupSummary element2 : element.lineups) {
                                        // power has one value per lineup across all rows. For
                                        // example, rows with 1 and 2 lineups give three power
                                        // values.
                                        element2.power = CommonUtils.unpackInt(reader);
                                    }
                                }
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // Inner entry sizes are read for every lineup of every row, in
                                // that order, before any entry column.
                                reader.beginNested();
                                for (ArenaRankingRow element : this.topPlayers) {
                                    for (LineupSummary element2 : element.lineups) {
                                        final int size2 = CommonUtils.unpackSize(reader);
                                        element2.lineup = new ArrayList<ExtendedHeroSummary>(size2);
                                        for (int index2 = 0; index2 < size2; ++index2) {
                                            final ExtendedHeroSummary element3 = new ExtendedHeroSummary();
                                            element2.lineup.add(element3);
                                        }
                                    }
                                }
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        // Opens the summary block and gives every entry a new
                                        // HeroSummary before its columns are read.
                                        reader.beginNested();
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            for (LineupSummary element2 : element.lineups) {
                                                for (ExtendedHeroSummary element3 : element2.lineup) {
                                                    element3.summary = new HeroSummary();
                                                }
                                            }
                                        }
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    for (LineupSummary element2 : element.lineups) {
                                                        for (ExtendedHeroSummary element3 : element2.lineup) {
                                                            int tmpInt = CommonUtils.unpackInt(reader);
                                                            // Each summary column walks rows, then lineups, then
                                                            // entries, so its values line up with the entry
                                                            // sizes read above.
                                                            element3.summary.type = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    for (LineupSummary element2 : element.lineups) {
                                                        for (ExtendedHeroSummary element3 : element2.lineup) {
                                                            int tmpInt = CommonUtils.unpackInt(reader);
                                                            element3.summary.rarity = (tmpInt >= 0 && tmpInt < Rarity.valuesCached().length) ? Rarity.valuesCached()[tmpInt] : Rarity.DEFAULT;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    for (LineupSummary element2 : element.lineups) {
                                                        for (ExtendedHeroSummary element3 : element2.lineup) {
                                                            element3.summary.level = CommonUtils.unpackInt(reader);
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    for (LineupSummary element2 : element.lineups) {
                                                        for (ExtendedHeroSummary element3 : element2.lineup) {
                                                            element3.summary.stars = CommonUtils.unpackInt(reader);
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    for (LineupSummary element2 : element.lineups) {
                                                        for (ExtendedHeroSummary element3 : element2.lineup) {
                                                            element3.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                            case READ: {
                                                for (ArenaRankingRow element : this.topPlayers) {
                                                    for (LineupSummary element2 : element.lineups) {
                                                        for (ExtendedHeroSummary element3 : element2.lineup) {
                                                            int tmpInt = CommonUtils.unpackInt(reader);
                                                            element3.summary.skin = (tmpInt >= 0 && tmpInt < ItemType.valuesCached().length) ? ItemType.valuesCached()[tmpInt] : ItemType.DEFAULT;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            case STOP:
                                                return false;
                                        }
                                        
                                        // Closes the summary block. The health and energy columns
                                        // that follow are entry-level.
                                        reader.endNested();
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            for (LineupSummary element2 : element.lineups) {
                                                for (ExtendedHeroSummary element3 : element2.lineup) {
                                                    // health column over every entry of every lineup of
                                                    // every row.
                                                    element3.health = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                                    case READ: {
                                        for (ArenaRankingRow element : this.topPlayers) {
                                            for (LineupSummary element2 : element.lineups) {
                                                for (ExtendedHeroSummary element3 : element2.lineup) {
                                                    // energy column, in the same flattened order as
                                                    // health.
                                                    element3.energy = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case STOP:
                                        return false;
                                }
                                
                                // Closes the block that held the inner entry sizes.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        // Closes the lineups block opened before the per-row sizes.
                        reader.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        for (ArenaRankingRow element : this.topPlayers) {
                            // rank column, one int per row, read last.
                            element.rank = CommonUtils.unpackInt(reader);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                // Matches the beginNested at the top of the READ case, after the last column.
                reader.endNested();
                break;
            }
            case STOP:
                return false;
        }
        
        return true;
    
    }

    /**
     * Decodes yourInfo.playerRow from its nested block. The caller has already matched this
     * field's marker, so the method enters the block without first checking available(). It
     * returns false on the first STOP and true otherwise. Each value here is a single scalar,
     * mirroring the per-row columns of the top-player decoder in the same order.
     */
    protected boolean innerReadFieldYourInfo_PlayerRow(PacketReader reader) throws IOException {
        reader.beginNested();
        // A new PlayerRow is created even if the block turns out to be empty, so
        // yourInfo.playerRow is non-null after the call.
        this.yourInfo.playerRow = new PlayerRow();
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                reader.beginNested();
                // info is created only when its own marker yields READ. The same holds for avatar
                // and guildInfo below; otherwise they keep whatever the new PlayerRow holds.
                this.yourInfo.playerRow.info = new BasicUserInfo();
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.iD = CommonUtils.unpackLong(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.name = CommonUtils.unpackString(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        int tmpInt = CommonUtils.unpackInt(reader);
                        // oldAvatar uses the UnitType bounds fallback to UnitType.DEFAULT.
                        this.yourInfo.playerRow.info.oldAvatar = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.guildID = CommonUtils.unpackLong(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        int tmpInt = CommonUtils.unpackInt(reader);
                        // guildRole falls back to GuildRole.MEMBER, as in the top-player decoder.
                        this.yourInfo.playerRow.info.guildRole = (tmpInt >= 0 && tmpInt < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[tmpInt] : GuildRole.MEMBER;
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        // The avatar block is nested one level inside info, with unit and skin as
                        // its only fields.
                        reader.beginNested();
                        this.yourInfo.playerRow.info.avatar = new Avatar();
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int tmpInt = CommonUtils.unpackInt(reader);
                                this.yourInfo.playerRow.info.avatar.unit = (tmpInt >= 0 && tmpInt < UnitType.valuesCached().length) ? UnitType.valuesCached()[tmpInt] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                            case READ: {
                                int tmpInt = CommonUtils.unpackInt(reader);
                                this.yourInfo.playerRow.info.avatar.skin = (tmpInt >= 0 && tmpInt < ItemType.valuesCached().length) ? ItemType.valuesCached()[tmpInt] : ItemType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                        }
                        
                        // Closes the avatar block. previousName is still part of info.
                        reader.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.info.previousName = CommonUtils.unpackString(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                // Leaves the info block before the PlayerRow totals and ranks.
                reader.endNested();
                break;
            }
            case STOP:
                return false;
        }
        
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                // Totals and ranks are plain ints, read one per marker in the writer's order.
                this.yourInfo.playerRow.totalPower = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
                return false;
        }
        
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                this.yourInfo.playerRow.teamPower = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
                return false;
        }
        
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                this.yourInfo.playerRow.totalStars = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
                return false;
        }
        
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                this.yourInfo.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
                return false;
        }
        
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                this.yourInfo.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
                return false;
        }
        
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                this.yourInfo.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
                break;
            }
            case STOP:
                return false;
        }
        
        if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
            case READ: {
                // guildInfo opens its own block with ID, name, emblem and warBorder.
                reader.beginNested();
                this.yourInfo.playerRow.guildInfo = new BasicGuildInfo();
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        int tmpInt = CommonUtils.unpackInt(reader);
                        // emblem falls back to GuildEmblemType.LUCKY_ORCS_FOOT for any ordinal
                        // outside valuesCached().
                        this.yourInfo.playerRow.guildInfo.emblem = (tmpInt >= 0 && tmpInt < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[tmpInt] : GuildEmblemType.LUCKY_ORCS_FOOT;
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
                    case READ: {
                        this.yourInfo.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                        break;
                    }
                    case STOP:
                        return false;
                }
                
                reader.endNested();
                break;
            }
            case STOP:
                return false;
        }
        
        // Closes the block entered at the start of the method, after guildInfo.
        reader.endNested();
        return true;
    }

    /**
     * Decodes the V1 layout, where each top-level field is preceded by a packed int 42 and rows
     * are written whole rather than in columns. skipReadMarker says the first marker was already
     * consumed. When it is false, the method reads an int and continues only if that int is 42.
     * Each later field is read only after its own 42, so decoding stops at the first missing or
     * mismatched marker and leaves the remaining fields at their current values.
     */
    public void innerReadV1(PacketReader reader, boolean skipReadMarker) throws IOException {
        // Evaluation order matters. With skipReadMarker true nothing is read here. With false,
        // available() is checked before the marker is unpacked, so an exhausted reader is never
        // read.
        if (skipReadMarker || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            int tmpInt = CommonUtils.unpackInt(reader);
            // rankType uses the same ordinal bounds fallback to RankType.DEFAULT as the tagged
            // format.
            this.rankType = (tmpInt >= 0 && tmpInt < RankType.valuesCached().length) ? RankType.valuesCached()[tmpInt] : RankType.DEFAULT;
            // A marker that is read but is not 42 has still been consumed, and the rest of the
            // message is skipped.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.yourInfo = new ArenaRankingRow();
                // Each row's V1 decoding is delegated to ArenaRankingRow.innerReadV1, called with
                // false as the flag.
                this.yourInfo.innerReadV1(reader, false);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    // The row count comes before the rows. For example, a count of 3 is followed
                    // by three complete rows read back to back.
                    final int size = CommonUtils.unpackSize(reader);
                    this.topPlayers = new ArrayList<ArenaRankingRow>(size);
                    for (int i = 0; i < size; ++i) {
                        final ArenaRankingRow currentElement = new ArenaRankingRow();
                        currentElement.innerReadV1(reader, false);
                        this.topPlayers.add(currentElement);
                    }
                }
            }
        }
    }
    
    /**
     * Writes the tagged format. It emits a 16 marker before every field and every nested
     * sub-field, rankType as an ordinal, yourInfo through its own writeData inside a nested block,
     * and topPlayers transposed into columns. This order of markers and blocks is exactly what
     * innerRead and its helpers walk, so a field added here must be added at the same position
     * there.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        
        //rankType
        writer.write(16);
        // Sent as an ordinal, so reordering RankType constants changes which constant the same
        // wire number decodes to.
        CommonUtils.packInt(writer, rankType.ordinal());
        
        //yourInfo
        writer.write(16);
        // yourInfo is written by the row's own writeData but read back field by field in
        // innerReadFieldYourInfo, so both sides must keep the same field order and nesting.
        writer.beginNested();
        this.yourInfo.writeData(writer);
        writer.endNested();
        
        //topPlayers
        writer.write(16);
        writer.beginNested();
        // The row count is the first value inside the block. Each column below then writes exactly
        // that many values.
        CommonUtils.packInt(writer, topPlayers.size());
        
            //tier
            writer.write(16);
            // Column layout: for rows with tiers A and B, A's ordinal is written, then B's, before
            // any division.
            for (ArenaRankingRow x : topPlayers) {
                CommonUtils.packInt(writer, x.tier.ordinal());
            }
            
            //division
            writer.write(16);
            for (ArenaRankingRow x : topPlayers) {
                CommonUtils.packInt(writer, x.division);
            }
            
            //playerRow
            writer.write(16);
            // playerRow opens a block, and info and avatar open deeper ones, giving three levels.
            // Each beginNested has an endNested after the last column of its object.
            writer.beginNested();
            
                //info
                writer.write(16);
                writer.beginNested();
                
                    //iD
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        // writeData dereferences playerRow, info, avatar and guildInfo for every
                        // row, so all of them must be non-null before writing.
                        CommonUtils.packLong(writer, x.playerRow.info.iD);
                    }
                    
                    //name
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packString(writer, x.playerRow.info.name);
                    }
                    
                    //userLastActive
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packLong(writer, x.playerRow.info.userLastActive);
                    }
                    
                    //teamLevel
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packInt(writer, x.playerRow.info.teamLevel);
                    }
                    
                    //oldAvatar
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        // oldAvatar is written as an ordinal, so it must be non-null for every
                        // row.
                        CommonUtils.packInt(writer, x.playerRow.info.oldAvatar.ordinal());
                    }
                    
                    //vIPLevel
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packInt(writer, x.playerRow.info.vIPLevel);
                    }
                    
                    //guildID
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packLong(writer, x.playerRow.info.guildID);
                    }
                    
                    //guildRole
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packInt(writer, x.playerRow.info.guildRole.ordinal());
                    }
                    
                    //creationTime
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packLong(writer, x.playerRow.info.creationTime);
                    }
                    
                    //avatar
                    writer.write(16);
                    // Opens the avatar block inside info. It is closed before previousName is
                    // written.
                    writer.beginNested();
                    
                        //unit
                        writer.write(16);
                        for (ArenaRankingRow x : topPlayers) {
                            CommonUtils.packInt(writer, x.playerRow.info.avatar.unit.ordinal());
                        }
                        
                        //skin
                        writer.write(16);
                        for (ArenaRankingRow x : topPlayers) {
                            CommonUtils.packInt(writer, x.playerRow.info.avatar.skin.ordinal());
                        }
                        
                    writer.endNested();
                    
                    //previousName
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packString(writer, x.playerRow.info.previousName);
                    }
                    
                writer.endNested();
                
                //totalPower
                writer.write(16);
                // The six PlayerRow ints are written as separate columns in the same order
                // innerReadFieldTopPlayers reads them.
                for (ArenaRankingRow x : topPlayers) {
                    CommonUtils.packInt(writer, x.playerRow.totalPower);
                }
                
                //teamPower
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    CommonUtils.packInt(writer, x.playerRow.teamPower);
                }
                
                //totalStars
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    CommonUtils.packInt(writer, x.playerRow.totalStars);
                }
                
                //totalPowerRank
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    CommonUtils.packInt(writer, x.playerRow.totalPowerRank);
                }
                
                //teamPowerRank
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    CommonUtils.packInt(writer, x.playerRow.teamPowerRank);
                }
                
                //totalStarsRank
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    CommonUtils.packInt(writer, x.playerRow.totalStarsRank);
                }
                
                //guildInfo
                writer.write(16);
                // guildInfo gets its own block after the ranks, matching the reader's order.
                writer.beginNested();
                
                    //iD
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packLong(writer, x.playerRow.guildInfo.iD);
                    }
                    
                    //name
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packString(writer, x.playerRow.guildInfo.name);
                    }
                    
                    //emblem
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packInt(writer, x.playerRow.guildInfo.emblem.ordinal());
                    }
                    
                    //warBorder
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        CommonUtils.packInt(writer, x.playerRow.guildInfo.warBorder);
                    }
                    
                writer.endNested();
                
            writer.endNested();
            
            //heroPower
            writer.write(16);
            // heroPower column, written outside the playerRow block.
            for (ArenaRankingRow x : topPlayers) {
                CommonUtils.packInt(writer, x.heroPower);
            }
            
            //lineup
            writer.write(16);
            writer.beginNested();
            // Sizes for every row are written before any hero column, which is what lets the
            // reader allocate all HeroSummary objects first.
            for (ArenaRankingRow x : topPlayers) {
                CommonUtils.packInt(writer, x.lineup.size());
            }
            
                //type
                writer.write(16);
                // Each hero column iterates rows and then heroes within a row, giving one
                // flattened sequence per field.
                for (ArenaRankingRow x : topPlayers) {
                    for (HeroSummary y : x.lineup) {
                        CommonUtils.packInt(writer, y.type.ordinal());
                    }
                }
                
                //rarity
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    for (HeroSummary y : x.lineup) {
                        CommonUtils.packInt(writer, y.rarity.ordinal());
                    }
                }
                
                //level
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    for (HeroSummary y : x.lineup) {
                        CommonUtils.packInt(writer, y.level);
                    }
                }
                
                //stars
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    for (HeroSummary y : x.lineup) {
                        CommonUtils.packInt(writer, y.stars);
                    }
                }
                
                //isLegendary
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    for (HeroSummary y : x.lineup) {
                        // isLegendary is written with packBoolean and read back with
                        // unpackBoolean.
                        CommonUtils.packBoolean(writer, y.isLegendary);
                    }
                }
                
                //skin
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    for (HeroSummary y : x.lineup) {
                        CommonUtils.packInt(writer, y.skin.ordinal());
                    }
                }
                
            writer.endNested();
            
            //lineups
            writer.write(16);
            writer.beginNested();
            for (ArenaRankingRow x : topPlayers) {
                // One lineups size per row, written before the power column.
                CommonUtils.packInt(writer, x.lineups.size());
            }
            
                //power
                writer.write(16);
                // power has one value per lineup across all rows, in row order.
                for (ArenaRankingRow x : topPlayers) {
                    for (LineupSummary y : x.lineups) {
                        CommonUtils.packInt(writer, y.power);
                    }
                }
                
                //lineup
                writer.write(16);
                writer.beginNested();
                // Sizes of every inner lineup, in row-then-lineup order; the reader walks the same
                // order in its matching loop.
                for (ArenaRankingRow x : topPlayers) {
                    for (LineupSummary y : x.lineups) {
                        CommonUtils.packInt(writer, y.lineup.size());
                    }
                }
                
                //summary
                writer.write(16);
                // Opens the summary block, whose six columns follow as flattened sequences over
                // every entry.
                writer.beginNested();
                for (ArenaRankingRow x : topPlayers) {
                    for (LineupSummary y : x.lineups) {
                        
                    }
                }
                
                    //type
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        for (LineupSummary y : x.lineups) {
                            for (ExtendedHeroSummary z : y.lineup) {
                                // z.summary must be non-null for every entry, since its type,
                                // rarity and skin are written as ordinals.
                                CommonUtils.packInt(writer, z.summary.type.ordinal());
                            }
                        }
                    }
                    
                    //rarity
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        for (LineupSummary y : x.lineups) {
                            for (ExtendedHeroSummary z : y.lineup) {
                                CommonUtils.packInt(writer, z.summary.rarity.ordinal());
                            }
                        }
                    }
                    
                    //level
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        for (LineupSummary y : x.lineups) {
                            for (ExtendedHeroSummary z : y.lineup) {
                                CommonUtils.packInt(writer, z.summary.level);
                            }
                        }
                    }
                    
                    //stars
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        for (LineupSummary y : x.lineups) {
                            for (ExtendedHeroSummary z : y.lineup) {
                                CommonUtils.packInt(writer, z.summary.stars);
                            }
                        }
                    }
                    
                    //isLegendary
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        for (LineupSummary y : x.lineups) {
                            for (ExtendedHeroSummary z : y.lineup) {
                                CommonUtils.packBoolean(writer, z.summary.isLegendary);
                            }
                        }
                    }
                    
                    //skin
                    writer.write(16);
                    for (ArenaRankingRow x : topPlayers) {
                        for (LineupSummary y : x.lineups) {
                            for (ExtendedHeroSummary z : y.lineup) {
                                CommonUtils.packInt(writer, z.summary.skin.ordinal());
                            }
                        }
                    }
                    
                // Closes the summary block. health and energy are entry-level columns.
                writer.endNested();
                
                //health
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    for (LineupSummary y : x.lineups) {
                        for (ExtendedHeroSummary z : y.lineup) {
                            // health column over all entries in row, lineup, entry order.
                            CommonUtils.packInt(writer, z.health);
                        }
                    }
                }
                
                //energy
                writer.write(16);
                for (ArenaRankingRow x : topPlayers) {
                    for (LineupSummary y : x.lineups) {
                        for (ExtendedHeroSummary z : y.lineup) {
                            CommonUtils.packInt(writer, z.energy);
                        }
                    }
                }
                
                // Closes the block holding the inner sizes and entry columns.
                writer.endNested();
                
            // Closes the lineups block.
            writer.endNested();
            
            //rank
            writer.write(16);
            // rank column, the last field written for the rows.
            for (ArenaRankingRow x : topPlayers) {
                CommonUtils.packInt(writer, x.rank);
            }
            
        // Closes the topPlayers block opened before the row count.
        writer.endNested();
        
    }
    
    /**
     * Writes the V1 layout in this sequence: marker 42, the rankType ordinal, marker 42, yourInfo
     * in its own V1 form, marker 42, the row count, then each row whole. This is the sequence
     * innerReadV1 expects, one row after another rather than column by column.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, rankType.ordinal());
        CommonUtils.packInt(writer, 42);
        yourInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        // The count is written with packInt and read back in innerReadV1 with unpackSize.
        CommonUtils.packInt(writer, topPlayers.size());
        for (ArenaRankingRow x : topPlayers) {
            x.writeDataV1(writer);
        }
    }
    
    /**
     * Builds a one-line summary from the rankType, yourInfo and topPlayers string forms, so the
     * nested parts print through their own toString methods.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("PlayerArenaRankings [");
        result.append("rankType=" + this.rankType);
        result.append(", yourInfo=" + this.yourInfo);
        result.append(", topPlayers=" + this.topPlayers);
        result.append("]");
        return result.toString();
    }
    
    /**
     * Lets callers get the message name without building an instance.
     */
    public static String getFullName_Static() {
        return "PlayerArenaRankings1";
    }
}
