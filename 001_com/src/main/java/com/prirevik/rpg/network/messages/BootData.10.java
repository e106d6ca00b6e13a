package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BootData extends GruntMessage {

    public UserExtra userExtra = new UserExtra();
    public PossibleChestDrops possibleChestDrops = new PossibleChestDrops();
    
    /**
     * Rejects a negative count or one larger than the bytes left in the group, before any list is
     * sized from it. Every count read from the stream passes through here, so a corrupt count
     * cannot request a huge ArrayList capacity.
     */
    private static int checkedSize(PacketReader reader, int size) throws IOException
    {
      if ((size < 0) || (size > reader.available())) {
        throw new IOException("Declared size " + size + " exceeds remaining input");
      }
      return size;
    }
    

    /**
     * Reads the boss pit group field by field in wire order, into a fresh BossPitData. The READ
     * order here must match the order the fields are written. Returns false as soon as any field
     * aborts; fields after that are not read.
     */
    protected boolean innerReadFieldUserExtra_BossPitData(PacketReader reader)throws IOException
    {
      reader.beginNested();
      this.userExtra.bossPitData = new BossPitData();
      // Each field is read only while the group still has bytes. If the group ends early, the
      // remaining fields keep the defaults of the new object.
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          // An ordinal outside the enum's range becomes UnitType.DEFAULT instead of throwing. For
          // example, 99 against a 40-value enum yields DEFAULT.
          this.userExtra.bossPitData.currentBoss = ((ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT);
          break;
        // ABORT stops the whole read, not just this field.
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentPhase = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentDifficulty = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentDifficultyCap = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.currentPhaseComplete = CommonUtils.unpackBoolean(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.userExtra.bossPitData.lastAttackTime = CommonUtils.unpackLong(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          // A count of zero leaves an empty list rather than null.
          int size = checkedSize(reader, CommonUtils.unpackSize(reader));
          this.userExtra.bossPitData.completedBosses = new ArrayList(size);
          for (int i = 0; i < size; i++) {
            int ord = CommonUtils.unpackInt(reader);
            // An unknown ordinal inside the list is still added as DEFAULT, so the list length
            // always equals the declared count.
            UnitType type = (ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT;
            this.userExtra.bossPitData.completedBosses.add(type);
          }
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int fieldSize = 0;
          int filledSize = 0;
          
          List<Integer> sizes = new ArrayList();
          
          // filledSize is always 0 here, so the map starts at default capacity whatever the count
          // is.
          this.userExtra.bossPitData.wins = new HashMap(filledSize);
          // One count covers both the key list and the value list.
          sizes.add(checkedSize(reader, CommonUtils.unpackSize(reader)));
          // keys and values arrive as separate lists and are paired afterwards
          List<List<String>> keys = new ArrayList();
          keys.add(new ArrayList());
          // All keys are read first, then all values. With a count of 2 the stream holds key0,
          // key1, value0, value1.
          fieldSize = ((Integer)sizes.get(0)).intValue();
          for (int outerI = 0; outerI < fieldSize; outerI++)
          {
            String field = CommonUtils.unpackString(reader);
            ((List)keys.get(0)).add(field);
          }
          List<List<Integer>> values = new ArrayList();
          values.add(new ArrayList());
          fieldSize = ((Integer)sizes.get(0)).intValue();
          for (int outerI = 0; outerI < fieldSize; outerI++)
          {
            Integer field = CommonUtils.unpackInt(reader);
            ((List)values.get(0)).add(field);
          }
          List<String> resolvedKeys = (List)keys.get(0);
          List<Integer> resolvedValues = (List)values.get(0);
          fieldSize = ((Integer)sizes.get(0)).intValue();
          // Keys are paired with values by position. A repeated key keeps the value paired with
          // its later occurrence.
          for (int resolveI = 0; resolveI < fieldSize; resolveI++) {
            ((Map)this.userExtra.bossPitData.wins).put(resolvedKeys.get(resolveI), resolvedValues.get(resolveI));
          }
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      reader.endNested();
      return true;
    }
    
    /**
     * Reads the avatar group: a unit ordinal, then a skin ordinal. An out-of-range ordinal falls
     * back to the enum's DEFAULT.
     */
    protected boolean innerReadFieldUserExtra_Avatar(PacketReader reader)throws IOException
    {
      reader.beginNested();
      this.userExtra.avatar = new Avatar();
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.userExtra.avatar.unit = ((ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.userExtra.avatar.skin = ((ord >= 0) && (ord < ItemType.valuesCached().length) ? ItemType.valuesCached()[ord] : ItemType.DEFAULT);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      reader.endNested();
      return true;
    }
    

    /**
     * Reads the monthly gold drop in wire order. The rune list is a nested group between
     * wasHeroDrop and tier.
     */
    protected boolean innerReadFieldPossibleChestDrops_GoldMonthlyDrop(PacketReader reader)throws IOException
    {
      reader.beginNested();
      this.possibleChestDrops.goldMonthlyDrop = new RewardDrop();
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.possibleChestDrops.goldMonthlyDrop.itemType = ((ord >= 0) && (ord < ItemType.valuesCached().length) ? ItemType.valuesCached()[ord] : ItemType.DEFAULT);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          int ord = CommonUtils.unpackInt(reader);
          this.possibleChestDrops.goldMonthlyDrop.resourceType = ((ord >= 0) && (ord < ResourceType.valuesCached().length) ? ResourceType.valuesCached()[ord] : ResourceType.DEFAULT);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.possibleChestDrops.goldMonthlyDrop.quantity = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.possibleChestDrops.goldMonthlyDrop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          // The rune list has its own group. Its fields are laid out column by column, not rune by
          // rune.
          reader.beginNested();
          int size = checkedSize(reader, CommonUtils.unpackSize(reader));
          // Every RuneData is created before any field is read, so each column loop below fills
          // the same objects in the same order. If a column is absent or skipped, that field keeps
          // its RuneData default on every rune.
          this.possibleChestDrops.goldMonthlyDrop.rune = new ArrayList(size);
          for (int i = 0; i < size; i++)
          {
            RuneData el = new RuneData();
            this.possibleChestDrops.goldMonthlyDrop.rune.add(el);
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              // One column holds every rune's iD in list order. With 3 runes, three longs are read
              // here before any type is read.
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.iD = CommonUtils.unpackLong(reader);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.type = ((ord >= 0) && (ord < RuneSetType.valuesCached().length) ? RuneSetType.valuesCached()[ord] : RuneSetType.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.slot = ((ord >= 0) && (ord < RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.valuesCached()[ord] : RuneEquipSlot.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.rarity = ((ord >= 0) && (ord < Rarity.valuesCached().length) ? Rarity.valuesCached()[ord] : Rarity.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (RuneData el : this.possibleChestDrops.goldMonthlyDrop.rune)
              {
                int ord = CommonUtils.unpackInt(reader);
                el.heroRestriction = ((ord >= 0) && (ord < UnitType.valuesCached().length) ? UnitType.valuesCached()[ord] : UnitType.DEFAULT);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.level = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.stars = CommonUtils.unpackInt(reader);
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              int fieldSize = 0;
              int filledSize = 0;
              
              List<Integer> sizes = new ArrayList();
              // The map count of every rune is read before any key. With 2 runes, two counts come
              // first, then all keys of rune 0, then all keys of rune 1.
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.bonuses = new HashMap(filledSize);
                sizes.add(checkedSize(reader, CommonUtils.unpackSize(reader)));
              }
              // The counts are summed as a long. Each count alone passed checkedSize, but two
              // counts near Integer.MAX_VALUE could still overflow an int sum.
              long totalBonuses = 0L;
              for (Integer bonusCount : sizes) {
                totalBonuses += bonusCount.intValue();
              }
              // Rejects the batch when all bonus entries together claim more than the remaining
              // bytes. For example, counts 2 and 3 need at least 5 bytes left.
              if (totalBonuses > reader.available()) {
                throw new IOException("Declared size " + totalBonuses + " exceeds remaining input");
              }
              // keys and values arrive as separate lists per rune and are paired afterwards
              List<List<String>> keys = new ArrayList();
              // sizeI advances once per rune, so keys, values and sizes share the index of the
              // rune they belong to.
              int sizeI = 0;
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                // The rune itself is not used here. next() only keeps the loop count equal to the
                // rune count.
                it.next();
                keys.add(new ArrayList());
                fieldSize = ((Integer)sizes.get(sizeI)).intValue();
                for (int outerI = 0; outerI < fieldSize; outerI++)
                {
                  String field = CommonUtils.unpackString(reader);
                  ((List)keys.get(sizeI)).add(field);
                }
                sizeI++;
              }
              List<List<RuneBonusData>> values = new ArrayList();
              // The bonus values are a nested group of their own. Their columns (statType,
              // bonusType, subLevel) follow after every rune's keys.
              reader.beginNested();
              sizeI = 0;
              // Empty RuneBonusData objects are created first, so the three columns below can fill
              // them in place.
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                it.next();
                values.add(new ArrayList());
                fieldSize = ((Integer)sizes.get(sizeI)).intValue();
                for (int outerI = 0; outerI < fieldSize; outerI++)
                {
                  RuneBonusData field = new RuneBonusData();
                  ((List)values.get(sizeI)).add(field);
                }
                sizeI++;
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  // The bonuses of all runes form one flat column: every statType of rune 0, then
                  // every statType of rune 1.
                  sizeI = 0;
                  for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
                  {
                    it.next();
                    for (Iterator bonusIt = ((List)values.get(sizeI)).iterator(); bonusIt.hasNext();)
                    {
                      RuneBonusData bonus = (RuneBonusData)bonusIt.next();
                      bonus.statType = CommonUtils.unpackString(reader);
                    }
                    sizeI++;
                  }
                  break;
                case STOP: 
                  return false;
                default:
                  break;
                }
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  sizeI = 0;
                  for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
                  {
                    it.next();
                    for (RuneBonusData bonus : values.get(sizeI)) {
                      int ord = CommonUtils.unpackInt(reader);
                      bonus.bonusType = ((ord >= 0) && (ord < RuneBonusType.valuesCached().length) ? RuneBonusType.valuesCached()[ord] : RuneBonusType.DEFAULT);
                    }
                    sizeI++;
                  }
                  break;
                case STOP: 
                  return false;
                default:
                  break;
                }
              }
              if (reader.available() != 0) {
                switch (shouldReadNext(16, reader))
                {
                case READ: 
                  sizeI = 0;
                  for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
                  {
                    it.next();
                    for (Iterator bonusIt = ((List)values.get(sizeI)).iterator(); bonusIt.hasNext();)
                    {
                      RuneBonusData bonus = (RuneBonusData)bonusIt.next();
                      bonus.subLevel = CommonUtils.unpackInt(reader);
                    }
                    sizeI++;
                  }
                  break;
                case STOP: 
                  return false;
                default:
                  break;
                }
              }
              // The value group is closed before pairing, because pairing reads nothing further
              // from the stream.
              reader.endNested();
              
              // Each rune's keys are paired with its values by position. A repeated key within one
              // rune keeps the later value.
              sizeI = 0;
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                List<String> resolvedKeys = (List)keys.get(sizeI);
                List<RuneBonusData> resolvedValues = (List)values.get(sizeI);
                fieldSize = ((Integer)sizes.get(sizeI)).intValue();
                for (int resolveI = 0; resolveI < fieldSize; resolveI++) {
                  ((Map)el.bonuses).put(resolvedKeys.get(resolveI), resolvedValues.get(resolveI));
                }
                sizeI++;
              }
              break;
            case STOP: 
              return false;
            default:
              break;
            }
          }
          // fusionPoints is the last rune column. It is read after the bonus maps and before the
          // rune group closes.
          if (reader.available() != 0) {
            switch (shouldReadNext(16, reader))
            {
            case READ: 
              for (Iterator it = this.possibleChestDrops.goldMonthlyDrop.rune.iterator(); it.hasNext();)
              {
                RuneData el = (RuneData)it.next();
                el.fusionPoints = CommonUtils.unpackInt(reader);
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
      // tier follows the closed rune group at the level of the drop itself.
      if (reader.available() != 0) {
        switch (shouldReadNext(16, reader))
        {
        case READ: 
          this.possibleChestDrops.goldMonthlyDrop.tier = CommonUtils.unpackInt(reader);
          break;
        case STOP: 
          return false;
        default:
          break;
        }
      }
      reader.endNested();
      return true;
    }
}
