package com.prirevik.rpg.game.buff;

/**
 * A buff that lasts its duration (what SimpleDurationBuff does).
 */
public class RollerWarriorLegendaryBuff extends SimpleDurationBuff {
}
