package com.prirevik.rpg.simulation.skills.generic;

/**
 * The basic attack of the kraken king (what AttackSkill does).
 */
public class KrakenKingSkill0 extends AttackSkill {
}
