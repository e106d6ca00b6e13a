package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Message for one expedition attack: a base part, the accept flag, the two hero lists and a node
 * index. writeData and writeDataV1 are two separate encodings of the same fields, and a reader
 * must use the one that matches.
 */
public class ExpeditionAttack extends GruntMessage {


    public AttackBase base = new AttackBase();
    /**
     * Boxed Boolean, defaulting to false, so an untouched message encodes false.
     */
    public Boolean acceptBattle = false;
    /** The list of the attacker heroes. */
    public List<HeroData> attackerHeroes = new ArrayList<>( 0 );
    /** The list of the defender heroes. */
    public List<HeroData> defenderHeroes = new ArrayList<>( 0 );
    public Integer nodeIndex = 0;


    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // base is written inside its own block, unlike acceptBattle, which follows bare after its
        // mark.
        writer.write( 16 );
        writer.beginNested();
        base.writeData( writer );
        writer.endNested();
        writer.write( 16 );
        CommonUtils.packBoolean(writer, acceptBattle);
        writer.write(16);
        writer.beginNested();
        {
            // write element count
            int arraySize = attackerHeroes.size();
            // With an empty list the count is 0, and every column mark below is still written,
            // each followed by no values.
            CommonUtils.packInt( writer, arraySize );

            // write field shard
            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                // Enums are sent as ordinals, so reordering or inserting constants in any enum
                // written here changes the meaning of the numbers on the wire. A null enum field
                // throws NullPointerException partway through, leaving the writer partly written.
                CommonUtils.packInt( writer, t.type.ordinal() );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.rarity.ordinal() );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.level );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.eXP );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.stars );
            }

            // Each map is flattened in three passes across all heroes: every size, then every key,
            // then every value. For example, two heroes with 2 and 1 skills write sizes 2,1, then
            // keys a1,a2,b1, then the values for a1,a2,b1 in that order.
            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    Map<SkillType, Integer> mapdata = t.skills;
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<SkillType, Integer>, java.util.List<SkillType>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // The key order seen while writing keys is recorded for each map and reused
                    // for the values, so values line up with their keys even when a map has no
                    // fixed iteration order. Entries are looked up by map equality (equals and
                    // hashCode). A map must therefore not change between the key pass and the
                    // value pass, and heroes whose maps are equal share one recorded list.
                    keylist.put( t.skills, new java.util.ArrayList<>() );
                    for( SkillType key : t.skills.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.skills ).add( key );
                    }
                }

                // write values
                for( HeroData t : attackerHeroes ) {
                    for( SkillType key : keylist.get( t.skills ) ) {
                        Map<SkillType, Integer> mapdata = t.skills;
                        CommonUtils.packInt( writer, mapdata.get( key ) );
                    }
                }
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroEquipSlot, HeroItemData>, java.util.List<HeroEquipSlot>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    keylist.put( t.items, new java.util.ArrayList<>() );
                    for( HeroEquipSlot key : t.items.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.items ).add( key );
                    }
                }

                // Item values are written inside a nested block after all keys, one column per
                // item field, each marked by 16. A null item in the map throws
                // NullPointerException here.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).stars );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).totalPoints );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).enchantMaterialPoints );
                    }
                }


                writer.endNested();
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.heroNum );
            }


            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<GameMode, HeroBattleData>, java.util.List<GameMode>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    keylist.put( t.modePersistentData, new java.util.ArrayList<>() );
                    for( GameMode key : t.modePersistentData.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.modePersistentData ).add( key );
                    }
                }

                writer.beginNested();
                // Only the mode-data block writes 32 right after opening, before its first 16
                // mark. The reader has to expect it here and nowhere else.
                writer.write( 32 );

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        CommonUtils.packInt( writer, mapdata.get( key ).health );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        CommonUtils.packInt( writer, mapdata.get( key ).energy );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        // Extra-map sizes are written per mode entry, in the recorded mode key
                        // order, nested inside hero order. The keys and then the string values
                        // follow in the same nesting. For example, a hero with modes m1 (2 extras)
                        // and m2 (0 extras) writes sizes 2,0, then two keys, then two strings.
                        CommonUtils.packInt( writer, mapdata.get( key ).extra.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType>> keylist_extra = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    // The outer order comes from the recorded mode key list, not a fresh keySet
                    // walk, so it matches the sizes written just above.
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        keylist_extra.put( mapdataExtra, new java.util.ArrayList<>() );
                        for( HeroBattleDataExtraType key_extra : mapdataExtra.keySet() ) {
                            CommonUtils.packInt( writer, key_extra.ordinal() );
                            keylist_extra.get( mapdataExtra ).add( key_extra );
                        }
                    }
                }

                // write values
                for( HeroData t : attackerHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        for( HeroBattleDataExtraType key_extra : keylist_extra.get( mapdataExtra ) ) {
                            // Extra values are strings, written in the recorded extra key order so
                            // each lines up with its key.
                            CommonUtils.packString( writer, mapdataExtra.get( key_extra ) );
                        }
                    }
                }

                writer.endNested();
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packBoolean( writer, t.isMercenary );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packBoolean( writer, t.isLegendary );
            }

            writer.write( 16 );
            for( HeroData t : attackerHeroes ) {
                CommonUtils.packInt( writer, t.skin.ordinal() );
            }

            // Rune maps follow the same three-pass scheme: sizes, slot keys, then a block of rune
            // columns.
            writer.write( 16 );
            {
                // write map size
                for( HeroData t : attackerHeroes ) {
                    CommonUtils.packInt( writer, t.runes.size() );
                }

                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot>> keylist_runes = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    keylist_runes.put( t.runes, new java.util.ArrayList<>() );
                    for( RuneEquipSlot key : t.runes.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist_runes.get( t.runes ).add( key );
                    }
                }

                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        // The rune iD is the only field in this message written with packLong.
                        CommonUtils.packLong( writer, mapdata_runes.get( key ).iD );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).slot.ordinal() );
                    }
                }

                writer.write( 16 );

                // Level, stars and fusionPoints are plain ints. Type, slot, rarity and
                // heroRestriction are ordinals.
                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).rarity.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).heroRestriction.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).level );
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).stars );
                    }
                }

                writer.write( 16 );

                // write map size
                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        // Bonus map sizes go out per rune, in the recorded slot order within hero
                        // order, one count for each rune rather than one for each hero.
                        CommonUtils.packInt( writer, t.runes.get( key ).bonuses.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<String, RuneStatBonus>, java.util.List<String>> keylist_bonuses = new java.util.HashMap<>();

                // write keys
                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        keylist_bonuses.put( mapdataBonuses, new java.util.ArrayList<>() );
                        for( String key_bonuses : mapdataBonuses.keySet() ) {
                            // Bonus keys are strings written with packString, unlike the
                            // enum-ordinal keys of the other maps.
                            CommonUtils.packString( writer, key_bonuses );
                            keylist_bonuses.get( mapdataBonuses ).add( key_bonuses );
                        }
                    }
                }

                // Bonus columns get their own block nested inside the rune block, with a 16 mark
                // before each column.
                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            CommonUtils.packString( writer, mapdataBonuses.get( key_bonuses ).statType );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).bonusType.ordinal() );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).subLevel );
                        }
                    }
                }

                writer.endNested();

                // fusionPoints comes after the bonus block has closed but is still inside the rune
                // block, as the last rune column.
                writer.write( 16 );

                for( HeroData t : attackerHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).fusionPoints );
                    }
                }
            }

            // This closes the rune block opened before the rune IDs. The rune braces above end
            // without closing it, so this call must stay paired with that block.
            writer.endNested();
            // This closes the attacker list block opened right after its mark.
            writer.endNested();
        }
        // The defender list uses the exact attacker layout. Any change to one section must be
        // mirrored in the other, including the block that two endBlock calls close at the end.
        writer.write( 16 );
        writer.beginNested();
        {
            // write element count
            int arraySize = defenderHeroes.size();
            CommonUtils.packInt( writer, arraySize );

            // write field shard
            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.type.ordinal() );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.rarity.ordinal() );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.level );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.eXP );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.stars );
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    Map<SkillType, Integer> mapdata = t.skills;
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<SkillType, Integer>, java.util.List<SkillType>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    keylist.put( t.skills, new java.util.ArrayList<>() );
                    for( SkillType key : t.skills.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.skills ).add( key );
                    }
                }

                // write values
                for( HeroData t : defenderHeroes ) {
                    for( SkillType key : keylist.get( t.skills ) ) {
                        Map<SkillType, Integer> mapdata = t.skills;
                        CommonUtils.packInt( writer, mapdata.get( key ) );
                    }
                }
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroEquipSlot, HeroItemData>, java.util.List<HeroEquipSlot>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    keylist.put( t.items, new java.util.ArrayList<>() );
                    for( HeroEquipSlot key : t.items.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.items ).add( key );
                    }
                }

                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).stars );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).totalPoints );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( HeroEquipSlot key : keylist.get( t.items ) ) {
                        Map<HeroEquipSlot, HeroItemData> mapdata = t.items;
                        CommonUtils.packInt( writer, mapdata.get( key ).enchantMaterialPoints );
                    }
                }


                writer.endNested();
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.heroNum );
            }


            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                    CommonUtils.packInt( writer, mapdata.size() );
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<GameMode, HeroBattleData>, java.util.List<GameMode>> keylist = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    keylist.put( t.modePersistentData, new java.util.ArrayList<>() );
                    for( GameMode key : t.modePersistentData.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist.get( t.modePersistentData ).add( key );
                    }
                }

                writer.beginNested();
                writer.write( 32 );

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        CommonUtils.packInt( writer, mapdata.get( key ).health );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        CommonUtils.packInt( writer, mapdata.get( key ).energy );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        Map<GameMode, HeroBattleData> mapdata = t.modePersistentData;
                        CommonUtils.packInt( writer, mapdata.get( key ).extra.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<HeroBattleDataExtraType, String>, java.util.List<HeroBattleDataExtraType>> keylist_extra = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        keylist_extra.put( mapdataExtra, new java.util.ArrayList<>() );
                        for( HeroBattleDataExtraType key_extra : mapdataExtra.keySet() ) {
                            CommonUtils.packInt( writer, key_extra.ordinal() );
                            keylist_extra.get( mapdataExtra ).add( key_extra );
                        }
                    }
                }

                // write values
                for( HeroData t : defenderHeroes ) {
                    for( GameMode key : keylist.get( t.modePersistentData ) ) {
                        HeroBattleData template = t.modePersistentData.get( key );
                        Map<HeroBattleDataExtraType, String> mapdataExtra = template.extra;
                        for( HeroBattleDataExtraType key_extra : keylist_extra.get( mapdataExtra ) ) {
                            CommonUtils.packString( writer, mapdataExtra.get( key_extra ) );
                        }
                    }
                }

                writer.endNested();
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packBoolean( writer, t.isMercenary );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packBoolean( writer, t.isLegendary );
            }

            writer.write( 16 );
            for( HeroData t : defenderHeroes ) {
                CommonUtils.packInt( writer, t.skin.ordinal() );
            }

            writer.write( 16 );
            {
                // write map size
                for( HeroData t : defenderHeroes ) {
                    CommonUtils.packInt( writer, t.runes.size() );
                }

                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<RuneEquipSlot, RuneData>, java.util.List<RuneEquipSlot>> keylist_runes = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    keylist_runes.put( t.runes, new java.util.ArrayList<>() );
                    for( RuneEquipSlot key : t.runes.keySet() ) {
                        CommonUtils.packInt( writer, key.ordinal() );
                        keylist_runes.get( t.runes ).add( key );
                    }
                }

                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packLong( writer, mapdata_runes.get( key ).iD );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).type.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).slot.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).rarity.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).heroRestriction.ordinal() );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).level );
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).stars );
                    }
                }

                writer.write( 16 );

                // write map size
                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        CommonUtils.packInt( writer, t.runes.get( key ).bonuses.size() );
                    }
                }


                // initialize key list [ Use arraylist to preserve order everywhere ]
                final java.util.Map<Map<String, RuneStatBonus>, java.util.List<String>> keylist_bonuses = new java.util.HashMap<>();

                // write keys
                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        keylist_bonuses.put( mapdataBonuses, new java.util.ArrayList<>() );
                        for( String key_bonuses : mapdataBonuses.keySet() ) {
                            CommonUtils.packString( writer, key_bonuses );
                            keylist_bonuses.get( mapdataBonuses ).add( key_bonuses );
                        }
                    }
                }

                writer.beginNested();
                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            CommonUtils.packString( writer, mapdataBonuses.get( key_bonuses ).statType );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).bonusType.ordinal() );
                        }
                    }
                }

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        RuneData template = t.runes.get( key );
                        Map<String, RuneStatBonus> mapdataBonuses = template.bonuses;
                        for( String key_bonuses : keylist_bonuses.get( mapdataBonuses ) ) {
                            CommonUtils.packInt( writer, mapdataBonuses.get( key_bonuses ).subLevel );
                        }
                    }
                }

                writer.endNested();

                writer.write( 16 );

                for( HeroData t : defenderHeroes ) {
                    for( RuneEquipSlot key : keylist_runes.get( t.runes ) ) {
                        Map<RuneEquipSlot, RuneData> mapdata_runes = t.runes;
                        CommonUtils.packInt( writer, mapdata_runes.get( key ).fusionPoints );
                    }
                }
            }

            // This closes the defender rune block left open inside the rune braces.
            writer.endNested();
            // This closes the defender list block.
            writer.endNested();
        }
        // nodeIndex is written last, bare after its mark, with no block.
        writer.write( 16 );

        CommonUtils.packInt( writer, nodeIndex );
    }

    @Override
    public void writeDataV1(  PacketWriter  writer ) throws java.io.IOException {
        CommonUtils.packInt( writer, 42 );

        // Unlike in writeData, base is not wrapped in a block here.
        base.writeDataV1( writer );

        CommonUtils.packInt( writer, 42 );
        CommonUtils.packBoolean(writer, acceptBattle);
        
        CommonUtils.packInt( writer, 42 );
        {
            final int arraySize = attackerHeroes.size();
            // The count goes first so the reader knows how many hero records follow. An empty list
            // writes 0 and nothing else.
            CommonUtils.packInt( writer, arraySize );
            
            for( HeroData t : attackerHeroes ) {
                // Each hero writes its own fields in full before the next hero starts.
                t.writeDataV1(writer);
            }
        }

        CommonUtils.packInt( writer, 42 );
        {
            final int arraySize = defenderHeroes.size();
            CommonUtils.packInt( writer, arraySize );
            
            for( HeroData t : defenderHeroes ) {
                t.writeDataV1(writer);
            }
        }

        CommonUtils.packInt( writer, 42 );
        CommonUtils.packInt( writer, nodeIndex );
    }

    @Override
    public String toString() {
        // Fields appear in write order. The hero lists print through each element's own toString.
        final StringBuilder sb = new StringBuilder().append("base="+base);
        sb.append(", acceptBattle="+acceptBattle);
        sb.append(", attackerHeroes="+attackerHeroes);
        sb.append(", defenderHeroes="+defenderHeroes);
        sb.append(", nodeIndex="+nodeIndex);
        return "ExpeditionAttack [" + sb.toString() + "]";
    }

    public static String getFullName_Static() {
        // The returned name differs from the class name by a trailing "1". Anything that matches
        // on it needs this exact string.
        return "ExpeditionAttack1";
    }
}
