/*
 * Lays out a label and an image in one table row, keeping the image as tall as the label's
 * preferred height with its aspect ratio kept. Style changes are not applied at once: update and
 * setStyle only mark the widget dirty. The next validate then runs doUpdate before the normal
 * layout, which swaps the label style, resizes and replaces the icon, and rebuilds the row order
 * when iconAfterLabel changes. Subclasses steer the label style through getRequiredLabelStyle.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.ui.widgets.Label.LabelStyle;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.util.UIHelper;

/**
 * A Label that can also contain an icon. The icon is positioned to the left of the text unless the style's
 * iconAfterLabel field is marked as true.
 */
public class RPGIconLabel extends Table {
    
    public static class IconLabelStyle {
        public Label.LabelStyle labelStyle;
        public Drawable icon;
        public boolean iconAfterLabel;
        
        public IconLabelStyle(Label.LabelStyle labelStyle, Drawable icon) {
            this.labelStyle = labelStyle;
            this.icon = icon;
            this.iconAfterLabel = false;
        }
        
        public IconLabelStyle(Label.LabelStyle labelStyle, Drawable icon, boolean iconAfterLabel) {
            this.labelStyle = labelStyle;
            this.icon = icon;
            this.iconAfterLabel = iconAfterLabel;
        }
        
    }
    
    protected RPGImage icon;
    protected Label label;
    protected IconLabelStyle style;
    /**
     * Tracks the order currently built into the row; false matches the icon-then-label order that
     * createUI adds.
     */
    private boolean iconAfterLabel;
    /**
     * The label style last applied; it starts null so the first doUpdate always calls setStyle on
     * the label.
     */
    private LabelStyle labelStyle;
    private boolean needsUpdating;
    
    public RPGIconLabel(CharSequence text, IconLabelStyle style) {
        this.style = style;
        this.labelStyle = null;
        createUI(text);
        update();
    }
    
    private void createUI(CharSequence text) {
        label = new Label(text, this.style.labelStyle, RPG.app.getUICommon());
        icon = new IconLabelImage(this.style.icon, label);
        
        defaults().space(UIHelper.dp(2));
        add(icon);
        add(label);
        iconAfterLabel = false;
    }
    
    public void update() {
        needsUpdating = true;
    }

    @Override
    public void validate() {
        if (needsUpdating) {
            doUpdate();
        }
        super.validate();
    }
    
    /**
     * Subclasses can override this to return a different label style at various points in the object's life.
     */
    protected LabelStyle getRequiredLabelStyle() {
        return style.labelStyle;
    }

    protected void doUpdate() {
        LabelStyle requiredLabelStyle = getRequiredLabelStyle();
        // Compared by reference, so only a different style object triggers setStyle.
        if (labelStyle != requiredLabelStyle) {
            labelStyle = requiredLabelStyle;
            label.setStyle(labelStyle);
        }
        
        if (style.icon != null) {
            float prefSize = label.getPrefHeight();
            // For example, a label preferred height of 20 and an icon minimum size of 32 by 16
            // give a 40 by 20 icon. A null icon skips this sizing entirely.
            float iconWidth = prefSize * style.icon.getMinWidth() / style.icon.getMinHeight();
            icon.setSize(iconWidth, prefSize);
        }
        if (icon.getDrawable() != style.icon) {
            icon.setDrawable(style.icon);
        }
        
        if (style.iconAfterLabel != iconAfterLabel) {
            iconAfterLabel = style.iconAfterLabel;
            // Removes both cells before re-adding them, so the order flips without duplicating
            // actors.
            clearChildren();
            if (iconAfterLabel) {
                add(label);
                add(icon);
            } else {
                add(icon);
                add(label);
            }
        }
        
        needsUpdating = false;
    }
    
    public IconLabelStyle getStyle() {
        return this.style;
    }
    
    public void setStyle(IconLabelStyle style) {
        this.style = style;
        update();
    }
    
    /**
     * Hack to make an image track a given label's preferred width and height
     */
    static class IconLabelImage extends RPGImage {
        private Label label;
        
        public IconLabelImage(Drawable drawable, Label label) {
            super(drawable);
            this.label = label;
        }

        @Override
        public float getPrefWidth() {
            // The width is scaled by the same factor as the height: a drawable preferring 32 by 16
            // beside a label preferring height 20 reports width 32 * 20 / 16 = 40. A zero drawable
            // height falls back to the unscaled width.
            return label == null || super.getPrefHeight() == 0 ? super.getPrefWidth() :
                super.getPrefWidth() * getPrefHeight() / super.getPrefHeight();
        }

        @Override
        public float getPrefHeight() {
            return label == null ? super.getPrefHeight() : label.getPrefHeight();
        }
    }

}
