package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.objects.ClientContestData;
import com.prirevik.rpg.network.messages.ContestProgressRewardInfo;
import com.prirevik.rpg.network.messages.ContestProgressRewards;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.custom.UniversalProgressBar;
import com.prirevik.rpg.util.UIHelper;

/**
 * The player's contest points against the points the next progress reward needs; with animate the
 * bar grows from the points shown last time.
 */
public class ContestProgressBar extends Table {

    public ContestProgressBar(RPGSkin skin, ContestProgressRewards rewards, ClientContestData data, int currentTier, Image tierImage,
            Label tierLabel, boolean animate) {
        UniversalProgressBar bar = new UniversalProgressBar(skin, "bright_blue");
        float target = 0;
        for (ContestProgressRewardInfo info : rewards.rewardInfo) {
            target = info.requiredPoints.intValue();
            if (info.requiredPoints.intValue() > data.getPoints()) {
                break;
            }
        }
        float to = target > 0 ? Math.min(1f, data.getPoints() / target) : 1f;
        if (animate) {
            bar.setPercent(target > 0 ? Math.min(1f, data.getPointsToAnimateFrom() / target) : 1f);
            bar.animatePercent(to);
        } else {
            bar.setPercent(to);
        }
        add(bar).expandX().fillX().height(UIHelper.dp(16));
    }
}
