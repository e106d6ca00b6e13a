/*
 * Button showing an action caption and, when the cost is positive, a price row with the formatted
 * cost and the resource's icon. getButtonBackground picks the background from cost and resource
 * before any content is added, and setActionText later changes only the caption.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

public class ResourceCostButton extends RPGTableButton {

    private Label actionLabel;
    
    public ResourceCostButton(RPGSkin skin, ResourceType resource, int cost, CharSequence text) {
        super(getButtonBackground(skin, resource, cost));
        this.getTable().pad(UIHelper.dp(4));
         
        Label priceLabel = Styles.createLabel(UIHelper.formatNumber(cost), Style.Fonts.Swanse_Shadow, 12);
        Image iconImage = new Image(skin.getDrawable(UIHelper.getResourceIcon(resource)), Scaling.fit);
        // Scales the icon to the price text's height: a 14-unit label and a 28x28 icon give scale
        // 0.5 and a 14x14 icon cell.
        float scale = priceLabel.getPrefHeight() / iconImage.getPrefHeight();
        
        Table priceTable = new Table();
        priceTable.add(priceLabel);
        priceTable.add(iconImage).size(iconImage.getPrefWidth() * scale, priceLabel.getPrefHeight()).padLeft(UIHelper.dp(2));
        
        actionLabel = Styles.createLabel(text, Style.Fonts.Swanse_Shadow, 16);
        this.getTable().add(actionLabel);
        // A zero or negative cost leaves out the price row; the empty 4dp cell spaces the caption
        // from the price.
        if (cost > 0) {
            this.getTable().row();
            this.getTable().add().height(UIHelper.dp(4));
            this.getTable().row();
            this.getTable().add(priceTable);
        }
    }
    
    public void setActionText(CharSequence text) {
        actionLabel.setText(text);
    }
    
    private static Drawable getButtonBackground(Skin skin, ResourceType resource, int cost) {
        // Free actions get orange, diamond costs dark green and every other resource gray; a
        // negative cost also falls through to the resource-based color.
        if (cost == 0) {
            return skin.getDrawable("base/buttons/button_orange");
        }
        
        switch (resource) {
        case DIAMONDS:
            return skin.getDrawable("base/buttons/button_dark_green");
        default:
            return skin.getDrawable("base/buttons/button_gray");
        }
    }
}
