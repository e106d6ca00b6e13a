/*
 * Shows one temple: it requests the temple's data, covers the content with closing doors until the
 * data arrives, then places each titan on a rotating oval carousel. The player drags, flings, taps
 * or uses the arrows to bring a titan to the front, and can open a detail view with that titan's
 * buff text, minions and fight or collect button. Network messages update a shared
 * TitanTempleData, and layoutContent rebuilds the widgets from it. Each frame, update moves units
 * either around the oval (CHOOSER) or toward per-unit targets (DETAILS). TempleMode picks the
 * layout, and ChooserInteraction tracks dragging, snapping and the slide back from details. Mode
 * changes go through setTempleMode, which recomputes targets, relayouts and fires the tutorial
 * event.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.CoffinState;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RaidCamera2D;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.sound.SoundUtil;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.AddInProgressTempleAttack;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GetTitanTempleData;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RemoveInProgressTempleAttack;
import com.prirevik.rpg.network.messages.Replay;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.TitanTempleData;
import com.prirevik.rpg.network.messages.TitanTempleRoundData;
import com.prirevik.rpg.network.messages.TitanTempleSummary;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.replay.ReplayPlayer;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.prompts.TempleFinishedWindow;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.MiniUnitStatsCard;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.ui.widgets.TempleBuffTable;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.SkillTextHelper;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own gesture listener through the GestureDetector returned by getInputProcessors,
 * and as the listener of a ReplayPlayer built on an empty Replay, so the player only ticks the
 * scene and the two combat callbacks stay empty.
 */
public class TempleEntryScreen extends BaseSceneScreen implements com.badlogic.gdx.input.GestureDetector.GestureListener, ReplayPlayer.PlayerListener {
   /**
    * With these constants pointOnOval puts angle 270 at (0, -1050), the lowest point of the oval
    * and the front slot. It puts angle 90 at (0, -50) at the back, 0 at (1200, -550) and 180 at
    * (-1200, -550).
    */
   private static final float OVAL_ORIGIN_Y = -550.0F;
   private static final float OVAL_HORIZONTAL_RADIUS = 1200.0F;
   private static final float OVAL_VERTICAL_RADIUS = 500.0F;
   private static final float OVAL_ORIGIN_X = 0.0F;
   /**
    * Slack in degrees for the snap logic in updateChooserPositions: a snap ends once the offset is
    * within 1 degree of its target, and a new snap starts only if the front angle is more than 1
    * degree from 270.
    */
   private static final float SNAP_TOLARANCE = 1.0F;
   /**
    * Lerp rates are multiplied by the frame delta, so at 60 fps a rate of 2.5 covers about 4% of
    * the remaining distance per frame, and 6.0 about 10%.
    */
   private static final float BASE_LERP = 2.5F;
   private static final float ANIMATE_TO_CHOOSER_LERP = 6.0F;
   /**
    * Minions spawned in detail view sit at x = 0, 680 and 1360 relative to NPC_BASE_POSITION.x.
    */
   private static final float NPC_X_SPACING = 680.0F;
   /**
    * In detail view, heroes other than the front one slide this far left or right from where they
    * stand.
    */
   private static final float DETAIL_OFF_SCREEN_WIDTH = 2800.0F;
   /**
    * Multiplier applied to every carousel and detail scale; createUI switches it to the smaller
    * value when all three checked safe-area insets are non-zero.
    */
   private static final float UNIT_SCALE_DEFAULT = 1.0F;
   private static final float UNIT_SCALE_IPHONE_X = 0.85F;
   private static final Vector2 NPC_BASE_POSITION = new Vector2(0.0F, 125.0F);
   /**
    * Set in the static block from percentages of the screen size at class load: taps and drags
    * count only between 30% and 70% of the height.
    */
   private static final float CHOOSER_TOUCH_Y_MAX;
   private static final float CHOOSER_TOUCH_Y_MIN;
   /**
    * Width of the detail text column, 58% of the screen; the remaining left 42% is the area that
    * returns to the chooser when tapped.
    */
   private static final float INFO_TABLE_WIDTH;
   /**
    * Taps between 32% and 68% of the width hit the front unit, and taps outside that band pick the
    * left or right unit.
    */
   private static final float TOUCH_MID_MIN_X;
   private static final float TOUCH_MID_MAX_X;
   private Table content;
   private Table arrowWrap;
   private Label headerLabel;
   private Stack contentStack;
   private BaseScreenHeader header;
   private ReplayPlayer player;
   private RaidCamera2D orthoCam;
   private long templeID;
   private TitanTempleData data;
   /**
    * Rotation in degrees added to every hero's base angle on the oval. It is never wrapped; each
    * hero's angle is normalised to [0, 360) in updateChooserPositions.
    */
   private float degreeOffset = 0.0F;
   private TempleMode templeMode = TempleMode.LOADING;
   /**
    * Recomputed by every chooser frame from the hero angles; in DETAILS, frontUnit is the hero
    * being shown.
    */
   private Unit frontUnit = null;
   private Unit leftUnit = null;
   private Unit rightUnit = null;
   /**
    * Set by a side tap so the hero that was in front slides off to the matching side when details
    * open; cleared at the end of setTempleMode.
    */
   private Unit forceMoveRightUnit = null;
   private Unit forceMoveLeftUnit = null;
   /**
    * Consumed by the next initUnits, which rotates the list to this titan and plays the defeat
    * animation instead of showing it as a coffin straight away.
    */
   private UnitType heroJustDefeated = null;
   private UnitType heroJustAttacked = null;
   /**
    * Horizontal speed of the last fling, in screen widths per second. It picks which neighbour a
    * snap lands on and is reset to 0 once a snap starts.
    */
   private float flingVelocity = 0.0F;
   /**
    * Tally of claimed drops, filled by updateCoffinState for already collected rounds and by
    * animateReward on a new claim; createRewardTable sums it per item type.
    */
   private List<RewardDrop> collectedRewards = new ArrayList<>();
   private boolean animatingReward = false;
   /**
    * Whether the last layout was built after the expiry time; update relayouts once this no longer
    * matches the clock.
    */
   private boolean lastLayoutShowsTempleComplete = false;
   private Table doorLoadingTable;
   private Stack leftDoor;
   private Stack rightDoor;
   private Table flyTextTable;
   private ChooserInteraction chooserInteraction = ChooserInteraction.NONE;
   private float chooserSnapDegreeTarget = 0.0F;
   private List<RewardIcon> rewardIcons = new ArrayList<>();
   private boolean heroDefeatedAnimationPending = false;
   /**
    * Lerp targets for DETAILS and for the slide back into CHOOSER. Positions are keyed by Unit,
    * and scale and colour by UnitType. Every mode switch between CHOOSER and DETAILS clears them.
    */
   private Map<Unit, Vector2> detailHeroTargets = new HashMap<>();
   private Map<UnitType, Float> detailHeroScaleTargets = new HashMap<>();
   /**
    * Last scale and colour sent for each type, used as the start of the next interpolation step in
    * updateInterpolatedScale.
    */
   private Map<UnitType, Float> heroPreviousScale = new HashMap<>();
   private Map<UnitType, Float> detailHeroColorTargets = new HashMap<>();
   private Map<UnitType, Float> heroPreviousColor = new HashMap<>();
   private ParticleEffectActor promoteBurst;
   private Table spotlight;
   /**
    * The spotlight's x lerps toward spotlightTarget at this rate; DETAILS moves it 25% of the
    * width left, and CHOOSER brings it back to 0.
    */
   private float spotlightLerp = 2.0F;
   private float spotlightTarget = 0.0F;
   /**
    * When true, the next show() fetches fresh data and resets the reward state; startBattle sets
    * it so that returning from a battle reloads the temple.
    */
   private boolean requestDataOnShow = true;
   private Button infoButton;
   private boolean infoButtonHasGlow;
   /**
    * Carousel scale multiplier and the left and right safe-area insets, all filled in createUI and
    * used as padding and door offsets.
    */
   private float scaleSize = 0.0F;
   private float left = 0.0F;
   private float right = 0.0F;

   /**
    * Registers the sounds that setTempleMode, openDoors, rotate and animateReward play, so they
    * are loaded with the screen.
    */
   public TempleEntryScreen(long newTempleID) {
      super("CabalSceneScreen");
      this.templeID = newTempleID;
      this.requireAsset(Sounds.temple_ui_rotate.getAsset(), Sound.class);
      this.requireAsset(Sounds.temple_ui_coffin.getAsset(), Sound.class);
      this.requireAsset(Sounds.temple_ui_view_hero.getAsset(), Sound.class);
      this.requireAsset(Sounds.temple_ui_doors_open.getAsset(), Sound.class);
      this.requireAsset(Sounds.temple_ui_coffin_open.getAsset(), Sound.class);
   }

   @Override
   public void show() {
      // The header is created in createUI, so it may not exist on an early show.
      super.show();
      if (this.header != null) {
         this.header.show();
      }

      GetTitanTempleData msg;
      // A fresh load clears claimed rewards and animation flags and returns to LOADING, which puts
      // the doors back up until the TitanTempleData reply arrives in updateFromNetwork.
      if (this.requestDataOnShow) {
         msg = new GetTitanTempleData();
         msg.templeID = this.templeID;
         this.game.getNetworkProvider().sendMessage(msg);
         this.collectedRewards.clear();
         this.animatingReward = false;
         this.setTempleMode(TempleEntryScreen.TempleMode.LOADING);
         this.requestDataOnShow = false;
         this.spotlightTarget = 0.0F;
         this.heroDefeatedAnimationPending = false;
      } else {
         // A show without a reload keeps the current data, so a pending defeat marker is dropped
         // and the layout is rebuilt.
         this.heroJustDefeated = null;
         this.layoutContent();
      }

   }

   @Override
   public boolean updateFromNetwork(GruntMessage msg) {
      boolean handled = false;
      if (msg instanceof TitanTempleData) {
         this.data = (TitanTempleData)msg;
         // initUnits runs while the mode is still LOADING, so it skips its own chooser placement;
         // setTempleMode then lays out the chooser, and the first update frame positions the units
         // and picks the front unit.
         this.initUnits();
         this.setTempleMode(TempleEntryScreen.TempleMode.CHOOSER);
         this.openDoors();
         handled = true;
      } else if (msg instanceof AddInProgressTempleAttack) {
         if (((AddInProgressTempleAttack)msg).templeID == this.templeID) {
            if (this.data != null) {
               // Marks an attack in progress so the detail button turns into the red busy button
               // on relayout.
               this.data.attackInProgress = true;
               this.layoutContent();
            }

            handled = true;
         }
      } else if (msg instanceof RemoveInProgressTempleAttack) {
         RemoveInProgressTempleAttack removeAttack = (RemoveInProgressTempleAttack)msg;
         if (removeAttack.templeID == this.templeID) {
            if (this.data != null) {
               this.data.attackInProgress = false;
               // A kill reported by the server turns the matching defender into a coffin at once,
               // with the same coffin state rules as initUnits.
               if (removeAttack.killed) {
                  TitanTempleRoundData roundData = this.getRoundData(removeAttack.titan);
                  if (roundData != null) {
                     roundData.killed = true;
                     roundData.killedByUser = removeAttack.killedByUser;

                     for (Unit unit : this.raidInstance.getDefenders()) {
                        if (unit.getData().getType() == removeAttack.titan) {
                           unit.setIsCoffin(true);
                           this.updateCoffinState(unit, roundData);
                           this.raidInstance.refreshUnitCoffin(unit);
                        }
                     }
                  }
               }

               this.layoutContent();
            }

            handled = true;
         }
      }

      return handled;
   }

