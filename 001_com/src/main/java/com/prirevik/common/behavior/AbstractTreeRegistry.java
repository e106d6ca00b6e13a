/*
 * Stores behaviors, custom nodes, variables and external trees in four separate name-keyed hash
 * maps, so one name can be used in each kind without clashing. Each add method registers an entry
 * under a name, and the matching getter looks it up. The getters meet the lookups that
 * TreeRegistry requires, while subclasses supply its remaining methods.
 */
package com.prirevik.common.behavior;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract implementation of the tree registy that can either be extended or used directly to provide
 * a behavior tree with a registry.
 *
 */
public abstract class AbstractTreeRegistry<C extends BehaviorContext> implements TreeRegistry<C> {

    /**
     * Adding under a name already present replaces the earlier entry. Looking up an unknown name
     * returns null, which callers such as CustomNodeRef treat as absent.
     */
    private Map<String, Behavior<? super C>> behaviors = new HashMap<String, Behavior<? super C>>();
    private Map<String, CustomNode<? super C>> customNodes = new HashMap<String, CustomNode<? super C>>();
    private Map<String, Variable<? super C>> variables = new HashMap<String, Variable<? super C>>();
    private Map<String, BehaviorTree<? super C>> externalTables = new HashMap<String, BehaviorTree<? super C>>();
    
    public void addBehavior(String name, Behavior<? super C> behavior) {
        behaviors.put(name, behavior);
    }

    @Override
    public Behavior<? super C> getBehavior(String name) {
        return behaviors.get(name);
    }

    public void addCustomNode(String name, CustomNode<? super C> customNode) {
        customNodes.put(name, customNode);
    }

    @Override
    public CustomNode<? super C> getCustomNode(String name) {
        return customNodes.get(name);
    }

    public void addVariable(String name, Variable<? super C> variable) {
        variables.put(name, variable);
    }

    @Override
    public Variable<? super C> getVariable(String name) {
        return variables.get(name);
    }

    public void addExternalTable(String name, BehaviorTree<? super C> tree) {
        externalTables.put(name, tree);
    }
    
    @Override
    public BehaviorTree<? super C> getExternalTable(String name) {
        return externalTables.get(name);
    }
}
