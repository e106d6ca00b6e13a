package com.prirevik.rpg;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Collections;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.common.gdx.text.DistFieldShader;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.ui.UICommon;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.assetupdate.AssetUpdater;
import com.prirevik.rpg.g2d.CoffinRenderable;
import com.prirevik.rpg.g2d.CombatTextLabel;
import com.prirevik.rpg.g2d.FrameRateManager;
import com.prirevik.rpg.g2d.GenericEntityRenderable;
import com.prirevik.rpg.g2d.RPGShader;
import com.prirevik.rpg.g2d.RaidCamera2D;
import com.prirevik.rpg.g2d.RenderContext2D;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.SyncStatDataClientHelper;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.social.SocialDataManager;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.HeroesForHireUpdateEvent;
import com.prirevik.rpg.game.event.RankingDataChangeEvent;
import com.prirevik.rpg.game.event.SpecialEventsChangeEvent;
import com.prirevik.rpg.game.logic.PlayerRankingHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.AdvanceBossBattleResponse;
import com.prirevik.rpg.network.messages.AuthType;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.BossBattleResponse;
import com.prirevik.rpg.network.messages.BossBattlesResponse;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.ChangeServer;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatList;
import com.prirevik.rpg.network.messages.ChestAcknowledgement;
import com.prirevik.rpg.network.messages.ClearAuthType;
import com.prirevik.rpg.network.messages.ClientInfo;
import com.prirevik.rpg.network.messages.ContestsUpdate;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.network.messages.ExpeditionRunData;
import com.prirevik.rpg.network.messages.FacebookUserInfo;
import com.prirevik.rpg.network.messages.FriendUpdate;
import com.prirevik.rpg.network.messages.GameCenterUserInfo;
import com.prirevik.rpg.network.messages.GetExpeditionResponse;
import com.prirevik.rpg.network.messages.GooglePlusUserInfo;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.GuildRankings;
import com.prirevik.rpg.network.messages.HeroWall;
import com.prirevik.rpg.network.messages.HeroesForHire;
import com.prirevik.rpg.network.messages.IAPProducts;
import com.prirevik.rpg.network.messages.MailMessage;
import com.prirevik.rpg.network.messages.MailMessageUpdate;
import com.prirevik.rpg.network.messages.MerchantUpdate;
import com.prirevik.rpg.network.messages.PMThread;
import com.prirevik.rpg.network.messages.PPEEvent;
import com.prirevik.rpg.network.messages.PlayerArenaRankings;
import com.prirevik.rpg.network.messages.PlayerRankings;
import com.prirevik.rpg.network.messages.PossibleChestDrops;
import com.prirevik.rpg.network.messages.PrivateUserInfo;
import com.prirevik.rpg.network.messages.ReferralTracking;
import com.prirevik.rpg.network.messages.ResetBossBattleResponse;
import com.prirevik.rpg.network.messages.ResetExpeditionResponse;
import com.prirevik.rpg.network.messages.ResyncData;
import com.prirevik.rpg.network.messages.RuneShrineActivationResults;
import com.prirevik.rpg.network.messages.SpecialEventsUpdate;
import com.prirevik.rpg.network.messages.TitanTempleSummaries;
import com.prirevik.rpg.network.messages.UpdateChat;
import com.prirevik.rpg.network.messages.UpdateClient;
import com.prirevik.rpg.network.messages.UserGuildUpdate;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarRedDotInfo;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.social.ISocialNetwork;
import com.prirevik.rpg.social.SocialNetworkManager;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.CoffinRenderableAccessor;
import com.prirevik.rpg.tween.ColorAccessor;
import com.prirevik.rpg.tween.CombatManaBarAccessor;
import com.prirevik.rpg.tween.CombatTextLabelAccessor;
import com.prirevik.rpg.tween.DFLabelAccessor;
import com.prirevik.rpg.tween.EntityTweenAccessor;
import com.prirevik.rpg.tween.GenericEntityRenderableAccessor;
import com.prirevik.rpg.tween.HexagonActorAccessor;
import com.prirevik.rpg.tween.MapCamera2DAccessor;
import com.prirevik.rpg.tween.MusicAccessor;
import com.prirevik.rpg.tween.PlayingSoundAccessor;
import com.prirevik.rpg.tween.ProgressBarViewAccessor;
import com.prirevik.rpg.tween.ProjectileTweenAccessor;
import com.prirevik.rpg.tween.ScrollPaneAccessor;
import com.prirevik.rpg.tween.SkeletonAccessor;
import com.prirevik.rpg.tween.SpriteAccessor;
import com.prirevik.rpg.tween.Vector2Accessor;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.DropShadowShader;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.ContestsScreen;
import com.prirevik.rpg.ui.screens.LoadingScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.ui.widgets.CombatManaBar;
import com.prirevik.rpg.ui.widgets.HexagonActor;
import com.prirevik.rpg.ui.widgets.custom.ProgressBarView;
import com.prirevik.rpg.util.DeviceInfo;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.PlayingSound;
import com.prirevik.rpg.util.SoundManager;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import org.apache.commons.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game: creates the program's managers, boots against the server (LoadingScreen) and runs the
 * screens. The launcher of each platform creates it with the platform's own objects.
 */
