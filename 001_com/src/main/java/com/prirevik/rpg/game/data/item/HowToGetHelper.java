/*
 * Builds the list of "how to get" links for an item type or a rune, where each link is an
 * anonymous HowToGetCard.LinkAdapter that supplies an icon, a title, an optional description, a
 * locked flag and a tap action. The public overloads wrap their argument in a LinkableItem and
 * pass it to _getHowToGetLinks. That method appends links in a fixed order: sorted campaign
 * levels, merchants, the daily sign-in, game modes, the boss pit, gold and silver chests, and
 * finally soul chests. Most link text and lock state is read again from the current user each time
 * the card asks for it. The static hero field is shared state: one overload writes it and the
 * sign-in link's lock check reads it later.
 */
package com.prirevik.rpg.game.data.item;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.chest.ChestStats;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.logic.ItemLootRange;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.objects.IMerchantItem;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.ChallengesChooserScreen;
import com.prirevik.rpg.ui.screens.ChestDetailScreen;
import com.prirevik.rpg.ui.screens.MerchantScreen;
import com.prirevik.rpg.ui.screens.MountainChooserScreen;
import com.prirevik.rpg.ui.widgets.HowToGetCard;
import com.prirevik.rpg.ui.widgets.custom.SignInRewardsWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A helper class for finding a list of ways that you can obtain a given item.
 */
public class HowToGetHelper {

    /**
     * Passing this as maxCampaignLevels removes the cap on campaign links and selects the
     * ascending chapter/level sort instead of the descending one.
     */
    public static final int INFINITE_CAMPAIGN_LEVELS = -1;

    /**
     * Item being looked up. The public entry points set exactly one of the two fields and leave
     * the other null, and the rest of the class branches on which one is set.
     */
    public static class LinkableItem {
        public ItemType itemType;
        public IRune rune;
    }

    /**
     * Hero to match against the current sign-in reward. It keeps the last value written by the
     * four-argument overload, including across later calls to the other overloads, and the sign-in
     * link reads it only when isLocked is called.
     */
    private static UnitType hero;

    /**
     * Rune lookup: itemType stays null, so only rune-aware sources contribute links, such as
     * campaign levels found for the rune and merchant stock holding a matching unpurchased rune.
     */
    public static Collection<HowToGetCard.LinkAdapter> getHowToGetLinks(IRune rune, IUser<?> user, int maxCampaignLevels) {
        final List<HowToGetCard.LinkAdapter> links = new ArrayList<>();
        final LinkableItem toLink = new LinkableItem();
        toLink.itemType = null;
        toLink.rune = rune;
        _getHowToGetLinks(toLink, user, links, maxCampaignLevels);
        return links;
    }

    /**
     * Same as the three-argument item lookup without the shard step, but it first stores hero in
     * the static field so that the daily sign-in link can decide whether it is locked.
     */
    public static Collection<HowToGetCard.LinkAdapter> getHowToGetLinks(final ItemType itemType, final IUser<?> user, final UnitType hero, int maxCampaignLevels) {
        HowToGetHelper.hero = hero;
        LinkableItem toLink = new LinkableItem();
        toLink.itemType = itemType;
        toLink.rune = null;
        List<HowToGetCard.LinkAdapter> links = new ArrayList<>();
        _getHowToGetLinks(toLink, user, links, maxCampaignLevels);
        return links;
    }

