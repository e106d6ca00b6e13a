/*
 * Turns player actions into requests to the game server. Most methods pack their arguments as
 * strings into a map keyed by ActionExtraType. They pass that map to ActionHelper.doAction with a
 * CommandType, an optional unit type and item type, the current user and an optional listener.
 * Merchant purchases, enchanting, rune fusion and expedition chests first apply the change locally
 * through a logic helper. Any ClientErrorCodeException from that helper goes to
 * ActionHelper.actionFailed and nothing is sent. Static maps keyed by merchant type and boss
 * battle id record the time of each accepted refresh, reset or advance. The merchant map throttles
 * refreshes.
 */
package com.prirevik.rpg.game;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.logic.EnchantingHelper;
import com.prirevik.rpg.game.logic.ExpeditionHelper;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.IMailMessage;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.ActivateRuneShrine;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.EnchantItem;
import com.prirevik.rpg.network.messages.ExpeditionRunData;
import com.prirevik.rpg.network.messages.FuseRunes;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroLineupUpdate;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.MultipleHeroLineupType;
import com.prirevik.rpg.network.messages.MultipleHeroLineupUpdate;
import com.prirevik.rpg.network.messages.OfferingPackageType;
import com.prirevik.rpg.network.messages.OpenExpeditionChest;
import com.prirevik.rpg.network.messages.PurchaseMerchantItem;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.RankType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneShrineActivationType;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This contains helper methods available to the client for committing actions to the server for simple
 * purchases and enactments that are made by players and locally for a feeling of quickness if they
 * were deemed acceptable
 */
public class ClientActionHelper {
    
    // We track the last time a merchant refresh was requested
    // so we don't refresh the merch too quickly
    
    private static Map<MerchantType, Long> lastMerchantRefreshRequests;
    /**
     * Server time of the last accepted reset request for each boss battle id. Only resetBossBattle
     * writes it; an id with no entry reads as 0.
     */
    private static Map<Long, Long> lastBossBattleResetRequests;
    /**
     * Server time of the last accepted advance request for each boss battle id, written by
     * advanceBossBattle; a missing id reads as 0.
     */
    private static Map<Long, Long> lastBossBattleAdvanceRequests;
    
