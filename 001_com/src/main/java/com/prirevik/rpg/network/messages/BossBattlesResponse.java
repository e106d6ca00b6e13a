/*
 * Converts a map from long keys to BossBattleResponse records to and from the binary packet form
 * handled by PacketReader and PacketWriter. There are two layouts. In the row-wise one,
 * writeDataV1 emits each key followed by that record's own V1 data, and innerReadV1 reads it back.
 * In the columnar one, writeData emits all keys first and then one field at a time across every
 * record, descending through opponents, heroes, items, battle data, runes and bonuses. The reading
 * constructor picks the layout from the first byte and hands off either to innerReadV1 or to
 * innerRead, which delegates to innerReadFieldBossBattles. Values are matched to their owners only
 * by position, so the reader and writer must visit records, lists and map entries in the same
 * order and open and close the same nested levels.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors pass the same name literal to GruntMessage, and getFullName_Static returns
 * that literal too. A rename has to touch all three places, or a message built here and a message
 * read here would report different names.
 */
public class BossBattlesResponse extends GruntMessage {
   private static final String FULL_NAME = "BossBattlesResponse1";
   /**
    * Maps each record's long key to its record. Both readers replace this map rather than clearing
    * it, so a reference taken before a read keeps the old contents. HashMap iteration order
    * decides the order both writers emit entries in. That is why writeData captures the order once
    * and reuses it for every column.
    */
   public Map<Long, BossBattleResponse> bossBattles = new HashMap(0);

   /**
    * Builds an outgoing message. bossBattles starts empty, so writeData on a fresh instance emits
    * a zero count, and every later column is just its marker with no values.
    */
   public BossBattlesResponse() {
      super("BossBattlesResponse1");
   }

