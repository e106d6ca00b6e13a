package com.prirevik.common.keys;

import com.prirevik.common.convert.Converter;

/**
 * Table keys that are whole numbers.
 */
public final class IntegerKeys implements Converter<Integer> {
    public static final IntegerKeys INSTANCE = new IntegerKeys();

    @Override
    public Integer convert(String value) {
        return Integer.valueOf(value);
    }

    @Override
    public Class<Integer> getType() {
        return Integer.class;
    }
}
