/*
 * Carries one friend relationship record over the network and converts it to and from bytes in two
 * layouts. The reading constructor checks a leading version byte and sends the stream either to
 * the tagged reader innerRead or to the marker-based innerReadV1. innerRead uses
 * innerReadFieldOtherUserInfo for the nested user record, which in turn uses its own helper for
 * the avatar. writeData and writeDataV1 produce the matching layouts, and both readers fill fields
 * in the same fixed order the writers emit them. Any field the reader does not reach keeps its
 * declared default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class Friend extends GruntMessage {

   /**
    * Every field starts non-null, so writeData can call longValue and ordinal on a message that
    * was never read or was only partly read.
    */
   public Long friendID = Long.valueOf(0L);
   public BasicUserInfo otherUserInfo = new BasicUserInfo();
   public FriendStatus status = FriendStatus.NOT_FRIENDS;
   public Long userID1 = Long.valueOf(0L);
   public Long userID2 = Long.valueOf(0L);
   public String requestMessage = "";
   /**
    * Passed to the superclass by both constructors and returned by getFullName_Static, so the name
    * is available without an instance.
    */
   private final static String FULL_NAME = "Friend1";


   public Friend() {
      super(FULL_NAME);
   }

   public Friend(PacketReader in) throws IOException {
      super(FULL_NAME, in);
      // An empty stream is taken as V1 with nothing read, so every field keeps its default.
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int version = in.read();
         // Byte 42 takes the V1 path only when three zero bytes follow. The && chain stops at the
         // first nonzero byte, and then no field is read and no version is set here. Byte 43 goes
         // to the tagged reader, and the constructor ignores that reader's false result on an
         // early stop.
         if(version == 42) {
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

   // shouldReadNext yields 1 to read the field, 3 to stop reading; anything else skips it
   protected boolean innerRead(PacketReader in) throws IOException {
      // Reads fields in the order writeData writes them. Each field is guarded by available(), so
      // a stream that ends early leaves the later fields at their defaults, and a STOP returns
      // false at once.
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.friendID = Long.valueOf(CommonUtils.unpackLong(in));
            break;
         case STOP:
            return false;
         }
      }

      // The nested user record is read by its own helper, and a false result from it ends this
      // read as well.
      if(!this.innerReadFieldOtherUserInfo(in)) {
         return false;
      } else {
         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               int shift = CommonUtils.unpackInt(in);
               // The ordinal is mapped back through the cached values. Out-of-range input such as
               // -1, or a value equal to the array length, falls back to NOT_FRIENDS instead of
               // throwing.
               this.status = shift >= 0 && shift < FriendStatus.valuesCached().length?FriendStatus.valuesCached()[shift]:FriendStatus.NOT_FRIENDS;
               break;
            case STOP:
               return false;
            }
         }

         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.userID1 = Long.valueOf(CommonUtils.unpackLong(in));
               break;
            case STOP:
               return false;
            }
         }

         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.userID2 = Long.valueOf(CommonUtils.unpackLong(in));
               break;
            case STOP:
               return false;
            }
         }

         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.requestMessage = CommonUtils.unpackString(in);
               break;
            case STOP:
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Reads the nested BasicUserInfo between beginNested and endNested. otherUserInfo is replaced
    * with a fresh object first, so values from an earlier read cannot survive into this one. All
    * eleven subfields use the same available-guard and shouldReadNext switch.
    */
   protected boolean innerReadFieldOtherUserInfo(PacketReader in) throws IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            this.otherUserInfo = new BasicUserInfo();
            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.iD = Long.valueOf(CommonUtils.unpackLong(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.name = CommonUtils.unpackString(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.userLastActive = CommonUtils.unpackLong(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.teamLevel = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  int shift = CommonUtils.unpackInt(in);
                  // An unknown ordinal here becomes UnitType.DEFAULT.
                  this.otherUserInfo.oldAvatar = shift >= 0 && shift < UnitType.valuesCached().length?UnitType.valuesCached()[shift]:UnitType.DEFAULT;
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.vIPLevel = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.guildID = Long.valueOf(CommonUtils.unpackLong(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  int shift1 = CommonUtils.unpackInt(in);
                  // An out-of-range role ordinal becomes MEMBER.
                  this.otherUserInfo.guildRole = shift1 >= 0 && shift1 < GuildRole.valuesCached().length?GuildRole.valuesCached()[shift1]:GuildRole.MEMBER;
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.creationTime = CommonUtils.unpackLong(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // The avatar is itself nested, and the helper opens its own nested section. This
                  // case therefore consumes nothing before calling it.
                  if(!this.innerReadFieldOtherUserInfo_Avatar(in)) {
                     return false;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.otherUserInfo.previousName = CommonUtils.unpackString(in);
                  break;
               case STOP:
                  return false;
               }
            }

            // Closes the section opened above. The STOP branches inside return before reaching
            // this line.
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * Called only after shouldReadNext has answered READ. Builds a new Avatar and reads unit and
    * then skin, and each falls back to its DEFAULT constant when the ordinal is out of range.
    */
   protected boolean innerReadFieldOtherUserInfo_Avatar(PacketReader in) throws IOException {
      in.beginNested();
      this.otherUserInfo.avatar = new Avatar();
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            int shift = CommonUtils.unpackInt(in);
            this.otherUserInfo.avatar.unit = shift >= 0 && shift < UnitType.valuesCached().length?UnitType.valuesCached()[shift]:UnitType.DEFAULT;
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            int shift1 = CommonUtils.unpackInt(in);
            this.otherUserInfo.avatar.skin = shift1 >= 0 && shift1 < ItemType.valuesCached().length?ItemType.valuesCached()[shift1]:ItemType.DEFAULT;
            break;
         case STOP:
            return false;
         }
      }

      in.endNested();
      return true;
   }

   public void innerReadV1(PacketReader in, boolean forceReadFirstByte) throws IOException {
      // Each V1 field is preceded by a packed int 42 marker. Reading halts at the first marker
      // that is absent or different, leaving that field and all later ones at their defaults, and
      // a failed check has still consumed the int it read. forceReadFirstByte skips the first
      // check, because the constructor has already consumed the leading bytes itself.
      if(forceReadFirstByte || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.friendID = Long.valueOf(CommonUtils.unpackLong(in));
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.otherUserInfo = new BasicUserInfo();
            this.otherUserInfo.innerReadV1(in, false);
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               int i = CommonUtils.unpackInt(in);
               this.status = i >= 0 && i < FriendStatus.valuesCached().length?FriendStatus.valuesCached()[i]:FriendStatus.NOT_FRIENDS;
               if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                  this.userID1 = Long.valueOf(CommonUtils.unpackLong(in));
                  if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                     this.userID2 = Long.valueOf(CommonUtils.unpackLong(in));
                     if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                        this.requestMessage = CommonUtils.unpackString(in);
                     }
                  }
               }
            }
         }
      }

   }

   @Override
   public void writeData(PacketWriter out) throws IOException {
      // Byte 16 precedes every field, the same value innerRead passes to shouldReadNext. The field
      // order here must stay in step with innerRead.
      out.write(16);
      CommonUtils.packLong(out, this.friendID.longValue());
      out.write(16);
      // otherUserInfo is wrapped in a nested section, matching the beginNested and endNested pair
      // in innerReadFieldOtherUserInfo.
      out.beginNested();
      this.otherUserInfo.writeData(out);
      out.endNested();
      out.write(16);
      // Status travels as its ordinal. Reordering the FriendStatus constants therefore changes
      // what the receiving side decodes.
      CommonUtils.packInt(out, this.status.ordinal());
      out.write(16);
      CommonUtils.packLong(out, this.userID1.longValue());
      out.write(16);
      CommonUtils.packLong(out, this.userID2.longValue());
      out.write(16);
      CommonUtils.packString(out, this.requestMessage);
   }

   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      // Packed int 42 precedes each field, and innerReadV1 checks it before reading each field.
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.friendID.longValue());
      CommonUtils.packInt(out, 42);
      this.otherUserInfo.writeDataV1(out);
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.status.ordinal());
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.userID1.longValue());
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.userID2.longValue());
      CommonUtils.packInt(out, 42);
      CommonUtils.packString(out, this.requestMessage);
   }

   @Override
   public String toString() {
      return "Friend [" + "friendID=" + this.friendID + ", otherUserInfo=" + this.otherUserInfo + ", status=" + this.status
            + ", userID1=" + this.userID1 + ", userID2=" + this.userID2 + ", requestMessage=" + this.requestMessage + "]";
   }

   public static String getFullName_Static() {
      return FULL_NAME;
   }
}
