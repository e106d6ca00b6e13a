package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Decodes a message whose nested lists are sent column by column. A list's sizes come first, then
 * one field at a time for every element, walking all parent lists in order. The read methods fill
 * the public fields in place.
 */
public class BootData extends GruntMessage {

	public SpecialEventsRaw specialEvents = new SpecialEventsRaw();
	/**
	 * Reads the specialEvents subtree. Every field uses the same guard: no bytes left skips the
	 * field, READ reads it, STOP returns false at once, and any other answer leaves the field as
	 * the object already held it. Returns true when the subtree ends, including when the reader
	 * runs out of bytes early.
	 */
	protected boolean innerReadFieldSpecialEvents(PacketReader reader) throws IOException {
		// Once available() reports zero, every later check fails as well. All remaining fields
		// keep their current values and the method still returns true.
		if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
			case READ: {
				reader.beginNested();
				// The old object is replaced before any child is read. An aborted read therefore
				// leaves a partly filled new object in specialEvents, not the previous data.
				specialEvents = new SpecialEventsRaw();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	// Sign-in rewards are read by a helper inside the same group. Its false result is passed
	// straight up as an abort.
	if (!innerReadFieldSpecialEvents_SigninRewards(reader)) {
		return false;
	}
		break;
	}
	// STOP aborts the whole method, not just this field. The groups opened above are not ended on
	// this path, and the caller gets false with the reader still inside them.
	case STOP: return false;
	default: break; }
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	reader.beginNested();
					// The element objects are created before any of their fields arrive, because
					// each later field is read in one pass over the whole list. A negative size
					// makes the ArrayList constructor throw IllegalArgumentException. A size of
					// zero gives an empty list, and every column below then reads nothing for it.
					int size = CommonUtils.unpackSize(reader);
					specialEvents.events = new ArrayList<>(size);
					while ((size--) > 0) {
						SpecialEventRaw el = new SpecialEventRaw();
						specialEvents.events.add(el);
					}
// Reads one string per event, in list order. With three events this reads exactly three strings,
// and the eventID column starts at the next value.
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<SpecialEventRaw> iter = specialEvents.events.iterator();
					while (iter.hasNext()) iter.next().jsonString = CommonUtils.unpackString(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<SpecialEventRaw> iter = specialEvents.events.iterator();
					while (iter.hasNext()) iter.next().eventID = CommonUtils.unpackLong(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
// Balances the startGroup at the top of the events field. The nested groups below close in the
// reverse order of opening.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// changed is a single boolean, read inside the specialEvents group after the
				// events list.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	specialEvents.changed = CommonUtils.unpackBoolean(reader);
		break;
	}
	case STOP: return false;
	default: break; }
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	reader.beginNested();
					// Only the count is read here. eventInfo, tasks, progressRewards and
					// rankRewards follow as sibling subgroups, and each one walks every contest.
					int contestCount = CommonUtils.unpackSize(reader);
					specialEvents.contests = new ArrayList<>(contestCount);
					while ((contestCount--) > 0) {
						ContestRaw el = new ContestRaw();
						specialEvents.contests.add(el);
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter = specialEvents.contests.iterator();
					while (iter.hasNext()) iter.next().eventInfo = new SpecialEventRaw();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) iter1.next().eventInfo.jsonString = CommonUtils.unpackString(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) iter1.next().eventInfo.eventID = CommonUtils.unpackLong(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter = specialEvents.contests.iterator();
					while (iter.hasNext()) iter.next().tasks = new ContestTasks();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) iter1.next().tasks.taskGroupID = CommonUtils.unpackInt(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter1 = specialEvents.contests.iterator();
					while (iter1.hasNext()) {
						ContestRaw el = iter1.next();
						// Reads one task-list size per contest, in contest order. Example: sizes 2
						// and 0 make each task column below read two values, both for the first
						// contest.
						int size = CommonUtils.unpackSize(reader);
						el.tasks.tasks = new ArrayList<>(size);
						while ((size--) > 0) {
							ContestTaskInfo el2 = new ContestTaskInfo();
							el.tasks.tasks.add(el2);
						}
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter2 = specialEvents.contests.iterator();
					while (iter2.hasNext()) {
						ContestRaw el = iter2.next();
						Iterator<ContestTaskInfo> iter3 = el.tasks.tasks.iterator();
					while (iter3.hasNext()) iter3.next().taskIndex = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter4 = specialEvents.contests.iterator();
					while (iter4.hasNext()) {
						ContestRaw el = iter4.next();
						Iterator<ContestTaskInfo> iter5 = el.tasks.tasks.iterator();
					while (iter5.hasNext()) {
						ContestTaskInfo val = iter5.next();
						int ordinal = CommonUtils.unpackInt(reader);
						// An ordinal below zero or past the cached values maps to DEFAULT instead
						// of throwing. The enum columns below follow the same rule.
						val.type = ordinal < 0 || ordinal >= ContestTaskType.valuesCached().length ? ContestTaskType.DEFAULT : ContestTaskType.valuesCached()[ordinal];
					}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter6 = specialEvents.contests.iterator();
					while (iter6.hasNext()) {
						ContestRaw el = iter6.next();
						Iterator<ContestTaskInfo> iter7 = el.tasks.tasks.iterator();
					while (iter7.hasNext()) iter7.next().taskData = CommonUtils.unpackString(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter8 = specialEvents.contests.iterator();
					while (iter8.hasNext()) {
						ContestRaw el = iter8.next();
						Iterator<ContestTaskInfo> iter9 = el.tasks.tasks.iterator();
					while (iter9.hasNext()) iter9.next().countNeeded = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter10 = specialEvents.contests.iterator();
					while (iter10.hasNext()) {
						ContestRaw el = iter10.next();
						Iterator<ContestTaskInfo> iter11 = el.tasks.tasks.iterator();
					while (iter11.hasNext()) iter11.next().pointsEarned = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter12 = specialEvents.contests.iterator();
					while (iter12.hasNext()) {
						ContestRaw el = iter12.next();
						Iterator<ContestTaskInfo> iter13 = el.tasks.tasks.iterator();
					while (iter13.hasNext()) iter13.next().maxTimes = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the tasks group. The endGroup just before it closed the inner task-list group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter14 = specialEvents.contests.iterator();
					while (iter14.hasNext()) iter14.next().progressRewards = new ContestProgressRewards();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter15 = specialEvents.contests.iterator();
					while (iter15.hasNext()) iter15.next().progressRewards.progressGroupID = CommonUtils.unpackInt(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter16 = specialEvents.contests.iterator();
					while (iter16.hasNext()) {
						ContestRaw el = iter16.next();
						// Reads one reward-info size per contest. The progressIndex and
						// requiredPoints columns then run over contest, then reward info.
						int size = CommonUtils.unpackSize(reader);
						el.progressRewards.rewardInfo = new ArrayList<>(size);
						while ((size--) > 0) {
							ContestProgressRewardInfo el2 = new ContestProgressRewardInfo();
							el.progressRewards.rewardInfo.add(el2);
						}
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter17 = specialEvents.contests.iterator();
					while (iter17.hasNext()) {
						ContestRaw el = iter17.next();
						Iterator<ContestProgressRewardInfo> iter18 = el.progressRewards.rewardInfo.iterator();
					while (iter18.hasNext()) iter18.next().progressIndex = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter19 = specialEvents.contests.iterator();
					while (iter19.hasNext()) {
						ContestRaw el = iter19.next();
						Iterator<ContestProgressRewardInfo> iter20 = el.progressRewards.rewardInfo.iterator();
					while (iter20.hasNext()) iter20.next().requiredPoints = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter21 = specialEvents.contests.iterator();
					while (iter21.hasNext()) {
						ContestRaw el = iter21.next();
						Iterator<ContestProgressRewardInfo> iter22 = el.progressRewards.rewardInfo.iterator();
					while (iter22.hasNext()) {
						ContestProgressRewardInfo el2 = iter22.next();
						// Reads one reward count per reward info, walking contest, then reward
						// info. Every reward column below must visit rewards in exactly this
						// order, or values land on the wrong reward.
						int size = CommonUtils.unpackSize(reader);
						el2.rewards = new ArrayList<>(size);
						while ((size--) > 0) {
							RewardDrop el3 = new RewardDrop();
							el2.rewards.add(el3);
						}
					}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter23 = specialEvents.contests.iterator();
					while (iter23.hasNext()) {
						ContestRaw el = iter23.next();
						Iterator<ContestProgressRewardInfo> iter24 = el.progressRewards.rewardInfo.iterator();
					while (iter24.hasNext()) {
						ContestProgressRewardInfo el2 = iter24.next();
						Iterator<RewardDrop> iter25 = el2.rewards.iterator();
					while (iter25.hasNext()) {
						RewardDrop val = iter25.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.itemType = ordinal < 0 || ordinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter26 = specialEvents.contests.iterator();
					while (iter26.hasNext()) {
						ContestRaw el = iter26.next();
						Iterator<ContestProgressRewardInfo> iter27 = el.progressRewards.rewardInfo.iterator();
					while (iter27.hasNext()) {
						ContestProgressRewardInfo el2 = iter27.next();
						Iterator<RewardDrop> iter28 = el2.rewards.iterator();
					while (iter28.hasNext()) {
						RewardDrop val = iter28.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.resourceType = ordinal < 0 || ordinal >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter29 = specialEvents.contests.iterator();
					while (iter29.hasNext()) {
						ContestRaw el = iter29.next();
						Iterator<ContestProgressRewardInfo> iter30 = el.progressRewards.rewardInfo.iterator();
					while (iter30.hasNext()) {
						ContestProgressRewardInfo el2 = iter30.next();
						Iterator<RewardDrop> iter31 = el2.rewards.iterator();
					while (iter31.hasNext()) iter31.next().quantity = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter32 = specialEvents.contests.iterator();
					while (iter32.hasNext()) {
						ContestRaw el = iter32.next();
						Iterator<ContestProgressRewardInfo> iter33 = el.progressRewards.rewardInfo.iterator();
					while (iter33.hasNext()) {
						ContestProgressRewardInfo el2 = iter33.next();
						Iterator<RewardDrop> iter34 = el2.rewards.iterator();
					while (iter34.hasNext()) iter34.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter35 = specialEvents.contests.iterator();
					while (iter35.hasNext()) {
						ContestRaw el = iter35.next();
						Iterator<ContestProgressRewardInfo> iter36 = el.progressRewards.rewardInfo.iterator();
					while (iter36.hasNext()) {
						ContestProgressRewardInfo el2 = iter36.next();
						Iterator<RewardDrop> iter37 = el2.rewards.iterator();
					while (iter37.hasNext()) {
						RewardDrop el3 = iter37.next();
						int size = CommonUtils.unpackSize(reader);
						// Reads one rune count per reward, four levels deep. Each rune column
						// below reads a value for every rune across all contests before the next
						// column starts.
						el3.rune = new ArrayList<>(size);
						while ((size--) > 0) {
							RuneData el4 = new RuneData();
							el3.rune.add(el4);
						}
					}
				}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter38 = specialEvents.contests.iterator();
					while (iter38.hasNext()) {
						ContestRaw el = iter38.next();
						Iterator<ContestProgressRewardInfo> iter39 = el.progressRewards.rewardInfo.iterator();
					while (iter39.hasNext()) {
						ContestProgressRewardInfo el2 = iter39.next();
						Iterator<RewardDrop> iter40 = el2.rewards.iterator();
					while (iter40.hasNext()) {
						RewardDrop el3 = iter40.next();
						Iterator<RuneData> iter41 = el3.rune.iterator();
					while (iter41.hasNext()) iter41.next().iD = CommonUtils.unpackLong(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter42 = specialEvents.contests.iterator();
					while (iter42.hasNext()) {
						ContestRaw el = iter42.next();
						Iterator<ContestProgressRewardInfo> iter43 = el.progressRewards.rewardInfo.iterator();
					while (iter43.hasNext()) {
						ContestProgressRewardInfo el2 = iter43.next();
						Iterator<RewardDrop> iter44 = el2.rewards.iterator();
					while (iter44.hasNext()) {
						RewardDrop el3 = iter44.next();
						Iterator<RuneData> iter45 = el3.rune.iterator();
					while (iter45.hasNext()) {
						RuneData val = iter45.next();
						int ordinal = CommonUtils.unpackInt(reader);
						// type, slot, rarity and heroRestriction each arrive as a separate ordinal
						// column. Out-of-range values fall back to each enum's DEFAULT.
						val.type = ordinal < 0 || ordinal >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter46 = specialEvents.contests.iterator();
					while (iter46.hasNext()) {
						ContestRaw el = iter46.next();
						Iterator<ContestProgressRewardInfo> iter47 = el.progressRewards.rewardInfo.iterator();
					while (iter47.hasNext()) {
						ContestProgressRewardInfo el2 = iter47.next();
						Iterator<RewardDrop> iter48 = el2.rewards.iterator();
					while (iter48.hasNext()) {
						RewardDrop el3 = iter48.next();
						Iterator<RuneData> iter49 = el3.rune.iterator();
					while (iter49.hasNext()) {
						RuneData val = iter49.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.slot = ordinal < 0 || ordinal >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter50 = specialEvents.contests.iterator();
					while (iter50.hasNext()) {
						ContestRaw el = iter50.next();
						Iterator<ContestProgressRewardInfo> iter51 = el.progressRewards.rewardInfo.iterator();
					while (iter51.hasNext()) {
						ContestProgressRewardInfo el2 = iter51.next();
						Iterator<RewardDrop> iter52 = el2.rewards.iterator();
					while (iter52.hasNext()) {
						RewardDrop el3 = iter52.next();
						Iterator<RuneData> iter53 = el3.rune.iterator();
					while (iter53.hasNext()) {
						RuneData val = iter53.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.rarity = ordinal < 0 || ordinal >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter54 = specialEvents.contests.iterator();
					while (iter54.hasNext()) {
						ContestRaw el = iter54.next();
						Iterator<ContestProgressRewardInfo> iter55 = el.progressRewards.rewardInfo.iterator();
					while (iter55.hasNext()) {
						ContestProgressRewardInfo el2 = iter55.next();
						Iterator<RewardDrop> iter56 = el2.rewards.iterator();
					while (iter56.hasNext()) {
						RewardDrop el3 = iter56.next();
						Iterator<RuneData> iter57 = el3.rune.iterator();
					while (iter57.hasNext()) {
						RuneData val = iter57.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.heroRestriction = ordinal < 0 || ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter58 = specialEvents.contests.iterator();
					while (iter58.hasNext()) {
						ContestRaw el = iter58.next();
						Iterator<ContestProgressRewardInfo> iter59 = el.progressRewards.rewardInfo.iterator();
					while (iter59.hasNext()) {
						ContestProgressRewardInfo el2 = iter59.next();
						Iterator<RewardDrop> iter60 = el2.rewards.iterator();
					while (iter60.hasNext()) {
						RewardDrop el3 = iter60.next();
						Iterator<RuneData> iter61 = el3.rune.iterator();
					while (iter61.hasNext()) iter61.next().level = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter62 = specialEvents.contests.iterator();
					while (iter62.hasNext()) {
						ContestRaw el = iter62.next();
						Iterator<ContestProgressRewardInfo> iter63 = el.progressRewards.rewardInfo.iterator();
					while (iter63.hasNext()) {
						ContestProgressRewardInfo el2 = iter63.next();
						Iterator<RewardDrop> iter64 = el2.rewards.iterator();
					while (iter64.hasNext()) {
						RewardDrop el3 = iter64.next();
						Iterator<RuneData> iter65 = el3.rune.iterator();
					while (iter65.hasNext()) iter65.next().stars = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	// Rune bonuses arrive as a map split into parallel runs. First comes one pair count per rune,
	// walking every contest, reward info, reward and rune in order. Then all keys follow as one
	// flat run of strings. Last comes a group holding the value fields, one column at a time.
	// pairSizes is indexed by a rune's position in that flat walk, not by its place in any single
	// list.
	List<Integer> pairSizes = new ArrayList<>();
					Iterator<ContestRaw> iter66 = specialEvents.contests.iterator();
					while (iter66.hasNext()) {
						ContestRaw el = iter66.next();
						Iterator<ContestProgressRewardInfo> iter67 = el.progressRewards.rewardInfo.iterator();
					while (iter67.hasNext()) {
						ContestProgressRewardInfo el2 = iter67.next();
						Iterator<RewardDrop> iter68 = el2.rewards.iterator();
					while (iter68.hasNext()) {
						RewardDrop el3 = iter68.next();
						Iterator<RuneData> iter69 = el3.rune.iterator();
					while (iter69.hasNext()) {
						RuneData val = iter69.next();
						// Each rune's map is replaced with an empty one, even when its count is
						// zero. Any bonuses it held before are dropped.
						val.bonuses = new HashMap<>(0);
pairSizes.add(CommonUtils.unpackSize(reader));
					}
				}
				}
				}
// The keys have no shouldReadNext check of their own, so once the bonuses field is READ they must
// follow the counts directly. Example: counts [2, 1] read three strings, the first two for the
// first rune and the third for the second.
List<List<String>> keys = new ArrayList<>();
					Iterator<ContestRaw> iter70 = specialEvents.contests.iterator();
					int index = 0;
					while (iter70.hasNext()) {
						ContestRaw el = iter70.next();
						Iterator<ContestProgressRewardInfo> iter71 = el.progressRewards.rewardInfo.iterator();
					while (iter71.hasNext()) {
						ContestProgressRewardInfo el2 = iter71.next();
						Iterator<RewardDrop> iter72 = el2.rewards.iterator();
					while (iter72.hasNext()) {
						RewardDrop el3 = iter72.next();
						Iterator<RuneData> iter73 = el3.rune.iterator();
					while (iter73.hasNext()) {
						iter73.next();
						keys.add(new ArrayList<String>());
						// index moves once per rune and must stay in step with the walk that
						// filled pairSizes. Any other iteration order here would give keys to the
						// wrong rune.
						int size = pairSizes.get(index);
						for (int i = 0; i < size; i++) {
							String item = CommonUtils.unpackString(reader);
							keys.get(index).add(item);
						}
						index++;
					}
				}
				}
				}
// A value object is built for every pair before any value field is read. If a value column is
// skipped, its objects keep RuneBonusData's defaults and still end up in the map.
List<List<RuneBonusData>> bonusValues = new ArrayList<>();
					reader.beginNested();
					Iterator<ContestRaw> iter74 = specialEvents.contests.iterator();
					int index2 = 0;
					while (iter74.hasNext()) {
						ContestRaw el = iter74.next();
						Iterator<ContestProgressRewardInfo> iter75 = el.progressRewards.rewardInfo.iterator();
					while (iter75.hasNext()) {
						ContestProgressRewardInfo el2 = iter75.next();
						Iterator<RewardDrop> iter76 = el2.rewards.iterator();
					while (iter76.hasNext()) {
						RewardDrop el3 = iter76.next();
						Iterator<RuneData> iter77 = el3.rune.iterator();
					while (iter77.hasNext()) {
						iter77.next();
						bonusValues.add(new ArrayList<RuneBonusData>());
						int size = pairSizes.get(index2);
						for (int i = 0; i < size; i++) {
							RuneBonusData output = new RuneBonusData();
							bonusValues.get(index2).add(output);
						}
						index2++;
					}
				}
				}
				}
				// Each value column walks bonusValues by the same flat index, reading one entry
				// per key above. Example: counts [2, 1] make this column read three strings, in
				// the same order as the keys.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter78 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter78.hasNext()) {
						ContestRaw el = iter78.next();
						Iterator<ContestProgressRewardInfo> iter79 = el.progressRewards.rewardInfo.iterator();
					while (iter79.hasNext()) {
						ContestProgressRewardInfo el2 = iter79.next();
						Iterator<RewardDrop> iter80 = el2.rewards.iterator();
					while (iter80.hasNext()) {
						RewardDrop el3 = iter80.next();
						Iterator<RuneData> iter81 = el3.rune.iterator();
					while (iter81.hasNext()) {
						iter81.next();
						// Runes with a count of zero get an empty list here, so no string is read
						// for them. temp still moves past them.
						for (RuneBonusData val : bonusValues.get(temp)) val.statType = CommonUtils.unpackString(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter82 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter82.hasNext()) {
						ContestRaw el = iter82.next();
						Iterator<ContestProgressRewardInfo> iter83 = el.progressRewards.rewardInfo.iterator();
					while (iter83.hasNext()) {
						ContestProgressRewardInfo el2 = iter83.next();
						Iterator<RewardDrop> iter84 = el2.rewards.iterator();
					while (iter84.hasNext()) {
						RewardDrop el3 = iter84.next();
						Iterator<RuneData> iter85 = el3.rune.iterator();
					while (iter85.hasNext()) {
						iter85.next();
						for (RuneBonusData val : bonusValues.get(temp)) {
							int ordinal = CommonUtils.unpackInt(reader);
							// Reads one ordinal per bonus value. Out-of-range values become
							// RuneBonusType.DEFAULT.
							val.bonusType = ordinal < 0 || ordinal >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[ordinal];
						}
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter86 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter86.hasNext()) {
						ContestRaw el = iter86.next();
						Iterator<ContestProgressRewardInfo> iter87 = el.progressRewards.rewardInfo.iterator();
					while (iter87.hasNext()) {
						ContestProgressRewardInfo el2 = iter87.next();
						Iterator<RewardDrop> iter88 = el2.rewards.iterator();
					while (iter88.hasNext()) {
						RewardDrop el3 = iter88.next();
						Iterator<RuneData> iter89 = el3.rune.iterator();
					while (iter89.hasNext()) {
						iter89.next();
						for (RuneBonusData val : bonusValues.get(temp)) val.subLevel = CommonUtils.unpackInt(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the values group before the pairing. The counts and keys were read outside it, so this
// call balances only the startGroup just before the value objects were built.
reader.endNested();
					// pair the keys read above with their bonus values
					Iterator<ContestRaw> iter90 = specialEvents.contests.iterator();
					// put overwrites on a repeated key. A rune with duplicate keys therefore ends
					// with fewer entries than its count and keeps the last value read for that
					// key.
					int temp2 = 0;
					while (iter90.hasNext()) {
						ContestRaw el = iter90.next();
						Iterator<ContestProgressRewardInfo> iter91 = el.progressRewards.rewardInfo.iterator();
					while (iter91.hasNext()) {
						ContestProgressRewardInfo el2 = iter91.next();
						Iterator<RewardDrop> iter92 = el2.rewards.iterator();
					while (iter92.hasNext()) {
						RewardDrop el3 = iter92.next();
						Iterator<RuneData> iter93 = el3.rune.iterator();
					while (iter93.hasNext()) {
						RuneData val = iter93.next();
						List<String> keyList = keys.get(temp2);
List<RuneBonusData> values = bonusValues.get(temp2);
int size = pairSizes.get(temp2);
for (int i = 0; i < size; i++) {
	val.bonuses.put(keyList.get(i), values.get(i));
}
temp2++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// fusionPoints follows the whole bonus block in the stream. Moving this block before the bonuses
// would change which values it reads.
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter94 = specialEvents.contests.iterator();
					while (iter94.hasNext()) {
						ContestRaw el = iter94.next();
						Iterator<ContestProgressRewardInfo> iter95 = el.progressRewards.rewardInfo.iterator();
					while (iter95.hasNext()) {
						ContestProgressRewardInfo el2 = iter95.next();
						Iterator<RewardDrop> iter96 = el2.rewards.iterator();
					while (iter96.hasNext()) {
						RewardDrop el3 = iter96.next();
						Iterator<RuneData> iter97 = el3.rune.iterator();
					while (iter97.hasNext()) iter97.next().fusionPoints = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
				// Closes the rune group. tier below belongs to the reward itself and is read
				// outside that group.
				reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// Reads one tier per reward, walking contest, reward info and reward.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	Iterator<ContestRaw> iter98 = specialEvents.contests.iterator();
					while (iter98.hasNext()) {
						ContestRaw el = iter98.next();
						Iterator<ContestProgressRewardInfo> iter99 = el.progressRewards.rewardInfo.iterator();
					while (iter99.hasNext()) {
						ContestProgressRewardInfo el2 = iter99.next();
						Iterator<RewardDrop> iter100 = el2.rewards.iterator();
					while (iter100.hasNext()) iter100.next().tier = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the progress rewards list group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the reward-info group of progressRewards.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the progressRewards group. rankRewards is its sibling under the same contests group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// rankRewards has the same layout as progressRewards. Its entries carry rankIndex
				// and a string maxRank where progress entries carry progressIndex and
				// requiredPoints.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter101 = specialEvents.contests.iterator();
					while (iter101.hasNext()) iter101.next().rankRewards = new ContestRankRewards();
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter102 = specialEvents.contests.iterator();
					while (iter102.hasNext()) iter102.next().rankRewards.rankGroupID = CommonUtils.unpackInt(reader);
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter103 = specialEvents.contests.iterator();
					while (iter103.hasNext()) {
						ContestRaw el = iter103.next();
						// Reads one rank reward-info size per contest, in contest order.
						int size = CommonUtils.unpackSize(reader);
						el.rankRewards.rewardInfo = new ArrayList<>(size);
						while ((size--) > 0) {
							ContestRankRewardInfo el2 = new ContestRankRewardInfo();
							el.rankRewards.rewardInfo.add(el2);
						}
					}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter104 = specialEvents.contests.iterator();
					while (iter104.hasNext()) {
						ContestRaw el = iter104.next();
						Iterator<ContestRankRewardInfo> iter105 = el.rankRewards.rewardInfo.iterator();
					while (iter105.hasNext()) iter105.next().rankIndex = CommonUtils.unpackInt(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter106 = specialEvents.contests.iterator();
					while (iter106.hasNext()) {
						ContestRaw el = iter106.next();
						Iterator<ContestRankRewardInfo> iter107 = el.rankRewards.rewardInfo.iterator();
					while (iter107.hasNext()) iter107.next().maxRank = CommonUtils.unpackString(reader);
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter108 = specialEvents.contests.iterator();
					while (iter108.hasNext()) {
						ContestRaw el = iter108.next();
						Iterator<ContestRankRewardInfo> iter109 = el.rankRewards.rewardInfo.iterator();
					while (iter109.hasNext()) {
						ContestRankRewardInfo el2 = iter109.next();
						int size = CommonUtils.unpackSize(reader);
						el2.rewards = new ArrayList<>(size);
						while ((size--) > 0) {
							RewardDrop el3 = new RewardDrop();
							el2.rewards.add(el3);
						}
					}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter110 = specialEvents.contests.iterator();
					while (iter110.hasNext()) {
						ContestRaw el = iter110.next();
						Iterator<ContestRankRewardInfo> iter111 = el.rankRewards.rewardInfo.iterator();
					while (iter111.hasNext()) {
						ContestRankRewardInfo el2 = iter111.next();
						Iterator<RewardDrop> iter112 = el2.rewards.iterator();
					while (iter112.hasNext()) {
						RewardDrop val = iter112.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.itemType = ordinal < 0 || ordinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter113 = specialEvents.contests.iterator();
					while (iter113.hasNext()) {
						ContestRaw el = iter113.next();
						Iterator<ContestRankRewardInfo> iter114 = el.rankRewards.rewardInfo.iterator();
					while (iter114.hasNext()) {
						ContestRankRewardInfo el2 = iter114.next();
						Iterator<RewardDrop> iter115 = el2.rewards.iterator();
					while (iter115.hasNext()) {
						RewardDrop val = iter115.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.resourceType = ordinal < 0 || ordinal >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal];
					}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter116 = specialEvents.contests.iterator();
					while (iter116.hasNext()) {
						ContestRaw el = iter116.next();
						Iterator<ContestRankRewardInfo> iter117 = el.rankRewards.rewardInfo.iterator();
					while (iter117.hasNext()) {
						ContestRankRewardInfo el2 = iter117.next();
						Iterator<RewardDrop> iter118 = el2.rewards.iterator();
					while (iter118.hasNext()) iter118.next().quantity = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter119 = specialEvents.contests.iterator();
					while (iter119.hasNext()) {
						ContestRaw el = iter119.next();
						Iterator<ContestRankRewardInfo> iter120 = el.rankRewards.rewardInfo.iterator();
					while (iter120.hasNext()) {
						ContestRankRewardInfo el2 = iter120.next();
						Iterator<RewardDrop> iter121 = el2.rewards.iterator();
					while (iter121.hasNext()) iter121.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	reader.beginNested();
Iterator<ContestRaw> iter122 = specialEvents.contests.iterator();
					while (iter122.hasNext()) {
						ContestRaw el = iter122.next();
						Iterator<ContestRankRewardInfo> iter123 = el.rankRewards.rewardInfo.iterator();
					while (iter123.hasNext()) {
						ContestRankRewardInfo el2 = iter123.next();
						Iterator<RewardDrop> iter124 = el2.rewards.iterator();
					while (iter124.hasNext()) {
						RewardDrop el3 = iter124.next();
						// Reads one rune count per rank reward. The rune columns below walk
						// contest, reward info, reward and rune in this order.
						int size = CommonUtils.unpackSize(reader);
						el3.rune = new ArrayList<>(size);
						while ((size--) > 0) {
							RuneData el4 = new RuneData();
							el3.rune.add(el4);
						}
					}
				}
				}
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter125 = specialEvents.contests.iterator();
					while (iter125.hasNext()) {
						ContestRaw el = iter125.next();
						Iterator<ContestRankRewardInfo> iter126 = el.rankRewards.rewardInfo.iterator();
					while (iter126.hasNext()) {
						ContestRankRewardInfo el2 = iter126.next();
						Iterator<RewardDrop> iter127 = el2.rewards.iterator();
					while (iter127.hasNext()) {
						RewardDrop el3 = iter127.next();
						Iterator<RuneData> iter128 = el3.rune.iterator();
					while (iter128.hasNext()) iter128.next().iD = CommonUtils.unpackLong(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter129 = specialEvents.contests.iterator();
					while (iter129.hasNext()) {
						ContestRaw el = iter129.next();
						Iterator<ContestRankRewardInfo> iter130 = el.rankRewards.rewardInfo.iterator();
					while (iter130.hasNext()) {
						ContestRankRewardInfo el2 = iter130.next();
						Iterator<RewardDrop> iter131 = el2.rewards.iterator();
					while (iter131.hasNext()) {
						RewardDrop el3 = iter131.next();
						Iterator<RuneData> iter132 = el3.rune.iterator();
					while (iter132.hasNext()) {
						RuneData val = iter132.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.type = ordinal < 0 || ordinal >= RuneSetType.valuesCached().length ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter133 = specialEvents.contests.iterator();
					while (iter133.hasNext()) {
						ContestRaw el = iter133.next();
						Iterator<ContestRankRewardInfo> iter134 = el.rankRewards.rewardInfo.iterator();
					while (iter134.hasNext()) {
						ContestRankRewardInfo el2 = iter134.next();
						Iterator<RewardDrop> iter135 = el2.rewards.iterator();
					while (iter135.hasNext()) {
						RewardDrop el3 = iter135.next();
						Iterator<RuneData> iter136 = el3.rune.iterator();
					while (iter136.hasNext()) {
						RuneData val = iter136.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.slot = ordinal < 0 || ordinal >= RuneEquipSlot.valuesCached().length ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter137 = specialEvents.contests.iterator();
					while (iter137.hasNext()) {
						ContestRaw el = iter137.next();
						Iterator<ContestRankRewardInfo> iter138 = el.rankRewards.rewardInfo.iterator();
					while (iter138.hasNext()) {
						ContestRankRewardInfo el2 = iter138.next();
						Iterator<RewardDrop> iter139 = el2.rewards.iterator();
					while (iter139.hasNext()) {
						RewardDrop el3 = iter139.next();
						Iterator<RuneData> iter140 = el3.rune.iterator();
					while (iter140.hasNext()) {
						RuneData val = iter140.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.rarity = ordinal < 0 || ordinal >= Rarity.valuesCached().length ? Rarity.DEFAULT : Rarity.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter141 = specialEvents.contests.iterator();
					while (iter141.hasNext()) {
						ContestRaw el = iter141.next();
						Iterator<ContestRankRewardInfo> iter142 = el.rankRewards.rewardInfo.iterator();
					while (iter142.hasNext()) {
						ContestRankRewardInfo el2 = iter142.next();
						Iterator<RewardDrop> iter143 = el2.rewards.iterator();
					while (iter143.hasNext()) {
						RewardDrop el3 = iter143.next();
						Iterator<RuneData> iter144 = el3.rune.iterator();
					while (iter144.hasNext()) {
						RuneData val = iter144.next();
						int ordinal = CommonUtils.unpackInt(reader);
						val.heroRestriction = ordinal < 0 || ordinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal];
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter145 = specialEvents.contests.iterator();
					while (iter145.hasNext()) {
						ContestRaw el = iter145.next();
						Iterator<ContestRankRewardInfo> iter146 = el.rankRewards.rewardInfo.iterator();
					while (iter146.hasNext()) {
						ContestRankRewardInfo el2 = iter146.next();
						Iterator<RewardDrop> iter147 = el2.rewards.iterator();
					while (iter147.hasNext()) {
						RewardDrop el3 = iter147.next();
						Iterator<RuneData> iter148 = el3.rune.iterator();
					while (iter148.hasNext()) iter148.next().level = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter149 = specialEvents.contests.iterator();
					while (iter149.hasNext()) {
						ContestRaw el = iter149.next();
						Iterator<ContestRankRewardInfo> iter150 = el.rankRewards.rewardInfo.iterator();
					while (iter150.hasNext()) {
						ContestRankRewardInfo el2 = iter150.next();
						Iterator<RewardDrop> iter151 = el2.rewards.iterator();
					while (iter151.hasNext()) {
						RewardDrop el3 = iter151.next();
						Iterator<RuneData> iter152 = el3.rune.iterator();
					while (iter152.hasNext()) iter152.next().stars = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	// Same split-map layout as the progress-reward rune bonuses, with its own pairSizes, keys and
	// bonusValues. Indices here count only runes under rank rewards.
	List<Integer> pairSizes = new ArrayList<>();
					Iterator<ContestRaw> iter153 = specialEvents.contests.iterator();
					while (iter153.hasNext()) {
						ContestRaw el = iter153.next();
						Iterator<ContestRankRewardInfo> iter154 = el.rankRewards.rewardInfo.iterator();
					while (iter154.hasNext()) {
						ContestRankRewardInfo el2 = iter154.next();
						Iterator<RewardDrop> iter155 = el2.rewards.iterator();
					while (iter155.hasNext()) {
						RewardDrop el3 = iter155.next();
						Iterator<RuneData> iter156 = el3.rune.iterator();
					while (iter156.hasNext()) {
						RuneData val = iter156.next();
						val.bonuses = new HashMap<>(0);
pairSizes.add(CommonUtils.unpackSize(reader));
					}
				}
				}
				}
List<List<String>> keys = new ArrayList<>();
					Iterator<ContestRaw> iter157 = specialEvents.contests.iterator();
					int index = 0;
					while (iter157.hasNext()) {
						ContestRaw el = iter157.next();
						Iterator<ContestRankRewardInfo> iter158 = el.rankRewards.rewardInfo.iterator();
					while (iter158.hasNext()) {
						ContestRankRewardInfo el2 = iter158.next();
						Iterator<RewardDrop> iter159 = el2.rewards.iterator();
					while (iter159.hasNext()) {
						RewardDrop el3 = iter159.next();
						Iterator<RuneData> iter160 = el3.rune.iterator();
					while (iter160.hasNext()) {
						iter160.next();
						keys.add(new ArrayList<String>());
						int size = pairSizes.get(index);
						for (int i = 0; i < size; i++) {
							String item = CommonUtils.unpackString(reader);
							keys.get(index).add(item);
						}
						index++;
					}
				}
				}
				}
List<List<RuneBonusData>> bonusValues = new ArrayList<>();
					reader.beginNested();
					Iterator<ContestRaw> iter161 = specialEvents.contests.iterator();
					int index2 = 0;
					while (iter161.hasNext()) {
						ContestRaw el = iter161.next();
						Iterator<ContestRankRewardInfo> iter162 = el.rankRewards.rewardInfo.iterator();
					while (iter162.hasNext()) {
						ContestRankRewardInfo el2 = iter162.next();
						Iterator<RewardDrop> iter163 = el2.rewards.iterator();
					while (iter163.hasNext()) {
						RewardDrop el3 = iter163.next();
						Iterator<RuneData> iter164 = el3.rune.iterator();
					while (iter164.hasNext()) {
						iter164.next();
						bonusValues.add(new ArrayList<RuneBonusData>());
						int size = pairSizes.get(index2);
						for (int i = 0; i < size; i++) {
							RuneBonusData output = new RuneBonusData();
							bonusValues.get(index2).add(output);
						}
						index2++;
					}
				}
				}
				}
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter165 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter165.hasNext()) {
						ContestRaw el = iter165.next();
						Iterator<ContestRankRewardInfo> iter166 = el.rankRewards.rewardInfo.iterator();
					while (iter166.hasNext()) {
						ContestRankRewardInfo el2 = iter166.next();
						Iterator<RewardDrop> iter167 = el2.rewards.iterator();
					while (iter167.hasNext()) {
						RewardDrop el3 = iter167.next();
						Iterator<RuneData> iter168 = el3.rune.iterator();
					while (iter168.hasNext()) {
						iter168.next();
						for (RuneBonusData val : bonusValues.get(temp)) val.statType = CommonUtils.unpackString(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter169 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter169.hasNext()) {
						ContestRaw el = iter169.next();
						Iterator<ContestRankRewardInfo> iter170 = el.rankRewards.rewardInfo.iterator();
					while (iter170.hasNext()) {
						ContestRankRewardInfo el2 = iter170.next();
						Iterator<RewardDrop> iter171 = el2.rewards.iterator();
					while (iter171.hasNext()) {
						RewardDrop el3 = iter171.next();
						Iterator<RuneData> iter172 = el3.rune.iterator();
					while (iter172.hasNext()) {
						iter172.next();
						for (RuneBonusData val : bonusValues.get(temp)) {
							int ordinal = CommonUtils.unpackInt(reader);
							val.bonusType = ordinal < 0 || ordinal >= RuneBonusType.valuesCached().length ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[ordinal];
						}
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter173 = specialEvents.contests.iterator();
					int temp = 0;
					while (iter173.hasNext()) {
						ContestRaw el = iter173.next();
						Iterator<ContestRankRewardInfo> iter174 = el.rankRewards.rewardInfo.iterator();
					while (iter174.hasNext()) {
						ContestRankRewardInfo el2 = iter174.next();
						Iterator<RewardDrop> iter175 = el2.rewards.iterator();
					while (iter175.hasNext()) {
						RewardDrop el3 = iter175.next();
						Iterator<RuneData> iter176 = el3.rune.iterator();
					while (iter176.hasNext()) {
						iter176.next();
						for (RuneBonusData val : bonusValues.get(temp)) val.subLevel = CommonUtils.unpackInt(reader);
						temp++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
reader.endNested();
					// pair the keys read above with their bonus values
					Iterator<ContestRaw> iter177 = specialEvents.contests.iterator();
					// Same pairing as for progress rewards. A repeated key keeps the last value
					// read, and the map can end up smaller than its count.
					int temp2 = 0;
					while (iter177.hasNext()) {
						ContestRaw el = iter177.next();
						Iterator<ContestRankRewardInfo> iter178 = el.rankRewards.rewardInfo.iterator();
					while (iter178.hasNext()) {
						ContestRankRewardInfo el2 = iter178.next();
						Iterator<RewardDrop> iter179 = el2.rewards.iterator();
					while (iter179.hasNext()) {
						RewardDrop el3 = iter179.next();
						Iterator<RuneData> iter180 = el3.rune.iterator();
					while (iter180.hasNext()) {
						RuneData val = iter180.next();
						List<String> keyList = keys.get(temp2);
List<RuneBonusData> values = bonusValues.get(temp2);
int size = pairSizes.get(temp2);
for (int i = 0; i < size; i++) {
	val.bonuses.put(keyList.get(i), values.get(i));
}
temp2++;
					}
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
	case READ: {
	Iterator<ContestRaw> iter181 = specialEvents.contests.iterator();
					while (iter181.hasNext()) {
						ContestRaw el = iter181.next();
						Iterator<ContestRankRewardInfo> iter182 = el.rankRewards.rewardInfo.iterator();
					while (iter182.hasNext()) {
						ContestRankRewardInfo el2 = iter182.next();
						Iterator<RewardDrop> iter183 = el2.rewards.iterator();
					while (iter183.hasNext()) {
						RewardDrop el3 = iter183.next();
						Iterator<RuneData> iter184 = el3.rune.iterator();
					while (iter184.hasNext()) iter184.next().fusionPoints = CommonUtils.unpackInt(reader);
				}
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
				reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
				// Reads one tier per rank reward, after that reward's rune group has been closed.
				if (reader.available() != 0) switch (shouldReadNext(16, reader)) {
					case READ: {
	Iterator<ContestRaw> iter185 = specialEvents.contests.iterator();
					while (iter185.hasNext()) {
						ContestRaw el = iter185.next();
						Iterator<ContestRankRewardInfo> iter186 = el.rankRewards.rewardInfo.iterator();
					while (iter186.hasNext()) {
						ContestRankRewardInfo el2 = iter186.next();
						Iterator<RewardDrop> iter187 = el2.rewards.iterator();
					while (iter187.hasNext()) iter187.next().tier = CommonUtils.unpackInt(reader);
				}
				}
				
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the rank rewards list group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the rank reward-info group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the rankRewards group.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the contests group opened when the contest count was read.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
// Closes the specialEvents group. It is reached only when the outer field was READ.
reader.endNested();
		break;
	}
	case STOP: return false;
	default: break; }
		// Also reached when no bytes were left or the outer field was skipped. In that case
		// specialEvents keeps the object it had before the call.
		return true;
	}
}
