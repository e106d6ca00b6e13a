/*
 * Carries one contest ranking entry and converts it to and from two wire layouts. The entry holds
 * a nested player row plus a rank, points and a rank index. The reading constructor looks at one
 * leading byte: a star followed by three zero bytes selects the marker-prefixed version 1 layout
 * read by innerReadV1, and a plus selects the tagged layout read by innerRead. The tagged reader
 * decodes the player row inline, field by field, through innerReadFieldPlayerRow and its two
 * helpers for the info and guild blocks, all writing into the shared playerRow field. writeData
 * and writeDataV1 produce the two layouts in the same field order the readers consume.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ContestRankingRow extends GruntMessage {

   /**
    * Passed to the superclass by both constructors and returned by getFullName_Static, so the
    * three always report the same name.
    */
   private static final String FULL_NAME = "ContestRankingRow1";

   /**
    * Public data
    */
   public PlayerRow playerRow = new PlayerRow();
   /**
    * These fields, and playerRow above, keep their declared defaults whenever the incoming data
    * ends or stops before reaching them, so a partly read message holds zeros and an empty
    * PlayerRow rather than nulls.
    */
   public Integer rank = 0;
   public Long points = 0L;
   public Integer contestRankIndex = 0;

   /**
    * Constructor for objects of type ContestRankingRow
    */
   public ContestRankingRow() {
      // Builds a message for sending; every field keeps its declared default until the caller sets
      // it.
      super(FULL_NAME);
   }

   /**
    * Constructor for reading in objects of type ContestRankingRow
    */
   public ContestRankingRow(PacketReader handler) throws IOException {
      super(FULL_NAME, handler);

      // An empty body is accepted as version 1, with every field left at its default.
      if (handler.available() == 0) {
         setVersion(ProtocolVersion.V1);
      } else {
         // One byte selects the layout. Any byte other than a star or a plus throws, and the
         // message shows that byte as its integer code, so a stray letter A appears as '65'.
         int code = handler.read();
         if (code == '*') {
            // The && chain stops at the first nonzero byte, so a star followed by 0 and then 1
            // consumes two more bytes and reads nothing, leaving all defaults without calling
            // setVersion here.
            if (handler.read() == 0 && handler.read() == 0 && handler.read() == 0) {
               setVersion(ProtocolVersion.V1);
               // includeID is true, so innerReadV1 does not read a marker before the player row.
               innerReadV1(handler, true);
            }
         } else if (code == '+') {
            // This path calls no setVersion and ignores innerRead's false result, so a stopped
            // read still yields an object holding whatever fields were read so far.
            innerRead(handler);
         } else {
            throw new RuntimeException("Incompatable grunt version '" + code + "'");
         }
      }
   }

   /**
    * Reads the data in the tagged format. Returns false if reading was stopped
    * before all fields were read.
    */
   protected boolean innerRead(PacketReader handler) throws IOException {
      // lastRead becomes true only after the player row and the three trailing checks finish
      // without a STOP. Running out of data counts as success: a body ending right after rank
      // returns true, with points and contestRankIndex still 0.
      boolean lastRead = false;
      if (innerReadFieldPlayerRow(handler)) {
         if (handler.available() != 0) {
            // 16 is the tag writeData writes before each field. READ decodes the value and STOP
            // aborts the read; any other result leaves the field unchanged, because the switch has
            // no other case.
            switch (shouldReadNext(16, handler)) {
               case READ:
                  rank = CommonUtils.unpackInt(handler);
                  break;
               case STOP:
                  return false;
            }  
         }
         if (handler.available() != 0) {
            switch (shouldReadNext(16, handler)) {
               case READ:
                  points = CommonUtils.unpackLong(handler);
                  break;
               case STOP:
                  return false;
            }  
         }
         if (handler.available() != 0) {
            switch (shouldReadNext(16, handler)) {
               case READ:
                  contestRankIndex = CommonUtils.unpackInt(handler);
                  break;
               case STOP:
                  return false;
            }  
         }

         lastRead = true;
      }

      return lastRead;
   }

   /**
    * Helper method to read in the data of type PlayerRow.
    */
   protected boolean innerReadFieldPlayerRow(PacketReader handler) throws IOException {
      // With no data left, the default playerRow is kept and the method reports success. On READ a
      // fresh PlayerRow replaces it, so any subfield the data omits takes PlayerRow's own default
      // rather than a value from an earlier read.
      if (handler.available() != 0) {
         switch (shouldReadNext(16, handler)) {
            case READ:
               // The subfields are read between beginNested and endNested, matching the nested
               // block writeData opens around playerRow.writeData.
               handler.beginNested();
               playerRow = new PlayerRow();

               // Subfields are expected in this order: info, totalPower, teamPower, totalStars,
               // the three matching ranks, then guildInfo. This order has to agree with the order
               // in which PlayerRow writes them.
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        // A false from the helper is passed up, so innerRead stops as well.
                        if (!innerReadFieldPlayerRow_Info(handler)) return false;
                        break;
                     case STOP:
                        return false;
                  }  
               }
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        playerRow.totalPower = CommonUtils.unpackInt(handler);
                        break;
                     case STOP:
                        return false;
                  }  
               }
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        playerRow.teamPower = CommonUtils.unpackInt(handler);
                        break;
                     case STOP:
                        return false;
                  }  
               }
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        playerRow.totalStars = CommonUtils.unpackInt(handler);
                        break;
                     case STOP:
                        return false;
                  }  
               }
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        playerRow.totalPowerRank = CommonUtils.unpackInt(handler);
                        break;
                     case STOP:
                        return false;
                  }  
               }
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        playerRow.teamPowerRank = CommonUtils.unpackInt(handler);
                        break;
                     case STOP:
                        return false;
                  }  
               }
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        playerRow.totalStarsRank = CommonUtils.unpackInt(handler);
                        break;
                     case STOP:
                        return false;
                  }  
               }
               if (handler.available() != 0) {
                  switch (shouldReadNext(16, handler)) {
                     case READ:
                        if (!innerReadFieldPlayerRow_GuildInfo(handler)) return false;
                        break;
                     case STOP:
                        return false;
                  }  
               }
               handler.endNested();
               break;
            case STOP:
               return false;
         }  
      }
      return true;
   }

   /**
    * Helper method to read in the data of type PlayerRow, for the field Info.
    */
   protected boolean innerReadFieldPlayerRow_Info(PacketReader handler) throws IOException {
             // Runs only after the tag for the info field was accepted. It opens the nested block
             // itself and replaces playerRow.info with a new BasicUserInfo before filling it.
             handler.beginNested();
             playerRow.info = new BasicUserInfo();

             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.iD = CommonUtils.unpackLong(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.name = CommonUtils.unpackString(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.userLastActive = CommonUtils.unpackLong(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.teamLevel = CommonUtils.unpackInt(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      int value = CommonUtils.unpackInt(handler);
                      // Ordinals are mapped back through the cached values array. An index outside
                      // it, such as -1 or one equal to the array length, falls back to
                      // UnitType.DEFAULT instead of throwing.
                      playerRow.info.oldAvatar = (value >= 0) && (value < UnitType.valuesCached().length) ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.vIPLevel = CommonUtils.unpackInt(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.guildID = CommonUtils.unpackLong(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      int value = CommonUtils.unpackInt(handler);
                      // An out-of-range role falls back to MEMBER; this type has no DEFAULT
                      // fallback here.
                      playerRow.info.guildRole = (value >= 0) && (value < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[value] : GuildRole.MEMBER;
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.creationTime = CommonUtils.unpackLong(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      // The avatar is a third nesting level inside info, with its own begin and
                      // end around unit and skin.
                      handler.beginNested();
                      playerRow.info.avatar = new Avatar();

                      if (handler.available() != 0) {
                         switch (shouldReadNext(16, handler)) {
                            case READ:
                               int value = CommonUtils.unpackInt(handler);
                               playerRow.info.avatar.unit = (value >= 0) && (value < UnitType.valuesCached().length) ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                               break;
                            case STOP:
                               return false;
                         }  
                      }
                      if (handler.available() != 0) {
                         switch (shouldReadNext(16, handler)) {
                            case READ:
                               int value = CommonUtils.unpackInt(handler);
                               // A skin index outside ItemType's cached values becomes
                               // ItemType.DEFAULT.
                               playerRow.info.avatar.skin = (value >= 0) && (value < ItemType.valuesCached().length) ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
                               break;
                            case STOP:
                               return false;
                         }  
                      }
                      handler.endNested();
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.info.previousName = CommonUtils.unpackString(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             handler.endNested();
             // Reaching this point means every subfield that was present was handled without a
             // STOP.
             return true;
   }

   /**
    * Helper method to read in the data of type PlayerRow, for the field GuildInfo.
    */
   protected boolean innerReadFieldPlayerRow_GuildInfo(PacketReader handler) throws IOException {
             // Follows the same pattern as the info helper, for playerRow.guildInfo: id, name,
             // emblem, then warBorder.
             handler.beginNested();
             playerRow.guildInfo = new BasicGuildInfo();

             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.guildInfo.iD = CommonUtils.unpackLong(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.guildInfo.name = CommonUtils.unpackString(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      int value = CommonUtils.unpackInt(handler);
                      // An unknown emblem index falls back to LUCKY_ORCS_FOOT.
                      playerRow.guildInfo.emblem = (value >= 0) && (value < GuildEmblemType.valuesCached().length) ? GuildEmblemType.valuesCached()[value] : GuildEmblemType.LUCKY_ORCS_FOOT;
                      break;
                   case STOP:
                      return false;
                }  
             }
             if (handler.available() != 0) {
                switch (shouldReadNext(16, handler)) {
                   case READ:
                      playerRow.guildInfo.warBorder = CommonUtils.unpackInt(handler);
                      break;
                   case STOP:
                      return false;
                }  
             }
             handler.endNested();
             return true;
   }

   /**
    * Reads the data in the version 1 format. When includeID is true, the marker
    * of the first field is not read.
    */
   public void innerReadV1(PacketReader handler, boolean includeID) throws IOException {
      // Every field after the first is guarded the same way: the read stops quietly when data runs
      // out or the next marker is not 42, and the later fields keep their current values. When
      // includeID is false, the first marker is checked as well.
      int id;
      if (!includeID) {
      //playerRow
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      }
      playerRow = new PlayerRow();
      // PlayerRow reads its own version 1 body; passing false makes it check its own leading
      // marker.
      playerRow.innerReadV1(handler, false);


      //rank
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      rank = CommonUtils.unpackInt(handler);

      //points
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      points = CommonUtils.unpackLong(handler);

      //contestRankIndex
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      contestRankIndex = CommonUtils.unpackInt(handler);

   }

   /**
    * Packs the data for a object of type ContestRankingRow in the tagged format.
    */
   @Override
   public void writeData(PacketWriter handler) throws IOException {
             //playerRow
             handler.write(16);
             // playerRow is written by its own writeData inside a nested block, which
             // innerReadFieldPlayerRow unpacks inline rather than handing it back to PlayerRow.
             handler.beginNested();
             playerRow.writeData(handler);
             handler.endNested();

             //rank
             handler.write(16);
             CommonUtils.packInt(handler, rank);

             //points
             handler.write(16);
             // points goes out as a long, matching unpackLong on the reading side; rank and
             // contestRankIndex are ints.
             CommonUtils.packLong(handler, points);

             //contestRankIndex
             handler.write(16);
             CommonUtils.packInt(handler, contestRankIndex);

   }

   /**
    * Packs the data for a object of type ContestRankingRow in the version 1 format.
    */
   @Override
   public void writeDataV1(PacketWriter handler) throws IOException {
       //playerRow
         CommonUtils.packInt(handler, 42);      playerRow.writeDataV1(handler);       //rank
         // Each field, the first included, is preceded by the marker 42 packed as an int, which is
         // the value innerReadV1 compares against.
         CommonUtils.packInt(handler, 42);      CommonUtils.packInt(handler, rank);       //points
         CommonUtils.packInt(handler, 42);      CommonUtils.packLong(handler, points);       //contestRankIndex
         CommonUtils.packInt(handler, 42);      CommonUtils.packInt(handler, contestRankIndex);       
   }

   /**
    * toString for type ContestRankingRow
    */
   @Override
   public String toString() {
      // The nested part comes from PlayerRow's toString; a null playerRow prints as null through
      // string concatenation.
      StringBuilder str = new StringBuilder("ContestRankingRow [");

      str.append("playerRow=" + playerRow);
      str.append(", rank=" + rank);
      str.append(", points=" + points);
      str.append(", contestRankIndex=" + contestRankIndex);
      str.append("]");
      return str.toString();
   }


   /**
    * Returns the full name identifying this message type.
    */
   public static String getFullName_Static() {
      // Lets callers get the message name without creating an instance.
      return FULL_NAME;
   }

}
