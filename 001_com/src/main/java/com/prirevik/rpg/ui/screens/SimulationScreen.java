/*
 * Runs a combat simulation as an attack screen, optionally adding a titan buff unit to each
 * defender stage and applying a guild war modifier set to all units when each stage starts. With
 * the record-battle debug option on under desktop, updateSimulation advances the replay by a fixed
 * 1/fps step and render saves every drawn frame as a numbered PNG. The frames go into a
 * timestamped folder that create builds from saveLocation, so create must run before the first
 * recorded frame. Cooldown debug displays are rebuilt in initStage and ticked in updateSimulation,
 * and setFirstUnitType must supply one defender type per stage before a stage starts when the
 * defender cooldown option is on.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.data.war.WarModifierData;
import com.prirevik.rpg.game.data.war.WarModifierSetType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.TitanTempleHelper;
import com.prirevik.rpg.game.objects.TitanBuffUnitData;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tools.CombatDebugCooldownDisplay;
import com.prirevik.rpg.tools.CombatDebugLogger;
import com.prirevik.rpg.tools.CombatDebugOptions;
import com.prirevik.rpg.tools.CombatDebugOptions.DebugType;
import com.prirevik.rpg.tools.CombatSimulatorScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SimulationScreen extends AttackScreen {
   public long seed;
   /**
    * Frame counter used as the PNG file name; it grows by one per captured frame and is never
    * reset between stages.
    */
   private int time;
   /**
    * Target frame rate for recording; at 60 each frame advances the battle by 1/60, about 0.0167
    * seconds.
    */
   public float fps;
   private Pixmap pixmap;
   /**
    * Base output folder; create makes sure it ends in a separator and then appends a per-run
    * timestamp folder.
    */
   public String saveLocation;
   /**
    * Null or NONE means no war modifiers are applied.
    */
   private WarModifierSetType modifierSet;
   private final Array<CombatDebugCooldownDisplay> debugDisplays;
   private UnitType firstAttackerType;
   /**
    * Indexed by stage number in initStage, so it needs an entry for every stage that runs.
    */
   private Array<UnitType> firstDefenderTypes;
   private UnitType titanBuff;

   public SimulationScreen(String title, GameMode mode) {
      super(title, mode, HeroLineupType.DEFAULT);
      this.seed = -1L;
      this.time = 0;
      this.fps = 60.0F;
      this.saveLocation = "C:\\DragonSoulRender\\";
      this.modifierSet = null;
      this.debugDisplays = new Array<>();
   }

   /**
    * The defender data is changed by a static helper inside the super call, because instance
    * fields cannot be used before the superclass constructor runs; the final modifierSet is the
    * passed value, replacing the earlier null.
    */
   public SimulationScreen(String title, GameMode mode, Array<UnitData> attackers, Array<Array<UnitData>> defenders, PickingRandom rand, boolean test, WarModifierSetType modifiers, UnitType titan) {
      super(title, mode, attackers, _modifyDefenderData(defenders, titan), rand, test, HeroLineupType.DEFAULT);
      this.seed = -1L;
      this.time = 0;
      this.fps = 60.0F;
      this.saveLocation = "C:\\DragonSoulRender\\";
      this.modifierSet = null;
      this.debugDisplays = new Array<>();
      this.modifierSet = modifiers;
      this.titanBuff = titan;
   }

   // Appends a titan buff unit to every non-empty defender stage, based on that stage's first defender
   private static Array<Array<UnitData>> _modifyDefenderData(Array<Array<UnitData>> defenders, UnitType buff) {
      // Null or DEFAULT leaves the lists untouched; otherwise the passed lists are changed in
      // place and the same object is returned.
      if(buff != null && buff != UnitType.DEFAULT) {
         for(int i = 0; i < defenders.size; ++i) {
            Array<UnitData> d = defenders.get(i);
            if(d.size > 0) {
               // The ID is taken before the add, so a stage holding 5 defenders gives its buff
               // unit ID 25.
               int ID = 20 + d.size;
               UnitData firstDefender = d.get(0);
               // Level, stars and rarity come from the first defender so the buff unit matches
               // that stage's strength.
               int level = firstDefender.getLevel();
               int stars = firstDefender.getStars();
               com.prirevik.rpg.network.messages.Rarity elite = firstDefender.getRarity();
               d.add(createTitanBuffUnit(buff, ID, level, stars, elite));
            }
         }
      }

      return defenders;
   }

   /**
    * Convenience constructor with no war modifiers and no titan buff.
    */
   public SimulationScreen(GameMode mode, Array<UnitData> attackers, Array<Array<UnitData>> defenders, PickingRandom rand, boolean test) {
      this("SimulationScreen", mode, attackers, defenders, rand, test, WarModifierSetType.NONE, UnitType.DEFAULT);
   }

   public void setFirstUnitType(UnitType attackerType, Array<UnitType> defenderTypes) {
      this.firstAttackerType = attackerType;
      this.firstDefenderTypes = defenderTypes;
   }

   public void initStage(int stage) {
      // The superclass call must come first so raidInstance holds the new stage's units before
      // modifiers and displays use them.
      super.initStage(stage);
      this.initWarModifiers();
      // Displays from the previous stage are dropped so they never track units that are no longer
      // in play.
      this.debugDisplays.clear();
      if(CombatDebugOptions.checkDebugOption(DebugType.COOLDOWN_ATTACKER)) {
         this.debugDisplays.add(new CombatDebugCooldownDisplay(this, this.raidInstance.getAttackers(), this.firstAttackerType, 8));
      }

      if(CombatDebugOptions.checkDebugOption(DebugType.COOLDOWN_DEFENDER)) {
         this.debugDisplays.add(new CombatDebugCooldownDisplay(this, this.raidInstance.getDefenders(), this.firstDefenderTypes.get(stage), 16));
      }

   }

   public void doCombatDone() {
      super.doCombatDone();
      EventHelper.dispatchEvent(EventPool.createBattleOverEvent());
      // The result goes to standard output every time and to the debug log only when logging is
      // enabled, with a timestamp of 0.
      System.out.println(this.isVictory()?"Attackers won round":"Defenders won round");
      if(CombatDebugOptions.DEBUG_OPTIONS.get(DebugType.DEBUG_LOGGING).booleanValue()) {
         CombatDebugLogger.logMessage(this.isVictory()?"Attackers won round":"Defenders won round", 0L);
      }

   }

   public boolean shouldShowAutoButton() {
      return true;
   }

   public FFButtonState getFastForwardButtonState() {
      return FFButtonState.AVAILABLE;
   }

   protected boolean resetPlaySpeedAtEnd() {
      return false;
   }

   protected BaseModalWindow getVictoryWindow() {
      // Stars come from the finished battle and are handed to the victory window along with the
      // damage totals and stats.
      int stars = this.calculateStars();
      return new LootBattleVictoryWindow(GameMode.CAMPAIGN, null, this.goldMeter.getCurrentValue(), 0, this.playerLineup.first(), 0, this.stageDefenderInfos, this.getCurrStage(), this.attackerUnitDamage, this.defenderUnitDamage, stars, true, true, this.stats, CombatSimulatorScreen.class);
   }

   protected BaseModalWindow getFailureWindow() {
      return new CampaignFailureWindow(this.playerLineup.first(), this.stageDefenderInfos, this.getCurrStage(), this.attackerUnitDamage, this.defenderUnitDamage, 0, this.stats, CombatSimulatorScreen.class);
   }

   public void create() {
      super.create();
      // Adds the platform separator only when it is missing, so the timestamp folder is never
      // glued onto the last folder name.
      if(this.saveLocation.charAt(this.saveLocation.length() - 1) != File.separatorChar) {
         this.saveLocation = this.saveLocation + File.separatorChar;
      }

      // Each run records into its own timestamped folder
      SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
      Calendar cal = Calendar.getInstance();
      this.saveLocation = this.saveLocation + ft.format(cal.getTime()) + File.separatorChar;
   }

   public void updateSimulation(float delta) {
      // When recording on desktop, advance by a fixed step per frame so the captured frames match the target fps
      if(CombatDebugOptions.DEBUG_OPTIONS.get(DebugType.RECORD_BATTLE).booleanValue() && com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
         delta = 1.0F / this.fps;
         // The replay player returns an uncapped delta, which the replay manager receives together
         // with the fixed step.
         float uncappedDelta = this.getCurrStageReplay().player.update(delta);
         this.repManager.update(this.renderContext, delta, uncappedDelta);
      } else {
         // Without recording, the real frame time drives the simulation through the superclass.
         super.updateSimulation(delta);
      }

      // Displays are ticked with the same delta the battle used, fixed step included, so their
      // timers stay in step with the recording.
      for(CombatDebugCooldownDisplay debugDisplay : this.debugDisplays) {
         debugDisplay.update(delta);
      }

   }

   public void render(float delta) {
      super.render(delta);
      // Captures the rendered frame and saves it as a numbered PNG
      if(CombatDebugOptions.DEBUG_OPTIONS.get(DebugType.RECORD_BATTLE).booleanValue() && com.badlogic.gdx.Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop && this.playSpeed != 0.0F) {
         // The grab covers the whole back buffer at the current window size.
         this.pixmap = com.badlogic.gdx.utils.ScreenUtils.getFrameBufferPixmap(0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
         try {
            // Frames are named 0.png, 1.png and so on across the whole run.
            this.writePNG(new FileHandle(this.saveLocation + this.time + ".png"), this.pixmap);
         } finally {
            // The pixmap is freed even when writing throws; in that case the exception propagates
            // and the counter is not advanced.
            this.pixmap.dispose();
         }
         ++this.time;
      }

   }

   public void writePNG(FileHandle file, Pixmap pixmap) {
      try {
         // The initial buffer is sized at 1.5 bytes per pixel, so a 1280 by 720 frame starts with
         // 1,382,400 bytes.
         PixmapIO.PNG writer = new PixmapIO.PNG((int)((float)pixmap.getWidth() * (float)pixmap.getHeight() * 1.5F));

         try {
            // OpenGL framebuffer rows run bottom to top, so flipping makes the image upright.
            writer.setFlipY(true);
            // Deflate level 2 of 0 to 9 favours speed over file size, which suits writing a frame
            // every render.
            writer.setCompression(2);
            writer.write(file, pixmap);
         } finally {
            writer.dispose();
         }

      } catch (IOException e) {
         // Wraps the checked IOException in libGDX's unchecked exception so render does not have
         // to declare it.
         throw new GdxRuntimeException("Error writing PNG: " + file, e);
      }
   }

   private void initWarModifiers() {
      // Every modifier in the set is tested against every attacker and defender, so a unit
      // matching several modifiers is initialized by each of them.
      if(this.modifierSet != null && this.modifierSet != WarModifierSetType.NONE) {
         for(WarModifierData modifier : GuildWarStats.getWarModifiers(this.modifierSet)) {
            for(Unit unit : this.raidInstance.getAttackers()) {
               if(WarModifierData.matchesUnit(unit, modifier)) {
                  modifier.initializeOnUnit(unit);
               }
            }

            for(Unit unit : this.raidInstance.getDefenders()) {
               if(WarModifierData.matchesUnit(unit, modifier)) {
                  modifier.initializeOnUnit(unit);
               }
            }
         }
      }

   }

   /**
    * The unit's own type is always TITAN_BUFF; the chosen titan is stored separately and picks the
    * buff skill, whose level is set to the unit's level.
    */
   private static UnitData createTitanBuffUnit(UnitType buff, int ID, int level, int stars, com.prirevik.rpg.network.messages.Rarity rarity) {
      TitanBuffUnitData unit = new TitanBuffUnitData();
      unit.setType(UnitType.TITAN_BUFF);
      unit.setRarity(rarity);
      unit.setStars(stars);
      unit.setLevel(level);
      unit.setID(ID);
      unit.setTitanType(buff);
      unit.setSkillLevel(TitanTempleHelper.getBuffSkillForTitan(buff), level);
      return unit;
   }
}
