package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.network.messages.GameMode;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stats for how much refreshing costs in various game modes
 */
public class GameModeRefreshStats extends GeneralStats<Integer, GameMode> {

    /** singleton */
    protected static final GameModeRefreshStats INSTANCE = new GameModeRefreshStats();
    
    /** int key is 0 based number of times the action was refreshed */
    private Map<GameMode, List<Integer>> costs = new EnumMap<GameMode, List<Integer>>(GameMode.class);
    
    /** get singleton */
    public static GameModeRefreshStats get() { return INSTANCE; }
    
    public GameModeRefreshStats() {
        super(IntegerKeys.INSTANCE, new EnumKeys<GameMode>(GameMode.class));
        parseStats("gamemoderefresh.tab");
    }

    @Override
    protected void saveStat(Integer numberOfTimesAlreadyPracticed, GameMode mode, String item) {
        // Costs are appended in the order rows are saved, so the list index equals the refresh
        // count only if rows arrive in order starting at 0 with no gaps.
        List<Integer> values = costs.get(mode);
        if (values == null) {
            values = new ArrayList<Integer>();
            costs.put(mode, values);
        }
        values.add(Integer.parseInt(item));
    }
    
    /**
     * Get the refresh cost for the given game mode, following the given number of previous refreshes
     */
    public int getRefreshCost(int numberOfRefreshes, GameMode mode) {
        // Throws if the mode has no row or the refresh count runs past the table; there is no
        // clamp to the last cost.
        return costs.get(mode).get(numberOfRefreshes);
    }

}
