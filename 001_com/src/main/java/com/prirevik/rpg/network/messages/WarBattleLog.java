/*
 * Carries a war battle log as a network message, holding a hasNew flag and a list of WarBattle
 * records, and converts it to and from two wire layouts. The stream constructor looks at the first
 * byte to pick a layout. The legacy layout is read by innerReadV1 and written by writeDataV1 using
 * packed 42 markers. The tagged layout is read by innerRead and innerReadFieldBattles and written
 * by writeData. In the tagged layout a byte 16 precedes each field, and the battles are stored
 * column by column, with nested sections for the guild-info and progress groups. The reader and
 * writer must therefore visit fields in exactly the same order.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The readers fill these public mutable fields in place, and battles is replaced with a new list
 * whenever a battle count is read.
 */
public class WarBattleLog extends GruntMessage {
   /**
    * Holds the same name literal that is passed to the superclass and returned by
    * getFullName_Static.
    */
   private static final String FULL_NAME = "WarBattleLog1";
   /**
    * Starts false, so a stream that carries no hasNew value leaves it false.
    */
   public Boolean hasNew = false;
   /**
    * Starts as an empty list, so an empty or truncated stream still leaves a usable zero-length
    * log.
    */
   public List<WarBattle> battles = new ArrayList<>(0);

   /**
    * Builds an empty message for sending; callers set the public fields directly before writeData
    * or writeDataV1.
    */
   public WarBattleLog() {
      super("WarBattleLog1");
   }

   /**
    * Decodes a received message, choosing the reader from the first body byte after the superclass
    * has taken the stream.
    */
   public WarBattleLog(PacketReader stream) throws IOException {
      super("WarBattleLog1", stream);
      // An empty body is treated as the legacy version, and every field keeps its default.
      if(stream.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // The first byte picks the layout: 42 for the legacy layout and 43 for the tagged layout.
         int version = stream.read();
         if(version == 42) {
            // The legacy header is the byte 42 followed by three zero bytes. The && chain stops at
            // the first nonzero byte, and in that case nothing more is read and no version is set
            // here.
            if(stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passing true tells innerReadV1 that its leading 42 marker has already been
               // consumed by the byte checks above.
               this.innerReadV1(stream, true);
            }
         } else {
            // Any other first byte, for example 7, ends construction with a RuntimeException that
            // includes that byte.
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // The version is not set on this path, and innerRead's boolean result is not used.
            this.innerRead(stream);
         }
      }

   }

   /**
    * Reads the tagged layout's top level: hasNew first, then the battles block. It returns true
    * only when innerReadFieldBattles finishes without a stop signal. If the stream is already
    * empty, the hasNew step is skipped, but the battles reader still runs, finds nothing and
    * returns true.
    */
   protected boolean innerRead(PacketReader stream) throws IOException {
      boolean bigChange = false;
      if(stream.available() != 0) {
         // shouldReadNext yields 1 to read the field and 3 to stop reading; anything else skips it
         switch(this.shouldReadNext(16, stream)) {
         case READ:
            // hasNew is assigned only on READ; a skipped field keeps whatever value the object
            // already had.
            this.hasNew = CommonUtils.unpackBoolean(stream);
            break;
         case STOP:
            // A stop on the first field returns false before the battles block is touched, so
            // battles stays as it was.
            return bigChange;
         default:
            break;
         }
      }

      if(this.innerReadFieldBattles(stream)) {
         bigChange = true;
      }

      return bigChange;
   }

