/*
 * Carries a list of per-user records plus four scalar settings and converts them to and from two
 * wire layouts. The reading constructor chooses the layout from the first byte: 42 followed by
 * three zero bytes selects the marker-delimited V1 layout read by innerReadV1, 43 selects the
 * tagged layout read by innerRead, and any other byte throws. In the tagged layout, writeData and
 * innerReadFieldUserInfo store the list column by column inside nested sections, writing every
 * element's value for one field before moving to the next field. The V1 layout instead writes each
 * record whole through UserInfoResponse.writeDataV1. Both readers fill the public fields in place,
 * so any field missing from the stream keeps its initial value.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An instance is either built empty, filled and then written, or decoded from a PacketReader.
 * Callers read and write the public fields directly, and those fields are the only state shared
 * between the read and write paths.
 */
public class ExistingUserInfos extends GruntMessage {

   /**
    * Both constructors pass this name to GruntMessage. getFullName_Static returns the same
    * literal, so the two must be changed together.
    */
   private static final String FULL_NAME = "ExistingUserInfos1";

   /**
    * Starts as an empty list. Both readers replace it with a new list sized from the count in the
    * stream, so a reference taken before reading never sees the decoded records.
    */
   public List<UserInfoResponse> userInfo = new ArrayList<UserInfoResponse>(0);
   /**
    * These four scalars keep their initial values whenever a reader stops or the stream ends
    * before their entry. In the V1 layout, each one is reached only if every earlier marker
    * matched.
    */
   public Integer uniqueUsers = 0;
   public Boolean newAccountIsFree = false;
   public Boolean foundAtBoot = false;
   public Boolean userInitiated = false;


   /**
    * Creates an empty message for the sending side. The caller fills the public fields before
    * calling writeData or writeDataV1.
    */
   public ExistingUserInfos() {
      super(FULL_NAME);
   }

