/*
 * Carries the start and end tick of a combat and converts them to and from two layouts. A leading
 * byte 43 selects the tagged layout, and 42 followed by three zero bytes selects the marker
 * layout. Each reader fills the fields in the order its matching writer emits them, and fields
 * absent from the stream keep their zero defaults.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class Replay extends GruntMessage {
   private static final String FULL_NAME = "Replay1";
   public Integer combatStartTick = Integer.valueOf(0);
   public Integer combatEndTick = Integer.valueOf(0);

   public Replay() {
      super("Replay1");
   }

   public Replay(PacketReader in) throws IOException {
      super("Replay1", in);
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // Any first byte other than 42 or 43 throws a RuntimeException naming that byte.
         int peek = in.read();
         if(peek == 42) {
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.innerReadV1(in, true);
            }
         } else {
            if(peek != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + peek + "\'");
            }

            this.innerRead(in);
         }
      }

   }

   // shouldReadNext(...) - 1: 0 means the field is present, 2 means stop reading
   protected boolean innerRead(PacketReader in) throws IOException {
      // If the stream ends after combatStartTick, combatEndTick stays 0 and the method still
      // returns true. A STOP returns false immediately.
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.combatStartTick = Integer.valueOf(CommonUtils.unpackInt(in));
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.combatEndTick = Integer.valueOf(CommonUtils.unpackInt(in));
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * Once the first marker is accepted or skipped, combatStartTick is read unconditionally.
    * combatEndTick is read only when a further packed 42 follows. For example, with skipVersion
    * false, a stream holding just 42 and 100 sets the start to 100 and leaves the end at 0.
    */
   public void innerReadV1(PacketReader in, boolean skipVersion) throws IOException {
      if(skipVersion || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.combatStartTick = Integer.valueOf(CommonUtils.unpackInt(in));
         if(in.available() == 0) {
            return;
         }

         if(CommonUtils.unpackInt(in) != 42) {
            return;
         }

         this.combatEndTick = Integer.valueOf(CommonUtils.unpackInt(in));
      }

   }

   @Override
   public void writeData(PacketWriter out) throws IOException {
      // Byte 16 precedes each value, matching the tag innerRead passes to shouldReadNext.
      out.write(16);
      CommonUtils.packInt(out, this.combatStartTick.intValue());
      out.write(16);
      CommonUtils.packInt(out, this.combatEndTick.intValue());
   }

   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      // A packed 42 precedes each value, the marker innerReadV1 checks.
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.combatStartTick.intValue());
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.combatEndTick.intValue());
   }

   @Override
   public String toString() {
      String head = "combatStartTick=" + this.combatStartTick;
      String text = head + ", combatEndTick=" + this.combatEndTick;
      return "Replay [" + text + "]";
   }

   /**
    * The constructors pass the literal rather than FULL_NAME, so both copies must stay equal.
    */
   public static String getFullName_Static() {
      return "Replay1";
   }
}
