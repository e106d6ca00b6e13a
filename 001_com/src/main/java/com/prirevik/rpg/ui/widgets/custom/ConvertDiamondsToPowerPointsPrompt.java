package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.AbstractResourceConversionPrompt;

/**
 * Spends diamonds on power points, up to the VIP level's cap.
 */
public class ConvertDiamondsToPowerPointsPrompt extends AbstractResourceConversionPrompt {

    public ConvertDiamondsToPowerPointsPrompt(String explanationText) {
        super(Strings.BUY_POWER_POINTS_BUTTON.toString(), explanationText, ResourceType.DIAMONDS, ResourceType.POWER_POINTS);
        errorLabel.setText(Strings.POWER_POINTS_FULL);
    }

    @Override
    protected int getNormalCost() {
        return SkillStats.getSkillPointPurchaseCost(RPG.app.getYourUser().getDailyUses("buy_powerPoints"));
    }

    @Override
    protected int getSaleCost() {
        return getNormalCost();
    }

    @Override
    protected int getNormalExpectedOutput() {
        return UserValues.getIntValue(UserValue.SKILL_POINT_PURCHASE_AMOUNT);
    }

    @Override
    protected int getBonusExpectedOutput() {
        return getNormalExpectedOutput();
    }

    @Override
    protected boolean canConvert() {
        User user = RPG.app.getYourUser();
        return user.getResource(outputType) + getNormalExpectedOutput() <= VIPStats.getValue(user.getVIPLevel(), VIPFeature.POWER_POINTS);
    }

    @Override
    protected void convert(int amount) {
        if (!RPG.app.getYourUser().checkResourceLevel(inputType, getSaleCost())) {
            UINavHelper.showGetResourcePrompt(inputType);
        } else {
            ClientActionHelper.buyPowerPoints();
            update();
        }
    }

    /**
     * No daily limit.
     */
    @Override
    protected int getDailyBuysMax() {
        return -1;
    }

    @Override
    protected int getDailyBuysLeft() {
        return -1;
    }

    @Override
    protected int getBuysLeftBeforeCostIncrease() {
        return 1;
    }
}
