package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.EnchantingChooseHeroWindow;
import com.prirevik.rpg.ui.prompts.HeroPickListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.AvatarDisplay;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Makes a blank keystone a hero's keystone: the chosen hero (first the selected one), the bonuses
 * the keystone can roll for it, another hero to choose, and the imbue that sends it to the server.
 */
public class RuneKeystoneCraftingWindow extends BorderedWindow {

    private IRune rune;
    private UnitType hero;
    private Table heroTable;

    public RuneKeystoneCraftingWindow(IRune rune, UnitType hero) {
        super(Strings.ENCHANT_CHOOSE_HERO_TITLE.toString());
        this.rune = rune;

        heroTable = new Table();
        content.add(heroTable).expandX().fillX();
        content.row();

        Table buttons = new Table();
        Button otherHeroButton = Styles.createTextButton(skin, Strings.ENCHANT_CHOOSE_HERO_TITLE, 14, ButtonColor.BLUE);
        otherHeroButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                new EnchantingChooseHeroWindow(new HeroPickListener() {
                    @Override
                    public void onHeroPicked(UnitData pickedHero) {
                        setHero(pickedHero.getType());
                    }
                }, GameMode.RUNES).show();
            }
        });
        Button imbueButton = Styles.createTextButton(skin, Strings.CONFIRM, 14, ButtonColor.GREEN);
        imbueButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (RuneKeystoneCraftingWindow.this.hero != null) {
                    ClientActionHelper.imbueRune(RuneKeystoneCraftingWindow.this.rune, RuneKeystoneCraftingWindow.this.hero);
                    hide();
                }
            }
        });
        buttons.add(otherHeroButton).pad(UIHelper.dp(5));
        buttons.add(imbueButton).pad(UIHelper.dp(5));
        content.add(buttons).padTop(UIHelper.dp(10));

        setHero(hero);
    }

    private void setHero(UnitType hero) {
        this.hero = hero;
        heroTable.clearChildren();
        if (hero == null) {
            return;
        }
        heroTable.add(new AvatarDisplay(skin, hero)).size(UIHelper.dp(50)).padRight(UIHelper.dp(10));
        heroTable.add(Styles.createLabel(DisplayStringUtil.getUnitString(hero), Style.Fonts.Klepto_Shadow, 18, "soft_orange")).expandX().left();
        for (StatType stat : RuneStats.getPossibleKeystoneBonuses(hero)) {
            heroTable.row();
            heroTable.add(Styles.createLabel(DisplayStringUtil.getStatString(stat), Style.Fonts.Swanse_Shadow, 14, "white")).colspan(2).left();
        }
    }
}
