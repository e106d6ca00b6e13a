/*
 * Decodes and encodes a message that carries a list of RaidTicketResults. Each ticket holds a
 * chapter, a level, a list of outcomes with their loot and memory changes, bonus item drops and a
 * campaign type. The PacketReader constructor reads a leading marker and chooses between two
 * layouts: the V1 layout, which hands each ticket to RaidTicketResults.innerReadV1, and the
 * columnar layout decoded by innerReadFieldResults. In the columnar layout each nested list is
 * first sized from a count column and filled with empty objects; each later column then fills one
 * field across every element in traversal order. For that reason writeData and the reader must
 * walk tickets, outcomes, drops, runes and bonuses in the same order, and their beginNested and
 * endNested calls must sit in matching positions.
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
import java.util.List;
import java.util.Map;

/**
 * Holds its whole payload in the public results list. Both constructors pass the same name string
 * to the superclass. In the code shown, setVersion is called only on the V1 paths of the reader
 * constructor.
 */
public class RaidAllTicketResults extends GruntMessage {
   /**
    * Must stay equal to the name literal given to super in both constructors and to the value
    * returned by getFullName_Static.
    */
   private static final String FULL_NAME = "RaidAllTicketResults1";
   /**
    * Starts as an empty list, so writeData and writeDataV1 can run on a freshly built message.
    * Each read path that decodes a ticket count replaces it with a new list presized to that
    * count; the columnar reader then fills those tickets field by field.
    */
   public List<RaidTicketResults> results = new ArrayList<>(0);

   /**
    * Builds an outbound message with no tickets. Callers add RaidTicketResults to results before
    * calling writeData or writeDataV1.
    */
   public RaidAllTicketResults() {
      super("RaidAllTicketResults1");
   }

