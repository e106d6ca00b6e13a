/*
 * Decodes and encodes a boss battle reply made of an event id, a list of opponent lineup
 * summaries, and a nested boss battle data block. The reading constructor picks a layout from the
 * first value. The current layout goes through innerRead, which reads the event id and then chains
 * innerReadFieldOpponents and innerReadFieldBossBattleData; the latter hands its extra-data block
 * to innerReadFieldBossBattleData_ExtraData. The older layout goes through innerReadV1. In the
 * current layout each field follows a tag checked by shouldReadNext, and lists are stored column
 * by column: counts first, then one pass over every element for each attribute. writeData and
 * writeDataV1 emit these two layouts, so a field added or moved on one side must be mirrored on
 * the other.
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

/**
 * Every public field starts non-null (a zero id, an empty list, a fresh data block). A stream that
 * ends before a field is reached therefore leaves that field at its default rather than null, and
 * toString and the writers still find an object to walk.
 */
public class BossBattleResponse extends GruntMessage{
   private static final String FULL_NAME = "BossBattleResponse1";
   
   /**
    * Returns the same name string that both constructors pass to the superclass, so callers can
    * get it without building an instance.
    */
   public static String getFullName_Static() {
      return "BossBattleResponse1";
   }
   
   /**
    * Builds an empty reply whose fields keep their defaults; callers fill the public fields and
    * then call one of the writers.
    */
   public BossBattleResponse() {
      super("BossBattleResponse1");
   }
   
