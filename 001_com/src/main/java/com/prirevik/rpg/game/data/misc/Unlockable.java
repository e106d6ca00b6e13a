/*
 * Defines every unlockable target the game knows, grouped as story chapters, features,
 * quick-attack options and miscellaneous entries, and answers questions about them. Instance
 * methods classify a constant as a campaign chapter or a feature and decide whether it is hidden.
 * Hiding reads live chapter counts from ContentHelper and team-level requirements from
 * Unlockables. Static lookups translate a game mode, boss unit or chest type plus a difficulty
 * into the matching constant. getUnlockables combines both sides to list what becomes visible
 * between two team levels, scanning the shared cached values array.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Declaration order sets the iteration order of valuesCached, so it also decides which constant
 * getUnlockableForChapter meets first and the order of the EnumSet that getUnlockables returns.
 * There is no CHAPTER_1 constant, so the chapter list starts at CHAPTER_2.
 */
public enum Unlockable {
    // Story campaign chapters
    CHAPTER_2,
    CHAPTER_3,
    CHAPTER_4,
    CHAPTER_5,
    CHAPTER_6,
    CHAPTER_7,
    CHAPTER_8,
    CHAPTER_9,
    CHAPTER_10,
    CHAPTER_11,
    CHAPTER_12,
    CHAPTER_13,
    CHAPTER_14,
    CHAPTER_15,
    CHAPTER_16,
    CHAPTER_17,
    CHAPTER_18,
    CHAPTER_19,
    CHAPTER_20,
    CHAPTER_21,
    CHAPTER_22,
    CHAPTER_23,
    CHAPTER_24,
    CHAPTER_25,
    CHAPTER_26,
    CHAPTER_27,
    CHAPTER_28,
    CHAPTER_29,

