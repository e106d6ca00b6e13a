package com.prirevik.rpg.game.data.arena;

import static org.junit.Assert.assertTrue;

import com.prirevik.rpg.game.data.misc.TeamLevelStats;

import org.junit.Test;

public class ArenaStatsTest {

    @Test
    public void aWinGivesHeroXPAtEveryTeamLevel() {
        // the fight pit, coliseum and war victory windows read the table by the team level
        for (int level = 1; level <= TeamLevelStats.getGlobalMaxLevel(); level++) {
            assertTrue(ArenaStats.getHeroEXPGiven(level) > 0);
        }
    }
}
