/*
 * Encodes and decodes a sign-in reward message made of three monthly reward records (last, this
 * and next month) and a map from long keys to UnitType values. Decoding starts in the reader
 * constructor, which picks a layout from the first byte. The older layout goes to innerReadV1,
 * which checks an int marker before each section and hands each month to the record's own
 * innerReadV1. The current layout goes through innerRead, which calls one decoder per top-level
 * field in a fixed order; lists there are stored column by column inside scopes opened by
 * beginNested and closed by endNested. writeData and writeDataV1 emit the sections in the order
 * the two readers consume them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The public fields are what both readers fill and what both writers emit, so a new field must be
 * added to every reader, writer and toString together.
 */
public class SigninRewards extends GruntMessage {
   /**
    * Each month starts as a fresh empty record so a newly built message can be written without
    * nulls; a reader that reaches a month replaces it with a new instance rather than filling this
    * one.
    */
   public SigninReward lastMonth = new SigninReward();
   public SigninReward thisMonth = new SigninReward();
   public SigninReward nextMonth = new SigninReward();
   /**
    * Rebuilt from scratch by both readers when their map section is read, so entries put here
    * before reading are dropped at that point.
    */
   public Map<Long, UnitType> siginHeroes = new HashMap<>(0);
   /**
    * Holds the same literal that both constructors pass to the superclass and that
    * getFullName_Static returns; renaming the message means changing all of them together.
    */
   private static final String FULL_NAME = "SigninRewards1";

   /**
    * Builds an outgoing message with empty months and an empty map; the caller fills the public
    * fields before writing.
    */
   public SigninRewards() {
      super("SigninRewards1");
   }

