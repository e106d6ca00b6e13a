/*
 * Holds the result of a raid: experience and gold totals, a list of reward drops with their runes
 * and rune bonuses, and a list of loot-memory changes. It converts these to and from two wire
 * layouts. The reading constructor looks at the first byte and picks either the legacy
 * marker-delimited layout (innerReadV1, writeDataV1) or the current one (innerRead, writeData).
 * The current layout is column-wise: each field is preceded by a tag byte 16 and holds one value
 * per element of a whole list, inside nested blocks for loot, runes, bonus values and memory
 * changes. The reader therefore builds empty objects first and fills them one column at a time, so
 * reader and writer must visit fields and elements in exactly the same order. Element counts are
 * bounded by checkCount, and any field the stream does not supply keeps the default set in the
 * constructors.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All four payload fields are public and mutable, and both codecs access them directly. When the
 * stream supplies loot or memoryChanges, the reader replaces those lists with new ones instead of
 * clearing the existing ones.
 */
public class RaidOutcome extends GruntMessage {
   private static final String FULL_NAME = "RaidOutcome1";
   public Integer expEarned;
   public Integer goldEarned;
   public List<RewardDrop> loot;
   public List<UserLootMemoryChange> memoryChanges;

   /**
    * Zero totals and empty lists mean a message built here and written at once still produces
    * valid counts of 0 in both layouts.
    */
   public RaidOutcome() {
      super("RaidOutcome1");
      this.expEarned = Integer.valueOf(0);
      this.goldEarned = Integer.valueOf(0);
      this.loot = new ArrayList(0);
      this.memoryChanges = new ArrayList(0);
   }

