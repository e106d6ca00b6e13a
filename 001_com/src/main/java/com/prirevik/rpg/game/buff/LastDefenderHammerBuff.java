package com.prirevik.rpg.game.buff;

/**
 * The last defender holds his hammer: his stats are raised while it lasts.
 */
public class LastDefenderHammerBuff extends StatAdditionBuff {
}
