/*
 * Encodes and decodes a message that holds a game mode, a difficulty number, a list of raid
 * outcomes and a time value, using two wire layouts. The reader constructor checks the first byte.
 * A '*' followed by three zero bytes selects the marker-separated V1 layout, which innerReadV1
 * reads. A '+' selects the tagged columnar layout, which innerRead and innerReadFieldOutcomes
 * read. In the columnar layout each nested list is sent as a column of sizes, then one column per
 * field, flattened across all parents in outcome, drop, rune order; writeData emits exactly that
 * sequence. writeDataV1 writes the V1 layout and delegates each outcome to
 * RaidOutcome.writeDataV1. Decoding fills the public fields in place, so any field the stream
 * leaves out keeps its starting value.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The public fields are the whole payload, and the four codec methods read and write them
 * directly. Adding, removing or reordering a field therefore means changing innerRead,
 * innerReadFieldOutcomes, innerReadV1, writeData and writeDataV1 together, in the same order.
 */
public class DifficultyModeRaidResults extends com.prirevik.grunt.translate.GruntMessage {

    /**
     * This name is passed to the superclass by both constructors and returned by
     * getFullName_Static. A decoded instance and a newly built one therefore report the same name.
     */
    private static final String FULL_NAME = "DifficultyModeRaidResults1";
    
    /**
     * This is the starting value, and also the fallback both decoders use when a received ordinal
     * lies outside GameMode.valuesCached(). Both write methods call ordinal() on it, so it must
     * not be null when a message is written.
     */
    public GameMode gameMode = GameMode.CAMPAIGN;
    /**
     * The value is boxed, and packInt unboxes it when writing, so a null here throws
     * NullPointerException on write. It stays 0 when the stream ends or stops before this field.
     */
    public java.lang.Integer modeDifficulty = 0;
    /**
     * Starts as an empty list so that size() and the column loops in writeData work on a new
     * message. Decoding assigns a new list instead of filling this one, so a reference to the old
     * list does not see decoded outcomes.
     */
    public java.util.List<RaidOutcome> outcomes = new java.util.ArrayList<RaidOutcome>(0);
    /**
     * Boxed like modeDifficulty and carried with the long codec in both layouts. It defaults to 0
     * and must not be null when written.
     */
    public java.lang.Long raidTime = (long) 0;
    
    /**
     * Builds a message with every field at its starting value, ready to be filled by the caller
     * and written; nothing is read here.
     */
    public DifficultyModeRaidResults() {
        super(FULL_NAME);
    }
    
    /**
     * Decodes a message from the reader. An empty reader yields a V1 message with default fields.
     * Otherwise the first byte chooses the layout. After '*', the next three bytes must all be
     * zero; if any is not, the constructor returns at once with every field still at its default
     * and without calling setVersion. An unknown first byte throws instead of falling back to
     * defaults.
     */
    public DifficultyModeRaidResults(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // With no bytes at all, the message counts as V1 with every field at its starting value,
        // so an empty payload is accepted.
        if (reader.available() == 0) {
            setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
            return;
        }
        // The value from read() is compared against the char codes '*' (42) and '+' (43).
        int firstChar = reader.read();
        if (firstChar == '*') {
            // The three bytes after '*' are read one at a time, so the constructor gives up at the
            // first non-zero byte. That leaves the fields at their defaults instead of throwing.
            firstChar = reader.read();
            if (firstChar != 0) {
                return;
            }
            firstChar = reader.read();
            if (firstChar != 0) {
                return;
            }
            firstChar = reader.read();
            if (firstChar != 0) {
                return;
            }
            // The start marker has already been consumed here, so hasStartMarker=true tells
            // innerReadV1 not to look for it again. Passing false would make innerReadV1 unpack
            // one more value from the payload and return early unless it equals 42.
            setVersion(com.prirevik.grunt.translate.ProtocolVersion.V1);
            innerReadV1(reader, true);
        } else if (firstChar == '+') {
            // The boolean from innerRead is false when a STOP code cut reading short, and it is
            // ignored here. A message stopped partway still constructs, with the fields read
            // before the stop.
            innerRead(reader);
        } else {
            // Unknown initial marker
            throw new RuntimeException("Incompatable grunt version '" + firstChar + "'");
        }
    }
    
