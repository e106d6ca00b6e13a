package com.prirevik.rpg.simulation;

/**
 * Names of the unit animations the simulation asks for; the name is the Spine animation's name.
 */
public enum AnimationType {
    idle,
    attack,
    hit,
    skill1,
    skill2,
    skill3,
    skill4,
    death,
    death_special,
    new_death,
    victory,
    disabled,
    on_tap,
    active
}
