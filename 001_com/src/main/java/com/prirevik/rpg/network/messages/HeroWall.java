/*
 * Carries a hero type and a list of chat posts, each with sender, guild, hero lineup and rune
 * data, and converts them to and from packet bytes in two layouts. The reading constructor checks
 * the first value: 42 leads to the older layout of innerReadV1, 43 to the marker-driven layout of
 * innerRead and innerReadFieldPosts, and any other value throws. In the marker-driven layout
 * writeData sends each field as a column across all posts, preceded by a 0x10 marker and grouped
 * in nested sections, and the readers must take the columns in the same order. writeDataV1 writes
 * the posts one after another.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data lives in the public fields heroType and posts. Callers set them directly before writing and
 * read them directly after decoding.
 */
public class HeroWall extends GruntMessage {

    /**
     * Passed as the message name to both superclass constructors and returned by
     * getFullName_Static, so every instance and the static lookup report the same value.
     */
    private static final String FULL_NAME = "HeroWall1";

    /**
     * Leaves heroType at DEFAULT and posts empty. The sender fills those fields and then calls
     * writeData or writeDataV1.
     */
    public HeroWall() {
        super(FULL_NAME);
    }

    /**
     * Decodes from the reader at construction, and the first value picks the layout. An empty
     * reader gives a V1 message with default fields, 42 leads to the older layout and 43 to the
     * marker-driven one.
     */
    public HeroWall(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // With nothing to read, only the version is set. heroType and posts keep their initial
        // values.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }

        int version = reader.read();
        // For 42, the next three values must all be zero before the V1 body is read. The && chain
        // stops at the first nonzero value, so input 42, 0, 5 consumes only the 0 and the 5. It
        // then reads no body and sets no version, and every field stays at its default without an
        // error.
        if (version == 42) { // '*'
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(ProtocolVersion.V1);
                // Passes true because the marker has already been consumed here, so innerReadV1
                // starts directly at the hero type.
                innerReadV1(reader, true);
            }
        } else if (version == 43) {
            // The boolean returned by innerRead is not checked. A STOP partway leaves the fields
            // read so far in place and the rest at their defaults. This branch sets no version
            // itself.
            innerRead(reader);
        } else {
            // Any other leading value is rejected with an unchecked RuntimeException, not an
            // IOException, so callers that catch only IOException will not catch it.
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
    }

    /**
     * Sent on the wire as its ordinal and decoded by index into UnitType.valuesCached(). Changing
     * the order of the UnitType constants therefore changes the numbers that are written.
     */
    public UnitType heroType = UnitType.DEFAULT;
    /**
     * Starts as an empty list. Both read paths replace it with a fresh list sized from the decoded
     * post count rather than appending to it.
     */
    public List<Chat> posts = new ArrayList<>(0);

 /**
  * Reads the first column, the hero type, then hands the rest to innerReadFieldPosts. Returns
  * false as soon as a field marker yields STOP, and true otherwise, including when the reader runs
  * out. A shorter stream therefore still decodes, with the missing fields left as they were.
  */
 protected boolean innerRead(PacketReader reader) throws IOException {
  if(reader.available() != 0) {
   // shouldReadNext is given the expected marker 0x10. It reports READ to decode the field or STOP
   // to end decoding; any other code makes this method read nothing for the field and move on.
   ReadActionCodes _willReadField = shouldReadNext(0x10, reader);
   switch(_willReadField) {
    case READ:
     {
      int unpacked = CommonUtils.unpackInt(reader);
      // Enum values travel as ordinals. A number inside the valuesCached() bounds picks that
      // constant. Anything else, such as -1, or 5 when there are five constants, falls back to
      // UnitType.DEFAULT instead of throwing.
      heroType = unpacked >= 0 && unpacked < UnitType.valuesCached().length ? UnitType.valuesCached()[unpacked] : UnitType.DEFAULT;
      break;
     }
    case STOP:
     return false;
    default:
     break;
   }
  }
  return innerReadFieldPosts(reader);
 }

