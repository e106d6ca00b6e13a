package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.GetHeroWall;
import com.prirevik.rpg.network.messages.HeroWall;
import com.prirevik.rpg.network.messages.SendChat;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Date;

/**
 * The wall of one hero: the posts the server sends for it (each can be liked) and a field to post
 * on it. Closing the window leaves the wall.
 */
public class HeroWallWindow extends BorderedWindow {

    private UnitType heroType;
    private Table posts;

    public HeroWallWindow(UnitType heroType) {
        super(DisplayStringUtil.getUnitString(heroType));
        this.heroType = heroType;

        posts = new Table();
        posts.add(Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 16));
        scrollContent.add(posts).expandX().fillX();

        final DFTextField postField = Styles.createTextField(skin, "");
        postField.setMaxLength(500);
        postField.setMessageText(Strings.POST_HEROES_WINDOW_ENTER_MESSAGE.toString());
        Button postButton = Styles.createTextButton(skin, Strings.POST_HEROES_BUTTON, 14, ButtonColor.BLUE);
        postButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (postField.getText().length() > 0) {
                    SendChat send = new SendChat();
                    send.message = postField.getText();
                    send.room = ChatRoomType.HERO_WALL;
                    send.heroType = HeroWallWindow.this.heroType;
                    send.time = new Date(TimeUtil.serverTimeNow());
                    RPG.app.getNetworkProvider().sendMessage(send);
                    postField.clearText();
                    requestWall();
                }
            }
        });
        Table postRow = new Table();
        postRow.add(postField).expandX().fillX().height(UIHelper.dp(35));
        postRow.add(postButton).padLeft(UIHelper.dp(5));
        content.add().expand();
        content.row();
        content.add(postRow).expandX().fillX();

        requestWall();
    }

    private void requestWall() {
        GetHeroWall request = new GetHeroWall();
        request.heroType = heroType;
        request.setListener(HeroWall.class, new MessageListener<HeroWall>() {
            @Override
            public void onReceive(NetworkEvent event, final HeroWall message) {
                // Laid out on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        layoutPosts(message);
                    }
                });
            }
        });
        RPG.app.getNetworkProvider().sendMessage(request);
    }

    private void layoutPosts(HeroWall wall) {
        posts.clearChildren();
        for (final Chat post : wall.posts) {
            posts.add(Styles.createLabel(post.sender.name, Style.Fonts.Klepto_Shadow, 14, "soft_orange")).left();
            Button likeButton = Styles.createTextButton(skin, "+1", 12, ButtonColor.BLUE);
            likeButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    ClientActionHelper.likeHeroWallPost(post.chatID);
                    ((Button) actor).setDisabled(true);
                }
            });
            posts.add(likeButton).right();
            posts.row();
            posts.add(Styles.createWrappedLabel(post.message, Style.Fonts.Swanse_Shadow, 14, "white", Align.left)).colspan(2).expandX().fillX()
                    .padBottom(UIHelper.dp(5));
            posts.row();
        }
    }

    @Override
    protected void handleHide() {
        super.handleHide();
        ActionHelper.doAction(CommandType.LEAVE_HERO_WALL, heroType, null, RPG.app.getYourUser(), null, null);
    }
}
