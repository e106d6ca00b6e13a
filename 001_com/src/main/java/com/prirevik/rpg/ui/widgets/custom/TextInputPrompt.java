/*
 * A one-row input bar with a cancel button, a text field that stretches to fill the row, and a
 * confirm button, on a text-input background. Both buttons report through one TextInputListener:
 * cancel passes true with empty text, and confirm passes false with the field's current text.
 * Clicks do nothing until a listener has been given through setTextInputListener.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.util.UIHelper;

public class TextInputPrompt extends Table {
    
    public interface TextInputListener {
        /**
         * The flag is true for the cancel button and false for the confirm button, as wired in the
         * constructor.
         */
        void result(boolean result, String text);
    }
    
    private TextInputListener inputListener;
    private DFTextField searchField;
    
    public TextInputPrompt(RPGSkin skin) {
        // Same prompt with empty initial text.
        this(skin, "");
    }
    
    public TextInputPrompt(RPGSkin skin, CharSequence initialText) {
        setBackground(skin.getDrawable("base/textures/text_input_bg"));
        Button cancelSearch = Styles.createImageButton(skin, "common/common/item_state_container", "common/common/item_state_container");
        cancelSearch.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (inputListener != null) {
                    // Cancel never reports the typed text, only an empty string.
                    inputListener.result(true, "");
                }
            }
        });
        cancelSearch.add(new SuperImage(skin.getDrawable("base/guild/x_red"))).pad(UIHelper.dp(4));
        
        Button searchGuild = Styles.createImageButton(skin, "common/common/item_state_container", "common/common/item_state_container");
        searchGuild.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (inputListener != null) {
                    // The field is read when the click happens, so the listener gets whatever text
                    // is in it at that moment.
                    inputListener.result(false, searchField.getText());
                }
            }
        });
        searchGuild.add(new Image(skin.getDrawable("base/guild/input_checkmark")));
        
        searchField = Styles.createTextField(skin, "");
        // A null initial text becomes an empty string.
        searchField.setText(initialText == null ? "" : initialText.toString());
        
        Stack cancelStack = new PressableStack();
        cancelStack.add(cancelSearch);
        Stack searchStack = new PressableStack();
        searchStack.add(searchGuild);
        
        add(cancelStack).padLeft(UIHelper.dp(8));
        // The field takes all width left between the two buttons, with no padding on its sides.
        add(searchField).expandX().fillX().padLeft(UIHelper.dp(0)).padRight(UIHelper.dp(0));
        add(searchStack).padRight(UIHelper.dp(8));
    }
    
    public void setMaxLength(int maxLength) {
        // Passed straight to the text field.
        searchField.setMaxLength(maxLength);
    }
    
    public void setTextInputListener(TextInputListener inputListener) {
        this.inputListener = inputListener;
    }
    
    public void setText(CharSequence text) {
        // Text must not be null; toString is called on it directly, unlike the null check in the
        // constructor.
        searchField.setText(text.toString());
    }
    
    public void getKeyboardFocus() {
        // Gives the field keyboard focus on the app's stage; nothing is returned.
        RPG.app.getStage().setKeyboardFocus(searchField);
    }
}
