/*
 * Carries a single guild ID as a grunt message in one of two wire layouts. The reader constructor
 * picks the layout from a leading version byte and reads the ID through innerRead or innerReadV1.
 * writeData and writeDataV1 emit the matching layouts. If the input does not supply the ID, it
 * stays 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ClaimInactiveGuild extends GruntMessage {
   private static final String FULL_NAME = "ClaimInactiveGuild1";
   /**
    * This initializer runs after the superclass constructor in both constructors, so guildID is 0
    * unless parsing sets it.
    */
   public Long guildID = Long.valueOf(0L);

   public ClaimInactiveGuild() {
      super("ClaimInactiveGuild1");
   }

   public ClaimInactiveGuild(PacketReader reader) throws IOException {
      super("ClaimInactiveGuild1", reader);
      if(reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 42 followed by three zero bytes marks the V1 layout, 43 the tagged layout
         int versionMarker = reader.read();
         if(versionMarker == 42) {
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(reader, true);
            }
         } else {
            if(versionMarker != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + versionMarker + "\'");
            }

            this.innerRead(reader);
         }
      }

   }

   /**
    * Reads the ID as a long only when input remains and shouldReadNext with tag 16 answers READ;
    * STOP returns false and leaves it at 0.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.guildID = Long.valueOf(CommonUtils.unpackLong(reader));
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * With skipMarker true the constructor has already consumed the version bytes, so the long
    * follows at once. Otherwise an int 42 must come first, and any other value leaves the ID at 0.
    */
   public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
      if(skipMarker || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         this.guildID = Long.valueOf(CommonUtils.unpackLong(reader));
      }

   }

   @Override
   public void writeData(PacketWriter writer) throws IOException {
      // Packed as a long to match unpackLong in both readers; changing the width on one side alone
      // misaligns the stream.
      writer.write(16);
      CommonUtils.packLong(writer, this.guildID.longValue());
   }

   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      // An int 42 before the long is what innerReadV1 checks when skipMarker is false.
      CommonUtils.packInt(writer, 42);
      CommonUtils.packLong(writer, this.guildID.longValue());
   }

   @Override
   public String toString() {
      return "ClaimInactiveGuild [" + "guildID=" + this.guildID + "]";
   }

   public static String getFullName_Static() {
      return "ClaimInactiveGuild1";
   }
}
