package com.prirevik.rpg.util.localization;

/**
 * An Enum of codes holding a possible error condition
 * of an operation.
 */
public enum ClientErrorCode {


    /** Strangely unknown or erroneous problem. */
    ERROR,


    /** Server connection down. */
    INTERNAL_SERVER_CONNECTION_DOWN,


    /** Too many requests. */
    TOO_MANY_REQUESTS,


    /** Required user. */
    USER_REQUIRED,


    /** Not enough gold. */
    NOT_ENOUGH_GOLD,


    /** Not enough diamonds. */
    NOT_ENOUGH_DIAMONDS,


    /** Purchase error. */
    PURCHASE_ERROR,


    /** Transaction already used. */
    TRANSACTION_ALREADY_COMPLETE,


    /** Can't find server host. */
    CANT_FIND_HOST,


    /** Can't connect to the server. */
    CANT_CONNECT,


    /** Server timed out. */
    SERVER_TIMEOUT,


    /** Generic connection error. */
    GENERIC_CONNECTION_ERROR,


    /** Server connection lost. */
    SERVER_CONNECTION_LOST,


    /** Client and server times don't match. */
    BAD_TIME,


    /** Client out of sync with server. */
    CLIENT_OUT_OF_SYNC,


    /** Invalid Google or Apple receipt. */
    INVALID_RECEIPT,


    /** Item slot full. */
    ITEM_SLOT_FULL,


    /** You don't have that item. */
    DONT_HAVE_ITEM,


    /** Wrong Item. */
    WRONG_ITEM,


    /** Maxed out on stars. */
    AT_MAX_STARS,


    /** Not enough stones. */
    NOT_ENOUGH_STONES,


    /** At max rarity. */
    AT_MAX_RARITY,


    /** Missing gear to Star. */
    MISSING_GEAR,


    /** Don't have skill. */
    DONT_HAVE_SKILL,


    /** Skill is above hero level. */
    SKILL_ABOVE_HERO_LEVEL,


    /** Skill is at max level. */
    SKILL_AT_MAX_LEVEL,


    /** Not enough power points. */
    NOT_ENOUGH_POWER_POINTS,


    /** Already have hero. */
    ALREADY_HAVE_HERO,


    /** Hero above team level. */
    HERO_ABOVE_TEAM_LEVEL,


    /** Not enough stamina. */
    NOT_ENOUGH_STAMINA,


    /** Hero at max level. */
    MAX_LEVEL_HERO,


    /** Max hero for team level. */
    MAX_HERO_FOR_TEAM_LEVEL,


    /** Stamina full. */
    STAMINA_FULL,


    /** Used all stamina purchases for the day. */
    STAMINA_PURCHASES_USED,


    /** Used all gold purchases for the day. */
    GOLD_PURCHASES_USED,


    /** Power points full. */
    POWER_POINTS_FULL,


    /** Not enough chests. */
    NOT_ENOUGH_CHESTS,


    /** Error verifying purchase of Star Chest. */
    BUY_CHEST_VERIFICATION_ERROR,


    /** Can't find mail message with the given id. */
    MAIL_MESSAGE_NOT_FOUND,


    /** Missing parts for crafting. */
    CRAFTING_MISSING_PARTS,


    /** Can't find traded item. */
    TRADER_ITEM_NOT_FOUND,


    /** Can't sell item. */
    CANT_SELL_ITEM,


    /** Not enough raid tickets. */
    NOT_ENOUGH_RAID_TICKETS,


    /** Can't claim the requested reward. */
    CANT_CLAIM_REWARD,


    /** Can't select the given avatar because it hasn't been unlocked. */
    AVATAR_NOT_UNLOCKED,


    /** Too many heroes. */
    TOO_MANY_HEROES,


    /** Missing hero. */
    MISSING_HERO,


    /** Not a valid Loot Type. */
    INVALID_LOOT,


    /** Not enough elite campaign resets left. */
    NO_ELITE_CAMPAIGN_RESETS_LEFT,


    /** Hero level too low. */
    HERO_LEVEL_TOO_LOW,


    /** That feature isn't unlocked yet. */
    FEATURE_NOT_UNLOCKED,


    /** Not enough daily chances left. */
    NOT_ENOUGH_DAILY_CHANCES,


