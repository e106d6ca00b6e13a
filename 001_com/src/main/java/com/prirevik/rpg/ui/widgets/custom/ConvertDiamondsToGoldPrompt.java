package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.MidasStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.AbstractResourceConversionPrompt;

/**
 * Alchemy: spends diamonds on gold. An alchemy event can lower the price and raise the gold.
 */
public class ConvertDiamondsToGoldPrompt extends AbstractResourceConversionPrompt {

    public ConvertDiamondsToGoldPrompt(String explanationText) {
        super(Strings.GET_MORE_GOLD.toString(), explanationText, ResourceType.DIAMONDS, ResourceType.GOLD);
        errorLabel.setText(Strings.DAILY_CHANCES_EXHAUSTED);
    }

    @Override
    protected int getNormalCost() {
        return MidasStats.getCost(RPG.app.getYourUser().getDailyUses("buy_gold"));
    }

    @Override
    protected int getSaleCost() {
        return SpecialEventsHelper.getAlchemyPrice(getNormalCost());
    }

    @Override
    protected int getNormalExpectedOutput() {
        User user = RPG.app.getYourUser();
        return MidasStats.getPreCritGold(user.getTeamLevel(), user.getDailyUses("buy_gold"));
    }

    @Override
    protected int getBonusExpectedOutput() {
        return SpecialEventsHelper.getAlchemyAmount(getNormalExpectedOutput());
    }

    @Override
    protected boolean canConvert() {
        return getDailyBuysLeft() != 0;
    }

    @Override
    protected void convert(int amount) {
        User user = RPG.app.getYourUser();
        int cost = getSaleCost();
        if (!user.checkResourceLevel(inputType, cost)) {
            UINavHelper.showGetResourcePrompt(inputType, "ConvertDiamondsToGold", "");
        } else {
            ClientActionHelper.buyGold(amount, new ActionListener() {
                @Override
                public void onResult(boolean success, Object output) {
                    if (success) {
                        RPG.app.getSoundManager().playSound(Sounds.diamonds_to_gold.getAsset());
                    }
                }
            });
            update();
        }
    }

    @Override
    protected int getDailyBuysMax() {
        return VIPStats.getValue(RPG.app.getYourUser().getVIPLevel(), VIPFeature.ALCHEMY);
    }

    @Override
    protected int getDailyBuysLeft() {
        int max = getDailyBuysMax();
        if (max >= 0) {
            return max - RPG.app.getYourUser().getDailyUses("buy_gold");
        }
        return max;
    }

    @Override
    protected int getBuysLeftBeforeCostIncrease() {
        return MidasStats.getMaxUsesBeforeCostIncrease(RPG.app.getYourUser().getDailyUses("buy_gold"));
    }
}
