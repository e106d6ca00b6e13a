/*
 * Stand-in for the game server's chat and friends: a post to the guild wall comes back as the
 * server's chat update (the client shows its lines in the other rooms itself, and there is no one
 * else to tell), a friend request comes back as the friend waiting for the other player's answer.
 */
package com.prirevik.stubserver;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.FriendStatus;
import com.prirevik.rpg.network.messages.FriendUpdate;
import com.prirevik.rpg.network.messages.SendChat;
import com.prirevik.rpg.network.messages.UpdateChat;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The chat lines and friend requests of this run, each with an id of its own.
 */
class Social {

    private final Guilds guilds;
    private final AtomicLong nextID = new AtomicLong(1);

    Social(Guilds guilds) {
        this.guilds = guilds;
    }

    /**
     * The answer to a guild wall post or a friend request, or null for any other message.
     */
    GruntMessage answer(GruntMessage message, long userID) {
        if (message instanceof SendChat && ((SendChat) message).room == ChatRoomType.GUILD_WALL) {
            SendChat send = (SendChat) message;
            UpdateChat update = new UpdateChat();
            update.chat.chatID = nextID.getAndIncrement();
            update.chat.room = send.room;
            update.chat.message = send.message;
            update.chat.time = send.time;
            update.chat.sender = guilds.userInfo(userID);
            return update;
        }
        if (message instanceof Action && ((Action) message).command == CommandType.ADD_FRIEND) {
            long otherID = Long.parseLong(((Action) message).extra.get(ActionExtraType.ID));
            FriendUpdate update = new FriendUpdate();
            update.friend.friendID = nextID.getAndIncrement();
            update.friend.otherUserInfo = guilds.userInfo(otherID);
            update.friend.userID1 = userID;
            update.friend.userID2 = otherID;
            update.friend.status = FriendStatus.PENDING_2;
            return update;
        }
        return null;
    }
}
