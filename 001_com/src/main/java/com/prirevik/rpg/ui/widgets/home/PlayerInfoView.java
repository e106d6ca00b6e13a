package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.network.messages.Avatar;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.UIHelper;

/**
 * The player's avatar, name, team level and VIP level on the home screen.
 */
public class PlayerInfoView extends Table {

    private final UnitView avatarView;
    private final Label nameLabel;
    private final Label teamLevelLabel;
    private final Label vipLabel;

    public PlayerInfoView(RPGSkin skin) {
        setBackground(skin.getDrawable("base/main_screen/dark_label_bg"));
        avatarView = new UnitView(skin);
        nameLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 16, "white");
        teamLevelLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 14, "soft_blue");
        vipLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 14, "vip");
        Table textTable = new Table();
        textTable.add(nameLabel).left();
        textTable.row();
        textTable.add(teamLevelLabel).left();
        textTable.row();
        textTable.add(vipLabel).left();
        add(avatarView).size(UIHelper.dp(44)).pad(UIHelper.dp(4));
        add(textTable).expandX().left().padRight(UIHelper.dp(8));
    }

    public void setPlayerName(String name) {
        nameLabel.setText(name);
    }

    public void setTeamLevel(int teamLevel) {
        teamLevelLabel.setText(Strings.LEVEL_FORMAT.format(teamLevel));
    }

    public void setVIPLevel(int vipLevel) {
        vipLabel.setText(Strings.VIP_WINDOW_LEVEL_FORMAT.format(vipLevel));
    }

    public void setAvatar(Avatar avatar) {
        avatarView.setAvatar(avatar);
    }
}
