/*
 * Routes navigation requests to screens, prompts and external URLs inside the game client. A
 * string URI starting with the game prefix is split on "/", its first segment is matched to a
 * Destination key, and the rest is handed on as the path; any other string is opened through the
 * native URL loader. The Destination dispatcher checks team-level unlocks, guild membership, open
 * game modes and dynamically loaded UI atlases before it pushes a screen or shows a notice on the
 * current screen. Resource prompts, rune access checks, "how to get" windows for items and a
 * button that opens a forum login through a server-issued auth token are built on the same shared
 * `RPG.app` state.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.NameChangeHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.DiscourseAuthToken;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GenerateDiscourseAuthToken;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.prompts.EventsWindow;
import com.prirevik.rpg.ui.prompts.MerchantInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.runes.HowToGetAllSetsWindow;
import com.prirevik.rpg.ui.runes.HowToGetOfferingsWindow;
import com.prirevik.rpg.ui.runes.RuneScreen;
import com.prirevik.rpg.ui.screens.ArenaLeagueScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.BossBattleEntryScreen;
import com.prirevik.rpg.ui.screens.BossPitEntryScreen;
import com.prirevik.rpg.ui.screens.CampaignChooserScreen;
import com.prirevik.rpg.ui.screens.ChallengesChooserScreen;
import com.prirevik.rpg.ui.screens.ChestDetailScreen;
import com.prirevik.rpg.ui.screens.ChestsScreen;
import com.prirevik.rpg.ui.screens.ContestsScreen;
import com.prirevik.rpg.ui.screens.CryptScreen;
import com.prirevik.rpg.ui.screens.DebugScreen;
import com.prirevik.rpg.ui.screens.EnchantingScreen;
import com.prirevik.rpg.ui.screens.ExpeditionMainScreen;
import com.prirevik.rpg.ui.screens.GuildRecommendationScreen;
import com.prirevik.rpg.ui.screens.GuildSummaryScreen;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.screens.ItemManagementScreen;
import com.prirevik.rpg.ui.screens.JobBoardScreen;
import com.prirevik.rpg.ui.screens.MerchantScreen;
import com.prirevik.rpg.ui.screens.MountainChooserScreen;
import com.prirevik.rpg.ui.screens.PurchasingScreen;
import com.prirevik.rpg.ui.screens.RankingScreen;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.ui.screens.SkinScreen;
import com.prirevik.rpg.ui.screens.TempleLobbyScreen;
import com.prirevik.rpg.ui.screens.VIPBenefitsScreen;
import com.prirevik.rpg.ui.war.WarScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ChangeNamePrompt;
import com.prirevik.rpg.ui.widgets.CraftingWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.OneButtonPrompt;
import com.prirevik.rpg.ui.widgets.campaign.CampaignNavView;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToGoldPrompt;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToPowerPointsPrompt;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToRunicitePrompt;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToStaminaPrompt;
import com.prirevik.rpg.ui.widgets.custom.GetMoreDiamondsPrompt;
import com.prirevik.rpg.ui.widgets.custom.HowToGetSoulstonesWindow;
import com.prirevik.rpg.ui.widgets.custom.SignInRewardsWindow;
import com.prirevik.rpg.ui.widgets.home.HomeIconHelper;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;
import com.prirevik.rpg.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.apache.commons.logging.Log;

/**
 * Has only static members and is declared abstract, so callers use it through the class and never
 * create an instance.
 */
public abstract class UINavHelper {

    /**
     * Logger for warnings raised while dispatching, such as a request to open the DEFAULT
     * merchant.
     */
    public static final Log LOG = LogHelper.getCallerLog();
    /**
     * Strings that start with this prefix are handled inside the app by navigateTo(String,
     * String); any other string is passed to the native URL loader unchanged.
     */
    public static final String RPG_URI_PREFIX = "prirevik-rpg:";

    /**
     * Navigation targets in the game, each keyed by the name used in navigation URIs.
     */
    public enum Destination {

        /** Sends you to the {@link MerchantScreen} */
        MERCHANT("merchant"),

        /** Sends you to the campaign chooser */
        CAMPAIGN("campaign"),

        /** Sends you to the purchasing screen */
        PURCHASING("purchasing"),

        /** Sends you to the sign-in dialog */
        SIGN_IN("signins"),
        
        /** Sends you to the chest screen */
        CHESTS("chests"),
        
        /** Sends you to the hero management screen */
        HERO_MANAGEMENT("skills"),
        
        /** Sends you to the Fight Pit arena screen */
        FIGHT_PIT("arena"),
        
        /** Opens the gold purchase prompt */
        ALCHEMY("alchemy"),
        
        /** Sends you to the mountain chooser screen */
        MOUNTAIN("theMountain"),
        
        /** Sends you to challenge selection menu */
        CHALLENGES("challenges"),

        /** Sends you to the expedition screen */
        EXPEDITION("expedition"),
        
        /** Sends you to the job board screen */
        JOB_BOARD("jobBoard"),
        
        /** Sends you to the enchanting screen */
        ENCHANTING("enchanting"),

        /** Sends you to the crypt screen */
        CRYPT("cryptRaid"),
        
        /** Sends you to the guild recommendations screen */
        JOIN_GUILD("joinGuild"),
        
        /** Opens the events window */
        EVENTS("events"),
        
        /** Sends you to the debug screen*/
        DEBUG("debug"),
        
        /** Sends you to your guild or guild recommendations screen */
        GUILDS("guilds"),
        
        /** Sends you to the rankings screen */
        RANKINGS("rankings"),
        
        /** Sends you to the Black Market */
        BLACK_MARKET("blackMarket"),
        
        /** Sends you to the Peddler */
        PEDDLER("peddler"),
        
