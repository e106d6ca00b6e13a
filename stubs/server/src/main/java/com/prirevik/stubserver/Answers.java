/*
 * Stand-in for the game server's rules of answering: the hello gets the BootData of a new player,
 * each Action a success (or the reply its command waits for), each feature's request its reply
 * class carrying what the client sent or what the stats tables give (the merchants' stock, the
 * fight pit's league, a rune shrine's runes, the month's events and the rankings of EventAnswers).
 * Nothing is kept between messages but the player ids, their tutorial steps (so that a skipped
 * intro stays skipped when the client boots again),
 * the guilds (Guilds), the titan temples (GuildModes, which answers the guild war, the crypt raid
 * and the temples) and the expedition runs (Expeditions); Social answers the chat and friends
 * and keeps the friend requests and personal messages. The BootData lists the silver chest's loot.
 */
package com.prirevik.stubserver;

import com.prirevik.common.behavior.Result;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.chest.ChestStats;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.ArenaHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserTutorialAct;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.ActivateRuneShrine;
import com.prirevik.rpg.network.messages.AdvanceBossBattleResponse;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.ArenaRow;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.BossBattlesResponse;
import com.prirevik.rpg.network.messages.BuyChests;
import com.prirevik.rpg.network.messages.ChangeTutorialStep;
import com.prirevik.rpg.network.messages.ChestAcknowledgement;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ClientInfo;
import com.prirevik.rpg.network.messages.DefenderData;
import com.prirevik.rpg.network.messages.DiscourseAuthToken;
import com.prirevik.rpg.network.messages.ErrorResponse;
import com.prirevik.rpg.network.messages.ExistingUserInfos;
import com.prirevik.rpg.network.messages.ExpeditionRunData;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GenerateDiscourseAuthToken;
import com.prirevik.rpg.network.messages.GetBossBattles;
import com.prirevik.rpg.network.messages.GetExistingUsers;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.network.messages.HeroesForHire;
import com.prirevik.rpg.network.messages.IAPProduct;
import com.prirevik.rpg.network.messages.Lineup;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.MailMessage;
import com.prirevik.rpg.network.messages.MailMessageUpdate;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.network.messages.MerchantData;
import com.prirevik.rpg.network.messages.MerchantItemData;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.MerchantUpdate;
import com.prirevik.rpg.network.messages.Ping;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ReconnectionComplete;
import com.prirevik.rpg.network.messages.RequestResync;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.ResyncData;
import com.prirevik.rpg.network.messages.RuneShrineActivationResults;
import com.prirevik.rpg.network.messages.SpecialEventRaw;
import com.prirevik.rpg.network.messages.StartArenaAttackResponse;
import com.prirevik.rpg.network.messages.StartColiseumAttackResponse;
import com.prirevik.rpg.network.messages.SuccessResponse;
import com.prirevik.rpg.network.messages.TutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.UserExtra;
import com.prirevik.rpg.network.messages.UserInfo;
import com.prirevik.rpg.purchasing.IPurchasing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * What the stand-in server answers to each message.
 */
public class Answers {

    /**
     * The stats tables the client reads, which the server serves in the BootData.
     */
    private static final String STATS_FOLDER = "com/prirevik/rpg/game/data/";
    private static final int SHARD_ID = 1;
    static final UnitType[] STARTING_HEROES = { UnitType.DRAGON_LADY, UnitType.UNSTABLE_UNDERSTUDY,
            UnitType.CRIMSON_WITCH };
    private static final int STARTING_GOLD = 1000;
    private static final int STARTING_STAMINA = 60;
    private static final int STARTING_DIAMONDS = 100;

    /**
     * Requests whose reply class is not named after them.
     */
    private static final Map<Class<?>, Class<? extends GruntMessage>> REPLIES = new HashMap<>();

    static {
        REPLIES.put(GetBossBattles.class, BossBattlesResponse.class);
        REPLIES.put(GetExistingUsers.class, ExistingUserInfos.class);
        REPLIES.put(GenerateDiscourseAuthToken.class, DiscourseAuthToken.class);
        REPLIES.put(BuyChests.class, ChestAcknowledgement.class);
        REPLIES.put(ActivateRuneShrine.class, RuneShrineActivationResults.class);
        REPLIES.put(RequestResync.class, ResyncData.class);
        REPLIES.put(Ping.class, Ping.class);
    }

