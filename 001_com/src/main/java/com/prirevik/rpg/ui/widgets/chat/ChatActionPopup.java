package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.social.ClientChat;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * What can be done about another player's chat line: befriend or unfriend the sender, or block
 * them. The chosen action goes to the listener.
 */
public class ChatActionPopup extends InfoWidget {

    public enum ChatAction {
        ADD_FRIEND,
        REMOVE_FRIEND,
        BLOCK,
        ENABLE_STICKY,
        DISABLE_STICKY
    }

    public interface ChatActionListener {
        void onAction(ChatAction action, ClientChat chat);
    }

    public ChatActionPopup(RPGSkin skin, final ClientChat chat, boolean sticky, final ChatActionListener listener) {
        super(skin, true);
        contentTable.add(Styles.createLabel(chat.chat.sender.name, Style.Fonts.Klepto_Shadow, 16, "soft_orange"));
        contentTable.row();
        boolean friend = RPG.app.getSocialDataManager().isFriend(chat.chat.sender.iD);
        addAction(skin, friend ? Strings.CHAT_REMOVE_FRIEND.format(chat.chat.sender.name) : Strings.CHAT_ADD_FRIEND.format(chat.chat.sender.name),
                friend ? ChatAction.REMOVE_FRIEND : ChatAction.ADD_FRIEND, chat, listener);
        addAction(skin, Strings.BLOCK, ChatAction.BLOCK, chat, listener);
    }

    private void addAction(RPGSkin skin, CharSequence text, final ChatAction action, final ClientChat chat, final ChatActionListener listener) {
        DFTextButton button = Styles.createTextButton(skin, text, 14, ButtonColor.BLUE);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().getScreen().clearInfoWidget();
                if (listener != null) {
                    listener.onAction(action, chat);
                }
            }
        });
        contentTable.add(button).fillX().minWidth(UIHelper.dp(120)).padTop(UIHelper.dp(4));
        contentTable.row();
    }
}
