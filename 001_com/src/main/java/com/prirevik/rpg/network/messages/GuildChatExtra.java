/*
 * Decodes and encodes a message that carries a hero lineup, two boolean flags and a ChatExtra
 * payload, which itself holds another lineup and a rune list, in two wire formats. The reading
 * constructor picks the format from a leading marker. The tagged format runs through innerRead,
 * which calls innerReadFieldHeroes, reads both flags inline, then calls innerReadFieldChatData,
 * which passes its lineup to innerReadFieldChatData_Heroes. Record lists are stored column by
 * column, so every reader first builds all element objects and then fills one attribute across
 * them. writeData and writeDataV1 emit the same field order the readers expect.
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
 * Message whose public fields are filled in place by the read methods; a read that stops early
 * leaves the fields it reached set and every later field at its initial value.
 */
public class GuildChatExtra extends GruntMessage {

   /**
    * Holds the same literal that both constructors pass to the base class and that
    * getFullName_Static returns; the string is repeated at each of those places, so renaming the
    * message means changing all of them together.
    */
   private static final String FULL_NAME = "GuildChatExtra1";
   /**
    * Starts as an empty Lineup, so writeData and writeDataV1 can call into it on a freshly built
    * message; the tagged reader replaces it only when the heroes tag answers READ, and the V1
    * reader only when its first marker matches.
    */
   public Lineup heroes = new Lineup();
   /**
    * Travels as one packed boolean in both formats; stays false when the input ends before this
    * field or when its tag is skipped, because only the READ branch assigns it.
    */
   public Boolean sticky = Boolean.valueOf(false);
   /**
    * Read directly after sticky in both formats, with the same false default and the same skip
    * behaviour when its tag is not READ or no bytes remain.
    */
   public Boolean mOTD = Boolean.valueOf(false);
   /**
    * Initialised non-null because writeData and writeDataV1 call chatData.writeData and
    * chatData.writeDataV1 directly; the tagged reader swaps in a new ChatExtra before decoding
    * into it.
    */
   public ChatExtra chatData = new ChatExtra();


   /**
    * Builds an outgoing message; all four public fields keep their initializer values until the
    * caller assigns them.
    */
   public GuildChatExtra() {
      super("GuildChatExtra1");
   }

   /**
    * Lets the base class consume its own part of the input first, then inspects whatever is left
    * to decide between no body, the V1 body, or the tagged body.
    */
   public GuildChatExtra(PacketReader input) throws IOException {
      super("GuildChatExtra1", input);
      // Nothing left after the base part: the message is marked V1 and every field keeps its
      // initializer value, with no further reads.
      if(input.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 format, 43 the current format
         int marker = input.read();
         // Traced cases: bytes 42,0,0,0 take the V1 path; 42,0,5 reads the 0 and the 5, the
         // condition fails, and the switch ends with no fields read and no version set here; 43
         // hands all remaining bytes to innerRead; anything else, such as 7, falls to the
         // exception.
         switch(marker) {
         case 42:
            if(input.read() == 0 && input.read() == 0 && input.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passing true tells innerReadV1 not to read a leading 42 of its own, because the
               // marker byte and its three zero bytes have already been consumed above.
               this.innerReadV1(input, true);
            }
            break;
         case 43:
            // Construction completes whatever innerRead returns; if it met a STOP tag, the fields
            // after that point simply keep their initial values, and no version is set on this
            // path.
            this.innerRead(input);
            break;
         default:
            // Unchecked exception carrying the unexpected first byte, so a caller building this
            // message from a reader must be prepared for RuntimeException as well as IOException.
            throw new RuntimeException("Incompatable grunt version '" + marker + "'");
         }

      }
   }

