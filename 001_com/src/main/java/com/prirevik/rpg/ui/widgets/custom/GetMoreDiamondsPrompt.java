package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.PurchasingScreen;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;

/**
 * Tells the player they lack diamonds and offers the diamond packages.
 */
public class GetMoreDiamondsPrompt extends DecisionPrompt {

    public GetMoreDiamondsPrompt() {
        super(Strings.GET_DIAMONDS.toString(), false);
        setInfo(Strings.NOT_ENOUGH_DIAMONDS);
        setButton1Text(Strings.CANCEL);
        setButton2Text(Strings.GET_DIAMONDS);
        setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult result) {
                if (result == DecisionResult.BUTTON_2) {
                    new PurchasingScreen("GetMoreDiamondsPrompt", true).tryPushScreen();
                }
            }
        });
    }
}
