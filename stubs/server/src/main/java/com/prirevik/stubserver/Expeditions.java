/*
 * Stand-in for the game server's expeditions: each player's run is kept in memory while the server
 * runs; a fight's defenders keep the health the client sends back, a won fight opens the next node,
 * an opened chest and a lowered difficulty are kept, and the attack is answered with the run.
 */
package com.prirevik.stubserver;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.ExpeditionAttack;
import com.prirevik.rpg.network.messages.ExpeditionRunData;
import com.prirevik.rpg.network.messages.GetExpedition;
import com.prirevik.rpg.network.messages.GetExpeditionResponse;
import com.prirevik.rpg.network.messages.OpenExpeditionChest;
import com.prirevik.rpg.network.messages.ResetExpedition;
import com.prirevik.rpg.network.messages.ResetExpeditionResponse;
import com.prirevik.rpg.network.messages.SuccessResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The players' expedition runs, by player id.
 */
class Expeditions {

    private final Map<Long, ExpeditionRunData> runs = new ConcurrentHashMap<>();

    /**
     * The answer to an expedition message, or null when the message is none.
     */
    GruntMessage answer(GruntMessage message, long userID) {
        if (message instanceof ResetExpedition) {
            ResetExpeditionResponse reset = new ResetExpeditionResponse();
            reset.currentExpedition = newRun(((ResetExpedition) message).difficulty);
            runs.put(userID, reset.currentExpedition);
            return reset;
        }
        if (message instanceof GetExpedition) {
            GetExpeditionResponse get = new GetExpeditionResponse();
            get.currentExpedition = getRun(userID);
            return get;
        }
        if (message instanceof ExpeditionAttack) {
            ExpeditionAttack attack = (ExpeditionAttack) message;
            ExpeditionRunData run = getRun(userID);
            run.defenders.get(attack.nodeIndex).lineup = attack.defenderHeroes;
            if (attack.base.outcome == CombatOutcome.WIN) {
                run.nodesDefeated = Math.max(run.nodesDefeated, attack.nodeIndex + 1);
            }
            return run;
        }
        if (message instanceof OpenExpeditionChest) {
            getRun(userID).chestsOpened++;
            return new SuccessResponse();
        }
        if (message instanceof Action && ((Action) message).command == CommandType.DROP_EXPEDITION_DIFFICULTY) {
            getRun(userID).difficulty = Integer.valueOf(((Action) message).extra.get(ActionExtraType.LEVEL));
            return new SuccessResponse();
        }
        return null;
    }

    private ExpeditionRunData getRun(long userID) {
        ExpeditionRunData run = runs.get(userID);
        if (run == null) {
            run = newRun(1);
            runs.put(userID, run);
        }
        return run;
    }

    private static ExpeditionRunData newRun(int difficulty) {
        ExpeditionRunData run = new ExpeditionRunData();
        run.difficulty = difficulty;
        Answers.addDefenders(run);
        return run;
    }
}
