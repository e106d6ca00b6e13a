/*
 * Offers a diamond-for-stamina purchase on top of AbstractResourceConversionPrompt, supplying the
 * prices, amounts and daily limits that the base prompt works with. It also adds rows for two
 * stamina items and a bonus-progress message. Cost and limits are read from the current user each
 * time they are asked for, keyed by the daily use count of "buy_stamina", so they move as
 * purchases are made. Stamina change events and successful item uses call update(), and doUpdate
 * reruns customUpdate, which rebuilds the custom rows inside tableWrapper. Each frame, act
 * refreshes the discount and bonus countdown labels while those special events run on the server
 * clock.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.StaminaStats;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.AbstractResourceConversionPrompt;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.concurrent.TimeUnit;

public class ConvertDiamondsToStaminaPrompt extends AbstractResourceConversionPrompt {

    /**
     * Both buttons are reassigned every time customUpdate rebuilds the rows, so they point at the
     * buttons currently shown, each with a freshly read item count.
     */
    private DFTextButton useStaminaButton;
    private DFTextButton useRefreshButton;
    
    /**
     * Caller-supplied callback handed to ClientActionHelper.buyStamina when a diamond purchase
     * goes ahead; this class never calls it itself.
     */
    private ActionListener actionListener;
    /**
     * Single container added to the base table once in createCustomUI; customUpdate empties and
     * refills it, so rebuilds never add new cells to the outer table.
     */
    private Table tableWrapper;
    
    public ConvertDiamondsToStaminaPrompt(String explanationText, ActionListener actionListener) {
        super(Strings.GET_MORE_STAMINA.toString(), explanationText, ResourceType.DIAMONDS, ResourceType.STAMINA);
        buy1Button.setText(Strings.BUY);
        this.actionListener = actionListener;
        
        // Reacts only to STAMINA changes, so updates to other user properties do not trigger a
        // rebuild.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                if (event.getProperty() == UserProperty.STAMINA) {
                    update();
                }
            }
        });
    }
    
    @Override
    protected int getNormalCost() {
        User user = RPG.app.getYourUser();
        // The price depends on how many stamina buys the user has already made today, so each
        // purchase can change the next price.
        return StaminaStats.getPurchaseCost(user, user.getDailyUses("buy_stamina"));
    }

    @Override
    protected int getSaleCost() {
        // Passes the normal price through the stamina discount rule; act shows this value as the
        // sale price while the discount event runs.
        return SpecialEventsHelper.getStaminaPrice(getNormalCost());
    }

    @Override
    protected int getNormalExpectedOutput() {
        return UserValues.getIntValue(UserValue.STAMINA_PURCHASE_AMOUNT);
    }

    @Override
    protected int getBonusExpectedOutput() {
        // The amount under the active special event; act compares it with the normal amount to
        // decide whether to show the bonus.
        return SpecialEventsHelper.getStaminaAmount(getNormalExpectedOutput());
    }
    
    @Override
    public boolean canConvert() {
        User user = RPG.app.getYourUser();
        // getDailyBuysLeft returns a negative daily maximum unchanged, so this check only blocks
        // when the count is exactly zero.
        if(getDailyBuysLeft() == 0) {
            errorLabel.setText(Strings.USED_STAMINA_BOOST_CHANCES);
            return false;
        }
        
        // Checks against the normal amount even when a bonus is active, and blocks when the total
        // would reach the cap, not only exceed it. With a cap of 100, 40 owned and an amount of
        // 60, 40 + 60 = 100 is refused.
        if (user.getResource(outputType) + getNormalExpectedOutput() >= UserValues.getIntValue(UserValue.STAMINA_HARD_CAP)) {
            errorLabel.setText(Strings.BUY_STAMINA_IS_FULL);
            return false;
        }
        
        return true;
    }
    
    @Override
    public void convert(int number) {
        User user = RPG.app.getYourUser();
        int cost = getSaleCost();
        if (!user.checkResourceLevel(inputType, cost)) {
            UINavHelper.showGetResourcePrompt(this.inputType, "ConvertDiamondsToGold", Strings.NEED_MORE_DIAMONDS_FOR_STAMINA.toString());
        } else {
            ClientActionHelper.buyStamina(actionListener);
        }
    }
    
    @Override
    protected int getDailyBuysMax() {
        return VIPStats.getValue(RPG.app.getYourUser().getVIPLevel(), VIPFeature.STAMINA_PURCHASE);
    }
    
    @Override
    protected int getDailyBuysLeft() {
        User user = RPG.app.getYourUser();
        // A negative maximum skips the subtraction and is passed on as is; otherwise buys left is
        // the maximum minus today's uses, e.g. 5 - 2 = 3.
        int rval = getDailyBuysMax();
        if(rval >= 0) {
            rval -= user.getDailyUses("buy_stamina");
        }
        return rval;
    }

    @Override
    protected int getBuysLeftBeforeCostIncrease() {
        // Reports one buy before the price changes, matching getNormalCost, which prices each buy
        // from today's use count.
        return 1;
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        // update stamina buy event and possible resource redemption event

        long staminaEventTime = SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.STAMINA_DISCOUNT);
        // Runs at most once per second of local time, and only while the discount event's end time
        // is still ahead of server time; the remaining time is measured on the server clock.
        if ((System.currentTimeMillis() - getLastEventUpdate() > TimeUnit.SECONDS.toMillis(1)) && (staminaEventTime > TimeUtil.serverTimeNow())) {
            long staminaTimeLeft = staminaEventTime - TimeUtil.serverTimeNow();

            eventEndsLabel.setText(Strings.RESOURCE_EVENT_COUNTDOWN.format(DisplayStringUtil.convertTime(staminaTimeLeft, 2)));
            buyOneSaleImage.setVisible(true);
            multiSaleImage.setVisible(true);
            inputStrike.setVisible(true);
            inputSaleAmountLabel.setText(UIHelper.formatNumber(getSaleCost()));

            setLastEventUpdate(System.currentTimeMillis());
        }

        // This block is not throttled. It runs every frame while MISC_BONUS is active and changes
        // the output amount, and it also writes eventEndsLabel and the last-update time, so while
        // it runs the throttle above stays closed and the bonus countdown is the text shown.
        long bonusTime = SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.MISC_BONUS);
        if ((bonusTime > TimeUtil.serverTimeNow()) && 
                (getNormalExpectedOutput() != getBonusExpectedOutput())) {
            long bonusTimeLeft = bonusTime - TimeUtil.serverTimeNow();
            eventEndsLabel.setText(Strings.RESOURCE_BONUS_EVENT_COUNTDOWN.format(DisplayStringUtil.getResourceString(ResourceType.STAMINA), DisplayStringUtil.convertTime(bonusTimeLeft, 2)));
            outputStrike.setVisible(true);
            outputSaleAmountLabel.setText(UIHelper.formatNumber(getBonusExpectedOutput()));
            // Raised above its sibling actors so the bonus amount is drawn over them.
            outputSaleAmountLabel.toFront();
            setLastEventUpdate(System.currentTimeMillis());
        }
    }
    
    @Override
    protected void buy1ButtonListener() {
        // The upsell shows only when DailyActivityHelper reports no buys left and the VIP level is
        // below 17; otherwise the base purchase flow runs.
        if (DailyActivityHelper.getMaxDailyUses(RPG.app.getYourUser(), "buy_stamina") - RPG.app.getYourUser().getDailyUses("buy_stamina") <= 0 && RPG.app.getYourUser().getVIPLevel() < 17) {
            // The upsell targets one level up, or two from level 13 or 15: level 13 leads to 15,
            // and level 10 leads to 11.
            int level = RPG.app.getYourUser().getVIPLevel() == 13 || RPG.app.getYourUser().getVIPLevel() == 15 ? 2 : 1;
            VIPUpsellWindow upsell = new VIPUpsellWindow(level + RPG.app.getYourUser().getVIPLevel(), Strings.MORE_STAMINA_REFILLS.toString());
            upsell.show();
            return;
        }

        super.buy1ButtonListener();
    }
    
    @Override
    protected void createCustomUI() {
        // Must exist before customUpdate, which clears and fills it; it is added to the table only
        // once, and later rebuilds only refill it.
        tableWrapper = new Table();

        customUpdate();
        table.add(tableWrapper).center().padBottom(UIHelper.dp(7.0f));
        table.row();
        // The negative pads shrink the spacing above and below the base content table.
        content.padBottom(UIHelper.dp(-25.0f)).padTop(UIHelper.dp(-7.0f));
    }
    
    private void customUpdate() {
        // Each run starts from an empty wrapper, so calling it again through doUpdate replaces the
        // rows rather than duplicating them.
        tableWrapper.clearChildren();
        diamondsResourceView.hidePurchaseButton();
        diamondsResourceView.setTextAlignment(Align.center);
        staminaResourceView.hidePurchaseButton();
        staminaResourceView.setTextAlignment(Align.center);
        
        Table content = new Table();
        content.defaults().width(UIHelper.pw(20));
        content.add(diamondsResourceView).expand().top().padRight(UIHelper.dp(10));
        content.add(staminaResourceView).expand().top().left();

        Table contentWrapper = new Table();
        
        // Filled before the check below, which tests whether any item buttons exist.
        addStaminaButtons(contentWrapper);
        
        Stack darkenedStamina = new Stack();
        Table dirtColor = new Table();
        // This 40% black band, 50dp high, sits in its own row; the -45dp top pad on the button row
        // below pulls the buttons up over it.
        dirtColor.add(Styles.colorImage(this.skin, 0, 0, 0, .4f, true)).height(UIHelper.dp(50.0f)).expand().fill();
        darkenedStamina.add(dirtColor);
        
        tableWrapper.add(content).padBottom(UIHelper.dp(5)).padTop(UIHelper.dp(-2));
        tableWrapper.row();
        
        contentWrapper.defaults().width(UIHelper.pw(20));
        if(!contentWrapper.getChildren().isEmpty()) {
            tableWrapper.add(darkenedStamina).fill();
            tableWrapper.row();
        }
        tableWrapper.add(contentWrapper).padTop(UIHelper.dp(-45)).padBottom(UIHelper.dp(7));
        tableWrapper.row();
        
        Table bonusText = new Table();
        addStaminaBonusText(bonusText);
        
        tableWrapper.add(bonusText).center().padBottom(UIHelper.dp(1)).padTop(UIHelper.dp(-1));
        tableWrapper.row();
    }
    
    @Override
    protected void doUpdate() {
        super.doUpdate();
        customUpdate();
    }
    
    /**
     * Builds two label rows: what the latest buy unlocked, and how far off the next bonus buy is.
     * Buy indexes are zero-based, so with 3 buys made the last buy is index 2 and the next is
     * index 3.
     */
    private void addStaminaBonusText(Table contentWrapper) {
        User user = RPG.app.getYourUser();

        int buysUsed = user.getDailyUses("buy_stamina");
        int maxBuys = VIPStats.getValue(user.getVIPLevel(), VIPFeature.STAMINA_PURCHASE);

        // Starts at the latest buy made, or at index 0 when none has been made.
        int prevBuyNum = Math.max(0, buysUsed - 1);

        // Walk forward until we find a bonus
        // The countDown and bonusMult will store the actual countdown for the next number of buys
        int countDown = 0;
        int bonusMult = 0;
        int bonusDrops = 0;

        // Store details from buys to where we found our bonus so we can display the right message
        int prevMult = 1;
        int prevDrops = 0;

        // The first index only seeds prevMult and prevDrops. Later indexes are tested for a bonus,
        // meaning a multiplier above 1 with at least one drop. Every index passed without a bonus
        // overwrites prevMult and prevDrops, so they end as the stats of the index just before the
        // bonus, or of the last index if no bonus is found. If maxBuys is not above prevBuyNum,
        // the loop never runs.
        for (int buyNum = prevBuyNum; buyNum < maxBuys; buyNum++) {
            bonusMult = StaminaStats.getDropMultiplier(user, buyNum);
            bonusDrops = StaminaStats.getDropCount(user, buyNum);

            if (buyNum > prevBuyNum) {
                if (bonusMult > 1 && bonusDrops > 0) {
                    // With 3 buys made and a bonus at index 4, countDown is 4 - 3 + 1 = 2 buys
                    // away; a bonus at index 3 gives 1, meaning the next buy.
                    countDown = buyNum - buysUsed + 1;  // This +1 is here because of zero-based indexing
                    break;
                }
            }

            prevMult = bonusMult;
            prevDrops = bonusDrops;
        }

        String bonusUnlockedText = "";
        String nextBonusText = "";

        // Shown only when the stored stats themselves carry a bonus; if the loop never ran, the
        // defaults 1 and 0 leave this text empty.
        if (prevDrops > 0 && prevMult > 1) {
            GenericString battlesString = prevDrops == 1 ? Strings.BATTLE : Strings.BATTLES;
            bonusUnlockedText = Strings.STAMINA_BONUS_UNLOCKED.format(prevMult, prevDrops, battlesString);
        }

        contentWrapper.add(Styles.createLabel(bonusUnlockedText, Style.Fonts.Swanse_Shadow, 14, "white")).expand().top().center();
        contentWrapper.row();

        // countDown stays 0 when no later index has a bonus, so no next-bonus text appears, though
        // the row is still added empty.
        if (countDown == 0) {
            nextBonusText = "";
        } else if (countDown == 1) {
            GenericString battlesString = bonusDrops == 1 ? Strings.BATTLE : Strings.BATTLES;
            nextBonusText = Strings.STAMINA_BONUS_ACTIVATE_NEXT_BUY.format(bonusMult, bonusDrops, battlesString);
        } else {
            nextBonusText = Strings.STAMINA_BONUS_ACTIVATE_MORE_BUYS.format(countDown, bonusMult);
        }

        contentWrapper.add(Styles.createLabel(nextBonusText, Style.Fonts.Swanse_Shadow, 14, "white")).expand().top().center();
        contentWrapper.row();

        contentWrapper.defaults().width(UIHelper.pw(20));
    }
    
    private void addStaminaButtons(Table buttonWrapper) {
        // Shared by both item buttons; a successful use calls update() so the rows are rebuilt
        // with new item counts.
        final ActionListener listener = new ActionListener() {
            @Override
            public void onResult(boolean success, Object object) {
                if(success) {
                    update();
                }
            }
        };

        // Held in final locals so the anonymous click listeners can capture them.
        final ItemType staminaRefillItem = ItemType.STAMINA_COST_RESET; 
        // The count shown is read once here and changes only when customUpdate builds a new
        // button.
        useRefreshButton = Styles.createItemButton(skin, Strings.USE_REFRESH_ITEM, staminaRefillItem, 
                RPG.app.getYourUser().getItemAmount(staminaRefillItem), 16, ButtonColor.BLUE);
        useRefreshButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                ClientActionHelper.useItem(staminaRefillItem, listener);
            }
        });
        buttonWrapper.add(useRefreshButton).expand().top().padRight(UIHelper.dp(10));
        
        
        final ItemType staminaBuyItem = ItemType.STAMINA_CONSUMABLE; 
        useStaminaButton = Styles.createItemButton(skin, Strings.USE_STAMINA, staminaBuyItem, 
                RPG.app.getYourUser().getItemAmount(staminaBuyItem), 16, ButtonColor.BLUE);
        useStaminaButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                ClientActionHelper.useItem(staminaBuyItem, listener);
            }
        });
        buttonWrapper.add(useStaminaButton).expand().top().left();
        
    }
}
