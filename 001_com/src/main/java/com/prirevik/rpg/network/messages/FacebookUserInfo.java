/*
 * Carries a user profile record as a network message in two layouts: an external ID, names,
 * timezone, hometown, location, locale, gender, an age range and a numeric user ID. The reading
 * constructor looks at the first byte. A 43 sends decoding to innerRead, which reads eleven tagged
 * fields in a fixed order. A 42 followed by three zero bytes sends it to innerReadV1, which reads
 * values separated by int markers. writeData and writeDataV1 write the same eleven fields in their
 * readers' order, so any field added or moved must change a writer and its reader together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class FacebookUserInfo extends GruntMessage {
   /**
    * The name passed to the superclass by both constructors and returned by getFullName_Static.
    */
   private static final String FULL_NAME = "FacebookUserInfo1";
   /**
    * String fields default to empty strings and numbers to 0, so a field absent from the input
    * never stays null.
    */
   public String facebookID;
   public String firstName;
   /**
    * timezone, minAge and maxAge are packed as ints and userID as a long; both layouts use the
    * same pack call for each field.
    */
   public Integer timezone;
   public String hometown;
   public String location;
   public String locale;
   public String lastName;
   public String gender;
   public Integer minAge;
   public Integer maxAge;
   public Long userID;

   /**
    * Builds an empty message for sending, with every field at its default.
    */
   public FacebookUserInfo() {
      super("FacebookUserInfo1");
      this.facebookID = "";
      this.firstName = "";
      this.timezone = Integer.valueOf(0);
      this.hometown = "";
      this.location = "";
      this.locale = "";
      this.lastName = "";
      this.gender = "";
      this.minAge = Integer.valueOf(0);
      this.maxAge = Integer.valueOf(0);
      this.userID = Long.valueOf(0L);
   }

   /**
    * Decodes from bitBuffer after first resetting every field, so anything the chosen reader does
    * not reach keeps its default.
    */
   public FacebookUserInfo(PacketReader bitBuffer) throws IOException {
      super("FacebookUserInfo1", bitBuffer);
      this.facebookID = "";
      this.firstName = "";
      this.timezone = Integer.valueOf(0);
      this.hometown = "";
      this.location = "";
      this.locale = "";
      this.lastName = "";
      this.gender = "";
      this.minAge = Integer.valueOf(0);
      this.maxAge = Integer.valueOf(0);
      this.userID = Long.valueOf(0L);
      // With nothing left to read, the message is marked V1 and keeps all defaults.
      if(bitBuffer.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 format, 43 the tagged format
         int version = bitBuffer.read();
         switch(version) {
         case 42:
            // All three following bytes must be zero. The check stops at the first nonzero one,
            // and in that case no field is read and no version is set here.
            if(bitBuffer.read() == 0 && bitBuffer.read() == 0 && bitBuffer.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(bitBuffer, true);
            }
            return;
         case 43:
            // When innerRead stops early, it returns false and the fields after the stop point
            // keep their defaults.
            this.innerRead(bitBuffer);
            return;
         }

         // Any other leading byte, for example 0 or 44, is rejected with a RuntimeException
         // carrying that value.
         throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
      }
   }

   /**
    * Reads the eleven fields in wire order. Before each one it checks that bytes remain and asks
    * shouldReadNext about the expected tag 16. READ decodes the value, STOP returns false at once,
    * and any other result skips just that field. Running out of input skips every remaining field
    * and still returns true.
    */
   protected boolean innerRead(PacketReader bitBuffer) throws IOException {
      if(bitBuffer.available() != 0) {
         byte i = 16;

         // If this first check answers STOP, no field is read and all eleven keep their defaults.
         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.facebookID = CommonUtils.unpackString(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.firstName = CommonUtils.unpackString(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            // timezone is the first numeric field and is read with unpackInt between string
            // fields, so a reader that treats it as a string would misalign every later field.
            this.timezone = CommonUtils.unpackInt(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.hometown = CommonUtils.unpackString(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.location = CommonUtils.unpackString(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.locale = CommonUtils.unpackString(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.lastName = CommonUtils.unpackString(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.gender = CommonUtils.unpackString(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            // minAge is read before maxAge, each on its own, so their order on the wire must match
            // writeData.
            this.minAge = CommonUtils.unpackInt(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            this.maxAge = CommonUtils.unpackInt(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      if(bitBuffer.available() != 0) {
         byte i = 16;

         switch(this.shouldReadNext(i, bitBuffer)) {
         case READ:
            // userID is the only long and the last field, so a reader that stops at any earlier
            // field leaves it at 0L.
            this.userID = CommonUtils.unpackLong(bitBuffer);
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * Reads the V1 layout, where every value follows an int marker of 42. A value is read only
    * while input remains and its marker matches, so the nesting ends at the first gap. For
    * example, if the marker before hometown reads as 7, hometown through userID all keep their
    * defaults. markerRead true means the constructor has already consumed the first marker.
    */
   public void innerReadV1(PacketReader bitBuffer, boolean markerRead) throws IOException {
      // Each marker check consumes an int even when it does not equal 42, so the buffer still
      // advances on a mismatch.
      if(markerRead || bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
         this.facebookID = CommonUtils.unpackString(bitBuffer);
         if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
            this.firstName = CommonUtils.unpackString(bitBuffer);
            if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
               this.timezone = CommonUtils.unpackInt(bitBuffer);
               if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                  this.hometown = CommonUtils.unpackString(bitBuffer);
                  if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                     this.location = CommonUtils.unpackString(bitBuffer);
                     if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                        this.locale = CommonUtils.unpackString(bitBuffer);
                        if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                           this.lastName = CommonUtils.unpackString(bitBuffer);
                           if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                              this.gender = CommonUtils.unpackString(bitBuffer);
                              if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                                 this.minAge = CommonUtils.unpackInt(bitBuffer);
                                 if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                                    this.maxAge = CommonUtils.unpackInt(bitBuffer);
                                    if(bitBuffer.available() != 0 && CommonUtils.unpackInt(bitBuffer) == 42) {
                                       this.userID = CommonUtils.unpackLong(bitBuffer);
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
      }

   }

   @Override
   public void writeData(PacketWriter bitBuffer) throws IOException {
      // Writes each field as the byte 16 followed by its packed value, in the order innerRead
      // expects. The reader matches fields by position, so the sequence here and there must stay
      // aligned.
      bitBuffer.write(16);
      CommonUtils.packString(bitBuffer, this.facebookID);
      bitBuffer.write(16);
      CommonUtils.packString(bitBuffer, this.firstName);
      bitBuffer.write(16);
      CommonUtils.packInt(bitBuffer, this.timezone);
      bitBuffer.write(16);
      CommonUtils.packString(bitBuffer, this.hometown);
      bitBuffer.write(16);
      CommonUtils.packString(bitBuffer, this.location);
      bitBuffer.write(16);
      CommonUtils.packString(bitBuffer, this.locale);
      bitBuffer.write(16);
      CommonUtils.packString(bitBuffer, this.lastName);
      bitBuffer.write(16);
      CommonUtils.packString(bitBuffer, this.gender);
      bitBuffer.write(16);
      CommonUtils.packInt(bitBuffer, this.minAge);
      bitBuffer.write(16);
      CommonUtils.packInt(bitBuffer, this.maxAge);
      bitBuffer.write(16);
      CommonUtils.packLong(bitBuffer, this.userID);
   }

   @Override
   public void writeDataV1(PacketWriter bitBuffer) throws IOException {
      // Writes the marker 42 before each value, eleven in all, giving innerReadV1 one marker to
      // check per field.
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packString(bitBuffer, this.facebookID);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packString(bitBuffer, this.firstName);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packInt(bitBuffer, this.timezone);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packString(bitBuffer, this.hometown);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packString(bitBuffer, this.location);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packString(bitBuffer, this.locale);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packString(bitBuffer, this.lastName);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packString(bitBuffer, this.gender);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packInt(bitBuffer, this.minAge);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packInt(bitBuffer, this.maxAge);
      CommonUtils.packInt(bitBuffer, 42);
      CommonUtils.packLong(bitBuffer, this.userID);
   }

   @Override
   public String toString() {
      // Joins each field as name=value in wire order; for a fresh instance the strings print empty
      // and the numbers print as 0.
      String facebookIDPart = "facebookID=" + this.facebookID;
      String firstNamePart = ", firstName=" + this.firstName;
      String timezonePart = ", timezone=" + this.timezone;
      String hometownPart = ", hometown=" + this.hometown;
      String locationPart = ", location=" + this.location;
      String localePart = ", locale=" + this.locale;
      String lastNamePart = ", lastName=" + this.lastName;
      String genderPart = ", gender=" + this.gender;
      String minAgePart = ", minAge=" + this.minAge;
      String maxAgePart = ", maxAge=" + this.maxAge;
      String userIDPart = ", userID=" + this.userID;
      return "FacebookUserInfo [" + facebookIDPart + firstNamePart + timezonePart + hometownPart + locationPart + localePart + lastNamePart + genderPart + minAgePart + maxAgePart + userIDPart + "]";
   }

   /**
    * Static access to the message name, matching the value given to the superclass.
    */
   public static String getFullName_Static() {
      return "FacebookUserInfo1";
   }
}
