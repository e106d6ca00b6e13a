/*
 * Loads skill power numbers per rarity from skillpowerstats.tab into two enum maps: the power a
 * skill has when unlocked and the power each further level adds. SkillStats.powerForLevel combines
 * the two.
 */
package com.prirevik.dragonsoul.game.data.unit.skill;

import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.shared.types.Rarity;

import java.util.EnumMap;
import java.util.Map;

public class PowerStats extends GeneralStats<Rarity, PowerColumn> {
    protected Map<Rarity, Integer> powerPerPoint;
    protected Map<Rarity, Integer> unlockPower;

    protected PowerStats(){
        parseStats("skillpowerstats.tab", Rarity.class, PowerColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
        this.powerPerPoint = new EnumMap<Rarity, Integer>(Rarity.class);
        this.unlockPower= new EnumMap<Rarity, Integer>(Rarity.class);
    }

    @Override
    protected void saveStat(Rarity rowKey, PowerColumn column, String value) {
        switch (column) {
            case POWER_PER_POINT:
                this.powerPerPoint.put(rowKey, NumberParser.parseInt(value,0));
                break;
            case UNLOCK_POWER:
                this.unlockPower.put(rowKey, NumberParser.parseInt(value,0));
                break;
        }
    }

    /**
     * Empty override: a rarity with no row raises nothing and simply has no entry in either map.
     */
    @Override
    protected void onMissingRow(String assetPath, Rarity rowKey) { }
}
