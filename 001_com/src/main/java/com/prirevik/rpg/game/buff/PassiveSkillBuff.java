package com.prirevik.rpg.game.buff;

/**
 * The buff by which a passive skill works on its unit; it lasts the whole battle.
 */
public class PassiveSkillBuff extends SimpleDurationBuff {
}
