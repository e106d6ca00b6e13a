package com.prirevik.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GeneralStatsTest {

    enum Col { COST, BONUS }

    enum Level { ONE, TWO, THREE }

    /** Reads sample.tab beside this class: levels 1, 2 and 4; level 2 has the bad BONUS cell "x". */
    static final class SampleStats extends GeneralStats<Integer, Col> {
        final Map<Integer, Integer> cost = new HashMap<Integer, Integer>();
        final Map<Integer, Integer> bonus = new HashMap<Integer, Integer>();
        final List<String> errors = new ArrayList<String>();
        int initRows, initCols, finished;

        SampleStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<Col>(Col.class));
            parseStats("sample.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            initRows = rows;
            initCols = cols;
        }

        @Override
        protected void finishStats() {
            finished++;
        }

        @Override
        protected void saveStat(Integer level, Col col, String value) {
            // BONUS must be a plain integer; COST may carry commas
            if (col == Col.COST) {
                cost.put(level, ParseUtil.parseIntOr(value, -1));
            } else {
                bonus.put(level, Integer.parseInt(value));
            }
        }

        @Override
        protected void onStatError(Exception e, String file, Integer row, Col col, String value) {
            errors.add(file + " " + row + " " + col + " " + value + " " + e.getClass().getSimpleName());
        }
    }

    @Test
    public void aTableLoadsEveryRowAndColumn() {
        SampleStats stats = new SampleStats();
        assertEquals(3, stats.initRows);
        assertEquals(2, stats.initCols);
        assertEquals(1, stats.finished);
        assertEquals(Integer.valueOf(100), stats.cost.get(1));
        assertEquals(Integer.valueOf(1000), stats.cost.get(4));
        assertEquals(Integer.valueOf(20), stats.bonus.get(4));
        assertEquals(GeneralStats.getStatClass("sample.tab"), stats);
    }

    @Test
    public void aBadCellIsReportedAndOnlyTheRestOfItsRowIsLost() {
        SampleStats stats = new SampleStats();
        assertEquals(Arrays.asList("sample.tab 2 BONUS x NumberFormatException"), stats.errors);
        assertEquals(Integer.valueOf(250), stats.cost.get(2));
        assertFalse(stats.bonus.containsKey(2));
        assertEquals(Integer.valueOf(5), stats.bonus.get(1));
    }

    @Test
    public void onlyAFileThatWasParsedIsReloaded() {
        SampleStats stats = new SampleStats();
        stats.updateStats("other.tab", "LEVEL\tCOST\n1\t7\n");
        assertEquals(Integer.valueOf(100), stats.cost.get(1));

        Map<String, String> files = new HashMap<String, String>();
        files.put("sample.tab", "LEVEL\tCOST\tBONUS\n1\t7\n");
        assertTrue(stats.updateStats(files));
        assertEquals(Integer.valueOf(7), stats.cost.get(1));
        // the BONUS cell missing at the end of the line is blank, which BONUS rejects
        assertEquals("sample.tab 1 BONUS  NumberFormatException", stats.errors.get(1));
    }

    @Test
    public void enumRowsAreVisitedInOrderAndMissingOnesAreReported() {
        final List<String> seen = new ArrayList<String>();
        new GeneralStats<Level, Col>(new EnumKeys<Level>(Level.class), new EnumKeys<Col>(Col.class)) {
            {
                parseStats("levels.tab", "NAME\tCOST\nTHREE\t3\n\nONE\t1\n");
            }

            @Override
            protected void saveStat(Level row, Col col, String value) {
                seen.add(row + "=" + value);
            }

            @Override
            protected void onMissingRow(String file, Level row) {
                seen.add("missing " + row);
            }
        };
        assertEquals(Arrays.asList("ONE=1", "missing TWO", "THREE=3"), seen);
    }

    @Test
    public void rowStatsHandEachRowOverWithAllItsCells() {
        final List<String> rows = new ArrayList<String>();
        new RowGeneralStats<Integer, Col>(IntegerKeys.INSTANCE, new EnumKeys<Col>(Col.class)) {
            {
                parseStats("rows.tab", "ID\tCOST\tBONUS\n1\t10\t11\n2\t20\n");
            }

            @Override
            protected void saveRow(Integer row, Map<Col, String> data) {
                rows.add(row + " " + data.get(Col.COST) + " [" + data.get(Col.BONUS) + "]");
            }
        };
        assertEquals(Arrays.asList("1 10 [11]", "2 20 []"), rows);
    }
}
