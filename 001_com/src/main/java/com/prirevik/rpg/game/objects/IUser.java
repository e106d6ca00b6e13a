package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.network.messages.AppReviewStatus;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.Avatar;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.DailySignInClaimableStatus;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.UseItemEventType;
import com.prirevik.rpg.util.localization.Language;

import java.util.List;
import java.util.Map;

/**
 * A player as the game rules see it: heroes, items, resources, tutorial acts and the per-feature
 * state. The client's User implements it. Some methods declare ClientErrorCodeException for
 * users whose state is read from elsewhere; the client's User never throws it.
 */
public interface IUser<T extends IHero<?>> {

    String getName();

    void setName(String userName);

    long getID();

    long getFacebookID();

    void setFacebookID(long id);

    void setLanguage(Language language);

    Language getLanguage();

    IUserTutorialAct getTutorialAct(TutorialActType t);

    void removeTutorial(TutorialActType t);

    IUserTutorialAct makeNewTutorialAct(TutorialActType t);

    AppReviewStatus getAppReviewStatus();

    void setAppReviewStatus(AppReviewStatus status);

    void setCreationTime(long value);

    long getCreationTime();

    long getLastLoginTime();

    boolean hasFlag(UserFlag flag);

    void setFlag(UserFlag flag, boolean value);

    Iterable<UserFlag> getFlagTypes();

    int getCount(UserFlag flag);

    void setCount(UserFlag flag, int value);

    Iterable<UserFlag> getCountTypes();

    Iterable<T> getHeroes();

    void addHero(T unit);

    T getHero(UnitType heroType);

    Iterable<Map.Entry<ItemType, Integer>> getItems();

    void addItem(ItemType item, int value, boolean includeInStatistics, boolean immediate, String... context);

    void removeItem(ItemType item, int value, String... context) throws ClientErrorCodeException;

    int getItemAmount(ItemType item);

    HeroLineup getHeroLineup(HeroLineupType type);

    void setHeroLineup(HeroLineupType type, HeroLineup lineup);

    int getTeamLevel();

    void setTeamLevel(int newLevel);

    T createHero(UnitType unitType, Rarity rarity, int stars, int level, String... context) throws ClientErrorCodeException;

    int getVIPLevel();

    int getRealVIPLevel();

    void setVIPLevel(int value);

    int getResource(ResourceType resource);

    void setResource(ResourceType resource, int newValue, float gainFactor, String... context);

    void setResource(ResourceType resource, int newValue, String... context);

    long getLastResourceGenerationTime(ResourceType type);

    void setLastResourceGenerationTime(ResourceType type, long time);

    long getLastDailyReset();

    void setLastDailyReset(long newTime);

    int getDailyUses(String activity);

    void setDailyUses(String activity, int value);

    void resetDailyUses(String activity, int value);

    void incDailyUses(String activity);

    Iterable<String> getDailyUseTypes();

    int getDailyChances(String activity);

    void setDailyChances(String activity, int value);

    void resetDailyChances(String activity, int value);

    void decDailyChances(String activity);

    Iterable<String> getDailyChanceTypes();

    long getCooldownEnd(CooldownType cooldown);

    void setCooldownEnd(CooldownType cooldown, long value);

    Iterable<? extends IMailMessage> getMailMessages() throws ClientErrorCodeException;

    void setMerchantItems(MerchantType type, List<IMerchantItem> newItems);

    Iterable<? extends IMerchantItem> getMerchantItems(MerchantType type);

    void setMerchantAutoRefreshTime(MerchantType type, long newTime);

    long getMerchantAutoRefreshTime(MerchantType type);

    Map<ItemType, Float> getLootMemory();

    void updateLootMemory(ItemType itemType, float newMemory);

    float getLootMemoryValue(ItemType itemType);

    Array<? extends ICampaignLevelStatus> getCampaignLevels(CampaignType type, int chapter);

    ICampaignLevelStatus getCampaignLevel(CampaignType type, int chapter, int level);

