/*
 * Applies each client command to the local User model and to data cached on the app, such as hired
 * heroes, friends, chat rooms and war state. doAction wraps one switch on the CommandType between
 * GameStateManager.startAction and completeAction. Each case reads its arguments as strings from
 * the extras map, parses them, and then either calls a game-logic helper or changes the user
 * directly. A ClientErrorCodeException raised on the way goes to GameStateManager.actionFailed and
 * a false listener callback; otherwise the listener gets true and the case's optional result.
 * actionFailed turns an error code into a resource prompt or an error notice.
 */
package com.prirevik.rpg.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.MoonPhaseUtil;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.crafting.CraftingHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.ArenaHelper;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.ItemHelper;
import com.prirevik.rpg.game.logic.LapsedCatchUpHelper;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.logic.MailHelper;
import com.prirevik.rpg.game.logic.MercenaryHelper;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.ExpeditionRunData;
import com.prirevik.rpg.network.messages.Friend;
import com.prirevik.rpg.network.messages.FriendStatus;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.HeroesForHire;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MercenaryHeroData;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.OfferingPackageType;
import com.prirevik.rpg.network.messages.PMRoomSummary;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarRedDotInfo;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.prompts.ChatWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds only static methods and no shared state, so callers use the class without creating an
 * instance.
 */
public class ActionHelper {
    /**
     * Used as the log tag when doAction meets a command that has no case.
     */
    private static final String TAG = ActionHelper.class.getSimpleName();

    /**
     * Shows a failed command to the player. NOT_ENOUGH_DIAMONDS opens the diamond prompt with a
     * label built from the command, or from the word "something" when act is null, so act may be
     * null. NOT_ENOUGH_GOLD opens the plain gold prompt. Every other code is turned into a
     * localized message for the user's locale and shown as an error notice on the current screen.
     */
    public static void actionFailed(ClientErrorCodeException exception, Action act) {
        switch (exception.getErrorCode()) {
            case NOT_ENOUGH_DIAMONDS:
                UINavHelper.showGetResourcePrompt(ResourceType.DIAMONDS, "Failed " + (act == null ? "something" : act.command), null);
                break;
            case NOT_ENOUGH_GOLD:
                UINavHelper.showGetResourcePrompt(ResourceType.GOLD);
                break;
            default:
                RPG.app.getScreenManager().getScreen().showErrorNotif(ErrorMessageConverter.getErrorString(DisplayStringUtil.getuserLocale(), exception));
                break;
        }
    }

