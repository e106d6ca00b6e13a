package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.game.data.war.WarModifierSetType;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * The combat simulator's battle for a record of the debug auto queue: a {@link SimulationScreen}
 * that fights on its own, with auto attack on from the start.
 */
public class DebugAutoQueueSimulationScreen extends SimulationScreen {

    public DebugAutoQueueSimulationScreen(String title, GameMode mode, Array<UnitData> attackers, Array<Array<UnitData>> defenders, PickingRandom rand,
            boolean test, WarModifierSetType modifiers, UnitType titan) {
        super(title, mode, attackers, defenders, rand, test, modifiers, titan);
        setAutoAttack(true);
    }
}
