/*
 * Encodes and decodes a list of reward drops, each carrying runes that in turn carry keyed bonus
 * entries, for network transfer. The reading constructor looks at the first byte to choose between
 * a legacy layout (innerReadV1) and a tagged, column-wise layout (innerRead and
 * innerReadFieldRewardDrops). writeData and writeDataV1 produce those two layouts. In the tagged
 * layout one field is stored for every element at a time, so the read and write sequences must
 * list the fields in the same order and open and close nested blocks at the same points. Every
 * list count read from the wire passes through checkedSize before anything is allocated.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message whose only payload is rewardDrops; the name "NodeReward1" given to the superclass is the
 * same string that getFullName_Static returns.
 */
public class NodeReward extends GruntMessage {
    private static final String FULL_NAME = "NodeReward1";

    /**
     * Builds an empty message whose rewardDrops list is filled in by the caller before writing.
     */
    public NodeReward() {
      super("NodeReward1");
   }

    /**
     * Decodes a message straight from the reader, choosing the payload format from the first byte.
     */
    public NodeReward(PacketReader reader) throws IOException {
      super("NodeReward1", reader);
      // An empty payload still counts as a valid V1 message and leaves rewardDrops as the empty
      // initial list.
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int version = reader.read();
         switch(version) {
         case 42:
            // A legacy payload is recognised by 42 followed by three zero bytes. Those four bytes
            // are consumed here, so innerReadV1 is told to skip its marker check. If any of the
            // three bytes is non-zero, nothing further is read and no version is set in this
            // branch.
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(reader, true);
            }
            break;
         case 43:
            // 43 selects the tagged column layout. Its boolean result is ignored here, so an
            // aborted read simply leaves whatever fields were filled so far.
            this.innerRead(reader);
            break;
         default:
            // Any other leading byte is rejected with an unchecked exception rather than an
            // IOException.
            throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
         }
      }

   }

    /**
     * Returns false only when the single field read reports STOP; a skipped or fully read field
     * returns true.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
      if(!this.innerReadFieldRewardDrops(reader)) {
         return false;
      } else {
         return true;
      }
   }

    /**
     * Rebuilds rewardDrops column by column. It first creates count empty drops, then each later
     * section fills one field of every drop in list order. Each section is optional: it is read
     * only while bytes remain and shouldReadNext(16, reader) answers READ. A STOP answer returns
     * false immediately and leaves the partly filled list in place.
     */
    protected boolean innerReadFieldRewardDrops(PacketReader reader) throws IOException {
      // With no bytes left, the field is treated as absent and the current list is kept.
      if(reader.available() == 0) {
         return true;
      } else {
         // shouldReadNext yields 1 to read the field, 3 to abort; any other action skips the field
         switch(this.shouldReadNext(16, reader)) {
         case STOP:
            return false;
         case READ:
            // The entire drop field sits inside one nested block, which is closed at the end of
            // the READ branch after the tier column.
            reader.beginNested();
            // Rejects a negative count or a count larger than the remaining bytes before the
            // ArrayList is sized, so a corrupt count cannot force a huge allocation.
            int count = checkedSize(CommonUtils.unpackSize(reader), reader);
            this.rewardDrops = new ArrayList(count);

            int value;
            // Placeholder drops are created first so that every later column can assign by
            // position; a drop whose column is absent keeps the values its constructor gave it.
            for(value = 0; value < count; ++value) {
               RewardDrop drop = new RewardDrop();
               this.rewardDrops.add(drop);
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case STOP:
                  return false;
               case READ:
                  Iterator dropIter = this.rewardDrops.iterator();

                  while(dropIter.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIter.next();
                     value = CommonUtils.unpackInt(reader);
                     // Converts the wire ordinal back to an enum and falls back to DEFAULT when it
                     // is out of range. For example, with five ItemType values, 3 maps to the
                     // fourth value, while 7 or -1 map to ItemType.DEFAULT.
                     drop.itemType = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                  }
               // READ falls through into an empty default, so after the loop control leaves the
               // switch; any action other than STOP or READ leaves the column unread.
               default:
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case STOP:
                  return false;
               case READ:
                  Iterator dropIter = this.rewardDrops.iterator();

                  while(dropIter.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIter.next();
                     value = CommonUtils.unpackInt(reader);
                     // Same out-of-range fallback as itemType, using ResourceType.DEFAULT.
                     drop.resourceType = value >= 0 && value < ResourceType.valuesCached().length?ResourceType.valuesCached()[value]:ResourceType.DEFAULT;
                  }
               default:
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case STOP:
                  return false;
               case READ:
                  Iterator dropIter = this.rewardDrops.iterator();

                  while(dropIter.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIter.next();
                     drop.quantity = CommonUtils.unpackInt(reader);
                  }
               default:
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case STOP:
                  return false;
               case READ:
                  Iterator dropIter = this.rewardDrops.iterator();

                  while(dropIter.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIter.next();
                     drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                  }
               default:
               }
            }

            // The rune section holds its own nested block containing per-drop rune counts followed
            // by one column per rune field. Runes are visited drop by drop and then in list order
            // within each drop.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case STOP:
                  return false;
               case READ:
                  reader.beginNested();
                  Iterator dropIter = this.rewardDrops.iterator();
                  int runeTotal = 0;

                  while(dropIter.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIter.next();
                     count = checkedSize(CommonUtils.unpackSize(reader), reader);
                     // The running total is checked as well as each individual count. For example,
                     // with 5 bytes left, two drops of 3 runes each pass the first check (3 ≤ 5)
                     // but fail on the total (6 > 5) and throw.
                     runeTotal = checkedSize(runeTotal + count, reader);
                     drop.rune = new ArrayList(count);

                     // Empty RuneData objects are pre-created here, in the same way as the drops,
                     // so that the following rune columns fill them by position.
                     for(value = 0; value < count; ++value) {
                        RuneData rune = new RuneData();
                        drop.rune.add(rune);
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              // Rune ids are read as longs, matching packLong in writeData; every
                              // other numeric rune column uses ints.
                              rune.iD = CommonUtils.unpackLong(reader);
                           }
                        }
                     default:
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              value = CommonUtils.unpackInt(reader);
                              // Out-of-range ordinals fall back to RuneSetType.DEFAULT, and the
                              // slot, rarity and heroRestriction columns below follow the same
                              // pattern with their own enums.
                              rune.type = value >= 0 && value < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[value]:RuneSetType.DEFAULT;
                           }
                        }
                     default:
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              value = CommonUtils.unpackInt(reader);
                              rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[value]:RuneEquipSlot.DEFAULT;
                           }
                        }
                     default:
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              value = CommonUtils.unpackInt(reader);
                              rune.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                           }
                        }
                     default:
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              value = CommonUtils.unpackInt(reader);
                              rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                           }
                        }
                     default:
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              rune.level = CommonUtils.unpackInt(reader);
                           }
                        }
                     default:
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              rune.stars = CommonUtils.unpackInt(reader);
                           }
                        }
                     default:
                     }
                  }

                  // Bonus maps arrive in three stages: one key count per rune, then all key
                  // strings, then a nested block of value columns. Only after all three are read
                  // are they joined into each rune's map.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        // keyCounts, bonusKeys and bonusData are all indexed by a flat rune
                        // position across all drops. For example, if drop A has 2 runes and drop B
                        // has 1, A's runes are 0 and 1 and B's rune is 2.
                        ArrayList keyCounts = new ArrayList();
                        Iterator drops = this.rewardDrops.iterator();

                        int keyCount;
                        int keyTotal = 0;
                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              // Every rune gets a fresh map here, so bonuses left over from an
                              // earlier read are discarded even if the value columns turn out to
                              // be absent.
                              rune.bonuses = new HashMap(0);
                              keyCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                              // The same cumulative size guard used for runes, applied to the
                              // bonus entries of all runes together.
                              keyTotal = checkedSize(keyTotal + keyCount, reader);
                              keyCounts.add(Integer.valueOf(keyCount));
                           }
                        }

                        // Keys follow the counts directly, with no shouldReadNext tag in between,
                        // which matches writeData packing them right after the counts.
                        ArrayList bonusKeys = new ArrayList();
                        drops = this.rewardDrops.iterator();

                        int bonusIndex;
                        bonusIndex = 0;
                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              bonusKeys.add(new ArrayList());
                              count = ((Integer)keyCounts.get(bonusIndex)).intValue();

                              for(int keyIndex = 0; keyIndex < count; ++keyIndex) {
                                 String key = CommonUtils.unpackString(reader);
                                 ((List)bonusKeys.get(bonusIndex)).add(key);
                              }

                              ++bonusIndex;
                           }
                        }

                        ArrayList bonusData = new ArrayList();
                        // The value objects for the bonuses are read inside a nested block, which
                        // matches writer.beginNested just before the statType column.
                        reader.beginNested();
                        drops = this.rewardDrops.iterator();

                        bonusIndex = 0;
                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              bonusData.add(new ArrayList());
                              count = ((Integer)keyCounts.get(bonusIndex)).intValue();

                              for(int dataIndex = 0; dataIndex < count; ++dataIndex) {
                                 // Empty RuneBonusData objects are pre-created so that the
                                 // statType, bonusType and subLevel columns below fill them in the
                                 // same flat order as the keys.
                                 RuneBonusData bonus = new RuneBonusData();
                                 ((List)bonusData.get(bonusIndex)).add(bonus);
                              }

                              ++bonusIndex;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case STOP:
                              return false;
                           case READ:
                              bonusIndex = 0;
                              Iterator dropIterator = this.rewardDrops.iterator();

                              while(dropIterator.hasNext()) {
                                 RewardDrop drop = (RewardDrop)dropIterator.next();
                                 Iterator runes = drop.rune.iterator();

                                 while(runes.hasNext()) {
                                    RuneData rune = (RuneData)runes.next();
                                    Iterator bonuses = ((List)bonusData.get(bonusIndex)).iterator();

                                    while(bonuses.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                       bonus.statType = CommonUtils.unpackString(reader);
                                    }

                                    ++bonusIndex;
                                 }
                              }
                           default:
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case STOP:
                              return false;
                           case READ:
                              bonusIndex = 0;
                              Iterator dropIterator = this.rewardDrops.iterator();

                              while(dropIterator.hasNext()) {
                                 RewardDrop drop = (RewardDrop)dropIterator.next();
                                 Iterator runes = drop.rune.iterator();

                                 while(runes.hasNext()) {
                                    RuneData rune = (RuneData)runes.next();
                                    Iterator bonuses = ((List)bonusData.get(bonusIndex)).iterator();

                                    while(bonuses.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                       value = CommonUtils.unpackInt(reader);
                                       // Out-of-range ordinals fall back to RuneBonusType.DEFAULT.
                                       bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[value]:RuneBonusType.DEFAULT;
                                    }

                                    ++bonusIndex;
                                 }
                              }
                           default:
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case STOP:
                              return false;
                           case READ:
                              bonusIndex = 0;
                              Iterator dropIterator = this.rewardDrops.iterator();

                              while(dropIterator.hasNext()) {
                                 RewardDrop drop = (RewardDrop)dropIterator.next();
                                 Iterator runes = drop.rune.iterator();

                                 while(runes.hasNext()) {
                                    RuneData rune = (RuneData)runes.next();
                                    Iterator bonuses = ((List)bonusData.get(bonusIndex)).iterator();

                                    while(bonuses.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                       bonus.subLevel = CommonUtils.unpackInt(reader);
                                    }

                                    ++bonusIndex;
                                 }
                              }
                           default:
                           }
                        }

                        // The nested value block is closed before the join, so the fusionPoints
                        // column that follows is read at the rune block's nesting level.
                        reader.endNested();
                        bonusIndex = 0;
                        drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              List keys = (List)bonusKeys.get(bonusIndex);
                              List values = (List)bonusData.get(bonusIndex);
                              keyCount = ((Integer)keyCounts.get(bonusIndex)).intValue();

                              // Keys and values are paired by position. If a key repeats within
                              // one rune, the later value replaces the earlier one, so the map can
                              // end up with fewer entries than keyCount.
                              for(count = 0; count < keyCount; ++count) {
                                 ((Map)rune.bonuses).put(keys.get(count), values.get(count));
                              }

                              ++bonusIndex;
                           }
                        }
                     default:
                     }
                  }

                  // fusionPoints is the last rune column and lies inside the rune nested block but
                  // outside the bonus value block.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case STOP:
                        return false;
                     case READ:
                        Iterator drops = this.rewardDrops.iterator();

                        while(drops.hasNext()) {
                           RewardDrop drop = (RewardDrop)drops.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              rune.fusionPoints = CommonUtils.unpackInt(reader);
                           }
                        }
                     default:
                     }
                  }

                  // Closes the rune nested block opened at the start of the rune section.
                  reader.endNested();
               default:
               }
            }

            // tier is the last drop column and is read after the rune block has been closed.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case STOP:
                  return false;
               case READ:
                  Iterator dropIter = this.rewardDrops.iterator();

                  while(dropIter.hasNext()) {
                     RewardDrop drop = (RewardDrop)dropIter.next();
                     drop.tier = CommonUtils.unpackInt(reader);
                  }
               default:
               }
            }

            // Closes the outer nested block; the READ path then falls through to return true, as
            // does any action that skips the field.
            reader.endNested();
         default:
            return true;
         }
      }
   }

    /**
     * Reads the legacy layout: a 42 marker, an int count, and then each drop in its own V1
     * encoding, one after another rather than by column.
     */
    public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
      // When skipMarker is false, the marker is read as a packed int and must equal 42; without
      // it, or with no bytes left, rewardDrops is left unchanged.
      if(skipMarker || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         // The count is bounded by the remaining bytes, just as in the tagged layout.
         int size = checkedSize(CommonUtils.unpackInt(reader), reader);
         this.rewardDrops = new ArrayList(size);

         for(int i = 0; i < size; ++i) {
            RewardDrop drop = new RewardDrop();
            drop.innerReadV1(reader, false);
            this.rewardDrops.add(drop);
         }
      }

   }

    /**
     * Writes the tagged column layout in exactly the order innerReadFieldRewardDrops reads it.
     * Every drop, rune list, bonus map, bonus value and enum field must be non-null, because
     * size(), iterator(), get() and ordinal() are called on each of them.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
      // Each 16 written before a column is the tag that the reader checks with shouldReadNext(16,
      // reader) before that column.
      writer.write(16);
      writer.beginNested();
      CommonUtils.packInt(writer, this.rewardDrops.size());
      writer.write(16);

      Iterator dropIter;
      // The loop header does the work: its update clause packs the current drop's itemType
      // ordinal, and the body is empty.
      for(dropIter = this.rewardDrops.iterator(); dropIter.hasNext(); CommonUtils.packInt(writer, ((RewardDrop)dropIter.next()).itemType.ordinal())) {
         ;
      }

      writer.write(16);

      for(dropIter = this.rewardDrops.iterator(); dropIter.hasNext(); CommonUtils.packInt(writer, ((RewardDrop)dropIter.next()).resourceType.ordinal())) {
         ;
      }

      writer.write(16);

      for(dropIter = this.rewardDrops.iterator(); dropIter.hasNext(); CommonUtils.packInt(writer, ((RewardDrop)dropIter.next()).quantity)) {
         ;
      }

      writer.write(16);

      for(dropIter = this.rewardDrops.iterator(); dropIter.hasNext(); CommonUtils.packBoolean(writer, ((RewardDrop)dropIter.next()).wasHeroDrop)) {
         ;
      }

      // Opens the rune nested block, which the reader enters after the tag that comes before the
      // per-drop rune counts.
      writer.write(16);
      writer.beginNested();

      for(dropIter = this.rewardDrops.iterator(); dropIter.hasNext(); CommonUtils.packInt(writer, ((RewardDrop)dropIter.next()).rune.size())) {
         ;
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packLong(writer, ((RuneData)runeIter.next()).iD);
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packInt(writer, ((RuneData)runeIter.next()).type.ordinal());
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packInt(writer, ((RuneData)runeIter.next()).slot.ordinal());
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packInt(writer, ((RuneData)runeIter.next()).rarity.ordinal());
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packInt(writer, ((RuneData)runeIter.next()).heroRestriction.ordinal());
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packInt(writer, ((RuneData)runeIter.next()).level);
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packInt(writer, ((RuneData)runeIter.next()).stars);
         }
      }

      // Bonus counts are written under one tag, and the keys follow with no tag of their own, in
      // the same way the reader expects them.
      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         Iterator runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            CommonUtils.packInt(writer, ((RuneData)runeIter.next()).bonuses.size());
         }
      }

      // Records each rune's keys in the order they were written so that the value columns can be
      // emitted in that same order. The lists are stored under the bonus map itself as the key.
      HashMap bonusKeyLists = new HashMap();
      dropIter = this.rewardDrops.iterator();

      RewardDrop drop;
      while(dropIter.hasNext()) {
         drop = (RewardDrop)dropIter.next();
         Iterator runeIterator = drop.rune.iterator();

         while(runeIterator.hasNext()) {
            RuneData rune = (RuneData)runeIterator.next();
            bonusKeyLists.put(rune.bonuses, new ArrayList());
            Iterator keyIterator = rune.bonuses.keySet().iterator();

            while(keyIterator.hasNext()) {
               String key = (String)keyIterator.next();
               CommonUtils.packString(writer, key);
               ((List)bonusKeyLists.get(rune.bonuses)).add(key);
            }
         }
      }

      // Opens the nested block for the bonus value columns, which matches reader.beginNested
      // before statType is read.
      writer.beginNested();
      dropIter = this.rewardDrops.iterator();

      Iterator runeIter;
      String key;
      while(dropIter.hasNext()) {
         drop = (RewardDrop)dropIter.next();
         runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            RuneData rune = (RuneData)runeIter.next();
            Iterator keyIter = ((List)bonusKeyLists.get(rune.bonuses)).iterator();

            while(keyIter.hasNext()) {
               key = (String)keyIter.next();
            }
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         drop = (RewardDrop)dropIter.next();
         runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            RuneData rune = (RuneData)runeIter.next();
            Iterator keyIter = ((List)bonusKeyLists.get(rune.bonuses)).iterator();

            while(keyIter.hasNext()) {
               key = (String)keyIter.next();
               // Each value is looked up by its recorded key, so value i for a rune lines up with
               // key i on the wire.
               CommonUtils.packString(writer, rune.bonuses.get(key).statType);
            }
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         drop = (RewardDrop)dropIter.next();
         runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            RuneData rune = (RuneData)runeIter.next();
            Iterator keyIter = ((List)bonusKeyLists.get(rune.bonuses)).iterator();

            while(keyIter.hasNext()) {
               key = (String)keyIter.next();
               CommonUtils.packInt(writer, rune.bonuses.get(key).bonusType.ordinal());
            }
         }
      }

      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         drop = (RewardDrop)dropIter.next();
         runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            RuneData rune = (RuneData)runeIter.next();
            Iterator keyIter = ((List)bonusKeyLists.get(rune.bonuses)).iterator();

            while(keyIter.hasNext()) {
               key = (String)keyIter.next();
               CommonUtils.packInt(writer, rune.bonuses.get(key).subLevel);
            }
         }
      }

      // Closes the bonus value block before fusionPoints, which matches reader.endNested before
      // the join step.
      writer.endNested();
      writer.write(16);
      dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         drop = (RewardDrop)dropIter.next();
         runeIter = drop.rune.iterator();

         while(runeIter.hasNext()) {
            RuneData rune = (RuneData)runeIter.next();
            CommonUtils.packInt(writer, rune.fusionPoints);
         }
      }

      // Closes the rune block, so tier is written at the outer drop level.
      writer.endNested();
      writer.write(16);

      for(dropIter = this.rewardDrops.iterator(); dropIter.hasNext(); CommonUtils.packInt(writer, ((RewardDrop)dropIter.next()).tier)) {
         ;
      }

      // Closes the outer nested block opened after the first tag.
      writer.endNested();
   }

    /**
     * Writes the legacy layout read by innerReadV1: the 42 marker, the drop count, and then each
     * drop's own V1 data in list order.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.rewardDrops.size());
      Iterator dropIter = this.rewardDrops.iterator();

      while(dropIter.hasNext()) {
         RewardDrop drop = (RewardDrop)dropIter.next();
         drop.writeDataV1(writer);
      }

   }

    /**
     * Produces text such as "NodeReward [rewardDrops=[...]]", relying on the list's and the drops'
     * own toString.
     */
    @Override
    public String toString() {
      String fields = "";
      fields = fields + "rewardDrops=" + this.rewardDrops;
      return "NodeReward [" + fields + "]";
   }

    /**
     * Starts as an empty list and is replaced as a whole by each successful count read in either
     * layout. A null value here would make both write methods fail on size().
     */
    public List<RewardDrop> rewardDrops = new ArrayList(0);

    /**
     * Accepts sizes from 0 up to the bytes still available and throws an IOException otherwise.
     * For example, 4 is accepted with 10 bytes left, while 11 or -1 throw.
     */
    private static int checkedSize(int size, PacketReader reader) throws IOException {
      if(size < 0 || size > reader.available()) {
         throw new IOException("Invalid list size " + size);
      }
      return size;
   }

    /**
     * Returns the same name the constructors pass to the superclass, and it can be called without
     * an instance.
     */
    public static String getFullName_Static() {
      return "NodeReward1";
   }
}
