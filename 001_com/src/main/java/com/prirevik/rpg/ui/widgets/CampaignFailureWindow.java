/*
 * Builds the defeat window for a failed campaign run. It holds an encouragement header with any
 * gold earned, a pair of random defeat tips, a notice when that gold reaches the resource cap, and
 * a continue button. The constructor stores the run's lineup, defenders, stage index, gold and
 * battle stats, then adds the rows from top to bottom. The info button reads those fields to open
 * a battle-stats screen. The continue button and the back button both hide the window, which
 * restarts the main music, and then unwind the screen stack to rootScreen.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.logic.DefeatTipHelper;
import com.prirevik.rpg.game.logic.Tip;
import com.prirevik.rpg.game.logic.UpperLimit;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.util.UIHelper;

public class CampaignFailureWindow extends BorderedWindow {

    private DFTextButton continueButton;

    private Label.LabelStyle infoTitleLabelStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20, "soft_orange");
    private Label.LabelStyle infoTipLabelStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14);
    private Array<Unit> heroLineup;
    private Array<Array<UnitData>> stageDefenderInfos;
    /**
     * This is an index into stageDefenderInfos; the info button shows the defenders of that stage.
     */
    private int curStage;
    private int goldEarned;
    private BattleStats battleStats;
    /**
     * This is the screen class to unwind to on leaving. When it is null, leaving hides the window
     * but pops no screens.
     */
    private Class<? extends BaseScreen> rootScreen;
    private DFTextButton reRunButton;
    
    public CampaignFailureWindow(Array<Unit> heroLineup, Array<Array<UnitData>> stageDefenderInfos, int curStage, ObjectFloatMap<UnitData> reserveDefenders, ObjectFloatMap<UnitData> bossDefenders, int goldEarned, BattleStats battleStats, Class<? extends BaseScreen> rootScreen) {
        super(WindowStyle.DEFEAT, Strings.PADDED_DEFEAT.toString());

        this.heroLineup = heroLineup;
        this.stageDefenderInfos = stageDefenderInfos;
        this.curStage = curStage;
        this.goldEarned = goldEarned;
        this.battleStats = battleStats;
        this.rootScreen = rootScreen;

        content.add(createInfo()).top().padTop(UIHelper.dp(10));
        content.row();
        content.add(createTips()).padTop(UIHelper.dp(10));
        content.row();
        
        // Only OVER_LIMIT and ALREADY_OVER_LIMIT add the cap notice; any other result of
        // checkLimit falls through the switch and adds nothing.
        if (goldEarned > 0) {
            switch (UpperLimit.checkLimit(RPG.app.getYourUser(), ResourceType.GOLD, goldEarned)) {
                case OVER_LIMIT:
                case ALREADY_OVER_LIMIT:
                    Label upperLimitLabel = Styles.createWrappedLabel(Strings.UPPER_LIMIT_COMBAT_INFO, Style.Fonts.Klepto_Shadow, 14, Align.center);
                    content.add(upperLimitLabel).padBottom(UIHelper.dp(5)).expandX().fillX();
                    content.row();
                    break;
            }
        }
        
        Table buttonTable = createButtonTable();
        content.add(buttonTable).expandX().fillX().padTop(UIHelper.dp(10));
    }
    
    @Override
    protected boolean shouldHideOnClick() {
        // Returns false for every click. The continue button and onBackButtonPressed are the code
        // here that hides the window.
        return false;
    }
    
    @Override
    public void onBackButtonPressed() {
        hide();
        // If popToScreen returns false, the player is sent to the main menu instead. A null
        // rootScreen skips both pops.
        if (rootScreen != null && !RPG.app.getScreenManager().popToScreen(rootScreen)) {
            RPG.app.getScreenManager().popToMainMenuScreen();
        }
    }

    private Table createInfo() {
        Button infoButton = Styles.createImageButton(skin, "base/buttons/info", "base/buttons/info");

        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // The defenders are looked up when the button is clicked, using the curStage
                // stored at construction.
                RPG.app.getScreenManager().pushScreen(new BattleStatsScreen(skin, heroLineup, stageDefenderInfos.get(curStage), battleStats));
            }

        });
        UIHelper.addInfoButtonGlow(infoButton, UIHelper.dp(30), null);

        Table heroes = new Table();
        heroes.right();
        heroes.add(infoButton).size(UIHelper.dp(35)).right().padRight(UIHelper.dp(5));

        Table infoTable = new Table();
        infoTable.top();

        Label missionFailed = new Label(Strings.FAILURE_ENCOURAGEMENT, infoTitleLabelStyle, RPG.app.getUICommon());
        // The 75 dp outer cells in each row balance the center column. The title and tip stay
        // centered whether the right cell holds the gold view, a spacer or the info button.
        infoTable.add().width(UIHelper.dp(75));
        infoTable.add(missionFailed).padTop(UIHelper.dp(-5)).top();
        
        if (goldEarned > 0) {
            RewardDrop goldDrop = new RewardDrop();
            goldDrop.resourceType = ResourceType.GOLD;
            goldDrop.quantity = goldEarned;
            infoTable.add(new QuestRewardView(skin, goldDrop)).width(UIHelper.dp(75)).padBottom(UIHelper.dp(5));
            // UpperLimitWindow reports through a static field. Any window left there is attached
            // to this window as an actor; when the field is null, nothing is added.
            UpperLimitWindow.checkLimit(ResourceType.GOLD, goldEarned, null);
            if (UpperLimitWindow.upperLimitWindow != null) {
                addActor(UpperLimitWindow.upperLimitWindow);
            }
        }else {
            infoTable.add().width(UIHelper.dp(75));
        }
        infoTable.row();

        infoTable.add().width(UIHelper.dp(75));
        infoTable.add(new Label(Strings.FAILURE_TIP, infoTipLabelStyle, RPG.app.getUICommon())).top().padTop(UIHelper.dp(2));
        infoTable.add(heroes).width(UIHelper.dp(75)).right();

        return infoTable;
    }

    private Table createTips() {
        // One random pair is drawn per window: the key fills the left slot and the value fills the
        // right. uniform() gives both slots the same size, with 25 dp spacers at the edges.
        final KeyValuePair<Tip, Tip> tipPair = DefeatTipHelper.getRandomTipPair();

        Table table = new Table();
        table.pad(UIHelper.dp(5), UIHelper.dp(0), UIHelper.dp(5), UIHelper.dp(0));
        table.add().width(UIHelper.dp(25));
        table.add(createTipStack(tipPair.getKey())).uniform().minWidth(UIHelper.dp(120)).height(UIHelper.dp(45));
        table.add(createTipStack(tipPair.getValue())).uniform().padLeft(UIHelper.dp(40)).minWidth(UIHelper.dp(120)).height(UIHelper.dp(45));
        table.add().width(UIHelper.dp(25));

        return table;
    }

    private Stack createTipStack(Tip tip) {
        Stack ret = new Stack();
        Table background = new Table();
        // The negative top and left pads shift the 40 dp icon 20 dp past the background's top-left
        // corner, so it hangs off the corner.
        background.top().left().pad(UIHelper.dp(-20), UIHelper.dp(-20), 0, 0);
        background.add(new Image(skin.getDrawable(tip.getIcon()))).size(UIHelper.dp(40)).top().left().width(UIHelper.dp(40)).height(UIHelper.dp(40));

        Label tipHeader = Styles.createLabel(tip.getHeader(), Style.Fonts.Klepto_Shadow, 18, "white");
        Label tipText = Styles.createLabel(tip.getTip(), Style.Fonts.Swanse_Shadow, 12, "soft_orange");
        tipText.setWrap(true);
        Table tipTable = new Table();
        tipTable.add(tipText).top().left().expandX().fillX().padTop(UIHelper.dp(-1));
        Table table = new Table();
        table.top().pad(0, UIHelper.dp(5), 0, UIHelper.dp(5));
        table.add().padLeft(UIHelper.dp(5));
        // The negative top pad lifts the header up onto the stack's top edge.
        table.add(tipHeader).top().padTop(UIHelper.dp(-11)).padRight(UIHelper.dp(15)).padLeft(UIHelper.dp(12));
        table.add().padLeft(UIHelper.dp(5));
        table.row();
        table.add().padLeft(UIHelper.dp(5));
        table.add(tipTable).top().left().fillX().padTop(UIHelper.dp(5));
        table.add().padLeft(UIHelper.dp(5));
        table.row();
        table.add().padLeft(UIHelper.dp(5));
        // The expanding cell in the last row takes up the spare height, so the header and the text
        // stay pinned to the top.
        table.add().fill().expand().fill();
        table.add().padLeft(UIHelper.dp(5));

        // The add order sets the draw order: background first, then the icon, then the text table
        // on top.
        ret.add(getGenericWindowBackground());
        ret.add(background);
        ret.add(table);
        return ret;
    }

    private Table createButtonTable() {
        Table buttonTable = new Table();

        continueButton = Styles.createTextButton(skin, Strings.CONTINUE, 16, ButtonColor.BLUE);

        continueButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                hide();
                if (rootScreen != null && !RPG.app.getScreenManager().popToScreen(rootScreen)) {
                    RPG.app.getScreenManager().popToMainMenuScreen();
                }
            }
        });

        buttonTable.add(reRunButton).left().expandX();
        buttonTable.add(continueButton).right().expandX();

        return buttonTable;
    }
    
    @Override
    public void hide() {
        // restart the main screen music when leaving
        RPG.app.getSoundManager().startAmbientMusic(Sounds.main_screen_music.getAsset());
        // Both exit paths call this override, so the music restarts before the base hide runs on
        // either one.
        super.hide();
    }

}
