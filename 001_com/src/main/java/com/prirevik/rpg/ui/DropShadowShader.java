package com.prirevik.rpg.ui;

import com.badlogic.gdx.c.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.h;
import com.prirevik.common.gdx.text.DistFieldShader;

public class DropShadowShader extends DistFieldShader {
    public DropShadowShader(a_2 vtxShader, a_2 frgShader) {
        super(vtxShader, frgShader);
    }

    @Override
    public void setCustomizedUniforms(float scaleX, b_2 currentTexture) {
        // Spread stays within [0, 0.5], so lower and upper stay within [0, 1] around 0.5. If
        // currentTexture.b() * scaleX is 2, spread is 0.0625, lower is 0.4375 and upper is 0.5625.
        float spread = h.a(0.25f / (currentTexture.b() * scaleX), 0.0f, 1.0f) * 0.5f;
        float lower = 0.5f - spread;

        setUniformf("u_lower", lower);
        setUniformf("u_upper", spread + 0.5f);
        setUniformf("u_outlineShadowLower", Math.max(0.0f, lower - (1.0f - spread) * 0.3f));
        setUniformf("u_y_shadow_offset", scaleX / currentTexture.d().getRegionWidth());
    }
}
