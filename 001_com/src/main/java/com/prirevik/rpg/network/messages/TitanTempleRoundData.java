/*
 * Holds one round's state (a titan hero, whether it was killed and by which user, whether its
 * reward was collected, the reward itself, and two minion lists) and converts it to and from a
 * packet stream in two formats. The reading constructor looks at one leading byte. Byte 42 leads
 * to innerReadV1, which walks the fields behind int markers of 42. Byte 43 leads to innerRead,
 * which walks tagged fields through the innerReadField helpers in a fixed order. writeDataV1 and
 * writeData emit the order each reader expects. In the tagged format, lists and maps are stored as
 * columns, with map keys before map values.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Passes the name "TitanTempleRoundData1" to its superclass. All seven data fields are public and
 * mutable. Reading a field replaces it with a new object or list rather than merging into the
 * existing one, so nothing from an earlier value survives a successful read of that field.
 */
public class TitanTempleRoundData extends GruntMessage {
   /**
    * Holds the same text as the literal passed to both superclass constructors and returned by
    * getFullName_Static.
    */
   private static final String FULL_NAME = "TitanTempleRoundData1";
   /**
    * Starts as an empty HeroData so both writers can dereference it on a freshly built message.
    * The tagged reader swaps in a new instance before filling it.
    */
   public HeroData titan = new HeroData();
   /**
    * Boxed Boolean defaulting to false. Both writers hand it straight to CommonUtils.packBoolean,
    * and both readers overwrite it only when its slot is present in the stream.
    */
   public Boolean killed = false;
   /**
    * Starts as an empty BasicUserInfo. It is written through its own writeData inside a nested
    * section, but innerReadFieldKilledByUser reads it back attribute by attribute.
    */
   public BasicUserInfo killedByUser = new BasicUserInfo();
   public Boolean rewardCollected = false;
   /**
    * Starts as an empty RewardDrop. It is written through its own writeData, while
    * innerReadFieldReward decodes its attributes inline, including its rune list.
    */
   public RewardDrop reward = new RewardDrop();
   /**
    * Element order is part of the wire format: writeData emits every column in list order and the
    * readers fill elements back in that same order. The initial capacity is 0, and reading
    * replaces the list with one sized by the checked count.
    */
   public List<HeroData> stage1Minions = new ArrayList<>(0);
   public List<HeroData> stage2Minions = new ArrayList<>(0);

   /**
    * Builds a message with every field at its default, ready for the caller to fill in and hand to
    * writeData or writeDataV1.
    */
   public TitanTempleRoundData() {
      super("TitanTempleRoundData1");
   }

