/*
 * Shows one contest in five tabs: overview, points, rankings, progress rewards and rank rewards.
 * The tab buttons sit in a left column, and the open tab is drawn into a shared right table. The
 * constructor picks the starting tab from the app-wide remembered tab and asks the server for
 * rankings. createUI builds the tab buttons in a single-selection group, and the checked index
 * drives updateUI, which clears the right table and rebuilds it for that tab. Ranking responses
 * arrive through updateFromNetwork, which stores them, copies your rank and points into the user's
 * contest data, and relays the open tab. Most layouts read points and rank from that contest data
 * on each rebuild, so it must exist for contestID.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.logic.ContestHelper;
import com.prirevik.rpg.game.objects.ClientContestData;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.network.messages.ContestProgressRewardInfo;
import com.prirevik.rpg.network.messages.ContestRankRewardInfo;
import com.prirevik.rpg.network.messages.ContestRankingRow;
import com.prirevik.rpg.network.messages.ContestRankings;
import com.prirevik.rpg.network.messages.ContestTaskInfo;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.ContestTasks;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RequestExtendedGuildInfo;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.ContestProgressBar;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.guilds.SmallGuildEmblem;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Contest screen whose right-hand content is rebuilt from scratch on every tab change and every
 * rankings response; no tab keeps its actors between layouts.
 */
public class ContestsScreen extends BaseTitleScreen {

	/**
	 * Shown as the maximum in the points tab's done/max column when a task's maxTimes is zero or
	 * negative, meaning no limit, e.g. "3/-".
	 */
	private static final String INFINITY_STR = "-";

	/**
	 * Every layout method clears and refills this table. An empty table here also tells
	 * layoutOverview that it is the first layout since createUI.
	 */
	private Table rightTable;
    /**
     * The checked index, 0 to 4, selects the layout in updateUI, in the order the buttons were
     * added. The field stays null until createUI, so updateUI does nothing before then.
     */
    private ButtonGroup<Button> buttonGroup;
	/**
	 * Sent as the guild ID of the extended guild info request issued in the constructor.
	 */
	private long guildID;

	/**
	 * Rebuilt on each overview layout from the progress rewards and the user's contest data.
	 */
	private ContestProgressBar progress;

	/**
	 * Required points of each progress reward in list order, refreshed in layoutOverview and
	 * passed to getTier.
	 */
	private float[] pointThresholds;
	
	/**
	 * True while a rankings response is pending. The rankings tab then shows ten placeholder rows.
	 * It is cleared in updateFromNetwork and set again when the rank tab requests fresh rankings.
	 */
	private boolean waitingForLogs = true;
	/**
	 * Selects the guild-only list in the rankings tab. It survives relayouts, and the radio
	 * buttons are rebuilt from it each time.
	 */
	private boolean justGuildPlayersShown = false;

	/**
	 * Scale for the summary panel height, used as pw(factor * 25). With 1.0 the height is pw(25).
	 */
	private final float WIDTH_DEFAULT = 1.0f;
	/**
	 * Used instead of the default when all three safe-area insets are non-zero, giving pw(0.8 *
	 * 25) = pw(20).
	 */
	private final float WIDTH_IPHONE_X = 0.8f;

	/**
	 * Starts as an empty message so it is never null before the first response. updateFromNetwork
	 * replaces it whole or only its yourInfo.
	 */
	private ContestRankings rankingData;
	private ContestInfo contest;
	/**
	 * Key for the user's contest data and for ranking requests, taken from the contest's event ID.
	 */
	private long contestID;
	
	// enum to keep track of the tab that
	// is open
	public enum ContestScreenTabState {
		/**
		 * Stored app-wide through RPG.app, so reopening the screen restores the last tab. createUI
		 * maps each value to its button by equality, not by ordinal.
		 */
		OVERVIEW,
		POINTS,
		RANKINGS,
		PROGRESS,
		RANK
	}
	
	// the tab that is currently open
	private ContestScreenTabState state;
	
	/**
	 * The contest is dereferenced at once for its event ID, so it must not be null here.
	 */
	public ContestsScreen(ContestInfo contest) {
		super("ContestsScreen", Strings.MENU_CONTESTS);
		rankingData = new ContestRankings();
		this.contest = contest;
		// Every lookup of the user's contest data and every rankings request in this screen uses
		// this ID.
		contestID = contest.eventInfo.eventID;
		
		// Audio
		requireAsset(Sounds.ui_contest_bell1.getAsset(), Sound.class);
		requireAsset(Sounds.ui_contest_bell2.getAsset(), Sound.class);
		requireAsset(Sounds.ui_contest_progress_meter.getAsset(), Sound.class);
		// the war atlas holds the battle task icon, the tick and the glow that the tabs draw
		UIHelper.loadOptionalDynamicUI(UIHelper.EXTERNAL_WAR_ATLAS);

		// Restores the tab the player last opened. With no remembered tab, the overview opens.
		if (RPG.app.getContestTabOpen() != null) {
			state = RPG.app.getContestTabOpen();
		} else {
			state = ContestScreenTabState.OVERVIEW;
		}
		
		// going straight into screen .. if ever there was red dot ..
		if (ContestHelper.shouldShowRedDot()) {
			state = ContestScreenTabState.OVERVIEW;
			ContestHelper.setShouldShowRedDot(false);
		}
		
		// The reply comes back as a ContestRankings message to updateFromNetwork, which fills
		// rankingData and clears waitingForLogs.
		ClientActionHelper.requestContestRankings(contestID, false);
		
		// Sent with whatever guildID holds at construction time.
		RequestExtendedGuildInfo request = new RequestExtendedGuildInfo();
		request.guildID = guildID;
		RPG.app.getNetworkProvider().sendMessage(request);
	}
	
	@Override
	protected HowToPlayDeckType getHowToPlayDeckType() {
		return HowToPlayDeckType.CONTESTS;
	}

	@Override
	public boolean updateFromNetwork(GruntMessage message) {
		boolean messageWasHandled = false;
		if (message instanceof ContestRankings) {
			ContestRankings rankings = (ContestRankings) message;
			
			// if the server sends no top players, keep the previous lists
			if (this.rankingData != null && rankings.topPlayers.size() <= 0) {
				this.rankingData.yourInfo = rankings.yourInfo;
			} else {
				this.rankingData = rankings;
			}
			
			// Copies your rank and points into the user's contest data, which the overview,
			// points, progress and rank tabs read when they rebuild. This is skipped when the user
			// has no data for this contest.
			ClientContestData data = RPG.app.getYourUser().getContestData(contestID);
			if (data != null) {
				data.setRank(rankings.yourInfo.rank);
				data.setPoints(rankings.yourInfo.points);
			}

			// Must be cleared before updateUI so the rankings tab draws real rows instead of
			// placeholders.
			waitingForLogs = false;
			this.updateUI();
			messageWasHandled = true;
		}
		return messageWasHandled;
	}

    private void updateUI() {
		// A rankings response can arrive before createUI has run. In that case there is nothing to
		// lay out yet.
		if (buttonGroup == null) {
			return;
		}

        // if the contest data is null show the same message as an error message
		try {
			// On invalid contest data, the stack trace is printed and the screen is left through
			// backButtonPressed. The error is reported only when that call returns true. No tab is
			// laid out either way.
			checkContestDataNull();
		} catch (ClientErrorCodeException e) {
			e.printStackTrace();
			if (this.backButtonPressed()) {
				ActionHelper.actionFailed(e, null);
			}
			return;
		}

        // Cases follow the order the buttons are added to buttonGroup in createUI. Changing that
        // order means changing this switch to match.
        switch(buttonGroup.getCheckedIndex()) {
            case 0: {
                this.layoutOverview();
                break;
            }
            case 1: {
                this.layoutPoints();
                break;
            }
            case 2: {
                this.layoutRankings();
                break;
            }
            case 3: {
                this.layoutProgress();
                break;
            }
            case 4: {
                this.layoutRank();
                break;
            }
        }
    }

