/*
 * Builds and shows the post-battle victory popup: an optional star rating, team XP and gold
 * earned, dropped items, and an outcome view per hero, with Continue and optional Re-run buttons
 * stacked over that content. The constructors only store the battle results; show() builds the
 * layout through createUI() and then calls the base show, swapping attack music for a victory
 * sound. Continue, close and back all go through onBackButtonPressed, which hides the window
 * (restarting ambient music) and returns to rootScreen or the main menu. Re-run hides the window
 * and pops a CoreAttackScreen. An info button opens BattleStatsScreen for the current stage's
 * defenders.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ScreenManager;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;
import com.prirevik.rpg.ui.widgets.custom.UnitBattleOutcomeView;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collection;

public class LootBattleVictoryWindow extends CelebrationWindow
{
    /**
     * When false, the Re-run button is still created but never added to the button table.
     */
    private boolean          showRerun;

    /**
     * Built in createResourceStack; it stays empty when no team XP was earned but still takes its
     * cell in the resource row.
     */
    protected Table          levelTable;
    /**
     * Created in the constructor rather than in createResourceStack, so AddResource can append
     * reward views to it.
     */
    protected Table           resourceTable;
    protected int                   goldEarned;
    /**
     * Index into stageDefenderInfos, used by the info button to pick the defenders of the stage
     * just fought.
     */
    protected int                   curStage;
    protected ObjectFloatMap<UnitData>   attackerUnitDamage;
    protected ObjectFloatMap<UnitData>   defenderUnitDamage;
    protected int                   starsWon;

    private GameMode               mode;
    private Collection<RewardDrop> loot;
    private int                   teamXP;
    private int                   heroXP;
    private BattleStats            battleStats;

    /**
     * Screen to return to on continue, close or back; null makes onBackButtonPressed go straight
     * to the main menu.
     */
    protected Class<? extends BaseScreen>  rootScreen;

    private DFTextButton     continueButton;
    private DFTextButton     reRunButton;
    private boolean                 showStars;
    protected Array<Unit>  heroLineup;
    /**
     * One defender list per stage; the info button does nothing while this is empty.
     */
    protected Array<Array<UnitData>> stageDefenderInfos;

    private Label.LabelStyle       levelLabelStyle       = Styles
                                                                 .makeStyle(
                                                                         Style.Fonts.Swanse_Shadow,
                                                                         16, "soft_orange");
    private Label.LabelStyle       levelNumberLabelStyle = Styles
                                                                 .makeStyle(
                                                                         Style.Fonts.Klepto_Shadow,
                                                                         16);
    /**
     * Only the longer constructor sets this; it is handed to BattleStatsScreen unchanged.
     */
    private boolean                 knockback             = false;

    public LootBattleVictoryWindow(GameMode mode, Collection<RewardDrop> loot,
            int goldEarned, int teamXP, Array<Unit> heroLineup,
            int heroXP, Array<Array<UnitData>> stageDefenderInfos,
            int curStage, ObjectFloatMap<UnitData> attackerUnitDamage,
            ObjectFloatMap<UnitData> defenderUnitDamage, int starsWon,
            boolean showStars, boolean showRerun, BattleStats battleStats,
            Class<? extends BaseScreen> rootScreen)
    {
        this.mode = mode;
        this.loot = loot;
        this.goldEarned = goldEarned;
        this.teamXP = teamXP;
        this.heroLineup = heroLineup;
        this.heroXP = heroXP;
        this.stageDefenderInfos = stageDefenderInfos;
        this.curStage = curStage;
        this.attackerUnitDamage = attackerUnitDamage;
        this.defenderUnitDamage = defenderUnitDamage;
        this.starsWon = starsWon;
        this.showStars = showStars;
        this.showRerun = showRerun;
        resourceTable = new Table();
        this.battleStats = battleStats;
        this.rootScreen = rootScreen;
    }

    public LootBattleVictoryWindow(GameMode mode, Collection<RewardDrop> loot,
            int goldEarned, int teamXP, Array<Unit> heroLineup,
            int heroXP, Array<Array<UnitData>> stageDefenderInfos,
            int curStage, ObjectFloatMap<UnitData> attackerUnitDamage,
            ObjectFloatMap<UnitData> defenderUnitDamage, int starsWon,
            boolean showStars, boolean showRerun, BattleStats battleStats, boolean knockback,
            Class<? extends BaseScreen> rootScreen) {
      // Delegates every shared argument to the main constructor, then sets the one extra flag,
      // which otherwise keeps its default of false.
      this(mode, loot, goldEarned, teamXP, heroLineup, heroXP, stageDefenderInfos, curStage, attackerUnitDamage, defenderUnitDamage, starsWon, showStars, showRerun, battleStats, rootScreen);
      this.knockback = knockback;
    }

    /**
     * Lays out rows top to bottom: stars (if enabled), resources, items, heroes, and optionally an
     * upper-limit note. The buttons go in a separate layer of a Stack, so they sit over the
     * content instead of adding a row.
     */
    protected void createUI()
    {
        Table contentTable = new Table();
        contentTable.pad(UIHelper.dp(70), UIHelper.dp(40), UIHelper.dp(85),
                UIHelper.dp(40));
        // The row() call after this block runs even when no stars are shown, so the resource row
        // always starts on a new row.
        if (showStars)
        {
            contentTable.add(createStarTable(starsWon)).padTop(UIHelper.dp(-10))
                    .padBottom(UIHelper.dp(0));
        }
        contentTable.row();
        contentTable.add(createResourceStack()).padBottom(UIHelper.dp(-3));
        contentTable.row();
        contentTable.add(createItemStack()).expandX();
        contentTable.row();
        contentTable.add(createHeroStack()).expandX()
                .padBottom(UIHelper.dp(0)).padTop(UIHelper.dp(-3));
        contentTable.row();
        // UpperLimitWindow.upperLimitWindow is read right after checkLimit; only when it is
        // non-null is the explanatory label added and that window attached as a child of this one.
        if (this.goldEarned > 0) {
            UpperLimitWindow.checkLimit(ResourceType.GOLD, goldEarned, null);
            if (UpperLimitWindow.upperLimitWindow != null) {
                contentTable.add(Styles.createWrappedLabel(Strings.UPPER_LIMIT_COMBAT_INFO, Style.Fonts.Klepto_Shadow, 14, Align.center)).padBottom(UIHelper.dp(5)).expandX().fillX();
                contentTable.row();
                addActor(UpperLimitWindow.upperLimitWindow);
            }
        }

        Stack backgroundStack = new Stack();
        backgroundStack.add(contentTable);
        backgroundStack.add(createButtonTable());
        contentTableAboveBanner.add(backgroundStack).expand().fill();

        // In automatic campaign mode nobody taps Continue, so it is triggered on its own after 0.5
        // seconds.
        if (RPG.app.automaticCampaign)
        {
            UIHelper.schedule(new Runnable()
            {

                @Override
                public void run()
                {
                    onContinueClicked();
                }
            }, 0.5f);
        }

    }

    /**
     * createUI must run before super.show() so the content exists by the time the window is shown;
     * the attack music is stopped before the victory sound starts so the two don't overlap.
     */
    @Override
    public BaseModalWindow show()
    {
        createUI();
        BaseModalWindow w = super.show();
        RPG.app.getSoundManager().stopAttackMusic();
        playYouWonSound();
        return w;
    }

    protected void playYouWonSound()
    {
        RPG.app.getSoundManager().playSound(
                Sounds.you_won_seq.getAsset());
    }

    @Override
    protected String getTitle()
    {
        return Strings.YOU_WON.toString();
    }

    /**
     * Each of the three slots stacks a 70% alpha placeholder under a hidden star icon, and
     * starCount decides how many icons become visible, from left to right. A starCount of 2 shows
     * the first and second icons, leaving the third slot as a placeholder only; 0, negative or
     * above 3 matches no case and leaves all three as placeholders.
     */
    protected Stack createStarTable(int starCount)
    {
        Image star1Icon = new Image(
                skin.getDrawable("base/icons_test/star_big"));
        Image star2Icon = new Image(
                skin.getDrawable("base/icons_test/star_big"));
        Image star3Icon = new Image(
                skin.getDrawable("base/icons_test/star_big"));
        Image star1Placeholder = new Image(
                skin.getDrawable("base/icons_test/star_placeholder"));
        star1Placeholder.getColor().a = 0.7f;
        Image star2Placeholder = new Image(
                skin.getDrawable("base/icons_test/star_placeholder"));
        star2Placeholder.getColor().a = 0.7f;
        Image star3Placeholder = new Image(
                skin.getDrawable("base/icons_test/star_placeholder"));
        star3Placeholder.getColor().a = 0.7f;

        Stack star1Stack = new Stack();
        Stack star2Stack = new Stack();
        Stack star3Stack = new Stack();
        star1Stack.add(star1Placeholder);
        star1Stack.add(star1Icon);
        star2Stack.add(star2Placeholder);
        star2Stack.add(star2Icon);
        star3Stack.add(star3Placeholder);
        star3Stack.add(star3Icon);
        star1Icon.setVisible(false);
        star2Icon.setVisible(false);
        star3Icon.setVisible(false);

        Table starTable = new Table();
        starTable.add(star1Stack).top().expandY()
                .padTop(UIHelper.dp(5)).size(UIHelper.dp(35))
                .padRight(UIHelper.dp(0));
        // The middle star has no top padding while the outer two get 5 dp, so with top alignment
        // the middle star sits higher than its neighbours.
        starTable.add(star2Stack).top().expandY().padTop(0)
                .size(UIHelper.dp(35));
        starTable.add(star3Stack).top().expandY()
                .padTop(UIHelper.dp(5)).size(UIHelper.dp(35))
                .padLeft(UIHelper.dp(0));
        switch (starCount)
        {
        case 1:
            star1Icon.setVisible(true);
            break;
        case 2:
            star1Icon.setVisible(true);
            star2Icon.setVisible(true);
            break;
        case 3:
            star1Icon.setVisible(true);
            star2Icon.setVisible(true);
            star3Icon.setVisible(true);
            break;
        }

        Image glowYellow = new Image(
                skin.getDrawable("base/chests/flare_Stars_3X_BG_C"));
        glowYellow.setColor(Colors.get("yellow_pow"));

        Table starGlow = new Table();
        // Negative padding lets the glow image spread well past the star row's bounds; it is the
        // lower layer of the stack, so it draws behind the stars.
        starGlow.add(glowYellow).expand().fill()
                .pad(UIHelper.dp(-100)).padTop(UIHelper.dp(-40))
                .padBottom(UIHelper.dp(-10));

        Stack starGroup = new Stack();
        starGroup.add(starGlow);
        starGroup.add(starTable);

        return starGroup;
    }

    /**
     * Wraps a quantity and resource type in a new RewardDrop so the shared QuestRewardView can
     * render it, and appends it as the next cell of resourceTable.
     */
    protected void AddResource(int qty, ResourceType type)
    {
        RewardDrop d = new RewardDrop();
        d.resourceType = type;
        d.quantity = qty;
        resourceTable
                .add(new QuestRewardView(skin, d))
                .pad(UIHelper.dp(5))
                .prefHeight(UIHelper.dp(10));
    }

    /**
     * Team XP is shown only when positive, but gold is always added, even when it is 0. The row
     * holds three cells: the level display, the reward values and the info button. The outer two
     * both prefer 50 dp, so the rewards sit between cells of equal width.
     */
    protected Stack createResourceStack()
    {
        Stack resourceStack = new Stack();

        if (this.teamXP > 0)
            AddResource(this.teamXP, ResourceType.TEAM_XP);

        AddResource(goldEarned, ResourceType.GOLD);
        
        levelTable = new Table();
        if (this.teamXP > 0)
        {
            levelTable.right().padRight(UIHelper.dp(12));
            levelTable.add(
                    new Image(skin
                            .getDrawable("base/resources/team_level"))).size(
                    UIHelper.pw(3.5f));
            levelTable.add(new Label(Strings.LEVEL, levelLabelStyle, RPG.app.getUICommon()));
            // The number shown is the user's team level at the time the window is built, read from
            // the current user instead of being passed in with the battle results.
            levelTable
                    .add(new Label(String.format(
                            "%d", RPG.app.getYourUser().getTeamLevel()),
                            levelNumberLabelStyle, RPG.app.getUICommon()))
                    .padLeft(UIHelper.dp(5));
        }

        final float infoSize = UIHelper.dp(30);
        Button infoButton = Styles.createImageButton(skin, "base/buttons/info", "base/buttons/info");

        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // stageDefenderInfos.get(curStage) requires curStage to be a valid index whenever
                // the list is non-empty; an empty list makes the tap do nothing.
                if (stageDefenderInfos.size > 0) {
                    RPG.app.getScreenManager().pushScreen(new BattleStatsScreen(skin, heroLineup,
                            stageDefenderInfos.get(curStage), battleStats, knockback));
                }
            }
        });
        UIHelper.addInfoButtonGlow(infoButton, infoSize, null);

        Table infoButtonContainer = new Table();
        infoButtonContainer.left().padLeft(UIHelper.dp(15));
        infoButtonContainer.add(infoButton).width(infoSize).height(infoSize).padLeft(UIHelper.dp(5));

        Table resourceTableWrapper = new Table();
        resourceTableWrapper.top();
        resourceTableWrapper.add(resourceTable).center().height(UIHelper.dp(30));
        Stack container = new Stack();
        container.add(resourceTableWrapper);
        Table resourceTableContainer = new Table();
        resourceTableContainer.add(levelTable).prefWidth(UIHelper.dp(50)).padRight(UIHelper.dp(-0.5f));
        resourceTableContainer.add(container);
        resourceTableContainer.add(infoButtonContainer).prefWidth(UIHelper.dp(50));
        resourceStack.add(resourceTableContainer);
        return resourceStack;
    }

    /**
     * Adds one UnitBattleOutcomeView per hero in lineup order, each in a fixed 55 by 60 dp cell
     * under the hero-progression title.
     */
    protected Stack createHeroStack()
    {
        Stack heroStack = new Stack();

        TitleTable heroTable = new TitleTable(skin,
                Strings.HERO_PROGRESSION, Style.Fonts.Klepto_Shadow, 16, "soft_orange");

        float heroSize = UIHelper.dp(55);
        float heroHeight = UIHelper.dp(60);

        for (int i = 0; i < this.heroLineup.size; i++)
        {
            Unit u = this.heroLineup.get(i);
            // Mercenaries gain no hero XP
            int prevLevel = u.getData().isMercenary() ? 0 : this.heroXP;
            heroTable.add(new UnitBattleOutcomeView(skin, u.getData(), prevLevel,
                    heroSize, heroHeight)).center().padLeft(UIHelper.dp(4))
                    .padRight(UIHelper.dp(4))
                    .size(heroSize, heroHeight).padTop(UIHelper.dp(13))
                    .padBottom(UIHelper.dp(UIHelper.dp(5)));
        }

        heroStack.add(heroTable);

        return heroStack;
    }

    /**
     * Drops with a quantity of 0 or less are skipped, and each drop's quantity must be non-null
     * since intValue() is called on it. When loot is null or empty, an empty 50 dp cell keeps the
     * row's height. A non-empty loot whose drops are all skipped gets no such cell.
     */
    protected Stack createItemStack()
    {
        Stack itemsStack = new Stack();
        Table itemsTable = new Table();
        itemsTable.setWidth(UIHelper.dp(150));
        itemsTable.padBottom(UIHelper.dp(5)).padTop(UIHelper.dp(5));
        if (loot != null && loot.size() > 0) {
            for (RewardDrop rd : loot) {
                if (rd.quantity.intValue() > 0) {
                    RewardIcon icon = new RewardIcon(skin, rd);
                    icon.setShowInfoWindow(true);
                    itemsTable.add(icon).minHeight(UIHelper.dp(50))
                            .padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));
                }
            }
        } else {
            // Placeholder cell so the layout height matches a row with items.
            itemsTable.add().size(UIHelper.dp(50));
        }
        itemsStack.add(itemsTable);
        return itemsStack;
    }

    protected Table createButtonTable()
    {
        Table buttonTable = new Table();
        reRunButton = Styles.createTextButton(skin, Strings.RE_RUN, 14, ButtonColor.BLUE);
        reRunButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                onReRunClicked();
            }
        });
        continueButton = Styles.createTextButton(skin, Strings.CONTINUE, 14, ButtonColor.BLUE);
        // Named after the tutorial component so the button can be found by that name in the actor
        // tree.
        continueButton.setName(UIComponentName.VICTORY_CONTINUE_BUTTON.name());
        continueButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                onContinueClicked();
            }
        });
        // Bottom padding of 48 dp lifts the buttons above the window's lower edge, which lines up
        // with the content table's larger 85 dp bottom padding.
        buttonTable.bottom().pad(0, UIHelper.dp(35), UIHelper.dp(48),
                UIHelper.dp(35));
        if (this.showRerun)
            buttonTable.add(reRunButton).left().expand().bottom();
        buttonTable.add(continueButton).right().expand().bottom();
        return buttonTable;
    }

    /**
     * The screen is popped only when the current screen is a CoreAttackScreen and the manager
     * allows popping; otherwise the window just closes and the current screen stays.
     */
    protected void onReRunClicked()
    {
        hide();
        ScreenManager manager = RPG.app.getScreenManager();
        if ((manager.getScreen() instanceof CoreAttackScreen) && manager.canPopScreen()) {
            manager.popScreen();
        }
    }

    /**
     * Uses the same exit path as the back button and close, so every way of leaving behaves the
     * same.
     */
    protected void onContinueClicked()
    {
        onBackButtonPressed();
    }

    /**
     * Returns a new array holding each unit's data, in the same order as the units.
     */
    protected Array<UnitData> convertToInfos(Array<Unit> units)
    {
        Array<UnitData> infos = new Array<UnitData>();
        for (Unit unit : units)
            infos.add(unit.getData());
        return infos;
    }

    @Override
    public void onBackButtonPressed() {
        hide();
        ScreenManager manager = RPG.app.getScreenManager();
        // Short-circuit evaluation means popToScreen is never called with a null rootScreen; the
        // main menu is the fallback both when there is no root screen and when popping to it
        // fails.
        if ((rootScreen == null) || !manager.popToScreen(rootScreen)) {
            manager.popToMainMenuScreen();
        }
    }

    @Override
    protected void onClose() {
        onBackButtonPressed();
    }

    /**
     * Ambient music is started before the base hide, so every path that closes this window,
     * including Re-run, replaces the victory sound with the main screen music.
     */
    @Override
    public void hide() {
        RPG.app.getSoundManager().startAmbientMusic(
                Sounds.main_screen_music.getAsset());
        super.hide();
    }
}
