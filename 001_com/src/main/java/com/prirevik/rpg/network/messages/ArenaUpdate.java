/*
 * Holds one ArenaInfo and moves it between objects and a packet stream in two wire formats, picked
 * on read by the first byte. A 42 followed by three zero bytes selects the V1 path, which hands
 * off to innerReadV1 and ArenaInfo's own V1 reader. A 43 selects the nested format parsed by
 * innerRead. The nested reader walks ArenaInfo's tree field by field, asks shouldReadNext before
 * each one and wraps every child object in a beginNested/endNested pair. Lists are stored
 * column-wise: empty objects are built for every element first, then one field is filled across
 * all of them at a time, and unpackBoundedSize checks every element count against the bytes left
 * before anything is allocated. writeData and writeDataV1 are the writing side and delegate the
 * body to ArenaInfo.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;

import java.util.ArrayList;

/**
 * The message owns a single ArenaInfo in updateInfo, and everything it reads or writes passes
 * through that one object. Both reading paths assign a brand-new ArenaInfo to updateInfo instead
 * of merging into the existing one, so a caller that kept a reference to the earlier ArenaInfo
 * does not see values read later.
 */
public class ArenaUpdate extends GruntMessage {
   /**
    * Holds the same literal that both constructors pass to the superclass and that
    * getFullName_Static returns. These four copies are not tied together in code, so a change to
    * the message name has to be made in every one of them.
    */
   private static final String FULL_NAME = "ArenaUpdate1";
   /**
    * Public and reassigned by the readers. writeData and writeDataV1 call methods on it without a
    * null check, so code that sets it from outside must not leave it null before the message is
    * written. toString does tolerate null, because Java string concatenation prints it as null.
    */
   public ArenaInfo updateInfo;

   /**
    * Builds a message whose updateInfo is a fresh ArenaInfo, so the write methods have an object
    * to delegate to even if no field has been set.
    */
   public ArenaUpdate() {
      super("ArenaUpdate1");
      this.updateInfo = new ArenaInfo();
   }

