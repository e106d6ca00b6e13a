/*
 * Shows a checkbox frame with a checkmark image laid over it, and flips between on and off
 * whenever the table is clicked. Every change, whether from a click or from an outside call, goes
 * through setState, which shows or hides the mark and tells the optional CheckListener.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * This is a checkbox widget that has a callback listener so you can see when the player changes the checkbox value
 */
public class CheckButton extends Table {

    Image check;
    private boolean on;
    
    private CheckListener checkListener;
    
    public interface CheckListener {
        public void onCheck(boolean checked);
    }
    
    public CheckButton(RPGSkin skin, boolean on, float checkSize) {
        this.on = on;
        
        check = new Image(skin.getDrawable("base/purchasing/checkmark"));
        check.toFront();
        // Hidden until setState shows it; the constructor calls setState(on) below to apply the
        // starting value.
        check.setVisible(false);
        
        Button checkBoxUnchecked = new Button(skin.getDrawable("common/common/check_box_legendary"), skin.getDrawable("common/common/check_box_legendary"));
        checkBoxUnchecked.setColor(Color.BLACK);
        
        Table checkTable = new Table();
        Table checkBoxTable = new Table();
        Stack stack = new Stack();
        checkBoxTable.add(checkBoxUnchecked).size(checkSize);
        stack.add(checkBoxTable);
        checkTable.add(check).size(checkSize).padRight(UIHelper.dp(-4)).padLeft(UIHelper.dp(-4));
        stack.add(checkTable);
        
        // The whole table takes touches, so a click anywhere on it flips the state.
        setTouchable(Touchable.enabled);
        addListener(new ButtonClickListener() {
            
            @Override
            public void onClicked(InputEvent event) {
                setState(!CheckButton.this.on);
            }
        });
        
        // No listener can be set yet at this point, so the starting state never fires onCheck.
        setState(on);
        
        add(stack);
    }
    
    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }
    
    public void setState(boolean isOn) {
        check.setVisible(isOn);
        // The listener runs before on is updated, so calling getOn inside onCheck still returns
        // the old value.
        if (checkListener != null) {
            checkListener.onCheck(isOn);
        }
        this.on = isOn;
    }
    
    public boolean getOn() {
        return this.on;
    }
}