    @Override
    public void createUI() {
        super.createUI();
        
        // Created before the tab buttons, because a button's listener can call updateUI, which
        // writes into this table.
        rightTable = new Table();
       
        buttonGroup = new ButtonGroup<>();
        // This configures the tab group so that one tab is always checked, which makes
        // buttonGroup.getCheckedIndex() a valid tab index in updateUI.
        buttonGroup.setMinCheckCount(1);
        buttonGroup.setMaxCheckCount(1);

        // Each tab listener acts only when its button becomes checked. The group also fires change
        // events on the button being unchecked. Acting means remembering the tab app-wide and
        // rebuilding the right table.
        final Button overviewButton = Styles.createTextCheckButton(skin, Strings.CONTESTS_BUTTON_OVERVIEW, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        overviewButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (overviewButton.isChecked()) {
                	RPG.app.setContestTabOpen(ContestScreenTabState.OVERVIEW);
                	updateUI();
                }
            }
        });
        buttonGroup.add(overviewButton);
        // ButtonGroup.add may check a button itself to satisfy the minimum check count. The tab
        // that really opens is checked at the end of this method, from state.
        overviewButton.setChecked(false);
        
        final Button pointsButton = Styles.createTextCheckButton(skin, Strings.CONTESTS_BUTTON_POINTS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        pointsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (pointsButton.isChecked()) {
                	RPG.app.setContestTabOpen(ContestScreenTabState.POINTS);
                	updateUI();
                }
            }
        });
        buttonGroup.add(pointsButton);
        pointsButton.setChecked(false);
        
        final Button rankingsButton = Styles.createTextCheckButton(skin, Strings.CONTESTS_BUTTON_RANKINGS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        rankingsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (rankingsButton.isChecked()) {
                	RPG.app.setContestTabOpen(ContestScreenTabState.RANKINGS);
                	updateUI();
                }
            }
        });
        buttonGroup.add(rankingsButton);
        rankingsButton.setChecked(false);
        
        final Button progressButton = Styles.createTextCheckButton(skin, Strings.CONTESTS_BUTTON_PROGRESS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        progressButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (progressButton.isChecked()) {
                	RPG.app.setContestTabOpen(ContestScreenTabState.PROGRESS);
                	updateUI();
                }
            }
        });
        buttonGroup.add(progressButton);
        progressButton.setChecked(false);
        
        final Button rankButton = Styles.createTextCheckButton(skin, Strings.CONTESTS_BUTTON_RANK, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        rankButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (rankButton.isChecked()) {
                	RPG.app.setContestTabOpen(ContestScreenTabState.RANK);
                	// The rank tab requests fresh rankings and sets waitingForLogs. The rank tab
                	// does not read that flag, but the rankings tab shows placeholders until the
                	// reply arrives.
                	ClientActionHelper.requestContestRankings(contestID, true);
                	waitingForLogs = true;
                	updateUI();
                }
            }
        });
        buttonGroup.add(rankButton);
        rankButton.setChecked(false);

        final Table leftColumn = new Table();
        leftColumn.top();
        // Buttons use uniformX with fill, so all five tab buttons share the widest button's width.
        leftColumn.pad(UIHelper.dp(5));
        
        // information buttons
        leftColumn.add(Styles.createLabel(Strings.CONTESTS_HEADING_INFORMATION, Style.Fonts.Klepto_Shadow, 16, "soft_orange"));
        leftColumn.row();
        leftColumn.add(overviewButton).uniformX().fill();
        leftColumn.row();
        leftColumn.add(pointsButton).uniformX().fill();
        leftColumn.row();
        leftColumn.add(rankingsButton).uniformX().fill();
        
        // prizes buttons
        leftColumn.row();
        leftColumn.add(Styles.createLabel(Strings.CONTESTS_HEADING_PRIZES, Style.Fonts.Klepto_Shadow, 16, "soft_orange"));
        leftColumn.row();
        leftColumn.add(progressButton).uniformX().fill();
        leftColumn.row();
        leftColumn.add(rankButton).uniformX().fill();

        // The Stack layers the semi-transparent window background under the scrolling tab column.
        final Stack leftPanel = new Stack();
        ScrollPane leftScroll = new ScrollPane(leftColumn);
        // Horizontal scrolling is disabled, so the column scrolls only vertically when the buttons
        // do not fit.
        leftScroll.setScrollingDisabled(true, false);
        
        float screenTransparency = 0.7f;
        leftPanel.add(getGenericWindowBackground(screenTransparency));
        leftPanel.add(leftScroll);

        final SuperImage divider2 = new SuperImage(skin.getDrawable("base/textures/divider"));
        // Mirrored vertically so the divider faces the right panel.
        divider2.setMirrorY(true);

        final Stack rightPanel = new Stack();
        rightPanel.add(rightTable);

        final Table bottomTable = new Table();
        // The left panel keeps its preferred width. Only the right panel expands to fill the rest.
        bottomTable.add(leftPanel).expandY().fillY();
        bottomTable.add(divider2).expandY().fillY();
        bottomTable.add(rightPanel).expand().fill();

        content.top();
       
        content.add(bottomTable).top().expand().fill();
        
        // Checking the restored tab fires its listener, which stores it again and lays it out.
        // That is how the first content appears. state was read in the constructor, so listener
        // calls made earlier in this method do not change which tab is chosen here.
        if (state.equals(ContestScreenTabState.OVERVIEW)) {
        	overviewButton.setChecked(true);
        } else if (state.equals(ContestScreenTabState.POINTS)) {
        	pointsButton.setChecked(true);
        } else if (state.equals(ContestScreenTabState.PROGRESS)) {
        	progressButton.setChecked(true);
        } else if (state.equals(ContestScreenTabState.RANK)) {
        	rankButton.setChecked(true);
        } else if (state.equals(ContestScreenTabState.RANKINGS)) {
        	rankingsButton.setChecked(true);
        }
    }
    

    
    /**
     * method to throw a Client Error Message 
     * if contest data or the progress rewards
     * is null
     * @throws ClientErrorCodeException
     */
    private void checkContestDataNull() throws ClientErrorCodeException {
		// The error fires for a null contest, for null progress rewards, and for an empty reward
		// list. Layouts run only after this passes, so they can index the progress reward list.
		if (this.contest == null || this.contest.progressRewards == null ||
				this.contest.progressRewards.rewardInfo.size() <= 0) {
			throw new ClientErrorCodeException(ClientErrorCode.ERROR);
		}
    }
        
    /**
     * top content of the contest overview screen
     * - progress bar of the progress rewards
     * - exact thresholds to start giving progress rewards
     * - current score
     * - rank and rank details
     * - tournament title
     * - top rewards to be won
     * - tournament description
     */
    private void layoutOverview() {
    	// True only when the right table is still empty, i.e. the first layout after createUI
    	// opens on the overview. Switching here from another tab leaves that tab's children
    	// behind, so the bar does not replay its intro.
    	boolean progressBarAppearing = false;
    	
    	if (rightTable.getChildren().size <= 0) {
    		progressBarAppearing = true;
    	}
    	
        rightTable.clearChildren();
		com.badlogic.gdx.Gdx.app.log("ContestsScreen", "overview");

        // Dereferenced immediately below, so the user must have contest data for this contest ID.
        ClientContestData data = RPG.app.getYourUser().getContestData(contestID);
        /// progress bar -- start
        float WIDTH_PROGRESS = UIHelper.pw(20);
        
        // The tier shown next to the score is derived from the animate-from points, not the
        // current points. That keeps the icon in step with where the bar animation starts.
        pointThresholds = getPointThresholds();
        int tier = getTier(pointThresholds, data.getPointsToAnimateFrom());
        // getTier stops at the last index, so reaching or passing the final threshold bumps the
        // tier one past it. With thresholds [100, 250, 500], 600 points gives getTier 2, then this
        // check makes it tier 3. 500 points gives 3 too, while 50 gives 0.
        if (pointThresholds[pointThresholds.length - 1] <= data.getPointsToAnimateFrom()) {
        	tier = pointThresholds.length;
        }
        // Tier is an index into the tier image names. Only 0 through 20 have a name, so more than
        // 20 progress rewards has no image.
        Image tierImage = getTierImage(tier);
        // Element [1] is the total number of progress rewards, so the label reads as the tier out
        // of the total, e.g. 3 of 3.
        int[] thresholds_shard_score = getProgressThresholdNumbers();
        
        Table tierTable = new Table();
        tierTable.add(tierImage).padBottom(tierImage.getHeight() / 3.0f).padRight(UIHelper.dp(30f)).size(UIHelper.dp(38));
        Label tierLabel = Styles.createLabel(Strings.CONTESTS_MY_REWARD_THRESHOLDS.format(tier, thresholds_shard_score[1]), Style.Fonts.Klepto_Shadow, 14, "white");
        tierTable.add(tierLabel).left().top().padBottom(tierImage.getHeight() / 3.0f).size(UIHelper.dp(38));
        
        // progress bar
        int currentTierNumber = getTier(pointThresholds, data.getPointsToAnimateFrom());
        // Read before the bar is built, so the value stored below is the score the bar was created
        // with.
        float currentPoints = data.getPoints();
        progress = new ContestProgressBar(skin, contest.progressRewards, data, currentTierNumber, tierImage, tierLabel, progressBarAppearing);
        
        // Only layouts after the first store the current score as the animation start and clear
        // the animate flag. Later rebuilds then draw the bar at rest instead of replaying the
        // fill.
        if (!progressBarAppearing) {
	        // store the current points so the bar does not animate again
			data.setPointsToAnimateFrom(currentPoints);
			data.setAnimateProgressBarFlag(false);
        }
		
        // title
		
		Label title = Styles.createLabel(contest.eventInfo.getContestTitle(), Style.Fonts.Klepto_Shadow, 16, "soft_orange");
		
		
		// tournament info
		Label summaryStr = Styles.createWrappedLabel(contest.eventInfo.getContestSummary(), Style.Fonts.Klepto_Shadow, 14, "white", Align.left);
		String scoreStr;
    	if (data != null) {
    		scoreStr = Strings.CONTESTS_MY_SCORE.format(UIHelper.formatNumber(data.getPoints()));
    	}
    	else {
    		// Placeholder score text used when the user has no contest data.
    		scoreStr = "---";
    	}
    	
        Label scoreLabel =  Styles.createLabel(scoreStr, Style.Fonts.Klepto_Shadow, 14, "soft_orange");
        // Bullets of rewards
        Label topRewardsTitle = Styles.createLabel(Strings.ARENA_TOP_REWARDS, Style.Fonts.Klepto_Shadow, 14, "white");
		
        Label progressRewardsTitle = Styles.createLabel(Strings.CONTESTS_PROGRESS_REWARDS, Style.Fonts.Klepto_Shadow, 12, "soft_orange");
        Label rankRewardsTitle = Styles.createLabel(Strings.CONTESTS_RANK_REWARDS, Style.Fonts.Klepto_Shadow, 12, "soft_orange");
        // remaining time
        CountdownLabel timer = Styles.createCountdownLabel(contest.eventInfo.end, Style.Fonts.Klepto_Shadow, 14, "bright_green");
        timer.setFinishedText("");
        timer.setPlaces(3);
        
        // Countdown label 
        CountdownLabel timer2 = Styles.createCountdownLabel(contest.eventInfo.end, Style.Fonts.Klepto_Shadow, 14, "white");
        timer2.setFinishedText(Strings.CONTEST_HAS_ENDED);
        timer2.setPrefix(Strings.CONTEST_ENDS_IN_PREFIX);
        timer2.setShowOnlyPrefix(true);
        timer2.setHidePrefixOnEnd(true);

        Table timerTable = new Table();
        timerTable.add(timer2);
        timerTable.add(timer);

        Table summaryInfo = new Table();
        final Stack summaryInfoPanel = new Stack();
        
        summaryInfo.defaults().pad(UIHelper.dp(5));
        summaryInfo.add(summaryStr).width(UIHelper.pw(38)).padBottom(UIHelper.dp(20));
        summaryInfo.row();
        summaryInfo.add(timerTable).expand().bottom().center();
        
        summaryInfoPanel.add(new Image(skin.getDrawable("base/textures/text_container")));
    	summaryInfoPanel.add(summaryInfo);
        
        
        // contents of the container
        final Table topRankRewards = new Table();
        final Table rewards = new Table();
        
        // The last progress reward is taken as the top one, and at most three of its drops are
        // shown. A reward list of five drops therefore shows the first three.
        if (contest.progressRewards.rewardInfo.size() > 0) {
	        ContestProgressRewardInfo rewardInfo = contest.progressRewards.rewardInfo.get(contest.progressRewards.rewardInfo.size() - 1);
	        
	        int rewardsToLoop = rewardInfo.rewards.size() >= 3 ? 3 : rewardInfo.rewards.size();
	        for (int i = 0; i < rewardsToLoop; i++) {
	        	RewardDrop reward = rewardInfo.rewards.get(i);
	        	Label quantity = Styles.createLabel(UIHelper.formatNumber(rewardInfo.rewards.get(i).quantity.intValue()), Style.Fonts.Klepto_Shadow, 12, "white");
	        	
	        	// An icon is added only for drops with a non-default item or resource type. A drop
	        	// with neither still gets its quantity label, so its row has only a number.
	        	if (!reward.itemType.equals(ItemType.DEFAULT)) {
	        		RewardIcon rewardIcon = new RewardIcon(skin, reward);
	    			rewardIcon.setShowInfoWindow(true);
	    			rewardIcon.setCount(0);
	    			rewards.add(rewardIcon).size(UIHelper.dp(27)).padLeft(UIHelper.dp(5)).padBottom(UIHelper.dp(2)).padTop(UIHelper.dp(2));
	        	} else if (!reward.resourceType.equals(ResourceType.DEFAULT)) {
	        		RewardIcon rewardImage = new RewardIcon(skin, reward);
	    			rewardImage.setShowInfoWindow(true);
	    			rewardImage.setCount(0);
	    			rewards.add(rewardImage).size(UIHelper.dp(27)).padLeft(UIHelper.dp(5)).padBottom(UIHelper.dp(2)).padTop(UIHelper.dp(2));
	        	}
	        	rewards.add(quantity).minWidth(UIHelper.dp(60)).padLeft(UIHelper.dp(3));
	        	rewards.row();
	        }
        }
        
        // The first rank reward entry is taken as the top rank, again capped at three drops.
        if (contest.rankRewards.rewardInfo.size() > 0) {
	        ContestRankRewardInfo topRewardInfo = contest.rankRewards.rewardInfo.get(0);
	        int topRewardsToLoop = topRewardInfo.rewards.size() >= 3 ? 3 : topRewardInfo.rewards.size();
	        
	       
	        for (int i = 0; i < topRewardsToLoop; i++) {
	        	RewardDrop reward =  contest.rankRewards.rewardInfo.get(0).rewards.get(i);
	        	Label quantity = Styles.createLabel(UIHelper.formatNumber(contest.rankRewards.rewardInfo.get(0).rewards.get(i).quantity.intValue()), Style.Fonts.Klepto_Shadow, 12, "white");
	        	if (!reward.itemType.equals(ItemType.DEFAULT)) {
	        		RewardIcon rewardIcon = new RewardIcon(skin, reward);
	    			rewardIcon.setShowInfoWindow(true);
	    			rewardIcon.setCount(0);
	    			topRankRewards.add(rewardIcon).size(UIHelper.dp(27)).padLeft(UIHelper.dp(5)).padBottom(UIHelper.dp(2)).padTop(UIHelper.dp(2));
	        	} else if (!reward.resourceType.equals(ResourceType.DEFAULT)) {
	        		RewardIcon rewardImage = new RewardIcon(skin, reward);
	    			rewardImage.setShowInfoWindow(true);
	    			rewardImage.setCount(0);
	    			topRankRewards.add(rewardImage).size(UIHelper.dp(27)).padLeft(UIHelper.dp(5)).padBottom(UIHelper.dp(2)).padTop(UIHelper.dp(2));
	        	}
				topRankRewards.add(quantity).minWidth(UIHelper.dp(60)).padLeft(UIHelper.dp(3));
				topRankRewards.row();
	        }
        }
        
        Table rewardsInfo = new Table();
        final Stack rewardsInfoPanel = new Stack();
        
        rewardsInfo.add(progressRewardsTitle).center().padTop(UIHelper.dp(7));
        rewardsInfo.row();
        rewardsInfo.add(rewards);
        rewardsInfo.row();
        rewardsInfo.add(rankRewardsTitle).center().padTop(UIHelper.dp(5));
        rewardsInfo.row();
        rewardsInfo.add(topRankRewards);
        
    	rewardsInfoPanel.add(new Image(skin.getDrawable("base/textures/text_container")));
    	rewardsInfoPanel.add(rewardsInfo);
        
    	Table topRewardsTable = new Table();
    	topRewardsTable.add(topRewardsTitle);
    	topRewardsTable.row();
    	// The negative top padding pulls the panel up under its title. toFront draws the title
    	// above the panel.
    	topRewardsTable.add(rewardsInfoPanel).padTop(-topRewardsTitle.getHeight() * 0.3f);
    	topRewardsTitle.toFront();
    		
        // score panel
        Table rankTable = new Table();
        // Without contest data the rank falls back to 0, which getTrophyIcon draws as the copper
        // trophy.
        Image trophyIcon = getTrophyIcon(data != null ? data.getRank() : 0);

        rankTable.add(trophyIcon).padBottom(tierImage.getHeight() / 3.0f).left().size(UIHelper.dp(38));
        // With no points yet, the trophy is hidden and the rank text below becomes N/A.
        if (RPG.app.getYourUser().getContestData(contestID).getPoints() <= 0) {
            trophyIcon.setVisible(false);
        }
        
        // format
        String rankStr = RPG.app.getYourUser().getContestData(contestID).getPoints() > 0 ?
        		DisplayStringUtil.formatNumber(RPG.app.getYourUser().getContestData(contestID).getRank())
        		: Strings.N_A.toString();
    	String rankStatsStr = Strings.CONTESTS_MY_RANK_STATS.format(rankStr);
    	Label rankStats = Styles.createLabel(rankStatsStr, Style.Fonts.Klepto_Shadow, 14, "white");
    	// getRankString gives your reward rank range as one line, or N/A when rankings have not
    	// arrived or you have no points.
    	Label rankLabel = Styles.createLabel(getRankString(), Style.Fonts.Klepto_Shadow, 14, "white");
    	
    	Table rankStatsTable = new Table();
    	rankStatsTable.add(rankStats);
    	rankStatsTable.row();
    	rankStatsTable.add(rankLabel);
    	rankLabel.setVisible(RPG.app.getYourUser().getContestData(contestID).getPoints() > 0);
        
    	rankTable.add(rankStatsTable).left().padLeft(UIHelper.dp(5)).top();
    	
		Table topAndBottomTable = new Table();
		
		topAndBottomTable.add(tierTable).padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(8));
		topAndBottomTable.add(rankTable).padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(8));
		
        Table scoreTable = new Table();
        
        final Stack scorePanel = new Stack();
        scorePanel.add(new Image(skin.getDrawable("base/textures/text_container")));
        
        scoreTable.defaults().pad(UIHelper.dp(5));
        scoreTable.add(scoreLabel).colspan(2).center();
        scoreTable.row();
        scoreTable.add(topAndBottomTable).expand().center();
        
        scorePanel.add(scoreTable);

        /// progress bar -- end
        
        rightTable.add(title).colspan(4).expand().center().padBottom(-title.getHeight() - UIHelper.dp(5)).padTop(UIHelper.dp(5));
        rightTable.row();
        
        // Handling iPhoneX view -- start
        Vector3 iosSafeAreaInsets = RPG.app.getIOSSafeAreaInsets();
		float widthPercentage = WIDTH_DEFAULT;
		float bottomInset = 0;
        // Safe-area handling applies only when all three insets are non-zero. The summary panel is
        // then shortened by the 0.8 factor, and the score panel is padded by the z inset at the
        // bottom.
        if (iosSafeAreaInsets != null && iosSafeAreaInsets.x != 0 && iosSafeAreaInsets.y != 0 && iosSafeAreaInsets.z != 0) {
			// Handle iPhoneX
			widthPercentage = WIDTH_IPHONE_X;
			bottomInset = iosSafeAreaInsets.z;
		}
        
        Table summaryAndScoreTable = new Table();
        
       
        summaryAndScoreTable.add(summaryInfoPanel).height(UIHelper.pw(widthPercentage * 25)).padBottom(UIHelper.dp(10));
        summaryAndScoreTable.row();
        summaryAndScoreTable.add(scorePanel).width(UIHelper.pw(40)).padBottom((bottomInset));
        
        // Four columns follow the title: the progress bar at a fixed 20 percent of the width, an
        // empty expanding spacer, the summary and score stack, and the top rewards.
        rightTable.add(progress).width(WIDTH_PROGRESS).expandY().fillY();
        rightTable.add().expand();
		rightTable.add(summaryAndScoreTable).expand().padRight(UIHelper.dp(10)).top().padTop(title.getHeight() * 2);
        rightTable.add(topRewardsTable).expand().padRight(UIHelper.dp(10)).top().padTop(title.getHeight() * 2 -
                topRewardsTitle.getHeight() * 0.7f);
    }
    
    /**
     * main content of the contest points tab
     * - a list of tasks with their points and 
     *   number of completed times
     */
    private void layoutPoints() {

        rightTable.clearChildren();		
		com.badlogic.gdx.Gdx.app.log("ContestsScreen", "points");

        // The rows follow the order of the contest's task list.
        ContestTasks tasks = contest.tasks;
        Label summaryStr = Styles.createLabel(Strings.CONTESTS_TASK_INFO, Style.Fonts.Klepto_Shadow,18, "soft_orange");
        
        Label taskStr = Styles.createLabel(Strings.CONTESTS_TASK, Style.Fonts.Klepto_Shadow, 16, "soft_orange");
        Label pointsStr = Styles.createLabel(Strings.CONTESTS_POINTS, Style.Fonts.Klepto_Shadow, 16, "soft_orange");
        Label doneStr = Styles.createLabel(Strings.CONTESTS_DONE_MAX, Style.Fonts.Klepto_Shadow, 16, "soft_orange");
        Label earnedStr = Styles.createLabel(Strings.CONTESTS_TOTAL_EARNED, Style.Fonts.Klepto_Shadow, 16, "soft_orange");

        // myscore
        Label myScoreStr = Styles.createLabel(Strings.CONTESTS_MY_SCORE.format(UIHelper.formatNumber(RPG.app.getYourUser().getContestData(contestID).getPoints())),
        		Style.Fonts.Klepto_Shadow, 15, "soft_orange");

        Table myScoreTable = new Table();
        myScoreTable.add(myScoreStr);
        
        // task table
        Table taskTable = new Table();
        taskTable.add(taskStr).expandX().left().padLeft(UIHelper.dp(20));
        
        // points table
        Table pointsTable = new Table();
        pointsTable.add(pointsStr);
        
        // done table
        Table doneTable = new Table();
        doneTable.add(doneStr);
        
        // earned table 
        Table earnedTable = new Table();
        earnedTable.add(earnedStr);
      
        // creating list of labels
        Label[] summaryStrArr = new Label[tasks.tasks.size()];
        float longestSummaryStrWidth = 0;
        for (int i=0; i<tasks.tasks.size(); i++) {
        	String contestTaskLabel = DisplayStringUtil.getContestTask(tasks.tasks.get(i));
        	summaryStrArr[i] = Styles.createWrappedLabel(contestTaskLabel, Style.Fonts.Klepto_Shadow, 14, "white", Align.left);
        	longestSummaryStrWidth = Math.max(longestSummaryStrWidth, summaryStrArr[i].getWidth());
		}
        
        Table scoreTable = new Table();
        
        /// rows
        Table headerRow = new Table();
        // The header column minimum widths roughly line up with the row cells below. Changing one
        // side without the other shifts the headers off their columns.
        headerRow.add(taskTable).minWidth(UIHelper.dp(155));
        headerRow.add(pointsTable).minWidth(UIHelper.dp(90));
        headerRow.add(doneTable).minWidth(UIHelper.dp(100));
        headerRow.add(earnedTable).minWidth(UIHelper.dp(100));
        
        scoreTable.add(headerRow).colspan(4).expand().left().padBottom(UIHelper.dp(5));
        scoreTable.row();
        
        for (int i=0; i<tasks.tasks.size(); i++) {
        	ContestTaskInfo taskInfo = tasks.tasks.get(i);
        	/// rows starting here
        	// task
        	Table rowTable = new Table();
        	Table taskIconLabelTable = new Table();
        	
    		// The task data is tried as a resource, item or hero name. Only tasks matching none of
    		// them fall back to an icon chosen by task type.
    		IconType iconType = getIconType(taskInfo);
    		if (iconType.equals(IconType.ITEM)) {
        		taskIconLabelTable.add(getItemIcon(taskInfo)).size(UIHelper.dp(25)).left();
        	} else if (iconType.equals(IconType.HERO)) {
        		taskIconLabelTable.add(getHeroIcon(taskInfo)).size(UIHelper.dp(25)).left();
        	} else if (iconType.equals(IconType.RESOURCE)) {
        		taskIconLabelTable.add(getResourceImage(taskInfo)).size(UIHelper.dp(25)).left();
        	} else {
        		taskIconLabelTable.add(getTaskIcon(taskInfo.type, taskInfo)).size(UIHelper.dp(25)).left();
        	}

        	taskIconLabelTable.add(summaryStrArr[i]).width(UIHelper.dp(150)).expandX().left().padLeft(UIHelper.dp(5));
        	
        	// points
        	Table contestPointsTable = new Table();
    		Label contestNumPoints = Styles.createLabel(UIHelper.formatNumber(taskInfo.pointsEarned.intValue()), 
    				Style.Fonts.Klepto_Shadow, 14, "white");
    		contestPointsTable.add(contestNumPoints).expandX().left();
    		
    		ClientContestData contestData = RPG.app.getYourUser().getContestData(contestID);
    		
    		// done
    		Table doneMaxTable = new Table();
    		
    		String maxStr = "";
    		// The completed count comes from the user's contest data, keyed by the task index.
    		// With maxTimes 5 and three completions the cell reads "3/5". With maxTimes 0 it reads
    		// "3/-".
    		String currentStr = UIHelper.formatNumber(contestData.getCompletedCount(taskInfo.taskIndex.intValue()));
    		if (taskInfo.maxTimes.intValue() <= 0) {
    			maxStr = INFINITY_STR;
    		} else {
    			maxStr = taskInfo.maxTimes.toString();
    		}
    		Label doneMaxStr = Styles.createLabel(currentStr + "/" + maxStr, Style.Fonts.Klepto_Shadow, 14, "white");
    		doneMaxTable.add(doneMaxStr).expandX().left();
    		
    		// total earned
    		Table totalEarnedTable = new Table();
    		// Total earned is points per completion times completions. For example, 20 points done
    		// 3 times shows 60.
    		int totalTimesEaarned = contestData.getCompletedCount(taskInfo.taskIndex);
    		Label totalPointsStr = Styles.createLabel(UIHelper.formatNumber(taskInfo.pointsEarned.intValue() *totalTimesEaarned), 
    				Style.Fonts.Klepto_Shadow, 14, "white");
    		totalEarnedTable.add(totalPointsStr).expandX().left();
    		
    		// initializing
        	rowTable.add(taskIconLabelTable).minWidth(UIHelper.dp(145)).padRight(UIHelper.dp(5));
        	rowTable.add(contestPointsTable).minWidth(UIHelper.dp(85));
        	rowTable.add(doneMaxTable).minWidth(UIHelper.dp(90));
        	rowTable.add(totalEarnedTable).minWidth(UIHelper.dp(85));
        	
            scoreTable.add(rowTable).colspan(4).expand().left().padTop(UIHelper.dp(2));
            scoreTable.row();
            
            // Adding the line between rows
            scoreTable.add(new Image(skin.getDrawable("base/contests/contest_rewards_line"))).expand().fillX().height(UIHelper.dp(2)).colspan(4);
            scoreTable.row();
        }
        
        // Your current score sits at the bottom right, after all task rows, inside the scrolling
        // table.
        scoreTable.add(myScoreTable).colspan(4).expand().right().padBottom(UIHelper.dp(10)).padRight(UIHelper.dp(10));
        
        ScrollPane scoreScroll = new ScrollPane(scoreTable);
        scoreScroll.setScrollingDisabled(true, false);

        rightTable.add(summaryStr).expandX().center().top().padBottom(UIHelper.dp(10));
        rightTable.row();
        rightTable.add(scoreScroll).expand().left().top();
        }
    
    /**
     * main content of the contests rankings tab
     * - score leaderboard from all players
     * - score leaderboard from guild members only
     * - player with Your name highlighted
     * - Clan names with their points etc
     */
    private void layoutRankings() {
    	rightTable.clearChildren();
    	com.badlogic.gdx.Gdx.app.log("ContestsScreen", "rankings");

		// options, all and clan
		Table optionsTable = new Table();
		final Button allPlayersRadioBtn = Styles.createRadioButton(skin, ButtonColor.RADIO_BUTTON);
		final Button guildPlayersRadioBtn = Styles.createRadioButton(skin, ButtonColor.RADIO_BUTTON);
		
		// A single-selection group with exactly one checked button, so the two radio buttons stay
		// mutually exclusive.
		final ButtonGroup<Button> radioButtonsForStatus = new ButtonGroup<>();
		radioButtonsForStatus.setMinCheckCount(1);
		radioButtonsForStatus.setMaxCheckCount(1);
		
		// Switching to all players just flips the flag and relays the tab. The radio buttons are
		// rebuilt from the flag.
		allPlayersRadioBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				justGuildPlayersShown = false;			
				updateUI();
			}
		});
		radioButtonsForStatus.add(allPlayersRadioBtn);
		allPlayersRadioBtn.setChecked(!justGuildPlayersShown);
		
		// Guild-only view is allowed only for players in a guild, i.e. with a guild ID above zero.
		// Otherwise an error notification is shown and the flag and radio state revert to all
		// players without a relayout.
		guildPlayersRadioBtn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {		
				justGuildPlayersShown = true;
				guildPlayersRadioBtn.setChecked(justGuildPlayersShown);
				allPlayersRadioBtn.setChecked(!justGuildPlayersShown);
	            if (RPG.app.getYourUser().getGuildID() > 0) {
	            	updateUI();
	            } else {
	            	// if the guild id is 0 and the player tries to switch to
	            	// guild members tap notify them to join a guild first
	                RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.CONTEST_JOIN_GUILD);
	            	justGuildPlayersShown = false;
					allPlayersRadioBtn.setChecked(!justGuildPlayersShown);
	        	}
			}
		});
		radioButtonsForStatus.add(guildPlayersRadioBtn);
		guildPlayersRadioBtn.setChecked(justGuildPlayersShown);
		
		Label allPlayerLabel = Styles.createLabel(Strings.SHOW_ALL_PLAYERS, Style.Fonts.Klepto_Shadow, 12, "light_gray");
		Label guildPlayersLabel = Styles.createLabel(Strings.SHOW_ONLY_GUILD_MEMBERS, Style.Fonts.Klepto_Shadow, 12, "light_gray");
		
		Table allPlayersTable = new Table();
		allPlayersTable.add(allPlayersRadioBtn).size(UIHelper.dp(20)).padRight(UIHelper.dp(5));
		allPlayersTable.add(allPlayerLabel);
		
		Table guildPlayersTable = new Table();
		guildPlayersTable.add(guildPlayersRadioBtn).size(UIHelper.dp(20)).padRight(UIHelper.dp(5));
		guildPlayersTable.add(guildPlayersLabel);
		
		optionsTable.add(allPlayersTable).padRight(UIHelper.dp(40));
		optionsTable.add(guildPlayersTable).padLeft(UIHelper.dp(40));
		
		rightTable.add(optionsTable).padBottom(UIHelper.dp(5)).padTop(UIHelper.dp(5)).expandX();
		rightTable.row();
		
		// main table
		Table rankTable = new Table();
		
		// While rankings are pending, ten blank rows are drawn. Each is built from null info, so
		// they show dashes and N/A.
		if (waitingForLogs) {
			// add 10 placeholder rows
			for (int i = 0; i < 10; i++) {
				ContestRankRow contestRowDummy = new ContestRankRow(null, false);
				rankTable.add(contestRowDummy).expand().fillX();
				rankTable.row();
			}
		} else {
			List<ContestRankingRow> list;
			if (justGuildPlayersShown) {
				list = rankingData.guildMembers;
			} else {
				list = rankingData.topPlayers;
			}
	
			if (justGuildPlayersShown) {
				// Guild members are sorted in place in rankingData, so the stored list keeps that
				// order afterwards.
				Collections.sort(list, Comparators.CONTEST_GUILD_MEMBERS);
			}
			
			// first round to see whether our user is among the first five rows
			int ourIndex = Integer.MAX_VALUE;
			for (int i=0; i<list.size(); i++) {
				if (i < 5) {
					ContestRankingRow row = list.get(i);
					if (row.playerRow.info.iD.equals(rankingData.yourInfo.playerRow.info.iD)) {
						ourIndex = i;
					}
				}
			}
			// When you are not in the first five, or not in the list at all, your own row is
			// pinned above the scroll list with a drop shadow. It stays visible while scrolling.
			if (ourIndex >= 5) {
				// visual hint that user is part of the data
		    	ContestRankRow contestRow = new ContestRankRow(rankingData.yourInfo, true);
		    	Table wrapper = new Table();
		    	wrapper.add(contestRow).fillX().top();
		    	wrapper.row();
		    	wrapper.add(new Image(skin.getDrawable("base/textures/dropshadow"))).expand().fillX().top().height(UIHelper.dp(5));
		    	rightTable.add(wrapper).top().fillX();
		    	rightTable.row();
			}

			// second round
			for (int i=0; i<list.size(); i++) {
		    	// The row at ourIndex is flagged as yours. Rows further down are still highlighted
		    	// by ContestRankRow's own ID check.
		    	ContestRankRow contestRow = new ContestRankRow(list.get(i), i == ourIndex);
		    	rankTable.add(contestRow).expand().fillX();
		    	rankTable.row();
			}		
		}
    	
    	ScrollPane rankingScramble = new ScrollPane(rankTable);
    	// Only vertical scrolling is enabled, for the ranking list.
    	rankingScramble.setScrollingDisabled(true, false);
    	rightTable.add(rankingScramble).fillX().expand().top().padTop(UIHelper.dp(-2));
	}
    
    /**
     * The main table to show progress details in reversed order
     */
    private void layoutProgress() {
        rightTable.clearChildren();
		com.badlogic.gdx.Gdx.app.log("ContestsScreen", "progress");

        int[] thresholds_shard_score = getProgressThresholdNumbers();
        // [0] is the count of rewards already reached and [1] is the total; [2] is the points to
        // the next reward.
        Label summaryStr = Styles.createLabel(Strings.CONTESTS_PROGRESS_PRIZE_DETAILS.format(thresholds_shard_score[0], thresholds_shard_score[1]), Style.Fonts.Klepto_Shadow, 14, "white");
        Label myScoreStr = Styles.createLabel(Strings.CONTESTS_MY_CURRENT_SCORE.format(UIHelper.formatNumber(RPG.app.getYourUser().getContestData(contestID).getPoints())), Style.Fonts.Klepto_Shadow, 14, "white");
        
        Stack rewardHeader = new Stack();
        rewardHeader.add(new Image(skin.getDrawable("base/textures/list_panel_smalll")));
        
        Table headerTable = new Table();
        headerTable.add(summaryStr).expandX().fillX().left().padLeft(UIHelper.dp(10));
        headerTable.add(myScoreStr).right().padRight(UIHelper.dp(10));
        
        rewardHeader.add(headerTable);
		Image shadow = new Image(skin.getDrawable("base/textures/dropshadow"));

        rightTable.add(rewardHeader).expandX().fillX();
        rightTable.row();
        rightTable.add(shadow).fillX();
        rightTable.row();
        
        Table rewards = new Table();
        
        rewards.padTop(UIHelper.dp(5));
		// Rewards are listed from the highest threshold down to the lowest.
		for (int i = contest.progressRewards.rewardInfo.size() - 1; i >= 0; i--) {
			ContestProgressRewardInfo rewardInfo = contest.progressRewards.rewardInfo.get(i);
			Stack progressRewardsTable;
            // A reward gets the "Next" marker when your points are below its threshold but at or
            // above the previous one. With [100, 250, 500] and 300 points, only the 500 reward is
            // marked. The first reward always gets false, even when you are below it.
            if (i > 0) {
            	progressRewardsTable = RPG.app.getYourUser().getContestData(contestID).getPoints() < contest.progressRewards.rewardInfo.get(i).requiredPoints.intValue() && 
            			RPG.app.getYourUser().getContestData(contestID).getPoints() >= contest.progressRewards.rewardInfo.get(i-1).requiredPoints.intValue() 
            			? getProgressRewardsTable(rewardInfo, true, i) : getProgressRewardsTable(rewardInfo, false, i);
            } else {
            	progressRewardsTable = getProgressRewardsTable(rewardInfo, false, i);
            }
            
			rewards.add(progressRewardsTable).expand().center().padBottom(UIHelper.dp(15));
	        rewards.row();
        }
		
        ScrollPane scrollerGuestEarlier = new ScrollPane(rewards);
        scrollerGuestEarlier.setScrollingDisabled(true, false);

        // The negative padding slides the list up under the drop shadow.
        rightTable.add(scrollerGuestEarlier).padTop(-shadow.getHeight() * 0.25f);
        rightTable.row();
    }
	
	/**
     * top content of the tab: list of the rank ranges of
     * the tournament with their rewards
     */
    private void layoutRank() {
    	rightTable.clearChildren();
		com.badlogic.gdx.Gdx.app.log("ContestsScreen", "rank");
		
		String rankStr = getRankString();
		// With no points, the header shows N/A instead of your rank range.
		Label myScoreStr = Styles.createLabel(RPG.app.getYourUser().getContestData(contestID).getPoints() > 0 ? Strings.CONTESTS_RANK_PRIZE_DETAILS.format(rankStr)
				: Strings.CONTESTS_CURRENT_RANK_NA.format(Strings.N_A), Style.Fonts.Klepto_Shadow, 14, "white");
        
        Stack rewardHeader = new Stack();
        rewardHeader.add(new Image(skin.getDrawable("base/textures/list_panel_smalll")));
        
        Table headerTable = new Table();
        headerTable.add(myScoreStr).expandX().fillX().left().padLeft(UIHelper.dp(10)).padTop(UIHelper.dp(3)).padBottom(UIHelper.dp(3));
        
        rewardHeader.add(headerTable);
        Image shadow = new Image(skin.getDrawable("base/textures/dropshadow"));

        rightTable.add(rewardHeader).expandX().fillX();
        rightTable.row();
        rightTable.add(shadow).fillX();
        rightTable.row();
        // Keeps the shadow drawn above the header panel.
        shadow.toFront();
        
        Table rewards = new Table();
        
        rewards.padTop(UIHelper.dp(5));
        
        ContestRankRewardInfo info;
        ContestRankRewardInfo beforeInfo = null;
		// Each rank entry is paired with the entry before it, so ContestHelper can build its range
		// text. The first entry gets null as its predecessor.
		for (int i = 0; i < contest.rankRewards.rewardInfo.size(); i++) {
			info = contest.rankRewards.rewardInfo.get(i);
			rewards.add(getRankRewardsTable(info, beforeInfo)).expand().padBottom(UIHelper.dp(15)).padRight(UIHelper.dp(15)).padLeft(UIHelper.dp(15));
	        rewards.row();
	        
	        beforeInfo = info;
        }	
				
		ScrollPane scrollerPrizes = new ScrollPane(rewards);
		scrollerPrizes.setScrollingDisabled(true, false);

		rightTable.add(scrollerPrizes).padTop(-shadow.getHeight() * 0.25f);
		rightTable.row();    	
    }
    
    /**
     * Builds one progress reward card: a translucent black backing, a header with tier icon and
     * required points, a divider, and a grid of reward drops.
     */
    private Stack getProgressRewardsTable(ContestProgressRewardInfo info, boolean showNext, int index) {
    	Image backingImage = Styles.colorImage(skin, 0, 0, 0, 0.45f, true);
        
    	Table rewardsInfo = new Table();
        Stack rewardsInfoPanel = new Stack();
        
        Image yellowTickImage = new Image(skin.getDrawable("external_war/external_war/yellow_check"), Scaling.fit);
        Label nextLabel = Styles.createLabel("Next: ", Style.Fonts.Klepto_Shadow, 16, "bright_blue");
        
        Table rewardsInfoLeft = new Table();
        Table rewardsInfoRight = new Table();
        
        Label infoLabel = Styles.createLabel(UIHelper.formatNumber(info.requiredPoints.intValue()) + " " + Strings.CONTESTS_POINTS, 
        		Style.Fonts.Klepto_Shadow, 16, "white");

        // A reached threshold shows a yellow tick. An unreached one shows "Next:" only when
        // showNext is set, and otherwise nothing besides the points.
        if (RPG.app.getYourUser().getContestData(contestID).getPoints() >= info.requiredPoints.intValue()) {
        	rewardsInfoRight.add(yellowTickImage).size(UIHelper.dp(20)).padRight( UIHelper.dp(2));
        } else {
        	if (showNext) {
        		rewardsInfoRight.add(nextLabel);
        	}
        }
    	rewardsInfoRight.add(infoLabel);
        
        // A reward at list index i is drawn with tier image i + 1, because reaching its threshold
        // moves getTier past it. Index 0 uses tier 1.
        rewardsInfoLeft.add(getTierImage(index + 1)).size(UIHelper.dp(25)).padLeft(UIHelper.dp(20));
        rewardsInfoLeft.add(rewardsInfoRight).expand().left().padBottom(UIHelper.dp(2)).padLeft(UIHelper.dp(20));
        
        rewardsInfo.add(rewardsInfoLeft).expandX().top().fillX().colspan(3);
        rewardsInfo.row();
        
        rewardsInfo.add(new Image(skin.getDrawable("base/contests/contest_rewards_line"))).expandX().top().fillX().height(UIHelper.dp(2)).colspan(3)
        .padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5)).padBottom(UIHelper.dp(3)).width(UIHelper.pw(75));
        rewardsInfo.row();
        
        Table rewardsGridTable = new Table();
        // Drops wrap four to a row, since a row break follows every fourth cell. Six drops give a
        // row of four and a row of two. A drop with default item and resource types leaves an
        // empty cell of minimum width.
        for (int i=0; i<info.rewards.size(); i++) {
        	Table rewardTableSpecific = new Table();
    		Label rewardsQuantity = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "white");
        	if (!info.rewards.get(i).itemType.equals(ItemType.DEFAULT)) {
        		RewardIcon rewardItemImage = new RewardIcon(skin, info.rewards.get(i));
        		rewardItemImage.setShowInfoWindow(true);
    			rewardItemImage.setCount(0);
    			rewardsQuantity.setText(UIHelper.formatNumber(info.rewards.get(i).quantity.intValue()));

    			rewardTableSpecific.add(rewardItemImage).size(UIHelper.dp(30)).padBottom(UIHelper.dp(5));
    			rewardTableSpecific.add(rewardsQuantity).padLeft(UIHelper.dp(3)).expand().left();
        	} else if (!info.rewards.get(i).resourceType.equals(ResourceType.DEFAULT)) {
        		RewardIcon rewardImage = new RewardIcon(skin, info.rewards.get(i));
            	rewardImage.setShowInfoWindow(true);
    			rewardImage.setCount(0);
    			rewardsQuantity.setText(UIHelper.formatNumber(info.rewards.get(i).quantity.intValue()));

    			rewardTableSpecific.add(rewardImage).size(UIHelper.dp(30)).padBottom(UIHelper.dp(5));
    			rewardTableSpecific.add(rewardsQuantity).padLeft(UIHelper.dp(3)).expand().left();
        	}
        	rewardsGridTable.add(rewardTableSpecific).minWidth(UIHelper.dp(105));
        	if ((i + 1) % 4 == 0) {
            	rewardsGridTable.row();
            }
        }
        
        rewardsInfo.add(rewardsGridTable).expand().center().top().colspan(3).padBottom(UIHelper.dp(3)).padLeft(UIHelper.dp(10));
        
        rewardsInfoPanel.add(backingImage);
        rewardsInfoPanel.add(rewardsInfo);

        return rewardsInfoPanel;
	}
	
	/**
	 * Builds one rank reward card: a trophy and rank-range header, a divider, and the same
	 * four-per-row drop grid as the progress cards.
	 */
	private Stack getRankRewardsTable(ContestRankRewardInfo info, ContestRankRewardInfo beforeInfo) {
    	Image backingImage = Styles.colorImage(skin, 0, 0, 0, 0.45f, true);
		
		Table rewardsInfo = new Table();
		Stack rewardsInfoPanel = new Stack();
        
        String rankRangeStr = ContestHelper.getRankRange(info, beforeInfo, false);
        Image trophyImage;
        // The trophy depends on how ContestHelper classifies maxRank. Top and percentile ranks are
        // converted by ContestHelper before being passed as a rank. Anything else passes -1, which
        // draws copper.
        if (ContestHelper.isTopRank(info.maxRank)) {
        	trophyImage = getTrophyIcon(ContestHelper.getTopRank(info.maxRank));
        } else if (ContestHelper.isPercentileRank(info.maxRank)) {
        	trophyImage = getTrophyIcon(ContestHelper.getPercentileRank(info.maxRank));
        } else {
        	trophyImage = getTrophyIcon(-1);
        }
        Label trophyLabel = Styles.createLabel(rankRangeStr, Style.Fonts.Klepto_Shadow, 16, "white");

        rewardsInfo.add(trophyImage).size(UIHelper.dp(23)).left().padTop(UIHelper.dp(2)).padLeft(UIHelper.dp(5));
        rewardsInfo.add(trophyLabel).expand().left().padBottom(UIHelper.dp(2)).padLeft(UIHelper.dp(8));
        rewardsInfo.row();
        
        rewardsInfo.add(new Image(skin.getDrawable("base/contests/contest_rewards_line"))).expandX().top().fillX().height(UIHelper.dp(2)).colspan(3)
        .padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5)).padBottom(UIHelper.dp(3)).width(UIHelper.pw(75));
        rewardsInfo.row();
        
        Table rewardsGridTable = new Table();
        for (int i=0; i<info.rewards.size(); i++) {
        	Table rewardTableSpecific = new Table();
    		Label rewardsQuantity = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "white");
        	if (!info.rewards.get(i).itemType.equals(ItemType.DEFAULT)) {
        		RewardIcon rewardItemImage = new RewardIcon(skin, info.rewards.get(i));
        		rewardItemImage.setShowInfoWindow(true);
    			rewardItemImage.setCount(0);
    			rewardsQuantity.setText(UIHelper.formatNumber(info.rewards.get(i).quantity.intValue()));

    			rewardTableSpecific.add(rewardItemImage).size(UIHelper.dp(30)).padBottom(UIHelper.dp(5));
    			rewardTableSpecific.add(rewardsQuantity).padLeft(UIHelper.dp(3)).expand().left();
        	} else if (!info.rewards.get(i).resourceType.equals(ResourceType.DEFAULT)) {
        		RewardIcon rewardImage = new RewardIcon(skin, info.rewards.get(i));
            	rewardImage.setShowInfoWindow(true);
    			rewardImage.setCount(0);
    			rewardsQuantity.setText(UIHelper.formatNumber(info.rewards.get(i).quantity.intValue()));

    			rewardTableSpecific.add(rewardImage).size(UIHelper.dp(30)).padBottom(UIHelper.dp(5));
    			rewardTableSpecific.add(rewardsQuantity).padLeft(UIHelper.dp(3)).expand().left();
        	}
        	rewardsGridTable.add(rewardTableSpecific).minWidth(UIHelper.dp(105));
        	if ((i + 1) % 4 == 0) {
            	rewardsGridTable.row();
            }
        }
        
        rewardsInfo.add(rewardsGridTable).expand().center().top().colspan(3).padLeft(UIHelper.dp(10)).padBottom(UIHelper.dp(3));
        
        rewardsInfoPanel.add(backingImage);
        rewardsInfoPanel.add(rewardsInfo);

        return rewardsInfoPanel;
    }
    
    /**
     * Returns the count of thresholds reached, the total number of rewards, and the points still
     * needed for the next one. The scan stops at the first reward whose required points exceed
     * yours. [100, 250, 500] with 300 points gives [2, 3, 200]. 600 points gives [3, 3, 0]. An
     * empty list gives [0, 0, 0].
     */
    private int[] getProgressThresholdNumbers() {
        long myPoints = RPG.app.getYourUser().getContestData(contestID).getPoints();
        
        List<ContestProgressRewardInfo> rewards = this.contest.progressRewards.rewardInfo;
        int progress = rewards.size();
        if (progress == 0) {
            return new int [] { 0, 0, 0 };
        } else {
        	// Get the next progress
        	int contestIndex;
        	for (contestIndex = 0; contestIndex < progress; contestIndex++) {
        		ContestProgressRewardInfo reward = rewards.get(contestIndex);
        		if (reward.requiredPoints > myPoints) {
        			break;
        		}
        	}
        	
            // When every threshold is reached the index equals the size, and the points still
            // needed are 0.
            return new int[]{ contestIndex, progress, contestIndex < progress ? (int) (rewards.get(contestIndex).requiredPoints.intValue() - myPoints) : 0 };
        }
    }
    
    /**
     * A Stack of layers for one leaderboard row: background panel, an optional glow for your own
     * row, then the info table. Null info produces a placeholder row.
     */
    class ContestRankRow extends Stack {
    	private SmallGuildEmblem emblemIcon;
        private UnitView avatar;

		public ContestRankRow(ContestRankingRow info, boolean isYou) {
			ContestRankRewardInfo curRewardInfo = null;
	        ContestRankRewardInfo beforeRewardInfo =  null;
	        
	        if (info != null) {
	            // The reward entry is looked up only when the row's rank index is in bounds. The
	            // previous entry is used only when a current one exists and the index is above
	            // zero. Both stay null otherwise, which ContestHelper receives as-is.
	            if (info.contestRankIndex >= 0 && info.contestRankIndex < contest.rankRewards.rewardInfo.size()) {
	                curRewardInfo = contest.rankRewards.rewardInfo.get(info.contestRankIndex);
	            }
	            
				if (curRewardInfo != null && info.contestRankIndex > 0) {
					beforeRewardInfo = contest.rankRewards.rewardInfo.get(info.contestRankIndex - 1);
				}
	        }
	        
			// background
			Image backgroundImg = new Image(skin.getDrawable("base/textures/list_panel_smalll"));
			// The background is added first so later layers draw over it.
			add(backgroundImg);
			
			
			// containers to be added
			avatar = new UnitView(skin);
			if (info != null) {
				avatar.setAvatar(info.playerRow.info.avatar);
			}
			if (info != null) {
				emblemIcon = new SmallGuildEmblem(skin, info.playerRow.guildInfo.emblem, 0);
			}
		
			// extra highlight for your user
			if (isYou || (info != null && info.playerRow.info.iD.longValue() == RPG.app.getYourUser().getID())) {
				Image glowBackground = new Image(skin.getDrawable("external_war/external_war/list_glow"));
				add(glowBackground);
			}
			
			// the alignment
			Table infoTable = new Table();
			
			// the values that go inside the containers
			// rank
			Table rankTable = new Table();
			Label rankTextLabel = Styles.createLabel("Rank", Style.Fonts.Klepto_Shadow, 18, "white");
			// Rank shows N/A for placeholders, for zero points, and for a rank of zero or below.
			Label rankNumberLabel = Styles.createLabel((info == null ? Strings.N_A
					: (info.points.longValue() == 0 || info.rank <= 0) ? Strings.N_A : UIHelper.formatNumber(info.rank.intValue())),
					Style.Fonts.Klepto_Shadow, 22, "white");
			
			rankTable.add(rankTextLabel).center().padTop(UIHelper.dp(2));
			rankTable.row();
			rankTable.add(rankNumberLabel).center().padBottom(UIHelper.dp(6));
			
			// hero
			Table heroTable = new Table();
			
			
			heroTable.add(avatar).size(UIHelper.dp(55)).left().bottom();
			
			// clan and player name
			Table playerClanTable = new Table();
			float MAX_CHARACTER_GUILD_NAME = 14;
			String playerGuildName = "";
			if (info != null) {
				playerGuildName = (info.playerRow.guildInfo.name.length() > MAX_CHARACTER_GUILD_NAME) ? info.playerRow.guildInfo.name.substring(0, (int) MAX_CHARACTER_GUILD_NAME) + "..." : info.playerRow.guildInfo.name;
			}
			
			// Placeholder rows use dashes for the player and guild names.
			Label playerNameLabel = Styles.createLabel(info != null ? info.playerRow.info.name : "-------", Style.Fonts.Klepto_Shadow, 18, "white");
			Label guildNameLabel = Styles.createLabel(info != null ? info.playerRow.guildInfo.name : "----", Style.Fonts.Klepto_Shadow, 14, "gray_blue");
			Table guildInfo = new Table();
			guildInfo.add(emblemIcon).size(UIHelper.dp(25));
			guildInfo.add(guildNameLabel).padLeft(UIHelper.dp(3));
			
			playerClanTable.add(playerNameLabel).left();
			playerClanTable.row();
			playerClanTable.add(guildInfo).left().padBottom(UIHelper.dp(5));
			
			// points
			Table pointsTable = new Table();
			
			Label pointsLabel = Styles.createLabel(Strings.CONTESTS_POINTS, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
			
			// Your own row shows points in bright blue. It dereferences info, so isYou must only
			// be true with real row data.
			Label pointsNumber = isYou ?
					Styles.createLabel(UIHelper.formatNumber(info.points.longValue()), Style.Fonts.Klepto_Shadow, 16, "bright_blue") :
					Styles.createLabel(UIHelper.formatNumber(info != null ? info.points.longValue() : 0.0f), Style.Fonts.Klepto_Shadow, 16, "white");
			pointsTable.add(pointsLabel).center();
			pointsTable.row();
			pointsTable.add(pointsNumber);
			
			
			// trophy
			Table trophyTable = new Table();
			// Placeholders pass rank 0, which getTrophyIcon draws as copper.
			Image trophyImage = getTrophyIcon(info != null ? info.rank.intValue() : 0);
			trophyTable.add(trophyImage).size(UIHelper.dp(45));
			
			// prizes
			Table rankRangeTable = new Table();
			
			Label countdown_row1 = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 16, "white");
			Label countdown_row2 = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 16, "white");
			
			// The range text may span two lines. It is split on the newline into up to two labels,
			// shown only for rows with data and positive points.
			String rankRangeStr = ContestHelper.getRankRange(curRewardInfo, beforeRewardInfo, true);
			String[] rankRangeStrs = rankRangeStr.split("\n");
			
			if (info == null) {
				countdown_row1.setText(Strings.N_A);
				
				rankRangeTable.add(countdown_row1).center();
			} else if (info.points <= 0) {
				countdown_row1.setText(Strings.N_A);
				
				rankRangeTable.add(countdown_row1).center();
			} else {
				countdown_row1.setText(rankRangeStrs[0]);
				
				rankRangeTable.add(countdown_row1).center();
				if (rankRangeStrs.length > 1) {
					countdown_row2.setText(rankRangeStrs[1]);
					
					rankRangeTable.row();
					rankRangeTable.add(countdown_row2);
				}
			}
			
			// bringing everything together
			infoTable.add(rankTable).left().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).minWidth(UIHelper.dp(45));
			infoTable.add(heroTable).left().padRight(UIHelper.dp(5));
			infoTable.add(playerClanTable).expandX().left();
			infoTable.add(pointsTable).minWidth(UIHelper.dp(55)).right();
			infoTable.add(trophyTable).padLeft(UIHelper.dp(5));
			infoTable.add(rankRangeTable).minWidth(UIHelper.dp(45)).padRight(UIHelper.dp(10));
			
			add(infoTable);
		}
    }
    
    /**
     * Maps tiers 0 through 20 to their image names. Any other value returns null.
     */
    public static String getTierImageName(int tier) {
    	String imageName = null;
    	switch (tier) {
		case 0:
			imageName = "base/contests/contest_tier_0";
			break;
		case 1:
			imageName = "base/contests/contest_tier_1";
			break;
		case 2:
			imageName = "base/contests/contest_tier_2";
			break;
		case 3:
			imageName = "base/contests/contest_tier_3";
			break;
		case 4:
			imageName = "base/contests/contest_tier_4";
			break;
		case 5:
			imageName = "base/contests/contest_tier_5";
			break;
		case 6:
			imageName = "base/contests/contest_tier_6";
			break;
		case 7:
			imageName = "base/contests/contest_tier_7";
			break;
		case 8:
			imageName = "base/contests/contest_tier_8";
			break;
		case 9:
			imageName = "base/contests/contest_tier_9";
			break;
		case 10:
			imageName = "base/contests/contest_tier_10";
			break;
		case 11:
			imageName = "base/contests/contest_tier_11";
			break;
		case 12:
			imageName = "base/contests/contest_tier_12";
			break;
		case 13:
			imageName = "base/contests/contest_tier_13";
			break;
		case 14:
			imageName = "base/contests/contest_tier_14";
			break;
		case 15:
			imageName = "base/contests/contest_tier_15";
			break;
		case 16:
			imageName = "base/contests/contest_tier_16";
			break;
		case 17:
			imageName = "base/contests/contest_tier_17";
			break;
		case 18:
			imageName = "base/contests/contest_tier_18";
			break;
		case 19:
			imageName = "base/contests/contest_tier_19";
			break;
		case 20:
			imageName = "base/contests/contest_tier_20";
			break;
		}
    	
    	return imageName;
    }

    /**
     * Scaled to fit, so the tier icon keeps its aspect ratio inside whatever size the cell sets.
     */
    public Image getTierImage(int tier) {
        return new Image(skin.getDrawable(getTierImageName(tier)), Scaling.fit);
    }

    /**
     * Takes a float, so whole ranks and the values ContestHelper derives from maxRank share one
     * scale. Ranks of zero or below draw copper without reading the player count.
     */
    private Image getTrophyIcon(float rank) {
    	Image trophyImage = null;
        if (rank <= 0) {
            trophyImage = new Image(skin.getDrawable("base/arena/trophy_copper"), Scaling.fit);
        } else {
        	final int SECOND_TO_TOP_RANK_THRESHOLD = 10;
        	final double PERCENTILE_RANK_CHALLENGER_THRESH_NEW = 0.2;
        	
            // Thresholds beyond rank 10 scale with the contest's total players. With 100 players:
            // rank 1 is challenger, 2 to 10 platinum, 11 to 20 gold (up to 0.2 × 100), 21 to 70
            // bronze, and above 70 copper.
            int totalPlayers = RPG.app.getYourUser().getContestData(contestID).getTotalPlayers();
            
            // Every branch below replaces this empty image.
            trophyImage = new Image();
    		if (rank == 1) {
    			// the highest trophy
    			trophyImage = new Image(skin.getDrawable("base/arena/trophy_challenger"), Scaling.fit);
    		} else if (rank > 1 && rank <= SECOND_TO_TOP_RANK_THRESHOLD) {
    			// the second best trophy
    			trophyImage = new Image(skin.getDrawable("base/arena/trophy_platinum"), Scaling.fit);
    		} else if (rank <= PERCENTILE_RANK_CHALLENGER_THRESH_NEW * totalPlayers) {
    			trophyImage = new Image(skin.getDrawable("base/arena/trophy_gold"), Scaling.fit);
    		} else if (rank <= totalPlayers * 0.7) {
    			// middle trophy
    			trophyImage = new Image(skin.getDrawable("base/arena/trophy_bronze"), Scaling.fit);
    		} else {
    			// worst trophy
    			trophyImage = new Image(skin.getDrawable("base/arena/trophy_copper"), Scaling.fit);
    		}
        }

        return trophyImage;
    }

    /**
     * The task data string is tried as a resource, item and unit type name. Resource wins over
     * item, and item over hero. A string matching none gives DEFAULT, and the caller then picks an
     * icon by task type.
     */
    private IconType getIconType(ContestTaskInfo task) { 
    	ResourceType res = CommonUtils.tryValueOf(ResourceType.class, task.taskData, ResourceType.DEFAULT);
    	ItemType item = CommonUtils.tryValueOf(ItemType.class, task.taskData, ItemType.DEFAULT);
    	UnitType hero = CommonUtils.tryValueOf(UnitType.class, task.taskData, UnitType.DEFAULT);
    	
    	return !res.equals(ResourceType.DEFAULT) ? IconType.RESOURCE : 
    		   !item.equals(ItemType.DEFAULT) ? IconType.ITEM :
    		   !hero.equals(UnitType.DEFAULT) ? IconType.HERO :
    			   IconType.DEFAULT;
    }
 
    /**
     * An unmatched name becomes ItemType.DEFAULT, so this should be called only after getIconType
     * reported ITEM.
     */
    private ItemIcon getItemIcon(ContestTaskInfo task) {
    	ItemType itemType = CommonUtils.tryValueOf(ItemType.class, task.taskData, ItemType.DEFAULT);
    	ItemIcon itemIcon = new ItemIcon(skin);
    	itemIcon.setType(itemType);
    	
    	return itemIcon;
    }
    
    /**
     * The drawable name comes from UIHelper for the resource type parsed out of the task data.
     */
    private Image getResourceImage(ContestTaskInfo task) {
    	ResourceType type = CommonUtils.tryValueOf(ResourceType.class, task.taskData, ResourceType.DEFAULT);
    	return new Image(skin.getDrawable(UIHelper.getResourceIcon(type)), Scaling.fit);
    }
    
    /**
     * The hero is drawn with the default item type alongside it.
     */
    private UnitView getHeroIcon(ContestTaskInfo task) {
    	UnitType unit = CommonUtils.tryValueOf(UnitType.class, task.taskData, UnitType.DEFAULT);
        UnitView heroIcon = new UnitView(skin);
        heroIcon.setUnitType(unit, ItemType.DEFAULT);
                
        return heroIcon;
    }

    /**
     * Groups of task types share one icon. For item and resource tasks, the icon is chosen from
     * words in the task's display text. Types in no group, and item or resource tasks matching
     * neither word, return an empty Image.
     */
    private Image getTaskIcon(ContestTaskType taskType, ContestTaskInfo task) {
    	Image taskImage = new Image();
    	switch (taskType) {
		case BATTLE_WON:
		case BATTLE_POWER_DEFEATED:
		case BATTLE_POWER_DEFEATED_ABOVE_OWN:
		case FIGHT_PIT_BATTLES_WON:
		case FIGHT_PIT_POWER_DEFEATED:
		case FIGHT_PIT_POWER_DEFEATED_ABOVE_OWN:
		case COLISEUM_BATTLES_WON:
		case COLISEUM_POWER_DEFEATED:
		case COLISEUM_POWER_DEFEATED_ABOVE_OWN:
		case WAR_BATTLES_WON:
		case WAR_POWER_DEFEATED:
		case WAR_POWER_DEFEATED_ABOVE_OWN:
			taskImage = new Image(skin.getDrawable("external_war/external_war/icon_battle_points"), Scaling.fit);
			break;
		case EXPEDITION_NORM_BATTLE_WON:
		case EXPEDITION_HARD_BATTLE_WON:
		case EXPEDITION_NORM_HEROES_LEFT:
		case EXPEDITION_HARD_HEROES_LEFT:
		case EXPEDITION_NORM_POWER_DEFEATED:
		case EXPEDITION_HARD_POWER_DEFEATED:
		case EXPEDITION_NORM_FINISHED:
		case EXPEDITION_HARD_FINISHED:
			taskImage = new Image(skin.getDrawable("common/common/icon_expedition_shop"), Scaling.fit);
			break;
		case ITEM_GEAR_ENCHANTED:
		case RARITY_GEAR_ENCHANTED:
		case ENCHANTING_STARS_EARNED:
			taskImage = new Image(skin.getDrawable("base/enchanting/icon_enchanting"), Scaling.fit);
			break;
		case HERO_PROMOTED:
		case HERO_EVOLVED:
		case HERO_SKILLS_LEVELED:
		case HERO_LEVELS_GAINED:
			// Every hero progression task shows the same fixed unit's icon.
			taskImage = new Image(skin.getDrawable(UIHelper.getUnitIcon(skin, UnitType.DRAGON_LADY, ItemType.DEFAULT)), Scaling.fit);
			break;
		case ITEM_EARN_SHARD:
		case RESOURCE_BURN:
		case RESOURCE_EARN:
		case ITEM_BURN:
		case RARITY_EARN_SHARD:
		case RARITY_EARN_FULL_ITEM:
		case RARITY_CRAFTED:
		case RARITY_GEAR_EQUIP:
		case ITEM_EARN_FULL_ITEM:
		case ITEM_CRAFTED:
		case ITEM_GEAR_EQUIP:
			// pick the icon from the task description text
			String contestTaskStr = DisplayStringUtil.getContestTask(task);
			// Lowercasing with Locale.US keeps the substring match independent of the device
			// language's case rules.
			if (contestTaskStr.toLowerCase(Locale.US).contains("scrap")) {
				taskImage = new Image(skin.getDrawable("base/items/item_scrap"), Scaling.fit);
			} else if (contestTaskStr.toLowerCase(Locale.US).contains("scroll")) {
				taskImage = new Image(skin.getDrawable("base/items/item_scroll"), Scaling.fit);
			}
			break;
		default:
			break;
		}
    	return taskImage;
    }
    
    /**
     * Your reward rank range as one line. The reward entry lookup mirrors ContestRankRow, and a
     * two-line range is joined with a space. Returns N/A when rankings have no yourInfo or your
     * points are zero or below.
     */
    private String getRankString() {
        ContestRankRewardInfo curRewardInfo = null;
        ContestRankRewardInfo beforeRewardInfo =  null;
        String rankString;
        
        if (rankingData.yourInfo != null) {
            if (rankingData.yourInfo.contestRankIndex >= 0 && rankingData.yourInfo.contestRankIndex < contest.rankRewards.rewardInfo.size()) {
                curRewardInfo = contest.rankRewards.rewardInfo.get(rankingData.yourInfo.contestRankIndex);
            }
            
			if (curRewardInfo != null && rankingData.yourInfo.contestRankIndex > 0) {
				beforeRewardInfo = contest.rankRewards.rewardInfo.get(rankingData.yourInfo.contestRankIndex - 1);
			}
        }
        
        // Called even when no entry was found, in which case ContestHelper receives nulls.
        String rankRangeStr = ContestHelper.getRankRange(curRewardInfo, beforeRewardInfo, true);
        String[] rankRangeStrs = rankRangeStr.split("\n");
        
		if (rankingData.yourInfo == null) {
			rankString = Strings.N_A.toString();
		} else if (rankingData.yourInfo.points <= 0) {
			rankString = Strings.N_A.toString();
		} else {
			rankString = rankRangeStrs[0];
			if (rankRangeStrs.length > 1) {
				rankString += " " + rankRangeStrs[1];
			}
		}       
        
        return rankString;
    }

    /**
     * Converts each progress reward's required points to float, keeping list order, for use with
     * getTier.
     */
    private float[] getPointThresholds() {
        float[] output = new float[contest.progressRewards.rewardInfo.size()];
        for (int i = 0; i < output.length; i++) {
            output[i] = contest.progressRewards.rewardInfo.get(i).requiredPoints.intValue();
        }
        return output;
    }

    /**
     * Returns the index of the bracket the value falls into, where index 0 is below the first
     * threshold. With [100, 250, 500]: 50 gives 0, 100 gives 1, 499 gives 2, and both 500 and 600
     * give 2. Negative values fall through to the last index, and an empty array returns -1.
     */
    public static int getTier(float[] pointThresholds, float value) {
        for (int i = 0; i < pointThresholds.length; i++) {
            if (i == 0) {
                if (0 <= value && value < pointThresholds[0]) {
                    return 0;
                }
            } else if ((pointThresholds[i - 1] <= value && value < pointThresholds[i])
                    || (i == pointThresholds.length - 1 && pointThresholds[pointThresholds.length - 1] < value)) {
                return i;
            }
        }
        
        return pointThresholds.length - 1;
    }
    
    /**
     * Which kind of icon a points task row uses, chosen by getIconType from the task data.
     */
    enum IconType {
        ITEM,
        HERO,
        RESOURCE,
        DEFAULT
    }
}
