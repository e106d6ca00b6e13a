/*
 * Guides the player through a first boss-pit fight as a linear step machine. Steps 0 to 8 are
 * stored on the user's tutorial act record, and screen views and tap-to-continue events advance
 * them. The narrator, pointer and flag queries read the current step to decide what to show. The
 * early screen-driven steps only start when the boss pit is unlocked and the evil wizard's entry
 * state is AVAILABLE, and that same check gates the main-menu narrator and every pointer.
 */
package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.BossPitEntryScreen;
import com.prirevik.rpg.ui.screens.BossPitHeroChooserScreen;
import com.prirevik.rpg.ui.screens.BossPitStageScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;

import java.util.List;
import java.util.Map;

class BossPitActV1 extends AbstractTutorialAct {
   /**
    * Step values in the order the player meets them, with S_DONE doubling as the maximum step.
    */
   private static final int S_INITAL = 0;
   private static final int S_TAP_BOSS_PIT = 1;
   private static final int S_TAP_EVIL_WIZARD = 2;
   private static final int S_TAP_CONTINUE = 3;
   private static final int S_TAP_DIFFICULT = 4;
   private static final int S_HERO_PICKER_INFO = 5;
   private static final int S_WAIT_FOR_VICTORY = 6;
   private static final int S_VICTORY_INFO = 7;
   private static final int S_DONE = 8;

