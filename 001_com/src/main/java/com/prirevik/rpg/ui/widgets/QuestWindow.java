package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

/**
 * The daily quests of the side menu: one row per unlocked daily quest, claimed with the row's button.
 * <p>
 * Built like {@link AchievementWindow}; while the rewards of a claimed quest fly to the header the window asks the
 * team level-up window to wait ({@link #shouldBlockLevelUpWindow()}).
 */
public class QuestWindow extends BorderedWindow {

    /** How long a claim keeps the level-up window waiting, in seconds. */
    private static final float CLAIM_BLOCK_TIME = 1.5f;

    private float blockLevelUpTime;

    /**
     * A row for one daily quest.
     */
    public class QuestRow extends Table {

        private final int questId;
        private Label progressLabel;
        private TextButton actionButton;

        public QuestRow(RPGSkin skin, int questId) {
            this.questId = questId;
            this.setBackground(skin.getDrawable("base/textures/list_panel_smalll"));

            Label title = Styles.createWrappedLabel(QuestStats.getTitle(questId), Style.Fonts.Klepto, 24, "white", Align.left);
            Label description = Styles.createLabel(QuestStats.getDescription(questId, yourUser), Style.Fonts.Swanse, 16, "soft_orange");
            description.setWrap(true);
            this.progressLabel = Styles.createLabel(QuestHelper.getProgressString(questId, yourUser), Style.Fonts.Swanse_Shadow, 16, "white");

            this.actionButton = Styles.createTextButton(skin, getButtonText(), 16, ButtonColor.BLUE);
            this.actionButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    handleButtonClicked(event);
                }
            });

            Table icon = new Table();
            Stack iconStack = new Stack();
            Table poster = new Table();
            poster.add(new Image(skin.getDrawable(QuestStats.getIcon(questId)), Scaling.fit)).expand().fill().pad(UIHelper.dp(6f));
            iconStack.add(poster);
            iconStack.add(new Image(skin.getDrawable("base/borders/quest_border")));
            icon.add(iconStack).size(UIHelper.pw(12f));

            Table rewardsTable = new Table();
            rewardsTable.setBackground(skin.getDrawable("base/textures/awards_panel_small"));
            rewardsTable.pad(UIHelper.dp(4f), 0, UIHelper.dp(4f), 0);
            rewardsTable.add(Styles.createLabel(Strings.QUEST_AWARDS, Style.Fonts.Swanse, 16, "soft_blue")).left().padLeft(UIHelper.dp(4)).padRight(UIHelper.dp(4));
            for (RewardDrop rewardDrop : QuestStats.getRewards(questId, yourUser)) {
                rewardsTable.add(new QuestRewardView(skin, rewardDrop)).space(UIHelper.dp(4));
            }
            rewardsTable.add().expandX();

            Table textBox = new Table();
            textBox.pad(UIHelper.dp(4));
            textBox.add(title).expandX().fillX();
            textBox.row();
            textBox.add(description).expandX().fillX();

            Table contentTable = new Table();
            contentTable.add(textBox).expand().fillX();
            contentTable.row();
            contentTable.add(rewardsTable).expandX().fillX();

            Table buttonBox = new Table();
            buttonBox.add(this.progressLabel);
            buttonBox.row();
            buttonBox.add(this.actionButton).padTop(UIHelper.dp(-10f)).width(UIHelper.dp(100f));
            this.progressLabel.toFront();
            this.progressLabel.setTouchable(Touchable.disabled);

            this.pad(UIHelper.dp(4f));
            this.add(icon);
            this.add(contentTable).expand().fill();
            this.add(buttonBox).padRight(UIHelper.dp(4));

            addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
                @Override
                public void onEvent(WallClockTickEvent event) {
                    updateRow();
                }
            });
            updateRow();
        }

        private void handleButtonClicked(InputEvent event) {
            if (QuestHelper.isReadyToComplete(this.questId, yourUser)) {
                Vector2 screenLoc = localToStageCoordinates(new Vector2(this.getWidth() / 2, this.getHeight() / 2));
                screenLoc.y = UIHelper.ph(50f);
                UIHelper.showRewards(skin, QuestStats.getRewards(this.questId, yourUser), screenLoc);
                blockLevelUpTime = CLAIM_BLOCK_TIME;
                ClientActionHelper.completeQuest(this.questId);
                updateUI(this, true);
            } else {
                UINavHelper.navigateTo(QuestStats.getInProgressButtonActionUrl(this.questId), "quests");
                QuestWindow.this.hide(0, false);
            }
            TutorialTransitionEvent.fireButtonPress(event.getListenerActor());
        }

        private void updateRow() {
            boolean readyToComplete = QuestHelper.isReadyToComplete(this.questId, yourUser);
            this.progressLabel.setText(QuestHelper.getProgressString(this.questId, yourUser));
            this.actionButton.setVisible(readyToComplete || !QuestStats.getInProgressButtonActionUrl(this.questId).isEmpty());
            this.actionButton.setText(getButtonText().toString());
            ButtonColor color = readyToComplete ? ButtonColor.GREEN : ButtonColor.BLUE;
            this.actionButton.getStyle().up = skin.getDrawable(color.up);
            this.actionButton.getStyle().down = skin.getDrawable(color.down);
        }

        private CharSequence getButtonText() {
            if (QuestHelper.isReadyToComplete(this.questId, yourUser)) {
                return Strings.QUEST_CLAIM_AWARDS;
            }
            return QuestStats.getInProgressButtonText(this.questId);
        }
    }

    public QuestWindow() {
        super(Strings.DAILY_QUESTS.toString());
        this.scrollContent.defaults().space(UIHelper.dp(5f)).padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(5f));
        updateUI(null, false);
        // Opening the window counts as having seen today's quests (the menu's red dot).
        ActionHelper.doAction(CommandType.VIEW_DAILY_QUESTS, null, null, RPG.app.getYourUser(), null, null);
    }

    /**
     * Rebuilds the rows from the unlocked daily quests. With {@code animate}, {@code justCompleted} (the claimed row)
     * leaves a placeholder of its size that shrinks away, so the rows below slide up.
     */
    public void updateUI(QuestRow justCompleted, boolean animate) {
        this.scrollContent.clearChildren();
        List<Integer> quests = QuestHelper.getUnlockedDailyQuests(yourUser);
        if (animate && justCompleted != null) {
            Actor blocker = new Actor();
            blocker.setSize(justCompleted.getWidth(), justCompleted.getHeight());
            this.scrollContent.add(blocker).expandX().fillX();
            this.scrollContent.row();
            RPG.app.getTweenManager().add(Tween.to(blocker, ActorAccessor.HEIGHT, 0.2f).target(0));
        }
        for (int questId : quests) {
            this.scrollContent.add(new QuestRow(this.skin, questId)).expand().fill().padBottom(UIHelper.dp(4f));
            this.scrollContent.row();
        }
        if (quests.isEmpty()) {
            this.scrollContent.add(Styles.createLabel(Strings.NO_MORE_DAILY_QUESTS, Style.Fonts.Swanse_Shadow, 16, "soft_green"));
            this.scrollContent.row();
        }
        this.scrollContent.add().expand();
        this.scroll.setScrollPercentY(0.0F);
        this.scroll.updateVisualScroll();
    }

    /** True while the rewards of a just claimed quest are still on screen. */
    public boolean shouldBlockLevelUpWindow() {
        return blockLevelUpTime > 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (blockLevelUpTime > 0) {
            blockLevelUpTime -= delta;
        }
    }
}