   /**
    * Reads the four top-level fields in the fixed order heroes, sticky, mOTD, chatData, the same
    * order writeData emits them. Returns false at the first STOP answer from shouldReadNext
    * anywhere in the tree and true otherwise, including when input runs out before the last field.
    */
   protected boolean innerRead(PacketReader input) throws IOException {
      // A false from the lineup reader means STOP was met somewhere inside it, so reading ends
      // here and neither flag nor chatData is touched.
      if(!this.innerReadFieldHeroes(input)) {
         return false;
      } else {
         // The available() guard lets a message end right after heroes: sticky then keeps false.
         // The tag is checked with 16, the same value writeData places before each field.
         if(input.available() != 0) {
            // READ consumes one packed boolean; any answer other than READ or STOP skips the field
            // without consuming a value, leaving the previous sticky in place.
            switch(this.shouldReadNext(16, input)) {
            case READ:
               this.sticky = Boolean.valueOf(CommonUtils.unpackBoolean(input));
               break;
            case STOP:
               return false;
            default:
               break;
            }
         }

         // Must stay after sticky's block, since writeData emits sticky before mOTD and the reader
         // has no way to tell the two booleans apart except by position.
         if(input.available() != 0) {
            switch(this.shouldReadNext(16, input)) {
            case READ:
               this.mOTD = Boolean.valueOf(CommonUtils.unpackBoolean(input));
               break;
            case STOP:
               return false;
            default:
               break;
            }
         }

         // chatData is the last field, so its reader's result becomes this method's result.
         if(!this.innerReadFieldChatData(input)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Decodes the top-level Lineup inside two nested sections, one for the Lineup record and one
    * for its lineup list. The list is column-wise: a count, then one column per HeroData
    * attribute, each listing that attribute for every hero in order. Maps and sub-records inside a
    * hero repeat the scheme one level deeper, using flat counters that run across all heroes.
    * Returns false at the first STOP, true otherwise.
    */
   protected boolean innerReadFieldHeroes(PacketReader input) throws IOException {
      if(input.available() != 0) {
         switch(this.shouldReadNext(16, input)) {
         case READ:
            // Opens the section for the Lineup record; it is closed at the end of this READ
            // branch, after the inner list section has been closed.
            input.beginNested();
            // Replaced only on READ, so input without a heroes tag, or with a skipped one, keeps
            // whatever Lineup the message already held.
            this.heroes = new Lineup();
            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ: {
                  // Second nested level, for the list itself; it encloses the hero count and every
                  // hero column that follows.
                  input.beginNested();
                  // readSize rejects a count larger than the bytes still available, which also
                  // bounds the ArrayList capacity below. For example a count of 500 with 20 bytes
                  // left throws IOException before any HeroData exists.
                  int heroCount = readSize(input);
                  this.heroes.lineup = new ArrayList<>(heroCount);

                  // Heroes are created up front because each later column loops over the whole
                  // list filling one attribute per hero. With 3 heroes the type column is 3 ints
                  // for hero 0, 1 and 2, then the rarity column is 3 more ints, and so on.
                  for(int i = 0; i < heroCount; ++i) {
                     HeroData hero = new HeroData();
                     this.heroes.lineup.add(hero);
                  }

                  // A column that is missing because input ended, or skipped by its tag, leaves
                  // that attribute at whatever HeroData's constructor gave it for every hero.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        // One packed int per hero in list order, mapped to an enum constant by
                        // ordinal. An int outside 0 to length minus 1, such as -1 or exactly
                        // valuesCached().length, becomes UnitType.DEFAULT instead of raising an
                        // error.
                        for(HeroData hero : this.heroes.lineup) {
                           int value = CommonUtils.unpackInt(input);
                           hero.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        // Same ordinal mapping as the type column with Rarity.DEFAULT as fallback;
                        // the column still consumes exactly one int per hero, so a bad value never
                        // shifts later columns.
                        for(HeroData hero : this.heroes.lineup) {
                           int value = CommonUtils.unpackInt(input);
                           hero.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        // Plain ints copied without any range check; the eXP and stars columns
                        // below follow the identical one-int-per-hero layout.
                        for(HeroData hero : this.heroes.lineup) {
                           hero.level = CommonUtils.unpackInt(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(HeroData hero : this.heroes.lineup) {
                           hero.eXP = CommonUtils.unpackInt(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(HeroData hero : this.heroes.lineup) {
                           hero.stars = CommonUtils.unpackInt(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Each hero's skills map is encoded in passes over the whole lineup: all map
                  // sizes first, then all keys, then all values, and only afterwards are the maps
                  // filled. With two heroes holding 2 and 1 skills the bytes are sizes 2,1, then
                  // three key ints, then three level ints; hero 0 pairs keys 0 and 1 with values 0
                  // and 1, hero 1 gets the third key and value.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        for(HeroData hero : this.heroes.lineup) {
                           // Every hero gets a fresh EnumMap even when its size is 0, so no skills
                           // carry over from an earlier state of the same HeroData.
                           hero.skills = new EnumMap<>(SkillType.class);
                           // Each size is checked by readSize against the bytes remaining at that
                           // moment, not against the sum of all sizes.
                           sizes.add(Integer.valueOf(readSize(input)));
                        }

                        List keys = new ArrayList<>();
                        int index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           keys.add(new ArrayList());
                           // index walks heroes in the same order in which sizes was filled, so
                           // sizes.get(index) is always this hero's entry count.
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              int value = CommonUtils.unpackInt(input);
                              // Unknown ordinals fall back to SkillType.DEFAULT. If two keys of
                              // one hero are equal, including two that both fell back, the later
                              // put in the pairing loop overwrites the earlier value, so the map
                              // can hold fewer entries than its declared size.
                              SkillType type = value >= 0 && value < SkillType.valuesCached().length?SkillType.valuesCached()[value]:SkillType.DEFAULT;
                              ((List)keys.get(index)).add(type);
                           }
                           ++index;
                        }

                        List values = new ArrayList<>();
                        index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           values.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              // Skill levels are bare ints read without a nested section, unlike
                              // the record-valued maps further down.
                              Integer skillLevel = CommonUtils.unpackInt(input);
                              ((List)values.get(index)).add(skillLevel);
                           }
                           ++index;
                        }

                        // Pairs the j-th key with the j-th value per hero; both lists for a hero
                        // hold exactly sizes.get(index) entries, so get(j) stays in range and no
                        // input is read here.
                        index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           List heroKeys = (List)keys.get(index);
                           List heroValues = (List)values.get(index);
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              ((Map)hero.skills).put(heroKeys.get(j), heroValues.get(j));
                           }
                           ++index;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Equipment maps use the same size and key passes, but their values are
                  // EquippedItemData records, so the value pass is itself column-wise inside its
                  // own nested section: a type column over every item of every hero, then stars,
                  // totalPoints and enchantMaterialPoints.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        for(HeroData hero : this.heroes.lineup) {
                           hero.items = new EnumMap<>(HeroEquipSlot.class);
                           sizes.add(Integer.valueOf(readSize(input)));
                        }

                        List keys = new ArrayList<>();
                        int index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           keys.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              int value = CommonUtils.unpackInt(input);
                              // Out-of-range slot ordinals map to HeroEquipSlot.ONE rather than to
                              // a DEFAULT constant, so an unknown slot can overwrite a genuine
                              // slot ONE entry during pairing.
                              HeroEquipSlot slot = value >= 0 && value < HeroEquipSlot.valuesCached().length?HeroEquipSlot.valuesCached()[value]:HeroEquipSlot.ONE;
                              ((List)keys.get(index)).add(slot);
                           }
                           ++index;
                        }

                        List values = new ArrayList<>();
                        // Opens the section that holds only the item-record columns; the slot keys
                        // read above lie outside it, and it is closed before the maps are
                        // assembled.
                        input.beginNested();
                        index = 0;
                        // Empty records are created per hero in key order, so record j of hero i
                        // is later paired with key j of hero i.
                        for(HeroData hero : this.heroes.lineup) {
                           values.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              EquippedItemData item = new EquippedItemData();
                              ((List)values.get(index)).add(item);
                           }
                           ++index;
                        }

                        if(input.available() != 0) {
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              // heroIndex selects this hero's item list from values; a hero with
                              // no items adds nothing to the column. With item counts 2 and 0, the
                              // type column holds just 2 ints, both for hero 0.
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                                    int value = CommonUtils.unpackInt(input);
                                    // Unknown item ordinals become ItemType.DEFAULT; exactly one
                                    // int is still consumed per item.
                                    item.type = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                 }
                                 ++heroIndex;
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
                           // stars, totalPoints and enchantMaterialPoints are plain ints read in
                           // the same hero-then-item order as the type column, each gated by its
                           // own tag.
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                                    item.stars = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                                    item.totalPoints = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                                    item.enchantMaterialPoints = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Closes the item-record section; the pairing loop below only links
                        // objects already read and consumes no input.
                        input.endNested();
                        index = 0;
                        // Each record is stored under its slot key; a slot that appears twice for
                        // one hero keeps only the last record.
                        for(HeroData hero : this.heroes.lineup) {
                           List heroKeys = (List)keys.get(index);
                           List heroValues = (List)values.get(index);
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              ((Map)hero.items).put(heroKeys.get(j), heroValues.get(j));
                           }
                           ++index;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // One plain int per hero, placed after the items map in wire order; reordering
                  // these blocks would desynchronise the reader from writers.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(HeroData hero : this.heroes.lineup) {
                           hero.heroNum = CommonUtils.unpackInt(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Per-hero maps from GameMode to HeroBattleData, decoded with the same sizes
                  // pass, keys pass, nested record columns and final pairing as the items map.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        for(HeroData hero : this.heroes.lineup) {
                           hero.modePersistentData = new EnumMap<>(GameMode.class);
                           sizes.add(Integer.valueOf(readSize(input)));
                        }

                        List keys = new ArrayList<>();
                        int index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           keys.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              int value = CommonUtils.unpackInt(input);
                              // Out-of-range mode ordinals fall back to GameMode.CAMPAIGN, so an
                              // unknown mode can overwrite a real CAMPAIGN entry for that hero.
                              GameMode mode = value >= 0 && value < GameMode.valuesCached().length?GameMode.valuesCached()[value]:GameMode.CAMPAIGN;
                              ((List)keys.get(index)).add(mode);
                           }
                           ++index;
                        }

                        List values = new ArrayList<>();
                        // Section for the HeroBattleData columns; it spans the unit-type column,
                        // health, energy and the extra maps, and closes before the GameMode maps
                        // are filled.
                        input.beginNested();
                        index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           values.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              HeroBattleData battleData = new HeroBattleData();
                              ((List)values.get(index)).add(battleData);
                           }
                           ++index;
                        }

                        UnitType defaultType = UnitType.DEFAULT;
                        if(input.available() != 0) {
                           // This tag query passes 32 where every other field passes 16. The ints
                           // are still consumed one per battle record, which keeps the health and
                           // energy columns that follow aligned.
                           switch(this.shouldReadNext(32, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(Object battleData : (List)values.get(heroIndex)) {
                                    // the unit type is read but not stored
                                    int value = CommonUtils.unpackInt(input);
                                    UnitType discarded = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                 }
                                 ++heroIndex;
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
                           // health and energy are plain ints, one per battle record, visited hero
                           // by hero and then record by record within each hero.
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                                    battleData.health = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                                    battleData.energy = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Each battle record carries its own map from HeroBattleDataExtraType to
                        // String, so sizes, keys and values are indexed by a flat entry counter
                        // over all records of all heroes. With heroes holding 2 and 1 records,
                        // entryIndex runs 0 and 1 for hero 0 and 2 for hero 1, and extraSizes has
                        // 3 entries.
                        if(input.available() != 0) {
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              List extraSizes = new ArrayList<>();
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                                    // A fresh EnumMap is attached to each record before its size
                                    // is read, so a record with size 0 ends up with an empty map.
                                    battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                    extraSizes.add(Integer.valueOf(readSize(input)));
                                 }
                                 ++heroIndex;
                              }

                              List extraKeys = new ArrayList<>();
                              heroIndex = 0;
                              // entryIndex is not reset between heroes; it must advance in exactly
                              // the order extraSizes was filled for the lookups to line up.
                              int entryIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(Object battleData : (List)values.get(heroIndex)) {
                                    extraKeys.add(new ArrayList());
                                    int count = (Integer)extraSizes.get(entryIndex);
                                    for(int j = 0; j < count; ++j) {
                                       int value = CommonUtils.unpackInt(input);
                                       // Unknown ordinals become HeroBattleDataExtraType.DEFAULT;
                                       // equal keys within one record collapse to the last value
                                       // during pairing.
                                       HeroBattleDataExtraType extraType = value >= 0 && value < HeroBattleDataExtraType.valuesCached().length?HeroBattleDataExtraType.valuesCached()[value]:HeroBattleDataExtraType.DEFAULT;
                                       ((List)extraKeys.get(entryIndex)).add(extraType);
                                    }
                                    ++entryIndex;
                                 }
                                 ++heroIndex;
                              }

                              List extraValues = new ArrayList<>();
                              heroIndex = 0;
                              entryIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(Object battleData : (List)values.get(heroIndex)) {
                                    extraValues.add(new ArrayList());
                                    int count = (Integer)extraSizes.get(entryIndex);
                                    for(int j = 0; j < count; ++j) {
                                       // Values are plain strings and carry no nested section of
                                       // their own.
                                       String extraValue = CommonUtils.unpackString(input);
                                       ((List)extraValues.get(entryIndex)).add(extraValue);
                                    }
                                    ++entryIndex;
                                 }
                                 ++heroIndex;
                              }

                              // Both counters restart at 0 so the pairing visits records in the
                              // same order as the size, key and value passes above.
                              heroIndex = 0;
                              entryIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                                    List entryKeys = (List)extraKeys.get(entryIndex);
                                    List entryValues = (List)extraValues.get(entryIndex);
                                    int count = (Integer)extraSizes.get(entryIndex);
                                    for(int j = 0; j < count; ++j) {
                                       ((Map)battleData.extra).put(entryKeys.get(j), entryValues.get(j));
                                    }
                                    ++entryIndex;
                                 }
                                 ++heroIndex;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Closes the battle-record section; the GameMode maps are filled from
                        // already-read objects afterwards.
                        input.endNested();
                        index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           List heroKeys = (List)keys.get(index);
                           List heroValues = (List)values.get(index);
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              ((Map)hero.modePersistentData).put(heroKeys.get(j), heroValues.get(j));
                           }
                           ++index;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(HeroData hero : this.heroes.lineup) {
                           // One packed boolean per hero; the isLegendary column that follows uses
                           // the same layout.
                           hero.isMercenary = CommonUtils.unpackBoolean(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(HeroData hero : this.heroes.lineup) {
                           hero.isLegendary = CommonUtils.unpackBoolean(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(HeroData hero : this.heroes.lineup) {
                           int value = CommonUtils.unpackInt(input);
                           // Skins are stored as ItemType ordinals with the ItemType.DEFAULT
                           // fallback, the same mapping as equipped item types.
                           hero.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Per-hero maps from RuneEquipSlot to RuneData: sizes, slot keys, then a nested
                  // section of RuneData columns in the order iD, type, slot, rarity,
                  // heroRestriction, level, stars, bonuses, fusionPoints, then pairing.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        for(HeroData hero : this.heroes.lineup) {
                           hero.runes = new EnumMap<>(RuneEquipSlot.class);
                           sizes.add(Integer.valueOf(readSize(input)));
                        }

                        List keys = new ArrayList<>();
                        int index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           keys.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              int value = CommonUtils.unpackInt(input);
                              // RuneEquipSlot.DEFAULT is the fallback for this map key and for
                              // each rune's own slot column below; the two are read separately and
                              // nothing here makes them agree.
                              RuneEquipSlot slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                              ((List)keys.get(index)).add(slot);
                           }
                           ++index;
                        }

                        List values = new ArrayList<>();
                        // Section enclosing all rune-record columns, including the deeper bonus
                        // section; it is closed only after fusionPoints.
                        input.beginNested();
                        index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           values.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              RuneData rune = new RuneData();
                              ((List)values.get(index)).add(rune);
                           }
                           ++index;
                        }

                        if(input.available() != 0) {
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    // Rune ids are unpacked as longs, the only long-valued column
                                    // in the whole reader.
                                    rune.iD = CommonUtils.unpackLong(input);
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    int value = CommonUtils.unpackInt(input);
                                    // Rune set ordinals fall back to RuneSetType.DEFAULT; one int
                                    // is consumed per rune regardless.
                                    rune.type = value >= 0 && value < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[value]:RuneSetType.DEFAULT;
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    int value = CommonUtils.unpackInt(input);
                                    rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    int value = CommonUtils.unpackInt(input);
                                    rune.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    int value = CommonUtils.unpackInt(input);
                                    // heroRestriction uses UnitType ordinals, the same enum and
                                    // fallback as a hero's type.
                                    rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    // level and the stars column below are plain ints, one per
                                    // rune, visited hero by hero.
                                    rune.level = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    rune.stars = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Bonuses form a third level: each rune owns a String-keyed map of
                        // RuneBonusData. Sizes and keys are indexed by runeIndex, a counter over
                        // every rune of every hero; with heroes holding 2 and 1 runes, bonusSizes
                        // has 3 entries and the third belongs to hero 1's only rune.
                        if(input.available() != 0) {
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              List bonusSizes = new ArrayList<>();
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    // HashMap with initial capacity 0, since the keys are
                                    // free-form strings rather than enum constants.
                                    rune.bonuses = new HashMap<>(0);
                                    bonusSizes.add(Integer.valueOf(readSize(input)));
                                 }
                                 ++heroIndex;
                              }

                              List bonusKeys = new ArrayList<>();
                              heroIndex = 0;
                              int runeIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(Object rune : (List)values.get(heroIndex)) {
                                    bonusKeys.add(new ArrayList());
                                    int count = (Integer)bonusSizes.get(runeIndex);
                                    for(int j = 0; j < count; ++j) {
                                       String bonusKey = CommonUtils.unpackString(input);
                                       ((List)bonusKeys.get(runeIndex)).add(bonusKey);
                                    }
                                    ++runeIndex;
                                 }
                                 ++heroIndex;
                              }

                              List bonusValues = new ArrayList<>();
                              // Nested section holding only the bonus-record columns, inside the
                              // rune-record section opened earlier.
                              input.beginNested();
                              heroIndex = 0;
                              runeIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(Object rune : (List)values.get(heroIndex)) {
                                    bonusValues.add(new ArrayList());
                                    int count = (Integer)bonusSizes.get(runeIndex);
                                    for(int j = 0; j < count; ++j) {
                                       RuneBonusData bonus = new RuneBonusData();
                                       ((List)bonusValues.get(runeIndex)).add(bonus);
                                    }
                                    ++runeIndex;
                                 }
                                 ++heroIndex;
                              }

                              if(input.available() != 0) {
                                 switch(this.shouldReadNext(16, input)) {
                                 case READ: {
                                    // Two cursors: heroPos selects a hero's rune list and runePos
                                    // the flat bonus list for each rune in turn; runePos is never
                                    // reset between heroes.
                                    int heroPos = 0;
                                    int runePos = 0;
                                    for(HeroData hero : this.heroes.lineup) {
                                       for(Object rune : (List)values.get(heroPos)) {
                                          for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(runePos)) {
                                             bonus.statType = CommonUtils.unpackString(input);
                                          }
                                          ++runePos;
                                       }
                                       ++heroPos;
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
                                 switch(this.shouldReadNext(16, input)) {
                                 case READ: {
                                    int heroPos = 0;
                                    int runePos = 0;
                                    for(HeroData hero : this.heroes.lineup) {
                                       for(Object rune : (List)values.get(heroPos)) {
                                          for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(runePos)) {
                                             int value = CommonUtils.unpackInt(input);
                                             // Unknown bonus ordinals map to
                                             // RuneBonusType.DEFAULT; statType above and subLevel
                                             // below are a string and an int with no mapping.
                                             bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[value]:RuneBonusType.DEFAULT;
                                          }
                                          ++runePos;
                                       }
                                       ++heroPos;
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
                                 switch(this.shouldReadNext(16, input)) {
                                 case READ: {
                                    int heroPos = 0;
                                    int runePos = 0;
                                    for(HeroData hero : this.heroes.lineup) {
                                       for(Object rune : (List)values.get(heroPos)) {
                                          for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(runePos)) {
                                             bonus.subLevel = CommonUtils.unpackInt(input);
                                          }
                                          ++runePos;
                                       }
                                       ++heroPos;
                                    }
                                    break;
                                 }
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }

                              // Ends the bonus section; the loop that follows only links
                              // already-read bonus records to their string keys.
                              input.endNested();
                              heroIndex = 0;
                              runeIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    List runeKeys = (List)bonusKeys.get(runeIndex);
                                    List runeValues = (List)bonusValues.get(runeIndex);
                                    int count = (Integer)bonusSizes.get(runeIndex);
                                    for(int j = 0; j < count; ++j) {
                                       ((Map)rune.bonuses).put(runeKeys.get(j), runeValues.get(j));
                                    }
                                    ++runeIndex;
                                 }
                                 ++heroIndex;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // fusionPoints is the last rune column and is read after the bonus section
                        // closes but still inside the rune section.
                        if(input.available() != 0) {
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroIndex = 0;
                              for(HeroData hero : this.heroes.lineup) {
                                 for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                                    rune.fusionPoints = CommonUtils.unpackInt(input);
                                 }
                                 ++heroIndex;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Closes the rune-record section; the slot-keyed rune maps are assembled
                        // after it.
                        input.endNested();
                        index = 0;
                        for(HeroData hero : this.heroes.lineup) {
                           List heroKeys = (List)keys.get(index);
                           List heroValues = (List)values.get(index);
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              ((Map)hero.runes).put(heroKeys.get(j), heroValues.get(j));
                           }
                           ++index;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the list section opened for the lineup list.
                  input.endNested();
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Closes the Lineup record section, balancing the beginNested at the start of this
            // READ branch.
            input.endNested();
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }

      // Also reached when the heroes tag was skipped or no input remained, so true does not mean
      // heroes was actually read.
      return true;
   }

   /**
    * Decodes chatData as one nested record with two fields in order: a hero lineup, whose tag is
    * read here before the work is handed to innerReadFieldChatData_Heroes, and a column-wise rune
    * list. The rune columns repeat those used for hero runes, but on one flat list, so a single
    * index suffices. Returns false on the first STOP, true otherwise.
    */
   protected boolean innerReadFieldChatData(PacketReader input) throws IOException {
      if(input.available() != 0) {
         switch(this.shouldReadNext(16, input)) {
         case READ:
            input.beginNested();
            // Created before the heroes helper runs, because that helper writes into
            // this.chatData.heroes and would fail on a null chatData.
            this.chatData = new ChatExtra();
            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  // The tag for chatData's heroes is consumed here, and the helper then opens the
                  // Lineup section itself; a false from it stops the whole read.
                  if(!this.innerReadFieldChatData_Heroes(input)) {
                     return false;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ: {
                  // Section for the rune list: it encloses the count and every rune column, and is
                  // closed after fusionPoints.
                  input.beginNested();
                  // Bounded by remaining bytes through readSize; a count of 0 gives an empty list
                  // and every column loop below consumes nothing.
                  int runeCount = readSize(input);
                  this.chatData.runes = new ArrayList<>(runeCount);

                  for(int i = 0; i < runeCount; ++i) {
                     RuneData rune = new RuneData();
                     this.chatData.runes.add(rune);
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           // One long id per rune, in list order.
                           rune.iD = CommonUtils.unpackLong(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           int value = CommonUtils.unpackInt(input);
                           // Set ordinals fall back to RuneSetType.DEFAULT; the slot, rarity and
                           // heroRestriction columns below follow with their own enums and
                           // fallbacks.
                           rune.type = value >= 0 && value < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[value]:RuneSetType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           int value = CommonUtils.unpackInt(input);
                           rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           int value = CommonUtils.unpackInt(input);
                           rune.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           int value = CommonUtils.unpackInt(input);
                           rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           // level and the stars column below are plain ints, one per rune.
                           rune.level = CommonUtils.unpackInt(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           rune.stars = CommonUtils.unpackInt(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Same size, key, record-column and pairing passes as the hero rune bonuses, but
                  // index simply counts runes of this single list. Two runes with 1 and 3 bonuses
                  // give sizes 1,3, then four string keys, then four of each bonus column.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        List sizes = new ArrayList<>();
                        for(RuneData rune : this.chatData.runes) {
                           // Each rune gets an empty HashMap before its size is read, so a size of
                           // 0 leaves an empty map.
                           rune.bonuses = new HashMap<>(0);
                           sizes.add(Integer.valueOf(readSize(input)));
                        }

                        List keys = new ArrayList<>();
                        int index = 0;
                        for(RuneData rune : this.chatData.runes) {
                           keys.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              String bonusKey = CommonUtils.unpackString(input);
                              ((List)keys.get(index)).add(bonusKey);
                           }
                           ++index;
                        }

                        List values = new ArrayList<>();
                        // Section enclosing only the bonus-record columns; the string keys read
                        // above lie outside it.
                        input.beginNested();
                        index = 0;
                        for(RuneData rune : this.chatData.runes) {
                           values.add(new ArrayList());
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              RuneBonusData bonus = new RuneBonusData();
                              ((List)values.get(index)).add(bonus);
                           }
                           ++index;
                        }

                        if(input.available() != 0) {
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int runeIndex = 0;
                              for(RuneData rune : this.chatData.runes) {
                                 for(RuneBonusData bonus : (List<RuneBonusData>)values.get(runeIndex)) {
                                    bonus.statType = CommonUtils.unpackString(input);
                                 }
                                 ++runeIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int runeIndex = 0;
                              for(RuneData rune : this.chatData.runes) {
                                 for(RuneBonusData bonus : (List<RuneBonusData>)values.get(runeIndex)) {
                                    int value = CommonUtils.unpackInt(input);
                                    bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[value]:RuneBonusType.DEFAULT;
                                 }
                                 ++runeIndex;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int runeIndex = 0;
                              for(RuneData rune : this.chatData.runes) {
                                 for(RuneBonusData bonus : (List<RuneBonusData>)values.get(runeIndex)) {
                                    bonus.subLevel = CommonUtils.unpackInt(input);
                                 }
                                 ++runeIndex;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // The bonus section closes before the bonus maps are filled; a repeated
                        // string key for one rune keeps only the last record.
                        input.endNested();
                        index = 0;
                        for(RuneData rune : this.chatData.runes) {
                           List runeKeys = (List)keys.get(index);
                           List runeValues = (List)values.get(index);
                           int count = (Integer)sizes.get(index);
                           for(int j = 0; j < count; ++j) {
                              ((Map)rune.bonuses).put(runeKeys.get(j), runeValues.get(j));
                           }
                           ++index;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // The fusionPoints column follows the bonus maps, outside the bonus section but
                  // inside the rune list section.
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ:
                        for(RuneData rune : this.chatData.runes) {
                           rune.fusionPoints = CommonUtils.unpackInt(input);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the rune list section.
                  input.endNested();
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Closes the chatData record section opened at the start of this READ branch.
            input.endNested();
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
    * Decodes chatData.heroes with the same columns and rules as the lineup part of
    * innerReadFieldHeroes, but opens the Lineup section without reading a tag, since the caller
    * has already read one. Requires this.chatData to be non-null. Returns false on STOP anywhere
    * inside, true otherwise.
    */
   protected boolean innerReadFieldChatData_Heroes(PacketReader input) throws IOException {
      input.beginNested();
      // Replaces any lineup chatData held; the caller has just created a fresh ChatExtra, so
      // nothing is lost.
      this.chatData.heroes = new Lineup();
      if(input.available() != 0) {
         switch(this.shouldReadNext(16, input)) {
         case READ: {
            // Inner section for the list: the hero count and all hero columns.
            input.beginNested();
            // Count checked against remaining bytes by readSize before the list is allocated.
            int heroCount = readSize(input);
            this.chatData.heroes.lineup = new ArrayList<>(heroCount);

            for(int i = 0; i < heroCount; ++i) {
               HeroData hero = new HeroData();
               this.chatData.heroes.lineup.add(hero);
            }

            // Columns follow in the same order as the top-level lineup: type, rarity, level, eXP,
            // stars, skills, items, heroNum, modePersistentData, isMercenary, isLegendary, skin,
            // runes.
            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     int value = CommonUtils.unpackInt(input);
                     hero.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     int value = CommonUtils.unpackInt(input);
                     // Rarity ordinals outside the enum become Rarity.DEFAULT; level, eXP and
                     // stars below are plain ints.
                     hero.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.level = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.eXP = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.stars = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Sizes for every hero, then every skill key, then every level, then pairing; a size
            // list of 2,1 means three keys and three levels follow.
            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.skills = new EnumMap<>(SkillType.class);
                     sizes.add(Integer.valueOf(readSize(input)));
                  }

                  List keys = new ArrayList<>();
                  int index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     keys.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        int value = CommonUtils.unpackInt(input);
                        // Unknown skill ordinals become SkillType.DEFAULT, and equal keys for one
                        // hero collapse to the last level.
                        SkillType type = value >= 0 && value < SkillType.valuesCached().length?SkillType.valuesCached()[value]:SkillType.DEFAULT;
                        ((List)keys.get(index)).add(type);
                     }
                     ++index;
                  }

                  List values = new ArrayList<>();
                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     values.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        Integer skillLevel = CommonUtils.unpackInt(input);
                        ((List)values.get(index)).add(skillLevel);
                     }
                     ++index;
                  }

                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     List heroKeys = (List)keys.get(index);
                     List heroValues = (List)values.get(index);
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.skills).put(heroKeys.get(j), heroValues.get(j));
                     }
                     ++index;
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
               switch(this.shouldReadNext(16, input)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.items = new EnumMap<>(HeroEquipSlot.class);
                     sizes.add(Integer.valueOf(readSize(input)));
                  }

                  List keys = new ArrayList<>();
                  int index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     keys.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        int value = CommonUtils.unpackInt(input);
                        // Unknown slots become HeroEquipSlot.ONE, as in the top-level lineup.
                        HeroEquipSlot slot = value >= 0 && value < HeroEquipSlot.valuesCached().length?HeroEquipSlot.valuesCached()[value]:HeroEquipSlot.ONE;
                        ((List)keys.get(index)).add(slot);
                     }
                     ++index;
                  }

                  List values = new ArrayList<>();
                  // Section wrapping only the item-record columns, opened after all slot keys are
                  // consumed.
                  input.beginNested();
                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     values.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        EquippedItemData item = new EquippedItemData();
                        ((List)values.get(index)).add(item);
                     }
                     ++index;
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        // Items are visited hero by hero, then in key order within each hero,
                        // matching the order the empty records were created.
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                              int value = CommonUtils.unpackInt(input);
                              item.type = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                              item.stars = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                              item.totalPoints = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(EquippedItemData item : (List<EquippedItemData>)values.get(heroIndex)) {
                              item.enchantMaterialPoints = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Item section ends before the slot maps are filled from already-read records.
                  input.endNested();
                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     List heroKeys = (List)keys.get(index);
                     List heroValues = (List)values.get(index);
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.items).put(heroKeys.get(j), heroValues.get(j));
                     }
                     ++index;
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
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     // One plain int per hero, placed between the items map and the GameMode maps.
                     hero.heroNum = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.modePersistentData = new EnumMap<>(GameMode.class);
                     sizes.add(Integer.valueOf(readSize(input)));
                  }

                  List keys = new ArrayList<>();
                  int index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     keys.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        int value = CommonUtils.unpackInt(input);
                        // Out-of-range modes become GameMode.CAMPAIGN.
                        GameMode mode = value >= 0 && value < GameMode.valuesCached().length?GameMode.valuesCached()[value]:GameMode.CAMPAIGN;
                        ((List)keys.get(index)).add(mode);
                     }
                     ++index;
                  }

                  List values = new ArrayList<>();
                  // Section for the battle-record columns, including the unit-type column checked
                  // with 32.
                  input.beginNested();
                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     values.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        HeroBattleData battleData = new HeroBattleData();
                        ((List)values.get(index)).add(battleData);
                     }
                     ++index;
                  }

                  UnitType defaultType = UnitType.DEFAULT;
                  if(input.available() != 0) {
                     switch(this.shouldReadNext(32, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(Object battleData : (List)values.get(heroIndex)) {
                              // the unit type is read but not stored
                              int value = CommonUtils.unpackInt(input);
                              UnitType discarded = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                              battleData.health = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                              battleData.energy = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        List extraSizes = new ArrayList<>();
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                              battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                              extraSizes.add(Integer.valueOf(readSize(input)));
                           }
                           ++heroIndex;
                        }

                        List extraKeys = new ArrayList<>();
                        heroIndex = 0;
                        // Flat counter across all battle records of all heroes, never reset
                        // between heroes, matching the order extraSizes was filled.
                        int entryIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(Object battleData : (List)values.get(heroIndex)) {
                              extraKeys.add(new ArrayList());
                              int count = (Integer)extraSizes.get(entryIndex);
                              for(int j = 0; j < count; ++j) {
                                 int value = CommonUtils.unpackInt(input);
                                 HeroBattleDataExtraType extraType = value >= 0 && value < HeroBattleDataExtraType.valuesCached().length?HeroBattleDataExtraType.valuesCached()[value]:HeroBattleDataExtraType.DEFAULT;
                                 ((List)extraKeys.get(entryIndex)).add(extraType);
                              }
                              ++entryIndex;
                           }
                           ++heroIndex;
                        }

                        List extraValues = new ArrayList<>();
                        heroIndex = 0;
                        entryIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(Object battleData : (List)values.get(heroIndex)) {
                              extraValues.add(new ArrayList());
                              int count = (Integer)extraSizes.get(entryIndex);
                              for(int j = 0; j < count; ++j) {
                                 String extraValue = CommonUtils.unpackString(input);
                                 ((List)extraValues.get(entryIndex)).add(extraValue);
                              }
                              ++entryIndex;
                           }
                           ++heroIndex;
                        }

                        heroIndex = 0;
                        entryIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(HeroBattleData battleData : (List<HeroBattleData>)values.get(heroIndex)) {
                              List entryKeys = (List)extraKeys.get(entryIndex);
                              List entryValues = (List)extraValues.get(entryIndex);
                              int count = (Integer)extraSizes.get(entryIndex);
                              for(int j = 0; j < count; ++j) {
                                 ((Map)battleData.extra).put(entryKeys.get(j), entryValues.get(j));
                              }
                              ++entryIndex;
                           }
                           ++heroIndex;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the battle-record section before the GameMode maps are assembled.
                  input.endNested();
                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     List heroKeys = (List)keys.get(index);
                     List heroValues = (List)values.get(index);
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.modePersistentData).put(heroKeys.get(j), heroValues.get(j));
                     }
                     ++index;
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
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.isMercenary = CommonUtils.unpackBoolean(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.isLegendary = CommonUtils.unpackBoolean(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     int value = CommonUtils.unpackInt(input);
                     // Skins use ItemType ordinals with ItemType.DEFAULT as fallback.
                     hero.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(this.shouldReadNext(16, input)) {
               case READ: {
                  List sizes = new ArrayList<>();
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     hero.runes = new EnumMap<>(RuneEquipSlot.class);
                     sizes.add(Integer.valueOf(readSize(input)));
                  }

                  List keys = new ArrayList<>();
                  int index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     keys.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        int value = CommonUtils.unpackInt(input);
                        RuneEquipSlot slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                        ((List)keys.get(index)).add(slot);
                     }
                     ++index;
                  }

                  List values = new ArrayList<>();
                  // Section spanning every rune column for this lineup, including the bonus
                  // section nested inside it.
                  input.beginNested();
                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     values.add(new ArrayList());
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        RuneData rune = new RuneData();
                        ((List)values.get(index)).add(rune);
                     }
                     ++index;
                  }

                  if(input.available() != 0) {
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              // Rune ids are longs; the remaining rune columns below are ints,
                              // some mapped to enums.
                              rune.iD = CommonUtils.unpackLong(input);
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              int value = CommonUtils.unpackInt(input);
                              rune.type = value >= 0 && value < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[value]:RuneSetType.DEFAULT;
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              int value = CommonUtils.unpackInt(input);
                              rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              int value = CommonUtils.unpackInt(input);
                              rune.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              int value = CommonUtils.unpackInt(input);
                              rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              rune.level = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              rune.stars = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        List bonusSizes = new ArrayList<>();
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              rune.bonuses = new HashMap<>(0);
                              bonusSizes.add(Integer.valueOf(readSize(input)));
                           }
                           ++heroIndex;
                        }

                        List bonusKeys = new ArrayList<>();
                        heroIndex = 0;
                        // Flat counter over every rune of every hero, matching the order in which
                        // bonusSizes was filled.
                        int runeIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(Object rune : (List)values.get(heroIndex)) {
                              bonusKeys.add(new ArrayList());
                              int count = (Integer)bonusSizes.get(runeIndex);
                              for(int j = 0; j < count; ++j) {
                                 String bonusKey = CommonUtils.unpackString(input);
                                 ((List)bonusKeys.get(runeIndex)).add(bonusKey);
                              }
                              ++runeIndex;
                           }
                           ++heroIndex;
                        }

                        List bonusValues = new ArrayList<>();
                        // Innermost section, holding only the bonus-record columns.
                        input.beginNested();
                        heroIndex = 0;
                        runeIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(Object rune : (List)values.get(heroIndex)) {
                              bonusValues.add(new ArrayList());
                              int count = (Integer)bonusSizes.get(runeIndex);
                              for(int j = 0; j < count; ++j) {
                                 RuneBonusData bonus = new RuneBonusData();
                                 ((List)bonusValues.get(runeIndex)).add(bonus);
                              }
                              ++runeIndex;
                           }
                           ++heroIndex;
                        }

                        if(input.available() != 0) {
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroPos = 0;
                              // runePos keeps counting across heroes so each rune reaches its own
                              // bonus list in bonusValues.
                              int runePos = 0;
                              for(HeroData hero : this.chatData.heroes.lineup) {
                                 for(Object rune : (List)values.get(heroPos)) {
                                    for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(runePos)) {
                                       bonus.statType = CommonUtils.unpackString(input);
                                    }
                                    ++runePos;
                                 }
                                 ++heroPos;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroPos = 0;
                              int runePos = 0;
                              for(HeroData hero : this.chatData.heroes.lineup) {
                                 for(Object rune : (List)values.get(heroPos)) {
                                    for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(runePos)) {
                                       int value = CommonUtils.unpackInt(input);
                                       bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[value]:RuneBonusType.DEFAULT;
                                    }
                                    ++runePos;
                                 }
                                 ++heroPos;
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
                           switch(this.shouldReadNext(16, input)) {
                           case READ: {
                              int heroPos = 0;
                              int runePos = 0;
                              for(HeroData hero : this.chatData.heroes.lineup) {
                                 for(Object rune : (List)values.get(heroPos)) {
                                    for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(runePos)) {
                                       bonus.subLevel = CommonUtils.unpackInt(input);
                                    }
                                    ++runePos;
                                 }
                                 ++heroPos;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        // Ends the bonus section; pairing below reads no input.
                        input.endNested();
                        heroIndex = 0;
                        runeIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              List runeKeys = (List)bonusKeys.get(runeIndex);
                              List runeValues = (List)bonusValues.get(runeIndex);
                              int count = (Integer)bonusSizes.get(runeIndex);
                              for(int j = 0; j < count; ++j) {
                                 ((Map)rune.bonuses).put(runeKeys.get(j), runeValues.get(j));
                              }
                              ++runeIndex;
                           }
                           ++heroIndex;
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
                     switch(this.shouldReadNext(16, input)) {
                     case READ: {
                        int heroIndex = 0;
                        for(HeroData hero : this.chatData.heroes.lineup) {
                           for(RuneData rune : (List<RuneData>)values.get(heroIndex)) {
                              // Last rune column, read after the bonus section has closed.
                              rune.fusionPoints = CommonUtils.unpackInt(input);
                           }
                           ++heroIndex;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the rune-record section before the slot-keyed rune maps are filled.
                  input.endNested();
                  index = 0;
                  for(HeroData hero : this.chatData.heroes.lineup) {
                     List heroKeys = (List)keys.get(index);
                     List heroValues = (List)values.get(index);
                     int count = (Integer)sizes.get(index);
                     for(int j = 0; j < count; ++j) {
                        ((Map)hero.runes).put(heroKeys.get(j), heroValues.get(j));
                     }
                     ++index;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Closes the list section.
            input.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }

      // Balances the beginNested at the top of this method; it runs only when no STOP was met.
      input.endNested();
      return true;
   }

   /**
    * Reads the V1 layout, where each field is preceded by a packed int 42. The chain stops at the
    * first missing or different marker, and that int has already been consumed. Passing
    * markerAlreadyRead as true skips only the first check, as the constructor does after its
    * 42,0,0,0 prefix.
    */
   public void innerReadV1(PacketReader input, boolean markerAlreadyRead) throws IOException {
      // With markerAlreadyRead false and no input left, nothing is read and all four fields keep
      // their current values.
      if(markerAlreadyRead || input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
         this.heroes = new Lineup();
         // false means the Lineup reader receives no indication that a marker was consumed on its
         // behalf.
         this.heroes.innerReadV1(input, false);
         // Example: if the marker before sticky is 42 but the one before mOTD is 7, sticky is read
         // while mOTD and chatData keep their prior values.
         if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
            this.sticky = Boolean.valueOf(CommonUtils.unpackBoolean(input));
            if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
               this.mOTD = Boolean.valueOf(CommonUtils.unpackBoolean(input));
               if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                  // chatData is replaced only on this innermost branch, after all three earlier
                  // markers matched.
                  this.chatData = new ChatExtra();
                  this.chatData.innerReadV1(input, false);
               }
            }
         }
      }
   }

   /**
    * Emits the tagged layout that innerRead consumes: 16 before each field, heroes and chatData
    * each inside a nested section, and the flags as packed booleans. All four fields are always
    * written, in the order heroes, sticky, mOTD, chatData.
    */
   @Override
   public void writeData(PacketWriter output) throws IOException {
      output.write(16);
      // This nesting is what the outer beginNested and endNested pair in innerReadFieldHeroes
      // consumes; the Lineup's own writer supplies the list section inside it.
      output.beginNested();
      this.heroes.writeData(output);
      output.endNested();
      output.write(16);
      // The boolean immediately follows its tag; the reader has no separate section for it.
      CommonUtils.packBoolean(output, this.sticky);
      output.write(16);
      CommonUtils.packBoolean(output, this.mOTD);
      output.write(16);
      // chatData's own writer supplies the heroes and runes fields that innerReadFieldChatData
      // expects inside this section.
      output.beginNested();
      this.chatData.writeData(output);
      output.endNested();
   }

   /**
    * Mirror of innerReadV1: a packed 42 precedes each of the four fields, and the nested types
    * write their own V1 bodies.
    */
   @Override
   public void writeDataV1(PacketWriter output) throws IOException {
      // This first 42 is the marker innerReadV1 checks when called with markerAlreadyRead false.
      CommonUtils.packInt(output, 42);
      this.heroes.writeDataV1(output);
      CommonUtils.packInt(output, 42);
      CommonUtils.packBoolean(output, this.sticky);
      CommonUtils.packInt(output, 42);
      CommonUtils.packBoolean(output, this.mOTD);
      CommonUtils.packInt(output, 42);
      this.chatData.writeDataV1(output);
   }

   /**
    * Produces text such as GuildChatExtra [heroes=..., sticky=false, mOTD=false, chatData=...],
    * relying on the nested types' toString for their parts.
    */
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("heroes=");
      sb.append(this.heroes);
      sb.append(", sticky=");
      sb.append(this.sticky);
      sb.append(", mOTD=");
      sb.append(this.mOTD);
      sb.append(", chatData=");
      sb.append(this.chatData);
      return "GuildChatExtra [" + sb + "]";
   }

   /**
    * Bounds a decoded count by the bytes still available, so a count such as 1,000,000 with 40
    * bytes left throws IOException instead of allocating lists of that size.
    */
   private static int readSize(PacketReader input) throws IOException {
      int size = CommonUtils.unpackSize(input);
      // Equality is accepted: a count of 5 with exactly 5 bytes remaining passes.
      if(size > input.available()) {
         throw new IOException("Size " + size + " exceeds remaining input");
      }
      return size;
   }

   /**
    * Gives the message name without building an instance; it returns the same literal the
    * constructors pass to the base class.
    */
   public static String getFullName_Static() {
      return "GuildChatExtra1";
   }
}
