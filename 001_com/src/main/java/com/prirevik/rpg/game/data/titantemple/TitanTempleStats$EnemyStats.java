package com.prirevik.dragonsoul.game.data.titantemple;

import com.prirevik.common.droptable.DropTableQuery;
import com.prirevik.common.droptable.EnumDropTableHelper;
import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.shared.types.UnitType;

/**
 * Enemy drop table, keyed by UnitType values.
 */
class TitanTempleStats$EnemyStats extends RPGDropTableStats<DropTableQuery> {

   TitanTempleStats$EnemyStats() {
      super("titanTemmpleEnemies.tab", new EnumDropTableHelper<>(UnitType.class));
   }
}
