package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A value between a minus and a plus button (for the volume settings).
 */
public class SettingsPlusMinusTable extends Table {

    private final Label valueLabel;
    private Runnable increaseListener;
    private Runnable decreaseListener;

    public SettingsPlusMinusTable(RPGSkin skin, String text, float buttonSize) {
        RPGButton minus = new RPGButton(skin.getDrawable("common/common/icon_grey_plus2"));
        minus.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (decreaseListener != null) {
                    decreaseListener.run();
                }
            }
        });
        minus.setRotation(45);
        RPGButton plus = new RPGButton(skin.getDrawable("common/common/icon_green_plus"));
        plus.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (increaseListener != null) {
                    increaseListener.run();
                }
            }
        });
        valueLabel = Styles.createLabel(text, Style.Fonts.Klepto_Shadow, 16);
        valueLabel.setAlignment(Align.center);
        add(minus).size(buttonSize);
        add(valueLabel).width(UIHelper.dp(50));
        add(plus).size(buttonSize);
    }

    public void setText(CharSequence text) {
        valueLabel.setText(text);
    }

    public void setIncreaseListener(Runnable increaseListener) {
        this.increaseListener = increaseListener;
    }

    public void setDecreaseListener(Runnable decreaseListener) {
        this.decreaseListener = decreaseListener;
    }
}
