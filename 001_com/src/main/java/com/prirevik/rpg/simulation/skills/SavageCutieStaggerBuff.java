package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.SimpleDurationBuff;

/**
 * A buff that lasts its duration (what SimpleDurationBuff does).
 */
public class SavageCutieStaggerBuff extends SimpleDurationBuff {
}
