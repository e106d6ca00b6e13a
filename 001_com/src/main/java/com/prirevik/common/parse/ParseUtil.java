package com.prirevik.common.parse;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.log.LogHelper;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ParseUtil {

    static {
        LogHelper.getCallerLog();
    }

    public static long parseDuration(String string) {
        String[] strings = string.split(" ");
        long timeInSeconds;
        if (strings[1].equals("s")) {
            timeInSeconds = TimeUnit.MILLISECONDS.convert(parseLong(strings[0]), TimeUnit.SECONDS);
        } else if (strings[1].equals("m")) {
            timeInSeconds = TimeUnit.MILLISECONDS.convert(parseLong(strings[0]), TimeUnit.MINUTES);
        } else if (strings[1].equals("h")) {
            timeInSeconds = TimeUnit.MILLISECONDS.convert(parseLong(strings[0]), TimeUnit.HOURS);
        } else if (strings[1].equals("d")) {
            timeInSeconds = TimeUnit.MILLISECONDS.convert(parseLong(strings[0]), TimeUnit.DAYS);
        } else {
            throw new IllegalArgumentException(string + " is not a valid time string");
        }
        return timeInSeconds;
    }
    
    /**
     * Parses a string as an int
     * @param string Text number may contain commas commas
     * @param defaultValue What to return if the string is not a number
     * @return Int value of string
     */
    public static int parseIntOr(String string, final int defaultValue) {
        if (string != null && string.indexOf(',') >= 0) {
            return parseIntLenient(string, defaultValue);
        } else {
            try {
                return Integer.parseInt(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
    
    /**
     * Parses a string as a float
     * @param string Text number. May contain commas
     * @param defaultValue What to return if the string is not a number
     * @return Float value of string
     */
    public static float parseFloatOr(String string, final float defaultValue) {
        if (string != null && string.indexOf(',') >= 0) {
            return parseFloatLenient(string, defaultValue);
        } else {
            try {
                return Float.parseFloat(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
    
    /**
     * Parses a string as a long
     * @param string Text number. Numbers may contain commas
     * @param defaultValue What to return if the string is not a number
     * @return Long value of string
     */
    public static long parseLongOr(String string, final long defaultValue) {
        if (string != null && string.indexOf(',') >= 0) {
            return parseLongLenient(string, defaultValue);
        } else {
            try {
                return Long.parseLong(string);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static float parseFloat(String string) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(string).floatValue();
        } catch (ParseException e) {
            throw new NumberFormatException();
        }
    }

    private static long parseLong(String string) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(string).longValue();
        } catch (ParseException e) {
            throw new NumberFormatException();
        }
    }

    private static int parseIntLenient(String string, final int defaultValue) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(string).intValue();
        } catch (ParseException e) {
            return defaultValue;
        }
    }

    private static float parseFloatLenient(String string, final float defaultValue) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(string).floatValue();
        } catch (ParseException e) {
            return defaultValue;
        }
    }

    private static long parseLongLenient(String string, final long defaultValue) {
        try {
            return NumberFormat.getNumberInstance(Locale.US).parse(string).longValue();
        } catch (ParseException e) {
            return defaultValue;
        }
    }

    /**
     * Splits a comma-separated list and trims whitespace from the parts.
     * Returns null if the resulting list would be empty.
     */
    public static List<String> splitCommaList(String commaList) {
        if ((commaList != null) && (!commaList.isEmpty())) {
            String[] split = commaList.split("\\s*,\\s*");
            List<String> result = null;
            for (String part : split) {
                if (!part.isEmpty()) {
                    if (result == null) {
                        result = new ArrayList<String>(split.length);
                    }
                    result.add(part);
                }
            }
            return result;
        } else {
            return null;
        }
    }
    
    public static <E extends Enum<E>> Set<E> parseEnumSet(Class<E> enumClass, String commaList) {
        if (commaList == null || commaList.isEmpty()) {
            return null;
        }
        String[] split = commaList.split("\\s*,\\s*");
        Set<E> result = null;
        for (String part : split) {
            if (!part.isEmpty()) {
                if (result == null) {
                    result = EnumSet.noneOf(enumClass);
                }
                E enumVal = CommonUtils.tryValueOf(enumClass, part, null);
                if (enumVal == null) {
                    throw new IllegalArgumentException("Unrecognized enum name: " + part);
                } else {
                    result.add(enumVal);
                }
            }
        }
        return result;
    }
    
    /** Parses the given string as a set of ranges of (non-negative) ints and range values. */
    public static Set<Integer> parseUintSet(String intSet) {
        if (intSet == null || intSet.isEmpty()) {
            return Collections.emptySet();
        }
        List<IntRange> result = new LinkedList<IntRange>();
        for (String s : intSet.split("\\s*,\\s*")) {
            if (s.isEmpty()) {
                continue;
            }
            boolean dash = false, hasEnd = false, hasStart = false;
            int start = 0, end = 0;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c <= ' ') {
                    continue;
                } else if (c == '-' && !dash) {
                    dash = true;
                } else if (c >= '0' && c <= '9') {
                    int digit = c - '0';
                    if (dash) {
                        hasEnd = true;
                        end = end * 10 + digit;
                    } else {
                        hasStart = true;
                        start = start * 10 + digit;
                    }
                } else {
                    throw new IllegalArgumentException("Unexpected '" + c + "' character in uint set! context: '" + s + "'");
                }
            }
            IntRange range = new IntRange();
            range.start = hasStart ? start : 0;
            if (hasEnd) {
                range.end = end;
            } else if (dash) { // Hanging range; set end to +inf
                range.end = Integer.MAX_VALUE;
            } else { // If there weren't any dashes, then we have a set with exactly one member; make start = end.
                range.end = range.start;
            }

            if (range.start < 0) {
                throw new IllegalArgumentException("Found value outside valid range of [0, " + Integer.MAX_VALUE + "]: " + range.start);
            }
            if (range.end > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("Found value outside valid range of [0, " + Integer.MAX_VALUE + "]: " + range.end);
            }
            if (range.start > range.end) {
                throw new IllegalArgumentException(range.start + " is greater than " + range.end);
            }
            result.add(range);
        }
        return new RangeSet(result);
    }
    
    /** Internal use set/view for a range of (non-negative) ints. */
    static final class RangeSet extends AbstractSet<Integer> {
        private Collection<IntRange> ranges;
        private int totalSize;
        
        public RangeSet(Collection<IntRange> ranges) {
            this.ranges = ranges;
            for (IntRange range : ranges) {
                totalSize += range.end - range.start + 1;
            }
        }
        
        @Override
        public final int size() {
            return totalSize;
        }
        
        @Override
        public final boolean contains(Object o) {
            if (o instanceof Number) {
                int value = ((Number)o).intValue();
                for (IntRange range : ranges) {
                    if (range.start <= value && range.end >= value) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public final Iterator<Integer> iterator() {
            return new Iterator<Integer>() {
                private IntRange current;
                private int value;
                private Iterator<IntRange> rangeIterator = ranges.iterator();

                @Override
                public final boolean hasNext() {
                    return current != null || rangeIterator.hasNext();
                }

                @Override
                public final Integer next() {
                    if (current != null) {
                        value++;
                    } else {
                        current = rangeIterator.next();
                        value = current.start;
                    }
                    // Last value of this range reached; move to the next range on the following call
                    if (value == current.end) {
                        current = null;
                    }
                    return value;
                }

                @Override
                public final void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

}
