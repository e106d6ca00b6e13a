/*
 * Provides the common base for game screens: it builds a three-layer scene2d UI root (main
 * content, modal popups, tooltips), collects the asset files a screen needs, and loads and later
 * unloads them. It also keeps tutorial narrators, tutorial pointers, info tooltips and toast
 * notifications in step with the UI. The expected order is construction plus requireAsset calls,
 * then create(), which blocks on loading and calls the subclass's createUI(), then show()/hide()
 * pairs, and finally dispose(). show() registers the managed event listeners, a wall-clock lens
 * and a stage-wide touch listener that opens and closes info widgets, and hide() and dispose()
 * undo them. updateForTutorial() is the shared refresh point, called from the tutorial step event,
 * info widget changes, show() and render().
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prirevik.common.gdx.text.DistFieldShader;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.PerfStats;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.ScreenManager;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.FrameRateManager;
import com.prirevik.rpg.game.event.Event;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockEventHelper;
import com.prirevik.rpg.game.tutorial.Narrator;
import com.prirevik.rpg.game.tutorial.NarratorLocation;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialPointerInfo;
import com.prirevik.rpg.game.tutorial.TutorialStepChangeEvent;
import com.prirevik.rpg.network.messages.InGameNotification;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ClientNotificationType;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.ErrorWindow;
import com.prirevik.rpg.ui.widgets.NarratorView;
import com.prirevik.rpg.ui.widgets.QuestWindow;
import com.prirevik.rpg.ui.widgets.TutorialPointer;
import com.prirevik.rpg.util.SoundManager;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses must implement createUI(), which create() calls only after every queued asset is
 * loaded and the atlas regions are in the skin. The boolean hooks further down return the fixed
 * defaults shown unless a subclass overrides them.
 */
public abstract class BaseScreen implements Screen {

    private static Log LOG = LogFactory.getLog(BaseScreen.class);

    public static final float HEADER_HEIGHT              = UIHelper.dp(45f);
    /**
     * 3000 ms. A repeated notification with identical text is suppressed while an ErrorWindow is
     * found under root and no more than this has passed since lastInfoTime.
     */
    private static final long MIN_DURATION_BETWEEN_SAME_NOTIF      = TimeUnit.SECONDS.toMillis(3);
    /**
     * Static, so listener IDs are unique across every screen instance, not only within one. The
     * string ID built from it is what EventHelper uses to remove the listener again.
     */
    private static final AtomicLong managedEventListenerNextID = new AtomicLong(1);
    /**
     * Every asset this screen accepted, as filename and type. loadAssets() queues them, create()
     * scans the list for atlases, and dispose() unloads each entry.
     */
    protected final Array<KeyValuePair<String, Class<?>>> assets = new Array<>();

    /**
     * Assets required after loadAssets() already ran. They are also in assets, and
     * loadPostCreateAssets() queues them and then empties this list.
     */
    protected final Array<KeyValuePair<String, Class<?>>> postCreateAssets = new Array<>();
    /**
     * Sound files skipped because sound was off when they were required; loadNotLoadedSounds()
     * loads them later.
     */
    protected final Array<String> notLoadedSoundAssets = new Array<>();

    protected RPGMain game;
    /**
     * UI root for the screen.
     */
    protected Group root;
    /**
     * Added to the root first, so that it renders behind the popupStack and the tooltipStack
     */
    protected Stack rootStack;
    /**
     * For handling modal popup windows.
     */
    private Stack popupStack;
    /**
     * Holds the info widgets. Added to the root last, so tooltips render above the root stack and the popup stack
     */
    private Stack tooltipStack;

    /**
     * Open popups with the most recently shown at the front, because showPopup uses addFirst.
     */
    private LinkedList<BaseModalWindow> popupWindows = new LinkedList<>();
    protected RPGSkin skin;
    /**
     * Handy ref to the RPGAssetManager
     */
    protected RPGAssetManager assetManager;
    /**
     * Handy ref to the ScreenManager
     */
    protected ScreenManager screenManager;
    /**
     * Handy ref to SoundManager which is the class for playing sounds.
     */
    protected SoundManager helper;
    protected DistFieldShader distFieldShader;
    protected DistFieldShader distFieldShadowShader;
    /**
     * create() sets this to CREATED for screens that aren't async-loaded, and dispose() resets it
     * to UNINITIALIZED.
     */
    protected LoadState loadState = LoadState.UNINITIALIZED;
    /**
     * An info window that pops up when you tap on something.
     */
    protected InfoWidget infoWidget;
    /**
     * Holds at most one view per narrator location. updateForTutorial adds and removes entries to
     * match the current narrators.
     */
    protected Map<NarratorLocation, NarratorView> narratorViews = new EnumMap<>(NarratorLocation.class);
    protected Array<TutorialPointer> questPointers = new Array<>();
    /**
     * Scratch array used by updateForTutorial to hold the previous pointers while the new list is
     * rebuilt. It is empty between calls.
     */
    private Array<TutorialPointer> questPointersTemp = new Array<>();
    protected TweenManager tweenManager;
    /**
     * The three collections below are kept in step: each managed listener has exactly one event
     * class and one string ID, all added together in addManagedEventListener.
     */
    private final List<EventListener> managedEventListeners = new ArrayList<>();
    private final Map<EventListener, Class> managedEventListenerClasses = new HashMap<>();
    private final Map<EventListener, String> managedEventListenerID = new HashMap<>();
    /**
     * The provider whose widget was opened last. touchUp compares against it, so a second tap on
     * the same sticky provider closes its widget instead of reopening it.
     */
    private InfoWidgetProvider lastWidgetProvider;
    /**
     * True between registerManagedEvents and unRegisterManagedEvents. It decides whether a newly
     * added managed listener goes live at once.
     */
    private boolean listenersRegistered = false;
    /**
     * Makes loadAssets queue the list only once per create/dispose cycle, and tells requireAsset
     * whether a late asset must also be recorded in postCreateAssets.
     */
    protected boolean hasLoadedAsset = false;
    protected Array<BaseScreen> subScreens = new Array<>();
    /**
     * Tracks whether this screen currently holds a wall-clock lens, so start and stop calls stay
     * paired.
     */
    private boolean wallClockEnabled;
    private CharSequence lastInfoText, lastErrorText;
    private long lastInfoTime;
    private InputListener infoListener;
    protected boolean shown = false;
    private Image curtain;
    private String screenName;
    protected boolean createCurtain = true;

