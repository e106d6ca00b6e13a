package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of one expedition run, sent as a single message. writeData emits the fields in their
 * declaration order, with the nested lists flattened into columns.
 */
public class ExpeditionRunData extends GruntMessage {

    /**
     * The lists start empty and the numbers and flags start at zero or false. A message nobody
     * fills in therefore writes zero counts and zero values.
     */
    public List<DefenderData> defenders = new ArrayList<DefenderData>(0);
    public Integer nodesDefeated = 0;
    public List<NodeReward> nodeRewards = new ArrayList<NodeReward>(0);
    public Integer chestsOpened = 0;
    public Integer totalGoldEarned = 0;
    /**
     * This flag is still written in its place between totalGoldEarned and difficulty. Dropping it
     * would shift difficulty for any reader that expects it.
     */
    public Boolean deprecatedHardMode = false;
    public Integer difficulty = 0;

    
    /**
     * Writes the message column by column rather than object by object. A collection's element
     * count comes first, then one field's value for every element, then the next field. A reader
     * must walk the same fields in the same order, with the same nesting of beginBlock and
     * endBlock. Adding, removing or reordering any field here changes the layout for both sides.
     */
    @Override
    public void writeData( PacketWriter writer ) throws IOException {
        // defenders[DefenderData]
        writer.write( 16 );
        // This opens the defenders block. It stays open through the user, lineup, item, mode and
        // rune columns, and every beginBlock inside it has exactly one matching endBlock.
        writer.beginNested();

            // defenders[DefenderData]
            CommonUtils.packInt( writer, this.defenders.size() );
    
                // defenders[DefenderData].user
                writer.write( 16 );
                // The user fields are grouped in their own block, which is closed before the
                // lineup columns start.
                writer.beginNested();
    
                // defenders[DefenderData].user.iD
                writer.write( 16 );
                // These columns hold one value per defender, in list order. The defender count
                // written above is the only length a reader has for them. With an empty defenders
                // list each loop writes nothing, but the write(16) before each column is still
                // written.
                for ( DefenderData current_el : this.defenders ) {
                    // Ids and times go out through packLong, while counts, levels and ordinals go
                    // through packInt. The reader must use the matching unpack for each column, so
                    // changing a field's pack call changes the layout.
                    CommonUtils.packLong( writer, current_el.user.iD );
                }
    
                // defenders[DefenderData].user.name
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packString( writer, current_el.user.name );
                }
    
