package com.prirevik.rpg.network.messages;

import com.prirevik.common.serialization.PackUtil;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.MessageVersion;
import com.prirevik.grunt.translate.ReadAction;
import com.prirevik.grunt.translate.io.GruntInputStream;
import com.prirevik.grunt.translate.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContestRankRewardInfo extends GruntMessage {
   private static final String FULL_NAME = "ContestRankRewardInfo1";
   public Integer rankIndex = Integer.valueOf(0);
   public String maxRank = "";
   public List<RewardDrop> rewards = new ArrayList<>(0);

   public ContestRankRewardInfo() {
      super("ContestRankRewardInfo1");
   }

   public ContestRankRewardInfo(GruntInputStream in) throws IOException {
      super("ContestRankRewardInfo1", in);
      if(in.available() == 0) {
         this.setVersion(MessageVersion.V1);
      } else {
         int nextByte = in.read();
         if(nextByte == 42) {
            // a V1 message starts with 42 followed by three zero bytes
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(MessageVersion.V1);
               this.innerReadV1(in, true);
            }
         } else if(nextByte == 43) {
            this.innerRead(in);
         } else {
            throw new RuntimeException("Incompatable grunt version \'" + nextByte + "\'");
         }
      }
   }

   protected boolean innerRead(GruntInputStream in) throws IOException {
      boolean result = false;
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case ReadAction.READ:
            this.rankIndex = Integer.valueOf(PackUtil.unpackInt(in));
            break;
         case ReadAction.STOP:
            return result;
         default:
            break;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case ReadAction.READ:
            this.maxRank = PackUtil.unpackString(in);
            break;
         case ReadAction.STOP:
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

   protected boolean innerReadFieldRewards(GruntInputStream in) throws IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case ReadAction.READ: {
            in.beginBlock();
            int size = PackUtil.unpackSize(in);
            this.rewards = new ArrayList<>(size);
            for(int i = 0; i < size; ++i) {
               RewardDrop drop = new RewardDrop();
               this.rewards.add(drop);
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case ReadAction.READ:
                  for(RewardDrop drop : this.rewards) {
                     int ordinal = PackUtil.unpackInt(in);
                     drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                  }
                  break;
               case ReadAction.STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case ReadAction.READ:
                  for(RewardDrop drop : this.rewards) {
                     int ordinal = PackUtil.unpackInt(in);
                     drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
                  }
                  break;
               case ReadAction.STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case ReadAction.READ: {
                  Iterator<RewardDrop> it = this.rewards.iterator();
                  while(it.hasNext()) {
                     it.next().quantity = PackUtil.unpackInt(in);
                  }
                  break;
               }
               case ReadAction.STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case ReadAction.READ: {
                  Iterator<RewardDrop> it = this.rewards.iterator();
                  while(it.hasNext()) {
                     it.next().wasHeroDrop = PackUtil.unpackBoolean(in);
                  }
                  break;
               }
               case ReadAction.STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case ReadAction.READ:
                  in.beginBlock();
                  for(RewardDrop drop : this.rewards) {
                     int runeCount = PackUtil.unpackSize(in);
                     drop.rune = new ArrayList<>(runeCount);
                     for(int i = 0; i < runeCount; ++i) {
                        RuneData data = new RuneData();
                        drop.rune.add(data);
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().iD = PackUtil.unpackLong(in);
                           }
                        }
                        break;
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = PackUtil.unpackInt(in);
                              data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
                           }
                        }
                        break;
                     }
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = PackUtil.unpackInt(in);
                              data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
                           }
                        }
                        break;
                     }
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = PackUtil.unpackInt(in);
                              data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
                           }
                        }
                        break;
                     }
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ: {
                        Iterator<RewardDrop> it = this.rewards.iterator();
                        while(it.hasNext()) {
                           for(RuneData data : it.next().rune) {
                              int ordinal = PackUtil.unpackInt(in);
                              data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                           }
                        }
                        break;
                     }
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().level = PackUtil.unpackInt(in);
                           }
                        }
                        break;
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().stars = PackUtil.unpackInt(in);
                           }
                        }
                        break;
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ: {
                        // bonus counts for every rune, then all bonus keys
                        List<Integer> bonusCounts = new ArrayList<>();
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().bonuses = new HashMap<>(0);
                              bonusCounts.add(Integer.valueOf(PackUtil.unpackSize(in)));
                           }
                        }

                        List<List<String>> bonusKeys = new ArrayList<>();
                        Iterator<RewardDrop> keyIt = this.rewards.iterator();
                        int keyIndex = 0;
                        while(keyIt.hasNext()) {
                           for(RuneData data : keyIt.next().rune) {
                              bonusKeys.add(new ArrayList<>());
                              int count = bonusCounts.get(keyIndex);
                              for(int i = 0; i < count; ++i) {
                                 String key = PackUtil.unpackString(in);
                                 bonusKeys.get(keyIndex).add(key);
                              }
                              ++keyIndex;
                           }
                        }

                        List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                        in.beginBlock();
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
                           case ReadAction.READ: {
                              Iterator<RewardDrop> it = this.rewards.iterator();
                              int bonusIndex = 0;
                              while(it.hasNext()) {
                                 for(RuneData data : it.next().rune) {
                                    Iterator<RuneBonusData> bonusIt = bonusValues.get(bonusIndex).iterator();
                                    while(bonusIt.hasNext()) {
                                       bonusIt.next().statType = PackUtil.unpackString(in);
                                    }
                                    ++bonusIndex;
                                 }
                              }
                              break;
                           }
                           case ReadAction.STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case ReadAction.READ: {
                              Iterator<RewardDrop> it = this.rewards.iterator();
                              int bonusIndex = 0;
                              while(it.hasNext()) {
                                 for(RuneData data : it.next().rune) {
                                    for(RuneBonusData bonus : bonusValues.get(bonusIndex)) {
                                       int ordinal = PackUtil.unpackInt(in);
                                       bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[ordinal]:RuneBonusType.DEFAULT;
                                    }
                                    ++bonusIndex;
                                 }
                              }
                              break;
                           }
                           case ReadAction.STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case ReadAction.READ: {
                              Iterator<RewardDrop> it = this.rewards.iterator();
                              int bonusIndex = 0;
                              while(it.hasNext()) {
                                 for(RuneData data : it.next().rune) {
                                    Iterator<RuneBonusData> bonusIt = bonusValues.get(bonusIndex).iterator();
                                    while(bonusIt.hasNext()) {
                                       bonusIt.next().subLevel = PackUtil.unpackInt(in);
                                    }
                                    ++bonusIndex;
                                 }
                              }
                              break;
                           }
                           case ReadAction.STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        in.endBlock();
                        Iterator<RewardDrop> mergeIt = this.rewards.iterator();
                        int mergeIndex = 0;
                        while(mergeIt.hasNext()) {
                           for(RuneData data : mergeIt.next().rune) {
                              List<String> keys = bonusKeys.get(mergeIndex);
                              List<RuneBonusData> values = bonusValues.get(mergeIndex);
                              int count = bonusCounts.get(mergeIndex);
                              for(int i = 0; i < count; ++i) {
                                 data.bonuses.put(keys.get(i), values.get(i));
                              }
                              ++mergeIndex;
                           }
                        }
                        break;
                     }
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case ReadAction.READ:
                        for(RewardDrop drop : this.rewards) {
                           Iterator<RuneData> it = drop.rune.iterator();
                           while(it.hasNext()) {
                              it.next().fusionPoints = PackUtil.unpackInt(in);
                           }
                        }
                        break;
                     case ReadAction.STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  in.endBlock();
                  break;
               case ReadAction.STOP:
                  return false;
               default:
                  break;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case ReadAction.READ: {
                  Iterator<RewardDrop> it = this.rewards.iterator();
                  while(it.hasNext()) {
                     it.next().tier = PackUtil.unpackInt(in);
                  }
                  break;
               }
               case ReadAction.STOP:
                  return false;
               default:
                  break;
               }
            }

            in.endBlock();
            break;
         }
         case ReadAction.STOP:
            return false;
         default:
            break;
         }
      }
      return true;
   }

   public void innerReadV1(GruntInputStream in, boolean multiple) throws IOException {
      if(multiple || in.available() != 0 && PackUtil.unpackInt(in) == 42) {
         this.rankIndex = Integer.valueOf(PackUtil.unpackInt(in));
         if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
            this.maxRank = PackUtil.unpackString(in);
            if(in.available() != 0 && PackUtil.unpackInt(in) == 42) {
               int size = PackUtil.unpackSize(in);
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

   @Override
   public void writeData(GruntOutputStream out) throws IOException {
      out.write(16);
      PackUtil.packInt(out, this.rankIndex.intValue());
      out.write(16);
      PackUtil.packString(out, this.maxRank);
      out.write(16);
      out.beginBlock();
      PackUtil.packInt(out, this.rewards.size());
      out.write(16);
      for(RewardDrop drop : this.rewards) {
         PackUtil.packInt(out, drop.itemType.ordinal());
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         PackUtil.packInt(out, drop.resourceType.ordinal());
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         PackUtil.packInt(out, drop.quantity);
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         PackUtil.packBoolean(out, drop.wasHeroDrop);
      }

      out.write(16);
      out.beginBlock();
      for(RewardDrop drop : this.rewards) {
         PackUtil.packInt(out, drop.rune.size());
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packLong(out, data.iD);
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.type.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.slot.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.rarity.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.heroRestriction.ordinal());
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.level);
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.stars);
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.bonuses.size());
         }
      }

      // remembers the key order used for each bonus map so the values are written in the same order
      Map keyOrder = new HashMap<>();
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            keyOrder.put(data.bonuses, new ArrayList<>());
            for(String key : data.bonuses.keySet()) {
               PackUtil.packString(out, key);
               ((List)keyOrder.get(data.bonuses)).add(key);
            }
         }
      }

      out.beginBlock();
      for(RewardDrop drop : this.rewards) {
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            for(String key : (List<String>)keyOrder.get(data.bonuses)) {
               PackUtil.packString(out, data.bonuses.get(key).statType);
            }
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            for(String key : (List<String>)keyOrder.get(data.bonuses)) {
               PackUtil.packInt(out, data.bonuses.get(key).bonusType.ordinal());
            }
         }
      }

      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            for(String key : (List<String>)keyOrder.get(data.bonuses)) {
               PackUtil.packInt(out, data.bonuses.get(key).subLevel);
            }
         }
      }

      out.endBlock();
      out.write(16);
      for(RewardDrop drop : this.rewards) {
         for(RuneData data : drop.rune) {
            PackUtil.packInt(out, data.fusionPoints);
         }
      }

      out.endBlock();
      out.write(16);
      for(RewardDrop drop : this.rewards) {
         PackUtil.packInt(out, drop.tier);
      }

      out.endBlock();
   }

   @Override
   public void writeDataV1(GruntOutputStream out) throws IOException {
      PackUtil.packInt(out, 42);
      PackUtil.packInt(out, this.rankIndex.intValue());
      PackUtil.packInt(out, 42);
      PackUtil.packString(out, this.maxRank);
      PackUtil.packInt(out, 42);
      PackUtil.packInt(out, this.rewards.size());
      for(RewardDrop drop : this.rewards) {
         drop.writeDataV1(out);
      }
   }

   @Override
   public String toString() {
      String rankPart = "rankIndex=" + this.rankIndex;
      String maxRankPart = ", maxRank=" + this.maxRank;
      String rewardsPart = ", rewards=" + this.rewards;
      return "ContestRankRewardInfo [" + rankPart + maxRankPart + rewardsPart + "]";
   }

   public static String getFullName_Static() {
      return "ContestRankRewardInfo1";
   }
}
