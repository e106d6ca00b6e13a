package com.prirevik.rpg.network.messages;

import com.prirevik.common.packing.PackUtil;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.GruntVersion;
import com.prirevik.grunt.translate.io.MessageInput;
import com.prirevik.grunt.translate.io.MessageOutput;

import java.io.IOException;

/**
 * Network message wrapping a HeroSummary with health and energy. It is read in either the V1
 * marker format or the tagged format, and written in the tagged format by writeData.
 */
public class ExtendedHeroSummary extends GruntMessage {
   private static final String FULL_NAME = "ExtendedHeroSummary1";
   public HeroSummary summary = new HeroSummary();
   public Integer health;
   public Integer energy;

   public ExtendedHeroSummary() {
      super("ExtendedHeroSummary1");
      this.health = Integer.valueOf(0);
      this.energy = Integer.valueOf(0);
   }

   /**
    * An empty input leaves every field at its default and marks the message as V1.
    */
   public ExtendedHeroSummary(MessageInput bitBuffer) throws IOException {
      super("ExtendedHeroSummary1", bitBuffer);
      this.health = Integer.valueOf(0);
      this.energy = Integer.valueOf(0);
      if(bitBuffer.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
         int version = bitBuffer.read();
         switch(version) {
         case 42:
            // If the three bytes after 42 are not all zero, nothing more is read and the fields
            // keep their defaults.
            if(bitBuffer.read() == 0 && bitBuffer.read() == 0 && bitBuffer.read() == 0) {
               this.setVersion(GruntVersion.V1);
               this.innerReadV1(bitBuffer, true);
            }
            return;
         case 43:
            this.innerRead(bitBuffer);
            return;
         }

         // Any first byte other than 42 or 43 is rejected, so a new format needs its own case
         // here.
         throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
      }
   }

   /**
    * Reads the summary first and then health and energy, in the order writeData emits them. Fields
    * missing at the end of the input keep their defaults.
    */
   protected boolean innerRead(MessageInput bitBuffer) throws IOException {
      if(!this.innerReadFieldSummary(bitBuffer)) {
         return false;
      } else {
         if(bitBuffer.available() != 0) {
            byte i = 16;

            // Each field is preceded by a 16 tag. A result of 1 means read the value, 3 aborts the
            // whole read with false, and any other result skips the field.
            switch(this.shouldReadNext(i, bitBuffer) - 1) {
            case 0:
               this.health = PackUtil.unpackInt(bitBuffer);
               break;
            case 2:
               return false;
            }
         }

         if(bitBuffer.available() != 0) {
            byte i = 16;

            switch(this.shouldReadNext(i, bitBuffer) - 1) {
            case 0:
               this.energy = PackUtil.unpackInt(bitBuffer);
               break;
            case 2:
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Reads the nested HeroSummary between beginObject and endObject. On an early false return,
    * endObject is never reached and the summary stays partly filled.
    */
   protected boolean innerReadFieldSummary(MessageInput bitBuffer) throws IOException {
      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer) - 1) {
         case 0:
            bitBuffer.beginObject();
            // A fresh HeroSummary replaces the default one, so fields absent from the input take
            // HeroSummary's own defaults.
            this.summary = new HeroSummary();
            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer) - 1) {
               case 0:
                  int typeIndex = PackUtil.unpackInt(bitBuffer);
                  // Out-of-range enum indexes map to DEFAULT rather than throwing. For example, -1
                  // or valuesCached().length gives UnitType.DEFAULT.
                  this.summary.type = typeIndex < 0 || typeIndex >= UnitType.valuesCached().length?UnitType.DEFAULT:UnitType.valuesCached()[typeIndex];
                  break;
               case 2:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer) - 1) {
               case 0:
                  int rarityIndex = PackUtil.unpackInt(bitBuffer);
                  this.summary.rarity = rarityIndex < 0 || rarityIndex >= Rarity.valuesCached().length?Rarity.DEFAULT:Rarity.valuesCached()[rarityIndex];
                  break;
               case 2:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer) - 1) {
               case 0:
                  this.summary.level = PackUtil.unpackInt(bitBuffer);
                  break;
               case 2:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer) - 1) {
               case 0:
                  this.summary.stars = PackUtil.unpackInt(bitBuffer);
                  break;
               case 2:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer) - 1) {
               case 0:
                  this.summary.isLegendary = PackUtil.unpackBoolean(bitBuffer);
                  break;
               case 2:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer) - 1) {
               case 0:
                  int skinIndex = PackUtil.unpackInt(bitBuffer);
                  this.summary.skin = skinIndex < 0 || skinIndex >= ItemType.valuesCached().length?ItemType.DEFAULT:ItemType.valuesCached()[skinIndex];
                  break;
               case 2:
                  return false;
               }
            }

            bitBuffer.endObject();
            break;
         case 2:
            return false;
         }
      }

      return true;
   }

   /**
    * markerRead is true when the caller has already consumed the leading 42. Each later field is
    * read only if the next packed int is 42, so a missing or wrong marker stops reading and keeps
    * the remaining defaults.
    */
   public void innerReadV1(MessageInput bitBuffer, boolean markerRead) throws IOException {
      if(markerRead || bitBuffer.available() != 0 && PackUtil.unpackInt(bitBuffer) == 42) {
         this.summary = new HeroSummary();
         // False tells the nested reader that its own leading 42 has not been consumed yet.
         this.summary.innerReadV1(bitBuffer, false);
         if(bitBuffer.available() != 0 && PackUtil.unpackInt(bitBuffer) == 42) {
            this.health = PackUtil.unpackInt(bitBuffer);
            if(bitBuffer.available() != 0 && PackUtil.unpackInt(bitBuffer) == 42) {
               this.energy = PackUtil.unpackInt(bitBuffer);
            }
         }
      }

   }

   @Override
   public void writeData(MessageOutput bitBuffer) throws IOException {
      // The 16 tags must match what innerRead passes to shouldReadNext, and field order must match
      // the read order.
      bitBuffer.write(16);
      bitBuffer.beginObject();
      this.summary.writeData(bitBuffer);
      bitBuffer.endObject();
      bitBuffer.write(16);
      PackUtil.packInt(bitBuffer, this.health);
      bitBuffer.write(16);
      PackUtil.packInt(bitBuffer, this.energy);
   }

   @Override
   public void writeDataV1(MessageOutput bitBuffer) throws IOException {
      // Every field is preceded by a packed 42 marker, which innerReadV1 checks before each value.
      PackUtil.packInt(bitBuffer, 42);
      this.summary.writeDataV1(bitBuffer);
      PackUtil.packInt(bitBuffer, 42);
      PackUtil.packInt(bitBuffer, this.health);
      PackUtil.packInt(bitBuffer, 42);
      PackUtil.packInt(bitBuffer, this.energy);
   }

   @Override
   public String toString() {
      String summaryPart = "summary=" + this.summary;
      String healthPart = ", health=" + this.health;
      String energyPart = ", energy=" + this.energy;
      return "ExtendedHeroSummary [" + summaryPart + healthPart + energyPart + "]";
   }

   /**
    * Must return the same name passed to super in both constructors.
    */
   public static String getFullName_Static() {
      return "ExtendedHeroSummary1";
   }
}
