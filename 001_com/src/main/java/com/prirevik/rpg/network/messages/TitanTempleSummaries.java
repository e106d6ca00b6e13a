/*
 * Reads and writes a message holding one temple summary in yourTemple and a list of summaries in
 * invitedTemples, in two wire layouts. The reading constructor looks at a leading version byte: 42
 * followed by three zero bytes selects the older row layout parsed by innerReadV1, 43 selects the
 * newer layout parsed by innerRead, any other value throws, and an empty body keeps the defaults.
 * In the newer layout, written by writeData, every field or group is preceded by a marker and the
 * list is stored column by column: the count, then one field for every element, then the next
 * field. writeDataV1 and innerReadV1 instead write each summary whole, one after another. The read
 * methods share state only through the two public fields, which they replace and then fill in
 * place.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A GruntMessage subclass, identified by the name string given to the base constructor; setVersion
 * and shouldReadNext, used while reading, are inherited from that base.
 */
public class TitanTempleSummaries extends GruntMessage {
   /**
    * Holds the same text that both constructors pass to super and that getFullName_Static returns.
    * Each of those places has its own literal, so a rename means changing all of them.
    */
   private static final String FULL_NAME = "TitanTempleSummaries1";
   /**
    * Starts non-null so that writeData and writeDataV1, which call methods on it without a null
    * check, work on a freshly built message. Reads replace it with a new object rather than
    * updating the old one.
    */
   public TitanTempleSummary yourTemple = new TitanTempleSummary();
   /**
    * Starts as an empty list with capacity 0. Readers replace it with a new list sized to the
    * decoded count rather than clearing it.
    */
   public List<TitanTempleSummary> invitedTemples = new ArrayList<>(0);

   /**
    * Static access to the message name, returning the same text the constructors pass to super, so
    * no instance is needed to get it.
    */
   public static String getFullName_Static() {
      return "TitanTempleSummaries1";
   }

   /**
    * Builds a message for sending, with a default yourTemple and no invited temples.
    */
   public TitanTempleSummaries() {
      super("TitanTempleSummaries1");
   }

