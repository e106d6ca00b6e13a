/*
 * Lets a row widget report whether it should be displayed.
 */
package com.prirevik.common.listview;

public interface Filterable {

    public abstract boolean shouldShow();
}
