package com.prirevik.rpg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.desktop.DesktopDeviceInfo;
import com.prirevik.rpg.desktop.DesktopNative;
import com.prirevik.rpg.desktop.DesktopPurchasing;
import com.prirevik.rpg.desktop.DesktopSupport;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.ArenaRankingRow;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.BossBattleResponse;
import com.prirevik.rpg.network.messages.BossBattlesResponse;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.ClientInfo;
import com.prirevik.rpg.network.messages.ContestProgressRewardInfo;
import com.prirevik.rpg.network.messages.ContestRaw;
import com.prirevik.rpg.network.messages.ContestTaskInfo;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RankType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SpecialEventRaw;
import com.prirevik.rpg.network.messages.SpecialEventsUpdate;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.social.SocialNetworkManager;
import com.prirevik.rpg.tools.HeroGrouping;
import com.prirevik.rpg.ui.UINavHelper.Destination;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.prompts.ChatWindow;
import com.prirevik.rpg.ui.prompts.EventsWindow;
import com.prirevik.rpg.ui.prompts.MerchantInfoWindow;
import com.prirevik.rpg.ui.runes.RuneScreen;
import com.prirevik.rpg.ui.screens.ArenaLeagueScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.BossBattleCampaignBattleInfoScreen;
import com.prirevik.rpg.ui.screens.BossBattleCampaignChooserScreen;
import com.prirevik.rpg.ui.screens.BossBattleEntryScreen;
import com.prirevik.rpg.ui.screens.BossBattleHeroChooserScreen;
import com.prirevik.rpg.ui.screens.BossPitEntryScreen;
import com.prirevik.rpg.ui.screens.BossPitHeroChooserScreen;
import com.prirevik.rpg.ui.screens.BossPitStageScreen;
import com.prirevik.rpg.ui.screens.CampaignChooserScreen;
import com.prirevik.rpg.ui.screens.ChallengesChooserScreen;
import com.prirevik.rpg.ui.screens.ChestDetailScreen;
import com.prirevik.rpg.ui.screens.ChestsScreen;
import com.prirevik.rpg.ui.screens.ContestsScreen;
import com.prirevik.rpg.ui.screens.CryptScreen;
import com.prirevik.rpg.ui.screens.DebugEditHeroesScreen;
import com.prirevik.rpg.ui.screens.DebugScreen;
import com.prirevik.rpg.ui.screens.EnchantingScreen;
import com.prirevik.rpg.ui.screens.ExpeditionMainScreen;
import com.prirevik.rpg.ui.screens.GuildRecommendationScreen;
import com.prirevik.rpg.ui.screens.GuildSummaryScreen;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.screens.JobBoardScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.screens.MerchantScreen;
import com.prirevik.rpg.ui.screens.MountainChooserScreen;
import com.prirevik.rpg.ui.screens.PurchasingScreen;
import com.prirevik.rpg.ui.screens.RankingScreen;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.ui.screens.SkinScreen;
import com.prirevik.rpg.ui.screens.TempleLobbyScreen;
import com.prirevik.rpg.ui.screens.VIPBenefitsScreen;
import com.prirevik.rpg.ui.war.WarScreen;
import com.prirevik.rpg.ui.widgets.campaign.CampaignNavView;
import com.prirevik.rpg.ui.widgets.campaign.MapNode;
import com.prirevik.rpg.ui.widgets.home.HomeIcon;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;
import com.prirevik.rpg.ui.widgets.AchievementWindow;
import com.prirevik.rpg.ui.widgets.ArenaCooldownPrompt;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CombatManaBar;
import com.prirevik.rpg.ui.widgets.CraftingWindow;
import com.prirevik.rpg.ui.widgets.HeroLineupView;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.QuestWindow;
import com.prirevik.rpg.ui.widgets.RankingScreenArenaRow;
import com.prirevik.rpg.ui.widgets.SkinDetailWindow;
import com.prirevik.rpg.ui.widgets.SkinRow;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;
import com.prirevik.rpg.ui.widgets.chat.FriendsWidget;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToGoldPrompt;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToStaminaPrompt;
import com.prirevik.rpg.ui.widgets.custom.SignInRewardsWindow;
import com.prirevik.rpg.ui.widgets.custom.TextInputPrompt;
import com.prirevik.rpg.ui.widgets.custom.UnitBattleOutcomeView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UniversalProgressBar;
import com.prirevik.rpg.ui.widgets.guilds.FlagData;
import com.prirevik.rpg.ui.widgets.guilds.FlagView;
import com.prirevik.rpg.ui.widgets.home.HomeSceneView;
import com.prirevik.rpg.ui.widgets.home.MainMenuTextBanner;
import com.prirevik.rpg.ui.widgets.home.HomeIcon;
import com.prirevik.rpg.ui.widgets.home.HomeIconType;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each destination of UINavHelper opens the screen or window its code names, in the game as the
 * launchers build it (RPGMain and its ScreenManager), on libGDX's headless backend.
 */
public class UINavHelperTest {

    static HeadlessApplication app;
    static RPGMain game;
    static final List<String> urls = new ArrayList<>();
    /** What the game sent to the server. */
    static final List<GruntMessage> sent = new ArrayList<>();
    /** The settings of this test's player, in the home folder, new each run. */
    static final String PREFS = ".prefs/UINavHelperTest/";
    /** Where the game sends the player's touches and keys. */
    static InputProcessor input;
    /** The player's finger, in pixels from the top left, and whether it is down. */
    static int fingerX, fingerY;
    static boolean fingerDown;

