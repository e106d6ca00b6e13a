/*
 * A distance-field shader that sets the smoothing edges and a shadow offset from the font and draw
 * scale before drawing.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.prirevik.common.gdx.text.DistFieldShader;

public class DropShadowShader extends DistFieldShader {
    public DropShadowShader(FileHandle vtxShader, FileHandle frgShader) {
        super(vtxShader, frgShader);
    }

    @Override
    public void setCustomizedUniforms(float scaleX, BitmapFont currentTexture) {
        // Example: a font scale of 1 and a scaleX of 0.5 give 0.25 / 0.5 = 0.5, then spread 0.25.
        // That yields a lower edge of 0.25, an upper edge of 0.75 and a shadow lower edge of 0.25
        // - 0.75 * 0.3 = 0.025.
        float spread = MathUtils.clamp(0.25f / (currentTexture.getScaleX() * scaleX), 0.0f, 1.0f) * 0.5f;
        float lower = 0.5f - spread;

        setUniformf("u_lower", lower);
        setUniformf("u_upper", spread + 0.5f);
        setUniformf("u_outlineShadowLower", Math.max(0.0f, lower - (1.0f - spread) * 0.3f));
        // The offset is expressed as a fraction of the font's texture region width.
        setUniformf("u_y_shadow_offset", scaleX / currentTexture.getRegion().getRegionWidth());
    }
}
