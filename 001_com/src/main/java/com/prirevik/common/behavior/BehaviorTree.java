/*
 * Holds named drop tables together with the registry they resolve against, and runs one table per
 * call, returning its results. Each run builds a fresh Execution over this tree's tables and
 * registry.
 */
package com.prirevik.common.behavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class BehaviorTree<C extends BehaviorContext> {

    /**
     * An empty tree.
     */
    public static final BehaviorTree<BehaviorContext> EMPTY = new BehaviorTree<>(Collections.emptyMap(), StandardTable.getTable(), Collections.emptySet());

    /**
     * Maps each table name to its drop table. A run starts from the entry named ROOT, and
     * SubtreeNode reads this same map at run time through Execution.
     */
    Map<String, DropTable> trees;
    TreeRegistry<C> registry;
    Set<BehaviorTree<?>> children;
    Set<BehaviorTree<?>> visited;

    BehaviorTree(Map<String, DropTable> trees, TreeRegistry<C> registry, Set<BehaviorTree<?>> children) {
        this.trees = trees;
        this.registry = registry;
        this.children = children;
        this.visited = new HashSet<>();
    }

    public final List<Result> run(C context, Random random) {
        return runTree("ROOT", context, random);
    }

    public final List<Result> runTree(String name, C context, Random random) {
        Execution<C> exec = new Execution<C>(context, random, this);
        DropTable tree = trees.get(name);
        if (tree != null) {
            while (true) {
                try {
                    // A RetryException restarts the whole roll with the same Execution and a
                    // higher retry count. The loop ends only when a roll returns, and an unknown
                    // name gives an empty list rather than null.
                    return tree.roll(exec);
                } catch (RetryException re) {
                    exec.retryCount++;
                }
            }
        } else {
            return new ArrayList<Result>(0);
        }
    }

    final DropTable getTree(String name) {
        return trees.get(name);
    }
}
