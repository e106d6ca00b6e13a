/*
 * Builds and drives the top HUD of the war screen, a layered Stack over a top background image
 * whose measured height sets most other sizes. The constructor builds every widget once and hides
 * most of them. Later calls reveal and refill them: setFriendlyGuildRank and setEnemyGuildInfo
 * fill the guild headers, setBattlePoints fills the points bar and the surrender/finish button,
 * and setCountdownEndTime starts the timer. layoutBlank resets all of this, and layoutWarWins
 * reuses the same bar to show war wins with reward markers. animateWarWins and animateCheckmark
 * then animate those markers, using per-threshold widgets stored in two maps.
 */
package com.prirevik.rpg.ui.war;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.data.war.GuildWarStats.GuildWarConstant;
import com.prirevik.rpg.network.messages.BasicGuildInfo;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.WarGuildProgress;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;
import com.prirevik.rpg.ui.widgets.custom.ProgressBar;
import com.prirevik.rpg.ui.widgets.guilds.SmallGuildEmblem;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class WarTopHUD extends Stack {
    
    /**
     * Horizontal sizes are fixed once, when the class is first loaded. PROGRESS_WIDTH is also used
     * to place the goal pointer and each war-win marker along the bar.
     */
    private static final float PROGRESS_WIDTH = UIHelper.pw(55);
    private static final float EMBLEM_LEFT_PADDING = UIHelper.pw(21.5f);
    private static final float EMBLEM_RIGHT_PADDING = UIHelper.pw(20.6f);
    private static final float SURRENDER_VS_PADDING = UIHelper.pw(24);
    private static final float PROGRESS_LEFT_PADDING = UIHelper.pw(23);
    
    /**
     * Kept so later calls can build new images, such as the goal pointer in setBattlePoints, and
     * pass the skin to the spinner swap after a surrender.
     */
    private RPGSkin skin;
    /**
     * Runs the surrender glow pulse. Other tweens, such as the bag and checkmark ones, go to
     * RPG.app's tween manager instead.
     */
    private TweenManager tweenManager;
    
    /**
     * Rendered height of the background image, measured in the constructor after layout. Most
     * vertical padding and sizes in the HUD are fractions of it.
     */
    private float backgroundImageHeight;
    
    private float emblemSize;
    
    private SmallGuildEmblem yourEmblem;
    private SmallGuildEmblem enemyEmblem;
    private WarGuildProgress yourProgress;
    private WarGuildProgress enemyProgress;
    
    /**
     * Height of the points bar, 12% of the background image height. It also scales the sword icon
     * and the goal pointer offsets.
     */
    private float progressHeight = 0;
    /**
     * Three bars share one Stack area. The orange container fills from the right to mark the part
     * beyond the goal, the orange bar shows all earned points, and the blue bar is drawn over it
     * but capped at the goal.
     */
    private ProgressBar blueProgressBar;
    private ProgressBar orangeProgressBar;
    private ProgressBar orangeContainerProgressBar;
    
    /**
     * Rebuilt on every setBattlePoints call with a pointer image and a thin dark line at the goal
     * position. It is emptied by layoutBlank.
     */
    private Table pointerWrap;
    private Image leftSword;
    
    /**
     * Darkened layer over the background, shown for the war-wins layout or on request through
     * setDarkOverlayVisible.
     */
    private Table warWinsDarkOverlay;
    /**
     * Holds the war-wins title and one full-size overlay table per reward threshold, all added
     * with addActor so they stack over the bar area instead of forming table cells.
     */
    private Table winsContent;
    
    /**
     * Both maps are keyed by reward threshold number, cleared and refilled by layoutWarWins, and
     * read by animateCheckmark and animateWarWins. A number with no entry is skipped.
     */
    private Map<Integer, Table> winCheckmarks = new HashMap<>();
    private Map<Integer, Table> winBags = new HashMap<>();
    
    private Table pointsTable;
    private Table pointsTable2;
    private Label currentPointsLabel;
    private Label goalPointsLabel;
    private Label extraPointsLabel;
    private Stack progressStack;
    
    private Label yourGuildRankLabel;
    private Table yourGuildRankChangeTable;
    private Table yourGuildNameCrownTable;
    private Table enemyGuildNameCrownTable;
    private long enemyGuildID = 0;
    
    private Label surrenderLabel;
    private Table surrenderButtonWrap;
    private PressableStack surrenderButton;
    private Image surrenderButtonImage;
    private Image finishButtonImage;
    private Image surrenderGlow;
    /**
     * Set on every setBattlePoints call; confirmSurrender reads it to choose between the finish
     * and surrender confirmation texts.
     */
    private boolean finishAvailable;
    private Stack surrenderStack;
    
    private Label vsLabel;
    
    private ChatButtonStack chatButton;
    
    private Label statusLabel;
    private CountdownLabel timerLabel;
    private Table timerWrap;
    
    private Stack topPlayerStack;
    
    /**
     * Builds the full widget tree once. The background image is laid out first so its scaled
     * height is known, and every later size depends on that height. Stack draws children in the
     * order they are added, so the background sits at the bottom, the dark overlay above it, and
     * the timer and top-player badge last.
     */
    public WarTopHUD(RPGSkin skin, TweenManager tweenManager) {
        this.skin = skin;
        this.tweenManager = tweenManager;
        
        Image backgroundImage = new Image(skin.getDrawable("external_war/external_war/hud_top"), Scaling.fillX);
        backgroundImage.setAlign(Align.top);
        add(backgroundImage);
        backgroundImage.setWidth(UIHelper.pw(100));
        backgroundImage.setHeight(WarScreen.TOP_HUD_HEIGHT);
        // layout() is called so getImageHeight returns the height after Scaling.fillX at full
        // width, not the drawable's raw size.
        backgroundImage.layout();
        backgroundImageHeight = backgroundImage.getImageHeight();
        progressHeight = backgroundImage.getImageHeight() * 0.12f;
        // The emblem uses the larger of dp(28) and 30% of the image height. For example, with a
        // 200-unit image it is max(dp(28), 60).
        emblemSize = Math.max(UIHelper.dp(28), backgroundImage.getImageHeight() * 0.3f);
        float VERT_PAD = backgroundImage.getImageHeight() * 0.1f;
        
        // Make emblems
        GuildInfo yourGuildInfo = RPG.app.getYourGuildInfo();
        yourEmblem = new SmallGuildEmblem(skin, yourGuildInfo.basicInfo.emblem, yourGuildInfo.basicInfo.warBorder);
        // Both emblems start hidden. Yours is shown by setFriendlyGuildRank; the enemy one gets
        // its emblem type and becomes visible in setEnemyGuildInfo.
        yourEmblem.setVisible(false);
        enemyEmblem = new SmallGuildEmblem(skin, null, 0);
        enemyEmblem.setVisible(false);
        Label yourGuildNameLabel = Styles.createLabel(yourGuildInfo.basicInfo.name, Fonts.Klepto_Shadow, 12);
        
        // Make progress bar
        blueProgressBar = new ProgressBar(null, skin.getDrawable("external_war/external_war/blue_progress"));
        // Fill padding is zeroed and the drawable's minimum width is ignored, so a fraction maps
        // directly onto the bar width. This keeps the three layered bars aligned with each other
        // and with the pointer, which is placed as a fraction of PROGRESS_WIDTH.
        blueProgressBar.setUseDrawableMinWidth(false);
        blueProgressBar.setFillPadding(0, 0);
        orangeProgressBar = new ProgressBar(null, skin.getDrawable("external_war/external_war/orange_progress"));
        orangeProgressBar.setUseDrawableMinWidth(false);
        orangeProgressBar.setFillPadding(0, 0);
        orangeContainerProgressBar = new ProgressBar(null, skin.getDrawable("external_war/external_war/orange_overlay"));
        orangeContainerProgressBar.setUseDrawableMinWidth(false);
        // Filling from the right means a fraction of 0.4 covers the last 40% of the bar, which is
        // the span between the goal and the total possible points.
        orangeContainerProgressBar.setFillFromRight(true);
        orangeContainerProgressBar.setFillPadding(0, 0);
        
        pointerWrap = new Table();
        
        leftSword = new Image(skin.getDrawable("external_war/external_war/icon_battle_points_blue"), Scaling.fit);
        leftSword.setVisible(false);
        Table swordTable = new Table();
        // Negative padding lets the 2.5x-sized sword icon spill above, below and left of the bar's
        // left end instead of being clipped to the bar height.
        swordTable.add(leftSword).size(progressHeight * 2.5f).expand().left().pad(-0.75f * progressHeight).padLeft(-1.5f * progressHeight);
        
        warWinsDarkOverlay = new Table();
        Image darkBackgroundImage = new Image(skin.getDrawable("external_war/external_war/hud_top_results_dark_overlay"), Scaling.fillX);
        // The dark overlay is drawn at 85% opacity so the HUD underneath still shows faintly.
        darkBackgroundImage.getColor().a = 0.85f;
        darkBackgroundImage.setAlign(Align.top);
        warWinsDarkOverlay.add(darkBackgroundImage).expand().fill();
        warWinsDarkOverlay.setVisible(false);
        add(warWinsDarkOverlay);
        
        winsContent = new Table();
        
        pointsTable = new Table();
        pointsTable2 = new Table();
        currentPointsLabel = Styles.createLabel("0", Fonts.Klepto_Shadow, 12, "white");
        goalPointsLabel = Styles.createLabel("0", Fonts.Klepto_Shadow, 12, "white");
        extraPointsLabel = Styles.createLabel("0", Fonts.Klepto_Shadow, 12, "white");
        float pad = UIHelper.dp(12);
        // Earned points sit at the left and extra points at the right. The goal text gets its own
        // table so it can center over the whole bar on top of the other two labels.
        pointsTable.add(currentPointsLabel).expand().left().pad(0, pad, 0, pad);
        pointsTable.add(extraPointsLabel).expand().right().pad(0, pad, 0, pad);
        pointsTable2.add(goalPointsLabel).expand().center();
        
        // Gather progress bar and add labels
        progressStack = new Stack();
        // Order matters, since later children draw on top: the container bar, the earned bar, then
        // the blue bar, followed by the pointer, sword, labels and war-wins markers.
        progressStack.add(orangeContainerProgressBar);
        progressStack.add(orangeProgressBar);
        progressStack.add(blueProgressBar);
        progressStack.add(pointerWrap);
        progressStack.add(swordTable);
        progressStack.add(pointsTable);
        progressStack.add(pointsTable2);
        progressStack.add(winsContent);
        Table progressTable = new Table();
        // The bar is pinned at the top-left with fixed padding and an explicit size, so the
        // pointer and marker offsets computed from PROGRESS_WIDTH line up with it.
        progressTable.add(progressStack).expand().top().left().padLeft(PROGRESS_LEFT_PADDING).padTop(VERT_PAD).width(PROGRESS_WIDTH).height(progressHeight);
        add(progressTable);
        
        // Make emblem label/rank/crown
        yourGuildRankLabel = Styles.createLabel("----", Fonts.Klepto_Shadow, 12);
        yourGuildRankChangeTable = new Table();
        Table yourGuildRankTable = new Table();
        yourGuildRankTable.add(yourGuildRankLabel);
        yourGuildRankTable.add(yourGuildRankChangeTable).padLeft(UIHelper.dp(3));
        yourGuildNameCrownTable = new Table();
        yourGuildNameCrownTable.setVisible(false);
        yourGuildNameCrownTable.add(yourGuildNameLabel).colspan(2).expandX().left();
        yourGuildNameCrownTable.row();
        // The crown icon is sized to the rank label's preferred height so it matches the text.
        // This row sits under the guild name, which spans both columns.
        yourGuildNameCrownTable.add(new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"), Scaling.fit)).size(yourGuildRankLabel.getPrefHeight());
        yourGuildNameCrownTable.add(yourGuildRankTable).expandX().left();
        enemyGuildNameCrownTable = new Table();
        
        Table emblemTable = new Table();
        emblemTable.padTop(backgroundImage.getImageHeight() * 0.25f);
        // Your emblem is anchored left and the enemy emblem right, with the two name/rank tables
        // between them expanding toward the center.
        emblemTable.add(yourEmblem).size(emblemSize).expandY().top().left().padLeft(EMBLEM_LEFT_PADDING).padTop(UIHelper.dp(7)).padRight(UIHelper.dp(3));
        emblemTable.add(yourGuildNameCrownTable).expand().left().top().padTop(UIHelper.dp(6));
        emblemTable.add(enemyGuildNameCrownTable).expand().right().top().padTop(UIHelper.dp(6));
        emblemTable.add(enemyEmblem).size(emblemSize).expandY().top().right().padRight(EMBLEM_RIGHT_PADDING).padTop(UIHelper.dp(7)).padLeft(UIHelper.dp(3));
        add(emblemTable);
        
        // Surrender Button
        Stack surrenderRow = new Stack();

        surrenderLabel = Styles.createLabel(Strings.WAR_BUTTON_SURRENDER, Fonts.Klepto_Shadow, 14);
        surrenderLabel.setAlignment(Align.center);
        
        surrenderButtonWrap = new Table();
        surrenderButton = new PressableStack();
        surrenderButtonImage = new Image(skin.getDrawable("external_war/external_war/button_surrender"));
        surrenderButton.add(surrenderButtonImage);
        finishButtonImage = new Image(skin.getDrawable("external_war/external_war/button_finish"));
        // Both button faces live in one PressableStack. setBattlePoints switches which one is
        // visible, along with the label text, depending on whether the action is finish or
        // surrender.
        surrenderButton.add(finishButtonImage);
        
        surrenderButtonWrap.add(surrenderButton).expand().fill()
            .padLeft(UIHelper.pw(3.5f)).padRight(UIHelper.pw(3.5f)).padTop(backgroundImageHeight * 0.02f).padBottom(backgroundImageHeight * 0.02f);
        
        surrenderGlow = new Image(skin.getDrawable("external_war/external_war/surrender_glow"));
        Table glowTable = new Table();
        // The glow is padded outward by 5dp so it extends past the button edges. Its alpha starts
        // at 0 and only the pulse tween in setBattlePoints raises it.
        glowTable.add(surrenderGlow).expand().fill().pad(UIHelper.dp(-5));
        surrenderButton.add(glowTable);
        surrenderGlow.getColor().a = 0f;
        
        surrenderButton.add(surrenderLabel);
        
        surrenderButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                confirmSurrender();
            }
        });
        
        // Starts hidden. setBattlePoints shows it, in place of the VS label, only when finishing
        // or surrendering is offered.
        this.surrenderStack = new Stack();
        this.surrenderStack.add(new Image(skin.getDrawable("external_war/external_war/surrender_button_holder")));
        this.surrenderStack.add(surrenderButtonWrap);
        this.surrenderStack.setVisible(false);
        
        Table surrenderStackHolder = new Table();
        surrenderStackHolder.add(this.surrenderStack).expand().top().height(backgroundImage.getImageHeight() * 0.2f).width(UIHelper.pw(25)).padTop(backgroundImageHeight * 0.025f);
        
        vsLabel = Styles.createLabel(Strings.WAR_BATTLE_LOG_VS, Fonts.Klepto_Shadow, 36);
        vsLabel.setVisible(false);
        Table vsWrapper = new Table();
        vsWrapper.add(vsLabel).expand();
        
        // The VS label and the surrender button share one cell of this Stack, and setBattlePoints
        // makes at most one of them visible at a time.
        surrenderRow.add(vsWrapper);
        surrenderRow.add(surrenderStackHolder);
        
        Table surrenderWrap = new Table();
        surrenderWrap.padTop(backgroundImage.getImageHeight() * 0.25f);
        surrenderWrap.add(surrenderRow).expand().padLeft(SURRENDER_VS_PADDING).padTop(UIHelper.dp(7)).padRight(SURRENDER_VS_PADDING).padBottom(backgroundImage.getImageHeight() * 0.12f);
        add(surrenderWrap);
        
        // Battle status
        Table buttonsAndStatusTable = new Table();
        buttonsAndStatusTable.padTop(backgroundImageHeight * 0.05f);
        Button backButton = Styles.getBackButton(skin);
        
        final Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new HowToPlayWindow(HowToPlayDeckType.WAR, infoButton).show();
            }
        });
        UIHelper.addInfoButtonGlow(infoButton, BaseTitleScreen.INFO_BUTTON_SIZE, HowToPlayDeckType.WAR);
        
        float chatButtonSize = backgroundImageHeight * 0.3f;
        chatButton = new ChatButtonStack(skin, chatButtonSize);
        // The chat button is registered for social data updates here, and unregistered in setStage
        // when the HUD leaves the stage without a parent screen.
        RPG.app.getSocialDataManager().addSocialDataListener(chatButton);
        
        statusLabel = Styles.createWrappedLabel("", Fonts.Klepto_Shadow, 14, Align.center);
        
        buttonsAndStatusTable.add(backButton).expandY().top().height(backgroundImageHeight * 0.3f).width(UIHelper.dp(70));
        buttonsAndStatusTable.add(chatButton).size(chatButtonSize).expand().top().left().padLeft(backgroundImageHeight * 0.05f);
        buttonsAndStatusTable.add(infoButton).size(BaseTitleScreen.INFO_BUTTON_SIZE).expand().top().right();
        buttonsAndStatusTable.add(statusLabel).expandY().top().width(backgroundImageHeight * 0.8f).padTop(backgroundImageHeight * 0.08f).padRight(UIHelper.dp(5));
        
        // Add timer
        
        add(buttonsAndStatusTable);
        
        final Table timerFrame = new Table();
        timerFrame.add(new Image(skin.getDrawable("external_war/external_war/hud_timer_left"))).expandY().fillY();
        timerFrame.add(new Image(skin.getDrawable("external_war/external_war/hud_timer_center"))).expand().fill();
        timerFrame.add(new Image(skin.getDrawable("external_war/external_war/hud_timer_right"))).expandY().fillY();
        
        timerLabel = Styles.createCountdownLabel(0, Fonts.Klepto_Shadow, 14, "war_progress_blue");
        // A placeholder text is set before timerWrap is sized, so the timer frame's width is based
        // on the preferred width of this text plus 40dp.
        timerLabel.setText("00h 00m 00s");
        timerLabel.setAlignment(Align.center);
        // The label stays frozen until setCountdownEndTime gives it an end time and turns updating
        // on.
        timerLabel.setUpdating(false);
        timerLabel.setPlaces(3);
        timerLabel.setFinishedText(Strings.FINISHING.toString());
        Table timerTextTable = new Table();
        timerTextTable.add(timerLabel).expand().padBottom(UIHelper.dp(3));
        
        Stack timerStack = new Stack();
        timerStack.add(timerFrame);
        timerStack.add(timerTextTable);
        
        timerWrap = new Table();
        timerWrap.setVisible(false);
        // The negative top padding lifts the timer slightly above the HUD's top edge.
        timerWrap.add(timerStack).expand().top().width(timerLabel.getPrefWidth() + UIHelper.dp(40)).height(backgroundImage.getImageHeight() * 0.15f).padTop(backgroundImage.getImageHeight() * -0.025f);
        
        add(timerWrap);
        
        // Top lineup bonus
        Table topPlayerTable = new Table();
        topPlayerTable.padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(3));
        
        // The top-lineup badge shows a shield, "=", the battle points icon and a multiplier built
        // from the TOP_LINEUP_BONUS_AMOUNT constant, read once when the HUD is built.
        float topBonus = GuildWarStats.getFloatConstant(GuildWarConstant.TOP_LINEUP_BONUS_AMOUNT);
        Image shieldIcon = new Image(skin.getDrawable(UIHelper.getWarShield(false, true)), Scaling.fit);
        Label equalLabel = Styles.createLabel("=", Fonts.Klepto_Shadow, 18, "yellow");
        Image pointsIcon = new Image(skin.getDrawable("external_war/external_war/icon_battle_points"), Scaling.fit);
        Label multValueLabel = Styles.createLabel("x" + UIHelper.formatNumber(topBonus), Fonts.Klepto_Shadow, 18, "yellow");
        topPlayerTable.add(shieldIcon).size(multValueLabel.getPrefHeight());
        topPlayerTable.add(equalLabel);
        topPlayerTable.add(pointsIcon).size(multValueLabel.getPrefHeight());
        topPlayerTable.add(multValueLabel);
        
        topPlayerStack = new Stack();
        topPlayerStack.setVisible(false);
        topPlayerStack.add(Styles.colorImage(skin, 0, 0, 0, 0.4f, true));
        topPlayerStack.add(topPlayerTable);
        
        Table topPlayerWrap = new Table();
        // The negative bottom padding pushes the badge 30% of its height below the HUD's bottom
        // edge.
        topPlayerWrap.add(topPlayerStack).expand().bottom().left().padBottom(topPlayerStack.getPrefHeight() * -0.3f).padLeft(UIHelper.dp(5));
        
        add(topPlayerWrap);
        
        // Stack uses children-only touch by default. Enabling it lets taps on empty parts of the
        // HUD hit the HUD itself rather than only its widgets.
        setTouchable(Touchable.enabled);
    }
    
    /**
     * Shows a Cancel/Yes prompt whose text depends on finishAvailable. Only the second button
     * (Yes) sends the surrender request, after which the surrender button is replaced with a
     * spinner inside surrenderButtonWrap. Cancel or any other result returns with no change.
     */
    private void confirmSurrender() {
        String message = Strings.SURRENDER_BATTLE_CONFIRM_INFO.toString();
        if (finishAvailable) {
            message = Strings.FINISH_BATTLE_CONFIRM_INFO.toString();
        }
        
        DecisionPrompt prompt = new DecisionPrompt();
        prompt.setButton1Text(Strings.CANCEL);
        prompt.setButton2Text(Strings.YES);
        prompt.setInfo(message);
        prompt.addWarTicketInfo();
        prompt.setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult result) {
                if (result != DecisionResult.BUTTON_2) {
                    return;
                }
                
                ClientActionHelper.surrenderWarBattle();
                UIHelper.replaceButtonWithSpinner(skin, surrenderButton, surrenderButtonWrap);
            }
        });
        prompt.show();
    }
    
    /**
     * The previous stage is captured before super.setStage replaces it, so a removal can be told
     * apart from an attach or a move.
     */
    @Override
    protected void setStage(Stage newStage) {
        Stage oldStage = getStage();
        super.setStage(newStage);
        // The chat listener is removed only when leaving a stage and no parent screen owns this
        // HUD. chatButton is then nulled so a later removal does not unregister it twice.
        if (newStage == null && oldStage != null && chatButton != null) {
            // Removing from a stage, clean up event stuff
            if (UIHelper.getParentScreen(this) == null) {
                // Also not owned by a screen, dispose now
                RPG.app.getSocialDataManager().removeSocialDataListener(chatButton);
                chatButton = null;
            }
        }
    }
    
    /**
     * Rebuilds the enemy header from scratch: the table is cleared first so repeated calls do not
     * pile up rows. The layout mirrors your guild's header, right-aligned with the crown icon
     * after the rank. A change of zero adds no change label. A negative change gets no added sign,
     * so the minus comes from the number formatting. The enemy emblem and the sword icon become
     * visible.
     */
    public void setEnemyGuildInfo(BasicGuildInfo guildInfo, int position, int change) {
        enemyGuildID = guildInfo.iD;
        enemyGuildNameCrownTable.clearChildren();
        
        Label enemyGuildNameLabel = Styles.createLabel(guildInfo.name, Fonts.Klepto_Shadow, 12);
        Label enemyGuildRankLabel = Styles.createLabel(UIHelper.formatNumber(position), Fonts.Klepto_Shadow, 12);
        Table enemyGuildRankChangeTable = new Table();
        
        if (change > 0) {
            enemyGuildRankChangeTable.add(Styles.createLabel("+" + UIHelper.formatNumber(change), Fonts.Klepto_Shadow, 12, "green"));
        } else if (change < 0) {
            enemyGuildRankChangeTable.add(Styles.createLabel(UIHelper.formatNumber(change), Fonts.Klepto_Shadow, 12, "red"));
        }
        
        // The name spans all three cells of the row below it: rank, rank change and crown icon.
        enemyGuildNameCrownTable.add(enemyGuildNameLabel).colspan(3).expandX().right();
        enemyGuildNameCrownTable.row();
        enemyGuildNameCrownTable.add(enemyGuildRankLabel).expandX().right();
        enemyGuildNameCrownTable.add(enemyGuildRankChangeTable).padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(2));
        enemyGuildNameCrownTable.add(new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"), Scaling.fit)).size(enemyGuildRankLabel.getPrefHeight());
        
        enemyEmblem.setType(guildInfo.emblem, guildInfo.warBorder);
        enemyEmblem.setVisible(true);
        leftSword.setVisible(true);
    }
    
    /**
     * Shows your emblem and header and sets the rank text. The rank change table is cleared first,
     * so an old change never lingers; for example, a change of 2 shows "+2" in green and a change
     * of 0 shows nothing.
     */
    public void setFriendlyGuildRank(int position, int change) {
        yourGuildRankChangeTable.clearChildren();
        yourEmblem.setVisible(true);
        yourGuildNameCrownTable.setVisible(true);
        
        yourGuildRankLabel.setText(UIHelper.formatNumber(position));
        if (change != 0) {
            if (change > 0) {
                yourGuildRankChangeTable.add(Styles.createLabel("+" + UIHelper.formatNumber(change), Fonts.Klepto_Shadow, 12, "green"));
            } else {
                yourGuildRankChangeTable.add(Styles.createLabel(UIHelper.formatNumber(change), Fonts.Klepto_Shadow, 12, "red"));
            }
        }
    }
    
    /**
     * Undoes setEnemyGuildInfo: the enemy emblem and sword are hidden and the header table is
     * emptied.
     */
    public void clearEnemyGuildInfo() {
        enemyGuildID = 0;
        enemyEmblem.setVisible(false);
        leftSword.setVisible(false);
        enemyGuildNameCrownTable.clearChildren();
    }
    
    public void setStatusText(CharSequence txt) {
        statusLabel.setText(txt);
    }
    
    /**
     * Shows the timer and starts it counting. updateTime refreshes the text at once from the new
     * end time rather than keeping the old value.
     */
    public void setCountdownEndTime(long endTime) {
        timerWrap.setVisible(true);
        timerLabel.setUpdating(true);
        timerLabel.setEndTime(endTime);
        timerLabel.updateTime();
    }
    
    /**
     * Fills the points bar and picks the button state from three cases: goal reached, goal still
     * reachable, or unreachable. Every fraction divides by totalPossible, so it must be non-zero.
     * Point differences are truncated to ints and floored at 0. For example, current 45, goal 60
     * and total 100 give 15 points to win, 40 extra, a blue fraction of 0.45 and an orange
     * container fraction of 0.4.
     */
    public void setBattlePoints(boolean visible, float currentPoints, float goalPoints, float totalPossible,
                                boolean canWin, boolean animate, float duration, boolean canSurrender, boolean finishAvailable) {
        this.finishAvailable = finishAvailable;
        pointsTable.setVisible(true);
        pointsTable2.setVisible(true);
        topPlayerStack.setVisible(visible);
        int battlePointsToGoal = Math.max(0, (int)(goalPoints - currentPoints));
        int extraPoints = Math.max(0, (int)(totalPossible - goalPoints));
        // The surrender button starts hidden with VS shown; each branch below swaps them only when
        // it offers an action.
        surrenderStack.setVisible(false);
        vsLabel.setVisible(true);
        // Goal reached: the label reads victory, and the finish button with a pulsing glow
        // replaces VS only when finishAvailable is set.
        if (currentPoints >= goalPoints) {
            // Always set the glow to 0, then to 1 if you can finish
            tweenManager.killTarget(surrenderGlow);
            surrenderGlow.getColor().a = 0;
            if (finishAvailable) {
                tweenManager.killTarget(surrenderGlow);
                surrenderGlow.getColor().a = 1;
                // ALPHA is the tween type that animateCheckmark also fades. This pulses the glow
                // from 1 to 0 over one second, and repeat(Tween.INFINITY) loops it until killTarget is called.
                // The tween is killed before being re-added so that repeated calls do not stack
                // pulses.
                Tween glowPulseTween = Tween.to(surrenderGlow, ActorAccessor.ALPHA, 1)
                        .target(0)
                        .repeat(Tween.INFINITY, 0);
                tweenManager.add(glowPulseTween);
                finishButtonImage.setVisible(true);
                surrenderButtonImage.setVisible(false);
                surrenderLabel.setText(Strings.WAR_BUTTON_FINISH);
                surrenderStack.setVisible(true);
                vsLabel.setVisible(false);
            }
            
            goalPointsLabel.setColor(Colors.get("main_lit"));
            goalPointsLabel.setText(Strings.VICTORY);
            extraPointsLabel.setColor(Colors.get("orange"));
            extraPointsLabel.setText(Strings.WAR_POINTS_EXTRA.format(extraPoints));
        } else if (canWin) {
            tweenManager.killTarget(surrenderGlow);
            surrenderGlow.getColor().a = 0;
            goalPointsLabel.setColor(Colors.get("main_lit"));
            goalPointsLabel.setText(Strings.WAR_POINTS_TO_WIN.format(battlePointsToGoal));
            extraPointsLabel.setColor(Colors.get("orange"));
            extraPointsLabel.setText(Strings.WAR_POINTS_EXTRA.format(extraPoints));
            if (canSurrender) {
                tweenManager.killTarget(surrenderGlow);
                surrenderGlow.getColor().a = 0;
                surrenderButtonImage.setVisible(true);
                finishButtonImage.setVisible(false);
                surrenderLabel.setText(Strings.WAR_BUTTON_SURRENDER);
                surrenderStack.setVisible(true);
                vsLabel.setVisible(false);
            }
        } else {
            goalPointsLabel.setColor(Colors.get("soft_red"));
            goalPointsLabel.setText(Strings.UNWINNABLE);
            extraPointsLabel.setColor(Colors.get("soft_red"));
            extraPointsLabel.setText(Strings.TOO_FEW_ATTACKS_LEFT);
            if (canSurrender) {
                tweenManager.killTarget(surrenderGlow);
                surrenderGlow.getColor().a = 1;
                Tween glowPulseTween = Tween.to(surrenderGlow, ActorAccessor.ALPHA, 1)
                        .target(0)
                        .repeat(Tween.INFINITY, 0);
                tweenManager.add(glowPulseTween);
                surrenderButtonImage.setVisible(true);
                finishButtonImage.setVisible(false);
                surrenderLabel.setText(Strings.WAR_BUTTON_SURRENDER);
                surrenderStack.setVisible(true);
                vsLabel.setVisible(false);
            }
        }
        currentPointsLabel.setText(Strings.WAR_POINTS_EARNED.format((int)currentPoints));

        // The blue bar is capped at the goal fraction, while the orange bar below it shows all
        // earned points, so orange only shows past the goal. With goal 60, total 100 and current
        // 80, blue stops at 0.6 and orange reaches 0.8.
        float perc = Math.min(goalPoints/totalPossible, currentPoints/totalPossible);
        float percOrange = (totalPossible - goalPoints)/totalPossible;
        blueProgressBar.setPercent(perc, animate, duration);
        orangeProgressBar.setPercent(currentPoints/totalPossible, animate, duration);
        // The container is set without the animate and duration arguments used for the other two
        // bars.
        orangeContainerProgressBar.setPercent(percOrange);
        
        // The pointer's left offset is the goal fraction of the bar width, since 1 minus
        // percOrange equals goalPoints / totalPossible, shifted left by 35% of the bar height so
        // the pointer centers on the goal. With goal 60 of 100 it is 0.6 * PROGRESS_WIDTH - 0.35 *
        // progressHeight.
        float pad = progressHeight * -0.35f + (1f-percOrange) * PROGRESS_WIDTH;

        // The old pointer is removed before a new one is built, so each call leaves exactly one
        // pointer and one line.
        pointerWrap.clearChildren();
        Image pointerImage = new Image(skin.getDrawable("external_war/external_war/goal_pointer"), Scaling.fit);
        pointerImage.setAlign(Align.left);
        pointerWrap.add(pointerImage).width(UIHelper.dp(25)).height(progressHeight).expand().left().top().padTop(-progressHeight).padLeft(pad);
        pointerWrap.row();
        // A 2dp dark line runs down from the pointer, offset 2dp further right so it sits under
        // the pointer's tip.
        pointerWrap.add(Styles.colorImage(skin, 0, 0, 0, 0.7f, false)).width(UIHelper.dp(2)).expand().fillY().left().padLeft(UIHelper.dp(2)+pad);
    }
    
    /**
     * Returns the HUD to its empty state: the glow tween is stopped, every optional widget is
     * hidden, the bars are set to zero, and the rebuilt tables are emptied. The winCheckmarks and
     * winBags maps are left as they are.
     */
    public void layoutBlank() {
        tweenManager.killTarget(surrenderGlow);
        surrenderGlow.getColor().a = 0;
        surrenderStack.setVisible(false);
        vsLabel.setVisible(false);
        topPlayerStack.setVisible(false);
        timerWrap.setVisible(false);
        timerLabel.setUpdating(false);
        statusLabel.setText("");
        blueProgressBar.setPercent(0);
        orangeProgressBar.setPercent(0);
        orangeContainerProgressBar.setPercent(0);
        pointerWrap.clearChildren();
        enemyEmblem.setVisible(false);
        yourGuildNameCrownTable.setVisible(false);
        enemyGuildNameCrownTable.clearChildren();
        leftSword.setVisible(false);
        yourEmblem.setVisible(false);
        warWinsDarkOverlay.setVisible(false);
        pointsTable.setVisible(false);
        pointsTable2.setVisible(false);
        winsContent.clearChildren();
    }
    
    public void setDarkOverlayVisible(boolean show) {
        warWinsDarkOverlay.setVisible(show);
    }
    
    /**
     * Switches the bar to war-wins mode. The HUD is blanked, the dark overlay is shown, and one
     * pointer with a bag and checkmark slot is built for each reward threshold. The slots start
     * hidden and are registered in the maps that the animate methods use.
     */
    public void layoutWarWins() {
        layoutBlank();
        warWinsDarkOverlay.setVisible(true);
        winsContent.clearChildren();
        
        Label warWinsLabel = Styles.createLabel(Strings.WAR_WINS, Fonts.Klepto, 22);
        Table winsTitleTable = new Table();
        winsTitleTable.setFillParent(true);
        // The title's negative left padding equals its own width plus 15dp, which places it just
        // left of the bar's start.
        winsTitleTable.add(warWinsLabel).expand().left().padLeft(-warWinsLabel.getPrefWidth() + UIHelper.dp(-15));
        winsContent.addActor(winsTitleTable);
        
        this.winCheckmarks.clear();
        this.winBags.clear();
        int maxBattles = GuildWarStats.getIntConstant(GuildWarConstant.MAX_BATTLES_PER_WAR);
        for (int num : GuildWarStats.getPickRewardThresholds()) {
            Table warWin = new Table();
            warWin.setFillParent(true);
            
            Image pointerImage = new Image(skin.getDrawable("external_war/external_war/goal_pointer"), Scaling.fit);
            Label winNumberLabel = Styles.createLabel(String.valueOf(num), Fonts.Klepto_Shadow, 16);
            Table warWinNumberTable = new Table();
            warWinNumberTable.add(winNumberLabel).expand().pad(UIHelper.dp(3)).padBottom(UIHelper.dp(6));
            Stack warWinPointerStack = new Stack();
            warWinPointerStack.add(pointerImage);
            warWinPointerStack.add(warWinNumberTable);
            
            Stack bagStack = new Stack();
            Table bagTable = new Table();
            bagTable.setVisible(false);
            bagTable.add(new Image(skin.getDrawable("external_war/external_war/bag"), Scaling.fit)).padTop(UIHelper.dp(5)).size(UIHelper.pw(7));
            bagStack.add(bagTable);
            Image checkmarkImage = new Image(skin.getDrawable("external_war/external_war/yellow_check"), Scaling.fit);
            Table checkmark = new Table();
            checkmark.setVisible(false);
            checkmark.add(checkmarkImage).expand().fill().pad(UIHelper.dp(-5));
            this.winCheckmarks.put(num, checkmark);
            this.winBags.put(num, bagTable);
            bagStack.add(checkmark);
            
            // Each marker sits at num / maxBattles of the bar width minus half the pointer's
            // width, so it centers on that fraction. For example, threshold 3 of 10 battles
            // centers at 30% of PROGRESS_WIDTH.
            float left = num * PROGRESS_WIDTH / maxBattles - warWinPointerStack.getPrefWidth()/2;
            warWin.add(warWinPointerStack).expand().top().left().padLeft(left).padTop(warWinPointerStack.getPrefHeight() * -0.4f);
            warWin.row();
            // The bag slot is nudged 2dp left of the pointer and pushed 30dp below the bar through
            // the negative bottom padding.
            warWin.add(bagStack).width(UIHelper.dp(20)).height(UIHelper.dp(30)).expand().bottom().left().padLeft(left - UIHelper.dp(2)).padBottom(UIHelper.dp(-30));
            
            winsContent.addActor(warWin);
        }
    }
    
    /**
     * Passes guild info and war progress to both emblems for their flyouts. Yours always reads the
     * app's own guild info; the enemy uses the opponent data in warInfo.
     */
    public void setWarInfo(WarInfo warInfo) {
        this.yourEmblem.setFlyoutInfo(RPG.app.getYourGuildInfo().basicInfo, warInfo.yourGuildProgress);
        this.enemyEmblem.setFlyoutInfo(warInfo.opponentInfo.info, warInfo.opponentInfo.progress);
    }
    
    /**
     * The blue bar grows to wins / MAX_DEFENSIVE_BATTLES over totalTime. Each win count that has a
     * bag is popped in at time i / wins * totalTime minus 0.1s. For example, 4 wins over 2 seconds
     * schedule bags at 0.4, 0.9, 1.4 and 1.9 seconds. With 0 wins nothing is scheduled.
     */
    public void animateWarWins(int wins, float totalTime) {
        int totalWins = GuildWarStats.getIntConstant(GuildWarConstant.MAX_DEFENSIVE_BATTLES);
        blueProgressBar.setPercent((float)wins/totalWins, true, totalTime);
        
        for (int i = 1; i <= wins; i++) {
            Table bagTable = null;
            
            if (winBags.containsKey(i)) {
                bagTable = winBags.get(i);
            }
            if (bagTable != null) {
                final Table bag = bagTable;
                UIHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        bag.setVisible(true);
                        bag.setScale(0);
                        // Transform must be on for a Table's scale to be drawn, and the origin is
                        // centered so it grows from the middle. The bag scales from 0 to 1.3 in
                        // 0.2s, then the delayed second tween settles it back to 1.0 over 0.3s.
                        bag.setTransform(true);
                        bag.setOrigin(bag.getWidth()/2, bag.getHeight()/2);
                        Tween bounceTween = Tween.to(bag, ActorAccessor.SCALE, 0.2f)
                                .target(1.3f);
                        RPG.app.getTweenManager().add(bounceTween);
                        Tween bounceBackTween = Tween.to(bag, ActorAccessor.SCALE, 0.3f).delay(0.2f)
                                .target(1.0f);
                        RPG.app.getTweenManager().add(bounceBackTween);
                        RPG.app.getSoundManager().playSound(Sounds.war_coin_sack.getAsset());
                    }
                }, (float)i / wins * totalTime - 0.1f);
            }
        }
    }
    
    /**
     * Pops in the checkmark for one threshold. It starts at double size and fully transparent,
     * fades in over 0.15s while shrinking to normal size over 0.3s, and plays a sound. A number
     * with no checkmark in the map does nothing.
     */
    public void animateCheckmark(int num) {
        Table checkmark = null;
        if (winCheckmarks.containsKey(num)) {
            checkmark = winCheckmarks.get(num);
        }
        
        if (checkmark != null) {
            checkmark.setTransform(true);
            checkmark.setOrigin(checkmark.getWidth()/2, checkmark.getHeight()/2);
            checkmark.setVisible(true);
            checkmark.setScale(2);
            checkmark.getColor().a = 0;
            
            Tween fadeTween = Tween.to(checkmark, ActorAccessor.ALPHA, 0.15f)
                    .target(1);
            RPG.app.getTweenManager().add(fadeTween);
            
            Tween zoomTween = Tween.to(checkmark, ActorAccessor.SCALE, 0.3f)
                    .target(1);
            RPG.app.getTweenManager().add(zoomTween);
            
            RPG.app.getSoundManager().playSound(Sounds.war_check_mark.getAsset());
        }
    }
    
    /**
     * Value measured in the constructor after the background's layout. It does not change
     * afterwards.
     */
    public float getBackgroundImageHeight() {
        return backgroundImageHeight;
    }

}
