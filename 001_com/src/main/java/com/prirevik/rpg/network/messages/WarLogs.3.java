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

/*
 * WarLogs is a container object. When you are writing code for this container, you should treat it as plain-old-data
 * (a struct), and you should assume that all the member variables are public.
 */
public class WarLogs extends GruntMessage {
   /**
    * Starts as an empty log. The reader replaces it with a new instance as soon as its struct is
    * read.
    */
   public WarBattleLog warLog = new WarBattleLog();

    /**
     * Reads the warLog struct from the stream. It returns false only when shouldReadNext answers
     * ABORT, and true otherwise, including when the stream is already empty. Every field is
     * guarded by available(), so a stream that ends early leaves the remaining fields as they are
     * instead of failing. A ReadAction other than READ or ABORT matches no case, so that field is
     * skipped and keeps its current value.
     */
    protected boolean innerReadFieldWarLog(PacketReader reader)  throws IOException {
      if (reader.available() != 0) {
         // An ABORT here returns before anything is replaced, so warLog keeps its previous
         // instance.
         switch (this.shouldReadNext(16, reader)) {
            case READ:
               reader.beginNested();
               // The previous warLog is dropped before its contents are read. An ABORT partway
               // through therefore leaves a partly filled log here rather than the old one.
               this.warLog = new WarBattleLog();
               if (reader.available() != 0) {
                  // An ABORT at any nested level returns false at once. Fields read before that
                  // point stay in the new warLog.
                  switch (this.shouldReadNext(16, reader)) {
                     case READ:
                        // hasNew comes before the battle list in the stream. If the stream ends
                        // after it, battles is left as the new WarBattleLog created it.
                        this.warLog.hasNew = CommonUtils.unpackBoolean(reader);
                        break;
                     case STOP:
                        return false;
                  }
               }
               if (reader.available() != 0) {
                  switch (this.shouldReadNext(16, reader)) {
                     case READ:
                        reader.beginNested();
                        // The count is read inside the battles struct, before any column. Every
                        // column below depends on it.
                        int battleCount = CommonUtils.unpackSize(reader);
                        // battleCount is only the initial capacity. The list size comes from the
                        // loop below. A count of zero leaves an empty list, and every column block
                        // then reads nothing from the stream.
                        this.warLog.battles = new ArrayList(battleCount);

                        // Battles are read column by column, not battle by battle. Each block
                        // below reads one field for every battle before moving to the next field,
                        // so the number of elements created here sets how many values every later
                        // block consumes. With three battles, the iD block reads three longs, then
                        // warID reads three more, and so on. The block order must match the writer
                        // exactly, or every later value lands in the wrong field.
                        for(int index = 0; index < battleCount; ++index) {
                           WarBattle battle = new WarBattle();
                           this.warLog.battles.add(battle);
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // One long is read per battle in list order, so battle i gets
                                    // the i-th long of this column.
                                    battle.iD = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.warID = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.battleEndTime = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.battleStartTime = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.winningGuildID = CommonUtils.unpackLong(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // attackerMMRChange and defenderMMRChange are separate
                                    // columns. The attacker column is read in full before the
                                    // defender column starts.
                                    battle.attackerMMRChange = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.defenderMMRChange = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // The attacking guild info is a nested struct. A fresh
                                 // BasicGuildInfo is created for every battle before any subfield
                                 // is read, so each subfield block below can assign into it. A
                                 // subfield missing from the stream leaves that object's field as
                                 // constructed.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // Objects are created even for battles whose subfields may
                                    // never arrive. attackingGuildInfo is therefore non-null for
                                    // every battle once this block runs, whatever the subfields
                                    // hold.
                                    battle.attackingGuildInfo = new BasicGuildInfo();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             // Subfields of the nested struct follow the same
                                             // column order: every battle's guild iD, then every
                                             // name, then every emblem, then every warBorder.
                                             battle.attackingGuildInfo.iD = CommonUtils.unpackLong(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackingGuildInfo.name = CommonUtils.unpackString(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             int emblemIndex = CommonUtils.unpackInt(reader);
                                             // Emblems travel as ordinals. A negative index, or
                                             // one past the end of the cached values, falls back
                                             // to LUCKY_ORCS_FOOT instead of throwing, so an
                                             // emblem this side does not know still decodes.
                                             battle.attackingGuildInfo.emblem = emblemIndex >= 0 && emblemIndex < GuildEmblemType.valuesCached().length
                                                ? GuildEmblemType.valuesCached()[emblemIndex]
                                                : GuildEmblemType.LUCKY_ORCS_FOOT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackingGuildInfo.warBorder = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the attacking guild info struct. An ABORT inside returns
                                 // before this call, so beginStruct and endStruct are paired only
                                 // when the read completes.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Defending guild info mirrors the attacking block field for
                                 // field. A new object is created for every battle first, then
                                 // each subfield is read as a column.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.defendingGuildInfo = new BasicGuildInfo();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defendingGuildInfo.iD = CommonUtils.unpackLong(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defendingGuildInfo.name = CommonUtils.unpackString(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             int emblemIndex = CommonUtils.unpackInt(reader);
                                             // Same ordinal fallback as the attacking guild's
                                             // emblem: an out-of-range index yields
                                             // LUCKY_ORCS_FOOT.
                                             battle.defendingGuildInfo.emblem = emblemIndex >= 0 && emblemIndex < GuildEmblemType.valuesCached().length
                                                ? GuildEmblemType.valuesCached()[emblemIndex]
                                                : GuildEmblemType.LUCKY_ORCS_FOOT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defendingGuildInfo.warBorder = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the defending guild info struct. This is reached only on
                                 // the READ path.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Map sizes for every battle come first, then all keys, then all values.
                                 ArrayList sizes = new ArrayList();
                                 // Each battle's map is replaced with a new empty map before any
                                 // entry is read. A battle whose size is zero therefore ends with
                                 // an empty map, not the one it had before. With sizes [2, 0, 1],
                                 // the next three longs are keys (two for the first battle, one
                                 // for the third), followed by three ints as values in the same
                                 // order.
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // Created with capacity zero. The map grows as entries are
                                    // put, and battles whose size is zero never grow.
                                    battle.contribution = new HashMap(0);
                                    sizes.add(CommonUtils.unpackSize(reader));
                                 }

                                 ArrayList keyLists = new ArrayList();
                                 int battleIndex = 0;

                                 // battleIndex advances in the loop update together with the
                                 // iterator. It always gives the current battle's position in
                                 // sizes and keyLists, so the two must move in lockstep.
                                 for(Iterator keyIterator = this.warLog.battles.iterator(); keyIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)keyIterator.next();
                                    keyLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       // Keys are read as longs, and values below as ints. The two
                                       // must keep these types, because a mismatch shifts every
                                       // later value in the stream.
                                       Long key = CommonUtils.unpackLong(reader);
                                       ((List)keyLists.get(battleIndex)).add(key);
                                    }
                                 }

                                 ArrayList valueLists = new ArrayList();
                                 battleIndex = 0;

                                 // All keys for every battle were consumed above, so values start
                                 // only after the last key of the last battle. The same per-battle
                                 // sizes decide how many ints each battle takes.
                                 for(Iterator valueIterator = this.warLog.battles.iterator(); valueIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)valueIterator.next();
                                    valueLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       Integer value = CommonUtils.unpackInt(reader);
                                       ((List)valueLists.get(battleIndex)).add(value);
                                    }
                                 }

                                 battleIndex = 0;

                                 // Keys and values are paired by position within each battle. A
                                 // duplicate key overwrites the earlier entry, so a map can end
                                 // with fewer entries than its size, holding the last value read
                                 // for that key.
                                 for(Iterator mapIterator = this.warLog.battles.iterator(); mapIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)mapIterator.next();
                                    List keys = (List)keyLists.get(battleIndex);
                                    List values = (List)valueLists.get(battleIndex);
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       ((Map)battle.contribution).put(keys.get(entry), values.get(entry));
                                    }
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Map sizes for every battle come first, then all keys, then all values.
                                 ArrayList sizes = new ArrayList();
                                 // Same layout as contribution: every size first, then every key,
                                 // then every value. Each tokensEarned map is replaced with a new
                                 // empty one, even when its size is zero.
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.tokensEarned = new HashMap(0);
                                    sizes.add(CommonUtils.unpackSize(reader));
                                 }

                                 ArrayList keyLists = new ArrayList();
                                 int battleIndex = 0;

                                 for(Iterator keyIterator = this.warLog.battles.iterator(); keyIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)keyIterator.next();
                                    keyLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       Long key = CommonUtils.unpackLong(reader);
                                       ((List)keyLists.get(battleIndex)).add(key);
                                    }
                                 }

