package com.prirevik.rpg.game.data;

import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.common.behavior.CustomNode;
import com.prirevik.common.behavior.NodeResolver;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.behavior.SummaryCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A drop table node whose results are constants of one enum, one result per constant.
 */
public abstract class DTEnumNode<C extends BehaviorContext, E extends Enum<E>> implements CustomNode<C> {

    private final Class<E> enumClass;

    public DTEnumNode(Class<E> enumClass) {
        this.enumClass = enumClass;
    }

    /** Every constant of the enum is a possible result. */
    @Override
    public void getSummrayOfAll(NodeResolver resolver, SummaryCollector collector) {
        for (E value : enumClass.getEnumConstants()) {
            collector.addName(value.name());
        }
    }

    /** One result per item, named after it, with the default weight. */
    public static List<Result> toDropItems(Collection<? extends Enum<?>> items) {
        List<Result> results = new ArrayList<Result>(items.size());
        for (Enum<?> item : items) {
            results.add(toDropItem(item));
        }
        return results;
    }

    public static List<Result> toDropItems(Enum<?> item) {
        List<Result> results = new ArrayList<Result>(1);
        results.add(toDropItem(item));
        return results;
    }

    private static Result toDropItem(Enum<?> item) {
        Result result = new Result();
        result.setName(item.name());
        return result;
    }
}
