package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * The info card of a rune icon: the rune's name and stats, and a choose and a remove button when
 * the icon has those listeners (the card is then sticky, so they can be pressed). The buttons are
 * on the side of the card nearer the icon: at the top when the icon is in the upper half of the
 * screen (the card opens below it), else at the bottom.
 */
public class RuneInfoCard extends InfoWidget {

    public RuneInfoCard(RPGSkin skin, IRune rune, boolean inUpperHalf, ChangeListener chooseListener, ChangeListener removeListener) {
        super(skin, chooseListener != null || removeListener != null);

        int fontSize = RuneSelectedSourceBox.getBaseFontSize();
        Table buttons = new Table();
        if (chooseListener != null) {
            Button chooseButton = Styles.createTextButton(skin, Strings.FUSION_SELECT_RUNE, fontSize, ButtonColor.BLUE);
            chooseButton.addListener(chooseListener);
            buttons.add(chooseButton).pad(UIHelper.dp(2));
        }
        if (removeListener != null) {
            Button removeButton = Styles.createTextButton(skin, Strings.CANCEL, fontSize, ButtonColor.ORANGE);
            removeButton.addListener(removeListener);
            buttons.add(removeButton).pad(UIHelper.dp(2));
        }

        if (inUpperHalf) {
            contentTable.add(buttons);
            contentTable.row();
        }
        contentTable.add(Styles.createWrappedLabel(DisplayStringUtil.getRuneName(rune), Style.Fonts.Klepto_Shadow, fontSize, "soft_orange", Align.center))
                .width(UIHelper.dp(200));
        contentTable.row();
        contentTable.add(RuneSelectedSourceBox.createContentLeftSide(skin, rune, true, fontSize, false)).expandX().fillX();
        if (!inUpperHalf) {
            contentTable.row();
            contentTable.add(buttons);
        }
    }
}
