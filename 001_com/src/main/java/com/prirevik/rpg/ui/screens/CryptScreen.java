/*
 * Runs the crypt raid screen for a guild. A left panel shows team score, personal score, heroes
 * left and the raid countdown, or guild member and log tabs, and a right scroll pane lists enemy
 * opponents with their current lineup and a fight button, friendly members, or the raid log. Raid
 * data comes from RPG.app.getCryptRaid(); raid messages flow through updateFromNetwork,
 * handleNetworkUpdate and updateRaidUI, which picks the layouts of the inner LeftSide and
 * RightSide tables. While a skull animation window is open, network refreshes are held back and
 * replayed in finishSkullAnimation. render polls every frame for the raid ending, the next raid
 * starting and unseen results.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.unit.UnitStatsMath;
import com.prirevik.rpg.game.logic.CryptRaidHelper;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.AddInProgressCryptAttack;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.network.messages.CryptRaidMemberSummary;
import com.prirevik.rpg.network.messages.CryptRaidOpponentSummary;
import com.prirevik.rpg.network.messages.CryptRaidStartTimeUpdate;
import com.prirevik.rpg.network.messages.CryptRaidUpdate;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GetCryptRaid;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.RemoveInProgressCryptAttack;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.prompts.CryptSkullAnimationWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.ClientNotificationType;
import com.prirevik.rpg.ui.widgets.CryptSettingsWindow;
import com.prirevik.rpg.ui.widgets.CryptSkullTable;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.ToggleButton;
import com.prirevik.rpg.ui.widgets.custom.CryptLogRow;
import com.prirevik.rpg.ui.widgets.custom.ProgressBarView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.Language;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.time.DateUtils;

/**
 * The inner view classes are non-static, so they read cryptRaidData, skin, tempClientScore and
 * skullAnimationActive straight from the enclosing screen; those fields must be set before any
 * view method runs.
 */
public class CryptScreen extends BaseMenuScreen {

    private RightSide rightSide;
    private LeftSide leftSide;
    private RPGButton infoButton;
    /**
     * Shared by every inner view and replaced on each network refresh; it stays null until the
     * server answers GetCryptRaid, so most methods test it for null before reading it.
     */
    private CryptRaidData cryptRaidData;
    private Label difficultyLabel;

    /**
     * Start at 0, so the first requestRaidData call always sends, because the current time minus 0
     * is far more than one minute.
     */
    private long lastRaidRequestTime = 0;
    /**
     * Points added on top of the server's currentScore by LeftSide.update after an animation ends
     * with no held-back update; for example currentScore 40 plus an animation worth 3 shows 43
     * until new data arrives, and every network refresh resets it to 0.
     */
    private int tempClientScore;
    /**
     * Result of isRaidComplete at the last updateRaidUI; render compares it each frame so the UI
     * is rebuilt once when the raid end time passes.
     */
    private boolean lastRaidComplete;

    /**
     * Queued by setPendingAnimation and consumed by startSkullAnimation, which moves it into
     * activeAnimation and resets this to NONE.
     */
    private SkullAnimation pendingAnimation = SkullAnimation.NONE;
    /**
     * Held while the window is open so finishSkullAnimation can still compute the points after
     * pendingAnimation has been cleared.
     */
    private SkullAnimation activeAnimation = SkullAnimation.NONE;
    /**
     * While true, network refreshes are held back, fight buttons ignore taps and render does not
     * open the results window.
     */
    private boolean skullAnimationActive = false;
    /**
     * Set when a refresh arrives during an animation; only one held-back refresh is kept, and
     * finishSkullAnimation applies it.
     */
    private boolean hasDelayedUpdate = false;
    /**
     * Overwritten by every held-back refresh, so it records the full flag of the latest one only.
     */
    private boolean delayedUpdateIsFull = false;

    public CryptScreen() {
        super("CryptScreen");
        // Cached data lets the UI be filled in createUI; without it the right side stays on its
        // loading layout until CryptRaidData arrives.
        this.cryptRaidData = RPG.app.getCryptRaid();
        if (this.cryptRaidData == null) {
            requestRaidData();
        }
        // The skull sound is required by this screen so it is loaded along with the screen's
        // assets.
        requireAsset(Sounds.skull_anim.getAsset(), Sound.class);
    }

    /**
     * No screen background is drawn here; the left panel sets its own drawable and the right side
     * sits on a 60 percent black overlay added in createUI.
     */
    @Override
    protected void createBackground() {
        // intentionally empty
    }

