/*
 * Holds one rank's reward data (a rank index, a max-rank string and a list of reward drops with
 * nested runes and bonus maps) and converts it to and from packets in two wire layouts. The
 * reading constructor looks at the first remaining byte to pick a layout: 42 followed by three
 * zero bytes selects the V1 form read by innerReadV1, and 43 selects the tagged form read by
 * innerRead and innerReadFieldRewards. The tagged form puts a 16 marker before each field, checked
 * through shouldReadNext. It stores lists column by column, so every per-drop or per-rune column
 * must follow the same iteration order that writeData uses. The V1 form instead puts a 42 int
 * marker before each top-level field and hands each drop to its own V1 reader and writer.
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
 * Message whose registered name is passed to the GruntMessage superclass by both constructors; the
 * parse and write methods below read and write the public fields directly.
 */
public class ContestRankRewardInfo extends GruntMessage {
   private static final String FULL_NAME = "ContestRankRewardInfo1";
   /**
    * Starts at 0 so that a packet that ends before this field, or skips it, still leaves a
    * non-null value for writeData, which calls intValue() on it.
    */
   public Integer rankIndex = Integer.valueOf(0);
   /**
    * This empty default stays in place when the maxRank field is absent from the stream.
    */
   public String maxRank = "";
   /**
    * Replaced by a new list sized from the wire whenever the rewards field is read; otherwise this
    * empty list stays, and writeData then emits a size of 0 and empty columns.
    */
   public List<RewardDrop> rewards = new ArrayList<>(0);

   /**
    * Builds a message with the defaults above, ready for its fields to be set and written.
    */
   public ContestRankRewardInfo() {
      super("ContestRankRewardInfo1");
   }