    /**
     * Gets a list of all the different ways a player can acquire the given item.
     * <br>
     * This takes the player into account to determine what is available to be seen. For example, campaign levels
     * the player hasn't unlocked yet are returned as locked links.
     * <br>
     * For shards, the links for the full item of those shards are added as well.
     */
    public static Collection<HowToGetCard.LinkAdapter> getHowToGetLinks(final ItemType itemType, final IUser<?> user,
            int maxCampaignLevels) {
        // Both passes below append to this one list, so links for the shard come before links for
        // the full item.
        List<HowToGetCard.LinkAdapter> links = new ArrayList<>();

        LinkableItem toLink = new LinkableItem();
        toLink.itemType = itemType;
        toLink.rune = null;

        _getHowToGetLinks(toLink, user, links, maxCampaignLevels);

        // A shard gets a second pass for the item it builds. A DEFAULT full type means the shard
        // has no mapped item, so the second pass is skipped.
        if (ItemStats.getCategory(itemType) == ItemCategory.SHARD) {
            toLink.itemType = ItemStats.getFullItemType(itemType);
            if (toLink.itemType != ItemType.DEFAULT) {
                _getHowToGetLinks(toLink, user, links, maxCampaignLevels);
            }
        }

        return links;
    }

    /**
     * Order for capped lists. Campaign types are compared by enum ordinal first. Within ELITE or
     * EXPERT, unlocked levels come before locked ones, then levels with daily chances left come
     * first. The rest is ordered by chapter and then level, both descending, so the cap keeps the
     * furthest levels. Example: NORMAL 5-2, NORMAL 3-4 and NORMAL 5-1 sort as 5-2, 5-1, 3-4.
     */
    private static final Comparator<CampaignLevel> SMALL_LIST_CAMPAIGN_SORT = new Comparator<CampaignLevel>() {
        @Override
        public int compare(CampaignLevel a, CampaignLevel b) {

            if (a.getCampaignType() != b.getCampaignType()) {
                return a.getCampaignType().ordinal() - b.getCampaignType().ordinal();
            } else if (a.getCampaignType() == CampaignType.ELITE || a.getCampaignType() == CampaignType.EXPERT) {
                // Lock and daily-chance state comes from the app's own user, not the user passed
                // to the lookup. Sorting for another user still ranks by the local player's
                // progress.
                boolean aUnlocked = CampaignHelper.isLevelUnlocked(RPG.app.getYourUser(), a.getCampaignType(),
                        a.getChapter(), a.getLevel());
                boolean bUnlocked = CampaignHelper.isLevelUnlocked(RPG.app.getYourUser(), b.getCampaignType(),
                        b.getChapter(), b.getLevel());
                if (aUnlocked != bUnlocked) {
                    return aUnlocked ? -1 : 1;
                }
                // Daily chances are counted per level key. Only whether any remain (> 0) affects
                // the order, not how many.
                String aKey = CampaignStats.getKeyForLevel(a.getCampaignType(), a.getChapter(), a.getLevel());
                String bKey = CampaignStats.getKeyForLevel(b.getCampaignType(), b.getChapter(), b.getLevel());
                boolean aHasDaily = RPG.app.getYourUser().getDailyChances(aKey) > 0;
                boolean bHasDaily = RPG.app.getYourUser().getDailyChances(bKey) > 0;
                if (aHasDaily != bHasDaily) {
                    return aHasDaily ? -1 : 1;
                }
            }

            // Descending: b minus a puts the higher chapter, then the higher level, first.
            return a.getChapter() != b.getChapter() ? b.getChapter() - a.getChapter()
                    : a.getLevel() != b.getLevel() ? b.getLevel() - a.getLevel()
                            : 0;
        }
    };

    /**
     * Order for uncapped lists. It is the same as the small-list sort except that it has no
     * daily-chance tie-break and chapter and level ascend. Example: NORMAL 5-2, 3-4, 5-1 sort as
     * 3-4, 5-1, 5-2.
     */
    private static final Comparator<CampaignLevel> INFINITE_LIST_CAMPAIGN_SORT = new Comparator<CampaignLevel>() {
        @Override
        public int compare(CampaignLevel a, CampaignLevel b) {

            if (a.getCampaignType() != b.getCampaignType()) {
                return a.getCampaignType().ordinal() - b.getCampaignType().ordinal();
            } else if (a.getCampaignType() == CampaignType.ELITE || a.getCampaignType() == CampaignType.EXPERT) {
                boolean aUnlocked = CampaignHelper.isLevelUnlocked(RPG.app.getYourUser(), a.getCampaignType(),
                        a.getChapter(), a.getLevel());
                boolean bUnlocked = CampaignHelper.isLevelUnlocked(RPG.app.getYourUser(), b.getCampaignType(),
                        b.getChapter(), b.getLevel());
                if (aUnlocked != bUnlocked) {
                    return aUnlocked ? -1 : 1;
                }
            }

            // Ascending: a minus b gives chapter order, then level order.
            return a.getChapter() != b.getChapter() ? a.getChapter() - b.getChapter()
                    : a.getLevel() != b.getLevel() ? a.getLevel() - b.getLevel()
                            : 0;
        }
    };

