package com.prirevik.rpg.ui;

import com.prirevik.common.Filter;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ItemType;

/**
 * The filters of the hero and item lists. A hero the user does not own is a UnitData of level 0;
 * it is summonable once the user has its unlock stones.
 */
public class Filters {

    public static final Filter<UnitData> UNIT_LOCKED = new Filter<UnitData>() {
        @Override
        public boolean matches(UnitData unit) {
            return unit.getLevel() == 0;
        }
    };

    public static final Filter<UnitData> UNIT_UNLOCKED = new Filter<UnitData>() {
        @Override
        public boolean matches(UnitData unit) {
            return unit.getLevel() > 0;
        }
    };

    public static final Filter<UnitData> UNIT_LOCKED_AND_UNSUMMONABLE = new Filter<UnitData>() {
        @Override
        public boolean matches(UnitData unit) {
            return unit.getLevel() == 0 && !isSummonable(unit);
        }
    };

    public static final Filter<UnitData> UNIT_UNLOCKED_OR_SUMMONABLE = new Filter<UnitData>() {
        @Override
        public boolean matches(UnitData unit) {
            return unit.getLevel() > 0 || isSummonable(unit);
        }
    };

    public static final Filter<UnitData> DAMAGE_ROLE_FILTER = roleFilter(HeroRole.DPS);
    public static final Filter<UnitData> TANK_ROLE_FILTER = roleFilter(HeroRole.TANK);
    public static final Filter<UnitData> CONTROL_ROLE_FILTER = roleFilter(HeroRole.CONTROL);
    public static final Filter<UnitData> SUPPORT_ROLE_FILTER = roleFilter(HeroRole.SUPPORT);

    public static final Filter<ItemType> NON_HIDDEN_ITEMS_FILTER = new Filter<ItemType>() {
        @Override
        public boolean matches(ItemType item) {
            return ItemStats.getCategory(item) != ItemCategory.HIDDEN;
        }
    };

    public static final Filter<ItemType> MISC_ITEMS_FILTER = new Filter<ItemType>() {
        @Override
        public boolean matches(ItemType item) {
            ItemCategory category = ItemStats.getCategory(item);
            return category == ItemCategory.MISC || category == ItemCategory.TRASH;
        }
    };

    public static final Filter<ItemType> STONE_ITEMS_FILTER = categoryFilter(ItemCategory.STONE);
    public static final Filter<ItemType> GEAR_ITEMS_FILTER = categoryFilter(ItemCategory.GEAR);
    public static final Filter<ItemType> SHARD_ITEMS_FILTER = categoryFilter(ItemCategory.SHARD);
    public static final Filter<ItemType> SCROLL_ITEMS_FILTER = categoryFilter(ItemCategory.REEL);

    private static boolean isSummonable(UnitData unit) {
        return RPG.app.getYourUser().getItemAmount(UnitStats.getStoneType(unit.getType())) >= UnitStats.getUnlockStones(unit.getType());
    }

    private static Filter<UnitData> roleFilter(final HeroRole role) {
        return new Filter<UnitData>() {
            @Override
            public boolean matches(UnitData unit) {
                return UnitStats.getRole(unit.getType()) == role;
            }
        };
    }

    private static Filter<ItemType> categoryFilter(final ItemCategory category) {
        return new Filter<ItemType>() {
            @Override
            public boolean matches(ItemType item) {
                return ItemStats.getCategory(item) == category;
            }
        };
    }
}
