/*
 * Stand-in for the game server's chat and friends: a post to the guild wall comes back as the
 * server's chat update (the client shows its lines in the other rooms itself, and there is no one
 * else to tell), a friend request comes back as the friend waiting for the other player's answer
 * (or as a friend, when the other player had asked first), a personal message is kept for the
 * thread of the two players, which a request for it gets.
 */
package com.prirevik.stubserver;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.network.messages.Action;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.FriendStatus;
import com.prirevik.rpg.network.messages.FriendUpdate;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.PMThread;
import com.prirevik.rpg.network.messages.SendChat;
import com.prirevik.rpg.network.messages.SuccessResponse;
import com.prirevik.rpg.network.messages.UpdateChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The chat lines and friend requests of this run, each with an id of its own.
 */
class Social {

    private final Guilds guilds;
    private final AtomicLong nextID = new AtomicLong(1);
    /** The friend requests of the run, each as "asker>asked" ids. */
    private final Set<String> requests = new HashSet<>();
    /** The personal messages of the run, by the two players' ids (the lower first). */
    private final Map<String, List<Chat>> threads = new HashMap<>();

    Social(Guilds guilds) {
        this.guilds = guilds;
    }

    /**
     * The answer to a guild wall post, a personal message, a friend request or removal or a
     * request for a personal message thread, or null for any other message.
     */
    synchronized GruntMessage answer(GruntMessage message, long userID) {
        if (message instanceof SendChat && (((SendChat) message).room == ChatRoomType.GUILD_WALL
                || ((SendChat) message).room == ChatRoomType.PERSONAL_MESSAGE)) {
            SendChat send = (SendChat) message;
            UpdateChat update = new UpdateChat();
            update.chat.chatID = nextID.getAndIncrement();
            update.chat.room = send.room;
            update.chat.message = send.message;
            update.chat.time = send.time;
            update.chat.sender = guilds.userInfo(userID);
            if (send.room == ChatRoomType.PERSONAL_MESSAGE) {
                // kept for the thread; the client shows its own line itself
                thread(userID, send.toUserID).add(update.chat);
                return new SuccessResponse();
            }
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
            requests.add(userID + ">" + otherID);
            if (requests.contains(otherID + ">" + userID)) {
                // the other player asked first: this request answers it
                update.friend.status = FriendStatus.APPROVED;
            }
            return update;
        }
        if (message instanceof Action && (((Action) message).command == CommandType.REMOVE_FRIEND
                || ((Action) message).command == CommandType.REJECT_FRIEND)) {
            long otherID = Long.parseLong(((Action) message).extra.get(ActionExtraType.ID));
            requests.remove(userID + ">" + otherID);
            requests.remove(otherID + ">" + userID);
            return new SuccessResponse();
        }
        if (message instanceof Action && ((Action) message).command == CommandType.GET_PM_THREAD) {
            long otherID = Long.parseLong(((Action) message).extra.get(ActionExtraType.ID));
            PMThread thread = new PMThread();
            thread.otherUserInfo = guilds.userInfo(otherID);
            GuildInfo guild = guilds.getGuild(otherID);
            if (guild != null) {
                thread.otherUserGuildInfo = guild.basicInfo;
            }
            thread.chats.addAll(thread(userID, otherID));
            return thread;
        }
        return null;
    }

    /**
     * The personal messages between two players, in the order they were sent.
     */
    private List<Chat> thread(long userID, long otherID) {
        String key = Math.min(userID, otherID) + "-" + Math.max(userID, otherID);
        List<Chat> chats = threads.get(key);
        if (chats == null) {
            chats = new ArrayList<>();
            threads.put(key, chats);
        }
        return chats;
    }
}
