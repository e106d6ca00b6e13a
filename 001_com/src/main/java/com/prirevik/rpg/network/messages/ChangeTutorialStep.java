/*
 * Carries a tutorial act type and a step number as a grunt message in one of two wire layouts. The
 * reader constructor picks the layout from a leading version byte, then innerRead or innerReadV1
 * fills the fields. writeData and writeDataV1 emit the matching layouts with type before step.
 * Missing input leaves type at DEFAULT and step at 0.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ChangeTutorialStep extends GruntMessage {
   private static final String FULL_NAME = "ChangeTutorialStep1";
   /**
    * Travels as its ordinal, so reordering TutorialActType constants changes what a peer decodes.
    */
   public TutorialActType type;
   public Integer step;

   public ChangeTutorialStep() {
      super("ChangeTutorialStep1");
      this.type = TutorialActType.DEFAULT;
      this.step = Integer.valueOf(0);
   }

   /**
    * Defaults are set before parsing so an empty or short input keeps them; no remaining bytes
    * means V1.
    */
   public ChangeTutorialStep(PacketReader reader) throws IOException {
      super("ChangeTutorialStep1", reader);
      this.type = TutorialActType.DEFAULT;
      this.step = Integer.valueOf(0);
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
    * Type is read before step, each only while input remains and shouldReadNext with tag 16
    * answers READ. STOP returns false at once and leaves the remaining field at its default.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            int typeOrdinal = CommonUtils.unpackInt(reader);
            // An ordinal outside 0 to length minus 1 falls back to DEFAULT rather than indexing
            // out of bounds; for example -1, or 4 when valuesCached() holds four constants, both
            // give DEFAULT.
            this.type = typeOrdinal >= 0 && typeOrdinal < TutorialActType.valuesCached().length?TutorialActType.valuesCached()[typeOrdinal]:TutorialActType.DEFAULT;
            break;
         case STOP:
            return false;
         }
      }

      if(reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.step = Integer.valueOf(CommonUtils.unpackInt(reader));
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * When skipMarker is true the caller has already consumed the version bytes, so the type
    * ordinal is read directly. The step is read only if the next int is 42; otherwise it stays 0.
    */
   public void innerReadV1(PacketReader reader, boolean skipMarker) throws IOException {
      if(skipMarker || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         int typeOrdinal = CommonUtils.unpackInt(reader);
         this.type = typeOrdinal >= 0 && typeOrdinal < TutorialActType.valuesCached().length?TutorialActType.valuesCached()[typeOrdinal]:TutorialActType.DEFAULT;
         if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.step = Integer.valueOf(CommonUtils.unpackInt(reader));
         }
      }

   }

   @Override
   public void writeData(PacketWriter writer) throws IOException {
      // The tag 16 before each field matches what innerRead passes to shouldReadNext.
      writer.write(16);
      CommonUtils.packInt(writer, this.type.ordinal());
      writer.write(16);
      CommonUtils.packInt(writer, this.step.intValue());
   }

   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.type.ordinal());
      CommonUtils.packInt(writer, 42);
      CommonUtils.packInt(writer, this.step.intValue());
   }

   @Override
   public String toString() {
      String typePart = "type=" + this.type;
      String stepPart = ", step=" + this.step;
      return "ChangeTutorialStep [" + typePart + stepPart + "]";
   }

   public static String getFullName_Static() {
      return "ChangeTutorialStep1";
   }
}