    // Features
    POWER_UPGRADE,
    FIGHT_PIT,
    ELITE_CAMPAIGN,
    EXPERT_CAMPAIGN,
    ALCHEMY,
    ENCHANTING,
    WORLD_CHANNEL,
    CHALLENGES,
    /**
     * CHALLENGES and CHALLENGES_2 through CHALLENGES_22 form 22 tiers. The unsuffixed CHALLENGES
     * is tier one, and getUnlockableForGameMode picks a tier by ModeDifficulty ONE to TWENTYTWO.
     */
    CHALLENGES_2,
    CHALLENGES_3,
    CHALLENGES_4,
    CHALLENGES_5,
    CHALLENGES_6,
    CHALLENGES_7,
    CHALLENGES_8,
    CHALLENGES_9,
    CHALLENGES_10,
    CHALLENGES_11,
    CHALLENGES_12,
    CHALLENGES_13,
    CHALLENGES_14,
    CHALLENGES_15,
    CHALLENGES_16,
    CHALLENGES_17,
    CHALLENGES_18,
    CHALLENGES_19,
    CHALLENGES_20,
    CHALLENGES_21,
    CHALLENGES_22,
    EXPEDITION,
    PEDDLER,
    GUILDS,
    BLACK_MARKET,
    BAZAAR,
    TREASURE_CRYPT,
    THE_MOUNTAIN,
    /**
     * THE_MOUNTAIN and THE_MOUNTAIN_2 through THE_MOUNTAIN_22 form the same 22-tier pattern as the
     * challenges. The unsuffixed constant is the ONE difficulty tier.
     */
    THE_MOUNTAIN_2,
    THE_MOUNTAIN_3,
    THE_MOUNTAIN_4,
    THE_MOUNTAIN_5,
    THE_MOUNTAIN_6,
    THE_MOUNTAIN_7,
    THE_MOUNTAIN_8,
    THE_MOUNTAIN_9,
    THE_MOUNTAIN_10,
    THE_MOUNTAIN_11,
    THE_MOUNTAIN_12,
    THE_MOUNTAIN_13,
    THE_MOUNTAIN_14,
    THE_MOUNTAIN_15,
    THE_MOUNTAIN_16,
    THE_MOUNTAIN_17,
    THE_MOUNTAIN_18,
    THE_MOUNTAIN_19,
    THE_MOUNTAIN_20,
    THE_MOUNTAIN_21,
    THE_MOUNTAIN_22,
    COLISEUM,
    TRADER,
    RANKINGS,
    CRYPT_RAID,
    TITAN_TEMPLE,
    /**
     * BOSS_PIT is the generic entry. isHidden compares each BOSS_PIT_ tier's team-level
     * requirement against this one. getUnlockableForBossPit never returns it, because it only
     * returns the per-boss tiers 1 to 19.
     */
    BOSS_PIT,
    BOSS_PIT_EVIL_WIZARD_1,
    BOSS_PIT_EVIL_WIZARD_2,
    BOSS_PIT_EVIL_WIZARD_3,
    BOSS_PIT_EVIL_WIZARD_4,
    BOSS_PIT_EVIL_WIZARD_5,
    BOSS_PIT_EVIL_WIZARD_6,
    BOSS_PIT_EVIL_WIZARD_7,
    BOSS_PIT_EVIL_WIZARD_8,
    BOSS_PIT_EVIL_WIZARD_9,
    BOSS_PIT_EVIL_WIZARD_10,
    BOSS_PIT_EVIL_WIZARD_11,
    BOSS_PIT_EVIL_WIZARD_12,
    BOSS_PIT_EVIL_WIZARD_13,
    BOSS_PIT_EVIL_WIZARD_14,
    BOSS_PIT_EVIL_WIZARD_15,
    BOSS_PIT_EVIL_WIZARD_16,
    BOSS_PIT_EVIL_WIZARD_17,
    BOSS_PIT_EVIL_WIZARD_18,
    BOSS_PIT_EVIL_WIZARD_19,
    BOSS_PIT_GIANT_PLANT_1,
    BOSS_PIT_GIANT_PLANT_2,
    BOSS_PIT_GIANT_PLANT_3,
    BOSS_PIT_GIANT_PLANT_4,
    BOSS_PIT_GIANT_PLANT_5,
    BOSS_PIT_GIANT_PLANT_6,
    BOSS_PIT_GIANT_PLANT_7,
    BOSS_PIT_GIANT_PLANT_8,
    BOSS_PIT_GIANT_PLANT_9,
    BOSS_PIT_GIANT_PLANT_10,
    BOSS_PIT_GIANT_PLANT_11,
    BOSS_PIT_GIANT_PLANT_12,
    BOSS_PIT_GIANT_PLANT_13,
    BOSS_PIT_GIANT_PLANT_14,
    BOSS_PIT_GIANT_PLANT_15,
    BOSS_PIT_GIANT_PLANT_16,
    BOSS_PIT_GIANT_PLANT_17,
    BOSS_PIT_GIANT_PLANT_18,
    BOSS_PIT_GIANT_PLANT_19,
    BOSS_PIT_GOLD_COLOSSUS_1,
    BOSS_PIT_GOLD_COLOSSUS_2,
    BOSS_PIT_GOLD_COLOSSUS_3,
    BOSS_PIT_GOLD_COLOSSUS_4,
    BOSS_PIT_GOLD_COLOSSUS_5,
    BOSS_PIT_GOLD_COLOSSUS_6,
    BOSS_PIT_GOLD_COLOSSUS_7,
    BOSS_PIT_GOLD_COLOSSUS_8,
    BOSS_PIT_GOLD_COLOSSUS_9,
    BOSS_PIT_GOLD_COLOSSUS_10,
    BOSS_PIT_GOLD_COLOSSUS_11,
    BOSS_PIT_GOLD_COLOSSUS_12,
    BOSS_PIT_GOLD_COLOSSUS_13,
    BOSS_PIT_GOLD_COLOSSUS_14,
    BOSS_PIT_GOLD_COLOSSUS_15,
    BOSS_PIT_GOLD_COLOSSUS_16,
    BOSS_PIT_GOLD_COLOSSUS_17,
    BOSS_PIT_GOLD_COLOSSUS_18,
    BOSS_PIT_GOLD_COLOSSUS_19,
    /**
     * SOULMART is not in the isFeature list and is one of the two constants isHidden always
     * reports as hidden.
     */
    SOULMART,
    GUILD_WAR,
    RUNES,
    FAST_FORWARD,
    SKINS,
    ADVANCED_TAGS,
    /**
     * PURPLE_CHEST and ORANGE_CHEST are the only results getUnlockableForChests can give, apart
     * from null.
     */
    PURPLE_CHEST,
    ORANGE_CHEST,