    /**
     * Appends every source for one item to links. Campaign levels are capped by maxCampaignLevels:
     * INFINITE_CAMPAIGN_LEVELS gives no cap, and 0 gives no campaign links, because the count
     * check stops the loop before the first level. Merchant links go before the campaign links for
     * a rune and after them for an item type.
     */
    private static void _getHowToGetLinks(final LinkableItem itemType, final IUser<?> user, List<HowToGetCard.LinkAdapter> links,
            final int maxCampaignLevels) {

        // For an item type the lookup returns a list that is copied. For a rune the CampaignStats
        // call fills this list itself and may consult the user.
        List<CampaignLevel> levels = new ArrayList<CampaignLevel>();
        if (itemType.itemType != null) {
            levels.addAll(CampaignStats.getLevelsWithLoot(itemType.itemType));
        }
        if (itemType.rune != null) {
            CampaignStats.getLevelsWithLoot(itemType.rune, user, levels);
        }

        // Check for rune offerings.
        boolean slotOffering = RuneStats.getOfferingEquipSlot(itemType.itemType, null) != null;

        // If this is a slot offering and no level drops it, show the first chapter with slot offerings.
        if (slotOffering && maxCampaignLevels == 1 && levels.isEmpty()) {
            // Placeholder level 0 of the first chapter that offers rune slots. Its title and
            // description below show the chapter as a whole ("chapter plus", "all levels") rather
            // than one stage.
            int firstChapterWithRuneSlot = RuneStats.getFirstSlotOfferingChapter();
            levels.add(new CampaignLevel(GameMode.CAMPAIGN, firstChapterWithRuneSlot, 0));
        }

        // Infinite lists are sorted differently from small lists.
        if (maxCampaignLevels == INFINITE_CAMPAIGN_LEVELS) {
            // The sort must finish before the capped loop, because the cap keeps only the first
            // maxCampaignLevels entries in sorted order.
            Collections.sort(levels, INFINITE_LIST_CAMPAIGN_SORT);
        } else {
            Collections.sort(levels, SMALL_LIST_CAMPAIGN_SORT);
        }

        // Runes list merchants ahead of campaign levels. Item types add them after the campaign
        // loop instead.
        if (itemType.rune != null) {
            addMerchants(itemType, user, links);
        }

        // Grab up to maxCampaignLevels levels for the item.
        int count = 0;
        for (final CampaignLevel level : levels) {
            // Checked before adding, so with a cap of 2 the loop adds levels 0 and 1 and stops at
            // the third. A negative cap other than -1 never equals count and so does not limit the
            // list either.
            if (maxCampaignLevels != INFINITE_CAMPAIGN_LEVELS && count == maxCampaignLevels) {
                break;
            }

            // This does not depend on the level, so every campaign link in one call gets the same
            // value.
            boolean setOffering = RuneStats.getOfferingSetType(itemType.itemType, null) != null;
            // A null user skips the unlock check, and every level is shown as an open link.
            if (user != null && !CampaignHelper.isLevelUnlocked(user, CampaignHelper.getCampaignType(level.getMode()), level.getChapter(), level.getLevel())) {
                final boolean isRuneSlotOffering = slotOffering;
                final boolean isRuneSetOffering = setOffering;
                links.add(new HowToGetCard.LinkAdapter() {

                    @Override
                    public String getIconName() {
                        return "base/chests/lock";
                    }

                    @Override
                    public String getTitle() {
                        // A slot offering in a one-entry list gets the "chapter plus" title. Every
                        // other case shows just the chapter.
                        if (maxCampaignLevels != 1 || !isRuneSlotOffering) {
                            return DisplayStringUtil.getCampaignChapterString(level.getCampaignType(), level.getChapter());
                        } else {
                            return DisplayStringUtil.getCampaignChapterPlusString(level.getCampaignType(), level.getChapter());
                        }
                    }

                    @Override
                    public String getDescription() {
                        // With one entry and either kind of rune offering, the description covers
                        // all campaign levels instead of naming the single level.
                        if (maxCampaignLevels == 1 && (isRuneSlotOffering || isRuneSetOffering)) {
                            return Strings.ALL_CAMPAIGN_LEVELS.toString();
                        }
                        return CampaignStats.getLevelName(level.getCampaignType(),level.getChapter(),
                                level.getLevel());
                    }

                    @Override
                    public void onActivate() {
                        // A locked level does not navigate. It shows an error naming the chapter
                        // and level that must be unlocked.
                        RPG.app.getScreenManager().getScreen().showErrorNotif(
                                Strings.UNLOCK_CAMPAIGN_LEVEL_ITEM.format(
                                        DisplayStringUtil.getCampaignChapterString(level.getCampaignType(), level.getChapter()),
                                        DisplayStringUtil.getCampaignLevelString(level.getCampaignType(), level.getChapter(), level.getLevel())));
                    }

                    @Override
                    public boolean isCampaignLevel() {
                        return true;
                    }

                    @Override
                    public CampaignLevel getCampaignLevel() {
                        return level;
                    }

                    @Override
                    public boolean isLocked() {
                        return true;
                    }
                });

            } else {
                final boolean isRuneSlotOffering = slotOffering;
                final boolean isRuneSetOffering = setOffering;

                links.add(new HowToGetCard.LinkAdapter() {

                    @Override
                    public String getIconName() {
                        // Unlocked levels use the level's own icon. Locked ones above use the
                        // shared lock icon.
                        return UIHelper.getCampaignLevelIcon(level);
                    }

                    @Override
                    public String getTitle() {
                        if (maxCampaignLevels != 1 || !isRuneSlotOffering) {
                            return DisplayStringUtil.getCampaignChapterString(level.getCampaignType(), level.getChapter());
                        } else {

                            return DisplayStringUtil.getCampaignChapterPlusString(level.getCampaignType(), level.getChapter());
                        }
                    }

                    @Override
                    public String getDescription() {
                        if (maxCampaignLevels == 1 && (isRuneSlotOffering || isRuneSetOffering)) {
                            return Strings.ALL_CAMPAIGN_LEVELS.toString();
                        }

                        return CampaignStats.getLevelName(level.getCampaignType(), level.getChapter(), level.getLevel());
                    }

                    @Override
                    public void onActivate() {
                        // The URL carries the item type so the level screen can refer to it. For a
                        // rune lookup that value is null.
                        UINavHelper.navigateTo(CampaignStats.createCampaignLevelURL(level.getCampaignType(), level.getChapter(),
                                level.getLevel(), itemType.itemType), "howToGet");
                    }

                    @Override
                    public boolean isCampaignLevel() {
                        return true;
                    }

                    @Override
                    public CampaignLevel getCampaignLevel() {
                        return level;
                    }

                    @Override
                    public boolean isLocked() {
                        return false;
                    }
                });
            }
            count++;
        }

        // Merchants for an item type come after the campaign links. Runes added theirs before the
        // loop.
        if (itemType.itemType != null) {
            addMerchants(itemType, user, links);
        }

        // The sign-in link appears only when the item is the stone of the server's current sign-in
        // hero.
        if (itemType.itemType != null && ItemStats.getCategory(itemType.itemType) == ItemCategory.STONE
                && UnitStats.getStoneType(SigninHelper.getCurrentServerSigninHero()) == itemType.itemType) {

            links.add(new HowToGetCard.LinkAdapter() {

                @Override
                public boolean isCampaignLevel() {
                    return false;
                }

                @Override
                public String getIconName() {
                    return "base/main_screen/sign_in_lit";
                }

                @Override
                public CampaignLevel getCampaignLevel() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return Strings.HOW_TO_GET_DAILY_SIGNIN.toString();
                }

                @Override
                public String getDescription() {
                    return null;
                }

                @Override
                public boolean isLocked() {
                    // Locked unless today's active reward is a stone, can still be claimed, and
                    // belongs to the hero stored in the static field. A null stored hero always
                    // locks it. This is recomputed from the current user on every call.
                    int reward = SigninHelper.getActiveRewardIndex(RPG.app.getYourUser());
                    RewardDrop drop = SigninHelper.getReward(RPG.app.getYourUser(), reward);
                    return ItemStats.getCategory(drop.itemType) != ItemCategory.STONE
                            || !SigninHelper.isClaimable(RPG.app.getYourUser(), reward)
                            || HowToGetHelper.hero == null
                            || HowToGetHelper.hero != ItemStats.getUnitType(drop.itemType);
                }

                @Override
                public void onActivate() {
                    new SignInRewardsWindow().show();
                }
            });
        }

