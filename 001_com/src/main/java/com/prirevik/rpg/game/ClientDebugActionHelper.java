/*
 * Handles debug actions from both ends. The public methods that take no user pack their arguments
 * as strings into an ActionExtraType map and hand it to ActionHelper.doAction, or send a message
 * directly. doCommandAction reads that command ID and string map back, parses the values and calls
 * the methods that change a given user. Hero edits all pass through giveOrUpdateHero, which checks
 * a DebugEditHeroes request, only ever raises level, stars and rarity, and then applies the
 * requested max-outs. Rarity and level are tied together through the required levels of each
 * rarity's gear. Campaign, daily-reset and Boss Pit helpers rewrite progress records and
 * timestamps, and several methods work on shared state reached through RPG.app.
 */
package com.prirevik.rpg.game;

import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.INative;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.rune.GeneralRuneDropTableStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.logic.ExpeditionHelper;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.ICampaignLevelStatus;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ClaimInactiveGuild;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.DebugEditHeroes;
import com.prirevik.rpg.network.messages.DebugGiveRune;
import com.prirevik.rpg.network.messages.ExtendedGuildInfo;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.PlayerGuildRow;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RequestExtendedGuildInfo;
import com.prirevik.rpg.network.messages.RequestInAppPurchaseForVerify;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.NotificationHelper;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Helper for debug commands: sends debug actions for the current user and applies debug commands to a user.
 */
public class ClientDebugActionHelper {
	
	/**
	 * Filled once by the static block with every rarity except DEFAULT that UnitStats reports as
	 * its own base rarity.
	 */
	private static final List<Rarity> RUNE_TEST_RARITIES = new ArrayList<Rarity>();
	/**
	 * Every rune equip slot except DEFAULT, filled by the static block.
	 */
	private static final List<RuneEquipSlot> RUNE_TEST_SLOTS = new ArrayList<RuneEquipSlot>();
	/**
	 * Every rune set type except DEFAULT and DEFAULT4, filled by the static block.
	 */
	private static final List<RuneSetType> RUNE_TEST_TYPES = new ArrayList<RuneSetType>();
	/**
	 * Copy of the bonus stat types that RuneStats.getPossibleBonuses lists, in the order it
	 * returns them.
	 */
	private static final List<StatType> RUNE_STAT_TYPES = new ArrayList<StatType>();
	
	static {
		// A rarity is kept only when getBaseRarity maps it to itself, so rarities that resolve to
		// another base rarity are left out.
		for (Rarity rarity : Rarity.valuesCached()) {
			if (rarity != Rarity.DEFAULT && UnitStats.getBaseRarity(rarity) == rarity) {
				RUNE_TEST_RARITIES.add(rarity);
			}
		}
		
		for (RuneEquipSlot slot : RuneEquipSlot.valuesCached()) {
			if (slot != RuneEquipSlot.DEFAULT) {
				RUNE_TEST_SLOTS.add(slot);
			}
		}
		
		for (RuneSetType setType : RuneSetType.valuesCached()) {
			if (setType != RuneSetType.DEFAULT && setType != RuneSetType.DEFAULT4) {
				RUNE_TEST_TYPES.add(setType);
			}
		}
		
		for (StatType stat : RuneStats.getPossibleBonuses()) {
			RUNE_STAT_TYPES.add(stat);
		}
	}
	
    /**
     * Dispatches on the ID string that the sender methods below put under ActionExtraType.ID. Any
     * ID not listed lands in the default case and changes nothing. Values arrive as strings, so
     * Rarity.valueOf, CampaignType.valueOf and Integer.parseInt throw when a needed key is absent
     * or malformed, before the user is touched.
     */
    public static void doCommandAction(String commandID, UnitType primaryTarget, ItemType secondaryTarget, User user, Map<ActionExtraType, String> additionalInfo) throws ClientErrorCodeException {
        switch (commandID) {
            case "giveHero": {
                // The rarity name travels under the LEVEL key. The level is set to the minimum
                // that rarity needs, so the rarity floor check in giveOrUpdateHero passes. It can
                // still throw if that level is above the team-level cap.
                Rarity givenRarity = Rarity.valueOf(additionalInfo.get(ActionExtraType.LEVEL));
                int requiredLevel = getLevelForRarity(primaryTarget, givenRarity);

                DebugEditHeroes debugEditHeroes = new DebugEditHeroes();
                debugEditHeroes.rarity = givenRarity;
                debugEditHeroes.level = requiredLevel;
                debugEditHeroes.stars = UnitStats.getStartingStars(primaryTarget);
                giveOrUpdateHero(user, primaryTarget, debugEditHeroes, RPG.app.getActiveContentUpdate());
            }
                break;
            case "giveHeroLevel": {
                // The rarity is derived from the level so the hero's gear fits it, and stars go to
                // 5, the highest value giveOrUpdateHero accepts.
                int givenLevel = Integer.parseInt(additionalInfo.get(ActionExtraType.LEVEL));
                Rarity requiredRarity = getRarityForLevel(primaryTarget, givenLevel);

                DebugEditHeroes debugEditHeroes = new DebugEditHeroes();
                debugEditHeroes.rarity = requiredRarity;
                debugEditHeroes.level = givenLevel;
                debugEditHeroes.stars = 5;
                giveOrUpdateHero(user, primaryTarget, debugEditHeroes, RPG.app.getActiveContentUpdate());
            }
                break;
            case "maxHeroes": {
                // Each available hero is raised to the highest level the current team level
                // allows, with every max-out flag set. If one hero's update throws, the loop stops
                // and heroes handled before it keep their changes.
                int teamLevel = user.getTeamLevel();
                int maxHeroLevel = TeamLevelStats.getMaxHeroLevel(teamLevel);

                for (UnitType heroType : UnitType.valuesCached()) {
                    if (UnitStats.isHero(heroType) && ContentHelper.getStats().isHeroAvailable(heroType)) {
                        Rarity requiredRarity = getRarityForLevel(heroType, maxHeroLevel);

                        DebugEditHeroes debugEditHeroes = new DebugEditHeroes();
                        debugEditHeroes.rarity = requiredRarity;
                        debugEditHeroes.level = maxHeroLevel;
                        debugEditHeroes.stars = 5;
                        debugEditHeroes.legendary = true;
                        debugEditHeroes.maxEnchant = true;
                        debugEditHeroes.maxGear = true;
                        debugEditHeroes.maxSkills = true;
                        debugEditHeroes.randomRunes = true;
                        giveOrUpdateHero(user, heroType, debugEditHeroes, RPG.app.getActiveContentUpdate());
                    }
                }

            }
                break;
            case "lockCampaign":
                user.setFlag(UserFlag.CAMPAIGN_UNLOCKED, false);
                break;
            case "unlockCampaign":
                user.setFlag(UserFlag.CAMPAIGN_UNLOCKED, true);
                break;
            case "unlockExpedition":
                // Clears the "expeditionReset" daily use count, then enables the highest
                // difficulty ExpeditionHelper reports for this user.
                user.setDailyUses("expeditionReset", 0);
                ExpeditionHelper.enableDifficulty(user, ExpeditionHelper.getMaxDifficulty(user));
                break;
            case "unlockMaxCryptDifficulty":
                // Edits only the guild info held by RPG.app, and only when it exists. A user with
                // no guild info is left unchanged.
                GuildInfo yourGuild = RPG.app.getYourGuildInfo();
                if (yourGuild != null) {
                    yourGuild.highestCryptDifficulty = ModeDifficulty.FIVE.getIndex();
                }
                break;
            case "advanceBossPitDay":
                advanceBossPitDay(user);
                break;
            case "resetMountain":
                resetMountain(user);
                break;
            case "resetChallenges":
                resetChallenges(user);
                break;
            case "completeCampaign":
                // TYPE must be a CampaignType name and CHAPTER a decimal count of chapters to
                // complete.
                CampaignType campaignType = CampaignType.valueOf(additionalInfo.get(ActionExtraType.TYPE));
                int campaignChapter = Integer.parseInt(additionalInfo.get(ActionExtraType.CHAPTER));
                doCompleteCampaign(user, campaignType, campaignChapter);
                break;
            case "completeCampaignToLevel":
                CampaignType campupType = CampaignType.valueOf(additionalInfo.get(ActionExtraType.TYPE));
                int campupChapter = Integer.parseInt(additionalInfo.get(ActionExtraType.CHAPTER));
                // LEVEL here is a node index limit inside the last chapter, not a hero level.
                int level = Integer.parseInt(additionalInfo.get(ActionExtraType.LEVEL));
                doCompleteCampaignToLevel(user, campupType, campupChapter, level);
                break;
            case "resetCampaign":
                CampaignType typeToReset = CampaignType.valueOf(additionalInfo.get(ActionExtraType.TYPE));
                int chapterToReset = Integer.parseInt(additionalInfo.get(ActionExtraType.CHAPTER));
                doResetCampaign(user, typeToReset, chapterToReset);
                break;
            case "advanceClientDay":
                redoDailyReset(user);
                break;
            case "randomRunes":
                // COUNT is how many drop-table rolls to give, as a decimal string.
                generateRandomRunes(user, Integer.parseInt(additionalInfo.get(ActionExtraType.COUNT)));
                break;
            case "removeUnusedRunes":
                removeUnusedRunes(user);
                break;
            case "openAllModes":
                openAllModesInternal();
                break;
            case "setGuildLeader":
                setGuildLeader();
                break;
            case "hackAppleIAP":
                hackAppleIAP();
                break;
            default:
                break;
        }
    }

