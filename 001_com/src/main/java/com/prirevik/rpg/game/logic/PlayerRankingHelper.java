/*
 * Caches the latest player, guild and arena ranking messages per RankType in static EnumMaps, and
 * recomputes a user's power and star totals from their heroes. Each updateRankings overload stores
 * one message's top list as a read-only view, along with the viewer's own rank or row. The getters
 * read those maps and fall back to an empty list, -1 or a fresh ArenaRankingRow when no message
 * for that type has arrived. The player overload also refreshes your user's totals through
 * calculateRankedStats, which getYourScore then reads. The guild overload copies your guild's
 * value and rank into the shared GuildInfo, and clearCache empties all six maps.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ArenaRankingRow;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.GuildRankings;
import com.prirevik.rpg.network.messages.GuildRow;
import com.prirevik.rpg.network.messages.PlayerArenaRankings;
import com.prirevik.rpg.network.messages.PlayerRankings;
import com.prirevik.rpg.network.messages.PlayerRow;
import com.prirevik.rpg.network.messages.RankType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class PlayerRankingHelper {


    public static final int MIN_LEVEL = 10;
    public static final int TOP_LIST_SIZE = 200;
    /**
     * TOP_LIST_SIZE plus 20, so 220.
     */
    public static final int TOP_LIST_LOAD_SIZE = TOP_LIST_SIZE + 20;
    
    /**
     * All six maps are static and shared by every caller; each holds at most one entry per
     * RankType, and a new message for a type replaces the previous one.
     */
    private static Map<RankType, List<PlayerRow>> topPlayers = new EnumMap<>(RankType.class);
    private static Map<RankType, Integer> yourRanks = new EnumMap<>(RankType.class);
    
    private static Map<RankType, List<GuildRow>> topGuilds = new EnumMap<>(RankType.class);
    private static Map<RankType, Integer> guildRanks = new EnumMap<>(RankType.class);
    
    private static Map<RankType, List<ArenaRankingRow>> topArenaPlayers = new EnumMap<>(RankType.class);
    private static Map<RankType, ArenaRankingRow> yourArenaInfo = new EnumMap<>(RankType.class);
    
    
    /**
     * Returns the read-only list stored by updateRankings, or an immutable empty list when none
     * has been received for this type, so callers need no null check.
     */
    public static List<PlayerRow> getTopPlayers(RankType rankType) {
        List<PlayerRow> rankings = topPlayers.get(rankType);
        if (rankings == null) {
            return Collections.emptyList();
        } else {
            return rankings;
        }
    }
    
    
    public static List<GuildRow> getTopGuilds(RankType rankType) {
        List<GuildRow> rankings = topGuilds.get(rankType);
        if (rankings == null) {
            return Collections.emptyList();
        } else {
            return rankings;
        }
    }
    
    
    /**
     * -1 marks a type with no ranking message yet; getGuildRank uses the same convention.
     */
    public static int getYourRank(RankType rankType) {
        Integer rank = yourRanks.get(rankType);
        if (rank == null) {
            return -1;
        } else {
            return rank.intValue();
        }
    }
    
    
    public static int getGuildRank(RankType rankType) {
        Integer rank = guildRanks.get(rankType);
        if (rank == null) {
            return -1;
        } else {
            return rank.intValue();
        }
    }

    
    /**
     * Reads the totals calculateRankedStats last stored on your user; rank types other than these
     * three give -1.
     */
    public static int getYourScore(RankType rankType) {
        User you = RPG.app.getYourUser();
        switch (rankType) {
            case TEAM_POWER:
                return you.getTeamPower();
            case TOTAL_POWER:
                return you.getTotalPower();
            case TOTAL_STARS:
                return you.getTotalStars();
            default:
                return -1;
        }  
    }
    
    
    public static void updateRankings(PlayerRankings rankings) {
        
        RankType rankType = rankings.rankType;
        
        // unmodifiableList wraps the message's list without copying, so callers cannot change the
        // cached rows through it.
        topPlayers.put(rankType, Collections.unmodifiableList(rankings.topPlayers));
        
        yourRanks.put(rankType, rankings.yourRank);
        
        // Recomputes total power, team power and total stars for your user so getYourScore
        // reflects the current heroes alongside the ranking just received.
        PlayerRankingHelper.<UnitData>calculateRankedStats(RPG.app.getYourUser());
    }
    
    public static void updateRankings(GuildRankings rankings) {
        
        RankType rankType = rankings.rankType;
        
        topGuilds.put(rankType, Collections.unmodifiableList(rankings.topGuilds));
        guildRanks.put(rankType, rankings.yourGuildRank);
        
        GuildInfo yourGuildInfo = RPG.app.getYourGuildInfo();
        
        // There is no default branch: any other rank type still updates the two maps above but
        // leaves GuildInfo unchanged.
        switch (rankings.rankType) {
            
            case TEAM_POWER:
                yourGuildInfo.teamPower = rankings.yourGuildValue;
                yourGuildInfo.teamPowerRank = rankings.yourGuildRank;
                break;
                
            case TOTAL_POWER:
                yourGuildInfo.totalPower = rankings.yourGuildValue;
                yourGuildInfo.totalPowerRank = rankings.yourGuildRank;
                break;
                
            case TOTAL_STARS:
                yourGuildInfo.totalStars = rankings.yourGuildValue;
                yourGuildInfo.totalStarsRank = rankings.yourGuildRank;
                break;

            case BIRTHDAY:
                yourGuildInfo.birthdayPoints = rankings.yourGuildValue;
                yourGuildInfo.birthdayRank = rankings.yourGuildRank;
                break;
        }
    }
    
    
    public static void updateRankings(PlayerArenaRankings rankings) {
        RankType rankType = rankings.rankType;
        topArenaPlayers.put(rankType, Collections.unmodifiableList(rankings.topPlayers));
        yourArenaInfo.put(rankType, rankings.yourInfo);
    }
    
    
    public static List<ArenaRankingRow> getTopArenaPlayers(RankType rankType) {
        List<ArenaRankingRow> rankings = topArenaPlayers.get(rankType);
        if (rankings == null) {
            return Collections.emptyList();
        } else {
            return rankings;
        }
    }
    
    
    /**
     * Returns a new empty row on each call when no arena info is cached; that row is not stored.
     */
    public static ArenaRankingRow getYourArenaInfo(RankType rankType) {
        ArenaRankingRow info = yourArenaInfo.get(rankType);
        if (info == null) {
            return new ArenaRankingRow();
        } else {
            return info;
        }
    }
    
    
    public static void clearCache() {
        topPlayers.clear();
        yourRanks.clear();
        topGuilds.clear();
        guildRanks.clear();
        topArenaPlayers.clear();
        yourArenaInfo.clear();
    }
    
    
    /**
     * Sums power and stars over all heroes and sets team power to the sum of the five highest
     * powers, or of all heroes when there are fewer than five.
     */
    public static <H extends IHero<?>> void calculateRankedStats(IUser<H> user) {
        
        // kept sorted ascending, so index 0 is the weakest of the current top five
        List<Integer> top5Powers = new ArrayList<Integer>(5);
        int fullPower = 0;
        int totalStars = 0;
        
        for (H hero : user.getHeroes()) {
            int power = UnitStats.getPower(hero);
            fullPower += power;
            totalStars += hero.getStars();
            int i;
            // With fewer than five entries, the new power is inserted before the first value not
            // below it, keeping ascending order; e.g. [4, 9] with 6 gives [4, 6, 9].
            if (top5Powers.size() < 5) {
                for (i = 0; i < top5Powers.size() && top5Powers.get(i) < power; i++);
                top5Powers.add(i, power);
            } else if (top5Powers.get(0) < power) {
                // Finds the last slot whose successor is still below power, shifts the earlier
                // entries down over index 0 to drop the minimum, then writes power there. E.g. [3,
                // 5, 7, 8, 9] with 6: i stops at 1, the shift gives [5, 5, 7, 8, 9], then [5, 6,
                // 7, 8, 9].
                for (i = 0; i < top5Powers.size() - 1 && top5Powers.get(i + 1) < power; i++);
                for (int j = 0; j < i; j++) {
                    top5Powers.set(j, top5Powers.get(j + 1));
                }
                top5Powers.set(i, power);
            }
        }
        
        int teamPower = 0;
        for (int i = 0; i < top5Powers.size(); i++) {
            teamPower += top5Powers.get(i);
        }
        
        user.setTotalPower(fullPower);
        user.setTeamPower(teamPower);
        user.setTotalStars(totalStars);
    }
    
    
    /**
     * Computes each hero's power, walks the entries in the order CommonUtils returns for the false
     * flag, and keeps the first five, or all heroes if fewer. Heroes equal as map keys collapse
     * into one entry.
     */
    public static <H extends IHero<?>> Collection<H> getTopHeroes(IUser<H> user) {
        
        List<H> topHeroes = new LinkedList<>();
        Map<H, Integer> heroPowers = new HashMap<>();
        
        for (H hero : user.getHeroes()) {
            heroPowers.put(hero, UnitStats.getPower(hero));
        }
        
        for (Map.Entry<H, Integer> entry : CommonUtils.getEntriesSortedByValue(heroPowers, false)) {
            topHeroes.add(entry.getKey());
            if (topHeroes.size() == 5) {
                break;
            }
        }

        return topHeroes;
    }

}
