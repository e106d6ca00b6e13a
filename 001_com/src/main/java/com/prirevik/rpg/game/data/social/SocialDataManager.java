/*
 * Keeps the client's copy of social data: stored chat lists for the global, guild, guild wall,
 * hero wall and VIP rooms, personal-message room summaries, friends, blocked users and a cache of
 * player names, and reports every change to registered SocialDataListener objects. Incoming chats
 * go through addChat, which drops blocked senders, refreshes renamed players across all stored
 * chats, caps each list's length and notifies listeners. Personal messages are never stored in a
 * list; they only update a PMRoomSummary and are passed straight to listeners. Blocking purges the
 * sender's stored chats and tells listeners to do the same. The last open room is saved in libGDX
 * Preferences under keys that include the player's own ID.
 */
package com.prirevik.rpg.game.data.social;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.BasicUserInfo;
import com.prirevik.rpg.network.messages.BlockUser;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatExtraType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.ChatType;
import com.prirevik.rpg.network.messages.Friend;
import com.prirevik.rpg.network.messages.FriendStatus;
import com.prirevik.rpg.network.messages.HeroWall;
import com.prirevik.rpg.network.messages.PMRoomSummary;
import com.prirevik.rpg.network.messages.PMThread;
import com.prirevik.rpg.network.messages.UnblockUser;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.prompts.BlockedPlayersWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.ChatDropdown;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.OneButtonPrompt;
import com.prirevik.rpg.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Keeps a local version of chats we receive
 */
public class SocialDataManager {

    /**
     * Each listener added here is first cleared and then replayed every stored chat list, so it
     * starts in step with this store.
     */
    private Set<SocialDataListener> dataListeners = new HashSet<SocialDataListener>();

    /**
     * Only changed by its setter, and set back to 0 by reset.
     */
    private long lastChatPreviewTime = 0;
    /**
     * Highest chat time seen by addChat. getNextChatTime uses it so that local system chats sort
     * after it; reset does not clear it.
     */
    private long mostRecentChatTime = 0; // For next chat time

    /**
     * Preference key prefixes. The player's own ID is appended so each account on a device keeps
     * its own last room.
     */
    private static final String LAST_CHAT_ROOM = "lastChatRoom",
            LAST_MESSAGE_USER_ID = "lastMessageUserID";

    /**
     * Upper bound applied to the like count in getLikes, so a parsed 12000 is shown as 9999.
     */
    public static final int MAX_VISIBLE_LIKES = 9999;

    /**
     * Per-room length cap for stored lists. addChat falls back to 50 for a room without an entry,
     * while getMaxHistory unboxes the entry directly and throws NullPointerException for such a
     * room.
     */
    private static final Map<ChatRoomType, Integer> MAX_HISTORY = new HashMap<ChatRoomType, Integer>();
    static {
        MAX_HISTORY.put(ChatRoomType.GLOBAL, 50);
        MAX_HISTORY.put(ChatRoomType.GUILD, 100);
        MAX_HISTORY.put(ChatRoomType.GUILD_WALL, 50);
        MAX_HISTORY.put(ChatRoomType.HERO_WALL, 100);
        MAX_HISTORY.put(ChatRoomType.VIP, 50);
        MAX_HISTORY.put(ChatRoomType.PERSONAL_MESSAGE, 50);
    }

    private List<ClientChat> globalChat = new LinkedList<ClientChat>();
    /**
     * Holds chats of room GUILD, as mapped in getChatForRoom.
     */
    private List<ClientChat> kingdomChat = new LinkedList<ClientChat>();
    private List<ClientChat> guildWallChat = new LinkedList<ClientChat>();
    private List<ClientChat> heroChat = new LinkedList<ClientChat>();
    private List<ClientChat> vipChat = new LinkedList<ClientChat>();
    private Set<Long> blockedUsers = new HashSet<Long>();
    /**
     * Keyed by the other user's ID. The number of entries is capped in addPMRoom.
     */
    private Map<Long, PMRoomSummary> pmRooms = new HashMap<Long, PMRoomSummary>();

    private Map<Long, Friend> friends = new HashMap<Long, Friend>();
    /**
     * Last name seen per user ID. checkNameUpdate compares against it to detect a rename.
     */
    private Map<Long, String> playerNameCache = new HashMap<Long, String>();
    /**
     * Groups the five stored lists so that purge and rename loops cover every stored room in one
     * pass. PERSONAL_MESSAGE has no list here.
     */
    private List<List<ClientChat>> chatLists = new LinkedList<List<ClientChat>>();