    // Quick Attack
    FIGHT_PIT_QUICK_ATTACK,
    CRYPT_RAID_QUICK_ATTACK,
    EXPEDITION_QUICK_ATTACK,
    TITAN_TEMPLE_QUICK_ATTACK,
    COLISEUM_QUICK_ATTACK,
    GUILD_WAR_QUICK_ATTACK,

    /**
     * BOSS_BATTLE sits outside the quick-attack group in declaration order, but isFeature still
     * lists it and returns true for it.
     */
    BOSS_BATTLE,

    // Misc
    PURCHASE,
    SERVICE_OPEN,
    ;

    /**
     * Only CHAPTER_2 through CHAPTER_29 give a positive index, so this is true for exactly those
     * 28 constants.
     */
    public final boolean isCampaign() {
        return getChapterIndex() > 0;
    }

    /**
     * Returns one less than the number in the constant name, for example CHAPTER_10 gives 9, so
     * the range is 1 to 28. Zero marks every non-chapter constant. A new chapter constant needs a
     * case here, or isCampaign, isHidden and getUnlockableForChapter will treat it as a
     * non-chapter.
     */
    public final int getChapterIndex() {
        switch (this) {
            case CHAPTER_2: return 1;
            case CHAPTER_3: return 2;
            case CHAPTER_4: return 3;
            case CHAPTER_5: return 4;
            case CHAPTER_6: return 5;
            case CHAPTER_7: return 6;
            case CHAPTER_8: return 7;
            case CHAPTER_9: return 8;
            case CHAPTER_10: return 9;
            case CHAPTER_11: return 10;
            case CHAPTER_12: return 11;
            case CHAPTER_13: return 12;
            case CHAPTER_14: return 13;
            case CHAPTER_15: return 14;
            case CHAPTER_16: return 15;
            case CHAPTER_17: return 16;
            case CHAPTER_18: return 17;
            case CHAPTER_19: return 18;
            case CHAPTER_20: return 19;
            case CHAPTER_21: return 20;
            case CHAPTER_22: return 21;
            case CHAPTER_23: return 22;
            case CHAPTER_24: return 23;
            case CHAPTER_25: return 24;
            case CHAPTER_26: return 25;
            case CHAPTER_27: return 26;
            case CHAPTER_28: return 27;
            case CHAPTER_29: return 28;
            default: return 0;
        }
    }

