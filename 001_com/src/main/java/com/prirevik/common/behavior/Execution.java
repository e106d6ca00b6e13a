package com.prirevik.common.behavior;

import java.util.Map;
import java.util.Random;

/**
 * The current state of the program. This is used to hold data about the current context and
 * the trees and registry that are currently in use.
 *
 */
public final class Execution<C extends BehaviorContext> {

    final C context;
    final Random random;
    /**
     * Incremented each time a roll throws RetryException, so nodes can see how many tries came
     * before.
     */
    int retryCount;
    /**
     * Shared with the BehaviorTree, not copied.
     */
    final Map<String, DropTable> trees;
    final TreeRegistry<C> registry;

    public Execution(C context, Random random, BehaviorTree<C> treeSet) {
        this.context = context;
        this.random = random;
        this.trees = treeSet.trees;
        this.registry = treeSet.registry;
    }

    public final C getContext() {
        return context;
    }

    public final Random getRandom() {
        return random;
    }
}
