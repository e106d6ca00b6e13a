/*
 * Stand-in for the game server's guild war, crypt raid and titan temple. The war sets the
 * player's guild against an opponent guild, the crypt raid runs from now with the crypt stats'
 * difficulty and opponents, and each player owns a temple of the titans; every opponent, defender
 * and titan is a team of the starting heroes (or one of them). Only the temples and the war
 * attacks are kept, in memory for the run: the titans beaten, the attempts left, the rewards
 * collected, and each guild's war attacks for its logs and members.
 */
package com.prirevik.stubserver;

import com.prirevik.common.behavior.Result;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.crypt.CryptRaidStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.titantemple.TitanTempleStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.UnitStatsMath;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.logic.CryptRaidHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.network.messages.CryptRaidMemberSummary;
import com.prirevik.rpg.network.messages.CryptRaidOpponentSummary;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GetCryptRaid;
import com.prirevik.rpg.network.messages.GetTitanTempleData;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.GuildWarAttack;
import com.prirevik.rpg.network.messages.GuildWarStatus;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.PlayerGuildRow;
import com.prirevik.rpg.network.messages.PlayerTempleRow;
import com.prirevik.rpg.network.messages.StartCryptRaidAttack;
import com.prirevik.rpg.network.messages.StartCryptRaidAttackResponse;
import com.prirevik.rpg.network.messages.StartGuildWarAttack;
import com.prirevik.rpg.network.messages.StartGuildWarAttackResponse;
import com.prirevik.rpg.network.messages.StartTempleAttackResponse;
import com.prirevik.rpg.network.messages.SuccessResponse;
import com.prirevik.rpg.network.messages.TitanTempleAttack;
import com.prirevik.rpg.network.messages.TitanTempleData;
import com.prirevik.rpg.network.messages.TitanTempleInviteData;
import com.prirevik.rpg.network.messages.TitanTempleRoundData;
import com.prirevik.rpg.network.messages.TitanTempleSummary;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarFight;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarLogs;
import com.prirevik.rpg.network.messages.WarMemberInfo;
import com.prirevik.rpg.network.messages.WarMembers;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.network.messages.WarState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The guild war, the crypt raid and the titan temples of this run.
 */
class GuildModes {

    private static final long OPPONENT_GUILD_ID = 1000;
    private static final long WAR_TIME = TimeUnit.DAYS.toMillis(1);
    private static final long TEMPLE_TIME = TimeUnit.DAYS.toMillis(1);
    /** The temple's chooser turns its last titan to the front: four titans a quarter turn apart. */
    private static final int TEMPLE_TITANS = 4;
    /** The temple screens count the attempts out of 3. */
    private static final int TEMPLE_ATTEMPTS = 3;
    private static final int FREE_INVITES = 3;
    private static final int INVITE_COST = 100;

    private final Guilds guilds;
    private final Map<Long, TitanTempleData> temples = new HashMap<>();
    /** Each guild's accepted war attacks of this run, the newest first. */
    private final Map<Long, List<WarFight>> warFights = new HashMap<>();

    GuildModes(Guilds guilds) {
        this.guilds = guilds;
    }

