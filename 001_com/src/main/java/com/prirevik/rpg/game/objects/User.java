/*
 * Client-side model of the player's account: identity, heroes, items, resources, flags and
 * counters, mail, merchants, campaign progress, runes, random seeds and many per-feature records.
 * Most persistent values live in a UserExtra object that setExtra installs; setExtra also rebuilds
 * the derived caches (parsed flags and counts, merchant inventories, campaign level indexes, the
 * boss pit wrapper and the random generators). Heroes, runes, mail, quest completion counts and
 * contest data are kept in separate fields. Setters that change what the interface shows dispatch
 * UserChangeEvent or merchant-refresh events, but mostly only after setInitialized(true), so
 * loading state beforehand stays silent. Some reads first bring values up to date through
 * UserHelper, DailyActivityHelper or MercenaryHelper.
 */
package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.logic.MercenaryHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SeedHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.network.messages.AppReviewStatus;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.Avatar;
import com.prirevik.rpg.network.messages.BossPitData;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.CampaignLevelStatus;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.DailySignInClaimableStatus;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MailMessage;
import com.prirevik.rpg.network.messages.MercenaryHeroData;
import com.prirevik.rpg.network.messages.MerchantData;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.UseItemEventType;
import com.prirevik.rpg.network.messages.UserExtra;
import com.prirevik.rpg.network.messages.UserLootMemoryChange;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.prompts.NewHeroSkinWindow;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User implements IUser<UnitData> {

	private long userID;
	private long lastLogin;
	private long creationDate;
	private long facebookID;
	private String creationDateServerTxt;
	private String userName;
	/**
	 * Backing record for most persistent state; the getters and setters below mostly read and
	 * write its maps directly. It starts non-null, and setExtra replaces it with a fresh UserExtra
	 * when handed null.
	 */
	private UserExtra extra = new UserExtra();
	private Map<TutorialActType, UserTutorialAct> tutorialActs = new EnumMap<TutorialActType, UserTutorialAct>(TutorialActType.class);
	/**
	 * Parsed from extra.flags by setFlags. setFlag changes only this set, not the string-keyed map
	 * inside extra.
	 */
	private Set<UserFlag> flags = EnumSet.noneOf(UserFlag.class);
	/**
	 * Parsed from extra.counts by setCounts. Later setCount and incCount calls change only this
	 * map, not the map inside extra.
	 */
	private Map<UserFlag, Integer> counts = new EnumMap<UserFlag, Integer>(UserFlag.class);
	/**
	 * Keyed by unit type, so the roster holds at most one hero per type and adding a hero of an
	 * existing type replaces it.
	 */
	private ObjectMap<UnitType, UnitData> heroes = new ObjectMap<UnitType, UnitData>();
	private int vipLevel;
	private int teamLevel;
	private int teamPower;
	private int shardID;
	private int diamonds;
	private int totalPower;
	private int totalStars;
	/**
	 * Client-side mail objects converted from network MailMessage records. Membership checks and
	 * removals compare by identity.
	 */
	private Array<ClientMailMessage> mailMessages = new Array<ClientMailMessage>();
	/**
	 * The constructor fills this with an empty list for every merchant type, so getMerchantItems
	 * has a list to return even before any merchant data arrives.
	 */
	private Map<MerchantType, List<IMerchantItem>> merchantItems = new EnumMap<MerchantType, List<IMerchantItem>>(MerchantType.class);
	private Map<MerchantType, MerchantData> merchantData = new EnumMap<MerchantType, MerchantData>(MerchantType.class);

	/**
	 * Lazily built generator per seed type. setSeed drops the cached entry so the next getRandom
	 * rebuilds it from the newly stored seed.
	 */
	private Map<RandomSeedType, PickingRandom> randoms = new EnumMap<RandomSeedType, PickingRandom>(RandomSeedType.class);

	/**
	 * Campaign statuses grouped by campaign type and then by chapter index. It stays null until
	 * setExtra runs or a campaign getter builds empty shells on demand.
	 */
	private Map<CampaignType, IntMap<Array<ClientCampaignLevelStatus>>> levelsByChapter;
	/**
	 * Same statuses indexed by the CampaignStats key for type, chapter and level. getCampaignLevel
	 * also adds placeholders here for levels the server never reported.
	 */
	private Map<String, ClientCampaignLevelStatus> levelsByKey;

	/**
	 * Quest completion counts kept only on this object, outside extra. Quests with a count of zero
	 * or less are removed rather than stored.
	 */
	private IntIntMap completedQuests = new IntIntMap();
	private Array<IRune> runes = new Array<IRune>();
	private ClientBossPit bossPit;

	private Map<Long, ClientContestData> contestData = new HashMap<Long, ClientContestData>();

	/**
	 * Loot memory edits recorded since the last getAndClearLootMemoryChanges call, each with the
	 * value before and after.
	 */
	private List<UserLootMemoryChange> lootMemoryChanges = new ArrayList<UserLootMemoryChange>();

	private long guildID;
	private GuildRole guildRole;
	/**
	 * Gates event dispatch in most setters. While false, state can be filled in bulk without
	 * listeners reacting to each change.
	 */
	private boolean initialized;

	/**
	 * Every merchant type starts with the same shared immutable empty list. Later updates replace
	 * that list for the type and never add to it.
	 */
	public User() {
		List<IMerchantItem> emptyItems = Collections.emptyList();
		for (MerchantType t : MerchantType.valuesCached()) {
			merchantItems.put(t, emptyItems);
		}
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	/**
	 * Synchronizes changes in the extra to this user and dispatches change events
	 * 
	 * @param extra The new user extra
	 * @param context The context causing these changes to occur
	 */
	public void setExtra(UserExtra extra, String context) {
		// A null argument only takes effect when the current extra is also null. A non-null extra
		// is never replaced by null, and in that case none of the caches below are rebuilt either.
		if (this.extra == null || extra != null) {
			this.extra = extra;
			if (extra == null) {
				this.extra = new UserExtra();
			}

			// Every derived cache is rebuilt from the new extra in turn. Each setter reads a map
			// inside this.extra, so the extra must be assigned before these calls.
			setFlags(this.extra.flags);
			setCounts(this.extra.counts);
			setMerchantData(this.extra.merchantData);
			setCampaignLevelStatuses(this.extra.levelStatuses);

			// The boss pit wrapper is recreated around the new data on every call, so references
			// to the old wrapper go stale.
			this.bossPit = new ClientBossPit(this.extra.bossPitData);

			// Cached generators are dropped before the stored seeds are replayed. setSeed also
			// pushes each seed to ClientActionHelper with the caller's context.
			randoms.clear();
			for (Map.Entry<RandomSeedType, Long> entry : this.extra.storedSeeds.entrySet()) {
				setSeed(entry.getKey(), entry.getValue().longValue(), context);
			}
		}
	}

	/**
	 * Builds a fresh set rather than clearing the old one. Keys that do not match a UserFlag name
	 * are skipped, and only entries whose value is true are added.
	 */
	private void setFlags(Map<String, Boolean> moarFlags) {
		this.flags = EnumSet.noneOf(UserFlag.class);
		for (Map.Entry<String, Boolean> entry : moarFlags.entrySet()) {
			if (entry.getValue() != null && entry.getValue().booleanValue()) {
				UserFlag flag = CommonUtils.tryValueOf(UserFlag.class, entry.getKey(), null);
				if (flag != null) {
					flags.add(flag);
				}
			}
		}
	}

	/**
	 * Entries with an unknown flag name or a null count are dropped. A count of zero is kept, so
	 * getCount then reports 0 rather than its per-flag default.
	 */
	private void setCounts(Map<String, Integer> moarCounts) {
		counts.clear();
		for (Map.Entry<String, Integer> entry : moarCounts.entrySet()) {
			String flagName = entry.getKey();
			Integer flagCount = entry.getValue();
			UserFlag flag = CommonUtils.tryValueOf(UserFlag.class, flagName, null);
			if (flag != null && flagCount != null) {
				counts.put(flag, flagCount);
			}
		}
	}

	/**
	 * Stores the raw data first and then converts its inventory. The conversion goes through
	 * setMerchantItems, which sends a refresh event only when the user is initialized.
	 */
	public void initMerchantData(MerchantType type, MerchantData newData) {
		merchantData.put(type, newData);

		// Use the setter to dispatch changes
		setMerchantItems(type, ClientNetworkStateConverter.getMerchantItems(newData.inventory));
	}

	private void setMerchantData(Map<MerchantType, MerchantData> newData) {
		// Use the setter to dispatch changes
		for (Map.Entry<MerchantType, MerchantData> entry : newData.entrySet()) {
			MerchantType type = entry.getKey();
			MerchantData data = entry.getValue();

			// Merchant types absent from the incoming map keep their previous data and items. This
			// method overwrites entries and never clears the map.
			merchantData.put(type, data);
			setMerchantItems(type, ClientNetworkStateConverter.getMerchantItems(data.inventory));
		}
	}

	/**
	 * Both indexes are replaced with new maps, so callers holding the old chapter arrays no longer
	 * see updates.
	 */
	private void setCampaignLevelStatuses(List<CampaignLevelStatus> newStatuses) {
		levelsByChapter = new EnumMap<CampaignType, IntMap<Array<ClientCampaignLevelStatus>>>(CampaignType.class);
		levelsByKey = new HashMap<String, ClientCampaignLevelStatus>();

		// Create empty shells for all chapters
		for (CampaignType type : CampaignType.valuesCached()) {
			IntMap<Array<ClientCampaignLevelStatus>> map = new IntMap<Array<ClientCampaignLevelStatus>>();
			levelsByChapter.put(type, map);
			// Every chapter index from 0 up to the CampaignStats chapter count gets an empty
			// array, so getCampaignLevels returns an array rather than null for those chapters.
			for (int i = 0, n = CampaignStats.getNumChapters(type); i < n; ++i) {
				map.put(i, new Array<ClientCampaignLevelStatus>());
			}
		}

		// Go through all statuses and categorize them by chapter
		for (CampaignLevelStatus s : newStatuses) {
			ClientCampaignLevelStatus clientStatus = ClientNetworkStateConverter.getClientCampaignLevelStatus(s);
			// If a status names a chapter outside the prepared range, IntMap.get returns null.
			// That status is then skipped here but still indexed by key below.
			Array<ClientCampaignLevelStatus> chapter = levelsByChapter.get(s.campaignType).get(s.chapter.intValue());
			if (chapter != null) {
				chapter.add(clientStatus);
			}

			// A later status with the same type, chapter and level overwrites the earlier one in
			// the key index, while both stay in the chapter array.
			levelsByKey.put(CampaignStats.getKeyForLevel(s.campaignType, s.chapter, s.level), clientStatus);
		}
	}

	public UserExtra getExtra() {
		return extra;
	}

	@Override
	public String getName() {
		return userName;
	}

	@Override
	public void setName(String userName) {
		this.userName = userName;
		// The name is always stored. The NAME change event is sent only after initialization.
		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.NAME));
		}
	}

	public void setInitialized(boolean v) {
		this.initialized = v;
	}

	@Override
	public long getID() {
		return this.userID;
	}

	@Override
	public long getFacebookID() {
		return this.facebookID;
	}

	@Override
	public void setFacebookID(long id) {
		this.facebookID = id;
	}

	@Override
	public void setLanguage(Language language) {
		// Nothing happens when extra is null or the code already matches, so no event fires for a
		// language that has not changed.
		if (extra != null && !language.getCode().equals(extra.language)) {
			extra.language = language.getCode();
			if (initialized) {
				EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.LANGUAGE));
			}
		}
	}

	@Override
	public Language getLanguage() {
		// A missing code is replaced by English and written back into extra, so later reads and
		// saves see English explicitly.
		if (extra.language == null) {
			extra.language = Language.ENGLISH.getCode();
		}
		return Language.getLanguage(extra.language);
	}

	@Override
	public IUserTutorialAct getTutorialAct(TutorialActType t) {
		return tutorialActs.get(t);
	}

	public void addTutorialAct(UserTutorialAct act) {
		tutorialActs.put(act.getType(), act);
	}

	@Override
	public void removeTutorial(TutorialActType t) {
		tutorialActs.remove(t);
	}

	@Override
	public IUserTutorialAct makeNewTutorialAct(TutorialActType t) {
		UserTutorialAct out = new UserTutorialAct();
		out.setType(t);
		tutorialActs.put(t, out);
		return out;
	}

	@Override
	public AppReviewStatus getAppReviewStatus() {
		return extra.appReviewStatus;
	}

	@Override
	public void setAppReviewStatus(AppReviewStatus status) {
		extra.appReviewStatus = status;
	}

	@Override
	public void setCreationTime(long value) {
		creationDate = value;
	}

	public void setCreationDateServerTxt(String txt) {
		creationDateServerTxt = txt;
	}

	public String getCreationDateServerTxt() {
		return creationDateServerTxt;
	}

	@Override
	public long getCreationTime() {
		return creationDate;
	}

	@Override
	public long getLastLoginTime() {
		return lastLogin;
	}

	public void setLastLoginTime(long value) {
		lastLogin = value;
	}

	@Override
	public boolean hasFlag(UserFlag flag) {
		return flags.contains(flag);
	}

	@Override
	public void setFlag(UserFlag flag, boolean value) {
		if (value) {
			flags.add(flag);
		} else {
			flags.remove(flag);
		}
	}

	@Override
	public Iterable<UserFlag> getFlagTypes() {
		return flags;
	}

	@Override
	public int getCount(UserFlag flag) {
		// Some flags report a non-zero default when no count is stored. The war attack default is
		// the configured retry count plus one, for example 2 retries give 3.
		Integer out = counts.get(flag);
		if (out == null) {
			if (flag == UserFlag.GOLD_10_CHEST_ROLLS) {
				return 1;
			} else if (flag == UserFlag.WAR_ATTACK_ATTEMPTS) {
				return GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.RETRIES_PER_ATTACK) + 1;
			}
		}
		return out == null ? 0 : out.intValue();
	}

	@Override
	public void setCount(UserFlag flag, int value) {
		counts.put(flag, value);
	}

	@Override
	public Iterable<UserFlag> getCountTypes() {
		return counts.keySet();
	}

	@Override
	public Iterable<UnitData> getHeroes() {
		return heroes.values();
	}

	@Override
	public void addHero(UnitData unit) {
		// The HEROES event fires on replacement as well as on a new addition, because put does not
		// report which case happened.
		heroes.put(unit.getType(), unit);
		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.HEROES));
		}
	}

	@Override
	public UnitData getHero(UnitType heroType) {
		return heroes.get(heroType);
	}

	@Override
	public Iterable<Map.Entry<ItemType, Integer>> getItems() {
		return extra.items.entrySet();
	}

	@Override
	public void addItem(ItemType item, int value, boolean includeInStatistics, boolean immediate, String... context) {
		// The new amount is the stored amount (0 if absent) plus value. A negative value lowers
		// the amount without the clamping that removeItem applies.
		extra.items.put(item, getItemAmount(item) + value);

		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.ITEMS));

			// Check for newly obtained skins
			if ((value <= 1 || context == null || context.length == 0 || !"debug".equals(context[0])) && ItemStats.isSkin(item)) {
				// Amount after the add minus value gives the amount before it. Only a skin that
				// was at 0 before counts as newly obtained; for example a grant of 1 skin to an
				// owner of 0 gives 1 - 1 = 0.
				if (getItemAmount(item) - value == 0) {
					// The new-skin mark is written on the app's own user object, not on this
					// instance, before the prompt is shown.
					RPG.app.getYourUser().markSkinAsNew(item);
					new NewHeroSkinWindow(item).tryToShow();
				}
			}
		}
	}

	@Override
	public void removeItem(ItemType item, int value, String... context) {
		// Clamped at zero, so removing 5 from 3 leaves 0. A zero amount removes the entry, keeping
		// zero-count items out of getItems.
		int newAmount = Math.max(0, getItemAmount(item) - value);
		if (newAmount == 0) {
			extra.items.remove(item);
		} else {
			extra.items.put(item, newAmount);
		}

		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.ITEMS));
		}

	}

	@Override
	public int getItemAmount(ItemType item) {
		Integer out = extra.items.get(item);
		return out == null ? 0 : out.intValue();
	}

	@Override
	public HeroLineup getHeroLineup(HeroLineupType type) {
		HeroLineup out = extra.heroLineups.get(type);
		// When no lineup is stored, a new empty lineup is returned but not saved, so changes to it
		// are lost unless passed to setHeroLineup.
		return out == null ? new HeroLineup() : out;
	}

	/**
	 * Heroes named in the lineup but missing from the roster are skipped, so the summary can be
	 * shorter than the lineup.
	 */
	public List<HeroSummary> getHeroLineupSummary(HeroLineupType type) {
		List<HeroSummary> out = new ArrayList<HeroSummary>();
		for (UnitType heroType : this.getHeroLineup(type).heroes) {
			UnitData h = this.getHero(heroType);
			if (h != null) {
				out.add(ClientNetworkStateConverter.getHeroSummary(h));
			}
		}
		return out;
	}

	@Override
	public void setHeroLineup(HeroLineupType type, HeroLineup lineup) {
		extra.heroLineups.put(type, lineup);
	}

	public boolean checkResourceLevel(ResourceType resourceType, int requiredAmount) {
		int currentAmount = this.getResource(resourceType);
		return (currentAmount >= requiredAmount);
	}

	@Override
	public int getTeamLevel() {
		return this.teamLevel;
	}

	@Override
	public void setTeamLevel(int newLevel) {
		// Only checked when Java assertions are enabled; otherwise zero or negative levels are
		// stored as given.
		assert (newLevel > 0);
		int oldLevel = this.teamLevel;
		this.teamLevel = newLevel;

		// The change event carries the previous level so listeners can tell what changed. Setting
		// the same level sends nothing.
		if (this.initialized && oldLevel != newLevel) {
			UserChangeEvent e = EventPool.createUserChangeEvent(this, UserProperty.TEAM_LEVEL);
			e.setPrevTeamLevel(oldLevel);
			EventHelper.dispatchEvent(e);
		}
	}

	public boolean canPreTriggerActiveSkills() {
		return false;
	}

	@Override
	public UnitData createHero(UnitType unitType, Rarity rarity, int stars, int level, String... context) throws ClientErrorCodeException {
		// Rejects a level above the team level's hero cap with HERO_ABOVE_TEAM_LEVEL. The new unit
		// is not added to the roster; addHero does that.
		int maxLevel = TeamLevelStats.getMaxHeroLevel(getTeamLevel());
		if (level > maxLevel) {
			throw new ClientErrorCodeException(ClientErrorCode.HERO_ABOVE_TEAM_LEVEL);
		}
		UnitData u = CombatHelper.createUnitData(unitType, rarity, stars, level, false);
		// The ID is the roster size plus one, for example 4 heroes give ID 5. It is derived from
		// the count, not from the IDs already in use.
		u.setID(heroes.size + 1);
		return u;
	}

	@Override
	public int getVIPLevel() {
		// The stored level is capped at the VIP table's maximum; for example a stored 20 with a
		// maximum of 15 gives 15.
		int out = Math.min(vipLevel, VIPStats.getMaxLevel());
		// While the temporary VIP end time is still ahead of server time, the result is the larger
		// of the capped level and the TEMPROARY_VIP_LEVEL count. getRealVIPLevel skips both the
		// cap and this boost.
		return TimeUtil.serverTimeNow() < getTime(TimeType.TEMPORARY_VIP_END) ? Math.max(out, getCount(UserFlag.TEMPROARY_VIP_LEVEL)) : out;
	}

	@Override
	public int getRealVIPLevel() {
		return vipLevel;
	}

	@Override
	public void setVIPLevel(int value) {
		int oldLevel = this.vipLevel;
		this.vipLevel = value;

		if (initialized && oldLevel != value) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.VIP_LEVEL));
		}
	}

	@Override
	public int getResource(ResourceType resource) {
		// Diamonds come from the combined field kept by setResource. Other resources are read from
		// extra, and generating ones first pass through UserHelper, which gets the stored amount
		// to update from.
		switch (resource) {
		case DIAMONDS:
			return this.diamonds;
		default: {
			if (UserHelper.resourceGenerates(resource)) {
				return UserHelper.updateAndGetResource(resource, this, getResourceAmount(resource));
			}
			return getResourceAmount(resource);
		}
		}
	}

	private int getResourceAmount(ResourceType resource) {
		Integer out = extra.resources.get(resource);
		return out == null ? 0 : out.intValue();
	}

	@Override
	public void setResource(ResourceType resource, int newValue, float gainFactor, String... context) {
		// Update the last generation time before the stored amount changes
		if (UserHelper.resourceGenerates(resource)) {
			UserHelper.updateLastResourceGenerationTime(resource, this, getResourceAmount(resource), newValue);
		}

		// For FREE_DIAMONDS and PAID_DIAMONDS this old typed amount is needed to adjust the
		// combined total. For DIAMONDS it is read but not used.
		int oldValue = getResourceAmount(resource);

		switch (resource) {
		// Setting DIAMONDS directly changes only the combined field, leaving the typed free and
		// paid amounts untouched.
		case DIAMONDS:
			this.diamonds = newValue;
			break;
		case FREE_DIAMONDS:
		case PAID_DIAMONDS:
			// Store the typed value and keep the combined diamond total in sync
			extra.resources.put(resource, newValue);
			// Removes the old typed amount and adds the new one, for example a total of 100 with
			// paid going from 30 to 50 gives 100 - 30 + 50 = 120.
			this.diamonds = diamonds - oldValue + newValue;
			break;
		default:
			extra.resources.put(resource, newValue);
		}

		if (initialized) {
			// Resources with no matching UserProperty change silently even after initialization.
			UserProperty property = UserProperty.get(resource);
			if (property != null) {
				EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, property));
			}
		}
	}

	@Override
	public void setResource(ResourceType resource, int newValue, String... context) {
		// A gain factor of 1 is passed through; this overload otherwise behaves the same as the
		// full one.
		this.setResource(resource, newValue, 1, context);
	}

	@Override
	public long getLastResourceGenerationTime(ResourceType type) {
		Long out = extra.lastResourceGenerationTimes.get(type);
		return out == null ? 0L : out.longValue();
	}

	@Override
	public void setLastResourceGenerationTime(ResourceType type, long time) {
		extra.lastResourceGenerationTimes.put(type, time);
	}

	/**
	 * @return The last time this user's daily activities were reset
	 */
	@Override
	public long getLastDailyReset() {
		return getTime(TimeType.LAST_DAILY_RESET);
	}

	/**
	 * Sets the last time this user's daily activities were reset
	 * 
	 * @param newTime The new time
	 */
	@Override
	public void setLastDailyReset(long newTime) {
		setTime(TimeType.LAST_DAILY_RESET, newTime);
	}

	@Override
	public int getDailyUses(String activity) {
		// Applies any pending daily reset before reading, so a count from a previous day is not
		// returned. incDailyUses reads through here too.
		DailyActivityHelper.checkAndUpdateDailyValues(this);
		Integer out = extra.dailyUses.get(activity);
		return out == null ? 0 : out.intValue();
	}

	@Override
	public void setDailyUses(String activity, int value) {
		extra.dailyUses.put(activity, value);
	}

	@Override
	public void resetDailyUses(String activity, int value) {
		setDailyUses(activity, value);
	}

	@Override
	public void incDailyUses(String activity) {
		setDailyUses(activity, getDailyUses(activity) + 1);
	}

	@Override
	public Iterable<String> getDailyUseTypes() {
		return extra.dailyUses.keySet();
	}

	public int getMaxDailyChances(String activity) {
		return DailyActivityHelper.getMaxDailyChances(this, activity);
	}

	@Override
	public int getDailyChances(String activity) {
		DailyActivityHelper.checkAndUpdateDailyValues(this);
		Integer out = extra.dailyChances.get(activity);
		// A missing entry means the activity has not been used since the reset, so the full
		// maximum from DailyActivityHelper is reported.
		return out == null ? DailyActivityHelper.getMaxDailyChances(this, activity) : out.intValue();
	}

	@Override
	public void setDailyChances(String activity, int value) {
		extra.dailyChances.put(activity, value);
	}

	@Override
	public void resetDailyChances(String activity, int value) {
		setDailyChances(activity, value);
	}

	@Override
	public void decDailyChances(String activity) {
		// Reads through getDailyChances, so a missing entry first becomes the maximum; the result
		// never drops below zero.
		setDailyChances(activity, Math.max(0, getDailyChances(activity) - 1));
	}

	@Override
	public Iterable<String> getDailyChanceTypes() {
		return extra.dailyChances.keySet();
	}

	@Override
	public long getCooldownEnd(CooldownType cooldown) {
		Long out = extra.cooldowns.get(cooldown);
		return out == null ? 0L : out.longValue();
	}

	@Override
	public void setCooldownEnd(CooldownType cooldown, long value) {
		extra.cooldowns.put(cooldown, value);
	}

	@Override
	public Iterable<? extends IMailMessage> getMailMessages() {
		// Falls back to an empty list when the field is null; no other case returns a different
		// list.
		return mailMessages == null ? Collections.<IMailMessage> emptyList() : mailMessages;
	}

	public void deleteMailMessage(IMailMessage message) {
		// Removal compares by identity, and the cast requires messages that came from this class's
		// ClientMailMessage objects.
		mailMessages.removeValue((ClientMailMessage) message, true);
		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.MAILBOX));
		}
	}

	public void addMailMessage(ClientMailMessage message) {
		// Skips adding a message already present by identity, but the MAILBOX event is still sent
		// in both cases.
		if (!mailMessages.contains(message, true)) {
			mailMessages.add(message);
		}
		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.MAILBOX));
		}
	}

	/**
	 * Replaces the whole mailbox with converted copies of the given messages and sends one MAILBOX
	 * event once initialized.
	 */
	public void setMailMessages(Iterable<MailMessage> moarMessages) {
		mailMessages.clear();

		for (MailMessage m : moarMessages) {
			mailMessages.add(ClientNetworkStateConverter.getClientMailMessage(m));
		}

		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.MAILBOX));
		}
	}

	@Override
	public void setMerchantItems(MerchantType type, List<IMerchantItem> newItems) {
		// Replaces the list for this type, and merchant listeners get a refresh event only once
		// the user is initialized.
		merchantItems.put(type, newItems);

		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createMerchantRefreshedEvent(type));
		}
	}

	@Override
	public Iterable<? extends IMerchantItem> getMerchantItems(MerchantType type) {
		// Returns whatever list was last stored for the type, initially the shared empty list from
		// the constructor.
		return merchantItems.get(type);
	}

	@Override
	public void setMerchantAutoRefreshTime(MerchantType type, long newTime) {
		// Merchant setters create an empty MerchantData for a type on first use so the single
		// field can be stored; the getters instead return defaults without creating one.
		MerchantData m = merchantData.get(type);
		if (m == null) {
			m = new MerchantData();
			merchantData.put(type, m);
		}
		m.nextAutoRefresh = newTime;
	}

	@Override
	public long getMerchantAutoRefreshTime(MerchantType type) {
		MerchantData m = merchantData.get(type);
		// Reports 0 when there is no merchant data or its inventory is empty, so an empty shop has
		// no pending refresh.
		return m == null ? 0L : m.inventory.isEmpty() ? 0L : m.nextAutoRefresh.longValue();
	}

	@Override
	public Map<ItemType, Float> getLootMemory() {
		return this.extra.lootMemory;
	}

	@Override
	public void updateLootMemory(ItemType itemType, float newMemory) {
		// Records each change with the value before (0 if unset) and the new value, then stores
		// the new value. The change list grows until it is drained.
		UserLootMemoryChange lootChange = new UserLootMemoryChange();

		lootChange.itemType = itemType;
		lootChange.startingMemory = getLootMemoryValue(itemType);
		lootChange.endingMemory = newMemory;

		lootMemoryChanges.add(lootChange);
		this.extra.lootMemory.put(itemType, newMemory);
	}

	@Override
	public float getLootMemoryValue(ItemType itemType) {
		return this.extra.lootMemory.containsKey(itemType) ? this.extra.lootMemory.get(itemType) : 0f;
	}

	public List<UserLootMemoryChange> getAndClearLootMemoryChanges() {
		// Swaps in a fresh list and returns the old one, so each recorded change is handed out by
		// one call only.
		List<UserLootMemoryChange> currentChanges = lootMemoryChanges;
		lootMemoryChanges = new ArrayList<UserLootMemoryChange>();
		return currentChanges;
	}

	@Override
	public Array<ClientCampaignLevelStatus> getCampaignLevels(CampaignType type, int chapter) {
		// Builds empty chapter shells on first use when setExtra has not run, so lookups for
		// prepared chapters do not hit a null map.
		if (levelsByChapter == null) {
			setCampaignLevelStatuses(Collections.<CampaignLevelStatus> emptyList());
		}
		// Returns null for a chapter index outside the range CampaignStats reported.
		return levelsByChapter.get(type).get(chapter);
	}

	@Override
	public ClientCampaignLevelStatus getCampaignLevel(CampaignType type, int chapter, int level) {
		if (levelsByKey == null) {
			setCampaignLevelStatuses(Collections.<CampaignLevelStatus> emptyList());
		}
		String key = CampaignStats.getKeyForLevel(type, chapter, level);
		ClientCampaignLevelStatus levelStatus = levelsByKey.get(key);
		// Unknown levels get a placeholder that is stored in the key index only, so repeated
		// lookups return the same object, but it never appears in getCampaignLevels.
		if (levelStatus == null) {
			levelStatus = new ClientCampaignLevelStatus(type, chapter, level);
			levelsByKey.put(key, levelStatus);
		}
		return levelStatus;
	}

	@Override
	public Avatar getAvatar() {
		return extra.avatar;
	}

	@Override
	public void setAvatar(Avatar a) {
		extra.avatar = a;
		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.AVATAR));
		}
	}

	@Override
	public int getMonthlySignins() {
		return extra.monthlySignins;
	}

	@Override
	public void setMonthlySignins(int newCount) {
		extra.monthlySignins = newCount;
	}

	@Override
	public void incMonthlySignins() {
		extra.monthlySignins++;
	}

	@Override
	public long getLastMonthlySigninTime() {
		return getTime(TimeType.LAST_MONTHLY_SIGNIN);
	}

	@Override
	public void setLastMonthlySigninTime(long newTime) {
		setTime(TimeType.LAST_MONTHLY_SIGNIN, newTime);

		// The SIGNIN event is dispatched regardless of the initialized flag, unlike most other
		// setters.
		EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.SIGNIN));
	}

	@Override
	public long getEventSigninBonusLastSigninTime(long eventID) {
		Long out = extra.eventSigninBonusLastSigninTime.get(eventID);
		return out == null ? 0L : out.longValue();
	}

	@Override
	public Map<Long, Long> getEventSigninBonusLastSigninTimes() {
		return extra.eventSigninBonusLastSigninTime;
	}

	@Override
	public void setEventSigninBonusLastSigninTime(long eventID, long newTime) {
		extra.eventSigninBonusLastSigninTime.put(eventID, newTime);
	}

	@Override
	public int getEventSigninBonusMonthlySignin(long eventID) {
		Integer out = extra.eventSigninBonusMonthlySignins.get(eventID);
		return out == null ? 0 : out.intValue();
	}

	@Override
	public Map<Long, Integer> getEventSigninBonusMonthlySignins() {
		return extra.eventSigninBonusMonthlySignins;
	}

	@Override
	public void setEventSigninBonusMonthlySignins(long eventID, int newCount) {
		extra.eventSigninBonusMonthlySignins.put(eventID, newCount);
	}

	@Override
	public long getSpecialEventsLastCheckedTime() {
		return getTime(TimeType.LAST_SPECIAL_EVENT_CHECK);
	}

	@Override
	public void setSpecialEventsLastCheckedTime(long newTime) {
		setTime(TimeType.LAST_SPECIAL_EVENT_CHECK, newTime);
	}

	@Override
	public int getQuestCompletionCount(int questID) {
		return completedQuests.get(questID, 0);
	}

	@Override
	public void setQuestCompletedCount(int questID, int newCount) {
		// Zero or negative counts remove the entry, so a later read returns the default 0.
		if (newCount <= 0) {
			completedQuests.remove(questID, 0);
		} else {
			completedQuests.put(questID, newCount);
		}
	}

	@Override
	public long getQuestLastCompletedTime(int questID) {
		Long out = extra.questCompletionTimes.get(questID);
		return out == null ? 0L : out.longValue();
	}

	@Override
	public void setQuestLastCompletedTime(int questID, long newCount) {
		// Same rule for completion times: a non-positive time removes the entry, and the getter
		// reports 0.
		if (newCount <= 0) {
			extra.questCompletionTimes.remove(questID);
		} else {
			extra.questCompletionTimes.put(questID, newCount);
		}
	}

	@Override
	public ArenaTier getUnclaimedArenaPromotionTier(ArenaType type) {
		return type == ArenaType.COLISEUM ? extra.unclaimedColiseumPromotionTier : extra.unclaimedArenaPromotionTier;
	}

	@Override
	public int getUnclaimedArenaPromotionDivision(ArenaType type) {
		// Unboxes the stored division, so the value in extra must be non-null for the chosen arena
		// type.
		return type == ArenaType.COLISEUM ? extra.unclaimedColiseumPromotionDivision.intValue() : extra.unclaimedArenaPromotionDivision.intValue();
	}

	@Override
	public void clearUnclaimedArenaPromotion(ArenaType type) {
		if (type == ArenaType.COLISEUM) {
			// Marks the pending promotion as claimed under the key "<tier>:<division>" before
			// resetting the tier to DEFAULT. The division is left as it was.
			extra.claimedColiseumRewards.put(extra.unclaimedColiseumPromotionTier + ":" + extra.unclaimedColiseumPromotionDivision, 1);
			extra.unclaimedColiseumPromotionTier = ArenaTier.DEFAULT;
		} else {
			extra.claimedArenaRewards.put(extra.unclaimedArenaPromotionTier + ":" + extra.unclaimedArenaPromotionDivision, 1);
			extra.unclaimedArenaPromotionTier = ArenaTier.DEFAULT;
		}
	}

	@Override
	public ArenaTier getUnclaimedArenaDemotionTier(ArenaType type) {
		return type == ArenaType.COLISEUM ? extra.unclaimedColiseumDemotionTier : extra.unclaimedArenaDemotionTier;
	}

	@Override
	public int getUnclaimedArenaDemotionDivision(ArenaType type) {
		return type == ArenaType.COLISEUM ? extra.unclaimedColiseumDemotionDivision.intValue() : extra.unclaimedArenaDemotionDivision.intValue();
	}

	@Override
	public void clearUnclaimedArenaDemotion(ArenaType type) {
		if (type == ArenaType.COLISEUM) {
			extra.unclaimedColiseumDemotionTier = ArenaTier.DEFAULT;
		} else {
			extra.unclaimedArenaDemotionTier = ArenaTier.DEFAULT;
		}
	}

	@Override
	public int getTotalPower() {
		return totalPower;
	}

	@Override
	public void setTotalPower(int totalPower) {
		this.totalPower = totalPower;
	}

	@Override
	public int getTeamPower() {
		return teamPower;
	}

	@Override
	public void setTeamPower(int teamPower) {
		this.teamPower = teamPower;
	}

	@Override
	public int getTotalStars() {
		return totalStars;
	}

	@Override
	public void setTotalStars(int totalStars) {
		this.totalStars = totalStars;
	}

	@Override
	public boolean hasClaimedArenaReward(ArenaTier tier, int division, ArenaType arenaType) {
		// Uses the same "<tier>:<division>" key format that clearUnclaimedArenaPromotion writes,
		// for example "DEFAULT:3".
		return arenaType == ArenaType.COLISEUM ? extra.claimedColiseumRewards.containsKey(tier + ":" + division) : extra.claimedArenaRewards.containsKey(tier + ":" + division);
	}

	@Override
	public long getTime(TimeType type) {
		Long out = extra.times.get(type);
		return out == null ? 0 : out;
	}

	@Override
	public void setTime(TimeType type, long time) {
		// Zero clears the entry instead of storing it, which matches getTime reporting 0 for a
		// missing entry.
		if (time == 0) {
			extra.times.remove(type);
		} else {
			extra.times.put(type, time);
		}
	}

	@Override
	public int getTimeZoneOffset() {
		return extra.timeZoneOffset;
	}

	@Override
	public void setTimeZoneOffset(int timeZoneOffset) {
		extra.timeZoneOffset = timeZoneOffset;
	}

	@Override
	public String getTimeZoneID() {
		return extra.timeZone;
	}

	@Override
	public int getABGroup(String key) {
		// Returns -1 when extra is null or the key has no group assigned.
		int out = -1;
		if (extra == null) {
			return out;
		}
		Integer group = extra.aBGroups.get(key);
		if (group != null) {
			out = group.intValue();
		}
		return out;
	}

	@Override
	public void addABGroup(String key, int value) {
		extra.aBGroups.put(key, value);
	}

	@Override
	public DailySignInClaimableStatus getPreviousDailySignin(int monthlySigninCount) {
		return extra.previousSigninStatus.get(monthlySigninCount);
	}

	@Override
	public void setPreviousDailySignin(int monthlySigninCount, DailySignInClaimableStatus previousSigninStatus) {
		extra.previousSigninStatus.put(monthlySigninCount, previousSigninStatus);
	}

	@Override
	public void resetPreviousDailySignins() {
		extra.previousSigninStatus.clear();
	}

	@Override
	public DailySignInClaimableStatus getPreviousEventDailySignin(long eventID, long monthlySigninCount) {
		// The stored value is a comma-separated list of status names, read by position: the first
		// non-empty name is count 0, the next is count 1, and so on. Empty segments are skipped
		// without taking an index.
		String s = extra.previousEventSigninStatus.get(eventID);
		if (s == null || s.isEmpty()) {
			return null;
		}

		String[] a = s.split(",");
		Map<Long, DailySignInClaimableStatus> data = new HashMap<Long, DailySignInClaimableStatus>();
		long i = 0;
		for (String status : a) {
			if (status != null && !status.isEmpty()) {
				data.put(i++, DailySignInClaimableStatus.valueOf(status));
			}
		}

		return data.get(monthlySigninCount);
	}

	@Override
	public void setPreviousEventDailySignin(long eventID, long monthlySigninCount, DailySignInClaimableStatus previousSigninStatus) {
		// Parses the existing list with the same rules as the getter, sets the entry for the given
		// count, and writes the list back.
		String s = extra.previousEventSigninStatus.get(eventID);

		Map<Long, DailySignInClaimableStatus> data = new HashMap<Long, DailySignInClaimableStatus>();
		if (s != null && !s.isEmpty()) {
			String[] a = s.split(",");
			long i = 0;
			for (String status : a) {
				if (status != null && !status.isEmpty()) {
					data.put(i++, DailySignInClaimableStatus.valueOf(status));
				}
			}
		}
		// Replaces the status at an existing position, or adds one; for example two stored names
		// plus count 2 gives three names.
		data.put(monthlySigninCount, previousSigninStatus);

		s = "";
		// Rebuilds the string from index 0 up to the number of entries, in position order.
		for (long i = 0; i < data.size(); ++i) {
			s += (s != "" ? "," : "") + data.get(i).toString();
		}

		extra.previousEventSigninStatus.put(eventID, s);
	}

	@Override
	public void resetPreviousEventDailySignins(long eventID) {
		extra.previousEventSigninStatus.remove(eventID);
	}

	@Override
	public boolean hasViewedDailyQuest(Integer questID) {
		return extra.viewedDailyQuests.contains(questID);
	}

	@Override
	public void setViewedDailyQuest(int questID) {
		extra.viewedDailyQuests.add(questID);
	}

	@Override
	public int getIAPPurchases(String productID) {
		Integer out = extra.iAPProductPurchases.get(productID);
		return out == null ? 0 : out.intValue();
	}

	@Override
	public Map<String, Integer> getIAPPurchases() {
		return extra.iAPProductPurchases;
	}

	@Override
	public boolean hasExpeditionData() {
		return extra.expeditionID.longValue() != 0L;
	}

	@Override
	public void setGuildRole(GuildRole newRole) {
		guildRole = newRole;
	}

	@Override
	public GuildRole getGuildRole() {
		return guildRole;
	}

	@Override
	public void setGuildID(long newID) {
		guildID = newID;

		// A positive ID records the join time as the current wall-clock time in milliseconds; zero
		// or negative stores -1.
		if (newID > 0) {
			extra.guildJoinTime = System.currentTimeMillis();
		} else {
			extra.guildJoinTime = -1L;
		}

		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.GUILD));
			// The last guild wall view time is cleared only when initialized, by setting it to 0,
			// which removes the entry.
			setTime(TimeType.LAST_GUILD_WALL_VIEW, 0);
		}
	}

	@Override
	public long getGuildID() {
		return guildID;
	}

	public MercenaryHeroData getHiredMercenary(GameMode gameMode) {
		return extra.hiredHeroes.get(gameMode);
	}

	public void setHiredMercenary(GameMode gameMode, MercenaryHeroData newMercenary) {
		if (newMercenary == null) {
			extra.hiredHeroes.remove(gameMode);
		} else {
			extra.hiredHeroes.put(gameMode, newMercenary);
		}
	}

	@Override
	public int getMercenaryGoldEarned() {
		// Delegates to MercenaryHelper, which receives this user and both computes and updates the
		// gold figure, so this getter can change state.
		return MercenaryHelper.getAndUpdateGold(this);
	}

	@Override
	public void clearMercenaryHero(GameMode gameMode) {
		extra.hiredHeroes.remove(gameMode);
	}

	@Override
	public boolean isAutoAttackAvailable(GameMode gameMode, ModeDifficulty diff) {
		// The key is the mode name followed directly by the difficulty name, with no separator.
		return extra.modeAutoUnlocks.contains(gameMode.name() + diff.name());
	}

	@Override
	public void addAutoAttackAvailable(GameMode gameMode, ModeDifficulty diff) {
		if (!isAutoAttackAvailable(gameMode, diff)) {
			extra.modeAutoUnlocks.add(gameMode.name() + diff.name());
		}
	}

	public Map<Long, Long> getPersonalMessageHideTime() {
		return extra.personalMessageHideTime;
	}

	public boolean getPersonalMessageHideTimeExists(long userID) {
		return extra.personalMessageHideTime.containsKey(userID);
	}

	public long getPersonalMessageHideTime(long userID) {
		return extra.personalMessageHideTime.containsKey(userID) ? extra.personalMessageHideTime.get(userID) : 0L;
	}

	public void setPersonalMessageHideTime(long userID, long timestamp) {
		extra.personalMessageHideTime.put(userID, timestamp);
	}

	@Override
	public boolean isThirdyPartyQuestUpdated(int questTemplate, BuildSource buildSource) {
		Integer mask = extra.thirdPartyQuestStatuses.get(questTemplate);
		if (mask == null) {
			return false;
		}
		switch (buildSource) {
		case GOOGLE:
			// Each recognized build source owns one bit of the stored mask, value 1 or 2. Any
			// other source returns false.
			return (mask.intValue() & 1) != 0;
		case IOS:
			return (mask.intValue() & 2) != 0;
		}
		return false;
	}

	@Override
	public void markThirdPartyQuestUpdated(int questTemplate, BuildSource buildSource) {
		Integer mask = extra.thirdPartyQuestStatuses.get(questTemplate);
		if (mask == null) {
			// Starts from an empty mask and ORs in this source's bit, keeping bits set for other
			// sources; for example 1 for one source then 2 for the other gives 3.
			mask = Integer.valueOf(0);
		}
		switch (buildSource) {
		case GOOGLE:
			mask = Integer.valueOf(mask.intValue() | 1);
			break;
		case IOS:
			mask = Integer.valueOf(mask.intValue() | 2);
			break;
		}

		extra.thirdPartyQuestStatuses.put(questTemplate, mask);
	}

	@Override
	public boolean likedHeroWallPost(long postID, long authorID) {
		// A post ID of 0 or the user's own post always counts as liked, so the like set is only
		// consulted for other authors' posts.
		return postID == 0 || authorID == this.userID ? true : extra.likedHeroWallPosts.contains(postID);
	}

	@Override
	public void setLikedHeroWallPost(long postID, boolean liked) {
		if (liked) {
			extra.likedHeroWallPosts.add(postID);
		} else {
			extra.likedHeroWallPosts.remove(postID);
		}
	}

	@Override
	public void setMerchantStaminaMemory(MerchantType type, int stamina) {
		MerchantData m = merchantData.get(type);
		if (m == null) {
			m = new MerchantData();
			merchantData.put(type, m);
		}
		m.staminaMemory = stamina;
	}

	@Override
	public int getMerchantStaminaMemory(MerchantType type) {
		MerchantData m = merchantData.get(type);
		return m == null ? 0 : m.staminaMemory;
	}

	@Override
	public void setMerchantExpiration(MerchantType type, long expiration) {
		MerchantData m = merchantData.get(type);
		if (m == null) {
			m = new MerchantData();
			merchantData.put(type, m);
		}
		m.expiration = expiration;
	}

	@Override
	public long getMerchantExpiration(MerchantType type) {
		MerchantData m = merchantData.get(type);
		return m == null ? 0L : m.expiration;
	}

	@Override
	public void setMerchantCooldownEnd(MerchantType type, long newCooldownEnd) {
		MerchantData m = merchantData.get(type);
		if (m == null) {
			m = new MerchantData();
			merchantData.put(type, m);
		}
		m.cooldownEnd = newCooldownEnd;
	}

	@Override
	public long getMerchantCooldownEnd(MerchantType type) {
		MerchantData m = merchantData.get(type);
		return m == null ? 0L : m.cooldownEnd;
	}

	@Override
	public void setMerchantPermUnlocked(MerchantType type, boolean newUnlocked) {
		MerchantData m = merchantData.get(type);
		if (m == null) {
			m = new MerchantData();
			merchantData.put(type, m);
		}
		m.permUnlocked = newUnlocked;
	}

	@Override
	public boolean isMerchantPermUnlocked(MerchantType type) {
		MerchantData m = merchantData.get(type);
		return m == null ? false : m.permUnlocked;
	}

	public int getBlockedSortIndex(long blockedUserID) {
		// Returns 0 for users who are not in the blocked map.
		return extra.blockedUsers.containsKey(blockedUserID) ? extra.blockedUsers.get(blockedUserID) : 0;
	}

	@Override
	public void recordHeroXPGain(UnitData unit, int levels, String context) {
		// Not recorded locally
	}

	@Override
	public void setShardID(int newID) {
		shardID = newID;
	}

	@Override
	public int getShardID() {
		return shardID;
	}

	@Override
	public int getExpLootPool() {
		return extra.expLootPool;
	}

	@Override
	public void setExpLootPool(int newPool) {
		extra.expLootPool = newPool;
	}

	@Override
	public boolean hasSnapshotEvent(long eventID) {
		return extra.snapshotEvents.contains(eventID);
	}

	@Override
	public IBossPit getBossPit() {
		// When no boss pit exists yet, a throwaway wrapper around empty data is returned and not
		// stored, so changes made to it are lost.
		return bossPit == null ? new ClientBossPit(new BossPitData()) : bossPit;
	}

	@Override
	public boolean addPromoCode(String promoCode) {
		// Returns false for a code already recorded and true when the code is newly added.
		if (extra.promoCodes.contains(promoCode)) {
			return false;
		}
		extra.promoCodes.add(promoCode);
		return true;
	}

	@Override
	public boolean hasPromoCode(String promoCode) {
		return extra.promoCodes.contains(promoCode);
	}

	@Override
	public boolean hasAnyPromoCode() {
		return !extra.promoCodes.isEmpty();
	}

	@Override
	public Map<Long, Integer> getEventCompletionCountList() {
		return extra.completedEvents;
	}

	@Override
	public int getEventCompletionCount(long eventID) {
		Integer out = extra.completedEvents.get(eventID);
		return out == null ? 0 : out.intValue();
	}

	@Override
	public void addEventCompleted(long eventID) {
		// Missing events start at 0, so the first completion stores 1.
		extra.completedEvents.put(eventID, getEventCompletionCount(eventID) + 1);
	}

	@Override
	public boolean hasMaxStarHeroes() {
		// Raw entries from the libGDX map are cast back to UnitData for each hero.
		Iterator it = heroes.entries();

		while (it.hasNext()) {
			ObjectMap.Entry next = (ObjectMap.Entry) it.next();
			int evolveStones = UnitStats.getEvolveStones(((UnitData) next.value).getStars());
			// Returns true as soon as any hero's star count maps to -1 evolve stones in UnitStats;
			// an empty roster gives false.
			if (evolveStones == -1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public long getSeed(RandomSeedType type) {
		Long out = extra.storedSeeds.get(type);
		// Falls back to a default from SeedHelper, derived from the user ID and seed type, when
		// none is stored.
		return out == null ? SeedHelper.getDefaultSeed(userID, type) : out.longValue();
	}

	@Override
	public void setSeed(RandomSeedType type, long seed, String context) {
		extra.storedSeeds.put(type, seed);
		// Dropping the cached generator makes the next getRandom build one from this seed instead
		// of continuing the old sequence.
		randoms.remove(type);

		// The seed is also handed to ClientActionHelper along with the context.
		ClientActionHelper.setSeed(type, seed, context);
	}

	@Override
	public PickingRandom getRandom(RandomSeedType seedType) {
		// Reuses the cached generator so consecutive calls continue one sequence; only the first
		// call per type, or the first after setSeed, creates a new one.
		PickingRandom random = randoms.get(seedType);
		if (random == null) {
			long seed = getSeed(seedType);
			random = new PickingRandom(seed);
			randoms.put(seedType, random);
		}
		return random;
	}

	@Override
	public void returnRandom(RandomSeedType seedType) {
		PickingRandom random = getRandom(seedType);
		// Draws the next long from the current generator and stores it as the new seed, so later
		// draws start from where this sequence left off.
		setSeed(seedType, random.nextLong(), "return");
	}

	@Override
	public void resetRandom(RandomSeedType seedType) {
		// Stores the current seed again, which drops the cached generator; the next getRandom
		// restarts the sequence from that same seed.
		setSeed(seedType, getSeed(seedType), "reset");
	}

	@Override
	public int getTeamLevelAtEventStart(long eventID) {
		Integer level = extra.teamLevelEventStarts.get(eventID);
		return level == null ? 0 : level.intValue();
	}

	@Override
	public boolean isAutoRequested(HeroLineupType lineupType) {
		Integer mask = extra.combatAutoSettings.get(lineupType);
		// Bit value 1 of the mask holds the auto setting. With no stored mask, auto is on only for
		// CRYPT_RAID lineups.
		return mask == null ? lineupType == HeroLineupType.CRYPT_RAID : (mask.intValue() & 1) != 0;
	}

	@Override
	public void setAutoRequested(HeroLineupType lineupType, boolean enabled) {
		Integer mask = extra.combatAutoSettings.get(lineupType);
		if (mask == null) {
			mask = Integer.valueOf(0);
		}

		// Clears bit 1 and sets it from the flag, keeping the fast-forward bit; for example mask 3
		// with auto turned off gives 2.
		mask = Integer.valueOf((mask.intValue() & ~1) | (enabled ? 1 : 0));
		extra.combatAutoSettings.put(lineupType, mask);
	}

	@Override
	public boolean isFastForwardRequested(HeroLineupType lineupType) {
		Integer mask = extra.combatAutoSettings.get(lineupType);
		return mask == null ? false : (mask.intValue() & 2) != 0;
	}

	@Override
	public void setFastForwardRequested(HeroLineupType lineupType, boolean enabled) {
		Integer mask = extra.combatAutoSettings.get(lineupType);
		if (mask == null) {
			mask = Integer.valueOf(0);
		}

		// Same pattern for bit value 2, leaving the auto bit as it was; for example mask 1 with
		// fast-forward on gives 3.
		mask = Integer.valueOf((mask.intValue() & ~2) | (enabled ? 2 : 0));
		extra.combatAutoSettings.put(lineupType, mask);
	}

	@Override
	public int getQuestCounter(String questId) {
		Integer counter = extra.questCounters.get(questId);
		return counter == null ? 0 : counter.intValue();
	}

	@Override
	public boolean hasQuestCounter(String questId) {
		return extra.questCounters.containsKey(questId);
	}

	@Override
	public void incQuestCounter(String questId) {
		incQuestCounter(questId, 1);
	}

	@Override
	public void incQuestCounter(final String questId, int increment) {
		Integer counter = extra.questCounters.get(questId);
		// Counters that were never added are left alone and report no progress; only existing
		// counters are increased.
		if (counter != null) {
			counter += increment;
			extra.questCounters.put(questId, counter);

			onQuestProgress(questId);
		}
	}

	@Override
	public void addQuestCounter(String questId, int count) {
		extra.questCounters.put(questId, count);
	}

	@Override
	public void addQuestCounterIfNotExists(String questId, int count) {
		extra.questCounters.put(questId, getQuestCounter(questId));
	}

	@Override
	public void removeQuestCounter(String questId) {
		extra.questCounters.remove(questId);
	}

	@Override
	public void setQuestCounter(String questId, final int count) {
		// Only counters that already exist are updated
		if (extra.questCounters.containsKey(questId)) {
			extra.questCounters.put(questId, count);
			onQuestProgress(questId);
		}
	}

	private void onQuestProgress(final String questId) {
		// Report the quest progress on the main thread
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					QuestHelper.onQuestProgress(User.this, questId);
				} catch (ClientErrorCodeException e) {
					// A quest error is reported through ActionHelper instead of escaping the
					// posted runnable.
					ActionHelper.actionFailed(e, null);
				}
			}
		});
	}

	@Override
	public void setLastViewedWarBattle(long battleID) {
		extra.lastViewedWarBattle = Long.valueOf(battleID);
	}

	@Override
	public Iterable<IRune> getRunes() {
		return runes;
	}

	@Override
	public void addRune(IRune rune) {
		// Keeps nextRuneID above every ID added so far; for example nextRuneID 5 and an added rune
		// with ID 9 give 10.
		if (rune.getID() >= extra.nextRuneID) {
			extra.nextRuneID = rune.getID() + 1;
		}

		runes.add(rune);
	}

	@Override
	public IRune giveRune(RuneData starterRune, String... context) {
		ClientRune rune = ClientNetworkStateConverter.getRune(starterRune, null);
		// The rune takes the current next ID and the counter moves on by one, so addRune then sees
		// an ID below the counter and leaves it unchanged.
		rune.setID(extra.nextRuneID++);
		addRune(rune);
		return rune;
	}

	@Override
	public IRune getRuneByID(long runeID) {
		for (IRune rune : runes) {
			if (rune.getID() == runeID) {
				return rune;
			}
		}
		return null;
	}

	@Override
	public void removeRune(IRune rune) {
		runes.removeValue(rune, true);
	}

	@Override
	public ClientContestData getContestData(long contestID) {
		// Creates and stores empty contest data on first request, so callers always get an object
		// for any ID.
		ClientContestData howTheFudgeDidThisHappen = contestData.get(contestID);
		if (howTheFudgeDidThisHappen == null) {
			howTheFudgeDidThisHappen = new ClientContestData(contestID);
			contestData.put(contestID, howTheFudgeDidThisHappen);
		}
		return howTheFudgeDidThisHappen;
	}

	public void setContestData(Map<Long, ClientContestData> contestDataByID) {
		// Stores the given map itself, so later getContestData calls read and add entries to the
		// caller's map.
		this.contestData = contestDataByID;
	}

	public Map<Long, ClientContestData> getContestData() {
		return contestData;
	}

	@Override
	@Deprecated
	public void updateRuneMemory(int runeTemplateID, int starLevel, float newMemory) {
		// Memory is keyed by a RuneHelper key built from template ID and star level; the getter
		// reports 0 for keys never set.
		extra.runeEmpowerMemory.put(RuneHelper.getRuneMemoryKey(runeTemplateID, starLevel), Float.valueOf(newMemory));
	}

	@Override
	@Deprecated
	public float getRuneMemoryValue(int runeTemplateID, int starLevel) {
		Float out = extra.runeEmpowerMemory.get(RuneHelper.getRuneMemoryKey(runeTemplateID, starLevel));
		return out == null ? 0f : out.floatValue();
	}

	@Override
	public int getRuneCount() {
		return runes.size;
	}

	@Override
	public boolean hasViewedConsumableItem(ItemType item) {
		return extra.consumableItemsViewed.contains(item);
	}

	@Override
	public void setViewedConsumableItem(ItemType item) {
		if (!extra.consumableItemsViewed.contains(item)) {
			extra.consumableItemsViewed.add(item);
		}
	}

	@Override
	public void removeHero(UnitType type) {
		heroes.remove(type);
		if (initialized) {
			EventHelper.dispatchEvent(EventPool.createUserChangeEvent(this, UserProperty.HEROES));
		}
	}

	@Override
	public void setTimeZoneID(String timeZoneID) {
		extra.timeZone = timeZoneID;
	}

	@Override
	public void setPreviousName(String previousName) {
		extra.previousName = previousName;
	}

	@Override
	public String getPreviousName() {
		return extra.previousName;
	}

	@Override
	public void markSkinAsNew(ItemType skinItem) {
		// Presence of the key is what marks a skin as new; the stored value is always 0 here.
		extra.newSkins.put(skinItem, Integer.valueOf(0));
	}

	@Override
	public void markSkinAsViewed(ItemType skinItem) {
		extra.newSkins.remove(skinItem);
	}

	@Override
	public boolean isSkinNew(ItemType skinItem) {
		return extra.newSkins.containsKey(skinItem);
	}

	@Override
	public boolean hasNewSkins() {
		return !extra.newSkins.isEmpty();
	}

	@Override
	public int getBossPitStars(UnitType boss, ModeDifficulty diff, int phase) {
		// Stars are stored under a UserHelper key built from boss, difficulty and phase; a missing
		// key reads as 0.
		Integer stars = extra.bossPitStars.get(UserHelper.getBossPitKey(boss, diff, phase));
		return stars == null ? 0 : stars.intValue();
	}

	@Override
	public void setBossPitStars(UnitType boss, ModeDifficulty diff, int phase, int stars) {
		extra.bossPitStars.put(UserHelper.getBossPitKey(boss, diff, phase), Integer.valueOf(stars));
	}

	@Override
	public int getCampaignDropMultiplier() {
		// Drop multiplier bookkeeping is delegated to UserHelper, which works directly on the map
		// inside extra.
		return UserHelper.getCampaignDropMultiplier(extra.activeDropMultipliers);
	}

	@Override
	public int getCampaignMultiplierDropsLeft(int multiplier) {
		return UserHelper.getCampaignMultiplierDropsLeft(multiplier, extra.activeDropMultipliers);
	}

	@Override
	public void useCampaignMultiplierDrop(int multiplier, String campaignType, int episode, int level) {
		UserHelper.useCampaignMultiplierDrop(multiplier, extra.activeDropMultipliers);
	}

	@Override
	public void addCampaignDropMultiplier(int multiplier, int drops) {
		UserHelper.addCampaignDropMultiplier(multiplier, drops, extra.activeDropMultipliers);
	}

	@Override
	public long getItemEventMultiplier(UseItemEventType cue) {
		return extra.activeUseItemEventMultipliers.containsKey(cue) ? extra.activeUseItemEventMultipliers.get(cue).longValue() : 0L;
	}

	@Override
	public void incCount(UserFlag flag, int value) {
		// A missing count starts from the given value, not from the defaults that getCount reports
		// for some flags.
		int newValue = counts.containsKey(flag) ? value + counts.get(flag).intValue() : value;
		counts.put(flag, newValue);
	}

	@Override
	public void incCount(UserFlag flag) {
		incCount(flag, 1);
	}

	@Override
	public String getGameModeCompetionCountKey(GameMode gameMode, ModeDifficulty difficulty) {
		// The key is the mode and difficulty strings joined by a colon. The completion getters and
		// the increment below share it.
		return gameMode + ":" + difficulty;
	}

	@Override
	public int getGameModeCompetionCountWithKey(String key) {
		return extra.gameModeProgressionTracker.containsKey(key) ? extra.gameModeProgressionTracker.get(key).intValue() : 0;
	}

	@Override
	public int getGameModeCompetionCount(GameMode gameMode, ModeDifficulty difficulty) {
		String key = getGameModeCompetionCountKey(gameMode, difficulty);
		return getGameModeCompetionCountWithKey(key);
	}

	@Override
	public void increaseGameModeCompetionCount(GameMode gameMode, ModeDifficulty difficulty) {
		String key = getGameModeCompetionCountKey(gameMode, difficulty);
		int gameModeCompletionCount = getGameModeCompetionCountWithKey(key);
		extra.gameModeProgressionTracker.put(key, gameModeCompletionCount + 1);
	}

	@Override
	public int getExpeditionStageCompletionCount(ModeDifficulty difficulty, int level) {
		// Expedition stages use a longer key that adds the stage level after the difficulty,
		// stored in the same tracker map as the mode counts.
		String key = GameMode.EXPEDITION + ":" + difficulty + ":" + level;
		return extra.gameModeProgressionTracker.containsKey(key) ? extra.gameModeProgressionTracker.get(key).intValue() : 0;
	}

	@Override
	public void increaseExpeditionStageUnlocked(ModeDifficulty difficulty, int level) {
		String key = GameMode.EXPEDITION + ":" + difficulty + ":" + level;
		int expeditionStageCompletionCount = getExpeditionStageCompletionCount(difficulty, level);
		extra.gameModeProgressionTracker.put(key, expeditionStageCompletionCount + 1);
	}

	@Override
	public Map<Integer, Integer> getActiveDropMultipliers() {
		return extra.activeDropMultipliers;
	}

	@Override
	public Map<UseItemEventType, Long> getItemEventMultipliers() {
		return extra.activeUseItemEventMultipliers;
	}

	@Override
	public void addItemEventMultiplier(UseItemEventType useCue, Long endTime) {
		// Stores or replaces the end time for this cue; getItemEventMultiplier reports 0 for cues
		// that have no entry.
		extra.activeUseItemEventMultipliers.put(useCue, endTime);
	}
}