    /**
     * Gets the level needed for a given rarity
     */
    public static int getLevelForRarity(UnitType heroType, Rarity rarity) {
        // WHITE is handled first because the lookup below uses the previous rarity, which for
        // WHITE would be the entry before it in declaration order; DEFAULT has none (giveOrUpdateHero refuses it).
        if (rarity == Rarity.WHITE || rarity == Rarity.DEFAULT) {
            return 1;
        }

        // Starts at 1 so that empty gear still yields a usable level.
        int ret = 1;
        // Reads the gear of the rarity just before the requested one in declaration order and
        // returns the highest REQUIRED_LEVEL among its items. For example, if that gear needs
        // levels 10, 12 and 14, the result is 14.
        for (Map.Entry<HeroEquipSlot, ItemType> equipSlotInfo : UnitStats.getGear(heroType, Rarity.values()[rarity.ordinal() - 1])) {
            int level = (int) ItemStats.getStat(equipSlotInfo.getValue(), StatType.REQUIRED_LEVEL);
            ret = Math.max(ret, level);
        }
        return ret;
    }

    /**
     * Gets the rarity needed for a given level
     */
    public static Rarity getRarityForLevel(UnitType heroType, int level) {
        // Walks rarities in declaration order, skipping DEFAULT, and returns the first rarity
        // whose gear has an item above the given level. For example, at level 20, if WHITE gear
        // tops out at 5 and the next rarity has an item needing 25, that next rarity is returned.
        // Because the rarity before it fits entirely within the level, getLevelForRarity of the
        // result is at most the given level. If every rarity's gear fits, the last rarity walked
        // is returned.
        Rarity ret = Rarity.WHITE;
        for (Rarity rarity : Rarity.valuesCached()) {
            if (rarity == Rarity.DEFAULT) {
                continue;
            }
            for (Map.Entry<HeroEquipSlot, ItemType> equipSlotInfo : UnitStats.getGear(heroType, rarity)) {
                if (ItemStats.getStat(equipSlotInfo.getValue(), StatType.REQUIRED_LEVEL) > level) {
                    return rarity;
                }
            }
            ret = rarity;
        }
        return ret;
    }

    /**
     * Applies the maximum levels to all of the skills on the given hero
     * @param givenHero
     */
    public static void maxOutSkills(IHero<?> givenHero) {
        // Only touches skills the hero already has, and the cap depends on the hero's current
        // level. Raise the level before calling this to get higher caps.
        for (Map.Entry<SkillType, Integer> existingSkill : givenHero.getSkills()) {
            givenHero.setSkillLevel(existingSkill.getKey(), SkillStats.getMaxSkillLevel(existingSkill.getKey(), givenHero.getLevel()));
        }

    }

    /**
     * All of the given hero's equip slots get an item set if none is already there
     * @param givenHero
     */
    public static void maxOutItems(IHero<?> givenHero, ContentUpdate update) {
        // Uses the gear list for the hero's current rarity. A slot is filled only when the item's
        // required level is within the hero's level, the slot is empty and the item is released in
        // the given content update. Occupied slots keep what they hold.
        for (Map.Entry<HeroEquipSlot, ItemType> equipSlotInfo : UnitStats.getGear(givenHero.getType(), givenHero.getRarity())) {
            if (ItemStats.getStat(equipSlotInfo.getValue(), StatType.REQUIRED_LEVEL) <= givenHero.getLevel()) {
                if (givenHero.getItem(equipSlotInfo.getKey()) == null && ItemStats.isItemReleased(equipSlotInfo.getValue(), false, update)) {
                    givenHero.setItem(equipSlotInfo.getKey(), equipSlotInfo.getValue());
                }
            }
        }
    }

    /**
     * Does nothing; the hero gets no runes.
     */
    public static void fillHeroWithRandomRunes(IUser<?> user, IHero<?> hero) throws ClientErrorCodeException {
    }

    /**
     * Maxes out the stars on the given hero's items
     * @param givenHero
     */
    public static void maxOutEnchantments(IHero<?> givenHero) {
        // Sets stars to the maximum for each item's rarity, then sets total points to the
        // requirement for exactly those stars, so the two values stay consistent.
        for (IEquippedItem equippedItem : givenHero.getItems()) {
            equippedItem.setStars(EnchantingStats.getMaxStars(ItemStats.getRarity(equippedItem.getType())));
            equippedItem.setTotalPoints(EnchantingStats.getTotalPointRequirement(ItemStats.getRarity(equippedItem.getType()), equippedItem.getStars()));
        }
    }

