/*
 * Holds a response carrying a rank, a stage and a list of heroes whose nested data includes
 * skills, equipped items, per-mode battle data and runes, and converts it to and from packets in
 * two wire layouts. On a non-empty body, the reading constructor looks at the first byte. The
 * sequence 42,0,0,0 selects the older V1 layout in innerReadV1, 43 selects the current layout in
 * innerRead and innerReadFieldHeroes, and any other first byte throws. The current layout stores
 * heroes column by column: for each field the writer emits a marker and then that field's value
 * for every hero in list order. Maps are sent as per-owner sizes, then all keys, then all values.
 * writeData and innerReadFieldHeroes must visit fields, nested blocks and heroes in exactly the
 * same order, because the reader matches values to objects purely by position.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All state lives in three public mutable fields that the readers overwrite in place and the
 * writers read directly.
 */
public class StartCryptRaidAttackResponse extends GruntMessage {
   /**
    * Same text as the literal passed to both super constructors, exposed through
    * getFullName_Static.
    */
   private static final String FULL_NAME = "StartCryptRaidAttackResponse1";
   /**
    * Stays 0 unless a packet supplies it.
    */
   public Integer rank;
   public Integer stage;
   /**
    * Position in this list is the only link between a hero and its values on the wire in the
    * current layout, so order matters.
    */
   public List<HeroData> heroes;

   /**
    * Fills in defaults so a freshly built message can be written: zero rank and stage and an empty
    * hero list.
    */
   public StartCryptRaidAttackResponse() {
      super("StartCryptRaidAttackResponse1");
      this.rank = Integer.valueOf(0);
      this.stage = Integer.valueOf(0);
      this.heroes = new ArrayList<>(0);
   }