    /**
     * Membership is an explicit list, so any constant not named here returns false. That includes
     * all chapters, SOULMART, PURCHASE, SERVICE_OPEN and any newly added constant.
     */
    public final boolean isFeature() {
        switch (this) {
            case POWER_UPGRADE:
            case FIGHT_PIT:
            case ELITE_CAMPAIGN:
            case EXPERT_CAMPAIGN:
            case ALCHEMY:
            case ENCHANTING:
            case WORLD_CHANNEL:
            case CHALLENGES:
            case CHALLENGES_2:
            case CHALLENGES_3:
            case CHALLENGES_4:
            case CHALLENGES_5:
            case CHALLENGES_6:
            case CHALLENGES_7:
            case CHALLENGES_8:
            case CHALLENGES_9:
            case CHALLENGES_10:
            case CHALLENGES_11:
            case CHALLENGES_12:
            case CHALLENGES_13:
            case CHALLENGES_14:
            case CHALLENGES_15:
            case CHALLENGES_16:
            case CHALLENGES_17:
            case CHALLENGES_18:
            case CHALLENGES_19:
            case CHALLENGES_20:
            case CHALLENGES_21:
            case CHALLENGES_22:
            case EXPEDITION:
            case PEDDLER:
            case GUILDS:
            case BLACK_MARKET:
            case BAZAAR:
            case TREASURE_CRYPT:
            case THE_MOUNTAIN:
            case THE_MOUNTAIN_2:
            case THE_MOUNTAIN_3:
            case THE_MOUNTAIN_4:
            case THE_MOUNTAIN_5:
            case THE_MOUNTAIN_6:
            case THE_MOUNTAIN_7:
            case THE_MOUNTAIN_8:
            case THE_MOUNTAIN_9:
            case THE_MOUNTAIN_10:
            case THE_MOUNTAIN_11:
            case THE_MOUNTAIN_12:
            case THE_MOUNTAIN_13:
            case THE_MOUNTAIN_14:
            case THE_MOUNTAIN_15:
            case THE_MOUNTAIN_16:
            case THE_MOUNTAIN_17:
            case THE_MOUNTAIN_18:
            case THE_MOUNTAIN_19:
            case THE_MOUNTAIN_20:
            case THE_MOUNTAIN_21:
            case THE_MOUNTAIN_22:
            case BOSS_PIT:
            case COLISEUM:
            case TRADER:
            case RANKINGS:
            case CRYPT_RAID:
            case TITAN_TEMPLE:
            case BOSS_PIT_EVIL_WIZARD_1:
            case BOSS_PIT_EVIL_WIZARD_2:
            case BOSS_PIT_EVIL_WIZARD_3:
            case BOSS_PIT_EVIL_WIZARD_4:
            case BOSS_PIT_EVIL_WIZARD_5:
            case BOSS_PIT_EVIL_WIZARD_6:
            case BOSS_PIT_EVIL_WIZARD_7:
            case BOSS_PIT_EVIL_WIZARD_8:
            case BOSS_PIT_EVIL_WIZARD_9:
            case BOSS_PIT_EVIL_WIZARD_10:
            case BOSS_PIT_EVIL_WIZARD_11:
            case BOSS_PIT_EVIL_WIZARD_12:
            case BOSS_PIT_EVIL_WIZARD_13:
            case BOSS_PIT_EVIL_WIZARD_14:
            case BOSS_PIT_EVIL_WIZARD_15:
            case BOSS_PIT_EVIL_WIZARD_16:
            case BOSS_PIT_EVIL_WIZARD_17:
            case BOSS_PIT_EVIL_WIZARD_18:
            case BOSS_PIT_EVIL_WIZARD_19:
            case BOSS_PIT_GIANT_PLANT_1:
            case BOSS_PIT_GIANT_PLANT_2:
            case BOSS_PIT_GIANT_PLANT_3:
            case BOSS_PIT_GIANT_PLANT_4:
            case BOSS_PIT_GIANT_PLANT_5:
            case BOSS_PIT_GIANT_PLANT_6:
            case BOSS_PIT_GIANT_PLANT_7:
            case BOSS_PIT_GIANT_PLANT_8:
            case BOSS_PIT_GIANT_PLANT_9:
            case BOSS_PIT_GIANT_PLANT_10:
            case BOSS_PIT_GIANT_PLANT_11:
            case BOSS_PIT_GIANT_PLANT_12:
            case BOSS_PIT_GIANT_PLANT_13:
            case BOSS_PIT_GIANT_PLANT_14:
            case BOSS_PIT_GIANT_PLANT_15:
            case BOSS_PIT_GIANT_PLANT_16:
            case BOSS_PIT_GIANT_PLANT_17:
            case BOSS_PIT_GIANT_PLANT_18:
            case BOSS_PIT_GIANT_PLANT_19:
            case BOSS_PIT_GOLD_COLOSSUS_1:
            case BOSS_PIT_GOLD_COLOSSUS_2:
            case BOSS_PIT_GOLD_COLOSSUS_3:
            case BOSS_PIT_GOLD_COLOSSUS_4:
            case BOSS_PIT_GOLD_COLOSSUS_5:
            case BOSS_PIT_GOLD_COLOSSUS_6:
            case BOSS_PIT_GOLD_COLOSSUS_7:
            case BOSS_PIT_GOLD_COLOSSUS_8:
            case BOSS_PIT_GOLD_COLOSSUS_9:
            case BOSS_PIT_GOLD_COLOSSUS_10:
            case BOSS_PIT_GOLD_COLOSSUS_11:
            case BOSS_PIT_GOLD_COLOSSUS_12:
            case BOSS_PIT_GOLD_COLOSSUS_13:
            case BOSS_PIT_GOLD_COLOSSUS_14:
            case BOSS_PIT_GOLD_COLOSSUS_15:
            case BOSS_PIT_GOLD_COLOSSUS_16:
            case BOSS_PIT_GOLD_COLOSSUS_17:
            case BOSS_PIT_GOLD_COLOSSUS_18:
            case BOSS_PIT_GOLD_COLOSSUS_19:
            case ADVANCED_TAGS:
            case GUILD_WAR:
            case RUNES:
            case SKINS:
            case FAST_FORWARD:
            case PURPLE_CHEST:
            case ORANGE_CHEST:

            // Quick Attack
            case FIGHT_PIT_QUICK_ATTACK:
            case EXPEDITION_QUICK_ATTACK:
            case CRYPT_RAID_QUICK_ATTACK:
            case COLISEUM_QUICK_ATTACK:
            case TITAN_TEMPLE_QUICK_ATTACK:
            case GUILD_WAR_QUICK_ATTACK:

            case BOSS_BATTLE:
                return true;
            default:
                return false;
        }
    }

