/*
 * Holds one player's boss-pit progress and converts it to and from a packet stream in two layouts.
 * The progress is the current boss, phase, difficulty and cap, a completion flag, the last attack
 * time, the completed bosses and a wins count per string key. The reading constructor checks the
 * first byte: 42 followed by three zero bytes goes to innerReadV1, 43 goes to innerRead, and any
 * other value throws. writeData puts a 16 byte before each field, which is the layout innerRead
 * walks through. writeDataV1 puts an int 42 before each field, which is the layout innerReadV1
 * checks. Both layouts use the same field order, and each writer must keep in step with its
 * reader.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BossPitData extends GruntMessage {
   private static final java.lang.String FULL_NAME = "BossPitData1";

   /**
    * Also the fallback whenever a received boss ordinal is outside UnitType.valuesCached().
    */
   public UnitType currentBoss = UnitType.DEFAULT;

   public Integer currentPhase = 0;

   public Integer currentDifficulty = 0;

   /**
    * Stays at 6 unless the stream carries this field.
    */
   public Integer currentDifficultyCap = 6;

   public Boolean currentPhaseComplete = false;

   public Long lastAttackTime = 0L;

   /**
    * Sent as enum ordinals in list order, and read back in that order.
    */
   public List<UnitType> completedBosses = new ArrayList(0);

   /**
    * In the tagged layout this map travels as all its keys followed by all its values, paired by
    * position.
    */
   public Map<String,Integer> wins = new HashMap(0);

   public BossPitData() {
      super(FULL_NAME);
   }

   /**
    * Each field keeps its initializer value when the stream ends before that field.
    */
   public BossPitData(final PacketReader reader) throws java.io.IOException {
      super(FULL_NAME, reader);
      // An empty stream only marks the message as V1, so every field keeps its default.
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         final int headerByte = reader.read();
         if(headerByte == 42) {
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passing optimized=true makes innerReadV1 skip its first 42 check, because the
               // header bytes already played that role.
               this.innerReadV1(reader, true);
            }
         } else if(headerByte == 43) {
            this.innerRead(reader);
         } else {
            throw new RuntimeException("Incompatable grunt version \'" + headerByte + '\'');
         }
      }

   }

   /**
    * Reads the fields in writeData order. A field is read only while bytes remain and
    * shouldReadNext(16, in) answers READ. STOP aborts with false, and any other answer skips
    * decoding that field but goes on to the next. Returns true once every field is handled.
    */
   protected boolean innerRead(final PacketReader in) throws java.io.IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            {
               int bossOrdinal = CommonUtils.unpackInt(in);
               // Out-of-range ordinals become DEFAULT. For example, with five cached values, an
               // ordinal of 7 or -1 yields DEFAULT instead of an index exception.
               this.currentBoss = (bossOrdinal >= 0 && bossOrdinal < UnitType.valuesCached().length)?UnitType.valuesCached()[bossOrdinal]:UnitType.DEFAULT;
            }
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.currentPhase = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.currentDifficulty = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.currentDifficultyCap = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.currentPhaseComplete = CommonUtils.unpackBoolean(in);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.lastAttackTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      // A false from the list reader stops here, so the map is never read.
      if(!this.innerReadFieldCompletedBosses(in)) {
         return false;
      } else {
         return this.innerReadFieldWins(in);
      }
   }

   protected boolean innerReadFieldCompletedBosses(final PacketReader in) throws java.io.IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            {
               // The count arrives through unpackSize.
               int bossCount = CommonUtils.unpackSize(in);
               // The initial capacity is capped by the bytes left, so a count of 1,000,000 with 20
               // bytes remaining reserves 20 slots. The list still grows as entries are added, and
               // max(0, …) keeps a negative count from reaching the constructor.
               this.completedBosses = new ArrayList(Math.max(0, Math.min(bossCount, in.available())));

               for(int i = 0; i < bossCount; ++i) {
                  int bossOrdinal = CommonUtils.unpackInt(in);
                  UnitType boss = (bossOrdinal >= 0 && bossOrdinal < UnitType.valuesCached().length)?UnitType.valuesCached()[bossOrdinal]:UnitType.DEFAULT;
                  this.completedBosses.add(boss);
               }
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

   /**
    * Returns false only when shouldReadNext says STOP, and true otherwise, including when the
    * stream is already empty.
    */
   protected boolean innerReadFieldWins(final PacketReader in) throws java.io.IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            {
               // Keys and values arrive as two separate runs of the same length.
               List sizeHolder = new ArrayList();
               // Replaces the old map, so entries from before the read do not survive.
               this.wins = new HashMap(0);
               sizeHolder.add(CommonUtils.unpackSize(in));
               final List keyHolder = new ArrayList();
               keyHolder.add(new ArrayList());
               // One size governs both runs, so the number of keys always equals the number of
               // values.
               int keyCount = ((Integer)sizeHolder.get(0)).intValue();

               for(int i = 0; i < keyCount; ++i) {
                  String key = CommonUtils.unpackString(in);
                  ((List)keyHolder.get(0)).add(key);
               }

               List valueHolder = new ArrayList();
               valueHolder.add(new ArrayList());
               int valueCount = ((Integer)sizeHolder.get(0)).intValue();

               for(int i = 0; i < valueCount; ++i) {
                  Integer value = CommonUtils.unpackInt(in);
                  ((List)valueHolder.get(0)).add(value);
               }

               final List[] keysAndValues = new List[] {(List)keyHolder.get(0), (List)valueHolder.get(0)};
               int entryCount = ((Integer)sizeHolder.get(0)).intValue();

               // Pairs by index. Keys [a, b] with values [3, 5] give {a=3, b=5}, and a repeated
               // key keeps the value read last.
               for(int i = 0; i < entryCount; ++i) {
                  ((Map)this.wins).put(keysAndValues[0].get(i), keysAndValues[1].get(i));
               }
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

   /**
    * Each field is preceded by an int 42, and each check nests inside the previous one. The first
    * missing or different marker ends the read, and that marker int is already consumed. That
    * field and every later one keep their current values.
    */
   public void innerReadV1(final PacketReader in, final boolean optimized) throws java.io.IOException {
      if(optimized || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         int bossOrdinal = CommonUtils.unpackInt(in);
         this.currentBoss = (bossOrdinal >= 0 && bossOrdinal < UnitType.valuesCached().length)?UnitType.valuesCached()[bossOrdinal]:UnitType.DEFAULT;
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.currentPhase = CommonUtils.unpackInt(in);
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               this.currentDifficulty = CommonUtils.unpackInt(in);
               if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                  this.currentDifficultyCap = CommonUtils.unpackInt(in);
                  if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                     this.currentPhaseComplete = CommonUtils.unpackBoolean(in);
                     if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                        this.lastAttackTime = CommonUtils.unpackLong(in);
                        if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                           // This layout reads the count with unpackInt, matching writeDataV1,
                           // which packs it with packInt.
                           int bossCount = CommonUtils.unpackInt(in);
                           this.completedBosses = new ArrayList(Math.max(0, Math.min(bossCount, in.available())));

                           for(int i = 0; i < bossCount; ++i) {
                              int completedOrdinal = CommonUtils.unpackInt(in);
                              UnitType boss = (completedOrdinal >= 0 && completedOrdinal < UnitType.valuesCached().length)?UnitType.valuesCached()[completedOrdinal]:UnitType.DEFAULT;
                              this.completedBosses.add(boss);
                           }

                           if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                              // Wins entries are interleaved here, each key followed by its value,
                              // unlike the tagged layout's two runs.
                              int winCount = CommonUtils.unpackInt(in);
                              // The capacity is clamped the same way as the boss list, so a large
                              // claimed count cannot force a large up-front allocation.
                              this.wins = new HashMap(Math.max(0, Math.min(winCount, in.available())));

                              for(int i = 0; i < winCount; ++i) {
                                 String key = CommonUtils.unpackString(in);
                                 Integer value = CommonUtils.unpackInt(in);
                                 ((Map)this.wins).put(key, value);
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
   public void writeData(final PacketWriter out) throws java.io.IOException {
      // Every field gets the 16 tag that innerRead passes to shouldReadNext, in the same order
      // that innerRead reads them.
      out.write(16);
      CommonUtils.packInt(out, this.currentBoss.ordinal());
      out.write(16);
      CommonUtils.packInt(out, this.currentPhase);
      out.write(16);
      CommonUtils.packInt(out, this.currentDifficulty);
      out.write(16);
      CommonUtils.packInt(out, this.currentDifficultyCap);
      out.write(16);
      CommonUtils.packBoolean(out, this.currentPhaseComplete);
      out.write(16);
      // Unboxing means a null lastAttackTime (or a null Integer field above) throws
      // NullPointerException here.
      CommonUtils.packLong(out, this.lastAttackTime.longValue());
      out.write(16);
      CommonUtils.packInt(out, this.completedBosses.size());

      for(UnitType boss : this.completedBosses) {
         CommonUtils.packInt(out, boss.ordinal());
      }

      out.write(16);
      CommonUtils.packInt(out, this.wins.size());
      // All keys are written first, then the values in the same key order.
      Map keyOrder = new HashMap();
      // Records the keys in the order they were written, so the values can follow in exactly that
      // order. innerReadFieldWins pairs the i-th key with the i-th value.
      keyOrder.put(this.wins, new ArrayList());
      Iterator keyIterator = this.wins.keySet().iterator();

      String key;
      while(keyIterator.hasNext()) {
         key = (String)keyIterator.next();
         CommonUtils.packString(out, key);
         ((List)keyOrder.get(this.wins)).add(key);
      }

      // The second pass writes the values by walking the recorded key list.
      keyIterator = ((List)keyOrder.get(this.wins)).iterator();

      while(keyIterator.hasNext()) {
         key = (String)keyIterator.next();
         // A key mapped to null makes intValue() throw NullPointerException.
         CommonUtils.packInt(out, this.wins.get(key).intValue());
      }

   }

   @Override
   public void writeDataV1(final PacketWriter out) throws java.io.IOException {
      // Each field is preceded by an int 42, which innerReadV1 checks before reading that field.
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.currentBoss.ordinal());
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.currentPhase);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.currentDifficulty);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.currentDifficultyCap);
      CommonUtils.packInt(out, 42);
      CommonUtils.packBoolean(out, this.currentPhaseComplete);
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.lastAttackTime.longValue());
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.completedBosses.size());

      for(UnitType boss : this.completedBosses) {
         CommonUtils.packInt(out, boss.ordinal());
      }

      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.wins.size());
      // Each key is written right before its value, the order that innerReadV1 reads back.
      Iterator entryIterator = this.wins.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry)entryIterator.next();
         CommonUtils.packString(out, (String)entry.getKey());
         CommonUtils.packInt(out, ((Integer)entry.getValue()).intValue());
      }

   }

   @Override
   public String toString() {
      String str_currentBoss = "currentBoss=" + this.currentBoss;
      String str_currentPhase = ", currentPhase=" + this.currentPhase;
      String str_currentDifficulty = ", currentDifficulty=" + this.currentDifficulty;
      String str_currentDifficultyCap = ", currentDifficultyCap=" + this.currentDifficultyCap;
      String str_currentPhaseComplete = ", currentPhaseComplete=" + this.currentPhaseComplete;
      String str_lastAttackTime = ", lastAttackTime=" + this.lastAttackTime;
      String str_completedBosses = ", completedBosses=" + this.completedBosses;
      String str_wins = ", wins=" + this.wins;
      return "BossPitData [" + str_currentBoss + str_currentPhase + str_currentDifficulty + str_currentDifficultyCap + str_currentPhaseComplete + str_lastAttackTime + str_completedBosses + str_wins + "]";
   }

   /**
    * Returns the same name as FULL_NAME without needing an instance.
    */
   public static String getFullName_Static() {
      return "BossPitData1";
   }
}