   public boolean isYourTemple() {
      // False until data has arrived; otherwise compares the owner's id with the signed-in user's.
      return this.data != null && this.data.owner.iD == RPG.app.getYourUser().getID();
   }

   private boolean shouldShowTempleResult() {
      return false;
   }

   public TempleEntryScreen.TempleMode getMode() {
      return this.templeMode;
   }

   private boolean isDoubleRewards(RewardDrop reward) {
      // True only when the current loot multiplier for this item in the temple mode is exactly 2;
      // createRewardTable counts every other multiplier as 1.
      return SpecialEventsHelper.getLootMultiplier(GameMode.TITAN_TEMPLE, reward.itemType) == 2;
   }

   public int getAttemptsLeft() {
      // Returns -1 while no data has arrived.
      return this.data == null ? -1 : this.data.attemptsRemaining;
   }

   /**
    * Opens the hero chooser for this titan, passing every hero type on the oval. It then remembers
    * the titan and flags a reload, so that after the battle show() refetches and initUnits rotates
    * this titan to the front.
    */
   private void startBattle(Unit unit) {
      TitanTempleRoundData roundData = this.getRoundData(unit);
      if (roundData != null) {
         List<UnitType> heroes = new ArrayList<>();

         for (Unit defender : this.raidInstance.getDefenders()) {
            if (UnitStats.isHero(defender.getData().getType())) {
               heroes.add(defender.getData().getType());
            }
         }

         RPG.app.getScreenManager().pushScreen(new TempleHeroChooserScreen(this.templeID, unit.getData().getType(), heroes));
         this.heroJustAttacked = unit.getData().getType();
         this.requestDataOnShow = true;
      }
   }

   private TitanTempleRoundData getRoundData(Unit unit) {
      return this.getRoundData(unit.getData().getType());
   }

   /**
    * Linear search of data.titans by type. It returns null when no round matches and needs data to
    * be set.
    */
   private TitanTempleRoundData getRoundData(UnitType unitType) {
      for (TitanTempleRoundData roundData : this.data.titans) {
         if (roundData.titan.type == unitType) {
            return roundData;
         }
      }

      return null;
   }

