package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.bossbattle.BossBattleStats;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper.BossBattleResetType;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * The ways to reset the current chapter of a boss battle: a free reset while some are left today,
 * the reset item when the player has one, and the paid reset at today's diamond price. The choice
 * goes to the listener (isTA = the paid reset, which waits for the server).
 */
public class ResetBossBattleWindow extends BorderedWindow {

    private ResetBossBattleListener listener;

    public ResetBossBattleWindow(long eventID, BossBattleInfo info, int currChapter, ResetBossBattleListener listener) {
        super(Strings.RESET.toString());
        this.listener = listener;

        User user = RPG.app.getYourUser();
        content.defaults().pad(UIHelper.dp(5)).minWidth(UIHelper.pw(25));

        int freeResets = BossBattleCampaignHelper.getFreeResets(eventID, user);
        if (freeResets > 0) {
            content.add(createButton(Styles.createTextButton(skin, Strings.BOSS_BATTLE_RESET_FREE_REMAINDER_BUTTON.format(freeResets), 16, ButtonColor.GREEN),
                    BossBattleResetType.FREE));
            content.row();
        }
        if (user.getItemAmount(BossBattleCampaignHelper.ITEM_BOSS_BATTLE_STAGE_RESET) > 0) {
            content.add(createButton(Styles.createItemButton(skin, Strings.BOSS_BATTLE_RESET_BUTTON, BossBattleCampaignHelper.ITEM_BOSS_BATTLE_STAGE_RESET, 1,
                    16, ButtonColor.BLUE), BossBattleResetType.ITEM));
            content.row();
        }
        int cost = BossBattleStats.getStageResetCost(user.getDailyUses(BossBattleCampaignHelper.getFreeResetDailyUseType(eventID)));
        content.add(createButton(Styles.createResourceButton(skin, Strings.RESET_NOW, ResourceType.DIAMONDS, cost, 16, ButtonColor.ORANGE),
                BossBattleResetType.PAID));
    }

    private Button createButton(Button button, final BossBattleResetType type) {
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
                listener.doReset(type, type == BossBattleResetType.PAID);
            }
        });
        return button;
    }
}
