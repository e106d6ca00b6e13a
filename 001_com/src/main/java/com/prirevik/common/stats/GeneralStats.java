/*
 * Parses a table file into a row-by-column map of strings and hands every cell to a subclass
 * through saveStat, with initStats before the first cell and finishStats after the last. The two
 * converters given at construction turn the row and column headers into keys. Each parsed resource
 * name is remembered by the instance and in a static map shared by all instances, so later
 * updateStats calls re-parse only files this instance has read. Rows keyed by an enum are visited
 * in declaration order and checked for gaps. Other row types are visited in map order.
 */
package com.prirevik.common.stats;

import com.prirevik.common.convert.Converter;
import com.prirevik.common.convert.TableFiles;
import com.prirevik.common.log.LogHelper;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

public abstract class GeneralStats<Row, Col> {
    private static final Log LOG = LogHelper.getCallerLog();

    ////////// RELOAD ////////
    private static Map<String, GeneralStats<?, ?>> fileToStatClassMapping = new HashMap<String, GeneralStats<?, ?>>();
    public static GeneralStats<?, ?> getStatClass(String resource) {
        return fileToStatClassMapping.get(resource);
    }
    protected final Set<String> parsedFiles = new HashSet<String>();

    ////////// DATA /////////
    private final Converter<Row> rowConverter;
    private final Converter<Col> colConverter;

    public GeneralStats(Converter<Row> rowConverter, Converter<Col> colConverter) {
        this.rowConverter = rowConverter;
        this.colConverter = colConverter;
    }

    /**
     * Contents for a file name this instance has never parsed are ignored; otherwise the single
     * pair is wrapped in a map and re-parsed through the map overload.
     */
    public void updateStats(String options, String contents) {
        if (parsedFiles.contains(options)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(options, contents);
            updateStats(map);
        }
    }

    /**
     * Re-parses each already parsed file that has new contents in the map, and returns true if at
     * least one did; map entries for unknown files are ignored.
     */
    public boolean updateStats(Map<String, String> files) {
        boolean didChange = false;

        for (String file : parsedFiles) {
            String contents = files.get(file);
            if (contents != null) {
                parseStats(file, contents);
                didChange = true;
            }
        }

        return didChange;
    }

    protected void parseStats(String resource) {
        fileToStatClassMapping.put(resource, this);
        parsedFiles.add(resource);

        // The resource is looked up under this class's package prefix, while the bare name is the
        // key kept for later updates.
        parseStats(TableFiles.read(getPackageString() + resource, colConverter, rowConverter, Converter.DEFAULT), rowConverter.getType(),
                resource);
    }

    protected void parseStats(String resource, String data) {
        fileToStatClassMapping.put(resource, this);
        parsedFiles.add(resource);

        // Same as the overload above, but the table text comes from the given string instead of
        // the resource.
        parseStats(
                TableFiles.read(getPackageString() + resource, new BufferedReader(new StringReader(data), 256), colConverter, rowConverter,
                        Converter.DEFAULT), rowConverter.getType(), resource);
    }

    protected String getPackageString() {
        return TableFiles.packageOf(this.getClass());
    }

    private void parseStats(Map<Row, Map<Col, String>> stats, Class<Row> klass, String file) {
        if (klass.isEnum()) {
            parseEnumStats(stats, klass, file);
        } else {
            parseUnknownStats(stats, file);
        }
    }

    private void parseEnumStats(Map<Row, Map<Col, String>> stats, Class<Row> rowClass, String file) {
        // initStats runs lazily on the first row present, with the total row count and that row's
        // column count; if no enum constant has a row, neither initStats nor finishStats runs.
        boolean initted = false;
        for (Row rowHeader : rowClass.getEnumConstants()) {
            Map<Col, String> rowStats = stats.get(rowHeader);
            if (rowStats == null) {
                onMissingRow(file, rowHeader);
            } else {
                if (!initted) {
                    initted = true;
                    initStats(stats.size(), rowStats.size());
                }

                coreParseStats(file, rowHeader, rowStats);
            }
        }

        if (initted) {
            finishStats();
        }
    }

    private void parseUnknownStats(Map<Row, Map<Col, String>> stats, String file) {
        boolean initted = false;

        for (Map.Entry<Row, Map<Col, String>> entry : stats.entrySet()) {
            Row rowHeader = entry.getKey();
            Map<Col, String> rowStats = entry.getValue();
            if (!initted) {
                initStats(stats.size(), rowStats.size());
                initted = true;
            }

            coreParseStats(file, rowHeader, rowStats);
        }

        if (initted) {
            finishStats();
        }
    }

    private void coreParseStats(String file, Row rowHeader, Map<Col, String> rowStats) {

        // Kept outside the loop so the error report can name the cell being saved when an
        // exception hit; an exception skips only the rest of this row, and later rows are still
        // parsed.
        Col curColHeader = null;
        String value = null;

        try {
            for (Map.Entry<Col, String> stat : rowStats.entrySet()) {
                value = stat == null ? null : stat.getValue();
                curColHeader = stat == null ? null : stat.getKey();
                saveStat(rowHeader, stat.getKey(), stat.getValue());

            }
        } catch (Exception e) {
            onStatError(e, file, rowHeader, curColHeader, value);
        }

    }

    protected void onMissingRow(String file, Row rowHeader) {
        if (rowHeader == null) {
            LOG.error("Could not figure out a rowHeader in " + file + "!");
        } else {
            LOG.error("Missing row in " + file + " for " + rowHeader);
        }
    }

    protected void onStatError(Exception e, String file, Row rowHeader, Col colHeader, String value) {
        if (colHeader == null) {
            LOG.error("Problem reading in row in " + file + "for row: " + rowHeader, e);
        } else {
            LOG.error(String.format("Problem reading cell in %s for row [%s] and column [%s] with value [%s]", file, rowHeader, colHeader,
                    value), e);
        }
    }

    /**
     * Called once before the first saveStat of a parse; expectedRowCount is the number of rows
     * read, and columnCount is the size of the first row's map.
     */
    protected void initStats(int expectedRowCount, int columnCount) {
        // Derived classes implement
    }

    protected void finishStats() {
        // Derived classes implement
    }

    protected abstract void saveStat(Row row, Col col, String stat);
}
