package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

import java.util.concurrent.TimeUnit;

/**
 * The moderator's actions on one chat message: silence its sender for an hour or a day, or delete
 * the message.
 */
public class ModerateWindow extends BorderedWindow {

    public ModerateWindow(final Chat chat) {
        super(chat.sender.name);

        content.add(Styles.createWrappedLabel(chat.message, Style.Fonts.Swanse_Shadow, 14, "white", Align.left)).width(UIHelper.dp(260)).colspan(3)
                .padBottom(UIHelper.dp(10));
        content.row();
        content.defaults().pad(UIHelper.dp(3)).minWidth(UIHelper.dp(80));
        content.add(createButton("Silence 1h", new Runnable() {
            public void run() {
                ClientActionHelper.chatSilence(chat.sender.iD, TimeUnit.HOURS.toMillis(1));
            }
        }));
        content.add(createButton("Silence 24h", new Runnable() {
            public void run() {
                ClientActionHelper.chatSilence(chat.sender.iD, TimeUnit.DAYS.toMillis(1));
            }
        }));
        content.add(createButton(Strings.CHAT_DELETE_MESSAGE, new Runnable() {
            public void run() {
                ClientActionHelper.removeChat(chat.chatID, chat.room);
            }
        }));
    }

    private Button createButton(CharSequence text, final Runnable action) {
        Button button = Styles.createTextButton(skin, text, 14, ButtonColor.RED);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                action.run();
                hide();
            }
        });
        return button;
    }
}
