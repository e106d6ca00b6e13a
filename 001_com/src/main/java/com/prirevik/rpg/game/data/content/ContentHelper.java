package com.prirevik.rpg.game.data.content;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.stats.ShardStats;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The content released on the player's shard: which heroes, chapters, rarities and team levels
 * are out. Read from contentstats.&lt;shardId&gt;.tab; shard 0 is read when the class loads.
 */
public abstract class ContentHelper {

    private static final ShardStats<ContentStats> INSTANCE = new ShardStats<ContentStats>("contentstats", new ContentStats());

    public static ShardStats<ContentStats> get() {
        return INSTANCE;
    }

    public static ContentStats getStats() {
        return INSTANCE.getStats();
    }

    /**
     * One VALUE per row. Hero rows hold comma-separated hero names; CAMPAIGN_SOUL_STONES holds
     * comma-separated chapter:level:item entries for the elite campaign.
     */
    public static class ContentStats extends GeneralStats<ContentStats.Row, ContentStats.Col> {

        enum Row {
            CONTENT_UPDATE, MAX_RARITY, MAX_TEAM_LEVEL, NUM_CHAPTERS, NUM_EXPERT_CHAPTERS, FEATURED_SOUL_CHEST_HERO_START_TIME,
            AVAILABLE_HEROES, CHEST_HEROES, GOLD_CHEST_HEROES, SECOND_GOLD_CHEST_HEROES, ARENA_MERCHANT_HEROES,
            COLISEUM_MERCHANT_HEROES, EXPEDITION_MERCHANT_HEROES, GUILD_MERCHANT_HEROES, WAR_MERCHANT_HEROES,
            BAZAAR_MERCHANT_HEROES, CAMPAIGN_SOUL_STONES
        }

        enum Col {
            VALUE
        }

        private ContentUpdate contentUpdate;
        private Rarity maxRarity;
        private int maxTeamLevel;
        private int numChapters;
        private int numExpertChapters;
        private long featuredSoulChestHeroStartTime;
        private Map<Row, List<UnitType>> heroes;
        private Map<String, ItemType> campaignSoulStones;

        ContentStats() {
            super(new EnumKeys<>(Row.class), new EnumKeys<>(Col.class));
            parseStats("contentstats.0.tab");
        }

        @Override
        protected void initStats(int rowCount, int columnCount) {
            heroes = new EnumMap<Row, List<UnitType>>(Row.class);
            campaignSoulStones = new HashMap<String, ItemType>();
        }

        @Override
        protected void saveStat(Row row, Col col, String value) {
            switch (row) {
                case CONTENT_UPDATE:
                    contentUpdate = CommonUtils.tryValueOf(ContentUpdate.class, value, ContentUpdate.UNKNOWN);
                    break;
                case MAX_RARITY:
                    maxRarity = CommonUtils.tryValueOf(Rarity.class, value, Rarity.WHITE);
                    break;
                case MAX_TEAM_LEVEL:
                    maxTeamLevel = ParseUtil.parseIntOr(value, 1);
                    break;
                case NUM_CHAPTERS:
                    numChapters = ParseUtil.parseIntOr(value, 1);
                    break;
                case NUM_EXPERT_CHAPTERS:
                    numExpertChapters = ParseUtil.parseIntOr(value, 0);
                    break;
                case FEATURED_SOUL_CHEST_HERO_START_TIME:
                    featuredSoulChestHeroStartTime = ParseUtil.parseLongOr(value, 0L);
                    break;
                case CAMPAIGN_SOUL_STONES:
                    for (String entry : value.split(",")) {
                        String[] parts = entry.trim().split(":");
                        if (parts.length != 3) {
                            continue;
                        }
                        campaignSoulStones.put(parts[0] + ":" + parts[1], CommonUtils.tryValueOf(ItemType.class, parts[2], ItemType.DEFAULT));
                    }
                    break;
                default:
                    // Hero lists; unknown names are left out.
                    List<UnitType> list = new ArrayList<UnitType>();
                    for (String name : value.split(",")) {
                        UnitType type = CommonUtils.tryValueOf(UnitType.class, name.trim(), null);
                        if (type != null) {
                            list.add(type);
                        }
                    }
                    heroes.put(row, list);
                    break;
            }
        }

        private List<UnitType> getHeroes(Row row) {
            List<UnitType> list = heroes.get(row);
            return list == null ? new ArrayList<UnitType>() : list;
        }

        public ContentUpdate getContentUpdate() {
            return contentUpdate;
        }

        public Rarity getMaxRarity() {
            return maxRarity;
        }

        public int getMaxTeamLevel() {
            return maxTeamLevel;
        }

        public int getNumChaptersAvailable() {
            return numChapters;
        }

        public int getNumExpertChaptersAvailable() {
            return numExpertChapters;
        }

        public long getFeaturedSoulChestHeroStartTime() {
            return featuredSoulChestHeroStartTime;
        }

        public boolean isHeroAvailable(UnitType type) {
            return getHeroes(Row.AVAILABLE_HEROES).contains(type);
        }

        public List<UnitType> getAvailableHeroes() {
            return getHeroes(Row.AVAILABLE_HEROES);
        }

        public Set<UnitType> getChestHeroes() {
            Set<UnitType> set = EnumSet.noneOf(UnitType.class);
            set.addAll(getHeroes(Row.CHEST_HEROES));
            return set;
        }

        public boolean isChestHero(UnitType type) {
            return getHeroes(Row.CHEST_HEROES).contains(type);
        }

        public List<UnitType> getGoldChestHeroes() {
            return getHeroes(Row.GOLD_CHEST_HEROES);
        }

        public boolean isGoldChestHero(UnitType type) {
            return getHeroes(Row.GOLD_CHEST_HEROES).contains(type);
        }

        public List<UnitType> getSecondGoldChestHeroes() {
            return getHeroes(Row.SECOND_GOLD_CHEST_HEROES);
        }

        public List<UnitType> getArenaMerchantHeroes() {
            return getHeroes(Row.ARENA_MERCHANT_HEROES);
        }

        public List<UnitType> getColiseumMerchantHeroes() {
            return getHeroes(Row.COLISEUM_MERCHANT_HEROES);
        }

        public List<UnitType> getExpeditionMerchantHeroes() {
            return getHeroes(Row.EXPEDITION_MERCHANT_HEROES);
        }

        public List<UnitType> getGuildMerchantHeroes() {
            return getHeroes(Row.GUILD_MERCHANT_HEROES);
        }

        public List<UnitType> getWarMerchantHeroes() {
            return getHeroes(Row.WAR_MERCHANT_HEROES);
        }

        public List<UnitType> getBazaarMerchantHeroes() {
            return getHeroes(Row.BAZAAR_MERCHANT_HEROES);
        }

        /** The soul stone an elite campaign level gives, or null. */
        public ItemType getCampaignSoulStone(int chapterNum, int levelNum) {
            return campaignSoulStones.get(chapterNum + ":" + levelNum);
        }

        /** The elite campaign levels that give the stone. */
        public Collection<CampaignLevel> getLevelsWithStone(ItemType stone) {
            List<CampaignLevel> levels = new ArrayList<CampaignLevel>();
            for (Map.Entry<String, ItemType> entry : campaignSoulStones.entrySet()) {
                if (entry.getValue() == stone) {
                    String[] parts = entry.getKey().split(":");
                    levels.add(new CampaignLevel(GameMode.ELITE_CAMPAIGN, Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
                }
            }
            return levels;
        }
    }
}