 /**
  * Reads the posts section column by column: first the post count, then each field for every post
  * in list order, with nested objects and maps opening their own sections. For two posts the chat
  * IDs arrive as id0, id1, then the rooms as room0, room1, and so on. Every field block checks
  * available() first, so when input ends the remaining fields keep whatever the placeholder
  * objects hold. Fields are recognised only by position, so the block order must match writeData
  * exactly.
  */
 @SuppressWarnings("unused") 
 protected boolean innerReadFieldPosts(PacketReader reader) throws IOException {
  if(reader.available() != 0) {
   ReadActionCodes _willReadField = shouldReadNext(0x10, reader);
   switch(_willReadField) {
    case READ:
     // Opens the posts section that writeData begins right after the posts marker. The matching
     // endNested is at the end of this case.
     reader.beginNested();
     // The count is followed directly by the first field marker, with no marker of its own. Empty
     // Chat objects are created up front so each later column can fill one field of every post in
     // turn. A count of zero gives an empty list, and every column loop below then does nothing.
     int packedSize = CommonUtils.unpackSize(reader);
     posts = new ArrayList<>(packedSize);
     
     for (int i = 0; i < packedSize; i++) {
       Chat newPost = new Chat();
       posts.add(newPost);
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        for(Chat post: posts) {
         // One long per post, in the same order as the list.
         post.chatID = CommonUtils.unpackLong(reader);
        }
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        for(Chat post: posts) {
         int unpacked = CommonUtils.unpackInt(reader);
         // Room numbers outside the ChatRoomType range decode as GLOBAL.
         post.room = unpacked >= 0 && unpacked < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[unpacked] : ChatRoomType.GLOBAL;
        }
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        for(Chat post: posts) {
         // Strings come one per post, in list order.
         post.message = CommonUtils.unpackString(reader);
        }
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        for(Chat post: posts) {
         // The long is taken as milliseconds since the epoch, which is the value writeData takes
         // from Date.getTime().
         post.time = new Date(CommonUtils.unpackLong(reader));
        }
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        // Opens the sender section. A BasicUserInfo is created for every post before any sender
        // column is read, so each column below only sets one field on objects that already exist.
        reader.beginNested();
        
        for(Chat post: posts) {
         post.sender = new BasicUserInfo();
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.iD = CommonUtils.unpackLong(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.name = CommonUtils.unpackString(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.userLastActive = CommonUtils.unpackLong(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.teamLevel = CommonUtils.unpackInt(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            int unpacked = CommonUtils.unpackInt(reader);
            // The old avatar is a UnitType ordinal with the same DEFAULT fallback as the hero
            // type.
            post.sender.oldAvatar = unpacked >= 0 && unpacked < UnitType.valuesCached().length ? UnitType.valuesCached()[unpacked] : UnitType.DEFAULT;
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.vIPLevel = CommonUtils.unpackInt(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.guildID = CommonUtils.unpackLong(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            int unpacked = CommonUtils.unpackInt(reader);
            // Guild roles outside the GuildRole range decode as MEMBER.
            post.sender.guildRole = unpacked >= 0 && unpacked < GuildRole.valuesCached().length ? GuildRole.valuesCached()[unpacked] : GuildRole.MEMBER;
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.creationTime = CommonUtils.unpackLong(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           // The avatar is a section nested inside the sender section, two levels below posts. Its
           // endNested closes only the avatar level; the sender level is closed after
           // previousName.
           reader.beginNested();
           
           for(Chat post: posts) {
            post.sender.avatar = new Avatar();
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               int unpacked = CommonUtils.unpackInt(reader);
               post.sender.avatar.unit = unpacked >= 0 && unpacked < UnitType.valuesCached().length ? UnitType.valuesCached()[unpacked] : UnitType.DEFAULT;
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               int unpacked = CommonUtils.unpackInt(reader);
               // The avatar skin is an ItemType ordinal that falls back to ItemType.DEFAULT.
               post.sender.avatar.skin = unpacked >= 0 && unpacked < ItemType.valuesCached().length ? ItemType.valuesCached()[unpacked] : ItemType.DEFAULT;
              }
              break;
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
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.sender.previousName = CommonUtils.unpackString(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        // Closes the sender section that was opened before the BasicUserInfo objects were created.
        reader.endNested();
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        for(Chat post: posts) {
         int unpacked = CommonUtils.unpackInt(reader);
         // Unknown chat types decode as ChatType.NORMAL.
         post.type = unpacked >= 0 && unpacked < ChatType.valuesCached().length ? ChatType.valuesCached()[unpacked] : ChatType.NORMAL;
        }
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        // The extra map arrives in three passes over all posts: every post's entry count, then all
        // keys grouped by post, then all values in the same grouping. With extras {A:x, B:y} and
        // {C:z}, the stream holds 2, 1, then A, B, C, then x, y, z. This first pass also gives
        // each post a new EnumMap.
        List<Integer> sizesExtra = new ArrayList<>();
        for(Chat post: posts) {
         post.extra = new EnumMap<>(ChatExtraType.class);
         sizesExtra.add(CommonUtils.unpackSize(reader));
        }
        List<List<ChatExtraType>> sortedExtra = new ArrayList<>();
        int indexExtra = 0;
        for(Chat post: posts) {
         sortedExtra.add(new ArrayList<>());
         // sizesExtra drives the split. In the example above, keys A and B go to the first list
         // and C to the second. A size of zero gives an empty list and consumes nothing.
         int extraSize = sizesExtra.get(indexExtra);
         for (int i = 0; i < extraSize; i++) {
          int unpacked = CommonUtils.unpackInt(reader);
          ChatExtraType packedExtraType = unpacked >= 0 && unpacked < ChatExtraType.valuesCached().length ? ChatExtraType.valuesCached()[unpacked] : ChatExtraType.DEFAULT;
          sortedExtra.get(indexExtra).add(packedExtraType);
         }
         indexExtra++;
        }
        // Values are read only after all keys, so packedPos restarts at the first post and reuses
        // the same sizes to group them.
        List<List<String>> packedStringsExtra = new ArrayList<>();
        int packedPos = 0;
        for (Chat post: posts) {
          packedStringsExtra.add(new ArrayList<String>());
          int sizeStringsExtra = sizesExtra.get(packedPos);
          for (int j = 0; j < sizeStringsExtra; ++j) {
            String unpackedGrunt = CommonUtils.unpackString(reader);
            packedStringsExtra.get(packedPos).add(unpackedGrunt);
          }
          ++packedPos;
        }
        packedPos = 0;
        for (Chat post : posts) {
          List<ChatExtraType> sortedEnumExtra = sortedExtra.get(packedPos);
          List<String> sortedValuesExtra = packedStringsExtra.get(packedPos);
          int pEnumSize = sizesExtra.get(packedPos);
          // Pairs the i-th key with the i-th value of the same post. If a key repeats, or two bad
          // ordinals both fall back to DEFAULT, the later put replaces the earlier value, and the
          // map ends up smaller than its declared size.
          for (int pEnum = 0; pEnum < pEnumSize; ++pEnum) {
            post.extra.put(sortedEnumExtra.get(pEnum), sortedValuesExtra.get(pEnum));
          }
          ++packedPos;
        }
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        // Opens the guild info section and gives every post a new BasicGuildInfo before its
        // columns are read.
        reader.beginNested();
        
        for(Chat post: posts) {
         post.guildInfo = new BasicGuildInfo();
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.guildInfo.iD = CommonUtils.unpackLong(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.guildInfo.name = CommonUtils.unpackString(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            int unpacked = CommonUtils.unpackInt(reader);
            // An emblem number outside GuildEmblemType falls back to LUCKY_ORCS_FOOT.
            post.guildInfo.emblem = unpacked >= 0 && unpacked < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[unpacked] : GuildEmblemType.LUCKY_ORCS_FOOT;
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            post.guildInfo.warBorder = CommonUtils.unpackInt(reader);
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        // Closes the guild info section.
        reader.endNested();
        break;
       case STOP:
        return false;
       default:
        break;
      }
     }
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        // Opens the heroes section and gives every post a new Lineup. The lineup list inside it
        // has a section of its own, so two levels are open while hero fields are read.
        reader.beginNested();
        
        for(Chat post: posts) {
         post.heroes = new Lineup();
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           // Opens the lineup section. The per-post lineup sizes follow directly after beginNested
           // without a marker, matching writeData, which writes the sizes straight after its own
           // beginNested.
           reader.beginNested();
           
           for(Chat post: posts) {
            // Each post's lineup size is read and that many empty HeroData objects are created,
            // all before any hero field. Every later column therefore covers the heroes of all
            // posts.
            int lineupSize = CommonUtils.unpackSize(reader);
            post.heroes.lineup = new ArrayList<>(lineupSize);
            
            for (int i = 0; i < lineupSize; i++) {
              HeroData newPost = new HeroData();
              post.heroes.lineup.add(newPost);
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               // Hero columns are flattened across posts. With lineups of 2 and 1 heroes, the type
               // column holds three values: post 0 hero 0, post 0 hero 1 and post 1 hero 0.
               // Unknown types become UnitType.DEFAULT.
               for(HeroData heroData: post.heroes.lineup) {
                int unpacked = CommonUtils.unpackInt(reader);
                heroData.type = unpacked >= 0 && unpacked < UnitType.valuesCached().length ? UnitType.valuesCached()[unpacked] : UnitType.DEFAULT;
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                int unpacked = CommonUtils.unpackInt(reader);
                // Rarity falls back to Rarity.DEFAULT when out of range.
                heroData.rarity = unpacked >= 0 && unpacked < Rarity.valuesCached().length ? Rarity.valuesCached()[unpacked] : Rarity.DEFAULT;
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.level = CommonUtils.unpackInt(reader);
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.eXP = CommonUtils.unpackInt(reader);
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.stars = CommonUtils.unpackInt(reader);
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              // Skills use the same three-pass map layout as the chat extras, but with one entry
              // count per hero across all posts and integer values.
              List<Integer> sizesSkills = new ArrayList<>();
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.skills = new EnumMap<>(SkillType.class);
                sizesSkills.add(CommonUtils.unpackSize(reader));
               }
              }
              List<List<SkillType>> sortedSkills = new ArrayList<>();
              // indexSkills is a flat hero index across every post. With lineups of 2 and 1 heroes
              // it runs 0, 1, 2, and sortedSkills ends with one key list per hero.
              int indexSkills = 0;
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                sortedSkills.add(new ArrayList<>());
                int skillsSize = sizesSkills.get(indexSkills);
                for (int i = 0; i < skillsSize; i++) {
                 int unpacked = CommonUtils.unpackInt(reader);
                 SkillType packedSkillType = unpacked >= 0 && unpacked < SkillType.valuesCached().length ? SkillType.valuesCached()[unpacked] : SkillType.DEFAULT;
                 sortedSkills.get(indexSkills).add(packedSkillType);
                }
                indexSkills++;
               }
              }
              List<List<Integer>> packedValuesSkills = new ArrayList<>();
              int packedPos2 = 0;
              for (Chat post: posts) {
                for (HeroData heroData: post.heroes.lineup) {
                  packedValuesSkills.add(new ArrayList<Integer>());
                  int sizeValuesSkills = sizesSkills.get(packedPos2);
                  for (int j = 0; j < sizeValuesSkills; ++j) {
                    Integer unpackedGrunt = CommonUtils.unpackInt(reader);
                    packedValuesSkills.get(packedPos2).add(unpackedGrunt);
                  }
                  ++packedPos2;
                }
              }
              // The counter is reset so the pairing walks heroes in the same flat order used while
              // reading keys and values.
              packedPos2 = 0;
              for (Chat post : posts) {
                for (HeroData heroData : post.heroes.lineup) {
                  List<SkillType> sortedEnumSkills = sortedSkills.get(packedPos2);
                  List<Integer> sortedValuesSkills = packedValuesSkills.get(packedPos2);
                  int pEnumSize2 = sizesSkills.get(packedPos2);
                  for (int pEnum = 0; pEnum < pEnumSize2; ++pEnum) {
                    heroData.skills.put(sortedEnumSkills.get(pEnum), sortedValuesSkills.get(pEnum));
                  }
                  ++packedPos2;
                }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              // Items follow the map layout, with keys as HeroEquipSlot ordinals that fall back to
              // ONE. Each value is an EquippedItemData object whose fields come as further columns
              // inside a nested section.
              List<Integer> sizesItems = new ArrayList<>();
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.items = new EnumMap<>(HeroEquipSlot.class);
                sizesItems.add(CommonUtils.unpackSize(reader));
               }
              }
              List<List<HeroEquipSlot>> sortedItems = new ArrayList<>();
              int indexItems = 0;
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                sortedItems.add(new ArrayList<>());
                int itemsSize = sizesItems.get(indexItems);
                for (int i = 0; i < itemsSize; i++) {
                 int unpacked = CommonUtils.unpackInt(reader);
                 HeroEquipSlot packedHeroEquipSlot = unpacked >= 0 && unpacked < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[unpacked] : HeroEquipSlot.ONE;
                 sortedItems.get(indexItems).add(packedHeroEquipSlot);
                }
                indexItems++;
               }
              }
              List<List<EquippedItemData>> packedDataItems = new ArrayList<>();
              // Opens the item data section after all slot keys are read, matching the beginNested
              // that writeData places after its key pass. The EquippedItemData objects are created
              // first, one list per hero in flat order, so each column below fills one field of
              // all of them.
              reader.beginNested();
              int packedPos3 = 0;
              for (Chat post: posts) {
                for (HeroData heroData: post.heroes.lineup) {
                  packedDataItems.add(new ArrayList<EquippedItemData>());
                  int countItems = sizesItems.get(packedPos3);
                  for (int j = 0; j < countItems; ++j) {
                    EquippedItemData newPost = new EquippedItemData();
                    packedDataItems.get(packedPos3).add(newPost);
                  }
                  ++packedPos3;
                }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 // packedPos3 is shared by every item column and by the final pairing, so each
                 // pass resets it to start again at the first hero's list.
                 packedPos3 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<EquippedItemData> packedHeroData = packedDataItems.get(packedPos3);
                   for(EquippedItemData listData: packedHeroData) {
                    int unpacked = CommonUtils.unpackInt(reader);
                    listData.type = unpacked >= 0 && unpacked < ItemType.valuesCached().length ? ItemType.valuesCached()[unpacked] : ItemType.DEFAULT;
                   }
                   ++packedPos3;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos3 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<EquippedItemData> packedHeroData = packedDataItems.get(packedPos3);
                   for(EquippedItemData listData: packedHeroData) {
                    listData.stars = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos3;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos3 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<EquippedItemData> packedHeroData = packedDataItems.get(packedPos3);
                   for(EquippedItemData listData: packedHeroData) {
                    listData.totalPoints = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos3;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos3 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<EquippedItemData> packedHeroData = packedDataItems.get(packedPos3);
                   for(EquippedItemData listData: packedHeroData) {
                    listData.enchantMaterialPoints = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos3;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              // Closes the item data section and only then puts each object under its slot. A STOP
              // inside the section returns before this loop, so items stays the empty EnumMap
              // created above even though some item fields were read.
              reader.endNested();
              packedPos3 = 0;
              for (Chat post : posts) {
                for (HeroData heroData : post.heroes.lineup) {
                  List<HeroEquipSlot> sortedEnumItems = sortedItems.get(packedPos3);
                  List<EquippedItemData> sortedValuesItems = packedDataItems.get(packedPos3);
                  int pEnumSize3 = sizesItems.get(packedPos3);
                  for (int pEnum = 0; pEnum < pEnumSize3; ++pEnum) {
                    heroData.items.put(sortedEnumItems.get(pEnum), sortedValuesItems.get(pEnum));
                  }
                  ++packedPos3;
                }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                // Hero number is a plain int, one per hero in flat order.
                heroData.heroNum = CommonUtils.unpackInt(reader);
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              // modePersistentData is another map, with GameMode keys that fall back to CAMPAIGN.
              // Its values are HeroBattleData objects whose fields come as columns in a nested
              // section, and one of those fields is itself a map.
              List<Integer> sizesModes = new ArrayList<>();
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.modePersistentData = new EnumMap<>(GameMode.class);
                sizesModes.add(CommonUtils.unpackSize(reader));
               }
              }
              List<List<GameMode>> sortedModes = new ArrayList<>();
              int indexModes = 0;
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                sortedModes.add(new ArrayList<>());
                int modesSize = sizesModes.get(indexModes);
                for (int i = 0; i < modesSize; i++) {
                 int unpacked = CommonUtils.unpackInt(reader);
                 GameMode packedGameMode = unpacked >= 0 && unpacked < GameMode.valuesCached().length ? GameMode.valuesCached()[unpacked] : GameMode.CAMPAIGN;
                 sortedModes.get(indexModes).add(packedGameMode);
                }
                indexModes++;
               }
              }
              List<List<HeroBattleData>> packedDataModes = new ArrayList<>();
              // Opens the battle data section. packedDataModes holds one list per hero, each with
              // as many HeroBattleData objects as that hero has modes.
              reader.beginNested();
              int packedPos5 = 0;
              for (Chat post: posts) {
                for (HeroData heroData: post.heroes.lineup) {
                  packedDataModes.add(new ArrayList<HeroBattleData>());
                  int countModes = sizesModes.get(packedPos5);
                  for (int j = 0; j < countModes; ++j) {
                    HeroBattleData newPost = new HeroBattleData();
                    packedDataModes.get(packedPos5).add(newPost);
                  }
                  ++packedPos5;
                }
              }
              UnitType defaultUnit = UnitType.DEFAULT;
              if(reader.available() != 0) {
               // This field is checked against 0x20 rather than 0x10. writeData emits 0x20 at this
               // spot and follows it directly with the 0x10 of the health column.
               _willReadField = shouldReadNext(0x20, reader);
               switch(_willReadField) {
                case READ:
                 packedPos5 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<HeroBattleData> packedHeroData = packedDataModes.get(packedPos5);
                   for(HeroBattleData listData: packedHeroData) {
                    // A unit type is still sent here; it is read and discarded.
                    int unpacked = CommonUtils.unpackInt(reader);
                    UnitType discardedType = unpacked >= 0 && unpacked < UnitType.valuesCached().length ? UnitType.valuesCached()[unpacked] : UnitType.DEFAULT;
                   }
                   ++packedPos5;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos5 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<HeroBattleData> packedHeroData = packedDataModes.get(packedPos5);
                   for(HeroBattleData listData: packedHeroData) {
                    // Health is a plain int, one per battle data object, walked hero by hero and
                    // mode by mode.
                    listData.health = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos5;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos5 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<HeroBattleData> packedHeroData = packedDataModes.get(packedPos5);
                   for(HeroBattleData listData: packedHeroData) {
                    listData.energy = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos5;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 // The battle extra map adds a third level. Entry counts come one per
                 // HeroBattleData across all heroes of all posts, so sizesBattleExtra is indexed
                 // per battle data object, while packedPos5 in this pass counts heroes.
                 List<Integer> sizesBattleExtra = new ArrayList<>();
                 packedPos5 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<HeroBattleData> packedHeroData = packedDataModes.get(packedPos5);
                   for(HeroBattleData listData: packedHeroData) {
                    listData.extra = new EnumMap<>(HeroBattleDataExtraType.class);
                    sizesBattleExtra.add(CommonUtils.unpackSize(reader));
                   }
                   ++packedPos5;
                  }
                 }
                 List<List<HeroBattleDataExtraType>> sortedBattleExtra = new ArrayList<>();
                 // indexBattleExtra advances once per battle data object and packedPos5 once per
                 // hero. With one hero holding two modes and another holding one, indexBattleExtra
                 // runs 0, 1, 2 while packedPos5 runs 0, 1.
                 int indexBattleExtra = 0;
                 packedPos5 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<HeroBattleData> unpackedHeroBattleData = packedDataModes.get(packedPos5);
                   for(HeroBattleData battleData: unpackedHeroBattleData) {
                    sortedBattleExtra.add(new ArrayList<>());
                    int battleExtraSize = sizesBattleExtra.get(indexBattleExtra);
                    for (int i = 0; i < battleExtraSize; i++) {
                     int unpacked = CommonUtils.unpackInt(reader);
                     HeroBattleDataExtraType packedHeroBattleDataExtraType = unpacked >= 0 && unpacked < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[unpacked] : HeroBattleDataExtraType.DEFAULT;
                     sortedBattleExtra.get(indexBattleExtra).add(packedHeroBattleDataExtraType);
                    }
                    indexBattleExtra++;
                   }
                   ++packedPos5;
                  }
                 }
                 List<List<String>> packedStringsBattleExtra = new ArrayList<>();
                 packedPos5 = 0;
                 // Here packedPos6 indexes heroes in packedDataModes and packedPos5 indexes battle
                 // data objects in the size and value lists. This reverses the role packedPos5 had
                 // in the passes above.
                 int packedPos6 = 0;
                 for (Chat post: posts) {
                   for (HeroData heroData: post.heroes.lineup) {
                     List<HeroBattleData> unpackedHeroBattleData = packedDataModes.get(packedPos6);
                     for(HeroBattleData battleData: unpackedHeroBattleData) {
                       packedStringsBattleExtra.add(new ArrayList<String>());
                       int sizeStringsBattleExtra = sizesBattleExtra.get(packedPos5);
                       for (int j = 0; j < sizeStringsBattleExtra; ++j) {
                         String unpackedGrunt = CommonUtils.unpackString(reader);
                         packedStringsBattleExtra.get(packedPos5).add(unpackedGrunt);
                       }
                       ++packedPos5;
                     }
                     ++packedPos6;
                   }
                 }
                 // Both counters restart so the pairing walks the same hero and battle data order
                 // as the key and value passes.
                 packedPos5 = 0;
                 packedPos6 = 0;
                 for (Chat post : posts) {
                   for (HeroData heroData : post.heroes.lineup) {
                     List<HeroBattleData> unpackedHeroBattle = packedDataModes.get(packedPos6);
                     for (HeroBattleData battleData : unpackedHeroBattle) {
                       List<HeroBattleDataExtraType> sortedEnumBattleExtra = sortedBattleExtra.get(packedPos5);
                       List<String> sortedValuesBattleExtra = packedStringsBattleExtra.get(packedPos5);
                       int pEnumSize5 = sizesBattleExtra.get(packedPos5);
                       for (int pEnum = 0; pEnum < pEnumSize5; ++pEnum) {
                         battleData.extra.put(sortedEnumBattleExtra.get(pEnum), sortedValuesBattleExtra.get(pEnum));
                       }
                       ++packedPos5;
                     }
                     ++packedPos6;
                   }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              // Closes the battle data section, then fills each hero's modePersistentData. As with
              // items, a STOP inside the section leaves those maps empty.
              reader.endNested();
              packedPos5 = 0;
              for (Chat post : posts) {
                for (HeroData heroData : post.heroes.lineup) {
                  List<GameMode> sortedEnumModes = sortedModes.get(packedPos5);
                  List<HeroBattleData> sortedValuesModes = packedDataModes.get(packedPos5);
                  int pEnumSize4 = sizesModes.get(packedPos5);
                  for (int pEnum = 0; pEnum < pEnumSize4; ++pEnum) {
                    heroData.modePersistentData.put(sortedEnumModes.get(pEnum), sortedValuesModes.get(pEnum));
                  }
                  ++packedPos5;
                }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                // Booleans are read one per hero in flat order; isLegendary follows as a separate
                // column.
                heroData.isMercenary = CommonUtils.unpackBoolean(reader);
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.isLegendary = CommonUtils.unpackBoolean(reader);
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                int unpacked = CommonUtils.unpackInt(reader);
                // Hero skin is an ItemType ordinal with ItemType.DEFAULT as fallback.
                heroData.skin = unpacked >= 0 && unpacked < ItemType.valuesCached().length ? ItemType.valuesCached()[unpacked] : ItemType.DEFAULT;
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              // Runes use the map layout with RuneEquipSlot keys and RuneData values whose fields
              // form columns in a nested section. Each RuneData carries its own bonuses map, so at
              // the deepest point five sections are open: posts, heroes, lineup, rune data and
              // bonus data.
              List<Integer> sizesRunes = new ArrayList<>();
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                heroData.runes = new EnumMap<>(RuneEquipSlot.class);
                sizesRunes.add(CommonUtils.unpackSize(reader));
               }
              }
              List<List<RuneEquipSlot>> sortedRunes = new ArrayList<>();
              int indexRunes = 0;
              for(Chat post: posts) {
               for(HeroData heroData: post.heroes.lineup) {
                sortedRunes.add(new ArrayList<>());
                int runesSize = sizesRunes.get(indexRunes);
                for (int i = 0; i < runesSize; i++) {
                 int unpacked = CommonUtils.unpackInt(reader);
                 RuneEquipSlot packedRuneEquipSlot = unpacked >= 0 && unpacked < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[unpacked] : RuneEquipSlot.DEFAULT;
                 sortedRunes.get(indexRunes).add(packedRuneEquipSlot);
                }
                indexRunes++;
               }
              }
              List<List<RuneData>> packedDataRunes = new ArrayList<>();
              reader.beginNested();
              int packedPos7 = 0;
              for (Chat post: posts) {
                for (HeroData heroData: post.heroes.lineup) {
                  packedDataRunes.add(new ArrayList<RuneData>());
                  int countRunes = sizesRunes.get(packedPos7);
                  for (int j = 0; j < countRunes; ++j) {
                    RuneData newPost = new RuneData();
                    packedDataRunes.get(packedPos7).add(newPost);
                  }
                  ++packedPos7;
                }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 // packedPos7 indexes heroes in flat order. It is reset before every column
                 // because each column walks all heroes again.
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    listData.iD = CommonUtils.unpackLong(reader);
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    int unpacked = CommonUtils.unpackInt(reader);
                    listData.type = unpacked >= 0 && unpacked < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[unpacked] : RuneSetType.DEFAULT;
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    int unpacked = CommonUtils.unpackInt(reader);
                    // The slot is also sent inside each RuneData, separately from the map key it
                    // is stored under. Both fall back to RuneEquipSlot.DEFAULT.
                    listData.slot = unpacked >= 0 && unpacked < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[unpacked] : RuneEquipSlot.DEFAULT;
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    int unpacked = CommonUtils.unpackInt(reader);
                    listData.rarity = unpacked >= 0 && unpacked < Rarity.valuesCached().length ? Rarity.valuesCached()[unpacked] : Rarity.DEFAULT;
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    int unpacked = CommonUtils.unpackInt(reader);
                    listData.heroRestriction = unpacked >= 0 && unpacked < UnitType.valuesCached().length ? UnitType.valuesCached()[unpacked] : UnitType.DEFAULT;
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    listData.level = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    listData.stars = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 // Rune bonuses are a HashMap keyed by strings, so the key pass reads strings
                 // instead of enum ordinals. Counts come one per rune across all heroes of all
                 // posts.
                 List<Integer> sizesBonuses = new ArrayList<>();
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    listData.bonuses = new HashMap<>(0);
                    sizesBonuses.add(CommonUtils.unpackSize(reader));
                   }
                   ++packedPos7;
                  }
                 }
                 List<List<String>> sortedBonuses = new ArrayList<>();
                 int indexBonuses = 0;
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> unpackedRuneData = packedDataRunes.get(packedPos7);
                   for(RuneData runeData: unpackedRuneData) {
                    sortedBonuses.add(new ArrayList<>());
                    int bonusesSize = sizesBonuses.get(indexBonuses);
                    for (int i = 0; i < bonusesSize; i++) {
                     String packedString = CommonUtils.unpackString(reader);
                     sortedBonuses.get(indexBonuses).add(packedString);
                    }
                    indexBonuses++;
                   }
                   ++packedPos7;
                  }
                 }
                 List<List<RuneBonusData>> packedDataBonuses = new ArrayList<>();
                 // Opens the bonus data section, the deepest level, after all bonus keys are read.
                 reader.beginNested();
                 int packedPos8 = 0;
                 // packedPos8 counts runes across every hero and post, and packedPos9 counts
                 // heroes. For a first hero with two runes and a second with one, packedPos9 runs
                 // 0, 1 and packedPos8 runs 0, 1, 2.
                 int packedPos9 = 0;
                 for (Chat post: posts) {
                   for (HeroData heroData: post.heroes.lineup) {
                     List<RuneData> runeData = packedDataRunes.get(packedPos9);
                     for(RuneData data: runeData) {
                       packedDataBonuses.add(new ArrayList<RuneBonusData>());
                       int countBonuses = sizesBonuses.get(packedPos8);
                       for (int j = 0; j < countBonuses; ++j) {
                         RuneBonusData newPost = new RuneBonusData();
                         packedDataBonuses.get(packedPos8).add(newPost);
                       }
                       ++packedPos8;
                     }
                     ++packedPos9;
                   }
                 }
                 if(reader.available() != 0) {
                  _willReadField = shouldReadNext(0x10, reader);
                  switch(_willReadField) {
                   case READ:
                    packedPos8 = 0;
                    packedPos9 = 0;
                    for(Chat post: posts) {
                     for(HeroData heroData: post.heroes.lineup) {
                      List<RuneData> packedRuneData = packedDataRunes.get(packedPos9);
                      for(RuneData listRuneData: packedRuneData) {
                       List<RuneBonusData> packedHeroData = packedDataBonuses.get(packedPos8);
                       for(RuneBonusData listData: packedHeroData) {
                        // statType is a plain string per bonus, walked rune by rune.
                        listData.statType = CommonUtils.unpackString(reader);
                       }
                       ++packedPos8;
                      }
                      ++packedPos9;
                     }
                    }
                    break;
                   case STOP:
                    return false;
                   default:
                    break;
                  }
                 }
                 if(reader.available() != 0) {
                  _willReadField = shouldReadNext(0x10, reader);
                  switch(_willReadField) {
                   case READ:
                    packedPos8 = 0;
                    packedPos9 = 0;
                    for(Chat post: posts) {
                     for(HeroData heroData: post.heroes.lineup) {
                      List<RuneData> packedRuneData = packedDataRunes.get(packedPos9);
                      for(RuneData listRuneData: packedRuneData) {
                       List<RuneBonusData> packedHeroData = packedDataBonuses.get(packedPos8);
                       for(RuneBonusData listData: packedHeroData) {
                        int unpacked = CommonUtils.unpackInt(reader);
                        // Out-of-range bonus types decode as RuneBonusType.DEFAULT.
                        listData.bonusType = unpacked >= 0 && unpacked < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[unpacked] : RuneBonusType.DEFAULT;
                       }
                       ++packedPos8;
                      }
                      ++packedPos9;
                     }
                    }
                    break;
                   case STOP:
                    return false;
                   default:
                    break;
                  }
                 }
                 if(reader.available() != 0) {
                  _willReadField = shouldReadNext(0x10, reader);
                  switch(_willReadField) {
                   case READ:
                    packedPos8 = 0;
                    packedPos9 = 0;
                    for(Chat post: posts) {
                     for(HeroData heroData: post.heroes.lineup) {
                      List<RuneData> packedRuneData = packedDataRunes.get(packedPos9);
                      for(RuneData listRuneData: packedRuneData) {
                       List<RuneBonusData> packedHeroData = packedDataBonuses.get(packedPos8);
                       for(RuneBonusData listData: packedHeroData) {
                        listData.subLevel = CommonUtils.unpackInt(reader);
                       }
                       ++packedPos8;
                      }
                      ++packedPos9;
                     }
                    }
                    break;
                   case STOP:
                    return false;
                   default:
                    break;
                  }
                 }
                 // Closes the bonus data section, then fills each rune's bonuses. Duplicate key
                 // strings overwrite earlier entries, leaving fewer entries than the declared
                 // count.
                 reader.endNested();
                 packedPos8 = 0;
                 packedPos9 = 0;
                 for (Chat post : posts) {
                   for (HeroData heroData : post.heroes.lineup) {
                     List<RuneData> runeData = packedDataRunes.get(packedPos9);
                     for(RuneData data: runeData) {
                       List<String> sortedEnumBonuses = sortedBonuses.get(packedPos8);
                       List<RuneBonusData> sortedValuesBonuses = packedDataBonuses.get(packedPos8);
                       int pEnumSize6 = sizesBonuses.get(packedPos8);
                       for (int pEnum = 0; pEnum < pEnumSize6; ++pEnum) {
                         data.bonuses.put(sortedEnumBonuses.get(pEnum), sortedValuesBonuses.get(pEnum));
                       }
                       ++packedPos8;
                     }
                     ++packedPos9;
                   }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              if(reader.available() != 0) {
               _willReadField = shouldReadNext(0x10, reader);
               switch(_willReadField) {
                case READ:
                 packedPos7 = 0;
                 for(Chat post: posts) {
                  for(HeroData heroData: post.heroes.lineup) {
                   List<RuneData> packedHeroData = packedDataRunes.get(packedPos7);
                   for(RuneData listData: packedHeroData) {
                    // Fusion points come after the bonuses and are still inside the rune data
                    // section.
                    listData.fusionPoints = CommonUtils.unpackInt(reader);
                   }
                   ++packedPos7;
                  }
                 }
                 break;
                case STOP:
                 return false;
                default:
                 break;
               }
              }
              // Closes the rune data section and puts each RuneData under its slot key in the
              // hero's runes map.
              reader.endNested();
              packedPos7 = 0;
              for (Chat post : posts) {
                for (HeroData heroData : post.heroes.lineup) {
                  List<RuneEquipSlot> sortedEnumRunes = sortedRunes.get(packedPos7);
                  List<RuneData> sortedValuesRunes = packedDataRunes.get(packedPos7);
                  int pEnumSize7 = sizesRunes.get(packedPos7);
                  for (int pEnum = 0; pEnum < pEnumSize7; ++pEnum) {
                    heroData.runes.put(sortedEnumRunes.get(pEnum), sortedValuesRunes.get(pEnum));
                  }
                  ++packedPos7;
                }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           // Closes the lineup section; the endNested after it closes the heroes section.
           reader.endNested();
           break;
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
     if(reader.available() != 0) {
      _willReadField = shouldReadNext(0x10, reader);
      switch(_willReadField) {
       case READ:
        // Opens the section for runes attached directly to each post, separate from the hero
        // runes. The per-post rune counts come straight after beginNested with no marker, as in
        // the lineup section.
        reader.beginNested();
        for(Chat post: posts) {
         // Each post gets a list of that many empty RuneData objects before any rune column is
         // read. Rune columns then run post by post, rune by rune.
         int runeCount = CommonUtils.unpackSize(reader);
         post.runes = new ArrayList<>(runeCount);
         
         for (int i = 0; i < runeCount; i++) {
           RuneData newPost = new RuneData();
           post.runes.add(newPost);
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             runeData.iD = CommonUtils.unpackLong(reader);
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             int unpacked = CommonUtils.unpackInt(reader);
             runeData.type = unpacked >= 0 && unpacked < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[unpacked] : RuneSetType.DEFAULT;
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             int unpacked = CommonUtils.unpackInt(reader);
             runeData.slot = unpacked >= 0 && unpacked < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[unpacked] : RuneEquipSlot.DEFAULT;
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             int unpacked = CommonUtils.unpackInt(reader);
             runeData.rarity = unpacked >= 0 && unpacked < Rarity.valuesCached().length ? Rarity.valuesCached()[unpacked] : Rarity.DEFAULT;
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             int unpacked = CommonUtils.unpackInt(reader);
             runeData.heroRestriction = unpacked >= 0 && unpacked < UnitType.valuesCached().length ? UnitType.valuesCached()[unpacked] : UnitType.DEFAULT;
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             runeData.level = CommonUtils.unpackInt(reader);
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             runeData.stars = CommonUtils.unpackInt(reader);
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           // Uses the same three-pass bonus layout as the hero runes, but one level shallower: a
           // single flat index per rune across posts.
           List<Integer> sizesRuneBonuses = new ArrayList<>();
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             runeData.bonuses = new HashMap<>(0);
             sizesRuneBonuses.add(CommonUtils.unpackSize(reader));
            }
           }
           List<List<String>> sortedRuneBonuses = new ArrayList<>();
           int indexRuneBonuses = 0;
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             sortedRuneBonuses.add(new ArrayList<>());
             int runeBonusesSize = sizesRuneBonuses.get(indexRuneBonuses);
             for (int i = 0; i < runeBonusesSize; i++) {
              String packedString = CommonUtils.unpackString(reader);
              sortedRuneBonuses.get(indexRuneBonuses).add(packedString);
             }
             indexRuneBonuses++;
            }
           }
           List<List<RuneBonusData>> packedDataRuneBonuses = new ArrayList<>();
           reader.beginNested();
           // packedPos counts runes across all posts, so with posts holding 2 and 0 runes it takes
           // only the values 0 and 1.
           int packedPos = 0;
           for (Chat post: posts) {
             for (RuneData data: post.runes) {
               packedDataRuneBonuses.add(new ArrayList<RuneBonusData>());
               int countRuneBonuses = sizesRuneBonuses.get(packedPos);
               for (int j = 0; j < countRuneBonuses; ++j) {
                 RuneBonusData newPost = new RuneBonusData();
                 packedDataRuneBonuses.get(packedPos).add(newPost);
               }
               ++packedPos;
             }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              packedPos = 0;
              for(Chat post: posts) {
               for(RuneData runeData: post.runes) {
                List<RuneBonusData> packedHeroData = packedDataRuneBonuses.get(packedPos);
                for(RuneBonusData listData: packedHeroData) {
                 listData.statType = CommonUtils.unpackString(reader);
                }
                ++packedPos;
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              packedPos = 0;
              for(Chat post: posts) {
               for(RuneData runeData: post.runes) {
                List<RuneBonusData> packedHeroData = packedDataRuneBonuses.get(packedPos);
                for(RuneBonusData listData: packedHeroData) {
                 int unpacked = CommonUtils.unpackInt(reader);
                 listData.bonusType = unpacked >= 0 && unpacked < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[unpacked] : RuneBonusType.DEFAULT;
                }
                ++packedPos;
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           if(reader.available() != 0) {
            _willReadField = shouldReadNext(0x10, reader);
            switch(_willReadField) {
             case READ:
              packedPos = 0;
              for(Chat post: posts) {
               for(RuneData runeData: post.runes) {
                List<RuneBonusData> packedHeroData = packedDataRuneBonuses.get(packedPos);
                for(RuneBonusData listData: packedHeroData) {
                 listData.subLevel = CommonUtils.unpackInt(reader);
                }
                ++packedPos;
               }
              }
              break;
             case STOP:
              return false;
             default:
              break;
            }
           }
           // Closes the bonus data section of the post runes before pairing keys with
           // RuneBonusData objects.
           reader.endNested();
           packedPos = 0;
           for (Chat post : posts) {
             for (RuneData data : post.runes) {
               List<String> sortedEnumRuneBonuses = sortedRuneBonuses.get(packedPos);
               List<RuneBonusData> sortedValuesRuneBonuses = packedDataRuneBonuses.get(packedPos);
               int pEnumSize9 = sizesRuneBonuses.get(packedPos);
               for (int pEnum = 0; pEnum < pEnumSize9; ++pEnum) {
                 data.bonuses.put(sortedEnumRuneBonuses.get(pEnum), sortedValuesRuneBonuses.get(pEnum));
               }
               ++packedPos;
             }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        if(reader.available() != 0) {
         _willReadField = shouldReadNext(0x10, reader);
         switch(_willReadField) {
          case READ:
           for(Chat post: posts) {
            for(RuneData runeData: post.runes) {
             runeData.fusionPoints = CommonUtils.unpackInt(reader);
            }
           }
           break;
          case STOP:
           return false;
          default:
           break;
         }
        }
        // Closes the post runes section; the next endNested closes the posts section opened after
        // the post marker.
        reader.endNested();
        break;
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
  // Reached when every field was read, skipped or cut short by the end of input.
  return true;
 }

    /*
     * Reads the version 1 layout of the data.
     *
     * @param reader The PacketReader used to read data.
     * @param hasFormatMarker true when the leading 42 marker has already been consumed, so it is not read again.
     */
    public void innerReadV1(PacketReader reader, boolean hasFormatMarker) throws IOException {
        // With hasFormatMarker false, the method reads a value and goes on only if it is 42. An
        // empty reader or any other value leaves both fields untouched. The hero type uses the
        // same ordinal fallback as the other layout.
        if (hasFormatMarker || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            int unpackedInt = CommonUtils.unpackInt(reader);
            this.heroType = unpackedInt >= 0 && unpackedInt < UnitType.valuesCached().length ? UnitType.valuesCached()[unpackedInt] : UnitType.DEFAULT;
            // A second 42 must come before the post list. Without it, posts stay as they were and
            // only the hero type has changed.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                int cpsize1 = CommonUtils.unpackInt(reader);
                // Rejects a negative count, or one above the bytes left, before allocating the
                // list. A count of 50 with 12 bytes left throws IOException with the count in the
                // message.
                if (cpsize1 < 0 || cpsize1 > reader.available()) {
                    throw new IOException("Invalid post count " + cpsize1);
                }
                this.posts = new ArrayList<>(cpsize1);
                // Unlike the column layout, each post is read completely by its own innerReadV1
                // before the next one starts.
                for (int i = 0; i < cpsize1; i++) {
                    Chat ai = new Chat();
                    ai.innerReadV1(reader, false);
                    this.posts.add(ai);
                }
            }
        }
    }

 /**
  * Writes the marker-driven layout read by innerRead and innerReadFieldPosts. Each field is a 0x10
  * marker followed by its values for all posts, sections are bracketed with beginNested and
  * endNested, and enums go out as ordinals. The order of writes here is the wire format, so
  * adding, removing or moving a field must be done the same way in the readers.
  */
 @Override
 public void writeData(PacketWriter writer) throws IOException {
  writer.write(0x10);
  CommonUtils.packInt(writer, heroType.ordinal());
  writer.write(0x10);
  // Opens the posts section. The count goes first without a marker, and the chat ID marker follows
  // it.
  writer.beginNested();
  CommonUtils.packInt(writer, posts.size());
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packLong(writer, value.chatID); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.room.ordinal()); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packString(writer, value.message); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packLong(writer, value.time.getTime()); }
  writer.write(0x10);
  // Opens the sender section, which is closed after previousName; the avatar gets its own inner
  // section below.
  writer.beginNested();
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packLong(writer, value.sender.iD); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packString(writer, value.sender.name); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packLong(writer, value.sender.userLastActive); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.sender.teamLevel); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.sender.oldAvatar.ordinal()); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.sender.vIPLevel); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packLong(writer, value.sender.guildID); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.sender.guildRole.ordinal()); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packLong(writer, value.sender.creationTime); }
  writer.write(0x10);
  writer.beginNested();
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.sender.avatar.unit.ordinal()); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.sender.avatar.skin.ordinal()); }
  writer.endNested();
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packString(writer, value.sender.previousName); }
  writer.endNested();
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.type.ordinal()); }
  writer.write(0x10);
  // Map fields go out in three passes: all entry counts, then all keys, then all values. The key
  // pass records each map's key order so the value pass emits values in exactly that order.
  for(Chat value: posts) { CommonUtils.packInt(writer, value.extra.size()); }
  // Keyed by map equality, so two posts with equal extra maps share one entry, and the later put
  // replaces the list and refills it. With EnumMaps, as the reader builds them, keys iterate in
  // ordinal order, so the refilled list has the same keys in the same order.
  Map<Map<ChatExtraType, String>, List<ChatExtraType>> sortedExtra = new HashMap<>();
  for(Chat i0: posts) {
   sortedExtra.put(i0.extra, new ArrayList<ChatExtraType>());
   for(ChatExtraType j0: i0.extra.keySet()) {
    CommonUtils.packInt(writer,  j0.ordinal());
    sortedExtra.get(i0.extra).add(j0);
   }
  }
  // Values follow in the recorded key order, post by post, matching the reader's grouping by the
  // sizes written first.
  for(Chat i1: posts) {
   for(ChatExtraType j1: sortedExtra.get(i1.extra)) {
    CommonUtils.packString(writer, i1.extra.get(j1));
   }
  }
  writer.write(0x10);
  writer.beginNested();
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packLong(writer, value.guildInfo.iD); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packString(writer, value.guildInfo.name); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.guildInfo.emblem.ordinal()); }
  writer.write(0x10);
  for(Chat value: posts) { CommonUtils.packInt(writer, value.guildInfo.warBorder); }
  writer.endNested();
  writer.write(0x10);
  // Opens the heroes section and then the lineup section. The per-post lineup sizes follow with no
  // marker, which is where the reader expects them.
  writer.beginNested();
  writer.write(0x10);
  writer.beginNested();
  for(Chat value: posts) { CommonUtils.packInt(writer, value.heroes.lineup.size()); }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.type.ordinal());
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.rarity.ordinal());
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.level);
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.eXP);
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.stars);
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.skills.size());
  } }
  // Skills use the same three-pass scheme, one map per hero across all posts, with integer values.
  Map<Map<SkillType, Integer>, List<SkillType>> sortedSkills = new HashMap<>();
  for(Chat i0: posts) { for(HeroData j0: i0.heroes.lineup) {
   sortedSkills.put(j0.skills, new ArrayList<SkillType>());
   for(SkillType k0: j0.skills.keySet()) {
    CommonUtils.packInt(writer,  k0.ordinal());
    sortedSkills.get(j0.skills).add(k0);
   }
  } }
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(SkillType k1: sortedSkills.get(j1.skills)) {
    CommonUtils.packInt(writer, j1.skills.get(k1));
   }
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.items.size());
  } }
  // Item keys are written before the item data section opens; the item objects' fields then follow
  // as columns inside it.
  Map<Map<HeroEquipSlot, EquippedItemData>, List<HeroEquipSlot>> sortedItems = new HashMap<>();
  for(Chat i0: posts) { for(HeroData j0: i0.heroes.lineup) {
   sortedItems.put(j0.items, new ArrayList<HeroEquipSlot>());
   for(HeroEquipSlot k0: j0.items.keySet()) {
    CommonUtils.packInt(writer,  k0.ordinal());
    sortedItems.get(j0.items).add(k0);
   }
  } }
  // Opens the item data section that the reader enters after reading all slot keys.
  writer.beginNested();
  for(Chat i1: posts) { }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(HeroEquipSlot k1: sortedItems.get(j1.items)) {
    CommonUtils.packInt(writer, j1.items.get(k1).type.ordinal());
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(HeroEquipSlot k1: sortedItems.get(j1.items)) {
    CommonUtils.packInt(writer, j1.items.get(k1).stars);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(HeroEquipSlot k1: sortedItems.get(j1.items)) {
    CommonUtils.packInt(writer, j1.items.get(k1).totalPoints);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(HeroEquipSlot k1: sortedItems.get(j1.items)) {
    CommonUtils.packInt(writer, j1.items.get(k1).enchantMaterialPoints);
   }
  } }
  // Closes the item data section. heroNum follows outside it, still within the lineup section.
  writer.endNested();
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.heroNum);
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.modePersistentData.size());
  } }
  // Mode keys are recorded per hero the same way before the battle data section opens.
  Map<Map<GameMode, HeroBattleData>, List<GameMode>> sortedModes = new HashMap<>();
  for(Chat i0: posts) { for(HeroData j0: i0.heroes.lineup) {
   sortedModes.put(j0.modePersistentData, new ArrayList<GameMode>());
   for(GameMode k0: j0.modePersistentData.keySet()) {
    CommonUtils.packInt(writer,  k0.ordinal());
    sortedModes.get(j0.modePersistentData).add(k0);
   }
  } }
  writer.beginNested();
  for(Chat i1: posts) { }
  // Emits the 0x20 marker that the reader checks before health, with no values after it, then the
  // health marker.
  writer.write(0x20);
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(GameMode k1: sortedModes.get(j1.modePersistentData)) {
    CommonUtils.packInt(writer, j1.modePersistentData.get(k1).health);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(GameMode k1: sortedModes.get(j1.modePersistentData)) {
    CommonUtils.packInt(writer, j1.modePersistentData.get(k1).energy);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(GameMode k1: sortedModes.get(j1.modePersistentData)) {
    CommonUtils.packInt(writer, j1.modePersistentData.get(k1).extra.size());
   }
  } }
  // The battle extra maps sit one level deeper. The loops walk post, hero and recorded mode, so
  // keys and values come in the same battle data order the reader uses.
  Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> sortedBattleExtra = new HashMap<>();
  for(Chat i0: posts) { for(HeroData j0: i0.heroes.lineup) { for(GameMode k0: sortedModes.get(j0.modePersistentData)) {
   HeroBattleData j1 = j0.modePersistentData.get(k0);
   sortedBattleExtra.put(j1.extra, new ArrayList<HeroBattleDataExtraType>());
   for(HeroBattleDataExtraType k1: j1.extra.keySet()) {
    CommonUtils.packInt(writer,  k1.ordinal());
    sortedBattleExtra.get(j1.extra).add(k1);
   }
  } } }
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) { for(GameMode k1: sortedModes.get(j1.modePersistentData)) {
   HeroBattleData j2 = j1.modePersistentData.get(k1);
   for(HeroBattleDataExtraType k2: sortedBattleExtra.get(j2.extra)) {
    CommonUtils.packString(writer, j2.extra.get(k2));
   }
  } } }
  // Closes the battle data section before the per-hero boolean columns.
  writer.endNested();
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packBoolean(writer, heroDataVal.isMercenary);
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packBoolean(writer, heroDataVal.isLegendary);
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.skin.ordinal());
  } }
  writer.write(0x10);
  for(Chat value: posts) { for(HeroData heroDataVal: value.heroes.lineup) {
   CommonUtils.packInt(writer, heroDataVal.runes.size());
  } }
  // Rune slots are recorded per hero before the rune data section opens at the next beginNested.
  Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> sortedRunes = new HashMap<>();
  for(Chat i0: posts) { for(HeroData j0: i0.heroes.lineup) {
   sortedRunes.put(j0.runes, new ArrayList<RuneEquipSlot>());
   for(RuneEquipSlot k0: j0.runes.keySet()) {
    CommonUtils.packInt(writer,  k0.ordinal());
    sortedRunes.get(j0.runes).add(k0);
   }
  } }
  writer.beginNested();
  for(Chat i1: posts) { }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packLong(writer, j1.runes.get(k1).iD);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packInt(writer, j1.runes.get(k1).type.ordinal());
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packInt(writer, j1.runes.get(k1).slot.ordinal());
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packInt(writer, j1.runes.get(k1).rarity.ordinal());
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packInt(writer, j1.runes.get(k1).heroRestriction.ordinal());
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packInt(writer, j1.runes.get(k1).level);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packInt(writer, j1.runes.get(k1).stars);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) {
   for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
    CommonUtils.packInt(writer, j1.runes.get(k1).bonuses.size());
   }
  } }
  // Keyed by identity, so equal bonus maps belonging to different runes keep separate key lists.
  // Each map's values then follow exactly the order in which its own keys were written.
  Map<Map<String, RuneBonusData>, List<String>> sortedBonuses = new IdentityHashMap<>();
  for(Chat i0: posts) { for(HeroData j0: i0.heroes.lineup) { for(RuneEquipSlot k0: sortedRunes.get(j0.runes)) {
   RuneData j1 = j0.runes.get(k0);
   sortedBonuses.put(j1.bonuses, new ArrayList<String>());
   for(String k1: j1.bonuses.keySet()) {
    CommonUtils.packString(writer,  k1);
    sortedBonuses.get(j1.bonuses).add(k1);
   }
  } } }
  // Opens the bonus data section, the deepest level, after all bonus key strings.
  writer.beginNested();
  for(Chat i1: posts) { }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) { for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
   RuneData j2 = j1.runes.get(k1);
   for(String k2: sortedBonuses.get(j2.bonuses)) {
    CommonUtils.packString(writer, j2.bonuses.get(k2).statType);
   }
  } } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) { for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
   RuneData j2 = j1.runes.get(k1);
   for(String k2: sortedBonuses.get(j2.bonuses)) {
    CommonUtils.packInt(writer, j2.bonuses.get(k2).bonusType.ordinal());
   }
  } } }
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) { for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
   RuneData j2 = j1.runes.get(k1);
   for(String k2: sortedBonuses.get(j2.bonuses)) {
    CommonUtils.packInt(writer, j2.bonuses.get(k2).subLevel);
   }
  } } }
  // Closes the bonus data section. Fusion points are written after it, still inside the rune data
  // section.
  writer.endNested();
  writer.write(0x10);
  for(Chat i1: posts) { for(HeroData j1: i1.heroes.lineup) { for(RuneEquipSlot k1: sortedRunes.get(j1.runes)) {
   CommonUtils.packInt(writer, j1.runes.get(k1).fusionPoints);
  } } }
  // These three calls close the rune data, lineup and heroes sections, in that order.
  writer.endNested();
  writer.endNested();
  writer.endNested();
  writer.write(0x10);
  // Opens the section for the runes attached to each post; the counts come first, without a
  // marker.
  writer.beginNested();
  for(Chat value: posts) { CommonUtils.packInt(writer, value.runes.size()); }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packLong(writer, i1.iD); } }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.type.ordinal()); } }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.slot.ordinal()); } }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.rarity.ordinal()); } }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.heroRestriction.ordinal()); } }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.level); } }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.stars); } }
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.bonuses.size()); } }
  // Identity keys again keep one key list per post rune bonus map, even when maps are equal.
  Map<Map<String, RuneBonusData>, List<String>> sortedRuneBonuses = new IdentityHashMap<>();
  for(Chat i0: posts) { for(RuneData j0: i0.runes) {
   sortedRuneBonuses.put(j0.bonuses, new ArrayList<String>());
   for(String k0: j0.bonuses.keySet()) {
    CommonUtils.packString(writer,  k0);
    sortedRuneBonuses.get(j0.bonuses).add(k0);
   }
  } }
  writer.beginNested();
  for(Chat i1: posts) { }
  writer.write(0x10);
  for(Chat i1: posts) { for(RuneData j1: i1.runes) {
   for(String k1: sortedRuneBonuses.get(j1.bonuses)) {
    CommonUtils.packString(writer, j1.bonuses.get(k1).statType);
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(RuneData j1: i1.runes) {
   for(String k1: sortedRuneBonuses.get(j1.bonuses)) {
    CommonUtils.packInt(writer, j1.bonuses.get(k1).bonusType.ordinal());
   }
  } }
  writer.write(0x10);
  for(Chat i1: posts) { for(RuneData j1: i1.runes) {
   for(String k1: sortedRuneBonuses.get(j1.bonuses)) {
    CommonUtils.packInt(writer, j1.bonuses.get(k1).subLevel);
   }
  } }
  writer.endNested();
  writer.write(0x10);
  for(Chat i0: posts) { for(RuneData i1: i0.runes) { CommonUtils.packInt(writer, i1.fusionPoints); } }
  // Closes the post runes section and then the posts section opened after the posts marker.
  writer.endNested();
  writer.endNested();
 }


    /**
     * Writes the layout innerReadV1 reads: a 42, the hero type ordinal, another 42, the post
     * count, then each post's full record in list order through its own writeDataV1.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.heroType.ordinal());
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.posts.size());
        for (Chat ai : this.posts) {
            ai.writeDataV1(writer);
        }
    }

 /**
  * Builds HeroWall [heroType=..., posts=...], with the posts rendered by the list's own toString.
  */
 @Override
 public String toString() {
  StringBuilder result = new StringBuilder();
  result.append("");
  result.append("heroType=").append(heroType);
  result.append(", ");
  result.append("posts=").append(posts);
  String stringResult = result.toString();
  return "HeroWall [" + stringResult + "]";
 }

 /**
  * Returns the same name the constructors pass to the superclass, without needing an instance.
  */
 public static String getFullName_Static() {
  return FULL_NAME;
 }

}
