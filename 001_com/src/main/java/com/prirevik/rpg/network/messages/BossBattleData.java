/*
 * Decodes and encodes a boss battle message made of a long points value and a nested block of
 * extra battle data, in either of two wire layouts. The reading constructor inspects the first
 * byte, then hands off either to innerReadV1 for the older fixed layout or to innerRead for the
 * tagged layout. innerRead reads points and then calls innerReadFieldExtraData, which rebuilds the
 * whole extra-data tree field by field. Within each opponent lineup the data is stored column by
 * column: one field for every hero, then the next field. writeData and writeDataV1 produce the two
 * layouts, and readSize bounds every collection count read along the way.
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
 * Message type whose state is just the two public fields below, so readers and writers mutate the
 * same objects. Both read paths start from the defaults set in the constructors and overwrite only
 * the parts actually present in the stream.
 */
public class BossBattleData extends GruntMessage {
    /**
     * The same literal is passed to the superclass in both constructors and returned by
     * getFullName_Static, so renaming the message means changing every copy together.
     */
    private static final String FULL_NAME = "BossBattleData1";
    /**
     * Holds 0 until a read replaces it, so a stream that ends or skips this field leaves a zero
     * score, not null. writeData and writeDataV1 call longValue on it and need it non-null.
     */
    public Long points;
    /**
     * Both constructors start this as an empty instance, and both read paths swap in a fresh
     * instance before filling it, so data from an earlier object never leaks into a decoded one.
     * The write methods call into it directly, so it must not be null when writing.
     */
    public BossBattleExtraData extraData;

    /**
     * Builds an outgoing message with zero points and empty extra data, ready for the caller to
     * fill before writeData or writeDataV1.
     */
    public BossBattleData() {
        super("BossBattleData1");
        this.points = Long.valueOf(0);
        this.extraData = new BossBattleExtraData();
    }

    /**
     * Chooses the wire layout from the first byte of the input. Nothing read means V1 with
     * defaults, a leading 42 means the older layout, a leading 43 means the tagged layout, and any
     * other value aborts. The boolean returned by innerRead is not checked here, so a stream that
     * stops early still yields an object holding whatever was read so far.
     */
    public BossBattleData(PacketReader input) throws IOException {
        super("BossBattleData1", input);
        // Defaults are set before any reading so that fields the stream leaves out keep defined
        // values on every path, including the early exits inside innerReadFieldExtraData.
        this.points = Long.valueOf(0);
        this.extraData = new BossBattleExtraData();
        // An empty payload is treated as a valid V1 message, so the result is a message with 0
        // points and empty extra data, not an error.
        if(input.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // This single byte is consumed here, so neither reader below sees it again.
            int startTag = input.read();
            if(startTag == 42) {
                // The three following bytes must all be zero for the V1 body to be read. The reads
                // short-circuit, so a non-zero byte stops further byte reads and the object keeps
                // its defaults without its version being set here. innerReadV1 is given true so
                // that it does not look for another tag.
                if(input.read() == 0 && input.read() == 0 && input.read() == 0) {
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(input, true);
                }
            } else {
                // Any start byte other than 42 or 43 ends decoding with an unchecked
                // RuntimeException, not the IOException used for damaged sizes, so callers
                // catching only IOException will not catch it.
                if(startTag != 43) {
                    throw new RuntimeException("Incompatable grunt version \'" + startTag + "\'");
                }

                // For tag 43 the version is not set here, and decoding continues straight into the
                // tagged fields.
                this.innerRead(input);
            }
        }

    }

