package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.custom.HeroListView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.UIHelper;

import java.util.Map;

/**
 * Lets the player pick one of their heroes (for enchanting, runes, ...); the pick goes to the
 * listener and closes the window.
 */
public class EnchantingChooseHeroWindow extends BorderedWindow {

    public EnchantingChooseHeroWindow(final HeroPickListener listener, GameMode mode) {
        super(Strings.ENCHANT_CHOOSE_HERO_TITLE.toString());

        Array<UnitData> heroes = new Array<UnitData>();
        for (UnitData hero : RPG.app.getYourUser().getHeroes()) {
            heroes.add(hero);
        }

        HeroListView heroList = new HeroListView(skin, heroes, new HeroListView.HeroClickListener() {
            @Override
            public void onHeroClicked(UnitView view, UnitData unit) {
                hide();
                listener.onHeroPicked(unit);
            }

            @Override
            public void onSortUpdated(Map<UnitType, UnitView> newViews) {
            }
        }, mode, HeroLineupType.DEFAULT, UIHelper.dp(60), UIHelper.dp(60), 5, null, 0, false, true);

        content.add(heroList).expand().fill().height(UIHelper.ph(60)).width(UIHelper.pw(60));
    }
}
