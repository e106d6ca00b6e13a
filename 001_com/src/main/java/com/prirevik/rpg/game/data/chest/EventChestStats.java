/*
 * A chest whose drop table is parsed from a string given to the constructor, with a ROOT tree for
 * rolls and a DISPLAY tree for previews. Both methods build a fresh ChestContext, run the table
 * while holding this instance's monitor, and convert the results with RewardHelper.
 */
package com.prirevik.rpg.game.data.chest;

import com.prirevik.common.behavior.Result;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.List;
import java.util.Random;

public class EventChestStats extends RPGDropTableStats<ChestContext> {
    private static final String DISPLAY_ROOT_NAME = "DISPLAY";
    public String tableData;

    public EventChestStats(String tableData) {
        super("EventChestStats_from_JSON", tableData, new ChestContextDTCode("ROOT", DISPLAY_ROOT_NAME));
        this.tableData = tableData;
    }

    /**
     * The DISPLAY tree runs with a new java.util.Random rather than the user's random, and the
     * conversion flag is false, unlike rolls.
     */
    public List<RewardDrop> getPossibleLoot(IUser<?> user) {
        List<Result> possibleLoot;
        ChestContext c = new ChestContext(user);
        synchronized (this) {
            possibleLoot = getTable().runTree(DISPLAY_ROOT_NAME, c, new Random());
        }
        return RewardHelper.convert(user, possibleLoot, false);
    }

    /**
     * Event rolls are always marked paid and never set a free-roll flag, so PreviousFreeRolls
     * reads 0. The user's random is borrowed and returned under the EVENT seed for this count.
     */
    public List<RewardDrop> rollChest(IUser<?> user, UserFlag previousRollFlag, int count) {
        List<Result> rewards;
        ChestContext c = new ChestContext(user);
        c.setChestRollFlag(previousRollFlag);
        c.setCount(count);
        c.setIsPaidRoll(true);
        synchronized (this) {
            rewards = getTable().run(c, user.getRandom(ChestHelper.getChestRandomSeed(user, ChestType.EVENT, count)));
        }
        user.returnRandom(ChestHelper.getChestRandomSeed(user, ChestType.EVENT, count));
        return RewardHelper.convert(user, rewards, true);
    }
}
