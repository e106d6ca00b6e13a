package com.prirevik.rpg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChatType;
import com.prirevik.rpg.network.messages.EditGuild;
import com.prirevik.rpg.network.messages.ExtendedGuildInfo;
import com.prirevik.rpg.network.messages.FriendStatus;
import com.prirevik.rpg.network.messages.FriendUpdate;
import com.prirevik.rpg.network.messages.GuildRole;
import com.prirevik.rpg.network.messages.JoinGuild;
import com.prirevik.rpg.network.messages.RequestExtendedGuildInfo;
import com.prirevik.rpg.network.messages.UpdateChat;
import com.prirevik.rpg.network.messages.UserGuildUpdate;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.GuildSettingsScreen;
import com.prirevik.rpg.ui.screens.GuildSummaryScreen;
import com.prirevik.rpg.ui.widgets.ChatDropdown;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.UpdateGuildTimezonePrompt;
import com.prirevik.rpg.ui.widgets.chat.FriendsWidget;
import com.prirevik.rpg.ui.widgets.custom.TextInputPrompt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The guild screens and the chat as a player uses them, in the game UINavHelperTest boots (the
 * test plays the server: it hands the game the server's messages and reads what the game sent).
 */
public class GuildsAndChatTest {

    @BeforeClass
    public static void bootGame() {
        UINavHelperTest.bootGame(".prefs/GuildsAndChatTest/");
    }

    @AfterClass
    public static void stopGame() {
        UINavHelperTest.stopGame();
    }

    @Test
    public void aGuildJoinedFromItsSummaryShowsAsItsMembersSeeIt() {
        UINavHelperTest.game.getYourUser().setGuildID(0);
        UINavHelperTest.game.getScreenManager().pushScreen(new GuildSummaryScreen(5));
        UINavHelperTest.frames(5);
        UINavHelperTest.game.handleServerMessage(guild(5));
        UINavHelperTest.frames(2);
        UINavHelperTest.sent.clear();

        UINavHelperTest.tap(label(Strings.JOIN_A_GUILD));

        List<Class<?>> sentClasses = new ArrayList<>();
        for (GruntMessage message : UINavHelperTest.sent) {
            sentClasses.add(message.getClass());
        }
        assertEquals(Arrays.asList(JoinGuild.class, RequestExtendedGuildInfo.class), sentClasses);
        UserGuildUpdate update = new UserGuildUpdate();
        update.guildID = 5L;
        UINavHelperTest.game.handleServerMessage(update);
        UINavHelperTest.game.handleServerMessage(guild(5));
        UINavHelperTest.frames(2);
        assertNotNull(label(Strings.QUIT));
    }

    @Test
    public void guildSettingsAreSentWhenLeftAfterTheMottoIsEntered() {
        UINavHelperTest.game.getYourUser().setGuildRole(GuildRole.RULER);
        ExtendedGuildInfo guild = guild(3);
        guild.guildInfo.motto = "Motto";
        UINavHelperTest.game.getScreenManager().pushScreen(new GuildSettingsScreen(guild));
        UINavHelperTest.frames(5);
        UINavHelperTest.tap(label("Motto"));
        UINavHelperTest.frames(2);
        UINavHelperTest.sent.clear();

        // the prompt's confirm button, at its right
        UINavHelperTest.tap(UINavHelperTest.find(UINavHelperTest.game.getStage().getRoot(), TextInputPrompt.class).get(0).getChildren().peek());

        assertTrue(UINavHelperTest.game.getScreenManager().getScreen().backButtonPressed());
        assertEquals(EditGuild.class, UINavHelperTest.sent.get(0).getClass());
    }

    @Test
    public void theServersChatLineShowsInItsRoom() {
        UpdateChat update = new UpdateChat();
        update.chat.room = ChatRoomType.GUILD_WALL;
        update.chat.message = "Hello";

        UINavHelperTest.game.handleServerMessage(update);

        assertEquals("Hello", UINavHelperTest.game.getSocialDataManager().getChatForRoom(ChatType.NORMAL, ChatRoomType.GUILD_WALL)
                .get(0).chat.message);
    }

    @Test
    public void aFriendFromTheServerIsAFriend() {
        FriendUpdate update = new FriendUpdate();
        update.friend.otherUserInfo.iD = 9L;

        UINavHelperTest.game.handleServerMessage(update);

        assertEquals(update.friend, UINavHelperTest.game.getSocialDataManager().getFriend(9L));
    }

    @Test
    public void aTapOnAFriendOpensTheirMessageRoomAndARemovedFriendIsNotListed() {
        UINavHelperTest.game.handleServerMessage(friend(7L, FriendStatus.NOT_FRIENDS));
        UINavHelperTest.game.handleServerMessage(friend(8L, FriendStatus.APPROVED));
        UINavHelperTest.home();
        UINavHelper.showChat(ChatRoomType.GLOBAL, 0);
        UINavHelperTest.frames(30);
        for (InfoWidgetButton button : UINavHelperTest.find(UINavHelperTest.game.getStage().getRoot(), InfoWidgetButton.class)) {
            if (button.getInfoWidget() instanceof FriendsWidget) {
                UINavHelperTest.tap(button);
            }
        }
        List<DFTextButton> names = UINavHelperTest.find(
                UINavHelperTest.find(UINavHelperTest.game.getStage().getRoot(), FriendsWidget.class).get(0), DFTextButton.class);
        for (DFTextButton name : names) {
            assertNotEquals("Player7", String.valueOf(name.getText()));
        }

        UINavHelperTest.tap(UINavHelperTest.withText(names, "Player8"));

        ChatDropdown rooms = UINavHelperTest.find(UINavHelperTest.game.getStage().getRoot(), ChatDropdown.class).get(0);
        assertNotNull(UINavHelperTest.withText(UINavHelperTest.find(rooms, Label.class), "Player8"));
    }

    @Test
    public void theGuildRoomOpensItsInputOnceTheGuildIsJoined() {
        UINavHelperTest.game.getYourUser().setGuildID(0);
        UINavHelperTest.home();
        UINavHelper.showChat(ChatRoomType.GUILD, 0);
        UINavHelperTest.frames(30);
        DFTextField input = UINavHelperTest.find(UINavHelperTest.game.getStage().getRoot(), DFTextField.class).get(0);
        assertTrue(input.isDisabled());

        UINavHelperTest.game.getYourUser().setGuildID(5);
        UINavHelperTest.frames(2);

        assertFalse(input.isDisabled());
        UINavHelperTest.home();
    }

    @Test
    public void aMemberWhoTapsTheTimeZoneIsToldTheyLackThePermission() {
        UINavHelperTest.game.getYourUser().setGuildRole(GuildRole.MEMBER);
        UINavHelperTest.game.getScreenManager().pushScreen(new GuildSettingsScreen(guild(3)));
        UINavHelperTest.frames(5);

        // the time zone button, at the right of its header
        UINavHelperTest.tap(label(Strings.CREATE_GUILD_TIME_ZONE).getParent().getChildren().peek());

        assertNotNull(label(Strings.GUILD_SETTINGS_PERMISSION_ERROR));
        assertTrue(UINavHelperTest.find(UINavHelperTest.game.getStage().getRoot(), UpdateGuildTimezonePrompt.class).isEmpty());
        UINavHelperTest.game.getScreenManager().getScreen().backButtonPressed();
    }

    private static FriendUpdate friend(long userID, FriendStatus status) {
        FriendUpdate update = new FriendUpdate();
        update.friend.otherUserInfo.iD = userID;
        update.friend.otherUserInfo.name = "Player" + userID;
        update.friend.status = status;
        return update;
    }

    private static ExtendedGuildInfo guild(long guildID) {
        ExtendedGuildInfo info = new ExtendedGuildInfo();
        info.guildInfo.basicInfo.iD = guildID;
        info.guildInfo.cryptDifficulty = 1;
        info.guildInfo.highestCryptDifficulty = 1;
        return info;
    }

    /** The shown label of the text. */
    private static Actor label(CharSequence text) {
        for (Label label : UINavHelperTest.find(UINavHelperTest.game.getStage().getRoot(), Label.class)) {
            if (label.getText().toString().equals(text.toString()) && label.isVisible()) {
                return label;
            }
        }
        return null;
    }
}
