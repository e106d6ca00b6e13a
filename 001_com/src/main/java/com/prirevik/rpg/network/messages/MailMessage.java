/*
 * Reads and writes one mail record (id, type, subject, sender, sent date, body, opened and
 * persistent flags, expiration, and a nested extra block of data, resource, item and reward
 * attachments) in two wire formats. The reading constructor first sets defaults, then looks at the
 * first byte. A 42 followed by three zero bytes selects the marker format read by innerReadV1. A
 * 43 selects the tagged format read by innerRead and innerReadFieldExtra, and any other byte is
 * rejected. Each writer emits fields in exactly the order its reader assigns them, so the field
 * order of a format must change on both sides together; in both readers, fields missing at the end
 * of a packet keep their defaults.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one mail as public boxed fields that the readers fill and the writers unbox; the reward
 * drops inside extra are carried column by column in the tagged format.
 */
public class MailMessage extends GruntMessage {
   /**
    * Reads the fields as a chain: each field is read only if bytes remain and the int before it
    * equals 42, and the first failed check ends the read, leaving that field and all later ones as
    * they were. The int is consumed even when it isn't 42, so in a stream of marker, iD, 7, the 7
    * is used up and type and everything after keep their values. The reading constructor calls
    * this with alwaysRead true after consuming the 42 header and three zero bytes.
    */
   public void innerReadV1(PacketReader reader, boolean alwaysRead) throws IOException {
      // In the V1 format every field is preceded by the marker 42
      if(alwaysRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         this.iD = CommonUtils.unpackLong(reader);
         if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            int size = CommonUtils.unpackInt(reader);
            // Decodes the type by index into MailType.valuesCached(); anything outside
            // 0..length-1, such as -1 or the constant count itself, becomes MailType.DEFAULT
            // instead of throwing.
            this.type = size >= 0 && size < MailType.valuesCached().length?MailType.valuesCached()[size]:MailType.DEFAULT;
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
               this.subject = CommonUtils.unpackString(reader);
               if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                  this.fromSender = CommonUtils.unpackString(reader);
                  if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                     this.sentDate = CommonUtils.unpackLong(reader);
                     if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.message = CommonUtils.unpackString(reader);
                        if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                           this.opened = CommonUtils.unpackBoolean(reader);
                           if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                              this.expiration = CommonUtils.unpackLong(reader);
                              if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                 this.persistent = CommonUtils.unpackBoolean(reader);
                                 if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                    // A new MailExtra replaces the instance set by the constructor
                                    // only when its marker is present; otherwise the constructor's
                                    // instance stays.
                                    this.extra = new MailExtra();
                                    this.extra.innerReadV1(reader, false);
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

   /**
    * Reads the nine scalar fields in the order writeData emits them, each behind its own
    * shouldReadNext check with 16. A field is considered only while bytes remain, so a packet that
    * ends early leaves the rest at their defaults and still returns true through
    * innerReadFieldExtra. A STOP returns false at once without touching later fields; the reading
    * constructor discards this result.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      // shouldReadNext: 1 = read the field, 3 = stop reading, anything else leaves the field as it is
      ReadActionCodes nextField;
      // The available() guard comes first, so an exhausted reader is never asked for another tag.
      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            this.iD = CommonUtils.unpackLong(reader);
            break;
         case STOP:
            // Returning here also skips innerReadFieldExtra, so extra keeps the instance from the
            // constructor.
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            int size = CommonUtils.unpackInt(reader);
            this.type = size >= 0 && size < MailType.valuesCached().length?MailType.valuesCached()[size]:MailType.DEFAULT;
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            this.subject = CommonUtils.unpackString(reader);
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            this.fromSender = CommonUtils.unpackString(reader);
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            this.sentDate = CommonUtils.unpackLong(reader);
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            this.message = CommonUtils.unpackString(reader);
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            // opened and persistent stay boxed; Boolean.valueOf hands back the shared TRUE or
            // FALSE instance.
            this.opened = Boolean.valueOf(CommonUtils.unpackBoolean(reader));
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            this.expiration = CommonUtils.unpackLong(reader);
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            this.persistent = Boolean.valueOf(CommonUtils.unpackBoolean(reader));
            break;
         case STOP:
            return false;
         }
      }

      // The extra block is the last field, so its result becomes this method's result.
      return this.innerReadFieldExtra(reader);
   }

   /**
    * Reads the extra block inside a nested section, matching the beginNested and endNested pair
    * that writeData puts around extra.writeData. Inside it come, each behind its own tag, the data
    * map, the resource and item attachment maps, the extra opened flag and the reward drop list.
    * Returns true when the block is absent, fully read or cut short by the end of data, and false
    * on the first STOP at any depth.
    */
   protected boolean innerReadFieldExtra(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         ReadActionCodes nextField = this.shouldReadNext(16, reader);
         switch(nextField) {
         case READ:
            // Opened here and closed by the endNested just before the outer break; the deeper
            // drop, rune and bonus sections use the same open-then-close pairing.
            reader.beginNested();
            // A new MailExtra discards the constructor's instance, so any section missing from the
            // packet keeps whatever MailExtra's own constructor gives it.
            this.extra = new MailExtra();
            if(reader.available() != 0) {
               nextField = this.shouldReadNext(16, reader);
               switch(nextField) {
               case READ:
                  // Map layout: one checked count n, then n key ordinals, then n string values,
                  // paired by position. For n = 2 with ordinals 0 and 3 and values a and b, the
                  // map gets constant 0 to a and constant 3 to b. The size, key and value lists
                  // each hold a single entry, read back through index 0.
                  List dataSizes = new ArrayList();
                  this.extra.data = new EnumMap(MailExtraDataType.class);
                  dataSizes.add(Integer.valueOf(checkSize(CommonUtils.unpackSize(reader), reader)));
                  List keyLists = new ArrayList();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)dataSizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = CommonUtils.unpackInt(reader);
                     // Out-of-range ordinals become DEFAULT, so several bad ordinals collapse onto
                     // one key.
                     MailExtraDataType key = ordinal >= 0 && ordinal < MailExtraDataType.valuesCached().length?MailExtraDataType.valuesCached()[ordinal]:MailExtraDataType.DEFAULT;
                     ((List)keyLists.get(0)).add(key);
                  }

                  List valueLists = new ArrayList();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)dataSizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     String value = CommonUtils.unpackString(reader);
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  // The same count n bounds the key loop, the value loop and the pairing loop, so
                  // the pairing never indexes past either list.
                  int entryCount = ((Integer)dataSizes.get(0)).intValue();

                  // EnumMap.put keeps one value per key, so a repeated key (including two ordinals
                  // both mapped to DEFAULT) leaves only the later value, and the map ends with
                  // fewer entries than n.
                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.extra.data).put(keys.get(i), values.get(i));
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               nextField = this.shouldReadNext(16, reader);
               switch(nextField) {
               case READ:
                  // Same count, keys, values layout as the data map, with ResourceType keys and
                  // int values; repeated keys resolve the same way, with the later value kept.
                  List resourceSizes = new ArrayList();
                  this.extra.resourceAttachments = new EnumMap(ResourceType.class);
                  resourceSizes.add(Integer.valueOf(checkSize(CommonUtils.unpackSize(reader), reader)));
                  List keyLists = new ArrayList();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)resourceSizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = CommonUtils.unpackInt(reader);
                     ResourceType key = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
                     ((List)keyLists.get(0)).add(key);
                  }

                  List valueLists = new ArrayList();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)resourceSizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     Integer value = Integer.valueOf(CommonUtils.unpackInt(reader));
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)resourceSizes.get(0)).intValue();

                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.extra.resourceAttachments).put(keys.get(i), values.get(i));
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               nextField = this.shouldReadNext(16, reader);
               switch(nextField) {
               case READ:
                  List itemSizes = new ArrayList();
                  // Item attachments use the identical layout, keyed by ItemType with int values.
                  this.extra.itemAttachments = new EnumMap(ItemType.class);
                  itemSizes.add(Integer.valueOf(checkSize(CommonUtils.unpackSize(reader), reader)));
                  List keyLists = new ArrayList();
                  keyLists.add(new ArrayList());
                  int keyCount = ((Integer)itemSizes.get(0)).intValue();

                  for(int i = 0; i < keyCount; ++i) {
                     int ordinal = CommonUtils.unpackInt(reader);
                     ItemType key = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
                     ((List)keyLists.get(0)).add(key);
                  }

                  List valueLists = new ArrayList();
                  valueLists.add(new ArrayList());
                  int valueCount = ((Integer)itemSizes.get(0)).intValue();

                  for(int i = 0; i < valueCount; ++i) {
                     Integer value = Integer.valueOf(CommonUtils.unpackInt(reader));
                     ((List)valueLists.get(0)).add(value);
                  }

                  List keys = (List)keyLists.get(0);
                  List values = (List)valueLists.get(0);
                  int entryCount = ((Integer)itemSizes.get(0)).intValue();

                  for(int i = 0; i < entryCount; ++i) {
                     ((Map)this.extra.itemAttachments).put(keys.get(i), values.get(i));
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               nextField = this.shouldReadNext(16, reader);
               switch(nextField) {
               case READ:
                  // extra.opened is separate from the message's own opened field read earlier.
                  this.extra.opened = Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                  break;
               case STOP:
                  return false;
               }
            }

            if(reader.available() != 0) {
               nextField = this.shouldReadNext(16, reader);
               switch(nextField) {
               case READ:
                  // Reward drops are stored column-wise: the count, then one tagged column per
                  // RewardDrop field holding that field for every drop in list order. With two
                  // drops, the itemType column is two ints, the first for drop 0 and the second
                  // for drop 1.
                  reader.beginNested();
                  // The count is checked against the remaining bytes before any RewardDrop is
                  // allocated, so an oversized count fails with IOException before the list is
                  // built.
                  int content = checkSize(CommonUtils.unpackSize(reader), reader);
                  this.extra.attachments = new ArrayList(content);

                  // Drops are created first so each later column can fill one field across all of
                  // them; a column that is absent or skipped leaves that field at the RewardDrop
                  // default.
                  for(int i = 0; i < content; ++i) {
                     RewardDrop drop = new RewardDrop();
                     this.extra.attachments.add(drop);
                  }

                  if(reader.available() != 0) {
                     nextField = this.shouldReadNext(16, reader);
                     switch(nextField) {
                     case READ:
                        // The list's iteration order decides which value belongs to which drop, so
                        // every column loop walks the same list from the start.
                        for(RewardDrop drop : this.extra.attachments) {
                           int itemType = CommonUtils.unpackInt(reader);
                           // Item and resource types use the same ordinal decoding with a DEFAULT
                           // fallback; quantity, wasHeroDrop and tier are read as plain values.
                           drop.itemType = itemType >= 0 && itemType < ItemType.valuesCached().length?ItemType.valuesCached()[itemType]:ItemType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     nextField = this.shouldReadNext(16, reader);
                     switch(nextField) {
                     case READ:
                        for(RewardDrop drop : this.extra.attachments) {
                           int resourceType = CommonUtils.unpackInt(reader);
                           drop.resourceType = resourceType >= 0 && resourceType < ResourceType.valuesCached().length?ResourceType.valuesCached()[resourceType]:ResourceType.DEFAULT;
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     nextField = this.shouldReadNext(16, reader);
                     switch(nextField) {
                     case READ:
                        for(RewardDrop drop : this.extra.attachments) {
                           drop.quantity = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     nextField = this.shouldReadNext(16, reader);
                     switch(nextField) {
                     case READ:
                        for(RewardDrop drop : this.extra.attachments) {
                           drop.wasHeroDrop = Boolean.valueOf(CommonUtils.unpackBoolean(reader));
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     nextField = this.shouldReadNext(16, reader);
                     switch(nextField) {
                     case READ:
                        // Runes form their own nested section: first one checked rune count per
                        // drop for every drop, then columns that run drop by drop and, within a
                        // drop, rune by rune. With drop A holding two runes and drop B one, each
                        // rune column carries three values in the order A0, A1, B0.
                        reader.beginNested();

                        for(RewardDrop drop : this.extra.attachments) {
                           // Each count is checked against the bytes left at that moment,
                           // independently of the counts accepted for earlier drops.
                           int runeCount = checkSize(CommonUtils.unpackSize(reader), reader);
                           // drop.rune is replaced for every drop here, so the column loops below
                           // only see the runes created in this read.
                           drop.rune = new ArrayList(runeCount);

                           for(int i = 0; i < runeCount; ++i) {
                              RuneData rune = new RuneData();
                              drop.rune.add(rune);
                           }
                        }

                        // If the data ends after the counts, every rune keeps the RuneData
                        // defaults for each column not yet read.
                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    rune.iD = Long.valueOf(CommonUtils.unpackLong(reader));
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    int type = CommonUtils.unpackInt(reader);
                                    // Set type, slot, rarity and hero restriction each decode by
                                    // index into their enum's valuesCached(), falling back to that
                                    // enum's DEFAULT when out of range.
                                    rune.type = type >= 0 && type < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[type]:RuneSetType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    int slot = CommonUtils.unpackInt(reader);
                                    rune.slot = slot >= 0 && slot < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[slot]:RuneEquipSlot.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    int rarity = CommonUtils.unpackInt(reader);
                                    rune.rarity = rarity >= 0 && rarity < Rarity.valuesCached().length?Rarity.valuesCached()[rarity]:Rarity.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    int heroRestriction = CommonUtils.unpackInt(reader);
                                    rune.heroRestriction = heroRestriction >= 0 && heroRestriction < UnitType.valuesCached().length?UnitType.valuesCached()[heroRestriction]:UnitType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    rune.level = Integer.valueOf(CommonUtils.unpackInt(reader));
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    rune.stars = Integer.valueOf(CommonUtils.unpackInt(reader));
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(reader.available() != 0) {
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              // Bonus maps use a three-pass layout over every rune of every drop:
                              // all bonus counts first, then all string keys, then a nested group
                              // of value columns. runeDataSizes, keyLists and valueLists are flat
                              // lists indexed by a running runeIndex in the same drop-then-rune
                              // order, which is how the passes line up.
                              List runeDataSizes = new ArrayList();

                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    // Each rune's bonus map is reset to an empty HashMap before
                                    // its count is read, so a rune with count 0 ends with an empty
                                    // map.
                                    rune.bonuses = new HashMap(0);
                                    runeDataSizes.add(Integer.valueOf(checkSize(CommonUtils.unpackSize(reader), reader)));
                                 }
                              }

                              List keyLists = new ArrayList();
                              // runeIndex is the shared position into the flat lists; it is reset
                              // to 0 before every pass, because starting a pass at the previous
                              // end would make get() throw IndexOutOfBoundsException.
                              int runeIndex = 0;

                              for(RewardDrop drop : this.extra.attachments) {
                                 // The rune itself isn't used here; the loop only advances
                                 // runeIndex once per rune so the key lists stay aligned with
                                 // runeDataSizes.
                                 for(Object rune : drop.rune) {
                                    keyLists.add(new ArrayList());
                                    int bonusCount = ((Integer)runeDataSizes.get(runeIndex)).intValue();

                                    // With counts 2 and 0 for two runes, this pass reads two
                                    // strings into keyLists[0] and none into keyLists[1].
                                    for(int i = 0; i < bonusCount; ++i) {
                                       String key = CommonUtils.unpackString(reader);
                                       ((List)keyLists.get(runeIndex)).add(key);
                                    }

                                    ++runeIndex;
                                 }
                              }

                              List valueLists = new ArrayList();
                              // The bonus values sit in a further nested section; their
                              // RuneBonusData objects are built first so each column can fill one
                              // field across all bonuses of all runes.
                              reader.beginNested();
                              runeIndex = 0;

                              for(RewardDrop drop : this.extra.attachments) {
                                 for(Object rune : drop.rune) {
                                    valueLists.add(new ArrayList());
                                    int bonusCount = ((Integer)runeDataSizes.get(runeIndex)).intValue();

                                    for(int i = 0; i < bonusCount; ++i) {
                                       RuneBonusData bonus = new RuneBonusData();
                                       ((List)valueLists.get(runeIndex)).add(bonus);
                                    }

                                    ++runeIndex;
                                 }
                              }

                              if(reader.available() != 0) {
                                 nextField = this.shouldReadNext(16, reader);
                                 switch(nextField) {
                                 case READ:
                                    runeIndex = 0;

                                    for(RewardDrop drop : this.extra.attachments) {
                                       for(Object rune : drop.rune) {
                                          // One statType string per bonus, in the same rune order
                                          // the keys were read.
                                          for(Object bonus : (List)valueLists.get(runeIndex)) {
                                             ((RuneBonusData)bonus).statType = CommonUtils.unpackString(reader);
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
                                 nextField = this.shouldReadNext(16, reader);
                                 switch(nextField) {
                                 case READ:
                                    runeIndex = 0;

                                    for(RewardDrop drop : this.extra.attachments) {
                                       for(Object rune : drop.rune) {
                                          for(RuneBonusData bonus : (List<RuneBonusData>)valueLists.get(runeIndex)) {
                                             int bonusType = CommonUtils.unpackInt(reader);
                                             // Bonus types decode through RuneBonusType with the
                                             // same DEFAULT fallback.
                                             bonus.bonusType = bonusType >= 0 && bonusType < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[bonusType]:RuneBonusType.DEFAULT;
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
                                 nextField = this.shouldReadNext(16, reader);
                                 switch(nextField) {
                                 case READ:
                                    runeIndex = 0;

                                    for(RewardDrop drop : this.extra.attachments) {
                                       for(Object rune : drop.rune) {
                                          for(Object bonus : (List)valueLists.get(runeIndex)) {
                                             ((RuneBonusData)bonus).subLevel = CommonUtils.unpackInt(reader);
                                          }

                                          ++runeIndex;
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Closes the bonus value section before the maps are assembled; the
                              // assembly reads nothing more from the packet.
                              reader.endNested();
                              runeIndex = 0;

                              // Pairs each rune's i-th key with its i-th RuneBonusData;
                              // HashMap.put keeps the later bonus when a rune repeats a key, so a
                              // map can hold fewer entries than its count.
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    List keys = (List)keyLists.get(runeIndex);
                                    List values = (List)valueLists.get(runeIndex);
                                    int bonusCount = ((Integer)runeDataSizes.get(runeIndex)).intValue();

                                    for(int i = 0; i < bonusCount; ++i) {
                                       ((Map)rune.bonuses).put(keys.get(i), values.get(i));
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
                           nextField = this.shouldReadNext(16, reader);
                           switch(nextField) {
                           case READ:
                              for(RewardDrop drop : this.extra.attachments) {
                                 for(RuneData rune : drop.rune) {
                                    rune.fusionPoints = CommonUtils.unpackInt(reader);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Closes the rune section opened before the rune counts; the tier column
                        // that follows belongs to the drop section again.
                        reader.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(reader.available() != 0) {
                     nextField = this.shouldReadNext(16, reader);
                     switch(nextField) {
                     case READ:
                        for(RewardDrop drop : this.extra.attachments) {
                           // tier is the last drop column and comes after the whole rune section.
                           drop.tier = CommonUtils.unpackInt(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the reward drop section.
                  reader.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            // Closes the extra block opened before the data map.
            reader.endNested();
            break;
         case STOP:
            return false;
         }
      }

      // Reached when every section was read, skipped or cut off by the end of data without a STOP.
      return true;
   }

   /**
    * Rejects a declared count larger than the bytes still available, throwing IOException with the
    * count in the message. With 4 bytes left, a count of 10 throws, while 4 or 0 is returned
    * unchanged.
    */
   private static int checkSize(int size, PacketReader reader) throws IOException {
      // every element takes at least one byte of the remaining packet
      if(size > reader.available()) {
         throw new IOException("Invalid collection size " + size);
      }
      return size;
   }

   /**
    * Writes the layout innerReadV1 reads: a packed 42 before each field, the fields in the same
    * order, and the extra block last through MailExtra's own V1 writer. The boxed fields are
    * unboxed with longValue and booleanValue, so a field set to null by a caller fails with
    * NullPointerException; both constructors give every field a non-null value.
    */
   @Override
   public void writeDataV1(PacketWriter v1Writer) throws IOException {
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packLong(v1Writer, this.iD);
      CommonUtils.packInt(v1Writer, 42);
      // The type goes out as its ordinal and is decoded by index into MailType.valuesCached() on
      // read, so both ends must agree on that order.
      CommonUtils.packInt(v1Writer, this.type.ordinal());
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packString(v1Writer, this.subject);
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packString(v1Writer, this.fromSender);
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packLong(v1Writer, this.sentDate.longValue());
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packString(v1Writer, this.message);
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packBoolean(v1Writer, this.opened.booleanValue());
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packLong(v1Writer, this.expiration.longValue());
      CommonUtils.packInt(v1Writer, 42);
      CommonUtils.packBoolean(v1Writer, this.persistent.booleanValue());
      CommonUtils.packInt(v1Writer, 42);
      this.extra.writeDataV1(v1Writer);
   }

   /**
    * Lists every field in declaration order; extra contributes its own toString, and string
    * concatenation prints a null field as null.
    */
   @Override
   public String toString() {
      return MailMessage.class.getSimpleName() + " [" + "iD=" + this.iD + ", type=" + this.type + ", subject=" + this.subject
            + ", fromSender=" + this.fromSender + ", sentDate=" + this.sentDate + ", message=" + this.message + ", opened="
            + this.opened + ", expiration=" + this.expiration + ", persistent=" + this.persistent + ", extra=" + this.extra + "]";
   }

   /**
    * Both constructors pass this same name to the superclass, and getFullName_Static returns it,
    * all as literals, so the three must stay equal.
    */
   private static final String FULL_NAME = "MailMessage1";
   /**
    * iD is the only field initialized at its declaration; every other field gets its default in
    * the constructors.
    */
   public Long iD = Long.valueOf(0L);
   public MailType type;
   public String subject;
   public String fromSender;
   public Long sentDate;
   public String message;
   public Boolean opened;
   public Long expiration;
   public Boolean persistent;
   /**
    * Both constructors set it; a read replaces it with a newly built MailExtra when its marker or
    * tag calls for one.
    */
   public MailExtra extra;

   /**
    * Creates a message with empty strings, zero numbers, false flags, MailType.DEFAULT and a new
    * MailExtra, the same defaults the reading constructor starts from.
    */
   public MailMessage() {
      super("MailMessage1");
      this.type = MailType.DEFAULT;
      this.subject = "";
      this.fromSender = "";
      this.sentDate = Long.valueOf(0L);
      this.message = "";
      this.opened = Boolean.valueOf(false);
      this.expiration = Long.valueOf(0L);
      this.persistent = Boolean.valueOf(false);
      this.extra = new MailExtra();
   }

   /**
    * Returns the same name instances pass to the superclass, usable without an instance.
    */
   public static String getFullName_Static() {
      return "MailMessage1";
   }

   /**
    * Sets the defaults first so any field the stream leaves out keeps them, then picks a format
    * from the first byte. An empty reader yields a V1 message with all defaults. A first byte of
    * 42 needs three zero bytes after it before the V1 fields are read; if one is non-zero, nothing
    * more is read, no version is set here and the defaults stay. A first byte of 43 reads the
    * tagged format, and any other value, such as 7, throws a RuntimeException naming it.
    */
   public MailMessage(PacketReader reader) throws IOException {
      super("MailMessage1", reader);
      this.type = MailType.DEFAULT;
      this.subject = "";
      this.fromSender = "";
      this.sentDate = Long.valueOf(0L);
      this.message = "";
      this.opened = Boolean.valueOf(false);
      this.expiration = Long.valueOf(0L);
      this.persistent = Boolean.valueOf(false);
      this.extra = new MailExtra();
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int version = reader.read();
         if(version == 42) {
            // The && chain stops at the first non-zero byte, so for the bytes 42, 0, 5 the read
            // stops after the 5 and the next byte is left unread.
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passes true so iD is read straight away, without a leading marker check.
               this.innerReadV1(reader, true);
            }
         } else {
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // The boolean from innerRead is discarded, so a STOP simply ends reading with the
            // fields read so far; setVersion isn't called on this path in this constructor.
            this.innerRead(reader);
         }
      }

   }

   /**
    * Writes the tagged format read by innerRead: the nine scalar fields in the exact order the
    * reader assigns them, then the extra block inside a nested section. Boxed fields are unboxed,
    * so a null set by a caller throws NullPointerException.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {
      // Every field is preceded by the marker 16
      writer.write(16);
      CommonUtils.packLong(writer, this.iD.longValue());
      writer.write(16);
      CommonUtils.packInt(writer, this.type.ordinal());
      writer.write(16);
      CommonUtils.packString(writer, this.subject);
      writer.write(16);
      CommonUtils.packString(writer, this.fromSender);
      writer.write(16);
      CommonUtils.packLong(writer, this.sentDate.longValue());
      writer.write(16);
      CommonUtils.packString(writer, this.message);
      writer.write(16);
      CommonUtils.packBoolean(writer, this.opened.booleanValue());
      writer.write(16);
      CommonUtils.packLong(writer, this.expiration.longValue());
      writer.write(16);
      CommonUtils.packBoolean(writer, this.persistent.booleanValue());
      writer.write(16);
      // The nested section wraps everything MailExtra writes; innerReadFieldExtra opens its own
      // nested section right after reading this block's tag and closes it at the end.
      writer.beginNested();
      this.extra.writeData(writer);
      writer.endNested();
   }
}
