package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The private state of the player: resources, items, heroes, runes, progress and settings.
 */
public class UserExtra extends GruntMessage {
	private static final String FULL_NAME = "UserExtra1";

	public Map<ResourceType, Integer> resources = new EnumMap<ResourceType, Integer>(ResourceType.class);
	public Map<ItemType, Integer> items = new EnumMap<ItemType, Integer>(ItemType.class);
	public Map<UnitType, HeroData> heroes = new EnumMap<UnitType, HeroData>(UnitType.class);
	public List<RuneData> runes = new ArrayList<RuneData>(0);
	public Long nextRuneID = 0L;
	public Map<HeroLineupType, HeroLineup> heroLineups = new EnumMap<HeroLineupType, HeroLineup>(HeroLineupType.class);
	public List<TutorialAct> tutorialActs = new ArrayList<TutorialAct>(0);
	public Map<Integer, Integer> completedQuests = new HashMap<Integer, Integer>(0);
	public List<CampaignLevelStatus> levelStatuses = new ArrayList<CampaignLevelStatus>(0);
	public Map<MerchantType, MerchantData> merchantData = new EnumMap<MerchantType, MerchantData>(MerchantType.class);
	public Map<String, Boolean> flags = new HashMap<String, Boolean>(0);
	public Map<String, Integer> counts = new HashMap<String, Integer>(0);
	public Map<TimeType, Long> times = new EnumMap<TimeType, Long>(TimeType.class);
	public Map<CooldownType, Long> cooldowns = new EnumMap<CooldownType, Long>(CooldownType.class);
	public Map<String, Integer> dailyUses = new HashMap<String, Integer>(0);
	public Map<String, Integer> dailyChances = new HashMap<String, Integer>(0);
	public Map<ResourceType, Long> lastResourceGenerationTimes = new EnumMap<ResourceType, Long>(ResourceType.class);
	public Map<RandomSeedType, Long> storedSeeds = new EnumMap<RandomSeedType, Long>(RandomSeedType.class);
	public Map<ItemType, Float> lootMemory = new EnumMap<ItemType, Float>(ItemType.class);
	public Avatar avatar = new Avatar();
	public String language = "";
	public String timeZone = "";
	public Integer timeZoneOffset = 0;
	public String previousName = "";
	public AppReviewStatus appReviewStatus = AppReviewStatus.NO_RESPONSE;
	public Boolean admin = false;
	public Boolean moderator = false;
	public Integer monthlySignins = 0;
	public Map<Integer, DailySignInClaimableStatus> previousSigninStatus = new HashMap<Integer, DailySignInClaimableStatus>(0);
	public Map<Long, Long> eventSigninBonusLastSigninTime = new HashMap<Long, Long>(0);
	public Map<Long, Integer> eventSigninBonusMonthlySignins = new HashMap<Long, Integer>(0);
	public Map<Long, String> previousEventSigninStatus = new HashMap<Long, String>(0);
	public Map<Integer, Long> questCompletionTimes = new HashMap<Integer, Long>(0);
	public Map<String, Integer> questCounters = new HashMap<String, Integer>(0);
	public List<Integer> viewedDailyQuests = new ArrayList<Integer>(0);
	public Map<Integer, Integer> thirdPartyQuestStatuses = new HashMap<Integer, Integer>(0);
	public Map<String, Integer> iAPProductPurchases = new HashMap<String, Integer>(0);
	public List<String> promoCodes = new ArrayList<String>(0);
	public Map<String, Integer> aBGroups = new HashMap<String, Integer>(0);
	public Map<String, Integer> settings = new HashMap<String, Integer>(0);
	public Map<HowToPlayDeckType, Boolean> howToPlayFlags = new EnumMap<HowToPlayDeckType, Boolean>(HowToPlayDeckType.class);
	public Map<HeroLineupType, Integer> combatAutoSettings = new EnumMap<HeroLineupType, Integer>(HeroLineupType.class);
	public List<ItemType> consumableItemsViewed = new ArrayList<ItemType>(0);
	public Map<ItemType, Integer> newSkins = new EnumMap<ItemType, Integer>(ItemType.class);
	public ArenaTier unclaimedArenaPromotionTier = ArenaTier.DEFAULT;
	public Integer unclaimedArenaPromotionDivision = 0;
	public ArenaTier unclaimedArenaDemotionTier = ArenaTier.DEFAULT;
	public Integer unclaimedArenaDemotionDivision = 0;
	public ArenaTier unclaimedColiseumPromotionTier = ArenaTier.DEFAULT;
	public Integer unclaimedColiseumPromotionDivision = 0;
	public ArenaTier unclaimedColiseumDemotionTier = ArenaTier.DEFAULT;
	public Integer unclaimedColiseumDemotionDivision = 0;
	public Map<String, Integer> claimedArenaRewards = new HashMap<String, Integer>(0);
	public Map<String, Integer> claimedColiseumRewards = new HashMap<String, Integer>(0);
	public Long expeditionID = 0L;
	public Long oldExpeditionID = 0L;
	public ExpeditionRunData oldExpeditionData = new ExpeditionRunData();
	public Map<String, Integer> gameModeProgressionTracker = new HashMap<String, Integer>(0);
	public BossPitData bossPitData = new BossPitData();
	public Map<String, Integer> bossPitStars = new HashMap<String, Integer>(0);
	public Map<GameMode, MercenaryHeroData> hiredHeroes = new EnumMap<GameMode, MercenaryHeroData>(GameMode.class);
	public Long mercenariesPostedAtGuildID = 0L;
	public Long guildJoinTime = 0L;
	public Long currentTitanTemple = 0L;
	public String optedOutOfWarBy = "";
	public Long lastViewedWarBattle = 0L;
	public List<String> modeAutoUnlocks = new ArrayList<String>(0);
	public Map<Long, Long> personalMessageHideTime = new HashMap<Long, Long>(0);
	public List<Long> likedHeroWallPosts = new ArrayList<Long>(0);
	public Map<Long, Integer> blockedUsers = new HashMap<Long, Integer>(0);
	public Integer expLootPool = 0;
	public List<Long> snapshotEvents = new ArrayList<Long>(0);
	public Map<Long, Integer> completedEvents = new HashMap<Long, Integer>(0);
	public Map<Long, Integer> teamLevelEventStarts = new HashMap<Long, Integer>(0);
	public Map<String, Float> runeEmpowerMemory = new HashMap<String, Float>(0);
	public Map<Integer, Integer> activeDropMultipliers = new HashMap<Integer, Integer>(0);
	public Map<UseItemEventType, Long> activeUseItemEventMultipliers = new EnumMap<UseItemEventType, Long>(UseItemEventType.class);

