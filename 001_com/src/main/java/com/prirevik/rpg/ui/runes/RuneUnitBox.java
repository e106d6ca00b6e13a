package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hero panel of the rune screen: the player's heroes (by level, then stars) in a scrolling
 * grid; the selected one is highlighted and reported to the listener. Heroes below the level that
 * runes need are greyed out.
 */
public class RuneUnitBox extends Stack {

    private static final int HEROES_PER_ROW = 3;

    private RPGSkin skin;
    private RuneUnitBoxListener listener;
    private Table heroTable;
    private List<UnitData> sortedHeroes = new ArrayList<UnitData>();
    private int selectedIndex;

    public RuneUnitBox(RPGSkin skin, RuneUnitBoxListener listener) {
        this.skin = skin;
        this.listener = listener;
        setTouchable(Touchable.enabled);

        Image bgImage = new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable"));
        bgImage.setColor(RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, 1f);
        add(bgImage);

        heroTable = new Table();
        heroTable.top();
        ScrollPane scroll = new ScrollPane(heroTable);
        scroll.setScrollingDisabled(true, false);
        Table scrollWrap = new Table();
        scrollWrap.add(scroll).expand().fill().pad(UIHelper.dp(5));
        add(scrollWrap);

        refreshUI();
    }

    /**
     * Selects the hero at the index of the sorted list and tells the listener.
     */
    public void selectHero(int index) {
        if (sortedHeroes.isEmpty()) {
            return;
        }
        selectedIndex = Math.max(0, Math.min(index, sortedHeroes.size() - 1));
        refreshUI();
        listener.onUnitSelected(sortedHeroes.get(selectedIndex).getType());
    }

    /**
     * Rebuilds the hero views from the user's current heroes, keeping the selected hero.
     */
    public void refreshUI() {
        UnitData selected = sortedHeroes.isEmpty() ? null : sortedHeroes.get(selectedIndex);
        sortedHeroes.clear();
        for (UnitData hero : RPG.app.getYourUser().getHeroes()) {
            sortedHeroes.add(hero);
        }
        Collections.sort(sortedHeroes, Comparators.RUNES_HEROES);
        if (selected != null) {
            for (int i = 0; i < sortedHeroes.size(); i++) {
                if (sortedHeroes.get(i).getType() == selected.getType()) {
                    selectedIndex = i;
                }
            }
        }

        int levelReq = RuneStats.getHeroLevelReq(RPG.app.getYourUser().getShardID());
        heroTable.clearChildren();
        for (int i = 0; i < sortedHeroes.size(); i++) {
            if (i > 0 && i % HEROES_PER_ROW == 0) {
                heroTable.row();
            }
            final int index = i;
            UnitData hero = sortedHeroes.get(i);
            UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
            unitView.setUnitData(hero, null);
            unitView.setDesaturated(hero.getLevel() < levelReq);
            unitView.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    selectHero(index);
                }
            });
            Stack cell = new Stack();
            if (i == selectedIndex) {
                cell.add(new Image(skin.getDrawable("base/arena/panel_selected")));
            }
            cell.add(unitView);
            heroTable.add(cell).size(UIHelper.dp(50)).pad(UIHelper.dp(2));
        }
    }
}
