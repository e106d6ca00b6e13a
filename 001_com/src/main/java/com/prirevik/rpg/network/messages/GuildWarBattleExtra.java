package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GuildWarBattleExtra extends GruntMessage {
   private static final String FULL_NAME = "GuildWarBattleExtra1";
   public Long startTime = 0L;
   public Long victoryTime = 0L;
   public Boolean surrendered = false;
   public Integer pointsEarned = 0;
   public Integer targetPoints = 0;
   public Map<Long, WarOpponentData> defenders = new HashMap<>(0);
   public Map<Long, WarMemberBattleData> attackers = new HashMap<>(0);
   public Boolean ended = false;

   public GuildWarBattleExtra() {
      super("GuildWarBattleExtra1");
   }

   public GuildWarBattleExtra(PacketReader in) throws IOException {
      super("GuildWarBattleExtra1", in);
      // An empty stream gives a V1 message with every field at its default.
      if (in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 layout, 43 the current one
         int marker = in.read();
         if (marker == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(in, true);
            }
         } else {
            // Any marker other than 42 or 43 is rejected here.
            if (marker != 43) {
               throw new RuntimeException("Incompatable grunt version '" + marker + "'");
            }

            this.innerRead(in);
         }
      }

   }

   /**
    * Fields are read in fixed order: startTime, victoryTime, surrendered, pointsEarned,
    * targetPoints, defenders, attackers, ended. Each is read only while bytes remain, so a short
    * stream leaves the later fields at their defaults.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      boolean complete = false;
      if (in.available() != 0) {
         // A result of 1 reads the field. A result of 2 stops reading and returns false. Any other
         // result keeps the default and moves on.
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.startTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.victoryTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.surrendered = CommonUtils.unpackBoolean(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.pointsEarned = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      if (in.available() != 0) {
         switch (this.shouldReadNext(16, in)) {
         case READ:
            this.targetPoints = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return complete;
         default:
            break;
         }
      }

      // With && the attackers are never read when defenders returns false, and ended is then
      // skipped too.
      if (this.innerReadFieldDefenders(in) && this.innerReadFieldAttackers(in)) {
         if (in.available() != 0) {
            switch (this.shouldReadNext(16, in)) {
            case READ:
               this.ended = CommonUtils.unpackBoolean(in);
               break;
            case STOP:
               return complete;
            default:
               break;
            }
         }

         // Reached even when ended was missing or skipped, so running out of bytes still counts as
         // complete.
         complete = true;
      }

      return complete;
   }
}
