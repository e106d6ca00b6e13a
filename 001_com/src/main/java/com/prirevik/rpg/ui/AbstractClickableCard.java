/*
 * A card whose button passes clicks, along with the card's current data, to a CardListener; until
 * setCardListener is called, clicks are ignored.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class AbstractClickableCard<T> extends AbstractCard<T> {

    public static interface CardListener<S> {
        public void onClick(AbstractClickableCard<?> card, S data);
    }

    protected CardListener<T> listener;

    public AbstractClickableCard(RPGSkin skin, T data) {
        super(skin, data);
        this.data = data;

        // add click listener
        card.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                    float y) {
                if(listener != null && isClickable()){
                    listener.onClick(AbstractClickableCard.this, AbstractClickableCard.this.data);
                }
            }
        });
        // Re-enables the button even when a subclass's isClickable returns false and the UI build
        // has disabled it; the click handler checks isClickable again, so such clicks still reach
        // no listener.
        card.setDisabled(false);
    }

    public void setCardListener(CardListener<T> listener){
        this.listener = listener;
    }

    public void setData(T data) {
        // The click handler reads this field at click time.
        this.data = data;
    }

    @Override
    protected boolean isClickable() {
        return true;
    }
}