   /**
    * Decodes the message body after the base constructor has consumed its part. There are three
    * outcomes. An empty body sets V1 and leaves the map empty. A first byte of 43 runs the
    * columnar reader. A first byte of 42 followed by three zero bytes sets V1 and runs innerReadV1
    * with the marker already consumed. Any other first byte throws a RuntimeException that names
    * the value.
    */
   public BossBattlesResponse(PacketReader reader) throws IOException {
      super("BossBattlesResponse1", reader);
      // An empty body is accepted as a V1 message with no entries, not treated as an error. The
      // map keeps the empty HashMap from its field initializer.
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // This first byte only chooses the decoding path. It is consumed whichever branch runs.
         int version = reader.read();
         // The V1 path runs only when all three bytes after the 42 are zero. Each of the nested
         // checks reads exactly one more byte.
         if(version == 42) {
            version = reader.read();
            if(version == 0) {
               version = reader.read();
               if(version == 0) {
                  version = reader.read();
                  if(version == 0) {
                     // The version is set before the entries are read, so it is already V1 if
                     // innerReadV1 throws partway through.
                     this.setVersion(ProtocolVersion.V1);
                     // Passing true tells innerReadV1 that its marker is already consumed, so it
                     // starts directly at the entry count.
                     this.innerReadV1(reader, true);
                  }
               }
            }
         } else if(version == 43) {
            // The boolean from innerRead is not inspected here. After a STOP, bossBattles is the
            // empty map the field reader created before it aborted.
            this.innerRead(reader);
         } else {
            // The message includes the byte that was read. For example, a first byte of 7 produces
            // Incompatable grunt version '7'.
            throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
         }
      }

   }

   /**
    * Entry point for the columnar layout. With only one top-level field it forwards directly. It
    * returns true when reading finished or ran out of data, and false when a STOP result ended it
    * early.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      return this.innerReadFieldBossBattles(reader);
   }

   /**
    * Works in three phases. First it reads the entry count and all keys. Then it creates one blank
    * BossBattleResponse per key and fills the records one field column at a time, opening a nested
    * reader level for each list or sub-object. Finally it pairs the i-th key with the i-th record.
    * Every column is guarded by reader.available() and shouldReadNext: READ consumes the column,
    * STOP returns false at once, and any other result skips it, so the affected fields keep the
    * values their no-arg constructors gave them.
    */
   protected boolean innerReadFieldBossBattles(PacketReader reader) throws IOException {
      // Entries are stored column-wise: each field is read for every entry before the next field starts.
      if(reader.available() != 0) {
         // The 16 passed here is the same value writeData writes as the marker in front of the key
         // column and in front of each value column.
         switch(shouldReadNext(16, reader)) {
         case READ: {
            List sizes = new ArrayList();
            // The map is reset before anything is read and filled only in the final pairing step.
            // A STOP anywhere below therefore leaves it empty rather than half populated.
            this.bossBattles = new HashMap(0);
            // sizes and keyLists are one-element lists holding this map's count and key list.
            // checkCount rejects a count larger than the bytes still available: for example, 500
            // entries with 120 bytes left throws IOException before any loop runs.
            sizes.add(Integer.valueOf(checkCount(CommonUtils.unpackSize(reader), reader)));
            List keyLists = new ArrayList();
            keyLists.add(new ArrayList());
            int keyCount = (Integer)sizes.get(0);
            // Keys arrive as one contiguous run of longs, before any value data, in the order
            // writeData captured from the map's iteration.
            for(int i = 0; i < keyCount; i++) {
               Long key = CommonUtils.unpackLong(reader);
               ((List)keyLists.get(0)).add(key);
            }
            List valueLists = new ArrayList();
            // Opens the level that contains every value column. It is closed just before the
            // pairing step, matching the beginNested that writeData issues right after the keys.
            reader.beginNested();
            valueLists.add(new ArrayList());
            int valueCount = (Integer)sizes.get(0);
            // Blank records are created up front so each later column can be applied by walking
            // this list in order. The record at position i is later paired with the key at
            // position i.
            for(int i = 0; i < valueCount; i++) {
               BossBattleResponse response = new BossBattleResponse();
               ((List)valueLists.get(0)).add(response);
            }
            if(reader.available() != 0) {
               switch(shouldReadNext(16, reader)) {
               case READ:
                  // eventID column: one long per record, in record order, with nothing else
                  // between the values.
                  for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                     response.eventID = CommonUtils.unpackLong(reader);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if(reader.available() != 0) {
               switch(shouldReadNext(16, reader)) {
               case READ:
                  // Opens the opponents level. A checked size is read for each record first: with
                  // two records and sizes 2 and 0, the first record gets two blank LineupSummary
                  // objects and the second gets an empty list.
                  reader.beginNested();
                  for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                     int count = checkCount(CommonUtils.unpackSize(reader), reader);
                     // The list is sized from the checked count. The loop that follows fills it
                     // with blank summaries, whose fields are set by the columns below.
                     response.opponents = new ArrayList<>(count);
                     for(int i = 0; i < count; i++) {
                        LineupSummary lineupSummary = new LineupSummary();
                        response.opponents.add(lineupSummary);
                     }
                  }
                  if(reader.available() != 0) {
                     switch(shouldReadNext(16, reader)) {
                     case READ:
                        for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                           // power column: one int per LineupSummary, walking records and then
                           // their opponents. With sizes 2 and 0, exactly two ints are read, both
                           // for the first record.
                           for(LineupSummary lineupSummary : response.opponents) {
                              lineupSummary.power = CommonUtils.unpackInt(reader);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if(reader.available() != 0) {
                     switch(shouldReadNext(16, reader)) {
                     case READ: {
                        // Opens the lineup level. One checked size per LineupSummary is read
                        // across all records before any hero field, so the full shape of every
                        // lineup is known before values are assigned.
                        reader.beginNested();
                        for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                           for(LineupSummary lineupSummary : response.opponents) {
                              int count = checkCount(CommonUtils.unpackSize(reader), reader);
                              lineupSummary.lineup = new ArrayList<>(count);
                              for(int i = 0; i < count; i++) {
                                 ExtendedHeroSummary hero = new ExtendedHeroSummary();
                                 lineupSummary.lineup.add(hero);
                              }
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ: {
                              // Opens the summary level. Every ExtendedHeroSummary gets a fresh
                              // HeroSummary first, so the columns below only assign fields on
                              // existing objects.
                              reader.beginNested();
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 for(LineupSummary lineupSummary : response.opponents) {
                                    for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                       hero.summary = new HeroSummary();
                                    }
                                 }
                              }
                              if(reader.available() != 0) {
                                 switch(shouldReadNext(16, reader)) {
                                 case READ:
                                    for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                       for(LineupSummary lineupSummary : response.opponents) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             // Enum fields travel as ordinals. A value outside 0
                                             // to length minus 1 maps to UnitType.DEFAULT instead
                                             // of throwing: for example, -1, or a value equal to
                                             // the number of constants.
                                             int ordinal = CommonUtils.unpackInt(reader);
                                             hero.summary.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                   ? UnitType.valuesCached()[ordinal]
                                                   : UnitType.DEFAULT;
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              if(reader.available() != 0) {
                                 switch(shouldReadNext(16, reader)) {
                                 case READ:
                                    for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                       for(LineupSummary lineupSummary : response.opponents) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             int ordinal = CommonUtils.unpackInt(reader);
                                             // Uses the same bounded-ordinal decoding as the type
                                             // column, falling back to Rarity.DEFAULT. Ints are
                                             // read in the same record, opponent, hero order.
                                             hero.summary.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                   ? Rarity.valuesCached()[ordinal]
                                                   : Rarity.DEFAULT;
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              if(reader.available() != 0) {
                                 switch(shouldReadNext(16, reader)) {
                                 case READ:
                                    for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                       for(LineupSummary lineupSummary : response.opponents) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             // level and stars are plain ints. Each is read once
                                             // per hero, in record, opponent and lineup order, so
                                             // a hero's level and stars sit in separate runs of
                                             // the stream.
                                             hero.summary.level = CommonUtils.unpackInt(reader);
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              if(reader.available() != 0) {
                                 switch(shouldReadNext(16, reader)) {
                                 case READ:
                                    for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                       for(LineupSummary lineupSummary : response.opponents) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             hero.summary.stars = CommonUtils.unpackInt(reader);
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              if(reader.available() != 0) {
                                 switch(shouldReadNext(16, reader)) {
                                 case READ:
                                    for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                       for(LineupSummary lineupSummary : response.opponents) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             // isLegendary is a boolean column. It follows the
                                             // same traversal order, so it aligns with the heroes
                                             // created from the lineup sizes above.
                                             hero.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              if(reader.available() != 0) {
                                 switch(shouldReadNext(16, reader)) {
                                 case READ:
                                    for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                       for(LineupSummary lineupSummary : response.opponents) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             int ordinal = CommonUtils.unpackInt(reader);
                                             // skin is decoded through ItemType's ordinal table
                                             // and falls back to ItemType.DEFAULT, the same enum
                                             // the item type column below uses.
                                             hero.summary.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                   ? ItemType.valuesCached()[ordinal]
                                                   : ItemType.DEFAULT;
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              // Closes the summary level. The call sits inside the READ branch, so
                              // it pairs only with the beginNested that this branch opened.
                              reader.endNested();
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 for(LineupSummary lineupSummary : response.opponents) {
                                    for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                       // health and energy belong to ExtendedHeroSummary itself,
                                       // not to its HeroSummary. They are therefore read after the
                                       // summary level has closed, still inside the lineup level.
                                       hero.health = CommonUtils.unpackInt(reader);
                                    }
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 for(LineupSummary lineupSummary : response.opponents) {
                                    for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                       hero.energy = CommonUtils.unpackInt(reader);
                                    }
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the lineup level opened in this READ branch. Later columns refer
                        // to opponents, not heroes.
                        reader.endNested();
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the opponents level. The next column applies to each record's
                  // bossBattleData.
                  reader.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if(reader.available() != 0) {
               switch(shouldReadNext(16, reader)) {
               case READ: {
                  // Opens the bossBattleData level. Every record gets a new BossBattleData before
                  // any of its columns are read, replacing whatever the record's constructor set.
                  reader.beginNested();
                  for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                     response.bossBattleData = new BossBattleData();
                  }
                  if(reader.available() != 0) {
                     switch(shouldReadNext(16, reader)) {
                     case READ:
                        for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                           // points column: one long per record, in record order.
                           response.bossBattleData.points = CommonUtils.unpackLong(reader);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if(reader.available() != 0) {
                     switch(shouldReadNext(16, reader)) {
                     case READ: {
                        // Opens the extraData level. Each BossBattleData gets a fresh
                        // BossBattleExtraData first, so the next three int columns can assign
                        // directly.
                        reader.beginNested();
                        for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                           response.bossBattleData.extraData = new BossBattleExtraData();
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 // clearedChapter, clearedLevel and teamLevel are separate int
                                 // columns. Each column holds one value per record, read in record
                                 // order.
                                 response.bossBattleData.extraData.clearedChapter = CommonUtils.unpackInt(reader);
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 response.bossBattleData.extraData.clearedLevel = CommonUtils.unpackInt(reader);
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 response.bossBattleData.extraData.teamLevel = CommonUtils.unpackInt(reader);
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 // Unlike the nested lists, usedUnits is stored row-wise: each
                                 // record's checked size is followed directly by its ordinals. Two
                                 // records with 2 and 1 units read as the sequence 2, a, b, 1, c.
                                 int count = checkCount(CommonUtils.unpackSize(reader), reader);
                                 response.bossBattleData.extraData.usedUnits = new ArrayList<>(count);
                                 for(int i = 0; i < count; i++) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    // Each unit ordinal is bounds-checked independently. An
                                    // unknown one is kept in the list as UnitType.DEFAULT rather
                                    // than being skipped, so the list length always equals the
                                    // count read.
                                    UnitType unitType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                          ? UnitType.valuesCached()[ordinal]
                                          : UnitType.DEFAULT;
                                    response.bossBattleData.extraData.usedUnits.add(unitType);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              // Opens the level for extraData.opponents. A checked size per record
                              // creates blank Lineup objects, and those objects' own lists are
                              // filled in the next level.
                              reader.beginNested();
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 int count = checkCount(CommonUtils.unpackSize(reader), reader);
                                 response.bossBattleData.extraData.opponents = new ArrayList<>(count);
                                 for(int i = 0; i < count; i++) {
                                    Lineup lineup = new Lineup();
                                    response.bossBattleData.extraData.opponents.add(lineup);
                                 }
                              }
                              if(reader.available() != 0) {
                                 switch(shouldReadNext(16, reader)) {
                                 case READ: {
                                    // Opens the hero level. A checked lineup size per Lineup,
                                    // across all records, creates blank HeroData objects before
                                    // any hero field is read.
                                    reader.beginNested();
                                    for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                       for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                          int count = checkCount(CommonUtils.unpackSize(reader), reader);
                                          lineup.lineup = new ArrayList<>(count);
                                          for(int i = 0; i < count; i++) {
                                             HeroData hero = new HeroData();
                                             lineup.lineup.add(hero);
                                          }
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   int ordinal = CommonUtils.unpackInt(reader);
                                                   // Hero type ordinal. Out-of-range values fall back
                                                   // to UnitType.DEFAULT, as in the summary columns
                                                   // above.
                                                   hero.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                         ? UnitType.valuesCached()[ordinal]
                                                         : UnitType.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   int ordinal = CommonUtils.unpackInt(reader);
                                                   // Rarity ordinal per hero, with Rarity.DEFAULT as
                                                   // the fallback.
                                                   hero.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                         ? Rarity.valuesCached()[ordinal]
                                                         : Rarity.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   // level, eXP and stars are plain int columns, each
                                                   // one value per hero in record, lineup and hero
                                                   // order.
                                                   hero.level = CommonUtils.unpackInt(reader);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   hero.eXP = CommonUtils.unpackInt(reader);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   hero.stars = CommonUtils.unpackInt(reader);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ: {
                                          // skills is a map rebuilt in four passes: a size per
                                          // hero, then every key ordinal for every hero, then
                                          // every value, then zipping. With two heroes of sizes 2
                                          // and 1, the reader reads sizes 2 and 1, then three
                                          // SkillType ordinals, then three ints. The first hero
                                          // gets the first two pairs.
                                          List skillSizes = new ArrayList();
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   // An EnumMap iterates in ordinal order. That is the
                                                   // order in which writeData emits each hero's skill
                                                   // keys and then its values.
                                                   hero.skills = new EnumMap<>(SkillType.class);
                                                   // skillSizes ends with one entry per hero across all
                                                   // records. The passes below index it with a running
                                                   // counter that advances in the same traversal order.
                                                   skillSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                             }
                                          }
                                          List skillKeys = new ArrayList();
                                          int keyIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                // The hero object is not needed in this pass. Only
                                                // the running keyIndex matters, because it walks
                                                // skillSizes and skillKeys in step.
                                                for(Object hero : lineup.lineup) {
                                                   skillKeys.add(new ArrayList());
                                                   int count = (Integer)skillSizes.get(keyIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      int ordinal = CommonUtils.unpackInt(reader);
                                                      // An unknown skill ordinal becomes
                                                      // SkillType.DEFAULT, so the key list keeps its
                                                      // expected length even when the enum has fewer
                                                      // constants than the sender's.
                                                      SkillType skill = ordinal >= 0 && ordinal < SkillType.valuesCached().length
                                                            ? SkillType.valuesCached()[ordinal]
                                                            : SkillType.DEFAULT;
                                                      ((List)skillKeys.get(keyIndex)).add(skill);
                                                   }
                                                   keyIndex++;
                                                }
                                             }
                                          }
                                          List skillValues = new ArrayList();
                                          int valueIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(Object hero : lineup.lineup) {
                                                   skillValues.add(new ArrayList());
                                                   int count = (Integer)skillSizes.get(valueIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      // Values form their own run after all keys, so a
                                                      // hero's skill levels are not adjacent to its skill
                                                      // ordinals in the stream.
                                                      Integer skillLevel = CommonUtils.unpackInt(reader);
                                                      ((List)skillValues.get(valueIndex)).add(skillLevel);
                                                   }
                                                   valueIndex++;
                                                }
                                             }
                                          }
                                          int entryIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   List keys = (List)skillKeys.get(entryIndex);
                                                   List values = (List)skillValues.get(entryIndex);
                                                   int count = (Integer)skillSizes.get(entryIndex);
                                                   // If two keys decode to the same SkillType, for
                                                   // instance two out-of-range ordinals that both map
                                                   // to DEFAULT, the later put overwrites the earlier
                                                   // one and the map ends up smaller than its size.
                                                   for(int i = 0; i < count; i++) {
                                                      ((Map)hero.skills).put(keys.get(i), values.get(i));
                                                   }
                                                   entryIndex++;
                                                }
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
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ: {
                                          // items follows the same size, keys, values and zip
                                          // scheme as skills. Its values, however, are
                                          // EquippedItemData objects whose fields are themselves
                                          // columns inside a nested level.
                                          List itemSizes = new ArrayList();
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   hero.items = new EnumMap<>(HeroEquipSlot.class);
                                                   itemSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                             }
                                          }
                                          List itemKeys = new ArrayList();
                                          int keyIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(Object hero : lineup.lineup) {
                                                   itemKeys.add(new ArrayList());
                                                   int count = (Integer)itemSizes.get(keyIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      int ordinal = CommonUtils.unpackInt(reader);
                                                      // Out-of-range slot ordinals fall back to
                                                      // HeroEquipSlot.ONE. This enum uses ONE where most
                                                      // others here use a DEFAULT constant.
                                                      HeroEquipSlot slot = ordinal >= 0 && ordinal < HeroEquipSlot.valuesCached().length
                                                            ? HeroEquipSlot.valuesCached()[ordinal]
                                                            : HeroEquipSlot.ONE;
                                                      ((List)itemKeys.get(keyIndex)).add(slot);
                                                   }
                                                   keyIndex++;
                                                }
                                             }
                                          }
                                          List itemValues = new ArrayList();
                                          // The item level opens only after all slot keys have
                                          // been read, matching writeData, which writes the keys
                                          // before its beginNested.
                                          reader.beginNested();
                                          int valueIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(Object hero : lineup.lineup) {
                                                   itemValues.add(new ArrayList());
                                                   int count = (Integer)itemSizes.get(valueIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      EquippedItemData item = new EquippedItemData();
                                                      ((List)itemValues.get(valueIndex)).add(item);
                                                   }
                                                   valueIndex++;
                                                }
                                             }
                                          }
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                // fieldIndex counts heroes, not items. It selects
                                                // each hero's value list, so every EquippedItemData
                                                // receives its type in the same order as that hero's
                                                // slot keys.
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(EquippedItemData item : (List<EquippedItemData>)itemValues.get(fieldIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            item.type = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                  ? ItemType.valuesCached()[ordinal]
                                                                  : ItemType.DEFAULT;
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(EquippedItemData item : (List<EquippedItemData>)itemValues.get(fieldIndex)) {
                                                            // stars, totalPoints and enchantMaterialPoints are
                                                            // int columns, each holding one value per item
                                                            // across all heroes. fieldIndex restarts at zero for
                                                            // each column.
                                                            item.stars = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(EquippedItemData item : (List<EquippedItemData>)itemValues.get(fieldIndex)) {
                                                            item.totalPoints = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(EquippedItemData item : (List<EquippedItemData>)itemValues.get(fieldIndex)) {
                                                            item.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          // Closes the item level before pairing. Pairing consumes
                                          // no bytes, so it needs no marker.
                                          reader.endNested();
                                          int entryIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   List keys = (List)itemKeys.get(entryIndex);
                                                   List values = (List)itemValues.get(entryIndex);
                                                   int count = (Integer)itemSizes.get(entryIndex);
                                                   // Slots and items are paired by position within each
                                                   // hero. A repeated slot keeps only the last item
                                                   // placed under it.
                                                   for(int i = 0; i < count; i++) {
                                                      ((Map)hero.items).put(keys.get(i), values.get(i));
                                                   }
                                                   entryIndex++;
                                                }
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
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   // heroNum is a plain int column with one value per
                                                   // hero.
                                                   hero.heroNum = CommonUtils.unpackInt(reader);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ: {
                                          // modePersistentData uses the same scheme as skills and
                                          // items. Unknown GameMode ordinals fall back to
                                          // CAMPAIGN.
                                          List modeSizes = new ArrayList();
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   hero.modePersistentData = new EnumMap<>(GameMode.class);
                                                   modeSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                             }
                                          }
                                          List modeKeys = new ArrayList();
                                          int keyIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(Object hero : lineup.lineup) {
                                                   modeKeys.add(new ArrayList());
                                                   int count = (Integer)modeSizes.get(keyIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      int ordinal = CommonUtils.unpackInt(reader);
                                                      GameMode mode = ordinal >= 0 && ordinal < GameMode.valuesCached().length
                                                            ? GameMode.valuesCached()[ordinal]
                                                            : GameMode.CAMPAIGN;
                                                      ((List)modeKeys.get(keyIndex)).add(mode);
                                                   }
                                                   keyIndex++;
                                                }
                                             }
                                          }
                                          List modeValues = new ArrayList();
                                          // Opens the level for HeroBattleData fields after all
                                          // mode keys, matching writeData's beginNested after it
                                          // writes the mode ordinals.
                                          reader.beginNested();
                                          int valueIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(Object hero : lineup.lineup) {
                                                   modeValues.add(new ArrayList());
                                                   int count = (Integer)modeSizes.get(valueIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      // One blank HeroBattleData is created per mode key.
                                                      // Its health, energy and extra fields are set by the
                                                      // columns that follow.
                                                      HeroBattleData battleData = new HeroBattleData();
                                                      ((List)modeValues.get(valueIndex)).add(battleData);
                                                   }
                                                   valueIndex++;
                                                }
                                             }
                                          }
                                          UnitType skippedType = UnitType.DEFAULT;
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(32, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(Object battleData : (List)modeValues.get(fieldIndex)) {
                                                            // The value is read but not stored.
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            if(ordinal >= 0 && ordinal < UnitType.valuesCached().length) {
                                                               UnitType.valuesCached();
                                                               continue;
                                                            }
                                                            UnitType fallbackType = UnitType.DEFAULT;
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(HeroBattleData battleData : (List<HeroBattleData>)modeValues.get(fieldIndex)) {
                                                            // health and energy are int columns, one per
                                                            // HeroBattleData. They are walked per hero through
                                                            // that hero's modeValues list.
                                                            battleData.health = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(HeroBattleData battleData : (List<HeroBattleData>)modeValues.get(fieldIndex)) {
                                                            battleData.energy = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                // extra maps belong to each HeroBattleData, so this
                                                // adds one more counter. extraSizes, extraKeys and
                                                // extraValues are indexed per battle data, while a
                                                // second counter steps through heroes to pick each
                                                // hero's modeValues list. If hero A has modes x and
                                                // y and hero B has mode z, extraSizes holds three
                                                // entries, in the order x, y, z.
                                                List extraSizes = new ArrayList();
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(HeroBattleData battleData : (List<HeroBattleData>)modeValues.get(fieldIndex)) {
                                                            battleData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                                                            extraSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                         }
                                                         fieldIndex++;
                                                      }
                                                   }
                                                }
                                                List extraKeys = new ArrayList();
                                                int extraKeyIndex = 0;
                                                int keyModeIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(Object battleData : (List)modeValues.get(keyModeIndex)) {
                                                            extraKeys.add(new ArrayList());
                                                            int count = (Integer)extraSizes.get(extraKeyIndex);
                                                            for(int i = 0; i < count; i++) {
                                                               int ordinal = CommonUtils.unpackInt(reader);
                                                               // Unknown extra-type ordinals become
                                                               // HeroBattleDataExtraType.DEFAULT. A repeat then
                                                               // overwrites an earlier DEFAULT entry when the map
                                                               // is zipped.
                                                               HeroBattleDataExtraType extraType = ordinal >= 0 && ordinal < HeroBattleDataExtraType.valuesCached().length
                                                                     ? HeroBattleDataExtraType.valuesCached()[ordinal]
                                                                     : HeroBattleDataExtraType.DEFAULT;
                                                               ((List)extraKeys.get(extraKeyIndex)).add(extraType);
                                                            }
                                                            extraKeyIndex++;
                                                         }
                                                         keyModeIndex++;
                                                      }
                                                   }
                                                }
                                                List extraValues = new ArrayList();
                                                int extraValueIndex = 0;
                                                int valueModeIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(Object battleData : (List)modeValues.get(valueModeIndex)) {
                                                            extraValues.add(new ArrayList());
                                                            int count = (Integer)extraSizes.get(extraValueIndex);
                                                            for(int i = 0; i < count; i++) {
                                                               // Extra values are strings. They come after every
                                                               // extra key of every battle data.
                                                               String text = CommonUtils.unpackString(reader);
                                                               ((List)extraValues.get(extraValueIndex)).add(text);
                                                            }
                                                            extraValueIndex++;
                                                         }
                                                         valueModeIndex++;
                                                      }
                                                   }
                                                }
                                                int extraEntryIndex = 0;
                                                int entryModeIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         // Zips each battle data's extra keys with its string
                                                         // values. The per-hero counter makes sure the lists
                                                         // are taken from the right hero.
                                                         for(HeroBattleData battleData : (List<HeroBattleData>)modeValues.get(entryModeIndex)) {
                                                            List keys = (List)extraKeys.get(extraEntryIndex);
                                                            List values = (List)extraValues.get(extraEntryIndex);
                                                            int count = (Integer)extraSizes.get(extraEntryIndex);
                                                            for(int i = 0; i < count; i++) {
                                                               ((Map)battleData.extra).put(keys.get(i), values.get(i));
                                                            }
                                                            extraEntryIndex++;
                                                         }
                                                         entryModeIndex++;
                                                      }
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
                                          // Closes the battle-data level. The mode keys are then
                                          // zipped with their HeroBattleData objects into each
                                          // hero's EnumMap.
                                          reader.endNested();
                                          int entryIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   List keys = (List)modeKeys.get(entryIndex);
                                                   List values = (List)modeValues.get(entryIndex);
                                                   int count = (Integer)modeSizes.get(entryIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      ((Map)hero.modePersistentData).put(keys.get(i), values.get(i));
                                                   }
                                                   entryIndex++;
                                                }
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
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   // isMercenary and isLegendary are boolean columns,
                                                   // one value per hero each.
                                                   hero.isMercenary = CommonUtils.unpackBoolean(reader);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   hero.isLegendary = CommonUtils.unpackBoolean(reader);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ:
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   int ordinal = CommonUtils.unpackInt(reader);
                                                   // The hero's skin uses ItemType ordinals with
                                                   // ItemType.DEFAULT as the fallback, like the summary
                                                   // skin above.
                                                   hero.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                         ? ItemType.valuesCached()[ordinal]
                                                         : ItemType.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       default:
                                          break;
                                       }
                                    }
                                    if(reader.available() != 0) {
                                       switch(shouldReadNext(16, reader)) {
                                       case READ: {
                                          // runes uses the same scheme, keyed by RuneEquipSlot.
                                          // Its RuneData values are filled inside their own nested
                                          // level, which in turn holds the nested bonus map.
                                          List runeSizes = new ArrayList();
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   hero.runes = new EnumMap<>(RuneEquipSlot.class);
                                                   runeSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                }
                                             }
                                          }
                                          List runeKeys = new ArrayList();
                                          int keyIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(Object hero : lineup.lineup) {
                                                   runeKeys.add(new ArrayList());
                                                   int count = (Integer)runeSizes.get(keyIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      int ordinal = CommonUtils.unpackInt(reader);
                                                      // Out-of-range rune slot ordinals become
                                                      // RuneEquipSlot.DEFAULT.
                                                      RuneEquipSlot slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                            ? RuneEquipSlot.valuesCached()[ordinal]
                                                            : RuneEquipSlot.DEFAULT;
                                                      ((List)runeKeys.get(keyIndex)).add(slot);
                                                   }
                                                   keyIndex++;
                                                }
                                             }
                                          }
                                          List runeValues = new ArrayList();
                                          // Opens the rune level after all rune keys, matching the
                                          // beginNested that writeData places after the rune slot
                                          // ordinals.
                                          reader.beginNested();
                                          int valueIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(Object hero : lineup.lineup) {
                                                   runeValues.add(new ArrayList());
                                                   int count = (Integer)runeSizes.get(valueIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      RuneData rune = new RuneData();
                                                      ((List)runeValues.get(valueIndex)).add(rune);
                                                   }
                                                   valueIndex++;
                                                }
                                             }
                                          }
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            // Rune ids are longs. Every other rune field below
                                                            // is an int, a string or an ordinal.
                                                            rune.iD = CommonUtils.unpackLong(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            // Rune set ordinals decode through RuneSetType with
                                                            // RuneSetType.DEFAULT as the fallback.
                                                            rune.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
                                                                  ? RuneSetType.valuesCached()[ordinal]
                                                                  : RuneSetType.DEFAULT;
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            // A rune's own slot field is a separate column from
                                                            // the RuneEquipSlot key it is filed under in
                                                            // hero.runes.
                                                            rune.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
                                                                  ? RuneEquipSlot.valuesCached()[ordinal]
                                                                  : RuneEquipSlot.DEFAULT;
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            rune.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                  ? Rarity.valuesCached()[ordinal]
                                                                  : Rarity.DEFAULT;
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            // heroRestriction decodes through UnitType, the same
                                                            // table used for hero types.
                                                            rune.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                  ? UnitType.valuesCached()[ordinal]
                                                                  : UnitType.DEFAULT;
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            // level and stars are int columns, one value per
                                                            // rune, walked per hero.
                                                            rune.level = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            rune.stars = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                // Bonuses are a HashMap keyed by strings, one map
                                                // per rune. bonusSizes therefore has one entry per
                                                // rune across all heroes, while sizeRuneIndex steps
                                                // once per hero to select that hero's rune list.
                                                List bonusSizes = new ArrayList();
                                                int sizeRuneIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(sizeRuneIndex)) {
                                                            rune.bonuses = new HashMap<>(0);
                                                            bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                         }
                                                         sizeRuneIndex++;
                                                      }
                                                   }
                                                }
                                                List bonusKeys = new ArrayList();
                                                int bonusKeyIndex = 0;
                                                int keyRuneIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(Object rune : (List)runeValues.get(keyRuneIndex)) {
                                                            bonusKeys.add(new ArrayList());
                                                            int count = (Integer)bonusSizes.get(bonusKeyIndex);
                                                            for(int i = 0; i < count; i++) {
                                                               // Bonus keys are strings, not ordinals. They need no
                                                               // range check and are stored exactly as read.
                                                               String bonusKey = CommonUtils.unpackString(reader);
                                                               ((List)bonusKeys.get(bonusKeyIndex)).add(bonusKey);
                                                            }
                                                            bonusKeyIndex++;
                                                         }
                                                         keyRuneIndex++;
                                                      }
                                                   }
                                                }
                                                List bonusValues = new ArrayList();
                                                // Opens the bonus level after all bonus keys,
                                                // mirroring writeData's beginNested after it writes
                                                // them.
                                                reader.beginNested();
                                                int bonusValueIndex = 0;
                                                int valueRuneIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(Object rune : (List)runeValues.get(valueRuneIndex)) {
                                                            bonusValues.add(new ArrayList());
                                                            int count = (Integer)bonusSizes.get(bonusValueIndex);
                                                            for(int i = 0; i < count; i++) {
                                                               RuneBonusData bonus = new RuneBonusData();
                                                               ((List)bonusValues.get(bonusValueIndex)).add(bonus);
                                                            }
                                                            bonusValueIndex++;
                                                         }
                                                         valueRuneIndex++;
                                                      }
                                                   }
                                                }
                                                if(reader.available() != 0) {
                                                   switch(shouldReadNext(16, reader)) {
                                                   case READ: {
                                                      int bonusIndex = 0;
                                                      int runeIndex = 0;
                                                      for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                         for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                            for(Object hero : lineup.lineup) {
                                                               for(Object rune : (List)runeValues.get(runeIndex)) {
                                                                  for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(bonusIndex)) {
                                                                     // statType is a string column. The two index
                                                                     // counters keep each RuneBonusData aligned with its
                                                                     // rune and hero.
                                                                     bonus.statType = CommonUtils.unpackString(reader);
                                                                  }
                                                                  bonusIndex++;
                                                               }
                                                               runeIndex++;
                                                            }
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
                                                if(reader.available() != 0) {
                                                   switch(shouldReadNext(16, reader)) {
                                                   case READ: {
                                                      int bonusIndex = 0;
                                                      int runeIndex = 0;
                                                      for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                         for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                            for(Object hero : lineup.lineup) {
                                                               for(Object rune : (List)runeValues.get(runeIndex)) {
                                                                  for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(bonusIndex)) {
                                                                     int ordinal = CommonUtils.unpackInt(reader);
                                                                     // bonusType ordinals fall back to
                                                                     // RuneBonusType.DEFAULT.
                                                                     bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
                                                                           ? RuneBonusType.valuesCached()[ordinal]
                                                                           : RuneBonusType.DEFAULT;
                                                                  }
                                                                  bonusIndex++;
                                                               }
                                                               runeIndex++;
                                                            }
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
                                                if(reader.available() != 0) {
                                                   switch(shouldReadNext(16, reader)) {
                                                   case READ: {
                                                      int bonusIndex = 0;
                                                      int runeIndex = 0;
                                                      for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                         for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                            for(Object hero : lineup.lineup) {
                                                               for(Object rune : (List)runeValues.get(runeIndex)) {
                                                                  for(RuneBonusData bonus : (List<RuneBonusData>)bonusValues.get(bonusIndex)) {
                                                                     // subLevel is a plain int column with one value per
                                                                     // bonus.
                                                                     bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                  }
                                                                  bonusIndex++;
                                                               }
                                                               runeIndex++;
                                                            }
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
                                                // Closes the bonus level. Keys and RuneBonusData
                                                // values are then zipped per rune, using the same
                                                // per-rune index as the size pass.
                                                reader.endNested();
                                                int bonusIndex = 0;
                                                int runeIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(runeIndex)) {
                                                            List keys = (List)bonusKeys.get(bonusIndex);
                                                            List values = (List)bonusValues.get(bonusIndex);
                                                            int count = (Integer)bonusSizes.get(bonusIndex);
                                                            // Identical key strings within one rune collapse in
                                                            // the HashMap, so the later bonus wins.
                                                            for(int i = 0; i < count; i++) {
                                                               ((Map)rune.bonuses).put(keys.get(i), values.get(i));
                                                            }
                                                            bonusIndex++;
                                                         }
                                                         runeIndex++;
                                                      }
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
                                          if(reader.available() != 0) {
                                             switch(shouldReadNext(16, reader)) {
                                             case READ: {
                                                int fieldIndex = 0;
                                                for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                                   for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                      for(Object hero : lineup.lineup) {
                                                         for(RuneData rune : (List<RuneData>)runeValues.get(fieldIndex)) {
                                                            // fusionPoints is read after the bonus level closes,
                                                            // matching writeData, which writes it after its
                                                            // bonus endNested.
                                                            rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                         }
                                                         fieldIndex++;
                                                      }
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
                                          // Closes the rune level. Rune slots are then zipped with
                                          // their RuneData into each hero's EnumMap.
                                          reader.endNested();
                                          int entryIndex = 0;
                                          for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                             for(Lineup lineup : response.bossBattleData.extraData.opponents) {
                                                for(HeroData hero : lineup.lineup) {
                                                   List keys = (List)runeKeys.get(entryIndex);
                                                   List values = (List)runeValues.get(entryIndex);
                                                   int count = (Integer)runeSizes.get(entryIndex);
                                                   for(int i = 0; i < count; i++) {
                                                      ((Map)hero.runes).put(keys.get(i), values.get(i));
                                                   }
                                                   entryIndex++;
                                                }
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
                                    // Closes the hero level opened for the lineups of
                                    // extraData.opponents.
                                    reader.endNested();
                                    break;
                                 }
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              // Closes the extraData.opponents level. The remaining extraData
                              // columns are per record again.
                              reader.endNested();
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 // elapsedTimes is row-wise like usedUnits: each record's checked
                                 // size is followed directly by its longs.
                                 int count = checkCount(CommonUtils.unpackSize(reader), reader);
                                 response.bossBattleData.extraData.elapsedTimes = new ArrayList<>(count);
                                 for(int i = 0; i < count; i++) {
                                    Long elapsedTime = CommonUtils.unpackLong(reader);
                                    response.bossBattleData.extraData.elapsedTimes.add(elapsedTime);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if(reader.available() != 0) {
                           switch(shouldReadNext(16, reader)) {
                           case READ:
                              for(BossBattleResponse response : (List<BossBattleResponse>)valueLists.get(0)) {
                                 // distributedTimeBonusRanks is also row-wise, with a checked size
                                 // and then that many strings per record.
                                 int count = checkCount(CommonUtils.unpackSize(reader), reader);
                                 response.bossBattleData.extraData.distributedTimeBonusRanks = new ArrayList<>(count);
                                 for(int i = 0; i < count; i++) {
                                    String rank = CommonUtils.unpackString(reader);
                                    response.bossBattleData.extraData.distributedTimeBonusRanks.add(rank);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the extraData level, then the bossBattleData level after it.
                        reader.endNested();
                        break;
                     }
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
            // Closes the values level opened right after the keys. Only now are the records
            // complete enough to be placed in bossBattles.
            reader.endNested();
            List keys = (List)keyLists.get(0);
            List values = (List)valueLists.get(0);
            int entryCount = (Integer)sizes.get(0);
            // Keys and records are paired by position. A repeated key overwrites the earlier one,
            // so the map can hold fewer entries than the count read.
            for(int i = 0; i < entryCount; i++) {
               ((Map)this.bossBattles).put(keys.get(i), values.get(i));
            }
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      // Reached when the stream was fully read, when data ran out, or when columns were skipped by
      // a result other than READ or STOP.
      return true;
   }

   /**
    * Row-wise layout: an optional int marker, an int count, then for each entry its long key
    * followed by that record's own V1 data. Each record is read by BossBattleResponse.innerReadV1
    * with markerRead false, so it checks its own marker. When markerRead is false and the stream
    * is empty or the marker is not 42, nothing else is read and bossBattles keeps its previous
    * contents.
    */
   public void innerReadV1(PacketReader reader, boolean markerRead) throws IOException {
      if(markerRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         // The count is read with unpackInt here, matching writeDataV1's packInt. checkCount still
         // bounds it by the remaining bytes.
         int count = checkCount(CommonUtils.unpackInt(reader), reader);
         // The map is created only after the marker matches, so a mismatched marker leaves the old
         // map in place.
         this.bossBattles = new HashMap(count);
         for(int i = 0; i < count; i++) {
            Long key = CommonUtils.unpackLong(reader);
            BossBattleResponse response = new BossBattleResponse();
            response.innerReadV1(reader, false);
            // A duplicate key replaces the earlier record, as in the columnar reader.
            this.bossBattles.put(key, response);
         }
      }
   }

   /**
    * Mirror of innerReadFieldBossBattles. It writes a marker byte before each column and opens and
    * closes nested levels at the same points as the reader. Records are visited in the order
    * captured in keyOrder, and each inner map's key order is captured the same way, so its values
    * follow in the order of its keys.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {
      // Marker for the key column. The reader's first shouldReadNext(16) consumes it.
      writer.write(16);
      // The entry count precedes all keys. For an empty map it is zero, and every later column is
      // a bare marker with no values.
      CommonUtils.packInt(writer, this.bossBattles.size());
      // Captures the map's key iteration order once. Every later column loops over this list
      // rather than the map, so value i in each column always belongs to key i. The list is stored
      // under the map itself, the same pattern used below for the inner maps.
      Map keyOrder = new HashMap();
      keyOrder.put(this.bossBattles, new ArrayList());
      for(Long key : this.bossBattles.keySet()) {
         CommonUtils.packLong(writer, key);
         ((List)keyOrder.get(this.bossBattles)).add(key);
      }
      // Opens the values level. The matching endNested is the last call in the method.
      writer.beginNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         CommonUtils.packLong(writer, this.bossBattles.get(key).eventID);
      }
      writer.write(16);
      // Opens the opponents level. The opponent counts are written per record before any
      // LineupSummary field, as the reader expects.
      writer.beginNested();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         CommonUtils.packInt(writer, this.bossBattles.get(key).opponents.size());
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            CommonUtils.packInt(writer, lineupSummary.power);
         }
      }
      writer.write(16);
      // Opens the lineup level. Lineup sizes for all summaries come first, so the reader can
      // create every hero before the summary columns.
      writer.beginNested();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            CommonUtils.packInt(writer, lineupSummary.lineup.size());
         }
      }
      writer.write(16);
      // Opens the summary level, closed after the skin column. health and energy are written
      // outside it.
      writer.beginNested();
      // Walks the entries without writing anything.
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Object opponent : this.bossBattles.get(key).opponents) {}
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               // Enum fields are written as ordinals. The reader maps any ordinal outside its own
               // table to that enum's fallback constant.
               CommonUtils.packInt(writer, hero.summary.type.ordinal());
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               CommonUtils.packInt(writer, hero.summary.rarity.ordinal());
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               CommonUtils.packInt(writer, hero.summary.level);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               CommonUtils.packInt(writer, hero.summary.stars);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               CommonUtils.packBoolean(writer, hero.summary.isLegendary);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               CommonUtils.packInt(writer, hero.summary.skin.ordinal());
            }
         }
      }
      // Closes the summary level. health and energy follow inside the lineup level, where the
      // reader expects them.
      writer.endNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               CommonUtils.packInt(writer, hero.health);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(LineupSummary lineupSummary : this.bossBattles.get(key).opponents) {
            for(ExtendedHeroSummary hero : lineupSummary.lineup) {
               CommonUtils.packInt(writer, hero.energy);
            }
         }
      }
      // Closes the lineup level and then the opponents level. Both must close before the
      // bossBattleData column begins.
      writer.endNested();
      writer.endNested();
      writer.write(16);
      // Opens the bossBattleData level. points is written as a long per record.
      writer.beginNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         CommonUtils.packLong(writer, this.bossBattles.get(key).bossBattleData.points);
      }
      writer.write(16);
      // Opens the extraData level. The next three columns are ints, one per record.
      writer.beginNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         CommonUtils.packInt(writer, this.bossBattles.get(key).bossBattleData.extraData.clearedChapter);
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         CommonUtils.packInt(writer, this.bossBattles.get(key).bossBattleData.extraData.clearedLevel);
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         CommonUtils.packInt(writer, this.bossBattles.get(key).bossBattleData.extraData.teamLevel);
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         BossBattleResponse response = this.bossBattles.get(key);
         // usedUnits is written row-wise: size and then ordinals for each record. The reader reads
         // it the same way.
         CommonUtils.packInt(writer, response.bossBattleData.extraData.usedUnits.size());
         for(UnitType unitType : response.bossBattleData.extraData.usedUnits) {
            CommonUtils.packInt(writer, unitType.ordinal());
         }
      }
      writer.write(16);
      // Opens the level for extraData.opponents. Sizes per record come before the lineup sizes.
      writer.beginNested();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         CommonUtils.packInt(writer, this.bossBattles.get(key).bossBattleData.extraData.opponents.size());
      }
      writer.write(16);
      // Opens the hero level. One lineup size per Lineup precedes all hero fields.
      writer.beginNested();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            CommonUtils.packInt(writer, lineup.lineup.size());
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.type.ordinal());
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.rarity.ordinal());
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.level);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.eXP);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.stars);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               // Only the size column gets a marker. The key run and the value run that follow are
               // written with no marker, matching the reader, which consumes all three passes
               // inside one READ branch.
               CommonUtils.packInt(writer, hero.skills.size());
            }
         }
      }
      // Records each hero's skill key order as the keys are written, so the value run emits levels
      // in the same order. For an EnumMap that order is ordinal order.
      Map skillOrder = new HashMap();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               skillOrder.put(hero.skills, new ArrayList());
               for(SkillType skill : hero.skills.keySet()) {
                  CommonUtils.packInt(writer, skill.ordinal());
                  ((List)skillOrder.get(hero.skills)).add(skill);
               }
            }
         }
      }
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(SkillType skill : (List<SkillType>)skillOrder.get(hero.skills)) {
                  // Skill levels are unboxed from the map. Their order comes from skillOrder, so
                  // it matches the key run above.
                  CommonUtils.packInt(writer, hero.skills.get(skill).intValue());
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.items.size());
            }
         }
      }
      // Same capture-and-replay pattern for item slots. The values are written inside the nested
      // level that follows.
      Map itemOrder = new HashMap();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               itemOrder.put(hero.items, new ArrayList());
               for(HeroEquipSlot slot : hero.items.keySet()) {
                  CommonUtils.packInt(writer, slot.ordinal());
                  ((List)itemOrder.get(hero.items)).add(slot);
               }
            }
         }
      }
      // Opens the item level after all slot keys, matching the reader's beginNested before it
      // creates blank items.
      writer.beginNested();
      // Walks the entries without writing anything.
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Object opponent : this.bossBattles.get(key).bossBattleData.extraData.opponents) {}
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(HeroEquipSlot slot : (List<HeroEquipSlot>)itemOrder.get(hero.items)) {
                  // Item fields are written one column at a time, each walking heroes and then
                  // each hero's captured slot order.
                  CommonUtils.packInt(writer, hero.items.get(slot).type.ordinal());
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(HeroEquipSlot slot : (List<HeroEquipSlot>)itemOrder.get(hero.items)) {
                  CommonUtils.packInt(writer, hero.items.get(slot).stars);
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(HeroEquipSlot slot : (List<HeroEquipSlot>)itemOrder.get(hero.items)) {
                  CommonUtils.packInt(writer, hero.items.get(slot).totalPoints);
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(HeroEquipSlot slot : (List<HeroEquipSlot>)itemOrder.get(hero.items)) {
                  CommonUtils.packInt(writer, hero.items.get(slot).enchantMaterialPoints);
               }
            }
         }
      }
      // Closes the item level. heroNum follows at hero level.
      writer.endNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.heroNum);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.modePersistentData.size());
            }
         }
      }
      // Captures the mode key order per hero. The HeroBattleData columns replay it.
      Map modeOrder = new HashMap();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               modeOrder.put(hero.modePersistentData, new ArrayList());
               for(GameMode mode : hero.modePersistentData.keySet()) {
                  CommonUtils.packInt(writer, mode.ordinal());
                  ((List)modeOrder.get(hero.modePersistentData)).add(mode);
               }
            }
         }
      }
      // Opens the battle-data level after all mode keys, as the reader expects.
      writer.beginNested();
      // Walks the entries without writing anything.
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Object opponent : this.bossBattles.get(key).bossBattleData.extraData.opponents) {}
      }
      // Writes 32, the value the reader tests for the column right after it opens this level,
      // followed by 16 for the health column.
      writer.write(32);
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(GameMode mode : (List<GameMode>)modeOrder.get(hero.modePersistentData)) {
                  CommonUtils.packInt(writer, hero.modePersistentData.get(mode).health);
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(GameMode mode : (List<GameMode>)modeOrder.get(hero.modePersistentData)) {
                  CommonUtils.packInt(writer, hero.modePersistentData.get(mode).energy);
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(GameMode mode : (List<GameMode>)modeOrder.get(hero.modePersistentData)) {
                  // Sizes of the extra maps, one per HeroBattleData in hero and mode order.
                  CommonUtils.packInt(writer, hero.modePersistentData.get(mode).extra.size());
               }
            }
         }
      }
      // Captures the extra key order per HeroBattleData. The string run that follows then lines up
      // with the ordinals written here.
      Map extraOrder = new HashMap();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(GameMode mode : (List<GameMode>)modeOrder.get(hero.modePersistentData)) {
                  HeroBattleData battleData = hero.modePersistentData.get(mode);
                  extraOrder.put(battleData.extra, new ArrayList());
                  for(HeroBattleDataExtraType extraType : battleData.extra.keySet()) {
                     CommonUtils.packInt(writer, extraType.ordinal());
                     ((List)extraOrder.get(battleData.extra)).add(extraType);
                  }
               }
            }
         }
      }
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(GameMode mode : (List<GameMode>)modeOrder.get(hero.modePersistentData)) {
                  HeroBattleData battleData = hero.modePersistentData.get(mode);
                  for(HeroBattleDataExtraType extraType : (List<HeroBattleDataExtraType>)extraOrder.get(battleData.extra)) {
                     // Extra values are written as strings after every extra key, in the captured
                     // order.
                     CommonUtils.packString(writer, battleData.extra.get(extraType));
                  }
               }
            }
         }
      }
      // Closes the battle-data level. The boolean and skin columns follow at hero level.
      writer.endNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packBoolean(writer, hero.isMercenary);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packBoolean(writer, hero.isLegendary);
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               CommonUtils.packInt(writer, hero.skin.ordinal());
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               // Rune map sizes, one per hero. Keys and then nested RuneData columns follow.
               CommonUtils.packInt(writer, hero.runes.size());
            }
         }
      }
      // Captures rune slot order per hero, so each RuneData column below emits values in key
      // order.
      Map runeOrder = new HashMap();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               runeOrder.put(hero.runes, new ArrayList());
               for(RuneEquipSlot slot : hero.runes.keySet()) {
                  CommonUtils.packInt(writer, slot.ordinal());
                  ((List)runeOrder.get(hero.runes)).add(slot);
               }
            }
         }
      }
      // Opens the rune level after all rune slot ordinals, mirroring the reader.
      writer.beginNested();
      // Walks the entries without writing anything.
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Object opponent : this.bossBattles.get(key).bossBattleData.extraData.opponents) {}
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  // Rune ids are written as longs, matching the reader's unpackLong.
                  CommonUtils.packLong(writer, hero.runes.get(slot).iD);
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  CommonUtils.packInt(writer, hero.runes.get(slot).type.ordinal());
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  CommonUtils.packInt(writer, hero.runes.get(slot).slot.ordinal());
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  CommonUtils.packInt(writer, hero.runes.get(slot).rarity.ordinal());
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  CommonUtils.packInt(writer, hero.runes.get(slot).heroRestriction.ordinal());
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  CommonUtils.packInt(writer, hero.runes.get(slot).level);
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  CommonUtils.packInt(writer, hero.runes.get(slot).stars);
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  // Bonus map sizes, one per rune in hero and slot order.
                  CommonUtils.packInt(writer, hero.runes.get(slot).bonuses.size());
               }
            }
         }
      }
      // bonuses is keyed by strings, so its order is whatever the HashMap iteration gives.
      // bonusOrder pins that order so the statType, bonusType and subLevel columns line up with
      // the keys written here.
      Map bonusOrder = new HashMap();
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  RuneData rune = hero.runes.get(slot);
                  bonusOrder.put(rune.bonuses, new ArrayList());
                  for(String bonusKey : rune.bonuses.keySet()) {
                     CommonUtils.packString(writer, bonusKey);
                     ((List)bonusOrder.get(rune.bonuses)).add(bonusKey);
                  }
               }
            }
         }
      }
      // Opens the bonus level after all bonus keys, matching the reader's beginNested after it
      // reads them.
      writer.beginNested();
      // Walks the entries without writing anything.
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Object opponent : this.bossBattles.get(key).bossBattleData.extraData.opponents) {}
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  RuneData rune = hero.runes.get(slot);
                  for(String bonusKey : (List<String>)bonusOrder.get(rune.bonuses)) {
                     CommonUtils.packString(writer, rune.bonuses.get(bonusKey).statType);
                  }
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  RuneData rune = hero.runes.get(slot);
                  for(String bonusKey : (List<String>)bonusOrder.get(rune.bonuses)) {
                     CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).bonusType.ordinal());
                  }
               }
            }
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  RuneData rune = hero.runes.get(slot);
                  for(String bonusKey : (List<String>)bonusOrder.get(rune.bonuses)) {
                     CommonUtils.packInt(writer, rune.bonuses.get(bonusKey).subLevel);
                  }
               }
            }
         }
      }
      // Closes the bonus level. fusionPoints is then written at rune level.
      writer.endNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         for(Lineup lineup : this.bossBattles.get(key).bossBattleData.extraData.opponents) {
            for(HeroData hero : lineup.lineup) {
               for(RuneEquipSlot slot : (List<RuneEquipSlot>)runeOrder.get(hero.runes)) {
                  CommonUtils.packInt(writer, hero.runes.get(slot).fusionPoints);
               }
            }
         }
      }
      // Closes the rune level, then the hero level, then the extraData.opponents level, in that
      // order.
      writer.endNested();
      writer.endNested();
      writer.endNested();
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         BossBattleResponse response = this.bossBattles.get(key);
         // elapsedTimes is written row-wise, with a size and then longs for each record.
         CommonUtils.packInt(writer, response.bossBattleData.extraData.elapsedTimes.size());
         for(Long elapsedTime : response.bossBattleData.extraData.elapsedTimes) {
            CommonUtils.packLong(writer, elapsedTime);
         }
      }
      writer.write(16);
      for(Long key : (List<Long>)keyOrder.get(this.bossBattles)) {
         BossBattleResponse response = this.bossBattles.get(key);
         // distributedTimeBonusRanks is written row-wise, with a size and then strings for each
         // record.
         CommonUtils.packInt(writer, response.bossBattleData.extraData.distributedTimeBonusRanks.size());
         for(String rank : response.bossBattleData.extraData.distributedTimeBonusRanks) {
            CommonUtils.packString(writer, rank);
         }
      }
      // Closes the extraData level, the bossBattleData level and finally the values level opened
      // after the keys.
      writer.endNested();
      writer.endNested();
      writer.endNested();
   }

   /**
    * Row-wise counterpart read by innerReadV1: the int marker 42, the entry count as an int, then
    * each key as a long followed by the record's own V1 data. It iterates entrySet directly,
    * because each value follows its own key and the reader needs no separate order.
    */
   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.bossBattles.size());
      for(Map.Entry<Long, BossBattleResponse> entry : this.bossBattles.entrySet()) {
         CommonUtils.packLong(writer, entry.getKey().longValue());
         // Each record writes its own V1 block, which its reader starts by checking its own
         // marker.
         entry.getValue().writeDataV1(writer);
      }
   }

   @Override
   public String toString() {
      // Relies on HashMap's toString and each record's toString for the contents.
      return "BossBattlesResponse [" + "bossBattles=" + this.bossBattles + "]";
   }

   /**
    * Gives the message name without an instance. It must stay equal to the literal both
    * constructors pass to GruntMessage.
    */
   public static String getFullName_Static() {
      return "BossBattlesResponse1";
   }

   /**
    * Rejects a count larger than the number of bytes still available, so an oversized count stops
    * decoding before any loop or presized collection uses it. For example, a count of 10 with 10
    * bytes left passes, while 11 throws IOException.
    */
   private static int checkCount(int count, PacketReader reader) throws IOException {
      if(count > reader.available()) {
         throw new IOException("Collection size " + count + " exceeds remaining data");
      }
      return count;
   }
}
