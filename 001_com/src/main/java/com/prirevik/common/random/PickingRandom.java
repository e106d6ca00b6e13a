package com.prirevik.common.random;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * A {@link Random} for doing a bunch of cool picking operations
 */
public final class PickingRandom extends Random {
    private static final PickingRandom instance = new PickingRandom();

    public static PickingRandom getInstance() {
    	return instance;
    }
    
    public PickingRandom() {
        super();
    }
    
    public PickingRandom(long seed) {
        super(seed);
    }
    
    /**
     * Picks a single random item from a {@link Collection}.
     */
    public final <T> T pickFromCollection(Collection<T> items) {
        List<Collection<T>> temp = new ArrayList<Collection<T>>(1);
        temp.add(items);
        return pickFromCollections(temp);
    }

    /**
     * Picks a random element from a collection of Collections of T elements.
     * If all the collections are lists, this is an order n to the size of the
     * collection of lists, but if at least one of the sub collections aren't lists, then
     * it runs entirely through the entire set of collections to find the random element.
     *
     * Makes one call to {@link #nextInt(int)}.
     */
    private <T> T pickFromCollections(List<Collection<T>> collections) {
        int size = 0;
        for (Collection<T> c : collections) {
            if (c == null) {
                continue;
            }
            size += c.size();
        }
        if (size == 0) {
            return null;
        }
        int index = nextInt(size);
        size = 0;
        for (Collection<T> items : collections) {
            if (items == null) {
                continue;
            } else if (items instanceof List<?>) {
                List<T> list = (List<T>)items;
                if (index - size < list.size()) {
                    return list.get(index - size);
                } else {
                    size += list.size();
                }
            } else {
                for (T t : items) {
                    if (size++ == index) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks an item at random from a {@link List}
     *
     * Makes exactly one call to {@link #nextInt(int)}.
     */
    public final <T> T pickFromList(List<T> listOfT) {
        int index = this.nextInt(listOfT.size());
        return listOfT.get(index);
    }

    /**
     * Picks four random distinct integers 0 <= i < n.
     * 
     * Makes exactly four calls to {@link #nextInt(int)}.
     */
    public final List<Integer> pickDistinct(final int n, final int sign) {
        final int size = 4;
        int[] values = new int[size];
        List<Integer> list = new ArrayList<Integer>(size);
        for (int i = 0; i < values.length; i++) {
            values[i] = nextInt(n - i);
            int value = values[i];
            for (int j = i - 1; j >= 0; j--) {
                if (value >= values[j]) {
                    value++;
                }
            }
            list.add(value);
        }
        return list;
    }
}