    @Override
    public void createUI() {
        super.createUI();
        // Also passed to the glow helper so the glow matches the 30 dp button.
        final float buttonSize = UIHelper.dp(30);
        this.infoButton = new RPGButton(this.skin.getDrawable("base/buttons/info"));
        this.infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                new HowToPlayWindow(HowToPlayDeckType.CRYPT, CryptScreen.this.infoButton).show();
            }
        });

        // The glow is tied to the crypt how-to-play deck type.
        UIHelper.addInfoButtonGlow(this.infoButton, buttonSize, HowToPlayDeckType.CRYPT);
        // Stays hidden while there is no raid data; updateRaidUI shows it once data exists.
        this.infoButton.setVisible(false);

        Button settingsBtn = new RPGButton(this.skin.getDrawable("base/buttons/button_circular"));
        Image settingsImg = new Image(this.skin.getDrawable("common/common/settings_dark"), Scaling.fit);
        Table settingsContent = new Table();
        settingsContent.setFillParent(true);
        settingsContent.add(settingsImg).size(UIHelper.dp(18)).fill();
        settingsBtn.addActor(settingsContent);
        // Opens the crypt settings modal; its hide listener does nothing, so closing it does not
        // refresh this screen.
        settingsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                CryptSettingsWindow modal = new CryptSettingsWindow();
                modal.setHideListener(new BaseModalWindow.HideListener() {

                    @Override
                    public void hidden() {
                    }
                });
                modal.show();
            }
        });
        // Visibility is decided once from the guild role when the UI is built; a role change while
        // the screen is open does not update it.
        settingsBtn.setVisible(GuildHelper.canEditCryptDifficulty(RPG.app.getYourUser().getGuildRole()));

        Label headerLabel = Styles.createLabel(DisplayStringUtil.getGameModeDisplay(GameMode.CRYPT), Style.Fonts.Klepto_Shadow, 26, "white");
        this.difficultyLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "white");
        Table titleTable = new Table();
        titleTable.add(headerLabel);
        titleTable.row();
        // The negative top pad of 10 percent of the header height pulls the difficulty line up
        // under the title.
        titleTable.add(this.difficultyLabel).padTop(headerLabel.getPrefHeight() * -0.1f);

        Table infoTable = new Table();
        // The negative left pad lets the settings button hang 35 dp outside the title column, and
        // the info button does the same on the right.
        infoTable.add(settingsBtn).size(UIHelper.dp(30)).padLeft(UIHelper.dp(-35));
        infoTable.add(titleTable).expandY().fillY().padBottom(UIHelper.dp(2));
        infoTable.add(this.infoButton).size(UIHelper.dp(30)).padRight(UIHelper.dp(-35)).expandY();

        // the skulls get layered underneath the title header
        Image skullImage = new Image(this.skin.getDrawable("external_crypt/external_crypt/crypt_header"), Scaling.fit);
        Table skullTable = new Table();
        // The negative bottom pad lets the skull art reach 5 dp past its cell.
        skullTable.add(skullImage).expand().fill().padBottom(UIHelper.dp(-5));

        Stack headerStack = new Stack();
        headerStack.add(new Image(this.skin.getDrawable("external_crypt/external_crypt/crypt_header_bg")));
        headerStack.add(skullTable);
        headerStack.add(infoTable);

        this.header.getContentArea().setActor(headerStack);

        // Both sides must exist before updateRaidUI runs, since it reaches into each of them.
        this.leftSide = new LeftSide();
        this.rightSide = new RightSide(this.skin);

        Stack contentStack = new Stack();
        contentStack.add(Styles.colorImage(this.skin, 0, 0, 0, 0.6f, false));
        // The right side sits over a 60 percent black overlay, and the divider is added last so it
        // draws over both at the left edge.
        contentStack.add(this.rightSide);

        Container<Image> dividerCell = new Container<Image>(new Image(this.skin.getDrawable("base/textures/divider")));
        dividerCell.fillY().left();
        contentStack.add(dividerCell);

        // The left column is fixed to the preferred width of its first layout, the raid info
        // panel, so switching to guild tabs does not resize it.
        this.content.add(leftSide).expandY().fillY().width(this.leftSide.getPrefWidth());
        this.content.add(contentStack).expand().fill();

        // Full layout because no enemy rows exist yet; without cached data this waits for the
        // first CryptRaidData message.
        if (this.cryptRaidData != null) {
            this.updateRaidUI(true);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs any animation queued with setPendingAnimation while the screen was hidden, once the
        // screen is visible again.
        startSkullAnimation();
    }

    @Override
    public void hide() {
        super.hide();
        // Closing out the animation on hide clears the active flag and applies any held-back
        // refresh, so nothing is left waiting while the screen is not shown.
        finishSkullAnimation();
    }

    /**
     * Starts only when an animation is queued, none is running and raid data exists; a second call
     * while one is open opens no new window.
     */
    private void startSkullAnimation() {
        if (this.pendingAnimation != SkullAnimation.NONE && !this.skullAnimationActive && this.cryptRaidData != null) {
            this.skullAnimationActive = true;
            // The window flies skulls toward the left panel's skull icon, so leftSide must be
            // built and laid out; its stage position is read now.
            CryptSkullAnimationWindow window = new CryptSkullAnimationWindow(this.skin, this.cryptRaidData, this.leftSide.getSkullDestination(), this.pendingAnimation);
            window.setHideListener(new BaseModalWindow.HideListener() {
                @Override
                public void hidden() {
                    // The hide listener is one of two routes into finishSkullAnimation, the other
                    // being hide().
                    finishSkullAnimation();
                }
            });
            window.show();
            // The queued animation moves to activeAnimation, so a new one can be queued while this
            // one plays.
            this.activeAnimation = this.pendingAnimation;
            this.pendingAnimation = SkullAnimation.NONE;
        }
    }

    /**
     * Called from both the window's hide listener and hide(); the first call clears
     * skullAnimationActive, so a second call returns at once.
     */
    private void finishSkullAnimation() {
        // skip unless an animation is active and the screen has its data and layout
        if (!this.skullAnimationActive || this.cryptRaidData == null || this.leftSide == null) {
            return;
        }
        
        this.skullAnimationActive = false;

        int points = 0;
        if (this.cryptRaidData != null) {
            // Points are read from the animation saved when it started, since startSkullAnimation
            // has already reset pendingAnimation.
            points = CryptRaidHelper.getPoints(this.activeAnimation, this.cryptRaidData);
            this.activeAnimation = SkullAnimation.NONE;
        }
        this.pendingAnimation = SkullAnimation.NONE;

        // A held-back server refresh wins over the local points, since handleNetworkUpdate resets
        // tempClientScore to 0 and takes fresh data from the app.
        if (this.hasDelayedUpdate) {
            this.hasDelayedUpdate = false;
            this.handleNetworkUpdate(delayedUpdateIsFull);
        } else {
            // With no server data yet, the points from the finished animation are shown on top of
            // the old score until the next refresh.
            this.tempClientScore = points;
            this.updateRaidUI(false);
        }

        if (this.cryptRaidData != null) {
            // Flashes the skull glow; after 0.5 seconds the label shows whatever lastScore holds
            // by then.
            this.leftSide.animateScoreChange(this.leftSide.lastScore, this.cryptRaidData.currentScore);
        }
    }

    @Override
    public boolean updateFromNetwork(GruntMessage msg) {
        boolean success = true;
        if (msg instanceof CryptRaidData || msg instanceof AddInProgressCryptAttack ||
                msg instanceof RemoveInProgressCryptAttack || msg instanceof CryptRaidUpdate ||
                msg instanceof CryptRaidStartTimeUpdate || msg instanceof CryptRaidMemberSummary) {

            this.handleNetworkUpdate(msg instanceof CryptRaidData);
        } else if (msg instanceof GuildInfo) {
            if (this.cryptRaidData != null) {
                // The new limit is stored without a redraw; enemy buttons show it the next time
                // they are laid out.
                this.cryptRaidData.perMemberAttackLimit = ((GuildInfo) msg).cryptMaxAttacks;
            }
        } else {
            success = super.updateFromNetwork(msg);
        }

        return success;
    }

    /**
     * full true rebuilds the enemy rows and resets the scroll; false updates existing rows in
     * place.
     */
    private void handleNetworkUpdate(boolean full) {
        // During an animation the refresh is held back so the layout does not change under the
        // flying skulls.
        if (this.skullAnimationActive) {
            this.hasDelayedUpdate = true;
            this.delayedUpdateIsFull = full;
        } else {
            this.tempClientScore = 0;
            // The app's copy of the raid is read; the message itself is not used here.
            this.cryptRaidData = RPG.app.getCryptRaid();
            this.updateRaidUI(full);
        }
    }

    /**
     * Shows the info button once data exists, then lays out the side the user picked with the
     * toggle and finally sets the difficulty text and the completion state.
     */
    private void updateRaidUI(boolean full) {
        if (this.cryptRaidData == null) {
            this.infoButton.setVisible(false);
        } else {
            this.infoButton.setVisible(true);
            // The score panel is refreshed only in enemy view; in friendly or log view the left
            // panel holds the guild tabs instead.
            if (this.leftSide != null && this.rightSide.shouldShowEnemy()) {
                this.leftSide.update();
            }
            
            if (this.rightSide != null) {
                if (this.rightSide.shouldShowEnemy()) {
                    this.rightSide.layoutEnemyPlayers(this.cryptRaidData.opponents, full);
                } else {
                    // In friendly view, the log tab stays open if it was the one showing;
                    // otherwise the member list is shown.
                    if (this.rightSide.getRightSideState() != RightSideState.LOG) {
                        this.rightSide.layoutFriendlyPlayers(this.cryptRaidData.members);
                    } else {
                        this.rightSide.layoutLogs(this.cryptRaidData.members);
                    }
                    // The guild tabs are rebuilt after the right side so they read its new state
                    // and check the matching tab.
                    this.leftSide.layoutGuildTabs();
                }
            }
            difficultyLabel.setText(DisplayStringUtil.getModeDifficultyString(ModeDifficulty.get(this.cryptRaidData.difficulty)));
            
            // Stored so render can tell when completion changes without a network message.
            this.lastRaidComplete = this.isRaidComplete();
        }
    }

    /**
     * Throttled to one GetCryptRaid per minute; for example if render asks every frame after the
     * next raid start time, a request sent at time t is followed by the next no earlier than t
     * plus 60000 ms.
     */
    private void requestRaidData() {
        if (System.currentTimeMillis() - this.lastRaidRequestTime >= TimeUnit.MINUTES.toMillis(1)) {
            GetCryptRaid msg = new GetCryptRaid();
            RPG.app.getNetworkProvider().sendMessage(msg);
            this.lastRaidRequestTime = System.currentTimeMillis();
        }
    }

    @Override
    public void render(float dt) {
        super.render(dt);

        // Catches the raid ending by time alone, which no message announces, and redraws the UI in
        // its completed state.
        if (this.isRaidComplete() != this.lastRaidComplete) {
            this.updateRaidUI(false);
        }

        // once the next raid has started, ask for fresh data
        if (this.cryptRaidData != null) {
            // A start time of 0 or less means none is known; once a known start time has passed,
            // data is asked for every frame and requestRaidData throttles it.
            if (this.cryptRaidData.nextRaidStartTime > 0 && this.cryptRaidData.nextRaidStartTime < TimeUtil.serverTimeNow()) {
                requestRaidData();
            }
        }
        
        // The results window opens when the raid is complete, no animation runs and the user lacks
        // VIEWED_CRYPT_RESULTS; viewedCryptResults is called first with whether it was a victory.
        if (!this.skullAnimationActive && isRaidComplete() && !RPG.app.getYourUser().hasFlag(UserFlag.VIEWED_CRYPT_RESULTS)) {
            SkullAnimation resultAnimation = allEnemiesDefeated() ? SkullAnimation.CRYPT_VICTORY : SkullAnimation.CRYPT_DEFEAT;
            ClientActionHelper.viewedCryptResults(resultAnimation == SkullAnimation.CRYPT_VICTORY);
            // No skull destination is passed, since the results window does not fly skulls to the
            // score icon.
            new CryptSkullAnimationWindow(this.skin, this.cryptRaidData, null, resultAnimation).show();
        }
    }

    /** true when every opponent has at least 3 skulls */
    private boolean allEnemiesDefeated() {
        if (this.cryptRaidData == null) {
            return false;
        }

        for (CryptRaidOpponentSummary opp : this.cryptRaidData.opponents) {
            if (opp.skullCount < 3) {
                return false;
            }
        }

        return true;
    }

    /**
     * False without data; otherwise true once the server-time end has passed or every opponent is
     * beaten, so an early full clear ends the raid for this screen.
     */
    private boolean isRaidComplete() {
        if (this.cryptRaidData == null) {
            return false;
        }
        return this.cryptRaidData.raidEndTime < TimeUtil.serverTimeNow() || allEnemiesDefeated();
    }

    /**
     * One scroll pane whose content table is rebuilt for each view; visibleState records the
     * layout on screen, while shouldShowEnemy records the user's toggle choice, and the two can
     * differ, for example while LOADING.
     */
    class RightSide extends Table {
        private RPGSkin skin;
        private RightSideState visibleState = RightSideState.LOADING;
        private ScrollPane scroll;
        private Table content;

        /**
         * Starts true, so the first data shown is the enemy list.
         */
        boolean shouldShowEnemy = true;

        public RightSide(RPGSkin skin) {
            this.skin = skin;
            this.content = new Table();
            this.scroll = new ScrollPane(this.content);
            // Only vertical scrolling is allowed.
            this.scroll.setScrollingDisabled(true, false);

            this.add(this.scroll).expand().fill();

            this.layoutLoading();
        }

        /**
         * Placeholder shown until data arrives: two rank icons tilted 15 degrees each way around
         * their centers beside a loading label.
         */
        public void layoutLoading() {
            this.content.clearChildren();

            final float imgSize = UIHelper.dp(40);

            Image img1 = new Image(skin.getDrawable("external_crypt/external_crypt/icon_crypt_rank"), Scaling.fit);
            Image img2 = new Image(skin.getDrawable("external_crypt/external_crypt/icon_crypt_rank"), Scaling.fit);

            Table table1 = new Table();
            table1.add(img1).size(imgSize);
            // setTransform is needed for the rotation to render, and the origin at half the image
            // size makes it turn about its center.
            table1.setTransform(true);
            table1.setOrigin(imgSize / 2, imgSize / 2);
            table1.setRotation(15);

            Table table2 = new Table();
            table2.add(img2).size(imgSize);
            table2.setTransform(true);
            table2.setOrigin(imgSize / 2, imgSize / 2);
            table2.setRotation(-15);

            Label label = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 20, "soft_orange");

            Table contentTable = new Table();
            contentTable.add(table1).pad(UIHelper.dp(2));
            contentTable.add(table2).pad(UIHelper.dp(2));
            contentTable.add(label).expand().padLeft(UIHelper.dp(5));

            this.content.add(contentTable);

            this.visibleState = RightSideState.LOADING;
        }

        /**
         * @param full if true, or if enemies are not showing yet, the rows are rebuilt and the scroll pane is reset;
         *             otherwise the existing rows are just updated.
         */
        public void layoutEnemyPlayers(List<CryptRaidOpponentSummary> opponentExtendedSummaries, boolean full) {
            // A full request, or any view other than enemy, clears and rebuilds the rows;
            // otherwise the existing rows are redrawn in place.
            if (full || this.visibleState != RightSideState.ENEMY) {
                this.content.clearChildren();
            } else {
                // The recommendation is recomputed on every update so the orange button can move
                // to another opponent.
                int favoredOpponent = CryptScreen.this.computeRecomendedTarget(CryptScreen.this.game.getYourUser(), opponentExtendedSummaries);
                for (int i = 0; i < opponentExtendedSummaries.size(); i++) {
                    CryptRaidOpponentSummary opp = opponentExtendedSummaries.get(i);
                    // The in-place path assumes the content children are EnemyPlayerStack rows in
                    // opponent order; opponents beyond the existing row count are skipped.
                    if (i < this.content.getChildren().size) {
                        ((EnemyPlayerStack)this.content.getChildren().get(i)).layoutEnemy(opp, i == favoredOpponent);
                    }
                }
                return;
            }

            EnemyPlayerStack moveTarget = null;
            // computeRecomendedTarget returns -1 when no opponent qualifies, so no row is marked
            // and the scroll goes to the top.
            int favoredOpponent = CryptScreen.this.computeRecomendedTarget(CryptScreen.this.game.getYourUser(), opponentExtendedSummaries);
            for (int i = 0; i < opponentExtendedSummaries.size(); i++) {
                CryptRaidOpponentSummary opp = opponentExtendedSummaries.get(i);
                EnemyPlayerStack stack = new EnemyPlayerStack(skin, opp, i, i == favoredOpponent);
                this.content.add(stack).expandX().fillX().uniformX().padLeft(UIHelper.dp(5));
                this.content.row();

                if (i == favoredOpponent) {
                    moveTarget = stack;
                }
            }

            // add extra empty rows
            int extraCells = 5 - opponentExtendedSummaries.size();
            for (int i = 0; i < extraCells; i++) {
                EnemyPlayerStack stack = new EnemyPlayerStack(skin, null, 0, false);
                this.content.add(stack).expand().fill().padLeft(UIHelper.dp(5));
                this.content.row();
            }

            // validate so the scroll will actually work below
            this.scroll.validate();
            if (moveTarget != null) {
                // The vector comes from a shared pool and must be returned with TempVars.free
                // after use.
                Vector2 scrollPos = TempVars.obtainVec2();
                scrollPos.set(moveTarget.getX(), moveTarget.getY());
                this.scroll.stageToLocalCoordinates(scrollPos);
                // Both center flags are true, so the recommended row is centered in the pane;
                // zeroing the velocity stops any fling, and updateVisualScroll jumps there at once
                // instead of easing.
                this.scroll.scrollTo(scrollPos.x, scrollPos.y, moveTarget.getWidth(), moveTarget.getHeight(), true, true);
                this.scroll.setVelocityY(0);
                this.scroll.updateVisualScroll();
                TempVars.free(scrollPos);
            } else {
                // Without a recommended row the pane jumps to the top.
                this.scroll.setScrollPercentY(0);
                this.scroll.setVelocityY(0);
                this.scroll.updateVisualScroll();
            }

            this.visibleState = RightSideState.ENEMY;
        }

        /**
         * Sorts the shared members list in place by enemy power defeated, highest first, so the
         * row index plus one is the displayed rank.
         */
        public void layoutFriendlyPlayers(List<CryptRaidMemberSummary> memberExtendedSummaries) {
            Collections.sort(memberExtendedSummaries, new Comparator<CryptRaidMemberSummary>() {

                @Override
                public int compare(CryptRaidMemberSummary lhs, CryptRaidMemberSummary rhs) {
                    // Subtracting the int values of the two members gives a negative result when
                    // lhs defeated more, which puts lhs first.
                    return rhs.enemyPowerDefeated.intValue() - lhs.enemyPowerDefeated.intValue();
                }
            });

            this.content.clearChildren();
            for (int i = 0; i < memberExtendedSummaries.size(); i++) {
                CryptRaidMemberSummary mem = memberExtendedSummaries.get(i);
                FriendlyPlayerStack stack = new FriendlyPlayerStack(this.skin, mem, i);
                this.content.add(stack).expandX().fillX().padLeft(UIHelper.dp(5));
                this.content.row();
            }

            // add extra empty rows
            int extraCells = 5 - memberExtendedSummaries.size();
            for (int i = 0; i < extraCells; i++) {
                FriendlyPlayerStack stack = new FriendlyPlayerStack(this.skin, null, 0);
                this.content.add(stack).expand().fill().padLeft(UIHelper.dp(5));
                this.content.row();
            }

            this.scroll.setScrollPercentY(0);
            this.scroll.setVelocityY(0);
            this.scroll.updateVisualScroll();
            this.visibleState = RightSideState.FRIENDLY;
        }

        /**
         * Shows the raid log with its last entry at the top by walking the list backwards; each
         * row gets the whole raid data too.
         */
        public void layoutLogs(List<CryptRaidMemberSummary> memberExtendedSummaries) {
            Collections.sort(memberExtendedSummaries, new Comparator<CryptRaidMemberSummary>() {

                @Override
                public int compare(CryptRaidMemberSummary lhs, CryptRaidMemberSummary rhs) {
                    return rhs.enemyPowerDefeated.intValue() - lhs.enemyPowerDefeated.intValue();
                }
            });

            this.content.clearChildren();
            // An empty log leaves the pane empty, with no placeholder rows.
            for (int i = CryptScreen.this.cryptRaidData.log.size() - 1; i >= 0; i--) {
                CryptLogRow row = new CryptLogRow(this.skin, CryptScreen.this.cryptRaidData.log.get(i), CryptScreen.this.cryptRaidData);
                this.content.add(row).expand().fillX().padLeft(UIHelper.dp(5)).top();
                this.content.row();
            }

            this.scroll.setScrollPercentY(0);
            this.scroll.setVelocityY(0);
            this.scroll.updateVisualScroll();
            this.visibleState = RightSideState.LOG;
        }

        /**
         * Only records the choice; the caller must run updateRaidUI to redraw.
         */
        public void setShouldShowEnemy(boolean should) {
            this.shouldShowEnemy = should;
        }

        public boolean shouldShowEnemy() {
            return this.shouldShowEnemy;
        }

        public RightSideState getRightSideState() {
            return this.visibleState;
        }
    }

    /**
     * A row for one opponent, or an empty placeholder when the summary is null; the index is fixed
     * at construction and gives both the rank number and the row striping, while layoutEnemy can
     * be rerun to redraw the same row.
     */
    class EnemyPlayerStack extends Stack {

        private int index;

        public EnemyPlayerStack(RPGSkin skin, CryptRaidOpponentSummary player, int index, boolean recommended) {
            this.index = index;
            this.layoutEnemy(player, recommended);
        }

        public void layoutEnemy(CryptRaidOpponentSummary player, boolean recommended) {
            // Clearing first lets layoutEnemy be called again on the same row during in-place
            // updates.
            this.clearChildren();

            Image background = new Image(CryptScreen.this.skin.getDrawable("external_crypt/external_crypt/crypt_player_panel"));
            // Odd rows are drawn at 60 percent alpha to stripe the list; placeholder rows drop to
            // 30 percent below.
            if (this.index % 2 != 0) {
                background.getColor().a = 0.6f;
            }
            this.add(background);

            if (player == null) {
                background.getColor().a = 0.3f;
                return;

            } else {
                Table contentTable = new Table();

                // Rank is the opponent's index plus one, so the first opponent shows 1.
                Label rankLabel = Styles.createLabel(UIHelper.formatNumber(this.index + 1), Style.Fonts.Klepto_Shadow, 30, "white");
                rankLabel.setAlignment(Align.center);

                Stack rankIconStack = new Stack();
                Image rankIcon = new Image(CryptScreen.this.skin.getDrawable("external_crypt/external_crypt/icon_crypt_rank"), Scaling.fit);
                Table table = new Table();
                table.add(rankIcon).expand().fill().pad(UIHelper.dp(7));
                rankIconStack.add(table);
                Table labelTable = new Table();
                labelTable.add(rankLabel).expand();
                rankIconStack.add(labelTable);

                contentTable.add(rankIconStack).expandY().fillX().width(UIHelper.dp(60));

                // Capping at 2 picks the lineup to show: 0 skulls shows lineups[0], 1 shows
                // lineups[1], and 2 or more shows lineups[2], so a third-lineup opponent with 3
                // skulls keeps showing that lineup.
                int defeats = Math.min(player.skullCount, 2);

                Label powerLabelTitle = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "white");
                Label powerLabelValue = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "white");

                LineupSummary lineup = null;
                // If the opponent has no lineup at that index, no hero cells are added, the power
                // labels stay empty and lineup stays null.
                if (defeats < player.lineups.size()) {
                    lineup = player.lineups.get(defeats);
                    powerLabelTitle.setText(Strings.POWER_LABEL);
                    powerLabelValue.setText(UIHelper.formatNumber(lineup.power));

                    for (ExtendedHeroSummary hero : lineup.lineup) {
                        UnitData data = ClientNetworkStateConverter.getHeroData(hero.summary);

                        UnitView unitView = new UnitView(CryptScreen.this.skin, UnitViewStyle.CRYPT_ENEMY);
                        unitView.setUnitData(data, GameMode.CRYPT);
                        unitView.setShowInfoWindow(true);

                        // Heroes at 0 health or less are drawn in their death state.
                        if (hero.health <= 0) {
                            unitView.onUnitDeath();
                        }

                        // Maximum health comes from the hero's stats with all bonuses, and the bar
                        // fill is health divided by it; for example 300 of 1200 fills 0.25 of the
                        // bar.
                        float maxHP = UnitStatsMath.getStat(data, StatType.MAX_HP, UnitStatsMath.CONFIG_ALL);

                        ProgressBarView healthBar = new ProgressBarView(CryptScreen.this.skin.getDrawable("base/units/progress_health_big"), false);
                        healthBar.setPercent(hero.health / maxHP);

                        Image hpBarBg = new Image(CryptScreen.this.skin.getDrawable("base/units/hero_status_bar_single"));
                        // The bar is added before the frame image so the frame draws over it.
                        Stack hpBarStack = new Stack();
                        hpBarStack.add(healthBar);
                        hpBarStack.add(hpBarBg);

                        Table rowCell = new Table();
                        rowCell.add(unitView).expand().fill().padBottom(UIHelper.dp(-2));
                        rowCell.row();
                        rowCell.add(hpBarStack).expandX().fillX().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(3));

                        // Each hero cell uses pw(8) for both width and height, so the cells are
                        // square.
                        contentTable.add(rowCell).prefWidth(UIHelper.pw(8)).height(UIHelper.pw(8)).padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
                    }

                    // add blank units to fill out the lineup
                    int extraCells = 5 - lineup.lineup.size();

                    for (int i = 0; i < extraCells; i++) {
                        UnitView unitView = new UnitView(CryptScreen.this.skin);

                        Label emptyLabel = Styles.createLabel(Strings.CRYPT_HERO_EMPTY, Style.Fonts.Swanse, 12, "white");

                        Table emptyTable = new Table();
                        emptyTable.add(emptyLabel).expand();
                        emptyTable.getColor().a = 0.9f;

                        unitView.getUnitStack().add(emptyTable);

                        Image hpBarBg = new Image(CryptScreen.this.skin.getDrawable("base/units/hero_status_bar_single"));
                        ProgressBarView healthBar = new ProgressBarView(CryptScreen.this.skin.getDrawable("base/units/progress_health_big"), false);
                        healthBar.setPercent(0);

                        Stack hpBarStack = new Stack();
                        hpBarStack.add(healthBar);
                        hpBarStack.add(hpBarBg);

                        Table rowCell = new Table();
                        rowCell.add(unitView).expand().fill().padBottom(UIHelper.dp(-2));
                        rowCell.row();
                        rowCell.add(hpBarStack).expandX().fillX().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(3));

                        contentTable.add(rowCell).prefWidth(UIHelper.pw(8)).height(UIHelper.pw(8)).padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
                    }
                }

                int whiteSkulls = CryptScreen.this.cryptRaidData.yourWhiteSkulls;
                // Counts the viewing player's attacks as white plus gold skulls; it is compared
                // against the per-member limit below.
                int attacksUsed = whiteSkulls + CryptScreen.this.cryptRaidData.yourGoldSkulls;

                // The skull table shows the opponent's skull count out of 3.
                CryptSkullTable skullTable = new CryptSkullTable(CryptScreen.this.skin, player.skullCount, 3);

                Button actionButton = null;

                // no hero in the lineup has health left
                boolean allHeroesDead = true;
                // With no lineup the flag stays true, so an opponent with no lineup at the current
                // index gets the defeated button.
                if (lineup != null) {
                    for (ExtendedHeroSummary h : lineup.lineup) {
                        allHeroesDead = allHeroesDead && h.health <= 0;
                    }
                }

                // The first matching case wins, in this order: lineup dead, raid time over, no
                // heroes left, under attack, not in raid, out of attacks, otherwise a fight
                // button. Every case but the fight button only shows an error notice on tap.
                if (allHeroesDead) {
                    actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_PLAYER_DEFEATED, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
                    actionButton.addListener(new ChangeListener() {

                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            CryptScreen.this.showErrorNotif(Strings.CRYPT_PLAYER_DEFEATED_ERROR);
                        }
                    });
                } else if (CryptScreen.this.cryptRaidData.raidEndTime < TimeUtil.serverTimeNow()) {
                    actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_RAID_COMPLETE_HEADING, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
                    actionButton.addListener(new ChangeListener() {

                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            CryptScreen.this.showErrorNotif(Strings.CRYPT_TIME_COMPLETE_ERROR);
                        }
                    });
                } else if (CryptScreen.this.cryptRaidData.yourHeroesLeft <= 0) {
                    actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_BUTTON_NO_HEROES, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
                    actionButton.addListener(new ChangeListener() {

                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            CryptScreen.this.showErrorNotif(Strings.CRYPT_USED_ALL_HEROES_ERROR);
                        }
                    });
                } else if (player.attackInProgress) {
                    actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_PLAYER_UNDER_ATTACK, Style.Fonts.Klepto_Shadow, 12, ButtonColor.RED);
                    actionButton.addListener(new ChangeListener() {

                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            CryptScreen.this.showErrorNotif(Strings.CRYPT_ANOTHER_ATTACK_IN_PROGRESS_ERROR);
                        }
                    });
                } else if (!CryptScreen.this.cryptRaidData.youAreInRaid) {
                    actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_BUTTON_NOT_IN_RAID, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
                    actionButton.addListener(new ChangeListener() {

                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            CryptScreen.this.showErrorNotif(Strings.CRYPT_JOINED_LATE_ERROR, 5, ClientNotificationType.DEFAULT);
                        }
                    });
                } else if (CryptScreen.this.cryptRaidData.perMemberAttackLimit > 0 && attacksUsed >= CryptScreen.this.cryptRaidData.perMemberAttackLimit) {
                    actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_BUTTON_OUT_OF_ATTACKS, Style.Fonts.Klepto_Shadow, 12, ButtonColor.GRAY);
                    actionButton.addListener(new ChangeListener() {

                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            CryptScreen.this.showErrorNotif(Strings.CRYPT_OUT_OF_ATTACKS, 5, ClientNotificationType.DEFAULT);
                        }
                    });
                } else {
                    // The recommended opponent gets an orange button with a label lifted above it
                    // by a negative pad of 60 percent of its height; the component name lets the
                    // button be found by name.
                    if (recommended) {
                        actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.FIGHT, Style.Fonts.Klepto_Shadow, 12, ButtonColor.ORANGE);
                        actionButton.setName(UIComponentName.CRYPT_SCREEN_RECOMENDED_BUTTON.name());
                        Label recommendedLabel = Styles.createLabel(Strings.FIGHT_RECOMMENDED, Style.Fonts.Klepto_Shadow, 14, "soft_orange");
                        Table recommendedTable = new Table();
                        recommendedTable.setFillParent(true);
                        recommendedTable.add(recommendedLabel).expand().top().padTop(recommendedLabel.getPrefHeight() * -0.6f);
                        actionButton.addActor(recommendedTable);
                    } else {
                        actionButton = Styles.createTextButton(CryptScreen.this.skin, Strings.FIGHT, Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);
                    }
                    actionButton.addListener(new ChangeListener() {

                        @Override
                        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                            // ignore taps while the skull animation is running
                            if (!CryptScreen.this.skullAnimationActive) {
                                // Opens hero selection for this opponent's rank and current skull
                                // count.
                                RPG.app.getScreenManager().pushScreen(new CryptHeroSelectionScreen(player.rank, player.skullCount));
                            }
                        }
                    });
                }

                Table buttonTable = new Table();
                // The button spans both columns; the power title and value sit below it, split at
                // the center.
                buttonTable.add(actionButton).expandX().fillX().colspan(2);
                buttonTable.row();
                buttonTable.add(powerLabelTitle).expandX().right().padRight(UIHelper.dp(1.5f));
                buttonTable.add(powerLabelValue).expandX().left().padLeft(UIHelper.dp(1.5f));

                contentTable.add(skullTable).padLeft(UIHelper.dp(10));
                // The button column is capped at pw(20) wide and pushed to the right edge.
                contentTable.add(buttonTable).expandX().fillX().maxWidth(UIHelper.pw(20)).right().padRight(UIHelper.dp(10)).padLeft(UIHelper.dp(10));

                this.add(contentTable);
            }
        }
    }

    /**
     * A row for one guild member, or a dim placeholder when the summary is null; it is built once
     * in the constructor and, unlike enemy rows, never redrawn in place.
     */
    class FriendlyPlayerStack extends Stack {

        public FriendlyPlayerStack(RPGSkin skin, CryptRaidMemberSummary player, int index) {
            Image background = new Image(skin.getDrawable("external_crypt/external_crypt/crypt_player_panel"));
            if (index % 2 != 0) {
                background.getColor().a = 0.6f;
            }
            this.add(background);

            if (player == null) {
                background.getColor().a = 0.3f;
                return;
                
            } else {
                // The viewer's own row gets an extra highlight layer when the member's user iD
                // equals the viewer's getID().
                if (player.user.iD == RPG.app.getYourUser().getID()) {
                    this.add(new Image(skin.getDrawable("base/arena/panel_selected")));
                }

                Table table = new Table();

                UnitView head = new UnitView(skin);
                head.setAvatar(player.user.avatar);

                Table skullTable = new Table();
                Table skullRow = new Table();
                // Gold skulls come first, then white ones, in rows that break when cellCount
                // passes 10, so each full row holds 11 skulls; for example 15 skulls make rows of
                // 11 and 4.
                int cellCount = 0;
                float skullSize = UIHelper.pw(4);

                for (int i = 0; i < player.goldSkulls; i++) {
                    if (cellCount > 10) {
                        skullTable.add(skullRow).expandX().right().padBottom(-0.15f * skullSize);
                        skullTable.row();
                        cellCount = 0;
                        skullRow = new Table();
                    }

                    Image skullImage = new Image(skin.getDrawable("external_crypt/external_crypt/crypt_status_gold"), Scaling.fit);
                    // Negative side pads of 15 percent of the skull size make neighbouring skulls
                    // overlap.
                    skullRow.add(skullImage).size(skullSize).padLeft(-0.15f * skullSize).padRight(-0.15f * skullSize);

                    cellCount++;
                }

                for (int i = 0; i < player.whiteSkulls; i++) {
                    if (cellCount > 10) {
                        skullTable.add(skullRow).expandX().right().padBottom(-0.15f * skullSize);
                        skullTable.row();
                        cellCount = 0;
                        skullRow = new Table();
                    }

                    Image skullImage = new Image(skin.getDrawable("external_crypt/external_crypt/crypt_status_complete"), Scaling.fit);
                    skullRow.add(skullImage).size(skullSize).padLeft(-0.15f * skullSize).padRight(-0.15f * skullSize);

                    cellCount++;
                }

                // Adds the last partial row; a member with no skulls gets only the spacer below.
                if (skullRow.getChildren().size > 0) {
                    skullTable.add(skullRow).expandX().right().padBottom(-0.15f * skullSize);
                    skullTable.row();
                }

                // The spacer matches the negative bottom pad of the rows so the last row is not
                // clipped.
                skullTable.add().height(0.15f * skullSize);

                Label nameLabel = Styles.createLabel(player.user.name, Style.Fonts.Klepto_Shadow, 24, "white");

                // Rank is the position in the sorted list plus one.
                Label rankLabel = Styles.createLabel(DisplayStringUtil.getRankString(index + 1), Style.Fonts.Klepto_Shadow, 16, "white");
                Image rankIcon = new Image(skin.getDrawable("base/arena/icon_rank_star"), Scaling.fit);

                // Upper-cased with the US locale so the result does not depend on the device
                // locale's case rules.
                Label heroLeftLabel = Styles.createLabel(Strings.CRYPT_HEROES_LEFT_ONELINE.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 12, "soft_orange");
                Label heroLeftValue = Styles.createLabel(player.heroesLeft + "/" + player.totalHeroes, Style.Fonts.Klepto_Shadow, 16, "white");
                Label powerLeftLabel = Styles.createLabel(Strings.CRYPT_POWER_LEFT.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 12, "soft_orange");
                Label powerLeftValue = Styles.createLabel(UIHelper.formatNumber(player.powerLeft), Style.Fonts.Klepto_Shadow, 16, "white");

                Label powerDefeatedLabel = Styles.createLabel(Strings.CRYPT_POWER_DEFEATED.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 14, "soft_orange");
                Label powerDefeatedValue = Styles.createLabel(UIHelper.formatNumber(player.enemyPowerDefeated), Style.Fonts.Klepto_Shadow, 24, "white");

                Table statTable = new Table();
                statTable.add(heroLeftLabel).right();
                statTable.add(heroLeftValue).expandX().left().padLeft(UIHelper.dp(3));
                statTable.row();
                // Negative top pads of 30 percent of the label height tighten the two stat lines
                // together.
                statTable.add(powerLeftLabel).right().padTop(powerLeftLabel.getPrefHeight() * -0.3f);
                statTable.add(powerLeftValue).expandX().left().padLeft(UIHelper.dp(3)).padTop(powerLeftLabel.getPrefHeight() * -0.3f);

                Table rankTable = new Table();
                rankTable.add(rankLabel).top();
                rankTable.add(rankIcon).size(rankLabel.getPrefHeight()).padLeft(rankLabel.getPrefHeight() * -0.3f).top();
                rankTable.add(statTable).padLeft(UIHelper.dp(10)).expandX().left();
                // The rank star is pulled under the rank label by a negative pad, and toFront
                // draws the label over it.
                rankLabel.toFront();

                Table infoTable = new Table();
                infoTable.add(nameLabel).expandX().left().padTop(UIHelper.dp(5));
                infoTable.row();
                infoTable.add(rankTable).expand().fillX().top();

                Table defeatsTable = new Table();
                defeatsTable.add(powerDefeatedLabel).expandX().right().padRight(UIHelper.dp(3)).padTop(UIHelper.dp(10));
                defeatsTable.add(powerDefeatedValue).padTop(UIHelper.dp(10));

                defeatsTable.row();
                defeatsTable.add(skullTable).colspan(2).padBottom(UIHelper.dp(10)).right();

                // Avatar, name and stats, then power defeated with skulls, from left to right.
                table.add(head).size(UIHelper.pw(12)).top();
                table.add(infoTable).expand().fill().padRight(UIHelper.dp(10));
                table.add(defeatsTable).padRight(UIHelper.dp(10));
                this.add(table);
            }
        }
    }

    /**
     * The left panel has two layouts: raid info in enemy view and guild tabs in other views. The
     * label fields are replaced each time layoutRaidInfo runs, so update relays out first when the
     * state is not RAIDINFO.
     */
    class LeftSide extends Table {

        private ButtonGroup<Button> buttons;

        private Label raidEndsHeading;
        private Label scoreValue;
        private CountdownLabel timeLabel;
        private Image skullIcon;
        private Image skullGlow;
        private Label personalScoreValue;
        private Label heroesLeftValue;
        private Label completionBonusLabel;

        /**
         * Starts from the score stored on the user, so a score that went up since the last visit
         * animates on the first update.
         */
        private int lastScore = RPG.app.getYourUser().getCount(UserFlag.LAST_CRYPT_SCORE);

        private LeftSideState visibleState = LeftSideState.RAIDINFO;

        /**
         * Set while the glow animation runs; further calls to animateScoreChange are ignored until
         * it ends.
         */
        private boolean animatingScore;

        public LeftSide() {
            this.layoutRaidInfo();
        }

        public void layoutRaidInfo() {
            this.clearChildren();
            this.setBackground(CryptScreen.this.skin.getDrawable("external_crypt/external_crypt/crypt_bg"));

            Label header = Styles.createLabel(Strings.SCORE, Style.Fonts.Klepto_Shadow, 22, "soft_orange");

            // A single space rather than empty text gives the label a real preferred height, which
            // sizes the skull icon and the glow pad below.
            this.scoreValue = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 18, "white");
            this.scoreValue.setAlignment(Align.center);

            Label personalScoreHeading = Styles.createLabel(Strings.CRYPT_PERSONAL_SCORE, Style.Fonts.Klepto_Shadow, 12, "soft_orange");
            personalScoreHeading.setAlignment(Align.center);
            this.personalScoreValue = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "bright_blue");
            this.personalScoreValue.setAlignment(Align.center);

            Label heroesLeftHeading = Styles.createLabel(Strings.CRYPT_HEROES_LEFT, Style.Fonts.Klepto_Shadow, 12, "soft_orange");
            heroesLeftHeading.setAlignment(Align.center);
            this.heroesLeftValue = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "white");
            this.heroesLeftValue.setAlignment(Align.center);

            // completion bonus stuff
            Label completionBonusLabel = Styles.createLabel(Strings.CRYPT_COMPLETION_BONUS_TITLE, Style.Fonts.Klepto_Shadow, 14, "soft_orange");
            this.completionBonusLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 16, "white");

            BackgroundImage divider = new BackgroundImage(CryptScreen.this.skin.getDrawable("external_crypt/external_crypt/score_divider"), Scaling.fit);
            this.skullIcon = new Image(CryptScreen.this.skin.getDrawable("external_crypt/external_crypt/crypt_status_complete"), Scaling.fit);
            this.skullGlow = new Image(CryptScreen.this.skin.getDrawable("external_crypt/external_crypt/glow"), Scaling.fit);
            // The glow starts invisible and only shows during a score animation.
            this.skullGlow.getColor().a = 0;

            Table glowPosition = new Table();
            // The negative pad makes the glow larger than the icon by 30 percent of the score
            // label height on each side.
            glowPosition.add(this.skullGlow).expand().fill().pad(this.scoreValue.getPrefHeight() * -0.3f);

            Stack skullStack = new Stack();
            skullStack.add(glowPosition);
            skullStack.add(this.skullIcon);

            // now the score area
            Table scoreTable = new Table();
            scoreTable.add(this.scoreValue).expandX().padTop(UIHelper.dp(7)).right();
            // The skull icon is sized to the score label's height.
            scoreTable.add(skullStack).size(this.scoreValue.getPrefHeight()).padTop(UIHelper.dp(7)).expandX().left();
            scoreTable.row();
            scoreTable.add(divider).colspan(2).expandX().fillX().height(UIHelper.dp(20)).pad(UIHelper.dp(-6));
            scoreTable.row();
            scoreTable.add(completionBonusLabel).colspan(2).expandX();
            scoreTable.row();
            // The negative top pad of 20 percent of the title height pulls the bonus value up
            // under its title.
            scoreTable.add(this.completionBonusLabel).colspan(2).expandX().padBottom(UIHelper.dp(7)).padTop(completionBonusLabel.getPrefHeight() * -0.2f);

            Stack scoreStack = new Stack();
            scoreStack.add(new Image(CryptScreen.this.skin.getDrawable("base/arena/tier_frame_patch")));
            scoreStack.add(scoreTable);

            Table personalTable = new Table();
            personalTable.add(this.personalScoreValue).expand().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
            Table heroesLeftTable = new Table();
            heroesLeftTable.add(this.heroesLeftValue).expand().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));

            Stack personalStack = new Stack();
            personalStack.add(Styles.colorImage(CryptScreen.this.skin, 0, 0, 0, 0.5f, true));
            personalStack.add(personalTable);

            Stack heroesLeftStack = new Stack();
            heroesLeftStack.add(Styles.colorImage(CryptScreen.this.skin, 0, 0, 0, 0.5f, true));
            heroesLeftStack.add(heroesLeftTable);

            // raid timer stuff
            this.raidEndsHeading = Styles.createLabel(Strings.CRYPT_RAID_ENDS_IN, Style.Fonts.Klepto_Shadow, 12, "soft_orange");
            this.timeLabel = Styles.createCountdownLabel(0, Style.Fonts.Klepto_Shadow, 12, "bright_blue");
            this.timeLabel.setVisible(false);
            Table timeTable = new Table();
            timeTable.add(this.timeLabel).expand().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));

            Stack timerStack = new Stack();
            timerStack.add(Styles.colorImage(CryptScreen.this.skin, 0, 0, 0, 0.5f, true));
            timerStack.add(timeTable);

            Table statGroup = new Table();
            statGroup.add(personalScoreHeading).fillX().uniform();
            statGroup.add(heroesLeftHeading).expandX().fillX().padLeft(UIHelper.dp(3));
            statGroup.row();
            statGroup.add(personalStack).fillX().uniform().padTop(UIHelper.dp(-4));
            statGroup.add(heroesLeftStack).expandX().fillX().padLeft(UIHelper.dp(3)).padTop(UIHelper.dp(-4));
            // Both headings overlap their value boxes through the negative top pads, so they are
            // brought to the front.
            personalScoreHeading.toFront();
            heroesLeftHeading.toFront();

            Label viewLabel = Styles.createLabel(Strings.VIEW, Style.Fonts.Klepto_Shadow, 16, "soft_orange");
            WidgetGroup toggle = null;
            // English gets a single toggle button; other languages get two stacked buttons with
            // only one visible at a time. Both forms start here in enemy view, to match the layout
            // this panel is shown for.
            if (LanguageHelper.getPreferredLanguage() == Language.ENGLISH) {
                ToggleButton toggleButton = new ToggleButton(CryptScreen.this.skin, false, Strings.CRYPT_RAID_TOGGLE_FRINEDLY, Strings.CRYPT_RAID_TOGGLE_ENEMY, UIHelper.dp(-2), UIHelper.dp(-7));
                toggle = toggleButton;
                toggleButton.setToggleListener(new ToggleButton.ToggleListener() {

                    @Override
                    public void onToggle(boolean isOn) {
                        // isOn means the friendly side, so the right side shows enemies when the
                        // toggle is off; the full update rebuilds both sides.
                        CryptScreen.this.rightSide.setShouldShowEnemy(!isOn);
                        CryptScreen.this.updateRaidUI(true);
                    }
                });

                toggleButton.setTransform(true);
                toggleButton.setOrigin(toggleButton.getPrefWidth() / 2, toggleButton.getPrefHeight() / 2);
                // Scaled to 70 percent about its center, which needs transform on.
                toggleButton.setScale(0.7f);

            } else {
                Stack toggleStack = new Stack();
                toggle = toggleStack;

                final Button enemyButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_RAID_TOGGLE_ENEMY, 14, ButtonColor.ORANGE);
                final Button friendlyButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_RAID_TOGGLE_FRINEDLY, 14, ButtonColor.ORANGE);

                enemyButton.addListener(new ChangeListener() {

                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        enemyButton.setVisible(false);
                        friendlyButton.setVisible(true);
                        CryptScreen.this.rightSide.setShouldShowEnemy(true);
                        CryptScreen.this.updateRaidUI(true);
                    }
                });

                friendlyButton.addListener(new ChangeListener() {

                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        enemyButton.setVisible(true);
                        friendlyButton.setVisible(false);
                        CryptScreen.this.rightSide.setShouldShowEnemy(false);
                        CryptScreen.this.updateRaidUI(true);
                    }
                });

                toggleStack.add(enemyButton);
                toggleStack.add(friendlyButton);

                // In enemy view the friendly button is the one shown, so tapping it switches
                // views.
                enemyButton.setVisible(false);
                friendlyButton.setVisible(true);
            }

            Table toggleTable = new Table();
            toggleTable.add(toggle).expand().padTop(UIHelper.dp(10)).padLeft(UIHelper.dp(-15)).padRight(UIHelper.dp(-15));

            Stack toggleStack = new Stack();
            toggleStack.add(Styles.colorImage(CryptScreen.this.skin, 0, 0, 0, 0.5f, true));
            toggleStack.add(toggleTable);

            this.defaults().padLeft(UIHelper.dp(15)).padRight(UIHelper.dp(15));
            this.add(header).expandX().padTop(UIHelper.dp(5));
            this.row();
            this.add(scoreStack).expandX().fillX().padTop(header.getPrefHeight() * -0.4f);
            this.row();
            this.add(statGroup).expandX().fillX().padTop(UIHelper.dp(10));
            this.row();
            this.add(this.raidEndsHeading).expandX().padTop(UIHelper.dp(10));
            this.row();
            this.add(timerStack).expandX().expandX().fillX().padTop(UIHelper.dp(-2));
            this.row();
            // Expanding the view label to the bottom pushes it and the toggle to the bottom of the
            // panel.
            this.add(viewLabel).expand().bottom();
            this.row();
            this.add(toggleStack).expandX().fillX().padTop(viewLabel.getPrefHeight() * -0.5f).padBottom(UIHelper.dp(10));

            header.toFront();
            viewLabel.toFront();

            this.visibleState = LeftSideState.RAIDINFO;
        }

        /**
         * Shows member and log tabs for the friendly side; the right side state is read before
         * rebuilding so the tab that was open stays checked.
         */
        public void layoutGuildTabs() {
            final boolean showLog = CryptScreen.this.rightSide.getRightSideState() == RightSideState.LOG;
            this.clearChildren();
            this.setBackground(CryptScreen.this.skin.getDrawable("external_crypt/external_crypt/crypt_bg"));

            final Button membersButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_MEMBERS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            // The checked style is set to the pressed look so the selected tab looks held down.
            membersButton.getStyle().checked = membersButton.getStyle().down;
            membersButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // Checking one tab in the group unchecks the other, and both changes fire this
                    // listener, so only the newly checked tab lays out the right side.
                    if (((Button)actor).isChecked()) {
                        CryptScreen.this.rightSide.layoutFriendlyPlayers(CryptScreen.this.cryptRaidData.members);
                    }
                }
            });

            final Button logButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_LOGS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            logButton.getStyle().checked = logButton.getStyle().down;
            logButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    if (((Button)actor).isChecked()) {
                        CryptScreen.this.rightSide.layoutLogs(CryptScreen.this.cryptRaidData.members);
                    }
                }
            });

            // The group keeps one tab checked; the tab that was open before stays open.
            this.buttons = new ButtonGroup<Button>(membersButton, logButton);
            if (showLog) {
                logButton.setChecked(true);
            } else {
                membersButton.setChecked(true);
            }
            // At least one tab stays checked, so tapping the open tab again does not clear it.
            this.buttons.setMinCheckCount(1);

            Table buttonTable = new Table();
            buttonTable.top();
            buttonTable.pad(UIHelper.dp(5));
            buttonTable.defaults().padBottom(UIHelper.dp(5));
            buttonTable.add(membersButton).fillX().uniform();
            buttonTable.row();
            buttonTable.add(logButton).fillX().uniform();


            Label viewLabel = Styles.createLabel(Strings.VIEW, Style.Fonts.Klepto_Shadow, 16, "soft_orange");
            WidgetGroup toggle = null;

            if (LanguageHelper.getPreferredLanguage() == Language.ENGLISH) {
                // Created in the on state, meaning friendly, to match the view this layout is
                // shown for.
                ToggleButton toggleButton = new ToggleButton(CryptScreen.this.skin, true, Strings.CRYPT_RAID_TOGGLE_FRINEDLY, Strings.CRYPT_RAID_TOGGLE_ENEMY, UIHelper.dp(-2), UIHelper.dp(-7));
                toggle = toggleButton;
                toggleButton.setToggleListener(new ToggleButton.ToggleListener() {

                    @Override
                    public void onToggle(boolean isOn) {
                        CryptScreen.this.rightSide.setShouldShowEnemy(!isOn);
                        CryptScreen.this.updateRaidUI(true);
                    }
                });

                toggleButton.setTransform(true);
                toggleButton.setOrigin(toggleButton.getPrefWidth() / 2, toggleButton.getPrefHeight() / 2);
                toggleButton.setScale(0.7f);

            } else {
                Stack toggleStack = new Stack();
                toggle = toggleStack;

                final Button enemyButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_RAID_TOGGLE_ENEMY, 14, ButtonColor.ORANGE);
                final Button friendlyButton = Styles.createTextButton(CryptScreen.this.skin, Strings.CRYPT_RAID_TOGGLE_FRINEDLY, 14, ButtonColor.ORANGE);

                enemyButton.addListener(new ChangeListener() {

                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        enemyButton.setVisible(false);
                        friendlyButton.setVisible(true);
                        CryptScreen.this.rightSide.setShouldShowEnemy(true);
                        CryptScreen.this.updateRaidUI(true);
                    }
                });

                friendlyButton.addListener(new ChangeListener() {

                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        enemyButton.setVisible(true);
                        friendlyButton.setVisible(false);
                        CryptScreen.this.rightSide.setShouldShowEnemy(false);
                        CryptScreen.this.updateRaidUI(true);
                    }
                });

                toggleStack.add(enemyButton);
                toggleStack.add(friendlyButton);

                // In friendly view the enemy button is the one shown, for switching back.
                enemyButton.setVisible(true);
                friendlyButton.setVisible(false);
            }

            Table toggleTable = new Table();
            toggleTable.add(toggle).expand().padTop(UIHelper.dp(10)).padLeft(UIHelper.dp(-15)).padRight(UIHelper.dp(-15));

            Stack toggleStack = new Stack();
            toggleStack.add(Styles.colorImage(CryptScreen.this.skin, 0, 0, 0, 0.5f, true));
            toggleStack.add(toggleTable);

            this.add(buttonTable).expand().bottom();
            this.row();
            this.add(viewLabel).expand().bottom();
            this.row();
            this.add(toggleStack).expandX().fillX().padTop(viewLabel.getPrefHeight() * -0.5f).padBottom(UIHelper.dp(10));

            viewLabel.toFront();

            this.visibleState = LeftSideState.GUILDTABS;
        }

        /**
         * Adds tempClientScore to the server score, sets all values and the timer, then either
         * animates the score up or writes it straight out, and stores the result as the new
         * lastScore. For example lastScore 40 and currentScore 42 animate, and the label ends on
         * 42 after the task runs.
         */
        public void update() {
            if (CryptScreen.this.cryptRaidData != null) {
                // Relayout is needed because scoreValue and the other label fields point at
                // widgets that only exist in the raid info layout.
                if (this.visibleState != LeftSideState.RAIDINFO) {
                    this.layoutRaidInfo();
                }

                int tempScore = CryptScreen.this.tempClientScore;
                int score = CryptScreen.this.cryptRaidData.currentScore + tempScore;
                // Shows the previous score first, so an increase is seen changing during the
                // animation.
                this.scoreValue.setText(this.lastScore + "/" + CryptScreen.this.cryptRaidData.maxScore);
                this.personalScoreValue.setText(UIHelper.formatNumber(CryptScreen.this.cryptRaidData.yourScore));
                this.heroesLeftValue.setText(CryptScreen.this.cryptRaidData.yourHeroesLeft + "/" + CryptScreen.this.cryptRaidData.yourTotalHeroes);
                int completionPoints = CryptScreen.this.cryptRaidData.cryptRaidScoringInfo.completionSkulls;
                this.completionBonusLabel.setText(Strings.CRYPT_COMPLETION_BONUS.format(completionPoints));
                // The completion bonus is shown white only once every opponent is beaten, gray
                // otherwise.
                this.completionBonusLabel.setColor(CryptScreen.this.allEnemiesDefeated() ? com.badlogic.gdx.graphics.Colors.get("white") : com.badlogic.gdx.graphics.Colors.get("gray"));

                this.timeLabel.setVisible(true);
                this.timeLabel.setEndTime(CryptScreen.this.cryptRaidData.raidEndTime);
                this.timeLabel.setUpdating(true);
                this.timeLabel.setPrefix(null);
                this.timeLabel.setPlaces(4);

                // After the raid, the countdown stops and the label shows when the next raid
                // starts: the server start time is turned into client time, rounded to the nearest
                // hour and shown as hour with AM or PM, so 14:40 becomes 3 PM.
                if (CryptScreen.this.isRaidComplete()) {
                    raidEndsHeading.setText(Strings.CRYPT_RAID_COMPLETE_HEADING);
                    DateFormat dateFormat = new SimpleDateFormat("h a", Locale.getDefault());
                    Date startTime = DateUtils.round(new Date(TimeUtil.convertToClientTime(CryptScreen.this.cryptRaidData.nextRaidStartTime)), Calendar.HOUR_OF_DAY);
                    this.timeLabel.setUpdating(false);
                    this.timeLabel.setText(Strings.NEXT_RAID_IN_PREFIX.format(dateFormat.format(startTime)));
                } else {
                    raidEndsHeading.setText(Strings.CRYPT_RAID_ENDS_IN);
                }

                // Only a rise animates; an equal or lower score is written at once.
                if (score > this.lastScore) {
                    this.animateScoreChange(this.lastScore, score);
                } else {
                    this.scoreValue.setText(score + "/" + CryptScreen.this.cryptRaidData.maxScore);
                }
                
                // Stored before the animation task runs, so its deferred task shows this value.
                this.lastScore = score;
                // Saved on the user so the next visit can animate from this score.
                ClientActionHelper.setCount(UserFlag.LAST_CRYPT_SCORE, this.lastScore);
            }
        }

        /**
         * Returns the icon's center in stage coordinates; it is only right after layout, and it
         * uses whichever icon the last layoutRaidInfo created.
         */
        public Vector2 getSkullDestination() {
            return this.skullIcon.localToStageCoordinates(new Vector2(this.skullIcon.getWidth() / 2, this.skullIcon.getHeight() / 2));
        }

        public void animateScoreChange(final int oldScore, final int newScore) {
            // A score change that arrives during the 0.5 second animation is not animated; the
            // label shows the latest score when the running animation ends.
            if (this.animatingScore) return;

            this.animatingScore = true;

            // fade the glow in, then back out
            this.skullGlow.getColor().a = 0;
            // Fades in over 0.3 seconds, then a second tween delayed 0.3 seconds fades out over
            // 0.1 seconds, so the glow is gone after 0.4 seconds, before the label reset at 0.5.
            Tween glowIn = Tween.to(this.skullGlow, ActorAccessor.ALPHA, 0.3F).target(1.0F);
            RPG.app.getTweenManager().add(glowIn);

            Tween glowOut = Tween.to(this.skullGlow, ActorAccessor.ALPHA, 0.1F).target(0.0F).delay(0.3F);
            RPG.app.getTweenManager().add(glowOut);

            // The label stays yellow until the scheduled task turns it white.
            this.scoreValue.setColor(com.badlogic.gdx.graphics.Colors.get("yellow"));

            UIHelper.schedule(new Runnable() {

                @Override
                public void run() {
                    // Reads the latest score and maxScore when the task runs, not when it is scheduled.
                    LeftSide.this.scoreValue.setText(LeftSide.this.lastScore + "/" + CryptScreen.this.cryptRaidData.maxScore);
                    LeftSide.this.scoreValue.setColor(com.badlogic.gdx.graphics.Colors.get("white"));
                    LeftSide.this.animatingScore = false;
                }
            }, 0.5f);
        }
    }

    /**
     * Which layout the left panel shows: raid info in enemy view, guild tabs otherwise.
     */
    enum LeftSideState {
        RAIDINFO,
        GUILDTABS;
    }

    /**
     * Which layout fills the right scroll pane; LOADING holds until the first data arrives.
     */
    enum RightSideState {
        LOADING,
        ENEMY,
        FRIENDLY,
        LOG;
    }

    /**
     * Picks the opponent index to recommend by measuring the viewer's strongest five heroes that
     * still have crypt HP. Returns the strongest lineup weaker than a scaled target power, else
     * the weakest lineup that can still be attacked, else -1.
     */
    private int computeRecomendedTarget(User yourUser, List<CryptRaidOpponentSummary> opponents) {
        // compute the sumlineup, the contribution of the top 5 heroes
        int[] topTenForYourHeroes = new int[5];
        // Heroes with 0 crypt HP are skipped, so only heroes that can still fight count.
        for (UnitData data : yourUser.getHeroes()) {
            if (data.getHP(GameMode.CRYPT) == 0) {
                continue;
            }
            int heroPower = data.getPower();
            // Keeps the array sorted high to low by carrying each power down through it; for
            // example powers 500, 800, 300 give 800, 500, 300, 0, 0. A power of 0 or less never
            // enters.
            for (int i = 0; i < topTenForYourHeroes.length; i++) {
                if (heroPower > topTenForYourHeroes[i]) {
                    int temp = topTenForYourHeroes[i];
                    topTenForYourHeroes[i] = heroPower;
                    heroPower = temp;
                }
            }
        }
        // Sum of the strongest five; with fewer than five usable heroes the empty slots add 0.
        int sumLineup = 0;
        for (int i = 0; i < 5; i++) {
            sumLineup += topTenForYourHeroes[i];
        }

        // The scalar falls back to 1.0, making the target equal to the lineup sum; for example a
        // sum of 3000 with scalar 1.2 gives a target of 3600.
        float targetScaler = ParseUtil.parseFloatOr(UserValues.getValue(UserValue.CRYPT_RECOMMENDED_POWER_SCALAR), 1.0f);
        int targetPower = (int)(targetScaler * sumLineup);
        int runnerUp = -1;
        int runnerUpPower = 0;

        int smallest = -1;
        int minPower = Integer.MAX_VALUE;

        for (int i = 0; i < opponents.size(); i++) {
            CryptRaidOpponentSummary opp = opponents.get(i);
            // Same cap as the row display, so the recommendation looks at the lineup shown on
            // screen.
            int defeats = opp.skullCount >= 3 ? 2 : opp.skullCount;

            // Opponents with no lineup at that index cannot be fought and are skipped.
            if (opp.lineups.size() <= defeats) {
                continue;
            }

            LineupSummary lineup = opp.lineups.get(defeats);
            int lineupPower = lineup == null ? 0 : lineup.power.intValue();
            boolean allDefeated = true;
            if (lineup != null) {
                for (ExtendedHeroSummary hero : lineup.lineup) {
                    allDefeated = allDefeated && hero.health.intValue() <= 0;
                }
            }

            // Fully beaten lineups and opponents already under attack are skipped.
            if (allDefeated || opp.attackInProgress) {
                continue;
            }

            // Strict comparisons mean that on equal power the lower index wins, both for the
            // weakest and for the runner-up.
            if (lineupPower < minPower) {
                minPower = lineupPower;
                smallest = i;
            }

            // The runner-up is the strongest lineup below the target; for example with target 3000
            // and lineups 2500, 2900 and 3500 it is the 2900 one. Being strict, a lineup of power
            // 0 can never be the runner-up.
            if (lineupPower < targetPower && lineupPower > runnerUpPower) {
                runnerUp = i;
                runnerUpPower = lineupPower;
            }
        }

        // If no lineup is below the target, the weakest fightable one is returned; with none at
        // all the result is -1.
        return runnerUp < 0 ? smallest : runnerUp;
    }

    /**
     * Only queues the animation; it plays on the next show() through startSkullAnimation, and a
     * later call before then replaces it.
     */
    public void setPendingAnimation(SkullAnimation skullAnimation) {
        this.pendingAnimation = skullAnimation;
    }
}
