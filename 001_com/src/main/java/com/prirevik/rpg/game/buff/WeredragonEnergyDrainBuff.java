package com.prirevik.rpg.game.buff;

/**
 * A buff that lasts its duration (what SimpleDurationBuff does). WeredragonIOtherBuff marks the
 * units its drain is on; skills that pick special targets leave them alone.
 */
public class WeredragonEnergyDrainBuff extends SimpleDurationBuff {

    public static class WeredragonIOtherBuff extends SimpleDurationBuff implements IDebuff {
    }
}
