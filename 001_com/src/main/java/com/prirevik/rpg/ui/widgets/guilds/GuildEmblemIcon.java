package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * A guild emblem in the border of its war rank (1 to 5; any other rank gets the plain border).
 */
public class GuildEmblemIcon extends Stack {

    private final RPGSkin skin;
    private final Image icon;
    private final Image border;
    private GuildEmblemType type;

    public GuildEmblemIcon(RPGSkin skin, GuildEmblemType type, int rank) {
        this.skin = skin;
        icon = new Image();
        icon.setScaling(Scaling.fit);
        border = new Image();
        border.setScaling(Scaling.fit);
        Table iconWrapper = new Table();
        iconWrapper.add(icon).expand().fill().pad(UIHelper.dp(4));
        add(iconWrapper);
        add(border);
        setGuildEmblemType(type, rank);
    }

    /**
     * A null type shows the border alone.
     */
    public void setGuildEmblemType(GuildEmblemType type, int rank) {
        this.type = type;
        icon.setDrawable(type == null ? null : skin.getDrawable(UIHelper.getEmblemAsset(type)));
        border.setDrawable(skin.getDrawable(rank >= 1 && rank <= 5 ? "base/guild/guild_rank" + rank : "base/guild/emblem"));
    }

    public GuildEmblemType getGuildEmblemType() {
        return type;
    }
}
