package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.BuffIcon;

/**
 * A buff shown with icons over its owner.
 */
public interface IBuffIcon extends IBuff {
    void getBuffIcons(Array<BuffIcon> icons);
}
