/*
 * Builds a pre-battle screen where the player picks heroes into a lineup and then starts a fight.
 * The constructor filters the user's heroes into availableHeroes. createUI then builds a hero
 * list, a lineup view preloaded from the saved lineup for lineupType, a team power total and a
 * fight button. Clicks on the list pass through canHeroBeSelected before a hero is added or
 * removed, and each change re-sums the lineup's power. A fight press runs fightButtonPressed, then
 * checkLegendaryHeroes, which may each show a confirmation prompt, and finally calls the
 * subclass's startBattle with actions disabled.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.Filter;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.logic.ExpeditionHelper;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildWarStatus;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.MercenaryHeroData;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.network.messages.WarState;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.AbstractHeader;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.ClientNotificationType;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.HeroLineupView;
import com.prirevik.rpg.ui.widgets.HiredHeroStack;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.ui.widgets.WarModifierHeroChooserStack;
import com.prirevik.rpg.ui.widgets.custom.HeroListView;
import com.prirevik.rpg.ui.widgets.custom.TeamPowerView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply startBattle and getDoneButtonText; bossType and bossPhase are read inside
 * createUI, so a subclass must set them before createUI runs for them to reach the hero list and
 * hired stack.
 */
public abstract class HeroChooserScreen extends BaseHeroChooserScreen {
   /**
    * Passed to HeroListView and HiredHeroStack when createUI builds them; nothing here assigns it,
    * so it stays null unless a subclass sets it first.
    */
   protected UnitType bossType;
   protected int bossPhase;
   /**
    * Built in createUI; the click and sort listeners and addDisabledGuildWarTypes all assume it
    * already exists.
    */
   protected HeroListView heroListView;
   private HiredHeroStack hiredStack;
   protected HeroLineupView lineupView;
   /**
    * Filled once by the constructor; later read to keep dead heroes disabled after removal and to
    * decide whether unpicked selectable heroes remain.
    */
   protected Array<UnitData> availableHeroes;
   /**
    * Created in createUI; enableActions and disableActions dereference it without a check, while
    * resetFightButton guards against null.
    */
   protected DFTextButton actionButton;
   protected TeamPowerView powerView;
   protected GameMode mode;
   protected HeroLineupType lineupType;
   protected Array<UnitView> heroSlots;
   /**
    * Set to the quickAttack flag just before each startBattle call, so it records how the latest
    * battle was launched.
    */
   protected boolean lastFightWasQuickAttack;
   /**
    * Stays 0 unless the four-argument constructor is used; it keys the boss battle data lookup in
    * usedUnitData.
    */
   protected long eventID;

   public HeroChooserScreen(GameMode mode, HeroLineupType lineupType, Filter<UnitData> availableHeroes) {
      super("HeroChooserScreen");
      this.mode = mode;
      this.lineupType = lineupType;
      this.availableHeroes = new Array<>();
      this.lastFightWasQuickAttack = false;

      // A null filter admits every hero of the user
      for(UnitData hero : RPG.app.getYourUser().getHeroes()) {
         if (availableHeroes == null || availableHeroes.matches(hero)) {
            this.availableHeroes.add(hero);
         }
      }

      // The landing sound is played each time the lineup gains or loses a hero.
      this.requireAsset(Sounds.hero_landing.getAsset(), Sound.class);
   }

   public HeroChooserScreen(GameMode mode, HeroLineupType lineupType, Filter<UnitData> availableHeroes, long eventID) {
      this(mode, lineupType, availableHeroes);
      this.eventID = eventID;
   }