    /** Can't fight, campaign level locked. */
    CAMPAIGN_LEVEL_LOCKED,


    /** Can't fight, campaign level not raidable. */
    CAMPAIGN_LEVEL_RAID_LOCKED,


    /** The quest requirements were not satisfied. */
    QUEST_REQUIREMENTS_NOT_SATISFIED,


    /** Hero required for this request. */
    HERO_REQUIRED,


    /** Used all the Fight Pit resets for the day. */
    FIGHT_PIT_RESETS_USED,


    /** Must wait for Fight Pit cooldown. */
    FIGHT_PIT_ON_COOLDOWN,


    /** Can't attack a lower ranked opponent in Fight Pit. */
    FIGHT_PIT_CANT_ATTACK_LOWER,


    /** Can't attack that opponent in Fight Pit. */
    FIGHT_PIT_CANT_ATTACK_CROSS,


    /** Server Restarted, fight can't happen. */
    NO_ATTACK_SERVER_RESTART,


    /** Not enough Fight Tokens. */
    NOT_ENOUGH_FIGHT_TOKENS,


    /** Fight Pit promotion reward already claimed. */
    FIGHT_PIT_PROMOTION_REWARD_ALREADY_CLAIMED,


    /** Used all available chances for Fight Pit opponent for today. */
    FIGHT_PIT_CHANCES_USED,


    /** Can't set a blank fight pit defense. */
    NO_FIGHT_PIT_DEFENSE,


    /** Invalid team level for this content. */
    TEAM_LEVEL_LOCK,


    /** Game mode locked. */
    GAME_MODE_LOCKED,


    /** Game mode chances gone. */
    GAME_MODE_CHANCES_GONE,


    /** Game mode cooldown in place. */
    GAME_MODE_COOLDOWN,


    /** Game mode not open today. */
    GAME_MODE_NOT_OPEN,


    /** Can only use dragons. */
    DRAGONS_ONLY,


    /** Hero is under needed level for expedition. */
    EXPEDITION_HERO_TOO_LOW,


    /** Hero is dead and needs to be resurrected to embark on expedition. */
    EXPEDITION_HERO_DEAD,


    /** No available expedition chests for the difficulty rarity selected. */
    NO_AVAILABLE_EXPEDTION_CHEST,


    /** Can't create new guild because you are in one. */
    CANT_CREATE_GUILD_WHILE_IN_GUILD,


    /** Only leaders can accept new members. */
    ONLY_LEADERS_CAN_ACCEPT_NEW_MEMBERS,


    /** Guild is full. */
    GUILD_IS_FULL,


    /** Can't join new guild while in a guild. */
    CANT_JOIN_GUILD_WHILE_IN_GUILD,


    /** Can't claim this guild currently. */
    CANT_CLAIM_THIS_GUILD,


    /** Only the ruler can crown new leader. */
    ONLY_RULER_CAN_CROWN_LEADER,


    /** Only the ruler can demote officers. */
    ONLY_RULER_CAN_DEMOTE_OFFICERS,


    /** Only the ruler can promote officers. */
    ONLY_RULER_CAN_PROMOTE_OFFICERS,


    /** Only leaders or ruler can edit the guild. */
    ONLY_LEADERS_CAN_EDIT_GUILD,


    /** Only ruler can edit the guild emblem. */
    ONLY_RULER_CAN_EDIT_GUILD_EMBLEM,


    /** Team level to low to join or create guild. */
    TEAM_LEVEL_TOO_LOW_FOR_GUILD,


    /** Can't join more guilds. */
    REQUEST_LIMIT,


    /** Guild membership is closed. */
    GUILD_MEMBERSHIP_CLOSED,


    /** Guild does not exist. */
    GUILD_DOES_NOT_EXIST,


    /** Can't kick guild leaders. */
    CANT_KICK_LEADERS,


    /** Can only kick if leader. */
    ONLY_LEADERS_CAN_KICK_FROM_GUILD,


    /** Not in guild. */
    NOT_IN_GUILD,


    /** Mercenary no longer exists. */
    MERCENARY_NO_LONGER_EXISTS,


    /** Mercenary already hired. */
    MERCENARY_ALREADY_HIRED,


    /** Can't hire own mercenary. */
    CANT_HIRE_OWN_HERO,


