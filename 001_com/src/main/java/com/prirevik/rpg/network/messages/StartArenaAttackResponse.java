/*
 * Holds a defending user's ID, a list of heroes with their stats, skills, equipped items,
 * per-game-mode battle state and runes, and an arena tier, and converts them to and from a
 * PacketReader/PacketWriter byte stream. Two wire layouts are handled. The PacketReader
 * constructor reads one leading byte to pick between them: the row-per-hero layout read by
 * innerReadV1 and written by writeDataV1, or the columnar layout read by innerRead and
 * innerReadFieldHeroes and written by writeData. In the columnar layout each hero field is sent as
 * one column covering all heroes before the next field starts, and maps are split into runs of
 * sizes, keys and values. Each reader must consume tags, columns and nested sections in exactly
 * the order its writer produced them, or every later value shifts.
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
 * Fields are public and the read methods fill them in place. A freshly built message holds ID 0,
 * an empty hero list and ArenaTier.DEFAULT.
 */
public class StartArenaAttackResponse extends GruntMessage {
   /**
    * Same literal that both constructors pass to GruntMessage and that getFullName_Static returns.
    */
   private static final String FULL_NAME = "StartArenaAttackResponse1";
   /**
    * Starts at 0, so a stream that ends before the ID still leaves a non-null value for writeData
    * and writeDataV1 to pack as a long.
    */
   public Long defendingUserID = Long.valueOf(0L);
   /**
    * Both read paths replace this list rather than append to it; each builds a new list sized from
    * the hero count on the wire.
    */
   public List<HeroData> heroes = new ArrayList(0);
   /**
    * The only field without an initializer, so both constructors set it to ArenaTier.DEFAULT
    * before any read; an out-of-range ordinal on the wire also falls back to DEFAULT.
    */
   public ArenaTier tier;

   /**
    * Gives the message name without needing an instance.
    */
   public static String getFullName_Static() {
      return "StartArenaAttackResponse1";
   }

   // every entry of a list or map takes at least one byte of the remaining data
   private static int checkedCount(int count, PacketReader in) throws IOException {
      // Guards every list and map allocation that is sized from the wire. With 3 bytes left, a
      // count of 5 throws here before any ArrayList or loop uses it, while a count of 3 passes.
      if(count > in.available()) {
         throw new IOException("Count " + count + " exceeds remaining data");
      }
      // The count is returned unchanged so the call can wrap the unpack inline.
      return count;
   }

   /**
    * Builds an empty message to be filled and then sent; no protocol version is set here.
    */
   public StartArenaAttackResponse() {
      super("StartArenaAttackResponse1");
      this.tier = ArenaTier.DEFAULT;
   }

