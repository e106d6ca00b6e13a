/*
 * Glow animation whose 0.03-second frames play forward then backward in an endless ping-pong loop.
 */
package com.prirevik.rpg.ui.animations;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.prirevik.rpg.g2d.RotationType;

public class NearDeathGlow extends UISpriteAnimation {
    public NearDeathGlow() {
        super("world/particles/ui_combat.atlas", "hero_redGlow_2X", RotationType.NONE, 0.03f);
        sprite.getAnimation().setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
    }
}
