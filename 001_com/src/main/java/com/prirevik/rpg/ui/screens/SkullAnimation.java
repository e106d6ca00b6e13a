package com.prirevik.rpg.ui.screens;

/**
 * What the crypt screen animates: a skull won in a raid fight (white or gold) flying to the score,
 * or the victory or defeat of the whole raid. NONE = nothing pending.
 */
public enum SkullAnimation {
    NONE,
    WHITE,
    GOLD,
    CRYPT_VICTORY,
    CRYPT_DEFEAT
}
