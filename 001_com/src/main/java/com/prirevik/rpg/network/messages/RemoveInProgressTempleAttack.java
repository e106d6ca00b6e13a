/*
 * Carries a temple ID, a killed flag, a titan unit type and the user credited with the kill, and
 * converts them to and from two wire layouts. The reading constructor picks the layout from the
 * first byte. A 43 selects the tagged layout: innerRead parses it and hands the nested user record
 * to innerReadFieldKilledByUser, which passes the avatar on to innerReadFieldKilledByUser_Avatar.
 * A 42 followed by three zero bytes selects the marker layout parsed by innerReadV1. writeData and
 * writeDataV1 emit the four fields in the order their matching readers expect, so a change on one
 * side must be mirrored on the other.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class RemoveInProgressTempleAttack extends GruntMessage {
   private static final String FULL_NAME = "RemoveInProgressTempleAttack1";
   /**
    * Boxed fields start non-null so both writers can unbox them. Setting any of the four to null
    * makes writeData and writeDataV1 throw a NullPointerException.
    */
   public Long templeID = Long.valueOf(0L);
   public Boolean killed = Boolean.valueOf(false);
   public UnitType titan = UnitType.DEFAULT;
   public BasicUserInfo killedByUser = new BasicUserInfo();

   public RemoveInProgressTempleAttack() {
      super("RemoveInProgressTempleAttack1");
   }

   /**
    * The superclass consumes its part of the stream first. An empty remainder yields a V1 message
    * with every field at its default.
    */
   public RemoveInProgressTempleAttack(PacketReader in) throws IOException {
      super("RemoveInProgressTempleAttack1", in);
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // The first raw byte selects the layout. Anything other than 42 or 43 aborts, e.g. a
         // leading 7 gives "Incompatable grunt version '7'".
         int peek = in.read();
         if(peek == 42) {
            // The three zero bytes after 42 take the place of the leading marker that innerReadV1
            // would check, which is why skipVersion is true.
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
      // Each field is guarded by available(), so a stream that ends early leaves the later fields
      // at their defaults and still returns true. A decision other than READ or STOP leaves the
      // field untouched and moves on.
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.templeID = Long.valueOf(CommonUtils.unpackLong(in));
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.killed = Boolean.valueOf(CommonUtils.unpackBoolean(in));
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            int index = CommonUtils.unpackInt(in);
            // An out-of-range ordinal falls back to UnitType.DEFAULT instead of throwing. With
            // five cached values, index 4 gives the fifth entry, while 5 or -1 give DEFAULT.
            this.titan = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
            break;
         case STOP:
            return false;
         }
      }

      return this.innerReadFieldKilledByUser(in);
   }

   /**
    * Parses the user record inside its own nesting level in the order iD, name, userLastActive,
    * teamLevel, oldAvatar, vIPLevel, guildID, guildRole, creationTime, avatar, previousName. It
    * returns false as soon as any STOP is seen, and true otherwise.
    */
   protected boolean innerReadFieldKilledByUser(PacketReader in) throws IOException {
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // A fresh object is created so that subfields missing from the stream are not carried
            // over from the previous killedByUser.
            this.killedByUser = new BasicUserInfo();
            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.iD = Long.valueOf(CommonUtils.unpackLong(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.name = CommonUtils.unpackString(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.userLastActive = Long.valueOf(CommonUtils.unpackLong(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.teamLevel = Integer.valueOf(CommonUtils.unpackInt(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  int index = CommonUtils.unpackInt(in);
                  this.killedByUser.oldAvatar = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.vIPLevel = Integer.valueOf(CommonUtils.unpackInt(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.guildID = Long.valueOf(CommonUtils.unpackLong(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  int index = CommonUtils.unpackInt(in);
                  // Guild roles fall back to GuildRole.MEMBER rather than to a DEFAULT constant.
                  this.killedByUser.guildRole = index >= 0 && index < GuildRole.valuesCached().length?GuildRole.valuesCached()[index]:GuildRole.MEMBER;
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.killedByUser.creationTime = Long.valueOf(CommonUtils.unpackLong(in));
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // A false result from the avatar reader, meaning it hit a STOP, ends the whole
                  // parse with false.
                  if(!this.innerReadFieldKilledByUser_Avatar(in)) {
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
                  this.killedByUser.previousName = CommonUtils.unpackString(in);
                  break;
               case STOP:
                  return false;
               }
            }

            in.endNested();
            break;
         case STOP:
            return false;
         }
      }

      return true;
   }

   /**
    * Runs only after the caller's READ decision for the avatar. It replaces the avatar object,
    * then reads unit and skin within a further nesting level; skin falls back to ItemType.DEFAULT.
    */
   protected boolean innerReadFieldKilledByUser_Avatar(PacketReader in) throws IOException {
      in.beginNested();
      this.killedByUser.avatar = new Avatar();
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            int index = CommonUtils.unpackInt(in);
            this.killedByUser.avatar.unit = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            int index = CommonUtils.unpackInt(in);
            this.killedByUser.avatar.skin = index >= 0 && index < ItemType.valuesCached().length?ItemType.valuesCached()[index]:ItemType.DEFAULT;
            break;
         case STOP:
            return false;
         }
      }

      in.endNested();
      return true;
   }

   /**
    * Every field in the marker layout is preceded by a packed int 42. The chain stops at the first
    * missing or different marker, leaving that field and all later ones unchanged.
    */
   public void innerReadV1(PacketReader in, boolean skipVersion) throws IOException {
      if(skipVersion || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         this.templeID = Long.valueOf(CommonUtils.unpackLong(in));
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.killed = Boolean.valueOf(CommonUtils.unpackBoolean(in));
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               int index = CommonUtils.unpackInt(in);
               this.titan = index >= 0 && index < UnitType.valuesCached().length?UnitType.valuesCached()[index]:UnitType.DEFAULT;
               if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                  // The user record is replaced by a new object, and that object's own innerReadV1
                  // reads the rest.
                  this.killedByUser = new BasicUserInfo();
                  this.killedByUser.innerReadV1(in, false);
               }
            }
         }
      }

   }

   @Override
   public void writeData(PacketWriter out) throws IOException {
      // Byte 16 precedes each field, matching the tag innerRead passes to shouldReadNext. The user
      // record is wrapped in the same nesting that innerReadFieldKilledByUser opens and closes.
      out.write(16);
      CommonUtils.packLong(out, this.templeID.longValue());
      out.write(16);
      CommonUtils.packBoolean(out, this.killed.booleanValue());
      out.write(16);
      // Enums travel as ordinals, so reordering UnitType constants changes what existing messages
      // decode to.
      CommonUtils.packInt(out, this.titan.ordinal());
      out.write(16);
      out.beginNested();
      this.killedByUser.writeData(out);
      out.endNested();
   }

   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      CommonUtils.packInt(out, 42);
      CommonUtils.packLong(out, this.templeID.longValue());
      CommonUtils.packInt(out, 42);
      CommonUtils.packBoolean(out, this.killed.booleanValue());
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.titan.ordinal());
      CommonUtils.packInt(out, 42);
      this.killedByUser.writeDataV1(out);
   }

   @Override
   public String toString() {
      // Produces text like "RemoveInProgressTempleAttack [templeID=0, killed=false, titan=...,
      // killedByUser=...]". killedByUser supplies its own toString.
      String head = "templeID=" + this.templeID;
      String text = head + ", killed=" + this.killed;
      head = text + ", titan=" + this.titan;
      text = head + ", killedByUser=" + this.killedByUser;
      return "RemoveInProgressTempleAttack [" + text + "]";
   }

   /**
    * The constructors pass the literal rather than FULL_NAME, so all three copies must stay
    * identical.
    */
   public static String getFullName_Static() {
      return "RemoveInProgressTempleAttack1";
   }
}
