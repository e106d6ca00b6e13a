/*
 * Stand-in for the game server's special events and rankings: this month's sign-in rewards, one
 * contest and one boss battle running this month, built from the shipped stats tables, and the
 * replies that their screens wait for (the events again on a refresh, the boss battle's progress,
 * the ranking lists of the player and the fight pit league's opponents, the guilds of the run
 * in their order).
 * It keeps nothing.
 */
package com.prirevik.stubserver;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.campaign.CampaignUnitInfo;
import com.prirevik.rpg.game.data.chest.ChestStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.game.specialevent.SpecialEventBuilder;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.ArenaRankingRow;
import com.prirevik.rpg.network.messages.ArenaRow;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.BossBattleResponse;
import com.prirevik.rpg.network.messages.BossBattlesResponse;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ContestProgressRewardInfo;
import com.prirevik.rpg.network.messages.ContestRankRewardInfo;
import com.prirevik.rpg.network.messages.ContestRankingRow;
import com.prirevik.rpg.network.messages.ContestRankings;
import com.prirevik.rpg.network.messages.ContestRaw;
import com.prirevik.rpg.network.messages.ContestTaskInfo;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GuildRankings;
import com.prirevik.rpg.network.messages.GuildRow;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.ListRecGuildsResponse;
import com.prirevik.rpg.network.messages.ListRecommendedGuilds;
import com.prirevik.rpg.network.messages.PlayerArenaRankings;
import com.prirevik.rpg.network.messages.PlayerRankings;
import com.prirevik.rpg.network.messages.RankType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SigninReward;
import com.prirevik.rpg.network.messages.SpecialEventRaw;
import com.prirevik.rpg.network.messages.SpecialEventsRaw;
import com.prirevik.rpg.network.messages.SpecialEventsUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * The special events of the month and the replies about them.
 */
class EventAnswers {

    private static final long CONTEST_ID = 2L;
    private static final long BOSS_BATTLE_ID = 3L;
    /**
     * The boss battle is the normal campaign's first chapter: its last levels, one stage each,
     * the chapter's boss in the last one (a boss battle chapter has six levels, the boss in the
     * sixth).
     */
    private static final int BOSS_BATTLE_CHAPTER = 0;
    private static final int BOSS_BATTLE_LEVELS = 6;
    /**
     * The contest's tasks: type, task data, count needed, points earned.
     */
    private static final Object[][] CONTEST_TASKS = { { ContestTaskType.BATTLE_WON, "", 1, 10 },
            { ContestTaskType.HERO_LEVELS_GAINED, "", 1, 5 }, { ContestTaskType.RESOURCE_BURN, "GOLD", 1000, 10 } };
    private static final int[] CONTEST_PROGRESS_POINTS = { 20, 50, 100 };
    private static final String[] CONTEST_RANKS = { "T1", "T10", "100%" };

    /**
     * The month's sign-in rewards, the contest and the boss battle, added to the boot's or a
     * refresh's events.
     */
    static void addEvents(SpecialEventsRaw events, long now) {
        long start = SigninHelper.getStartOfMonth(now, false);
        if (start > now) {
            start = SigninHelper.getStartOfMonth(SigninHelper.getLastMonth(now), false);
        }
        long end = SigninHelper.getEndOfMonth(start, false);
        events.signinRewards.lastMonth = signinReward(SigninHelper.getStartOfMonth(SigninHelper.getLastMonth(start), false));
        events.signinRewards.thisMonth = signinReward(start);
        events.signinRewards.nextMonth = signinReward(end);
        events.contests.add(contest(start, end));
        SpecialEventRaw bossBattle = new SpecialEventRaw();
        bossBattle.eventID = BOSS_BATTLE_ID;
        bossBattle.jsonString = bossBattle(start, end);
        events.events.add(bossBattle);
    }