   /**
    * Decodes a message from the reader. The superclass constructor is handed the reader before the
    * marker byte below is read.
    */
   public StartArenaAttackResponse(PacketReader in) throws IOException {
      super("StartArenaAttackResponse1", in);
      // Set before reading because the columnar path may skip or never reach the tier field.
      this.tier = ArenaTier.DEFAULT;
      // A reader with nothing left is treated as an empty V1 message, not as an error.
      if(in.available() != 0) {
         // One raw byte selects the layout: 42 for the row-per-hero V1 layout, 43 for the columnar
         // layout, and any other value is rejected.
         int marker = in.read();
         if(marker == 42) {
            // V1 also needs three zero bytes after the 42. The && stops at the first non-zero
            // byte, and if any of the three is non-zero nothing further is read, so the fields
            // keep their defaults.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // true tells innerReadV1 that the leading marker has already been consumed here, so
               // it starts straight at the ID.
               this.innerReadV1(in, true);
            }
         } else if(marker == 43) {
            // Columnar path: fields are read in order until the data runs out or shouldReadNext
            // reports STOP.
            this.innerRead(in);
         } else {
            // Thrown as an unchecked RuntimeException rather than IOException, so callers that
            // catch only IOException will not handle it.
            throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
         }
      } else {
         // Empty input still marks the message as V1.
         this.setVersion(ProtocolVersion.V1);
      }
   }

   // shouldReadNext answers 1 when the next field is present, 3 when reading has to stop;
   // any other answer skips the field.
   protected boolean innerRead(PacketReader in) throws IOException {
      // Each field is optional. Once the reader is exhausted, the remaining fields keep their
      // current values and the method still returns true.
      if(in.available() != 0) {
         // The 16 matches the out.write(16) that writeData emits before this field.
         switch(shouldReadNext(16, in)) {
         case READ:
            // Paired with the packLong call for the ID in writeData.
            this.defendingUserID = CommonUtils.unpackLong(in);
            break;
         case STOP:
            // false tells the caller that reading stopped early; the heroes and tier are left
            // untouched.
            return false;
         default:
            // Any other answer leaves the ID as it was and moves on to the heroes.
            break;
         }
      }

      // The hero block is read by its own method. Its false result is passed straight up, so a
      // STOP inside the hero block also prevents the tier from being read.
      if(!this.innerReadFieldHeroes(in)) {
         return false;
      }

      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ: {
            // The tier travels as its enum ordinal.
            int ordinal = CommonUtils.unpackInt(in);
            // Ordinals outside 0 to length-1, such as -1 or 7 for a four-constant enum, map to
            // DEFAULT instead of throwing ArrayIndexOutOfBoundsException.
            if(ordinal >= 0 && ordinal < ArenaTier.valuesCached().length) {
               this.tier = ArenaTier.valuesCached()[ordinal];
            } else {
               this.tier = ArenaTier.DEFAULT;
            }
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }

      // Also returned when fields were skipped or absent; only a STOP yields false.
      return true;
   }

   // The heroes are sent column by column: each field of every hero in turn, nested data inside its own sub message.
   protected boolean innerReadFieldHeroes(PacketReader in) throws IOException {
      // An exhausted reader leaves the current hero list in place.
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ: {
            // The whole hero block sits in one nested section, mirroring writeData, which calls
            // beginNested right after this field's tag byte. The matching endNested is at the end
            // of this READ case.
            in.beginNested();
            // The count is checked against the remaining bytes before the list is allocated.
            int heroCount = checkedCount(CommonUtils.unpackSize(in), in);
            this.heroes = new ArrayList<>(heroCount);

            // All heroes are created up front because each following column fills one field across
            // the whole list. A column that is skipped leaves every hero with whatever a new
            // HeroData holds.
            for(int i = 0; i < heroCount; ++i) {
               HeroData item = new HeroData();
               this.heroes.add(item);
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  // One ordinal per hero, in list order, which is the order writeData wrote them.
                  for(HeroData hero : this.heroes) {
                     int ordinal = CommonUtils.unpackInt(in);
                     // Unknown ordinals fall back to UnitType.DEFAULT. Every enum column here
                     // follows the same rule, except two map keys that fall back to other
                     // constants.
                     if(ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                        hero.type = UnitType.valuesCached()[ordinal];
                     } else {
                        hero.type = UnitType.DEFAULT;
                     }
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     int ordinal = CommonUtils.unpackInt(in);
                     if(ordinal >= 0 && ordinal < Rarity.valuesCached().length) {
                        hero.rarity = Rarity.valuesCached()[ordinal];
                     } else {
                        hero.rarity = Rarity.DEFAULT;
                     }
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     // Plain ints with no range check; each value is stored as read.
                     hero.level = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     hero.eXP = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     hero.stars = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ: {
                  // A map column comes in three runs: all sizes, then all keys, then all values.
                  // For example, two heroes with 2 and 1 skills give sizes 2,1, then keys k0 k1
                  // k2, then values v0 v1 v2, split back per hero by the sizes.
                  List<Integer> skillCounts = new ArrayList<>();
                  for(HeroData hero : this.heroes) {
                     // Each hero gets a fresh EnumMap even when its size is 0, replacing any map
                     // it had before.
                     hero.skills = new EnumMap<>(SkillType.class);
                     // Each size is checked against the remaining bytes on its own, not against
                     // the sum of all sizes.
                     skillCounts.add(Integer.valueOf(checkedCount(CommonUtils.unpackSize(in), in)));
                  }

                  List<List<SkillType>> skillKeys = new ArrayList<>();
                  // The keys of all heroes arrive before any values, so they are buffered per hero
                  // until the values have been read.
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<SkillType> keys = new ArrayList<>();
                     skillKeys.add(keys);
                     int count = skillCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        int ordinal = CommonUtils.unpackInt(in);
                        SkillType skillType;
                        // Out-of-range ordinals all become DEFAULT. Two of them in one map
                        // therefore share a key, the later put overwrites the earlier one, and the
                        // map ends up with fewer entries than its size announced.
                        if(ordinal >= 0 && ordinal < SkillType.valuesCached().length) {
                           skillType = SkillType.valuesCached()[ordinal];
                        } else {
                           skillType = SkillType.DEFAULT;
                        }
                        keys.add(skillType);
                     }
                  }

                  List<List<Integer>> skillValues = new ArrayList<>();
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<Integer> values = new ArrayList<>();
                     skillValues.add(values);
                     int count = skillCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        // Values are read in the same per-hero order as the keys and paired with
                        // them by position.
                        Integer value = CommonUtils.unpackInt(in);
                        values.add(value);
                     }
                  }

                  // Keys and values are joined only after both runs have been read; if a map's key
                  // list holds the same key twice, the later value wins.
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     HeroData hero = this.heroes.get(h);
                     List<SkillType> keys = skillKeys.get(h);
                     List<Integer> values = skillValues.get(h);
                     int count = skillCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.skills).put(keys.get(j), values.get(j));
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

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ: {
                  // Same size, key and value layout as the skills, but the values are
                  // EquippedItemData records whose own fields are sent as columns inside a nested
                  // section.
                  List<Integer> itemCounts = new ArrayList<>();
                  for(HeroData hero : this.heroes) {
                     hero.items = new EnumMap<>(HeroEquipSlot.class);
                     itemCounts.add(Integer.valueOf(checkedCount(CommonUtils.unpackSize(in), in)));
                  }

                  List<List<HeroEquipSlot>> slotKeys = new ArrayList<>();
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<HeroEquipSlot> keys = new ArrayList<>();
                     slotKeys.add(keys);
                     int count = itemCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        int ordinal = CommonUtils.unpackInt(in);
                        HeroEquipSlot slot;
                        if(ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length) {
                           slot = HeroEquipSlot.valuesCached()[ordinal];
                        } else {
                           // Unknown slot ordinals fall back to HeroEquipSlot.ONE rather than to a
                           // DEFAULT constant.
                           slot = HeroEquipSlot.ONE;
                        }
                        keys.add(slot);
                     }
                  }

                  List<List<EquippedItemData>> itemEntries = new ArrayList<>();
                  // The nested section opens after the slot keys and before the item columns, the
                  // same point at which writeData calls beginNested.
                  in.beginNested();
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<EquippedItemData> entries = new ArrayList<>();
                     itemEntries.add(entries);
                     int count = itemCounts.get(h).intValue();
                     // A blank item is created for every slot of every hero, so each item column
                     // below can be filled in a single pass.
                     for(int j = 0; j < count; ++j) {
                        EquippedItemData item = new EquippedItemData();
                        entries.add(item);
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        // Walks heroes, then each hero's slots in key order, which is the flat
                        // order in which writeData emitted the item types.
                        for(List<EquippedItemData> entries : itemEntries) {
                           for(EquippedItemData item : entries) {
                              int ordinal = CommonUtils.unpackInt(in);
                              if(ordinal >= 0 && ordinal < ItemType.valuesCached().length) {
                                 item.type = ItemType.valuesCached()[ordinal];
                              } else {
                                 item.type = ItemType.DEFAULT;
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

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<EquippedItemData> entries : itemEntries) {
                           for(EquippedItemData item : entries) {
                              // Stored as read, like totalPoints and enchantMaterialPoints below.
                              item.stars = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<EquippedItemData> entries : itemEntries) {
                           for(EquippedItemData item : entries) {
                              item.totalPoints = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<EquippedItemData> entries : itemEntries) {
                           for(EquippedItemData item : entries) {
                              item.enchantMaterialPoints = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closed before the items are put into the maps. A STOP in the item columns
                  // returns before this line, so the items are never attached and each hero's item
                  // map stays empty.
                  in.endNested();
                  // Item j of hero h goes under slot key j of hero h; equal slot keys collapse to
                  // one entry.
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     HeroData hero = this.heroes.get(h);
                     List<HeroEquipSlot> keys = slotKeys.get(h);
                     List<EquippedItemData> entries = itemEntries.get(h);
                     int count = itemCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.items).put(keys.get(j), entries.get(j));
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

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     // One plain int per hero, with no range check.
                     hero.heroNum = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ: {
                  // Game mode map per hero. Its values are HeroBattleData records, each carrying
                  // its own extra map, so this block nests one map layout inside another.
                  List<Integer> modeCounts = new ArrayList<>();
                  for(HeroData hero : this.heroes) {
                     hero.modePersistentData = new EnumMap<>(GameMode.class);
                     modeCounts.add(Integer.valueOf(checkedCount(CommonUtils.unpackSize(in), in)));
                  }

                  List<List<GameMode>> modeKeys = new ArrayList<>();
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<GameMode> keys = new ArrayList<>();
                     modeKeys.add(keys);
                     int count = modeCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        int ordinal = CommonUtils.unpackInt(in);
                        GameMode mode;
                        if(ordinal >= 0 && ordinal < GameMode.valuesCached().length) {
                           mode = GameMode.valuesCached()[ordinal];
                        } else {
                           // Unknown mode ordinals become GameMode.CAMPAIGN.
                           mode = GameMode.CAMPAIGN;
                        }
                        keys.add(mode);
                     }
                  }

                  List<List<HeroBattleData>> battleEntries = new ArrayList<>();
                  // Nested section for the battle-record columns, matching the beginNested that
                  // writeData calls after the mode keys.
                  in.beginNested();
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<HeroBattleData> entries = new ArrayList<>();
                     battleEntries.add(entries);
                     int count = modeCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        HeroBattleData battleData = new HeroBattleData();
                        entries.add(battleData);
                     }
                  }

                  if(in.available() != 0) {
                     // The 32 pairs with the bare out.write(32) in writeData, which sends no
                     // values after it.
                     switch(shouldReadNext(32, in)) {
                     case READ:
                        // a unit type per battle entry is still accepted on the wire but no longer kept
                        for(List<HeroBattleData> entries : battleEntries) {
                           // entries.size() equals that hero's mode count, so one int per battle
                           // record is consumed and the following columns stay aligned.
                           for(int j = 0; j < entries.size(); ++j) {
                              CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<HeroBattleData> entries : battleEntries) {
                           for(HeroBattleData battleData : entries) {
                              // One int per battle record, walked hero by hero and mode by mode.
                              battleData.health = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<HeroBattleData> entries : battleEntries) {
                           for(HeroBattleData battleData : entries) {
                              battleData.energy = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ: {
                        // Extra maps belong to battle records, not heroes, so their sizes, keys
                        // and values sit in flat lists indexed by a running record number across
                        // all heroes. For example, hero A with 2 modes and hero B with 1 give
                        // records 0 and 1 for A and record 2 for B.
                        List<Integer> extraCounts = new ArrayList<>();
                        for(List<HeroBattleData> entries : battleEntries) {
                           for(HeroBattleData battleData : entries) {
                              // A fresh EnumMap is created for every battle record before its size
                              // is read.
                              battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                              extraCounts.add(Integer.valueOf(checkedCount(CommonUtils.unpackSize(in), in)));
                           }
                        }

                        List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                        for(int e = 0; e < extraCounts.size(); ++e) {
                           List<HeroBattleDataExtraType> keys = new ArrayList<>();
                           extraKeys.add(keys);
                           int count = extraCounts.get(e).intValue();
                           for(int j = 0; j < count; ++j) {
                              int ordinal = CommonUtils.unpackInt(in);
                              HeroBattleDataExtraType extraType;
                              if(ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length) {
                                 extraType = HeroBattleDataExtraType.valuesCached()[ordinal];
                              } else {
                                 extraType = HeroBattleDataExtraType.DEFAULT;
                              }
                              keys.add(extraType);
                           }
                        }

                        List<List<String>> extraValues = new ArrayList<>();
                        for(int e = 0; e < extraCounts.size(); ++e) {
                           List<String> values = new ArrayList<>();
                           extraValues.add(values);
                           int count = extraCounts.get(e).intValue();
                           for(int j = 0; j < count; ++j) {
                              // Values in this map are strings, read after all the keys.
                              String value = CommonUtils.unpackString(in);
                              values.add(value);
                           }
                        }

                        // entry walks the same hero-then-mode order used when the sizes were read,
                        // so index e in each flat list refers to the same record.
                        int entry = 0;
                        for(List<HeroBattleData> entries : battleEntries) {
                           for(HeroBattleData battleData : entries) {
                              List<HeroBattleDataExtraType> keys = extraKeys.get(entry);
                              List<String> values = extraValues.get(entry);
                              int count = extraCounts.get(entry).intValue();
                              for(int j = 0; j < count; ++j) {
                                 ((Map)battleData.extra).put(keys.get(j), values.get(j));
                              }
                              ++entry;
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

                  // Closes the battle-record section before the records are attached to their
                  // modes.
                  in.endNested();
                  // Record j of hero h goes under mode key j of hero h; a repeated mode key keeps
                  // the last record.
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     HeroData hero = this.heroes.get(h);
                     List<GameMode> keys = modeKeys.get(h);
                     List<HeroBattleData> entries = battleEntries.get(h);
                     int count = modeCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.modePersistentData).put(keys.get(j), entries.get(j));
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

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     // One boolean per hero, paired with packBoolean in writeData.
                     hero.isMercenary = CommonUtils.unpackBoolean(in);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     hero.isLegendary = CommonUtils.unpackBoolean(in);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  for(HeroData hero : this.heroes) {
                     int ordinal = CommonUtils.unpackInt(in);
                     if(ordinal >= 0 && ordinal < ItemType.valuesCached().length) {
                        // The skin column uses ItemType for its values, with ItemType.DEFAULT as
                        // the fallback.
                        hero.skin = ItemType.valuesCached()[ordinal];
                     } else {
                        hero.skin = ItemType.DEFAULT;
                     }
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ: {
                  // Rune map per hero, keyed by RuneEquipSlot. Its RuneData values have nine
                  // columns, one of which is a bonuses map that opens a third level of nesting.
                  List<Integer> runeCounts = new ArrayList<>();
                  for(HeroData hero : this.heroes) {
                     // A fresh EnumMap is created for every hero before its size is read.
                     hero.runes = new EnumMap<>(RuneEquipSlot.class);
                     runeCounts.add(Integer.valueOf(checkedCount(CommonUtils.unpackSize(in), in)));
                  }

                  List<List<RuneEquipSlot>> runeKeys = new ArrayList<>();
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<RuneEquipSlot> keys = new ArrayList<>();
                     runeKeys.add(keys);
                     int count = runeCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        int ordinal = CommonUtils.unpackInt(in);
                        RuneEquipSlot slot;
                        if(ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length) {
                           slot = RuneEquipSlot.valuesCached()[ordinal];
                        } else {
                           slot = RuneEquipSlot.DEFAULT;
                        }
                        keys.add(slot);
                     }
                  }

                  List<List<RuneData>> runeEntries = new ArrayList<>();
                  // Nested section for the rune columns, opened after all slot keys, as in
                  // writeData.
                  in.beginNested();
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     List<RuneData> entries = new ArrayList<>();
                     runeEntries.add(entries);
                     int count = runeCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        RuneData rune = new RuneData();
                        entries.add(rune);
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              // Rune IDs are read as longs, unlike the other rune columns.
                              rune.iD = CommonUtils.unpackLong(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              int ordinal = CommonUtils.unpackInt(in);
                              if(ordinal >= 0 && ordinal < RuneSetType.valuesCached().length) {
                                 rune.type = RuneSetType.valuesCached()[ordinal];
                              } else {
                                 rune.type = RuneSetType.DEFAULT;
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

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              int ordinal = CommonUtils.unpackInt(in);
                              if(ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length) {
                                 // A rune's own slot field is read separately from the map key it
                                 // is stored under, so the two can differ.
                                 rune.slot = RuneEquipSlot.valuesCached()[ordinal];
                              } else {
                                 rune.slot = RuneEquipSlot.DEFAULT;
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

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              int ordinal = CommonUtils.unpackInt(in);
                              if(ordinal >= 0 && ordinal < Rarity.valuesCached().length) {
                                 rune.rarity = Rarity.valuesCached()[ordinal];
                              } else {
                                 rune.rarity = Rarity.DEFAULT;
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

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              int ordinal = CommonUtils.unpackInt(in);
                              if(ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                                 rune.heroRestriction = UnitType.valuesCached()[ordinal];
                              } else {
                                 rune.heroRestriction = UnitType.DEFAULT;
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

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              // Plain ints for level and, below, stars, stored as read.
                              rune.level = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              rune.stars = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ: {
                        // Bonus maps are keyed by strings. As with the extras, their sizes, keys
                        // and records live in flat lists indexed by a running rune number across
                        // all heroes and slots.
                        List<Integer> bonusCounts = new ArrayList<>();
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              // A HashMap is used here rather than an EnumMap because the keys are
                              // strings.
                              rune.bonuses = new HashMap<>(0);
                              bonusCounts.add(Integer.valueOf(checkedCount(CommonUtils.unpackSize(in), in)));
                           }
                        }

                        List<List<String>> bonusKeys = new ArrayList<>();
                        for(int e = 0; e < bonusCounts.size(); ++e) {
                           List<String> keys = new ArrayList<>();
                           bonusKeys.add(keys);
                           int count = bonusCounts.get(e).intValue();
                           for(int j = 0; j < count; ++j) {
                              // Bonus keys are free strings, with no enum lookup or fallback.
                              String key = CommonUtils.unpackString(in);
                              keys.add(key);
                           }
                        }

                        List<List<RuneBonusData>> bonusEntries = new ArrayList<>();
                        // Third nesting level, holding the bonus-record columns.
                        in.beginNested();
                        for(int e = 0; e < bonusCounts.size(); ++e) {
                           List<RuneBonusData> bonuses = new ArrayList<>();
                           bonusEntries.add(bonuses);
                           int count = bonusCounts.get(e).intValue();
                           for(int j = 0; j < count; ++j) {
                              RuneBonusData bonus = new RuneBonusData();
                              bonuses.add(bonus);
                           }
                        }

                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(List<RuneBonusData> bonuses : bonusEntries) {
                                 for(RuneBonusData bonus : bonuses) {
                                    // The stat type is kept as a string, unlike the enum-backed
                                    // bonusType below.
                                    bonus.statType = CommonUtils.unpackString(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(List<RuneBonusData> bonuses : bonusEntries) {
                                 for(RuneBonusData bonus : bonuses) {
                                    int ordinal = CommonUtils.unpackInt(in);
                                    if(ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length) {
                                       bonus.bonusType = RuneBonusType.valuesCached()[ordinal];
                                    } else {
                                       bonus.bonusType = RuneBonusType.DEFAULT;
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

                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(List<RuneBonusData> bonuses : bonusEntries) {
                                 for(RuneBonusData bonus : bonuses) {
                                    bonus.subLevel = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Ends the bonus section, so the fusionPoints column below is read at the
                        // rune level.
                        in.endNested();
                        // Counts runes in the same hero-then-slot order that filled bonusCounts,
                        // so each index lines up across the three flat lists.
                        int entry = 0;
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              List<String> keys = bonusKeys.get(entry);
                              List<RuneBonusData> bonuses = bonusEntries.get(entry);
                              int count = bonusCounts.get(entry).intValue();
                              for(int j = 0; j < count; ++j) {
                                 ((Map)rune.bonuses).put(keys.get(j), bonuses.get(j));
                              }
                              ++entry;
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

                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(List<RuneData> entries : runeEntries) {
                           for(RuneData rune : entries) {
                              // Last rune column, written after the bonus section is closed.
                              rune.fusionPoints = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the rune section that was opened before the rune columns.
                  in.endNested();
                  // Rune j of hero h goes under slot key j of hero h; equal slot keys keep the
                  // last rune.
                  for(int h = 0; h < this.heroes.size(); ++h) {
                     HeroData hero = this.heroes.get(h);
                     List<RuneEquipSlot> keys = runeKeys.get(h);
                     List<RuneData> entries = runeEntries.get(h);
                     int count = runeCounts.get(h).intValue();
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.runes).put(keys.get(j), entries.get(j));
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

            // Closes the hero section opened at the top of this READ case.
            in.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }

      // Reached when no STOP was seen in any hero column, including when the block was skipped.
      return true;
   }

   /**
    * Reads the V1 layout, where each field is preceded by the int 42 and each hero is read whole
    * by HeroData.innerReadV1. A missing or different marker ends reading and leaves later fields
    * at their current values; the marker int is consumed either way.
    */
   public void innerReadV1(PacketReader in, boolean hasReadSubMessageHeader) throws IOException {
      // With hasReadSubMessageHeader true, the leading marker is not read again. The constructor
      // passes true after reading the 42 byte and three zero bytes itself.
      if(hasReadSubMessageHeader || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.defendingUserID = CommonUtils.unpackLong(in);
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            // The hero count is read with unpackInt here, whereas the columnar layout uses
            // unpackSize.
            int arrSize0 = checkedCount(CommonUtils.unpackInt(in), in);
            this.heroes = new ArrayList(arrSize0);

            for(int i0 = 0; i0 < arrSize0; ++i0) {
               HeroData item0 = new HeroData();
               // Each hero is read completely before the next, row by row, unlike the column order
               // of innerReadFieldHeroes.
               item0.innerReadV1(in, false);
               this.heroes.add(item0);
            }

            // The tier is only read when a third marker follows the heroes.
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               int ordinal1 = CommonUtils.unpackInt(in);
               if(ordinal1 >= 0 && ordinal1 < ArenaTier.valuesCached().length) {
                  this.tier = ArenaTier.valuesCached()[ordinal1];
               } else {
                  this.tier = ArenaTier.DEFAULT;
               }

            }
         }
      }
   }

   /**
    * Writes the columnar layout read by innerRead: tag byte 16 before each field, the hero block
    * inside beginNested and endNested, and every hero field as one column over all heroes. Tags,
    * columns and nested sections must appear in exactly the order innerReadFieldHeroes consumes
    * them.
    */
   @Override
   public void writeData(PacketWriter out) throws IOException {
      // The tag is a raw byte written with out.write, unlike the packed values that follow.
      out.write(16);
      CommonUtils.packLong(out, this.defendingUserID);
      out.write(16);
      // Opened after the tag byte, because the reader checks the tag before it calls beginNested.
      out.beginNested();
      // The count goes first, so the reader can create all heroes before any column.
      CommonUtils.packInt(out, this.heroes.size());
      out.write(16);
      // Every hero needs non-null type, rarity and skin values, since their ordinals are written.
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.type.ordinal());
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.rarity.ordinal());
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.level);
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.eXP);
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.stars);
      }

      // Skills column: sizes for all heroes first, then all keys, then all values.
      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.skills.size());
      }

      // key order used for each map, so that the value columns follow the keys
      Map<Object, List<SkillType>> skillOrder = new HashMap<>();
      for(HeroData hero : this.heroes) {
         skillOrder.put(hero.skills, new ArrayList<SkillType>());
         for(SkillType skillType : hero.skills.keySet()) {
            CommonUtils.packInt(out, skillType.ordinal());
            skillOrder.get(hero.skills).add(skillType);
         }
      }

      // Values are looked up through the recorded key list, so they come out in the same order the
      // keys were written.
      for(HeroData hero : this.heroes) {
         for(SkillType skillType : skillOrder.get(hero.skills)) {
            CommonUtils.packInt(out, hero.skills.get(skillType).intValue());
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.items.size());
      }

      // Same ordering bookkeeping, here for equipment slots.
      Map<Object, List<HeroEquipSlot>> itemOrder = new HashMap<>();
      for(HeroData hero : this.heroes) {
         itemOrder.put(hero.items, new ArrayList<HeroEquipSlot>());
         for(HeroEquipSlot slot : hero.items.keySet()) {
            CommonUtils.packInt(out, slot.ordinal());
            itemOrder.get(hero.items).add(slot);
         }
      }

      // The nested section for item columns opens only after all slot keys have been written.
      out.beginNested();
      out.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemOrder.get(hero.items)) {
            // Item types are written hero by hero, each in its recorded slot order, which is the
            // flat order the reader fills.
            CommonUtils.packInt(out, hero.items.get(slot).type.ordinal());
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemOrder.get(hero.items)) {
            CommonUtils.packInt(out, hero.items.get(slot).stars);
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemOrder.get(hero.items)) {
            CommonUtils.packInt(out, hero.items.get(slot).totalPoints);
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(HeroEquipSlot slot : itemOrder.get(hero.items)) {
            CommonUtils.packInt(out, hero.items.get(slot).enchantMaterialPoints);
         }
      }

      // Closes the item section before the heroNum column.
      out.endNested();
      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.heroNum);
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         // Mode map sizes come first, as with the other map columns.
         CommonUtils.packInt(out, hero.modePersistentData.size());
      }

      Map<Object, List<GameMode>> modeOrder = new HashMap<>();
      for(HeroData hero : this.heroes) {
         modeOrder.put(hero.modePersistentData, new ArrayList<GameMode>());
         for(GameMode mode : hero.modePersistentData.keySet()) {
            CommonUtils.packInt(out, mode.ordinal());
            modeOrder.get(hero.modePersistentData).add(mode);
         }
      }

      // Opens the battle-record section for the mode maps, after all mode keys have been written.
      out.beginNested();
      // the unit type column of battle entries is no longer written
      out.write(32);
      // Health column, one int per battle record in the recorded mode order.
      out.write(16);
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeOrder.get(hero.modePersistentData)) {
            CommonUtils.packInt(out, hero.modePersistentData.get(mode).health);
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeOrder.get(hero.modePersistentData)) {
            CommonUtils.packInt(out, hero.modePersistentData.get(mode).energy);
         }
      }

      // Extra map sizes, one per battle record, flattened hero by hero and mode by mode, which is
      // the order the reader's running record counter expects.
      out.write(16);
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeOrder.get(hero.modePersistentData)) {
            CommonUtils.packInt(out, hero.modePersistentData.get(mode).extra.size());
         }
      }

      // Recorded key order for each extra map, so the string values below follow their keys.
      Map<Object, List<HeroBattleDataExtraType>> extraOrder = new HashMap<>();
      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeOrder.get(hero.modePersistentData)) {
            HeroBattleData battleData = hero.modePersistentData.get(mode);
            extraOrder.put(battleData.extra, new ArrayList<HeroBattleDataExtraType>());
            for(HeroBattleDataExtraType extraType : battleData.extra.keySet()) {
               CommonUtils.packInt(out, extraType.ordinal());
               extraOrder.get(battleData.extra).add(extraType);
            }
         }
      }

      for(HeroData hero : this.heroes) {
         for(GameMode mode : modeOrder.get(hero.modePersistentData)) {
            HeroBattleData battleData = hero.modePersistentData.get(mode);
            for(HeroBattleDataExtraType extraType : extraOrder.get(battleData.extra)) {
               CommonUtils.packString(out, battleData.extra.get(extraType));
            }
         }
      }

      // Closes the battle-record section before the isMercenary column.
      out.endNested();
      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packBoolean(out, hero.isMercenary);
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packBoolean(out, hero.isLegendary);
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         // The skin is written as an ItemType ordinal.
         CommonUtils.packInt(out, hero.skin.ordinal());
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         CommonUtils.packInt(out, hero.runes.size());
      }

      // Recorded slot order for each rune map, reused by every rune column below.
      Map<Object, List<RuneEquipSlot>> runeOrder = new HashMap<>();
      for(HeroData hero : this.heroes) {
         runeOrder.put(hero.runes, new ArrayList<RuneEquipSlot>());
         for(RuneEquipSlot slot : hero.runes.keySet()) {
            CommonUtils.packInt(out, slot.ordinal());
            runeOrder.get(hero.runes).add(slot);
         }
      }

      // Rune section, opened only after all rune slot keys have been written.
      out.beginNested();
      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            // Rune IDs are written as longs to match the reader's unpackLong.
            CommonUtils.packLong(out, hero.runes.get(slot).iD);
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            CommonUtils.packInt(out, hero.runes.get(slot).type.ordinal());
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            CommonUtils.packInt(out, hero.runes.get(slot).slot.ordinal());
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            CommonUtils.packInt(out, hero.runes.get(slot).rarity.ordinal());
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            CommonUtils.packInt(out, hero.runes.get(slot).heroRestriction.ordinal());
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            CommonUtils.packInt(out, hero.runes.get(slot).level);
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            CommonUtils.packInt(out, hero.runes.get(slot).stars);
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            // Bonus map sizes, one per rune across all heroes, in the order the reader's running
            // rune counter expects.
            CommonUtils.packInt(out, hero.runes.get(slot).bonuses.size());
         }
      }

      // Recorded key order for each bonus map, which is a HashMap, so the record columns follow
      // whatever order its keys were written in.
      Map<Object, List<String>> bonusOrder = new HashMap<>();
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            bonusOrder.put(rune.bonuses, new ArrayList<String>());
            for(String key : rune.bonuses.keySet()) {
               CommonUtils.packString(out, key);
               bonusOrder.get(rune.bonuses).add(key);
            }
         }
      }

      // Bonus section, nested inside the rune section.
      out.beginNested();
      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            for(String key : bonusOrder.get(rune.bonuses)) {
               CommonUtils.packString(out, rune.bonuses.get(key).statType);
            }
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            for(String key : bonusOrder.get(rune.bonuses)) {
               CommonUtils.packInt(out, rune.bonuses.get(key).bonusType.ordinal());
            }
         }
      }

      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            RuneData rune = hero.runes.get(slot);
            for(String key : bonusOrder.get(rune.bonuses)) {
               CommonUtils.packInt(out, rune.bonuses.get(key).subLevel);
            }
         }
      }

      // Ends the bonus section, because fusionPoints belongs to the rune level.
      out.endNested();
      out.write(16);
      for(HeroData hero : this.heroes) {
         for(RuneEquipSlot slot : runeOrder.get(hero.runes)) {
            CommonUtils.packInt(out, hero.runes.get(slot).fusionPoints);
         }
      }

      // The first call closes the rune section and the next closes the hero section, so the tier
      // tag that follows is written at message level, where innerRead looks for it.
      out.endNested();
      out.endNested();
      out.write(16);
      CommonUtils.packInt(out, this.tier.ordinal());
   }

   /**
    * Writes the V1 layout read by innerReadV1: the int 42 packed before each field, and each hero
    * serialized whole by HeroData.writeDataV1.
    */
   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.defendingUserID);
      CommonUtils.packInt(out, 42);
      // The count is a plain packInt, matching the unpackInt the V1 reader uses.
      CommonUtils.packInt(out, this.heroes.size());

      // Heroes are written one complete row at a time, in list order.
      for(HeroData item : this.heroes) {
         item.writeDataV1(out);
      }

      // The marker before the tier, which innerReadV1 needs to see before it reads the ordinal.
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.tier.ordinal());
   }

   /**
    * Lists the three fields; the heroes are rendered by the list's own toString.
    */
   @Override
   public String toString() {
      String output = "";
      output = output + "defendingUserID=" + this.defendingUserID;
      output = output + ", heroes=" + this.heroes;
      output = output + ", tier=" + this.tier;
      return "StartArenaAttackResponse [" + output + "]";
   }
}
