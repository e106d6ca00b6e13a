/*
 * Shows the player's arena league as a two-pane screen, for either the coliseum or the fight pit
 * as chosen by the ArenaType passed in. The left column holds the tier icon, the player's place, a
 * promotion or demotion timer and the remaining daily fights; the right side is a scrolling list
 * of league rows. The constructor asks the server for ArenaInfo, and updateFromNetwork stores the
 * matching reply and calls updateUI, which rebuilds the list and then calls update. Wall clock
 * tick events call update again so counters and timers keep refreshing. render shows queued
 * promotion or demotion windows and, once a second, checks the league for expired promotion
 * timers.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.listview.WidgetAdapter;
import com.prirevik.common.listview.AdapterScrollView;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.ArenaHelper;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.logic.HowToPlayHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.ArenaDemotion;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.ArenaPromotion;
import com.prirevik.rpg.network.messages.ArenaRow;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.ArenaUpdate;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GetArenaInfo;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.ArenaCooldownPrompt;
import com.prirevik.rpg.ui.widgets.ArenaDemotionWindow;
import com.prirevik.rpg.ui.widgets.ArenaPromotionWindow;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.GenericPurchasePrompt;
import com.prirevik.rpg.ui.widgets.RedeemButton;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.ui.widgets.custom.ArenaScreenRankRow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * update, updateUI and updateFightsLeftVisibility use widgets that createUI builds, so they rely
 * on createUI having run first.
 */
public class ArenaLeagueScreen extends BaseTitleScreen {

    /**
     * Holds the fights-left caption and the get-more button. It shares a Stack with
     * fightsLeftStack, and updateFightsLeftVisibility shows exactly one of the two.
     */
    private Table getMoreFightsTable;

    private Label fightsLeftLabel;

    private ArenaType arenaType;
    private Label leagueLabel;
    private Image leagueIcon;
    private Table statusTable;
    private Label placeLabel;
    /**
     * Cell of the cooldown label inside the fights-left box; update toggles its fill flag together
     * with the label's visibility.
     */
    private Cell<?> fightTimeCell;
    /**
     * Cell holding the timer stack in statusTable; update makes it fill only when neither timer is
     * shown.
     */
    private Cell<?> timerCell;

    private Table positionTable;
    private Label statusInfoLabel;
    private Stack fightsLeftStack;
    private Label getMoreFightsLabel;
    private Table leftSide;
    private Button getMore;
    private Cell<?> getMoreButtonCell;
    
    /**
     * Green timer used for a normal promotion countdown. It sits in the same Stack as
     * badTimerStack, and update makes at most one of the two visible.
     */
    private Stack goodTimerStack;
    private Label goodTimerTitle;
    private Label goodTimerTime;

    private Label fightTimeRemaining;
    /**
     * Red timer used when a promotion timer is counting back or a demotion is close.
     */
    private Stack badTimerStack;
    private Label badTimerTitle;

    private Label badTimerTime;

    
    /**
     * Scrolling list of league rows whose content comes from the WidgetAdapter built in createUI.
     */
    private AdapterScrollView leagueRanks;

    /**
     * Most recent ArenaInfo for this screen's arena type. It is null until the first matching
     * reply arrives, and update hides statusTable while it is null.
     */
    private ArenaInfo arenaInfo;

    /**
     * Starts at -1 so the first update sees a change from any non-negative chance count and
     * rebuilds the rows.
     */
    private int lastFightsLeft = -1;
    /**
     * Both timestamps use System.currentTimeMillis and start at 0, so the first rate-limited
     * request and the first promotion check run right away.
     */
    private long lastArenaInfoRequest = 0;
    private long lastPromotionCheck = 0;
    
    /**
     * Windows built by the check methods and shown on the next render, which then clears them.
     * While a window is pending, the check methods will not build another.
     */
    private ArenaPromotionWindow promoteWindow = null;
    private ArenaDemotionWindow demoteWindow = null;