    public BaseScreen(RPGMain game, String screenName, boolean useBaseAtlases) {
        this.game = game;
        this.screenName = screenName;
        assetManager = game.getAssetManager();
        screenManager = game.getScreenManager();
        helper = game.getSoundManager();
        distFieldShader = game.getDistFieldShader();
        distFieldShadowShader = game.getDistFieldShadowShader();
        tweenManager = new TweenManager();

        root = new Group();
        // With transform off, the group doesn't apply its own matrix when drawing, which avoids
        // flushing the batch. The cost is that root can't be scaled or rotated.
        root.setTransform(false);
        root.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Each stack fills root, so when resize() or invalidateScreenUI() resizes root, all three
        // stacks follow it.
        rootStack = new Stack();
        rootStack.setFillParent(true);
        root.addActor(rootStack);

        popupStack = new Stack();
        popupStack.setFillParent(true);
        root.addActor(popupStack);

        tooltipStack = new Stack();
        tooltipStack.setFillParent(true);
        root.addActor(tooltipStack);
        // Load the narrator bubble sound used in tutorial dialogue
        requireAsset(Sounds.narrator_text.getAsset(), Sound.class);

        // Screens constructed with useBaseAtlases require the common and base atlases, and
        // create() later adds their regions to the skin.
        if (useBaseAtlases) {
            requireAsset("ui/common.atlas", TextureAtlas.class);
        }
        if (useBaseAtlases) {
            requireAsset("ui/base.atlas", TextureAtlas.class);
        }

        // Refresh the tutorial narrators and pointers whenever the tutorial step changes
        this.addManagedEventListener(TutorialStepChangeEvent.class, new EventListener<TutorialStepChangeEvent>() {
            @Override
            public void onEvent(TutorialStepChangeEvent event) {
                updateForTutorial();
            }
        });
    }

    public BaseScreen(String screenName) {
        // Uses the global app instance and requires the common and base atlases.
        this(RPG.app, screenName, true);
    }

    /**
     * Reports to the instrumentation that this screen starts loading; the other one reports that it is done. Null-checked in case
     * RPG.app or its instrumentation doesn't exist.
     */
    private void recordScreenStartBegin() {
        if (RPG.app != null && RPG.app.getInstrumentation() != null) {
            RPG.app.getInstrumentation().startInteraction(getClass().getSimpleName());
        }
    }

    private void recordScreenStartComplete() {
        if (RPG.app != null && RPG.app.getInstrumentation() != null) {
            RPG.app.getInstrumentation().stopInteraction(getClass().getSimpleName());
        }
    }

    public void requireAsset(String assetFilename, Class<?> assetType) {
        // If they're disabled, just don't load them.
        if (assetType == Sound.class && !helper.isSoundEnabled()) {
            // Skipped sounds are remembered so that loadNotLoadedSounds can load them later.
            // Disabled music is dropped entirely and is not remembered anywhere.
            this.notLoadedSoundAssets.add(assetFilename);
            return;
        } else if (assetType == Music.class && !helper.isMusicEnabled()) {
            return;
        }
        if (assetFilename == null || assetFilename.isEmpty()) {
            // The Throwable is passed only so the log records the caller's stack trace; the empty
            // name is never added.
            LOG.error("Trying to require an empty file name!", new Throwable());
            return;
        }

        // Every accepted asset goes into assets so that dispose() unloads it. Once loadAssets has
        // run, the asset is also recorded in postCreateAssets, because loadAssets won't queue the
        // list a second time.
        assets.add(new KeyValuePair<>(assetFilename, assetType));
        if (hasLoadedAsset) {
            postCreateAssets.add(new KeyValuePair<>(assetFilename, assetType));
        }
    }

    protected void requireRandomAsset(String baseAssetFilename, Class<?> assetType) {
        // Defaults to three numbered variants.
        requireRandomAsset(baseAssetFilename, assetType, 3);
    }

