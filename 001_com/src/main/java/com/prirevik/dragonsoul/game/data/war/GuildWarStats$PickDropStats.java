/*
 * Loads the guild war pick reward drop table from guildWarPickLoot.tab, rolled with a
 * GuildWarRewardQuery. The table is fully built before it reaches the superclass: a fixed Level
 * column followed by the shared gear, hero and rune columns.
 */
package com.prirevik.dragonsoul.game.data.war;

import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.game.data.chest.GeneralGearDropTableStats;
import com.prirevik.dragonsoul.game.data.chest.GeneralHeroDropTableStats;
import com.prirevik.dragonsoul.game.data.rune.GeneralRuneDropTableStats;

class GuildWarStats$PickDropStats extends RPGDropTableStats<GuildWarRewardQuery> {
   public GuildWarStats$PickDropStats() {
      super("guildWarPickLoot.tab", createTable());
   }

   private static PickTable createTable() {
      PickTable table = new PickTable();
      // The Level column is given exactly the fourteen strings 1 to 14.
      table.addColumn("Level", new LootEntry(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"}));
      table.addColumn("Gear", GeneralGearDropTableStats.getInstance().getColumn());
      table.addColumn("Hero", GeneralHeroDropTableStats.getInstance().getColumn());
      table.addColumn("Rune", GeneralRuneDropTableStats.getGeneralRuneDropTableStats().getColumn());
      return table;
   }
}
