package com.prirevik.rpg.game;

import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;

/**
 * Brackets each action the client applies to its own state. startAction records the command; when
 * the local rules accept it, completeAction sends it to the server as an Action message, so the
 * server applies the same change. When the rules refuse it, actionFailed shows the error and
 * nothing is sent.
 */
public class GameStateManager {

    private static final Log LOG = LogHelper.getCallerLog();

    /** The ids of the Action messages, unique for this run of the client. */
    public static final AtomicLong ACTION_ID = new AtomicLong();

    private static Action currentAction;

    public static void startAction(CommandType command, UnitType unitType, ItemType itemType, Map<ActionExtraType, String> extras) {
        Action action = new Action();
        action.command = command;
        action.unitType = unitType == null ? UnitType.DEFAULT : unitType;
        action.itemType = itemType == null ? ItemType.DEFAULT : itemType;
        if (extras != null) {
            action.extra = extras;
        }
        action.iD = ACTION_ID.getAndIncrement();
        currentAction = action;
    }

    public static void completeAction() {
        Action action = currentAction;
        currentAction = null;
        if (action != null) {
            RPG.app.getNetworkProvider().sendMessage(action);
        }
    }

    /**
     * Drops the current action, if any, and shows the error.
     */
    public static void actionFailed(ClientErrorCodeException exception) {
        Action action = currentAction;
        currentAction = null;
        LOG.info("Action " + (action == null ? "" : action.command) + " failed: " + exception.getErrorCode());
        ActionHelper.actionFailed(exception, action);
    }
}
