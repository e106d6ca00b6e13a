/*
 * Base for drop-table stats that adds one more way to turn on debug mode: it is on whenever the
 * parent reports it, or whenever the build type is anything other than RELEASE.
 */
package com.prirevik.dragonsoul.game.data;

import com.prirevik.common.droptable.DropTableContextType;
import com.prirevik.common.droptable.DropTableContext;
import com.prirevik.common.stats.DropTableStats;
import com.prirevik.dragonsoul.BuildInfo;
import com.prirevik.dragonsoul.BuildType;

public abstract class RPGDropTableStats<C extends DropTableContext> extends DropTableStats<C> {

    public RPGDropTableStats(String tabName, DropTableContextType<C> valueType) {
        super(tabName, valueType);
    }
    
    @Override
    protected boolean isDebugMode() {
    	return super.isDebugMode() || BuildInfo.buildType != BuildType.RELEASE;
    }
}
