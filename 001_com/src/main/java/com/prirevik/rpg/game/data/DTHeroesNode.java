package com.prirevik.rpg.game.data;

import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * A drop table node whose results are heroes.
 */
public abstract class DTHeroesNode<C extends BehaviorContext> extends DTEnumNode<C, UnitType> {

    public DTHeroesNode() {
        super(UnitType.class);
    }
}
