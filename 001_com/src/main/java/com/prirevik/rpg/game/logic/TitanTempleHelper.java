package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TitanTempleSummary;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * Titan temple rules the client applies itself.
 */
public class TitanTempleHelper {

    /**
     * The buff skill a titan gives (its "_TITAN" skill), or null for a unit that is no titan.
     */
    public static SkillType getBuffSkillForTitan(UnitType titan) {
        return CommonUtils.tryValueOf(SkillType.class, titan.name() + "_TITAN", null);
    }

    /**
     * Gives the reward item of a beaten titan.
     */
    public static void giveReward(IUser<?> user, ItemType item, int count) throws ClientErrorCodeException {
        UserHelper.giveUser(user, item, count, false, "titan temple reward");
    }

    /**
     * A guild member's temple wants attention while it has titans left, attempts left and no
     * attack going on.
     */
    public static boolean shouldShowRedDotGuildTemple(TitanTempleSummary summary) {
        return summary.titansRemaining > 0 && summary.attemptsRemaining > 0 && !summary.attackInProgress;
    }

    /**
     * Your own temple wants attention while it has rewards to claim.
     */
    public static boolean shouldShowRedDotMyTemple(TitanTempleSummary summary) {
        return summary.unclaimedRewards;
    }
}
