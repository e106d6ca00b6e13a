package com.prirevik.common.behavior;

import com.prirevik.common.util.CommonUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A basic {@link TreeRegistry} with a fixed list of root names.
 */
public class BehaviorTable<C extends BehaviorContext> extends AbstractTreeRegistry<C> {
    /** The list of root names to return. */
    private final List<String>       roots;
    /** The enum that we use to validate defined nodes. */
    private final Class<? extends Enum<?>> typeEnum;

    /**
     * Creates a table that has only 1 root: ROOT.
     */
    public BehaviorTable() {
        // The cast picks the enum constructor over the varargs one, giving a single ROOT root with
        // no type check.
        this((Class<? extends Enum<?>>)null);
    }

    /**
     * Creates a table that has only 1 root: ROOT. This table validates that all the types it gets pass into it are valid
     * matches in the enum.
     * 
     * @param typeEnum Enum to use to verify what defined nodes can be named.
     */
    public BehaviorTable(Class<? extends Enum<?>> typeEnum) {
        this(typeEnum, "ROOT");
    }

    /**
     * Creates a table with no defined nodes and all the specified roots.
     * 
     * @param roots The list of root names to return
     */
    public BehaviorTable(String... roots) {
        this(null, roots);
    }

    /**
     * Creates a table with no defined nodes and all the specified roots.
     * 
     * @param typeEnum Enum to use to verify what defined nodes can be named.
     * @param roots The list of root names to return
     */
    public BehaviorTable(Class<? extends Enum<?>> typeEnum, String... roots) {
        // Copy our list in so that it can't change.
        List<String> rootList = new ArrayList<String>(roots.length);
        // Copies the array so later changes to the caller's array cannot alter the roots.
        for (String s : roots) {
            rootList.add(s);
        }
        this.roots = Collections.unmodifiableList(rootList);
        this.typeEnum = typeEnum;
    }

    @Override
    public void validateType(String value, NodeResolver resolver) {
        // With no enum every type name is accepted.
        if (typeEnum != null) {
            if (CommonUtils.tryValueOf((Class) typeEnum, value, null) == null) {
                resolver.reportError(value + " is not valid for " + getClass().getSimpleName() + " table");
            }
        }
    }

    @Override
    public void validateParamter(String behavior, String paraKey, NodeResolver resolver) {
        // Nothing to validate.

    }

    @Override
    public List<String> getRootNames() {
        // Return all the defined roots.
        return this.roots;
    }

}
