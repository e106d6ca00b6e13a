/*
 * Answers campaign queries for each Difficulty by delegating to per-difficulty DifficultyStats
 * objects, and builds reward lists by evaluating the shared displayStats drop table, always inside
 * a lock on displayStats. Two lookup caches live on the private singleton: item-to-stage sources
 * and stone loot entries. Each is built lazily from the hero passed to the call that first needs
 * it, and covers only the chapters that hero's level unlocks. Stage key strings are cached per
 * difficulty in IntMaps keyed by packed chapter and stage numbers. The static initializer creates
 * these caches, the singleton and both tables.
 */
package com.prirevik.dragonsoul.game.data.campaign;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.droptable.DropEntry;
import com.prirevik.common.random.RandomSources;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.DragonSoulGame;
import com.prirevik.dragonsoul.network.messages.BossPitDisplay;
import com.prirevik.dragonsoul.network.messages.ChestTicket;
import com.prirevik.dragonsoul.network.messages.Difficulty;
import com.prirevik.dragonsoul.network.messages.Environment;
import com.prirevik.dragonsoul.network.messages.LootDrop;
import com.prirevik.dragonsoul.network.messages.LootSource;
import com.prirevik.dragonsoul.network.messages.PlayerData;
import com.prirevik.dragonsoul.network.messages.Rarity;
import com.prirevik.dragonsoul.network.messages.RuneSetType;
import com.prirevik.dragonsoul.network.messages.UnitType;
import com.prirevik.dragonsoul.game.logic.LevelCaps;
import com.prirevik.dragonsoul.game.logic.LootFactory;
import com.prirevik.dragonsoul.game.logic.LootSourceMapper;
import com.prirevik.dragonsoul.game.data.item.ItemCategory;
import com.prirevik.dragonsoul.game.data.item.ItemMatcher;
import com.prirevik.dragonsoul.game.data.item.ItemStats;
import com.prirevik.dragonsoul.game.objects.BattleUnit;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.game.objects.ItemFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CampaignStats {
	/**
	 * Every per-difficulty query below calls get on this map and then a method on the result, so a
	 * difficulty without an entry ends in a NullPointerException.
	 */
	private static final Map<Difficulty, DifficultyStats> statsByDifficulty;
	/**
	 * Null until getLootSources first needs it, and again after clearLootCache; maps each item to
	 * the stages where it can drop.
	 */
	private Map<BossPitDisplay, Array<StageKey>> lootSourcesByItem;
	/**
	 * Null until collectStoneLoot first needs it; clearLootCache leaves it alone, so it keeps the
	 * chapters unlocked at the hero level of its first build.
	 */
	private Array<LootEntry> stoneLootEntries;
	/**
	 * One IntMap per Difficulty, all created in the static block, so getCampaignKey finds a cache
	 * for any value returned by Difficulty.getValues().
	 */
	private static Map<Difficulty, IntMap<String>> nameCaches;
	private static final CampaignStats instance;
	public static final CampaignStats$EliteResetStats eliteResetStats;
	public static final DisplayStats displayStats;
	
	static {
		statsByDifficulty = new DifficultyStatsMap();
		nameCaches = new HashMap<>();
		Difficulty[] difficulties = Difficulty.getValues();
		int count = difficulties.length;
		for (int index = 0; index < count; ++index) {
			final Difficulty diff = difficulties[index];
			CampaignStats.nameCaches.put(diff, new IntMap<String>());
		}
		instance = new CampaignStats();
		eliteResetStats = new CampaignStats$EliteResetStats();
		displayStats = new DisplayStats();
		// These two fields are declared at the end of the class without initializers, so the
		// values set here are the ones getCampaignUri reads.
		CampaignStats.eliteKey = "ELITE";
		CampaignStats.normalKey = "NORMAL";
	}
	
	public CampaignStats() {
		this.lootSourcesByItem = null;
		this.stoneLootEntries = null;
	}
	
	public static int getEliteResetCost(final int campaignLevel) {
		// Uses the same one-slot shift as EliteResetStats.saveStat: campaignLevel 2 reads
		// costs[3]; a level whose shifted index falls outside the array throws
		// ArrayIndexOutOfBoundsException.
		return CampaignStats.eliteResetStats.costs[campaignLevel + 1];
	}
	
	public static int getChapterCount(final Difficulty difficulty) {
		return statsByDifficulty.get(difficulty).getChapterCount();
	}
	
	public static int getClampedChapterCount(final Difficulty difficulty, final int heroLevel) {
		// The smaller of the chapters defined for the difficulty and the chapter cap for the hero
		// level; with 10 chapters and a cap of 6 the result is 6.
		return Math.min(statsByDifficulty.get(difficulty).getChapterCount(), LevelCaps.getChapterCap(heroLevel));
	}
	
	public static int getChapterCountFor(final Difficulty difficulty, final HeroCollection<?> player) {
		return getClampedChapterCount(difficulty, player.getLevel());
	}
	
	/**
	 * Evaluates the DISPLAY_SET table for the chapter and turns the name of its first drop entry
	 * into a RuneSetType, or returns null when the table yields nothing.
	 */
	public static RuneSetType getDisplayItem(final HeroCollection<?> hero, final PlayerData playerData, final int chapterID) {
		List<DropEntry> dropEntries;
		// All three drop table evaluations lock on displayStats, so no two of them run the shared
		// table at the same time.
		synchronized (CampaignStats.displayStats) {
			final RewardQuery query = new RewardQuery(hero, playerData);
			query.chapterID = chapterID;
			dropEntries = CampaignStats.displayStats.getDropTable().evaluate("DISPLAY_SET", query, RandomSources.getDefault());
		}
		if (dropEntries.isEmpty()) {
			return null;
		}
		return EnumUtils.valueOf(RuneSetType.class, (dropEntries.get(0)).getName());
	}
	
	public static String getEliteResetKey(final int chapterID, final int stageID) {
		return "RESET_ELITE_ch" + chapterID + "_lvl" + stageID;
	}
	
	public static String getCampaignKey(final Difficulty difficulty, final int chapterID, final int stageID) {
		final IntMap<String> nameCache = CampaignStats.nameCaches.get(difficulty);
		// chapter in the high 16 bits, stage in the low bits
		final int hash = chapterID << 16 | stageID;
		// Each name string is built once per difficulty, chapter and stage, then reused; the
		// packed key stays unique only while stageID is between 0 and 65535. Chapter 3, stage 5
		// packs to 196613 and caches the difficulty name followed by _ch3_lvl5.
		String name = nameCache.get(hash, null);
		if (name == null) {
			name = difficulty.name() + "_ch" + chapterID + "_lvl" + stageID;
			nameCache.put(hash, name);
		}
		return name;
	}
	
	public static String getCampaignUri(final Difficulty difficulty, final int chapterID, final int stageID, final BossPitDisplay showItem) {
		// ELITE uses eliteKey and every other difficulty uses normalKey; a null showItem leaves
		// the last path segment empty, so the string ends with a slash.
		return String.format("prirevik-rpg:campaign/%1$s/%2$d/%3$d/%4$s", (difficulty == Difficulty.ELITE) ? CampaignStats.eliteKey : CampaignStats.normalKey, chapterID, stageID, (showItem == null) ? "" : showItem.name());
	}
	
	public static Collection<DifficultyStats> getAllStats() {
		return statsByDifficulty.values();
	}
	
	/**
	 * The cache is built from this hero's level only when empty, so later calls with a different
	 * hero reuse the old sources until clearLootCache runs.
	 */
	public static Collection<StageKey> getLootSources(final BossPitDisplay item, final HeroCollection<?> hero) {
		if (CampaignStats.instance.lootSourcesByItem == null) {
			CampaignStats.instance.buildLootSources(hero);
		}
		final Array<StageKey> result = CampaignStats.instance.lootSourcesByItem.get(item);
		if (result == null) {
			return Collections.emptyList();
		}
		// Copies the cached Array into a new list, so callers can change the result without
		// touching the cache.
		final List<StageKey> list = new ArrayList<StageKey>(result.size);
		for (int index = 0; index < result.size; ++index) {
			list.add(result.get(index));
		}
		return list;
	}
	
	public static List<CampaignStage> getStageEntries(final Difficulty difficulty, final int chapterID, final int stageID, final int listID) {
		List<CampaignStage> result = null;
		// List IDs 0, 1 and 2 select the first, second and third wave; any other ID, or a wave
		// that comes back null, gives an empty list.
		if (listID == 0) {
			result = CampaignStats.statsByDifficulty.get(difficulty).getFirstWave(chapterID, stageID);
		} else if (listID == 1) {
			result = CampaignStats.statsByDifficulty.get(difficulty).getSecondWave(chapterID, stageID);
		} else if (listID == 2) {
			result = CampaignStats.statsByDifficulty.get(difficulty).getThirdWave(chapterID, stageID);
		}
		return (result == null) ? Collections.emptyList() : result;
	}
	
	public static List<LootDrop> getDisplayRewards(final HeroCollection<?> hero, final PlayerData playerData, final int chapterID, final int stageID) {
		final RewardQuery query = new RewardQuery(hero, playerData);
		query.chapterID = chapterID;
		query.stageID = stageID;
		List<DropEntry> dropEntries;
		synchronized (CampaignStats.displayStats) {
			// Uses the DISPLAY table and the default random source, not one of the hero's own
			// random streams.
			dropEntries = CampaignStats.displayStats.getDropTable().evaluate("DISPLAY", query, RandomSources.getDefault());
		}
		return LootFactory.createLoot(hero, dropEntries, false);
	}
	
	public static List<LootDrop> getLootRewards(final HeroCollection<?> hero, final PlayerData playerData, final Difficulty difficulty, final int chapterID, final int stageID) {
		final RewardQuery query = new RewardQuery(hero, playerData);
		query.chapterID = chapterID;
		query.stageID = stageID;
		List<DropEntry> dropEntries;
		synchronized (CampaignStats.displayStats) {
			// Evaluates the table without a named entry, drawing from the hero's LOOT random
			// stream; the difficulty is not put in the query and only chooses the LootSource
			// passed to createLoot.
			dropEntries = CampaignStats.displayStats.getDropTable().evaluate(query, hero.getRandom(ChestTicket.LOOT));
		}
		return LootFactory.createLoot(hero, dropEntries, false, LootSourceMapper.fromDifficulty(difficulty));
	}
	
	/**
	 * Appends and never clears: each cached stone entry whose item matches the filter adds its
	 * stage key, so a stage with two matching drops is added twice.
	 */
	public static void collectStoneLoot(final ItemFilter stoneType, final HeroCollection<?> hero, final List<StageKey> stagesToQuery) {
		if (CampaignStats.instance.stoneLootEntries == null) {
			CampaignStats.instance.buildStoneLoot(hero);
		}
		for (final LootEntry entry : CampaignStats.instance.stoneLootEntries) {
			if (ItemMatcher.matches(stoneType, entry.item)) {
				stagesToQuery.add(entry.stageKey);
			}
		}
	}
	
	/**
	 * Normal chapters contribute every item of every stage; elite chapters contribute only STONE
	 * items. Both passes stop at the level-capped chapter count, counting chapters in the order
	 * getChapters returns them.
	 */
	private void buildLootSources(final HeroCollection<?> player) {
		final int heroLevel = player.getLevel();
		this.lootSourcesByItem = new EnumMap<BossPitDisplay, Array<StageKey>>(BossPitDisplay.class);
		DragonSoulGame.app.getPlayerData();
		final int normalChapters = getClampedChapterCount(Difficulty.NORMAL, heroLevel);
		int chapterID = 0;
		for (final CampaignStageParser chapter : CampaignStats.statsByDifficulty.get(Difficulty.NORMAL).getChapters()) {
			if (chapterID == normalChapters) {
				break;
			}
			for (int stageID = 0; stageID < chapter.getStageCount(); ++stageID) {
				if (chapter.hasItems(stageID)) {
					final StageKey stageKey = new StageKey(LootSource.CAMPAIGN, chapterID, stageID);
					final List<BossPitDisplay> items = chapter.getItems(stageID);
					for (final BossPitDisplay item : items) {
						// One StageKey is shared by all items of a stage, and it is appended once
						// per listed item, so a repeated item in a stage's list becomes a repeated
						// entry.
						Array<StageKey> stageList = this.lootSourcesByItem.get(item);
						if (stageList == null) {
							stageList = new Array<StageKey>();
							stageList.add(stageKey);
							this.lootSourcesByItem.put(item, stageList);
						} else {
							stageList.add(stageKey);
						}
					}
				}
			}
			++chapterID;
		}
		final int eliteChapters = getChapterCountFor(Difficulty.ELITE, player);
		chapterID = 0;
		for (final CampaignStageParser chapter2 : CampaignStats.statsByDifficulty.get(Difficulty.ELITE).getChapters()) {
			if (chapterID == eliteChapters) {
				break;
			}
			// Elite stage IDs step by 3 from 0 up to three times the stage count; a chapter with 4
			// stages checks IDs 0, 3, 6 and 9, and those same IDs go into the StageKey.
			for (int stageID2 = 0; stageID2 < chapter2.getStageCount() * 3; stageID2 += 3) {
				if (chapter2.hasItems(stageID2)) {
					final StageKey stageKey = new StageKey(LootSource.ELITE_CAMPAIGN, chapterID, stageID2);
					final List<BossPitDisplay> items = chapter2.getItems(stageID2);
					for (final BossPitDisplay item : items) {
						if (ItemStats.getCategory(item) == ItemCategory.STONE) {
							Array<StageKey> stageList = this.lootSourcesByItem.get(item);
							if (stageList == null) {
								stageList = new Array<StageKey>();
								stageList.add(stageKey);
								this.lootSourcesByItem.put(item, stageList);
							} else {
								stageList.add(stageKey);
							}
						}
					}
				}
			}
			++chapterID;
		}
	}
	
	public static int getStageCount(final Difficulty difficulty, final int chapterID) {
		return CampaignStats.statsByDifficulty.get(difficulty).getStageCount(chapterID);
	}
	
	public static Environment getStageInfo(final int chapterID, final int stageID) {
		return CampaignStats.statsByDifficulty.get(Difficulty.NORMAL).getStageInfo(chapterID, stageID);
	}
	
	public static String getStageName(final Difficulty difficulty, final int chapterID, final int stageID) {
		return com.prirevik.dragonsoul.util.StageNames.getName(difficulty, chapterID, stageID);
	}
	
	public static void clearLootCache() {
		CampaignStats.instance.lootSourcesByItem = null;
	}
	
	/**
	 * Covers normal chapters only: for each stage with items it runs getDisplayRewards and records
	 * the first item of each drop with its stage key, taking the displayStats lock once per stage.
	 */
	private void buildStoneLoot(final HeroCollection<?> hero) {
		final int heroLevel = hero.getLevel();
		this.stoneLootEntries = new Array<LootEntry>();
		final PlayerData playerData = DragonSoulGame.app.getPlayerData();
		final int normalChapters = getClampedChapterCount(Difficulty.NORMAL, heroLevel);
		int chapterID = 0;
		for (final CampaignStageParser chapter : CampaignStats.statsByDifficulty.get(Difficulty.NORMAL).getChapters()) {
			if (chapterID == normalChapters) {
				break;
			}
			for (int stageID = 0; stageID < chapter.getStageCount(); ++stageID) {
				if (chapter.hasItems(stageID)) {
					final StageKey stageKey = new StageKey(LootSource.CAMPAIGN, chapterID, stageID);
					final List<LootDrop> drops = getDisplayRewards(hero, playerData, chapterID, stageID);
					for (final LootDrop drop : drops) {
						if (drop.items.size() <= 0) {
							continue;
						}
						final LootEntry entry = new LootEntry();
						entry.item = drop.items.get(0);
						entry.stageKey = stageKey;
						this.stoneLootEntries.add(entry);
					}
				}
			}
			++chapterID;
		}
	}
	
	public static int getStageStars(final Difficulty difficulty, final int chapterID, final int stageID) {
		return CampaignStats.statsByDifficulty.get(difficulty).getStageStars(chapterID, stageID);
	}
	
	public static int getStageRating(final Difficulty difficulty, final int chapterID, final int stageID) {
		return CampaignStats.statsByDifficulty.get(difficulty).getStageRating(chapterID, stageID);
	}
	
	public static Rarity getStageDetails(final Difficulty difficulty, final int chapterID, final int stageID) {
		return CampaignStats.statsByDifficulty.get(difficulty).getStageDetails(chapterID, stageID);
	}
	
	public static int getStageLevel(final Difficulty difficulty, final int chapterID, final int stageID) {
		return CampaignStats.statsByDifficulty.get(difficulty).getStageLevel(chapterID, stageID);
	}
	
	public static int getStageEnergy(final Difficulty difficulty, final int chapterID, final int stageID) {
		return CampaignStats.statsByDifficulty.get(difficulty).getStageEnergy(chapterID, stageID);
	}
	
	public static boolean isStageAvailable(final Difficulty difficulty, final int chapterID, final int stageID) {
		return CampaignStats.statsByDifficulty.get(difficulty).isStageAvailable(chapterID, stageID);
	}
	
	public static List<BossPitDisplay> getStageItems(final Difficulty difficulty, final int chapterID, final int stageID) {
		final List<BossPitDisplay> result = CampaignStats.statsByDifficulty.get(difficulty).getStageItems(chapterID, stageID);
		return (result == null) ? Collections.emptyList() : result;
	}
	
	public static BossPitDisplay getStageStone(final Difficulty difficulty, final int chapterID, final int stageID) {
		// Returns the first item in list order whose category is STONE, or null when there is
		// none, including when the stage has no items.
		final Iterator<BossPitDisplay> iterator = getStageItems(difficulty, chapterID, stageID).iterator();
		while (iterator.hasNext()) {
			final BossPitDisplay item = iterator.next();
			if (ItemStats.getCategory(item) == ItemCategory.STONE) {
				return item;
			}
		}
		return null;
	}
	
	public static List<BossPitDisplay> getStageDrops(final Difficulty difficulty, final int chapterID, final int stageID) {
		final List<BossPitDisplay> result = CampaignStats.statsByDifficulty.get(difficulty).getStageDrops(chapterID, stageID);
		return (result == null) ? Collections.emptyList() : result;
	}
	
	/**
	 * Builds the reward preview from the third wave only: each boss entry becomes its own unit,
	 * while non-boss entries yield one unit per UnitType. Stars, rarity and rating come from the
	 * stage, not the entry, so all units of a stage share them. Two non-boss entries of one type
	 * plus a boss give two units.
	 */
	public static List<BattleUnit> getStageRewardEntries(final Difficulty difficulty, final int chapterID, final int stageID) {
		final Set<UnitType> active = new HashSet<UnitType>();
		final List<BattleUnit> result = new ArrayList<BattleUnit>();
		for (final CampaignStage stage : getStageEntries(difficulty, chapterID, stageID, 2)) {
			if (stage.isBoss()) {
				final BattleUnit unit = new BattleUnit();
				unit.setBoss(true);
				unit.setUnitType(stage.getUnitType());
				unit.setStars(getStageStars(difficulty, chapterID, stageID));
				unit.setRarity(getStageDetails(difficulty, chapterID, stageID));
				unit.setRating(getStageRating(difficulty, chapterID, stageID));
				result.add(unit);
			} else {
				if (active.contains(stage.getUnitType())) {
					continue;
				}
				active.add(stage.getUnitType());
				final BattleUnit unit = new BattleUnit();
				unit.setUnitType(stage.getUnitType());
				unit.setStars(getStageStars(difficulty, chapterID, stageID));
				unit.setRarity(getStageDetails(difficulty, chapterID, stageID));
				unit.setRating(getStageRating(difficulty, chapterID, stageID));
				result.add(unit);
			}
		}
		return result;
	}
	
	public static Set<UnitType> getStageTypes(final Difficulty difficulty, final int chapterID, final int stageID) {
		// Collects the unit types of all three waves into an EnumSet, which drops repeats and
		// iterates in enum order.
		final Set<UnitType> result = EnumSet.noneOf(UnitType.class);
		for (int listID = 0; listID < 3; ++listID) {
			for (final CampaignStage stage : getStageEntries(difficulty, chapterID, stageID, listID)) {
				result.add(stage.getUnitType());
			}
		}
		return result;
	}
	
	private static String eliteKey;
	private static String normalKey;
}
