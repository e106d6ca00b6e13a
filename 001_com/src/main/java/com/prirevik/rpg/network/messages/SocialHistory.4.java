package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network message carrying chat history per room type, a guild-only flag, private-message room
 * summaries and the friend list. It has two encodings: the columnar writeData and the row-based
 * writeDataV1.
 */
public class SocialHistory extends GruntMessage {
    
    /**
     * Keyed by room type. The EnumMap keeps keys in ordinal order, and that order fixes the order
     * of every chat column in writeData.
     */
    public Map<ChatRoomType, ChatList> chatLists = new EnumMap<>(ChatRoomType.class);
    
    public Boolean guildOnly = false;
    
    /**
     * Starts empty, so a message left untouched writes a zero count here.
     */
    public List<PMRoomSummary> pMRooms = new ArrayList<>(0);
    
    public List<Friend> friends = new ArrayList<>(0);
    
    /**
     * Writes the message column by column rather than object by object. Each field of every nested
     * object goes out as one run covering all objects at that depth, in the order fixed by the key
     * lists recorded below. A reader can rebuild the objects only by reading the same columns in
     * the same order. Adding, removing or reordering a column, or swapping packInt for packLong,
     * changes the wire layout. Each column is preceded by writer.write( 16 ), and the columns of a
     * nested object sit between paired beginScope and endScope calls.
     */
    @Override
    public void writeData( PacketWriter writer ) throws IOException {
        
        writer.write( 16 );
        // With no chat lists this writes 0. Every chat column below still emits its marker, with
        // no values after it.
        CommonUtils.packInt( writer, this.chatLists.size() );
        
        // Records the key order so every later column follows the same iteration order.
        Map<Map<ChatRoomType, ChatList>, List<ChatRoomType>> writeOrder = new HashMap<>();
        writeOrder.put( chatLists, new ArrayList<ChatRoomType>() );
        
        // While chatLists is the EnumMap created with the field, keys come out in ordinal order.
        // Every later chat column walks the list recorded here, not the map.
        for (ChatRoomType key : this.chatLists.keySet()) {
            // Enum keys travel as ordinals. Inserting or reordering constants of an enum changes
            // what a reader decodes, and the same holds for every ordinal() column in this method.
            CommonUtils.packInt( writer, key.ordinal() );
            writeOrder.get( chatLists ).add( key );
        }
        
        writer.beginNested();
        
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            // Per-room chat counts come before any chat field so a reader can split the flat
            // columns that follow back into rooms. For example, rooms holding 3 and 1 chats give
            // counts 3, 1, and every later chat column then carries 4 values.
            CommonUtils.packInt( writer, this.chatLists.get( key ).chats.size() );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                // IDs and times use packLong and counts use packInt. A reader decodes each column
                // at the width used here.
                CommonUtils.packLong( writer, item.chatID );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.room.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.message );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                // Each chat's time is sent as the long returned by getTime().
                CommonUtils.packLong( writer, item.time.getTime() );
            }   
        }
        
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            // Every column from here on dereferences sender, and later extra, guildInfo, heroes
            // and runes, for every chat without a check. Each chat therefore needs all of them
            // non-null, or the write stops partway with a NullPointerException.
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.iD );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.sender.name );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.userLastActive );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.teamLevel );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.oldAvatar.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.vIPLevel );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.guildID );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.guildRole.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.sender.creationTime );
            }   
        }
        
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.avatar.unit.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.sender.avatar.skin.ordinal() );
            }   
        }
        
        // Closes the avatar scope. previousName still belongs to the sender, so it comes after the
        // avatar and before the sender scope closes.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.sender.previousName );
            }   
        }
        
        // Closes the sender scope opened before the sender ID column.
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.type.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.extra.size() );
            }   
        }
        
        // Extra keys for every chat are written as one column before any extra value is written.
        // The list stored per map lets the value loop revisit each map's keys in exactly the order
        // they were written.
        Map<Map<ChatExtraType, String>, List<ChatExtraType>> writeOrder2 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                writeOrder2.put( item.extra, new ArrayList<ChatExtraType>() );
                
                for (ChatExtraType key2 : item.extra.keySet()) {
                    CommonUtils.packInt( writer, key2.ordinal() );
                    writeOrder2.get( item.extra ).add( key2 );
                }   
            }   
        }
        
        // Iterates the recorded key list instead of the map. That way the nth string value always
        // pairs with the nth key ordinal written in the loop above.
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (ChatExtraType key2 : writeOrder2.get( item.extra )) {
                    CommonUtils.packString( writer, item.extra.get( key2 ) );
                }
            }   
        }
        
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packLong( writer, item.guildInfo.iD );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packString( writer, item.guildInfo.name );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.guildInfo.emblem.ordinal() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.guildInfo.warBorder );
            }   
        }
        
        // Closes the guildInfo scope. Every chat writes all four guild fields, whatever its type.
        writer.endNested();
        
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            this.chatLists.get( key );
        }
        
        writer.write( 16 );
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                // Lineup sizes flatten every hero of every chat into one sequence. All hero
                // columns after this visit chats in the same room-then-chat order. Two chats with
                // lineups of 2 and 3 heroes give sizes 2, 3 and five values in each hero column.
                CommonUtils.packInt( writer, item.heroes.lineup.size() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.type.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.rarity.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.level );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.eXP );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.stars );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.skills.size() );
                }   
            }   
        }
        
        // Skill keys for every hero are written before any skill level. For example, two heroes
        // with 2 and 0 skills produce the size column 2, 0, then two key ordinals, then two
        // levels.
        Map<Map<SkillType, Integer>, List<SkillType>> writeOrder15 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder15.put( item2.skills, new ArrayList<SkillType>() );
                    
                    for (SkillType key2 : item2.skills.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder15.get( item2.skills ).add( key2 );
                    }   
                }   
            }   
        }
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (SkillType key2 : writeOrder15.get( item2.skills )) {
                        CommonUtils.packInt( writer, item2.skills.get( key2 ) );
                    }
                }   
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.items.size() );
                }   
            }   
        }
        
        // Equipment slot keys for every hero. The item field columns below use this order to look
        // values up.
        Map<Map<HeroEquipSlot, ?>, List<HeroEquipSlot>> writeOrder17 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder17.put( item2.items, new ArrayList<HeroEquipSlot>() );
                    
                    for (HeroEquipSlot key2 : item2.items.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder17.get( item2.items ).add( key2 );
                    }   
                }   
            }   
        }
        
        // Opens the scope for the equipment item fields. It is closed after enchantMaterialPoints.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        CommonUtils.packInt( writer, item2.items.get( key2 ).type.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        CommonUtils.packInt( writer, item2.items.get( key2 ).stars );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        CommonUtils.packInt( writer, item2.items.get( key2 ).totalPoints );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (HeroEquipSlot key2 : writeOrder17.get( item2.items )) {
                        CommonUtils.packInt( writer, item2.items.get( key2 ).enchantMaterialPoints );
                    }
                }
            }   
        }
        
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.heroNum );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.modePersistentData.size() );
                }   
            }   
        }
        
        // Game mode keys for every hero. The health, energy and extra columns below iterate this
        // stored order.
        Map<Map<GameMode, HeroBattleData>, List<GameMode>> writeOrder23 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder23.put( item2.modePersistentData, new ArrayList<GameMode>() );
                    
                    for (GameMode key2 : item2.modePersistentData.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder23.get( item2.modePersistentData ).add( key2 );
                    }   
                }   
            }   
        }
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 32 );
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        CommonUtils.packInt( writer, item2.modePersistentData.get( key2 ).health );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        CommonUtils.packInt( writer, item2.modePersistentData.get( key2 ).energy );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        CommonUtils.packInt( writer, item2.modePersistentData.get( key2 ).extra.size() );
                    }
                }
            }   
        }
        
        // Third level of nesting: keys of each mode entry's extra map, taken over every hero of
        // every chat. The value loop below reuses the stored order so strings pair with these
        // keys.
        Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> writeOrder27 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        HeroBattleData value = item2.modePersistentData.get( key2 );
                        writeOrder27.put( value.extra, new ArrayList<HeroBattleDataExtraType>() );
                        
                        for (HeroBattleDataExtraType key3 : value.extra.keySet()) {
                            CommonUtils.packInt( writer, key3.ordinal() );
                            writeOrder27.get( value.extra ).add( key3 );
                        }   
                    }   
                }   
            }   
        }
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (GameMode key2 : writeOrder23.get( item2.modePersistentData )) {
                        HeroBattleData value = item2.modePersistentData.get( key2 );
                        for (HeroBattleDataExtraType key3 : writeOrder27.get( value.extra )) {
                            CommonUtils.packString( writer, value.extra.get( key3 ) );
                        }
                    }
                }   
            }   
        }
        
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packBoolean( writer, item2.isMercenary );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packBoolean( writer, item2.isLegendary );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.skin.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    CommonUtils.packInt( writer, item2.runes.size() );
                }   
            }   
        }
        
        // Rune slot keys for every hero. The rune field columns that follow iterate this stored
        // order.
        Map<Map<RuneEquipSlot, RuneData>, List<RuneEquipSlot>> writeOrder33 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    writeOrder33.put( item2.runes, new ArrayList<RuneEquipSlot>() );
                    
                    for (RuneEquipSlot key2 : item2.runes.keySet()) {
                        CommonUtils.packInt( writer, key2.ordinal() );
                        writeOrder33.get( item2.runes ).add( key2 );
                    }   
                }   
            }   
        }
        
        // Opens the scope for the rune field columns. It is closed after fusionPoints.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packLong( writer, item2.runes.get( key2 ).iD );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).type.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).slot.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).rarity.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).heroRestriction.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).level );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).stars );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).bonuses.size() );
                    }   
                }   
            }   
        }
        
        // Bonus keys are strings, so this key column uses packString instead of an ordinal.
        Map<Map<String, ?>, List<String>> writeOrder42 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        writeOrder42.put( value.bonuses, new ArrayList<String>() );
                        
                        for (String key3 : value.bonuses.keySet()) {
                            CommonUtils.packString( writer, key3 );
                            writeOrder42.get( value.bonuses ).add( key3 );
                        }   
                    }   
                }   
            }   
        }
        
        // Opens the scope for the bonus field columns. It is closed after subLevel, before
        // fusionPoints.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        for (String key3 : writeOrder42.get( value.bonuses )) {
                            CommonUtils.packString( writer, value.bonuses.get( key3 ).statType );
                        }
                    }
                }   
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        for (String key3 : writeOrder42.get( value.bonuses )) {
                            CommonUtils.packInt( writer, value.bonuses.get( key3 ).bonusType.ordinal() );
                        }
                    }
                }   
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        RuneData value = item2.runes.get( key2 );
                        for (String key3 : writeOrder42.get( value.bonuses )) {
                            CommonUtils.packInt( writer, value.bonuses.get( key3 ).subLevel );
                        }
                    }
                }   
            }   
        }
        
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (HeroData item2 : item.heroes.lineup) {
                    for (RuneEquipSlot key2 : writeOrder33.get( item2.runes )) {
                        CommonUtils.packInt( writer, item2.runes.get( key2 ).fusionPoints );
                    }
                }
            }   
        }
        
        // Closes the per-hero rune scope opened before the rune fields. The next two calls close
        // the lineup and heroes scopes, in the reverse order of how they were opened.
        writer.endNested();
        
        // Closes the lineup scope opened just before the lineup sizes.
        writer.endNested();
        
        // Closes the heroes scope. Chat-level fields resume after it.
        writer.endNested();
        
        writer.write( 16 );
        
        // Chat-level runes are a plain list, not a map keyed by slot. They repeat the hero rune
        // columns, but the counts come from list sizes and no slot keys are written.
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                CommonUtils.packInt( writer, item.runes.size() );
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packLong( writer, item2.iD );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.type.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.slot.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.rarity.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.heroRestriction.ordinal() );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.level );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.stars );
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.bonuses.size() );
                }   
            }   
        }
        
        // Same pattern as the hero rune bonuses, one level shallower: bonus keys for every chat
        // rune first, then each bonus field in that key order.
        Map<Map<String, ?>, List<String>> writeOrder51 = new HashMap<>();
        
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    writeOrder51.put( item2.bonuses, new ArrayList<String>() );
                    
                    for (String key2 : item2.bonuses.keySet()) {
                        CommonUtils.packString( writer, key2 );
                        writeOrder51.get( item2.bonuses ).add( key2 );
                    }   
                }   
            }   
        }
        
        writer.beginNested();
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
            }
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    for (String key2 : writeOrder51.get( item2.bonuses )) {
                        CommonUtils.packString( writer, item2.bonuses.get( key2 ).statType );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    for (String key2 : writeOrder51.get( item2.bonuses )) {
                        CommonUtils.packInt( writer, item2.bonuses.get( key2 ).bonusType.ordinal() );
                    }
                }
            }   
        }
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    for (String key2 : writeOrder51.get( item2.bonuses )) {
                        CommonUtils.packInt( writer, item2.bonuses.get( key2 ).subLevel );
                    }
                }
            }   
        }
        
        writer.endNested();
        
        writer.write( 16 );
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            for (Chat item : this.chatLists.get( key ).chats) {
                for (RuneData item2 : item.runes) {
                    CommonUtils.packInt( writer, item2.fusionPoints );
                }
            }   
        }
        
        writer.endNested();
        
        // Closes the chat scope opened before the chat counts.
        writer.endNested();
        
        writer.write( 16 );
        // One value per room rather than per chat, so this column holds chatLists.size() entries.
        for (ChatRoomType key : writeOrder.get( chatLists )) {
            CommonUtils.packLong( writer, this.chatLists.get( key ).lastViewTime );
        }
        
        // Closes the scope opened right after the room keys. Nothing belonging to the chat lists
        // may be written after this.
        writer.endNested();
        
        writer.write( 16 );
        CommonUtils.packBoolean( writer, this.guildOnly );
        
        writer.write( 16 );
        
        writer.beginNested();
        // Private-message rooms use the same columnar layout over a plain list: the count first,
        // then one value per room per column, in list order.
        CommonUtils.packInt( writer, this.pMRooms.size() );
        
        writer.write( 16 );
        
        // Opens the userInfo scope for the room summaries. Its field order matches the chat sender
        // columns.
        writer.beginNested();
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.iD );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packString( writer, item.userInfo.name );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.userLastActive );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.teamLevel );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.oldAvatar.ordinal() );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.vIPLevel );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.guildID );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.guildRole.ordinal() );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.userInfo.creationTime );
        }   
        
        writer.write( 16 );
        
        // Opens the avatar scope inside userInfo. It is closed before previousName.
        writer.beginNested();
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.avatar.unit.ordinal() );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.userInfo.avatar.skin.ordinal() );
        }   
        
        writer.endNested();
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packString( writer, item.userInfo.previousName );
        }   
        
        writer.endNested();
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packInt( writer, item.unreadCount );
        }   
        
        writer.write( 16 );
        for (PMRoomSummary item : this.pMRooms) {
            CommonUtils.packLong( writer, item.newestMessageTime );
        }   
        
        writer.endNested();
        
        writer.write( 16 );
        
        writer.beginNested();
        // The friend list follows the same pattern: the count, then one column per field in list
        // order, with otherUserInfo and its avatar in nested scopes.
        CommonUtils.packInt( writer, this.friends.size() );
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.friendID );
        }   
        
        writer.write( 16 );
        
        // otherUserInfo repeats the user fields in the same order as the room summaries and chat
        // senders.
        writer.beginNested();
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.iD );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packString( writer, item.otherUserInfo.name );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.userLastActive );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.teamLevel );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.oldAvatar.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.vIPLevel );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.guildID );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.guildRole.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.otherUserInfo.creationTime );
        }   
        
        writer.write( 16 );
        
        writer.beginNested();
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.avatar.unit.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.otherUserInfo.avatar.skin.ordinal() );
        }   
        
        writer.endNested();
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packString( writer, item.otherUserInfo.previousName );
        }   
        
        writer.endNested();
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packInt( writer, item.status.ordinal() );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.userID1 );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packLong( writer, item.userID2 );
        }   
        
        writer.write( 16 );
        for (Friend item : this.friends) {
            CommonUtils.packString( writer, item.requestMessage );
        }   
        
        writer.endNested();
    }
    
    /**
     * Row-oriented layout. Each map entry writes its key ordinal and then the value's own
     * writeDataV1, and each list is prefixed by its size. packInt( writer, 42 ) is written before
     * each top-level section. A reader must consume the sections in this order.
     */
    @Override
    public void writeDataV1( PacketWriter writer ) throws IOException {
        
        CommonUtils.packInt( writer, 42 );
        
        CommonUtils.packInt( writer, this.chatLists.size() );
        // Entries follow the map's iteration order. For the EnumMap created with the field, this
        // is ordinal order.
        for (Map.Entry<ChatRoomType, ChatList> entry : this.chatLists.entrySet()) {
            CommonUtils.packInt( writer, entry.getKey().ordinal() );
            entry.getValue().writeDataV1( writer );
        }
        
        CommonUtils.packInt( writer, 42 );
        
        CommonUtils.packBoolean( writer, this.guildOnly );
        
        CommonUtils.packInt( writer, 42 );
        
        // Zero summaries write just the size 0 and no entries.
        CommonUtils.packInt( writer, this.pMRooms.size() );
        for (PMRoomSummary item : this.pMRooms) {
            item.writeDataV1( writer );
        }
        
        CommonUtils.packInt( writer, 42 );
        
        CommonUtils.packInt( writer, this.friends.size() );
        for (Friend item : this.friends) {
            item.writeDataV1( writer );
        }
    }
    
    /**
     * Relies on the nested objects' own toString for the map and list contents.
     */
    @Override
    public String toString() {
        String ret = "SocialHistory [";
        
        ret += "chatLists=" + this.chatLists;
        ret += ", guildOnly=" + this.guildOnly;
        ret += ", pMRooms=" + this.pMRooms;
        ret += ", friends=" + this.friends;
        
        return ret + "]";
    }
    
    /**
     * Static, so the name is available without an instance of the message.
     */
    public static String getFullName_Static() {
        return "SocialHistory1";
    }
}
