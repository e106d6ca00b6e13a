package com.prirevik.rpg.replay;

import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.network.messages.Replay;

/**
 * One stage of a battle: its player, and the recorder that writes when the combat started and
 * ended (in ticks) into the stage's Replay.
 */
public class StageReplay {

    public final ReplayPlayer player;
    public final Recorder recorder;

    public StageReplay(ReplayPlayer.PlayerListener listener, RaidInstance raidInstance) {
        player = new ReplayPlayer(new Replay(), listener, raidInstance);
        recorder = new Recorder(player);
    }

    public static class Recorder {

        private final ReplayPlayer player;

        Recorder(ReplayPlayer player) {
            this.player = player;
        }

        public void onCombatStart() {
            player.getReplay().combatStartTick = ReplayPlayer.getTick();
        }

        /**
         * The combat ended (battle over or time up): the end tick is written and the player ends.
         */
        public void onCombatEnd() {
            player.getReplay().combatEndTick = ReplayPlayer.getTick();
            player.finish();
        }
    }
}
