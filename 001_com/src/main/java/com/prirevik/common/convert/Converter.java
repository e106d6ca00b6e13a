package com.prirevik.common.convert;

/**
 * Turns the text of a table's key or cell into its value.
 */
public interface Converter<T> {

    /** Keeps the text as it is. */
    Converter<String> DEFAULT = new Converter<String>() {
        @Override
        public String convert(String value) {
            return value;
        }

        @Override
        public Class<String> getType() {
            return String.class;
        }
    };

    T convert(String value);

    Class<T> getType();
}