	/**
	 * Registers a wall clock listener that calls update on each tick and sends the first
	 * GetArenaInfo request at once. The promotion sound is declared as a required asset here,
	 * before the screen shows.
	 */
	public ArenaLeagueScreen(ArenaType arenaType) {
        super("ArenaLeagueScreen", arenaType == ArenaType.COLISEUM ? Strings.COLISEUM.toString() : Strings.FIGHT_PIT.toString());
		this.arenaType = arenaType;
        this.requireAsset(Sounds.arena_promotion.getAsset(), Sound.class);
        this.addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
            @Override
            public void onEvent(WallClockTickEvent event) {
                ArenaLeagueScreen.this.update();
            }
        });

        this.game.getNetworkProvider().sendMessage(this.getArenaInfo());
	}
	
    /**
     * True only when the player is PLATINUM division 1 at rank 1. In that case the challenger rows
     * are listed above the league rows, and every index into the list is shifted by the challenger
     * count.
     */
    private boolean appendTopPlayers = false;

	// Builds sample coliseum data locally.
	private ArenaInfo createTestColiseumInfo() {
	    // The result has the player's own row at rank 0, followed by 16 rows named with 0 to 15
	    // repeated "A" characters.
	    ArenaInfo info = new ArenaInfo();
	    info.type = ArenaType.COLISEUM;
	    info.yourDivision = 1;
	    info.yourTier = ArenaTier.BRONZE;
	    info.yourRank = 0;
	    
	    ArenaRow row = new ArenaRow();
	    row.playerRow.info = ClientNetworkStateConverter.getBasicUserInfo(RPG.app.getYourUser());
	    row.playerRow.guildInfo = RPG.app.getYourGuildInfo().basicInfo;
	    row.lineup.clear();
	    info.yourInfo = row;
	    info.leagueData.add(row);
	    
	    for (int i = 0; i < 16; i++) {
	        ArenaRow newRow = new ArenaRow();
	        newRow.playerRow.info.name = "";
	        for (int j = 0; j < i; j++) {
	            newRow.playerRow.info.name += "A";
	        }
	        // Each test row gets three lineups of five level-1, two-star heroes. The first lineup
	        // is purple, the second blue and the third green, and the unit types are valuesCached
	        // entries 1 through 5.
	        for (int j = 0; j < 3; j++) {
	            LineupSummary summary = new LineupSummary();
	            for (int k = 0; k < 5; k++) {
	                HeroSummary heroSummary = new HeroSummary();
	                heroSummary.level = 1;
	                if (j == 0) {
	                    heroSummary.rarity = Rarity.PURPLE;
	                }
	                if (j == 1) {
	                    heroSummary.rarity = Rarity.BLUE;
	                }
	                if (j == 2) {
	                    heroSummary.rarity = Rarity.GREEN;
	                }
	                heroSummary.stars = 2;
	                heroSummary.type = UnitType.valuesCached()[k + 1];
	                ExtendedHeroSummary underlyingSummary = new ExtendedHeroSummary();
	                underlyingSummary.summary = heroSummary;
	                summary.lineup.add(underlyingSummary);
	            }
	            newRow.lineups.add(summary);
	        }
	        info.leagueData.add(newRow);
	    }
	    return info;
	}

    @Override
    protected boolean shouldGenerateWallClockTicks() {
        return true;
    }
    
    /**
     * Applies a new arenaInfo. It recolours the frame by tier and swaps the loading placeholder
     * for the empty-league view. It then rebuilds and scrolls the list, sets the league name,
     * place and icon, and finally runs update for the timers.
     */
    private void updateUI() {
        this.positionTable.setColor(UIHelper.getLeagueColor(arenaInfo.yourTier));
        
        leagueRanks.setEmptyView(Styles.getEmptyListView(Strings.LEAGUE_IS_EMPTY.toString()));
        leagueRanks.rebuildRows();
        
        // The list starts with challenger rows when appendTopPlayers is set, so the player's row
        // is shifted down by their count.
        int offset = appendTopPlayers ? arenaInfo.challengerLeagueData.size() : 0;
        
        this.updateFightsLeftVisibility(RPG.app.getYourUser().getDailyChances(ArenaHelper.getChanceType(arenaType)));
        
        // yourRank is 1-based. With 4 challenger rows and yourRank 1, this scrolls to row 4, the
        // player's own row just below the challengers.
        leagueRanks.scrollToRow(offset + arenaInfo.yourRank - 1);
        leagueRanks.updateVisualScroll();

        this.leagueLabel.setText(UIHelper.getArenaLeagueName(arenaInfo.yourTier, arenaInfo.yourDivision));
        // Provisional players and rank 0 show "--" instead of a rank string.
        if (arenaInfo.yourInfo.provisional || arenaInfo.yourRank == 0) {
            placeLabel.setText("--");
        } else { 
            placeLabel.setText(DisplayStringUtil.getRankString(arenaInfo.yourRank));
        }
        // Restores full opacity; createUI starts the icon at half alpha until real data arrives.
        this.leagueIcon.getColor().a = 1;
        this.leagueIcon.setDrawable(skin.getDrawable(UIHelper.getLeagueIcon(arenaInfo.yourTier)));
        this.update();
    }
    
    /**
     * With zero fights left, the get-more table replaces the fights box in the shared Stack and
     * its button cell stops filling. Any other count shows the fights box instead.
     */
    private void updateFightsLeftVisibility(int fightsLeft) {
    	if (fightsLeft == 0) {
    		this.getMoreFightsTable.setVisible(true);
            this.fightsLeftStack.setVisible(false);
            getMoreButtonCell.fill(false);
    	} else {
    		this.getMoreFightsTable.setVisible(false);
            this.fightsLeftStack.setVisible(true);
            getMoreButtonCell.fill(true);
    	}
    }

    /**
     * Runs on every wall clock tick and after updateUI. It refreshes the fights fraction,
     * refreshes the daily values, and toggles which fights widget is shown. When arenaInfo is
     * present, it works out the status text and which timer to show, and last it sets the
     * visibility of the cooldown label.
     */
    private void update() {
    	int maxChances = DailyActivityHelper.getMaxDailyChances(RPG.app.getYourUser(), ArenaHelper.getChanceType(arenaType));
        int currentChances = RPG.app.getYourUser().getDailyChances(ArenaHelper.getChanceType(arenaType));
        // Shows the current over the maximum fight count, coloured bright_blue while any remain
        // and white at zero.
        fightsLeftLabel.setText(Strings.CUSTOM_FRACTION.format(currentChances, maxChances, currentChances > 0 ? "bright_blue" : "white"));
        getMoreFightsLabel.setText(Strings.FIGHTS_LEFT + ":");
        DailyActivityHelper.checkAndUpdateDailyValues(RPG.app.getYourUser());
        
        this.updateFightsLeftVisibility(currentChances);

        // Check if we need to update.
        if (currentChances != lastFightsLeft) {
            leagueRanks.rebuildRows();
            // Rows depend on the remaining chances, so they are rebuilt only when the count
            // changes, not on every tick.
            lastFightsLeft = currentChances;
        }
        
        if (arenaInfo == null) {
        	this.statusTable.setVisible(false);
        } else {
        	this.statusTable.setVisible(true);
        	
            boolean showGoodTimer = true;
            boolean showPromotion = false;
            boolean showDemotion = false;
            long promotionTimeLeft = 0;
            long demotionTimeLeft = 0;
            
            // Clamped at 0 so a cooldown that has already ended shows zero rather than a negative
            // time.
            long timeLeft = Math.max(0, RPG.app.getYourUser().getCooldownEnd(ArenaHelper.getCooldown(arenaType)) - TimeUtil.serverTimeNow());
            this.fightTimeRemaining.setText(DisplayStringUtil.convertTime(timeLeft));
            
            // The following checks run in order and each may overwrite statusInfoLabel and the
            // show flags. The later checks therefore win: provisional, league too small, platinum
            // 1 and challenger override the earlier promotion and demotion texts.
            if (arenaStatus.getPromotionEndTime() == 0) {
                statusInfoLabel.setText(Strings.FIGHT_PIT_PROMOTE_INFO.format(arenaInfo.promotePositions));
            }
            // A running, unfrozen promotion timer shows the green countdown and names the next
            // division from getNextDivision.
            if (arenaStatus.getPromotionEndTime() != 0 && arenaStatus.getPromotionFreezeTime() == 0) {
                promotionTimeLeft = arenaStatus.getPromotionEndTime() - TimeUtil.serverTimeNow();
                KeyValuePair<ArenaTier, Integer> nextDiv = getNextDivision(arenaStatus.getYourTier(), arenaStatus.getYourDivision());
                statusInfoLabel.setText(Strings.FIGHT_PIT_PROMOTE_RULE.format(UIHelper.getArenaLeagueName(nextDiv.getKey(), nextDiv.getValue()),
                                                            DisplayStringUtil.getRankString(arenaInfo.promotePositions)));
                showPromotion = true;
                showGoodTimer = true;
            }
            if (arenaStatus.getPromotionEndTime() != 0 && arenaStatus.getPromotionFreezeTime() != 0) {
                // Example for a frozen timer: with end 1000, freeze 400, now 500 and scalar 0.5,
                // countDownTimer is 1000 + 100 × 1.5 = 1150 and countUpTimer is 600 + 100 × 0.5 =
                // 650.
                double countDownTimer = arenaStatus.getPromotionEndTime() + (TimeUtil.serverTimeNow() - arenaStatus.getPromotionFreezeTime()) * (1.0 + arenaStatus.getCountUpScalar());
                double countUpTimer = arenaStatus.getPromotionEndTime() - arenaStatus.getPromotionFreezeTime() + (TimeUtil.serverTimeNow() - arenaStatus.getPromotionFreezeTime()) * arenaStatus.getCountUpScalar();
                long timeToMinute =  ArenaHelper.getPromotionEndTime(arenaStatus.getYourTier(), arenaStatus.getYourDivision(), arenaType);
                // If countDownTimer is below ArenaHelper's promotion end time for this tier and
                // division, the red timer shows countUpTimer with the counting-backwards text.
                // Otherwise only the normal promote info text is shown, and no timer comes from
                // this branch.
                if (countDownTimer < timeToMinute) {
                    promotionTimeLeft = (long)countUpTimer;
                    showPromotion = true;
                    showGoodTimer = false;
                    statusInfoLabel.setText(Strings.FIGHT_PIT_COUNTING_BACKWARDS.format(arenaInfo.promotePositions));
                } else {
                    statusInfoLabel.setText(Strings.FIGHT_PIT_PROMOTE_INFO.format(arenaInfo.promotePositions));
                }
            }
            if (arenaStatus.getDemotionEndTime() != 0) {
                demotionTimeLeft = arenaStatus.getDemotionEndTime() - TimeUtil.serverTimeNow();
                // The demotion timer only appears once the time left drops below the arena's
                // DEMOTION_WARNING_TIME constant, and then it always uses the red timer.
                if (demotionTimeLeft < arenaStatus.getDemotionWarningTime()) {
                    showDemotion = true;
                    showGoodTimer = false;
                    statusInfoLabel.setText(Strings.FIGHT_PIT_DEMOTION_WARNING);
                }
            }
            if (arenaStatus.isProvisional()) {
                statusInfoLabel.setText(Strings.FIGHT_PIT_PROVISIONAL_INFO);
            }
            // A league with fewer rows than PROMOTION_LEAGUE_SIZE cancels both timers.
            if (arenaStatus.getLeagueSize() < arenaStatus.getPromotionLeagueSize()) {
                showPromotion = false;
                showDemotion = false;
                statusInfoLabel.setText(Strings.LEAGUE_TOO_FEW_TO_PROMOTE);
            }
            // Platinum division 1 replaces the text unless a demotion warning is showing, and
            // picks one of two messages depending on whether the player is rank 1.
            if (arenaStatus.getYourTier() == ArenaTier.PLATINUM && arenaStatus.getYourDivision() == 1 && showDemotion == false) {
                if (arenaInfo.yourRank == 1) {
                    statusInfoLabel.setText(Strings.ARENA_PLATINUM_1_1);
                } else {
                    statusInfoLabel.setText(Strings.ARENA_PALTINUM_1_NOT_1);
                }
            }
            if (arenaStatus.getYourTier() == ArenaTier.CHALLENGER) {
                showPromotion = false;
                showDemotion = false;
                statusInfoLabel.setText(Strings.FIGHT_PIT_CHALLENGER_INFO);
            }
            // When both timers are still wanted, only the one with less time left is kept. On a
            // tie the demotion timer is kept.
            if (showPromotion && showDemotion) {
                if (promotionTimeLeft < demotionTimeLeft) {
                    showDemotion = false;
                } else {
                    showPromotion = false;
                }
            }

            // With no timer, the timer cell fills so the empty space collapses. Otherwise one
            // stack is shown and its title and time come from whichever flag is still set.
            if (!showPromotion && !showDemotion) {
                timerCell.fill(true);
                this.goodTimerStack.setVisible(false);
                this.badTimerStack.setVisible(false);
            } else {
                timerCell.fill(false);
                if (showGoodTimer) {
                    this.goodTimerStack.setVisible(true);
                    this.badTimerStack.setVisible(false);
                    if (showPromotion) {
                        goodTimerTitle.setText(Strings.PROMOTION_TIMER_TITLE);
                        this.goodTimerTime.setText(DisplayStringUtil.convertTime(promotionTimeLeft));
                    } 
                    if (showDemotion) {
                        goodTimerTitle.setText(Strings.DEMOTION_TIMER_TITLE);
                        this.goodTimerTime.setText(DisplayStringUtil.convertTime(demotionTimeLeft));
                    }
                } else {
                    this.goodTimerStack.setVisible(false);
                    this.badTimerStack.setVisible(true);
                    if (showPromotion) {
                        badTimerTitle.setText(Strings.PROMOTION_TIMER_TITLE);
                        this.badTimerTime.setText(DisplayStringUtil.convertTime(promotionTimeLeft));
                    } 
                    if (showDemotion) {
                        badTimerTitle.setText(Strings.DEMOTION_TIMER_TITLE);
                        this.badTimerTime.setText(DisplayStringUtil.convertTime(demotionTimeLeft));
                    }
                }
            } 
        }
        
        // The cooldown label is hidden when the cooldown is over or no fights remain. In the
        // zero-fights case the get-more table is rebuilt, and getMoreButtonCell now refers to the
        // newly added cell.
        long timeRemaining = RPG.app.getYourUser().getCooldownEnd(ArenaHelper.getCooldown(arenaType)) - TimeUtil.serverTimeNow();
        if (timeRemaining <= 0) {
        	this.fightTimeRemaining.setVisible(false);
        	this.fightTimeCell.fill(false);
        } else if (RPG.app.getYourUser().getDailyChances(ArenaHelper.getChanceType(arenaType)) == 0) {
        	this.getMoreFightsTable.clearChildren();
        	getMoreFightsTable.add(this.getMoreFightsLabel);
    		getMoreFightsTable.row();
    		getMoreButtonCell = this.getMoreFightsTable.add(this.getMore).expandX();
        	this.fightTimeRemaining.setVisible(false);
        	this.fightTimeCell.fill(false);
        } else {
        	this.fightTimeRemaining.setVisible(true);
        	this.fightTimeCell.fill(false);
        }
    }

    @Override
    protected ButtonClickListener getGenericInfoListener() {
        // Opens the fight pit how-to-play deck with the current arenaInfo, or shows a wait notice
        // if no arena data has arrived yet.
        return new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    if (arenaInfo != null) {
                        new HowToPlayWindow(HowToPlayHelper.createDeck(HowToPlayDeckType.FIGHT_PIT), infoButton, arenaInfo, null, false).show();
                    } else {
                        showInfoNotif(Strings.WAIT_FOR_ARENA_DATA);
                    }
                }
            };
    }


    /**
     * create the screen's UI
     */
    @Override
    public void createUI() {
        // Builds the left column (position frame, fights box or get-more table, redeem button) and
        // the right list, then calls update once so the counters show before any server data
        // arrives.
        super.createUI();
        
        this.placeLabel = new Label("", Styles.makeStyle(Style.Fonts.Klepto_Shadow, 26, "white"), RPG.app.getUICommon());
        this.leagueLabel = new Label("", Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20, "white"), RPG.app.getUICommon());
        this.leagueIcon = new Image(this.skin.getDrawable(UIHelper.getLeagueIcon(ArenaTier.SILVER)), Scaling.fit);
        this.leagueIcon.getColor().a = 0.5F;
        this.leagueIcon.setAlign(Align.bottom);

        this.fightsLeftLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 18, "white");
        this.getMoreFightsLabel = Styles.createLabel(Strings.FIGHTS_LEFT + ":", Style.Fonts.Klepto_Shadow, 16, "soft_orange");
        
		ResourceType merchType = ArenaHelper.getMerchantResource(arenaType);
		Button redeemButton = new RedeemButton(this.skin, UIHelper.getResourceIcon(merchType), ButtonColor.BLUE, Strings.REDEEM, 14);
        // Opens the merchant for the arena's own currency: the coliseum merchant for COLISEUM, the
        // fight pit merchant otherwise.
        redeemButton.addListener(new ButtonClickListener() {
            
            @Override
            public void onClicked(InputEvent event) {
            	if (arenaType == ArenaType.COLISEUM) {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.COLISEUM));
            	} else {
                    RPG.app.getScreenManager().pushScreen(new MerchantScreen(MerchantType.FIGHT_PIT));
            	}
            }
        });

        getMore = Styles.createTextButton(skin, Strings.GET_MORE, 13, ButtonColor.BLUE);
        getMore.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // The button only acts when the daily chances are zero, matching when
                // updateFightsLeftVisibility shows it.
                if (RPG.app.getYourUser().getDailyChances(ArenaHelper.getChanceType(arenaType)) == 0) {
                	tryGetMoreAttacks();
                }
            }
        });
        
        // The good and bad timers are built the same way: a black backing image under a table with
        // the title on top and an icon beside the time. The negative top pad lifts the title above
        // the box by its own height.
        this.goodTimerStack = new Stack();
        this.goodTimerStack.add(Styles.colorImage(this.skin, 0.0f, 0.0f, 0.0f, 1.0f, true));
        this.goodTimerTitle = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 16, "green");
        this.goodTimerTime = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 12, "green");
        Image promotionIcon = new Image(this.skin.getDrawable(UIHelper.getPromotionIcon()), Scaling.fit);
        Table goodTimerTable = new Table();
        goodTimerTable.add(this.goodTimerTitle).colspan(2).expandX().padTop(-this.goodTimerTitle.getPrefHeight());
        goodTimerTable.row();
        goodTimerTable.add(promotionIcon).size(UIHelper.dp(25.0f)).padLeft(UIHelper.dp(-10.0f)).pad(UIHelper.dp(-10.0f));
        goodTimerTable.add(this.goodTimerTime).expandX();
        this.goodTimerStack.add(goodTimerTable);

        this.badTimerStack = new Stack();
        this.badTimerStack.add(Styles.colorImage(this.skin, 0.0f, 0.0f, 0.0f, 1.0f, true));
        this.badTimerTitle = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 16, "soft_red");
        this.badTimerTime = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 12, "soft_red");
        Image warningIcon = new Image(this.skin.getDrawable(UIHelper.getWarningIcon()), Scaling.fit);
        Table badTimerTable = new Table();
        badTimerTable.add(this.badTimerTitle).colspan(2).expandX().padTop(-this.badTimerTitle.getPrefHeight());
        badTimerTable.row();
        badTimerTable.add(warningIcon).size(UIHelper.dp(25.0f)).padLeft(UIHelper.dp(-10.0f)).pad(UIHelper.dp(-10.0f));
        badTimerTable.add(this.badTimerTime).expandX();
        this.badTimerStack.add(badTimerTable);

        
        // Both timer stacks overlap in one Stack, so showing one and hiding the other swaps them
        // in place.
        Stack timerStack = new Stack();
        timerStack.add(this.goodTimerStack);
        timerStack.add(this.badTimerStack);

        Table fightsLeftTable = new Table();
        this.fightsLeftStack = new Stack();
        this.fightsLeftStack.add(this.getGenericWindowBackground());
        
        fightsLeftTable.add(this.fightsLeftLabel).expand().padTop(UIHelper.dp(6.0f)).padBottom(UIHelper.dp(3.0f));

        Table fightsLeftContent = new Table();
        fightsLeftContent.add(Styles.createLabel(Strings.FIGHTS_LEFT + ":", Style.Fonts.Klepto_Shadow, 16, "soft_orange")).padTop(UIHelper.dp(-14.0f)).padBottom(UIHelper.dp(5.0f));
        fightsLeftContent.row();
        fightsLeftContent.add(fightsLeftTable).padTop(UIHelper.dp(-9.0f)).expandX().fillX().center();
        fightsLeftContent.center();
        fightsLeftTable.toBack();
        fightsLeftContent.row();
        this.fightTimeRemaining = Styles.createWrappedLabel(" ", Style.Fonts.Swanse_Shadow, 14, "green", Align.center);
        // The timer texture is set as the label's own background, so it hides along with the
        // label.
        this.fightTimeRemaining.getStyle().background = new BackgroundDrawable(this.skin.getRegion("base/textures/timer"));
        this.fightTimeCell = fightsLeftContent.add(this.fightTimeRemaining).expandX().fillX();
        this.fightsLeftStack.add(fightsLeftContent);
        
        
        getMoreFightsTable = new Table();
        getMoreFightsTable.add(this.getMoreFightsLabel);
		getMoreFightsTable.row();
		getMoreButtonCell = this.getMoreFightsTable.add(this.getMore).expandX();
        
        Stack fightWindowAndButton = new Stack();
        fightWindowAndButton.add(this.fightsLeftStack);
        fightWindowAndButton.add(getMoreFightsTable);
        
        // Both are hidden until update decides which one to show from the remaining chances.
        this.fightsLeftStack.setVisible(false);
        this.getMoreFightsTable.setVisible(false);
        
        this.statusInfoLabel = Styles.createWrappedLabel(" ", Style.Fonts.Swanse_Shadow, 12, "white", Align.center);
        // statusTable must exist before getPositionTable runs below, because that method adds it
        // to the position frame.
        this.statusTable = new Table();

        this.timerCell = this.statusTable.add(timerStack).expandX().fillX();
        this.statusTable.row();
        this.statusTable.add(this.statusInfoLabel).expandX().fillX();
        
        
        leftSide = new Table();
        // Adds 2 dp to the existing right padding; the later pad call sets padding on all sides to
        // 5 dp.
        leftSide.padRight(leftSide.getPadRight() +  UIHelper.dp(2));
        leftSide.padLeft(leftSide.getPadLeft() +  UIHelper.dp(0));
        leftSide.top();
        leftSide.defaults().space(UIHelper.dp(3));
        leftSide.pad(UIHelper.dp(5));
        
        leftSide.add(getPositionTable()).expandY().top().padTop(UIHelper.dp(5));
        leftSide.row();
        
        leftSide.add(fightWindowAndButton).pad(UIHelper.dp(5)).expandX().fillX().padBottom(0);
        leftSide.row();
        leftSide.add(redeemButton).bottom().padBottom(UIHelper.dp(5)).padTop(UIHelper.dp(5));

        // Shared by every list row. fightPlayer routes through the resets prompt, a direct attack,
        // or the cooldown prompt; setLineup opens the defence screen for this arena type.
        ArenaScreenRankRow.ActionClickListener listener = new ArenaScreenRankRow.ActionClickListener() {
            @Override
            public void fightPlayer(ArenaRow data) {
                // With zero chances the player is sent to tryGetMoreAttacks instead of a fight.
                if (RPG.app.getYourUser().getDailyChances(ArenaHelper.getChanceType(arenaType)) == 0) {
                	tryGetMoreAttacks();
                } else {
                    long now = TimeUtil.serverTimeNow();
                    // Once the cooldown has ended, the hero selection screen opens with false as
                    // its last argument. During the cooldown, ArenaCooldownPrompt is shown first.
                    if (now > game.getYourUser().getCooldownEnd(ArenaHelper.getCooldown(arenaType))) {
                    	if (arenaType == ArenaType.COLISEUM) {
    						game.getScreenManager().pushScreen(new ColiseumHeroSelectionScreen(ArenaLeagueScreen.this.arenaInfo, data.lineups, data.playerRow.info.iD, false));
    					} else {
                            game.getScreenManager().pushScreen(new ArenaAttackHeroSelectionScreen(data.playerRow.info.iD, false));
    					}
                    } else {
                        new ArenaCooldownPrompt(arenaType).setResultListener(new ArenaCooldownPrompt.ArenaCooldownPromptResultListener() {

                            @Override
                            public void onResult(boolean result) {
                                // Visibility is refreshed whenever the prompt closes, because the
                                // prompt may have changed the user's chances.
                                int currentChances = RPG.app.getYourUser().getDailyChances(ArenaHelper.getChanceType(arenaType));
                            	updateFightsLeftVisibility(currentChances);

                                if (result) {
                                    // On accepting, players below the VIP level that unlocks the
                                    // cooldown feature get an upsell window. Others open the
                                    // selection screen with true as its last argument, and the
                                    // visibility is refreshed again.
                                    if (game.getYourUser().getVIPLevel() < VIPStats.getUnlockLevel(ArenaHelper.getVIPCooldownFeature(arenaType))) {
                                        new VIPUpsellWindow(VIPStats.getUnlockLevel(ArenaHelper.getVIPCooldownFeature(arenaType)), ArenaHelper.getUnlockCooldownString(arenaType).toString()).show();
                                    } else {
                                    	if (arenaType == ArenaType.COLISEUM) {
                    						game.getScreenManager().pushScreen(new ColiseumHeroSelectionScreen(ArenaLeagueScreen.this.arenaInfo, data.lineups, data.playerRow.info.iD, true));
                    					} else {
                                            game.getScreenManager().pushScreen(new ArenaAttackHeroSelectionScreen(data.playerRow.info.iD, true));
                    					}
                                        currentChances = RPG.app.getYourUser().getDailyChances(ArenaHelper.getChanceType(arenaType));
                                    	updateFightsLeftVisibility(currentChances);

                                    }
                                }
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void setLineup() {
            	if (arenaType == ArenaType.COLISEUM) {
					game.getScreenManager().pushScreen(new ColiseumDefenseSelectionScreen(ArenaLeagueScreen.this.arenaInfo));
				} else {
                    game.getScreenManager().pushScreen(new ArenaDefenseHeroSelectionScreen());
				}
            }
        };

	    // The adapter maps list indices to rows. When appendTopPlayers is set, the challenger rows
	    // come first and then the league rows; otherwise only league rows are listed.
	    leagueRanks = new AdapterScrollView(new WidgetAdapter() {
			
			@Override
			public int getCount() {
				// Returning 0 while arenaInfo is null makes the list show its empty view, which
				// starts as the loading placeholder.
				if (arenaInfo == null) {
					return 0;
				} else if (appendTopPlayers) {
					return arenaInfo.leagueData.size() + arenaInfo.challengerLeagueData.size();
				} else {
					return arenaInfo.leagueData.size();
				}
			}
			
			@Override
			public WidgetGroup getWidget(int index, WidgetGroup currentWidget) {
		        // Existing rows are reused. The click listener is attached only when a row is
		        // first created, so layoutWidget only has to refresh the data.
		        if (currentWidget == null) {
		            ArenaScreenRankRow row = new ArenaScreenRankRow(skin, arenaType);
		            row.setActionClickListener(listener);
		            return row;
		        }
		        return currentWidget;
		    }
			
			@Override
			public void layoutWidget(int index, WidgetGroup widget) {
		        ArenaScreenRankRow row = (ArenaScreenRankRow)widget;
		        
	            ArenaRow usedRow;
	            boolean isChallenger = false;
	            // Example: with 3 challenger rows and 10 league rows, indices 0 to 2 are
	            // challengers and index 4 maps to leagueData[1].
	            if (appendTopPlayers) {
	            	if (index < arenaInfo.challengerLeagueData.size()) {
	            		usedRow = arenaInfo.challengerLeagueData.get(index);
	            		isChallenger = true;
	            	} else {
	            		usedRow = arenaInfo.leagueData.get((index - arenaInfo.challengerLeagueData.size()));
	            	}
	            } else {
	            	usedRow = arenaInfo.leagueData.get(index);
	            }
	            
	            // A row starts highlighted when its index is below yourRank. It is also
	            // highlighted for provisional pairs, for indices below PROMOTION_POSITIONS, and
	            // for challenger rows.
	            boolean highlight = index < arenaInfo.yourRank;

	            // The following row can cross from the challenger part into the league part; with
	            // 3 challengers, index 2's next row is leagueData[0]. The last row has no next
	            // row.
	            ArenaRow nextRow = null;
	            if (appendTopPlayers) {
	            	if (index + 1 < arenaInfo.challengerLeagueData.size()) {
	            		nextRow = arenaInfo.challengerLeagueData.get((index + 1));
	            	} else if ((index + 1 - arenaInfo.challengerLeagueData.size()) < arenaInfo.leagueData.size()){
	            		nextRow = arenaInfo.leagueData.get((index + 1 - arenaInfo.challengerLeagueData.size()));
	            	}
	            } else if (index + 1 < arenaInfo.leagueData.size()) {
            		nextRow = arenaInfo.leagueData.get((index + 1));
            	}
	            
	            
	            if (arenaInfo.yourInfo.provisional && usedRow.provisional) {
	            	highlight = true;
	            }
	            if (index < ArenaStats.getConstant(ArenaStats.ArenaConstant.PROMOTION_POSITIONS, arenaType)) {
	                highlight = true;
	            }
	            if (appendTopPlayers && isChallenger) {
	            	highlight = true;
	            }
	            
	            
	            // League rows are renumbered from 0 after the challenger block, so with 3
	            // challengers index 5 displays as rank 2.
	            int displayRank = index;
	            if (appendTopPlayers) {
		            if (index >= arenaInfo.challengerLeagueData.size()) {
		                displayRank = index - arenaInfo.challengerLeagueData.size();
		            }
	            }
	            	            
	            boolean nextRowProvisional = nextRow == null ? false : nextRow.provisional;
	            if (isChallenger) {
	            	// Challenger rows are drawn as CHALLENGER division 1 with 0 promote positions;
	            	// league rows use the player's tier, division and promotePositions.
	            	row.update(displayRank, usedRow, ArenaTier.CHALLENGER, 1, usedRow.playerRow.info.iD.equals(game.getYourUser().getID()), highlight, 0, nextRowProvisional);
	            } else {
                    row.update(displayRank, usedRow, arenaInfo.yourTier, arenaInfo.yourDivision, usedRow.playerRow.info.iD.equals(game.getYourUser().getID()), highlight, arenaInfo.promotePositions, nextRowProvisional);
	            }
                // The row at index yourRank - 2 becomes the tutorial focus, and the tutorial is
                // refreshed after a 0.25 delay.
                if (index == arenaInfo.yourRank - 2) {
                    row.makeTutorialFocus();
                    TutorialHelper.updateForTutorialDelayed(0.25F);
                }
                
                // The foot table marks the last challenger row, and bottom rewards are shown only
                // on the final row of the whole list.
                row.setFootTableVisible(appendTopPlayers && (index == arenaInfo.challengerLeagueData.size() - 1));
                boolean bottomBool = false;
                if (appendTopPlayers) {
                	bottomBool = index == (arenaInfo.challengerLeagueData.size() + arenaInfo.leagueData.size()) - 1;
	            } else {
	            	bottomBool = index == (arenaInfo.leagueData.size()) - 1;
	            }
                row.setShowBottomRewards(bottomBool, arenaInfo.yourTier, arenaInfo.yourDivision, displayRank, usedRow.provisional);
			}
			
			@Override
			public int getDividerSpacing(int index) {
				return SPACING;
			}
		});
	    
	    
	    // Placeholder shown before data arrives: five blank rank rows with a loading label laid
	    // over them. updateUI replaces it with the empty-league view.
	    Table dummyList = new Table();
	    for (int i = 0; i < 5; i++){
	    	dummyList.add(new ArenaScreenRankRow(skin, arenaType)).expandX().fillX();
	    	dummyList.row();
	    }
	    dummyList.add().expand();
	    Label loading = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Swanse_Shadow, 20);
	    Table loadingTable = new Table();
	    loadingTable.setFillParent(true);
	    loadingTable.add(loading).expand();
	    dummyList.addActor(loadingTable);
	    leagueRanks.setEmptyView(dummyList);
        float topPad = 0.0f;
        // The z value of the safe-area insets, when present, becomes extra bottom padding under
        // the list.
        Vector3 insets = RPG.app.getIOSSafeAreaInsets();
        if (insets != null) {
            topPad = insets.z;
        }

        Table playerList = new Table();
        playerList.add(leagueRanks).expand().fill().padBottom(topPad);

        Stack rightSide = new Stack();
        rightSide.add(getGenericWindowBackground(1f));

        rightSide.add(playerList);

        Table mainTable = new Table();
        mainTable.setColor(new Color(255));
        mainTable.add(leftSide).expandY().fillY().padTop(UIHelper.dp(-7)).padBottom(UIHelper.dp(-5));
        mainTable.add(rightSide).expand().fill().padLeft(UIHelper.dp(0)).padRight(UIHelper.dp(2)).padTop(UIHelper.dp(-3));
        // leftSide is drawn above the right side, so its negative pads can overlap the list
        // background.
        leftSide.toFront();
        content.add(mainTable).expand().fill();

        this.update();
    }

    /**
     * Builds a banner table with the given league name near its top. A null colour keeps the
     * table's default tint. The Container pads left by minus 12% of the banner's preferred width,
     * shifting it left, and fills its cell.
     */
    public static WidgetGroup createOverlay(RPGSkin skin, String leagueName, Color colorNullAllowed) {
    	Table overlayTable = new Table();
        if (colorNullAllowed != null) {
            overlayTable.setColor(colorNullAllowed);
        }
        overlayTable.setBackground(skin.getDrawable("base/arena/ranking_banner"));
        overlayTable.padTop(0f);
        Label overlayLabel = Styles.createLabel(leagueName, Style.Fonts.Klepto_Shadow, 22, "white");
        overlayLabel.setAlignment(Align.center);

        overlayTable.add(overlayLabel).expand().top().padTop(UIHelper.dp(20.0f));

        Container<Table> container = new Container<Table>(overlayTable);
        container.padLeft(-overlayTable.getPrefWidth() * 0.12F);
        container.fill();
        return container;
    }
    
    private void tryGetMoreAttacks() {
    	// The reset cost is derived from today's reset uses. A negative cost shows the
    	// no-more-resets error; players below the VIP unlock level get an upsell; otherwise a
    	// diamond purchase prompt opens, and confirming it calls resetArenaChances.
    	int diamondCost = ArenaStats.getResetCost(RPG.app.getYourUser().getDailyUses(ArenaHelper.getResetUseType(arenaType)));
		if (diamondCost < 0) {
            RPG.app.getScreenManager().getScreen().showErrorNotif(ArenaHelper.getNoMoreResetsString(arenaType));
		} else if (RPG.app.getYourUser().getVIPLevel() < VIPStats.getUnlockLevel(ArenaHelper.getVIPResetFeature(arenaType))) {
			new VIPUpsellWindow(VIPStats.getUnlockLevel(ArenaHelper.getVIPResetFeature(arenaType)), ArenaHelper.getUnlockResetString(arenaType).toString()).show();
        } else {
        	new GenericPurchasePrompt(new GenericPurchasePrompt.GenericPurchaseListener() {
    			
    			@Override
    			public void genericPrompt() {
    				ClientActionHelper.resetArenaChances(arenaType);
    			}
    		}, Strings.RESET_NOW, diamondCost, ResourceType.DIAMONDS, (arenaType == ArenaType.COLISEUM ? Strings.RESET_COLISEUM_CHANCES : Strings.RESET_FIGHT_PIT_CHANCES)).show();
        		
        }
    }

    /**
     * Sends GetArenaInfo at most once per minute of local wall time; calls inside that window are
     * dropped.
     */
    private void requestArenaInfoRateLimited() {
        if (System.currentTimeMillis() - lastArenaInfoRequest >= TimeUnit.MINUTES.toMillis(1)) {
            game.getNetworkProvider().sendMessage(getArenaInfo());
            lastArenaInfoRequest = System.currentTimeMillis();
        }
    }

    private void checkForPendingPromotions() {
        // Ask the server for new data if a player in this league has a running promotion timer that has run out.
        if (arenaInfo != null) {
            // The flag is set when any league row has an unfrozen promotion timer whose end time
            // is before the server time now.
            boolean demotionAnimGoingToPlay = false;
            for (ArenaRow row : arenaInfo.leagueData) {
                if (row.promotionEndTime != 0 && row.promotionFreezeTime == 0) {
                    if (row.promotionEndTime < TimeUtil.serverTimeNow()) {
                        demotionAnimGoingToPlay = true;
                    }
                }
            }
            if (demotionAnimGoingToPlay) {
                requestArenaInfoRateLimited();
            }
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (demoteWindow != null) {
            demoteWindow.show();
            demoteWindow = null;
        }
        if (promoteWindow != null) {
            promoteWindow.show();
            promoteWindow = null;
        }
        // Runs the expired-timer check at most once per second of local time.
        if (System.currentTimeMillis() - lastPromotionCheck >= TimeUnit.SECONDS.toMillis(1)) {
            checkForPendingPromotions();
            lastPromotionCheck = System.currentTimeMillis();
        }
    }

    @Override
    public void show() {
        super.show();
        if (leagueRanks != null) {
            leagueRanks.rebuildRows();
        }
        checkForArenaDemotionPrompt(this.game.getYourUser());
        checkForArenaPromotionPrompt(this.game.getYourUser());
    }

    private boolean checkForArenaPromotionPrompt(User you) {
        // Queues a promotion window when the user has an unclaimed promotion tier other than
        // DEFAULT and no window is already pending. Returns whether a window was queued.
        ArenaTier promoTier = you.getUnclaimedArenaPromotionTier(this.arenaType);
        if (promoTier != ArenaTier.DEFAULT && promoteWindow == null) {
            promoteWindow = new ArenaPromotionWindow(promoTier, you.getUnclaimedArenaPromotionDivision(this.arenaType), this.arenaType);
            return true;
        }
        return false;
    }
    
    private boolean checkForArenaDemotionPrompt(User you) {
        // The same as the promotion check, but it reads the unclaimed demotion tier and division.
        ArenaTier promoTier = you.getUnclaimedArenaDemotionTier(this.arenaType);
        if (promoTier != ArenaTier.DEFAULT && demoteWindow == null) {
            demoteWindow = new ArenaDemotionWindow(promoTier, you.getUnclaimedArenaDemotionDivision(this.arenaType), this.arenaType);
            return true;
        }
        return false;
    }

    /**
     * Reads the player's status from the current arenaInfo on every call, so update always sees
     * the latest data. Most getters need arenaInfo and yourInfo to be set. The warning time and
     * the promotion league size come from ArenaStats constants for this arena type.
     */
    class ArenaStatus {
        private ArenaStatus() {}

        public long getPromotionEndTime() {
            return arenaInfo.yourInfo.promotionEndTime;
        }
        public long getPromotionFreezeTime() {
            return arenaInfo.yourInfo.promotionFreezeTime;
        }
        public long getDemotionEndTime() {
            return arenaInfo.yourInfo.demotionEndTime;
        }
        public int getDemotionWarningTime() {
            return ArenaStats.getConstant(ArenaStats.ArenaConstant.DEMOTION_WARNING_TIME, arenaType);
        }
        public boolean isProvisional() {
            return arenaInfo.yourInfo.provisional;
        }
        public int getLeagueSize() {
            return arenaInfo.leagueData.size();
        }
        public int getPromotionLeagueSize() {
            return ArenaStats.getConstant(ArenaStats.ArenaConstant.PROMOTION_LEAGUE_SIZE, arenaType);
        }
        public ArenaTier getYourTier() {
            return arenaInfo.yourTier;
        }
        public int getYourDivision() {
            return arenaInfo.yourDivision;
        }
        public double getCountUpScalar() {
            return arenaInfo.yourInfo.countUpScalar;
        }
    }
    /**
     * Initialised once; it holds no data of its own, since every getter reads the outer arenaInfo.
     */
    private ArenaStatus arenaStatus = new ArenaStatus();


    /**
     * Builds the position column: the league label on top, then a frame with the spotlight and
     * tier icon, the place label, and statusTable. positionTable is kept in a field so updateUI
     * can tint it by tier.
     */
    private Table getPositionTable() {
    	Stack iconStack = new Stack();
        Image spotlight = new Image(this.skin.getDrawable("base/arena/spotlight"), Scaling.fit);
        spotlight.setAlign(Align.top);// Align top

        Table spotlightTable = new Table();
        spotlightTable.add(spotlight).expand().bottom().padBottom(UIHelper.dp(-19));

        Table iconTable = new Table();
        iconTable.add(this.leagueIcon).expand().fill();

        iconStack.add(spotlightTable);
        iconStack.add(iconTable);

        Table placeTable = new Table();
        placeTable.add(this.placeLabel).expand();
        
        positionTable = new Table();
        positionTable.setBackground(skin.getDrawable("base/arena/tier_frame_patch"));
        positionTable.add(iconStack).size(UIHelper.dp(75.0f)).padTop(UIHelper.dp(2));

        positionTable.row();
        positionTable.add(placeTable).padTop(UIHelper.dp(-14));
        positionTable.row();
        
        positionTable.add(this.statusTable).expandY().expandX().fill().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(0)).padTop(UIHelper.dp(10));

        Table positionWrapper = new Table();
        positionWrapper.add(this.leagueLabel).padBottom(UIHelper.dp(-10)).padTop(UIHelper.dp(-3));
        positionWrapper.row();
        positionWrapper.add(positionTable).expandY().fillY().width(UIHelper.dp(95)).padBottom(UIHelper.dp(10));

        leagueLabel.toFront();
        
        return positionWrapper;
    }

    private Table wrapInTable(Actor widget) {
        // Wraps the widget in a single expanding cell.
        Table table = new Table();
        table.add(widget).expand();
        return table;
    }

    /**
     * Challenger stays unchanged. Otherwise the division number drops by one, and below 1 it
     * becomes division 5 of the tier with the next ordinal. So BRONZE 3 becomes BRONZE 2, while
     * BRONZE 1 becomes division 5 of the following tier.
     */
    private KeyValuePair<ArenaTier, Integer> getNextDivision(ArenaTier tier, int division) {
        KeyValuePair<ArenaTier, Integer> tierDiv;
        if (tier == ArenaTier.CHALLENGER) {
            tierDiv = new KeyValuePair<ArenaTier, Integer>(tier, division);
        } else {
            int newDiv = division - 1;
            ArenaTier newTier = tier;
            if (newDiv <= 0) {
                newDiv = 5;
                newTier = ArenaTier.valuesCached()[tier.ordinal() + 1];
            }
            tierDiv = new KeyValuePair<ArenaTier, Integer>(newTier, newDiv);
        }
        return tierDiv;
    }

    /**
     * Returns a network message requesting the arena info from the server
     */
    private GetArenaInfo getArenaInfo() {
        GetArenaInfo message = new GetArenaInfo();
        message.type = this.arenaType;
        return message;
    }

    @Override
    public boolean updateFromNetwork(GruntMessage msg) {
        if (msg instanceof ArenaInfo) {
            if (((ArenaInfo)msg).type == this.arenaType) {
            	arenaInfo = (ArenaInfo)msg;
                appendTopPlayers = arenaInfo.yourTier == ArenaTier.PLATINUM && arenaInfo.yourDivision == 1 && arenaInfo.yourRank == 1;
                
                updateUI();
                this.checkForArenaDemotionPrompt(this.game.getYourUser());
                this.checkForArenaPromotionPrompt(RPG.app.getYourUser());
                return true;
            }
        } else if (msg instanceof ArenaPromotion) {
            if (((ArenaPromotion)msg).type == this.arenaType) {
                // If a promotion or demotion message queues a new window, fresh arena info is
                // requested so the list reflects the new league.
                if (this.checkForArenaPromotionPrompt(RPG.app.getYourUser())) {
                    RPG.app.getNetworkProvider().sendMessage(this.getArenaInfo());
                }
                return true;
            }
        } else if (msg instanceof ArenaDemotion) {
            if (((ArenaDemotion)msg).type == this.arenaType) {
                if (this.checkForArenaDemotionPrompt(RPG.app.getYourUser())) {
                    RPG.app.getNetworkProvider().sendMessage(this.getArenaInfo());
                }
                return true;
            }
        } else if (msg instanceof ArenaUpdate) {
            ArenaUpdate update = (ArenaUpdate)msg;
            if (update.updateInfo.type == this.arenaType) {
                arenaInfo = update.updateInfo;
                appendTopPlayers = arenaInfo.yourTier == ArenaTier.PLATINUM && arenaInfo.yourDivision == 1 && arenaInfo.yourRank == 1;
                updateUI();
                this.checkForArenaDemotionPrompt(this.game.getYourUser());
                this.checkForArenaPromotionPrompt(RPG.app.getYourUser());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }
    
    @Override
    protected Image getGenericWindowBackground(float transP) {
    	BackgroundImage backgroundImage = new BackgroundImage(skin.getDrawable("common/common/generic_bg"));
    	Color transColor = Colors.get("black");
    	backgroundImage.setColor(transColor.r, transColor.g, transColor.b, transP);
    	return backgroundImage;
    }
    
    protected Image getGenericWindowBackground() {
        // Black at 40% alpha, used behind the fights-left box.
        return Styles.colorImage(this.skin, 0.0f, 0.0f, 0.0f, 0.40f, true);
    }

	public ArenaType getArenaType() {
		return arenaType;
	}
}
