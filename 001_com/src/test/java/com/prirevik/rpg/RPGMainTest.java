package com.prirevik.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.desktop.DesktopDeviceInfo;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.HeroesForHireUpdateEvent;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.HeroesForHire;
import com.prirevik.rpg.network.messages.MailMessage;
import com.prirevik.rpg.network.messages.MailMessageUpdate;
import com.prirevik.rpg.network.messages.ResetExpeditionResponse;
import com.prirevik.rpg.network.messages.ResyncData;
import com.prirevik.rpg.network.messages.UserGuildUpdate;
import com.prirevik.rpg.network.messages.WarInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The server's messages reach the windows that wait for them.
 */
public class RPGMainTest {

    @Test
    public void heroesForHireReachTheHireListsListeners() {
        // not created, so there are no screens to hand the message to
        RPGMain game = new RPGMain(null, null, null, null, null, null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            @Override
            public void handleScreenMessage(GruntMessage message) {
            }
        };
        final List<HeroesForHire> received = new ArrayList<HeroesForHire>();
        EventListener<HeroesForHireUpdateEvent> listener = new EventListener<HeroesForHireUpdateEvent>() {
            @Override
            public void onEvent(HeroesForHireUpdateEvent event) {
                received.add(event.getHeroesForHire());
            }
        };
        EventHelper.addEventListener(HeroesForHireUpdateEvent.class, listener);
        HeroesForHire heroesForHire = new HeroesForHire();

        game.handleServerMessage(heroesForHire);

        EventHelper.removeEventListener(HeroesForHireUpdateEvent.class, listener);
        assertEquals(Collections.singletonList(heroesForHire), received);
        assertSame(heroesForHire, game.getHeroesForHire());
    }

    @Test
    public void aResetExpeditionIsTheExpeditionTheScreensRead() {
        RPGMain game = new RPGMain(null, null, null, null, null, null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            @Override
            public void handleScreenMessage(GruntMessage message) {
            }
        };
        ResetExpeditionResponse reset = new ResetExpeditionResponse();

        game.handleServerMessage(reset);

        assertSame(reset.currentExpedition, game.getExpeditionData());
    }

    @Test
    public void aGuildUpdatePutsTheUserInTheGuild() {
        RPGMain game = new RPGMain(null, new DesktopDeviceInfo(), null, null, null, null, null, null, null, BuildSource.GOOGLE,
                "localhost:0") {
            @Override
            public void handleScreenMessage(GruntMessage message) {
            }
        };
        ResyncData resync = new ResyncData();
        resync.userInfo.basicInfo.teamLevel = 1;
        game.handleServerMessage(resync);
        UserGuildUpdate update = new UserGuildUpdate();
        update.guildID = 7L;
        update.guildRole = GuildRole.RULER;
        update.guildInfo.basicInfo.iD = 7L;

        game.handleServerMessage(update);

        assertEquals(7L, game.getYourUser().getGuildID());
        assertEquals(GuildRole.RULER, game.getYourUser().getGuildRole());
        assertSame(update.guildInfo, game.getYourGuildInfo());
    }

    @Test
    public void aWarsAttacksAreTheOnesItsScreensCount() {
        RPGMain game = new RPGMain(null, null, null, null, null, null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            @Override
            public void handleScreenMessage(GruntMessage message) {
            }
        };
        WarInfo war = new WarInfo();
        war.redDotInfo.attacksAvailable = 3;

        game.handleServerMessage(war);

        // the attack screens count down the red dot info; the war screen's head shows the war's
        assertSame(war.redDotInfo, game.getWarRedDotInfo());
    }

    @Test
    public void aMailTheServerSendsReachesTheMailbox() {
        RPGMain game = new RPGMain(null, new DesktopDeviceInfo(), null, null, null, null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            @Override
            public void handleScreenMessage(GruntMessage message) {
            }
        };
        // the player's state, as after a boot
        ResyncData resync = new ResyncData();
        resync.userInfo.basicInfo.teamLevel = 1;
        game.handleServerMessage(resync);
        MailMessageUpdate update = new MailMessageUpdate();
        MailMessage mail = new MailMessage();
        mail.iD = 5L;
        update.mailMessages.add(mail);

        game.handleServerMessage(update);

        assertEquals(5L, game.getYourUser().getMailMessages().iterator().next().getID());
    }
}
