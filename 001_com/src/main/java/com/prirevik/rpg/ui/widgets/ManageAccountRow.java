package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.network.messages.PrivateUserInfo;
import com.prirevik.rpg.network.messages.UserInfoResponse;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.ManageAccountWindow;
import com.prirevik.rpg.ui.widgets.custom.ManageAccountsWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * One of the player's accounts in the accounts list; a tap opens that account's window.
 */
public class ManageAccountRow extends Table {

    private final ManageAccountsWindow parentWindow;
    private final Label nameLabel;
    private final Label levelLabel;
    private final Label riskLabel;
    private UserInfoResponse info;

    public ManageAccountRow(RPGSkin skin, ManageAccountsWindow parentWindow) {
        this.parentWindow = parentWindow;
        setBackground(skin.getDrawable("base/chat/chat_message_bg_alt_patch"));
        nameLabel = Styles.createLabel(" ", Style.Fonts.Klepto_Shadow, 16);
        levelLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 14, "soft_blue");
        riskLabel = Styles.createLabel(Strings.AT_RISK, Style.Fonts.Swanse_Shadow, 14, "soft_red");
        add(nameLabel).expandX().left().pad(UIHelper.dp(5));
        add(levelLabel).pad(UIHelper.dp(5));
        add(riskLabel).pad(UIHelper.dp(5));
        setTouchable(Touchable.enabled);
        addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                if (info != null) {
                    new ManageAccountWindow(info, ManageAccountRow.this.parentWindow).show();
                }
            }
        });
    }

    public void update(UserInfoResponse info) {
        this.info = info;
        nameLabel.setText(info.info.name);
        levelLabel.setText(Strings.LEVEL_FORMAT.format(info.level));
        riskLabel.setVisible(isAtRisk(info.privateLoginInfo));
    }

    /**
     * An account is at risk when no sign-in service is linked to it, so it could not be recovered.
     */
    public static boolean isAtRisk(PrivateUserInfo login) {
        return login == null || (login.facebookID.longValue() == 0 && login.googlePlusID.isEmpty() && login.gameCenterID.isEmpty()
                && login.gameCircleID.isEmpty());
    }
}