    /**
     * Runs one command against the given user, reading its arguments from actionExtras under
     * ActionExtraType keys. The same map is passed to GameStateManager.startAction first. Only
     * ClientErrorCodeException is caught. A NumberFormatException from parseInt or parseLong, an
     * IllegalArgumentException or NullPointerException from an enum valueOf, or any other runtime
     * error ends the method. In that case neither completeAction nor actionFailed is called and
     * the listener is not told. listener may be null.
     */
    public static void doAction(CommandType cmdType, UnitType unitType, ItemType itemType, User user,
       Map<ActionExtraType, String> actionExtras, ActionListener listener) {
        // Stays null unless a case sets it. Only BUY_GOLD, PROMOTE, AUTO_PROMOTE, ADD_HERO_EXP,
        // ADD_XP_FOR_MAX_LEVEL, BUY_RUNICITE and BUY_OFFERING_PACKAGE assign it. It is handed to
        // the listener only on success.
        Object result = null;
        try {
            // Called inside the try block, so a ClientErrorCodeException thrown by startAction
            // also goes down the failure path.
            GameStateManager.startAction(cmdType, unitType, itemType, actionExtras);
            switch (cmdType) {
                // Cases that only break change nothing here. They still reach completeAction and
                // report success to the listener with a null result.
                case ADD_FRIEND:
                    break;
                case SET_SEED:
                    break;
                case BUY_GOLD:
                    // The COUNT extra is parsed as an int and passed to UserHelper.buyGold. What
                    // buyGold returns becomes the listener's result.
                    int cost = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    result = UserHelper.buyGold(cost, user);
                    break;
                case BUY_POWER_POINTS:
                    UserHelper.buyPowerPoints(user);
                    break;
                case BUY_STAMINA:
                    UserHelper.buyStamina(user);
                    break;
                case RESET_FIGHT_PIT_CHANCES:
                    // The TYPE extra must be the exact name of an ArenaType, or valueOf throws
                    // before any reset happens.
                    ArenaHelper.resetArenaChances(user, ArenaType.valueOf(actionExtras.get(ActionExtraType.TYPE)));
                    break;
                case CLAIM_FIGHT_PIT_PROMOTION_REWARD:
                    ArenaType arenaType = ArenaType.valueOf(actionExtras.get(ActionExtraType.TYPE));
                    ArenaHelper.claimArenaPromotionRewards(user, arenaType);
                    break;
                case CLAIM_SIGNIN_REWARD:
                    // The ID extra is read as a long seed and INDEX as an int. Both are parsed
                    // before SigninHelper.claim runs, so a bad value fails before the claim.
                    long seed = Long.parseLong(actionExtras.get(ActionExtraType.ID));
                    int index = Integer.parseInt(actionExtras.get(ActionExtraType.INDEX));
                    SigninHelper.claim(user, index, seed);
                    break;
                case COMPLETE_QUEST:
                    int id = Integer.parseInt(actionExtras.get(ActionExtraType.ID));
                    QuestHelper.completeQuest(id, user);
                    break;
                case DEBUG_COMMAND:
                    // The ID extra picks the debug command. The whole extras map is passed along
                    // for any further arguments.
                    ClientDebugActionHelper.doCommandAction(actionExtras.get(ActionExtraType.ID), unitType, itemType, user, actionExtras);
                    break;
                case DEBUG_GIVE_ITEM:
                    // Grants COUNT units of the item directly to the user, tagged with the "debug"
                    // label.
                    user.addItem(itemType, Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)), false, false, "debug");
                    break;
                case DEBUG_SET_SIGNINS:
                    Integer monthlySignins = Integer.parseInt(actionExtras.get(ActionExtraType.INDEX));
                    Long timestamp = Long.parseLong(actionExtras.get(ActionExtraType.TIME));
                    // The counts and times are written only when both values are non-negative; for
                    // example INDEX "-1" skips this block. The daily-chance resets below run
                    // either way.
                    if (monthlySignins >= 0 && timestamp >= 0) {
                        user.setMonthlySignins(monthlySignins);
                        // A count of zero clears the earlier daily sign-ins. The same check is
                        // repeated for each event count in the loop below.
                        if (user.getMonthlySignins() == 0) {
                            user.resetPreviousDailySignins();
                        }
                        // Every event sign-in bonus the user already has gets the same monthly
                        // count. Events not in this map are left alone.
                        for (Long eventID : user.getEventSigninBonusMonthlySignins().keySet()) {
                            user.setEventSigninBonusMonthlySignins(eventID, monthlySignins);
                            if (user.getEventSigninBonusMonthlySignin(eventID) == 0) {
                                user.resetPreviousDailySignins();
                            }
                        }
                        user.setLastMonthlySigninTime(timestamp);
                        // The time is read back from the user after it is set, so
                        // LAST_MONTHLY_SERVER_SIGNIN matches whatever setLastMonthlySigninTime
                        // stored.
                        user.setTime(TimeType.LAST_MONTHLY_SERVER_SIGNIN, user.getLastMonthlySigninTime());
                        for (Long eventID : user.getEventSigninBonusLastSigninTimes().keySet()) {
                            user.setEventSigninBonusLastSigninTime(eventID, timestamp);
                        }
                    }
                    user.setDailyChances("daily_signin", 1);
                    user.setDailyChances("daily_signin_vip", 1);
                    // Matches any chance type whose name contains "daily_event_signin" anywhere,
                    // not only at the start. Each match is set to one chance.
                    for (String dailySignin : user.getDailyChanceTypes()) {
                        if (dailySignin.indexOf("daily_event_signin") != -1) {
                            user.setDailyChances(dailySignin, 1);
                        }
                    }
                    break;
                case DEBUG_GIVE_RESOURCE:
                    // The TYPE extra names the ResourceType and COUNT gives the amount, recorded
                    // under the "debug_gift" reason.
                    UserHelper.giveUser(user, ResourceType.valueOf(actionExtras.get(ActionExtraType.TYPE)), Integer.parseInt(actionExtras
                        .get(ActionExtraType.COUNT)), false, new String[] { "debug_gift" });
                    break;
                case DEBUG_SET_TEAM_LEVEL:
                    int level = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    // Raising the level grants experience instead of setting the level, so the
                    // normal level-up handling in giveUser runs. Lowering it, or keeping the same
                    // level, sets the value directly and then calls onTeamLevelChange with the old
                    // and new levels.
                    if (level > user.getTeamLevel()) {
                        // Raise the level by granting the missing team XP
                        int levelEXPSum = 0;
                        // Sums the experience needed to go from each level up to the target. For
                        // example, going from level 3 to 5 adds getEXPToNextLevel(3) and
                        // getEXPToNextLevel(4).
                        for (int lvl = user.getTeamLevel(); lvl < level; lvl++) {
                            levelEXPSum += TeamLevelStats.getEXPToNextLevel(lvl);
                        }
                        UserHelper.giveUser(user, ResourceType.TEAM_XP, levelEXPSum, false, new String[] { "debug_set_team_level" });
                    } else {
                        int lastTeamLevel = user.getTeamLevel();
                        user.setTeamLevel(level);
                        UserHelper.onTeamLevelChange(user, lastTeamLevel, user.getTeamLevel());
                    }
                    break;
                case DEBUG_SET_VIP_LEVEL:
                    int vipLevel = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    user.setVIPLevel(vipLevel);
                    // Sets VIP tickets to the amount for the level just below the target. vipLevel
                    // 3 gives getVIPTicketsInNextLevel(2), and level 0 gives 0, which avoids
                    // looking up level -1.
                    user.setResource(ResourceType.VIP_TICKETS, vipLevel == 0 ? 0 : VIPStats.getVIPTicketsInNextLevel(vipLevel - 1)
                        , "debug set VIP level");
                    break;
                case EQUIP_ITEM:
                    // The SLOT extra must name a HeroEquipSlot exactly.
                    HeroEquipSlot slot = HeroEquipSlot.valueOf(actionExtras.get(ActionExtraType.SLOT));
                    HeroHelper.equipItem(unitType, itemType, slot, user);
                    break;
                case EVOLVE:
                    HeroHelper.evolve(unitType, user);
                    break;
                case BUY_NEW_ACCOUNT:
                    UserHelper.buyAccount(user);
                    break;
                case GET_HEROES_FOR_HIRE:
                    break;
                case GET_NEW_MAIL_MESSAGES:
                    break;
                case MARK_MAIL_OPENED:
                    long openedMailID = Long.parseLong(actionExtras.get(ActionExtraType.ID));
                    MailHelper.markOpened(openedMailID, user);
                    break;
                case TAKE_MAIL_ATTACHMENTS:
                    long attachmentsMailID = Long.parseLong(actionExtras.get(ActionExtraType.ID));
                    MailHelper.takeAttachments(attachmentsMailID, user);
                    break;
                case DELETE_MAIL_MESSAGE:
                    long deletedMailID = Long.parseLong(actionExtras.get(ActionExtraType.ID));
                    MailHelper.deleteMessage(deletedMailID, user);
                    break;
                case UNLOCK_HERO:
                    HeroHelper.unlock(unitType, user);
                    break;
                case GET_GUILD_RANKINGS:
                    break;
                case GET_CONTEST_RANKINGS:
                    break;
                case GET_PLAYER_RANKINGS:
                    break;
                case OPEN_EXPEDITION_CHEST:
                    break;
                case PROMOTE:
                    result = HeroHelper.promote(unitType, user);
                    break;
                case REFRESH_SPECIAL_EVENTS:
                    break;
                case REFRESH_TRADER:
                    MerchantType merchantType = MerchantType.valueOf(actionExtras.get(ActionExtraType.TYPE));
                    // Both the merchant and the refresh reason come from the extras by enum name,
                    // TYPE and REASON. A wrong name throws before refresh is called.
                    MerchantHelper.MerchantRefreshType refreshType = MerchantHelper.MerchantRefreshType.valueOf(actionExtras.get(ActionExtraType
                        .REASON));
                    MerchantHelper.refresh(merchantType, refreshType, user);
                    break;
                case REFRESH_SOUL_CHEST_DROPS:
                    break;
                case SELL_ITEM:
                    // Sells COUNT units of itemType. The count is parsed before the sale.
                    UserHelper.sellItem(itemType, Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)), user);
                    break;
                case VIEW_TREASURE:
                    break;
                case UPGRADE_SKILL:
                    HeroHelper.upgradeSkill(unitType, SkillType.valueOf(actionExtras.get(ActionExtraType.SKILL)), user);
                    break;
                case ADD_HERO_EXP:
                    // Does nothing when unitType is null or the user lacks that hero. Then result
                    // stays null.
                    if (unitType != null) {
                        UnitData heroData = user.getHero(unitType);
                        // Records the hero's level and experience before the gain, so the listener
                        // can compare them with the new values. Only one unit of itemType is used
                        // per command.
                        result = heroData != null ? new KeyValuePair<>(heroData.getLevel(), heroData.getEXP()) : null;
                        if (heroData != null) {
                            HeroHelper.addHeroEXP(unitType, itemType, 1, user, "item use");
                        }
                    }
                    break;
                case DISBAND_GUILD:
                    break;
                case LEAVE_HERO_WALL:
                    break;
                case NEVER_REVIEW:
                    break;
                case REVIEW_APP:
                    break;
                case SKIPPED_REVIEW:
                    break;
                case CHAT_SILENCE:
                    break;
                case EDIT_CHAT:
                    break;
                case REMOVE_CHAT:
                    break;
                case TOGGLE_CHAT_STICKY:
                    break;
                case UPDATE_HOW_TO_PLAY:
                    break;
                case GET_ARENA_RANKINGS:
                    break;
                case CLEAR_FIGHT_PIT_DEMOTION:
                    ArenaType arena = ArenaType.valueOf(actionExtras.get(ActionExtraType.TYPE));
                    // The TYPE extra names which arena's unclaimed demotion to clear.
                    user.clearUnclaimedArenaDemotion(arena);
                    break;
                case GET_TITAN_TEMPLE_INVITES:
                    break;
                case START_TITAN_TEMPLE_ATTACK:
                    break;
                case REDEEM_CODE:
                    break;
                case UPDATE_TIME:
                    // The TYPE extra names the TimeType to set and TIME gives the stored long
                    // value.
                    user.setTime(TimeType.valueOf(actionExtras.get(ActionExtraType.TYPE)), Long.parseLong(actionExtras.get(ActionExtraType
                        .TIME)));
                    break;
                case REQUEST_WAR_INFO:
                    break;
                case REQUEST_WAR_LOGS:
                    break;
                case REQUEST_WAR_MEMBERS:
                    break;
                case GET_GUILD_WAR_RANKINGS:
                    break;
                case REGISTER_FOR_WAR:
                    break;
                case START_WAR_BATTLE:
                    break;
                case SURRENDER_WAR_BATTLE:
                    break;
                case VIEW_DAILY_QUESTS:
                    // Marks each unlocked daily quest as viewed. Quests already viewed are
                    // skipped, so repeating the command changes nothing more.
                    for (Integer qID : QuestHelper.getUnlockedDailyQuests(user)) {
                        if (!user.hasViewedDailyQuest(qID)) {
                            user.setViewedDailyQuest(qID);
                        }
                    }
                    break;
                case CREATE_GUILD:
                    GuildHelper.chargeForCreation(user);
                    break;
                case POST_HERO:
                    // A guild ID of 0 means the user has no guild, so posting fails with
                    // NOT_IN_GUILD before the hire list is checked.
                    if (user.getGuildID() == 0) {
                        throw new ClientErrorCodeException(ClientErrorCode.NOT_IN_GUILD);
                    }
                    HeroesForHire heroesForHire = RPG.app.getHeroesForHire();
                    // When no hire list is loaded, the command does nothing and still reports
                    // success.
                    if (heroesForHire != null) {
                        long prevGuild = user.getExtra().mercenariesPostedAtGuildID;
                        // Applies only when the user last posted at another guild and the loaded
                        // list belongs to that old guild. If any of the user's posts are still
                        // there, the post is refused.
                        if (prevGuild != 0 && prevGuild != user.getGuildID() && heroesForHire.guildID == prevGuild) {
                            // Still has mercs posted at old guild
                            boolean oldGuildMercs = false;
                            for (MercenaryHeroData data : heroesForHire.mercenaries) {
                                if (data.ownerID == user.getID()) {
                                    oldGuildMercs = true;
                                    break;
                                }
                            }
                            if (oldGuildMercs) {
                                throw new ClientErrorCodeException(ClientErrorCode.MERCENARIES_AT_DIFFERENT_GUILD);
                            }
                        }

                        int ownerPostsCount = 0;
                        // A single pass counts the user's existing posts and rejects a second post
                        // of the same hero type.
                        for (MercenaryHeroData data : heroesForHire.mercenaries) {
                            if (data.ownerID == user.getID()) {
                                ownerPostsCount++;
                                if (data.heroData.type == unitType) {
                                    throw new ClientErrorCodeException(ClientErrorCode.MERCENARY_ALREADY_POSTED);
                                }
                            }
                        }

                        // The VIP level sets how many heroes the user may post. For example, a
                        // value of 2 with 2 posts already present throws FEATURE_NOT_UNLOCKED.
                        int heroesUnlockedForHire = VIPStats.getValue(user.getVIPLevel(), VIPFeature.MERCENARY_HALL_HEROES);
                        if (ownerPostsCount >= heroesUnlockedForHire) {
                            // Can't post any more
                            throw new ClientErrorCodeException(ClientErrorCode.FEATURE_NOT_UNLOCKED);
                        }

                        // The new post is stamped with the current server time and a converted
                        // copy of the hero marked as a mercenary. It is then added to the cached
                        // list. The user's posting guild and daily use count are updated only
                        // after all checks pass.
                        MercenaryHeroData heroForHire = new MercenaryHeroData();
                        heroForHire.ownerID = user.getID();
                        heroForHire.ownerName = user.getName();
                        heroForHire.postTime = TimeUtil.serverTimeNow();
                        heroForHire.heroData = ClientNetworkStateConverter.getHeroData(user.getHero(unitType));
                        heroForHire.heroData.isMercenary = true;
                        heroesForHire.mercenaries.add(heroForHire);
                        user.getExtra().mercenariesPostedAtGuildID = user.getGuildID();
                        user.incDailyUses("mercenary_post");
                    }
                    break;
                case HIRE_HERO:
                    // The COUNT extra is parsed and passed to the hire charge.
                    MercenaryHelper.chargeForMercenary(user, Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)));
                    break;
                case THIRD_PARTY_QUEST_UPDATE:
                    int qID = Integer.parseInt(actionExtras.get(ActionExtraType.ID));
                    // A TYPE that is not a valid BuildSource gives null and the update is skipped
                    // quietly. The ID is still parsed first, so a bad ID throws either way.
                    BuildSource engine = EnumUtils.tryValueOf(BuildSource.class, actionExtras.get(ActionExtraType.TYPE), null);
                    if (engine != null) {
                        user.markThirdPartyQuestUpdated(qID, engine);
                    }
                    break;
                case LIKE_HERO_WALL_POST:
                    // The ID extra names the wall post. The like and unlike cases differ only in
                    // the boolean passed.
                    user.setLikedHeroWallPost(Long.parseLong(actionExtras.get(ActionExtraType.ID)), true);
                    break;
                case UNLIKE_HERO_WALL_POST:
                    user.setLikedHeroWallPost(Long.parseLong(actionExtras.get(ActionExtraType.ID)), false);
                    break;
                case UNLOCK_MERCHANT:
                    // A merchant name that is not recognized gives null, so nothing is unlocked
                    // and the command still succeeds.
                    MerchantType unlockType = EnumUtils.tryValueOf(MerchantType.class, actionExtras.get(ActionExtraType.TYPE), null);
                    if (unlockType != null) {
                        MerchantHelper.unlockMerchant(user, unlockType);
                    }
                    break;
                case SET_COUNT:
                    user.setCount(UserFlag.valueOf(actionExtras.get(ActionExtraType.TYPE)), Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)));
                    break;
                case SET_FLAG:
                    // Any non-zero COUNT sets the flag. For example "5" gives true and "0" gives
                    // false; text that is not a number throws.
                    user.setFlag(UserFlag.valueOf(actionExtras.get(ActionExtraType.TYPE)), Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)) != 0);
                    break;
                case START_COLISEUM_ATTACK:
                case START_FIGHT_PIT_ATTACK:
                    // parseBoolean returns false for a missing FORCE extra or for any text other
                    // than "true", in any letter case. TIME, however, must be present and numeric.
                    boolean force = Boolean.parseBoolean(actionExtras.get(ActionExtraType.FORCE));
                    long attackTime = Long.parseLong(actionExtras.get(ActionExtraType.TIME));
                    // The command type alone picks the arena. START_COLISEUM_ATTACK maps to
                    // COLISEUM and the case that falls through to here maps to FIGHT_PIT.
                    ArenaHelper.checkArenaAttackStart(user, force, attackTime, cmdType == CommandType.START_COLISEUM_ATTACK ? ArenaType.COLISEUM : ArenaType.FIGHT_PIT);
                    break;
                case HOW_TO_PLAY_VIEW:
                    // Only ever sets the deck's flag to true. Viewing a deck again rewrites the
                    // same entry.
                    user.getExtra().howToPlayFlags.put(HowToPlayDeckType.valueOf(actionExtras.get(ActionExtraType.TYPE)), true);
                    break;
                case RESET_ELITE_LEVEL:
                    int chapter = Integer.parseInt(actionExtras.get(ActionExtraType.CHAPTER));
                    int currRefreshLevel = Integer.parseInt(actionExtras.get(ActionExtraType.LEVEL));
                    // The CHAPTER and LEVEL extras are both parsed before the reset is called.
                    CampaignHelper.resetEliteCampaignLevel(user, chapter, currRefreshLevel);
                    break;
                case DROP_EXPEDITION_DIFFICULTY:
                    ExpeditionRunData expeditionData = RPG.app.getExpeditionData();
                    // Needs expedition data to be loaded on the app. Without it the command fails
                    // with the generic ERROR code.
                    if (expeditionData == null) {
                        throw new ClientErrorCodeException(ClientErrorCode.ERROR);
                    }
                    // Overwrites the cached difficulty with the LEVEL extra without checking its
                    // range.
                    expeditionData.difficulty = Integer.parseInt(actionExtras.get(ActionExtraType.LEVEL));
                    break;
                case FACEBOOK_LIKED:
                    RPG.app.getYourUser().setFlag(UserFlag.FACEBOOK_LIKED, true);
                    break;
                case VIEWED_CHAT_APP_UPSELL:
                    user.setDailyUses("viewedChatAppUpsell", 1);
                    break;
                case VIEWED_CHAT_RULES:
                    user.setDailyUses("viewedGlobalChatRules", 1);
                    break;
                case VIEWED_CRYPT_RESULTS:
                    user.setFlag(UserFlag.VIEWED_CRYPT_RESULTS, true);
                    // A COUNT above zero counts as a win. For example "1" increments the crypt win
                    // counter and "0" only sets the viewed flag.
                    boolean win = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)) > 0;
                    if (win) {
                        user.incCount(UserFlag.CRYPT_RAID_WIN_COUNT);
                    }
                    break;
                case TAPPED_MONTHLY_CARD_REMINDER:
                    user.setDailyUses("tappedMonthlyCardReminder", 1);
                    // After recording the daily tap, opens the purchasing screen with the
                    // "MonthlyDealReminder" label.
                    UINavHelper.navigateTo(UINavHelper.Destination.PURCHASING, "MonthlyDealReminder");
                    break;
                case SEND_TITAN_TEMPLE_INVITE:
                    int inviteCost = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    // An invite costing zero or less is sent without charging the user any gold.
                    if (inviteCost > 0) {
                        UserHelper.chargeUser(user, ResourceType.GOLD, inviteCost, new String[] { "temple invite" });
                    }
                    break;
                case VIEWED_GUILD_WALL:
                    // Uses the current server time, unlike VIEWED_CHESTS, which stores the time
                    // supplied in the extras.
                    user.setTime(TimeType.LAST_GUILD_WALL_VIEW, TimeUtil.serverTimeNow());
                    break;
                case CLAIM_TITAN_TEMPLE_REWARD:
                    int count = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    TitanTempleHelper.giveReward(user, itemType, count);
                    break;
                case USE_ITEM:
                    ItemHelper.useItem(user, itemType);
                    break;
                case AUTO_PROMOTE:
                    // data may be null; then the loop adds nothing, and prepareForPromote and
                    // promote get an empty map.
                    UnitData data = user.getHero(unitType);
                    Map<ItemType, Integer> itemsToCraft = new EnumMap<>(ItemType.class);
                    // For each empty equip slot, looks up the item the hero's type and rarity need
                    // there. It maps that item to the amount one craft yields at the item's
                    // rarity. The EnumMap holds one entry per item type, so two slots needing the
                    // same item share a single entry.
                    for (HeroEquipSlot itemSlot : HeroEquipSlot.valuesCached()) {
                        if (data != null && data.getItem(itemSlot) == null) {
                            ItemType newItem = UnitStats.getItem(data.getType(), data.getRarity(), itemSlot);
                            itemsToCraft.put(newItem, CraftingHelper.getCraftSuccessAmount(user, ItemStats.getRarity(newItem)));
                        }
                    }
                    // Writes the craft plan into the caller's extras map after startAction has
                    // already received it, so the map passed in must be mutable.
                    actionExtras.put(ActionExtraType.TEXT, itemsToCraft.toString());
                    HeroHelper.prepareForPromote(unitType, user, itemsToCraft);
                    // Promotion runs only after prepareForPromote has handled the craft plan. The
                    // promote result becomes the listener's result.
                    result = HeroHelper.promote(unitType, user);
                    break;
                case ADD_XP_FOR_MAX_LEVEL:
                    if (unitType != null) {
                        UnitData heroData = user.getHero(unitType);
                        // result stays null when the hero is missing. Otherwise it holds the level
                        // and experience from before the experience is added.
                        if (heroData != null) {
                            result = new KeyValuePair<>(heroData.getLevel(), heroData.getEXP());
                            HeroHelper.addMaxXPForLevel(unitType, user);
                        }
                    }
                    break;
                case LEGENDARY_SACRIFICE:
                    // The ID extra is read as the hero slot index and COUNT as the number of units
                    // to sacrifice.
                    int heroSlotIndex = Integer.parseInt(actionExtras.get(ActionExtraType.ID));
                    int units = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    LegendaryQuestHelper.doSacrifice(user, heroSlotIndex, units);
                    break;
                case FULL_MOON_GO:
                    // Only moon phases 0 and 4 count. On those days the daily use is recorded and
                    // quest progress runs under the same key; on other phases the command succeeds
                    // with no effect.
                    int day = MoonPhaseUtil.getMoonPhase(TimeUtil.getUserDayCalendar(user));
                    // Only counts on day index 4 or 0
                    if (day == 4 || day == 0) {
                        user.incDailyUses("fullMoonGo");
                        QuestHelper.onQuestProgress(user, "fullMoonGo");
                    }
                    break;
                case LEGENDARY_QUEST_SKIP:
                    int questId = Integer.parseInt(actionExtras.get(ActionExtraType.ID));
                    QuestHelper.onQuestProgress(user, "");
                    int skipCount = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    // The ID extra is read as the quest and COUNT as how many steps to skip.
                    LegendaryQuestHelper.doQuestSkip(user, questId, skipCount);
                    break;
                case QUARTER_MOON_GO:
                    int moonPhase = MoonPhaseUtil.getMoonPhase(TimeUtil.getUserDayCalendar(user));
                    // Only counts on day index 2 or 6
                    if (moonPhase == 2 || moonPhase == 6) {
                        user.incDailyUses("quarterMoonGo");
                        QuestHelper.onQuestProgress(user, "quarterMoonGo");
                    }
                    break;
                case VIEW_BATTLE_RESULTS:
                    long battleID = Long.parseLong(actionExtras.get(ActionExtraType.ID));
                    // After the helper records the view, clears the unviewed flag on whichever
                    // cached war data is loaded. Missing caches are skipped.
                    WarHelper.viewedBattleResults(user, battleID);
                    WarRedDotInfo redDotInfo = RPG.app.getWarRedDotInfo();
                    if (redDotInfo != null) {
                        redDotInfo.unviewedBattleResults = false;
                    }
                    WarInfo warInfo = RPG.app.getWarInfo();
                    if (warInfo != null) {
                        warInfo.unviewedBattleResult.unviewed = false;
                    }
                    break;
                case VIEW_LEGENDARY_QUESTS:
                    // Each view adds 1 to the viewed counter of every unlocked legendary quest for
                    // the hero, so the counters grow with repeated views. Null quest IDs and
                    // locked quests are skipped.
                    for (Integer qID1 : QuestHelper.getLegendaryQuests(unitType)) {
                        if (qID1 != null && QuestHelper.isUnlocked(qID1, user)) {
                            user.addQuestCounter(QuestHelper.getViewedKey(qID1), 1);
                        }
                    }
                    break;
                case START_QUEST:
                    int startedQuestID = Integer.parseInt(actionExtras.get(ActionExtraType.ID));
                    // A locked quest is skipped without an error, so the command still reports
                    // success.
                    if (QuestHelper.isUnlocked(startedQuestID, user)) {
                        QuestHelper.ensureQuestStarted(user, startedQuestID);
                    }
                    break;
                case SET_SKIN:
                    HeroHelper.setSkin(user, unitType, itemType);
                    break;
                case ATTACH_RUNE:
                    // Existing runes are removed only when TYPE is exactly "removeExisting".
                    // Calling equals on the literal gives false for a missing TYPE instead of
                    // throwing.
                    boolean removeExisting = "removeExisting".equals(actionExtras.get(ActionExtraType.TYPE));
                    RuneHelper.attachRune(user, unitType, Long.parseLong(actionExtras.get(ActionExtraType.ID)), removeExisting);
                    break;
                case REMOVE_RUNE:
                    // A missing or unknown SLOT name is passed to tryValueOf with
                    // RuneEquipSlot.DEFAULT as the fallback value.
                    RuneEquipSlot runeSlot = EnumUtils.tryValueOf(RuneEquipSlot.class, actionExtras.get(ActionExtraType.SLOT), RuneEquipSlot.DEFAULT);
                    RuneHelper.removeRune(user, unitType, runeSlot);
                    break;
                case IMBUE_RUNE:
                    break;
                case EMPOWER_RUNE:
                    break;
                case SELL_RUNE:
                    long runeID = Long.parseLong(actionExtras.get(ActionExtraType.ID));
                    RuneHelper.sellRune(user, runeID);
                    break;
                case VIEWED_CONSUMABLE_ITEM:
                    user.setViewedConsumableItem(itemType);
                    break;
                case GET_PM_THREAD:
                    // Looks up the cached room by the numeric ID and resets its unread count. An
                    // unknown ID changes nothing.
                    PMRoomSummary summary = RPG.app.getSocialDataManager().getPMRooms().get(Long.parseLong(actionExtras.get(ActionExtraType.ID)));
                    if (summary != null) {
                        summary.unreadCount = 0;
                    }
                    break;
                case REMOVE_FRIEND:
                    Friend friend = RPG.app.getSocialDataManager().getFriend(Long.parseLong(actionExtras.get(ActionExtraType.ID)));
                    // Only a friend found in the cache is changed. That friend is marked
                    // NOT_FRIENDS, messages with them are hidden from now on, and the chat is
                    // hidden in the first open ChatWindow only.
                    if (friend != null) {
                        friend.status = FriendStatus.NOT_FRIENDS;
                        user.setPersonalMessageHideTime(Long.parseLong(actionExtras.get(ActionExtraType.ID)), TimeUtil.serverTimeNow());
                        //remove from screen as well
                        for (BaseModalWindow screen : RPG.app.getScreenManager().getScreen().getScreenWindows()) {
                            if (screen instanceof ChatWindow) {
                                ChatWindow chat = (ChatWindow) screen;
                                chat.hideChat(ChatRoomType.PERSONAL_MESSAGE, Long.parseLong(actionExtras.get(ActionExtraType.ID)));
                                break;
                            }
                        }
                    }
                    break;
                case REJECT_FRIEND:
                    // Only the cached status changes. Unlike REMOVE_FRIEND, no message hide time
                    // is stored and no chat window is touched.
                    Friend rejectedFriend = RPG.app.getSocialDataManager().getFriend(Long.parseLong(actionExtras.get(ActionExtraType.ID)));
                    if (rejectedFriend != null) {
                        rejectedFriend.status = FriendStatus.NOT_FRIENDS;
                    }
                    break;
                case OPT_OUT_OF_WAR:
                    long userIDToUpdate = Long.parseLong(actionExtras.get(ActionExtraType.ID));
                    // Applies only when the ID extra matches this user's own ID. A missing FORCE
                    // parses as false and clears the flag.
                    if (userIDToUpdate == user.getID()) {
                        boolean optedOut = Boolean.parseBoolean(actionExtras.get(ActionExtraType.FORCE));
                        user.setFlag(UserFlag.OPTED_OUT_OF_WAR, optedOut);
                    }
                    break;
                case BUY_RUNICITE:
                    result = UserHelper.buyRunicite(Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)), user);
                    break;
                case BUY_OFFERING_PACKAGE:
                    // tryValueOf is given null as the fallback, so pkgType may be null when passed
                    // to the helper. The helper's return value is the listener's result.
                    OfferingPackageType pkgType = EnumUtils.tryValueOf(OfferingPackageType.class, actionExtras.get(ActionExtraType.TYPE), null);
                    result = RuneHelper.buyOfferingPackage(user, pkgType, itemType);
                    break;
                case UPDATE_TIMEZONE:
                    // Passes the COUNT extra as an int together with the raw ID string to
                    // setTimeZone.
                    UserHelper.setTimeZone(user, Integer.parseInt(actionExtras.get(ActionExtraType.COUNT)), actionExtras.get(ActionExtraType.ID));
                    break;
                case VIEWED_SKIN:
                    user.markSkinAsViewed(itemType);
                    break;
                case CLAIM_LAPSED_CATCH_UP:
                    LapsedCatchUpHelper.claimStaminaRewards(user);
                    break;
                case VIEWED_CHESTS:
                    user.setTime(TimeType.LAST_CHESTS_VIEW_TIME, Long.parseLong(actionExtras.get(ActionExtraType.TIME)));
                    break;
                case BUY_SKIN:
                    // The price comes from the COST extra, not from any lookup here.
                    UserHelper.purchaseSkin(user, itemType, Integer.parseInt(actionExtras.get(ActionExtraType.COST)));
                    break;
                case RESET_GAME_MODE:
                    DifficultyModeHelper.resetMode(user, GameMode.valueOf(actionExtras.get(ActionExtraType.TYPE)));
                    break;
                case BUY_RAID_TICKETS:
                    UserHelper.buyRaidTickets(user);
                    break;
                case REMOVE_ITEM:
                    int remCount = Integer.parseInt(actionExtras.get(ActionExtraType.COUNT));
                    // A zero or negative count skips the removal.
                    if (remCount > 0) {
                        UserHelper.removeItem(user, ItemType.RAID_TICKET, remCount, "");
                    }
                    break;
                case RESET_BOSS_BATTLE:
                    // The REASON extra must name a BossBattleResetType exactly. The boss battle is
                    // chosen by the numeric ID.
                    BossBattleCampaignHelper.reset(Long.parseLong(actionExtras.get(ActionExtraType.ID)), BossBattleCampaignHelper.BossBattleResetType.valueOf(actionExtras.get(ActionExtraType.REASON)), user);
                    break;
                case ADVANCE_BOSS_BATTLE:
                    BossBattleCampaignHelper.advance(Long.parseLong(actionExtras.get(ActionExtraType.ID)), BossBattleCampaignHelper.BossBattleAdvanceType.valueOf(actionExtras.get(ActionExtraType.REASON)), user);
                    break;
                case DEBUG_SELECT_CHAPTER_BOSS_BATTLE:
                    BossBattleCampaignHelper.selectChapter(Long.parseLong(actionExtras.get(ActionExtraType.ID)), Integer.parseInt(actionExtras.get(ActionExtraType.CHAPTER)), user);
                    break;
                case PMTHREAD_HIDECHANNEL:
                    // Stores the hide time for the thread and hides it in the first open
                    // ChatWindow found. No friend lookup is needed.
                    user.setPersonalMessageHideTime(Long.parseLong(actionExtras.get(ActionExtraType.ID)), TimeUtil.serverTimeNow());
                    //remove from screen as well
                    for (BaseModalWindow screen : RPG.app.getScreenManager().getScreen().getScreenWindows()) {
                        if (screen instanceof ChatWindow) {
                            ChatWindow chat = (ChatWindow) screen;
                            chat.hideChat(ChatRoomType.PERSONAL_MESSAGE, Long.parseLong(actionExtras.get(ActionExtraType.ID)));
                            break;
                        }
                    }
                    break;
                case EXCHANGE_ITEM:
                    // ID and TEXT are passed through as raw strings without parsing.
                    ItemHelper.exchangeItem(user, actionExtras.get(ActionExtraType.ID), actionExtras.get(ActionExtraType.TEXT));
                    break;
                default:
                    // An unhandled command only logs an error with a new Exception for its stack
                    // trace. The action is still completed and reported as a success.
                    Gdx.app.error(TAG, "No handling for command " + cmdType, new Exception());
                    break;
            }
            // Reached only when the case finished without an exception. That keeps every
            // startAction paired with exactly one of completeAction or actionFailed for the caught
            // exception type.
            GameStateManager.completeAction();
        } catch (ClientErrorCodeException e) {
            // For some reason the cmd has failed.
            GameStateManager.actionFailed(e);
            // On failure the listener gets false and a null result, even when a case had already
            // set result.
            if (listener != null) {
                listener.onResult(false, null);
            }
            // Returning here keeps the success callback below from also running after a failure.
            return;
        }
        // Command executed successfully.
        if (listener != null) {
            // Passes along the value set by the case, or null for cases that set none.
            listener.onResult(true, result);
        }
    }

}
