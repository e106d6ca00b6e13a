/*
 * Keeps one stats object bound to one shard of a table and re-parses it when the shard changes.
 */
package com.prirevik.common.stats;

import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShardStats<S extends GeneralStats<?, ?>> {
    private static final Log LOG = LogFactory.getLog(ShardStats.class);

    private String tablePrefix;
    private int shardId = 0;
    private final S stats;

    public ShardStats(String tablePrefix, S stats) {
        this.tablePrefix = tablePrefix;
        this.stats = stats;
    }

    public void updateShard(int shardId, Map<String, String> files) {

        // For prefix "loot" and shard 3 this gives "loot.3.tab".
        String shardFile = String.format(Locale.ENGLISH, "%s.%d.%s", tablePrefix, shardId, "tab");
        String contents = files.get(shardFile);

        // With no new contents, the file is read from the resource unless the shard is already
        // current; shardId starts at 0, so a first request for shard 0 with no contents parses
        // nothing.
        if (contents == null) {
            // if we're already on this shard, why are we getting the same file?
            if (this.shardId == shardId) {
                return;
            }

            stats.parseStats(shardFile);
        } else {
            stats.parseStats(shardFile, contents);
        }

        this.shardId = shardId;
    }

    public final S getStats() {
        return stats;
    }
}
