/*
 * Reads a table whose column headers are start date-times, giving each column its own object that
 * collects the cells of every row. After a parse, only the five columns with the latest start
 * times are kept, newest first, and each of them gets finishStats. getCurrentColumn then picks the
 * column in effect at a given time.
 */
package com.prirevik.common.stats;

import com.prirevik.common.convert.Converter;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public abstract class TimeTableStats<R, C extends TimeTableStats.TimeTableColumn<R>> extends GeneralStats<R, C> {
    private static final Log LOG = LogHelper.getCallerLog();

    /**
     * Identity set of the columns seen in the current parse, so each column object gets initStats
     * only once; the Void values are always null.
     */
    private Map<C, Void> columnsScratch = new IdentityHashMap<C, Void>();
    private int rowCount;

    private List<C> columns = Collections.emptyList();

    protected List<C> getColumns() {
        return columns;
    }

    /**
     * Walks the newest-first list and returns the first column that has already started. For
     * starts 300, 200 and 100, a period of 250 returns the 200 column. For a period of 50 none has
     * started, so it falls back to the oldest, 100. Returns null before any parse, or when no
     * columns were kept.
     */
    protected C getCurrentColumn(long startPeriod) {
        for (int i = 0; i < columns.size(); i++) {
            C column = columns.get(i);
            if (column.startTime <= startPeriod) {
                return column;
            }
        }

        return columns.isEmpty() ? null : columns.get(columns.size() - 1);
    }

    public TimeTableStats(Converter<R> rowConverter, Converter<C> colConverter) {
        super(rowConverter, colConverter);
    }

    public TimeTableStats(String resource, Converter<R> rowConverter, Converter<C> colConverter) {
        this(rowConverter, colConverter);
        parseStats(resource);
    }

    public TimeTableStats(String resource, Converter<R> rowConverter, Class<C> colClass) {
        this(resource, rowConverter, new TimeTableColumnConverter<C>(colClass));
    }

    @Override
    protected void initStats(int rowCount, int columnCount) {
        super.initStats(rowCount, columnCount);
        this.rowCount = rowCount;

        columnsScratch.clear();
    }

    @Override
    protected void saveStat(R row, C col, String stat) {
        if (!columnsScratch.containsKey(col)) {
            columnsScratch.put(col, null);
            col.initStats(rowCount);
        }

        col.saveStat(row, stat);
    }

    @Override
    protected void finishStats() {
        // newest columns first, keeping at most five
        List<C> sCols = new ArrayList<C>(columnsScratch.keySet());

        Collections.sort(sCols, new Comparator<C>() {
            @Override
            public final int compare(C o1, C o2) {
                final long val = o2.startTime - o1.startTime;
                return val > 0 ? 1 : val < 0 ? -1 : 0;
            }
        });

        // Columns beyond the fifth get no finishStats and are dropped; the kept list is a view
        // over the sorted copy.
        columns = sCols.subList(0, Math.min(sCols.size(), 5));
        for (C col : columns) {
            col.finishStats();
        }

        if (columns.isEmpty()) {
            LOG.warn("No content columns!");
        }
    }

    public static final class TimeTableColumnConverter<C extends TimeTableColumn<?>> implements Converter<C> {
        private final Class<C> tClass;

        public TimeTableColumnConverter(Class<C> tClass) {
            this.tClass = tClass;
        }

        @Override
        public final C convert(String val) {
            C t = newColumn();
            t.startTime = TimeUtil.parseDateTime(val);
            // A start time of 0 is taken as a failed parse, so the header is rejected with an
            // exception.
            if (t.startTime == 0) {
                throw new IllegalArgumentException("Couldn't parse datetime " + val);
            }
            return t;
        }

        @Override
        public final Class<C> getType() {
            return tClass;
        }

        private C newColumn() {
            try {
                // Needs an accessible no-argument constructor; otherwise the wrapped exception
                // reports it.
                return tClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("TimeTable cannot default construct Column type " + tClass.getName()
                        + ". You must make a custom ColumnConverter that overrides newColumn().", e);
            }
        }
    }

    public static abstract class TimeTableColumn<R> {
        public long startTime;

        public abstract void saveStat(R row, String stat);

        protected void initStats(int rowCount) {
            // derived classes implement
        }

        protected void finishStats() {
            // derived classes implement
        }
    }
}
