package com.prirevik.rpg.util;

/**
 * The units of a time shown by DisplayStringUtil.convertTime; each name is the key of its format in
 * the time bundle (e.g. DAYS=%dd).
 */
public enum TimeType {
    DAYS,
    HOURS,
    MINUTES,
    SECONDS
}
