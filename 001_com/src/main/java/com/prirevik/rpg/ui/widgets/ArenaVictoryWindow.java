/*
 * Builds the victory popup shown after a won arena stage: a dimmed panel of hero avatars, each
 * with its gained XP and an animated experience bar, plus a continue button. The constructor
 * stores the lineup, XP, per-stage defender lists, stage index, battle stats and return screen,
 * then builds the widgets, which read those fields. Showing the window plays the win sound, and
 * hiding it starts the main screen music. Continue, back and close each hide the window and pop
 * the screen stack back to the root screen, or to the main menu when popToScreen reports failure.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ScreenManager;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.custom.UnitExpView;
import com.prirevik.rpg.util.UIHelper;

public class ArenaVictoryWindow extends CelebrationWindow {
    private DFTextButton continueButton;
    /**
     * Orange 18-point shadowed font used for section headings such as the heroes title.
     */
    private Label.LabelStyle sectionTitleStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "soft_orange");
    private Array<Unit> heroLineup;
    private int heroXP;
    /**
     * Defender lists indexed by stage; only the entry at curStage is read, when the info button
     * opens the stats screen.
     */
    private Array<Array<UnitData>> stageDefenderInfos;
    /**
     * Must be a valid index into stageDefenderInfos by the time the info button is clicked,
     * otherwise Array.get throws.
     */
    private int curStage;
    private BattleStats battleStats;
    /**
     * Screen to return to on continue or back; when it is null this window pops no screens.
     */
    private Class<? extends BaseScreen> rootScreen;

    public ArenaVictoryWindow(int aWins, Array<Unit> heroInfos, int heroXP, Array<Array<UnitData>> stageDefenderInfos, int curStage,
            BattleStats battleStats, Class<? extends BaseScreen> rootScreen) {
        this.heroLineup = heroInfos;
        this.heroXP = heroXP;
        this.stageDefenderInfos = stageDefenderInfos;
        this.curStage = curStage;
        this.battleStats = battleStats;
        this.rootScreen = rootScreen;
        // Runs only after every field is assigned, because building the hero tiles reads
        // heroLineup and heroXP and the info listener reads the stage data.
        this.createUI();
    }

    /**
     * Main content goes into contentTable, while the continue button sits in a stack that expands
     * and fills contentTableAboveBanner.
     */
    protected void createUI() {
        this.createContent();
        Stack buttonStack = new Stack();
        buttonStack.add(this.createButtonTable());
        this.contentTableAboveBanner.add(buttonStack).expand().fill();
    }

    @Override
    public BaseModalWindow show() {
        BaseModalWindow result = super.show();
        // The win sound plays on every show, after the base class has shown the window.
        RPG.app.getSoundManager().playSound(Sounds.you_won_seq.getAsset());
        return result;
    }

    @Override
    protected String getTitle() {
        return Strings.YOU_WON.toString();
    }

    private void createContent() {
        // Rows are an empty extra table, the hero panel with 20dp above and 15dp below, and an
        // empty cell that only adds bottom spacing.
        Table extraContent = new Table();
        this.contentTable.add(extraContent).pad(UIHelper.dp(5.0F));
        this.contentTable.row();
        this.contentTable.add(this.createHeroStack()).padBottom(UIHelper.dp(15.0F)).padTop(UIHelper.dp(20.0F));
        this.contentTable.row();
        this.contentTable.add().pad(UIHelper.dp(5.0F)).padBottom(UIHelper.dp(30.0F));
    }

    private Stack createHeroStack() {
        Stack heroStack = new Stack();
        Table heroTable = new Table();
        heroTable.pad(UIHelper.dp(15.0F), UIHelper.dp(20.0F), UIHelper.dp(10.0F), UIHelper.dp(19.0F));
        heroTable.center().defaults();

        // One tile per hero in lineup order; each UnitTable works out its own level-up state and
        // bar animation from the shared heroXP.
        for (int i = 0; i < heroLineup.size; ++i) {
            Unit hero = heroLineup.get(i);
            ArenaVictoryWindow.UnitTable heroCircle = new ArenaVictoryWindow.UnitTable(hero.getData());
            heroCircle.defaults().size(UIHelper.dp(20.0F));
            heroCircle.avatar.fillLayout();
            heroTable.add(heroCircle).center().padLeft(UIHelper.dp(4.0F)).padRight(UIHelper.dp(4.0F)).size(UIHelper.dp(65.0F));
        }

        Button infoButton = Styles.createImageButton(this.skin, "base/buttons/info", "base/buttons/info");
        infoButton.addListener((new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Opens battle statistics for the current stage only, passing the lineup, that
                // stage's defenders and the stored battle stats.
                RPG.app.getScreenManager().pushScreen(
                        new BattleStatsScreen(ArenaVictoryWindow.this.skin, ArenaVictoryWindow.this.heroLineup,
                                (Array) ArenaVictoryWindow.this.stageDefenderInfos.get(ArenaVictoryWindow.this.curStage),
                                ArenaVictoryWindow.this.battleStats));
            }
        }));
        UIHelper.addInfoButtonGlow(infoButton, UIHelper.dp(30.0F), null);
        Table infoButtonTable = new Table();
        infoButtonTable.right().padLeft(UIHelper.dp(15.0F));
        // The -30dp right pad matches the button's 30dp width, so the button overhangs the cell's
        // right edge instead of widening the title row.
        infoButtonTable.add(infoButton).width(UIHelper.dp(30.0F)).height(UIHelper.dp(30.0F)).padRight(UIHelper.dp(-30.0F)).top().right();
        // Heading label and button table are layered in one Stack, so the button overlays the
        // heading rather than adding a column.
        Stack heroTitleStack = new Stack();
        heroTitleStack.add(new Label(Strings.YOUR_HEROES, this.sectionTitleStyle, RPG.app.getUICommon()));
        heroTitleStack.add(infoButtonTable);
        Table heroContentTable = new Table();
        heroContentTable.add(heroTitleStack).top();
        heroContentTable.row();
        heroContentTable.add(heroTable).top();
        // Added first, so the half-transparent black image is drawn behind the hero content.
        heroStack.add(Styles.colorImage(this.skin, 0.0F, 0.0F, 0.0F, 0.5F, true));
        heroStack.add(heroContentTable);
        return heroStack;
    }

    private Table createButtonTable() {
        Table continueTable = new Table();
        this.continueButton = Styles.createTextButton(this.skin, Strings.CONTINUE, 14, ButtonColor.BLUE);
        this.continueButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Hiding first starts the menu music; the stack is then popped back to rootScreen,
                // and if popToScreen returns false the main menu is shown instead.
                ArenaVictoryWindow.this.hide();
                ScreenManager screenManager = RPG.app.getScreenManager();
                if (ArenaVictoryWindow.this.rootScreen != null
                        && !screenManager.popToScreen(ArenaVictoryWindow.this.rootScreen)) {
                    screenManager.popToMainMenuScreen();
                }
            }
        });
        continueTable.bottom().pad(0.0F, UIHelper.dp(35.0F), UIHelper.dp(48.0F), UIHelper.dp(35.0F));
        continueTable.add(this.continueButton).center().expand().bottom();
        return continueTable;
    }

    /**
     * Collects each hero's UnitData into a new array in the same order; an empty input yields an
     * empty array.
     */
    protected Array<UnitData> convertToInfos(Array<Unit> heroes) {
        Array<UnitData> converted = new Array<>();

        for (Unit hero : heroes) {
            converted.add(hero.getData());
        }

        return converted;
    }

    @Override
    public void onBackButtonPressed() {
        ScreenManager screenManager = RPG.app.getScreenManager();
        // Same unwinding as the continue button, except that the screens are popped before the
        // window hides.
        if (this.rootScreen != null && !screenManager.popToScreen(this.rootScreen)) {
            screenManager.popToMainMenuScreen();
        }

        this.hide();
    }

    @Override
    protected void onClose() {
        // Closing behaves exactly like the back button.
        this.onBackButtonPressed();
    }

    @Override
    public void hide() {
        // Main screen music is started on every hide, including those triggered by continue, back
        // and close.
        RPG.app.getSoundManager().startAmbientMusic(Sounds.main_screen_music.getAsset());
        super.hide();
    }

    /**
     * Tile for one hero: a hidden level-up label, the avatar with its XP bar, and an "XP" label
     * followed by the gained amount. The constructor decides whether the gained XP crosses into
     * the next level and sets up the bar animation to match.
     */
    class UnitTable extends Table {
        private Label xpAmountLabel;
        private Label xpLabel;
        private Label levelUpLabel;
        private UnitExpView avatar;

        private UnitTable(UnitData hero) {
            this.xpAmountLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "bright_green");
            this.xpLabel = Styles.createLabel(Strings.XP, Style.Fonts.Swanse_Shadow, 12);
            this.levelUpLabel = Styles.createLabel(Strings.LEVEL_UP, Style.Fonts.Swanse_Shadow, 14, "bright_green");
            this.avatar = new UnitExpView(ArenaVictoryWindow.this.skin);
            this.avatar.setUnitData(hero, GameMode.FIGHT_PIT);
            Table xpTable = new Table();
            xpTable.add(this.xpLabel);
            xpTable.add(this.xpAmountLabel);
            // The negative bottom pad makes the level-up label overlap the top of the avatar; the
            // toFront call further down keeps it drawn above the avatar.
            this.add(this.levelUpLabel).padBottom(UIHelper.dp(-15.0F));
            this.row();
            this.add(this.avatar).size(UIHelper.dp(60.0F), UIHelper.dp(75.0F));
            this.row();
            this.add(xpTable);
            this.levelUpLabel.setVisible(false);
            this.setXPAmount(ArenaVictoryWindow.this.heroXP);
            this.levelUpLabel.toFront();
            int startEXP = hero.getEXP();
            int startLevel = hero.getLevel();
            // The level cap comes from the user's team level; heroes already at the cap never show
            // a level up.
            int maxHeroLvl = TeamLevelStats.getMaxHeroLevel(RPG.app.getYourUser().getTeamLevel());
            // A level up needs current plus gained XP to exceed the current level's requirement.
            // Example: EXP 80 at level 3 needing 100, with heroXP 50: 130 > 100, so startEXP
            // becomes 80 + 50 - 100 = 30, the level becomes 4 and the bar animates from 0 to 30
            // divided by level 4's requirement. Exactly reaching 100 takes the else branch,
            // because the test is strictly greater.
            if (ArenaVictoryWindow.this.heroXP + startEXP > UnitStats.getEXPToNextLevel(hero.getLevel()) && startLevel < maxHeroLvl) {
                this.showLevelUP();
                // Leftover XP after the level up fills the bar of the next level
                startEXP += ArenaVictoryWindow.this.heroXP - UnitStats.getEXPToNextLevel(hero.getLevel());
                // The hero's data is moved to the new level and handed to the avatar again, and
                // the bar restarts empty before filling to the leftover share.
                hero.setLevel(hero.getLevel() + 1);
                this.avatar.setUnitData(hero, GameMode.FIGHT_PIT);
                this.avatar.setXPPercent(0.0F);
                this.animateXPPercent(((float) startEXP) / ((float) UnitStats.getEXPToNextLevel(hero.getLevel())));
            } else {
                // Without a level up the bar starts at the current share and animates to the share
                // after adding heroXP; for example 80 plus 10 out of 100 goes from 0.8 to 0.9.
                this.avatar.setXPPercent(((float) startEXP) / ((float) UnitStats.getEXPToNextLevel(hero.getLevel())));
                this.animateXPPercent(((float) (hero.getEXP() + ArenaVictoryWindow.this.heroXP)) / ((float) UnitStats
                        .getEXPToNextLevel(hero.getLevel())));
            }

        }

        public void setXPAmount(int xp) {
            // Renders, for example, "+ 50" for 50 XP.
            this.xpAmountLabel.setText(String.format("+ %d", xp));
        }

        public void showLevelUP() {
            this.levelUpLabel.setVisible(true);
        }

        public void animateXPPercent(float xpPercent) {
            this.avatar.animateXPPercent(xpPercent);
        }
    }
}
