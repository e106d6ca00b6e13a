/*
 * Shard holder for servers, which keep a fixed shard: it passes no table prefix or stats to
 * ShardStats, and updateShard is final and only logs an error and fails an enabled assertion.
 */
package com.prirevik.common.stats;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ServerShardStats<S extends GeneralStats<?, ?>> extends ShardStats<S> {

    private static final Log LOG = LogFactory.getLog(ServerShardStats.class);
    private static final Map<String, GeneralStats<?, ?>> fileToStatClassMapping = new HashMap<String, GeneralStats<?, ?>>();

    @Override
    public final void updateShard(int shardId, Map<String, String> files) {
        // this should never be called
        LOG.error("Servers cannot change shardID.");
        assert false;
    }

    protected ServerShardStats() {
        super(null, null);
    }
}
