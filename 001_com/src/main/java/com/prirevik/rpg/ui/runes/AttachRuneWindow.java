package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks the player to confirm attaching a rune to a hero. When the hero already has a rune in that
 * slot, it is taken off first for its removal cost.
 */
public class AttachRuneWindow extends BorderedWindow {

    public AttachRuneWindow(final IRune rune, final UnitType hero) {
        super(Strings.RUNE_BUTTON_ATTACH.toString());

        content.add(Styles.createLabel(DisplayStringUtil.getUnitString(hero), Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
        content.row();
        content.add(RuneSelectedSourceBox.createContentLeftSide(skin, rune, true, RuneSelectedSourceBox.getBaseFontSize(), false)).pad(UIHelper.dp(5));
        content.row();

        UnitData heroData = RPG.app.getYourUser().getHero(hero);
        final IRune existing = heroData != null ? heroData.getRune(rune.getSlot()) : null;
        Button attachButton;
        if (existing != null) {
            content.add(Styles.createWrappedLabel(DisplayStringUtil.getRuneName(existing), Style.Fonts.Swanse_Shadow, 14, "soft_red", Align.center))
                    .width(UIHelper.dp(240));
            content.row();
            int removalCost = RuneHelper.getRuneRemovalCost(RPG.app.getYourUser(), existing.getStars(), true);
            attachButton = Styles.createResourceButton(skin, Strings.RUNE_BUTTON_ATTACH, ResourceType.RUNICITE, removalCost, 16, ButtonColor.BLUE);
        } else {
            attachButton = Styles.createTextButton(skin, Strings.RUNE_BUTTON_ATTACH, 16, ButtonColor.BLUE);
        }
        attachButton.setName(UIComponentName.RUNES_ATTACH_CONFIRM_BUTTON.name());
        attachButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                ClientActionHelper.attachRune(rune, hero, existing != null);
                hide();
            }
        });
        content.add(attachButton).minWidth(UIHelper.pw(20)).padTop(UIHelper.dp(5));
    }
}
