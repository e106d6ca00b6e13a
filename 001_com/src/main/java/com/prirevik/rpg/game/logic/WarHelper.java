package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ClaimGuildWarRewards;
import com.prirevik.rpg.network.messages.ClaimedPickRewards;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GuildWarRewardClaimStatus;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarResult;
import com.prirevik.rpg.network.messages.WarState;
import com.prirevik.rpg.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The guild war rules the client applies itself: defense lineups, attacks, rewards.
 */
public class WarHelper {

    /** The defense lineups each member sets, in order. */
    public static final List<HeroLineupType> WAR_DEFENSE_LINEUPS = Collections.unmodifiableList(Arrays.asList(
            HeroLineupType.GUILD_WAR_DEFENSE_1, HeroLineupType.GUILD_WAR_DEFENSE_2, HeroLineupType.GUILD_WAR_DEFENSE_3));

    /**
     * The battle points the index-th defense lineup of a guild member is worth.
     */
    public static int getBattlePointValue(int index, int guildRank, int guildSize) {
        return GuildWarStats.getBattlePoints(index, guildRank, guildSize);
    }

    public static boolean hasAllDefenseLineupsSet(IUser<?> user) {
        for (HeroLineupType type : WAR_DEFENSE_LINEUPS) {
            HeroLineup lineup = user.getHeroLineup(type);
            if (lineup == null || lineup.heroes.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The NPCs that stand in the given defense lineup in this war, at the user's team level.
     */
    public static List<HeroData> getNPCLineup(IUser<?> user, HeroLineupType type, long warID) {
        List<HeroData> lineup = new ArrayList<HeroData>();
        for (UnitType npc : GuildWarStats.rollNPCs(warID, type)) {
            HeroData hero = new HeroData();
            hero.type = npc;
            hero.level = user.getTeamLevel();
            hero.rarity = Rarity.WHITE;
            hero.stars = UnitStats.getStartingStars(npc);
            lineup.add(hero);
        }
        return lineup;
    }

    /**
     * Moves the war to BATTLE_ACTIVE once its start time has come; true when it changed.
     */
    public static boolean checkForWarInfoUpdates(WarInfo warInfo) {
        long now = TimeUtil.serverTimeNow();
        if (warInfo.state != WarState.BATTLE_ACTIVE && warInfo.startTime <= now && now < warInfo.endTime) {
            warInfo.state = WarState.BATTLE_ACTIVE;
            return true;
        }
        return false;
    }

    /**
     * Uses up one attempt of the attack; true when it was the last attempt, so the attack is
     * committed now.
     */
    public static boolean startAttack(IUser<?> user) {
        int attempts = user.getCount(UserFlag.WAR_ATTACK_ATTEMPTS) - 1;
        user.setCount(UserFlag.WAR_ATTACK_ATTEMPTS, Math.max(0, attempts));
        return attempts <= 0;
    }

    /**
     * Records an accepted attack: a win earns the attacker the fight gold of the defense lineup.
     */
    public static void recordOutcome(IUser<?> user, HeroLineup attackingLineup, CombatOutcome outcome, List<UnitData> defeatedDefenders,
            int defenderLineupNum, int attackersRemaining, int attacksAvailable) throws ClientErrorCodeException {
        user.setCount(UserFlag.WAR_ATTACK_ATTEMPTS, 0);
        if (outcome == CombatOutcome.WIN) {
            int gold = GuildWarStats.getAttackerFightWinGold(defenderLineupNum, user.getTeamPower());
            UserHelper.giveUser(user, ResourceType.GOLD, gold, false, "guild war win");
        }
    }

    public static void viewedBattleResults(IUser<?> user, long battleID) {
        user.setLastViewedWarBattle(battleID);
    }

    public static boolean isUnclaimed(WarResult result) {
        return result.claimStatus == GuildWarRewardClaimStatus.UNCLAIMED;
    }

    /**
     * Gives the war tokens and the picked rewards of a war result.
     */
    public static void claimRewards(IUser<?> user, ClaimGuildWarRewards claim) throws ClientErrorCodeException {
        UserHelper.giveUser(user, ResourceType.WAR_TOKENS, claim.claimedWarTokens, false, "guild war rewards");
        for (ClaimedPickRewards pick : claim.claimedPickRewards) {
            RewardHelper.giveRewards(user, pick.rewards, false, "guild war rewards");
        }
    }

    /**
     * A result whose last pick has been claimed has nothing left to claim.
     */
    public static GuildWarRewardClaimStatus getPostClaimStatus(int rewardIndex) {
        return GuildWarStats.isMaxRewardIndex(rewardIndex) ? GuildWarRewardClaimStatus.NOT_ELIGIBLE : GuildWarRewardClaimStatus.UNCLAIMED;
    }
}
