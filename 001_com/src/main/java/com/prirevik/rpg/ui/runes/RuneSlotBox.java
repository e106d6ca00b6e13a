/*
 * Shows the rune-slot panel for one hero as back-to-front stacked layers: a darkened stone tile,
 * cracks, a hidden dark overlay, the rune circle, a title and set-bonus list, and a hidden
 * level-requirement message. The panel is drawn by updateLayout, which passes the hero and
 * selected rune to the circle, rebuilds the set-bonus list and switches between normal content and
 * the locked state. The locked state shows the overlay and message and hides the set bonuses when
 * the hero is missing or below the shard's level requirement.
 */
package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class RuneSlotBox extends Stack {
   
   private RPGSkin skin;
   
   /**
    * Cleared and refilled on every updateRuneSetBonus call.
    */
   private Table runeSetBonusTable;
   private Table leftContent;
      
   private RuneCircle circle;
   
   /**
    * Hidden at construction; updateLayout shows it together with requiresLabelWrap whenever the
    * level requirement fails.
    */
   private Image darkBoxOverlay;
   private Table requiresLabelWrap;
   
   // Layers are added from back to front.
   public RuneSlotBox(RPGSkin skin, RuneCircleListener listener) {
      setTouchable(Touchable.enabled);
      this.skin = skin;
      
      // Background image
      
      Image bgImage = new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable"));
      // Tints the tile by STONE_DARKNESS on each colour channel at full opacity.
      bgImage.setColor(RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, 1f);
      add(bgImage);
      
      
      
      // Cracks
      
      Image cracks = new Image(skin.getDrawable("external_runes/external_runes/cracks_alt"));
      // Stronger than the selected-rune box's 10% crack tint.
      cracks.setColor(0.0f, 0.0f, 0.0f, 0.3f);
      add(cracks);
      
      
      // Darkened box overlay
      
      darkBoxOverlay = Styles.colorImage(skin, 0f, 0f, 0f, 0.5f, true);
      add(darkBoxOverlay);
      // Hidden after adding so it keeps its layer order until the locked state is shown.
      darkBoxOverlay.setVisible(false);
      
      
      // Rune circle
      
      circle = new RuneCircle(this.skin, false, listener);
      Table circleTable = new Table();
      circleTable.add(circle).expand().right().fillY()
         .width(UIHelper.pw(30))
         .padTop(UIHelper.dp(-5))
         .padBottom(UIHelper.dp(-20))
         .padRight(UIHelper.dp(-10));
      add(circleTable);
      
      
      // Left content
      
      Label titleLabel = Styles.createLabel(Strings.RUNE_SLOTS, Style.Fonts.Klepto_Shadow, 18, "soft_orange");
      runeSetBonusTable = new Table();
      
      leftContent = new Table();
      // Negative top padding of 70% of the label's height lifts the title partly above the content
      // edge.
      leftContent.add(titleLabel).colspan(2).expandX().left().padTop(titleLabel.getPrefHeight() * -.7f).padLeft(UIHelper.dp(10));
      leftContent.row();
      leftContent.add(runeSetBonusTable).expandY().width(UIHelper.pw(20)).top().left().pad(UIHelper.dp(10)).padTop(UIHelper.dp(0));
      add(leftContent);

      
      // Darkened box updates
      
      int heroLevelReq = RuneStats.getHeroLevelReq(RPG.app.getYourUser().getShardID());
      // The level number is read once here; if the shard changes later, the text stays the same
      // although updateLayout re-checks the level.
      Label requiresLabel = Styles.createWrappedLabel(Strings.REQUIRES_HERO_LEVEL_X_TO_EQUIP_RUNES.format(heroLevelReq), Style.Fonts.Klepto_Shadow, 14, Align.center);
      requiresLabelWrap = new Table();
      requiresLabelWrap.add(requiresLabel).width(RuneScreen.COLLECTION_BOX_WIDTH*0.4f).expand();
      add(requiresLabelWrap);
      requiresLabelWrap.setVisible(false);
   }
   
   
   /**
    * Call again whenever the hero or selection changes; the circle and set bonuses are rebuilt
    * before visibility is set.
    */
   public void updateLayout(UnitType type, IRune selectedRune, boolean indirectSelected) {
      
      // Update the circle itself
      
      circle.updateLayout(type, selectedRune, indirectSelected);
      
      
      // Update the set bonus pieces in the corner
      
      updateRuneSetBonus(type);
      
   
      // Darkened box for insufficient level
   
      UnitData data = RPG.app.getYourUser().getHero(type);
      
      // A hero not found counts as under level, so the panel locks.
      boolean requirementsMet = data != null && data.getLevel() >= RuneStats.getHeroLevelReq(RPG.app.getYourUser().getShardID());
      
      darkBoxOverlay.setVisible(!requirementsMet);
      requiresLabelWrap.setVisible(!requirementsMet);
      // Set bonuses hide while locked; the circle stays visible under its own dark overlay.
      leftContent.setVisible(requirementsMet);
      circle.setDarkOverlayVisible(!requirementsMet);
   }
   
   
   /**
    * Counts the hero's equipped runes per set over every slot except DEFAULT, then lists one row
    * per set. The row is gray until the count reaches the set size, then soft blue with a second
    * line. Example: set size 4 and three runes equipped gives a gray line only; four gives a blue
    * line plus the indented second line.
    */
   public void updateRuneSetBonus(UnitType type) {
      runeSetBonusTable.clearChildren();
      
      // Get all rune set types for this unit
      
      Map<RuneSetType, Integer> runeCounts = new HashMap<RuneSetType, Integer>();
      UnitData unitData = RPG.app.getYourUser().getHero(type);
      if (unitData != null) {
         // A missing hero leaves the map empty, which leads to the no-bonus notice.
         for (RuneEquipSlot slot : RuneEquipSlot.valuesCached()) {
            if (slot == RuneEquipSlot.DEFAULT) continue;
            IRune rune = unitData.getRune(slot);
            if (rune != null) {
               RuneSetType setType = rune.getRuneSetType();
               if (runeCounts.containsKey(setType)) {
                  runeCounts.put(setType, runeCounts.get(setType) + 1);
               } else {
                  runeCounts.put(setType, 1);
               }
            }
         }
      }

      
      // Show each equippable bonus
      
      boolean noRunes = true;
      // HashMap iteration order is unspecified, so the set rows may appear in any order.
      for (Map.Entry<RuneSetType, Integer> entry : runeCounts.entrySet()) {
         final int numEquipped = entry.getValue().intValue();
         if (numEquipped > 0) {
            noRunes = false;
            
            // How many do we need to show the second line because we have enough
            int setCount = RuneStats.getSetSize(entry.getKey());
            
            // Create the icon and text
            
            Image icon = new Image(
               skin.getDrawable(UIHelper.getRuneSetIcon(entry.getKey())),
               Scaling.fit);
            
            String statA = DisplayStringUtil.getRuneSetStatTwoLineA(entry.getKey(), numEquipped);
            
            String formatting = numEquipped >= setCount ? "soft_blue" : "gray";
            
            Label textLabel = Styles.createWrappedLabel(statA, Style.Fonts.Klepto_Shadow, 12, formatting, Align.left);
            
            // Add the icon and text
            
            Table iconAndStat = new Table();
            iconAndStat.add(icon).size(UIHelper.dp(15));
            iconAndStat.add(textLabel).expandX().fillX().padLeft(UIHelper.dp(2));
            
            runeSetBonusTable.add(iconAndStat).expandX().fillX();
            runeSetBonusTable.row();
            
            
            // Show second stat if we have enough
            
            if (numEquipped >= setCount) {
               // The second line's 17dp indent matches the 15dp icon plus 2dp gap, so it lines up
               // under the first line's text.
               Label statBLabel = Styles.createWrappedLabel(
                  DisplayStringUtil.getRuneSetStatTwoLineB(entry.getKey(), numEquipped),
                  Style.Fonts.Klepto_Shadow, 12, "soft_blue", Align.left);
               runeSetBonusTable.add(statBLabel).expandX().fillX().padBottom(UIHelper.dp(3)).padLeft(UIHelper.dp(17));
               runeSetBonusTable.row();
            }
            
         }
      }
      
      
      // If no runes at all give the notice
      
      if (noRunes) {
         // Reached only when no slot held a rune, because every stored count is at least one.
         Label noBonusLabel = Styles.createWrappedLabel(Strings.RUNE_NO_SET_BONUS, Style.Fonts.Klepto_Shadow, 12, "gray", Align.left);
         runeSetBonusTable.add(noBonusLabel).expandX().fillX();
      }
   }
   
   
   /**
    * Only toggles the circle's rune stat display; the set-bonus list is unaffected.
    */
   public void showStats(boolean visible) {
      if (visible) {
         circle.showRuneInfoStats();
      } else {
         circle.hideRuneInfoStats();
      }
   }
}
