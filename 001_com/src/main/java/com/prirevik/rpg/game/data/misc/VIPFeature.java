package com.prirevik.rpg.game.data.misc;

import com.prirevik.rpg.game.objects.IUser;

/**
 * The columns of vipstats.tab: one value per VIP level for each feature. VIP_TICKETS is the
 * number of tickets a level needs.
 */
public enum VIPFeature {
    VIP_TICKETS,
    ALCHEMY,
    ARENA_BATTLES_PER_RESET,
    BLACK_MARKET_PERM,
    BONUS_DIAMOND_PERCENT,
    BOSS_PIT_RUNS,
    CHALLENGES_COOLDOWN,
    CHALLENGE_RESETS,
    CLEAR_COLISEUM_COOLDOWN,
    CLEAR_FIGHT_PIT_COOLDOWN,
    COLISEUM_RESET,
    DOUBLE_RUNE_OFFERING_CHANCE,
    ELITE_RESET,
    ENCHANT_MAX,
    EXPEDITION_RUN,
    EXPEDITION_TOKEN_BONUS,
    EXTRA_FREE_STAMINA,
    EXTRA_STAMINA_CAP,
    EXTRA_WAR_PICK_REWARDS,
    FAST_FORWARD,
    FIGHT_PIT_RESET,
    FREE_MERCHANT_RESETS,
    FREE_RUNE_REMOVALS,
    GUILD_RAID_GOLD_MULT,
    MERCENARY_HALL_HEROES,
    MOUNTAIN_COOLDOWN,
    MOUNTAIN_RESETS,
    PEDDLER_PERM,
    POWER_POINTS,
    RAID_10,
    RAID_BOSS_PIT,
    RAID_CHALLENGES,
    RAID_MOUNTAIN,
    RAID_TICKETS,
    RAID_TICKET_PURCHASE_LIMIT,
    REFILL_POWER_POINTS,
    RUNICITE_ALCHEMY,
    SIGN_IN_MULTIPLIER,
    SILVER_CHEST_GENERATION,
    SOULMART_RESETS,
    SOUL_CHEST,
    STAMINA_HOURS,
    STAMINA_PURCHASE,
    VIP_CHAT,
    WAR_TOKEN_BONUS,
    WEEKLY_FREE_ITEMS;

    /** A feature is listed for every player. */
    public boolean shouldHide(IUser<?> user) {
        return false;
    }

    /** True at the level where the feature first unlocks. */
    public boolean isNewFeature(int level) {
        return VIPStats.getUnlockLevel(this) == level;
    }
}