    /**
     * The checks run in a fixed order: the two always-hidden constants first, then chapters, then
     * per-boss tiers. The result depends on ContentHelper stats and Unlockables data at call time,
     * so it can change between calls.
     */
    public final boolean isHidden() {
        switch (this) {
            // These are always hidden
            case TREASURE_CRYPT:
            case SOULMART:
                return true;
        }

        // For chapters the index is compared with the number of available chapters. With 5
        // chapters available, CHAPTER_5 (index 4) is visible and CHAPTER_6 (index 5) is hidden.
        // The later prefix test needs the trailing underscore, so it matches only the per-boss
        // tier constants and not BOSS_PIT or BOSS_BATTLE.
        final int chapterIndex = getChapterIndex();
        if (chapterIndex > 0) {
            // A Campaign Unlockable is hidden while its chapter is not yet available
            int currentChapter = ContentHelper.getStats().getNumChaptersAvailable();
            return !(chapterIndex < currentChapter);
        } else if (name().startsWith("BOSS_PIT_")) {
            // A specific Boss Pit Unlockable is hidden when it unlocks at the same
            // Team Level as the generic Boss Pit Unlockable
            return !(Unlockables.getTeamLevelReq(this) != Unlockables.getTeamLevelReq(BOSS_PIT));
        }
        // Every remaining constant, features and misc entries alike, is visible; TREASURE_CRYPT
        // and SOULMART are caught earlier.
        return false;
    }

    /**
     * values() builds a fresh array on each call, so one copy is kept. valuesCached hands out this
     * same shared array, so writing into it would change what every later lookup in this enum
     * iterates over.
     */
    private static Unlockable[] values = Unlockable.values();
    public static Unlockable[] valuesCached() { return values; }

    /**
     * Checks every level strictly above previousTeamLevel up to and including currentTeamLevel.
     * With previous 4 and current 6, levels 5 and 6 are tested. If current is not above previous,
     * the loop body never runs and the set is empty. The EnumSet drops duplicates and iterates in
     * declaration order. Each level scans every constant, calling Unlockables.getTeamLevelReq and
     * isHidden each time.
     */
    public static Set<Unlockable> getUnlockables(int previousTeamLevel, int currentTeamLevel) {
    	EnumSet<Unlockable> set = EnumSet.noneOf(Unlockable.class);
    	for (int i = previousTeamLevel + 1; i <= currentTeamLevel; ++i) {
    		for (Unlockable unlockable : Unlockable.valuesCached()) {
    			// A constant matches only when its requirement equals the level being tested and
    			// it is not hidden at this moment. A chapter beyond the available content is
    			// therefore left out even when its level is reached.
    			if (i == Unlockables.getTeamLevelReq(unlockable) && !unlockable.isHidden()) {
    				set.add(unlockable);
    			}
    		}
    	}
		return set;
    }

    /**
     * chapterNumber is matched against getChapterIndex, not against the number in the constant
     * name: 1 returns CHAPTER_2. Values from 1 to 28 find a chapter. Values above 28 or below 1
     * give null.
     */
    public static Unlockable getUnlockableForChapter(int chapterNumber) {
        // The isCampaign test excludes constants whose index is 0. Without it, a chapterNumber of
        // 0 would return the first non-chapter constant instead of null.
        for (Unlockable unlockable : Unlockable.valuesCached()) {
            if (unlockable.isCampaign() && unlockable.getChapterIndex() == chapterNumber) {
                return unlockable;
            }
        }
        return null;
    }