    /**
     * Reads the tagged layout in the order points then extraData, the same order writeData emits
     * them. It returns false as soon as any shouldReadNext call in the chain answers STOP, and
     * true when the end of the data or of the last field is reached.
     */
    protected boolean innerRead(PacketReader input) throws IOException {
        if(input.available() != 0) {
            // Each field uses the same three-way pattern: READ decodes the value, STOP aborts the
            // whole message read by returning false, and any other outcome skips this field so it
            // keeps its default. The same value 16 is written before each field by writeData.
            switch(shouldReadNext(16, input)) {
            case READ:
                // Points are unpacked as a long and boxed. An end of input before this field
                // leaves the default 0.
                this.points = Long.valueOf(CommonUtils.unpackLong(input));
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // The extra-data result is passed straight up, so a STOP anywhere inside that deep reader
        // makes innerRead return false too.
        if(this.innerReadFieldExtraData(input)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds extraData from a nested block. Scalar fields come first, then the opponent lineups,
     * then elapsed times and bonus ranks. For lineups, every count is read before any value, and
     * each hero property arrives as one column covering every hero of every lineup in order. Every
     * early return false corresponds to a STOP answer. Returning true means the block was read to
     * its end or every present field was consumed.
     */
    protected boolean innerReadFieldExtraData(PacketReader input) throws IOException {
        if(input.available() != 0) {
            switch(shouldReadNext(16, input)) {
            case READ:
                // Opens the nested block that writeData wraps around extraData. The matching
                // endNested is the last step of the READ branch, after the ranks list.
                input.beginNested();
                // A fresh instance is created even though the constructor already made one, so any
                // lists from a previous read are dropped.
                this.extraData = new BossBattleExtraData();
                if(input.available() != 0) {
                    switch(shouldReadNext(16, input)) {
                    case READ:
                        // The three scalar integers clearedChapter, clearedLevel and teamLevel are
                        // read in this fixed order. Any of them may be absent, in which case it
                        // keeps the value set when BossBattleExtraData was constructed.
                        this.extraData.clearedChapter = Integer.valueOf(CommonUtils.unpackInt(input));
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if(input.available() != 0) {
                    switch(shouldReadNext(16, input)) {
                    case READ:
                        this.extraData.clearedLevel = Integer.valueOf(CommonUtils.unpackInt(input));
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if(input.available() != 0) {
                    switch(shouldReadNext(16, input)) {
                    case READ:
                        this.extraData.teamLevel = Integer.valueOf(CommonUtils.unpackInt(input));
                        break;
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if(input.available() != 0) {
                    switch(shouldReadNext(16, input)) {
                    case READ: {
                        // The count is checked by readSize before the list is allocated, so a
                        // negative or oversized count throws IOException here instead of reaching
                        // the ArrayList constructor.
                        int unitCount = readSize(input);
                        this.extraData.usedUnits = new ArrayList<>(unitCount);

                        for(int i = 0; i < unitCount; ++i) {
                            int ordinal = CommonUtils.unpackInt(input);
                            // Unit types travel as enum ordinals. An ordinal outside 0 to length
                            // minus 1, for example -1 or a value equal to the length, becomes
                            // UnitType.DEFAULT and is not rejected, so the list still has exactly
                            // unitCount entries.
                            UnitType type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                            this.extraData.usedUnits.add(type);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if(input.available() != 0) {
                    switch(shouldReadNext(16, input)) {
                    case READ: {
                        // The opponents field has its own nested block holding the lineup count
                        // and then the hero columns. It is closed by the endNested just before
                        // this case breaks.
                        input.beginNested();
                        int opponentCount = readSize(input);
                        this.extraData.opponents = new ArrayList<>(opponentCount);

                        // Lineups are created empty up front because their heroes arrive later as
                        // columns. Every later loop walks this list in the same order, which is
                        // what lines each column value up with its hero.
                        for(int i = 0; i < opponentCount; ++i) {
                            Lineup lineup = new Lineup();
                            this.extraData.opponents.add(lineup);
                        }

                        if(input.available() != 0) {
                            switch(shouldReadNext(16, input)) {
                            case READ:
                                // A further nested block holds the per-lineup hero counts and
                                // every hero column. It closes just before the surrounding READ
                                // case breaks.
                                input.beginNested();
                                for(Lineup lineup : this.extraData.opponents) {
                                    // One hero count is read for each lineup, in lineup order,
                                    // before any hero property. For two lineups with counts 2 and
                                    // 1 there are three heroes, and every column below carries
                                    // three values: lineup 0 hero 0, lineup 0 hero 1, then lineup
                                    // 1 hero 0.
                                    int heroCount = readSize(input);
                                    lineup.lineup = new ArrayList<>(heroCount);

                                    for(int i = 0; i < heroCount; ++i) {
                                        HeroData hero = new HeroData();
                                        lineup.lineup.add(hero);
                                    }
                                }

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        // This is the first hero column. Its values are consumed
                                        // lineup by lineup and hero by hero, so the column holds
                                        // exactly one ordinal for each hero counted above.
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                int ordinal = CommonUtils.unpackInt(input);
                                                // Out-of-range ordinals fall back to
                                                // UnitType.DEFAULT, so a hero always ends up with a
                                                // non-null type once this column is read.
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

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                int ordinal = CommonUtils.unpackInt(input);
                                                // Rarity uses the same ordinal-with-fallback scheme,
                                                // with Rarity.DEFAULT as the substitute value.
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

                                // level, eXP and stars are plain integer columns read in this
                                // fixed order. Each one may be missing on its own, and a missing
                                // column leaves that property as HeroData set it for every hero.
                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                hero.level = Integer.valueOf(CommonUtils.unpackInt(input));
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                hero.eXP = Integer.valueOf(CommonUtils.unpackInt(input));
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                hero.stars = Integer.valueOf(CommonUtils.unpackInt(input));
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ: {
                                        // map sizes first, then all keys, then all values
                                        List<Integer> skillSizes = new ArrayList<>();
                                        // Each hero receives a new empty EnumMap even when its
                                        // size is 0, so after this column no hero has a null
                                        // skills map. The sizes list records one count per hero in
                                        // the shared traversal order.
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                hero.skills = new EnumMap<>(SkillType.class);
                                                skillSizes.add(Integer.valueOf(readSize(input)));
                                            }
                                        }

                                        List<List<SkillType>> skillKeys = new ArrayList<>();
                                        // heroIndex flattens the two loops into a single running
                                        // position. With lineups of 2 and 1 heroes it takes the
                                        // values 0, 1 and 2, and it indexes skillSizes, skillKeys
                                        // and skillValues alike.
                                        int heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                skillKeys.add(new ArrayList<>());
                                                int size = skillSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    int ordinal = CommonUtils.unpackInt(input);
                                                    // Unknown skill ordinals become SkillType.DEFAULT.
                                                    // Two unknown ordinals for the same hero therefore
                                                    // produce the same key.
                                                    SkillType type = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                                                    skillKeys.get(heroIndex).add(type);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        // Values are read in the same hero order as the keys and
                                        // sizes. With sizes 2, 0 and 1 the keys section holds 3
                                        // ordinals and this section holds 3 integers.
                                        List<List<Integer>> skillValues = new ArrayList<>();
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                skillValues.add(new ArrayList<>());
                                                int size = skillSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    Integer value = CommonUtils.unpackInt(input);
                                                    skillValues.get(heroIndex).add(value);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        // Keys and values are paired by position only after both
                                        // sections are read, because the stream places all keys
                                        // before all values. The raw Map cast allows the put, and
                                        // a repeated key keeps the later value, so a map can end
                                        // up smaller than its declared size.
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                List<SkillType> keys = skillKeys.get(heroIndex);
                                                List<Integer> values = skillValues.get(heroIndex);
                                                int size = skillSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    ((Map) hero.skills).put(keys.get(i), values.get(i));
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

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ: {
                                        // Equipment uses the same sizes, keys and values layout as
                                        // skills. Here the values are whole objects whose fields
                                        // arrive as further columns inside their own nested block.
                                        List<Integer> itemSizes = new ArrayList<>();
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                itemSizes.add(Integer.valueOf(readSize(input)));
                                            }
                                        }

                                        List<List<HeroEquipSlot>> itemSlots = new ArrayList<>();
                                        int heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                itemSlots.add(new ArrayList<>());
                                                int size = itemSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    int ordinal = CommonUtils.unpackInt(input);
                                                    // For equip slots the fallback is HeroEquipSlot.ONE
                                                    // rather than a DEFAULT constant, so unknown slots
                                                    // collide with slot ONE when the map is assembled.
                                                    HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                                                    itemSlots.get(heroIndex).add(slot);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        List<List<EquippedItemData>> items = new ArrayList<>();
                                        // This opens the block that holds the item columns. It has
                                        // to be entered before the type, stars, totalPoints and
                                        // enchantMaterialPoints columns and closed before the
                                        // items are placed into the maps.
                                        input.beginNested();
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                items.add(new ArrayList<>());
                                                int size = itemSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    // Placeholder items are made first, one per declared
                                                    // slot for each hero, so each item column can fill
                                                    // the same objects in order.
                                                    EquippedItemData item = new EquippedItemData();
                                                    items.get(heroIndex).add(item);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                // listIndex walks the heroes in the same order used
                                                // to build items, so each hero's list of items is
                                                // matched to the right hero. Inside a hero the
                                                // column follows that hero's item order.
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(EquippedItemData item : items.get(listIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(input);
                                                            // Item types use ItemType ordinals with
                                                            // ItemType.DEFAULT as the fallback.
                                                            item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(EquippedItemData item : items.get(listIndex)) {
                                                            // stars, totalPoints and enchantMaterialPoints
                                                            // follow as three more integer columns in this
                                                            // order, each covering every item of every hero.
                                                            item.stars = Integer.valueOf(CommonUtils.unpackInt(input));
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(EquippedItemData item : items.get(listIndex)) {
                                                            item.totalPoints = Integer.valueOf(CommonUtils.unpackInt(input));
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(EquippedItemData item : items.get(listIndex)) {
                                                            item.enchantMaterialPoints = Integer.valueOf(CommonUtils.unpackInt(input));
                                                        }
                                                        ++listIndex;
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

                                        // The item block closes here. Only then are the slots and
                                        // item objects paired, because the item fields had to be
                                        // filled inside the nested block.
                                        input.endNested();
                                        // Slot i of a hero is paired with item i of the same hero.
                                        // If two slots decode to the same value, the later item
                                        // replaces the earlier one in the EnumMap.
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                List<HeroEquipSlot> slots = itemSlots.get(heroIndex);
                                                List<EquippedItemData> heroItems = items.get(heroIndex);
                                                int size = itemSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    ((Map) hero.items).put(slots.get(i), heroItems.get(i));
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

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                // heroNum is a plain integer column, one value per
                                                // hero in the shared order.
                                                hero.heroNum = Integer.valueOf(CommonUtils.unpackInt(input));
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ: {
                                        // The per-mode data follows the sizes, keys and values
                                        // pattern again. Each value is a HeroBattleData whose
                                        // fields arrive as columns inside a nested block.
                                        List<Integer> modeSizes = new ArrayList<>();
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                modeSizes.add(Integer.valueOf(readSize(input)));
                                            }
                                        }

                                        List<List<GameMode>> modeKeys = new ArrayList<>();
                                        int heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                modeKeys.add(new ArrayList<>());
                                                int size = modeSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    int ordinal = CommonUtils.unpackInt(input);
                                                    // Unknown mode ordinals fall back to
                                                    // GameMode.CAMPAIGN, so they share a key with real
                                                    // campaign entries.
                                                    GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                                                    modeKeys.get(heroIndex).add(mode);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        List<List<HeroBattleData>> battleData = new ArrayList<>();
                                        // This block holds the columns for every HeroBattleData.
                                        // It is closed before the modes are paired with their
                                        // data.
                                        input.beginNested();
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                battleData.add(new ArrayList<>());
                                                int size = modeSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    HeroBattleData data = new HeroBattleData();
                                                    battleData.get(heroIndex).add(data);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        // This column is decoded for position only. Every ordinal
                                        // in it has to be unpacked so that the health column that
                                        // follows starts at the right place in the stream.
                                        UnitType skippedType = UnitType.DEFAULT;
                                        if(input.available() != 0) {
                                            switch(shouldReadNext(32, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(HeroBattleData data : battleData.get(listIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(input);
                                                            // the decoded type is not stored on HeroBattleData
                                                            skippedType = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(HeroBattleData data : battleData.get(listIndex)) {
                                                            // health is assigned as an unpacked int with no
                                                            // boxing, one value for each battle-data entry
                                                            // across all heroes and modes.
                                                            data.health = CommonUtils.unpackInt(input);
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(HeroBattleData data : battleData.get(listIndex)) {
                                                            // energy is read into every HeroBattleData in the
                                                            // same order.
                                                            data.energy = Integer.valueOf(CommonUtils.unpackInt(input));
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                // Each HeroBattleData receives its own extra map, so
                                                // sizes are collected for each battle-data entry and
                                                // not for each hero.
                                                List<Integer> extraSizes = new ArrayList<>();
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(HeroBattleData data : battleData.get(listIndex)) {
                                                            data.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                            extraSizes.add(Integer.valueOf(readSize(input)));
                                                        }
                                                        ++listIndex;
                                                    }
                                                }

                                                List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                                                listIndex = 0;
                                                // dataIndex counts battle-data entries across all
                                                // heroes, while listIndex counts heroes. With mode
                                                // sizes 1 and 2 for two heroes, listIndex goes 0
                                                // then 1 and dataIndex goes 0, 1, 2.
                                                int dataIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(HeroBattleData data : battleData.get(listIndex)) {
                                                            extraKeys.add(new ArrayList<>());
                                                            int size = extraSizes.get(dataIndex);
                                                            for(int i = 0; i < size; ++i) {
                                                                int ordinal = CommonUtils.unpackInt(input);
                                                                // Unknown extra-type ordinals become
                                                                // HeroBattleDataExtraType.DEFAULT.
                                                                HeroBattleDataExtraType type = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                                                extraKeys.get(dataIndex).add(type);
                                                            }
                                                            ++dataIndex;
                                                        }
                                                        ++listIndex;
                                                    }
                                                }

                                                List<List<String>> extraValues = new ArrayList<>();
                                                listIndex = 0;
                                                dataIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(HeroBattleData data : battleData.get(listIndex)) {
                                                            extraValues.add(new ArrayList<>());
                                                            int size = extraSizes.get(dataIndex);
                                                            for(int i = 0; i < size; ++i) {
                                                                // Extra values are strings and are read in the same
                                                                // entry order as their keys.
                                                                String value = CommonUtils.unpackString(input);
                                                                extraValues.get(dataIndex).add(value);
                                                            }
                                                            ++dataIndex;
                                                        }
                                                        ++listIndex;
                                                    }
                                                }

                                                // Extra keys and values are paired by position for
                                                // each battle-data entry, and a repeated key keeps
                                                // the later string.
                                                listIndex = 0;
                                                dataIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(HeroBattleData data : battleData.get(listIndex)) {
                                                            List<HeroBattleDataExtraType> keys = extraKeys.get(dataIndex);
                                                            List<String> values = extraValues.get(dataIndex);
                                                            int size = extraSizes.get(dataIndex);
                                                            for(int i = 0; i < size; ++i) {
                                                                ((Map) data.extra).put(keys.get(i), values.get(i));
                                                            }
                                                            ++dataIndex;
                                                        }
                                                        ++listIndex;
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

                                        // The battle-data block closes here, after the health,
                                        // energy and extra columns.
                                        input.endNested();
                                        // Mode i of each hero is paired with battle-data entry i
                                        // of that hero, using the per-hero modeSizes and not the
                                        // per-entry counters.
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                List<GameMode> keys = modeKeys.get(heroIndex);
                                                List<HeroBattleData> values = battleData.get(heroIndex);
                                                int size = modeSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    ((Map) hero.modePersistentData).put(keys.get(i), values.get(i));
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

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                // isMercenary and isLegendary are boolean columns
                                                // with one value per hero, read in this order.
                                                hero.isMercenary = CommonUtils.unpackBoolean(input);
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                hero.isLegendary = CommonUtils.unpackBoolean(input);
                                            }
                                        }
                                        break;
                                    case STOP:
                                        return false;
                                    default:
                                        break;
                                    }
                                }

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ:
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                int ordinal = CommonUtils.unpackInt(input);
                                                // The skin column is decoded with ItemType ordinals,
                                                // falling back to ItemType.DEFAULT.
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

                                if(input.available() != 0) {
                                    switch(shouldReadNext(16, input)) {
                                    case READ: {
                                        List<Integer> runeSizes = new ArrayList<>();
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                // Runes follow the sizes, keys and values pattern
                                                // with RuneEquipSlot keys. Each hero gets an empty
                                                // EnumMap even when it has no runes.
                                                hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                runeSizes.add(Integer.valueOf(readSize(input)));
                                            }
                                        }

                                        List<List<RuneEquipSlot>> runeSlots = new ArrayList<>();
                                        int heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                runeSlots.add(new ArrayList<>());
                                                int size = runeSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    int ordinal = CommonUtils.unpackInt(input);
                                                    // Unknown rune slot ordinals become
                                                    // RuneEquipSlot.DEFAULT, and colliding slots keep
                                                    // only the last rune.
                                                    RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                    runeSlots.get(heroIndex).add(slot);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        List<List<RuneData>> runes = new ArrayList<>();
                                        // The rune block holds the iD, type, slot, rarity,
                                        // heroRestriction, level, stars, bonuses and fusionPoints
                                        // columns in that order. It closes before the runes are
                                        // placed into the heroes' maps.
                                        input.beginNested();
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                runes.add(new ArrayList<>());
                                                int size = runeSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    RuneData rune = new RuneData();
                                                    runes.get(heroIndex).add(rune);
                                                }
                                                ++heroIndex;
                                            }
                                        }

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            // Rune ids are unpacked as longs, unlike the other
                                                            // rune numbers, which are ints.
                                                            rune.iD = CommonUtils.unpackLong(input);
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(input);
                                                            // The rune type column uses RuneSetType ordinals
                                                            // with RuneSetType.DEFAULT as the fallback.
                                                            rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(input);
                                                            // Each rune also carries its own slot field. It is
                                                            // read separately from the map key decoded earlier,
                                                            // and nothing here checks that the two agree.
                                                            rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(input);
                                                            rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(input);
                                                            // heroRestriction reuses UnitType ordinals and falls
                                                            // back to UnitType.DEFAULT.
                                                            rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            // level and stars are unpacked into the rune without
                                                            // boxing, each as its own column.
                                                            rune.level = CommonUtils.unpackInt(input);
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            rune.stars = CommonUtils.unpackInt(input);
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                // Each rune gets a String-keyed HashMap for bonuses.
                                                // The sizes are gathered for each rune across all
                                                // heroes, so this count list is longer than the hero
                                                // count whenever a hero has more than one rune.
                                                List<Integer> bonusSizes = new ArrayList<>();
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            rune.bonuses = new HashMap<>(0);
                                                            bonusSizes.add(Integer.valueOf(readSize(input)));
                                                        }
                                                        ++listIndex;
                                                    }
                                                }

                                                List<List<String>> bonusKeys = new ArrayList<>();
                                                listIndex = 0;
                                                // runeIndex counts runes across every hero and
                                                // indexes bonusSizes, bonusKeys and bonusValues.
                                                // listIndex still picks each hero's list of runes.
                                                int runeIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            bonusKeys.add(new ArrayList<>());
                                                            int size = bonusSizes.get(runeIndex);
                                                            for(int i = 0; i < size; ++i) {
                                                                String key = CommonUtils.unpackString(input);
                                                                bonusKeys.get(runeIndex).add(key);
                                                            }
                                                            ++runeIndex;
                                                        }
                                                        ++listIndex;
                                                    }
                                                }

                                                List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                                // A nested block holds the bonus object columns
                                                // statType, bonusType and subLevel. It closes before
                                                // the bonuses are placed into the maps.
                                                input.beginNested();
                                                listIndex = 0;
                                                runeIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            bonusValues.add(new ArrayList<>());
                                                            int size = bonusSizes.get(runeIndex);
                                                            for(int i = 0; i < size; ++i) {
                                                                RuneBonusData bonus = new RuneBonusData();
                                                                bonusValues.get(runeIndex).add(bonus);
                                                            }
                                                            ++runeIndex;
                                                        }
                                                        ++listIndex;
                                                    }
                                                }

                                                if(input.available() != 0) {
                                                    switch(shouldReadNext(16, input)) {
                                                    case READ: {
                                                        // These separate counters repeat the hero and rune
                                                        // traversal so that each bonus list is matched to
                                                        // its rune in the order set by the size section.
                                                        int bonusListIndex = 0;
                                                        int bonusRuneIndex = 0;
                                                        for(Lineup lineup : this.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                for(RuneData rune : runes.get(bonusListIndex)) {
                                                                    for(RuneBonusData bonus : bonusValues.get(bonusRuneIndex)) {
                                                                        bonus.statType = CommonUtils.unpackString(input);
                                                                    }
                                                                    ++bonusRuneIndex;
                                                                }
                                                                ++bonusListIndex;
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

                                                if(input.available() != 0) {
                                                    switch(shouldReadNext(16, input)) {
                                                    case READ: {
                                                        int bonusListIndex = 0;
                                                        int bonusRuneIndex = 0;
                                                        for(Lineup lineup : this.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                for(RuneData rune : runes.get(bonusListIndex)) {
                                                                    for(RuneBonusData bonus : bonusValues.get(bonusRuneIndex)) {
                                                                        int ordinal = CommonUtils.unpackInt(input);
                                                                        // Bonus types use RuneBonusType ordinals with
                                                                        // RuneBonusType.DEFAULT for out-of-range values.
                                                                        bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                                    }
                                                                    ++bonusRuneIndex;
                                                                }
                                                                ++bonusListIndex;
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

                                                if(input.available() != 0) {
                                                    switch(shouldReadNext(16, input)) {
                                                    case READ: {
                                                        int bonusListIndex = 0;
                                                        int bonusRuneIndex = 0;
                                                        for(Lineup lineup : this.extraData.opponents) {
                                                            for(HeroData hero : lineup.lineup) {
                                                                for(RuneData rune : runes.get(bonusListIndex)) {
                                                                    for(RuneBonusData bonus : bonusValues.get(bonusRuneIndex)) {
                                                                        bonus.subLevel = CommonUtils.unpackInt(input);
                                                                    }
                                                                    ++bonusRuneIndex;
                                                                }
                                                                ++bonusListIndex;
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

                                                // The bonus block closes, and keys are paired with
                                                // bonus objects by position for each rune. Duplicate
                                                // string keys keep the later bonus.
                                                input.endNested();
                                                listIndex = 0;
                                                runeIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            List<String> keys = bonusKeys.get(runeIndex);
                                                            List<RuneBonusData> values = bonusValues.get(runeIndex);
                                                            int size = bonusSizes.get(runeIndex);
                                                            for(int i = 0; i < size; ++i) {
                                                                ((Map) rune.bonuses).put(keys.get(i), values.get(i));
                                                            }
                                                            ++runeIndex;
                                                        }
                                                        ++listIndex;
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

                                        if(input.available() != 0) {
                                            switch(shouldReadNext(16, input)) {
                                            case READ: {
                                                int listIndex = 0;
                                                for(Lineup lineup : this.extraData.opponents) {
                                                    for(HeroData hero : lineup.lineup) {
                                                        for(RuneData rune : runes.get(listIndex)) {
                                                            // fusionPoints is read after the bonuses block has
                                                            // closed but while the rune block is still open,
                                                            // matching where the writer places it.
                                                            rune.fusionPoints = CommonUtils.unpackInt(input);
                                                        }
                                                        ++listIndex;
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

                                        // The rune block closes before the runes are placed into
                                        // the heroes' maps, after which the rune column handling
                                        // is finished.
                                        input.endNested();
                                        heroIndex = 0;
                                        for(Lineup lineup : this.extraData.opponents) {
                                            for(HeroData hero : lineup.lineup) {
                                                List<RuneEquipSlot> keys = runeSlots.get(heroIndex);
                                                List<RuneData> values = runes.get(heroIndex);
                                                int size = runeSizes.get(heroIndex);
                                                for(int i = 0; i < size; ++i) {
                                                    ((Map) hero.runes).put(keys.get(i), values.get(i));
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

                                // This closes the hero block opened when the hero counts were
                                // read, once every hero column has been handled.
                                input.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                            }
                        }

                        // This closes the opponents block. It is reached only when the opponents
                        // field was READ.
                        input.endNested();
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if(input.available() != 0) {
                    switch(shouldReadNext(16, input)) {
                    case READ: {
                        // elapsedTimes is a flat list of longs preceded by its count, read
                        // directly rather than as a column.
                        int timeCount = readSize(input);
                        this.extraData.elapsedTimes = new ArrayList<>(timeCount);

                        for(int i = 0; i < timeCount; ++i) {
                            Long elapsedTime = Long.valueOf(CommonUtils.unpackLong(input));
                            this.extraData.elapsedTimes.add(elapsedTime);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                if(input.available() != 0) {
                    switch(shouldReadNext(16, input)) {
                    case READ: {
                        // distributedTimeBonusRanks is a flat list of strings preceded by a count
                        // checked by readSize.
                        int rankCount = readSize(input);
                        this.extraData.distributedTimeBonusRanks = new ArrayList<>(rankCount);

                        for(int i = 0; i < rankCount; ++i) {
                            String rank = CommonUtils.unpackString(input);
                            this.extraData.distributedTimeBonusRanks.add(rank);
                        }
                        break;
                    }
                    case STOP:
                        return false;
                    default:
                        break;
                    }
                }

                // This closes the extraData block opened at the start of the READ branch.
                input.endNested();
                break;
            case STOP:
                return false;
            default:
                break;
            }
        }

        // true is also returned when the input was already empty or when the extraData field was
        // skipped, leaving the default instance in place.
        return true;
    }

    /**
     * Reads the older layout, which is a marker, the points long, another marker, then the extra
     * data in its own V1 form. When verifyStartTag is true the leading marker is assumed to be
     * consumed already and no tag is read. When it is false, an int must be unpacked and equal 42,
     * or nothing is read at all.
     */
    public void innerReadV1(PacketReader input, boolean verifyStartTag) throws IOException {
        // The || short-circuits, so with true no int is unpacked. With false, an empty input or a
        // marker other than 42 leaves every field at its default.
        if(verifyStartTag || input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
            this.points = Long.valueOf(CommonUtils.unpackLong(input));
            // Extra data is replaced only when a second marker of 42 is present. Otherwise
            // extraData keeps the instance set by the constructor.
            if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                this.extraData = new BossBattleExtraData();
                // false is passed because the marker was just consumed by the check above.
                this.extraData.innerReadV1(input, false);
            }
        }

    }

    @Override
    public void writeData(PacketWriter output) throws IOException {
        // Each field is preceded by the value 16 that innerRead expects shouldReadNext to accept.
        // The points field is written first, followed by the extraData field.
        output.write(16);
        CommonUtils.packLong(output, this.points.longValue());
        output.write(16);
        // The nested wrapping matches the beginNested and endNested pair that
        // innerReadFieldExtraData uses around the extra block.
        output.beginNested();
        this.extraData.writeData(output);
        output.endNested();
    }

    @Override
    public void writeDataV1(PacketWriter output) throws IOException {
        // The output mirrors innerReadV1 with verifyStartTag false: marker, points, marker, then
        // the extra data's own V1 encoding.
        CommonUtils.packInt(output, 42);
        CommonUtils.packLong(output, this.points.longValue());
        CommonUtils.packInt(output, 42);
        this.extraData.writeDataV1(output);
    }

    @Override
    public String toString() {
        // With default state the result starts "BossBattleData [points=0, extraData=" followed by
        // the extra data's own text and a closing bracket.
        String pointsPart = "points=" + this.points;
        String extraDataPart = ", extraData=" + this.extraData;
        return "BossBattleData [" + pointsPart + extraDataPart + "]";
    }

    /**
     * Returns the same name the constructors give the superclass, so code can find the message
     * name without creating an instance.
     */
    public static String getFullName_Static() {
        return "BossBattleData1";
    }

    /**
     * Every collection count in the tagged reader goes through this method before a list or map is
     * sized from it.
     */
    private static int readSize(PacketReader input) throws IOException {
        int size = CommonUtils.unpackSize(input);
        // A count is rejected when it is negative or larger than the number of bytes still
        // reported available. For example, a count of 10 with 4 bytes left throws IOException
        // instead of allocating and reading past the data.
        if(size < 0 || size > input.available()) {
            throw new IOException("Invalid collection size " + size);
        }
        return size;
    }
}
