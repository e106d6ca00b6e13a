/*
 * Decodes and encodes the reply that carries a defending user ID, that user's defending lineups of
 * heroes, and an arena tier. The decoding constructor reads a header flag and picks one of two
 * paths: the older row-wise layout, handled by innerReadV1, or the column-wise layout, handled by
 * innerRead and innerReadFieldDefendingLineups. writeDataV1 and writeData produce those same two
 * layouts. In the column-wise layout each per-hero attribute is one run covering every hero of
 * every lineup in list order. A map is sent as a run of counts, then a run of keys, then a run of
 * values, and map values that are records get their own nested block of column runs. Every column
 * is preceded by a marker that the reader checks with shouldReadNext, so writer and reader must
 * walk lineups, heroes and map entries in the same order.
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
import java.util.Map;

/**
 * Each of the three public fields is replaced wholesale by the readers rather than merged into. A
 * message built with the no-argument constructor, or decoded from an empty buffer, therefore keeps
 * the defaults: user ID 0, no lineups and tier DEFAULT.
 */
public class StartColiseumAttackResponse extends GruntMessage {
    /**
     * The same literal is also written out in both constructors and in getFullName_Static.
     * Renaming the message therefore means changing all four places together.
     */
    private static final String FULL_NAME = "StartColiseumAttackResponse1";
    /**
     * Held as a boxed Long, and both writeData and writeDataV1 call longValue() on it. It must be
     * non-null before either writer runs, or writing throws a NullPointerException.
     */
    public Long defendingUserID = Long.valueOf(0L);
    /**
     * Both writers iterate this list and every hero inside it, so it must not be null when
     * writing. The readers swap in a fresh list sized from the count they decode, discarding
     * whatever was here.
     */
    public List<Lineup> defendingLineups = new ArrayList(0);
    /**
     * Writers send tier.ordinal(), so the field must be non-null. Readers map any out-of-range
     * ordinal back to DEFAULT instead of failing.
     */
    public ArenaTier tier = ArenaTier.DEFAULT;

    /**
     * Used when building a reply to send. The fields start at their declared defaults until the
     * caller sets them.
     */
    public StartColiseumAttackResponse() {
        super("StartColiseumAttackResponse1");
    }

    /**
     * Decodes a reply from the buffer. An empty buffer, flag 42 followed by three zero bytes, and
     * flag 43 are the accepted openings. Flag 42 selects the row-wise reader and flag 43 the
     * column-wise reader.
     */
    public StartColiseumAttackResponse(PacketReader buffer) throws IOException {
        super("StartColiseumAttackResponse1", buffer);
        // With nothing left after the base constructor, the message is treated as row-wise and
        // keeps its default field values. Nothing further is read.
        if (buffer.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // The first remaining byte is read as a raw byte, not through CommonUtils, so it is a
            // single plain value that selects the layout.
            int flags = buffer.read();
            if (flags == 42) {
                // The three further bytes must all be zero. If any is nonzero, the constructor
                // returns without setting a version or reading fields, and the && stops at the
                // first nonzero byte, so the bytes after it stay unread.
                if (buffer.read() == 0 && buffer.read() == 0 && buffer.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 not to look for its own leading 42 marker,
                    // because the header byte just consumed already served as that marker.
                    this.innerReadV1(buffer, true);
                }
            } else {
                // Any flag other than 42 or 43 is rejected with an unchecked RuntimeException
                // rather than an IOException. For example, flag 7 throws with the message text
                // "Incompatable grunt version '7'".
                if (flags != 43) {
                    throw new RuntimeException("Incompatable grunt version \'" + flags + "\'");
                }

                // Flag 43 goes straight to the column-wise reader. The boolean result is ignored
                // here, so a STOP partway through leaves the fields read so far in place and the
                // rest at their defaults.
                this.innerRead(buffer);
            }

        }
    }

