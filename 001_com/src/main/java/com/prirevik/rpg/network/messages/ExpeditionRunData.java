package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpeditionRunData extends GruntMessage {
   private static final String FULL_NAME = "ExpeditionRunData1";
   public List<DefenderData> defenders = new ArrayList(0);
   public Integer nodesDefeated = 0;
   public List<NodeReward> nodeRewards = new ArrayList(0);
   public Integer chestsOpened = 0;
   public Integer totalGoldEarned = 0;
   public Boolean deprecatedHardMode = false;
   public Integer difficulty = 0;

   public ExpeditionRunData() {
      super("ExpeditionRunData1");
   }

   public ExpeditionRunData(PacketReader buffer) throws IOException {
      super("ExpeditionRunData1", buffer);
      if(buffer.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes selects the V1 reader, 43 the field-by-field reader
         int v = buffer.read();
         if(v == 42) {
            int check = buffer.read();
            if(check != 0) {
               return;
            }

            if(buffer.read() != 0) {
               return;
            }

            if(buffer.read() != 0) {
               return;
            }

            this.setVersion(ProtocolVersion.V1);
            this.innerReadV1(buffer, true);
         } else {
            if(v != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + v + "\'");
            }

            this.innerRead(buffer);
         }
      }

   }

   protected boolean innerRead(PacketReader buffer) throws IOException {
      if(!this.innerReadFieldDefenders(buffer)) {
         return false;
      } else {
         if(buffer.available() != 0) {
            switch(this.shouldReadNext(32, buffer)) {
            case READ:
               // read and discarded
               Boolean value = Boolean.valueOf(CommonUtils.unpackBoolean(buffer));
               break;
            case STOP:
               return false;
            }
         }

         if(buffer.available() != 0) {
            switch(this.shouldReadNext(32, buffer)) {
            case READ:
               // the reward drops are read to advance the stream and then discarded
               buffer.beginNested();
               int size = CommonUtils.unpackSize(buffer);
               List<RewardDrop> list = new ArrayList(size);

               for(int i = 0; i < size; ++i) {
                  list.add(new RewardDrop());
               }

               if(buffer.available() != 0) {
                  switch(this.shouldReadNext(16, buffer)) {
                  case READ:
                     Iterator drops = list.iterator();

                     while(drops.hasNext()) {
                        RewardDrop drop = (RewardDrop)drops.next();
                        int ordinal = CommonUtils.unpackInt(buffer);
                        drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                     }
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(buffer.available() != 0) {
                  switch(this.shouldReadNext(16, buffer)) {
                  case READ:
                     Iterator drops = list.iterator();

                     while(drops.hasNext()) {
                        RewardDrop drop = (RewardDrop)drops.next();
                        int ordinal = CommonUtils.unpackInt(buffer);
                        drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
                     }
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(buffer.available() != 0) {
                  switch(this.shouldReadNext(16, buffer)) {
                  case READ:
                     Iterator drops = list.iterator();

                     while(drops.hasNext()) {
                        RewardDrop drop = (RewardDrop)drops.next();
                        drop.quantity = CommonUtils.unpackInt(buffer);
                     }
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(buffer.available() != 0) {
                  switch(this.shouldReadNext(16, buffer)) {
                  case READ:
                     Iterator drops = list.iterator();

                     while(drops.hasNext()) {
                        RewardDrop drop = (RewardDrop)drops.next();
                        drop.wasHeroDrop = CommonUtils.unpackBoolean(buffer);
                     }
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(buffer.available() != 0) {
                  switch(this.shouldReadNext(16, buffer)) {
                  case READ:
                     buffer.beginNested();
                     Iterator dropIterator = list.iterator();

                     while(dropIterator.hasNext()) {
                        RewardDrop drop = (RewardDrop)dropIterator.next();
                        int runeCount = CommonUtils.unpackSize(buffer);
                        drop.rune = new ArrayList(runeCount);

                        for(int runeIndex = 0; runeIndex < runeCount; ++runeIndex) {
                           RuneData rune = new RuneData();
                           drop.rune.add(rune);
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 rune.iD = CommonUtils.unpackLong(buffer);
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 int ordinal = CommonUtils.unpackInt(buffer);
                                 rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 int ordinal = CommonUtils.unpackInt(buffer);
                                 rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 int ordinal = CommonUtils.unpackInt(buffer);
                                 rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 int ordinal = CommonUtils.unpackInt(buffer);
                                 rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 rune.level = CommonUtils.unpackInt(buffer);
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 rune.stars = CommonUtils.unpackInt(buffer);
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           // bonus map sizes per rune, then the keys, then the values column by column
                           ArrayList bonusCounts = new ArrayList();
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 rune.bonuses = new HashMap(0);
                                 int count = CommonUtils.unpackSize(buffer);
                                 bonusCounts.add(Integer.valueOf(count));
                              }
                           }

                           ArrayList bonusKeys = new ArrayList();
                           int keyIndex = 0;
                           Iterator keyDrops = list.iterator();

                           while(keyDrops.hasNext()) {
                              RewardDrop drop = (RewardDrop)keyDrops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 bonusKeys.add(new ArrayList());
                                 int count = ((Integer)bonusCounts.get(keyIndex)).intValue();

                                 for(int k = 0; k < count; ++k) {
                                    String key = CommonUtils.unpackString(buffer);
                                    ((List)bonusKeys.get(keyIndex)).add(key);
                                 }

                                 ++keyIndex;
                              }
                           }

                           ArrayList bonusValues = new ArrayList();
                           buffer.beginNested();
                           int valueIndex = 0;
                           Iterator valueDrops = list.iterator();

                           while(valueDrops.hasNext()) {
                              RewardDrop drop = (RewardDrop)valueDrops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 bonusValues.add(new ArrayList());
                                 int count = ((Integer)bonusCounts.get(valueIndex)).intValue();

                                 for(int k = 0; k < count; ++k) {
                                    RuneBonusData bonus = new RuneBonusData();
                                    ((List)bonusValues.get(valueIndex)).add(bonus);
                                 }

                                 ++valueIndex;
                              }
                           }

                           if(buffer.available() != 0) {
                              switch(this.shouldReadNext(16, buffer)) {
                              case READ:
                                 Iterator bonusDrops = list.iterator();
                                 int runeIndex = 0;

                                 while(bonusDrops.hasNext()) {
                                    RewardDrop drop = (RewardDrop)bonusDrops.next();
                                    Iterator runes = drop.rune.iterator();

                                    while(runes.hasNext()) {
                                       RuneData rune = (RuneData)runes.next();
                                       Iterator bonuses = ((List)bonusValues.get(runeIndex)).iterator();

                                       while(bonuses.hasNext()) {
                                          RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                          bonus.statType = CommonUtils.unpackString(buffer);
                                       }

                                       ++runeIndex;
                                    }
                                 }
                                 break;
                              case STOP:
                                 return false;
                              }
                           }

                           if(buffer.available() != 0) {
                              switch(this.shouldReadNext(16, buffer)) {
                              case READ:
                                 Iterator bonusDrops = list.iterator();
                                 int runeIndex = 0;

                                 while(bonusDrops.hasNext()) {
                                    RewardDrop drop = (RewardDrop)bonusDrops.next();
                                    Iterator runes = drop.rune.iterator();

                                    while(runes.hasNext()) {
                                       RuneData rune = (RuneData)runes.next();
                                       Iterator bonuses = ((List)bonusValues.get(runeIndex)).iterator();

                                       while(bonuses.hasNext()) {
                                          RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                          int ordinal = CommonUtils.unpackInt(buffer);
                                          bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[ordinal]:RuneBonusType.DEFAULT;
                                       }

                                       ++runeIndex;
                                    }
                                 }
                                 break;
                              case STOP:
                                 return false;
                              }
                           }

                           if(buffer.available() != 0) {
                              switch(this.shouldReadNext(16, buffer)) {
                              case READ:
                                 Iterator bonusDrops = list.iterator();
                                 int runeIndex = 0;

                                 while(bonusDrops.hasNext()) {
                                    RewardDrop drop = (RewardDrop)bonusDrops.next();
                                    Iterator runes = drop.rune.iterator();

                                    while(runes.hasNext()) {
                                       RuneData rune = (RuneData)runes.next();
                                       Iterator bonuses = ((List)bonusValues.get(runeIndex)).iterator();

                                       while(bonuses.hasNext()) {
                                          RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                          bonus.subLevel = CommonUtils.unpackInt(buffer);
                                       }

                                       ++runeIndex;
                                    }
                                 }
                                 break;
                              case STOP:
                                 return false;
                              }
                           }

                           buffer.endNested();
                           Iterator mergeDrops = list.iterator();
                           int mergeIndex = 0;

                           while(mergeDrops.hasNext()) {
                              RewardDrop drop = (RewardDrop)mergeDrops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 List keys = (List)bonusKeys.get(mergeIndex);
                                 List values = (List)bonusValues.get(mergeIndex);
                                 int count = ((Integer)bonusCounts.get(mergeIndex)).intValue();

                                 for(int k = 0; k < count; ++k) {
                                    ((Map)rune.bonuses).put(keys.get(k), values.get(k));
                                 }

                                 ++mergeIndex;
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     if(buffer.available() != 0) {
                        switch(this.shouldReadNext(16, buffer)) {
                        case READ:
                           Iterator drops = list.iterator();

                           while(drops.hasNext()) {
                              RewardDrop drop = (RewardDrop)drops.next();
                              Iterator runes = drop.rune.iterator();

                              while(runes.hasNext()) {
                                 RuneData rune = (RuneData)runes.next();
                                 rune.fusionPoints = CommonUtils.unpackInt(buffer);
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     buffer.endNested();
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(buffer.available() != 0) {
                  switch(this.shouldReadNext(16, buffer)) {
                  case READ:
                     Iterator drops = list.iterator();

                     while(drops.hasNext()) {
                        RewardDrop drop = (RewardDrop)drops.next();
                        drop.tier = CommonUtils.unpackInt(buffer);
                     }
                     break;
                  case STOP:
                     return false;
                  }
               }

               buffer.endNested();
               break;
            case STOP:
               return false;
            }
         }

         if(buffer.available() != 0) {
            switch(this.shouldReadNext(16, buffer)) {
            case READ:
               this.nodesDefeated = Integer.valueOf(CommonUtils.unpackInt(buffer));
               break;
            case STOP:
               return false;
            }
         }

         if(!this.innerReadFieldNodeRewards(buffer)) {
            return false;
         } else {
            if(buffer.available() != 0) {
               switch(this.shouldReadNext(16, buffer)) {
               case READ:
                  this.chestsOpened = Integer.valueOf(CommonUtils.unpackInt(buffer));
                  break;
               case STOP:
                  return false;
               }
            }

            if(buffer.available() != 0) {
               switch(this.shouldReadNext(16, buffer)) {
               case READ:
                  this.totalGoldEarned = Integer.valueOf(CommonUtils.unpackInt(buffer));
                  break;
               case STOP:
                  return false;
               }
            }

            if(buffer.available() != 0) {
               switch(this.shouldReadNext(16, buffer)) {
               case READ:
                  this.deprecatedHardMode = Boolean.valueOf(CommonUtils.unpackBoolean(buffer));
                  break;
               case STOP:
                  return false;
               }
            }

            if(buffer.available() != 0) {
               switch(this.shouldReadNext(16, buffer)) {
               case READ:
                  this.difficulty = Integer.valueOf(CommonUtils.unpackInt(buffer));
                  break;
               case STOP:
                  return false;
               }
            }

            return true;
         }
      }
   }

}