    private final AtomicLong nextUserID = new AtomicLong(1);
    private final AtomicLong nextMailID = new AtomicLong(1);
    private final Map<String, Long> userIDs = new ConcurrentHashMap<>();
    private final Map<Long, Map<TutorialActType, Integer>> tutorialSteps = new ConcurrentHashMap<>();
    private final Guilds guilds = new Guilds();
    private final Social social = new Social(guilds);
    private final GuildModes guildModes = new GuildModes(guilds);
    private final Expeditions expeditions = new Expeditions();
    private Map<String, String> statData;

    /**
     * The player of one connection, known from its hello.
     */
    public static class Session {
        long userID;
    }

    public GruntMessage answer(GruntMessage message, Session session) {
        try {
            if (message instanceof ClientInfo) {
                ClientInfo hello = (ClientInfo) message;
                session.userID = hello.userID != null && hello.userID > 0 ? hello.userID : getUserID(hello.deviceID);
                if (Boolean.TRUE.equals(hello.reconnect)) {
                    return new ReconnectionComplete();
                }
                return newPlayer(session.userID);
            }
            if (message instanceof ChangeTutorialStep) {
                ChangeTutorialStep change = (ChangeTutorialStep) message;
                getTutorialSteps(session.userID).put(change.type, change.step);
                return new SuccessResponse();
            }
            GruntMessage socialAnswer = social.answer(message, session.userID);
            if (socialAnswer != null) {
                return socialAnswer;
            }
            GruntMessage modeAnswer = guildModes.answer(message, session.userID);
            if (modeAnswer != null) {
                return modeAnswer;
            }
            GruntMessage expedition = expeditions.answer(message, session.userID);
            if (expedition != null) {
                return expedition;
            }
            if (message instanceof Action) {
                return answerAction((Action) message, session.userID);
            }
            GruntMessage guildAnswer = guilds.answer(message, session.userID);
            if (guildAnswer != null) {
                return guildAnswer;
            }
            Class<? extends GruntMessage> replyClass = getReplyClass(message.getClass());
            if (replyClass == null) {
                return new SuccessResponse();
            }
            GruntMessage reply = replyClass.getDeclaredConstructor().newInstance();
            copyFields(message, reply);
            if (reply instanceof ArenaInfo) {
                fillLeague((ArenaInfo) reply, session.userID);
            } else if (reply instanceof RuneShrineActivationResults) {
                RuneShrineAnswer.roll((RuneShrineActivationResults) reply);
            } else if (reply instanceof BossBattlesResponse) {
                EventAnswers.addBossBattle((BossBattlesResponse) reply);
            }
            return reply;
        } catch (Exception e) {
            ErrorResponse error = new ErrorResponse();
            error.errorMessage = e.toString();
            return error;
        }
    }

    /**
     * The commands whose screens wait for a reply of their own; every other command succeeds.
     */
    private GruntMessage answerAction(Action action, long userID) {
        switch (action.command) {
            case START_FIGHT_PIT_ATTACK:
                StartArenaAttackResponse attack = new StartArenaAttackResponse();
                attack.defendingUserID = Long.valueOf(action.extra.get(ActionExtraType.ID));
                for (UnitType type : STARTING_HEROES) {
                    attack.heroes.add(startingHero(type, attack.heroes.size() + 1));
                }
                return attack;
            case START_COLISEUM_ATTACK:
                StartColiseumAttackResponse coliseum = new StartColiseumAttackResponse();
                coliseum.defendingUserID = Long.valueOf(action.extra.get(ActionExtraType.ID));
                for (int i = 0; i < ArenaHelper.COLISEUM_DEFENSE_LINEUPS.size(); i++) {
                    coliseum.defendingLineups.add(startingLineup());
                }
                return coliseum;
            case REFRESH_TRADER:
                MerchantUpdate refresh = new MerchantUpdate();
                refresh.type = MerchantType.valueOf(action.extra.get(ActionExtraType.TYPE));
                UserInfo player = new UserInfo();
                player.basicInfo.teamLevel = 1;
                refresh.data = stock(refresh.type, ClientNetworkStateConverter.getUser(player, new UserExtra(), "StandInServer"));
                return refresh;
            case DEBUG_COMMAND:
                return "sendTestUserMailMessage".equals(action.extra.get(ActionExtraType.ID)) ? testMail() : new SuccessResponse();
            case DEBUG_SELECT_CHAPTER_BOSS_BATTLE:
                AdvanceBossBattleResponse selected = new AdvanceBossBattleResponse();
                selected.bossBattle = EventAnswers.unfoughtBossBattle();
                return selected;
            case GET_HEROES_FOR_HIRE:
                return new HeroesForHire();
            case REFRESH_SPECIAL_EVENTS:
            case GET_PLAYER_RANKINGS:
            case GET_GUILD_RANKINGS:
            case GET_ARENA_RANKINGS:
            case GET_CONTEST_RANKINGS:
                return EventAnswers.answer(action, userID, openAllModes(), guilds);
            default:
                return new SuccessResponse();
        }
    }