   /**
    * Reads a message from the stream. After the base constructor has run, the first byte of the
    * remaining body picks the layout.
    */
   public TitanTempleSummaries(PacketReader reader) throws IOException {
      super("TitanTempleSummaries1", reader);
      // An empty body leaves both fields at their initial values and marks the message as V1.
      if (reader.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         int version = reader.read();
         // A first byte of 42 leads to the V1 body only if the next three bytes are all zero. The
         // && chain stops at the first nonzero byte, so the bytes after it are not consumed here.
         if (version == 42) {
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // Passes true because the 42 marker, which innerReadV1 would otherwise read and
               // check itself, has already been consumed above.
               this.innerReadV1(reader, true);
            }
         } else {
            // Any first byte other than 42 or 43 is rejected. For example, 44 throws a
            // RuntimeException whose text names '44'.
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }

            this.innerRead(reader);
         }
      }

   }

   /**
    * Reads the two top-level fields in the order writeData writes them. Because && short-circuits,
    * a STOP while reading yourTemple returns false without touching invitedTemples.
    */
   protected boolean innerRead(PacketReader reader) throws IOException {
      return this.innerReadFieldYourTemple(reader) && this.innerReadFieldInvitedTemples(reader);
   }

   // Every list element takes at least one byte, so a count can never exceed the bytes that remain.
   private static int checkListSize(int size, PacketReader reader) throws IOException {
      // A count of zero passes and yields an empty list. A count of 50 with 20 bytes left, or any
      // negative count, throws before the list is allocated.
      if (size < 0 || size > reader.available()) {
         throw new IOException("Invalid list size " + size);
      }
      return size;
   }

   // Every field is preceded by a marker: READ reads it, STOP aborts the message, anything else skips it.
   protected boolean innerReadFieldYourTemple(PacketReader reader) throws IOException {
      // Each field is read only while bytes remain. A message that ends early therefore leaves the
      // later fields at their earlier values instead of failing.
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            // The summary's sub-fields sit in their own nested scope, closed by endNested below
            // once all eleven sub-fields have been handled.
            reader.beginNested();
            // A fresh summary replaces any earlier one, so sub-fields missing from the stream keep
            // the new object's defaults, not values from a previous read.
            this.yourTemple = new TitanTempleSummary();
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // The order of these sub-field reads fixes which value lands in which field.
                  // Changing the order means changing the matching writer as well.
                  this.yourTemple.templeID = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  // STOP abandons the whole message: false is returned through innerRead, and
                  // nothing after this point is read.
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.expireTime = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.level = CommonUtils.unpackInt(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // The owner has its own nested layout, so a helper reads it. When the helper
                  // hits STOP it returns false, and that false is passed on here.
                  if (!this.innerReadFieldYourTemple_Owner(reader)) {
                     return false;
                  }
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.titansRemaining = CommonUtils.unpackInt(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.totalTitans = CommonUtils.unpackInt(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.attemptsRemaining = CommonUtils.unpackInt(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.freeInvitesRemaining = CommonUtils.unpackInt(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  // Booleans use unpackBoolean, matching the packBoolean calls that writeData uses
                  // for the same fields in the list columns.
                  this.yourTemple.attackInProgress = CommonUtils.unpackBoolean(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.unclaimedRewards = CommonUtils.unpackBoolean(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ:
                  this.yourTemple.guildID = CommonUtils.unpackLong(reader);
                  break;
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Closes the scope opened at the start of this READ case. It is reached only when no
            // sub-field returned STOP.
            reader.endNested();
            break;
         case STOP:
            return false;
         // Any other marker result leaves yourTemple as it was before this call.
         default:
            break;
         }
      }
      return true;
   }

   /**
    * Reads the invited list in column order: first the element count, then one column per field,
    * each column holding one value for every element in list order. Example: with two temples, the
    * templeID column holds two longs, the first for element 0 and the second for element 1, and
    * the expireTime column follows with its own two values.
    */
   protected boolean innerReadFieldInvitedTemples(PacketReader reader) throws IOException {
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ: {
            reader.beginNested();
            // The count comes first inside the list's nested scope. checkListSize bounds it before
            // it is used to size the ArrayList.
            int size = checkListSize(CommonUtils.unpackSize(reader), reader);
            this.invitedTemples = new ArrayList<>(size);

            // All elements are created up front so that each column loop below can fill the same
            // objects in place. A column absent from the stream leaves that field at its default
            // in every element.
            for(int i = 0; i < size; ++i) {
               TitanTempleSummary summary = new TitanTempleSummary();
               this.invitedTemples.add(summary);
            }

            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // Walks the list in index order, the same order writeData used, so the i-th
                  // value of the column goes to the i-th element.
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().templeID = CommonUtils.unpackLong(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().expireTime = CommonUtils.unpackLong(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().level = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  // The owner fields of all elements form one nested group with its own columns.
                  // This mirrors the nested block that writeData emits between its level column
                  // and its titansRemaining column.
                  reader.beginNested();
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  // Every element gets a new BasicUserInfo before any owner column is read. The
                  // column loops below write through summary.owner, so this works whatever owner
                  // each element held before.
                  while(iterator.hasNext()) {
                     iterator.next().owner = new BasicUserInfo();
                  }

                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           nestedIterator.next().owner.iD = CommonUtils.unpackLong(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           // Strings are read with unpackString, one per element. The matching
                           // packString column is the second column in writeData's owner group.
                           nestedIterator.next().owner.name = CommonUtils.unpackString(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           nestedIterator.next().owner.userLastActive = CommonUtils.unpackLong(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           nestedIterator.next().owner.teamLevel = CommonUtils.unpackInt(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           TitanTempleSummary summary = nestedIterator.next();
                           // Enums travel as ordinals. An ordinal outside the cached values array
                           // falls back to UnitType.DEFAULT instead of throwing. Example: if
                           // valuesCached returns 5 entries, ordinals 0 to 4 map directly, while 5
                           // or -1 give DEFAULT.
                           int ordinal = CommonUtils.unpackInt(reader);
                           UnitType[] unitTypes = UnitType.valuesCached();
                           summary.owner.oldAvatar = ordinal >= 0 && ordinal < unitTypes.length ? unitTypes[ordinal] : UnitType.DEFAULT;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           nestedIterator.next().owner.vIPLevel = CommonUtils.unpackInt(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           nestedIterator.next().owner.guildID = CommonUtils.unpackLong(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           TitanTempleSummary summary = nestedIterator.next();
                           int ordinal = CommonUtils.unpackInt(reader);
                           GuildRole[] guildRoles = GuildRole.valuesCached();
                           // Same bounds check as for the old avatar, but an out-of-range ordinal
                           // here becomes GuildRole.MEMBER.
                           summary.owner.guildRole = ordinal >= 0 && ordinal < guildRoles.length ? guildRoles[ordinal] : GuildRole.MEMBER;
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           nestedIterator.next().owner.creationTime = CommonUtils.unpackLong(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        // The avatar is a further nested group inside the owner group, holding two
                        // columns: unit first, then skin.
                        reader.beginNested();
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           // New Avatar objects are made for every owner before the unit and skin
                           // columns are read, because those columns write through owner.avatar.
                           nestedIterator.next().owner.avatar = new Avatar();
                        }

                        if (reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ: {
                              Iterator<TitanTempleSummary> avatarIterator = this.invitedTemples.iterator();

                              while(avatarIterator.hasNext()) {
                                 TitanTempleSummary summary = avatarIterator.next();
                                 int ordinal = CommonUtils.unpackInt(reader);
                                 UnitType[] unitTypes = UnitType.valuesCached();
                                 summary.owner.avatar.unit = ordinal >= 0 && ordinal < unitTypes.length ? unitTypes[ordinal] : UnitType.DEFAULT;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        if (reader.available() != 0) {
                           switch(this.shouldReadNext(16, reader)) {
                           case READ: {
                              Iterator<TitanTempleSummary> avatarIterator = this.invitedTemples.iterator();

                              while(avatarIterator.hasNext()) {
                                 TitanTempleSummary summary = avatarIterator.next();
                                 int ordinal = CommonUtils.unpackInt(reader);
                                 ItemType[] itemTypes = ItemType.valuesCached();
                                 // A skin ordinal outside ItemType.valuesCached() becomes
                                 // ItemType.DEFAULT.
                                 summary.owner.avatar.skin = ordinal >= 0 && ordinal < itemTypes.length ? itemTypes[ordinal] : ItemType.DEFAULT;
                              }
                              break;
                           }
                           case STOP:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the avatar group before the previousName column, which belongs to
                        // the owner group again.
                        reader.endNested();
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  if (reader.available() != 0) {
                     switch(this.shouldReadNext(16, reader)) {
                     case READ: {
                        Iterator<TitanTempleSummary> nestedIterator = this.invitedTemples.iterator();

                        while(nestedIterator.hasNext()) {
                           nestedIterator.next().owner.previousName = CommonUtils.unpackString(reader);
                        }
                        break;
                     }
                     case STOP:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the owner group. The remaining columns are fields of the summary
                  // itself.
                  reader.endNested();
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // titansRemaining and the columns after it follow the owner group, matching their
            // place after the owner group's endNested in writeData.
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().titansRemaining = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().totalTitans = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().attemptsRemaining = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().freeInvitesRemaining = CommonUtils.unpackInt(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().attackInProgress = CommonUtils.unpackBoolean(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().unclaimedRewards = CommonUtils.unpackBoolean(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

                  while(iterator.hasNext()) {
                     iterator.next().guildID = CommonUtils.unpackLong(reader);
                  }
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            // Ends the list scope opened after the list's marker. If a STOP was returned earlier,
            // this line is never reached.
            reader.endNested();
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      return true;
   }

   /**
    * Reads yourTemple's owner as a nested group; within this class it is called only from
    * innerReadFieldYourTemple, after the owner marker answered READ. Unlike the list path, each
    * value goes straight to a single object, so no column loops are needed.
    */
   protected boolean innerReadFieldYourTemple_Owner(PacketReader reader) throws IOException {
      reader.beginNested();
      // Replaces the owner outright, so owner fields missing from the stream get the new object's
      // defaults.
      this.yourTemple.owner = new BasicUserInfo();
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.iD = CommonUtils.unpackLong(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.name = CommonUtils.unpackString(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.userLastActive = CommonUtils.unpackLong(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.teamLevel = CommonUtils.unpackInt(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ: {
            int ordinal = CommonUtils.unpackInt(reader);
            UnitType[] unitTypes = UnitType.valuesCached();
            // Ordinal decoding with a fallback, as for list owners: an index outside
            // UnitType.valuesCached() yields UnitType.DEFAULT.
            this.yourTemple.owner.oldAvatar = ordinal >= 0 && ordinal < unitTypes.length ? unitTypes[ordinal] : UnitType.DEFAULT;
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.vIPLevel = CommonUtils.unpackInt(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.guildID = CommonUtils.unpackLong(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ: {
            int ordinal = CommonUtils.unpackInt(reader);
            GuildRole[] guildRoles = GuildRole.valuesCached();
            // An out-of-range guild role ordinal gives GuildRole.MEMBER.
            this.yourTemple.owner.guildRole = ordinal >= 0 && ordinal < guildRoles.length ? guildRoles[ordinal] : GuildRole.MEMBER;
            break;
         }
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.creationTime = CommonUtils.unpackLong(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            // The avatar is nested one level deeper, so it opens and closes its own scope around
            // the unit and skin reads.
            reader.beginNested();
            this.yourTemple.owner.avatar = new Avatar();
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(reader);
                  UnitType[] unitTypes = UnitType.valuesCached();
                  this.yourTemple.owner.avatar.unit = ordinal >= 0 && ordinal < unitTypes.length ? unitTypes[ordinal] : UnitType.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            if (reader.available() != 0) {
               switch(this.shouldReadNext(16, reader)) {
               case READ: {
                  int ordinal = CommonUtils.unpackInt(reader);
                  ItemType[] itemTypes = ItemType.valuesCached();
                  this.yourTemple.owner.avatar.skin = ordinal >= 0 && ordinal < itemTypes.length ? itemTypes[ordinal] : ItemType.DEFAULT;
                  break;
               }
               case STOP:
                  return false;
               default:
                  break;
               }
            }
            reader.endNested();
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      if (reader.available() != 0) {
         switch(this.shouldReadNext(16, reader)) {
         case READ:
            this.yourTemple.owner.previousName = CommonUtils.unpackString(reader);
            break;
         case STOP:
            return false;
         default:
            break;
         }
      }
      // Closing the owner scope here keeps the reader in step with the writer, so the caller can
      // go on to titansRemaining.
      reader.endNested();
      return true;
   }

   /**
    * Reads the V1 row layout: a 42 marker, yourTemple as a whole, a second 42 marker, an int
    * count, then each invited summary as a whole. markerAlreadyRead skips the first marker check
    * when the caller has already consumed it. If a marker read here is not 42, reading stops and
    * the fields it would have filled keep their current values.
    */
   public void innerReadV1(PacketReader reader, boolean markerAlreadyRead) throws IOException {
      if (markerAlreadyRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
         this.yourTemple = new TitanTempleSummary();
         // Mirrors writeDataV1, which writes yourTemple right after the first marker. The summary
         // parses its own fields.
         this.yourTemple.innerReadV1(reader, false);
         if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            // Here the count is read with unpackInt, matching the packInt call in writeDataV1. It
            // goes through the same bounds check as in the newer layout.
            int count = checkListSize(CommonUtils.unpackInt(reader), reader);
            this.invitedTemples = new ArrayList<>(count);

            // Rows, not columns: each summary reads all of its own fields before the next one
            // starts. Example: a count of 2 means summary 0 is read completely, then summary 1.
            for(int i = 0; i < count; ++i) {
               TitanTempleSummary summary = new TitanTempleSummary();
               summary.innerReadV1(reader, false);
               this.invitedTemples.add(summary);
            }
         }
      }

   }

   /**
    * Writes the marker-based layout that innerRead parses: a 16 before every field or group, with
    * beginNested and endNested around each group. yourTemple is written by its own writeData, and
    * the list as a count followed by one column per field. Every list element needs a non-null
    * owner, a non-null owner.avatar and non-null enum fields, because their fields and ordinal()
    * values are read without checks.
    */
   @Override
   public void writeData(PacketWriter writer) throws IOException {
      writer.write(16);
      writer.beginNested();
      this.yourTemple.writeData(writer);
      writer.endNested();
      writer.write(16);
      writer.beginNested();
      // The count opens the list scope and fixes how many values each following column holds.
      CommonUtils.packInt(writer, this.invitedTemples.size());
      writer.write(16);
      Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

      TitanTempleSummary summary;
      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packLong(writer, summary.templeID);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packLong(writer, summary.expireTime);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.level);
      }

      // Owner group: its columns run from iD to previousName, with the avatar's unit and skin
      // nested inside as their own group. This is the same order the list reader expects.
      writer.write(16);
      writer.beginNested();
      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packLong(writer, summary.owner.iD);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packString(writer, summary.owner.name);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packLong(writer, summary.owner.userLastActive);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.owner.teamLevel);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         // Enums are written as ordinals. The reader maps them back through valuesCached, with a
         // fallback for out-of-range values.
         CommonUtils.packInt(writer, summary.owner.oldAvatar.ordinal());
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.owner.vIPLevel);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packLong(writer, summary.owner.guildID);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.owner.guildRole.ordinal());
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packLong(writer, summary.owner.creationTime);
      }

      writer.write(16);
      writer.beginNested();
      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.owner.avatar.unit.ordinal());
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.owner.avatar.skin.ordinal());
      }

      // Ends the avatar group; the previousName column then closes out the owner columns.
      writer.endNested();
      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packString(writer, summary.owner.previousName);
      }

      // Ends the owner group. The remaining seven columns are the summary's own fields.
      writer.endNested();
      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.titansRemaining);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.totalTitans);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.attemptsRemaining);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packInt(writer, summary.freeInvitesRemaining);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packBoolean(writer, summary.attackInProgress);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packBoolean(writer, summary.unclaimedRewards);
      }

      writer.write(16);
      iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         summary = iterator.next();
         CommonUtils.packLong(writer, summary.guildID);
      }

      // Closes the list scope opened after the second field marker.
      writer.endNested();
   }

   /**
    * Writes the V1 layout that innerReadV1 reads: marker 42, yourTemple through its own
    * writeDataV1, marker 42 again, the count, then every summary row by row. With an empty list,
    * only the two markers, yourTemple and a count of 0 are written.
    */
   @Override
   public void writeDataV1(PacketWriter writer) throws IOException {
      CommonUtils.packInt(writer, 42);
      this.yourTemple.writeDataV1(writer);
      CommonUtils.packInt(writer, 42);
      // The count precedes the rows so that the reader can size its list and know how many
      // summaries to read.
      CommonUtils.packInt(writer, this.invitedTemples.size());
      Iterator<TitanTempleSummary> iterator = this.invitedTemples.iterator();

      while(iterator.hasNext()) {
         TitanTempleSummary summary = iterator.next();
         summary.writeDataV1(writer);
      }

   }

   /**
    * Delegates to the toString of the summary and of the list, so the output has the form
    * TitanTempleSummaries [yourTemple=..., invitedTemples=[...]], with each element printed in
    * TitanTempleSummary's own format.
    */
   @Override
   public String toString() {
      String yourTempleText = "yourTemple=" + this.yourTemple;
      String invitedTemplesText = ", invitedTemples=" + this.invitedTemples;
      return "TitanTempleSummaries [" + yourTempleText + invitedTemplesText + "]";
   }
}
