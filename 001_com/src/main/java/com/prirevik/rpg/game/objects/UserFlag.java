package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.game.data.content.ContentUpdate;

/**
 * Stored per user; new flags go at the end since isAvailable compares ContentUpdate ordinals and
 * stored data may rely on this order.
 */
public enum UserFlag {

    SILVER_CHEST_ROLLS, // chests opened with silver keys
    GOLD_CHEST_ROLLS, // chests opened with gold keys
    SOUL_CHEST_ROLLS,
    PURPLE_CHEST_ROLLS,
    ORANGE_CHEST_ROLLS,
    CAMPAIGN_BATTLES_DONE,
    ELITE_CAMPAIGN_BATTLES_DONE,
    CAMPAIGN_UNLOCKED,
    MONTHLY_DIAMOND_DAYS,
    FREE_NAME_CHANGE,
    FIGHT_PIT_VICTORIES,
    CAMPAIGN_KILLS,
    MERCENARY_GOLD,
    BETA_0_2,
    NO_LOOT_LAST_BATTLE, // True if the most recent battle has no loot.
    BETA_0_3,
    WW_1_0,
    SILVER_10_CHEST_ROLLS, // x10 chests opened with silver keys
    GOLD_10_CHEST_ROLLS, // x10 chests opened with gold keys
    PURPLE_10_CHEST_ROLLS,
    ORANGE_10_CHEST_ROLLS,
    CHATS,
    LAST_CRYPT_SCORE,
    EVENT_CHEST_ROLLS, // chests opened with event keys
    EVENT_10_CHEST_ROLLS, // x10 chests opened with event keys
    COLISEUM_RUNS,
    COLISEUM_VICTORIES,
    FREE_TIME_ZONE_RESET,
    @Deprecated
    UNLOCKED_HARD_EXPEDITION, // Deprecated.
    FACEBOOK_LIKED, // Whether the user liked the page on facebook.
    HOW_TO_PLAY_EXPEDITION, // User viewed 'How To Play' dialog.
    HOW_TO_PLAY_VIP, // User viewed 'How To Play' dialog.
    VIEWED_CRYPT_RESULTS, // player has seen all crypt battle results
    TITANS_KILLED,
    TEMPLE_INVITES,
    TEMPLE_STAMINA_MEMORY, // number of stamina required to run last Temple raid
    TEMPLE_WIN_STREAK,
    NEW_CHEST_SEEDS, // Flags a user to receive new chest seeds
    REPLAYKIT_COUNT, // Tracks the number of times user initiated a replay
    NOT_FIRST_ACCOUNT, // Flags if this is NOT the user's first account
    PROMO_CODE_ATTEMPTS, // Counter of failed promo code submission attempts
    VIEWED_LAST_CHANCE_PROMO_WINDOW, // The user has viewed a 'Last Chance' promo window.
    PAID_SOUL_CHEST_ROLLS,
    VIEWED_SOULMART_INFO, // The user saw the part in the store that explains what soul mart is
    FREE_GOLD_CHEST_ROLLS, // A user has opened a free gold chest.
    FREE_PURPLE_CHEST_ROLLS,
    FREE_ORANGE_CHEST_ROLLS,
    TEMPROARY_VIP_LEVEL,
    VIEWED_BATTLE_STATS, // Tracks if a user has viewed their battle stats yet.
    L15_RUNES_CREATED,
    GOT_TUTORIAL_RUNE,
    OPTED_OUT_OF_WAR,
    WAR_ATTACK_ATTEMPTS,
    GOT_TUTORIAL_RUNE_OFFERING,
    TUTORIAL_RIGGED_RUNE_SHRINE,
    @Deprecated
    FAILED_AN_EMPOWER, // Tracks if a user has ever failed an empower.
    MONTHLY_PURCHASE, // Whether the user has made a monthly purchase.
    HAS_SEEN_CONTEST_START,
    HAS_NEW_MAINSCREEN_CONTEST_PROGRESS,
    IS_RUNE_TOGGLE_ON,
    CHAT_APP_REWARD_SENT,
    IN_LAPSED_CATCH_UP_PERIOD,
    COMMUNITY_BUTTON_SHOWN_NAME_CHANGE_PROMPT,
    EVENTS_WINDOW_ON_MAINSCREEN,
    HAS_SKIN_FOR_TUTORIAL,
    AB_VIP5_FREE_CONSUMABLE_SHOULD_BE_GIVEN,
    EXPEDITION_MAX_DIFFICULTY,
    VIP_TICKET_FIXED,
    FIGHT_PIT_BATTLE_COUNT,
    COLISEUM_BATTLE_COUNT,
    CRYPT_BATTLE_COUNT,
    CRYPT_RAID_WIN_COUNT,
    CRYPT_OPPONENTS_DEFEAT_COUNT,
    CRYPT_OPPONENT_HEROES_DEFEAT_COUNT,
    EXPEDITION_BATTLE_COUNT,
    BOSS_PIT_BATTLE_COUNT,
    TEMPLE_WIN_COUNT,
    CONTEST_PARTICIPATION_COUNT,
    BOSS_BATTLE_COUNT,
    EXPERT_CAMPAIGN_BATTLES_DONE;

    /**
     * Flags that came with a content update are hidden from clients on an older update. Example:
     * CHATS is false for any update before R1_1.
     */
    public final boolean isAvailable(ContentUpdate update) {
        switch (this) {
            case WW_1_0:
            case GOLD_10_CHEST_ROLLS:
            case SILVER_10_CHEST_ROLLS:
                if (update.ordinal() < ContentUpdate.R1_0.ordinal()) return false;
                break;
            case CHATS:
                if (update.ordinal() < ContentUpdate.R1_1.ordinal()) return false;
                break;
            case BETA_0_3:
                if (update.ordinal() < ContentUpdate.R0_3.ordinal()) return false;
                break;
            case FIGHT_PIT_VICTORIES:
            case CAMPAIGN_KILLS:
            case MERCENARY_GOLD:
            case BETA_0_2:
            case NO_LOOT_LAST_BATTLE:
                if (update.ordinal() < ContentUpdate.R0_2.ordinal()) return false;
                break;
            // Flags not listed here are available on every content update.
            default:
                break;
        }
        return true;
    }
}
