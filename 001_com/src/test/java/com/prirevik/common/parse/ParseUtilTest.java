package com.prirevik.common.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ParseUtilTest {

    enum Color { RED, GREEN, BLUE }

    @Test
    public void durationsAreMillisecondsOfTheirUnit() {
        assertEquals(90000L, ParseUtil.parseDuration("90 s"));
        assertEquals(300000L, ParseUtil.parseDuration("5 m"));
        assertEquals(7200000L, ParseUtil.parseDuration("2 h"));
        assertEquals(86400000L, ParseUtil.parseDuration("1 d"));
        assertEquals(60000000L, ParseUtil.parseDuration("1,000 m"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void durationWithAnUnknownUnitIsRejected() {
        ParseUtil.parseDuration("3 w");
    }

    @Test
    public void numbersWithCommasParseAndBadOnesGiveTheDefault() {
        assertEquals(1234567, ParseUtil.parseIntOr("1,234,567", -1));
        assertEquals(-1, ParseUtil.parseIntOr("12x", -1));
        assertEquals(-1, ParseUtil.parseIntOr(null, -1));
        assertEquals(2.5f, ParseUtil.parseFloatOr("2.5", 0f), 0f);
        assertEquals(3000000000L, ParseUtil.parseLongOr("3,000,000,000", 0L));
    }

    @Test
    public void uintSetHoldsItsRangesSingleValuesAndOpenEnds() {
        Set<Integer> set = ParseUtil.parseUintSet("1-3, 7, 10-");
        assertTrue(set.contains(1));
        assertTrue(set.contains(3));
        assertFalse(set.contains(4));
        assertTrue(set.contains(7));
        assertTrue(set.contains(Integer.MAX_VALUE));
        assertFalse(set.contains(9));

        List<Integer> values = new ArrayList<Integer>(ParseUtil.parseUintSet("2-4,-1"));
        assertEquals(Arrays.asList(2, 3, 4, 0, 1), values);
        assertEquals(5, ParseUtil.parseUintSet("2-4,-1").size());
        assertTrue(ParseUtil.parseUintSet("").isEmpty());
    }

    @Test
    public void uintSetRejectsReversedRangesAndOtherCharacters() {
        try {
            ParseUtil.parseUintSet("5-2");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("5 is greater than 2", e.getMessage());
        }
        try {
            ParseUtil.parseUintSet("1,x");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Unexpected 'x'"));
        }
    }

    @Test
    public void commaListsAreTrimmedAndEmptyOnesAreNull() {
        assertEquals(Arrays.asList("a", "b"), ParseUtil.splitCommaList("a , b ,,"));
        assertNull(ParseUtil.splitCommaList(""));
        assertNull(ParseUtil.splitCommaList(","));
    }

    @Test
    public void enumSetsParseNamesAndRejectUnknownOnes() {
        assertEquals(EnumSet.of(Color.RED, Color.BLUE), ParseUtil.parseEnumSet(Color.class, "BLUE , RED"));
        assertNull(ParseUtil.parseEnumSet(Color.class, ""));
        try {
            ParseUtil.parseEnumSet(Color.class, "RED,PINK");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unrecognized enum name: PINK", e.getMessage());
        }
    }
}
