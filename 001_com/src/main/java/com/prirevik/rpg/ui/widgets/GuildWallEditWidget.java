package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.social.ClientChat;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ChatWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * Edit or delete your own guild wall post.
 */
public class GuildWallEditWidget extends InfoWidget {

    public GuildWallEditWidget(RPGSkin skin, final ClientChat chat) {
        super(skin, true);
        DFTextButton edit = Styles.createTextButton(skin, Strings.EDIT, 14, ButtonColor.BLUE);
        edit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().getScreen().clearInfoWidget();
                for (BaseModalWindow window : RPG.app.getScreenManager().getScreen().getScreenWindows()) {
                    if (window instanceof ChatWindow) {
                        ((ChatWindow) window).showEditRow(chat);
                    }
                }
            }
        });
        DFTextButton delete = Styles.createTextButton(skin, Strings.CHAT_DELETE_MESSAGE, 14, ButtonColor.RED);
        delete.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().getScreen().clearInfoWidget();
                ClientActionHelper.removeChat(chat.chat.chatID, chat.chat.room);
            }
        });
        contentTable.add(edit).fillX().minWidth(UIHelper.dp(100));
        contentTable.row();
        contentTable.add(delete).fillX().padTop(UIHelper.dp(4));
    }
}
