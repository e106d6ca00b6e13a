package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.BlockedList;
import com.prirevik.rpg.network.messages.GetBlockedList;
import com.prirevik.rpg.network.messages.PlayerRow;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * The players the user blocked, from the server's blocked list; each can be unblocked.
 */
public class BlockedPlayersWindow extends BorderedWindow {

    public BlockedPlayersWindow() {
        super(Strings.VIEW_BLOCKED_PLAYERS.toString());

        scrollContent.add(Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 16));

        GetBlockedList request = new GetBlockedList();
        request.setListener(BlockedList.class, new MessageListener<BlockedList>() {
            @Override
            public void onReceive(NetworkEvent event, final BlockedList message) {
                // Laid out on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        layoutPlayers(message);
                    }
                });
            }
        });
        RPG.app.getNetworkProvider().sendMessage(request);
    }

    private void layoutPlayers(BlockedList blockedList) {
        scrollContent.clearChildren();
        for (final PlayerRow player : blockedList.users) {
            final Table row = new Table();
            row.add(Styles.createLabel(player.info.name, Style.Fonts.Klepto_Shadow, 16, "white")).expandX().left();
            Button unblockButton = Styles.createTextButton(skin, Strings.UNBLOCK, 14, ButtonColor.BLUE);
            unblockButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    RPG.app.getSocialDataManager().unblockUser(player.info.iD);
                    row.remove();
                }
            });
            row.add(unblockButton);
            scrollContent.add(row).expandX().fillX().pad(UIHelper.dp(3));
            scrollContent.row();
        }
    }
}
