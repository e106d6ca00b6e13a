/*
 * Builds a sell dialog for one item type. The constructor picks the resource the item sells for
 * and its unit price, then offers a spinner for the quantity and a sell button that sends the
 * sale. The spinner's listener keeps saleQuantity current. The sell listener reads that value with
 * salePriceEach, so the total is worked out at the moment the button is pressed. A close button in
 * the top-right corner hides the window without selling.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.logic.UpperLimit;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseItemWindow;
import com.prirevik.rpg.ui.widgets.ResourceCostLabel;
import com.prirevik.rpg.ui.widgets.SpinnerControl;
import com.prirevik.rpg.ui.widgets.UpperLimitWindow;
import com.prirevik.rpg.util.UIHelper;

public class SellItemStatsWindow extends BaseItemWindow {

    /**
     * Resource paid out for the sale; it is also passed to the upper-limit check, so the total is
     * tested against the right currency.
     */
    protected ResourceType resourceType;
    /**
     * Starts at 1 to match the spinner's initial value, so pressing sell without spinning sells
     * one copy.
     */
    protected int saleQuantity = 1;
    /**
     * Price of a single unit in resourceType; for soulmart tokens it is a fixed merchant rate
     * rather than the item's vend value.
     */
    protected int salePriceEach;
    protected ResourceCostLabel totalSaleLabel;

    public SellItemStatsWindow(final ItemType item) {
        super(item);

        final ResourceType type;
        // The soulmart check comes first, so an item that qualifies for tokens never reaches the
        // runicite or gold branches, even if it is also a runicite item.
        if (UserHelper.itemSellsForSoulmartTokens(item, RPG.app.getYourUser())) {
            salePriceEach = MerchantStats.getConstant(MerchantStats.MerchantConstant.SOULMART_TOKEN_RATE);
            resourceType = type = ResourceType.SOULMART_TOKENS;
        } else if (RuneStats.isRuniciteItem(item)) {
            // The vend value stat is truncated to int before use as the unit price.
            salePriceEach = (int) ItemStats.getStat(item, StatType.VEND_VALUE);
            resourceType = type = ResourceType.RUNICITE;
        } else {
            salePriceEach = (int) ItemStats.getStat(item, StatType.VEND_VALUE);
            resourceType = type = ResourceType.GOLD;
        }

        SpinnerControl.AcceleratingSpinPolicy policy = new SpinnerControl.AcceleratingSpinPolicy();
        SpinnerControl spinnerControl = new SpinnerControl(skin, policy, salePriceEach, type);
        int maxSell = RPG.app.getYourUser().getItemAmount(item);
        // A skin always keeps one copy
        if (ItemStats.isSkin(item)) {
            // Example: holding 5 copies of a skin allows selling at most 4.
            maxSell = RPG.app.getYourUser().getItemAmount(item) - 1;
        }
        spinnerControl.setMin(1).setMax(maxSell, true).setValue(1).addListener(new SpinnerControl.SpinListener() {
            @Override
            public void onSpin(SpinEvent event, Actor actor) {
                int newVal = event.getValue();
                SellItemStatsWindow.this.saleQuantity = newVal;
            }
        });

        DFTextButton sellButton = Styles.createTextButton(skin, Strings.SELL, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        sellButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The total is the unit price times the quantity chosen at press time; for
                // example, 50 each times 3 gives 150.
                int cost = salePriceEach * saleQuantity;
                // When checkLimit reports the total is not over the limit, the item is sold
                // directly below. For any other result, the sale happens only if the player
                // confirms through onOkUpperLimit, and closing that prompt sells nothing.
                if (UpperLimitWindow.checkLimit(SellItemStatsWindow.this.resourceType, cost, new UpperLimitWindow.UpperLimitListener() {

                    @Override
                    public void onOkUpperLimit() {
                        ClientActionHelper.sellItem(item, saleQuantity);
                    }

                    @Override
                    public void onCloseUpperLimit() {
                    }

                }) == UpperLimit.UpperLimitType.NOT_OVER_LIMIT) {
                    //pass-through
                    ClientActionHelper.sellItem(item, saleQuantity);
                }
                // The window hides right after every press, including while the upper-limit prompt
                // is still waiting for an answer.
                SellItemStatsWindow.this.hide();
            }
        });

        itemExtraTable.add(spinnerControl).padBottom(UIHelper.dp(24f));

        Table buttonTable = new Table();
        buttonTable.add(sellButton).width(UIHelper.dp(100f));

        final Button closeButton = Styles.createImageButton(skin, "base/buttons/button_close",
                "base/buttons/button_close_on");
        // The default click sound is turned off because this listener plays the menu-close sound
        // itself.
        ButtonClickSound.disableClickSound(closeButton);
        // Naming the actor lets it be looked up by this UIComponentName in the actor tree.
        closeButton.setName(UIComponentName.CLOSE_WINDOW.name());
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Nothing happens if another listener already handled the event or if
                // shouldHideOnClick refuses, so the close sound only plays when the window
                // actually hides.
                if (!event.isHandled()) {
                    if (shouldHideOnClick()) {
                        RPG.app.getSoundManager().playSound(Sounds.ui_menu_close.getAsset());
                        hide();
                    }
                }
            }
        });
        Table closeTable = new Table();
        closeTable.add(closeButton).expand().top().right().padTop(closeButton.getMinHeight() * 0.1f)
                .padRight(closeButton.getMinWidth() * 0.1f);
        // Negative padding of half the button's preferred size makes the close button overlap the
        // window's top-right corner.
        noPaddingContent.add(closeTable).expand().top().right().padTop(-closeButton.getPrefHeight() * 0.5f)
                .padRight(-closeButton.getPrefWidth() * 0.5f);
        noPaddingContent.row();

        // Negative bottom padding of 30% of the sell button's height makes it hang over the
        // window's bottom edge.
        noPaddingContent.add(buttonTable).expand().bottom().padBottom(-sellButton.getPrefHeight() * 0.3f);
    }

}
