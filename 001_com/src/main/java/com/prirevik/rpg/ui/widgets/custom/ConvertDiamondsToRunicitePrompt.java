/*
 * Converts diamonds into runicite under a daily limit, with a VIP upsell and special-event
 * pricing. Base cost and output come from RuneStats, keyed on today's "buy_runicite" count (and
 * the team level for output), and SpecialEventsHelper turns them into the discounted price and
 * bonus amount. convert takes one of three paths: it offers a VIP upgrade, sends the user to get
 * diamonds, or requests a batch of conversions. For a batch request, it collects the
 * per-conversion results and animates one history row per result with staggered tweens. act keeps
 * the sale and bonus labels current while the discount or bonus event is running on server time.
 */
package com.prirevik.rpg.ui.widgets.custom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.AbstractResourceConversionPrompt;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConvertDiamondsToRunicitePrompt extends AbstractResourceConversionPrompt {

    public ConvertDiamondsToRunicitePrompt() {
        super(Strings.GET_MORE_RUNICITE.toString(), null, ResourceType.DIAMONDS, ResourceType.RUNICITE);
        // The error text is set once here and never changed by this class.
        errorLabel.setText(Strings.DAILY_CHANCES_EXHAUSTED);
    }

    @Override
    protected int getNormalCost() {
        return RuneStats.getMidasCost(RPG.app.getYourUser().getDailyUses("buy_runicite"));
    }

    @Override
    protected int getSaleCost() {
        int buyCost = getNormalCost();
        return SpecialEventsHelper.getRuniciteAlchemyPrice(buyCost);
    }

    @Override
    protected int getNormalExpectedOutput() {
        User yourUser = RPG.app.getYourUser();
        int nextRuniciteBuy = yourUser.getDailyUses("buy_runicite");
        return RuneStats.getMidasRunicite(yourUser.getTeamLevel(), nextRuniciteBuy);
    }

    @Override
    protected int getBonusExpectedOutput() {
        int normalOutput = getNormalExpectedOutput();
        return SpecialEventsHelper.getRuniciteAlchemyAmount(normalOutput);
    }

    @Override
    protected boolean canConvert() {
        // Zero buys left still passes while the VIP level is below the maximum, so convert can
        // show the upsell; a negative count from getDailyBuysLeft also passes.
        if (getDailyBuysLeft() == 0) {
            int vipMax = VIPStats.getMaxLevel();
            if (yourUser.getVIPLevel() < vipMax) return true;
            return false;
        }
        return true;
    }

    @Override
    protected void convert(final int amount) {

        final User yourUser = RPG.app.getYourUser();
        int nextRuniciteBuy = yourUser.getDailyUses("buy_runicite");
    	int buysLeft = getDailyBuysLeft();
        // Opens the upsell for the next VIP level instead of converting.
        if (buysLeft <= 0 && this.yourUser.getVIPLevel() < 17) {
            new VIPUpsellWindow(yourUser.getVIPLevel()+1, Strings.MORE_RUNICITE_USES.toString()).show();
        } else {
            int totalCost = 0;
            // Each conversion in the batch is priced at its own use index, with the discount
            // applied. Example: with 4 uses today and amount 3, the costs for uses 4, 5 and 6 are
            // summed.
            for (int i = 0; i < amount; ++i) {
                totalCost += (SpecialEventsHelper.getRuniciteAlchemyPrice(RuneStats.getMidasCost(nextRuniciteBuy + i)));
            }
            if (!yourUser.checkResourceLevel(inputType, totalCost)) {
                UINavHelper.showGetResourcePrompt(inputType, "ConvertDiamondsToRunicite", "");
            } else {
                // Taken from the current use count before any row is built; every row in this
                // batch shows these same provisional and sale values.
                final int nProvisionalInputAmount = getNormalCost();
                final int nInputAmount = getSaleCost();
                final int nProvisionalOutputAmount = getNormalExpectedOutput();
                
                final List<Integer> results = new ArrayList<>();
                ClientActionHelper.buyRunicite(amount, new ActionListener() {
                    @Override
                    public void onResult(boolean success, Object output) {
                        if (success) {
                            RPG.app.getSoundManager().playSound(Sounds.diamonds_to_gold.getAsset());
                        }
                        // A non-iterable output leaves results empty, so no history rows are
                        // created.
                        if (output instanceof Iterable<?>) {
                            for (Integer each : (Iterable<Integer>)output) {
                                results.add(each);
                            }
                        }
                    }
                });

                // Only the results already in the list when buyRunicite returns get rows.
                for (int i = 0; i < results.size(); ++i) {
                	final int nAmount = results.get(i);
                    // Each result is compared with the expected output for its own use index, with
                    // the bonus applied.
                    int expectedMin = RuneStats.getMidasRunicite(yourUser.getTeamLevel(), nextRuniciteBuy + i);
                    int expectedWithSalePrice = SpecialEventsHelper.getRuniciteAlchemyAmount(expectedMin);
                    // Example: an expected 100 and a received 300 round to 3 rolls, adding the
                    // lucky text; receiving 100 gives 1 and no extra text.
                    int rollsGotten = Math.round(nAmount / (float)expectedWithSalePrice);
                    final String additional = rollsGotten>1 ? Strings.RESOURCE_CONVERSION_LUCKY.format(rollsGotten) : "";
                    // each history row fades and scales in, staggered by its position
                    Tween timeline = Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {

                            ResourceConversionHistoryRow row = new ResourceConversionHistoryRow(skin, ResourceType.DIAMONDS, nInputAmount,
                                                                                                ResourceType.RUNICITE, nAmount, additional,
                                                                                                nProvisionalInputAmount, nProvisionalOutputAmount);
                            addHistoryRow(row);
                            row.setTransform(true);
                            row.getColor().a = 0;
                            row.setScale(0);
                            // The origin sits a quarter across and at mid-height, so the scale
                            // grows from that point.
                            row.setOrigin(row.getPrefWidth() * .25f, row.getPrefHeight() / 2f);
                            Tween t = Tween.to(row, ActorAccessor.ALPHA, 0.2f).target(1f);
                            RPG.app.getTweenManager().add(t);
                            // The scale overshoots to 1.2, then after a 0.2s delay settles back to
                            // 1, while alpha fades in over the first 0.2s.
                            t = Tween.to(row, ActorAccessor.SCALE, 0.2f)
                                    .target(1.2f);
                            RPG.app.getTweenManager().add(t);
                            t = Tween.to(row, ActorAccessor.SCALE, 0.2f)
                                    .target(1f).delay(0.2f);
                            RPG.app.getTweenManager().add(t);
                        }
                    }).delay(0.7f * i);
                    RPG.app.getTweenManager().add(timeline);
                }


                // Refreshes the prompt after the rows are queued, not when they appear.
                update();
            }
        }
    }

    @Override
    protected int getDailyBuysMax() {
        return DailyActivityHelper.getMaxDailyUses(RPG.app.getYourUser(), "buy_runicite");
    }

    @Override
    protected int getDailyBuysLeft() {
        User yourUser = RPG.app.getYourUser();
        int max = getDailyBuysMax();
        // Same rule as elsewhere: a limit of 10 with 7 uses leaves 3, and a negative limit is
        // returned as is.
        if (max >= 0) {
            int left = max - yourUser.getDailyUses("buy_runicite");
            return left;
        }
        return max;
    }

    @Override
    protected int getBuysLeftBeforeCostIncrease() {
        int currentUses = RPG.app.getYourUser().getDailyUses("buy_runicite");
        return RuneStats.getMaxMidasUsesBeforeCostIncrease(currentUses);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        long eventEndTime = SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.RUNICITE_ALCHEMY_DISCOUNT);
        // The local clock limits this refresh to once a second, while the event's end is checked
        // against server time.
        if (System.currentTimeMillis() - getLastEventUpdate() > TimeUnit.SECONDS.toMillis(1) && eventEndTime > TimeUtil.serverTimeNow()) {
            long timeLeft = eventEndTime - TimeUtil.serverTimeNow();
            eventEndsLabel.setText(Strings.RESOURCE_EVENT_COUNTDOWN.format(DisplayStringUtil.convertTime(timeLeft, 2)));
            buyOneSaleImage.setVisible(true);
            multiSaleImage.setVisible(true);
            inputStrike.setVisible(true);
            inputSaleAmountLabel.setText(UIHelper.formatNumber(getSaleCost()));
            setLastEventUpdate(System.currentTimeMillis());
        }

        eventEndTime = SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.MISC_BONUS);
        // This block runs every frame while the bonus is active. It writes to the same countdown
        // label as the discount block and runs after it, so the bonus text wins when both events
        // are on. Resetting the timestamp here also holds back the discount refresh.
        if (eventEndTime > TimeUtil.serverTimeNow()) {
            if (getNormalExpectedOutput() != getBonusExpectedOutput()) {
                long timeLeft = SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.MISC_BONUS) - TimeUtil.serverTimeNow();
                eventEndsLabel.setText(Strings.RESOURCE_BONUS_EVENT_COUNTDOWN.format(DisplayStringUtil.getResourceString(ResourceType.RUNICITE), DisplayStringUtil.convertTime(timeLeft, 2)));
                outputStrike.setVisible(true);
                outputSaleAmountLabel.setText(UIHelper.formatNumber(getBonusExpectedOutput()));
                outputSaleAmountLabel.toFront();
                setLastEventUpdate(System.currentTimeMillis());
            }
        }

    }

}
