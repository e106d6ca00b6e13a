package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.rpg.game.data.social.ClientChat;

/**
 * One line of a ChatView.
 */
public interface ChatRow {

    /**
     * Shows the chat; the listener hears the actions chosen on it.
     */
    void layoutChat(ClientChat chat, ChatActionPopup.ChatActionListener listener);

    Actor getActor();

    /**
     * Rows alternate between two backgrounds.
     */
    void setAltBackground(boolean alt);

    boolean hasAltBackground();

    ClientChat getChat();
}
