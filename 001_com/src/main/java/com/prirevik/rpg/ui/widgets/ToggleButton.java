/*
 * A two-state switch: a coloured knob slides inside a Container between the right edge (on) and
 * the left edge (off). The knob sits over a background that carries an "on" label at the left and
 * an "off" label at the right. A click anywhere on the widget calls setOn or setOff, chosen by the
 * `on` flag. Both methods move the knob, notify the optional ToggleListener and then update `on`,
 * which is the state shared by the click handler and setState.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * Toggle button.
 */
public class ToggleButton extends Table {

    /**
     * Which knob is currently shown; the click handler reads it to pick the opposite state, and
     * setOn/setOff write it only after the listener has been called.
     */
    private boolean on;
    private ToggleListener toggleListener;
    /**
     * Holds either onState or offState; its alignment (right for on, left for off) is what makes
     * the knob appear to slide across the labels.
     */
    private Container<Actor> container;

    /**
     * Knob tables: onState always holds a blue button, offState a red one (or blue in the blueOn
     * constructor).
     */
    private Table onState;
    private Table offState;

    public ToggleButton(RPGSkin skin, boolean on) {
        this(skin, on, Strings.ON, Strings.OFF, UIHelper.dp(7), UIHelper.dp(8));
    }

    /**
     * padX pads the left of the "on" label and padY pads the right of the "off" label; the
     * two-argument constructor passes dp(7) and dp(8).
     */
    public ToggleButton(RPGSkin skin, boolean on, GenericString onText, GenericString offText, float padX, float padY) {
        this.on = on;
        this.container = new Container<>();

        this.onState = new Table();
        this.onState.add(Styles.createButton(skin, ButtonColor.BLUE));
        this.offState = new Table();
        this.offState.add(Styles.createButton(skin, ButtonColor.RED));

        this.setTouchable(Touchable.enabled);
        this.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (ToggleButton.this.on) {
                    setOff();
                } else {
                    setOn();
                }
            }
        });

        // No listener can be registered yet, so setting the initial state here never fires
        // onToggle.
        setState(on);

        Table labelTable = new Table();
        // The "on" text is at the left and the "off" text at the right, so the knob covers the
        // opposite label: when on, the knob is right-aligned over "off", leaving "on" readable.
        labelTable.add(Styles.createLabel(onText, Style.Fonts.Swanse, 16, "soft_blue")).left().padLeft(padX).left().padLeft(padX);
        labelTable.add().expand();
        labelTable.add(Styles.createLabel(offText, Style.Fonts.Swanse, 16, "soft_red")).right().padRight(padY);
        labelTable.setBackground(skin.getDrawable("common/common/on_off_switch_bg_small_patch"));

        // Stack draws later children above earlier ones, so the knob container must be added last
        // to sit on top of the labels.
        Stack wrapTable = new Stack();
        wrapTable.add(labelTable);
        wrapTable.add(container);
        // The track is 1.75 times the knob's preferred width, which leaves the knob room to move
        // between the two ends.
        add(wrapTable).width(this.onState.getPrefWidth() * 1.75f);
    }

    /**
     * Variant with a fixed dp(45) × dp(28) knob and a dp(80) × dp(25) background; with blueOn the
     * off state also uses a blue knob and soft_blue text, so both states look alike in colour.
     */
    public ToggleButton(RPGSkin skin, boolean on, boolean blueOn) {
        this.on = on;
        this.container = new Container<>();

        this.onState = new Table();
        this.onState.add(Styles.createButton(skin, ButtonColor.BLUE)).width(UIHelper.dp(45)).height(UIHelper.dp(28));
        this.offState = new Table();
        this.offState.add(Styles.createButton(skin, blueOn ? ButtonColor.BLUE : ButtonColor.RED)).width(UIHelper.dp(45)).height(UIHelper.dp(28));

        this.setTouchable(Touchable.enabled);
        this.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (ToggleButton.this.on) {
                    setOff();
                } else {
                    setOn();
                }
            }
        });

        setState(on);

        Table labelTable = new Table();
        labelTable.add(Styles.createLabel(Strings.ON, Style.Fonts.Swanse, 16, "soft_blue")).left().padLeft(UIHelper.dp(11)).left().padLeft(UIHelper.dp(11));
        labelTable.add().expand();
        labelTable.add(Styles.createLabel(Strings.OFF, Style.Fonts.Swanse, 16, blueOn ? "soft_blue" : "soft_red")).right().padRight(UIHelper.dp(12));

        // This label table has no background of its own, so the patch is drawn as a separate image
        // placed first in the stack.
        Image bgImg = new Image(skin.getDrawable("common/common/on_off_switch_bg_small_patch"));
        Table bgTable = new Table();
        bgTable.add(bgImg).width(UIHelper.dp(80)).height(UIHelper.dp(25));

        Stack wrapTable = new Stack();
        wrapTable.add(bgTable);
        wrapTable.add(labelTable);
        wrapTable.add(container);
        // With the knob cell fixed at dp(45), the wrapper is about dp(78.75) wide.
        add(wrapTable).width(this.onState.getPrefWidth() * 1.75f);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    /**
     * Fires onToggle(true) on every call, even when already on, and before `on` changes.
     */
    public void setOn() {
        container.setActor(onState);
        container.right();
        if (toggleListener != null) {
            toggleListener.onToggle(true);
        }
        this.on = true;
    }

    /**
     * Mirror of setOn: left-aligns the red knob and fires onToggle(false) unconditionally.
     */
    public void setOff() {
        container.setActor(offState);
        container.left();
        if (toggleListener != null) {
            toggleListener.onToggle(false);
        }
        this.on = false;
    }

    public void setState(boolean on) {
        if (on) {
            setOn();
        } else {
            setOff();
        }
    }

    /**
     * Receives the new state after each setOn/setOff, whether caused by a click or a direct call.
     */
    public interface ToggleListener {
        void onToggle(boolean on);
    }

}