    /**
     * The order added here is the order in which the purge and rename loops visit the rooms.
     */
    public SocialDataManager() {
        chatLists.add(globalChat);
        chatLists.add(kingdomChat);
        chatLists.add(guildWallChat);
        chatLists.add(heroChat);
        chatLists.add(vipChat);
    }

    public void reset() {
        globalChat.clear();
        kingdomChat.clear();
        guildWallChat.clear();
        heroChat.clear();
        vipChat.clear();
        blockedUsers.clear();
        pmRooms.clear();
        friends.clear();
        playerNameCache.clear();

        // Listeners are told to clear every room, including PERSONAL_MESSAGE, whose chats exist
        // only in the listeners.
        for (SocialDataListener listener : dataListeners) {
            for (ChatRoomType room : ChatRoomType.valuesCached()) {
                listener.clearChat(room);
            }
        }
        lastChatPreviewTime = 0;
    }

    /** Marks all chat in the room as not being new */
    public void markRoomRead(ChatType type, ChatRoomType roomType) {
        // For PERSONAL_MESSAGE, getChatForRoom returns an empty list, so nothing is marked.
        for (ClientChat chat : getChatForRoom(type, roomType)) {
            chat.isNew = false;
        }
    }

    /**
     * Replaces the whole blocked set, then strips each blocked user's chats from every stored list
     * and from every listener. The listeners are notified once per user.
     */
    public void initializeBlockedUsers(Set<Long> users) {
        // Purge any chats from BLOCKED users
        blockedUsers.clear();
        blockedUsers.addAll(users);
        for (Long user : users) {

            for (List<ClientChat> chatList : chatLists) {
                for (Iterator<ClientChat> iter = chatList.iterator(); iter.hasNext();) {
                    ClientChat chat = iter.next();
                    // The sender ID is a boxed Long, so equals compares it by value with the boxed
                    // user ID.
                    if (chat.chat.sender.iD.equals(user)) {
                        iter.remove();
                    }
                }
            }

            for (SocialDataListener listener : dataListeners) {
                listener.removeAllChatsFromPlayer(user);
            }
        }
    }

    public int getBlockedUserSize() {
        return this.blockedUsers.size();
    }

    public boolean blockUser(long user) {
        boolean addedToList = true;

        // The limit comes from a server-published user value, and 0 is passed as the fallback.
        // With a limit of 0 the size check is true even for an empty set, so every attempt shows
        // the "list full" prompt.
        int blockLimit = ParseUtil.parseIntOr(UserValues.getValue(UserValue.BLOCKED_LIST_LIMIT), 0);
        if (blockedUsers.size() >= blockLimit) {
            OneButtonPrompt prompt = new OneButtonPrompt(Strings.BLOCKED_LIST_FULL_TITLE.toString(), true).setInfo(
                Strings.BLOCKED_LIST_FULL_INFO).setButtonText(Strings.BLOCKED_LIST_FULL_BUTTON)
                    .setListener(new DecisionListener() {
                        @Override
                        public void onDecision(DecisionResult result) {
                            // Only the prompt's single button opens the window for managing
                            // blocked players; any other result just closes the prompt.
                            if (result == DecisionResult.BUTTON_1) {
                                new BlockedPlayersWindow().show();
                            }
                        }
                    });
            prompt.show();

            // Returning false tells the caller that no block message was sent.
            addedToList = false;
        } else {
            BlockUser message = new BlockUser();
            message.userID = user;

            // The server is told first. The local set, friend entry and stored chats are then
            // updated without waiting for a reply.
            RPG.app.getNetworkProvider().sendMessage(message);
            blockedUsers.add(user);
            friends.remove(user);

            // Just increment the biggest index we've got
            int newMax = 0;
            for (Integer index : RPG.app.getYourUser().getExtra().blockedUsers.values()) {
                newMax = index > newMax ? index : newMax;
            }
            RPG.app.getYourUser().getExtra().blockedUsers.put(user, ++newMax);

            for (List<ClientChat> chatList : chatLists) {
                for (Iterator<ClientChat> iter = chatList.iterator(); iter.hasNext();) {
                    ClientChat chat = iter.next();
                    if (chat.chat.sender.iD.equals(user)) {
                        iter.remove();
                    }
                }
            }

            for (SocialDataListener listener : dataListeners) {
                listener.removeAllChatsFromPlayer(user);
            }

            // The chat dropdown is looked up by name on the popup stack. The instanceof check also
            // covers the case where it is not open (null), and updateRooms refreshes its room list
            // after the purge.
            Actor dropdown = RPG.app.getScreenManager().getScreen().getPopupStack().findActor("ChatDropdown");
            if (dropdown instanceof ChatDropdown) {
                ((ChatDropdown) dropdown).updateRooms();
            }
        }

        return addedToList;
    }