    /** Hero level too high for hire. */
    HERO_LEVEL_TOO_HIGH_FOR_HIRE,


    /** Can't use two heroes with the same ID in an attack. */
    CAN_ONLY_USE_ONE_OF_EACH_HERO,


    /** Mercenaries must be at the same guild. */
    MERCENARIES_AT_DIFFERENT_GUILD,


    /** No opponents found. */
    NO_OPPONENTS_FOUND,


    /** Only the ruler can disband the guild. */
    ONLY_RULER_CAN_DISBAND,


    /** Not enough gold to enter the alchemy area, since there are no transmutes left. */
    NOT_ENOUGH_GOLD_NO_ALCHEMY,


    /** Your hero is already max enchant level. */
    MAX_ENCHANT,


    /** Crypt Raid isn't open. */
    CRYPT_RAID_OVER,


    /** You need to be a member of a guild to use this feature. */
    CRYPT_RAID_NOT_IN_GUILD,


    /** Crypt Raid opponent already defeated. */
    CRYPT_RAID_OPPONENT_DEFEATED,


    /** Hero is already used in the crypt raid. */
    CRYPT_HERO_USED,


    /** The crypt hero is already eligible for attack. */
    CRYPT_RAID_ATTACK_IN_PROGRESS,


    /** The crypt hero has not been eligible for attack since the attack was last processed. */
    CRYPT_RAID_ATTACK_NOT_IN_PROGRESS,


    /** Not enough Guild Tokens. */
    NOT_ENOUGH_GUILD_TOKENS,


    /** Not enough Expedition Tokens. */
    NOT_ENOUGH_EXPEDITION_TOKENS,


    /** The crypt progressed since the time the opponent was retrieved. */
    CRYPT_RAID_OPPONENT_PROGRESSED,


    /** You need to use your own hero in the crypt. */
    NEED_TO_USE_YOUR_HERO_IN_CRYPT,


    /** That trader is not currently available. */
    TRADER_NOT_AVAILABLE,


    /** That trader has already been unlocked. */
    TRADER_ALREADY_UNLOCKED,


    /** Can't promote officers to that rank. */
    CANT_PROMOTE_THAT_RANK,


    /** Can't demote members of that rank. */
    CANT_DEMOTE_THAT_RANK,


    /** User has too many blocked people. */
    TOO_MANY_BLOCKED_USERS,


    /** Chest event ended. */
    CHEST_EVENT_ENDED,


    /** Insufficient guild permission for action. */
    GUILD_SETTINGS_PERMISSION_ERROR,


    /** User is not high enough rank to kick member. */
    CANT_KICK_HIGHER_MEMBERS,


    /** Used all the Coliseum resets for the day. */
    COLISEUM_RESETS_USED,


    /** Must wait for Coliseum cooldown. */
    COLISEUM_ON_COOLDOWN,


    /** Can't attack a lower ranked opponent in Coliseum. */
    COLISEUM_CANT_ATTACK_LOWER,


    /** Can't attack that opponent in Coliseum. */
    COLISEUM_CANT_ATTACK_CROSS,


    /** Not enough Coliseum Tokens. */
    NOT_ENOUGH_COLISEUM_TOKENS,


    /** Coliseum promotion reward already claimed. */
    COLISEUM_PROMOTION_REWARD_ALREADY_CLAIMED,


    /** Used all available chances for Coliseum opponent for today. */
    COLISEUM_CHANCES_USED,


    /** Can't set a blank Coliseum defense. */
    NO_COLISEUM_DEFENSE,


    /** There is no expedition in progress. */
    NO_EXPEDITION_IN_PROGRESS,


    /** Drop not possible for current expedition type. */
    CANT_DROP_NORMAL_EXPEDITION,


    /** Complete the previous expedition to start the next level. */
    COMPLETE_PREVIOUS_EXPEDITION_FIRST,


    /** User rank and server rank are out of sync. */
    GUILD_RANK_OUT_OF_SYNC,


    /** The user is not a moderator. */
    NOT_MODERATOR,


    /** Set name invalid. */
    INVALID_NAME,


    /** User has already been invited to temple. */
    TEMPLE_USER_ALREADY_INVITED,