public class RPGMain implements ApplicationListener, GameApplicationListener {
    private static final Log LOG = LogHelper.getCallerLog();

    /**
     * World units per screen pixel of the stages.
     */
    public static final float UNITS_PER_PIXEL = 1f;

    private static final String PREFS = "rpgPrefs";
    private static final String PREF_BOOT_COUNT = "bootCount";
    private static final String PREF_RESTARTED_FOR_CONTENT = "restartedForMissingContent";
    /**
     * Chest rolls the client may make before the server acknowledges them.
     */
    private static final int CHEST_ROLL_CHANCES = 3;
    /**
     * How long after the boot the content that is not needed at boot starts to download (ms).
     */
    private static final long BACKGROUND_CONTENT_DELAY = 10000;

    private static BuildSource buildSource;

    public boolean automaticCampaign;
    public boolean automaticExpedition;
    public boolean alwaysAuto;
    public boolean hasUpdate;
    public boolean allEventsDismissed;
    public long currentEventBannerTime;
    public long day2TimeSeen;
    public long monthlyDealTimeSeen;
    public long systemDeprecationTimeSeen;
    public long updateGameTimeSeen;

    private final INative nativeAccess;
    private final DeviceInfo deviceInfo;
    private final IPurchasing purchasing;
    private final SocialNetworkManager socialNetworkManager;
    private final ISupport supportManager;
    private final IAnalytics analytics;
    private final IScreenRecording screenRecording;
    private final IOfferwall tapjoyOfferwall;
    private final IInstrumentation instrumentation;
    private final String serverAddress;

