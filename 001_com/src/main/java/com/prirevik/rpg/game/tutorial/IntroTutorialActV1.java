/*
 * Runs the intro tutorial as a step machine whose current step lives in the user's tutorial act
 * record and only moves through changeStep or changeStepForce. onTutorialTransition takes each
 * game event (taps, timers, skill casts, screens shown or left, windows shown or hidden, lineup
 * changes, new combat stages) and picks the next step from the current one. isFlagSet,
 * getNarrators and getPointers only read that step, plus what is on screen, to decide which UI
 * parts are locked or hidden, which narrator lines show and where pointers go. The scripted scenes
 * come from startCombat1, playDeathScene, startCombat2, pushStartScreen and pushInterludeScreen.
 * These hand control back through timers or tween callbacks that fire later as GENERIC_TIMER_EVENT
 * or step changes. The one field kept outside the step, transitioningOut, guards the fade from the
 * second combat to the start screen.
 */
package com.prirevik.rpg.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.tutorial.TutorialStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.ForceFullEnergy;
import com.prirevik.rpg.game.event.PauseCombatEvent;
import com.prirevik.rpg.game.event.ResumeCombatEvent;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.tools.CombatSimHelper;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.EntityTweenAccessor;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.ui.prompts.NewHeroWindow;
import com.prirevik.rpg.ui.screens.BaseMenuScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CampaignAttackScreen;
import com.prirevik.rpg.ui.screens.CampaignBattleInfoScreen;
import com.prirevik.rpg.ui.screens.CampaignChooserScreen;
import com.prirevik.rpg.ui.screens.CampaignHeroSelectionScreen;
import com.prirevik.rpg.ui.screens.ChestDetailScreen;
import com.prirevik.rpg.ui.screens.ChestsScreen;
import com.prirevik.rpg.ui.screens.HeroChooserScreen;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.screens.TutorialAttackScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CraftingWindow;
import com.prirevik.rpg.ui.widgets.HeroSummaryWindow;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;
import com.prirevik.rpg.ui.widgets.custom.LootOverlay;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Steps run from 0 to 72 and many checks use <, <= or ranges over them, so the numeric order of
 * the constants is part of the behaviour. A new step must fall inside the same ranges as its
 * neighbours, or flags, restarts and event handling will treat it differently.
 */
class IntroTutorialActV1 extends AbstractTutorialAct {
   private static final int S_INITAL = 0;
   private static final int S_INTRO_COMBAT_PRE_WAIT_1 = 1;
   private static final int S_INTRO_COMBAT_DIALOG_1_A = 2;
   private static final int S_INTRO_COMBAT_DIALOG_1_B = 3;
   private static final int S_INTRO_COMBAT_DIALOG_1_C = 4;
   private static final int S_INTRO_COMBAT_DIALOG_1_D = 5;
   private static final int S_INTRO_COMBAT_WAIT_1 = 6;
   private static final int S_INTRO_COMBAT_CAST_1 = 7;
   private static final int S_INTRO_COMBAT_WAIT_2 = 8;
   private static final int S_INTRO_COMBAT_CAST_2 = 9;
   private static final int S_INTRO_COMBAT_WAIT_3 = 10;
   private static final int S_INTRO_COMBAT_CAST_3 = 11;
   private static final int S_INTRO_COMBAT_WAIT_4 = 12;
   private static final int S_INTRO_COMBAT_CAST_4 = 13;
   private static final int S_INTRO_COMBAT_WAIT_5 = 14;
   private static final int S_INTRO_COMBAT_DIALOG_2_A = 15;
   private static final int S_INTRO_COMBAT_DIALOG_2_B = 16;
   private static final int S_INTRO_COMBAT_VFX = 17;
   private static final int S_TEMP_COMBAT_PRE_WAIT_1 = 18;
   private static final int S_TEMP_COMBAT_DIALOG_1_A = 19;
   private static final int S_TEMP_COMBAT_ENEMIES_ENTER = 20;
   private static final int S_TEMP_COMBAT_DIALOG_1_B = 21;
   private static final int S_TEMP_COMBAT_DIALOG_1_C = 22;
   private static final int S_TEMP_COMBAT_DIALOG_1_D = 23;
   private static final int S_TEMP_COMBAT_DIALOG_1_E = 24;
   private static final int S_TEMP_COMBAT_DIALOG_1_F = 25;
   private static final int S_TEMP_COMBAT_DIALOG_1_G = 26;
   private static final int S_TEMP_COMBAT_WAIT_1 = 27;
   private static final int S_TEMP_COMBAT_DIALOG_2_A = 28;
   private static final int S_INTERLUDE_DIALOG_A = 29;
   private static final int S_INTERLUDE_DIALOG_B = 30;
   private static final int S_INTERLUDE_DIALOG_C = 31;
   private static final int S_INTERLUDE_DIALOG_D = 32;
   private static final int S_INTERLUDE_DIALOG_E = 33;
   /**
    * Has the same value as S_TUT_DIALOG_1_F, so every range bounded by it covers the intro combat,
    * the second combat, the interlude and the first main-menu dialogs, 0 through 40. Values 34, 37
    * and 38 are assigned to no constant.
    */
   private static final int P_LAST_STEP_OF_INTERLUDE = 40;
   private static final int S_TUT_DIALOG_1_A = 35;
   private static final int S_TUT_DIALOG_1_B = 36;
   private static final int S_TUT_DIALOG_1_E = 39;
   private static final int S_TUT_DIALOG_1_F = 40;
   private static final int S_OPEN_CHEST_SCREEN = 41;
   private static final int S_OPEN_GOLD_CHEST_MENU = 42;
   private static final int S_ROLL_GOLD_CHEST = 43;
   private static final int S_TAP_THROUGH_GOLD_CHEST = 44;
   private static final int S_TUT_DIALOG_2_A = 45;
   private static final int S_TUT_DIALOG_2_B = 46;
   private static final int S_CLOSE_GOLD_CHEST_POPUP = 47;
   private static final int S_OPEN_SILVER_CHEST_MENU = 48;
   private static final int S_ROLL_SILVER_CHEST = 49;
   private static final int S_TAP_THROUGH_SILVER_CHEST = 50;
   private static final int S_OPEN_MAIN_MENU = 51;
   private static final int S_OPEN_HERO_MENU = 52;
   private static final int S_SELECT_CENTAUR = 53;
   private static final int S_TAP_EQUIPMENT_SLOT = 54;
   private static final int S_TAP_EQUIP_BUTTON = 55;
   private static final int S_CLOSE_CENTAUR = 56;
   private static final int S_CLOSE_HERO_LIST = 57;
   private static final int S_OPEN_CAMPAIGN_SCREEN = 58;
   private static final int S_OPEN_FIRST_LEVEL = 59;
   private static final int S_CONTINUE_ON_COMBAT_INFO = 60;
   private static final int S_SELECT_HEROS = 61;
   private static final int S_START_BATTLE = 62;
   private static final int S_TUT_WAIT_FOR_STAGE_3 = 63;
   private static final int S_TUT_PRE_WAIT_1 = 64;
   private static final int S_TUT_DIALOG_3_A = 65;
   private static final int S_TUT_DIALOG_3_B = 66;
   private static final int S_TUT_DIALOG_3_C = 67;
   private static final int S_TUT_DIALOG_3_D = 68;
   private static final int S_TUT_WAIT_FOR_COMBAT = 69;
   private static final int S_CONTINUE_ON_VICTORY = 70;
   private static final int S_TUT_CLOSING_REMARK = 71;
   private static final int S_DONE = 72;
   /**
    * Set when the fade-out after the second combat has been scheduled. During the fade the step
    * stays at S_TEMP_COMBAT_DIALOG_2_A for a further 1.5 plus 2.0, so without this flag each tap
    * in that time would queue another fade and push the start screen again. It is cleared by the
    * S_TEMP_COMBAT_WAIT_1 timer and by clear().
    */
   private boolean transitioningOut;

