package com.prirevik.rpg.game.data;

/**
 * The difficulty levels of the difficulty modes (mountain, challenges, boss pit, crypt). The index
 * is 1-based: ONE has index 1.
 */
public enum ModeDifficulty {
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
    TWENTY,
    TWENTYONE,
    TWENTYTWO,
    TWENTYTHREE,
    TWENTYFOUR,
    TWENTYFIVE,
    TWENTYSIX,
    TWENTYSEVEN,
    TWENTYEIGHT,
    TWENTYNINE,
    THIRTY,
    THIRTYONE,
    THIRTYTWO;

    private static final ModeDifficulty[] VALUES = values();

    public static ModeDifficulty[] valuesCached() {
        return VALUES;
    }

    /** get(1) is ONE; an index outside 1..values().length throws. */
    public static ModeDifficulty get(int index) {
        return VALUES[index - 1];
    }

    public int getIndex() {
        return ordinal() + 1;
    }
}
