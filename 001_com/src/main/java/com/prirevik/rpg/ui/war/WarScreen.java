/*
 * Runs the guild war screen. It preloads the war audio and builds a stacked layout: a horizontally
 * scrolling map of opponent tiles at the bottom, with loading, message, HUD and overlay layers
 * above it. It then redraws that layout from the war info the app holds. Network messages and wall
 * clock ticks feed in: small updates touch only the affected opponents or the top HUD, and
 * anything else goes through handleFullNetworkUpdate, which either requests fresh info and shows
 * loading or calls layoutWarInfo. layoutWarInfo chooses what to show from the war state and your
 * status, and chains modal overlays in turn: an unviewed battle result, then unclaimed end-of-war
 * results, then a new-battle notice. Per-user preference entries remember across sessions which
 * opposing guild and which point total were already shown.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.GuildHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.network.messages.AddInProgressGuildWarAttack;
import com.prirevik.rpg.network.messages.EndInProgressGuildWarAttack;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildBattleEnded;
import com.prirevik.rpg.network.messages.GuildBattleStarted;
import com.prirevik.rpg.network.messages.GuildEligibleMemberChange;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.network.messages.GuildRegisteredForWar;
import com.prirevik.rpg.network.messages.GuildRegistrationRemoved;
import com.prirevik.rpg.network.messages.GuildRemovedFromWar;
import com.prirevik.rpg.network.messages.GuildWarEnded;
import com.prirevik.rpg.network.messages.GuildWarFightComplete;
import com.prirevik.rpg.network.messages.GuildWarMMRUpdate;
import com.prirevik.rpg.network.messages.GuildWarOpponentUpdate;
import com.prirevik.rpg.network.messages.GuildWarOptedOut;
import com.prirevik.rpg.network.messages.GuildWarRewardClaimStatus;
import com.prirevik.rpg.network.messages.GuildWarStatus;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarBattleResult;
import com.prirevik.rpg.network.messages.WarGuildInfo;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.network.messages.WarPrepComplete;
import com.prirevik.rpg.network.messages.WarRedDotInfo;
import com.prirevik.rpg.network.messages.WarResult;
import com.prirevik.rpg.network.messages.WarState;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.math.RandomUtils;

/**
 * Each layout method returns early until createUI has built the skin-backed widgets, and
 * layoutWarInfo also waits until show has run, so updates that arrive before then change no
 * widgets.
 */
public class WarScreen extends BaseScreen {

    public static final EnvironmentType WAR_ENVIRONMENT = EnvironmentType.CH4_COMBAT_3;
    public static final String TAG = "WarScreen";
    /**
     * Used both as the height of the top HUD cell and, scaled by 0.8, as the top padding of the
     * developer button column.
     */
    public static final float TOP_HUD_HEIGHT = UIHelper.pw(12f);
    /**
     * Preference key prefix; the full key adds "_" and your user ID, so each account on the device
     * keeps its own last-announced opposing guild ID.
     */
    public static final String WAR_LAST_NEW_BATTLE_ID = "warLastNewBattleID";
    /**
     * Preference key prefix, also suffixed with "_" and your user ID, that holds the points total
     * last shown in the top HUD, so a changed total can be animated.
     */
    public static final String WAR_VIEWED_BATTLE_POINTS_EARNED = "warViewedBattlePointsEarned";
    /**
     * Number of opponents drawn on one map tile; for example, 30 opponents fill three tiles
     * holding 14, 14 and 2.
     */
    public static final int PLAYERS_PER_TILE = 14;

    // War info from the server, used for full screen updates
    private WarInfo warInfo;
    // Whether the loading layout is currently showing
    private boolean showingLoading = false;
    /**
     * Shown by layoutLoading and hidden at the start of every layoutWarInfo pass.
     */
    private Stack loadingStack;

    private WarTopHUD topHUD;
    private WarBottomHUD bottomHUD;
    private WarCenterMessage centerMessage;
    private ScrollPane backgroundScroll;
    private HorizontalGroup backgroundWrap;
    /**
     * Black image at 85% opacity, hidden by default. It is added to rootStack between the bottom
     * HUD and the top HUD and handed to WarResultsOverlay, so it can darken everything except the
     * top HUD.
     */
    private Image resultsDarkOverlay;
    
    /**
     * Vertical scale for map tiles when any safe area inset is missing or zero.
     */
    private final float WIDTH_DEFAULT = 1.0f;
    /**
     * Vertical scale for map tiles when the device reports nonzero top, left and bottom safe area
     * insets (x, y and z).
     */
    private final float WIDTH_IPHONE_X = 0.85f;

    /**
     * Holds the map tiles in the same order as backgroundWrap's children. Tiles are only ever
     * appended, never removed, so the list keeps its largest size and unused tiles are just
     * cleared of players.
     */
    private com.badlogic.gdx.utils.Array<WarMapTile> currentMapTiles = new com.badlogic.gdx.utils.Array<>();

    /**
     * Battle ID of the last battle result shown, so repeated layouts with the same unviewed result
     * open its overlay only once; 0 means none shown yet.
     */
    private long viewedBattleResultID = 0;

    /**
     * The surrender and finish availability computed at the last full layout; the tick listener
     * compares them with fresh values to notice when either flips.
     */
    private boolean lastSurrenderAvailable;
    private boolean lastFinishAvailable;
    /**
     * State and status from the last full layout; showingBattleActive uses them to decide whether
     * incremental battle messages can patch the current view.
     */
    private GuildWarStatus lastYourStatus;
    private WarState lastLayoutWarState;
    /**
     * Set by show; until then layoutWarInfo does nothing.
     */
    private boolean screenShown = false;
    /**
     * True for one second while the top HUD animates a new points total; updateActiveBattleTopHUD
     * skips its work while it is set.
     */
    private boolean topHUDAnimating;

    public WarScreen() {
        super(TAG);

        // Preload the music and sounds used by the war screens
        requireAsset(Sounds.war_menu_music.getAsset(), Music.class);
        requireAsset(Sounds.war_reward_shield.getAsset(), Sound.class);
        requireAsset(Sounds.war_reward_banner.getAsset(), Sound.class);
        requireAsset(Sounds.war_progress_meter.getAsset(), Sound.class);
        requireAsset(Sounds.war_coin_sack.getAsset(), Sound.class);
        requireAsset(Sounds.war_button_items.getAsset(), Sound.class);
        requireAsset(Sounds.war_check_mark.getAsset(), Sound.class);
        requireAsset(Sounds.war_button_heroes.getAsset(), Sound.class);
        requireAsset(Sounds.war_defeat.getAsset(), Sound.class);
        requireAsset(Sounds.war_victory.getAsset(), Sound.class);

        if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            requireAsset(Sounds.you_won_seq.getAsset(), Sound.class);
            requireAsset(Sounds.war_you_won_broken_shield.getAsset(), Sound.class);
        }

