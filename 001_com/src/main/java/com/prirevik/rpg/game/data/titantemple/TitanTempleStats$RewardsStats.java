package com.prirevik.dragonsoul.game.data.titantemple;

import com.prirevik.dragonsoul.game.data.RPGDropTableStats;

/**
 * Reward drop table. Its pick table is set up before the superclass loads the file.
 */
class TitanTempleStats$RewardsStats extends RPGDropTableStats<RewardQuery> {

   TitanTempleStats$RewardsStats() {
      super("titanTempleRewards.tab", buildPickTable());
   }

   /**
    * Registers DifficultyStats under the ONE_PICKED_TYPE key used by the reward table.
    */
   private static RewardsDropTableHelper buildPickTable() {
      RewardsDropTableHelper helper = new RewardsDropTableHelper();
      helper.register("ONE_PICKED_TYPE", new DifficultyStats());
      return helper;
   }
}
