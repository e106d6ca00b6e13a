package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

public class ExpeditionAttack extends GruntMessage {
   public AttackBase base = new AttackBase();
   public Boolean acceptBattle = Boolean.valueOf(false);
   public List<HeroData> attackerHeroes = new ArrayList<>(0);
   public List<HeroData> defenderHeroes = new ArrayList<>(0);
   public Integer nodeIndex = Integer.valueOf(0);

   private static int listCapacity(int count, PacketReader input) throws IOException {
      return Math.max(0, Math.min(count, input.available()));
   }

   protected boolean innerReadFieldDefenderHeroes(PacketReader input) throws IOException {
      if(input.available() != 0) {
         switch(shouldReadNext(16, input)) {
         case READ: {
            input.beginNested();
            int heroCount = CommonUtils.unpackSize(input);
            this.defenderHeroes = new ArrayList<>(listCapacity(heroCount, input));

            for(int i = 0; i < heroCount; ++i) {
               HeroData hero = new HeroData();
               this.defenderHeroes.add(hero);
            }

            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     int index = CommonUtils.unpackInt(input);
                     hero.type = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     int index = CommonUtils.unpackInt(input);
                     hero.rarity = index >= 0 && index < Rarity.valuesCached().length?Rarity.valuesCached()[index]:Rarity.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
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
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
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
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.stars = CommonUtils.unpackInt(input);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> skillCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.skills = new EnumMap<>(SkillType.class);
                     skillCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<SkillType>> skillTypes = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     skillTypes.add(new ArrayList<>());
                     int count = skillCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        SkillType skill = index >= 0 && index < SkillType.valuesCached().length?SkillType.valuesCached()[index]:SkillType.DEFAULT;
                        skillTypes.get(heroIndex).add(skill);
                     }

                     ++heroIndex;
                  }

                  List<List<Integer>> skillLevels = new ArrayList<>();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     skillLevels.add(new ArrayList<>());
                     int count = skillCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        Integer level = Integer.valueOf(CommonUtils.unpackInt(input));
                        skillLevels.get(heroIndex).add(level);
                     }

                     ++heroIndex;
                  }

                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<SkillType> types = skillTypes.get(heroIndex);
                     List<Integer> levels = skillLevels.get(heroIndex);
                     int count = skillCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        hero.skills.put(types.get(i), levels.get(i));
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
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> itemCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.items = new EnumMap<>(HeroEquipSlot.class);
                     itemCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<HeroEquipSlot>> itemSlots = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     itemSlots.add(new ArrayList<>());
                     int count = itemCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        HeroEquipSlot slot = index >= 0 && index < HeroEquipSlot.valuesCached().length?HeroEquipSlot.valuesCached()[index]:HeroEquipSlot.ONE;
                        itemSlots.get(heroIndex).add(slot);
                     }

                     ++heroIndex;
                  }

                  List<List<EquippedItemData>> itemData = new ArrayList<>();
                  input.beginNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     itemData.add(new ArrayList<>());
                     int count = itemCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        EquippedItemData item = new EquippedItemData();
                        itemData.get(heroIndex).add(item);
                     }

                     ++heroIndex;
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              item.type = index >= 0 && index < ItemType.valuesCached().length?ItemType.valuesCached()[index]:ItemType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              item.stars = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              item.totalPoints = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(EquippedItemData item : itemData.get(heroIndex)) {
                              item.enchantMaterialPoints = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  input.endNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<HeroEquipSlot> slots = itemSlots.get(heroIndex);
                     List<EquippedItemData> items = itemData.get(heroIndex);
                     int count = itemCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        hero.items.put(slots.get(i), items.get(i));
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
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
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
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> modeCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.modePersistentData = new EnumMap<>(GameMode.class);
                     modeCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<GameMode>> modes = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     modes.add(new ArrayList<>());
                     int count = modeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        GameMode mode = index >= 0 && index < GameMode.valuesCached().length?GameMode.valuesCached()[index]:GameMode.CAMPAIGN;
                        modes.get(heroIndex).add(mode);
                     }

                     ++heroIndex;
                  }

                  List<List<HeroBattleData>> battleData = new ArrayList<>();
                  input.beginNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     battleData.add(new ArrayList<>());
                     int count = modeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        HeroBattleData data = new HeroBattleData();
                        battleData.get(heroIndex).add(data);
                     }

                     ++heroIndex;
                  }

                  UnitType unitType = UnitType.DEFAULT;
                  if(input.available() != 0) {
                     switch(shouldReadNext(32, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              // the unit type is read but not kept
                              int index = CommonUtils.unpackInt(input);
                              UnitType readType = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              data.health = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              data.energy = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ: {
                        List<Integer> extraCounts = new ArrayList<>();
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              data.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                              extraCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                           }

                           ++heroIndex;
                        }

                        List<List<HeroBattleDataExtraType>> extraTypes = new ArrayList<>();
                        heroIndex = 0;
                        int dataIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              extraTypes.add(new ArrayList<>());
                              int count = extraCounts.get(dataIndex);

                              for(int i = 0; i < count; ++i) {
                                 int index = CommonUtils.unpackInt(input);
                                 HeroBattleDataExtraType extraType = index >= 0 && index < HeroBattleDataExtraType.valuesCached().length?HeroBattleDataExtraType.valuesCached()[index]:HeroBattleDataExtraType.DEFAULT;
                                 extraTypes.get(dataIndex).add(extraType);
                              }

                              ++dataIndex;
                           }

                           ++heroIndex;
                        }

                        List<List<String>> extraValues = new ArrayList<>();
                        heroIndex = 0;
                        dataIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              extraValues.add(new ArrayList<>());
                              int count = extraCounts.get(dataIndex);

                              for(int i = 0; i < count; ++i) {
                                 String value = CommonUtils.unpackString(input);
                                 extraValues.get(dataIndex).add(value);
                              }

                              ++dataIndex;
                           }

                           ++heroIndex;
                        }

                        heroIndex = 0;
                        dataIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(HeroBattleData data : battleData.get(heroIndex)) {
                              List<HeroBattleDataExtraType> types = extraTypes.get(dataIndex);
                              List<String> values = extraValues.get(dataIndex);
                              int count = extraCounts.get(dataIndex);

                              for(int i = 0; i < count; ++i) {
                                 data.extra.put(types.get(i), values.get(i));
                              }

                              ++dataIndex;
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

                  input.endNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<GameMode> heroModes = modes.get(heroIndex);
                     List<HeroBattleData> heroBattleData = battleData.get(heroIndex);
                     int count = modeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        hero.modePersistentData.put(heroModes.get(i), heroBattleData.get(i));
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
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.isMercenary = Boolean.valueOf(CommonUtils.unpackBoolean(input));
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     hero.isLegendary = Boolean.valueOf(CommonUtils.unpackBoolean(input));
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ:
                  for(HeroData hero : this.defenderHeroes) {
                     int index = CommonUtils.unpackInt(input);
                     hero.skin = index >= 0 && index < ItemType.valuesCached().length?ItemType.valuesCached()[index]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(input.available() != 0) {
               switch(shouldReadNext(16, input)) {
               case READ: {
                  List<Integer> runeCounts = new ArrayList<>();

                  for(HeroData hero : this.defenderHeroes) {
                     hero.runes = new EnumMap<>(RuneEquipSlot.class);
                     runeCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                  }

                  List<List<RuneEquipSlot>> runeSlots = new ArrayList<>();
                  int heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     runeSlots.add(new ArrayList<>());
                     int count = runeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        int index = CommonUtils.unpackInt(input);
                        RuneEquipSlot slot = index >= 0 && index < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[index]:RuneEquipSlot.DEFAULT;
                        runeSlots.get(heroIndex).add(slot);
                     }

                     ++heroIndex;
                  }

                  List<List<RuneData>> runeData = new ArrayList<>();
                  input.beginNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     runeData.add(new ArrayList<>());
                     int count = runeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        RuneData rune = new RuneData();
                        runeData.get(heroIndex).add(rune);
                     }

                     ++heroIndex;
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.iD = CommonUtils.unpackLong(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.type = index >= 0 && index < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[index]:RuneSetType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.slot = index >= 0 && index < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[index]:RuneEquipSlot.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.rarity = index >= 0 && index < Rarity.valuesCached().length?Rarity.valuesCached()[index]:Rarity.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              int index = CommonUtils.unpackInt(input);
                              rune.heroRestriction = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.level = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.stars = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(input.available() != 0) {
                     switch(shouldReadNext(16, input)) {
                     case READ: {
                        List<Integer> bonusCounts = new ArrayList<>();
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.bonuses = new HashMap<>(0);
                              bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(input)));
                           }

                           ++heroIndex;
                        }

                        List<List<String>> bonusKeys = new ArrayList<>();
                        heroIndex = 0;
                        int runeIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              bonusKeys.add(new ArrayList<>());
                              int count = bonusCounts.get(runeIndex);

                              for(int i = 0; i < count; ++i) {
                                 String key = CommonUtils.unpackString(input);
                                 bonusKeys.get(runeIndex).add(key);
                              }

                              ++runeIndex;
                           }

                           ++heroIndex;
                        }

                        List<List<RuneBonusData>> bonusData = new ArrayList<>();
                        input.beginNested();
                        heroIndex = 0;
                        runeIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              bonusData.add(new ArrayList<>());
                              int count = bonusCounts.get(runeIndex);

                              for(int i = 0; i < count; ++i) {
                                 RuneBonusData bonus = new RuneBonusData();
                                 bonusData.get(runeIndex).add(bonus);
                              }

                              ++runeIndex;
                           }

                           ++heroIndex;
                        }

                        if(input.available() != 0) {
                           switch(shouldReadNext(16, input)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;

                              for(HeroData hero : this.defenderHeroes) {
                                 for(RuneData rune : runeData.get(heroIndex)) {
                                    for(RuneBonusData bonus : bonusData.get(runeIndex)) {
                                       bonus.statType = CommonUtils.unpackString(input);
                                    }

                                    ++runeIndex;
                                 }

                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(input.available() != 0) {
                           switch(shouldReadNext(16, input)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;

                              for(HeroData hero : this.defenderHeroes) {
                                 for(RuneData rune : runeData.get(heroIndex)) {
                                    for(RuneBonusData bonus : bonusData.get(runeIndex)) {
                                       int index = CommonUtils.unpackInt(input);
                                       bonus.bonusType = index >= 0 && index < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[index]:RuneBonusType.DEFAULT;
                                    }

                                    ++runeIndex;
                                 }

                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(input.available() != 0) {
                           switch(shouldReadNext(16, input)) {
                           case READ:
                              heroIndex = 0;
                              runeIndex = 0;

                              for(HeroData hero : this.defenderHeroes) {
                                 for(RuneData rune : runeData.get(heroIndex)) {
                                    for(RuneBonusData bonus : bonusData.get(runeIndex)) {
                                       bonus.subLevel = CommonUtils.unpackInt(input);
                                    }

                                    ++runeIndex;
                                 }

                                 ++heroIndex;
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        input.endNested();
                        heroIndex = 0;
                        runeIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              List<String> keys = bonusKeys.get(runeIndex);
                              List<RuneBonusData> bonuses = bonusData.get(runeIndex);
                              int count = bonusCounts.get(runeIndex);

                              for(int i = 0; i < count; ++i) {
                                 rune.bonuses.put(keys.get(i), bonuses.get(i));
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
                     switch(shouldReadNext(16, input)) {
                     case READ:
                        heroIndex = 0;

                        for(HeroData hero : this.defenderHeroes) {
                           for(RuneData rune : runeData.get(heroIndex)) {
                              rune.fusionPoints = CommonUtils.unpackInt(input);
                           }

                           ++heroIndex;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  input.endNested();
                  heroIndex = 0;

                  for(HeroData hero : this.defenderHeroes) {
                     List<RuneEquipSlot> slots = runeSlots.get(heroIndex);
                     List<RuneData> runes = runeData.get(heroIndex);
                     int count = runeCounts.get(heroIndex);

                     for(int i = 0; i < count; ++i) {
                        hero.runes.put(slots.get(i), runes.get(i));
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

            input.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }

      return true;
   }

   public void innerReadV1(PacketReader input, boolean skipMarker) throws IOException {
      // every field is preceded by the marker value 42
      if(skipMarker || input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
         this.base = new AttackBase();
         this.base.innerReadV1(input, false);
         if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
            this.acceptBattle = Boolean.valueOf(CommonUtils.unpackBoolean(input));
            if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
               int attackerCount = CommonUtils.unpackInt(input);
               this.attackerHeroes = new ArrayList<>(listCapacity(attackerCount, input));

               for(int i = 0; i < attackerCount && input.available() != 0; ++i) {
                  HeroData hero = new HeroData();
                  hero.innerReadV1(input, false);
                  this.attackerHeroes.add(hero);
               }

               if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                  int defenderCount = CommonUtils.unpackInt(input);
                  this.defenderHeroes = new ArrayList<>(listCapacity(defenderCount, input));

                  for(int i = 0; i < defenderCount && input.available() != 0; ++i) {
                     HeroData hero = new HeroData();
                     hero.innerReadV1(input, false);
                     this.defenderHeroes.add(hero);
                  }

                  if(input.available() != 0 && CommonUtils.unpackInt(input) == 42) {
                     this.nodeIndex = Integer.valueOf(CommonUtils.unpackInt(input));
                  }

               }
            }
         }
      }
   }
}
