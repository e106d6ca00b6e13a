/*
 * Builds the defeat window for a failed boss pit stage. It shows a reminder label naming the boss,
 * up to two randomly picked hero-tag tips for that boss and stage, an info button that opens the
 * battle stats screen, and a continue button. Tags are filtered through BossPitHelper, shuffled,
 * and the first two are turned into rows. The label switches to the single-tip wording when fewer
 * rows result. Continue and back both go through onBackButtonPressed, which unwinds the screen
 * stack.
 */
package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BattleStatsScreen;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BossPitFailureWindow extends BorderedWindow {

    /**
     * Held in a field so the info button's listener can read it when clicked.
     */
    private BattleStats battleStats;

    public BossPitFailureWindow(final UnitType bossType, final int bossStage,
        final Array<Unit> heroLineup, final Array<Array<UnitData>> stageDefenderInfos,
        final int curStage, ObjectFloatMap<UnitData> prevStageSummonedMinions,
        ObjectFloatMap<UnitData> fixedTeamSummonedMinions, BattleStats battleStats) {
        super(WindowStyle.DEFEAT, Strings.PADDED_DEFEAT.toString());

        this.battleStats = battleStats;

        Label lbl = Styles.createLabel(Strings.BOSS_PIT_REMEMBER_TIPS.format(DisplayStringUtil.getUnitString(bossType)),
            Style.Fonts.Klepto_Shadow, 18, "soft_orange");

        Table borderContainer = new Table();
        Stack borderStack = new Stack();
        borderStack.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.4f, true));
        borderStack.add(borderContainer);

        List<HeroTag> shuffledTags = new ArrayList<HeroTag>();
        // Only tags that BossPitHelper reports as relevant for this boss and stage are candidates;
        // the shuffle then makes the pair shown differ between defeats.
        for (HeroTag tag : HeroTag.valuesCached()) {
            if (BossPitHelper.isTagRelevant(tag, bossType, bossStage)) {
                shuffledTags.add(tag);
            }
        }

        Collections.shuffle(shuffledTags);

        // Takes at most the first two shuffled tags. With one candidate only one row is added, and
        // with none the border area stays empty.
        for (int i = 0; i < 2; ++i) {
            if (i < shuffledTags.size()) {
                HeroTag tag = shuffledTags.get(i);
                borderContainer.add(createTagTable(bossType, bossStage, tag)).pad(UIHelper.dp(5)).expandX().fillX();
            }
        }

        // Counts the rows actually added, so one or zero relevant tags both switch to the
        // single-tip wording.
        if (borderContainer.getChildren().size < 2) {
            lbl.setText(Strings.BOSS_PIT_REMEMBER_SINGLE_TIP.format(DisplayStringUtil.getUnitString(bossType)));
        }

        Button infoBtn = Styles.createImageButton(skin, "base/buttons/info", "base/buttons/info");
        infoBtn.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Only the first stage of the giant plant boss passes the extra true flag to the
                // stats screen. curStage must be a valid index into stageDefenderInfos, since
                // Array.get throws for an index out of range.
                if (bossType == UnitType.NPC_GIANT_PLANT && bossStage == 1) {
                    RPG.app.getScreenManager().pushScreen(new BattleStatsScreen(skin, heroLineup,
                        stageDefenderInfos.get(curStage), BossPitFailureWindow.this.battleStats, true));
                } else {
                    RPG.app.getScreenManager().pushScreen(new BattleStatsScreen(skin, heroLineup,
                        stageDefenderInfos.get(curStage), BossPitFailureWindow.this.battleStats));
                }
            }
        });

        UIHelper.addInfoButtonGlow(infoBtn, UIHelper.dp(30), null);

        Button backButton = Styles.createTextButton(skin, Strings.CONTINUE, 16, ButtonColor.BLUE);
        backButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                onBackButtonPressed();
            }
        });

        content.add(lbl).expand().right().top().padTop(UIHelper.dp(5));
        content.add(infoBtn).size(UIHelper.dp(35)).expand().left().top().padLeft(UIHelper.dp(5));
        content.row();
        content.add(borderStack).colspan(2).expand().fillX().padBottom(UIHelper.dp(10));

        // A negative bottom pad of a fifth of the button height lets the button hang over the
        // window's lower edge.
        noPaddingContent.add(backButton).expand().bottom().padBottom(backButton.getPrefHeight() * -.2f);
    }

    @Override
    protected boolean shouldHideOnClick() {
        return false;
    }

    @Override
    public void onBackButtonPressed() {
        // Tries three exits in order and stops at the first that succeeds: pop two screens, else
        // return to the main menu, else pop one screen if the stack allows. If none applies, only
        // the window is hidden.
        hide();
        if (RPG.app.getScreenManager().popTwoScreens()) {
            return;
        }
        if (RPG.app.getScreenManager().popToMainMenuScreen()) {
            return;
        }

        if (RPG.app.getScreenManager().canPopScreen()) {
            RPG.app.getScreenManager().popScreen();
        }
    }

    private Table createTagTable(UnitType bossType, int bossStage, HeroTag tag) {
        // Row layout: a 50 dp tag icon on the left, and on the right the tag name above its
        // wrapped tip text, which fills the remaining width.
        Table table = new Table();
        Actor tagIcon = UIHelper.getHeroTagGeneric(skin, tag, false);
        com.prirevik.common.ui.widgets.Label tagName = Styles.createLabel(DisplayStringUtil.getHeroTagName(tag), Style.Fonts.Klepto_Shadow, 16, "soft_blue");
        com.prirevik.common.ui.widgets.Label tagTip = Styles.createWrappedLabel(DisplayStringUtil.getBossPitTip(bossType, bossStage,
            tag), Style.Fonts.Swanse_Shadow, 14, Align.left);
        Table tableRight = new Table();

        tableRight.add(tagName).expandX().left();
        tableRight.row();
        tableRight.add(tagTip).expandX().fillX();

        table.add(tagIcon).size(UIHelper.dp(50)).padRight(UIHelper.dp(8));
        table.add(tableRight).expandX().fillX();

        return table;
    }
}