    /**
     * The command's reply: the events again, or the ranking that the command asks for; null for the
     * other commands.
     */
    static GruntMessage answer(Action action, long userID, SpecialEventRaw openModes, Guilds guilds) {
        switch (action.command) {
            case REFRESH_SPECIAL_EVENTS:
                SpecialEventsUpdate update = new SpecialEventsUpdate();
                update.events.events.add(openModes);
                addEvents(update.events, System.currentTimeMillis());
                return update;
            case GET_PLAYER_RANKINGS:
                PlayerRankings players = new PlayerRankings();
                players.rankType = RankType.valueOf(action.extra.get(ActionExtraType.TYPE));
                for (ArenaRow row : league(ArenaType.FIGHT_PIT, userID)) {
                    row.playerRow.totalPower = row.heroPower;
                    row.playerRow.teamPower = row.heroPower;
                    for (HeroSummary hero : row.lineup) {
                        row.playerRow.totalStars += hero.stars;
                    }
                    players.topPlayers.add(row.playerRow);
                    row.playerRow.totalPowerRank = players.topPlayers.size();
                    row.playerRow.teamPowerRank = players.topPlayers.size();
                    row.playerRow.totalStarsRank = players.topPlayers.size();
                }
                players.yourRank = players.topPlayers.size();
                return players;
            case GET_GUILD_RANKINGS:
                // the guilds of the run, as the guild lists show them
                GuildRankings guildRankings = new GuildRankings();
                guildRankings.rankType = RankType.valueOf(action.extra.get(ActionExtraType.TYPE));
                guildRankings.topGuilds.addAll(((ListRecGuildsResponse) guilds.answer(new ListRecommendedGuilds(), userID)).guilds);
                // ranked in the list's order, as the rows show it
                for (GuildRow row : guildRankings.topGuilds) {
                    row.guildInfo.totalPowerRank = guildRankings.topGuilds.indexOf(row) + 1;
                    row.guildInfo.teamPowerRank = row.guildInfo.totalPowerRank;
                    row.guildInfo.totalStarsRank = row.guildInfo.totalPowerRank;
                    if (row.guildInfo == guilds.getGuild(userID)) {
                        guildRankings.yourGuildRank = row.guildInfo.totalPowerRank;
                    }
                }
                return guildRankings;
            case GET_ARENA_RANKINGS:
                PlayerArenaRankings arena = new PlayerArenaRankings();
                arena.rankType = RankType.valueOf(action.extra.get(ActionExtraType.TYPE));
                ArenaInfo info = new ArenaInfo();
                info.type = arena.rankType == RankType.COLISEUM ? ArenaType.COLISEUM : ArenaType.FIGHT_PIT;
                Answers.fillLeague(info, userID);
                for (ArenaRow row : info.leagueData) {
                    ArenaRankingRow ranked = new ArenaRankingRow();
                    ranked.tier = info.yourTier;
                    ranked.division = info.yourDivision;
                    ranked.playerRow = row.playerRow;
                    ranked.heroPower = row.heroPower;
                    ranked.lineup = row.lineup;
                    ranked.lineups = row.lineups;
                    ranked.rank = arena.topPlayers.size() + 1;
                    arena.topPlayers.add(ranked);
                }
                arena.yourInfo = arena.topPlayers.get(arena.topPlayers.size() - 1);
                return arena;
            case GET_CONTEST_RANKINGS:
                // the stand-in counts no contest points: everyone has none
                ContestRankings contest = new ContestRankings();
                for (ArenaRow row : league(ArenaType.FIGHT_PIT, userID)) {
                    ContestRankingRow ranked = new ContestRankingRow();
                    ranked.playerRow = row.playerRow;
                    ranked.rank = contest.topPlayers.size() + 1;
                    contest.topPlayers.add(ranked);
                }
                contest.yourInfo = contest.topPlayers.get(contest.topPlayers.size() - 1);
                return contest;
            default:
                return null;
        }
    }

    /**
     * The boss battle as a player who has not fought it yet finds it: every level's units at full
     * health (-1, no health kept).
     */
    static void addBossBattle(BossBattlesResponse reply) {
        reply.bossBattles.put(BOSS_BATTLE_ID, unfoughtBossBattle());
    }

    static BossBattleResponse unfoughtBossBattle() {
        BossBattleResponse bossBattle = new BossBattleResponse();
        bossBattle.eventID = BOSS_BATTLE_ID;
        bossBattle.bossBattleData.extraData.teamLevel = 1;
        for (List<CampaignUnitInfo> stage : bossBattleStages()) {
            LineupSummary lineup = new LineupSummary();
            for (int i = 0; i < stage.size(); i++) {
                ExtendedHeroSummary unit = new ExtendedHeroSummary();
                unit.health = -1;
                lineup.lineup.add(unit);
            }
            bossBattle.opponents.add(lineup);
        }
        return bossBattle;
    }

