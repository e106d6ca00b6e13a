package com.prirevik.common.stats;

import com.prirevik.common.convert.Converter;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a simple extension of {@link GeneralStats} where stats are grouped by row and handed to {@link #saveRow} one row at a time.
 */
public abstract class RowGeneralStats<R, C> extends GeneralStats<R, C> {
    private R rowHead;
    private Map<C, String> rowData;

    public RowGeneralStats(Converter<R> rowConverter, Converter<C> colConverter) {
        super(rowConverter, colConverter);
    }

    @Override
    protected void initStats(int rowCount, int colCount) {
        rowHead = null;
        rowData = new HashMap<C, String>();
    }

    @Override
    protected void saveStat(R row, C col, String stat) {
        if (rowHead == null) {
            rowHead = row;
        }

        // if we're at the next row, save it and continue
        if (rowHead != row) {
            R doneHead = rowHead;
            Map<C, String> doneData = rowData;

            rowData = new HashMap<C, String>();
            rowHead = row;
            try {
                saveRow(doneHead, doneData);
            } catch (RuntimeException e) {
                // Reported for the saved row, so the rows after it are still read whole.
                onStatError(e, null, doneHead, null, null);
            }
        }

        rowData.put(col, stat);
    }

    @Override
    protected void finishStats() {
        // the last row needs saved, too.
        if (rowHead != null) {
            // The final row has no following row to trigger its save, so it is flushed here.
            saveRow(rowHead, rowData);
            rowHead = null;
            rowData = null;
        }
    }

    protected abstract void saveRow(R row, Map<C, String> data);
}
