/*
 * Carries a host, port and content location as a grunt message in one of two wire layouts. The
 * reader constructor picks the layout from a leading version byte and fills the fields through
 * innerRead or innerReadV1. writeData and writeDataV1 emit those same layouts in the same field
 * order. Fields start as empty strings and port 0, and any field the input never reaches keeps
 * that default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ChangeServer extends GruntMessage {
   /**
    * Equal to the name passed to both super calls and returned by getFullName_Static; the three
    * must stay in sync.
    */
   private static final String FULL_NAME = "ChangeServer1";
   public String host;
   public Integer port;
   public String contentLocation;

   public ChangeServer() {
      super("ChangeServer1");
      this.host = "";
      this.port = Integer.valueOf(0);
      this.contentLocation = "";
   }

   /**
    * Defaults are set before parsing so that fields the input never reaches keep them. If no bytes
    * remain after the superclass constructor, the message counts as V1 with all defaults.
    */
   public ChangeServer(PacketReader reader) throws IOException {
      super("ChangeServer1", reader);
      this.host = "";
      this.port = Integer.valueOf(0);
      this.contentLocation = "";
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
    * Host, port and content location are read in that order, each only while input remains and
    * shouldReadNext with tag 16 answers READ. STOP returns false and leaves every later field at
    * its default. The constructor does not use the return value.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.host = CommonUtils.unpackString(reader);
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.port = Integer.valueOf(CommonUtils.unpackInt(reader));
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.contentLocation = CommonUtils.unpackString(reader);
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * The first field has its marker checked here only when skipMarker is false; the constructor
    * passes true after reading the version bytes itself. Each later field needs an int 42 first,
    * and a different value stops parsing with that int already consumed.
    */
   public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
      if(skipMarker || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         this.host = CommonUtils.unpackString(reader);
         if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.port = Integer.valueOf(CommonUtils.unpackInt(reader));
            if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
               this.contentLocation = CommonUtils.unpackString(reader);
            }
         }
      }

   }

   @Override
   public void writeData(PacketWriter writer) throws IOException {
      // Each field is preceded by the tag 16 that innerRead hands to shouldReadNext, in the order
      // innerRead reads them.
      writer.write(16);
      CommonUtils.packString(writer, this.host);
      writer.write(16);
      CommonUtils.packInt(writer, this.port.intValue());
      writer.write(16);
      CommonUtils.packString(writer, this.contentLocation);
   }

   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      // Puts an int 42 before every field, which is the marker innerReadV1 checks before each
      // field.
      CommonUtils.packInt(writer, 42);
      CommonUtils.packString(writer, this.host);
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.port.intValue());
      CommonUtils.packInt(writer, 42);
      CommonUtils.packString(writer, this.contentLocation);
   }

   @Override
   public String toString() {
      String hostPart = "host=" + this.host;
      String portPart = ", port=" + this.port;
      String contentLocationPart = ", contentLocation=" + this.contentLocation;
      return "ChangeServer [" + hostPart + portPart + contentLocationPart + "]";
   }

   public static String getFullName_Static() {
      return "ChangeServer1";
   }
}