                                 ArrayList valueLists = new ArrayList();
                                 battleIndex = 0;

                                 for(Iterator valueIterator = this.warLog.battles.iterator(); valueIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)valueIterator.next();
                                    valueLists.add(new ArrayList());
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       Integer value = CommonUtils.unpackInt(reader);
                                       ((List)valueLists.get(battleIndex)).add(value);
                                    }
                                 }

                                 battleIndex = 0;

                                 // Paired by position like contribution. A repeated key keeps only
                                 // the last value read.
                                 for(Iterator mapIterator = this.warLog.battles.iterator(); mapIterator.hasNext(); ++battleIndex) {
                                    WarBattle battle = (WarBattle)mapIterator.next();
                                    List keys = (List)keyLists.get(battleIndex);
                                    List values = (List)valueLists.get(battleIndex);
                                    int size = ((Integer)sizes.get(battleIndex)).intValue();

                                    for(int entry = 0; entry < size; ++entry) {
                                       ((Map)battle.tokensEarned).put(keys.get(entry), values.get(entry));
                                    }
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // consecutiveWins, attackerReceivedStreakBonus and shardID
                                    // each follow the same one-value-per-battle column pattern, in
                                    // this fixed order.
                                    battle.consecutiveWins = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // Booleans are read one per battle like the numeric columns. A
                                    // missing column leaves each battle's flag as constructed.
                                    battle.attackerReceivedStreakBonus = CommonUtils.unpackBoolean(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    battle.shardID = CommonUtils.unpackInt(reader);
                                 }
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Attacker progress is another nested struct. One
                                 // WarGuildProgress is created per battle before its seven int
                                 // columns are read, in the order rank, mmr, offensive wins and
                                 // losses, defensive wins and losses, then mmrChange.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // attackerProgress is replaced for every battle before any of
                                    // its fields are read, so earlier values are never carried
                                    // over.
                                    battle.attackerProgress = new WarGuildProgress();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.startingRank = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.startingMmr = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.offensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.offensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.defensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.defensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.attackerProgress.mmrChange = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the attacker progress struct. An earlier ABORT returns
                                 // before this call.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        if (reader.available() != 0) {
                           switch (this.shouldReadNext(16, reader)) {
                              case READ:
                                 // Defender progress uses the same seven columns in the same order
                                 // as attacker progress. Changing one without the other breaks the
                                 // pairing with the writer.
                                 reader.beginNested();
                                 Iterator iterator = this.warLog.battles.iterator();

                                 while(iterator.hasNext()) {
                                    WarBattle battle = (WarBattle)iterator.next();
                                    // defenderProgress is replaced for every battle in the same
                                    // way before its columns are read.
                                    battle.defenderProgress = new WarGuildProgress();
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.startingRank = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.startingMmr = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.offensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.offensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.defensiveWins = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.defensiveLosses = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 if (reader.available() != 0) {
                                    switch (this.shouldReadNext(16, reader)) {
                                       case READ:
                                          Iterator innerIterator = this.warLog.battles.iterator();

                                          while(innerIterator.hasNext()) {
                                             WarBattle battle = (WarBattle)innerIterator.next();
                                             battle.defenderProgress.mmrChange = CommonUtils.unpackInt(reader);
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                    }
                                 }

                                 // Closes the defender progress struct.
                                 reader.endNested();
                                 break;
                              case STOP:
                                 return false;
                           }
                        }

                        // Closes the battles struct opened before the count was read. It is
                        // reached only when every column block inside either read or was skipped.
                        reader.endNested();
                        break;
                     case STOP:
                        return false;
                  }
               }

               // Closes the outer warLog struct opened at the top.
               reader.endNested();
               break;
            case STOP:
               return false;
         }
      }

      // Also reached when the stream held nothing to read. In that case warLog keeps the instance
      // it already had.
      return true;
   }
}
