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
 * Covers the serialization of the special events, contests and their task,
 * progress and rank reward data.
 */
public class SpecialEventsRaw extends GruntMessage {

	public SigninRewards signinRewards = new SigninRewards();
	public List<SpecialEventRaw> events = new ArrayList<>(0);
	public Boolean changed = false;
	public List<ContestRaw> contests = new ArrayList<>(0);

	@SuppressWarnings({
			"unchecked",
			"rawtypes" })
	@Override
	public void writeData( PacketWriter writer ) throws IOException {
		// Every column below is preceded by this same marker byte. The reader expects the marker
		// and the column in exactly this order, so fields must not be reordered, dropped or
		// inserted on one side only.
		writer.write( 0x10 );
		// Each beginList must be matched by an endList in the same nesting order. The nesting here
		// mirrors the signinRewards / events / changed / contests grouping the reader walks.
		writer.beginNested();
		signinRewards.writeData( writer );
		writer.endNested();
		writer.write( 0x10 );
		writer.beginNested();
		// The events are written column by column: first the count, then every jsonString, then
		// every eventID. The reader pairs them by position, so both loops must walk the same list
		// in the same order.
		CommonUtils.packInt( writer, events.size() );
		writer.write( 0x10 );
		for( SpecialEventRaw item : events ) {
			CommonUtils.packString( writer, item.jsonString );
		}
		writer.write( 0x10 );
		for( SpecialEventRaw item : events ) {
			CommonUtils.packLong( writer, item.eventID );
		}
		writer.endNested();
		writer.write( 0x10 );
		CommonUtils.packBoolean( writer, changed );
		writer.write( 0x10 );
		writer.beginNested();
		// Contest data is flattened into parallel columns, one field across all contests at a
		// time, rather than one contest after another. A zero count writes no entries in the
		// columns that depend on it, but the markers are still written.
		CommonUtils.packInt( writer, contests.size() );
		writer.write( 0x10 );
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			// eventInfo, tasks, progressRewards and rankRewards are dereferenced for every
			// contest, so each contest needs all four present.
			CommonUtils.packString( writer, item.eventInfo.jsonString );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			CommonUtils.packLong( writer, item.eventInfo.eventID );
		}
		writer.endNested();
		writer.write( 0x10 );
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			CommonUtils.packInt( writer, item.tasks.taskGroupID );
		}
		writer.write( 0x10 );
		writer.beginNested();
		for( ContestRaw item : contests ) {
			// Per-contest task counts let the reader split the flat task columns that follow. For
			// example, counts 2 and 3 give five taskIndex values: the first two belong to contest
			// 0 and the next three to contest 1.
			CommonUtils.packInt( writer, item.tasks.tasks.size() );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.taskIndex );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				// Enum values travel as ordinals. Reordering or inserting constants in the enum
				// changes what the reader decodes unless both sides change together.
				CommonUtils.packInt( writer, item2.type.ordinal() );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packString( writer, item2.taskData );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.countNeeded );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.pointsEarned );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.maxTimes );
			}
		}
		writer.endNested();
		writer.endNested();
		writer.write( 0x10 );
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			CommonUtils.packInt( writer, item.progressRewards.progressGroupID );
		}
		writer.write( 0x10 );
		writer.beginNested();
		for( ContestRaw item : contests ) {
			// The reward-tier counts per contest work like the task counts. Each later column
			// holds the sum of these counts in entries, in contest order.
			CommonUtils.packInt( writer, item.progressRewards.rewardInfo.size() );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.progressIndex );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.requiredPoints );
			}
		}
		writer.write( 0x10 );
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				// This is a third level of counts: rewards per progress tier, flattened across all
				// contests and tiers. The drop columns below are split by these numbers.
				CommonUtils.packInt( writer, item2.rewards.size() );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.itemType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.resourceType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.quantity );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packBoolean( writer, reward.wasHeroDrop );
				}
			}
		}
		writer.write( 0x10 );
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					// These are rune counts per drop. The rune columns that follow contain one
					// entry per rune across every drop, in the same nested walk order.
					CommonUtils.packInt( writer, reward.rune.size() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packLong( writer, runeData.iD );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.type.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.slot.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.rarity.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.heroRestriction.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.level );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.stars );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// Bonus counts per rune tell the reader how many
						// key/statType/bonusType/subLevel entries belong to each rune.
						CommonUtils.packInt( writer, runeData.bonuses.size() );
					}
				}
			}
		}
		// Remembers the key order of each bonus map so that later columns follow it
		Map ref0 = new HashMap();
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// The key list is recorded per bonuses map so that the value columns below
						// use the same iteration order as the keys written here. A map's keySet
						// order is not guaranteed to match between separate passes, especially if
						// the map changes, so the recorded order is what keeps keys and values
						// aligned.
						ref0.put( runeData.bonuses, new ArrayList() );
						for( String key : runeData.bonuses.keySet() ) {
							CommonUtils.packString( writer, key );
							( (List) ref0.get( runeData.bonuses ) ).add( key );
						}
					}
				}
			}
		}
		// This list wraps the three bonus value columns and is closed before fusionPoints.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// The keys are read back from the recorded order, not the live map. Entry
						// i of each value column therefore matches key i of the key column.
						for( String key : (List<String>)ref0.get( runeData.bonuses ) ) {
							CommonUtils.packString( writer, runeData.bonuses.get( key ).statType );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref0.get( runeData.bonuses ) ) {
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).bonusType.ordinal() );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref0.get( runeData.bonuses ) ) {
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).subLevel );
						}
					}
				}
			}
		}
		// Closing here separates the bonus value columns from the per-rune fusionPoints column
		// that follows.
		writer.endNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.fusionPoints );
					}
				}
			}
		}
		// This closes the rune list opened before the rune counts. The tier column below is per
		// drop again, not per rune.
		writer.endNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.tier );
				}
			}
		}
		// These three closes end the reward-drop list, the progress reward-info list and the
		// progressRewards group, in that order.
		writer.endNested();
		writer.endNested();
		writer.endNested();
		writer.write( 0x10 );
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			// The rank rewards repeat the progress-reward layout, with rankIndex and maxRank in
			// place of progressIndex and requiredPoints. The drop and rune columns are written
			// identically, so a change to one block needs the same change in the other.
			CommonUtils.packInt( writer, item.rankRewards.rankGroupID );
		}
		writer.write( 0x10 );
		writer.beginNested();
		for( ContestRaw item : contests ) {
			CommonUtils.packInt( writer, item.rankRewards.rewardInfo.size() );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.rankIndex );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				// maxRank is written as a string, unlike the integer fields around it.
				CommonUtils.packString( writer, item2.maxRank );
			}
		}
		writer.write( 0x10 );
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.rewards.size() );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.itemType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.resourceType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.quantity );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packBoolean( writer, reward.wasHeroDrop );
				}
			}
		}
		writer.write( 0x10 );
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.rune.size() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packLong( writer, runeData.iD );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.type.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.slot.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.rarity.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.heroRestriction.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.level );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.stars );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.bonuses.size() );
					}
				}
			}
		}
		// Remembers the key order of each bonus map so that later columns follow it
		Map ref1 = new HashMap();
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// This is the same key-order capture as the progress-reward block. It uses
						// a separate map so rank-reward runes do not overwrite the entries
						// recorded for progress-reward runes.
						ref1.put( runeData.bonuses, new ArrayList() );
						for( String key : runeData.bonuses.keySet() ) {
							CommonUtils.packString( writer, key );
							( (List) ref1.get( runeData.bonuses ) ).add( key );
						}
					}
				}
			}
		}
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// As in the progress-reward block, values follow the key order recorded in
						// ref1 so that they line up with the key column.
						for( String key : (List<String>)ref1.get( runeData.bonuses ) ) {
							CommonUtils.packString( writer, runeData.bonuses.get( key ).statType );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref1.get( runeData.bonuses ) ) {
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).bonusType.ordinal() );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref1.get( runeData.bonuses ) ) {
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).subLevel );
						}
					}
				}
			}
		}
		writer.endNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.fusionPoints );
					}
				}
			}
		}
		writer.endNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.tier );
				}
			}
		}
		// The final four closes end the drop list, the rank reward-info list, the rankRewards
		// group and the outer contests list opened after the contest count.
		writer.endNested();
		writer.endNested();
		writer.endNested();
		writer.endNested();
	}
}