    /**
     * Only the local set is changed and the server notified. Chats purged when the user was
     * blocked are not restored here.
     */
    public void unblockUser(long user) {
        blockedUsers.remove(user);
        UnblockUser message = new UnblockUser();
        message.userID = user;
        RPG.app.getNetworkProvider().sendMessage(message);
    }

    public boolean isBlocked(long user) {
        return blockedUsers.contains(user);
    }

    public void addSocialDataListener(SocialDataListener dataListener) {
        // Null and already-registered listeners are ignored, so a listener never gets the replay
        // twice.
        if (dataListener == null || dataListeners.contains(dataListener)) return;

        dataListeners.add(dataListener);

        for (ChatRoomType room : ChatRoomType.valuesCached()) {
            dataListener.clearChat(room);
        }

        // Stored lists are passed with appendToEnd false. Personal messages are not replayed
        // because none are stored.
        dataListener.addChats(globalChat, false);
        dataListener.addChats(kingdomChat, false);
        dataListener.addChats(guildWallChat, false);
        dataListener.addChats(heroChat, false);
        dataListener.addChats(vipChat, false);
    }

    /** Adds a fake message with a link to rules */
    public void addRulesChat() {
        Chat chat = new Chat();
        chat.message = Strings.CHAT_RULES_ROW.toString();
        // getNextChatTime places this system row after the newest known chat.
        chat.time.setTime(getNextChatTime());
        chat.room = ChatRoomType.GLOBAL;
        chat.type = ChatType.RULES;
        addChat(chat, false, false, RPG.app.getYourUser().getID());
    }

    /** Adds a chat upsell */
    public void addChatAppUpsell() {
        Chat chat = new Chat();
        chat.message = Strings.CHAT_APP_UPSELL_TEXT.toString();
        // Uses the same timing rule as addRulesChat so the upsell lands after the newest guild
        // chat.
        chat.time.setTime(getNextChatTime());
        chat.room = ChatRoomType.GUILD;
        chat.type = ChatType.CHAT_APP_UPSELL;
        addChat(chat, false, false, RPG.app.getYourUser().getID());
    }

    /**
     * Builds a sticky DELETE_CHAT row in the personal-message room for the given user. Because
     * updateRoom is false, it reaches listeners without touching the room summary.
     */
    public void addChatPMHide(BasicUserInfo user) {
        Chat chat = new Chat();
        chat.message = Strings.CHAT_DELETE_MESSAGE.toString();
        // Unlike the rules and upsell rows, this uses the server time as is rather than
        // getNextChatTime.
        chat.time.setTime(TimeUtil.serverTimeNow());
        chat.room = ChatRoomType.PERSONAL_MESSAGE;
        chat.type = ChatType.DELETE_CHAT;
        chat.extra.put(ChatExtraType.STICKY, "true");
        chat.sender = user;
        addChat(chat, false, false, user.iD);
    }

    public void removeSocialDataListener(SocialDataListener dataListener) {
        dataListeners.remove(dataListener);
    }

    /**
     * Merges a hero wall snapshot: posts whose IDs are already stored are replaced through
     * updateChat, and the rest are added as non-incoming without a room switch. Example: stored
     * IDs {5, 8} and posts {8, 9} update 8 and add 9.
     */
    public void handleHeroWall(HeroWall wall) {
        List<Long> chatIds = new ArrayList<Long>();
        for (ClientChat chat : heroChat) {
            chatIds.add(chat.chat.chatID.longValue());
        }
        for (Chat pulledChat : wall.posts) {
            if (chatIds.contains(pulledChat.chatID.longValue())) {
                updateChat(pulledChat);
            } else {
                addChat(pulledChat, false, false, 0);
            }
        }
    }

