package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Map;

/**
 * Asks to promote a hero whose missing gear would be crafted on the way: lists what the promotion uses and runs the
 * listener when the player agrees.
 */
public class AutomaticPromotePrompt extends BorderedWindow {

    public AutomaticPromotePrompt(RPGSkin skin, UnitData unit, HeroHelper.AutoPromoteData data, final ButtonClickListener confirmListener) {
        super(WindowStyle.SUB_WINDOW, Strings.CONFIRM_PROMOTE_TITLE);

        content.add(Styles.createWrappedLabel(Strings.CONFIRM_PROMOTE_INFO.format(DisplayStringUtil.getUnitString(unit.getType())),
                Style.Fonts.Klepto_Shadow, 18, Align.center)).width(UIHelper.pw(40)).pad(UIHelper.dp(5));
        content.row();

        Table costTable = new Table();
        for (Map.Entry<ResourceType, Integer> entry : data.usedResources.entrySet()) {
            costTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(entry.getKey())), Scaling.fit)).size(UIHelper.dp(24));
            costTable.add(Styles.createLabel("x" + UIHelper.formatNumber(entry.getValue()), Style.Fonts.Swanse_Shadow, 14, "white"))
                    .padRight(UIHelper.dp(8));
        }
        for (Map.Entry<ItemType, Integer> entry : data.usedItems.entrySet()) {
            costTable.add(new ItemIcon(skin, entry.getKey())).size(UIHelper.dp(30));
            costTable.add(Styles.createLabel("x" + entry.getValue(), Style.Fonts.Swanse_Shadow, 14, "white")).padRight(UIHelper.dp(8));
        }
        content.add(costTable).pad(UIHelper.dp(5));
        content.row();

        Table buttons = new Table();
        DFTextButton cancel = Styles.createTextButton(skin, Strings.CANCEL, 16, ButtonColor.BLUE);
        cancel.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                hide();
            }
        });
        DFTextButton yes = Styles.createTextButton(skin, Strings.YES, 16, ButtonColor.GREEN);
        yes.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                hide();
                if (confirmListener != null) {
                    confirmListener.onClicked(event);
                }
            }
        });
        buttons.add(cancel).minWidth(UIHelper.dp(100)).padRight(UIHelper.dp(10));
        buttons.add(yes).minWidth(UIHelper.dp(100));
        content.add(buttons).pad(UIHelper.dp(5));
    }
}
