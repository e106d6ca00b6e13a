package com.prirevik.rpg.game.logic.droptable;

import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.common.behavior.BehaviorTable;

/**
 * The code of a drop table that reads nothing from its context: only the standard behaviors, plus
 * what subclasses add.
 */
public class EmptyContextDTCode<C extends BehaviorContext> extends BehaviorTable<C> {

    public EmptyContextDTCode(Class<? extends Enum<?>> typeEnum, String... roots) {
        super(typeEnum, roots);
    }
}