    /**
     * Drops locally created hero wall chats, which still carry ID 0, without notifying listeners.
     */
    public void clearTemporaryClientChats(UnitType incomingHero) {
        List<ClientChat> toRemove = new ArrayList<ClientChat>();
        for (ClientChat chat : heroChat) {
            // Temporary chats have no chat ID yet
            if (chat.chat.chatID == 0L) {
                toRemove.add(chat);
            }
        }
        // The matches are collected first and removed afterwards, so the list is not changed while
        // the loop is iterating over it.
        heroChat.removeAll(toRemove);
    }

    /** Add the chat to the local store of chat messages and notifies listeners */
    public void addChat(Chat chat, boolean incoming, boolean updateRoom, long userID) {
        if (isBlocked(chat.sender.iD)) {
            return;
        }

        // Runs before storing so that older chats from the same sender pick up a changed name
        // along with the new one.
        checkNameUpdate(chat.sender);

        if (chat.room == ChatRoomType.PERSONAL_MESSAGE) {
            if (updateRoom) {
                // When the given id is our own, the room belongs to the sender
                long roomUserID = userID == RPG.app.getYourUser().getID() ? chat.sender.iD : userID;
                PMRoomSummary pmRoom = pmRooms.get(roomUserID);
                if (pmRoom == null) {
                    pmRoom = new PMRoomSummary();
                    pmRoom.newestMessageTime = chat.time.getTime();
                    // A new summary starts with an unread count of 1 whether or not the chat is
                    // incoming.
                    pmRoom.unreadCount = 1;
                    pmRoom.userInfo = chat.sender;

                    // Listeners are not told about the new room here (updateListeners is false).
                    // addPMRoom may evict another room if the limit is exceeded.
                    addPMRoom(pmRoom, false);
                } else {
                    if (incoming) {
                        pmRoom.newestMessageTime = chat.time.getTime();
                        ++pmRoom.unreadCount;
                    } else {
                        // Do not increase the count if we sent it
                        pmRoom.newestMessageTime = chat.time.getTime();
                    }
                }
            }

            // The chat is not stored; listeners receive it together with the caller's userID,
            // which is used to select the conversation.
            ClientChat clientChat = new ClientChat(chat, incoming, getLikes(chat));

            for (SocialDataListener dataListener : dataListeners) {
                dataListener.newChat(clientChat, updateRoom, userID);
            }
            mostRecentChatTime = Math.max(mostRecentChatTime, chat.time.getTime());
            return;
        }

        List<ClientChat> chatList = getChatForRoom(chat.type, chat.room);
        if (chatList == null) return;

        ClientChat clientChat = new ClientChat(chat, incoming, getLikes(chat));
        chatList.add(clientChat);

        // If we've exceeded the message cap, remove the earliest message
        int maxHistory = MAX_HISTORY.containsKey(chat.room) ? MAX_HISTORY.get(chat.room) : 50;
        if (chatList.size() > maxHistory) {
            // Removes at most one chat. On the guild wall nothing may qualify, and the list then
            // stays over its cap.
            removeChat(chat, chatList);
        }
        for (SocialDataListener dataListener : dataListeners) {
            // Room chats are always reported with userID 0.
            dataListener.newChat(clientChat, updateRoom, 0);
        }
        mostRecentChatTime = Math.max(mostRecentChatTime, chat.time.getTime());
    }

    private void checkNameUpdate(BasicUserInfo newInfo) {
        // ID 0 and the player's own ID are skipped, so the player's own chats never trigger a
        // rename.
        if (newInfo.iD == 0 || newInfo.iD == RPG.app.getYourUser().getID()) return;

        String cacheName = playerNameCache.get(newInfo.iD);
        if ( (cacheName == null) || !cacheName.equals(newInfo.name)) {
            updateName(newInfo);
        }
    }

    /** Replaces the user covered in the user info with a new one */
    private void updateName(BasicUserInfo newInfo) {
        // Replaces the sender object in every stored chat from this user and tells listeners about
        // each changed chat. The PM summary, the friend entry and the cache are then updated, and
        // listeners get updateUser last.
        for (List<ClientChat> chatList : chatLists) {
            for (ClientChat clientChat : chatList) {
                if (clientChat.chat.sender.iD.longValue() == newInfo.iD.longValue()) {
                    clientChat.chat.sender = newInfo;
                    for (SocialDataListener listener : dataListeners) {
                        listener.updateChat(clientChat);
                    }
                }
            }
        }

        PMRoomSummary pmRoom = pmRooms.get(newInfo.iD);
        if (pmRoom != null) {
            pmRoom.userInfo = newInfo;
        }

        // Update the friend list as best as possible
        Friend friend = friends.get(newInfo.iD);
        if (friend != null) {
            friend.otherUserInfo = newInfo;
        }
        playerNameCache.put(newInfo.iD, newInfo.name);
        for (SocialDataListener listener : dataListeners) {
            listener.updateUser(newInfo);
        }
    }

