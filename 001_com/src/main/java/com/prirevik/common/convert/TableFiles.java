package com.prirevik.common.convert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the stats tables: tab-separated text whose first line names the columns and whose first column holds
 * each row's key. A blank line is skipped; a cell missing at the end of a row is blank.
 */
public final class TableFiles {

    /** The classpath folder of the class's package, e.g. "com/prirevik/common/stats/". */
    public static String packageOf(Class<?> type) {
        String name = type.getName();
        return name.substring(0, name.lastIndexOf('.') + 1).replace('.', '/');
    }

    /** Reads the table at the classpath path. */
    public static <R, C, V> Map<R, Map<C, V>> read(String path, Converter<C> colConverter, Converter<R> rowConverter,
            Converter<V> valueConverter) {
        InputStream in = TableFiles.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("No table " + path + " on the classpath");
        }
        return read(path, new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)), colConverter,
                rowConverter, valueConverter);
    }

    /** Reads the table from the reader and closes it; the path only names it in errors. */
    public static <R, C, V> Map<R, Map<C, V>> read(String path, BufferedReader reader, Converter<C> colConverter,
            Converter<R> rowConverter, Converter<V> valueConverter) {
        Map<R, Map<C, V>> rows = new LinkedHashMap<R, Map<C, V>>();
        try {
            List<C> columns = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                if (columns == null) {
                    columns = new ArrayList<C>(cells.length);
                    for (int i = 1; i < cells.length; i++) {
                        columns.add(colConverter.convert(cells[i]));
                    }
                    continue;
                }
                Map<C, V> row = new LinkedHashMap<C, V>();
                for (int i = 0; i < columns.size(); i++) {
                    row.put(columns.get(i), valueConverter.convert(i + 1 < cells.length ? cells[i + 1] : ""));
                }
                rows.put(rowConverter.convert(cells[0]), row);
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read table " + path, e);
        }
        return rows;
    }
}