   @Override
   protected void createBackground() {
      // The three campaign modes and the fight pit share the precombat background; every other
      // mode picks its own image in the inner branches.
      if (this.mode != GameMode.CAMPAIGN && this.mode != GameMode.ELITE_CAMPAIGN && this.mode != GameMode.EXPERT_CAMPAIGN && this.mode != GameMode.FIGHT_PIT) {
         if (this.mode == GameMode.TITAN_TEMPLE) {
            RPGImage templeBackground = new RPGImage(this.skin.getDrawable("external_temple/external_temple/background"));
            templeBackground.getColor().a = 1.0F;
            templeBackground.setFillParent(true);
            this.rootStack.add(templeBackground);
         } else if (this.mode == GameMode.GUILD_WAR) {
            Image background = new Image(UIHelper.getCombatBackground(this.skin, com.prirevik.rpg.ui.war.WarScreen.WAR_ENVIRONMENT));
            this.rootStack.add(background);
         } else if (this.mode == GameMode.BOSS_BATTLE) {
            BackgroundImage bossBackground = new BackgroundImage(this.skin.getDrawable("base/combat/precombat_background"));
            bossBackground.setFillParent(true);
            this.rootStack.add(bossBackground);
         } else {
            RPGImage background = new RPGImage(this.skin.getDrawable("base/chests/chests_background"));
            // The fallback background is dimmed to half opacity and desaturated, unlike the fully
            // opaque temple image.
            background.getColor().a = 0.5F;
            background.setDesaturate(true);
            background.setFillParent(true);
            this.rootStack.add(background);
         }
      } else {
         BackgroundImage combatBackground = new BackgroundImage(this.skin.getDrawable("base/combat/precombat_background"));
         combatBackground.setFillParent(true);
         this.rootStack.add(combatBackground);
      }

   }

