package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignAttack extends GruntMessage {
    public AttackBase base = new AttackBase();
    public CampaignType campaignType = CampaignType.NORMAL;
    public Integer chapter = 0;
    public Integer level = 0;
    public List<RewardDrop> lootEarned = new ArrayList<RewardDrop>(0);
    public List<UnitType> heroes = new ArrayList<UnitType>(0);
    public Integer stagesCleared = 0;
    public Integer kills = 0;
    public List<UserLootMemoryChange> memoryChanges = new ArrayList<UserLootMemoryChange>(0);
    public Long snapshotTime = 0L;

    protected boolean innerReadFieldHeroes(PacketReader reader) throws IOException {
      if (reader.available() != 0) {
        ReadActionCodes localReadAction = shouldReadNext(16, reader);
        switch (localReadAction) {

        case READ:

          
            int size = CommonUtils.unpackSize(reader);
            this.heroes = new ArrayList<UnitType>();
            for (int i = 0; i < size; i++) {
              int tmpEnum = CommonUtils.unpackInt(reader);
              UnitType tmpEnumAsEnum;
              if (tmpEnum >= 0 && tmpEnum < UnitType.valuesCached().length) {
                tmpEnumAsEnum = UnitType.valuesCached()[tmpEnum];
              } else {
                tmpEnumAsEnum = UnitType.DEFAULT;
              }
              this.heroes.add(tmpEnumAsEnum);
            }
          
          break;

        case STOP:
          return false;

        default:
          break;
        }
      }
      return true;
    }
    
    protected boolean innerReadFieldMemoryChanges(PacketReader reader) throws IOException {
      if (reader.available() != 0) {
        ReadActionCodes localReadAction = shouldReadNext(16, reader);
        switch (localReadAction) {

        case READ:

          
            reader.beginNested();
            int size = CommonUtils.unpackSize(reader);
            this.memoryChanges = new ArrayList<UserLootMemoryChange>();
            for (int i = 0; i < size; i++) {
              UserLootMemoryChange el = new UserLootMemoryChange(); this.memoryChanges.add(el);
            }
          
          
          if (reader.available() != 0) {

            localReadAction = shouldReadNext(16, reader);
            switch (localReadAction) {

            case READ:
              
                for (UserLootMemoryChange el : this.memoryChanges) {
                  int tmpEnum = CommonUtils.unpackInt(reader);
                  ItemType tmpEnumAsEnum;
                  if (tmpEnum >= 0 && tmpEnum < ItemType.valuesCached().length) {
                    tmpEnumAsEnum = ItemType.valuesCached()[tmpEnum];
                  } else {
                    tmpEnumAsEnum = ItemType.DEFAULT;
                  }
                  el.itemType = tmpEnumAsEnum;
                }
              
              break;

            case STOP:
              return false;

            default:
              break;
            }
          }
          if (reader.available() != 0) {

            localReadAction = shouldReadNext(16, reader);
            switch (localReadAction) {

            case READ:
              
                for (UserLootMemoryChange el : this.memoryChanges) {
                  float fl = CommonUtils.unpackFloat(reader);
                  el.startingMemory = fl;
                }
              
              break;

            case STOP:
              return false;

            default:
              break;
            }
          }
          if (reader.available() != 0) {

            localReadAction = shouldReadNext(16, reader);
            switch (localReadAction) {

            case READ:
              
                for (UserLootMemoryChange el : this.memoryChanges) {
                  float fl = CommonUtils.unpackFloat(reader);
                  el.endingMemory = fl;
                }
              
              break;

            case STOP:
              return false;

            default:
              break;
            }
          }
          reader.endNested();
          break;

        case STOP:
          return false;

        default:
          break;
        }
      }
      return true;
    }

    public void innerReadV1(PacketReader reader, boolean finalMessage) throws IOException {
        if ((finalMessage) || ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42))) {
            this.base = new AttackBase();
            this.base.innerReadV1(reader, false);


            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                int tmpEnum = CommonUtils.unpackInt(reader);
                CampaignType tmpEnumAsEnum;
                if ((tmpEnum >= 0) && (tmpEnum < CampaignType.valuesCached().length)) {
                    tmpEnumAsEnum = CampaignType.valuesCached()[tmpEnum];
                } else {
                    tmpEnumAsEnum = CampaignType.NORMAL;
                }
                this.campaignType = tmpEnumAsEnum;


                if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                    this.chapter = Integer.valueOf(CommonUtils.unpackInt(reader));


                    if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                        this.level = Integer.valueOf(CommonUtils.unpackInt(reader));


                        if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                            int lootCount = CommonUtils.unpackInt(reader);
                            this.lootEarned = new ArrayList();
                            for (int i = 0; i < lootCount; i++) {
                                RewardDrop el = new RewardDrop();
                                el.innerReadV1(reader, false);
                                this.lootEarned.add(el);
                            }


                            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                int heroCount = CommonUtils.unpackInt(reader);
                                this.heroes = new ArrayList();
                                for (int i = 0; i < heroCount; i++) {
                                    int heroOrdinal = CommonUtils.unpackInt(reader);
                                    UnitType heroType;
                                    if ((heroOrdinal >= 0) && (heroOrdinal < UnitType.valuesCached().length)) {
                                        heroType = UnitType.valuesCached()[heroOrdinal];
                                    } else {
                                        heroType = UnitType.DEFAULT;
                                    }
                                    this.heroes.add(heroType);
                                }


                                if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                    this.stagesCleared = Integer.valueOf(CommonUtils.unpackInt(reader));


                                    if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                        this.kills = Integer.valueOf(CommonUtils.unpackInt(reader));


                                        if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                            int changeCount = CommonUtils.unpackInt(reader);
                                            this.memoryChanges = new ArrayList();
                                            for (int i = 0; i < changeCount; i++) {
                                                UserLootMemoryChange el = new UserLootMemoryChange();
                                                el.innerReadV1(reader, false);
                                                this.memoryChanges.add(el);
                                            }


                                            if ((reader.available() != 0) && (CommonUtils.unpackInt(reader) == 42)) {
                                                this.snapshotTime = Long.valueOf(CommonUtils.unpackLong(reader));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {

        writer.write(16);

        writer.beginNested();
        this.base.writeData(writer);
        writer.endNested();
        writer.write(16);

        CommonUtils.packInt(writer, this.campaignType.ordinal());
        writer.write(16);

        CommonUtils.packInt(writer, this.chapter.intValue());
        writer.write(16);

        CommonUtils.packInt(writer, this.level.intValue());
        writer.write(16);

        writer.beginNested();

            CommonUtils.packInt(writer, this.lootEarned.size());
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  CommonUtils.packInt(writer, drop.itemType.ordinal());
              }
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  CommonUtils.packInt(writer, drop.resourceType.ordinal());
              }
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  CommonUtils.packInt(writer, drop.quantity);
              }
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  CommonUtils.packBoolean(writer, drop.wasHeroDrop);
              }
            
            writer.write(16);


                    writer.beginNested();
                    
            for (RewardDrop drop : this.lootEarned) {
                CommonUtils.packInt(writer, drop.rune.size());
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packLong(writer, rune.iD);
                }
            }
            
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.type.ordinal());
                }
            }
              
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.slot.ordinal());
                }
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.rarity.ordinal());
                }
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.heroRestriction.ordinal());
                }
            }
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.level);
                }
            }
            
                    writer.write(16);



            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.stars);
                }
            }
            
                    writer.write(16);





            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.bonuses.size());
                }
            }
                    
                    // record each bonus map's key order so the later subfields are written in the same order
                    Map<Object, List<String>> bonusNameIndexMap = 
                        new HashMap<Object, List<String>>();
                    
            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    bonusNameIndexMap.put(rune.bonuses, new ArrayList<String>());
                    for (String bonusName : rune.bonuses.keySet()) {
                        CommonUtils.packString(writer, bonusName);
                        bonusNameIndexMap.get(rune.bonuses).add(bonusName);
                    }
                }
            }
  
            writer.beginNested();
            for (RewardDrop drop : this.lootEarned) {}
            writer.write(16);
            
            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    for (String bonusName : bonusNameIndexMap.get(rune.bonuses)) {
                        CommonUtils.packString(writer, rune.bonuses.get(bonusName).statType);
                    }
                }
            }
            
            writer.write(16);

            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    for (String bonusName : bonusNameIndexMap.get(rune.bonuses)) {
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusName).bonusType.ordinal());
                    }
                }
            }
            
            writer.write(16);

            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    for (String bonusName : bonusNameIndexMap.get(rune.bonuses)) {
                        CommonUtils.packInt(writer, rune.bonuses.get(bonusName).subLevel);
                    }
                }
            }
            
            writer.endNested();
            
            writer.write(16);


            for (RewardDrop drop : this.lootEarned) {
                for (RuneData rune : drop.rune) {
                    CommonUtils.packInt(writer, rune.fusionPoints);
                }
            }
            writer.endNested();
            
            writer.write(16);

              for (RewardDrop drop : this.lootEarned) {
                  CommonUtils.packInt(writer, drop.tier);
              }
            
            writer.endNested();
            
            writer.write(16);

            CommonUtils.packInt(writer, this.heroes.size());
            for (UnitType el : this.heroes) {
                CommonUtils.packInt(writer, el.ordinal());
            }
            writer.write(16);

            CommonUtils.packInt(writer, this.stagesCleared.intValue());
            writer.write(16);

            CommonUtils.packInt(writer, this.kills.intValue());
            writer.write(16);

        writer.beginNested();
        CommonUtils.packInt(writer, this.memoryChanges.size());
            writer.write(16);

              for (UserLootMemoryChange el : this.memoryChanges) {
                  CommonUtils.packInt(writer, el.itemType.ordinal());
              }
            
            writer.write(16);

              for (UserLootMemoryChange el : this.memoryChanges) {
                  CommonUtils.packFloat(writer, el.startingMemory);
              }
            
            writer.write(16);

              for (UserLootMemoryChange el : this.memoryChanges) {
                  CommonUtils.packFloat(writer, el.endingMemory);
              }
            
        writer.endNested();
        writer.write(16);

        CommonUtils.packLong(writer, this.snapshotTime.longValue());
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        this.base.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.campaignType.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.chapter.intValue());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.level.intValue());

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.lootEarned.size());
        for (RewardDrop drop : this.lootEarned) {
            drop.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.heroes.size());
        for (UnitType el : this.heroes) {
            CommonUtils.packInt(writer, el.ordinal());
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.stagesCleared.intValue());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.kills.intValue());

        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.memoryChanges.size());
        for (UserLootMemoryChange el : this.memoryChanges) {
            el.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packLong(writer, this.snapshotTime.longValue());
    }

    @Override
    public String toString() {
        String ClassName = "CampaignAttack";

        String fieldStr0 = "base=" + this.base;
        String fieldStr1 = ", campaignType=" + this.campaignType;
        String fieldStr2 = ", chapter=" + this.chapter;
        String fieldStr3 = ", level=" + this.level;
        String fieldStr4 = ", lootEarned=" + this.lootEarned;
        String fieldStr5 = ", heroes=" + this.heroes;
        String fieldStr6 = ", stagesCleared=" + this.stagesCleared;
        String fieldStr7 = ", kills=" + this.kills;
        String fieldStr8 = ", memoryChanges=" + this.memoryChanges;
        String fieldStr9 = ", snapshotTime=" + this.snapshotTime;
        return ClassName + " [" + fieldStr0 + fieldStr1 + fieldStr2 + fieldStr3 + fieldStr4 + fieldStr5 + fieldStr6 + fieldStr7 + fieldStr8 + fieldStr9 + "]";
    }

	public static String getFullName_Static() {
		return "CampaignAttack1";
	}
}