    /** No free temple invites left. */
    FREE_TEMPLE_INVITES_USED,


    /** Can't edit a guild wall of another guild. */
    CANT_EDIT_GUILD_WALL,


    /** Titan temple has expired. */
    TITAN_TEMPLE_EXPIRED,


    /** Not invited to Titan Temple. */
    NOT_INVITED_TO_TITAN_TEMPLE,


    /** Titan already killed. */
    TITAN_ALREADY_KILLED,


    /** Titan Temple attack in progress. */
    TITAN_TEMPLE_ATTACK_IN_PROGRESS,


    /** Titan Temple attack not in progress. */
    TITAN_TEMPLE_ATTACK_NOT_IN_PROGRESS,


    /** Titan Temple reward already claimed. */
    TITAN_REWARD_ALREADY_CLAIMED,


    /** The selected crypt difficulty is already too high to attempt. */
    CRYPT_DIFFICULTY_TOO_HIGH,


    /** Selected Soul shard reward does not exist. */
    SHARD_DOESNT_EXIST,


    /** Selected number of Soul shards is above allowed player team level. */
    ABOVE_SHARD_TEAM_LEVEL,


    /** Selected number of Soul shards is above allowed reward rarity. */
    ABOVE_SHARD_RARITY,


    /** Selected number of Soul shards is above allowed reward content. */
    ABOVE_SHARD_CONTENT,


    /** That boss isn't defeatable yet. */
    BOSS_PIT_WRONG_PHASE,


    /** Not current boss. */
    BOSS_PIT_WRONG_BOSS,


    /** Current boss has already been defeated. */
    BOSS_PIT_BOSS_COMPLETE,


    /** Requested boss isn't defeatable because the current boss is too difficult. */
    BOSS_PIT_TOO_DIFFICULT,


    /** Not enough Soulmart Token. */
    NOT_ENOUGH_SOULMART_TOKENS,


    /** Can't use an item that isn't usable. */
    ITEM_CANT_BE_USED,


    /** Can't use a stamina potion while stamina is full. */
    STAMINA_FULL_ITEM,


    /** Can't use while double drop event is active. */
    CANT_USE_WHILE_DOUBLE_DROP_EVENT_ACTIVE,


    /** The cost is already at its minimum. */
    CANT_USE_ALREADY_MINIMUM_COST,


    /** Can't be in an elite encounter to use this item. */
    CANT_USE_ELITE_LOCKED,


    /** You can't refresh that merchant. */
    CANT_REFRESH_THAT_MERCHANT,


    /** You can't perform a raid on the crypt. */
    CANT_DO_CRYPT_RAID,


    /** The current quest is locked. */
    QUEST_LOCKED,


    /** Missing permissions to attack in guild war. */
    GUILD_MISSING_WAR_PERMISSION,


    /** The registration period is over. */
    NOT_IN_REGISTRATION_PERIOD,


    /** There are not enough members to go to battle. */
    NOT_ENOUGH_WAR_MEMBERS,


    /** This guild has already registered. */
    ALREADY_REGISTERED_FOR_WAR,


    /** No battle in progress. */
    WAR_NOT_ACTIVE,


    /** The guild is not in battle. */
    GUILD_NOT_AT_WAR,


    /** The guild is already in battle. */
    GUILD_ALREADY_IN_BATTLE,


    /** Insufficient war tickets. */
    NOT_ENOUGH_WAR_TICKETS,


    /** There wasn't an opponent found last time the user searched. */
    NO_WAR_MATCH_FOUND,


    /** guild wasn't in battle. */
    GUILD_NOT_IN_BATTLE,


    /** Guild War hero already used. */
    GUILD_WAR_HERO_USED,


    /** Guild War user not in battle. */
    GUILD_WAR_NOT_IN_BATTLE,


    /** Guild War opponent already defeated. */
    GUILD_WAR_OPPONENT_DEFEATED,


    /** A Guild War attack is already in progress. */
    GUILD_WAR_ATTACK_IN_PROGRESS,


    /** No Guild War attack is in progress. */
    GUILD_WAR_ATTACK_NOT_IN_PROGRESS,


    /** You must defeat your previous lineup in order to change. */
    DEFEAT_PREVIOUS_GUILD_WAR_LINEUP,


