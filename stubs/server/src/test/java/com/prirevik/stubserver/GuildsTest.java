package com.prirevik.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.CreateGuild;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.SearchGuilds;
import com.prirevik.rpg.network.messages.SearchGuildsResponse;
import com.prirevik.rpg.network.messages.UserGuildUpdate;

import org.junit.Test;

/**
 * The stand-in's guilds as the server answers a player's messages.
 */
public class GuildsTest {

    @Test
    public void aDisbandedGuildIsGoneAndItsRulerGuildless() {
        Answers answers = new Answers();
        Answers.Session ruler = new Answers.Session();
        ruler.userID = 1;
        CreateGuild create = new CreateGuild();
        create.name = "Guild";
        answers.answer(create, ruler);
        Action disband = new Action();
        disband.command = CommandType.DISBAND_GUILD;

        UserGuildUpdate update = (UserGuildUpdate) answers.answer(disband, ruler);

        assertEquals(GuildRole.NONE, update.guildRole);
        assertEquals(0L, update.guildID.longValue());
        assertTrue(((SearchGuildsResponse) answers.answer(new SearchGuilds(), ruler)).guilds.isEmpty());
    }
}