    Avatar getAvatar();

    void setAvatar(Avatar a);

    int getMonthlySignins();

    void setMonthlySignins(int newCount);

    void incMonthlySignins();

    long getLastMonthlySigninTime();

    void setLastMonthlySigninTime(long newTime);

    long getEventSigninBonusLastSigninTime(long eventID);

    Map<Long, Long> getEventSigninBonusLastSigninTimes();

    void setEventSigninBonusLastSigninTime(long eventID, long newTime);

    int getEventSigninBonusMonthlySignin(long eventID);

    Map<Long, Integer> getEventSigninBonusMonthlySignins();

    void setEventSigninBonusMonthlySignins(long eventID, int newCount);

    long getSpecialEventsLastCheckedTime();

    void setSpecialEventsLastCheckedTime(long newTime);

    int getQuestCompletionCount(int questID);

    void setQuestCompletedCount(int questID, int newCount);

    long getQuestLastCompletedTime(int questID);

    void setQuestLastCompletedTime(int questID, long newCount);

    ArenaTier getUnclaimedArenaPromotionTier(ArenaType type);

    int getUnclaimedArenaPromotionDivision(ArenaType type);

    void clearUnclaimedArenaPromotion(ArenaType type);

    ArenaTier getUnclaimedArenaDemotionTier(ArenaType type);

    int getUnclaimedArenaDemotionDivision(ArenaType type);

    void clearUnclaimedArenaDemotion(ArenaType type);

    int getTotalPower();

    void setTotalPower(int totalPower);

    int getTeamPower();

    void setTeamPower(int teamPower);

    int getTotalStars();

    void setTotalStars(int totalStars);

    boolean hasClaimedArenaReward(ArenaTier tier, int division, ArenaType arenaType);

    long getTime(TimeType type);

    void setTime(TimeType type, long time);

    int getTimeZoneOffset();

    void setTimeZoneOffset(int timeZoneOffset);

    String getTimeZoneID();

    int getABGroup(String key);

    void addABGroup(String key, int value);

    DailySignInClaimableStatus getPreviousDailySignin(int monthlySigninCount);

    void setPreviousDailySignin(int monthlySigninCount, DailySignInClaimableStatus previousSigninStatus);

    void resetPreviousDailySignins();

    DailySignInClaimableStatus getPreviousEventDailySignin(long eventID, long monthlySigninCount);

    void setPreviousEventDailySignin(long eventID, long monthlySigninCount, DailySignInClaimableStatus previousSigninStatus);

    void resetPreviousEventDailySignins(long eventID);

    boolean hasViewedDailyQuest(Integer questID);

    void setViewedDailyQuest(int questID);

    int getIAPPurchases(String productID);

    Map<String, Integer> getIAPPurchases();

    boolean hasExpeditionData();

    void setGuildRole(GuildRole newRole);

    GuildRole getGuildRole();

    void setGuildID(long newID);

    long getGuildID();

    int getMercenaryGoldEarned();

    void clearMercenaryHero(GameMode gameMode);

    boolean isAutoAttackAvailable(GameMode gameMode, ModeDifficulty diff);

    void addAutoAttackAvailable(GameMode gameMode, ModeDifficulty diff);

    boolean isThirdyPartyQuestUpdated(int questTemplate, BuildSource buildSource);

    void markThirdPartyQuestUpdated(int questTemplate, BuildSource buildSource);

    boolean likedHeroWallPost(long postID, long authorID);

    void setLikedHeroWallPost(long postID, boolean liked);

    void setMerchantStaminaMemory(MerchantType type, int stamina);

    int getMerchantStaminaMemory(MerchantType type);

    void setMerchantExpiration(MerchantType type, long expiration);

    long getMerchantExpiration(MerchantType type);

    void setMerchantCooldownEnd(MerchantType type, long newCooldownEnd);

    long getMerchantCooldownEnd(MerchantType type);

    void setMerchantPermUnlocked(MerchantType type, boolean newUnlocked);

