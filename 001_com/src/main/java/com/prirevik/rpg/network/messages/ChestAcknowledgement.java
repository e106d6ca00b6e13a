/*
 * Defines a grunt message with no fields of its own. The reader constructor still checks the
 * version byte as the other messages do, but both readers read nothing. Both writers emit nothing,
 * so the two layouts carry an empty body.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;

import java.io.IOException;

public class ChestAcknowledgement extends GruntMessage {
   private static final String FULL_NAME = "ChestAcknowledgement1";

   public ChestAcknowledgement() {
      super("ChestAcknowledgement1");
   }

   /**
    * When input remains, a version byte is still consumed and checked, so an unknown value throws
    * even though no fields follow. With no input the message counts as V1.
    */
   public ChestAcknowledgement(PacketReader reader) throws IOException {
      super("ChestAcknowledgement1", reader);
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
    * Always true because there is nothing to read, so no STOP can end parsing early.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      return true;
   }

   public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {}

   /**
    * Writes no bytes, which matches the readers consuming none.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {}

   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {}

   @Override
   public String toString() {
      return "ChestAcknowledgement [" + "]";
   }

   public static String getFullName_Static() {
      return "ChestAcknowledgement1";
   }
}