    @BeforeClass
    public static void bootGame() {
        bootGame(PREFS);
    }

    /**
     * Boots the game with its settings in the given folder of the home folder (new each run).
     */
    public static void bootGame(String prefs) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // no loop of its own: the test runs the frames
        config.updatesPerSecond = -1;
        config.preferencesDirectory = prefs;
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config) {
            @Override
            public ApplicationListener getApplicationListener() {
                return game;
            }

            @Override
            public ApplicationType getType() {
                // the desktop game, whose art ships with it
                return ApplicationType.Desktop;
            }
        };
        Gdx.files.external(prefs).deleteDirectory();
        Gdx.graphics = screen();
        Gdx.gl = Gdx.gl20 = noGL();
        // The desktop game reads its local art from its working folder; here it ships on the class path.
        final Files files = Gdx.files;
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class }, (proxy, method, args) ->
                method.getName().equals("local") ? files.internal((String) args[0]) : method.invoke(files, args));
        // The player's finger: the game polls it (the home scene's far icons) and takes its touches and keys.
        final Input mock = Gdx.input;
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, (proxy, method, args) -> {
            switch (method.getName()) {
                case "setInputProcessor":
                    input = (InputProcessor) args[0];
                    return null;
                case "isTouched":
                    return fingerDown;
                case "getX":
                    return fingerX;
                case "getY":
                    return fingerY;
                default:
                    return method.invoke(mock, args);
            }
        });
        // a developer build with its content shipped, as DesktopLauncher starts it (no content download)
        BuildOptions.BUILD_TYPE = BuildType.DEVELOPER;
        BuildOptions.USE_EXTERNAL_ASSETS = false;
        game = new RPGMain(new DesktopNative() {
            @Override
            public void loadURL(String url) {
                urls.add(url);
            }
        }, new DesktopDeviceInfo(), new DesktopPurchasing(), new SocialNetworkManager(null, null, null, null),
                new DesktopSupport(), null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            // No server: the test hands the game its BootData; what the screens send is kept in sent.
            private final NetworkProvider network = new NetworkProvider(this, "localhost", 0) {
                @Override
                public synchronized void connect(ClientInfo hello) {
                }

                @Override
                public synchronized void sendMessage(GruntMessage message) {
                    sent.add(message);
                }
            };

            @Override
            public NetworkProvider getNetworkProvider() {
                return network;
            }
        };
        game.create();
        frames(3);
        game.handleServerMessage(boot());
        frames(3);
    }

    /**
     * The screens let go of the events they listen to.
     */
    @AfterClass
    public static void stopGame() {
        for (BaseScreen screen : game.getScreenManager().getScreens()) {
            screen.dispose();
        }
        Gdx.gl = Gdx.gl20 = null;
        BuildOptions.BUILD_TYPE = BuildType.RELEASE;
        BuildOptions.USE_EXTERNAL_ASSETS = true;
    }

    /** The game's screen: 1024x600 at 1.5 density, 20 frames a second. */
    public static MockGraphics screen() {
        return new MockGraphics() {
            @Override
            public int getWidth() {
                return 1024;
            }

            @Override
            public int getHeight() {
                return 600;
            }

            @Override
            public float getDensity() {
                return 1.5f;
            }

            @Override
            public float getDeltaTime() {
                return 0.05f;
            }
        };
    }

    /** OpenGL that draws nothing: shaders compile and link, buffers and textures get ids. */
    public static GL20 noGL() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
            String name = method.getName();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (name.equals("glCheckFramebufferStatus")) {
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            return null;
        });
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            app.executeRunnables();
            game.render();
        }
    }

    /**
     * A player at the highest team level, in a guild, who has had a free name change; a contest and
     * a boss battle are on. The account keeps its store restock notifications off.
     */
    static BootData boot() {
        BootData boot = new BootData();
        boot.serverTime = System.currentTimeMillis();
        boot.userInfo.basicInfo.iD = 7L;
        boot.userInfo.basicInfo.name = "Player7";
        boot.userInfo.basicInfo.teamLevel = ContentHelper.getStats().getMaxTeamLevel();
        boot.userInfo.basicInfo.guildID = 3L;
        boot.userInfo.creationTime = boot.serverTime;
        boot.userInfo.lastLoginTime = boot.serverTime;
        boot.userExtra.resources.put(ResourceType.GOLD, 5000);
        boot.userExtra.counts.put(UserFlag.FREE_NAME_CHANGE.name(), 1);
        boot.userExtra.settings.put(UserPref.NOTIF_STORE_RESTOCK.name(), 0);
        for (UnitType type : new UnitType[] { UnitType.DRAGON_LADY, UnitType.UNSTABLE_UNDERSTUDY, UnitType.CRIMSON_WITCH }) {
            UnitData hero = new UnitData();
            hero.setType(type);
            hero.setRarity(Rarity.WHITE);
            hero.setStars(UnitStats.getStartingStars(type));
            hero.setLevel(1);
            hero.setID(type.ordinal());
            HeroHelper.initSkills(hero, false);
            boot.userExtra.heroes.put(type, ClientNetworkStateConverter.getHeroData(hero));
        }
        String timeRange = "\"timeRange\": [{\"serverFilter\": \"\", \"start\": " + (boot.serverTime - 60000) + ", \"end\": "
                + (boot.serverTime + 86400000) + ", \"visibleAfter\": 0}], \"displayInfo\": {\"sortIndex\": 0, \"hidden\": false, "
                + "\"title\": \"T\", \"image\": \"\", \"summary\": \"S\"}";
        ContestRaw contest = new ContestRaw();
        contest.eventInfo.jsonString = "{\"id\": 11, \"type\": \"CONTEST\", " + timeRange + "}";
        contest.progressRewards.rewardInfo.add(new ContestProgressRewardInfo());
        ContestTaskInfo task = new ContestTaskInfo();
        task.type = ContestTaskType.BATTLE_WON;
        task.countNeeded = 1;
        contest.tasks.tasks.add(task);
        boot.specialEvents.contests.add(contest);
        // one chapter of six levels, a goblin in each (the boss in the sixth)
        StringBuilder stages = new StringBuilder("c0");
        for (int column = 1; column < 26; column++) {
            stages.append("\\t").append("c").append(column);
        }
        for (int level = 1; level <= 6; level++) {
            stages.append("\\nS").append(level).append("\\tCH1_COMBAT_1\\tF\\tNPC_GOBLIN\\t1\\tWHITE\\t1")
                    .append("\\t\\t\\t\\t".repeat(4)).append("\\t\\t0\\t0");
        }
        SpecialEventRaw bossBattle = new SpecialEventRaw();
        bossBattle.jsonString = "{\"id\": 12, \"type\": \"BOSS_BATTLE\", " + timeRange + ", \"bossbattle\": {\"eventSetting\": "
                + "{\"eventName\": \"B\"}, \"layers\": [{\"layerSetting\": {\"layerName\": \"L\", \"minTeamLevel\": 1, "
                + "\"maxTeamLevel\": 999, \"startChapter\": 1, \"endChapter\": 1}}], \"backgroundID\": 1, \"stageSettings\": "
                + "[{\"stageData\": \"" + stages + "\"}], \"timeBonus\": \"r\\ts\\tc\\to\\nS\\t100\\t\\t0\", "
                + "\"bossUnit\": \"BONE_DRAGON\", \"bossBackground\": \"base/main_screen/boss_battle_lit\"}}";
        boot.specialEvents.events.add(bossBattle);
        return boot;
    }

    /** What the player sees on top: the newest window over the screen, else the screen once it is loaded. */
    static Object shown() {
        BaseScreen screen = game.getScreenManager().getScreen();
        if (!screen.getScreenWindows().isEmpty()) {
            return screen.getScreenWindows().get(0);
        }
        return screen.getLoadState() == BaseScreen.LoadState.CREATED ? screen : screen.getLoadState();
    }

    @Test
    public void eachDestinationOpensItsScreenOrWindow() {
        // Runes and the guild war open only while the server opens their modes.
        SpecialEventsHelper.openAllModesDebug();
        BaseScreen home = game.getScreenManager().getScreen();
        assertSame(MainMenuScreen.class, home.getClass());
        Object[][] expected = {
            { Destination.MERCHANT, MerchantScreen.class }, { Destination.CAMPAIGN, CampaignChooserScreen.class },
            { Destination.PURCHASING, PurchasingScreen.class }, { Destination.SIGN_IN, SignInRewardsWindow.class },
            { Destination.CHESTS, ChestsScreen.class }, { Destination.HERO_MANAGEMENT, HeroManagementScreen.class },
            { Destination.FIGHT_PIT, ArenaLeagueScreen.class }, { Destination.ALCHEMY, ConvertDiamondsToGoldPrompt.class },
            { Destination.MOUNTAIN, MountainChooserScreen.class }, { Destination.CHALLENGES, ChallengesChooserScreen.class },
            { Destination.EXPEDITION, ExpeditionMainScreen.class }, { Destination.JOB_BOARD, JobBoardScreen.class },
            { Destination.ENCHANTING, EnchantingScreen.class }, { Destination.CRYPT, CryptScreen.class },
            { Destination.JOIN_GUILD, GuildRecommendationScreen.class }, { Destination.EVENTS, EventsWindow.class },
            { Destination.DEBUG, DebugScreen.class }, { Destination.GUILDS, GuildSummaryScreen.class },
            { Destination.RANKINGS, RankingScreen.class }, { Destination.BLACK_MARKET, MerchantInfoWindow.class },
            { Destination.PEDDLER, MerchantInfoWindow.class }, { Destination.STAMINA, ConvertDiamondsToStaminaPrompt.class },
            { Destination.CHEST_DETAILS, ChestDetailScreen.class }, { Destination.COLISEUM, ArenaLeagueScreen.class },
            { Destination.FACEBOOK_LIKE, MainMenuScreen.class }, { Destination.TEMPLE, TempleLobbyScreen.class },
            { Destination.BOSS_PIT, BossPitEntryScreen.class }, { Destination.SOULMART, MerchantScreen.class },
            { Destination.GUILD_WAR, WarScreen.class }, { Destination.WAR_SHOP, MerchantScreen.class },
            { Destination.CONTESTS, ContestsScreen.class }, { Destination.RUNES, RuneScreen.class },
            { Destination.CHAT, ChatWindow.class }, { Destination.RUNE_SHRINE, RuneShrineScreen.class },
            { Destination.DIRECT_PURCHASE, PurchasingScreen.class }, { Destination.SKINS, SkinScreen.class },
            { Destination.LAPSED_CATCH_UP, MainMenuScreen.class }, { Destination.BAZAAR, MerchantScreen.class },
            { Destination.VIP, VIPBenefitsScreen.class }, { Destination.BOSS_BATTLE, BossBattleEntryScreen.class },
        };
        assertEquals(Destination.values().length, expected.length);
        List<String> wrong = new ArrayList<>();
        for (Object[] row : expected) {
            Destination destination = (Destination) row[0];
            try {
                UINavHelper.navigateTo(UINavHelper.RPG_URI_PREFIX + destination.getKey(), "");
                frames(5);
                Object shown = shown();
                if (shown.getClass() != row[1]) {
                    wrong.add(destination + " shows " + shown);
                }
                if (shown instanceof com.prirevik.rpg.ui.widgets.BorderedWindow && String.valueOf(game.getStage().hit(640, 360, true)).contains("borders/border")) {
                    wrong.add(destination + " gives its taps to its border");
                }
            } catch (RuntimeException e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                wrong.add(destination + " throws " + trace);
            }
            if (game.getYourUser() == null) {
                wrong.add(destination + " restarts the game");
                break;
            }
            home();
        }
        assertEquals(Collections.emptyList(), wrong);
        assertEquals(Collections.singletonList(SupportLinks.getValue(SupportLinks.SupportLink.FACEBOOK_HOMEPAGE_URL)), urls);
    }

    /** A shard's "Collect more from" level, its link followed, opens the campaign at that level's chapter. */
    @Test
    public void aShardsCampaignLevelLinkOpensItsChapter() {
        home();
        CampaignLevel level = CampaignStats.getLevelsWithLoot(ItemType.REEL_EXOTIC_FAN).iterator().next();
        UINavHelper.navigateTo(CampaignStats.createCampaignLevelURL(level.getCampaignType(), level.getChapter(), level.getLevel(),
                ItemType.REEL_EXOTIC_FAN), "howToGet");
        frames(5);

        assertSame(CampaignChooserScreen.class, shown().getClass());
        assertEquals(level.getChapter(), find(game.getScreenManager().getScreen().getUIRoot(), CampaignNavView.class).get(0).getChapter());
        home();
    }

    @Test
    public void theEventsWindowShowsTheEventsTheServerSends() {
        home();
        UINavHelper.navigateTo(Destination.EVENTS, "");
        frames(3);
        SpecialEventsUpdate update = new SpecialEventsUpdate();
        update.events = boot().specialEvents;

        game.handleServerMessage(update);
        frames(3);

        // the first card: the contest's (sort index 0)
        withText(find((Group) shown(), Label.class), "T");
        home();
    }

    @Test
    public void theContestsPointsTabListsItsTasks() {
        home();
        game.setContestTabOpen(ContestsScreen.ContestScreenTabState.POINTS);
        UINavHelper.navigateTo(Destination.CONTESTS, "");
        frames(5);

        withText(find(game.getScreenManager().getScreen().getUIRoot(), Label.class), "Win 1 battle");
        game.setContestTabOpen(null);
        home();
    }

    @Test
    public void aBossBattlesFirstLevelLeadsToItsHeroChooser() {
        home();
        BossBattleResponse bossBattle = new BossBattleResponse();
        bossBattle.eventID = 12L;
        for (int level = 0; level < 6; level++) {
            LineupSummary lineup = new LineupSummary();
            ExtendedHeroSummary goblin = new ExtendedHeroSummary();
            goblin.health = -1;
            lineup.lineup.add(goblin);
            bossBattle.opponents.add(lineup);
        }
        BossBattlesResponse bossBattles = new BossBattlesResponse();
        bossBattles.bossBattles.put(12L, bossBattle);
        game.handleServerMessage(bossBattles);
        UINavHelper.navigateTo(Destination.BOSS_BATTLE, "");
        frames(5);

        tap(withText(find(game.getScreenManager().getScreen().getUIRoot(), DFTextButton.class), Strings.VIEW.toString()));
        assertSame(BossBattleCampaignChooserScreen.class, shown().getClass());
        tap(find(game.getScreenManager().getScreen().getUIRoot(), MapNode.class).get(0));
        assertSame(BossBattleCampaignBattleInfoScreen.class, shown().getClass());
        tap(withText(find(game.getScreenManager().getScreen().getUIRoot(), DFTextButton.class), Strings.CONTINUE.toString()));
        assertSame(BossBattleHeroChooserScreen.class, shown().getClass());
        home();
    }

    @Test
    public void aBossBattleWithEveryChapterClearedOpensItsMap() {
        home();
        BossBattleResponse bossBattle = new BossBattleResponse();
        bossBattle.eventID = 12L;
        bossBattle.bossBattleData.extraData.clearedChapter = 0;
        bossBattle.bossBattleData.extraData.clearedLevel = 5;
        BossBattlesResponse bossBattles = new BossBattlesResponse();
        bossBattles.bossBattles.put(12L, bossBattle);
        game.handleServerMessage(bossBattles);
        UINavHelper.navigateTo(Destination.BOSS_BATTLE, "");
        frames(5);

        tap(withText(find(game.getScreenManager().getScreen().getUIRoot(), DFTextButton.class), Strings.VIEW.toString()));
        assertSame(BossBattleCampaignChooserScreen.class, shown().getClass());
        home();
    }

    @Test
    public void theContestsIconOpensOnceItsStartSparkled() {
        // back on the home scene with a contest not seen yet (the second time, the first marks it
        // for the sparkle): its icon sparkles, then opens
        game.getYourUser().setFlag(UserFlag.EVENTS_WINDOW_ON_MAINSCREEN, false);
        for (int i = 0; i < 2; i++) {
            UINavHelper.navigateTo(Destination.DEBUG, "");
            frames(3);
            home();
            frames(200);
        }

        assertSame(HomeIcon.IconState.ENABLED, icon(game.getScreenManager().getScreen(), HomeIconType.CONTESTS).getState());
    }

    /** The first of the labels or text buttons with the text. */
    static <T extends Actor> T withText(List<T> actors, String text) {
        for (T actor : actors) {
            if (text.equals(String.valueOf(actor instanceof Label ? ((Label) actor).getText() : ((DFTextButton) actor).getText()))) {
                return actor;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Back at the home scene with its windows closed. */
    static BaseScreen home() {
        game.getScreenManager().popToMainMenuScreen();
        BaseScreen home = game.getScreenManager().getScreen();
        for (BaseModalWindow window : new ArrayList<>(home.getScreenWindows())) {
            window.hide(0, false);
        }
        frames(2);
        return home;
    }

    /** The actors of the type under the group, in drawing order. */
    static <T> List<T> find(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(find((Group) child, type));
            }
        }
        return found;
    }

    static HomeIcon icon(BaseScreen home, HomeIconType type) {
        for (HomeIcon icon : find(home.getUIRoot(), HomeIcon.class)) {
            if (icon.getType() == type) {
                return icon;
            }
        }
        throw new AssertionError(type);
    }

    /** The middle of the actor, in pixels from the screen's top left. */
    static Vector2 middle(Actor actor) {
        return game.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    /** What takes a touch on the middle of the actor. */
    static Actor hitOn(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return game.getStage().hit(at.x, at.y, true);
    }

    /** The player taps the middle of the actor: the finger rests there for two frames. */
    static void tap(Actor actor) {
        Vector2 at = middle(actor);
        assertTrue(actor + " not in view at " + at, at.x > 0 && at.x < Gdx.graphics.getWidth() && at.y > 0 && at.y < Gdx.graphics.getHeight());
        fingerX = (int) at.x;
        fingerY = (int) at.y;
        fingerDown = true;
        input.touchDown(fingerX, fingerY, 0, Input.Buttons.LEFT);
        frames(2);
        fingerDown = false;
        input.touchUp(fingerX, fingerY, 0, Input.Buttons.LEFT);
        frames(15);
    }

    /**
     * A tap on the middle of a home icon opens its place: ranked events (the flag), and scrolled to the far right the
     * soul shop, runes, rune shrine and black market, which take taps only that far right.
     */
    @Test
    public void homeIconsOpenOnATapInTheirMiddle() {
        SpecialEventsHelper.openAllModesDebug();
        MainMenuScreen home = (MainMenuScreen) home();
        home.setScroll(0.5f);
        frames(20);
        tap(icon(home, HomeIconType.RANKED_EVENTS).getClickArea());
        assertSame(RankingScreen.class, shown().getClass());
        Object[][] expected = { { HomeIconType.SOUL_SHOP, MerchantScreen.class }, { HomeIconType.RUNES, RuneScreen.class },
            { HomeIconType.RUNE_SHRINE, RuneShrineScreen.class }, { HomeIconType.BLACK_MARKET, MerchantInfoWindow.class } };
        for (Object[] row : expected) {
            home();
            home.setScroll(1);
            frames(20);
            tap(icon(home, (HomeIconType) row[0]).getClickArea());
            assertSame(row[0].toString(), row[1], shown().getClass());
        }
        home();
    }

    /**
     * A press on the home scene reaches the far icons under whatever it lands on (MainMenuScreen polls them): at
     * every scroll no icon or label lies under another or the banner, nor under the tree at the far left.
     */
    @Test
    public void homeIconsLieUnderNothingElse() {
        MainMenuScreen home = (MainMenuScreen) home();
        List<Actor> above = new ArrayList<>(find(find(home.getUIRoot(), HomeSceneView.class).get(2), HomeSceneView.UISprite.class));
        above.add(find(home.getUIRoot(), MainMenuTextBanner.class).get(0).getChildren().first());
        Rectangle screen = new Rectangle(0, 0, game.getStage().getWidth(), game.getStage().getHeight());
        for (int step = 0; step <= 20; step++) {
            home.setScroll(step / 20f);
            frames(10);
            List<Rectangle> shown = new ArrayList<>();
            for (Actor actor : above) {
                shown.add(bounds(actor));
            }
            for (HomeIcon icon : find(home.getUIRoot(), HomeIcon.class)) {
                Rectangle at = bounds(icon.getClickArea()).merge(bounds(find(icon, Label.class).get(0)));
                if (icon.isVisible() && at.overlaps(screen)) {
                    for (Rectangle other : shown) {
                        Rectangle both = new Rectangle();
                        assertTrue(icon.getType() + " under " + other + " at " + step / 20f,
                                !Intersector.intersectRectangles(at, other, both) || !both.overlaps(screen));
                    }
                    shown.add(at);
                }
            }
        }
        home();
    }

    /** The actor's bounds on the stage. */
    static Rectangle bounds(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2());
        return new Rectangle(at.x, at.y, actor.getWidth(), actor.getHeight());
    }

    /**
     * Images laid over a button leave its taps to it: the chat button opens the chat, the friends button is what a
     * tap on it touches (its info widget reads that), the active boss pit boss opens again, the craft button takes
     * a tap on its coin, the quest rows' buttons take a tap under their progress, the fight pit cooldown prompt's
     * buttons under their captions.
     */
    @Test
    public void imagesOverAButtonLeaveItsTaps() {
        BaseScreen home = home();
        tap(find(home.getUIRoot(), ChatButtonStack.class).get(0));
        assertSame(ChatWindow.class, shown().getClass());
        for (InfoWidgetButton button : find((Group) shown(), InfoWidgetButton.class)) {
            if (button.getInfoWidget() instanceof FriendsWidget) {
                assertSame(button, hitOn(button));
            }
        }
        home();
        game.getYourUser().getBossPit().setCurrentBoss(BossPitHelper.getBossTypes().get(1));
        game.getYourUser().getBossPit().setCurrentPhase(1);
        UINavHelper.navigateTo(UINavHelper.RPG_URI_PREFIX + Destination.BOSS_PIT.getKey(), "");
        frames(5);
        List<Actor> bosses = new ArrayList<>();
        for (Actor actor : find(game.getScreenManager().getScreen().getUIRoot(), Actor.class)) {
            if (actor.getClass().getSimpleName().equals("BossStack")) {
                bosses.add(actor);
            }
        }
        tap(bosses.get(1));
        assertSame(BossPitStageScreen.class, shown().getClass());
        home();
        new CraftingWindow(HeroEquipSlot.ONE, null, ItemType.PIECE_OF_ACOLYTE_STATUE, -1, null, null).show();
        frames(5);
        Actor craft = game.getStage().getRoot().findActor(UIComponentName.CRAFT_BUTTON.name());
        // the cost laid over the button: the coin, then the amount
        Actor coin = ((Group) craft.getParent().getChildren().get(1)).getChildren().first();
        assertTrue(hitOn(coin).isDescendantOf(craft));
        home();
        // the quest and achievement rows' progress, laid over their Go or claim button
        for (BaseModalWindow quests : new BaseModalWindow[] { new QuestWindow(), new AchievementWindow() }) {
            quests.show();
            frames(5);
            DFTextButton button = find(quests, DFTextButton.class).get(0);
            assertTrue(hitOn(button).isDescendantOf(button));
            home();
        }
        ArenaCooldownPrompt cooldown = new ArenaCooldownPrompt(ArenaType.FIGHT_PIT);
        cooldown.show();
        frames(5);
        for (Button button : find(cooldown, Button.class)) {
            assertTrue(hitOn(button).isDescendantOf(button));
        }
        home();
    }

    /** The back key closes the newest window before it leaves the screen under it. */
    @Test
    public void backClosesTheTopWindowFirst() {
        home();
        UINavHelper.navigateTo(UINavHelper.RPG_URI_PREFIX + Destination.HERO_MANAGEMENT.getKey(), "");
        frames(5);
        BaseScreen heroes = game.getScreenManager().getScreen();
        new CraftingWindow(HeroEquipSlot.ONE, null, ItemType.PIECE_OF_ACOLYTE_STATUE, -1, null, null).show();
        frames(5);
        input.keyUp(Input.Keys.ESCAPE);
        frames(10);
        assertSame(heroes, shown());
        input.keyUp(Input.Keys.ESCAPE);
        frames(10);
        assertSame(MainMenuScreen.class, shown().getClass());
    }

    /** A craft is made though its window is closed at once: the part is spent and the item given. */
    @Test
    public void aCraftIsMadeWhenItsWindowIsClosedAtOnce() {
        home();
        ItemType item = ItemType.PIECE_OF_ACOLYTE_STATUE;
        ItemType part = CraftingStats.getPartType(item, 0);
        game.getYourUser().addItem(part, CraftingStats.getPartQuantity(item, 0), false, true);
        game.getYourUser().setResource(ResourceType.GOLD, CraftingStats.getRecipeCost(item));
        int parts = game.getYourUser().getItemAmount(part);
        int items = game.getYourUser().getItemAmount(item);
        new CraftingWindow(HeroEquipSlot.ONE, null, item, -1, null, null).show();
        frames(5);
        Vector2 at = middle(game.getStage().getRoot().findActor(UIComponentName.CRAFT_BUTTON.name()));
        input.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        input.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        input.keyUp(Input.Keys.ESCAPE);
        frames(20);

        assertEquals(parts - CraftingStats.getPartQuantity(item, 0), game.getYourUser().getItemAmount(part));
        assertEquals(items + 1, game.getYourUser().getItemAmount(item));
        home();
    }

    /** Back leaves the debug screen's Edit Heroes after a hero level is typed into its prompt. */
    @Test
    public void backLeavesEditHeroesAfterALevelEdit() {
        UINavHelper.navigateTo(Destination.DEBUG, "");
        frames(3);
        tap(withText(find(game.getScreenManager().getScreen().getUIRoot(), DFTextButton.class), "Edit Heroes"));
        BaseScreen heroes = game.getScreenManager().getScreen();
        assertSame(DebugEditHeroesScreen.class, heroes.getClass());
        tap(withText(find(heroes.getUIRoot(), Label.class), String.valueOf(UnitStats.getMaxHeroLevel())));
        tap(find(find(heroes.getUIRoot(), TextInputPrompt.class).get(0), Button.class).get(1));
        input.keyUp(Input.Keys.ESCAPE);
        frames(10);
        assertSame(DebugScreen.class, shown().getClass());
        home();
    }

    /** The combat simulator's Add Hero keeps a unit's level when the level typed is 0, and leaves its window open. */
    @Test
    public void theCombatSimulatorKeepsAUnitsLevelWhenZeroIsTyped() {
        UINavHelper.navigateTo(Destination.DEBUG, "");
        frames(3);
        tap(withText(find(game.getScreenManager().getScreen().getUIRoot(), DFTextButton.class), "Combat Simulator"));
        HeroGrouping attackers = find(game.getScreenManager().getScreen().getUIRoot(), HeroGrouping.class).get(0);
        tap(withText(find(attackers, DFTextButton.class), "Add Unit"));
        tap(find((Group) shown(), DFTextButton.class).get(0));
        int level = attackers.getSimUnitInfos().first().level;
        tap(find(attackers, DFTextButton.class).get(0));
        HeroGrouping.AddHeroWindow window = (HeroGrouping.AddHeroWindow) shown();
        find(window, DFTextField.class).get(0).setText("0");
        tap(withText(find(window, DFTextButton.class), "Add Hero"));

        assertEquals(level, attackers.getSimUnitInfos().first().level);
        assertSame(window, shown());
        home();
    }

    /** Give Hero (Rarity): its selector row stays in view over the grid, which scrolls to its last hero, given at the rarity chosen. */
    @Test
    public void giveHeroGivesTheGridsLastHeroAtTheChosenRarity() {
        UINavHelper.navigateTo(Destination.DEBUG, "");
        frames(3);
        tap(withText(find(game.getScreenManager().getScreen().getUIRoot(), DFTextButton.class), "Give Hero (Rarity)"));
        BaseScreen give = game.getScreenManager().getScreen();
        // in view below the header; its upper half lies under the header's shadow, which takes the tap on its middle
        DFTextButton select = withText(find(give.getUIRoot(), DFTextButton.class), "Select Rarity");
        assertTrue(middle(select).y > 0);
        select.toggle();
        frames(2);
        tap(withText(find((Group) shown(), DFTextButton.class), Rarity.GREEN.name()));
        ScrollPane grid = find(give.getUIRoot(), ScrollPane.class).get(0);
        grid.setScrollPercentY(1);
        grid.updateVisualScroll();
        frames(2);
        List<UnitView> heroes = find(give.getUIRoot(), UnitView.class);
        UnitType last = heroes.get(heroes.size() - 1).getUnitData().getType();
        tap(heroes.get(heroes.size() - 1));

        assertSame(Rarity.GREEN, game.getYourUser().getHero(last).getRarity());
        home();
    }

    /** Max Heroes at team level 1 is refused, and the refusal's notice shows over the button's name. */
    @Test
    public void aRefusedDebugCommandShowsTheRefusal() {
        int teamLevel = game.getYourUser().getTeamLevel();
        game.getYourUser().setTeamLevel(1);
        UINavHelper.navigateTo(Destination.DEBUG, "");
        frames(3);
        tap(withText(find(game.getScreenManager().getScreen().getUIRoot(), DFTextButton.class), "Max Heroes"));
        game.getYourUser().setTeamLevel(teamLevel);

        assertEquals(ErrorMessageConverter.getErrorString(game.getYourUser().getLanguage(), ClientErrorCode.RARITY_CANT_BE_LEGENDARY),
                String.valueOf(find(game.getScreenManager().getPopupWindows().get(0), Label.class).get(0).getText()));
        home();
    }

    /** The create-guild screen's country flag shows: every guild flag loads from its atlas. */
    @Test
    public void eachGuildFlagShows() {
        FlagView view = new FlagView(game.getScreenManager().getScreen().getSkin(), true);
        for (FlagData flag : FlagData.values()) {
            view.setFlagData(flag);
            assertNotNull(flag.name(), view.getDrawable());
        }
    }

    /**
     * A hero's custom skin is bought in its skin window for its diamond price (the row, its buy button, Yes), then
     * worn: the equip button of its row, still selected, takes the tap.
     */
    @Test
    public void aSkinBoughtForDiamondsIsWornByItsHero() {
        home();
        UnitData hero = game.getYourUser().getHero(UnitType.DRAGON_LADY);
        ItemType skin = ItemStats.getCustomSkinsForUnit(UnitType.DRAGON_LADY).get(0);
        int price = (int) ItemStats.getStat(skin, StatType.DIAMOND_PRICE);
        game.getYourUser().setResource(ResourceType.DIAMONDS, price + 5);
        SkinDetailWindow window = new SkinDetailWindow(hero, Collections.singletonList(hero), false, null);
        window.show();
        frames(5);
        tap(skinRow(window, skin));
        tap(withText(find(window, DFTextButton.class), UIHelper.formatNumber(price)));
        tap(withText(find((Group) shown(), DFTextButton.class), Strings.YES.toString()));
        // the new skin's window, closed
        input.keyUp(Input.Keys.ESCAPE);
        frames(10);
        tap(find(skinRow(window, skin), Button.class).get(0));

        assertEquals(5, game.getYourUser().getResource(ResourceType.DIAMONDS));
        assertEquals(1, game.getYourUser().getItemAmount(skin));
        assertSame(skin, hero.getSkinType());
        home();
    }

    /**
     * A fight pit or coliseum ranking row shows its rank whole: the avatar beside the league icon leaves the rank laid
     * over the icon.
     */
    @Test
    public void aLeagueRowsRankLiesBesideItsAvatar() {
        BaseScreen home = home();
        ArenaRankingRow ranked = new ArenaRankingRow();
        ranked.tier = ArenaTier.SILVER;
        ranked.division = 5;
        ranked.rank = 50;
        for (ArenaType type : new ArenaType[] { ArenaType.FIGHT_PIT, ArenaType.COLISEUM }) {
            RankingScreenArenaRow row = new RankingScreenArenaRow(home.getSkin(), false, type);
            row.setPlayerInfo(type == ArenaType.COLISEUM ? RankType.COLISEUM : RankType.FIGHT_PIT, ranked);
            row.setSize(game.getStage().getWidth(), row.getPrefHeight());
            game.getStage().addActor(row);
            frames(2);
            Rectangle rank = bounds(withText(find(row, Label.class), DisplayStringUtil.getRankString(50)));
            Rectangle avatar = bounds(find(row, UnitView.class).get(0));
            row.remove();
            assertTrue(type + " rank under the avatar", !rank.overlaps(avatar));
        }
    }

    /**
     * Against the Evil Wizard's first stage the hero list marks each hero without bashing or piercing damage: of the
     * three heroes, the Unstable Understudy bashes (its basic attack), none pierces.
     */
    @Test
    public void theWizardsFirstStageMarksTheHeroesWithoutBashingOrPiercing() {
        home();
        game.getScreenManager().pushScreen(new BossPitHeroChooserScreen(UnitType.NPC_EVIL_WIZARD, 0, ModeDifficulty.get(1), false));
        frames(5);
        int noBashing = 0;
        int noPiercing = 0;
        for (Label label : find(game.getScreenManager().getScreen().getUIRoot(), Label.class)) {
            noBashing += Strings.HERO_TAG_NO_BASHING_DAMAGE.toString().equals(String.valueOf(label.getText())) ? 1 : 0;
            noPiercing += Strings.HERO_TAG_NO_PIERCING_DAMAGE.toString().equals(String.valueOf(label.getText())) ? 1 : 0;
        }
        assertEquals(2, noBashing);
        assertEquals(3, noPiercing);
        home();
    }

    /** The boot's settings folder is new, as on a fresh install. */
    @Test
    public void aFreshInstallTakesTheAccountsDeviceWideSettings() {
        assertFalse(UserPref.NOTIF_STORE_RESTOCK.get());
    }

    /**
     * After a won battle a hero's XP bar fills to the XP it has, the battle's gain (given to the hero before the
     * results show) counted once.
     */
    @Test
    public void aHerosXPBarAfterAWinFillsToItsXP() throws Exception {
        BaseScreen home = home();
        UnitData hero = game.getYourUser().getHero(UnitType.CRIMSON_WITCH);
        int gain = UnitStats.getEXPToNextLevel(hero.getLevel()) / 4;
        HeroHelper.addHeroEXP(UnitType.CRIMSON_WITCH, gain, game.getYourUser(), "campaign");
        UnitBattleOutcomeView view = new UnitBattleOutcomeView(home.getSkin(), hero, gain, UIHelper.dp(55), UIHelper.dp(60));
        game.getStage().addActor(view);
        frames(40);
        view.remove();

        assertEquals((float) hero.getEXP() / UnitStats.getEXPToNextLevel(hero.getLevel()),
                find(view, UniversalProgressBar.class).get(0).getPercent(), 0.001f);
    }

    /** A hero with more than 1000 energy joins an expedition lineup without a Medusa: its mana bar shows 1000. */
    @Test
    public void aHeroJoiningALineupShowsItsEnergyCapped() {
        BaseScreen home = home();
        UnitData hero = game.getYourUser().getHero(UnitType.DRAGON_LADY);
        hero.setEnergy(GameMode.EXPEDITION, 1500);
        HeroLineupView lineup = new HeroLineupView(home.getSkin(), new ArrayList<UnitData>(), null, GameMode.EXPEDITION, false);
        lineup.addHero(home.getUIRoot(), hero);
        hero.setEnergy(GameMode.EXPEDITION, -1);

        float mana = -1;
        for (UnitView view : find(lineup, UnitView.class)) {
            if (view.getUnitData() == hero) {
                mana = find(view, CombatManaBar.class).get(0).getDisplayedMana();
            }
        }
        assertEquals(1000f, mana, 0f);
    }

    /** A colour tag colours the words after it up to its end tag; the words after that have the label's own colour. */
    @Test
    public void aColourTagColoursItsWordsUpToItsEnd() {
        DFFormatLabel text = new DFFormatLabel("[soft_red]Hot words[x] and more", Styles.makeStyle(Style.Fonts.Swanse, 16, "white"), 1000);
        List<Label> labels = find(text, Label.class);

        assertEquals("Hot words", String.valueOf(labels.get(0).getText()));
        assertEquals(Colors.get("soft_red"), labels.get(0).getStyle().fontColor);
        assertEquals("and more", String.valueOf(labels.get(1).getText()));
        assertEquals(Colors.get("white"), labels.get(1).getStyle().fontColor);
    }

    static SkinRow skinRow(SkinDetailWindow window, ItemType skin) {
        for (SkinRow row : find(window, SkinRow.class)) {
            if (row.getSkinType() == skin) {
                return row;
            }
        }
        throw new AssertionError(skin);
    }
}
