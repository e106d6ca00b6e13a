/*
 * Walks the player through spending power points on a Dragon Lady skill. The player opens the HUD
 * side menu, then the hero menu, then the Dragon Lady's summary window and its skills tab, and
 * then presses the upgrade-skill button. onTutorialTransition moves the act's stored step as
 * screens, windows, tabs and buttons change, and goes back a step when the player leaves the
 * skills tab or closes the summary window. getNarrators and getPointers read the same step and
 * check hasPowerPointsUnlocked again on each call, so hints disappear without a step change once
 * the user stops qualifying.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.HeroSummaryWindow;

import java.util.List;
import java.util.Map;

class PowerPointsActV1 extends AbstractTutorialAct {
    
    /**
     * Step values kept in the act; S_DONE, 9, is the value getMaxStep reports.
     */
    private static final int S_INITAL = 0;
    private static final int S_OPEN_HUD_MENU = 1;
    private static final int S_OPEN_HERO_MENU = 2;
    private static final int S_OPEN_DRAGON_LADY = 3;
    private static final int S_OPEN_SKILLS_TAB = 4;
    private static final int S_UPGRADE_A_SKILL = 5;
    private static final int S_DONE = 9;
    
    public TutorialActType getType() {
        return TutorialActType.POWER_POINTS;
    }

    public int getVersion() {
        return 1;
    }
    
    public int getMaxStep() {
        return S_DONE;
    }
    
    public void onTutorialTransition(IUser<?> user, IUserTutorialAct act, TutorialTransition trans, Map<TransitionDataType, Object> data) {      
        // Read once, and each check below tests this value, so one transition moves the act by at
        // most one step.
        int step = act.getStep();

        switch (trans) {
        case VIEW_SCREEN: {
            BaseScreen newScreen = (BaseScreen) data.get(TransitionDataType.SCREEN);
            // At the initial step, viewing any screen starts the act once the user qualifies,
            // whatever the new screen is.
            if (step == S_INITAL) {
                if (hasPowerPointsUnlocked(user)) {
                    changeStep(user, act, S_OPEN_HUD_MENU);
                }
            }
            // Reaching the hero management screen moves on to choosing the Dragon Lady, provided
            // the user still qualifies.
            if (step == S_OPEN_HERO_MENU) {
                if (newScreen instanceof HeroManagementScreen) {
                    if (hasPowerPointsUnlocked(user)) {
                        changeStep(user, act, S_OPEN_DRAGON_LADY);
                    }
                }
            }
        }
        break;
        case SIDE_MENU_OPENED: {
            if (step == S_OPEN_HUD_MENU) {
                // Opening the side menu advances from the HUD step without repeating the
                // qualification check.
                changeStep(user, act, S_OPEN_HERO_MENU);
            }
        }
        break;
        case MODAL_WINDOW_SHOWN: {
            BaseModalWindow modalWindow = (BaseModalWindow) data.get(TransitionDataType.WINDOW);
            if (step == S_OPEN_DRAGON_LADY) {
                if (modalWindow instanceof HeroSummaryWindow) {
                    // The window in the transition data must be a HeroSummaryWindow, and the
                    // topmost HeroSummaryWindow must show the Dragon Lady.
                    if (isShowingDragonLady()) {
                        changeStep(user, act, S_OPEN_SKILLS_TAB);
                    }
                }
            }
        }
        break;
        case HERO_SUMMARY_TAB_CHANGE: {
            // NEW_VALUE has equals called on it, so the entry must be non-null for this
            // transition.
            Object newValue = data.get(TransitionDataType.NEW_VALUE);
            if (step == S_OPEN_SKILLS_TAB) {
                if (newValue.equals(Strings.HERO_SKILLS)) {
                    changeStep(user, act, S_UPGRADE_A_SKILL);
                }
            }
            // Switching to any other tab from the upgrade step goes back to asking for the skills
            // tab. Because both checks read the captured step, a move to the upgrade step in this
            // call is not undone at once.
            if (step == S_UPGRADE_A_SKILL) {
                if (!newValue.equals(Strings.HERO_SKILLS)) {
                    changeStep(user, act, S_OPEN_SKILLS_TAB);
                }
            }
        }
        break;
        case MODAL_WINDOW_HIDDEN: {
            BaseModalWindow window = (BaseModalWindow) data.get(TransitionDataType.WINDOW);
            // Closing the summary window before upgrading goes back to the skills-tab step, and
            // the pointers then lead the player back to the window.
            if (step == S_UPGRADE_A_SKILL) {
                if (window instanceof HeroSummaryWindow) {
                    changeStep(user, act, S_OPEN_SKILLS_TAB);
                }
            }
        }
        break;
        case BUTTON_PRESSED: {
            String type = (String) data.get(TransitionDataType.TYPE);
            if (step == S_UPGRADE_A_SKILL) {
                // TYPE holds a component name as a string and is matched against the enum
                // constant's name; only the upgrade-skill button finishes the act.
                if (UIComponentName.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name().equals(type)) {
                    changeStep(user, act, S_DONE);
                }
            }
        }
        break;
        default:
            break;
        }
    }
    
    /**
     * A null result gives false; otherwise the window's hero data must be of the Dragon Lady type.
     */
    private boolean isShowingDragonLady() {
        HeroSummaryWindow summaryWindow = getTopModalWindowOfType(HeroSummaryWindow.class);
        if (summaryWindow == null) {
            return false;
        }
        return summaryWindow.getHeroData().getType() == UnitType.DRAGON_LADY;
    }
    
    /**
     * Every step and hint depends on this check. A Dragon Lady at level 1 fails outright, while a
     * missing Dragon Lady passes this first test. The user then needs more than zero power points,
     * gold strictly above the cost of the first Dragon Lady skill at level 1, and the
     * POWER_UPGRADE unlock. For example, with a cost of 100, gold of 100 fails and gold of 101
     * passes.
     */
    private boolean hasPowerPointsUnlocked(IUser<?> user) {

        IHero dragonLady = user.getHero(UnitType.DRAGON_LADY);
        if (dragonLady != null && dragonLady.getLevel() == 1) { // if the user is below level 2 we dont want to show this tutorial.
            return false;
        }

        int powerPoints = user.getResource(ResourceType.POWER_POINTS);
        int gold = user.getResource(ResourceType.GOLD);
        int cost = SkillStats.getUpgradeCost(SkillType.DRAGON_LADY_1, 1);

        // Show the powerPointTutorial, only if i have power points to spend and have unlocked.
        return powerPoints > 0 && gold > cost && Unlockables.isUnlocked(Unlockable.POWER_UPGRADE, user);
    }

    /**
     * Returns false for every flag; the switch has only a default branch.
     */
    public boolean isFlagSet(IUser<?> user, IUserTutorialAct act, TutorialFlag flag) {
        int step = act.getStep();
        switch (flag) {
        default:
            break;
        }
        return false;
    }
    
    /**
     * Each narrator needs the qualification check plus the UI state its step expects. The upgrade
     * narrator also waits until the upgrade button's actor is in the stage.
     */
    public void getNarrators(IUser<?> user, IUserTutorialAct act, List<Narrator> activeNarrators) {
        int step = act.getStep();
        switch (step) {
        case S_OPEN_HUD_MENU:
            if (hasPowerPointsUnlocked(user) && isOnScreen(MainMenuScreen.class) && !isAnyPopupShowing()) {
                addNarrator(activeNarrators, "OPEN_HUD_MENU");
            }
            break;
        case S_OPEN_HERO_MENU:
            if (hasPowerPointsUnlocked(user) && isSideMenuOpen()) {
                addNarrator(activeNarrators, "OPEN_HERO_MENU");
            }
            break;
        case S_OPEN_DRAGON_LADY:
            if (hasPowerPointsUnlocked(user) && isOnScreen(HeroManagementScreen.class) && !isAnyPopupShowing()) {
                addNarrator(activeNarrators, "OPEN_DRAGON_LADY");
            }
            break;
        case S_OPEN_SKILLS_TAB:
            if (hasPowerPointsUnlocked(user) && isShowingDragonLady()) {
                addNarrator(activeNarrators, "OPEN_SKILLS_TAB");
            }
            break;
        case S_UPGRADE_A_SKILL:
            if (hasPowerPointsUnlocked(user) && isShowingDragonLady() && isUIElementShowing(UIComponentName.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name())) {
                addNarrator(activeNarrators, "UPGRADE_A_SKILL");
            }
            break;
        }
    }

    /**
     * Each step points at its own target when that target is visible, and otherwise at an earlier
     * control on the way to it. The checks run from deepest to shallowest: summary window, hero
     * management screen, open side menu, then the main menu button. For example, at the skills-tab
     * step with only the side menu open, the pointer goes to the menu's hero button.
     */
    public void getPointers(IUser<?> user, IUserTutorialAct act, List<TutorialPointerInfo> activePointers) {
        int step = act.getStep();

        switch (step) {
        case S_OPEN_HUD_MENU:
            if (hasPowerPointsUnlocked(user) && isOnScreen(MainMenuScreen.class) && !isAnyPopupShowing()) {
                activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                        UIComponentName.BASE_MENU_BUTTON, ""));
            }
            break;
        case S_OPEN_HERO_MENU:
            if (hasPowerPointsUnlocked(user)) {
                // The open side menu is checked first; when the menu is closed on the main menu,
                // the pointer goes back to the menu button.
                if (isSideMenuOpen()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_HERO_BUTTON, ""));
                } else if (isOnScreen(MainMenuScreen.class)) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_BUTTON, ""));
                }
            }
            break;
        case S_OPEN_DRAGON_LADY:
            if (hasPowerPointsUnlocked(user)) {
                if (isOnScreen(HeroManagementScreen.class) && !isAnyPopupShowing()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.HERO_MGMT_DRAGON_LADY, ""));
                } else if (isSideMenuOpen()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_HERO_BUTTON, ""));
                } else if (isOnScreen(MainMenuScreen.class)) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_BUTTON, ""));
                }
            }
            break;
        case S_OPEN_SKILLS_TAB:
            if (hasPowerPointsUnlocked(user)) {
                if (isShowingDragonLady()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.HERO_SUMMARY_SKILLS_TAB, ""));
                } else if (isOnScreen(HeroManagementScreen.class) && !isAnyPopupShowing()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.HERO_MGMT_DRAGON_LADY, ""));
                } else if (isSideMenuOpen()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_HERO_BUTTON, ""));
                } else if (isOnScreen(MainMenuScreen.class)) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_BUTTON, ""));
                }
            }
            break;
        case S_UPGRADE_A_SKILL:
            if (hasPowerPointsUnlocked(user)) {
                if (isShowingDragonLady()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.HERO_SUMMARY_UPGRADE_SKILL_BUTTON, ""));
                } else if (isOnScreen(HeroManagementScreen.class) && !isAnyPopupShowing()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.HERO_MGMT_DRAGON_LADY, ""));
                } else if (isSideMenuOpen()) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_HERO_BUTTON, ""));
                } else if (isOnScreen(MainMenuScreen.class)) {
                    activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                            UIComponentName.BASE_MENU_BUTTON, ""));
                }
            }
            break;
        }
    }

    /**
     * No state is held between calls, so clear has nothing to reset.
     */
    public void clear() {}

}
