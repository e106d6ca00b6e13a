/*
 * Holds the effects of all active special events, worked out at one generation time: multipliers
 * keyed by game mode, merchant, shrine, skin, chest and other types, plus contests, sign-in
 * bonuses, boss battles, craft odds and the birthday reward. Events report their next begin or end
 * through refreshAtOrBefore, which only lowers nextRefresh. isValidAt then tells callers whether
 * this snapshot can still be used. Most getters return the live maps and sets, so callers fill
 * them directly while the state is being built.
 */
package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.game.logic.SpecialEventsHelper.GameModeMultipliers;
import com.prirevik.rpg.game.logic.SpecialEventsHelper.MerchantMultipliers;
import com.prirevik.rpg.game.logic.SpecialEventsHelper.MultiplierType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneShrineType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SpecialEventsHelperState {

    /**
     * Starts at Long.MAX_VALUE, so a state to which no event reported a time never expires by
     * time.
     */
    private long                                              nextRefresh               = Long.MAX_VALUE;
    private long                                              chestSaleStartTime        = 0;
    private Map<GameMode, GameModeMultipliers>                modeMultipliers           = new EnumMap<GameMode, GameModeMultipliers>(GameMode.class);
    private Map<MerchantType, MerchantMultipliers>            merchantMultipliers       = new EnumMap<MerchantType, MerchantMultipliers>(MerchantType.class);
    private List<TeamLevelEvent>                              teamLevelChallenges       = new ArrayList<>();
    private Set<GameMode>                                     openModes                 = EnumSet.noneOf(GameMode.class);
    private EventChestData                                    eventChestData            = null;
    private Map<Long, ContestInfo>                            contestInfoMap            = new ConcurrentHashMap<>();
    private Map<ContestTaskType, List<ContestInfo>>           contestTaskTypeMap        = new ConcurrentHashMap<>();    
    private Set<ItemType>                                     disabledSkins             = EnumSet.noneOf(ItemType.class);
    private RewardDrop                                        birthdayReward            = null;
    private Map<MerchantType, Double>                         merchantRefreshMultipliers= new EnumMap<MerchantType, Double>(MerchantType.class);
    private Map<RuneShrineType, Double>                       runeShrineMulipliers      = new EnumMap<RuneShrineType, Double>(RuneShrineType.class);
    private Map<ItemType, Double>                             skinMultipliers           = new EnumMap<ItemType, Double>(ItemType.class);
    private Map<ChestType, Double>                            chestMultipliers          = new EnumMap<ChestType, Double>(ChestType.class);
    private Map<MultiplierType, Double>                       miscMultipliers           = new EnumMap<MultiplierType, Double>(MultiplierType.class);
    private Map<Rarity, Map<Integer, Float>>                  craftSuccessList          = new ConcurrentHashMap<>();
    private Map<Long, EventSigninBonus>                       eventSigninList           = new ConcurrentHashMap<>();
    private Map<Long, BossBattleInfo>                         bossBattles               = new ConcurrentHashMap<>();
    
    /**
     * Lower bound for isValidAt; it is fixed at construction.
     */
    private final long generationTime;

    public SpecialEventsHelperState(long generationTime) {
        this.generationTime = generationTime;
    }

    public long getNextRefresh() {
        return this.nextRefresh;
    }

    /**
     * Keeps the earliest time reported: with nextRefresh 500, a call with 300 lowers it to 300,
     * and a later call with 800 leaves it at 300.
     */
    public void refreshAtOrBefore(long time) {
        this.nextRefresh = Math.min(this.nextRefresh, time);
    }

    public long getChestSaleStartTime() {
        return this.chestSaleStartTime;
    }

    /**
     * Keeps the latest start time passed in, so the order of the calls does not matter: calls with
     * 40 and then 20 leave 40.
     */
    public void setChestSaleStartTime(long time) {
        this.chestSaleStartTime = Math.max(this.chestSaleStartTime, time);
    }

    /**
     * The first event to ask for a mode is recorded as the owner of that mode's multipliers; later
     * callers get the same object, and its event field is left unchanged.
     */
    public GameModeMultipliers getOrCreateModeMultipliers(GameMode mode, SpecialEventInfo event) {
        GameModeMultipliers multipliers = this.modeMultipliers.get(mode);
        if (multipliers == null) {
            multipliers = new GameModeMultipliers();
            multipliers.event = event;
            this.modeMultipliers.put(mode, multipliers);
        }
        return multipliers;
    }

    public GameModeMultipliers getModeMultipliers(GameMode mode) {
        return this.modeMultipliers.get(mode);
    }

    public Map<MerchantType, MerchantMultipliers> getMerchantMultipliers() {
        return this.merchantMultipliers;
    }

    public List<TeamLevelEvent> getTeamLevelChallenges() {
        return this.teamLevelChallenges;
    }

    public Set<GameMode> getOpenModes() {
        return this.openModes;
    }

    public Map<MerchantType, Double> getMerchantRefreshMultipliers() {
        return this.merchantRefreshMultipliers;
    }

    public EventChestData getEventChestData() {
        return this.eventChestData;
    }

    public void setEventChestData(EventChestData eventChestData) {
        this.eventChestData = eventChestData;
    }

    public Map<RuneShrineType, Double> getRuneShrineMulipliers() {
        return this.runeShrineMulipliers;
    }

    public Map<MultiplierType, Double> getMiscMultipliers() {
        return this.miscMultipliers;
    }

    public Map<Long, ContestInfo> getContestInfoMap() {
        return this.contestInfoMap;
    }

    public Map<ContestTaskType, List<ContestInfo>> getContestTaskTypeMap() {
        return this.contestTaskTypeMap;
    }

    public Set<ItemType> getDisabledSkins() {
        return this.disabledSkins;
    }

    public Map<ItemType, Double> getSkinMultipliers() {
        return this.skinMultipliers;
    }

    public Map<ChestType, Double> getChestMultipliers() {
        return this.chestMultipliers;
    }

    public void setBirthdayReward(RewardDrop dropper) {
        this.birthdayReward = dropper;
    }

    public RewardDrop getBirthdayReward() {
        return this.birthdayReward;
    }

    /**
     * Replaces the whole map with the one given and stores it as it is, so getCraftSuccess reads
     * the caller's map.
     */
    public void setCraftSuccess(Map<Rarity, Map<Integer, Float>> mapOfCraftSuccessList) {
        this.craftSuccessList = mapOfCraftSuccessList;
    }
    
    /**
     * Keyed by the bonus's eventID, so a second bonus for the same event replaces the first.
     */
    public void setEventSignin(EventSigninBonus eventSignin) {
        this.eventSigninList.put(eventSignin.eventID, eventSignin);
    }
    
    public EventSigninBonus getEventSignin(long eventID) {
        return this.eventSigninList.get(eventID);
    }
    
    public Map<Long, EventSigninBonus> getEventSignins() {
        return this.eventSigninList;
    }

    /**
     * Lookups go from the given rarity to Rarity.DEFAULT and then to an empty map. That empty map
     * is new on each call and is not stored, so anything written into it is lost.
     */
    public Map<Integer, Float> getCraftSuccess(Rarity rarity) {
        // From most specific to least specific
        Map<Integer, Float> craftSuccess = this.craftSuccessList.get(rarity);
        if (craftSuccess == null)
            craftSuccess = this.craftSuccessList.get(Rarity.DEFAULT);

        if (craftSuccess == null)
            craftSuccess = new HashMap<>();

        return craftSuccess;
    }
    
    /**
     * Half-open window: with generationTime 1000 and nextRefresh 2000, times 1000 and 1999 are
     * valid, while 999 and 2000 are not.
     */
    public boolean isValidAt(long time) {
        return time >= this.generationTime && time < this.nextRefresh; 
    }
    
    /**
     * Keyed by eventID like the sign-in bonuses; a later battle for the same event replaces the
     * earlier one.
     */
    public void setBossBattle(BossBattleInfo bossBattle) {
        this.bossBattles.put(bossBattle.eventID,bossBattle);
    }
    
    public BossBattleInfo getBossBattle(long eventID) {
        return this.bossBattles.get(eventID);
    }

    public Map<Long, BossBattleInfo> getBossBattles() {
        return this.bossBattles;
    }
}
