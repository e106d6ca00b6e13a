package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * A resource meter that reads "value/max" after the resource's name; at the maximum it reads the
 * maximum alone in the fraction color.
 */
public class FractionResourceMeter extends AbstractResourceMeter {

    private final Color fractionColor;
    private String resourceName = "";
    private boolean atMax;

    public FractionResourceMeter(ResourceMeterStyle style, Color fractionColor) {
        super(style);
        this.fractionColor = fractionColor;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
        updateDisplayValue(getCurrentValue(), maxValue);
    }

    public void setIsAtMax(boolean atMax) {
        this.atMax = atMax;
        updateDisplayValue(getCurrentValue(), maxValue);
    }

    @Override
    protected void updateDisplayValue(int newValue, int maxValue) {
        if (atMax) {
            displayLabel.setText(resourceName + " " + Strings.MAXXED);
            displayLabel.setColor(fractionColor);
        } else {
            displayLabel.setText(resourceName + " " + UIHelper.formatNumber(newValue) + "/" + UIHelper.formatNumber(maxValue));
            displayLabel.setColor(Color.WHITE);
        }
    }
}
