package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks to confirm spending an amount of a resource; the listener runs when the player agrees.
 */
public class GenericPurchasePrompt extends BorderedWindow {

    public interface GenericPurchaseListener {
        void genericPrompt();
    }

    public GenericPurchasePrompt(final GenericPurchaseListener listener, CharSequence buttonText, int cost, ResourceType costType, CharSequence info) {
        super(WindowStyle.SUB_WINDOW, "");
        content.add(Styles.createWrappedLabel(info, Style.Fonts.Klepto_Shadow, 18, Align.center)).width(UIHelper.pw(40)).pad(UIHelper.dp(5));
        content.row();
        Table costTable = new Table();
        costTable.add(Styles.createLabel(UIHelper.formatNumber(cost), Style.Fonts.Klepto_Shadow, 20));
        costTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(costType)), Scaling.fit)).size(UIHelper.dp(24)).padLeft(UIHelper.dp(4));
        content.add(costTable).pad(UIHelper.dp(5));
        content.row();
        DFTextButton button = Styles.createTextButton(skin, buttonText, 16, ButtonColor.GREEN);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                listener.genericPrompt();
                hide();
            }
        });
        content.add(button).minWidth(UIHelper.dp(100)).pad(UIHelper.dp(5));
    }
}
