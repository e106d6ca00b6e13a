/*
 * Supplies stateless Comparator constants that order heroes, items, loot, mail, events, rewards,
 * guild members, friends, merchants and ranking rows for UI lists. Several hero orders share one
 * structure: a primary key, then HERO_FALLBACK_SORT, which itself defers to LOCKED_HEROES for
 * heroes that are locked and cannot be summoned. The tank-first lineup order backs the enchanting
 * and rune lists. Comparators that read counts or preferences query the current user from RPG.app,
 * or UserPref, on every compare, so results follow live inventory and settings. getUnitComparator
 * maps a HeroSort choice to one of these constants.
 */
package com.prirevik.rpg.ui;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.HeroSort;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.logic.ItemLootRange;
import com.prirevik.rpg.game.logic.MailHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.ClientEquippedItem;
import com.prirevik.rpg.game.objects.IMailMessage;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.network.messages.ContestRankingRow;
import com.prirevik.rpg.network.messages.Friend;
import com.prirevik.rpg.network.messages.FriendStatus;
import com.prirevik.rpg.network.messages.GuildWarStatus;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.PMRoomSummary;
import com.prirevik.rpg.network.messages.PlayerGuildRow;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarMemberInfo;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UserPref;

import java.text.Collator;
import java.util.Comparator;

/**
 * Abstract with only static members, so it is used through its constants rather than instantiated.
 */
