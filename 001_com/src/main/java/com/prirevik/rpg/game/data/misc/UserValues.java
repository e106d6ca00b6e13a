package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.Map;

/**
 * Game-wide settings read from uservalues.tab, one VALUE per {@link UserValue}.
 */
public class UserValues extends GeneralStats<UserValue, UserValues.Col> {

    private static final UserValues INSTANCE = new UserValues();

    /** Columns of uservalues.tab. */
    enum Col {
        VALUE
    }

    private Map<UserValue, String> values;

    private UserValues() {
        super(new EnumKeys<>(UserValue.class), new EnumKeys<>(Col.class));
        parseStats("uservalues.tab");
    }

    public static UserValues get() {
        return INSTANCE;
    }

    @Override
    protected void initStats(int rowCount, int columnCount) {
        values = new EnumMap<UserValue, String>(UserValue.class);
    }

    @Override
    protected void saveStat(UserValue row, Col col, String value) {
        values.put(row, value);
    }

    /** The raw text, or null when the file has no row for the value. */
    public static String getValue(UserValue value) {
        return INSTANCE.values.get(value);
    }

    /** A missing or non-numeric value throws NumberFormatException. */
    public static int getIntValue(UserValue value) {
        return Integer.parseInt(getValue(value));
    }

    public static long getLongValue(UserValue value) {
        return Long.parseLong(getValue(value));
    }
}