	public UserExtra() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public UserExtra(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int b = reader.read();
			if (b == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else if (b == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int resourcesSize = CommonUtils.unpackSize(reader);
				this.resources = new EnumMap<ResourceType, Integer>(ResourceType.class);
				List<ResourceType> resourcesKeys = new ArrayList<ResourceType>();
				for (int i = 0; i < resourcesSize; i++) {
					ResourceType key;
					int ordinal1 = CommonUtils.unpackInt(reader);
					key = ordinal1 < 0 || ordinal1 >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal1];
					resourcesKeys.add(key);
				}
				for (ResourceType key : resourcesKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.resources.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int itemsSize = CommonUtils.unpackSize(reader);
				this.items = new EnumMap<ItemType, Integer>(ItemType.class);
				List<ItemType> itemsKeys = new ArrayList<ItemType>();
				for (int i = 0; i < itemsSize; i++) {
					ItemType key;
					int ordinal2 = CommonUtils.unpackInt(reader);
					key = ordinal2 < 0 || ordinal2 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal2];
					itemsKeys.add(key);
				}
				for (ItemType key : itemsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.items.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int heroesSize = CommonUtils.unpackSize(reader);
				this.heroes = new EnumMap<UnitType, HeroData>(UnitType.class);
				List<UnitType> heroesKeys = new ArrayList<UnitType>();
				for (int i = 0; i < heroesSize; i++) {
					UnitType key;
					int ordinal3 = CommonUtils.unpackInt(reader);
					key = ordinal3 < 0 || ordinal3 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal3];
					heroesKeys.add(key);
				}
				reader.beginNested();
				for (UnitType key : heroesKeys) {
					HeroData value = new HeroData();
					reader.beginNested();
					if (!value.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.heroes.put(key, value);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				int runesSize = CommonUtils.unpackSize(reader);
				this.runes = new ArrayList<RuneData>(Math.max(0, Math.min(runesSize, reader.available())));
				for (int i = 0; i < runesSize; i++) {
					RuneData element = new RuneData();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.runes.add(element);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.nextRuneID = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int heroLineupsSize = CommonUtils.unpackSize(reader);
				this.heroLineups = new EnumMap<HeroLineupType, HeroLineup>(HeroLineupType.class);
				List<HeroLineupType> heroLineupsKeys = new ArrayList<HeroLineupType>();
				for (int i = 0; i < heroLineupsSize; i++) {
					HeroLineupType key;
					int ordinal4 = CommonUtils.unpackInt(reader);
					key = ordinal4 < 0 || ordinal4 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordinal4];
					heroLineupsKeys.add(key);
				}
				reader.beginNested();
				for (HeroLineupType key : heroLineupsKeys) {
					HeroLineup value = new HeroLineup();
					reader.beginNested();
					if (!value.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.heroLineups.put(key, value);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				int tutorialActsSize = CommonUtils.unpackSize(reader);
				this.tutorialActs = new ArrayList<TutorialAct>(Math.max(0, Math.min(tutorialActsSize, reader.available())));
				for (int i = 0; i < tutorialActsSize; i++) {
					TutorialAct element = new TutorialAct();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.tutorialActs.add(element);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int completedQuestsSize = CommonUtils.unpackSize(reader);
				this.completedQuests = new HashMap<Integer, Integer>(Math.max(0, Math.min(completedQuestsSize, reader.available())));
				List<Integer> completedQuestsKeys = new ArrayList<Integer>();
				for (int i = 0; i < completedQuestsSize; i++) {
					Integer key;
					key = CommonUtils.unpackInt(reader);
					completedQuestsKeys.add(key);
				}
				for (Integer key : completedQuestsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.completedQuests.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				int levelStatusesSize = CommonUtils.unpackSize(reader);
				this.levelStatuses = new ArrayList<CampaignLevelStatus>(Math.max(0, Math.min(levelStatusesSize, reader.available())));
				for (int i = 0; i < levelStatusesSize; i++) {
					CampaignLevelStatus element = new CampaignLevelStatus();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.levelStatuses.add(element);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int merchantDataSize = CommonUtils.unpackSize(reader);
				this.merchantData = new EnumMap<MerchantType, MerchantData>(MerchantType.class);
				List<MerchantType> merchantDataKeys = new ArrayList<MerchantType>();
				for (int i = 0; i < merchantDataSize; i++) {
					MerchantType key;
					int ordinal5 = CommonUtils.unpackInt(reader);
					key = ordinal5 < 0 || ordinal5 >= MerchantType.valuesCached().length ? MerchantType.DEFAULT : MerchantType.valuesCached()[ordinal5];
					merchantDataKeys.add(key);
				}
				reader.beginNested();
				for (MerchantType key : merchantDataKeys) {
					MerchantData value = new MerchantData();
					reader.beginNested();
					if (!value.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.merchantData.put(key, value);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int flagsSize = CommonUtils.unpackSize(reader);
				this.flags = new HashMap<String, Boolean>(Math.max(0, Math.min(flagsSize, reader.available())));
				List<String> flagsKeys = new ArrayList<String>();
				for (int i = 0; i < flagsSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					flagsKeys.add(key);
				}
				for (String key : flagsKeys) {
					Boolean value;
					value = CommonUtils.unpackBoolean(reader);
					this.flags.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int countsSize = CommonUtils.unpackSize(reader);
				this.counts = new HashMap<String, Integer>(Math.max(0, Math.min(countsSize, reader.available())));
				List<String> countsKeys = new ArrayList<String>();
				for (int i = 0; i < countsSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					countsKeys.add(key);
				}
				for (String key : countsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.counts.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int timesSize = CommonUtils.unpackSize(reader);
				this.times = new EnumMap<TimeType, Long>(TimeType.class);
				List<TimeType> timesKeys = new ArrayList<TimeType>();
				for (int i = 0; i < timesSize; i++) {
					TimeType key;
					int ordinal6 = CommonUtils.unpackInt(reader);
					key = ordinal6 < 0 || ordinal6 >= TimeType.valuesCached().length ? TimeType.DEFAULT : TimeType.valuesCached()[ordinal6];
					timesKeys.add(key);
				}
				for (TimeType key : timesKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.times.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int cooldownsSize = CommonUtils.unpackSize(reader);
				this.cooldowns = new EnumMap<CooldownType, Long>(CooldownType.class);
				List<CooldownType> cooldownsKeys = new ArrayList<CooldownType>();
				for (int i = 0; i < cooldownsSize; i++) {
					CooldownType key;
					int ordinal7 = CommonUtils.unpackInt(reader);
					key = ordinal7 < 0 || ordinal7 >= CooldownType.valuesCached().length ? CooldownType.CHALLENGES_DRAGON_ATTACK : CooldownType.valuesCached()[ordinal7];
					cooldownsKeys.add(key);
				}
				for (CooldownType key : cooldownsKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.cooldowns.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int dailyUsesSize = CommonUtils.unpackSize(reader);
				this.dailyUses = new HashMap<String, Integer>(Math.max(0, Math.min(dailyUsesSize, reader.available())));
				List<String> dailyUsesKeys = new ArrayList<String>();
				for (int i = 0; i < dailyUsesSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					dailyUsesKeys.add(key);
				}
				for (String key : dailyUsesKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.dailyUses.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int dailyChancesSize = CommonUtils.unpackSize(reader);
				this.dailyChances = new HashMap<String, Integer>(Math.max(0, Math.min(dailyChancesSize, reader.available())));
				List<String> dailyChancesKeys = new ArrayList<String>();
				for (int i = 0; i < dailyChancesSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					dailyChancesKeys.add(key);
				}
				for (String key : dailyChancesKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.dailyChances.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int lastResourceGenerationTimesSize = CommonUtils.unpackSize(reader);
				this.lastResourceGenerationTimes = new EnumMap<ResourceType, Long>(ResourceType.class);
				List<ResourceType> lastResourceGenerationTimesKeys = new ArrayList<ResourceType>();
				for (int i = 0; i < lastResourceGenerationTimesSize; i++) {
					ResourceType key;
					int ordinal8 = CommonUtils.unpackInt(reader);
					key = ordinal8 < 0 || ordinal8 >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal8];
					lastResourceGenerationTimesKeys.add(key);
				}
				for (ResourceType key : lastResourceGenerationTimesKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.lastResourceGenerationTimes.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int storedSeedsSize = CommonUtils.unpackSize(reader);
				this.storedSeeds = new EnumMap<RandomSeedType, Long>(RandomSeedType.class);
				List<RandomSeedType> storedSeedsKeys = new ArrayList<RandomSeedType>();
				for (int i = 0; i < storedSeedsSize; i++) {
					RandomSeedType key;
					int ordinal9 = CommonUtils.unpackInt(reader);
					key = ordinal9 < 0 || ordinal9 >= RandomSeedType.valuesCached().length ? RandomSeedType.DEFAULT : RandomSeedType.valuesCached()[ordinal9];
					storedSeedsKeys.add(key);
				}
				for (RandomSeedType key : storedSeedsKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.storedSeeds.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int lootMemorySize = CommonUtils.unpackSize(reader);
				this.lootMemory = new EnumMap<ItemType, Float>(ItemType.class);
				List<ItemType> lootMemoryKeys = new ArrayList<ItemType>();
				for (int i = 0; i < lootMemorySize; i++) {
					ItemType key;
					int ordinal10 = CommonUtils.unpackInt(reader);
					key = ordinal10 < 0 || ordinal10 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal10];
					lootMemoryKeys.add(key);
				}
				for (ItemType key : lootMemoryKeys) {
					Float value;
					value = CommonUtils.unpackFloat(reader);
					this.lootMemory.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				this.avatar = new Avatar();
				if (!this.avatar.innerRead(reader)) {
					return false;
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.language = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.timeZone = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.timeZoneOffset = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.previousName = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int ordinal11 = CommonUtils.unpackInt(reader);
				this.appReviewStatus = ordinal11 < 0 || ordinal11 >= AppReviewStatus.valuesCached().length ? AppReviewStatus.NO_RESPONSE : AppReviewStatus.valuesCached()[ordinal11];
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.admin = CommonUtils.unpackBoolean(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.moderator = CommonUtils.unpackBoolean(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.monthlySignins = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int previousSigninStatusSize = CommonUtils.unpackSize(reader);
				this.previousSigninStatus = new HashMap<Integer, DailySignInClaimableStatus>(Math.max(0, Math.min(previousSigninStatusSize, reader.available())));
				List<Integer> previousSigninStatusKeys = new ArrayList<Integer>();
				for (int i = 0; i < previousSigninStatusSize; i++) {
					Integer key;
					key = CommonUtils.unpackInt(reader);
					previousSigninStatusKeys.add(key);
				}
				for (Integer key : previousSigninStatusKeys) {
					DailySignInClaimableStatus value;
					int ordinal12 = CommonUtils.unpackInt(reader);
					value = ordinal12 < 0 || ordinal12 >= DailySignInClaimableStatus.valuesCached().length ? DailySignInClaimableStatus.UNCLAIMABLE_EXTRA_VIP_CLAIMED : DailySignInClaimableStatus.valuesCached()[ordinal12];
					this.previousSigninStatus.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int eventSigninBonusLastSigninTimeSize = CommonUtils.unpackSize(reader);
				this.eventSigninBonusLastSigninTime = new HashMap<Long, Long>(Math.max(0, Math.min(eventSigninBonusLastSigninTimeSize, reader.available())));
				List<Long> eventSigninBonusLastSigninTimeKeys = new ArrayList<Long>();
				for (int i = 0; i < eventSigninBonusLastSigninTimeSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					eventSigninBonusLastSigninTimeKeys.add(key);
				}
				for (Long key : eventSigninBonusLastSigninTimeKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.eventSigninBonusLastSigninTime.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int eventSigninBonusMonthlySigninsSize = CommonUtils.unpackSize(reader);
				this.eventSigninBonusMonthlySignins = new HashMap<Long, Integer>(Math.max(0, Math.min(eventSigninBonusMonthlySigninsSize, reader.available())));
				List<Long> eventSigninBonusMonthlySigninsKeys = new ArrayList<Long>();
				for (int i = 0; i < eventSigninBonusMonthlySigninsSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					eventSigninBonusMonthlySigninsKeys.add(key);
				}
				for (Long key : eventSigninBonusMonthlySigninsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.eventSigninBonusMonthlySignins.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int previousEventSigninStatusSize = CommonUtils.unpackSize(reader);
				this.previousEventSigninStatus = new HashMap<Long, String>(Math.max(0, Math.min(previousEventSigninStatusSize, reader.available())));
				List<Long> previousEventSigninStatusKeys = new ArrayList<Long>();
				for (int i = 0; i < previousEventSigninStatusSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					previousEventSigninStatusKeys.add(key);
				}
				for (Long key : previousEventSigninStatusKeys) {
					String value;
					value = CommonUtils.unpackString(reader);
					this.previousEventSigninStatus.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int questCompletionTimesSize = CommonUtils.unpackSize(reader);
				this.questCompletionTimes = new HashMap<Integer, Long>(Math.max(0, Math.min(questCompletionTimesSize, reader.available())));
				List<Integer> questCompletionTimesKeys = new ArrayList<Integer>();
				for (int i = 0; i < questCompletionTimesSize; i++) {
					Integer key;
					key = CommonUtils.unpackInt(reader);
					questCompletionTimesKeys.add(key);
				}
				for (Integer key : questCompletionTimesKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.questCompletionTimes.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int questCountersSize = CommonUtils.unpackSize(reader);
				this.questCounters = new HashMap<String, Integer>(Math.max(0, Math.min(questCountersSize, reader.available())));
				List<String> questCountersKeys = new ArrayList<String>();
				for (int i = 0; i < questCountersSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					questCountersKeys.add(key);
				}
				for (String key : questCountersKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.questCounters.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int viewedDailyQuestsSize = CommonUtils.unpackSize(reader);
				this.viewedDailyQuests = new ArrayList<Integer>(Math.max(0, Math.min(viewedDailyQuestsSize, reader.available())));
				for (int i = 0; i < viewedDailyQuestsSize; i++) {
					Integer element;
					element = CommonUtils.unpackInt(reader);
					this.viewedDailyQuests.add(element);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int thirdPartyQuestStatusesSize = CommonUtils.unpackSize(reader);
				this.thirdPartyQuestStatuses = new HashMap<Integer, Integer>(Math.max(0, Math.min(thirdPartyQuestStatusesSize, reader.available())));
				List<Integer> thirdPartyQuestStatusesKeys = new ArrayList<Integer>();
				for (int i = 0; i < thirdPartyQuestStatusesSize; i++) {
					Integer key;
					key = CommonUtils.unpackInt(reader);
					thirdPartyQuestStatusesKeys.add(key);
				}
				for (Integer key : thirdPartyQuestStatusesKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.thirdPartyQuestStatuses.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int iAPProductPurchasesSize = CommonUtils.unpackSize(reader);
				this.iAPProductPurchases = new HashMap<String, Integer>(Math.max(0, Math.min(iAPProductPurchasesSize, reader.available())));
				List<String> iAPProductPurchasesKeys = new ArrayList<String>();
				for (int i = 0; i < iAPProductPurchasesSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					iAPProductPurchasesKeys.add(key);
				}
				for (String key : iAPProductPurchasesKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.iAPProductPurchases.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int promoCodesSize = CommonUtils.unpackSize(reader);
				this.promoCodes = new ArrayList<String>(Math.max(0, Math.min(promoCodesSize, reader.available())));
				for (int i = 0; i < promoCodesSize; i++) {
					String element;
					element = CommonUtils.unpackString(reader);
					this.promoCodes.add(element);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int aBGroupsSize = CommonUtils.unpackSize(reader);
				this.aBGroups = new HashMap<String, Integer>(Math.max(0, Math.min(aBGroupsSize, reader.available())));
				List<String> aBGroupsKeys = new ArrayList<String>();
				for (int i = 0; i < aBGroupsSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					aBGroupsKeys.add(key);
				}
				for (String key : aBGroupsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.aBGroups.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int settingsSize = CommonUtils.unpackSize(reader);
				this.settings = new HashMap<String, Integer>(Math.max(0, Math.min(settingsSize, reader.available())));
				List<String> settingsKeys = new ArrayList<String>();
				for (int i = 0; i < settingsSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					settingsKeys.add(key);
				}
				for (String key : settingsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.settings.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int howToPlayFlagsSize = CommonUtils.unpackSize(reader);
				this.howToPlayFlags = new EnumMap<HowToPlayDeckType, Boolean>(HowToPlayDeckType.class);
				List<HowToPlayDeckType> howToPlayFlagsKeys = new ArrayList<HowToPlayDeckType>();
				for (int i = 0; i < howToPlayFlagsSize; i++) {
					HowToPlayDeckType key;
					int ordinal13 = CommonUtils.unpackInt(reader);
					key = ordinal13 < 0 || ordinal13 >= HowToPlayDeckType.valuesCached().length ? HowToPlayDeckType.GOLD_CHEST : HowToPlayDeckType.valuesCached()[ordinal13];
					howToPlayFlagsKeys.add(key);
				}
				for (HowToPlayDeckType key : howToPlayFlagsKeys) {
					Boolean value;
					value = CommonUtils.unpackBoolean(reader);
					this.howToPlayFlags.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int combatAutoSettingsSize = CommonUtils.unpackSize(reader);
				this.combatAutoSettings = new EnumMap<HeroLineupType, Integer>(HeroLineupType.class);
				List<HeroLineupType> combatAutoSettingsKeys = new ArrayList<HeroLineupType>();
				for (int i = 0; i < combatAutoSettingsSize; i++) {
					HeroLineupType key;
					int ordinal14 = CommonUtils.unpackInt(reader);
					key = ordinal14 < 0 || ordinal14 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordinal14];
					combatAutoSettingsKeys.add(key);
				}
				for (HeroLineupType key : combatAutoSettingsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.combatAutoSettings.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int consumableItemsViewedSize = CommonUtils.unpackSize(reader);
				this.consumableItemsViewed = new ArrayList<ItemType>(Math.max(0, Math.min(consumableItemsViewedSize, reader.available())));
				for (int i = 0; i < consumableItemsViewedSize; i++) {
					ItemType element;
					int ordinal15 = CommonUtils.unpackInt(reader);
					element = ordinal15 < 0 || ordinal15 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal15];
					this.consumableItemsViewed.add(element);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int newSkinsSize = CommonUtils.unpackSize(reader);
				this.newSkins = new EnumMap<ItemType, Integer>(ItemType.class);
				List<ItemType> newSkinsKeys = new ArrayList<ItemType>();
				for (int i = 0; i < newSkinsSize; i++) {
					ItemType key;
					int ordinal16 = CommonUtils.unpackInt(reader);
					key = ordinal16 < 0 || ordinal16 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal16];
					newSkinsKeys.add(key);
				}
				for (ItemType key : newSkinsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.newSkins.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int ordinal17 = CommonUtils.unpackInt(reader);
				this.unclaimedArenaPromotionTier = ordinal17 < 0 || ordinal17 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal17];
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.unclaimedArenaPromotionDivision = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int ordinal18 = CommonUtils.unpackInt(reader);
				this.unclaimedArenaDemotionTier = ordinal18 < 0 || ordinal18 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal18];
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.unclaimedArenaDemotionDivision = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int ordinal19 = CommonUtils.unpackInt(reader);
				this.unclaimedColiseumPromotionTier = ordinal19 < 0 || ordinal19 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal19];
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.unclaimedColiseumPromotionDivision = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int ordinal20 = CommonUtils.unpackInt(reader);
				this.unclaimedColiseumDemotionTier = ordinal20 < 0 || ordinal20 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal20];
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.unclaimedColiseumDemotionDivision = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int claimedArenaRewardsSize = CommonUtils.unpackSize(reader);
				this.claimedArenaRewards = new HashMap<String, Integer>(Math.max(0, Math.min(claimedArenaRewardsSize, reader.available())));
				List<String> claimedArenaRewardsKeys = new ArrayList<String>();
				for (int i = 0; i < claimedArenaRewardsSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					claimedArenaRewardsKeys.add(key);
				}
				for (String key : claimedArenaRewardsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.claimedArenaRewards.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int claimedColiseumRewardsSize = CommonUtils.unpackSize(reader);
				this.claimedColiseumRewards = new HashMap<String, Integer>(Math.max(0, Math.min(claimedColiseumRewardsSize, reader.available())));
				List<String> claimedColiseumRewardsKeys = new ArrayList<String>();
				for (int i = 0; i < claimedColiseumRewardsSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					claimedColiseumRewardsKeys.add(key);
				}
				for (String key : claimedColiseumRewardsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.claimedColiseumRewards.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.expeditionID = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.oldExpeditionID = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				this.oldExpeditionData = new ExpeditionRunData();
				if (!this.oldExpeditionData.innerRead(reader)) {
					return false;
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int gameModeProgressionTrackerSize = CommonUtils.unpackSize(reader);
				this.gameModeProgressionTracker = new HashMap<String, Integer>(Math.max(0, Math.min(gameModeProgressionTrackerSize, reader.available())));
				List<String> gameModeProgressionTrackerKeys = new ArrayList<String>();
				for (int i = 0; i < gameModeProgressionTrackerSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					gameModeProgressionTrackerKeys.add(key);
				}
				for (String key : gameModeProgressionTrackerKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.gameModeProgressionTracker.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				reader.beginNested();
				this.bossPitData = new BossPitData();
				if (!this.bossPitData.innerRead(reader)) {
					return false;
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int bossPitStarsSize = CommonUtils.unpackSize(reader);
				this.bossPitStars = new HashMap<String, Integer>(Math.max(0, Math.min(bossPitStarsSize, reader.available())));
				List<String> bossPitStarsKeys = new ArrayList<String>();
				for (int i = 0; i < bossPitStarsSize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					bossPitStarsKeys.add(key);
				}
				for (String key : bossPitStarsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.bossPitStars.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int hiredHeroesSize = CommonUtils.unpackSize(reader);
				this.hiredHeroes = new EnumMap<GameMode, MercenaryHeroData>(GameMode.class);
				List<GameMode> hiredHeroesKeys = new ArrayList<GameMode>();
				for (int i = 0; i < hiredHeroesSize; i++) {
					GameMode key;
					int ordinal21 = CommonUtils.unpackInt(reader);
					key = ordinal21 < 0 || ordinal21 >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[ordinal21];
					hiredHeroesKeys.add(key);
				}
				reader.beginNested();
				for (GameMode key : hiredHeroesKeys) {
					MercenaryHeroData value = new MercenaryHeroData();
					reader.beginNested();
					if (!value.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.hiredHeroes.put(key, value);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.mercenariesPostedAtGuildID = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.guildJoinTime = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.currentTitanTemple = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.optedOutOfWarBy = CommonUtils.unpackString(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.lastViewedWarBattle = CommonUtils.unpackLong(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int modeAutoUnlocksSize = CommonUtils.unpackSize(reader);
				this.modeAutoUnlocks = new ArrayList<String>(Math.max(0, Math.min(modeAutoUnlocksSize, reader.available())));
				for (int i = 0; i < modeAutoUnlocksSize; i++) {
					String element;
					element = CommonUtils.unpackString(reader);
					this.modeAutoUnlocks.add(element);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int personalMessageHideTimeSize = CommonUtils.unpackSize(reader);
				this.personalMessageHideTime = new HashMap<Long, Long>(Math.max(0, Math.min(personalMessageHideTimeSize, reader.available())));
				List<Long> personalMessageHideTimeKeys = new ArrayList<Long>();
				for (int i = 0; i < personalMessageHideTimeSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					personalMessageHideTimeKeys.add(key);
				}
				for (Long key : personalMessageHideTimeKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.personalMessageHideTime.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int likedHeroWallPostsSize = CommonUtils.unpackSize(reader);
				this.likedHeroWallPosts = new ArrayList<Long>(Math.max(0, Math.min(likedHeroWallPostsSize, reader.available())));
				for (int i = 0; i < likedHeroWallPostsSize; i++) {
					Long element;
					element = CommonUtils.unpackLong(reader);
					this.likedHeroWallPosts.add(element);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int blockedUsersSize = CommonUtils.unpackSize(reader);
				this.blockedUsers = new HashMap<Long, Integer>(Math.max(0, Math.min(blockedUsersSize, reader.available())));
				List<Long> blockedUsersKeys = new ArrayList<Long>();
				for (int i = 0; i < blockedUsersSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					blockedUsersKeys.add(key);
				}
				for (Long key : blockedUsersKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.blockedUsers.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.expLootPool = CommonUtils.unpackInt(reader);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int snapshotEventsSize = CommonUtils.unpackSize(reader);
				this.snapshotEvents = new ArrayList<Long>(Math.max(0, Math.min(snapshotEventsSize, reader.available())));
				for (int i = 0; i < snapshotEventsSize; i++) {
					Long element;
					element = CommonUtils.unpackLong(reader);
					this.snapshotEvents.add(element);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int completedEventsSize = CommonUtils.unpackSize(reader);
				this.completedEvents = new HashMap<Long, Integer>(Math.max(0, Math.min(completedEventsSize, reader.available())));
				List<Long> completedEventsKeys = new ArrayList<Long>();
				for (int i = 0; i < completedEventsSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					completedEventsKeys.add(key);
				}
				for (Long key : completedEventsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.completedEvents.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int teamLevelEventStartsSize = CommonUtils.unpackSize(reader);
				this.teamLevelEventStarts = new HashMap<Long, Integer>(Math.max(0, Math.min(teamLevelEventStartsSize, reader.available())));
				List<Long> teamLevelEventStartsKeys = new ArrayList<Long>();
				for (int i = 0; i < teamLevelEventStartsSize; i++) {
					Long key;
					key = CommonUtils.unpackLong(reader);
					teamLevelEventStartsKeys.add(key);
				}
				for (Long key : teamLevelEventStartsKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.teamLevelEventStarts.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int runeEmpowerMemorySize = CommonUtils.unpackSize(reader);
				this.runeEmpowerMemory = new HashMap<String, Float>(Math.max(0, Math.min(runeEmpowerMemorySize, reader.available())));
				List<String> runeEmpowerMemoryKeys = new ArrayList<String>();
				for (int i = 0; i < runeEmpowerMemorySize; i++) {
					String key;
					key = CommonUtils.unpackString(reader);
					runeEmpowerMemoryKeys.add(key);
				}
				for (String key : runeEmpowerMemoryKeys) {
					Float value;
					value = CommonUtils.unpackFloat(reader);
					this.runeEmpowerMemory.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int activeDropMultipliersSize = CommonUtils.unpackSize(reader);
				this.activeDropMultipliers = new HashMap<Integer, Integer>(Math.max(0, Math.min(activeDropMultipliersSize, reader.available())));
				List<Integer> activeDropMultipliersKeys = new ArrayList<Integer>();
				for (int i = 0; i < activeDropMultipliersSize; i++) {
					Integer key;
					key = CommonUtils.unpackInt(reader);
					activeDropMultipliersKeys.add(key);
				}
				for (Integer key : activeDropMultipliersKeys) {
					Integer value;
					value = CommonUtils.unpackInt(reader);
					this.activeDropMultipliers.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				int activeUseItemEventMultipliersSize = CommonUtils.unpackSize(reader);
				this.activeUseItemEventMultipliers = new EnumMap<UseItemEventType, Long>(UseItemEventType.class);
				List<UseItemEventType> activeUseItemEventMultipliersKeys = new ArrayList<UseItemEventType>();
				for (int i = 0; i < activeUseItemEventMultipliersSize; i++) {
					UseItemEventType key;
					int ordinal22 = CommonUtils.unpackInt(reader);
					key = ordinal22 < 0 || ordinal22 >= UseItemEventType.valuesCached().length ? UseItemEventType.DEFAULT : UseItemEventType.valuesCached()[ordinal22];
					activeUseItemEventMultipliersKeys.add(key);
				}
				for (UseItemEventType key : activeUseItemEventMultipliersKeys) {
					Long value;
					value = CommonUtils.unpackLong(reader);
					this.activeUseItemEventMultipliers.put(key, value);
				}
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (!first && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		int resourcesSize = CommonUtils.unpackSize(reader);
		this.resources = new EnumMap<ResourceType, Integer>(ResourceType.class);
		for (int i = 0; i < resourcesSize; i++) {
			ResourceType key;
			int ordinal23 = CommonUtils.unpackInt(reader);
			key = ordinal23 < 0 || ordinal23 >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal23];
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.resources.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int itemsSize = CommonUtils.unpackSize(reader);
		this.items = new EnumMap<ItemType, Integer>(ItemType.class);
		for (int i = 0; i < itemsSize; i++) {
			ItemType key;
			int ordinal24 = CommonUtils.unpackInt(reader);
			key = ordinal24 < 0 || ordinal24 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal24];
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.items.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int heroesSize = CommonUtils.unpackSize(reader);
		this.heroes = new EnumMap<UnitType, HeroData>(UnitType.class);
		for (int i = 0; i < heroesSize; i++) {
			UnitType key;
			int ordinal25 = CommonUtils.unpackInt(reader);
			key = ordinal25 < 0 || ordinal25 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal25];
			HeroData value = new HeroData();
			value.innerReadV1(reader, false);
			this.heroes.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int runesSize = CommonUtils.unpackSize(reader);
		this.runes = new ArrayList<RuneData>(Math.max(0, Math.min(runesSize, reader.available())));
		for (int i = 0; i < runesSize; i++) {
			RuneData element = new RuneData();
			element.innerReadV1(reader, false);
			this.runes.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.nextRuneID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int heroLineupsSize = CommonUtils.unpackSize(reader);
		this.heroLineups = new EnumMap<HeroLineupType, HeroLineup>(HeroLineupType.class);
		for (int i = 0; i < heroLineupsSize; i++) {
			HeroLineupType key;
			int ordinal26 = CommonUtils.unpackInt(reader);
			key = ordinal26 < 0 || ordinal26 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordinal26];
			HeroLineup value = new HeroLineup();
			value.innerReadV1(reader, false);
			this.heroLineups.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int tutorialActsSize = CommonUtils.unpackSize(reader);
		this.tutorialActs = new ArrayList<TutorialAct>(Math.max(0, Math.min(tutorialActsSize, reader.available())));
		for (int i = 0; i < tutorialActsSize; i++) {
			TutorialAct element = new TutorialAct();
			element.innerReadV1(reader, false);
			this.tutorialActs.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int completedQuestsSize = CommonUtils.unpackSize(reader);
		this.completedQuests = new HashMap<Integer, Integer>(Math.max(0, Math.min(completedQuestsSize, reader.available())));
		for (int i = 0; i < completedQuestsSize; i++) {
			Integer key;
			key = CommonUtils.unpackInt(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.completedQuests.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int levelStatusesSize = CommonUtils.unpackSize(reader);
		this.levelStatuses = new ArrayList<CampaignLevelStatus>(Math.max(0, Math.min(levelStatusesSize, reader.available())));
		for (int i = 0; i < levelStatusesSize; i++) {
			CampaignLevelStatus element = new CampaignLevelStatus();
			element.innerReadV1(reader, false);
			this.levelStatuses.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int merchantDataSize = CommonUtils.unpackSize(reader);
		this.merchantData = new EnumMap<MerchantType, MerchantData>(MerchantType.class);
		for (int i = 0; i < merchantDataSize; i++) {
			MerchantType key;
			int ordinal27 = CommonUtils.unpackInt(reader);
			key = ordinal27 < 0 || ordinal27 >= MerchantType.valuesCached().length ? MerchantType.DEFAULT : MerchantType.valuesCached()[ordinal27];
			MerchantData value = new MerchantData();
			value.innerReadV1(reader, false);
			this.merchantData.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int flagsSize = CommonUtils.unpackSize(reader);
		this.flags = new HashMap<String, Boolean>(Math.max(0, Math.min(flagsSize, reader.available())));
		for (int i = 0; i < flagsSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Boolean value;
			value = CommonUtils.unpackBoolean(reader);
			this.flags.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int countsSize = CommonUtils.unpackSize(reader);
		this.counts = new HashMap<String, Integer>(Math.max(0, Math.min(countsSize, reader.available())));
		for (int i = 0; i < countsSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.counts.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int timesSize = CommonUtils.unpackSize(reader);
		this.times = new EnumMap<TimeType, Long>(TimeType.class);
		for (int i = 0; i < timesSize; i++) {
			TimeType key;
			int ordinal28 = CommonUtils.unpackInt(reader);
			key = ordinal28 < 0 || ordinal28 >= TimeType.valuesCached().length ? TimeType.DEFAULT : TimeType.valuesCached()[ordinal28];
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.times.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int cooldownsSize = CommonUtils.unpackSize(reader);
		this.cooldowns = new EnumMap<CooldownType, Long>(CooldownType.class);
		for (int i = 0; i < cooldownsSize; i++) {
			CooldownType key;
			int ordinal29 = CommonUtils.unpackInt(reader);
			key = ordinal29 < 0 || ordinal29 >= CooldownType.valuesCached().length ? CooldownType.CHALLENGES_DRAGON_ATTACK : CooldownType.valuesCached()[ordinal29];
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.cooldowns.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int dailyUsesSize = CommonUtils.unpackSize(reader);
		this.dailyUses = new HashMap<String, Integer>(Math.max(0, Math.min(dailyUsesSize, reader.available())));
		for (int i = 0; i < dailyUsesSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.dailyUses.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int dailyChancesSize = CommonUtils.unpackSize(reader);
		this.dailyChances = new HashMap<String, Integer>(Math.max(0, Math.min(dailyChancesSize, reader.available())));
		for (int i = 0; i < dailyChancesSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.dailyChances.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int lastResourceGenerationTimesSize = CommonUtils.unpackSize(reader);
		this.lastResourceGenerationTimes = new EnumMap<ResourceType, Long>(ResourceType.class);
		for (int i = 0; i < lastResourceGenerationTimesSize; i++) {
			ResourceType key;
			int ordinal30 = CommonUtils.unpackInt(reader);
			key = ordinal30 < 0 || ordinal30 >= ResourceType.valuesCached().length ? ResourceType.DEFAULT : ResourceType.valuesCached()[ordinal30];
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.lastResourceGenerationTimes.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int storedSeedsSize = CommonUtils.unpackSize(reader);
		this.storedSeeds = new EnumMap<RandomSeedType, Long>(RandomSeedType.class);
		for (int i = 0; i < storedSeedsSize; i++) {
			RandomSeedType key;
			int ordinal31 = CommonUtils.unpackInt(reader);
			key = ordinal31 < 0 || ordinal31 >= RandomSeedType.valuesCached().length ? RandomSeedType.DEFAULT : RandomSeedType.valuesCached()[ordinal31];
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.storedSeeds.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int lootMemorySize = CommonUtils.unpackSize(reader);
		this.lootMemory = new EnumMap<ItemType, Float>(ItemType.class);
		for (int i = 0; i < lootMemorySize; i++) {
			ItemType key;
			int ordinal32 = CommonUtils.unpackInt(reader);
			key = ordinal32 < 0 || ordinal32 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal32];
			Float value;
			value = CommonUtils.unpackFloat(reader);
			this.lootMemory.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.avatar = new Avatar();
		this.avatar.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.language = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.timeZone = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.timeZoneOffset = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.previousName = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal33 = CommonUtils.unpackInt(reader);
		this.appReviewStatus = ordinal33 < 0 || ordinal33 >= AppReviewStatus.valuesCached().length ? AppReviewStatus.NO_RESPONSE : AppReviewStatus.valuesCached()[ordinal33];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.admin = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.moderator = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.monthlySignins = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int previousSigninStatusSize = CommonUtils.unpackSize(reader);
		this.previousSigninStatus = new HashMap<Integer, DailySignInClaimableStatus>(Math.max(0, Math.min(previousSigninStatusSize, reader.available())));
		for (int i = 0; i < previousSigninStatusSize; i++) {
			Integer key;
			key = CommonUtils.unpackInt(reader);
			DailySignInClaimableStatus value;
			int ordinal34 = CommonUtils.unpackInt(reader);
			value = ordinal34 < 0 || ordinal34 >= DailySignInClaimableStatus.valuesCached().length ? DailySignInClaimableStatus.UNCLAIMABLE_EXTRA_VIP_CLAIMED : DailySignInClaimableStatus.valuesCached()[ordinal34];
			this.previousSigninStatus.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int eventSigninBonusLastSigninTimeSize = CommonUtils.unpackSize(reader);
		this.eventSigninBonusLastSigninTime = new HashMap<Long, Long>(Math.max(0, Math.min(eventSigninBonusLastSigninTimeSize, reader.available())));
		for (int i = 0; i < eventSigninBonusLastSigninTimeSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.eventSigninBonusLastSigninTime.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int eventSigninBonusMonthlySigninsSize = CommonUtils.unpackSize(reader);
		this.eventSigninBonusMonthlySignins = new HashMap<Long, Integer>(Math.max(0, Math.min(eventSigninBonusMonthlySigninsSize, reader.available())));
		for (int i = 0; i < eventSigninBonusMonthlySigninsSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.eventSigninBonusMonthlySignins.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int previousEventSigninStatusSize = CommonUtils.unpackSize(reader);
		this.previousEventSigninStatus = new HashMap<Long, String>(Math.max(0, Math.min(previousEventSigninStatusSize, reader.available())));
		for (int i = 0; i < previousEventSigninStatusSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			String value;
			value = CommonUtils.unpackString(reader);
			this.previousEventSigninStatus.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int questCompletionTimesSize = CommonUtils.unpackSize(reader);
		this.questCompletionTimes = new HashMap<Integer, Long>(Math.max(0, Math.min(questCompletionTimesSize, reader.available())));
		for (int i = 0; i < questCompletionTimesSize; i++) {
			Integer key;
			key = CommonUtils.unpackInt(reader);
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.questCompletionTimes.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int questCountersSize = CommonUtils.unpackSize(reader);
		this.questCounters = new HashMap<String, Integer>(Math.max(0, Math.min(questCountersSize, reader.available())));
		for (int i = 0; i < questCountersSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.questCounters.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int viewedDailyQuestsSize = CommonUtils.unpackSize(reader);
		this.viewedDailyQuests = new ArrayList<Integer>(Math.max(0, Math.min(viewedDailyQuestsSize, reader.available())));
		for (int i = 0; i < viewedDailyQuestsSize; i++) {
			Integer element;
			element = CommonUtils.unpackInt(reader);
			this.viewedDailyQuests.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int thirdPartyQuestStatusesSize = CommonUtils.unpackSize(reader);
		this.thirdPartyQuestStatuses = new HashMap<Integer, Integer>(Math.max(0, Math.min(thirdPartyQuestStatusesSize, reader.available())));
		for (int i = 0; i < thirdPartyQuestStatusesSize; i++) {
			Integer key;
			key = CommonUtils.unpackInt(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.thirdPartyQuestStatuses.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int iAPProductPurchasesSize = CommonUtils.unpackSize(reader);
		this.iAPProductPurchases = new HashMap<String, Integer>(Math.max(0, Math.min(iAPProductPurchasesSize, reader.available())));
		for (int i = 0; i < iAPProductPurchasesSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.iAPProductPurchases.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int promoCodesSize = CommonUtils.unpackSize(reader);
		this.promoCodes = new ArrayList<String>(Math.max(0, Math.min(promoCodesSize, reader.available())));
		for (int i = 0; i < promoCodesSize; i++) {
			String element;
			element = CommonUtils.unpackString(reader);
			this.promoCodes.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int aBGroupsSize = CommonUtils.unpackSize(reader);
		this.aBGroups = new HashMap<String, Integer>(Math.max(0, Math.min(aBGroupsSize, reader.available())));
		for (int i = 0; i < aBGroupsSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.aBGroups.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int settingsSize = CommonUtils.unpackSize(reader);
		this.settings = new HashMap<String, Integer>(Math.max(0, Math.min(settingsSize, reader.available())));
		for (int i = 0; i < settingsSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.settings.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int howToPlayFlagsSize = CommonUtils.unpackSize(reader);
		this.howToPlayFlags = new EnumMap<HowToPlayDeckType, Boolean>(HowToPlayDeckType.class);
		for (int i = 0; i < howToPlayFlagsSize; i++) {
			HowToPlayDeckType key;
			int ordinal35 = CommonUtils.unpackInt(reader);
			key = ordinal35 < 0 || ordinal35 >= HowToPlayDeckType.valuesCached().length ? HowToPlayDeckType.GOLD_CHEST : HowToPlayDeckType.valuesCached()[ordinal35];
			Boolean value;
			value = CommonUtils.unpackBoolean(reader);
			this.howToPlayFlags.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int combatAutoSettingsSize = CommonUtils.unpackSize(reader);
		this.combatAutoSettings = new EnumMap<HeroLineupType, Integer>(HeroLineupType.class);
		for (int i = 0; i < combatAutoSettingsSize; i++) {
			HeroLineupType key;
			int ordinal36 = CommonUtils.unpackInt(reader);
			key = ordinal36 < 0 || ordinal36 >= HeroLineupType.valuesCached().length ? HeroLineupType.DEFAULT : HeroLineupType.valuesCached()[ordinal36];
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.combatAutoSettings.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int consumableItemsViewedSize = CommonUtils.unpackSize(reader);
		this.consumableItemsViewed = new ArrayList<ItemType>(Math.max(0, Math.min(consumableItemsViewedSize, reader.available())));
		for (int i = 0; i < consumableItemsViewedSize; i++) {
			ItemType element;
			int ordinal37 = CommonUtils.unpackInt(reader);
			element = ordinal37 < 0 || ordinal37 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal37];
			this.consumableItemsViewed.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int newSkinsSize = CommonUtils.unpackSize(reader);
		this.newSkins = new EnumMap<ItemType, Integer>(ItemType.class);
		for (int i = 0; i < newSkinsSize; i++) {
			ItemType key;
			int ordinal38 = CommonUtils.unpackInt(reader);
			key = ordinal38 < 0 || ordinal38 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal38];
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.newSkins.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal39 = CommonUtils.unpackInt(reader);
		this.unclaimedArenaPromotionTier = ordinal39 < 0 || ordinal39 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal39];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.unclaimedArenaPromotionDivision = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal40 = CommonUtils.unpackInt(reader);
		this.unclaimedArenaDemotionTier = ordinal40 < 0 || ordinal40 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal40];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.unclaimedArenaDemotionDivision = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal41 = CommonUtils.unpackInt(reader);
		this.unclaimedColiseumPromotionTier = ordinal41 < 0 || ordinal41 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal41];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.unclaimedColiseumPromotionDivision = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal42 = CommonUtils.unpackInt(reader);
		this.unclaimedColiseumDemotionTier = ordinal42 < 0 || ordinal42 >= ArenaTier.valuesCached().length ? ArenaTier.DEFAULT : ArenaTier.valuesCached()[ordinal42];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.unclaimedColiseumDemotionDivision = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int claimedArenaRewardsSize = CommonUtils.unpackSize(reader);
		this.claimedArenaRewards = new HashMap<String, Integer>(Math.max(0, Math.min(claimedArenaRewardsSize, reader.available())));
		for (int i = 0; i < claimedArenaRewardsSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.claimedArenaRewards.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int claimedColiseumRewardsSize = CommonUtils.unpackSize(reader);
		this.claimedColiseumRewards = new HashMap<String, Integer>(Math.max(0, Math.min(claimedColiseumRewardsSize, reader.available())));
		for (int i = 0; i < claimedColiseumRewardsSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.claimedColiseumRewards.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.expeditionID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.oldExpeditionID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.oldExpeditionData = new ExpeditionRunData();
		this.oldExpeditionData.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int gameModeProgressionTrackerSize = CommonUtils.unpackSize(reader);
		this.gameModeProgressionTracker = new HashMap<String, Integer>(Math.max(0, Math.min(gameModeProgressionTrackerSize, reader.available())));
		for (int i = 0; i < gameModeProgressionTrackerSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.gameModeProgressionTracker.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.bossPitData = new BossPitData();
		this.bossPitData.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int bossPitStarsSize = CommonUtils.unpackSize(reader);
		this.bossPitStars = new HashMap<String, Integer>(Math.max(0, Math.min(bossPitStarsSize, reader.available())));
		for (int i = 0; i < bossPitStarsSize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.bossPitStars.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int hiredHeroesSize = CommonUtils.unpackSize(reader);
		this.hiredHeroes = new EnumMap<GameMode, MercenaryHeroData>(GameMode.class);
		for (int i = 0; i < hiredHeroesSize; i++) {
			GameMode key;
			int ordinal43 = CommonUtils.unpackInt(reader);
			key = ordinal43 < 0 || ordinal43 >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[ordinal43];
			MercenaryHeroData value = new MercenaryHeroData();
			value.innerReadV1(reader, false);
			this.hiredHeroes.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.mercenariesPostedAtGuildID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.guildJoinTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.currentTitanTemple = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.optedOutOfWarBy = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.lastViewedWarBattle = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int modeAutoUnlocksSize = CommonUtils.unpackSize(reader);
		this.modeAutoUnlocks = new ArrayList<String>(Math.max(0, Math.min(modeAutoUnlocksSize, reader.available())));
		for (int i = 0; i < modeAutoUnlocksSize; i++) {
			String element;
			element = CommonUtils.unpackString(reader);
			this.modeAutoUnlocks.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int personalMessageHideTimeSize = CommonUtils.unpackSize(reader);
		this.personalMessageHideTime = new HashMap<Long, Long>(Math.max(0, Math.min(personalMessageHideTimeSize, reader.available())));
		for (int i = 0; i < personalMessageHideTimeSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.personalMessageHideTime.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int likedHeroWallPostsSize = CommonUtils.unpackSize(reader);
		this.likedHeroWallPosts = new ArrayList<Long>(Math.max(0, Math.min(likedHeroWallPostsSize, reader.available())));
		for (int i = 0; i < likedHeroWallPostsSize; i++) {
			Long element;
			element = CommonUtils.unpackLong(reader);
			this.likedHeroWallPosts.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int blockedUsersSize = CommonUtils.unpackSize(reader);
		this.blockedUsers = new HashMap<Long, Integer>(Math.max(0, Math.min(blockedUsersSize, reader.available())));
		for (int i = 0; i < blockedUsersSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.blockedUsers.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.expLootPool = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int snapshotEventsSize = CommonUtils.unpackSize(reader);
		this.snapshotEvents = new ArrayList<Long>(Math.max(0, Math.min(snapshotEventsSize, reader.available())));
		for (int i = 0; i < snapshotEventsSize; i++) {
			Long element;
			element = CommonUtils.unpackLong(reader);
			this.snapshotEvents.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int completedEventsSize = CommonUtils.unpackSize(reader);
		this.completedEvents = new HashMap<Long, Integer>(Math.max(0, Math.min(completedEventsSize, reader.available())));
		for (int i = 0; i < completedEventsSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.completedEvents.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int teamLevelEventStartsSize = CommonUtils.unpackSize(reader);
		this.teamLevelEventStarts = new HashMap<Long, Integer>(Math.max(0, Math.min(teamLevelEventStartsSize, reader.available())));
		for (int i = 0; i < teamLevelEventStartsSize; i++) {
			Long key;
			key = CommonUtils.unpackLong(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.teamLevelEventStarts.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int runeEmpowerMemorySize = CommonUtils.unpackSize(reader);
		this.runeEmpowerMemory = new HashMap<String, Float>(Math.max(0, Math.min(runeEmpowerMemorySize, reader.available())));
		for (int i = 0; i < runeEmpowerMemorySize; i++) {
			String key;
			key = CommonUtils.unpackString(reader);
			Float value;
			value = CommonUtils.unpackFloat(reader);
			this.runeEmpowerMemory.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int activeDropMultipliersSize = CommonUtils.unpackSize(reader);
		this.activeDropMultipliers = new HashMap<Integer, Integer>(Math.max(0, Math.min(activeDropMultipliersSize, reader.available())));
		for (int i = 0; i < activeDropMultipliersSize; i++) {
			Integer key;
			key = CommonUtils.unpackInt(reader);
			Integer value;
			value = CommonUtils.unpackInt(reader);
			this.activeDropMultipliers.put(key, value);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int activeUseItemEventMultipliersSize = CommonUtils.unpackSize(reader);
		this.activeUseItemEventMultipliers = new EnumMap<UseItemEventType, Long>(UseItemEventType.class);
		for (int i = 0; i < activeUseItemEventMultipliersSize; i++) {
			UseItemEventType key;
			int ordinal44 = CommonUtils.unpackInt(reader);
			key = ordinal44 < 0 || ordinal44 >= UseItemEventType.valuesCached().length ? UseItemEventType.DEFAULT : UseItemEventType.valuesCached()[ordinal44];
			Long value;
			value = CommonUtils.unpackLong(reader);
			this.activeUseItemEventMultipliers.put(key, value);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		List<ResourceType> resourcesKeys = new ArrayList<ResourceType>(this.resources.keySet());
		CommonUtils.packInt(writer, resourcesKeys.size());
		for (ResourceType key : resourcesKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (ResourceType key : resourcesKeys) {
			CommonUtils.packInt(writer, this.resources.get(key));
		}
		writer.write(16);
		List<ItemType> itemsKeys = new ArrayList<ItemType>(this.items.keySet());
		CommonUtils.packInt(writer, itemsKeys.size());
		for (ItemType key : itemsKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (ItemType key : itemsKeys) {
			CommonUtils.packInt(writer, this.items.get(key));
		}
		writer.write(16);
		List<UnitType> heroesKeys = new ArrayList<UnitType>(this.heroes.keySet());
		CommonUtils.packInt(writer, heroesKeys.size());
		for (UnitType key : heroesKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		writer.beginNested();
		for (UnitType key : heroesKeys) {
			writer.beginNested();
			this.heroes.get(key).writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.runes.size());
		for (RuneData element : this.runes) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packLong(writer, this.nextRuneID);
		writer.write(16);
		List<HeroLineupType> heroLineupsKeys = new ArrayList<HeroLineupType>(this.heroLineups.keySet());
		CommonUtils.packInt(writer, heroLineupsKeys.size());
		for (HeroLineupType key : heroLineupsKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		writer.beginNested();
		for (HeroLineupType key : heroLineupsKeys) {
			writer.beginNested();
			this.heroLineups.get(key).writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.tutorialActs.size());
		for (TutorialAct element : this.tutorialActs) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		List<Integer> completedQuestsKeys = new ArrayList<Integer>(this.completedQuests.keySet());
		CommonUtils.packInt(writer, completedQuestsKeys.size());
		for (Integer key : completedQuestsKeys) {
			CommonUtils.packInt(writer, key);
		}
		for (Integer key : completedQuestsKeys) {
			CommonUtils.packInt(writer, this.completedQuests.get(key));
		}
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.levelStatuses.size());
		for (CampaignLevelStatus element : this.levelStatuses) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		List<MerchantType> merchantDataKeys = new ArrayList<MerchantType>(this.merchantData.keySet());
		CommonUtils.packInt(writer, merchantDataKeys.size());
		for (MerchantType key : merchantDataKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		writer.beginNested();
		for (MerchantType key : merchantDataKeys) {
			writer.beginNested();
			this.merchantData.get(key).writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		List<String> flagsKeys = new ArrayList<String>(this.flags.keySet());
		CommonUtils.packInt(writer, flagsKeys.size());
		for (String key : flagsKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : flagsKeys) {
			CommonUtils.packBoolean(writer, this.flags.get(key));
		}
		writer.write(16);
		List<String> countsKeys = new ArrayList<String>(this.counts.keySet());
		CommonUtils.packInt(writer, countsKeys.size());
		for (String key : countsKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : countsKeys) {
			CommonUtils.packInt(writer, this.counts.get(key));
		}
		writer.write(16);
		List<TimeType> timesKeys = new ArrayList<TimeType>(this.times.keySet());
		CommonUtils.packInt(writer, timesKeys.size());
		for (TimeType key : timesKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (TimeType key : timesKeys) {
			CommonUtils.packLong(writer, this.times.get(key));
		}
		writer.write(16);
		List<CooldownType> cooldownsKeys = new ArrayList<CooldownType>(this.cooldowns.keySet());
		CommonUtils.packInt(writer, cooldownsKeys.size());
		for (CooldownType key : cooldownsKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (CooldownType key : cooldownsKeys) {
			CommonUtils.packLong(writer, this.cooldowns.get(key));
		}
		writer.write(16);
		List<String> dailyUsesKeys = new ArrayList<String>(this.dailyUses.keySet());
		CommonUtils.packInt(writer, dailyUsesKeys.size());
		for (String key : dailyUsesKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : dailyUsesKeys) {
			CommonUtils.packInt(writer, this.dailyUses.get(key));
		}
		writer.write(16);
		List<String> dailyChancesKeys = new ArrayList<String>(this.dailyChances.keySet());
		CommonUtils.packInt(writer, dailyChancesKeys.size());
		for (String key : dailyChancesKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : dailyChancesKeys) {
			CommonUtils.packInt(writer, this.dailyChances.get(key));
		}
		writer.write(16);
		List<ResourceType> lastResourceGenerationTimesKeys = new ArrayList<ResourceType>(this.lastResourceGenerationTimes.keySet());
		CommonUtils.packInt(writer, lastResourceGenerationTimesKeys.size());
		for (ResourceType key : lastResourceGenerationTimesKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (ResourceType key : lastResourceGenerationTimesKeys) {
			CommonUtils.packLong(writer, this.lastResourceGenerationTimes.get(key));
		}
		writer.write(16);
		List<RandomSeedType> storedSeedsKeys = new ArrayList<RandomSeedType>(this.storedSeeds.keySet());
		CommonUtils.packInt(writer, storedSeedsKeys.size());
		for (RandomSeedType key : storedSeedsKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (RandomSeedType key : storedSeedsKeys) {
			CommonUtils.packLong(writer, this.storedSeeds.get(key));
		}
		writer.write(16);
		List<ItemType> lootMemoryKeys = new ArrayList<ItemType>(this.lootMemory.keySet());
		CommonUtils.packInt(writer, lootMemoryKeys.size());
		for (ItemType key : lootMemoryKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (ItemType key : lootMemoryKeys) {
			CommonUtils.packFloat(writer, this.lootMemory.get(key));
		}
		writer.write(16);
		writer.beginNested();
		this.avatar.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packString(writer, this.language);
		writer.write(16);
		CommonUtils.packString(writer, this.timeZone);
		writer.write(16);
		CommonUtils.packInt(writer, this.timeZoneOffset);
		writer.write(16);
		CommonUtils.packString(writer, this.previousName);
		writer.write(16);
		CommonUtils.packInt(writer, this.appReviewStatus.ordinal());
		writer.write(16);
		CommonUtils.packBoolean(writer, this.admin);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.moderator);
		writer.write(16);
		CommonUtils.packInt(writer, this.monthlySignins);
		writer.write(16);
		List<Integer> previousSigninStatusKeys = new ArrayList<Integer>(this.previousSigninStatus.keySet());
		CommonUtils.packInt(writer, previousSigninStatusKeys.size());
		for (Integer key : previousSigninStatusKeys) {
			CommonUtils.packInt(writer, key);
		}
		for (Integer key : previousSigninStatusKeys) {
			CommonUtils.packInt(writer, this.previousSigninStatus.get(key).ordinal());
		}
		writer.write(16);
		List<Long> eventSigninBonusLastSigninTimeKeys = new ArrayList<Long>(this.eventSigninBonusLastSigninTime.keySet());
		CommonUtils.packInt(writer, eventSigninBonusLastSigninTimeKeys.size());
		for (Long key : eventSigninBonusLastSigninTimeKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : eventSigninBonusLastSigninTimeKeys) {
			CommonUtils.packLong(writer, this.eventSigninBonusLastSigninTime.get(key));
		}
		writer.write(16);
		List<Long> eventSigninBonusMonthlySigninsKeys = new ArrayList<Long>(this.eventSigninBonusMonthlySignins.keySet());
		CommonUtils.packInt(writer, eventSigninBonusMonthlySigninsKeys.size());
		for (Long key : eventSigninBonusMonthlySigninsKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : eventSigninBonusMonthlySigninsKeys) {
			CommonUtils.packInt(writer, this.eventSigninBonusMonthlySignins.get(key));
		}
		writer.write(16);
		List<Long> previousEventSigninStatusKeys = new ArrayList<Long>(this.previousEventSigninStatus.keySet());
		CommonUtils.packInt(writer, previousEventSigninStatusKeys.size());
		for (Long key : previousEventSigninStatusKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : previousEventSigninStatusKeys) {
			CommonUtils.packString(writer, this.previousEventSigninStatus.get(key));
		}
		writer.write(16);
		List<Integer> questCompletionTimesKeys = new ArrayList<Integer>(this.questCompletionTimes.keySet());
		CommonUtils.packInt(writer, questCompletionTimesKeys.size());
		for (Integer key : questCompletionTimesKeys) {
			CommonUtils.packInt(writer, key);
		}
		for (Integer key : questCompletionTimesKeys) {
			CommonUtils.packLong(writer, this.questCompletionTimes.get(key));
		}
		writer.write(16);
		List<String> questCountersKeys = new ArrayList<String>(this.questCounters.keySet());
		CommonUtils.packInt(writer, questCountersKeys.size());
		for (String key : questCountersKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : questCountersKeys) {
			CommonUtils.packInt(writer, this.questCounters.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.viewedDailyQuests.size());
		for (Integer element : this.viewedDailyQuests) {
			CommonUtils.packInt(writer, element);
		}
		writer.write(16);
		List<Integer> thirdPartyQuestStatusesKeys = new ArrayList<Integer>(this.thirdPartyQuestStatuses.keySet());
		CommonUtils.packInt(writer, thirdPartyQuestStatusesKeys.size());
		for (Integer key : thirdPartyQuestStatusesKeys) {
			CommonUtils.packInt(writer, key);
		}
		for (Integer key : thirdPartyQuestStatusesKeys) {
			CommonUtils.packInt(writer, this.thirdPartyQuestStatuses.get(key));
		}
		writer.write(16);
		List<String> iAPProductPurchasesKeys = new ArrayList<String>(this.iAPProductPurchases.keySet());
		CommonUtils.packInt(writer, iAPProductPurchasesKeys.size());
		for (String key : iAPProductPurchasesKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : iAPProductPurchasesKeys) {
			CommonUtils.packInt(writer, this.iAPProductPurchases.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.promoCodes.size());
		for (String element : this.promoCodes) {
			CommonUtils.packString(writer, element);
		}
		writer.write(16);
		List<String> aBGroupsKeys = new ArrayList<String>(this.aBGroups.keySet());
		CommonUtils.packInt(writer, aBGroupsKeys.size());
		for (String key : aBGroupsKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : aBGroupsKeys) {
			CommonUtils.packInt(writer, this.aBGroups.get(key));
		}
		writer.write(16);
		List<String> settingsKeys = new ArrayList<String>(this.settings.keySet());
		CommonUtils.packInt(writer, settingsKeys.size());
		for (String key : settingsKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : settingsKeys) {
			CommonUtils.packInt(writer, this.settings.get(key));
		}
		writer.write(16);
		List<HowToPlayDeckType> howToPlayFlagsKeys = new ArrayList<HowToPlayDeckType>(this.howToPlayFlags.keySet());
		CommonUtils.packInt(writer, howToPlayFlagsKeys.size());
		for (HowToPlayDeckType key : howToPlayFlagsKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (HowToPlayDeckType key : howToPlayFlagsKeys) {
			CommonUtils.packBoolean(writer, this.howToPlayFlags.get(key));
		}
		writer.write(16);
		List<HeroLineupType> combatAutoSettingsKeys = new ArrayList<HeroLineupType>(this.combatAutoSettings.keySet());
		CommonUtils.packInt(writer, combatAutoSettingsKeys.size());
		for (HeroLineupType key : combatAutoSettingsKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (HeroLineupType key : combatAutoSettingsKeys) {
			CommonUtils.packInt(writer, this.combatAutoSettings.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.consumableItemsViewed.size());
		for (ItemType element : this.consumableItemsViewed) {
			CommonUtils.packInt(writer, element.ordinal());
		}
		writer.write(16);
		List<ItemType> newSkinsKeys = new ArrayList<ItemType>(this.newSkins.keySet());
		CommonUtils.packInt(writer, newSkinsKeys.size());
		for (ItemType key : newSkinsKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (ItemType key : newSkinsKeys) {
			CommonUtils.packInt(writer, this.newSkins.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedArenaPromotionTier.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedArenaPromotionDivision);
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedArenaDemotionTier.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedArenaDemotionDivision);
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedColiseumPromotionTier.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedColiseumPromotionDivision);
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedColiseumDemotionTier.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.unclaimedColiseumDemotionDivision);
		writer.write(16);
		List<String> claimedArenaRewardsKeys = new ArrayList<String>(this.claimedArenaRewards.keySet());
		CommonUtils.packInt(writer, claimedArenaRewardsKeys.size());
		for (String key : claimedArenaRewardsKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : claimedArenaRewardsKeys) {
			CommonUtils.packInt(writer, this.claimedArenaRewards.get(key));
		}
		writer.write(16);
		List<String> claimedColiseumRewardsKeys = new ArrayList<String>(this.claimedColiseumRewards.keySet());
		CommonUtils.packInt(writer, claimedColiseumRewardsKeys.size());
		for (String key : claimedColiseumRewardsKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : claimedColiseumRewardsKeys) {
			CommonUtils.packInt(writer, this.claimedColiseumRewards.get(key));
		}
		writer.write(16);
		CommonUtils.packLong(writer, this.expeditionID);
		writer.write(16);
		CommonUtils.packLong(writer, this.oldExpeditionID);
		writer.write(16);
		writer.beginNested();
		this.oldExpeditionData.writeData(writer);
		writer.endNested();
		writer.write(16);
		List<String> gameModeProgressionTrackerKeys = new ArrayList<String>(this.gameModeProgressionTracker.keySet());
		CommonUtils.packInt(writer, gameModeProgressionTrackerKeys.size());
		for (String key : gameModeProgressionTrackerKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : gameModeProgressionTrackerKeys) {
			CommonUtils.packInt(writer, this.gameModeProgressionTracker.get(key));
		}
		writer.write(16);
		writer.beginNested();
		this.bossPitData.writeData(writer);
		writer.endNested();
		writer.write(16);
		List<String> bossPitStarsKeys = new ArrayList<String>(this.bossPitStars.keySet());
		CommonUtils.packInt(writer, bossPitStarsKeys.size());
		for (String key : bossPitStarsKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : bossPitStarsKeys) {
			CommonUtils.packInt(writer, this.bossPitStars.get(key));
		}
		writer.write(16);
		List<GameMode> hiredHeroesKeys = new ArrayList<GameMode>(this.hiredHeroes.keySet());
		CommonUtils.packInt(writer, hiredHeroesKeys.size());
		for (GameMode key : hiredHeroesKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		writer.beginNested();
		for (GameMode key : hiredHeroesKeys) {
			writer.beginNested();
			this.hiredHeroes.get(key).writeData(writer);
			writer.endNested();
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packLong(writer, this.mercenariesPostedAtGuildID);
		writer.write(16);
		CommonUtils.packLong(writer, this.guildJoinTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.currentTitanTemple);
		writer.write(16);
		CommonUtils.packString(writer, this.optedOutOfWarBy);
		writer.write(16);
		CommonUtils.packLong(writer, this.lastViewedWarBattle);
		writer.write(16);
		CommonUtils.packInt(writer, this.modeAutoUnlocks.size());
		for (String element : this.modeAutoUnlocks) {
			CommonUtils.packString(writer, element);
		}
		writer.write(16);
		List<Long> personalMessageHideTimeKeys = new ArrayList<Long>(this.personalMessageHideTime.keySet());
		CommonUtils.packInt(writer, personalMessageHideTimeKeys.size());
		for (Long key : personalMessageHideTimeKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : personalMessageHideTimeKeys) {
			CommonUtils.packLong(writer, this.personalMessageHideTime.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.likedHeroWallPosts.size());
		for (Long element : this.likedHeroWallPosts) {
			CommonUtils.packLong(writer, element);
		}
		writer.write(16);
		List<Long> blockedUsersKeys = new ArrayList<Long>(this.blockedUsers.keySet());
		CommonUtils.packInt(writer, blockedUsersKeys.size());
		for (Long key : blockedUsersKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : blockedUsersKeys) {
			CommonUtils.packInt(writer, this.blockedUsers.get(key));
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.expLootPool);
		writer.write(16);
		CommonUtils.packInt(writer, this.snapshotEvents.size());
		for (Long element : this.snapshotEvents) {
			CommonUtils.packLong(writer, element);
		}
		writer.write(16);
		List<Long> completedEventsKeys = new ArrayList<Long>(this.completedEvents.keySet());
		CommonUtils.packInt(writer, completedEventsKeys.size());
		for (Long key : completedEventsKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : completedEventsKeys) {
			CommonUtils.packInt(writer, this.completedEvents.get(key));
		}
		writer.write(16);
		List<Long> teamLevelEventStartsKeys = new ArrayList<Long>(this.teamLevelEventStarts.keySet());
		CommonUtils.packInt(writer, teamLevelEventStartsKeys.size());
		for (Long key : teamLevelEventStartsKeys) {
			CommonUtils.packLong(writer, key);
		}
		for (Long key : teamLevelEventStartsKeys) {
			CommonUtils.packInt(writer, this.teamLevelEventStarts.get(key));
		}
		writer.write(16);
		List<String> runeEmpowerMemoryKeys = new ArrayList<String>(this.runeEmpowerMemory.keySet());
		CommonUtils.packInt(writer, runeEmpowerMemoryKeys.size());
		for (String key : runeEmpowerMemoryKeys) {
			CommonUtils.packString(writer, key);
		}
		for (String key : runeEmpowerMemoryKeys) {
			CommonUtils.packFloat(writer, this.runeEmpowerMemory.get(key));
		}
		writer.write(16);
		List<Integer> activeDropMultipliersKeys = new ArrayList<Integer>(this.activeDropMultipliers.keySet());
		CommonUtils.packInt(writer, activeDropMultipliersKeys.size());
		for (Integer key : activeDropMultipliersKeys) {
			CommonUtils.packInt(writer, key);
		}
		for (Integer key : activeDropMultipliersKeys) {
			CommonUtils.packInt(writer, this.activeDropMultipliers.get(key));
		}
		writer.write(16);
		List<UseItemEventType> activeUseItemEventMultipliersKeys = new ArrayList<UseItemEventType>(this.activeUseItemEventMultipliers.keySet());
		CommonUtils.packInt(writer, activeUseItemEventMultipliersKeys.size());
		for (UseItemEventType key : activeUseItemEventMultipliersKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (UseItemEventType key : activeUseItemEventMultipliersKeys) {
			CommonUtils.packLong(writer, this.activeUseItemEventMultipliers.get(key));
		}
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.resources.size());
		for (Map.Entry<ResourceType, Integer> entry : this.resources.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.items.size());
		for (Map.Entry<ItemType, Integer> entry : this.items.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.heroes.size());
		for (Map.Entry<UnitType, HeroData> entry : this.heroes.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			entry.getValue().writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.runes.size());
		for (RuneData element : this.runes) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.nextRuneID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.heroLineups.size());
		for (Map.Entry<HeroLineupType, HeroLineup> entry : this.heroLineups.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			entry.getValue().writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.tutorialActs.size());
		for (TutorialAct element : this.tutorialActs) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.completedQuests.size());
		for (Map.Entry<Integer, Integer> entry : this.completedQuests.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.levelStatuses.size());
		for (CampaignLevelStatus element : this.levelStatuses) {
			element.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.merchantData.size());
		for (Map.Entry<MerchantType, MerchantData> entry : this.merchantData.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			entry.getValue().writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.flags.size());
		for (Map.Entry<String, Boolean> entry : this.flags.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packBoolean(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.counts.size());
		for (Map.Entry<String, Integer> entry : this.counts.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.times.size());
		for (Map.Entry<TimeType, Long> entry : this.times.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packLong(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.cooldowns.size());
		for (Map.Entry<CooldownType, Long> entry : this.cooldowns.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packLong(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.dailyUses.size());
		for (Map.Entry<String, Integer> entry : this.dailyUses.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.dailyChances.size());
		for (Map.Entry<String, Integer> entry : this.dailyChances.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.lastResourceGenerationTimes.size());
		for (Map.Entry<ResourceType, Long> entry : this.lastResourceGenerationTimes.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packLong(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.storedSeeds.size());
		for (Map.Entry<RandomSeedType, Long> entry : this.storedSeeds.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packLong(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.lootMemory.size());
		for (Map.Entry<ItemType, Float> entry : this.lootMemory.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packFloat(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		this.avatar.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.language);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.timeZone);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.timeZoneOffset);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.previousName);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.appReviewStatus.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.admin);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.moderator);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.monthlySignins);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.previousSigninStatus.size());
		for (Map.Entry<Integer, DailySignInClaimableStatus> entry : this.previousSigninStatus.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue().ordinal());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.eventSigninBonusLastSigninTime.size());
		for (Map.Entry<Long, Long> entry : this.eventSigninBonusLastSigninTime.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packLong(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.eventSigninBonusMonthlySignins.size());
		for (Map.Entry<Long, Integer> entry : this.eventSigninBonusMonthlySignins.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.previousEventSigninStatus.size());
		for (Map.Entry<Long, String> entry : this.previousEventSigninStatus.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packString(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.questCompletionTimes.size());
		for (Map.Entry<Integer, Long> entry : this.questCompletionTimes.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey());
			CommonUtils.packLong(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.questCounters.size());
		for (Map.Entry<String, Integer> entry : this.questCounters.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.viewedDailyQuests.size());
		for (Integer element : this.viewedDailyQuests) {
			CommonUtils.packInt(writer, element);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.thirdPartyQuestStatuses.size());
		for (Map.Entry<Integer, Integer> entry : this.thirdPartyQuestStatuses.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.iAPProductPurchases.size());
		for (Map.Entry<String, Integer> entry : this.iAPProductPurchases.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.promoCodes.size());
		for (String element : this.promoCodes) {
			CommonUtils.packString(writer, element);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.aBGroups.size());
		for (Map.Entry<String, Integer> entry : this.aBGroups.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.settings.size());
		for (Map.Entry<String, Integer> entry : this.settings.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.howToPlayFlags.size());
		for (Map.Entry<HowToPlayDeckType, Boolean> entry : this.howToPlayFlags.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packBoolean(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.combatAutoSettings.size());
		for (Map.Entry<HeroLineupType, Integer> entry : this.combatAutoSettings.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.consumableItemsViewed.size());
		for (ItemType element : this.consumableItemsViewed) {
			CommonUtils.packInt(writer, element.ordinal());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.newSkins.size());
		for (Map.Entry<ItemType, Integer> entry : this.newSkins.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedArenaPromotionTier.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedArenaPromotionDivision);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedArenaDemotionTier.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedArenaDemotionDivision);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedColiseumPromotionTier.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedColiseumPromotionDivision);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedColiseumDemotionTier.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unclaimedColiseumDemotionDivision);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.claimedArenaRewards.size());
		for (Map.Entry<String, Integer> entry : this.claimedArenaRewards.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.claimedColiseumRewards.size());
		for (Map.Entry<String, Integer> entry : this.claimedColiseumRewards.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.expeditionID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.oldExpeditionID);
		CommonUtils.packInt(writer, 42);
		this.oldExpeditionData.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.gameModeProgressionTracker.size());
		for (Map.Entry<String, Integer> entry : this.gameModeProgressionTracker.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		this.bossPitData.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.bossPitStars.size());
		for (Map.Entry<String, Integer> entry : this.bossPitStars.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.hiredHeroes.size());
		for (Map.Entry<GameMode, MercenaryHeroData> entry : this.hiredHeroes.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			entry.getValue().writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.mercenariesPostedAtGuildID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.guildJoinTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.currentTitanTemple);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.optedOutOfWarBy);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.lastViewedWarBattle);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.modeAutoUnlocks.size());
		for (String element : this.modeAutoUnlocks) {
			CommonUtils.packString(writer, element);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.personalMessageHideTime.size());
		for (Map.Entry<Long, Long> entry : this.personalMessageHideTime.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packLong(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.likedHeroWallPosts.size());
		for (Long element : this.likedHeroWallPosts) {
			CommonUtils.packLong(writer, element);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.blockedUsers.size());
		for (Map.Entry<Long, Integer> entry : this.blockedUsers.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.expLootPool);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.snapshotEvents.size());
		for (Long element : this.snapshotEvents) {
			CommonUtils.packLong(writer, element);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.completedEvents.size());
		for (Map.Entry<Long, Integer> entry : this.completedEvents.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.teamLevelEventStarts.size());
		for (Map.Entry<Long, Integer> entry : this.teamLevelEventStarts.entrySet()) {
			CommonUtils.packLong(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.runeEmpowerMemory.size());
		for (Map.Entry<String, Float> entry : this.runeEmpowerMemory.entrySet()) {
			CommonUtils.packString(writer, entry.getKey());
			CommonUtils.packFloat(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.activeDropMultipliers.size());
		for (Map.Entry<Integer, Integer> entry : this.activeDropMultipliers.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey());
			CommonUtils.packInt(writer, entry.getValue());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.activeUseItemEventMultipliers.size());
		for (Map.Entry<UseItemEventType, Long> entry : this.activeUseItemEventMultipliers.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packLong(writer, entry.getValue());
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "resources=" + this.resources;
		disp += ", " + "items=" + this.items;
		disp += ", " + "heroes=" + this.heroes;
		disp += ", " + "runes=" + this.runes;
		disp += ", " + "nextRuneID=" + this.nextRuneID;
		disp += ", " + "heroLineups=" + this.heroLineups;
		disp += ", " + "tutorialActs=" + this.tutorialActs;
		disp += ", " + "completedQuests=" + this.completedQuests;
		disp += ", " + "levelStatuses=" + this.levelStatuses;
		disp += ", " + "merchantData=" + this.merchantData;
		disp += ", " + "flags=" + this.flags;
		disp += ", " + "counts=" + this.counts;
		disp += ", " + "times=" + this.times;
		disp += ", " + "cooldowns=" + this.cooldowns;
		disp += ", " + "dailyUses=" + this.dailyUses;
		disp += ", " + "dailyChances=" + this.dailyChances;
		disp += ", " + "lastResourceGenerationTimes=" + this.lastResourceGenerationTimes;
		disp += ", " + "storedSeeds=" + this.storedSeeds;
		disp += ", " + "lootMemory=" + this.lootMemory;
		disp += ", " + "avatar=" + this.avatar;
		disp += ", " + "language=" + this.language;
		disp += ", " + "timeZone=" + this.timeZone;
		disp += ", " + "timeZoneOffset=" + this.timeZoneOffset;
		disp += ", " + "previousName=" + this.previousName;
		disp += ", " + "appReviewStatus=" + this.appReviewStatus;
		disp += ", " + "admin=" + this.admin;
		disp += ", " + "moderator=" + this.moderator;
		disp += ", " + "monthlySignins=" + this.monthlySignins;
		disp += ", " + "previousSigninStatus=" + this.previousSigninStatus;
		disp += ", " + "eventSigninBonusLastSigninTime=" + this.eventSigninBonusLastSigninTime;
		disp += ", " + "eventSigninBonusMonthlySignins=" + this.eventSigninBonusMonthlySignins;
		disp += ", " + "previousEventSigninStatus=" + this.previousEventSigninStatus;
		disp += ", " + "questCompletionTimes=" + this.questCompletionTimes;
		disp += ", " + "questCounters=" + this.questCounters;
		disp += ", " + "viewedDailyQuests=" + this.viewedDailyQuests;
		disp += ", " + "thirdPartyQuestStatuses=" + this.thirdPartyQuestStatuses;
		disp += ", " + "iAPProductPurchases=" + this.iAPProductPurchases;
		disp += ", " + "promoCodes=" + this.promoCodes;
		disp += ", " + "aBGroups=" + this.aBGroups;
		disp += ", " + "settings=" + this.settings;
		disp += ", " + "howToPlayFlags=" + this.howToPlayFlags;
		disp += ", " + "combatAutoSettings=" + this.combatAutoSettings;
		disp += ", " + "consumableItemsViewed=" + this.consumableItemsViewed;
		disp += ", " + "newSkins=" + this.newSkins;
		disp += ", " + "unclaimedArenaPromotionTier=" + this.unclaimedArenaPromotionTier;
		disp += ", " + "unclaimedArenaPromotionDivision=" + this.unclaimedArenaPromotionDivision;
		disp += ", " + "unclaimedArenaDemotionTier=" + this.unclaimedArenaDemotionTier;
		disp += ", " + "unclaimedArenaDemotionDivision=" + this.unclaimedArenaDemotionDivision;
		disp += ", " + "unclaimedColiseumPromotionTier=" + this.unclaimedColiseumPromotionTier;
		disp += ", " + "unclaimedColiseumPromotionDivision=" + this.unclaimedColiseumPromotionDivision;
		disp += ", " + "unclaimedColiseumDemotionTier=" + this.unclaimedColiseumDemotionTier;
		disp += ", " + "unclaimedColiseumDemotionDivision=" + this.unclaimedColiseumDemotionDivision;
		disp += ", " + "claimedArenaRewards=" + this.claimedArenaRewards;
		disp += ", " + "claimedColiseumRewards=" + this.claimedColiseumRewards;
		disp += ", " + "expeditionID=" + this.expeditionID;
		disp += ", " + "oldExpeditionID=" + this.oldExpeditionID;
		disp += ", " + "oldExpeditionData=" + this.oldExpeditionData;
		disp += ", " + "gameModeProgressionTracker=" + this.gameModeProgressionTracker;
		disp += ", " + "bossPitData=" + this.bossPitData;
		disp += ", " + "bossPitStars=" + this.bossPitStars;
		disp += ", " + "hiredHeroes=" + this.hiredHeroes;
		disp += ", " + "mercenariesPostedAtGuildID=" + this.mercenariesPostedAtGuildID;
		disp += ", " + "guildJoinTime=" + this.guildJoinTime;
		disp += ", " + "currentTitanTemple=" + this.currentTitanTemple;
		disp += ", " + "optedOutOfWarBy=" + this.optedOutOfWarBy;
		disp += ", " + "lastViewedWarBattle=" + this.lastViewedWarBattle;
		disp += ", " + "modeAutoUnlocks=" + this.modeAutoUnlocks;
		disp += ", " + "personalMessageHideTime=" + this.personalMessageHideTime;
		disp += ", " + "likedHeroWallPosts=" + this.likedHeroWallPosts;
		disp += ", " + "blockedUsers=" + this.blockedUsers;
		disp += ", " + "expLootPool=" + this.expLootPool;
		disp += ", " + "snapshotEvents=" + this.snapshotEvents;
		disp += ", " + "completedEvents=" + this.completedEvents;
		disp += ", " + "teamLevelEventStarts=" + this.teamLevelEventStarts;
		disp += ", " + "runeEmpowerMemory=" + this.runeEmpowerMemory;
		disp += ", " + "activeDropMultipliers=" + this.activeDropMultipliers;
		disp += ", " + "activeUseItemEventMultipliers=" + this.activeUseItemEventMultipliers;
		return "UserExtra [" + disp + "]";
	}
}
