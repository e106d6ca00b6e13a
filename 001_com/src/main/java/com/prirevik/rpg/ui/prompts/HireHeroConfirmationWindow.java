package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.game.logic.MercenaryHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks the player to confirm hiring a mercenary: the hero, its owner and the gold it costs in the
 * mode. The confirm button runs the hire listener and closes the window.
 */
class HireHeroConfirmationWindow extends BorderedWindow {

    public HireHeroConfirmationWindow(HireData hire, final ChangeListener hireListener, GameMode mode) {
        super(Strings.HERO_CHOOSER_HIRE_TITLE.toString());

        UnitView unit = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
        unit.setUnitData(hire.unitData, null);
        content.add(unit).size(UIHelper.dp(70));
        content.row();
        content.add(Styles.createLabel(Strings.HERO_CHOOSER_HIRED_FROM.format(hire.mercenaryData.ownerName), Style.Fonts.Klepto_Shadow, 16, "white"))
                .pad(UIHelper.dp(5));
        content.row();

        Button hireButton = Styles.createResourceButton(skin, Strings.CONFIRM, ResourceType.GOLD, MercenaryHelper.getHireCost(hire.mercenaryData, mode), 16,
                ButtonColor.BLUE);
        hireButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
                hireListener.changed(event, actor);
            }
        });
        content.add(hireButton).minWidth(UIHelper.pw(20));
    }
}