        /** Opens the stamina purchase prompt */
        STAMINA("stamina"),

        /** Chest Details screen with the specified chest type */
        CHEST_DETAILS("chestDetails"),

        /** Sends you to the Coliseum arena screen */
        COLISEUM("coliseum"),

        /** Records the Facebook like and opens the Facebook page */
        FACEBOOK_LIKE("facebook_like"),

        /** Sends you to the Titan Temple screen */
        TEMPLE("temple"),

        /** Sends you to the Boss Pit screen */
        BOSS_PIT("bossPit"),

        /** Sends you to the Soulmart */
        SOULMART("soulmart"),

        /** Sends you to the guild war screen */
        GUILD_WAR("war"),

        /** Sends you to the guild war shop */
        WAR_SHOP("war_shop"),

        /** Sends you to the contests screen */
        CONTESTS("contests"),

        /** Sends you to the rune screen */
        RUNES("runes"),

        /** Sends you to chat */
        CHAT("chat"),

        /** Sends you to the Rune Shrine screen */
        RUNE_SHRINE("rune_shrine"),

        /** Sends you to direct purchasing */
        DIRECT_PURCHASE("direct_purchase"),

        /** Sends you to the skin screen */
        SKINS("skins"),

        /** Lapsed player catch-up; no navigation is done for it */
        LAPSED_CATCH_UP("lapsed_catch_up"),

        /** Sends you to the Bazaar */
        BAZAAR("bazaar"),

        /** Sends you to the main VIP info screen */
        VIP("vip"),

        /** Sends you to the Boss Battle screen */
        BOSS_BATTLE("boss_battle"),
        ;

        /**
         * Key matched exactly, with case, against the first segment of a navigation URI. Keys must
         * stay unique, because the lookup takes the first constant whose key matches.
         */
        private String serverKey;

        private Destination(String serverKey) {
            this.serverKey = serverKey;
        }

        /**
         * Final accessor for the URI key. It is used by the string lookup in navigateTo, while
         * showChat reads the field directly.
         */
        public final String getKey() {
            return this.serverKey;
        }
    }

