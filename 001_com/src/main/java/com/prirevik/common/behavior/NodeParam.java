package com.prirevik.common.behavior;

final class NodeParam {
    /**
     * A shared sentinel compared by identity, which execute and collectDependencies skip.
     */
    static final NodeParam EMPTY = new NodeParam("", Node.NONE);

    /** The name of the param. */
    String                 name;
    /** The node that generates the values. */
    Node                   node;

    /**
     * Create a new param
     */
    NodeParam(String inName, Node inNode) {
        this.name = inName;
        this.node = inNode;
    }
}
