package com.prirevik.rpg.game.buff;

/**
 * Marks a buff shown with icons over its owner (IBuff.getBuffIcons).
 */
public interface IBuffIcon extends IBuff {
}
