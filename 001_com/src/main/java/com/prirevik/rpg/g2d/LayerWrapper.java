package com.prirevik.rpg.g2d;

import com.prirevik.rpg.game.objects.AnimationElement;

/**
 * One display layer of an entity renderable: a static sprite, an animated sprite or a skeleton.
 */
public class LayerWrapper {
    public RPGSprite sprite;
    public RPGAnimatedSprite animSprite;
    public AnimationElement animElement;
}