    /** Removes a chat */
    private void removeChat(Chat chat, List<ClientChat> chatList) {
        // On the guild wall, the first non-sticky chat whose type matches the new chat's type is
        // removed. Example: adding a GUILD_WALL post skips sticky posts and join requests and
        // removes the oldest plain post of that type.
        if (chat.room == ChatRoomType.GUILD_WALL) {
            // Remove the first chat that has the same type as the chat
            for (int i = 0; i < chatList.size(); ++i) {
                if (canRemoveGuildChat(chatList.get(i), chat.type)) {
                    chatList.remove(i);
                    return;
                }
            }

            // If we didn't find a matching message type, we don't do anything
            return;
        }

        // Chats are appended at the end, so index 0 is the earliest one added.
        chatList.remove(0);
    }

    private boolean canRemoveGuildChat(ClientChat chat, ChatType type) {
        return !isSticky(chat) && chat.chat.type == type;
    }

    /**
     * Reads the LIKE_COUNT extra. A missing value gives 0, a number above the cap gives 9999, and
     * text that is not a number is logged and gives 0.
     */
    private int getLikes(Chat chat) {
        if (!chat.extra.containsKey(ChatExtraType.LIKE_COUNT)) {
            return 0;
        }

        try {
            return Math.min(MAX_VISIBLE_LIKES, Integer.parseInt(chat.extra.get(ChatExtraType.LIKE_COUNT)));
        } catch (NumberFormatException ex) {
            Gdx.app.error("SocialDataManager", "Like count format error " + chat.extra.get(ChatExtraType.LIKE_COUNT));
            return 0;
        }
    }

    /** Updates the appropriate chat */
    public void updateChat(Chat chat) {
        List<ClientChat> chatList = getChatForRoom(chat.type, chat.room);
        if (chatList == null) return;

        boolean found = false;
        int found_index = 0;
        for (int i = 0; i < chatList.size(); ++i) {
            if (chatList.get(i).chat.chatID.longValue() == chat.chatID.longValue()) {
                found = true;
                found_index = i;
                break;
            }
        }
        if (found) {
            ClientChat oldChat = chatList.remove(found_index);
            ClientChat newChat = new ClientChat(chat, oldChat.isNew, getLikes(chat));
            chatList.add(found_index, newChat);

            for (SocialDataListener dataListener : dataListeners) {
                dataListener.updateChat(newChat);
            }
        }
    }

    /** Removes a chat */
    public void removeChat(long chatID) {
        for (Iterator<ClientChat> iter = globalChat.iterator(); iter.hasNext();) {
            ClientChat chat = iter.next();
            if (chat.chat.chatID.longValue() == chatID) {
                iter.remove();
                for (SocialDataListener listener : dataListeners) {
                    listener.removeChat(chatID, ChatRoomType.GLOBAL);
                }
                return;
            }
        }

        for (Iterator<ClientChat> iter = kingdomChat.iterator(); iter.hasNext();) {
            ClientChat chat = iter.next();
            if (chat.chat.chatID.longValue() == chatID) {
                iter.remove();
                for (SocialDataListener listener : dataListeners) {
                    listener.removeChat(chatID, ChatRoomType.GUILD);
                }
                return;
            }
        }

        for (Iterator<ClientChat> iter = guildWallChat.iterator(); iter.hasNext();) {
            ClientChat chat = iter.next();
            if (chat.chat.chatID.longValue() == chatID) {
                iter.remove();
                for (SocialDataListener listener : dataListeners) {
                    listener.removeChat(chatID, ChatRoomType.GUILD_WALL);
                }
                return;
            }
        }

        for (Iterator<ClientChat> iter = vipChat.iterator(); iter.hasNext();) {
            ClientChat chat = iter.next();
            if (chat.chat.chatID.longValue() == chatID) {
                iter.remove();
                for (SocialDataListener listener : dataListeners) {
                    listener.removeChat(chatID, ChatRoomType.VIP);
                }
                return;
            }
        }

        for (Iterator<ClientChat> iter = heroChat.iterator(); iter.hasNext();) {
            ClientChat chat = iter.next();
            if (chat.chat.chatID.longValue() == chatID) {
                iter.remove();
                for (SocialDataListener listener : dataListeners) {
                    listener.removeChat(chatID, ChatRoomType.HERO_WALL);
                }
                return;
            }
        }
    }