        // Each unlocked game mode adds at most one link, for the first difficulty whose possible
        // loot includes the item.
        for (GameMode mode : GameMode.valuesCached()) {
            // Modes not unlocked at the first difficulty are skipped without checking any loot.
            if (!Unlockables.isGameModeUnlocked(user, mode, ModeDifficulty.ONE)) {
                continue;
            }

            // At most one link per game mode.
            difficultyLoop:
            for (ModeDifficulty diff : ModeDifficulty.valuesCached()) {
                // Difficulties are walked in enum order, and the first one not unlocked ends the
                // search for this mode, so later difficulties are never checked.
                if (!Unlockables.isGameModeUnlocked(user, mode, diff)) {
                    break;
                }

                // Loot entries are matched by item type only. A rune lookup compares against a
                // null item type here.
                for (ItemLootRange loot : DifficultyModeHelper.getPossibleLoot(mode, diff)) {
                    if (loot.getType() == itemType.itemType) {
                        final GameMode finalMode = mode;
                        final ModeDifficulty finalDiff = diff;
                        links.add(new HowToGetCard.LinkAdapter() {

                            @Override
                            public boolean isCampaignLevel() {
                                return false;
                            }

                            @Override
                            public String getIconName() {
                                return UIHelper.getDifficultyModeIcon(finalMode, finalDiff);
                            }

                            @Override
                            public CampaignLevel getCampaignLevel() {
                                return null;
                            }

                            @Override
                            public String getTitle() {
                                return DisplayStringUtil.getGameModeDisplay(finalMode);
                            }

                            @Override
                            public String getDescription() {
                                return null;
                            }

                            @Override
                            public boolean isLocked() {
                                return false;
                            }

                            @Override
                            public void onActivate() {
                                // Only mountain and challenge modes open a chooser screen. Tapping
                                // a link for any other mode does nothing.
                                switch (finalMode) {
                                    case THE_MOUNTAIN_CAVES:
                                    case THE_MOUNTAIN_SUMMIT:
                                        RPG.app.getScreenManager().pushScreen(new MountainChooserScreen());
                                        break;
                                    case CHALLENGES_MAGIC_IMMUNE:
                                    case CHALLENGES_ONLY_DRAGONS:
                                    case CHALLENGES_PHYSICAL_IMMUNE:
                                        RPG.app.getScreenManager().pushScreen(new ChallengesChooserScreen());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // Skips the remaining difficulties of this mode and moves on to the next
                        // mode.
                        break difficultyLoop;
                    }
                }
            }
        }

        // Only the first matching boss pit stage is linked.
        bossLoop:
        for (final UnitType bossType : BossPitHelper.getBossTypes()) {
            // Difficulties that are not visible for this boss are skipped, but the search
            // continues with the next difficulty.
            for (final ModeDifficulty diff : ModeDifficulty.valuesCached()) {
                if (!DifficultyModeHelper.isBossDifficultyVisible(bossType, diff)) {
                    continue;
                }

                // Stages are indexed 0 to 2 for the loot lookup and shown to the player as 1 to 3.
                for (int i = 0; i < 3; i++) {
                    for (ItemLootRange lootRange : DifficultyModeHelper.getPossibleLoot(bossType, i, diff)) {
                        if (lootRange.getType() != itemType.itemType) {
                            continue;
                        }

                        final int finalI = i;
                        links.add(new HowToGetCard.LinkAdapter() {
                            @Override
                            public boolean isCampaignLevel() {
                                return false;
                            }

                            @Override
                            public String getIconName() {
                                return "base/main_screen/boss_pit_icon";
                            }

                            @Override
                            public CampaignLevel getCampaignLevel() {
                                return null;
                            }

                            @Override
                            public String getTitle() {
                                return Strings.BOSS_PIT_HOW_TO_GET_FORMAT.format(DisplayStringUtil.getUnitString(bossType));
                            }

                            @Override
                            public String getDescription() {
                                // Example: loot found at stage index 1 reads as the difficulty
                                // name, a comma, then "stage 2" in the stage format.
                                return DisplayStringUtil.getModeDifficultyString(diff) + ", "
                                        + Strings.STAGE_FORMAT.format(finalI + 1);
                            }

                            @Override
                            public boolean isLocked() {
                                return false;
                            }

                            @Override
                            public void onActivate() {

                                UINavHelper.navigateTo(UINavHelper.Destination.BOSS_PIT, "how to get");
                            }
                        });

                        // Ends the search over all bosses, so the boss pit adds at most one link
                        // in total.
                        break bossLoop;
                    }
                }
            }
        }

        // Gold and silver chest links apply only to hero stones, checked against the heroes those
        // chests can give this user.
        if (itemType.itemType != null && ItemStats.getCategory(itemType.itemType) == ItemCategory.STONE) {
            // This local shadows the static hero field. It holds the hero the stone belongs to,
            // not the hero passed to the four-argument overload.
            UnitType hero = ItemStats.getUnitType(itemType.itemType);
            final boolean hasGold = ChestStats.getPossibleHeroes(user, ChestType.GOLD).contains(hero);
            final boolean hasSilver = ChestStats.getPossibleHeroes(user, ChestType.SILVER).contains(hero);
            if (hasGold) {
                links.add(new HowToGetCard.LinkAdapter() {

                    @Override
                    public boolean isCampaignLevel() {
                        return false;
                    }

                    @Override
                    public String getIconName() {
                        return "base/chests/chest_gold_closed";
                    }

                    @Override
                    public CampaignLevel getCampaignLevel() {
                        return null;
                    }

                    @Override
                    public String getTitle() {
                        return Strings.GOLD_CHEST_TITLE.toString();
                    }

                    @Override
                    public String getDescription() {
                        return null;
                    }

                    @Override
                    public boolean isLocked() {
                        return false;
                    }

                    @Override
                    public void onActivate() {
                        RPG.app.getScreenManager().pushScreen(new ChestDetailScreen(ChestType.GOLD));
                    }
                });
            }
            // Silver chests are linked only for heroes that start at one star, even when the
            // silver chest can contain the hero.
            if (hasSilver && UnitStats.getStartingStars(hero) == 1) {
                links.add(new HowToGetCard.LinkAdapter() {

                    @Override
                    public boolean isCampaignLevel() {
                        return false;
                    }

                    @Override
                    public String getIconName() {
                        return "base/chests/chest_silver_closed";
                    }

                    @Override
                    public CampaignLevel getCampaignLevel() {
                        return null;
                    }

                    @Override
                    public String getTitle() {
                        return Strings.SILVER_CHEST_TITLE.toString();
                    }

                    @Override
                    public String getDescription() {
                        return null;
                    }

                    @Override
                    public boolean isLocked() {
                        return false;
                    }

                    @Override
                    public void onActivate() {
                        RPG.app.getScreenManager().pushScreen(new ChestDetailScreen(ChestType.SILVER));
                    }
                });
            }
        }

        // The soul chest links depend on the app's current chest-drop data. When that data is
        // null, no soul chest link is added.
        if (RPG.app.getPossibleChestDrops() != null) {
            if (itemType.itemType != null && isHeroAvailableInChest(RPG.app.getPossibleChestDrops().goldMonthlyDrop,
                    itemType.itemType)) {
                links.add(new HowToGetCard.LinkAdapter() {

                    @Override
                    public boolean isCampaignLevel() {
                        return false;
                    }

                    @Override
                    public String getIconName() {

                        // The icon shows a lock while the user's VIP level is below the soul chest
                        // unlock level, but isLocked stays false, so the link still opens the
                        // chest screen.
                        return VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST) > RPG.app.getYourUser().getVIPLevel() ?
                                "base/chests/lock" :
                                "base/chests/chest_soul_closed";
                    }

                    @Override
                    public CampaignLevel getCampaignLevel() {
                        return null;
                    }

                    @Override
                    public String getTitle() {
                        return Strings.SOUL_CHEST.toString();
                    }

                    @Override
                    public String getDescription() {
                        return null;
                    }

                    @Override
                    public boolean isLocked() {
                        return false;
                    }

                    @Override
                    public void onActivate() {
                        RPG.app.getScreenManager().pushScreen(new ChestDetailScreen(ChestType.SOUL));
                    }
                });
            }
            // Each daily drop that matches the hero adds its own soul chest link, so several
            // matching drops give several links.
            for (RewardDrop drop : RPG.app.getPossibleChestDrops().goldDailyDrops) {
                if (itemType.itemType != null && isHeroAvailableInChest(drop, itemType.itemType)) {
                    links.add(new HowToGetCard.LinkAdapter() {

                        @Override
                        public boolean isCampaignLevel() {
                            return false;
                        }

                        @Override
                        public String getIconName() {

                            return VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST) > RPG.app.getYourUser().getVIPLevel() ?
                                    "base/chests/lock" :
                                    "base/chests/chest_soul_closed";
                        }

                        @Override
                        public CampaignLevel getCampaignLevel() {
                            return null;
                        }

                        @Override
                        public String getTitle() {
                            return Strings.SOUL_CHEST.toString();
                        }

                        @Override
                        public String getDescription() {
                            return null;
                        }

                        @Override
                        public boolean isLocked() {
                            // Unlike the monthly-drop link, these daily-drop links always report
                            // themselves as locked.
                            return true;
                        }

                        @Override
                        public void onActivate() {
                            RPG.app.getScreenManager().pushScreen(new ChestDetailScreen(ChestType.SOUL));
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds one link per merchant, skipping the DEFAULT value and any merchant that
     * shouldShowMerchantInHowToGet rejects for this item. The lock state and icon are read from
     * the current user's unlockables whenever the card asks.
     */
    private static void addMerchants(LinkableItem itemType, IUser<?> user, List<HowToGetCard.LinkAdapter> links) {
        for (final MerchantType merchant : MerchantType.valuesCached()) {
            if (merchant == MerchantType.DEFAULT) {
                continue;
            }

            if (!shouldShowMerchantInHowToGet(merchant, itemType, user)) {
                continue;
            }

            links.add(new HowToGetCard.LinkAdapter() {

                @Override
                public boolean isCampaignLevel() {
                    return false;
                }

                @Override
                public String getIconName() {
                    // Lock state is read again on each call, so the icon changes once the merchant
                    // unlocks.
                    boolean isUnlocked = Unlockables.isUnlocked(Unlockables.getMerchantUnlockable(merchant), RPG.app.getYourUser());
                    return isUnlocked ? UIHelper.getMerchantIcon(merchant) : "base/chests/lock";
                }

                @Override
                public CampaignLevel getCampaignLevel() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return DisplayStringUtil.getMerchantString(merchant);
                }

                @Override
                public String getDescription() {
                    return null;
                }

                @Override
                public boolean isLocked() {
                    return !Unlockables.isUnlocked(Unlockables.getMerchantUnlockable(merchant), RPG.app.getYourUser());
                }

                @Override
                public void onActivate() {
                    // The lock is checked again at tap time. A locked Soulmart shows its own
                    // unlock hint. Other locked merchants show the team level their unlockable
                    // needs.
                    boolean isUnlocked = Unlockables.isUnlocked(Unlockables.getMerchantUnlockable(merchant), RPG.app.getYourUser());
                    if (!isUnlocked) {
                        if (merchant == MerchantType.SOULMART) {
                            RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.SOULMART_UNLOCK_INFO);
                        } else {
                            RPG.app.getScreenManager().getScreen().showErrorNotif(
                                    Strings.TEAM_LEVEL_LOCKED
                                            .format(DisplayStringUtil.getMerchantString(merchant),
                                                    Unlockables
                                                            .getTeamLevelReq(Unlockables.getMerchantUnlockable(merchant))));
                        }
                        // Returning here keeps the merchant screen from opening while the merchant
                        // is locked.
                        return;
                    }
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(merchant));
                }
            });
        }
    }

    /**
     * True when both items map to the same hero. A drop that maps to DEFAULT never matches, so two
     * items that belong to no hero (both DEFAULT) do not count as a match.
     */
    private static boolean isHeroAvailableInChest(RewardDrop drop, ItemType item) {
        return ItemStats.getUnitType(drop.itemType) != UnitType.DEFAULT
                && ItemStats.getUnitType(drop.itemType) == ItemStats.getUnitType(item);
    }

    private static boolean shouldShowMerchantInHowToGet(MerchantType merchant, LinkableItem itemType, IUser<?> user) {
        // Merchants not available to this user are left out before their stock is checked.
        if (!MerchantHelper.isAvailable(user, merchant)) {
            return false;
        }

        // When the merchant needs an automatic refresh, the refresh is started and the merchant is
        // left out of this list, without scanning its current stock.
        if (MerchantHelper.shouldAutoRefresh(merchant, user)) {
            ClientActionHelper.autoRefreshMerchant(merchant);
            return false;
        }

        // Only show the merchant if its current stock contains the item.
        for (IMerchantItem merchantItem : user.getMerchantItems(merchant)) {
            // Each stock entry is checked in turn, and the scan returns true on the first match.
            RewardDrop merchItem = merchantItem.getItem();
            // Item types match by type alone, whether or not the entry has been purchased.
            if (itemType.itemType != null && merchItem.itemType == itemType.itemType) {
                return true;
            } else if (itemType.rune != null && merchItem.rune.size() > 0) {
                // Only the first rune entry of a stock item is compared, and it counts only while
                // that stock item is still unpurchased.
                RuneData data = merchItem.rune.get(0);
                if (runeMatches(itemType.rune, data) && !merchantItem.isPurchased()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Treats a DEFAULT slot or DEFAULT set on the looked-up rune as "any". Example: a rune with
     * slot DEFAULT and set type X matches rune data of set X in any slot, but not data of another
     * set.
     */
    public static boolean runeMatches(IRune rune, RuneData data) {
        return (rune.getSlot() == RuneEquipSlot.DEFAULT || rune.getSlot() == data.slot) &&
                (rune.getRuneSetType() == RuneSetType.DEFAULT || rune.getRuneSetType() == data.type);
    }
}
