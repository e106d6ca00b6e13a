package com.prirevik.rpg.game.data.social;

import com.prirevik.rpg.network.messages.Chat;

/**
 * A chat message as the client keeps it: the message, whether the player has seen it, and its
 * like count.
 */
public class ClientChat {
    public final Chat chat;
    public boolean isNew;
    public int likes;

    public ClientChat(Chat chat, boolean isNew, int likes) {
        this.chat = chat;
        this.isNew = isNew;
        this.likes = likes;
    }
}
