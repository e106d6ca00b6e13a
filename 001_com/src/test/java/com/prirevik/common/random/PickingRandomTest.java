package com.prirevik.common.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

public class PickingRandomTest {

    @Test
    public void aFixedSeedPicksTheSameItemsAsItsNextInt() {
        List<String> items = Arrays.asList("a", "b", "c", "d", "e");
        PickingRandom picker = new PickingRandom(42);
        Random plain = new Random(42);
        for (int i = 0; i < 20; i++) {
            assertEquals(items.get(plain.nextInt(items.size())), picker.pickFromList(items));
        }
    }

    @Test
    public void collectionsThatAreNotListsArePickedByWalkingThem() {
        Set<Integer> items = new LinkedHashSet<Integer>(Arrays.asList(10, 20, 30));
        PickingRandom picker = new PickingRandom(7);
        Random plain = new Random(7);
        for (int i = 0; i < 10; i++) {
            assertEquals(Integer.valueOf(10 * (plain.nextInt(3) + 1)), picker.pickFromCollection(items));
        }
        assertNull(picker.pickFromCollection(new HashSet<Integer>()));
    }

    @Test
    public void pickDistinctGivesFourDifferentValuesBelowN() {
        for (long seed = 0; seed < 200; seed++) {
            List<Integer> picked = new PickingRandom(seed).pickDistinct(6, 0);
            assertEquals(4, new HashSet<Integer>(picked).size());
            for (int value : picked) {
                assertTrue(value >= 0 && value < 6);
            }
        }
    }
}