   /**
    * Checks run in a fixed order and the first match wins: tutorial lock, empty lineup, crypt with
    * only a mercenary, unfilled lineup, then guild war defense during an active battle. Each
    * blocking case re-enables actions so the button works again. Only the prompts' BUTTON_2 choice
    * moves on to checkLegendaryHeroes.
    */
   protected void fightButtonPressed(final boolean quickAttack) {
      if (TutorialHelper.isFlagSet(TutorialFlag.HERO_CHOOSER_PREVENT_CONTINUE)) {
         this.enableActions();
         this.showErrorNotif(Strings.TUTORIAL_CANT_DO_THAT_YET);
      } else if (this.lineupView.isEmpty()) {
         this.enableActions();
         this.showErrorNotif(this.getEmptyLineupDetailText());
      } else if (this.mode == GameMode.CRYPT && this.hasOnlyMercanary()) {
         this.enableActions();
         this.showErrorNotif(Strings.CRYPT_USE_YOUR_OWN_HERO);
      } else if (!this.lineupView.isFull() && !this.areAllAvailableHeroesSelected()) {
         DecisionPrompt createBasicDecision = new DecisionPrompt(Strings.MORE_HEROES_SELECTABLE.toString(), true);
         createBasicDecision.setButton2Text(this.getNotFullLineupConfirmButtonText());
         createBasicDecision.setButton1Text(Strings.SELECT_HEROES);
         createBasicDecision.setInfo(this.getNotFullLineupDetailText());
         createBasicDecision.setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult decisionResult) {
               if (decisionResult == DecisionResult.BUTTON_2) {
                  HeroChooserScreen.this.checkLegendaryHeroes(quickAttack);
               } else {
                  HeroChooserScreen.this.enableActions();
               }

            }
         });
         createBasicDecision.show();
      } else if (this.mode == GameMode.GUILD_WAR && this.lineupType != HeroLineupType.GUILD_WAR_ATTACK && this.warBattleInProgress()) {
         DecisionPrompt createBasicDecision = new DecisionPrompt(Strings.WAR_BATTLE_IN_PROGRESS.toString(), false);
         createBasicDecision.setButton2Text(Strings.SET);
         createBasicDecision.setButton1Text(Strings.CANCEL);
         createBasicDecision.setInfo(Strings.WAR_BATTLE_IN_PROGRESS_CANT_SET_DEFENSE);
         createBasicDecision.setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult decisionResult) {
               if (decisionResult == DecisionResult.BUTTON_2) {
                  HeroChooserScreen.this.checkLegendaryHeroes(quickAttack);
               } else {
                  HeroChooserScreen.this.enableActions();
               }
            }
         });
         createBasicDecision.show();
      } else {
         this.checkLegendaryHeroes(quickAttack);
      }

   }

   /**
    * Counts lineup heroes that LegendaryQuestHelper flags, keeping only the last flagged type for
    * the message. With two flagged heroes the plural prompt shows count 2 and names just the later
    * one.
    */
   private void checkLegendaryHeroes(final boolean quickAttack) {
      int count = 0;
      UnitType oneLegendaryHero = null;

      for(UnitData data : this.lineupView.getLineup()) {
         if (LegendaryQuestHelper.shouldNotUseHero(this.game.getYourUser(), data)) {
            ++count;
            oneLegendaryHero = data.getType();
         }
      }

      // Defense lineups skip this warning and start at once even when flagged heroes are present.
      if (count > 0 && this.isNotDefenseLineup(this.lineupType)) {
         DecisionPrompt createBasicDecision = new DecisionPrompt(Strings.MORE_HEROES_SELECTABLE.toString(), true);
         if (count > 1) {
            createBasicDecision.setInfo(Strings.LEGENDARY_DONT_USE_HEROES_PROMPT.format(count, DisplayStringUtil.getUnitString(oneLegendaryHero)));
         } else {
            createBasicDecision.setInfo(Strings.LEGENDARY_DONT_USE_HERO_PROMPT.format(DisplayStringUtil.getUnitString(oneLegendaryHero)));
         }

         createBasicDecision.setButton2Text(Strings.FIGHT);
         createBasicDecision.setButton1Text(Strings.SELECT_HEROES);
         createBasicDecision.setListener(new DecisionListener() {
            @Override
            public void onDecision(DecisionResult decisionResult) {
               if (decisionResult == DecisionResult.BUTTON_2) {
                  // Actions are disabled before startBattle so the button reads LOADING and a
                  // second press cannot launch another battle.
                  HeroChooserScreen.this.disableActions();
                  HeroChooserScreen.this.lastFightWasQuickAttack = quickAttack;
                  HeroChooserScreen.this.startBattle(quickAttack);
               } else {
                  HeroChooserScreen.this.enableActions();
               }

            }
         });
         createBasicDecision.show();
      } else {
         this.disableActions();
         this.lastFightWasQuickAttack = quickAttack;
         this.startBattle(quickAttack);
      }

   }

   /**
    * The label follows the same not-full test as fightButtonPressed, so the button text matches
    * what a press would do next.
    */
   protected void enableActions() {
      this.actionButton.setDisabled(false);
      if (!this.lineupView.isFull() && !this.areAllAvailableHeroesSelected()) {
         this.actionButton.setText(this.getNotFullLineupConfirmButtonText().toString());
      } else {
         this.actionButton.setText(Strings.FIGHT.toString());
      }

      this.getQuickAttackWidget().enable();
   }

   /**
    * Used right before a battle starts; undone only through enableActions or resetFightButton.
    */
   private void disableActions() {
      this.actionButton.setDisabled(true);
      this.actionButton.setText(Strings.LOADING.toString());
      this.getQuickAttackWidget().disable();
   }

   /**
    * Safe to call before createUI because of the null guard; it always restores the done text,
    * even when the lineup is not full.
    */
   protected void resetFightButton() {
      if (this.actionButton != null) {
         this.actionButton.setDisabled(false);
         this.actionButton.setText(this.getDoneButtonText());
      }

   }

   /**
    * With no war info loaded this reports false, so the defense confirmation prompt is skipped.
    */
   private boolean warBattleInProgress() {
      WarInfo warInfo = RPG.app.getWarInfo();
      return warInfo != null && warInfo.state == WarState.BATTLE_ACTIVE && warInfo.yourStatus == GuildWarStatus.GOOD;
   }

   /**
    * Returns true for an empty lineup, but fightButtonPressed rejects an empty lineup before
    * reaching this check.
    */
   private boolean hasOnlyMercanary() {
      for(UnitData hero : this.lineupView.getLineup()) {
         if (!hero.isMercenary()) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void createUI() {
      super.createUI();
      // The font size drops when the done text is long; see getActionButtonFontSize.
      this.actionButton = Styles.createTextButton(this.skin, this.getDoneButtonText(), Style.Fonts.Klepto_Shadow, this.getActionButtonFontSize(), ButtonColor.BLUE);
      this.actionButton.setName(UIComponentName.HERO_CHOOSER_FIGHT_BUTTON.name());
      this.actionButton.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(InputEvent event) {
            HeroChooserScreen.this.fightButtonPressed(false);
         }
      });
      this.powerView = new TeamPowerView(this.skin);
      // Shared by the hero list and the hired mercenary stack, so both routes go through the same
      // selection rules.
      HeroListView.HeroClickListener heroSlotListener = new HeroListView.HeroClickListener() {
         @Override
         public void onHeroClicked(UnitView view, UnitData hero) {
            // Heroes already in the lineup pass every check in canHeroBeSelected, so clicking a
            // selected hero removes it again.
            if (HeroChooserScreen.this.canHeroBeSelected(hero, true)) {
               if (HeroChooserScreen.this.lineupView.isInLineup(hero)) {
                  HeroChooserScreen.this.lineupView.removeHero(hero);
                  EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(HeroChooserScreen.this.game.getYourUser(), TutorialTransition.HERO_LINEUP_CHANGE));
               } else if (!HeroChooserScreen.this.lineupView.isFull()) {
                  HeroChooserScreen.this.heroListView.setTypeDisabled(hero, true, true);
                  if (HeroChooserScreen.this.hiredStack != null) {
                     HeroChooserScreen.this.hiredStack.setTypeDisabled(hero, true);
                  }

                  HeroChooserScreen.this.lineupView.addHero(view, hero);
                  EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(HeroChooserScreen.this.game.getYourUser(), TutorialTransition.HERO_LINEUP_CHANGE));
                  // The total is rebuilt by summing the whole lineup rather than adding the new
                  // hero's power, so it cannot drift from the lineup's contents.
                  int newValue = 0;

                  for(UnitData checkHero : HeroChooserScreen.this.lineupView.getLineup()) {
                     newValue += checkHero.getPower();
                  }

                  HeroChooserScreen.this.powerView.adjustValue(newValue);
                  HeroChooserScreen.this.updateForTutorial();
                  RPG.app.getSoundManager().playSound(Sounds.hero_landing.getAsset());
               }

            }
         }

         @Override
         public void onSortUpdated(Map<UnitType, UnitView> unitViews) {
            if (HeroChooserScreen.this.mode == GameMode.GUILD_WAR && HeroChooserScreen.this.lineupType != HeroLineupType.GUILD_WAR_ATTACK) {
               HeroChooserScreen.this.addDisabledGuildWarTypes();
            }

            if (HeroChooserScreen.this.mode == GameMode.CRYPT) {
               for(UnitData data : HeroChooserScreen.this.heroListView.getAvailableHeroes()) {
                  HeroChooserScreen.this.heroListView.setTypeDisabled(data, data.getHP(HeroChooserScreen.this.mode) == 0, false);
               }
            }

            if (HeroChooserScreen.this.mode == GameMode.BOSS_BATTLE) {
               for(UnitData data : HeroChooserScreen.this.heroListView.getAvailableHeroes()) {
                  boolean checkBossFight = HeroChooserScreen.this.usedUnitData(data);
                  HeroChooserScreen.this.heroListView.setTypeDisabled(data, checkBossFight, false);
                  if (checkBossFight) {
                     HeroChooserScreen.this.heroListView.setUsedIconVisible(data.getType(), true);
                  }
               }
            }

            for(UnitData hero : HeroChooserScreen.this.lineupView.getLineup()) {
               HeroChooserScreen.this.heroListView.setTypeDisabled(hero, true, true);
            }

         }
      };
      // Called by the lineup view when a hero leaves; it undoes what the click listener did on add
      // and recomputes power the same way.
      HeroLineupListener slotListener = new HeroLineupListener() {
         @Override
         public void heroRemoved(UnitData hero) {
            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(HeroChooserScreen.this.game.getYourUser(), TutorialTransition.HERO_LINEUP_CHANGE));
            // Dead heroes stay disabled in the list after leaving the lineup
            boolean enoughHP = true;

            // Any available hero of the same type with zero HP in this mode keeps the list entry
            // disabled after removal.
            for(UnitData listHero : HeroChooserScreen.this.availableHeroes) {
               if (listHero.getType() == hero.getType() && listHero.getHP(HeroChooserScreen.this.mode) == 0) {
                  enoughHP = false;
               }
            }

            if (enoughHP) {
               HeroChooserScreen.this.heroListView.setTypeDisabled(hero, false, false);
            }

            if (HeroChooserScreen.this.hiredStack != null) {
               HeroChooserScreen.this.hiredStack.setTypeDisabled(hero, false);
            }

            int newValue = 0;

            for(UnitData listhero : HeroChooserScreen.this.lineupView.getLineup()) {
               newValue += listhero.getPower();
            }

            HeroChooserScreen.this.powerView.adjustValue(newValue);
            HeroChooserScreen.this.updateForTutorial();
            RPG.app.getSoundManager().playSound(Sounds.hero_landing.getAsset());
         }
      };
      // Five slots by default; mercenary modes and guild war lineups allow four, and war lineups
      // add HeroListView.WAR_TRAIT_SIZE to the slot height for the trait row.
      int maxHeroes = 5;
      float slotW = UIHelper.pw(15.0F);
      float slotH = UIHelper.ph(20.0F);
      if (DifficultyModeHelper.usesMercenaries(this.mode)) {
         maxHeroes = 4;
      }

      if (this.lineupType == HeroLineupType.GUILD_WAR_ATTACK || WarHelper.WAR_DEFENSE_LINEUPS.contains(this.lineupType)) {
         maxHeroes = 4;
         slotH = UIHelper.ph(20.0F) + HeroListView.WAR_TRAIT_SIZE;
      }

      boolean isWarDefense = this.mode == GameMode.GUILD_WAR && this.lineupType != HeroLineupType.GUILD_WAR_ATTACK;
      this.heroListView = new HeroListView(
         this.skin,
         this.availableHeroes,
         heroSlotListener,
         this.mode,
         this.lineupType,
         slotW,
         slotH,
         maxHeroes,
         this.bossType,
         this.bossPhase,
         isWarDefense,
         this.isRecordButtonDisabled()
      );
      List<UnitData> preselectList = new ArrayList<>();
      User you = RPG.app.getYourUser();
      // DEFAULT lineups start empty. For other types each saved hero type is resolved to current
      // data, and any type the user no longer has is dropped.
      if (this.lineupType != HeroLineupType.DEFAULT) {
         HeroLineup currentLineup = you.getHeroLineup(this.lineupType);

         for(UnitType type : currentLineup.heroes) {
            // The saved mercenary slot is restored only if the mercenary hired for this mode has
            // the same type; otherwise that slot is silently left out.
            if (type == currentLineup.mercenaryType) {
               MercenaryHeroData mercData = you.getHiredMercenary(this.mode);
               if (mercData != null && mercData.heroData.type == type) {
                  UnitData mercHero = ClientNetworkStateConverter.getHero(mercData.heroData);
                  preselectList.add(mercHero);
                  this.heroListView.setTypeDisabled(mercHero, true, true);
               }
            } else {
               UnitData hero = you.getHero(type);
               if (hero != null) {
                  preselectList.add(hero);
                  this.heroListView.setTypeDisabled(hero, true, true);
               }
            }
         }
      }

      // Other war defense lineups must be marked before the lineup view exists, so heroes locked
      // elsewhere show their shields from the start.
      boolean hasWarDefense = false;
      if (this.mode == GameMode.GUILD_WAR && this.lineupType != HeroLineupType.GUILD_WAR_ATTACK) {
         this.addDisabledGuildWarTypes();
         hasWarDefense = true;
      }

      this.lineupView = new HeroLineupView(this.skin, preselectList, slotListener, this.mode, hasWarDefense);
      int startPower = 0;

      for(UnitData hero : this.lineupView.getLineup()) {
         startPower += hero.getPower();
      }

      this.powerView.setValue(startPower);
      Table actionTable = new Table();
      actionTable.add(this.powerView).uniform().height(UIHelper.ph(15.0F)).fillX().width(UIHelper.dp(90.0F));
      actionTable.add(this.lineupView).height(UIHelper.ph(20.0F)).expandX().fillX();
      Table actionButtonTable = new Table();
      actionButtonTable.add(this.actionButton);
      // Both conditions must hold, and shouldAddQuickAttackWidget returns false here, so only
      // subclasses that override it show the widget.
      if (this.isQuickAttackEnabled() && this.shouldAddQuickAttackWidget()) {
         actionButtonTable.row();
         actionButtonTable.add(this.getQuickAttackWidget());
      }

      actionTable.add(actionButtonTable).uniform().width(UIHelper.dp(100.0F));
      Button backButton = Styles.getBackButton(this.skin);
      this.content.add(backButton).padLeft(UIHelper.pw(1.0F)).height(UIHelper.ph(11.0F)).width(UIHelper.dp(75.0F)).left().padTop(UIHelper.dp(5.0F)).padBottom(UIHelper.dp(-15.0F));
      this.content.row();
      this.content.add(this.heroListView)
         .expand()
         .fill()
         .padLeft(UIHelper.dp(10.0F))
         .padRight(UIHelper.dp(10.0F))
         .padTop(UIHelper.dp(-10.0F));
      this.content.row();
      this.content.add(actionTable).expandX().fillX().padLeft(UIHelper.dp(8.0F)).padRight(UIHelper.dp(8.0F)).padBottom(UIHelper.dp(16.0F));
      // The hired stack is created after the lineup view so a mercenary already preselected into
      // the lineup can be shown as disabled straight away.
      if (DifficultyModeHelper.usesMercenaries(this.mode)) {
         this.hiredStack = new HiredHeroStack(this.skin, this.mode, heroSlotListener, this.bossType, this.bossPhase);
         if (this.hiredStack.getUnitData() != null && this.lineupView.isInLineup(this.hiredStack.getUnitData())) {
            this.hiredStack.setTypeDisabled(this.hiredStack.getUnitData(), true);
         }

         this.heroListView.addRightSideContent(this.hiredStack);
      }

      // Stays 0 when no war info is loaded, and that value is what the modifier stacks receive.
      long warID = 0L;
      WarInfo info = RPG.app.getWarInfo();
      if (info != null) {
         warID = info.warID;
      }

      // Attack and defense lineups each get a modifier stack, built with different second
      // arguments (1 and 2).
      if (this.lineupType == HeroLineupType.GUILD_WAR_ATTACK) {
         this.heroListView.addRightSideContent(new WarModifierHeroChooserStack(this.skin, 1, warID));
      }

      if (this.mode == GameMode.GUILD_WAR && this.lineupType != HeroLineupType.GUILD_WAR_ATTACK) {
         this.heroListView.addRightSideContent(new WarModifierHeroChooserStack(this.skin, 2, warID));
      }

      // Marks every hero of the user, not just the filtered ones, as disabled when its HP in this
      // mode is zero; the hired mercenary gets the same test in its own stack.
      if (this.mode == GameMode.CRYPT || this.mode == GameMode.GUILD_WAR && this.lineupType == HeroLineupType.GUILD_WAR_ATTACK) {
         for(UnitData data : you.getHeroes()) {
            this.heroListView.setTypeDisabled(data, data.getHP(this.mode) == 0, false);
         }

         MercenaryHeroData mercData = RPG.app.getYourUser().getHiredMercenary(this.mode);
         UnitData mercHero = mercData == null ? null : ClientNetworkStateConverter.getHero(mercData.heroData);
         if (mercHero != null && this.hiredStack != null) {
            this.hiredStack.setTypeDisabled(mercHero, mercHero.getHP(this.mode) == 0);
         }
      }

      // Expeditions at difficulty 3 or higher show a modifier stack keyed by the expedition week
      // instead of a war ID.
      if (this.mode == GameMode.EXPEDITION && RPG.app.getExpeditionData().difficulty >= 3) {
         long expeditionWeek = RPG.app.getExpeditionWarWeek();
         this.heroListView.addRightSideContent(new WarModifierHeroChooserStack(this.skin, 1, expeditionWeek));
      }

      if (this.mode == GameMode.BOSS_BATTLE) {
         for(UnitData data : you.getHeroes()) {
            boolean usedUnitData = this.usedUnitData(data);
            this.heroListView.setTypeDisabled(data, usedUnitData, false);
            if (usedUnitData) {
               this.heroListView.setUsedIconVisible(data.getType(), true);
            }
         }
      }

      backButton.toFront();
      // In automatic campaign mode a fight press is scheduled 0.5 seconds later and is skipped if
      // the button is disabled at that moment.
      if (RPG.app.automaticCampaign) {
         UIHelper.schedule(new Runnable() {
            @Override
            public void run() {
               if (!HeroChooserScreen.this.actionButton.isDisabled()) {
                  HeroChooserScreen.this.fightButtonPressed(false);
               }

            }
         }, 0.5F);
      }
   }

   protected boolean shouldAddQuickAttackWidget() {
      return false;
   }

   /**
    * For example, a 12-character done text gets size 14, while 11 or fewer characters get size 20.
    */
   private int getActionButtonFontSize() {
      return this.getDoneButtonText().length() > 11 ? 14 : 20;
   }

   /**
    * For each other defense lineup at index i in WAR_DEFENSE_LINEUPS, its heroes are disabled and
    * given shield number i + 1; a hero in the second listed lineup shows shield 2. The current
    * lineup type is skipped so its own heroes stay pickable.
    */
   private void addDisabledGuildWarTypes() {
      for(int i = 0; i < WarHelper.WAR_DEFENSE_LINEUPS.size(); ++i) {
         HeroLineupType defLineup = WarHelper.WAR_DEFENSE_LINEUPS.get(i);
         if (defLineup != this.lineupType) {
            for(UnitType lineupHero : RPG.app.getYourUser().getHeroLineup(defLineup).heroes) {
               UnitData data = RPG.app.getYourUser().getHero(lineupHero);
               if (data != null) {
                  this.heroListView.setTypeDisabled(data, true, false);
                  this.heroListView.setWarShield(data, i + 1);
               }
            }
         }
      }

   }

   @Override
   protected void onQuickAttackClicked() {
      this.disableActions();
      this.fightButtonPressed(true);
   }

   /**
    * Checks run in order: full lineup, duplicate type, dead hero where the mode shows HP,
    * expedition level, then mode-specific use rules. The first failure returns false and, when
    * showErrorMessage is set, shows a matching notification.
    */
   protected boolean canHeroBeSelected(UnitData hero, boolean showErrorMessage) {
      if (this.lineupView.isFull() && !this.lineupView.isInLineup(hero)) {
         if (showErrorMessage) {
            this.showErrorNotif(Strings.LINEUP_FULL_ERROR);
         }

         return false;
      } else if (this.lineupView.isTypeInLineup(hero.getType()) && !this.lineupView.isInLineup(hero)) {
         if (showErrorMessage) {
            this.showErrorNotif(Strings.LINEUP_ALREADY_HAS_TYPE_ERROR.format(DisplayStringUtil.getUnitString(hero.getType())));
         }

         return false;
      } else if (!this.lineupView.isInLineup(hero) && UnitViewStyle.getHeroChooserModeStyle(this.mode).showHPAndMana && hero.getHP(this.mode) == 0) {
         if (showErrorMessage) {
            this.showErrorNotif(Strings.CANT_PICK_DEAD_HERO.format(DisplayStringUtil.getGameModeDisplay(this.mode)));
         }

         return false;
      } else if (this.mode == GameMode.EXPEDITION && hero.getLevel() < ExpeditionHelper.MIN_HERO_LEVEL) {
         if (showErrorMessage) {
            this.showErrorNotif(Strings.HERO_TOO_LOW_LEVEL_FOR_EXPEDITION.format(ExpeditionHelper.MIN_HERO_LEVEL));
         }

         return false;
      } else if ((this.mode != GameMode.CRYPT && (this.mode != GameMode.GUILD_WAR || this.lineupType != HeroLineupType.GUILD_WAR_ATTACK)) || hero.getHP(this.mode) != 0) {
         // A hero may only defend in one guild war lineup at a time
         if (this.mode == GameMode.GUILD_WAR && this.lineupType != HeroLineupType.GUILD_WAR_ATTACK) {
            for(HeroLineupType defLineup : WarHelper.WAR_DEFENSE_LINEUPS) {
               if (defLineup != this.lineupType) {
                  for(UnitType lineupHero : RPG.app.getYourUser().getHeroLineup(defLineup).heroes) {
                     if (hero.getType() == lineupHero) {
                        if (showErrorMessage) {
                           // This message goes through the screen manager's current screen rather
                           // than this screen directly.
                           RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.WAR_HERO_USED_IN_OTHER_DEFENSE_LINEUP);
                        }

                        return false;
                     }
                  }
               }
            }
         }

         if (this.mode == GameMode.BOSS_BATTLE && this.usedUnitData(hero)) {
            if (showErrorMessage) {
               this.showErrorNotif(Strings.BOSS_BATTLE_HERO_ALREADY_USED.format(DisplayStringUtil.getUnitString(hero.getType())), 4.0F, ClientNotificationType.DEFAULT);
            }

            return false;
         } else {
            return true;
         }
      } else {
         if (showErrorMessage) {
            if (this.mode == GameMode.GUILD_WAR) {
               this.showErrorNotif(Strings.WAR_HERO_ALREADY_USED.format(DisplayStringUtil.getUnitString(hero.getType())), 4.0F, ClientNotificationType.DEFAULT);
            } else if (this.mode == GameMode.CRYPT) {
               this.showErrorNotif(Strings.CRYPT_HERO_ALREADY_USED.format(DisplayStringUtil.getUnitString(hero.getType())), 4.0F, ClientNotificationType.DEFAULT);
            }
         }

         return false;
      }
   }

   /**
    * A hired mercenary who is not assigned counts as selectable, so the lineup is not "complete"
    * until it is used. Since canHeroBeSelected fails for any hero outside a full lineup, a full
    * lineup makes the loop find nothing and return true.
    */
   private boolean areAllAvailableHeroesSelected() {
      if (RPG.app.getYourUser().getHiredMercenary(this.mode) != null && !this.lineupView.isAssigned(ClientNetworkStateConverter.getHero(RPG.app.getYourUser().getHiredMercenary(this.mode).heroData))) {
         return false;
      } else {
         for(int i = 0; i < this.availableHeroes.size; ++i) {
            if (this.canHeroBeSelected(this.availableHeroes.get(i), false) && !this.lineupView.isAssigned(this.availableHeroes.get(i))) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Lists the fight pit defense and the three guild war defense types; only these skip the
    * legendary hero warning.
    */
   private boolean isNotDefenseLineup(HeroLineupType lineupType) {
      return !lineupType.equals(HeroLineupType.FIGHT_PIT_DEFENSE)
         && !lineupType.equals(HeroLineupType.GUILD_WAR_DEFENSE_1)
         && !lineupType.equals(HeroLineupType.GUILD_WAR_DEFENSE_2)
         && !lineupType.equals(HeroLineupType.GUILD_WAR_DEFENSE_3);
   }

   /**
    * DEFAULT lineups are never sent to the server, which matches createUI not preloading them.
    */
   protected void saveHeroLineup() {
      if (this.lineupType != HeroLineupType.DEFAULT) {
         ClientActionHelper.saveHeroLineup(this.lineupType, ClientNetworkStateConverter.convertLineup(this.lineupView.getLineup()));
      }

   }

   /**
    * Copies references in list order into a new Array; the heroes themselves are shared.
    */
   protected static Array<UnitData> convertToInfos(List<UnitData> heroes) {
      Array<UnitData> infos = new Array<>();

      for(UnitData data : heroes) {
         infos.add(data);
      }

      return infos;
   }

   /**
    * Returning null means this screen gets no header.
    */
   @Override
   public AbstractHeader createHeader() {
      return null;
   }

   protected abstract void startBattle(boolean quickAttack);

   protected abstract CharSequence getDoneButtonText();

   protected CharSequence getEmptyLineupDetailText() {
      return Strings.NO_HERO_SELECTED_DETAIL;
   }

   protected CharSequence getNotFullLineupDetailText() {
      return Strings.MORE_HEROES_SELECTABLE_DETAIL;
   }

   protected CharSequence getNotFullLineupConfirmButtonText() {
      return this.getDoneButtonText();
   }

   /**
    * Returning false means this screen is not kept on the screen stack when another replaces it.
    */
   @Override
   public boolean shouldRemainOnStack() {
      return false;
   }

   public HeroListView getHeroListView() {
      return this.heroListView;
   }

   public HeroLineupView getLineupView() {
      return this.lineupView;
   }

   /**
    * Replaces the lineup view that the listeners and fight checks read; the swapped-in view is not
    * wired to the slot listener here.
    */
   public void setLineupView(HeroLineupView lineupView) {
      this.lineupView = lineupView;
   }

   public boolean isRecordButtonDisabled() {
      return false;
   }

   /**
    * Returns false when no boss battle data exists for eventID; otherwise a hero counts as used if
    * its type appears among the recorded used units, whatever the instance.
    */
   protected boolean usedUnitData(UnitData data) {
      if (RPG.app.getBossBattleData(this.eventID) == null) {
         return false;
      } else {
         for(UnitType unit : RPG.app.getBossBattleData(this.eventID).getUsedUnits()) {
            if (unit.equals(data.getType())) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Implemented in createUI to update the list, hired stack, power total and tutorial state
    * whenever the lineup view drops a hero.
    */
   public interface HeroLineupListener {
      void heroRemoved(UnitData hero);
   }
}