    /** You have no attacks left. */
    GUILD_WAR_NO_ATTACKS,


    /** That mercenary is already on your posted mercenary list. */
    MERCENARY_ALREADY_POSTED,


    /** The guild is currently in battle and cannot surrender yet. */
    GUILD_WAR_CANT_SURRENDER_YET,


    /** The guild is not eligible for war rewards. */
    NOT_ELIGIBLE_FOR_WAR_REWARDS,


    /** The guild has already claimed their rewards for the most recent war. */
    WAR_REWARD_ALREADY_CLAIMED,


    /** Server error in choosing rewards for a guild war. */
    PICK_WAR_REWARDS_ERROR,


    /** A guild that won a battle cannot surrender in that same battle. */
    GUILD_CANT_SURRENDER_VICTORIOUS_BATTLE,


    /** You don't have enough tokens to attack. */
    NOT_ENOUGH_WAR_TOKENS,


    /** Registration is closed. */
    WAR_REGISTRATION_CLOSED,


    /** You submitted an invalid battle lineup. */
    INVALID_LINEUP,


    /** Can't attach rune, no hero in slot. */
    CANT_ATTACH_RUNE_NO_HERO,


    /** Can't attach rune, rune doesn't support that hero. */
    CANT_ATTACH_RUNE_WRONG_HERO,


    /** Can't attach rune through a hero because it is attached to another hero. */
    RUNE_ALREADY_ATTACHED,


    /** Can't remove a rune that's not attached. */
    RUNE_ALREADY_REMOVED,


    /** You need more runicite need to do that. */
    NOT_ENOUGH_RUNICITE,


    /** Detach before selling the rune. */
    CANT_SELL_ATTACHED_RUNE,


    /** Rune is at max level. */
    RUNE_AT_MAX_LEVEL,


    /** Keystone rune is already imbued. */
    KEYSTONE_RUNE_ALREADY_IMBUED,


    /** You need more soulstones to complete this request. */
    NOT_ENOUGH_SOULSTONES,


    /** Exceeded rune limit when removing rune for leveling up. */
    REMOVE_RUNE_RUNE_LIMIT,


    /** Exceeded rune limit when removing rune for campaign. */
    CAMPAIGN_RUNE_LIMIT,


    /** Exceeded rune limit when buying from merchant. */
    MERCHANT_RUNE_LIMIT,


    /** Exceeded rune limit at the shrine. */
    SHRINE_RUNE_LIMIT,


    /** There are not enough members to go to battle. */
    NOT_ENOUGH_WAR_MEMBERS_BATTLE,


    /** Can't use this event chest. */
    CANT_USE_NO_EVENT_CHEST,


    /** Rarity can't be legendary for campaign runes. */
    RARITY_CANT_BE_LEGENDARY,


    /** Rarity can't be default for campaign runes. */
    RARITY_CAN_NOT_BE_DEFAULT,


    /** Stars are too low. */
    STARS_TOO_LOW,


    /** Can't go down in rarity on keystone rune. */
    CANT_GO_DOWN_IN_RARITY,


    /** Can't add friend that has you blocked. */
    CANT_ADD_FRIEND_BLOCKED,


    /** Cant pm users that aren't your friends. */
    CANT_PM_NOT_FRIENDS,


    /** Guild members can't delete guild war walls. */
    CANT_DELETE_GUILD_WALL,


    /** Guild members can't edit guild war walls of other guilds. */
    CANT_EDIT_OTHER_GUILD_WALL,


    /** You can't add more friends because you have too many. */
    YOU_HAVE_TOO_MANY_FRIENDS,


    /** They can't add more friends because they have too many. */
    THEY_HAVE_TOO_MANY_FRIENDS,


    /** Can't PM someone who has you blocked. */
    CANT_PM_BLOCKED,


    /** Guild members can't get to battle in guild war. */
    GUILD_MISSING_WAR_MEMBER_PERMISSION,


    /** Can't add friend that you have blocked. */
    CANT_ADD_FRIEND_BLOCKED_BY_YOU,


    /** Rune is at max stars. */
    RUNE_AT_MAX_STARS,


    /** Can't fuse rune types */
    CANT_FUSE_DIFFERENT_RUNE_TYPES,