    /**
     * Builds the prefix put in front of team-level-locked notices. Each mapped destination gets
     * its localized upsell text plus a trailing space, so callers can concatenate it straight onto
     * the lock message. Unmapped destinations get an empty string, which leaves the message
     * unchanged.
     */
    private static String getUpsellString(Destination destination) {
        String result;
        switch (destination) {
            case FIGHT_PIT:
                result = Strings.UPSELL_FIGHT_PIT.toString() + " ";
                break;
            case MERCHANT:
                result = Strings.UPSELL_TRADER.toString() + " ";
                break;
            case GUILDS:
                result = Strings.UPSELL_GUILDS.toString() + " ";
                break;
            case ENCHANTING:
                result = Strings.UPSELL_ENCHANTING.toString() + " ";
                break;
            case MOUNTAIN:
                result = Strings.UPSELL_MOUNTAIN.toString() + " ";
                break;
            case CHALLENGES:
                result = Strings.UPSELL_CHALLENGES.toString() + " ";
                break;
            case CRYPT:
                result = Strings.UPSELL_CRYPT.toString() + " ";
                break;
            case EXPEDITION:
                result = Strings.UPSELL_EXPEDITION.toString() + " ";
                break;
            case COLISEUM:
                result = Strings.UPSELL_COLISEUM.toString() + " ";
                break;
            case TEMPLE:
                result = Strings.UPSELL_TEMPLE.toString() + " ";
                break;
            case BOSS_PIT:
                result = Strings.UPSELL_BOSS_PIT.toString() + " ";
                break;
            case GUILD_WAR:
                result = Strings.UPSELL_GUILD_WAR.toString() + " ";
                break;
            case RUNES:
                result = Strings.UPSELL_RUNES.toString() + " ";
                break;
            case RUNE_SHRINE:
                result = Strings.UPSELL_RUNE_SHRINE.toString() + " ";
                break;
            // Destinations without upsell copy, such as CHESTS or BAZAAR, add nothing to the
            // notice text.
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Maps a home-screen icon to the destination it opens, usually with the same name. The
     * exceptions are THE_MOUNTAIN to MOUNTAIN, SOUL_SHOP to SOULMART and RANKED_EVENTS to
     * RANKINGS. Icon types not listed return null, so callers must handle null before they
     * dispatch.
     */
    public static Destination getDestination(HomeIconType iconType) {
        Destination result;
        switch (iconType) {
            case FIGHT_PIT:
                result = Destination.FIGHT_PIT;
                break;
            case MERCHANT:
                result = Destination.MERCHANT;
                break;
            case CAMPAIGN:
                result = Destination.CAMPAIGN;
                break;
            case ENCHANTING:
                result = Destination.ENCHANTING;
                break;
            case THE_MOUNTAIN:
                result = Destination.MOUNTAIN;
                break;
            case CHALLENGES:
                result = Destination.CHALLENGES;
                break;
            case CRYPT:
                result = Destination.CRYPT;
                break;
            case EXPEDITION:
                result = Destination.EXPEDITION;
                break;
            case SIGN_IN:
                result = Destination.SIGN_IN;
                break;
            case CHESTS:
                result = Destination.CHESTS;
                break;
            case GUILDS:
                result = Destination.GUILDS;
                break;
            case EVENTS:
                result = Destination.EVENTS;
                break;
            case DEBUG:
                result = Destination.DEBUG;
                break;
            case BLACK_MARKET:
                result = Destination.BLACK_MARKET;
                break;
            case PEDDLER:
                result = Destination.PEDDLER;
                break;
            case COLISEUM:
                result = Destination.COLISEUM;
                break;
            case TEMPLE:
                result = Destination.TEMPLE;
                break;
            case BOSS_PIT:
                result = Destination.BOSS_PIT;
                break;
            case SOUL_SHOP:
                result = Destination.SOULMART;
                break;
            case GUILD_WAR:
                result = Destination.GUILD_WAR;
                break;
            case CONTESTS:
                result = Destination.CONTESTS;
                break;
            case RANKED_EVENTS:
                result = Destination.RANKINGS;
                break;
            case RUNES:
                result = Destination.RUNES;
                break;
            case BAZAAR:
                result = Destination.BAZAAR;
                break;
            case RUNE_SHRINE:
                result = Destination.RUNE_SHRINE;
                break;
            case BOSS_BATTLE:
                result = Destination.BOSS_BATTLE;
                break;
            case SKINS:
                result = Destination.SKINS;
                break;
            // Any icon type without a case, including ones added to HomeIconType later, yields
            // null instead of a destination.
            default:
                result = null;
        }
        return result;
    }

    /**
     * Convenience overload with no body item, no error message and no reaction listener. With a
     * null error message, the token cases below pass null to showErrorNotif.
     */
    public static void showGetResourcePrompt(ResourceType resourceType) {
        showGetResourcePrompt(resourceType, null, null);
    }
    
    /**
     * Overload that forwards with a null reaction listener. Only the stamina prompt receives a
     * listener.
     */
    public static void showGetResourcePrompt(ResourceType resourceType, String bodyItemTypeID, String errorMessage) {
        showGetResourcePrompt(resourceType, bodyItemTypeID, errorMessage, null);
    }
    
    /**
     * Opens whatever UI lets the player get more of the given resource. Diamond-based currencies
     * open a conversion prompt, VIP tickets push the VIP screen, and event tokens only show
     * errorMessage, because no conversion exists for them here. Unlisted resource types do
     * nothing.
     */
    public static void showGetResourcePrompt(ResourceType resourceType, String bodyItemTypeID, String errorMessage, ActionListener reactionListener) {
        switch (resourceType) {
            case RUNICITE:
            	new ConvertDiamondsToRunicitePrompt().show();
                break;
            // Gold is the only case that checks an unlock here. When alchemy is still locked, the
            // error notice names "get more gold" and the required team level instead of opening
            // the prompt.
            case GOLD:
                // prevent opening the gold prompt if user's team level is too low for alchemy
                User user = RPG.app.getYourUser();
                if (!Unlockables.isUnlocked(Unlockable.ALCHEMY, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(Strings.GET_MORE_GOLD.toString(), Unlockables.getTeamLevelReq(Unlockable.ALCHEMY));
                    RPG.app.getScreenManager().getScreen().showErrorNotif(msg);
                }
                else {
                    new ConvertDiamondsToGoldPrompt(errorMessage).show();
                }
                break;
            case STAMINA:
                // The reaction listener is handed only to the stamina prompt, so the caller can
                // react after the stamina exchange.
                new ConvertDiamondsToStaminaPrompt(errorMessage, reactionListener).show();
                break;
            case POWER_POINTS:
                new ConvertDiamondsToPowerPointsPrompt(errorMessage).show();
                break;
            case SOULMART_TOKENS:
                // Soulmart tokens have no purchase path. An info prompt with one button is shown
                // instead, and that button jumps to the item inventory filtered to stones.
                new OneButtonPrompt("", true).setInfo(Strings.SOULMART_TOKENS_INFO).setButtonText(Strings.VIEW_ITEM_INVENTORY).setListener(new DecisionListener() {
                    @Override
                    public void onDecision(DecisionResult result) {
                        switch (result) {
                            // BUTTON_1 is the prompt's only action button. Dismissing the prompt
                            // gives another result, which is ignored.
                            case BUTTON_1: {
                                RPG.app.getScreenManager().pushScreen(new ItemManagementScreen(ItemManagementScreen.getStonesFilter()));
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                }).show(true);
                break;
            case DIAMONDS:
                new GetMoreDiamondsPrompt().show();
                break;
            case VIP_TICKETS:
                RPG.app.getScreenManager().pushScreen(new VIPBenefitsScreen());
                break;
            // These token kinds are earned in their own modes and not bought, so the caller's
            // error message is the whole response.
            case FIGHT_TOKENS:
            case GUILD_TOKENS:
            case EXPEDITION_TOKENS:
            case COLISEUM_TOKENS:
            case BAZAAR_TOKENS:
            case WAR_TOKENS:
                RPG.app.getScreenManager().getScreen().showErrorNotif(errorMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same path that a "prirevik-rpg:chat/<type>/<id>" URI would produce. For example,
     * GLOBAL and 42 give {"chat", "GLOBAL", "42"}. The destination key is element 0, so the room
     * type lands at path[1].
     */
    public static void showChat(ChatRoomType roomType, long roomID) {
        // Passes an empty error message because chat navigation never shows one.
        navigateTo(Destination.CHAT, "", Destination.CHAT.serverKey, roomType.name(), String.valueOf(roomID));
    }

    /**
     * Parses an in-game URI such as "prirevik-rpg:merchant/PEDDLER" into the path {"merchant",
     * "PEDDLER"} and dispatches on path[0], so MERCHANT receives "PEDDLER" as path[1]. A prefixed
     * URI whose first segment matches no key is dropped without any message.
     */
    public static void navigateTo(String destinationURIStr, String errorMessage) {
        if (destinationURIStr.startsWith(RPG_URI_PREFIX)) {
            final String noPrefix = destinationURIStr.substring(RPG_URI_PREFIX.length());
            String[] path = noPrefix.split("/");

            // length 0 is meaningless, so bail
            if (path.length == 0) {
                return;
            }

            // Linear scan over all constants with exact, case-sensitive matching. For example,
            // "Merchant" matches nothing, so the call ends without navigating.
            for (Destination dest : Destination.values()) {
                if (dest.getKey().equals(path[0])) {
                    navigateTo(dest, errorMessage, path);
                    return;
                }
            }
        }
        else {
            // Anything without the game prefix, such as an http link from support content, is
            // opened outside the game by the platform.
            RPG.app.getNativeAccess().loadURL(destinationURIStr);
        }
    }

    /**
     * Central dispatcher. Most cases first check an unlock and show a timed info notice naming the
     * required team level when it is locked. Otherwise they push a screen, sometimes only after
     * the required UI atlas loads. The path holds the URI segments with the destination key at
     * path[0], so optional arguments start at path[1]. The varargs may be empty, which is why
     * every read is guarded by a length check. A Destination constant without a case here does
     * nothing.
     */
    public static void navigateTo(final Destination destination, final String errorMessage, String... path) {
        // The user is read once and shared by every case. Cases that recurse fetch it again in the
        // nested call.
        User user = RPG.app.getYourUser();
        switch (destination) {
            case RUNES: {
                // canAccessRunes shows its own notice when it refuses, so a false result needs no
                // further handling here.
                if (canAccessRunes(true, Destination.RUNES)) {
                    RPG.app.getScreenManager().pushScreen(new RuneScreen());
                }
                break;
            }
            case RUNE_SHRINE: {
                if (canAccessRunes(true, Destination.RUNE_SHRINE)) {
                    RPG.app.getScreenManager().pushScreen(new RuneShrineScreen());
                }
                break;
            }
            case FIGHT_PIT: {
                // Kept in a final local so the name-prompt flow below reads the same user.
                final User you = user;
                if (!Unlockables.isUnlocked(Unlockable.FIGHT_PIT, you)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.FIGHT_PIT).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.FIGHT_PIT));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else {
                    // The arena opens directly only when the FREE_NAME_CHANGE flag count is
                    // non-zero and the user has a non-empty name. Otherwise the name prompt is
                    // shown first and the arena opens after it closes.
                    if (you.getCount(UserFlag.FREE_NAME_CHANGE) != 0 && !you.getName().isEmpty()) {
                        RPG.app.getScreenManager().pushScreen(new ArenaLeagueScreen(ArenaType.FIGHT_PIT));
                    } else {
                        new ChangeNamePrompt(true) {
                            @Override
                            protected void handleHide() {
                                // Pushing is delayed by 0.2 seconds after the prompt hides. The
                                // arena screen then opens whether or not the name was actually
                                // changed.
                                UIHelper.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        RPG.app.getScreenManager().pushScreen(new ArenaLeagueScreen(ArenaType.FIGHT_PIT));
                                    }
                                }, 0.2f);
                            }
                        }.show();
                    }
                }
                break;
            }
            case MERCHANT: {
                // A missing segment gives "", which tryValueOf turns into NORMAL, as does any
                // unknown merchant name. So "merchant" and "merchant/xyz" both target the normal
                // trader.
                String merchantTypeStr = path.length > 1 ? path[1] : "";
                MerchantType merchantType = CommonUtils.tryValueOf(MerchantType.class, merchantTypeStr,
                                MerchantType.NORMAL);
                // DEFAULT is rejected with only a log warning and no user-facing notice.
                if (merchantType == MerchantType.DEFAULT) {
                    LOG.warn("Can't open DEFAULT merchant");
                }
                else if (merchantType == MerchantType.NORMAL && !Unlockables.isUnlocked(Unlockable.TRADER, user)
                                && !user.hasFlag(UserFlag.CAMPAIGN_UNLOCKED)) {
                    String unlockStr = Strings.TRADER_UNLOCK.toString();
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + unlockStr, 5);
                }
                else if (merchantType == MerchantType.BLACK_MARKET) {
                    navigateTo(Destination.BLACK_MARKET, errorMessage, path);
                }
                else if (merchantType == MerchantType.PEDDLER) {
                    navigateTo(Destination.PEDDLER, errorMessage, path);
                }
                else if (merchantType == MerchantType.SOULMART) {
                    navigateTo(Destination.SOULMART, errorMessage, path);
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(merchantType));
                }
                break;
            }
            case GUILDS: {
                // Same lock pattern as most cases below. The notice combines the upsell prefix
                // with a template filled with the icon's display name and the required team level,
                // shown for 5 seconds.
                if (!Unlockables.isUnlocked(Unlockable.GUILDS, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.GUILDS).displayName, Unlockables.getTeamLevelReq(Unlockable.GUILDS))
                                    .toString();
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else {
                    // A guild ID above zero means membership. Zero or below sends the player to
                    // recommendations.
                    if (user.getGuildID() > 0) {
                        // user is already in a guild
                        RPG.app.getScreenManager().pushScreen(new GuildSummaryScreen(user.getGuildID()));
                    }
                    else {
                        // user has no guild
                        RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
                    }
                }
                break;
            }
            case ENCHANTING: {
                if (!Unlockables.isUnlocked(Unlockable.ENCHANTING, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.ENCHANTING).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.ENCHANTING));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new EnchantingScreen());
                }
                break;
            }
            case MOUNTAIN: {
                if (!Unlockables.isUnlocked(Unlockable.THE_MOUNTAIN, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.THE_MOUNTAIN).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.THE_MOUNTAIN));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new MountainChooserScreen());
                }
                break;
            }
            case CHALLENGES: {
                if (!Unlockables.isUnlocked(Unlockable.CHALLENGES, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.CHALLENGES).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.CHALLENGES));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new ChallengesChooserScreen());
                }
                break;
            }
            case CRYPT: {
                if (!Unlockables.isUnlocked(Unlockable.CRYPT_RAID, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.CRYPT).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.CRYPT_RAID));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else {
                    // The crypt raid is a guild activity, so players with no guild are redirected
                    // to recommendations instead of seeing an error.
                    if (user.getGuildID() <= 0) {
                        RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
                    }
                    else {
                        // The crypt screen is pushed only if its external atlas loads. On failure
                        // this method shows nothing further.
                        if (UIHelper.loadRequiredDynamicUI("ui/external_crypt.atlas")) {
                            RPG.app.getScreenManager().pushScreen(new CryptScreen());
                        }
                    }
                }
                break;
            }
            case EXPEDITION: {
                if (!Unlockables.isUnlocked(Unlockable.EXPEDITION, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.EXPEDITION).displayName,
                                Unlockables.getTeamLevelReq(Unlockable.EXPEDITION));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else if (UIHelper.checkForRequiredWorldAdditional()
                            && UIHelper.loadRequiredDynamicUI("ui/external_expeditions.atlas")) {
                    RPG.app.getScreenManager().pushScreen(new ExpeditionMainScreen());
                }
                break;
            }
            case SIGN_IN: {
                // While the tutorial disables the sign-in button, deep links to sign-in are
                // ignored too, keeping the tutorial flow intact.
                if (!TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_DISABLE_SIGN_IN_BUTTON)) {
                    // The optional page index comes from path[1]. For "signins/2" the window opens
                    // on page 2. A non-numeric segment makes Integer.parseInt throw
                    // NumberFormatException, which is not caught here.
                    int initialPage = path.length > 1 ? Integer.parseInt(path[1]) : 0;
                    new SignInRewardsWindow(initialPage).show();
                }
                break;
            }
            case CHESTS: {
                RPG.app.getScreenManager().pushScreen(new ChestsScreen());
                break;
            }
            case CHEST_DETAILS: {
                String chestTypeStr = path.length > 1 ? path[1] : "";
                // An unknown or missing chest name falls back to SILVER. For example,
                // "chestDetails" alone opens silver chest details.
                ChestType chestType = CommonUtils.tryValueOf(ChestType.class, chestTypeStr, ChestType.SILVER);
                RPG.app.getScreenManager().pushScreen(new ChestDetailScreen(chestType));
                break;
            }
            case HERO_MANAGEMENT: {
                RPG.app.getScreenManager().pushScreen(new HeroManagementScreen());
                break;
            }
            case ALCHEMY: {
                // The error message is passed in the bodyItemTypeID slot, so the four-argument
                // overload forwards a null errorMessage to the gold prompt. The gold unlock check
                // is applied there.
                showGetResourcePrompt(ResourceType.GOLD, errorMessage, null);
                break;
            }
            case JOB_BOARD: {
                // The job board needs a guild. Players without one get the recommendation screen.
                if (user.getGuildID() > 0) {
                    RPG.app.getScreenManager().pushScreen(new JobBoardScreen());
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
                }
                break;
            }
            case JOIN_GUILD: {
                RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
                break;
            }
            case EVENTS: {
                new EventsWindow().show();
                break;
            }
            case DEBUG: {
                RPG.app.getScreenManager().pushScreen(new DebugScreen());
                break;
            }
            case RANKINGS: {
                RPG.app.getScreenManager().pushScreen(new RankingScreen());
                break;
            }
            case STAMINA: {
                showGetResourcePrompt(ResourceType.STAMINA, errorMessage, null);
                break;
            }
            case BLACK_MARKET: {
                // The Black Market notice gives two ways to unlock, a team level or a VIP level
                // for the permanent feature, and fills both numbers into one message.
                if (!Unlockables.isUnlocked(Unlockable.BLACK_MARKET, user)) {
                    int teamLevelReq = Unlockables.getTeamLevelReq(Unlockable.BLACK_MARKET);
                    int vipReq       = VIPStats.getUnlockLevel(VIPFeature.BLACK_MARKET_PERM);
                    RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BLACK_MARKET_UNLOCK_INFO.format(teamLevelReq, vipReq), 5);
                }
                else if (!MerchantHelper.isAvailable(user, MerchantType.BLACK_MARKET)) {
                    new MerchantInfoWindow(MerchantType.BLACK_MARKET).show();
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.BLACK_MARKET));
                }
                break;
            }
            case PEDDLER: {
                if (!Unlockables.isUnlocked(Unlockable.PEDDLER, user)) {
                    int teamLevelReq = Unlockables.getTeamLevelReq(Unlockable.PEDDLER);
                    int vipReq       = VIPStats.getUnlockLevel(VIPFeature.PEDDLER_PERM);
                    RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.PEDDLER_UNLOCK_INFO.format(teamLevelReq, vipReq), 5);
                }
                else if (!MerchantHelper.isAvailable(user, MerchantType.PEDDLER)) {
                    new MerchantInfoWindow(MerchantType.PEDDLER).show();
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.PEDDLER));
                }
                break;
            }
            case FACEBOOK_LIKE: {
                // The like is reported first, then the configured homepage URL goes through the
                // string dispatcher. It is loaded natively unless it carries the in-game prefix.
                ClientActionHelper.facebookLiked();
                navigateTo(SupportLinks.getValue(SupportLinks.SupportLink.FACEBOOK_HOMEPAGE_URL), "");
                break;
            }
            case COLISEUM: {
                if (!Unlockables.isUnlocked(Unlockable.COLISEUM, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.COLISEUM).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.COLISEUM));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new ArenaLeagueScreen(ArenaType.COLISEUM));
                }
                break;
            }
            case TEMPLE: {
                if (!Unlockables.isUnlocked(Unlockable.TITAN_TEMPLE, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.TEMPLE).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.TITAN_TEMPLE));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else if (UIHelper.loadRequiredDynamicUI("ui/external_temple.atlas")) {
                    RPG.app.getScreenManager().pushScreen(new TempleLobbyScreen());
                }
                break;
            }
            case BOSS_PIT: {
                if (!Unlockables.isUnlocked(Unlockable.BOSS_PIT, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.BOSS_PIT).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.BOSS_PIT));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else if (UIHelper.loadRequiredDynamicUI("ui/external_boss_pit.atlas")) {
                    RPG.app.getScreenManager().pushScreen(new BossPitEntryScreen());
                }
                break;
            }
            case SOULMART: {
                // Unlike the other modes, a locked Soulmart shows its info window and not a
                // team-level notice.
                if (!Unlockables.isUnlocked(Unlockable.SOULMART, user)) {
                    new MerchantInfoWindow(MerchantType.SOULMART).show();
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.SOULMART));
                }
                break;
            }
            case GUILD_WAR: {
                // Checks run in this order: team-level unlock, guild membership, mode currently
                // open, then content loads. A guildless player who is unlocked is redirected even
                // when the war mode is closed.
                if (!Unlockables.isUnlocked(Unlockable.GUILD_WAR, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.GUILD_WAR).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else if (user.getGuildID() > 0) {
                    if (SpecialEventsHelper.isModeOpen(GameMode.GUILD_WAR)) {
                        // The world content check and both war atlases must all succeed. Each
                        // later load runs only when the earlier steps returned true.
                        if (UIHelper.checkForRequiredWorldAdditional()
                            && UIHelper.loadRequiredDynamicUI("ui/external_war.atlas")
                            && UIHelper.loadRequiredDynamicUI("world/env/War.atlas")) {
                            RPG.app.getScreenManager().pushScreen(new WarScreen());
                        }
                    }
                    else {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.GUILD_WAR_CURRENTLY_DISABLED, 5);
                    }
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
                }
                break;
            }
            case WAR_SHOP: {
                // The war shop reuses the GUILD_WAR unlock and icon name. Unlike the war screen,
                // it does not check guild membership or whether the mode is open, and it loads
                // only the war UI atlas.
                if (!Unlockables.isUnlocked(Unlockable.GUILD_WAR, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.GUILD_WAR).displayName,
                                    Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(getUpsellString(destination) + msg, 5);
                }
                else if (UIHelper.loadRequiredDynamicUI("ui/external_war.atlas")) {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.GUILD_WAR));
                }
                break;
            }
            case BAZAAR: {
                // Bazaar, Boss Battle and Skins show the plain lock message without an upsell
                // prefix. getUpsellString has no copy for them either.
                if (!Unlockables.isUnlocked(Unlockable.BAZAAR, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.BAZAAR).displayName,
                                Unlockables.getTeamLevelReq(Unlockable.BAZAAR));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(msg, 5);
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.BAZAAR));
                }
                break;
            }
            case CONTESTS: {
                // A null contest for this user means none is open for them, which produces the
                // timed "no open contests" notice.
                ContestInfo contestForUser = SpecialEventsHelper.getContestForUser(user);
                if (contestForUser != null) {
                    RPG.app.getScreenManager().pushScreen(new ContestsScreen(contestForUser));
                }
                else {
                    RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CONTESTS_NO_OPEN_CONTESTS, 5);
                }
                break;
            }
            case BOSS_BATTLE: {
                if (!Unlockables.isUnlocked(Unlockable.BOSS_BATTLE, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.BOSS_BATTLE).displayName,
                                Unlockables.getTeamLevelReq(Unlockable.BOSS_BATTLE));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(msg, 5);
                }
                else {
                    // Boss battles open only when the list is non-empty; the whole list is handed
                    // to the entry screen.
                    List<BossBattleInfo> openBossBattles = SpecialEventsHelper.getBossBattles();
                    if (!openBossBattles.isEmpty()) {
                        RPG.app.getScreenManager().pushScreen(new BossBattleEntryScreen(openBossBattles));
                    }
                    else {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_NO_OPEN_BOSS_BATTLES, 5);
                    }
                }
                break;
            }
            case CAMPAIGN: {
                // The tutorial can disable the campaign button, and deep links respect that by
                // doing nothing.
                if (!TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_DISABLE_CAMPAIGN_BUTTON)) {
                    CampaignType type = CampaignType.NORMAL;
                    int chapterNum = -1;
                    int levelNum = -1;
                    ItemType lootedItem = null;

                    // The campaign type comes from path[1], defaulting to NORMAL. The defaults of
                    // -1 mean "no specific chapter or level" until the path supplies them.
                    String campaignTypeStr = path.length > 1 ? path[1] : "";
                    type = CommonUtils.tryValueOf(CampaignType.class, campaignTypeStr, CampaignType.NORMAL);

                    // Paths with at most 3 segments ignore any chapter in them.
                    // "campaign/NORMAL/5" still uses the latest unlocked chapter, with level -1.
                    // Only 4 or more segments, as in "campaign/NORMAL/3/7", give chapter 3 and
                    // level 7. Both values go through Integer.parseInt, so non-numeric segments
                    // throw.
                    if (path.length <= 3) {
                        chapterNum = CampaignHelper.getLatestUnlockedLevel(user, type).getChapter();
                    }
                    else {
                        chapterNum = Integer.parseInt(path[2]);
                        levelNum = Integer.parseInt(path[3]);
                    }

                    // The optional fifth segment names a looted item. An unknown name becomes null
                    // and is treated as if no item was given.
                    if (path.length >= 5) {
                        String lootedItemStr = path[4];
                        lootedItem = CommonUtils.tryValueOf(ItemType.class, lootedItemStr, null);
                    }

                    // If there is a campaign nav view on the stage, ask it to point to the level
                    CampaignNavView campaignNav = (CampaignNavView) RPG.app.getStage().getRoot().findActor("CampaignNavView");
                    if (campaignNav != null) {
                        campaignNav.pointToLevel(type, chapterNum, levelNum);
                    }
                    else if (lootedItem == null && path.length > 3) {
                        CampaignChooserScreen screen = new CampaignChooserScreen(type, chapterNum, levelNum);
                        RPG.app.getScreenManager().pushScreen(screen);
                    }
                    else {
                        // Reached for short paths or when a looted item is present. The level is
                        // dropped and the chooser gets the chapter and item, which may be null.
                        RPG.app.getScreenManager().pushScreen(new CampaignChooserScreen(type, chapterNum, lootedItem));
                    }
                }
                break;
            }
            case CHAT: {
                // Missing segments become "", which falls back to the GLOBAL room type and room ID
                // 0 through parseLongOr. For example, "chat" alone opens global chat with ID 0.
                String roomTypeStr = path.length > 1 ? path[1] : "";
                String roomIDStr = path.length > 2 ? path[2] : "";

                ChatRoomType roomType = CommonUtils.tryValueOf(ChatRoomType.class, roomTypeStr, ChatRoomType.GLOBAL);
                long roomID = ParseUtil.parseLongOr(roomIDStr, 0l);

                // Chat is opened through the current screen's ChatButtonStack actor. If there is
                // no screen or no actor of that type with that name, the request is dropped
                // without any message.
                BaseScreen currentScreen = RPG.app.getScreenManager().getScreen();
                if (currentScreen != null) {
                    Actor chatButtonStackTemp = currentScreen.getRoot().findActor("ChatButtonStack");
                    if (chatButtonStackTemp instanceof ChatButtonStack) {
                        ChatButtonStack chatButtonStack = (ChatButtonStack) chatButtonStackTemp;
                        chatButtonStack.showChatRoom(roomType, roomID);
                    }
                }

                break;
            }
            case PURCHASING: {
                // tryPushScreen is used instead of pushScreen, leaving the decision about showing
                // the purchasing screen to that screen.
                new PurchasingScreen(errorMessage, true).tryPushScreen();
                break;
            }
            case DIRECT_PURCHASE: {
                // With a pack ID in path[1], the purchase starts right away. Without one, the case
                // falls back to the general purchasing screen.
                if (path.length > 1) {
                    final String iapPackID = path[1];

                    // Each purchase attempt gets a fresh random UUID string, which is passed along
                    // with the product ID.
                    String uuidStr = UUID.randomUUID().toString();
                    String productID = null;

                    // a first-purchase pack that was already bought falls back to the regular pack
                    if (iapPackID.contains("first_") && user.getIAPPurchases(iapPackID) > 0) {
                        productID = iapPackID.replace("first_", "");
                    }
                    else {
                        productID = iapPackID;
                    }

                    PurchasingScreen.doPurchase(errorMessage, productID, uuidStr);
                }
                else {
                    navigateTo(Destination.PURCHASING, errorMessage, path);
                }
                break;
            }
            // Accepted as a valid key so string URIs resolve, but it opens nothing.
            case LAPSED_CATCH_UP: {
                // do nothing
                break;
            }
            case SKINS: {
                if (!Unlockables.isUnlocked(Unlockable.SKINS, user)) {
                    String msg = Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.SKINS).displayName,
                                Unlockables.getTeamLevelReq(Unlockable.SKINS));
                    RPG.app.getScreenManager().getScreen().showInfoNotif(msg, 5);
                }
                else {
                    RPG.app.getScreenManager().pushScreen(new SkinScreen());
                }
                break;
            }
            // Opens the VIP screen without any unlock check.
            case VIP: {
                RPG.app.getScreenManager().pushScreen(new VIPBenefitsScreen());
                break;
            }
        }
    }

    /**
     * Decides whether the rune screens may open, optionally telling the player why not. There are
     * three gates in order: the mode is open and the content's maximum team level reaches the
     * requirement, the user has unlocked runes, and the runes atlas loads. When showErrorMessage
     * is false, every refusal is silent.
     */
    public static boolean canAccessRunes(boolean showErrorMessage, Destination destination) {
        // When the mode is closed or no player could reach the required level in the current
        // content, the player sees "coming soon" and not a level requirement.
        if (!SpecialEventsHelper.isModeOpen(GameMode.RUNES) || ContentHelper.getStats().getMaxTeamLevel() < Unlockables.getTeamLevelReq(Unlockable.RUNES)) {
            if (showErrorMessage) {
                RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.RUNES_COMING_SOON, 5);
            }
            return false;
        }

        // The lock notice names the shrine or the rune screen depending on the destination, but
        // both use the RUNES team-level requirement.
        if (!Unlockables.isUnlocked(Unlockable.RUNES, RPG.app.getYourUser())) {
            if (showErrorMessage) {
                if (destination == Destination.RUNE_SHRINE) {
                    RPG.app.getScreenManager().getScreen().showInfoNotif(
                            getUpsellString(Destination.RUNE_SHRINE) + Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.RUNE_SHRINE).displayName,
                                   Unlockables.getTeamLevelReq(Unlockable.RUNES)).toString(), 5);
                } else {
                    RPG.app.getScreenManager().getScreen().showInfoNotif(
                            getUpsellString(Destination.RUNES) + Strings.TEAM_LEVEL_LOCKED.format(HomeIconHelper.getData(HomeIconType.RUNES).displayName,
                                   Unlockables.getTeamLevelReq(Unlockable.RUNES)).toString(), 5);
                }
            }
            return false;
        }

        // The atlas must load before either screen opens. A failed load returns false without any
        // notice from this method.
        if (UIHelper.loadRequiredDynamicUI("ui/external_runes.atlas")) {
            // The shrine also needs one specific region in the current screen's skin. If the
            // region is missing, the method returns false without a notice. With no current screen
            // or a null skin, the check is skipped and access is granted.
            if (destination == Destination.RUNE_SHRINE) {
                BaseScreen currentScreen = RPG.app.getScreenManager().getScreen();
                if (currentScreen != null) {
                    RPGSkin currentSkin = currentScreen.getSkin();
                    if (currentSkin != null && !currentSkin.hasDynamic("external_runes/external_runes/shrine_crystal", TextureRegion.class)) {
                        return false;
                    }
                }

            }
            return true;
        }

        // Reached only when the runes atlas failed to load.
        return false;
    }

    /**
     * Overload that assumes the item may already be in the inventory, so rune offerings get the
     * per-offering window.
     */
    public static void showHowToGetWindow(ItemType itemType, BaseModalWindow.HideListener hideListener) {
        showHowToGetWindow(itemType, hideListener, false);
    }

    /**
     * Picks the "how to get" window by item kind: rune offerings, then items in the STONE
     * category, then everything else through the crafting window. The optional hide listener is
     * attached before the window is shown.
     */
    public static void showHowToGetWindow(ItemType itemType, BaseModalWindow.HideListener hideListener, boolean knownNotInInventory) {
        if (RuneHelper.ALL_RUNE_OFFERINGS.contains(itemType)) {
            BorderedWindow howToGetRuneSymbolsWindow;
            // knownNotInInventory switches rune offerings to the window that covers all sets
            // instead of the one for this specific offering.
            if (knownNotInInventory) {
                howToGetRuneSymbolsWindow = new HowToGetAllSetsWindow();
            } else {
                howToGetRuneSymbolsWindow = new HowToGetOfferingsWindow(itemType);
            }
            if (hideListener != null) {
                howToGetRuneSymbolsWindow.setHideListener(hideListener);
            }
            howToGetRuneSymbolsWindow.show();
        } else if (ItemStats.getCategory(itemType) == ItemCategory.STONE) {
            HowToGetSoulstonesWindow soulStoneWindow = new HowToGetSoulstonesWindow(itemType);
            if (hideListener != null) {
                soulStoneWindow.setHideListener(hideListener);
            }
            soulStoneWindow.show();
        } else {
            // Any other item opens the crafting window for that item type with equip slot ONE, and
            // the remaining arguments left as null or -1.
            CraftingWindow craftingWindow = new CraftingWindow(HeroEquipSlot.ONE, null, itemType, -1, null, null);
            if (hideListener != null) {
                craftingWindow.setHideListener(hideListener);
            }
            craftingWindow.show();
        }
    }

    /**
     * Adds a click listener to the button. On click it shows the name prompt if a name change
     * is free; otherwise it requests a Discourse auth token for redirectUrl and then loads the
     * Discourse auth URL.
     */
    public static void addDiscourseButtonListener(final DFTextButton discourseButton, final String redirectUrl) {
        // The listener is added on every call, so calling this twice on one button sends two
        // requests per click.
        discourseButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // A zero name-change cost means the player still needs to choose a name, so the
                // name prompt opens and is set to go on to the forum afterwards.
                if (NameChangeHelper.getNameChangeCost(RPG.app.getYourUser()) == 0) {
                    ChangeNamePrompt prompt = new ChangeNamePrompt(true);
                    prompt.show();
                    prompt.sendToDiscourse(true);
                }
                else {
                    // The label is saved so it can be restored when the token reply arrives.
                    final String originalText = discourseButton.getText().toString();

                    discourseButton.setText(Strings.SUPPORT_DISCOURSE_LOADING);
                    // Disabling the button while the request is pending blocks repeated clicks
                    // from sending duplicate token requests.
                    discourseButton.setDisabled(true);
                    GenerateDiscourseAuthToken generateDiscourseAuthToken = new GenerateDiscourseAuthToken();
                    // The server gets the redirect target, and the final URL uses the redirect
                    // echoed in its reply.
                    generateDiscourseAuthToken.redirect = redirectUrl;

                    // The listener is attached before sendMessage below, so the reply cannot
                    // arrive before someone is listening for it.
                    generateDiscourseAuthToken.setListener(DiscourseAuthToken.class, new MessageListener<DiscourseAuthToken>() {
                        @Override
                        public void onReceive(NetworkEvent networkEvent, final DiscourseAuthToken message) {
                            // Network callbacks arrive off the render thread. Changing the button
                            // and opening the URL are posted back to it.
                            com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() { // run on render thread

                                @Override
                                public void run() {
                                    discourseButton.setText(originalText);
                                    discourseButton.setDisabled(false);

                                    try {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        // Builds "<auth URL>?jwt=<token>&redirect=<redirect>",
                                        // with both values URL-encoded as UTF-8 so characters such
                                        // as "&" or "/" cannot break the query.
                                        stringBuilder.append(SupportLinks.getValue(SupportLinks.SupportLink.DISCOURSE_AUTH_URL));
                                        stringBuilder.append("?jwt=");
                                        stringBuilder.append(URLEncoder.encode(message.authToken, "UTF-8"));
                                        stringBuilder.append("&redirect=");
                                        stringBuilder.append(URLEncoder.encode(message.redirect, "UTF-8"));
                                        RPG.app.getNativeAccess().loadURL(stringBuilder.toString());
                                    }
                                    catch (UnsupportedEncodingException e) {
                                        RPG.app.getNativeAccess().handleSilentException(e);
                                    }
                                }
                            });
                        }
                    });

                    // Sent only after the listener is set. The button stays disabled until the
                    // reply's runnable re-enables it.
                    RPG.app.getNetworkProvider().sendMessage(generateDiscourseAuthToken);
                }
            }
        });
    }
}
