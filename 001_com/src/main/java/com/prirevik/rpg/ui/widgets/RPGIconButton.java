/*
 * Builds a square icon button from an icon image inside a padded table, with a frame image layered
 * on top in the button's content stack. The frame's border sizes become the icon table's padding,
 * so the icon fills only the frame's inner area. Unless a nonzero preferred size is set, both
 * preferred dimensions report the larger of the inherited width and height. As an info provider it
 * supplies no info widget and anchors info at the top centre of the button.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;

public class RPGIconButton extends RPGTableButton implements InfoWidgetProvider {

    protected Table iconWrap;
    protected RPGImage icon, frame;
    protected boolean showInfoWindow = false;
    protected boolean modalInfoWindow = false;
    protected float preferredSize;

    public RPGIconButton(Drawable icon, Drawable frame) {
        // With a null background, the inherited inner table gets no padding from a drawable.
        super(null);
        // createUI must run before setIcon and setFrame, because they use the images it creates.
        createUI();
        setIcon(icon);
        setFrame(frame);
        preferredSize = 0.0f;
    }

    public RPGIconButton(Drawable icon, Drawable frame, float preferredSize) {
        super(null);
        createUI();
        setIcon(icon);
        setFrame(frame);
        this.preferredSize = preferredSize;
    }
    
    private void createUI() {
        iconWrap = new Table();
        icon = new RPGImage(RPG.app.getGUIShader());
        iconWrap.add(icon).expand().fill();
        
        frame = new RPGImage(RPG.app.getGUIShader());
        frame.setFillParent(true);
        contentStack.add(iconWrap);
        contentStack.add(frame);
        
        iconWrap.setZIndex(0);
        frame.setZIndex(1);
    }

    public void setPreferredSize(float preferredSize) {
        this.preferredSize = preferredSize;
    }

    public RPGImage getFrameImage() {
        return frame;
    }

    public void setFrame(Drawable frame) {
        // The reference check skips re-padding when the same drawable is set again. Because a new
        // image starts without a drawable, passing a null frame to the constructor leaves the
        // padding untouched.
        if (this.frame.getDrawable() != frame) {
            this.frame.setDrawable(frame);
            if (frame == null) {
                this.iconWrap.pad(0);
            } else {
                this.iconWrap.pad(frame.getTopHeight(), frame.getLeftWidth(), frame.getBottomHeight(), frame.getRightWidth());
            }
        }
    }

    public void setDesaturate(boolean desaturate) {
        this.icon.setDesaturate(desaturate);
    }

    public void setIcon(Drawable drawable) {
        this.icon.setDrawable(drawable);
    }
    
    public RPGImage getIconImage() {
        return icon;
    }
    
    public Drawable getIcon() {
        return icon.getDrawable();
    }

    @Override
    public float getPrefWidth() {
        // For example, an inherited preferred width of 40 and height of 30 give 40 for both, while
        // a preferred size of 48 gives 48 for both.
        return preferredSize != 0 ? preferredSize : Math.max(super.getPrefWidth(), super.getPrefHeight()); 
    }

    @Override
    public float getPrefHeight() {
        return preferredSize != 0 ? preferredSize : Math.max(super.getPrefWidth(), super.getPrefHeight()); 
    }
    
    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public InfoWidget getInfoWidget() {
        return null;
    }

    @Override
    public Vector2 getInfoPosition() {
        // Converts the button's local origin, its bottom-left corner, to stage coordinates, then
        // moves it to the middle of the top edge.
        Vector2 pos = localToStageCoordinates(new Vector2());
        pos.y += getHeight();
        pos.x += getWidth() / 2.0f;
        return pos;
    }

    public void setShowInfoWindow(boolean showInfoWindow) {
        this.showInfoWindow = showInfoWindow;
    }

}
