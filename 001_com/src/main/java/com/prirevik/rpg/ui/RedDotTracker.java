package com.prirevik.rpg.ui;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.ContestHelper;
import com.prirevik.rpg.game.logic.CryptRaidHelper;
import com.prirevik.rpg.game.logic.EnchantingHelper;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.logic.MailHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.TitanTempleSummaries;
import com.prirevik.rpg.network.messages.TitanTempleSummary;
import com.prirevik.rpg.network.messages.WarRedDotInfo;
import com.prirevik.rpg.ui.widgets.IDropDownMenu;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;

import java.util.EnumSet;
import java.util.Map;

/**
 * Which red dots (and green event dots) the home screen and the side menu show.
 * <p>
 * {@link #update(User)} works them out for the user; the show methods are read every frame and only return what the
 * last update found.
 */
public final class RedDotTracker {

    private static final EnumSet<HomeIconType> homeDots = EnumSet.noneOf(HomeIconType.class);
    private static final EnumSet<HomeIconType> homeEventDots = EnumSet.noneOf(HomeIconType.class);
    private static final EnumSet<IDropDownMenu.MenuIconType> menuDots = EnumSet.noneOf(IDropDownMenu.MenuIconType.class);

    private RedDotTracker() {
    }

    public static synchronized void update(User user) {
        homeDots.clear();
        homeEventDots.clear();
        menuDots.clear();
        if (user == null) {
            return;
        }

        if (ChestHelper.hasFreeChest(user)) homeDots.add(HomeIconType.CHESTS);
        if (!SigninHelper.isSignedIn(user)) homeDots.add(HomeIconType.SIGN_IN);
        if (EnchantingHelper.shouldShowRedDot(user)) homeDots.add(HomeIconType.ENCHANTING);
        if (CryptRaidHelper.showRedDot(user)) homeDots.add(HomeIconType.CRYPT);
        if (ContestHelper.shouldShowRedDot()) homeDots.add(HomeIconType.CONTESTS);
        if (hasTempleDot()) homeDots.add(HomeIconType.TEMPLE);
        if (hasWarDot()) homeDots.add(HomeIconType.GUILD_WAR);

        for (HomeIconType type : HomeIconType.valuesCached()) {
            GameMode mode = getGameMode(type);
            if (mode != null && SpecialEventsHelper.getModeEventInfo(mode) != null) {
                homeEventDots.add(type);
            }
        }

        if (hasHeroDot(user)) menuDots.add(IDropDownMenu.MenuIconType.HEROES);
        if (hasItemDot(user)) menuDots.add(IDropDownMenu.MenuIconType.ITEMS);
        if (MailHelper.hasNewMail(user)) menuDots.add(IDropDownMenu.MenuIconType.MAILBOX);
        if (hasReadyQuest(user, QuestStats.getAchievementQuestIDs(), false)) menuDots.add(IDropDownMenu.MenuIconType.MEDALS);
        if (hasReadyQuest(user, QuestHelper.getUnlockedDailyQuests(user), true)) menuDots.add(IDropDownMenu.MenuIconType.QUESTS);
    }

    public static synchronized boolean showDot(HomeIconType type) {
        return homeDots.contains(type);
    }

    public static synchronized boolean showDotEvent(HomeIconType type) {
        return homeEventDots.contains(type);
    }

    public static synchronized boolean showDot(IDropDownMenu.MenuIconType type) {
        return menuDots.contains(type);
    }

    /** The dot on the closed side menu: any of its icons has one. */
    public static synchronized boolean showDropDownDot() {
        return !menuDots.isEmpty();
    }

    private static GameMode getGameMode(HomeIconType type) {
        switch (type) {
            case CAMPAIGN: return GameMode.CAMPAIGN;
            case FIGHT_PIT: return GameMode.FIGHT_PIT;
            case COLISEUM: return GameMode.COLISEUM;
            case GUILD_WAR: return GameMode.GUILD_WAR;
            case CRYPT: return GameMode.CRYPT;
            case TEMPLE: return GameMode.TITAN_TEMPLE;
            case BOSS_PIT: return GameMode.BOSS_PIT;
            case BOSS_BATTLE: return GameMode.BOSS_BATTLE;
            case EXPEDITION: return GameMode.EXPEDITION;
            case THE_MOUNTAIN: return GameMode.THE_MOUNTAIN_SUMMIT;
            case ENCHANTING: return GameMode.ENCHANTING;
            case RUNES: return GameMode.RUNES;
            default: return null;
        }
    }

    private static boolean hasTempleDot() {
        TitanTempleSummaries summaries = RPG.app.getTitanTempleSummaries();
        if (summaries == null) {
            return false;
        }
        if (summaries.yourTemple != null && TitanTempleHelper.shouldShowRedDotMyTemple(summaries.yourTemple)) {
            return true;
        }
        for (TitanTempleSummary summary : summaries.invitedTemples) {
            if (TitanTempleHelper.shouldShowRedDotGuildTemple(summary)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasWarDot() {
        WarRedDotInfo info = RPG.app.getWarRedDotInfo();
        return info != null && (info.attacksAvailable > 0 || info.unviewedBattleResults || info.unviewedWarResults
                || info.canRegister || info.canStartBattle);
    }

    private static boolean hasHeroDot(User user) {
        for (UnitData hero : user.getHeroes()) {
            if (LegendaryQuestHelper.shouldShowRedDot(user, hero.getType(), RPG.app.getActiveContentUpdate())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasItemDot(User user) {
        for (Map.Entry<ItemType, Integer> entry : user.getItems()) {
            if (entry.getValue() > 0 && ItemStats.showItemManagementRedDot(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    /** A quest ready to claim, or (daily quests) one the player has not looked at yet. */
    private static boolean hasReadyQuest(User user, Iterable<Integer> quests, boolean unviewedCounts) {
        for (Integer questID : quests) {
            if (QuestHelper.isReadyToComplete(questID, user)) {
                return true;
            }
            if (unviewedCounts && !user.hasViewedDailyQuest(questID)) {
                return true;
            }
        }
        return false;
    }
}
