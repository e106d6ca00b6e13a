/*
 * Builds a window that lists achievement quests as rows in a scroll pane, with a platform social
 * network button pinned at the bottom. The constructor calls layoutRows, which keeps only unlocked
 * quests, sorts them and creates one AchievementRow per quest. Each row shows its quest's icon,
 * title, description, rewards, progress and an action button, and refreshes its progress and
 * button on every wall clock tick. Claiming a quest rebuilds the whole list through layoutRows,
 * with an animated gap where the claimed row was. The social button checks the sign-in state every
 * frame, rebuilds itself when that state changes, and signs in through connectSocialNetwork.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.UpperLimit;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.social.ISocialNetwork;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.LinkedList;
import java.util.List;

public class AchievementWindow extends BorderedWindow {

    /**
     * Shows a connecting notification, then asks the network to sign in. The callback first clears
     * notifications. On success it runs successAction, skipping a null action, and on failure it
     * shows an error. In both cases it then sends demographic info for the current user's id.
     */
    public static void connectSocialNetwork(final ISocialNetwork network, final Runnable successAction) {
        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.CONNECTING);
        network.signIn(new ISocialNetwork.SignInCallback() {
            @Override
            public final void onSignIn(boolean success) {
                RPG.app.getScreenManager().getScreen().clearNotifications();
                if (success) {
                    if (successAction != null) {
                        successAction.run();
                    }
                } else {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.COULD_NOT_CONNECT_TO_NETWORK);
                }
                RPG.app.sendDemographicInfo(network,  null,  RPG.app.getYourUser().getID());
            }
        });
    }

    /**
     * A panel for displaying a quest, and the progress so far, etc.
     */
    public class AchievementRow extends Table {

        /**
         * A stack holding the quest image with a border image layered over it, rebuilt by
         * updateIcon.
         */
        private Table icon;
        private Label title;
        private Label description;
        private Label progressLabel;
        private TextButton actionButton;
        private Table rewardsTable;
        /**
         * Key for every QuestStats and QuestHelper lookup this row makes.
         */
        private int questId;

        public AchievementRow(RPGSkin skin, int questId) {

            // questId must be assigned before the two setup calls, because both read quest data
            // through it.
            this.questId = questId;
            setUpBackgroundAndLabels();
            createActionButton();

            // icon shows the quest image with a border over it
            this.icon = new Table();
            updateIcon();

            // content table
            Table textBox = new Table();
            Table buttonBox = new Table();
            Table contentTable = new Table();

            buttonBox.add(this.progressLabel);
            buttonBox.row();
            // The negative top pad pulls the button up so it overlaps the progress label.
            buttonBox.add(this.actionButton).padTop(UIHelper.dp(-10f)).width(UIHelper.dp(100f));
            // Moving the label to the front draws it over the overlapping button, and disabling
            // its touch lets clicks pass through to the button.
            this.progressLabel.toFront();
            this.progressLabel.setTouchable(Touchable.disabled);

            // rewards table
            this.rewardsTable = new Table();
            // The rewards table must exist before updateRewardsTable fills it.
            this.rewardsTable.setBackground(skin.getDrawable("base/textures/awards_panel_small"));
            this.rewardsTable.pad(UIHelper.dp(4f), 0, UIHelper.dp(4f), 0);
            updateRewardsTable();

            textBox.pad(UIHelper.dp(4));
            textBox.add(this.title).expandX().fillX();
            textBox.row();
            textBox.add(this.description).expandX().fillX();

            contentTable.add(textBox).expand().fillX();
            contentTable.row();
            contentTable.add(this.rewardsTable).expandX().fillX();

            textBox.toFront();

            // add it all
            this.pad(UIHelper.dp(4f));
            this.add(this.icon);
            // The middle content column takes all spare width, so the icon and button columns keep
            // their preferred sizes.
            this.add(contentTable).expand().fill();
            this.add(buttonBox).padRight(UIHelper.dp(4));

            // Add listener for controlling text and action button
            addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
                @Override
                public void onEvent(WallClockTickEvent event) {
                    updateProgressText();
                    updateButton();
                }
            });

            // Initialize properly
            updateProgressText();
            updateButton();
        }

        private void setUpBackgroundAndLabels() {
            this.setBackground(skin.getDrawable("base/textures/list_panel_smalll"));

            // create our labels
            this.title = Styles.createWrappedLabel(QuestStats.getTitle(this.questId), Style.Fonts.Klepto, 24, "white", Align.left);
            this.description = Styles.createLabel(QuestStats.getDescription(this.questId, RPG.app.getYourUser()), Style.Fonts.Swanse, 16, "soft_orange");
            this.description.setWrap(true);
            this.progressLabel = Styles.createLabel(getProgressText(), Style.Fonts.Swanse_Shadow, 16, "white");
        }

        private void createActionButton() {
            this.actionButton = Styles.createTextButton(skin, getButtonText(), 16, ButtonColor.BLUE);
            this.actionButton.setName(UIComponentName.ACHIEVEMENT_WINDOW_CLAIM_ACHIEVEMENT.name());
            this.actionButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    handleButtonClicked(event);
                }
            });
        }

        private void handleButtonClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
            // A ready quest is claimed, and the gold reward is checked against the resource cap
            // first. With no gold reward the quest completes at once. With one, checkLimit either
            // reports NOT_OVER_LIMIT and the quest completes here, or the limit dialog completes
            // it later through onOkUpperLimit. Closing that dialog leaves the quest unclaimed. A
            // quest that is not ready navigates to its in-progress URL and hides the window at
            // once. The tutorial button press fires in both cases.
            if (QuestHelper.isReadyToComplete(this.questId, yourUser)) {
                java.util.Collection<RewardDrop> rewards = QuestStats.getRewards(this.questId, yourUser);
                RewardDrop goldRd = null;
                // Only the first gold reward found is checked against the limit.
                for (RewardDrop rd : rewards) {
                    if (rd.resourceType == ResourceType.GOLD) {
                        goldRd = rd;
                        break;
                    }
                }
                if (goldRd == null || UpperLimitWindow.checkLimit(goldRd.resourceType, goldRd.quantity, new UpperLimitWindow.UpperLimitListener() {
                    @Override
                    public void onOkUpperLimit() {
                        handleQuestCompleted();
                    }

                    @Override
                    public void onCloseUpperLimit() { /* do nothing */ }
                }) == UpperLimit.UpperLimitType.NOT_OVER_LIMIT) {
                    handleQuestCompleted();
                }
            } else {
                UINavHelper.navigateTo(QuestStats.getInProgressButtonActionUrl(this.questId), "achievements");
                AchievementWindow.this.hide(0, false);//close immediately
            }
            TutorialTransitionEvent.fireButtonPress(event.getListenerActor());
        }

        private void handleQuestCompleted() {
            // The reward popup is centred horizontally on this row but placed at half the screen
            // height.
            Vector2 screenLoc = localToStageCoordinates(new Vector2(this.getWidth() / 2, this.getHeight() / 2));
            screenLoc.y = UIHelper.ph(50f);
            UIHelper.showRewards(skin, QuestStats.getRewards(this.questId, yourUser), screenLoc);
            ClientActionHelper.completeQuest(this.questId);
            // Rebuilds the list with this row's size used for the collapsing gap.
            layoutRows(this, /*animate=*/true);
        }

        private void updateIcon() {
            this.icon.clearChildren();
            Stack itemStack = new Stack();

            // This one icon is drawn at a fixed 35dp and centred, while every other icon fills the
            // cell with a 6dp pad.
            if (QuestStats.getIcon(this.questId).equals("base/chat/like_on")) {
                Table outerPoster = new Table();
                outerPoster.add(new Image(skin.getDrawable(QuestStats.getIcon(this.questId)), Scaling.fit)).size(UIHelper.dp(35f)).expand();
                itemStack.add(outerPoster);
            } else {
                Image iconImage = new Image(skin.getDrawable(QuestStats.getIcon(this.questId)), Scaling.fit);
                Table outerPoster = new Table();
                outerPoster.add(iconImage).expand().fill().pad(UIHelper.dp(6f));
                itemStack.add(outerPoster);
            }

            itemStack.add(new Image(skin.getDrawable("base/borders/quest_border"))); // border
            // The whole stack is sized to 12 percent of the screen width.
            this.icon.add(itemStack).size(UIHelper.pw(12f));
        }

        /**
         * Rebuilds the rewards table from the quest's rewards
         */
        private void updateRewardsTable() {
            // clear out
            this.rewardsTable.clearChildren();

            this.rewardsTable.add(Styles.createLabel(Strings.QUEST_AWARDS, Style.Fonts.Swanse, 16, "soft_blue")).left().padLeft(UIHelper.dp(4)).padRight(UIHelper.dp(4));

            // add individual rewards
            for (RewardDrop rewardDrop : QuestStats.getRewards(this.questId, yourUser)) {
                this.rewardsTable.add(new QuestRewardView(skin, rewardDrop)).padRight(UIHelper.dp(4));
            }

            // The trailing empty cell takes the spare width, so the rewards stay packed against
            // the left edge.
            this.rewardsTable.add().expandX();
        }

        /**
         * Updates our progress text
         */
        private void updateProgressText() {
            this.progressLabel.setText(getProgressText());
        }

        /**
         * Handles the action button appearing/disappearing and switching between
         * the claim and in-progress styles
         */
        private void updateButton() {
            boolean readyToComplete = QuestHelper.isReadyToComplete(this.questId, yourUser);
            // The button shows only when the quest can be claimed or has a non-empty in-progress
            // URL to navigate to.
            this.actionButton.setVisible(readyToComplete || !QuestStats.getInProgressButtonActionUrl(this.questId).isEmpty());
            this.actionButton.setText(getButtonText().toString());
            if (readyToComplete) {
                // Ready quests get the green style and the rest get blue, by changing the
                // drawables on the button's current style.
                this.actionButton.getStyle().up = skin.getDrawable(ButtonColor.GREEN.up);
                this.actionButton.getStyle().down = skin.getDrawable(ButtonColor.GREEN.down);
            } else {
                this.actionButton.getStyle().up = skin.getDrawable(ButtonColor.BLUE.up);
                this.actionButton.getStyle().down = skin.getDrawable(ButtonColor.BLUE.down);
            }
        }

        private CharSequence getProgressText() {
            return QuestHelper.getProgressString(this.questId, yourUser);
        }

        private CharSequence getButtonText() {
            if (QuestHelper.isReadyToComplete(this.questId, yourUser)) {
                return Strings.QUEST_CLAIM_AWARDS;
            } else {
                return QuestStats.getInProgressButtonText(this.questId);
            }
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            /*
             * This is an optimization for the achievement list.
             * Rows that are not visible are not drawn.
             */
            if (this.getY() + this.getHeight() >= 0 && this.getY() <= scroll.getHeight()) {
                super.draw(batch, parentAlpha);
            }
        }
    }

    private void layoutRows(AchievementRow justCompleted, final boolean animate) {
        // Clears the list and rebuilds every row from current quest data, rather than removing
        // just the claimed row.
        this.scrollContent.clearChildren();

        List<Integer> filteredQuestList = new LinkedList<Integer>();
        for (int questId: QuestStats.getAchievementQuestIDs()) {
            if (QuestHelper.isUnlocked(questId, yourUser)) {
                filteredQuestList.add(questId);
            }
        }
        filteredQuestList = QuestHelper.sortQuests(filteredQuestList, yourUser);
        // When animating, justCompleted must be non-null, because its size seeds the placeholder.
        // The constructor passes null only with animate false.
        if (animate) {
            final Actor blocker = new Actor();
            blocker.setHeight(justCompleted.getHeight());
            blocker.setWidth(justCompleted.getWidth());
            this.scrollContent.add(blocker).expandX().fillX();
            this.scrollContent.row();

            // Animate the placeholder left where the completed row was
            Tween t = Tween.to(blocker, ActorAccessor.HEIGHT, 0.2f).target(0);
            RPG.app.getTweenManager().add(t);
        }

        for (int quest : filteredQuestList) {
            // Each row is built fresh, and its constructor registers its own tick listener.
            this.scrollContent.add(new AchievementRow(this.skin, quest))
            .expand().fill().padBottom(UIHelper.dp(4f));

            this.scrollContent.row();
        }

        // If there are no unlocked quests then show a message
        if (filteredQuestList.isEmpty()) {
            com.prirevik.common.ui.widgets.Label label = Styles.createLabel(Strings.NO_MORE_MEDALS, Style.Fonts.Swanse_Shadow, 16, "soft_green");
            content.add(label);
        }

        // The trailing expanding cell absorbs leftover height, so a short list stays at the top.
        this.scrollContent.add().expand();

        // scroll to top
        this.scroll.setScrollPercentY(0.0F);
        this.scroll.updateVisualScroll();
    }

    /**
     * Button for connecting with the available third party network
     */
    class ThirdPartyButton extends Table {
        /**
         * Sign-in state at the last layout. act compares it every frame so the button rebuilds
         * when sign-in finishes or is lost elsewhere.
         */
        private boolean lastSignedIn;
        
        /**
         * Creates the button
         */
        public ThirdPartyButton() {
            this.doLayout();
        }
        
        private ISocialNetwork getNetwork() {
            // Uses Game Center on iOS and Google Plus elsewhere. Either may be null, which hides
            // the button.
            return com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS ? RPG.app.getSocialNetworkManager().getGameCenter() : RPG.app.getSocialNetworkManager().getGooglePlus();
        }
        
        @Override
        public void act(float dt) {
            super.act(dt);
            // With no network, nothing is compared and the hidden button is never rebuilt.
            if (this.getNetwork() != null) {
                if (this.getNetwork().isSignedIn() != this.lastSignedIn) {
                    this.doLayout();
                }
            }
        }
        
        private void doLayout() {
            this.clearChildren();
            final ISocialNetwork network = this.getNetwork();
            // The icon is drawn at the left of the button at 25dp with a 10dp inset, so the label
            // is padded 23dp to stay clear of it.
            final float iconSize = UIHelper.dp(25.0F);
            final float padd = UIHelper.dp(10.0F);
            final float textPadd = UIHelper.dp(23F);
            final String imageName;
            final GenericString verbiage;
            final CharSequence text;
            // The image, the signed-in label and the sign-in label are all chosen by platform,
            // independently of the network lookup.
            if (com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
                imageName = "base/social/gamecenter_icon";
                verbiage = Strings.VIEW_IN_GAMECENTER;
                text = Strings.GAME_CENTER;
            } else {
                imageName = "base/achievements/games_controller_grey";
                verbiage = Strings.VIEW_IN_GOOGLE_GAMES;
                text = Strings.CONNECT_WITH_NETWORK.format(Strings.GOOGLE_PLUS);
            }
            if (network == null) {
                this.setVisible(false);
            } else {
                this.setVisible(true);
                // When signed in, the button opens the network's own achievements screen.
                if (network.isSignedIn()) {
                    DFTextButton viewInGooglePlay = Styles.createTextButton(AchievementWindow.this.skin, verbiage, Style.Fonts.Klepto_Shadow, 12, ButtonColor.ORANGE);
                    viewInGooglePlay.setLabelLeftPadding(textPadd);
                    this.add(viewInGooglePlay);
                    Image googleIcon = new Image(AchievementWindow.this.skin.getDrawable(imageName), Scaling.fit);
                    Table iconTable = new Table();
                    iconTable.setFillParent(true);
                    iconTable.add(googleIcon).size(iconSize).expand().left().padLeft(padd).padBottom(UIHelper.dp(2F));
                    viewInGooglePlay.addActor(iconTable);
                    viewInGooglePlay.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            network.showAchievements();
                        }
                    });
                    this.add(viewInGooglePlay);
                } else {
                    Vector3 iOSSafeAreaInsets = RPG.app.getIOSSafeAreaInsets();
                    // When iOS safe area insets exist, the z component becomes extra bottom
                    // padding. Otherwise the padding is 0.
                    float buttonYOffset = iOSSafeAreaInsets != null ? iOSSafeAreaInsets.z : 0;
                    DFTextButton connectToSignIn = Styles.createTextButton(AchievementWindow.this.skin, text, Style.Fonts.Klepto_Shadow, 12, ButtonColor.ORANGE);
                    connectToSignIn.setLabelLeftPadding(textPadd);
                    this.add(connectToSignIn).padBottom(buttonYOffset);
                    Image googleIcon = new Image(AchievementWindow.this.skin.getDrawable(imageName), Scaling.fit);
                    Table iconTable = new Table();
                    iconTable.setFillParent(true);
                    iconTable.add(googleIcon).size(iconSize).expand().left().padLeft(padd).padBottom(UIHelper.dp(2F));
                    connectToSignIn.addActor(iconTable);
                    connectToSignIn.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            // After a successful sign-in the layout is rebuilt, swapping in the
                            // view-achievements button.
                            connectSocialNetwork(network, new Runnable() {
                                @Override
                                public void run() {
                                    doLayout();
                                }
                            });
                        }
                    });
                }
                // Recorded after building, so act only rebuilds when the state differs from what
                // is now shown.
                this.lastSignedIn = network.isSignedIn();
            }
        }
    }
    
    /**
     * Creates the Achievement Window
     */
    public AchievementWindow() {
        // Uses the localized achievements title.
        super(Strings.QUEST_ACHIEVEMENTS.toString());

        final ThirdPartyButton thirdPartyButton = new ThirdPartyButton();
        // The negative bottom pad of a quarter of the button's preferred height lets it overhang
        // the bottom edge.
        this.noPaddingContent.add(thirdPartyButton).expand().bottom().padBottom(-thirdPartyButton.getPrefHeight() * 0.25F);

        // add quests to the scroll pane
        this.scrollContent.defaults().space(UIHelper.dp(5f)).padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(5f));
        layoutRows(null, /*animate=*/false);
    }
}
