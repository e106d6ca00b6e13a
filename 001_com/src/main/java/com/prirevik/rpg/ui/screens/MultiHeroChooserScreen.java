/*
 * Lets the player spread their heroes across several team lineups before a fight, with one lineup
 * type per team, and optionally shows an opposing lineup and its power for each team. The
 * constructor collects the user's heroes. Any enemy lineups, boss data and arena info must be
 * supplied before createUI runs, because createUI reads them to build the hero list and to choose
 * between a one-row and a two-row layout. Clicks in the hero list and the team tabs change one
 * shared selected-team state through selectLineup. The fight and quick-attack buttons run
 * fightButtonPressed, then checkLegendaryHeroes, then fightButtonPressedInner, ending in the
 * subclass's saveAndLeave.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.MultipleHeroLineupType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.HeroLineupView;
import com.prirevik.rpg.ui.widgets.SelectTeamListener;
import com.prirevik.rpg.ui.widgets.SelectTeamStack;
import com.prirevik.rpg.ui.widgets.custom.HeroListView;
import com.prirevik.rpg.ui.widgets.custom.MultiTeamPowerStack;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiHeroChooserScreen extends BaseHeroChooserScreen {

    /**
     * Boss data passed to the HeroListView in createUI, so subclasses must set it before createUI
     * runs.
     */
    protected int bossPhase;
    protected UnitType bossType;

    private DFTextButton fightButton;
    private DFTextButton fightButtonGray;
    private HeroListView heroListView;
    private SelectTeamStack selectTeamStack;
    
    /**
     * Holds one view per lineup type, filled in createUI. getLineup reads from it, so every lineup
     * check only works after createUI has run.
     */
    private Map<HeroLineupType, HeroLineupView> lineupViews = new HashMap<>();
    
    /**
     * The index of the currently selected team.
     */
    private int selectedTeamIndex;
    
    /**
     * The lineup view of the currently selected team.
     */
    private HeroLineupView selectedLineupView;
    /**
     * Shows the summed power of the selected team only. It is recomputed whenever the selected
     * team changes or gains or loses a hero.
     */
    private MultiTeamPowerStack powerView;
    
    /**
     * Copied from the user's hero list in the constructor. It feeds the hero list and the check
     * that every selectable hero is used.
     */
    private Array<UnitData> availableHeroes = new Array<>();
    
    /**
     * Filled in call order by addEnemyLineup and read by position in createUI, so entry i must
     * belong to lineupTypes[i]. If the list is non-empty, the screen uses the two-row comparison
     * layout.
     */
    private List<List<UnitData>> enemyLineups = new ArrayList<>();
    /**
     * Keyed by lineup type. selectLineup unboxes the value, so each lineup type needs an entry
     * whenever enemy lineups are shown.
     */
    private Map<HeroLineupType, Integer> enemyPowers = new HashMap<>();
    
    private MultiTeamPowerStack enemyPowerView;
    
    /**
     * Lineup views showing the opposing heroes, by lineup type.
     */
    private Map<HeroLineupType, HeroLineupView> enemyLineupViews = new HashMap<>();
    
    /**
     * If a subclass sets this before createUI, it is forwarded to the hero list.
     */
    protected ArenaInfo arenaInfo = null;
    
    private GameMode mode;
    private HeroLineupType[] lineupTypes;
    private MultipleHeroLineupType multipleHeroLineupType;
    private HeroLineupType selectedLineupType;
    
    /**
     * The first lineup type starts selected. With no lineup types, selectedLineupType stays null
     * and selectLineup would fail on index 0.
     */
    public MultiHeroChooserScreen(GameMode mode, MultipleHeroLineupType multiType, HeroLineupType ... lineupTypes) {
        super("MultiHeroChooserScreen");
        this.mode = mode;
        this.multipleHeroLineupType = multiType;
        this.lineupTypes = lineupTypes;
        if (lineupTypes.length > 0) {
            selectedLineupType = lineupTypes[0];
        }
        
        // Add all heroes
        for (UnitData info : RPG.app.getYourUser().getHeroes()) {
            availableHeroes.add(info);
        }
        
        // The landing sound is played each time a hero is added to or removed from a lineup.
        requireAsset(Sounds.hero_landing.getAsset(), Sound.class);
    }
    
    protected abstract CharSequence getDoneButtonText();
    
    /**
     * This is the first gate of the fight flow, and decisionServiceWarning is true only when it is
     * reached through quick attack. An empty team stops the flow with an error. A prompt appears
     * only when some selectable hero is unused and some team has fewer than 5 heroes. Choosing
     * button 2 continues to the legendary check, and any other choice re-enables the actions.
     */
    private void fightButtonPressed(final boolean decisionServiceWarning) {
        boolean emptyLineup = hasEmptyLineup();
        boolean incompleteLineup = hasIncompleteLineup();
        if (emptyLineup) {
            showErrorNotification();
        }
        else if (!areAllAvailableHeroesSelected() && incompleteLineup) {
            DecisionPrompt add = new DecisionPrompt(Strings.MORE_HEROES_SELECTABLE.toString(), true);
            add.setButton2Text(getDoneButtonText());
            add.setButton1Text(Strings.SELECT_HEROES);
            add.setInfo(Strings.MORE_HEROES_SELECTABLE_DETAIL);
            add.setListener(new DecisionListener() {
                
                @Override
                public void onDecision(DecisionResult result) {
                    if (result == DecisionResult.BUTTON_2) {
                        checkLegendaryHeroes(decisionServiceWarning);
                    }
                    else {
                        setActionsDisabled(false);
                    }
                }
                
            });
            add.show();
        }
        else {
            checkLegendaryHeroes(decisionServiceWarning);
        }
    }
    
    private void showErrorNotification() {
        showErrorNotif(Strings.NEED_AT_LEAST_ONE_HERO_PER_TEAM);
    }
    
    /**
     * Counts every hero, across all teams, that LegendaryQuestHelper flags as one that should not
     * be used. legendToUse ends up as the last flagged hero found, and it is the one named in the
     * prompt. When more than one hero is flagged, the plural text also shows the count. If no hero
     * is flagged, the fight proceeds without a prompt.
     */
    private void checkLegendaryHeroes(final boolean decisionServiceWarning) {
        int legendaryCount = 0;
        UnitType legendToUse = null;
        for (HeroLineupType team : lineupTypes) {
            for (UnitData hero : getLineup(team)) {
                if (LegendaryQuestHelper.shouldNotUseHero(game.getYourUser(), hero)) {
                    legendaryCount++;
                    legendToUse = hero.getType();
                }
            }
        }
        if (legendaryCount > 0) {
            DecisionPrompt add = new DecisionPrompt(Strings.MORE_HEROES_SELECTABLE.toString(), true);
            if (legendaryCount > 1) {
                add.setInfo(Strings.LEGENDARY_DONT_USE_HEROES_PROMPT.format(legendaryCount, DisplayStringUtil.getUnitString(legendToUse)));
            }
            else {
                add.setInfo(Strings.LEGENDARY_DONT_USE_HERO_PROMPT.format(DisplayStringUtil.getUnitString(legendToUse)));
            }
            add.setButton2Text(Strings.FIGHT);
            add.setButton1Text(Strings.SELECT_HEROES);
            add.setListener(new DecisionListener() {

                @Override
                public void onDecision(DecisionResult result) {
                    if (result == DecisionResult.BUTTON_2) {
                        fightButtonPressedInner(decisionServiceWarning);
                    }
                    else {
                        setActionsDisabled(false);
                    }
                }
                
            });
            add.show();
        }
        else {
            fightButtonPressedInner(decisionServiceWarning);
        }
    }
    
    /**
     * Actions are disabled before saving so that the buttons cannot fire saveAndLeave a second
     * time while it runs.
     */
    private void fightButtonPressedInner(final boolean decisionServiceWarning) {
        setActionsDisabled(true);
        saveAndLeave(decisionServiceWarning);
    }
    
    /**
     * Disabling shows a loading label on the fight button and turns off quick attack. Re-enabling
     * chooses the label with the same rule that gates the "more heroes" prompt: "fight" when
     * nothing more can be added, otherwise "set teams".
     */
    private void setActionsDisabled(boolean disabled) {
        
        if (disabled) {
            fightButton.setDisabled(true);
            fightButton.setText(Strings.LOADING.toString());
            getQuickAttackWidget().disable();
        }
        else {
            fightButton.setDisabled(false);
            if (areAllAvailableHeroesSelected() || !hasIncompleteLineup()) {
                fightButton.setText(Strings.FIGHT.toString());
            }
            else {
                fightButton.setText(Strings.SET_TEAMS.toString());
            }
            getQuickAttackWidget().enable();
        }
    }
    
    protected abstract void saveAndLeave(boolean decisionServiceWarning);
    
    /**
     * Returns true if any team has zero heroes. This condition blocks fighting and greys out the
     * buttons.
     */
    private boolean hasEmptyLineup() {
        boolean hasEmpty = false;
        for (HeroLineupType team : lineupTypes) {
            if (getLineup(team).isEmpty()) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }
    
    private boolean hasIncompleteLineup() {
        boolean hasIncomplete = false;
        for (HeroLineupType team : lineupTypes) {
            // 5 is the full team size, matching the 5 passed to the HeroListView in createUI.
            if (getLineup(team).size() < 5) {
                hasIncomplete = true;
                break;
            }
        }
        return hasIncomplete;
    }
    
    @Override
    public boolean shouldRemainOnStack() {
        return false;
    }
    
    @Override
    protected void createBackground() {
        BackgroundImage bg = new BackgroundImage(skin.getDrawable("base/combat/precombat_background"));
        bg.setFillParent(true);
        rootStack.add(bg);
    }

    @Override
    public void createUI() {
        
        createBackground();
        
        // Two fight buttons, blue and gray, are stacked in one cell, and updateButtonsVisibility
        // shows exactly one of them. Both run the same flow, and the gray one is visible only when
        // a team is empty, so clicking it ends in the error notification.
        fightButton = Styles.createTextButton(skin, getDoneButtonText(), Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        fightButton.setName(UIComponentName.HERO_CHOOSER_FIGHT_BUTTON.name());
        fightButton.addListener(new ButtonClickListener() {
            
            @Override
            public void onClicked(InputEvent event) {
                fightButtonPressed(false);
            }
        });
        
        
        fightButtonGray = Styles.createTextButton(skin, getDoneButtonText(), Style.Fonts.Klepto_Shadow, 16, ButtonColor.GRAY);
        fightButtonGray.setName(UIComponentName.HERO_CHOOSER_FIGHT_BUTTON.name());
        fightButtonGray.addListener(new ButtonClickListener() {
            
            @Override
            public void onClicked(InputEvent event) {
                fightButtonPressed(false);
            }
        });
        
        // The hero was clicked in the herolistview
        com.prirevik.rpg.ui.widgets.custom.HeroListView.HeroClickListener heroClickListener = new HeroListView.HeroClickListener() {
            
            @Override
            public void onHeroClicked(UnitView clickedHero, UnitData info) {
                if (canHeroBeSelected(info, true)) {
                    if (selectedLineupView.isInLineup(info)) {
                        selectedLineupView.removeHero(info);
                        // dispatch for left out heroes
                        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.HERO_LINEUP_CHANGE));
                    }
                    else if (!selectedLineupView.isFull()) {
                        // not in team
                        // remove from any other team
                        for (Map.Entry<HeroLineupType, HeroLineupView> curTeam : lineupViews.entrySet()) {
                            if (curTeam.getKey() != selectedLineupType) {
                                if (curTeam.getValue().isInLineup(info)) {
                                    curTeam.getValue().removeHero(info);
                                }
                            }
                        }
                        heroListView.setTypeTeamIndex(info.getType(), selectedTeamIndex);
                        selectedLineupView.addHero(clickedHero, info);
                        // dispatch for newly added heroes
                        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.HERO_LINEUP_CHANGE));
                        // The power is summed again from the whole lineup rather than adjusted by
                        // the added hero's value. For example, heroes with powers 120 and 80 give
                        // 200.
                        int totalPower = 0;
                            for (UnitData unit : selectedLineupView.getLineup()) {
                                totalPower += unit.getPower();
                            }
                        powerView.adjustValue(totalPower);
                        updateButtonsVisibility();
                        updateForTutorial();
                        RPG.app.getSoundManager().playSound(Sounds.hero_landing.getAsset());
                    }
                }
            }

            @Override
            public void onSortUpdated(Map<UnitType, UnitView> map) {
                for (int i=0; i<lineupTypes.length; i++) {
                    HeroLineupType type = lineupTypes[i];
                    HeroLineupView view = lineupViews.get(type);
                    for (UnitData info : view.getLineup()) {
                        heroListView.setTypeTeamIndex(info.getType(), i);
                    }
                }
                selectLineup(selectedTeamIndex);
            }
            
        };
        
        if (enemyLineups.isEmpty()) {
        	heroListView = new HeroListView(skin, availableHeroes, heroClickListener, mode, null,
                    UIHelper.pw(12), UIHelper.ph(19), 5,
                    bossType, bossPhase, false, isRecordButtonDisabled());
        } else {
        	heroListView = new HeroListView(skin, availableHeroes, heroClickListener, mode, null,
                    UIHelper.pw(12), UIHelper.ph(19), 5,
                    bossType, bossPhase, false, isRecordButtonDisabled());
        }
        
        if (arenaInfo != null) {
            heroListView.setArenaInfo(arenaInfo);
        }
        
        // The last argument is true only when enemy lineups exist, which matches the two-row
        // layout.
        powerView = new MultiTeamPowerStack(skin, Strings.MY_POWER.toString(), !enemyLineups.isEmpty());
        // Runs when a lineup view reports that a hero was removed. It recomputes the selected
        // team's power, clears the hero's team tag with -1 so the list shows it as free, and
        // refreshes the buttons.
        HeroChooserScreen.HeroLineupListener lineupListener = new HeroChooserScreen.HeroLineupListener() {
            
            @Override
            public void heroRemoved(UnitData info) {
                // dispatch for subtracted heroes
                EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), TutorialTransition.HERO_LINEUP_CHANGE));
                int totalPower = 0;
                for (UnitData unit : selectedLineupView.getLineup()) {
                    totalPower += unit.getPower();
                }
                powerView.adjustValue(totalPower);
                updateForTutorial();
                heroListView.setTypeTeamIndex(info.getType(), -1);
                updateButtonsVisibility();
                RPG.app.getSoundManager().playSound(Sounds.hero_landing.getAsset());
            }
        };
        
        Stack heroStack = new Stack();
        for (int i=0; i<lineupTypes.length; i++) {
            HeroLineupType team = lineupTypes[i];
            List<UnitData> currentHeroes = new ArrayList<>();
            User user = RPG.app.getYourUser();
            
            // A DEFAULT lineup starts empty. Other types are preloaded from the user's saved
            // lineup, and their heroes are tagged with team index i in the list.
            if (team != HeroLineupType.DEFAULT) {
                for (UnitType type : user.getHeroLineup(team).heroes) {
                    currentHeroes.add(user.getHero(type));
                    heroListView.setTypeTeamIndex(type, i);
                }
            }
            HeroLineupView heroLineupView = new HeroLineupView(skin, currentHeroes, lineupListener, mode, i, true, false);
            heroStack.add(heroLineupView);
            lineupViews.put(team, heroLineupView);
            // All lineup views share one Stack. Only the selected team's view is visible, so the
            // cell shows a single lineup.
            if (team == selectedLineupType) {
                selectedLineupView = heroLineupView;
                heroLineupView.setVisible(true);
            } else {
                heroLineupView.setVisible(false);
            }
        }
        
        Stack buttonStack = new Stack();
        buttonStack.add(fightButton);
        buttonStack.add(fightButtonGray);

        float widthC = 0f;
        float leftC = 0f;
        float padSideC = 0f;
        // widthC is the height of a lineup row, and it is smaller when two rows, player and enemy,
        // must fit. For example, if ph(20) is 200, leftC is 34 and padSideC is 4.
        if (enemyLineups.isEmpty()) {
            widthC = UIHelper.ph(20);
            leftC = 0.17f * widthC;
            padSideC = 0.02f * widthC;
        } else {
            widthC = UIHelper.ph(15);
            leftC = 0.17f * widthC;
            padSideC = 0.02f * widthC;
        }
        
        
        // teamTable is placed only in the layout without enemies. In the enemy layout, powerView,
        // heroStack and buttonStack are added to other tables instead, and scene2d moves an actor
        // to its new parent when it is added there.
        Table teamTable = new Table();
        teamTable.add(powerView).uniform().expandY().fillY().width(UIHelper.dp(90)).padTop(leftC).padBottom(padSideC);
        teamTable.add(heroStack).expand().fill();
        teamTable.add(buttonStack).uniform().width(UIHelper.dp(100));

        Button backButton = Styles.getBackButton(skin);
        
        // The team tabs switch the selected team through selectLineup. The tab count equals the
        // number of lineup types.
        selectTeamStack = new SelectTeamStack(skin, lineupTypes.length, new SelectTeamListener() {
            
            @Override
            public void onTeamSelected(int index) {
                selectLineup(index);
            }
        });
        heroListView.addRightSideContent(selectTeamStack);

        Table outerTable = new Table();
        outerTable.add(backButton).colspan(2).padLeft(UIHelper.pw(1)).height(UIHelper.ph(11)).width(UIHelper.dp(75)).left().padTop(
                UIHelper.dp(5)).padBottom(UIHelper.dp(-15));
        outerTable.row();
        outerTable.add(heroListView).expand().fill().padLeft(UIHelper.dp(5)).padTop(UIHelper.dp(-10)).padRight(UIHelper.dp(5));
        outerTable.row();
        // The insets' x, y and z are used as the left, right and bottom padding. When no insets
        // are returned, the padding stays zero.
        Vector3 safe = RPG.app.getIOSSafeAreaInsets();
        float safeLeft = 0f;
        float safeRight = 0f;
        float safeBottom = 0f;
        if (safe != null) {
        	safeLeft = safe.x;
        	safeRight = safe.y;
        	safeBottom = safe.z;
        }
        outerTable.padLeft(safeLeft).padRight(safeRight).padBottom(safeBottom);

        // The comparison layout places the player's row above the enemy's row. The enemy lineup
        // views take no listener and team index -1, so they are display-only. The button column
        // sits to the right, with the quick-attack widget below the fight buttons only when quick
        // attack is enabled.
        if (!enemyLineups.isEmpty()) {
            enemyPowerView = new MultiTeamPowerStack(skin, Strings.ENEMY_POWER.toString(), true);
            
            Stack eLineupStack = new Stack();
            for (int i=0; i<lineupTypes.length; i++) {
                HeroLineupType team = lineupTypes[i];
                List<UnitData> enemyLineup = enemyLineups.get(i);
                // Each lineup type gets an enemy view built from the entry at the same position in
                // enemyLineups, so the list must have at least as many entries as there are lineup
                // types.
                HeroLineupView enemyLineupView = new HeroLineupView(skin, enemyLineup, null, mode, -1, false, false);
                eLineupStack.add(enemyLineupView);
                enemyLineupViews.put(team, enemyLineupView);
                if (team == selectedLineupType) {
                    enemyLineupView.setVisible(true);
                } else {
                    enemyLineupView.setVisible(false);
                }
            }
            
            Table eTeamTable = new Table();
            eTeamTable.add(enemyPowerView).uniform().expandY().fillY().width(UIHelper.dp(90)).padTop(leftC).padBottom(padSideC);
            eTeamTable.add(eLineupStack).expand().fill();
            eTeamTable.add().uniform().width(UIHelper.dp(100));
            
            Table comparisonTableTop = new Table();
            comparisonTableTop.add(powerView).uniform().expandY().fillY().width(UIHelper.dp(90)).padTop(leftC).padBottom(padSideC);
            comparisonTableTop.add(heroStack).expand().fill().height(widthC);
            
            Table comparisonTableBot = new Table();
            comparisonTableBot.add(enemyPowerView).uniform().expandY().fillY().width(UIHelper.dp(90)).padTop(leftC).padBottom(padSideC);
            comparisonTableBot.add(eLineupStack).expand().fill().height(widthC);
            
            Table comparisonTable = new Table();
            // A negative top padding of 10% of widthC pulls the rows closer together.
            comparisonTable.add(comparisonTableTop).expandX().fillX().padTop(-0.1f * widthC);
            comparisonTable.row();
            comparisonTable.add(comparisonTableBot).expandX().fillX().padTop(-0.1f * widthC);
            
            Table counterTable = new Table();
            counterTable.add(comparisonTable).expand().fill();
            
            Table buttonsTable = new Table();
            buttonsTable.add(buttonStack);
            if (isQuickAttackEnabled()) {
                buttonsTable.row();
                buttonsTable.add(getQuickAttackWidget());
            }            
            
            counterTable.add(buttonsTable).width(UIHelper.dp(100));
            
            
            outerTable.add(counterTable).colspan(2).expandX().fillX().padLeft(UIHelper.dp(15)).padRight(UIHelper.dp(12)).padBottom(UIHelper.dp(5)).padTop(UIHelper.dp(-10));
        } else {
            outerTable.add(teamTable).height(widthC).colspan(2).expandX().fillX().padLeft(UIHelper.dp(8)).padRight(UIHelper.dp(12)).padBottom(UIHelper.dp(5)).padTop(UIHelper.dp(-5));
        }
        // Changes the z-order so that the team tabs sit behind their siblings and the back button
        // in front.
        selectTeamStack.toBack();
        backButton.toFront();

        rootStack.add(outerTable);
        
        // The initial selection sets which views are visible and the power values, then the
        // buttons reflect whether any team is empty.
        selectLineup(selectedTeamIndex);
        updateButtonsVisibility();
    }
    
    /**
     * When any team is empty, the gray fight button is shown and quick attack turns gray with a
     * click listener that only shows the error. Otherwise the blue button is shown, quick attack
     * turns orange, and its listeners are reset.
     */
    private void updateButtonsVisibility() {
        fightButton.setVisible(!hasEmptyLineup());
        fightButtonGray.setVisible(hasEmptyLineup());
        if (hasEmptyLineup()) {
            getQuickAttackWidget().makeGray(new ButtonClickListener() {
                
                @Override
                public void onClicked(InputEvent event) {
                    showErrorNotification();
                }
            });
        } else {
            getQuickAttackWidget().makeOrange();
            getQuickAttackWidget().resetButtonListeners();
        }
    }
    
    /**
     * Switches the shared selection: index, type and view. It shows only that team's lineup and
     * tells the hero list which team is active. The power is set outright rather than adjusted.
     * When enemies are shown, it also switches the matching enemy view and enemy power. teamIndex
     * must be within lineupTypes.
     */
    private void selectLineup(int teamIndex) {
        HeroLineupType teamType = lineupTypes[teamIndex];
        selectedLineupView = lineupViews.get(teamType);
        selectedTeamIndex = teamIndex;
        selectedLineupType = teamType;
        
        for (HeroLineupView view : lineupViews.values()) {
            view.setVisible(view == selectedLineupView);
        }
        
        heroListView.setSelectedTeamIndex(selectedTeamIndex);
        
        int powerVal = 0;
        for (UnitData hero : selectedLineupView.getLineup()) {
            powerVal += hero.getPower();
        }
        powerView.setValue(powerVal);
        powerView.setTeamIndex(teamIndex);
        
        if (!enemyLineups.isEmpty()) {
            HeroLineupView enemyView = enemyLineupViews.get(teamType);
            for (HeroLineupView view : enemyLineupViews.values()) {
                view.setVisible(view == enemyView);
            }
            enemyPowerView.setValue(enemyPowers.get(teamType));
            enemyPowerView.setTeamIndex(teamIndex);
        }
    }
    
    /**
     * This hook accepts every hero. Subclasses can restrict it. Lineup checks pass false for
     * showError, and clicks pass true.
     */
    protected boolean canHeroBeSelected(UnitData data, boolean showError) {
        return true;
    }
    
    /**
     * Converts each team's current lineup and sends all of them in one call, keyed by lineup type
     * and tagged with multipleHeroLineupType.
     */
    protected void saveHeroLineups() {
        Map<HeroLineupType, HeroLineup> lineups = new HashMap<>();
        for (HeroLineupType type : lineupTypes) {
            HeroLineupView lineup = lineupViews.get(type);
            lineups.put(type, ClientNetworkStateConverter.convertLineup(lineup.getLineup()));
        }
        ClientActionHelper.saveHeroLineups(multipleHeroLineupType, lineups);
    }
    
    public boolean isRecordButtonDisabled() {
        return false;
    }
    
    @Override
    protected void onQuickAttackClicked() {
        fightButtonPressed(true);
    }
    
    protected List<UnitData> getLineup(HeroLineupType team) {
        HeroLineupView view = lineupViews.get(team);
        return view.getLineup();
    }
    
    /**
     * Returns false as soon as a selectable hero is found in no team. Heroes that
     * canHeroBeSelected rejects are ignored. With no available heroes, it returns true.
     */
    protected boolean areAllAvailableHeroesSelected() {
        for (int i = 0; i < availableHeroes.size; i++) {
            UnitData hero = availableHeroes.get(i);
            // If the hero can be chosen and is not in any team, return false.
            if (canHeroBeSelected(hero, false)) {
                boolean isSelected = false;
                for (HeroLineupType team : lineupTypes) {
                    if (getLineup(team).contains(hero)) isSelected = true;
                }
                if (!isSelected) return false;
            }
        }
        
        return true;
    }
    
    /**
     * index only chooses the key for the power, while the lineup is appended. Callers must
     * therefore add lineups in index order 0, 1 and so on, or the lineups and powers shown will
     * not match.
     */
    protected void addEnemyLineup(int index, List<UnitData> lineup, int power) {
        enemyLineups.add(lineup);
        enemyPowers.put(lineupTypes[index], power);
    }

    /**
     * Copies the list into a libGDX Array in the same order.
     */
    protected static Array<UnitData> convertToInfos(List<UnitData> lineup) {
        Array<UnitData> list = new Array<>();
        for (UnitData info : lineup){
            list.add(info);
        }
        return list;
    }
    
}