   /**
    * Decodes a message from reader. An empty reader yields a V1 message with every field at its
    * default. Otherwise the first byte picks the layout: 42 must be followed by three zero bytes
    * and then the V1 body, 43 leads to the current layout, and any other byte throws. Example:
    * bytes 42, 0, 0, 1 fail the zero check, so this constructor sets no version, reads nothing
    * further and leaves the defaults.
    */
   public SigninRewards(PacketReader reader) throws IOException {
      super("SigninRewards1", reader);
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 marks the V1 layout, 43 the current one
         int version = reader.read();
         if(version == 42) {
            // The && chain short-circuits, so the first nonzero byte ends the check without
            // reading the bytes after it.
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // The four bytes just read count as the first section marker, so markerConsumed is
               // passed as true and innerReadV1 begins directly with lastMonth.
               this.innerReadV1(reader, true);
            }
         } else {
            if(version != 43) {
               // RuntimeException is unchecked, so callers that catch only IOException do not
               // catch this.
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // The boolean result is not used here; a STOP part way through leaves the later fields
            // at their defaults.
            this.innerRead(reader);
         }

      }
   }

   // shouldReadNext yields 1 to read the next field, 3 to stop reading, anything else skips the field
   protected boolean innerRead(PacketReader reader) throws IOException {
      // The && chain runs the four field decoders in stream order and stops at the first that
      // returns false, so a STOP inside lastMonth leaves thisMonth, nextMonth and siginHeroes
      // untouched. Reordering these calls would make each decoder read bytes meant for another
      // field.
      return this.innerReadFieldLastMonth(reader) && this.innerReadFieldThisMonth(reader) && this.innerReadFieldNextMonth(reader) && this.innerReadFieldSiginHeroes(reader);
   }

   /**
    * Reads lastMonth as one nested block holding, in order, startTime, endTime, the rewards list
    * and signinHero. Each field has two guards: nothing is read once the reader is exhausted, and
    * shouldReadNext decides whether to read the field, stop with false, or, for any other result,
    * which no case matches, read nothing for it. Returns true unless a STOP was met.
    */
   protected boolean innerReadFieldLastMonth(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         // The available() guard means an exhausted reader ends this field quietly with true
         // instead of failing on a read.
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            // The month opens its own nested scope; the endNested after signinHero closes it.
            reader.beginNested();
            // The old record is replaced only when the block is actually read, so fields missing
            // from the stream take the new record's defaults, not values from before.
            this.lastMonth = new SigninReward();
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // startTime and endTime are each guarded on their own, so a stream may carry
                  // startTime and stop or skip before endTime.
                  this.lastMonth.startTime = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.lastMonth.endTime = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // Rewards use a column layout in their own nested scope: one count, then each
                  // property for every drop in list order. Example: with two drops the stream
                  // holds both item ordinals, then both resource ordinals, then both quantities,
                  // and so on through tier.
                  reader.beginNested();
                  // checkCount rejects a count larger than the bytes left before any list is sized
                  // from it. Example: a count of 500 with 40 bytes available throws IOException; a
                  // count of 0 passes and gives an empty list, after which every column loop reads
                  // nothing.
                  int rewardCount = checkCount(CommonUtils.unpackSize(reader), reader);
                  this.lastMonth.rewards = new ArrayList<>(rewardCount);

                  // Placeholders are built first so each column loop below can fill the drops in
                  // place; a column that is skipped leaves that field at whatever RewardDrop sets
                  // itself.
                  for(int i = 0; i < rewardCount; ++i) {
                     RewardDrop drop = new RewardDrop();
                     this.lastMonth.rewards.add(drop);
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.lastMonth.rewards) {
                           ItemType[] itemTypes = ItemType.valuesCached();
                           int ordinal = CommonUtils.unpackInt(reader);
                           ItemType itemType;
                           // Ordinals outside 0 to length-1 map to ItemType.DEFAULT instead of
                           // throwing. Example: with five constants, ordinals 5 and -1 both decode
                           // as DEFAULT, while 4 picks the last constant.
                           if(ordinal >= 0 && ordinal < itemTypes.length) {
                              itemType = ItemType.valuesCached()[ordinal];
                           } else {
                              itemType = ItemType.DEFAULT;
                           }

                           drop.itemType = itemType;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.lastMonth.rewards) {
                           ResourceType[] resourceTypes = ResourceType.valuesCached();
                           int ordinal = CommonUtils.unpackInt(reader);
                           ResourceType resourceType;
                           // Same range rule as the item column: an ordinal with no ResourceType
                           // constant becomes ResourceType.DEFAULT.
                           if(ordinal >= 0 && ordinal < resourceTypes.length) {
                              resourceType = ResourceType.valuesCached()[ordinal];
                           } else {
                              resourceType = ResourceType.DEFAULT;
                           }

                           drop.resourceType = resourceType;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.lastMonth.rewards) {
                           // One int per drop, walked in the same drop order as every other
                           // column, so quantity i belongs to drop i.
                           drop.quantity = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.lastMonth.rewards) {
                           // One boolean per drop, in drop order.
                           drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        // Runes open a further nested scope inside the rewards scope. All per-drop
                        // rune counts come first, then each rune property for every rune of every
                        // drop.
                        reader.beginNested();

                        for(RewardDrop drop : this.lastMonth.rewards) {
                           // Each count is checked against the bytes left when it is read, so a
                           // later drop's count faces a smaller bound than an earlier one.
                           int runeCount = checkCount(CommonUtils.unpackSize(reader), reader);
                           drop.rune = new ArrayList<>(runeCount);

                           for(int i = 0; i < runeCount; ++i) {
                              RuneData rune = new RuneData();
                              drop.rune.add(rune);
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 // The nested loops define a flat rune order, all of drop 0's
                                 // runes, then drop 1's and so on; every later rune column and the
                                 // bonus index below follow this same order.
                                 for(RuneData rune : drop.rune) {
                                    rune.iD = CommonUtils.unpackLong(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    RuneSetType[] setTypes = RuneSetType.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    RuneSetType setType;
                                    // Set ordinals outside the constant range fall back to
                                    // RuneSetType.DEFAULT.
                                    if(ordinal >= 0 && ordinal < setTypes.length) {
                                       setType = RuneSetType.valuesCached()[ordinal];
                                    } else {
                                       setType = RuneSetType.DEFAULT;
                                    }

                                    rune.type = setType;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    RuneEquipSlot[] slots = RuneEquipSlot.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    RuneEquipSlot slot;
                                    // Slot ordinals outside the constant range fall back to
                                    // RuneEquipSlot.DEFAULT.
                                    if(ordinal >= 0 && ordinal < slots.length) {
                                       slot = RuneEquipSlot.valuesCached()[ordinal];
                                    } else {
                                       slot = RuneEquipSlot.DEFAULT;
                                    }

                                    rune.slot = slot;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    Rarity[] rarities = Rarity.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    Rarity rarity;
                                    // Rarity ordinals outside the constant range fall back to
                                    // Rarity.DEFAULT.
                                    if(ordinal >= 0 && ordinal < rarities.length) {
                                       rarity = Rarity.valuesCached()[ordinal];
                                    } else {
                                       rarity = Rarity.DEFAULT;
                                    }

                                    rune.rarity = rarity;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    UnitType[] unitTypes = UnitType.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    UnitType unitType;
                                    // Hero ordinals outside the constant range fall back to
                                    // UnitType.DEFAULT.
                                    if(ordinal >= 0 && ordinal < unitTypes.length) {
                                       unitType = UnitType.valuesCached()[ordinal];
                                    } else {
                                       unitType = UnitType.DEFAULT;
                                    }

                                    rune.heroRestriction = unitType;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.level = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.stars = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ: {
                              // Each rune's bonuses form a map, decoded in three passes over the
                              // flat rune order: all entry counts, then all keys, then a nested
                              // block of value columns. bonusCounts, bonusKeys and bonusValues are
                              // parallel lists indexed by flat rune position.
                              List bonusCounts = new ArrayList();

                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    // Each rune's map is replaced with an empty one before its
                                    // count is read, so after pairing it holds only entries from
                                    // this stream.
                                    rune.bonuses = new HashMap<>(0);
                                    bonusCounts.add(Integer.valueOf(checkCount(CommonUtils.unpackSize(reader), reader)));
                                 }
                              }

                              List bonusKeys = new ArrayList();
                              // index counts runes across all drops, matching the order in which
                              // counts went into bonusCounts. Example: drop 0 with two runes and
                              // drop 1 with one rune give indexes 0, 1 and 2.
                              int index = 0;

                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    bonusKeys.add(new ArrayList());
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    for(int i = 0; i < count; ++i) {
                                       // Keys for every rune are read before any value is read, as
                                       // the stream stores them.
                                       String key = CommonUtils.unpackString(reader);
                                       ((List)bonusKeys.get(index)).add(key);
                                    }

                                    ++index;
                                 }
                              }

                              List bonusValues = new ArrayList();
                              // Values sit in their own nested scope, opened after all keys and
                              // closed by the endNested that follows the subLevel column.
                              reader.beginNested();
                              index = 0;

                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    bonusValues.add(new ArrayList());
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    for(int i = 0; i < count; ++i) {
                                       // Blank bonus objects are built first so the stat, type and
                                       // sub-level columns can fill them by position.
                                       RuneBonusData bonus = new RuneBonusData();
                                       ((List)bonusValues.get(index)).add(bonus);
                                    }

                                    ++index;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    // index restarts at zero for each value column so bonusValues
                                    // lines up with the same rune on every pass.
                                    index = 0;

                                    for(RewardDrop drop : this.lastMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             ((RuneBonusData)bonus).statType = CommonUtils.unpackString(reader);
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    index = 0;

                                    for(RewardDrop drop : this.lastMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             RuneBonusType[] bonusTypes = RuneBonusType.valuesCached();
                                             int ordinal = CommonUtils.unpackInt(reader);
                                             RuneBonusType bonusType;
                                             // Bonus ordinals outside the constant range fall back
                                             // to RuneBonusType.DEFAULT.
                                             if(ordinal >= 0 && ordinal < bonusTypes.length) {
                                                bonusType = RuneBonusType.valuesCached()[ordinal];
                                             } else {
                                                bonusType = RuneBonusType.DEFAULT;
                                             }

                                             ((RuneBonusData)bonus).bonusType = bonusType;
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    index = 0;

                                    for(RewardDrop drop : this.lastMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             ((RuneBonusData)bonus).subLevel = CommonUtils.unpackInt(reader);
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Closes the value scope before pairing; the pairing loop below
                              // reads nothing from the stream.
                              reader.endNested();
                              index = 0;

                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    List keys = (List)bonusKeys.get(index);
                                    List values = (List)bonusValues.get(index);
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    // Pairs key i with value i for each rune. A repeated key
                                    // overwrites the earlier entry, so a map can end up smaller
                                    // than its count. Example: keys a, b, a with values v0, v1, v2
                                    // leave a mapped to v2 and b to v1.
                                    for(int i = 0; i < count; ++i) {
                                       ((Map)rune.bonuses).put(keys.get(i), values.get(i));
                                    }

                                    ++index;
                                 }
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.lastMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    // Last rune column; the endNested that follows closes the rune
                                    // scope opened before the rune counts.
                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        reader.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.lastMonth.rewards) {
                           // tier comes after the rune scope closes but still inside the rewards
                           // scope, one int per drop.
                           drop.tier = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the rewards scope opened before the reward count.
                  reader.endNested();
                  break;
               }
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // signinHero is one ordinal for the whole month, not a column; an out-of-range
                  // value becomes UnitType.DEFAULT.
                  UnitType[] unitTypes = UnitType.valuesCached();
                  int ordinal = CommonUtils.unpackInt(reader);
                  UnitType signinHero;
                  if(ordinal >= 0 && ordinal < unitTypes.length) {
                     signinHero = UnitType.valuesCached()[ordinal];
                  } else {
                     signinHero = UnitType.DEFAULT;
                  }

                  this.lastMonth.signinHero = signinHero;
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Closes the month block; reached only when no STOP occurred inside it.
            reader.endNested();
            break;
         case STOP:
            return false;
         }
      }

      // true covers a block read in full as well as one that was absent or skipped.
      return true;
   }

   /**
    * Same block layout and rules as innerReadFieldLastMonth, filling thisMonth. All three months
    * are written by the same SigninReward.writeData, so a change to one month decoder must be made
    * in all three.
    */
   protected boolean innerReadFieldThisMonth(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            reader.beginNested();
            // As for lastMonth, the old record is dropped only when this block is read.
            this.thisMonth = new SigninReward();
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.thisMonth.startTime = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.thisMonth.endTime = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // Opens the rewards scope; the endNested after the tier column closes it.
                  reader.beginNested();
                  // Checked against the bytes left before the list is sized; zero gives an empty
                  // list and every drop column reads nothing.
                  int rewardCount = checkCount(CommonUtils.unpackSize(reader), reader);
                  this.thisMonth.rewards = new ArrayList<>(rewardCount);

                  // One placeholder drop per counted entry, filled in place by the columns that
                  // follow.
                  for(int i = 0; i < rewardCount; ++i) {
                     RewardDrop drop = new RewardDrop();
                     this.thisMonth.rewards.add(drop);
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.thisMonth.rewards) {
                           ItemType[] itemTypes = ItemType.valuesCached();
                           int ordinal = CommonUtils.unpackInt(reader);
                           ItemType itemType;
                           // An ordinal with no ItemType constant becomes ItemType.DEFAULT.
                           if(ordinal >= 0 && ordinal < itemTypes.length) {
                              itemType = ItemType.valuesCached()[ordinal];
                           } else {
                              itemType = ItemType.DEFAULT;
                           }

                           drop.itemType = itemType;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.thisMonth.rewards) {
                           ResourceType[] resourceTypes = ResourceType.valuesCached();
                           int ordinal = CommonUtils.unpackInt(reader);
                           ResourceType resourceType;
                           if(ordinal >= 0 && ordinal < resourceTypes.length) {
                              resourceType = ResourceType.valuesCached()[ordinal];
                           } else {
                              resourceType = ResourceType.DEFAULT;
                           }

                           drop.resourceType = resourceType;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.thisMonth.rewards) {
                           drop.quantity = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.thisMonth.rewards) {
                           drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        // Opens the rune scope; per-drop rune counts come first, then the rune
                        // columns in flat rune order.
                        reader.beginNested();

                        for(RewardDrop drop : this.thisMonth.rewards) {
                           // Each drop's rune count is checked against the bytes left at that
                           // moment.
                           int runeCount = checkCount(CommonUtils.unpackSize(reader), reader);
                           drop.rune = new ArrayList<>(runeCount);

                           for(int i = 0; i < runeCount; ++i) {
                              RuneData rune = new RuneData();
                              drop.rune.add(rune);
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              // Drops in order, runes within each drop in order; every rune column
                              // below walks this same sequence.
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.iD = CommonUtils.unpackLong(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    RuneSetType[] setTypes = RuneSetType.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    RuneSetType setType;
                                    if(ordinal >= 0 && ordinal < setTypes.length) {
                                       setType = RuneSetType.valuesCached()[ordinal];
                                    } else {
                                       setType = RuneSetType.DEFAULT;
                                    }

                                    rune.type = setType;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    RuneEquipSlot[] slots = RuneEquipSlot.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    RuneEquipSlot slot;
                                    if(ordinal >= 0 && ordinal < slots.length) {
                                       slot = RuneEquipSlot.valuesCached()[ordinal];
                                    } else {
                                       slot = RuneEquipSlot.DEFAULT;
                                    }

                                    rune.slot = slot;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    Rarity[] rarities = Rarity.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    Rarity rarity;
                                    if(ordinal >= 0 && ordinal < rarities.length) {
                                       rarity = Rarity.valuesCached()[ordinal];
                                    } else {
                                       rarity = Rarity.DEFAULT;
                                    }

                                    rune.rarity = rarity;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    UnitType[] unitTypes = UnitType.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    UnitType unitType;
                                    if(ordinal >= 0 && ordinal < unitTypes.length) {
                                       unitType = UnitType.valuesCached()[ordinal];
                                    } else {
                                       unitType = UnitType.DEFAULT;
                                    }

                                    rune.heroRestriction = unitType;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.level = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.stars = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ: {
                              // Bonus counts, one per rune in flat order, are read before any key
                              // or value.
                              List bonusCounts = new ArrayList();

                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.bonuses = new HashMap<>(0);
                                    bonusCounts.add(Integer.valueOf(checkCount(CommonUtils.unpackSize(reader), reader)));
                                 }
                              }

                              List bonusKeys = new ArrayList();
                              int index = 0;

                              // index maps each rune to its slot in the parallel lists, counting
                              // across drops.
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    bonusKeys.add(new ArrayList());
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    for(int i = 0; i < count; ++i) {
                                       String key = CommonUtils.unpackString(reader);
                                       ((List)bonusKeys.get(index)).add(key);
                                    }

                                    ++index;
                                 }
                              }

                              List bonusValues = new ArrayList();
                              // The value columns sit in their own scope, opened only after all
                              // keys have been read.
                              reader.beginNested();
                              index = 0;

                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    bonusValues.add(new ArrayList());
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    for(int i = 0; i < count; ++i) {
                                       RuneBonusData bonus = new RuneBonusData();
                                       ((List)bonusValues.get(index)).add(bonus);
                                    }

                                    ++index;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    // Restarting index per column keeps each pass aligned with the
                                    // same rune.
                                    index = 0;

                                    for(RewardDrop drop : this.thisMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             ((RuneBonusData)bonus).statType = CommonUtils.unpackString(reader);
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    index = 0;

                                    for(RewardDrop drop : this.thisMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             RuneBonusType[] bonusTypes = RuneBonusType.valuesCached();
                                             int ordinal = CommonUtils.unpackInt(reader);
                                             RuneBonusType bonusType;
                                             if(ordinal >= 0 && ordinal < bonusTypes.length) {
                                                bonusType = RuneBonusType.valuesCached()[ordinal];
                                             } else {
                                                bonusType = RuneBonusType.DEFAULT;
                                             }

                                             ((RuneBonusData)bonus).bonusType = bonusType;
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    index = 0;

                                    for(RewardDrop drop : this.thisMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             ((RuneBonusData)bonus).subLevel = CommonUtils.unpackInt(reader);
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Closes the value scope; the pairing that follows works only on the
                              // lists already built.
                              reader.endNested();
                              index = 0;

                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    List keys = (List)bonusKeys.get(index);
                                    List values = (List)bonusValues.get(index);
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    // Key i is paired with value i; a repeated key keeps the last
                                    // value paired with it.
                                    for(int i = 0; i < count; ++i) {
                                       ((Map)rune.bonuses).put(keys.get(i), values.get(i));
                                    }

                                    ++index;
                                 }
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.thisMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        reader.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // tier is read after the rune scope closes, one int per drop, still inside the
                  // rewards scope.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.thisMonth.rewards) {
                           drop.tier = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the rewards scope opened before the reward count.
                  reader.endNested();
                  break;
               }
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // A single ordinal for the month; an out-of-range value becomes
                  // UnitType.DEFAULT.
                  UnitType[] unitTypes = UnitType.valuesCached();
                  int ordinal = CommonUtils.unpackInt(reader);
                  UnitType signinHero;
                  if(ordinal >= 0 && ordinal < unitTypes.length) {
                     signinHero = UnitType.valuesCached()[ordinal];
                  } else {
                     signinHero = UnitType.DEFAULT;
                  }

                  this.thisMonth.signinHero = signinHero;
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Closes the thisMonth block; a STOP earlier in the block returns before this point.
            reader.endNested();
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * Same block layout and rules as the two month decoders above, filling nextMonth; it runs only
    * if both of them returned true.
    */
   protected boolean innerReadFieldNextMonth(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            reader.beginNested();
            // A fresh record replaces nextMonth only when this block is read.
            this.nextMonth = new SigninReward();
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.nextMonth.startTime = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.nextMonth.endTime = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // Opens the rewards scope for the column layout of the drops.
                  reader.beginNested();
                  // A count above the bytes left throws IOException before any drop is built.
                  int rewardCount = checkCount(CommonUtils.unpackSize(reader), reader);
                  this.nextMonth.rewards = new ArrayList<>(rewardCount);

                  for(int i = 0; i < rewardCount; ++i) {
                     RewardDrop drop = new RewardDrop();
                     this.nextMonth.rewards.add(drop);
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.nextMonth.rewards) {
                           ItemType[] itemTypes = ItemType.valuesCached();
                           int ordinal = CommonUtils.unpackInt(reader);
                           ItemType itemType;
                           if(ordinal >= 0 && ordinal < itemTypes.length) {
                              itemType = ItemType.valuesCached()[ordinal];
                           } else {
                              itemType = ItemType.DEFAULT;
                           }

                           drop.itemType = itemType;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.nextMonth.rewards) {
                           ResourceType[] resourceTypes = ResourceType.valuesCached();
                           int ordinal = CommonUtils.unpackInt(reader);
                           ResourceType resourceType;
                           if(ordinal >= 0 && ordinal < resourceTypes.length) {
                              resourceType = ResourceType.valuesCached()[ordinal];
                           } else {
                              resourceType = ResourceType.DEFAULT;
                           }

                           drop.resourceType = resourceType;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.nextMonth.rewards) {
                           drop.quantity = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.nextMonth.rewards) {
                           drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        // Opens the rune scope; rune counts for all drops come before any rune
                        // property.
                        reader.beginNested();

                        for(RewardDrop drop : this.nextMonth.rewards) {
                           int runeCount = checkCount(CommonUtils.unpackSize(reader), reader);
                           drop.rune = new ArrayList<>(runeCount);

                           for(int i = 0; i < runeCount; ++i) {
                              RuneData rune = new RuneData();
                              drop.rune.add(rune);
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              // Runes are visited drop by drop, the same order the counts were
                              // read in.
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.iD = CommonUtils.unpackLong(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    RuneSetType[] setTypes = RuneSetType.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    RuneSetType setType;
                                    if(ordinal >= 0 && ordinal < setTypes.length) {
                                       setType = RuneSetType.valuesCached()[ordinal];
                                    } else {
                                       setType = RuneSetType.DEFAULT;
                                    }

                                    rune.type = setType;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    RuneEquipSlot[] slots = RuneEquipSlot.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    RuneEquipSlot slot;
                                    if(ordinal >= 0 && ordinal < slots.length) {
                                       slot = RuneEquipSlot.valuesCached()[ordinal];
                                    } else {
                                       slot = RuneEquipSlot.DEFAULT;
                                    }

                                    rune.slot = slot;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    Rarity[] rarities = Rarity.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    Rarity rarity;
                                    if(ordinal >= 0 && ordinal < rarities.length) {
                                       rarity = Rarity.valuesCached()[ordinal];
                                    } else {
                                       rarity = Rarity.DEFAULT;
                                    }

                                    rune.rarity = rarity;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    UnitType[] unitTypes = UnitType.valuesCached();
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    UnitType unitType;
                                    if(ordinal >= 0 && ordinal < unitTypes.length) {
                                       unitType = UnitType.valuesCached()[ordinal];
                                    } else {
                                       unitType = UnitType.DEFAULT;
                                    }

                                    rune.heroRestriction = unitType;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.level = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.stars = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ: {
                              // Starts the three-pass bonus decode: counts, keys, then nested
                              // value columns, all indexed by flat rune position.
                              List bonusCounts = new ArrayList();

                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.bonuses = new HashMap<>(0);
                                    bonusCounts.add(Integer.valueOf(checkCount(CommonUtils.unpackSize(reader), reader)));
                                 }
                              }

                              List bonusKeys = new ArrayList();
                              int index = 0;

                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    bonusKeys.add(new ArrayList());
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    for(int i = 0; i < count; ++i) {
                                       String key = CommonUtils.unpackString(reader);
                                       ((List)bonusKeys.get(index)).add(key);
                                    }

                                    ++index;
                                 }
                              }

                              List bonusValues = new ArrayList();
                              // The value scope begins here, after every key has been read.
                              reader.beginNested();
                              index = 0;

                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    bonusValues.add(new ArrayList());
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    for(int i = 0; i < count; ++i) {
                                       RuneBonusData bonus = new RuneBonusData();
                                       ((List)bonusValues.get(index)).add(bonus);
                                    }

                                    ++index;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    index = 0;

                                    for(RewardDrop drop : this.nextMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             ((RuneBonusData)bonus).statType = CommonUtils.unpackString(reader);
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    index = 0;

                                    for(RewardDrop drop : this.nextMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             RuneBonusType[] bonusTypes = RuneBonusType.valuesCached();
                                             int ordinal = CommonUtils.unpackInt(reader);
                                             RuneBonusType bonusType;
                                             if(ordinal >= 0 && ordinal < bonusTypes.length) {
                                                bonusType = RuneBonusType.valuesCached()[ordinal];
                                             } else {
                                                bonusType = RuneBonusType.DEFAULT;
                                             }

                                             ((RuneBonusData)bonus).bonusType = bonusType;
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    index = 0;

                                    for(RewardDrop drop : this.nextMonth.rewards) {
                                       for(RuneData rune : drop.rune) {
                                          for(Object bonus : (List)bonusValues.get(index)) {
                                             ((RuneBonusData)bonus).subLevel = CommonUtils.unpackInt(reader);
                                          }

                                          ++index;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Closes the value scope before keys and values are paired.
                              reader.endNested();
                              index = 0;

                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    List keys = (List)bonusKeys.get(index);
                                    List values = (List)bonusValues.get(index);
                                    int count = ((Integer)bonusCounts.get(index)).intValue();

                                    // Pairs by position; a repeated key overwrites the earlier
                                    // entry.
                                    for(int i = 0; i < count; ++i) {
                                       ((Map)rune.bonuses).put(keys.get(i), values.get(i));
                                    }

                                    ++index;
                                 }
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RewardDrop drop : this.nextMonth.rewards) {
                                 for(RuneData rune : drop.rune) {
                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        reader.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // One tier int per drop, after the rune scope has closed.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RewardDrop drop : this.nextMonth.rewards) {
                           drop.tier = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  reader.endNested();
                  break;
               }
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // One ordinal for the month; an out-of-range value becomes UnitType.DEFAULT.
                  UnitType[] unitTypes = UnitType.valuesCached();
                  int ordinal = CommonUtils.unpackInt(reader);
                  UnitType signinHero;
                  if(ordinal >= 0 && ordinal < unitTypes.length) {
                     signinHero = UnitType.valuesCached()[ordinal];
                  } else {
                     signinHero = UnitType.DEFAULT;
                  }

                  this.nextMonth.signinHero = signinHero;
                  break;
               }
               case STOP:
                  return false;
               }
            }

            // Closes the nextMonth block opened at the start of this method.
            reader.endNested();
            break;
         case STOP:
            return false;
         }
      }

      // true unless a STOP was met; absent or skipped blocks also count as success.
      return true;
   }

   /**
    * Reads the map section as a single count, then every key as a long, then every value as a
    * UnitType ordinal, with no nested scope, matching the last part of writeData. Keys and values
    * are paired by position once both columns are in.
    */
   protected boolean innerReadFieldSiginHeroes(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ: {
            // sizes, keyLists and valueLists each hold one element at index 0, the same
            // parallel-list shape the rune bonus decoder uses for many maps.
            List sizes = new ArrayList();
            // The map is replaced only when this section is read; a skipped section keeps the map
            // that was there.
            this.siginHeroes = new HashMap<>(0);
            // The count is checked against the bytes left before any key is read.
            sizes.add(Integer.valueOf(checkCount(CommonUtils.unpackSize(reader), reader)));
            List keyLists = new ArrayList();
            keyLists.add(new ArrayList());
            int count = ((Integer)sizes.get(0)).intValue();

            for(int i = 0; i < count; ++i) {
               Long key = CommonUtils.unpackLong(reader);
               ((List)keyLists.get(0)).add(key);
            }

            List valueLists = new ArrayList();
            valueLists.add(new ArrayList());
            count = ((Integer)sizes.get(0)).intValue();

            // Values come in the same order as the keys, so value i belongs to key i.
            for(int i = 0; i < count; ++i) {
               UnitType[] unitTypes = UnitType.valuesCached();
               int ordinal = CommonUtils.unpackInt(reader);
               UnitType unitType;
               if(ordinal >= 0 && ordinal < unitTypes.length) {
                  unitType = UnitType.valuesCached()[ordinal];
               } else {
                  unitType = UnitType.DEFAULT;
               }

               ((List)valueLists.get(0)).add(unitType);
            }

            List keys = (List)keyLists.get(0);
            List values = (List)valueLists.get(0);
            count = ((Integer)sizes.get(0)).intValue();

            // A repeated key keeps the last value read for it, so the map can hold fewer entries
            // than the count.
            for(int i = 0; i < count; ++i) {
               ((Map)this.siginHeroes).put(keys.get(i), values.get(i));
            }
            break;
         }
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * Reads the older layout, where each of the four sections is preceded by the int 42. Sections
    * nest, so a missing or different marker ends decoding there and that section and all later
    * ones keep their current values. markerConsumed skips the first marker check. Example: markers
    * 42, 42, 7 fill lastMonth and thisMonth, consume the 7, and leave nextMonth and siginHeroes
    * unchanged.
    */
   public void innerReadV1(PacketReader reader, boolean markerConsumed) throws IOException {
      // && binds tighter than ||, so when markerConsumed is true no int is read for the first
      // marker.
      if(markerConsumed || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         this.lastMonth = new SigninReward();
         this.lastMonth.innerReadV1(reader, false);
         if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.thisMonth = new SigninReward();
            this.thisMonth.innerReadV1(reader, false);
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
               this.nextMonth = new SigninReward();
               this.nextMonth.innerReadV1(reader, false);
               if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                  // Unlike the current layout, the count is read with unpackInt and the entries
                  // follow as key and value pairs rather than two columns; the count is still
                  // checked against the bytes left.
                  int count = checkCount(CommonUtils.unpackInt(reader), reader);
                  // Sized to the checked count; one pair is added per loop step.
                  this.siginHeroes = new HashMap<>(count);

                  for(int i = 0; i < count; ++i) {
                     Long key = CommonUtils.unpackLong(reader);
                     UnitType[] unitTypes = UnitType.valuesCached();
                     int ordinal = CommonUtils.unpackInt(reader);
                     UnitType unitType;
                     // Out-of-range ordinals become UnitType.DEFAULT, as in the current layout.
                     if(ordinal >= 0 && ordinal < unitTypes.length) {
                        unitType = UnitType.valuesCached()[ordinal];
                     } else {
                        unitType = UnitType.DEFAULT;
                     }

                     // A repeated key overwrites the earlier value.
                     this.siginHeroes.put(key, unitType);
                  }
               }
            }
         }
      }

   }

   /**
    * Writes the current layout: for each month the byte 16 and a nested block holding that
    * record's writeData output, then 16 and the map as a count, all keys, then all values. Each
    * section is preceded by 16, the value the readers pass to shouldReadNext, and the sections
    * must stay in the order innerRead calls its decoders.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {
      writer.write(16);
      // The nested wrapping around each month matches the beginNested and endNested each month
      // decoder uses around its block.
      writer.beginNested();
      this.lastMonth.writeData(writer);
      writer.endNested();
      writer.write(16);
      writer.beginNested();
      this.thisMonth.writeData(writer);
      writer.endNested();
      writer.write(16);
      writer.beginNested();
      this.nextMonth.writeData(writer);
      writer.endNested();
      writer.write(16);
      // The map is written without a nested scope, as innerReadFieldSiginHeroes reads it.
      CommonUtils.packInt(writer, this.siginHeroes.size());
      // keyOrder records the keys in the order they were written so the value pass walks the same
      // sequence; the reader pairs values with keys by position, so the two passes must agree.
      HashMap keyOrder = new HashMap();
      keyOrder.put(this.siginHeroes, new ArrayList());
      Iterator iterator = this.siginHeroes.keySet().iterator();

      while(iterator.hasNext()) {
         Long key = (Long)iterator.next();
         CommonUtils.packLong(writer, key.longValue());
         ((List)keyOrder.get(this.siginHeroes)).add(key);
      }

      // Second pass: one ordinal per recorded key. Example: keys written as 7 then 3 are followed
      // by the ordinal stored for 7 and then the one stored for 3.
      iterator = ((List)keyOrder.get(this.siginHeroes)).iterator();

      while(iterator.hasNext()) {
         Long key = (Long)iterator.next();
         CommonUtils.packInt(writer, this.siginHeroes.get(key).ordinal());
      }

   }

   /**
    * Writes the older layout: the int 42 before each of the four sections, each month through its
    * own writeDataV1, then the map count and one key and ordinal pair per entry, which is the
    * shape innerReadV1 reads back.
    */
   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      // Every marker must be the int 42, since innerReadV1 stops decoding at the first marker that
      // differs.
      CommonUtils.packInt(writer, 42);
      this.lastMonth.writeDataV1(writer);
      CommonUtils.packInt(writer, 42);
      this.thisMonth.writeDataV1(writer);
      CommonUtils.packInt(writer, 42);
      this.nextMonth.writeDataV1(writer);
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.siginHeroes.size());
      Iterator<Map.Entry<Long, UnitType>> iterator = this.siginHeroes.entrySet().iterator();

      // Key and ordinal are written together for each entry, so iteration order does not affect
      // how the reader pairs them.
      while(iterator.hasNext()) {
         Map.Entry<Long, UnitType> entry = iterator.next();
         CommonUtils.packLong(writer, entry.getKey().longValue());
         CommonUtils.packInt(writer, entry.getValue().ordinal());
      }

   }

   /**
    * Builds a one-line summary from each field's own toString; a null field prints as null through
    * string concatenation.
    */
   @Override
   public String toString() {
      String lastMonthText = "lastMonth=" + this.lastMonth;
      String thisMonthText = ", thisMonth=" + this.thisMonth;
      String nextMonthText = ", nextMonth=" + this.nextMonth;
      String siginHeroesText = ", siginHeroes=" + this.siginHeroes;
      return "SigninRewards [" + lastMonthText + thisMonthText + nextMonthText + siginHeroesText + "]";
   }

   /**
    * Guards list and map sizing against counts larger than what remains in the stream. The bound
    * is bytes available, so a count equal to it passes. Example: 3 with 3 bytes available returns
    * 3; 4 with 3 available throws IOException naming the count.
    */
   private static int checkCount(int count, PacketReader reader) throws IOException {
      if(count > reader.available()) {
         throw new IOException("Element count " + count + " exceeds remaining data");
      }

      return count;
   }

   /**
    * Returns the same name the constructors pass to the superclass, without needing an instance.
    */
   public static String getFullName_Static() {
      return "SigninRewards1";
   }
}
