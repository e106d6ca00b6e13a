/*
 * Fills the shared per-row fight tables in GuildWarStats from the tab file that the constructor
 * loads. There are two arrays of enum maps indexed by row: integer values go into one, and every
 * raw value goes into the other.
 */
package com.prirevik.dragonsoul.game.data.war;

import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;

class GuildWarStats$GuildWarFightStats extends GeneralStats<Integer, FightStat> {
   @Override
   protected void initStats(int rows, int columns) {
      GuildWarStats.fightIntStats = new EnumMap[rows];

      // saveStat indexes these arrays by row, so this allocation must happen before any value is
      // saved.
      for(int row = 0; row < rows; ++row) {
         GuildWarStats.fightIntStats[row] = new EnumMap<>(FightStat.class);
      }

      GuildWarStats.fightObjStats = new EnumMap[rows];

      for(int row = 0; row < rows; ++row) {
         GuildWarStats.fightObjStats[row] = new EnumMap<>(FightStat.class);
      }
   }

   @Override
   protected void saveStat(Integer row, FightStat column, String value) {
      try {
         int parsed = Integer.parseInt(value);
         GuildWarStats.fightIntStats[row].put(column, parsed);
      } catch (NumberFormatException e) {
         // Not a plain number; only the formula form is kept
      }

      // Every value lands here, numeric or not; "12" goes in both maps, while a non-numeric value
      // exists only here.
      GuildWarStats.fightObjStats[row].put(column, new org.a.a.g(value));
   }

   protected GuildWarStats$GuildWarFightStats() {
      super();
      this.parseStats("guildWarFightStats.tab", Integer.class, FightStat.class);
   }
}