    /**
     * X answers XResponse, XRequest answers XResponse, GetX and RequestX answer X; the others are
     * in REPLIES.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends GruntMessage> getReplyClass(Class<?> requestClass) {
        Class<? extends GruntMessage> reply = REPLIES.get(requestClass);
        if (reply != null) {
            return reply;
        }
        String name = requestClass.getSimpleName();
        String[] candidates = { name + "Response",
                name.endsWith("Request") ? name.substring(0, name.length() - "Request".length()) + "Response" : null,
                name.startsWith("Get") ? name.substring("Get".length()) : null,
                name.startsWith("Request") ? name.substring("Request".length()) : null };
        for (String candidate : candidates) {
            if (candidate != null && !candidate.isEmpty()) {
                try {
                    Class<?> found = Class.forName(requestClass.getPackage().getName() + "." + candidate);
                    if (GruntMessage.class.isAssignableFrom(found)) {
                        return (Class<? extends GruntMessage>) found;
                    }
                } catch (ClassNotFoundException e) {
                    // not this one
                }
            }
        }
        return null;
    }

    /**
     * The reply carries what the client sent: each public field of the reply takes the request's
     * field of the same name and type.
     */
    static void copyFields(GruntMessage from, GruntMessage to) throws IllegalAccessException {
        for (Field field : to.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                Field source = from.getClass().getField(field.getName());
                if (field.getType().isAssignableFrom(source.getType()) && source.get(from) != null) {
                    field.set(to, source.get(from));
                }
            } catch (NoSuchFieldException e) {
                // the request has no such field
            }
        }
    }

    /**
     * A new player (or the same player again when the client names its id): a few heroes from the
     * stats tables, the starting resources, the store's products, every game mode open and the
     * stats text the server serves.
     */
    private BootData newPlayer(long userID) throws IOException {
        long now = System.currentTimeMillis();
        BootData boot = new BootData();
        boot.serverTime = now;
        boot.firstBoot = true;
        boot.currentServer.shardID = SHARD_ID;
        boot.userInfo.basicInfo.iD = userID;
        boot.userInfo.basicInfo.name = "Player" + userID;
        boot.userInfo.basicInfo.teamLevel = 1;
        boot.userInfo.diamonds = STARTING_DIAMONDS;
        boot.userInfo.creationTime = now;
        boot.userInfo.lastLoginTime = now;
        boot.userInfo.shardID = SHARD_ID;
        boot.userExtra.resources.put(ResourceType.GOLD, STARTING_GOLD);
        boot.userExtra.resources.put(ResourceType.STAMINA, STARTING_STAMINA);
        // the player's expedition run is the one Expeditions keeps (the client asks for it, not anew)
        boot.userExtra.expeditionID = userID;
        int heroNum = 1;
        for (UnitType type : STARTING_HEROES) {
            boot.userExtra.heroes.put(type, startingHero(type, heroNum++));
        }
        for (IPurchasing.Product product : IPurchasing.Product.values()) {
            IAPProduct iap = new IAPProduct();
            iap.productID = product.getProductID();
            iap.baseDiamonds = product.getDefaultCostCents() / 10;
            iap.baseVIPTickets = product.getDefaultCostCents() / 100;
            boot.iAPProducts.products.add(iap);
        }
        for (Map.Entry<TutorialActType, Integer> step : getTutorialSteps(userID).entrySet()) {
            UserTutorialAct userAct = new UserTutorialAct();
            userAct.setType(step.getKey());
            userAct.setVersion(TutorialHelper.getMaxVersion(step.getKey()));
            TutorialAct act = new TutorialAct();
            act.type = step.getKey();
            act.version = userAct.getVersion();
            act.step = step.getValue();
            act.maxStep = TutorialHelper.getMaxStep(userAct);
            boot.userExtra.tutorialActs.add(act);
        }
        User user = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "StandInServer");
        for (MerchantType merchant : MerchantType.valuesCached()) {
            if (merchant != MerchantType.DEFAULT) {
                boot.userExtra.merchantData.put(merchant, stock(merchant, user));
            }
        }
        // the silver chest's detail lists these
        boot.possibleChestDrops.bronzeDrops = ChestStats.getPossibleLoots(ChestType.SILVER);
        boot.specialEvents.events.add(openAllModes());
        EventAnswers.addEvents(boot.specialEvents, now);
        guilds.addGuild(boot, userID);
        guildModes.addTemple(boot, user);
        boot.statData.putAll(getStatData());
        return boot;
    }

    /**
     * A merchant's stock: a roll of its drop table, each item at the price and currency its row
     * names, until the next of the merchant's refresh times.
     */
    private static MerchantData stock(MerchantType merchant, User user) {
        MerchantData data = new MerchantData();
        for (Result result : MerchantStats.rollMerchantItems(merchant, user, RandomHolder.getInstance())) {
            MerchantItemData item = new MerchantItemData();
            item.item = RewardHelper.convert(user, result, false, null, null);
            item.currency = CommonUtils.tryValueOf(ResourceType.class, result.getAttribute("PriceType"), ResourceType.GOLD);
            item.cost = Integer.valueOf(result.getAttribute("Cost"));
            data.inventory.add(item);
        }
        data.nextAutoRefresh = MerchantHelper.getNextAutoRefreshTime(merchant, user);
        return data;
    }

    /**
     * The arena's league as its stats size it: opponents with teams of the starting heroes, the
     * player last.
     */
    static void fillLeague(ArenaInfo info, long userID) {
        int size = ArenaStats.getConstant(ArenaStats.ArenaConstant.LEAGUE_SIZE, info.type);
        for (int i = 1; i <= size; i++) {
            ArenaRow row = new ArenaRow();
            row.playerRow.info.iD = i < size ? 1000L + i : userID;
            row.playerRow.info.name = i < size ? "Opponent" + i : "Player" + userID;
            row.playerRow.info.teamLevel = 1;
            for (UnitType type : STARTING_HEROES) {
                UnitData hero = startingUnit(type, row.lineup.size() + 1);
                row.lineup.add(ClientNetworkStateConverter.getHeroSummary(hero));
                row.heroPower += UnitStats.getPower(hero);
            }
            if (info.type == ArenaType.COLISEUM) {
                addColiseumTeams(row);
            }
            info.leagueData.add(row);
        }
        info.yourInfo = info.leagueData.get(size - 1);
        info.yourRank = size;
        info.yourTier = ArenaTier.COPPER;
        info.yourDivision = 5; // the lowest: the league screen promotes from 5 down to 1, then to the next tier
        info.promotePositions = ArenaStats.getConstant(ArenaStats.ArenaConstant.PROMOTION_POSITIONS, info.type);
    }

    /**
     * The coliseum's three teams of a league row, each the row's team; the row's power is theirs together.
     */
    private static void addColiseumTeams(ArenaRow row) {
        for (int i = 0; i < ArenaHelper.COLISEUM_DEFENSE_LINEUPS.size(); i++) {
            LineupSummary team = new LineupSummary();
            team.power = row.heroPower;
            for (HeroSummary hero : row.lineup) {
                ExtendedHeroSummary summary = new ExtendedHeroSummary();
                summary.summary = hero;
                team.lineup.add(summary);
            }
            row.lineups.add(team);
        }
        row.heroPower *= row.lineups.size();
    }

    /**
     * The debug command's test mail: a message from the stand-in, new to the mailbox.
     */
    private MailMessageUpdate testMail() {
        long now = System.currentTimeMillis();
        MailMessage mail = new MailMessage();
        mail.iD = nextMailID.getAndIncrement();
        mail.type = MailType.SYSTEM_MESSAGE;
        mail.subject = "Test mail " + mail.iD;
        mail.fromSender = "Stand-in server";
        mail.message = "A test message from the stand-in server.";
        mail.sentDate = now;
        mail.expiration = now + TimeUnit.DAYS.toMillis(7);
        MailMessageUpdate update = new MailMessageUpdate();
        update.mailMessages.add(mail);
        return update;
    }

    /**
     * A team of the starting heroes.
     */
    static Lineup startingLineup() {
        Lineup lineup = new Lineup();
        for (UnitType type : STARTING_HEROES) {
            lineup.lineup.add(startingHero(type, lineup.lineup.size() + 1));
        }
        return lineup;
    }

    static HeroData startingHero(UnitType type, int heroNum) {
        return ClientNetworkStateConverter.getHeroData(startingUnit(type, heroNum));
    }

    static UnitData startingUnit(UnitType type, int heroNum) {
        UnitData hero = new UnitData();
        hero.setType(type);
        hero.setRarity(Rarity.WHITE);
        hero.setStars(UnitStats.getStartingStars(type));
        hero.setLevel(1);
        hero.setID(heroNum);
        HeroHelper.initSkills(hero, false);
        return hero;
    }

    /**
     * An expedition is 5 rounds of 3 defenders, the client reads all 15: each a team of the
     * starting heroes.
     */
    static void addDefenders(ExpeditionRunData expedition) {
        for (int i = 0; i < 15; i++) {
            DefenderData defender = new DefenderData();
            defender.user.iD = 1000L + i;
            defender.user.name = "Defender" + (i + 1);
            defender.user.teamLevel = 1;
            for (UnitType type : STARTING_HEROES) {
                defender.lineup.add(startingHero(type, defender.lineup.size() + 1));
            }
            expedition.defenders.add(defender);
        }
    }

    /**
     * A special event that opens every game mode for good; the events list does not show it.
     */
    private static SpecialEventRaw openAllModes() {
        StringBuilder modes = new StringBuilder();
        for (GameMode mode : GameMode.valuesCached()) {
            modes.append(modes.length() == 0 ? "" : ",").append("{\"mode\":\"").append(mode).append("\"}");
        }
        SpecialEventRaw event = new SpecialEventRaw();
        event.eventID = 1L;
        event.jsonString = "{\"type\":\"OPEN_MODES\",\"id\":1,\"timeRange\":[{\"serverFilter\":\"\",\"start\":0,\"end\":"
                + Long.MAX_VALUE + ",\"visibleAfter\":0}],\"displayInfo\":{\"sortIndex\":0,\"hidden\":true,"
                + "\"title\":\"\",\"image\":\"\",\"summary\":\"\"},\"modes\":[" + modes + "]}";
        return event;
    }

    /**
     * A new player starts the intro at its first step.
     */
    private Map<TutorialActType, Integer> getTutorialSteps(long userID) {
        Map<TutorialActType, Integer> steps = tutorialSteps.get(userID);
        if (steps == null) {
            steps = new ConcurrentHashMap<>();
            steps.put(TutorialActType.INTRO, 0);
            tutorialSteps.put(userID, steps);
        }
        return steps;
    }

    private long getUserID(String deviceID) {
        Long id = userIDs.get(deviceID);
        if (id == null) {
            id = nextUserID.getAndIncrement();
            userIDs.put(deviceID, id);
        }
        return id;
    }

    /**
     * Every .tab file of the stats folder on the class path, by file name.
     */
    private synchronized Map<String, String> getStatData() throws IOException {
        if (statData == null) {
            statData = new HashMap<>();
            Enumeration<URL> folders = Answers.class.getClassLoader().getResources(STATS_FOLDER);
            while (folders.hasMoreElements()) {
                URL folder = folders.nextElement();
                if ("jar".equals(folder.getProtocol())) {
                    JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().startsWith(STATS_FOLDER) && entry.getName().endsWith(".tab")) {
                            statData.put(entry.getName().substring(entry.getName().lastIndexOf('/') + 1),
                                    read(jar.getInputStream(entry)));
                        }
                    }
                } else {
                    addFiles(new File(URLDecoder.decode(folder.getPath(), "UTF-8")));
                }
            }
        }
        return statData;
    }

    private void addFiles(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
            } else if (file.getName().endsWith(".tab")) {
                statData.put(file.getName(), read(file.toURI().toURL().openStream()));
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
