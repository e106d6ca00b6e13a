/*
 * Rolls the shared silver, gold and soul drop tables to produce chest loot, and rolls named
 * sections of those tables to build preview sets of heroes or gear. Each roll first builds a key
 * from the hero collection and player data, which the table's columns read to select rows. Any
 * roll on one of the static tables happens while holding that table object's monitor, so
 * concurrent rolls on the same table run one at a time. Loot rolls reserve a chest ticket on the
 * collection for the roll and release one afterwards, then convert the drop entries through
 * LootFactory. Preview methods parse each entry name as a BossPitDisplay and keep only those that
 * pass the player checks.
 */
package com.prirevik.dragonsoul.game.data.chest;

import com.prirevik.common.droptable.DropEntry;
import com.prirevik.common.random.RandomSource;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.network.messages.BossPitDisplay;
import com.prirevik.dragonsoul.network.messages.ChestTicket;
import com.prirevik.dragonsoul.network.messages.ChestType;
import com.prirevik.dragonsoul.network.messages.HeroInfo;
import com.prirevik.dragonsoul.network.messages.LootDrop;
import com.prirevik.dragonsoul.network.messages.PlayerData;
import com.prirevik.dragonsoul.network.messages.UnitType;
import com.prirevik.dragonsoul.game.logic.ChestTicketFactory;
import com.prirevik.dragonsoul.game.logic.HeroCheck;
import com.prirevik.dragonsoul.game.logic.LootFactory;
import com.prirevik.dragonsoul.game.data.item.ItemStats;
import com.prirevik.dragonsoul.game.data.unit.UnitStats;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.game.objects.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class ChestStats {

    /**
     * Shared table holders used by every method here; each is also the lock object for rolls on
     * its own table.
     */
    public static final LootEntry soulDrops = new LootEntry();
    public static final DisplayStats silverDrops = new DisplayStats();
    public static final EliteResetField goldDrops = new EliteResetField();

    /**
     * Rolls for loot from a chest and returns it.
     */
    public static List<LootDrop> rollChest(HeroCollection<?> heroCollection, ChestType type, int level, Unit rewardingHero, Unit supportHero,
            PlayerData data, boolean inBossPit) {
        // The key carries the rewarding hero, support hero, chest level and boss-pit flag into the
        // roll, so table rows can depend on them.
        StageKey key = new StageKey(heroCollection, data);
        key.setUnit(rewardingHero);
        key.setSecondUnit(supportHero);
        key.setLevel(level);
        key.setFlag(inBossPit);

        // Ticket built once before the switch, so the same object is reserved inside the lock and
        // released after it.
        ChestTicket reservation = ChestTicketFactory.createTicket(heroCollection, type, level);
        List<DropEntry> drops;
        switch (type) {
            case SILVER:
                // Reserving and rolling both happen inside the lock, so another silver roll cannot
                // run between them.
                synchronized (silverDrops) {
                    drops = silverDrops.getTable().roll(key, heroCollection.reserve(reservation));
                }
                break;
            case GOLD:
                synchronized (goldDrops) {
                    drops = goldDrops.getTable().roll(key, heroCollection.reserve(reservation));
                }
                break;
            // Chest types with no table here yield an empty drop list; the ticket is still
            // released and createLoot still runs on the empty list.
            default:
                drops = Collections.emptyList();
                break;
        }

        heroCollection.release(reservation);
        return LootFactory.createLoot(heroCollection, drops, true);
    }

    /**
     * Rolls the gold table's POSSIBLE_SECOND_HEROES section with RandomSource instead of a
     * reserved ticket; entry names that do not parse as BossPitDisplay are dropped. The capacity
     * of 5 is only an initial size, not a limit.
     */
    public static List<BossPitDisplay> rollSecondHeroGear(HeroCollection<?> heroCollection, PlayerData data) {
        StageKey key = new StageKey(heroCollection, data);

        List<DropEntry> drops = null;
        synchronized (goldDrops) {
            drops = goldDrops.getTable().roll("POSSIBLE_SECOND_HEROES", key, RandomSource.get());
        }
        List<BossPitDisplay> result = new ArrayList<BossPitDisplay>(5);

        for (DropEntry entry : drops) {
            BossPitDisplay item = EnumUtils.parseEnum(BossPitDisplay.class, entry.getName());
            if (item != null) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Soul chests use ChestType.SOUL at a fixed ticket level of 1, and the key's fields are set
     * directly instead of through setters.
     */
    public static List<LootDrop> rollSoulChest(HeroCollection<?> heroCollection, PlayerData data, boolean inBossPit) {
        SoulChestKey key = new SoulChestKey(heroCollection, data);
        key.reservation = heroCollection.reserve(ChestTicketFactory.createTicket(heroCollection, ChestType.SOUL, 1));
        key.flag = inBossPit;

        List<DropEntry> entries = new ArrayList<DropEntry>();
        synchronized (soulDrops) {
            // The reserve result stored on the key is also what gets passed to the roll.
            entries = soulDrops.getTable().roll(key, key.reservation);
        }

        // Release is given a newly created ticket built from the same collection, type and level
        // as the one reserved above.
        heroCollection.release(ChestTicketFactory.createTicket(heroCollection, ChestType.SOUL, 1));
        return LootFactory.createLoot(heroCollection, entries, true);
    }

    /**
     * Result is an EnumSet, so a hero type listed by several entries appears once; SILVER and GOLD
     * read their own POSSIBLE_HEROES section and any other type yields an empty set.
     */
    public static Set<UnitType> getPossibleHeroes(HeroCollection<?> heroCollection, PlayerData playerData, ChestType chestType) {
        StageKey key = new StageKey(heroCollection, playerData);

        List<DropEntry> entries;
        switch (chestType) {
            case SILVER:
                synchronized (silverDrops) {
                    entries = silverDrops.getTable().roll("POSSIBLE_HEROES", key, RandomSource.get());
                }
                break;
            case GOLD:
                synchronized (goldDrops) {
                    entries = goldDrops.getTable().roll("POSSIBLE_HEROES", key, RandomSource.get());
                }
                break;
            default:
                entries = Collections.emptyList();
                break;
        }
        Set<UnitType> result = EnumSet.noneOf(UnitType.class);
        for (DropEntry entry : entries) {
            // Unlike the other parses, unknown names fall back to BossPitDisplay.DEFAULT, and any
            // entry that maps to no unit type is skipped on the next check.
            BossPitDisplay drop = EnumUtils.parseEnum(BossPitDisplay.class, entry.getName(), BossPitDisplay.DEFAULT);
            UnitType type = ItemStats.toUnitType(drop);
            if (type == null) {
                continue;
            }

            // Order of filters: tier requirement, then heroes already in the collection, then the
            // hero the current hero info points at.
            if (!UnitStats.meetsTier(type, playerData)) {
                continue;
            }

            if (HeroCheck.hasHero(heroCollection, type)) {
                continue;
            }

            // A null hero info excludes nothing.
            HeroInfo support = ChestTicketFactory.getHeroInfo(heroCollection);
            // Skip the hero that the current hero info already refers to.
            if (support != null && ItemStats.toUnitType(support.entry.itemType) == type) {
                continue;
            }

            result.add(type);
        }
        return result;
    }

    /**
     * Only GOLD has a POSSIBLE_GEAR roll; SILVER and every other type return an empty set.
     */
    public static Set<BossPitDisplay> getPossibleGear(HeroCollection<?> heroCollection, PlayerData playerData, ChestType chestType) {
        StageKey key = new StageKey(heroCollection, playerData);

        List<DropEntry> entries;
        switch (chestType) {
            case GOLD:
                synchronized (goldDrops) {
                    entries = goldDrops.getTable().roll("POSSIBLE_GEAR", key, RandomSource.get());
                }
                break;
            default:
                entries = Collections.emptyList();
                break;
        }
        Set<BossPitDisplay> result = EnumSet.noneOf(BossPitDisplay.class);
        for (DropEntry entry : entries) {
            BossPitDisplay drop = EnumUtils.parseEnum(BossPitDisplay.class, entry.getName());
            // Skips names that do not parse as well as gear that ItemStats.isAvailable rejects for
            // this player with the false argument.
            if (drop == null || !ItemStats.isAvailable(drop, false, playerData)) {
                continue;
            }

            result.add(drop);
        }
        return result;
    }
}
