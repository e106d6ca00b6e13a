/*
 * Reads and writes one expedition run result as a GruntMessage, in two wire layouts. The
 * PacketReader constructor checks the first byte. A 42 followed by three zero bytes leads to
 * innerReadV1, which reads fields one after another, each behind its own 42 marker. A 43 leads to
 * innerRead, which reads tagged columns and hands the defenders and node rewards to
 * innerReadFieldDefenders and innerReadFieldNodeRewards. writeData writes the columns in the order
 * those readers walk them, and writeDataV1 writes the marker layout that innerReadV1 expects. The
 * public fields are the shared state: the readers assign them, and the writers only read them.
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
import java.util.EnumMap;

public class ExpeditionRunData extends GruntMessage {
   /**
    * The same name string is also passed as a literal to super in both constructors and returned
    * by getFullName_Static. Renaming the message means changing every one of these copies
    * together.
    */
   private static final String FULL_NAME = "ExpeditionRunData1";
   /**
    * Both readers replace this list instead of appending to it. writeData dereferences each
    * defender's user, avatar and lineup and every map inside each hero, so all of these must be
    * non-null before the message is written.
    */
   public List<DefenderData> defenders = new ArrayList(0);
   /**
    * Keeps its initial 0 whenever the stream ends or stops before this field. Both readers assign
    * it only inside the branch that found its tag or its marker.
    */
   public Integer nodesDefeated = 0;
   /**
    * Replaced as a whole by innerReadFieldNodeRewards or innerReadV1. writeData walks each
    * reward's rewardDrops, each drop's rune list and each rune's bonuses map, so none of them may
    * be null when writing.
    */
   public List<NodeReward> nodeRewards = new ArrayList(0);
   public Integer chestsOpened = 0;
   public Integer totalGoldEarned = 0;
   /**
    * Both layouts still carry this flag between totalGoldEarned and difficulty. In the V1 layout,
    * difficulty is reached only after this flag's marker has matched.
    */
   public Boolean deprecatedHardMode = false;
   /**
    * The last field in both layouts. innerRead reads it after deprecatedHardMode, and innerReadV1
    * reaches it only when every earlier marker matched.
    */
   public Integer difficulty = 0;

   /**
    * Builds an outgoing message. Every public field keeps its initializer value until the caller
    * sets it. Unlike the reading constructor, this one chooses no version.
    */
   public ExpeditionRunData() {
      super("ExpeditionRunData1");
   }

   /**
    * Parses an incoming message from buffer. The first byte picks the layout, and the rest of the
    * buffer goes to one reader. Neither reader's outcome is checked here, so any field the stream
    * never reached keeps its initial value.
    */
   public ExpeditionRunData(PacketReader buffer) throws IOException {
      super("ExpeditionRunData1", buffer);
      // An empty buffer gives a message with only initializer values and version V1, without
      // calling either reader.
      if(buffer.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes selects the V1 reader, 43 the field-by-field reader
         int v = buffer.read();
         if(v == 42) {
            // The three bytes after 42 must all be zero. At the first nonzero byte the constructor
            // returns at once: no field is read, setVersion is not called, and the bytes already
            // consumed stay consumed.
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

            // innerReadV1 is called with skipMarker true, so it reads no further marker and begins
            // directly with the defender count.
            this.setVersion(ProtocolVersion.V1);
            this.innerReadV1(buffer, true);
         } else {
            if(v != 43) {
               // Any other layout byte ends construction with an unchecked RuntimeException rather
               // than an IOException. A caller that only catches IOException will not handle it.
               throw new RuntimeException("Incompatable grunt version \'" + v + "\'");
            }

            // This branch does not call setVersion. If innerRead returns false because of a STOP,
            // the result is ignored, and every field after the stop point keeps its initial value.
            this.innerRead(buffer);
         }
      }

   }

   /**
    * Reads the column layout one field at a time. A field is read only while bytes remain and
    * shouldReadNext for its tag returns READ. STOP makes the method return false at once, and any
    * other result skips that field, since these switches have no default. Every step checks
    * available(), so a stream that ends early still returns true, with the remaining fields
    * unchanged.
    */
   protected boolean innerRead(PacketReader buffer) throws IOException {
      // Defenders come first in the layout. A STOP anywhere inside their nested columns comes back
      // as false here, before any later field is touched.
      if(!this.innerReadFieldDefenders(buffer)) {
         return false;
      } else {
         // Tagged 32, like the drop list after it. writeData writes two 32 values right after
         // closing its defenders block, at the positions of these two checks, and writes no data
         // after either of them.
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
               // The drop count sizes both the placeholder list and every column below. Each
               // column reads exactly one value per drop, so a count of 3 means three itemType
               // ordinals, three resourceType ordinals and so on. A negative size would make the
               // ArrayList constructor throw IllegalArgumentException.
               int size = CommonUtils.unpackSize(buffer);
               List<RewardDrop> list = new ArrayList(size);

               // The placeholders are created before any field, so that every later column fills
               // the same objects in list order.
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
                        // Ordinals are range-checked, not trusted. A value below zero, or at least
                        // the number of ItemType constants, becomes ItemType.DEFAULT. With four
                        // constants, for example, 3 selects the fourth constant and 4 falls back
                        // to DEFAULT.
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
                        // Uses the same range check as itemType, with ResourceType.DEFAULT as the
                        // fallback for an out-of-range ordinal.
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
                        // Quantities are stored as read. No range check is applied here, so
                        // negative values pass straight through.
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
                        // One boolean per drop, in the same drop order as the columns above.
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
                     // Opens the section for the drops' rune lists. The endNested just before the
                     // tier column closes it, after fusionPoints.
                     buffer.beginNested();
                     Iterator dropIterator = list.iterator();

                     while(dropIterator.hasNext()) {
                        RewardDrop drop = (RewardDrop)dropIterator.next();
                        // Every per-drop rune count comes before any rune field. A drop with count
                        // 0 gets an empty list, and every rune column below skips it.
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
                                 // Rune ids are read with unpackLong, unlike the int fields that
                                 // follow. This matches the packLong that writeData uses for the
                                 // same column.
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
                                 // Rune set types are range-checked like the drop fields and fall
                                 // back to RuneSetType.DEFAULT.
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
                                 // The rune's slot field falls back to RuneEquipSlot.DEFAULT when
                                 // its ordinal is out of range.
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
                                 // Rarity ordinals outside the Rarity constants become
                                 // Rarity.DEFAULT.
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
                                 // heroRestriction is decoded as a UnitType ordinal, with the same
                                 // range check and UnitType.DEFAULT fallback used for hero types
                                 // elsewhere in this file.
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
                                 // Rune level here, and stars in the next column, are plain ints
                                 // with no range check. Each column holds one value per rune, in
                                 // drop order and then rune order.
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
                                 // Each rune gets a new empty map before its count is read, so any
                                 // earlier bonuses on the object are dropped.
                                 rune.bonuses = new HashMap(0);
                                 int count = CommonUtils.unpackSize(buffer);
                                 bonusCounts.add(Integer.valueOf(count));
                              }
                           }

                           ArrayList bonusKeys = new ArrayList();
                           // keyIndex runs across all drops rather than per drop. With drops
                           // holding 2 and 1 runes, the runes get the indexes 0, 1 and 2.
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
                                    // Keys are strings read back to back. A rune with count 2
                                    // consumes two strings before the next rune's keys begin.
                                    String key = CommonUtils.unpackString(buffer);
                                    ((List)bonusKeys.get(keyIndex)).add(key);
                                 }

                                 ++keyIndex;
                              }
                           }

                           ArrayList bonusValues = new ArrayList();
                           // Opens the section for the bonus value fields, which the endNested
                           // before the merge closes. The key strings above were read outside it.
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
                                    // Empty RuneBonusData objects are created first, one per
                                    // counted key. The three field columns that follow fill them.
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
                                 // runeIndex restarts at zero in every column, so the nth value
                                 // list always belongs to the nth rune, in the same flat order as
                                 // the counts.
                                 int runeIndex = 0;

                                 while(bonusDrops.hasNext()) {
                                    RewardDrop drop = (RewardDrop)bonusDrops.next();
                                    Iterator runes = drop.rune.iterator();

                                    while(runes.hasNext()) {
                                       RuneData rune = (RuneData)runes.next();
                                       Iterator bonuses = ((List)bonusValues.get(runeIndex)).iterator();

                                       while(bonuses.hasNext()) {
                                          RuneBonusData bonus = (RuneBonusData)bonuses.next();
                                          // statType is a string field, so this column uses
                                          // unpackString, not an ordinal lookup.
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
                                          // An out-of-range bonusType ordinal becomes
                                          // RuneBonusType.DEFAULT.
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
                                          // subLevel is a plain int column, one value per bonus.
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

                           // The value section closes before the merge, and the merge itself reads
                           // nothing from the stream.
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

                                 // The ith key is paired with the ith value. bonuses is a HashMap,
                                 // so a key that repeats within one rune replaces its earlier
                                 // entry, and the map can end up smaller than its count.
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
                                 // fusionPoints comes after the bonus section has closed, but it
                                 // is still inside the rune section.
                                 rune.fusionPoints = CommonUtils.unpackInt(buffer);
                              }
                           }
                           break;
                        case STOP:
                           return false;
                        }
                     }

                     // Closes the rune section that was opened after the wasHeroDrop column.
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
                        // tier is a drop field, read after the rune section has closed. Everything
                        // parsed into list is then dropped with the local variable.
                        drop.tier = CommonUtils.unpackInt(buffer);
                     }
                     break;
                  case STOP:
                     return false;
                  }
               }

               // Closes the section opened at the start of the discarded drop list.
               buffer.endNested();
               break;
            case STOP:
               return false;
            }
         }

         if(buffer.available() != 0) {
            switch(this.shouldReadNext(16, buffer)) {
            case READ:
               // The first kept scalar, read after the two discarded fields.
               this.nodesDefeated = Integer.valueOf(CommonUtils.unpackInt(buffer));
               break;
            case STOP:
               return false;
            }
         }

         // nodeRewards are read by their own method, and its false return is passed on unchanged.
         if(!this.innerReadFieldNodeRewards(buffer)) {
            return false;
         } else {
            if(buffer.available() != 0) {
               switch(this.shouldReadNext(16, buffer)) {
               case READ:
                  // The remaining scalars follow in a fixed order: chestsOpened, totalGoldEarned,
                  // deprecatedHardMode, difficulty. Each one keeps its old value if the stream
                  // ends before it.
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

            // true only means no STOP was seen. It does not mean every field was present in the
            // stream.
            return true;
         }
      }
   }


	// Nested values are read one field at a time for every entry; map keys and values are
	// collected into lists first and put into the maps afterwards.
	protected boolean innerReadFieldDefenders(PacketReader reader) throws IOException {
		// Returns false only after a STOP. If no bytes are left, or the top-level result is
		// neither READ nor STOP, defenders is left untouched and the method returns true.
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					// Opens the defenders section. The endNested just before the final break
					// closes it, after the user, heroes and lineup sections.
					reader.beginNested();
					int unpackSize = CommonUtils.unpackSize(reader);
					// defenders is replaced before any field is read. A STOP in a later column
					// therefore leaves the new list in place, holding placeholders that are only
					// partly filled.
					defenders = new ArrayList<>(unpackSize);
					for (int i = 0; i < unpackSize; i++) {
						DefenderData data = new DefenderData();
						defenders.add(data);
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								// Opens the user section, which closes after previousName. Every
								// defender gets a new BasicUserInfo first, so each user column can
								// write through data.user.
								reader.beginNested();
								Iterator<DefenderData> iterator = defenders.iterator();
								while (iterator.hasNext()) {
									iterator.next().user = new BasicUserInfo();
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												// The ids and the two timestamps in this section are
												// read with unpackLong, while teamLevel and vIPLevel
												// use unpackInt. Each column holds one value per
												// defender, in list order.
												defenderIterator.next().user.iD = CommonUtils.unpackLong(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												// One name string per defender, matching the
												// packString that writeData uses for this column.
												defenderIterator.next().user.name = CommonUtils.unpackString(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.userLastActive = CommonUtils.unpackLong(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.teamLevel = CommonUtils.unpackInt(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												int unpackInt = CommonUtils.unpackInt(reader);
												// oldAvatar is stored as a UnitType ordinal, and
												// anything out of range becomes UnitType.DEFAULT.
												data.user.oldAvatar = unpackInt >= 0
														&& unpackInt < UnitType.valuesCached().length
														? UnitType.valuesCached()[unpackInt] : UnitType.DEFAULT;
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.vIPLevel = CommonUtils.unpackInt(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												// guildID is another long column, read the same way
												// as iD and userLastActive.
												defenderIterator.next().user.guildID = CommonUtils.unpackLong(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												int unpackInt = CommonUtils.unpackInt(reader);
												// guildRole falls back to GuildRole.MEMBER, not to a
												// DEFAULT constant, when the ordinal is out of
												// range. A value of -1, for example, yields MEMBER.
												data.user.guildRole = unpackInt >= 0
														&& unpackInt < GuildRole.valuesCached().length
														? GuildRole.valuesCached()[unpackInt] : GuildRole.MEMBER;
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												defenderIterator.next().user.creationTime = CommonUtils.unpackLong(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											// Opens the avatar section inside the user section. It
											// holds only unit and skin and closes before
											// previousName.
											reader.beginNested();
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												// A new Avatar is attached to every defender before
												// its columns, even when those columns turn out to
												// be absent from the stream.
												defenderIterator.next().user.avatar = new Avatar();
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (DefenderData data : defenders) {
															int unpackInt = CommonUtils.unpackInt(reader);
															// unit uses UnitType and skin below uses ItemType,
															// each with its own DEFAULT fallback.
															data.user.avatar.unit = unpackInt >= 0
																	&& unpackInt < UnitType.valuesCached().length
																	? UnitType.valuesCached()[unpackInt]
																	: UnitType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (DefenderData data : defenders) {
															int unpackInt = CommonUtils.unpackInt(reader);
															data.user.avatar.skin = unpackInt >= 0
																	&& unpackInt < ItemType.valuesCached().length
																	? ItemType.valuesCached()[unpackInt]
																	: ItemType.DEFAULT;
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
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> defenderIterator = defenders.iterator();
											while (defenderIterator.hasNext()) {
												// previousName is read after the avatar section
												// closes, back at user-section depth.
												defenderIterator.next().user.previousName = CommonUtils.unpackString(reader);
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Closes the user section. The heroes section comes next at
								// defenders depth.
								reader.endNested();
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					// heroes collects one list of HeroPersistentData per defender. It is a local
					// variable and is never assigned to any field, so what this section reads does
					// not reach the defenders.
					List heroes = new ArrayList<>(0);
					if (reader.available() != 0) {
						// This section is tagged 32, like the two discarded fields in innerRead.
						// writeData writes a single 32 at this point, right after its user
						// section.
						switch (shouldReadNext(32, reader)) {
							case READ: {
								// Opens the heroes section. It closes after the heroBattleData
								// section.
								reader.beginNested();
								Iterator<DefenderData> iterator = defenders.iterator();
								List<List> heroLists = heroes;
								while (iterator.hasNext()) {
									iterator.next();
									// Per-defender hero counts come first, in defender order. The
									// defender objects are used here only to step through the
									// list.
									int heroCount = CommonUtils.unpackSize(reader);
									List newHeroes = new ArrayList<>(heroCount);
									for (int i = 0; i < heroCount; i++) {
										newHeroes.add(new HeroPersistentData());
									}
									// heroLists is the same list object as heroes, given a raw
									// element type for the loops below.
									heroLists.add(newHeroes);
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											// Opens the heroData section, which the endNested
											// after the runes merge closes.
											reader.beginNested();
											for (List defenderHeroes : heroLists) {
												Iterator heroIterator = defenderHeroes.iterator();
												// Every hero gets a new HeroData before any of its
												// columns are read.
												while (heroIterator.hasNext()) {
													((HeroPersistentData) heroIterator.next()).heroData = new HeroData();
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															for (HeroPersistentData data : (List<HeroPersistentData>) defenderHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																// The hero's type, and its rarity in the next
																// column, are range-checked ordinals with DEFAULT
																// fallbacks.
																data.heroData.type = unpackInt >= 0 && unpackInt
																		< UnitType.valuesCached().length
																		? UnitType.valuesCached()[unpackInt]
																		: UnitType.DEFAULT;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															for (HeroPersistentData data : (List<HeroPersistentData>) defenderHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																data.heroData.rarity = unpackInt >= 0
																		&& unpackInt
																		< Rarity.valuesCached().length
																		? Rarity.valuesCached()[unpackInt]
																		: Rarity.DEFAULT;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															// level, eXP and stars are plain int columns, one
															// value per hero, visited defender by defender.
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.level = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.eXP = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.stars = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														// Skills go into an EnumMap keyed by SkillType.
														// sizes holds one count per hero across all
														// defenders, in the same order in which the keys and
														// values are read.
														List sizes = new ArrayList<>();
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.skills = new EnumMap<>(SkillType.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														// keyStart carries the flat index from one defender
														// to the next. With defenders holding 2 and 1
														// heroes, the first defender uses indexes 0 and 1,
														// and the second starts at 2.
														int keyStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	// Skill keys are ordinals mapped through SkillType
																	// with a DEFAULT fallback. If one hero has two
																	// out-of-range keys, both become DEFAULT, and the
																	// merge keeps only the later value.
																	int unpackInt = CommonUtils.unpackInt(reader);
																	SkillType type = unpackInt >= 0 && unpackInt
																			< SkillType.valuesCached().length
																			? SkillType.valuesCached()[unpackInt]
																			: SkillType.DEFAULT;
																	((List) keys.get(position)).add(type);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														int valueStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	// Skill values are plain ints read straight from the
																	// stream. No nested section is opened for them,
																	// unlike the maps with object values below.
																	Integer integer = CommonUtils.unpackInt(reader);
																	((List) values.get(position)).add(integer);
																}
																position++;
															}
															valueStart = position;
														}
														// The merge pairs key k with value k for each hero,
														// using the same flat index scheme as the reads.
														int mapStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.skills)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															// Items go into an EnumMap keyed by HeroEquipSlot.
															// Each hero's map is replaced before its count is
															// read.
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.items = new EnumMap<>(HeroEquipSlot.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// An out-of-range slot ordinal becomes
																	// HeroEquipSlot.ONE rather than a DEFAULT constant.
																	HeroEquipSlot slot = unpackInt >= 0 && unpackInt
																			< HeroEquipSlot.valuesCached().length
																			? HeroEquipSlot.valuesCached()[unpackInt]
																			: HeroEquipSlot.ONE;
																	((List) keys.get(position)).add(slot);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														// Item values are EquippedItemData objects, so their
														// fields are read inside a nested section that
														// closes before the merge.
														reader.beginNested();
														int valueStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	// A placeholder is made for every counted item, so
																	// the four field columns can fill them in the same
																	// flat order.
																	EquippedItemData data = new EquippedItemData();
																	((List) values.get(position)).add(data);
																}
																position++;
															}
															valueStart = position;
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (EquippedItemData data : (List<EquippedItemData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				// The item type is an ItemType ordinal with the
																				// DEFAULT fallback.
																				data.type = unpackInt >= 0 && unpackInt
																						< ItemType.valuesCached().length
																						? ItemType.valuesCached()[unpackInt]
																						: ItemType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			// stars, totalPoints and enchantMaterialPoints are
																			// plain int columns, one value per item across all
																			// heroes.
																			while (entryIterator.hasNext()) {
																				((EquippedItemData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((EquippedItemData) entryIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((EquippedItemData) entryIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														// The item section closes before the merge, so the
														// merge reads nothing.
														reader.endNested();
														int mapStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																// Each hero's items map receives its keys and
																// values, paired by position.
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.items)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															// heroNum is a plain int per hero, read between the
															// item map and the game-mode map.
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.heroNum = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															// Game-mode data goes into an EnumMap keyed by
															// GameMode, with HeroBattleData values.
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.modePersistentData = new EnumMap<>(GameMode.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// An out-of-range mode ordinal becomes
																	// GameMode.CAMPAIGN.
																	GameMode mode = unpackInt >= 0 && unpackInt
																			< GameMode.valuesCached().length
																			? GameMode.valuesCached()[unpackInt]
																			: GameMode.CAMPAIGN;
																	((List) keys.get(position)).add(mode);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														// Opens the section for the HeroBattleData fields.
														// It closes before the mode merge.
														reader.beginNested();
														int valueStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	// One empty HeroBattleData per counted mode, filled
																	// by the columns that follow.
																	HeroBattleData data = new HeroBattleData();
																	((List) values.get(position)).add(data);
																}
																position++;
															}
															valueStart = position;
														}
														UnitType type = UnitType.DEFAULT;
														if (reader.available() != 0) {
															switch (shouldReadNext(32, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object battleData : (List) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				if (unpackInt >= 0 && unpackInt
																						< UnitType.valuesCached().length) {
																					UnitType.valuesCached();
																					continue;
																				}
																				UnitType fallbackType = UnitType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			// health here, and energy in the next column, are
																			// plain int columns with one value per battle entry.
																			while (entryIterator.hasNext()) {
																				((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	// Each battle entry's extra map is an EnumMap keyed
																	// by HeroBattleDataExtraType. extraSizes has one
																	// count per battle entry, which gives a second flat
																	// index beside the per-hero one.
																	List extraSizes = new ArrayList<>();
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator battleIterator = ((List) values.get(position))
																					.iterator();
																			while (battleIterator.hasNext()) {
																				((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
																				extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																			}
																			position++;
																		}
																		start = position;
																	}
																	List extraKeys = new ArrayList<>();
																	int keyExtraStart = 0;
																	// Two running indexes are kept: heroPosition picks
																	// the hero's battle list and extraPosition picks the
																	// entry's extra count. With two heroes holding 2 and
																	// 1 modes, heroPosition runs 0, 1 while
																	// extraPosition runs 0, 1, 2.
																	int keyHeroStart = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int heroPosition = keyHeroStart;
																		int extraPosition = keyExtraStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object battleData : (List) values.get(heroPosition)) {
																				extraKeys.add(new ArrayList());
																				int intValue = (Integer) extraSizes.get(extraPosition);
																				for (int k = 0; k < intValue; k++) {
																					int unpackInt = CommonUtils.unpackInt(reader);
																					// An extra key outside the enum range becomes
																					// HeroBattleDataExtraType.DEFAULT.
																					HeroBattleDataExtraType extraType = unpackInt >= 0
																							&& unpackInt
																							< HeroBattleDataExtraType.valuesCached().length
																							? HeroBattleDataExtraType.valuesCached()[unpackInt]
																							: HeroBattleDataExtraType.DEFAULT;
																					((List) extraKeys.get(extraPosition)).add(extraType);
																				}
																				extraPosition++;
																			}
																			heroPosition++;
																		}
																		keyExtraStart = extraPosition;
																		keyHeroStart = heroPosition;
																	}
																	List extraValues = new ArrayList<>();
																	int valueExtraStart = 0;
																	int valueHeroStart = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int heroPosition = valueHeroStart;
																		int extraPosition = valueExtraStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object battleData : (List) values.get(heroPosition)) {
																				extraValues.add(new ArrayList());
																				int intValue = (Integer) extraSizes.get(extraPosition);
																				for (int k = 0; k < intValue; k++) {
																					// Extra values are strings read inline, with no
																					// section opened for them.
																					String s = CommonUtils.unpackString(reader);
																					((List) extraValues.get(extraPosition)).add(s);
																				}
																				extraPosition++;
																			}
																			heroPosition++;
																		}
																		valueExtraStart = extraPosition;
																		valueHeroStart = heroPosition;
																	}
																	int mapExtraStart = 0;
																	int mapHeroStart = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int heroPosition = mapHeroStart;
																		int extraPosition = mapExtraStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator battleIterator = ((List) values.get(heroPosition))
																					.iterator();
																			// entryPosition walks this hero's battle entries. It
																			// is copied back into extraPosition, so the next
																			// hero continues where this one stopped.
																			int entryPosition = extraPosition;
																			while (battleIterator.hasNext()) {
																				HeroBattleData data = (HeroBattleData) battleIterator.next();
																				List entryKeys = (List) extraKeys.get(entryPosition);
																				List entryValues = (List) extraValues.get(entryPosition);
																				int intValue = (Integer) extraSizes.get(entryPosition);
																				for (int k = 0; k < intValue; k++) {
																					((Map) data.extra)
																							.put(entryKeys.get(k), entryValues.get(k));
																				}
																				entryPosition++;
																			}
																			heroPosition++;
																			extraPosition = entryPosition;
																		}
																		mapExtraStart = extraPosition;
																		mapHeroStart = heroPosition;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														// Closes the battle-data section before the mode
														// merge.
														reader.endNested();
														int mapStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																// The modePersistentData merge pairs each mode key
																// with its HeroBattleData by position.
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.modePersistentData)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															// isMercenary here, and isLegendary in the next
															// column, are boolean columns with one value per
															// hero.
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.isMercenary = CommonUtils.unpackBoolean(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.isLegendary = CommonUtils.unpackBoolean(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															for (HeroPersistentData data : (List<HeroPersistentData>) defenderHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																// The hero skin is an ItemType ordinal with the
																// DEFAULT fallback.
																data.heroData.skin = unpackInt >= 0 && unpackInt
																		< ItemType.valuesCached().length
																		? ItemType.valuesCached()[unpackInt]
																		: ItemType.DEFAULT;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														List sizes = new ArrayList<>();
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															// Runes go into an EnumMap keyed by RuneEquipSlot,
															// with RuneData values.
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroData.runes = new EnumMap<>(RuneEquipSlot.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// An out-of-range slot key becomes
																	// RuneEquipSlot.DEFAULT.
																	RuneEquipSlot slot = unpackInt >= 0 && unpackInt
																			< RuneEquipSlot.valuesCached().length
																			? RuneEquipSlot.valuesCached()[unpackInt]
																			: RuneEquipSlot.DEFAULT;
																	((List) keys.get(position)).add(slot);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														// Opens the rune value section. It closes before the
														// runes merge.
														reader.beginNested();
														int valueStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	RuneData data = new RuneData();
																	((List) values.get(position)).add(data);
																}
																position++;
															}
															valueStart = position;
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			// Rune ids are read with unpackLong, one per rune
																			// across all heroes.
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).iD = CommonUtils.unpackLong(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.type = unpackInt >= 0 && unpackInt
																						< RuneSetType.valuesCached().length
																						? RuneSetType.valuesCached()[unpackInt]
																						: RuneSetType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				// The rune's own slot field is decoded separately
																				// from its map key, with the same RuneEquipSlot
																				// fallback.
																				data.slot = unpackInt >= 0 && unpackInt
																						< RuneEquipSlot.valuesCached().length
																						? RuneEquipSlot.valuesCached()[unpackInt]
																						: RuneEquipSlot.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.rarity = unpackInt >= 0 && unpackInt
																						< Rarity.valuesCached().length
																						? Rarity.valuesCached()[unpackInt]
																						: Rarity.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (RuneData data : (List<RuneData>) values.get(position)) {
																				int unpackInt = CommonUtils.unpackInt(reader);
																				data.heroRestriction = unpackInt >= 0
																						&& unpackInt
																						< UnitType.valuesCached().length
																						? UnitType.valuesCached()[unpackInt]
																						: UnitType.DEFAULT;
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			// Rune level, and stars in the next column, are
																			// plain ints.
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).level = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	// Bonuses add a third level: bonusSizes has one
																	// count per rune, across every rune of every hero of
																	// every defender.
																	List bonusSizes = new ArrayList<>();
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator runeIterator = ((List) values.get(position))
																					.iterator();
																			// Each rune's bonuses become a new empty HashMap
																			// before its count is read.
																			while (runeIterator.hasNext()) {
																				((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
																				bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																			}
																			position++;
																		}
																		start = position;
																	}
																	List bonusKeys = new ArrayList<>();
																	int keyBonusStart = 0;
																	int keyHeroStart = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int heroPosition = keyHeroStart;
																		int bonusPosition = keyBonusStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object rune : (List) values.get(heroPosition)) {
																				bonusKeys.add(new ArrayList());
																				int intValue = (Integer) bonusSizes.get(bonusPosition);
																				for (int k = 0; k < intValue; k++) {
																					// Bonus keys are strings, read only after every
																					// bonus count.
																					String s = CommonUtils.unpackString(reader);
																					((List) bonusKeys.get(bonusPosition)).add(s);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
																		}
																		keyBonusStart = bonusPosition;
																		keyHeroStart = heroPosition;
																	}
																	List bonusValues = new ArrayList<>();
																	// Opens the section for the RuneBonusData fields. It
																	// closes before the bonus merge.
																	reader.beginNested();
																	int valueBonusStart = 0;
																	int valueHeroStart = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int heroPosition = valueHeroStart;
																		int bonusPosition = valueBonusStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			for (Object rune : (List) values.get(heroPosition)) {
																				bonusValues.add(new ArrayList());
																				int intValue = (Integer) bonusSizes.get(bonusPosition);
																				for (int k = 0; k < intValue; k++) {
																					RuneBonusData data = new RuneBonusData();
																					((List) bonusValues.get(bonusPosition)).add(data);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
																		}
																		valueBonusStart = bonusPosition;
																		valueHeroStart = heroPosition;
																	}
																	if (reader.available() != 0) {
																		switch (shouldReadNext(16, reader)) {
																			case READ: {
																				// Each column restarts both flat indexes at zero, so
																				// the nth value list always lines up with the nth
																				// rune.
																				int bonusStart = 0;
																				int heroStart = 0;
																				for (List defenderHeroes : heroLists) {
																					Iterator heroIterator = defenderHeroes.iterator();
																					int heroPosition = heroStart;
																					int bonusPosition = bonusStart;
																					while (heroIterator.hasNext()) {
																						heroIterator.next();
																						for (Object rune : (List) values.get(heroPosition)) {
																							Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																									.iterator();
																							while (bonusIterator.hasNext()) {
																								((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
																							}
																							bonusPosition++;
																						}
																						heroPosition++;
																					}
																					bonusStart = bonusPosition;
																					heroStart = heroPosition;
																				}
																				break;
																			}
																			case STOP:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (shouldReadNext(16, reader)) {
																			case READ: {
																				int bonusStart = 0;
																				int heroStart = 0;
																				for (List defenderHeroes : heroLists) {
																					Iterator heroIterator = defenderHeroes.iterator();
																					int heroPosition = heroStart;
																					int bonusPosition = bonusStart;
																					while (heroIterator.hasNext()) {
																						heroIterator.next();
																						for (Object rune : (List) values.get(heroPosition)) {
																							for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(bonusPosition)) {
																								int unpackInt = CommonUtils.unpackInt(reader);
																								// An out-of-range bonusType becomes
																								// RuneBonusType.DEFAULT.
																								data.bonusType = unpackInt >= 0 && unpackInt
																										< RuneBonusType.valuesCached().length
																										? RuneBonusType.valuesCached()[unpackInt]
																										: RuneBonusType.DEFAULT;
																							}
																							bonusPosition++;
																						}
																						heroPosition++;
																					}
																					bonusStart = bonusPosition;
																					heroStart = heroPosition;
																				}
																				break;
																			}
																			case STOP:
																				return false;
																			default:
																				break;
																		}
																	}
																	if (reader.available() != 0) {
																		switch (shouldReadNext(16, reader)) {
																			case READ: {
																				int bonusStart = 0;
																				int heroStart = 0;
																				for (List defenderHeroes : heroLists) {
																					Iterator heroIterator = defenderHeroes.iterator();
																					int heroPosition = heroStart;
																					int bonusPosition = bonusStart;
																					while (heroIterator.hasNext()) {
																						heroIterator.next();
																						for (Object rune : (List) values.get(heroPosition)) {
																							Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																									.iterator();
																							while (bonusIterator.hasNext()) {
																								((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
																							}
																							bonusPosition++;
																						}
																						heroPosition++;
																					}
																					bonusStart = bonusPosition;
																					heroStart = heroPosition;
																				}
																				break;
																			}
																			case STOP:
																				return false;
																			default:
																				break;
																		}
																	}
																	// Closes the bonus section. The merge below reads
																	// nothing from the stream.
																	reader.endNested();
																	int mapBonusStart = 0;
																	int mapHeroStart = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int heroPosition = mapHeroStart;
																		int bonusPosition = mapBonusStart;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator runeIterator = ((List) values.get(heroPosition))
																					.iterator();
																			int entryPosition = bonusPosition;
																			while (runeIterator.hasNext()) {
																				RuneData data = (RuneData) runeIterator.next();
																				List entryKeys = (List) bonusKeys.get(entryPosition);
																				List entryValues = (List) bonusValues.get(entryPosition);
																				int intValue = (Integer) bonusSizes.get(entryPosition);
																				// If a string key repeats within one rune, only the
																				// last bonus for it stays in the HashMap.
																				for (int k = 0; k < intValue; k++) {
																					((Map) data.bonuses)
																							.put(entryKeys.get(k), entryValues.get(k));
																				}
																				entryPosition++;
																			}
																			heroPosition++;
																			bonusPosition = entryPosition;
																		}
																		mapBonusStart = bonusPosition;
																		mapHeroStart = heroPosition;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	int start = 0;
																	for (List defenderHeroes : heroLists) {
																		Iterator heroIterator = defenderHeroes.iterator();
																		int position = start;
																		while (heroIterator.hasNext()) {
																			heroIterator.next();
																			Iterator entryIterator = ((List) values.get(position))
																					.iterator();
																			// fusionPoints is a rune field, read after the bonus
																			// section closes.
																			while (entryIterator.hasNext()) {
																				((RuneData) entryIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
																			}
																			position++;
																		}
																		start = position;
																	}
																	break;
																}
																case STOP:
																	return false;
																default:
																	break;
															}
														}
														// Closes the rune value section before the runes are
														// put into each hero's map.
														reader.endNested();
														int mapStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroData.runes)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the heroData section. The heroBattleData
											// section follows at heroes depth.
											reader.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											// Opens the heroBattleData section, which holds one
											// HeroBattleData per hero outside any mode map. It
											// closes before the heroes section ends.
											reader.beginNested();
											for (List defenderHeroes : heroLists) {
												Iterator heroIterator = defenderHeroes.iterator();
												// Every hero gets a new HeroBattleData before its
												// columns.
												while (heroIterator.hasNext()) {
													((HeroPersistentData) heroIterator.next()).heroBattleData = new HeroBattleData();
												}
											}
											UnitType type = UnitType.DEFAULT;
											if (reader.available() != 0) {
												switch (shouldReadNext(32, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															for (Object hero : defenderHeroes) {
																int unpackInt = CommonUtils.unpackInt(reader);
																if (unpackInt >= 0 && unpackInt
																		< UnitType.valuesCached().length) {
																	UnitType.valuesCached();
																	continue;
																}
																UnitType fallbackType = UnitType.DEFAULT;
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															// health here, and energy in the next column, are
															// plain ints with one value per hero.
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroBattleData.health = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ:
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroBattleData.energy = CommonUtils.unpackInt(reader);
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														// Unlike the mode entries, each hero has exactly one
														// extra map here, so a single flat index per hero is
														// enough.
														List sizes = new ArrayList<>();
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															while (heroIterator.hasNext()) {
																((HeroPersistentData) heroIterator.next()).heroBattleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
																sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
															}
														}
														List keys = new ArrayList<>();
														int keyStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = keyStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																keys.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	HeroBattleDataExtraType extraType = unpackInt >= 0
																			&& unpackInt
																			< HeroBattleDataExtraType.valuesCached().length
																			? HeroBattleDataExtraType.valuesCached()[unpackInt]
																			: HeroBattleDataExtraType.DEFAULT;
																	((List) keys.get(position)).add(extraType);
																}
																position++;
															}
															keyStart = position;
														}
														List values = new ArrayList<>();
														int valueStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = valueStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																values.add(new ArrayList());
																int intValue = (Integer) sizes.get(position);
																for (int k = 0; k < intValue; k++) {
																	// Extra values are strings read inline, so this map
																	// needs no nested section.
																	String s = CommonUtils.unpackString(reader);
																	((List) values.get(position)).add(s);
																}
																position++;
															}
															valueStart = position;
														}
														int mapStart = 0;
														for (List defenderHeroes : heroLists) {
															Iterator heroIterator = defenderHeroes.iterator();
															int position = mapStart;
															while (heroIterator.hasNext()) {
																HeroPersistentData data = (HeroPersistentData) heroIterator.next();
																List entryKeys = (List) keys.get(position);
																List entryValues = (List) values.get(position);
																int intValue = (Integer) sizes.get(position);
																// Each hero's extra map receives its keys and
																// values, paired by position.
																for (int k = 0; k < intValue; k++) {
																	((Map) data.heroBattleData.extra)
																			.put(entryKeys.get(k), entryValues.get(k));
																}
																position++;
															}
															mapStart = position;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the heroBattleData section.
											reader.endNested();
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Closes the heroes section. The lineup section comes next at
								// defenders depth.
								reader.endNested();
								break;
							}
							case STOP:
								return false;
							default:
								break;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								// Opens the lineup section, which closes before the defenders
								// section ends. The heroes read here are stored on the defenders.
								reader.beginNested();
								for (DefenderData data : defenders) {
									// Each defender's lineup is replaced with a list sized by its
									// own count. Every count comes before any hero field.
									int heroCount = CommonUtils.unpackSize(reader);
									data.lineup = new ArrayList<>(heroCount);
									for (int i = 0; i < heroCount; i++) {
										// Placeholder HeroData objects that each lineup column
										// below fills in list order.
										HeroData hero = new HeroData();
										data.lineup.add(hero);
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> iterator = defenders.iterator();
											while (iterator.hasNext()) {
												for (HeroData data : iterator.next().lineup) {
													// The lineup hero type is a range-checked UnitType
													// ordinal.
													int unpackInt = CommonUtils.unpackInt(reader);
													data.type = unpackInt >= 0
															&& unpackInt < UnitType.valuesCached().length
															? UnitType.valuesCached()[unpackInt]
															: UnitType.DEFAULT;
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
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> iterator = defenders.iterator();
											while (iterator.hasNext()) {
												for (HeroData data : iterator.next().lineup) {
													int unpackInt = CommonUtils.unpackInt(reader);
													data.rarity = unpackInt >= 0
															&& unpackInt < Rarity.valuesCached().length
															? Rarity.valuesCached()[unpackInt] : Rarity.DEFAULT;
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
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													// level, eXP and stars are plain int columns, walked
													// defender by defender and then lineup position by
													// lineup position.
													iterator.next().level = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().eXP = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().stars = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											// Each lineup hero's skills become a new EnumMap, and
											// one skill count per hero is collected first.
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().skills = new EnumMap<>(SkillType.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											// A single keyPosition counter runs across all
											// defenders. It gives the same flat order as the
											// keyStart bookkeeping in the heroes section.
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														// Skill keys use the SkillType fallback for
														// out-of-range ordinals.
														int unpackInt = CommonUtils.unpackInt(reader);
														SkillType type = unpackInt >= 0
																&& unpackInt < SkillType.valuesCached().length
																? SkillType.valuesCached()[unpackInt]
																: SkillType.DEFAULT;
														((List) keys.get(keyPosition)).add(type);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														// Skill values are plain ints, read inline with no
														// nested section.
														Integer integer = CommonUtils.unpackInt(reader);
														((List) values.get(valuePosition)).add(integer);
													}
													valuePosition++;
												}
											}
											int mapStart = 0;
											// The merge pairs keys and values by position and uses
											// mapStart to carry the flat index across defenders.
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.skills).put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													// Item maps are replaced per hero, and one item
													// count per hero is read.
													iterator.next().items = new EnumMap<>(HeroEquipSlot.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														int unpackInt = CommonUtils.unpackInt(reader);
														// Lineup slot keys fall back to HeroEquipSlot.ONE.
														HeroEquipSlot slot = unpackInt >= 0 && unpackInt
																< HeroEquipSlot.valuesCached().length
																? HeroEquipSlot.valuesCached()[unpackInt]
																: HeroEquipSlot.ONE;
														((List) keys.get(keyPosition)).add(slot);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											// Opens the section for the EquippedItemData fields,
											// closed before the items merge.
											reader.beginNested();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														EquippedItemData data = new EquippedItemData();
														((List) values.get(valuePosition)).add(data);
													}
													valuePosition++;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														// position restarts at 0 in every column, so each
														// column walks the items in the same order.
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (EquippedItemData data : (List<EquippedItemData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// Item type ordinals fall back to ItemType.DEFAULT.
																	data.type = unpackInt >= 0 && unpackInt
																			< ItemType.valuesCached().length
																			? ItemType.valuesCached()[unpackInt]
																			: ItemType.DEFAULT;
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																// stars, totalPoints and enchantMaterialPoints are
																// plain ints, one value per item.
																while (entryIterator.hasNext()) {
																	((EquippedItemData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((EquippedItemData) entryIterator.next()).totalPoints = CommonUtils.unpackInt(reader);
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((EquippedItemData) entryIterator.next()).enchantMaterialPoints = CommonUtils.unpackInt(reader);
																}
																position++;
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
											// Closes the item section before the merge.
											reader.endNested();
											int mapStart = 0;
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.items).put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													// heroNum is one plain int per lineup hero.
													iterator.next().heroNum = CommonUtils.unpackInt(reader);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													// Each lineup hero's mode map is a new EnumMap keyed
													// by GameMode.
													iterator.next().modePersistentData = new EnumMap<>(GameMode.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														int unpackInt = CommonUtils.unpackInt(reader);
														// Out-of-range mode keys become GameMode.CAMPAIGN.
														GameMode mode = unpackInt >= 0
																&& unpackInt < GameMode.valuesCached().length
																? GameMode.valuesCached()[unpackInt]
																: GameMode.CAMPAIGN;
														((List) keys.get(keyPosition)).add(mode);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											// Opens the section for the HeroBattleData fields,
											// closed before the mode merge.
											reader.beginNested();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														// One empty HeroBattleData per counted mode.
														HeroBattleData data = new HeroBattleData();
														((List) values.get(valuePosition)).add(data);
													}
													valuePosition++;
												}
											}
											UnitType type = UnitType.DEFAULT;
											if (reader.available() != 0) {
												switch (shouldReadNext(32, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (Object battleData : (List) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	if (unpackInt >= 0 && unpackInt
																			< UnitType.valuesCached().length) {
																		UnitType.valuesCached();
																		continue;
																	}
																	UnitType fallbackType = UnitType.DEFAULT;
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																// health here, and energy in the next column, are
																// plain ints with one value per battle entry.
																while (entryIterator.hasNext()) {
																	((HeroBattleData) entryIterator.next()).health = CommonUtils.unpackInt(reader);
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((HeroBattleData) entryIterator.next()).energy = CommonUtils.unpackInt(reader);
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														// extraSizes holds one count per battle entry across
														// all lineup heroes, and every entry's extra map is
														// reset first.
														List extraSizes = new ArrayList<>();
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator battleIterator = ((List) values.get(position))
																		.iterator();
																while (battleIterator.hasNext()) {
																	((HeroBattleData) battleIterator.next()).extra = new EnumMap<>(HeroBattleDataExtraType.class);
																	extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																}
																position++;
															}
														}
														List extraKeys = new ArrayList<>();
														Iterator<DefenderData> extraKeyIterator = defenders.iterator();
														// Two counters are needed: one for the hero's battle
														// list and one for the entry's extra list, because a
														// hero can hold several modes.
														int keyHeroPosition = 0;
														int keyExtraPosition = 0;
														while (extraKeyIterator.hasNext()) {
															for (Object hero : extraKeyIterator.next().lineup) {
																for (Object battleData : (List) values.get(keyHeroPosition)) {
																	extraKeys.add(new ArrayList());
																	int intValue = (Integer) extraSizes.get(keyExtraPosition);
																	for (int k = 0; k < intValue; k++) {
																		int unpackInt = CommonUtils.unpackInt(reader);
																		// Extra keys fall back to
																		// HeroBattleDataExtraType.DEFAULT.
																		HeroBattleDataExtraType extraType = unpackInt >= 0
																				&& unpackInt
																				< HeroBattleDataExtraType.valuesCached().length
																				? HeroBattleDataExtraType.valuesCached()[unpackInt]
																				: HeroBattleDataExtraType.DEFAULT;
																		((List) extraKeys.get(keyExtraPosition)).add(extraType);
																	}
																	keyExtraPosition++;
																}
																keyHeroPosition++;
															}
														}
														List extraValues = new ArrayList<>();
														Iterator<DefenderData> extraValueIterator = defenders.iterator();
														int valueHeroPosition = 0;
														int valueExtraPosition = 0;
														while (extraValueIterator.hasNext()) {
															for (Object hero : extraValueIterator.next().lineup) {
																for (Object battleData : (List) values.get(valueHeroPosition)) {
																	extraValues.add(new ArrayList());
																	int intValue = (Integer) extraSizes.get(valueExtraPosition);
																	for (int k = 0; k < intValue; k++) {
																		// Extra values are strings, read inline.
																		String s = CommonUtils.unpackString(reader);
																		((List) extraValues.get(valueExtraPosition)).add(s);
																	}
																	valueExtraPosition++;
																}
																valueHeroPosition++;
															}
														}
														int mapHeroStart = 0;
														int mapExtraStart = 0;
														for (DefenderData data : defenders) {
															Iterator<HeroData> heroIterator = data.lineup.iterator();
															int heroPosition = mapHeroStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																Iterator battleIterator = ((List) values.get(heroPosition))
																		.iterator();
																// mapExtraStart is updated after every hero, so each
																// hero's extra maps start right after the previous
																// hero's.
																int extraPosition = mapExtraStart;
																while (battleIterator.hasNext()) {
																	HeroBattleData battle = (HeroBattleData) battleIterator.next();
																	List entryKeys = (List) extraKeys.get(extraPosition);
																	List entryValues = (List) extraValues.get(extraPosition);
																	int intValue = (Integer) extraSizes.get(extraPosition);
																	for (int k = 0; k < intValue; k++) {
																		((Map) battle.extra)
																				.put(entryKeys.get(k), entryValues.get(k));
																	}
																	extraPosition++;
																}
																heroPosition++;
																mapExtraStart = extraPosition;
															}
															mapHeroStart = heroPosition;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											// Closes the battle-data section before the mode
											// merge.
											reader.endNested();
											int mapStart = 0;
											// The mode merge pairs GameMode keys with their
											// HeroBattleData by position.
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.modePersistentData)
																.put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													// isMercenary here, and isLegendary in the next
													// column, are one boolean per lineup hero.
													iterator.next().isMercenary = CommonUtils.unpackBoolean(reader);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ:
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													iterator.next().isLegendary = CommonUtils.unpackBoolean(reader);
												}
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											Iterator<DefenderData> iterator = defenders.iterator();
											while (iterator.hasNext()) {
												for (HeroData data : iterator.next().lineup) {
													int unpackInt = CommonUtils.unpackInt(reader);
													// The lineup hero skin falls back to
													// ItemType.DEFAULT.
													data.skin = unpackInt >= 0
															&& unpackInt < ItemType.valuesCached().length
															? ItemType.valuesCached()[unpackInt]
															: ItemType.DEFAULT;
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
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											List sizes = new ArrayList<>();
											for (DefenderData data : defenders) {
												Iterator<HeroData> iterator = data.lineup.iterator();
												while (iterator.hasNext()) {
													// Each lineup hero's runes become a new EnumMap
													// keyed by RuneEquipSlot.
													iterator.next().runes = new EnumMap<>(RuneEquipSlot.class);
													sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
												}
											}
											List keys = new ArrayList<>();
											Iterator<DefenderData> keyIterator = defenders.iterator();
											int keyPosition = 0;
											while (keyIterator.hasNext()) {
												for (Object hero : keyIterator.next().lineup) {
													keys.add(new ArrayList());
													int intValue = (Integer) sizes.get(keyPosition);
													for (int k = 0; k < intValue; k++) {
														int unpackInt = CommonUtils.unpackInt(reader);
														// Out-of-range slot keys become
														// RuneEquipSlot.DEFAULT.
														RuneEquipSlot slot = unpackInt >= 0 && unpackInt
																< RuneEquipSlot.valuesCached().length
																? RuneEquipSlot.valuesCached()[unpackInt]
																: RuneEquipSlot.DEFAULT;
														((List) keys.get(keyPosition)).add(slot);
													}
													keyPosition++;
												}
											}
											List values = new ArrayList<>();
											// Opens the rune value section, closed before the
											// runes merge.
											reader.beginNested();
											Iterator<DefenderData> valueIterator = defenders.iterator();
											int valuePosition = 0;
											while (valueIterator.hasNext()) {
												for (Object hero : valueIterator.next().lineup) {
													values.add(new ArrayList());
													int intValue = (Integer) sizes.get(valuePosition);
													for (int k = 0; k < intValue; k++) {
														// One empty RuneData per counted slot.
														RuneData data = new RuneData();
														((List) values.get(valuePosition)).add(data);
													}
													valuePosition++;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																// Rune ids are longs.
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).iD = CommonUtils.unpackLong(reader);
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// Rune set type ordinals fall back to
																	// RuneSetType.DEFAULT.
																	data.type = unpackInt >= 0 && unpackInt
																			< RuneSetType.valuesCached().length
																			? RuneSetType.valuesCached()[unpackInt]
																			: RuneSetType.DEFAULT;
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// The rune's own slot field uses the same fallback
																	// as the map key.
																	data.slot = unpackInt >= 0 && unpackInt
																			< RuneEquipSlot.valuesCached().length
																			? RuneEquipSlot.valuesCached()[unpackInt]
																			: RuneEquipSlot.DEFAULT;
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// Rune rarity falls back to Rarity.DEFAULT.
																	data.rarity = unpackInt >= 0 && unpackInt
																			< Rarity.valuesCached().length
																			? Rarity.valuesCached()[unpackInt]
																			: Rarity.DEFAULT;
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																for (RuneData data : (List<RuneData>) values.get(position)) {
																	int unpackInt = CommonUtils.unpackInt(reader);
																	// heroRestriction falls back to UnitType.DEFAULT.
																	data.heroRestriction = unpackInt >= 0
																			&& unpackInt
																			< UnitType.valuesCached().length
																			? UnitType.valuesCached()[unpackInt]
																			: UnitType.DEFAULT;
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																// Rune level, and stars in the next column, are
																// plain ints.
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).level = CommonUtils.unpackInt(reader);
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).stars = CommonUtils.unpackInt(reader);
																}
																position++;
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
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														// One bonus count per rune across every lineup hero,
														// and every rune's bonuses map is reset first.
														List bonusSizes = new ArrayList<>();
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator runeIterator = ((List) values.get(position))
																		.iterator();
																while (runeIterator.hasNext()) {
																	((RuneData) runeIterator.next()).bonuses = new HashMap<>(0);
																	bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
																}
																position++;
															}
														}
														List bonusKeys = new ArrayList<>();
														Iterator<DefenderData> bonusKeyIterator = defenders.iterator();
														// keyBonusPosition indexes runes across all heroes,
														// while keyHeroPosition picks each hero's rune list.
														int keyHeroPosition = 0;
														int keyBonusPosition = 0;
														while (bonusKeyIterator.hasNext()) {
															for (Object hero : bonusKeyIterator.next().lineup) {
																for (Object rune : (List) values.get(keyHeroPosition)) {
																	bonusKeys.add(new ArrayList());
																	int intValue = (Integer) bonusSizes.get(keyBonusPosition);
																	for (int k = 0; k < intValue; k++) {
																		// Bonus keys are strings.
																		String s = CommonUtils.unpackString(reader);
																		((List) bonusKeys.get(keyBonusPosition)).add(s);
																	}
																	keyBonusPosition++;
																}
																keyHeroPosition++;
															}
														}
														List bonusValues = new ArrayList<>();
														// Opens the section for the RuneBonusData fields,
														// closed before the bonus merge.
														reader.beginNested();
														Iterator<DefenderData> bonusValueIterator = defenders.iterator();
														int valueHeroPosition = 0;
														int valueBonusPosition = 0;
														while (bonusValueIterator.hasNext()) {
															for (Object hero : bonusValueIterator.next().lineup) {
																for (Object rune : (List) values.get(valueHeroPosition)) {
																	bonusValues.add(new ArrayList());
																	int intValue = (Integer) bonusSizes.get(valueBonusPosition);
																	for (int k = 0; k < intValue; k++) {
																		// One empty RuneBonusData per counted key.
																		RuneBonusData data = new RuneBonusData();
																		((List) bonusValues.get(valueBonusPosition)).add(data);
																	}
																	valueBonusPosition++;
																}
																valueHeroPosition++;
															}
														}
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	Iterator<DefenderData> fieldIterator = defenders.iterator();
																	int heroPosition = 0;
																	int bonusPosition = 0;
																	while (fieldIterator.hasNext()) {
																		for (Object hero : fieldIterator.next().lineup) {
																			for (Object rune : (List) values.get(heroPosition)) {
																				Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																						.iterator();
																				// statType is a string per bonus.
																				while (bonusIterator.hasNext()) {
																					((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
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
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	Iterator<DefenderData> fieldIterator = defenders.iterator();
																	int heroPosition = 0;
																	int bonusPosition = 0;
																	while (fieldIterator.hasNext()) {
																		for (Object hero : fieldIterator.next().lineup) {
																			for (Object rune : (List) values.get(heroPosition)) {
																				for (RuneBonusData data : (List<RuneBonusData>) bonusValues.get(bonusPosition)) {
																					int unpackInt = CommonUtils.unpackInt(reader);
																					// bonusType falls back to RuneBonusType.DEFAULT.
																					data.bonusType = unpackInt >= 0 && unpackInt
																							< RuneBonusType.valuesCached().length
																							? RuneBonusType.valuesCached()[unpackInt]
																							: RuneBonusType.DEFAULT;
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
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
														if (reader.available() != 0) {
															switch (shouldReadNext(16, reader)) {
																case READ: {
																	Iterator<DefenderData> fieldIterator = defenders.iterator();
																	int heroPosition = 0;
																	int bonusPosition = 0;
																	while (fieldIterator.hasNext()) {
																		for (Object hero : fieldIterator.next().lineup) {
																			for (Object rune : (List) values.get(heroPosition)) {
																				Iterator bonusIterator = ((List) bonusValues.get(bonusPosition))
																						.iterator();
																				// subLevel is a plain int per bonus.
																				while (bonusIterator.hasNext()) {
																					((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
																				}
																				bonusPosition++;
																			}
																			heroPosition++;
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
														// Closes the bonus section before merging.
														reader.endNested();
														int mapHeroStart = 0;
														int mapBonusStart = 0;
														// If a string key repeats within one rune, only the
														// last bonus for it stays in the map.
														for (DefenderData data : defenders) {
															Iterator<HeroData> heroIterator = data.lineup.iterator();
															int heroPosition = mapHeroStart;
															while (heroIterator.hasNext()) {
																heroIterator.next();
																Iterator runeIterator = ((List) values.get(heroPosition))
																		.iterator();
																int bonusPosition = mapBonusStart;
																while (runeIterator.hasNext()) {
																	RuneData rune = (RuneData) runeIterator.next();
																	List entryKeys = (List) bonusKeys.get(bonusPosition);
																	List entryValues = (List) bonusValues.get(bonusPosition);
																	int intValue = (Integer) bonusSizes.get(bonusPosition);
																	for (int k = 0; k < intValue; k++) {
																		((Map) rune.bonuses)
																				.put(entryKeys.get(k), entryValues.get(k));
																	}
																	bonusPosition++;
																}
																heroPosition++;
																mapBonusStart = bonusPosition;
															}
															mapHeroStart = heroPosition;
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
												}
											}
											if (reader.available() != 0) {
												switch (shouldReadNext(16, reader)) {
													case READ: {
														Iterator<DefenderData> defenderIterator = defenders.iterator();
														int position = 0;
														while (defenderIterator.hasNext()) {
															for (Object hero : defenderIterator.next().lineup) {
																Iterator entryIterator = ((List) values.get(position))
																		.iterator();
																// fusionPoints is a plain int per rune, read after
																// the bonus section.
																while (entryIterator.hasNext()) {
																	((RuneData) entryIterator.next()).fusionPoints = CommonUtils.unpackInt(reader);
																}
																position++;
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
											// Closes the rune value section.
											reader.endNested();
											int mapStart = 0;
											// Each lineup hero's runes map receives its slot keys
											// and RuneData by position.
											for (DefenderData data : defenders) {
												Iterator<HeroData> heroIterator = data.lineup.iterator();
												int position = mapStart;
												while (heroIterator.hasNext()) {
													HeroData hero = heroIterator.next();
													List entryKeys = (List) keys.get(position);
													List entryValues = (List) values.get(position);
													int intValue = (Integer) sizes.get(position);
													for (int k = 0; k < intValue; k++) {
														((Map) hero.runes).put(entryKeys.get(k), entryValues.get(k));
													}
													position++;
												}
												mapStart = position;
											}
											break;
										}
										case STOP:
											return false;
										default:
											break;
									}
								}
								// Closes the lineup section.
								reader.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}
					// Closes the defenders section opened at the start.
					reader.endNested();
					break;
				}
				case STOP:
					return false;
				default:
					break;
			}
		}
		// true means no STOP was met, even if the stream ended before some columns.
		return true;
	}

    /*
     * Reads the node rewards column by column: every nested field is read for all
     * elements at once, in its own block. Returns false when reading has to stop.
     */
    protected boolean innerReadFieldNodeRewards(PacketReader reader) throws IOException {
        // Returns false only after a STOP. With no bytes left, or a result other than READ or
        // STOP, nodeRewards is left untouched.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ: {
                    // Opens the node-rewards section. The endNested just before the final break
                    // closes it.
                    reader.beginNested();
                    // nodeRewards is replaced as soon as the count is read. A STOP in a later
                    // column leaves placeholder rewards whose drops are only partly filled.
                    int __nodeRewards_len = CommonUtils.unpackSize(reader);
                    nodeRewards = new ArrayList<>(__nodeRewards_len);
                    for (int __i = 0; __i < __nodeRewards_len; ++__i) {
                        NodeReward __nodeRewards_item = new NodeReward();
                        nodeRewards.add(__nodeRewards_item);
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ: {
                                // Opens the drop section, which holds the per-reward drop counts
                                // and every drop column, and closes after tier.
                                reader.beginNested();
                                for (NodeReward _nodeRewards : this.nodeRewards) {
                                    // One drop count per reward, all read before any drop field. A
                                    // reward with count 0 gets an empty list.
                                    int __nodeRewards_rewardDrops_len = CommonUtils.unpackSize(reader);
                                    _nodeRewards.rewardDrops = new ArrayList<>(__nodeRewards_rewardDrops_len);
                                    for (int __i = 0; __i < __nodeRewards_rewardDrops_len; ++__i) {
                                        RewardDrop __nodeRewards_rewardDrops_item = new RewardDrop();
                                        _nodeRewards.rewardDrops.add(__nodeRewards_rewardDrops_item);
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    // Drop item types fall back to ItemType.DEFAULT.
                                                    int _nodeRewards_rewardDrops_itemType = CommonUtils.unpackInt(reader);
                                                    _nodeRewards_rewardDrops.itemType =
                                                        _nodeRewards_rewardDrops_itemType >= 0 && _nodeRewards_rewardDrops_itemType < ItemType.valuesCached().length ?
                                                            ItemType.valuesCached()[_nodeRewards_rewardDrops_itemType] :
                                                            ItemType.DEFAULT;
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    // Resource types fall back to ResourceType.DEFAULT.
                                                    int _nodeRewards_rewardDrops_resourceType = CommonUtils.unpackInt(reader);
                                                    _nodeRewards_rewardDrops.resourceType =
                                                        _nodeRewards_rewardDrops_resourceType >= 0 && _nodeRewards_rewardDrops_resourceType < ResourceType.valuesCached().length ?
                                                            ResourceType.valuesCached()[_nodeRewards_rewardDrops_resourceType] :
                                                            ResourceType.DEFAULT;
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    // Quantities are plain ints, stored as read.
                                                    _nodeRewards_rewardDrops.quantity = CommonUtils.unpackInt(reader);
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    // One wasHeroDrop boolean per drop, walked reward by
                                                    // reward.
                                                    _nodeRewards_rewardDrops.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            // Opens the rune section for every drop. It closes
                                            // after fusionPoints and before tier.
                                            reader.beginNested();
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    // One rune count per drop, read in reward order and
                                                    // then drop order.
                                                    int __nodeRewards_rewardDrops_rune_len = CommonUtils.unpackSize(reader);
                                                    _nodeRewards_rewardDrops.rune = new ArrayList<>(__nodeRewards_rewardDrops_rune_len);
                                                    for (int __i = 0; __i < __nodeRewards_rewardDrops_rune_len; ++__i) {
                                                        RuneData __nodeRewards_rewardDrops_rune_item = new RuneData();
                                                        _nodeRewards_rewardDrops.rune.add(__nodeRewards_rewardDrops_rune_item);
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    // Rune ids are longs.
                                                                    _nodeRewards_rewardDrops_rune.iD = CommonUtils.unpackLong(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_type = CommonUtils.unpackInt(reader);
                                                                    // Rune set types fall back to RuneSetType.DEFAULT.
                                                                    _nodeRewards_rewardDrops_rune.type = _nodeRewards_rewardDrops_rune_type >= 0 && _nodeRewards_rewardDrops_rune_type < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[_nodeRewards_rewardDrops_rune_type] : RuneSetType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_slot = CommonUtils.unpackInt(reader);
                                                                    // The rune slot field falls back to
                                                                    // RuneEquipSlot.DEFAULT.
                                                                    _nodeRewards_rewardDrops_rune.slot = _nodeRewards_rewardDrops_rune_slot >= 0 && _nodeRewards_rewardDrops_rune_slot < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[_nodeRewards_rewardDrops_rune_slot] : RuneEquipSlot.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_rarity = CommonUtils.unpackInt(reader);
                                                                    // Rune rarity falls back to Rarity.DEFAULT.
                                                                    _nodeRewards_rewardDrops_rune.rarity = _nodeRewards_rewardDrops_rune_rarity >= 0 && _nodeRewards_rewardDrops_rune_rarity < Rarity.valuesCached().length ? Rarity.valuesCached()[_nodeRewards_rewardDrops_rune_rarity] : Rarity.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    int _nodeRewards_rewardDrops_rune_heroRestriction = CommonUtils.unpackInt(reader);
                                                                    // heroRestriction falls back to UnitType.DEFAULT.
                                                                    _nodeRewards_rewardDrops_rune.heroRestriction = _nodeRewards_rewardDrops_rune_heroRestriction >= 0 && _nodeRewards_rewardDrops_rune_heroRestriction < UnitType.valuesCached().length ? UnitType.valuesCached()[_nodeRewards_rewardDrops_rune_heroRestriction] : UnitType.DEFAULT;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    // Rune level, and stars in the next column, are
                                                                    // plain ints.
                                                                    _nodeRewards_rewardDrops_rune.level = CommonUtils.unpackInt(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    _nodeRewards_rewardDrops_rune.stars = CommonUtils.unpackInt(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        // One bonus count per rune, flattened across every
                                                        // drop of every reward.
                                                        java.util.List<Integer> __nodeRewards_rewardDrops_rune_bonuses_lens = new ArrayList<>();
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    // Each rune's bonuses become a new empty HashMap
                                                                    // before its count is read.
                                                                    _nodeRewards_rewardDrops_rune.bonuses = new HashMap<>(0);
                                                                    __nodeRewards_rewardDrops_rune_bonuses_lens.add(CommonUtils.unpackSize(reader));
                                                                }
                                                            }
                                                        }

                                                        java.util.List<List<String>> __nodeRewards_rewardDrops_rune_bonuses_keys_lens = new ArrayList<>();
                                                        // A single running index ties each rune to its
                                                        // count. With three runes spread over two drops, the
                                                        // index runs 0, 1, 2.
                                                        int _nodeRewards_rewardDrops_bonuses_index = 0;
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    __nodeRewards_rewardDrops_rune_bonuses_keys_lens.add(new ArrayList<String>());
                                                                    int __bonuses_size = __nodeRewards_rewardDrops_rune_bonuses_lens.get(_nodeRewards_rewardDrops_bonuses_index);
                                                                    for (int __i = 0; __i < __bonuses_size; ++__i) {
                                                                        // Bonus keys are strings, read after every count.
                                                                        String _nodeRewards_rewardDrops_rune_bonuses_item_keys = CommonUtils.unpackString(reader);
                                                                        __nodeRewards_rewardDrops_rune_bonuses_keys_lens.get(_nodeRewards_rewardDrops_bonuses_index).add(_nodeRewards_rewardDrops_rune_bonuses_item_keys);
                                                                    }
                                                                    ++_nodeRewards_rewardDrops_bonuses_index;
                                                                }
                                                            }
                                                        }

                                                        java.util.List<List<RuneBonusData>> __nodeRewards_rewardDrops_rune_bonuses_values_lens = new ArrayList<>();
                                                        // Opens the section for the RuneBonusData fields,
                                                        // closed before the merge.
                                                        reader.beginNested();
                                                        int _nodeRewards_rewardDrops_bonuses_keys_index = 0;
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    __nodeRewards_rewardDrops_rune_bonuses_values_lens.add(new ArrayList<RuneBonusData>());
                                                                    int __bonuses_size = __nodeRewards_rewardDrops_rune_bonuses_lens.get(_nodeRewards_rewardDrops_bonuses_keys_index);
                                                                    for (int __i = 0; __i < __bonuses_size; ++__i) {
                                                                        // Empty bonus objects, one per counted key.
                                                                        RuneBonusData _nodeRewards_rewardDrops_rune_bonuses_item_values = new RuneBonusData();
                                                                        __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_keys_index).add(_nodeRewards_rewardDrops_rune_bonuses_item_values);
                                                                    }
                                                                    ++_nodeRewards_rewardDrops_bonuses_keys_index;
                                                                }
                                                            }
                                                        }

                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    // The index restarts at zero in every column, so the
                                                                    // values line up with their keys.
                                                                    int _nodeRewards_rewardDrops_bonuses_values_index = 0;
                                                                    for (NodeReward _nodeRewards : this.nodeRewards) {
                                                                        for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                            for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                                for (RuneBonusData _nodeRewards_rewardDrops_rune_bonuses : __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_values_index)) {
                                                                                    // statType is a string per bonus.
                                                                                    _nodeRewards_rewardDrops_rune_bonuses.statType = CommonUtils.unpackString(reader);
                                                                                }
                                                                                ++_nodeRewards_rewardDrops_bonuses_values_index;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                                default: {
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int _nodeRewards_rewardDrops_bonuses_values_index = 0;
                                                                    for (NodeReward _nodeRewards : this.nodeRewards) {
                                                                        for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                            for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                                for (RuneBonusData _nodeRewards_rewardDrops_rune_bonuses : __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_values_index)) {
                                                                                    int _nodeRewards_rewardDrops_rune_bonuses_bonusType = CommonUtils.unpackInt(reader);
                                                                                    // bonusType falls back to RuneBonusType.DEFAULT.
                                                                                    _nodeRewards_rewardDrops_rune_bonuses.bonusType = _nodeRewards_rewardDrops_rune_bonuses_bonusType >= 0 && _nodeRewards_rewardDrops_rune_bonuses_bonusType < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[_nodeRewards_rewardDrops_rune_bonuses_bonusType] : RuneBonusType.DEFAULT;
                                                                                }
                                                                                ++_nodeRewards_rewardDrops_bonuses_values_index;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                                default: {
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(16, reader)) {
                                                                case READ: {
                                                                    int _nodeRewards_rewardDrops_bonuses_values_index = 0;
                                                                    for (NodeReward _nodeRewards : this.nodeRewards) {
                                                                        for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                            for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                                for (RuneBonusData _nodeRewards_rewardDrops_rune_bonuses : __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_values_index)) {
                                                                                    // subLevel is a plain int per bonus.
                                                                                    _nodeRewards_rewardDrops_rune_bonuses.subLevel = CommonUtils.unpackInt(reader);
                                                                                    ;
                                                                                }
                                                                                ++_nodeRewards_rewardDrops_bonuses_values_index;
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                                default: {
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        // Closes the bonus section. The merge reads nothing.
                                                        reader.endNested();
                                                        int _nodeRewards_rewardDrops_bonuses_index_2 = 0;
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    List<String> __sublist = __nodeRewards_rewardDrops_rune_bonuses_keys_lens.get(_nodeRewards_rewardDrops_bonuses_index_2);
                                                                    List<RuneBonusData> __sublist_1 = __nodeRewards_rewardDrops_rune_bonuses_values_lens.get(_nodeRewards_rewardDrops_bonuses_index_2);
                                                                    int __size = __nodeRewards_rewardDrops_rune_bonuses_lens.get(_nodeRewards_rewardDrops_bonuses_index_2);
                                                                    for (int __i = 0; __i < __size; ++__i) {
                                                                        // A repeated key within one rune replaces the
                                                                        // earlier entry in the HashMap.
                                                                        _nodeRewards_rewardDrops_rune.bonuses.put(__sublist.get(__i), __sublist_1.get(__i));
                                                                    }
                                                                    ++_nodeRewards_rewardDrops_bonuses_index_2;
                                                                }
                                                            }
                                                        }

                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ: {
                                                        for (NodeReward _nodeRewards : this.nodeRewards) {
                                                            for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                                for (RuneData _nodeRewards_rewardDrops_rune : _nodeRewards_rewardDrops.rune) {
                                                                    // fusionPoints is a plain int per rune, after the
                                                                    // bonus section.
                                                                    _nodeRewards_rewardDrops_rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                                    ;
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                    default: {
                                                        break;
                                                    }
                                                }
                                            }

                                            // Closes the rune section. tier follows at drop depth.
                                            reader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ: {
                                            for (NodeReward _nodeRewards : this.nodeRewards) {
                                                for (RewardDrop _nodeRewards_rewardDrops : _nodeRewards.rewardDrops) {
                                                    // tier is a plain int per drop.
                                                    _nodeRewards_rewardDrops.tier = CommonUtils.unpackInt(reader);
                                                    ;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }

                                // Closes the drop section.
                                reader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                            default: {
                                break;
                            }
                        }
                    }

                    // Closes the node-rewards section.
                    reader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }
        // true means no STOP was seen.
        return true;
    }
	

	
	/**
	 * Used by innerReadV1 for every element count before it sizes a list.
	 */
	private static int listCapacity(PacketReader in, int count) throws IOException {
		// A negative count would otherwise give a negative capacity, which ArrayList rejects.
		if(count < 0) {
			throw new IOException("Negative element count: " + count);
		}
		// Caps the initial capacity at the bytes left so a large count can't preallocate a huge
		// list; e.g. count 1000000 with 20 bytes available gives capacity 20. The list still grows
		// to hold every element read.
		return Math.min(count, Math.max(0, in.available()));
	}

	// Each field is preceded by the marker 42; reading stops at the end of the stream or at a
	// missing marker. The marker of the first field is not read when skipMarker is set.
	public void innerReadV1(PacketReader in, boolean skipMarker) throws IOException {
		// && binds before ||, so skipMarker bypasses both the end-of-stream check and the marker
		// read.
		if(skipMarker || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {

			// With skipMarker true, this count is read without any available() check.
			int defenderCount = CommonUtils.unpackInt(in);
			// defenders is replaced even when the count is 0. A negative count throws IOException
			// from listCapacity before any defender is read.
			defenders = new ArrayList(listCapacity(in, defenderCount));

			// The loop runs exactly count times. listCapacity only limits the initial capacity.
			for(int index = 0; index < defenderCount; ++index) {
				DefenderData defender = new DefenderData();
				// Each defender reads its own fields and passes skipMarker false, unlike the call
				// the constructor makes for this message.
				defender.innerReadV1(in, false);
				defenders.add(defender);
			}

			// The discarded boolean and drop list must still be parsed so the later fields stay
			// aligned in the stream.
			if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
				// no longer used, read and discarded
				CommonUtils.unpackBoolean(in);

				if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
					// no longer used, read and discarded
					int dropCount = CommonUtils.unpackInt(in);
					// The discarded drops also go through listCapacity, so a negative count throws
					// here too.
					List drops = new ArrayList(listCapacity(in, dropCount));

					for(int index = 0; index < dropCount; ++index) {
						RewardDrop drop = new RewardDrop();
						// Each drop reads itself, with skipMarker false.
						drop.innerReadV1(in, false);
						drops.add(drop);
					}

					// If this marker check fails, the int read for it is consumed, and
					// nodesDefeated and every later field keep their values.
					if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
						// nodesDefeated is a plain int.
						nodesDefeated = CommonUtils.unpackInt(in);

						if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
							int rewardCount = CommonUtils.unpackInt(in);
							// nodeRewards is replaced only after its marker matched. After an
							// earlier mismatch it keeps its previous list.
							nodeRewards = new ArrayList(listCapacity(in, rewardCount));

							for(int index = 0; index < rewardCount; ++index) {
								NodeReward reward = new NodeReward();
								// Each reward reads itself, with skipMarker false.
								reward.innerReadV1(in, false);
								nodeRewards.add(reward);
							}

							if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
								// chestsOpened, then totalGoldEarned, deprecatedHardMode and
								// difficulty, each behind its own marker.
								chestsOpened = CommonUtils.unpackInt(in);

								if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
									totalGoldEarned = CommonUtils.unpackInt(in);
									
									if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
										// deprecatedHardMode is read as a boolean.
										deprecatedHardMode = CommonUtils.unpackBoolean(in);
										
										if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
											// difficulty is reached only when every earlier marker
											// matched.
											difficulty = CommonUtils.unpackInt(in);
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

    
    /**
     * Writes the message column by column rather than object by object. A collection's element
     * count comes first, then one field's value for every element, then the next field. A reader
     * must walk the same fields in the same order, with the same nesting of beginBlock and
     * endBlock. Adding, removing or reordering any field here changes the layout for both sides.
     */
    @Override
    public void writeData( PacketWriter writer ) throws IOException {
        // defenders[DefenderData]
        writer.write( 16 );
        // This opens the defenders block. It stays open through the user, lineup, item, mode and
        // rune columns, and every beginBlock inside it has exactly one matching endBlock.
        writer.beginNested();

            // defenders[DefenderData]
            CommonUtils.packInt( writer, this.defenders.size() );
    
                // defenders[DefenderData].user
                writer.write( 16 );
                // The user fields are grouped in their own block, which is closed before the
                // lineup columns start.
                writer.beginNested();
    
                // defenders[DefenderData].user.iD
                writer.write( 16 );
                // These columns hold one value per defender, in list order. The defender count
                // written above is the only length a reader has for them. With an empty defenders
                // list each loop writes nothing, but the write(16) before each column is still
                // written.
                for ( DefenderData current_el : this.defenders ) {
                    // Ids and times go out through packLong, while counts, levels and ordinals go
                    // through packInt. The reader must use the matching unpack for each column, so
                    // changing a field's pack call changes the layout.
                    CommonUtils.packLong( writer, current_el.user.iD );
                }
    
                // defenders[DefenderData].user.name
                writer.write( 16 );
                // Names go out with packString, which matches the reader's unpackString for this
                // column.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packString( writer, current_el.user.name );
                }
    
                // defenders[DefenderData].user.userLastActive
                writer.write( 16 );
                // userLastActive goes out with packLong, like iD.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packLong( writer, current_el.user.userLastActive );
                }
    
                // defenders[DefenderData].user.teamLevel
                writer.write( 16 );
                // teamLevel goes out with packInt.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.teamLevel );
                }
    
                // defenders[DefenderData].user.oldAvatar
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    // Enum values are sent as ordinal(). Inserting, removing or reordering
                    // constants in the enum changes what the other side decodes. The same holds
                    // for every ordinal() write in this method.
                    CommonUtils.packInt( writer, current_el.user.oldAvatar.ordinal() );
                }
    
                // defenders[DefenderData].user.vIPLevel
                writer.write( 16 );
                // vIPLevel goes out with packInt.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.vIPLevel );
                }
    
                // defenders[DefenderData].user.guildID
                writer.write( 16 );
                // guildID goes out with packLong.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packLong( writer, current_el.user.guildID );
                }
    
                // defenders[DefenderData].user.guildRole
                writer.write( 16 );
                // The reader maps an unknown guildRole ordinal to GuildRole.MEMBER.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.guildRole.ordinal() );
                }
    
                // defenders[DefenderData].user.creationTime
                writer.write( 16 );
                // creationTime goes out with packLong.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packLong( writer, current_el.user.creationTime );
                }
    
                // defenders[DefenderData].user.avatar
                writer.write( 16 );
                // The avatar block is nested inside the user block. Its unit and skin columns each
                // hold one value per defender.
                writer.beginNested();
    
                // defenders[DefenderData].user.avatar.unit
                writer.write( 16 );
                // unit is a UnitType ordinal.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.avatar.unit.ordinal() );
                }
    
                // defenders[DefenderData].user.avatar.skin
                writer.write( 16 );
                // skin is an ItemType ordinal.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.avatar.skin.ordinal() );
                }
    
                // This closes the avatar block. previousName below belongs to the user block
                // again.
                writer.endNested();
    
                // defenders[DefenderData].user.previousName
                writer.write( 16 );
                // previousName is a string.
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packString( writer, current_el.user.previousName );
                }
    
                // This closes the user block opened above. The lineup block comes next at the same
                // depth.
                writer.endNested();
                // A single 32 with no data, at the point where innerReadFieldDefenders checks
                // shouldReadNext(32, ...) before its discarded heroes section.
                writer.write( 32 );
    
                // defenders[DefenderData].lineup[HeroData]
                writer.write( 16 );
                // This opens the lineup block, which holds every per-hero column, including the
                // nested items, modes and runes.
                writer.beginNested();
    
                    // defenders[DefenderData].lineup[HeroData]
                    for ( DefenderData current_el : this.defenders ) {
                        // One lineup size per defender, all written before any hero field, so a
                        // reader can split the flat hero columns that follow. For example, lineups
                        // of 3 and 2 heroes give the counts 3, 2 and then five values in every
                        // hero column below.
                        CommonUtils.packInt( writer, current_el.lineup.size() );
                    }
    
                    // defenders[DefenderData].lineup[HeroData].type
                    writer.write( 16 );
                    // Heroes are visited defender by defender, and within a defender in lineup
                    // order. Every hero column below uses this same double loop, so the nth value
                    // in each column belongs to the same hero.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.type.ordinal() );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].rarity
                    writer.write( 16 );
                    // The reader range-checks rarity and uses Rarity.DEFAULT for an unknown
                    // ordinal.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.rarity.ordinal() );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].level
                    writer.write( 16 );
                    // level, eXP and stars are plain ints, one value per hero.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.level );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].eXP
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.eXP );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].stars
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.stars );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].skills[SkillType -> Integer]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One skill count per hero, in the hero order above. A hero with no
                            // skills writes 0 and adds no keys or values.
                            CommonUtils.packInt( writer, current_el2.skills.size() );
                        }
                    }
                    // key order per map, so values are written in the same order as their keys
                    Map<Object, List<SkillType>> current_ordered_skills3 = new HashMap<Object, List<SkillType>>();
                    // This first pass writes every hero's skill keys and records the order in
                    // which keySet returned them. The value pass below replays that recorded order
                    // instead of iterating the map again, so the reader can pair the ith key with
                    // the ith value.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // Each hero's skills map is the lookup key for its recorded order. The
                            // map must stay unchanged until the value pass is done, because a
                            // change to its contents changes its hashCode and the later get would
                            // miss.
                            current_ordered_skills3.put( current_el2.skills, new ArrayList<SkillType>() );
                            for ( SkillType k : current_el2.skills.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_skills3.get( current_el2.skills ).add( k );
                            }
                        }
                    }
                    // Values come only after the keys of every hero. For example, heroes with two
                    // skills and one skill give the keys k1, k2, k3, then the values v1, v2, v3.
                    for ( DefenderData current_el : this.defenders ) {
                        // Skill values go out as plain ints with no block around them, which
                        // matches the reader reading them inline.
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( SkillType k : current_ordered_skills3.get( current_el2.skills ) ) {
                                CommonUtils.packInt( writer, current_el2.skills.get( k ) );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One item count per hero, in the same hero order. A hero with no
                            // items writes 0.
                            CommonUtils.packInt( writer, current_el2.items.size() );
                        }
                    }
                    // Items use the same keys-then-values scheme as skills. The item values are
                    // objects, so each of their fields gets its own column below, walked in the
                    // recorded slot order.
                    Map<Object, List<HeroEquipSlot>> current_ordered_items3 = new HashMap<Object, List<HeroEquipSlot>>();
                    // Every hero's slot keys are written before the item value block opens.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            current_ordered_items3.put( current_el2.items, new ArrayList<HeroEquipSlot>() );
                            for ( HeroEquipSlot k : current_el2.items.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_items3.get( current_el2.items ).add( k );
                            }
                        }
                    }
                    // Opens the item value block, matching the section the reader opens after it
                    // reads the slot keys.
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].type
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // This replays the slot order recorded with the keys. Iterating
                            // items.keySet() again here would give no guarantee that the values
                            // line up with the keys already written.
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).type.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].stars
                    writer.write( 16 );
                    // stars, totalPoints and enchantMaterialPoints each go out as a plain int per
                    // item.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).stars );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].totalPoints
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).totalPoints );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].enchantMaterialPoints
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).enchantMaterialPoints );
                            }
                        }
                    }
    
                    // This closes the block opened after the slot keys, so heroNum is written back
                    // at lineup depth.
                    writer.endNested();
    
                    // defenders[DefenderData].lineup[HeroData].heroNum
                    writer.write( 16 );
                    // heroNum is a plain int per hero.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.heroNum );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One game-mode count per hero. These counts split the flat key list
                            // that follows.
                            CommonUtils.packInt( writer, current_el2.modePersistentData.size() );
                        }
                    }
                    // Game-mode keys are recorded per hero, the same way as skills and items. The
                    // battle-data columns and the nested extra maps below are all walked through
                    // this recorded order.
                    Map<Object, List<GameMode>> current_ordered_modePersistentData3 = new HashMap<Object, List<GameMode>>();
                    // Mode keys go out as GameMode ordinals, and their order is recorded per hero.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            current_ordered_modePersistentData3.put( current_el2.modePersistentData, new ArrayList<GameMode>() );
                            for ( GameMode k : current_el2.modePersistentData.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_modePersistentData3.get( current_el2.modePersistentData ).add( k );
                            }
                        }
                    }
                    // Opens the battle-data block, which closes after the extra values.
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
                    // A lone 32 with no data follows, at the point where the readers check
                    // shouldReadNext(32, ...) before the health column.
                    writer.write( 32 );
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData].health
                    writer.write( 16 );
                    // health here, and energy in the next column, are plain ints per battle entry.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                CommonUtils.packInt( writer, current_el2.modePersistentData.get( k ).health );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData].energy
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                CommonUtils.packInt( writer, current_el2.modePersistentData.get( k ).energy );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData].extra[HeroBattleDataExtraType -> String]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                // One extra count per battle-data entry, in hero order and then
                                // recorded mode order. A mode with an empty extra map writes 0 and
                                // adds no keys or values.
                                CommonUtils.packInt( writer, current_el2.modePersistentData.get( k ).extra.size() );
                            }
                        }
                    }
                    // The extra maps sit one level deeper, inside each hero's battle data. Their
                    // key order is recorded per extra map, so their string values can be replayed
                    // in step with the keys.
                    Map<Object, List<HeroBattleDataExtraType>> current_ordered_extra10 = new HashMap<Object, List<HeroBattleDataExtraType>>();
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                // The battle data is reached through the recorded mode order. That
                                // way the extra maps are visited in the same order as their counts
                                // above.
                                HeroBattleData current_el3 = current_el2.modePersistentData.get( k );
                                current_ordered_extra10.put( current_el3.extra, new ArrayList<HeroBattleDataExtraType>() );
                                for ( HeroBattleDataExtraType k2 : current_el3.extra.keySet() ) {
                                    CommonUtils.packInt( writer, k2.ordinal() );
                                    current_ordered_extra10.get( current_el3.extra ).add( k2 );
                                }
                            }
                        }
                    }
                    // Extra values are strings. They go out inline, with no block, after all extra
                    // keys.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                HeroBattleData current_el3 = current_el2.modePersistentData.get( k );
                                for ( HeroBattleDataExtraType k2 : current_ordered_extra10.get( current_el3.extra ) ) {
                                    CommonUtils.packString( writer, current_el3.extra.get( k2 ) );
                                }
                            }
                        }
                    }
    
                    // This closes the block opened after the mode keys. isMercenary and the later
                    // hero columns are back at lineup depth.
                    writer.endNested();
    
                    // defenders[DefenderData].lineup[HeroData].isMercenary
                    writer.write( 16 );
                    // isMercenary here, and isLegendary in the next column, are booleans per hero.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packBoolean( writer, current_el2.isMercenary );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].isLegendary
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packBoolean( writer, current_el2.isLegendary );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].skin
                    writer.write( 16 );
                    // skin is an ItemType ordinal.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.skin.ordinal() );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One rune count per hero. A hero with no runes writes 0 and is
                            // skipped in every rune column below.
                            CommonUtils.packInt( writer, current_el2.runes.size() );
                        }
                    }
                    // Records each hero's rune slot order for the value columns.
                    Map<Object, List<RuneEquipSlot>> current_ordered_runes3 = new HashMap<Object, List<RuneEquipSlot>>();
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            current_ordered_runes3.put( current_el2.runes, new ArrayList<RuneEquipSlot>() );
                            for ( RuneEquipSlot k : current_el2.runes.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_runes3.get( current_el2.runes ).add( k );
                            }
                        }
                    }
                    // This opens the block for the rune value columns. It stays open through the
                    // bonuses and fusionPoints columns.
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].iD
                    writer.write( 16 );
                    // Rune ids go out with packLong.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packLong( writer, current_el2.runes.get( k ).iD );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].type
                    writer.write( 16 );
                    // The rune type is a RuneSetType ordinal.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).type.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].slot
                    writer.write( 16 );
                    // The rune's own slot field is written separately from its map key.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).slot.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].rarity
                    writer.write( 16 );
                    // rarity and heroRestriction are ordinals, and level and stars are plain ints.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).rarity.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].heroRestriction
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).heroRestriction.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].level
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).level );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].stars
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).stars );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                // One bonus count per equipped rune, in hero order and then
                                // recorded slot order.
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).bonuses.size() );
                            }
                        }
                    }
                    // Rune bonus keys are strings, so they go out through packString rather than
                    // as ordinals. Their order is recorded per bonuses map, so the statType,
                    // bonusType and subLevel columns follow the same key order.
                    Map<Object, List<String>> current_ordered_bonuses11 = new HashMap<Object, List<String>>();
                    // Bonus keys are strings, and their order is recorded per map.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                current_ordered_bonuses11.put( current_el3.bonuses, new ArrayList<String>() );
                                for ( String k2 : current_el3.bonuses.keySet() ) {
                                    CommonUtils.packString( writer, k2 );
                                    current_ordered_bonuses11.get( current_el3.bonuses ).add( k2 );
                                }
                            }
                        }
                    }
                    // This opens the block for the bonus value columns. It is closed before
                    // fusionPoints, which is a field of the rune itself.
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String].statType
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                // Runes are reached through the recorded slot order and bonuses
                                // through the recorded key order. Both are needed to keep these
                                // values aligned with the keys written above.
                                for ( String k2 : current_ordered_bonuses11.get( current_el3.bonuses ) ) {
                                    CommonUtils.packString( writer, current_el3.bonuses.get( k2 ).statType );
                                }
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String].bonusType
                    writer.write( 16 );
                    // bonusType is a RuneBonusType ordinal.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                for ( String k2 : current_ordered_bonuses11.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k2 ).bonusType.ordinal() );
                                }
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String].subLevel
                    writer.write( 16 );
                    // subLevel is a plain int.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                for ( String k2 : current_ordered_bonuses11.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k2 ).subLevel );
                                }
                            }
                        }
                    }
    
                    // This closes the bonuses block. fusionPoints is written at rune depth.
                    writer.endNested();
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].fusionPoints
                    writer.write( 16 );
                    // fusionPoints is a plain int per rune.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).fusionPoints );
                            }
                        }
                    }
    
                    // This closes the rune block opened after the slot keys.
                    writer.endNested();
    
                // This closes the lineup block.
                writer.endNested();

        // This closes the defenders block opened at the start of the method, which balances every
        // nested beginBlock.
        writer.endNested();
        // Two 32 values with no data sit where innerRead checks its two discarded fields.
        writer.write( 32 );
        writer.write( 32 );

        // nodesDefeated
        writer.write( 16 );
        // Single values are written directly, with no count before them.
        CommonUtils.packInt( writer, this.nodesDefeated );
    
        // nodeRewards[NodeReward]
        writer.write( 16 );
        // This opens the node-rewards block. The reward count comes first, then the per-reward
        // drop counts inside the nested block.
        writer.beginNested();

            // nodeRewards[NodeReward]
            CommonUtils.packInt( writer, this.nodeRewards.size() );
    
                // nodeRewards[NodeReward].rewardDrops[RewardDrop]
                writer.write( 16 );
                // This opens the drop block, which holds the per-reward drop counts and every drop
                // column, including the nested rune columns.
                writer.beginNested();
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop]
                    for ( NodeReward current_el : this.nodeRewards ) {
                        // One drop count per node reward, all written before any drop field. The
                        // reader uses these counts to split the flat drop columns. For example,
                        // rewards with 2 and 0 drops give the counts 2, 0 and then two values per
                        // drop column.
                        CommonUtils.packInt( writer, current_el.rewardDrops.size() );
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].itemType
                    writer.write( 16 );
                    // Drop itemType is an ItemType ordinal.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.itemType.ordinal() );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].resourceType
                    writer.write( 16 );
                    // resourceType is a ResourceType ordinal.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.resourceType.ordinal() );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].quantity
                    writer.write( 16 );
                    // quantity is a plain int.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.quantity );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].wasHeroDrop
                    writer.write( 16 );
                    // wasHeroDrop is a boolean.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packBoolean( writer, current_el2.wasHeroDrop );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData]
                    writer.write( 16 );
                    // This opens the block for a drop's rune list. It holds the per-drop sizes and
                    // every rune column.
                    writer.beginNested();
    
                        // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData]
                        for ( NodeReward current_el : this.nodeRewards ) {
                            for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                                // A drop's rune is a list. One size is written per drop, in
                                // node-reward order and then drop order. A drop with an empty list
                                // writes 0 and adds nothing to the rune columns below.
                                CommonUtils.packInt( writer, current_el2.rune.size() );
                            }
                        }
        
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].iD
                    writer.write( 16 );
                    // Rune ids go out with packLong.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packLong( writer, current_el3.iD );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].type
                    writer.write( 16 );
                    // The rune type is a RuneSetType ordinal.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.type.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].slot
                    writer.write( 16 );
                    // The rune slot field is a RuneEquipSlot ordinal.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.slot.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].rarity
                    writer.write( 16 );
                    // rarity is a Rarity ordinal.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.rarity.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].heroRestriction
                    writer.write( 16 );
                    // heroRestriction is a UnitType ordinal.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.heroRestriction.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].level
                    writer.write( 16 );
                    // level here, and stars in the next column, are plain ints.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.level );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].stars
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.stars );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String]
                    writer.write( 16 );
                    // One bonus count per rune.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.bonuses.size() );
                            }
                        }
                    }
                    // Reward runes keep their own record of bonus key order, separate from the
                    // lineup runes. Each section therefore replays only the maps it wrote keys
                    // for.
                    Map<Object, List<String>> current_ordered_bonuses14 = new HashMap<Object, List<String>>();
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                current_ordered_bonuses14.put( current_el3.bonuses, new ArrayList<String>() );
                                // Bonus keys go out as strings.
                                for ( String k : current_el3.bonuses.keySet() ) {
                                    CommonUtils.packString( writer, k );
                                    current_ordered_bonuses14.get( current_el3.bonuses ).add( k );
                                }
                            }
                        }
                    }
                    // This opens the block for the reward-rune bonus value columns. It is closed
                    // before fusionPoints.
                    writer.beginNested();
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String].statType
                    writer.write( 16 );
                    // statType is a string per bonus.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                for ( String k : current_ordered_bonuses14.get( current_el3.bonuses ) ) {
                                    CommonUtils.packString( writer, current_el3.bonuses.get( k ).statType );
                                }
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String].bonusType
                    writer.write( 16 );
                    // bonusType is an ordinal.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                for ( String k : current_ordered_bonuses14.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k ).bonusType.ordinal() );
                                }
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String].subLevel
                    writer.write( 16 );
                    // subLevel is a plain int.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                for ( String k : current_ordered_bonuses14.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k ).subLevel );
                                }
                            }
                        }
                    }

                    // This closes the bonuses block for reward runes. fusionPoints follows at rune
                    // depth.
                    writer.endNested();

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].fusionPoints
                    writer.write( 16 );
                    // fusionPoints is a plain int.
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.fusionPoints );
                            }
                        }
                    }

                    // This closes the rune block. Tier is a field of the drop itself, so it is
                    // written after the block, alongside the other drop columns.
                    writer.endNested();
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].tier
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.tier );
                        }
                    }
    
                    // This closes the drop block.
                    writer.endNested();
    
                // This closes the node-rewards block. The remaining fields are top-level single
                // values.
                writer.endNested();
        // chestsOpened
        writer.write( 16 );
        // The remaining top-level values follow in declaration order. Any new field has to go
        // where the reader expects it.
        CommonUtils.packInt( writer, this.chestsOpened );
    
        // totalGoldEarned
        writer.write( 16 );
        // totalGoldEarned is a plain int.
        CommonUtils.packInt( writer, this.totalGoldEarned );
    
        // deprecatedHardMode
        writer.write( 16 );
        // deprecatedHardMode is a boolean.
        CommonUtils.packBoolean( writer, this.deprecatedHardMode );
    
        // difficulty
        writer.write( 16 );
        // difficulty is a plain int, the last field.
        CommonUtils.packInt( writer, this.difficulty );
    
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        // The first marker, which innerReadV1 skips when called with skipMarker true.
        CommonUtils.packInt(writer, 42);
        // Lists are written as a count followed by that many entries. An empty list writes only a
        // count of 0.
        CommonUtils.packInt(writer, defenders.size());
        // Each defender writes itself, and its read is DefenderData.innerReadV1 with skipMarker
        // false.
        for (DefenderData data : defenders) {
            data.writeDataV1(writer);
        }
        // These two fields are always written with constant defaults
        CommonUtils.packInt(writer, 42);
        // false is written where innerReadV1 reads and discards a boolean.
        CommonUtils.packBoolean(writer, Boolean.valueOf(false));
        CommonUtils.packInt(writer, 42);
        // Always empty here, so only a count of 0 goes out. The slot stays so later fields keep
        // their positions.
        List<RewardDrop> gemPathDrops = new ArrayList<>(0);
        // A count of 0.
        CommonUtils.packInt(writer, gemPathDrops.size());
        for (RewardDrop drop : gemPathDrops) {
            drop.writeDataV1(writer);
        }
        // Every later value gets its own marker. A reader stops at the first marker that doesn't
        // read 42.
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, nodesDefeated);
        CommonUtils.packInt(writer, 42);
        // A count, followed by each reward.
        CommonUtils.packInt(writer, nodeRewards.size());
        for (NodeReward reward : nodeRewards) {
            reward.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, chestsOpened);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, totalGoldEarned);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, deprecatedHardMode);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, difficulty);
    }

    @Override
    public String toString() {
        // A fresh message prints as ExpeditionRunData [defenders=[], nodesDefeated=0,
        // nodeRewards=[], chestsOpened=0, totalGoldEarned=0, deprecatedHardMode=false,
        // difficulty=0].
        String start = "ExpeditionRunData [";
        String end = "]";
        String fields = "";
        fields += "defenders=" + defenders;
        fields += ", nodesDefeated=" + nodesDefeated;
        fields += ", nodeRewards=" + nodeRewards;
        fields += ", chestsOpened=" + chestsOpened;
        fields += ", totalGoldEarned=" + totalGoldEarned;
        fields += ", deprecatedHardMode=" + deprecatedHardMode;
        fields += ", difficulty=" + difficulty;
        return start + fields + end;
    }

    /**
     * Returns the same name the constructors pass to super.
     */
    public static String getFullName_Static() {
        return "ExpeditionRunData1";
    }
}