    /**
     * Get the latest chat messages for the given room. Be careful not to modify
     * the list since it is a direct reference to the store.
     */

    public List<ClientChat> getChatForRoom(ChatType chatType, ChatRoomType roomType) {
        switch (roomType) {
            case GLOBAL:
                return globalChat;
            case GUILD:
                return kingdomChat;
            case GUILD_WALL:
                return guildWallChat;
            case HERO_WALL:
                return heroChat;
            case VIP:
                return vipChat;
            case PERSONAL_MESSAGE:
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Clears all the chat for the given room and type.
     */
    public void clearChatRoom(ChatType chatType, ChatRoomType roomType) {
        List<ClientChat> chat = getChatForRoom(chatType, roomType);
        // For rooms without a stored list this clears the empty list, which changes nothing. For
        // PERSONAL_MESSAGE the room summaries are dropped instead.
        chat.clear();
        if (roomType == ChatRoomType.PERSONAL_MESSAGE) {
            pmRooms.clear();
        }

        for (SocialDataListener listener : dataListeners) {
            listener.clearChat(roomType);
        }
    }

    public long getLastChatPreviewTime() {
        return lastChatPreviewTime;
    }

    public void setLastChatPreviewTime(long lastChatPreviewTime) {
        this.lastChatPreviewTime = lastChatPreviewTime;
    }

    public void setLastChatRoom(ChatRoomType roomType, long userID) {
        long allianceID = RPG.app.getYourUser().getID();
        Preferences pref = Gdx.app.getPreferences("rpgPrefs");
        // The room is saved by enum ordinal, so reordering ChatRoomType changes which room a saved
        // value maps to.
        pref.putInteger(LAST_CHAT_ROOM + allianceID, roomType.ordinal());
        pref.putLong(LAST_MESSAGE_USER_ID + allianceID, userID);
        // flush writes the values to storage right away.
        pref.flush();
    }

    public KeyValuePair<ChatRoomType, Long> getLastChatRoom() {
        ChatRoomType roomType = ChatRoomType.GLOBAL;
        long allianceID = RPG.app.getYourUser().getID();
        Preferences pref = Gdx.app.getPreferences("rpgPrefs");
        if (pref.contains(LAST_CHAT_ROOM + allianceID)) {
            // Picks the room whose ordinal equals the saved one. If none matches, the room stays
            // GLOBAL.
            for (ChatRoomType type : ChatRoomType.valuesCached()) {
                roomType = type.ordinal() == pref.getInteger(LAST_CHAT_ROOM + allianceID) ? type : roomType;
            }
        }

        long userID = 0L;
        if (pref.contains(LAST_MESSAGE_USER_ID + allianceID)) {
            userID = pref.getLong(LAST_MESSAGE_USER_ID + allianceID);
        }

        if (roomType == ChatRoomType.PERSONAL_MESSAGE && userID == 0L) {
            // PM room with no userID is definitely broken
            roomType = ChatRoomType.GLOBAL;
        }
        // A saved PM room is only restored if a summary for that user is currently loaded;
        // otherwise both the room and the user fall back to GLOBAL and 0.
        if (roomType == ChatRoomType.PERSONAL_MESSAGE && RPG.app.getSocialDataManager().getPMRooms().get(userID) == null) {
            // If we don't have the PM, then show the global and no user
            roomType = ChatRoomType.GLOBAL;
            userID = 0L;
        }

        return new KeyValuePair<ChatRoomType, Long>(roomType, userID);
    }

    public static boolean isGuildWall(ClientChat chat) {
        // True for chats in the wall room, and for GUILD room chats whose type is GUILD_WALL.
        return chat.chat.room == ChatRoomType.GUILD_WALL
                || (chat.chat.room == ChatRoomType.GUILD && chat.chat.type == ChatType.GUILD_WALL);
    }

    public static boolean isGuildOrWallChat(ClientChat chat) {
        return chat.chat.room == ChatRoomType.GUILD || chat.chat.room == ChatRoomType.GUILD_WALL;
    }

    /**
     * The flag is written to the local extras before the server action is sent, so isSticky
     * reflects the change at once.
     */
    public static void setSticky(ClientChat chat, boolean isSticky) {
        chat.chat.extra.put(ChatExtraType.STICKY, String.valueOf(isSticky));
        ClientActionHelper.toggleChatSticky(chat.chat.chatID, chat.chat.room, isSticky);
    }

    public static boolean isSticky(ClientChat chat) {
        // Join guild requests are always sticky
        if (chat.chat.type == ChatType.JOIN_GUILD_REQUEST) {
            return true;
        }
        // Any STICKY value other than "true" (ignoring case) counts as not sticky.
        return chat.chat.extra.containsKey(ChatExtraType.STICKY) && Boolean.valueOf(chat.chat.extra.get(ChatExtraType.STICKY));
    }

    /**
     * Example: newest chat 100000 ms and server time 200000 ms give max(100001, 170000) = 170000.
     */
    public long getNextChatTime() {
        // After the newest chat, but no earlier than 30 seconds before now
        return Math.max(mostRecentChatTime + 1, TimeUtil.serverTimeNow() - TimeUnit.SECONDS.toMillis(30));
    }

    public static boolean shouldShowChatAppButton() {
        final String published = UserValues.getValue(UserValue.CHAT_APP_BUTTON);
        // The comparison ignores case and is done on the literal, so a missing value (null) gives
        // false.
        return "TRUE".equalsIgnoreCase(published);
    }

    public static boolean shouldShowChatAppImageLink() {
        final String published = UserValues.getValue(UserValue.CHAT_APP_IMAGE_LINK);
        return "TRUE".equalsIgnoreCase(published);
    }

    public static boolean shouldShowChatAppUpsell() {
        return false;
    }

    /**
     * Stores or replaces the summary under the other user's ID. Past the limit (a server value
     * with fallback 50), the other rooms are sorted with Comparators.PM_ROOM and the last one is
     * removed. The room just added is left out of that list, so it is never the one evicted.
     */
    public void addPMRoom(PMRoomSummary room, boolean updateListeners) {
        pmRooms.put(room.userInfo.iD, room);
        if (pmRooms.size() > ParseUtil.parseIntOr(UserValues.getValue(UserValue.PM_ROOM_LIMIT), 50)) {
            // Time to delete someone
            LinkedList<PMRoomSummary> rooms = new LinkedList<PMRoomSummary>();
            for (PMRoomSummary r : pmRooms.values()) {
                if (r != room) {
                    rooms.add(r);
                }
            }

            Collections.sort(rooms, Comparators.PM_ROOM);

            // Delete the last one
            pmRooms.remove(rooms.getLast().userInfo.iD);
        }
        if (updateListeners) {
            for (SocialDataListener listener : dataListeners) {
                listener.addPMRoom(room);
            }
        }
    }

    /**
     * Listeners are not notified of the removal.
     */
    public void removePMRoom(long otherUserID) {
        if (pmRooms.containsKey(otherUserID)) {
            pmRooms.remove(otherUserID);
        }
    }

    public Map<Long, PMRoomSummary> getPMRooms() {
        return pmRooms;
    }

    /**
     * Adds a sticky hide row first, then replays the thread's chats through addChat without a room
     * switch. Messages from the other user get that user's info. All other messages are treated as
     * your own and given your avatar, name and guild.
     */
    public void addPMThread(PMThread pmThread) {
        addChatPMHide(pmThread.otherUserInfo);

        // Normalize for own user stuff
        User you = RPG.app.getYourUser();
        for (Chat thread : pmThread.chats) {
            if (thread.sender.iD.longValue() == pmThread.otherUserInfo.iD.longValue()) {
                thread.sender = pmThread.otherUserInfo;
                thread.guildInfo = pmThread.otherUserGuildInfo;
                // A chat counts as new only when the FLAG_AS_NEW extra is present. Both branches
                // pass an ID that addChat maps to the other user's conversation.
                addChat(thread, thread.extra.containsKey(ChatExtraType.FLAG_AS_NEW), false, you.getID());
            } else {
                thread.sender.avatar = you.getAvatar();
                thread.sender.name = you.getName();
                thread.guildInfo = RPG.app.getYourGuildInfo().basicInfo;
                addChat(thread, thread.extra.containsKey(ChatExtraType.FLAG_AS_NEW), false, pmThread.otherUserInfo.iD);
            }
        }

        // Listeners still hear about a thread with no messages, since addChat was never called for
        // one.
        if (pmThread.chats.isEmpty()) {
            for (SocialDataListener listener : dataListeners) {
                listener.receivedEmptyPMThread(pmThread);
            }
        }
    }

    public void addFriend(Friend friend) {
        // Runs the name check first so stored chats and any existing PM summary pick up the
        // friend's current name.
        checkNameUpdate(friend.otherUserInfo);
        friends.put(friend.otherUserInfo.iD, friend);
    }

    public Friend getFriend(long otherUserID) {
        return friends.get(otherUserID);
    }

    public boolean isFriend(long otherUserID) {
        Friend friend = friends.get(otherUserID);
        // Pending entries are stored but not counted as friends.
        return friend != null && friend.status == FriendStatus.APPROVED;
    }

    public void clearFriends() {
        friends.clear();
    }

    public Collection<Friend> getFriends() {
        return friends.values();
    }

    public boolean hasPendingFriendRequest() {
        long myID = RPG.app.getYourUser().getID();
        for (Friend friend : friends.values()) {
            // True when an entry is PENDING_1 with your ID in userID1, or PENDING_2 with your ID
            // in userID2.
            if ( (friend.status == FriendStatus.PENDING_1 && friend.userID1 == myID)
                    || (friend.status == FriendStatus.PENDING_2 && friend.userID2 == myID)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts chats flagged as new in one stored room. The hero wall and personal messages always
     * give 0.
     */
    public int getNewCount(ChatRoomType room) {
        int newCount = 0;
        if (room == ChatRoomType.GLOBAL) {
            for (ClientChat chat : globalChat) {
                newCount += chat.isNew ? 1 : 0;
            }
        } else if (room == ChatRoomType.GUILD) {
            for (ClientChat chat : kingdomChat) {
                newCount += chat.isNew ? 1 : 0;
            }
        } else if (room == ChatRoomType.VIP) {
            for (ClientChat chat : vipChat) {
                newCount += chat.isNew ? 1 : 0;
            }
        } else if (room == ChatRoomType.GUILD_WALL) {
            for (ClientChat chat : guildWallChat) {
                newCount += chat.isNew ? 1 : 0;
            }
        } else {
            // Other rooms don't contribute
        }

        return newCount;
    }

    /**
     * Clears the new flags of the chosen room. The guild wall also notifies through
     * viewedGuildWall, and PERSONAL_MESSAGE resets the unread count of that user's summary.
     * HERO_WALL falls to default and changes nothing.
     */
    public void clearNewStatus(ChatRoomType room, long userID) {
        switch (room) {
            case GLOBAL:
                for (ClientChat chat : globalChat)
                    chat.isNew = false;
                break;
            case GUILD:
                for (ClientChat chat : kingdomChat)
                    chat.isNew = false;
                break;
            case GUILD_WALL:
                for (ClientChat chat : guildWallChat)
                    chat.isNew = false;
                // Wipe the badge
                ClientActionHelper.viewedGuildWall();
                break;
            case VIP:
                for (ClientChat chat : vipChat)
                    chat.isNew = false;
                break;
            case PERSONAL_MESSAGE:
                PMRoomSummary pmRoom = RPG.app.getSocialDataManager().getPMRooms().get(userID);
                if (pmRoom != null) pmRoom.unreadCount = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks are made synchronously from this manager's methods, in set iteration order.
     */
    public interface SocialDataListener {

        void newChat(ClientChat chat, boolean switchRoom, long userID);

        void addChats(List<ClientChat> chats, boolean appendToEnd);

        void addPMRoom(PMRoomSummary room);

        void removeChat(long chatID, ChatRoomType room);

        void updateChat(ClientChat chat);

        void updateUser(BasicUserInfo user);

        void removeAllChatsFromPlayer(long user);

        void clearChat(ChatRoomType room);

        void receivedEmptyPMThread(PMThread thread);
    }

    /**
     * Throws NullPointerException for a room without a MAX_HISTORY entry.
     */
    public static int getMaxHistory(ChatRoomType room) {
        return MAX_HISTORY.get(room).intValue();
    }

    /**
     * The first time we encounter a userID, we'll cache the player name. This method ensures that
     * we don't update or change this name in any way
     */
    public void ensurePlayerCached(BasicUserInfo otherUserInfo) {
        if (!playerNameCache.containsKey(otherUserInfo.iD)) {
            playerNameCache.put(otherUserInfo.iD, otherUserInfo.name);
        }
    }

    /**
     * Returns null for a user ID that was never cached.
     */
    public String getCachedPlayerName(long userID) {
        return playerNameCache.get(userID);
    }
}
