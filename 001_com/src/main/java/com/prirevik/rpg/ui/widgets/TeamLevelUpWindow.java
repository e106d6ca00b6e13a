/*
 * A celebration popup for a team level-up, from a remembered earlier level to the user's current
 * one. The constructor builds the whole layout at once: up to four randomly chosen hero animations
 * over a banner image, a stats table comparing before and after values, a scrollable list of
 * unlocks when there are any, and a button that hides the window. tryToShow posts a ShowTask that
 * keeps rescheduling itself while the attack screen, certain windows or the narrator view are
 * present, and shows the window once none are. Both show overloads play the level-up sound first,
 * and the heroes start their victory dance once showing completes.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

public class TeamLevelUpWindow extends CelebrationWindow {

    private int prevTeamLevel, currTeamLevel;
    private Set<Unlockable> unlockables;
    /**
     * Shared styles for addStatRow: plain stat names, "before" values and "after" values.
     */
    private Label.LabelStyle statLabelStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14);
    private Label.LabelStyle prevStatStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14, "soft_orange");
    private Label.LabelStyle currStatStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14, "bright_green");
    /**
     * Filled in createUI and kept so onShowComplete can start each hero's dance.
     */
    private com.badlogic.gdx.utils.Array<UnitSpineWidget> heroes = new com.badlogic.gdx.utils.Array<UnitSpineWidget>();

    class ShowTask implements Runnable {

        private ShowTask() {}

        @Override
        public void run() {
            boolean shouldContinue = false;
            BaseScreen screen = RPG.app.getScreenManager().getScreen();
            // Checks every open window without stopping early; any one blocking window is enough
            // to wait.
            for (BaseModalWindow window : screen.getScreenWindows()) {
                if (window instanceof RaidTicketOutcomeWindow) {
                    shouldContinue = true;
                }
                if (window instanceof QuestWindow && ((QuestWindow) window).shouldBlockLevelUpWindow()) {
                    shouldContinue = true;
                }
            }
            // The narrator view is looked up by name on the stage root; its presence also delays
            // the window.
            if (RPG.app.getStage().getRoot().findActor(NarratorView.NARRATOR_VIEW_NAME) != null) {
                shouldContinue = true;
            }
            if ((screen instanceof AttackScreen) || shouldContinue) {
                // Re-runs this same task after a 1.0f delay, so the check repeats until nothing
                // blocks; it has no limit on retries.
                UIHelper.schedule(this, 1.0f);
            } else {
                show(true);
            }
        }

    }

    public TeamLevelUpWindow(int prevTeamLevel) {
        this.prevTeamLevel = prevTeamLevel;
        // The user's team level is read once here, and every value shown compares it with
        // prevTeamLevel.
        currTeamLevel = yourUser.getTeamLevel();
        createUI();
    }

    /**
     * Each row has five cells: icon (a null leaves the cell empty), stat name, before value, an
     * upgrade arrow pulled left by a negative pad, and after value.
     */
    private void addStatRow(Table table, String stat, String before, String after, Table icon) {
        table.add(icon).left();
        table.add(new Label(stat, statLabelStyle, RPG.app.getUICommon())).left();
        table.add(new Label(before, prevStatStyle, RPG.app.getUICommon())).right().padLeft(UIHelper.dp(5));
        table.add(new Image(skin.getDrawable("common/common/arrow_stat_upgrade"))).width(UIHelper.dp(48)).padLeft(UIHelper.dp(-12));
        table.add(new Label(after, currStatStyle, RPG.app.getUICommon())).left().padLeft(UIHelper.dp(2));
        table.row();
    }

    private Table createUnlockTable() {
        Label.LabelStyle labelStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14);
        Label.LabelStyle hightlightStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 14, "orange");
        Table unlockTable = new TitleTable(skin, Strings.NEW_STUFF);
        unlockTable.pad(UIHelper.dp(5)).padTop(0);
        if (unlockables.size() > 0) {
            for (Unlockable unlockable : unlockables) {
                if (unlockable.isCampaign()) {
                    // Chapter indexes are zero-based, so they are shown plus one.
                    unlockTable.add(new Label(Strings.CHAPTER_FORMAT.format(unlockable.getChapterIndex() + 1), labelStyle, RPG.app.getUICommon())).expandX().left();
                    unlockTable.add(new Label(DisplayStringUtil.getChapterString(unlockable.getChapterIndex()), hightlightStyle, RPG.app.getUICommon())).expandX().right();
                } else if (unlockable.isFeature()) {
                    unlockTable.add(new Label(Strings.NEW_FEATURE + ":", labelStyle, RPG.app.getUICommon())).expandX().left();
                    unlockTable.add(Styles.createLabel(DisplayStringUtil.getUnlockableString(unlockable), Style.Fonts.Swanse_Shadow, 14, "bright_blue")).expandX().right();
                }
                unlockTable.row();
            }
        }

        // Team level required for the last chapter of the normal campaign.
        int chapterUnlockLevel = Unlockables.getTeamLevelReq(Unlockable.getUnlockableForChapter(CampaignStats.getNumChapters(CampaignType.NORMAL) - 1));
        RuneSetType[] values = RuneSetType.valuesCached();
        for (RuneSetType type : values) {

            int minTeamLevelFor = RuneStats.getMinTeamLevelForSet(type, RPG.app.getYourUser().getShardID());
            // Walks each newly reached level, from prevTeamLevel exclusive to currTeamLevel
            // inclusive. For example, going from 9 to 11 checks 10 and 11, so a set whose minimum
            // is 10 is listed once, provided 10 does not exceed the last normal chapter's
            // requirement.
            for (int currentLevelInLoop = prevTeamLevel + 1; currentLevelInLoop <= currTeamLevel; currentLevelInLoop++) {

                // We only state that the rune set has been unlocked if you
                // are reaching the level the set needs AND that level is not
                // above the level required for the last campaign chapter.
                if ((currentLevelInLoop == minTeamLevelFor) && (minTeamLevelFor <= chapterUnlockLevel)) {
                    unlockTable.add(new Label(Strings.RUNE_SET + ":", labelStyle, RPG.app.getUICommon())).expandX().left();
                    unlockTable.add(Styles.createLabel(DisplayStringUtil.getRuneSetName(type), Style.Fonts.Swanse_Shadow, 14, "bright_blue")).expandX().right();
                }

                unlockTable.row();
            }
        }

        unlockTable.row();
        // A final expanding empty cell takes up the spare height so the rows sit at the top.
        unlockTable.add().expandY();

        return unlockTable;
    }

    private Table createStatsTable() {
        // add up stamina gains from previous level to current level
        int staminaGain = 0;
        // Sums the gains for levels prev+1 through curr; going from 4 to 6 adds the gains of
        // levels 5 and 6.
        for (int i = prevTeamLevel + 1; i <= currTeamLevel; i++) {
            staminaGain += TeamLevelStats.getStaminaGainOnLevel(i);
        }

        // create the stats table
        Table statsTable = new TitleTable(skin, Strings.NEW_STATS);
        statsTable.pad(UIHelper.dp(8)).padTop(0);
        Table levelIcon = new Table();
        levelIcon.add(new Image(skin.getDrawable("base/resources/team_level"))).size(UIHelper.pw(3.5f));
        Table staminaIcon = new Table();
        staminaIcon.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.STAMINA)))).size(UIHelper.pw(3.5f));

        // add rows for Team level, current stamina, max stamina
        addStatRow(statsTable, Strings.TEAM_LEVEL.toString() + ":", UIHelper.formatNumber(prevTeamLevel), UIHelper.formatNumber(currTeamLevel), levelIcon);
        // The before value is worked back by subtracting those gains from the current stamina:
        // with 20 now and a gain of 8, the row shows 12 then 20. The null gives this row no icon.
        addStatRow(statsTable, Strings.CURRENT_STAMINA.toString(), UIHelper.formatNumber(yourUser.getResource(ResourceType.STAMINA) - staminaGain),
                UIHelper.formatNumber(yourUser.getResource(ResourceType.STAMINA)), null);
        addStatRow(statsTable, Strings.MAX_STAMINA.toString(), UIHelper.formatNumber(TeamLevelStats.getMaxStamina(prevTeamLevel)),
                UIHelper.formatNumber(TeamLevelStats.getMaxStamina(currTeamLevel)), staminaIcon);
        return statsTable;
    }

    private Table createButtonTable() {
        Table buttonTable = new Table();

        Button sweetButton = Styles.createTextButton(skin, Strings.SWEET, 16, ButtonColor.BLUE);
        sweetButton.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(InputEvent event) {
                hide();
            }
        });
        buttonTable.add(sweetButton);

        return buttonTable;
    }

    private void createUI() {

        Vector3 iosSafeArea = RPG.app.getIOSSafeAreaInsets();
        // The z component is used as the bottom inset; without insets the button gets no extra
        // bottom pad.
        float bottomIOSSafeAreaOffset = iosSafeArea != null ? iosSafeArea.z : 0f;

        ArrayList<UnitType> heroTypes = new ArrayList<UnitType>();
        for (UnitData heroData : RPG.app.getYourUser().getHeroes()) {
            heroTypes.add(heroData.getType());
        }

        Random rand = new Random();
        // Picks up to four entries at random. remove takes out one occurrence of the chosen type,
        // so a type held by two heroes could appear twice. With fewer than four heroes, fewer
        // widgets are made.
        while (heroTypes.size() > 0 && heroes.size < 4) {
            UnitType hero = heroTypes.get(rand.nextInt(heroTypes.size()));
            heroTypes.remove(hero);
            // The last argument is true for the third and fourth widgets, since heroes.size is 2
            // or 3 when they are added.
            heroes.add(new UnitSpineWidget(hero, ItemType.DEFAULT, false, heroes.size >= 2));
        }

        Table heroTable = new Table();
        float heroSize = UIHelper.pw(13);
        float heroHeight = UIHelper.ph(20);
        // The negative pads make the hero widgets overlap each other and pull them upward.
        heroTable.defaults().size(heroSize, heroHeight).padLeft(UIHelper.dp(-4)).padRight(UIHelper.dp(-4)).padTop(UIHelper.dp(-28));
        for (UnitSpineWidget hero : heroes) {
            hero.setResetAnimation(AnimationType.victory);
            heroTable.add(hero);
        }

        // content table logic
        unlockables = Unlockable.getUnlockables(prevTeamLevel, currTeamLevel);

        Table content = new Table();

        content.add(createStatsTable()).expandY().top();

        if (unlockables.size() > 0) {
            Table unlocksTable = createUnlockTable();
            ScrollPane scroll = new ScrollPane(unlocksTable);
            // Only vertical scrolling is allowed.
            scroll.setScrollingDisabled(true, false);
            content.add(scroll).padLeft(UIHelper.dp(5)).top().expandY().fillY();
        }

        // The Stack draws the banner image beneath the hero row.
        Stack heroTableContainer = new Stack();
        heroTableContainer.add(new Image(skin.getDrawable("common/common/icon_team_level_up")));

        heroTableContainer.add(heroTable);

        contentTable.add(Styles.createLabel(Strings.TEAM_HAS_LEVELED, Style.Fonts.Klepto_Shadow, 24, "soft_orange")).padTop(0).padBottom(UIHelper.ph(1));
        contentTable.row();
        contentTable.add(heroTableContainer).padTop(UIHelper.dp(32)).padBottom(UIHelper.dp(4));
        contentTable.row();
        contentTable.add(content);

        Table buttonTable = createButtonTable();

        Table buttonTableContainer = new Table();

        buttonTableContainer.add(buttonTable).expand().bottom().padBottom(bottomIOSSafeAreaOffset);
        // The button goes into mainStack rather than contentTable, so it is layered over the
        // content and pushed to the bottom by expand().bottom().
        mainStack.add(buttonTableContainer);
    }

    @Override
    protected void onShowComplete() {
        super.onShowComplete();
        for (UnitSpineWidget hero : heroes) {
            // Started here rather than in createUI, so the dance plays only after the show
            // animation has finished.
            hero.doVictoryDance();
        }
    }

    @Override
    protected CharSequence getTitle() {
        return Strings.NICE_JOB;
    }

    @Override
    protected Color getConfettiColor() {
        return super.getConfettiColor();
    }

    @Override
    protected Color getBannerColor() {
        // A new Color is made from a packed RGBA8888 int on each call.
        return new Color(0x0A630AFF);
    }

    public void tryToShow() {
        // Posting runs ShowTask on the application's render thread on a later frame, so the
        // blocking checks and show happen there.
        com.badlogic.gdx.Gdx.app.postRunnable(new ShowTask());
    }

    @Override
    public BaseModalWindow show(boolean shouldAnimate) {
        RPG.app.getSoundManager().playSound(Sounds.team_level_up.getAsset());
        // Passes true to the superclass whatever shouldAnimate is.
        return super.show(true);
    }

    @Override
    public BaseModalWindow show() {
        RPG.app.getSoundManager().playSound(Sounds.team_level_up.getAsset());
        return super.show();
    }
}
