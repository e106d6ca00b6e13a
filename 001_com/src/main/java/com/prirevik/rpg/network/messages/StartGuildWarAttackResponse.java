/*
 * Carries a response made of a defender ID, a lineup number and a list of defending lineups of
 * heroes, and converts it to and from bytes in two wire formats. The reading constructor picks the
 * format from the first byte. A 43 leads to innerRead, which reads tagged fields and hands the
 * lineup data to innerReadFieldDefendingLineups. A 42 followed by three zero bytes leads to
 * innerReadV1, which reads marker-separated fields. writeData produces the tagged form, storing
 * each hero attribute as one column that runs over all heroes of all lineups, and writeDataV1
 * produces the marker form, passing each lineup to Lineup. Readers and writers must walk lineups,
 * heroes and map entries in the same nested order, because columns are matched only by position.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message object whose public fields are filled either by the reading constructor or directly by
 * the caller before writeData or writeDataV1. With the field defaults, it describes a response
 * with ID 0, lineup number 0 and no lineups.
 */
public class StartGuildWarAttackResponse extends GruntMessage {

   /**
    * Written with packLong in both formats. It stays 0 when the reader runs out of bytes before
    * it, or when its tag is neither READ nor STOP.
    */
   public Long defenderID = 0L;
   /**
    * Packed as an int in both formats. In the tagged form it keeps 0 if its tag is not READ.
    */
   public Integer lineupNum = 0;
   /**
    * Each Lineup holds its heroes in its lineup field. Both readers replace this list with one
    * sized from the decoded count, so the initial empty list survives a read only when the lineup
    * section is absent or stopped before its count.
    */
   public List<Lineup> defendingLineups = new ArrayList<>(0);
   /**
    * Same text that both constructors pass to the superclass and that getFullName_Static returns,
    * so all three must change together.
    */
   private static final String FULL_NAME = "StartGuildWarAttackResponse1";


   /**
    * Used to build an outgoing response: the fields are assigned afterwards and then one of the
    * write methods is called.
    */
   public StartGuildWarAttackResponse() {
      super("StartGuildWarAttackResponse1");
   }

   /**
    * Reads one byte as a format marker before any field. Example: a payload starting with 43 goes
    * to innerRead; one starting with 42,0,0,0 is marked V1 and goes to innerReadV1; one starting
    * with 7 throws a RuntimeException whose message contains 7.
    */
   public StartGuildWarAttackResponse(PacketReader r) throws IOException {
      super("StartGuildWarAttackResponse1", r);
      // An empty payload is accepted as V1, with every field left at its default.
      if(r.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int version = r.read();
         if(version == 42) {
            // The && chain reads the following bytes one at a time and stops at the first nonzero
            // one. The V1 fields are read only when all three bytes are zero.
            if(r.read() == 0 && r.read() == 0 && r.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // true tells innerReadV1 that the leading marker bytes were already consumed here,
               // so it starts directly at defenderID.
               this.innerReadV1(r, true);
            }
         } else {
            // Any version byte other than 42 or 43 is rejected before a single field is read.
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // The boolean from innerRead is not used here. A partial read leaves the fields it did
            // not reach at their defaults.
            this.innerRead(r);
         }
      }
   }

   /**
    * Reads the tagged form. Before each field, shouldReadNext is asked about tag 16, the tag
    * writeData emits before every field. READ reads the value; STOP ends the read and returns
    * false; any other code leaves the field at its default and continues with the next one. The
    * result is true only when the lineup section reports that it ran to its end.
    */
   protected boolean innerRead(PacketReader r) throws IOException {
      boolean readAll = false;
      ReadActionCodes action;
      // Running out of bytes is not an error here: the field keeps its default and the next field
      // is tried in the same way.
      if(r.available() != 0) {
         action = this.shouldReadNext(16, r);
         if(action == ReadActionCodes.READ) {
            // Read with unpackLong to match the packLong call in writeData.
            this.defenderID = CommonUtils.unpackLong(r);
         } else if(action == ReadActionCodes.STOP) {
            // Returning here leaves lineupNum and defendingLineups untouched, and the caller
            // receives false.
            return readAll;
         }
      }

      if(r.available() != 0) {
         action = this.shouldReadNext(16, r);
         if(action == ReadActionCodes.READ) {
            // Read with unpackInt to match packInt in writeData. A STOP on this tag keeps the
            // lineup list as it was.
            this.lineupNum = CommonUtils.unpackInt(r);
         } else if(action == ReadActionCodes.STOP) {
            return readAll;
         }
      }

      // readAll depends only on this section. defenderID and lineupNum may have been skipped and
      // the method can still return true.
      if(this.innerReadFieldDefendingLineups(r)) {
         readAll = true;
      }

      return readAll;
   }

