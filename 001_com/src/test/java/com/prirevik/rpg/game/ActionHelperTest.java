package com.prirevik.rpg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.data.misc.StaminaStats;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.DebugEditHeroes;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.MailExtra;
import com.prirevik.rpg.network.messages.MailMessage;
import com.prirevik.rpg.network.messages.MailType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Commands the client applies (ClientActionHelper, as the screens call it, through
 * ActionHelper.doAction) to the user it builds from a BootData, as the boot does.
 */
public class ActionHelperTest {

    /** What the client sent to the server. */
    public static final List<GruntMessage> SENT = new ArrayList<GruntMessage>();

    static RPGMain game;

    /** The user of the last boot (RPGMain keeps the user the BootData gave). */
    static User yourUser;

    /**
     * The game as the launchers build it, with no window: libGDX's headless backend has no OpenGL,
     * so the game's create() (shaders, art) does not run, nor its boot (screens); of what they make,
     * the rules use the tween manager (timers), the network provider, which here keeps what is
     * sent, and the user of the BootData.
     */
    @BeforeClass
    public static void startGame() {
        SENT.clear();
        game = new RPGMain(null, null, null, null, null, null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            private final NetworkProvider network = new NetworkProvider(this, "localhost", 0) {
                @Override
                public synchronized void sendMessage(GruntMessage message) {
                    SENT.add(message);
                }
            };

            private final TweenManager tweenManager = new TweenManager();

            @Override
            public NetworkProvider getNetworkProvider() {
                return network;
            }

            @Override
            public TweenManager getTweenManager() {
                return tweenManager;
            }

            @Override
            public User getYourUser() {
                return yourUser;
            }
        };
        new HeadlessApplication(new ApplicationAdapter() {
        }) {
            @Override
            public ApplicationListener getApplicationListener() {
                return game;
            }
        };
    }

    @Before
    public void clearSent() {
        SENT.clear();
    }

