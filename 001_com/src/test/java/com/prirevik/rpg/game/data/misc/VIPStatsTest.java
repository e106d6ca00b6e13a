package com.prirevik.rpg.game.data.misc;

import static org.junit.Assert.assertEquals;

import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.ResourceType;

import org.junit.Test;

public class VIPStatsTest {

    @Test
    public void ticketsReachTheLevelOfTheHighestThresholdAndItsFeatures() throws Exception {
        BootData boot = new BootData();
        boot.userInfo.basicInfo.teamLevel = 1;
        User user = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "BootData");

        // vipstats.tab: level 3 from 100 tickets, level 4 from 200; the soul chest opens at level 3
        UserHelper.giveUser(user, ResourceType.VIP_TICKETS, 120, false);

        assertEquals(3, user.getVIPLevel());
        assertEquals(200, VIPStats.getVIPTicketsInNextLevel(3));
        assertEquals(3, VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST));
    }
}
