package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.UIHelper;

/**
 * All flags to pick a guild's country from; the current one is named in yellow.
 */
public class GuildLocationChooserPrompt extends BorderedWindow {

    public interface GuildLocationChooserListener {
        void pickedLocation(FlagData which);
    }

    public GuildLocationChooserPrompt(final GuildLocationChooserListener listener, FlagData current) {
        super(WindowStyle.DEFAULT, Strings.CREATE_GUILD_COUNTRY.toString());
        for (final FlagData flag : FlagData.values()) {
            Table row = new Table();
            FlagView flagView = new FlagView(skin);
            flagView.setFlagData(flag);
            row.add(flagView).size(UIHelper.dp(30), UIHelper.dp(20));
            row.add(Styles.createLabel(flag.name().replace('_', ' '), Style.Fonts.Klepto_Shadow, 16, flag == current ? "yellow" : "white"))
                    .expandX().left().padLeft(UIHelper.dp(8));
            row.setTouchable(Touchable.enabled);
            row.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    listener.pickedLocation(flag);
                    hide();
                }
            });
            scrollContent.add(row).expandX().fillX().pad(UIHelper.dp(3));
            scrollContent.row();
        }
    }
}