    private RPGAssetManager assetManager;
    private TweenManager tweenManager;
    private SoundManager soundManager;
    private AssetUpdater assetUpdater;
    private SocialDataManager socialDataManager;
    private FrameRateManager frameRateManager;
    private ScreenManager screenManager;
    private NetworkProvider networkProvider;
    private Stage stage;
    private UICommon uiCommon;
    private RenderContext2D renderContext;
    private RPGShader guiShader;
    private RPGShader decalShader;
    private DistFieldShader distFieldShader;
    private DistFieldShader distFieldShadowShader;
    private AssetDensity assetDensity;
    private final InputMultiplexer input = new InputMultiplexer();
    /**
     * Sees every touch and key first: touches keep the frame rate up, Back (Escape) goes to the
     * top window or the screen.
     */
    private final InputProcessor gameInput = new InputAdapter() {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            frameRateManager.touched();
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                return screenManager.backButtonPressed();
            }
            return false;
        }
    };

    private User user;
    private long bootUserID;
    private int bootShardID;
    private BootData pendingBootData;
    private PrivateUserInfo privateLoginInfo = new PrivateUserInfo();
    private GuildInfo yourGuildInfo;
    private WarInfo warInfo;
    private CryptRaidData cryptRaid;
    private ExpeditionRunData expeditionData;
    private HeroesForHire heroesForHire;
    private TitanTempleSummaries titanTempleSummaries;
    private PossibleChestDrops possibleChestDrops;
    private WarRedDotInfo warRedDotInfo;
    private IAPProducts iapProducts = new IAPProducts();
    private Map<PPEEvent, String> tapJoyPPEEvents = new HashMap<>();
    private final Map<Long, ClientBossBattleData> bossBattlesData = new HashMap<>();
    private String contentLocation = "";

    private boolean waitingOnIAPUpdate;
    private boolean purchasingInitialized;
    private boolean recordCombatVideo;
    private boolean requestFullWarInfoOnNextLoad;
    private boolean shouldRestart;
    private boolean disposing;
    private boolean stopped;
    private boolean overrideNotifications;
    private int chestRollChances = CHEST_ROLL_CHANCES;
    private long lastViewedRuneID;
    private long cachedTutorialRuneID;
    private ContestsScreen.ContestScreenTabState contestTabOpen;
    private String notifType;

    /**
     * @param serverAddress "host:port" of the game server
     */
    public RPGMain(INative nativeAccess, DeviceInfo deviceInfo, IPurchasing purchasing,
            SocialNetworkManager socialNetworkManager, ISupport supportManager, IAnalytics analytics,
            IScreenRecording screenRecording, IOfferwall tapjoyOfferwall, IInstrumentation instrumentation,
            BuildSource source, String serverAddress) {
        this.nativeAccess = nativeAccess;
        this.deviceInfo = deviceInfo;
        this.purchasing = purchasing;
        this.socialNetworkManager = socialNetworkManager;
        this.supportManager = supportManager;
        this.analytics = analytics;
        this.screenRecording = screenRecording;
        this.tapjoyOfferwall = tapjoyOfferwall;
        this.instrumentation = instrumentation;
        this.serverAddress = serverAddress;
        buildSource = source;
        RPG.app = this;
    }

    public static BuildSource getBuildSource() {
        return buildSource;
    }

    public static String nullCheck(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void create() {
        // The game loops over an Array inside a loop over the same Array (the rune list); libGDX
        // 1.9 allows that only with a new iterator per loop.
        Collections.allocateIterators = true;
        Style.init();
        UserPref.initialize(Gdx.app.getPreferences(UserPref.USER_PREFS_KEY));
        registerTweenAccessors();
        tweenManager = new TweenManager();
        assetManager = new RPGAssetManager();
        assetManager.loadPreLoadedAssets();
        for (Style.Fonts font : Style.Fonts.values()) {
            assetManager.load("fonts/" + font.getFontName() + ".fnt", BitmapFont.class);
        }
        assetManager.finishLoading();

        guiShader = assetManager.getShader();
        decalShader = assetManager.getShader();
        distFieldShader = new DistFieldShader(Gdx.files.internal("shaders/distfield.vert"),
                Gdx.files.internal("shaders/distfield.frag"));
        distFieldShadowShader = new DropShadowShader(Gdx.files.internal("shaders/distfield.vert"),
                Gdx.files.internal("shaders/dropshadow.frag"));
        renderContext = new RenderContext2D();
        uiCommon = new UICommon(tweenManager, assetManager, distFieldShader, distFieldShadowShader);

        ScreenViewport viewport = new ScreenViewport();
        viewport.setUnitsPerPixel(UNITS_PER_PIXEL);
        stage = new Stage(viewport, new SpriteBatch(1000, guiShader));
        stage.addCaptureListener(ButtonClickSound.LISTENER);

        soundManager = new SoundManager(this);
        soundManager.setDeviceInfo(deviceInfo);
        socialDataManager = new SocialDataManager();
        frameRateManager = new FrameRateManager();
        frameRateManager.start();
        screenManager = new ScreenManager(this);
        TutorialHelper.init();
        try {
            DisplayStringUtil.init(Gdx.files);
        } catch (Exception e) {
            nativeAccess.handleSilentException(e);
        }

        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(input);
        setScreenInputProcessors(new InputProcessor[0]);

        if (socialNetworkManager != null) {
            for (ISocialNetwork network : new ISocialNetwork[] { socialNetworkManager.getFacebook(),
                    socialNetworkManager.getGooglePlus(), socialNetworkManager.getGameCenter(),
                    socialNetworkManager.getGameCircle() }) {
                if (network != null) {
                    network.init();
                }
            }
        }
        boot();
    }

    /**
     * The input goes to the stage, then to what the screen on show adds (e.g. its gesture detector).
     */
    void setScreenInputProcessors(InputProcessor[] processors) {
        input.clear();
        input.addProcessor(gameInput);
        input.addProcessor(stage);
        for (InputProcessor processor : processors) {
            input.addProcessor(processor);
        }
    }

    /**
     * Every tween target class of rpg/tween gets its accessor.
     */
    private static void registerTweenAccessors() {
        // Skills tween along three waypoints and tween colours (four values).
        Tween.setWaypointsLimit(3);
        Tween.setCombinedAttributesLimit(4);
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(CoffinRenderable.class, new CoffinRenderableAccessor());
        Tween.registerAccessor(Color.class, new ColorAccessor());
        Tween.registerAccessor(CombatManaBar.class, new CombatManaBarAccessor());
        Tween.registerAccessor(CombatTextLabel.class, new CombatTextLabelAccessor());
        Tween.registerAccessor(Label.class, new DFLabelAccessor());
        Tween.registerAccessor(Entity.class, new EntityTweenAccessor());
        Tween.registerAccessor(GenericEntityRenderable.class, new GenericEntityRenderableAccessor());
        Tween.registerAccessor(HexagonActor.class, new HexagonActorAccessor());
        Tween.registerAccessor(RaidCamera2D.class, new MapCamera2DAccessor());
        Tween.registerAccessor(Music.class, new MusicAccessor());
        Tween.registerAccessor(PlayingSound.class, new PlayingSoundAccessor());
        Tween.registerAccessor(ProgressBarView.class, new ProgressBarViewAccessor());
        Tween.registerAccessor(Projectile.class, new ProjectileTweenAccessor());
        Tween.registerAccessor(ScrollPane.class, new ScrollPaneAccessor());
        Tween.registerAccessor(Skeleton.class, new SkeletonAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
    }

    /**
     * Shows the loading screen, which updates the content and then says hello to the server as
     * bootUserID.
     */
    private void boot() {
        String[] hostPort = serverAddress.split(":");
        networkProvider = new NetworkProvider(this, hostPort[0], Integer.parseInt(hostPort[1]));
        assetUpdater = new AssetUpdater();
        screenManager.pushScreen(new LoadingScreen());
    }

    /**
     * The hello of this client; the server answers it with BootData.
     */
    public ClientInfo createClientInfo() {
        ClientInfo hello = new ClientInfo();
        hello.userID = bootUserID;
        hello.shardID = bootShardID;
        hello.deviceID = nullCheck(deviceInfo.getDeviceID());
        hello.reconnect = false;
        return hello;
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
        screenManager.resize(width, height);
    }

    @Override
    public void render() {
        if (shouldRestart) {
            shouldRestart = false;
            restart(user != null ? user.getID() : bootUserID, bootShardID);
        }
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.1f);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        tweenManager.update(delta);
        soundManager.updateTweenManager(delta);
        screenManager.render(delta);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void pause() {
        stopped = true;
        if (networkProvider != null) {
            networkProvider.setPaused(true);
        }
        BaseScreen screen = screenManager.getScreen();
        if (screen != null) {
            screen.pause();
        }
    }

    @Override
    public void resume() {
        stopped = false;
        if (networkProvider != null) {
            networkProvider.setPaused(false);
        }
        BaseScreen screen = screenManager.getScreen();
        if (screen != null) {
            screen.resume();
        }
    }

    @Override
    public void dispose() {
        disposing = true;
        screenManager.dispose();
        if (networkProvider != null) {
            networkProvider.disconnect();
        }
        stage.dispose();
        assetManager.dispose();
    }

    public boolean isDisposing() {
        return disposing;
    }

    /**
     * True while the game is in the background (between pause and resume).
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Called by the platform (off the render thread) when it learns where the install came from.
     */
    @Override
    public void onInstallReferrer(String referrer) {
        ReferralTracking tracking = new ReferralTracking();
        tracking.referalData = nullCheck(referrer);
        tracking.deviceID = nullCheck(deviceInfo.getDeviceID());
        networkProvider.sendMessage(tracking);
    }

    /**
     * Called on the render thread with every message the server sends: keeps what the game reads
     * later, then hands it to the screens.
     */
    public void handleServerMessage(GruntMessage message) {
        if (message instanceof BootData) {
            applyBootData((BootData) message);
            return;
        }
        if (message instanceof ResyncData) {
            applyResyncData((ResyncData) message);
        } else if (message instanceof GuildInfo) {
            yourGuildInfo = (GuildInfo) message;
        } else if (message instanceof UserGuildUpdate) {
            user.setGuildID(((UserGuildUpdate) message).guildID);
            user.setGuildRole(((UserGuildUpdate) message).guildRole);
            yourGuildInfo = ((UserGuildUpdate) message).guildInfo;
        } else if (message instanceof WarInfo) {
            warInfo = (WarInfo) message;
            warRedDotInfo = warInfo.redDotInfo;
        } else if (message instanceof CryptRaidData) {
            cryptRaid = (CryptRaidData) message;
        } else if (message instanceof ExpeditionRunData) {
            expeditionData = (ExpeditionRunData) message;
        } else if (message instanceof GetExpeditionResponse) {
            expeditionData = ((GetExpeditionResponse) message).currentExpedition;
        } else if (message instanceof ResetExpeditionResponse) {
            expeditionData = ((ResetExpeditionResponse) message).currentExpedition;
        } else if (message instanceof HeroesForHire) {
            heroesForHire = (HeroesForHire) message;
            EventHelper.dispatchEvent(new HeroesForHireUpdateEvent(heroesForHire));
        } else if (message instanceof PlayerRankings) {
            PlayerRankingHelper.updateRankings((PlayerRankings) message);
            EventHelper.dispatchEvent(new RankingDataChangeEvent(((PlayerRankings) message).rankType));
        } else if (message instanceof GuildRankings) {
            PlayerRankingHelper.updateRankings((GuildRankings) message);
            EventHelper.dispatchEvent(new RankingDataChangeEvent(((GuildRankings) message).rankType));
        } else if (message instanceof PlayerArenaRankings) {
            PlayerRankingHelper.updateRankings((PlayerArenaRankings) message);
            EventHelper.dispatchEvent(new RankingDataChangeEvent(((PlayerArenaRankings) message).rankType));
        } else if (message instanceof MerchantUpdate) {
            user.initMerchantData(((MerchantUpdate) message).type, ((MerchantUpdate) message).data);
        } else if (message instanceof MailMessageUpdate) {
            for (MailMessage mail : ((MailMessageUpdate) message).mailMessages) {
                user.addMailMessage(ClientNetworkStateConverter.getClientMailMessage(mail));
            }
        } else if (message instanceof RuneShrineActivationResults) {
            applyShrineActivation((RuneShrineActivationResults) message);
        } else if (message instanceof TitanTempleSummaries) {
            titanTempleSummaries = (TitanTempleSummaries) message;
        } else if (message instanceof PossibleChestDrops) {
            possibleChestDrops = (PossibleChestDrops) message;
        } else if (message instanceof WarRedDotInfo) {
            warRedDotInfo = (WarRedDotInfo) message;
        } else if (message instanceof IAPProducts) {
            iapProducts = (IAPProducts) message;
            waitingOnIAPUpdate = false;
        } else if (message instanceof ChestAcknowledgement) {
            chestRollChances = CHEST_ROLL_CHANCES;
        } else if (message instanceof UpdateClient) {
            hasUpdate = true;
        } else if (message instanceof ChangeServer) {
            contentLocation = nullCheck(((ChangeServer) message).contentLocation);
        } else if (message instanceof Chat) {
            Chat chat = (Chat) message;
            socialDataManager.addChat(chat, true, true, chat.sender.iD);
        } else if (message instanceof UpdateChat) {
            Chat chat = ((UpdateChat) message).chat;
            socialDataManager.addChat(chat, true, true, chat.sender.iD);
        } else if (message instanceof ChatList) {
            for (Chat chat : ((ChatList) message).chats) {
                socialDataManager.addChat(chat, true, true, chat.sender.iD);
            }
        } else if (message instanceof HeroWall) {
            socialDataManager.handleHeroWall((HeroWall) message);
        } else if (message instanceof PMThread) {
            socialDataManager.addPMThread((PMThread) message);
        } else if (message instanceof FriendUpdate) {
            socialDataManager.addFriend(((FriendUpdate) message).friend);
        } else if (message instanceof SpecialEventsUpdate) {
            SpecialEventsHelper.setSpecialEvents(((SpecialEventsUpdate) message).events, deviceInfo.getFullVersion());
            EventHelper.dispatchEvent(new SpecialEventsChangeEvent());
        } else if (message instanceof ContestsUpdate) {
            SpecialEventsHelper.setContestEvents(((ContestsUpdate) message).contests, deviceInfo.getFullVersion());
        } else if (message instanceof BossBattlesResponse) {
            for (BossBattleResponse response : ((BossBattlesResponse) message).bossBattles.values()) {
                putBossBattleData(response);
            }
        } else if (message instanceof ResetBossBattleResponse) {
            putBossBattleData(((ResetBossBattleResponse) message).bossBattle);
        } else if (message instanceof AdvanceBossBattleResponse) {
            putBossBattleData(((AdvanceBossBattleResponse) message).bossBattle);
        }
        handleScreenMessage(message);
    }

    /**
     * The runes a shrine gave go to the user, who pays the activation and the offerings, and to the
     * shrine screen, which shows them (none when the user cannot take them).
     */
    private void applyShrineActivation(RuneShrineActivationResults results) {
        List<IRune> runes = null;
        try {
            runes = RuneHelper.persistShrineActivation(user, results);
        } catch (ClientErrorCodeException e) {
            ActionHelper.actionFailed(e, null);
        }
        for (BaseScreen screen : screenManager.getScreens()) {
            if (screen instanceof RuneShrineScreen) {
                ((RuneShrineScreen) screen).serverRolledRunes(results.shrineType, runes, results.offerings);
            }
        }
    }

    private void putBossBattleData(BossBattleResponse response) {
        bossBattlesData.put(response.eventID, ClientNetworkStateConverter.getBossBattleData(
                SpecialEventsHelper.getBossBattle(response.eventID), response));
    }

    /**
     * The boot: the stats the server serves, the user, the events, then the tutorial and the start
     * screen. The start screen marks the boot done (bootDataHandled) when it takes the BootData.
     */
    private void applyBootData(BootData bootData) {
        TimeUtil.initClock(bootData.serverTime, bootData.serverTime);
        // The user comes first: some stats tables sort their rows by what the player holds.
        user = ClientNetworkStateConverter.getUser(bootData.userInfo, bootData.userExtra, "BootData");
        SyncStatDataClientHelper.updateStats(bootData.currentServer.shardID, bootData.statData);
        UserPref.initializeUser(user.getID(), Gdx.app.getPreferences(UserPref.USER_PREFS_KEY + user.getID()),
                bootData.userExtra.settings);
        privateLoginInfo = bootData.privateUserInfo;
        yourGuildInfo = bootData.guildInfo;
        iapProducts = bootData.iAPProducts;
        possibleChestDrops = bootData.possibleChestDrops;
        warRedDotInfo = bootData.warRedDotInfo;
        titanTempleSummaries = bootData.titanTemples;
        hasUpdate = bootData.updateAvailable;
        tapJoyPPEEvents = bootData.tapJoyPPEEvents;
        user.setMailMessages(bootData.mailMessages);
        SpecialEventsHelper.setSpecialEvents(bootData.specialEvents, deviceInfo.getFullVersion());
        ClientNetworkStateConverter.addAllContestData(user.getContestData(), bootData.allContests);
        if (purchasing != null && !purchasingInitialized) {
            purchasingInitialized = true;
            purchasing.initializePurchasing();
        }

        pendingBootData = bootData;
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(user, TutorialTransition.START_APP));
        if (!TutorialHelper.isFlagSet(TutorialFlag.SUPRESS_NORMAL_SCREEN_AFTER_SPLASH)) {
            screenManager.pushScreen(getStartScreen());
        }
    }

    /**
     * The server's whole state of the player again, e.g. after the client fell out of step.
     */
    private void applyResyncData(ResyncData resync) {
        user = ClientNetworkStateConverter.getUser(resync.userInfo, resync.userExtra, "ResyncData");
        user.setMailMessages(resync.mailMessages);
        privateLoginInfo = resync.privateUserInfo;
        titanTempleSummaries = resync.titanTemples;
        SpecialEventsHelper.setSpecialEvents(resync.specialEvents, deviceInfo.getFullVersion());
        ClientNetworkStateConverter.addAllContestData(user.getContestData(), resync.allContests);
    }

    /**
     * The BootData waits for the start screen, which may come only after the intro tutorial's
     * fights; ScreenManager offers it to each screen it creates.
     */
    BootData getPendingBootData() {
        return pendingBootData;
    }

    public void bootDataHandled() {
        pendingBootData = null;
        Preferences prefs = Gdx.app.getPreferences(PREFS);
        prefs.putInteger(PREF_BOOT_COUNT, prefs.getInteger(PREF_BOOT_COUNT, 0) + 1);
        prefs.flush();
        assetManager.asyncPreLoad();
        assetUpdater.startAsync(BACKGROUND_CONTENT_DELAY);
    }

    /**
     * Hands a message to the screens, the top one first, until one takes it.
     */
    public void handleScreenMessage(GruntMessage message) {
        // A copy: a screen may push or pop screens when it takes the message.
        for (BaseScreen screen : new ArrayList<>(screenManager.getScreens())) {
            if (screen.updateFromNetwork(message)) {
                return;
            }
        }
    }

    public BaseScreen getStartScreen() {
        return new MainMenuScreen();
    }

    /**
     * Starts over as the given user: the screens go, the client says hello again and boots anew.
     */
    public void restart(long userID, int shardID) {
        bootUserID = userID;
        bootShardID = shardID;
        user = null;
        pendingBootData = null;
        bossBattlesData.clear();
        screenManager.dispose();
        screenManager = new ScreenManager(this);
        networkProvider.disconnect();
        boot();
    }

    public void setShouldRestart(boolean shouldRestart) {
        this.shouldRestart = shouldRestart;
    }

    public void switchUserAccount(long userID) {
        restart(userID, 0);
    }

    public User getYourUser() {
        return user;
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public UICommon getUICommon() {
        return uiCommon;
    }

    public NetworkProvider getNetworkProvider() {
        return networkProvider;
    }

    public SocialDataManager getSocialDataManager() {
        return socialDataManager;
    }

    /**
     * The screen edges that iOS reserves; null on every other platform.
     */
    public Vector3 getIOSSafeAreaInsets() {
        return null;
    }

    public Stage getStage() {
        return stage;
    }

    public RPGAssetManager getAssetManager() {
        return assetManager;
    }

    public AssetUpdater getAssetUpdater() {
        return assetUpdater;
    }

    public FrameRateManager getFrameRateManager() {
        return frameRateManager;
    }

    public RenderContext2D getRenderContext() {
        return renderContext;
    }

    public RPGShader getGUIShader() {
        return guiShader;
    }

    public RPGShader getDecalShader() {
        return decalShader;
    }

    public DistFieldShader getDistFieldShader() {
        return distFieldShader;
    }

    public DistFieldShader getDistFieldShadowShader() {
        return distFieldShadowShader;
    }

    /**
     * The compression of the art folders: PVR on iOS, ETC1 elsewhere.
     */
    public AssetCompression getCurrentAssetCompression(boolean refresh) {
        return Gdx.app.getType() == Application.ApplicationType.iOS ? AssetCompression.PVR : AssetCompression.ETC1;
    }

    /**
     * The density of the art folders, taken from the screen once (or again when refresh is set).
     */
    public AssetDensity getCurrentAssetDensity(boolean refresh) {
        if (assetDensity == null || refresh) {
            assetDensity = UIHelper.densityCategory();
        }
        return assetDensity;
    }

    public String getContentLocation() {
        return contentLocation;
    }

    public boolean previouslyRestartedForMissingContent(String location) {
        return location.equals(Gdx.app.getPreferences(PREFS).getString(PREF_RESTARTED_FOR_CONTENT, null));
    }

    public void setPreviouslyRestartedForMissingContent(String location) {
        Preferences prefs = Gdx.app.getPreferences(PREFS);
        prefs.putString(PREF_RESTARTED_FOR_CONTENT, location);
        prefs.flush();
    }

    /**
     * Reports world content that is still missing some time after the boot download finished.
     */
    public void checkForBootDownloadError() {
        if (AssetUpdater.isMissingExternals(AssetCategory.WORLD_ADDITIONAL)) {
            nativeAccess.handleSilentException(new Throwable("World content missing after the boot download from "
                    + contentLocation));
        }
    }

    public INative getNativeAccess() {
        return nativeAccess;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ISupport getSupportManager() {
        return supportManager;
    }

    public IScreenRecording getScreenRecording() {
        return screenRecording;
    }

    public IOfferwall getTapjoyOfferwall() {
        return tapjoyOfferwall;
    }

    /**
     * The offer wall's action id of the event, or null when the server gave none.
     */
    public String getTapjoyActionId(PPEEvent event) {
        return tapJoyPPEEvents.get(event);
    }

    public IInstrumentation getInstrumentation() {
        return instrumentation;
    }

    public SocialNetworkManager getSocialNetworkManager() {
        return socialNetworkManager;
    }

    public IPurchasing getPurchasing() {
        return purchasing;
    }

    public void analyticsTrackEvent(String event) {
        if (analytics != null) {
            analytics.trackEvent(event);
        }
    }

    /**
     * Asks the network what it tells about the player and sends it to the server as the user's
     * demographic info; then runs onDone (may be null).
     */
    public void sendDemographicInfo(final ISocialNetwork network, final Runnable onDone, final long userID) {
        network.requestUserInfo(new ISocialNetwork.UserInfoCallback() {
            @Override
            public void onUserInfo(Map<ISocialNetwork.UserDataType, String> info) {
                GruntMessage message = null;
                switch (network.getAuthType()) {
                    case FACEBOOK:
                        FacebookUserInfo facebook = new FacebookUserInfo();
                        facebook.facebookID = info.get(ISocialNetwork.UserDataType.ID);
                        facebook.firstName = info.get(ISocialNetwork.UserDataType.FIRSTNAME);
                        facebook.lastName = info.get(ISocialNetwork.UserDataType.LASTNAME);
                        facebook.timezone = parseInt(info.get(ISocialNetwork.UserDataType.TIMEZONE));
                        facebook.hometown = info.get(ISocialNetwork.UserDataType.HOMETOWN);
                        facebook.location = info.get(ISocialNetwork.UserDataType.LOCATION);
                        facebook.locale = info.get(ISocialNetwork.UserDataType.LOCALE);
                        facebook.gender = info.get(ISocialNetwork.UserDataType.GENDER);
                        facebook.minAge = parseInt(info.get(ISocialNetwork.UserDataType.MINAGE));
                        facebook.maxAge = parseInt(info.get(ISocialNetwork.UserDataType.MAXAGE));
                        facebook.userID = userID;
                        message = facebook;
                        break;
                    case GOOGLE_PLUS:
                        GooglePlusUserInfo googlePlus = new GooglePlusUserInfo();
                        googlePlus.googlePlusID = info.get(ISocialNetwork.UserDataType.ID);
                        googlePlus.displayName = info.get(ISocialNetwork.UserDataType.DISPLAY_NAME);
                        googlePlus.firstName = info.get(ISocialNetwork.UserDataType.FIRSTNAME);
                        googlePlus.lastName = info.get(ISocialNetwork.UserDataType.LASTNAME);
                        googlePlus.nickname = info.get(ISocialNetwork.UserDataType.NICKNAME);
                        googlePlus.birthday = info.get(ISocialNetwork.UserDataType.BIRTHDAY);
                        googlePlus.gender = info.get(ISocialNetwork.UserDataType.GENDER);
                        googlePlus.hometown = info.get(ISocialNetwork.UserDataType.HOMETOWN);
                        googlePlus.location = info.get(ISocialNetwork.UserDataType.LOCATION);
                        googlePlus.locale = info.get(ISocialNetwork.UserDataType.LOCALE);
                        googlePlus.minAge = parseInt(info.get(ISocialNetwork.UserDataType.MINAGE));
                        googlePlus.maxAge = parseInt(info.get(ISocialNetwork.UserDataType.MAXAGE));
                        googlePlus.userID = userID;
                        message = googlePlus;
                        break;
                    case GAME_CENTER:
                        GameCenterUserInfo gameCenter = new GameCenterUserInfo();
                        gameCenter.gameCenterID = info.get(ISocialNetwork.UserDataType.ID);
                        gameCenter.displayName = info.get(ISocialNetwork.UserDataType.DISPLAY_NAME);
                        gameCenter.userID = userID;
                        message = gameCenter;
                        break;
                    default:
                        break;
                }
                if (message != null) {
                    networkProvider.sendMessage(message);
                }
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    private static Integer parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unlinks a social account from the user on the server and signs out of it here.
     */
    public void clearAuthType(long userID, AuthType authType) {
        ClearAuthType message = new ClearAuthType();
        message.userID = userID;
        message.authType = authType;
        networkProvider.sendMessage(message);
        switch (authType) {
            case FACEBOOK:
                privateLoginInfo.facebookID = 0L;
                break;
            case GOOGLE_PLUS:
                privateLoginInfo.googlePlusID = "";
                break;
            case GAME_CENTER:
                privateLoginInfo.gameCenterID = "";
                break;
            default:
                break;
        }
    }

    public PrivateUserInfo getPrivateLoginInfo() {
        return privateLoginInfo;
    }

    public GuildInfo getYourGuildInfo() {
        return yourGuildInfo;
    }

    public WarInfo getWarInfo() {
        return warInfo;
    }

    public CryptRaidData getCryptRaid() {
        return cryptRaid;
    }

    public ExpeditionRunData getExpeditionData() {
        return expeditionData;
    }

    /**
     * The war week whose modifiers the expedition uses: the week of the year on the server.
     */
    public long getExpeditionWarWeek() {
        return TimeUtil.getServerWeek(TimeUtil.serverTimeNow());
    }

    public HeroesForHire getHeroesForHire() {
        return heroesForHire;
    }

    public TitanTempleSummaries getTitanTempleSummaries() {
        return titanTempleSummaries;
    }

    public PossibleChestDrops getPossibleChestDrops() {
        return possibleChestDrops;
    }

    public WarRedDotInfo getWarRedDotInfo() {
        return warRedDotInfo;
    }

    public ClientBossBattleData getBossBattleData(long eventID) {
        return bossBattlesData.get(eventID);
    }

    /**
     * Null until the server has sent any boss battle.
     */
    public Map<Long, ClientBossBattleData> getBossBattlesData() {
        return bossBattlesData.isEmpty() ? null : bossBattlesData;
    }

    public ContentUpdate getActiveContentUpdate() {
        return ContentHelper.getStats().getContentUpdate();
    }

    public IAPProducts getIAPProducts() {
        return iapProducts;
    }

    public boolean isWaitingOnIAPUpdate() {
        return waitingOnIAPUpdate;
    }

    public void setWaitingOnIAPUpdate(boolean waitingOnIAPUpdate) {
        this.waitingOnIAPUpdate = waitingOnIAPUpdate;
    }

    /**
     * A store purchase is being verified; the products are shown again when the server's
     * IAPProducts arrives.
     */
    public void purchaseInProgress(String sku) {
        LOG.info("Purchase in progress: " + sku);
        waitingOnIAPUpdate = true;
    }

    public boolean recordCombatVideo() {
        return recordCombatVideo;
    }

    public void setRecordCombatVideo(boolean recordCombatVideo) {
        this.recordCombatVideo = recordCombatVideo;
    }

    public boolean requestFullWarInfoOnNextLoad() {
        return requestFullWarInfoOnNextLoad;
    }

    public void setRequestFullWarInfoOnNextLoad(boolean requestFullWarInfoOnNextLoad) {
        this.requestFullWarInfoOnNextLoad = requestFullWarInfoOnNextLoad;
    }

    public ContestsScreen.ContestScreenTabState getContestTabOpen() {
        return contestTabOpen;
    }

    public void setContestTabOpen(ContestsScreen.ContestScreenTabState contestTabOpen) {
        this.contestTabOpen = contestTabOpen;
    }

    public long getLastViewedRuneID() {
        return lastViewedRuneID;
    }

    public void setLastViewedRuneID(long lastViewedRuneID) {
        this.lastViewedRuneID = lastViewedRuneID;
    }

    public long getCachedTutorialRuneID() {
        return cachedTutorialRuneID;
    }

    public void setCachedTutorialRuneID(long cachedTutorialRuneID) {
        this.cachedTutorialRuneID = cachedTutorialRuneID;
    }

    public boolean canRollChests() {
        return chestRollChances > 0;
    }

    public void decChestRollChances() {
        chestRollChances--;
    }

    /**
     * Only developer builds offer to skip the intro fights, and TutorialAttackScreen checks that
     * itself.
     */
    public boolean showSkipTutorial() {
        return false;
    }

    /**
     * Set by the debug tools so that a test notification they queue is not replaced.
     */
    public void setOverrideNotifications(boolean overrideNotifications) {
        this.overrideNotifications = overrideNotifications;
    }

    /**
     * The type of the notification that opened the game, or null.
     */
    public String getNotifType() {
        return notifType;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }
}