    /**
     * Both mountain game modes share one tier set, and the three challenge modes share another.
     * ONE maps to the unsuffixed constant and TWO to the _2 constant. Any other game mode, or a
     * difficulty past TWENTYTWO, gives null. A null gameMode throws NullPointerException from the
     * enum switch. A null difficulty throws only in the two matching branches, because other modes
     * return before it is read.
     */
    public static Unlockable getUnlockableForGameMode(GameMode gameMode, ModeDifficulty difficulty) {
        switch (gameMode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                switch (difficulty) {
                    case ONE: return THE_MOUNTAIN;
                    case TWO: return THE_MOUNTAIN_2;
                    case THREE: return THE_MOUNTAIN_3;
                    case FOUR: return THE_MOUNTAIN_4;
                    case FIVE: return THE_MOUNTAIN_5;
                    case SIX: return THE_MOUNTAIN_6;
                    case SEVEN: return THE_MOUNTAIN_7;
                    case EIGHT: return THE_MOUNTAIN_8;
                    case NINE: return THE_MOUNTAIN_9;
                    case TEN: return THE_MOUNTAIN_10;
                    case ELEVEN: return THE_MOUNTAIN_11;
                    case TWELVE: return THE_MOUNTAIN_12;
                    case THIRTEEN: return THE_MOUNTAIN_13;
                    case FOURTEEN: return THE_MOUNTAIN_14;
                    case FIFTEEN: return THE_MOUNTAIN_15;
                    case SIXTEEN: return THE_MOUNTAIN_16;
                    case SEVENTEEN: return THE_MOUNTAIN_17;
                    case EIGHTEEN: return THE_MOUNTAIN_18;
                    case NINETEEN: return THE_MOUNTAIN_19;
                    case TWENTY: return THE_MOUNTAIN_20;
                    case TWENTYONE: return THE_MOUNTAIN_21;
                    case TWENTYTWO: return THE_MOUNTAIN_22;
                    default: return null;
                }
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                switch (difficulty) {
                    case ONE: return CHALLENGES;
                    case TWO: return CHALLENGES_2;
                    case THREE: return CHALLENGES_3;
                    case FOUR: return CHALLENGES_4;
                    case FIVE: return CHALLENGES_5;
                    case SIX: return CHALLENGES_6;
                    case SEVEN: return CHALLENGES_7;
                    case EIGHT: return CHALLENGES_8;
                    case NINE: return CHALLENGES_9;
                    case TEN: return CHALLENGES_10;
                    case ELEVEN: return CHALLENGES_11;
                    case TWELVE: return CHALLENGES_12;
                    case THIRTEEN: return CHALLENGES_13;
                    case FOURTEEN: return CHALLENGES_14;
                    case FIFTEEN: return CHALLENGES_15;
                    case SIXTEEN: return CHALLENGES_16;
                    case SEVENTEEN: return CHALLENGES_17;
                    case EIGHTEEN: return CHALLENGES_18;
                    case NINETEEN: return CHALLENGES_19;
                    case TWENTY: return CHALLENGES_20;
                    case TWENTYONE: return CHALLENGES_21;
                    case TWENTYTWO: return CHALLENGES_22;
                    default: return null;
                }
            default: return null;
        }
    }

