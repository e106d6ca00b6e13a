package com.prirevik.rpg.g2d;

/**
 * An icon a buff shows on its unit (a drawable name of the UI skin, e.g. "base/buffs/buff_wolf").
 */
public class BuffIcon {
    public final String drawableName;

    public BuffIcon(String drawableName) {
        this.drawableName = drawableName;
    }
}