   /**
    * Picks the decoding path from the next byte left in reader once the superclass constructor has
    * been given the reader. An exhausted reader gives an empty V1 message. Marker 42 followed by
    * three zero bytes selects the V1 body. Marker 43 selects the columnar body, and any other
    * marker throws.
    */
   public RaidAllTicketResults(PacketReader reader) throws IOException {
      super("RaidAllTicketResults1", reader);
      // With nothing left to read there is no body, so the message is tagged V1 and keeps its
      // empty results list.
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // This single byte is consumed whatever its value, so both branches below continue with
         // the byte right after it.
         int marker = reader.read();
         if(marker == 42) {
            // The && chain stops at the first nonzero byte, so fewer than three bytes may be
            // consumed here. Only when all three are zero is the version set and the V1 body read
            // with headerRead true, which tells innerReadV1 not to look for its own 42 marker.
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(reader, true);
            }
         } else {
            // Only 43 reaches the columnar reader. For example, a marker of 7 raises a
            // RuntimeException whose message names 7. That exception is unchecked, so it is not
            // covered by the constructor's throws IOException.
            if(marker != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }
            // The boolean from innerRead is not checked here. A STOP partway through therefore
            // leaves the fields decoded so far in place, and the constructor returns normally.
            this.innerRead(reader);
         }
      }
   }

   /**
    * Overridable entry point for the columnar body. It passes on the result of
    * innerReadFieldResults: true when the body ran to its end, false when a column check returned
    * STOP.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      return this.innerReadFieldResults(reader);
   }

   /**
    * Guards every count taken from the stream before it becomes an ArrayList capacity. A negative
    * size, or one larger than reader.available(), throws IOException. For example, a size of 10
    * with 4 bytes remaining fails, while 0 passes and yields an empty list. The check compares the
    * count with remaining bytes rather than elements, so it caps the allocation but does not prove
    * the elements themselves are present.
    */
   private static int checkedSize(int size, PacketReader reader) throws IOException {
      if(size < 0 || size > reader.available()) {
         throw new IOException("Invalid collection size " + size);
      }
      return size;
   }

   // Fields are stored column-wise: each nested field is read for every element before the next field starts.
   protected boolean innerReadFieldResults(PacketReader reader) throws IOException {
      // Every column, including this outer results block, is guarded the same way. An exhausted
      // reader skips it; otherwise shouldReadNext(16, reader) is asked. READ decodes the column,
      // STOP makes the whole method return false at once, and any other result falls through
      // without reading so the next column is tried. A stream that ends early therefore leaves the
      // later fields at whatever the element constructors set.
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ: {
            // Opens the results section. The matching endNested is the one just before the final
            // break of this case, after the campaign type column. It mirrors the beginNested that
            // writeData issues right after its first 16.
            reader.beginNested();
            // The ticket count comes first. Every per-ticket column below holds exactly one value
            // per ticket in list order, so this count decides how many values each per-ticket loop
            // consumes.
            int resultCount = checkedSize(CommonUtils.unpackSize(reader), reader);
            this.results = new ArrayList<>(resultCount);
            // Tickets are created empty and are filled only by the columns below. A column that is
            // skipped leaves that field at the value the RaidTicketResults constructor gives it.
            for(int i = 0; i < resultCount; ++i) {
               RaidTicketResults ticket = new RaidTicketResults();
               this.results.add(ticket);
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // One packed int per ticket, assigned in the order the tickets were added, which
                  // is also the order writeData emits the chapter column.
                  for(RaidTicketResults ticket : this.results) {
                     ticket.chapter = CommonUtils.unpackInt(reader);
                  }
                  break;
               case STOP:
                  // Returning here ends the whole decode. Tickets already created keep the fields
                  // filled so far, and no later column is attempted.
                  return false;
               // Any result other than READ or STOP skips the chapter column without this method
               // consuming bytes for it, and decoding moves on to the level column.
               default:
                  break;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // Same per-ticket layout as chapter: exactly one int per ticket, in list order.
                  for(RaidTicketResults ticket : this.results) {
                     ticket.level = CommonUtils.unpackInt(reader);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // Opens the outcomes section. Its endNested comes just before the break that
                  // leads on to the bonus items column. Everything about outcomes, including the
                  // nested loot and memory change sections, lies inside it.
                  reader.beginNested();
                  for(RaidTicketResults ticket : this.results) {
                     // All outcome counts are read before any outcome field, because the column
                     // layout places every count ahead of the values. Each count is checked
                     // against the remaining bytes before it sizes a list.
                     int outcomeCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                     ticket.outcomes = new ArrayList<>(outcomeCount);
                     for(int i = 0; i < outcomeCount; ++i) {
                        RaidOutcome outcome = new RaidOutcome();
                        // Empty RaidOutcome objects are placeholders. The columns below fill them
                        // in a flattened order: for tickets with 2 and 1 outcomes, the next column
                        // carries three values, and the first two belong to ticket 0.
                        ticket.outcomes.add(outcome);
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RaidTicketResults ticket : this.results) {
                           // The nested loops flatten outcomes ticket by ticket, the same
                           // traversal writeData uses. A ticket with no outcomes contributes no
                           // values.
                           for(RaidOutcome outcome : ticket.outcomes) {
                              outcome.expEarned = CommonUtils.unpackInt(reader);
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RaidTicketResults ticket : this.results) {
                           for(RaidOutcome outcome : ticket.outcomes) {
                              // goldEarned uses the same flattened outcome order as expEarned, so
                              // the n-th value of each column refers to the same outcome.
                              outcome.goldEarned = CommonUtils.unpackInt(reader);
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        // Opens the loot section inside the outcomes section. Within it, each
                        // RewardDrop field is one column spanning all drops of all outcomes of all
                        // tickets. The section is closed after the tier column.
                        reader.beginNested();
                        for(RaidTicketResults ticket : this.results) {
                           for(RaidOutcome outcome : ticket.outcomes) {
                              // One loot count per outcome, visited ticket by ticket and then
                              // outcome by outcome. Each count is bounds-checked before the drop
                              // list is allocated.
                              int lootCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                              outcome.loot = new ArrayList<>(lootCount);
                              for(int i = 0; i < lootCount; ++i) {
                                 RewardDrop drop = new RewardDrop();
                                 outcome.loot.add(drop);
                              }
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(RewardDrop drop : outcome.loot) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       // The ordinal is mapped through valuesCached. Any value
                                       // outside 0 to length minus 1, such as -1 or a value equal
                                       // to the array length, becomes ItemType.DEFAULT instead of
                                       // throwing. writeData emits ordinal(), so reordering
                                       // ItemType constants changes what each stored number
                                       // decodes to.
                                       drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(RewardDrop drop : outcome.loot) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       // Same bounded ordinal lookup as itemType, falling back to
                                       // ResourceType.DEFAULT for an out-of-range value.
                                       drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(RewardDrop drop : outcome.loot) {
                                       // One packed int per drop, in the same ticket, outcome and
                                       // drop order as the enum columns before it.
                                       drop.quantity = CommonUtils.unpackInt(reader);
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(RewardDrop drop : outcome.loot) {
                                       // One boolean per drop, decoded with unpackBoolean to pair
                                       // with packBoolean in writeData.
                                       drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              // Opens the rune section nested inside loot. Each drop first gets a
                              // rune count; then the RuneData field columns run over all runes in
                              // ticket, outcome, drop, rune order. The section closes after
                              // fusionPoints, before tier.
                              reader.beginNested();
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(RewardDrop drop : outcome.loot) {
                                       // One rune count per drop, checked against the remaining
                                       // bytes. A count of 0 leaves that drop with an empty rune
                                       // list, and later rune columns consume nothing for it.
                                       int runeCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                                       drop.rune = new ArrayList<>(runeCount);
                                       for(int i = 0; i < runeCount; ++i) {
                                          RuneData data = new RuneData();
                                          drop.rune.add(data);
                                       }
                                    }
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                // iD is the only RuneData field here read as a long.
                                                // writeData writes it with packLong, so the two
                                                // sides must keep that width in step.
                                                data.iD = CommonUtils.unpackLong(reader);
                                             }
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                // Out-of-range ordinals fall back to
                                                // RuneSetType.DEFAULT, following the same rule as
                                                // the other enum columns.
                                                data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
                                             }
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                // Slot uses the same guarded lookup, with
                                                // RuneEquipSlot.DEFAULT for unknown ordinals.
                                                data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
                                             }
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                // Rarity ordinals outside the cached array become
                                                // Rarity.DEFAULT.
                                                data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
                                             }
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                // heroRestriction is stored as a UnitType ordinal
                                                // and falls back to UnitType.DEFAULT when out of
                                                // range.
                                                data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
                                             }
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                // Plain int per rune in traversal order, with no
                                                // range check.
                                                data.level = CommonUtils.unpackInt(reader);
                                             }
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                data.stars = CommonUtils.unpackInt(reader);
                                             }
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ: {
                                    // The bonus maps are decoded in three passes because the
                                    // stream stores all counts, then all keys, then the value
                                    // fields as columns. The parallel lists bonusCounts, bonusKeys
                                    // and bonusValues share one index per rune. That index is
                                    // advanced in the same ticket, outcome, drop, rune order in
                                    // every pass.
                                    List<Integer> bonusCounts = new ArrayList<>();
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                // Each rune's map is replaced before its count is
                                                // read. A rune therefore ends with an empty map if
                                                // decoding stops before the merge step further down.
                                                data.bonuses = new HashMap<>(0);
                                                // Example: two runes with 2 and 0 bonuses give
                                                // bonusCounts [2, 0]. The key pass then reads two
                                                // strings for the first rune and none for the
                                                // second.
                                                bonusCounts.add(Integer.valueOf(checkedSize(CommonUtils.unpackSize(reader), reader)));
                                             }
                                          }
                                       }
                                    }

                                    List<List<String>> bonusKeys = new ArrayList<>();
                                    // keyIndex moves in step with the rune traversal. It advances
                                    // once per rune even when that rune has no bonuses, so an
                                    // empty entry keeps later runes aligned with their counts.
                                    int keyIndex = 0;
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                bonusKeys.add(new ArrayList<String>());
                                                int count = bonusCounts.get(keyIndex);
                                                for(int i = 0; i < count; ++i) {
                                                   // Keys are read before the beginNested below,
                                                   // matching writeData, which writes all keys before
                                                   // it opens the value section.
                                                   String key = CommonUtils.unpackString(reader);
                                                   bonusKeys.get(keyIndex).add(key);
                                                }
                                                ++keyIndex;
                                             }
                                          }
                                       }
                                    }

                                    List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                                    // Opens the bonus value section. Its endNested runs just
                                    // before the merge step; writeData opens the matching section
                                    // after the keys and closes it before fusionPoints.
                                    reader.beginNested();
                                    int valueIndex = 0;
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                bonusValues.add(new ArrayList<RuneBonusData>());
                                                int count = bonusCounts.get(valueIndex);
                                                for(int i = 0; i < count; ++i) {
                                                   // A RuneBonusData is created for every counted bonus
                                                   // before any value column, so each later column can
                                                   // fill statType, bonusType and subLevel in place.
                                                   // With counts [2, 0], bonusValues becomes a list of
                                                   // two objects followed by an empty list.
                                                   RuneBonusData bonus = new RuneBonusData();
                                                   bonusValues.get(valueIndex).add(bonus);
                                                }
                                                ++valueIndex;
                                             }
                                          }
                                       }
                                    }

                                    if(reader.available() != 0) {
                                       switch(this.shouldReadNext(16, reader)) {
                                       case READ: {
                                          int listIndex = 0;
                                          for(RaidTicketResults ticket : this.results) {
                                             for(RaidOutcome outcome : ticket.outcomes) {
                                                for(RewardDrop drop : outcome.loot) {
                                                   for(RuneData data : drop.rune) {
                                                      // listIndex selects the value list for the current
                                                      // rune, and the inner loop walks that list. With
                                                      // counts [2, 0], this column consumes two statType
                                                      // strings for the first rune and none for the
                                                      // second.
                                                      for(RuneBonusData bonus : bonusValues.get(listIndex)) {
                                                         bonus.statType = CommonUtils.unpackString(reader);
                                                      }
                                                      ++listIndex;
                                                   }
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
                                       switch(this.shouldReadNext(16, reader)) {
                                       case READ: {
                                          int listIndex = 0;
                                          for(RaidTicketResults ticket : this.results) {
                                             for(RaidOutcome outcome : ticket.outcomes) {
                                                for(RewardDrop drop : outcome.loot) {
                                                   for(RuneData data : drop.rune) {
                                                      for(RuneBonusData bonus : bonusValues.get(listIndex)) {
                                                         int ordinal = CommonUtils.unpackInt(reader);
                                                         // Ordinals outside the RuneBonusType array become
                                                         // RuneBonusType.DEFAULT, using the same index order
                                                         // as the statType column.
                                                         bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[ordinal]:RuneBonusType.DEFAULT;
                                                      }
                                                      ++listIndex;
                                                   }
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
                                       switch(this.shouldReadNext(16, reader)) {
                                       case READ: {
                                          int listIndex = 0;
                                          for(RaidTicketResults ticket : this.results) {
                                             for(RaidOutcome outcome : ticket.outcomes) {
                                                for(RewardDrop drop : outcome.loot) {
                                                   for(RuneData data : drop.rune) {
                                                      for(RuneBonusData bonus : bonusValues.get(listIndex)) {
                                                         // subLevel values follow the same per-rune lists, so
                                                         // the i-th value lands on the same RuneBonusData as
                                                         // the i-th statType.
                                                         bonus.subLevel = CommonUtils.unpackInt(reader);
                                                      }
                                                      ++listIndex;
                                                   }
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

                                    // Closes the value section before the merge, which reads
                                    // nothing further from the stream.
                                    reader.endNested();
                                    int mapIndex = 0;
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                List<String> keys = bonusKeys.get(mapIndex);
                                                List<RuneBonusData> values = bonusValues.get(mapIndex);
                                                int count = bonusCounts.get(mapIndex);
                                                for(int i = 0; i < count; ++i) {
                                                   // Pairs the i-th key with the i-th value for each
                                                   // rune. A key repeated within one rune replaces the
                                                   // earlier entry in the HashMap, so that map ends up
                                                   // smaller than its count: with keys [a, a] and count
                                                   // 2, only the second value remains.
                                                   data.bonuses.put(keys.get(i), values.get(i));
                                                }
                                                ++mapIndex;
                                             }
                                          }
                                       }
                                    }
                                    // The merge runs only when the bonus column was read. If a
                                    // value column returns STOP, the method returns first, and the
                                    // runes keep the empty maps created above.
                                    break;
                                 }
                                 case STOP:
                                    return false;
                                 default:
                                    break;
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ:
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RaidOutcome outcome : ticket.outcomes) {
                                          for(RewardDrop drop : outcome.loot) {
                                             for(RuneData data : drop.rune) {
                                                // fusionPoints is the last rune column and lies
                                                // outside the bonus value section, matching
                                                // writeData.
                                                data.fusionPoints = CommonUtils.unpackInt(reader);
                                             }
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

                              // Closes the rune section of loot drops, pairing with the
                              // beginNested issued before the rune counts.
                              reader.endNested();
                              break;
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(RewardDrop drop : outcome.loot) {
                                       // tier is read after the rune section closes, matching
                                       // writeData, which writes the tier column after its own
                                       // rune endNested.
                                       drop.tier = CommonUtils.unpackInt(reader);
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

                        // Closes the loot section, so the next column is again read at outcome
                        // level.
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        // Opens the memory change section, a sibling of loot inside the outcomes
                        // section. It holds one count per outcome, then the itemType,
                        // startingMemory and endingMemory columns.
                        reader.beginNested();
                        for(RaidTicketResults ticket : this.results) {
                           for(RaidOutcome outcome : ticket.outcomes) {
                              // One count per outcome in ticket-then-outcome order, bounds-checked
                              // before the list is allocated.
                              int changeCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                              outcome.memoryChanges = new ArrayList<>(changeCount);
                              for(int i = 0; i < changeCount; ++i) {
                                 UserLootMemoryChange change = new UserLootMemoryChange();
                                 outcome.memoryChanges.add(change);
                              }
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(UserLootMemoryChange change : outcome.memoryChanges) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       // Memory change item types use the same ItemType lookup as
                                       // loot drops, with ItemType.DEFAULT for unknown ordinals.
                                       change.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(UserLootMemoryChange change : outcome.memoryChanges) {
                                       // startingMemory and endingMemory are floats. unpackFloat
                                       // here has to stay paired with packFloat in writeData.
                                       change.startingMemory = CommonUtils.unpackFloat(reader);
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RaidOutcome outcome : ticket.outcomes) {
                                    for(UserLootMemoryChange change : outcome.memoryChanges) {
                                       change.endingMemory = CommonUtils.unpackFloat(reader);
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

                        // Closes the memory change section. The outcomes section stays open until
                        // the endNested that follows.
                        reader.endNested();
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the outcomes section, so the following columns are read at ticket level
                  // again.
                  reader.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // Opens the bonus items section. It repeats the RewardDrop layout used for loot,
                  // but the drops hang directly off each ticket, so every loop here has one level
                  // fewer than the loot loops.
                  reader.beginNested();
                  for(RaidTicketResults ticket : this.results) {
                     // One bonus item count per ticket, checked against the remaining bytes. A
                     // ticket with 0 bonus items contributes nothing to the later bonus item
                     // columns.
                     int bonusItemCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                     ticket.bonusItems = new ArrayList<>(bonusItemCount);
                     for(int i = 0; i < bonusItemCount; ++i) {
                        RewardDrop drop = new RewardDrop();
                        ticket.bonusItems.add(drop);
                     }
                  }

                  if(reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RaidTicketResults ticket : this.results) {
                           for(RewardDrop drop : ticket.bonusItems) {
                              int ordinal = CommonUtils.unpackInt(reader);
                              // Same guarded ItemType lookup as for loot drops.
                              drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RaidTicketResults ticket : this.results) {
                           for(RewardDrop drop : ticket.bonusItems) {
                              int ordinal = CommonUtils.unpackInt(reader);
                              // ResourceType ordinals outside the array fall back to
                              // ResourceType.DEFAULT.
                              drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RaidTicketResults ticket : this.results) {
                           for(RewardDrop drop : ticket.bonusItems) {
                              // One quantity per bonus item, in ticket order and then in list
                              // order.
                              drop.quantity = CommonUtils.unpackInt(reader);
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RaidTicketResults ticket : this.results) {
                           for(RewardDrop drop : ticket.bonusItems) {
                              // One boolean per bonus item, paired with packBoolean in writeData.
                              drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        // Opens the rune section for bonus items. It closes before the bonus item
                        // tier column, just as the loot rune section does.
                        reader.beginNested();
                        for(RaidTicketResults ticket : this.results) {
                           for(RewardDrop drop : ticket.bonusItems) {
                              // One rune count per bonus item, bounds-checked before the rune list
                              // is allocated.
                              int runeCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                              drop.rune = new ArrayList<>(runeCount);
                              for(int i = 0; i < runeCount; ++i) {
                                 RuneData data = new RuneData();
                                 drop.rune.add(data);
                              }
                           }
                        }

                        if(reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       // Long per rune, matching packLong on the write side.
                                       data.iD = CommonUtils.unpackLong(reader);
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       // Same RuneSetType fallback as for loot runes.
                                       data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       int ordinal = CommonUtils.unpackInt(reader);
                                       data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       data.level = CommonUtils.unpackInt(reader);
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       data.stars = CommonUtils.unpackInt(reader);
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ: {
                              // The three-pass map decoding used for loot runes, repeated with its
                              // own parallel lists walked over ticket, bonus item and rune.
                              List<Integer> bonusCounts = new ArrayList<>();
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       data.bonuses = new HashMap<>(0);
                                       // Each rune gets a fresh empty map before its count is
                                       // recorded. The map stays empty if decoding stops before
                                       // the merge below.
                                       bonusCounts.add(Integer.valueOf(checkedSize(CommonUtils.unpackSize(reader), reader)));
                                    }
                                 }
                              }

                              List<List<String>> bonusKeys = new ArrayList<>();
                              int keyIndex = 0;
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       bonusKeys.add(new ArrayList<String>());
                                       int count = bonusCounts.get(keyIndex);
                                       // Reads exactly as many keys as the recorded count for this
                                       // rune, so keyIndex stays aligned with bonusCounts even for
                                       // runes with no bonuses.
                                       for(int i = 0; i < count; ++i) {
                                          String key = CommonUtils.unpackString(reader);
                                          bonusKeys.get(keyIndex).add(key);
                                       }
                                       ++keyIndex;
                                    }
                                 }
                              }

                              List<List<RuneBonusData>> bonusValues = new ArrayList<>();
                              // Opens the bonus value section for bonus item runes. It matches the
                              // beginNested that writeData issues after writing these keys.
                              reader.beginNested();
                              int valueIndex = 0;
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       bonusValues.add(new ArrayList<RuneBonusData>());
                                       int count = bonusCounts.get(valueIndex);
                                       for(int i = 0; i < count; ++i) {
                                          RuneBonusData bonus = new RuneBonusData();
                                          bonusValues.get(valueIndex).add(bonus);
                                       }
                                       ++valueIndex;
                                    }
                                 }
                              }

                              if(reader.available() != 0) {
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ: {
                                    int listIndex = 0;
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RewardDrop drop : ticket.bonusItems) {
                                          for(RuneData data : drop.rune) {
                                             // Walks the per-rune value list chosen by listIndex,
                                             // consuming one statType string per counted bonus.
                                             for(RuneBonusData bonus : bonusValues.get(listIndex)) {
                                                bonus.statType = CommonUtils.unpackString(reader);
                                             }
                                             ++listIndex;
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ: {
                                    int listIndex = 0;
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RewardDrop drop : ticket.bonusItems) {
                                          for(RuneData data : drop.rune) {
                                             for(RuneBonusData bonus : bonusValues.get(listIndex)) {
                                                int ordinal = CommonUtils.unpackInt(reader);
                                                // Same RuneBonusType fallback as in the loot runes.
                                                bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[ordinal]:RuneBonusType.DEFAULT;
                                             }
                                             ++listIndex;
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
                                 switch(this.shouldReadNext(16, reader)) {
                                 case READ: {
                                    int listIndex = 0;
                                    for(RaidTicketResults ticket : this.results) {
                                       for(RewardDrop drop : ticket.bonusItems) {
                                          for(RuneData data : drop.rune) {
                                             for(RuneBonusData bonus : bonusValues.get(listIndex)) {
                                                bonus.subLevel = CommonUtils.unpackInt(reader);
                                             }
                                             ++listIndex;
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

                              // Closes the value section before the keys and values are merged
                              // into each rune's map.
                              reader.endNested();
                              int mapIndex = 0;
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       List<String> keys = bonusKeys.get(mapIndex);
                                       List<RuneBonusData> values = bonusValues.get(mapIndex);
                                       int count = bonusCounts.get(mapIndex);
                                       for(int i = 0; i < count; ++i) {
                                          // Duplicate keys within one rune overwrite each other
                                          // here, just as in the loot merge, leaving fewer entries
                                          // than the count.
                                          data.bonuses.put(keys.get(i), values.get(i));
                                       }
                                       ++mapIndex;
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
                           switch(this.shouldReadNext(16, reader)) {
                           case READ:
                              for(RaidTicketResults ticket : this.results) {
                                 for(RewardDrop drop : ticket.bonusItems) {
                                    for(RuneData data : drop.rune) {
                                       // fusionPoints comes after the value section has closed,
                                       // matching writeData.
                                       data.fusionPoints = CommonUtils.unpackInt(reader);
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

                        // Closes the rune section of bonus items, before the tier column.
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
                     switch(this.shouldReadNext(16, reader)) {
                     case READ:
                        for(RaidTicketResults ticket : this.results) {
                           for(RewardDrop drop : ticket.bonusItems) {
                              // One tier per bonus item, read after its rune section closes.
                              drop.tier = CommonUtils.unpackInt(reader);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the bonus items section, returning to ticket level for the campaign
                  // type column.
                  reader.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  for(RaidTicketResults ticket : this.results) {
                     int ordinal = CommonUtils.unpackInt(reader);
                     // The fallback here is CampaignType.NORMAL rather than a DEFAULT constant.
                     // For example, -3, or any ordinal equal to the array length, yields NORMAL.
                     ticket.campaignType = ordinal >= 0 && ordinal < CampaignType.valuesCached().length?CampaignType.valuesCached()[ordinal]:CampaignType.NORMAL;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Closes the results section opened right after the ticket count was read.
            reader.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }

      // True means no column returned STOP. That includes an empty reader, where nothing was read
      // at all.
      return true;
   }

   /**
    * Reads the V1 layout: an optional 42 marker, a ticket count, then each ticket's own V1
    * encoding in sequence. The constructor calls it with headerRead true because it has already
    * consumed the raw marker bytes itself.
    */
   public void innerReadV1(PacketReader reader, boolean headerRead) throws IOException {
      // && binds tighter than ||. With headerRead false, the marker int is read only when bytes
      // remain; if that int is not 42, results keeps its current list. The int is consumed either
      // way.
      if(headerRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         // The count is a plain unpackInt here, not unpackSize as in the columnar layout, and it
         // passes the same available() bounds check before sizing the list.
         int count = checkedSize(CommonUtils.unpackInt(reader), reader);
         this.results = new ArrayList<>(count);

         for(int i = 0; i < count; ++i) {
            RaidTicketResults ticket = new RaidTicketResults();
            // Each ticket decodes itself through RaidTicketResults.innerReadV1, using the flag
            // value false that this method uses when no marker has been consumed yet.
            ticket.innerReadV1(reader, false);
            this.results.add(ticket);
         }
      }
   }

   /**
    * Writes the columnar layout in exactly the order innerReadFieldResults reads it: a 16 before
    * each column, counts before values, and beginNested and endNested around each nested
    * collection. Changing the order of any column, or adding one, needs the same change in the
    * reader.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {
      // Each 16 written here is the value the reader passes to shouldReadNext when it reaches the
      // matching column.
      writer.write(16);
      // Opens the results section, which the last endNested of this method closes.
      writer.beginNested();
      // Counts are written with packInt, while the reader decodes them with unpackSize and then
      // checkedSize.
      CommonUtils.packInt(writer, this.results.size());
      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         CommonUtils.packInt(writer, ticket.chapter);
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         CommonUtils.packInt(writer, ticket.level);
      }

      writer.write(16);
      // Opens the outcomes section. The outcome counts and columns, and the nested loot and memory
      // change sections, stay inside it until the second of the two endNested calls after
      // endingMemory.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         CommonUtils.packInt(writer, ticket.outcomes.size());
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            CommonUtils.packInt(writer, outcome.expEarned);
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            CommonUtils.packInt(writer, outcome.goldEarned);
         }
      }

      writer.write(16);
      // Opens the loot section, which stays open through the rune columns and tier and closes just
      // before the memory change counts.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            CommonUtils.packInt(writer, outcome.loot.size());
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               // Enums are written as ordinal(), so the reader's valuesCached lookup must see the
               // constants in the same order for each value to map back.
               CommonUtils.packInt(writer, drop.itemType.ordinal());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               CommonUtils.packInt(writer, drop.resourceType.ordinal());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               CommonUtils.packInt(writer, drop.quantity);
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               CommonUtils.packBoolean(writer, drop.wasHeroDrop);
            }
         }
      }

      writer.write(16);
      // Opens the rune section inside loot. It is closed just before the tier column, as on the
      // read side.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               CommonUtils.packInt(writer, drop.rune.size());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  // The rune id is written with packLong, paired with unpackLong in the reader.
                  CommonUtils.packLong(writer, data.iD);
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  CommonUtils.packInt(writer, data.type.ordinal());
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  CommonUtils.packInt(writer, data.slot.ordinal());
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  CommonUtils.packInt(writer, data.rarity.ordinal());
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  CommonUtils.packInt(writer, data.heroRestriction.ordinal());
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  CommonUtils.packInt(writer, data.level);
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  CommonUtils.packInt(writer, data.stars);
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  // The bonus counts go out first, one per rune in traversal order. The reader
                  // uses them to size both the key pass and the value lists.
                  CommonUtils.packInt(writer, data.bonuses.size());
               }
            }
         }
      }

      // Remembers the key order of each bonus map so the value columns follow the same order.
      Map<Object, List<String>> lootBonusKeys = new HashMap<>();
      // Walks runes in the same order as the count column above, so the keys written for each rune
      // follow its count. Keys go out in the order the map's keySet iterates them.
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  lootBonusKeys.put(data.bonuses, new ArrayList<>());
                  for(String key : data.bonuses.keySet()) {
                     CommonUtils.packString(writer, key);
                     lootBonusKeys.get(data.bonuses).add(key);
                  }
               }
            }
         }
      }

      // Opens the bonus value section after all keys, mirroring the reader, which calls
      // beginNested after its key pass and before the statType column.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  // Each value is fetched by the recorded key, so the statType, bonusType and
                  // subLevel columns list entries in the same order as the key column. The
                  // reader's merge pairs them by that position.
                  for(String key : lootBonusKeys.get(data.bonuses)) {
                     CommonUtils.packString(writer, data.bonuses.get(key).statType);
                  }
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  for(String key : lootBonusKeys.get(data.bonuses)) {
                     CommonUtils.packInt(writer, data.bonuses.get(key).bonusType.ordinal());
                  }
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  for(String key : lootBonusKeys.get(data.bonuses)) {
                     CommonUtils.packInt(writer, data.bonuses.get(key).subLevel);
                  }
               }
            }
         }
      }

      // Closes the bonus value section before fusionPoints, matching the endNested that runs
      // before the reader's merge step.
      writer.endNested();
      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               for(RuneData data : drop.rune) {
                  CommonUtils.packInt(writer, data.fusionPoints);
               }
            }
         }
      }

      // Closes the rune section, so tier is written at drop level, as the reader expects.
      writer.endNested();
      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(RewardDrop drop : outcome.loot) {
               CommonUtils.packInt(writer, drop.tier);
            }
         }
      }

      // Closes the loot section. The memory change section that follows is another child of the
      // outcomes section.
      writer.endNested();
      writer.write(16);
      // Opens the memory change section, with one count per outcome followed by three columns over
      // all changes.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            CommonUtils.packInt(writer, outcome.memoryChanges.size());
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(UserLootMemoryChange change : outcome.memoryChanges) {
               CommonUtils.packInt(writer, change.itemType.ordinal());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(UserLootMemoryChange change : outcome.memoryChanges) {
               // Floats are written with packFloat to match unpackFloat in the reader.
               CommonUtils.packFloat(writer, change.startingMemory);
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RaidOutcome outcome : ticket.outcomes) {
            for(UserLootMemoryChange change : outcome.memoryChanges) {
               CommonUtils.packFloat(writer, change.endingMemory);
            }
         }
      }

      // The first call closes the memory change section and the second closes the outcomes
      // section, so the bonus items are written at ticket level.
      writer.endNested();
      writer.endNested();
      writer.write(16);
      // Opens the bonus items section, with one count per ticket. It closes just before the
      // campaign type column.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         CommonUtils.packInt(writer, ticket.bonusItems.size());
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            CommonUtils.packInt(writer, drop.itemType.ordinal());
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            CommonUtils.packInt(writer, drop.resourceType.ordinal());
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            CommonUtils.packInt(writer, drop.quantity);
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            CommonUtils.packBoolean(writer, drop.wasHeroDrop);
         }
      }

      writer.write(16);
      // Opens the rune section of bonus items. It closes before their tier column.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            CommonUtils.packInt(writer, drop.rune.size());
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packLong(writer, data.iD);
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.type.ordinal());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.slot.ordinal());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.rarity.ordinal());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.heroRestriction.ordinal());
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.level);
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.stars);
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.bonuses.size());
            }
         }
      }

      // Same key bookkeeping as for loot runes, kept in a separate map so the two traversals do
      // not share entries.
      Map<Object, List<String>> bonusItemKeys = new HashMap<>();
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               bonusItemKeys.put(data.bonuses, new ArrayList<>());
               for(String key : data.bonuses.keySet()) {
                  CommonUtils.packString(writer, key);
                  bonusItemKeys.get(data.bonuses).add(key);
               }
            }
         }
      }

      // Opens the bonus value section of bonus item runes, matching the reader's beginNested after
      // its key pass.
      writer.beginNested();
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               for(String key : bonusItemKeys.get(data.bonuses)) {
                  CommonUtils.packString(writer, data.bonuses.get(key).statType);
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               for(String key : bonusItemKeys.get(data.bonuses)) {
                  CommonUtils.packInt(writer, data.bonuses.get(key).bonusType.ordinal());
               }
            }
         }
      }

      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               for(String key : bonusItemKeys.get(data.bonuses)) {
                  CommonUtils.packInt(writer, data.bonuses.get(key).subLevel);
               }
            }
         }
      }

      // Closes the value section before the fusionPoints column of bonus item runes.
      writer.endNested();
      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            for(RuneData data : drop.rune) {
               CommonUtils.packInt(writer, data.fusionPoints);
            }
         }
      }

      // Closes the rune section of bonus items before their tier column.
      writer.endNested();
      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         for(RewardDrop drop : ticket.bonusItems) {
            CommonUtils.packInt(writer, drop.tier);
         }
      }

      // Closes the bonus items section. Only the campaign type column remains inside the results
      // section.
      writer.endNested();
      writer.write(16);
      for(RaidTicketResults ticket : this.results) {
         // campaignType goes out by ordinal, and the reader maps any value outside the enum back
         // to NORMAL.
         CommonUtils.packInt(writer, ticket.campaignType.ordinal());
      }

      // Closes the results section opened by the first beginNested of this method.
      writer.endNested();
   }

   /**
    * Writes the V1 layout as packed ints: the value 42, the ticket count, then each ticket's own
    * V1 encoding. innerReadV1 with headerRead false checks for that 42 through unpackInt.
    */
   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.results.size());
      for(RaidTicketResults ticket : this.results) {
         ticket.writeDataV1(writer);
      }
   }

   /**
    * Relies on the list's toString, which prints each ticket through its own toString.
    */
   @Override
   public String toString() {
      return "RaidAllTicketResults [" + "results=" + this.results + "]";
   }

   /**
    * Returns the message name without needing an instance; the string matches the one passed to
    * super in both constructors.
    */
   public static String getFullName_Static() {
      return "RaidAllTicketResults1";
   }
}
