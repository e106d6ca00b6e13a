/*
 * Holds gold drop tuning parsed from two tab files when the class loads. One table holds fixed
 * multipliers and a crypt raid formula; the other holds a per-unit-type drop expression kept as
 * text. Static getters read the two singleton tables, and getCryptRaidGold binds total damage to
 * the formula as P before evaluating it. Unit types with no row get a default expression unless
 * they fall into the groups exempted in onMissingRow.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.EnumMap;
import java.util.Map;

import org.formula.eval.Formula;

public class GoldDrop {

    public static final GoldDropConstants GOLD_DROP_CONSTANTS = new GoldDropConstants();
    
    public static final GoldDropValues GOLD_DROP_VALUES = new GoldDropValues();
    
    public static float getEliteCampaignMultiplier() {
        // Returns a float unboxed from the stored Float, so a missing multiplier row throws
        // NullPointerException.
        return GOLD_DROP_CONSTANTS.getValue(GoldDropConstants.Row.ELITE_CAMPAIGN_MULTIPLIER);
    }
    
    public static float getExpertCampaignMultiplier() {
        return GOLD_DROP_CONSTANTS.getValue(GoldDropConstants.Row.EXPERT_CAMPAIGN_MULTIPLIER);
    }
    
    public static float getTitanTempleMultiplier() {
        return GOLD_DROP_CONSTANTS.getValue(GoldDropConstants.Row.TITAN_TEMPLE_MULTIPLIER);
    }
    
    public static float getBossMultiplier() {
        return GOLD_DROP_CONSTANTS.getValue(GoldDropConstants.Row.BOSS_MULTIPLIER);
    }
    
    public static int getCryptRaidGold(int totalDamage) {
        Formula e = GOLD_DROP_CONSTANTS.getParser(GoldDropConstants.Row.CRYPT_RAID_FUNCTION);
        // The formula is shared by all callers, so setting P and evaluating happen under one lock;
        // the int cast truncates toward zero, so 152.9 becomes 152.
        synchronized (e) {
            e.setVariable("P", totalDamage);
            return (int) e.evaluate();                        
        }
    }
    
    /**
     * Returns the expression as unevaluated text; the result is null for a unit type that has
     * neither a row nor the fallback.
     */
    public static String getUnitGoldDropExpression(UnitType unitType) {
        return GOLD_DROP_VALUES.getValue(unitType);
    }
    
    public static class GoldDropConstants extends GeneralStats<GoldDropConstants.Row, GoldDropConstants.Col> {

        protected Map<Row, Float> valueMap;
        
        protected Map<Row, Formula> parsers;
        
        protected GoldDropConstants() {
            super(new EnumKeys<Row>(Row.class), new EnumKeys<Col>(Col.class));
            parseStats("golddropconstants.tab");
        }
        
        public Float getValue(Row row) {
            return valueMap.get(row);
        }
        
        public Formula getParser(Row row) {
            return parsers.get(row);
        }

        @Override
        protected void initStats(int lineCount, int colCount) {
            valueMap = new EnumMap<>(Row.class);
            parsers = new EnumMap<>(Row.class);
        }

        @Override
        protected void saveStat(Row row, Col col, String item) {
            switch (col) {
            case VALUE:
                // Only the crypt raid row holds a formula; every other row must parse as a float,
                // or Float.parseFloat throws.
                if (row == Row.CRYPT_RAID_FUNCTION) {
                    parsers.put(row, new Formula(item));
                } else {
                    valueMap.put(row, Float.parseFloat(item));
                }
            }
        }

        enum Row {
            
            ELITE_CAMPAIGN_MULTIPLIER, BOSS_MULTIPLIER, CRYPT_RAID_FUNCTION, TITAN_TEMPLE_MULTIPLIER, EXPERT_CAMPAIGN_MULTIPLIER
            
        }

        enum Col {
            
            VALUE
            
        }
    
    }

    public static class GoldDropValues extends GeneralStats<UnitType, GoldDropValues.Col> {

        /**
         * Static even though an instance fills it, so the GoldDropValues instance constructed last
         * decides what every getValue call sees.
         */
        protected static Map<UnitType, String> valueMap;

        protected GoldDropValues() {
            super(new EnumKeys<UnitType>(UnitType.class), new EnumKeys<Col>(Col.class));
            parseStats("golddropvalues.tab");
        }
        
        public String getValue(UnitType unitType) {
            return valueMap.get(unitType);
        }

        @Override
        protected void initStats(int lineCount, int colCount) {
            valueMap = new EnumMap<>(UnitType.class);
        }

        @Override
        protected void saveStat(UnitType unitType, Col col, String item) {
            switch (col) {
            case VALUE:
                valueMap.put(unitType, item);
            }

        }

        @Override
        protected void onMissingRow(String errorMessage, UnitType unitType) {
            // Default units, titan buffs, genie NPCs and boss pit boss types may lack a row
            // silently and stay unmapped; any other missing unit is reported through the
            // superclass and given the fallback expression 35+0.5*A.
            if (unitType != UnitType.DEFAULT && unitType != UnitType.TITAN_BUFF && !unitType.name().startsWith("NPC_GENIE")
                    && !BossPitHelper.getBossTypes().contains(unitType)) {
                super.onMissingRow(errorMessage, unitType);
                valueMap.put(unitType, "35+0.5*A");
            }
        }

        enum Col {
            
            VALUE
            
        }
    
    }

}
