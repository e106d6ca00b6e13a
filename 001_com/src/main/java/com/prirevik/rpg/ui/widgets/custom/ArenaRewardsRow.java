package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.UIHelper;

import java.util.Map;

/**
 * The strip under a rank row of the fight pit / coliseum that shows the daily reward of the ranks down to it.
 */
public class ArenaRewardsRow extends Table {

    private final RPGSkin skin;

    public ArenaRewardsRow(RPGSkin skin) {
        this.skin = skin;
        setBackground(new BackgroundDrawable(skin.getRegion("base/textures/award_texture")));
        pad(UIHelper.dp(2));
    }

    /**
     * @param rank zero-based rank the reward reaches down to
     * @param bottom whether this is the reward of the player's own rank at the bottom of the list
     */
    public void updateRewards(ArenaStats.ArenaRewardData rewardData, int rank, boolean bottom, ArenaType arenaType) {
        clearChildren();
        CharSequence title = bottom ? Strings.RANKING_RANK.format(rank + 1) : Strings.RANKING_TOP.format(rank + 1);
        add(Styles.createLabel(title, Style.Fonts.Swanse_Shadow, 12, "soft_blue")).padLeft(UIHelper.dp(4)).padRight(UIHelper.dp(6));
        if (rewardData != null) {
            if (rewardData.getDiamonds() > 0) {
                addResource(rewardData.getDiamonds(), ResourceType.DIAMONDS);
            }
            if (rewardData.getGold() > 0) {
                addResource(rewardData.getGold(), ResourceType.GOLD);
            }
            if (rewardData.getFightTokens() > 0) {
                addResource(rewardData.getFightTokens(), arenaType == ArenaType.COLISEUM ? ResourceType.COLISEUM_TOKENS : ResourceType.FIGHT_TOKENS);
            }
            for (Map.Entry<ItemType, Integer> item : rewardData.getItemRewards().entrySet()) {
                if (item.getValue() > 0) {
                    add(new ItemIcon(skin, item.getKey())).size(UIHelper.dp(18));
                    add(Styles.createLabel("x" + item.getValue(), Style.Fonts.Swanse_Shadow, 12, "white")).padRight(UIHelper.dp(6));
                }
            }
        }
        add().expandX();
    }

    private void addResource(int amount, ResourceType type) {
        add(new Image(skin.getDrawable(UIHelper.getResourceIcon(type)), Scaling.fit)).size(UIHelper.dp(18));
        add(Styles.createLabel("x" + UIHelper.formatNumber(amount), Style.Fonts.Swanse_Shadow, 12, "white")).padRight(UIHelper.dp(6));
    }
}