   /**
    * Decodes from the stream immediately. The first byte decides which reader runs, and the
    * version is set to V1 only on the two V1 paths shown below.
    */
   public TitanTempleRoundData(PacketReader in) throws IOException {
      super("TitanTempleRoundData1", in);
      // With no bytes left, the message is taken as V1 with all defaults and nothing more is read.
      if (in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 marks the V1 format, 43 the tagged format.
         int grunt = in.read();
         if (grunt == 42) {
            // The && short-circuits. If one of the three bytes is non-zero, reading stops right
            // after that byte, no version is set here and every field keeps its default. For
            // example, the bytes 42, 0, 5 consume three bytes and go no further.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passing true tells innerReadV1 that the leading marker was already consumed, so
               // it starts straight at the titan.
               this.innerReadV1(in, true);
            }
         } else {
            // Any first byte other than 42 or 43, for example 0 or 44, aborts construction with an
            // unchecked RuntimeException instead of an IOException.
            if (grunt != 43) {
               throw new RuntimeException("Incompatable grunt version '" + grunt + "'");
            }

            // Fields read before a STOP stay assigned, and fields after it keep the defaults set
            // by their initialisers.
            this.innerRead(in);
         }
      }
   }

   /**
    * Reads titan, killed, killedByUser, rewardCollected, reward, stage1Minions and stage2Minions
    * in that order. It returns true only when none of them hit a STOP. Running out of input is not
    * a failure: a field with no bytes left is skipped, and the method can still return true with
    * some fields at their defaults.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      boolean success = false;
      // Every later field sits after the titan in the stream, so a titan read that ends in STOP
      // skips to returning false without touching the rest.
      if (this.innerReadFieldTitan(in)) {
         // The two booleans have no helper method, so the same available-then-shouldReadNext guard
         // is written inline for killed and for rewardCollected.
         if (in.available() != 0) {
            // The switch has the three outcomes used across the whole class. READ decodes the
            // field. STOP abandons the read and returns false. Any other result leaves the field
            // at its current value and moves on. Tag 16 matches the byte writeData writes before
            // this field.
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.killed = CommonUtils.unpackBoolean(in);
               break;
            case STOP:
               return success;
            default:
               break;
            }
         }
         if (this.innerReadFieldKilledByUser(in)) {
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.rewardCollected = CommonUtils.unpackBoolean(in);
                  break;
               case STOP:
                  return success;
               default:
                  break;
               }
            }
            // The && short-circuits: a false from the reward reader stops before stage1Minions is
            // read, and a false from stage1Minions stops before stage2Minions.
            if (this.innerReadFieldReward(in) && this.innerReadFieldStage1Minions(in) && this.innerReadFieldStage2Minions(in)) {
               success = true;
            }
         }
      }
      return success;
   }

   /**
    * Decodes the titan's HeroData inline: 13 attributes in one nested section, each behind its own
    * tag. Four of them are maps, and each map lays out its keys before its values. Returns false
    * on any STOP, including one deep inside a map. Returns true otherwise, even when the stream
    * ends early.
    */
   protected boolean innerReadFieldTitan(PacketReader in) throws IOException {
      if (in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            // Opens the section that is closed once all titan attributes are handled. writeData
            // wraps titan.writeData in the same kind of section.
            in.beginNested();
            // A fresh HeroData replaces the current titan before any attribute is read. Attributes
            // missing from the stream therefore end at HeroData's own defaults, not at the
            // previous titan's values.
            this.titan = new HeroData();
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(in);
                  // Out-of-range ordinals map to UnitType.DEFAULT instead of throwing. With n
                  // cached values, ordinal 3 picks valuesCached()[3] when 3 < n, while -1 or n
                  // both give DEFAULT.
                  this.titan.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(in);
                  // Same bounds rule as the type above, falling back to Rarity.DEFAULT.
                  this.titan.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.titan.level = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.titan.eXP = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.titan.stars = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // skills maps SkillType to Integer, sent as a count, then that many key ordinals, then
            // that many int values. The one-element sizes, keys and values lists mirror the
            // per-minion readers, where those lists hold one entry per minion.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  // A new EnumMap replaces the earlier skills map, so keys absent from the stream
                  // are gone afterwards.
                  this.titan.skills = new EnumMap<>(SkillType.class);
                  // Unlike the list counts, this map count is used as read. A count of zero or
                  // less runs none of the loops and leaves the map empty.
                  sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  List keys = new ArrayList<>();
                  keys.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for (int i = 0; i < keyCount; i++) {
                     int ordinal = CommonUtils.unpackInt(in);
                     // Every unknown skill ordinal becomes SkillType.DEFAULT, so several unknown
                     // keys collapse onto that one key.
                     SkillType type = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                     ((List) keys.get(0)).add(type);
                  }
                  List values = new ArrayList<>();
                  values.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  // Values are read only after every key. With a count of 2, the stream holds
                  // key0, key1, value0, value1.
                  for (int i = 0; i < valueCount; i++) {
                     Integer value = CommonUtils.unpackInt(in);
                     ((List) values.get(0)).add(value);
                  }
                  List keyList = (List) keys.get(0);
                  List valueList = (List) values.get(0);
                  int size = (Integer) sizes.get(0);
                  // Pairs the i-th key with the i-th value. If two keys are equal, for example two
                  // unknown ordinals that both became DEFAULT, the later put wins and the map ends
                  // up smaller than the count.
                  for (int i = 0; i < size; i++) {
                     ((Map) this.titan.skills).put(keyList.get(i), valueList.get(i));
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // items maps HeroEquipSlot to EquippedItemData. The slot keys come first, outside a
            // nested section, and the item attributes then follow as columns inside it.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.titan.items = new EnumMap<>(HeroEquipSlot.class);
                  sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  List keys = new ArrayList<>();
                  keys.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for (int i = 0; i < keyCount; i++) {
                     int ordinal = CommonUtils.unpackInt(in);
                     // Out-of-range slot ordinals fall back to HeroEquipSlot.ONE, not to a DEFAULT
                     // constant.
                     HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                     ((List) keys.get(0)).add(slot);
                  }
                  List values = new ArrayList<>();
                  // Opened after the keys and before the value columns, matching the beginNested
                  // in writeData that also follows the slot ordinals.
                  in.beginNested();
                  values.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  // Blank EquippedItemData objects are created up front, one per key, so each
                  // column below fills the same objects in key order.
                  for (int i = 0; i < valueCount; i++) {
                     EquippedItemData data = new EquippedItemData();
                     ((List) values.get(0)).add(data);
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // One column holds the type ordinal of every item, the next holds every
                        // item's stars, and so on. With 3 items, the type column is three ints.
                        for (EquippedItemData data : (List<EquippedItemData>) values.get(0)) {
                           int ordinal = CommonUtils.unpackInt(in);
                           data.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((EquippedItemData) iterator.next()).stars = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((EquippedItemData) iterator.next()).totalPoints = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((EquippedItemData) iterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the item section before pairing keys with values. The pairing reads
                  // nothing from the stream.
                  in.endNested();
                  List keyList = (List) keys.get(0);
                  List valueList = (List) values.get(0);
                  int size = (Integer) sizes.get(0);
                  for (int i = 0; i < size; i++) {
                     ((Map) this.titan.items).put(keyList.get(i), valueList.get(i));
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.titan.heroNum = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // modePersistentData maps GameMode to HeroBattleData and uses the same layout as
            // items: keys outside, then value columns inside a nested section.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.titan.modePersistentData = new EnumMap<>(GameMode.class);
                  sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  List keys = new ArrayList<>();
                  keys.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for (int i = 0; i < keyCount; i++) {
                     int ordinal = CommonUtils.unpackInt(in);
                     // Out-of-range mode ordinals fall back to GameMode.CAMPAIGN.
                     GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                     ((List) keys.get(0)).add(mode);
                  }
                  List values = new ArrayList<>();
                  in.beginNested();
                  values.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for (int i = 0; i < valueCount; i++) {
                     HeroBattleData data = new HeroBattleData();
                     ((List) values.get(0)).add(data);
                  }
                  UnitType unitType = UnitType.DEFAULT;
                  if (in.available() != 0) {
                     // The values read here are not stored.
                     switch(this.shouldReadNext(32, in)) {
                     case READ:
                        // On READ, one int is consumed for each battle entry, which leaves the
                        // reader at the start of the health column.
                        for (Object battleData : (List) values.get(0)) {
                           int ordinal = CommonUtils.unpackInt(in);
                           if (ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                              UnitType.valuesCached();
                              continue;
                           }
                           UnitType defaultUnit = UnitType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // health and energy are plain int columns, one value per battle entry in key
                  // order.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((HeroBattleData) iterator.next()).health = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((HeroBattleData) iterator.next()).energy = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // extra is a map inside each map value, so its layout goes one level deeper: a
                  // size per entry, then every entry's key ordinals, then every entry's strings.
                  // For entries with 2 and 1 extras, the stream is 2, 1, k0, k1, k2, v0, v1, v2.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        List extraSizes = new ArrayList<>();
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((HeroBattleData) iterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                           // Each battle entry gets a new EnumMap, and its size is read in the
                           // same pass, so extraSizes is indexed by the entry's position.
                           extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                        }
                        List extraKeys = new ArrayList<>();
                        int keyIndex = 0;
                        for (Object battleData : (List) values.get(0)) {
                           extraKeys.add(new ArrayList());
                           // keyIndex walks the entries in the same order as extraSizes, so entry
                           // i's keys are read using size i.
                           int extraKeyCount = (Integer) extraSizes.get(keyIndex);
                           for (int j = 0; j < extraKeyCount; j++) {
                              int ordinal = CommonUtils.unpackInt(in);
                              HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                              ((List) extraKeys.get(keyIndex)).add(extraType);
                           }
                           keyIndex++;
                        }
                        List extraValues = new ArrayList<>();
                        int valueIndex = 0;
                        for (Object battleData : (List) values.get(0)) {
                           extraValues.add(new ArrayList());
                           int extraValueCount = (Integer) extraSizes.get(valueIndex);
                           for (int j = 0; j < extraValueCount; j++) {
                              // Extra values are strings read with unpackString, unlike the int
                              // columns around them.
                              String value = CommonUtils.unpackString(in);
                              ((List) extraValues.get(valueIndex)).add(value);
                           }
                           valueIndex++;
                        }
                        int entryIndex = 0;
                        for (HeroBattleData data : (List<HeroBattleData>) values.get(0)) {
                           List extraKeyList = (List) extraKeys.get(entryIndex);
                           List extraValueList = (List) extraValues.get(entryIndex);
                           int extraSize = (Integer) extraSizes.get(entryIndex);
                           // Unknown extra-type ordinals all become
                           // HeroBattleDataExtraType.DEFAULT, so such repeated keys keep only the
                           // last string.
                           for (int j = 0; j < extraSize; j++) {
                              ((Map) data.extra).put(extraKeyList.get(j), extraValueList.get(j));
                           }
                           entryIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the section opened before the battle entries were created.
                  in.endNested();
                  List keyList = (List) keys.get(0);
                  List valueList = (List) values.get(0);
                  int size = (Integer) sizes.get(0);
                  // The battle entries go into the new map only after all their columns are read,
                  // so the map stays empty until this loop.
                  for (int i = 0; i < size; i++) {
                     ((Map) this.titan.modePersistentData).put(keyList.get(i), valueList.get(i));
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.titan.isMercenary = CommonUtils.unpackBoolean(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.titan.isLegendary = CommonUtils.unpackBoolean(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(in);
                  // skin is decoded as an ItemType, not as a unit type, and unknown ordinals give
                  // ItemType.DEFAULT.
                  this.titan.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // runes maps RuneEquipSlot to RuneData and nests two levels deep: rune attributes form
            // columns inside one section, and the bonus maps open a further section for their
            // attributes.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  this.titan.runes = new EnumMap<>(RuneEquipSlot.class);
                  sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  List keys = new ArrayList<>();
                  keys.add(new ArrayList());
                  int keyCount = (Integer) sizes.get(0);
                  for (int i = 0; i < keyCount; i++) {
                     int ordinal = CommonUtils.unpackInt(in);
                     RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                     ((List) keys.get(0)).add(slot);
                  }
                  List values = new ArrayList<>();
                  // Opened after the slot keys, matching the writer, which also writes the slot
                  // ordinals before its beginNested.
                  in.beginNested();
                  values.add(new ArrayList());
                  int valueCount = (Integer) sizes.get(0);
                  for (int i = 0; i < valueCount; i++) {
                     RuneData data = new RuneData();
                     ((List) values.get(0)).add(data);
                  }
                  // Rune IDs are longs read with unpackLong.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((RuneData) iterator.next()).iD = CommonUtils.unpackLong(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : (List<RuneData>) values.get(0)) {
                           int ordinal = CommonUtils.unpackInt(in);
                           data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : (List<RuneData>) values.get(0)) {
                           int ordinal = CommonUtils.unpackInt(in);
                           // A rune's own slot attribute is a separate column from the map key the
                           // rune is stored under.
                           data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : (List<RuneData>) values.get(0)) {
                           int ordinal = CommonUtils.unpackInt(in);
                           data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : (List<RuneData>) values.get(0)) {
                           int ordinal = CommonUtils.unpackInt(in);
                           // heroRestriction is a UnitType ordinal with the usual fallback to
                           // DEFAULT.
                           data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((RuneData) iterator.next()).level = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((RuneData) iterator.next()).stars = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // bonuses is a String-keyed HashMap per rune. First come all rune bonus counts,
                  // then every rune's string keys, then a nested section with the RuneBonusData
                  // columns. For runes holding 1 and 2 bonuses: 1, 2, key a, key b, key c, then
                  // the statType, bonusType and subLevel columns with three values each.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        List bonusSizes = new ArrayList<>();
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((RuneData) iterator.next()).bonuses = new HashMap<>(0);
                           // Sizes are collected in rune order, so bonusSizes.get(i) belongs to
                           // the i-th rune in values.
                           bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                        }
                        List bonusKeys = new ArrayList<>();
                        int keyIndex = 0;
                        for (Object rune : (List) values.get(0)) {
                           bonusKeys.add(new ArrayList());
                           int bonusKeyCount = (Integer) bonusSizes.get(keyIndex);
                           for (int j = 0; j < bonusKeyCount; j++) {
                              String key = CommonUtils.unpackString(in);
                              ((List) bonusKeys.get(keyIndex)).add(key);
                           }
                           keyIndex++;
                        }
                        List bonusValues = new ArrayList<>();
                        // Opened after the keys and before the RuneBonusData placeholders,
                        // mirroring the writer's beginNested that follows the bonus keys.
                        in.beginNested();
                        int valueIndex = 0;
                        for (Object rune : (List) values.get(0)) {
                           bonusValues.add(new ArrayList());
                           int bonusValueCount = (Integer) bonusSizes.get(valueIndex);
                           for (int j = 0; j < bonusValueCount; j++) {
                              RuneBonusData data = new RuneBonusData();
                              ((List) bonusValues.get(valueIndex)).add(data);
                           }
                           valueIndex++;
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              // runeIndex advances once per rune, so each rune's bonus list takes
                              // its share of the shared column in turn.
                              int runeIndex = 0;
                              for (Object rune : (List) values.get(0)) {
                                 Iterator bonusIterator = ((List) bonusValues.get(runeIndex)).iterator();
                                 while (bonusIterator.hasNext()) {
                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(in);
                                 }
                                 runeIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int runeIndex = 0;
                              for (Object rune : (List) values.get(0)) {
                                 for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(runeIndex)) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    // Out-of-range bonus ordinals become RuneBonusType.DEFAULT.
                                    data.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                 }
                                 runeIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int runeIndex = 0;
                              for (Object rune : (List) values.get(0)) {
                                 Iterator bonusIterator = ((List) bonusValues.get(runeIndex)).iterator();
                                 while (bonusIterator.hasNext()) {
                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(in);
                                 }
                                 runeIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the bonus section. The rune section stays open for the
                        // fusionPoints column.
                        in.endNested();
                        int runeIndex = 0;
                        for (RuneData data : (List<RuneData>) values.get(0)) {
                           List bonusKeyList = (List) bonusKeys.get(runeIndex);
                           List bonusValueList = (List) bonusValues.get(runeIndex);
                           int bonusSize = (Integer) bonusSizes.get(runeIndex);
                           // String keys can repeat in the stream, and HashMap.put keeps the last
                           // RuneBonusData for a repeated key.
                           for (int j = 0; j < bonusSize; j++) {
                              ((Map) data.bonuses).put(bonusKeyList.get(j), bonusValueList.get(j));
                           }
                           runeIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // fusionPoints is the last rune column and sits outside the bonus section.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator iterator = ((List) values.get(0)).iterator();
                        while (iterator.hasNext()) {
                           ((RuneData) iterator.next()).fusionPoints = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the rune section before the runes are put into the EnumMap.
                  in.endNested();
                  List keyList = (List) keys.get(0);
                  List valueList = (List) values.get(0);
                  int size = (Integer) sizes.get(0);
                  for (int i = 0; i < size; i++) {
                     ((Map) this.titan.runes).put(keyList.get(i), valueList.get(i));
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Closes the titan's section after its last attribute.
            in.endNested();
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      // Also reached when no bytes are left for the titan, or when the tag result is neither READ
      // nor STOP. In both cases the titan is left as it was.
      return true;
   }

   /**
    * Decodes killedByUser inline, inside one nested section, in this order: iD, name,
    * userLastActive, teamLevel, oldAvatar, vIPLevel, guildID, guildRole, creationTime, avatar,
    * previousName.
    */
   protected boolean innerReadFieldKilledByUser(PacketReader in) throws IOException {
      if (in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // Replaces the earlier killedByUser, so attributes missing from the stream keep
            // BasicUserInfo's defaults.
            this.killedByUser = new BasicUserInfo();
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // iD, userLastActive, guildID and creationTime are read as longs with
                  // unpackLong. teamLevel and vIPLevel are read as ints.
                  this.killedByUser.iD = CommonUtils.unpackLong(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.name = CommonUtils.unpackString(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.userLastActive = CommonUtils.unpackLong(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.teamLevel = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(in);
                  // oldAvatar is a UnitType ordinal, separate from the avatar object read further
                  // down.
                  this.killedByUser.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.vIPLevel = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.guildID = CommonUtils.unpackLong(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(in);
                  // Unknown guild-role ordinals fall back to GuildRole.MEMBER.
                  this.killedByUser.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length ? GuildRole.valuesCached()[ordinal] : GuildRole.MEMBER;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.creationTime = CommonUtils.unpackLong(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // The avatar has its own helper, which opens another nested section. A STOP
                  // inside it makes this reader return false too.
                  if (!this.innerReadFieldKilledByUser_Avatar(in)) {
                     return false;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.previousName = CommonUtils.unpackString(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            in.endNested();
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
    * Decodes the RewardDrop inline, inside one nested section: itemType, resourceType, quantity,
    * wasHeroDrop, a list of runes, then tier.
    */
   protected boolean innerReadFieldReward(PacketReader in) throws IOException {
      if (in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // Replaces the earlier reward, so missing attributes keep RewardDrop's defaults.
            this.reward = new RewardDrop();
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(in);
                  this.reward.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(in);
                  // Unknown resource ordinals fall back to ResourceType.DEFAULT.
                  this.reward.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.reward.quantity = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.reward.wasHeroDrop = CommonUtils.unpackBoolean(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // The rune list is a plain list, not a map, so it carries a count but no keys. The
            // rune attributes follow as columns in their own nested section.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  in.beginNested();
                  // The count goes through checkCount, so a negative count, or one above the bytes
                  // left, throws IOException before the list is allocated.
                  int runeCount = checkCount(CommonUtils.unpackSize(in), in);
                  this.reward.rune = new ArrayList<>(runeCount);
                  // Blank RuneData objects are added first, and each following column fills them
                  // in list order.
                  for (int i = 0; i < runeCount; i++) {
                     RuneData data = new RuneData();
                     this.reward.rune.add(data);
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RuneData> iterator = this.reward.rune.iterator();
                        while (iterator.hasNext()) {
                           iterator.next().iD = CommonUtils.unpackLong(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : this.reward.rune) {
                           int ordinal = CommonUtils.unpackInt(in);
                           data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : this.reward.rune) {
                           int ordinal = CommonUtils.unpackInt(in);
                           data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : this.reward.rune) {
                           int ordinal = CommonUtils.unpackInt(in);
                           data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for (RuneData data : this.reward.rune) {
                           int ordinal = CommonUtils.unpackInt(in);
                           data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RuneData> iterator = this.reward.rune.iterator();
                        while (iterator.hasNext()) {
                           iterator.next().level = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RuneData> iterator = this.reward.rune.iterator();
                        while (iterator.hasNext()) {
                           iterator.next().stars = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Same bonus layout as the titan's runes, with bonusSizes indexed by position in
                  // reward.rune.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        List bonusSizes = new ArrayList<>();
                        Iterator<RuneData> iterator = this.reward.rune.iterator();
                        while (iterator.hasNext()) {
                           iterator.next().bonuses = new HashMap<>(0);
                           bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                        }
                        List bonusKeys = new ArrayList<>();
                        int keyIndex = 0;
                        for (Object rune : this.reward.rune) {
                           bonusKeys.add(new ArrayList());
                           int bonusKeyCount = (Integer) bonusSizes.get(keyIndex);
                           for (int j = 0; j < bonusKeyCount; j++) {
                              String key = CommonUtils.unpackString(in);
                              ((List) bonusKeys.get(keyIndex)).add(key);
                           }
                           keyIndex++;
                        }
                        List bonusValues = new ArrayList<>();
                        // Opened after all bonus keys, before the placeholders and their columns.
                        in.beginNested();
                        int valueIndex = 0;
                        for (Object rune : this.reward.rune) {
                           bonusValues.add(new ArrayList());
                           int bonusValueCount = (Integer) bonusSizes.get(valueIndex);
                           for (int j = 0; j < bonusValueCount; j++) {
                              RuneBonusData data = new RuneBonusData();
                              ((List) bonusValues.get(valueIndex)).add(data);
                           }
                           valueIndex++;
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int runeIndex = 0;
                              for (Object rune : this.reward.rune) {
                                 Iterator bonusIterator = ((List) bonusValues.get(runeIndex)).iterator();
                                 while (bonusIterator.hasNext()) {
                                    ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(in);
                                 }
                                 runeIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int runeIndex = 0;
                              for (Object rune : this.reward.rune) {
                                 for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(runeIndex)) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    data.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                 }
                                 runeIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int runeIndex = 0;
                              for (Object rune : this.reward.rune) {
                                 Iterator bonusIterator = ((List) bonusValues.get(runeIndex)).iterator();
                                 while (bonusIterator.hasNext()) {
                                    ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(in);
                                 }
                                 runeIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the bonus section. fusionPoints and the end of the rune section
                        // follow.
                        in.endNested();
                        int runeIndex = 0;
                        for (RuneData data : this.reward.rune) {
                           List bonusKeyList = (List) bonusKeys.get(runeIndex);
                           List bonusValueList = (List) bonusValues.get(runeIndex);
                           int bonusSize = (Integer) bonusSizes.get(runeIndex);
                           for (int j = 0; j < bonusSize; j++) {
                              ((Map) data.bonuses).put(bonusKeyList.get(j), bonusValueList.get(j));
                           }
                           runeIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RuneData> iterator = this.reward.rune.iterator();
                        while (iterator.hasNext()) {
                           iterator.next().fusionPoints = CommonUtils.unpackInt(in);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the rune-list section. tier is read outside it, but still inside the
                  // reward section.
                  in.endNested();
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // tier is a plain int, the last reward attribute.
                  this.reward.tier = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            in.endNested();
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
    * Decodes stage1Minions as columns: a checked count, blank HeroData objects, then one column
    * per attribute holding that attribute for every minion in list order. Map attributes use
    * per-minion size lists. Maps inside map values use flat lists indexed across all minions.
    */
   protected boolean innerReadFieldStage1Minions(PacketReader in) throws IOException {
      if (in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ: {
            in.beginNested();
            // A negative count, or one above the bytes left, throws IOException before any minion
            // is created.
            int minionCount = checkCount(CommonUtils.unpackSize(in), in);
            this.stage1Minions = new ArrayList<>(minionCount);
            // Blank minions are created before any column, so every column loop visits the same
            // objects in the same order.
            for (int i = 0; i < minionCount; i++) {
               HeroData data = new HeroData();
               this.stage1Minions.add(data);
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // One type ordinal per minion, so with 3 minions this column is three ints.
                  for (HeroData data : this.stage1Minions) {
                     int ordinal = CommonUtils.unpackInt(in);
                     data.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for (HeroData data : this.stage1Minions) {
                     int ordinal = CommonUtils.unpackInt(in);
                     data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().level = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().eXP = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().stars = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Per-minion skills: every minion's count, then every minion's keys, then every
            // minion's values. For minion A with 2 skills and B with 1: 2, 1, A's two keys, B's
            // key, A's two values, B's value.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().skills = new EnumMap<>(SkillType.class);
                     // sizes.get(i) belongs to the i-th minion, and the key, value and pairing
                     // loops all rely on that index.
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  // keyIndex counts minions, not keys, and picks both the size and the key list
                  // for that minion.
                  for (Object minion : this.stage1Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        SkillType type = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                        ((List) keys.get(keyIndex)).add(type);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  int valueIndex = 0;
                  for (Object minion : this.stage1Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        Integer value = CommonUtils.unpackInt(in);
                        ((List) values.get(valueIndex)).add(value);
                     }
                     valueIndex++;
                  }
                  int minionIndex = 0;
                  // Pairs keys with values per minion. A repeated key, such as two ordinals that
                  // both became SkillType.DEFAULT, keeps the last value.
                  for (HeroData data : this.stage1Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.skills).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Per-minion items: counts and slot keys for all minions outside the nested section,
            // then item columns inside it that span every item of every minion.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().items = new EnumMap<>(HeroEquipSlot.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  for (Object minion : this.stage1Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                        ((List) keys.get(keyIndex)).add(slot);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  // Opened after every minion's slot keys, matching the writer.
                  in.beginNested();
                  int valueIndex = 0;
                  for (Object minion : this.stage1Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        EquippedItemData data = new EquippedItemData();
                        ((List) values.get(valueIndex)).add(data);
                     }
                     valueIndex++;
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           // Items are visited minion by minion, and within a minion in key order,
                           // which matches the writer's loop over each minion's recorded key list.
                           for (EquippedItemData data : (List<EquippedItemData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((EquippedItemData) valueIterator.next()).stars = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((EquippedItemData) valueIterator.next()).totalPoints = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((EquippedItemData) valueIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the item section before the placeholders are paired with their slots.
                  in.endNested();
                  int minionIndex = 0;
                  for (HeroData data : this.stage1Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.items).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().heroNum = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Per-minion modePersistentData uses the items layout. The battle-entry columns sit in
            // one nested section that covers every entry of every minion.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().modePersistentData = new EnumMap<>(GameMode.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  for (Object minion : this.stage1Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                        ((List) keys.get(keyIndex)).add(mode);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  in.beginNested();
                  int valueIndex = 0;
                  for (Object minion : this.stage1Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        HeroBattleData data = new HeroBattleData();
                        ((List) values.get(valueIndex)).add(data);
                     }
                     valueIndex++;
                  }
                  UnitType unitType = UnitType.DEFAULT;
                  if (in.available() != 0) {
                     // The values read here are not stored.
                     switch(this.shouldReadNext(32, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           // On READ, one int is consumed for each battle entry of each minion.
                           for (Object entry : (List) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              if (ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                                 UnitType.valuesCached();
                                 continue;
                              }
                              UnitType defaultUnit = UnitType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((HeroBattleData) valueIterator.next()).health = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((HeroBattleData) valueIterator.next()).energy = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // extra sits two map levels below the minion, so extraSizes, extraKeys and
                  // extraValues are flat lists over all battle entries of all minions. If minion A
                  // has 2 entries and B has 1, indexes 0 and 1 are A's entries and index 2 is B's.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        List extraSizes = new ArrayList<>();
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((HeroBattleData) valueIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                              // extraSizes grows by one for each battle entry, in minion order and
                              // then entry order.
                              extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                           }
                           minionIndex++;
                        }
                        List extraKeys = new ArrayList<>();
                        int keyMinionIndex = 0;
                        // keyEntryIndex is not reset for each minion. It runs across minions so it
                        // stays aligned with extraSizes.
                        int keyEntryIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (Object entry : (List) values.get(keyMinionIndex)) {
                              extraKeys.add(new ArrayList());
                              int extraKeyCount = (Integer) extraSizes.get(keyEntryIndex);
                              for (int j = 0; j < extraKeyCount; j++) {
                                 int ordinal = CommonUtils.unpackInt(in);
                                 HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                 ((List) extraKeys.get(keyEntryIndex)).add(extraType);
                              }
                              keyEntryIndex++;
                           }
                           keyMinionIndex++;
                        }
                        List extraValues = new ArrayList<>();
                        int valueMinionIndex = 0;
                        // valueEntryIndex follows the same global entry order as the keys.
                        int valueEntryIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (Object entry : (List) values.get(valueMinionIndex)) {
                              extraValues.add(new ArrayList());
                              int extraValueCount = (Integer) extraSizes.get(valueEntryIndex);
                              for (int j = 0; j < extraValueCount; j++) {
                                 String value = CommonUtils.unpackString(in);
                                 ((List) extraValues.get(valueEntryIndex)).add(value);
                              }
                              valueEntryIndex++;
                           }
                           valueMinionIndex++;
                        }
                        int putMinionIndex = 0;
                        // putEntryIndex walks the entries in the same global order, pairing each
                        // entry with its own keys and strings.
                        int putEntryIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (HeroBattleData data : (List<HeroBattleData>) values.get(putMinionIndex)) {
                              List extraKeyList = (List) extraKeys.get(putEntryIndex);
                              List extraValueList = (List) extraValues.get(putEntryIndex);
                              int extraSize = (Integer) extraSizes.get(putEntryIndex);
                              for (int j = 0; j < extraSize; j++) {
                                 ((Map) data.extra).put(extraKeyList.get(j), extraValueList.get(j));
                              }
                              putEntryIndex++;
                           }
                           putMinionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the battle-entry section before the entries are put into each minion's
                  // map.
                  in.endNested();
                  int minionIndex = 0;
                  for (HeroData data : this.stage1Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.modePersistentData).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // One boolean per minion, in list order. isLegendary follows as a separate column.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().isMercenary = CommonUtils.unpackBoolean(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().isLegendary = CommonUtils.unpackBoolean(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for (HeroData data : this.stage1Minions) {
                     int ordinal = CommonUtils.unpackInt(in);
                     // Skin ordinals for every minion, with ItemType.DEFAULT for values out of
                     // range.
                     data.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Per-minion runes: counts and slot keys outside, rune columns inside a nested
            // section, and bonus columns inside a further section.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage1Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  for (Object minion : this.stage1Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                        ((List) keys.get(keyIndex)).add(slot);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  // Opened after every minion's rune slot keys.
                  in.beginNested();
                  int valueIndex = 0;
                  for (Object minion : this.stage1Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        RuneData data = new RuneData();
                        ((List) values.get(valueIndex)).add(data);
                     }
                     valueIndex++;
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           // One unpackLong per rune, minion by minion.
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).iD = CommonUtils.unpackLong(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).level = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).stars = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Bonus counts are flat across every rune of every minion. With A holding runes
                  // r0 and r1 and B holding r2, bonusSizes has three entries in that order, and
                  // bonusKeys and bonusValues use the same indexes.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        List bonusSizes = new ArrayList<>();
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).bonuses = new HashMap<>(0);
                              bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                           }
                           minionIndex++;
                        }
                        List bonusKeys = new ArrayList<>();
                        int keyMinionIndex = 0;
                        // keyEntryIndex runs across minions so it matches the flat bonusSizes.
                        int keyEntryIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (Object entry : (List) values.get(keyMinionIndex)) {
                              bonusKeys.add(new ArrayList());
                              int bonusKeyCount = (Integer) bonusSizes.get(keyEntryIndex);
                              for (int j = 0; j < bonusKeyCount; j++) {
                                 String key = CommonUtils.unpackString(in);
                                 ((List) bonusKeys.get(keyEntryIndex)).add(key);
                              }
                              keyEntryIndex++;
                           }
                           keyMinionIndex++;
                        }
                        List bonusValues = new ArrayList<>();
                        // Opened after all bonus keys, mirroring the writer.
                        in.beginNested();
                        int valueMinionIndex = 0;
                        int valueEntryIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (Object entry : (List) values.get(valueMinionIndex)) {
                              bonusValues.add(new ArrayList());
                              int bonusValueCount = (Integer) bonusSizes.get(valueEntryIndex);
                              for (int j = 0; j < bonusValueCount; j++) {
                                 RuneBonusData data = new RuneBonusData();
                                 ((List) bonusValues.get(valueEntryIndex)).add(data);
                              }
                              valueEntryIndex++;
                           }
                           valueMinionIndex++;
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int readMinionIndex = 0;
                              // readEntryIndex picks the rune's bonus list in the same flat order.
                              int readEntryIndex = 0;
                              for (Object minion : this.stage1Minions) {
                                 for (Object entry : (List) values.get(readMinionIndex)) {
                                    Iterator bonusIterator = ((List) bonusValues.get(readEntryIndex)).iterator();
                                    while (bonusIterator.hasNext()) {
                                       ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(in);
                                    }
                                    readEntryIndex++;
                                 }
                                 readMinionIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int readMinionIndex = 0;
                              int readEntryIndex = 0;
                              for (Object minion : this.stage1Minions) {
                                 for (Object entry : (List) values.get(readMinionIndex)) {
                                    for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(readEntryIndex)) {
                                       int ordinal = CommonUtils.unpackInt(in);
                                       data.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                    }
                                    readEntryIndex++;
                                 }
                                 readMinionIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int readMinionIndex = 0;
                              int readEntryIndex = 0;
                              for (Object minion : this.stage1Minions) {
                                 for (Object entry : (List) values.get(readMinionIndex)) {
                                    Iterator bonusIterator = ((List) bonusValues.get(readEntryIndex)).iterator();
                                    while (bonusIterator.hasNext()) {
                                       ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(in);
                                    }
                                    readEntryIndex++;
                                 }
                                 readMinionIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the bonus section, then pairs keys and bonuses rune by rune.
                        in.endNested();
                        int putMinionIndex = 0;
                        // The put indexes walk runes in the same flat order used while reading.
                        int putEntryIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           for (RuneData data : (List<RuneData>) values.get(putMinionIndex)) {
                              List bonusKeyList = (List) bonusKeys.get(putEntryIndex);
                              List bonusValueList = (List) bonusValues.get(putEntryIndex);
                              int bonusSize = (Integer) bonusSizes.get(putEntryIndex);
                              for (int j = 0; j < bonusSize; j++) {
                                 ((Map) data.bonuses).put(bonusKeyList.get(j), bonusValueList.get(j));
                              }
                              putEntryIndex++;
                           }
                           putMinionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // fusionPoints, one int per rune of every minion, outside the bonus section.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage1Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).fusionPoints = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the rune section before the runes are put into each minion's map.
                  in.endNested();
                  int minionIndex = 0;
                  for (HeroData data : this.stage1Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.runes).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Closes the section opened right after this list's tag.
            in.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      // Reached when the list is fully read, skipped, or absent because no bytes are left.
      return true;
   }

   /**
    * Same column layout and checks as innerReadFieldStage1Minions, but reading into stage2Minions.
    * writeData writes its stage2 section in the same order as its stage1 section, so a change to
    * one reader needs the same change in the other and in writeData.
    */
   protected boolean innerReadFieldStage2Minions(PacketReader in) throws IOException {
      if (in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ: {
            in.beginNested();
            // checkCount rejects a negative count or one above the bytes left.
            int minionCount = checkCount(CommonUtils.unpackSize(in), in);
            this.stage2Minions = new ArrayList<>(minionCount);
            for (int i = 0; i < minionCount; i++) {
               HeroData data = new HeroData();
               this.stage2Minions.add(data);
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for (HeroData data : this.stage2Minions) {
                     int ordinal = CommonUtils.unpackInt(in);
                     data.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for (HeroData data : this.stage2Minions) {
                     int ordinal = CommonUtils.unpackInt(in);
                     data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().level = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().eXP = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().stars = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Per-minion skills: all counts, then all keys, then all values.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().skills = new EnumMap<>(SkillType.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        SkillType type = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                        ((List) keys.get(keyIndex)).add(type);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  int valueIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        Integer value = CommonUtils.unpackInt(in);
                        ((List) values.get(valueIndex)).add(value);
                     }
                     valueIndex++;
                  }
                  int minionIndex = 0;
                  for (HeroData data : this.stage2Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.skills).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().items = new EnumMap<>(HeroEquipSlot.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                        ((List) keys.get(keyIndex)).add(slot);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  // Opened after every minion's slot keys.
                  in.beginNested();
                  int valueIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        EquippedItemData data = new EquippedItemData();
                        ((List) values.get(valueIndex)).add(data);
                     }
                     valueIndex++;
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (EquippedItemData data : (List<EquippedItemData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((EquippedItemData) valueIterator.next()).stars = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((EquippedItemData) valueIterator.next()).totalPoints = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((EquippedItemData) valueIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  in.endNested();
                  int minionIndex = 0;
                  for (HeroData data : this.stage2Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.items).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().heroNum = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().modePersistentData = new EnumMap<>(GameMode.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                        ((List) keys.get(keyIndex)).add(mode);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  in.beginNested();
                  int valueIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        HeroBattleData data = new HeroBattleData();
                        ((List) values.get(valueIndex)).add(data);
                     }
                     valueIndex++;
                  }
                  UnitType unitType = UnitType.DEFAULT;
                  if (in.available() != 0) {
                     // The values read here are not stored.
                     switch(this.shouldReadNext(32, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (Object entry : (List) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              if (ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                                 UnitType.valuesCached();
                                 continue;
                              }
                              UnitType defaultUnit = UnitType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((HeroBattleData) valueIterator.next()).health = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((HeroBattleData) valueIterator.next()).energy = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Flat extra lists indexed over every battle entry of every minion, as in the
                  // stage1 reader.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        List extraSizes = new ArrayList<>();
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((HeroBattleData) valueIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
                              extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                           }
                           minionIndex++;
                        }
                        List extraKeys = new ArrayList<>();
                        int keyMinionIndex = 0;
                        // keyEntryIndex runs across minions, not per minion.
                        int keyEntryIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (Object entry : (List) values.get(keyMinionIndex)) {
                              extraKeys.add(new ArrayList());
                              int extraKeyCount = (Integer) extraSizes.get(keyEntryIndex);
                              for (int j = 0; j < extraKeyCount; j++) {
                                 int ordinal = CommonUtils.unpackInt(in);
                                 HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                 ((List) extraKeys.get(keyEntryIndex)).add(extraType);
                              }
                              keyEntryIndex++;
                           }
                           keyMinionIndex++;
                        }
                        List extraValues = new ArrayList<>();
                        int valueMinionIndex = 0;
                        int valueEntryIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (Object entry : (List) values.get(valueMinionIndex)) {
                              extraValues.add(new ArrayList());
                              int extraValueCount = (Integer) extraSizes.get(valueEntryIndex);
                              for (int j = 0; j < extraValueCount; j++) {
                                 String value = CommonUtils.unpackString(in);
                                 ((List) extraValues.get(valueEntryIndex)).add(value);
                              }
                              valueEntryIndex++;
                           }
                           valueMinionIndex++;
                        }
                        int putMinionIndex = 0;
                        int putEntryIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (HeroBattleData data : (List<HeroBattleData>) values.get(putMinionIndex)) {
                              List extraKeyList = (List) extraKeys.get(putEntryIndex);
                              List extraValueList = (List) extraValues.get(putEntryIndex);
                              int extraSize = (Integer) extraSizes.get(putEntryIndex);
                              for (int j = 0; j < extraSize; j++) {
                                 ((Map) data.extra).put(extraKeyList.get(j), extraValueList.get(j));
                              }
                              putEntryIndex++;
                           }
                           putMinionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  in.endNested();
                  int minionIndex = 0;
                  for (HeroData data : this.stage2Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.modePersistentData).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().isMercenary = CommonUtils.unpackBoolean(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().isLegendary = CommonUtils.unpackBoolean(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for (HeroData data : this.stage2Minions) {
                     int ordinal = CommonUtils.unpackInt(in);
                     data.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Runes use the same nested two-level layout as stage1.
            if (in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  Iterator<HeroData> iterator = this.stage2Minions.iterator();
                  while (iterator.hasNext()) {
                     iterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                  }
                  List keys = new ArrayList<>();
                  int keyIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     keys.add(new ArrayList());
                     int keyCount = (Integer) sizes.get(keyIndex);
                     for (int j = 0; j < keyCount; j++) {
                        int ordinal = CommonUtils.unpackInt(in);
                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                        ((List) keys.get(keyIndex)).add(slot);
                     }
                     keyIndex++;
                  }
                  List values = new ArrayList<>();
                  in.beginNested();
                  int valueIndex = 0;
                  for (Object minion : this.stage2Minions) {
                     values.add(new ArrayList());
                     int valueCount = (Integer) sizes.get(valueIndex);
                     for (int j = 0; j < valueCount; j++) {
                        RuneData data = new RuneData();
                        ((List) values.get(valueIndex)).add(data);
                     }
                     valueIndex++;
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).iD = CommonUtils.unpackLong(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (RuneData data : (List<RuneData>) values.get(minionIndex)) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).level = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).stars = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Bonus counts, keys and values are flat across every rune of every minion.
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        List bonusSizes = new ArrayList<>();
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).bonuses = new HashMap<>(0);
                              bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                           }
                           minionIndex++;
                        }
                        List bonusKeys = new ArrayList<>();
                        int keyMinionIndex = 0;
                        int keyEntryIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (Object entry : (List) values.get(keyMinionIndex)) {
                              bonusKeys.add(new ArrayList());
                              int bonusKeyCount = (Integer) bonusSizes.get(keyEntryIndex);
                              for (int j = 0; j < bonusKeyCount; j++) {
                                 String key = CommonUtils.unpackString(in);
                                 ((List) bonusKeys.get(keyEntryIndex)).add(key);
                              }
                              keyEntryIndex++;
                           }
                           keyMinionIndex++;
                        }
                        List bonusValues = new ArrayList<>();
                        // Opened after all bonus keys.
                        in.beginNested();
                        int valueMinionIndex = 0;
                        int valueEntryIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (Object entry : (List) values.get(valueMinionIndex)) {
                              bonusValues.add(new ArrayList());
                              int bonusValueCount = (Integer) bonusSizes.get(valueEntryIndex);
                              for (int j = 0; j < bonusValueCount; j++) {
                                 RuneBonusData data = new RuneBonusData();
                                 ((List) bonusValues.get(valueEntryIndex)).add(data);
                              }
                              valueEntryIndex++;
                           }
                           valueMinionIndex++;
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int readMinionIndex = 0;
                              int readEntryIndex = 0;
                              for (Object minion : this.stage2Minions) {
                                 for (Object entry : (List) values.get(readMinionIndex)) {
                                    Iterator bonusIterator = ((List) bonusValues.get(readEntryIndex)).iterator();
                                    while (bonusIterator.hasNext()) {
                                       ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(in);
                                    }
                                    readEntryIndex++;
                                 }
                                 readMinionIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int readMinionIndex = 0;
                              int readEntryIndex = 0;
                              for (Object minion : this.stage2Minions) {
                                 for (Object entry : (List) values.get(readMinionIndex)) {
                                    for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(readEntryIndex)) {
                                       int ordinal = CommonUtils.unpackInt(in);
                                       data.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                    }
                                    readEntryIndex++;
                                 }
                                 readMinionIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              int readMinionIndex = 0;
                              int readEntryIndex = 0;
                              for (Object minion : this.stage2Minions) {
                                 for (Object entry : (List) values.get(readMinionIndex)) {
                                    Iterator bonusIterator = ((List) bonusValues.get(readEntryIndex)).iterator();
                                    while (bonusIterator.hasNext()) {
                                       ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(in);
                                    }
                                    readEntryIndex++;
                                 }
                                 readMinionIndex++;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the bonus section.
                        in.endNested();
                        int putMinionIndex = 0;
                        int putEntryIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           for (RuneData data : (List<RuneData>) values.get(putMinionIndex)) {
                              List bonusKeyList = (List) bonusKeys.get(putEntryIndex);
                              List bonusValueList = (List) bonusValues.get(putEntryIndex);
                              int bonusSize = (Integer) bonusSizes.get(putEntryIndex);
                              for (int j = 0; j < bonusSize; j++) {
                                 ((Map) data.bonuses).put(bonusKeyList.get(j), bonusValueList.get(j));
                              }
                              putEntryIndex++;
                           }
                           putMinionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        int minionIndex = 0;
                        for (Object minion : this.stage2Minions) {
                           Iterator valueIterator = ((List) values.get(minionIndex)).iterator();
                           while (valueIterator.hasNext()) {
                              ((RuneData) valueIterator.next()).fusionPoints = CommonUtils.unpackInt(in);
                           }
                           minionIndex++;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the rune section.
                  in.endNested();
                  int minionIndex = 0;
                  for (HeroData data : this.stage2Minions) {
                     List keyList = (List) keys.get(minionIndex);
                     List valueList = (List) values.get(minionIndex);
                     int size = (Integer) sizes.get(minionIndex);
                     for (int j = 0; j < size; j++) {
                        ((Map) data.runes).put(keyList.get(j), valueList.get(j));
                     }
                     minionIndex++;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Closes the stage2 list section.
            in.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      return true;
   }

   /**
    * Decodes killedByUser.avatar. It opens a nested section without checking a tag of its own,
    * because the caller already took the READ branch, then reads unit as a UnitType and skin as an
    * ItemType with the usual fallbacks.
    */
   protected boolean innerReadFieldKilledByUser_Avatar(PacketReader in) throws IOException {
      in.beginNested();
      // Replaces the earlier avatar before reading, so a missing attribute keeps Avatar's default.
      this.killedByUser.avatar = new Avatar();
      if (in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ: {
            int ordinal = CommonUtils.unpackInt(in);
            this.killedByUser.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ: {
            int ordinal = CommonUtils.unpackInt(in);
            this.killedByUser.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      // Closes the avatar section. Returns true even if neither attribute was present.
      in.endNested();
      return true;
   }

   /**
    * Reads the V1 layout. Each field is preceded by the int 42, read with unpackInt, and each
    * nested object decodes itself with its own innerReadV1. The chain stops at the first missing
    * or different marker, leaving that field and all later ones untouched. haveReadFieldGrunt
    * skips the first marker check when the caller already consumed that marker.
    */
   public void innerReadV1(PacketReader in, boolean haveReadFieldGrunt) throws IOException {
      // && binds tighter than ||, so this is haveReadFieldGrunt || (bytes left && marker == 42).
      // When the flag is true, no marker is read.
      if (haveReadFieldGrunt || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         // A new HeroData replaces the current titan before it decodes itself.
         this.titan = new HeroData();
         this.titan.innerReadV1(in, false);
         // A marker other than 42 is consumed and ends the chain, so killed and every field after
         // it keep their previous values.
         if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.killed = CommonUtils.unpackBoolean(in);
            if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               this.killedByUser = new BasicUserInfo();
               this.killedByUser.innerReadV1(in, false);
               if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                  this.rewardCollected = CommonUtils.unpackBoolean(in);
                  if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                     this.reward = new RewardDrop();
                     this.reward.innerReadV1(in, false);
                     if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                        // The count is read with unpackInt and checked, so a negative count or one
                        // above the bytes left throws IOException.
                        int stage1Count = checkCount(CommonUtils.unpackInt(in), in);
                        this.stage1Minions = new ArrayList<>(stage1Count);
                        // Each minion decodes itself completely before the next one starts, unlike
                        // the column layout of the tagged format.
                        for (int i = 0; i < stage1Count; i++) {
                           HeroData data = new HeroData();
                           data.innerReadV1(in, false);
                           this.stage1Minions.add(data);
                        }
                        if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                           // The stage2 count is checked the same way, after its own 42 marker.
                           int stage2Count = checkCount(CommonUtils.unpackInt(in), in);
                           this.stage2Minions = new ArrayList<>(stage2Count);
                           for (int i = 0; i < stage2Count; i++) {
                              HeroData data = new HeroData();
                              data.innerReadV1(in, false);
                              this.stage2Minions.add(data);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Writes the tagged format with tag 16 before every field and column. titan, killedByUser and
    * reward go through their own writeData inside nested sections, and both minion lists are
    * written inline as columns. The top-level order matches innerRead. No leading version byte is
    * written here.
    */
   @Override
   public void writeData(PacketWriter out) throws IOException {
      out.write(16);
      // Each nested section is closed right after the object writes itself, matching the reader's
      // section for that field.
      out.beginNested();
      this.titan.writeData(out);
      out.endNested();
      out.write(16);
      // The booleans are written bare after their tag, with no nested section, as innerRead reads
      // them inline.
      CommonUtils.packBoolean(out, this.killed);
      out.write(16);
      out.beginNested();
      this.killedByUser.writeData(out);
      out.endNested();
      out.write(16);
      CommonUtils.packBoolean(out, this.rewardCollected);
      out.write(16);
      out.beginNested();
      this.reward.writeData(out);
      out.endNested();
      // stage1Minions: a tag, a nested section, the count, then columns in the order
      // innerReadFieldStage1Minions reads them.
      out.write(16);
      out.beginNested();
      // Written with packInt. The reader takes it with unpackSize and then checkCount.
      CommonUtils.packInt(out, this.stage1Minions.size());
      // Every column is written even for an empty list, as a bare tag with no values.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         // Enum fields are written as ordinals, so every minion's type must be non-null. The same
         // holds for rarity, skin and every other enum column below.
         CommonUtils.packInt(out, data.type.ordinal());
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.rarity.ordinal());
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.level);
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.eXP);
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.stars);
      }
      // Per-minion skill counts come first, then all keys, then all values.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.skills.size());
      }
      // Records, for each skills map, the key order used while writing the keys, so the values
      // loop writes in exactly that order. The HashMap uses the skills map itself as its key.
      Map skillKeys1 = new HashMap<>();
      for (HeroData data : this.stage1Minions) {
         skillKeys1.put(data.skills, new ArrayList<>());
         for (SkillType type : data.skills.keySet()) {
            CommonUtils.packInt(out, type.ordinal());
            ((List) skillKeys1.get(data.skills)).add(type);
         }
      }
      // Values follow only after every minion's keys, matching the reader's separate key and value
      // passes.
      for (HeroData data : this.stage1Minions) {
         for (SkillType type : (List<SkillType>) skillKeys1.get(data.skills)) {
            // intValue unboxes, so a null skill value would throw NullPointerException.
            CommonUtils.packInt(out, data.skills.get(type).intValue());
         }
      }
      // Item counts, then slot keys, then the item columns inside a nested section.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.items.size());
      }
      Map itemKeys1 = new HashMap<>();
      for (HeroData data : this.stage1Minions) {
         itemKeys1.put(data.items, new ArrayList<>());
         for (HeroEquipSlot slot : data.items.keySet()) {
            CommonUtils.packInt(out, slot.ordinal());
            ((List) itemKeys1.get(data.items)).add(slot);
         }
      }
      // Opened after all slot keys and closed after the enchantMaterialPoints column, matching the
      // reader.
      out.beginNested();
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys1.get(data.items)) {
            // Each column loops over the minions, then over that minion's recorded slot order.
            CommonUtils.packInt(out, data.items.get(slot).type.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys1.get(data.items)) {
            CommonUtils.packInt(out, data.items.get(slot).stars);
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys1.get(data.items)) {
            CommonUtils.packInt(out, data.items.get(slot).totalPoints);
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys1.get(data.items)) {
            CommonUtils.packInt(out, data.items.get(slot).enchantMaterialPoints);
         }
      }
      out.endNested();
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.heroNum);
      }
      // Mode counts, then mode keys, then the battle-entry columns inside a nested section.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.modePersistentData.size());
      }
      Map modeKeys1 = new HashMap<>();
      for (HeroData data : this.stage1Minions) {
         modeKeys1.put(data.modePersistentData, new ArrayList<>());
         for (GameMode mode : data.modePersistentData.keySet()) {
            CommonUtils.packInt(out, mode.ordinal());
            ((List) modeKeys1.get(data.modePersistentData)).add(mode);
         }
      }
      // Opened after all mode keys.
      out.beginNested();
      // The 32 tag is followed directly by the health column's 16. The reader checks this slot
      // with shouldReadNext(32).
      out.write(32);
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys1.get(data.modePersistentData)) {
            CommonUtils.packInt(out, data.modePersistentData.get(mode).health);
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys1.get(data.modePersistentData)) {
            CommonUtils.packInt(out, data.modePersistentData.get(mode).energy);
         }
      }
      // Extra sizes, then extra keys, then extra strings, each flattened over every battle entry
      // of every minion, as the reader indexes them.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys1.get(data.modePersistentData)) {
            CommonUtils.packInt(out, data.modePersistentData.get(mode).extra.size());
         }
      }
      // Keyed by each entry's extra map, recording the key order the string loop below reuses.
      Map extraKeys1 = new HashMap<>();
      for (HeroData data : this.stage1Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys1.get(data.modePersistentData)) {
            HeroBattleData battleData = data.modePersistentData.get(mode);
            extraKeys1.put(battleData.extra, new ArrayList<>());
            for (HeroBattleDataExtraType type : battleData.extra.keySet()) {
               CommonUtils.packInt(out, type.ordinal());
               ((List) extraKeys1.get(battleData.extra)).add(type);
            }
         }
      }
      for (HeroData data : this.stage1Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys1.get(data.modePersistentData)) {
            HeroBattleData battleData = data.modePersistentData.get(mode);
            for (HeroBattleDataExtraType type : (List<HeroBattleDataExtraType>) extraKeys1.get(battleData.extra)) {
               // Extra values are written with packString, matching unpackString in the reader.
               CommonUtils.packString(out, battleData.extra.get(type));
            }
         }
      }
      // Closes the mode section before the isMercenary column.
      out.endNested();
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packBoolean(out, data.isMercenary);
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packBoolean(out, data.isLegendary);
      }
      // Skin ordinal per minion, so skin must be non-null.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.skin.ordinal());
      }
      // Rune counts, then rune slot keys, then the rune columns inside a nested section.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         CommonUtils.packInt(out, data.runes.size());
      }
      // Records each runes map's slot order, which every rune column below reuses.
      Map runeKeys1 = new HashMap<>();
      for (HeroData data : this.stage1Minions) {
         runeKeys1.put(data.runes, new ArrayList<>());
         for (RuneEquipSlot slot : data.runes.keySet()) {
            CommonUtils.packInt(out, slot.ordinal());
            ((List) runeKeys1.get(data.runes)).add(slot);
         }
      }
      // Opened after all rune slot keys.
      out.beginNested();
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            // Rune IDs go out with packLong, matching the reader's unpackLong.
            CommonUtils.packLong(out, data.runes.get(slot).iD);
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).type.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            // The rune's own slot attribute is written separately from its map key.
            CommonUtils.packInt(out, data.runes.get(slot).slot.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).rarity.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).heroRestriction.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).level);
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).stars);
         }
      }
      // Bonus counts, one per rune of every minion, in flat order.
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).bonuses.size());
         }
      }
      // Records each bonuses map's key order so the three bonus columns follow it.
      Map bonusKeys1 = new HashMap<>();
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            bonusKeys1.put(rune.bonuses, new ArrayList<>());
            for (String key : rune.bonuses.keySet()) {
               CommonUtils.packString(out, key);
               ((List) bonusKeys1.get(rune.bonuses)).add(key);
            }
         }
      }
      // Opened after the bonus keys, mirroring the reader's beginNested.
      out.beginNested();
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            for (String key : (List<String>) bonusKeys1.get(rune.bonuses)) {
               CommonUtils.packString(out, rune.bonuses.get(key).statType);
            }
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            for (String key : (List<String>) bonusKeys1.get(rune.bonuses)) {
               CommonUtils.packInt(out, rune.bonuses.get(key).bonusType.ordinal());
            }
         }
      }
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            for (String key : (List<String>) bonusKeys1.get(rune.bonuses)) {
               CommonUtils.packInt(out, rune.bonuses.get(key).subLevel);
            }
         }
      }
      // Closes the bonus section. fusionPoints comes next, outside it.
      out.endNested();
      out.write(16);
      for (HeroData data : this.stage1Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys1.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).fusionPoints);
         }
      }
      // The first endNested closes the rune section, and the second closes the stage1Minions
      // section opened after its tag.
      out.endNested();
      out.endNested();
      // stage2Minions repeats the stage1 sequence exactly, with its own key-order maps.
      out.write(16);
      out.beginNested();
      // Written with packInt, and checked on read by checkCount.
      CommonUtils.packInt(out, this.stage2Minions.size());
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.type.ordinal());
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.rarity.ordinal());
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.level);
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.eXP);
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.stars);
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.skills.size());
      }
      Map skillKeys2 = new HashMap<>();
      for (HeroData data : this.stage2Minions) {
         skillKeys2.put(data.skills, new ArrayList<>());
         for (SkillType type : data.skills.keySet()) {
            CommonUtils.packInt(out, type.ordinal());
            ((List) skillKeys2.get(data.skills)).add(type);
         }
      }
      for (HeroData data : this.stage2Minions) {
         for (SkillType type : (List<SkillType>) skillKeys2.get(data.skills)) {
            CommonUtils.packInt(out, data.skills.get(type).intValue());
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.items.size());
      }
      Map itemKeys2 = new HashMap<>();
      for (HeroData data : this.stage2Minions) {
         itemKeys2.put(data.items, new ArrayList<>());
         for (HeroEquipSlot slot : data.items.keySet()) {
            CommonUtils.packInt(out, slot.ordinal());
            ((List) itemKeys2.get(data.items)).add(slot);
         }
      }
      out.beginNested();
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys2.get(data.items)) {
            CommonUtils.packInt(out, data.items.get(slot).type.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys2.get(data.items)) {
            CommonUtils.packInt(out, data.items.get(slot).stars);
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys2.get(data.items)) {
            CommonUtils.packInt(out, data.items.get(slot).totalPoints);
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (HeroEquipSlot slot : (List<HeroEquipSlot>) itemKeys2.get(data.items)) {
            CommonUtils.packInt(out, data.items.get(slot).enchantMaterialPoints);
         }
      }
      out.endNested();
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.heroNum);
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.modePersistentData.size());
      }
      Map modeKeys2 = new HashMap<>();
      for (HeroData data : this.stage2Minions) {
         modeKeys2.put(data.modePersistentData, new ArrayList<>());
         for (GameMode mode : data.modePersistentData.keySet()) {
            CommonUtils.packInt(out, mode.ordinal());
            ((List) modeKeys2.get(data.modePersistentData)).add(mode);
         }
      }
      out.beginNested();
      // Tag 32 again, followed directly by the health column's tag.
      out.write(32);
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys2.get(data.modePersistentData)) {
            CommonUtils.packInt(out, data.modePersistentData.get(mode).health);
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys2.get(data.modePersistentData)) {
            CommonUtils.packInt(out, data.modePersistentData.get(mode).energy);
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys2.get(data.modePersistentData)) {
            CommonUtils.packInt(out, data.modePersistentData.get(mode).extra.size());
         }
      }
      Map extraKeys2 = new HashMap<>();
      for (HeroData data : this.stage2Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys2.get(data.modePersistentData)) {
            HeroBattleData battleData = data.modePersistentData.get(mode);
            extraKeys2.put(battleData.extra, new ArrayList<>());
            for (HeroBattleDataExtraType type : battleData.extra.keySet()) {
               CommonUtils.packInt(out, type.ordinal());
               ((List) extraKeys2.get(battleData.extra)).add(type);
            }
         }
      }
      for (HeroData data : this.stage2Minions) {
         for (GameMode mode : (List<GameMode>) modeKeys2.get(data.modePersistentData)) {
            HeroBattleData battleData = data.modePersistentData.get(mode);
            for (HeroBattleDataExtraType type : (List<HeroBattleDataExtraType>) extraKeys2.get(battleData.extra)) {
               CommonUtils.packString(out, battleData.extra.get(type));
            }
         }
      }
      out.endNested();
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packBoolean(out, data.isMercenary);
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packBoolean(out, data.isLegendary);
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.skin.ordinal());
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         CommonUtils.packInt(out, data.runes.size());
      }
      Map runeKeys2 = new HashMap<>();
      for (HeroData data : this.stage2Minions) {
         runeKeys2.put(data.runes, new ArrayList<>());
         for (RuneEquipSlot slot : data.runes.keySet()) {
            CommonUtils.packInt(out, slot.ordinal());
            ((List) runeKeys2.get(data.runes)).add(slot);
         }
      }
      out.beginNested();
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packLong(out, data.runes.get(slot).iD);
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).type.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).slot.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).rarity.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).heroRestriction.ordinal());
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).level);
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).stars);
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).bonuses.size());
         }
      }
      // Records each stage2 bonuses map's key order for the bonus columns.
      Map bonusKeys2 = new HashMap<>();
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            bonusKeys2.put(rune.bonuses, new ArrayList<>());
            for (String key : rune.bonuses.keySet()) {
               CommonUtils.packString(out, key);
               ((List) bonusKeys2.get(rune.bonuses)).add(key);
            }
         }
      }
      out.beginNested();
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            for (String key : (List<String>) bonusKeys2.get(rune.bonuses)) {
               CommonUtils.packString(out, rune.bonuses.get(key).statType);
            }
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            for (String key : (List<String>) bonusKeys2.get(rune.bonuses)) {
               CommonUtils.packInt(out, rune.bonuses.get(key).bonusType.ordinal());
            }
         }
      }
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            RuneData rune = data.runes.get(slot);
            for (String key : (List<String>) bonusKeys2.get(rune.bonuses)) {
               CommonUtils.packInt(out, rune.bonuses.get(key).subLevel);
            }
         }
      }
      out.endNested();
      out.write(16);
      for (HeroData data : this.stage2Minions) {
         for (RuneEquipSlot slot : (List<RuneEquipSlot>) runeKeys2.get(data.runes)) {
            CommonUtils.packInt(out, data.runes.get(slot).fusionPoints);
         }
      }
      // Closes the rune section, then the stage2Minions section.
      out.endNested();
      out.endNested();
   }

   /**
    * Writes the V1 layout that innerReadV1 reads: the int 42 before each field, nested objects
    * through their own writeDataV1, and each minion list as a count followed by each whole minion.
    */
   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      // The constructor recognises this first marker as the byte 42 followed by three zero bytes.
      // The later markers are read back with unpackInt.
      CommonUtils.packInt(out, 42);
      this.titan.writeDataV1(out);
      CommonUtils.packInt(out, 42);
      CommonUtils.packBoolean(out, this.killed);
      CommonUtils.packInt(out, 42);
      this.killedByUser.writeDataV1(out);
      CommonUtils.packInt(out, 42);
      CommonUtils.packBoolean(out, this.rewardCollected);
      CommonUtils.packInt(out, 42);
      this.reward.writeDataV1(out);
      CommonUtils.packInt(out, 42);
      // Count written with packInt and read back with unpackInt and checkCount.
      CommonUtils.packInt(out, this.stage1Minions.size());
      for (HeroData data : this.stage1Minions) {
         data.writeDataV1(out);
      }
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.stage2Minions.size());
      for (HeroData data : this.stage2Minions) {
         data.writeDataV1(out);
      }
   }

   /**
    * Concatenates the toString of each field. Through string concatenation, a null field prints as
    * "null".
    */
   @Override
   public String toString() {
      String titanPart = "titan=" + this.titan;
      String killedPart = ", killed=" + this.killed;
      String killedByUserPart = ", killedByUser=" + this.killedByUser;
      String rewardCollectedPart = ", rewardCollected=" + this.rewardCollected;
      String rewardPart = ", reward=" + this.reward;
      String stage1MinionsPart = ", stage1Minions=" + this.stage1Minions;
      String stage2MinionsPart = ", stage2Minions=" + this.stage2Minions;
      // Produces a string such as "TitanTempleRoundData [titan=..., killed=false, ...,
      // stage2Minions=[]]" for an empty stage2 list.
      return "TitanTempleRoundData [" + titanPart + killedPart + killedByUserPart + rewardCollectedPart + rewardPart + stage1MinionsPart + stage2MinionsPart + "]";
   }

   /**
    * Rejects a decoded element count that is negative or larger than the bytes still available,
    * and returns it unchanged otherwise. With 10 bytes left, 10 passes and 11 throws. The bound
    * also caps the capacity handed to the new ArrayList calls that use the count.
    */
   private static int checkCount(int count, PacketReader in) throws IOException {
      if (count < 0 || count > in.available()) {
         // Thrown as IOException, so it leaves through the constructor's throws clause, unlike the
         // RuntimeException used for an unknown leading byte.
         throw new IOException("Invalid element count " + count);
      }
      return count;
   }

   /**
    * Static counterpart that returns the name passed to the superclass constructors, usable
    * without an instance.
    */
   public static String getFullName_Static() {
      return "TitanTempleRoundData1";
   }
}