    /**
     * Reads the top-level fields in a fixed order: gameMode, modeDifficulty, the outcomes block,
     * raidTime. Before each field it checks that bytes remain, then calls shouldReadNext with 4 <<
     * 2, which is 16, the same value writeData writes before every field. READ decodes the value.
     * STOP returns false at once. Any other code leaves the field as it is and moves on. Running
     * out of bytes skips the remaining fields, and the method still returns true.
     */
    protected boolean innerRead(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            final ReadActionCodes code = shouldReadNext(4 << 2, reader);
            // code - 1: 0 means a value follows, 2 means stop reading
            switch (code) {
                case READ:
                    // Enums travel as ordinals. An ordinal that is negative, or not below
                    // valuesCached().length, falls back to CAMPAIGN instead of throwing. For
                    // example, with five GameMode constants, an ordinal of 5 or of -1 gives
                    // CAMPAIGN.
                    final int gameModeOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                    gameMode = gameModeOrdinal >= 0 && gameModeOrdinal < GameMode.valuesCached().length ? GameMode.valuesCached()[gameModeOrdinal] : GameMode.CAMPAIGN;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            final ReadActionCodes code = shouldReadNext(4 << 2, reader);
            switch (code) {
                case READ:
                    modeDifficulty = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // The outcomes block is decoded in its own method. A false result means a STOP code was
        // met inside it; returning at once leaves raidTime at its current value.
        if (!innerReadFieldOutcomes(reader)) {
            return false;
        }
        if (reader.available() != 0) {
            final ReadActionCodes code = shouldReadNext(4 << 2, reader);
            switch (code) {
                case READ:
                    // raidTime comes last in the stream, so it is reached only after the whole
                    // outcomes block, with all its nested sections, has been consumed.
                    raidTime = com.prirevik.common.util.CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }
    
    /**
     * Decodes the outcomes list in columnar form. One READ tag opens a nested section that holds
     * the list size, then one tagged column per RaidOutcome field: expEarned, goldEarned, the loot
     * section, then the memoryChanges section. Elements are first created with their no-argument
     * constructors. Each column then fills one field in every element, in list order, so element
     * count and order must match what writeData produced. Returns false on any STOP code and true
     * otherwise, including when bytes run out early.
     */
    protected boolean innerReadFieldOutcomes(com.prirevik.grunt.translate.io.PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            final ReadActionCodes code = shouldReadNext(4 << 2, reader);
            switch (code) {
                case READ:
                    // Pairs with writer.beginNested right after the outcomes tag in writeData; the
                    // matching reader.endNested closes this case.
                    reader.beginNested();
                    // unpackSize gives the element count. A count of zero yields an empty list,
                    // and every column loop below then reads nothing. A negative count makes the
                    // ArrayList constructor throw IllegalArgumentException.
                    int listSizeoutcomes = com.prirevik.common.util.CommonUtils.unpackSize(reader);
                    outcomes = new java.util.ArrayList<RaidOutcome>(listSizeoutcomes);
                    // Placeholders are created before any field is read, because each following
                    // column fills one field across all elements at once; without them there is
                    // nothing to assign into.
                    for (int i = 0; i < listSizeoutcomes; i++) {
                        RaidOutcome item = new RaidOutcome();
                        outcomes.add(item);
                    }
                    // Every outcome field has its own tag, so the sender can stop after any
                    // column. A STOP at this point leaves goldEarned, loot and memoryChanges
                    // unread.
                    if (reader.available() != 0) {
                        final ReadActionCodes code4 = shouldReadNext(4 << 2, reader);
                        switch (code4) {
                            case READ:
                                // The expEarned column holds one int per outcome, in list order.
                                // With three outcomes the stream carries exactly three ints here
                                // before the goldEarned tag.
                                for (RaidOutcome i : outcomes) {
                                    i.expEarned = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes code5 = shouldReadNext(4 << 2, reader);
                        switch (code5) {
                            case READ:
                                for (RaidOutcome i : outcomes) {
                                    i.goldEarned = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes code6 = shouldReadNext(4 << 2, reader);
                        switch (code6) {
                            case READ:
                                // The loot section opens its own nested level. It holds one size
                                // per outcome, then each drop field as a column across every drop
                                // of every outcome.
                                reader.beginNested();
                                // Loot sizes are read in outcome order. For example, two outcomes
                                // with 1 and 2 drops give sizes [1, 2]. Each later loot column
                                // then carries 3 values, ordered outcome0.drop0, outcome1.drop0,
                                // outcome1.drop1.
                                for (RaidOutcome j : outcomes) {
                                    int listSizeloot = com.prirevik.common.util.CommonUtils.unpackSize(reader);
                                    // The loot list is replaced for each outcome. A size of 0
                                    // gives an empty list, which the later loot columns skip for
                                    // that outcome.
                                    j.loot = new java.util.ArrayList<RewardDrop>(listSizeloot);
                                    for (int i = 0; i < listSizeloot; i++) {
                                        RewardDrop item = new RewardDrop();
                                        j.loot.add(item);
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code7 = shouldReadNext(4 << 2, reader);
                                    switch (code7) {
                                        case READ:
                                            for (RaidOutcome j : outcomes) {
                                                // The loops run outcome first, then drop, the same
                                                // order as writeData's itemType loop; any other
                                                // order would assign values to the wrong drops.
                                                for (RewardDrop i : j.loot) {
                                                    final int itemTypeOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                    // An out-of-range ordinal becomes ItemType.DEFAULT.
                                                    // The same clamp to each enum's DEFAULT applies to
                                                    // resourceType, rune type, slot, rarity,
                                                    // heroRestriction and bonusType.
                                                    i.itemType = itemTypeOrdinal >= 0 && itemTypeOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[itemTypeOrdinal] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code8 = shouldReadNext(4 << 2, reader);
                                    switch (code8) {
                                        case READ:
                                            for (RaidOutcome j : outcomes) {
                                                for (RewardDrop i : j.loot) {
                                                    final int resourceTypeOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                    i.resourceType = resourceTypeOrdinal >= 0 && resourceTypeOrdinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[resourceTypeOrdinal] : ResourceType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code9 = shouldReadNext(4 << 2, reader);
                                    switch (code9) {
                                        case READ:
                                            for (RaidOutcome k : outcomes) {
                                                for (RewardDrop i : k.loot) {
                                                    i.quantity = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code10 = shouldReadNext(4 << 2, reader);
                                    switch (code10) {
                                        case READ:
                                            for (RaidOutcome k : outcomes) {
                                                for (RewardDrop i : k.loot) {
                                                    // Booleans use their own codec, matching packBoolean
                                                    // in writeData.
                                                    i.wasHeroDrop = com.prirevik.common.util.CommonUtils.unpackBoolean(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code11 = shouldReadNext(4 << 2, reader);
                                    switch (code11) {
                                        case READ:
                                            // Runes are a third nesting level. There is one size
                                            // per drop, taken across all drops of all outcomes in
                                            // order, then the rune columns, flattened the same
                                            // way. For example, drops with 2, 0 and 1 runes give
                                            // sizes [2, 0, 1] and 3 values in each rune column.
                                            reader.beginNested();
                                            for (RaidOutcome k : outcomes) {
                                                for (RewardDrop j : k.loot) {
                                                    int listSizerune = com.prirevik.common.util.CommonUtils.unpackSize(reader);
                                                    j.rune = new java.util.ArrayList<RuneData>(listSizerune);
                                                    for (int i = 0; i < listSizerune; i++) {
                                                        RuneData item = new RuneData();
                                                        j.rune.add(item);
                                                    }
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code12 = shouldReadNext(4 << 2, reader);
                                                switch (code12) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData i : k.rune) {
                                                                    // Rune IDs are longs, matching packLong on the write
                                                                    // side; the other numeric rune fields here are ints.
                                                                    i.iD = com.prirevik.common.util.CommonUtils.unpackLong(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code13 = shouldReadNext(4 << 2, reader);
                                                switch (code13) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    final int typeOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                    j.type = typeOrdinal >= 0 && typeOrdinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[typeOrdinal] : RuneSetType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code14 = shouldReadNext(4 << 2, reader);
                                                switch (code14) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    final int slotOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                    j.slot = slotOrdinal >= 0 && slotOrdinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[slotOrdinal] : RuneEquipSlot.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code15 = shouldReadNext(4 << 2, reader);
                                                switch (code15) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    final int rarityOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                    j.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[rarityOrdinal] : Rarity.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code16 = shouldReadNext(4 << 2, reader);
                                                switch (code16) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    final int heroRestrictionOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                    j.heroRestriction = heroRestrictionOrdinal >= 0 && heroRestrictionOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[heroRestrictionOrdinal] : UnitType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code17 = shouldReadNext(4 << 2, reader);
                                                switch (code17) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    j.level = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code18 = shouldReadNext(4 << 2, reader);
                                                switch (code18) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    j.stars = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code19 = shouldReadNext(4 << 2, reader);
                                                switch (code19) {
                                                    case READ:
                                                        // The bonuses map comes in three passes. First comes
                                                        // one size per rune, then all keys, then, inside a
                                                        // further nested level, the value columns statType,
                                                        // bonusType and subLevel. The sizes are kept in this
                                                        // list so the later passes know how many keys and
                                                        // values belong to each rune.
                                                        List<Integer> mapSizeslootruneValuebonuses = new ArrayList<Integer>();
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    // Each rune gets a fresh empty map before its size
                                                                    // is read, so the finished map holds only decoded
                                                                    // entries.
                                                                    j.bonuses = new java.util.HashMap<String, RuneBonusData>(0);
                                                                    int mapSizebonuses = com.prirevik.common.util.CommonUtils.unpackSize(reader);
                                                                    mapSizeslootruneValuebonuses.add(mapSizebonuses);
                                                                }
                                                            }
                                                        }
                                                        List<List<String>> mapKeysslootruneValuebonuses = new ArrayList<List<String>>();
                                                        // This index into the size list advances once per
                                                        // rune, in the same outcome, drop, rune order used
                                                        // when the sizes were read, which pairs each rune
                                                        // with its own size. A rune with size 0 still gets
                                                        // an empty key list and still advances the index.
                                                        int counterslootruneValuebonuses = 0;
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    mapKeysslootruneValuebonuses.add(new java.util.ArrayList<String>());
                                                                    int mapSizebonuses = mapSizeslootruneValuebonuses.get(counterslootruneValuebonuses);
                                                                    for (int i = 0; i < mapSizebonuses; i++) {
                                                                        // Keys come as one flat run. With sizes [2, 1], the
                                                                        // stream holds three strings: the first two belong
                                                                        // to the first rune and the third to the second.
                                                                        String key = com.prirevik.common.util.CommonUtils.unpackString(reader);
                                                                        mapKeysslootruneValuebonuses.get(counterslootruneValuebonuses).add(key);
                                                                    }
                                                                    counterslootruneValuebonuses += 1;
                                                                }
                                                            }
                                                        }
                                                        // Value objects are created before their fields are
                                                        // read, one list per rune sized from the stored
                                                        // counts, because each value column below fills one
                                                        // field for all of them.
                                                        List<List<RuneBonusData>> mapValuesslootruneValuebonuses = new ArrayList<List<RuneBonusData>>();
                                                        // Pairs with the writer's beginNested just after the
                                                        // keys and before the statType tag. The key strings
                                                        // therefore sit outside this level and the value
                                                        // columns inside it.
                                                        reader.beginNested();
                                                        int counterslootruneValuebonuses1 = 0;
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    mapValuesslootruneValuebonuses.add(new java.util.ArrayList<RuneBonusData>());
                                                                    int mapSizebonuses1 = mapSizeslootruneValuebonuses.get(counterslootruneValuebonuses1);
                                                                    for (int i = 0; i < mapSizebonuses1; i++) {
                                                                        RuneBonusData item = new RuneBonusData();
                                                                        mapValuesslootruneValuebonuses.get(counterslootruneValuebonuses1).add(item);
                                                                    }
                                                                    counterslootruneValuebonuses1 += 1;
                                                                }
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes code20 = shouldReadNext(4 << 2, reader);
                                                            switch (code20) {
                                                                case READ:
                                                                    // Each value column restarts its own per-rune
                                                                    // counter at 0. Index n then always means the n-th
                                                                    // rune in traversal order, the same index used for
                                                                    // that rune's size and keys.
                                                                    int currentslootruneValuebonusesstatType = 0;
                                                                    for (RaidOutcome l : outcomes) {
                                                                        for (RewardDrop k : l.loot) {
                                                                            for (RuneData j : k.rune) {
                                                                                for (RuneBonusData i : mapValuesslootruneValuebonuses.get(currentslootruneValuebonusesstatType)) {
                                                                                    i.statType = com.prirevik.common.util.CommonUtils.unpackString(reader);
                                                                                }
                                                                                currentslootruneValuebonusesstatType += 1;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes code21 = shouldReadNext(4 << 2, reader);
                                                            switch (code21) {
                                                                case READ:
                                                                    int currentslootruneValuebonusesbonusType = 0;
                                                                    for (RaidOutcome l : outcomes) {
                                                                        for (RewardDrop k : l.loot) {
                                                                            for (RuneData j : k.rune) {
                                                                                for (RuneBonusData i : mapValuesslootruneValuebonuses.get(currentslootruneValuebonusesbonusType)) {
                                                                                    // Values are visited rune by rune in the order their
                                                                                    // keys were read, so the n-th bonusType belongs to
                                                                                    // the n-th key of that rune.
                                                                                    final int bonusTypeOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                                    i.bonusType = bonusTypeOrdinal >= 0 && bonusTypeOrdinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[bonusTypeOrdinal] : RuneBonusType.DEFAULT;
                                                                                }
                                                                                currentslootruneValuebonusesbonusType += 1;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            final ReadActionCodes code22 = shouldReadNext(4 << 2, reader);
                                                            switch (code22) {
                                                                case READ:
                                                                    int currentslootruneValuebonusessubLevel = 0;
                                                                    for (RaidOutcome l : outcomes) {
                                                                        for (RewardDrop k : l.loot) {
                                                                            for (RuneData j : k.rune) {
                                                                                for (RuneBonusData i : mapValuesslootruneValuebonuses.get(currentslootruneValuebonusessubLevel)) {
                                                                                    i.subLevel = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                                }
                                                                                currentslootruneValuebonusessubLevel += 1;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the value level opened before statType. It
                                                        // must run before fusionPoints is read, matching the
                                                        // writer's endNested at the same point.
                                                        reader.endNested();
                                                        // Builds each rune's map by pairing the i-th key
                                                        // with the i-th value of that rune; keys [a, b] and
                                                        // values [v0, v1] give {a=v0, b=v1}. If a key
                                                        // repeats, HashMap.put keeps only the later value,
                                                        // so the map can end up smaller than the sent size.
                                                        // Assembly runs even when some value columns were
                                                        // missing because the stream ended; those values
                                                        // keep their constructor defaults.
                                                        int currentslootruneValuebonusesstatTypebonusTypesubLevel = 0;
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    List<String> currentKeysslootruneValuebonuses = mapKeysslootruneValuebonuses.get(currentslootruneValuebonusesstatTypebonusTypesubLevel);
                                                                    List<RuneBonusData> currentValuesslootruneValuebonuses = mapValuesslootruneValuebonuses.get(currentslootruneValuebonusesstatTypebonusTypesubLevel);
                                                                    int currentSizeslootruneValuebonuses = mapSizeslootruneValuebonuses.get(currentslootruneValuebonusesstatTypebonusTypesubLevel);
                                                                    for (int i = 0; i < currentSizeslootruneValuebonuses; i++) {
                                                                        j.bonuses.put(currentKeysslootruneValuebonuses.get(i), currentValuesslootruneValuebonuses.get(i));
                                                                    }
                                                                    currentslootruneValuebonusesstatTypebonusTypesubLevel += 1;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                final ReadActionCodes code23 = shouldReadNext(4 << 2, reader);
                                                switch (code23) {
                                                    case READ:
                                                        for (RaidOutcome l : outcomes) {
                                                            for (RewardDrop k : l.loot) {
                                                                for (RuneData j : k.rune) {
                                                                    // fusionPoints is read after the bonus level closes,
                                                                    // because the writer places it at the rune level
                                                                    // rather than inside the bonus value level.
                                                                    j.fusionPoints = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the rune level opened after the rune tag.
                                            // tier is read after it because writeData writes tier
                                            // after its matching endNested.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code24 = shouldReadNext(4 << 2, reader);
                                    switch (code24) {
                                        case READ:
                                            for (RaidOutcome k : outcomes) {
                                                for (RewardDrop i : k.loot) {
                                                    // tier is a drop field, so it uses the two-level
                                                    // outcome, drop loop rather than the rune loops.
                                                    i.tier = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the loot level; memoryChanges follow at the outcome
                                // level.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        final ReadActionCodes code25 = shouldReadNext(4 << 2, reader);
                        switch (code25) {
                            case READ:
                                // memoryChanges have their own nesting level with the same shape
                                // as loot: one size per outcome, then itemType, startingMemory and
                                // endingMemory as columns across all changes of all outcomes.
                                reader.beginNested();
                                for (RaidOutcome j : outcomes) {
                                    int listSizememoryChanges = com.prirevik.common.util.CommonUtils.unpackSize(reader);
                                    // Like loot, each outcome's list is replaced with one sized
                                    // from the stream and filled with default-constructed entries
                                    // before any column is read.
                                    j.memoryChanges = new java.util.ArrayList<UserLootMemoryChange>(listSizememoryChanges);
                                    for (int i = 0; i < listSizememoryChanges; i++) {
                                        UserLootMemoryChange item = new UserLootMemoryChange();
                                        j.memoryChanges.add(item);
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code26 = shouldReadNext(4 << 2, reader);
                                    switch (code26) {
                                        case READ:
                                            for (RaidOutcome j : outcomes) {
                                                for (UserLootMemoryChange i : j.memoryChanges) {
                                                    final int itemTypeOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
                                                    i.itemType = itemTypeOrdinal >= 0 && itemTypeOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[itemTypeOrdinal] : ItemType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code27 = shouldReadNext(4 << 2, reader);
                                    switch (code27) {
                                        case READ:
                                            for (RaidOutcome j : outcomes) {
                                                for (UserLootMemoryChange i : j.memoryChanges) {
                                                    // Memory values use the float codec, matching
                                                    // packFloat in writeData.
                                                    i.startingMemory = com.prirevik.common.util.CommonUtils.unpackFloat(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    final ReadActionCodes code28 = shouldReadNext(4 << 2, reader);
                                    switch (code28) {
                                        case READ:
                                            for (RaidOutcome j : outcomes) {
                                                for (UserLootMemoryChange i : j.memoryChanges) {
                                                    i.endingMemory = com.prirevik.common.util.CommonUtils.unpackFloat(reader);
                                                }
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the outcome level opened after the outcomes tag, leaving the reader
                    // at the top level for raidTime.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // true means the outcomes block ended without a STOP code, including when bytes ran out
        // partway.
        return true;
    }

	/**
	 * Reads the V1 layout, where every field after gameMode is preceded by a 42 marker, the char
	 * code of '*'. When hasStartMarker is false, the leading 42 is read here; otherwise the caller
	 * has already consumed it. An exhausted reader, or a marker other than 42, ends reading
	 * quietly and leaves the remaining fields at their current values, so a short or mismatched V1
	 * payload raises no error.
	 */
	public void innerReadV1(com.prirevik.grunt.translate.io.PacketReader reader, boolean hasStartMarker) throws IOException {
        if (!hasStartMarker) {
            if (reader.available() == 0) {
                return;
            }
            // Here the start marker is unpacked as an int, whereas the constructor reads '*' byte
            // by byte; both compare against 42.
            int firstChar = com.prirevik.common.util.CommonUtils.unpackInt(reader);
            if (firstChar != 42) {
                return;
            }
        }
        // gameMode follows the start marker directly, with no marker of its own, matching
        // writeDataV1, which writes 42 and then the ordinal.
        final int gameModeOrdinal = com.prirevik.common.util.CommonUtils.unpackInt(reader);
        gameMode = gameModeOrdinal >= 0 && gameModeOrdinal < GameMode.valuesCached().length ? GameMode.valuesCached()[gameModeOrdinal] : GameMode.CAMPAIGN;
        if (reader.available() == 0) {
            return;
        }
        int marker;
        marker = com.prirevik.common.util.CommonUtils.unpackInt(reader);
        if (marker != '*') {
            return;
        }
        modeDifficulty = com.prirevik.common.util.CommonUtils.unpackInt(reader);
        if (reader.available() == 0) {
            return;
        }
        marker = com.prirevik.common.util.CommonUtils.unpackInt(reader);
        if (marker != '*') {
            return;
        }
        // No availability check comes before the size: once the marker matched, the size and every
        // outcome are expected to follow.
        int listSizeoutcomes = com.prirevik.common.util.CommonUtils.unpackSize(reader);
        outcomes = new java.util.ArrayList<RaidOutcome>(listSizeoutcomes);
        for (int i = 0; i < listSizeoutcomes; i++) {
            RaidOutcome item = new RaidOutcome();
            // Each outcome is decoded by RaidOutcome.innerReadV1 with hasStartMarker=false and is
            // added to the list whatever that call reads. Outcomes here are not columnar but
            // follow one another, each complete before the next.
            item.innerReadV1(reader, false);
            outcomes.add(item);
        }
        if (reader.available() == 0) {
            return;
        }
        marker = com.prirevik.common.util.CommonUtils.unpackInt(reader);
        if (marker != '*') {
            return;
        }
        // raidTime is the last V1 field; nothing after it is read.
        raidTime = com.prirevik.common.util.CommonUtils.unpackLong(reader);
    }

	/**
	 * Writes the columnar layout that innerRead reads. Every field is preceded by 4 << 2, which is
	 * 16. Nested lists go out as a column of sizes, then one column per field, flattened in
	 * outcome, drop, rune order. The sequence of tags and of beginNested and endNested calls must
	 * match the reader exactly; moving or dropping one shifts every value after it. gameMode,
	 * every enum field in the outcomes, modeDifficulty, raidTime and each nested list must be
	 * non-null, since ordinal(), unboxing and size() are called on them.
	 */
	@Override
	public void writeData(com.prirevik.grunt.translate.io.PacketWriter writer) throws IOException {
        // Field gameMode
        writer.write(4 << 2);
        com.prirevik.common.util.CommonUtils.packInt(writer, gameMode.ordinal());
        // Field modeDifficulty
        writer.write(4 << 2);
        com.prirevik.common.util.CommonUtils.packInt(writer, modeDifficulty);
        // Field outcomes
        writer.write(4 << 2);
        // Opens the outcome level. The size and all outcome columns, including the nested loot and
        // memoryChanges sections, stay inside it until the endNested just before raidTime.
        writer.beginNested();
        // The count goes out through packInt, and innerReadFieldOutcomes reads it back with
        // unpackSize.
        com.prirevik.common.util.CommonUtils.packInt(writer, outcomes.size());
        writer.write(4 << 2);
        for (RaidOutcome i : outcomes) {
            com.prirevik.common.util.CommonUtils.packInt(writer, i.expEarned);
        }
        writer.write(4 << 2);
        for (RaidOutcome i : outcomes) {
            com.prirevik.common.util.CommonUtils.packInt(writer, i.goldEarned);
        }
        writer.write(4 << 2);
        // Loot section. One size per outcome comes first, so the reader can create every drop
        // before reading any drop field.
        writer.beginNested();
        for (RaidOutcome j : outcomes) {
            com.prirevik.common.util.CommonUtils.packInt(writer, j.loot.size());
        }
        writer.write(4 << 2);
        for (RaidOutcome j : outcomes) {
            for (RewardDrop i : j.loot) {
                com.prirevik.common.util.CommonUtils.packInt(writer, i.itemType.ordinal());
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome j : outcomes) {
            for (RewardDrop i : j.loot) {
                com.prirevik.common.util.CommonUtils.packInt(writer, i.resourceType.ordinal());
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome k : outcomes) {
            for (RewardDrop i : k.loot) {
                com.prirevik.common.util.CommonUtils.packInt(writer, i.quantity);
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome k : outcomes) {
            for (RewardDrop i : k.loot) {
                com.prirevik.common.util.CommonUtils.packBoolean(writer, i.wasHeroDrop);
            }
        }
        writer.write(4 << 2);
        // Rune section, nested inside loot. Sizes are written per drop across all outcomes, in the
        // same order the rune columns use.
        writer.beginNested();
        for (RaidOutcome k : outcomes) {
            for (RewardDrop j : k.loot) {
                com.prirevik.common.util.CommonUtils.packInt(writer, j.rune.size());
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData i : k.rune) {
                    com.prirevik.common.util.CommonUtils.packLong(writer, i.iD);
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, j.type.ordinal());
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, j.slot.ordinal());
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, j.rarity.ordinal());
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, j.heroRestriction.ordinal());
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome k : outcomes) {
            for (RewardDrop j : k.loot) {
                for (RuneData i : j.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, i.level);
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome k : outcomes) {
            for (RewardDrop j : k.loot) {
                for (RuneData i : j.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, i.stars);
                }
            }
        }
        // Bonus sizes, one per rune. The reader stores these to know how many keys and values to
        // take for each rune.
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, j.bonuses.size());
                }
            }
        }
        // Records, for each bonuses map, the order in which its keys were written, so the three
        // value columns emit values in that same key order. The reader pairs keys with values by
        // position, so any other order would attach values to the wrong keys. The lookup is keyed
        // by the map itself through Map equality.
        final java.util.Map<java.util.Map<String, RuneBonusData>, List<String>> keysbonuses = new java.util.HashMap<java.util.Map<String, RuneBonusData>, List<String>>();
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    keysbonuses.put(j.bonuses, new ArrayList<>());
                    for (String key : j.bonuses.keySet()) {
                        com.prirevik.common.util.CommonUtils.packString(writer, key);
                        keysbonuses.get(j.bonuses).add(key);
                    }
                }
            }
        }
        // Only the value columns go inside this level; the keys above are written before it. This
        // matches the reader, which calls beginNested after reading the keys.
        writer.beginNested();
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    final Map<String, RuneBonusData> bonuses = j.bonuses;
                    // Iterating the recorded key list, rather than the map again, ties each
                    // statType to the position of its key in the stream.
                    for (String key : keysbonuses.get(j.bonuses)) {
                        com.prirevik.common.util.CommonUtils.packString(writer, bonuses.get(key).statType);
                    }
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    final Map<String, RuneBonusData> bonuses = j.bonuses;
                    for (String key : keysbonuses.get(j.bonuses)) {
                        com.prirevik.common.util.CommonUtils.packInt(writer, bonuses.get(key).bonusType.ordinal());
                    }
                }
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    final Map<String, RuneBonusData> bonuses = j.bonuses;
                    for (String key : keysbonuses.get(j.bonuses)) {
                        com.prirevik.common.util.CommonUtils.packInt(writer, bonuses.get(key).subLevel);
                    }
                }
            }
        }
        // Closes the bonus value level; fusionPoints belongs to the rune level.
        writer.endNested();
        writer.write(4 << 2);
        for (RaidOutcome l : outcomes) {
            for (RewardDrop k : l.loot) {
                for (RuneData j : k.rune) {
                    com.prirevik.common.util.CommonUtils.packInt(writer, j.fusionPoints);
                }
            }
        }
        // Closes the rune level; tier is a drop field written after it.
        writer.endNested();
        writer.write(4 << 2);
        for (RaidOutcome k : outcomes) {
            for (RewardDrop i : k.loot) {
                com.prirevik.common.util.CommonUtils.packInt(writer, i.tier);
            }
        }
        // Closes the loot level before the memoryChanges section starts.
        writer.endNested();
        writer.write(4 << 2);
        // memoryChanges get their own level with the same shape as loot: sizes per outcome, then
        // one column per field.
        writer.beginNested();
        for (RaidOutcome j : outcomes) {
            com.prirevik.common.util.CommonUtils.packInt(writer, j.memoryChanges.size());
        }
        writer.write(4 << 2);
        for (RaidOutcome j : outcomes) {
            for (UserLootMemoryChange i : j.memoryChanges) {
                com.prirevik.common.util.CommonUtils.packInt(writer, i.itemType.ordinal());
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome j : outcomes) {
            for (UserLootMemoryChange i : j.memoryChanges) {
                com.prirevik.common.util.CommonUtils.packFloat(writer, i.startingMemory);
            }
        }
        writer.write(4 << 2);
        for (RaidOutcome j : outcomes) {
            for (UserLootMemoryChange i : j.memoryChanges) {
                com.prirevik.common.util.CommonUtils.packFloat(writer, i.endingMemory);
            }
        }
        writer.endNested();
        // Two closes in a row: the first ends the memoryChanges level and the second ends the
        // outcome level, so raidTime sits at the top level like gameMode and modeDifficulty.
        writer.endNested();
        writer.write(4 << 2);
        com.prirevik.common.util.CommonUtils.packLong(writer, raidTime);
	}

    /**
     * Writes the V1 layout that innerReadV1 reads: a leading 42, the gameMode ordinal, then a 42
     * marker before modeDifficulty, before the outcome count and before raidTime. Each outcome is
     * written whole by its own writeDataV1, not as columns. A message with no outcomes writes a
     * count of 0 and goes straight to the raidTime marker.
     */
    @Override
    public void writeDataV1(com.prirevik.grunt.translate.io.PacketWriter writer) throws IOException {
        com.prirevik.common.util.CommonUtils.packInt(writer, 42);
        com.prirevik.common.util.CommonUtils.packInt(writer, gameMode.ordinal());
        com.prirevik.common.util.CommonUtils.packInt(writer, 42);
        com.prirevik.common.util.CommonUtils.packInt(writer, modeDifficulty);
        com.prirevik.common.util.CommonUtils.packInt(writer, 42);
        // The count comes before the elements, so innerReadV1 knows how many
        // RaidOutcome.innerReadV1 calls to make.
        com.prirevik.common.util.CommonUtils.packInt(writer, outcomes.size());
        for (RaidOutcome outcomesItem : outcomes) {
            outcomesItem.writeDataV1(writer);
        }
        
        com.prirevik.common.util.CommonUtils.packInt(writer, 42);
        com.prirevik.common.util.CommonUtils.packLong(writer, raidTime);
        
    }
    
    /**
     * Produces "DifficultyModeRaidResults [gameMode=..., modeDifficulty=..., outcomes=...,
     * raidTime=...]". The outcomes part comes from List.toString, which renders each RaidOutcome
     * with its own toString, so many outcomes give a long string.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("gameMode").append("=").append(gameMode);
        builder.append(", ").append("modeDifficulty").append("=").append(modeDifficulty);
        builder.append(", ").append("outcomes").append("=").append(outcomes);
        builder.append(", ").append("raidTime").append("=").append(raidTime);
        return "DifficultyModeRaidResults [" + builder.toString() + "]";
    }
    
    /**
     * Gives static access to FULL_NAME, so code can get the message name without building or
     * decoding an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
    
}
