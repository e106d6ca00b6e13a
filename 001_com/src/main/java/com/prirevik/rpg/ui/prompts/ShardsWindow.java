package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.network.MessageListener;
import com.prirevik.grunt.network.NetworkEvent;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.GetServers;
import com.prirevik.rpg.network.messages.Server;
import com.prirevik.rpg.network.messages.Servers;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * The game's servers (shards) from the server's list; picking one restarts the game on it, with
 * the account this device has there or a new one. Full servers cannot be picked; with
 * accountsOnly only the servers where the player has an account are listed.
 */
public class ShardsWindow extends BorderedWindow {

    private boolean accountsOnly;

    public ShardsWindow(boolean accountsOnly) {
        super(Strings.SERVER.toString());
        this.accountsOnly = accountsOnly;

        scrollContent.add(Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 16));

        GetServers request = new GetServers();
        request.setListener(Servers.class, new MessageListener<Servers>() {
            @Override
            public void onReceive(NetworkEvent event, final Servers message) {
                // Laid out on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        layoutServers(message);
                    }
                });
            }
        });
        RPG.app.getNetworkProvider().sendMessage(request);
    }

    private void layoutServers(Servers servers) {
        scrollContent.clearChildren();
        for (final Server server : servers.servers) {
            if (accountsOnly && !server.haveAccount) {
                continue;
            }
            CharSequence text = Strings.SERVER_ROW_FORMAT.format(Strings.SHARD, server.shardID);
            Button serverButton = Styles.createTextButton(skin, text, 16, server.full ? ButtonColor.GRAY : ButtonColor.BLUE);
            serverButton.setDisabled(server.full);
            serverButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (!server.full) {
                        hide();
                        RPG.app.restart(0L, server.shardID);
                    }
                }
            });
            scrollContent.add(serverButton).expandX().fillX().pad(UIHelper.dp(3));
            scrollContent.row();
        }
    }
}
