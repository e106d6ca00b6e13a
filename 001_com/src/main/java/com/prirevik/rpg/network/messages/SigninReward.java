/*
 * Holds a sign-in reward message: a start time, an end time, a list of reward drops with their
 * runes, and a hero. It can be read from a PacketReader and written to a PacketWriter in two
 * layouts. The reading constructor uses the first byte to choose between the older V1 layout
 * (innerReadV1, writeDataV1) and the newer one (innerRead, innerReadFieldRewards, writeData). In
 * the newer layout each field is preceded by the value 16 and checked through shouldReadNext. List
 * fields are stored column by column, so every drop's value of one field comes before any drop's
 * value of the next. Enum fields are sent as ordinals, and an ordinal outside the enum's range
 * decodes as that enum's DEFAULT.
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
 * Instances are filled in two ways: by setting the public fields directly before writing, or by
 * the reading constructor, which overwrites them in place. Fields that a packet leaves out keep
 * the defaults set in the constructors.
 */
public class SigninReward extends GruntMessage {
   /**
    * Same string that both constructors pass to super and that getFullName_Static returns.
    */
   private static final String FULL_NAME = "SigninReward1";
   /**
    * Boxed, and unboxed with longValue() by both write methods, so the field must be non-null
    * before writing or the write throws NullPointerException.
    */
   public Long startTime = Long.valueOf(0L);
   public Long endTime = Long.valueOf(0L);
   /**
    * Each write method calls size() on this list and walks it, so it must not be null when
    * writing. Readers replace it with a new list rather than appending to it.
    */
   public List<RewardDrop> rewards;
   /**
    * Sent as its ordinal. On read, an index outside UnitType's range becomes UnitType.DEFAULT
    * instead of failing.
    */
   public UnitType signinHero;

   /**
    * Builds an empty message for sending: both times 0, no rewards and the default hero. The
    * caller sets the fields before writeData or writeDataV1.
    */
   public SigninReward() {
      super("SigninReward1");
      this.rewards = new ArrayList(0);
      this.signinHero = UnitType.DEFAULT;
   }

