/*
 * Carries a hero summary plus health and energy values as a network message in one of two layouts.
 * The reading constructor looks at the first byte. A 43 sends decoding to innerRead, which reads
 * tagged fields with the summary inside a nested section. A 42 followed by three zero bytes sends
 * it to innerReadV1, which reads values separated by int markers. writeData and writeDataV1 write
 * the same three fields in the same order as their matching readers, so each writer and its reader
 * must change together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class ExtendedHeroSummary extends GruntMessage {
   private static final String FULL_NAME = "ExtendedHeroSummary1";
   /**
    * Starts as an empty HeroSummary, so writeData and toString always have an object even when no
    * summary is read; both readers replace it with a fresh instance before filling it.
    */
   public HeroSummary summary = new HeroSummary();
   /**
    * Health and energy start at 0 and keep that value whenever a reader stops before reaching
    * them.
    */
   public Integer health;
   public Integer energy;

   /**
    * Builds an empty message for sending, with health and energy at 0.
    */
   public ExtendedHeroSummary() {
      super("ExtendedHeroSummary1");
      this.health = Integer.valueOf(0);
      this.energy = Integer.valueOf(0);
   }

   /**
    * Decodes from bitBuffer; the fields are set to defaults first, so any field the chosen reader
    * skips stays at 0.
    */
   public ExtendedHeroSummary(PacketReader bitBuffer) throws IOException {
      super("ExtendedHeroSummary1", bitBuffer);
      this.health = Integer.valueOf(0);
      this.energy = Integer.valueOf(0);
      // An empty buffer yields a V1 message with every field at its default.
      if(bitBuffer.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
         int version = bitBuffer.read();
         switch(version) {
         case 42:
            // The && chain stops at the first nonzero byte, so for input 42,0,5 only two bytes
            // after the 42 are consumed; in that case no field is read and the defaults remain.
            if(bitBuffer.read() == 0 && bitBuffer.read() == 0 && bitBuffer.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(bitBuffer, true);
            }
            return;
         case 43:
            // A STOP inside innerRead leaves every later field at its default.
            this.innerRead(bitBuffer);
            return;
         }

         // Any first byte other than 42 or 43, for example 44, ends decoding with a
         // RuntimeException.
         throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
      }
   }

   /**
    * Reads the summary first, then health and energy. Each read is guarded by available(), so a
    * buffer that ends early leaves the remaining fields at 0. Returns false as soon as any field
    * check answers STOP.
    */
   protected boolean innerRead(PacketReader bitBuffer) throws IOException {
      if(!this.innerReadFieldSummary(bitBuffer)) {
         return false;
      } else {
         if(bitBuffer.available() != 0) {
            byte i = 16;

            // shouldReadNext is given the expected tag 16 for every field, matching the 16 that
            // writeData writes before each value; a result other than READ or STOP leaves this
            // field unread and moves on.
            switch(this.shouldReadNext(i, bitBuffer)) {
            case READ:
               this.health = CommonUtils.unpackInt(bitBuffer);
               break;
            case STOP:
               return false;
            }
         }

         if(bitBuffer.available() != 0) {
            byte i = 16;

            switch(this.shouldReadNext(i, bitBuffer)) {
            case READ:
               this.energy = CommonUtils.unpackInt(bitBuffer);
               break;
            case STOP:
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Reads the summary as one nested section. On READ it opens the nested region, replaces
    * summary, and reads type, rarity, level, stars, isLegendary and skin in that order, each under
    * the same available and tag check as the outer fields.
    */
   protected boolean innerReadFieldSummary(PacketReader bitBuffer) throws IOException {
      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            bitBuffer.beginNested();
            this.summary = new HeroSummary();
            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer)) {
               case READ:
                  int typeIndex = CommonUtils.unpackInt(bitBuffer);
                  // Type is sent as an index into UnitType.valuesCached(); an index out of range,
                  // such as -1 or the array length, maps to UnitType.DEFAULT instead of throwing.
                  this.summary.type = typeIndex < 0 || typeIndex >= UnitType.valuesCached().length?UnitType.DEFAULT:UnitType.valuesCached()[typeIndex];
                  break;
               case STOP:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer)) {
               case READ:
                  int rarityIndex = CommonUtils.unpackInt(bitBuffer);
                  // Rarity follows the same bounds rule, falling back to Rarity.DEFAULT.
                  this.summary.rarity = rarityIndex < 0 || rarityIndex >= Rarity.valuesCached().length?Rarity.DEFAULT:Rarity.valuesCached()[rarityIndex];
                  break;
               case STOP:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer)) {
               case READ:
                  this.summary.level = CommonUtils.unpackInt(bitBuffer);
                  break;
               case STOP:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer)) {
               case READ:
                  this.summary.stars = CommonUtils.unpackInt(bitBuffer);
                  break;
               case STOP:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer)) {
               case READ:
                  this.summary.isLegendary = CommonUtils.unpackBoolean(bitBuffer);
                  break;
               case STOP:
                  return false;
               }
            }

            if(bitBuffer.available() != 0) {
               i = 16;

               switch(this.shouldReadNext(i, bitBuffer)) {
               case READ:
                  int skinIndex = CommonUtils.unpackInt(bitBuffer);
                  // Skin uses the same index rule with ItemType, so an unknown item index becomes
                  // ItemType.DEFAULT.
                  this.summary.skin = skinIndex < 0 || skinIndex >= ItemType.valuesCached().length?ItemType.DEFAULT:ItemType.valuesCached()[skinIndex];
                  break;
               case STOP:
                  return false;
               }
            }

            // Closes the nested region opened above; it is reached only when none of the inner
            // checks returned STOP.
            bitBuffer.endNested();
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * Reads marker-separated values. Each later value is read only if input remains and the next
    * int equals 42, and reading ends at the first missing or mismatched marker, leaving later
    * fields at their defaults. markerRead is true when the caller has already consumed the leading
    * marker, as the constructor does.
    */
   public void innerReadV1(PacketReader bitBuffer, boolean markerRead) throws IOException {
      if(markerRead || bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
         this.summary = new HeroSummary();
         // Passes false, so the nested read checks its own leading marker instead of treating it
         // as already consumed.
         this.summary.innerReadV1(bitBuffer, false);
         // Each marker check consumes an int even when it is not 42, so a mismatch both ends the
         // read and advances the buffer.
         if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
            this.health = CommonUtils.unpackInt(bitBuffer);
            if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
               this.energy = CommonUtils.unpackInt(bitBuffer);
            }
         }
      }

   }

   @Override
   public void writeData(PacketWriter bitBuffer) throws IOException {
      // Each field is written as the tag 16 followed by its value; the summary goes inside a
      // nested region so innerReadFieldSummary can read it between beginNested and endNested.
      bitBuffer.write(16);
      bitBuffer.beginNested();
      this.summary.writeData(bitBuffer);
      bitBuffer.endNested();
      bitBuffer.write(16);
      CommonUtils.packInt(bitBuffer, this.health);
      bitBuffer.write(16);
      CommonUtils.packInt(bitBuffer, this.energy);
   }

   @Override
   public void writeDataV1(PacketWriter bitBuffer) throws IOException {
      // Writes 42 before each of the three values, the marker innerReadV1 checks before reading
      // the next one.
      CommonUtils.packInt(bitBuffer, 42);
      this.summary.writeDataV1(bitBuffer);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packInt(bitBuffer, this.health);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packInt(bitBuffer, this.energy);
   }

   @Override
   public String toString() {
      // Builds the text from the summary's own toString and the two numbers, for example health=5,
      // energy=3 after the summary part.
      String summaryPart = "summary=" + this.summary;
      String healthPart = ", health=" + this.health;
      String energyPart = ", energy=" + this.energy;
      return "ExtendedHeroSummary [" + summaryPart + healthPart + energyPart + "]";
   }

   /**
    * Returns the same name the constructors pass to the superclass, without needing an instance.
    */
   public static String getFullName_Static() {
      return "ExtendedHeroSummary1";
   }
}
