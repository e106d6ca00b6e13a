package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.Friend;
import com.prirevik.rpg.network.messages.FriendStatus;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * The player's friends; a tap on a friend opens the personal messages with them. After a friend
 * is removed the widget is shown again through showFriends.
 */
public class FriendsWidget extends InfoWidget {

    public FriendsWidget(RPGSkin skin, final Runnable showFriends) {
        super(skin, true);
        contentTable.add(Styles.createLabel(Strings.PERSONAL_MESSAGES, Style.Fonts.Klepto_Shadow, 16, "soft_orange")).colspan(2);
        contentTable.row();
        for (final Friend friend : RPG.app.getSocialDataManager().getFriends()) {
            // a removed or rejected friend stays known as NOT_FRIENDS; requests still pending show
            if (friend.status == FriendStatus.NOT_FRIENDS) {
                continue;
            }
            final long friendID = friend.otherUserInfo.iD;
            DFTextButton name = Styles.createTextButton(skin, friend.otherUserInfo.name, 14, ButtonColor.BLUE);
            name.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    RPG.app.getScreenManager().getScreen().clearInfoWidget();
                    // the room asks for the thread itself (a thread alone opens no room)
                    UINavHelper.showChat(ChatRoomType.PERSONAL_MESSAGE, friendID);
                }
            });
            DFTextButton remove = Styles.createTextButton(skin, "X", 14, ButtonColor.RED);
            remove.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    ClientActionHelper.removeFriend(friendID);
                    showFriends.run();
                }
            });
            contentTable.add(name).fillX().minWidth(UIHelper.dp(120)).padTop(UIHelper.dp(2));
            contentTable.add(remove).padLeft(UIHelper.dp(4)).padTop(UIHelper.dp(2));
            contentTable.row();
        }
    }
}
