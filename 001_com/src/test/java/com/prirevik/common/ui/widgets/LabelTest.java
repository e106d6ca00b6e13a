package com.prirevik.common.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.ui.UICommon;
import com.prirevik.rpg.tween.DFLabelAccessor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LabelTest {

    private TweenManager tweenManager;
    private Label label;

    @BeforeClass
    public static void registerAccessor() {
        Tween.registerAccessor(Label.class, new DFLabelAccessor());
    }

    @Before
    public void createLabel() {
        tweenManager = new TweenManager();
        // A font without glyphs or textures: the counter only needs the text.
        BitmapFont font = new BitmapFont(new BitmapFont.BitmapFontData(), Array.with(new TextureRegion()), false);
        label = new Label("", new Label.LabelStyle(font, Color.WHITE, Label.FontStyle.PLAIN),
                new UICommon(tweenManager, null, null, null));
    }

    @Test
    public void countsToItsTarget() {
        label.setIntValue(10);
        label.setIntValue(50, true, 1f);
        assertEquals(50, label.getIntTargetValue());
        assertEquals(10, label.getIntValue());

        tweenManager.update(0.5f);
        assertTrue(label.getIntValue() > 10 && label.getIntValue() < 50);
        assertEquals(50, label.getIntTargetValue());

        tweenManager.update(0.6f);
        assertEquals(50, label.getIntValue());
        assertEquals("50", label.getText().toString());
    }

    @Test
    public void aNewCountStartsFromTheNumberShown() {
        label.setIntValue(0);
        label.setIntValue(100, true, 1f);
        tweenManager.update(0.5f);
        int shown = label.getIntValue();

        label.setSignedIntValue(20, true, 1f);
        assertEquals(20, label.getIntTargetValue());
        assertEquals(shown, label.getIntValue());

        tweenManager.update(1.1f);
        assertEquals(20, label.getIntValue());
        assertEquals("+20", label.getText().toString());
    }
}