    /**
     * Makes the hero legendary, if they have a legendary skill
     */
    public static void maxLegendary(IUser<?> user, IHero<?> hero) throws ClientErrorCodeException {
        // Heroes below ORANGE are skipped silently, the same floor giveOrUpdateHero enforces
        // before it calls this.
        if (hero.getRarity().ordinal() < Rarity.ORANGE.ordinal()) {
            return;
        }
        
        boolean legendarySkill = false;
        for (SkillType skill : SkillStats.getHeroSkills(hero.getType())) {
            // Once true, the ternary keeps it true, so the result is whether any of the hero's
            // skills has ORANGE rarity.
            legendarySkill = legendarySkill ? legendarySkill : SkillStats.getRarity(skill) == Rarity.ORANGE;
        }
        
        if (legendarySkill) { 
        	HeroHelper.makeLegendary(user, hero.getType());
        }
    }

    public static void generateRandomRunes(IUser<?> user, int numRunes) throws ClientErrorCodeException {
        int index = 0;
        // The rune collection is counted by iterating because only an iterable is used here.
        for (IRune rune : user.getRunes()) {
            index++;
        }
        // Seeded from the user's ID and current rune count
        PickingRandom random = new PickingRandom(user.getID() + index);
        // The seed is the user ID plus the current rune count. Calls made after the user has
        // gained runes get a new sequence, while the same ID and count repeat the same one.
        UserDTContext context = new UserDTContext(user);
        for (int i = 0; i < numRunes; i++) {
            // Each pass runs the general rune drop table once, converts the result to rewards and
            // grants them with the "debug" source label.
            RewardHelper.giveRewards(user, RewardHelper.convert(user, GeneralRuneDropTableStats.get().getTable().run(context, random), false), false, "debug");
        }
    }

    public static void removeUnusedRunes(IUser<?> user) {
        // Collects the runes into a separate list first, so removeRune is never called while the
        // user's own rune collection is being iterated. Every rune the user holds ends up removed.
        List<IRune> unusedRunes = new LinkedList<IRune>();
        for (IRune rune : user.getRunes()) {
            unusedRunes.add(rune);
        }
        for (IRune unusedRune : unusedRunes) {
            user.removeRune(unusedRune);
        }
    }

    /** Gives 10 of each non-hero item in the game to the current user. */
    public static void giveTenItems(IUser<?> user) {
        // Each grant goes through giveItem, which sends the action for RPG.app.getYourUser().
        // Items in the HERO category are skipped.
        for (ItemType item : ItemType.valuesCached()) {
            if (ItemStats.getCategory(item) != ItemCategory.HERO) {
                giveItem(item, 10);
            }
        }
    }

