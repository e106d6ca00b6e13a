package com.prirevik.rpg.game.data.misc;

import static org.junit.Assert.assertEquals;

import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.ResourceType;

import org.junit.Test;

public class TeamLevelStatsTest {

    @Test
    public void teamExpRaisesTheLevelByTheTableAndKeepsTheRest() throws Exception {
        BootData boot = new BootData();
        boot.userInfo.basicInfo.teamLevel = 1;
        User user = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "BootData");

        // teamlevelstats.tab: level 1 needs 75, level 2 needs 100
        UserHelper.giveUser(user, ResourceType.TEAM_XP, 75 + 100 + 10, false);

        assertEquals(3, user.getTeamLevel());
        assertEquals(10, user.getResource(ResourceType.TEAM_XP));
    }
}