   @Override
   public TutorialActType getType() {
      return TutorialActType.BOSS_PIT;
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public int getMaxStep() {
      return S_DONE;
   }

   @Override
   public void onTutorialTransition(IUser<?> user, IUserTutorialAct act, TutorialTransition transition, Map<TransitionDataType, Object> data) {
      // Every check below compares against this value, read before any change. Each rule also
      // needs a different screen or step, so one event advances the act by at most one rule.
      int step = act.getStep();
      switch (transition) {
         case GENERIC_TAP_TO_CONTINUE:
            switch (step) {
               // Only the two info steps wait on a tap: 5 goes to 6 here, and 7 goes to 8 in the
               // next case.
               case S_HERO_PICKER_INFO:
                  this.changeStep(user, act, S_WAIT_FOR_VICTORY);
                  break;
               case S_VICTORY_INFO:
                  this.changeStep(user, act, S_DONE);
               default:
                  break;
            }
            break;
         case VIEW_SCREEN:
            // The sender is expected to put a BaseScreen under SCREEN; the instanceof tests below
            // treat a null as no match.
            BaseScreen screen = (BaseScreen)data.get(TransitionDataType.SCREEN);
            if (step == S_INITAL && screen instanceof MainMenuScreen && this.hasBossPitUnlockedAndWizardAvalible(user)) {
               this.changeStep(user, act, S_TAP_BOSS_PIT);
            }

            // Uses step <= S_TAP_BOSS_PIT so a player who reaches the entry screen without passing
            // through the main menu still moves to step 2.
            if (step <= S_TAP_BOSS_PIT && screen instanceof BossPitEntryScreen && this.hasBossPitUnlockedAndWizardAvalible(user)) {
               this.changeStep(user, act, S_TAP_EVIL_WIZARD);
            }

            if (step == S_TAP_EVIL_WIZARD && this.isOnBossPitStage(screen, UnitType.NPC_EVIL_WIZARD, BossPitStageScreen.BossState.AVAILABLE)) {
               this.changeStep(user, act, S_TAP_CONTINUE);
            }

            // Any step from 0 to 4 jumps straight to 5 when the hero chooser opens, so a player
            // who got there without every earlier prompt still gets the picker info.
            if (step <= S_TAP_DIFFICULT && screen instanceof BossPitHeroChooserScreen) {
               this.changeStep(user, act, S_HERO_PICKER_INFO);
            }

            // A null boss type means a FLED display state on any boss's stage screen counts as the
            // victory that unlocks step 7.
            if (step == S_WAIT_FOR_VICTORY && this.isOnBossPitStage(screen, null, BossPitStageScreen.BossState.FLED)) {
               this.changeStep(user, act, S_VICTORY_INFO);
            }
      }
   }

   /**
    * Used by the narrator and pointer queries, which get no screen argument, so it reads the
    * current screen from the application's screen manager.
    */
   private boolean isOnBossPitStage(UnitType bossType, BossPitStageScreen.BossState state) {
      BaseScreen screen = ((RPGMain)Gdx.app.getApplicationListener()).getScreenManager().getScreen();
      return this.isOnBossPitStage(screen, bossType, state);
   }

   // A null boss type matches any boss.
   private boolean isOnBossPitStage(BaseScreen screen, UnitType bossType, BossPitStageScreen.BossState state) {
      if (screen instanceof BossPitStageScreen) {
         BossPitStageScreen stageScreen = (BossPitStageScreen)screen;
         return (bossType == null || stageScreen.getBossType() == bossType) && stageScreen.getDisplayState() == state;
      } else {
         return false;
      }
   }

   /**
    * Both conditions are re-evaluated on every call, so a later loss of the wizard's AVAILABLE
    * state stops the early prompts without changing the step.
    */
   private boolean hasBossPitUnlockedAndWizardAvalible(IUser<?> user) {
      return Unlockables.isUnlocked(Unlockable.BOSS_PIT, user)
         && BossPitEntryScreen.getBossState(UnitType.NPC_EVIL_WIZARD, true) == BossPitEntryScreen.BossState.AVAILABLE;
   }

   @Override
   public boolean isFlagSet(IUser<?> user, IUserTutorialAct act, TutorialFlag flag) {
      int step = act.getStep();
      switch (flag) {
         case MAIN_SCREEN_START_SCROLLED_LEFT:
            // The main screen starts scrolled left only while step 1 waits for the boss-pit tap
            // and the fight is still on offer.
            return step == S_TAP_BOSS_PIT && this.hasBossPitUnlockedAndWizardAvalible(user);
         default:
            return false;
      }
   }

   @Override
   public void getNarrators(IUser<?> user, IUserTutorialAct act, List<Narrator> list) {
      int step = act.getStep();
      switch (step) {
         case S_TAP_BOSS_PIT:
            if (this.hasBossPitUnlockedAndWizardAvalible(user) && this.isOnScreen(MainMenuScreen.class) && !this.isAnyPopupShowing()) {
               this.addNarrator(list, "TAP_BOSS_PIT");
            }
            break;
         case S_TAP_EVIL_WIZARD:
            if (this.isOnScreen(BossPitEntryScreen.class) && !this.isAnyPopupShowing()) {
               this.addNarrator(list, "TAP_EVIL_WIZARD");
            }
            break;
         case S_TAP_CONTINUE:
            if (this.isOnBossPitStage(UnitType.NPC_EVIL_WIZARD, BossPitStageScreen.BossState.AVAILABLE) && !this.isAnyPopupShowing()) {
               this.addNarrator(list, "TAP_CONTINUE");
            }
            break;
         case S_HERO_PICKER_INFO:
            if (this.isOnScreen(BossPitHeroChooserScreen.class) && !this.isAnyPopupShowing()) {
               // This narrator and VICTORY_INFO use TAP_TO_CONTINUE because their taps produce the
               // GENERIC_TAP_TO_CONTINUE transition that advances the step. The other narrators
               // advance when the player opens the next screen.
               this.addNarrator(list, "HERO_PICKER_INFO", NarratorState.TAP_TO_CONTINUE);
            }
            break;
         case S_VICTORY_INFO:
            if (this.isOnBossPitStage(null, BossPitStageScreen.BossState.FLED) && !this.isAnyPopupShowing()) {
               this.addNarrator(list, "VICTORY_INFO", NarratorState.TAP_TO_CONTINUE);
            }
            break;
         default:
      }
   }

   @Override
   public void getPointers(IUser<?> user, IUserTutorialAct act, List<TutorialPointerInfo> list) {
      int step = act.getStep();
      switch (step) {
         case S_TAP_BOSS_PIT:
            if (this.hasBossPitUnlockedAndWizardAvalible(user) && this.isOnScreen(MainMenuScreen.class) && !this.isAnyPopupShowing()) {
               // Pointers exist only for the three button-tap steps, and each carries an empty
               // text.
               list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_BOSS_PIT_BUTTON, ""));
            }
            break;
         case S_TAP_EVIL_WIZARD:
            if (this.hasBossPitUnlockedAndWizardAvalible(user) && this.isOnScreen(BossPitEntryScreen.class) && !this.isAnyPopupShowing()) {
               list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BOSS_PIT_ENTRY_EVIL_WIZARD_BUTTON, ""));
            }
            break;
         case S_TAP_CONTINUE:
            if (this.hasBossPitUnlockedAndWizardAvalible(user) && this.isOnBossPitStage(UnitType.NPC_EVIL_WIZARD, BossPitStageScreen.BossState.AVAILABLE) && !this.isAnyPopupShowing()) {
               list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BOSS_PIT_STATE_CONTINUE_BUTTON, ""));
            }
      }
   }

   @Override
   public void clear() {
   }
}