    private static List<ArenaRow> league(ArenaType type, long userID) {
        ArenaInfo info = new ArenaInfo();
        info.type = type;
        Answers.fillLeague(info, userID);
        return info.leagueData;
    }

    /**
     * One reward a day: the silver chest's possible loot in turn.
     */
    private static SigninReward signinReward(long start) {
        SigninReward reward = new SigninReward();
        reward.startTime = start;
        reward.endTime = SigninHelper.getEndOfMonth(start, false);
        List<RewardDrop> loot = ChestStats.getPossibleLoots(ChestType.SILVER);
        for (int day = 0; day < SigninHelper.getDaysInMonth(start); day++) {
            reward.rewards.add(loot.get(day % loot.size()));
        }
        return reward;
    }

    /**
     * The contest: its tasks, a progress reward at each step of points (the gold chest's possible
     * loot in turn) and a rank reward at each rank (the purple chest's).
     */
    private static ContestRaw contest(long start, long end) {
        ContestRaw contest = new ContestRaw();
        contest.eventInfo.eventID = CONTEST_ID;
        contest.eventInfo.jsonString = event("CONTEST", CONTEST_ID, start, end, "Contest of the month",
                "Win battles, level up heroes and spend gold for points.", "", "", "");
        for (Object[] task : CONTEST_TASKS) {
            ContestTaskInfo info = new ContestTaskInfo();
            info.taskIndex = contest.tasks.tasks.size();
            info.type = (ContestTaskType) task[0];
            info.taskData = (String) task[1];
            info.countNeeded = (Integer) task[2];
            info.pointsEarned = (Integer) task[3];
            contest.tasks.tasks.add(info);
        }
        List<RewardDrop> progressLoot = ChestStats.getPossibleLoots(ChestType.GOLD);
        for (int points : CONTEST_PROGRESS_POINTS) {
            ContestProgressRewardInfo info = new ContestProgressRewardInfo();
            info.progressIndex = contest.progressRewards.rewardInfo.size();
            info.requiredPoints = points;
            info.rewards.add(progressLoot.get(info.progressIndex % progressLoot.size()));
            contest.progressRewards.rewardInfo.add(info);
        }
        List<RewardDrop> rankLoot = ChestStats.getPossibleLoots(ChestType.PURPLE);
        for (String rank : CONTEST_RANKS) {
            ContestRankRewardInfo info = new ContestRankRewardInfo();
            info.rankIndex = contest.rankRewards.rewardInfo.size();
            info.maxRank = rank;
            info.rewards.add(rankLoot.get(info.rankIndex % rankLoot.size()));
            contest.rankRewards.rewardInfo.add(info);
        }
        return contest;
    }

    /**
     * The boss battle's event: one layer for every team level, one chapter of stages, time bonus
     * ranks at fifths of the chapter's longest time (its stages' longest times, by the game's
     * rules), each giving the boss level's loot.
     */
    private static String bossBattle(long start, long end) {
        List<List<CampaignUnitInfo>> stages = bossBattleStages();
        int firstLevel = CampaignStats.getNumLevels(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER) - stages.size();
        StringBuilder stageData = new StringBuilder("StageNumber\tBackground\tFlavorText");
        for (int i = 1; i <= 5; i++) {
            stageData.append("\tUnit").append(i).append("\tUnit").append(i).append("Level\tUnit").append(i)
                    .append("Rarity\tUnit").append(i).append("Stars");
        }
        stageData.append("\tClearCompensationItem\tClearCompensationGold\tClearCompensationTeamXP");
        String bossLoot = "";
        for (int level = 0; level < stages.size(); level++) {
            int campaignLevel = firstLevel + level;
            stageData.append('\n').append(level == stages.size() - 1 ? "BossStage" : "Stage" + (level + 1)).append('\t')
                    .append(CampaignStats.getEnvironmentType(BOSS_BATTLE_CHAPTER, campaignLevel)).append('\t')
                    .append("Level ").append(level + 1);
            for (int i = 0; i < 5; i++) {
                if (i < stages.get(level).size()) {
                    stageData.append('\t').append(stages.get(level).get(i).getType()).append('\t')
                            .append(CampaignStats.getEnemyLevel(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER, campaignLevel)).append('\t')
                            .append(CampaignStats.getEnemyRarity(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER, campaignLevel)).append('\t')
                            .append(CampaignStats.getEnemyStars(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER, campaignLevel));
                } else {
                    stageData.append("\t\t\t\t");
                }
            }
            StringBuilder loot = new StringBuilder();
            for (ItemType item : CampaignStats.getPrimaryLoot(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER, campaignLevel)) {
                loot.append(loot.length() == 0 ? "" : ",").append(item).append(",1");
            }
            stageData.append('\t').append(loot).append("\t0\t")
                    .append(CampaignStats.getExpReward(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER, campaignLevel));
            bossLoot = loot.toString();
        }
        String ranksOnly = bossBattle(start, end, stageData, "Rank\tElapsedSeconds\tCompensation\tSort", stages);
        BossBattleInfo info = (BossBattleInfo) SpecialEventBuilder.buildEvent(ranksOnly, 0);
        long longest = 0;
        for (int level = 0; level < stages.size(); level++) {
            longest += BossBattleCampaignHelper.getStageMaxDuration(info, 0, level) / 1000;
        }
        StringBuilder timeBonus = new StringBuilder("Rank\tElapsedSeconds\tCompensation\tSort");
        BossBattleCampaignInfo.TimeBonus.RankType[] ranks = BossBattleCampaignInfo.TimeBonus.RankType.values();
        for (int i = 0; i < ranks.length; i++) {
            timeBonus.append('\n').append(ranks[i]).append('\t').append(longest * (i + 1) / ranks.length).append('\t')
                    .append(bossLoot).append('\t').append(i);
        }
        return bossBattle(start, end, stageData, timeBonus, stages);
    }