   /**
    * Decodes a message from in after super has handled GruntMessage's own part of the stream.
    */
   public ExistingUserInfos(PacketReader in) throws IOException {
      super(FULL_NAME, in);
      // With no bytes left, the result is an empty V1 message that keeps every default.
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // A single raw byte selects the layout; it is not a packed int.
         int version = in.read();
         if(version == 42) {
            // The && chain stops at the first non-zero byte. If any of the three bytes is
            // non-zero, nothing more is read and no version is set here, so the message keeps its
            // defaults.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // The four bytes already consumed act as the leading V1 marker, so innerReadV1 is
               // told to skip reading one.
               this.innerReadV1(in, true);
            }
         } else if(version == 43) {
            // The boolean result is not checked here. A STOP from shouldReadNext therefore just
            // ends decoding, and the remaining fields stay at their defaults.
            this.innerRead(in);
         } else {
            // Any other first byte, for example 44, aborts construction with an unchecked
            // RuntimeException rather than an IOException.
            throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
         }

      }
   }

   /**
    * Reads the tagged layout in the order writeData writes it: the user list, then uniqueUsers,
    * newAccountIsFree, foundAtBoot and userInitiated. Returns false as soon as shouldReadNext
    * answers STOP, leaving every later field untouched. Returns true when the stream simply runs
    * out, because each entry is guarded by an available() check.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      if(!this.innerReadFieldUserInfo(in)) {
         return false;
      } else {
         // When shouldReadNext returns neither READ nor STOP, the switch falls through without
         // reading a value here, and decoding moves on to the next entry.
         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.uniqueUsers = CommonUtils.unpackInt(in);
               break;
            case STOP:
               return false;
            }
         }

         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.newAccountIsFree = CommonUtils.unpackBoolean(in);
               break;
            case STOP:
               return false;
            }
         }

         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.foundAtBoot = CommonUtils.unpackBoolean(in);
               break;
            case STOP:
               return false;
            }
         }

         if(in.available() != 0) {
            switch(this.shouldReadNext(16, in)) {
            case READ:
               this.userInitiated = CommonUtils.unpackBoolean(in);
               break;
            case STOP:
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Decodes the user list. Its outer nested section holds the element count and then one entry
    * per column group. Every element object is created first, so that each column loop can walk
    * the same list and give the i-th value to the i-th element. Nested objects such as info,
    * avatar, privateLoginInfo and guildInfo are created only when their group's entry is READ, so
    * after a partial read they may still be null.
    */
   protected boolean innerReadFieldUserInfo(PacketReader in) throws IOException {
      if(in.available() != 0) {
         // STOP returns false from wherever it occurs. Elements already created remain in userInfo
         // with whatever columns were filled before that point.
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // The count is bounded by checkCount before any allocation. For example, a count of
            // 1000 with only 20 bytes left throws IOException instead of allocating 1000 objects.
            int size = checkCount(CommonUtils.unpackSize(in), in);
            this.userInfo = new ArrayList<UserInfoResponse>(size);

            // Placeholders are added before any column is read, so every column loop sees exactly
            // size elements. A size of 0 leaves the list empty, and each column loop then reads
            // nothing.
            for(int i = 0; i < size; ++i) {
               UserInfoResponse response = new UserInfoResponse();
               this.userInfo.add(response);
            }

            // enum ordinals read from the stream; out-of-range values fall back to a default
            int ordinal;

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // Opens the section that holds the info columns. It is closed by the endNested
                  // further down, after the avatar subsection and previousName have been read.
                  in.beginNested();

                  Iterator<UserInfoResponse> iterator;
                  UserInfoResponse response;
                  // The update clause runs after the body has fetched the next element, so each
                  // element gets its own fresh BasicUserInfo. This must happen before any column
                  // below dereferences response.info.
                  for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info = new BasicUserInfo()) {
                     response = iterator.next();
                  }

                  // Each column has its own guard. A stream that ends partway through leaves the
                  // later columns of every element at the values their new objects start with.
                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // In these for loops, the body takes the next element and the update
                        // clause then reads one value into it. Values are therefore consumed in
                        // list order, one per element. For example, with three elements, three
                        // longs are read and assigned to elements 0, 1 and 2.
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.iD = CommonUtils.unpackLong(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.name = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.userLastActive = CommonUtils.unpackLong(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.teamLevel = CommonUtils.unpackInt(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // For enum columns, the body reads the packed ordinal and the update maps
                        // it through valuesCached(). A negative ordinal, or one equal to or beyond
                        // the array length, becomes UnitType.DEFAULT instead of causing an index
                        // exception.
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT) {
                           response = iterator.next();
                           ordinal = CommonUtils.unpackInt(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.vIPLevel = CommonUtils.unpackInt(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.guildID = CommonUtils.unpackLong(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // Uses the same bounds check as above, but out-of-range role ordinals fall
                        // back to GuildRole.MEMBER.
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length?GuildRole.valuesCached()[ordinal]:GuildRole.MEMBER) {
                           response = iterator.next();
                           ordinal = CommonUtils.unpackInt(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.creationTime = CommonUtils.unpackLong(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // The avatar columns have their own nested section inside the info
                        // section. Avatar objects are created only here, so info.avatar stays null
                        // if this entry is skipped or missing.
                        in.beginNested();
                        iterator = this.userInfo.iterator();

                        while(iterator.hasNext()) {
                           response = iterator.next();
                           response.info.avatar = new Avatar();
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              // Applies the same ordinal fallback as oldAvatar, this time to the
                              // avatar's unit.
                              for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT) {
                                 response = iterator.next();
                                 ordinal = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              // Skin ordinals are mapped through ItemType rather than UnitType,
                              // with ItemType.DEFAULT used for out-of-range values.
                              for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT) {
                                 response = iterator.next();
                                 ordinal = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Closes only the avatar section; the info section stays open for
                        // previousName.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.info.previousName = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the info section, returning to the outer list section for the columns
                  // that belong to UserInfoResponse itself.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            // The endNested above has closed the info section, so authType, level and shardID are
            // read at the list level.
            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator<UserInfoResponse> iterator = this.userInfo.iterator();

                  while(iterator.hasNext()) {
                     UserInfoResponse response = iterator.next();
                     ordinal = CommonUtils.unpackInt(in);
                     // authType lives on the response itself rather than in info. Unknown ordinals
                     // become AuthType.EMAIL.
                     response.authType = ordinal >= 0 && ordinal < AuthType.valuesCached().length?AuthType.valuesCached()[ordinal]:AuthType.EMAIL;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator<UserInfoResponse> iterator = this.userInfo.iterator();

                  while(iterator.hasNext()) {
                     UserInfoResponse response = iterator.next();
                     response.level = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // The private login columns have their own nested section. The PrivateUserInfo
                  // objects are created before any of its columns is read.
                  in.beginNested();
                  Iterator<UserInfoResponse> iterator = this.userInfo.iterator();
                  UserInfoResponse response;

                  while(iterator.hasNext()) {
                     response = iterator.next();
                     response.privateLoginInfo = new PrivateUserInfo();
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.email = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.facebookID = CommonUtils.unpackLong(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.googlePlusID = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.gameCenterID = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.gameCircleID = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.facebookName = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.googlePlusName = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.gameCenterName = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.gameCircleName = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.privateLoginInfo.zendeskUserToken = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Closes the private login section before the guild group starts.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // The guild columns follow the same pattern in a separate nested section, with
                  // the BasicGuildInfo objects created up front.
                  in.beginNested();
                  Iterator<UserInfoResponse> iterator = this.userInfo.iterator();
                  UserInfoResponse response;

                  while(iterator.hasNext()) {
                     response = iterator.next();
                     response.guildInfo = new BasicGuildInfo();
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.guildInfo.iD = CommonUtils.unpackLong(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.guildInfo.name = CommonUtils.unpackString(in)) {
                           response = iterator.next();
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // Out-of-range emblem ordinals fall back to
                        // GuildEmblemType.LUCKY_ORCS_FOOT.
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.guildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[ordinal]:GuildEmblemType.LUCKY_ORCS_FOOT) {
                           response = iterator.next();
                           ordinal = CommonUtils.unpackInt(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(iterator = this.userInfo.iterator(); iterator.hasNext(); response.guildInfo.warBorder = CommonUtils.unpackInt(in)) {
                           response = iterator.next();
                        }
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

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  Iterator<UserInfoResponse> iterator = this.userInfo.iterator();

                  while(iterator.hasNext()) {
                     UserInfoResponse response = iterator.next();
                     response.shardID = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            // Closes the outer list section. innerRead then reads the four scalars at the top
            // level.
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }

      // Also reached when no bytes were available at the start, in which case the list keeps its
      // previous contents.
      return true;
   }

   /**
    * Reads the V1 layout in this order: an optional leading marker, the element count, each
    * UserInfoResponse decoded whole, and then each scalar behind a marker of 42. With skipMarker
    * false, an empty stream or a first packed int other than 42 means nothing is read and every
    * field keeps its default.
    */
   public void innerReadV1(PacketReader in, boolean skipMarker) throws IOException {
      // Precedence groups this as skipMarker || (available && marker == 42). When skipMarker is
      // true, no marker is read at all.
      if(skipMarker || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         // Unlike the tagged path, which uses unpackSize, the count here is read with unpackInt,
         // matching the packInt in writeDataV1.
         int count = checkCount(CommonUtils.unpackInt(in), in);
         this.userInfo = new ArrayList<UserInfoResponse>(count);

         for(int i = 0; i < count; ++i) {
            UserInfoResponse response = new UserInfoResponse();
            // Each element reads its own fields, in the order its writeDataV1 writes them, and is
            // passed false so that no per-element marker is skipped.
            response.innerReadV1(in, false);
            this.userInfo.add(response);
         }

         // A scalar is read only if its marker matched. The check consumes the marker int, so a
         // non-42 value is discarded and every later scalar keeps its default. For example, the
         // markers 42, 42, 7 set uniqueUsers and newAccountIsFree only.
         if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
            this.uniqueUsers = CommonUtils.unpackInt(in);
            if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
               this.newAccountIsFree = CommonUtils.unpackBoolean(in);
               if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                  this.foundAtBoot = CommonUtils.unpackBoolean(in);
                  if(in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
                     this.userInitiated = CommonUtils.unpackBoolean(in);
                  }
               }
            }
         }
      }

   }

   /**
    * Writes the tagged layout that innerRead decodes. Every entry is preceded by the byte 16, and
    * the user list and its info, avatar, private login and guild groups are each wrapped in nested
    * sections. The order of tags, beginNested/endNested calls and columns must stay in step with
    * innerReadFieldUserInfo and innerRead, or values land in the wrong fields. Every element needs
    * non-null info, info.avatar, privateLoginInfo, guildInfo and enum fields, because each of them
    * is dereferenced here.
    */
   @Override
   public void writeData(PacketWriter out) throws IOException {
      out.write(16);
      out.beginNested();
      // The count is written inside the list section without its own tag, matching the reader,
      // which reads the size straight after beginNested.
      CommonUtils.packInt(out, this.userInfo.size());
      out.write(16);
      out.beginNested();
      out.write(16);
      // Works column by column: each loop writes one value per element before the next tag, so the
      // reader can fill element i from the i-th value.
      Iterator<UserInfoResponse> iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packLong(out, response.info.iD);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.info.name);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packLong(out, response.info.userLastActive);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.info.teamLevel);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         // Enums are written by ordinal(), so reordering the constants of these enum types changes
         // how existing streams decode. The reader maps unknown ordinals to a fixed default.
         CommonUtils.packInt(out, response.info.oldAvatar.ordinal());
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.info.vIPLevel);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packLong(out, response.info.guildID);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.info.guildRole.ordinal());
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packLong(out, response.info.creationTime);
      }

      out.write(16);
      // Starts the avatar subsection inside the info section; it is closed before previousName.
      out.beginNested();
      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.info.avatar.unit.ordinal());
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.info.avatar.skin.ordinal());
      }

      out.endNested();
      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.info.previousName);
      }

      // Ends the info section; authType and level follow at the list level.
      out.endNested();
      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.authType.ordinal());
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.level);
      }

      out.write(16);
      // Starts the private login section. Its columns must keep the order in which the reader
      // assigns email through zendeskUserToken.
      out.beginNested();
      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.email);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packLong(out, response.privateLoginInfo.facebookID);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.googlePlusID);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.gameCenterID);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.gameCircleID);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.facebookName);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.googlePlusName);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.gameCenterName);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.gameCircleName);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.privateLoginInfo.zendeskUserToken);
      }

      out.endNested();
      out.write(16);
      // Starts the guild section, whose columns are id, name, emblem ordinal and warBorder, in the
      // order the reader expects.
      out.beginNested();
      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packLong(out, response.guildInfo.iD);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packString(out, response.guildInfo.name);
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.guildInfo.emblem.ordinal());
      }

      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.guildInfo.warBorder);
      }

      out.endNested();
      out.write(16);
      iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         CommonUtils.packInt(out, response.shardID);
      }

      // Closes the list section. The four scalars follow at the top level, each behind its own
      // tag, in the order innerRead reads them.
      out.endNested();
      out.write(16);
      CommonUtils.packInt(out, this.uniqueUsers);
      out.write(16);
      CommonUtils.packBoolean(out, this.newAccountIsFree);
      out.write(16);
      CommonUtils.packBoolean(out, this.foundAtBoot);
      out.write(16);
      CommonUtils.packBoolean(out, this.userInitiated);
   }

   /**
    * Writes the V1 layout that innerReadV1 reads with skipMarker false. It writes the marker 42,
    * the count, each record through UserInfoResponse.writeDataV1, and then a marker of 42 before
    * every scalar. Every marker is written, so a V1 reader receives all four scalars.
    */
   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      // This is the leading marker that innerReadV1 checks unless skipMarker is set.
      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.userInfo.size());
      Iterator<UserInfoResponse> iterator = this.userInfo.iterator();

      while(iterator.hasNext()) {
         UserInfoResponse response = iterator.next();
         response.writeDataV1(out);
      }

      CommonUtils.packInt(out, 42);
      CommonUtils.packInt(out, this.uniqueUsers);
      CommonUtils.packInt(out, 42);
      CommonUtils.packBoolean(out, this.newAccountIsFree);
      CommonUtils.packInt(out, 42);
      CommonUtils.packBoolean(out, this.foundAtBoot);
      CommonUtils.packInt(out, 42);
      CommonUtils.packBoolean(out, this.userInitiated);
   }

   @Override
   public String toString() {
      // The list part uses List.toString, which renders each element through its own toString.
      String userInfoPart = "userInfo=" + this.userInfo;
      String uniqueUsersPart = ", uniqueUsers=" + this.uniqueUsers;
      String newAccountIsFreePart = ", newAccountIsFree=" + this.newAccountIsFree;
      String foundAtBootPart = ", foundAtBoot=" + this.foundAtBoot;
      String userInitiatedPart = ", userInitiated=" + this.userInitiated;
      return "ExistingUserInfos [" + userInfoPart + uniqueUsersPart + newAccountIsFreePart + foundAtBootPart + userInitiatedPart + "]";
   }

   /**
    * Gives the message name without needing an instance. It must return the same text as
    * FULL_NAME.
    */
   public static String getFullName_Static() {
      return "ExistingUserInfos1";
   }

   // every element occupies at least one byte of the remaining message
   private static int checkCount(int count, PacketReader in) throws IOException {
      // Rejects negative counts and counts larger than the bytes left. For example, a count of 4
      // with 4 bytes available passes, while a count of 5 throws IOException. Both readers call
      // this before allocating their list.
      if(count < 0 || count > in.available()) {
         throw new IOException("Invalid element count \'" + count + "\'");
      }
      return count;
   }
}