    boolean isMerchantPermUnlocked(MerchantType type);

    void recordHeroXPGain(T unit, int levels, String context);

    void setShardID(int newID);

    int getShardID();

    int getExpLootPool();

    void setExpLootPool(int newPool);

    boolean hasSnapshotEvent(long eventID);

    IBossPit getBossPit();

    boolean addPromoCode(String promoCode);

    boolean hasPromoCode(String promoCode);

    boolean hasAnyPromoCode();

    Map<Long, Integer> getEventCompletionCountList();

    int getEventCompletionCount(long eventID);

    void addEventCompleted(long eventID);

    boolean hasMaxStarHeroes();

    long getSeed(RandomSeedType type);

    void setSeed(RandomSeedType type, long seed, String context);

    PickingRandom getRandom(RandomSeedType seedType);

    void returnRandom(RandomSeedType seedType);

    void resetRandom(RandomSeedType seedType);

    int getTeamLevelAtEventStart(long eventID);

    boolean isAutoRequested(HeroLineupType lineupType);

    void setAutoRequested(HeroLineupType lineupType, boolean enabled);

    boolean isFastForwardRequested(HeroLineupType lineupType);

    void setFastForwardRequested(HeroLineupType lineupType, boolean enabled);

    int getQuestCounter(String questId);

    boolean hasQuestCounter(String questId);

    void incQuestCounter(String questId);

    void incQuestCounter(String questId, int increment);

    void addQuestCounter(String questId, int count);

    void addQuestCounterIfNotExists(String questId, int count);

    void removeQuestCounter(String questId);

    void setQuestCounter(String questId, int count);

    void setLastViewedWarBattle(long battleID);

    Iterable<IRune> getRunes();

    void addRune(IRune rune);

    IRune giveRune(RuneData starterRune, String... context);

    IRune getRuneByID(long runeID);

    void removeRune(IRune rune);

    IContestData getContestData(long contestID);

    @Deprecated
    void updateRuneMemory(int runeTemplateID, int starLevel, float newMemory);

    @Deprecated
    float getRuneMemoryValue(int runeTemplateID, int starLevel);

    int getRuneCount();

    boolean hasViewedConsumableItem(ItemType item);

    void setViewedConsumableItem(ItemType item);

    void removeHero(UnitType type);

    void setTimeZoneID(String timeZoneID);

    void setPreviousName(String previousName);

    String getPreviousName();

    void markSkinAsNew(ItemType skinItem);

    void markSkinAsViewed(ItemType skinItem);

    boolean isSkinNew(ItemType skinItem);

    boolean hasNewSkins();

    int getBossPitStars(UnitType boss, ModeDifficulty diff, int phase);

    void setBossPitStars(UnitType boss, ModeDifficulty diff, int phase, int stars);

    int getCampaignDropMultiplier();

    int getCampaignMultiplierDropsLeft(int multiplier);

    void useCampaignMultiplierDrop(int multiplier, String campaignType, int episode, int level);

    void addCampaignDropMultiplier(int multiplier, int drops);

    long getItemEventMultiplier(UseItemEventType cue);

    void incCount(UserFlag flag, int value);

    void incCount(UserFlag flag);

    String getGameModeCompetionCountKey(GameMode gameMode, ModeDifficulty difficulty);

    int getGameModeCompetionCountWithKey(String key);

    int getGameModeCompetionCount(GameMode gameMode, ModeDifficulty difficulty);

    void increaseGameModeCompetionCount(GameMode gameMode, ModeDifficulty difficulty);

    int getExpeditionStageCompletionCount(ModeDifficulty difficulty, int level);

    void increaseExpeditionStageUnlocked(ModeDifficulty difficulty, int level);

    Map<Integer, Integer> getActiveDropMultipliers();

    Map<UseItemEventType, Long> getItemEventMultipliers();

    void addItemEventMultiplier(UseItemEventType useCue, Long endTime);
}
