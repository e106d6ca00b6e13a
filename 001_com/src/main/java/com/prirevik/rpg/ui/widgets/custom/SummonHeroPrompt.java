/*
 * Builds a sub-window that asks the player to summon a hero. It shows the unit's stone icon and
 * unlock stone count over an evolve backdrop, a prompt, and a green button priced in gold.
 * Pressing the button sends the unlock request through ClientActionHelper and hides the window
 * right away. When the request's result comes back, the callback fires the tutorial button-press
 * event and hands the outcome and the icon widget to the caller's SummonListener.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.UIHelper;

public class SummonHeroPrompt extends BorderedWindow{

    /**
     * Extends the plain action result with the widget shown in the prompt, so the receiver gets
     * the same ItemIcon instance that was on screen.
     */
    public interface SummonListener extends ActionListener {
        void onResult(boolean success, Object extra, WidgetGroup heroWidget);
    }

    public SummonHeroPrompt(final UnitData unit, final SummonListener listener) {
        super(WindowStyle.SUB_WINDOW, "");
        // Final because the unlock callback reads it after the constructor has returned, once the
        // request finishes.
        final ItemIcon itemIcon = new ItemIcon(skin, UnitStats.getStoneType(unit.getType()), UnitStats.getUnlockStones(unit.getType()));
        PartialBackgroundTable textTable = new PartialBackgroundTable();
        textTable.setBackground(skin.getDrawable("base/textures/text_container"));
        textTable.setVerticalPercent(0.9f);

        Button summon = Styles.createButton(skin, ButtonColor.GREEN);
        summon.setName(UIComponentName.SUMMON_HERO_PROMPT_CONFIRM_BUTTON.name());
        summon.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Read while the click is still being handled, because the result arrives later in
                // a callback, and scene2d events are pooled and may be reset once handling
                // returns.
                final Actor actor = event.getListenerActor();
                ClientActionHelper.unlockHero(unit.getType(), new ActionListener() {
                    @Override
                    public void onResult(final boolean success, final Object extra) {
                        TutorialTransitionEvent.fireButtonPress(actor);
                        // A null listener is allowed; the tutorial event above still fires in that
                        // case.
                        if (listener != null) {
                            listener.onResult(success, extra, itemIcon);
                        }
                    }
                });
                // Runs right after the request is sent, not inside the callback, so the window
                // closes before the result is known; the callback keeps its own references to the
                // actor, icon and listener.
                hide();
            }
        });
        // The price is the unlock cost for the unit type's starting star level; the gold icon
        // below is sized to this label's preferred height so the two line up.
        Label summonGoldText = Styles.createLabel(UIHelper.formatNumber(UnitStats.getUnlockCost(UnitStats.getStartingStars(unit.getType()))), Style.Fonts.Klepto_Shadow, 16, "white");
        summon.add(new Image(skin, UIHelper.getResourceIcon(ResourceType.GOLD))).size(summonGoldText.getPrefHeight());
        summon.add(summonGoldText).padLeft(UIHelper.dp(4));

        Table iconTable = new Table();
        iconTable.add(itemIcon).size(UIHelper.dp(80));
        Stack iconStack = new Stack();
        iconStack.add(new Image(skin.getDrawable("common/common/icon_evolve"), Scaling.fill));
        iconStack.add(iconTable);

        textTable.add(Styles.createLabel(Strings.SUMMON_PROMPT, Style.Fonts.Klepto_Shadow, 24, "white"));
        textTable.row();
        // Negative padding pulls the 150dp icon stack 25dp into the rows above and below, so it
        // overlaps the prompt and the label under it.
        textTable.add(iconStack).size(UIHelper.dp(150)).pad(UIHelper.dp(-25));
        textTable.row();
        textTable.add(Styles.createLabel(Strings.ACTION_DO_IT, Style.Fonts.Klepto_Shadow, 20, "white"));
        textTable.row();
        textTable.add(summon).padTop(UIHelper.dp(-10));
        // Moving the button to the first child slot makes it draw first, so the label it overlaps
        // through the -10dp top padding is drawn on top of it.
        summon.toBack();

        content.add(textTable);
    }
}
