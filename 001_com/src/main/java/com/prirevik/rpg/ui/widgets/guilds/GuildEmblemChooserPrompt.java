package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.UIHelper;

/**
 * All guild emblems to pick one from; the current one is highlighted.
 */
public class GuildEmblemChooserPrompt extends BorderedWindow {

    public interface GuildEmblemChooserListener {
        void pickedEmblem(GuildEmblemType which);
    }

    public GuildEmblemChooserPrompt(final GuildEmblemChooserListener listener, GuildEmblemType current) {
        super(WindowStyle.DEFAULT, Strings.CREATE_GUILD_EMBLEM_HEADER.toString());
        Table grid = new Table();
        int column = 0;
        for (final GuildEmblemType type : GuildEmblemType.valuesCached()) {
            GuildEmblemIcon icon = new GuildEmblemIcon(skin, type, type == current ? 1 : 0);
            icon.setTouchable(Touchable.enabled);
            icon.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    listener.pickedEmblem(type);
                    hide();
                }
            });
            grid.add(icon).size(UIHelper.dp(50)).pad(UIHelper.dp(3));
            if (++column % 6 == 0) {
                grid.row();
            }
        }
        scrollContent.add(grid);
    }
}
