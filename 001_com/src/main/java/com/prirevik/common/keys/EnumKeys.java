package com.prirevik.common.keys;

import com.prirevik.common.convert.Converter;

/**
 * Table keys that are the names of an enum's constants.
 */
public class EnumKeys<E extends Enum<E>> implements Converter<E> {
    private final Class<E> type;

    public EnumKeys(Class<E> type) {
        this.type = type;
    }

    @Override
    public E convert(String value) {
        return Enum.valueOf(type, value);
    }

    @Override
    public Class<E> getType() {
        return type;
    }
}
