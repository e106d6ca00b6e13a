/*
 * Loads a hero's gear table from a tab file into a map from rarity to gear rank to BossPitDisplay,
 * with Rarity rows and GearRank columns. initStats builds the table, processRow drops DEFAULT
 * rows, saveStat fills cells, and the getters read a cell or a row.
 */
package com.prirevik.dragonsoul.game.data.unit.gear;

import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.model.types.BossPitDisplay;
import com.prirevik.dragonsoul.model.types.GearRank;
import com.prirevik.dragonsoul.model.types.Rarity;

import java.util.EnumMap;
import java.util.Map;

public class BaseHeroGearStats extends GeneralStats<Rarity, GearRank> {
   protected Map<Rarity, Map<GearRank, BossPitDisplay>> statTable;

   protected BaseHeroGearStats(String statFilePath) {
      this.parseStats(statFilePath, Rarity.class, GearRank.class);
   }

   public BaseHeroGearStats() {
      this.initStats(0, 0);
   }

   @Override
   protected void initStats(int rowCount, int columnCount) {
      // Template row that maps every GearRank to BossPitDisplay.DEFAULT, so cells missing from the
      // file still read as DEFAULT.
      EnumMap defaults = new EnumMap(GearRank.class);

      for(GearRank rank : GearRank.values()) {
         defaults.put(rank, BossPitDisplay.DEFAULT);
      }

      this.statTable = new EnumMap(Rarity.class);

      // every rarity except DEFAULT starts with a copy of the default row
      for(Rarity rarity : Rarity.cachedValues()) {
         if(rarity != Rarity.DEFAULT) {
            // A separate EnumMap for each rarity keeps writes to one row from changing the others.
            this.statTable.put(rarity, new EnumMap(defaults));
         }
      }
   }

   @Override
   protected void saveStat(Rarity rarity, GearRank rank, String value) {
      // A value that does not name a BossPitDisplay constant falls back to DEFAULT instead of
      // failing.
      this.statTable.get(rarity).put(rank, EnumUtils.tryValueOf(BossPitDisplay.class, value, BossPitDisplay.DEFAULT));
   }

   @Override
   protected void processRow(String name, Rarity rarity) {
      if(rarity != Rarity.DEFAULT) {
         super.processRow(name, rarity);
      }

   }

   /**
    * Rarity.DEFAULT has no row, so passing it makes the inner get run on null and throw.
    */
   public BossPitDisplay getStat(Rarity rarity, GearRank rank) {
      return this.statTable.get(rarity).get(rank);
   }

   public Iterable<BossPitDisplay> getStats(Rarity rarity) {
      return this.statTable.get(rarity).values();
   }

   public Iterable<Map.Entry<GearRank, BossPitDisplay>> getStatEntries(Rarity rarity) {
      return this.statTable.get(rarity).entrySet();
   }
}