   /**
    * Parses a message from its body. The defaults are set before any reading, so whatever the
    * stream leaves out keeps them.
    */
   public RaidOutcome(PacketReader in) throws IOException {
      super("RaidOutcome1", in);
      this.expEarned = Integer.valueOf(0);
      this.goldEarned = Integer.valueOf(0);
      this.loot = new ArrayList(0);
      this.memoryChanges = new ArrayList(0);
      // An empty body is taken as V1 with every field at its default, and nothing is read.
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // a header of 42 0 0 0 marks the legacy V1 format, 43 the current one
         int marker = in.read();
         if(marker == 42) {
            marker = in.read();
            if(marker == 0) {
               marker = in.read();
               if(marker == 0) {
                  marker = in.read();
                  if(marker == 0) {
                     this.setVersion(ProtocolVersion.V1);
                     // The four header bytes were already consumed above, so passing headerRead as
                     // true makes innerReadV1 skip its own first marker check and go straight to
                     // expEarned.
                     this.innerReadV1(in, true);
                  }
               }
            }
         } else {
            // Any first byte other than 42 or 43 ends parsing with an unchecked RuntimeException,
            // not an IOException, so callers catching only IOException will not see it.
            if(marker != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }

            // The 43 byte has already been consumed, so innerRead starts at the first tagged
            // field.
            this.innerRead(in);
         }

      }
   }

   /**
    * Reads the tagged fields in wire order. It returns true unless some section hit a STOP, and a
    * STOP leaves every later field at its default. Running out of input is not treated as a
    * failure: the remaining fields are skipped and the result stays true.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      boolean complete = false;
      if(in.available() != 0) {
         // Only READ and STOP are acted on. Any other answer from shouldReadNext falls through the
         // switch, leaving expEarned at zero and moving on to goldEarned.
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.expEarned = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return complete;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.goldEarned = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return complete;
         }
      }

      // The && short-circuits. If the loot section stopped early, memory changes are never read
      // and stay an empty list.
      if(this.innerReadFieldLoot(in) && this.innerReadFieldMemoryChanges(in)) {
         complete = true;
      }

      return complete;
   }

   /**
    * Reads the nested loot block: a drop count, then one column per drop field. The rune column is
    * itself a nested block holding per-drop rune counts, rune columns and a further nested block
    * of bonus values. It returns false as soon as a STOP is met at any depth. It returns true when
    * the block finished or was absent because the input ended.
    */
   protected boolean innerReadFieldLoot(PacketReader in) throws IOException {
      boolean complete = false;
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // The size is checked before any list is allocated. For example, a corrupt count of
            // 1000 with 40 bytes remaining throws IOException instead of creating 1000 drops.
            int lootCount = checkCount(CommonUtils.unpackSize(in), in);
            this.loot = new ArrayList(lootCount);

            int value;
            // Empty drops are created first so that each following column can be applied by
            // walking the list in the same order the writer used.
            for(value = 0; value < lootCount; ++value) {
               RewardDrop drop = new RewardDrop();
               this.loot.add(drop);
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator dropIterator = this.loot.iterator();

                  while(dropIterator.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIterator.next();
                     value = CommonUtils.unpackInt(in);
                     // The int is an enum ordinal. An ordinal inside the cached values array
                     // selects that constant, and anything else, such as -1 or a value equal to
                     // the array length, becomes DEFAULT instead of throwing. The other enum
                     // columns below use the same rule.
                     drop.itemType = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator dropIterator = this.loot.iterator();

                  while(dropIterator.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIterator.next();
                     value = CommonUtils.unpackInt(in);
                     // The resource type follows the item type column, one ordinal per drop,
                     // decoded with the same range-checked lookup.
                     drop.resourceType = value >= 0 && value < ResourceType.valuesCached().length?ResourceType.valuesCached()[value]:ResourceType.DEFAULT;
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator dropIterator = this.loot.iterator();

                  while(dropIterator.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIterator.next();
                     // Quantities are plain ints with no range check, so negative values pass
                     // through unchanged.
                     drop.quantity = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator dropIterator = this.loot.iterator();

                  while(dropIterator.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIterator.next();
                     // One boolean per drop, in list order.
                     drop.wasHeroDrop = CommonUtils.unpackBoolean(in);
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // The rune column opens its own nested block, which the writer also opens right
                  // after the tag. The block first holds one rune count per drop.
                  in.beginNested();
                  Iterator dropIterator = this.loot.iterator();

                  int count;
                  int index;
                  int runeTotal = 0;
                  while(dropIterator.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIterator.next();
                     count = checkCount(CommonUtils.unpackSize(in), in);
                     // The running total is also checked, so the sum across drops cannot exceed
                     // the remaining input. For example, with 10 bytes left, counts of 6 and then
                     // 5 give a total of 11 and throw.
                     runeTotal = checkCount(runeTotal + count, in);
                     // Every drop gets a new rune list here, so a drop whose count is 0 ends with
                     // an empty list rather than null. The later rune passes rely on that.
                     drop.rune = new ArrayList(count);

                     for(index = 0; index < count; ++index) {
                        RuneData runeData = new RuneData();
                        drop.rune.add(runeData);
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // Every rune column is flattened in the same order: all runes of the first
                        // drop, then all runes of the second, and so on, matching the order in
                        // writeData.
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              // Rune IDs are the only long-valued column in this block.
                              runeData.iD = CommonUtils.unpackLong(in);
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              value = CommonUtils.unpackInt(in);
                              // Rune set type uses the same ordinal lookup with a DEFAULT fallback
                              // as the other enum columns.
                              runeData.type = value >= 0 && value < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[value]:RuneSetType.DEFAULT;
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              value = CommonUtils.unpackInt(in);
                              // An equip slot ordinal outside the cached values array falls back
                              // to RuneEquipSlot.DEFAULT.
                              runeData.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              value = CommonUtils.unpackInt(in);
                              runeData.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              value = CommonUtils.unpackInt(in);
                              // The hero restriction is stored as a unit-type ordinal and decoded
                              // the same way.
                              runeData.heroRestriction = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              // Level and the stars column below are raw ints, copied without
                              // validation.
                              runeData.level = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              runeData.stars = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // bonuses arrive as per-rune sizes, then keys, then the nested value fields
                        ArrayList bonusCounts = new ArrayList();
                        // bonusTotal bounds the number of bonus entries across all runes of all
                        // drops, in the same way runeTotal bounds the runes.
                        int bonusTotal = 0;
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           Iterator runeIterator = ((RewardDrop)dropIterator.next()).rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              // Each rune gets an empty map during the size pass. If a STOP ends
                              // parsing before the merge at the end of this case, the bonuses stay
                              // empty rather than null.
                              runeData.bonuses = new HashMap(0);
                              count = checkCount(CommonUtils.unpackSize(in), in);
                              bonusTotal = checkCount(bonusTotal + count, in);
                              // bonusCounts is indexed by a rune's flattened position across all
                              // drops. Each later pass must advance its index exactly once per
                              // rune, in the same drop-then-rune order.
                              bonusCounts.add(Integer.valueOf(count));
                           }
                        }

                        ArrayList bonusKeys = new ArrayList();
                        // index restarts at 0 because this pass walks the same flattened rune
                        // order as the size pass.
                        index = 0;
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           Iterator runeIterator = ((RewardDrop)dropIterator.next()).rune.iterator();

                           while(runeIterator.hasNext()) {
                              runeIterator.next();
                              bonusKeys.add(new ArrayList());
                              count = ((Integer)bonusCounts.get(index)).intValue();

                              for(int keyIndex = 0; keyIndex < count; ++keyIndex) {
                                 // Each rune's keys arrive as a run of count strings, with no tag
                                 // between runes.
                                 String key = CommonUtils.unpackString(in);
                                 ((List)bonusKeys.get(index)).add(key);
                              }

                              ++index;
                           }
                        }

                        ArrayList bonusData = new ArrayList();
                        // The bonus values sit in a further nested block that starts after all
                        // keys. This matches the writer's beginNested after the key strings.
                        in.beginNested();
                        index = 0;
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           Iterator runeIterator = ((RewardDrop)dropIterator.next()).rune.iterator();

                           while(runeIterator.hasNext()) {
                              runeIterator.next();
                              bonusData.add(new ArrayList());
                              count = ((Integer)bonusCounts.get(index)).intValue();

                              for(int bonusIndex = 0; bonusIndex < count; ++bonusIndex) {
                                 // Placeholder values are created here so the three value columns
                                 // can fill them in key order.
                                 RuneBonusData bonus = new RuneBonusData();
                                 ((List)bonusData.get(index)).add(bonus);
                              }

                              ++index;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              index = 0;
                              dropIterator = this.loot.iterator();

                              while(dropIterator.hasNext()) {
                                 Iterator runeIterator = ((RewardDrop)dropIterator.next()).rune.iterator();

                                 while(runeIterator.hasNext()) {
                                    runeIterator.next();
                                    Iterator bonusIterator = ((List)bonusData.get(index)).iterator();

                                    while(bonusIterator.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonusIterator.next();
                                       // The stat type is read as a string, not an ordinal, so it
                                       // has no DEFAULT fallback.
                                       bonus.statType = CommonUtils.unpackString(in);
                                    }

                                    ++index;
                                 }
                              }
                              break;
                           case STOP:
                              return complete;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              index = 0;
                              dropIterator = this.loot.iterator();

                              while(dropIterator.hasNext()) {
                                 Iterator runeIterator = ((RewardDrop)dropIterator.next()).rune.iterator();

                                 while(runeIterator.hasNext()) {
                                    runeIterator.next();
                                    Iterator bonusIterator = ((List)bonusData.get(index)).iterator();

                                    while(bonusIterator.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonusIterator.next();
                                       value = CommonUtils.unpackInt(in);
                                       // Bonus type ordinals are range-checked against
                                       // RuneBonusType in the same way as the other enums.
                                       bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[value]:RuneBonusType.DEFAULT;
                                    }

                                    ++index;
                                 }
                              }
                              break;
                           case STOP:
                              return complete;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              index = 0;
                              dropIterator = this.loot.iterator();

                              while(dropIterator.hasNext()) {
                                 Iterator runeIterator = ((RewardDrop)dropIterator.next()).rune.iterator();

                                 while(runeIterator.hasNext()) {
                                    runeIterator.next();
                                    Iterator bonusIterator = ((List)bonusData.get(index)).iterator();

                                    while(bonusIterator.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonusIterator.next();
                                       // subLevel is a raw int per bonus.
                                       bonus.subLevel = CommonUtils.unpackInt(in);
                                    }

                                    ++index;
                                 }
                              }
                              break;
                           case STOP:
                              return complete;
                           }
                        }

                        // Closes the bonus-value block before the keys and values are joined, so
                        // the following reads, if any, resume at the rune-block level.
                        in.endNested();
                        index = 0;
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           Iterator runeIterator = ((RewardDrop)dropIterator.next()).rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              List keys = (List)bonusKeys.get(index);
                              List bonuses = (List)bonusData.get(index);
                              count = ((Integer)bonusCounts.get(index)).intValue();

                              // Keys and values are paired by position. For example, keys [a, b]
                              // with values [x, y] give {a=x, b=y}. With HashMap.put, a repeated
                              // key replaces the earlier entry, so the map can end up smaller than
                              // the count.
                              for(int bonusIndex = 0; bonusIndex < count; ++bonusIndex) {
                                 ((Map)runeData.bonuses).put(keys.get(bonusIndex), bonuses.get(bonusIndex));
                              }

                              ++index;
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        dropIterator = this.loot.iterator();

                        while(dropIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)dropIterator.next();
                           Iterator runeIterator = drop.rune.iterator();

                           while(runeIterator.hasNext()) {
                              RuneData runeData = (RuneData)runeIterator.next();
                              // Fusion points are the last column inside the rune block.
                              runeData.fusionPoints = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return complete;
                     }
                  }

                  // Closes the rune block. The tier column that follows belongs to the outer loot
                  // block.
                  in.endNested();
                  break;
               case STOP:
                  return complete;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator dropIterator = this.loot.iterator();

                  while(dropIterator.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIterator.next();
                     // One tier int per drop, read after all the rune data.
                     drop.tier = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            // Closes the loot block opened at the start of this method.
            in.endNested();
            break;
         case STOP:
            return complete;
         }
      }

      // Reached only when no STOP occurred, whether the loot block was read or skipped because the
      // input ended.
      return true;
   }

   /**
    * Reads the nested memory-change block: a count, then three columns holding the item type
    * ordinal and the starting and ending memory as floats. It returns false on a STOP and true
    * otherwise, with the same end-of-input rule as the loot reader.
    */
   protected boolean innerReadFieldMemoryChanges(PacketReader in) throws IOException {
      boolean complete = false;
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // The count is bounded by checkCount before the list is allocated, as for loot.
            int changeCount = checkCount(CommonUtils.unpackSize(in), in);
            this.memoryChanges = new ArrayList(changeCount);

            int value;
            for(value = 0; value < changeCount; ++value) {
               UserLootMemoryChange change = new UserLootMemoryChange();
               this.memoryChanges.add(change);
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator changeIterator = this.memoryChanges.iterator();

                  while(changeIterator.hasNext()) {
                     UserLootMemoryChange change = (UserLootMemoryChange)changeIterator.next();
                     value = CommonUtils.unpackInt(in);
                     change.itemType = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator changeIterator = this.memoryChanges.iterator();

                  while(changeIterator.hasNext()) {
                     UserLootMemoryChange change = (UserLootMemoryChange)changeIterator.next();
                     // Starting memory values are floats, one per change, in list order; the
                     // ending values follow as a separate column.
                     change.startingMemory = CommonUtils.unpackFloat(in);
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator changeIterator = this.memoryChanges.iterator();

                  while(changeIterator.hasNext()) {
                     UserLootMemoryChange change = (UserLootMemoryChange)changeIterator.next();
                     change.endingMemory = CommonUtils.unpackFloat(in);
                  }
                  break;
               case STOP:
                  return complete;
               }
            }

            // Closes the memory-change block, matching the writer's final endNested.
            in.endNested();
            break;
         case STOP:
            return complete;
         }
      }

      return true;
   }

   /**
    * Parses the legacy layout. Each section is introduced by an int 42 marker and followed by raw
    * values, and each drop and change is read as a whole record rather than in columns. Reading
    * stops without error at the first missing or different marker, so later sections keep their
    * defaults. When headerRead is true, the check for the first marker is skipped.
    */
   public void innerReadV1(PacketReader in, boolean headerRead) throws IOException {
      if(headerRead || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.expEarned = CommonUtils.unpackInt(in);
         // Gold is read only if another 42 marker follows the experience value.
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.goldEarned = CommonUtils.unpackInt(in);
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               // The V1 count is a plain unpacked int, still bounded by checkCount before
               // allocation.
               int lootCount = checkCount(CommonUtils.unpackInt(in), in);
               this.loot = new ArrayList(lootCount);

               int n;
               for(n = 0; n < lootCount; ++n) {
                  RewardDrop drop = new RewardDrop();
                  // Each drop reads its complete V1 record before the next one begins, which is
                  // unlike the column order of the current layout.
                  drop.innerReadV1(in, false);
                  this.loot.add(drop);
               }

               if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                  // n is reused as the memory-change count once the loot loop has finished with
                  // it.
                  n = checkCount(CommonUtils.unpackInt(in), in);
                  this.memoryChanges = new ArrayList(n);

                  for(int i = 0; i < n; ++i) {
                     UserLootMemoryChange change = new UserLootMemoryChange();
                     change.innerReadV1(in, false);
                     this.memoryChanges.add(change);
                  }
               }
            }
         }
      }

   }

   /**
    * Writes the current layout with tag 16 before every field, opening and closing nested blocks
    * exactly where the reader expects them. Every list, rune list, bonus map and enum field must
    * be non-null, because sizes and ordinals are taken without checks. Enums are written as
    * ordinals, so reordering an enum's constants changes what existing data decodes to.
    */
   @Override
   public void writeData(PacketWriter out) throws IOException {
      // The literal 16 is the tag that innerRead passes to shouldReadNext for each field.
      out.write(16);
      CommonUtils.packInt(out, this.expEarned);
      out.write(16);
      CommonUtils.packInt(out, this.goldEarned);
      out.write(16);
      out.beginNested();
      // The loot count is written after beginNested, because the reader calls beginNested before
      // unpacking it.
      CommonUtils.packInt(out, this.loot.size());
      out.write(16);
      Iterator iterator = this.loot.iterator();

      RewardDrop drop;
      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         CommonUtils.packInt(out, drop.itemType.ordinal());
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         CommonUtils.packInt(out, drop.resourceType.ordinal());
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         CommonUtils.packInt(out, drop.quantity);
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         CommonUtils.packBoolean(out, drop.wasHeroDrop);
      }

      out.write(16);
      // Opens the rune block. Its first column is one rune count per drop, written in the drop
      // order the reader uses to size each rune list.
      out.beginNested();
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         CommonUtils.packInt(out, drop.rune.size());
      }

      out.write(16);
      iterator = this.loot.iterator();

      Iterator runeIterator;
      RuneData runeData;
      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packLong(out, runeData.iD);
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packInt(out, runeData.type.ordinal());
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packInt(out, runeData.slot.ordinal());
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packInt(out, runeData.rarity.ordinal());
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packInt(out, runeData.heroRestriction.ordinal());
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packInt(out, runeData.level);
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packInt(out, runeData.stars);
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            // One bonus-map size per rune, in flattened order. The reader uses these to know how
            // many keys and values belong to each rune.
            CommonUtils.packInt(out, runeData.bonuses.size());
         }
      }

      // remembers the key order written for each bonus map so the values follow it
      HashMap bonusKeys = new HashMap();
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            // Keys are written in the map's own iteration order. The list recorded here lets the
            // three value passes replay that same order, because the reader pairs the i-th key
            // with the i-th value.
            bonusKeys.put(runeData.bonuses, new ArrayList());
            Iterator keyIterator = runeData.bonuses.keySet().iterator();

            while(keyIterator.hasNext()) {
               String key = (String)keyIterator.next();
               CommonUtils.packString(out, key);
               ((List)bonusKeys.get(runeData.bonuses)).add(key);
            }
         }
      }

      // Opens the bonus-value block after all key strings, matching the reader's beginNested
      // before the statType column.
      out.beginNested();
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            Iterator keyIterator = ((List)bonusKeys.get(runeData.bonuses)).iterator();

            while(keyIterator.hasNext()) {
               String key = (String)keyIterator.next();
               // Each value is fetched by key from the recorded list, which keeps the values
               // aligned with the keys already written.
               CommonUtils.packString(out, runeData.bonuses.get(key).statType);
            }
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            Iterator keyIterator = ((List)bonusKeys.get(runeData.bonuses)).iterator();

            while(keyIterator.hasNext()) {
               String key = (String)keyIterator.next();
               CommonUtils.packInt(out, runeData.bonuses.get(key).bonusType.ordinal());
            }
         }
      }

      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            Iterator keyIterator = ((List)bonusKeys.get(runeData.bonuses)).iterator();

            while(keyIterator.hasNext()) {
               String key = (String)keyIterator.next();
               CommonUtils.packInt(out, runeData.bonuses.get(key).subLevel);
            }
         }
      }

      // Closes the bonus-value block. Fusion points then follow inside the still-open rune block.
      out.endNested();
      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            runeData = (RuneData)runeIterator.next();
            CommonUtils.packInt(out, runeData.fusionPoints);
         }
      }

      // Closes the rune block so that tier is written at the loot-block level, as the reader
      // expects.
      out.endNested();
      out.write(16);
      iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         drop = (RewardDrop)iterator.next();
         CommonUtils.packInt(out, drop.tier);
      }

      // Closes the loot block. Memory changes start a separate block of their own.
      out.endNested();
      out.write(16);
      // The memory-change block mirrors innerReadFieldMemoryChanges: a count, then item types,
      // starting memory and ending memory as columns.
      out.beginNested();
      CommonUtils.packInt(out, this.memoryChanges.size());
      out.write(16);
      iterator = this.memoryChanges.iterator();

      while(iterator.hasNext()) {
         UserLootMemoryChange change = (UserLootMemoryChange)iterator.next();
         CommonUtils.packInt(out, change.itemType.ordinal());
      }

      out.write(16);
      iterator = this.memoryChanges.iterator();

      while(iterator.hasNext()) {
         UserLootMemoryChange change = (UserLootMemoryChange)iterator.next();
         CommonUtils.packFloat(out, change.startingMemory);
      }

      out.write(16);
      iterator = this.memoryChanges.iterator();

      while(iterator.hasNext()) {
         UserLootMemoryChange change = (UserLootMemoryChange)iterator.next();
         CommonUtils.packFloat(out, change.endingMemory);
      }

      // Closes the memory-change block, which ends the message body.
      out.endNested();
   }

   /**
    * Writes the legacy layout read by innerReadV1: a marker before experience, gold, the loot list
    * and the memory-change list, with each element writing its own V1 record.
    */
   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      // The char '*' widens to the int 42, which is the marker value innerReadV1 compares against.
      CommonUtils.packInt(out, '*');
      CommonUtils.packInt(out, this.expEarned);
      CommonUtils.packInt(out, '*');
      CommonUtils.packInt(out, this.goldEarned);
      CommonUtils.packInt(out, '*');
      // No marker is written between the loot count and the first drop record; each drop's
      // writeDataV1 output follows the count directly.
      CommonUtils.packInt(out, this.loot.size());
      Iterator iterator = this.loot.iterator();

      while(iterator.hasNext()) {
         RewardDrop drop = (RewardDrop)iterator.next();
         drop.writeDataV1(out);
      }

      // The marker before the memory-change count lets a V1 reader stop cleanly after the loot if
      // this section is absent.
      CommonUtils.packInt(out, '*');
      CommonUtils.packInt(out, this.memoryChanges.size());
      iterator = this.memoryChanges.iterator();

      while(iterator.hasNext()) {
         UserLootMemoryChange change = (UserLootMemoryChange)iterator.next();
         change.writeDataV1(out);
      }

   }

   @Override
   public String toString() {
      String text = "expEarned=" + this.expEarned;
      text = text + ", goldEarned=" + this.goldEarned;
      text = text + ", loot=" + this.loot;
      text = text + ", memoryChanges=" + this.memoryChanges;
      // 14 is the 13 characters of "RaidOutcome [" plus the closing bracket, so the builder is
      // sized for the whole result. The lists are rendered by their own toString.
      StringBuilder builder = (new StringBuilder(text.length() + 14)).append("RaidOutcome [");
      return builder.append(text).append("]").toString();
   }

   /**
    * Rejects negative counts and counts above in.available(). For example, with 12 bytes remaining
    * a count of 12 passes and 13 throws IOException. The reader applies it both to single sizes
    * and to running totals.
    */
   private static int checkCount(int count, PacketReader in) throws IOException {
      if(count < 0 || count > in.available()) {
         throw new IOException("Invalid element count " + count);
      }
      return count;
   }

   /**
    * Returns the same message name the constructors pass to the superclass, so it can be read
    * without an instance.
    */
   public static String getFullName_Static() {
      return "RaidOutcome1";
   }
}
