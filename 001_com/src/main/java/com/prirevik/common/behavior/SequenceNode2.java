/*
 * Builds results whose names join the names of the prefix nodes, a root node's results and then
 * the postfix nodes, carrying attributes from each part. At run time each prefix and postfix
 * contributes only its first result, and any part that yields nothing makes the whole node yield
 * nothing. Summaries follow the same joining to list every possible name as a cross product. The
 * run order is prefixes, then postfixes, then root.
 */
package com.prirevik.common.behavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A more sophisticated sequence node. It is a list of nodes to put in front of the result name, 
 * the resulting name itself, and a list of nodes to attach behind the result name.
 *
 */
final class SequenceNode2 extends Node {

    private final List<Node> prefixes;
    /**
     * May be null, in which case the node yields one result built from the prefixes and postfixes
     * alone.
     */
    private final Node root;
    private final List<Node> postfixes;

    SequenceNode2(List<Node> prefixes, Node root, List<Node> postfixes) {
        this.prefixes = prefixes;
        this.root = root;
        this.postfixes = postfixes;
    }

    @Override
    final <C extends BehaviorContext> void execute(Execution<C> exec, List<Result> results) throws RetryException {
        // Collect all the prefixes. If there are any problems, just return nothing.
        Map<String, String> prefixAttributes = new HashMap<String, String>();
        // Prefix attributes are merged in order, so a later prefix overrides an earlier one on the
        // same key.
        Map<String, String> postfixAttributes = new HashMap<String, String>();
        String prefix = "";
        for (Node n : prefixes) {
            // Only the first result is used. For example, prefixes yielding [big] and [red, blue]
            // give the prefix bigred.
            List<Result> inner = new ArrayList<Result>(2);
            n.execute(exec, inner);
            // An empty prefix ends the node without adding results, even when earlier prefixes
            // succeeded.
            if (inner.isEmpty()) {
                return;
            }
            Result result = inner.get(0);
            prefixAttributes.putAll(result.getAttributes());
            prefix = prefix + result.getName();
        }

        // Collect all the postfixes. If there are any problems, just return nothing.
        String postfix = "";
        // Postfixes are executed before the root, so any work they do happens first.
        for (Node n : postfixes) {
            List<Result> inner = new ArrayList<Result>(2);
            n.execute(exec, inner);
            if (inner.isEmpty()) {
                return;
            }
            Result result = inner.get(0);
            postfixAttributes.putAll(result.getAttributes());
            postfix = postfix + result.getName();
        }

        // Create root result from the root.
        List<Result> rootResults = null;
        if (root != null) {
            rootResults = new ArrayList<Result>(2);
            // The root may add several results, and each of them receives the prefix and postfix.
            // If the root adds none, the node adds nothing.
            root.execute(exec, rootResults);
        }

        // No root? Just return the prefix and postfix.
        if (rootResults == null) {
            // Without a root, a single result named prefix plus postfix is made, with postfix
            // attributes overriding prefix ones on shared keys.
            Result ret = new Result();
            ret.setName(prefix + postfix);
            ret.getAttributes().putAll(prefixAttributes);
            ret.getAttributes().putAll(postfixAttributes);
            results.add(ret);
        } else {
            // Prepend prefixes and append postfixes.
            for (Result result : rootResults) {
                // With the prefix big, the root result sword and the postfix Fire, the name
                // becomes bigswordFire.
                result.setName(prefix + result.getName() + postfix);
                // Root attributes win over prefix attributes.
                for (Map.Entry<String, String> attribute : prefixAttributes.entrySet()) {
                    // Only put the attribute if it's not already there.
                    if (result.getAttribute(attribute.getKey()) == null) {
                        result.putAttribute(attribute.getKey(), attribute.getValue());
                    }
                }
                // Postfix attributes replace any root or prefix value with the same key.
                result.getAttributes().putAll(postfixAttributes);
            }
            results.addAll(rootResults);
        }
    }

