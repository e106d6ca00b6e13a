package com.prirevik.rpg.game.buff;

/**
 * A stat addition that cleansing effects do not take off.
 */
public class UnclearableStatAdditionBuff extends StatAdditionBuff implements IUnclearableBuff {
}
