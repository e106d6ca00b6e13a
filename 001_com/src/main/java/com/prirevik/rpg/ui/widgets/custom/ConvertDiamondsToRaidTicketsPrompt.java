/*
 * Sells raid tickets for diamonds by supplying raid-ticket rules to the resource-to-item
 * conversion base class. The price is looked up from how many "buy_raid_ticket" uses the user has
 * made today, the ticket count per purchase comes from a user value, and the daily limit comes
 * from the VIP level. Sale cost and bonus output simply repeat the normal values, so no event
 * pricing applies. canConvert blocks once no buys are left, and convert checks the diamond balance
 * before sending the purchase and telling an optional listener about success.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.RaidTicketPurchaseStats;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;

public class ConvertDiamondsToRaidTicketsPrompt extends AbstractResourceToItemConversionPrompt {

    private final RaidTicketPurchaseListener raidTicketPurchaseListener;

    /**
     * Passes a null listener, so a successful purchase made through this prompt notifies no one.
     */
    public ConvertDiamondsToRaidTicketsPrompt(final String different) {
        this(different, null);
    }
    
    public ConvertDiamondsToRaidTicketsPrompt(String different, final RaidTicketPurchaseListener raidTicketPurchaseListener) {
    	super(Strings.GET_MORE_RAID_TICKETS.toString(), different, ResourceType.DIAMONDS, ItemType.RAID_TICKET);
    	
        this.raidTicketPurchaseListener = raidTicketPurchaseListener;
    	buy1Button.setText(Strings.BUY);
        outputItemView.setItemDrawable(skin.getDrawable("base/resources/raid_ticket"));
    }

    @Override
    protected int getNormalCost() {
        // The cost is keyed on today's use count, so the price asked depends on how many tickets
        // were already bought today.
        return RaidTicketPurchaseStats.getPurchaseCost(RPG.app.getYourUser().getDailyUses("buy_raid_ticket"));
    }

    @Override
    protected int getSaleCost() {
        return getNormalCost();
    }

    @Override
    protected int getNormalExpectedOutput() {
        return UserValues.getIntValue(UserValue.RAID_TICKETS_PURCHASE_AMOUNT);
    }

    @Override
    protected int getBonusExpectedOutput() {
        return getNormalExpectedOutput();
    }

    @Override
    protected boolean canConvert() {
        // Uses <= 0 so that an over-used day, where the buys left are negative, is also blocked.
        if (getDailyBuysLeft() <= 0) {
            errorLabel.setText(Strings.USED_RAID_TICKET_BOOST_CHANCES);
            return false;
        }
        return true;
    }

    @Override
    protected void convert(final int amount) {

        final User yourUser = RPG.app.getYourUser();
        // Only one purchase's sale cost, which equals the normal cost, is checked against the
        // balance.
        int totalCost = getSaleCost();
        if (!yourUser.checkResourceLevel(inputType, totalCost)) {
            // With too few diamonds the get-resource prompt opens and no purchase request is sent.
            UINavHelper.showGetResourcePrompt(inputType);
        } else {
            ClientActionHelper.buyRaidTickets(new ActionListener() {
                @Override
                public void onResult(boolean success, Object output) {
                    // The null check lets the one-argument constructor work without a listener.
                    if (success && raidTicketPurchaseListener != null) {
                        raidTicketPurchaseListener.onSuccess();
                    }
                }
            });
            // Refresh runs once buyRaidTickets returns, not from inside the result callback.
            update();
        }
    }

    @Override
    protected int getDailyBuysMax() {
        return VIPStats.getValue(RPG.app.getYourUser().getVIPLevel(), VIPFeature.RAID_TICKET_PURCHASE_LIMIT);
    }

    @Override
    protected int getDailyBuysLeft() {
        User yourUser = RPG.app.getYourUser();
        int max = getDailyBuysMax();
        // Example: a limit of 5 with 2 uses today leaves 3; a negative limit is returned
        // unchanged, which canConvert treats as no buys left.
        if (max >= 0) {
            int left = max - yourUser.getDailyUses("buy_raid_ticket");
            return left;
        }
        return max;
    }

    @Override
    protected int getBuysLeftBeforeCostIncrease() {
        return 1;
    }
    
    /**
     * Callback whose onSuccess is called only when the purchase result reports success.
     */
    public interface RaidTicketPurchaseListener {
        void onSuccess();
    }

}
