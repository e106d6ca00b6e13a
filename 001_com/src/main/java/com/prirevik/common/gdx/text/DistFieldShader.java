package com.prirevik.common.gdx.text;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;

/**
 * The shader that draws distance-field fonts. Before a text is drawn its smoothing band is set from
 * the font's scale on screen: the smaller the text, the wider the band around the glyph edge.
 */
public class DistFieldShader extends ShaderProgram {

    public DistFieldShader(FileHandle vertexShader, FileHandle fragmentShader) {
        super(vertexShader, fragmentShader);
        if (!isCompiled()) {
            throw new IllegalArgumentException("Shader did not compile: " + getLog());
        }
    }

    /**
     * Sets u_lower and u_upper, the distance values between which a glyph edge goes from clear to
     * solid, for a font drawn at the given x scale.
     */
    public void setCustomizedUniforms(float scaleX, BitmapFont font) {
        float spread = MathUtils.clamp(0.25f / (font.getScaleX() * scaleX), 0f, 1f) * 0.5f;
        setUniformf("u_lower", 0.5f - spread);
        setUniformf("u_upper", 0.5f + spread);
    }
}
