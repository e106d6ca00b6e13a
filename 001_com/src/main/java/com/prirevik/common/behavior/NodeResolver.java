package com.prirevik.common.behavior;

import java.util.Set;

/**
 * This is the interface used when parsing new nodes from the tree. This interface should be
 * able to find externals tables, custom nodes, etc.
 *
 */
public interface NodeResolver {
    public void reportError(String error);
    public void addVariableValue(String variable, String value);
    public void addVariableValues(String variable, String[] values);
    public void reportWarning(String warning);
    public DropTable getNode(String name);
    public CustomNode<?> getCustomNode(String name);
    public BehaviorTree<?> getExternalTable(String name);
    public Set<String> getReferencedNames(String name);
}
