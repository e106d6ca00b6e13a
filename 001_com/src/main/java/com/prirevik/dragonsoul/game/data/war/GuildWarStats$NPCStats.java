/*
 * Loads the guild war NPC drop table from guildWarNpcs.tab with an empty drop context;
 * GuildWarStats.loadRecords rolls it while holding this instance's lock.
 */
package com.prirevik.dragonsoul.game.data.war;

import com.prirevik.common.droptable.EmptyDropContext;
import com.prirevik.dragonsoul.game.data.RPGDropTableStats;

class GuildWarStats$NPCStats extends RPGDropTableStats<EmptyDropContext> {
   public GuildWarStats$NPCStats() {
      super("guildWarNpcs.tab", createTable());
   }

   private static NPCTable createTable() {
      return new NPCTable();
   }
}