    /**
     * A player at the given team level with Dragon Lady (her first two skills at level 1), some
     * gold, diamonds and power points, the POWER_POINTS tutorial act at its first step and a mail
     * with 100 gold attached.
     */
    public static User bootUser(int teamLevel, int heroLevel, int diamonds) {
        BootData boot = new BootData();
        boot.serverTime = System.currentTimeMillis();
        boot.userInfo.basicInfo.iD = 7L;
        boot.userInfo.basicInfo.name = "Player7";
        boot.userInfo.basicInfo.teamLevel = teamLevel;
        boot.userInfo.diamonds = diamonds;
        boot.userInfo.creationTime = boot.serverTime;
        boot.userInfo.lastLoginTime = boot.serverTime;
        boot.userExtra.resources.put(ResourceType.GOLD, 5000);
        boot.userExtra.resources.put(ResourceType.STAMINA, 10);
        boot.userExtra.resources.put(ResourceType.POWER_POINTS, 5);
        // nothing has been generated since the boot
        boot.userExtra.lastResourceGenerationTimes.put(ResourceType.STAMINA, boot.serverTime);
        boot.userExtra.lastResourceGenerationTimes.put(ResourceType.POWER_POINTS, boot.serverTime);
        HeroData hero = new HeroData();
        hero.type = UnitType.DRAGON_LADY;
        hero.rarity = Rarity.WHITE;
        hero.stars = 1;
        hero.level = heroLevel;
        hero.heroNum = 1;
        hero.skills.put(SkillType.DRAGON_LADY_0, 1);
        hero.skills.put(SkillType.DRAGON_LADY_1, 1);
        boot.userExtra.heroes.put(hero.type, hero);
        TutorialAct act = new TutorialAct();
        act.type = TutorialActType.POWER_POINTS;
        act.version = 1;
        boot.userExtra.tutorialActs.add(act);

        MailMessage mail = new MailMessage();
        mail.iD = 3L;
        mail.type = MailType.NEW_USER_REWARDS;
        mail.subject = "Welcome";
        mail.fromSender = "Team";
        mail.message = "A gift";
        mail.sentDate = boot.serverTime;
        mail.expiration = 0L;
        mail.opened = false;
        mail.persistent = false;
        mail.extra = new MailExtra();
        RewardDrop gift = new RewardDrop();
        gift.resourceType = ResourceType.GOLD;
        gift.quantity = 100;
        mail.extra.attachments.add(gift);
        boot.mailMessages.add(mail);

        TimeUtil.initClock(boot.serverTime, boot.serverTime);
        yourUser = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "BootData");
        yourUser.setMailMessages(boot.mailMessages);
        return yourUser;
    }

    static final class Result implements ActionListener {
        Boolean success;

        @Override
        public void onResult(boolean success, Object result) {
            this.success = success;
        }
    }

    @Test
    public void skillUpgradeCostsGoldAndAPowerPointAndRaisesTheSkill() {
        User user = bootUser(10, 10, 0);
        int cost = SkillStats.getUpgradeCost(SkillType.DRAGON_LADY_1, 1);
        Result result = new Result();

        ClientActionHelper.upgradeSkill(user.getHero(UnitType.DRAGON_LADY), SkillType.DRAGON_LADY_1, result);

        assertEquals(Boolean.TRUE, result.success);
        assertTrue(cost > 0);
        assertEquals(5000 - cost, user.getResource(ResourceType.GOLD));
        assertEquals(4, user.getResource(ResourceType.POWER_POINTS));
        assertEquals(2, user.getHero(UnitType.DRAGON_LADY).getSkillLevel(SkillType.DRAGON_LADY_1));
        assertEquals(1, SENT.size());
        Action action = (Action) SENT.get(0);
        assertEquals(CommandType.UPGRADE_SKILL, action.command);
        assertEquals(UnitType.DRAGON_LADY, action.unitType);
        assertEquals(SkillType.DRAGON_LADY_1.name(), action.extra.get(ActionExtraType.SKILL));
    }

    @Test
    public void staminaPurchaseCostsTheTablePriceInDiamonds() {
        User user = bootUser(10, 10, 500);
        int cost = StaminaStats.getPurchaseCost(user, 0);
        Result result = new Result();

        ClientActionHelper.buyStamina(result);

        assertEquals(Boolean.TRUE, result.success);
        assertTrue(cost > 0);
        assertEquals(500 - cost, user.getResource(ResourceType.DIAMONDS));
        assertEquals(10 + UserValues.getIntValue(UserValue.STAMINA_PURCHASE_AMOUNT), user.getResource(ResourceType.STAMINA));
        assertEquals(1, user.getDailyUses("buy_stamina"));
        assertEquals(CommandType.BUY_STAMINA, ((Action) SENT.get(0)).command);
    }

    @Test
    public void takingMailAttachmentsGivesThemAndRemovesTheMessage() {
        User user = bootUser(10, 10, 0);

        ClientActionHelper.takeMailAttachments(user.getMailMessages().iterator().next());

        assertEquals(5100, user.getResource(ResourceType.GOLD));
        assertFalse(user.getMailMessages().iterator().hasNext());
        assertEquals(CommandType.TAKE_MAIL_ATTACHMENTS, ((Action) SENT.get(0)).command);
        assertEquals(UnitType.DEFAULT, ((Action) SENT.get(0)).unitType);
    }

    /** Edit Heroes with rarity DEFAULT: the code's own refusal, before the rarity's level is looked up. */
    @Test
    public void editHeroesRefusesRarityDefault() {
        User user = bootUser(10, 10, 0);
        DebugEditHeroes info = new DebugEditHeroes();
        info.selectedUnitType = UnitType.CRIMSON_WITCH;
        info.rarity = Rarity.DEFAULT;
        info.level = 1;
        try {
            ClientDebugActionHelper.editHeroes(user, info);
            fail();
        } catch (ClientErrorCodeException e) {
            assertEquals(ClientErrorCode.RARITY_CAN_NOT_BE_DEFAULT, e.getErrorCode());
        }
    }

    /** Give Hero (Rarity) with DEFAULT: the same refusal (its level for the rarity looked up the rarity before DEFAULT). */
    @Test
    public void giveHeroRefusesRarityDefault() {
        User user = bootUser(10, 10, 0);
        Map<ActionExtraType, String> extras = new HashMap<ActionExtraType, String>();
        extras.put(ActionExtraType.LEVEL, Rarity.DEFAULT.name());
        try {
            ClientDebugActionHelper.doCommandAction("giveHero", UnitType.CRIMSON_WITCH, null, user, extras);
            fail();
        } catch (ClientErrorCodeException e) {
            assertEquals(ClientErrorCode.RARITY_CAN_NOT_BE_DEFAULT, e.getErrorCode());
        }
    }
}
