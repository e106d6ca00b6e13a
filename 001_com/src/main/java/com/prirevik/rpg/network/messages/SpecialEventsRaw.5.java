package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialEventsRaw extends GruntMessage {
  public SigninRewards signinRewards = new SigninRewards();
  public java.util.List<SpecialEventRaw> events = new ArrayList< SpecialEventRaw >( 0 );
  public java.lang.Boolean changed = false;
  public java.util.List<ContestRaw> contests = new ArrayList< ContestRaw >( 0 );

  protected boolean innerReadFieldSigninRewards_NextMonth( PacketReader reader ) throws IOException {
    reader.beginNested();
    this.signinRewards.nextMonth = new SigninReward();
    {
        do {
          if( reader.available() == 0 ) {
            break;
          }
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            this.signinRewards.nextMonth.startTime = CommonUtils.unpackLong( (PacketReader)reader );
            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      {
        do {
          if( reader.available() == 0 ) {
            break;
          }
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            this.signinRewards.nextMonth.endTime = CommonUtils.unpackLong( (PacketReader)reader );
            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      {
        do {
          if( reader.available() == 0 ) {
            break;
          }
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            reader.beginNested();

            int rewardsLen = CommonUtils.unpackSize( (PacketReader)reader );
            this.signinRewards.nextMonth.rewards = new java.util.ArrayList< RewardDrop >( rewardsLen );
            for( int rewardsIndex = 0; rewardsIndex < rewardsLen; ++rewardsIndex ) {
              RewardDrop rewardsTemp = new RewardDrop();
              this.signinRewards.nextMonth.rewards.add( rewardsTemp );
            }
            {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      int itemTypeInt = CommonUtils.unpackInt( (PacketReader)reader );
                      rewardsItem.itemType = itemTypeInt >= 0 && itemTypeInt < ItemType.valuesCached().length
                          ? ItemType.valuesCached()[itemTypeInt] :
                          ItemType.DEFAULT;
                      // Any negative or past end value DEFAULT
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      int resourceTypeInt = CommonUtils.unpackInt( (PacketReader)reader );
                      rewardsItem.resourceType = resourceTypeInt >= 0 && resourceTypeInt < ResourceType.valuesCached().length
                          ? ResourceType.valuesCached()[resourceTypeInt] :
                          ResourceType.DEFAULT;
                      // Any negative or past end value DEFAULT
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      rewardsItem.quantity = CommonUtils.unpackInt( (PacketReader)reader );
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      rewardsItem.wasHeroDrop = CommonUtils.unpackBoolean( (PacketReader)reader );
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    reader.beginNested();

                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      int runeLen = CommonUtils.unpackSize( (PacketReader)reader );
                      rewardsItem.rune = new java.util.ArrayList< RuneData >( runeLen );
                      for( int runeIndex = 0; runeIndex < runeLen; ++runeIndex ) {
                        RuneData runeTemp = new RuneData();
                        rewardsItem.rune.add( runeTemp );
                      }
                    }
                    {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                runeItem.iD = CommonUtils.unpackLong( (PacketReader)reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int typeInt = CommonUtils.unpackInt( (PacketReader)reader );
                                runeItem.type = typeInt >= 0 && typeInt < RuneSetType.valuesCached().length
                                    ? RuneSetType.valuesCached()[typeInt] :
                                    RuneSetType.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int slotInt = CommonUtils.unpackInt( (PacketReader)reader );
                                runeItem.slot = slotInt >= 0 && slotInt < RuneEquipSlot.valuesCached().length
                                    ? RuneEquipSlot.valuesCached()[slotInt] :
                                    RuneEquipSlot.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int rarityInt = CommonUtils.unpackInt( (PacketReader)reader );
                                runeItem.rarity = rarityInt >= 0 && rarityInt < Rarity.valuesCached().length
                                    ? Rarity.valuesCached()[rarityInt] :
                                    Rarity.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int heroRestrictionInt = CommonUtils.unpackInt( (PacketReader)reader );
                                runeItem.heroRestriction = heroRestrictionInt >= 0 && heroRestrictionInt < UnitType.valuesCached().length
                                    ? UnitType.valuesCached()[heroRestrictionInt] :
                                    UnitType.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                runeItem.level = CommonUtils.unpackInt( (PacketReader)reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                runeItem.stars = CommonUtils.unpackInt( (PacketReader)reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                             {
                              // No keys, size only
                              java.util.List<Integer> bonusLen = new java.util.ArrayList<Integer>();
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  runeItem.bonuses = new HashMap<String, RuneBonusData>( 0 );

                                  int bonusItemInt = CommonUtils.unpackSize( (PacketReader)reader );
                                  bonusLen.add( bonusItemInt );
                                }
                              }
                              // Separate keys for all objects
                              java.util.List<java.util.List<String>> bonusKeys = new java.util.ArrayList< java.util.List<String> >();
                              int bonusKeysIndex = 0;
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  bonusKeys.add( new java.util.ArrayList<String>() );
                                  for( int i = 0; i < bonusLen.get( bonusKeysIndex ); ++i ) {
                                    String bonusItem = CommonUtils.unpackString( (PacketReader)reader );
                                    bonusKeys.get( bonusKeysIndex ).add( bonusItem );
                                  }
                                  ++bonusKeysIndex;
                                }
                              }
                              // Separate objects for all keys
                              java.util.List<java.util.List<RuneBonusData>> bonusObjs = new java.util.ArrayList< java.util.List<RuneBonusData> >();
                              reader.beginNested();
                              int bonusObjsIndex = 0;
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  bonusObjs.add( new java.util.ArrayList<RuneBonusData>() );
                                  for( int i = 0; i < bonusLen.get( bonusObjsIndex ); ++i ) {
                                    RuneBonusData bonusItem = new RuneBonusData();
                                    bonusObjs.get( bonusObjsIndex ).add( bonusItem );
                                  }
                                  ++bonusObjsIndex;
                                }
                              }
                              {
                                do {
                                  if( reader.available() == 0 ) {
                                    break;
                                  }
                                  switch( shouldReadNext( 0x10, reader ) ) {
                                  case READ:
                                    int bonusObjs_index_rw = 0;
                                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                      for( RuneData runeItem : rewardsItem.rune ) {
                                        for( RuneBonusData bonusItem : bonusObjs.get( bonusObjs_index_rw ) ) {
                                          String statTypeSpliceItem = CommonUtils.unpackString( (PacketReader)reader );
                                          bonusItem.statType = statTypeSpliceItem;
                                        }
                                        ++bonusObjs_index_rw;
                                      }
                                    }
                                    break;
                                  case STOP:
                                    return false;
                                  default:
                                    break;
                                  }
                                } while( false );
                              }
                              {
                                do {
                                  if( reader.available() == 0 ) {
                                    break;
                                  }
                                  switch( shouldReadNext( 0x10, reader ) ) {
                                  case READ:
                                    int bonusObjs_index_rw = 0;
                                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                      for( RuneData runeItem : rewardsItem.rune ) {
                                        for( RuneBonusData bonusItem : bonusObjs.get( bonusObjs_index_rw ) ) {
                                          int bonusTypeSpliceInt = CommonUtils.unpackInt( (PacketReader)reader );
                                          bonusItem.bonusType = bonusTypeSpliceInt >= 0 && bonusTypeSpliceInt < RuneBonusType.valuesCached().length
                                              ? RuneBonusType.valuesCached()[bonusTypeSpliceInt] :
                                              RuneBonusType.DEFAULT;
                                          // Any negative or past end value DEFAULT
                                        }
                                        ++bonusObjs_index_rw;
                                      }
                                    }
                                    break;
                                  case STOP:
                                    return false;
                                  default:
                                    break;
                                  }
                                } while( false );
                              }
                              {
                                do {
                                  if( reader.available() == 0 ) {
                                    break;
                                  }
                                  switch( shouldReadNext( 0x10, reader ) ) {
                                  case READ:
                                    int bonusObjs_index_rw = 0;
                                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                      for( RuneData runeItem : rewardsItem.rune ) {
                                        for( RuneBonusData bonusItem : bonusObjs.get( bonusObjs_index_rw ) ) {
                                          bonusItem.subLevel = CommonUtils.unpackInt( (PacketReader)reader );
                                        }
                                        ++bonusObjs_index_rw;
                                      }
                                    }
                                    break;
                                  case STOP:
                                    return false;
                                  default:
                                    break;
                                  }
                                } while( false );
                              }
                              reader.endNested();
                              // Map values

                              // Iterating through list keys
                              int bonusObjs_i_index_rw = 0;
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  List<String> cKeys = bonusKeys.get( bonusObjs_i_index_rw );
                                  List<RuneBonusData> cObjs = bonusObjs.get( bonusObjs_i_index_rw );
                                  for( int k = 0; k < bonusLen.get( bonusObjs_i_index_rw ); ++k ) {
                                    runeItem.bonuses.put( cKeys.get( k ), cObjs.get( k ) );
                                  }
                                  ++bonusObjs_i_index_rw;
                                }
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                runeItem.fusionPoints = CommonUtils.unpackInt( (PacketReader)reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      reader.endNested();

                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      rewardsItem.tier = CommonUtils.unpackInt( (PacketReader)reader );
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              reader.endNested();

            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      {
        do {
          if( reader.available() == 0 ) {
            break;
          }
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            int signinHeroInt = CommonUtils.unpackInt( (PacketReader)reader );
            this.signinRewards.nextMonth.signinHero = signinHeroInt >= 0 && signinHeroInt < UnitType.valuesCached().length
                ? UnitType.valuesCached()[signinHeroInt] :
                UnitType.DEFAULT;
            // Any negative or past end value DEFAULT
            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      reader.endNested();
    return true;
  }

  private static int checkListLength( int length, PacketReader reader ) throws IOException {
    if( length < 0 || length > reader.available() ) {
      throw new IOException( "Invalid list length: " + length );
    }
    return length;
  }

  public void innerReadV1( PacketReader reader, boolean skipReadBlock ) throws IOException {
    // Each field is preceded by the marker 42 unless the caller has already consumed it
    if( skipReadBlock || reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
      this.signinRewards = new SigninRewards();
      ((SigninRewards)this.signinRewards ).innerReadV1( (PacketReader)reader, false );
      if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
        int eventsLen = checkListLength( CommonUtils.unpackInt( (PacketReader)reader ), reader );
        this.events = new java.util.ArrayList< SpecialEventRaw >( eventsLen );
        for( int eventsIndex = 0; eventsIndex < eventsLen; ++eventsIndex ) {
          SpecialEventRaw eventsTemp = new SpecialEventRaw();
          eventsTemp.innerReadV1( (PacketReader)reader, false );
          this.events.add( eventsTemp );
        }
        if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
          this.changed = CommonUtils.unpackBoolean( (PacketReader)reader );
          if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
            int contestsLen = checkListLength( CommonUtils.unpackInt( (PacketReader)reader ), reader );
            this.contests = new java.util.ArrayList< ContestRaw >( contestsLen );
            for( int contestsIndex = 0; contestsIndex < contestsLen; ++contestsIndex ) {
              ContestRaw contestsTemp = new ContestRaw();
              contestsTemp.innerReadV1( (PacketReader)reader, false );
              this.contests.add( contestsTemp );
            }
          }
        }
      }
    }
  }
}