public abstract class Comparators {
    /**
     * Orders locked heroes by how close the user is to unlocking them: owned stones divided by the
     * unlock cost, larger fraction first. For example, 30 of 60 stones gives 0.5 and beats 10 of
     * 80 at 0.125; equal fractions fall back to the higher unit type ordinal first.
     */
    public static final Comparator<UnitData> LOCKED_HEROES = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData first, UnitData second) {
            User yourUser = RPG.app.getYourUser();

            // Both amounts are cast to float before dividing so partial progress is kept; integer
            // division would turn every fraction under one into 0 and tie them.
            float firstOwned = (float) yourUser.getItemAmount(UnitStats.getStoneType(first.getType())) / (float) UnitStats.getUnlockStones(first.getType());
            float secondOwned = (float) yourUser.getItemAmount(UnitStats.getStoneType(second.getType())) / (float) UnitStats.getUnlockStones(second.getType());

            if (firstOwned > secondOwned) {
                return -1;
            } else if (firstOwned < secondOwned) {
                return 1;
            } else {
                // Subtracting first from second puts the later-declared unit type first.
                return second.getType().ordinal() - first.getType().ordinal();
            }
        }
    };
    /**
     * Delegates to the comparator that matches the stored hero-sort preference, re-read on every
     * compare, so a changed preference applies to the next sort without replacing this constant.
     */
    public static final Comparator<UnitData> USER_HERO_SORT = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData first, UnitData second) {
            return Comparators.getUnitComparator(UserPref.getPreferredHeroSort()).compare(first, second);
        }
    };
    /**
     * Base hero order, used as the tie-breaker by the other hero sorts. Heroes that are locked and
     * unsummonable go after all others and are ordered among themselves by LOCKED_HEROES. The rest
     * go by power, level, stars and rarity, each descending, then by display name ignoring case.
     */
    public static final Comparator<UnitData> HERO_FALLBACK_SORT = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData first, UnitData second) {
            boolean firstLocked = Filters.UNIT_LOCKED_AND_UNSUMMONABLE.matches(first);
            boolean secondLocked = Filters.UNIT_LOCKED_AND_UNSUMMONABLE.matches(second);

            // When exactly one hero is locked, that one sorts last; because the flags differ, the
            // inner else-if always holds at this point.
            if (firstLocked != secondLocked) {
                if (firstLocked) {
                    return 1;
                } else if (secondLocked) {
                    return -1;
                }
            }

            // Here both flags agree: only both-locked pairs take the unlock-progress order, and
            // both-unlocked pairs continue to the stat keys.
            if (firstLocked && secondLocked) {
                return LOCKED_HEROES.compare(first, second);
            }

            if (first.getPower() != second.getPower()) {
                // Subtracting first from second yields a descending order: power 500 against 300
                // gives -200, so the 500 hero comes first.
                return second.getPower() - first.getPower();
            }

            if (first.getLevel() != second.getLevel()) {
                return second.getLevel() - first.getLevel();
            }

            if (first.getStars() != second.getStars()) {
                return second.getStars() - first.getStars();
            }

            if (first.getRarity().ordinal() != second.getRarity().ordinal()) {
                return second.getRarity().ordinal() - first.getRarity().ordinal();
            }

            // Display name is the last key, so two heroes with equal stats still get an
            // alphabetical order.
            return first.getDisplayName().compareToIgnoreCase(second.getDisplayName());
        }
    };
    /**
     * Heroes with at least one equipped item still below its maximum enchant stars come first.
     * Within each group the order is higher level, then more stars, then the tank-first lineup
     * order.
     */
    public static final Comparator<UnitData> ENCHANTING_HEROES = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData first, UnitData second) {
            boolean firstUnlocked = hasEnchantableItem(first);
            boolean secondUnlocked = hasEnchantableItem(second);

            if (firstUnlocked != secondUnlocked) {
                return firstUnlocked ? -1 : 1;
            } else {
                int firstLevel = first.getLevel();
                int secondLevel = second.getLevel();

                if (firstLevel < secondLevel) {
                    return 1;
                } else if (firstLevel > secondLevel) {
                    return -1;
                } else {
                    int firstStars = first.getStars();
                    int secondStars = second.getStars();

                    if (firstStars < secondStars) {
                        return 1;
                    } else if (firstStars > secondStars) {
                        return -1;
                    } else {
                        // DEFENSE_LINEUP_TANKS_FIRST is read when compare runs, after class
                        // initialization, so its later declaration does not matter here.
                        return Comparators.DEFENSE_LINEUP_TANKS_FIRST.compare(first, second);
                    }
                }
            }
        }

        // Walks every equip slot, skipping empty ones, and returns true at the first item whose
        // stars are below the max stars for its rarity. A hero with no items, or with every item
        // at max, gives false.
        private boolean hasEnchantableItem(UnitData heroData) {
            for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                ClientEquippedItem item = heroData.getItem(slot);
                if (item != null) {
                    int maxRank = EnchantingStats.getMaxStars(ItemStats.getRarity(item.getType()));
                    if (item.getStars() < maxRank) {
                        return true;
                    }
                }
            }

            return false;
        }
    };
    /**
     * Rune list order: level descending, then stars descending, then the tank-first lineup order;
     * unlike the enchanting order, it has no item-based grouping.
     */
    public static final Comparator<UnitData> RUNES_HEROES = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData first, UnitData second) {
            int firstLevel = first.getLevel();
            int secondLevel = second.getLevel();

            if (firstLevel < secondLevel) {
                return 1;
            } else if (firstLevel > secondLevel) {
                return -1;
            } else {
                int firstStars = first.getStars();
                int secondStars = second.getStars();

                if (firstStars < secondStars) {
                    return 1;
                } else if (firstStars > secondStars) {
                    return -1;
                } else {
                    return Comparators.DEFENSE_LINEUP_TANKS_FIRST.compare(first, second);
                }
            }
        }
    };
    /**
     * Puts summonable heroes first. A hero counts as summonable only at level 0 and when the user
     * holds at least the unlock stone cost, for example 80 stones owned against a cost of 80.
     * Pairs with equal summonable flags use HERO_FALLBACK_SORT.
     */
    public static final Comparator<UnitData> HERO_GRID_SORT = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData first, UnitData second) {
            User yourUser = RPG.app.getYourUser();
            boolean firstSummonable = (first.getLevel() == 0 && yourUser.getItemAmount(UnitStats.getStoneType(first.getType())) >= UnitStats.getUnlockStones(first.getType()));
            boolean secondSummonable = (second.getLevel() == 0 && yourUser.getItemAmount(UnitStats.getStoneType(second.getType())) >= UnitStats.getUnlockStones(second.getType()));
            if (firstSummonable && !secondSummonable) {
                return -1;
            } else if (!firstSummonable && secondSummonable) {
                return 1;
            } else {
                return HERO_FALLBACK_SORT.compare(first, second);
            }
        }
    };
    /**
     * Orders by section type ordinal ascending, then by the unit type's sub-section ascending, and
     * finally by level descending. Negating first minus second gives second minus first, so level
     * 40 sorts ahead of level 35.
     */
    public static final Comparator<UnitData> DEFENSE_LINEUP_TANKS_FIRST = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData first, UnitData second) {
            int firstSection = first.getSectionType().ordinal();
            int secondSection = second.getSectionType().ordinal();
            if (firstSection < secondSection) {
                return -1;
            } else if (firstSection > secondSection) {
                return 1;
            } else {
                int firstSub = UnitStats.getSubSection(first.getType());
                int secondSub = UnitStats.getSubSection(second.getType());
                if (firstSub < secondSub) {
                    return -1;
                } else if (firstSub > secondSub) {
                    return 1;
                } else {
                    return -(first.getLevel() - second.getLevel());

                }
            }
        }
    };
    /**
     * Adapts the lineup order to Unit by comparing each unit's data.
     */
    public static final Comparator<Unit> DEFENSE_UNIT_LINEUP_TANKS_FIRST = new Comparator<Unit>() {
        @Override
        public int compare(Unit first, Unit second) {
            return DEFENSE_LINEUP_TANKS_FIRST.compare(first.getData(), second.getData());
        }
    };
    /**
     * Higher skill rarity ordinal first; equal rarities compare as 0, so their relative order
     * depends on the sort's stability.
     */
    public static final Comparator<SkillType> COMBAT_SKILLS_BY_RARITY = new Comparator<SkillType>() {
        @Override
        public int compare(SkillType first, SkillType second) {
            return SkillStats.getRarity(second).ordinal() - SkillStats.getRarity(first).ordinal();
        }
    };
    /**
     * Plain ascending declaration order of item types.
     */
    public static final Comparator<ItemType> DEBUG_GIVE_ALL_ITEMS = new Comparator<ItemType>() {
        @Override
        public int compare(ItemType first, ItemType second) {
            return first.ordinal() - second.ordinal();
        }
    };
    /**
     * Inventory order starts with the category rank from ItemTypeRank, lower rank first. So MISC
     * (1) precedes STONE (2), GEAR (3), SHARD (4) and REEL (5), and any other category comes last
     * at 20.
     */
    public static final Comparator<ItemType> INVENTORY_ITEMS = new Comparator<ItemType>() {
        @Override
        public int compare(ItemType firstItem, ItemType secondItem) {
            User yourUser = RPG.app.getYourUser();

            ItemCategory firstCategory = ItemStats.getCategory(firstItem);
            ItemCategory secondCategory = ItemStats.getCategory(secondItem);

            int firstRank = ItemTypeRank(firstCategory);
            int secondRank = ItemTypeRank(secondCategory);

            if (firstRank < secondRank) {
                return -1;
            } else if (firstRank > secondRank) {
                return 1;
            }

            // Ranks are equal here and only MISC has rank 1, so both items are misc. The raid
            // ticket goes behind every other misc item, and two raid tickets skip this step.
            if (firstCategory == ItemCategory.MISC && firstItem != secondItem) {
                if (firstItem == ItemType.RAID_TICKET) {
                    return 1;
                }
                if (secondItem == ItemType.RAID_TICKET) {
                    return -1;
                }
            }

            // Stones finish their comparison in this block: soulmart-sellable stones first, then
            // the larger owned amount first, otherwise 0. Rarity and the later keys never apply to
            // stones.
            if (firstCategory == ItemCategory.STONE) {
                boolean firstSoulmart = UserHelper.itemSellsForSoulmartTokens(firstItem, yourUser);
                boolean secondSoulMart = UserHelper.itemSellsForSoulmartTokens(secondItem, yourUser);
                if (!firstSoulmart && secondSoulMart) {
                    return 1;
                } else if (firstSoulmart && !secondSoulMart) {
                    return -1;
                } else {
                    int firstAmount = yourUser.getItemAmount(firstItem);
                    int secondAmount = yourUser.getItemAmount(secondItem);
                    if (firstAmount > secondAmount) {
                        return -1;
                    } else if (firstAmount < secondAmount) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }

            // Non-stone items go by higher rarity ordinal first, then larger owned amount, then
            // higher required level, then higher item type ordinal; only identical types reach 0.
            Rarity firstRarity = ItemStats.getRarity(firstItem);
            Rarity secondRarity = ItemStats.getRarity(secondItem);

            if (firstRarity.ordinal() < secondRarity.ordinal()) {
                return 1;
            } else if (firstRarity.ordinal() > secondRarity.ordinal()) {
                return -1;
            } else {
                int firstAmount = yourUser.getItemAmount(firstItem);
                int secondAmount = yourUser.getItemAmount(secondItem);

                if (firstAmount < secondAmount) {
                    return 1;
                } else if (firstAmount > secondAmount) {
                    return -1;
                } else {
                    // The required level stat is cast to int before comparing, so fractional
                    // differences below one level are ignored.
                    int firstReq = (int) ItemStats.getStat(firstItem, StatType.REQUIRED_LEVEL);
                    int secondReq = (int) ItemStats.getStat(secondItem, StatType.REQUIRED_LEVEL);
                    if (firstReq < secondReq) {
                        return 1;
                    } else if (firstReq > secondReq) {
                        return -1;
                    } else {
                        int firstOrdinal = firstItem.ordinal();
                        int secondOrdinal = secondItem.ordinal();
                        if (firstOrdinal < secondOrdinal) {
                            return 1;
                        } else if (firstOrdinal > secondOrdinal) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
            }
        }
    };
    /**
     * Loot order for a drop range's item type uses the same category ranks and raid-ticket rule as
     * INVENTORY_ITEMS. Then come rarity, required level and type ordinal, all descending. It has
     * no owned-amount or soulmart keys because it does not consult the user.
     */
    public static final Comparator<ItemLootRange> LOOT_ITEMS = new Comparator<ItemLootRange>() {
        @Override
        public int compare(ItemLootRange firstData, ItemLootRange secondData) {
            ItemType firstItem = firstData.getType();
            ItemType secondItem = secondData.getType();

            ItemCategory firstCategory = ItemStats.getCategory(firstItem);
            ItemCategory secondCategory = ItemStats.getCategory(secondItem);

            int firstRank = ItemTypeRank(firstCategory);
            int secondRank = ItemTypeRank(secondCategory);

            if (firstRank < secondRank) {
                return -1;
            } else if (firstRank > secondRank) {
                return 1;
            }

            if (firstCategory == ItemCategory.MISC && firstItem != secondItem) {
                if (firstItem == ItemType.RAID_TICKET) {
                    return 1;
                }
                if (secondItem == ItemType.RAID_TICKET) {
                    return -1;
                }
            }

            Rarity firstRarity = ItemStats.getRarity(firstItem);
            Rarity secondRarity = ItemStats.getRarity(secondItem);

            if (firstRarity.ordinal() < secondRarity.ordinal()) {
                return 1;
            } else if (firstRarity.ordinal() > secondRarity.ordinal()) {
                return -1;
            } else {

                int firstReq = (int) ItemStats.getStat(firstItem, StatType.REQUIRED_LEVEL);
                int secondReq = (int) ItemStats.getStat(secondItem, StatType.REQUIRED_LEVEL);
                if (firstReq < secondReq) {
                    return 1;
                } else if (firstReq > secondReq) {
                    return -1;
                } else {
                    int firstOrdinal = firstItem.ordinal();
                    int secondOrdinal = secondItem.ordinal();
                    if (firstOrdinal < secondOrdinal) {
                        return 1;
                    } else if (firstOrdinal > secondOrdinal) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    };
    /**
     * Mail order in three tiers: priority types per MailHelper before others, then GLOBAL before
     * non-global, then newest sent date first. For example, a priority message with an older sent
     * date still precedes a non-priority global one.
     */
    public static final Comparator<IMailMessage> MAIL_MESSAGES = new Comparator<IMailMessage>() {
        @Override
        public int compare(IMailMessage firstData, IMailMessage secondData) {
            // A pair with equal priority flags falls through to the global check; the GLOBAL step
            // falls through the same way to the sent date.
            if (MailHelper.isPriority(firstData.getType())) {
                if (!MailHelper.isPriority(secondData.getType())) {
                    return -1;
                }
            } else if (MailHelper.isPriority(secondData.getType())) {
                return 1;
            }

            if (firstData.getType() == MailType.GLOBAL) {
                if (secondData.getType() != MailType.GLOBAL) {
                    return -1;
                }
            } else if (secondData.getType() == MailType.GLOBAL) {
                return 1;
            }

            long firstSentDate = firstData.getSentDate();
            long secondSentDate = secondData.getSentDate();
            if (firstSentDate < secondSentDate) {
                return 1;
            } else if (firstSentDate > secondSentDate) {
                return -1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Events ascend by sortIndex; equal indexes are broken by begin time.
     */
    public static final Comparator<SpecialEventInfo> SPECIAL_EVENTS = new Comparator<SpecialEventInfo>() {
        @Override
        public int compare(SpecialEventInfo firstEvent, SpecialEventInfo secondEvent) {
            int firstIdx = firstEvent.sortIndex;
            int secondIdx = secondEvent.sortIndex;
            if (firstIdx > secondIdx) {
                return 1;
            } else if (firstIdx < secondIdx) {
                return -1;
            } else {
                // Begin times are longs, so they are compared as longs, earlier begin first.
                return Long.compare(firstEvent.begin, secondEvent.begin);
            }
        }
    };
    /**
     * Reward drop order: drops with a non-default resource type go before other drops. Among
     * resources, team XP leads, then resource ordinal ascending; among item drops, item type
     * ordinal ascending.
     */
    public static final Comparator<RewardDrop> QUEST_REWARDS = new Comparator<RewardDrop>() {
        @Override
        public int compare(RewardDrop firstDrop, RewardDrop secondDrop) {
            boolean firstResource = isResource(firstDrop);
            boolean secondResource = isResource(secondDrop);
            boolean firstItem = isItem(firstDrop);
            boolean secondItem = isItem(secondDrop);
            if (firstResource && secondResource) {
                // Team XP is tested in both directions so it outranks every other resource, while
                // two team XP drops reach the ordinal step and tie at 0.
                if (firstDrop.resourceType == ResourceType.TEAM_XP && secondDrop.resourceType != ResourceType.TEAM_XP) {
                    return -1;
                } else if (secondDrop.resourceType == ResourceType.TEAM_XP && firstDrop.resourceType != ResourceType.TEAM_XP) {
                    return 1;
                } else {
                    return firstDrop.resourceType.ordinal() - secondDrop.resourceType.ordinal();
                }
            } else if (firstItem && secondItem) {
                return firstDrop.itemType.ordinal() - secondDrop.itemType.ordinal();
            } else if (!firstResource) {
                return 1;
            } else {
                return -1;
            }
        }

        // A drop counts as a resource, or as an item, when that type differs from DEFAULT.
        private boolean isResource(RewardDrop drop) {
            return (drop.resourceType != ResourceType.DEFAULT);
        }

        private boolean isItem(RewardDrop drop) {
            return (drop.itemType != ItemType.DEFAULT);
        }
    };
    /**
     * Campaign enemy order: bosses last, the eight listed NPC types ahead of other non-boss units,
     * and otherwise higher unit type ordinal first.
     */
    public static final Comparator<UnitData> CAMPAIGN_ENEMIES = new Comparator<UnitData>() {
        private boolean isNPC(UnitType type) {
            switch (type) {
                case NPC_ICE_GOLEM:
                case NPC_CRYSTAL_GOLEM:
                case NPC_GOBLIN:
                case NPC_WILDLING_ARCHER:
                case NPC_MYSTIC_WILDLING:
                case NPC_WILDLING_SNIPER:
                case NPC_FIRE_IMP:
                case NPC_STONE_IMP:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int compare(UnitData first, UnitData second) {
            // Boss placement is checked before NPC status, so a boss of an NPC type still goes
            // after all non-bosses.
            if (first.isBoss() && !second.isBoss()) {
                return 1;
            } else if (second.isBoss() && !first.isBoss()) {
                return -1;
            } else if (!isNPC(first.getType()) && isNPC(second.getType())) {
                return 1;
            } else if (isNPC(first.getType()) && !isNPC(second.getType())) {
                return -1;
            } else {
                return second.getType().ordinal() - first.getType().ordinal();
            }
        }
    };
    /**
     * Guild member activity order: members whose last-active value equals -1 go first, ordered
     * among themselves by GUILDS_MEMBER_HEROES. The rest go by last-active value descending.
     */
    public static final Comparator<PlayerGuildRow> GUILDS_ONLINE = new Comparator<PlayerGuildRow>() {
        @Override
        public int compare(PlayerGuildRow r1, PlayerGuildRow r2) {
            // The argument is cast to long so it boxes to a Long; an int -1 would box to Integer,
            // and equals would then always be false.
            boolean r1NeverActive = r1.playerRow.info.userLastActive.equals((long) -1);
            boolean r2NeverActive = r2.playerRow.info.userLastActive.equals((long) -1);

            if (r1NeverActive && r2NeverActive) {
                return GUILDS_MEMBER_HEROES.compare(r1, r2);
            } else if (r1NeverActive) {
                return -1;
            } else if (r2NeverActive) {
                return 1;
            }

            if (r2.playerRow.info.userLastActive > r1.playerRow.info.userLastActive) {
                return 1;
            } else if (r2.playerRow.info.userLastActive < r1.playerRow.info.userLastActive) {
                return -1;
            } else {
                return 0;
            }
        }
    };
    /**
     * Larger total power first, by subtracting the first row's power from the second's.
     */
    public static final Comparator<PlayerGuildRow> GUILDS_MEMBER_POWER = new Comparator<PlayerGuildRow>() {
        @Override
        public int compare(PlayerGuildRow r1, PlayerGuildRow r2) {
            return (r2.playerRow.totalPower - r1.playerRow.totalPower);
        }
    };
    /**
     * Orders by team level, larger first.
     */
    public static final Comparator<PlayerGuildRow> GUILDS_MEMBER_HEROES = new Comparator<PlayerGuildRow>() {
        @Override
        public int compare(PlayerGuildRow r1, PlayerGuildRow r2) {
            return (r2.playerRow.info.teamLevel - r1.playerRow.info.teamLevel);
        }
    };
    /**
     * Higher role comparison index from GuildHelper first.
     */
    public static final Comparator<PlayerGuildRow> GUILDS_RANK = new Comparator<PlayerGuildRow>() {
        @Override
        public int compare(PlayerGuildRow r1, PlayerGuildRow r2) {
            return GuildHelper.getRoleComparisonIndex(r2.playerRow.info.guildRole)
                    - GuildHelper.getRoleComparisonIndex(r1.playerRow.info.guildRole);
        }
    };
    /**
     * Arena order: higher fight pit tier ordinal first. Within the same tier, lower division comes
     * first, then lower rank; for example, division 1 rank 3 precedes division 2 rank 1.
     */
    public static final Comparator<PlayerGuildRow> GUILDS_MEMBER_ARENA = new Comparator<PlayerGuildRow>() {

        @Override
        public int compare(PlayerGuildRow info1, PlayerGuildRow info2) {
            if (info1.fightPitTier == info2.fightPitTier) {
                // Divisions are compared through intValue, so boxed values compare by number, not
                // by reference.
                if (info1.fightPitDivision.intValue() == info2.fightPitDivision.intValue()) {
                    return info1.fightPitRank - info2.fightPitRank;
                } else {
                    return info1.fightPitDivision - info2.fightPitDivision;
                }
            } else {
                return info2.fightPitTier.ordinal() - info1.fightPitTier.ordinal();
            }

        }
    };
    /**
     * Applies the arena order's tier, division and rank rules to the coliseum fields.
     */
    public static final Comparator<PlayerGuildRow> GUILDS_MEMBER_COLISEUM = new Comparator<PlayerGuildRow>() {

        @Override
        public int compare(PlayerGuildRow info1, PlayerGuildRow info2) {
            if (info1.coliseumTier == info2.coliseumTier) {
                if (info1.coliseumDivision.intValue() == info2.coliseumDivision.intValue()) {
                    return info1.coliseumRank - info2.coliseumRank;
                } else {
                    return info1.coliseumDivision - info2.coliseumDivision;
                }
            } else {
                return info2.coliseumTier.ordinal() - info1.coliseumTier.ordinal();
            }

        }
    };
    /**
     * Newest message time first, by comparing the second room's time to the first's.
     */
    public static final Comparator<PMRoomSummary> PM_ROOM = new Comparator<PMRoomSummary>() {
        @Override
        public int compare(PMRoomSummary r1, PMRoomSummary r2) {
            return r2.newestMessageTime.compareTo(r1.newestMessageTime);
        }
    };
    /**
     * Friend order: pending requests (either pending status) first, alphabetically ignoring case.
     * Among the rest, entries whose last-active value equals -1 come first, alphabetically, then
     * the others by last-active value descending.
     */
    public static final Comparator<Friend> FRIENDS = new Comparator<Friend>() {
        @Override
        public int compare(Friend f1, Friend f2) {
            boolean f1Pending = (f1.status == FriendStatus.PENDING_1 || f1.status == FriendStatus.PENDING_2);
            boolean f2Pending = (f2.status == FriendStatus.PENDING_1 || f2.status == FriendStatus.PENDING_2);
            if (f1Pending && f2Pending) {
                return f1.otherUserInfo.name.compareToIgnoreCase(f2.otherUserInfo.name);
            } else if (f1Pending) {
                return -1;
            } else if (!f2Pending) {
                boolean r1NeverActive = f1.otherUserInfo.userLastActive.equals((long) -1);
                boolean r2NeverActive = f2.otherUserInfo.userLastActive.equals((long) -1);

                if (r1NeverActive && r2NeverActive) {
                    return f1.otherUserInfo.name.compareToIgnoreCase(f2.otherUserInfo.name);
                } else if (r1NeverActive) {
                    return -1;
                } else if (r2NeverActive) {
                    return 1;
                } else {
                    // Compares the boxed times in two steps. If the second is not later, it
                    // returns -1 when the second is strictly earlier and 0 when equal; if the
                    // second is later, it returns 1. So the more recently active friend sorts
                    // first.
                    return (f2.otherUserInfo.userLastActive <= f1.otherUserInfo.userLastActive) ? (f2.otherUserInfo.userLastActive.longValue() < f1.otherUserInfo.userLastActive.longValue() ? -1 : 0) : 1;
                }
            } else {
                // Reached when only the second friend is pending, which puts that friend ahead.
                return 1;
            }
        }
    };
    /**
     * Larger owned amount first; equal amounts give 0.
     */
    public static final Comparator<ItemType> ITEM_QUANTITY = new Comparator<ItemType>() {
        @Override
        public int compare(ItemType firstItem, ItemType secondItem) {
            int firstAmount = RPG.app.getYourUser().getItemAmount(firstItem);
            int secondAmount = RPG.app.getYourUser().getItemAmount(secondItem);
            if (firstAmount != secondAmount) {
                if (firstAmount > secondAmount) {
                    return -1;
                } else if (firstAmount < secondAmount) {
                    return 1;
                }
            }

            return 0;
        }
    };
    /**
     * Ascending item type ordinal, written out with explicit branches.
     */
    public static final Comparator<ItemType> ITEM_TYPE_ENUMS = new Comparator<ItemType>() {
        @Override
        public int compare(ItemType o1, ItemType o2) {
            if (o1.ordinal() > o2.ordinal()) {
                return 1;
            } else if (o1.ordinal() < o2.ordinal()) {
                return -1;
            } else {
                return 0;
            }
        }
    };
    /**
     * War management order: members whose team level meets the guild war unlock level go first.
     * Two ineligible members compare as 0 and keep their relative order only under a stable sort.
     */
    public static final Comparator<WarMemberInfo> WAR_MANAGE_TAB_SORT = new Comparator<WarMemberInfo>() {
        @Override
        public int compare(WarMemberInfo info1, WarMemberInfo info2) {
            boolean info1Eligible = info1.info.teamLevel >= Unlockables
                    .getTeamLevelReq(Unlockable.GUILD_WAR);
            boolean info2Eligible = info2.info.teamLevel >= Unlockables
                    .getTeamLevelReq(Unlockable.GUILD_WAR);
            if (!info1Eligible && !info2Eligible) {
                return 0;
            } else if (info1Eligible && !info2Eligible) {
                return -1;
            } else if (!info1Eligible && info2Eligible) {
                return 1;
            }

            // Among eligible members the status groups run GOOD, then OPTED_OUT, then NO_DEFENSE,
            // then any other status. Each step returns as soon as exactly one side is in its
            // group.
            boolean info1Good = info1.status.equals(GuildWarStatus.GOOD);
            boolean info2Good = info2.status.equals(GuildWarStatus.GOOD);

            if (info1Good && info2Good) {
                // Within a group, higher contribution comes first; with equal contributions of 12,
                // team levels 50 and 45 put the level 50 member ahead.
                return info1.contribution.equals(info2.contribution)
                        ? info2.info.teamLevel.compareTo(info1.info.teamLevel)
                        : info2.contribution.compareTo(info1.contribution);
            } else if (info1Good && !info2Good) {
                return -1;
            } else if (!info1Good && info2Good) {
                return 1;
            }

            boolean info1OptedOut = info1.status.equals(GuildWarStatus.OPTED_OUT);
            boolean info2OptedOut = info2.status.equals(GuildWarStatus.OPTED_OUT);

            if (info1OptedOut && info2OptedOut) {
                return info1.contribution.equals(info2.contribution)
                        ? info2.info.teamLevel.compareTo(info1.info.teamLevel)
                        : info2.contribution.compareTo(info1.contribution);
            } else if (info1OptedOut && !info2OptedOut) {
                return -1;
            } else if (!info1OptedOut && info2OptedOut) {
                return 1;
            }

            boolean info1NoDefense = info1.status.equals(GuildWarStatus.NO_DEFENSE);
            boolean info2NoDefense = info2.status.equals(GuildWarStatus.NO_DEFENSE);

            if (info1NoDefense && info2NoDefense) {
                return info1.contribution.equals(info2.contribution)
                        ? info2.info.teamLevel.compareTo(info1.info.teamLevel)
                        : info2.contribution.compareTo(info1.contribution);
            } else if (info1NoDefense && !info2NoDefense) {
                return -1;
            } else if (!info1NoDefense && info2NoDefense) {
                return 1;
            }

            // Both members have a status outside the three named groups, so only contribution and
            // team level decide.
            return info1.contribution.equals(info2.contribution)
                    ? info2.info.teamLevel.compareTo(info1.info.teamLevel)
                    : info2.contribution.compareTo(info1.contribution);
        }
    };

    /**
     * Power sort: unlocked heroes first, then higher power, then HERO_FALLBACK_SORT.
     */
    public static final Comparator<UnitData> HERO_POWER = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData t1, UnitData t2) {
            int unlocked = unitUnlockedCompare(t1, t2);
            if (unlocked != 0) {
                return unlocked;
            } else if (t1.getPower() != t2.getPower()) {
                return t2.getPower() - t1.getPower();
            } else {
                return Comparators.HERO_FALLBACK_SORT.compare(t1, t2);
            }
        }
    };
    /**
     * Level sort: higher level first, then HERO_FALLBACK_SORT. It has no unlocked check, so locked
     * heroes are placed by level before any lock rule applies.
     */
    public static final Comparator<UnitData> HERO_LEVEL = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData t1, UnitData t2) {
            if (t1.getLevel() != t2.getLevel()) {
                return t2.getLevel() - t1.getLevel();
            } else {
                return Comparators.HERO_FALLBACK_SORT.compare(t1, t2);
            }
        }
    };
    /**
     * Rarity sort: unlocked first, then higher rarity ordinal, then the fallback.
     */
    public static final Comparator<UnitData> HERO_RARITY = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData t1, UnitData t2) {
            int unlocked = unitUnlockedCompare(t1, t2);
            if (unlocked != 0) {
                return unlocked;
            } else if (t1.getRarity().ordinal() != t2.getRarity().ordinal()) {
                return t2.getRarity().ordinal() - t1.getRarity().ordinal();
            } else {
                return Comparators.HERO_FALLBACK_SORT.compare(t1, t2);
            }
        }
    };
    /**
     * Stars sort: more stars first, then the fallback, with no unlocked check ahead of it.
     */
    public static final Comparator<UnitData> HERO_STARS = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData t1, UnitData t2) {
            if (t1.getStars() != t2.getStars()) {
                return t2.getStars() - t1.getStars();
            } else {
                return Comparators.HERO_FALLBACK_SORT.compare(t1, t2);
            }
        }
    };
    /**
     * Role sort: unlocked first, then role ordinal ascending, then the fallback for heroes of the
     * same role.
     */
    public static final Comparator<UnitData> HERO_ROLE = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData t1, UnitData t2) {
            int unlocked = unitUnlockedCompare(t1, t2);
            if (unlocked != 0) {
                return unlocked;
            }

            HeroRole t1Role = UnitStats.getRole(t1.getType());
            HeroRole t2Role = UnitStats.getRole(t2.getType());
            if (t1Role != t2Role) {
                return t1Role.ordinal() - t2Role.ordinal();
            } else {
                return Comparators.HERO_FALLBACK_SORT.compare(t1, t2);
            }
        }
    };
    /**
     * Name sort: unlocked first, then display name by the language collator. With no collator it
     * uses String.compareTo, which orders by character codes and so is case-sensitive.
     */
    public static final Comparator<UnitData> HERO_NAME = new Comparator<UnitData>() {
        @Override
        public int compare(UnitData t1, UnitData t2) {
            int unlocked = unitUnlockedCompare(t1, t2);
            if (unlocked != 0) {
                return unlocked;
            }

            Collator collator = LanguageHelper.getCollator();
            return (collator == null) ? t1.getDisplayName().compareTo(t2.getDisplayName())
                    : collator.compare(t1.getDisplayName(), t2.getDisplayName());
        }
    };
    /**
     * Merchant order by fixed positions 1 to 10 for the listed types, with any other type at 11
     * after them.
     */
    public static final Comparator<MerchantType> MERCHANT_ORDER = new Comparator<MerchantType>() {
        private int getSortPosition(MerchantType type) {
            switch (type) {
                case NORMAL:
                    return 1;
                case PEDDLER:
                    return 2;
                case BLACK_MARKET:
                    return 3;
                case FIGHT_PIT:
                    return 4;
                case GUILD:
                    return 5;
                case EXPEDITIONS:
                    return 6;
                case COLISEUM:
                    return 7;
                case GUILD_WAR:
                    return 8;
                case SOULMART:
                    return 9;
                case BAZAAR:
                    return 10;
                default:
                    return 11;
            }
        }

        @Override
        public int compare(MerchantType obj1, MerchantType obj2) {
            return Integer.compare(getSortPosition(obj1), getSortPosition(obj2));
        }
    };
    /**
     * Ranking rows by rank ascending, except that rank 0 goes last. Adding Integer.MIN_VALUE and
     * then subtracting one wraps 0 to Integer.MAX_VALUE, while rank 1 maps to Integer.MIN_VALUE
     * and rank 2 to Integer.MIN_VALUE + 1. So ranks 1, 2, 3 come first and 0 ends the list.
     */
    public static final Comparator<ContestRankingRow> CONTEST_GUILD_MEMBERS = new Comparator<ContestRankingRow>() {
        @Override
        public int compare(ContestRankingRow first, ContestRankingRow second) {
            return Integer.compare(first.rank + Integer.MIN_VALUE - 1, second.rank + Integer.MIN_VALUE - 1);
        }
    };

    /**
     * Maps each HeroSort to its comparator; any value not listed falls back to HERO_FALLBACK_SORT,
     * and a null sort throws NullPointerException at the switch.
     */
    public static Comparator<UnitData> getUnitComparator(HeroSort sort) {
        switch (sort) {
            case POWER:
                return Comparators.HERO_POWER;
            case LEVEL:
                return Comparators.HERO_LEVEL;
            case STARS:
                return Comparators.HERO_STARS;
            case ROLE:
                return Comparators.HERO_ROLE;
            case NAME:
                return Comparators.HERO_NAME;
            case RARITY:
                return Comparators.HERO_RARITY;
            default:
                return Comparators.HERO_FALLBACK_SORT;
        }
    }

    /**
     * Category ranks used by the inventory and loot orders. Lower ranks sort earlier, so MISC is
     * first and unlisted categories share 20 at the end.
     */
    private static int ItemTypeRank(ItemCategory category) {
        switch (category) {
            case REEL:
                return 5;
            case SHARD:
                return 4;
            case GEAR:
                return 3;
            case STONE:
                return 2;
            case MISC:
                return 1;
            default:
                return 20;
        }
    }

    /**
     * Returns -1 when only the first hero is unlocked, 1 when only the second is, and 0 when both
     * match, letting callers go on to their own keys.
     */
    private static int unitUnlockedCompare(UnitData u1, UnitData u2) {
        boolean u1UnLocked = Filters.UNIT_UNLOCKED.matches(u1);
        boolean u2UnLocked = Filters.UNIT_UNLOCKED.matches(u2);
        if (u1UnLocked != u2UnLocked) {
            return u1UnLocked ? -1 : 1;
        }

        return 0;
    }
}
