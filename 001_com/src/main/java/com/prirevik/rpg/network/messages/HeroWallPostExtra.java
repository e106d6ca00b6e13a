/*
 * Carries a hero lineup and chat data as one network message, and converts it to and from a packet
 * stream in two wire layouts. The reading constructor picks the layout from the first payload
 * value: 42 followed by three zero bytes selects the older sequential layout handled by
 * innerReadV1, 43 selects the tagged layout handled by innerRead, and any other value throws. In
 * the tagged layout each field is preceded by a marker that shouldReadNext checks and is wrapped
 * in a nested section. The heroes are stored column by column, with one block per attribute
 * holding that attribute for every hero in list order. writeData and writeDataV1 emit the two
 * layouts and must keep the same field order as their matching readers, and the public heroes and
 * chatData fields are the state that every reader replaces and every writer reads.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * A GruntMessage whose payload is a Lineup and a ChatExtra. When a reader finds a field's section,
 * it assigns a new object to that field instead of filling the existing one, so a reference taken
 * before the read does not see the new data.
 */
public class HeroWallPostExtra extends GruntMessage {

    /** The full name of this message type. */
    private static final String FULL_NAME = "HeroWallPostExtra1";

    /**
     * Starts as an empty Lineup so that writeData, which calls heroes.writeData without a null
     * check, works on a message built with the no-argument constructor. The tagged reader replaces
     * it only when the heroes marker is READ.
     */
    public Lineup heroes = new Lineup();
    /**
     * Starts non-null for the same reason as heroes, because both writers call into chatData
     * directly. innerReadFieldChatData and innerReadV1 replace it only when its section is
     * actually present.
     */
    public ChatExtra chatData = new ChatExtra();

    /**
     * Builds an empty message for sending. The caller assigns heroes and chatData before handing
     * the message to a writer.
     */
    public HeroWallPostExtra() {
        super(FULL_NAME);
    }

    /**
     * Decodes a message after the superclass constructor has taken its own part of the stream. The
     * next value chooses between the two payload layouts. An empty remainder counts as a V1
     * message with default fields, so a payload-free message still parses.
     */
    public HeroWallPostExtra(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // Nothing follows the superclass part, so the fresh empty heroes and chatData are kept and
        // the message is only marked V1.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // The first payload value selects the layout. It is read with reader.read, not with a
        // CommonUtils unpack call.
        int version = reader.read();
        // 42 selects the older layout. The && chain below stops at the first nonzero byte, so on a
        // mismatch fewer than three bytes may be consumed, no fields are read, and heroes and
        // chatData stay at their defaults.
        if (version == 42) {
            // a V1 header is 42 followed by three zero bytes
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                // Passing true tells innerReadV1 that its leading 42 has already been consumed by
                // the header check, so it reads the heroes without looking for one.
                innerReadV1(reader, true);
            }
        } else if (version == 43) {
            // 43 selects the tagged layout. The boolean from innerRead is discarded here, so a
            // STOP marker just ends decoding with whatever fields were filled before it.
            innerRead(reader);
        } else {
            // Every other leading value raises an unchecked RuntimeException rather than an
            // IOException, so a caller that catches only IOException from this constructor will
            // not catch it.
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
    }

