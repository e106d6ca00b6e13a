package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.social.ClientChat;
import com.prirevik.rpg.game.data.social.SocialDataManager;
import com.prirevik.rpg.network.messages.BasicUserInfo;
import com.prirevik.rpg.network.messages.ChatType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one chat room, newest at the bottom, in a scroll pane. It carries out the actions
 * chosen on its lines.
 */
public class ChatView extends Table implements ChatActionPopup.ChatActionListener {

    private final RPGSkin skin;
    private final Table rowTable;
    private final ScrollPane scrollPane;
    private final List<ChatRow> rows = new ArrayList<>();

    public ChatView(RPGSkin skin) {
        this.skin = skin;
        rowTable = new Table();
        rowTable.bottom();
        scrollPane = new ScrollPane(rowTable);
        scrollPane.setScrollingDisabled(true, false);
        add(scrollPane).expand().fill();
    }

    public void addChat(ClientChat chat) {
        ChatRow row = chat.chat.type == ChatType.JOIN_GUILD_REQUEST ? new GuildApplicationChatRow(skin) : new NormalChatRow(skin);
        row.layoutChat(chat, this);
        row.setAltBackground(!rows.isEmpty() && !rows.get(rows.size() - 1).hasAltBackground());
        rows.add(row);
        rowTable.add(row.getActor()).expandX().fillX().padBottom(UIHelper.dp(2));
        rowTable.row();
        scrollPane.layout();
        scrollPane.setScrollPercentY(1);
    }

    /**
     * @param all also the sticky lines go; otherwise they stay
     */
    public void clearChat(boolean all) {
        List<ChatRow> kept = new ArrayList<>();
        for (ChatRow row : rows) {
            if (!all && SocialDataManager.isSticky(row.getChat())) {
                kept.add(row);
            }
        }
        rebuild(kept);
    }

    public void updateChat(ClientChat chat) {
        for (ChatRow row : rows) {
            if (row.getChat().chat.chatID.equals(chat.chat.chatID)) {
                row.layoutChat(chat, this);
            }
        }
    }

    /**
     * Lines from that player are shown again with the player's new details.
     */
    public void updateUser(BasicUserInfo info) {
        for (ChatRow row : rows) {
            if (row.getChat().chat.sender.iD.equals(info.iD)) {
                row.layoutChat(row.getChat(), this);
            }
        }
    }

    public void removeChatByID(long chatID) {
        List<ChatRow> kept = new ArrayList<>();
        for (ChatRow row : rows) {
            if (row.getChat().chat.chatID.longValue() != chatID) {
                kept.add(row);
            }
        }
        rebuild(kept);
    }

    public void removeChatByUser(long userID) {
        List<ChatRow> kept = new ArrayList<>();
        for (ChatRow row : rows) {
            if (row.getChat().chat.sender.iD.longValue() != userID) {
                kept.add(row);
            }
        }
        rebuild(kept);
    }

    /** The number of chat rows shown. */
    public int getChatListSize() {
        return rows.size();
    }

    private void rebuild(List<ChatRow> kept) {
        rows.clear();
        rowTable.clearChildren();
        for (ChatRow row : kept) {
            row.setAltBackground(!rows.isEmpty() && !rows.get(rows.size() - 1).hasAltBackground());
            rows.add(row);
            rowTable.add(row.getActor()).expandX().fillX().padBottom(UIHelper.dp(2));
            rowTable.row();
        }
    }

    @Override
    public void onAction(ChatActionPopup.ChatAction action, ClientChat chat) {
        switch (action) {
            case ADD_FRIEND:
                ClientActionHelper.addFriend(chat.chat.sender.iD);
                break;
            case REMOVE_FRIEND:
                ClientActionHelper.removeFriend(chat.chat.sender.iD);
                break;
            case BLOCK:
                RPG.app.getSocialDataManager().blockUser(chat.chat.sender.iD);
                break;
            case ENABLE_STICKY:
                ClientActionHelper.toggleChatSticky(chat.chat.chatID, chat.chat.room, true);
                break;
            case DISABLE_STICKY:
                ClientActionHelper.toggleChatSticky(chat.chat.chatID, chat.chat.room, false);
                break;
            default:
                break;
        }
    }
}