    /**
     * Requires numbered variants of one file, 1 through maxRand, by inserting _i before the
     * platform's audio extension. For example, on a non-iOS platform, sfx/hit.ogg with maxRand 3
     * gives sfx/hit_1.ogg, sfx/hit_2.ogg and sfx/hit_3.ogg. If the name lacks that extension,
     * replace changes nothing and the same name is required maxRand times. A maxRand of zero or
     * less requires nothing.
     */
    protected void requireRandomAsset(String baseAssetFilename, Class<?> assetType, int maxRand) {
        for (int i = 1; i <= maxRand; ++i) {
            String newFilename = baseAssetFilename;
            String extension = ".ogg";
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                extension = ".mp3";
            }
            newFilename = newFilename.replace(extension, "_" + i + extension);
            requireAsset(newFilename, assetType);
        }
    }

    /**
     * Only queues the loads on the asset manager; create() then blocks on finishLoading. Textures
     * get linear min and mag filtering, and other types use their loader defaults. Runs at most
     * once until dispose() clears hasLoadedAsset.
     */
    public void loadAssets() {
        if (!hasLoadedAsset) {
            for (KeyValuePair<String, Class<?>> pair : assets) {
                if (pair.getValue() == Texture.class) {
                    TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
                    params.magFilter = Texture.TextureFilter.Linear;
                    params.minFilter = Texture.TextureFilter.Linear;
                    assetManager.load(pair.getKey(), Texture.class, params);
                } else {
                    assetManager.load(pair.getKey(), pair.getValue());
                }
            }
            hasLoadedAsset = true;
        }
    }

    /**
     * Queues the assets required after creation, using the loader defaults for every type, then
     * empties the list so each is queued only once. Nothing here waits for the loads to finish.
     */
    public void loadPostCreateAssets() {
        for (KeyValuePair<String, Class<?>> pair : postCreateAssets) {
            assetManager.load(pair.getKey(), pair.getValue());
        }
        postCreateAssets.clear();
    }

    /**
     * Loads every sound that was skipped while sound was off, blocking until the asset manager
     * finishes. Each one is added to assets so that dispose() unloads it.
     */
    public void loadNotLoadedSounds() {
        for (String file : notLoadedSoundAssets) {
            assetManager.load(file, Sound.class);
            assets.add(new KeyValuePair<>(file, Sound.class));
        }
        assetManager.finishLoading();
        notLoadedSoundAssets.clear();
    }

    public abstract void createUI();

    /**
     * The order matters. The skin must exist before atlas regions are added, and finishLoading
     * must complete before any atlas is read from the manager. createUI runs after the regions are
     * added so it can look up their drawables.
     */
    public void create() {
        PerfStats.start("BaseScreen create");
        skin = new RPGSkin(assetManager);
        PerfStats.start("BaseScreen create loadAssets");
        loadAssets();
        PerfStats.end("BaseScreen create loadAssets");
        PerfStats.start("BaseScreen create finishLoading");
        assetManager.finishLoading();
        PerfStats.end("BaseScreen create finishLoading");
        PerfStats.start("BaseScreen create addRegions");
        for (KeyValuePair<String, Class<?>> pair : assets) {
            if (pair.getValue() == TextureAtlas.class) {
                skin.addRegions(assetManager.get(pair.getKey(), TextureAtlas.class));
            }
        }
        PerfStats.end("BaseScreen create addRegions");
        PerfStats.start("BaseScreen create createUI");
        createUI();

        // The curtain is added after createUI, so it is the last child of rootStack and draws
        // above everything createUI placed there. It starts as fully transparent white and hidden.
        if (createCurtain) {
            curtain = new Image(skin.getDrawable("common/common/white_square"));
            curtain.setColor(1, 1, 1, 0);
            curtain.setFillParent(true);
            curtain.setVisible(false);
            // It only shades: the screen under it keeps its touches.
            curtain.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            rootStack.add(curtain);
        }
        // Async-loaded screens keep their current loadState here.
        if (!isAsyncLoaded()) {
            loadState = LoadState.CREATED;
        }
        PerfStats.end("BaseScreen create createUI");
        PerfStats.end("BaseScreen create");
        PerfStats.printStats();
    }
    public Image getCurtain() {
        return curtain;
    }
    protected boolean isAsyncLoaded() {
        return false;
    }

    /**
     * By default this does nothing and returns 0.
     */
    public float createStep(int step) {
        return 0;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    /**
     * By default the screen provides no extra input processors.
     */
    public InputProcessor[] getInputProcessors() {
        return new InputProcessor[0];
    }

    public String getScreenName() {
        return screenName;
    }

    public Group getUIRoot() {
        return root;
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
        // The stacks fill root, so they take on this size at their next layout.
        root.setSize(screenWidth, screenHeight);
    }

    /**
     * Replaces any open info widget with the provider's. If the provider returns null, the old
     * widget is still gone and nothing opens. The widget is set to its preferred size before it is
     * positioned. updateForTutorial runs afterwards because tutorial pointers may target actors
     * inside the widget.
     */
    public void showInfoWidget(Actor sourceActor, InfoWidgetProvider provider) {
        if (infoWidget != null) {
            infoWidget.remove();
            infoWidget = null;
            lastWidgetProvider = null;
        }

        infoWidget = provider.getInfoWidget();
        if (infoWidget != null) {
            infoWidget.setSourceActor(sourceActor);
            tooltipStack.addActor(infoWidget);
            infoWidget.setSize(infoWidget.getPrefWidth(), infoWidget.getPrefHeight());
            infoWidget.setInfoPosition(provider.getInfoPosition());
            infoWidget.layout();
            updateForTutorial();
            lastWidgetProvider = provider;
        }
    }

    public InfoWidget getInfoWidget() {
        return infoWidget;
    }

    /**
     * Removes the widget without refreshing tutorial pointers and without clearing
     * lastWidgetProvider.
     */
    public void clearInfoWidget() {
        if (infoWidget != null) {
            infoWidget.remove();
            infoWidget = null;
        }
    }

    @Override
    public void show() {
        // The instrumentation brackets all of show(), so the measured interaction covers listener
        // setup, the quest window refresh and the tutorial update.
        recordScreenStartBegin();
        registerManagedEvents();
        startWallClock();
        // A stage-wide listener that decides on every touch whether to open, keep or close the
        // info widget. It is kept in infoListener so hide() can remove it. Returning true from
        // touchDown makes the stage send this listener the matching touchUp.
        game.getStage().addListener(infoListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (infoWidget != null) {
                    Vector2 localPoint = infoWidget.getContentTable().stageToLocalCoordinates(new Vector2(x, y));
                    if (infoWidget.getContentTable().hit(localPoint.x, localPoint.y, false) != null) {
                        // Touches inside the info widget's content are left to the widget
                        return false;
                    }
                }
                // The target is the actor hit by the touch. It counts as a provider only when it
                // actually offers a widget, and only once create() has built the skin.
                if (skin != null && event.getTarget() instanceof InfoWidgetProvider && ((InfoWidgetProvider) (event.getTarget())).getInfoWidget() != null) {
                    InfoWidgetProvider target = ((InfoWidgetProvider) event.getTarget());
                    // Sticky providers are handled entirely in touchUp. Claiming the touch here
                    // makes sure that touchUp arrives.
                    if (target.isSticky()) {
                        return true;
                    }
                    if (infoWidget != null) {
                        infoWidget.remove();
                        infoWidget = null;
                        lastWidgetProvider = null;
                    }
                    infoWidget = target.getInfoWidget();
                    if (infoWidget != null) {
                        infoWidget.setSourceActor(event.getTarget());
                        tooltipStack.addActor(infoWidget);
                        infoWidget.setSize(infoWidget.getPrefWidth(), infoWidget.getPrefHeight());
                        infoWidget.setInfoPosition(target.getInfoPosition());
                        infoWidget.layout();
                        updateForTutorial();
                        lastWidgetProvider = target;
                        return true;
                    }
                } else if (infoWidget != null) {
                    infoWidget.remove();
                    infoWidget = null;
                    updateForTutorial();
                    lastWidgetProvider = null;
                    return true;
                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (infoWidget != null) {
                    Vector2 localPoint = infoWidget.getContentTable().stageToLocalCoordinates(new Vector2(x, y));
                    if (infoWidget.getContentTable().hit(localPoint.x, localPoint.y, false) != null) {
                        // Touches inside the info widget's content are left to the widget
                        return;
                    }
                }
                if (skin != null && event.getTarget() instanceof InfoWidgetProvider && ((InfoWidgetProvider) (event.getTarget())).getInfoWidget() != null) {
                    InfoWidgetProvider target = ((InfoWidgetProvider) event.getTarget());
                    // Sticky providers toggle. A tap closes any open widget, and if that widget
                    // belonged to this same provider the tap ends there. Otherwise the new widget
                    // opens only when no pointer is still down.
                    if (target.isSticky()) {
                        if (infoWidget != null) {
                            infoWidget.remove();
                            infoWidget = null;
                            if (target == lastWidgetProvider) {
                                lastWidgetProvider = null;
                                return;
                            }
                        }
                        if (!Gdx.app.getInput().isTouched()) {
                            infoWidget = target.getInfoWidget();
                            if (infoWidget != null) {
                                infoWidget.setSourceActor(event.getTarget());
                                tooltipStack.addActor(infoWidget);
                                infoWidget.setSize(infoWidget.getPrefWidth(), infoWidget.getPrefHeight());
                                infoWidget.setInfoPosition(target.getInfoPosition());
                                infoWidget.layout();
                                updateForTutorial();
                                lastWidgetProvider = target;
                            }
                        }
                    } else {
                        // For a non-sticky provider, the widget opened in touchDown is removed on
                        // release unless the release lands on the widget's content. So it normally
                        // stays up only while the touch is held.
                        if (infoWidget != null) {
                            infoWidget.remove();
                            infoWidget = null;
                            updateForTutorial();
                            lastWidgetProvider = null;
                            return;
                        }
                    }
                } else if (infoWidget != null) {
                    infoWidget.remove();
                    infoWidget = null;
                    updateForTutorial();
                    lastWidgetProvider = null;
                }
            }
        });

        // Update quest window
        for (BaseModalWindow window : getScreenWindows()) {
            if (window instanceof QuestWindow) {
                ((QuestWindow) window).updateUI(null, false);
            }
        }

        FrameRateManager frm = RPG.app.getFrameRateManager();
        if (frm != null) frm.onScreenShow();

        // Rebuilds the narrators and pointers for the current tutorial step, because step events
        // sent while the screen was hidden never reached its unregistered listeners.
        updateForTutorial();

        recordScreenStartComplete();
    }

    @Override
    public void resume() {
        startWallClock();
    }

    @Override
    public void hide() {
        // Undoes show(). The wall clock and managed listeners stop first, so tutorial step events
        // no longer refresh this screen while its windows and pointers are torn down.
        stopWallClock();
        unRegisterManagedEvents();

        // Hide windows
        List<BaseModalWindow> windowsToRemove = new ArrayList<>();
        for (BaseModalWindow window : getScreenWindows()) {
            if (window.hideOnScreenHide()) {
                windowsToRemove.add(window);
            }
        }
        for (BaseModalWindow window : windowsToRemove) {
            window.hide(0, false);
        }

        NarratorLocation[] locationValues = NarratorLocation.values();
        // Narrator views are hidden but stay in narratorViews, and pointers are detached but stay
        // in questPointers. The next updateForTutorial reconciles both.
        for (NarratorLocation location : locationValues) {
            NarratorView view = narratorViews.get(location);
            if (view != null) {
                view.hide();
            }
        }
        for (TutorialPointer pointer : questPointers) {
            pointer.remove();
        }
        if (infoListener != null) {
            game.getStage().removeListener(infoListener);
        }
        // Clears the info widget of whichever screen the manager reports as current.
        RPG.app.getScreenManager().getScreen().clearInfoWidget();
    }

    @Override
    public void pause() {
        stopWallClock();
    }

    @Override
    public void dispose() {
        // The skin is dropped before assets are unloaded. addInGameNotification checks the skin
        // and does nothing after this.
        stopWallClock();
        skin = null;
        if (hasLoadedAsset) { // Can't unload assets that were never loaded!
            // Unloads every entry in assets, including late assets and sounds that
            // loadNotLoadedSounds appended.
            for (KeyValuePair<String, Class<?>> pair : assets) {
                assetManager.unload(pair.getKey());
            }
            hasLoadedAsset = false;
        }
        // Click listeners are cancelled before the UI tree is cleared, so no press that is still
        // in progress ends in a click on a removed actor.
        recursiveCancelClickListeners(getUIRoot());
        getUIRoot().clear();
        unRegisterManagedEvents();
        tweenManager.killAll();
        RPG.app.getAssetManager().cleanCache();
        // Popups are removed from the scene, but popupWindows keeps its entries.
        for (BaseModalWindow popup : popupWindows) {
            popup.remove();
        }
        // Together with clearing hasLoadedAsset, this lets create() run again.
        loadState = LoadState.UNINITIALIZED;
    }

    public static enum LoadState {
        UNINITIALIZED, CREATING, CREATED, ERROR
    }

    /*
   * A general reusable method that cancels all clicks on a given actor (and all of its children)
   */
    public void recursiveCancelClickListeners(Actor actor) {
        // Children are visited before the actor's own listeners. The begin/end snapshot pair lets
        // a child be added or removed during the walk without disturbing the loop, and size is
        // read once, so children added meanwhile are skipped.
        if (actor instanceof Group) {
            Group a_group = (Group) actor;
            if (a_group.hasChildren()) {
                SnapshotArray<Actor> theseActors = a_group.getChildren();
                Actor[] actors = theseActors.begin();
                for (int child = 0, size = theseActors.size; child < size; ++child)
                    recursiveCancelClickListeners(actors[child]);
                theseActors.end();
            }
        }

        Array<com.badlogic.gdx.scenes.scene2d.EventListener> listeners = actor.getListeners();
        for (int i = 0, size = listeners.size; i < size; i++) {
            com.badlogic.gdx.scenes.scene2d.EventListener searchList = listeners.get(i);
            if (searchList instanceof ClickListener) {
                ((ClickListener) searchList).cancel();
            }
        }
    }

    public boolean shouldRemainOnStack() {
        return true;
    }

    /**
     * @return True if you wish to hide this actor onscreen when screens with modal backgrounds are displayed. Override to exempt
     *         any actors that don't need to hide.
     */
    public boolean shouldHideActorOnModal(Actor actor) {
        return true;
    }

    public Group getRoot() {
        return root;
    }

    public RPGSkin getSkin() {
        return skin;
    }

    /**
     * @return True if screen should use the portrait layout when in portrait mode. Returns false by default.
     */
    public boolean hasPortraitLayout() {
        return false;
    }

    /**
     * @return True if the screen can react to window size changes
     */
    public boolean isResizeable() {
        return false;
    }

    /**
     * @return True if the keyboard should be hidden automatically on this screen.
     */
    public boolean hideKeyboardAutomatically() {
        return true;
    }

    public void invalidateScreenUI() {
        // Root is resized to the current window first, so the stacks lay out against the new size.
        root.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        invalidateChildren(getUIRoot());
    }

    /**
     * Recurses down to the leaves. A Group with children is not invalidated itself; instead,
     * invalidateHierarchy on a leaf Layout also invalidates its Layout ancestors, which reaches
     * the containers. A childless group is invalidated directly if it is a Layout.
     */
    private void invalidateChildren(Group group) {
        if (group.hasChildren()) {
            SnapshotArray<Actor> snapshot = group.getChildren();
            for (Actor actor : snapshot.begin()) {
                if (actor instanceof Group) {
                    invalidateChildren((Group) actor);
                } else if (actor instanceof Layout) {
                    ((Layout) actor).invalidateHierarchy();
                }
            }
            snapshot.end();
        } else if (group instanceof Layout) {
            ((Layout) group).invalidateHierarchy();
        }
    }

    /**
     * Returns false without popping while any actor has keyboard focus, such as a text field being
     * edited, or when the screen manager can't pop. A return of true means a screen was popped.
     */
    public boolean backButtonPressed() {
        if (game.getStage().getKeyboardFocus() != null || !game.getScreenManager().canPopScreen()) {
            return false;
        }
        game.getScreenManager().popScreen();
        return true;
    }

    /**
     * Registers a listener that BaseScreen automatically adds when the screen is shown and removes when it is hidden or disposed.
     * Subclasses can also override {@link #registerManagedEvents()} and {@link #unRegisterManagedEvents()}.
     * 
     * @param eventClass The event the listener wants to pay attention to.
     * @param listener An anonymous class, or UI actor, designed to handle the event.
     */
    protected <E extends Event> void addManagedEventListener(Class<E> eventClass, EventListener<E> listener) {
        // Give each listener its own string ID so it can be unregistered by that ID
        String stringID = "BaseScreenManagedListener#" + managedEventListenerNextID.getAndIncrement();
        managedEventListeners.add(listener);
        managedEventListenerClasses.put(listener, eventClass);
        managedEventListenerID.put(listener, stringID);
        // While the screen is shown, the listener goes live at once; otherwise
        // registerManagedEvents adds it on the next show.
        if (listenersRegistered) {
            EventHelper.addEventListener(stringID, eventClass, listener);
        }
    }

    /**
     * Method that can be overriden to specifically handle event listeners.
     */
    public void registerManagedEvents() {
        // The flag makes repeated calls harmless, so no listener is added twice under the same ID.
        if (!listenersRegistered) {
            for (EventListener listener : managedEventListeners) {
                EventHelper.addEventListener(managedEventListenerID.get(listener), managedEventListenerClasses.get(listener), listener);
            }
            listenersRegistered = true;
        }
    }

    /**
     * Method that can be overriden to specifically handle event unlisteners.
     */
    public void unRegisterManagedEvents() {
        // Removes each listener by its ID and class without checking the flag, so the removals are
        // issued even when nothing is registered.
        for (EventListener listener : managedEventListeners) {
            EventHelper.removeEventListener(managedEventListenerID.get(listener), managedEventListenerClasses.get(listener));
        }
        listenersRegistered = false;
    }

    /**
     * Set something as a popup that should be drawn over top of the current screen.
     * 
     * @param popup The window to show.
     * @return True If the popup was shown, false if a popup that blocks other modals is already showing.
     */
    public boolean showPopup(BaseModalWindow popup) {
        // Any open popup that blocks other modals rejects the new one. With no popups open, the
        // new popup is always accepted.
        for (BaseModalWindow existingPopup : popupWindows) {
            if (existingPopup.blocksOtherModals()) {
                return false;
            }
        }
        // Closes any open tooltip and puts the popup at the front of popupWindows. The popup also
        // takes the stage's scroll focus, so scroll input goes to it.
        clearInfoWidget();
        popupWindows.addFirst(popup);
        popupStack.add(popup);
        RPG.app.getStage().setScrollFocus(popup);
        return true;
    }

    /**
     * Removes every occurrence of this exact instance, compared by identity, from the list and
     * from its parent.
     */
    public void removePopup(BaseModalWindow modal) {
        Iterator<BaseModalWindow> iterator = popupWindows.listIterator();
        while (iterator.hasNext()) {
            BaseModalWindow current = iterator.next();
            if (current == modal) {
                iterator.remove();
                current.remove();
            }
        }
    }

    public List<BaseModalWindow> getScreenWindows() {
        return popupWindows;
    }

    public void removeAllPopupWindows() {
        // The list is copied first because calling popupWindows.remove inside a loop over
        // popupWindows itself would throw ConcurrentModificationException.
        List<BaseModalWindow> windowsToRemove = new ArrayList<>();
        for (BaseModalWindow window : popupWindows) {
            windowsToRemove.add(window);
        }
        for (BaseModalWindow window : windowsToRemove) {
            window.remove();
            popupWindows.remove(window);
        }
    }

    /**
     * Add an in game notification to the screen.
     * 
     * @param str String to display in the notification.
     * @param width Unused.
     */
    public void addInGameNotification(CharSequence str, float width) {
        // Don't do anything if we don't have a skin.
        if (skin != null) {
            showInfoNotif(str);
        }
    }

    public void addInGameNotification(InGameNotification notif) {
        // Don't do anything if we don't have a skin.
        if (skin != null) {
            showInfoNotif(notif.displayText);
        }
    }

    public void clearNotifications() {
        // Notification windows are found by the actor name "ErrorWindow" in both the manager's
        // popups and this screen's popups. All of them are collected first and then hidden at
        // once.
        List<BaseModalWindow> windowsToRemove = new ArrayList<>();

        // Check both the screen manager popup windows and the screen windows for the notification, since it could live in either.
        for (BaseModalWindow window : RPG.app.getScreenManager().getPopupWindows()) {
            if (window != null && window.getName() != null && window.getName().equals("ErrorWindow")) {
                windowsToRemove.add(window);
            }
        }
        for (BaseModalWindow window : getScreenWindows()) {
            if (window != null && window.getName() != null && window.getName().equals("ErrorWindow")) {
                windowsToRemove.add(window);
            }
        }

        for (BaseModalWindow window : windowsToRemove) {
            window.hide(0, false);
        }
    }

    public void showErrorNotif(ClientErrorCode code) {
        showErrorNotif(ErrorMessageConverter.getErrorString(game.getYourUser().getLanguage(), code));
    }

    /**
     * The duration comes from the text length; see getNotifDurationFromLength.
     */
    public void showErrorNotif(CharSequence error) {
        showErrorNotif(error, getNotifDurationFromLength(error), ClientNotificationType.DEFAULT);
    }

    /**
     * Text equal to the last error is shown again only if no ErrorWindow is found under root, or
     * if more than MIN_DURATION_BETWEEN_SAME_NOTIF has passed since lastInfoTime. Different text
     * is always shown.
     */
    public void showErrorNotif(CharSequence error, float duration, ClientNotificationType type) {
        ErrorWindow infoWindow = (ErrorWindow) getRoot().findActor("ErrorWindow");
        if (lastErrorText != null && lastErrorText.equals(error)) {
            // Repeat the same text only if no window shows it or enough time has passed
            if (infoWindow == null || (System.currentTimeMillis() - lastInfoTime > MIN_DURATION_BETWEEN_SAME_NOTIF)) {
                showErrorNotifInner(error, duration, type);
            }
        } else if (lastErrorText == null || !lastErrorText.equals(error)) {
            showErrorNotifInner(error, duration, type);
        }
    }

    /**
     * Records the text so the next identical error goes through the repeat check.
     */
    protected void showErrorNotifInner(CharSequence error, float duration, ClientNotificationType type) {
        FrameRateManager frm = RPG.app.getFrameRateManager();
        if (frm != null) frm.touched();
        new ErrorWindow(error, true, duration).show(true);
        lastErrorText = error;
    }

    public void showInfoNotif(CharSequence error) {
        showInfoNotif(error, getNotifDurationFromLength(error));
    }

    /**
     * Maps text length to seconds: more than 100 characters gives 5, 51 to 100 gives 3, and
     * anything shorter, or null, gives 2. For example, a 60-character message stays 3 seconds.
     */
    private float getNotifDurationFromLength(CharSequence text) {
        float timeInSeconds = 2;
        if (text != null) {
            if (text.length() > 100) {
                timeInSeconds = 5;
            } else if (text.length() > 50) {
                timeInSeconds = 3;
            }
        }
        return timeInSeconds;
    }

    /**
     * For example, calling this with "Saved" twice within two seconds, while its ErrorWindow is
     * still under root, shows it only once. After more than three seconds, or once the window is
     * gone, it shows again.
     */
    public void showInfoNotif(CharSequence error, float duration) {
        ErrorWindow infoWindow = (ErrorWindow) getRoot().findActor("ErrorWindow");
        if (lastInfoText != null && lastInfoText.equals(error)) {
            // Repeat the same text only if no window shows it or enough time has passed
            if (infoWindow == null || (System.currentTimeMillis() - lastInfoTime > MIN_DURATION_BETWEEN_SAME_NOTIF)) {
                showInfoNotifInner(error, duration);
            }
        } else if (lastInfoText == null || !lastInfoText.equals(error)) {
            showInfoNotifInner(error, duration);
        }
    }

    public void showInfoNotifInner(CharSequence error) {
        showInfoNotifInner(error, 4);
    }

    /**
     * Sets lastInfoTime, which both repeat checks measure from.
     */
    public void showInfoNotifInner(CharSequence error, float duration) {
        new ErrorWindow(error, false, duration).show(true);
        lastInfoTime = System.currentTimeMillis();
        lastInfoText = error;
    }

    /**
     * Advances this screen's tween manager, which is also the one handed to every tutorial
     * pointer, by d seconds.
     */
    public void update(float d) {
        PerfStats.start("BaseScreen.render");
        tweenManager.update(d);
        PerfStats.end("BaseScreen.render");
    }

    /**
     * Updates each quest pointer. The flag keeps only the last pointer's result, so a full
     * tutorial refresh runs only when that last update returns false. With no pointers, nothing is
     * refreshed.
     */
    public void render(float d) {
        int questPointersSize = questPointers.size;
        boolean isTutorialComplete = true;
        for (int i = 0; i < questPointersSize; ++i) {
            // Update the quest pointer.
            isTutorialComplete = questPointers.get(i).update();
        }
        if (!isTutorialComplete) {
            updateForTutorial();
        }
    }

    public Array<BaseScreen> getSubScreens() {
        return subScreens;
    }

    /**
     * @return True if bubbles should be hidden on this screen.
     */
    public boolean hideBubbles() {
        return false;
    }

    /**
     * Tells this screen whether it is shown.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Adjusts the UI when the on-screen keyboard height changes. Does nothing by default.
     */
    public void modifyUIForKeyboardHeight(float keyboardHeight, float targetY) {
        // intentional no-op in BaseScreen. This doesn't have to be overriden!
    }

    /**
     * @return True if a sliding window is open on this screen.
     */
    public boolean isSlidingWindowOpen() {
        return false;
    }

    /**
     * @return Top padding for notifications on this screen.
     */
    public float getNotificationTopPadding() {
        return UIHelper.dp(25f);
    }

    public static void showQuitPrompt() {
        // Without a current skin no prompt can be built. The problem is reported, and the app
        // exits except on iOS, where exit is not called.
        if (BorderedWindow.getCurrentSkin() == null) {
            RPG.app.getNativeAccess()
                    .handleSilentException(new Throwable("Current skin null while creating quit prompt"));

            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                Gdx.app.exit();
            }
            return;
        }

        // Button 2 is Quit and exits the app; button 1 and any other result do nothing here.
        DecisionPrompt quitPrompt = new DecisionPrompt(Strings.QUIT + "?", false);
        quitPrompt
                .setInfo(Strings.QUIT_PROMPT_TEXT).setButton2Text(Strings.QUIT).setButton1Text(Strings.CANCEL).setListener(
                new DecisionListener() {
                    @Override
                    public final void onDecision(DecisionResult result) {
                        switch (result) {
                            case BUTTON_2:
                                Gdx.app.exit();
                                break;
                            case BUTTON_1:
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Lets a screen update itself from a received network message. Returns false by default.
     */
    public boolean updateFromNetwork(GruntMessage message) {
        return false;
    }

    /**
     * Should this screen generate wall clock ticks while it is shown?
     */
    protected boolean shouldGenerateWallClockTicks() {
        return false;
    }

    private void startWallClock() {
        // Only screens that opt in add a lens, and the flag limits each screen to one lens at a
        // time. This keeps addLens and removeLens balanced across pause/resume and show/hide
        // pairs.
        if (!wallClockEnabled && shouldGenerateWallClockTicks()) {
            wallClockEnabled = true;
            WallClockEventHelper.addLens();
        }
    }

    private void stopWallClock() {
        if (wallClockEnabled) {
            wallClockEnabled = false;
            WallClockEventHelper.removeLens();
        }
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    /**
     * Refreshes the tutorial narrators and pointers. Should be called every time something is changed in the UI that might break the narrator or a pointer.
     */
    public void updateForTutorial() {
        // Narrator views are reconciled first, one per NarratorLocation, then tutorial pointers,
        // and finally each popup refreshes itself.
        TutorialHelper.markPointersAndNarratorsDirty();
        // Safe-area insets pad the narrator views: x becomes the left padding and y the right
        // padding. Without insets, both are 0.
        Vector3 safeAreaInsets = RPG.app.getIOSSafeAreaInsets();
        float left = 0;
        float right = 0;
        if (safeAreaInsets != null) {
            left = safeAreaInsets.x;
            right = safeAreaInsets.y;
        }
        List<Narrator> narrators = TutorialHelper.getNarrators(game.getYourUser());
        for (NarratorLocation location : NarratorLocation.values()) {
            boolean needsView = true;
            NarratorView view = narratorViews.get(location);
            Narrator narrator = TutorialHelper.getNarratorForLocation(narrators, location);
            if (view != null) {
                if (narrator != null) {
                    if (view.isNarratorState()) {
                        // setZIndex moves the view to index 99 among its siblings, or to the end
                        // if there are fewer children. For a brand-new view it runs before the
                        // view has a parent, where it has no effect, and addActor then places the
                        // view last anyway.
                        view.setZIndex(99);
                    }
                    // A view that was detached earlier is reattached to the stage's root, not to
                    // this screen's root, with fresh safe-area padding.
                    if (view.getParent() == null) {
                        view.padRight(right).padLeft(left);
                        game.getStage().getRoot().addActor(view);
                    }
                    if (!view.isVisible()) {
                        view.show();
                    }
                    view.setState(narrator.getState(), narrator.getText(), narrator.getNarratorType());
                    needsView = false;
                } else {
                    view.hide();
                }
            }
            if (needsView && narrator != null) {
                view = new NarratorView(skin, narrator);
                if (view.isNarratorState()) {
                    view.setZIndex(99);
                }
                view.padRight(right).padLeft(left);
                game.getStage().getRoot().addActor(view);
                view.show();
            }
            // Regardless of whether we made a new Narrator view, use an old one, or nullify because it was removed, we need to make sure this map has it or lacks it.
            if (view == null) {
                narratorViews.remove(location);
            } else {
                narratorViews.put(location, view);
            }
            // A location without a narrator ends up with its view hidden and no map entry, so a
            // later narrator at that location gets a new view.
            if (narrator == null && view != null) {
                view.hide();
                narratorViews.remove(location);
            }
        }
        // The old pointers move into the scratch array. Each one that is still attached, visible
        // and aimed at a wanted target moves back instead of a new pointer being built. Whatever
        // is left in scratch is removed afterwards.
        questPointersTemp.addAll(questPointers);
        questPointers.clear();
        for (TutorialPointerInfo pointerInfo : TutorialHelper.getPointers(game.getYourUser())) {
            String pointerActorName = pointerInfo.getActorTutorialName();
            // Pointer targets are looked up by actor name, under rootStack first and then inside
            // the open info widget. Missing or invisible targets get no pointer.
            Actor actor = rootStack.findActor(pointerActorName);
            if (actor == null && infoWidget != null) {
                // Couldn't find pointer in the active screen, check info widget
                actor = infoWidget.findActor(pointerActorName);
            }
            if (actor != null && actor.isVisible()) {
                // Check to see if we've already allocated a pointer for this actor
                boolean found = false;
                for (TutorialPointer tempPointer : questPointersTemp) {
                    if (tempPointer.getParent() != null && tempPointer.isVisible()) {
                        if (tempPointer.getTarget() == actor) {
                            questPointers.add(tempPointer);
                            questPointersTemp.removeValue(tempPointer, true);
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    continue;
                }
                // Couldn't find an existing pointer, add a new one
                TutorialPointer tutorialPointer = new TutorialPointer(this.tweenManager, skin);
                tutorialPointer.setDirection(pointerInfo.getDirection());
                tutorialPointer.setTarget(actor);
                questPointers.add(tutorialPointer);
            }
        }
        for (TutorialPointer tempPointer : questPointersTemp) {
            tempPointer.remove();
        }
        questPointersTemp.clear();

        // Let the popup windows update their own tutorial state.
        for (BaseModalWindow window : popupWindows) {
            window.updateForTutorial();
        }
    }

    public Stack getRootStack() {
        return rootStack;
    }

    /**
     * @return True if every popup window allows the FPS to be dropped.
     */
    public boolean shouldDropFPS() {
        // With no popups open, this returns true.
        for (BaseModalWindow window : popupWindows) {
            if (!window.shouldDropFPS()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return Does this screen need a minimum of 30 FPS to operate correctly?
     */
    public boolean needs30FPSMinimum() {
        return false;
    }

    public boolean removeDuplicatesOnStack() {
        return true;
    }

    /**
     * Administers a click to all narrators currently onscreen.
     */
    public void clickNarrators() {
        // Clicks every view in narratorViews, including views hidden by hide() that are still kept
        // in the map.
        for (NarratorView view : narratorViews.values()) {
            view.doClick();
        }
    }

    public Stack getTooltipStack() {
        return tooltipStack;
    }

    public Stack getPopupStack() {
        return popupStack;
    }
}
