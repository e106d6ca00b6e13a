package com.prirevik.common.gdx.ui;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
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

    /**
     * Space between the field's edge and its text on every side. The style is copied, so other fields sharing it keep
     * their padding; the backgrounds are drawn as before.
     */
    public void setPadding(float padding) {
        TextFieldStyle style = new TextFieldStyle(getStyle());
        style.background = padded(style.background, padding);
        style.focusedBackground = style.focusedBackground == null ? null : padded(style.focusedBackground, padding);
        style.disabledBackground = style.disabledBackground == null ? null : padded(style.disabledBackground, padding);
        setStyle(style);
    }

    private static Drawable padded(final Drawable inner, float padding) {
        BaseDrawable result = new BaseDrawable() {
            @Override
            public void draw(Batch batch, float x, float y, float width, float height) {
                if (inner != null) {
                    inner.draw(batch, x, y, width, height);
                }
            }
        };
        if (inner != null) {
            result.setMinWidth(inner.getMinWidth());
            result.setMinHeight(inner.getMinHeight());
        }
        result.setLeftWidth(padding);
        result.setRightWidth(padding);
        result.setTopHeight(padding);
        result.setBottomHeight(padding);
        return result;
    }

    /**
     * Only the text goes through the distance-field shader: it draws every texel in the batch colour, so the field's
     * background drawn with it showed white under the white text.
     */
    @Override
    protected void drawText(Batch batch, BitmapFont font, float x, float y) {
        ShaderProgram previous = useShader(batch, font);
        super.drawText(batch, font, x, y);
        batch.setShader(previous);
    }

    @Override
    protected void drawMessageText(Batch batch, BitmapFont font, float x, float y, float maxWidth) {
        ShaderProgram previous = useShader(batch, font);
        super.drawMessageText(batch, font, x, y, maxWidth);
        batch.setShader(previous);
    }

    private ShaderProgram useShader(Batch batch, BitmapFont font) {
        ShaderProgram previous = batch.getShader();
        batch.setShader(shader);
        shader.setCustomizedUniforms(getScaleX(), font);
        return previous;
    }
}