    private static String bossBattle(long start, long end, CharSequence stageData, CharSequence timeBonus,
            List<List<CampaignUnitInfo>> stages) {
        return event("BOSS_BATTLE", BOSS_BATTLE_ID, start, end, "Boss battle", "Fight through the stages to the boss.",
                "Fight", "prirevik-rpg:boss_battle", ",\"bossbattle\":{\"eventSetting\":{\"eventName\":\"Boss battle\"},"
                + "\"layers\":[{\"layerSetting\":{\"layerName\":\"All teams\",\"minTeamLevel\":1,\"maxTeamLevel\":"
                + TeamLevelStats.getMaxLevel() + ",\"startChapter\":0,\"endChapter\":0}}],\"backgroundID\":0,"
                + "\"stageSettings\":[{\"stageData\":\"" + escape(stageData) + "\"}],\"timeBonus\":\"" + escape(timeBonus)
                + "\",\"bossUnit\":\"" + stages.get(stages.size() - 1).get(0).getType()
                + "\",\"bossBackground\":\"base/main_screen/boss_battle_lit\"}");
    }

    /**
     * The units of each boss battle level: the third stage of the chapter's last levels, the
     * chapter's boss first in the last one.
     */
    private static List<List<CampaignUnitInfo>> bossBattleStages() {
        List<List<CampaignUnitInfo>> stages = new ArrayList<>();
        int levels = CampaignStats.getNumLevels(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER);
        for (int level = levels - BOSS_BATTLE_LEVELS; level < levels; level++) {
            List<CampaignUnitInfo> units = new ArrayList<>();
            for (CampaignUnitInfo unit : CampaignStats.getStageEnemies(CampaignType.NORMAL, BOSS_BATTLE_CHAPTER, level, 2)) {
                units.add(unit.isBoss() ? 0 : units.size(), unit);
            }
            stages.add(units);
        }
        return stages;
    }

    /**
     * A special event's JSON: running from start to end on every server, shown in the events list.
     */
    private static String event(String type, long id, long start, long end, String title, String summary,
            String button, String action, String more) {
        return "{\"type\":\"" + type + "\",\"id\":" + id + ",\"timeRange\":[{\"serverFilter\":\"\",\"start\":" + start
                + ",\"end\":" + end + ",\"visibleAfter\":" + start + "}],\"displayInfo\":{\"sortIndex\":" + id
                + ",\"hidden\":false,\"title\":\"" + title + "\",\"image\":\"\",\"summary\":\"" + summary
                + "\",\"buttonText\":\"" + button + "\",\"buttonDest\":\"" + action + "\"}" + more + "}";
    }

    private static String escape(CharSequence text) {
        return text.toString().replace("\t", "\\t").replace("\n", "\\n");
    }
}