   // Hero fields are stored column by column: each field is read for every hero of every lineup in turn.
   protected boolean innerReadFieldDefendingLineups(PacketReader r) throws IOException {
      // Returns false on any STOP met in this method and true otherwise, including when no bytes
      // remain at the very start. Nested scopes are opened with beginNested where writeData opens
      // them: one around the lineup count, one around all hero columns, and one around each group
      // whose map values are themselves records (items, mode data, runes and rune bonuses).
      ReadActionCodes action;
      if(r.available() != 0) {
         action = this.shouldReadNext(16, r);
         if(action == ReadActionCodes.READ) {
            // Pairs with the endNested near the end of this method and with the writer's
            // beginNested after the third 16 tag.
            r.beginNested();
            // The running total is 0 because this is the first count in its group. checkedSize
            // rejects a negative count or one larger than the bytes still available.
            int lineupCount = checkedSize(CommonUtils.unpackSize(r), 0L, r);
            this.defendingLineups = new ArrayList<>(lineupCount);

            // Lineups are created empty first, so the hero section can fill them in place by
            // walking this same list.
            for(int i = 0; i < lineupCount; ++i) {
               Lineup lineup = new Lineup();
               this.defendingLineups.add(lineup);
            }

            if(r.available() != 0) {
               action = this.shouldReadNext(16, r);
               if(action == ReadActionCodes.READ) {
                  // Opens the scope for all hero data. It starts with one hero count per lineup,
                  // in list order.
                  r.beginNested();
                  // heroTotal adds up the counts already accepted, so each new count is checked
                  // together with the earlier ones. Example: if the first lineup declared 8 heroes
                  // and the second check sees 15 bytes left, a second count of 9 gives 17 and
                  // throws an IOException, while 7 passes.
                  long heroTotal = 0L;
                  for(Lineup lineup : this.defendingLineups) {
                     int heroCount = checkedSize(CommonUtils.unpackSize(r), heroTotal, r);
                     heroTotal += heroCount;
                     lineup.lineup = new ArrayList<>(heroCount);

                     // Placeholder heroes are created so that each later column can assign one
                     // value per hero in a single pass.
                     for(int i = 0; i < heroCount; ++i) {
                        HeroData hero = new HeroData();
                        lineup.lineup.add(hero);
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        // Every hero column is read in flat order: all heroes of the first lineup,
                        // then all heroes of the next, matching the nested loops in writeData.
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              int ordinal = CommonUtils.unpackInt(r);
                              // Ordinals outside UnitType.valuesCached() fall back to DEFAULT
                              // instead of throwing. Example: with a cached array of length 4,
                              // ordinal 4 or -1 gives DEFAULT, while 2 gives element 2.
                              hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        // A STOP here ends the read. Hero types already decoded are kept, and
                        // every later hero column is left at HeroData's defaults.
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              int ordinal = CommonUtils.unpackInt(r);
                              // Same range rule as the type column, with Rarity.DEFAULT as the
                              // fallback.
                              hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              // One packed int per hero with no per-hero tag; the single tag
                              // checked above covers the whole column.
                              hero.level = CommonUtils.unpackInt(r);
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              // The eXP column comes after level and before stars, which is the
                              // order writeData uses.
                              hero.eXP = CommonUtils.unpackInt(r);
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              // Stars are read in flat hero order like the columns before them. If
                              // this column is skipped, each hero keeps HeroData's own default.
                              hero.stars = CommonUtils.unpackInt(r);
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        // The skills map arrives in three consecutive parts under one tag: a size
                        // for each hero, then all keys, then all values. Example: two heroes with
                        // 2 and 1 skills give sizes [2,1], keys [a,b,c] and values [x,y,z]; hero
                        // one gets a→x and b→y, and hero two gets c→z.
                        List<Integer> skillCounts = new ArrayList<>();
                        long skillTotal = 0L;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              // A fresh EnumMap replaces whatever the hero held, so entries from
                              // an earlier state cannot remain next to the decoded ones.
                              hero.skills = new EnumMap<>(SkillType.class);
                              // skillTotal bounds the sum of all skill sizes in this column
                              // against the remaining bytes, in the same way heroTotal bounds the
                              // hero counts.
                              int size = checkedSize(CommonUtils.unpackSize(r), skillTotal, r);
                              skillTotal += size;
                              skillCounts.add(size);
                           }
                        }

                        // Keys are held in a list per hero until the values arrive, because all
                        // keys come before all values in the stream.
                        List<List<SkillType>> skillKeys = new ArrayList<>();
                        // heroIndex is a flat position across all lineups. The lists are only
                        // aligned with skillCounts because both are filled in the same nested loop
                        // order.
                        int heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              skillKeys.add(new ArrayList<>());
                              int count = skillCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 int ordinal = CommonUtils.unpackInt(r);
                                 // Unknown ordinals become DEFAULT. Two such keys for one hero
                                 // land on the same EnumMap entry, and the later put keeps only
                                 // the later value.
                                 SkillType type = ordinal >= 0 && ordinal < SkillType.valuesCached().length?SkillType.valuesCached()[ordinal]:SkillType.DEFAULT;
                                 skillKeys.get(heroIndex).add(type);
                              }

                              ++heroIndex;
                           }
                        }

                        List<List<Integer>> skillValues = new ArrayList<>();
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              skillValues.add(new ArrayList<>());
                              int count = skillCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 // Values are read in the same per-hero, per-key order as the keys
                                 // above, so value i of a hero belongs to key i.
                                 Integer value = CommonUtils.unpackInt(r);
                                 skillValues.get(heroIndex).add(value);
                              }

                              ++heroIndex;
                           }
                        }

                        // Pairs each hero's key i with value i. A duplicate key overwrites the
                        // earlier entry, so a map can end up smaller than its declared count.
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              List<SkillType> keys = skillKeys.get(heroIndex);
                              List<Integer> values = skillValues.get(heroIndex);
                              int count = skillCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 hero.skills.put(keys.get(i), values.get(i));
                              }

                              ++heroIndex;
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        // Items use the same sizes-then-keys layout, but each value is an
                        // EquippedItemData. Its fields then arrive as separate tagged columns
                        // inside a nested scope of their own.
                        List<Integer> itemCounts = new ArrayList<>();
                        long itemTotal = 0L;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              hero.items = new EnumMap<>(HeroEquipSlot.class);
                              // itemTotal restarts at 0 for this group, so the sizes are bounded
                              // only against each other and the remaining bytes, not against the
                              // skill counts.
                              int size = checkedSize(CommonUtils.unpackSize(r), itemTotal, r);
                              itemTotal += size;
                              itemCounts.add(size);
                           }
                        }

                        List<List<HeroEquipSlot>> itemSlots = new ArrayList<>();
                        int heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              itemSlots.add(new ArrayList<>());
                              int count = itemCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 int ordinal = CommonUtils.unpackInt(r);
                                 // Unknown slot ordinals fall back to HeroEquipSlot.ONE rather
                                 // than to a DEFAULT constant.
                                 HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length?HeroEquipSlot.valuesCached()[ordinal]:HeroEquipSlot.ONE;
                                 itemSlots.get(heroIndex).add(slot);
                              }

                              ++heroIndex;
                           }
                        }

                        List<List<EquippedItemData>> itemValues = new ArrayList<>();
                        // Matches the writer's beginNested before the item value columns; it is
                        // closed after the enchantMaterialPoints column.
                        r.beginNested();
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              itemValues.add(new ArrayList<>());
                              int count = itemCounts.get(heroIndex);

                              // Empty items are created first so that each of the following
                              // columns can fill one field for every item.
                              for(int i = 0; i < count; ++i) {
                                 EquippedItemData item = new EquippedItemData();
                                 itemValues.get(heroIndex).add(item);
                              }

                              ++heroIndex;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    // Each item column visits heroes in flat order and, within a
                                    // hero, items in the order their slot keys were read.
                                    for(EquippedItemData item : itemValues.get(heroIndex)) {
                                       int ordinal = CommonUtils.unpackInt(r);
                                       // The same fallback rule, here with ItemType.DEFAULT.
                                       item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(EquippedItemData item : itemValues.get(heroIndex)) {
                                       // If this column is skipped, each item keeps
                                       // EquippedItemData's own default for stars.
                                       item.stars = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(EquippedItemData item : itemValues.get(heroIndex)) {
                                       // One packed int per item, in the same order as the type
                                       // and stars columns.
                                       item.totalPoints = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(EquippedItemData item : itemValues.get(heroIndex)) {
                                       // Last item column before the item scope closes.
                                       item.enchantMaterialPoints = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        // Closes the item scope before the items are attached to their slots. This
                        // happens whether or not each item column was present.
                        r.endNested();
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              List<HeroEquipSlot> keys = itemSlots.get(heroIndex);
                              List<EquippedItemData> values = itemValues.get(heroIndex);
                              int count = itemCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 // Items are attached only after all of their columns have been
                                 // read. A column absent from the stream leaves that field at
                                 // EquippedItemData's default in every item.
                                 hero.items.put(keys.get(i), values.get(i));
                              }

                              ++heroIndex;
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              // heroNum is written after the item scope closes, so it is read here
                              // at the hero-scope level.
                              hero.heroNum = CommonUtils.unpackInt(r);
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        // Mode data uses the same layout as items: one size per hero, then
                        // GameMode keys, then a nested scope of HeroBattleData columns.
                        List<Integer> modeCounts = new ArrayList<>();
                        long modeTotal = 0L;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              hero.modePersistentData = new EnumMap<>(GameMode.class);
                              // Each hero's map is replaced by a fresh EnumMap before its size is
                              // checked, so a hero with size 0 ends up with an empty map rather
                              // than an old one.
                              int size = checkedSize(CommonUtils.unpackSize(r), modeTotal, r);
                              modeTotal += size;
                              modeCounts.add(size);
                           }
                        }

                        List<List<GameMode>> modeKeys = new ArrayList<>();
                        int heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              modeKeys.add(new ArrayList<>());
                              int count = modeCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 int ordinal = CommonUtils.unpackInt(r);
                                 // Unknown mode ordinals fall back to GameMode.CAMPAIGN.
                                 GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length?GameMode.valuesCached()[ordinal]:GameMode.CAMPAIGN;
                                 modeKeys.get(heroIndex).add(mode);
                              }

                              ++heroIndex;
                           }
                        }

                        List<List<HeroBattleData>> battleValues = new ArrayList<>();
                        // Opens the scope for the HeroBattleData columns; it is closed after the
                        // extra-map column.
                        r.beginNested();
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              battleValues.add(new ArrayList<>());
                              int count = modeCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 HeroBattleData battleData = new HeroBattleData();
                                 battleValues.get(heroIndex).add(battleData);
                              }

                              ++heroIndex;
                           }
                        }

                        UnitType skippedType = UnitType.DEFAULT;
                        if(r.available() != 0) {
                           // This column is checked against tag 32, not 16, and decodes one
                           // UnitType per battle entry.
                           action = this.shouldReadNext(32, r);
                           if(action == ReadActionCodes.READ) {
                              // The value is consumed from the stream but not stored.
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(HeroBattleData battleData : battleValues.get(heroIndex)) {
                                       int ordinal = CommonUtils.unpackInt(r);
                                       skippedType = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(HeroBattleData battleData : battleValues.get(heroIndex)) {
                                       // One int per battle entry, taken per hero in the order
                                       // that hero's mode keys were read.
                                       battleData.health = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(HeroBattleData battleData : battleValues.get(heroIndex)) {
                                       // Energy follows health in the same per-entry order; if it
                                       // is skipped, each entry keeps HeroBattleData's default.
                                       battleData.energy = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              // Every battle entry carries its own map of extra strings, read with
                              // the same size, key and value layout but one level deeper.
                              List<Integer> extraCounts = new ArrayList<>();
                              long extraTotal = 0L;
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(HeroBattleData battleData : battleValues.get(heroIndex)) {
                                       battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                       int size = checkedSize(CommonUtils.unpackSize(r), extraTotal, r);
                                       extraTotal += size;
                                       extraCounts.add(size);
                                    }

                                    ++heroIndex;
                                 }
                              }

                              List<List<HeroBattleDataExtraType>> extraKeys = new ArrayList<>();
                              heroIndex = 0;
                              // battleIndex counts battle entries across all heroes, while
                              // heroIndex selects a hero's list of entries. Both must advance in
                              // the same nesting as when extraCounts was filled.
                              int battleIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(HeroBattleData battleData : battleValues.get(heroIndex)) {
                                       extraKeys.add(new ArrayList<>());
                                       int count = extraCounts.get(battleIndex);

                                       for(int i = 0; i < count; ++i) {
                                          int ordinal = CommonUtils.unpackInt(r);
                                          // Unknown ordinals become
                                          // HeroBattleDataExtraType.DEFAULT.
                                          HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length?HeroBattleDataExtraType.valuesCached()[ordinal]:HeroBattleDataExtraType.DEFAULT;
                                          extraKeys.get(battleIndex).add(extraType);
                                       }

                                       ++battleIndex;
                                    }

                                    ++heroIndex;
                                 }
                              }

                              List<List<String>> extraValues = new ArrayList<>();
                              heroIndex = 0;
                              battleIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(HeroBattleData battleData : battleValues.get(heroIndex)) {
                                       extraValues.add(new ArrayList<>());
                                       int count = extraCounts.get(battleIndex);

                                       for(int i = 0; i < count; ++i) {
                                          // Values are strings, read with unpackString in the same
                                          // order as their keys.
                                          String value = CommonUtils.unpackString(r);
                                          extraValues.get(battleIndex).add(value);
                                       }

                                       ++battleIndex;
                                    }

                                    ++heroIndex;
                                 }
                              }

                              heroIndex = 0;
                              battleIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(HeroBattleData battleData : battleValues.get(heroIndex)) {
                                       List<HeroBattleDataExtraType> keys = extraKeys.get(battleIndex);
                                       List<String> values = extraValues.get(battleIndex);
                                       int count = extraCounts.get(battleIndex);

                                       for(int i = 0; i < count; ++i) {
                                          // As with skills, a repeated key keeps only its last
                                          // string value.
                                          battleData.extra.put(keys.get(i), values.get(i));
                                       }

                                       ++battleIndex;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        // Closes the battle-data scope before the entries are attached to their
                        // modes.
                        r.endNested();
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              List<GameMode> keys = modeKeys.get(heroIndex);
                              List<HeroBattleData> values = battleValues.get(heroIndex);
                              int count = modeCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 // Attaches entry i to mode key i for each hero. A mode decoded
                                 // twice keeps only the later entry.
                                 hero.modePersistentData.put(keys.get(i), values.get(i));
                              }

                              ++heroIndex;
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              // Booleans use unpackBoolean, matching packBoolean in writeData.
                              hero.isMercenary = CommonUtils.unpackBoolean(r);
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              // Read in flat hero order just after isMercenary.
                              hero.isLegendary = CommonUtils.unpackBoolean(r);
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              int ordinal = CommonUtils.unpackInt(r);
                              // The skin column reuses ItemType ordinals and ItemType.DEFAULT as
                              // its fallback.
                              hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  if(r.available() != 0) {
                     action = this.shouldReadNext(16, r);
                     if(action == ReadActionCodes.READ) {
                        // Runes repeat the item layout: sizes, RuneEquipSlot keys, then a nested
                        // scope of RuneData columns, one of which is itself a map with its own
                        // nested scope.
                        List<Integer> runeCounts = new ArrayList<>();
                        long runeTotal = 0L;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              hero.runes = new EnumMap<>(RuneEquipSlot.class);
                              // runeTotal bounds the rune counts of all heroes together against
                              // the remaining bytes.
                              int size = checkedSize(CommonUtils.unpackSize(r), runeTotal, r);
                              runeTotal += size;
                              runeCounts.add(size);
                           }
                        }

                        List<List<RuneEquipSlot>> runeSlots = new ArrayList<>();
                        int heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              runeSlots.add(new ArrayList<>());
                              int count = runeCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 int ordinal = CommonUtils.unpackInt(r);
                                 // Unknown slot ordinals fall back to RuneEquipSlot.DEFAULT.
                                 RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
                                 runeSlots.get(heroIndex).add(slot);
                              }

                              ++heroIndex;
                           }
                        }

                        List<List<RuneData>> runeValues = new ArrayList<>();
                        // Opens the rune scope. It contains the bonus scope and is closed after
                        // the fusionPoints column.
                        r.beginNested();
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              runeValues.add(new ArrayList<>());
                              int count = runeCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 RuneData rune = new RuneData();
                                 runeValues.get(heroIndex).add(rune);
                              }

                              ++heroIndex;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       // Rune IDs are longs, read with unpackLong to match
                                       // packLong.
                                       rune.iD = CommonUtils.unpackLong(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       int ordinal = CommonUtils.unpackInt(r);
                                       // Unknown set ordinals fall back to RuneSetType.DEFAULT.
                                       rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       int ordinal = CommonUtils.unpackInt(r);
                                       // The rune's own slot field is a separate column from the
                                       // map key, and both are decoded with the same fallback.
                                       rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       int ordinal = CommonUtils.unpackInt(r);
                                       // Rune rarity shares the Rarity enum and its fallback with
                                       // hero rarity.
                                       rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       int ordinal = CommonUtils.unpackInt(r);
                                       // The hero restriction is decoded as a UnitType, with
                                       // DEFAULT for unknown ordinals.
                                       rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       // One int per rune, in flat hero order and then in each
                                       // hero's rune key order.
                                       rune.level = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       // Last plain rune column before the bonus maps.
                                       rune.stars = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              // Bonus maps are keyed by strings and stored in HashMaps. Their
                              // sizes, keys and a nested scope of RuneBonusData columns follow the
                              // same pattern, indexed per rune by runeIndex.
                              List<Integer> bonusCounts = new ArrayList<>();
                              long bonusTotal = 0L;
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       // Created with capacity 0 and grown by the puts further
                                       // down.
                                       rune.bonuses = new HashMap<>(0);
                                       // bonusTotal bounds all bonus counts across all runes of
                                       // all heroes together against the remaining bytes.
                                       int size = checkedSize(CommonUtils.unpackSize(r), bonusTotal, r);
                                       bonusTotal += size;
                                       bonusCounts.add(size);
                                    }

                                    ++heroIndex;
                                 }
                              }

                              List<List<String>> bonusKeys = new ArrayList<>();
                              heroIndex = 0;
                              // runeIndex counts runes across all heroes, so bonusCounts,
                              // bonusKeys and bonusValues share one flat rune order.
                              int runeIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       bonusKeys.add(new ArrayList<>());
                                       int count = bonusCounts.get(runeIndex);

                                       for(int i = 0; i < count; ++i) {
                                          String key = CommonUtils.unpackString(r);
                                          // String keys are collected per rune; nothing is put
                                          // into the maps until every bonus column has been read.
                                          bonusKeys.get(runeIndex).add(key);
                                       }

                                       ++runeIndex;
                                    }

                                    ++heroIndex;
                                 }
                              }

                              List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                              // Opens the bonus scope, closed once the subLevel column has been
                              // read.
                              r.beginNested();
                              heroIndex = 0;
                              runeIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       bonusValues.add(new ArrayList<>());
                                       int count = bonusCounts.get(runeIndex);

                                       for(int i = 0; i < count; ++i) {
                                          RuneBonusData bonus = new RuneBonusData();
                                          bonusValues.get(runeIndex).add(bonus);
                                       }

                                       ++runeIndex;
                                    }

                                    ++heroIndex;
                                 }
                              }

                              if(r.available() != 0) {
                                 action = this.shouldReadNext(16, r);
                                 if(action == ReadActionCodes.READ) {
                                    heroIndex = 0;
                                    runeIndex = 0;
                                    for(Lineup lineup : this.defendingLineups) {
                                       for(HeroData hero : lineup.lineup) {
                                          for(RuneData rune : runeValues.get(heroIndex)) {
                                             for(RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                // statType is read as a string, one per bonus, in
                                                // key order.
                                                bonus.statType = CommonUtils.unpackString(r);
                                             }

                                             ++runeIndex;
                                          }

                                          ++heroIndex;
                                       }
                                    }
                                 } else if(action == ReadActionCodes.STOP) {
                                    return false;
                                 }
                              }

                              if(r.available() != 0) {
                                 action = this.shouldReadNext(16, r);
                                 if(action == ReadActionCodes.READ) {
                                    heroIndex = 0;
                                    runeIndex = 0;
                                    for(Lineup lineup : this.defendingLineups) {
                                       for(HeroData hero : lineup.lineup) {
                                          for(RuneData rune : runeValues.get(heroIndex)) {
                                             for(RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                int ordinal = CommonUtils.unpackInt(r);
                                                // Unknown bonus type ordinals become
                                                // RuneBonusType.DEFAULT.
                                                bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[ordinal]:RuneBonusType.DEFAULT;
                                             }

                                             ++runeIndex;
                                          }

                                          ++heroIndex;
                                       }
                                    }
                                 } else if(action == ReadActionCodes.STOP) {
                                    return false;
                                 }
                              }

                              if(r.available() != 0) {
                                 action = this.shouldReadNext(16, r);
                                 if(action == ReadActionCodes.READ) {
                                    heroIndex = 0;
                                    runeIndex = 0;
                                    for(Lineup lineup : this.defendingLineups) {
                                       for(HeroData hero : lineup.lineup) {
                                          for(RuneData rune : runeValues.get(heroIndex)) {
                                             for(RuneBonusData bonus : bonusValues.get(runeIndex)) {
                                                // One int per bonus, the last column inside the
                                                // bonus scope.
                                                bonus.subLevel = CommonUtils.unpackInt(r);
                                             }

                                             ++runeIndex;
                                          }

                                          ++heroIndex;
                                       }
                                    }
                                 } else if(action == ReadActionCodes.STOP) {
                                    return false;
                                 }
                              }

                              // Closes the bonus scope before the bonuses are attached to their
                              // string keys.
                              r.endNested();
                              heroIndex = 0;
                              runeIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       List<String> keys = bonusKeys.get(runeIndex);
                                       List<RuneBonusData> values = bonusValues.get(runeIndex);
                                       int count = bonusCounts.get(runeIndex);

                                       for(int i = 0; i < count; ++i) {
                                          // Keys are compared with String equality in the HashMap,
                                          // so a repeated key keeps only its last bonus.
                                          rune.bonuses.put(keys.get(i), values.get(i));
                                       }

                                       ++runeIndex;
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        if(r.available() != 0) {
                           action = this.shouldReadNext(16, r);
                           if(action == ReadActionCodes.READ) {
                              heroIndex = 0;
                              for(Lineup lineup : this.defendingLineups) {
                                 for(HeroData hero : lineup.lineup) {
                                    for(RuneData rune : runeValues.get(heroIndex)) {
                                       // fusionPoints is written after the bonus scope closes, so
                                       // it is read here inside the rune scope.
                                       rune.fusionPoints = CommonUtils.unpackInt(r);
                                    }

                                    ++heroIndex;
                                 }
                              }
                           } else if(action == ReadActionCodes.STOP) {
                              return false;
                           }
                        }

                        // Closes the rune scope before the runes are attached to their slots.
                        r.endNested();
                        heroIndex = 0;
                        for(Lineup lineup : this.defendingLineups) {
                           for(HeroData hero : lineup.lineup) {
                              List<RuneEquipSlot> keys = runeSlots.get(heroIndex);
                              List<RuneData> values = runeValues.get(heroIndex);
                              int count = runeCounts.get(heroIndex);

                              for(int i = 0; i < count; ++i) {
                                 // Attaches rune i to slot key i for each hero. A repeated slot
                                 // keeps only the later rune.
                                 hero.runes.put(keys.get(i), values.get(i));
                              }

                              ++heroIndex;
                           }
                        }
                     } else if(action == ReadActionCodes.STOP) {
                        return false;
                     }
                  }

                  // Closes the hero scope opened before the hero counts.
                  r.endNested();
               } else if(action == ReadActionCodes.STOP) {
                  return false;
               }
            }

            // Closes the lineup scope opened before the lineup count.
            r.endNested();
         } else if(action == ReadActionCodes.STOP) {
            return false;
         }
      }

      // Also reached when bytes ran out before some tag. true therefore means that no STOP was
      // met, not that every column was present.
      return true;
   }

   /**
    * Rejects negative counts and any count that, added to the counts already accepted in the same
    * group, is more than the bytes still available. total is a long, so the sum cannot overflow.
    * Example: size 3, total 4 and 6 bytes left gives 7 > 6 and throws an IOException; size 2 gives
    * 6 and is returned.
    */
   private static int checkedSize(int size, long total, PacketReader r) throws IOException {
      if(size < 0 || total + size > r.available()) {
         throw new IOException("Invalid collection size " + size);
      }

      return size;
   }

   /**
    * Reads the marker form. A packed int 42 comes before each top-level field, and an empty stream
    * or any other marker value ends the read quietly, leaving the remaining fields at their
    * defaults. With bringYourOwnByteFrame true, the first marker check is skipped because the
    * caller has already consumed the leading bytes.
    */
   public void innerReadV1(PacketReader r, boolean bringYourOwnByteFrame) throws IOException {
      if(!bringYourOwnByteFrame) {
         // Without a frame from the caller, an empty stream or a first int other than 42 means
         // nothing is read at all.
         if(r.available() == 0 || CommonUtils.unpackInt(r) != 42) {
            return;
         }
      }

      this.defenderID = CommonUtils.unpackLong(r);
      // Example: after defenderID, a marker int of 41 returns at once, leaving lineupNum at 0 and
      // defendingLineups unchanged.
      if(r.available() == 0 || CommonUtils.unpackInt(r) != 42) {
         return;
      }

      this.lineupNum = CommonUtils.unpackInt(r);
      if(r.available() == 0 || CommonUtils.unpackInt(r) != 42) {
         return;
      }

      // The count is read with unpackInt here, whereas the tagged form uses unpackSize.
      // checkedSize still bounds it by the remaining bytes.
      int lineupCount = checkedSize(CommonUtils.unpackInt(r), 0L, r);
      this.defendingLineups = new ArrayList<>(lineupCount);

      for(int i = 0; i < lineupCount; ++i) {
         Lineup lineup = new Lineup();
         // false is the opposite of the true the constructor passes: no leading bytes have been
         // consumed on the lineup's behalf.
         lineup.innerReadV1(r, false);
         this.defendingLineups.add(lineup);
      }

   }

   /**
    * Writes the tagged form that innerRead expects. Each column is preceded by tag 16; a map
    * writes its sizes, keys and plain values back to back under one tag, and maps with record
    * values open a nested scope holding one tagged column per field. Each hero needs non-null
    * type, rarity, skin and maps, and each item, rune and bonus needs non-null enum fields, or a
    * NullPointerException is thrown partway through writing.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {
      writer.write(16);
      // defenderID is unboxed for packLong, so a null defenderID throws before anything after this
      // tag is written.
      CommonUtils.packLong(writer, this.defenderID);
      writer.write(16);
      CommonUtils.packInt(writer, this.lineupNum);
      writer.write(16);
      // Opens the lineup scope, closed by the last of the three endNested calls at the end.
      writer.beginNested();
      // The lineup count sits inside the lineup scope, where the reader's unpackSize expects it.
      CommonUtils.packInt(writer, this.defendingLineups.size());
      writer.write(16);
      // Opens the hero scope, closed by the middle one of the final three endNested calls.
      writer.beginNested();
      for(Lineup lineup : this.defendingLineups) {
         // One hero count per lineup, in list order; the reader uses these counts to create every
         // placeholder hero.
         CommonUtils.packInt(writer, lineup.lineup.size());
      }

      writer.write(16);
      // Every hero column walks lineups in list order and heroes in lineup order, the same flat
      // order in which the reader fills them.
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Enums are stored as ordinals, so reordering an enum's constants changes what the
            // reader decodes from existing bytes.
            CommonUtils.packInt(writer, hero.type.ordinal());
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            CommonUtils.packInt(writer, hero.rarity.ordinal());
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Levels are written unboxed by packInt, one per hero.
            CommonUtils.packInt(writer, hero.level);
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Written between level and stars, matching the reader's column order.
            CommonUtils.packInt(writer, hero.eXP);
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Last plain hero column before the skills map.
            CommonUtils.packInt(writer, hero.stars);
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Sizes come first so the reader can check the whole group with checkedSize before it
            // reads any keys.
            CommonUtils.packInt(writer, hero.skills.size());
         }
      }

      // Records each map's key order while its keys are written, so the values can follow in
      // exactly that order. The HashMap looks maps up with equals, so heroes with equal skill maps
      // share one entry; EnumMaps iterate in ordinal order, so equal EnumMaps give the same key
      // list and the values stay aligned.
      Map<Map<SkillType, Integer>, List<SkillType>> skillKeys = new HashMap<>();
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            skillKeys.put(hero.skills, new ArrayList<>());
            for(SkillType type : hero.skills.keySet()) {
               CommonUtils.packInt(writer, type.ordinal());
               skillKeys.get(hero.skills).add(type);
            }
         }
      }

      // No tag separates keys from values, mirroring the reader, which reads sizes, keys and
      // values under a single tag.
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(SkillType type : skillKeys.get(hero.skills)) {
               // intValue() throws a NullPointerException if a skill maps to null.
               CommonUtils.packInt(writer, hero.skills.get(type).intValue());
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // One item count per hero; a hero with no items contributes 0 and nothing below.
            CommonUtils.packInt(writer, hero.items.size());
         }
      }

      // Same key-order bookkeeping as skills, so every item column lists items in the order their
      // slots were written.
      Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> itemSlots = new HashMap<>();
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            itemSlots.put(hero.items, new ArrayList<>());
            for(HeroEquipSlot slot : hero.items.keySet()) {
               CommonUtils.packInt(writer, slot.ordinal());
               itemSlots.get(hero.items).add(slot);
            }
         }
      }

      // Opens the item scope that the reader enters before it creates the EquippedItemData
      // placeholders.
      writer.beginNested();
      for(Lineup lineup : this.defendingLineups) {
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(HeroEquipSlot slot : itemSlots.get(hero.items)) {
               // Item i of a hero here lines up with slot key i on reading, because both follow
               // the recorded slot order.
               CommonUtils.packInt(writer, hero.items.get(slot).type.ordinal());
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(HeroEquipSlot slot : itemSlots.get(hero.items)) {
               // Star values per item, in the same recorded slot order.
               CommonUtils.packInt(writer, hero.items.get(slot).stars);
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(HeroEquipSlot slot : itemSlots.get(hero.items)) {
               // One int per item, in the order the reader fills totalPoints.
               CommonUtils.packInt(writer, hero.items.get(slot).totalPoints);
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(HeroEquipSlot slot : itemSlots.get(hero.items)) {
               // Last column inside the item scope.
               CommonUtils.packInt(writer, hero.items.get(slot).enchantMaterialPoints);
            }
         }
      }

      // Closes the item scope; heroNum is then written at the hero-scope level.
      writer.endNested();
      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // One int per hero, read after the item scope on the other side.
            CommonUtils.packInt(writer, hero.heroNum);
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Mode map sizes per hero, checked as a group by the reader.
            CommonUtils.packInt(writer, hero.modePersistentData.size());
         }
      }

      // Records each hero's mode key order so that every battle-data column follows it.
      Map<Map<GameMode, HeroBattleData>, List<GameMode>> modeKeys = new HashMap<>();
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            modeKeys.put(hero.modePersistentData, new ArrayList<>());
            for(GameMode mode : hero.modePersistentData.keySet()) {
               CommonUtils.packInt(writer, mode.ordinal());
               modeKeys.get(hero.modePersistentData).add(mode);
            }
         }
      }

      // Opens the battle-data scope, closed after the extra strings.
      writer.beginNested();
      for(Lineup lineup : this.defendingLineups) {
      }

      // Tag 32 is written with no column after it; the health column's own tag 16 follows
      // directly.
      writer.write(32);
      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
               // One health value per battle entry, taken per hero in the recorded mode order.
               CommonUtils.packInt(writer, hero.modePersistentData.get(mode).health);
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
               // Energy follows health in the same per-entry order.
               CommonUtils.packInt(writer, hero.modePersistentData.get(mode).energy);
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
               // One extra-map size per battle entry, which the reader checks as a group with
               // extraTotal.
               CommonUtils.packInt(writer, hero.modePersistentData.get(mode).extra.size());
            }
         }
      }

      // Keyed by equality of the extra maps. For EnumMaps, equal maps iterate in the same ordinal
      // order, so a shared entry does not reorder their values.
      Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> extraKeys = new HashMap<>();
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
               HeroBattleData battleData = hero.modePersistentData.get(mode);
               extraKeys.put(battleData.extra, new ArrayList<>());
               for(HeroBattleDataExtraType type : battleData.extra.keySet()) {
                  CommonUtils.packInt(writer, type.ordinal());
                  extraKeys.get(battleData.extra).add(type);
               }
            }
         }
      }

      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(GameMode mode : modeKeys.get(hero.modePersistentData)) {
               HeroBattleData battleData = hero.modePersistentData.get(mode);
               for(HeroBattleDataExtraType type : extraKeys.get(battleData.extra)) {
                  // Strings are written in the recorded key order, which is what pairs each one
                  // with its key when reading.
                  CommonUtils.packString(writer, battleData.extra.get(type));
               }
            }
         }
      }

      // Closes the battle-data scope before the boolean hero columns.
      writer.endNested();
      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Booleans are written with packBoolean, one per hero.
            CommonUtils.packBoolean(writer, hero.isMercenary);
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Written right after isMercenary, as the reader expects.
            CommonUtils.packBoolean(writer, hero.isLegendary);
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Skin is stored as an ItemType ordinal.
            CommonUtils.packInt(writer, hero.skin.ordinal());
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            // Rune counts per hero come before any rune key.
            CommonUtils.packInt(writer, hero.runes.size());
         }
      }

      // Records each hero's rune slot order so that every rune column follows it.
      Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> runeSlots = new HashMap<>();
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            runeSlots.put(hero.runes, new ArrayList<>());
            for(RuneEquipSlot slot : hero.runes.keySet()) {
               CommonUtils.packInt(writer, slot.ordinal());
               runeSlots.get(hero.runes).add(slot);
            }
         }
      }

      // Opens the rune scope that holds all rune columns, including the nested bonus scope.
      writer.beginNested();
      for(Lineup lineup : this.defendingLineups) {
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // Rune IDs are longs, written with packLong.
               CommonUtils.packLong(writer, hero.runes.get(slot).iD);
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // Set type ordinal per rune.
               CommonUtils.packInt(writer, hero.runes.get(slot).type.ordinal());
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // The rune's own slot field, written separately from its map key.
               CommonUtils.packInt(writer, hero.runes.get(slot).slot.ordinal());
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // Rarity ordinal per rune.
               CommonUtils.packInt(writer, hero.runes.get(slot).rarity.ordinal());
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // Hero restriction, stored as a UnitType ordinal.
               CommonUtils.packInt(writer, hero.runes.get(slot).heroRestriction.ordinal());
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // One level per rune in recorded slot order.
               CommonUtils.packInt(writer, hero.runes.get(slot).level);
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // Stars per rune, the last plain column before the bonus maps.
               CommonUtils.packInt(writer, hero.runes.get(slot).stars);
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // Bonus map sizes per rune, read back as one group bounded by bonusTotal.
               CommonUtils.packInt(writer, hero.runes.get(slot).bonuses.size());
            }
         }
      }

      // IdentityHashMap keys on the bonus map object itself, not on its contents. Each rune
      // therefore keeps its own key list even when two runes hold equal bonus maps, whose HashMap
      // iteration order is not fixed by content alone.
      Map<Map<String, RuneBonusData>, List<String>> bonusKeys = new IdentityHashMap<>();
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               RuneData rune = hero.runes.get(slot);
               bonusKeys.put(rune.bonuses, new ArrayList<>());
               for(String key : rune.bonuses.keySet()) {
                  // String keys are written before the bonus scope opens, which is where the
                  // reader reads them.
                  CommonUtils.packString(writer, key);
                  bonusKeys.get(rune.bonuses).add(key);
               }
            }
         }
      }

      // Opens the bonus scope that the reader enters before it creates the RuneBonusData
      // placeholders.
      writer.beginNested();
      for(Lineup lineup : this.defendingLineups) {
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               RuneData rune = hero.runes.get(slot);
               for(String key : bonusKeys.get(rune.bonuses)) {
                  // statType strings in recorded key order for each rune.
                  CommonUtils.packString(writer, rune.bonuses.get(key).statType);
               }
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               RuneData rune = hero.runes.get(slot);
               for(String key : bonusKeys.get(rune.bonuses)) {
                  // Bonus type as an ordinal, one per bonus.
                  CommonUtils.packInt(writer, rune.bonuses.get(key).bonusType.ordinal());
               }
            }
         }
      }

      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               RuneData rune = hero.runes.get(slot);
               for(String key : bonusKeys.get(rune.bonuses)) {
                  // Last column inside the bonus scope.
                  CommonUtils.packInt(writer, rune.bonuses.get(key).subLevel);
               }
            }
         }
      }

      // Closes the bonus scope; fusionPoints is then written inside the rune scope.
      writer.endNested();
      writer.write(16);
      for(Lineup lineup : this.defendingLineups) {
         for(HeroData hero : lineup.lineup) {
            for(RuneEquipSlot slot : runeSlots.get(hero.runes)) {
               // One int per rune in recorded slot order, matching the reader's last rune column.
               CommonUtils.packInt(writer, hero.runes.get(slot).fusionPoints);
            }
         }
      }

      // These three closes end the rune, hero and lineup scopes, in that order.
      writer.endNested();
      writer.endNested();
      writer.endNested();
   }

   /**
    * Writes the marker form that innerReadV1 expects: a packed 42 before each top-level field,
    * then the lineup count and each lineup's own V1 data.
    */
   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      CommonUtils.packInt(writer, 42);
      // defenderID directly follows the first marker; the reader reads it without an availability
      // check.
      CommonUtils.packLong(writer, this.defenderID);
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.lineupNum);
      CommonUtils.packInt(writer, 42);
      // The count is written with packInt, matching unpackInt in innerReadV1.
      CommonUtils.packInt(writer, this.defendingLineups.size());
      for(Lineup lineup : this.defendingLineups) {
         // Lineups are written in list order, the order in which innerReadV1 appends them.
         lineup.writeDataV1(writer);
      }

   }

   @Override
   public String toString() {
      // The lineup list is appended with List's own formatting, which calls each Lineup's
      // toString.
      StringBuilder bldr = new StringBuilder("StartGuildWarAttackResponse [");
      bldr.append("defenderID=").append(this.defenderID);
      bldr.append(", lineupNum=").append(this.lineupNum);
      bldr.append(", defendingLineups=").append(this.defendingLineups);
      bldr.append("]");
      return bldr.toString();
   }

   /**
    * Gives the same name the constructors pass to the superclass, without needing an instance.
    */
   public static String getFullName_Static() {
      return "StartGuildWarAttackResponse1";
   }

}