   /**
    * Parses a message from in once the superclass constructor has taken its part of the stream.
    * The first remaining byte then selects the format. IOException from the reader or from
    * unpackBoundedSize propagates out of the constructor, while an unknown format byte ends in a
    * RuntimeException instead.
    */
   public ArenaUpdate(PacketReader in) throws IOException {
      super("ArenaUpdate1", in);
      // Assigned before any branch, so every outcome leaves a non-null updateInfo: empty input, a
      // STOP part-way through, or a V1 marker that fails its check. The readers below may still
      // replace it with another new ArenaInfo.
      this.updateInfo = new ArenaInfo();
      // When no bytes are left after the superclass has read its part, the message counts as V1
      // and keeps the empty ArenaInfo created above. Nothing more is read.
      if(in.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // The marker is read as a single raw byte with in.read(), not through CommonUtils. For
         // example, 43 goes to innerRead, 42 goes to the zero-byte check, and 7 ends in the
         // exception below with 7 quoted in its message.
         int version = in.read();
         if(version == 42) {
            // The && chain stops at the first non-zero byte, so after a 42 between one and three
            // further bytes are consumed. The version is set and the V1 body is read only when all
            // three are zero.
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               // isArray is passed as true because the marker bytes have already been consumed
               // here. With false, innerReadV1 would read one more int and compare it with 42
               // before reading the body.
               this.innerReadV1(in, true);
            }
         } else {
            // Any first byte other than 42 or 43 is rejected with an unchecked RuntimeException. A
            // caller that catches only the declared IOException will not intercept it.
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // The boolean that innerRead returns is not checked here. On false, the fields read
            // before the STOP stay in updateInfo and the rest keep the values their freshly
            // created objects started with. Unlike the 42 branch, this path does not call
            // setVersion.
            this.innerRead(in);
         }
      }

   }

   /**
    * Entry point for the nested format. ArenaInfo is the message's only top-level field, so this
    * returns whatever the field reader returns: true when it ran to the end or the input ran out,
    * and false when shouldReadNext answered STOP at any depth.
    */
   protected boolean innerRead(PacketReader in) throws IOException {
      return this.innerReadFieldUpdateInfo(in);
   }

   // Each nested field is read column-wise: one value per element of the enclosing list.
   protected boolean innerReadFieldUpdateInfo(PacketReader in) throws IOException {
      // Every field in this method is guarded the same way. It is considered only while the reader
      // still reports bytes, and then only when shouldReadNext, always called with 16 here,
      // answers READ. A STOP returns false at once and leaves every enclosing level without its
      // endNested call. Any other answer skips the field and moves on to the next guard. So a
      // field whose bytes are absent keeps whatever its freshly created object holds.
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            // Opens the scope for the ArenaInfo body. The endNested after the type field closes
            // it, and every child object below opens and closes its own scope inside it.
            in.beginNested();
            // A new ArenaInfo replaces the one from the constructor. Any field the stream leaves
            // out therefore holds the new object's initial value, not one left over from an
            // earlier state.
            this.updateInfo = new ArenaInfo();
            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  in.beginNested();
                  // This is the first list in this scope, so alreadyCounted is 0. The count has to
                  // fit in the bytes left after it. With 5 bytes left, a count of 7 stops the read
                  // with IOException before any row is allocated, while a count of 3 passes.
                  int rowCount = unpackBoundedSize(in, 0L);
                  // The bound check just above is what keeps this initial capacity from being an
                  // arbitrary number taken straight from the stream.
                  this.updateInfo.leagueData = new ArrayList<>(rowCount);

                  // All rows are created empty before any of their fields is read, because each
                  // column loop below walks the whole list and writes into every row in turn. If
                  // rowCount is 0 the list stays empty and every column loop runs zero times,
                  // although shouldReadNext is still asked once for each column.
                  for(int index = 0; index < rowCount; ++index) {
                     ArenaRow row = new ArenaRow();
                     this.updateInfo.leagueData.add(row);
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // Opens one scope for the playerRow objects of all rows together. The
                        // columns inside it belong to PlayerRow and its children, and the scope
                        // closes before heroPower.
                        in.beginNested();
                        // Every row needs its PlayerRow before the columns below run, since they
                        // write through row.playerRow. When this block is skipped, this method
                        // never assigns playerRow.
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           row.playerRow = new PlayerRow();
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              // A further level of nesting, this time for the BasicUserInfo of
                              // every row. Its columns run from iD through previousName.
                              in.beginNested();
                              // Created for all rows first, for the same reason as playerRow: each
                              // info column below dereferences row.playerRow.info.
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 row.playerRow.info = new BasicUserInfo();
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    // This is the column-wise layout in practice. With three rows,
                                    // three longs are read back to back, one each for row 0, row 1
                                    // and row 2, before any name is read.
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       row.playerRow.info.iD = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // All names arrive as one block of strings in row order,
                                       // after all the iD values.
                                       row.playerRow.info.name = CommonUtils.unpackString(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // userLastActive is a long like iD, so this column uses
                                       // unpackLong.
                                       row.playerRow.info.userLastActive = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // The teamLevel column holds one int per row, read in list
                                       // order.
                                       row.playerRow.info.teamLevel = CommonUtils.unpackInt(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       int value = CommonUtils.unpackInt(in);
                                       // Enum values travel as ordinals. A value from 0 up to one
                                       // less than the number of UnitType constants picks that
                                       // constant. Anything else, such as -1 or a value at or past
                                       // the end, becomes UnitType.DEFAULT instead of throwing.
                                       // The int is consumed either way, so an out-of-range value
                                       // does not shift the columns that follow.
                                       row.playerRow.info.oldAvatar = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // The vIPLevel column holds one plain int per row, with no
                                       // range mapping.
                                       row.playerRow.info.vIPLevel = CommonUtils.unpackInt(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // The guildID column holds one long per row. It sits in
                                       // BasicUserInfo, separate from the BasicGuildInfo read
                                       // later under playerRow.guildInfo.
                                       row.playerRow.info.guildID = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       int value = CommonUtils.unpackInt(in);
                                       // This uses the same ordinal lookup as the other enum
                                       // fields, but an out-of-range value here falls back to
                                       // GuildRole.MEMBER rather than to a DEFAULT constant.
                                       row.playerRow.info.guildRole = value >= 0 && value < GuildRole.valuesCached().length?GuildRole.valuesCached()[value]:GuildRole.MEMBER;
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // creationTime is read as a long for each row, in the same
                                       // row order as every other column.
                                       row.playerRow.info.creationTime = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    // Avatar is an object inside BasicUserInfo, so it gets its own
                                    // scope inside the info scope, which in turn sits inside the
                                    // playerRow, row list and ArenaInfo scopes.
                                    in.beginNested();
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // Avatars are created for every row before unit and skin
                                       // are read, because those two columns write through
                                       // row.playerRow.info.avatar.
                                       row.playerRow.info.avatar = new Avatar();
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             int value = CommonUtils.unpackInt(in);
                                             // The avatar unit uses the same UnitType lookup as
                                             // oldAvatar, with the same DEFAULT fallback.
                                             row.playerRow.info.avatar.unit = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             int value = CommonUtils.unpackInt(in);
                                             // Skin values are ItemType ordinals. Values outside
                                             // the constant range map to ItemType.DEFAULT.
                                             row.playerRow.info.avatar.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    // previousName is a BasicUserInfo field, so the avatar scope
                                    // is closed first. Reads follow the order the fields come in:
                                    // avatar's two columns, then previousName.
                                    in.endNested();
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // previousName closes the BasicUserInfo columns with one
                                       // string per row.
                                       row.playerRow.info.previousName = CommonUtils.unpackString(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Ends the info scope. The columns that follow are PlayerRow's own
                              // numbers.
                              in.endNested();
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // The totalPower column holds one int per row, stored on
                                 // PlayerRow rather than on its info.
                                 row.playerRow.totalPower = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // teamPower comes right after totalPower, again one int per row.
                                 row.playerRow.teamPower = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // The totalStars column holds one int per row.
                                 row.playerRow.totalStars = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // The three rank columns follow the three values they rank, in
                                 // the same order: totalPower, teamPower, then totalStars.
                                 row.playerRow.totalPowerRank = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // teamPowerRank is the second of the three rank columns.
                                 row.playerRow.teamPowerRank = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // totalStarsRank is the last PlayerRow number before the guild
                                 // object.
                                 row.playerRow.totalStarsRank = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              // guildInfo is a second child object of PlayerRow, so it gets its
                              // own scope beside the one info used.
                              in.beginNested();
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // A BasicGuildInfo is created for every row before its four
                                 // columns are read.
                                 row.playerRow.guildInfo = new BasicGuildInfo();
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // The guild id column is read as a long per row, like the
                                       // user's guildID field above.
                                       row.playerRow.guildInfo.iD = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // The guild name column holds one string per row.
                                       row.playerRow.guildInfo.name = CommonUtils.unpackString(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       int value = CommonUtils.unpackInt(in);
                                       // Emblem ordinals outside the GuildEmblemType range fall
                                       // back to GuildEmblemType.LUCKY_ORCS_FOOT, the named
                                       // constant used here in place of a DEFAULT.
                                       row.playerRow.guildInfo.emblem = value >= 0 && value < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[value]:GuildEmblemType.LUCKY_ORCS_FOOT;
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       // warBorder is a plain int per row and is the last guild
                                       // column.
                                       row.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Ends the guildInfo scope, which is also the last child of
                              // PlayerRow.
                              in.endNested();
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Ends the playerRow scope. Reading continues with fields that sit
                        // directly on ArenaRow.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // heroPower is a field of ArenaRow itself, one int per row.
                           row.heroPower = CommonUtils.unpackInt(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // lineup is a list inside each row, so this column has two layers. First
                        // come one count per row, then each hero column covers the heroes of all
                        // rows in row order.
                        in.beginNested();
                        // lineupTotal carries the sum of the counts already read in this column
                        // into the bound check. For example, with rows of 2 and 3 heroes, the
                        // second check tests 2 + 3 against the bytes left after the second count.
                        // The counts together must fit, not just each one alone.
                        long lineupTotal = 0L;
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           int lineupSize = unpackBoundedSize(in, lineupTotal);
                           lineupTotal += lineupSize;
                           // Each row gets a new list sized from its own count. This replaces
                           // anything the row's constructor put in lineup.
                           row.lineup = new ArrayList<>(lineupSize);

                           // Heroes are created empty first so that each hero column below can
                           // fill every one of them in a single pass.
                           for(int index = 0; index < lineupSize; ++index) {
                              HeroSummary hero = new HeroSummary();
                              row.lineup.add(hero);
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 // Heroes are visited row by row and, within a row, in list order.
                                 // With lineups of 2 and 3 heroes, five ints are read: the first
                                 // two go to row 0 and the next three to row 1.
                                 for(HeroSummary hero : row.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    hero.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    // Rarity ordinals outside the Rarity constant range become
                                    // Rarity.DEFAULT.
                                    hero.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    // The hero level column holds one plain int per hero, in the
                                    // same hero order as type and rarity.
                                    hero.level = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    // The hero stars column holds one int per hero.
                                    hero.stars = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    // isLegendary is one boolean per hero, read with
                                    // unpackBoolean.
                                    hero.isLegendary = CommonUtils.unpackBoolean(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    // Hero skins use the same ItemType lookup as avatar skins.
                                    hero.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Ends the lineup scope. The following columns sit directly on ArenaRow
                        // again.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // promotionEndTime is one long per row.
                           row.promotionEndTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // provisional is one boolean per row.
                           row.provisional = CommonUtils.unpackBoolean(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // demotionEndTime is one long per row.
                           row.demotionEndTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // rankDelta is one int per row, read like the other int columns.
                           row.rankDelta = CommonUtils.unpackInt(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // isNew is one boolean per row.
                           row.isNew = CommonUtils.unpackBoolean(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // promotionFreezeTime is one long per row.
                           row.promotionFreezeTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // countUpScalar is the only floating-point field in a row, read with
                           // unpackDouble.
                           row.countUpScalar = CommonUtils.unpackDouble(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // lineups holds a list of LineupSummary per row, and each of those has its
                        // own hero list. This block therefore nests three list levels: rows, their
                        // lineups, and each lineup's heroes.
                        in.beginNested();
                        // Plays the same role as lineupTotal above. It keeps the combined number
                        // of lineups across all rows within the bytes still available.
                        long lineupCountTotal = 0L;
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           int lineupCount = unpackBoundedSize(in, lineupCountTotal);
                           lineupCountTotal += lineupCount;
                           // A fresh list per row, sized by that row's own count.
                           row.lineups = new ArrayList<>(lineupCount);

                           for(int index = 0; index < lineupCount; ++index) {
                              LineupSummary lineupSummary = new LineupSummary();
                              row.lineups.add(lineupSummary);
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 for(LineupSummary lineupSummary : row.lineups) {
                                    // power is read once per LineupSummary: all lineups of row 0
                                    // first, then those of row 1, and so on.
                                    lineupSummary.power = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              // Opens the scope for the hero lists of every lineup. Their counts
                              // come first, one per lineup, in the same row-then-lineup order.
                              in.beginNested();
                              // heroTotal spans all lineups of all rows, not one row at a time.
                              long heroTotal = 0L;
                              for(ArenaRow row : this.updateInfo.leagueData) {
                                 for(LineupSummary lineupSummary : row.lineups) {
                                    // For example, if row 0 has lineups of 3 and 2 heroes and row
                                    // 1 has one of 4, the checks see running totals of 0, 3 and 5.
                                    // They then require 3, 5 and 9 respectively to fit in the
                                    // bytes left.
                                    int heroCount = unpackBoundedSize(in, heroTotal);
                                    heroTotal += heroCount;
                                    lineupSummary.lineup = new ArrayList<>(heroCount);

                                    for(int index = 0; index < heroCount; ++index) {
                                       ExtendedHeroSummary hero = new ExtendedHeroSummary();
                                       lineupSummary.lineup.add(hero);
                                    }
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    // Each ExtendedHeroSummary wraps a HeroSummary, which has its
                                    // own scope inside the hero-list scope.
                                    in.beginNested();
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       for(LineupSummary lineupSummary : row.lineups) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             // Every hero at every depth gets its summary before
                                             // the six summary columns run, since each one writes
                                             // through hero.summary.
                                             hero.summary = new HeroSummary();
                                          }
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   int value = CommonUtils.unpackInt(in);
                                                   // The type column walks three nested loops, so with
                                                   // the 3, 2 and 4 heroes from the example above, nine
                                                   // ints are read in row, lineup, hero order.
                                                   hero.summary.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   int value = CommonUtils.unpackInt(in);
                                                   // Rarity is decoded the same way as in the lineup
                                                   // heroes, with Rarity.DEFAULT as the fallback.
                                                   hero.summary.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   // The level column holds one int per extended hero,
                                                   // in the same order as type.
                                                   hero.summary.level = CommonUtils.unpackInt(in);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   // The stars column holds one int per extended hero.
                                                   hero.summary.stars = CommonUtils.unpackInt(in);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   // isLegendary is one boolean per extended hero.
                                                   hero.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.leagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   int value = CommonUtils.unpackInt(in);
                                                   // The skin column is the last HeroSummary field
                                                   // inside the summary scope.
                                                   hero.summary.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    // Closes the summary scope. health and energy belong to
                                    // ExtendedHeroSummary itself, not to its summary.
                                    in.endNested();
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       for(LineupSummary lineupSummary : row.lineups) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             // health is one int per extended hero, in the same
                                             // traversal order as the summary columns.
                                             hero.health = CommonUtils.unpackInt(in);
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.leagueData) {
                                       for(LineupSummary lineupSummary : row.lineups) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             // energy is the last extended-hero column.
                                             hero.energy = CommonUtils.unpackInt(in);
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Ends the hero-list scope of the lineups.
                              in.endNested();
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Ends the lineups scope and returns to ArenaRow-level columns.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.leagueData) {
                           // lastAttackTime is the final column of each row.
                           row.lastAttackTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Ends the leagueData scope. break then moves on to challengerLeagueData.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  in.beginNested();
                  // challengerLeagueData is read in exactly the leagueData layout, but as a
                  // separate list with its own objects. Its count is checked from 0 again against
                  // the bytes left at this point.
                  int rowCount = unpackBoundedSize(in, 0L);
                  this.updateInfo.challengerLeagueData = new ArrayList<>(rowCount);

                  for(int index = 0; index < rowCount; ++index) {
                     ArenaRow row = new ArenaRow();
                     // These rows are new objects, so nothing read into leagueData is shared with
                     // them.
                     this.updateInfo.challengerLeagueData.add(row);
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        in.beginNested();
                        // Same as for leagueData: playerRow must exist on every challenger row
                        // before its columns are written.
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           row.playerRow = new PlayerRow();
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              in.beginNested();
                              // Each challenger row gets its own BasicUserInfo before the info
                              // columns run.
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 row.playerRow.info = new BasicUserInfo();
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       // The challenger iD column holds one long per row, in
                                       // challengerLeagueData order.
                                       row.playerRow.info.iD = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       // Challenger names come as one block of strings after all
                                       // challenger ids.
                                       row.playerRow.info.name = CommonUtils.unpackString(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.info.userLastActive = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.info.teamLevel = CommonUtils.unpackInt(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       int value = CommonUtils.unpackInt(in);
                                       // Out-of-range ordinals become UnitType.DEFAULT here too.
                                       row.playerRow.info.oldAvatar = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.info.vIPLevel = CommonUtils.unpackInt(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.info.guildID = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       int value = CommonUtils.unpackInt(in);
                                       // As in leagueData, the guild role falls back to
                                       // GuildRole.MEMBER.
                                       row.playerRow.info.guildRole = value >= 0 && value < GuildRole.valuesCached().length?GuildRole.valuesCached()[value]:GuildRole.MEMBER;
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.info.creationTime = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    // Opens the avatar scope for challenger rows, inside their
                                    // info scope.
                                    in.beginNested();
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.info.avatar = new Avatar();
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             int value = CommonUtils.unpackInt(in);
                                             row.playerRow.info.avatar.unit = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             int value = CommonUtils.unpackInt(in);
                                             // Avatar skin values outside the ItemType range
                                             // become ItemType.DEFAULT.
                                             row.playerRow.info.avatar.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    // Closes the avatar scope before the challenger previousName
                                    // column, in the same order as leagueData.
                                    in.endNested();
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       // previousName is the last BasicUserInfo column for
                                       // challenger rows.
                                       row.playerRow.info.previousName = CommonUtils.unpackString(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Ends the challenger info scope. PlayerRow's number columns follow.
                              in.endNested();
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 // The six PlayerRow numbers follow the same order as in
                                 // leagueData: three values, then their three ranks.
                                 row.playerRow.totalPower = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 row.playerRow.teamPower = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 row.playerRow.totalStars = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 row.playerRow.totalPowerRank = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 row.playerRow.teamPowerRank = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 // totalStarsRank is the last PlayerRow number before the
                                 // challenger guildInfo.
                                 row.playerRow.totalStarsRank = CommonUtils.unpackInt(in);
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              // Opens the challenger guildInfo scope with one BasicGuildInfo per
                              // row.
                              in.beginNested();
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 row.playerRow.guildInfo = new BasicGuildInfo();
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.guildInfo.iD = CommonUtils.unpackLong(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.guildInfo.name = CommonUtils.unpackString(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       int value = CommonUtils.unpackInt(in);
                                       // Emblem values fall back to
                                       // GuildEmblemType.LUCKY_ORCS_FOOT when out of range.
                                       row.playerRow.guildInfo.emblem = value >= 0 && value < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[value]:GuildEmblemType.LUCKY_ORCS_FOOT;
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       row.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(in);
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Ends the challenger guildInfo scope.
                              in.endNested();
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Ends the challenger playerRow scope.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           // heroPower is one int per challenger row.
                           row.heroPower = CommonUtils.unpackInt(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        in.beginNested();
                        // This running total starts again at 0. The bound covers only the
                        // challenger lineup counts against the bytes left now, not the counts
                        // already read for leagueData.
                        long lineupTotal = 0L;
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           int lineupSize = unpackBoundedSize(in, lineupTotal);
                           lineupTotal += lineupSize;
                           // Each challenger row gets a fresh lineup list sized from its own
                           // count.
                           row.lineup = new ArrayList<>(lineupSize);

                           for(int index = 0; index < lineupSize; ++index) {
                              HeroSummary hero = new HeroSummary();
                              row.lineup.add(hero);
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    // Heroes are visited row by row and hero by hero, one int
                                    // each, with the UnitType.DEFAULT fallback.
                                    hero.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    hero.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    hero.level = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    hero.stars = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    hero.isLegendary = CommonUtils.unpackBoolean(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(HeroSummary hero : row.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    hero.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Ends the challenger lineup scope.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           // From here to lastAttackTime, the challenger rows repeat the row
                           // columns of leagueData in the same order.
                           row.promotionEndTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           row.provisional = CommonUtils.unpackBoolean(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           row.demotionEndTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           row.rankDelta = CommonUtils.unpackInt(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           row.isNew = CommonUtils.unpackBoolean(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           row.promotionFreezeTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           // countUpScalar is the only double column for challenger rows as well.
                           row.countUpScalar = CommonUtils.unpackDouble(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // Opens the three-level lineups structure for challenger rows: rows, then
                        // lineups, then heroes.
                        in.beginNested();
                        // This total also restarts at 0 for the challenger list.
                        long lineupCountTotal = 0L;
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           int lineupCount = unpackBoundedSize(in, lineupCountTotal);
                           lineupCountTotal += lineupCount;
                           row.lineups = new ArrayList<>(lineupCount);

                           for(int index = 0; index < lineupCount; ++index) {
                              LineupSummary lineupSummary = new LineupSummary();
                              row.lineups.add(lineupSummary);
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(LineupSummary lineupSummary : row.lineups) {
                                    lineupSummary.power = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              in.beginNested();
                              // Accumulates across every lineup of every challenger row, as
                              // heroTotal did for leagueData.
                              long heroTotal = 0L;
                              for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                 for(LineupSummary lineupSummary : row.lineups) {
                                    // Each lineup's hero count must fit together with all the hero
                                    // counts already read in this column.
                                    int heroCount = unpackBoundedSize(in, heroTotal);
                                    heroTotal += heroCount;
                                    lineupSummary.lineup = new ArrayList<>(heroCount);

                                    for(int index = 0; index < heroCount; ++index) {
                                       ExtendedHeroSummary hero = new ExtendedHeroSummary();
                                       lineupSummary.lineup.add(hero);
                                    }
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    // Opens the summary scope and creates a HeroSummary for every
                                    // challenger hero before its columns.
                                    in.beginNested();
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       for(LineupSummary lineupSummary : row.lineups) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             hero.summary = new HeroSummary();
                                          }
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   int value = CommonUtils.unpackInt(in);
                                                   hero.summary.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   int value = CommonUtils.unpackInt(in);
                                                   hero.summary.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   hero.summary.level = CommonUtils.unpackInt(in);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   hero.summary.stars = CommonUtils.unpackInt(in);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   hero.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    if(in.available() != 0) {
                                       switch(this.shouldReadNext(16, in)) {
                                       case READ:
                                          for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                             for(LineupSummary lineupSummary : row.lineups) {
                                                for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                                   int value = CommonUtils.unpackInt(in);
                                                   hero.summary.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case STOP:
                                          return false;
                                       }
                                    }

                                    // Closes the summary scope so that health and energy land on
                                    // the ExtendedHeroSummary.
                                    in.endNested();
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       for(LineupSummary lineupSummary : row.lineups) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             // health is one int per challenger hero, in row,
                                             // lineup, hero order.
                                             hero.health = CommonUtils.unpackInt(in);
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              if(in.available() != 0) {
                                 switch(this.shouldReadNext(16, in)) {
                                 case READ:
                                    for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                                       for(LineupSummary lineupSummary : row.lineups) {
                                          for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                             hero.energy = CommonUtils.unpackInt(in);
                                          }
                                       }
                                    }
                                    break;
                                 case STOP:
                                    return false;
                                 }
                              }

                              // Ends the challenger hero-list scope.
                              in.endNested();
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Ends the challenger lineups scope.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(ArenaRow row : this.updateInfo.challengerLeagueData) {
                           // lastAttackTime is the final challenger row column.
                           row.lastAttackTime = CommonUtils.unpackLong(in);
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Ends the challengerLeagueData scope.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // yourInfo is a single ArenaRow and is read by a separate method that opens its
                  // own scope. A false from it is passed straight up, just as a STOP here would
                  // be.
                  if(!this.innerReadFieldUpdateInfo_YourInfo(in)) {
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
                  // From here on, ArenaInfo's remaining fields are single values, not columns, so
                  // each guard reads at most one value.
                  this.updateInfo.yourRank = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  int value = CommonUtils.unpackInt(in);
                  // The tier ordinal maps into ArenaTier, and out-of-range values give
                  // ArenaTier.DEFAULT.
                  this.updateInfo.yourTier = value >= 0 && value < ArenaTier.valuesCached().length?ArenaTier.valuesCached()[value]:ArenaTier.DEFAULT;
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // yourDivision is a plain int with no range mapping.
                  this.updateInfo.yourDivision = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // promotePositions is a plain int.
                  this.updateInfo.promotePositions = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  int value = CommonUtils.unpackInt(in);
                  // topTier uses the same ArenaTier lookup and fallback as yourTier.
                  this.updateInfo.topTier = value >= 0 && value < ArenaTier.valuesCached().length?ArenaTier.valuesCached()[value]:ArenaTier.DEFAULT;
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // topDivision is a plain int, paired with topTier.
                  this.updateInfo.topDivision = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  int value = CommonUtils.unpackInt(in);
                  // The last ArenaInfo field maps into ArenaType, with ArenaType.DEFAULT for
                  // out-of-range values.
                  this.updateInfo.type = value >= 0 && value < ArenaType.valuesCached().length?ArenaType.valuesCached()[value]:ArenaType.DEFAULT;
                  break;
               case STOP:
                  return false;
               }
            }

            // Closes the ArenaInfo scope opened at the start of the READ case.
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }

      // Reached when every field was read or skipped, or when the input ran out. Only a STOP
      // produces false.
      return true;
   }

   /**
    * Reads updateInfo.yourInfo as one ArenaRow, with the same field order as a row of leagueData
    * but exactly one value per field instead of a column. innerReadFieldUpdateInfo calls it once
    * shouldReadNext has answered READ for that field. The method opens the row's scope itself, so
    * a caller must not call beginNested first. The same guard rules apply: true at the end, false
    * on any STOP.
    */
   protected boolean innerReadFieldUpdateInfo_YourInfo(PacketReader in) throws IOException {
      in.beginNested();
      // A new ArenaRow replaces any previous yourInfo before its fields are read.
      this.updateInfo.yourInfo = new ArenaRow();
      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // Single objects are created just before their own fields, since there is no list to
            // prepare.
            this.updateInfo.yourInfo.playerRow = new PlayerRow();
            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  in.beginNested();
                  // Opens the info scope of the single row. Its fields come in the same order as
                  // the info columns of the lists.
                  this.updateInfo.yourInfo.playerRow.info = new BasicUserInfo();
                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // One long here, where the list version reads one long per row.
                        this.updateInfo.yourInfo.playerRow.info.iD = CommonUtils.unpackLong(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // The name is one string, read directly into yourInfo's info.
                        this.updateInfo.yourInfo.playerRow.info.name = CommonUtils.unpackString(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.info.userLastActive = CommonUtils.unpackLong(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.info.teamLevel = CommonUtils.unpackInt(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        int value = CommonUtils.unpackInt(in);
                        // The oldAvatar ordinal falls back to UnitType.DEFAULT when out of range.
                        this.updateInfo.yourInfo.playerRow.info.oldAvatar = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.info.vIPLevel = CommonUtils.unpackInt(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.info.guildID = CommonUtils.unpackLong(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        int value = CommonUtils.unpackInt(in);
                        // The guild role falls back to GuildRole.MEMBER, as in the lists.
                        this.updateInfo.yourInfo.playerRow.info.guildRole = value >= 0 && value < GuildRole.valuesCached().length?GuildRole.valuesCached()[value]:GuildRole.MEMBER;
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.info.creationTime = CommonUtils.unpackLong(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // The avatar scope sits inside the info scope here as well.
                        in.beginNested();
                        this.updateInfo.yourInfo.playerRow.info.avatar = new Avatar();
                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              int value = CommonUtils.unpackInt(in);
                              this.updateInfo.yourInfo.playerRow.info.avatar.unit = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              int value = CommonUtils.unpackInt(in);
                              this.updateInfo.yourInfo.playerRow.info.avatar.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Closes the avatar scope before previousName.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        // previousName is the last field of the single row's BasicUserInfo.
                        this.updateInfo.yourInfo.playerRow.info.previousName = CommonUtils.unpackString(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Ends the info scope of yourInfo.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // The PlayerRow numbers follow the same order as in the lists: three values,
                  // then their ranks.
                  this.updateInfo.yourInfo.playerRow.totalPower = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.updateInfo.yourInfo.playerRow.teamPower = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.updateInfo.yourInfo.playerRow.totalStars = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  // The three ranks come right after the three values they belong to.
                  this.updateInfo.yourInfo.playerRow.totalPowerRank = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.updateInfo.yourInfo.playerRow.teamPowerRank = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  this.updateInfo.yourInfo.playerRow.totalStarsRank = CommonUtils.unpackInt(in);
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  in.beginNested();
                  // Opens the guildInfo scope and creates the single BasicGuildInfo.
                  this.updateInfo.yourInfo.playerRow.guildInfo = new BasicGuildInfo();
                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.guildInfo.iD = CommonUtils.unpackLong(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.guildInfo.name = CommonUtils.unpackString(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        int value = CommonUtils.unpackInt(in);
                        // Emblem values fall back to GuildEmblemType.LUCKY_ORCS_FOOT.
                        this.updateInfo.yourInfo.playerRow.guildInfo.emblem = value >= 0 && value < GuildEmblemType.valuesCached().length?GuildEmblemType.valuesCached()[value]:GuildEmblemType.LUCKY_ORCS_FOOT;
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        this.updateInfo.yourInfo.playerRow.guildInfo.warBorder = CommonUtils.unpackInt(in);
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Ends the guildInfo scope of yourInfo.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            // Ends the playerRow scope. The rest are ArenaRow fields.
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            // heroPower is a single int for yourInfo.
            this.updateInfo.yourInfo.heroPower = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // Only one row is involved, so the count is checked with alreadyCounted 0. For
            // example, a count of 4 passes when at least 4 bytes remain after it.
            int size = unpackBoundedSize(in, 0L);
            this.updateInfo.yourInfo.lineup = new ArrayList<>(size);

            // The heroes are created first, then filled one field at a time across the list, as in
            // the multi-row case.
            for(int index = 0; index < size; ++index) {
               HeroSummary hero = new HeroSummary();
               this.updateInfo.yourInfo.lineup.add(hero);
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(HeroSummary hero : this.updateInfo.yourInfo.lineup) {
                     int value = CommonUtils.unpackInt(in);
                     // One ordinal per hero in list order, with UnitType.DEFAULT for out-of-range
                     // values.
                     hero.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(HeroSummary hero : this.updateInfo.yourInfo.lineup) {
                     int value = CommonUtils.unpackInt(in);
                     hero.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(HeroSummary hero : this.updateInfo.yourInfo.lineup) {
                     hero.level = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(HeroSummary hero : this.updateInfo.yourInfo.lineup) {
                     hero.stars = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(HeroSummary hero : this.updateInfo.yourInfo.lineup) {
                     // One boolean per hero.
                     hero.isLegendary = CommonUtils.unpackBoolean(in);
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(HeroSummary hero : this.updateInfo.yourInfo.lineup) {
                     int value = CommonUtils.unpackInt(in);
                     hero.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            // Ends the lineup scope of yourInfo.
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            // The ArenaRow scalars follow in the same order as the list columns, from
            // promotionEndTime through countUpScalar.
            this.updateInfo.yourInfo.promotionEndTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            // provisional is a single boolean.
            this.updateInfo.yourInfo.provisional = CommonUtils.unpackBoolean(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.updateInfo.yourInfo.demotionEndTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.updateInfo.yourInfo.rankDelta = CommonUtils.unpackInt(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.updateInfo.yourInfo.isNew = CommonUtils.unpackBoolean(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            this.updateInfo.yourInfo.promotionFreezeTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            // countUpScalar is read with unpackDouble.
            this.updateInfo.yourInfo.countUpScalar = CommonUtils.unpackDouble(in);
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            in.beginNested();
            // The lineup count for the single row is checked from 0.
            int size = unpackBoundedSize(in, 0L);
            this.updateInfo.yourInfo.lineups = new ArrayList<>(size);

            for(int index = 0; index < size; ++index) {
               LineupSummary lineupSummary = new LineupSummary();
               this.updateInfo.yourInfo.lineups.add(lineupSummary);
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                     // power is read once per LineupSummary of yourInfo.
                     lineupSummary.power = CommonUtils.unpackInt(in);
                  }
                  break;
               case STOP:
                  return false;
               }
            }

            if(in.available() != 0) {
               switch(this.shouldReadNext(16, in)) {
               case READ:
                  in.beginNested();
                  // heroTotal sums the hero counts over this row's lineups only. For lineups of 2
                  // and 3 heroes, the second check requires 5 to fit.
                  long heroTotal = 0L;
                  for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                     int heroCount = unpackBoundedSize(in, heroTotal);
                     heroTotal += heroCount;
                     lineupSummary.lineup = new ArrayList<>(heroCount);

                     for(int index = 0; index < heroCount; ++index) {
                        ExtendedHeroSummary hero = new ExtendedHeroSummary();
                        lineupSummary.lineup.add(hero);
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        in.beginNested();
                        for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                           for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                              // Every hero's summary exists before the summary columns write into
                              // it.
                              hero.summary = new HeroSummary();
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                                 for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    // Heroes are walked lineup by lineup, one int each, with
                                    // UnitType.DEFAULT for out-of-range values.
                                    hero.summary.type = value >= 0 && value < UnitType.valuesCached().length?UnitType.valuesCached()[value]:UnitType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                                 for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    hero.summary.rarity = value >= 0 && value < Rarity.valuesCached().length?Rarity.valuesCached()[value]:Rarity.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                                 for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                    hero.summary.level = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                                 for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                    hero.summary.stars = CommonUtils.unpackInt(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                                 for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                    hero.summary.isLegendary = CommonUtils.unpackBoolean(in);
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        if(in.available() != 0) {
                           switch(this.shouldReadNext(16, in)) {
                           case READ:
                              for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                                 for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                                    int value = CommonUtils.unpackInt(in);
                                    hero.summary.skin = value >= 0 && value < ItemType.valuesCached().length?ItemType.valuesCached()[value]:ItemType.DEFAULT;
                                 }
                              }
                              break;
                           case STOP:
                              return false;
                           }
                        }

                        // Closes the summary scope. health and energy follow on the extended
                        // heroes.
                        in.endNested();
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                           for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                              // health is one int per extended hero of yourInfo.
                              hero.health = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  if(in.available() != 0) {
                     switch(this.shouldReadNext(16, in)) {
                     case READ:
                        for(LineupSummary lineupSummary : this.updateInfo.yourInfo.lineups) {
                           for(ExtendedHeroSummary hero : lineupSummary.lineup) {
                              // energy is the last extended-hero field.
                              hero.energy = CommonUtils.unpackInt(in);
                           }
                        }
                        break;
                     case STOP:
                        return false;
                     }
                  }

                  // Ends the hero-list scope.
                  in.endNested();
                  break;
               case STOP:
                  return false;
               }
            }

            // Ends the lineups scope of yourInfo.
            in.endNested();
            break;
         case STOP:
            return false;
         }
      }

      if(in.available() != 0) {
         switch(this.shouldReadNext(16, in)) {
         case READ:
            // lastAttackTime is the last field of the row.
            this.updateInfo.yourInfo.lastAttackTime = CommonUtils.unpackLong(in);
            break;
         case STOP:
            return false;
         }
      }

      // Closes the scope this method opened at its start. Every STOP path returns before reaching
      // this point.
      in.endNested();
      return true;
   }

   // Every element of a list takes at least one byte of the data that follows.
   private static int unpackBoundedSize(PacketReader in, long alreadyCounted) throws IOException {
      // alreadyCounted is a long, so the sum below is done in long arithmetic. A running total
      // near Integer.MAX_VALUE plus a large count cannot wrap to a small or negative number. For
      // example, with alreadyCounted 10, a count of 5 and 12 bytes available, 15 > 12 throws,
      // while with 20 bytes available it returns 5.
      int size = CommonUtils.unpackSize(in);
      // A negative count from the stream is rejected here, before it can reach an ArrayList
      // capacity or a loop bound.
      if(size < 0 || alreadyCounted + size > in.available()) {
         // A checked IOException, unlike the RuntimeException the constructor uses for an unknown
         // format byte.
         throw new IOException("Invalid element count " + size);
      }
      return size;
   }

   /**
    * Reads the V1 body. With isArray true, the caller has already consumed the marker and the body
    * is read at once. With isArray false, this method reads an int first and continues only when
    * it equals 42. If no bytes remain or the int is not 42, updateInfo keeps its current object
    * and, in the latter case, the int has still been consumed.
    */
   public void innerReadV1(PacketReader in, boolean isArray) throws IOException {
      // The || short-circuits, so with isArray true no int is read at all. The available() check
      // comes before unpackInt, so empty input never reaches unpackInt.
      if(isArray || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
         // A new ArenaInfo replaces the current one before reading, so no values from the previous
         // object remain.
         this.updateInfo = new ArenaInfo();
         // Passes false to ArenaInfo's own V1 reader. The rest of the V1 body is parsed there.
         this.updateInfo.innerReadV1(in, false);
      }

   }

   @Override
   public void writeData(PacketWriter out) throws IOException {
      // Writes the same value, 16, that the readers pass to shouldReadNext, ahead of the nested
      // ArenaInfo body.
      out.write(16);
      // The ArenaInfo body is framed in one nested scope, matching the single
      // beginNested/endNested pair the reader opens around it.
      out.beginNested();
      // Requires updateInfo to be non-null. The body layout is whatever ArenaInfo.writeData
      // produces.
      this.updateInfo.writeData(out);
      out.endNested();
   }

   @Override
   public void writeDataV1(PacketWriter out) throws IOException {
      // Writes 42 as an int with packInt, the value innerReadV1 compares against when isArray is
      // false. The body then follows from ArenaInfo.
      CommonUtils.packInt(out, 42);
      this.updateInfo.writeDataV1(out);
   }

   @Override
   public String toString() {
      // Delegates the body to ArenaInfo's toString. A null updateInfo prints as null instead of
      // throwing.
      return "ArenaUpdate [" + "updateInfo=" + this.updateInfo + "]";
   }

   /**
    * Returns the name literal without needing an instance. It is the same string both constructors
    * pass to the superclass.
    */
   public static String getFullName_Static() {
      return "ArenaUpdate1";
   }
}
