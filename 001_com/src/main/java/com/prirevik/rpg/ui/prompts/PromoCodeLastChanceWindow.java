/*
 * Asks whether the player has a promo code and offers two buttons: one closes this window and
 * opens RedeemCodeWindow, the other just closes it.
 */
package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.UIHelper;

/**
 * A window giving the player one last chance to enter a promo code.
 * Marks the window as viewed when it is created.
 */
public class PromoCodeLastChanceWindow extends BorderedWindow {

    public PromoCodeLastChanceWindow() {
        super(WindowStyle.SUB_WINDOW);

        Label haveAwesomeCodeLabel = Styles.createLabel(Strings.PROMO_HAVE_A_CODE_QUESTION, Style.Fonts.Klepto_Shadow, 18);
        Label lastChanceLabel = Styles.createLabel(Strings.PROMO_LAST_CHANCE, Style.Fonts.Klepto_Shadow, 14, "soft_orange");

        Button enterCodeButton = Styles.createTextButton(skin, Strings.PROMO_ENTER_CODE, 14, ButtonColor.BLUE);
        enterCodeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
                new RedeemCodeWindow().show();
            }
        });
        Button noButton = Styles.createTextButton(skin, Strings.PROMO_NO_THANKS, 14, ButtonColor.ORANGE);
        noButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
            }
        });

        // Two rows of text span both columns above the side-by-side buttons.
        content.add(haveAwesomeCodeLabel).colspan(2).expandX().padTop(UIHelper.dp(-5f));
        content.row();
        content.add(lastChanceLabel).colspan(2).expand().pad(UIHelper.dp(10f));
        content.row();
        content.add(enterCodeButton).minWidth(UIHelper.pw(20f)).expandX().padRight(UIHelper.dp(5f));
        content.add(noButton).minWidth(UIHelper.pw(20f)).expandX().padLeft(UIHelper.dp(5f));
        // Set inside the constructor, so the flag is recorded as soon as the window is built, even
        // if show is never called.
        ClientActionHelper.setFlag(UserFlag.VIEWED_LAST_CHANCE_PROMO_WINDOW, true);
    }

    /**
     * Returns false so BorderedWindow's click-to-hide handling does not close this window; the two
     * buttons call hide themselves.
     */
    @Override
    protected boolean shouldHideOnClick() {
        return false;
    }
}
