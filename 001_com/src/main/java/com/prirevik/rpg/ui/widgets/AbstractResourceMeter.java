/*
 * Draws a horizontal resource bar: a fill image stacked under a row holding a plus icon, a
 * right-aligned value label and a resource icon. Value changes go through setCurrentValue, which
 * queues a pooled ResourceMeterFillAction. Each frame that action moves from the value shown when
 * it began toward the target, writes the meter's currentValue and calls update, which passes the
 * number to the subclass's updateDisplayValue and resizes the fill. The fill's width follows
 * currentValue over maxValue and is nonzero only when the style enforces a maximum. Pressing the
 * meter brightens the plus icon while the press lasts.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

public abstract class AbstractResourceMeter extends Stack {
    /**
     * Upper bound in seconds on any fill animation, however large the change.
     */
    private static final float MAX_FILL_ANIMATION = 2.0f;
    /**
     * Seconds of animation per unit of change, so a change of 40 takes 40 * 0.025 = 1.0 s.
     */
    private static final float SECS_PER_STEP = 0.025f;
    protected float           iconHeight, iconWidth;
    protected int             maxValue     = 100;
    protected int             currentValue = 0;
    protected ResourceMeterStyle style;
    protected RPGImage        fill;
    protected RPGImage        resourceIcon;
    protected Label displayLabel;
    protected RPGImage        plusIcon;

    /**
     * Non-null only while an animation is queued or running; getCurrentValue reads its target in
     * that time.
     */
    private ResourceMeterFillAction updateAction;
    private Action                  updateSequence;
    
    /**
     * Runs as the last step of each update sequence; nulling updateAction makes getCurrentValue
     * fall back to the field and tells the next setCurrentValue that nothing is pending.
     */
    private Runnable          clearUpdateAction = new Runnable() {
        @Override
        public void run() {
            if (updateAction != null) {
                AbstractResourceMeter.this.removeAction(updateAction);
                updateAction = null;
            }
        }
    };

    public AbstractResourceMeter(ResourceMeterStyle style) {
        this.style = style;
        // With enforceMaxValue off the fill gets no drawable, matching calculateFillWidth, which
        // then always returns 0.
        fill = new RPGImage(style.enforceMaxValue ? style.fill : null);
        resourceIcon = new RPGImage(style.resourceIcon, Scaling.fit);
        displayLabel = new Label("", Styles.makeStyle(style.font, style.fontSize, style.fontColor), RPG.app.getUICommon());
        // right-aligned
        displayLabel.setAlignment(Align.right);
        plusIcon = new RPGImage(style.plusIcon, Scaling.fit);
        
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                plusIcon.setBrighten(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                plusIcon.setBrighten(isPressed());
                if (!isPressed()) {
                    cancel();
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                plusIcon.setBrighten(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        addActor(fill);
        
        if (style.resourceIcon != null) {
            // Size the icon from its preferred size, keeping its aspect ratio.
            float prefHeight = resourceIcon.getPrefHeight();
            this.setIconHeight(prefHeight);
            this.setIconWidth(prefHeight * resourceIcon.getPrefWidth() / resourceIcon.getPrefHeight());
        }

        // Must follow the icon sizing, because the table's cells read iconWidth and iconHeight
        // once when built; with no resource icon both stay 0 and the icon cells collapse.
        add(makeResourceMeterTable());
    }
    
    public Table makeResourceMeterTable() {
        Table table = new Table();
        table.add(plusIcon).size(this.getIconHeight()).padLeft(UIHelper.dp(2));
        table.add(displayLabel).expandX().fillX().padRight(UIHelper.dp(3));
        table.add(resourceIcon).size(this.getIconWidth(), this.getIconHeight()).padRight(UIHelper.dp(2));
        return table;
    }

    public void setIconHeight(float iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }

    public float getIconHeight() {
        return iconHeight;
    }

    public float getIconWidth() {
        return iconWidth;
    }

    /**
     * Reapplies the current value with no animation, so with enforceMaxValue it is clamped to the
     * new maximum at once.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setCurrentValue(currentValue, false);
    }

    @Override
    public float getPrefWidth() {
        return UIHelper.dp(100);
    }

    @Override
    public void layout() {
        super.layout();
        fill.setVisible(currentValue > 0);
        layoutFill();
    }

    /**
     * Clamps to 0..maxValue only when the style enforces a maximum. Going from 0 to 100 would need
     * 2.5 s and is capped at 2.0 s; with animate false the duration is 0 and the whole change is
     * applied on the next act.
     */
    public void setCurrentValue(int currentValue, boolean animate) {
        if (style.enforceMaxValue) {
            currentValue = MathUtils.clamp(currentValue, 0, maxValue);
        }
        float animationTime = Math.min(Math.abs(currentValue - this.currentValue) * SECS_PER_STEP, MAX_FILL_ANIMATION);
        setCurrentValue(currentValue, animate ? animationTime : 0f);
    }

    private void setCurrentValue(int currentValue, float animationTime) {
        // Removing the whole sequence also drops its clear step; the new action's begin reads
        // currentValue, so it starts from whatever value the old one had reached.
        if (updateAction != null) {
            removeAction(updateSequence);
            updateAction = null;
        }
        
        // Taken from the Actions pool; reset clears its values before reuse.
        updateAction = Actions.action(ResourceMeterFillAction.class);
        updateAction.setEndValue(currentValue);
        updateAction.setDuration(animationTime);
        updateAction.setInterpolation(Interpolation.linear);
        updateSequence = Actions.sequence(updateAction, Actions.run(clearUpdateAction));
        addAction(updateSequence);
    }

    public int getCurrentValue() {
        return updateAction != null ? updateAction.endValue : this.currentValue;
    }

    private void update(int newValue, int maxValue) {
        updateDisplayValue(newValue, maxValue);
        fill.setVisible(newValue > 0);
        layoutFill();
    }
    
    private void layoutFill() {
        float fillWidth = calculateFillWidth();
        float fillX = style.fillFromRight ? getWidth() - fillWidth : 0;
        fill.setBounds(fillX, 0, fillWidth, getHeight());
    }

    private float calculateFillWidth() {
        // Float division, so width 200, value 30, max 100 gives 60; the fill's preferred width is
        // the floor for any positive value. A value of 0 returns 0 before dividing, which also
        // covers a maxValue of 0.
        return (currentValue > 0 && style.enforceMaxValue) ? Math.max(getWidth() * currentValue / maxValue, fill.getPrefWidth()) : 0;
    }
    
    /**
     * Called on every animation step with the interpolated value, so subclasses format the label
     * here.
     */
    protected abstract void updateDisplayValue(int newValue, int maxValue);
    
    public static class ResourceMeterStyle {
        public String uiName = "";
        public Drawable fill;
        public boolean fillFromRight = false;
        public boolean enforceMaxValue = false;
        public Style.Fonts font;
        public int fontSize;
        public String fontColor;
        public Drawable resourceIcon;
        public Drawable plusIcon;
    }
    
    /**
     * Animates the meter's integer value by writing its fields directly each frame.
     */
    public static class ResourceMeterFillAction extends TemporalAction {
        private AbstractResourceMeter meter;
        private int startValue;
        private int endValue;
        
        /**
         * Keeps a typed reference when attached; on any other actor meter stays null and update
         * does nothing.
         */
        @Override
        public void setActor(Actor act) {
            super.setActor(act);
            if (act instanceof AbstractResourceMeter) {
                meter = (AbstractResourceMeter) act;
            }
        }
        
        @Override
        protected void begin() {
            super.begin();
            if (meter != null) {
                startValue = meter.currentValue;
            }
        }
        
        @Override
        protected void end() {
            super.end();
        }

        public void setEndValue(int endValue) {
            this.endValue = endValue;
        }

        @Override
        protected void update(float percent) {
            if (meter != null) {
                // Rounds the linear interpolation: from 20 to 60 at percent 0.5 gives 40.
                int newValue = Math.round(startValue + (float)(endValue - startValue) * percent);
                meter.currentValue = newValue;
                meter.update(newValue, meter.maxValue);
            }
        }

        @Override
        public void reset() {
            super.reset();
            startValue = 0;
            endValue = 0;
        }
        
    }
}