    /** Creating user with shard value not assigned to server. */
    NEW_USER_WRONG_SHARD,


    /** Logging in to a server that already has your user. */
    LOGIN_WRONG_SHARD,


    /** Player name or friend code is from a different server. */
    CANT_ADD_FRIEND_OTHER_SERVER,


    /** Can't PM someone not on the same server. */
    CANT_PM_OTHER_SERVER,


    /** This feature is locked for this server */
    FEATURE_SHARD_LOCKED,
    
    
    /** This feature can't be used because your Team level is not high enough. */
    FEATURE_TEAM_LEVEL_LOCKED,


    /** You can't buy any more runicite because you've hit the limit. */
    RUNICITE_PURCHASES_USED, 


    /** Can't pm someone who you've blocked. */
    CANT_PM_BLOCKED_BY_YOU, 


    /** Rune is at max stars and level. */
    RUNE_AT_MAX_LEVEL_AND_STARS,


    /** No crypt raid attacks left. */
    CRYPT_RAID_NO_ATTACKS_LEFT,


    /** Already purchased that skin. */
    ALREADY_HAVE_SKIN,


    /** Can't buy skin. */
    CANT_BUY_SKIN,


    /** No more VIP merchant refreshes left. */
    NO_MORE_VIP_MERCHANT_REFRESHES,


    /** No more resets left. */
    NO_MORE_RESETS,


    /** Needs three stars to challenge. */
    NEEDS_THREE_STARS,


    /** Not enough custom stat shrine rolls. */
    NOT_ENOUGH_SHRINE_ROLLS, 


     /** Not enough Bazaar Tokens. */
    NOT_ENOUGH_BAZAAR_TOKENS,


    /** Can't advance your expedition level. */
    CANT_RAISE_EXPEDITION_LEVEL,


    /** You can't buy any more raid tickets because you've hit the limit. */
    RAID_TICKET_PURCHASES_USED,


    /** Guild selected was not yet registered for the current war */
    GUILD_NOT_REGISTERED_FOR_WAR,


    /** You can't use items while the XP bonus event is active. */
    CANT_USE_WHILE_XP_BONUS_EVENT_ACTIVE,


    /** Cant use items while two different Bonus events are active with different rates. */
    CANT_USE_WHILE_BONUS_EVENT_DIFF_RATE,


    /** Crafting data sent over by client doesn't match server information. */
    CRAFTING_INVALID_DATA,

    /** You cannot fight the boss currently available to you. */
    BOSS_BATTLE_NOT_AVAILABLE,

    /** You have used all of your free resets today. */
    NO_MORE_FREE_BOSS_BATTLE_RESETS,

    /** You have used all of your free advances today. */
    NO_MORE_FREE_BOSS_BATTLE_ADVANCES,

    /** Claiming a reward in a deleted event. */
    CLAIM_REWARD_EVENT_EXPIRED,

    /**
     * Has no message in this file. Its bundle text is looked up by the constant's name, like every
     * other code.
     */
    CANT_USE_EXPERT_LOCKED,

    /**
     * This is the only code whose message takes a string argument. See
     * supportsFormattingForString.
     */
    DONT_HAVE_GEAR_TICKET;

    /**
     * Returns true if the error message takes an integer formatting argument.
     */
    public static boolean supportsFormatting(ClientErrorCode code) {
        // Only these codes have bundle text with an integer placeholder. The converters format
        // them with the exception's int extra. Any other code goes through unformatted, so a
        // placeholder in its text would show up literally.
        switch (code) {
            // Add a case here whenever a message gains an integer placeholder. Without it the raw
            // format specifier reaches the user.
            case TEAM_LEVEL_LOCK:
            case REMOVE_RUNE_RUNE_LIMIT:
            case CAMPAIGN_RUNE_LIMIT:
            case MERCHANT_RUNE_LIMIT:
            case SHRINE_RUNE_LIMIT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true if the error message takes a string formatting argument.
     */
    public static boolean supportsFormattingForString(ClientErrorCode code) {
        // This is kept apart from supportsFormatting because the argument comes from the
        // exception's string extra, not its int extra.
        switch (code) {
            // Both exception overloads of getErrorString apply this.
            case DONT_HAVE_GEAR_TICKET:
                return true;
            default:
                return false;
        }
    }
}
