package com.prirevik.common;

import java.util.Calendar;

/**
 * The phase of the moon on a day.
 */
public final class MoonPhaseUtil {
    /** Days from one new moon to the next. */
    private static final double SYNODIC_MONTH_DAYS = 29.530588853;
    /** A new moon: 2000-01-06 18:14 UTC. */
    private static final long NEW_MOON_MILLIS = 947182440000L;
    private static final double MILLIS_PER_DAY = 86400000.0;

    /**
     * The phase in eighths of the lunar month, rounded: 0 new moon, 2 first quarter, 4 full moon, 6 last quarter.
     */
    public static int getMoonPhase(Calendar calendar) {
        double months = (calendar.getTimeInMillis() - NEW_MOON_MILLIS) / MILLIS_PER_DAY / SYNODIC_MONTH_DAYS;
        double age = months - Math.floor(months);
        return (int) Math.floor(age * 8 + 0.5) & 7;
    }
}
