package com.prirevik.rpg.game.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.ui.howtoplay.HowToPlayCard;
import com.prirevik.rpg.ui.howtoplay.HowToPlayDeck;

import org.junit.Test;

public class HowToPlayHelperTest {

    @Test
    public void everyDeckHasCardsWithTitlesAndBullets() {
        for (HowToPlayDeckType type : HowToPlayDeckType.values()) {
            HowToPlayDeck deck = HowToPlayHelper.createDeck(type);
            // a window opened past the first card (the boss battle reward's time bonus) reads the second
            assertTrue(type.name(), deck.getCards().size() > 1);
            for (HowToPlayCard card : deck.getCards()) {
                assertFalse(type.name(), card.getTitle().isEmpty());
                assertFalse(type.name(), card.getBulletPoints().get(0).getTitle().isEmpty());
            }
        }
    }
}
