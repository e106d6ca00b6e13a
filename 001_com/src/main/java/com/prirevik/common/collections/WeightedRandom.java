package com.prirevik.common.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Items with integer weights; {@link #pick(Random)} returns one with a chance of its weight over the total weight.
 */
public class WeightedRandom<T> implements Iterable<WeightedRandom.Entry<T>> {
    private final List<Entry<T>> entries = new ArrayList<Entry<T>>();
    private int totalWeight;

    public void add(T item, int weight) {
        entries.add(new Entry<T>(item, weight));
        totalWeight += weight;
    }

    public T pick(Random random) {
        int roll = random.nextInt(totalWeight);
        for (Entry<T> entry : entries) {
            roll -= entry.weight;
            if (roll < 0) {
                return entry.item;
            }
        }
        return null;
    }

    public int size() {
        return entries.size();
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    @Override
    public Iterator<Entry<T>> iterator() {
        return entries.iterator();
    }

    public static final class Entry<T> {
        private final T item;
        private final int weight;

        Entry(T item, int weight) {
            this.item = item;
            this.weight = weight;
        }

        public T getValue() {
            return item;
        }
    }
}
