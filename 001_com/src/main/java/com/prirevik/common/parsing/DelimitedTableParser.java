package com.prirevik.common.parsing;

import com.prirevik.common.convert.Converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Parses a table held in one text (e.g. a drop table in a text bundle): the first row names the columns; every
 * other row keeps all its cells, the first one included, and is keyed by its row number ("1", "2", ...).
 */
public final class DelimitedTableParser {

    public static <C> Map<String, Map<C, String>> parse(String text, Converter<C> colConverter, Separator rowSeparator,
            Separator columnSeparator) {
        Map<String, Map<C, String>> rows = new LinkedHashMap<String, Map<C, String>>();
        List<C> columns = null;
        for (String line : text.split(Pattern.quote(rowSeparator.getText()))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split(Pattern.quote(columnSeparator.getText()), -1);
            if (columns == null) {
                columns = new ArrayList<C>(cells.length);
                for (String cell : cells) {
                    columns.add(colConverter.convert(cell.trim()));
                }
                continue;
            }
            Map<C, String> row = new LinkedHashMap<C, String>();
            for (int i = 0; i < columns.size(); i++) {
                row.put(columns.get(i), i < cells.length ? cells[i].trim() : "");
            }
            rows.put(String.valueOf(rows.size() + 1), row);
        }
        return rows;
    }
}
