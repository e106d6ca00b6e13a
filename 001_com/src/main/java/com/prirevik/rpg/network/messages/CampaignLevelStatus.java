/*
 * Holds the status of one campaign level and converts it to and from a packet stream in two
 * layouts. The status is chapter, level, stars, campaign type, total wins, wins at the current
 * stars and last win time. The reading constructor checks the first byte: 42 followed by three
 * zero bytes goes to innerReadV1, 43 goes to innerRead, and anything else throws. writeData tags
 * each field with a 16 byte for innerRead, and writeDataV1 prefixes each field with an int 42 for
 * innerReadV1. The seven fields keep one fixed order in all four methods.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

public class CampaignLevelStatus extends GruntMessage {
   private static final java.lang.String FULL_NAME = "CampaignLevelStatus1";

   public Integer chapter = 0;

   public Integer level = 0;

   public Integer stars = 0;

   /**
    * Also the fallback for any received type ordinal outside CampaignType.valuesCached().
    */
   public CampaignType campaignType = CampaignType.NORMAL;

   public Integer totalWins = 0;

   public Integer winsAtCurrentStars = 0;

   public Long lastWinTime = 0L;

   public CampaignLevelStatus() {
      super(FULL_NAME);
   }

   /**
    * An empty stream leaves every field at its default and only sets the version to V1.
    */
   public CampaignLevelStatus(final PacketReader reader) throws java.io.IOException {
      super(FULL_NAME, reader);
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         final int headerByte = reader.read();
         if(headerByte == 42) {
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // optimized=true tells innerReadV1 that the header already stood in for the first
               // 42 marker.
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
    * Each field is guarded by available() and shouldReadNext(16, in). READ decodes the field, STOP
    * returns false at once, and any other answer leaves that field at its current value and moves
    * on. A stream that ends early leaves the remaining fields unchanged and still returns true.
    */
   protected boolean innerRead(final PacketReader in) throws java.io.IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.chapter = CommonUtils.unpackInt(in);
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
            this.level = CommonUtils.unpackInt(in);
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
            this.stars = CommonUtils.unpackInt(in);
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
            {
               int typeOrdinal = CommonUtils.unpackInt(in);
               // An ordinal outside the cached values, such as -1, falls back to NORMAL.
               this.campaignType = (typeOrdinal >= 0 && typeOrdinal < CampaignType.valuesCached().length)?CampaignType.valuesCached()[typeOrdinal]:CampaignType.NORMAL;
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
            this.totalWins = CommonUtils.unpackInt(in);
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
            this.winsAtCurrentStars = CommonUtils.unpackInt(in);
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
            this.lastWinTime = CommonUtils.unpackLong(in);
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
    * The nested checks stop at the first absent or non-42 marker. For example, if the marker
    * before stars is missing, stars, campaignType, totalWins, winsAtCurrentStars and lastWinTime
    * keep their values.
    */
   public void innerReadV1(final PacketReader in, final boolean optimized) throws java.io.IOException {
      if(optimized || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.chapter = CommonUtils.unpackInt(in);
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.level = CommonUtils.unpackInt(in);
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               this.stars = CommonUtils.unpackInt(in);
               if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                  int typeOrdinal = CommonUtils.unpackInt(in);
                  this.campaignType = (typeOrdinal >= 0 && typeOrdinal < CampaignType.valuesCached().length)?CampaignType.valuesCached()[typeOrdinal]:CampaignType.NORMAL;
                  if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                     this.totalWins = CommonUtils.unpackInt(in);
                     if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                        this.winsAtCurrentStars = CommonUtils.unpackInt(in);
                        if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                           this.lastWinTime = CommonUtils.unpackLong(in);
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
      // The order of these writes must match innerRead, which reads each value into the field in
      // the same position.
      out.write(16);
      CommonUtils.packInt(out, this.chapter);
      out.write(16);
      CommonUtils.packInt(out, this.level);
      out.write(16);
      CommonUtils.packInt(out, this.stars);
      out.write(16);
      CommonUtils.packInt(out, this.campaignType.ordinal());
      out.write(16);
      CommonUtils.packInt(out, this.totalWins);
      out.write(16);
      CommonUtils.packInt(out, this.winsAtCurrentStars);
      out.write(16);
      // Unboxing throws NullPointerException if lastWinTime, or any Integer field above, is null.
      CommonUtils.packLong(out, this.lastWinTime.longValue());
   }

   @Override
   public void writeDataV1(final PacketWriter out) throws java.io.IOException {
      // These int 42 markers are what innerReadV1 compares against before reading each value.
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.chapter);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.level);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.stars);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.campaignType.ordinal());
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.totalWins);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.winsAtCurrentStars);
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.lastWinTime.longValue());
   }

   @Override
   public String toString() {
      String str_chapter = "chapter=" + this.chapter;
      String str_level = ", level=" + this.level;
      String str_stars = ", stars=" + this.stars;
      String str_campaignType = ", campaignType=" + this.campaignType;
      String str_totalWins = ", totalWins=" + this.totalWins;
      String str_winsAtCurrentStars = ", winsAtCurrentStars=" + this.winsAtCurrentStars;
      String str_lastWinTime = ", lastWinTime=" + this.lastWinTime;
      return "CampaignLevelStatus [" + str_chapter + str_level + str_stars + str_campaignType + str_totalWins + str_winsAtCurrentStars + str_lastWinTime + "]";
   }

   /**
    * Matches FULL_NAME and is available without an instance.
    */
   public static String getFullName_Static() {
      return "CampaignLevelStatus1";
   }
}
