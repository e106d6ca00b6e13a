package com.prirevik.rpg.game.specialevent;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of numbers given as ranges, e.g. "1-5,7,10-20". A range with no ranges added holds every
 * number.
 */
public class SparseRange {
    private final List<long[]> ranges = new ArrayList<long[]>();

    /**
     * Adds the comma separated numbers and from-to ranges of the string. A malformed string throws
     * NumberFormatException.
     */
    public void loadFromString(String text) {
        for (String part : text.split(",")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            int dash = part.indexOf('-', 1);
            if (dash > 0) {
                unionRange(Long.parseLong(part.substring(0, dash).trim()), Long.parseLong(part.substring(dash + 1).trim()));
            } else {
                long value = Long.parseLong(part);
                unionRange(value, value);
            }
        }
    }

    /**
     * Adds the numbers from..to, both included.
     */
    public void unionRange(long from, long to) {
        ranges.add(new long[] { from, to });
    }

    public boolean contains(long value) {
        if (ranges.isEmpty()) {
            return true;
        }
        for (long[] range : ranges) {
            if (value >= range[0] && value <= range[1]) {
                return true;
            }
        }
        return false;
    }
}