                // defenders[DefenderData].user.userLastActive
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packLong( writer, current_el.user.userLastActive );
                }
    
                // defenders[DefenderData].user.teamLevel
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.teamLevel );
                }
    
                // defenders[DefenderData].user.oldAvatar
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    // Enum values are sent as ordinal(). Inserting, removing or reordering
                    // constants in the enum changes what the other side decodes. The same holds
                    // for every ordinal() write in this method.
                    CommonUtils.packInt( writer, current_el.user.oldAvatar.ordinal() );
                }
    
                // defenders[DefenderData].user.vIPLevel
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.vIPLevel );
                }
    
                // defenders[DefenderData].user.guildID
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packLong( writer, current_el.user.guildID );
                }
    
                // defenders[DefenderData].user.guildRole
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.guildRole.ordinal() );
                }
    
                // defenders[DefenderData].user.creationTime
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packLong( writer, current_el.user.creationTime );
                }
    
                // defenders[DefenderData].user.avatar
                writer.write( 16 );
                // The avatar block is nested inside the user block. Its unit and skin columns each
                // hold one value per defender.
                writer.beginNested();
    
                // defenders[DefenderData].user.avatar.unit
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.avatar.unit.ordinal() );
                }
    
                // defenders[DefenderData].user.avatar.skin
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packInt( writer, current_el.user.avatar.skin.ordinal() );
                }
    
                // This closes the avatar block. previousName below belongs to the user block
                // again.
                writer.endNested();
    
                // defenders[DefenderData].user.previousName
                writer.write( 16 );
                for ( DefenderData current_el : this.defenders ) {
                    CommonUtils.packString( writer, current_el.user.previousName );
                }
    
                // This closes the user block opened above. The lineup block comes next at the same
                // depth.
                writer.endNested();
                writer.write( 32 );
    
                // defenders[DefenderData].lineup[HeroData]
                writer.write( 16 );
                // This opens the lineup block, which holds every per-hero column, including the
                // nested items, modes and runes.
                writer.beginNested();
    
                    // defenders[DefenderData].lineup[HeroData]
                    for ( DefenderData current_el : this.defenders ) {
                        // One lineup size per defender, all written before any hero field, so a
                        // reader can split the flat hero columns that follow. For example, lineups
                        // of 3 and 2 heroes give the counts 3, 2 and then five values in every
                        // hero column below.
                        CommonUtils.packInt( writer, current_el.lineup.size() );
                    }
    
                    // defenders[DefenderData].lineup[HeroData].type
                    writer.write( 16 );
                    // Heroes are visited defender by defender, and within a defender in lineup
                    // order. Every hero column below uses this same double loop, so the nth value
                    // in each column belongs to the same hero.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.type.ordinal() );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].rarity
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.rarity.ordinal() );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].level
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.level );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].eXP
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.eXP );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].stars
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.stars );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].skills[SkillType -> Integer]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One skill count per hero, in the hero order above. A hero with no
                            // skills writes 0 and adds no keys or values.
                            CommonUtils.packInt( writer, current_el2.skills.size() );
                        }
                    }
                    // key order per map, so values are written in the same order as their keys
                    Map<Object, List<SkillType>> current_ordered_skills3 = new HashMap<Object, List<SkillType>>();
                    // This first pass writes every hero's skill keys and records the order in
                    // which keySet returned them. The value pass below replays that recorded order
                    // instead of iterating the map again, so the reader can pair the ith key with
                    // the ith value.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // Each hero's skills map is the lookup key for its recorded order. The
                            // map must stay unchanged until the value pass is done, because a
                            // change to its contents changes its hashCode and the later get would
                            // miss.
                            current_ordered_skills3.put( current_el2.skills, new ArrayList<SkillType>() );
                            for ( SkillType k : current_el2.skills.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_skills3.get( current_el2.skills ).add( k );
                            }
                        }
                    }
                    // Values come only after the keys of every hero. For example, heroes with two
                    // skills and one skill give the keys k1, k2, k3, then the values v1, v2, v3.
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( SkillType k : current_ordered_skills3.get( current_el2.skills ) ) {
                                CommonUtils.packInt( writer, current_el2.skills.get( k ) );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One item count per hero, in the same hero order. A hero with no
                            // items writes 0.
                            CommonUtils.packInt( writer, current_el2.items.size() );
                        }
                    }
                    // Items use the same keys-then-values scheme as skills. The item values are
                    // objects, so each of their fields gets its own column below, walked in the
                    // recorded slot order.
                    Map<Object, List<HeroEquipSlot>> current_ordered_items3 = new HashMap<Object, List<HeroEquipSlot>>();
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            current_ordered_items3.put( current_el2.items, new ArrayList<HeroEquipSlot>() );
                            for ( HeroEquipSlot k : current_el2.items.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_items3.get( current_el2.items ).add( k );
                            }
                        }
                    }
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].type
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // This replays the slot order recorded with the keys. Iterating
                            // items.keySet() again here would give no guarantee that the values
                            // line up with the keys already written.
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).type.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].stars
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).stars );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].totalPoints
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).totalPoints );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].items[HeroEquipSlot].enchantMaterialPoints
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( HeroEquipSlot k : current_ordered_items3.get( current_el2.items ) ) {
                                CommonUtils.packInt( writer, current_el2.items.get( k ).enchantMaterialPoints );
                            }
                        }
                    }
    
                    // This closes the block opened after the slot keys, so heroNum is written back
                    // at lineup depth.
                    writer.endNested();
    
                    // defenders[DefenderData].lineup[HeroData].heroNum
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.heroNum );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One game-mode count per hero. These counts split the flat key list
                            // that follows.
                            CommonUtils.packInt( writer, current_el2.modePersistentData.size() );
                        }
                    }
                    // Game-mode keys are recorded per hero, the same way as skills and items. The
                    // battle-data columns and the nested extra maps below are all walked through
                    // this recorded order.
                    Map<Object, List<GameMode>> current_ordered_modePersistentData3 = new HashMap<Object, List<GameMode>>();
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            current_ordered_modePersistentData3.put( current_el2.modePersistentData, new ArrayList<GameMode>() );
                            for ( GameMode k : current_el2.modePersistentData.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_modePersistentData3.get( current_el2.modePersistentData ).add( k );
                            }
                        }
                    }
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
                    writer.write( 32 );
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData].health
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                CommonUtils.packInt( writer, current_el2.modePersistentData.get( k ).health );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData].energy
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                CommonUtils.packInt( writer, current_el2.modePersistentData.get( k ).energy );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].modePersistentData[GameMode -> HeroBattleData].extra[HeroBattleDataExtraType -> String]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                // One extra count per battle-data entry, in hero order and then
                                // recorded mode order. A mode with an empty extra map writes 0 and
                                // adds no keys or values.
                                CommonUtils.packInt( writer, current_el2.modePersistentData.get( k ).extra.size() );
                            }
                        }
                    }
                    // The extra maps sit one level deeper, inside each hero's battle data. Their
                    // key order is recorded per extra map, so their string values can be replayed
                    // in step with the keys.
                    Map<Object, List<HeroBattleDataExtraType>> current_ordered_extra10 = new HashMap<Object, List<HeroBattleDataExtraType>>();
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                // The battle data is reached through the recorded mode order. That
                                // way the extra maps are visited in the same order as their counts
                                // above.
                                HeroBattleData current_el3 = current_el2.modePersistentData.get( k );
                                current_ordered_extra10.put( current_el3.extra, new ArrayList<HeroBattleDataExtraType>() );
                                for ( HeroBattleDataExtraType k2 : current_el3.extra.keySet() ) {
                                    CommonUtils.packInt( writer, k2.ordinal() );
                                    current_ordered_extra10.get( current_el3.extra ).add( k2 );
                                }
                            }
                        }
                    }
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( GameMode k : current_ordered_modePersistentData3.get( current_el2.modePersistentData ) ) {
                                HeroBattleData current_el3 = current_el2.modePersistentData.get( k );
                                for ( HeroBattleDataExtraType k2 : current_ordered_extra10.get( current_el3.extra ) ) {
                                    CommonUtils.packString( writer, current_el3.extra.get( k2 ) );
                                }
                            }
                        }
                    }
    
                    // This closes the block opened after the mode keys. isMercenary and the later
                    // hero columns are back at lineup depth.
                    writer.endNested();
    
                    // defenders[DefenderData].lineup[HeroData].isMercenary
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packBoolean( writer, current_el2.isMercenary );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].isLegendary
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packBoolean( writer, current_el2.isLegendary );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].skin
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            CommonUtils.packInt( writer, current_el2.skin.ordinal() );
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            // One rune count per hero. A hero with no runes writes 0 and is
                            // skipped in every rune column below.
                            CommonUtils.packInt( writer, current_el2.runes.size() );
                        }
                    }
                    Map<Object, List<RuneEquipSlot>> current_ordered_runes3 = new HashMap<Object, List<RuneEquipSlot>>();
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            current_ordered_runes3.put( current_el2.runes, new ArrayList<RuneEquipSlot>() );
                            for ( RuneEquipSlot k : current_el2.runes.keySet() ) {
                                CommonUtils.packInt( writer, k.ordinal() );
                                current_ordered_runes3.get( current_el2.runes ).add( k );
                            }
                        }
                    }
                    // This opens the block for the rune value columns. It stays open through the
                    // bonuses and fusionPoints columns.
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].iD
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packLong( writer, current_el2.runes.get( k ).iD );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].type
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).type.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].slot
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).slot.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].rarity
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).rarity.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].heroRestriction
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).heroRestriction.ordinal() );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].level
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).level );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].stars
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).stars );
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String]
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                // One bonus count per equipped rune, in hero order and then
                                // recorded slot order.
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).bonuses.size() );
                            }
                        }
                    }
                    // Rune bonus keys are strings, so they go out through packString rather than
                    // as ordinals. Their order is recorded per bonuses map, so the statType,
                    // bonusType and subLevel columns follow the same key order.
                    Map<Object, List<String>> current_ordered_bonuses11 = new HashMap<Object, List<String>>();
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                current_ordered_bonuses11.put( current_el3.bonuses, new ArrayList<String>() );
                                for ( String k2 : current_el3.bonuses.keySet() ) {
                                    CommonUtils.packString( writer, k2 );
                                    current_ordered_bonuses11.get( current_el3.bonuses ).add( k2 );
                                }
                            }
                        }
                    }
                    // This opens the block for the bonus value columns. It is closed before
                    // fusionPoints, which is a field of the rune itself.
                    writer.beginNested();
                    for ( DefenderData current_el : this.defenders ) {
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String].statType
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                // Runes are reached through the recorded slot order and bonuses
                                // through the recorded key order. Both are needed to keep these
                                // values aligned with the keys written above.
                                for ( String k2 : current_ordered_bonuses11.get( current_el3.bonuses ) ) {
                                    CommonUtils.packString( writer, current_el3.bonuses.get( k2 ).statType );
                                }
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String].bonusType
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                for ( String k2 : current_ordered_bonuses11.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k2 ).bonusType.ordinal() );
                                }
                            }
                        }
                    }
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].bonuses[String].subLevel
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                RuneData current_el3 = current_el2.runes.get( k );
                                for ( String k2 : current_ordered_bonuses11.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k2 ).subLevel );
                                }
                            }
                        }
                    }
    
                    // This closes the bonuses block. fusionPoints is written at rune depth.
                    writer.endNested();
    
                    // defenders[DefenderData].lineup[HeroData].runes[RuneEquipSlot -> RuneData].fusionPoints
                    writer.write( 16 );
                    for ( DefenderData current_el : this.defenders ) {
                        for ( HeroData current_el2 : current_el.lineup ) {
                            for ( RuneEquipSlot k : current_ordered_runes3.get( current_el2.runes ) ) {
                                CommonUtils.packInt( writer, current_el2.runes.get( k ).fusionPoints );
                            }
                        }
                    }
    
                    // This closes the rune block opened after the slot keys.
                    writer.endNested();
    
                // This closes the lineup block.
                writer.endNested();

        // This closes the defenders block opened at the start of the method, which balances every
        // nested beginBlock.
        writer.endNested();
        writer.write( 32 );
        writer.write( 32 );

        // nodesDefeated
        writer.write( 16 );
        // Single values are written directly, with no count before them.
        CommonUtils.packInt( writer, this.nodesDefeated );
    
        // nodeRewards[NodeReward]
        writer.write( 16 );
        // This opens the node-rewards block. The reward count comes first, then the per-reward
        // drop counts inside the nested block.
        writer.beginNested();

            // nodeRewards[NodeReward]
            CommonUtils.packInt( writer, this.nodeRewards.size() );
    
                // nodeRewards[NodeReward].rewardDrops[RewardDrop]
                writer.write( 16 );
                // This opens the drop block, which holds the per-reward drop counts and every drop
                // column, including the nested rune columns.
                writer.beginNested();
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop]
                    for ( NodeReward current_el : this.nodeRewards ) {
                        // One drop count per node reward, all written before any drop field. The
                        // reader uses these counts to split the flat drop columns. For example,
                        // rewards with 2 and 0 drops give the counts 2, 0 and then two values per
                        // drop column.
                        CommonUtils.packInt( writer, current_el.rewardDrops.size() );
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].itemType
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.itemType.ordinal() );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].resourceType
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.resourceType.ordinal() );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].quantity
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.quantity );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].wasHeroDrop
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packBoolean( writer, current_el2.wasHeroDrop );
                        }
                    }
    
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData]
                    writer.write( 16 );
                    // This opens the block for a drop's rune list. It holds the per-drop sizes and
                    // every rune column.
                    writer.beginNested();
    
                        // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData]
                        for ( NodeReward current_el : this.nodeRewards ) {
                            for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                                // A drop's rune is a list. One size is written per drop, in
                                // node-reward order and then drop order. A drop with an empty list
                                // writes 0 and adds nothing to the rune columns below.
                                CommonUtils.packInt( writer, current_el2.rune.size() );
                            }
                        }
        
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].iD
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packLong( writer, current_el3.iD );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].type
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.type.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].slot
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.slot.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].rarity
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.rarity.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].heroRestriction
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.heroRestriction.ordinal() );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].level
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.level );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].stars
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.stars );
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String]
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.bonuses.size() );
                            }
                        }
                    }
                    // Reward runes keep their own record of bonus key order, separate from the
                    // lineup runes. Each section therefore replays only the maps it wrote keys
                    // for.
                    Map<Object, List<String>> current_ordered_bonuses14 = new HashMap<Object, List<String>>();
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                current_ordered_bonuses14.put( current_el3.bonuses, new ArrayList<String>() );
                                for ( String k : current_el3.bonuses.keySet() ) {
                                    CommonUtils.packString( writer, k );
                                    current_ordered_bonuses14.get( current_el3.bonuses ).add( k );
                                }
                            }
                        }
                    }
                    // This opens the block for the reward-rune bonus value columns. It is closed
                    // before fusionPoints.
                    writer.beginNested();
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String].statType
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                for ( String k : current_ordered_bonuses14.get( current_el3.bonuses ) ) {
                                    CommonUtils.packString( writer, current_el3.bonuses.get( k ).statType );
                                }
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String].bonusType
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                for ( String k : current_ordered_bonuses14.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k ).bonusType.ordinal() );
                                }
                            }
                        }
                    }

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].bonuses[String].subLevel
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                for ( String k : current_ordered_bonuses14.get( current_el3.bonuses ) ) {
                                    CommonUtils.packInt( writer, current_el3.bonuses.get( k ).subLevel );
                                }
                            }
                        }
                    }

                    // This closes the bonuses block for reward runes. fusionPoints follows at rune
                    // depth.
                    writer.endNested();

                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].rune[RuneData].fusionPoints
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            for ( RuneData current_el3 : current_el2.rune ) {
                                CommonUtils.packInt( writer, current_el3.fusionPoints );
                            }
                        }
                    }

                    // This closes the rune block. Tier is a field of the drop itself, so it is
                    // written after the block, alongside the other drop columns.
                    writer.endNested();
                    // nodeRewards[NodeReward].rewardDrops[RewardDrop].tier
                    writer.write( 16 );
                    for ( NodeReward current_el : this.nodeRewards ) {
                        for ( RewardDrop current_el2 : current_el.rewardDrops ) {
                            CommonUtils.packInt( writer, current_el2.tier );
                        }
                    }
    
                    // This closes the drop block.
                    writer.endNested();
    
                // This closes the node-rewards block. The remaining fields are top-level single
                // values.
                writer.endNested();
        // chestsOpened
        writer.write( 16 );
        // The remaining top-level values follow in declaration order. Any new field has to go
        // where the reader expects it.
        CommonUtils.packInt( writer, this.chestsOpened );
    
        // totalGoldEarned
        writer.write( 16 );
        CommonUtils.packInt( writer, this.totalGoldEarned );
    
        // deprecatedHardMode
        writer.write( 16 );
        CommonUtils.packBoolean( writer, this.deprecatedHardMode );
    
        // difficulty
        writer.write( 16 );
        CommonUtils.packInt( writer, this.difficulty );
    
    }
}
