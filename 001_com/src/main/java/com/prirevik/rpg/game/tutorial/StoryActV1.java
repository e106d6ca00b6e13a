/*
 * Runs the story tutorial act, which shows narrator dialogs before the final stage of selected
 * campaign levels and again after victory. A level qualifies only when its zero-based chapter and
 * level on the attack screen map to a global level number that is above the act's current step.
 * Reaching the final stage probes for a first pre-combat dialog and, if found, starts a combat
 * timer; the timer event pauses combat and shows it. Each tap advances to the next indexed dialog
 * until none is left, which then resumes combat or shows the held victory window. Showing that
 * window records the global level as the step, so the story is not shown again.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.PauseCombatEvent;
import com.prirevik.rpg.game.event.ResumeCombatEvent;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CampaignAttackScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class StoryActV1 extends AbstractTutorialAct {
    
    /**
     * Stage number during which pre-combat dialogs start and hero buttons are hidden; stage 1 only
     * fades them out.
     */
    static final int FINAL_STAGE_NUMBER = 2;
    
    private static final int STEP_RANGE_PER_LEVEL = 1;
    private static final String TYPE_PRE_COMBAT = "PRE";
    private static final String TYPE_POST_COMBAT = "POST";
    /**
     * Maps the one-based chapter and level as "chapter_level" to a global level number, e.g. "2_7"
     * to 26; levels absent here have no story.
     */
    private static final Map<String, Integer> CHAP_N_LVL_TO_G_LVL = new HashMap<>();
    static {
        CHAP_N_LVL_TO_G_LVL.put("1_2", 2);
        CHAP_N_LVL_TO_G_LVL.put("1_4", 4);
        CHAP_N_LVL_TO_G_LVL.put("1_8", 8);
        CHAP_N_LVL_TO_G_LVL.put("1_19", 19);
        CHAP_N_LVL_TO_G_LVL.put("2_7", 26);
        CHAP_N_LVL_TO_G_LVL.put("2_10", 29);
        CHAP_N_LVL_TO_G_LVL.put("2_13", 32);
        CHAP_N_LVL_TO_G_LVL.put("2_17", 36);
        CHAP_N_LVL_TO_G_LVL.put("2_19", 38);
        CHAP_N_LVL_TO_G_LVL.put("3_4", 42);
        CHAP_N_LVL_TO_G_LVL.put("3_7", 45);
        CHAP_N_LVL_TO_G_LVL.put("3_13", 51);
        CHAP_N_LVL_TO_G_LVL.put("3_19", 57);
        CHAP_N_LVL_TO_G_LVL.put("4_4", 61);
        CHAP_N_LVL_TO_G_LVL.put("4_7", 64);
        CHAP_N_LVL_TO_G_LVL.put("4_13", 70);
        CHAP_N_LVL_TO_G_LVL.put("4_19", 76);
        CHAP_N_LVL_TO_G_LVL.put("5_4", 80);
        CHAP_N_LVL_TO_G_LVL.put("5_7", 83);
        CHAP_N_LVL_TO_G_LVL.put("5_13", 90);
        CHAP_N_LVL_TO_G_LVL.put("5_19", 95);
        CHAP_N_LVL_TO_G_LVL.put("6_4", 99);
        CHAP_N_LVL_TO_G_LVL.put("6_7", 105);
        CHAP_N_LVL_TO_G_LVL.put("6_13", 108);
        CHAP_N_LVL_TO_G_LVL.put("6_19", 114);
        CHAP_N_LVL_TO_G_LVL.put("7_3", 117);
        CHAP_N_LVL_TO_G_LVL.put("7_4", 118);
        CHAP_N_LVL_TO_G_LVL.put("7_10", 124);
        CHAP_N_LVL_TO_G_LVL.put("7_16", 130);
        CHAP_N_LVL_TO_G_LVL.put("7_19", 133);
        CHAP_N_LVL_TO_G_LVL.put("8_4", 137);
        CHAP_N_LVL_TO_G_LVL.put("8_10", 143);
        CHAP_N_LVL_TO_G_LVL.put("8_19", 152);
        CHAP_N_LVL_TO_G_LVL.put("9_4", 158);
        CHAP_N_LVL_TO_G_LVL.put("9_10", 162);
        CHAP_N_LVL_TO_G_LVL.put("9_16", 168);
        CHAP_N_LVL_TO_G_LVL.put("9_19", 171);
        CHAP_N_LVL_TO_G_LVL.put("10_7", 178);
        CHAP_N_LVL_TO_G_LVL.put("10_10", 181);
        CHAP_N_LVL_TO_G_LVL.put("10_13", 184);
        CHAP_N_LVL_TO_G_LVL.put("10_19", 190);
        CHAP_N_LVL_TO_G_LVL.put("11_4", 194);
        CHAP_N_LVL_TO_G_LVL.put("11_7", 197);
        CHAP_N_LVL_TO_G_LVL.put("11_19", 209);
        CHAP_N_LVL_TO_G_LVL.put("12_3", 212);
        CHAP_N_LVL_TO_G_LVL.put("12_7", 216);
        CHAP_N_LVL_TO_G_LVL.put("12_13", 222);
        CHAP_N_LVL_TO_G_LVL.put("12_19", 228);
        CHAP_N_LVL_TO_G_LVL.put("13_2", 230);
        CHAP_N_LVL_TO_G_LVL.put("13_4", 232);
        CHAP_N_LVL_TO_G_LVL.put("13_10", 238);
        CHAP_N_LVL_TO_G_LVL.put("13_13", 241);
        CHAP_N_LVL_TO_G_LVL.put("13_16", 244);
        CHAP_N_LVL_TO_G_LVL.put("13_19", 247);
        CHAP_N_LVL_TO_G_LVL.put("14_4", 251);
        CHAP_N_LVL_TO_G_LVL.put("14_10", 257);
        CHAP_N_LVL_TO_G_LVL.put("14_16", 263);
        CHAP_N_LVL_TO_G_LVL.put("15_1", 267);
        CHAP_N_LVL_TO_G_LVL.put("15_7", 273);
        CHAP_N_LVL_TO_G_LVL.put("15_19", 285);
        CHAP_N_LVL_TO_G_LVL.put("16_1", 286);
        CHAP_N_LVL_TO_G_LVL.put("16_7", 292);
        CHAP_N_LVL_TO_G_LVL.put("16_19", 304);
        CHAP_N_LVL_TO_G_LVL.put("17_4", 308);
        CHAP_N_LVL_TO_G_LVL.put("17_7", 311);
        CHAP_N_LVL_TO_G_LVL.put("17_19", 323);
        CHAP_N_LVL_TO_G_LVL.put("18_1", 324);
        CHAP_N_LVL_TO_G_LVL.put("18_10", 333);
        CHAP_N_LVL_TO_G_LVL.put("18_16", 339);
        CHAP_N_LVL_TO_G_LVL.put("18_19", 342);
        CHAP_N_LVL_TO_G_LVL.put("19_1", 343);
        CHAP_N_LVL_TO_G_LVL.put("19_7", 349);
        CHAP_N_LVL_TO_G_LVL.put("19_19", 361);
        CHAP_N_LVL_TO_G_LVL.put("20_1", 362);
        CHAP_N_LVL_TO_G_LVL.put("20_7", 368);
        CHAP_N_LVL_TO_G_LVL.put("20_19", 380);
        CHAP_N_LVL_TO_G_LVL.put("21_1", 381);
        CHAP_N_LVL_TO_G_LVL.put("21_4", 384);
        CHAP_N_LVL_TO_G_LVL.put("21_7", 387);
        CHAP_N_LVL_TO_G_LVL.put("21_10", 390);
        CHAP_N_LVL_TO_G_LVL.put("21_13", 393);
        CHAP_N_LVL_TO_G_LVL.put("21_19", 399);
        CHAP_N_LVL_TO_G_LVL.put("22_1", 400);
        CHAP_N_LVL_TO_G_LVL.put("22_4", 403);
        CHAP_N_LVL_TO_G_LVL.put("22_7", 406);
        CHAP_N_LVL_TO_G_LVL.put("22_13", 412);
        CHAP_N_LVL_TO_G_LVL.put("22_16", 415);
        CHAP_N_LVL_TO_G_LVL.put("22_19", 418);
        CHAP_N_LVL_TO_G_LVL.put("23_1", 419);
        CHAP_N_LVL_TO_G_LVL.put("23_4", 422);
        CHAP_N_LVL_TO_G_LVL.put("23_7", 425);
        CHAP_N_LVL_TO_G_LVL.put("23_10", 428);
        CHAP_N_LVL_TO_G_LVL.put("23_13", 431);
        CHAP_N_LVL_TO_G_LVL.put("23_16", 434);
        CHAP_N_LVL_TO_G_LVL.put("23_19", 437);
        CHAP_N_LVL_TO_G_LVL.put("24_1", 438);
        CHAP_N_LVL_TO_G_LVL.put("24_4", 441);
        CHAP_N_LVL_TO_G_LVL.put("24_7", 444);
        CHAP_N_LVL_TO_G_LVL.put("24_10", 447);
        CHAP_N_LVL_TO_G_LVL.put("24_13", 450);
        CHAP_N_LVL_TO_G_LVL.put("24_16", 453);
        CHAP_N_LVL_TO_G_LVL.put("24_19", 456);
        CHAP_N_LVL_TO_G_LVL.put("25_1", 457);
        CHAP_N_LVL_TO_G_LVL.put("25_4", 460);
        CHAP_N_LVL_TO_G_LVL.put("25_7", 463);
        CHAP_N_LVL_TO_G_LVL.put("25_10", 466);
        CHAP_N_LVL_TO_G_LVL.put("25_13", 469);
        CHAP_N_LVL_TO_G_LVL.put("25_16", 472);
        CHAP_N_LVL_TO_G_LVL.put("25_19", 475);
        CHAP_N_LVL_TO_G_LVL.put("26_1", 476);
        CHAP_N_LVL_TO_G_LVL.put("26_4", 479);
        CHAP_N_LVL_TO_G_LVL.put("26_7", 482);
        CHAP_N_LVL_TO_G_LVL.put("26_10", 485);
        CHAP_N_LVL_TO_G_LVL.put("26_13", 488);
        CHAP_N_LVL_TO_G_LVL.put("26_16", 491);
        CHAP_N_LVL_TO_G_LVL.put("26_19", 494);
        CHAP_N_LVL_TO_G_LVL.put("27_1", 495);
        CHAP_N_LVL_TO_G_LVL.put("27_4", 498);
        CHAP_N_LVL_TO_G_LVL.put("27_7", 501);
        CHAP_N_LVL_TO_G_LVL.put("27_10", 504);
        CHAP_N_LVL_TO_G_LVL.put("27_13", 507);
        CHAP_N_LVL_TO_G_LVL.put("27_16", 510);
        CHAP_N_LVL_TO_G_LVL.put("27_19", 513);
        CHAP_N_LVL_TO_G_LVL.put("28_1", 514);
        CHAP_N_LVL_TO_G_LVL.put("28_4", 517);
        CHAP_N_LVL_TO_G_LVL.put("28_7", 520);
        CHAP_N_LVL_TO_G_LVL.put("28_10", 523);
        CHAP_N_LVL_TO_G_LVL.put("28_13", 526);
        CHAP_N_LVL_TO_G_LVL.put("28_16", 529);
        CHAP_N_LVL_TO_G_LVL.put("28_19", 532);
        CHAP_N_LVL_TO_G_LVL.put("29_1", 533);
        CHAP_N_LVL_TO_G_LVL.put("29_4", 536);
        CHAP_N_LVL_TO_G_LVL.put("29_7", 539);
        CHAP_N_LVL_TO_G_LVL.put("29_10", 542);
        CHAP_N_LVL_TO_G_LVL.put("29_13", 545);
        CHAP_N_LVL_TO_G_LVL.put("29_16", 548);
        CHAP_N_LVL_TO_G_LVL.put("29_19", 551);
    }
    
    /**
     * Dialogs currently on screen, oldest first, at most two of them, with the newest in the
     * tap-to-continue state.
     */
    private List<Narrator> narrators = new LinkedList<>();
    /**
     * Index of the dialog currently shown within the level's PRE or POST sequence, counting from
     * 1; 0 means a pre-combat sequence is waiting on its timer. Together with an empty list, a
     * value above 0 means the sequence has ended.
     */
    private int nextNarratorIndex;
    /**
     * Which sequence, PRE or POST, a tap continues; always one of the two TYPE_ constants, since
     * prepNextNarrator compares it by reference.
     */
    private String currentTapToContinueType;
    /**
     * Victory window held back while post-combat dialogs play, shown once they run out.
     */
    private LootBattleVictoryWindow victoryWindow;
    
    @Override
    public TutorialActType getType() {
        return TutorialActType.STORY;
    }
    
    @Override
    public int getVersion() {
        return 1;
    }
    
    /**
     * The step stores a global level number rather than a count of steps, so it has no upper
     * limit.
     */
    @Override
    public int getMaxStep() {
        return Integer.MAX_VALUE;
    }
    
    @Override
    public void getNarrators(IUser<?> user, IUserTutorialAct currentAct, List<Narrator> out) {
        // Dialogs are withheld while a popup covers the screen and anywhere outside the campaign
        // attack screen.
        if (isAnyPopupShowing()) return;
        if (!isOnScreen(CampaignAttackScreen.class)) return;
        out.addAll(narrators);
    }
    
    @Override
    public void getPointers(IUser<?> user, IUserTutorialAct currentAct, List<TutorialPointerInfo> out) {
    }
    
    @Override
    public void clear() {
        // Resets to the state of an ended sequence, so the hero-button flags report false.
        nextNarratorIndex = 1;
        narrators.clear();
        victoryWindow = null;
    }
    
    @Override
    public void onTutorialTransition(IUser<?> user, IUserTutorialAct currentAct, TutorialTransition event,
            Map<TransitionDataType, Object> data) {
        // The step is the highest global level whose story was finished; every case except victory
        // suppression and leaving the screen skips levels at or below it.
        int currStep = currentAct.getStep();
        switch (event) {
            // Victory was held back because SUPPRESS_CAMPAIGN_VICTORY_WINDOW was set, so victory
            // animations stop and the window is kept for after the post-combat dialogs, which
            // start again at index 1.
            case CAMPAIGN_VICTORY_WINDOW_SUPPRESSED:
                BaseScreen screen = RPG.app.getScreenManager().getScreen();
                int globalLevelNumber = getGlobalLevelNumber(screen);
                if (globalLevelNumber < 0) break;
                if (screen instanceof CoreAttackScreen) {
                    CoreAttackScreen camScreen = (CoreAttackScreen)screen;
                    camScreen.stopVictoryAnimations();
                }
                victoryWindow = (LootBattleVictoryWindow)data.get(TransitionDataType.WINDOW);
                nextNarratorIndex = 1;
                narrators.clear();
                prepNextNarrator(globalLevelNumber, TYPE_POST_COMBAT);
                TutorialHelper.updateForTutorialDelayed();
                break;
            // A dialog was tapped: the index moves on within the same PRE or POST sequence, and
            // the updated list is shown after a delayed tutorial update.
            case GENERIC_TAP_TO_CONTINUE:
                screen = RPG.app.getScreenManager().getScreen();
                if (!(screen instanceof CampaignAttackScreen)) break;
                globalLevelNumber = getGlobalLevelNumber(screen);
                if (globalLevelNumber < 0 || currStep >= globalLevelNumber) break;
                nextNarratorIndex++;
                prepNextNarrator(globalLevelNumber, currentTapToContinueType);
                TutorialHelper.updateForTutorialDelayed();
                break;
            case LEAVE_SCREEN:
                // Only leaving the campaign attack screen drops the dialogs; the index and the
                // held victory window stay as they are.
                if (!((BaseScreen)data.get(TransitionDataType.SCREEN) instanceof CampaignAttackScreen)) break;
                narrators.clear();
                break;
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow modal = (BaseModalWindow)data.get(TransitionDataType.WINDOW);
                screen = RPG.app.getScreenManager().getScreen();
                // The victory window actually appeared, either directly or after the post dialogs;
                // recording the level as the step, e.g. step 25 becoming 26, ends this level's
                // story.
                if (!(modal instanceof LootBattleVictoryWindow)) break;
                globalLevelNumber = getGlobalLevelNumber(screen);
                if (globalLevelNumber < 0 || currStep >= globalLevelNumber) break;
                changeStep(user, currentAct, globalLevelNumber);
                break;
            // Fires after the timer from the stage case: combat pauses, and the first pre-combat
            // dialog appears.
            case GENERIC_TIMER_EVENT:
                BaseScreen current = RPG.app.getScreenManager().getScreen();
                if (!(current instanceof CampaignAttackScreen)) break;
                globalLevelNumber = getGlobalLevelNumber(current);
                if (globalLevelNumber < 0 || currStep >= globalLevelNumber) break;
                EventHelper.dispatchEvent(new PauseCombatEvent());
                nextNarratorIndex = 1;
                narrators.clear();
                prepNextNarrator(globalLevelNumber, TYPE_PRE_COMBAT);
                break;
            case NEW_COMBAT_STAGE_STARTED:
                screen = (BaseScreen)data.get(TransitionDataType.SCREEN);
                int currStage = ((Integer)data.get(TransitionDataType.NEW_VALUE)).intValue();
                // Pre-combat dialogs belong only to the start of the final stage.
                if (currStage != FINAL_STAGE_NUMBER) break;
                globalLevelNumber = getGlobalLevelNumber(screen);
                if (globalLevelNumber < 0 || currStep >= globalLevelNumber) break;
                nextNarratorIndex = 1;
                narrators.clear();
                // When the level has no first PRE dialog, nothing is paused and the index stays 1,
                // so the hero-button flags report false.
                if (!testNextNarrator(globalLevelNumber, TYPE_PRE_COMBAT)) break;
                // Index 0 keeps hero buttons hidden during the 3-second wait, before any dialog is
                // in the list.
                nextNarratorIndex = 0;
                TutorialHelper.startCombatTimerEvent(3.0F);
                break;
            default:
                break;
        }
    }
    
    /**
     * Probes whether the dialog at the current index exists for the given sequence; the key has
     * the form LEVEL_26_PRE_1.
     */
    private boolean testNextNarrator(int globalLevelNumber, String typePrefix) {
        return getNarrator("LEVEL_" + globalLevelNumber + "_" + typePrefix + "_" + nextNarratorIndex) != null;
    }
    
    /**
     * Shows the dialog at nextNarratorIndex for the sequence, or ends the sequence when no text
     * exists at that index. A PRE sequence ends by resuming combat, and a POST sequence ends by
     * showing the held victory window once.
     */
    private void prepNextNarrator(int globalLevelNumber, String tapToContinueType) {
        currentTapToContinueType = tapToContinueType;
        Narrator newNarrator = getNarrator("LEVEL_" + globalLevelNumber + "_" + tapToContinueType + "_" + nextNarratorIndex);
        if (newNarrator == null) {
            if (tapToContinueType == TYPE_PRE_COMBAT) {
                EventHelper.dispatchEvent(new ResumeCombatEvent());
                TutorialHelper.updateForTutorialDelayed();
            } else if (tapToContinueType == TYPE_POST_COMBAT) {
                if (victoryWindow != null) {
                    victoryWindow.show();
                    victoryWindow = null;
                }
            }
            narrators.clear();
            return;
        }
        // The previous dialogs are de-emphasised and any on the same half of the screen as the new
        // one are dropped. The list is then cut to one entry so that, with the new one, it holds
        // at most two. Example: [A upper-left, B lower-right] plus C lower-left drops B, leaving
        // [A, C].
        newNarrator.setState(NarratorState.TAP_TO_CONTINUE);
        Iterator<Narrator> it = narrators.iterator();
        while (it.hasNext()) {
            Narrator prev = it.next();
            if (locationsConflict(prev.getLocation(), newNarrator.getLocation())) {
                it.remove();
            }
            prev.setState(NarratorState.DEEMPHASISED);
        }
        while (narrators.size() >= 2) {
            narrators.remove(narrators.size() - 1);
        }
        narrators.add(newNarrator);
    }
    
    /**
     * Two locations conflict when both are in the top half or both in the bottom half.
     */
    private boolean locationsConflict(NarratorLocation l1, NarratorLocation l2) {
        return isTop(l1) == isTop(l2);
    }
    
    private boolean isTop(NarratorLocation l) {
        switch (l) {
            case UPPER_LEFT:
            case UPPER_RIGHT:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Builds the dialog for a key, or returns null when its localized text is missing or blank,
     * which ends the sequence.
     */
    private Narrator getNarrator(String narratorKey) {
        
        // First check what the narrator's type and location are
        String locationAndTypeString = DisplayStringUtil.getRawDataForTutorialNarratorText(getType(), getVersion(), narratorKey);
        String[] parts;
        // Defaults apply when the raw data is empty, has no second field, or names an unknown
        // constant; valueOf throws in that case and the catch keeps the default.
        NarratorLocation location = NarratorLocation.LOWER_RIGHT;
        NarratorType type = NarratorType.UNSTABLE_UNDERSTUDY;
        if (locationAndTypeString.length() > 0) {
            parts = locationAndTypeString.split(",");
            try {
                if (parts.length > 0) {
                    location = NarratorLocation.valueOf(parts[0].trim());
                }
            } catch (Exception e) {}
            try {
                type = parts.length > 1 ? NarratorType.valueOf(parts[1].trim()) : type;
            } catch (Exception e) {}
        }
        
        String dialog = DisplayStringUtil.getRawTutorialNarratorTextWithUserLocale(getType(), narratorKey);
        Narrator toReturn = null;
        if (dialog != null && !dialog.trim().isEmpty()) {
            toReturn = new Narrator(location, dialog, type);
            // Closing the dialog goes through the generic tap-to-continue listener.
            toReturn.setCloseCallback(TutorialHelper.GENERIC_TAP_TO_CONTINUE_LISTENER);
            // In automatic campaign mode each built dialog is advanced without player input.
            if (RPG.app.automaticCampaign) {
                TutorialHelper.autoProgressNarrator();
            }
        }
        return toReturn;
    }
    
    /**
     * Returns -1 for other screens or unmapped levels; callers treat any negative value as no
     * story.
     */
    private int getGlobalLevelNumber(BaseScreen screen) {
        if (!(screen instanceof CampaignAttackScreen)) return -1;
        CampaignAttackScreen cas = (CampaignAttackScreen)screen;
        // The screen's chapter and level are zero-based, so chapter 1, level 6 becomes key "2_7".
        String key = (cas.getChapter() + 1) + "_" + (cas.getLevel() + 1);
        Integer val = CHAP_N_LVL_TO_G_LVL.get(key);
        return val == null ? -1 : val.intValue();
    }
    
    @Override
    public boolean isFlagSet(IUser<?> user, IUserTutorialAct currentAct, TutorialFlag flag) {
        int currStep = currentAct.getStep();
        switch (flag) {
            case ATTACK_SCREEN_FADE_OUT_HERO_BUTTONS:
                // Once a sequence has ended or was never started (index above 0, list empty), hero
                // buttons are left alone.
                if (nextNarratorIndex > 0 && narrators.isEmpty()) return false;
                BaseScreen screen = RPG.app.getScreenManager().getScreen();
                int globalLevelNumber = getGlobalLevelNumber(screen);
                // The cast holds because a non-negative level number is only returned for a
                // CampaignAttackScreen, and the check short-circuits first.
                if (globalLevelNumber < 0 || ((CampaignAttackScreen)screen).getCurrStage() != 1 || currStep >= globalLevelNumber) break;
                return true;
            case ATTACK_SCREEN_HIDE_HERO_BUTTONS:
                if (nextNarratorIndex > 0 && narrators.isEmpty()) return false;
                screen = RPG.app.getScreenManager().getScreen();
                globalLevelNumber = getGlobalLevelNumber(screen);
                if (globalLevelNumber < 0 || ((CampaignAttackScreen)screen).getCurrStage() != FINAL_STAGE_NUMBER || currStep >= globalLevelNumber) break;
                return true;
            case ATTACK_SCREEN_HIDE_THOUGHT_BUBBLES:
            // Thought bubbles are hidden and victory is held back for any story level not yet
            // finished, whatever the stage.
            case SUPPRESS_CAMPAIGN_VICTORY_WINDOW:
                globalLevelNumber = getGlobalLevelNumber(RPG.app.getScreenManager().getScreen());
                if (globalLevelNumber < 0 || currStep >= globalLevelNumber) break;
                return true;
            default:
                break;
        }
        return false;
    }
}
