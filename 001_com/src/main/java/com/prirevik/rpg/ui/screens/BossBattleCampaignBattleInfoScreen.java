/*
 * Builds the pre-battle info screen for one level of a boss battle campaign chapter. The
 * constructor looks up the event's client data once, and createUI hands it, with the event info,
 * chapter and level, to a nested panel. The panel reads the level's lock status to colour and wire
 * the continue button, shows the level's flavor text, and lists the stage's enemies with health
 * bars taken from the stored opponent state. When createUI has already built the panel, show
 * re-enables its button each time the screen appears. The border, optional header and slate
 * background come from a stacked table whose drawables and padding subclasses can change.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStatsMath;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.custom.ProgressBarView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collections;
import java.util.List;

public class BossBattleCampaignBattleInfoScreen extends BaseTitleScreen {

    private final int                 chapter;
    /**
     * Created in createUI and null until then, which is why show checks it before touching the
     * button.
     */
    private CampaignLevelTable        levelTable;
    private final int                 level;
    private BossBattleInfo            info;
    /**
     * Client-side state for this event, looked up by event ID at construction; the panel reads
     * each enemy's current HP from it.
     */
    private ClientBossBattleData data;


    public BossBattleCampaignBattleInfoScreen(BossBattleInfo info, int chapter, int level) {
        super("BossBattleCampaignBattleInfoScreen", DisplayStringUtil.getGameModeDisplay(GameMode.BOSS_BATTLE));
        this.info = info;
        this.data = RPG.app.getBossBattleData(info.eventID);
        this.chapter = chapter;
        this.level = level;
    }

    @Override
    public void createUI() {
        super.createUI();
        levelTable = new CampaignLevelTable(skin, info, data, chapter, level);
        content.add(levelTable).expand().fill().padTop(UIHelper.dp(8));
    }

    @Override
    protected void createBackground() {
        BackgroundImage bgImage = new BackgroundImage(skin.getDrawable("base/combat/precombat_background"));
        bgImage.setFillParent(true);
        rootStack.add(bgImage);
    }
    @Override
    protected HowToPlayDeckType getHowToPlayDeckType() {
        return HowToPlayDeckType.BOSS_BATTLE;
    }
    @Override
    public void show() {
        super.show();
        // Both null checks cover a show that runs before createUI has built the panel and its
        // button.
        if (levelTable != null && levelTable.attackButton != null) {
            levelTable.attackButton.setDisabled(false);
        }
    }
    /**
     * Keeps only its constructor arguments and builds everything once in initUI, so the layout
     * does not follow later changes to the lock status or to opponent HP.
     */
    static class CampaignLevelTable extends BorderedTable {
        private DFTextButton              attackButton;
        private Table                     lowerRow;
        private final BossBattleInfo      info;
        private ClientBossBattleData data;
        private final int                 chapter;
        private final int                 level;
        private final RPGSkin             skin;

        public CampaignLevelTable(RPGSkin skin, final BossBattleInfo info, ClientBossBattleData data, final int chapter, final int level) {
            super(skin, "");
            this.info = info;
            this.data = data;
            this.chapter = chapter;
            this.level = level;
            this.skin = skin;
            // Disables scrolling on both axes, replacing the vertical scrolling that BorderedTable
            // turns on, so the panel's content is fitted rather than scrolled.
            this.scroll.setScrollingDisabled(true, true);
            initUI();
        }

        private void initUI() {
            // The lock status is read once here and captured by the click listener, so a click
            // acts on the status at build time, not on a later one.
            final BossBattleCampaignHelper.CampaignLevelLockStatusType levelLockStatus = BossBattleCampaignHelper.getLevelLockStatus(this.data, this.chapter, this.level);

            // Only an unlocked level gets a blue button; any other status greys it, but the button
            // still takes clicks and the listener decides what happens.
            final ButtonColor buttonColor = levelLockStatus == BossBattleCampaignHelper.CampaignLevelLockStatusType.UNLOCKED ? ButtonColor.BLUE : ButtonColor.GRAY;

            this.attackButton = Styles.createTextButton(skin, Strings.CONTINUE, Style.Fonts.Klepto_Shadow, 20, buttonColor);
            this.attackButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Unlocked opens the hero chooser, an incomplete previous level shows an error
                    // notification, and any other status does nothing.
                    switch (levelLockStatus) {
                    case UNLOCKED:

                        RPG.app.getScreenManager().pushScreen(new BossBattleHeroChooserScreen(info, chapter, level));
                        break;
                    case PREVIOUS_LEVEL_NOT_COMPLETE:
                        RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.CAMPAIGN_PREV_LEVEL_INCOMPLETE);
                        break;
                    default:
                        break;
                    }

                }
            });

            // Four empty leading cells reserve space: a square 60dp slot and three slots at least
            // 100dp wide, the last expanding so the attack button is pushed to the right edge.
            lowerRow = new Table();
            lowerRow.add().size(UIHelper.dp(60)).padRight(UIHelper.dp(5)).padLeft(UIHelper.pw(1.5f));
            lowerRow.add().minWidth(UIHelper.dp(100)).padRight(UIHelper.pw(0.5f));
            lowerRow.add().minWidth(UIHelper.dp(100)).padRight(UIHelper.pw(0.5f));
            lowerRow.add().expandX().left().minWidth(UIHelper.dp(100)).padRight(UIHelper.pw(0.5f));
            lowerRow.add(this.attackButton).minWidth(UIHelper.dp(100)).padRight(UIHelper.pw(2.5f));
            // Developer builds add a button that opens the hero chooser without checking the lock
            // status; it lives in a fill-parent table added as a plain child actor, so it floats
            // over the row instead of taking a cell.
            if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
                final Button testButton = Styles.createTextButton(skin, "Test Stage ", 20, ButtonColor.ORANGE);
                testButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().pushScreen(new BossBattleHeroChooserScreen(info, chapter, level));
                    }
                });
                final Table testButtonTable = new Table();
                testButtonTable.setFillParent(true);
                testButtonTable.add(testButton).minWidth(UIHelper.dp(100)).padRight(UIHelper.pw(2.5f));
                this.lowerRow.addActor(testButtonTable.right().padRight(UIHelper.dp(100)));
            }

            Label flavorText = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 16, "med_blue");
            flavorText.setWrap(true);
            flavorText.setText(info.getBossBattleCampaignInfo().getChapter(chapter).getFlavor(level));

            final Table flavorTable = new Table();
            // An empty 120dp cell above the text sets a minimum width for the flavor column.
            flavorTable.add().width(UIHelper.dp(120)).padTop(UIHelper.dp(10)).padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10));
            flavorTable.row();
            flavorTable.add(flavorText).expandY().top().fillX().padLeft(UIHelper.pw(1.6f)).padTop(UIHelper.dp(5));

            final Table enemiesTable = new Table();
            final Label enemiesTitle = Styles.createLabel(Strings.ENEMIES, Style.Fonts.Klepto_Shadow, 26, "campaign_heading_gold");

            Stack timeLeft = new Stack();
            // A 40%-opaque black image under the enemy row gives the strip a darkened backdrop.
            timeLeft.add(Styles.colorImage(skin, 0, 0, 0, .4f, true));
            Table smallerTable = new Table();
            smallerTable.padTop(UIHelper.dp(3));
            List<UnitData> enemies = info.getStageEnemyData(chapter, level);
            // Sorts the returned enemy list in place with the campaign enemy ordering before any
            // views are made.
            Collections.sort(enemies, Comparators.CAMPAIGN_ENEMIES);
            int i = 0;
            // Starts at four and drops by one per enemy, so three enemies leave one empty slot and
            // the row always spans four equal slots; with more than four enemies it goes negative
            // and no empty cells are added.
            int emptyCellCount = 4;

            while (i < enemies.size()) {
                final UnitData unitData = enemies.get(i);
                // A preferred height of zero keeps the unit view from forcing the row taller; its
                // height then comes from the expanding cell it sits in.
                UnitView unitView = new UnitView(skin, UnitViewStyle.DEFAULT) {

                    @Override
                    public float getPrefHeight() {
                        return 0;
                    }
                };
                unitView.fillLayout();
                unitView.setShowInfoWindow(true);
                unitView.setUnitData(unitData, GameMode.BOSS_BATTLE);
                // Opponent state is indexed first by level and then by the unit's boss battle
                // stage unit id.
                float currentHp = data.getOpponents().get(level).get(unitData.getBossBattleStageUnitId()).getHP(GameMode.BOSS_BATTLE);
                // Zero or negative HP marks the view as dead.
                if(currentHp <= 0) {
                    unitView.onUnitDeath();
                }
                // The bar shows current over maximum HP, with the maximum computed from the unit's
                // data under all stat configs; for example 250 of 1000 gives 0.25.
                float maxHP = UnitStatsMath.getStat(unitData, StatType.MAX_HP, UnitStatsMath.CONFIG_ALL);

                ProgressBarView bossHealthBar = new ProgressBarView(skin.getDrawable("base/units/progress_health_big"), false);
                bossHealthBar.setPercent(currentHp / maxHP);
                Image healthBorder = new Image(skin.getDrawable("base/units/hero_status_bar_single"));
                Stack healthStack = new Stack();

                healthStack.add(bossHealthBar);
                healthStack.add(healthBorder);

                Table enemyTable = new Table();
                // A small negative bottom pad pulls the health bar up against the unit view.
                enemyTable.add(unitView).expand().fill().padBottom(UIHelper.dp(-2));
                enemyTable.row();
                enemyTable.add(healthStack).expandX().fillX().padLeft(UIHelper.dp(15)).padRight(UIHelper.dp(15));

                // uniformX gives every enemy cell and every empty cell the same width.
                smallerTable.add(enemyTable).expand().fill().uniformX().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(3));
                i++;
                emptyCellCount--;
            }

            // fill the remaining enemy slots with empty cells
            for (int j = 0; j < emptyCellCount; j++) {
                smallerTable.add().expand().fill().uniformX().padLeft(UIHelper.dp(3)).padRight(UIHelper.dp(3));
            }
            timeLeft.add(smallerTable);

            enemiesTable.add(enemiesTitle).expandX().left().padTop(UIHelper.dp(5));
            enemiesTable.row();
            // uniformY makes the enemy strip and the empty last row the same height, so the strip
            // takes about half the column below the title.
            enemiesTable.add(timeLeft).expand().fill().uniformY().padRight(UIHelper.dp(10));
            enemiesTable.row();
            enemiesTable.add().expandX().left().padTop(UIHelper.dp(2));
            enemiesTable.row();
            enemiesTable.add().expand().fill().uniformY().padRight(UIHelper.dp(10)).padBottom(UIHelper.dp(5));

            // Flavor text forms the left column and enemies the right; the button row then spans
            // both columns.
            this.mainTable.add(flavorTable).expandY().fillY();
            this.mainTable.add(enemiesTable).expand().fill().padLeft(UIHelper.dp(10));
            this.mainTable.row();
            this.mainTable.add(this.lowerRow).colspan(2).expandX().fillX().padBottom(UIHelper.dp(9));
        }
    }

    /**
     * Stacks four layers, drawn bottom to top: the slate background, the scrolling content, the
     * border image and the header. The border layer ignores touches so input reaches the content
     * beneath it.
     */
    static class BorderedTable extends Stack {
        protected Table       mainTable;
        protected ScrollPane scroll;

        public BorderedTable(RPGSkin skin, CharSequence title) {
            this.mainTable = new Table();
            this.scroll = new ScrollPane(this.mainTable);
            this.scroll.setScrollingDisabled(true, false);

            final Table contentTable = new Table();
            contentTable.pad(UIHelper.dp(25), UIHelper.dp(17), UIHelper.dp(20), UIHelper.dp(17));
            contentTable.add(this.scroll).expand().fill();

            final Table headerTable = new Table();
            // A header is built only for a non-empty title; CampaignLevelTable passes an empty
            // title, so it has none.
            if (!title.equals("")) {
                final Stack overlayStack = new Stack();
                final Drawable header = getBorderHeader(skin);
                overlayStack.add(new Image(header));
                final Table stackTable = new Table();
                stackTable.add(Styles.createLabel(title, Style.Fonts.Klepto_Shadow, 26, "white")).padTop(UIHelper.ph(-2));
                final Table table = new Table();
                if(isUsingLargerAssets()) {
                    // Left and right padding equal to the header drawable's side widths keep the
                    // title inside the header's end pieces; larger assets get more bottom padding.
                    table.add(stackTable).padBottom(UIHelper.dp(24)).padLeft(header.getLeftWidth()).padRight(header.getRightWidth());
                }
                else {
                    table.add(stackTable).padBottom(UIHelper.dp(14)).padLeft(header.getLeftWidth()).padRight(header.getRightWidth());
                }
                overlayStack.add(table);
                headerTable.add(overlayStack).expand().top().padTop(UIHelper.dp(-1));
            }

            final Drawable border = getBorderImage(skin);
            // The border's preferred width is at least the header's preferred width plus 140dp, so
            // a long title never outgrows its border.
            final Table temp = new Table() {
                @Override
                public float getPrefWidth() {
                    float prefWidth = headerTable.getPrefWidth() + UIHelper.dp(140);
                    return Math.max(super.getPrefWidth(), prefWidth);
                }
            };

            // The border is pushed down by 4% of its minimum height, for example 8 for a 200
            // minimum height, leaving room for the header above it.
            temp.padTop(border.getMinHeight() * 0.04f);
            temp.add(new Image(border)).expand().fill();
            temp.setTouchable(Touchable.disabled);

            final Table innerTable = new Table();
            // Insets the slate background so it stays inside the border; larger assets use wider
            // insets.
            if(isUsingLargerAssets()) {
                innerTable.pad(UIHelper.dp(25), UIHelper.dp(20), UIHelper.dp(25), UIHelper.dp(20));
            }
            else {
                innerTable.pad(UIHelper.dp(15), UIHelper.dp(10), UIHelper.dp(15), UIHelper.dp(10));
            }
            innerTable.add(new BackgroundImage(skin.getDrawable("base/textures/blue_slate_texture"))).expand().fill();

            this.add(innerTable);
            this.add(contentTable);
            this.add(temp);
            this.add(headerTable);
        }

        /**
         * These three hooks choose the header drawable, the border drawable and which padding set
         * is used; this class uses the small assets.
         */
        protected Drawable getBorderHeader(RPGSkin skin) {
            return skin.getDrawable("base/borders/header_small");
        }

        protected Drawable getBorderImage(RPGSkin skin) {
            return skin.getDrawable("base/borders/border_main_small");
        }

        protected Boolean isUsingLargerAssets() {
            return false;
        }
    }
}
