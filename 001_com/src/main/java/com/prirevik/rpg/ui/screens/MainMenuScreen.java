/*
 * Drives the game's main menu: three horizontally scrolling scene layers (background, foreground
 * and a non-touchable tree) stacked under a header showing the player and resources, with the
 * foreground pane as the one the user drags and the other two following it as parallax every
 * frame. Listeners registered in the constructor react to clock ticks, contest and special event
 * changes, tutorial steps and user property changes by refreshing icon states, header resources
 * and ambient fire loops, so they null-check views that createUI() has not yet built. show()
 * starts music and looping sounds, picks a text banner and, on the first show only, may navigate
 * to a notification destination, open an events window or run a tutorial camera pan. Banner
 * rotation shares the timer and "seen" markers stored on game between show(), render() and
 * showEventTextBanners(), and hide() stops the sounds again.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Sort;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.ContestsUpdateEvent;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.SpecialEventsChangeEvent;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.ClientContestData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.game.specialevent.SpecialEvents;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialStepChangeEvent;
import com.prirevik.rpg.network.messages.Avatar;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.social.ISocialNetwork;
import com.prirevik.rpg.tween.ScrollPaneAccessor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.RedDotTracker;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.prompts.EventsWindow;
import com.prirevik.rpg.ui.widgets.AchievementWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.DropDownMenuV2;
import com.prirevik.rpg.ui.widgets.home.ContestProgressBanner;
import com.prirevik.rpg.ui.widgets.home.Day2TextBanner;
import com.prirevik.rpg.ui.widgets.home.HomeIconHelper;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;
import com.prirevik.rpg.ui.widgets.home.HomeSceneView;
import com.prirevik.rpg.ui.widgets.home.MainMenuEventBanner;
import com.prirevik.rpg.ui.widgets.home.MainMenuTextBanner;
import com.prirevik.rpg.ui.widgets.home.MonthlyDealTextBanner;
import com.prirevik.rpg.ui.widgets.home.PlayerInfoView;
import com.prirevik.rpg.ui.widgets.home.SystemDeprecationBanner;
import com.prirevik.rpg.ui.widgets.home.UpdateGameTextBanner;
import com.prirevik.rpg.util.NotificationHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainMenuScreen extends BaseScreen {
    
    /**
     * Banner rotation interval: 600 seconds, which is 600000 ms. render() rebuilds the banner once
     * server time reaches currentEventBannerTime plus this, and the same span bounds how long
     * after being first seen the Day2 banner stays eligible.
     */
    private static final long DURATION_OF_EVENT_BANNER = TimeUnit.SECONDS.toMillis(600);
    /**
     * Preferences key in "rpgPrefs" that receives System.currentTimeMillis() whenever show() opens
     * the events window automatically.
     */
    private static final String LAST_EVENTS_TIME_KEY = "lastEventsTime";
    
    /**
     * True until the last line of the first show(). It gates notification navigation, the
     * automatic events window and the tutorial camera pan, and it stops showEventTextBanners from
     * animating a banner itself because show() animates it later with its own delay.
     */
    private boolean firstShow = true;
    
    /** Holds the last time a particular destination was tapped */
    private Map<UINavHelper.Destination, Long> destinationTapTimes = new HashMap<UINavHelper.Destination, Long>();
    
    private MainMenuHeader header;
    private HomeSceneView foregroundView;
    private HomeSceneView backgroundView;
    private HomeSceneView leftTreeView;
    /**
     * The pane the user drags; backgroundScroll and leftTreeScroll never scroll on their own input
     * but copy a scaled share of this pane's scroll percent.
     */
    private ScrollPane foregroundScroll;
    private ScrollPane backgroundScroll;
    private ScrollPane leftTreeScroll;
    private MainMenuTextBanner textBanner;
    
    /**
     * Instance IDs returned by Sound.loop in show(); updateEffectsVolume addresses each playing
     * loop by these IDs.
     */
    private long cricketSoundID;
    private long bigFireSoundID;
    private long smallFireSoundID;
    private Sound cricketSound;
    private Sound bigFireSound;
    private Sound smallFireSound;
    
    /**
     * Touch state machine used by render() for the background layer: wasTouched is true while a
     * press lasts, scrollXOnTouch holds the foreground scroll at press start, and touchCancelled
     * marks a press that turned into a scroll so no tap is sent on release.
     */
    private boolean wasTouched = false;
    private float scrollXOnTouch = 0;
    private boolean touchCancelled;
    
    /**
     * Last sign-in state read from the Google+ network; render() restyles the games button only
     * when the live state differs from this.
     */
    private boolean lastSignedIn;
    
    // Set once the chest highlight has been played after the tutorial reveals the chests
    private boolean tutorialChestFlag = false;
    
    /**
     * Set to true by show() or by the events window's hide listener when a contest is running that
     * the user has not been flagged as having seen start; read through getShouldShowContestVFX().
     */
    private boolean shouldShowContestVFX = false;
    
    /**
     * Only registers assets and listeners; the views and header do not exist until createUI()
     * runs, which is why every listener checks them for null.
     */
    public MainMenuScreen() {
        super("MainMenuScreen");
        
        // Preload assets used by the main menu
        requireAsset("ui/boot.atlas", TextureAtlas.class);
        requireAsset(Sounds.main_screen_big_fire.getAsset(), Sound.class);
        requireAsset(Sounds.main_screen_crickets.getAsset(), Sound.class);
        requireAsset(Sounds.main_screen_small_fire.getAsset(), Sound.class);
        requireAsset(Sounds.sign_in_reward.getAsset(), Sound.class);

        // wall clock tick
        this.addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
        
            // Starts at -1 so the first tick is always far enough from it to trigger a stamina
            // refresh.
            private long lastUpdate = -1;
        
            @Override
            public void onEvent(WallClockTickEvent e) {
                // The absolute difference also catches the clock jumping backwards. The limit is 3
                // minutes, 180000 ms: with a tick every minute from time 0, the refresh happens at
                // 0, then at the first tick more than 180000 ms after that, and so on.
                long diff = Math.abs(e.getTime() - lastUpdate);
                if (diff > TimeUnit.MILLISECONDS.convert(3, TimeUnit.MINUTES)) {
                    if (header != null) {
                        header.updateResource(ResourceType.STAMINA);
                    }
                    lastUpdate = e.getTime();
                }
            }
        });

        this.addManagedEventListener(ContestsUpdateEvent.class, new EventListener<ContestsUpdateEvent>() {
            
            @Override
            public void onEvent(ContestsUpdateEvent e) {
                // The refresh is deferred with postRunnable so the scene nodes are updated on the
                // rendering thread at the next frame.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Checking foregroundView alone is enough because createUI() assigns
                        // backgroundView before foregroundView.
                        if (foregroundView != null) {
                            foregroundView.updateNodeStates();
                            backgroundView.updateNodeStates();
                        }
                    }
                });
            }
        });

        this.addManagedEventListener(TutorialStepChangeEvent.class, new EventListener<TutorialStepChangeEvent>() {
            
            @Override
            public void onEvent(TutorialStepChangeEvent e) {
                
                // Runs at most once: on the first step change after the MAIN_SCREEN_HIDE_CHESTS
                // flag is cleared. The flag is set before the view check, so if the views are not
                // built yet the highlight is skipped for good.
                if (!TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_HIDE_CHESTS) && !tutorialChestFlag) {
                    tutorialChestFlag = true;
                    if (foregroundView != null) {
                        // The highlight matches the chest node's size, starts fully transparent,
                        // fades in over 0.225 s, fades out over 0.85 s and then removes itself,
                        // about 1.075 s in all.
                        Image chestHighlight = new Image(skin.getDrawable("base/main_screen/treasure_chest_ontap"), Scaling.fit);
                        chestHighlight.setSize(foregroundView.getNode(HomeIconType.CHESTS).getWidth(), foregroundView.getNode(HomeIconType.CHESTS).getHeight());
                        chestHighlight.setColor(0.93333334f, 0.80f, 0.42352942f, 0.0f);
                        chestHighlight.addAction(Actions.sequence(Actions.alpha(1.0f, 0.225f, null), 
                        Actions.alpha(0.0f, 0.850f, null), Actions.removeActor()));
                        
                        foregroundView.getNode(HomeIconType.CHESTS).addActor(chestHighlight);
                    }
                }
            }
        });

        this.addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            
            @Override
            public void onEvent(UserChangeEvent e) {
                // Maps the changed user property to the header or scene refresh it needs;
                // properties not listed are ignored.
                switch (e.getProperty()) {
                    // Sign-in changes the icon states and swaps the ambient fire loop: signed in
                    // plays the small fire, otherwise the big fire, mirroring the choice made in
                    // show().
                    case SIGNIN:
                        if (foregroundView != null) {
                            foregroundView.updateNodeStates();
                            backgroundView.updateNodeStates();
                            if (helper.shouldPlaySound()) {
                                if (SigninHelper.isSignedIn(RPG.app.getYourUser())) {
                                    if (bigFireSound != null) {
                                        bigFireSound.stop();
                                    }
                                    if (smallFireSound != null) {
                                        smallFireSound.loop();
                                    }
                                } else {
                                    if (smallFireSound != null) {
                                        smallFireSound.stop();
                                    }
                                    if (bigFireSound != null) {
                                        bigFireSound.loop();
                                    }
                                }
                            }
                        }
                        break;
                    // Name, avatar and team level changes rebuild all header user info through
                    // refreshUserInfo() and then fire a stamina resource event.
                    case NAME:
                    case AVATAR:
                    case TEAM_LEVEL:
                        refreshUserInfo();
                        if (header != null) {
                            header.resourceEvent(ResourceType.STAMINA);
                        }
                        break;
                    case GOLD:
                        if (header != null) {
                            header.resourceEvent(ResourceType.GOLD);
                        }
                        break;
                    case DIAMONDS:
                        if (header != null) {
                            header.resourceEvent(ResourceType.DIAMONDS);
                        }
                        break;
                    case STAMINA:
                        if (header != null) {
                            header.resourceEvent(ResourceType.STAMINA);
                        }
                        break;
                    // Every token currency and runicite share the DEFAULT resource event rather
                    // than having their own.
                    case BAZAAR_TOKENS:
                    case COLISEUM_TOKENS:
                    case EXPEDITION_TOKENS:
                    case FIGHT_TOKENS:
                    case GUILD_TOKENS:
                    case SOULMART_TOKENS:
                    case RUNICITE:
                    case GUILD_WAR_TOKENS:
                        if (header != null) {
                            header.resourceEvent(ResourceType.DEFAULT);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        this.addManagedEventListener(SpecialEventsChangeEvent.class, new EventListener<SpecialEventsChangeEvent>() {
            @Override
            public void onEvent(SpecialEventsChangeEvent e) {
                // Besides refreshing nodes, resetting currentEventBannerTime to now restarts the
                // 600 s banner rotation from this moment before the banner is rebuilt.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (foregroundView != null) {
                            foregroundView.updateNodeStates();
                            backgroundView.updateNodeStates();
                        }
                        game.currentEventBannerTime = TimeUtil.serverTimeNow();
                        showEventTextBanners();
                    }
                });
            }
        });
    }

    @Override
    protected boolean shouldGenerateWallClockTicks() {
        return true;
    }

    /**
     * Marks the screen as CREATING; updateFromNetwork moves it to CREATED when BootData arrives.
     * The header must already be built by the time super.create() returns, or the resource update
     * here fails.
     */
    @Override
    public void create() {
        super.create();
        this.loadState = LoadState.CREATING;
        this.header.updateResource(ResourceType.STAMINA);
    }

    /**
     * Seconds to wait before navigating from a tapped icon: 0.15 for chests, 0.5 for sign-in and
     * boss pit, 0 for all others, where 0 means navigate at once.
     */
    private float getDelaySeconds(HomeIconType type) {
        switch (type) {
            case CHESTS:
                return 0.15f;
            case SIGN_IN:
                return 0.5f;
            case BOSS_PIT:
                return 0.5f;
            default:
                return 0;
        }
    }
    
    @Override
    public void createUI() {
        // One listener is shared by all three scene views and turns a tapped icon into a
        // UINavHelper destination.
        HomeSceneView.IconListener iconListener = new HomeSceneView.IconListener() {
            
            @Override
            public void iconClicked(HomeIconType node) {
                final UINavHelper.Destination dest = UINavHelper.getDestination(node);
                if (dest != null) {
                    RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                    float delay = getDelaySeconds(node);
                    if (delay > 0) {
                        // A tap passes if the destination was never tapped or the last tap is
                        // older than 1.5 times the delay. For sign-in, 0.5 s gives a 750 ms
                        // window: a second tap 400 ms later is dropped, one 800 ms later schedules
                        // another navigation.
                        if (!destinationTapTimes.containsKey(dest) || System.currentTimeMillis() - destinationTapTimes.get(dest) > delay * 1000 * 1.5f) {
                            destinationTapTimes.put(dest, System.currentTimeMillis());
                            // The tap sound plays at once while the navigation itself waits for
                            // the same delay used in the window check.
                            UIHelper.schedule(new Runnable() {
                                
                                @Override
                                public void run() {
                                    UINavHelper.navigateTo(dest, "MainMenu");
                                }
                            }, getDelaySeconds(node));
                        }
                    } else {
                        UINavHelper.navigateTo(dest, "MainMenu");
                    }
                    
                } else {
                    Gdx.app.error("MainMenuScreen", "No UINavHelper destination found for node: " + node);
                }
            }
        };
        
        this.header = new MainMenuHeader(skin, UIHelper.pw(7));
        
        // Background layer: region "right_background", 150 width units wide, layer 0 and no
        // vertical offset.
        HomeRegionData regionObj = new HomeRegionData();
        regionObj.regionName = "right_background";
        regionObj.targetWidth = UIHelper.pw(150);
        regionObj.targetHeight = UIHelper.ph(320);
        regionObj.startX = 0;
        regionObj.startY = 0;
        regionObj.layerIndex = 0;
        
        // Break icons into foreground and background layers.
        List<HomeIconType> foregroundIcons = new ArrayList<HomeIconType>();
        List<HomeIconType> backgroundIcons = new ArrayList<HomeIconType>();
        for (HomeIconType iconType : HomeIconType.valuesCached()) {
            if (HomeIconHelper.getData(iconType).foregroundIcon) {
                foregroundIcons.add(iconType);
            } else {
                backgroundIcons.add(iconType);
            }
        }
        
        // Set up the scrolling home view for the furthest background elements 
        backgroundView = new HomeSceneView(this.skin, regionObj, backgroundIcons, iconListener, this);
        backgroundView.setFillParent(true);
        Table backgroundTable = new Table();
        backgroundTable.add(backgroundView);
        backgroundScroll = new ScrollPane(backgroundTable);
        backgroundScroll.setOverscroll(false, false);
        backgroundScroll.setScrollingDisabled(false, true);
        
        // Set up the scrolling home view for the closest foreground elements 
        regionObj = new HomeRegionData();
        regionObj.regionName = "left_side_foreground";
        regionObj.targetWidth = UIHelper.pw(320);
        regionObj.targetHeight = UIHelper.ph(320);
        regionObj.startX = 0;
        regionObj.startY = UIHelper.ph(-5);
        regionObj.additionalWidthX = UIHelper.pw(40);
        regionObj.layerIndex = 1;
        foregroundView = new HomeSceneView(this.skin, regionObj, foregroundIcons, iconListener, this);
        foregroundView.setFillParent(true);
        Table foregroundTable = new Table();
        foregroundTable.add(foregroundView);
        foregroundScroll = new ScrollPane(foregroundTable);
        foregroundScroll.setOverscroll(false, false);
        foregroundScroll.setScrollingDisabled(false, true);
        
        // Set up the left tree scrolling view
        regionObj = new HomeRegionData();
        regionObj.regionName = "tree";
        regionObj.targetWidth = UIHelper.pw(200);
        regionObj.targetHeight = UIHelper.ph(320);
        regionObj.startX = 0;
        regionObj.startY = 0;
        regionObj.additionalWidthX = UIHelper.pw(200);
        regionObj.layerIndex = 2;
        leftTreeView = new HomeSceneView(this.skin, regionObj, null, iconListener, this);
        leftTreeView.setFillParent(true);
        Table leftTreeTable = new Table();
        leftTreeTable.add(leftTreeView);
        leftTreeScroll = new ScrollPane(leftTreeTable);
        leftTreeScroll.setOverscroll(false, false);
        leftTreeScroll.setScrollingDisabled(false, true);
        leftTreeScroll.setTouchable(Touchable.disabled);
        
        // Stack order is draw order: background first, then foreground, the tree over the
        // foreground, and the header on top with its height capped at 90 height units.
        this.rootStack.add(backgroundScroll);
        this.rootStack.add(foregroundScroll);
        this.rootStack.add(leftTreeScroll);
        this.rootStack.add(new Container<MainMenuHeader>(this.header).top().fillX().maxHeight(UIHelper.ph(90.0f)));
        // Validating and laying out here gives the views their preferred widths and the panes
        // their scroll ranges before the initial scrollTo needs them.
        rootStack.validate();
        rootStack.layout();
        
        // Set the initial scroll position
        foregroundScroll.scrollTo(foregroundView.getPrefWidth() * 0.29f - UIHelper.pw(50.0f), 0, UIHelper.pw(100.0f), 0, false, false);
        // Applies the scroll at once instead of letting the pane's smoothing animate towards it.
        foregroundScroll.updateVisualScroll();
    }
    
    /**
     * Parallax: the background follows at 0.8 times the foreground's scroll percent and the tree
     * at 1.7 times. Foreground 0.5 gives background 0.4 and tree 0.85; past about 0.59 the tree's
     * value exceeds 1 and the pane clamps it to its right edge.
     */
    private void updateSecondaryScrollPositions() {
        backgroundScroll.setScrollPercentX(foregroundScroll.getScrollPercentX() * 0.8f);
        backgroundScroll.updateVisualScroll();
        leftTreeScroll.setScrollPercentX(foregroundScroll.getScrollPercentX() * 1.7f);
        leftTreeScroll.updateVisualScroll();
    }
    
    /**
     * Runs every frame after the base render: games button state, parallax sync, banner rotation,
     * then the polled touch handling for the background layer.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        
        // Keep the Google Play button in step with the Google+ sign-in state
        if (Gdx.app.getType() != Application.ApplicationType.iOS) {
            ISocialNetwork googlePlus = RPG.app.getSocialNetworkManager().getGooglePlus();
            if (googlePlus != null && googlePlus.isSignedIn() != this.lastSignedIn) {
                this.lastSignedIn = googlePlus.isSignedIn();
                if (header != null) {
                    header.updateGooglePlayButton(googlePlus);
                }
            }
        }
        
        // Both panes report a scroll width of 0 until they are laid out, and syncing before then
        // is skipped.
        if (foregroundScroll.getScrollWidth() > 0 && backgroundScroll.getScrollWidth() > 0) {
            updateSecondaryScrollPositions();
        }

        // Once 600000 ms have passed since currentEventBannerTime and the intro tutorial is done,
        // the timer is reset and the banner rebuilt. When showEventTextBanners finds nothing it
        // sets the timer to 0, so the check passes again on the next frame.
        if (TimeUtil.serverTimeNow() >= (game.currentEventBannerTime + DURATION_OF_EVENT_BANNER)) {
            if (TutorialHelper.completedIntroTutorial(RPG.app.getYourUser())) {
                game.currentEventBannerTime = TimeUtil.serverTimeNow();
                showEventTextBanners();
            }
        }
        
        // Background taps are detected by polling Gdx.input rather than through actor listeners;
        // the screen position is converted into a pooled stage vector that is freed at the end of
        // the frame.
        float touchX = Gdx.input.getX();
        float touchY = Gdx.input.getY();
        Vector2 stageVec = TempVars.obtainVec2();
        RPG.app.getStage().screenToStageCoordinates(stageVec.set(touchX, touchY));
        
        // Press start: remember the foreground scroll and send touchDown to the background view
        // with the stage position.
        if (!wasTouched) {
            if (isScreenTouched(touchX, touchY)) {
                wasTouched = true;
                touchCancelled = false;
                scrollXOnTouch = foregroundScroll.getScrollX();
                backgroundView.touchDown(foregroundScroll.getScrollPercentX(), stageVec.x, stageVec.y);
            }
        } else {
            if (isScreenTouched(touchX, touchY)) {
                // Any horizontal scroll during the press turns it into a drag: the view gets a
                // touchUp at 0,0 and touchCancelled blocks the real touchUp on release.
                if (foregroundScroll.getScrollX() != scrollXOnTouch) {
                    backgroundView.touchUp(foregroundScroll.getScrollPercentX(), 0, 0);
                    touchCancelled = true;
                }
            } else {
                // Release with no scroll in between delivers a touchUp at the finger's last stage
                // position; the state then resets for the next press.
                if (!touchCancelled) { 
                    backgroundView.touchUp(foregroundScroll.getScrollPercentX(), stageVec.x, stageVec.y);
                }
                wasTouched = false;
            }
        }
        TempVars.free(stageVec);
    }
    
    /**
     * True only while the pointer is down, no screen or popup window is open, and the header's
     * drop-down menu is either closed or the touch x is not right of the menu's stage x.
     */
    private boolean isScreenTouched(float touchX, float touchY) {
        DropDownMenuV2 menu = this.header.getMenu();
        Vector2 menuPos = menu.localToStageCoordinates(TempVars.obtainVec2());
        return (!menu.isOpen() || !(touchX > menuPos.x)) && Gdx.input.isTouched() && getScreenWindows().isEmpty() && RPG.app.getScreenManager().getPopupWindows().isEmpty();
    }
    
    /**
     * Pushes the current effects volume to each ambient loop that is playing; sounds left null
     * because sound is off or the screen is hidden are skipped.
     */
    public void updateEffectsVolume() {
        if (this.cricketSound != null) {
            this.cricketSound.setVolume(this.cricketSoundID, this.helper.getEffectsVolume());
        }
        if (this.bigFireSound != null) {
            this.bigFireSound.setVolume(this.bigFireSoundID, this.helper.getEffectsVolume());
        }
        if (this.smallFireSound != null) {
            this.smallFireSound.setVolume(this.smallFireSoundID, this.helper.getEffectsVolume());
        }
    }
    
    @Override
    public void show() {
        super.show();
        
        this.foregroundView.onShow();
        
        // The contest effect is armed here only on later shows, while the contest has not ended
        // and the user lacks the contest flags; on the first show the events window's hide
        // listener makes the same decision. Scrolling the foreground to 0 shows its far left end.
        ContestInfo contest = SpecialEventsHelper.getContestForUser(RPG.app.getYourUser());
        if (contest != null && !RPG.app.getYourUser().hasFlag(UserFlag.EVENTS_WINDOW_ON_MAINSCREEN)
                && contest.eventInfo.end > TimeUtil.serverTimeNow() && !RPG.app.getYourUser().hasFlag(UserFlag.HAS_SEEN_CONTEST_START) && !RPG.app.getYourUser().hasFlag(UserFlag.EVENTS_WINDOW_ON_MAINSCREEN) && !firstShow) {
            shouldShowContestVFX = true;
            foregroundScroll.setScrollPercentX(0);
        }
        
        // Detaches the header from its current parent; it is re-added as the last child of
        // rootStack further down, after any banner, so it draws above that banner.
        header.remove();
        RedDotTracker.update(RPG.app.getYourUser());
        header.show();
        refreshUserInfo();
        // Any banner from the previous show is discarded so showEventTextBanners starts from an
        // empty slot.
        if (textBanner != null) {
            textBanner.remove();
            textBanner = null;
        }
        
        game.currentEventBannerTime = TimeUtil.serverTimeNow(); // initialize so we don't get events for a bit of time
        // initially show the event banner if they've completed the intro tutorial.
        if (TutorialHelper.completedIntroTutorial(RPG.app.getYourUser())) {
            showEventTextBanners();
        }
        
        rootStack.add(header);
        helper.startAmbientMusic(Sounds.main_screen_music.getAsset());
        
        // Start ambient sound effects looping
        if (helper.shouldPlaySound()) {
            cricketSound = this.assetManager.lookupSound(Sounds.main_screen_crickets.getAsset(), null);
            if (cricketSound != null) {
                cricketSoundID = cricketSound.loop(this.helper.getEffectsVolume());
            }
            bigFireSound = this.assetManager.lookupSound(Sounds.main_screen_big_fire.getAsset(), null);
            smallFireSound = this.assetManager.lookupSound(Sounds.main_screen_small_fire.getAsset(), null);
            if (SigninHelper.isSignedIn(RPG.app.getYourUser())) {
                if (smallFireSound != null) {
                    smallFireSoundID = smallFireSound.loop(this.helper.getEffectsVolume());
                }
            } else {
                if (bigFireSound != null) {
                    bigFireSoundID = bigFireSound.loop(this.helper.getEffectsVolume());
                }
            }
        }
        
        if (TutorialHelper.completedIntroTutorial(RPG.app.getYourUser())) {
            // Push registration is requested only on shows after the first one.
            if (!firstShow) {
                RPG.app.getNativeAccess().registerForPushNotifications();
            }
            
            final Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
            // bootCount defaults to 0 when the key is absent; the automatic events window needs a
            // value above 1.
            int bootCount = prefs.getInteger("bootCount", 0);
            final String notifDest = NotificationHelper.getNotificationDestination(this.game.getNotifType());
            
            // First-show priority: a notification destination wins, then the events window, and
            // otherwise only the banner animates in.
            if (this.firstShow && notifDest != null) {
                // Posting the navigation defers it to a later frame, after show() has finished.
                Gdx.app.postRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        UINavHelper.navigateTo(notifDest, "notif");
                    }
                });
                
            } else if (this.firstShow && bootCount > 1) {
                // The window shows one viewable event per daily login: index = dailyLoginCount -
                // 1, never below 0. A count of 3 picks the third sorted event; with only two
                // events eventID stays 0, no window opens and the banner animates instead.
                Array<SpecialEventInfo> events = new Array<SpecialEventInfo>();
                for (SpecialEventInfo event : SpecialEventsHelper.getSpecialEvents().getEvents()) {
                    if (SpecialEventsHelper.canUserViewEvent(RPG.app.getYourUser(), event, TimeUtil.serverTimeNow())) {
                        events.add(event);
                    }
                }
                
                Sort.instance().sort(events, Comparators.SPECIAL_EVENTS);
                
                long eventID = 0;
                
                int eventIndex = Math.max(0, RPG.app.getYourUser().getDailyUses("dailyLoginCount") - 1);
                if (events.size > eventIndex) {
                    eventID = events.get(eventIndex).eventID;
                }
                
                if (eventID > 0) {
                    // The automatically opened window appears without its open animation.
                    EventsWindow window = new EventsWindow(eventID, null) {
                        @Override
                        protected boolean animateOpen() {
                            return false;
                        }
                    };
                    // After the window closes, the contest effect may be armed and the icon states
                    // refreshed, and then the banner animates in, so banner and window never
                    // animate together.
                    window.setHideListener(new BaseModalWindow.HideListener() {
                        @Override
                        public void hidden() {
                            if (!RPG.app.getYourUser().hasFlag(UserFlag.HAS_SEEN_CONTEST_START) && SpecialEventsHelper.getContestForUser(RPG.app.getYourUser()) != null) {
                                // Only show the contest VFX while the contest is still running
                                if (SpecialEventsHelper.getContestForUser(RPG.app.getYourUser()).eventInfo.end > TimeUtil.serverTimeNow()) {
                                    shouldShowContestVFX = true;
                                    foregroundScroll.setScrollPercentX(0);
                                }
                                foregroundView.updateNodeStates();
                            }
                            if (textBanner != null) {
                                textBanner.animateIn(1f, firstShow);
                            }
                        }
                    });
                    window.show();
                    // Flushing writes the timestamp to storage at once.
                    prefs.putLong(LAST_EVENTS_TIME_KEY, System.currentTimeMillis());
                    prefs.flush();
                } else if (textBanner != null) {
                    textBanner.animateIn(1f, firstShow);
                }
            } else if (textBanner != null) {
                // On the first show the banner waits 1 s before animating, on later shows 0.2 s.
                textBanner.animateIn(firstShow ? 1f : 0.2f, firstShow);
            }
        }
        
        // On first show during the tutorial, pan the camera across the scene
        if (this.firstShow && TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_DO_CAMERA_PAN)) {

            // Start scrolled fully to the left
            foregroundScroll.scrollTo(0,  0,  UIHelper.pw(100), 0, false, false);
            foregroundScroll.updateVisualScroll();

            // disable touch during the pan
            foregroundScroll.setTouchable(Touchable.disabled);
            backgroundScroll.setTouchable(Touchable.disabled);
            
            // Tweens the foreground scroll percent from 0 to 0.2 over 7 s; the other layers follow
            // through render().
            tweenManager.add(Tween.to(foregroundScroll, ScrollPaneAccessor.SCROLL_PERCENT_X, 7.0f).target(0.2f));
            
            // Touch comes back on after the same 7 s the tween takes; the tree pane stays
            // untouchable as createUI() left it.
            UIHelper.schedule(new Runnable() {
                @Override
                public void run() {
                    foregroundScroll.setTouchable(Touchable.enabled);
                    backgroundScroll.setTouchable(Touchable.enabled);
                }
            }, 7.0f);
        }
        // Cleared last so every branch above still saw the first-show state.
        this.firstShow = false;
    }

    /**
     * Chooses at most one banner in fixed priority: contest progress, Day2, monthly deal, game
     * update, system deprecation, then a special event. Each "TimeSeen" field on game is a shown
     * marker that keeps a banner from repeating until all markers are reset when nothing
     * qualifies.
     */
    public void showEventTextBanners() {
        SpecialEventInfo eventToShow = null;
        if (textBanner != null) {
            textBanner.remove();
            textBanner = null;
        }
        CharSequence systemDeprecationAlert = RPG.app.getNativeAccess().getSystemDeprecationMessage();
        ContestInfo contestInfo = SpecialEventsHelper.getContestForUser(RPG.app.getYourUser());

        if (contestInfo != null) {
            ClientContestData data = RPG.app.getYourUser().getContestData().get(contestInfo.eventInfo.eventID);

            // The contest banner needs a contest that has begun and client data flagged to show
            // progress; the flag is cleared so it shows once, and the early return skips both the
            // animation and the reset block below.
            if (data != null && contestInfo.eventInfo.begin <= TimeUtil.serverTimeNow() && data.getShouldShowProgressBanner()) {
                textBanner = new ContestProgressBanner(skin);
                if (textBanner != null) {
                    this.rootStack.add(textBanner);
                    data.setShouldShowProgressBanner(false);
                    return;
                }
            }
        }
        
        // The Day2 banner needs a FREE_GOLD_CHEST_ROLLS count of exactly 1 and either no earlier
        // sighting or one no more than 600000 ms ago; each pick stores the current time as the new
        // sighting.
        if (RPG.app.getYourUser().getCount(UserFlag.FREE_GOLD_CHEST_ROLLS) == 1 &&
            (game.day2TimeSeen == 0 || TimeUtil.serverTimeNow() - game.day2TimeSeen <= DURATION_OF_EVENT_BANNER)) {
            textBanner = new Day2TextBanner(skin);
            game.day2TimeSeen = TimeUtil.serverTimeNow();
            
        } else if (MonthlyDealTextBanner.showMonthlyBanner() && game.monthlyDealTimeSeen == 0) {
            textBanner = new MonthlyDealTextBanner(skin);
            game.monthlyDealTimeSeen = TimeUtil.serverTimeNow();
            
        } else if (RPG.app.hasUpdate && game.updateGameTimeSeen == 0) {
            textBanner = new UpdateGameTextBanner(skin);
            game.updateGameTimeSeen = TimeUtil.serverTimeNow();
            
        } else if (systemDeprecationAlert != null && game.systemDeprecationTimeSeen == 0) {
            int deprecatedIcon = 14;
            textBanner = new SystemDeprecationBanner(skin, systemDeprecationAlert, deprecatedIcon);
            game.systemDeprecationTimeSeen = TimeUtil.serverTimeNow();
            
        } else if (SpecialEventsHelper.getSpecialEvents().getEvents().size() > 0 && !game.allEventsDismissed) {
            // Pick an eligible event: never-seen events by lowest sort index, seen events by earliest time last seen
            long earliestTimestamp = 0;
            // -1 and 0 mark that no sort index and no last-seen time have been recorded yet;
            // events never seen are tracked by sort index, seen ones by time last seen.
            int earliestSortIndex = -1;
            for (SpecialEventInfo event : SpecialEventsHelper.getSpecialEvents().getEvents()) {                    
                if (SpecialEventsHelper.isUserEligibleForEvent(RPG.app.getYourUser(), event, TimeUtil.serverTimeNow(), false)) {
                    if (event.timeLastSeen.longValue() == 0) {
                        if (earliestSortIndex == -1) {
                            earliestSortIndex = event.sortIndex;
                            eventToShow = event;
                        } else if (event.sortIndex < earliestSortIndex) {
                            earliestSortIndex = event.sortIndex;
                            eventToShow= event;
                        }
                    } else if (earliestTimestamp == 0) {
                        earliestTimestamp = event.timeLastSeen;
                        eventToShow = event;
                    } else if (event.timeLastSeen < earliestTimestamp) {
                        earliestTimestamp = event.timeLastSeen;
                        eventToShow = event;
                    }
                }
            }
            
            if (eventToShow != null) {
                textBanner = new MainMenuEventBanner(skin, eventToShow);
            }
        }
        
        // On the first show the banner is only added; show() animates it. Otherwise it animates
        // after 0.25 s.
        if (textBanner != null) {
            this.rootStack.add(textBanner);
            if (!firstShow) {
                textBanner.animateIn(0.25f, firstShow);
            }
        } else {
            // With nothing to show, every shown marker and the rotation timer go back to 0 so the
            // whole cycle can start again.
            game.allEventsDismissed = false;
            game.day2TimeSeen = 0;
            game.monthlyDealTimeSeen = 0;
            game.systemDeprecationTimeSeen = 0;
            game.updateGameTimeSeen = 0;
            game.currentEventBannerTime = 0;
        }
    }
    
    @Override
    public void hide() {
        // Closes the header menu and stops the ambient loops before the base hide runs.
        this.foregroundView.onHide();
        if (this.header != null) {
            this.header.closeMenu(false);
        }
        
        // Discard our sounds if we're not quitting
        if (!game.isDisposing()) {            
            if (this.cricketSound != null) {
                this.cricketSound.stop();
                this.cricketSound = null;
            }
            if (this.bigFireSound != null) {
                this.bigFireSound.stop();
                this.bigFireSound = null;
            }
            if (this.smallFireSound != null) {
                this.smallFireSound.stop();
                this.smallFireSound = null;
            }
        }
        
        super.hide();
    }
    
    /**
     * Pushes gold, diamonds, stamina, name, team level, VIP level and avatar from the current user
     * into the header; nothing happens while the header is not built.
     */
    private void refreshUserInfo() {
        User user = game.getYourUser();
        
        if (this.header != null) {
            this.header.updateResource(ResourceType.GOLD);
            this.header.updateResource(ResourceType.DIAMONDS);
            this.header.updateResource(ResourceType.STAMINA);
            this.header.setPlayerName(user.getName());
            this.header.setTeamLevel(user.getTeamLevel());
            this.header.setVIPLevel(user.getVIPLevel());
            this.header.setAvatar(user.getAvatar());
        }
    }
    
    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        boolean consumed = false;
        // Only BootData is consumed: it refreshes the header, tells the app the boot data was
        // handled and marks the screen CREATED; every other message returns false.
        if (message instanceof BootData) {
            this.refreshUserInfo();
            
            RPG.app.bootDataHandled();
            this.loadState = LoadState.CREATED;
            consumed = true;
        }
        return consumed;
    }
    
    @Override
    public boolean backButtonPressed() {
        // When the base screen does not handle back, the quit prompt opens and the press counts as
        // consumed; when the base handles it, this returns false.
        if (!super.backButtonPressed()) {
            this.showQuitPrompt();
            return true;
        }
        return false;
    }
    
    @Override
    public void updateForTutorial() {
        super.updateForTutorial();
        
        User user = RPG.app.getYourUser();
        
        // The top HUD is hidden while the user's tutorial flag MAIN_SCREEN_HIDE_TOP_HUD is set.
        header.setVisible(!TutorialHelper.isFlagSet(user, TutorialFlag.MAIN_SCREEN_HIDE_TOP_HUD));
        
        foregroundView.updateForTutorial();
        backgroundView.updateForTutorial();

        header.updateForTutorial();
        
        // Scroll flags are checked in order crypt (0.6), far left (0.0), far right (1.0); the
        // first one set wins, and the other layers are synced at once instead of waiting for the
        // next render.
        if (TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_SCROLL_TO_CRYPT)) {
            foregroundScroll.setScrollPercentX(0.6f);
            foregroundScroll.updateVisualScroll();
            updateSecondaryScrollPositions();
        } else if (TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_START_SCROLLED_LEFT)) {
            foregroundScroll.setScrollPercentX(0.0f);
            foregroundScroll.updateVisualScroll();
            updateSecondaryScrollPositions();
        } else if (TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_START_SCROLLED_RIGHT)) {
            foregroundScroll.setScrollPercentX(1.0f);
            foregroundScroll.updateVisualScroll();
            updateSecondaryScrollPositions();
        }
    }
    
    public boolean getShouldShowContestVFX() {
        return shouldShowContestVFX;
    }
    
    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }
    
    /**
     * Header for this screen: a player info view, the base chat actor and, on non-iOS with a
     * network present, a games button; the base back button is removed and the resource table is
     * right-aligned to leave room for the menu.
     */
    public class MainMenuHeader extends BaseScreenHeader {
        
        private PlayerInfoView view;
        private Button googlePlayButton;
        
        public MainMenuHeader(RPGSkin skin, float height) {
            super(skin, true, height);
            
            // Shrink and pad the header on devices that report iOS safe area insets
            Vector3 safeInsets = RPG.app.getIOSSafeAreaInsets();
            
            float percentageWidth = 1f;
            float heightPadding = UIHelper.dp(18);
            
            // All three inset components must be non-zero to switch to the larger dp(30) padding
            // and the 0.85 factor.
            if (safeInsets != null && safeInsets.x != 0 && safeInsets.y != 0 && safeInsets.z != 0) {
                heightPadding = UIHelper.dp(30);
                percentageWidth = 0.85f;
            }
            
            // Size the player info box relative to the header height
            float infoHeight = 1.4f * height;
            
            // The info view is 1.4 times the header height, scaled by percentageWidth: a height of
            // 70 gives 98, or 83.3 with safe area insets.
            view = new PlayerInfoView(skin);
            view.setHeight(infoHeight * percentageWidth);
            
            Table playerInfoTable = new Table();
            playerInfoTable.add(view).expandY().fillY();
            // The chat actor sits beside the info view, aligned to the top.
            playerInfoTable.add(chatActor).top().padTop(UIHelper.dp(3));
            
            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                ISocialNetwork googlePlus = RPG.app.getSocialNetworkManager().getGooglePlus();
                if (googlePlus != null) {
                    // The button is a square 0.65 times the header height, top-aligned beside the
                    // chat actor.
                    playerInfoTable.add(createGooglePlayButton(skin, googlePlus))
                            .size(0.65f * height).top().padLeft(UIHelper.dp(2))
                            .padTop(UIHelper.dp(7));
                }
            }
            
            add(new Container<Table>(playerInfoTable).top().left().fillY().height(percentageWidth * infoHeight));
            
            // The main menu is the root screen, so the base header's back button is taken out.
            backButton.remove();
            
            // Right padding is the insets padding plus the menu's width, keeping resources clear
            // of the drop-down menu.
            resourceTable.right().padRight(heightPadding + menu.getMenuWidth());
        }
        
        /**
         * The style is set before the listener is attached; a tap opens achievements when signed
         * in and the connect flow otherwise, checking sign-in at tap time.
         */
        private Button createGooglePlayButton(final RPGSkin skin, final ISocialNetwork network) {
            googlePlayButton = new Button();
            updateGooglePlayButton(network);
            
            googlePlayButton.addListener(new ChangeListener() {
                
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    if (network.isSignedIn()) {
                        network.showAchievements();
                    } else {
                        AchievementWindow.connectSocialNetwork(network, null);
                    }
                }
            });
            
            return googlePlayButton;
        }
        
        /**
         * Does nothing when the button was never created; otherwise picks the white or grey
         * controller drawable from the sign-in state.
         */
        public void updateGooglePlayButton(ISocialNetwork network) {
            if (googlePlayButton != null) {
                if (network.isSignedIn()) {
                    googlePlayButton.setStyle(new Button.ButtonStyle(MainMenuScreen.this.skin.getDrawable("base/social/games_controller_white"), null, null));
                } else {
                    googlePlayButton.setStyle(new Button.ButtonStyle(MainMenuScreen.this.skin.getDrawable("base/social/games_controller_grey"), null, null));
                }
            }
        }
        
        public void setPlayerName(String playerName) {
            this.view.setPlayerName(playerName);
        }
        
        public void setTeamLevel(int teamLevel) {
            this.view.setTeamLevel(teamLevel);
        }
        
        public void setVIPLevel(int vipLevel) {
            this.view.setVIPLevel(vipLevel);
        }
        
        public void setAvatar(Avatar playerAvatar) {
            this.view.setAvatar(playerAvatar);
        }
    }
    
    /**
     * Builds a list of every event the user can view, plus one GENERIC placeholder whose end and
     * sort index are set to the type maxima, all sorted with the SPECIAL_EVENTS comparator.
     */
    private Array<SpecialEventInfo> getActiveEvents() {
        SpecialEvents allEvents = SpecialEventsHelper.getSpecialEvents();
        
        SpecialEventInfo fakeEvent = new SpecialEventInfo();
        fakeEvent.type = SpecialEventType.GENERIC;
        fakeEvent.end = Long.MAX_VALUE;
        fakeEvent.sortIndex = Integer.MAX_VALUE;
        
        User yourUser = RPG.app.getYourUser();
        long now = TimeUtil.serverTimeNow();
        
        Array<SpecialEventInfo> events = new Array<SpecialEventInfo>();
        events.add(fakeEvent);
        
        for (SpecialEventInfo event : allEvents.getEvents()) {
            if (SpecialEventsHelper.canUserViewEvent(yourUser, event, now)) {
                events.add(event);
            }
        }
        
        Sort.instance().sort(events, Comparators.SPECIAL_EVENTS);
        
        return events;
    }
    
    /**
     * Only the foreground pane is set here; the background and tree follow on the next render once
     * both panes have a scroll width.
     */
    public void setScroll(float scroll) {
        foregroundScroll.setScrollPercentX(scroll);
    }
}
