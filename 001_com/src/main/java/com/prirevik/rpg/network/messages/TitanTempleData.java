package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TitanTempleData extends GruntMessage {
   private static final String FULL_NAME = "TitanTempleData1";
   public Long expireTime;
   public List<ItemType> possibleRewards;
   public Integer guildTokenReward;
   public List<TitanTempleRoundData> titans;
   public Integer level;
   public BasicUserInfo owner;
   public Integer attemptsRemaining;
   public Boolean attackInProgress;
   public Integer winStreak;

   public TitanTempleData() {
      super("TitanTempleData1");
      this.expireTime = Long.valueOf(0L);
      this.possibleRewards = new ArrayList<>(0);
      this.guildTokenReward = Integer.valueOf(0);
      this.titans = new ArrayList<>(0);
      this.level = Integer.valueOf(0);
      this.owner = new BasicUserInfo();
      this.attemptsRemaining = Integer.valueOf(0);
      this.attackInProgress = Boolean.valueOf(false);
      this.winStreak = Integer.valueOf(0);
   }

   /**
    * Every field is given its default before parsing, so any field the stream stops short of keeps
    * that default.
    */
   public TitanTempleData(PacketReader stream) throws IOException {
      super("TitanTempleData1", stream);
      this.expireTime = Long.valueOf(0L);
      this.possibleRewards = new ArrayList<>(0);
      this.guildTokenReward = Integer.valueOf(0);
      this.titans = new ArrayList<>(0);
      this.level = Integer.valueOf(0);
      this.owner = new BasicUserInfo();
      this.attemptsRemaining = Integer.valueOf(0);
      this.attackInProgress = Boolean.valueOf(false);
      this.winStreak = Integer.valueOf(0);
      // An empty stream is treated as V1 with every field at its default.
      if(stream.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // Header byte 42 followed by three zero bytes selects the V1 layout; 43 selects the current layout.
         int version = stream.read();
         if(version == 42) {
            if(stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(stream, true);
            }
         } else {
            // Any header byte other than 42 or 43 is rejected.
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
            this.innerRead(stream);
         }
      }
   }

   /**
    * Fields are read in a fixed order that must match the writer. ABORT returns false at once,
    * keeping fields already read and leaving later ones at their defaults.
    */
   protected boolean innerRead(PacketReader stream) throws IOException {
      boolean complete = false;
      if(stream.available() != 0) {
         ReadActionCodes expireTimeAction = this.shouldReadNext((byte)16, stream);
         switch(expireTimeAction) {
         case READ:
            this.expireTime = CommonUtils.unpackLong(stream);
            break;
         case STOP:
            return false;
         }
      }

      if(!this.innerReadFieldPossibleRewards(stream)) {
         return false;
      } else {
         if(stream.available() != 0) {
            ReadActionCodes guildTokenRewardAction = this.shouldReadNext((byte)16, stream);
            switch(guildTokenRewardAction) {
            case READ:
               this.guildTokenReward = CommonUtils.unpackInt(stream);
               break;
            case STOP:
               return false;
            }
         }

         if(!this.innerReadFieldTitans(stream)) {
            return false;
         } else {
            if(stream.available() != 0) {
               ReadActionCodes levelAction = this.shouldReadNext((byte)16, stream);
               switch(levelAction) {
               case READ:
                  this.level = CommonUtils.unpackInt(stream);
                  break;
               case STOP:
                  return false;
               }
            }

            if(!this.innerReadFieldOwner(stream)) {
               return false;
            } else {
               if(stream.available() != 0) {
                  ReadActionCodes attemptsRemainingAction = this.shouldReadNext((byte)16, stream);
                  switch(attemptsRemainingAction) {
                  case READ:
                     this.attemptsRemaining = CommonUtils.unpackInt(stream);
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(stream.available() != 0) {
                  ReadActionCodes attackInProgressAction = this.shouldReadNext((byte)16, stream);
                  switch(attackInProgressAction) {
                  case READ:
                     this.attackInProgress = CommonUtils.unpackBoolean(stream);
                     break;
                  case STOP:
                     return false;
                  }
               }

               if(stream.available() != 0) {
                  ReadActionCodes winStreakAction = this.shouldReadNext((byte)16, stream);
                  switch(winStreakAction) {
                  case READ:
                     this.winStreak = CommonUtils.unpackInt(stream);
                     break;
                  case STOP:
                     return false;
                  }
               }

               // This is also reached when the stream ran out early, so a short message still
               // counts as complete.
               complete = true;
               return complete;
            }
         }
      }
   }

   protected boolean innerReadFieldPossibleRewards(PacketReader stream) throws IOException {
      if(stream.available() != 0) {
         ReadActionCodes action = this.shouldReadNext((byte)16, stream);
         switch(action) {
         case READ:
            int size = CommonUtils.unpackSize(stream);
            // The capacity is capped by the bytes still available, so an oversized length prefix
            // cannot force a huge up-front allocation. With size 1000000 and 40 bytes left, only
            // 40 slots are reserved, and the list grows as elements are added.
            this.possibleRewards = new ArrayList<>(Math.min(size, stream.available()));

            for(int index = 0; index < size; ++index) {
               int ordinal = CommonUtils.unpackInt(stream);
               ItemType type;
               // An ordinal outside the enum's range becomes ItemType.DEFAULT instead of throwing.
               // For a table of N values, -1 and N both map to DEFAULT.
               if(ordinal >= 0 && ordinal < ItemType.valuesCached().length) {
                  type = ItemType.valuesCached()[ordinal];
               } else {
                  type = ItemType.DEFAULT;
               }

               this.possibleRewards.add(type);
            }
            return true;
         case STOP:
            return false;
         // Any other action skips the field, keeps the empty list and lets reading continue.
         default:
            return true;
         }
      } else {
         return true;
      }
   }
}
