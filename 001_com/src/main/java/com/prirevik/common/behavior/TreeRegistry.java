package com.prirevik.common.behavior;

import java.util.List;

/**
 * An interface for tying the known behaviors, custom nodes, etc to the tree.
 *
 */
public interface TreeRegistry<C extends BehaviorContext> {
    /**
     * Each lookup returns null when the name is not registered.
     */
    public Behavior<? super C> getBehavior(String name);
    public CustomNode<? super C> getCustomNode(String name);
    public Variable<? super C> getVariable(String name);
    public BehaviorTree<? super C> getExternalTable(String name);
    public void validateType(String type, NodeResolver resolver);
    public void validateParamter(String paramter, String paramaterValue, NodeResolver resolver);
    /**
     * Names of trees to be treated as entry points.
     */
    public List<String> getRootNames();
}
