package com.prirevik.rpg.game.data.display;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.prirevik.rpg.g2d.RotationType;

/**
 * A frame animation made of the atlas regions named regionPrefix (indexed regions).
 */
public class AnimatedDisplayData extends BaseDisplayData {
    public final String atlasPath;
    public final String regionPrefix;
    public final RotationType rotation;
    public final float frameDuration;
    public final float scaleX;
    public final float scaleY;
    public final PlayMode playMode;

    public AnimatedDisplayData(String atlasPath, String regionPrefix, RotationType rotation, float frameDuration) {
        this(atlasPath, regionPrefix, rotation, frameDuration, PlayMode.NORMAL);
    }

    public AnimatedDisplayData(String atlasPath, String regionPrefix, RotationType rotation, float frameDuration, PlayMode playMode) {
        this(atlasPath, regionPrefix, rotation, frameDuration, 1f, 1f, playMode);
    }

    public AnimatedDisplayData(String atlasPath, String regionPrefix, RotationType rotation, float frameDuration, float scaleX,
            float scaleY, PlayMode playMode) {
        this.atlasPath = atlasPath;
        this.regionPrefix = regionPrefix;
        this.rotation = rotation;
        this.frameDuration = frameDuration;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.playMode = playMode;
    }
}
