/*
 * Decodes and encodes a network message that carries one arena row: a player's summary, hero
 * lineups, power, rank change and promotion or demotion timers. The reading constructor looks at
 * the first body byte and picks a path. The older V1 path goes through innerReadV1 to ArenaRow's
 * own reader. The current path goes through innerRead into innerReadFieldArenaRow and
 * innerReadFieldArenaRow_PlayerRow. These fill the public arenaRow field one field at a time
 * inside nested reader scopes, consulting shouldReadNext before each field. Writing mirrors the
 * two formats: writeData hands the row to ArenaRow inside one nested scope, and writeDataV1 puts
 * the integer 42 in front of the row's V1 form.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ArenaShortInfoExtra extends GruntMessage {
    /**
     * The same name is passed to both super constructors and returned by getFullName_Static, so
     * changing it changes the identity reported for every instance.
     */
    private static final String FULL_NAME = "ArenaShortInfoExtra1";
    /**
     * Public and mutable, and shared by every read and write method here. Both constructors set it
     * to a new ArenaRow, and the readers only replace it with new instances, so writeData can
     * dereference it unless outside code assigns null.
     */
    public ArenaRow arenaRow;

    /**
     * Builds an empty message for sending: the row starts as a default ArenaRow, ready for the
     * caller to fill its fields before writeData or writeDataV1.
     */
    public ArenaShortInfoExtra() {
        super(FULL_NAME);
        this.arenaRow = new ArenaRow();
    }

    /**
     * Decodes a received message. The row is created before any byte is inspected, so every early
     * exit below still leaves a usable default row.
     */
    public ArenaShortInfoExtra(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        this.arenaRow = new ArenaRow();
        // An empty body is taken as V1 with no data, and the default row from the line above is
        // kept as is.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // This single byte chooses the decoding path and is consumed either way, so neither
        // innerReadV1 nor innerRead sees it.
        int firstByte = reader.read();
        // 42 introduces the V1 format, 43 the current one
        if (firstByte == 42) {
            // The && stops at the first nonzero byte, so between one and three more bytes are
            // consumed. Only the exact sequence 42, 0, 0, 0 reaches the V1 reader; any other
            // sequence after 42 leaves the version unset and the row at its default.
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                // Passing true skips the marker check inside innerReadV1, because the leading
                // bytes were already matched here.
                innerReadV1(reader, true);
            }
        } else {
            // Any first byte other than 42 or 43 fails the whole construction with an unchecked
            // exception. For example, a body starting with 44 throws with the text "Incompatable
            // grunt version '44'".
            if (firstByte != 43) {
                throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
            }
            // The boolean result is not checked. A read that stops partway keeps the fields
            // decoded so far, and the rest stay at their defaults.
            innerRead(reader);
        }
    }

    /**
     * The current format holds one top-level field, the arena row, so this simply forwards to that
     * field's reader and passes its success flag back.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return innerReadFieldArenaRow(reader);
    }

    // shouldReadNext: 1 reads the field, 3 aborts the read, anything else leaves the field unread
    protected boolean innerReadFieldArenaRow(PacketReader reader) throws IOException {
        // Every field in the current format follows the same gate: stop if the reader is empty,
        // then let shouldReadNext(16, reader) decide. READ decodes the field, STOP makes the whole
        // method return false, and any other decision leaves the field at its default and moves
        // on. Fields must be read in exactly this order because each check consumes the stream in
        // sequence.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // Everything inside the row is read within this nested scope, which is closed
                    // just before the break near the end. A STOP anywhere inside returns without
                    // reaching that endNested.
                    reader.beginNested();
                    // A new row replaces the one made by the constructor, so no values from an
                    // earlier read survive once the row's field is accepted.
                    this.arenaRow = new ArenaRow();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The player block is decoded by its own method, which opens and
                                // closes its own nested scope. A false result from it ends this
                                // method with false as well.
                                if (!innerReadFieldArenaRow_PlayerRow(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // Scalars are decoded by CommonUtils helpers that match the
                                // declared type; heroPower is an int, while the time fields
                                // further down use unpackLong.
                                this.arenaRow.heroPower = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The lineup is sent column by column inside its own nested scope:
                                // first the element count, then one block per attribute holding
                                // that attribute for every hero.
                                reader.beginNested();
                                int size = CommonUtils.unpackSize(reader);
                                // The list is created and filled with default HeroSummary objects
                                // before any attribute is read, so later blocks can only set
                                // values on existing elements. A count of 0 gives an empty list,
                                // and each attribute block then reads no values. A negative count
                                // would make the ArrayList constructor throw
                                // IllegalArgumentException.
                                this.arenaRow.lineup = new ArrayList<>(size);
                                for (int i = 0; i < size; i++) {
                                    HeroSummary lineupArray = new HeroSummary();
                                    this.arenaRow.lineup.add(lineupArray);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // Each column reads exactly one int per existing
                                            // element, in list order. With a lineup of 3, this
                                            // block reads three type values before the rarity
                                            // block reads three more.
                                            for (HeroSummary lineupArray2 : this.arenaRow.lineup) {
                                                int lineupArrayValue = CommonUtils.unpackInt(reader);
                                                // Out-of-range ordinals fall back to
                                                // UnitType.DEFAULT instead of throwing. If UnitType
                                                // had five constants, 4 would map to the last one,
                                                // while 5 or -1 would map to DEFAULT.
                                                lineupArray2.type = (lineupArrayValue < 0 || lineupArrayValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[lineupArrayValue];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (HeroSummary lineupArray3 : this.arenaRow.lineup) {
                                                int lineupArrayValue2 = CommonUtils.unpackInt(reader);
                                                // This uses the same fallback rule as for type, here
                                                // against Rarity's constants, so an unknown rarity
                                                // becomes Rarity.DEFAULT.
                                                lineupArray3.rarity = (lineupArrayValue2 < 0 || lineupArrayValue2 >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[lineupArrayValue2];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (HeroSummary lineupArray4 : this.arenaRow.lineup) {
                                                // Level and stars are plain ints and are stored
                                                // without any range check.
                                                lineupArray4.level = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (HeroSummary lineupArray5 : this.arenaRow.lineup) {
                                                lineupArray5.stars = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (HeroSummary lineupArray6 : this.arenaRow.lineup) {
                                                // Legendary flags are read as one boolean per hero,
                                                // in the same list order as the columns above.
                                                lineupArray6.isLegendary = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (HeroSummary lineupArray7 : this.arenaRow.lineup) {
                                                int lineupArrayValue3 = CommonUtils.unpackInt(reader);
                                                // Skins are looked up among ItemType constants, and
                                                // unknown indices fall back to ItemType.DEFAULT.
                                                lineupArray7.skin = (lineupArrayValue3 < 0 || lineupArrayValue3 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[lineupArrayValue3];
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // This closes the lineup scope opened at the READ above, and it is
                                // reached only when no column block hit STOP.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // promotionEndTime, demotionEndTime, promotionFreezeTime and
                                // lastAttackTime are all decoded as longs; their units are
                                // whatever the sender used.
                                this.arenaRow.promotionEndTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // provisional and isNew are single booleans. They keep their
                                // defaults when the stream runs out before them.
                                this.arenaRow.provisional = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.demotionEndTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // rankDelta is a signed int taken as sent, so negative values are
                                // kept as they are.
                                this.arenaRow.rankDelta = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.isNew = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.promotionFreezeTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // countUpScalar is the only double in the row and uses
                                // unpackDouble.
                                this.arenaRow.countUpScalar = CommonUtils.unpackDouble(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The lineups list is a list of lists, framed by nested scopes
                                // that are three levels deep at their deepest. The outer scope
                                // holds the lineup count, each lineup's power, and the inner data.
                                reader.beginNested();
                                int size2 = CommonUtils.unpackSize(reader);
                                // One LineupSummary is created for each counted entry before any
                                // power or hero data is read, following the same create-then-fill
                                // pattern as the single lineup above.
                                this.arenaRow.lineups = new ArrayList<>(size2);
                                for (int i2 = 0; i2 < size2; i2++) {
                                    LineupSummary lineupsArray = new LineupSummary();
                                    this.arenaRow.lineups.add(lineupsArray);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            for (LineupSummary lineupsArray2 : this.arenaRow.lineups) {
                                                // This reads one power int per lineup, in list
                                                // order.
                                                lineupsArray2.power = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            // In this scope the hero counts come first, one for
                                            // each lineup and back to back, before any hero
                                            // attribute. For lineups of sizes 2 and 3, the stream
                                            // holds 2 and then 3 here.
                                            reader.beginNested();
                                            for (LineupSummary lineupsArray3 : this.arenaRow.lineups) {
                                                int size3 = CommonUtils.unpackSize(reader);
                                                // Each inner list is filled with default
                                                // ExtendedHeroSummary objects so the later flattened
                                                // loops have elements to write into.
                                                lineupsArray3.lineup = new ArrayList<>(size3);
                                                for (int i3 = 0; i3 < size3; i3++) {
                                                    ExtendedHeroSummary summary = new ExtendedHeroSummary();
                                                    lineupsArray3.lineup.add(summary);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // The hero summaries get one more nested scope.
                                                        // Every ExtendedHeroSummary gets a new HeroSummary
                                                        // before the columns are read, so the summary field
                                                        // is set before any loop below dereferences it.
                                                        reader.beginNested();
                                                        for (LineupSummary lineupsArray4 : this.arenaRow.lineups) {
                                                            for (ExtendedHeroSummary lineupLineupArray : lineupsArray4.lineup) {
                                                                lineupLineupArray.summary = new HeroSummary();
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    // The columns run across all lineups, flattened in
                                                                    // order. With inner sizes 2 and 3, five type ints
                                                                    // are read: lineup 0's two heroes first, then lineup
                                                                    // 1's three.
                                                                    for (LineupSummary lineupsArray5 : this.arenaRow.lineups) {
                                                                        for (ExtendedHeroSummary lineupLineupArray2 : lineupsArray5.lineup) {
                                                                            int lineupLineupArrayValue = CommonUtils.unpackInt(reader);
                                                                            // This is the same ordinal fallback as the single
                                                                            // lineup, here applied to the nested summary.
                                                                            lineupLineupArray2.summary.type = (lineupLineupArrayValue < 0 || lineupLineupArrayValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[lineupLineupArrayValue];
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (LineupSummary lineupsArray6 : this.arenaRow.lineups) {
                                                                        for (ExtendedHeroSummary lineupLineupArray3 : lineupsArray6.lineup) {
                                                                            int lineupLineupArrayValue2 = CommonUtils.unpackInt(reader);
                                                                            // Rarity values follow the same flattened order and
                                                                            // fall back to Rarity.DEFAULT when out of range.
                                                                            lineupLineupArray3.summary.rarity = (lineupLineupArrayValue2 < 0 || lineupLineupArrayValue2 >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[lineupLineupArrayValue2];
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (LineupSummary lineupsArray7 : this.arenaRow.lineups) {
                                                                        for (ExtendedHeroSummary lineupLineupArray4 : lineupsArray7.lineup) {
                                                                            // Levels and stars in the nested summaries are
                                                                            // stored as raw ints, one per hero across all
                                                                            // lineups.
                                                                            lineupLineupArray4.summary.level = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (LineupSummary lineupsArray8 : this.arenaRow.lineups) {
                                                                        for (ExtendedHeroSummary lineupLineupArray5 : lineupsArray8.lineup) {
                                                                            lineupLineupArray5.summary.stars = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (LineupSummary lineupsArray9 : this.arenaRow.lineups) {
                                                                        for (ExtendedHeroSummary lineupLineupArray6 : lineupsArray9.lineup) {
                                                                            // This reads one boolean per hero across all
                                                                            // lineups, in the same flattened order.
                                                                            lineupLineupArray6.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for (LineupSummary lineupsArray10 : this.arenaRow.lineups) {
                                                                        for (ExtendedHeroSummary lineupLineupArray7 : lineupsArray10.lineup) {
                                                                            int lineupLineupArrayValue3 = CommonUtils.unpackInt(reader);
                                                                            // Unknown skin indices become ItemType.DEFAULT, as
                                                                            // in the single lineup.
                                                                            lineupLineupArray7.summary.skin = (lineupLineupArrayValue3 < 0 || lineupLineupArrayValue3 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[lineupLineupArrayValue3];
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        // This closes only the summary scope. Health and
                                                        // energy below are still inside the hero-count
                                                        // scope, so their position in the stream comes after
                                                        // the whole summary block.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (LineupSummary lineupsArray11 : this.arenaRow.lineups) {
                                                            for (ExtendedHeroSummary lineupLineupArray8 : lineupsArray11.lineup) {
                                                                // health is read per ExtendedHeroSummary, not per
                                                                // HeroSummary, so it sits beside summary rather than
                                                                // inside it.
                                                                lineupLineupArray8.health = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for (LineupSummary lineupsArray12 : this.arenaRow.lineups) {
                                                            for (ExtendedHeroSummary lineupLineupArray9 : lineupsArray12.lineup) {
                                                                // energy follows health with the same flattened
                                                                // order, one int per hero across all lineups.
                                                                lineupLineupArray9.energy = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            // This closes the hero-count scope opened before the
                                            // sizes were read, and it must come before the scope
                                            // holding power is closed below.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // This closes the outermost lineups scope, which is the third
                                // endNested in this block and pairs with the beginNested at the
                                // first READ.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // lastAttackTime is the final row field, so a stream that ends
                                // early leaves it at its default while keeping everything before
                                // it.
                                this.arenaRow.lastAttackTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // This is reached only after every row field has been handled without a STOP,
                    // and it balances the row scope opened near the top.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // True means either the row was fully decoded, or it was skipped because the stream was
        // empty or shouldReadNext did not ask for it.
        return true;
    }

    /**
     * Decodes the player block into a new PlayerRow on the already-created arenaRow. It must be
     * called only after innerReadFieldArenaRow has assigned arenaRow, and it returns false on any
     * STOP, which its caller then passes on.
     */
    protected boolean innerReadFieldArenaRow_PlayerRow(PacketReader reader) throws IOException {
        // This scope wraps the whole player block and is closed just before the final return true.
        reader.beginNested();
        this.arenaRow.playerRow = new PlayerRow();
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // Basic user info sits in its own nested scope inside the player scope, so
                    // these fields are read in a fixed order before totalPower.
                    reader.beginNested();
                    this.arenaRow.playerRow.info = new BasicUserInfo();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.name = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.userLastActive = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.teamLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int infoValue = CommonUtils.unpackInt(reader);
                                // oldAvatar is stored as a UnitType ordinal and uses the usual
                                // fallback to UnitType.DEFAULT.
                                this.arenaRow.playerRow.info.oldAvatar = (infoValue < 0 || infoValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[infoValue];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.vIPLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.guildID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int infoValue2 = CommonUtils.unpackInt(reader);
                                // The fallback for an unknown guild role is GuildRole.MEMBER
                                // rather than a DEFAULT constant. For example, a negative value
                                // reads as MEMBER.
                                this.arenaRow.playerRow.info.guildRole = (infoValue2 < 0 || infoValue2 >= GuildRole.valuesCached().length) ? GuildRole.MEMBER : GuildRole.valuesCached()[infoValue2];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.creationTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                // The avatar is a third-level scope, inside player and info,
                                // holding a unit and a skin that are each checked against their
                                // enum's range.
                                reader.beginNested();
                                this.arenaRow.playerRow.info.avatar = new Avatar();
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            int avatarValue = CommonUtils.unpackInt(reader);
                                            this.arenaRow.playerRow.info.avatar.unit = (avatarValue < 0 || avatarValue >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[avatarValue];
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ:
                                            int avatarValue2 = CommonUtils.unpackInt(reader);
                                            this.arenaRow.playerRow.info.avatar.skin = (avatarValue2 < 0 || avatarValue2 >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[avatarValue2];
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                // This closes only the avatar scope. previousName that follows is
                                // still inside the info scope.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.info.previousName = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // This ends the info scope. The rank and power ints that follow belong
                    // directly to the player row.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // The three totals and their three ranks are six ints read in this fixed order, each
        // behind its own gate.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.arenaRow.playerRow.totalPower = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.arenaRow.playerRow.teamPower = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.arenaRow.playerRow.totalStars = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.arenaRow.playerRow.totalPowerRank = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.arenaRow.playerRow.teamPowerRank = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.arenaRow.playerRow.totalStarsRank = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        // Guild info comes last in the player block and is read within its own nested scope.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    this.arenaRow.playerRow.guildInfo = new BasicGuildInfo();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.guildInfo.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.guildInfo.name = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                int guildInfoValue = CommonUtils.unpackInt(reader);
                                // An unknown emblem index falls back to
                                // GuildEmblemType.LUCKY_ORCS_FOOT.
                                this.arenaRow.playerRow.guildInfo.emblem = (guildInfoValue < 0 || guildInfoValue >= GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[guildInfoValue];
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ:
                                this.arenaRow.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    // This closes the guild info scope. The endNested below then closes the player
                    // scope itself.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        // This is reached only without any STOP in the player block, so a true result always comes
        // with a balanced player scope.
        reader.endNested();
        return true;
    }

    /**
     * Reads the row in the V1 format. With allowNull true, it reads unconditionally. Otherwise it
     * first needs a non-empty reader and a leading int equal to 42, the same marker writeDataV1
     * emits.
     */
    public void innerReadV1(PacketReader reader, boolean allowNull) throws IOException {
        // When allowNull is false and the int is not 42, that int has still been consumed, yet the
        // existing row is left unchanged.
        if (allowNull || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            // A new row is created so that no values from the default or from an earlier read leak
            // into the V1 result.
            this.arenaRow = new ArenaRow();
            // The row's own V1 reader gets false for its flag. The marker handling for the row was
            // already done at this level.
            this.arenaRow.innerReadV1(reader, false);
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // The current format starts with one byte of value 16, the same number each shouldReadNext
        // call receives on the reading side, followed by the row in one nested scope.
        writer.write(16);
        writer.beginNested();
        // Field layout and order are left to ArenaRow.writeData, and they must match the sequence
        // innerReadFieldArenaRow expects.
        this.arenaRow.writeData(writer);
        writer.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // The marker 42 is written with packInt, matching the unpackInt check in innerReadV1 when
        // allowNull is false.
        CommonUtils.packInt(writer, 42);
        // The row's V1 encoding follows directly after the marker, with no nested scope, unlike
        // writeData.
        this.arenaRow.writeDataV1(writer);
    }

    @Override
    public String toString() {
        // This relies on ArenaRow's own toString. A null row would print as "null" through string
        // concatenation.
        return "ArenaShortInfoExtra [" + "arenaRow=" + this.arenaRow + "]";
    }

    /**
     * This lets callers get the message name without creating an instance. It returns the same
     * constant the constructors pass to super.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