   /**
    * Parses a message from in, choosing the layout from the first byte left in the reader after
    * the superclass constructor runs.
    */
   public ContestRankRewardInfo(PacketReader in) throws IOException {
      super("ContestRankRewardInfo1", in);
      // An empty remainder is treated as a V1 message in which every field keeps its default.
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int nextByte = in.read();
         // Each of the three follow-up reads happens only if the one before it returned 0, because
         // && short-circuits; if any of them is non-zero, no version is set and no fields are
         // read.
         if(nextByte == 42) {
            // a V1 message starts with 42 followed by three zero bytes
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passing true tells innerReadV1 that the leading marker was already consumed here,
               // so it starts straight at rankIndex.
               this.innerReadV1(in, true);
            }
         } else if(nextByte == 43) {
            // Fields that innerRead does not reach, because of a STOP or the end of input, keep
            // their defaults.
            this.innerRead(in);
         } else {
            // Any leading byte other than 42 or 43 aborts construction with an unchecked exception
            // that carries the byte value.
            throw new RuntimeException("Incompatable grunt version \'" + nextByte + "\'");
         }
      }
   }

   /**
    * Reads the tagged layout. Each field is read only while bytes remain and shouldReadNext(16,
    * in) answers READ. STOP ends parsing at once with false, and any other answer leaves that
    * field untouched and moves on to the next one. The result is true only when the rewards part
    * finishes without a STOP, which includes the case where the stream ran out before reaching it.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      boolean result = false;
      if(in.available() != 0) {
         // The 16 passed here is the same marker byte that writeData emits before every field.
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.rankIndex = Integer.valueOf(CommonUtils.unpackInt(in));
            break;
         case STOP:
            return result;
         default:
            break;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.maxRank = CommonUtils.unpackString(in);
            break;
         case STOP:
            return result;
         default:
            break;
         }
      }

      if(this.innerReadFieldRewards(in)) {
         result = true;
      }
      return result;
   }

   /**
    * Reads the rewards list column by column inside a nested section: first the element count,
    * then one column per RewardDrop field, each holding one value per drop in list order. Drops
    * are created empty first so that each column loop can fill the same objects; with 2 drops, for
    * example, the itemType column is 2 ints, then resourceType is 2 ints, and so on. Returns false
    * on a STOP at any depth and true otherwise, including when input runs out part way.
    */
   protected boolean innerReadFieldRewards(PacketReader in) throws IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ: {
            // Entered after the 16 marker and closed by the endNested after the tier column;
            // writeData opens its section at the same point, after its 16 and before the size.
            in.beginNested();
            int size = CommonUtils.unpackSize(in);
            this.rewards = new ArrayList<>(size);
            for(int i = 0; i < size; ++i) {
               RewardDrop drop = new RewardDrop();
               this.rewards.add(drop);
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(RewardDrop drop : this.rewards) {
                     int ordinal = CommonUtils.unpackInt(in);
                     // An ordinal outside the cached values array, such as -1 or one equal to its
                     // length, falls back to ItemType.DEFAULT instead of throwing; the same guard
                     // is used for every enum column below.
                     drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(RewardDrop drop : this.rewards) {
                     int ordinal = CommonUtils.unpackInt(in);
                     drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Quantities, and then hero-drop flags, are read in the same drop order, one value per
            // drop with no marker per element.
            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<RewardDrop> it = this.rewards.iterator();
                  while(it.hasNext()) {
                     it.next().quantity = CommonUtils.unpackInt(in);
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
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<RewardDrop> it = this.rewards.iterator();
                  while(it.hasNext()) {
                     it.next().wasHeroDrop = CommonUtils.unpackBoolean(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Rune block: a nested section holding one rune count per drop, then per-rune columns
            // that walk the drops in order and each drop's runes in order, so all runes of all
            // drops form one sequence per column.
            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  in.beginNested();
                  for(RewardDrop drop : this.rewards) {
                     // All drops' counts come before any rune value, so every RuneData object
                     // exists before the column loops below fill it.
                     int runeCount = CommonUtils.unpackSize(in);
                     drop.rune = new ArrayList<>(runeCount);
                     for(int i = 0; i < runeCount; ++i) {
                        RuneData data = new RuneData();
                        drop.rune.add(data);
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().iD = CommonUtils.unpackLong(in);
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
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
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
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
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
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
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
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = CommonUtils.unpackInt(in);
                              data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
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
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().level = CommonUtils.unpackInt(in);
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
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().stars = CommonUtils.unpackInt(in);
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
                     switch(this.shouldReadNext(16, in)) {
                     case READ: {
                        // bonus counts for every rune, then all bonus keys
                        List<Integer> bonusCounts = new ArrayList<>();
                        // Each rune of each drop gets a fresh empty map here, before any key is
                        // read, and its count is appended in the flattened drop-then-rune order
                        // that the key, value and merge loops below all repeat.
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().bonuses = new HashMap<>(0);
                              bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(in)));
                           }
                        }

                        // bonusCounts, bonusKeys and bonusValues are parallel lists indexed by a
                        // rune's position in that flattened order. Example: drops [[A with 2
                        // bonuses, B with 0], [C with 1]] give counts [2,0,1], and this loop reads
                        // two strings for A, none for B and one for C while the index advances 0,
                        // 1, 2. The keys share this READ branch with the counts and have no 16
                        // marker of their own, which matches writeData.
                        List<List<String>> bonusKeys = new ArrayList<>();
                        Iterator<RewardDrop> keyIt = this.rewards.iterator();
                        int keyIndex = 0;
                        while(keyIt.hasNext()) {
                           for(RuneData data : keyIt.next().rune) {
                              bonusKeys.add(new ArrayList<>());
                              int count = bonusCounts.get(keyIndex);
                              for(int i = 0; i < count; ++i) {
                                 String key = CommonUtils.unpackString(in);
                                 bonusKeys.get(keyIndex).add(key);
                              }
                              ++keyIndex;
                           }
                        }

                        // Placeholder RuneBonusData objects are created first so that the
                        // statType, bonusType and subLevel columns can fill them by position.
                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                        // A further nested section wraps only the three value columns; it is
                        // closed by the endNested just before the merge.
                        in.beginNested();
                        Iterator<RewardDrop> valueIt = this.rewards.iterator();
                        int valueIndex = 0;
                        while(valueIt.hasNext()) {
                           for(RuneData data : valueIt.next().rune) {
                              bonusValues.add(new ArrayList<>());
                              int count = bonusCounts.get(valueIndex);
                              for(int i = 0; i < count; ++i) {
                                 RuneBonusData bonus = new RuneBonusData();
                                 bonusValues.get(valueIndex).add(bonus);
                              }
                              ++valueIndex;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              Iterator<RewardDrop> it = this.rewards.iterator();
                              int bonusIndex = 0;
                              while(it.hasNext()) {
                                 for(RuneData data : it.next().rune) {
                                    Iterator<RuneBonusData> bonusIt = bonusValues.get(bonusIndex).iterator();
                                    while(bonusIt.hasNext()) {
                                       bonusIt.next().statType = CommonUtils.unpackString(in);
                                    }
                                    ++bonusIndex;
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
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              Iterator<RewardDrop> it = this.rewards.iterator();
                              int bonusIndex = 0;
                              while(it.hasNext()) {
                                 for(RuneData data : it.next().rune) {
                                    for(RuneBonusData bonus : bonusValues.get(bonusIndex)) {
                                       int ordinal = CommonUtils.unpackInt(in);
                                       bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[ordinal]:RuneBonusType.DEFAULT;
                                    }
                                    ++bonusIndex;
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
                           switch(this.shouldReadNext(16, in)) {
                           case READ: {
                              Iterator<RewardDrop> it = this.rewards.iterator();
                              int bonusIndex = 0;
                              while(it.hasNext()) {
                                 for(RuneData data : it.next().rune) {
                                    Iterator<RuneBonusData> bonusIt = bonusValues.get(bonusIndex).iterator();
                                    while(bonusIt.hasNext()) {
                                       bonusIt.next().subLevel = CommonUtils.unpackInt(in);
                                    }
                                    ++bonusIndex;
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

                        // Closes only the value section; the rune section stays open until after
                        // the fusionPoints column.
                        in.endNested();
                        Iterator<RewardDrop> mergeIt = this.rewards.iterator();
                        int mergeIndex = 0;
                        while(mergeIt.hasNext()) {
                           for(RuneData data : mergeIt.next().rune) {
                              List<String> keys = bonusKeys.get(mergeIndex);
                              List<RuneBonusData> values = bonusValues.get(mergeIndex);
                              int count = bonusCounts.get(mergeIndex);
                              for(int i = 0; i < count; ++i) {
                                 // Pairs each key with the value at the same position. Because the
                                 // maps are HashMaps, a key repeated within one rune keeps only
                                 // the later value, so that map ends up smaller than its count.
                                 data.bonuses.put(keys.get(i), values.get(i));
                              }
                              ++mergeIndex;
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

                  // Fusion points come after the bonus maps, matching the writer, which emits them
                  // only after closing the bonus value section.
                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().fusionPoints = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the rune section; the tier column that follows belongs to the outer
                  // rewards section.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ: {
                  Iterator<RewardDrop> it = this.rewards.iterator();
                  while(it.hasNext()) {
                     it.next().tier = CommonUtils.unpackInt(in);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Closes the rewards section opened at the start of this READ branch.
            in.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      // Reached when the rewards field was read fully, was skipped, or was absent because the
      // stream ended; each of these counts as success.
      return true;
   }

   /**
    * Reads the V1 layout, in which every top-level field is preceded by an int marker of 42. When
    * multiple is false, the first marker is read here and must equal 42, or nothing is read; when
    * it is true, that marker counts as already consumed by the caller. Any later marker that is
    * not 42 stops reading, and because that marker has already been consumed, the remaining fields
    * keep their defaults.
    */
   public void innerReadV1(PacketReader in, boolean multiple) throws IOException {
      if(multiple || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.rankIndex = Integer.valueOf(CommonUtils.unpackInt(in));
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.maxRank = CommonUtils.unpackString(in);
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               // The count is read with unpackSize, and each drop is then parsed by RewardDrop's
               // own V1 reader in list order before being appended.
               int size = CommonUtils.unpackSize(in);
               this.rewards = new ArrayList<>(size);

               for(int i = 0; i < size; ++i) {
                  RewardDrop drop = new RewardDrop();
                  drop.innerReadV1(in, false);
                  this.rewards.add(drop);
               }
            }
         }
      }
   }

   /**
    * Writes the tagged layout that innerRead parses. Every field goes out unconditionally with its
    * 16 marker, and the nested sections open and close where the reader expects them: rewards,
    * then runes inside it, then bonus values inside that. Each column loops over the drops, and
    * rune columns over each drop's runes, in list order, so the reader can match values to objects
    * purely by position.
    */
   @Override
   public void writeData(PacketWriter out) throws IOException {
      out.write(16);
      CommonUtils.packInt(out, this.rankIndex.intValue());
      out.write(16);
      CommonUtils.packString(out, this.maxRank);
      out.write(16);
      // The size is written inside the rewards section, after it opens, which is where
      // innerReadFieldRewards calls unpackSize.
      out.beginNested();
      CommonUtils.packInt(out, this.rewards.size());
      out.write(16);
      for(RewardDrop drop : this.rewards) {
         CommonUtils.packInt(out, drop.itemType.ordinal());
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         CommonUtils.packInt(out, drop.resourceType.ordinal());
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         CommonUtils.packInt(out, drop.quantity);
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         CommonUtils.packBoolean(out, drop.wasHeroDrop);
      }

      out.write(16);
      // Opens the rune section; one rune count per drop follows before any per-rune column.
      out.beginNested();
      for(RewardDrop drop : this.rewards) {
         CommonUtils.packInt(out, drop.rune.size());
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packLong(out, data.iD);
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.type.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.slot.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.rarity.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.heroRestriction.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.level);
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.stars);
         }
      }

      // This count column's marker is the only one before the bonus keys; the keys follow
      // directly, because the reader reads them in the same READ branch as the counts.
      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.bonuses.size());
         }
      }

      // remembers the key order used for each bonus map so the values are written in the same order
      Map keyOrder = new HashMap<>();
      // keyOrder is a HashMap keyed by each bonus map object, so the lookups below depend on that
      // map's equals and hashCode and on the map not changing between here and the value loops.
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            keyOrder.put(data.bonuses, new ArrayList<>());
            for(String key : data.bonuses.keySet()) {
               CommonUtils.packString(out, key);
               ((List)keyOrder.get(data.bonuses)).add(key);
            }
         }
      }

      // Opens the bonus value section that the reader enters right after reading the keys; it
      // closes after the subLevel column.
      out.beginNested();
      for(RewardDrop drop : this.rewards) {
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            for(String key : (List<String>)keyOrder.get(data.bonuses)) {
               CommonUtils.packString(out, data.bonuses.get(key).statType);
            }
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            for(String key : (List<String>)keyOrder.get(data.bonuses)) {
               CommonUtils.packInt(out, data.bonuses.get(key).bonusType.ordinal());
            }
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            for(String key : (List<String>)keyOrder.get(data.bonuses)) {
               CommonUtils.packInt(out, data.bonuses.get(key).subLevel);
            }
         }
      }

      // Closes the bonus value section, so fusion points are written in the rune section, where
      // the reader expects them.
      out.endNested();
      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            CommonUtils.packInt(out, data.fusionPoints);
         }
      }

      // Closes the rune section before the per-drop tier column.
      out.endNested();
      out.write(16);
      for(RewardDrop drop : this.rewards) {
         CommonUtils.packInt(out, drop.tier);
      }

      // Closes the rewards section opened before the size.
      out.endNested();
   }

   /**
    * Writes the V1 layout: a 42 int marker before rankIndex, before maxRank and before the reward
    * count, then each drop's own V1 data in list order.
    */
   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.rankIndex.intValue());
      CommonUtils.packInt(out, 42);
      CommonUtils.packString(out, this.maxRank);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.rewards.size());
      for(RewardDrop drop : this.rewards) {
         drop.writeDataV1(out);
      }
   }

   @Override
   public String toString() {
      // Builds the text from the three fields; rewards uses the list's toString, so each drop
      // appears through RewardDrop's own toString.
      String rankPart = "rankIndex=" + this.rankIndex;
      String maxRankPart = ", maxRank=" + this.maxRank;
      String rewardsPart = ", rewards=" + this.rewards;
      return "ContestRankRewardInfo [" + rankPart + maxRankPart + rewardsPart + "]";
   }

   /**
    * Static access to the same name string that both constructors pass to the superclass, usable
    * without an instance.
    */
   public static String getFullName_Static() {
      return "ContestRankRewardInfo1";
   }
}
