package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.PurchasingScreen;

/**
 * Offers the monthly diamond deal to a player who has not bought it.
 */
public class MonthlyDealTextBanner extends MainMenuTextBanner {

    public MonthlyDealTextBanner(RPGSkin skin) {
        super(skin, Strings.PURCHASING_MONTHLY_DIAMONDS_DAILY_DEAL, 20, "soft_orange");
    }

    public static boolean showMonthlyBanner() {
        return !RPG.app.getYourUser().hasFlag(UserFlag.MONTHLY_PURCHASE);
    }

    @Override
    protected ButtonClickListener getButtonClickListener() {
        return new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                RPG.app.getScreenManager().pushScreen(new PurchasingScreen("monthly_banner", false));
            }
        };
    }
}
