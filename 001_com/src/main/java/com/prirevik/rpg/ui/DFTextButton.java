/*
 * A TextButton whose built-in label is replaced by the project's Label, built from the style's
 * font, color and font style. Text reads and writes go to that label. The nested style resolves a
 * scaled font by name through the asset manager. setShader picks a distance-field shader from the
 * running RPGMain.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.gdx.text.DistFieldShader;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.util.UIHelper;

public class DFTextButton extends TextButton {

    /**
     * The font is looked up by name and scale when the style is built. fontStyle is passed on to
     * the button's label.
     */
    public static class DFTextButtonStyle extends TextButton.TextButtonStyle {
        public int fontStyle = Label.FontStyle.PLAIN;

        public DFTextButtonStyle(Drawable up, Drawable down, Drawable checked, String font, int scale, int fontStyle) {
            super(up, down, checked, RPG.app.getAssetManager().getScaledFont(font, scale));
            this.fontStyle = fontStyle;
        }

        /**
         * Has no checked drawable.
         */
        public DFTextButtonStyle(Drawable up, Drawable down, String font, int scale, int fontStyle) {
            super(up, down, null, RPG.app.getAssetManager().getScaledFont(font, scale));
            this.fontStyle = fontStyle;
        }
    }
    
    protected Label dfLabel;
    protected float spread = 2f;
    // The current shader being rendered with
    protected DistFieldShader shader;
    protected boolean customShaderSet;

    public DFTextButton(CharSequence text, DFTextButtonStyle style) {
        super(text.toString(), style);       
        // Removes the label that TextButton built, so only dfLabel is shown.
        clearChildren();
        dfLabel = new Label("", new Label.LabelStyle(style.font, style.fontColor, style.fontStyle), RPG.app.getUICommon());
        dfLabel.setAlignment(Align.center);
        dfLabel.setText(text);
        // The opposite 1.5dp pads at top and bottom shift the label vertically without changing
        // the cell's total height.
        add(dfLabel).expandX().fill().padBottom(UIHelper.dp(1.5f)).padTop(UIHelper.dp(-1.5f));
    }

    public void setLabelLeftPadding(float pad) {
        // clearChildren drops the old cell's settings, so the same pads are repeated along with
        // the new left pad.
        clearChildren();
        add(dfLabel).expandX().fill().padLeft(pad).padBottom(UIHelper.dp(1.5f)).padTop(UIHelper.dp(-1.5f));
    }

    @Override
    public void setText(String text) {
        // Goes to dfLabel, because TextButton's own label is no longer in the button.
        dfLabel.setText(text);
    }

    public void setText(CharSequence text) {
        dfLabel.setText(text);
    }

    @Override
    public CharSequence getText() {
        return dfLabel.getText();
    }

    public void setShader(int style) {
        // The cast throws ClassCastException if the application listener is not an RPGMain.
        RPGMain main = (RPGMain)com.badlogic.gdx.Gdx.app.getApplicationListener();
        if (style == Label.FontStyle.SHADOW) {
            shader = main.getDistFieldShadowShader();
        } else {
            shader = main.getDistFieldShader();
        }
        customShaderSet = false;
    }

    public void setFontColor(com.badlogic.gdx.graphics.Color color) {
        // Changes fontColor on the style object the label returns, not on the button's style.
        dfLabel.getStyle().fontColor = color;
    }
}
