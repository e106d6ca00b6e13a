/*
 * Base for per-boss story tutorials that play narrator dialogue during boss-pit attack fights. The
 * act's step stores the last finished phase, where phase is boss stage + 1, so dialogue plays only
 * while step is below the current phase. Showing the loot victory window raises the step to that
 * phase. PRE sequences run with combat paused, and POST sequences run while the victory window is
 * held back. Both are fetched by key and advanced by taps. The next index, the narrators shown and
 * the held window stay on the instance between events, and subclasses supply only the boss type.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.PauseCombatEvent;
import com.prirevik.rpg.game.event.ResumeCombatEvent;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.BossPitAttackScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

abstract class BossStoryAct extends AbstractTutorialAct {
   private static final int STEP_RANGE_PER_LEVEL = 1;
   private static final String PREFIX = "STAGE_";
   private static final String TYPE_PRE_COMBAT = "PRE";
   private static final String TYPE_POST_COMBAT = "POST";
   /**
    * Number in the key of the next narrator. The value 0 marks a PRE sequence waiting on its start
    * timer, which keeps hero buttons hidden until it fires.
    */
   private int nextNarratorIndex;
   /**
    * Victory window held back while POST dialogue plays, then shown when the sequence runs out.
    */
   private LootBattleVictoryWindow victoryWindow;
   private String currentTapToContinueType;
   /**
    * At most two narrators: the newest one, plus one deemphasised earlier narrator on the opposite
    * half of the screen.
    */
   private List<Narrator> narrators = new LinkedList<>();

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public int getMaxStep() {
      // Steps are phase numbers, which grow with boss stage, so no fixed maximum applies.
      return Integer.MAX_VALUE;
   }

   @Override
   public void onTutorialTransition(IUser<?> user, IUserTutorialAct act, TutorialTransition transition, Map<TransitionDataType, Object> data) {
      int step = act.getStep();
      switch (transition) {
         case GENERIC_TAP_TO_CONTINUE:
            int tapPhaseNumber = this.getBossPhaseNumber(RPG.app.getScreenManager().getScreen());
            if (tapPhaseNumber >= 0 && step < tapPhaseNumber) {
               ++this.nextNarratorIndex;
               // A tap moves to the next key of the same PRE or POST sequence, for example from
               // STAGE_2_PRE_1 to STAGE_2_PRE_2.
               this.prepNextNarrator(tapPhaseNumber, this.currentTapToContinueType);
               TutorialHelper.updateForTutorialDelayed();
            }
            break;
         case GENERIC_TIMER_EVENT:
            int timerPhaseNumber = this.getBossPhaseNumber(RPG.app.getScreenManager().getScreen());
            if (timerPhaseNumber >= 0 && step < timerPhaseNumber) {
               EventHelper.dispatchEvent(new PauseCombatEvent());
               this.nextNarratorIndex = 1;
               this.narrators.clear();
               this.prepNextNarrator(timerPhaseNumber, "PRE");
            }
            break;
         case VIEW_SCREEN:
            BaseScreen viewedScreen = (BaseScreen)data.get(TransitionDataType.SCREEN);
            int viewPhaseNumber = this.getBossPhaseNumber(viewedScreen);
            if (viewPhaseNumber >= 0 && step < viewPhaseNumber) {
               this.nextNarratorIndex = 1;
               this.narrators.clear();
               // A PRE sequence starts only if its first key exists. Combat then runs for 3
               // seconds before the timer transition pauses it and shows the first narrator.
               if (this.testNextNarrator(viewPhaseNumber, "PRE")) {
                  this.nextNarratorIndex = 0;
                  TutorialHelper.startCombatTimerEvent(3.0F);
               }

               TutorialHelper.updateForTutorialDelayed();
            }
            break;
         case LEAVE_SCREEN:
            BaseScreen leftScreen = (BaseScreen)data.get(TransitionDataType.SCREEN);
            if (leftScreen instanceof BossPitAttackScreen) {
               // Dropping narrators on leaving stops them from reappearing if the attack screen is
               // shown again.
               this.narrators.clear();
            }
            break;
         case MODAL_WINDOW_SHOWN:
            BaseModalWindow window = (BaseModalWindow)data.get(TransitionDataType.WINDOW);
            BaseScreen currentScreen = RPG.app.getScreenManager().getScreen();
            if (window instanceof LootBattleVictoryWindow) {
               int windowPhaseNumber = this.getBossPhaseNumber(currentScreen);
               if (windowPhaseNumber >= 0 && step < windowPhaseNumber) {
                  // Showing the victory window marks this phase finished, so later fights at this
                  // stage play no dialogue.
                  this.changeStep(user, act, windowPhaseNumber);
               }
            }
            break;
         case CAMPAIGN_VICTORY_WINDOW_SUPPRESSED:
            BaseScreen screen = RPG.app.getScreenManager().getScreen();
            int victoryPhaseNumber = this.getBossPhaseNumber(screen);
            if (victoryPhaseNumber >= 0) {
               if (screen instanceof CoreAttackScreen) {
                  ((CoreAttackScreen)screen).stopVictoryAnimations();
               }

               // The window arrives unshown. prepNextNarrator shows it once no POST narrator is
               // left, and does so at once if the sequence has no first entry.
               this.victoryWindow = (LootBattleVictoryWindow)data.get(TransitionDataType.WINDOW);
               this.nextNarratorIndex = 1;
               this.narrators.clear();
               this.prepNextNarrator(victoryPhaseNumber, "POST");
               TutorialHelper.updateForTutorialDelayed();
            }
      }
   }

   private boolean testNextNarrator(int phaseNumber, String combatType) {
      return this.getNarrator("STAGE_" + phaseNumber + "_" + combatType + "_" + this.nextNarratorIndex) != null;
   }

   private void prepNextNarrator(int phaseNumber, String combatType) {
      this.currentTapToContinueType = combatType;
      // Keys have the form STAGE_<phase>_<PRE or POST>_<index>. Boss stage 0 gives phase 1, so its
      // first line is STAGE_1_PRE_1.
      Narrator narrator = this.getNarrator("STAGE_" + phaseNumber + "_" + combatType + "_" + this.nextNarratorIndex);
      if (narrator == null) {
         // A missing narrator ends the sequence: PRE resumes the paused combat and POST releases
         // the held victory window.
         if (combatType == "PRE") {
            EventHelper.dispatchEvent(new ResumeCombatEvent());
            TutorialHelper.updateForTutorialDelayed();
         } else if (combatType == "POST" && this.victoryWindow != null) {
            this.victoryWindow.show();
            this.victoryWindow = null;
         }

         this.narrators.clear();
      } else {
         narrator.setState(NarratorState.TAP_TO_CONTINUE);
         Iterator<Narrator> iterator = this.narrators.iterator();

         while (iterator.hasNext()) {
            Narrator previous = iterator.next();
            // A narrator on the same half as the new one is removed. Every earlier narrator,
            // including a removed one, is set to DEEMPHASISED.
            if (this.locationsConflict(previous.getLocation(), narrator.getLocation())) {
               iterator.remove();
            }

            previous.setState(NarratorState.DEEMPHASISED);
         }

         // Trims to at most one earlier narrator before the new one is added. For example, an
         // UPPER_LEFT line followed by a LOWER_RIGHT line leaves both visible.
         while (this.narrators.size() >= 2) {
            this.narrators.remove(this.narrators.size() - 1);
         }

         this.narrators.add(narrator);
      }
   }

   private boolean locationsConflict(NarratorLocation first, NarratorLocation second) {
      // Only top versus bottom matters, so UPPER_LEFT and UPPER_RIGHT conflict with each other.
      return this.isTop(first) == this.isTop(second);
   }

   private boolean isTop(NarratorLocation location) {
      boolean top;
      switch (location) {
         case UPPER_LEFT:
         case UPPER_RIGHT:
            top = true;
            break;
         default:
            top = false;
      }

      return top;
   }

   private Narrator getNarrator(String key) {
      String rawData = DisplayStringUtil.getRawDataForTutorialNarratorText(this.getType(), this.getVersion(), key);
      // Defaults apply when the raw data is empty, when a field is absent, or when a name doesn't
      // match an enum constant. Raw data has the form LOCATION,TYPE.
      NarratorLocation location = NarratorLocation.LOWER_RIGHT;
      NarratorType narratorType = NarratorType.UNSTABLE_UNDERSTUDY;
      if (rawData.length() > 0) {
         String[] parts = rawData.split(",");

         try {
            if (parts.length > 0) {
               location = NarratorLocation.valueOf(parts[0].trim());
            }
         } catch (Exception e) {
         }

         try {
            narratorType = parts.length > 1 ? NarratorType.valueOf(parts[1].trim()) : narratorType;
         } catch (Exception e) {
         }
      }

      String text = DisplayStringUtil.getRawTutorialNarratorTextWithUserLocale(this.getType(), key);
      Narrator narrator;
      // A blank localized text yields null, which callers read as the end of a sequence.
      if (text != null && !text.trim().isEmpty()) {
         narrator = new Narrator(location, text, narratorType);
         narrator.setCloseCallback(TutorialHelper.GENERIC_TAP_TO_CONTINUE_LISTENER);
      } else {
         narrator = null;
      }

      return narrator;
   }

   // One more than the boss stage, or -1 when not fighting this act's boss.
   private int getBossPhaseNumber(BaseScreen screen) {
      int phaseNumber = -1;
      if (screen instanceof BossPitAttackScreen) {
         BossPitAttackScreen attackScreen = (BossPitAttackScreen)screen;
         if (attackScreen.getBossType() == this.getBossUnitType()) {
            phaseNumber = attackScreen.getBossStage() + 1;
         }
      }

      return phaseNumber;
   }

   @Override
   public boolean isFlagSet(IUser<?> user, IUserTutorialAct act, TutorialFlag flag) {
      int step = act.getStep();
      switch (flag) {
         case ATTACK_SCREEN_HIDE_THOUGHT_BUBBLES:
         case SUPPRESS_CAMPAIGN_VICTORY_WINDOW:
            int phaseNumber = this.getBossPhaseNumber(RPG.app.getScreenManager().getScreen());
            if (phaseNumber >= 0 && step < phaseNumber) {
               return true;
            }
            return false;
         case ATTACK_SCREEN_HIDE_HERO_BUTTONS:
            // When the index is above 0 and nothing is shown, no dialogue is active or pending, so
            // hero buttons reappear even before the phase is finished.
            if (this.nextNarratorIndex > 0 && this.narrators.isEmpty()) {
               return false;
            } else {
               int buttonsPhaseNumber = this.getBossPhaseNumber(RPG.app.getScreenManager().getScreen());
               return buttonsPhaseNumber >= 0 && step < buttonsPhaseNumber;
            }
         default:
            return false;
      }
   }

   @Override
   public void getNarrators(IUser<?> user, IUserTutorialAct act, List<Narrator> list) {
      if (!this.isAnyPopupShowing() && this.isOnScreen(BossPitAttackScreen.class)) {
         list.addAll(this.narrators);
      }
   }

   @Override
   public void getPointers(IUser<?> user, IUserTutorialAct act, List<TutorialPointerInfo> list) {
   }

   @Override
   public void clear() {
      // Resets the instance to the start state, with index 1 and no narrators or held window.
      this.nextNarratorIndex = 1;
      this.narrators.clear();
      this.victoryWindow = null;
   }

   protected abstract UnitType getBossUnitType();
}