   @Override
   public TutorialActType getType() {
      return TutorialActType.INTRO;
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public int getMaxStep() {
      // The last step is S_DONE, 72, so the act's valid steps are 0 to 72.
      return S_DONE;
   }

   @Override
   public void onTutorialTransition(IUser<?> user, IUserTutorialAct userAct, TutorialTransition transition, Map<TransitionDataType, Object> data) {
      // Every branch below compares against this value read on entry, not against the step after a
      // changeStep in the same call. Separate ifs inside one case can therefore all fire, and a
      // step set by one call never feeds into another check in the same event.
      int step = userAct.getStep();
      switch(transition) {
         // On app start the act must rebuild its scene from the saved step, because screens,
         // timers and tweens from the last run are gone. Each if below maps a range of saved steps
         // to a step the player can resume from.
         case START_APP:
            // Any step up to 40 replays the opening from the first combat, since none of the
            // scripted combat or interlude scenes can be rebuilt halfway. The 2.5 timer lands in
            // the S_INTRO_COMBAT_PRE_WAIT_1 timer branch, which pauses combat and opens the first
            // dialog.
            if(step >= S_INITAL && step <= P_LAST_STEP_OF_INTERLUDE) {
               this.changeStep(user, userAct, S_INTRO_COMBAT_PRE_WAIT_1);
               this.startCombat1().startGenericTutorialEventTimer(2.5F);
            }

            // In the chest part (41 to 50) the user's remaining roll counts decide where to
            // resume. A GOLD_CHEST_ROLLS count of zero or less restarts at the chest screen.
            // Otherwise a SILVER_CHEST_ROLLS count of zero or less resumes at the silver chest.
            // Otherwise play moves on to the main menu.
            if(step >= S_OPEN_CHEST_SCREEN && step < S_OPEN_MAIN_MENU) {
               if(this.hasCentaurRigged(user)) {
                  this.changeStep(user, userAct, S_OPEN_CHEST_SCREEN);
               } else if(this.hasCrownRigged(user)) {
                  this.changeStep(user, userAct, S_OPEN_SILVER_CHEST_MENU);
               } else {
                  this.changeStep(user, userAct, S_OPEN_MAIN_MENU);
               }
            }

            // Steps 52 to 55 (hero menu, centaur selection and equipping) fall back to opening the
            // side menu, because the windows they depend on are not open after a restart. This
            // path uses changeStepForce rather than changeStep.
            if(step > S_OPEN_MAIN_MENU && step <= S_TAP_EQUIP_BUTTON) {
               this.changeStepForce(user, userAct, S_OPEN_MAIN_MENU);
            }

            // From closing the centaur window up to just before the victory window (56 to 69),
            // play resumes by pointing the player to the campaign button again. An unfinished
            // tutorial battle is therefore started over.
            if(step >= S_CLOSE_CENTAUR && step < S_CONTINUE_ON_VICTORY) {
               this.changeStep(user, userAct, S_OPEN_CAMPAIGN_SCREEN);
            }

            // Runs after the checks above and tests the entry step. If the centaur already holds a
            // paper crown and the step is 57 or lower, this call sets S_OPEN_CAMPAIGN_SCREEN last
            // and overrides whatever step an earlier if chose. Example: saved step 45 with the
            // crown equipped ends at step 58.
            if(step <= S_CLOSE_HERO_LIST && this.hasCrownEquiped(user)) {
               this.changeStep(user, userAct, S_OPEN_CAMPAIGN_SCREEN);
            }

            // A restart during the closing remark completes the act at once. The ACT_COMPLETE
            // event carries this act's type so listeners can tell which act finished, then the
            // step is set to S_DONE.
            if(step == S_TUT_CLOSING_REMARK) {
               TutorialTransitionEvent completeEvent = EventPool.createTutorialTransitionEvent(user, TutorialTransition.ACT_COMPLETE);
               completeEvent.getTransitionData().put(TransitionDataType.TYPE, this.getType());
               EventHelper.dispatchEvent(completeEvent);
               this.changeStep(user, userAct, S_DONE);
            }
            break;
         // Taps only move the dialog steps listed here, one line at a time. Taps at any other step
         // fall to the default and do nothing, so the player cannot skip action steps by tapping.
         case GENERIC_TAP_TO_CONTINUE:
            switch(step) {
               case S_INTRO_COMBAT_DIALOG_1_A:
                  this.changeStep(user, userAct, S_INTRO_COMBAT_DIALOG_1_B);
                  break;
               case S_INTRO_COMBAT_DIALOG_1_B:
                  this.changeStep(user, userAct, S_INTRO_COMBAT_DIALOG_1_C);
                  break;
               case S_INTRO_COMBAT_DIALOG_1_C:
                  this.changeStep(user, userAct, S_INTRO_COMBAT_DIALOG_1_D);
                  break;
               // The last opening line resumes the paused combat and starts a 4.0 combat timer.
               // That timer lands in the S_INTRO_COMBAT_WAIT_1 timer branch, which gives the first
               // caster full energy.
               case S_INTRO_COMBAT_DIALOG_1_D:
                  this.changeStep(user, userAct, S_INTRO_COMBAT_WAIT_1);
                  EventHelper.dispatchEvent(new ResumeCombatEvent());
                  TutorialHelper.startCombatTimerEvent(4.0F);
                  break;
               case S_INTRO_COMBAT_DIALOG_2_A:
                  this.changeStep(user, userAct, S_INTRO_COMBAT_DIALOG_2_B);
                  break;
               // Combat resumes before the death scene so the sim actions it queues (death
               // animations, smoke entities) get played. playDeathScene casts the current screen
               // to TutorialAttackScreen, so this step must still be on the first combat screen.
               case S_INTRO_COMBAT_DIALOG_2_B:
                  EventHelper.dispatchEvent(new ResumeCombatEvent());
                  this.changeStep(user, userAct, S_INTRO_COMBAT_VFX);
                  RPG.app.getScreenManager().getScreen();
                  this.playDeathScene();
                  break;
               // Combat resumes for 1.5 so the delayed defenders can enter. The timer then lands
               // in the S_TEMP_COMBAT_ENEMIES_ENTER timer branch, which pauses combat again for
               // the next dialog.
               case S_TEMP_COMBAT_DIALOG_1_A:
                  this.changeStep(user, userAct, S_TEMP_COMBAT_ENEMIES_ENTER);
                  EventHelper.dispatchEvent(new ResumeCombatEvent());
                  TutorialHelper.startCombatTimerEvent(1.5F);
                  break;
               case S_TEMP_COMBAT_DIALOG_1_B:
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_1_C);
                  break;
               case S_TEMP_COMBAT_DIALOG_1_C:
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_1_D);
                  break;
               case S_TEMP_COMBAT_DIALOG_1_D:
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_1_E);
                  break;
               case S_TEMP_COMBAT_DIALOG_1_E:
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_1_F);
                  break;
               case S_TEMP_COMBAT_DIALOG_1_F:
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_1_G);
                  break;
               // After the last pre-fight line the second combat runs unpaused for 6.0. The
               // S_TEMP_COMBAT_WAIT_1 timer then pauses it for the closing line.
               case S_TEMP_COMBAT_DIALOG_1_G:
                  this.changeStep(user, userAct, S_TEMP_COMBAT_WAIT_1);
                  EventHelper.dispatchEvent(new ResumeCombatEvent());
                  TutorialHelper.startCombatTimerEvent(6.0F);
                  break;
               // Builds one sequence: an optional 1.5 curtain fade to black, then pushStartScreen,
               // then after a further 2.0 the move to the first interlude line. The step stays
               // here until that last callback, which is why transitioningOut is needed.
               case S_TEMP_COMBAT_DIALOG_2_A:
                  if(!this.transitioningOut) {
                     EventHelper.dispatchEvent(new ResumeCombatEvent());
                     final BaseScreen currentScreen = RPG.app.getScreenManager().getScreen();
                     Timeline fadeOut = Timeline.createSequence();
                     if(currentScreen instanceof TutorialAttackScreen) {
                        TutorialAttackScreen attackScreen = (TutorialAttackScreen)currentScreen;
                        attackScreen.makeAttackersRun();
                        // The curtain is reset to fully transparent black first so the tint tween
                        // starts from alpha 0 and reaches opaque black at 1.5. The attackers are
                        // told to run off during that fade.
                        attackScreen.getCurtain().setColor(0.0F, 0.0F, 0.0F, 0.0F);
                        fadeOut.push(Tween.to(attackScreen.getCurtain(), ActorAccessor.TINT, 1.5F).target(0.0F, 0.0F, 0.0F, 1.0F).delay(0.0F));
                     }

                     fadeOut.push(Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                           IntroTutorialActV1.this.pushStartScreen();
                        }
                     }));
                     // The 2.0 delay matches the 2.0 curtain fade-in in pushStartScreen. The
                     // interlude narrator therefore appears only once the start screen is fully
                     // visible.
                     fadeOut.push(Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                           // user and userAct are the method's parameters, captured by the
                           // anonymous callback. The callback runs later from the tween manager,
                           // so the step is read and written on whatever thread updates that
                           // manager.
                           IntroTutorialActV1.this.changeStep(user, userAct, S_INTERLUDE_DIALOG_A);
                        }
                     }).delay(2.0F));
                     RPG.app.getTweenManager().add(fadeOut);
                     this.transitioningOut = true;
                  }
                  break;
               case S_INTERLUDE_DIALOG_A:
                  this.changeStep(user, userAct, S_INTERLUDE_DIALOG_B);
                  break;
               case S_INTERLUDE_DIALOG_B:
                  this.changeStep(user, userAct, S_INTERLUDE_DIALOG_C);
                  break;
               case S_INTERLUDE_DIALOG_C:
                  this.changeStep(user, userAct, S_INTERLUDE_DIALOG_D);
                  break;
               case S_INTERLUDE_DIALOG_D:
                  this.changeStep(user, userAct, S_INTERLUDE_DIALOG_E);
                  break;
               case S_INTERLUDE_DIALOG_E:
                  this.changeStep(user, userAct, S_TUT_DIALOG_1_A);
                  break;
               case S_TUT_DIALOG_1_A:
                  this.changeStep(user, userAct, S_TUT_DIALOG_1_B);
                  break;
               // The dialog goes from 1_B straight to 1_E. Values 37 and 38 are unused, and 1_E
               // then hands off to the chest screen step, not to S_TUT_DIALOG_1_F.
               case S_TUT_DIALOG_1_B:
                  this.changeStep(user, userAct, S_TUT_DIALOG_1_E);
                  break;
               case S_TUT_DIALOG_1_E:
                  this.changeStep(user, userAct, S_OPEN_CHEST_SCREEN);
                  break;
               // Reached after the gold chest hero window or its loot overlay has been dealt with.
               // From here two more tap dialogs run before the player is asked to close the gold
               // chest screen.
               case S_TAP_THROUGH_GOLD_CHEST:
                  this.changeStep(user, userAct, S_TUT_DIALOG_2_A);
                  break;
               case S_TUT_DIALOG_2_A:
                  this.changeStep(user, userAct, S_TUT_DIALOG_2_B);
                  break;
               // S_CLOSE_GOLD_CHEST_POPUP is left only by the LEAVE_SCREEN check for the gold
               // ChestDetailScreen, so further taps here do nothing.
               case S_TUT_DIALOG_2_B:
                  this.changeStep(user, userAct, S_CLOSE_GOLD_CHEST_POPUP);
                  break;
               case S_TUT_DIALOG_3_A:
                  this.changeStep(user, userAct, S_TUT_DIALOG_3_B);
                  break;
               case S_TUT_DIALOG_3_B:
                  this.changeStep(user, userAct, S_TUT_DIALOG_3_C);
                  break;
               case S_TUT_DIALOG_3_C:
                  this.changeStep(user, userAct, S_TUT_DIALOG_3_D);
                  break;
               // The stage-three fight was paused by the S_TUT_PRE_WAIT_1 timer. This final tap
               // resumes it and waits for the victory window shown as a modal.
               case S_TUT_DIALOG_3_D:
                  this.changeStep(user, userAct, S_TUT_WAIT_FOR_COMBAT);
                  EventHelper.dispatchEvent(new ResumeCombatEvent());
                  break;
               default:
                  break;
            }
            break;
         // In the first combat each WAIT step fills one hero's energy and pauses. The CAST step
         // then points at that hero's skill button and waits for ACTIVE_SKILL_USED. The order is
         // DRAGON_LADY, ELECTROYETI, UNSTABLE_UNDERSTUDY, then CRIMSON_WITCH.
         case GENERIC_TIMER_EVENT:
            switch(step) {
               case S_INTRO_COMBAT_PRE_WAIT_1:
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_INTRO_COMBAT_DIALOG_1_A);
                  break;
               case S_INTRO_COMBAT_WAIT_1:
                  // Energy is forced full before the pause so the skill button is ready when the
                  // pointer appears on it.
                  EventHelper.dispatchEvent(new ForceFullEnergy(UnitType.DRAGON_LADY));
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_INTRO_COMBAT_CAST_1);
                  break;
               case S_INTRO_COMBAT_WAIT_2:
                  EventHelper.dispatchEvent(new ForceFullEnergy(UnitType.ELECTROYETI));
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_INTRO_COMBAT_CAST_2);
                  break;
               case S_INTRO_COMBAT_WAIT_3:
                  EventHelper.dispatchEvent(new ForceFullEnergy(UnitType.UNSTABLE_UNDERSTUDY));
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_INTRO_COMBAT_CAST_3);
                  break;
               case S_INTRO_COMBAT_WAIT_4:
                  EventHelper.dispatchEvent(new ForceFullEnergy(UnitType.CRIMSON_WITCH));
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_INTRO_COMBAT_CAST_4);
                  break;
               // Fired by the 1.7 timer at the end of playDeathScene. startCombat2 pushes the
               // second combat and schedules its own 1.2 timer, which finds the step already set
               // to S_TEMP_COMBAT_PRE_WAIT_1 by the next line.
               case S_INTRO_COMBAT_VFX:
                  this.startCombat2();
                  this.changeStep(user, userAct, S_TEMP_COMBAT_PRE_WAIT_1);
                  break;
               case S_TEMP_COMBAT_PRE_WAIT_1:
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_1_A);
                  break;
               case S_TEMP_COMBAT_ENEMIES_ENTER:
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_1_B);
                  break;
               case S_TEMP_COMBAT_WAIT_1:
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  // The flag is cleared on entering S_TEMP_COMBAT_DIALOG_2_A, so the first tap
                  // there is allowed to schedule the fade-out.
                  this.transitioningOut = false;
                  this.changeStep(user, userAct, S_TEMP_COMBAT_DIALOG_2_A);
                  break;
               // Fired by the 3.0 timer started in the NEW_COMBAT_STAGE_STARTED branch. It pauses
               // the campaign fight for the stage-three dialogs.
               case S_TUT_PRE_WAIT_1:
                  EventHelper.dispatchEvent(new PauseCombatEvent());
                  this.changeStep(user, userAct, S_TUT_DIALOG_3_A);
                  break;
               default:
                  break;
            }
            break;
         case ACTIVE_SKILL_USED:
            // The UNIT entry is read for every step but is only dereferenced in the four CAST
            // cases, where a missing entry would throw. A skill from any hero other than the one
            // the step waits for is ignored, and the step keeps waiting.
            Unit unit = (Unit)data.get(TransitionDataType.UNIT);
            switch(step) {
               case S_INTRO_COMBAT_CAST_1:
                  if(unit.getData().getType() == UnitType.DRAGON_LADY) {
                     this.changeStep(user, userAct, S_INTRO_COMBAT_WAIT_2);
                     EventHelper.dispatchEvent(new ResumeCombatEvent());
                     TutorialHelper.startCombatTimerEvent(4.5F);
                  }
                  break;
               case S_INTRO_COMBAT_CAST_2:
                  if(unit.getData().getType() == UnitType.ELECTROYETI) {
                     this.changeStep(user, userAct, S_INTRO_COMBAT_WAIT_3);
                     EventHelper.dispatchEvent(new ResumeCombatEvent());
                     TutorialHelper.startCombatTimerEvent(4.5F);
                  }
                  break;
               case S_INTRO_COMBAT_CAST_3:
                  if(unit.getData().getType() == UnitType.UNSTABLE_UNDERSTUDY) {
                     this.changeStep(user, userAct, S_INTRO_COMBAT_WAIT_4);
                     EventHelper.dispatchEvent(new ResumeCombatEvent());
                     TutorialHelper.startCombatTimerEvent(4.5F);
                  }
                  break;
               // The fourth cast starts no timer. Play waits in S_INTRO_COMBAT_WAIT_5 until the
               // combat itself ends and TUTORIAL_COMABT_OVER arrives.
               case S_INTRO_COMBAT_CAST_4:
                  if(unit.getData().getType() == UnitType.CRIMSON_WITCH) {
                     this.changeStep(user, userAct, S_INTRO_COMBAT_WAIT_5);
                     EventHelper.dispatchEvent(new ResumeCombatEvent());
                  }
            }
            break;
         // The step at the time the fight ends decides which fight it was. Any step up to 14
         // counts as the first combat, even one that ended before all four casts, so at step 8
         // play still goes to S_INTRO_COMBAT_DIALOG_2_A. Steps 15 to 27 count as the second combat
         // and open the interlude on a fresh backdrop screen. Later steps ignore the event.
         case TUTORIAL_COMABT_OVER:
            if(step <= S_INTRO_COMBAT_WAIT_5) {
               this.changeStep(user, userAct, S_INTRO_COMBAT_DIALOG_2_A);
            } else if(step <= S_TEMP_COMBAT_WAIT_1) {
               this.changeStep(user, userAct, S_INTERLUDE_DIALOG_A);
               this.pushInterludeScreen();
            }
            break;
         // Each check pairs one step with one screen class, and for chests also the chest type.
         // Viewing any other screen leaves the step unchanged.
         case VIEW_SCREEN:
            BaseScreen viewedScreen = (BaseScreen)data.get(TransitionDataType.SCREEN);
            if(step == S_OPEN_CHEST_SCREEN && viewedScreen instanceof ChestsScreen) {
               this.changeStep(user, userAct, S_OPEN_GOLD_CHEST_MENU);
            }

            if(step == S_OPEN_GOLD_CHEST_MENU && viewedScreen instanceof ChestDetailScreen && ((ChestDetailScreen)viewedScreen).getType() == ChestType.GOLD) {
               this.changeStep(user, userAct, S_ROLL_GOLD_CHEST);
            }

            if(step == S_OPEN_SILVER_CHEST_MENU && viewedScreen instanceof ChestDetailScreen && ((ChestDetailScreen)viewedScreen).getType() == ChestType.SILVER) {
               this.changeStep(user, userAct, S_ROLL_SILVER_CHEST);
            }

            if(step == S_OPEN_HERO_MENU && viewedScreen instanceof HeroManagementScreen) {
               this.changeStep(user, userAct, S_SELECT_CENTAUR);
            }

            // Accepts steps 56 to 58, so a player who reaches the campaign chooser while still at
            // the close-centaur or close-hero-list step skips straight to picking the first level.
            if(step >= S_CLOSE_CENTAUR && step <= S_OPEN_CAMPAIGN_SCREEN && viewedScreen instanceof CampaignChooserScreen) {
               this.changeStep(user, userAct, S_OPEN_FIRST_LEVEL);
            }

            if(step == S_OPEN_FIRST_LEVEL && viewedScreen instanceof CampaignBattleInfoScreen) {
               this.changeStep(user, userAct, S_CONTINUE_ON_COMBAT_INFO);
            }

            // getHeroIndexToEquip returns -1 only when it sees a full lineup or no unassigned hero
            // on a HeroChooserScreen. Any other result, including -2 when the current screen is
            // not a HeroChooserScreen, sends the player to S_SELECT_HEROS.
            if(step == S_CONTINUE_ON_COMBAT_INFO && viewedScreen instanceof CampaignHeroSelectionScreen) {
               if(getHeroIndexToEquip() == -1) {
                  this.changeStep(user, userAct, S_START_BATTLE);
               } else {
                  this.changeStep(user, userAct, S_SELECT_HEROS);
               }
            }

            // Only the first level (chapter 0, level 0) continues the tutorial into the staged
            // fight. Entering any other level completes the act at once with ACT_COMPLETE and
            // S_DONE.
            if((step == S_START_BATTLE || step == S_SELECT_HEROS) && viewedScreen instanceof CampaignAttackScreen) {
               CampaignAttackScreen campaignScreen = (CampaignAttackScreen)viewedScreen;
               if(campaignScreen.getChapter() == 0 && campaignScreen.getLevel() == 0) {
                  this.changeStep(user, userAct, S_TUT_WAIT_FOR_STAGE_3);
               } else {
                  TutorialTransitionEvent skipEvent = EventPool.createTutorialTransitionEvent(user, TutorialTransition.ACT_COMPLETE);
                  skipEvent.getTransitionData().put(TransitionDataType.TYPE, this.getType());
                  EventHelper.dispatchEvent(skipEvent);
                  this.changeStep(user, userAct, S_DONE);
               }
            }

            // Returning to the campaign chooser after the victory window brings up the closing
            // remark. Leaving the chooser, or restarting the app, then completes the act.
            if(step == S_CONTINUE_ON_VICTORY && viewedScreen instanceof CampaignChooserScreen) {
               this.changeStep(user, userAct, S_TUT_CLOSING_REMARK);
            }
            break;
         case LEAVE_SCREEN:
            BaseScreen leftScreen = (BaseScreen)data.get(TransitionDataType.SCREEN);
            // Leaving only the gold chest's detail screen counts. Leaving some other screen at
            // S_CLOSE_GOLD_CHEST_POPUP keeps the step.
            if(step == S_CLOSE_GOLD_CHEST_POPUP && leftScreen instanceof ChestDetailScreen && ((ChestDetailScreen)leftScreen).getType() == ChestType.GOLD) {
               this.changeStep(user, userAct, S_OPEN_SILVER_CHEST_MENU);
            }

            if(step == S_CLOSE_HERO_LIST && leftScreen instanceof HeroManagementScreen) {
               this.changeStep(user, userAct, S_OPEN_CAMPAIGN_SCREEN);
            }

            if(step == S_TUT_CLOSING_REMARK && leftScreen instanceof CampaignChooserScreen) {
               TutorialTransitionEvent finishEvent = EventPool.createTutorialTransitionEvent(user, TutorialTransition.ACT_COMPLETE);
               finishEvent.getTransitionData().put(TransitionDataType.TYPE, this.getType());
               EventHelper.dispatchEvent(finishEvent);
               this.changeStep(user, userAct, S_DONE);
            }

            // Leaving any screen while the centaur is still to be picked sends the player back to
            // opening the side menu. This matches the resume point START_APP uses for these steps.
            if(step == S_SELECT_CENTAUR) {
               this.changeStep(user, userAct, S_OPEN_MAIN_MENU);
            }

            // Leaving an attack screen anywhere from 56 to 69 (after a loss or a back press)
            // returns to the campaign button step, so the first-level flow starts again.
            if(step >= S_CLOSE_CENTAUR && step < S_CONTINUE_ON_VICTORY && leftScreen instanceof CampaignAttackScreen) {
               this.changeStep(user, userAct, S_OPEN_CAMPAIGN_SCREEN);
            }
            break;
         case MODAL_WINDOW_SHOWN:
            BaseModalWindow shownWindow = (BaseModalWindow)data.get(TransitionDataType.WINDOW);
            if(step == S_ROLL_GOLD_CHEST && shownWindow instanceof NewHeroWindow) {
               this.changeStep(user, userAct, S_TAP_THROUGH_GOLD_CHEST);
            }

            if(step == S_ROLL_SILVER_CHEST && shownWindow instanceof LootOverlay) {
               this.changeStep(user, userAct, S_TAP_THROUGH_SILVER_CHEST);
            }

            // Only the centaur's summary window moves the step. Opening another hero's summary at
            // S_SELECT_CENTAUR is ignored.
            if(step == S_SELECT_CENTAUR && shownWindow instanceof HeroSummaryWindow && ((HeroSummaryWindow)shownWindow).getHeroData().getType() == UnitType.CENTAUR_OF_ATTENTION) {
               this.changeStep(user, userAct, S_TAP_EQUIPMENT_SLOT);
            }

            // Only a crafting window for the paper crown moves the step to the equip button. Other
            // items' windows leave it at the slot step.
            if(step == S_TAP_EQUIPMENT_SLOT && shownWindow instanceof CraftingWindow && ((CraftingWindow)shownWindow).getItemType() == ItemType.PAPER_CROWN) {
               this.changeStep(user, userAct, S_TAP_EQUIP_BUTTON);
            }

            if(step == S_TUT_WAIT_FOR_COMBAT && shownWindow instanceof LootBattleVictoryWindow) {
               this.changeStep(user, userAct, S_CONTINUE_ON_VICTORY);
            }
            break;
         case MODAL_WINDOW_HIDDEN:
            BaseModalWindow hiddenWindow = (BaseModalWindow)data.get(TransitionDataType.WINDOW);
            if(step == S_TAP_THROUGH_SILVER_CHEST && hiddenWindow instanceof LootOverlay) {
               this.changeStep(user, userAct, S_OPEN_MAIN_MENU);
            }

            // Closing the centaur's summary after equipping moves on to leaving the hero list.
            // Closing another hero's summary at this step does nothing.
            if(step == S_CLOSE_CENTAUR && hiddenWindow instanceof HeroSummaryWindow && ((HeroSummaryWindow)hiddenWindow).getHeroData().getType() == UnitType.CENTAUR_OF_ATTENTION) {
               this.changeStep(user, userAct, S_CLOSE_HERO_LIST);
            }

            // Hiding any window at S_TAP_EQUIPMENT_SLOT (which can only be the centaur summary or
            // something above it) steps back to choosing the centaur. Because checks use the entry
            // step, the fallback at 55 just below does not run into this one in the same event.
            if(step == S_TAP_EQUIPMENT_SLOT) {
               this.changeStep(user, userAct, S_SELECT_CENTAUR);
            }

            // Closing the crafting window at the equip step checks the centaur's slots directly.
            // With the crown on, play moves to closing the centaur window. Without it, play
            // returns to tapping the slot, so the player can reopen the crafting window.
            if(step == S_TAP_EQUIP_BUTTON) {
               if(this.hasCrownEquiped(user)) {
                  this.changeStep(user, userAct, S_CLOSE_CENTAUR);
               } else {
                  this.changeStep(user, userAct, S_TAP_EQUIPMENT_SLOT);
               }
            }

            // If the gold roll ended with a loot overlay instead of a new-hero window and
            // GOLD_CHEST_ROLLS is still above zero, closing the overlay also counts as tapping
            // through the gold chest.
            if(step == S_ROLL_GOLD_CHEST && hiddenWindow instanceof LootOverlay && !this.hasCentaurRigged(user)) {
               this.changeStep(user, userAct, S_TAP_THROUGH_GOLD_CHEST);
            }
            break;
         case SIDE_MENU_OPENED:
            if(step == S_OPEN_MAIN_MENU) {
               this.changeStep(user, userAct, S_OPEN_HERO_MENU);
            }
            break;
         // Keeps the two hero-selection steps in step with the lineup. Filling the last free slot
         // (-1) moves to S_START_BATTLE, and freeing one (index 0 or more) moves back to
         // S_SELECT_HEROS. A -2 result changes neither step.
         case HERO_LINEUP_CHANGE:
            if(step == S_SELECT_HEROS && getHeroIndexToEquip() == -1) {
               this.changeStep(user, userAct, S_START_BATTLE);
            } else if(step == S_START_BATTLE && getHeroIndexToEquip() >= 0) {
               this.changeStep(user, userAct, S_SELECT_HEROS);
            }
            break;
         case NEW_COMBAT_STAGE_STARTED:
            BaseScreen stageScreen = (BaseScreen)data.get(TransitionDataType.SCREEN);
            // NEW_VALUE must hold an Integer, or the unboxing throws. It is unboxed for every
            // step, not only the one that uses it.
            int newStage = ((Integer)data.get(TransitionDataType.NEW_VALUE)).intValue();
            // Waits for the stage value 2 on a CampaignAttackScreen, then gives the fight 3.0
            // before the S_TUT_PRE_WAIT_1 timer pauses it for dialog.
            if(step == S_TUT_WAIT_FOR_STAGE_3 && newStage == 2 && stageScreen instanceof CampaignAttackScreen) {
               this.changeStep(user, userAct, S_TUT_PRE_WAIT_1);
               ((CampaignAttackScreen)stageScreen).startGenericTutorialEventTimer(3.0F);
            }
            break;
         default:
            break;
      }

   }

   /**
    * Returns true as soon as any of the centaur's slots holds a PAPER_CROWN, in slot order. It
    * returns false when the user has no centaur or no slot holds one. START_APP,
    * MODAL_WINDOW_HIDDEN and the flags rely on it to see whether the equip part is done.
    */
   private boolean hasCrownEquiped(IUser<?> user) {
      boolean found = false;
      IHero centaur = user.getHero(UnitType.CENTAUR_OF_ATTENTION);
      if(centaur != null) {
         HeroEquipSlot[] slots = HeroEquipSlot.valuesCached();
         int slotCount = slots.length;

         for(int index = 0; index < slotCount; ++index) {
            HeroEquipSlot slot = slots[index];
            IEquippedItem item = centaur.getItem(slot);
            if(item != null && item.getType() == ItemType.PAPER_CROWN) {
               return true;
            }
         }
      }

      return found;
   }

   private boolean hasCentaurRigged(IUser<?> user) {
      // True once the GOLD_CHEST_ROLLS count is zero or negative. START_APP and
      // MODAL_WINDOW_HIDDEN use it to tell how far the gold chest part got.
      return user.getCount(UserFlag.GOLD_CHEST_ROLLS) <= 0;
   }

   private boolean hasCrownRigged(IUser<?> user) {
      // Same test against SILVER_CHEST_ROLLS. START_APP uses it to resume at the silver chest when
      // gold is used up but silver is not.
      return user.getCount(UserFlag.SILVER_CHEST_ROLLS) <= 0;
   }

   // Index of the first available hero not yet in the lineup; -1 if none or the lineup is full, -2 when not on the hero chooser.
   static int getHeroIndexToEquip() {
      // The screen is fetched through the libGDX application listener cast to RPGMain, so this
      // static helper works without an act instance. It is called from event handling, narrators
      // and pointers alike.
      BaseScreen current = ((RPGMain)com.badlogic.gdx.Gdx.app.getApplicationListener()).getScreenManager().getScreen();
      int result;
      if(current != null && current instanceof HeroChooserScreen) {
         HeroChooserScreen chooser = (HeroChooserScreen)current;
         if(chooser.getLineupView().isFull()) {
            result = -1;
         } else {
            // The returned index is a position in getAvailableHeroes, which getPointers passes to
            // setPointAtIndex. Example: with heroes [A, B, C] and only A assigned, the loop
            // returns 1 so the pointer lands on B.
            com.badlogic.gdx.utils.Array<UnitData> heroes = chooser.getHeroListView().getAvailableHeroes();

            for(int index = 0; index < heroes.size; ++index) {
               if(!chooser.getLineupView().isAssigned(heroes.get(index))) {
                  return index;
               }
            }

            result = -1;
         }
      } else {
         result = -2;
      }

      return result;
   }

   /**
    * Turns the first combat's three scripted victims into a smoke-and-death scene while the other
    * attackers stay on the field. It also speeds play to 1.2 until the final curtain fade ends. It
    * needs the current screen to be a TutorialAttackScreen, or the cast throws.
    */
   private void playDeathScene() {
      TutorialAttackScreen screen = (TutorialAttackScreen)RPG.app.getScreenManager().getScreen();
      final RaidInstance inst = screen.getRaidInstance();
      screen.setPlaySpeed(1.2F);
      RPG.app.getSoundManager().playSound(Sounds.green_mist.getAsset());
      Timeline deaths = Timeline.createParallel();
      Iterator iterator = inst.getAttackers().iterator();

      while(iterator.hasNext()) {
         Unit attacker = (Unit)iterator.next();
         byte order;
         // The order value staggers when each victim's smoke starts and shortens its later wait.
         // Only BROZERKER, ELECTROYETI and CRIMSON_WITCH pass the next switch, so the default 0 is
         // never used to build a timeline.
         switch(attacker.getData().getType()) {
         case BROZERKER:
            order = 0;
            break;
         case ELECTROYETI:
            order = 1;
            break;
         case CRIMSON_WITCH:
            order = 2;
            break;
         default:
            order = 0;
         }

         switch(attacker.getData().getType()) {
         case BROZERKER:
         case ELECTROYETI:
         case CRIMSON_WITCH:
            final Unit victim = attacker;
            final EnvEntity smoke = new EnvEntity(EnvEntityType.SMOKE_TEST_RL);
            smoke.setPosition(2200.0F, victim.getPosition().y - 0.1F);
            // Per victim: wait 0.4 times order, slide the smoke from x 2200 to the victim over
            // 1.75, spawn particles, wait 0.2, queue the death, then wait (2 minus order) times
            // 0.5 plus 0.5 before the exit. Example: orders 0, 1 and 2 reach the exit callback at
            // 3.45, 3.35 and 3.25, so all smoke leaves almost together.
            Timeline death = Timeline.createSequence().pushPause(0.4F * (float)order).push(Tween.to(smoke.getPosition(), Vector3Accessor.POS_X, 1.75F).target(victim.getPosition().x).ease(TweenEquations.easeOutQuad)).push(Tween.call(new TweenCallback() {
               @Override
               public void onEvent(int type, BaseTween<?> source) {
                  // Particles spawn at the victim's position when the smoke arrives, before its
                  // death animation starts 0.2 later.
                  EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(victim.getPosition(), ParticleType.tutorial_smokeContinuous, false, 1500L));
                  EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(victim.getPosition(), ParticleType.tutorial_charTentacles, false, true));
               }
            })).pushPause(0.2F).push(Tween.call(new TweenCallback() {
               @Override
               public void onEvent(int type, BaseTween<?> source) {
                  // The victim's pending sim actions are cleared first so the death animation and
                  // removal queued next are what it plays, not whatever combat actions it had
                  // left.
                  victim.clearSimActions(true);
                  // BROZERKER plays the death animation and gets a trail 500 to the right of the
                  // smoke that lives 2000 ms. The others play new_death with a trail 350 to the
                  // right at depth 75 that lives 1700 ms.
                  if(victim.getData().getType() == UnitType.BROZERKER) {
                     victim.addSimAction(ActionPool.createAnimateAction(victim, AnimationType.death, 1, false));
                     EnvEntity trail = new EnvEntity(EnvEntityType.SMOKE_TEST_LR);
                     trail.setPosition(smoke.getPosition().x + 500.0F, smoke.getPosition().y);
                     trail.addSimAction(ActionPool.createPauseAction(trail, 2000L));
                     trail.addSimAction(ActionPool.createRemoveAction(trail));
                     inst.addEnvEntity(trail);
                  } else {
                     EnvEntity trail = new EnvEntity(EnvEntityType.SMOKE_TEST_LR);
                     trail.setPosition(smoke.getPosition().x + 350.0F, smoke.getPosition().y, 75.0F);
                     trail.addSimAction(ActionPool.createPauseAction(trail, (long)(1700.0D / 1.0D)));
                     trail.addSimAction(ActionPool.createRemoveAction(trail));
                     inst.addEnvEntity(trail);
                     victim.addSimAction(ActionPool.createAnimateAction(victim, AnimationType.new_death, 1, false));
                  }

                  // Removal is queued after the animation, so the unit leaves the raid only once
                  // its death has played.
                  victim.addSimAction(ActionPool.createRemoveAction(victim));
               }
            })).pushPause((float)(2 - order) * 0.5F + 0.5F).push(Tween.call(new TweenCallback() {
               @Override
               public void onEvent(int type, BaseTween<?> source) {
                  // The arriving smoke entity is swapped for an exit entity at the same spot. The
                  // exit eases to x 2400 over 2.0 with easeInQuad and then removes itself through
                  // its own queued remove action.
                  inst.removeEnvEntity(smoke);
                  EnvEntity exit = new EnvEntity(EnvEntityType.SMOKE_TEST_LR);
                  exit.setPosition(smoke.getPosition().x, smoke.getPosition().y);
                  exit.addSimAction(ActionPool.createTweenAction(exit, Tween.to(exit, EntityTweenAccessor.POS_X, 2.0F).target(2400.0F).ease(TweenEquations.easeInQuad)));
                  exit.addSimAction(ActionPool.createRemoveAction(exit));
                  inst.addEnvEntity(exit);
               }
            }));
            // The smoke is added to the raid now, parked at x 2200, and the timeline that moves it
            // starts only when the scene is added to the screen's tween manager below.
            inst.addEnvEntity(smoke);
            deaths.push(death);
         }
      }

      // The parallel deaths end when the slowest victim timeline ends (3.45 for order 0). After a
      // 2.5 pause the final callback runs at about 5.95: the curtain fades to black over 0.5, play
      // speed goes back to 1.0, and a 1.7 combat timer starts.
      Timeline scene = Timeline.createSequence().push(deaths).pushPause(2.5F).push(Tween.call(new TweenCallback() {
         @Override
         public void onEvent(int type, BaseTween<?> source) {
            BaseScreen current = RPG.app.getScreenManager().getScreen();
            if(current instanceof TutorialAttackScreen) {
               TutorialAttackScreen tutScreen = (TutorialAttackScreen)current;
               tutScreen.getCurtain().setColor(0.0F, 0.0F, 0.0F, 0.0F);
               Timeline fade = Timeline.createSequence().push(Tween.to(tutScreen.getCurtain(), ActorAccessor.TINT, 0.5F).target(0.0F, 0.0F, 0.0F, 1.0F)).push(Tween.call(new TweenCallback() {
                  @Override
                  public void onEvent(int innerType, BaseTween<?> innerSource) {
                     tutScreen.setPlaySpeed(1.0F);
                  }
               }));
               RPG.app.getTweenManager().add(fade);
            }

            // The timer starts even when the screen is no longer a TutorialAttackScreen. It fires
            // the S_INTRO_COMBAT_VFX timer branch that builds the second combat.
            TutorialHelper.startCombatTimerEvent(1.7F);
         }
      }));
      // The scene runs on the screen's own tween manager, while the curtain fade inside it uses
      // the app-wide RPG.app manager.
      screen.getTweenManager().add(scene);
   }

   /**
    * Builds the opening fight: five heroes against one wave of five led by a SNAP_DRAGON boss with
    * a 2.5 HP multiplier. All use BLUE_2 rarity and the levels and stars TutorialStats gives for
    * tutorial fight 1 per side. The screen is returned so START_APP can start its first timer on
    * it.
    */
   private TutorialAttackScreen startCombat1() {
      Rarity rarity = Rarity.BLUE_2;
      TutorialStats.TutorialLevels playerLevels = TutorialStats.get(1, TutorialStats.Side.PLAYER);
      int playerLevel = playerLevels.level;
      int playerStars = playerLevels.stars;
      com.badlogic.gdx.utils.Array<UnitData> heroes = new com.badlogic.gdx.utils.Array<>();
      heroes.add(CombatSimHelper.createUnitData(UnitType.DRAGON_LADY, rarity, playerStars, playerLevel));
      heroes.add(CombatSimHelper.createUnitData(UnitType.UNSTABLE_UNDERSTUDY, rarity, playerStars, playerLevel));
      heroes.add(CombatSimHelper.createUnitData(UnitType.ELECTROYETI, rarity, playerStars, playerLevel));
      heroes.add(CombatSimHelper.createUnitData(UnitType.BROZERKER, rarity, playerStars, playerLevel));
      heroes.add(CombatSimHelper.createUnitData(UnitType.CRIMSON_WITCH, rarity, playerStars, playerLevel));
      TutorialStats.TutorialLevels enemyLevels = TutorialStats.get(1, TutorialStats.Side.AI);
      int enemyLevel = enemyLevels.level;
      int enemyStars = enemyLevels.stars;
      com.badlogic.gdx.utils.Array<com.badlogic.gdx.utils.Array<UnitData>> waves = new com.badlogic.gdx.utils.Array<>();
      com.badlogic.gdx.utils.Array<UnitData> firstWave = new com.badlogic.gdx.utils.Array<>();
      waves.add(firstWave);
      UnitData boss = CombatSimHelper.createUnitData(UnitType.SNAP_DRAGON, rarity, enemyStars, enemyLevel);
      boss.setIsBoss(true);
      boss.setHPMultiplier(2.5F);
      firstWave.add(boss);
      firstWave.add(CombatSimHelper.createUnitData(UnitType.NPC_GOBLIN, rarity, enemyStars, enemyLevel));
      firstWave.add(CombatSimHelper.createUnitData(UnitType.NPC_CRYSTAL_GOLEM, rarity, enemyStars, enemyLevel));
      firstWave.add(CombatSimHelper.createUnitData(UnitType.NPC_WILDLING_SNIPER, rarity, enemyStars, enemyLevel));
      firstWave.add(CombatSimHelper.createUnitData(UnitType.DUST_DEVIL, rarity, enemyStars, enemyLevel));
      // A fixed seed, the same on every call, is passed to each tutorial combat screen this class
      // builds.
      PickingRandom random = new PickingRandom(42L);
      TutorialAttackScreen screen = new TutorialAttackScreen(EnvironmentType.CH1_COMBAT_3, heroes, waves, random);
      ((RPGMain)com.badlogic.gdx.Gdx.app.getApplicationListener()).getScreenManager().pushScreen(screen);
      // Buffs are added after the push here, while startCombat2 adds them before its push.
      screen.addTutorialBuffs();
      return screen;
   }

   /**
    * Builds the second fight: two heroes against ELECTROYETI, a BROZERKER boss and CRIMSON_WITCH,
    * the same three types removed by playDeathScene. Defenders are delayed and combat starts
    * paused, so TEMP_COMBAT_DIALOG_1_A can resume it for their entry.
    */
   private TutorialAttackScreen startCombat2() {
      Rarity rarity = Rarity.BLUE_2;
      TutorialStats.TutorialLevels playerLevels = TutorialStats.get(2, TutorialStats.Side.PLAYER);
      int playerLevel = playerLevels.level;
      int playerStars = playerLevels.stars;
      com.badlogic.gdx.utils.Array<UnitData> heroes = new com.badlogic.gdx.utils.Array<>();
      heroes.add(CombatSimHelper.createUnitData(UnitType.DRAGON_LADY, rarity, playerStars, playerLevel));
      heroes.add(CombatSimHelper.createUnitData(UnitType.UNSTABLE_UNDERSTUDY, rarity, playerStars, playerLevel));
      TutorialStats.TutorialLevels enemyLevels = TutorialStats.get(2, TutorialStats.Side.AI);
      int enemyLevel = enemyLevels.level;
      int enemyStars = enemyLevels.stars;
      com.badlogic.gdx.utils.Array<com.badlogic.gdx.utils.Array<UnitData>> waves = new com.badlogic.gdx.utils.Array<>();
      com.badlogic.gdx.utils.Array<UnitData> firstWave = new com.badlogic.gdx.utils.Array<>();
      waves.add(firstWave);
      firstWave.add(CombatSimHelper.createUnitData(UnitType.ELECTROYETI, rarity, enemyStars, enemyLevel));
      UnitData boss = CombatSimHelper.createUnitData(UnitType.BROZERKER, rarity, enemyStars, enemyLevel);
      boss.setIsBoss(true);
      firstWave.add(boss);
      firstWave.add(CombatSimHelper.createUnitData(UnitType.CRIMSON_WITCH, rarity, enemyStars, enemyLevel));
      PickingRandom random = new PickingRandom(42L);
      final TutorialAttackScreen attackScreen = new TutorialAttackScreen(EnvironmentType.CH1_COMBAT_4, heroes, waves, random);
      attackScreen.addTutorialBuffs();
      attackScreen.delayDefenders();
      attackScreen.pauseCombat();
      // After the push the curtain starts opaque and fades out over 0.5. Combat resumes by a
      // separate call delayed 0.5, so fighting restarts as the fade ends.
      RPG.app.getScreenManager().pushScreen(attackScreen);
      attackScreen.getCurtain().setColor(0.0F, 0.0F, 0.0F, 1.0F);
      Tween fadeIn = Tween.to(attackScreen.getCurtain(), ActorAccessor.TINT, 0.5F).target(0.0F, 0.0F, 0.0F, 0.0F);
      RPG.app.getTweenManager().add(fadeIn);
      Tween resume = Tween.call(new TweenCallback() {
         @Override
         public void onEvent(int type, BaseTween<?> source) {
            attackScreen.resumeCombat();
         }
      }).delay(0.5F);
      RPG.app.getTweenManager().add(resume);
      // The 1.2 timer lands in the S_TEMP_COMBAT_PRE_WAIT_1 timer branch. The caller sets that
      // step right after this returns, before the timer can fire.
      attackScreen.startGenericTutorialEventTimer(1.2F);
      return attackScreen;
   }

   /**
    * Builds an empty combat screen with no heroes and one empty wave, used only as a backdrop with
    * a 1.0 fade in. It is pushed here.
    */
   private void pushInterludeScreen() {
      com.badlogic.gdx.utils.Array<UnitData> heroes = new com.badlogic.gdx.utils.Array<>();
      com.badlogic.gdx.utils.Array<com.badlogic.gdx.utils.Array<UnitData>> waves = new com.badlogic.gdx.utils.Array<>();
      waves.add(new com.badlogic.gdx.utils.Array<>());
      PickingRandom random = new PickingRandom(42L);
      // The backdrop reuses the first combat's CH1_COMBAT_3 environment. Having no heroes and an
      // empty wave means nothing fights on it while the interlude dialogs run.
      TutorialAttackScreen screen = new TutorialAttackScreen(EnvironmentType.CH1_COMBAT_3, heroes, waves, random);
      RPG.app.getScreenManager().pushScreen(screen);
      // The curtain is colored after the push so the pushed screen's curtain starts opaque and the
      // 1.0 tween fades it to transparent.
      screen.getCurtain().setColor(0.0F, 0.0F, 0.0F, 1.0F);
      Tween fadeIn = Tween.to(screen.getCurtain(), ActorAccessor.TINT, 1.0F).target(0.0F, 0.0F, 0.0F, 0.0F);
      RPG.app.getTweenManager().add(fadeIn);
   }

   /**
    * Called from the fade-out timeline once the attack screen is black. It makes the start
    * screen's curtain visible and opaque before fading it out over 2.0, so the swap never shows an
    * uncovered frame.
    */
   private void pushStartScreen() {
      RPGMain main = (RPGMain)com.badlogic.gdx.Gdx.app.getApplicationListener();
      BaseScreen startScreen = main.getStartScreen();
      main.getScreenManager().pushScreen(startScreen);
      startScreen.getCurtain().setVisible(true);
      startScreen.getCurtain().setColor(0.0F, 0.0F, 0.0F, 1.0F);
      Tween fadeIn = Tween.to(startScreen.getCurtain(), ActorAccessor.TINT, 2.0F).target(0.0F, 0.0F, 0.0F, 0.0F);
      RPG.app.getTweenManager().add(fadeIn);
   }

   /**
    * Each flag maps to a step range. A case either returns true inside its range or breaks to the
    * shared false result. Flags not listed are always false for this act.
    */
   @Override
   public boolean isFlagSet(IUser<?> user, IUserTutorialAct act, TutorialFlag flag) {
      boolean result = false;
      int step = act.getStep();
      switch(flag) {
      case MAIN_SCREEN_DO_CAMERA_PAN:
         if(step <= S_OPEN_GOLD_CHEST_MENU) {
            return true;
         }
         break;
      case SUPRESS_NORMAL_SCREEN_AFTER_SPLASH:
         if(step <= P_LAST_STEP_OF_INTERLUDE) {
            return true;
         }
         break;
      case BACK_BUTTON_EXITS_APP_FROM_ATTACK_SCREEN:
         if(step <= P_LAST_STEP_OF_INTERLUDE) {
            return true;
         }
         break;
      case ATTACK_SCREEN_HIDE_TOP_HUD:
         if(step <= P_LAST_STEP_OF_INTERLUDE) {
            return true;
         }
         break;
      case ATTACK_SCREEN_FADE_OUT_HERO_BUTTONS:
         // Casts the current screen to CampaignAttackScreen, so the screen on top must be one
         // while the step is 63 to 68. Hero buttons fade out only while its current stage is 1.
         if(step >= S_TUT_WAIT_FOR_STAGE_3 && step <= S_TUT_DIALOG_3_D) {
            CampaignAttackScreen campaignScreen = (CampaignAttackScreen)RPG.app.getScreenManager().getScreen();
            if(campaignScreen.getCurrStage() == 1) {
               return true;
            }
         }
         break;
      case ATTACK_SCREEN_HIDE_HERO_BUTTONS:
         // Hero buttons are hidden in three windows: steps 1 to 5 (opening dialogs), 18 to 29
         // (second combat through the first interlude line) and 64 to 68 (stage-three dialogs).
         // Step 0 is excluded by the strict test.
         if(step > S_INITAL && step <= S_INTRO_COMBAT_DIALOG_1_D) {
            return true;
         }

         if(step >= S_TEMP_COMBAT_PRE_WAIT_1 && step <= S_INTERLUDE_DIALOG_A) {
            return true;
         }

         if(step >= S_TUT_PRE_WAIT_1 && step <= S_TUT_DIALOG_3_D) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_TOP_HUD:
         if(step <= S_OPEN_GOLD_CHEST_MENU) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_CHESTS:
         // The chest button stays hidden until S_OPEN_CHEST_SCREEN (41), where the narrator first
         // points the player to it.
         if(step < S_OPEN_CHEST_SCREEN) {
            return true;
         }
         break;
      case HIDE_CHAT:
         if(step < S_DONE) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_NON_TUTORIAL_OBJECTS:
         if(step < S_DONE) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIGHLIGHT_CAMPAIGN:
         // Highlights the campaign button from step 58 through 62, the path from the main menu to
         // starting the first battle.
         if(step >= S_OPEN_CAMPAIGN_SCREEN && step <= S_START_BATTLE) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_SIGN_IN_NAME:
      case MAIN_SCREEN_DISABLE_SIGN_IN_BUTTON:
         if(step < S_DONE) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_OBJECT_NAMES:
      case MAIN_SCREEN_DISABLE_CAMPAIGN_BUTTON:
         // Object names and the campaign button stay off until step 58, so the player cannot enter
         // the campaign before the chest and equip steps.
         if(step < S_OPEN_CAMPAIGN_SCREEN) {
            return true;
         }
         break;
      case CHEST_SCREEN_PREVENT_OPENING_SILVER_CHEST:
         // The silver chest stays locked until step 48, so the gold chest is rolled first.
         if(step < S_OPEN_SILVER_CHEST_MENU) {
            return true;
         }
         break;
      case CHEST_SCREEN_PREVENT_10_X_ROLLS:
      case HERO_SUMMARY_WINDOW_HIDE_LEFT_AND_RIGHT_ARROWS:
      case CHEST_SCREEN_PREVENT_OPENING_SOUL_CHEST:
      case CHEST_SCREEN_PREVENT_OPENING_EVENT_CHEST:
      case CHEST_SCREEN_PREVENT_OPENING_PURPLE_CHEST:
      case CHEST_SCREEN_PREVENT_OPENING_ORANGE_CHEST:
      case HIDE_SIDE_MENU_RED_NOTIF_BADGES:
      case HIDE_MAIN_MENU_RED_NOTIF_BADGES:
      case HIDE_TAP_FOR_DETAILS_ON_LOOT:
      case HIDE_RESOURCE_SALES:
         if(step < S_DONE) {
            return true;
         }
         break;
      case PREVENT_NON_CENTAUR_EQUIPPING:
         // Only the centaur may equip items up to and including the equip-button step, 55.
         if(step <= S_TAP_EQUIP_BUTTON) {
            return true;
         }
         break;
      case HERO_CHOOSER_PREVENT_CONTINUE:
         // While free lineup slots remain (S_SELECT_HEROS), the hero chooser cannot continue.
         // S_START_BATTLE lifts this.
         if(step == S_SELECT_HEROS) {
            return true;
         }
         break;
      case HERO_SUMMARY_WINDOW_CLOSE_POP_TO_MAIN_MENU:
         // From closing the centaur (56) to the campaign button step (58), closing the summary
         // window goes all the way back to the main menu.
         if(step >= S_CLOSE_CENTAUR && step <= S_OPEN_CAMPAIGN_SCREEN) {
            return true;
         }
         break;
      case NARRATOR_VIEW_SHOW_TAP_TO_CONTINUE_TEXT:
         if(step < S_OPEN_CHEST_SCREEN) {
            return true;
         }
         break;
      case CAMPAIGN_BATTLE_INFO_HIGHLIGHT_CONTINUE:
         // Has no upper bound: true from S_OPEN_FIRST_LEVEL (59) through every later step, S_DONE
         // included.
         if(step >= S_OPEN_FIRST_LEVEL) {
            return true;
         }
         break;
      case CRATING_WINDOW_ONLY_SHOW_FIRST_CARD:
         if(step < S_DONE) {
            return true;
         }
         break;
      case ATTACK_SCREEN_SHOW_TAP_TO_CONTINUE_TEXT:
         // True at every step, including S_DONE.
         return true;
      default:
         break;
      }

      return result;
   }

   /**
    * Dialog steps show the current line as TAP_TO_CONTINUE and usually the previous one as
    * DEEMPHASISED, so two lines are visible at once. Most action steps show one line only while
    * the expected screen or window is on top.
    */
   @Override
   public void getNarrators(IUser<?> user, IUserTutorialAct act, List<Narrator> list) {
      switch(act.getStep()) {
      case S_INTRO_COMBAT_DIALOG_1_A:
         // Lines in the first combat are held back while any popup shows, so they never appear
         // over a modal.
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_1_A", NarratorState.TAP_TO_CONTINUE);
         }
         break;
      case S_INTRO_COMBAT_DIALOG_1_B:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_1_B", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_1_A", NarratorState.DEEMPHASISED);
         }
         break;
      case S_INTRO_COMBAT_DIALOG_1_C:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_1_C", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_1_B", NarratorState.DEEMPHASISED);
         }
         break;
      case S_INTRO_COMBAT_DIALOG_1_D:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_1_D", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_1_C", NarratorState.DEEMPHASISED);
         }
         break;
      case S_INTRO_COMBAT_CAST_1:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_CAST_1");
         }
         break;
      case S_INTRO_COMBAT_CAST_2:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_CAST_2");
         }
         break;
      case S_INTRO_COMBAT_CAST_3:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_CAST_3");
         }
         break;
      case S_INTRO_COMBAT_CAST_4:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_CAST_4");
         }
         break;
      case S_INTRO_COMBAT_DIALOG_2_A:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_2_A", NarratorState.TAP_TO_CONTINUE);
         }
         break;
      case S_INTRO_COMBAT_DIALOG_2_B:
         if(!this.isAnyPopupShowing()) {
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_2_B", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "INTRO_COMBAT_DIALOG_2_A", NarratorState.DEEMPHASISED);
         }
         break;
      case S_TEMP_COMBAT_DIALOG_1_A:
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_A", NarratorState.TAP_TO_CONTINUE);
         break;
      case S_TEMP_COMBAT_DIALOG_1_B:
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_B", NarratorState.TAP_TO_CONTINUE);
         break;
      case S_TEMP_COMBAT_DIALOG_1_C:
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_C", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_B", NarratorState.DEEMPHASISED);
         break;
      case S_TEMP_COMBAT_DIALOG_1_D:
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_D", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_C", NarratorState.DEEMPHASISED);
         break;
      case S_TEMP_COMBAT_DIALOG_1_E:
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_E", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_D", NarratorState.DEEMPHASISED);
         break;
      case S_TEMP_COMBAT_DIALOG_1_F:
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_F", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_E", NarratorState.DEEMPHASISED);
         break;
      case S_TEMP_COMBAT_DIALOG_1_G:
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_G", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TEMP_COMBAT_DIALOG_1_F", NarratorState.DEEMPHASISED);
         break;
      case S_TEMP_COMBAT_DIALOG_2_A:
         // This line shows only on the second combat's CH1_COMBAT_4 screen. It disappears once
         // pushStartScreen replaces that screen during the fade-out, while the step is still
         // unchanged.
         BaseScreen current = RPG.app.getScreenManager().getScreen();
         if(current instanceof TutorialAttackScreen && ((TutorialAttackScreen)current).getRaidInstance().getEnvType() == EnvironmentType.CH1_COMBAT_4) {
            this.addNarrator(list, "TEMP_COMBAT_DIALOG_2_A", NarratorState.TAP_TO_CONTINUE);
         }
         break;
      case S_INTERLUDE_DIALOG_A:
         this.addNarrator(list, "INTERLUDE_DIALOG_A", NarratorState.TAP_TO_CONTINUE);
         break;
      case S_INTERLUDE_DIALOG_B:
         this.addNarrator(list, "INTERLUDE_DIALOG_B", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "INTERLUDE_DIALOG_A", NarratorState.DEEMPHASISED);
         break;
      case S_INTERLUDE_DIALOG_C:
         this.addNarrator(list, "INTERLUDE_DIALOG_C", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "INTERLUDE_DIALOG_B", NarratorState.DEEMPHASISED);
         break;
      case S_INTERLUDE_DIALOG_D:
         this.addNarrator(list, "INTERLUDE_DIALOG_D", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "INTERLUDE_DIALOG_C", NarratorState.DEEMPHASISED);
         break;
      case S_INTERLUDE_DIALOG_E:
         this.addNarrator(list, "INTERLUDE_DIALOG_E", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "INTERLUDE_DIALOG_D", NarratorState.DEEMPHASISED);
         break;
      case S_TUT_DIALOG_1_A:
         if(this.isOnScreen(MainMenuScreen.class)) {
            this.addNarrator(list, "TUT_DIALOG_1_A", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "INTERLUDE_DIALOG_D", NarratorState.DEEMPHASISED);
         }
         break;
      case S_TUT_DIALOG_1_B:
         if(this.isOnScreen(MainMenuScreen.class)) {
            this.addNarrator(list, "TUT_DIALOG_1_B", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "TUT_DIALOG_1_A", NarratorState.DEEMPHASISED);
         }
         break;
      case S_TUT_DIALOG_1_E:
         if(this.isOnScreen(MainMenuScreen.class)) {
            this.addNarrator(list, "TUT_DIALOG_1_E", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "TUT_DIALOG_1_B", NarratorState.DEEMPHASISED);
         }
         break;
      case S_TUT_DIALOG_1_F:
         if(this.isOnScreen(MainMenuScreen.class)) {
            this.addNarrator(list, "TUT_DIALOG_1_F", NarratorState.TAP_TO_CONTINUE);
            this.addNarrator(list, "TUT_DIALOG_1_E", NarratorState.DEEMPHASISED);
         }
         break;
      case S_OPEN_CHEST_SCREEN:
         if(this.isOnScreen(MainMenuScreen.class) && !this.isAnyPopupShowing()) {
            this.addNarrator(list, "OPEN_CHEST_SCREEN");
         }
         break;
      case S_OPEN_GOLD_CHEST_MENU:
         if(this.isOnScreen(ChestsScreen.class) && !this.isAnyPopupShowing()) {
            this.addNarrator(list, "OPEN_GOLD_CHEST_MENU");
         }
         break;
      case S_ROLL_GOLD_CHEST:
         if(this.isOnScreen(ChestDetailScreen.class) && !this.isAnyPopupShowing()) {
            this.addNarrator(list, "ROLL_GOLD_CHEST");
         }
         break;
      case S_TAP_THROUGH_GOLD_CHEST:
         // The gold chest tap-through line stays hidden while either the new-hero window or the
         // loot overlay is on top. getPointers aims at those windows' close buttons instead.
         if(!this.isModalWindowOnTop(NewHeroWindow.class) && !this.isModalWindowOnTop(LootOverlay.class)) {
            this.addNarrator(list, "TAP_THROUGH_GOLD_CHEST", NarratorState.TAP_TO_CONTINUE);
         }
         break;
      case S_TUT_DIALOG_2_A:
         this.addNarrator(list, "TUT_DIALOG_2_A", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TAP_THROUGH_GOLD_CHEST", NarratorState.DEEMPHASISED);
         break;
      case S_TUT_DIALOG_2_B:
         this.addNarrator(list, "TUT_DIALOG_2_B", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TUT_DIALOG_2_A", NarratorState.DEEMPHASISED);
         break;
      case S_CLOSE_GOLD_CHEST_POPUP:
         if(this.isOnScreen(ChestsScreen.class)) {
            this.addNarrator(list, "CLOSE_GOLD_CHEST_POPUP");
         }
         break;
      case S_OPEN_SILVER_CHEST_MENU:
         if(this.isOnScreen(ChestsScreen.class)) {
            this.addNarrator(list, "OPEN_SILVER_CHEST_MENU");
         }
         break;
      case S_ROLL_SILVER_CHEST:
         if(this.isOnScreen(ChestDetailScreen.class)) {
            this.addNarrator(list, "ROLL_SILVER_CHEST");
         }
         break;
      case S_TAP_THROUGH_SILVER_CHEST:
         if(this.isOnScreen(ChestDetailScreen.class)) {
            this.addNarrator(list, "TAP_THROUGH_SILVER_CHEST");
         }
         break;
      case S_OPEN_MAIN_MENU:
         if(this.isOnScreen(BaseMenuScreen.class)) {
            this.addNarrator(list, "OPEN_MAIN_MENU");
         }
         break;
      case S_OPEN_HERO_MENU:
         if(this.isOnScreen(BaseMenuScreen.class)) {
            this.addNarrator(list, "OPEN_HERO_MENU");
         }
         break;
      case S_SELECT_CENTAUR:
         if(this.isOnScreen(HeroManagementScreen.class) && !this.isAnyPopupShowing()) {
            this.addNarrator(list, "SELECT_CENTAUR");
         }
         break;
      case S_TAP_EQUIPMENT_SLOT:
         if(this.isModalWindowOnTop(HeroSummaryWindow.class)) {
            this.addNarrator(list, "TAP_EQUIPMENT_SLOT");
         }
         break;
      case S_TAP_EQUIP_BUTTON:
         if(this.isModalWindowOnTop(CraftingWindow.class)) {
            this.addNarrator(list, "TAP_EQUIP_BUTTON");
         }
         break;
      case S_CLOSE_CENTAUR:
         if(this.isModalWindowOnTop(HeroSummaryWindow.class)) {
            this.addNarrator(list, "CLOSE_CENTAUR");
         }
         break;
      case S_CLOSE_HERO_LIST:
         if(this.isOnScreen(HeroManagementScreen.class)) {
            this.addNarrator(list, "CLOSE_HERO_LIST");
         }
         break;
      case S_OPEN_CAMPAIGN_SCREEN:
         if(this.isOnScreen(MainMenuScreen.class)) {
            this.addNarrator(list, "OPEN_CAMPAIGN_SCREEN");
         }
         break;
      case S_OPEN_FIRST_LEVEL:
         if(this.isOnScreen(CampaignChooserScreen.class)) {
            this.addNarrator(list, "OPEN_FIRST_LEVEL");
         }
         break;
      case S_CONTINUE_ON_COMBAT_INFO:
         if(this.isOnScreen(CampaignBattleInfoScreen.class)) {
            this.addNarrator(list, "CONTINUE_ON_COMBAT_INFO");
         }
         break;
      case S_SELECT_HEROS:
         if(this.isOnScreen(CampaignHeroSelectionScreen.class)) {
            this.addNarrator(list, "SELECT_HEROS");
         }
         break;
      case S_START_BATTLE:
         // At S_START_BATTLE a free hero may still show up, for example before HERO_LINEUP_CHANGE
         // arrives. In that case the narrator keeps asking to select heroes, and START_BATTLE
         // appears only once the index is negative.
         if(getHeroIndexToEquip() >= 0) {
            if(this.isOnScreen(CampaignHeroSelectionScreen.class)) {
               this.addNarrator(list, "SELECT_HEROS");
            }
         } else if(this.isOnScreen(CampaignHeroSelectionScreen.class)) {
            this.addNarrator(list, "START_BATTLE");
         }
         break;
      case S_TUT_DIALOG_3_A:
         this.addNarrator(list, "TUT_DIALOG_3_A", NarratorState.TAP_TO_CONTINUE);
         break;
      case S_TUT_DIALOG_3_B:
         this.addNarrator(list, "TUT_DIALOG_3_B", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TUT_DIALOG_3_A", NarratorState.DEEMPHASISED);
         break;
      case S_TUT_DIALOG_3_C:
         this.addNarrator(list, "TUT_DIALOG_3_C", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TUT_DIALOG_3_B", NarratorState.DEEMPHASISED);
         break;
      case S_TUT_DIALOG_3_D:
         this.addNarrator(list, "TUT_DIALOG_3_D", NarratorState.TAP_TO_CONTINUE);
         this.addNarrator(list, "TUT_DIALOG_3_C", NarratorState.DEEMPHASISED);
         break;
      case S_CONTINUE_ON_VICTORY:
         if(this.isModalWindowOnTop(LootBattleVictoryWindow.class)) {
            this.addNarrator(list, "CONTINUE_ON_VICTORY");
         }
         break;
      case S_TUT_CLOSING_REMARK:
         this.addNarrator(list, "TUT_CLOSING_REMARK");
      }

   }

   /**
    * Pointers are built from the step alone, plus popup and side-menu checks. Several steps list
    * targets on different screens at once, such as the chest button, chest 2 and its buy button
    * for all three gold-chest steps.
    */
   @Override
   public void getPointers(IUser<?> user, IUserTutorialAct act, List<TutorialPointerInfo> list) {
      switch(act.getStep()) {
      case S_INTRO_COMBAT_CAST_1:
         if(!this.isAnyPopupShowing()) {
            // The four casts point at hero button indexes 4, 2, 1 and 0, in the same order as the
            // energy boosts in the timer branch.
            list.add((new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.ATTACK_SCREEN_HERO_BUTTON, "")).setPointAtIndex(4));
         }
         break;
      case S_INTRO_COMBAT_CAST_2:
         if(!this.isAnyPopupShowing()) {
            list.add((new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.ATTACK_SCREEN_HERO_BUTTON, "")).setPointAtIndex(2));
         }
         break;
      case S_INTRO_COMBAT_CAST_3:
         if(!this.isAnyPopupShowing()) {
            list.add((new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.ATTACK_SCREEN_HERO_BUTTON, "")).setPointAtIndex(1));
         }
         break;
      case S_INTRO_COMBAT_CAST_4:
         if(!this.isAnyPopupShowing()) {
            list.add((new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.ATTACK_SCREEN_HERO_BUTTON, "")).setPointAtIndex(0));
         }
         break;
      case S_OPEN_CHEST_SCREEN:
      case S_OPEN_GOLD_CHEST_MENU:
      case S_ROLL_GOLD_CHEST:
         if(!this.isAnyPopupShowing()) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CHESTS_BUTTON, ""));
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CHEST_SCREEN_CHEST_2, ""));
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CHEST_DETAILS_BUY_ONE_LEVEL_2, ""));
         }
         break;
      case S_TAP_THROUGH_GOLD_CHEST:
         if(this.isModalWindowOnTop(NewHeroWindow.class)) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CLOSE_WINDOW_NEW_HERO_OVERLAY, ""));
         } else if(this.isModalWindowOnTop(LootOverlay.class)) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CLOSE_WINDOW, ""));
         }
         break;
      // With a popup open the pointer goes to the new-hero overlay's close button if that element
      // is showing, otherwise to the generic close button. With no popup it goes to the back
      // button that leaves the gold chest screen.
      case S_CLOSE_GOLD_CHEST_POPUP:
         if(this.isAnyPopupShowing()) {
            if(this.isUIElementShowing(UIComponentName.CLOSE_WINDOW_NEW_HERO_OVERLAY.name())) {
               list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CLOSE_WINDOW_NEW_HERO_OVERLAY, ""));
            } else {
               list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CLOSE_WINDOW, ""));
            }
         } else {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BACK_BUTTON, ""));
         }
         break;
      case S_OPEN_SILVER_CHEST_MENU:
         if(!this.isAnyPopupShowing()) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CHEST_SCREEN_CHEST_1, ""));
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CHESTS_BUTTON, ""));
         }
         break;
      case S_ROLL_SILVER_CHEST:
         if(!this.isAnyPopupShowing()) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CHEST_DETAILS_BUY_ONE_LEVEL_1, ""));
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CHEST_SCREEN_CHEST_1, ""));
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CHESTS_BUTTON, ""));
         }
         break;
      case S_TAP_THROUGH_SILVER_CHEST:
         if(this.isModalWindowOnTop(LootOverlay.class)) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CLOSE_WINDOW, ""));
         }
         break;
      case S_OPEN_MAIN_MENU:
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BASE_MENU_BUTTON, ""));
         break;
      case S_OPEN_HERO_MENU:
         if(this.isSideMenuOpen()) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BASE_MENU_HERO_BUTTON, ""));
         } else {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BASE_MENU_BUTTON, ""));
         }
         break;
      case S_SELECT_CENTAUR:
         if(!this.isAnyPopupShowing()) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_MGMT_CENTUAR, ""));
         }
         break;
      case S_TAP_EQUIPMENT_SLOT:
         if(this.isModalWindowOnTop(HeroSummaryWindow.class)) {
            list.add((new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_SUMMARY_ITEM_SLOT, "")).setPointAtIndex(0));
         }
         break;
      case S_TAP_EQUIP_BUTTON:
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CRAFTING_WINDOW_EQUIP_BUTTON, ""));
         break;
      case S_CLOSE_CENTAUR:
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CLOSE_WINDOW, ""));
         break;
      case S_CLOSE_HERO_LIST:
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BACK_BUTTON, ""));
         break;
      case S_OPEN_CAMPAIGN_SCREEN:
         // A leftover popup is closed first, then on the main menu the campaign button is shown.
         // On any other screen the back button leads the player toward the main menu.
         if(this.isAnyPopupShowing()) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CLOSE_WINDOW, ""));
         } else if(this.isOnScreen(MainMenuScreen.class)) {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         } else {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BACK_BUTTON, ""));
         }
         break;
      case S_OPEN_FIRST_LEVEL:
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case S_CONTINUE_ON_COMBAT_INFO:
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CAMPAIGN_BATTLE_INFO_CONTINUE, ""));
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case S_SELECT_HEROS:
         // The hero pointer's index comes from getHeroIndexToEquip at the time the list is built,
         // so it follows the first unassigned hero as the lineup fills.
         list.add((new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_LIST_VIEW_HERO, "")).setPointAtIndex(getHeroIndexToEquip()));
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CAMPAIGN_BATTLE_INFO_CONTINUE, ""));
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case S_START_BATTLE:
         // Computed once so the test and setPointAtIndex use the same value. Once the lineup is
         // full the pointer moves to the fight button.
         int heroIndex = getHeroIndexToEquip();
         if(heroIndex >= 0) {
            list.add((new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_LIST_VIEW_HERO, "")).setPointAtIndex(heroIndex));
         } else {
            list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_CHOOSER_FIGHT_BUTTON, ""));
         }

         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.CAMPAIGN_BATTLE_INFO_CONTINUE, ""));
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case S_CONTINUE_ON_VICTORY:
         list.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.VICTORY_CONTINUE_BUTTON, ""));
      }

   }

   @Override
   public void clear() {
      // Only the fade guard lives in this object. The step itself is kept in the user's act record
      // and is not reset here.
      this.transitioningOut = false;
   }
}
