package com.prirevik.common.gdx.ui;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.common.gdx.text.DistFieldShader;

/**
 * A text field drawn with a distance-field shader.
 */
public class DFTextField extends TextField {

    private final DistFieldShader shader;

    /**
     * The cursor blinks on libGDX's own timer, so the tween manager is not kept.
     */
    public DFTextField(String text, TextFieldStyle style, TweenManager tweenManager, DistFieldShader shader) {
        super(text, style);
        this.shader = shader;
    }

    public void clearText() {
        setText("");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ShaderProgram previous = batch.getShader();
        batch.setShader(shader);
        shader.setCustomizedUniforms(getScaleX(), getStyle().font);
        super.draw(batch, parentAlpha);
        batch.setShader(previous);
    }
}
