package com.prirevik.rpg.ui.howtoplay;

import com.prirevik.rpg.network.messages.HowToPlayDeckType;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of one how-to-play topic, shown from the first card.
 */
public class HowToPlayDeck {

    private HowToPlayDeckType type;
    private List<HowToPlayCard> cards = new ArrayList<HowToPlayCard>();
    private int intialCardIndex;

    public HowToPlayDeckType getType() {
        return type;
    }

    public void setType(HowToPlayDeckType type) {
        this.type = type;
    }

    public List<HowToPlayCard> getCards() {
        return cards;
    }

    public int getIntialCardIndex() {
        return intialCardIndex;
    }
}