   /**
    * Builds the top row: a TEMPLE_BUFFS label (only when heroes exist), the buff strip for all
    * heroes on the oval, and the invite button.
    */
   private Table createBuffTable() {
      Table table = new Table();
      List<UnitType> heroes = new ArrayList<>();

      for (Unit unit : this.raidInstance.getDefenders()) {
         if (UnitStats.isHero(unit.getData().getType())) {
            heroes.add(unit.getData().getType());
         }
      }

      if (!heroes.isEmpty()) {
         table.add(Styles.createLabel(Strings.TEMPLE_BUFFS, Style.Fonts.Klepto_Shadow, 16)).expandY().top().padTop(UIHelper.dp(3.0F)).padRight(UIHelper.dp(5.0F));
      }

      TempleBuffTable buffTable = new TempleBuffTable(this.skin, UIHelper.dp(29.0F), heroes);

      for (Unit unit : this.raidInstance.getDefenders()) {
         if (UnitStats.isHero(unit.getData().getType())) {
            UnitData heroStats = new UnitData();
            heroStats.setType(unit.getData().getType());
            heroStats.setLevel(unit.getData().getLevel());
            heroStats.setRarity(unit.getData().getRarity());
            // The titan's buff skill first gets the hero's level; the loop below then copies the
            // unit's own skills over it, so a skill the unit already has keeps the unit's level.
            heroStats.setSkillLevel(TitanTempleHelper.getBuffSkillForTitan(unit.getData().getType()), heroStats.getLevel());

            for (Map.Entry<SkillType, Integer> skillEntry : unit.getData().getSkills()) {
               heroStats.setSkillLevel(skillEntry.getKey(), skillEntry.getValue().intValue());
            }

            buffTable.setInfoWindowUnitData(heroStats);
            // A titan's buff is shown as enabled once that unit is a coffin.
            buffTable.setBuffEnabled(unit.getData().getType(), unit.isCoffin());
         }
      }

      table.add(buffTable).expand().top().left();
      GenericString text = Strings.TEMPLE_VIEW_INVITES;
      // The owner sees the invite-guild text while the temple is running; everyone else, and the
      // owner after expiry, see the view-invites text.
      if (this.data.expireTime > TimeUtil.serverTimeNow() && this.isYourTemple()) {
         text = Strings.TEMPLE_INVITE_GUILD;
      }

      Button inviteButton = Styles.createTextButton(this.skin, text, 16, ButtonColor.ORANGE);
      inviteButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
         @Override
         public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
            RPG.app.getScreenManager().pushScreen(new TempleInviteScreen(TempleEntryScreen.this.templeID, TempleEntryScreen.this.data.expireTime));
         }
      });
      inviteButton.setName(UIComponentName.TEMPLE_INVITE_BUTTON.name());
      table.add(inviteButton).minWidth(UIHelper.pw(20.0F));
      // The red dot needs the owner's own temple and a summary with free invites left.
      if (this.isYourTemple() && RPG.app.getTitanTempleSummaries() != null && RPG.app.getTitanTempleSummaries().yourTemple.freeInvitesRemaining > 0) {
         UIHelper.addRedDot(this.skin, inviteButton, false, 0.0F);
      }

      // Safe-area insets pad the row so it stays clear of the screen edges.
      table.padLeft(this.left).padRight(this.right);
      return table;
   }

   private RewardDrop getRewardDrop(Unit unit) {
      TitanTempleRoundData roundData = this.getRoundData(unit);
      return roundData != null ? roundData.reward : null;
   }

   private HowToPlayDeckType getHowToPlayType() {
      // Falls back to the non-owner deck while data is missing.
      return this.data == null ? HowToPlayDeckType.TITAN_TEMPLE_OTHER : (this.isYourTemple() ? HowToPlayDeckType.TITAN_TEMPLE_OWNER : HowToPlayDeckType.TITAN_TEMPLE_OTHER);
   }

   @Override
   public void createUI() {
      this.contentStack = new Stack();
      this.header = new BaseScreenHeader(this.skin, false, UIHelper.HEADER_HEIGHT);
      this.headerLabel = Styles.createLabel(DisplayStringUtil.getGameModeDisplay(GameMode.TITAN_TEMPLE), Style.Fonts.Klepto_Shadow, 30, "white");
      Table infoHeader = new Table();
      infoHeader.setBackground(this.skin.getDrawable("base/textures/hud_texture"));
      infoHeader.add(this.headerLabel);
      this.infoButton = new RPGButton(this.skin.getDrawable("base/buttons/info"));
      this.infoButton.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
            (new HowToPlayWindow(TempleEntryScreen.this.getHowToPlayType(), TempleEntryScreen.this.infoButton)).show();
         }
      });
      infoHeader.add(this.infoButton).size(BaseTitleScreen.INFO_BUTTON_SIZE);
      this.infoButtonHasGlow = false;
      this.header.getContentArea().setActor(infoHeader);
      // Content height is the full screen minus the header's preferred height less 5 dp, but never
      // less than HEADER_HEIGHT.
      float contentHeight = UIHelper.ph(100.0F);
      if (this.header != null) {
         contentHeight -= Math.max(this.header.getPrefHeight() - UIHelper.dp(5.0F), UIHelper.HEADER_HEIGHT);
      }

      Vector3 insets = RPG.app.getIOSSafeAreaInsets();
      this.scaleSize = UNIT_SCALE_DEFAULT;
      // Insets are used only when all three checked sides are non-zero; then the side insets pad
      // the rows and units are drawn at the smaller scale.
      if (insets != null && insets.x != 0.0F && insets.y != 0.0F && insets.z != 0.0F) {
         this.left = insets.x;
         this.right = insets.y;
         this.scaleSize = UNIT_SCALE_IPHONE_X;
      }

      this.rootStack.add((new Container<>(this.contentStack)).fill().height(contentHeight).bottom());
      this.rootStack.add((new Container<>(this.header)).top().fillX().maxHeight(UIHelper.ph(90.0F)));
      PressableStack rightArrow = new PressableStack();
      rightArrow.add(new Image(this.skin.getDrawable("common/common/single_arrow_right"), Scaling.fit));
      // In CHOOSER the right arrow turns the oval by -1 step; in DETAILS it moves to the next hero
      // in list order. The left arrow does the opposite.
      rightArrow.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
            if (TempleEntryScreen.this.templeMode == TempleEntryScreen.TempleMode.DETAILS) {
               TempleEntryScreen.this.rotate(1);
            } else {
               TempleEntryScreen.this.rotate(-1);
            }

         }
      });
      PressableStack leftArrow = new PressableStack();
      leftArrow.add(new Image(this.skin.getDrawable("common/common/single_arrow_left"), Scaling.fit));
      leftArrow.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
            if (TempleEntryScreen.this.templeMode == TempleEntryScreen.TempleMode.DETAILS) {
               TempleEntryScreen.this.rotate(-1);
            } else {
               TempleEntryScreen.this.rotate(1);
            }

         }
      });
      this.content = new Table();
      this.contentStack.add(this.content);
      this.arrowWrap = new Table();
      this.arrowWrap.add(leftArrow).size(UIHelper.dp(50.0F)).expand().left().padLeft(UIHelper.dp(-5.0F));
      this.arrowWrap.add(rightArrow).size(UIHelper.dp(50.0F)).expand().right().padRight(UIHelper.dp(-5.0F));
      this.arrowWrap.padLeft(this.left).padRight(this.right);
      this.contentStack.add(this.arrowWrap);
      // Loaded paused; animateHeroDefeated plays it when the defeated titan is in front.
      this.promoteBurst = (new ParticleEffectActor(RPG.app.getAssetManager().getParticleEffect(ParticleType.UI_Chest_13642_FLASH), false)).pause();
      this.promoteBurst.setColor(Colors.get("soft_orange"));
      this.promoteBurst.setPosition(UIHelper.pw(50.0F), UIHelper.ph(50.0F));
      this.promoteBurst.setScale(2.5F);
      this.root.addActor(this.promoteBurst);
      // Needs to run last: setTempleMode reads arrowWrap, and layoutContent (through createDoors)
      // reads content and the skin, all set up above.
      this.setTempleMode(TempleEntryScreen.TempleMode.LOADING);
   }

   private void createDoors() {
      // Does nothing without a skin, or while either door still exists, so repeated LOADING
      // layouts don't stack doors.
      if (this.skin != null) {
         if (this.leftDoor == null && this.rightDoor == null) {
            float leftOffset = 0.0F;
            float rightOffset = 0.0F;
            // Each door is widened by twice its side's inset only when both insets are set, so it
            // still covers the padded edge.
            if (this.left != 0.0F && this.right != 0.0F) {
               leftOffset = this.left * 2.0F;
               rightOffset = this.right * 2.0F;
            }

            this.leftDoor = UIHelper.createLeftTempleDoor(this.skin);
            this.rightDoor = UIHelper.createRightTempleDoor(this.skin);
            this.doorLoadingTable = new Table();
            this.doorLoadingTable.setFillParent(true);
            Label label = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 24, "bright_blue");
            Image spinner = new Image(this.skin.getDrawable("common/common/icon_loading"));
            Table spinnerTable = new Table();
            spinnerTable.add(spinner).size(UIHelper.dp(22.0F));
            spinnerTable.setTransform(true);
            spinnerTable.setOrigin(UIHelper.dp(11.0F), UIHelper.dp(11.0F));
            // The spinner turns -360 degrees every 5 seconds, forever, until its table is removed
            // in openDoors.
            this.tweenManager.add(Tween.to(spinnerTable, ActorAccessor.ROTATION, 5.0F).targetRelative(-360.0F).ease(Linear.INOUT).repeat(Tween.INFINITY, 0.0F));
            this.doorLoadingTable.add(label).expand().right().bottom().padBottom(UIHelper.ph(10.0F));
            this.doorLoadingTable.add(spinnerTable).expand().left().bottom().padBottom(UIHelper.ph(10.0F)).padLeft(UIHelper.dp(10.0F));
            // The loading text starts invisible and fades in over 1 second after 0.25 seconds, so
            // a fast reply opens the doors before it appears.
            this.doorLoadingTable.getColor().a = 0.0F;
            this.tweenManager.add(Tween.to(this.doorLoadingTable, ActorAccessor.ALPHA, 1.0F).delay(0.25F).target(1.0F));
            // Doors are sized from the content table, so they depend on the content having been
            // laid out.
            this.leftDoor.setWidth(this.content.getWidth() + leftOffset);
            this.leftDoor.setHeight(this.content.getHeight());
            this.rightDoor.setWidth(this.content.getWidth() + rightOffset);
            this.rightDoor.setHeight(this.content.getHeight());
            this.contentStack.addActor(this.leftDoor);
            this.contentStack.addActor(this.rightDoor);
            this.contentStack.addActor(this.doorLoadingTable);
         }

      }
   }

   private void openDoors() {
      // Only runs while both doors exist; a second TitanTempleData message after they are gone
      // plays no animation or sound.
      if (this.leftDoor != null && this.rightDoor != null) {
         // Stops any tween still moving the doors before starting the slide.
         this.tweenManager.killTarget(this.leftDoor);
         this.tweenManager.killTarget(this.rightDoor);
         if (this.doorLoadingTable != null) {
            this.doorLoadingTable.remove();
         }

         this.doorLoadingTable = null;
         // Each door slides 60% of the screen width outward over 0.6 seconds.
         this.tweenManager.add(Tween.to(this.leftDoor, ActorAccessor.X, 0.6F).target(UIHelper.pw(-60.0F)));
         this.tweenManager.add(Tween.to(this.rightDoor, ActorAccessor.X, 0.6F).target(UIHelper.pw(60.0F)));
         // Removes and clears both doors once the slide ends. Every touch handler checks both
         // doors for null, so input stays blocked until then.
         Tween destroyDoors = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
               if (TempleEntryScreen.this.leftDoor != null) {
                  TempleEntryScreen.this.leftDoor.remove();
               }

               if (TempleEntryScreen.this.rightDoor != null) {
                  TempleEntryScreen.this.rightDoor.remove();
               }

               TempleEntryScreen.this.leftDoor = null;
               TempleEntryScreen.this.rightDoor = null;
            }
         }).delay(0.6F);
         this.tweenManager.add(destroyDoors);
         RPG.app.getSoundManager().playSound(Sounds.temple_ui_doors_open.getAsset());
      }
   }

   private void setChooserInteraction(TempleEntryScreen.ChooserInteraction interaction) {
      this.chooserInteraction = interaction;
   }

   private void setTempleMode(TempleEntryScreen.TempleMode mode) {
      // Switches mode, shows the arrows only in CHOOSER and DETAILS, and adds the info-button glow
      // once, on the first non-loading mode.
      TempleEntryScreen.TempleMode previousMode = this.templeMode;
      this.templeMode = mode;
      // Any drag, snap or slide is cancelled first; the DETAILS-to-CHOOSER branch below then sets
      // its own interaction.
      this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.NONE);
      this.arrowWrap.setVisible(mode == TempleEntryScreen.TempleMode.CHOOSER || mode == TempleEntryScreen.TempleMode.DETAILS);
      if (mode != TempleEntryScreen.TempleMode.LOADING) {
         if (!this.infoButtonHasGlow) {
            UIHelper.addInfoButtonGlow(this.infoButton, BaseTitleScreen.INFO_BUTTON_SIZE, this.getHowToPlayType());
            this.infoButtonHasGlow = true;
         }
      }

      // Entering details: every other hero slides off and is darkened to 0.5, minions for the
      // front titan are spawned, and the front titan moves to its detail spot at full scale and
      // colour.
      if (previousMode == TempleEntryScreen.TempleMode.CHOOSER && mode == TempleEntryScreen.TempleMode.DETAILS) {
         List<Unit> offscreenHeros = new LinkedList<>();
         this.detailHeroTargets.clear();
         this.detailHeroScaleTargets.clear();
         this.detailHeroColorTargets.clear();
         float averagePosition = 0.0F;

         for (Unit unit : this.raidInstance.getDefenders()) {
            if (UnitStats.isHero(unit.getData().getType()) && unit != this.frontUnit) {
               offscreenHeros.add(unit);
               averagePosition += unit.getPosition().x;
            }
         }

         if (offscreenHeros.size() > 0) {
            // Mean x of the heroes that leave the screen, used to split them into a left group and
            // a right group.
            averagePosition /= (float)offscreenHeros.size();
         }

         // Heroes left of the average slide off to the left, the rest to the right
         for (Unit unit : offscreenHeros) {
            // A unit forced left always goes left; a unit forced right goes right even if it
            // stands left of the average; the rest go right unless they are left of the average.
            if (unit != this.forceMoveLeftUnit && (!(unit.getPosition().x < averagePosition) || unit == this.forceMoveRightUnit)) {
               this.detailHeroTargets.put(unit, new Vector2(unit.getPosition().x + DETAIL_OFF_SCREEN_WIDTH, unit.getPosition().y));
            } else {
               this.detailHeroTargets.put(unit, new Vector2(unit.getPosition().x - DETAIL_OFF_SCREEN_WIDTH, unit.getPosition().y));
            }

            this.detailHeroColorTargets.put(unit.getData().getType(), 0.5F);
         }

         this.createNPCUnits(this.frontUnit.getData().getType());
         this.detailHeroTargets.put(this.frontUnit, this.getDetailPosition(this.frontUnit.getData().getType()));
         this.detailHeroScaleTargets.put(this.frontUnit.getData().getType(), DisplayDataUtil.getMaxTempleUiScale(this.frontUnit) * this.scaleSize);
         this.detailHeroColorTargets.put(this.frontUnit.getData().getType(), 1.0F);
         // Spotlight moves 25% of the screen width to the left, behind the detail hero.
         this.spotlightTarget = UIHelper.pw(-25.0F);
         this.spotlightLerp = BASE_LERP;
         if (this.frontUnit.isCoffin()) {
            RPG.app.getSoundManager().playSound(Sounds.temple_ui_coffin.getAsset());
         } else {
            RPG.app.getSoundManager().playSound(Sounds.temple_ui_view_hero.getAsset());
         }
      }

      // Leaving details: targets are cleared and SET_TARGETS_FOR_ANIMATE_IN makes the next chooser
      // frame store the oval positions as targets, so the heroes slide back instead of jumping.
      if (previousMode == TempleEntryScreen.TempleMode.DETAILS && mode == TempleEntryScreen.TempleMode.CHOOSER) {
         this.detailHeroTargets.clear();
         this.detailHeroScaleTargets.clear();
         this.detailHeroColorTargets.clear();
         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.SET_TARGETS_FOR_ANIMATE_IN);
         this.clearNPCUnits();
         this.spotlightTarget = 0.0F;
         // The faster rate makes the spotlight catch up with the heroes' slide back.
         this.spotlightLerp = ANIMATE_TO_CHOOSER_LERP;
         RPG.app.getSoundManager().playSound(Sounds.temple_ui_rotate.getAsset());
      }

      // Side-tap overrides apply to one mode change only.
      this.forceMoveRightUnit = null;
      this.forceMoveLeftUnit = null;
      this.layoutContent();
      // Tutorials listen for this event with the screen attached; updateForTutorial then refreshes
      // tutorial state for the new layout.
      EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(this.game.getYourUser(), TutorialTransition.TEMPLE_SCREEN_MODE_CHANGE).addData(TransitionDataType.SCREEN, this));
      this.updateForTutorial();
   }

   // Spawns up to three distinct stage 2 minions of the given titan in a row
   private void createNPCUnits(UnitType heroType) {
      // The index starts at 0 for the matching titan's minions, so their positions run 0, 680 and
      // 1360 from the base x.
      int index = 0;

      for (TitanTempleRoundData titan : this.data.titans) {
         if (titan.titan.type != heroType) {
            continue;
         }

         List<HeroData> minions = new ArrayList<>();

         // Keeps the first minion of each type and at most three types, in the server's order.
         for (HeroData minion : titan.stage2Minions) {
            boolean alreadyAdded = false;

            for (HeroData added : minions) {
               if (added.type == minion.type) {
                  alreadyAdded = true;
               }
            }

            if (!alreadyAdded && minions.size() < 3) {
               minions.add(minion);
            }
         }

         for (; index < minions.size(); index++) {
            UnitData unitData = ClientNetworkStateConverter.getHero(minions.get(index));
            Unit unit = new Unit(this.raidInstance);
            unit.setData(unitData);
            unit.setTeam(TeamHelper.DEFENDING_TEAM);
            unit.setInitialized(true);
            // Minions float at 80% of their flying height.
            unit.setPosition(NPC_BASE_POSITION.x + index * NPC_X_SPACING, NPC_BASE_POSITION.y, DisplayDataUtil.getFlyingHeight(unitData.getType()) * 0.8F);
            // Turned 180 degrees, like the titans facing the camera.
            unit.setYaw(180.0F);
            this.raidInstance.addUnit(unit);
         }

         // Only the first round for this titan type is used.
         break;
      }
   }

   private void clearNPCUnits() {
      // NPCs are gathered first and removed afterwards, so the defender list is not changed while
      // it is being iterated.
      List<Unit> npcUnits = new ArrayList<>();

      for (Unit unit : this.raidInstance.getDefenders()) {
         if (!UnitStats.isHero(unit.getData().getType())) {
            npcUnits.add(unit);
         }
      }

      for (Unit npc : npcUnits) {
         this.raidInstance.removeUnit(npc);
      }

   }

   private void layoutContent() {
      // Everything is rebuilt from scratch; rewardIcons is refilled by createRewardTable, which
      // animateReward needs to find its fly target.
      this.content.clearChildren();
      this.rewardIcons.clear();
      switch (this.templeMode) {
      case LOADING:
         this.createDoors();
         break;
      case CHOOSER:
         // The header shows the owner's name unless it is your own temple.
         this.headerLabel.setText(this.isYourTemple() ? Strings.MY_TEMPLE : this.data.owner.name);
         this.content.add(this.createBuffTable()).expandX().fillX().padLeft(UIHelper.dp(10.0F)).padRight(UIHelper.dp(5.0F)).padTop(UIHelper.dp(5.0F));
         this.content.row();
         this.content.add(this.createInviteLowerRow()).expand().fillX().bottom().padBottom(UIHelper.dp(5.0F));
         if (this.shouldShowTempleResult()) {
            UIHelper.schedule(new Runnable() {
               @Override
               public void run() {
                  if (TempleEntryScreen.this.skin != null && TempleEntryScreen.this.data != null) {
                     boolean didWin = true;

                     for (TitanTempleRoundData roundData : TempleEntryScreen.this.data.titans) {
                        didWin = roundData.killed ? didWin : false;
                     }

                     (new TempleFinishedWindow(TempleEntryScreen.this.skin, didWin)).show();
                  }
               }
            }, 0.5F);
         }
         break;
      // Detail layout: a left area with minion tooltips, and a right column of INFO_TABLE_WIDTH
      // with the buff row, the titan text and the action row.
      case DETAILS: {
         this.headerLabel.setText(this.isYourTemple() ? Strings.MY_TEMPLE : this.data.owner.name);
         UnitType unitType = this.frontUnit.getData().getType();
         // The title shows the titan's name and the temple level.
         Label title = Styles.createLabel(Strings.TEMPLE_HERO_LEVEL_FORMAT.format(DisplayStringUtil.getUnitString(unitType), this.data.level), Style.Fonts.Klepto_Shadow, 24, "soft_blue");
         UnitData buffData = new UnitData();
         SkillType skillToDraw = TitanTempleHelper.getBuffSkillForTitan(unitType);
         // The buff description is filled with values for the buff skill at the temple level, not
         // the titan's own level.
         buffData.setLevel(this.data.level);
         buffData.setSkillLevel(skillToDraw, this.data.level);
         String buffDescription = SkillTextHelper.addValuesToDescription(DisplayStringUtil.getTempleBuffString(unitType), buffData, skillToDraw);
         Label flavor = Styles.createWrappedLabel(DisplayStringUtil.getTempleFlavorString(unitType, this.templeID), Style.Fonts.Klepto_Shadow, 16, "soft_blue", Align.left);
         Label buffText = Styles.createWrappedLabel(buffDescription, Style.Fonts.Klepto_Shadow, 16, Align.left);
         Table textBlock = new Table();
         textBlock.add(title).expandX().left();
         textBlock.row();
         textBlock.add(flavor).expandX().fillX().padRight(UIHelper.dp(55.0F));
         textBlock.row();
         textBlock.add(buffText).expandX().fillX().top().padRight(UIHelper.dp(55.0F));
         if (this.frontUnit.isCoffin()) {
            // Reads killedByUser from the round; this branch runs only for a coffin.
            Label defeated = Styles.createLabel(Strings.TEMPLE_DEFEATED_BY.format(this.getRoundData(this.frontUnit).killedByUser.name), Style.Fonts.Klepto_Shadow, 16, "soft_blue");
            textBlock.row();
            textBlock.add(defeated).expandX().left();
         }

         textBlock.row();
         // An empty expanding cell pushes the text to the top of its block.
         textBlock.add().expand();
         Stack lowerRow = this.createInviteLowerRow();
         Stack table = new Stack();
         Table npcs = new Table();
         Table row = new Table();
         row.add().width(UIHelper.pw(4.5F));
         // Uses the same first-three-distinct-types rule as createNPCUnits, so the tooltips match
         // the minions spawned in the scene.
         List<HeroData> minions = new ArrayList<>();

         for (TitanTempleRoundData titan : this.data.titans) {
            if (titan.titan.type == unitType) {
               for (HeroData minion : titan.stage2Minions) {
                  boolean alreadyAdded = false;

                  for (HeroData added : minions) {
                     if (added.type == minion.type) {
                        alreadyAdded = true;
                     }
                  }

                  if (!alreadyAdded && minions.size() < 3) {
                     minions.add(minion);
                  }
               }

               for (int i = 0; i < minions.size(); ++i) {
                  HeroData heroData = minions.get(i);
                  UnitData unitData = ClientNetworkStateConverter.getHero(heroData);
                  NPCToolTip tipInfo = new NPCToolTip(unitData);
                  // Each tooltip is an invisible touch area, 13% of the width with 1% padding,
                  // that opens a stats card.
                  row.add(tipInfo).height(UIHelper.dp(110.0F)).width(UIHelper.pw(13.0F)).pad(UIHelper.pw(1.0F)).bottom();
               }
            }
         }

         // The spacer takes the width left over by the info panel.
         npcs.add().width(UIHelper.pw(100.0F) - INFO_TABLE_WIDTH).expand();
         // The tooltip row sits in the top half of the left area, just under the header.
         npcs.add(row).top().height(UIHelper.ph(50.0F) - UIHelper.dp(5.0F)).expand();
         Table info = new Table();
         info.add(this.createBuffTable()).expandX().fillX().padLeft(UIHelper.dp(10.0F)).padRight(UIHelper.dp(5.0F)).padTop(UIHelper.dp(5.0F));
         info.row();
         // The text block fills half the screen height minus the action row.
         info.add(textBlock).width(INFO_TABLE_WIDTH).expand().right().bottom().height(UIHelper.ph(50.0F) - lowerRow.getPrefHeight());
         info.row();
         info.add(lowerRow).expandX().fillX().padBottom(UIHelper.dp(5.0F));
         table.add(npcs);
         table.add(info);
         this.content.add(table).expand().fill();
         break;
      }
      default:
         break;
      }

      if (this.data != null) {
         // Records whether this layout already shows the temple as complete, for the expiry check
         // in update.
         this.lastLayoutShowsTempleComplete = this.data.expireTime < TimeUtil.serverTimeNow();
      }

      // Runs on every relayout, so tutorial pointers follow rebuilt buttons.
      this.updateForTutorial();
   }

   private Stack createInviteLowerRow() {
      // Builds two overlaid rows: the rewards with the action button, and the time and attempts
      // status.
      boolean isYourTemple = this.isYourTemple();
      Stack layoutTable = new Stack();
      long expireTime = this.data.expireTime;
      int attemptsRemaining = this.data.attemptsRemaining;
      Button actionButton;
      // In CHOOSER the button collects from a glowing coffin in front, or else opens details; the
      // front unit may be null on the first layout, which yields VIEW.
      if (this.templeMode == TempleEntryScreen.TempleMode.CHOOSER) {
         if (this.hasReward(this.frontUnit)) {
            actionButton = Styles.createTextButton(this.skin, Strings.COLLECT, 16, ButtonColor.GREEN);
            actionButton.setName(UIComponentName.TEMPLE_COLLECT_REWARD_BUTTON.name());
         } else {
            actionButton = Styles.createTextButton(this.skin, Strings.VIEW, 16, ButtonColor.BLUE);
            actionButton.setName(UIComponentName.TEMPLE_VIEW_TITAN_BUTTON.name());
         }

         actionButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
               TempleEntryScreen.this.handleTapFrontUnit();
            }
         });
      } else if (!this.frontUnit.isCoffin() && !this.getRoundData(this.frontUnit).killed) {
         // Checks run in order: expired temple, then no attempts left, then another attack in
         // progress; only when all pass is a working FIGHT button created.
         if (expireTime < TimeUtil.serverTimeNow()) {
            actionButton = Styles.createTextButton(this.skin, Strings.FIGHT, 16, ButtonColor.GRAY);
            actionButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
               @Override
               public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                  TempleEntryScreen.this.showInfoNotif(Strings.TEMPLE_HAS_ENDED);
               }
            });
         } else if (attemptsRemaining <= 0) {
            actionButton = Styles.createTextButton(this.skin, Strings.FIGHT, 16, ButtonColor.GRAY);
            actionButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
               @Override
               public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                  boolean isMine = false;

                  // isMine becomes true if any round was killed by you, which shows the
                  // titan-defeated message instead of the no-attempts one.
                  for (TitanTempleRoundData roundData : TempleEntryScreen.this.data.titans) {
                     isMine = roundData.killed && roundData.killedByUser.iD.equals(RPG.app.getYourUser().getID()) ? true : isMine;
                  }

                  if (isMine) {
                     TempleEntryScreen.this.showInfoNotif(Strings.TEMPLE_TITAN_DEFEATED_ERROR, 5.0F);
                  } else {
                     TempleEntryScreen.this.showInfoNotif(Strings.TEMPLE_NO_ATTEMPTS_LEFT);
                  }

               }
            });
         } else if (this.data.attackInProgress) {
            actionButton = Styles.createTextButton(this.skin, Strings.CRYPT_PLAYER_UNDER_ATTACK, 16, ButtonColor.RED);
            actionButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
               @Override
               public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                  TempleEntryScreen.this.showErrorNotif(Strings.CRYPT_ANOTHER_ATTACK_IN_PROGRESS_ERROR);
               }
            });
         } else {
            actionButton = Styles.createTextButton(this.skin, Strings.FIGHT, 16, ButtonColor.BLUE);
            actionButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
               @Override
               public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                  TempleEntryScreen.this.startBattle(TempleEntryScreen.this.frontUnit);
               }
            });
            // Named so the tutorial can point at the fight button.
            actionButton.setName(UIComponentName.TEMPLE_FIGHT_BUTTON.name());
         }
      } else {
         actionButton = Styles.createTextButton(this.skin, Strings.COMPLETE, 16, ButtonColor.GRAY);
         actionButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
               TempleEntryScreen.this.showInfoNotif(Strings.TEMPLE_UNIT_IS_DEAD);
            }
         });
      }

      Table statusTable = new Table();
      String timeStatsFormat;
      // After expiry the status shows only the completion text; before it, the remaining time and
      // attempts.
      if (expireTime < TimeUtil.serverTimeNow()) {
         statusTable.add(Styles.createLabel(Strings.TEMPLE_COMPLETE, Style.Fonts.Klepto_Shadow, 16)).padRight(UIHelper.dp(5.0F));
      } else {
         // Uses the label colour markup; for example 2 attempts gives "[bright_green]2[]/3", and 0
         // gives "[soft_red]0[]/3".
         timeStatsFormat = attemptsRemaining > 0 ? "[bright_green]" + attemptsRemaining + "[]/3" : "[soft_red]" + attemptsRemaining + "[]/3";
         Label attemptsLabel = Styles.createLabel(Strings.TEMPLE_ATTEMPTS_LEFT.format(timeStatsFormat), Style.Fonts.Klepto_Shadow, 16);
         Label timeLabel = Styles.createLabel(Strings.TEMPLE_TIME_PREFIX, Style.Fonts.Klepto_Shadow, 16);
         CountdownLabel timeCountdown = Styles.createCountdownLabel(expireTime, Style.Fonts.Klepto_Shadow, 16, "bright_green");
         timeCountdown.setPlaces(2);
         // Placed two time units deep and updated once so the first frame shows the current
         // remaining time.
         timeCountdown.updateTime();
         statusTable.add(timeLabel);
         statusTable.add(timeCountdown).minWidth(UIHelper.dp(50.0F)).padLeft(UIHelper.dp(3.0F));
         statusTable.add(attemptsLabel).padRight(UIHelper.dp(5.0F));
      }

      Table rewardTable = this.createRewardTable(isYourTemple);
      Table actionRow = new Table();
      actionRow.add(rewardTable).expand().left().bottom().padLeft(UIHelper.dp(10.0F)).padBottom(UIHelper.dp(3.0F));
      actionRow.add(actionButton).minWidth(UIHelper.pw(20.0F)).padRight(UIHelper.dp(5.0F));
      actionRow.padLeft(this.left).padRight(this.right);
      layoutTable.add(actionRow);
      Table statusRow = new Table();
      // Left padding of 42% of the width lines the status up with the detail text column.
      statusRow.add(statusTable).expand().left().padLeft(UIHelper.pw(100.0F) - INFO_TABLE_WIDTH);
      layoutTable.add(statusRow);
      return layoutTable;
   }

   private Table createRewardTable(boolean isYourTemple) {
      // The owner sees every possible reward with the amount claimed so far; visitors see the
      // guild token reward.
      Table rewardTable = new Table();
      if (isYourTemple) {
         List<ItemType> possibleRewards = this.data.possibleRewards;
         Label winLabel = Styles.createLabel(Strings.TEMPLE_POSSIBLE_REWARDS_FORMAT.format(this.data.winStreak), Style.Fonts.Klepto_Shadow, 16);
         // The label spans all icon columns and is lifted by its own height above them.
         rewardTable.add(winLabel).colspan(possibleRewards.size()).expandX().left().padTop(-winLabel.getPrefHeight()).padBottom(UIHelper.dp(3.0F));
         rewardTable.row();

         for (ItemType itemType : possibleRewards) {
            int totalCollected = 0;

            // Claimed drops are summed per type, doubling those under a double-loot event: drops
            // of 5 and 3 with only the first doubled give 13.
            for (RewardDrop collectedReward : this.collectedRewards) {
               if (collectedReward.itemType == itemType) {
                  if (this.isDoubleRewards(collectedReward)) {
                     totalCollected += 2 * collectedReward.quantity;
                  } else {
                     totalCollected += collectedReward.quantity;
                  }
               }
            }

            RewardDrop reward = new RewardDrop();
            reward.itemType = itemType;
            reward.quantity = totalCollected;
            RewardIcon rewardIcon = new RewardIcon(this.skin, reward);
            rewardIcon.setShowInfoWindow(true);
            // Types with nothing claimed yet are drawn desaturated.
            rewardIcon.setDesaturate(totalCollected == 0);
            rewardTable.add(rewardIcon).size(UIHelper.dp(40.0F)).padRight(UIHelper.dp(5.0F));
            this.rewardIcons.add(rewardIcon);
         }
      } else {
         Image rewardIcon = new Image(this.skin.getDrawable(UIHelper.getResourceIcon(ResourceType.GUILD_TOKENS)), Scaling.fit);
         Label amount = Styles.createLabel(Strings.TEMPLE_GUILD_REWARD_FORMAT.format(this.data.guildTokenReward), Style.Fonts.Klepto_Shadow, 18, "white");
         if (this.frontUnit != null) {
            TitanTempleRoundData rewardData = this.getRoundData(this.frontUnit);
            // The received note appears when the front titan's round was killed by you.
            if (rewardData != null && rewardData.killedByUser.iD.equals(RPG.app.getYourUser().getID())) {
               Label receivedLabel = Styles.createLabel(Strings.TEMPLE_REWARD_RECEIVED, Style.Fonts.Klepto_Shadow, 18, "green");
               rewardTable.add(rewardIcon).size(UIHelper.dp(40.0F)).padLeft(UIHelper.dp(-5.0F)).padRight(UIHelper.dp(-5.0F)).padTop(UIHelper.dp(-5.0F));
               rewardTable.add(amount);
               rewardTable.add(receivedLabel).expandX().left().padLeft(UIHelper.dp(3.0F));
            } else {
               rewardTable.add(rewardIcon).size(UIHelper.dp(40.0F)).padLeft(UIHelper.dp(-5.0F)).padRight(UIHelper.dp(-5.0F)).padTop(UIHelper.dp(-5.0F));
               rewardTable.add(amount).expandX().left();
            }
         } else {
            rewardTable.add(rewardIcon).size(UIHelper.dp(40.0F)).padLeft(UIHelper.dp(-5.0F)).padRight(UIHelper.dp(-5.0F)).padTop(UIHelper.dp(-5.0F));
            rewardTable.add(amount).expandX().left();
         }
      }

      return rewardTable;
   }

   @Override
   public void create() {
      super.create();
      // Seeded from the clock; the scene runs only idle behaviour, so this only affects idle
      // variety.
      this.raidInstance = new RaidInstance(new PickingRandom(System.currentTimeMillis()));
      this.raidInstance.setEnvType(EnvironmentType.CH7_COMBAT_SM);
      this.raidInstance.setFlag(SceneFlag.DEFENDERS_GREEN_EYES, false);
      this.raidInstance.setFlag(SceneFlag.TEMPLE_SHADOW, true);
      // Only idle behaviour runs, so the units stand in place while this screen moves them.
      this.raidInstance.setFlag(SceneFlag.ONLY_IDLE_AI, true);
      this.raidInstance.setFlag(SceneFlag.DONT_FADE_ON_REMOVE, true);
      // Attacker and defender setups each start with one empty stage; initUnits replaces the
      // defender stage once data arrives.
      Array<Array<UnitData>> attackerInfos = new Array<>();
      attackerInfos.add(new Array<>());
      Array<Array<UnitData>> defenderInfos = new Array<>();
      defenderInfos.add(new Array<>());
      this.raidInstance.setAttackerInfos(attackerInfos);
      this.raidInstance.setStageDefenderInfos(defenderInfos);
      this.player = new ReplayPlayer(new Replay(), this, this.raidInstance);
      this.player.resume();
      // The scene is first loaded asset-only, then fully after the listeners and camera are set.
      this.repManager.loadRaidInstance(this.raidInstance, AssetLoadType.LOAD_ONLY);
      this.raidInstance.addSceneListener(this.repManager);
      SoundUtil.loadRaidInstance(this.raidInstance, this);
      this.raidInstance.addSceneListener(RPG.app.getSoundManager());
      // The camera gets the larger screen side as world size and the smaller as screen size,
      // independent of orientation.
      float worldSize = Math.max(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
      float screenSize = Math.min(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
      this.orthoCam = new RaidCamera2D(worldSize, screenSize);
      this.orthoCam.setWorldSize(4000.0F, 3000.0F);
      this.repManager.loadRaidInstance(this.raidInstance, AssetLoadType.FULL);
      this.repManager.createBackgroundStage();
      Image spotlightImage = new Image(this.skin.getDrawable("external_temple/external_temple/spotlight"));
      this.spotlight = new Table();
      this.spotlight.setFillParent(true);
      // The spotlight is added to the background stage, top-centred below the header, 40% wide and
      // 50% tall.
      this.spotlight.add(spotlightImage).expand().top().width(UIHelper.pw(40.0F)).height(UIHelper.ph(50.0F)).padTop(BaseScreen.HEADER_HEIGHT - UIHelper.dp(10.0F));
      this.repManager.getBackgroundStage().addActor(this.spotlight);
      // Fully transparent until initUnits fades it in.
      this.spotlight.getColor().a = 0.0F;
      this.loadState = BaseScreen.LoadState.CREATED;
   }

   @Override
   public InputProcessor[] getInputProcessors() {
      // A new detector is returned on each call, with this screen as listener.
      return new InputProcessor[]{new com.badlogic.gdx.input.GestureDetector(this)};
   }

   @Override
   protected Camera getCamera() {
      return this.orthoCam;
   }

   @Override
   public void update(float deltaTime) {
      this.player.update(deltaTime);
      // Clears a drag once no pointer is down, so the snap step in updateChooserPositions can run
      // even if panStop never arrived.
      if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.DRAGGING && !com.badlogic.gdx.Gdx.input.isTouched()) {
         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.NONE);
      }

      switch (this.templeMode) {
      case CHOOSER:
         this.updateChooserPositions(deltaTime);
         break;
      case DETAILS:
         this.updateDetailPositions(deltaTime);
         break;
      default:
         break;
      }

      if (this.spotlight != null) {
         // Spotlight x eases toward its target by spotlightLerp times delta of the remaining gap
         // each frame.
         this.spotlight.setX(MathUtils.lerp(this.spotlight.getX(), this.spotlightTarget, this.spotlightLerp * deltaTime));
      }

      // Relayouts once when the clock crosses expireTime, which swaps the countdown for the
      // completion text and disables fighting.
      if (this.data != null && this.data.expireTime < TimeUtil.serverTimeNow() != this.lastLayoutShowsTempleComplete) {
         this.layoutContent();
      }

      super.update(deltaTime);
   }

   /**
    * Rebuilds the defenders from the received data in a chosen order, and marks defeated titans as
    * coffins.
    */
   private void initUnits() {
      // Defenders are copied first and removed afterwards, so the list is not changed while
      // iterating.
      List<Unit> units = new ArrayList<>();

      for (Unit unit : this.raidInstance.getDefenders()) {
         units.add(unit);
      }

      for (Unit unit : units) {
         this.raidInstance.removeUnit(unit);
      }

      // The spotlight fades in over 1 second on the first load.
      this.tweenManager.add(Tween.to(this.spotlight, ActorAccessor.ALPHA, 1.0F).target(1.0F));
      this.degreeOffset = 0.0F;
      this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.NONE);
      Array<Array<UnitData>> newDefenders = new Array<>();
      // Rotate the titan list until the titan to focus on comes last
      if (this.anyRewardsToCollect(this.data.titans)) {
         // anyRewardsToCollect guarantees a match, so this loop ends. With four titans the last
         // entry lands at 270, the front slot, because the i-th hero gets angle 90*i when
         // degreeOffset is 0.
         while (!this.hasReward(this.data.titans.get(this.data.titans.size() - 1))) {
            this.data.titans.add(this.data.titans.remove(0));
         }
      } else if (this.heroJustDefeated != null) {
         while (this.data.titans.get(this.data.titans.size() - 1).titan.type != this.heroJustDefeated) {
            this.data.titans.add(this.data.titans.remove(0));
         }
      } else if (this.heroJustAttacked != null) {
         while (this.data.titans.get(this.data.titans.size() - 1).titan.type != this.heroJustAttacked) {
            this.data.titans.add(this.data.titans.remove(0));
         }
      } else if (this.anyTitansToAttack(this.data.titans)) {
         // anyTitansToAttack guarantees an unkilled titan exists, so the rotation stops on one.
         while (!this.canBeAttacked(this.data.titans.get(this.data.titans.size() - 1))) {
            this.data.titans.add(this.data.titans.remove(0));
         }
      }

      Array<UnitData> heros = new Array<>();

      for (TitanTempleRoundData roundData : this.data.titans) {
         UnitData heroData = ClientNetworkStateConverter.getHero(roundData.titan);
         // Each titan is drawn with its mastery skin.
         heroData.setSkinType(ItemStats.getMasterySkinForUnit(heroData.getType()));
         heros.add(heroData);
         Unit unit = new Unit(this.raidInstance);
         unit.setData(heroData);
         unit.setTeam(TeamHelper.DEFENDING_TEAM);
         unit.setInitialized(true);
         unit.setPosition(0.0F, 0.0F);
         // The just-defeated titan stays whole here; animateHeroDefeated turns it into a coffin
         // after a delay.
         if (heroData.getType() != this.heroJustDefeated) {
            unit.setIsCoffin(roundData.killed);
            if (unit.isCoffin()) {
               this.updateCoffinState(unit, roundData);
            }
         }

         this.raidInstance.addUnit(unit);
      }

      newDefenders.add(heros);
      // The defender setup is replaced with one stage holding the titans in the rotated order.
      this.raidInstance.setStageDefenderInfos(newDefenders);
      // Positions units right away if already in CHOOSER; on the first load the mode is still
      // LOADING and the first update frame does this.
      if (this.templeMode == TempleEntryScreen.TempleMode.CHOOSER) {
         this.updateChooserPositions(0.0F);
      }

      if (this.heroJustDefeated != null) {
         // Both markers are used once and cleared below.
         this.animateHeroDefeated(this.heroJustDefeated);
      }

      this.heroJustDefeated = null;
      this.heroJustAttacked = null;
   }

   /**
    * After 0.75 seconds the defeated titan becomes a coffin; the burst and fly text appear only if
    * that titan is in front. Taps and drags are blocked while this is pending.
    */
   private void animateHeroDefeated(UnitType defeatedType) {
      this.heroDefeatedAnimationPending = true;
      Tween deathAnim = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         @Override
         public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            TempleEntryScreen.this.heroDefeatedAnimationPending = false;
            // Skips the work if the screen has lost its skin before the delay ends.
            if (TempleEntryScreen.this.skin != null) {
               Unit defeatedUnit = null;

               // The last defender of the matching type wins.
               for (Unit defender : TempleEntryScreen.this.raidInstance.getDefenders()) {
                  if (defender.getData().getType() == defeatedType) {
                     defeatedUnit = defender;
                  }
               }

               if (defeatedUnit != null) {
                  TitanTempleRoundData defeatedData = TempleEntryScreen.this.getRoundData(defeatedUnit);
                  if (defeatedData != null) {
                     defeatedUnit.setIsCoffin(true);
                     TempleEntryScreen.this.updateCoffinState(defeatedUnit, defeatedData);
                     TempleEntryScreen.this.raidInstance.refreshUnitCoffin(defeatedUnit);
                     if (TempleEntryScreen.this.frontUnit != null && TempleEntryScreen.this.frontUnit.getData().getType() == defeatedType) {
                        if (TempleEntryScreen.this.promoteBurst != null) {
                           TempleEntryScreen.this.promoteBurst.play();
                        }

                        TempleEntryScreen.this.flyTextTable = TempleEntryScreen.this.getFlyText(Strings.TITAN_DEFEATED.format(DisplayStringUtil.getUnitString(defeatedType)).toString(), new Vector2(UIHelper.pw(50.0F), UIHelper.ph(50.0F)), Style.Fonts.Klepto_Shadow, 20, Color.YELLOW);
                        RPG.app.getStage().addActor(TempleEntryScreen.this.flyTextTable);
                     }
                  }

               }
            }
         }
      }).delay(0.75F);
      this.tweenManager.add(deathAnim);
   }

   private void updateCoffinState(Unit unit, TitanTempleRoundData roundData) {
      // Only the owner sees glowing or opened coffins; an open coffin also adds its reward to the
      // claimed tally. Visitors always see closed coffins.
      if (this.isYourTemple()) {
         if (roundData.rewardCollected) {
            unit.setCoffinState(CoffinState.OPEN);
            this.collectedRewards.add(roundData.reward);
         } else {
            unit.setCoffinState(CoffinState.CLOSED_GLOWING);
         }
      } else {
         unit.setCoffinState(CoffinState.CLOSED);
      }

   }

   private boolean anyRewardsToCollect(List<TitanTempleRoundData> titans) {
      // Always false for visitors, since only the owner claims rewards.
      if (this.isYourTemple()) {
         for (TitanTempleRoundData titanRoundData : titans) {
            if (this.hasReward(titanRoundData)) {
               return true;
            }
         }
      }

      return false;
   }

   private boolean anyTitansToAttack(List<TitanTempleRoundData> titans) {
      for (TitanTempleRoundData titanRoundData : titans) {
         if (this.canBeAttacked(titanRoundData)) {
            return true;
         }
      }

      return false;
   }

   private boolean canBeAttacked(TitanTempleRoundData titanData) {
      // A titan counts as attackable whenever its round is not killed.
      return !titanData.killed;
   }

   private void updateDetailPositions(float delta) {
      this.moveHeroesToTargets(delta, BASE_LERP);
   }

   private void moveHeroesToTargets(float delta, float moveMultiplier) {
      // Each defender with a position target eases toward it on both axes. For example, a target
      // 2800 away at multiplier 2.5 and 1/60 s first moves about 117 units per frame, less each
      // frame after.
      for (Unit unit : this.raidInstance.getDefenders()) {
         Vector2 pos = this.detailHeroTargets.get(unit);
         if (pos != null) {
            unit.setPosition(MathUtils.lerp(unit.getPosition().x, pos.x, delta * moveMultiplier), MathUtils.lerp(unit.getPosition().y, pos.y, delta * moveMultiplier));
         }

         this.updateInterpolatedScale(unit, delta, moveMultiplier);
      }

   }

   /**
    * Eases scale and colour from the last sent values toward the targets and sends them to the
    * scene as a temple update event.
    */
   private void updateInterpolatedScale(Unit unit, float delta, float moveMultiplier) {
      Float scaleTarget = this.detailHeroScaleTargets.get(unit.getData().getType());
      Float previousScale = this.heroPreviousScale.get(unit.getData().getType());
      Float colorTarget = this.detailHeroColorTargets.get(unit.getData().getType());
      Float previousColor = this.heroPreviousColor.get(unit.getData().getType());
      // Units never updated before start from scale 1 and colour 1, and a missing colour target
      // means full colour.
      if (previousScale == null) {
         previousScale = 1.0F;
      }

      if (previousColor == null) {
         previousColor = 1.0F;
      }

      if (colorTarget == null) {
         colorTarget = 1.0F;
      }

      // Nothing is sent without a scale target, so a unit with no scale target keeps its current
      // look.
      if (scaleTarget != null) {
         float interpScale = MathUtils.lerp(previousScale, scaleTarget, delta * moveMultiplier);
         float interpColor = MathUtils.lerp(previousColor, colorTarget, delta * moveMultiplier);
         EventHelper.dispatchEvent(EventPool.createTempleUpdateEvent(unit, interpScale, interpColor));
         this.heroPreviousScale.put(unit.getData().getType(), interpScale);
         this.heroPreviousColor.put(unit.getData().getType(), interpColor);
      }
   }

   /**
    * Places every hero on the oval from its list index and degreeOffset, picks the front, left and
    * right units, sets scale and colour by depth, and starts or finishes snapping.
    */
   private void updateChooserPositions(float delta) {
      // While sliding back from details, units ease toward their stored oval targets and the oval
      // is not recomputed until every unit is within 1 unit of its target on both axes.
      if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.ANIMATING_IN) {
         boolean atTarget = true;

         for (Unit unit : this.raidInstance.getDefenders()) {
            Vector2 v = this.detailHeroTargets.get(unit);
            if (v != null && (Math.abs(unit.getPosition().x - v.x) > 1.0F || Math.abs(unit.getPosition().y - v.y) > 1.0F)) {
               atTarget = false;
            }

            this.updateInterpolatedScale(unit, delta, ANIMATE_TO_CHOOSER_LERP);
         }

         if (!atTarget) {
            this.moveHeroesToTargets(delta, ANIMATE_TO_CHOOSER_LERP);
            return;
         }

         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.NONE);
      }

      if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.SNAPPING) {
         // A snap eases degreeOffset toward its target at the base rate.
         this.degreeOffset = MathUtils.lerp(this.degreeOffset, this.chooserSnapDegreeTarget, BASE_LERP * delta);
      }

      int heroCount = 0;

      for (Unit unit : this.raidInstance.getDefenders()) {
         heroCount = UnitStats.isHero(unit.getData().getType()) ? heroCount + 1 : heroCount;
      }

      // Integer division: 7 heroes give 51 degrees, which leaves 3 degrees of the circle unused.
      int step = heroCount != 0 ? 360 / heroCount : 0;
      Unit previousFront = this.frontUnit;
      this.frontUnit = null;
      this.leftUnit = null;
      this.rightUnit = null;
      int frontUnitCount = 0;
      float currentFrontAngle = 0.0F;
      // The seed only matters for the first hero, which takes the slot unconditionally because
      // rightUnit is null.
      float currentTotalDelta = 180.0F;
      float currentTotalDeltaLeft = 0.0F;

      for (Unit unit : this.raidInstance.getDefenders()) {
         UnitData unitData = unit.getData();
         if (UnitStats.isHero(unitData.getType())) {
            Vector2 targetPosition = TempVars.obtainVec2();
            // Java's remainder keeps the sign, so an angle of -30 becomes 330 here.
            float targetAngle = (step * frontUnitCount + this.degreeOffset) % 360.0F;
            if (targetAngle < 0.0F) {
               targetAngle += 360.0F;
            }

            // rightUnit ends up as the hero whose angle is closest below 360, the largest angle.
            float tempTotalDelta = Math.abs(targetAngle - 360.0F);
            if (this.rightUnit == null || tempTotalDelta < Math.abs(currentTotalDelta - 360.0F)) {
               this.rightUnit = unit;
               currentTotalDelta = targetAngle;
            }

            // leftUnit is the hero nearest 180 and frontUnit the one nearest 270; on a tie the
            // earlier hero is kept.
            tempTotalDelta = Math.abs(targetAngle - 180.0F);
            if (this.leftUnit == null || tempTotalDelta < Math.abs(currentTotalDeltaLeft - 180.0F)) {
               this.leftUnit = unit;
               currentTotalDeltaLeft = targetAngle;
            }

            tempTotalDelta = Math.abs(targetAngle - 270.0F);
            if (this.frontUnit == null || tempTotalDelta < Math.abs(currentFrontAngle - 270.0F)) {
               this.frontUnit = unit;
               currentFrontAngle = targetAngle;
            }

            pointOnOval(targetPosition, OVAL_HORIZONTAL_RADIUS, OVAL_VERTICAL_RADIUS, OVAL_ORIGIN_X, OVAL_ORIGIN_Y, targetAngle);
            float minMaxScale;
            float maxScale;
            float depthScalar;
            float targetColor;
            float maxColor;
            // Units on the back half of the oval are smaller and darker
            if (targetAngle < 180.0F) {
               minMaxScale = 0.9F;
               maxScale = 1.2F;
               depthScalar = Math.abs(targetAngle - 90.0F) / 90.0F;
               targetColor = 0.5F;
               maxColor = 0.8F;
            } else {
               minMaxScale = 1.2F;
               maxScale = DisplayDataUtil.getMaxTempleUiScale(unit);
               // depthScalar runs from 0 at the oval's sides to 1 at the centre of each half. On
               // the front half, angle 270 gets the unit's maximum temple scale, and 225 gets
               // halfway between 1.2 and that maximum.
               depthScalar = 1.0F - Math.abs(targetAngle - 270.0F) / 90.0F;
               targetColor = 0.8F;
               maxColor = 1.0F;
            }

            float targetScale = (minMaxScale + (maxScale - minMaxScale) * depthScalar) * this.scaleSize;
            // Colour runs from 0.5 at the back centre through 0.8 at the sides to 1.0 at the
            // front, so values meet at angles 0 and 180.
            targetColor = targetColor + (maxColor - targetColor) * depthScalar;
            // In the set-targets pass the oval spots become lerp targets and no unit moves yet.
            if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.SET_TARGETS_FOR_ANIMATE_IN) {
               this.detailHeroTargets.put(unit, new Vector2(targetPosition.x, targetPosition.y));
               this.detailHeroScaleTargets.put(unit.getData().getType(), targetScale);
               this.detailHeroColorTargets.put(unit.getData().getType(), targetColor);
            } else {
               // Height scales with on-screen size: 80% of the flying height times the scale.
               unit.setPosition(targetPosition.x, targetPosition.y, 0.8F * targetScale * DisplayDataUtil.getFlyingHeight(unit.getData().getType()));
               EventHelper.dispatchEvent(EventPool.createTempleUpdateEvent(unit, targetScale, targetColor));
               this.heroPreviousScale.put(unit.getData().getType(), targetScale);
               this.heroPreviousColor.put(unit.getData().getType(), targetColor);
            }

            TempVars.free(targetPosition);
            ++frontUnitCount;
         }
      }

      // Targets are stored, so the next frames run the slide back.
      if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.SET_TARGETS_FOR_ANIMATE_IN) {
         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.ANIMATING_IN);
      }

      if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.SNAPPING) {
         // The snap ends within SNAP_TOLARANCE of its target.
         if (this.frontUnit != null && Math.abs(this.chooserSnapDegreeTarget - this.degreeOffset) <= SNAP_TOLARANCE) {
            this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.NONE);
         }
      } else if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.NONE && this.frontUnit != null && Math.abs(currentFrontAngle - 270.0F) > SNAP_TOLARANCE) {
         if (this.flingVelocity > 0.5F) {
            this.chooserSnapDegreeTarget = 270.0F - currentTotalDeltaLeft + this.degreeOffset;
         } else if (this.flingVelocity < -0.5F) {
            this.chooserSnapDegreeTarget = 270.0F - currentTotalDelta + this.degreeOffset;
         } else {
            this.chooserSnapDegreeTarget = 270.0F - currentFrontAngle + this.degreeOffset;
         }

         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.SNAPPING);
         this.flingVelocity = 0.0F;
      }

      // Rebuilds the buttons only when a different hero is in front.
      if (previousFront != this.frontUnit) {
         this.layoutContent();
      }

   }

   /**
    * In CHOOSER it snaps the oval by one hero step; in DETAILS it shows the next or previous hero
    * in list order, wrapping at both ends.
    */
   private void rotate(int dir) {
      switch (this.templeMode) {
      case CHOOSER:
         // Ignored while the heroes slide back from details.
         if (this.chooserInteraction != TempleEntryScreen.ChooserInteraction.ANIMATING_IN) {
            RPG.app.getSoundManager().playSound(Sounds.temple_ui_rotate.getAsset());
            int heroCount = 0;

            for (Unit unit : this.raidInstance.getDefenders()) {
               heroCount = UnitStats.isHero(unit.getData().getType()) ? heroCount + 1 : heroCount;
            }

            if (heroCount != 0) {
               int step = 360 / heroCount * dir;
               // Steps taken during a snap add to its target, so rapid taps turn several
               // positions.
               if (this.chooserInteraction == TempleEntryScreen.ChooserInteraction.SNAPPING) {
                  this.chooserSnapDegreeTarget = step + this.chooserSnapDegreeTarget;
               } else {
                  this.chooserSnapDegreeTarget = step + this.degreeOffset;
               }

               this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.SNAPPING);
            }
         }
         break;
      case DETAILS: {
         RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
         List<Unit> orderedHeroes = new LinkedList<>();

         for (Unit unit : this.raidInstance.getDefenders()) {
            if (UnitStats.isHero(unit.getData().getType())) {
               orderedHeroes.add(unit);
            }
         }

         // Wraps both ways: past the last hero goes to index 0, and before index 0 goes to the
         // last.
         int newItem = orderedHeroes.indexOf(this.frontUnit) + dir;
         if (newItem >= orderedHeroes.size()) {
            newItem = 0;
         }

         if (newItem < 0) {
            newItem = orderedHeroes.size() - 1;
         }

         // The old front is moved ±5600 to the side and loses its targets, so it stays off screen.
         this.frontUnit.setPosition(2800.0F * dir * 2.0F, this.frontUnit.getPosition().y);
         this.detailHeroTargets.remove(this.frontUnit);
         this.detailHeroScaleTargets.remove(this.frontUnit.getData().getType());
         this.detailHeroColorTargets.remove(this.frontUnit.getData().getType());
         this.frontUnit = orderedHeroes.get(newItem);
         Vector2 targetPosition = this.getDetailPosition(this.frontUnit.getData().getType());
         float scale = DisplayDataUtil.getMaxTempleUiScale(this.frontUnit) * this.scaleSize;
         // The new front is placed and scaled at once, and its targets are removed so later frames
         // leave it in place.
         EventHelper.dispatchEvent(EventPool.createTempleUpdateEvent(this.frontUnit, scale, 1.0F));
         this.heroPreviousScale.put(this.frontUnit.getData().getType(), scale);
         this.heroPreviousColor.put(this.frontUnit.getData().getType(), 1.0F);
         this.frontUnit.setPosition(targetPosition.x, targetPosition.y);
         this.detailHeroTargets.remove(this.frontUnit);
         this.detailHeroScaleTargets.remove(this.frontUnit.getData().getType());
         this.detailHeroColorTargets.remove(this.frontUnit.getData().getType());
         // Minions are replaced with those of the new titan.
         this.clearNPCUnits();
         this.createNPCUnits(this.frontUnit.getData().getType());
         this.layoutContent();
         break;
      }
      default:
         break;
      }

   }

   // Places target on an ellipse with the given radii, rotated by degrees and shifted by the origin
   private void pointOnOval(Vector2 target, float horizontalRadius, float verticalRadius, float originX, float originY, float degrees) {
      // sin(270°) is -1, so angle 270 gives the lowest y on the oval.
      target.x = (float)(horizontalRadius * Math.cos(Math.toRadians(degrees)));
      target.y = (float)(verticalRadius * Math.sin(Math.toRadians(degrees)));
      target.x += originX;
      target.y += originY;
   }

   @Override
   public void doCombatUpdate(long serverTick) {
   }

   @Override
   public void doCombatDone() {
   }

   @Override
   public boolean touchDown(float x, float y, int pointer, int button) {
      // A press inside the vertical band starts a drag and zeroes the fling, unless doors, the
      // defeat animation, details or the slide back are active; a drag also stops an ongoing snap.
      if (!this.heroDefeatedAnimationPending && this.leftDoor == null && this.rightDoor == null && this.templeMode != TempleEntryScreen.TempleMode.DETAILS && this.chooserInteraction != TempleEntryScreen.ChooserInteraction.ANIMATING_IN && !(y > CHOOSER_TOUCH_Y_MAX) && !(y < CHOOSER_TOUCH_Y_MIN)) {
         this.flingVelocity = 0.0F;
         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.DRAGGING);
      }

      return false;
   }

   private boolean hasReward(TitanTempleRoundData roundData) {
      // Data rule: the round is killed and its reward is not yet collected.
      return roundData.killed && !roundData.rewardCollected;
   }

   private boolean hasReward(Unit unit) {
      // Display rule: a glowing coffin, which updateCoffinState sets only for the owner.
      return unit != null && unit.getCoffinState() == CoffinState.CLOSED_GLOWING;
   }

   @Override
   public boolean tap(float x, float y, int pointer, int button) {
      boolean handled = false;
      if (!this.heroDefeatedAnimationPending && this.leftDoor == null && this.rightDoor == null) {
         if (this.templeMode == TempleEntryScreen.TempleMode.CHOOSER) {
            // No chooser taps while a claimed reward is still flying.
            if (this.animatingReward || y > CHOOSER_TOUCH_Y_MAX || y < CHOOSER_TOUCH_Y_MIN) {
               return handled;
            }

            if (this.frontUnit != null && x > TOUCH_MID_MIN_X && x < TOUCH_MID_MAX_X) {
               this.handleTapFrontUnit();
               return true;
            }

            // A side tap makes that neighbour the front; it opens details unless the neighbour
            // holds a reward, in which case the oval is rotated toward it instead.
            if (this.leftUnit != null && x < TOUCH_MID_MIN_X) {
               this.forceMoveRightUnit = this.frontUnit;
               this.frontUnit = this.leftUnit;
               if (!this.hasReward(this.frontUnit)) {
                  this.setTempleMode(TempleEntryScreen.TempleMode.DETAILS);
               } else {
                  this.rotate(1);
               }

               return true;
            }

            if (this.rightUnit != null && x > TOUCH_MID_MAX_X) {
               this.forceMoveLeftUnit = this.frontUnit;
               this.frontUnit = this.rightUnit;
               if (!this.hasReward(this.frontUnit)) {
                  this.setTempleMode(TempleEntryScreen.TempleMode.DETAILS);
               } else {
                  this.rotate(-1);
               }

               return true;
            }
         }

         // The left 42% of the screen is outside the detail text column.
         if (this.templeMode == TempleEntryScreen.TempleMode.DETAILS && x < UIHelper.pw(100.0F) - INFO_TABLE_WIDTH) {
            this.setTempleMode(TempleEntryScreen.TempleMode.CHOOSER);
            handled = true;
         }
      }

      return handled;
   }

   private void handleTapFrontUnit() {
      // Opens details unless a glowing coffin is in front; then the coffin opens at once, so a
      // second tap can't claim the same reward again.
      if (!this.hasReward(this.frontUnit)) {
         this.setTempleMode(TempleEntryScreen.TempleMode.DETAILS);
      } else {
         this.frontUnit.setCoffinState(CoffinState.OPEN);
         this.animateReward(this.getRewardDrop(this.frontUnit));
      }

   }

   private void animateReward(RewardDrop drop) {
      // Does nothing for a titan without round data.
      if (drop != null) {
         this.animatingReward = true;
         RPG.app.getSoundManager().playSound(Sounds.temple_ui_coffin_open.getAsset());
         Tween addRewardAnimation = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
               RewardIcon icon = new RewardIcon(TempleEntryScreen.this.skin, drop);
               final Actor iconFinal = icon;
               float iconSize = UIHelper.dp(40.0F);
               icon.setWidth(iconSize);
               icon.setHeight(iconSize);
               // The icon appears at the screen centre, 60% up, then flies over 1 second to the
               // matching reward icon and fades out during the last half second.
               icon.setX(UIHelper.pw(50.0F) - iconSize / 2.0F);
               icon.setY(UIHelper.ph(60.0F) - iconSize / 2.0F);
               icon.layout();
               TempleEntryScreen.this.root.addActor(icon);
               // Stays at (0, 0) if no reward icon of this type is shown.
               Vector2 finalPos = new Vector2(0.0F, 0.0F);

               for (RewardIcon rewardIcon : TempleEntryScreen.this.rewardIcons) {
                  if (rewardIcon.getRewardDrop().itemType == drop.itemType) {
                     float halfWidth = rewardIcon.getWidth() / 2.0F;
                     float halfHeight = rewardIcon.getHeight() / 2.0F;
                     finalPos = rewardIcon.localToStageCoordinates(new Vector2(halfWidth, halfHeight));
                  }
               }

               TempleEntryScreen.this.tweenManager.add(Tween.to(icon, ActorAccessor.Y, 1.0F).target(finalPos.y).ease(Linear.INOUT));
               TempleEntryScreen.this.tweenManager.add(Tween.to(icon, ActorAccessor.X, 1.0F).target(finalPos.x).ease(Linear.INOUT));
               TempleEntryScreen.this.tweenManager.add(Tween.to(icon, ActorAccessor.ALPHA, 0.5F).delay(0.5F).target(0.0F));
               Tween destroyIcon = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
                  @Override
                  public void onEvent(int eventType, aurelienribon.tweenengine.BaseTween<?> eventSource) {
                     iconFinal.remove();
                  }
               }).delay(1.0F);
               TempleEntryScreen.this.tweenManager.add(destroyIcon);
               // The claim is sent 0.3 seconds after the tap, and the claimed tally and round flag
               // are updated locally.
               ClientActionHelper.claimTitanTempleReward(TempleEntryScreen.this.templeID, TempleEntryScreen.this.frontUnit.getData().getType(), drop);
               TempleEntryScreen.this.collectedRewards.add(drop);
               TempleEntryScreen.this.getRoundData(TempleEntryScreen.this.frontUnit).rewardCollected = true;
               // Keeps the unclaimed flag of your temple summary in step when it is this temple.
               TitanTempleSummary summary = RPG.app.getTitanTempleSummaries().yourTemple;
               if (summary.templeID == TempleEntryScreen.this.templeID) {
                  summary.unclaimedRewards = TempleEntryScreen.this.anyRewardsToCollect(TempleEntryScreen.this.data.titans);
               }

               TempleEntryScreen.this.layoutContent();
            }
         }).delay(0.3F);
         this.tweenManager.add(addRewardAnimation);
         // Unlocks chooser taps 1 second after the tap, while the icon is still fading.
         Tween unlock = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
               TempleEntryScreen.this.animatingReward = false;
            }
         }).delay(1.0F);
         this.tweenManager.add(unlock);
      }

   }

   @Override
   public boolean longPress(float x, float y) {
      return false;
   }

   @Override
   public boolean fling(float velocityX, float velocityY, int button) {
      boolean handled = false;
      this.flingVelocity = velocityX / UIHelper.pw(100.0F);
      if (this.templeMode == TempleEntryScreen.TempleMode.DETAILS) {
         if (this.flingVelocity < -0.5F) {
            this.rotate(1);
            handled = true;
         } else if (this.flingVelocity > 0.5F) {
            this.rotate(-1);
            handled = true;
         }
      }

      return handled;
   }

   @Override
   public boolean pan(float x, float y, float deltaX, float deltaY) {
      boolean handled = false;
      if (!this.heroDefeatedAnimationPending && this.leftDoor == null && this.rightDoor == null && this.templeMode != TempleEntryScreen.TempleMode.DETAILS && this.chooserInteraction != TempleEntryScreen.ChooserInteraction.ANIMATING_IN) {
         // One full screen width of drag turns the oval 360 degrees, so half a width turns it 180.
         this.degreeOffset += deltaX / UIHelper.pw(100.0F) * 360.0F;
         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.DRAGGING);
         handled = true;
      }

      return handled;
   }

   @Override
   public boolean panStop(float x, float y, int pointer, int button) {
      // Ending a pan returns to NONE, which lets the next chooser frame start a snap.
      if (!this.heroDefeatedAnimationPending && this.leftDoor == null && this.rightDoor == null && this.templeMode != TempleEntryScreen.TempleMode.DETAILS && this.chooserInteraction != TempleEntryScreen.ChooserInteraction.ANIMATING_IN) {
         this.setChooserInteraction(TempleEntryScreen.ChooserInteraction.NONE);
      }

      return false;
   }

   @Override
   public boolean zoom(float initialDistance, float distance) {
      return false;
   }

   @Override
   public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
      return false;
   }

   @Override
   public void pinchStop() {
   }

   @Override
   public boolean backButtonPressed() {
      boolean popped;
      if (this.templeMode == TempleEntryScreen.TempleMode.DETAILS) {
         this.setTempleMode(TempleEntryScreen.TempleMode.CHOOSER);
         popped = true;
      } else {
         if (this.flyTextTable != null) {
            this.flyTextTable.clear();
         }

         popped = super.backButtonPressed();
      }

      return popped;
   }

   /**
    * Builds a label that pops in (scale 0 to 1.2 to 1.0, fading in), then after 0.3 seconds rises
    * 100 dp while fading and shrinking over 2 seconds, and removes itself 0.5 seconds later.
    */
   private Table getFlyText(String text, Vector2 startLocation, Style.Fonts font, int size, Color color) {
      final Label label = Styles.createLabel(text, font, size, color);
      Table container = new Table();
      container.add(label);
      container.setTransform(true);
      container.setScale(0.0F);
      aurelienribon.tweenengine.Timeline floatUpAnimation = aurelienribon.tweenengine.Timeline.createParallel();
      floatUpAnimation.push(Tween.to(container, ActorAccessor.Y, 2.0F).targetRelative(UIHelper.dp(100.0F)));
      floatUpAnimation.push(Tween.to(container, ActorAccessor.ALPHA, 2.0F).target(0.0F));
      floatUpAnimation.push(Tween.to(container, ActorAccessor.SCALE, 2.0F).target(0.5F));
      floatUpAnimation.delay(0.3F);
      aurelienribon.tweenengine.Timeline scaleAndFadeAnimation = aurelienribon.tweenengine.Timeline.createParallel();
      scaleAndFadeAnimation.push(Tween.to(container, ActorAccessor.ALPHA, 0.3F).target(1.0F));
      scaleAndFadeAnimation.push(Tween.to(container, ActorAccessor.SCALE, 0.2F).target(1.2F));
      scaleAndFadeAnimation.push(Tween.to(container, ActorAccessor.SCALE, 0.2F).delay(0.2F).target(1.0F));
      aurelienribon.tweenengine.Timeline animateSequence = aurelienribon.tweenengine.Timeline.createSequence();
      animateSequence.push(scaleAndFadeAnimation);
      animateSequence.push(floatUpAnimation);
      animateSequence.push(Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         @Override
         public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            container.remove();
         }
      }).delay(0.5F));
      // Runs on the app-wide tween manager rather than this screen's; the caller adds the table to
      // the stage.
      RPG.app.getTweenManager().add(animateSequence);
      container.setPosition(startLocation.x, startLocation.y);
      return container;
   }

   private Vector2 getDetailPosition(UnitType type) {
      // MAGIC_DRAGON stands 400 units further right than the other titans in detail view.
      return type == UnitType.MAGIC_DRAGON ? new Vector2(-600.0F, -1250.0F) : new Vector2(-1000.0F, -1250.0F);
   }

   @Override
   public boolean needs30FPSMinimum() {
      return true;
   }

   public boolean hasRewardsToCollect() {
      // False while no data has arrived.
      return this.data == null ? false : this.anyRewardsToCollect(this.data.titans);
   }

   public long getTempleID() {
      return this.templeID;
   }

   public void setHeroJustDefeated(UnitType heroJustDefeated) {
      // Read by initUnits after the next data reply; show() clears it if no reload is pending.
      this.heroJustDefeated = heroJustDefeated;
   }

   static {
      // Percentages of the screen size at class load.
      CHOOSER_TOUCH_Y_MAX = UIHelper.ph(70.0F);
      CHOOSER_TOUCH_Y_MIN = UIHelper.ph(30.0F);
      INFO_TABLE_WIDTH = UIHelper.pw(58.0F);
      TOUCH_MID_MIN_X = UIHelper.pw(32.0F);
      TOUCH_MID_MAX_X = UIHelper.pw(68.0F);
   }

   /**
    * Invisible, touchable area over a minion in detail view that opens a sticky stats card for it.
    */
   class NPCToolTip extends Stack implements InfoWidgetProvider {
      private UnitData unitInfo;

      public NPCToolTip(UnitData unitInfo) {
         this.unitInfo = unitInfo;
         this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
      }

      @Override
      public InfoWidget getInfoWidget() {
         return new MiniUnitStatsCard(TempleEntryScreen.this.skin, this.unitInfo, this.getInfoPosition());
      }

      @Override
      public boolean isSticky() {
         return true;
      }

      @Override
      public Vector2 getInfoPosition() {
         // Anchors the card at the horizontal centre, 20% up from the bottom of the area, in stage
         // coordinates.
         return this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() * 0.2F));
      }
   }

   /**
    * Chooser states: DRAGGING from touchDown and pan, SNAPPING toward a step target, and
    * SET_TARGETS_FOR_ANIMATE_IN, which lasts one frame and becomes ANIMATING_IN until the heroes
    * reach the oval; each ends in NONE.
    */
   static enum ChooserInteraction {
      NONE,
      DRAGGING,
      SNAPPING,
      SET_TARGETS_FOR_ANIMATE_IN,
      ANIMATING_IN;
   }

   /**
    * LOADING shows the doors, CHOOSER the oval, DETAILS one titan with its minions.
    */
   public static enum TempleMode {
      LOADING,
      CHOOSER,
      DETAILS;
   }
}