    public static void removeAllItems(IUser<?> user) {
        for (Map.Entry<ItemType, Integer> item : user.getItems()) {
            try {
                // Removes the full held amount of each item type. A failure on one item is printed
                // and the loop moves on to the next.
                user.removeItem(item.getKey(), user.getItemAmount(item.getKey()), "debug");
            } catch (ClientErrorCodeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the hero, or raises its level, stars and rarity to the given values, then applies the requested max-outs.
     * Never lowers any attribute.
     * @throws ClientErrorCodeException
     */
    public static <H extends IHero<?>> H giveOrUpdateHero(IUser<H> user, UnitType selectedUnitType, DebugEditHeroes info, ContentUpdate update) throws ClientErrorCodeException {
        // Sanity checks
        if (info.level <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.HERO_LEVEL_TOO_LOW);
        }
        if (info.level > UnitStats.getMaxHeroLevel()) {
            throw new ClientErrorCodeException(ClientErrorCode.MAX_LEVEL_HERO);
        }
        if (info.level > TeamLevelStats.getMaxHeroLevel(user.getTeamLevel())) {
            throw new ClientErrorCodeException(ClientErrorCode.HERO_ABOVE_TEAM_LEVEL);
        }
        if (info.rarity == Rarity.DEFAULT) {
            throw new ClientErrorCodeException(ClientErrorCode.RARITY_CAN_NOT_BE_DEFAULT);
        }
        // The level must cover the rarity's needs. For example, if the previous rarity's gear
        // needs 14 and level 10 is requested, this throws HERO_LEVEL_TOO_LOW.
        if (info.level < getLevelForRarity(selectedUnitType, info.rarity)) {
            throw new ClientErrorCodeException(ClientErrorCode.HERO_LEVEL_TOO_LOW);
        }
        if (info.stars > 5) {
            throw new ClientErrorCodeException(ClientErrorCode.AT_MAX_STARS);
        }
        // Legendary is only allowed at ORANGE or above in declaration order.
        if (info.legendary && info.rarity.ordinal() < Rarity.ORANGE.ordinal()) {
            throw new ClientErrorCodeException(ClientErrorCode.RARITY_CANT_BE_LEGENDARY);
        }
        // Together with the check above, stars must lie between 0 and 5 inclusive.
        if (info.stars < 0) {
            throw new ClientErrorCodeException(ClientErrorCode.STARS_TOO_LOW);
        }

        // Give them the hero if they don't own it yet
        IHero<?> yourFocusedHero = user.getHero(selectedUnitType);
        if (yourFocusedHero == null) {
            // A new hero takes the requested rarity, stars and level directly. The cast to H is
            // unchecked and relies on createHero returning the user's hero type.
            yourFocusedHero = user.createHero(selectedUnitType, info.rarity, info.stars, info.level, "debug giveHero");
            user.addHero((H) yourFocusedHero);
        } else {
            // Don't allow downgrading any of the attributes
            if (yourFocusedHero.getLevel() < info.level) {
                // Each attribute is compared on its own. For example, an owned hero at level 30
                // with 3 stars, given a request for level 20 and 5 stars, keeps level 30 and gets
                // 5 stars.
                yourFocusedHero.setLevel(info.level);
            }

            if (yourFocusedHero.getStars() < info.stars) {
                yourFocusedHero.setStars(info.stars);
            }

            // If the new rarity is higher, raise it, wipe their gear and unlock the skills of the new rarity
            if (yourFocusedHero.getRarity().ordinal() < info.rarity.ordinal()) {
                yourFocusedHero.setRarity(info.rarity);
                // Raising rarity empties every equip slot, so old-rarity gear does not stay on the
                // hero.
                for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                    yourFocusedHero.setItem(slot, (ItemType) null);
                }
                for (SkillType skill : SkillType.valuesCached()) {
                    // Unlocks at level 1 each skill of this unit whose rarity is at or below the
                    // new rarity. Skills already above 0 keep their level.
                    if (SkillStats.getRarity(skill) != Rarity.DEFAULT && SkillStats.getUnitType(skill) == selectedUnitType) {
                        if (SkillStats.getRarity(skill).ordinal() <= yourFocusedHero.getRarity().ordinal()) {
                            if (yourFocusedHero.getSkillLevel(skill) == 0) {
                                yourFocusedHero.setSkillLevel(skill, 1);
                            }
                        }
                    }
                }
            }
        }

        // Max out perks
        if (info.maxGear) {
            // Gear is placed before enchanting so that newly placed items also get max stars.
            maxOutItems(yourFocusedHero, update);
        }
        if (info.maxEnchant) {
            maxOutEnchantments(yourFocusedHero);
        }
        if (info.legendary) {
            maxLegendary(user, yourFocusedHero);
        }
        if (info.maxSkills) {
            maxOutSkills(yourFocusedHero);
        }
        if (info.randomRunes) {
            fillHeroWithRandomRunes(user, yourFocusedHero);
        }
        // Runs after every change, so the quest check sees the final state of the hero.
        LegendaryQuestHelper.checkForQuestChanges(user);

        return (H) yourFocusedHero;
    }

    /**
     * Give the hero specified in the dialog all of the perks neccessary to level them to the level and rarity indicated
     * @param heroInfo
     */
    public static void editHeroes(IUser<?> user, DebugEditHeroes heroInfo) throws ClientErrorCodeException {
        // Takes the content update from ContentHelper stats, while doCommandAction passes
        // RPG.app.getActiveContentUpdate().
        final ContentUpdate contentUpdate = ContentHelper.getStats().getContentUpdate();
        // The three modes are exclusive and checked in order: a selected unit wins over
        // removeAllHeroes, which wins over giveAllHeroes.
        if (heroInfo.selectedUnitType != UnitType.DEFAULT) {
            // Max out a single hero
            giveOrUpdateHero(user, heroInfo.selectedUnitType, heroInfo, contentUpdate);
        } else if (heroInfo.removeAllHeroes) {
            // Clear out all heros before giving any
            for (UnitType unit : UnitType.valuesCached()) {
                if (unit != UnitType.DEFAULT && UnitStats.isHero(unit)) {
                    // Removes every hero type, then gives back two fixed heroes at level 1, WHITE,
                    // with their starting stars.
                    user.removeHero(unit);
                }
            }

            // Give back some starting heroes, so users aren't without heroes
            DebugEditHeroes defaultInfo = new DebugEditHeroes();
            defaultInfo.level = 1;
            defaultInfo.rarity = Rarity.WHITE;
            defaultInfo.stars = UnitStats.getStartingStars(UnitType.DRAGON_LADY);
            giveOrUpdateHero(user, UnitType.DRAGON_LADY, defaultInfo, contentUpdate);
            defaultInfo = new DebugEditHeroes();
            defaultInfo.level = 1;
            defaultInfo.rarity = Rarity.WHITE;
            defaultInfo.stars = UnitStats.getStartingStars(UnitType.UNSTABLE_UNDERSTUDY);
            giveOrUpdateHero(user, UnitType.UNSTABLE_UNDERSTUDY, defaultInfo, contentUpdate);

        } else if (heroInfo.giveAllHeroes) {
            for (UnitType unit : UnitType.valuesCached()) {
                if (unit != UnitType.DEFAULT && UnitStats.isHero(unit) && ContentHelper.getStats().isHeroAvailable(unit)) {
                    // The same request is applied to every available hero, and the first exception
                    // stops the loop.
                    giveOrUpdateHero(user, unit, heroInfo, contentUpdate);
                }
            }
        }
    }

    /** Completes all levels up to the given chapter in the given campaign */
    public static void doCompleteCampaign(IUser<?> user, CampaignType campaign, int chapter) {
    	// Chapters 0 through chapter - 1 are covered; for example, chapter 3 completes chapters 0,
    	// 1 and 2. Level positions are mapped to node indices before the lookup.
    	for (int chapterIndex = 0; chapterIndex < chapter; chapterIndex++) {
            for (int levelIndex = 0; levelIndex < CampaignStats.getNumLevels(campaign, chapterIndex); levelIndex++) {
            	ICampaignLevelStatus level = user.getCampaignLevel(campaign, chapterIndex, CampaignStats.getNodeIndexFromLevel(campaign, levelIndex));
            	
                // Only levels with no wins get 3 stars, one win and the current time. Levels
                // already won keep their records.
                if (level.getTotalWins() == 0) {
                	level.setStars(3);
                	level.setTotalWins(1);
                	level.setWinsAtCurrentStars(1);
                	level.setLastWinTime(System.currentTimeMillis());
                }
            }
    	}
    }
   
    /** Completes all levels up to the given level in the given chapter of the given campaign */
    public static void doCompleteCampaignToLevel(IUser<?> user, CampaignType campaign, int chapter, int level) {
        for (int chapterIndex = 0; chapterIndex < chapter; chapterIndex++) {
            for (int levelIndex = 0; levelIndex < CampaignStats.getNumLevels(campaign, chapterIndex); levelIndex++) {
            	int nodeIndex = CampaignStats.getNodeIndexFromLevel(campaign, levelIndex);
                // Stop if we're in the right chapter and we've hit level
                if (chapterIndex + 1 >= chapter && nodeIndex > level) {
                    break;
                }
            	ICampaignLevelStatus currentLevel = user.getCampaignLevel(campaign, chapterIndex, nodeIndex);
                
            	if (currentLevel.getTotalWins() == 0) {
                	currentLevel.setStars(3);
                	currentLevel.setTotalWins(1);
                	currentLevel.setWinsAtCurrentStars(1);
                	currentLevel.setLastWinTime(System.currentTimeMillis());
                }
            }
        }
    }

    /** Resets all levels of the given campaign from the given chapter onward */
    public static void doResetCampaign(IUser<?> user, CampaignType campaign, int chapter) {
    	// Runs from the given chapter to the campaign's last chapter, so chapter 0 resets the
    	// whole campaign. Every level is zeroed whether or not it was won.
    	for (int chapterNumber = chapter; chapterNumber < CampaignStats.getNumChapters(campaign); chapterNumber++) {
            for (int levelIndex = 0; levelIndex < CampaignStats.getNumLevels(campaign, chapterNumber); levelIndex++) {
            	ICampaignLevelStatus level = user.getCampaignLevel(campaign, chapterNumber, CampaignStats.getNodeIndexFromLevel(campaign, levelIndex));
                level.setStars(0);
                level.setTotalWins(0);
                level.setWinsAtCurrentStars(0);
                level.setLastWinTime(0L);
            }
    	}
    }

    public static void giveItem(ItemType item, int amount) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
        // Sent with no unit and the item as the secondary target, with the amount as a decimal
        // string under COUNT.
        actionExtraInfo.put(ActionExtraType.COUNT, Integer.toString(amount));
        ActionHelper.doAction(CommandType.DEBUG_GIVE_ITEM, null, item, RPG.app.getYourUser(), actionExtraInfo, null);
    }
    
    public static void giveResource(ResourceType res, int amount) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// The enum name is sent so the receiving side can turn it back into a ResourceType.
    	actionExtraInfo.put(ActionExtraType.TYPE, res.name());
        actionExtraInfo.put(ActionExtraType.COUNT, Integer.toString(amount));
        ActionHelper.doAction(CommandType.DEBUG_GIVE_RESOURCE, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }
    