   /**
    * Reads the battles block column by column: first a count, then for each field a tag check
    * followed by one value per battle in list order. Any stop signal returns false at once,
    * leaving the battles created so far with only the columns read before it. A skipped column
    * leaves those fields untouched and moves on. Running out of stream simply skips the remaining
    * checks, and the method then returns true.
    */
   protected boolean innerReadFieldBattles(PacketReader stream) throws IOException {
      if(stream.available() != 0) {
         // shouldReadNext yields 1 to read the field and 3 to stop reading; anything else skips it
         switch(this.shouldReadNext(16, stream)) {
         case READ: {
            // The whole block sits inside one nested section, which the endNested after the last
            // column closes.
            stream.beginNested();
            int size = CommonUtils.unpackSize(stream);
            // Capacity is clamped to the bytes still available and to zero, so a huge or negative
            // count cannot force a large allocation up front. For example, size 1000 with 40 bytes
            // left gives capacity 40, and the loop then still grows the list to 1000 entries.
            this.battles = new ArrayList<>(Math.max(0, Math.min(size, stream.available())));

            // All battles are created before any column is read because every later loop walks
            // this list. A negative size runs no iterations and leaves the list empty.
            for(int index = 0; index < size; ++index) {
               WarBattle battle = new WarBattle();
               this.battles.add(battle);
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  // Columns depend on list order: the nth value read belongs to the nth battle,
                  // exactly as writeData emits them.
                  for(WarBattle battle : this.battles) {
                     battle.iD = CommonUtils.unpackLong(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     battle.warID = CommonUtils.unpackLong(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     // End time comes before start time on the wire, which matches the order
                     // writeData uses.
                     battle.battleEndTime = CommonUtils.unpackLong(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     battle.battleStartTime = CommonUtils.unpackLong(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     battle.winningGuildID = CommonUtils.unpackLong(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     battle.attackerMMRChange = CommonUtils.unpackInt(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     battle.defenderMMRChange = CommonUtils.unpackInt(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  // The guild-info columns form their own nested section. Every battle gets a
                  // fresh BasicGuildInfo first, so the column loops below can dereference
                  // attackingGuildInfo.
                  stream.beginNested();
                  for(WarBattle battle : this.battles) {
                     battle.attackingGuildInfo = new BasicGuildInfo();
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackingGuildInfo.iD = CommonUtils.unpackLong(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           // Names are read with unpackString, the counterpart of the packString
                           // calls in writeData.
                           battle.attackingGuildInfo.name = CommonUtils.unpackString(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           int ordinal = CommonUtils.unpackInt(stream);
                           // An ordinal outside 0 to length-1, for example -1 or a value equal to
                           // the number of constants, falls back to LUCKY_ORCS_FOOT instead of
                           // throwing.
                           battle.attackingGuildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[ordinal]:GuildEmblemType.LUCKY_ORCS_FOOT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackingGuildInfo.warBorder = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  // Closes the attacking-guild section before the next tag is checked at the outer
                  // level.
                  stream.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  // Same four columns as the attacking guild section: id, name, emblem ordinal and
                  // war border.
                  stream.beginNested();
                  for(WarBattle battle : this.battles) {
                     battle.defendingGuildInfo = new BasicGuildInfo();
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defendingGuildInfo.iD = CommonUtils.unpackLong(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defendingGuildInfo.name = CommonUtils.unpackString(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           int ordinal = CommonUtils.unpackInt(stream);
                           // Same range check and fallback as the attacking emblem.
                           battle.defendingGuildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[ordinal]:GuildEmblemType.LUCKY_ORCS_FOOT;
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defendingGuildInfo.warBorder = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  stream.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ: {
                  // Each map is sent in three passes: one size per battle, then every battle's
                  // keys, then every battle's values. So keys and values are buffered per battle
                  // and paired at the end. Example: sizes [2, 1] are followed by keys a1 a2 b1 and
                  // then values va1 va2 vb1.
                  List<Integer> contributionSizes = new ArrayList<>();
                  for(WarBattle battle : this.battles) {
                     // Every battle gets a fresh map, even when its count turns out to be zero.
                     battle.contribution = new HashMap<>(0);
                     contributionSizes.add(CommonUtils.unpackSize(stream));
                  }

                  List<List<Long>> contributionKeys = new ArrayList<>();
                  for(int index = 0; index < this.battles.size(); ++index) {
                     contributionKeys.add(new ArrayList<Long>());
                     int count = contributionSizes.get(index);
                     for(int entry = 0; entry < count; ++entry) {
                        // Keys for battle 0 are all read before any key for battle 1, in the same
                        // order as the sizes.
                        Long key = CommonUtils.unpackLong(stream);
                        contributionKeys.get(index).add(key);
                     }
                  }

                  List<List<Integer>> contributionValues = new ArrayList<>();
                  for(int index = 0; index < this.battles.size(); ++index) {
                     contributionValues.add(new ArrayList<Integer>());
                     int count = contributionSizes.get(index);
                     for(int entry = 0; entry < count; ++entry) {
                        Integer value = CommonUtils.unpackInt(stream);
                        contributionValues.get(index).add(value);
                     }
                  }

                  // Pairs the nth key with the nth value for each battle. A key repeated within
                  // one battle overwrites its earlier value, so that map can end up smaller than
                  // its count.
                  int battleIndex = 0;
                  for(WarBattle battle : this.battles) {
                     List<Long> keys = contributionKeys.get(battleIndex);
                     List<Integer> values = contributionValues.get(battleIndex);
                     int count = contributionSizes.get(battleIndex);
                     for(int entry = 0; entry < count; ++entry) {
                        battle.contribution.put(keys.get(entry), values.get(entry));
                     }
                     ++battleIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ: {
                  // Same three-pass layout as contribution: sizes, then keys, then values.
                  List<Integer> tokenSizes = new ArrayList<>();
                  for(WarBattle battle : this.battles) {
                     battle.tokensEarned = new HashMap<>(0);
                     tokenSizes.add(CommonUtils.unpackSize(stream));
                  }

                  List<List<Long>> tokenKeys = new ArrayList<>();
                  for(int index = 0; index < this.battles.size(); ++index) {
                     tokenKeys.add(new ArrayList<Long>());
                     int count = tokenSizes.get(index);
                     for(int entry = 0; entry < count; ++entry) {
                        Long key = CommonUtils.unpackLong(stream);
                        tokenKeys.get(index).add(key);
                     }
                  }

                  List<List<Integer>> tokenValues = new ArrayList<>();
                  for(int index = 0; index < this.battles.size(); ++index) {
                     tokenValues.add(new ArrayList<Integer>());
                     int count = tokenSizes.get(index);
                     for(int entry = 0; entry < count; ++entry) {
                        Integer value = CommonUtils.unpackInt(stream);
                        tokenValues.get(index).add(value);
                     }
                  }

                  int battleIndex = 0;
                  for(WarBattle battle : this.battles) {
                     List<Long> keys = tokenKeys.get(battleIndex);
                     List<Integer> values = tokenValues.get(battleIndex);
                     int count = tokenSizes.get(battleIndex);
                     for(int entry = 0; entry < count; ++entry) {
                        battle.tokensEarned.put(keys.get(entry), values.get(entry));
                     }
                     ++battleIndex;
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Plain one-value-per-battle columns resume after the two maps, in the order writeData
            // emits them.
            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     battle.consecutiveWins = CommonUtils.unpackInt(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     // Booleans are read with unpackBoolean to match packBoolean on the writing
                     // side.
                     battle.attackerReceivedStreakBonus = CommonUtils.unpackBoolean(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  for(WarBattle battle : this.battles) {
                     battle.shardID = CommonUtils.unpackInt(stream);
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  // Attacker progress is a nested section of seven int columns. Each battle is
                  // given a fresh WarGuildProgress before the columns are read.
                  stream.beginNested();
                  for(WarBattle battle : this.battles) {
                     battle.attackerProgress = new WarGuildProgress();
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackerProgress.startingRank = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackerProgress.startingMmr = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackerProgress.offensiveWins = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackerProgress.offensiveLosses = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackerProgress.defensiveWins = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackerProgress.defensiveLosses = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.attackerProgress.mmrChange = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  stream.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            if(stream.available() != 0) {
               switch(this.shouldReadNext(16, stream)) {
               case READ:
                  // Defender progress mirrors the attacker section column for column: rank, mmr,
                  // four win/loss counts, then mmrChange.
                  stream.beginNested();
                  for(WarBattle battle : this.battles) {
                     battle.defenderProgress = new WarGuildProgress();
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defenderProgress.startingRank = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defenderProgress.startingMmr = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defenderProgress.offensiveWins = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defenderProgress.offensiveLosses = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defenderProgress.defensiveWins = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defenderProgress.defensiveLosses = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  if(stream.available() != 0) {
                     switch(this.shouldReadNext(16, stream)) {
                     case READ:
                        for(WarBattle battle : this.battles) {
                           battle.defenderProgress.mmrChange = CommonUtils.unpackInt(stream);
                        }
                        break;
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }

                  stream.endNested();
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }

            // Closes the outer section that was opened before the battle count was read.
            stream.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }

      // Reached when no stop signal was seen, including when the stream ran out early or the whole
      // block was skipped.
      return true;
   }

   /**
    * Reads the legacy layout: an optional 42 marker, hasNew, a second 42 marker, an int count, and
    * then each battle in full via WarBattle.innerReadV1. When bigChange is false, the first marker
    * must be present and equal 42, otherwise nothing is read. If the second marker is not 42, or
    * the stream is empty after hasNew, battles keeps its previous list.
    */
   public void innerReadV1(PacketReader stream, boolean bigChange) throws IOException {
      // && binds tighter than ||, so when bigChange is true the stream is not touched before
      // hasNew is unpacked.
      if(bigChange || stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) {
         this.hasNew = CommonUtils.unpackBoolean(stream);
         if(stream.available() != 0 && CommonUtils.unpackInt(stream) == 42) {
            int size = CommonUtils.unpackInt(stream);
            // Same capacity clamp as the tagged reader; here the count comes from unpackInt rather
            // than unpackSize.
            this.battles = new ArrayList<>(Math.max(0, Math.min(size, stream.available())));

            for(int index = 0; index < size; ++index) {
               WarBattle battle = new WarBattle();
               // Each battle reads all of its own fields before the next one starts, unlike the
               // column order of the tagged layout. False is passed because no marker has been
               // consumed for that battle here.
               battle.innerReadV1(stream, false);
               this.battles.add(battle);
            }

         }
      }
   }

   /**
    * Writes the tagged layout in the order innerRead and innerReadFieldBattles expect: a 16 tag
    * before hasNew and before every column or section, with nested sections around the battles
    * block and around each guild-info and progress group. Each battle needs non-null guild infos,
    * emblems, maps with non-null values and progress objects, because each is dereferenced without
    * a check.
    */
   @Override
   public void writeData(PacketWriter stream) throws IOException {
      stream.write(16);
      CommonUtils.packBoolean(stream, this.hasNew);
      stream.write(16);
      stream.beginNested();
      // The battle count comes first inside the outer section, before any column tag.
      CommonUtils.packInt(stream, this.battles.size());
      stream.write(16);

      Iterator<WarBattle> iterator;
      // These loops have empty bodies: the update clause writes one value for the element next()
      // returns, so exactly one value per battle is written in list order.
      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packLong(stream, iterator.next().iD)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packLong(stream, iterator.next().warID)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packLong(stream, iterator.next().battleEndTime)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packLong(stream, iterator.next().battleStartTime)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packLong(stream, iterator.next().winningGuildID)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerMMRChange)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderMMRChange)) {
         ;
      }

      stream.write(16);
      // Opens the attacking guild section; the endNested after its four columns closes it before
      // the defending guild tag.
      stream.beginNested();
      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packLong(stream, iterator.next().attackingGuildInfo.iD)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packString(stream, iterator.next().attackingGuildInfo.name)) {
         ;
      }

      stream.write(16);

      // The emblem is written as its enum ordinal, which the reader maps back through
      // valuesCached().
      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackingGuildInfo.emblem.ordinal())) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackingGuildInfo.warBorder)) {
         ;
      }

      stream.endNested();
      // Tag and section for the defending guild, written with the same four columns in the same
      // order.
      stream.write(16);
      stream.beginNested();
      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packLong(stream, iterator.next().defendingGuildInfo.iD)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packString(stream, iterator.next().defendingGuildInfo.name)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defendingGuildInfo.emblem.ordinal())) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defendingGuildInfo.warBorder)) {
         ;
      }

      stream.endNested();
      stream.write(16);

      // Map sizes for all battles come first, then the keys, then the values, which matches the
      // reader's three passes.
      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().contribution.size())) {
         ;
      }

      // keys are written for all battles first, then the values in the same key order
      Map<Object, List<Long>> contributionKeys = new HashMap<>();

      // Keys are recorded as they are written so the value pass can replay the same iteration
      // order for each map. The record is keyed by the map object itself.
      for(WarBattle battle : this.battles) {
         contributionKeys.put(battle.contribution, new ArrayList<Long>());
         for(Long key : battle.contribution.keySet()) {
            CommonUtils.packLong(stream, key);
            contributionKeys.get(battle.contribution).add(key);
         }
      }

      for(WarBattle battle : this.battles) {
         for(Long key : contributionKeys.get(battle.contribution)) {
            // intValue() throws a NullPointerException if a key maps to null.
            CommonUtils.packInt(stream, battle.contribution.get(key).intValue());
         }
      }

      // Tag for tokensEarned, which is written with the same sizes, keys and values passes.
      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().tokensEarned.size())) {
         ;
      }

      // Same key bookkeeping for tokensEarned as for contribution.
      Map<Object, List<Long>> tokenKeys = new HashMap<>();

      for(WarBattle battle : this.battles) {
         tokenKeys.put(battle.tokensEarned, new ArrayList<Long>());
         for(Long key : battle.tokensEarned.keySet()) {
            CommonUtils.packLong(stream, key);
            tokenKeys.get(battle.tokensEarned).add(key);
         }
      }

      for(WarBattle battle : this.battles) {
         for(Long key : tokenKeys.get(battle.tokensEarned)) {
            CommonUtils.packInt(stream, battle.tokensEarned.get(key).intValue());
         }
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().consecutiveWins)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packBoolean(stream, iterator.next().attackerReceivedStreakBonus)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().shardID)) {
         ;
      }

      stream.write(16);
      // Attacker progress section: seven int columns, closed before the defender section opens.
      stream.beginNested();
      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerProgress.startingRank)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerProgress.startingMmr)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerProgress.offensiveWins)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerProgress.offensiveLosses)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerProgress.defensiveWins)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerProgress.defensiveLosses)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().attackerProgress.mmrChange)) {
         ;
      }

      stream.endNested();
      stream.write(16);
      // Defender progress section, written with the same seven columns as the attacker's.
      stream.beginNested();
      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderProgress.startingRank)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderProgress.startingMmr)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderProgress.offensiveWins)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderProgress.offensiveLosses)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderProgress.defensiveWins)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderProgress.defensiveLosses)) {
         ;
      }

      stream.write(16);

      for(iterator = this.battles.iterator(); iterator.hasNext(); CommonUtils.packInt(stream, iterator.next().defenderProgress.mmrChange)) {
         ;
      }

      // The first endNested closes the defender progress section; the second closes the outer
      // battles section opened before the count.
      stream.endNested();
      stream.endNested();
   }

   /**
    * Writes the legacy layout that innerReadV1 reads: marker 42, hasNew, marker 42, the battle
    * count, and then each battle serialised whole by its own writeDataV1.
    */
   @Override
   public void writeDataV1(PacketWriter stream) throws IOException {
      CommonUtils.packInt(stream, 42);
      CommonUtils.packBoolean(stream, this.hasNew);
      CommonUtils.packInt(stream, 42);
      // The count is a plain packInt here and is read back with unpackInt.
      CommonUtils.packInt(stream, this.battles.size());

      for(WarBattle battle : this.battles) {
         battle.writeDataV1(stream);
      }

   }

   /**
    * Uses the list's own toString, which calls each WarBattle's toString in turn.
    */
   @Override
   public String toString() {
      return "WarBattleLog [" + "hasNew=" + this.hasNew + ", battles=" + this.battles + "]";
   }

   /**
    * Returns the same literal as FULL_NAME, so it can be used without an instance.
    */
   public static String getFullName_Static() {
      return "WarBattleLog1";
   }
}
