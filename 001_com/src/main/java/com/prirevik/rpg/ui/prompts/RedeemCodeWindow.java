package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * Lets the player type a promo code and send it to the server to be redeemed.
 */
public class RedeemCodeWindow extends BorderedWindow {

    public RedeemCodeWindow() {
        super(Strings.PROMO_ENTER_CODE.toString());

        final DFTextField codeField = Styles.createTextField(skin, "");
        Button redeemButton = Styles.createTextButton(skin, Strings.REDEEM, 16, ButtonColor.BLUE);
        redeemButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                String code = codeField.getText().trim();
                if (!code.isEmpty()) {
                    ClientActionHelper.redeemCode(code);
                    hide();
                }
            }
        });

        content.add(codeField).width(UIHelper.dp(220)).height(UIHelper.dp(40));
        content.row();
        content.add(redeemButton).minWidth(UIHelper.pw(20)).padTop(UIHelper.dp(10));
    }
}