    /** Give a hero of a given rarity. Ups their level if they already have one. */
    public static void giveHero(UnitType hero, Rarity rarity) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
        actionExtraInfo.put(ActionExtraType.ID, "giveHero");
        // The rarity name goes under LEVEL, which the "giveHero" case reads with Rarity.valueOf.
        actionExtraInfo.put(ActionExtraType.LEVEL, rarity.name());
        ActionHelper.doAction(CommandType.DEBUG_COMMAND, hero, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Give a hero of the right rarity at the given level. Ups their level if they already have one. */
    public static void giveHero(UnitType hero, int level) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
        actionExtraInfo.put(ActionExtraType.ID, "giveHeroLevel");
        // The level goes under LEVEL as a decimal string, read by the "giveHeroLevel" case.
        actionExtraInfo.put(ActionExtraType.LEVEL, Integer.toString(level));
        ActionHelper.doAction(CommandType.DEBUG_COMMAND, hero, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Sets the user's daily sign-in index and last sign-in time */
    public static void setDailySignins(int index, long lastSignInTime) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
        actionExtraInfo.put(ActionExtraType.INDEX, Integer.toString(index));
        // The time is sent as a decimal long, and the index under INDEX.
        actionExtraInfo.put(ActionExtraType.TIME, Long.toString(lastSignInTime));
        ActionHelper.doAction(CommandType.DEBUG_SET_SIGNINS, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Sets the user's team level to the given level */
    public static void setTeamLevel(int level) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
        // The team level travels under the COUNT key.
        actionExtraInfo.put(ActionExtraType.COUNT, Integer.toString(level));
        ActionHelper.doAction(CommandType.DEBUG_SET_TEAM_LEVEL, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Sets the user's vip level to the given level */
    public static void setVipLevel(int level) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
        // The VIP level travels under the COUNT key.
        actionExtraInfo.put(ActionExtraType.COUNT, Integer.toString(level));
        ActionHelper.doAction(CommandType.DEBUG_SET_VIP_LEVEL, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Give a debug command to send a test user mail message to the player */
    public static void sendTestUserMailMsg() {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Sent as a DEBUG_COMMAND with only an ID and no extra values.
    	actionExtraInfo.put(ActionExtraType.ID, "sendTestUserMailMessage");
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }
    
    /** Give a debug command to send a test global mail message */
    public static void sendTestGlobalMailMsg() {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Sent as a DEBUG_COMMAND with only an ID and no extra values.
    	actionExtraInfo.put(ActionExtraType.ID, "sendTestGlobalMailMessage");
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    public static void sendCommand(String command) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Sends only the ID, so it suits commands that read no extra values, such as
    	// "lockCampaign". "randomRunes" sent this way has no COUNT, and Integer.parseInt throws on
    	// the receiving side.
    	actionExtraInfo.put(ActionExtraType.ID, command);
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Gives full power heros */
    public static void giveMaxHeroes() {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
        // Matches the "maxHeroes" case, which reads no extra values.
        actionExtraInfo.put(ActionExtraType.ID, "maxHeroes");
        ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Completes all levels up to the given chapter in the given campaign */
    public static void completeCampaign(CampaignType campaign, int chapter) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Keys match what the "completeCampaign" case parses: TYPE as the enum name and CHAPTER as
    	// a decimal.
    	actionExtraInfo.put(ActionExtraType.ID, "completeCampaign");
    	actionExtraInfo.put(ActionExtraType.TYPE, campaign.name());
    	actionExtraInfo.put(ActionExtraType.CHAPTER, Integer.toString(chapter));
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    /** Completes the campaign up to the given part of the given chapter */
    public static void completeCampaignToLevel(CampaignType campaign, int chapter, int level) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Adds LEVEL as the node index limit that the "completeCampaignToLevel" case reads.
    	actionExtraInfo.put(ActionExtraType.ID, "completeCampaignToLevel");
    	actionExtraInfo.put(ActionExtraType.TYPE, campaign.name());
    	actionExtraInfo.put(ActionExtraType.CHAPTER, Integer.toString(chapter));
    	actionExtraInfo.put(ActionExtraType.LEVEL, Integer.toString(level));
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }
    
    /** Resets the campaign from the given chapter onward */
    public static void resetCampaign(CampaignType campaign, int chapter) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Matches the "resetCampaign" case, which resets from CHAPTER onward.
    	actionExtraInfo.put(ActionExtraType.ID, "resetCampaign");
    	actionExtraInfo.put(ActionExtraType.TYPE, campaign.name());
    	actionExtraInfo.put(ActionExtraType.CHAPTER, Integer.toString(chapter));
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }

    public static void giveRandomRunes(int runeCount) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Matches the "randomRunes" case, which parses COUNT as the number of drop-table rolls.
    	actionExtraInfo.put(ActionExtraType.ID, "randomRunes");
    	actionExtraInfo.put(ActionExtraType.COUNT, Integer.toString(runeCount));
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }
    
    public static void setRuneNetworkDelay(int runeNetworkDelay) {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	actionExtraInfo.put(ActionExtraType.ID, "setRuneNetworkDelay");
    	// The delay is sent under TIME as a decimal integer.
    	actionExtraInfo.put(ActionExtraType.TIME, Integer.toString(runeNetworkDelay));
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }
    
    public static void giveRune(RuneData data) {
    	// The rune is added to the local user first, then the same RuneData is sent in a
    	// DebugGiveRune message.
    	RPG.app.getYourUser().giveRune(data, "debug");
    	DebugGiveRune msg = new DebugGiveRune();
    	msg.rune = data;
    	RPG.app.getNetworkProvider().sendMessage(msg);
    }
    
    public static void openAllModes() {
    	Map<ActionExtraType, String> actionExtraInfo = new HashMap<ActionExtraType, String>();
    	// Sends the command. The "openAllModes" case runs openAllModesInternal where the command
    	// is applied.
    	actionExtraInfo.put(ActionExtraType.ID, "openAllModes");
    	ActionHelper.doAction(CommandType.DEBUG_COMMAND, null, null, RPG.app.getYourUser(), actionExtraInfo, null);
    }
    
    public static void openAllModesInternal() {
    	// The part the "openAllModes" case calls directly on the receiving side.
    	SpecialEventsHelper.openAllModesDebug();
    }
    
    /** Moves the Boss Pit attack time and the daily reset time back a day, then reruns the daily update */
    public static void redoDailyReset(IUser<?> user) {
        // The Boss Pit time and the daily reset time are both moved back one day before the check
        // runs, so checkAndUpdateDailyValues sees a day as having passed.
        hackBossPitTime(user);

        // Reset the user's daily reset time:
        user.setTime(TimeType.LAST_USER_DAILY_RESET, user.getTime(TimeType.LAST_USER_DAILY_RESET) - TimeUtil.MILLIS_PER_DAY);
        DailyActivityHelper.checkAndUpdateDailyValues(user);
    }

    /** Moves the Boss Pit attack time back a day, advances its stage and restores its daily wins and chances */
    public static void advanceBossPitDay(IUser<?> user) {
        hackBossPitTime(user);
        // Moves the Boss Pit time back a day and advances its stage, then clears its win count and
        // refills its chances to the maximum DailyActivityHelper gives this user.
        BossPitHelper.advanceStage(user);
        user.setDailyUses("bossPitWin", 0);
        user.setDailyChances("bossPit", DailyActivityHelper.getMaxDailyChances(user, "bossPit"));
    }

    /** Resets the possible daily uses of the Mountain */
    public static void resetMountain(IUser<?> user) {
        // Uses are cleared first, then redoDailyReset also moves the daily timestamps back a day.
        user.setDailyUses("theMountain", 0);
        redoDailyReset(user);
    }

    /** Resets the possible daily uses of challenges */
    public static void resetChallenges(IUser<?> user) {
        user.setDailyUses("challenges", 0);
        // Each of the three challenge cooldowns ends at time 0, so none is active, before the
        // daily reset is redone.
        user.setCooldownEnd(CooldownType.CHALLENGES_MAGIC_ATTACK, 0L);
        user.setCooldownEnd(CooldownType.CHALLENGES_PHYSICAL_ATTACK, 0L);
        user.setCooldownEnd(CooldownType.CHALLENGES_DRAGON_ATTACK, 0L);
        redoDailyReset(user);
    }

    /** Moves the user's Boss Pit last attack time back a day, if there was an attack */
    public static void hackBossPitTime(IUser<?> user) {
        long lastAttackTime = user.getBossPit().getLastAttackTime();
        // A time of 0 means no recorded attack and stays 0. Only positive times are moved back one
        // day.
        if (lastAttackTime > 0L) {
            user.getBossPit().setLastAttackTime(lastAttackTime - TimeUtil.MILLIS_PER_DAY);
        }
    }
    
    public static void setGuildLeader() {    	
    	// Asks for the extended info of the user's own guild. The listener below handles the first
    	// reply, then removes itself.
    	final RequestExtendedGuildInfo req = new RequestExtendedGuildInfo();
		req.guildID = RPG.app.getYourUser().getGuildID();
		
		MessageListener<ExtendedGuildInfo> listener = new MessageListener<ExtendedGuildInfo>() {
	
			@Override
			public final void onReceive(NetworkEvent event, final ExtendedGuildInfo guildInfo) {
				// The reply is handled on the game thread via postRunnable, so the list edits and
				// the claim send happen there and not on the network callback.
				com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (guildInfo.members.size() > 0) {
							// A guild with no members gets no claim and no role changes.
							List<PlayerGuildRow> otherMembers = new ArrayList<PlayerGuildRow>(guildInfo.members.size());
							Long rulerId = null;
							for (PlayerGuildRow member : guildInfo.members) {
								otherMembers.add(member);
								// Records the ID of the member with the RULER role; if several
								// hold it, the last one in the list is kept.
								rulerId = (member.playerRow.info.guildRole == GuildRole.RULER) ? member.playerRow.info.iD : rulerId;
							}
							
							ClaimInactiveGuild claim = new ClaimInactiveGuild();
							claim.guildID = guildInfo.guildInfo.basicInfo.iD;
							// Sends the claim for the guild ID in the reply. The role edits that
							// follow change only the received member rows.
							RPG.app.getNetworkProvider().sendMessage(claim);
							
							if (rulerId != null) {
								PlayerGuildRow demoted = null;
								for (PlayerGuildRow member : otherMembers) {
									if (member.playerRow.info.iD.longValue() == rulerId.longValue()) {
										demoted = member;
									}
								}
								
								// The previous ruler's row drops to the role GuildHelper gives as
								// the next lower role below RULER.
								demoted.playerRow.info.guildRole = GuildHelper.getNextLowerRole(GuildRole.RULER);
							}
							
							for (PlayerGuildRow member : otherMembers) {
								if (member.playerRow.info.iD.longValue() == RPG.app.getYourUser().getID()) {
									// The row matching the current user's ID becomes RULER in the
									// received data.
									member.playerRow.info.guildRole = GuildRole.RULER;
								}
							}
						}
					}
				});
				
				// Unregisters using the reply's class right after the runnable is posted, so later
				// replies of that type do not reach this listener.
				req.removeListener(guildInfo.getClass());
			}
		};
		
		req.setListener(ExtendedGuildInfo.class, listener);
		RPG.app.getNetworkProvider().sendMessage(req);
    }
    
    public static void scheduleFightPitRewardsTest(long minutesFromNow) {
    	INative nativeAsst = RPG.app.getNativeAccess();
    	// Sets the notification override on RPG.app before queuing the test notification.
    	RPG.app.setOverrideNotifications(true);
    	
    	// Converts minutes to milliseconds from now; for example, 5 minutes adds 300000 ms to the
    	// current time.
    	long timeForTest = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(minutesFromNow, TimeUnit.MINUTES);
        // Removes any queued notification of this type first, so only the new one stays pending.
        nativeAsst.removeQueuedNotification(NotificationHelper.NotificationType.FIGHT_PIT_REWARDS_WARNING.name());
        nativeAsst.queueNotification(NotificationHelper.NotificationType.FIGHT_PIT_REWARDS_WARNING.name(), timeForTest, "");
    }
    
    public static void hackAppleIAP() {
        System.out.println("Performing a Apple Purchase hack from user: " + RPG.app.getYourUser().getID());
        RequestInAppPurchaseForVerify req = new RequestInAppPurchaseForVerify();
        // Each call gets a fresh random UUID as its transaction ID, while the product ID and
        // receipt data stay fixed. The request is sent without waiting for a reply.
        req.transactionId = UUID.randomUUID().toString();
        req.productId = "com.prirevik.rpg.diamonds5";
        req.receiptData = "MIIT1wYJKoZIhvcNAQcCoIITyDCCE8QCAQExCzAJBgUrDgMCGgUAMIIDeAYJKoZIhvcNAQcBoIIDaQSCA2UxggNhMAoCAQgCAQEEAhYAMAoCARQCAQEEAgwAMAsCAQECAQEEAwIBADALAgELAgEBBAMCAQAwCwIBDwIBAQQDAgEAMAsCARACAQEEAwIBADALAgEZAgEBBAMCAQMwDAIBCgIBAQQEFgI0KzAMAgEOAgEBBAQCAgCMMA0CAQ0CAQEEBQIDAYahMA0CARMCAQEEBQwDMS4wMA4CAQkCAQEEBgIEUDI0NzAQAgEDAgEBBAgMBjQwNDA5NTAYAgEEAgECBBDoO+vey2JERAHfSU+cqXrXMBsCAQACAQEEEwwRUHJvZHVjdGlvblNhbmRib3gwHAIBBQIBAQQUAu5O3h4dSTbDrUMISyZJt1aQmagwHgIBDAIBAQQWFhQyMDE3LTA0LTIxVDIwOjUwOjExWjAeAgESAgEBBBYWFDIwMTMtMDgtMDFUMDc6MDA6MDBaMCQCAQICAQEEHAwaY29tLnBlcmJsdWUuZHJhZ29uc291bC5pb3MwLQIBBwIBAQQlf6O1kB6rbEUtViCg6CkXTF/eP0LxR/ReeGpdUOMGK943FvXf+TBPAgEGAgEBBEffdWNKnc7JKTl7UDEjHNHrFhq0REXiLgUYkgRhrgFdO7a7fgzk6vYwxr0JCE/OeUZPFhzeRUXoKwxZoRNZ0Gzd9vkgZA72PDCCAW0CARECAQEEggFjMYIBXzALAgIGrAIBAQQCFgAwCwICBq0CAQEEAgwAMAsCAgawAgEBBAIWADALAgIGsgIBAQQCDAAwCwICBrMCAQEEAgwAMAsCAga0AgEBBAIMADALAgIGtQIBAQQCDAAwCwICBrYCAQEEAgwAMAwCAgalAgEBBAMCAQEwDAICBqsCAQEEAwIBATAMAgIGrgIBAQQDAgEAMAwCAgavAgEBBAMCAQAwDAICBrECAQEEAwIBADAbAgIGpwIBAQQSDBAxMDAwMDAwMjkyNjQ0MzE0MBsCAgapAgEBBBIMEDEwMDAwMDAyOTI2NDQzMTQwHwICBqgCAQEEFhYUMjAxNy0wNC0yMVQyMDo1MDoxMVowHwICBqoCAQEEFhYUMjAxNy0wNC0yMVQyMDo1MDoxMVowMwICBqYCAQEEKgwoY29tLnBlcmJsdWUucnBnLmZpcnN0X2RpYW1vbmRzMi5pb3MubGl2ZaCCDmUwggV8MIIEZKADAgECAggO61eH554JjTANBgkqhkiG9w0BAQUFADCBljELMAkGA1UEBhMCVVMxEzARBgNVBAoMCkFwcGxlIEluYy4xLDAqBgNVBAsMI0FwcGxlIFdvcmxkd2lkZSBEZXZlbG9wZXIgUmVsYXRpb25zMUQwQgYDVQQDDDtBcHBsZSBXb3JsZHdpZGUgRGV2ZWxvcGVyIFJlbGF0aW9ucyBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw0xNTExMTMwMjE1MDlaFw0yMzAyMDcyMTQ4NDdaMIGJMTcwNQYDVQQDDC5NYWMgQXBwIFN0b3JlIGFuZCBpVHVuZXMgU3RvcmUgUmVjZWlwdCBTaWduaW5nMSwwKgYDVQQLDCNBcHBsZSBXb3JsZHdpZGUgRGV2ZWxvcGVyIFJlbGF0aW9uczETMBEGA1UECgwKQXBwbGUgSW5jLjELMAkGA1UEBhMCVVMwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQClz4H9JaKBW9aH7SPaMxyO4iPApcQmyz3Gn+xKDVWG/6QC15fKOVRtfX+yVBidxCxScY5ke4LOibpJ1gjltIhxzz9bRi7GxB24A6lYogQ+IXjV27fQjhKNg0xbKmg3k8LyvR7E0qEMSlhSqxLj7d0fmBWQNS3CzBLKjUiB91h4VGvojDE2H0oGDEdU8zeQuLKSiX1fpIVK4cCc4Lqku4KXY/Qrk8H9Pm/KwfU8qY9SGsAlCnYO3v6Z/v/Ca/VbXqxzUUkIVonMQ5DMjoEC0KCXtlyxoWlph5AQaCYmObgdEHOwCl3Fc9DfdjvYLdmIHuPsB8/ijtDT+iZVge/iA0kjAgMBAAGjggHXMIIB0zA/BggrBgEFBQcBAQQzMDEwLwYIKwYBBQUHMAGGI2h0dHA6Ly9vY3NwLmFwcGxlLmNvbS9vY3NwMDMtd3dkcjA0MB0GA1UdDgQWBBSRpJz8xHa3n6CK9E31jzZd7SsEhTAMBgNVHRMBAf8EAjAAMB8GA1UdIwQYMBaAFIgnFwmpthhgi+zruvZHWcVSVKO3MIIBHgYDVR0gBIIBFTCCAREwggENBgoqhkiG92NkBQYBMIH+MIHDBggrBgEFBQcCAjCBtgyBs1JlbGlhbmNlIG9uIHRoaXMgY2VydGlmaWNhdGUgYnkgYW55IHBhcnR5IGFzc3VtZXMgYWNjZXB0YW5jZSBvZiB0aGUgdGhlbiBhcHBsaWNhYmxlIHN0YW5kYXJkIHRlcm1zIGFuZCBjb25kaXRpb25zIG9mIHVzZSwgY2VydGlmaWNhdGUgcG9saWN5IGFuZCBjZXJ0aWZpY2F0aW9uIHByYWN0aWNlIHN0YXRlbWVudHMuMDYGCCsGAQUFBwIBFipodHRwOi8vd3d3LmFwcGxlLmNvbS9jZXJ0aWZpY2F0ZWF1dGhvcml0eS8wDgYDVR0PAQH/BAQDAgeAMBAGCiqGSIb3Y2QGCwEEAgUAMA0GCSqGSIb3DQEBBQUAA4IBAQANphvTLj3jWysHbkKWbNPojEMwgl/gXNGNvr0PvRr8JZLbjIXDgFnf4+LXLgUUrA3btrj+/DUufMutF2uOfx/kd7mxZ5W0E16mGYZ2+FogledjjA9z/Ojtxh+umfhlSFyg4Cg6wBA3LbmgBDkfc7nIBf3y3n8aKipuKwH8oCBc2et9J6Yz+PWY4L5E27FMZ/xuCk/J4gao0pfzp45rUaJahHVl0RYEYuPBX/UIqc9o2ZIAycGMs/iNAGS6WGDAfK+PdcppuVsq1h1obphC9UynNxmbzDscehlD86Ntv0hgBgw2kivs3hi1EdotI9CO/KBpnBcbnoB7OUdFMGEvxxOoMIIEIjCCAwqgAwIBAgIIAd68xDltoBAwDQYJKoZIhvcNAQEFBQAwYjELMAkGA1UEBhMCVVMxEzARBgNVBAoTCkFwcGxlIEluYy4xJjAkBgNVBAsTHUFwcGxlIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MRYwFAYDVQQDEw1BcHBsZSBSb290IENBMB4XDTEzMDIwNzIxNDg0N1oXDTIzMDIwNzIxNDg0N1owgZYxCzAJBgNVBAYTAlVTMRMwEQYDVQQKDApBcHBsZSBJbmMuMSwwKgYDVQQLDCNBcHBsZSBXb3JsZHdpZGUgRGV2ZWxvcGVyIFJlbGF0aW9uczFEMEIGA1UEAww7QXBwbGUgV29ybGR3aWRlIERldmVsb3BlciBSZWxhdGlvbnMgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDKOFSmy1aqyCQ5SOmM7uxfuH8mkbw0U3rOfGOAYXdkXqUHI7Y5/lAtFVZYcC1+xG7BSoU+L/DehBqhV8mvexj/avoVEkkVCBmsqtsqMu2WY2hSFT2Miuy/axiV4AOsAX2XBWfODoWVN2rtCbauZ81RZJ/GXNG8V25nNYB2NqSHgW44j9grFU57Jdhav06DwY3Sk9UacbVgnJ0zTlX5ElgMhrgWDcHld0WNUEi6Ky3klIXh6MSdxmilsKP8Z35wugJZS3dCkTm59c3hTO/AO0iMpuUhXf1qarunFjVg0uat80YpyejDi+l5wGphZxWy8P3laLxiX27Pmd3vG2P+kmWrAgMBAAGjgaYwgaMwHQYDVR0OBBYEFIgnFwmpthhgi+zruvZHWcVSVKO3MA8GA1UdEwEB/wQFMAMBAf8wHwYDVR0jBBgwFoAUK9BpR5R2Cf70a40uQKb3R01/CF4wLgYDVR0fBCcwJTAjoCGgH4YdaHR0cDovL2NybC5hcHBsZS5jb20vcm9vdC5jcmwwDgYDVR0PAQH/BAQDAgGGMBAGCiqGSIb3Y2QGAgEEAgUAMA0GCSqGSIb3DQEBBQUAA4IBAQBPz+9Zviz1smwvj+4ThzLoBTWobot9yWkMudkXvHcs1Gfi/ZptOllc34MBvbKuKmFysa/Nw0Uwj6ODDc4dR7Txk4qjdJukw5hyhzs+r0ULklS5MruQGFNrCk4QttkdUGwhgAqJTleMa1s8Pab93vcNIx0LSiaHP7qRkkykGRIZbVf1eliHe2iK5IaMSuviSRSqpd1VAKmuu0swruGgsbwpgOYJd+W+NKIByn/c4grmO7i77LpilfMFY0GCzQ87HUyVpNur+cmV6U/kTecmmYHpvPm0KdIBembhLoz2IYrF+Hjhga6/05Cdqa3zr/04GpZnMBxRpVzscYqCtGwPDBUfMIIEuzCCA6OgAwIBAgIBAjANBgkqhkiG9w0BAQUFADBiMQswCQYDVQQGEwJVUzETMBEGA1UEChMKQXBwbGUgSW5jLjEmMCQGA1UECxMdQXBwbGUgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkxFjAUBgNVBAMTDUFwcGxlIFJvb3QgQ0EwHhcNMDYwNDI1MjE0MDM2WhcNMzUwMjA5MjE0MDM2WjBiMQswCQYDVQQGEwJVUzETMBEGA1UEChMKQXBwbGUgSW5jLjEmMCQGA1UECxMdQXBwbGUgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkxFjAUBgNVBAMTDUFwcGxlIFJvb3QgQ0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDkkakJH5HbHkdQ6wXtXnmELes2oldMVeyLGYne+Uts9QerIjAC6Bg++FAJ039BqJj50cpmnCRrEdCju+QbKsMflZ56DKRHi1vUFjczy8QPTc4UadHJGXL1XQ7Vf1+b8iUDulWPTV0N8WQ1IxVLFVkds5T39pyez1C6wVhQZ48ItCD3y6wsIG9wtj8BMIy3Q88PnT3zK0koGsj+zrW5DtleHNbLPbU6rfQPDgCSC7EhFi501TwN22IWq6NxkkdTVcGvL0Gz+PvjcM3mo0xFfh9Ma1CWQYnEdGILEINBhzOKgbEwWOxaBDKMaLOPHd5lc/9nXmW8Sdh2nzMUZaF3lMktAgMBAAGjggF6MIIBdjAOBgNVHQ8BAf8EBAMCAQYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUK9BpR5R2Cf70a40uQKb3R01/CF4wHwYDVR0jBBgwFoAUK9BpR5R2Cf70a40uQKb3R01/CF4wggERBgNVHSAEggEIMIIBBDCCAQAGCSqGSIb3Y2QFATCB8jAqBggrBgEFBQcCARYeaHR0cHM6Ly93d3cuYXBwbGUuY29tL2FwcGxlY2EvMIHDBggrBgEFBQcCAjCBthqBs1JlbGlhbmNlIG9uIHRoaXMgY2VydGlmaWNhdGUgYnkgYW55IHBhcnR5IGFzc3VtZXMgYWNjZXB0YW5jZSBvZiB0aGUgdGhlbiBhcHBsaWNhYmxlIHN0YW5kYXJkIHRlcm1zIGFuZCBjb25kaXRpb25zIG9mIHVzZSwgY2VydGlmaWNhdGUgcG9saWN5IGFuZCBjZXJ0aWZpY2F0aW9uIHByYWN0aWNlIHN0YXRlbWVudHMuMA0GCSqGSIb3DQEBBQUAA4IBAQBcNplMLXi37Yyb3PN3m/J20ncwT8EfhYOFG5k9RzfyqZtAjizUsZAS2L70c5vu0mQPy3lPNNiiPvl4/2vIB+x9OYOLUyDTOMSxv5pPCmv/K/xZpwUJfBdAVhEedNO3iyM7R6PVbyTi69G3cN8PReEnyvFteO3ntRcXqNx+IjXKJdXZD9Zr1KIkIxH3oayPc4FgxhtbCS+SsvhESPBgOJ4V9T0mZyCKM2r3DYLP3uujL/lTaltkwGMzd/c6ByxW69oPIQ7aunMZT7XZNn/Bh1XZp5m5MkL72NVxnn6hUrcbvZNCJBIqxw8dtk2cXmPIS4AXUKqK1drk/NAJBzewdXUhMYIByzCCAccCAQEwgaMwgZYxCzAJBgNVBAYTAlVTMRMwEQYDVQQKDApBcHBsZSBJbmMuMSwwKgYDVQQLDCNBcHBsZSBXb3JsZHdpZGUgRGV2ZWxvcGVyIFJlbGF0aW9uczFEMEIGA1UEAww7QXBwbGUgV29ybGR3aWRlIERldmVsb3BlciBSZWxhdGlvbnMgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkCCA7rV4fnngmNMAkGBSsOAwIaBQAwDQYJKoZIhvcNAQEBBQAEggEAHoazN99UNlBbhoRjIzQVH9PJSOBJbKde1vRPrVfEEa7EhyIubklYEBi/5drZ5iyFZht15QBuUy+l8XwlZgZFiuHET9fVQVOeObi1V3BFiynLYIbkUirz1FLnTELyeVtwSc2Ljj9wiQl8E/W8FXnQ2f2B24xMpFJaoE6uByMGppq5UcEGZrqTyPWTazaNAm3mmONNxRBTi5r5sSGXoe+uXuWYMGqauh7EwIR9T3WHbaewO6bPc02UdwpVJB5nzXGBXQv/bJ3aFu7tmdGgpCNq0L2mSXekLTtryujGc8YIeqajdv5qnbqbivwXG9z4u70hZxko3pMD+pny14kTs0wH9w==";
        RPG.app.getNetworkProvider().sendMessage(req);
    }
}
