/*
 * A stepper widget for choosing a sale quantity between min and max: a header shows the count and
 * the maximum, the total sale value (price each times count) sits between the minus and plus
 * buttons, and a footer can hold min and max buttons. Pressing minus or plus hands control to a
 * SpinPolicy, and the control calls that policy on every validate, so holding a button can repeat
 * steps over time. Every value change goes through setValue, which clamps to the range, refreshes
 * the labels and fires a SpinEvent that SpinListener subclasses receive.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class SpinnerControl extends Stack {

    protected Table content;

    protected Table header;

    protected DFTextButton decButton;
    protected DFTextButton incButton;
    protected DFTextButton maxButton;
    protected DFTextButton minButton;

    protected Label valueLabel;
    protected Label maxLabel;

    protected Table resourceTable;
    protected Label sellValueLabel;

    protected boolean showMin = false;
    protected boolean showMax = false;

    protected int min = 0;
    protected int max = 0;
    protected int value = 0;

    /**
     * Starts true so the first validate fills the labels, which are created with placeholder text.
     */
    protected boolean valueChanged = true;

    protected SpinPolicy spinPolicy;

    private int salePriceEach;
    private ResourceType saleResource;
    private RPGSkin skin;

    public SpinnerControl(RPGSkin skin, SpinPolicy spinPolicy, int salePriceEach, ResourceType saleResource) {
        this.spinPolicy = spinPolicy;
        this.salePriceEach = salePriceEach;
        this.saleResource = saleResource;
        this.skin = skin;

        // The policy must hold this control before any press or validate, since its stop and
        // update call back into getValue and setValue.
        spinPolicy.setSpinner(this);
        createUI();
    }

    private void createUI() {
        // Create the table and set defaults
        content = new Table();
        content.defaults().space(UIHelper.dp(10));
        content.pad(UIHelper.dp(5));

        // Max and min buttons
        maxButton = Styles.createTextButton(skin, Strings.MAX, Style.Fonts.Klepto_Shadow, 16, ButtonColor.CHAT);
        minButton = Styles.createTextButton(skin, Strings.MIN, Style.Fonts.Klepto_Shadow, 16, ButtonColor.CHAT);

        decButton = Styles.createTextButton(skin, "-", Style.Fonts.Klepto_Shadow, 16, ButtonColor.CHAT);
        incButton = Styles.createTextButton(skin, "+", Style.Fonts.Klepto_Shadow, 16, ButtonColor.CHAT);

        maxLabel = Styles.createLabel("/", Style.Fonts.Klepto_Shadow, 16, "white");
        maxLabel.setAlignment(Align.center);
        valueLabel = Styles.createLabel("/", Style.Fonts.Klepto_Shadow, 16, "green");
        valueLabel.setAlignment(Align.center);

        maxButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Goes through setValue, so the usual clamping and SpinEvent apply; if the value
                // already equals max, nothing fires.
                setValue(max);
            }

        });
        // touchDown returns true so this listener also receives the matching touchUp; the policy
        // then decides whether the press becomes one step or a repeat.
        decButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                spinPolicy.startDecrement();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                spinPolicy.stop();
            }

        });
        incButton.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                spinPolicy.startIncrement();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                spinPolicy.stop();
            }

        });

        //Header
        header = new Table();
        // The negative top pad shifts the header upward past the content's edge; the footer does
        // the same downward with its negative bottom pad.
        header.top().padTop(UIHelper.dp(-10));
        header.add(Styles.createLabel(Strings.SELL_HOW_MANY, Style.Fonts.Klepto_Shadow, 16, "white")).padRight(UIHelper.dp(5));
        header.add(valueLabel);
        header.add(maxLabel);

        //Resource Table
        sellValueLabel = Styles.createLabel("100,000", Style.Fonts.Klepto_Shadow, 18, "bright_green");

        Table resourceFeeTable = new Table();
        resourceFeeTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(saleResource)))).size(sellValueLabel.getPrefHeight());
        resourceFeeTable.add(sellValueLabel).padLeft(UIHelper.dp(4)).width(sellValueLabel.getPrefWidth());

        resourceTable = new Table();
        resourceTable.add(Styles.createLabel(Strings.SELL_VALUE + ":", Style.Fonts.Swanse_Shadow, 18, "white"));
        resourceTable.row();
        resourceTable.add(resourceFeeTable).width(resourceFeeTable.getPrefWidth());

        // Add components
        rebuildContent();
        add(content);
    }

    private void rebuildContent() {
        // Clears and re-adds every section so that toggling showMin or showMax takes effect;
        // header and resourceTable are reused, while buttonTable and footer are built anew.
        content.clearChildren();

        Table buttonTable = new Table();
        buttonTable.add(decButton).height(UIHelper.dp(35)).width(UIHelper.dp(50));
        buttonTable.add(resourceTable).width(resourceTable.getPrefWidth()).padLeft(UIHelper.dp(16)).padRight(UIHelper.dp(16));
        buttonTable.add(incButton).height(UIHelper.dp(35)).width(UIHelper.dp(50));

        Table footer = new Table();
        footer.bottom().padBottom(UIHelper.dp(-15));
        if (showMin) {
            footer.add(minButton).height(UIHelper.dp(35));
        }
        if (showMax) {
            footer.add(maxButton).height(UIHelper.dp(35));
        }

        content.add(header).expandX().fill();
        content.row();
        content.add(buttonTable).expandX().fill();
        content.row();
        content.add(footer);
    }

    public int getMax() {
        return max;
    }

    public SpinnerControl setMax(int max) {
        this.max = max;
        // Keeps min <= max and then re-clamps value: with min 5 and value 7, setMax(3) makes min 3
        // and value 3, firing one SpinEvent.
        this.min = Math.min(this.max, this.min);
        // Marked even if the value stays the same, so the "/max" label is refreshed on the next
        // validate.
        valueChanged = true;
        setValue(value);
        return this;
    }

    public SpinnerControl setMax(int max, boolean showMax) {
        // Only a change in visibility rebuilds the layout; the range update then goes through
        // setMax.
        if (this.showMax != showMax) {
            this.showMax = showMax;
            rebuildContent();
        }
        setMax(max);
        return this;
    }

    public int getMin() {
        return min;
    }

    public SpinnerControl setMin(int min) {
        this.min = min;
        // Raises max if needed so the range stays non-empty: setMin(8) with max 5 gives max 8, and
        // the value is then clamped up to 8.
        this.max = Math.max(this.min, this.max);
        setValue(value);
        return this;
    }

    public SpinnerControl setMin(int min, boolean showMin) {
        if (this.showMin != showMin) {
            this.showMin = showMin;
            rebuildContent();
        }
        setMin(min);
        return this;
    }

    public int getValue() {
        return value;
    }

    public SpinnerControl setValue(int value) {
        // Clamps into [min, max]: with min 0 and max 10, 15 becomes 10 and -3 becomes 0. No event
        // fires when the clamped value equals the current one.
        int newValue = Math.max(Math.min(value, max), min);
        if (this.value != newValue) {
            this.value = newValue;
            valueChanged = true;
            updateText();
            // Fired on this actor, so a SpinListener added here or on an ancestor can receive it.
            fire(new SpinListener.SpinEvent(this.value));
        }
        return this;
    }

    public void updateText() {
        valueLabel.setText("" + value);
        maxLabel.setText("/" + max);
        // The total is price each times count; for example, 250 each at a count of 4 gives 1000
        // before formatting.
        sellValueLabel.setText(UIHelper.formatNumber(salePriceEach * value));
    }

    @Override
    public void validate() {
        // Runs the policy's timer on every validate; scene2d widget groups validate as they draw,
        // so hold-to-repeat advances at most once per drawn frame.
        spinPolicy.update();
        if (valueChanged) {
            updateText();
            valueChanged = false;
        }
        super.validate();
    }

    public static abstract class SpinListener implements EventListener {

        @Override
        public boolean handle(Event event) {
            if (event instanceof SpinEvent) {
                onSpin((SpinEvent) event, event.getTarget());
            }
            // Returns false so the event is not marked handled and keeps propagating.
            return false;
        }

        public abstract void onSpin(SpinEvent event, Actor target);

        public static class SpinEvent extends Event {

            protected int value;

            public SpinEvent(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    /**
     * Fixed-rate repeat: a press schedules the first step 500 ms ahead. If the button is released
     * sooner, stop applies a single step. If it is held longer, update steps when due and then
     * every 150 ms, and the release adds nothing. Holding for one second gives steps at about 500,
     * 650, 800 and 950 ms, four in all.
     */
    public static class DefaultSpinPolicy implements SpinPolicy {

        protected static final long FIRST_SPIN_INTERVAL = 500; // ms
        protected static final long REPEAT_SPIN_INTERVAL = 150; // ms

        protected SpinnerControl spinner;

        protected long nextSpin = 0;
        protected int spinDelta = 0;
        protected boolean firstSpin;

        @Override
        public void setSpinner(SpinnerControl spinner) {
            this.spinner = spinner;
        }

        @Override
        public void startIncrement() {
            nextSpin = System.currentTimeMillis() + FIRST_SPIN_INTERVAL;
            spinDelta = 1;
            firstSpin = true;
        }

        @Override
        public void startDecrement() {
            nextSpin = System.currentTimeMillis() + FIRST_SPIN_INTERVAL;
            spinDelta = -1;
            firstSpin = true;
        }

        @Override
        public void stop() {
            if (firstSpin) {
                spinner.setValue(spinner.getValue() + spinDelta);
            }
            spinDelta = 0;
        }

        @Override
        public void update() {
            if (spinDelta != 0 && nextSpin < System.currentTimeMillis()) {
                spinner.setValue(spinner.getValue() + spinDelta);
                firstSpin = false;
                // Advances from the scheduled time, not from now, so after a slow frame the next
                // steps come due sooner; each update call still applies at most one step.
                nextSpin += REPEAT_SPIN_INTERVAL;
            }
        }
    }

    /**
     * Handles press, tap and release like DefaultSpinPolicy, but spins counts the repeated steps,
     * and the gap after each one shrinks to 150 * 0.98^spins ms, truncated. That gives 147 ms
     * after the first, 122 after the tenth and 19 after the hundredth. From roughly 250 spins on,
     * the gap is 0, so a step happens on every update call.
     */
    public static class AcceleratingSpinPolicy implements SpinPolicy {

        protected static final long FIRST_SPIN_INTERVAL = 500; // ms
        protected static final long BASE_SPIN_INTERVAL_COEFF = 150; // ms
        protected static final double EXPONENT_BASE = .98;

        protected SpinnerControl spinner;

        protected long nextSpin = 0;
        protected int spinDelta = 0;

        protected int spins = 0;

        @Override
        public void setSpinner(SpinnerControl spinner) {
            this.spinner = spinner;
        }

        @Override
        public void startIncrement() {
            nextSpin = System.currentTimeMillis() + FIRST_SPIN_INTERVAL;
            spinDelta = 1;
            spins = 0;
        }

        @Override
        public void startDecrement() {
            nextSpin = System.currentTimeMillis() + FIRST_SPIN_INTERVAL;
            spinDelta = -1;
            spins = 0;
        }

        @Override
        public void stop() {
            // spins is still 0 only when no repeat happened, that is, on a tap.
            if (spins == 0) {
                spinner.setValue(spinner.getValue() + spinDelta);
            }
            spinDelta = 0;
        }

        @Override
        public void update() {
            if (spinDelta != 0 && nextSpin < System.currentTimeMillis()) {
                spinner.setValue(spinner.getValue() + spinDelta);
                ++spins;
                long spinInterval = (long) Math.max(0.0, BASE_SPIN_INTERVAL_COEFF * Math.pow(EXPONENT_BASE, spins));
                nextSpin += spinInterval;

            }
        }
    }

    /**
     * Calling order used by SpinnerControl: setSpinner once at construction, startIncrement or
     * startDecrement on press, stop on release, and update on every validate.
     */
    public interface SpinPolicy {
        void setSpinner(SpinnerControl spinner);

        void startIncrement();

        void startDecrement();

        void stop();

        void update();
    }

}