   /**
    * Decodes a reply from the reader as soon as it is constructed, so a caller only needs this
    * constructor to get a filled message. A failed read surfaces as an IOException or, for an
    * unknown layout marker, as an unchecked exception.
    */
   public BossBattleResponse(PacketReader in) throws IOException {
      super("BossBattleResponse1", in);
      // An empty input is accepted as a V1 message with every field at its default, and nothing
      // further is read.
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 marks the V1 format, 43 the current one
         int version = in.read();
         if(version == 42) {
            // The V1 header is the 42 marker followed by three zero values. The && chain stops at
            // the first nonzero value, and in that case neither the version nor any field is set,
            // so the message keeps its defaults.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // The marker has already been consumed here, so true tells innerReadV1 not to look
               // for its own leading 42.
               this.innerReadV1(in, true);
            }
         } else if(version == 43) {
            this.innerRead(in);
         } else {
            // This is a RuntimeException rather than an IOException, so a caller that catches only
            // IOException around the constructor will not catch an unknown layout marker.
            throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
         }
      }
   }
   
   /**
    * Boxed Long starting at zero; both writers pack it directly, so it must be non-null when a
    * message is written.
    */
   public Long eventID = Long.valueOf(0L);
   
   /**
    * The raw ArrayList starts with capacity zero. innerReadFieldOpponents and innerReadV1 replace
    * the whole list rather than appending to it.
    */
   public List<LineupSummary> opponents = new ArrayList(0);
   
   /**
    * The boss battle data block; a READ on its tag replaces this instance with a new one instead
    * of filling the existing one.
    */
   public BossBattleData bossBattleData = new BossBattleData();
   
   /**
    * Reads the current layout in field order. When the reader has no bytes left before a field,
    * that field and every later one keep their current values and the method still returns true. A
    * STOP on any tag returns false at once. The else-if chain means the boss data block is only
    * tried after the opponents field returned true.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      if(in.available() != 0) {
         // Nearly every field tag in this file is checked with 16. Only READ and STOP have cases,
         // so any other result falls out of the switch, leaves the field untouched and goes on to
         // the next one.
         switch(shouldReadNext(16, in)) {
         case READ:
            this.eventID = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return false;
         }
      }
      // The result starts true and turns false on the first helper that hits a STOP; later helpers
      // are then skipped.
      boolean result = true;
      if(!this.innerReadFieldOpponents(in)) {
         result = false;
      } else if(!this.innerReadFieldBossBattleData(in)) {
         result = false;
      }
      return result;
   }
   
   /**
    * Reads the opponents list in columns. With two opponents holding three and one heroes, the
    * stream carries the count 2, two power values, the hero counts 3 and 1, and then for the four
    * heroes in order each of type, rarity, level, stars, legendary flag, skin, health and energy.
    * Each column has its own tag, so a column may be absent while later ones are still read.
    */
   protected boolean innerReadFieldOpponents(PacketReader in) throws IOException {
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            // Opens the nested scope for the whole opponents field; it is closed by the endNested
            // after the lineup block, once all columns have been read.
            in.beginNested();
            int opponentCount = CommonUtils.unpackSize(in);
            // The list is rebuilt from scratch, so opponents from any earlier read are dropped.
            this.opponents = new ArrayList(initialCapacity(opponentCount, in));
            // Empty placeholders are created first because each following column pass walks this
            // list in order and writes one attribute into every element.
            for(int i = 0; i < opponentCount; ++i) {
               LineupSummary summary = new LineupSummary();
               this.opponents.add(summary);
            }
            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  // One power value per opponent, in list order; an absent or skipped column
                  // leaves each power at its constructor value.
                  for(LineupSummary summary: this.opponents) {
                     summary.power = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               }
            }
            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  // Opens a second nested level for the lineup block. It closes after the health
                  // and energy columns, before the outer scope ends.
                  in.beginNested();
                  for(LineupSummary summary: this.opponents) {
                     // All hero counts come first, one per opponent, before any hero attribute, so
                     // the flattened hero order is fixed before the attribute columns are read.
                     int heroCount = CommonUtils.unpackSize(in);
                     // A count that is negative raises an IOException through initialCapacity
                     // before any list is built.
                     summary.lineup = new ArrayList(initialCapacity(heroCount, in));
                     for(int i = 0; i < heroCount; ++i) {
                        ExtendedHeroSummary hero = new ExtendedHeroSummary();
                        summary.lineup.add(hero);
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        // Opens a third nested level just for the hero summary columns; it closes
                        // before health and energy, which belong to the outer lineup level.
                        in.beginNested();
                        for(LineupSummary summary: this.opponents) {
                           for(ExtendedHeroSummary hero: summary.lineup) {
                              // Every hero gets a fresh summary before the column passes, so the
                              // passes below never find a null summary even if some of their
                              // columns are absent.
                              hero.summary = new HeroSummary();
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary summary: this.opponents) {
                                 for(ExtendedHeroSummary hero: summary.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    // Enum values travel as ordinals. A value outside the array
                                    // valuesCached returns, such as -1 or any value at or past its
                                    // length, becomes UnitType.DEFAULT instead of throwing.
                                    hero.summary.type = (value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary summary: this.opponents) {
                                 for(ExtendedHeroSummary hero: summary.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    // Same ordinal decoding as the type column, with
                                    // Rarity.DEFAULT for values out of range.
                                    hero.summary.rarity = (value >= 0 && value < Rarity.valuesCached().length ? Rarity.valuesCached()[value] : Rarity.DEFAULT);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary summary: this.opponents) {
                                 for(ExtendedHeroSummary hero: summary.lineup) {
                                    // Plain int columns are read one value per hero in the same
                                    // flattened order as the type column.
                                    hero.summary.level = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary summary: this.opponents) {
                                 for(ExtendedHeroSummary hero: summary.lineup) {
                                    hero.summary.stars = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary summary: this.opponents) {
                                 for(ExtendedHeroSummary hero: summary.lineup) {
                                    // One boolean per hero, read through unpackBoolean in the
                                    // flattened hero order.
                                    hero.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary summary: this.opponents) {
                                 for(ExtendedHeroSummary hero: summary.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    // The skin column uses ItemType ordinals, with
                                    // ItemType.DEFAULT for values out of range.
                                    hero.summary.skin = (value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        // Closes the hero summary level, so the next two columns are read at the
                        // lineup level, matching where writeData writes them.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(LineupSummary summary: this.opponents) {
                           for(ExtendedHeroSummary hero: summary.lineup) {
                              // Health and energy are set on the ExtendedHeroSummary itself, not
                              // on its inner HeroSummary.
                              hero.health = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(LineupSummary summary: this.opponents) {
                           for(ExtendedHeroSummary hero: summary.lineup) {
                              hero.energy = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }
      // True means every tag met was READ or had no case, or the stream ran out; a missing column
      // is not an error.
      return true;
   }
   
   /**
    * Reads the boss data block in its own nested scope: an optional points value and then an
    * optional extra-data block. A READ on the outer tag discards the previous block before any
    * inner field is read, so absent inner fields end up at the new block's defaults.
    */
   protected boolean innerReadFieldBossBattleData(PacketReader in) throws IOException {
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            this.bossBattleData = new BossBattleData();
            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  // Points are a long, unlike the int columns elsewhere in the block.
                  this.bossBattleData.points = CommonUtils.unpackLong(in);
                  break;
               case STOP:
                  return false;
               }
            }
            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  // The helper opens and closes its own nested scope. A false result from it is
                  // passed straight up, so the endNested below is not reached on that path.
                  if(!this.innerReadFieldBossBattleData_ExtraData(in)) return false;
                  break;
               case STOP:
                  return false;
               }
            }
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }
      return true;
   }
   
   /**
    * Reads the extra-data block. The caller has already checked the tag, so no availability or tag
    * check happens on entry. The layout is three optional ints, the used-unit list, the opponent
    * lineups in deeply nested columns, the elapsed-time list and the time-bonus rank list, and the
    * method sets them on a fresh extra-data object.
    */
   protected boolean innerReadFieldBossBattleData_ExtraData(PacketReader in) throws IOException {
      in.beginNested();
      // A new extra-data object is created on each call, so values from an earlier read never leak
      // into this one.
      this.bossBattleData.extraData = new BossBattleExtraData();
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            this.bossBattleData.extraData.clearedChapter = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         }
      }
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            this.bossBattleData.extraData.clearedLevel = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         }
      }
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            this.bossBattleData.extraData.teamLevel = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         }
      }
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            // This list is read inline rather than in columns: a count followed by that many unit
            // ordinals.
            int unitCount = CommonUtils.unpackSize(in);
            this.bossBattleData.extraData.usedUnits = new ArrayList(initialCapacity(unitCount, in));
            for(int i = 0; i < unitCount; ++i) {
               int value = CommonUtils.unpackInt(in);
               // Out-of-range ordinals become UnitType.DEFAULT, so the list always has exactly
               // unitCount entries, possibly with repeated defaults.
               UnitType unit = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
               this.bossBattleData.extraData.usedUnits.add(unit);
            }
            break;
         case STOP:
            return false;
         }
      }
      // The opponent lineups use full hero records. Each level of this structure is read as counts
      // first and then attribute columns over the flattened hero order.
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            // Opens the nested scope for the lineup list; it closes just before the elapsed-time
            // field.
            in.beginNested();
            int lineupCount = CommonUtils.unpackSize(in);
            this.bossBattleData.extraData.opponents = new ArrayList(initialCapacity(lineupCount, in));
            for(int i = 0; i < lineupCount; ++i) {
               // Empty lineups are added first so the hero-count pass below can fill each one in
               // order.
               Lineup lineup = new Lineup();
               this.bossBattleData.extraData.opponents.add(lineup);
            }
            if(in.available() != 0) {
               switch(shouldReadNext(16, in)) {
               case READ:
                  // Opens the scope for the hero columns; it closes after the rune column, before
                  // the lineup scope ends.
                  in.beginNested();
                  for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                     // One hero count per lineup, all read before any hero attribute.
                     int heroCount = CommonUtils.unpackSize(in);
                     lineup.lineup = new ArrayList(initialCapacity(heroCount, in));
                     for(int i = 0; i < heroCount; ++i) {
                        HeroData hero = new HeroData();
                        lineup.lineup.add(hero);
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              int value = CommonUtils.unpackInt(in);
                              // Hero type ordinals fall back to UnitType.DEFAULT when out of
                              // range.
                              hero.type = (value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              int value = CommonUtils.unpackInt(in);
                              hero.rarity = (value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              hero.level = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              // Experience arrives as a single int per hero in the flattened
                              // order.
                              hero.eXP = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              hero.stars = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  // Reads the per-hero skill maps in three passes: every hero's entry count, then
                  // every key, then every value, and finally a pass that pairs them. With two
                  // heroes holding 2 and 1 skills, the counts are [2, 1], the keys are three
                  // ordinals (hero 0 key 0, hero 0 key 1, hero 1 key 0), and the values are three
                  // ints in the same order.
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        List<Integer> skillCounts = new ArrayList();
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              // Each hero gets a new EnumMap even if this block was read before,
                              // so stale skills are dropped.
                              hero.skills = new EnumMap(SkillType.class);
                              skillCounts.add(CommonUtils.unpackSize(in));
                           }
                        }
                        List<List<SkillType>> skillKeys = new ArrayList();
                        // keyIndex walks the heroes in the same order as the count pass, so
                        // skillCounts.get(keyIndex) is always the count for the current hero.
                        int keyIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              skillKeys.add(new ArrayList());
                              int count = skillCounts.get(keyIndex);
                              for(int k = 0; k < count; ++k) {
                                 int value = CommonUtils.unpackInt(in);
                                 // Unknown skill ordinals become SkillType.DEFAULT. If several
                                 // keys fall back, they share one map slot.
                                 SkillType skill = value >= 0 && value < SkillType.valuesCached().length?SkillType.valuesCached()[value]:SkillType.DEFAULT;
                                 skillKeys.get(keyIndex).add(skill);
                              }
                              ++keyIndex;
                           }
                        }
                        List<List<Integer>> skillValues = new ArrayList();
                        int valueIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              skillValues.add(new ArrayList());
                              int count = skillCounts.get(valueIndex);
                              for(int k = 0; k < count; ++k) {
                                 // Values are buffered per hero because the whole key column has
                                 // to be read before any value appears in the stream.
                                 Integer skillValue = Integer.valueOf(CommonUtils.unpackInt(in));
                                 skillValues.get(valueIndex).add(skillValue);
                              }
                              ++valueIndex;
                           }
                        }
                        // Keys, values and counts share one index per hero, so the k-th key is
                        // paired with the k-th value. If two keys are equal, the later put
                        // replaces the earlier one and the map ends up with fewer entries than the
                        // count.
                        int putIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              List<SkillType> keys = skillKeys.get(putIndex);
                              List<Integer> values = skillValues.get(putIndex);
                              int count = skillCounts.get(putIndex);
                              for(int k = 0; k < count; ++k) {
                                 hero.skills.put(keys.get(k), values.get(k));
                              }
                              ++putIndex;
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  // Item maps follow the same count, key and value order as skills, but each value
                  // is a struct whose fields are read in their own nested columns before the maps
                  // are assembled.
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        List<Integer> itemCounts = new ArrayList();
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              // A new EnumMap per hero, keyed by equip slot.
                              hero.items = new EnumMap(HeroEquipSlot.class);
                              itemCounts.add(CommonUtils.unpackSize(in));
                           }
                        }
                        List<List<HeroEquipSlot>> slotKeys = new ArrayList();
                        int keyIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              slotKeys.add(new ArrayList());
                              int count = itemCounts.get(keyIndex);
                              for(int k = 0; k < count; ++k) {
                                 int value = CommonUtils.unpackInt(in);
                                 // Out-of-range slot ordinals fall back to HeroEquipSlot.ONE, not
                                 // to a DEFAULT constant.
                                 HeroEquipSlot slot = value >= 0 && value < HeroEquipSlot.valuesCached().length?HeroEquipSlot.valuesCached()[value]:HeroEquipSlot.ONE;
                                 slotKeys.get(keyIndex).add(slot);
                              }
                              ++keyIndex;
                           }
                        }
                        List<List<EquippedItemData>> itemValues = new ArrayList();
                        // Opens the nested scope for the item struct columns; it is closed before
                        // the maps are assembled.
                        in.beginNested();
                        int valueIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              itemValues.add(new ArrayList());
                              int count = itemCounts.get(valueIndex);
                              for(int k = 0; k < count; ++k) {
                                 // Placeholder items are created per hero so each column pass
                                 // below can fill them in stream order.
                                 EquippedItemData item = new EquippedItemData();
                                 itemValues.get(valueIndex).add(item);
                              }
                              ++valueIndex;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              // heroIndex selects the current hero's item list, whose size already
                              // equals that hero's count, so the inner loop reads exactly one
                              // value per item.
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(EquippedItemData item: itemValues.get(heroIndex)) {
                                       int value = CommonUtils.unpackInt(in);
                                       item.type = (value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(EquippedItemData item: itemValues.get(heroIndex)) {
                                       item.stars = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(EquippedItemData item: itemValues.get(heroIndex)) {
                                       // Each item's total points and enchant material points are
                                       // read as separate int columns in the same hero-then-item
                                       // order.
                                       item.totalPoints = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(EquippedItemData item: itemValues.get(heroIndex)) {
                                       item.enchantMaterialPoints = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        // Closes the item scope. Assembly uses only the buffered lists and reads
                        // nothing more from the stream.
                        in.endNested();
                        int putIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              List<HeroEquipSlot> keys = slotKeys.get(putIndex);
                              List<EquippedItemData> values = itemValues.get(putIndex);
                              int count = itemCounts.get(putIndex);
                              for(int k = 0; k < count; ++k) {
                                 // Pairs the k-th slot with the k-th item; an item whose slot
                                 // repeats an earlier one replaces it.
                                 hero.items.put(keys.get(k), values.get(k));
                              }
                              ++putIndex;
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              // One int per hero, in the flattened hero order.
                              hero.heroNum = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  // Reads the per-hero battle data maps keyed by game mode. The counts, keys and
                  // value structs follow the same three-pass scheme as items. Each value struct
                  // also carries its own nested extra map.
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        List<Integer> modeCounts = new ArrayList();
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              // A new EnumMap per hero, keyed by GameMode.
                              hero.modePersistentData = new EnumMap(GameMode.class);
                              modeCounts.add(CommonUtils.unpackSize(in));
                           }
                        }
                        List<List<GameMode>> modeKeys = new ArrayList();
                        int keyIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              modeKeys.add(new ArrayList());
                              int count = modeCounts.get(keyIndex);
                              for(int k = 0; k < count; ++k) {
                                 int value = CommonUtils.unpackInt(in);
                                 // Out-of-range game mode ordinals fall back to GameMode.CAMPAIGN.
                                 GameMode mode = value >= 0 && value < GameMode.valuesCached().length?GameMode.valuesCached()[value]:GameMode.CAMPAIGN;
                                 modeKeys.get(keyIndex).add(mode);
                              }
                              ++keyIndex;
                           }
                        }
                        List<List<HeroBattleData>> modeValues = new ArrayList();
                        // Opens the nested scope for the battle data struct columns; it closes
                        // before the mode maps are assembled.
                        in.beginNested();
                        int valueIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              modeValues.add(new ArrayList());
                              int count = modeCounts.get(valueIndex);
                              for(int k = 0; k < count; ++k) {
                                 // Placeholder battle data structs are created per hero and per
                                 // mode so the column passes below can fill them.
                                 HeroBattleData battleData = new HeroBattleData();
                                 modeValues.get(valueIndex).add(battleData);
                              }
                              ++valueIndex;
                           }
                        }
                        // a unit type per battle entry is read here but not stored
                        UnitType skippedType = UnitType.DEFAULT;
                        if(in.available() != 0) {
                           switch(shouldReadNext(32, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(HeroBattleData battleData: modeValues.get(heroIndex)) {
                                       int value = CommonUtils.unpackInt(in);
                                       skippedType = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(HeroBattleData battleData: modeValues.get(heroIndex)) {
                                       // Health and energy are one int each per battle data entry,
                                       // walked in hero-then-entry order.
                                       battleData.health = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(HeroBattleData battleData: modeValues.get(heroIndex)) {
                                       battleData.energy = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        // Reads each battle entry's extra map, which adds a second level of
                        // flattening. The size, key and value passes all visit entries in
                        // hero-then-entry order. With heroes holding 2 and 1 entries, extraCounts
                        // has three values indexed 0 to 2, and the hero index only picks which
                        // entry list to walk.
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              List<Integer> extraCounts = new ArrayList();
                              int sizeHeroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(HeroBattleData battleData: modeValues.get(sizeHeroIndex)) {
                                       // A new EnumMap is set on every battle entry before its
                                       // count is read.
                                       battleData.extra = new EnumMap(HeroBattleDataExtraType.class);
                                       extraCounts.add(CommonUtils.unpackSize(in));
                                    }
                                    ++sizeHeroIndex;
                                 }
                              }
                              List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList();
                              int keyHeroIndex = 0;
                              // keyEntryIndex counts entries across all heroes, so it indexes
                              // extraCounts and extraKeys, while keyHeroIndex indexes the per-hero
                              // list of entries.
                              int keyEntryIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(HeroBattleData battleData: modeValues.get(keyHeroIndex)) {
                                       extraKeys.add(new ArrayList());
                                       int count = extraCounts.get(keyEntryIndex);
                                       for(int k = 0; k < count; ++k) {
                                          int value = CommonUtils.unpackInt(in);
                                          // Unknown extra-key ordinals become
                                          // HeroBattleDataExtraType.DEFAULT.
                                          HeroBattleDataExtraType extraType = value >= 0 && value < HeroBattleDataExtraType.valuesCached().length?HeroBattleDataExtraType.valuesCached()[value]:HeroBattleDataExtraType.DEFAULT;
                                          extraKeys.get(keyEntryIndex).add(extraType);
                                       }
                                       ++keyEntryIndex;
                                    }
                                    ++keyHeroIndex;
                                 }
                              }
                              List<List<String>> extraValues = new ArrayList();
                              int valueHeroIndex = 0;
                              int valueEntryIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(HeroBattleData battleData: modeValues.get(valueHeroIndex)) {
                                       extraValues.add(new ArrayList());
                                       int count = extraCounts.get(valueEntryIndex);
                                       for(int k = 0; k < count; ++k) {
                                          // Extra values are strings read with unpackString, in
                                          // the same order as their keys.
                                          String text = CommonUtils.unpackString(in);
                                          extraValues.get(valueEntryIndex).add(text);
                                       }
                                       ++valueEntryIndex;
                                    }
                                    ++valueHeroIndex;
                                 }
                              }
                              // Pairs keys and values per entry using the same two counters. A
                              // repeated key keeps only its last value.
                              int putHeroIndex = 0;
                              int putEntryIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(HeroBattleData battleData: modeValues.get(putHeroIndex)) {
                                       List<HeroBattleDataExtraType> keys = extraKeys.get(putEntryIndex);
                                       List<String> values = extraValues.get(putEntryIndex);
                                       int count = extraCounts.get(putEntryIndex);
                                       for(int k = 0; k < count; ++k) {
                                          battleData.extra.put(keys.get(k), values.get(k));
                                       }
                                       ++putEntryIndex;
                                    }
                                    ++putHeroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        // Closes the battle data scope; the mode maps are then built from the
                        // buffered lists.
                        in.endNested();
                        int putIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              List<GameMode> keys = modeKeys.get(putIndex);
                              List<HeroBattleData> values = modeValues.get(putIndex);
                              int count = modeCounts.get(putIndex);
                              for(int k = 0; k < count; ++k) {
                                 // The k-th mode is paired with the k-th battle data struct. A
                                 // repeated mode keeps only the later struct.
                                 hero.modePersistentData.put(keys.get(k), values.get(k));
                              }
                              ++putIndex;
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              // One boolean per hero in the flattened order.
                              hero.isMercenary = CommonUtils.unpackBoolean(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              hero.isLegendary = CommonUtils.unpackBoolean(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              int value = CommonUtils.unpackInt(in);
                              // Hero skins are ItemType ordinals with ItemType.DEFAULT as the
                              // fallback.
                              hero.skin = (value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  // Reads the per-hero rune maps keyed by rune slot. The counts, keys and value
                  // structs follow the three-pass scheme, and each rune in turn holds a bonus map
                  // read in its own nested level.
                  if(in.available() != 0) {
                     switch(shouldReadNext(16, in)) {
                     case READ:
                        List<Integer> runeCounts = new ArrayList();
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              // A new EnumMap per hero, keyed by RuneEquipSlot.
                              hero.runes = new EnumMap(RuneEquipSlot.class);
                              runeCounts.add(CommonUtils.unpackSize(in));
                           }
                        }
                        List<List<RuneEquipSlot>> slotKeys = new ArrayList();
                        int keyIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              slotKeys.add(new ArrayList());
                              int count = runeCounts.get(keyIndex);
                              for(int k = 0; k < count; ++k) {
                                 int value = CommonUtils.unpackInt(in);
                                 // Out-of-range rune slot ordinals fall back to
                                 // RuneEquipSlot.DEFAULT.
                                 RuneEquipSlot slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                                 slotKeys.get(keyIndex).add(slot);
                              }
                              ++keyIndex;
                           }
                        }
                        List<List<RuneData>> runeValues = new ArrayList();
                        // Opens the nested scope for the rune struct columns; it closes before the
                        // rune maps are assembled.
                        in.beginNested();
                        int valueIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              runeValues.add(new ArrayList());
                              int count = runeCounts.get(valueIndex);
                              for(int k = 0; k < count; ++k) {
                                 RuneData rune = new RuneData();
                                 runeValues.get(valueIndex).add(rune);
                              }
                              ++valueIndex;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       // Rune ids are longs, read one per rune in hero-then-rune
                                       // order.
                                       rune.iD = CommonUtils.unpackLong(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       int value = CommonUtils.unpackInt(in);
                                       // The set type is decoded from RuneSetType ordinals with
                                       // RuneSetType.DEFAULT as the fallback.
                                       rune.type = (value >= 0 && value < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[value]:RuneSetType.DEFAULT);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       int value = CommonUtils.unpackInt(in);
                                       // Each rune's own slot field is read from a separate
                                       // column, independent of the map key read earlier for the
                                       // same rune.
                                       rune.slot = (value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       int value = CommonUtils.unpackInt(in);
                                       rune.rarity = (value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       int value = CommonUtils.unpackInt(in);
                                       // The hero restriction uses UnitType ordinals, with
                                       // UnitType.DEFAULT when out of range.
                                       rune.heroRestriction = (value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       rune.level = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       rune.stars = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        // Reads each rune's bonus map. It is keyed by strings and stored in a
                        // HashMap, unlike the enum-keyed maps above, and is read as counts, then
                        // string keys, then bonus structs in their own nested level.
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              List<Integer> bonusCounts = new ArrayList();
                              int sizeHeroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(sizeHeroIndex)) {
                                       // A new HashMap per rune, so earlier bonuses are dropped.
                                       rune.bonuses = new HashMap(0);
                                       bonusCounts.add(CommonUtils.unpackSize(in));
                                    }
                                    ++sizeHeroIndex;
                                 }
                              }
                              List<List<String>> bonusKeys = new ArrayList();
                              int keyHeroIndex = 0;
                              // keyEntryIndex counts runes across all heroes and indexes
                              // bonusCounts and bonusKeys; keyHeroIndex only picks which hero's
                              // rune list to walk.
                              int keyEntryIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(keyHeroIndex)) {
                                       bonusKeys.add(new ArrayList());
                                       int count = bonusCounts.get(keyEntryIndex);
                                       for(int k = 0; k < count; ++k) {
                                          String key = CommonUtils.unpackString(in);
                                          bonusKeys.get(keyEntryIndex).add(key);
                                       }
                                       ++keyEntryIndex;
                                    }
                                    ++keyHeroIndex;
                                 }
                              }
                              List<List<RuneBonusData>> bonusValues = new ArrayList();
                              // Opens the nested scope for the bonus struct columns; it closes
                              // before the bonus maps are assembled.
                              in.beginNested();
                              int valueHeroIndex = 0;
                              int valueEntryIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(valueHeroIndex)) {
                                       bonusValues.add(new ArrayList());
                                       int count = bonusCounts.get(valueEntryIndex);
                                       for(int k = 0; k < count; ++k) {
                                          RuneBonusData bonus = new RuneBonusData();
                                          bonusValues.get(valueEntryIndex).add(bonus);
                                       }
                                       ++valueEntryIndex;
                                    }
                                    ++valueHeroIndex;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(shouldReadNext(16, in)) {
                                 case READ:
                                    int heroIndex = 0;
                                    // heroIndex picks the hero's rune list, and entryIndex picks
                                    // the bonus list for each rune in the flattened rune order.
                                    int entryIndex = 0;
                                    for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                       for(HeroData hero: lineup.lineup) {
                                          for(RuneData rune: runeValues.get(heroIndex)) {
                                             for(RuneBonusData bonus: bonusValues.get(entryIndex)) {
                                                bonus.statType = CommonUtils.unpackString(in);
                                             }
                                             ++entryIndex;
                                          }
                                          ++heroIndex;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(shouldReadNext(16, in)) {
                                 case READ:
                                    int heroIndex = 0;
                                    int entryIndex = 0;
                                    for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                       for(HeroData hero: lineup.lineup) {
                                          for(RuneData rune: runeValues.get(heroIndex)) {
                                             for(RuneBonusData bonus: bonusValues.get(entryIndex)) {
                                                int value = CommonUtils.unpackInt(in);
                                                // Bonus types fall back to RuneBonusType.DEFAULT
                                                // when out of range.
                                                bonus.bonusType = (value >= 0 && value < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[value]:RuneBonusType.DEFAULT);
                                             }
                                             ++entryIndex;
                                          }
                                          ++heroIndex;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(shouldReadNext(16, in)) {
                                 case READ:
                                    int heroIndex = 0;
                                    int entryIndex = 0;
                                    for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                       for(HeroData hero: lineup.lineup) {
                                          for(RuneData rune: runeValues.get(heroIndex)) {
                                             for(RuneBonusData bonus: bonusValues.get(entryIndex)) {
                                                bonus.subLevel = CommonUtils.unpackInt(in);
                                             }
                                             ++entryIndex;
                                          }
                                          ++heroIndex;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }
                              in.endNested();
                              // Pairs string keys with bonus structs per rune. Equal strings
                              // collapse into one HashMap entry holding the later bonus.
                              int putHeroIndex = 0;
                              int putEntryIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(putHeroIndex)) {
                                       List<String> keys = bonusKeys.get(putEntryIndex);
                                       List<RuneBonusData> values = bonusValues.get(putEntryIndex);
                                       int count = bonusCounts.get(putEntryIndex);
                                       for(int k = 0; k < count; ++k) {
                                          rune.bonuses.put(keys.get(k), values.get(k));
                                       }
                                       ++putEntryIndex;
                                    }
                                    ++putHeroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        if(in.available() != 0) {
                           switch(shouldReadNext(16, in)) {
                           case READ:
                              int heroIndex = 0;
                              for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                                 for(HeroData hero: lineup.lineup) {
                                    for(RuneData rune: runeValues.get(heroIndex)) {
                                       // One int per rune, read after the bonus level has closed,
                                       // at the rune struct level.
                                       rune.fusionPoints = CommonUtils.unpackInt(in);
                                    }
                                    ++heroIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }
                        // Closes the rune struct scope; the runes are then attached to their
                        // heroes by slot.
                        in.endNested();
                        int putIndex = 0;
                        for(Lineup lineup: this.bossBattleData.extraData.opponents) {
                           for(HeroData hero: lineup.lineup) {
                              List<RuneEquipSlot> keys = slotKeys.get(putIndex);
                              List<RuneData> values = runeValues.get(putIndex);
                              int count = runeCounts.get(putIndex);
                              for(int k = 0; k < count; ++k) {
                                 // The k-th slot key is paired with the k-th rune; a repeated slot
                                 // keeps the later rune.
                                 hero.runes.put(keys.get(k), values.get(k));
                              }
                              ++putIndex;
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }
                  // Closes the hero column scope opened after the lineup list, then the lineup
                  // scope itself closes.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            // Elapsed times are read inline: a count and then that many longs.
            int timeCount = CommonUtils.unpackSize(in);
            this.bossBattleData.extraData.elapsedTimes = new ArrayList(initialCapacity(timeCount, in));
            for(int i = 0; i < timeCount; ++i) {
               Long elapsed = CommonUtils.unpackLong(in);
               this.bossBattleData.extraData.elapsedTimes.add(elapsed);
            }
            break;
         case STOP:
            return false;
         }
      }
      if(in.available() != 0) {
         switch(shouldReadNext(16, in)) {
         case READ:
            // Rank entries are read inline as strings, one per count.
            int rankCount = CommonUtils.unpackSize(in);
            this.bossBattleData.extraData.distributedTimeBonusRanks = new ArrayList(initialCapacity(rankCount, in));
            for(int i = 0; i < rankCount; ++i) {
               String rank = CommonUtils.unpackString(in);
               this.bossBattleData.extraData.distributedTimeBonusRanks.add(rank);
            }
            break;
         case STOP:
            return false;
         }
      }
      // Closes the scope that was opened when this method was entered.
      in.endNested();
      return true;
   }
   
   /**
    * Reads the V1 layout, where each section begins with a 42 marker read as an int. It reads the
    * event id, then a plain count of opponents each decoded by its own innerReadV1, then the boss
    * data block. A missing or different marker stops the read there, leaving that section and all
    * later ones at their current values. With withHeader true, the first marker check is skipped
    * because the caller has already consumed it.
    */
   public void innerReadV1(PacketReader in, boolean withHeader) throws IOException {
      // && binds tighter than ||, so this reads as withHeader or (bytes left and marker equals
      // 42). When withHeader is false, the marker int is consumed even if it turns out not to be
      // 42.
      if(withHeader || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.eventID = CommonUtils.unpackLong(in);
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            // V1 reads the count with unpackInt rather than unpackSize; a negative count still
            // fails in initialCapacity with an IOException.
            int opponentCount = CommonUtils.unpackInt(in);
            this.opponents = new ArrayList(initialCapacity(opponentCount, in));
            for(int i = 0; i < opponentCount; ++i) {
               LineupSummary summary = new LineupSummary();
               summary.innerReadV1(in, false);
               this.opponents.add(summary);
            }
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               // The boss data block is only replaced when its marker is present, so a V1 stream
               // without it keeps the earlier block.
               this.bossBattleData = new BossBattleData();
               this.bossBattleData.innerReadV1(in, false);
            }
         }
      }
   }
   
   /**
    * Validates a decoded element count and picks the starting list capacity. A negative count
    * raises an IOException. Otherwise the capacity is capped by the reader's available() value, so
    * a claimed count of 1,000,000 with 200 bytes left gives a capacity of 200; the list still
    * grows if more elements arrive.
    */
   private static int initialCapacity(int count, PacketReader in) throws IOException {
      if(count < 0) {
         throw new IOException("Invalid element count " + count);
      }
      return Math.min(count, in.available());
   }
   
   @Override
   public void writeData(PacketWriter out) throws IOException {
      out.write(16);
      CommonUtils.packLong(out, this.eventID);
      out.write(16);
      out.beginNested();
      // The opponent count comes first inside the opponents scope, followed by each column under
      // its own tag.
      CommonUtils.packInt(out, this.opponents.size());
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         CommonUtils.packInt(out, summary.power);
      }
      out.write(16);
      out.beginNested();
      for(LineupSummary summary: this.opponents) {
         // Hero counts are written per opponent before any hero attribute, matching the count pass
         // on the read side.
         CommonUtils.packInt(out, summary.lineup.size());
      }
      out.write(16);
      out.beginNested();
      // nothing is written per opponent for the hero summary block itself
      for(LineupSummary summary: this.opponents) {
      }
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            // Enums are written as ordinals, which the reader maps back by index. Every hero must
            // have a non-null summary and non-null type, rarity and skin, or this throws a
            // NullPointerException.
            CommonUtils.packInt(out, hero.summary.type.ordinal());
         }
      }
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            CommonUtils.packInt(out, hero.summary.rarity.ordinal());
         }
      }
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            CommonUtils.packInt(out, hero.summary.level);
         }
      }
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            CommonUtils.packInt(out, hero.summary.stars);
         }
      }
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            CommonUtils.packBoolean(out, hero.summary.isLegendary);
         }
      }
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            CommonUtils.packInt(out, hero.summary.skin.ordinal());
         }
      }
      // Closes the hero summary scope before health and energy, matching the reader, which reads
      // those two at the lineup level.
      out.endNested();
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            // Health and energy are written from the ExtendedHeroSummary itself, in the flattened
            // hero order.
            CommonUtils.packInt(out, hero.health);
         }
      }
      out.write(16);
      for(LineupSummary summary: this.opponents) {
         for(ExtendedHeroSummary hero: summary.lineup) {
            CommonUtils.packInt(out, hero.energy);
         }
      }
      // Two closes in a row end the lineup scope and then the opponents scope.
      out.endNested();
      out.endNested();
      out.write(16);
      out.beginNested();
      // The boss data block writes itself inside a nested scope under its own tag, matching the
      // nested scope the reader opens for it.
      this.bossBattleData.writeData(out);
      out.endNested();
   }
   
   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.eventID);
      CommonUtils.packInt(out, 42);
      // The V1 count is a plain int, matching the unpackInt that innerReadV1 uses.
      CommonUtils.packInt(out, this.opponents.size());
      for(LineupSummary summary: this.opponents) {
         summary.writeDataV1(out);
      }
      CommonUtils.packInt(out, 42);
      this.bossBattleData.writeDataV1(out);
   }
   
   @Override
   public String toString() {
      String eventPart = "eventID=" + this.eventID;
      String opponentsPart = ", opponents=" + this.opponents;
      String dataPart = ", bossBattleData=" + this.bossBattleData;
      return "BossBattleResponse [" + eventPart + opponentsPart + dataPart + "]";
   }
}
