/*
 * Defines a message with no payload. On read it applies the same version-byte dispatch as Friend's
 * reading constructor, but its readers and writers do nothing, so only its name distinguishes it.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;

import java.io.IOException;

public class FriendExtra extends GruntMessage {

   private final static String FULL_NAME = "FriendExtra1";


   public FriendExtra() {
      super(FULL_NAME);
   }

   /**
    * There are no fields, so the tagged read succeeds without consuming any input.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      return true;
   }

   public void innerReadV1(PacketReader in, boolean forceReadFirstByte) throws IOException {}

   public FriendExtra(PacketReader in) throws IOException {
      super(FULL_NAME, in);
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int version = in.read();
         if(version == 42) {
            // 42 plus three zero bytes selects V1, 43 selects the tagged path, and any other byte
            // throws.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(in, true);
            }
         } else if(version == 43) {
            this.innerRead(in);
         } else {
            throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
         }
      }

   }

   @Override
   public void writeData(PacketWriter out) throws IOException {}

   @Override
   public void writeDataV1(PacketWriter out) throws IOException {}

   @Override
   public String toString() {
      return "FriendExtra [" + "]";
   }

   public static String getFullName_Static() {
      return FULL_NAME;
   }
}
