/*
 * Drop-table stats base for the RPG game that changes only when validation runs.
 */
package com.prirevik.rpg.game.data;

import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.common.behavior.TreeRegistry;
import com.prirevik.common.stats.DropTableStats;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;

public abstract class RPGDropTableStats<C extends BehaviorContext> extends DropTableStats<C> {
    
    public RPGDropTableStats(String fileName, TreeRegistry<C> treeRegistry) {
        super(fileName, treeRegistry);
    }
    
    public RPGDropTableStats(String fileName, String typeMapName, TreeRegistry<C> treeRegistry) {
        super(fileName, typeMapName, treeRegistry);
    }

    /**
     * Validates if the parent asks to or the build type is not RELEASE, so any non-release build
     * always validates and a release build uses the parent's answer alone.
     */
    @Override
    protected boolean shouldValidate() {
        return super.shouldValidate() || BuildOptions.BUILD_TYPE != BuildType.RELEASE;
    }
}
