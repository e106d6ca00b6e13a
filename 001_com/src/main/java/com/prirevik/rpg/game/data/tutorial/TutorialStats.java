package com.prirevik.rpg.game.data.tutorial;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;

import java.util.HashMap;
import java.util.Map;

/**
 * Levels and stars of the player's and the AI's units in each tutorial combat, read from
 * tutorialstats.tab; the rows are the combat numbers.
 */
public class TutorialStats extends GeneralStats<Integer, TutorialStats.Col> {

    private static final TutorialStats INSTANCE = new TutorialStats();

    public enum Side {
        PLAYER,
        AI
    }

    /** The level and stars of one side's units in one combat. */
    public static class TutorialLevels {
        public int level = 1;
        public int stars = 1;
    }

    enum Col {
        PLAYER_LEVEL, PLAYER_STARS, AI_LEVEL, AI_STARS
    }

    private Map<Integer, TutorialLevels> player;
    private Map<Integer, TutorialLevels> ai;

    private TutorialStats() {
        super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
        parseStats("tutorialstats.tab");
    }

    public static TutorialStats getStats() {
        return INSTANCE;
    }

    /** A combat without a row gives level 1 and 1 star. */
    public static TutorialLevels get(int combat, Side side) {
        TutorialLevels levels = (side == Side.PLAYER ? INSTANCE.player : INSTANCE.ai).get(combat);
        return levels == null ? new TutorialLevels() : levels;
    }

    @Override
    protected void initStats(int rows, int cols) {
        player = new HashMap<Integer, TutorialLevels>();
        ai = new HashMap<Integer, TutorialLevels>();
    }

    @Override
    protected void saveStat(Integer combat, Col col, String value) {
        Map<Integer, TutorialLevels> map = col == Col.PLAYER_LEVEL || col == Col.PLAYER_STARS ? player : ai;
        TutorialLevels levels = map.get(combat);
        if (levels == null) {
            levels = new TutorialLevels();
            map.put(combat, levels);
        }
        if (col == Col.PLAYER_LEVEL || col == Col.AI_LEVEL) {
            levels.level = ParseUtil.parseIntOr(value, 1);
        } else {
            levels.stars = ParseUtil.parseIntOr(value, 1);
        }
    }
}
