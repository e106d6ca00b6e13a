/*
 * A small guild emblem made of an icon, inset 2dp, drawn under a border picked by rank. setType
 * swaps both images at any time. After setFlyoutInfo stores a guild's basic info and war progress
 * and enables touch, the emblem acts as an info-widget provider. It supplies a sticky
 * WarGuildInfoCard anchored at the bottom centre of the icon.
 */
package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.network.messages.BasicGuildInfo;
import com.prirevik.rpg.network.messages.GuildEmblemType;
import com.prirevik.rpg.network.messages.WarGuildProgress;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.war.WarGuildInfoCard;
import com.prirevik.rpg.util.UIHelper;

public class SmallGuildEmblem extends Stack implements InfoWidgetProvider {
    private Image icon;
    private Image border;
    private RPGSkin skin;

    private BasicGuildInfo basicInfo = null;
    private WarGuildProgress progress = null;

    public SmallGuildEmblem(RPGSkin skin, GuildEmblemType type, int rank) {
        this.skin = skin;
        this.icon = new Image();
        this.border = new Image(skin.getDrawable(this.getBorder(rank)));

        Table iconWrapper = new Table();
        iconWrapper.add(this.icon).expand().fill().pad(UIHelper.dp(2));
        // The border is added after the icon wrapper so that it draws on top of the icon.
        this.add(iconWrapper);
        this.add(this.border);

        this.setType(type, rank);
    }

    public void setType(GuildEmblemType type, int rank) {
        // A null type clears only the icon; the border is still refreshed from rank below.
        if (type == null) {
            this.icon.setDrawable(null);
        } else {
            String assetName = UIHelper.getEmblemAsset(type);
            this.icon.setDrawable(this.skin.getDrawable(assetName));
        }

        this.border.setDrawable(this.skin.getDrawable(this.getBorder(rank)));
    }

    /**
     * Ranks 1 to 5 pick a matching rank border. Any other value, such as 0 or a negative rank,
     * keeps the plain emblem_small border.
     */
    private String getBorder(int rank) {
        String asset = "base/guild/emblem_small";
        switch (rank) {
        case 1:
            asset = "base/guild/guild_rank_small1";
            break;
        case 2:
            asset = "base/guild/guild_rank_small2";
            break;
        case 3:
            asset = "base/guild/guild_rank_small3";
            break;
        case 4:
            asset = "base/guild/guild_rank_small4";
            break;
        case 5:
            asset = "base/guild/guild_rank_small5";
            break;
        }
        return asset;
    }

    public void setFlyoutInfo(BasicGuildInfo basicInfo, WarGuildProgress progress) {
        this.basicInfo = basicInfo;
        this.progress = progress;
        this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

    @Override
    public InfoWidget getInfoWidget() {
        // The flag is true when the anchor's stage y is above UIHelper.ph(40). It is passed to the
        // card as its showingAbove argument.
        boolean showingAbove = this.getInfoPosition().y > UIHelper.ph(40);
        if (this.progress != null && this.basicInfo != null) {
            return new WarGuildInfoCard(this.skin, this.basicInfo, this.progress, showingAbove);
        }
        // No card is offered until setFlyoutInfo has supplied both values.
        return null;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public Vector2 getInfoPosition() {
        // x is half the icon's width measured from the stack's left edge and y is the stack's
        // bottom edge. The result is converted to stage coordinates for placing the flyout.
        return this.localToStageCoordinates(new Vector2(this.icon.getWidth() / 2.0f, 0.0f));
    }

}
