/*
 * Builds a side info panel for one crypt log entry, showing the attacking heroes and the defending
 * heroes on either side of a "vs" label. Each side's summaries become UnitData, are sorted with
 * the tanks-first defense comparator, and fill exactly five same-size slots; any slot past the end
 * of the list shows an empty-hero label. Only defenders also carry their recorded health and
 * energy. Tapping anywhere on the content clears the current screen's info widget, which closes
 * this panel.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.CryptLogData;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroSummary;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.SideInfoWidget;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CryptLineupInfoWidget extends SideInfoWidget {

    public CryptLineupInfoWidget(RPGSkin skin, CryptLogData logData) {
        super(skin, true);
        
        // A scene2d Table defaults to childrenOnly touch, so without this, taps on the table's
        // empty areas would never reach the listener below.
        contentTable.setTouchable(Touchable.enabled);
        contentTable.addListener(new ButtonClickListener() {
            
            @Override
            public void onClicked(InputEvent event) {
                // Clears whatever info widget the active screen is showing, which removes this
                // panel.
                RPG.app.getScreenManager().getScreen().clearInfoWidget();
            }
        });
        
        // This one size becomes both the width and the height of every slot in both rows, so the
        // two lineups line up slot for slot.
        float unitPaddingW = UIHelper.pw(6.5f);
        Table yourUnitsTable = new Table();
        List<UnitData> yourUnits = new ArrayList<>();
        // Attackers only get type, level, rarity and stars; unlike defenders, no HP or energy is
        // set on them.
        for (HeroSummary unit : logData.attackers) {
            UnitData data = new UnitData();
            data.setType(unit.type);
            data.setLevel(unit.level);
            data.setRarity(unit.rarity);
            data.setStars(unit.stars);
            
            yourUnits.add(data);
        }
        // Sorting before layout means slot order follows the comparator, not the order of the
        // log's list.
        Collections.sort(yourUnits, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

        // The row always has five slots. For example, with three attackers, slots 0 to 2 show
        // units and slots 3 and 4 get placeholders; a sixth or later unit is never shown.
        for (int i = 0; i < 5; i++) {
            if (i < yourUnits.size()) {
                UnitData unitData = yourUnits.get(i);
                UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                unitView.setUnitData(unitData, GameMode.CRYPT);
                yourUnitsTable.add(unitView).size(unitPaddingW);
            } else {
                // The placeholder is a blank UnitView with the label stacked on top, so an empty
                // slot keeps the same frame and size as a filled one.
                UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                Label label = Styles.createLabel(Strings.CRYPT_HERO_EMPTY, Style.Fonts.Swanse, 10);
                Table table = new Table();
                table.add(label).expand();
                unitView.getUnitStack().add(table);
                yourUnitsTable.add(unitView).size(unitPaddingW);
            }
        }

        Table defenderUnitsTable = new Table();
        List<UnitData> defenderUnits = new ArrayList<>();
        for (ExtendedHeroSummary unit : logData.defenders) {
            UnitData data = new UnitData();
            data.setType(unit.summary.type);
            data.setLevel(unit.summary.level);
            data.setRarity(unit.summary.rarity);
            data.setStars(unit.summary.stars);
            // Health and energy are set for the CRYPT mode, so defender slots can reflect the
            // state recorded in the log.
            data.setHP(GameMode.CRYPT, unit.health);
            data.setEnergy(GameMode.CRYPT, unit.energy);
            
            defenderUnits.add(data);
        }
        Collections.sort(defenderUnits, Comparators.DEFENSE_LINEUP_TANKS_FIRST);

        // Same five-slot rule as the attacker row: extra defenders are dropped and missing ones
        // become placeholders.
        for (int i = 0; i < 5; i++) {
            if (i < defenderUnits.size()) {
                UnitData unitData = defenderUnits.get(i);
                UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                unitView.setUnitData(unitData, GameMode.CRYPT);
                defenderUnitsTable.add(unitView).size(unitPaddingW);
            } else {
                UnitView unitView = new UnitView(skin, UnitViewStyle.EXPEDITION);
                Label label = Styles.createLabel(Strings.CRYPT_HERO_EMPTY, Style.Fonts.Swanse, 10);
                Table table = new Table();
                table.add(label).expand();
                unitView.getUnitStack().add(table);
                defenderUnitsTable.add(unitView).size(unitPaddingW);
            }
        }
        
        Label vsLabel = Styles.createLabel("vs", Style.Fonts.Klepto_Shadow, 18);
        
        contentTable.add(yourUnitsTable).pad(UIHelper.dp(5));
        // The negative bottom padding replaces the 5 dp that pad() set for that side, which lets
        // the label sit lower in the row than the unit tables.
        contentTable.add(vsLabel).pad(UIHelper.dp(5)).padBottom(UIHelper.dp(-7));
        contentTable.add(defenderUnitsTable).pad(UIHelper.dp(5));
    }

}
