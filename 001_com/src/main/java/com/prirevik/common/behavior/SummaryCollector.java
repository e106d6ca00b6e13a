package com.prirevik.common.behavior;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class handles collecting all the possible names that a tree can generate.
 *
 */
public final class SummaryCollector {

    /**
     * Used to tell if the tree hieararchy is beginning to collect or not. This is true for all but
     * the root collection.
     */
    boolean collecting = false;
    private Set<String> names = new HashSet<String>();
    private Map<String, Set<String>> groups = new HashMap<String, Set<String>>();
    /**
     * The node caches are passed to child collectors, so each node is summarized once per
     * top-level collect.
     */
    private Map<Node, Set<String>> nodeNames = new HashMap<Node, Set<String>>();
    private Map<Node, Map<String, Set<String>>> nodeGroups = new HashMap<Node, Map<String, Set<String>>>();

    final Set<Map.Entry<String, Set<String>>> getGroupEntries() {
        return groups.entrySet();
    }

    final Set<String> getGroup(String name) {
        Set<String> group = groups.get(name);
        if (group == null) {
            group = new HashSet<String>();
            groups.put(name, group);
        }
        return group;
    }

    /**
     * Collects the node's names and groups and caches them per node.
     */
    public final void collect(Node node, NodeResolver resolver) {
        // Keyed by Node equals/hashCode, so structurally equal nodes share one cached summary.
        if (!nodeNames.containsKey(node)) {
            SummaryCollector newChild = new SummaryCollector();
            // Sharing the maps also lets a recursive reference reach the cache; entries appear
            // only after summarize returns.
            newChild.nodeNames = nodeNames;
            newChild.nodeGroups = nodeGroups;
            node.collectDependencies(resolver, newChild);
            nodeNames.put(node, newChild.names);
            nodeGroups.put(node, newChild.groups);
        }

        Set<String> childNames = nodeNames.get(node);
        if (childNames != null) {
            names.addAll(childNames);
        }

        Map<String, Set<String>> childGroups = nodeGroups.get(node);
        if (childGroups != null) {
            // Each group set is merged into this level's own set of the same name.
            for (Map.Entry<String, Set<String>> entry : childGroups.entrySet()) {
                getGroup(entry.getKey()).addAll(entry.getValue());
            }
        }
    }

    /**
     * Adds a name at this level.
     */
    public final void addName(String name) {
        names.add(name);
    }

    /**
     * Adds a all the names at this level.
     */
    public final void addNames(Collection<? extends String> newNames) {
        names.addAll(newNames);
    }

    /**
     * Retrieves a set of all the names at this level.
     */
    public final Set<String> getNames() {
        return names;
    }

    /**
     * Clears the names and groups from this level.
     */
    public final void reset() {
        // The caches are kept on reset, so cached node summaries survive between parts.
        this.collecting = false;
        this.names = new HashSet<String>();
        this.groups = new HashMap<String, Set<String>>();
    }
}