   /**
    * Defaults are assigned before any parsing, so every field the stream omits or stops before
    * keeps 0 or an empty list.
    */
   public StartCryptRaidAttackResponse(PacketReader reader) throws IOException {
      super("StartCryptRaidAttackResponse1", reader);
      this.rank = Integer.valueOf(0);
      this.stage = Integer.valueOf(0);
      this.heroes = new ArrayList<>(0);
      // An empty body is accepted as V1 with all defaults and nothing else read.
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int code = reader.read();
         // Only the exact sequence 42,0,0,0 reaches innerReadV1. If any of the next three bytes is
         // non-zero, no version is set and the fields keep the defaults assigned above.
         if(code == 42) {
            code = reader.read();
            if(code == 0) {
               code = reader.read();
               if(code == 0) {
                  code = reader.read();
                  if(code == 0) {
                     this.setVersion(ProtocolVersion.V1);
                     // Passes true because the leading 42 was already consumed here as a raw byte,
                     // so innerReadV1 goes straight to rank instead of unpacking another marker.
                     this.innerReadV1(reader, true);
                  }
               }
            }

         } else if(code == 43) {
            // Hands the rest of the stream to the column layout. The boolean result of innerRead
            // is not used here, so a STOP simply leaves later fields at their defaults.
            this.innerRead(reader);
         } else {
            // Any first byte other than 42 or 43 aborts construction with an unchecked exception
            // that carries the byte value.
            throw new RuntimeException("Incompatable grunt version \'" + code + "\'");
         }
      }
   }

   /**
    * Each field is read only if data remains, so a stream that ends early leaves the remaining
    * fields at their defaults. Returns false when rank or stage hits STOP; otherwise it returns
    * whatever innerReadFieldHeroes reports. A skipped field keeps its default and reading
    * continues with the next one.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      // Only the hero block can clear this flag; rank and stage return false directly.
      boolean initializedAllCollections = true;
      // shouldReadNext: 1 = read the field, 3 = stop reading, anything else skips the field
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            // Overwrites the default 0 only on the READ branch.
            this.rank = CommonUtils.unpackInt(reader);
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.stage = CommonUtils.unpackInt(reader);
            break;
         case STOP:
            return false;
         }
      }

      // Heroes are read last, matching writeData, which writes them after rank and stage.
      if(!this.innerReadFieldHeroes(reader)) {
         initializedAllCollections = false;
      }

      return initializedAllCollections;
   }

   /**
    * Decodes the whole hero list from one nested block. The count comes first, and one empty
    * HeroData is created per slot. Each later column then fills one field across every hero before
    * the next column starts. Map fields send sizes, keys and values in three passes, and map
    * values that are objects open their own nested block. Returns false at the first STOP, leaving
    * heroes partly filled, and true when the block is absent, skipped or fully read.
    */
   protected boolean innerReadFieldHeroes(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ: {
            // Pairs with the endNested just before this case breaks, and with the writer's
            // pw.beginNested right after the heroes marker.
            reader.beginNested();
            int numHeroes = CommonUtils.unpackSize(reader);
            // Rejects a count larger than the bytes still available before allocating. For
            // example, a count of 1000 with 40 bytes left throws instead of building 1000 empty
            // heroes.
            if(numHeroes > reader.available()) {
               throw new IOException("Hero count " + numHeroes + " exceeds remaining data");
            }
            this.heroes = new ArrayList<>(numHeroes);

            // All heroes must exist before any column is read, since every following loop walks
            // this list and assigns one value per hero.
            for(int i1 = 0; i1 < numHeroes; ++i1) {
               HeroData hero = new HeroData();
               this.heroes.add(hero);
            }

            // Type column: one packed ordinal per hero, so three heroes consume exactly three
            // ints.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     int ordinal = CommonUtils.unpackInt(reader);
                     // Ordinals outside the enum range become DEFAULT instead of throwing. For
                     // example, -1 and an ordinal equal to the enum's length both map to DEFAULT.
                     hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     int ordinal = CommonUtils.unpackInt(reader);
                     hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     // Plain int columns such as level, eXP and stars have no range check;
                     // whatever unpackInt yields is stored.
                     heroIt.next().level = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     heroIt.next().eXP = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     heroIt.next().stars = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Skill maps take three passes over the stream: one size per hero, then all skill keys
            // hero by hero, then all values hero by hero. With two heroes holding 2 and 1 skills,
            // the order is sizes 2,1, then keys a1,a2,b1, then the values for a1,a2,b1.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  List<Integer> sizes = new ArrayList<>();
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     // Each hero gets a fresh EnumMap before its size is read, so a hero with size
                     // 0 still ends with an empty map.
                     heroIt.next().skills = new EnumMap<>(SkillType.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                  }

                  // Keys are held in per-hero lists because their values come later in the stream;
                  // the maps can only be filled after the value pass.
                  List<List<SkillType>> keyLists = new ArrayList<>();
                  int heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     keyLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // Unknown ordinals become SkillType.DEFAULT. If one hero carries two of
                        // them, both land on the same key and the later value wins in the put
                        // below.
                        SkillType skill = ordinal >= 0 && ordinal < SkillType.valuesCached().length ? SkillType.valuesCached()[ordinal] : SkillType.DEFAULT;
                        keyLists.get(heroIndex).add(skill);
                     }
                     ++heroIndex;
                  }

                  // Values are read in the same hero order and with the same per-hero counts as
                  // the keys, so entry k of both lists belongs together.
                  List<List<Integer>> valueLists = new ArrayList<>();
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     valueLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        Integer value = CommonUtils.unpackInt(reader);
                        valueLists.get(heroIndex).add(value);
                     }
                     ++heroIndex;
                  }

                  // Pairs key k with value k for each hero. Both lists were built from the same
                  // count in sizes, so the indexes line up and nothing more is read from the
                  // stream.
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     List<SkillType> keys = keyLists.get(heroIndex);
                     List<Integer> values = valueLists.get(heroIndex);
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        ((Map)hero.skills).put(keys.get(k), values.get(k));
                     }
                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Item maps send sizes and slot keys at this level. A nested block then holds the
            // EquippedItemData columns (type, stars, totalPoints, enchantMaterialPoints), each
            // listing every item of hero 0, then hero 1, and so on.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  List<Integer> sizes = new ArrayList<>();
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     // If a STOP arrives inside the item columns, heroes keep these empty maps,
                     // because entries are only put in after the nested block closes.
                     heroIt.next().items = new EnumMap<>(HeroEquipSlot.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                  }

                  List<List<HeroEquipSlot>> keyLists = new ArrayList<>();
                  int heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     keyLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // Unlike the other enums here, an out-of-range slot ordinal falls back to
                        // HeroEquipSlot.ONE.
                        HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[ordinal] : HeroEquipSlot.ONE;
                        keyLists.get(heroIndex).add(slot);
                     }
                     ++heroIndex;
                  }

                  List<List<EquippedItemData>> itemLists = new ArrayList<>();
                  // Opened after the slot keys and before the item columns, matching where the
                  // writer calls pw.beginNested after its slot-key pass.
                  reader.beginNested();
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     itemLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     // Placeholder items are created per hero so the columns below can fill them
                     // by position. For example, sizes 2,0,1 give three items, and hero 1 gets
                     // none.
                     for(int k = 0; k < count; ++k) {
                        EquippedItemData item = new EquippedItemData();
                        itemLists.get(heroIndex).add(item);
                     }
                     ++heroIndex;
                  }

                  // Item type ordinals index ItemType, and unknown ones become ItemType.DEFAULT.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(EquippedItemData item : itemLists.get(heroIndex)) {
                              int ordinal = CommonUtils.unpackInt(reader);
                              item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<EquippedItemData> itemIt = itemLists.get(heroIndex).iterator();
                           while(itemIt.hasNext()) {
                              itemIt.next().stars = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<EquippedItemData> itemIt = itemLists.get(heroIndex).iterator();
                           while(itemIt.hasNext()) {
                              itemIt.next().totalPoints = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<EquippedItemData> itemIt = itemLists.get(heroIndex).iterator();
                           while(itemIt.hasNext()) {
                              itemIt.next().enchantMaterialPoints = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the item block before filling the maps; the fill loop reads nothing
                  // from the stream.
                  reader.endNested();
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     List<HeroEquipSlot> keys = keyLists.get(heroIndex);
                     List<EquippedItemData> values = itemLists.get(heroIndex);
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        ((Map)hero.items).put(keys.get(k), values.get(k));
                     }
                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // One heroNum int per hero, read after the item block has closed.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     heroIt.next().heroNum = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Per-mode battle data follows the item layout: sizes and GameMode keys here, then a
            // nested block of HeroBattleData columns, then the map fill after endNested.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  List<Integer> sizes = new ArrayList<>();
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     heroIt.next().modePersistentData = new EnumMap<>(GameMode.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                  }

                  List<List<GameMode>> keyLists = new ArrayList<>();
                  int heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     keyLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // An out-of-range mode ordinal falls back to GameMode.CAMPAIGN, so several
                        // unknown modes on one hero collapse onto that key.
                        GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length ? GameMode.valuesCached()[ordinal] : GameMode.CAMPAIGN;
                        keyLists.get(heroIndex).add(mode);
                     }
                     ++heroIndex;
                  }

                  List<List<HeroBattleData>> battleLists = new ArrayList<>();
                  // Opens the battle-data block that the writer starts with its own pw.beginNested
                  // after the mode keys.
                  reader.beginNested();
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     battleLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        HeroBattleData battleData = new HeroBattleData();
                        battleLists.get(heroIndex).add(battleData);
                     }
                     ++heroIndex;
                  }

                  UnitType defaultType = UnitType.DEFAULT;
                  if(reader.available() != 0) {
                     // This column is gated by 32 rather than 16, matching the pw.write(32) that
                     // the writer places directly after opening this block.
                     switch(this.shouldReadNext(32, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(HeroBattleData battleData : battleLists.get(heroIndex)) {
                              // the unit type is read but not stored
                              int ordinal = CommonUtils.unpackInt(reader);
                              UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Health column: one int per battle entry, walking hero 0's entries first, then
                  // hero 1's, and so on.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<HeroBattleData> battleIt = battleLists.get(heroIndex).iterator();
                           while(battleIt.hasNext()) {
                              battleIt.next().health = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<HeroBattleData> battleIt = battleLists.get(heroIndex).iterator();
                           while(battleIt.hasNext()) {
                              battleIt.next().energy = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Extra maps sit two levels deep: one size per battle entry across all heroes,
                  // then all keys, then all string values. For hero A with modes m1 and m2 and
                  // hero B with m3, extraSizes holds three entries in the order A.m1, A.m2, B.m3.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        // Each battle entry's extra map is replaced before its size is read, so
                        // entries with size 0 end with an empty EnumMap.
                        List<Integer> extraSizes = new ArrayList<>();
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<HeroBattleData> battleIt = battleLists.get(heroIndex).iterator();
                           while(battleIt.hasNext()) {
                              battleIt.next().extra = new EnumMap<>(HeroBattleDataExtraType.class);
                              extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                           }
                           ++heroIndex;
                        }

                        List<List<HeroBattleDataExtraType>> extraKeyLists = new ArrayList<>();
                        heroIndex = 0;
                        // battleIndex counts battle entries across all heroes and is not reset per
                        // hero, because the size, key and value lists here are flat lists in that
                        // global order; heroIndex only picks which hero's battle list to walk.
                        int battleIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(HeroBattleData battleData : battleLists.get(heroIndex)) {
                              extraKeyLists.add(new ArrayList<>());
                              int count = extraSizes.get(battleIndex);
                              for(int k = 0; k < count; ++k) {
                                 int ordinal = CommonUtils.unpackInt(reader);
                                 // Unknown extra-type ordinals become
                                 // HeroBattleDataExtraType.DEFAULT.
                                 HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[ordinal] : HeroBattleDataExtraType.DEFAULT;
                                 extraKeyLists.get(battleIndex).add(extraType);
                              }
                              ++battleIndex;
                           }
                           ++heroIndex;
                        }

                        List<List<String>> extraValueLists = new ArrayList<>();
                        heroIndex = 0;
                        battleIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(HeroBattleData battleData : battleLists.get(heroIndex)) {
                              extraValueLists.add(new ArrayList<>());
                              int count = extraSizes.get(battleIndex);
                              for(int k = 0; k < count; ++k) {
                                 // Extra values are strings, so this pass uses unpackString where
                                 // the other map value passes use unpackInt.
                                 String value = CommonUtils.unpackString(reader);
                                 extraValueLists.get(battleIndex).add(value);
                              }
                              ++battleIndex;
                           }
                           ++heroIndex;
                        }

                        heroIndex = 0;
                        battleIndex = 0;
                        // Fills each battle entry's extra map from the flat key and value lists by
                        // the same global battleIndex used when reading them.
                        for(HeroData hero : this.heroes) {
                           for(HeroBattleData battleData : battleLists.get(heroIndex)) {
                              List<HeroBattleDataExtraType> keys = extraKeyLists.get(battleIndex);
                              List<String> values = extraValueLists.get(battleIndex);
                              int count = extraSizes.get(battleIndex);
                              for(int k = 0; k < count; ++k) {
                                 ((Map)battleData.extra).put(keys.get(k), values.get(k));
                              }
                              ++battleIndex;
                           }
                           ++heroIndex;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the battle-data block; the following map fill only pairs the GameMode
                  // keys with already-built HeroBattleData objects.
                  reader.endNested();
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     List<GameMode> keys = keyLists.get(heroIndex);
                     List<HeroBattleData> values = battleLists.get(heroIndex);
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        ((Map)hero.modePersistentData).put(keys.get(k), values.get(k));
                     }
                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Boolean columns use unpackBoolean, one value per hero, in the same order as
            // writeData's packBoolean loop.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     heroIt.next().isMercenary = CommonUtils.unpackBoolean(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     heroIt.next().isLegendary = CommonUtils.unpackBoolean(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Skin ordinals index ItemType, the same enum used for equipped item types, and fall
            // back to ItemType.DEFAULT.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     int ordinal = CommonUtils.unpackInt(reader);
                     hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            // Rune maps repeat the map layout with deeper nesting: sizes and RuneEquipSlot keys,
            // then a nested block of RuneData columns, and inside that a further nested block for
            // each rune's bonus map.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  List<Integer> sizes = new ArrayList<>();
                  Iterator<HeroData> heroIt = this.heroes.iterator();
                  while(heroIt.hasNext()) {
                     heroIt.next().runes = new EnumMap<>(RuneEquipSlot.class);
                     sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                  }

                  List<List<RuneEquipSlot>> keyLists = new ArrayList<>();
                  int heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     keyLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                        keyLists.get(heroIndex).add(slot);
                     }
                     ++heroIndex;
                  }

                  List<List<RuneData>> runeLists = new ArrayList<>();
                  // Opens the rune block after the rune slot keys, matching the writer's
                  // pw.beginNested after its rune-key pass.
                  reader.beginNested();
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     runeLists.add(new ArrayList<>());
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        RuneData rune = new RuneData();
                        runeLists.get(heroIndex).add(rune);
                     }
                     ++heroIndex;
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<RuneData> runeIt = runeLists.get(heroIndex).iterator();
                           while(runeIt.hasNext()) {
                              // Rune IDs are the only 64-bit column and use unpackLong, matching
                              // packLong on the writer side.
                              runeIt.next().iD = CommonUtils.unpackLong(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(RuneData rune : runeLists.get(heroIndex)) {
                              int ordinal = CommonUtils.unpackInt(reader);
                              rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(RuneData rune : runeLists.get(heroIndex)) {
                              int ordinal = CommonUtils.unpackInt(reader);
                              // The rune's own slot field is read independently of the map key
                              // read earlier; nothing here compares the two.
                              rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(RuneData rune : runeLists.get(heroIndex)) {
                              int ordinal = CommonUtils.unpackInt(reader);
                              rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(RuneData rune : runeLists.get(heroIndex)) {
                              int ordinal = CommonUtils.unpackInt(reader);
                              // heroRestriction is decoded against UnitType, with the same DEFAULT
                              // fallback as the hero type column.
                              rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<RuneData> runeIt = runeLists.get(heroIndex).iterator();
                           while(runeIt.hasNext()) {
                              runeIt.next().level = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<RuneData> runeIt = runeLists.get(heroIndex).iterator();
                           while(runeIt.hasNext()) {
                              runeIt.next().stars = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Bonus maps are keyed by strings and use HashMap rather than EnumMap. Sizes
                  // come one per rune across all heroes, so a hero with 3 runes adds 3 entries to
                  // bonusSizes.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        List<Integer> bonusSizes = new ArrayList<>();
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<RuneData> runeIt = runeLists.get(heroIndex).iterator();
                           while(runeIt.hasNext()) {
                              runeIt.next().bonuses = new HashMap<>(0);
                              bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                           }
                           ++heroIndex;
                        }

                        List<List<String>> bonusKeyLists = new ArrayList<>();
                        heroIndex = 0;
                        // runeIndex runs across all heroes' runes in order and indexes the flat
                        // bonusSizes, bonusKeyLists and bonusDataLists.
                        int runeIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(RuneData rune : runeLists.get(heroIndex)) {
                              bonusKeyLists.add(new ArrayList<>());
                              int count = bonusSizes.get(runeIndex);
                              for(int k = 0; k < count; ++k) {
                                 String key = CommonUtils.unpackString(reader);
                                 bonusKeyLists.get(runeIndex).add(key);
                              }
                              ++runeIndex;
                           }
                           ++heroIndex;
                        }

                        List<List<RuneBonusData>> bonusDataLists = new ArrayList<>();
                        // Opens the bonus block, nested inside the rune block, after all bonus
                        // keys have been read.
                        reader.beginNested();
                        heroIndex = 0;
                        runeIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(RuneData rune : runeLists.get(heroIndex)) {
                              bonusDataLists.add(new ArrayList<>());
                              int count = bonusSizes.get(runeIndex);
                              for(int k = 0; k < count; ++k) {
                                 RuneBonusData bonus = new RuneBonusData();
                                 bonusDataLists.get(runeIndex).add(bonus);
                              }
                              ++runeIndex;
                           }
                           ++heroIndex;
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;
                              for(HeroData hero : this.heroes) {
                                 for(RuneData rune : runeLists.get(heroIndex)) {
                                    Iterator<RuneBonusData> bonusIt = bonusDataLists.get(runeIndex).iterator();
                                    while(bonusIt.hasNext()) {
                                       // statType is a string column, read with unpackString for
                                       // every bonus of every rune.
                                       bonusIt.next().statType = CommonUtils.unpackString(reader);
                                    }
                                    ++runeIndex;
                                 }
                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;
                              for(HeroData hero : this.heroes) {
                                 for(RuneData rune : runeLists.get(heroIndex)) {
                                    for(RuneBonusData bonus : bonusDataLists.get(runeIndex)) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       // Unknown bonus-type ordinals become RuneBonusType.DEFAULT.
                                       bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                    }
                                    ++runeIndex;
                                 }
                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;
                              for(HeroData hero : this.heroes) {
                                 for(RuneData rune : runeLists.get(heroIndex)) {
                                    Iterator<RuneBonusData> bonusIt = bonusDataLists.get(runeIndex).iterator();
                                    while(bonusIt.hasNext()) {
                                       bonusIt.next().subLevel = CommonUtils.unpackInt(reader);
                                    }
                                    ++runeIndex;
                                 }
                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Closes the bonus block, so the fusionPoints column below belongs to the
                        // outer rune block again.
                        reader.endNested();
                        heroIndex = 0;
                        runeIndex = 0;
                        for(HeroData hero : this.heroes) {
                           for(RuneData rune : runeLists.get(heroIndex)) {
                              List<String> keys = bonusKeyLists.get(runeIndex);
                              List<RuneBonusData> values = bonusDataLists.get(runeIndex);
                              int count = bonusSizes.get(runeIndex);
                              // Entry k of a rune's key list goes with entry k of its bonus list;
                              // a repeated string key keeps only the later bonus.
                              for(int k = 0; k < count; ++k) {
                                 ((Map)rune.bonuses).put(keys.get(k), values.get(k));
                              }
                              ++runeIndex;
                           }
                           ++heroIndex;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     }
                  }

                  // fusionPoints is read after the bonus block closes, in the same position where
                  // writeData writes it after its pw.endNested for bonuses.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        heroIndex = 0;
                        for(HeroData hero : this.heroes) {
                           Iterator<RuneData> runeIt = runeLists.get(heroIndex).iterator();
                           while(runeIt.hasNext()) {
                              runeIt.next().fusionPoints = CommonUtils.unpackInt(reader);
                           }
                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the rune block opened before the RuneData columns.
                  reader.endNested();
                  heroIndex = 0;
                  for(HeroData hero : this.heroes) {
                     List<RuneEquipSlot> keys = keyLists.get(heroIndex);
                     List<RuneData> values = runeLists.get(heroIndex);
                     int count = sizes.get(heroIndex);
                     for(int k = 0; k < count; ++k) {
                        ((Map)hero.runes).put(keys.get(k), values.get(k));
                     }
                     ++heroIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Closes the hero block opened by the beginNested at the start of this case.
            reader.endNested();
            break;
         }
         case STOP:
            return false;
         }
      }

      // Also reached when the reader is already empty or the heroes field was skipped, leaving
      // heroes as it was.
      return true;
   }

   /**
    * The V1 layout is a chain of marker-value pairs, with 42 before rank, stage and the hero
    * count, and each hero then reads its own record. Each later field is read only if data remains
    * and the next unpacked int equals 42; otherwise reading stops and the remaining fields keep
    * their defaults. When the comparison fails, the int tested against 42 has already been
    * consumed.
    */
   public void innerReadV1(PacketReader reader, boolean requireMsgObjectStart) throws IOException {
      // With requireMsgObjectStart true, the first marker is taken as already consumed, as the
      // reading constructor does. With false, an int is unpacked and must equal 42.
      if(requireMsgObjectStart || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         this.rank = CommonUtils.unpackInt(reader);
         if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.stage = CommonUtils.unpackInt(reader);
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
               // The V1 count is read with plain unpackInt rather than unpackSize, and goes
               // through the same remaining-bytes guard as the current layout.
               int numHeroes = CommonUtils.unpackInt(reader);
               if(numHeroes > reader.available()) {
                  throw new IOException("Hero count " + numHeroes + " exceeds remaining data");
               }
               this.heroes = new ArrayList<>(numHeroes);

               for(int i1 = 0; i1 < numHeroes; ++i1) {
                  HeroData objHeroes = new HeroData();
                  // Each hero parses its own V1 record, passing false, and is added only after its
                  // own read returns.
                  objHeroes.innerReadV1(reader, false);
                  this.heroes.add(objHeroes);
               }
            }
         }
      }

   }

   /**
    * Emits the current layout that innerRead parses, putting a marker before each field and nested
    * blocks around the hero list, item columns, battle-data columns, rune columns and bonus
    * columns. Any field added or moved here needs the same change at the same spot in
    * innerReadFieldHeroes. Enum fields go out as ordinal(), so every hero needs non-null enums and
    * maps when this runs.
    */
   @Override
   public void writeData(PacketWriter pw) throws IOException {
      pw.write(16);
      CommonUtils.packInt(pw, this.rank);
      pw.write(16);
      CommonUtils.packInt(pw, this.stage);
      pw.write(16);
      // The hero count is written inside the nested block, where the reader's unpackSize after
      // beginNested expects it.
      pw.beginNested();
      CommonUtils.packInt(pw, this.heroes.size());
      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.type.ordinal());
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.rarity.ordinal());
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.level);
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.eXP);
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.stars);
      }

      // The skills size column comes before any key, matching the reader's first pass over skills.
      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.skills.size());
      }

      // Records the order in which each map's keys were written, so the value pass below emits
      // values in exactly that order; the map itself is the lookup key.
      Map<Object, List<SkillType>> skillKeys = new HashMap<>();
      for(HeroData hero : this.heroes) {
         skillKeys.put(hero.skills, new ArrayList<>());
         for(SkillType skill : hero.skills.keySet()) {
            CommonUtils.packInt(pw, skill.ordinal());
            skillKeys.get(hero.skills).add(skill);
         }
      }

      // Values follow all keys of all heroes, giving the reader's key pass and value pass the same
      // per-hero counts.
      for(HeroData hero : this.heroes) {
         for(SkillType skill : skillKeys.get(hero.skills)) {
            CommonUtils.packInt(pw, hero.skills.get(skill).intValue());
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.items.size());
      }

      // Same key-recording approach for item maps, whose EquippedItemData values are then split
      // into four columns inside the nested block.
      Map<Object, List<HeroEquipSlot>> itemKeys = new HashMap<>();
      for(HeroData hero : this.heroes) {
         itemKeys.put(hero.items, new ArrayList<>());
         for(HeroEquipSlot slot : hero.items.keySet()) {
            CommonUtils.packInt(pw, slot.ordinal());
            itemKeys.get(hero.items).add(slot);
         }
      }

      // Opens the item block after the slot keys, matching the reader's beginNested before it
      // builds placeholder items.
      pw.beginNested();
      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemKeys.get(hero.items)) {
            CommonUtils.packInt(pw, hero.items.get(slot).type.ordinal());
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemKeys.get(hero.items)) {
            CommonUtils.packInt(pw, hero.items.get(slot).stars);
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemKeys.get(hero.items)) {
            CommonUtils.packInt(pw, hero.items.get(slot).totalPoints);
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemKeys.get(hero.items)) {
            CommonUtils.packInt(pw, hero.items.get(slot).enchantMaterialPoints);
         }
      }

      // Closes the item block before the heroNum column, as the reader expects.
      pw.endNested();
      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.heroNum);
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.modePersistentData.size());
      }

      // Records GameMode key order per hero; later passes over battle data, including the extra
      // maps, walk modes in this recorded order.
      Map<Object, List<GameMode>> modeKeys = new HashMap<>();
      for(HeroData hero : this.heroes) {
         modeKeys.put(hero.modePersistentData, new ArrayList<>());
         for(GameMode mode : hero.modePersistentData.keySet()) {
            CommonUtils.packInt(pw, mode.ordinal());
            modeKeys.get(hero.modePersistentData).add(mode);
         }
      }

      // Opens the battle-data block and writes the 32 marker that the reader's shouldReadNext(32,
      // ...) call consumes first inside it; the health column's 16 marker follows.
      pw.beginNested();
      pw.write(32);
      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
            CommonUtils.packInt(pw, hero.modePersistentData.get(mode).health);
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
            CommonUtils.packInt(pw, hero.modePersistentData.get(mode).energy);
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
            CommonUtils.packInt(pw, hero.modePersistentData.get(mode).extra.size());
         }
      }

      // Extra keys are recorded per battle entry, walking heroes and modes in the same order the
      // reader uses for its global battleIndex.
      Map<Object, List<HeroBattleDataExtraType>> extraKeys = new HashMap<>();
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
            HeroBattleData battleData = hero.modePersistentData.get(mode);
            extraKeys.put(battleData.extra, new ArrayList<>());
            for(HeroBattleDataExtraType extraType : battleData.extra.keySet()) {
               CommonUtils.packInt(pw, extraType.ordinal());
               extraKeys.get(battleData.extra).add(extraType);
            }
         }
      }

      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
            HeroBattleData battleData = hero.modePersistentData.get(mode);
            for(HeroBattleDataExtraType extraType : extraKeys.get(battleData.extra)) {
               // Extra values are strings, paired with the reader's unpackString pass.
               CommonUtils.packString(pw, battleData.extra.get(extraType));
            }
         }
      }

      // Closes the battle-data block before the boolean columns.
      pw.endNested();
      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packBoolean(pw, hero.isMercenary);
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packBoolean(pw, hero.isLegendary);
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.skin.ordinal());
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(pw, hero.runes.size());
      }

      // Rune slot keys are recorded per hero so that every rune column below visits runes in the
      // same order as the keys.
      Map<Object, List<RuneEquipSlot>> runeKeys = new HashMap<>();
      for(HeroData hero : this.heroes) {
         runeKeys.put(hero.runes, new ArrayList<>());
         for(RuneEquipSlot slot : hero.runes.keySet()) {
            CommonUtils.packInt(pw, slot.ordinal());
            runeKeys.get(hero.runes).add(slot);
         }
      }

      // Opens the rune block; every RuneData column up to fusionPoints is written inside it.
      pw.beginNested();
      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            // The rune ID is the one long column, written with packLong.
            CommonUtils.packLong(pw, hero.runes.get(slot).iD);
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).type.ordinal());
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).slot.ordinal());
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).rarity.ordinal());
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).heroRestriction.ordinal());
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).level);
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).stars);
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).bonuses.size());
         }
      }

      // HashMap iteration order is not specified, so the recorded key list fixes the order used by
      // all three bonus value passes below.
      Map<Object, List<String>> bonusKeys = new HashMap<>();
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            bonusKeys.put(rune.bonuses, new ArrayList<>());
            for(String key : rune.bonuses.keySet()) {
               CommonUtils.packString(pw, key);
               bonusKeys.get(rune.bonuses).add(key);
            }
         }
      }

      // Opens the bonus block nested inside the rune block, after all bonus keys.
      pw.beginNested();
      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            for(String key : bonusKeys.get(rune.bonuses)) {
               CommonUtils.packString(pw, rune.bonuses.get(key).statType);
            }
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            for(String key : bonusKeys.get(rune.bonuses)) {
               CommonUtils.packInt(pw, rune.bonuses.get(key).bonusType.ordinal());
            }
         }
      }

      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            for(String key : bonusKeys.get(rune.bonuses)) {
               CommonUtils.packInt(pw, rune.bonuses.get(key).subLevel);
            }
         }
      }

      // Closes the bonus block; fusionPoints follows in the outer rune block.
      pw.endNested();
      pw.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeKeys.get(hero.runes)) {
            CommonUtils.packInt(pw, hero.runes.get(slot).fusionPoints);
         }
      }

      // The first endNested closes the rune block and the second closes the hero block opened
      // after the heroes marker.
      pw.endNested();
      pw.endNested();
   }

   /**
    * Writes the V1 layout that innerReadV1 consumes: marker 42 before rank, stage and the hero
    * count, then each hero's own V1 record in list order.
    */
   @Override
   public void writeDataV1(PacketWriter pw) throws IOException {
      CommonUtils.packInt(pw, 42);
      CommonUtils.packInt(pw, this.rank);
      CommonUtils.packInt(pw, 42);
      CommonUtils.packInt(pw, this.stage);
      CommonUtils.packInt(pw, 42);
      CommonUtils.packInt(pw, this.heroes.size());
      // Each hero writes its own record, matching the per-hero innerReadV1 calls on the reading
      // side.
      for(HeroData hero : this.heroes) {
         hero.writeDataV1(pw);
      }

   }

   /**
    * Builds the text from the three fields; heroes is rendered through the list's own toString.
    */
   @Override
   public String toString() {
      String rankText = "rank=" + this.rank;
      String stageText = ", stage=" + this.stage;
      String heroesText = ", heroes=" + this.heroes;
      return "StartCryptRaidAttackResponse [" + rankText + stageText + heroesText + "]";
   }

   /**
    * Gives the message name without an instance; it is the same constant both constructors pass to
    * super.
    */
   public static String getFullName_Static() {
      return FULL_NAME;
   }
}
