/*
 * Builds one row of a resource-conversion history: cost icon and amount, an arrow, the result icon
 * and quantity, and optional bonus text. When the cost differs from originalCost, the original
 * cost is shown struck through before it and the current cost turns red. The quantity gets the
 * same treatment only if a special-event bonus is active for the result resource. A final
 * expanding empty cell pushes the content to the left.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

public class ResourceConversionHistoryRow extends Table {
    
    /**
     * bonus is checked with length(), so it must be non-null. An empty string means no bonus cell.
     */
    public ResourceConversionHistoryRow(RPGSkin skin, ResourceType resourceType, int cost, ResourceType result, int quantity, String bonus, int originalCost, int originalQuantity) {
        super();
        
        Image costIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(resourceType)), Scaling.fit);
        Image resultIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(result)), Scaling.fit);
        Image arrowIcon = new Image(skin.getDrawable("common/common/arrow_green"), Scaling.fit);
        com.badlogic.gdx.scenes.scene2d.ui.Label costLabel = Styles.createLabel(UIHelper.formatNumber(cost), Style.Fonts.Swanse_Shadow, 14, Style.color.white());
        Label quantityLabel = Styles.createLabel("0", Style.Fonts.Swanse_Shadow, 14, Style.color.white());
        // The label starts with the text "0" and is then given quantity through setIntValue.
        quantityLabel.setIntValue(quantity, true, 0.5f);
        Label bonusLabel = Styles.createLabel(bonus, Style.Fonts.Swanse_Shadow, 14, Colors.get("green"));
        
        // A changed cost shows the original price struck through, followed by the new price in
        // red.
        if (originalCost != cost) {
            costLabel.setColor(Colors.get("red"));
            
            Image costLogo = new Image(skin.getDrawable(UIHelper.getResourceIcon(resourceType)), Scaling.fit);
            com.badlogic.gdx.scenes.scene2d.ui.Label originalCostLabel = Styles.createLabel(UIHelper.formatNumber(originalCost), Style.Fonts.Swanse_Shadow, 14, Style.color.white());
            Image imageDiagonal = new Image(skin.getDrawable("base/purchasing/crossed_out"));
            
            Table strikeThroughStack = new Table();
            strikeThroughStack.add(costLogo).size(originalCostLabel.getPrefHeight()).padLeft(UIHelper.dp(5.0f));
            strikeThroughStack.add(originalCostLabel);
            
            // The cross image spans pw + ph, covering the icon (ph wide) plus the number. Its
            // height is 1.5 * ph, with -0.25 * ph pads above and below. For example, ph 20 and pw
            // 40 give a 60 by 30 cross that extends 5 past the text on each side.
            float ph = originalCostLabel.getPrefHeight();
            float pw = originalCostLabel.getPrefWidth();
            Table subStack = new Table();
            subStack.add(imageDiagonal).expand().width(pw + ph).height(1.5f * ph).padTop(-0.25f * ph).padBottom(-0.25f * ph);
            
            // Stack overlays the cross drawing on top of the original icon and amount.
            Stack costStack = new Stack();
            costStack.add(strikeThroughStack);
            costStack.add(subStack);
            
            this.add(costStack);
        }
        
        // Icons are sized to the cost label's preferred height so they match the text line.
        this.add(costIcon).size(costLabel.getPrefHeight()).padLeft(UIHelper.dp(5.0f));
        this.add(costLabel);
        this.add(arrowIcon).size(costLabel.getPrefHeight() * 1.5f).padLeft(UIHelper.dp(10.0f)).padRight(UIHelper.dp(10.0f));

        // A differing quantity is struck through only while the event bonus for the result
        // resource is running. Otherwise the current quantity is shown alone.
        if (originalQuantity != quantity && specialEventBonusRunning(result)) {
            quantityLabel.setColor(Colors.get("red"));
            
            Image rewardIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(result)), Scaling.fit);
            com.badlogic.gdx.scenes.scene2d.ui.Label originalQuantityLabel = Styles.createLabel(UIHelper.formatNumber(originalQuantity), Style.Fonts.Swanse_Shadow, 14, Style.color.white());
            Image imageDiagonal = new Image(skin.getDrawable("base/purchasing/crossed_out"));
            
            Table strikeThroughStack = new Table();
            strikeThroughStack.add(rewardIcon).size(originalQuantityLabel.getPrefHeight()).padLeft(UIHelper.dp(5.0f));
            strikeThroughStack.add(originalQuantityLabel);
            
            float ph = originalQuantityLabel.getPrefHeight();
            float pw = originalQuantityLabel.getPrefWidth();
            Table subStack = new Table();
            subStack.add(imageDiagonal).expand().width(pw + ph).height(1.5f * ph).padTop(-0.25f * ph).padBottom(-0.25f * ph);
            
            Stack costStack = new Stack();
            costStack.add(strikeThroughStack);
            costStack.add(subStack);
            
            // The negative left pad pulls the struck original quantity closer to the arrow.
            this.add(costStack).padRight(UIHelper.dp(5.0f)).padLeft(UIHelper.dp(-5.0f));
        }

        this.add(resultIcon).size(costLabel.getPrefHeight());
        this.add(quantityLabel);
        // An empty bonus string adds no cell at all.
        if (bonus.length() > 0) {
            this.add(bonusLabel).padRight(UIHelper.dp(5.0f)).padLeft(UIHelper.dp(5.0f));
        }
        this.add().expandX();
    }

    /**
     * Probes the special-event helper with 100. Any other returned value means a modifier is
     * active, for example 150 returns true. Only GOLD, STAMINA and RUNICITE are checked; every
     * other resource returns false.
     */
    private boolean specialEventBonusRunning(ResourceType resource) {
        if (resource.equals(ResourceType.GOLD)) {
            if (100 != SpecialEventsHelper.getAlchemyAmount(100)) {
                return true;
            }
        } else if (resource.equals(ResourceType.STAMINA)) {
            if (100 != SpecialEventsHelper.getStaminaAmount(100)) {
                return true;
            }
        } else if (resource.equals(ResourceType.RUNICITE)) {
            if (100 != SpecialEventsHelper.getRuniciteAlchemyAmount(100)) {
                return true;
            }
        }
        return false;
    }
}
