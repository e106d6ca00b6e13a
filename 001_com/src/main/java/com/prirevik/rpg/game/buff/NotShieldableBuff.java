package com.prirevik.rpg.game.buff;

/**
 * A buff that lasts its duration (what SimpleDurationBuff does).
 */
public class NotShieldableBuff extends SimpleDurationBuff {
}
