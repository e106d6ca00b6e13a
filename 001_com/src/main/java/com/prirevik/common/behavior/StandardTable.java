package com.prirevik.common.behavior;

/**
 * {@link TreeRegistry} that includes some standard behaviors that deal with param based items.
 */
final class StandardTable extends BehaviorTable<BehaviorContext> {
    /** The static instance of the table. */
    private static final StandardTable INSTANCE;

    static {
        // Built once at class load; every caller of getTable shares this same instance.
        INSTANCE = new StandardTable();
        INSTANCE.addBehavior("Shuffle", new ShuffleBehavior());
        INSTANCE.addBehavior("NumOfItems", new NumOfItemsBehavior());
        INSTANCE.addBehavior("NoDups", new NoDupsBehavior());
        INSTANCE.addBehavior("NoParamDups", new NoParamDupsBehavior());
        // The name "Fail" is mapped to NoOpCheck, whose behavior comes from that class.
        INSTANCE.addBehavior("Fail", new NoOpCheck());
        INSTANCE.addBehavior("HasParam", new HasParamBehavior());

        // Built in variables
        INSTANCE.addVariable("MaxQuantity", new MaxQuantityFlag());
        INSTANCE.addVariable("MinQuantity", new MinQuantityFlag());
    }

    /**
     * Returns a simple table that has a few standard behaviors.
     */
    public static AbstractTreeRegistry<BehaviorContext> getTable() {
        return INSTANCE;
    }

}