    /**
     * Reads the tagged fields in their fixed order, heroes then chatData. && short-circuits, so
     * when the heroes section returns false on a STOP marker, the chat data is never read and
     * false is passed up.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return innerReadFieldHeroes(reader) && innerReadFieldChatData(reader);
    }

    /**
     * Decodes the heroes field of the tagged layout. The Lineup sits in two nested sections, an
     * outer one for the Lineup and an inner one for its lineup list. Inside the list section an
     * element count is followed by one marked block per HeroData attribute, each block holding
     * that attribute for every hero in list order. A block is skipped when the stream is
     * exhausted, which leaves that attribute at its default. Any STOP marker returns false at
     * once.
     */
    protected boolean innerReadFieldHeroes(PacketReader reader) throws IOException {
        // An exhausted stream means the heroes field is absent. The current heroes object is kept
        // and the method returns true.
        if (reader.available() != 0) {
            // Marker in front of the Lineup section. READ means a nested section follows, STOP
            // ends the whole message read, and any other code falls out of the switch without
            // reading anything here.
            final ReadActionCodes nextMarker = shouldReadNext(16, reader);
            switch (nextMarker) {
                case READ:
                    // Opens the Lineup's section. It is closed by the endNested that follows the
                    // switch on the lineup-list marker.
                    reader.beginNested();
                    // The new Lineup replaces the old one before anything is decoded, so nothing
                    // from an earlier value survives a tagged read of this field.
                    heroes = new Lineup();
                    if (reader.available() != 0) {
                        // Marker for the lineup list inside the Lineup. If it is not READ, the new
                        // Lineup keeps whatever its own constructor put in lineup.
                        final ReadActionCodes nextMarker1 = shouldReadNext(16, reader);
                        switch (nextMarker1) {
                            case READ:
                                // Opens the list section. Every column block from here to the
                                // matching endNested belongs to it.
                                reader.beginNested();
                                // Number of heroes, written ahead of all columns. Each per-hero
                                // column block below holds exactly this many entries.
                                int size = CommonUtils.unpackSize(reader);
                                // The list is created with exactly size empty HeroData objects, so
                                // each column loop can fill them by walking the list. With size 0
                                // every column loop reads nothing, but each column's marker is
                                // still consumed while data remains.
                                heroes.lineup = new ArrayList<HeroData>(size);
                                for (int j = 0; j < size; ++j) {
                                    HeroData elem;
                                    elem = new HeroData();
                                    heroes.lineup.add(elem);
                                }
                                // Hero type column. Each entry is a packed int index into
                                // UnitType.valuesCached(), and an index outside 0 to length-1
                                // becomes UnitType.DEFAULT instead of throwing. For example, with
                                // five constants the values 2 and 9 decode to the third constant
                                // and to DEFAULT.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker2;
                                    nextMarker2 = shouldReadNext(16, reader);
                                    switch (nextMarker2) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                int val = CommonUtils.unpackInt(reader);
                                                elem2.type = (val >= 0 && val < (UnitType.valuesCached().length)) ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                            }
                                            break;
                                        // STOP abandons the whole message read. The heroes already
                                        // created stay in the list, filled only with the columns
                                        // read so far.
                                        case STOP: return false;
                                    }
                                }
                                // Rarity column, decoded the same index-with-fallback way as the
                                // type column, with Rarity.DEFAULT as the fallback.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker3;
                                    nextMarker3 = shouldReadNext(16, reader);
                                    switch (nextMarker3) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                int val = CommonUtils.unpackInt(reader);
                                                elem2.rarity = (val >= 0 && val < (Rarity.valuesCached().length)) ? Rarity.valuesCached()[val] : Rarity.DEFAULT;
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Level column, one packed int per hero in list order. It is
                                // assigned as read, with no range check.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker4;
                                    nextMarker4 = shouldReadNext(16, reader);
                                    switch (nextMarker4) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                elem2.level = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Experience column, one packed int per hero, stored in eXP.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker5;
                                    nextMarker5 = shouldReadNext(16, reader);
                                    switch (nextMarker5) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                elem2.eXP = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Stars column, one packed int per hero, read after level and
                                // experience. Reordering these three blocks on one side only would
                                // swap their values silently.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker6;
                                    nextMarker6 = shouldReadNext(16, reader);
                                    switch (nextMarker6) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                elem2.stars = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Skills map column. The block holds all per-hero entry counts
                                // first, then every key for all heroes, then every value for all
                                // heroes, so each part is staged in arrays before the maps are
                                // filled. For example, with two heroes holding 2 and 1 skills, the
                                // reader takes counts [2,1], then three key ints, then three value
                                // ints, and hero 0 receives the first two pairs while hero 1
                                // receives the third.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker7;
                                    nextMarker7 = shouldReadNext(16, reader);
                                    switch (nextMarker7) {
                                        case READ:
                                            {
                                                // counts[k] is the skill count of the k-th hero. The
                                                // later loops index it with their own counters,
                                                // which stay aligned because every loop walks
                                                // heroes.lineup in the same order.
                                                final int counts[] = new int[heroes.lineup.size()];
                                                int i0 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    // Each hero gets a new EnumMap here even when its
                                                    // count is 0, so skills is non-null for every hero
                                                    // once this column is read.
                                                    elem2.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                                    counts[i0++] = CommonUtils.unpackSize(reader);
                                                }
                                                // rel0 holds the decoded keys per hero. Out-of-range
                                                // indices become SkillType.DEFAULT, so two bad
                                                // indices for one hero map to the same key.
                                                final SkillType rel0[][] = new SkillType[heroes.lineup.size()][];
                                                int i1 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    rel0[i1] = new SkillType[size0 = counts[i1]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        int val = CommonUtils.unpackInt(reader);
                                                        rel0[i1][i] = (val >= 0 && val < (SkillType.valuesCached().length)) ? SkillType.valuesCached()[val] : SkillType.DEFAULT;
                                                    }
                                                    ++i1;
                                                }
                                                // rel1 holds the skill values in the same per-hero
                                                // shape as rel0, so rel0[k][i] and rel1[k][i] form
                                                // one pair.
                                                final Integer rel1[][] = new Integer[heroes.lineup.size()][];
                                                int i2 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    rel1[i2] = new Integer[size0 = counts[i2]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        rel1[i2][i] = CommonUtils.unpackInt(reader);
                                                    }
                                                    ++i2;
                                                }
                                                // Pairs the staged keys and values hero by hero. put
                                                // overwrites on a repeated key, so duplicate keys in
                                                // the stream keep the later value and leave a map
                                                // smaller than its count.
                                                int i3 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    for (int i = 0; i < counts[i3]; ++i) {
                                                        elem2.skills.put(rel0[i3][i], rel1[i3][i]);
                                                    }
                                                    ++i3;
                                                }
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Equipment map column. Keys are staged as for skills, with
                                // HeroEquipSlot.ONE as the fallback for out-of-range indices. The
                                // EquippedItemData values are stored in their own nested section
                                // as attribute columns covering every item of every hero.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker8;
                                    nextMarker8 = shouldReadNext(16, reader);
                                    switch (nextMarker8) {
                                        case READ:
                                            {
                                                final int counts[] = new int[heroes.lineup.size()];
                                                int i0 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    elem2.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                                    // All item counts for all heroes come first in this
                                                    // block, before any slot key is read.
                                                    counts[i0++] = CommonUtils.unpackSize(reader);
                                                }
                                                final HeroEquipSlot rel0[][] = new HeroEquipSlot[heroes.lineup.size()][];
                                                int i1 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    rel0[i1] = new HeroEquipSlot[size0 = counts[i1]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        int val = CommonUtils.unpackInt(reader);
                                                        // Slot keys for hero k fill rel0[k] in stream order.
                                                        // A bad index becomes ONE, which can collide with a
                                                        // real ONE key of the same hero.
                                                        rel0[i1][i] = (val >= 0 && val < (HeroEquipSlot.valuesCached().length)) ? HeroEquipSlot.valuesCached()[val] : HeroEquipSlot.ONE;
                                                    }
                                                    ++i1;
                                                }
                                                final EquippedItemData rel1[][] = new EquippedItemData[heroes.lineup.size()][];
                                                // Opens the section for the item values. It is
                                                // opened only after every key has been read, so the
                                                // keys belong to the outer column block and the
                                                // value columns to this nested one.
                                                reader.beginNested();
                                                int i2 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    // Empty item objects are created first, counts[i2]
                                                    // per hero, so each value column below can fill them
                                                    // in place.
                                                    rel1[i2] = new EquippedItemData[size0 = counts[i2]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        EquippedItemData elem;
                                                        elem = new EquippedItemData();
                                                        rel1[i2][i] = elem;
                                                    }
                                                    ++i2;
                                                }
                                                // Item type column. For each hero in list order it
                                                // holds one packed int per item of that hero,
                                                // decoded against ItemType with ItemType.DEFAULT for
                                                // out-of-range values.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker9;
                                                    nextMarker9 = shouldReadNext(16, reader);
                                                    switch (nextMarker9) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                // i3 selects the current hero's item array in rel1.
                                                                // elem2 is not used, and the loop only keeps the
                                                                // per-hero order that the counts were read in.
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final EquippedItemData elem3 : rel1[i3]) {
                                                                        int val = CommonUtils.unpackInt(reader);
                                                                        elem3.type = (val >= 0 && val < (ItemType.valuesCached().length)) ? ItemType.valuesCached()[val] : ItemType.DEFAULT;
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Item stars column, one packed int per item, in the
                                                // same hero-then-item order as the type column.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker10;
                                                    nextMarker10 = shouldReadNext(16, reader);
                                                    switch (nextMarker10) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final EquippedItemData elem3 : rel1[i3]) {
                                                                        elem3.stars = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // totalPoints column, one packed int per item, in
                                                // the same order.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker11;
                                                    nextMarker11 = shouldReadNext(16, reader);
                                                    switch (nextMarker11) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final EquippedItemData elem3 : rel1[i3]) {
                                                                        elem3.totalPoints = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // enchantMaterialPoints column, the last item
                                                // attribute in this section.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker12;
                                                    nextMarker12 = shouldReadNext(16, reader);
                                                    switch (nextMarker12) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final EquippedItemData elem3 : rel1[i3]) {
                                                                        elem3.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Closes the item-values section before pairing, so
                                                // filling the maps below reads nothing from the
                                                // stream.
                                                reader.endNested();
                                                // Pairs rel0[k][i] with rel1[k][i] into the k-th
                                                // hero's items map. A repeated slot keeps only the
                                                // item that comes later.
                                                int i3 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    for (int i = 0; i < counts[i3]; ++i) {
                                                        elem2.items.put(rel0[i3][i], rel1[i3][i]);
                                                    }
                                                    ++i3;
                                                }
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // heroNum column, one packed int per hero.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker13;
                                    nextMarker13 = shouldReadNext(16, reader);
                                    switch (nextMarker13) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                elem2.heroNum = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Per-mode battle data column. Keys decode to GameMode with
                                // GameMode.CAMPAIGN as the fallback. The HeroBattleData values sit
                                // in a nested section whose columns cover every entry of every
                                // hero, and one of those columns is itself a map.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker14;
                                    nextMarker14 = shouldReadNext(16, reader);
                                    switch (nextMarker14) {
                                        case READ:
                                            {
                                                final int counts[] = new int[heroes.lineup.size()];
                                                int i0 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    elem2.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                                    // Entry counts for all heroes are read before any
                                                    // GameMode key, matching the layout of the other map
                                                    // columns.
                                                    counts[i0++] = CommonUtils.unpackSize(reader);
                                                }
                                                final GameMode rel0[][] = new GameMode[heroes.lineup.size()][];
                                                int i1 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    rel0[i1] = new GameMode[size0 = counts[i1]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        int val = CommonUtils.unpackInt(reader);
                                                        rel0[i1][i] = (val >= 0 && val < (GameMode.valuesCached().length)) ? GameMode.valuesCached()[val] : GameMode.CAMPAIGN;
                                                    }
                                                    ++i1;
                                                }
                                                final HeroBattleData rel1[][] = new HeroBattleData[heroes.lineup.size()][];
                                                // Opened after every GameMode key has been consumed,
                                                // and closed again before the maps are filled.
                                                reader.beginNested();
                                                int i2 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    // One empty HeroBattleData per entry, so the value
                                                    // columns below can fill them hero by hero.
                                                    rel1[i2] = new HeroBattleData[size0 = counts[i2]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        HeroBattleData elem;
                                                        elem = new HeroBattleData();
                                                        rel1[i2][i] = elem;
                                                    }
                                                    ++i2;
                                                }
                                                UnitType unusedVariable;
                                                unusedVariable = UnitType.DEFAULT;
                                                // This column's marker is checked with 32, while
                                                // every other column here uses 16.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker16;
                                                    nextMarker16 = shouldReadNext(32, reader);
                                                    switch (nextMarker16) {
                                                        case READ:
                                                            {
                                                                // the unit type values are read but not stored
                                                                int i5 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final HeroBattleData elem3 : rel1[i5]) {
                                                                        // Each entry's int is still unpacked, so the stream
                                                                        // stays positioned at the start of the next column
                                                                        // even though the value is not kept.
                                                                        int val = CommonUtils.unpackInt(reader);
                                                                        readUnitType: {
                                                                            {
                                                                                if (val < 0 || val >= (UnitType.valuesCached().length)) {
                                                                                    unusedVariable = UnitType.DEFAULT;
                                                                                    break readUnitType;
                                                                                }
                                                                                UnitType.valuesCached();
                                                                            }
                                                                        }
                                                                    }
                                                                    ++i5;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Health column, one packed int per battle-data
                                                // entry. It walks heroes in list order and each
                                                // hero's entries in the order their keys were read.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker17;
                                                    nextMarker17 = shouldReadNext(16, reader);
                                                    switch (nextMarker17) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final HeroBattleData elem3 : rel1[i3]) {
                                                                        elem3.health = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Energy column, in the same hero-then-entry order
                                                // as health.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker18;
                                                    nextMarker18 = shouldReadNext(16, reader);
                                                    switch (nextMarker18) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final HeroBattleData elem3 : rel1[i3]) {
                                                                        elem3.energy = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Map column for HeroBattleData.extra. Each
                                                // battle-data object has its own count, so counts,
                                                // key arrays and value arrays go into flat lists
                                                // indexed by one running counter across all heroes,
                                                // and entry n in each list belongs to the n-th
                                                // battle-data object in hero order. For example,
                                                // heroes with 2 and 1 entries whose maps hold 1, 0
                                                // and 3 pairs give counts0 [1,0,3], then four key
                                                // ints, then four strings.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker19;
                                                    nextMarker19 = shouldReadNext(16, reader);
                                                    switch (nextMarker19) {
                                                        case READ:
                                                            {
                                                                final List<Integer> counts0 = new ArrayList<Integer>();
                                                                int i4 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final HeroBattleData elem3 : rel1[i4]) {
                                                                        // A new EnumMap is created for every battle-data
                                                                        // entry, even one with zero pairs.
                                                                        elem3.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                                        counts0.add(CommonUtils.unpackSize(reader));
                                                                    }
                                                                    ++i4;
                                                                }
                                                                final List<HeroBattleDataExtraType[]> rel02 = new ArrayList<HeroBattleDataExtraType[]>();
                                                                int i5 = 0;
                                                                int i6 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final HeroBattleData elem3 : rel1[i5]) {
                                                                        // counts0.get(i6) sizes the key array for the
                                                                        // current battle-data object. i6 counts objects
                                                                        // across all heroes rather than restarting per hero.
                                                                        final HeroBattleDataExtraType keys[] = new HeroBattleDataExtraType[counts0.get(i6)];
                                                                        for (int i = 0; i < keys.length; ++i) {
                                                                            int val = CommonUtils.unpackInt(reader);
                                                                            // Out-of-range key indices fall back to
                                                                            // HeroBattleDataExtraType.DEFAULT, so several bad
                                                                            // keys collapse into one entry when they are put.
                                                                            keys[i] = (val >= 0 && val < (HeroBattleDataExtraType.valuesCached().length)) ? HeroBattleDataExtraType.valuesCached()[val] : HeroBattleDataExtraType.DEFAULT;
                                                                        }
                                                                        rel02.add(keys);
                                                                        ++i6;
                                                                    }
                                                                    ++i5;
                                                                }
                                                                final List<String[]> rel12 = new ArrayList<String[]>();
                                                                int i7 = 0;
                                                                int i8 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final HeroBattleData elem3 : rel1[i7]) {
                                                                        // Values are unpacked as strings in the same flat
                                                                        // order as the keys, so rel12 lines up index for
                                                                        // index with rel02.
                                                                        final String values[] = new String[counts0.get(i8)];
                                                                        for (int i = 0; i < values.length; ++i) {
                                                                            values[i] = CommonUtils.unpackString(reader);
                                                                        }
                                                                        rel12.add(values);
                                                                        ++i8;
                                                                    }
                                                                    ++i7;
                                                                }
                                                                // i9 picks the hero's battle-data array, and i10 is
                                                                // the flat position shared by rel02 and rel12.
                                                                int i9 = 0;
                                                                int i10 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final HeroBattleData elem3 : rel1[i9]) {
                                                                        final HeroBattleDataExtraType keys[] = rel02.get(i10);
                                                                        final String values[] = rel12.get(i10);
                                                                        for (int i = 0; i < keys.length; ++i) {
                                                                            elem3.extra.put(keys[i], values[i]);
                                                                        }
                                                                        ++i10;
                                                                    }
                                                                    ++i9;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Closes the battle-data values section. The
                                                // GameMode maps are filled afterwards without any
                                                // further reading.
                                                reader.endNested();
                                                int i3 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    for (int i = 0; i < counts[i3]; ++i) {
                                                        // Pairs each staged GameMode with its
                                                        // HeroBattleData. A repeated mode keeps the later
                                                        // data.
                                                        elem2.modePersistentData.put(rel0[i3][i], rel1[i3][i]);
                                                    }
                                                    ++i3;
                                                }
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // isMercenary column, one packed boolean per hero.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker20;
                                    nextMarker20 = shouldReadNext(16, reader);
                                    switch (nextMarker20) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                elem2.isMercenary = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // isLegendary column, one packed boolean per hero.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker21;
                                    nextMarker21 = shouldReadNext(16, reader);
                                    switch (nextMarker21) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                elem2.isLegendary = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Skin column, decoded against ItemType, the same enum used for
                                // equipment types, with ItemType.DEFAULT for out-of-range values.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker22;
                                    nextMarker22 = shouldReadNext(16, reader);
                                    switch (nextMarker22) {
                                        case READ:
                                            for (final HeroData elem2 : heroes.lineup) {
                                                int val = CommonUtils.unpackInt(reader);
                                                elem2.skin = (val >= 0 && val < (ItemType.valuesCached().length)) ? ItemType.valuesCached()[val] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Rune map column keyed by RuneEquipSlot. The RuneData values are
                                // read in a nested section as columns for ID, set type, slot,
                                // rarity, hero restriction, level, stars, a bonuses map and fusion
                                // points, each column covering every rune of every hero in order.
                                if (reader.available() != 0) {
                                    final ReadActionCodes nextMarker23;
                                    nextMarker23 = shouldReadNext(16, reader);
                                    switch (nextMarker23) {
                                        case READ:
                                            {
                                                final int counts[] = new int[heroes.lineup.size()];
                                                int i0 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    elem2.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                                    // Rune counts for all heroes are read before any
                                                    // slot key.
                                                    counts[i0++] = CommonUtils.unpackSize(reader);
                                                }
                                                final RuneEquipSlot rel0[][] = new RuneEquipSlot[heroes.lineup.size()][];
                                                int i1 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    rel0[i1] = new RuneEquipSlot[size0 = counts[i1]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        int val = CommonUtils.unpackInt(reader);
                                                        // Slot keys fall back to RuneEquipSlot.DEFAULT when
                                                        // the index is out of range.
                                                        rel0[i1][i] = (val >= 0 && val < (RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[val] : RuneEquipSlot.DEFAULT;
                                                    }
                                                    ++i1;
                                                }
                                                final RuneData rel1[][] = new RuneData[heroes.lineup.size()][];
                                                // Opens the rune-values section after all slot keys
                                                // are consumed. It is closed by the endNested just
                                                // before the runes maps are filled.
                                                reader.beginNested();
                                                int i2 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    int size0;
                                                    rel1[i2] = new RuneData[size0 = counts[i2]];
                                                    for (int i = 0; i < size0; ++i) {
                                                        RuneData elem;
                                                        elem = new RuneData();
                                                        rel1[i2][i] = elem;
                                                    }
                                                    ++i2;
                                                }
                                                // ID column, read with unpackLong. It is the only
                                                // long-valued column in this message.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker24;
                                                    nextMarker24 = shouldReadNext(16, reader);
                                                    switch (nextMarker24) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i3]) {
                                                                        elem3.iD = CommonUtils.unpackLong(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Rune set type column, decoded against RuneSetType
                                                // with RuneSetType.DEFAULT as the fallback.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker25;
                                                    nextMarker25 = shouldReadNext(16, reader);
                                                    switch (nextMarker25) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i3]) {
                                                                        int val = CommonUtils.unpackInt(reader);
                                                                        elem3.type = (val >= 0 && val < (RuneSetType.valuesCached().length)) ? RuneSetType.valuesCached()[val] : RuneSetType.DEFAULT;
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // The rune's slot field comes from its own column,
                                                // separate from the map key decoded above, and
                                                // nothing here compares the two.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker26;
                                                    nextMarker26 = shouldReadNext(16, reader);
                                                    switch (nextMarker26) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i3]) {
                                                                        int val = CommonUtils.unpackInt(reader);
                                                                        elem3.slot = (val >= 0 && val < (RuneEquipSlot.valuesCached().length)) ? RuneEquipSlot.valuesCached()[val] : RuneEquipSlot.DEFAULT;
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Rune rarity column, with the same Rarity fallback
                                                // used for heroes.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker27;
                                                    nextMarker27 = shouldReadNext(16, reader);
                                                    switch (nextMarker27) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i3]) {
                                                                        int val = CommonUtils.unpackInt(reader);
                                                                        elem3.rarity = (val >= 0 && val < (Rarity.valuesCached().length)) ? Rarity.valuesCached()[val] : Rarity.DEFAULT;
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // heroRestriction column, decoded against UnitType
                                                // with UnitType.DEFAULT as the fallback.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker28;
                                                    nextMarker28 = shouldReadNext(16, reader);
                                                    switch (nextMarker28) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i3]) {
                                                                        int val = CommonUtils.unpackInt(reader);
                                                                        elem3.heroRestriction = (val >= 0 && val < (UnitType.valuesCached().length)) ? UnitType.valuesCached()[val] : UnitType.DEFAULT;
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Rune level column, one packed int per rune.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker29;
                                                    nextMarker29 = shouldReadNext(16, reader);
                                                    switch (nextMarker29) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i3]) {
                                                                        elem3.level = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Rune stars column, one packed int per rune.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker30;
                                                    nextMarker30 = shouldReadNext(16, reader);
                                                    switch (nextMarker30) {
                                                        case READ:
                                                            {
                                                                int i3 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i3]) {
                                                                        elem3.stars = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i3;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Bonus map column with String keys. Counts, keys
                                                // and values are flattened across all runes of all
                                                // heroes, and the RuneBonusData values get one more
                                                // nested section with columns for statType,
                                                // bonusType and subLevel.
                                                if (reader.available() != 0) {
                                                    final ReadActionCodes nextMarker31;
                                                    nextMarker31 = shouldReadNext(16, reader);
                                                    switch (nextMarker31) {
                                                        case READ:
                                                            {
                                                                final List<Integer> counts0 = new ArrayList<Integer>();
                                                                int i4 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i4]) {
                                                                        // Each rune gets a new HashMap with initial capacity
                                                                        // 0, even when it has no bonuses. The map grows as
                                                                        // bonuses are put.
                                                                        elem3.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                        counts0.add(CommonUtils.unpackSize(reader));
                                                                    }
                                                                    ++i4;
                                                                }
                                                                final List<String[]> rel02 = new ArrayList<String[]>();
                                                                int i5 = 0;
                                                                int i6 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i5]) {
                                                                        // Keys are unpacked strings, taken in the same flat
                                                                        // rune order as counts0.
                                                                        final String keys[] = new String[counts0.get(i6)];
                                                                        for (int i = 0; i < keys.length; ++i) {
                                                                            keys[i] = CommonUtils.unpackString(reader);
                                                                        }
                                                                        rel02.add(keys);
                                                                        ++i6;
                                                                    }
                                                                    ++i5;
                                                                }
                                                                final List<RuneBonusData[]> rel12 = new ArrayList<RuneBonusData[]>();
                                                                // Opened after every bonus key is read. The three
                                                                // bonus attribute columns below belong to this
                                                                // section.
                                                                reader.beginNested();
                                                                int i7 = 0;
                                                                int i8 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i7]) {
                                                                        // Empty RuneBonusData objects are created per rune,
                                                                        // so the bonus columns can fill them in place.
                                                                        final RuneBonusData values[] = new RuneBonusData[counts0.get(i8)];
                                                                        for (int i = 0; i < values.length; ++i) {
                                                                            RuneBonusData elem4;
                                                                            elem4 = new RuneBonusData();
                                                                            values[i] = elem4;
                                                                        }
                                                                        rel12.add(values);
                                                                        ++i8;
                                                                    }
                                                                    ++i7;
                                                                }
                                                                if (reader.available() != 0) {
                                                                    final ReadActionCodes nextMarker32;
                                                                    nextMarker32 = shouldReadNext(16, reader);
                                                                    switch (nextMarker32) {
                                                                        case READ:
                                                                            {
                                                                                // rel12 is already flat in hero-then-rune order, so
                                                                                // the bonus columns walk it directly instead of
                                                                                // going through the heroes.
                                                                                for (final RuneBonusData[] values : rel12) {
                                                                                    for (final RuneBonusData elem4 : values) {
                                                                                        elem4.statType = CommonUtils.unpackString(reader);
                                                                                    }
                                                                                }
                                                                            }
                                                                            break;
                                                                        case STOP: return false;
                                                                    }
                                                                }
                                                                // bonusType column, decoded against RuneBonusType
                                                                // with RuneBonusType.DEFAULT as the fallback.
                                                                if (reader.available() != 0) {
                                                                    switch (shouldReadNext(16, reader)) {
                                                                        case READ:
                                                                            for (final RuneBonusData[] values : rel12) {
                                                                                for (final RuneBonusData elem4 : values) {
                                                                                    int val = CommonUtils.unpackInt(reader);
                                                                                    elem4.bonusType = (val >= 0 && val < (RuneBonusType.valuesCached().length)) ? RuneBonusType.valuesCached()[val] : RuneBonusType.DEFAULT;
                                                                                }
                                                                            }
                                                                            break;
                                                                        case STOP: return false;
                                                                    }
                                                                }
                                                                // subLevel column, one packed int per bonus.
                                                                if (reader.available() != 0) {
                                                                    switch (shouldReadNext(16, reader)) {
                                                                        case READ:
                                                                            for (final RuneBonusData[] values : rel12) {
                                                                                for (final RuneBonusData elem4 : values) {
                                                                                    elem4.subLevel = CommonUtils.unpackInt(reader);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case STOP: return false;
                                                                    }
                                                                }
                                                                // Closes the bonus-values section, so the pairing
                                                                // below reads no stream data.
                                                                reader.endNested();
                                                                int i9 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i9]) {
                                                                        // remove(0) takes the arrays in the order they were
                                                                        // added, which is the same hero-then-rune order as
                                                                        // this loop. Each rune therefore gets its own keys
                                                                        // and values, and both lists end empty.
                                                                        final String keys[] = rel02.remove(0);
                                                                        final RuneBonusData values[] = rel12.remove(0);
                                                                        for (int i = 0; i < keys.length; ++i) {
                                                                            // A repeated bonus key within one rune keeps the
                                                                            // later RuneBonusData.
                                                                            elem3.bonuses.put(keys[i], values[i]);
                                                                        }
                                                                    }
                                                                    ++i9;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // fusionPoints column, read after the bonus section
                                                // has been closed but still inside the rune-values
                                                // section.
                                                if (reader.available() != 0) {
                                                    switch (shouldReadNext(16, reader)) {
                                                        case READ:
                                                            {
                                                                int i11 = 0;
                                                                for (final HeroData elem2 : heroes.lineup) {
                                                                    for (final RuneData elem3 : rel1[i11]) {
                                                                        elem3.fusionPoints = CommonUtils.unpackInt(reader);
                                                                    }
                                                                    ++i11;
                                                                }
                                                            }
                                                            break;
                                                        case STOP: return false;
                                                    }
                                                }
                                                // Closes the rune-values section opened before the
                                                // rune objects were created.
                                                reader.endNested();
                                                int i10 = 0;
                                                for (final HeroData elem2 : heroes.lineup) {
                                                    for (int i = 0; i < counts[i10]; ++i) {
                                                        // Fills each hero's runes map from the staged slots
                                                        // and rune objects. A repeated slot keeps the later
                                                        // rune.
                                                        elem2.runes.put(rel0[i10][i], rel1[i10][i]);
                                                    }
                                                    ++i10;
                                                }
                                            }
                                            break;
                                        case STOP: return false;
                                    }
                                }
                                // Closes the lineup list section opened after the list marker.
                                reader.endNested();
                            break;
                            case STOP: return false;
                        }
                    }
                    // Closes the Lineup section opened at the start of the outer READ branch.
                    reader.endNested();
                    break;
                case STOP: return false;
            }
        }
        // Reached when the field was absent, fully read, or its marker was neither READ nor STOP.
        return true;
    }

    /**
     * Reads the chatData field of the tagged layout. On READ, a new ChatExtra fills itself from a
     * nested section through its own innerRead, and a false from that call is passed up and stops
     * the message read. A missing field keeps the current chatData.
     */
    protected boolean innerReadFieldChatData(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    reader.beginNested();
                    chatData = new ChatExtra();
                    // When ChatExtra.innerRead returns false, the method returns before endNested
                    // is reached.
                    if (!chatData.innerRead(reader)) {
                        return false;
                    }
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                // Markers other than READ and STOP leave chatData unchanged and still return true.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads the older sequential layout, in which each field is introduced by a packed int 42
     * instead of a marker and section. With first true the caller has already consumed the header,
     * so the heroes are read unconditionally. Otherwise one packed int is read, and the method
     * goes on only if that int is 42.
     */
    public void innerReadV1(PacketReader reader, boolean first) throws IOException {
        // When first is false and the stream is empty or the int is not 42, nothing more is read
        // and both fields keep their values. A non-42 int is still consumed.
        if (first || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            // The Lineup is replaced before its data is read, so old hero data never mixes with
            // new.
            heroes = new Lineup();
            heroes.innerReadV1(reader, false);
            // The chat data is optional. It is read only if a packed 42 follows the heroes;
            // otherwise that int is consumed and chatData keeps its previous value.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                chatData = new ChatExtra();
                chatData.innerReadV1(reader, false);
            }
        }
    }

    /**
     * Writes the tagged layout. For each field it writes the value 16 that innerRead checks
     * through shouldReadNext(16, reader), then the field's own data inside a nested section. The
     * order, heroes then chatData, must match innerRead.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        // Each beginNested here pairs with the beginNested that innerReadFieldHeroes and
        // innerReadFieldChatData call after their marker.
        writer.beginNested();
        heroes.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        chatData.writeData(writer);
        writer.endNested();
    }

    /**
     * Writes the older layout, with a packed 42 before the heroes and another before the chat
     * data. innerReadV1 with first false consumes both 42 values. The reading constructor instead
     * expects a raw 42 with three zero bytes, then calls innerReadV1 with first true.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        heroes.writeDataV1(writer);
        // Without this second 42, innerReadV1 would not read the chat data, because it reads
        // chatData only after a packed 42.
        CommonUtils.packInt(writer, 42);
        chatData.writeDataV1(writer);
    }

    /**
     * Joins both fields' own toString output. String concatenation prints a field that was set to
     * null as null.
     */
    @Override
    public String toString() {
        return "HeroWallPostExtra [heroes=" + heroes + ", chatData=" + chatData + "]";
    }

    /**
     * Gives code without an instance the message name, the same constant that both constructors
     * pass to the superclass.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