        // On each tick, re-lays out the screen if WarHelper reports that the war info needs
        // updating or if surrender or finish availability has changed since the last layout. This
        // is how the buttons appear once the surrender delay passes, with no network message.
        addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
            @Override
            public void onEvent(WallClockTickEvent event) {
                if (warInfo != null) {
                    // The || short-circuits, so WarHelper.checkForWarInfoUpdates is called on
                    // every tick that has war info, and the two availability checks run only when
                    // it returns false.
                    if (WarHelper.checkForWarInfoUpdates(warInfo) || surrenderAvailable() != lastSurrenderAvailable
                            || finishAvailable() != lastFinishAvailable) {
                        layoutWarInfo(warInfo);
                    }
                }
            }
        });
    }

    @Override
    protected boolean shouldGenerateWallClockTicks() {
        // Turns on the WallClockTickEvent stream that the listener in the constructor relies on.
        return true;
    }

    private void requestWarInfo() {
        ClientActionHelper.requestWarInfo();
    }

    /**
     * Builds the widgets once. Layout methods check skin before touching them, so nothing is drawn
     * from war info until this has run.
     */
    @Override
    public void createUI() {
        
        // Group holding the map tiles, scrolled horizontally by backgroundScroll
        backgroundWrap = new HorizontalGroup();

        // The tiles overlap by a pixel so no seam shows between them, and the group reaches past
        // the screen edges on every side.
        backgroundWrap.pad(UIHelper.ph(-11));
        // Stops HorizontalGroup from rounding child positions and sizes to whole units, so the
        // negative padding and spacing below take effect exactly.
        backgroundWrap.setRound(false);
        backgroundWrap.space(-1.0f);

        backgroundScroll = new ScrollPane(backgroundWrap);
        // Allows horizontal scrolling only; the map never scrolls vertically.
        backgroundScroll.setScrollingDisabled(false, true);		
        
        Table baseRoot = new Table();

        bottomHUD = new WarBottomHUD(skin);
        // The bottom HUD expands to fill its table and sits at the bottom, full width.
        baseRoot.add(bottomHUD).expand().bottom().fillX();

        Table hudRoot = new Table();

        topHUD = new WarTopHUD(skin, tweenManager);
        // Created hidden; WarResultsOverlay receives it and controls its visibility.
        resultsDarkOverlay = Styles.colorImage(skin, 0f, 0f, 0f, 0.85f, false);
        resultsDarkOverlay.setVisible(false);
        hudRoot.add(topHUD).expand().top().fillX().height(TOP_HUD_HEIGHT);

        loadingStack = new WarLoadingStack(skin, tweenManager);

        centerMessage = new WarCenterMessage(skin);

        // A Stack draws its children in the order they are added. The map is therefore at the
        // back, and the top HUD sits above the dark overlay and stays visible while results are
        // shown.
        rootStack.add(backgroundScroll);
        rootStack.add(loadingStack);
        rootStack.add(centerMessage);
        rootStack.add(baseRoot);
        rootStack.add(resultsDarkOverlay);
        rootStack.add(hudRoot);

        // Developer builds get a column of buttons that push mock data and overlays through the
        // same paths that real data uses.
        if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            Table c = new Table();
            Button testUI = Styles.createTextButton(skin, "Test UI", 12, ButtonColor.ORANGE);
            testUI.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    nextTestUIState();
                }
            });
            Button testBattleResultsWin = Styles.createTextButton(skin, "Battle Results Win", 12, ButtonColor.ORANGE);
            testBattleResultsWin.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    testBattleResults(true);
                }
            });
            Button testBattleResultsLose = Styles.createTextButton(skin, "Battle Results Loss", 12, ButtonColor.ORANGE);
            testBattleResultsLose.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    testBattleResults(false);
                }
            });
            Button testWarResultsRewardClaimedOnePage = Styles.createTextButton(skin, "War Results 4", 12, ButtonColor.ORANGE);
            testWarResultsRewardClaimedOnePage.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    testWarResultsOverlay(4);
                }
            });
            Button testWarResultsMultiRewardClaimedOnePage = Styles.createTextButton(skin, "War Results 12", 12, ButtonColor.ORANGE);
            testWarResultsMultiRewardClaimedOnePage.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    testWarResultsOverlay(12);
                }
            });
            Button testWarResultsNotEligiblePage = Styles.createTextButton(skin, "War Results Not Eligible", 12, ButtonColor.ORANGE);
            testWarResultsNotEligiblePage.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    testWarResultsOverlayNotEligible();
                }
            });
            Button testWarFightVictoryPage = Styles.createTextButton(skin, "War Fight Victory", 12, ButtonColor.ORANGE);
            testWarFightVictoryPage.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    testWarFightVictory();
                }
            });
            
            Button testWarHeroChooseScreenPage = Styles.createTextButton(skin, "War Hero Chooser", 12, ButtonColor.ORANGE);
            testWarHeroChooseScreenPage.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    RPG.app.getScreenManager().pushScreen(new WarHeroChooserScreen(0, 0));
                }
            });
            
            // The first button is pushed down by most of the top HUD height so the column starts
            // below the HUD.
            c.add(testUI).expandX().right().padTop(TOP_HUD_HEIGHT * 0.8f);
            c.row();
            c.add(testWarFightVictoryPage).expandX().right();
            c.row();
            c.add(testBattleResultsLose).expandX().right();
            c.row();
            c.add(testBattleResultsWin).expandX().right();
            c.row();
            c.add(testWarResultsRewardClaimedOnePage).expandX().right();
            c.row();
            c.add(testWarResultsMultiRewardClaimedOnePage).expandX().right();
            c.row();
            c.add(testWarHeroChooseScreenPage).expandX().right();
            c.row();
            c.add(testWarResultsNotEligiblePage).expand().top().right();
            // Transform is turned on so the whole column can be scaled to 80%, with scaling
            // anchored at the point (pw(100), ph(100)), which pulls the buttons toward that
            // corner.
            c.setTransform(true);
            c.setScale(0.8f);
            c.setOrigin(UIHelper.pw(100), UIHelper.ph(100));
            rootStack.add(c);
        }
    }

    @Override
    public void show() {
        super.show();
        screenShown = true;

        // The war info is read here before the full update. If a not-ready countdown has already
        // passed its start time, the cached info is stale, so the flag forces
        // handleFullNetworkUpdate to request fresh info and show loading instead of laying out old
        // data.
        warInfo = RPG.app.getWarInfo();
        if (warInfo != null && warInfo.state == WarState.COUNTDOWN_UNTIL_WAR_START_NOT_READY && TimeUtil.serverTimeNow() > warInfo.startTime) {
            RPG.app.setRequestFullWarInfoOnNextLoad(true);
        }

        // Starts the war menu music that the constructor preloaded.
        RPG.app.getSoundManager().startAmbientMusic(Sounds.war_menu_music.getAsset());

        // Marking screenShown before this call lets layoutWarInfo run during this first update.
        handleFullNetworkUpdate("screen show");
    }

    /**
     * Shows the loading state: empty map tiles, a blank top HUD, the loading bottom HUD and no
     * center message. Does nothing before createUI has provided the skin.
     */
    private void layoutLoading() {
        if (skin != null) {
            createBlankMap("layoutLoading");
            loadingStack.setVisible(true);
            topHUD.layoutBlank();
            bottomHUD.layoutLoading();
            centerMessage.clearMessage();
            showingLoading = true;
            // Forces the stack layout now, so actor positions are settled before the tutorial
            // event fires and before updateForTutorial reads node coordinates for scrolling.
            rootStack.validate();
            rootStack.layout();
            // Same dispatch and tutorial refresh as notifyTutorialOfLayoutUpdate, done inline.
            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.WAR_SCREEN_LAYOUT).addData(
                    TransitionDataType.SCREEN, this));
            updateForTutorial();
        }
    }

    @Override
    public void updateForTutorial() {
        super.updateForTutorial();
        // Scrolls the map to the first recommended node found, going through backgroundWrap's
        // children in order, and stops at the first tile that has one.
        if (TutorialHelper.isFlagSet(TutorialFlag.WAR_SCREEN_SCROLL_TO_RECOMMENDED)) {
            for (Actor actor : backgroundWrap.getChildren()) {
                if (actor instanceof WarMapTile) {
                    WarMapNode node = ((WarMapTile) actor).getRecommendedNode();
                    if (node != null) {
                        // Gives the node's position in backgroundWrap coordinates, so it can be
                        // compared with the group's full scrollable width.
                        Vector2 tutLoc = node.localToAscendantCoordinates(backgroundWrap, new Vector2());
                        // Offset the scroll a little past the node
                        float scrollPerc = (tutLoc.x + UIHelper.pw(40)) / backgroundWrap.getWidth();
                        // A node within pw(100) of either end of the group snaps the scroll fully
                        // to that end instead.
                        if (tutLoc.x < UIHelper.pw(100)) {
                            scrollPerc = 0;
                        }
                        if (tutLoc.x > backgroundWrap.getWidth() - UIHelper.pw(100)) {
                            scrollPerc = 1;
                        }
                        backgroundScroll.setScrollPercentX(scrollPerc);
                        // Applies the scroll at once instead of letting the ScrollPane animate
                        // toward it.
                        backgroundScroll.updateVisualScroll();
                        break;
                    }
                }
            }
        }
        // Runs on every tutorial refresh, so the highlight is switched off again once the flag is
        // cleared.
        bottomHUD.setHighlightDefenseButton(TutorialHelper.isFlagSet(TutorialFlag.WAR_SCREEN_HIGHLIGHT_DEFENSE_BUTTON));
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        // Returns true for every war message handled here; any other message goes to BaseScreen
        // and its answer is returned.
        boolean handled = true;

        // Order matters: these specific types also match isGuildWarMessage, so they must be tested
        // first, or they would fall into the full re-layout branch.
        if (message instanceof AddInProgressGuildWarAttack) {
            handlePlayerNetworkUpdate(((AddInProgressGuildWarAttack) message).defenderID, "AddInProgressGuildWarAttack");
        } else if (message instanceof EndInProgressGuildWarAttack) {
            handlePlayerNetworkUpdate(((EndInProgressGuildWarAttack) message).defenderID, "EndInProgressGuildWarAttack");
        } else if (message instanceof GuildWarFightComplete) {
            handleGuildWarFightComplete((GuildWarFightComplete) message);
        } else if (message instanceof GuildWarOpponentUpdate) {
            handleGuildWarOpponentUpdate((GuildWarOpponentUpdate) message);
        } else if (message instanceof GuildWarMMRUpdate) {
            handleGuildWarMMRUpdate((GuildWarMMRUpdate) message);
        } else if (message instanceof GuildEligibleMemberChange) {
            handleGuildEligibleMemberChange((GuildEligibleMemberChange) message);
        } else if (WarScreen.isGuildWarMessage(message)) {
            // Any remaining message, full-layouts
            handleFullNetworkUpdate("Generic Guild War Network update " + message.getClass().getName());
        } else {
            // Non-war messages go to BaseScreen, whose result decides the return value.
            handled = super.updateFromNetwork(message);
        }

        return handled;
        
    }

    /**
     * Lists every network message type the war screen reacts to; updateFromNetwork re-lays out
     * fully for any of them that has no specific handler.
     */
    public static boolean isGuildWarMessage(GruntMessage message) {
        return message instanceof WarInfo || message instanceof AddInProgressGuildWarAttack || message instanceof EndInProgressGuildWarAttack
                || message instanceof GuildWarFightComplete || message instanceof WarRedDotInfo || message instanceof GuildRegisteredForWar
                || message instanceof GuildBattleStarted || message instanceof GuildBattleEnded || message instanceof GuildWarEnded
                || message instanceof GuildRegistrationRemoved || message instanceof GuildWarOpponentUpdate
                || message instanceof GuildEligibleMemberChange || message instanceof GuildWarMMRUpdate || message instanceof GuildWarOptedOut
                || message instanceof WarPrepComplete || message instanceof GuildRemovedFromWar;
    }

    private void handleFullNetworkUpdate(String source) {
        com.badlogic.gdx.Gdx.app.log(TAG, "handleFullNetworkUpdate from " + source);
        warInfo = RPG.app.getWarInfo();
        // With no cached info, or when show flagged the cache as stale, the flag is cleared first
        // so the next update after the request arrives lays out normally, and the loading state is
        // shown meanwhile.
        if (warInfo == null || RPG.app.requestFullWarInfoOnNextLoad()) {
            RPG.app.setRequestFullWarInfoOnNextLoad(false);
            requestWarInfo();
            layoutLoading();
        } else {
            // Called before the layout, as the tick listener does, but here the layout runs
            // whatever it returns.
            WarHelper.checkForWarInfoUpdates(warInfo);
            layoutWarInfo(warInfo);
        }
    }

    /**
     * Patches only the affected opponents on the existing tiles instead of rebuilding the map.
     * With no war info cached, it falls back to a full update.
     */
    private void handlePlayerNetworkUpdate(long playerID, String source) {
        com.badlogic.gdx.Gdx.app.log(TAG, "handlePlayerNetworkUpdate from " + source);
        WarInfo info = RPG.app.getWarInfo();
        if (info == null) {
            handleFullNetworkUpdate("war info null when attempting player network update");
        } else {

            // The recommended target is recomputed, because an attack starting or ending changes
            // which opponents are eligible. For example, an opponent under attack is skipped.
            int recommendedIndex = computeRecomendedTarget(info.opponentInfo.opponents);

            List<WarOpponentInfo> opponentsToUpdate = new ArrayList<>();
            for (int opponentIndex = 0; opponentIndex < info.opponentInfo.opponents.size(); opponentIndex++) {
                WarOpponentInfo opponent = info.opponentInfo.opponents.get(opponentIndex);
                boolean updateRecommendedTarget = opponentIndex == recommendedIndex;
                // An opponent is queued when its recommended flag flips either way, so the old and
                // the new recommendation are both redrawn. The opponent named by playerID is
                // queued when its flag does not change.
                if (opponent.recommended.booleanValue() != updateRecommendedTarget) {
                    opponent.recommended = updateRecommendedTarget;
                    opponentsToUpdate.add(opponent);
                } else if (opponent.info.iD.equals(playerID)) {
                    opponentsToUpdate.add(opponent);
                }
            }

            // Every queued opponent is offered to every tile; which tile actually shows that
            // opponent is decided inside WarMapTile.updatePlayer.
            for (WarMapTile tile : currentMapTiles) {
                for (WarOpponentInfo updatePlayer : opponentsToUpdate) {
                    tile.updatePlayer(updatePlayer);
                }
            }
            notifyTutorialOfLayoutUpdate();
        }
    }

    /**
     * True only when the last full layout drew the opponent map, that is an active battle with
     * your status GOOD and no loading showing. Incremental battle messages are applied only in
     * that case.
     */
    private boolean showingBattleActive() {
        return RPG.app.getWarInfo() != null && !showingLoading && lastLayoutWarState == WarState.BATTLE_ACTIVE && lastYourStatus == GuildWarStatus.GOOD;
    }

    private void handleGuildWarFightComplete(GuildWarFightComplete message) {
        // Outside an active battle view the message is only logged; the map and HUD are left as
        // they are until a full update.
        if (!showingBattleActive()) {
            com.badlogic.gdx.Gdx.app.log(TAG, "Skipping handling GuildWarFightComplete because not showing active battle");
        } else {
            handlePlayerNetworkUpdate(message.opponent.info.iD, "handleGuildWarFightComplete");
            WarInfo info = RPG.app.getWarInfo();
            if (info != null) {
                updateActiveBattleTopHUD(info, "GuildWarFightComplete");
            }
            notifyTutorialOfLayoutUpdate();
        }
    }

    private void handleGuildWarOpponentUpdate(GuildWarOpponentUpdate message) {
        if (!showingBattleActive()) {
            com.badlogic.gdx.Gdx.app.log(TAG, "Skipping handling GuildWarOpponentUpdate because not showing active battle");
        } else {
            WarInfo info = RPG.app.getWarInfo();
            if (info != null) {
                // The opponent MMR and its change come from the cached war info, while the guild
                // info comes from the message.
                int currentMMR = info.opponentInfo.mMR;
                topHUD.setEnemyGuildInfo(message.info, currentMMR, info.opponentInfo.progress.mmrChange);
            }
        }
    }

    /**
     * Refreshes only the friendly rank in the top HUD, from the cached war info; the message's own
     * fields are not read.
     */
    private void handleGuildWarMMRUpdate(GuildWarMMRUpdate message) {
        if (!showingBattleActive()) {
            com.badlogic.gdx.Gdx.app.log(TAG, "Skipping handling GuildWarMMRUpdate because not showing active battle");
        } else {
            WarInfo info = RPG.app.getWarInfo();
            if (info != null) {
                topHUD.setFriendlyGuildRank(info.yourGuildMMR, info.yourGuildProgress.mmrChange);
            }
        }
    }

    private void handleGuildEligibleMemberChange(GuildEligibleMemberChange message) {
        WarInfo warInfo = RPG.app.getWarInfo();
        // Re-layout with the new eligible member count unless all battles are complete
        if (warInfo != null) {
            switch (warInfo.state) {
            case ALL_BATTLES_COMPLETE:
                break;
            default:
                handleFullNetworkUpdate("Eligible member change");
                break;
            }
        } else {
            handleFullNetworkUpdate("Eligible member change");
        }
    }

    /**
     * True only in an active battle, for a guild role allowed to surrender or finish, once the
     * time since startTime reaches the SURRENDER_DISABLE_TIME constant, and while points are still
     * below pointsToWin. Because finishAvailable needs pointsEarned >= pointsToWin, the two are
     * never true at the same time.
     */
    private boolean surrenderAvailable() {
        boolean show = false;
        if (warInfo != null) {
            int timeToShowSurrender = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.SURRENDER_DISABLE_TIME);
            if (warInfo.state == WarState.BATTLE_ACTIVE
                    && GuildHelper.canSurrenderOrFinishWarBattle(RPG.app.getYourUser().getGuildRole())
                    && TimeUtil.serverTimeNow() - warInfo.startTime >= timeToShowSurrender
                    && warInfo.pointsEarned < warInfo.pointsToWin) {
                show = true;
            }
        }
        return show;
    }

    /**
     * True in an active battle for a permitted guild role once pointsEarned reaches pointsToWin,
     * for example 4000 of 4000; unlike surrender, it has no time condition.
     */
    private boolean finishAvailable() {
        boolean show = false;
        if (warInfo != null) {
            boolean active = warInfo.state == WarState.BATTLE_ACTIVE;
            boolean hasPermission = GuildHelper.canSurrenderOrFinishWarBattle(RPG.app.getYourUser().getGuildRole());
            boolean reachedPoints = warInfo.pointsEarned >= warInfo.pointsToWin;

            if (active && hasPermission && reachedPoints) {
                show = true;
            }
        }
        return show;
    }

    private void layoutWarInfo(WarInfo warInfo) {
        // Both guards are needed: skin means createUI has run, and screenShown means show has run.
        if (skin != null && screenShown) {

            topHUD.setWarInfo(warInfo);

            // An unviewed battle result whose ID differs from the last one shown opens its
            // overlay, and the server is told it was viewed. End-of-war results are then checked
            // when that overlay is hidden, so only one modal opens per layout pass.
            if (warInfo.unviewedBattleResult.unviewed && !warInfo.unviewedBattleResult.battleID.equals(viewedBattleResultID)) {
                viewedBattleResultID = warInfo.unviewedBattleResult.battleID;
                showBattleResult(warInfo.unviewedBattleResult);
                ClientActionHelper.viewWarBattleResults(warInfo.unviewedBattleResult.battleID);
            } else {
                checkForEndOfWarResults(warInfo);
            }

            com.badlogic.gdx.Gdx.app.log(TAG, "WarScreen layout with state: " + warInfo.state + " yourStatus: " + warInfo.yourStatus);

            // Computed once per layout and stored, so the tick listener can compare later values
            // against them.
            boolean surrenderAvailable = surrenderAvailable();
            boolean finishAvailable = finishAvailable();

            // Reset before the switch; the UNKNOWN state sets it back to true so the screen counts
            // as loading.
            showingLoading = false;
            loadingStack.setVisible(false);
            bottomHUD.layoutNormal();
            centerMessage.clearMessage();
            lastSurrenderAvailable = surrenderAvailable;
            lastFinishAvailable = finishAvailable;

            // Chooses the map and messages from the war state. Only BATTLE_ACTIVE with status GOOD
            // fills the map with opponents; every other case lays out blank tiles.
            switch (warInfo.state) {
            case ALL_BATTLES_COMPLETE:
                createBlankMap("WarInfo " + warInfo.state);
                topHUD.layoutBlank();
                centerMessage.layoutAllBattlesComplete(warInfo.endTime);
                break;
            case BATTLE_ACTIVE:
                // The top HUD is filled for every status in an active battle, even when the map
                // stays blank.
                updateActiveBattleTopHUD(warInfo, "Full Layout");
                switch (warInfo.yourStatus) {
                case GOOD:
                    createMap(warInfo.opponentInfo.opponents, "WarInfo " + warInfo.state + " " + warInfo.yourStatus);
                    break;
                case JOINED_LATE:
                    createBlankMap("WarInfo " + warInfo.state + " " + warInfo.yourStatus);
                    centerMessage.layoutBasicInfo(Strings.WAR_JOINED_LATE_TITLE, Strings.WAR_JOINED_LATE);
                    break;
                case LEFT:
                    createBlankMap("WarInfo " + warInfo.state + " " + warInfo.yourStatus);
                    centerMessage.layoutBasicInfo(Strings.WAR_LEFT_TITLE, Strings.WAR_LEFT_AND_REJOINED_GUILD);
                    break;
                case NO_DEFENSE:
                    createBlankMap("WarInfo " + warInfo.state + " " + warInfo.yourStatus);
                    // Picks between the two defense messages from whether all of your defense
                    // lineups are set.
                    if (WarHelper.hasAllDefenseLineupsSet(RPG.app.getYourUser())) {
                        centerMessage.layoutBasicInfo(Strings.WAR_NEEDED_DEFENSE_TITLE, Strings.WAR_NEEDED_DEFENSE);
                    } else {
                        centerMessage.layoutBasicInfo(Strings.WAR_NEED_DEFENSE_TITLE, Strings.WAR_NEED_DEFENSE);
                    }
                    break;
                case OPTED_OUT:
                    createBlankMap("WarInfo " + warInfo.state + " " + warInfo.yourStatus);
                    // Three cases: without the opted-out user flag, the opt-out happened earlier;
                    // with the flag and an empty name, you opted out yourself; with a name, that
                    // name is shown once and then cleared.
                    if (!RPG.app.getYourUser().hasFlag(UserFlag.OPTED_OUT_OF_WAR)) {
                        centerMessage.layoutBasicInfo(Strings.WAR_OPT_OUT_TITLE, Strings.WAR_OPTED_OUT_EARLIER);
                    } else if (RPG.app.getYourUser().getExtra().optedOutOfWarBy.isEmpty()) {
                        centerMessage.layoutBasicInfo(Strings.WAR_OPT_OUT_TITLE, Strings.WAR_OPTED_OUT);
                    } else {
                        centerMessage.layoutBasicInfo(Strings.WAR_OPT_OUT_TITLE, Strings.WAR_OPTED_OUT_BY.format(RPG.app.getYourUser().getExtra().optedOutOfWarBy));
                        // Clear the name so this message is only shown once
                        RPG.app.getYourUser().getExtra().optedOutOfWarBy = "";
                    }
                    break;
                case UNKNOWN:
                    createBlankMap("WarInfo " + warInfo.state + " " + warInfo.yourStatus);
                    centerMessage.layoutBasicInfo(Strings.WAR_UNKNOWN_STATE_TITLE, Strings.WAR_UNKNOWN_STATE);
                    break;
                default:
                    break;
                }
                break;
            case COUNTDOWN_UNTIL_REGISTRATION:
                createBlankMap("WarInfo " + warInfo.state);
                topHUD.layoutBlank();
                centerMessage.layoutCountdown(Strings.UNTIL_REGISTRATION_COUNTDOWN_PREFIX, warInfo.registartionStartTime);
                break;
            case UNKNOWN:
                // The unknown state keeps the loading bottom HUD and marks the screen as loading,
                // so showingBattleActive stays false and battle messages are skipped.
                showingLoading = true;
                createBlankMap("WarInfo " + warInfo.state);
                topHUD.layoutBlank();
                bottomHUD.layoutLoading();
                centerMessage.layoutBasicInfo(Strings.WAR_UNKNOWN_STATE_TITLE, Strings.WAR_UNKNOWN_STATE);
                break;
            case UNREGISTERED:
                createBlankMap("WarInfo " + warInfo.state);
                topHUD.layoutBlank();
                // The register option shown depends on the red dot info's canRegister flag.
                centerMessage.layoutWarPrep(warInfo.eligibleMembers, warInfo.registrationEndTime, warInfo.redDotInfo.canRegister);
                break;
            case COUNTDOWN_UNTIL_WAR_START_NOT_READY:
            case COUNTDOWN_UNTIL_WAR_START:
                createBlankMap("WarInfo " + warInfo.state);
                topHUD.layoutBlank();
                // Once startTime has passed while still in a countdown state, the late-war message
                // replaces the countdown.
                if (TimeUtil.serverTimeNow() > warInfo.startTime) {
                    centerMessage.layoutLateWar();
                } else {
                    centerMessage.layoutCountdown(Strings.UNTIL_WAR_COUNTDOWN_PREFIX, warInfo.startTime);
                }
                break;
            case WATING_TO_START_BATTLE:
                // Below the MIN_ELIGIBLE_MEMBERS constant, the registration countdown is shown
                // instead of the start-battle prompt with its ticket count.
                if (warInfo.eligibleMembers < GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.MIN_ELIGIBLE_MEMBERS)) {
                    createBlankMap("WarInfo " + warInfo.state);
                    topHUD.layoutBlank();
                    centerMessage.layoutCountdown(Strings.UNTIL_REGISTRATION_COUNTDOWN_PREFIX, warInfo.registartionStartTime);
                } else {
                    createBlankMap("WarInfo " + warInfo.state);
                    topHUD.layoutBlank();
                    int ticketCount = warInfo.warTickets;
				    int ticketLimit = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.MAX_WAR_TICKET_STORAGE);
				    long nextTicketGenerationTime = warInfo.nextWarTicketGenerationTime;
                    centerMessage.layoutReadyToStartBattle(ticketCount, ticketLimit, nextTicketGenerationTime, warInfo.eligibleMembers);
                }
                break;
            default:
                break;
            }

            // Recorded after the switch so showingBattleActive reflects what this pass actually
            // drew.
            lastLayoutWarState = warInfo.state;
            lastYourStatus = warInfo.yourStatus;

            // Forces layout before the tutorial event, so tutorial code and scrolling see the
            // final positions.
            rootStack.validate();
            rootStack.layout();

            notifyTutorialOfLayoutUpdate();
        }
    }

    /**
     * Shows the new-battle overlay once per opposing guild ID for each user, even across restarts,
     * because the last announced ID is stored in preferences and flushed before the overlay opens.
     */
    private void checkForNewBattleStart(WarInfo warInfo) {
        if (warInfo.state == WarState.BATTLE_ACTIVE && warInfo.yourStatus == GuildWarStatus.GOOD) {
            Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("rpgPrefs");
            // Missing entries read as 0, so the first active battle for a user is always
            // announced.
            long lastViewedBattleID = prefs.getLong(WAR_LAST_NEW_BATTLE_ID + "_" + RPG.app.getYourUser().getID(), 0L);
            if (!warInfo.opponentInfo.info.iD.equals(lastViewedBattleID)) {
                prefs.putLong(WAR_LAST_NEW_BATTLE_ID + "_" + RPG.app.getYourUser().getID(), warInfo.opponentInfo.info.iD);
                prefs.flush();
                new WarNewBattleOverlay(skin, warInfo.opponentInfo.info).show();
            }
        }
    }

    /**
     * Shows at most one end-of-war result per call: the first unclaimed result not yet handled by
     * this screen instance. Its hide listener triggers a full update, which calls this again for
     * the next result. The new-battle check runs only when no result was opened.
     */
    private void checkForEndOfWarResults(WarInfo warInfo) {
        boolean startedResults = false;
        for (WarResult result : warInfo.unviewedWarResults) {
            // The set lives only as long as the screen instance, so a result dismissed without
            // being claimed can reappear on a new WarScreen.
            boolean alreadyHandled = recentlyHandledWarRewards.contains(result.warID);
            boolean canClaim = WarHelper.isUnclaimed(result);
            if (canClaim && !alreadyHandled) {
                recentlyHandledWarRewards.add(result.warID);
                showWarResult(result);
                startedResults = true;
                break;
            }
        }
        if (!startedResults) {
            checkForNewBattleStart(warInfo);
        }
    }

    /**
     * Tells the tutorial system the war layout changed, with this screen attached, and then
     * reapplies tutorial scrolling and highlights.
     */
    private void notifyTutorialOfLayoutUpdate() {
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.WAR_SCREEN_LAYOUT).addData(
                TransitionDataType.SCREEN, this));
        updateForTutorial();
    }

    /**
     * Fills the top HUD for an active battle. While the one-second points animation runs, the
     * whole update is skipped, so data arriving during it waits for the next layout or fight
     * complete message.
     */
    private void updateActiveBattleTopHUD(WarInfo warInfo, String source) {
        if (topHUDAnimating) {
            com.badlogic.gdx.Gdx.app.log(TAG, "Skipping top HUD update during animation");
        } else {
            com.badlogic.gdx.Gdx.app.log(TAG, "updateActiveBattleTopHUD from " + source);
            // The remaining-attacks text pairs attacksAvailable with the ATTACKS_PER_BATTLE
            // constant.
            int totalAttacks = GuildWarStats.getIntConstant(GuildWarStats.GuildWarConstant.ATTACKS_PER_BATTLE);
            topHUD.setEnemyGuildInfo(warInfo.opponentInfo.info, warInfo.opponentInfo.mMR, warInfo.opponentInfo.progress.mmrChange);
            topHUD.setStatusText(Strings.WAR_HUD_ATTACKS_REMAINING.format(warInfo.redDotInfo.attacksAvailable, totalAttacks));
            topHUD.setCountdownEndTime(warInfo.endTime);
            topHUD.setFriendlyGuildRank(warInfo.yourGuildMMR, warInfo.yourGuildProgress.mmrChange);
            // The total possible points sum the points of every lineup of every opponent. For
            // example, 3 opponents with 2 lineups of 50 points each give 300.
            float totalPossiblePointsFloat = 0f;
            for (WarOpponentInfo opponent : warInfo.opponentInfo.opponents) {
                for (WarLineupData lineup : opponent.lineups) {
                    totalPossiblePointsFloat += lineup.points;
                }
            }
            Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("rpgPrefs");
            long yourID = RPG.app.getYourUser().getID();
            int lastViewedPoints = prefs.getInteger(WAR_VIEWED_BATTLE_POINTS_EARNED + "_" + yourID, 0);
            boolean canBattle = warInfo.state == WarState.BATTLE_ACTIVE && warInfo.yourStatus == GuildWarStatus.GOOD;
            // If the earned points differ from the stored value, for example 100 stored and 150
            // now, the bar animates over one second and the flag blocks further HUD updates until
            // the scheduled reset. Equal values are set without animation.
            if (warInfo.pointsEarned != lastViewedPoints) {
                topHUDAnimating = true;
                topHUD.setBattlePoints(canBattle, warInfo.pointsEarned, warInfo.pointsToWin, totalPossiblePointsFloat, warInfo.winnable, true, 1f,
                        surrenderAvailable(), finishAvailable());
                UIHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        topHUDAnimating = false;
                    }
                }, 1f);
            } else {
                topHUD.setBattlePoints(canBattle, warInfo.pointsEarned, warInfo.pointsToWin, totalPossiblePointsFloat, warInfo.winnable, false, 0f,
                        surrenderAvailable(), finishAvailable());
            }
            // The shown total is stored after every update that runs, so the next pass animates
            // only new changes.
            prefs.putInteger(WAR_VIEWED_BATTLE_POINTS_EARNED + "_" + yourID, warInfo.pointsEarned);
            prefs.flush();
        }
    }

    public boolean isLoadingVisible() {
        return showingLoading;
    }

    /**
     * Lays out the map tiles without any players
     */
    private void createBlankMap(String source) {
        // An empty opponent list still produces one tile through createMap's minimum, and every
        // tile is cleared of players.
        createMap(new ArrayList<WarOpponentInfo>(), source);
    }

    /**
     * Reuses the existing tiles where it can: tiles that get a group of opponents are relaid,
     * missing tiles are created, and leftover tiles are cleared. It also writes the recommended
     * flag into each opponent object it is given, so the caller's list is changed.
     */
    private void createMap(List<WarOpponentInfo> opponents, String source) {

        com.badlogic.gdx.Gdx.app.log(TAG, "createMap with " + opponents.size() + " players from " + source);

        // Exactly one opponent is marked recommended, or none when computeRecomendedTarget returns
        // -1.
        int recommendedIndex = computeRecomendedTarget(opponents);
        for (int i = 0; i < opponents.size(); i++) {
            opponents.get(i).recommended = i == recommendedIndex;
        }
        // The count is at least one tile. For example, 30 opponents give ceil(30 / 14) = 3 tiles,
        // and 0 opponents give 1.
        int tiles = Math.max(1, MathUtils.ceil(opponents.size() / (float) PLAYERS_PER_TILE));

        List<List<WarOpponentInfo>> opponentGroups = new ArrayList<>();

        for (int t = 0; t < tiles; t++) {
            List<WarOpponentInfo> group = new ArrayList<>();
            for (int i = 0; i < PLAYERS_PER_TILE; i++) {
                int index = t * PLAYERS_PER_TILE + i;
                if (index < opponents.size()) {
                    group.add(opponents.get(index));
                }
            }
            // Empty groups are dropped, so with no opponents opponentGroups is empty even though
            // tiles is 1.
            if (!group.isEmpty()) {
                opponentGroups.add(group);
            }
        }

        int currentMapTilesSize = currentMapTiles.size;
        // Runs at least once, so a blank map still has one tile; with no groups, that pass creates
        // a blank tile or clears the existing first tile.
        for (int mapTileIndex = 0; mapTileIndex < Math.max(1, opponentGroups.size()); mapTileIndex++) {
            if (mapTileIndex < opponentGroups.size()) {

                List<WarOpponentInfo> group = opponentGroups.get(mapTileIndex);

                // Tiles are scaled down when the device reports safe area insets
                Vector3 safeArea = RPG.app.getIOSSafeAreaInsets();
                float mapTileYScale;
                // The scale is applied only to tiles that receive players; blank tiles keep their
                // current scale.
                if (safeArea == null || safeArea.x == 0 || safeArea.y == 0 || safeArea.z == 0) {
                    mapTileYScale = WIDTH_DEFAULT;
                } else {
                    mapTileYScale = WIDTH_IPHONE_X;
                }

                if (mapTileIndex < currentMapTilesSize) {
                    Actor actor = currentMapTiles.get(mapTileIndex);
                    if (actor instanceof WarMapTile) {
                        WarMapTile t = (WarMapTile) actor;
                        com.badlogic.gdx.Gdx.app.log(TAG, "Updating players on map tile: " + mapTileIndex);
                        t.layoutPlayers(group);
                        t.setScaleY(mapTileYScale);
                    }
                } else {
                    com.badlogic.gdx.Gdx.app.log(TAG, "Creating new map tile: " + mapTileIndex);
                    // The second argument is the position of the tile's first slot in the full
                    // opponent list, for example 28 for tile 2.
                    WarMapTile tile = new WarMapTile(skin, mapTileIndex * PLAYERS_PER_TILE);
                    tile.setFillParent(true);
                    tile.layoutPlayers(group);
                    tile.setScaleY(mapTileYScale);
                    backgroundWrap.addActor(tile);
                    currentMapTiles.add(tile);
                }
            } else {
                if (mapTileIndex < currentMapTilesSize) {
                    Actor actor = currentMapTiles.get(mapTileIndex);
                    if (actor instanceof WarMapTile) {
                        WarMapTile t = (WarMapTile) actor;
                        com.badlogic.gdx.Gdx.app.log(TAG, "Clearing players on map tile: " + mapTileIndex);
                        t.clearPlayers();
                    }
                } else {
                    com.badlogic.gdx.Gdx.app.log(TAG, "Creating new blank map tile: " + mapTileIndex);
                    WarMapTile tile = new WarMapTile(skin, mapTileIndex * PLAYERS_PER_TILE);
                    tile.setFillParent(true);
                    backgroundWrap.addActor(tile);
                    currentMapTiles.add(tile);
                }
            }
        }

        // Clears every tile past the last group, including tiles from an earlier, larger layout
        // that the loop above did not visit.
        for (int i = opponentGroups.size(); i < currentMapTiles.size; i++) {
            Actor actor = currentMapTiles.get(i);
            if (actor instanceof WarMapTile) {
                WarMapTile t = (WarMapTile) actor;
                com.badlogic.gdx.Gdx.app.log(TAG, "Clearing players on map tile: " + i);
                t.clearPlayers();
            }
        }
    }

    /**
     * Developer hook: opens the war results overlay for an unclaimed result with a random guild
     * rank below 10 and the given number of offensive wins.
     */
    public void testWarResultsOverlay(int numOnePageRewards) {
        WarResult warResult = new WarResult();
        warResult.guildRank = RandomUtils.nextInt(10);
        warResult.contributionRank = 4;
        warResult.offensiveWins = numOnePageRewards;
        warResult.claimStatus = GuildWarRewardClaimStatus.UNCLAIMED;
        showWarResult(warResult);
    }

    /**
     * Developer hook: like testWarResultsOverlay with 12 wins, but marked not eligible to claim.
     */
    public void testWarResultsOverlayNotEligible() {
        WarResult warResult = new WarResult();
        warResult.guildRank = RandomUtils.nextInt(10);
        warResult.contributionRank = 4;
        warResult.offensiveWins = 12;
        warResult.claimStatus = GuildWarRewardClaimStatus.NOT_ELIGIBLE;
        showWarResult(warResult);
    }

    /**
     * Developer hook: shows a battle result overlay with fixed mock values and the chosen outcome.
     */
    public void testBattleResults(boolean isWin) {
        WarBattleResult result = new WarBattleResult();
        result.won = isWin;
        result.battleID = 1L;
        result.contribution = 50;
        result.mMRChange = 100;
        result.receivedWinStreakBonus = true;
        result.consecutiveWins = 2;
        showBattleResult(result);
    }

    /**
     * Each call builds its own overlay. Hiding it goes on to the end-of-war result check, which
     * keeps the overlays in sequence.
     */
    private void showBattleResult(WarBattleResult battleResult) {
        WarBattleResultsOverlay overlay = new WarBattleResultsOverlay(skin, battleResult);
        overlay.setHideListener(new BaseModalWindow.HideListener() {

            @Override
            public void hidden() {
                // Reads the field at hide time, so it uses whatever war info the screen holds by
                // then.
                if (warInfo != null) {
                    checkForEndOfWarResults(warInfo);
                }
            }
        });
        overlay.show();
    }

    /**
     * IDs of wars whose result overlay this screen has already opened; checkForEndOfWarResults
     * skips them.
     */
    private Set<Long> recentlyHandledWarRewards = new HashSet<>();
    /**
     * Hiding the results overlay blanks the top HUD and runs a full update. That may open the next
     * unhandled result, or lay out the screen normally.
     */
    private void showWarResult(final WarResult warResult) {
        WarResultsOverlay overlay = new WarResultsOverlay(skin, topHUD, warResult, resultsDarkOverlay);
        overlay.setHideListener(new BaseModalWindow.HideListener() {

            @Override
            public void hidden() {
                topHUD.layoutBlank();
                handleFullNetworkUpdate("War Results Animation Finished");
            }
        });
        overlay.show();
    }

    /**
     * Mock state for the developer Test UI button; each press moves it one step and lays out mock
     * data.
     */
    private WarState testUIState = WarState.BATTLE_ACTIVE;
    private GuildWarStatus testYourStatus = GuildWarStatus.UNKNOWN;

    public void nextTestUIState() {

        // While the state is BATTLE_ACTIVE, each press steps through every GuildWarStatus value.
        // After the last status it wraps to the first and moves to the next state; other states
        // advance one state per press, wrapping at the end.
        if (testUIState == WarState.BATTLE_ACTIVE) {
            int currentYourStatusIndex = testYourStatus.ordinal();
            if (currentYourStatusIndex + 1 < GuildWarStatus.valuesCached().length) {
                testYourStatus = GuildWarStatus.valuesCached()[currentYourStatusIndex + 1];
            } else {
                testYourStatus = GuildWarStatus.valuesCached()[0];
                // Wrap around and start the next state too
                int currentStateIndex = testUIState.ordinal();
                if (currentStateIndex + 1 < WarState.valuesCached().length) {
                    testUIState = WarState.valuesCached()[currentStateIndex + 1];
                } else {
                    testUIState = WarState.valuesCached()[0];
                }
            }
        } else {
            int currentStateIndex = testUIState.ordinal();
            if (currentStateIndex + 1 < WarState.valuesCached().length) {
                testUIState = WarState.valuesCached()[currentStateIndex + 1];
            } else {
                testUIState = WarState.valuesCached()[0];
            }
        }

        // The mock info replaces the field, so the tick listener and overlay callbacks work from
        // it until real data arrives.
        warInfo = createTestWarInfo(testUIState, testYourStatus);
        layoutWarInfo(warInfo);
    }

    /**
     * Builds mock war info with 50 opponents, each with 1 to 3 lineups worth 50 points and two
     * stages of five random heroes.
     */
    private WarInfo createTestWarInfo(WarState state, GuildWarStatus yourStatus) {
        WarInfo mockWarInfo = new WarInfo();
        WarGuildInfo enemyInfo = new WarGuildInfo();
        enemyInfo.info.name = "1234567890123400";
        enemyInfo.info.emblem = GuildEmblemType.BEACON;
        enemyInfo.mMR = 5000;
        for (int i = 0; i < 50; i++) {
            WarOpponentInfo opponent = new WarOpponentInfo();
            opponent.info.name = "Player Name";
            opponent.info.avatar.unit = UnitType.BROZERKER;
            opponent.info.teamLevel = 50;
            // With i counting from 0, opponents 0 through 10, eleven in all, are marked top
            // players.
            opponent.topPlayer = i <= 10f;
            int numLineups = RandomUtils.nextInt(3) + 1;
            // A random value from 0 to 3 sets each opponent's look: 0 means all lineups defeated,
            // 1 means only the first defeated, 2 means an attack in progress, and 3 means
            // untouched.
            int status = RandomUtils.nextInt(4);
            boolean allDefeated = status == 0;
            boolean partiallyDefeated = status == 1;
            opponent.attackInProgress = status == 2;
            for (int j = 0; j < numLineups; j++) {
                WarLineupData lineup = new WarLineupData();
                lineup.points = 50;
                if (allDefeated) {
                    lineup.defeated = true;
                } else if (partiallyDefeated) {
                    if (j == 0) {
                        lineup.defeated = true;
                    } else {
                        lineup.defeated = false;
                    }
                } else {
                    lineup.defeated = false;
                }

                for (int k = 0; k < 5; k++) {
                    ExtendedHeroSummary hero1 = new ExtendedHeroSummary();
                    hero1.health = 50;
                    hero1.summary.isLegendary = false;
                    hero1.summary.level = RandomUtils.nextInt(90);
                    hero1.summary.rarity = Rarity.GREEN;
                    hero1.summary.stars = RandomUtils.nextInt(4) + 1;
                    hero1.summary.type = UnitStats.getTestRandomNPCType();
                    lineup.stage1.lineup.add(hero1);

                }

                for (int k = 0; k < 5; k++) {
                    ExtendedHeroSummary hero1 = new ExtendedHeroSummary();
                    hero1.health = 50;
                    hero1.summary.isLegendary = false;
                    hero1.summary.level = RandomUtils.nextInt(90);
                    hero1.summary.rarity = RandomUtils.nextBoolean() ? Rarity.GREEN : Rarity.ORANGE;
                    hero1.summary.stars = RandomUtils.nextInt(4) + 1;
                    hero1.summary.type = UnitStats.getTestRandomHeroType(RandomHolder.getInstance());
                    lineup.stage2.lineup.add(hero1);
                }

                opponent.lineups.add(lineup);
            }
            enemyInfo.opponents.add(opponent);
        }
        mockWarInfo.opponentInfo = enemyInfo;
        mockWarInfo.endTime = TimeUtil.serverTimeNow() + 23423423;
        mockWarInfo.state = state;
        mockWarInfo.redDotInfo.attacksAvailable = 2;
        mockWarInfo.startTime = TimeUtil.serverTimeNow() + 234234;
        mockWarInfo.yourStatus = yourStatus;
        mockWarInfo.nextWarTicketGenerationTime = TimeUtil.serverTimeNow() + 234238;

        float totalPossiblePointsFloat = 0f;
        for (WarOpponentInfo opponent : mockWarInfo.opponentInfo.opponents) {
            for (WarLineupData lineup : opponent.lineups) {
                totalPossiblePointsFloat += lineup.points;
            }
        }

        // pointsToWin is 80% of the total, for example 4000 when 100 lineups give 5000 points.
        mockWarInfo.pointsToWin = (int) (totalPossiblePointsFloat * 0.8f);
        if (mockWarInfo.state == WarState.BATTLE_ACTIVE) {
            // In an active battle the earned points equal the target, so finishAvailable can
            // become true for a permitted role.
            mockWarInfo.pointsEarned = mockWarInfo.pointsToWin;
        }

        mockWarInfo.opponentInfo.progress.startingMmr = 1928;
        mockWarInfo.opponentInfo.progress.startingRank = 166;
        mockWarInfo.opponentInfo.progress.defensiveLosses = 1;
        mockWarInfo.opponentInfo.progress.defensiveWins = 5;
        mockWarInfo.opponentInfo.progress.offensiveLosses = 5;
        mockWarInfo.opponentInfo.progress.offensiveWins = 2;
        mockWarInfo.opponentInfo.progress.mmrChange = -10;

        mockWarInfo.yourGuildProgress.startingMmr = 1928;
        mockWarInfo.yourGuildProgress.startingRank = 166;
        mockWarInfo.yourGuildProgress.defensiveLosses = 1;
        mockWarInfo.yourGuildProgress.defensiveWins = 5;
        mockWarInfo.yourGuildProgress.offensiveLosses = 5;
        mockWarInfo.yourGuildProgress.offensiveWins = 2;
        mockWarInfo.yourGuildProgress.mmrChange = 10;

        return mockWarInfo;
    }
    
    /**
     * Returns the index of the suggested opponent, or -1 when there is no war info, no attacks are
     * left or no opponent qualifies. The suggestion is the strongest eligible opponent whose
     * current lineup's stage2 power is below a scaled sum of your five strongest living heroes,
     * with the weakest eligible opponent as the fallback.
     */
    private int computeRecomendedTarget(List<WarOpponentInfo> opponents) {
        int retVal = -1;

        WarInfo warInfo = RPG.app.getWarInfo();
        if (warInfo != null && warInfo.redDotInfo.attacksAvailable > 0) {
            int maxPowerSize = 5;
            // Starts at all zeros, so heroes with power of 0 or less never enter, and fewer than
            // five heroes leave zero slots that add nothing to the sum.
            int topPowers[] = new int[maxPowerSize];

            // Keep the highest powers of your living heroes, in descending order
            for (UnitData hero : RPG.app.getYourUser().getHeroes()) {
                // Heroes with no HP left in guild war mode are left out of the power sum.
                if (hero.getHP(GameMode.GUILD_WAR) == 0) {
                    continue;
                }
                int p = hero.getPower();
                boolean changed = true;
                // Inserts p by swapping it down the array and repeats passes until one makes no
                // swap. For example, [50, 30, 0, 0, 0] with p = 40 becomes [50, 40, 30, 0, 0].
                while (changed) {
                    changed = false;
                    for (int i = 0; i < maxPowerSize; i++) {
                        if (p > topPowers[i]) {
                            int temp = topPowers[i];
                            topPowers[i] = p;
                            p = temp;
                            changed = true;
                        }
                    }
                }
            }

            int powerSum = 0;
            for (int i = 0; i < maxPowerSize; i++) {
                powerSum += topPowers[i];
            }

            // For example, hero powers summing to 10000 with a scalar of 1.2 give a cap of 12000.
            int maxRecomendedPower = (int) (GuildWarStats.getFloatConstant(GuildWarStats.GuildWarConstant.RECOMMENDED_POWER_SCALAR) * powerSum);
            int weakestOpponentIndex = -1;
            int weakestOpponentPower = Integer.MAX_VALUE;
            int bestOpponentPower = 0;
            int bestOpponentIndex = -1;

            for (int i = 0; i < opponents.size(); i++) {
                WarOpponentInfo opponent = opponents.get(i);
                // Opponents already under attack cannot be recommended.
                if (opponent.attackInProgress) {
                    continue;
                }
                WarLineupData undefeatedLineup = null;
                for (WarLineupData lineup : opponent.lineups) {
                    if (!lineup.defeated) {
                        undefeatedLineup = lineup;
                        break;
                    }
                }
                if (undefeatedLineup != null) {
                    // Only the first undefeated lineup counts; opponents whose lineups are all
                    // defeated are skipped.
                    int opponentPower = undefeatedLineup.stage2.power;
                    if (opponentPower < weakestOpponentPower) {
                        weakestOpponentPower = opponentPower;
                        weakestOpponentIndex = i;
                    }
                    // The best pick must be strictly below the cap and above 0. With a cap of
                    // 12000 and powers 8000, 11000 and 15000, the opponent at 11000 wins. If every
                    // power is at or above the cap, the weakest is used instead.
                    if (opponentPower < maxRecomendedPower) {
                        if (opponentPower > bestOpponentPower) {
                            bestOpponentPower = opponentPower;
                            bestOpponentIndex = i;
                        }
                    }
                }
            }

            retVal = bestOpponentIndex >= 0 ? bestOpponentIndex : weakestOpponentIndex;
        }

        return retVal;
    }

    
    /**
     * Developer hook: opens the fight victory window for a mock opponent with three lineups, the
     * first two defeated, and empty hero collections.
     */
    private void testWarFightVictory() {
        com.badlogic.gdx.utils.Array<Unit> heroes = new com.badlogic.gdx.utils.Array<>();
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.utils.Array<UnitData>> enemyLineupsBeforeBattle = new com.badlogic.gdx.utils.Array<>();
        ObjectFloatMap<UnitData> previousYourHeroesBeforeBattle = new ObjectFloatMap<>();
        ObjectFloatMap<UnitData> changingYourHeroesBeforeBattle = new ObjectFloatMap<>();
        WarOpponentInfo opponent = new WarOpponentInfo();
        for (int i = 0; i < 3; i++) {
            WarLineupData lineup = new WarLineupData();
            lineup.points = WarHelper.getBattlePointValue(i, 1, 1);
            // With i from 0 to 2, lineups 0 and 1 are marked defeated and lineup 2 is left
            // standing.
            lineup.defeated = i <= 1;
            lineup.defeatedBy = "Player Name";
            opponent.lineups.add(lineup);
        }
        
        WarFightVictoryWindow window = new WarFightVictoryWindow(500, heroes, 50, enemyLineupsBeforeBattle, 1, previousYourHeroesBeforeBattle, changingYourHeroesBeforeBattle, opponent, 1, null);
        window.show();
    }
}
