package com.prirevik.rpg.g2d;

/**
 * Font size, colour name and crit flag of floating combat text. Equal styles share a label pool.
 */
public class CombatTextStyle {
    public final int size;
    public final String color;
    public final boolean crit;

    public CombatTextStyle(int size, String color, boolean crit) {
        this.size = size;
        this.color = color;
        this.crit = crit;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CombatTextStyle)) {
            return false;
        }
        CombatTextStyle other = (CombatTextStyle) o;
        return size == other.size && crit == other.crit && color.equals(other.color);
    }

    @Override
    public int hashCode() {
        return (size * 31 + color.hashCode()) * 2 + (crit ? 1 : 0);
    }
}