   /**
    * Sets the defaults first, so any field the packet omits keeps a known value. The return value
    * of innerRead is not checked here, so a read that stops early still produces a message with
    * partly default fields.
    */
   public SigninReward(PacketReader reader) throws IOException {
      super("SigninReward1", reader);
      this.rewards = new ArrayList(0);
      this.signinHero = UnitType.DEFAULT;
      // An empty body is accepted as V1 with every field left at its default.
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // Reads a single byte and treats it as the layout version.
         int version = reader.read();
         // A leading 42 selects V1, but the body is read only when the next three bytes are all
         // zero. Otherwise the message keeps its defaults and no version is set here.
         if(version == 42) {
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // The true argument makes innerReadV1 skip its first 42 check, because that value
               // was already taken from the stream above.
               this.innerReadV1(reader, true);
            }
         } else {
            // Any first byte other than 42 or 43 stops construction with a RuntimeException. For
            // example, a body starting with 7 throws "Incompatable grunt version '7'".
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // With version 43, the rest of the body is read in the column layout that writeData
            // produces.
            this.innerRead(reader);
         }
      }

   }

   // shouldReadNext yields 1 when the next field is to be read and 3 when reading has to stop;
   // any other result skips the field.
   protected boolean innerRead(PacketReader reader) throws IOException {
      // Stays false unless every field up to the hero has been handled. It is true when reading
      // runs off the end of the data, since a field with no bytes left is simply skipped. For
      // example, a body holding only startTime returns true with endTime 0, no rewards and the
      // default hero. It is false when any field answers STOP or the rewards block returns false.
      boolean complete = false;
      // Each field is guarded by available(), so a shorter packet from a writer with fewer fields
      // ends cleanly and leaves the remaining fields at their defaults.
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.startTime = Long.valueOf(CommonUtils.unpackLong(reader));
            break;
         case STOP:
            return complete;
         }
      }

      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.endTime = Long.valueOf(CommonUtils.unpackLong(reader));
            break;
         case STOP:
            return complete;
         }
      }

      // The hero field is read only after the rewards block finishes. A STOP anywhere inside the
      // rewards returns false at once and the hero keeps its default.
      if(this.innerReadFieldRewards(reader)) {
         if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
            case READ:
               int heroIndex = CommonUtils.unpackInt(reader);
               // Example: if UnitType has N values, an index of N or -1 gives UnitType.DEFAULT,
               // while 0 to N-1 picks the matching constant.
               this.signinHero = heroIndex >= 0 && heroIndex < UnitType.valuesCached().length?UnitType.valuesCached()[heroIndex]:UnitType.DEFAULT;
               break;
            case STOP:
               return complete;
            }
         }

         complete = true;
      }

      return complete;
   }

   /**
    * Reads the nested rewards block that writeData emits between its two matching beginNested and
    * endNested calls. It first reads the drop count and creates that many blank RewardDrop
    * objects. Then it fills one field at a time across all drops, in the order itemType,
    * resourceType, quantity, wasHeroDrop, runes, tier. Returns false when any field answers STOP,
    * and true otherwise, including when the data ends early.
    */
   protected boolean innerReadFieldRewards(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            // Opens the nesting that matches writer.beginNested() before the count in writeData.
            // It is closed by the endNested after the tier column.
            reader.beginNested();
            int size = CommonUtils.unpackSize(reader);
            // The count is checked against the bytes left before anything is allocated. For
            // example, a size of 10 with 4 bytes remaining throws an IOException instead of
            // building ten drops.
            if(size > reader.available()) {
               throw new IOException("Reward count " + size + " exceeds remaining data");
            }
            // The drops are made up front because every later column is read by walking this list
            // in order. The list's length decides how many values each column consumes.
            this.rewards = new ArrayList(size);

            for(int index = 0; index < size; ++index) {
               RewardDrop drop = new RewardDrop();
               this.rewards.add(drop);
            }

            // With three drops, this column holds three ordinals, read into the first, second and
            // third drop in turn. The same one-value-per-drop rule holds for the resourceType,
            // quantity, wasHeroDrop and tier columns.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  Iterator drops = this.rewards.iterator();

                  while(drops.hasNext()) {
                     RewardDrop drop = (RewardDrop)drops.next();
                     int ordinal = CommonUtils.unpackInt(reader);
                     drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  Iterator drops = this.rewards.iterator();

                  while(drops.hasNext()) {
                     RewardDrop drop = (RewardDrop)drops.next();
                     int ordinal = CommonUtils.unpackInt(reader);
                     drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  Iterator drops = this.rewards.iterator();

                  while(drops.hasNext()) {
                     RewardDrop drop = (RewardDrop)drops.next();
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
                  Iterator drops = this.rewards.iterator();

                  while(drops.hasNext()) {
                     RewardDrop drop = (RewardDrop)drops.next();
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
                  // Opens the runes' own nesting, matching the writer's beginNested before the
                  // rune counts. It is closed at the endNested after the fusionPoints column.
                  reader.beginNested();
                  Iterator drops = this.rewards.iterator();

                  while(drops.hasNext()) {
                     RewardDrop drop = (RewardDrop)drops.next();
                     // Rune counts are read one per drop, in drop order, before any rune data.
                     // Each count is checked against the remaining bytes, as the drop count was.
                     int runeCount = CommonUtils.unpackSize(reader);
                     if(runeCount > reader.available()) {
                        throw new IOException("Rune count " + runeCount + " exceeds remaining data");
                     }
                     // Each drop gets a fresh list of blank runes. The columns below walk drops,
                     // and within each drop its runes, so a column holds one value per rune across
                     // the whole message.
                     drop.rune = new ArrayList(runeCount);

                     for(int index = 0; index < runeCount; ++index) {
                        RuneData rune = new RuneData();
                        drop.rune.add(rune);
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        // Example: drops holding 2, 0 and 1 runes make this column three longs,
                        // assigned to the first drop's two runes and then the third drop's rune.
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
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
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              int ordinal = CommonUtils.unpackInt(reader);
                              rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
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
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              int ordinal = CommonUtils.unpackInt(reader);
                              rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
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
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              int ordinal = CommonUtils.unpackInt(reader);
                              rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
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
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              int ordinal = CommonUtils.unpackInt(reader);
                              rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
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
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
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
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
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
                     case READ:
                        // bonus keys and bonus values arrive as separate columns and are paired up at the end
                        List bonusCounts = new ArrayList();
                        // Each rune gets an empty map here, and its bonus count is stored in one
                        // flat list, in the same drop-then-rune order that runeIndex follows
                        // below.
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              rune.bonuses = new HashMap(0);
                              bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                           }
                        }

                        // The keys follow the counts directly, with no shouldReadNext check in
                        // between, matching writeData, which writes no 16 before its key strings.
                        List bonusKeys = new ArrayList();
                        rewardIterator = this.rewards.iterator();
                        // runeIndex is a flat position over all runes of all drops. Example: drops
                        // with 2 and 1 runes give indexes 0 and 1 to the first drop's runes and 2
                        // to the second drop's rune.
                        int runeIndex = 0;

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              runes.next();
                              bonusKeys.add(new ArrayList());
                              int count = ((Integer)bonusCounts.get(runeIndex)).intValue();

                              for(int index = 0; index < count; ++index) {
                                 // With bonus counts [2, 0, 1], this loop reads two strings for
                                 // rune 0, none for rune 1 and one for rune 2.
                                 String key = CommonUtils.unpackString(reader);
                                 ((List)bonusKeys.get(runeIndex)).add(key);
                              }

                              ++runeIndex;
                           }
                        }

                        List bonusData = new ArrayList();
                        // The bonus value columns sit in a nesting of their own, matching the
                        // writer's beginNested after the key strings. It is closed at the
                        // endNested before the pairing loop.
                        reader.beginNested();
                        rewardIterator = this.rewards.iterator();
                        runeIndex = 0;

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              runes.next();
                              // Blank bonus objects are made for every key first, so the three
                              // value columns below can fill them in place. A column that is
                              // skipped leaves those fields as new RuneBonusData() set them.
                              bonusData.add(new ArrayList());
                              int count = ((Integer)bonusCounts.get(runeIndex)).intValue();

                              for(int index = 0; index < count; ++index) {
                                 RuneBonusData bonus = new RuneBonusData();
                                 ((List)bonusData.get(runeIndex)).add(bonus);
                              }

                              ++runeIndex;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              rewardIterator = this.rewards.iterator();
                              runeIndex = 0;

                              while(rewardIterator.hasNext()) {
                                 RewardDrop drop = (RewardDrop)rewardIterator.next();
                                 Iterator runes = drop.rune.iterator();

                                 while(runes.hasNext()) {
                                    runes.next();
                                    // The statType, bonusType and subLevel columns each give one
                                    // value per bonus, in the same rune order and the same
                                    // per-rune key order as the key strings above.
                                    Iterator bonuses = ((List)bonusData.get(runeIndex)).iterator();

                                    while(bonuses.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                       bonus.statType = CommonUtils.unpackString(reader);
                                    }

                                    ++runeIndex;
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
                              rewardIterator = this.rewards.iterator();
                              runeIndex = 0;

                              while(rewardIterator.hasNext()) {
                                 RewardDrop drop = (RewardDrop)rewardIterator.next();
                                 Iterator runes = drop.rune.iterator();

                                 while(runes.hasNext()) {
                                    runes.next();
                                    Iterator bonuses = ((List)bonusData.get(runeIndex)).iterator();

                                    while(bonuses.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                       int ordinal = CommonUtils.unpackInt(reader);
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

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              rewardIterator = this.rewards.iterator();
                              runeIndex = 0;

                              while(rewardIterator.hasNext()) {
                                 RewardDrop drop = (RewardDrop)rewardIterator.next();
                                 Iterator runes = drop.rune.iterator();

                                 while(runes.hasNext()) {
                                    runes.next();
                                    Iterator bonuses = ((List)bonusData.get(runeIndex)).iterator();

                                    while(bonuses.hasNext()) {
                                       RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                       bonus.subLevel = CommonUtils.unpackInt(reader);
                                    }

                                    ++runeIndex;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Pairing runs after the value nesting closes, whether or not each value
                        // column was read. The bonus objects are therefore stored even when some
                        // of their fields stayed at defaults.
                        reader.endNested();
                        rewardIterator = this.rewards.iterator();
                        runeIndex = 0;

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              // Keys and values are matched by position within the rune: the i-th
                              // key string goes with the i-th bonus object.
                              List keys = (List)bonusKeys.get(runeIndex);
                              List values = (List)bonusData.get(runeIndex);
                              int count = ((Integer)bonusCounts.get(runeIndex)).intValue();

                              // Because the target is a HashMap, a key that appears twice in one
                              // rune's list keeps only its later value, leaving the map with fewer
                              // entries than the count.
                              for(int index = 0; index < count; ++index) {
                                 ((Map)rune.bonuses).put(keys.get(index), values.get(index));
                              }

                              ++runeIndex;
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // The last rune column, read inside the runes' nesting before it closes.
                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        Iterator rewardIterator = this.rewards.iterator();

                        while(rewardIterator.hasNext()) {
                           RewardDrop drop = (RewardDrop)rewardIterator.next();
                           Iterator runes = drop.rune.iterator();

                           while(runes.hasNext()) {
                              RuneData rune = (RuneData)runes.next();
                              rune.fusionPoints = CommonUtils.unpackInt(reader);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the runes' nesting opened before the rune counts. This must happen
                  // before the tier column, which the writer emits outside that nesting.
                  reader.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            // Tier is the last per-drop column and lies inside the rewards nesting but outside the
            // runes' nesting.
            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  Iterator drops = this.rewards.iterator();

                  while(drops.hasNext()) {
                     RewardDrop drop = (RewardDrop)drops.next();
                     drop.tier = CommonUtils.unpackInt(reader);
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            // Closes the rewards nesting opened before the drop count. After this, innerRead
            // continues with the hero field.
            reader.endNested();
            break;
         case STOP:
            return false;
         }
      }

      // Reached after a full rewards block, after one with skipped fields, or when no bytes were
      // left for it. Only STOP answers return false.
      return true;
   }

   /**
    * Reads the V1 layout that writeDataV1 produces. Each top-level field is preceded by an int,
    * and a field is read only when that int equals 42 and bytes remain. At the first mismatch or
    * the end of data, reading stops and the later fields keep their defaults. With skipMarker
    * true, the check before startTime is skipped and startTime is read at once.
    */
   public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
      // The && means the int is consumed when data remains, even if it is not 42. A non-matching
      // int ends the read without the field.
      if(skipMarker || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         this.startTime = Long.valueOf(CommonUtils.unpackLong(reader));
         if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.endTime = Long.valueOf(CommonUtils.unpackLong(reader));
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
               // V1 writes the drops one after another, each as a whole, instead of column by
               // column.
               int count = CommonUtils.unpackSize(reader);
               // The capacity is clamped between 0 and the remaining bytes, so a large or negative
               // count cannot cause a huge preallocation. The loop still runs count times, and a
               // negative count reads no drops.
               this.rewards = new ArrayList(Math.max(0, Math.min(count, reader.available())));

               for(int index = 0; index < count; ++index) {
                  RewardDrop drop = new RewardDrop();
                  // Each drop reads its own V1 data with skipMarker false, so it checks its own
                  // leading value.
                  drop.innerReadV1(reader, false);
                  this.rewards.add(drop);
               }

               if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                  // The count variable is reused to hold the hero ordinal, which is range-checked
                  // like the other enum reads.
                  count = CommonUtils.unpackInt(reader);
                  this.signinHero = count >= 0 && count < UnitType.valuesCached().length?UnitType.valuesCached()[count]:UnitType.DEFAULT;
               }
            }
         }
      }

   }

   /**
    * Writes the column layout that innerRead and innerReadFieldRewards read back. Before each
    * field it writes 16, then the field's values for every drop or rune in list order. Nesting
    * goes three levels deep: the rewards, their runes, and the rune bonus values. The order of the
    * writes here and the order of the reads there must change together, or the reader will assign
    * values to the wrong fields.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {
      // Each 16 here is consumed by the reader's shouldReadNext(16, reader) call for the matching
      // field.
      writer.write(16);
      CommonUtils.packLong(writer, this.startTime.longValue());
      writer.write(16);
      CommonUtils.packLong(writer, this.endTime.longValue());
      writer.write(16);
      // Opened after the field's 16 and before the drop count, in the same order that
      // innerReadFieldRewards uses with beginNested and unpackSize.
      writer.beginNested();
      // The drop count decides how many values each per-drop column below holds.
      CommonUtils.packInt(writer, this.rewards.size());
      writer.write(16);
      Iterator drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         CommonUtils.packInt(writer, drop.itemType.ordinal());
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         CommonUtils.packInt(writer, drop.resourceType.ordinal());
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         CommonUtils.packInt(writer, drop.quantity);
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         CommonUtils.packBoolean(writer, drop.wasHeroDrop);
      }

      writer.write(16);
      // The rune nesting opens before the rune counts, which are written one per drop in drop
      // order.
      writer.beginNested();
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         CommonUtils.packInt(writer, drop.rune.size());
      }

      // Rune columns walk drops and then each drop's runes in list order. The reader rebuilds the
      // same order from the counts above, so the lists must not change between these loops.
      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packLong(writer, rune.iD);
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packInt(writer, rune.type.ordinal());
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packInt(writer, rune.slot.ordinal());
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packInt(writer, rune.rarity.ordinal());
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packInt(writer, rune.heroRestriction.ordinal());
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packInt(writer, rune.level);
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packInt(writer, rune.stars);
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            // One bonus count per rune. This column tells the reader how many key strings and
            // bonus objects each rune has.
            CommonUtils.packInt(writer, rune.bonuses.size());
         }
      }

      // remembers the key order of each rune's bonuses so the values are written in the same order
      HashMap bonusKeys = new HashMap();
      // Bonus keys are written straight after the counts, with no 16 before them, as
      // innerReadFieldRewards expects.
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            // Each rune's key list is stored under its bonuses map, and the keys are written in
            // that map's iteration order.
            bonusKeys.put(rune.bonuses, new ArrayList());
            Iterator keys = rune.bonuses.keySet().iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               // Each key string is written once and also recorded, so the three value columns can
               // visit the bonuses in this exact order.
               CommonUtils.packString(writer, key);
               ((List)bonusKeys.get(rune.bonuses)).add(key);
            }
         }
      }

      // The value columns get their own nesting, opened after the key strings and before the
      // statType column's 16, matching the reader's beginNested at the same point.
      writer.beginNested();
      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            // Values are fetched by the recorded keys rather than by iterating the map again, so
            // the i-th value lines up with the i-th key string the reader pairs it with.
            Iterator keys = ((List)bonusKeys.get(rune.bonuses)).iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               CommonUtils.packString(writer, rune.bonuses.get(key).statType);
            }
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            Iterator keys = ((List)bonusKeys.get(rune.bonuses)).iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               CommonUtils.packInt(writer, rune.bonuses.get(key).bonusType.ordinal());
            }
         }
      }

      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            Iterator keys = ((List)bonusKeys.get(rune.bonuses)).iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               CommonUtils.packInt(writer, rune.bonuses.get(key).subLevel);
            }
         }
      }

      // Closes the bonus value nesting. fusionPoints follows, still inside the runes' nesting.
      writer.endNested();
      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         Iterator runes = drop.rune.iterator();

         while(runes.hasNext()) {
            RuneData rune = (RuneData)runes.next();
            CommonUtils.packInt(writer, rune.fusionPoints);
         }
      }

      // Closes the runes' nesting before tier, which the reader expects outside it.
      writer.endNested();
      writer.write(16);
      drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         CommonUtils.packInt(writer, drop.tier);
      }

      // Closes the rewards nesting. The hero is written last at the top level, where innerRead
      // reads it after innerReadFieldRewards returns true.
      writer.endNested();
      writer.write(16);
      CommonUtils.packInt(writer, this.signinHero.ordinal());
   }

   /**
    * Writes the V1 layout that innerReadV1 reads. Every field is written unconditionally, each
    * top-level field behind an int 42, so a full read reaches the hero.
    */
   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      // The V1 reader tests each of these 42 values before reading the field that follows it.
      CommonUtils.packInt(writer, 42);
      CommonUtils.packLong(writer, this.startTime.longValue());
      CommonUtils.packInt(writer, 42);
      CommonUtils.packLong(writer, this.endTime.longValue());
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.rewards.size());
      // Drops are written in list order, each by its own writeDataV1, after the count that
      // innerReadV1 uses for its loop.
      Iterator drops = this.rewards.iterator();

      while(drops.hasNext()) {
         RewardDrop drop = (RewardDrop)drops.next();
         drop.writeDataV1(writer);
      }

      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.signinHero.ordinal());
   }

   /**
    * Produces the form "SigninReward [startTime=…, endTime=…, rewards=…, signinHero=…]". The
    * rewards list and hero are shown through their own toString.
    */
   @Override
   public String toString() {
      // The string is built in pieces, but the order of the fields matches the declaration order.
      StringBuilder builder = new StringBuilder("startTime=");
      Long time = this.startTime;
      String fields = builder.append(time).toString();
      time = this.endTime;
      String part = ", endTime=" + time;
      fields = fields + part + ", rewards=" + this.rewards;
      part = ", signinHero=" + this.signinHero;
      return "SigninReward [" + fields + part + "]";
   }

   /**
    * Returns the same name the constructors give to the superclass, so callers can get it without
    * creating an instance.
    */
   public static String getFullName_Static() {
      return "SigninReward1";
   }
}