    // shouldReadNext: 1 = the field follows, 3 = stop reading, anything else = skip the field
    protected boolean innerRead(PacketReader buffer) throws IOException {
        // Reads the three top-level fields in order: user ID, lineups, tier. It returns false as
        // soon as any shouldReadNext answers STOP, including STOP answers inside the lineup
        // reader, and true otherwise. Each field is guarded by buffer.available(), so a stream
        // that ends early leaves the remaining fields at their current values instead of failing.
        if (buffer.available() != 0) {
            switch (this.shouldReadNext(16, buffer)) {
                case READ:
                    // The ID is boxed on assignment; a skipped field leaves the previous value,
                    // normally the default 0.
                    this.defendingUserID = Long.valueOf(CommonUtils.unpackLong(buffer));
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        // The lineup block is read before the tier, because the tier follows the whole nested
        // lineup block in the stream. A false result here is passed up unchanged, and the tier is
        // not attempted.
        if (this.innerReadFieldDefendingLineups(buffer)) {
            if (buffer.available() != 0) {
                switch (this.shouldReadNext(16, buffer)) {
                    case READ:
                        // The value read here is used as an ArenaTier ordinal, whatever the local
                        // variable's name says.
                        int bufferSize = CommonUtils.unpackInt(buffer);
                        // Out-of-range ordinals fall back instead of throwing. With, say, four
                        // tiers, ordinal 2 selects the third tier, while 4 or -1 both give
                        // ArenaTier.DEFAULT.
                        this.tier = bufferSize >= 0 && bufferSize < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[bufferSize] : ArenaTier.DEFAULT;
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                }
            }

            // Reached when all three fields were either read, skipped, or absent because the
            // buffer ran out.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the whole defendingLineups structure column by column. It first reads the lineup count
     * and builds empty Lineup objects, then reads one hero count per lineup and builds empty
     * HeroData objects. Every later column then fills one attribute for all heroes, walking
     * lineups in order and each lineup's heroes in order. It returns false the moment any nested
     * shouldReadNext answers STOP, without closing the nested blocks already opened.
     */
    protected boolean innerReadFieldDefendingLineups(PacketReader buffer) throws IOException {
        if (buffer.available() != 0) {
            switch (this.shouldReadNext(16, buffer)) {
                case READ: {
                    // Opens the outer nested block for the lineup structure. It is paired with the
                    // endNested at the very end of this READ branch, which runs only when no STOP
                    // occurs.
                    buffer.beginNested();
                    // Rejects a negative count or one larger than the bytes still available before
                    // any list is allocated. So a corrupt count such as 1,000,000 in a 50-byte
                    // remainder throws IOException instead of reserving a huge list.
                    int lineupCount = checkedSize(CommonUtils.unpackSize(buffer), buffer);
                    // A fresh list replaces the old one, so lineups from a previous decode are
                    // never mixed with new ones.
                    this.defendingLineups = new ArrayList<>(lineupCount);
                    for (int i = 0; i < lineupCount; i++) {
                        // The lineups are created empty here so that the hero-count column that
                        // follows has an object per lineup to fill.
                        this.defendingLineups.add(new Lineup());
                    }

                    // Everything that describes heroes sits behind this one marker and inside a
                    // second nested block. If the marker says skip, the lineups keep whatever hero
                    // lists their constructor gave them.
                    if (buffer.available() != 0) {
                        switch (this.shouldReadNext(16, buffer)) {
                            case READ:
                                // Opens the hero-level nested block. It is closed only after the
                                // last hero column (runes) has been handled.
                                buffer.beginNested();
                                for (Lineup lineup : this.defendingLineups) {
                                    // One size is read per lineup, in lineup order. For two
                                    // lineups the stream holds, for example, 3 then 2, giving five
                                    // heroes in total for every later column.
                                    int heroCount = checkedSize(CommonUtils.unpackSize(buffer), buffer);
                                    // Each size passes the same bound check as the lineup count,
                                    // and the lineup's hero list is replaced, not extended.
                                    lineup.lineup = new ArrayList<>(heroCount);
                                    for (int i = 0; i < heroCount; i++) {
                                        // Placeholder heroes are created now and filled field by
                                        // field by the column runs below. An attribute whose
                                        // column is skipped keeps HeroData's initial value.
                                        lineup.lineup.add(new HeroData());
                                    }
                                }

                                // Type column: one enum ordinal per hero across all lineups, in
                                // the same flat order the hero lists were built in.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                    // Unknown ordinals become UnitType.DEFAULT rather
                                                    // than throwing, so a newer sender with extra unit
                                                    // types still decodes.
                                                    hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Rarity column, with the same flat hero order and the same
                                // fallback, here to Rarity.DEFAULT.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Level column: one plain int per hero, stored without range
                                // checks.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    hero.level = CommonUtils.unpackInt(buffer);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Experience column, read the same way as level.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    hero.eXP = CommonUtils.unpackInt(buffer);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Star column, read the same way as level.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    hero.stars = CommonUtils.unpackInt(buffer);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Skills map column, read in three passes. First one entry count
                                // per hero, then every key of every hero, then every value of
                                // every hero. A final pass pairs keys with values. Separate passes
                                // are needed because the stream holds all keys before any values.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ: {
                                            // counts is indexed by a flat hero position across all
                                            // lineups. With lineups of 2 and 3 heroes, positions
                                            // 0–1 belong to the first lineup and 2–4 to the
                                            // second.
                                            List counts = new ArrayList();
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    // Every hero gets a fresh EnumMap here even when its
                                                    // count is 0, so skills from an earlier state never
                                                    // survive a decode of this column.
                                                    hero.skills = new EnumMap<>(SkillType.class);
                                                    // Each count is bound-checked against the remaining
                                                    // bytes before it is stored for the key and value
                                                    // passes.
                                                    counts.add(checkedSize(CommonUtils.unpackSize(buffer), buffer));
                                                }
                                            }

                                            // Key pass: for a hero with count 2, exactly two
                                            // ordinals are consumed before moving on to the next
                                            // hero's keys.
                                            List keys = new ArrayList();
                                            // heroIndex must restart at 0 for each pass and
                                            // increase once per hero, keeping counts, keys and
                                            // values aligned by hero.
                                            int heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    keys.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        int ordinal = CommonUtils.unpackInt(buffer);
                                                        // Unknown skill ordinals map to SkillType.DEFAULT.
                                                        // If two keys of one hero both fall back this way,
                                                        // the later put overwrites the earlier, and the map
                                                        // ends up smaller than its count.
                                                        SkillType skillType = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                                                        ((List) keys.get(heroIndex)).add(skillType);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            // Value pass: the same per-hero counts are reused, so
                                            // values are read in exactly the order their keys were
                                            // read. For counts [2, 1], keys consume three
                                            // ordinals, then values consume three ints.
                                            List values = new ArrayList();
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    values.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        Integer value = CommonUtils.unpackInt(buffer);
                                                        ((List) values.get(heroIndex)).add(value);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            // Join pass: the i-th key of a hero is paired with the
                                            // i-th value of the same hero. Nothing is put into a
                                            // hero's map until both key and value runs are
                                            // complete.
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    List heroKeys = (List) keys.get(heroIndex);
                                                    List heroValues = (List) values.get(heroIndex);
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        ((Map) hero.skills).put(heroKeys.get(i), heroValues.get(i));
                                                    }
                                                    heroIndex++;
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

                                // Equipped-items map: slot keys, with item records as values. It
                                // follows the same count, key and value scheme as skills, except
                                // that the values are records whose fields arrive as their own
                                // column runs inside a nested block.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ: {
                                            List counts = new ArrayList();
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    // The items map is reset for every hero before its
                                                    // count is read, as with skills.
                                                    hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                    counts.add(checkedSize(CommonUtils.unpackSize(buffer), buffer));
                                                }
                                            }

                                            List keys = new ArrayList();
                                            int heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    keys.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        int ordinal = CommonUtils.unpackInt(buffer);
                                                        // The fallback for an unknown slot ordinal is
                                                        // HeroEquipSlot.ONE, not a DEFAULT constant, so a
                                                        // bad ordinal lands on and may overwrite the first
                                                        // slot's entry.
                                                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                                                        ((List) keys.get(heroIndex)).add(slot);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            List values = new ArrayList();
                                            // The item records' columns live in their own nested
                                            // block, closed just before the items are joined into
                                            // the maps.
                                            buffer.beginNested();
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    values.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        // Empty item records are created per key so the
                                                        // following type, stars, total-points and enchant
                                                        // columns can be filled in flat order.
                                                        EquippedItemData item = new EquippedItemData();
                                                        ((List) values.get(heroIndex)).add(item);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            // Item type column: one ordinal per item, walking
                                            // heroes in order and each hero's items in key order.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (EquippedItemData item : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                                    item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Item star column, in the same walk order as the type
                                            // column.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (EquippedItemData item : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                    item.stars = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Item total-points column, in the same walk order.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (EquippedItemData item : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                    item.totalPoints = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Item enchant-material-points column, in the same
                                            // walk order.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (EquippedItemData item : (List<EquippedItemData>) values.get(heroIndex)) {
                                                                    item.enchantMaterialPoints = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // The item block is closed before the join, and the
                                            // join runs even if some item columns were skipped, so
                                            // such items keep their constructor defaults.
                                            buffer.endNested();
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    List heroKeys = (List) keys.get(heroIndex);
                                                    List heroValues = (List) values.get(heroIndex);
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        ((Map) hero.items).put(heroKeys.get(i), heroValues.get(i));
                                                    }
                                                    heroIndex++;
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

                                // Hero number column: one int per hero, outside the items block.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    hero.heroNum = CommonUtils.unpackInt(buffer);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Per-mode data map: game-mode keys with battle-data records as
                                // values. Each record itself holds a nested extra map, making this
                                // the deepest structure in the stream.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ: {
                                            List counts = new ArrayList();
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                    counts.add(checkedSize(CommonUtils.unpackSize(buffer), buffer));
                                                }
                                            }

                                            List keys = new ArrayList();
                                            int heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    keys.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        int ordinal = CommonUtils.unpackInt(buffer);
                                                        // Unknown mode ordinals fall back to
                                                        // GameMode.CAMPAIGN.
                                                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                                                        ((List) keys.get(heroIndex)).add(mode);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            List values = new ArrayList();
                                            // Opens the block holding the battle-data columns. It
                                            // is closed just before the mode maps are filled.
                                            buffer.beginNested();
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    values.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        HeroBattleData battleData = new HeroBattleData();
                                                        ((List) values.get(heroIndex)).add(battleData);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            if (buffer.available() != 0) {
                                                // This column is checked with 32 instead of 16.
                                                // writeData emits 32 at the matching point in its
                                                // sequence, so the two values must be changed
                                                // together.
                                                switch (this.shouldReadNext(32, buffer)) {
                                                    case READ:
                                                        // a unit type is sent per battle entry but not kept
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (Object battleData : (List) values.get(heroIndex)) {
                                                                    // The ordinals are still consumed, one per battle
                                                                    // entry, so that the following health and energy
                                                                    // columns start at the right place in the stream.
                                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Health column: one int per battle entry, walking
                                            // heroes and then each hero's battle entries in key
                                            // order.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (HeroBattleData battleData : (List<HeroBattleData>) values.get(heroIndex)) {
                                                                    battleData.health = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Energy column, in the same walk order as health.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (HeroBattleData battleData : (List<HeroBattleData>) values.get(heroIndex)) {
                                                                    battleData.energy = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Extra map inside each battle record: typed keys with
                                            // string values. It uses the same count, key, value
                                            // and join passes, but indexes them per battle entry
                                            // rather than per hero.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ: {
                                                        List extraCounts = new ArrayList();
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (HeroBattleData battleData : (List<HeroBattleData>) values.get(heroIndex)) {
                                                                    // Each battle record's extra map is replaced before
                                                                    // its count is read.
                                                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                                    // extraCounts grows by one per battle entry across
                                                                    // all heroes. For heroes with 2 and 1 entries it
                                                                    // gets three counts.
                                                                    extraCounts.add(checkedSize(CommonUtils.unpackSize(buffer), buffer));
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }

                                                        List extraKeys = new ArrayList();
                                                        heroIndex = 0;
                                                        // battleIndex is a flat position over every battle
                                                        // entry of every hero and is never reset per hero.
                                                        // It must advance once per entry in each pass to
                                                        // stay aligned with extraCounts.
                                                        int battleIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (Object battleData : (List) values.get(heroIndex)) {
                                                                    extraKeys.add(new ArrayList());
                                                                    int count = (Integer) extraCounts.get(battleIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        int ordinal = CommonUtils.unpackInt(buffer);
                                                                        // Unknown extra-type ordinals map to
                                                                        // HeroBattleDataExtraType.DEFAULT, and repeated
                                                                        // fallbacks overwrite one another in the join.
                                                                        HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                                        ((List) extraKeys.get(battleIndex)).add(extraType);
                                                                    }
                                                                    battleIndex++;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }

                                                        List extraValues = new ArrayList();
                                                        heroIndex = 0;
                                                        battleIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (Object battleData : (List) values.get(heroIndex)) {
                                                                    extraValues.add(new ArrayList());
                                                                    int count = (Integer) extraCounts.get(battleIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        // Values of the extra map are strings, read in the
                                                                        // same entry-by-entry order as their keys.
                                                                        String value = CommonUtils.unpackString(buffer);
                                                                        ((List) extraValues.get(battleIndex)).add(value);
                                                                    }
                                                                    battleIndex++;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }

                                                        // Join pass for the extra maps: both indexes restart
                                                        // at 0 and walk in the same order as the passes that
                                                        // filled extraKeys and extraValues.
                                                        heroIndex = 0;
                                                        battleIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (HeroBattleData battleData : (List<HeroBattleData>) values.get(heroIndex)) {
                                                                    List battleKeys = (List) extraKeys.get(battleIndex);
                                                                    List battleValues = (List) extraValues.get(battleIndex);
                                                                    int count = (Integer) extraCounts.get(battleIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        ((Map) battleData.extra).put(battleKeys.get(i), battleValues.get(i));
                                                                    }
                                                                    battleIndex++;
                                                                }
                                                                heroIndex++;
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

                                            // The battle-data block is closed, and only then are
                                            // the finished records placed into each hero's
                                            // per-mode map.
                                            buffer.endNested();
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    List heroKeys = (List) keys.get(heroIndex);
                                                    List heroValues = (List) values.get(heroIndex);
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        ((Map) hero.modePersistentData).put(heroKeys.get(i), heroValues.get(i));
                                                    }
                                                    heroIndex++;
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

                                // Mercenary flag column: one boolean per hero.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    hero.isMercenary = CommonUtils.unpackBoolean(buffer);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Legendary flag column: one boolean per hero.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    hero.isLegendary = CommonUtils.unpackBoolean(buffer);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Skin column: decoded as an ItemType ordinal with an
                                // ItemType.DEFAULT fallback.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ:
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                    hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }

                                // Runes map: rune-slot keys with rune records as values. It has
                                // the same layout as items, plus a second nested level for each
                                // rune's bonus map.
                                if (buffer.available() != 0) {
                                    switch (this.shouldReadNext(16, buffer)) {
                                        case READ: {
                                            List counts = new ArrayList();
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    // The runes map is reset for every hero before its
                                                    // count is read.
                                                    hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                    counts.add(checkedSize(CommonUtils.unpackSize(buffer), buffer));
                                                }
                                            }

                                            List keys = new ArrayList();
                                            int heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    keys.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        int ordinal = CommonUtils.unpackInt(buffer);
                                                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                        ((List) keys.get(heroIndex)).add(slot);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            List values = new ArrayList();
                                            // Opens the rune-record block, which also contains the
                                            // bonus block and the fusion-points column. It is
                                            // closed just before the join into hero.runes.
                                            buffer.beginNested();
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    values.add(new ArrayList());
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        // Empty rune records are created per key, to be
                                                        // filled by the following columns.
                                                        RuneData rune = new RuneData();
                                                        ((List) values.get(heroIndex)).add(rune);
                                                    }
                                                    heroIndex++;
                                                }
                                            }

                                            // Rune ID column: one long per rune.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    rune.iD = CommonUtils.unpackLong(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Rune set-type column: ordinals with a
                                            // RuneSetType.DEFAULT fallback.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                                    rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // The slot stored inside each rune is a separate
                                            // column from the map key. Nothing here checks that
                                            // the two agree.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                                    rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Rune rarity column, with a Rarity.DEFAULT fallback.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                                    rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Rune hero-restriction column, decoded as a UnitType
                                            // ordinal.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                                    rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Rune level column: one plain int per rune.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    rune.level = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Rune star column: one plain int per rune.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    rune.stars = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // Per-rune bonus map: string keys with bonus records
                                            // as values. It is read with counts, keys and record
                                            // columns indexed by a flat rune position.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ: {
                                                        List bonusCounts = new ArrayList();
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    // A HashMap is used because the keys are strings
                                                                    // rather than enum constants. It is recreated for
                                                                    // every rune, even one whose count is 0.
                                                                    rune.bonuses = new HashMap<>(0);
                                                                    bonusCounts.add(checkedSize(CommonUtils.unpackSize(buffer), buffer));
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }

                                                        List bonusKeys = new ArrayList();
                                                        heroIndex = 0;
                                                        // runeIndex counts every rune of every hero and must
                                                        // advance once per rune in each pass to stay aligned
                                                        // with bonusCounts.
                                                        int runeIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (Object rune : (List) values.get(heroIndex)) {
                                                                    bonusKeys.add(new ArrayList());
                                                                    int count = (Integer) bonusCounts.get(runeIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        // Bonus keys are plain strings, so unlike the enum
                                                                        // keys there is no fallback. A repeated key
                                                                        // overwrites the earlier entry in the join.
                                                                        String key = CommonUtils.unpackString(buffer);
                                                                        ((List) bonusKeys.get(runeIndex)).add(key);
                                                                    }
                                                                    runeIndex++;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }

                                                        List bonusValues = new ArrayList();
                                                        // Opens the innermost block, holding the bonus
                                                        // records' three columns.
                                                        buffer.beginNested();
                                                        heroIndex = 0;
                                                        runeIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (Object rune : (List) values.get(heroIndex)) {
                                                                    bonusValues.add(new ArrayList());
                                                                    int count = (Integer) bonusCounts.get(runeIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        // Placeholder bonus records are created per key, to
                                                                        // be filled by the stat-type, bonus-type and
                                                                        // sub-level columns.
                                                                        RuneBonusData bonus = new RuneBonusData();
                                                                        ((List) bonusValues.get(runeIndex)).add(bonus);
                                                                    }
                                                                    runeIndex++;
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }

                                                        if (buffer.available() != 0) {
                                                            switch (this.shouldReadNext(16, buffer)) {
                                                                case READ:
                                                                    heroIndex = 0;
                                                                    runeIndex = 0;
                                                                    for (Lineup lineup : this.defendingLineups) {
                                                                        for (HeroData hero : lineup.lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(runeIndex)) {
                                                                                    // Stat-type column: one string per bonus, walking
                                                                                    // rune by rune in flat order.
                                                                                    bonus.statType = CommonUtils.unpackString(buffer);
                                                                                }
                                                                                runeIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (buffer.available() != 0) {
                                                            switch (this.shouldReadNext(16, buffer)) {
                                                                case READ:
                                                                    heroIndex = 0;
                                                                    runeIndex = 0;
                                                                    for (Lineup lineup : this.defendingLineups) {
                                                                        for (HeroData hero : lineup.lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(runeIndex)) {
                                                                                    int ordinal = CommonUtils.unpackInt(buffer);
                                                                                    // Bonus-type column: ordinals with a
                                                                                    // RuneBonusType.DEFAULT fallback.
                                                                                    bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                                                }
                                                                                runeIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        if (buffer.available() != 0) {
                                                            switch (this.shouldReadNext(16, buffer)) {
                                                                case READ:
                                                                    heroIndex = 0;
                                                                    runeIndex = 0;
                                                                    for (Lineup lineup : this.defendingLineups) {
                                                                        for (HeroData hero : lineup.lineup) {
                                                                            for (Object rune : (List) values.get(heroIndex)) {
                                                                                for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(runeIndex)) {
                                                                                    // Sub-level column: one plain int per bonus.
                                                                                    bonus.subLevel = CommonUtils.unpackInt(buffer);
                                                                                }
                                                                                runeIndex++;
                                                                            }
                                                                            heroIndex++;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        // The bonus block is closed before the bonus records
                                                        // are joined into each rune's map.
                                                        buffer.endNested();
                                                        heroIndex = 0;
                                                        runeIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    List runeKeys = (List) bonusKeys.get(runeIndex);
                                                                    List runeValues = (List) bonusValues.get(runeIndex);
                                                                    int count = (Integer) bonusCounts.get(runeIndex);
                                                                    for (int i = 0; i < count; i++) {
                                                                        ((Map) rune.bonuses).put(runeKeys.get(i), runeValues.get(i));
                                                                    }
                                                                    runeIndex++;
                                                                }
                                                                heroIndex++;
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

                                            // Fusion points are read after the bonus block has
                                            // closed but while the rune block is still open,
                                            // matching their position in writeData.
                                            if (buffer.available() != 0) {
                                                switch (this.shouldReadNext(16, buffer)) {
                                                    case READ:
                                                        heroIndex = 0;
                                                        for (Lineup lineup : this.defendingLineups) {
                                                            for (HeroData hero : lineup.lineup) {
                                                                for (RuneData rune : (List<RuneData>) values.get(heroIndex)) {
                                                                    rune.fusionPoints = CommonUtils.unpackInt(buffer);
                                                                }
                                                                heroIndex++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }

                                            // The rune block is closed, then each hero's rune map
                                            // is filled from its keys and records.
                                            buffer.endNested();
                                            heroIndex = 0;
                                            for (Lineup lineup : this.defendingLineups) {
                                                for (HeroData hero : lineup.lineup) {
                                                    List heroKeys = (List) keys.get(heroIndex);
                                                    List heroValues = (List) values.get(heroIndex);
                                                    int count = (Integer) counts.get(heroIndex);
                                                    for (int i = 0; i < count; i++) {
                                                        ((Map) hero.runes).put(heroKeys.get(i), heroValues.get(i));
                                                    }
                                                    heroIndex++;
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

                                // Closes the hero-level block opened when the hero-count marker
                                // said READ.
                                buffer.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }

                    // Closes the outer lineup block. It is reached only when every nested marker
                    // answered READ or skip, never STOP.
                    buffer.endNested();
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        // Reached when the lineup field was fully handled, skipped, or absent from an exhausted
        // buffer.
        return true;
    }

    /**
     * Row-wise reader: a 42 marker precedes each of the three top-level fields. The lineups are
     * read one whole Lineup at a time instead of column by column. A missing or different marker
     * ends reading quietly, leaving the remaining fields as they were.
     */
    public void innerReadV1(PacketReader buffer, boolean fullVersion) throws IOException {
        // When fullVersion is false, the method itself must find a 42 marker before reading the
        // ID. When true, the caller has already consumed it, as the decoding constructor does.
        if (fullVersion || buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
            this.defendingUserID = Long.valueOf(CommonUtils.unpackLong(buffer));
            // The lineup count is read only after a second 42 marker. Any other value read at this
            // spot is consumed and lost, and neither the lineups nor the tier are read.
            if (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                // The count is read with unpackInt here, not unpackSize as in the column-wise
                // reader, but it passes the same checkedSize bound.
                int bufferSize = checkedSize(CommonUtils.unpackInt(buffer), buffer);
                this.defendingLineups = new ArrayList(bufferSize);

                for (int i = 0; i < bufferSize; ++i) {
                    Lineup element = new Lineup();
                    // Each lineup is read with false, which in this class's own innerReadV1 means
                    // the leading marker is read and checked.
                    element.innerReadV1(buffer, false);
                    this.defendingLineups.add(element);
                }

                // The tier is attempted only inside the lineup branch, so a missing lineup marker
                // also leaves the tier at its previous value.
                if (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                    int tierOrdinal = CommonUtils.unpackInt(buffer);
                    // Same ordinal fallback as in the column-wise reader: any out-of-range value
                    // gives ArenaTier.DEFAULT.
                    this.tier = tierOrdinal >= 0 && tierOrdinal < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[tierOrdinal] : ArenaTier.DEFAULT;
                }
            }
        }
    }

    /**
     * Writes the column-wise layout that innerRead and innerReadFieldDefendingLineups decode. It
     * emits a marker before every column, opens and closes nested blocks in the same places the
     * readers expect, and visits lineups, heroes and map keys in one fixed order. Every enum
     * field, map and map value reached here must be non-null, because ordinal(), size(),
     * intValue() or a field access is called on each.
     */
    @Override
    public void writeData(PacketWriter buffer) throws IOException {
        // Every field is written unconditionally with a 16 marker, so this writer never produces a
        // skip or STOP. The reader's skip and STOP branches only matter for other senders.
        buffer.write(16);
        CommonUtils.packLong(buffer, this.defendingUserID.longValue());
        buffer.write(16);
        buffer.beginNested();
        // Opens the lineup block with the lineup count, matching the checked count read at the
        // start of the lineup reader.
        CommonUtils.packInt(buffer, this.defendingLineups.size());
        buffer.write(16);
        // Opens the hero-level block. It stays open until after the rune columns and is closed by
        // the last of the three consecutive endNested calls.
        buffer.beginNested();
        for (Lineup lineup : this.defendingLineups) {
            // One hero count per lineup. These sizes fix how many values every later per-hero
            // column holds.
            CommonUtils.packInt(buffer, lineup.lineup.size());
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Type column: one ordinal per hero, in the flat hero order the reader rebuilds.
                CommonUtils.packInt(buffer, hero.type.ordinal());
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Rarity column: one ordinal per hero, in the same flat order.
                CommonUtils.packInt(buffer, hero.rarity.ordinal());
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Level column: one plain int per hero.
                CommonUtils.packInt(buffer, hero.level);
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Experience column: one plain int per hero.
                CommonUtils.packInt(buffer, hero.eXP);
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Star column: one plain int per hero.
                CommonUtils.packInt(buffer, hero.stars);
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Skills count run: one size per hero, written before any keys so the reader knows
                // how many keys and values each hero owns.
                CommonUtils.packInt(buffer, hero.skills.size());
            }
        }

        // Records, for each hero's skills map, the key order used in the key run. The value run
        // can then walk the same order and stay aligned with the keys.
        Map skillKeys = new HashMap();
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                skillKeys.put(hero.skills, new ArrayList());
                for (SkillType skillType : hero.skills.keySet()) {
                    // Keys of every hero go out before any values, matching the reader's separate
                    // key pass.
                    CommonUtils.packInt(buffer, skillType.ordinal());
                    ((List) skillKeys.get(hero.skills)).add(skillType);
                }
            }
        }

        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (SkillType skillType : (List<SkillType>) skillKeys.get(hero.skills)) {
                    // The stored Integer is unboxed here, so a null skill value would throw while
                    // writing.
                    CommonUtils.packInt(buffer, hero.skills.get(skillType).intValue());
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Items count run: one size per hero.
                CommonUtils.packInt(buffer, hero.items.size());
            }
        }

        // Key-order record for the items maps, reused by all four item-record columns below.
        Map itemKeys = new HashMap();
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                itemKeys.put(hero.items, new ArrayList());
                for (HeroEquipSlot slot : hero.items.keySet()) {
                    CommonUtils.packInt(buffer, slot.ordinal());
                    ((List) itemKeys.get(hero.items)).add(slot);
                }
            }
        }

        // Opens the item-record block. It is closed right after the enchant-material column, just
        // as the reader closes its item block before joining.
        buffer.beginNested();
        for (Lineup lineup : this.defendingLineups) {
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys.get(hero.items)) {
                    // Item type column: for each hero, one ordinal per slot, in the recorded key
                    // order.
                    CommonUtils.packInt(buffer, hero.items.get(slot).type.ordinal());
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys.get(hero.items)) {
                    // Item star column, in the recorded key order.
                    CommonUtils.packInt(buffer, hero.items.get(slot).stars);
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys.get(hero.items)) {
                    // Item total-points column, in the recorded key order.
                    CommonUtils.packInt(buffer, hero.items.get(slot).totalPoints);
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys.get(hero.items)) {
                    // Item enchant-material-points column, in the recorded key order.
                    CommonUtils.packInt(buffer, hero.items.get(slot).enchantMaterialPoints);
                }
            }
        }

        // Closes the item block, then writes the hero number column outside it.
        buffer.endNested();
        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                CommonUtils.packInt(buffer, hero.heroNum);
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Count run for the per-mode battle-data maps, one size per hero.
                CommonUtils.packInt(buffer, hero.modePersistentData.size());
            }
        }

        // Key-order record for the per-mode maps, reused by every battle-record column and by the
        // extra-map passes.
        Map modeKeys = new HashMap();
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                modeKeys.put(hero.modePersistentData, new ArrayList());
                for (GameMode mode : hero.modePersistentData.keySet()) {
                    CommonUtils.packInt(buffer, mode.ordinal());
                    ((List) modeKeys.get(hero.modePersistentData)).add(mode);
                }
            }
        }

        // Opens the battle-record block. It is closed after the extra-map values, before the
        // mercenary column.
        buffer.beginNested();
        for (Lineup lineup : this.defendingLineups) {
        }

        // Written as 32, the value the reader checks at this position.
        buffer.write(32);
        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (GameMode mode : (List<GameMode>) modeKeys.get(hero.modePersistentData)) {
                    // Health column: one int per battle record, hero by hero, in recorded mode
                    // order.
                    CommonUtils.packInt(buffer, hero.modePersistentData.get(mode).health);
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (GameMode mode : (List<GameMode>) modeKeys.get(hero.modePersistentData)) {
                    // Energy column, in the same order as health.
                    CommonUtils.packInt(buffer, hero.modePersistentData.get(mode).energy);
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (GameMode mode : (List<GameMode>) modeKeys.get(hero.modePersistentData)) {
                    // Count run for each battle record's extra map, one per record in the same
                    // walk order.
                    CommonUtils.packInt(buffer, hero.modePersistentData.get(mode).extra.size());
                }
            }
        }

        // Key-order record for the extra maps, so each record's string values follow its keys in
        // the same order.
        Map extraKeys = new HashMap();
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (GameMode mode : (List<GameMode>) modeKeys.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(mode);
                    extraKeys.put(battleData.extra, new ArrayList());
                    for (HeroBattleDataExtraType extraType : battleData.extra.keySet()) {
                        // Extra-map keys for all records go out before any values, matching the
                        // reader's separate key pass.
                        CommonUtils.packInt(buffer, extraType.ordinal());
                        ((List) extraKeys.get(battleData.extra)).add(extraType);
                    }
                }
            }
        }

        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (GameMode mode : (List<GameMode>) modeKeys.get(hero.modePersistentData)) {
                    HeroBattleData battleData = hero.modePersistentData.get(mode);
                    for (HeroBattleDataExtraType extraType : (List<HeroBattleDataExtraType>) extraKeys.get(battleData.extra)) {
                        // Extra-map values are written as strings with packString.
                        CommonUtils.packString(buffer, battleData.extra.get(extraType));
                    }
                }
            }
        }

        // Closes the battle-record block before the mercenary and legendary flag columns.
        buffer.endNested();
        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Mercenary flag column: one boolean per hero.
                CommonUtils.packBoolean(buffer, hero.isMercenary);
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Legendary flag column: one boolean per hero.
                CommonUtils.packBoolean(buffer, hero.isLegendary);
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Skin column: the ordinal of an ItemType value, one per hero.
                CommonUtils.packInt(buffer, hero.skin.ordinal());
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                // Count run for the runes maps, one size per hero.
                CommonUtils.packInt(buffer, hero.runes.size());
            }
        }

        // Key-order record for the runes maps, reused by every rune column and by the bonus
        // passes.
        Map runeKeys = new HashMap();
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                runeKeys.put(hero.runes, new ArrayList());
                for (RuneEquipSlot runeSlot : hero.runes.keySet()) {
                    CommonUtils.packInt(buffer, runeSlot.ordinal());
                    ((List) runeKeys.get(hero.runes)).add(runeSlot);
                }
            }
        }

        // Opens the rune-record block. It is closed by the first of the three trailing endNested
        // calls, after fusion points.
        buffer.beginNested();
        for (Lineup lineup : this.defendingLineups) {
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    // Rune ID column, written with packLong to match the reader's unpackLong.
                    CommonUtils.packLong(buffer, hero.runes.get(runeSlot).iD);
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).type.ordinal());
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    // Rune slot column: the slot stored in the record, written separately from the
                    // map key.
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).slot.ordinal());
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).rarity.ordinal());
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    // Hero-restriction column: one UnitType ordinal per rune.
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).heroRestriction.ordinal());
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    // Rune level column: one plain int per rune.
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).level);
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    // Rune star column: one plain int per rune.
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).stars);
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    // Bonus count run: one size per rune, in hero order and then recorded slot
                    // order.
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).bonuses.size());
                }
            }
        }

        // Key-order record for each rune's bonus map, because a HashMap gives no fixed order
        // between two iterations unless one is recorded.
        Map bonusKeys = new HashMap();
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    RuneData rune = hero.runes.get(runeSlot);
                    bonusKeys.put(rune.bonuses, new ArrayList());
                    for (String key : rune.bonuses.keySet()) {
                        // Bonus keys for all runes are written as strings before any bonus record
                        // column.
                        CommonUtils.packString(buffer, key);
                        ((List) bonusKeys.get(rune.bonuses)).add(key);
                    }
                }
            }
        }

        // Opens the bonus-record block, closed after the sub-level column.
        buffer.beginNested();
        for (Lineup lineup : this.defendingLineups) {
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    RuneData rune = hero.runes.get(runeSlot);
                    for (String key : (List<String>) bonusKeys.get(rune.bonuses)) {
                        // Stat-type column: one string per bonus, in the recorded key order.
                        CommonUtils.packString(buffer, rune.bonuses.get(key).statType);
                    }
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    RuneData rune = hero.runes.get(runeSlot);
                    for (String key : (List<String>) bonusKeys.get(rune.bonuses)) {
                        // Bonus-type column: one ordinal per bonus.
                        CommonUtils.packInt(buffer, rune.bonuses.get(key).bonusType.ordinal());
                    }
                }
            }
        }

        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    RuneData rune = hero.runes.get(runeSlot);
                    for (String key : (List<String>) bonusKeys.get(rune.bonuses)) {
                        // Sub-level column: one plain int per bonus.
                        CommonUtils.packInt(buffer, rune.bonuses.get(key).subLevel);
                    }
                }
            }
        }

        // Closes the bonus block; fusion points follow inside the still-open rune block, where the
        // reader expects them.
        buffer.endNested();
        buffer.write(16);
        for (Lineup lineup : this.defendingLineups) {
            for (HeroData hero : lineup.lineup) {
                for (RuneEquipSlot runeSlot : (List<RuneEquipSlot>) runeKeys.get(hero.runes)) {
                    // Fusion-points column: one plain int per rune.
                    CommonUtils.packInt(buffer, hero.runes.get(runeSlot).fusionPoints);
                }
            }
        }

        // Closes, in order, the rune block, the hero-level block and the outer lineup block,
        // mirroring the reader's three closing calls.
        buffer.endNested();
        buffer.endNested();
        buffer.endNested();
        // The tier follows the closed lineup structure, matching the order in innerRead.
        buffer.write(16);
        CommonUtils.packInt(buffer, this.tier.ordinal());
    }

    /**
     * Writes the row-wise layout that innerReadV1 reads with fullVersion false. Each top-level
     * field is preceded by a 42 marker, and each Lineup serializes itself in turn.
     */
    @Override
    public void writeDataV1(PacketWriter buffer) throws IOException {
        // A leading marker is written even though the decoding constructor consumes the opening
        // itself and calls innerReadV1 with true.
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packLong(buffer, this.defendingUserID.longValue());
        CommonUtils.packInt(buffer, 42);
        // The count comes right after the second marker, where innerReadV1 reads it and bounds it
        // with checkedSize.
        CommonUtils.packInt(buffer, this.defendingLineups.size());

        for (Lineup lineup : this.defendingLineups) {
            // Each lineup writes its whole content in one go, rather than as columns shared with
            // the other lineups.
            lineup.writeDataV1(buffer);
        }

        // A third marker guards the tier, which innerReadV1 reads only after all the lineups.
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packInt(buffer, this.tier.ordinal());
    }

    /**
     * Produces a string of the form "StartColiseumAttackResponse [defendingUserID=0,
     * defendingLineups=[], tier=...]". The lineups are rendered by List.toString, which calls each
     * element's own toString.
     */
    @Override
    public String toString() {
        String ret = "defendingUserID=" + this.defendingUserID;
        ret = ret + ", defendingLineups=" + this.defendingLineups;
        ret = ret + ", tier=" + this.tier;
        return "StartColiseumAttackResponse [" + ret + "]";
    }

    /**
     * Used for every decoded count and map size. It rejects negatives and any size larger than the
     * bytes still available, throwing IOException. For example, 5 with only 3 bytes left fails,
     * while 0 always passes. This keeps a corrupt count from preallocating an oversized list or
     * driving loops that read past the data.
     */
    private static int checkedSize(int size, PacketReader buffer) throws IOException {
        if (size < 0 || size > buffer.available()) {
            throw new IOException("Invalid collection size " + size);
        }
        return size;
    }

    /**
     * Returns the same message name the constructors pass to super, without needing an instance.
     */
    public static String getFullName_Static() {
        return "StartColiseumAttackResponse1";
    }
}