    /**
     * The answer to a message of the three modes, or null when the message is none of theirs.
     */
    synchronized GruntMessage answer(GruntMessage message, long userID) {
        if (message instanceof Action) {
            Action action = (Action) message;
            switch (action.command) {
                case REQUEST_WAR_INFO:
                    return warInfo(userID);
                case REQUEST_WAR_LOGS:
                    return warLogs(userID);
                case REQUEST_WAR_MEMBERS:
                    return warMembers(userID);
                case DISBAND_GUILD:
                    return guilds.disband(userID);
                case START_TITAN_TEMPLE_ATTACK:
                    StartTempleAttackResponse attack = new StartTempleAttackResponse();
                    attack.titanData = round(Long.parseLong(action.extra.get(ActionExtraType.ID)),
                            UnitType.valueOf(action.extra.get(ActionExtraType.TYPE)));
                    return attack;
                case CLAIM_TITAN_TEMPLE_REWARD:
                    round(Long.parseLong(action.extra.get(ActionExtraType.ID)),
                            UnitType.valueOf(action.extra.get(ActionExtraType.TYPE))).rewardCollected = true;
                    return new SuccessResponse();
                case GET_TITAN_TEMPLE_INVITES:
                    return invites(userID);
                default:
                    return null;
            }
        }
        if (message instanceof StartGuildWarAttack) {
            StartGuildWarAttack start = (StartGuildWarAttack) message;
            StartGuildWarAttackResponse attack = new StartGuildWarAttackResponse();
            attack.defenderID = start.userIDToAttack;
            attack.lineupNum = start.lineupNumToAttack;
            attack.defendingLineups.add(Answers.startingLineup());
            attack.defendingLineups.add(Answers.startingLineup());
            return attack;
        }
        if (message instanceof GuildWarAttack) {
            GuildWarAttack attack = (GuildWarAttack) message;
            if (attack.acceptBattle) {
                warFight(attack, userID);
            }
            return new SuccessResponse();
        }
        if (message instanceof GetCryptRaid) {
            return cryptRaid(userID);
        }
        if (message instanceof StartCryptRaidAttack) {
            StartCryptRaidAttack start = (StartCryptRaidAttack) message;
            StartCryptRaidAttackResponse attack = new StartCryptRaidAttackResponse();
            attack.rank = start.rankToAttack;
            attack.stage = start.stageToAttack;
            attack.heroes.addAll(Answers.startingLineup().lineup);
            return attack;
        }
        if (message instanceof GetTitanTempleData) {
            return temples.get(((GetTitanTempleData) message).templeID);
        }
        if (message instanceof TitanTempleAttack) {
            TitanTempleAttack attack = (TitanTempleAttack) message;
            TitanTempleData temple = temples.get(attack.templeID);
            temple.attemptsRemaining--;
            if (attack.stagesCleared > 0) {
                TitanTempleRoundData round = round(attack.templeID, attack.titanType);
                round.killed = true;
                round.killedByUser = guilds.userInfo(userID);
            }
            return new SuccessResponse();
        }
        return null;
    }

    /**
     * A new player's temple, in the boot: its titans are drawn from the heroes that have a titan's
     * buff, each with a reward of the temple's rewards table.
     */
    synchronized void addTemple(BootData boot, User user) {
        TitanTempleData temple = temples.get(user.getID());
        if (temple == null) {
            temple = new TitanTempleData();
            temple.expireTime = System.currentTimeMillis() + TEMPLE_TIME;
            temple.level = 1;
            temple.owner = guilds.userInfo(user.getID());
            temple.attemptsRemaining = TEMPLE_ATTEMPTS;
            List<UnitType> titans = new ArrayList<>();
            for (UnitType type : UnitType.valuesCached()) {
                if (UnitStats.isHero(type) && TitanTempleHelper.getBuffSkillForTitan(type) != null) {
                    titans.add(type);
                }
            }
            Collections.shuffle(titans, RandomHolder.getInstance());
            for (UnitType type : titans.subList(0, TEMPLE_TITANS)) {
                TitanTempleRoundData round = new TitanTempleRoundData();
                round.titan = Answers.startingHero(type, temple.titans.size() + 1);
                for (Result result : TitanTempleStats.rollReward(user, RandomHolder.getInstance())) {
                    round.reward = RewardHelper.convert(user, result, false, null, null);
                }
                if (!temple.possibleRewards.contains(round.reward.itemType)) {
                    temple.possibleRewards.add(round.reward.itemType);
                }
                temple.titans.add(round);
            }
            temples.put(user.getID(), temple);
        }
        TitanTempleSummary summary = boot.titanTemples.yourTemple;
        summary.templeID = user.getID();
        summary.expireTime = temple.expireTime;
        summary.level = temple.level;
        summary.owner = temple.owner;
        summary.totalTitans = temple.titans.size();
        summary.attemptsRemaining = temple.attemptsRemaining;
        summary.freeInvitesRemaining = FREE_INVITES;
        for (TitanTempleRoundData round : temple.titans) {
            summary.titansRemaining += round.killed ? 0 : 1;
            summary.unclaimedRewards |= round.killed && !round.rewardCollected;
        }
        boot.userExtra.currentTitanTemple = summary.templeID;
    }

    private TitanTempleRoundData round(long templeID, UnitType titan) {
        for (TitanTempleRoundData round : temples.get(templeID).titans) {
            if (round.titan.type == titan) {
                return round;
            }
        }
        throw new IllegalArgumentException("No titan " + titan + " in temple " + templeID);
    }

    /**
     * The guild's members but the owner, none of them invited yet.
     */
    private TitanTempleInviteData invites(long userID) {
        TitanTempleInviteData invites = new TitanTempleInviteData();
        invites.freeInvitesRemaining = FREE_INVITES;
        invites.sendInviteCost = INVITE_COST;
        for (PlayerGuildRow member : guilds.getMembers(userID)) {
            if (member.playerRow.info.iD != userID) {
                PlayerTempleRow row = new PlayerTempleRow();
                row.playerRow = member.playerRow;
                invites.members.add(row);
            }
        }
        return invites;
    }

