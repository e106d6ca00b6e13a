/*
 * Builds a popup that announces a finished achievement: its title, what was earned, a row of
 * reward views and a button that hides the window, with a particle effect of light rays behind the
 * content. The rays are attached in show, re-centred on every layout and detached in hide, so they
 * appear only between those calls. All text and rewards come from QuestStats for the quest id
 * passed in.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class AchievementCompleteWindow extends BorderedWindow {
    private ParticleEffectContainer rays;
    private int                     questID;

    public AchievementCompleteWindow(int questID) {
        super(Strings.ACHIEVEMENT_COMPLETE_TITLE.toString());

        // Must be set before createUI, which looks up the title and rewards by this id.
        this.questID = questID;
        createUI();
    }

    public void createUI() {

        Label title = Styles.createLabel(Strings.MEDAL_COMPLETE_INFO.format(QuestStats.getTitle(questID)),
                Style.Fonts.Swanse_Shadow, 18, "white");
        // centered
        title.setAlignment(Align.center);

        com.prirevik.common.ui.widgets.Label youEarnedLabel = Styles.createLabel(Strings.YOU_EARNED.format(QuestStats.getTitle(questID)),
                Style.Fonts.Klepto_Shadow, 18, "vip");
        youEarnedLabel.setAlignment(Align.center);

        TextButton okButton = Styles.createTextButton(skin, Strings.GOT_IT, Style.Fonts.Klepto_Shadow, 20, ButtonColor.BLUE);
        okButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                AchievementCompleteWindow.this.hide();
            }
        });

        // No row() calls inside the loop, so every reward view sits side by side in a single row.
        Table rewardTable = new Table();
        rewardTable.defaults().space(UIHelper.dp(4));
        // One QuestCompleteRewardView per drop; with no drops the table stays empty but still
        // takes the padding below.
        for (RewardDrop drop : QuestStats.getRewards(questID, yourUser)) {
            QuestCompleteRewardView dropRow = new QuestCompleteRewardView(skin, drop);
            rewardTable.add(dropRow);
        }

        // Built here but not added until show, so a window that is never shown leaves no effect in
        // the stage.
        rays = new ParticleEffectContainer(ParticleType.chests_open_SILVER_FX_BG, true);

        content.add(title);
        content.row();
        content.add(youEarnedLabel);
        content.row();
        content.add(rewardTable).padTop(UIHelper.dp(8)).padBottom(UIHelper.dp(8));
        content.row();
        content.add(okButton);
        rays.setEffectScale(3.5f);
    }

    @Override
    public void layout() {
        super.layout();
        // Re-centred on each layout so the rays stay in the middle when the window resizes.
        rays.setPosition(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void hide() {
        // Detaching the rays before hiding stops the effect from outliving the window.
        rays.remove();
        super.hide();
    }

    @Override
    public AchievementCompleteWindow show(boolean modal) {
        // The sound plays before the window appears.
        RPG.app.getSoundManager().playSound(Sounds.reward_claim_button.getAsset());
        super.show(modal);
        addActor(rays);
        // Index 1 draws the rays just after the window's first child and under its later children.
        rays.setZIndex(1);
        return this;
    }
}