    /**
     * Only the three listed boss units map, each to tiers 1 through 19; for example
     * NPC_GIANT_PLANT with SEVEN gives BOSS_PIT_GIANT_PLANT_7. A difficulty above NINETEEN or any
     * other unit gives null. As with the game-mode lookup, a null unit throws from the switch.
     */
    public static Unlockable getUnlockableForBossPit(UnitType unit, ModeDifficulty difficulty) {
        switch (unit) {
            case NPC_EVIL_WIZARD: {
                switch(difficulty) {
                    case ONE: return BOSS_PIT_EVIL_WIZARD_1;
                    case TWO: return BOSS_PIT_EVIL_WIZARD_2;
                    case THREE: return BOSS_PIT_EVIL_WIZARD_3;
                    case FOUR: return BOSS_PIT_EVIL_WIZARD_4;
                    case FIVE: return BOSS_PIT_EVIL_WIZARD_5;
                    case SIX: return BOSS_PIT_EVIL_WIZARD_6;
                    case SEVEN: return BOSS_PIT_EVIL_WIZARD_7;
                    case EIGHT: return BOSS_PIT_EVIL_WIZARD_8;
                    case NINE: return BOSS_PIT_EVIL_WIZARD_9;
                    case TEN: return BOSS_PIT_EVIL_WIZARD_10;
                    case ELEVEN: return BOSS_PIT_EVIL_WIZARD_11;
                    case TWELVE: return BOSS_PIT_EVIL_WIZARD_12;
                    case THIRTEEN: return BOSS_PIT_EVIL_WIZARD_13;
                    case FOURTEEN: return BOSS_PIT_EVIL_WIZARD_14;
                    case FIFTEEN: return BOSS_PIT_EVIL_WIZARD_15;
                    case SIXTEEN: return BOSS_PIT_EVIL_WIZARD_16;
                    case SEVENTEEN: return BOSS_PIT_EVIL_WIZARD_17;
                    case EIGHTEEN: return BOSS_PIT_EVIL_WIZARD_18;
                    case NINETEEN: return BOSS_PIT_EVIL_WIZARD_19;
                    default: return null;
                }
            }
            case NPC_GIANT_PLANT: {
                switch(difficulty) {
                    case ONE: return BOSS_PIT_GIANT_PLANT_1;
                    case TWO: return BOSS_PIT_GIANT_PLANT_2;
                    case THREE: return BOSS_PIT_GIANT_PLANT_3;
                    case FOUR: return BOSS_PIT_GIANT_PLANT_4;
                    case FIVE: return BOSS_PIT_GIANT_PLANT_5;
                    case SIX: return BOSS_PIT_GIANT_PLANT_6;
                    case SEVEN: return BOSS_PIT_GIANT_PLANT_7;
                    case EIGHT: return BOSS_PIT_GIANT_PLANT_8;
                    case NINE: return BOSS_PIT_GIANT_PLANT_9;
                    case TEN: return BOSS_PIT_GIANT_PLANT_10;
                    case ELEVEN: return BOSS_PIT_GIANT_PLANT_11;
                    case TWELVE: return BOSS_PIT_GIANT_PLANT_12;
                    case THIRTEEN: return BOSS_PIT_GIANT_PLANT_13;
                    case FOURTEEN: return BOSS_PIT_GIANT_PLANT_14;
                    case FIFTEEN: return BOSS_PIT_GIANT_PLANT_15;
                    case SIXTEEN: return BOSS_PIT_GIANT_PLANT_16;
                    case SEVENTEEN: return BOSS_PIT_GIANT_PLANT_17;
                    case EIGHTEEN: return BOSS_PIT_GIANT_PLANT_18;
                    case NINETEEN: return BOSS_PIT_GIANT_PLANT_19;
                    default: return null;
                }
            }
            case NPC_GOLD_COLOSSUS: {
                switch(difficulty) {
                    case ONE: return BOSS_PIT_GOLD_COLOSSUS_1;
                    case TWO: return BOSS_PIT_GOLD_COLOSSUS_2;
                    case THREE: return BOSS_PIT_GOLD_COLOSSUS_3;
                    case FOUR: return BOSS_PIT_GOLD_COLOSSUS_4;
                    case FIVE: return BOSS_PIT_GOLD_COLOSSUS_5;
                    case SIX: return BOSS_PIT_GOLD_COLOSSUS_6;
                    case SEVEN: return BOSS_PIT_GOLD_COLOSSUS_7;
                    case EIGHT: return BOSS_PIT_GOLD_COLOSSUS_8;
                    case NINE: return BOSS_PIT_GOLD_COLOSSUS_9;
                    case TEN: return BOSS_PIT_GOLD_COLOSSUS_10;
                    case ELEVEN: return BOSS_PIT_GOLD_COLOSSUS_11;
                    case TWELVE: return BOSS_PIT_GOLD_COLOSSUS_12;
                    case THIRTEEN: return BOSS_PIT_GOLD_COLOSSUS_13;
                    case FOURTEEN: return BOSS_PIT_GOLD_COLOSSUS_14;
                    case FIFTEEN: return BOSS_PIT_GOLD_COLOSSUS_15;
                    case SIXTEEN: return BOSS_PIT_GOLD_COLOSSUS_16;
                    case SEVENTEEN: return BOSS_PIT_GOLD_COLOSSUS_17;
                    case EIGHTEEN: return BOSS_PIT_GOLD_COLOSSUS_18;
                    case NINETEEN: return BOSS_PIT_GOLD_COLOSSUS_19;
                    default: return null;
                }
            }
            default: return null;
        }
    }

    /**
     * Only PURPLE and ORANGE are handled. Every other chest type falls out of the switch and
     * returns null, so callers must check the result.
     */
    public static Unlockable getUnlockableForChests(ChestType chest) {
        switch (chest) {
            case PURPLE: return PURPLE_CHEST;
            case ORANGE: return ORANGE_CHEST;
        }
        return null;
    }
}