    /**
     * The war's battle, going on since now: the opponent guild is as big as a guild must be to go
     * to war, each of its members defending with the war's defense lineups.
     */
    private WarInfo warInfo(long userID) {
        GuildInfo guild = guilds.getGuild(userID);
        WarInfo war = new WarInfo();
        war.warID = guild.basicInfo.iD;
        war.state = WarState.BATTLE_ACTIVE;
        war.yourStatus = GuildWarStatus.GOOD;
        war.startTime = System.currentTimeMillis();
        war.endTime = war.startTime + WAR_TIME;
        war.yourGuildSize = guild.memberCount;
        war.eligibleMembers = guild.memberCount;
        war.yourGuildMMR = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.INITIAL_MMR);
        war.pointsToWin = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.VICTORY_TARGET);
        war.winnable = true;
        war.redDotInfo.attacksAvailable = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.ATTACKS_PER_BATTLE);
        war.opponentInfo.info.iD = OPPONENT_GUILD_ID;
        war.opponentInfo.info.name = "Opponent guild";
        war.opponentInfo.mMR = war.yourGuildMMR;
        int size = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.MIN_ELIGIBLE_MEMBERS);
        for (int rank = 1; rank <= size; rank++) {
            WarOpponentInfo opponent = new WarOpponentInfo();
            opponent.info.iD = OPPONENT_GUILD_ID + rank;
            opponent.info.name = "Opponent" + rank;
            opponent.info.teamLevel = 1;
            opponent.info.guildID = OPPONENT_GUILD_ID;
            opponent.lineups.addAll(warLineups(rank, size));
            war.opponentInfo.opponents.add(opponent);
        }
        return war;
    }

    /**
     * The war's three defense lineups of the member of that rank, worth the war's points.
     */
    private static List<WarLineupData> warLineups(int rank, int size) {
        List<WarLineupData> lineups = new ArrayList<>();
        for (int i = 0; i < WarHelper.WAR_DEFENSE_LINEUPS.size(); i++) {
            WarLineupData lineup = new WarLineupData();
            lineup.stage1 = lineupSummary(Answers.STARTING_HEROES);
            lineup.stage2 = lineupSummary(Answers.STARTING_HEROES);
            lineup.points = WarHelper.getBattlePointValue(i, rank, size);
            lineups.add(lineup);
        }
        return lineups;
    }

    /**
     * Keeps an accepted war attack of the player for the guild's logs: the player's heroes
     * against the defender's lineup, a win earning the attacker the lineup's points.
     */
    private void warFight(GuildWarAttack attack, long userID) {
        WarInfo war = warInfo(userID);
        WarOpponentInfo defender = war.opponentInfo.opponents.get((int) (attack.defenderID - OPPONENT_GUILD_ID) - 1);
        List<WarFight> fights = getWarFights(war.warID);
        WarFight fight = new WarFight();
        fight.iD = fights.size() + 1L;
        fight.warID = war.warID;
        fight.battleID = war.warID;
        fight.battleTime = System.currentTimeMillis();
        fight.lineupNum = attack.lineupNum;
        fight.attackerInfo.info = guilds.userInfo(userID);
        fight.attackerInfo.guildInfo = guilds.getGuild(userID).basicInfo;
        fight.attackerInfo.guildMMR = war.yourGuildMMR;
        fight.attackerInfo.lineup.stage1 = lineupSummary(attack.attackerHeroes.heroes.toArray(new UnitType[0]));
        fight.defenderInfo.info = defender.info;
        fight.defenderInfo.guildInfo = war.opponentInfo.info;
        fight.defenderInfo.guildMMR = war.opponentInfo.mMR;
        fight.defenderInfo.lineup = defender.lineups.get(attack.lineupNum);
        boolean won = attack.base.outcome == CombatOutcome.WIN;
        fight.winnerID = won ? fight.attackerInfo.info.iD : fight.defenderInfo.info.iD;
        fight.attackerInfo.pointsEarned = won ? fight.defenderInfo.lineup.points : 0;
        fight.attackerInfo.contribution = fight.attackerInfo.pointsEarned;
        fights.add(0, fight);
    }

    private List<WarFight> getWarFights(long guildID) {
        if (!warFights.containsKey(guildID)) {
            warFights.put(guildID, new ArrayList<WarFight>());
        }
        return warFights.get(guildID);
    }

    /**
     * The guild's war attacks of this run in this battle, the player's own in the attack log.
     */
    private WarLogs warLogs(long userID) {
        WarLogs logs = new WarLogs();
        for (WarFight fight : getWarFights(guilds.getGuild(userID).basicInfo.iD)) {
            logs.battleLog.fights.add(fight);
            if (fight.attackerInfo.info.iD == userID) {
                logs.attackLog.fights.add(fight);
            }
        }
        return logs;
    }

    /**
     * The guild's members in the war, ranked in the order they joined, each defending with the
     * war's lineups, with their war attacks of this run.
     */
    private WarMembers warMembers(long userID) {
        WarMembers war = new WarMembers();
        List<PlayerGuildRow> members = guilds.getMembers(userID);
        List<WarFight> fights = getWarFights(guilds.getGuild(userID).basicInfo.iD);
        for (PlayerGuildRow member : members) {
            WarMemberInfo info = new WarMemberInfo();
            info.info = member.playerRow.info;
            info.rank = war.members.size() + 1;
            info.status = GuildWarStatus.GOOD;
            info.lineups.addAll(warLineups(info.rank, members.size()));
            for (WarFight fight : fights) {
                if (fight.attackerInfo.info.iD.equals(info.info.iD)) {
                    boolean won = fight.winnerID.equals(info.info.iD);
                    info.battleAttacks.add(0, won);
                    info.offensiveWins += won ? 1 : 0;
                    info.offensiveLoses += won ? 0 : 1;
                    info.contribution += fight.attackerInfo.contribution;
                }
            }
            info.battleContribution = info.contribution;
            war.members.add(info);
        }
        return war;
    }

    /**
     * A raid running from now for the crypt's time, at the guild's crypt difficulty, with the
     * crypt stats' number of opponents for the guild's size and the scores of that difficulty;
     * each opponent has three lineups (one a skull).
     */
    private CryptRaidData cryptRaid(long userID) {
        GuildInfo guild = guilds.getGuild(userID);
        ModeDifficulty difficulty = ModeDifficulty.get(guild.cryptDifficulty);
        CryptRaidData raid = new CryptRaidData();
        raid.difficulty = difficulty.getIndex();
        raid.raidStartTime = System.currentTimeMillis();
        raid.raidEndTime = raid.raidStartTime + CryptRaidHelper.RAID_DURATION;
        raid.nextRaidStartTime = raid.raidStartTime + CryptRaidHelper.DAY;
        raid.youAreInRaid = true;
        raid.perMemberAttackLimit = guild.cryptMaxAttacks;
        raid.goldSkullPoints = CryptRaidStats.getStat(difficulty, CryptRaidStats.DifficultyStat.GOLD_SKULL_VALUE);
        int legions = CryptRaidStats.getNumberOfLegions(difficulty, guild.memberCount);
        raid.maxScore = legions * (2 * CryptRaidStats.getStat(difficulty, CryptRaidStats.DifficultyStat.SILVER_SKULL_VALUE) + raid.goldSkullPoints);
        raid.cryptRaidScoringInfo.completionSkulls = CryptRaidStats.getStat(difficulty, CryptRaidStats.DifficultyStat.COMPLETION_REWARD);
        raid.yourTotalHeroes = Answers.STARTING_HEROES.length;
        raid.yourHeroesLeft = raid.yourTotalHeroes;
        for (PlayerGuildRow member : guilds.getMembers(userID)) {
            CryptRaidMemberSummary summary = new CryptRaidMemberSummary();
            summary.user = member.playerRow.info;
            summary.totalHeroes = raid.yourTotalHeroes;
            summary.heroesLeft = raid.yourTotalHeroes;
            raid.members.add(summary);
        }
        for (int rank = 1; rank <= legions; rank++) {
            CryptRaidOpponentSummary opponent = new CryptRaidOpponentSummary();
            opponent.rank = rank;
            for (int skull = 0; skull < 3; skull++) {
                opponent.lineups.add(lineupSummary(Answers.STARTING_HEROES));
            }
            raid.opponents.add(opponent);
        }
        return raid;
    }

    /**
     * The heroes at the starting heroes' level, at full health.
     */
    private static LineupSummary lineupSummary(UnitType... heroes) {
        LineupSummary lineup = new LineupSummary();
        for (UnitType type : heroes) {
            UnitData hero = Answers.startingUnit(type, lineup.lineup.size() + 1);
            ExtendedHeroSummary summary = new ExtendedHeroSummary();
            summary.summary = ClientNetworkStateConverter.getHeroSummary(hero);
            summary.health = (int) UnitStatsMath.getStat(hero, StatType.MAX_HP, UnitStatsMath.CONFIG_ALL);
            lineup.lineup.add(summary);
            lineup.power += UnitStats.getPower(hero);
        }
        return lineup;
    }
}
