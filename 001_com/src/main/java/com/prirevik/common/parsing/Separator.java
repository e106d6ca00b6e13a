package com.prirevik.common.parsing;

/**
 * The separators of a delimited table held in one text: rows end with a line break, cells are tab-separated.
 */
public enum Separator {
    ROW("\n"),
    COLUMN("\t");

    private final String text;

    Separator(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