    @Override
    final void validate(NodeResolver resolver) {
        if (root != null) {
            root.validate(resolver);
        }
        for (Node node : prefixes) {
            node.validate(resolver);
        }
        for (Node node : postfixes) {
            node.validate(resolver);
        }
    }

    @Override
    final void collectDependencies(NodeResolver resolver, SummaryCollector collector) {
        // Starts with one empty combination so the first part's names pass through unchanged, and
        // each later part multiplies the set.
        Set<String> allCombined = new HashSet<String>();
        allCombined.add("");
        SummaryCollector thisChild = new SummaryCollector();
        for (Node prefix : prefixes) {
            thisChild.reset();
            // Prefixes and postfixes are collected as nested collections, while the root inherits
            // the caller's collecting flag.
            thisChild.collecting = true;
            thisChild.collect(prefix, resolver);
            Set<String> names = thisChild.getNames();
            if (names.isEmpty()) {
                // A part with no possible names stops collection, so no names are added, though
                // groups merged from earlier parts remain.
                return;
            }
            // First put in all the groups.
            for (Map.Entry<String, Set<String>> group : thisChild.getGroupEntries()) {
                collector.getGroup(group.getKey()).addAll(group.getValue());
            }
            // Add the old names to each new name.
            Set<String> newCombos = new HashSet<String>();
            for (String oldCombo : allCombined) {
                for (String name : names) {
                    newCombos.add(oldCombo + name);
                }
            }
            allCombined = newCombos;
        }
        if (root != null) {
            thisChild.reset();
            thisChild.collecting = collector.collecting;
            thisChild.collect(root, resolver);
            if (thisChild.getNames().isEmpty()) {
                return;
            }
            // First put in all the groups.
            for (Map.Entry<String, Set<String>> group : thisChild.getGroupEntries()) {
                collector.getGroup(group.getKey()).addAll(group.getValue());
            }
            // Add the old names to each new name.
            Set<String> newCombos = new HashSet<String>();
            for (String oldCombo : allCombined) {
                for (String name : thisChild.getNames()) {
                    newCombos.add(oldCombo + name);
                }
            }
            allCombined = newCombos;
        }
        for (Node postfix : postfixes) {
            thisChild.reset();
            thisChild.collecting = true;
            thisChild.collect(postfix, resolver);
            if (thisChild.getNames().isEmpty()) {
                return;
            }
            // First put in all the groups.
            for (Map.Entry<String, Set<String>> group : thisChild.getGroupEntries()) {
                collector.getGroup(group.getKey()).addAll(group.getValue());
            }
            // Add the old names to each new name.
            Set<String> newCombos = new HashSet<String>();
            for (String oldCombo : allCombined) {
                for (String name : thisChild.getNames()) {
                    newCombos.add(oldCombo + name);
                }
            }
            allCombined = newCombos;
        }
        // For example, prefixes {a, b}, root {x} and postfix {1} add {ax1, bx1}.
        collector.addNames(allCombined);
    }

    @Override
    final int resolveIndex(NodeGraphBuilder<?> builder) {
        // The rank comes from the root when there is one; without a root, the base Node ranking
        // applies.
        int rank = 0;
        if (root != null) {
            rank = root.resolveIndex(builder);
        } else {
            rank = super.resolveIndex(builder);
        }
        return rank;
    }

    @Override
    public final String toString() {
        return "<" + getClass().getSimpleName() + "> prefixes: " + prefixes + ", root: " + root + ", postfixes: " + postfixes;
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if (o != null && getClass() == o.getClass()) {
            SequenceNode2 other = (SequenceNode2) o;
            // Equality compares all three parts, matching the hash used when SummaryCollector
            // caches this node.
            ret = java.util.Objects.equals(prefixes, other.prefixes) && java.util.Objects.equals(root, other.root) && java.util.Objects.equals(postfixes, other.postfixes);
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { prefixes, root, postfixes });
    }
}