    /**
     * Two seconds expressed in milliseconds, which is 2000. isRefreshReady and refreshMerchant add
     * it to TimeUtil.serverTimeNow() values, so both are compared as milliseconds.
     */
    private static final long MERCHANT_REFRESH_MIN_INTERVAL =  TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS);
    
    static {
        // EnumMap keyed by merchant type. A merchant with no entry has not been refreshed since
        // the class loaded, and the readers treat it as a last request at time 0.
        lastMerchantRefreshRequests = new EnumMap<MerchantType, Long>(MerchantType.class);
        lastBossBattleResetRequests = new HashMap<Long, Long>();
        lastBossBattleAdvanceRequests = new HashMap<Long, Long>();
    }
    
    /**
     * Sends the skill's enum name under SKILL and the hero's unit type as the unit. No item is
     * involved, so that argument is null.
     */
    public static void upgradeSkill(UnitData hero, SkillType skillType, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.SKILL, skillType.name());
        ActionHelper.doAction(CommandType.UPGRADE_SKILL, hero.getType(), null, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * Only the unit type identifies what to evolve; there are no extras.
     */
    public static void evolveUnit(UnitData unit, ActionListener listener) {
        ActionHelper.doAction(CommandType.EVOLVE, unit.getType(), null, RPG.app.getYourUser(), null, listener);
    }

    /**
     * Manual promotion sends the unit type alone with null extras, unlike the automatic variant
     * below.
     */
    public static void promoteUnitManually(UnitData unit, ActionListener listener) {
        ActionHelper.doAction(CommandType.PROMOTE, unit.getType(), null, RPG.app.getYourUser(), null, listener);
    }
    
    /**
     * Uses the AUTO_PROMOTE command and passes an empty extras map rather than null, with nothing
     * put in it.
     */
    public static void promoteUnitAuto(UnitData unit, ActionListener listener) {
        ActionHelper.doAction(CommandType.AUTO_PROMOTE, unit.getType(), null, RPG.app.getYourUser(), new HashMap<ActionExtraType, String>(), listener);
    }
    
    /**
     * Checks the local user first and sends nothing if the hero is already owned. In that case the
     * listener is never called, so callers must not wait on it for an owned hero.
     */
    public static void unlockHero(UnitType hero, ActionListener listener) {
        User user = RPG.app.getYourUser();
        if (user.getHero(hero) == null) {
            ActionHelper.doAction(CommandType.UNLOCK_HERO, hero, null, RPG.app.getYourUser(), null, listener);
        }
    }
    
    /**
     * Convenience overload that equips without a result callback by passing a null listener.
     */
    public static void equipItem(UnitData unit, ItemType item, HeroEquipSlot slot) {
        equipItem(unit, item, slot, null);
    }
    
    /**
     * The slot's enum name goes under SLOT and the item travels as the item argument, with the
     * hero's unit type as the unit.
     */
    public static void equipItem(UnitData unit, ItemType item, HeroEquipSlot slot, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.SLOT, slot.name());
        ActionHelper.doAction(CommandType.EQUIP_ITEM, unit.getType(), item, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * The potion item is passed as the item argument and the hero as the unit; the server command
     * is ADD_HERO_EXP.
     */
    public static void useExpPotion(UnitData unit, ItemType item, ActionListener listener) {
        ActionHelper.doAction(CommandType.ADD_HERO_EXP, unit.getType(), item, RPG.app.getYourUser(), null, listener);
    }
    
    /**
     * No item or extras are given, so the request identifies only the hero whose experience is to
     * be raised.
     */
    public static void addXPForMaxLevel(UnitData unit, ActionListener listener) {
        ActionHelper.doAction(CommandType.ADD_XP_FOR_MAX_LEVEL, unit.getType(), null, RPG.app.getYourUser(), null, listener);
    }
    
    /**
     * Stamina purchase carries no parameters beyond the current user; the listener receives the
     * result.
     */
    public static void buyStamina(ActionListener listener) {
        ActionHelper.doAction(CommandType.BUY_STAMINA, null, null, RPG.app.getYourUser(), null, listener);
    }
    
    /**
     * Fire-and-forget purchase: both extras and listener are null, so the caller learns nothing
     * about the outcome here.
     */
    public static void buyPowerPoints() {
        ActionHelper.doAction(CommandType.BUY_POWER_POINTS, null, null, RPG.app.getYourUser(), null, null);
    }
    
    /**
     * The amount placed under COUNT is the runicite being spent, written as a decimal string, not
     * a quantity of gold. For example, a cost of 50 is sent as "50".
     */
    public static void buyGold(int runiciteCost, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.COUNT, Integer.toString(runiciteCost));
        ActionHelper.doAction(CommandType.BUY_GOLD, null, null, RPG.app.getYourUser(), extra, listener);
    }
    
	/**
	 * Raid ticket purchase with no extras; the outcome goes to the listener.
	 */
	public static void buyRaidTickets(ActionListener listener) {
		ActionHelper.doAction(CommandType.BUY_RAID_TICKETS, null, null, RPG.app.getYourUser(), null, listener);
	}
    
    /**
     * Quantity is sent under COUNT as a decimal string alongside the item type; no local inventory
     * change happens here.
     */
    public static void removeItem(ItemType type, int quantity, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.COUNT, Integer.toString(quantity));
        ActionHelper.doAction(CommandType.REMOVE_ITEM, null, type, RPG.app.getYourUser(), extra, listener);
    }

    /**
     * Offset goes under COUNT and the zone id string under ID. The request is sent without a
     * listener, so failures are not reported to the caller.
     */
    public static void updateTimezone(int offset, String id) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.COUNT, Integer.toString(offset));
        extra.put(ActionExtraType.ID, id);
        ActionHelper.doAction(CommandType.UPDATE_TIMEZONE, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * Requested amount is written under COUNT; the outcome arrives through the listener.
     */
    public static void buyRunicite(int amount, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.COUNT, Integer.toString(amount));
        ActionHelper.doAction(CommandType.BUY_RUNICITE, null, null, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * The package's enum name goes under TYPE, while the chosen svip reward travels in the item
     * argument of doAction.
     */
    public static void buyOfferingPackage(OfferingPackageType offeringPackageType, ItemType svipRewardType, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, offeringPackageType.name());
        ActionHelper.doAction(CommandType.BUY_OFFERING_PACKAGE, null, svipRewardType, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * Asks the server for new mail with no parameters and no listener; results arrive by whatever
     * path handles the server's reply.
     */
    public static void requestNewMail() {
        ActionHelper.doAction(CommandType.GET_NEW_MAIL_MESSAGES, null, null, RPG.app.getYourUser(), null, null);
    }
    
    /**
     * Identifies the message by its numeric ID under ID; the local mail list is not changed here.
     */
    public static void deleteMailMessage(IMailMessage msg) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(msg.getID()));
        ActionHelper.doAction(CommandType.DELETE_MAIL_MESSAGE, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * Same ID-only request shape as deletion, with the MARK_MAIL_OPENED command.
     */
    public static void markMailOpened(IMailMessage msg) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(msg.getID()));
        ActionHelper.doAction(CommandType.MARK_MAIL_OPENED, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * Claims attachments of one message by its ID; no listener, so any granted items come from the
     * server's response handling.
     */
    public static void takeMailAttachments(IMailMessage msg) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(msg.getID()));
        ActionHelper.doAction(CommandType.TAKE_MAIL_ATTACHMENTS, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * Read-only form of the time rule that refreshMerchant applies to reasons other than ITEM,
     * PAID and VIP. If the last request was at 10000, this returns false until the server clock
     * reaches 12000. It records nothing, so calling it does not restart the window.
     */
    public static boolean isRefreshReady(MerchantType merchant) {
        long nowTime = TimeUtil.serverTimeNow();
        // A merchant never requested reads as 0, so it is ready once the clock is at least 2000.
        Long lastRequest = lastMerchantRefreshRequests.get(merchant);
        if (lastRequest == null) {
            lastRequest = 0L;
        }
        return (nowTime >= lastRequest + MERCHANT_REFRESH_MIN_INTERVAL);
    }
    
    /**
     * Automatic refresh with notifications suppressed. The AUTO reason is not one of ITEM, PAID or
     * VIP, so it goes through the two-second time gate.
     */
    public static boolean autoRefreshMerchant(MerchantType merchant) {
        return refreshMerchant(merchant, MerchantHelper.MerchantRefreshType.AUTO, false);
    }
    
    /**
     * Attempts to refresh the merchant goods on behalf of the player and sends message
     * on their behalf if allowed to send the refresh message to the server.
     * 
     * @return true if permissible and refresh message sent, false if request is rejected for any reason
     */
    public static boolean refreshMerchant(MerchantType merchant, MerchantHelper.MerchantRefreshType reason, boolean showNotifIfFail) {
        // Captured once so the same instant is used for the throttle check and for the value
        // stored after acceptance.
        long nowTime = TimeUtil.serverTimeNow();
        Long lastRequest = lastMerchantRefreshRequests.get(merchant);
        if (lastRequest == null) {
            lastRequest = 0L;
        }
        
        User yourUser = RPG.app.getYourUser();
        // Each case checks a different precondition. ITEM needs at least one SHOP_REFRESH item and
        // PAID needs MerchantHelper to allow paid refreshes. VIP needs a positive free-refresh
        // count, and every other reason must pass the time gate. Only the default branch reads
        // lastRequest, so ITEM, PAID and VIP refreshes are not throttled by time.
        switch (reason) {
            case ITEM:
                // A count of zero or less rejects the refresh before anything is sent; the item
                // itself is not deducted on the client here.
                if (yourUser.getItemAmount(ItemType.SHOP_REFRESH) <= 0) {
                    if (showNotifIfFail) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.MISSING_SHOP_REFRESH_ITEM);
                    }
                    return false;
                }
                break;
            case PAID:
                // Rejects when MerchantHelper reports paid refreshes as disabled for this merchant
                // and user; the notification names the merchant via DisplayStringUtil.
                if (!MerchantHelper.isPaidRefreshEnabled(merchant, yourUser)) {
                    if (showNotifIfFail) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CANT_REFRESH_THAT_MERCHANT.format(DisplayStringUtil.getMerchantString(merchant)));
                    }
                    return false;
                }
                break;
            case VIP:
                // Free refreshes are computed per merchant and user; zero or a negative count
                // blocks the VIP path.
                int freeRefreshes = MerchantHelper.getFreeRefreshes(merchant, yourUser);
                if (freeRefreshes <= 0) {
                    if (showNotifIfFail) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.NO_MORE_VIP_MERCHANT_REFRESHES.format(DisplayStringUtil.getMerchantString(merchant)));
                    }
                    return false;
                }
                break;
            default:
                // Example: a last request at 5000 means a call at 6500 is rejected because 6500 <
                // 7000, while a call at 7000 passes.
                if (nowTime < lastRequest + MERCHANT_REFRESH_MIN_INTERVAL) {
                    if (showNotifIfFail) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.MERCHANT_REFRESH_TOO_FAST);
                    }
                    return false;
                }
                break;
        }
        
        // Stored for every accepted reason, so an ITEM, PAID or VIP refresh also starts the
        // two-second window for a following AUTO refresh. It is stored before the request goes
        // out, so the window counts from the attempt whatever the server answers.
        lastMerchantRefreshRequests.put(merchant, nowTime);
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, merchant.name());
        extra.put(ActionExtraType.REASON, reason.name());
        // The request carries the merchant name under TYPE and the reason under REASON, with no
        // listener. A true return therefore means only that the request was sent.
        ActionHelper.doAction(CommandType.REFRESH_TRADER, null, null, yourUser, extra, null);
        
        return true;
    }
    
    /**
     * Performs a purchase of an item for the player in a specified merchant type. Sends network message to do so.
     * @param merchantType the kind of merchant to use
     * @param itemToPurchase The reward drop to purchase
     * @param typeIndex index of the item to purchase
     * @param expectedCost the expected cost the user would pay for the item
     * @param expectedQuantity the expected qty to receive from the purchase
     */
    public static void purchaseMerchantItem(MerchantType merchantType, RewardDrop itemToPurchase, int typeIndex, int expectedCost, int expectedQuantity) {
        // MerchantHelper.purchaseItem is applied to the local user first and throws
        // ClientErrorCodeException when the purchase is not allowed. In that case the message is
        // never built or sent.
        try {
            MerchantHelper.purchaseItem(merchantType, itemToPurchase, RPG.app.getYourUser(), typeIndex, expectedCost, expectedQuantity);
            // The message repeats the exact merchant, drop, index, expected cost and expected
            // quantity the local purchase used, so both sides work from the same values.
            PurchaseMerchantItem message = new PurchaseMerchantItem();
            message.itemToPurchase = itemToPurchase;
            message.merchantType = merchantType;
            message.typeIndex = typeIndex;
            message.expectedCost = expectedCost;
            message.expectedQuantity = expectedQuantity;
	    	RPG.app.getNetworkProvider().sendMessage(message);
		} catch (ClientErrorCodeException e) {
			// No listener exists for this method, so the failure is only reported through
			// actionFailed.
			ActionHelper.actionFailed(e, null);
		}
    }
    
    /**
     * Sends the lineup first and then stores the same object on the local user, without local
     * validation or waiting for a reply.
     */
    public static void saveHeroLineup(HeroLineupType type, HeroLineup lineup) {
        HeroLineupUpdate message = new HeroLineupUpdate();
        message.type = type;
        message.lineup = lineup;
        RPG.app.getNetworkProvider().sendMessage(message);
        RPG.app.getYourUser().setHeroLineup(type, lineup);
    }
    
    /**
     * One message carries several lineups. After sending, each entry is written to the local user.
     */
    public static void saveHeroLineups(MultipleHeroLineupType lineupType, Map<HeroLineupType, HeroLineup> lineups) {
    	MultipleHeroLineupUpdate multipleHeroLineupUpdate = new MultipleHeroLineupUpdate();
    	multipleHeroLineupUpdate.multipleHeroLineupType = lineupType;
    	multipleHeroLineupUpdate.heroLineups = lineups;
        RPG.app.getNetworkProvider().sendMessage(multipleHeroLineupUpdate);
        // Iterates the message's map, which is the map the caller passed in, so each supplied
        // lineup type is set locally once.
        for (Map.Entry<HeroLineupType, HeroLineup> lineup : multipleHeroLineupUpdate.heroLineups.entrySet()) {
        	RPG.app.getYourUser().setHeroLineup(lineup.getKey(), lineup.getValue());
        }
    }
    
    /**
     * The amount is written under COUNT; no listener, so the sale result comes only from the
     * server's reply handling.
     */
    public static void sellItem(ItemType type, int amount) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.COUNT, Integer.toString(amount));
        ActionHelper.doAction(CommandType.SELL_ITEM, null, type, RPG.app.getYourUser(), extra, null);
    }

    /**
     * Unconditional request for fresh special event data.
     */
    public static void refreshSpecialEvents() {
        ActionHelper.doAction(CommandType.REFRESH_SPECIAL_EVENTS, null, null, RPG.app.getYourUser(), null, null);
    }
    
    /**
     * Sends the refresh only when SpecialEventsHelper says the current user's event data needs
     * renewing; otherwise it does nothing.
     */
    public static void tryRefreshSpecialEvents() {
        if (SpecialEventsHelper.userNeedsNewData(RPG.app.getYourUser())) {
            refreshSpecialEvents();
        }
    }

    /**
     * The day number goes under INDEX and the campaign id under ID, both as decimal strings.
     */
    public static void claimSignInReward(int day, long campaignId, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.INDEX, Integer.toString(day));
        extra.put(ActionExtraType.ID, Long.toString(campaignId)); 
        ActionHelper.doAction(CommandType.CLAIM_SIGNIN_REWARD, null, null, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * New account creation uses the BUY_NEW_ACCOUNT command with no extras; the listener receives
     * the outcome.
     */
    public static void createNewUser(ActionListener listener) {
        ActionHelper.doAction(CommandType.BUY_NEW_ACCOUNT, null, null, RPG.app.getYourUser(), null, listener);
    }
    
    /**
     * The int campaign id is sent under CHAPTER and the level number under LEVEL.
     */
    public static void resetEliteCampaignLevel(int campaignId, int levelNum, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.CHAPTER, Integer.toString(campaignId));
        extra.put(ActionExtraType.LEVEL, Integer.toString(levelNum));
        ActionHelper.doAction(CommandType.RESET_ELITE_LEVEL, null, null, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * Stamps the current server time under TIME when the call is made. FORCE is sent as "true" or
     * "false" from Boolean.toString.
     */
    public static void startArenaAttack(long userID, boolean force) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(userID));
        extra.put(ActionExtraType.FORCE, Boolean.toString(force));
        extra.put(ActionExtraType.TIME, Long.toString(TimeUtil.serverTimeNow()));
        ActionHelper.doAction(CommandType.START_FIGHT_PIT_ATTACK, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * Same layout as startArenaAttack, with the coliseum command in place of the fight pit one.
     */
    public static void startColiseumAttack(long userID, boolean force) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(userID));
        extra.put(ActionExtraType.FORCE, Boolean.toString(force));
        extra.put(ActionExtraType.TIME, Long.toString(TimeUtil.serverTimeNow()));
        ActionHelper.doAction(CommandType.START_COLISEUM_ATTACK, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * The arena type's enum name under TYPE selects which arena's chances are reset.
     */
    public static void resetArenaChances(ArenaType type) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        ActionHelper.doAction(CommandType.RESET_FIGHT_PIT_CHANCES, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * The arena type name under TYPE selects whose promotion reward is claimed; no listener.
     */
    public static void claimArenaPromotionReward(ArenaType type) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        ActionHelper.doAction(CommandType.CLAIM_FIGHT_PIT_PROMOTION_REWARD, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * Quest id goes under ID as a decimal string.
     */
    public static void completeQuest(int questId) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Integer.toString(questId));
        ActionHelper.doAction(CommandType.COMPLETE_QUEST, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * The ranking type's enum name goes under TYPE; the result comes from the server's reply
     * handling.
     */
    public static void requestPlayerRankings(RankType type) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        ActionHelper.doAction(CommandType.GET_PLAYER_RANKINGS, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    public static void requestGuildRankings(RankType type) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        ActionHelper.doAction(CommandType.GET_GUILD_RANKINGS, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    public static void requestArenaRankings(RankType type) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        ActionHelper.doAction(CommandType.GET_ARENA_RANKINGS, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * REASON is set to the literal "YOU" only when a user ranking is wanted; otherwise the key is
     * left out entirely.
     */
    public static void requestContestRankings(long rankingID, boolean isUserRanking) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, String.valueOf(rankingID));
        if (isUserRanking) 
        	extra.put(ActionExtraType.REASON, "YOU");
        ActionHelper.doAction(CommandType.GET_CONTEST_RANKINGS, null, null, RPG.app.getYourUser(), extra, null);
    }

    public static void refreshGoldChestDrops() {
        ActionHelper.doAction(CommandType.REFRESH_SOUL_CHEST_DROPS, null, null, RPG.app.getYourUser(), null, null);
    }
    
    /**
     * The tavern flag is sent under ENTRY_POINT as "true" or "false".
     */
    public static void getHeroesForHire(boolean tavern) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ENTRY_POINT, Boolean.toString(tavern));
        ActionHelper.doAction(CommandType.GET_HEROES_FOR_HIRE, null, null, RPG.app.getYourUser(), extra, null);
    }
   
    /**
     * The mercenary id goes under ID and the gold amount under COUNT. The hire mode's enum name
     * goes under the LEVEL key. The hero type travels as the unit argument.
     */
    public static void hireHero(UnitType hero, long mercenaryId, int goldAmount, GameMode hireMode, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(mercenaryId));
        extra.put(ActionExtraType.COUNT, Integer.toString(goldAmount));
        extra.put(ActionExtraType.LEVEL, hireMode.name());
        ActionHelper.doAction(CommandType.HIRE_HERO, hero, null, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * Applies the enchant locally through EnchantingHelper, then sends the message. Both the
     * success and the failure path call the listener without a null check, so a listener is
     * required. On success it gets true and a null result.
     */
    public static void enchantItem(UnitType hero, HeroEquipSlot slot, Map<ItemType, Integer> items, boolean useDiamonds, ActionListener listener) {
        try {
            EnchantingHelper.enchantItem(RPG.app.getYourUser(), hero, slot, items, useDiamonds);
            
            EnchantItem message = new EnchantItem();
            message.hero = hero;
            message.slot = slot;
            // Copies the item counts into the message's own map rather than pointing the message
            // at the caller's map.
            message.itemsUsed.putAll(items);
            message.useDiamonds = useDiamonds;
            
            RPG.app.getNetworkProvider().sendMessage(message);
            listener.onResult(true, null);
        } catch (ClientErrorCodeException e) {
            // Failure is reported first, then the listener receives false, and no message has been
            // sent.
            ActionHelper.actionFailed(e, null);
            listener.onResult(false, null);
        }
    }
    
    /**
     * The request is built inside a Runnable given to Gdx.app.postRunnable. It therefore runs on
     * the libGDX application thread, which lets this be called from other threads. The parameters
     * are final so the anonymous class can capture them.
     */
    public static void updateThirdPartyQuestStatus(final int questID, final BuildSource source) {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
                extra.put(ActionExtraType.ID, Integer.toString(questID));
                extra.put(ActionExtraType.TYPE, source.name());

                ActionHelper.doAction(CommandType.THIRD_PARTY_QUEST_UPDATE, null, null, RPG.app.getYourUser(), extra, null);
            }

        });
    }
    
    /**
     * The post id goes under ID; no listener.
     */
    public static void likeHeroWallPost(long postID) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(postID));
        ActionHelper.doAction(CommandType.LIKE_HERO_WALL_POST, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * Takes a boxed Long and unboxes it with longValue(), so a null id throws before anything is
     * sent.
     */
    public static void unlikeHeroWallPost(Long postID) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(postID.longValue()));
        ActionHelper.doAction(CommandType.UNLIKE_HERO_WALL_POST, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * The merchant type name goes under TYPE and the listener receives the unlock result.
     */
    public static void unlockMerchant(MerchantType type, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        ActionHelper.doAction(CommandType.UNLOCK_MERCHANT, null, null, RPG.app.getYourUser(), extra, listener);
    }
    
    /**
     * Sends the flag name under TYPE and the integer value under COUNT as a decimal string.
     */
    public static void setCount(UserFlag type, int value) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        extra.put(ActionExtraType.COUNT, Integer.toString(value));
        ActionHelper.doAction(CommandType.SET_COUNT, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * Shares the COUNT key with setCount and encodes the boolean as "1" or "0", so the server sees
     * a numeric value in both cases.
     */
    public static void setFlag(UserFlag type, boolean value) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, type.name());
        extra.put(ActionExtraType.COUNT, value ? "1" : "0");
        ActionHelper.doAction(CommandType.SET_FLAG, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * Records which how-to-play deck was shown by sending its enum name under TYPE.
     */
    public static void trackHowToPlayShown(HowToPlayDeckType deckType) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TYPE, deckType.name());
        ActionHelper.doAction(CommandType.HOW_TO_PLAY_VIEW, null, null, RPG.app.getYourUser(), extra, null);
    }
    
    /**
     * The difficulty level is sent under LEVEL as a decimal string.
     */
    public static void dropExpeditionDifficulty(int difficulty) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.LEVEL, Integer.toString(difficulty));
        ActionHelper.doAction(CommandType.DROP_EXPEDITION_DIFFICULTY, null, null, RPG.app.getYourUser(), extra, null);
    }

    public static void facebookLiked() {
    	ActionHelper.doAction(CommandType.FACEBOOK_LIKED, null, null, RPG.app.getYourUser(), null, null);
    }

    /**
     * The duration goes under TIME and the target id under ID, both via String.valueOf.
     */
    public static void chatSilence(long id, long time) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TIME, String.valueOf(time));
        extra.put(ActionExtraType.ID, String.valueOf(id));
        ActionHelper.doAction(CommandType.CHAT_SILENCE, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * Sends the removal and then drops the chat from the local social data immediately, without
     * waiting for the server's answer.
     */
    public static void removeChat(long id, ChatRoomType roomType) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, String.valueOf(id));
        extra.put(ActionExtraType.TYPE, roomType.name());
        ActionHelper.doAction(CommandType.REMOVE_CHAT, null, null, RPG.app.getYourUser(), extra, null);
        RPG.app.getSocialDataManager().removeChat(id);
    }

	public static void viewedChatAppUpsell() {
        ActionHelper.doAction(CommandType.VIEWED_CHAT_APP_UPSELL, null, null, RPG.app.getYourUser(), null, null);
	}

	public static void viewedChatRules() {
        ActionHelper.doAction(CommandType.VIEWED_CHAT_RULES, null, null, RPG.app.getYourUser(), null, null);
	}

	/**
	 * Whether a legendary was found is encoded as "1" or "0" under COUNT.
	 */
	public static void viewedCryptResults(boolean legendaryFound) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.COUNT, legendaryFound ? "1" : "0");
		ActionHelper.doAction(CommandType.VIEWED_CRYPT_RESULTS, null, null, RPG.app.getYourUser(), extra, null);
	}

	public static void tappedMonthlyCardReminder() {
        ActionHelper.doAction(CommandType.TAPPED_MONTHLY_CARD_REMINDER, null, null, RPG.app.getYourUser(), null, null);
	}

    /**
     * The temple id goes under ID.
     */
    public static void getTitanTempleInvites(long titanTempleID) {
            Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
            extra.put(ActionExtraType.ID, String.valueOf(titanTempleID));
            ActionHelper.doAction(CommandType.GET_TITAN_TEMPLE_INVITES, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * The destination user's id goes under INDEX, not ID. ID holds the temple and COUNT holds the
     * attack value.
     */
    public static void sendTempleInvite(long titanTempleID, int attackValue, long destinationUser, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(titanTempleID));
        extra.put(ActionExtraType.INDEX, Long.toString(destinationUser));
        extra.put(ActionExtraType.COUNT, Integer.toString(attackValue));
        ActionHelper.doAction(CommandType.SEND_TITAN_TEMPLE_INVITE, null, null, RPG.app.getYourUser(), extra, listener);
    }
    

    public static void viewedGuildWall() {
    	ActionHelper.doAction(CommandType.VIEWED_GUILD_WALL, null, null, RPG.app.getYourUser(), null, null);
    }

    /**
     * The temple id goes under ID and the titan's enum name under TYPE.
     */
    public static void startTitanTempleAttack(long templeID, UnitType titan) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, String.valueOf(templeID));
        extra.put(ActionExtraType.TYPE, titan.name());
        ActionHelper.doAction(CommandType.START_TITAN_TEMPLE_ATTACK, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * The reward quantity goes under COUNT and its item type is passed as the item argument.
     */
    public static void claimTitanTempleReward(long templeID, UnitType titan, RewardDrop reward) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, String.valueOf(templeID));
        extra.put(ActionExtraType.TYPE, titan.name());
        extra.put(ActionExtraType.COUNT, Integer.toString(reward.quantity));
        ActionHelper.doAction(CommandType.CLAIM_TITAN_TEMPLE_REWARD, null, reward.itemType, RPG.app.getYourUser(), extra, null);
        // The tutorial transition is dispatched right after sending, not after the server confirms
        // the claim.
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.TEMPLE_REWARD_CLAIMED));
    }

    /**
     * The redemption code string itself is sent under ID, unchanged.
     */
    public static void redeemCode(String code) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, code);
        ActionHelper.doAction(CommandType.REDEEM_CODE, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * The item type is the only parameter; the listener receives the server's result.
     */
    public static void useItem(ItemType id, ActionListener listener) {
        ActionHelper.doAction(CommandType.USE_ITEM, null, id, RPG.app.getYourUser(), null, listener);
    }

    /**
     * The quest id goes under ID and the minutes to remove under COUNT, as a long rendered in
     * decimal.
     */
    public static void legendarySacrifice(int questID, long minutesToRemove, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Integer.toString(questID));
        extra.put(ActionExtraType.COUNT, Long.toString(minutesToRemove));
        ActionHelper.doAction(CommandType.LEGENDARY_SACRIFICE, null, null, RPG.app.getYourUser(), extra, listener);
    }

     public static void fullMoonGo() {
        ActionHelper.doAction(CommandType.FULL_MOON_GO, null, null, RPG.app.getYourUser(), null, null);
    }

    /**
     * Same extras layout as legendarySacrifice, with the LEGENDARY_QUEST_SKIP command.
     */
    public static void legendaryQuestSkip(int questID, long minutesToRemove, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Integer.toString(questID));
        extra.put(ActionExtraType.COUNT, Long.toString(minutesToRemove));
        ActionHelper.doAction(CommandType.LEGENDARY_QUEST_SKIP, null, null, RPG.app.getYourUser(), extra, listener);
    }

    /**
     * The caller's id and text strings are placed under ID and TEXT exactly as given.
     */
    public static void exchangeItem(String id, String text, ActionListener listener) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, id);
        extra.put(ActionExtraType.TEXT, text);
        ActionHelper.doAction(CommandType.EXCHANGE_ITEM, null, null, RPG.app.getYourUser(), extra, listener);
    }

    public static void quarterMoonGo() {
        ActionHelper.doAction(CommandType.QUARTER_MOON_GO, null, null, RPG.app.getYourUser(), null, null);
    }

    public static void requestWarInfo() {
        ActionHelper.doAction(CommandType.REQUEST_WAR_INFO, null, null, RPG.app.getYourUser(), null, null);
    }

    public static void requestWarLogs() {
        ActionHelper.doAction(CommandType.REQUEST_WAR_LOGS, null, null, RPG.app.getYourUser(), null, null);
    }

    public static void requestWarMembers() {
        ActionHelper.doAction(CommandType.REQUEST_WAR_MEMBERS, null, null, RPG.app.getYourUser(), null, null);
    }

    public static void getGuildWarRankings() {
        ActionHelper.doAction(CommandType.GET_GUILD_WAR_RANKINGS, null, null, RPG.app.getYourUser(), null, null);
    }

    public static void registerForWar() {
        ActionHelper.doAction(CommandType.REGISTER_FOR_WAR, null, null, RPG.app.getYourUser(), null, null);
    }

    public static void startWarBattle() {
        ActionHelper.doAction(CommandType.START_WAR_BATTLE, null, null, RPG.app.getYourUser(), null, null);
    }

    public static void surrenderWarBattle() {
        ActionHelper.doAction(CommandType.SURRENDER_WAR_BATTLE, null, null, RPG.app.getYourUser(), null, null);
    }

    /**
     * The war id goes under ID; the command is VIEW_BATTLE_RESULTS.
     */
    public static void viewWarBattleResults(long war) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.ID, Long.toString(war));
        ActionHelper.doAction(CommandType.VIEW_BATTLE_RESULTS, null, null, RPG.app.getYourUser(), extra, null);
    }

    /**
     * The unit type is passed as the unit argument with no extras or listener.
     */
    public static void viewLegendaryQuests(UnitType data) {
		ActionHelper.doAction(CommandType.VIEW_LEGENDARY_QUESTS, data, null, RPG.app.getYourUser(), null, null);
	}

	/**
	 * Quest id goes under ID as a decimal string.
	 */
	public static void startQuest(int id) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.ID, Integer.toString(id));
        ActionHelper.doAction(CommandType.START_QUEST, null, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * The hero type is the unit argument and the skin is passed as the item argument.
	 */
	public static void setSkinForHero(UnitType type, ItemType id) {
		 ActionHelper.doAction(CommandType.SET_SKIN, type, id, RPG.app.getYourUser(), null, null);
	}

	/**
	 * TYPE carries the literal "removeExisting" only when requested. Without it the key is absent,
	 * and the server decides how an occupied slot is handled.
	 */
	public static void attachRune(IRune rune, UnitType hero, boolean removeExisting) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.ID, Long.toString(rune.getID()));
		if (removeExisting)
			extra.put(ActionExtraType.TYPE, "removeExisting");
		 ActionHelper.doAction(CommandType.ATTACH_RUNE, hero, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * The rune is identified by its slot's enum name under SLOT, together with the hero as unit,
	 * rather than by its ID.
	 */
	public static void removeRune(IRune e, UnitType heroData) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.SLOT, e.getSlot().name());
	        ActionHelper.doAction(CommandType.REMOVE_RUNE, heroData, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * Identifies the rune by its numeric ID only; no hero is sent.
	 */
	public static void sellRune(IRune e) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(e.getID()));
	        ActionHelper.doAction(CommandType.SELL_RUNE, null, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * The rune ID goes under ID and the hero as the unit argument.
	 */
	public static void imbueRune(IRune rune, UnitType hero) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(rune.getID()));
	        ActionHelper.doAction(CommandType.IMBUE_RUNE, hero, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * A single empower is the multiple form with a count of 1.
	 */
	public static void empowerRune(IRune rune, int cost) {
		empowerRuneMultiple(rune, 1, cost);
	}

	/**
	 * Count and cost go under COUNT and COST. The unit argument is whatever getHeroEquippedTo()
	 * returns for the rune.
	 */
	public static void empowerRuneMultiple(IRune rune, int count, int cost) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(rune.getID()));
			extra.put(ActionExtraType.COUNT, Integer.toString(count));
			extra.put(ActionExtraType.COST, Integer.toString(cost));
	        ActionHelper.doAction(CommandType.EMPOWER_RUNE, rune.getHeroEquippedTo(), null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * Builds the message first and then runs the fusion locally through RuneHelper using the
	 * message's own fields, so the local and sent requests match. The message is sent only if the
	 * local fusion does not throw. The listener is optional; on success it receives the local
	 * RuneFusionResult.
	 */
	public static void fuseRunes(IRune rune, Collection<IRune> sacrificeRunes, ActionListener listener) {
		try {
			FuseRunes message = new FuseRunes();
			message.runeID = rune.getID();
			message.hero = rune.getHeroEquippedTo();
			// A rune not equipped to any hero is sent and fused with UnitType.DEFAULT in place of
			// null.
			if (message.hero == null)
				message.hero = UnitType.DEFAULT;
			for (IRune r : sacrificeRunes) {
				message.sacrificedRuneIDs.add(r.getID());
			}
	        // If RuneHelper rejects the fusion with ClientErrorCodeException, the next line is
	        // skipped and nothing reaches the server.
	        RuneHelper.RuneFusionResult result = RuneHelper.fuseRunes(RPG.app.getYourUser(), message.runeID, message.hero, message.sacrificedRuneIDs);
	        RPG.app.getNetworkProvider().sendMessage(message);
	        if (listener != null)
	        	listener.onResult(true, result);
		} catch (ClientErrorCodeException e) {
			ActionHelper.actionFailed(e, null);
    		if (listener != null)
    			listener.onResult(false, null);
		}
	}

	/**
	 * Sends the activation directly with no local check or listener. The runicite amount is stored
	 * in the message's diamondsUsed field.
	 */
	public static void activateRuneShrine(RuneShrineType shrineType, List<ItemType> items, int runiciteUsed, RuneShrineActivationType type) {
			ActivateRuneShrine message = new ActivateRuneShrine();
			message.shrineType = shrineType;
			message.diamondsUsed = runiciteUsed;
			message.offerings.addAll(items);
			message.activationType = type;
	        RPG.app.getNetworkProvider().sendMessage(message);
	}
	
	/**
	 * Bypasses doAction and builds a raw Action with only the command, extras and an id. No user
	 * or unit is set. The seed value goes under ID, the seed type under TYPE and the name under
	 * REASON.
	 */
	public static void setSeed(RandomSeedType seedType, long seed, String seedName) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(seed));
			extra.put(ActionExtraType.TYPE, seedType.name());
			extra.put(ActionExtraType.REASON, seedName);
			Action message = new Action();
			message.command = CommandType.SET_SEED;
			message.extra = extra;
			// getAndIncrement returns the current counter value and advances the shared counter,
			// so this message gets its own action id from the same sequence GameStateManager
			// maintains.
			message.iD = GameStateManager.ACTION_ID.getAndIncrement();
	        RPG.app.getNetworkProvider().sendMessage(message);
	}

	/**
	 * The viewed item is passed as the item argument with no extras.
	 */
	public static void viewedConsumableItem(ItemType item) {
		ActionHelper.doAction(CommandType.VIEWED_CONSUMABLE_ITEM, null, item, RPG.app.getYourUser(), null, null);
	}

	/**
	 * The thread id goes under ID.
	 */
	public static void requestPMThread(long ID) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(ID));
	        ActionHelper.doAction(CommandType.GET_PM_THREAD, null, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * The target user id goes under ID; the friend request and its removal or rejection below
	 * share this shape.
	 */
	public static void addFriend(long id) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(id));
			ActionHelper.doAction(CommandType.ADD_FRIEND, null, null, RPG.app.getYourUser(), extra, null);
	}

	public static void removeFriend(long id) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(id));
			ActionHelper.doAction(CommandType.REMOVE_FRIEND, null, null, RPG.app.getYourUser(), extra, null);
	}

	public static void rejectFriend(long id) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, Long.toString(id));
			ActionHelper.doAction(CommandType.REJECT_FRIEND, null, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * The message id goes under ID, the room type name under TYPE and the new text under TEXT.
	 */
	public static void editChat(long id, ChatRoomType roomType, String text) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, String.valueOf(id));
            extra.put(ActionExtraType.TYPE, roomType.name());
            extra.put(ActionExtraType.TEXT, text);
            ActionHelper.doAction(CommandType.EDIT_CHAT, null, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * FORCE carries the requested sticky state as "true" or "false".
	 */
	public static void toggleChatSticky(long id, ChatRoomType roomType, boolean forceState) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, String.valueOf(id));
            extra.put(ActionExtraType.TYPE, roomType.name());
            extra.put(ActionExtraType.FORCE, Boolean.toString(forceState));
            ActionHelper.doAction(CommandType.TOGGLE_CHAT_STICKY, null, null, RPG.app.getYourUser(), extra, null);
    }

	/**
	 * The clan id goes under ID and the requested state under FORCE.
	 */
	public static void toggleWarOptOutStatus(long clanID, boolean forceState) {
			Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
			extra.put(ActionExtraType.ID, String.valueOf(clanID));
            extra.put(ActionExtraType.FORCE, Boolean.toString(forceState));
            ActionHelper.doAction(CommandType.OPT_OUT_OF_WAR, null, null, RPG.app.getYourUser(), extra, null);
            // The clan id is compared with the current user's own ID to detect a self opt-out.
            if (clanID == RPG.app.getYourUser().getID()) {
            	// This was the current user opting out/in, so request war info again
            	RPG.app.setRequestFullWarInfoOnNextLoad(true);
            }
    }

	public static void viewedSkin(ItemType id) {
		ActionHelper.doAction(CommandType.VIEWED_SKIN, null, id, RPG.app.getYourUser(), null, null);
	}

	/**
	 * The number of chests just claimed goes under COUNT and the item as the item argument.
	 */
	public static void claimLapsedUserReward(ItemType item, int justClaimedChestCount) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.COUNT, Integer.toString(justClaimedChestCount));
		ActionHelper.doAction(CommandType.CLAIM_LAPSED_CATCH_UP, null, item, RPG.app.getYourUser(), extra, null);
	}

    /**
     * Logs the action of viewing the chests.
     *
     * @param elapsedMillis the time value sent with the action
     */
    public static void viewedChests(long elapsedMillis) {
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.TIME, Long.toString(elapsedMillis));
        ActionHelper.doAction(CommandType.VIEWED_CHESTS, null, null, RPG.app.getYourUser(), extra, null);
    }

	/**
	 * The price goes under COST and the skin as the item argument.
	 */
	public static void buySkin(ItemType type, int cost) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.COST, Integer.toString(cost));
		ActionHelper.doAction(CommandType.BUY_SKIN, null, type, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * The game mode's enum name goes under TYPE.
	 */
	public static void resetGameMode(GameMode type) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.TYPE, type.name());
		ActionHelper.doAction(CommandType.RESET_GAME_MODE, null, null, RPG.app.getYourUser(), extra, null);
	}

	/**
	 * Opens the next expedition chest locally and then sends the drops the client computed. The
	 * listener is optional and receives the List of RewardDrop on success. With no expedition
	 * data, a ClientErrorCodeException goes to the failure path before anything changes.
	 */
	public static void openExpeditionChest(ActionListener listener) {
		try {
			User user = RPG.app.getYourUser();
			ExpeditionRunData data = RPG.app.getExpeditionData();
			if (data == null) {
				throw new ClientErrorCodeException(ClientErrorCode.NO_EXPEDITION_IN_PROGRESS);
			}
			// Rewards are computed from the current chest count before it is incremented. If 2
			// chests were already opened, this uses 2, and the count becomes 3 afterwards.
			List<RewardDrop> rewardsToGive = ExpeditionHelper.openChest(user, data.difficulty, data.nodesDefeated, data.chestsOpened, null);
			
			// Mutates the shared ExpeditionRunData held by the app, so the next call sees the new
			// chest count.
			data.chestsOpened = data.chestsOpened.intValue() + 1;
			
			OpenExpeditionChest openExpeditionChestMessage = new OpenExpeditionChest();
			// The message carries the rewards computed locally, not a request for the server to
			// choose them.
			openExpeditionChestMessage.rewardDrops = rewardsToGive;
            RPG.app.getNetworkProvider().sendMessage(openExpeditionChestMessage);
            if (listener != null) {
                listener.onResult(true, rewardsToGive);
            }
        } catch (ClientErrorCodeException e) {
            ActionHelper.actionFailed(e, null);
            if (listener != null) {
                listener.onResult(false, null);
            }
        }
    }
	
	/**
	 * Validates the reset type locally and sends the request if it passes. ITEM needs at least one
	 * reset item and FREE needs a positive free-reset count. Any other type goes through without a
	 * check. Returns true when the request was sent, false when rejected here.
	 */
	public static boolean resetBossBattle(long id, BossBattleCampaignHelper.BossBattleResetType resetType, boolean showNotifOnFail) {
        long nowTime = TimeUtil.serverTimeNow();
        Long lastRequest = lastBossBattleResetRequests.get(id);
        if (lastRequest == null) {
            lastRequest = 0L;
        }
        User yourUser = RPG.app.getYourUser();
        switch (resetType) {
            case ITEM:
                if (yourUser.getItemAmount(BossBattleCampaignHelper.ITEM_BOSS_BATTLE_STAGE_RESET) <= 0) {
                    if (showNotifOnFail) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.MISSING_BOSS_BATTLE_RESET_ITEM);
                    }
                    return false;
                }
                break;
            case FREE:
                int freeResets = BossBattleCampaignHelper.getFreeResets(id, yourUser);
                if (freeResets <= 0) {
                    if (showNotifOnFail) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.NO_MORE_FREE_BOSS_BATTLE_RESETS);
                    }
                    return false;
                }
                break;
            default:
                break;
        }
        // The time is recorded for every accepted reset, whatever its type.
        lastBossBattleResetRequests.put(id, nowTime);
        Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
        extra.put(ActionExtraType.ID, Long.toString(id));
        extra.put(ActionExtraType.REASON, resetType.name());
        // The boss battle id goes under ID and the reset type name under REASON, with no listener.
        ActionHelper.doAction(CommandType.RESET_BOSS_BATTLE, null, null, yourUser, extra, null);
        return true;
    }
	
	/**
	 * Only FREE advances are checked locally, needing a positive free-advance count. Other types
	 * go straight to sending. Unlike resetBossBattle, the caller's listener is passed to doAction.
	 */
	public static boolean advanceBossBattle(long id, BossBattleCampaignHelper.BossBattleAdvanceType advanceType, boolean showNotifOnFail, ActionListener listener) {
		long nowTime = TimeUtil.serverTimeNow();
		Long lastRequest = lastBossBattleAdvanceRequests.get(id);
		if (lastRequest == null) {
			lastRequest = 0L;
		}
		User yourUser = RPG.app.getYourUser();
		switch (advanceType) {
		case FREE:
			int freeAdvances = BossBattleCampaignHelper.getFreeAdvances(id, yourUser);
			if (freeAdvances <= 0) {
				if (showNotifOnFail) {
					RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.NO_MORE_FREE_BOSS_BATTLE_ADVANCES);
				}
				return false;
			}
			break;
		default:
			break;
		}
		// The time is recorded for each accepted advance before the request is sent.
		lastBossBattleAdvanceRequests.put(id, nowTime);
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.ID, Long.toString(id));
		extra.put(ActionExtraType.REASON, advanceType.name());
		ActionHelper.doAction(CommandType.ADVANCE_BOSS_BATTLE, null, null, yourUser, extra, listener);
		return true;
	}

	/**
	 * The channel id goes under ID with the PMTHREAD_HIDECHANNEL command; no listener.
	 */
	public static void personalMessageThreadHideChannel(long channelID) {
		Map<ActionExtraType, String> extra = new HashMap<ActionExtraType, String>();
		extra.put(ActionExtraType.ID, String.valueOf(channelID));
		ActionHelper.doAction(CommandType.PMTHREAD_HIDECHANNEL, null, null, RPG.app.getYourUser(), extra, null);
	}
}
