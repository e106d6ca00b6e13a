package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Detail tile of a rune attached to the selected hero, beside the rune circle: the rune title, its
 * stats, and the empower and remove buttons (removing costs the removal runicite).
 */
public class RuneSelectedSlotBox extends Stack {

    private IRune rune;

    public RuneSelectedSlotBox(RPGSkin skin, final IRune rune, final UnitType hero) {
        this.rune = rune;
        setTouchable(Touchable.enabled);

        add(new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable")));

        int fontSize = RuneSelectedSourceBox.getBaseFontSize();
        Table contentTable = new Table();
        contentTable.pad(UIHelper.dp(3)).padRight(0);

        Button empowerButton = RuneSelectedSourceBox.createEmpowerButton(skin, rune, fontSize);
        empowerButton.setName(UIComponentName.RUNES_EMPOWER_BUTTON.name());

        int removalCost = RuneHelper.getRuneRemovalCost(RPG.app.getYourUser(), rune.getStars(), true);
        Button removeButton = Styles.createResourceButton(skin, Strings.RUNE_BUTTON_REMOVE, ResourceType.RUNICITE, removalCost, fontSize - 1,
                ButtonColor.ORANGE);
        removeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                ClientActionHelper.removeRune(rune, hero);
            }
        });

        Table buttonTable = new Table();
        buttonTable.add(empowerButton).uniform().fillX();
        buttonTable.row();
        buttonTable.add(removeButton).uniform().fillX();

        contentTable.add(Styles.createWrappedLabel(DisplayStringUtil.getRuneName(rune), Style.Fonts.Klepto_Shadow, fontSize, "soft_orange", Align.center))
                .colspan(2).expandX().fillX();
        contentTable.row();
        contentTable.add(RuneSelectedSourceBox.createContentLeftSide(skin, rune, false, fontSize, false)).expand().fillX().top();
        contentTable.add(buttonTable).expandY().fillY().padRight(UIHelper.dp(5));
        add(contentTable);
    }

    public IRune getRune() {
        return rune;
    }
}
