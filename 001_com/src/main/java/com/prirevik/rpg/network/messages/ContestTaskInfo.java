/*
 * Carries one contest task description and converts it to and from two wire layouts. The
 * description holds an index, a task type, a data string, a needed count, points earned and a
 * maximum count. The reading constructor picks the layout from a leading byte: a star followed by
 * three zero bytes means the marker-prefixed version 1 layout, and a plus means the tagged layout.
 * Both readers and both writers handle the six fields in the same fixed order, and the type
 * travels as its enum ordinal.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class ContestTaskInfo extends GruntMessage {

   private static final String FULL_NAME = "ContestTaskInfo1";

   /**
    * Public data
    */
   public Integer taskIndex = 0;
   /**
    * type defaults to DEFAULT and taskData to an empty string, so a read that ends early still
    * leaves non-null values.
    */
   public ContestTaskType type = ContestTaskType.DEFAULT;
   public String taskData = "";
   public Integer countNeeded = 0;
   public Integer pointsEarned = 0;
   public Integer maxTimes = 0;

   /**
    * Constructor for objects of type ContestTaskInfo
    */
   public ContestTaskInfo() {
      super(FULL_NAME);
   }

   /**
    * Constructor for reading in objects of type ContestTaskInfo
    */
   public ContestTaskInfo(PacketReader handler) throws IOException {
      super(FULL_NAME, handler);

      // An empty body is taken as version 1, with all fields at their defaults.
      if (handler.available() == 0) {
         setVersion(ProtocolVersion.V1);
      } else {
         // Any byte other than a star or a plus throws, showing the integer code. After a star,
         // the first nonzero byte among the next three ends the check, and nothing is read.
         int code = handler.read();
         if (code == '*') {
            if (handler.read() == 0 && handler.read() == 0 && handler.read() == 0) {
               setVersion(ProtocolVersion.V1);
               innerReadV1(handler, true);
            }
         } else if (code == '+') {
            // The result of innerRead is ignored, and no version is set on this path.
            innerRead(handler);
         } else {
            throw new RuntimeException("Incompatable grunt version '" + code + "'");
         }
      }
   }

   /**
    * Reads the data in the tagged format. Returns false if reading was stopped
    * before all fields were read.
    */
   protected boolean innerRead(PacketReader handler) throws IOException {
      // Each field is guarded by remaining data and the tag 16. STOP returns false, but running
      // out of data returns true: data ending after countNeeded leaves pointsEarned and maxTimes
      // at 0.
      if (handler.available() != 0) {
         switch (shouldReadNext(16, handler)) {
            case READ:
               taskIndex = CommonUtils.unpackInt(handler);
               break;
            case STOP:
               return false;
         }  
      }
      if (handler.available() != 0) {
         switch (shouldReadNext(16, handler)) {
            case READ:
               int value = CommonUtils.unpackInt(handler);
               // The ordinal is range-checked against the cached values. With three constants,
               // indexes 0 to 2 map directly, while 3 or -1 gives DEFAULT.
               type = (value >= 0) && (value < ContestTaskType.valuesCached().length) ? ContestTaskType.valuesCached()[value] : ContestTaskType.DEFAULT;
               break;
            case STOP:
               return false;
         }  
      }
      if (handler.available() != 0) {
         switch (shouldReadNext(16, handler)) {
            case READ:
               taskData = CommonUtils.unpackString(handler);
               break;
            case STOP:
               return false;
         }  
      }
      if (handler.available() != 0) {
         switch (shouldReadNext(16, handler)) {
            case READ:
               countNeeded = CommonUtils.unpackInt(handler);
               break;
            case STOP:
               return false;
         }  
      }
      if (handler.available() != 0) {
         switch (shouldReadNext(16, handler)) {
            case READ:
               pointsEarned = CommonUtils.unpackInt(handler);
               break;
            case STOP:
               return false;
         }  
      }
      if (handler.available() != 0) {
         switch (shouldReadNext(16, handler)) {
            case READ:
               maxTimes = CommonUtils.unpackInt(handler);
               break;
            case STOP:
               return false;
         }  
      }

      return true;
   }

   /**
    * Reads the data in the version 1 format. When includeID is true, the marker
    * of the first field is not read.
    */
   public void innerReadV1(PacketReader handler, boolean includeID) throws IOException {
      // With includeID true, the taskIndex marker is taken as already consumed. Each later field
      // stops the read on missing data or on a marker other than 42.
      int id;
      if (!includeID) {
      //taskIndex
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      }
      taskIndex = CommonUtils.unpackInt(handler);

      //type
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      int value = CommonUtils.unpackInt(handler);
      // Uses the same ordinal fallback as the tagged reader.
      type = (value >= 0) && (value < ContestTaskType.valuesCached().length) ? ContestTaskType.valuesCached()[value] : ContestTaskType.DEFAULT;


      //taskData
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      taskData = CommonUtils.unpackString(handler);

      //countNeeded
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      countNeeded = CommonUtils.unpackInt(handler);

      //pointsEarned
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      pointsEarned = CommonUtils.unpackInt(handler);

      //maxTimes
         if (handler.available() == 0) return;
         id = CommonUtils.unpackInt(handler);
         if (id != 42) return;
      maxTimes = CommonUtils.unpackInt(handler);

   }

   /**
    * Packs the data for a object of type ContestTaskInfo in the tagged format.
    */
   @Override
   public void writeData(PacketWriter handler) throws IOException {
             //taskIndex
             handler.write(16);
             CommonUtils.packInt(handler, taskIndex);

             //type
             handler.write(16);
             // type is sent as its ordinal, so reordering the ContestTaskType constants changes
             // what existing data decodes to.
             CommonUtils.packInt(handler, type.ordinal());

             //taskData
             handler.write(16);
             CommonUtils.packString(handler, taskData);

             //countNeeded
             handler.write(16);
             CommonUtils.packInt(handler, countNeeded);

             //pointsEarned
             handler.write(16);
             CommonUtils.packInt(handler, pointsEarned);

             //maxTimes
             handler.write(16);
             CommonUtils.packInt(handler, maxTimes);

   }

   /**
    * Packs the data for a object of type ContestTaskInfo in the version 1 format.
    */
   @Override
   public void writeDataV1(PacketWriter handler) throws IOException {
       //taskIndex
         CommonUtils.packInt(handler, 42);      CommonUtils.packInt(handler, taskIndex);       //type
         // Version 1 puts the marker 42 before every field, including taskIndex.
         CommonUtils.packInt(handler, 42);      CommonUtils.packInt(handler, type.ordinal());       //taskData
         CommonUtils.packInt(handler, 42);      CommonUtils.packString(handler, taskData);       //countNeeded
         CommonUtils.packInt(handler, 42);      CommonUtils.packInt(handler, countNeeded);       //pointsEarned
         CommonUtils.packInt(handler, 42);      CommonUtils.packInt(handler, pointsEarned);       //maxTimes
         CommonUtils.packInt(handler, 42);      CommonUtils.packInt(handler, maxTimes);       
   }

   /**
    * toString for type ContestTaskInfo
    */
   @Override
   public String toString() {
      StringBuilder str = new StringBuilder("ContestTaskInfo [");

      str.append("taskIndex=" + taskIndex);
      str.append(", type=" + type);
      // taskData is appended as it is, without quoting.
      str.append(", taskData=" + taskData);
      str.append(", countNeeded=" + countNeeded);
      str.append(", pointsEarned=" + pointsEarned);
      str.append(", maxTimes=" + maxTimes);
      str.append("]");
      return str.toString();
   }


   /**
    * Returns the full name identifying this message type.
    */
   public static String getFullName_Static() {
      // Returns the same name that both constructors pass to the superclass.
      return FULL_NAME;
   }

}
