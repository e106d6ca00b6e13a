/*
 * Shows a resource amount as formatted text beside the resource's icon, switching text style when
 * the current user cannot afford it. ResourceCostLabelStyle carries the normal and insufficient
 * label styles plus the icon. Every constructor ends in the one taking that style, which stores
 * cost and type and calls update. setCost, setResourceType and setStyle call update again, and
 * doUpdate writes the number before the base class applies getRequiredLabelStyle.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.ui.widgets.Label.LabelStyle;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A simple widget that displays a cost for a type of resource.
 */
public class ResourceCostLabel extends RPGIconLabel {

    /**
     * The style to use for a {@link ResourceCostLabel}
     */
    public static class ResourceCostLabelStyle extends RPGIconLabel.IconLabelStyle {

        /**
         * Style used when the user lacks the resource; when null, the affordability check is
         * skipped entirely.
         */
        public LabelStyle insufficient;

        public ResourceCostLabelStyle(RPGSkin skin, ResourceType rec, String color) {
            super(Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14, color),
                    skin.getDrawable(UIHelper.getResourceIcon(rec)));
            // The insufficient style here is always red 14-point text, whatever color the normal
            // style uses.
            this.insufficient = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14, "red");
        }

        public ResourceCostLabelStyle(RPGSkin skin, ResourceType rec) {
            this(skin, rec, "white");
        }

        public ResourceCostLabelStyle(RPGSkin skin, ResourceType rec, LabelStyle ls, LabelStyle insufficient) {
            this(ls, insufficient, skin.getDrawable(UIHelper.getResourceIcon(rec)));
        }

        public ResourceCostLabelStyle(LabelStyle ls, LabelStyle insufficient, Drawable icon) {
            super(ls, icon);
            this.insufficient = insufficient;
        }

        public ResourceCostLabelStyle(LabelStyle ls, LabelStyle insufficient, Drawable icon, boolean after) {
            super(ls, icon);
            this.insufficient = insufficient;
            this.iconAfterLabel = after;
        }
    }

    private int cost;
    private ResourceType type;
    protected ResourceCostLabelStyle resourceStyle;

    /**
     * Create a widget for resource, but the caller will set the cost later
     */
    public ResourceCostLabel(RPGSkin skin, ResourceType resource) {
        this(skin, resource, 1, new ResourceCostLabelStyle(skin, resource));
    }

    /**
     * Create a widget for resource with cost
     */
    public ResourceCostLabel(RPGSkin skin, ResourceType resource, int cost) {
        this(skin, resource, cost, new ResourceCostLabelStyle(skin, resource));
    }

    /**
     * Create a widget for resource with cost and text color
     */
    public ResourceCostLabel(RPGSkin skin, ResourceType resource, int cost, String textStyle) {
        this(skin, resource, cost, new ResourceCostLabelStyle(skin, resource, textStyle));
    }

    /**
     * Create a widget for resource with cost and style
     */
    public ResourceCostLabel(RPGSkin skin, ResourceType resource, int cost, ResourceCostLabelStyle style) {
        super("", style);
        this.resourceStyle = style;
        this.cost = cost;
        this.type = resource;
        update();
    }

    /**
     * Create a widget for resource with cost and styles
     */
    public ResourceCostLabel(RPGSkin skin, ResourceType resource, int cost, LabelStyle style) {
        // Passing the same style twice means the text looks the same whether or not the user can
        // afford the cost.
        this(skin, resource, cost, style, style);
    }

    /**
     * Create a widget for resource with cost and styles
     */
    public ResourceCostLabel(RPGSkin skin, ResourceType resource, int cost, LabelStyle style, LabelStyle insuffStyle) {
        this(skin, resource, cost, new ResourceCostLabelStyle(skin, resource, style, insuffStyle));
    }

    public void setCost(int cost) {
        // update runs only when the value changes, so repeated calls with the same cost do no
        // work.
        if (this.cost != cost) {
            this.cost = cost;
            update();
        }
    }

    public int getCost() {
        return this.cost;
    }

    public void setResourceType(ResourceType type) {
        if (this.type != type) {
            this.type = type;
            update();
        }
    }

    public ResourceType getResourceType() {
        return this.type;
    }

    public boolean canUserAfford() {
        // Queries the current user's balance on each call, so the result reflects the balance at
        // the time of the check, not when the cost was set.
        return RPG.app.getYourUser().checkResourceLevel(this.type, this.cost);
    }

    @Override
    protected LabelStyle getRequiredLabelStyle() {
        // With both styles set and checkResourceLevel returning false, the red insufficient style
        // is chosen; with insufficient null the normal style is used without checking the balance.
        return this.resourceStyle.insufficient == null ? this.resourceStyle.labelStyle
                : (canUserAfford() ? this.resourceStyle.labelStyle : this.resourceStyle.insufficient);
    }

    @Override
    protected void doUpdate() {
        // The text is set before super.doUpdate so the base class works with the new number.
        this.label.setText(UIHelper.formatNumber(this.cost));
        super.doUpdate();
    }

    @Override
    public ResourceCostLabelStyle getStyle() {
        return this.resourceStyle;
    }

    /**
     * Keeps the typed style so getStyle and getRequiredLabelStyle see its insufficient style, then
     * reapplies everything through update.
     */
    public void setStyle(ResourceCostLabelStyle style) {
        super.setStyle(style);
        this.resourceStyle = style;
        update();
    }
}
