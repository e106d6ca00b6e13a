package com.prirevik.common;

/**
 * Tells which values to keep.
 */
public interface Filter<T> {
    boolean matches(T value);
}
