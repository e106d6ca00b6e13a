package com.prirevik.rpg.game.data;

/**
 * Row and column keys of the level tables (rune levels, midas crits, guild war pick rewards); the
 * value of each constant is its number, ZERO being 0.
 */
public enum Level {
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    ELEVEN,
    TWELVE,
    THIRTEEN,
    FOURTEEN,
    FIFTEEN,
    SIXTEEN,
    SEVENTEEN,
    EIGHTEEN,
    NINETEEN,
    TWENTY;

    public int getVal() {
        return ordinal();
    }
}
