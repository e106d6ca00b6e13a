package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.PostRunesWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * What can be attached to a chat message: runes, posted through PostRunesWindow with the text
 * typed so far.
 */
public class ChatAttachWidget extends InfoWidget {

    public ChatAttachWidget(RPGSkin skin, final DFTextField textInput, final ChatRoomType room, final UnitType heroWallType, final long toUserID) {
        super(skin, true);
        DFTextButton runes = Styles.createTextButton(skin, Strings.RUNE_COLLECTION, 14, ButtonColor.BLUE);
        runes.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().getScreen().clearInfoWidget();
                new PostRunesWindow(textInput, room, heroWallType, toUserID).show();
            }
        });
        contentTable.add(runes).fillX().minWidth(UIHelper.dp(120));
    }
}
