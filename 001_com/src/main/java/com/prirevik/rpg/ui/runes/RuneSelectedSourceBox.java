/*
 * Builds the detail panel for one rune picked from the collection, as a stack of a background
 * tile, a faint crack overlay and a content table. The content table holds the rune name, the stat
 * column from createContentLeftSide and a column of action buttons. Each button opens a rune
 * window or shows an error notice. The public static helpers for the empower button, font size and
 * stat column can be used without an instance. The attach button is not built in the constructor's
 * main flow but by setSelectedUnitType. That method runs again whenever the chosen hero changes,
 * so the attach button's colour and checks follow the current hero.
 */
package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;

public class RuneSelectedSourceBox extends Stack {
   
   private RPGSkin skin;
   private IRune rune;
   
   /**
    * Set by setSelectedUnitType; the attach and craft listeners read this field when clicked, not
    * the value at construction.
    */
   private UnitType selectedUnitType = null;
   /**
    * Keeps a fixed place in the button column while setSelectedUnitType swaps the attach button
    * inside it; it must exist before that method first runs.
    */
   private Table attachButtonTable;
   
   public RuneSelectedSourceBox(RPGSkin skin, UnitType selectedUnitType, IRune rune) {
      
      this.skin = skin;
      this.rune = rune;
      this.selectedUnitType = selectedUnitType;
      
      
      // Lets the box receive touch input even where no child button covers it.
      setTouchable(Touchable.enabled);

      
      // Background
      
      Image bgImage = new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable"));
      add(bgImage);
      

      // Cracks
      
      Image cracks = new Image(skin.getDrawable("external_runes/external_runes/cracks_alt"));
      // Black at 10% alpha, so the cracks only lightly darken the tile beneath.
      cracks.setColor(0.0f, 0.0f, 0.0f, 0.1f);
      add(cracks);
      
      
      // Content

      Table contentTable = new Table();
      // Three density pixels on every side except the right, which gets none so the button column
      // sits against the edge.
      contentTable.pad(UIHelper.dp(3)).padRight(0);
      
      // One size drives the title, the stat labels and the buttons, which all use one point less.
      int fontSize = getBaseFontSize();
      
      Label titleLabel = Styles.createWrappedLabel(DisplayStringUtil.getRuneName(rune), Style.Fonts.Klepto_Shadow, fontSize, "soft_orange", Align.center);
      
      // Buttons
      
      Table buttonTable = new Table();
      attachButtonTable = new Table();
      
      Button empowerButton = createEmpowerButton(skin, rune, fontSize);

      Button sellButton = Styles.createTextButton(skin, Strings.SELL, fontSize - 1, ButtonColor.ORANGE);
      sellButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeEvent event, Actor actor) {
            // The sell window gets the rune itself; this box does not refresh after the window
            // closes.
            SellRuneWindow window = new SellRuneWindow(rune);
            window.show();
         }
      });

      
      Button craftButton = Styles.createTextButton(skin, Strings.ENCHANT_CHOOSE_HERO_TITLE, fontSize - 1, ButtonColor.BLUE);
      craftButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeEvent event, Actor actor) {
            // Reads the field through the outer instance at click time, so a hero chosen after
            // construction is used.
            RuneKeystoneCraftingWindow window = new RuneKeystoneCraftingWindow(rune, RuneSelectedSourceBox.this.selectedUnitType);
            window.show();
         }
      });
      
      // A keystone with no hero restriction (DEFAULT) offers only crafting and selling. Every
      // other rune gets attach, empower and sell, and the attach slot is filled later by
      // setSelectedUnitType.
      if(rune.getSlot() == RuneEquipSlot.KEYSTONE && rune.getHeroRestriction() == UnitType.DEFAULT) {
         buttonTable.add(craftButton).expandY().bottom().uniform().fillX();
         buttonTable.row();
         buttonTable.add(sellButton).uniform().fillX();
      } else {
         buttonTable.add(attachButtonTable).uniform().fillX();
         buttonTable.row();
         buttonTable.add(empowerButton).uniform().fillX();
         buttonTable.row();
         buttonTable.add(sellButton).uniform().fillX();
      }
      
      // Transform must be on, or the scale below is ignored when drawing children.
      buttonTable.setTransform(true);
      // Origin at the centre of the preferred size, so the shrink pulls in toward the middle
      // rather than toward the lower-left corner.
      buttonTable.setOrigin(buttonTable.getPrefWidth()/2, buttonTable.getPrefHeight()/2);
      // Scaling only changes drawing: the cell still reserves the full unscaled size, and the
      // buttons show at 82% of it.
      buttonTable.setScale(.82f);
      
      // Primary and secondary stats
      
      Table primaryAndSecondaryStatsTable = createContentLeftSide(skin, rune, false, fontSize, false);
      
      contentTable.add(titleLabel).colspan(2).expandX().fillX();
      contentTable.row();
      contentTable.add(primaryAndSecondaryStatsTable).expand().fillX().top();
      // Negative left padding pulls the button column 5dp into the stat column.
      contentTable.add(buttonTable).expandY().fillY().padBottom(UIHelper.dp(5)).padLeft(UIHelper.dp(-5));
      
      add(contentTable);
      
      // Builds the attach button and records the hero; it needs attachButtonTable, created above.
      setSelectedUnitType(selectedUnitType);
   }
   
   
   /**
    * Chooses the button at creation from the rune's level and stars against the current shard's
    * limits. A rune at both maximum level and maximum stars gets a gray button that only shows an
    * error. Otherwise the button is blue, and at click time it re-reads the level to pick fusion
    * (level maxed, stars not) or empowering (level below max).
    */
   public static Button createEmpowerButton(final RPGSkin skin, final IRune rune, int fontSize) {
      final Button empowerButton;
      if (rune.getLevel() >= RuneStats.getMaxRuneLevel(RPG.app.getYourUser().getShardID())
            && rune.getStars() >= RuneStats.getMaxRuneStars(RPG.app.getYourUser().getShardID())) {
            empowerButton = Styles.createTextButton(skin, Strings.MAXXED, fontSize - 1, ButtonColor.GRAY);
            empowerButton.addListener(new ChangeListener() {
               @Override
               public void changed(ChangeEvent event, Actor actor) {
                  RPG.app.getScreenManager().getScreen().showErrorNotif(ClientErrorCode.RUNE_AT_MAX_LEVEL_AND_STARS);
               }
            });
      } else {
         empowerButton = Styles.createTextButton(skin, Strings.RUNE_BUTTON_UPGRADE, fontSize - 1, ButtonColor.BLUE);
         
         empowerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
               // Checked again on click, so a rune that reached maximum level after the button was
               // built opens fusion.
               if(rune.getLevel() >= RuneStats.getMaxRuneLevel(RPG.app.getYourUser().getShardID())) {
                  FusionRuneWindow w = new FusionRuneWindow(rune, true, null);
                  w.show();
               } else {
                  EmpowerRuneWindow w = new EmpowerRuneWindow(rune, true, null);
                  w.show();
               }
            }
         });
      }
      return empowerButton;
   }
   
   /**
    * Takes the screen width divided by 85 in integer arithmetic, scales it by 1000 over the asset
    * manager's scaled size for 1000, adds 10% on tablet aspect and caps at 16. Example: width 1280
    * gives 15. If the scaled size of 1000 is 1000 the factor is 1, so 15, or 16.5 on a tablet,
    * which truncates to 16.
    */
   public static int getBaseFontSize() {
      float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth() / 85;
      int fontSize = 1000;
      float scaledAdjustent = fontSize / (float) RPGAssetManager.getScaledFontSize(fontSize);
   
      float baseFontSize = screenWidth * scaledAdjustent;
      
      if(UIHelper.isTabletAspect()) {
         // Crude tablet test
         baseFontSize *= 1.1f;
      }
      
      // The cast truncates toward zero before the cap, so 16.9 becomes 16.
      return Math.min((int) baseFontSize, 16);
   }
   
   /**
    * Builds a two-row table: the rune icon beside the primary stats on top, then a full-width row
    * for tertiary stats and, when compact, the set bonus. compact turns off wrapping and swaps the
    * filler for the set label. secondaryBonusTop widens the primary cell to the right.
    */
   public static Table createContentLeftSide(RPGSkin skin, IRune rune, boolean compact, int fontSize, boolean secondaryBonusTop) {
      
      Table primaryStatsTable = new Table();
      Table secondaryStatsTable = new Table();
      
      // A blank keystone shows two gray placeholder lines. A hero-bound keystone lists only its
      // primary bonuses, with no secondary or tertiary bonuses.
      if(rune.getSlot() == RuneEquipSlot.KEYSTONE) {
         if(rune.getHeroRestriction() == UnitType.DEFAULT) {
            Label blankLine1 = Styles.createWrappedLabel(Strings.BLANK_KEYSTONE_LINE_1, Style.Fonts.Swanse_Shadow, fontSize, Color.LIGHT_GRAY, Align.left);
            Label blankLine2 = Styles.createWrappedLabel(Strings.BLANK_KEYSTONE_LINE_2, Style.Fonts.Swanse_Shadow, fontSize-2, Color.LIGHT_GRAY, Align.left);
            if(compact) {
               blankLine1.setWrap(false);
               blankLine2.setWrap(false);
            }
            primaryStatsTable.add(blankLine1).expandX().fillX();
            primaryStatsTable.row();
            primaryStatsTable.add(blankLine2).expandX().fillX();
            primaryStatsTable.row();
         } else {
            for(IRuneBonus bonus : rune.getPrimaryBonuses()) {
               String statString = DisplayStringUtil.getRuneBonusFullString(rune, bonus);
               Label statLabel = primaryStatLabel(compact, fontSize, statString);
               primaryStatsTable.add(statLabel).expandX().fillX();
               primaryStatsTable.row();
            }
            
         }
      } else {
         for(IRuneBonus bonus : rune.getPrimaryBonuses()) {
            String statString = DisplayStringUtil.getRuneBonusFullString(rune, bonus);
            Label statLabel = primaryStatLabel(compact, fontSize, statString);
            primaryStatsTable.add(statLabel).expandX().fillX();
            primaryStatsTable.row();
         }
         // The secondary bonus may be absent; when present it goes in the primary table with a
         // font two points smaller.
         IRuneBonus secondaryBonus = rune.getSecondaryBonus();
         if(secondaryBonus != null) {
            String statString = DisplayStringUtil.getRuneBonusFullString(rune, secondaryBonus);
            Label statLabel = secondaryStatLabel(compact, fontSize, statString);
            primaryStatsTable.add(statLabel).expandX().fillX();
            primaryStatsTable.row();
         }
         
         for(IRuneBonus bonus : rune.getTertiaryBonuses()) {
            String statString = DisplayStringUtil.getRuneBonusFullString(rune, bonus);
            Actor tertiaryStatLabel = tertiaryStatLabel(skin, compact, fontSize, statString);
            secondaryStatsTable.add(tertiaryStatLabel).expandX().fillX();
            secondaryStatsTable.row();
         }
      }

      // Non-compact layouts put an empty expanding cell here so the table still takes up the
      // remaining space.
      if(compact) {
         Label setLabel = setBonusLabel(compact, fontSize, DisplayStringUtil.getRuneSetStat(rune.getRuneSetType()));
         secondaryStatsTable.add(setLabel).expand().fillX().bottom().padTop(UIHelper.dp(8)).padBottom(UIHelper.dp(3));
      } else {
         secondaryStatsTable.add().expand().fillX();
      }
      
      RuneIcon icon = new RuneIcon(skin, rune);
      // Six times the scaled font size, so the icon grows with the text; a scaled size of 14 gives
      // an 84-pixel icon.
      int iconSize = RPGAssetManager.getScaledFontSize(fontSize)*6;
      
      Table mainTable = new Table();
      mainTable.add(icon).top().size(iconSize).padLeft(UIHelper.dp(3));
      
      // Pad icon at top 
      if(compact) {
         mainTable.padTop(UIHelper.dp(3));
      } else {
         // Empty expanding cell pushes the stat lines to the top of their column when not compact.
         primaryStatsTable.add().expand().fillX();
      }
      
      
      // Larger fonts of 20 and up get 5dp between the icon and the stats; smaller ones get 3dp.
      float pad = fontSize >= 20 ? UIHelper.dp(5) : UIHelper.dp(3);
      Cell primaryStatsCell = mainTable.add(primaryStatsTable).expand().fill().top().padLeft(pad);
      if(secondaryBonusTop) {
         // Negative right padding lets the primary stats run 60dp past the cell's right edge.
         primaryStatsCell.padRight(UIHelper.dp(-60));
      }
      
      mainTable.row();
      // Spans both columns so the tertiary stats and set label use the full width below the icon.
      Cell secondaryStatsCell = mainTable.add(secondaryStatsTable).colspan(2).expand().fill().padLeft(UIHelper.dp(3));
      
      if(compact) {
         primaryStatsCell.padRight(UIHelper.dp(3));
         secondaryStatsCell.padRight(UIHelper.dp(3));
      }
      
      return mainTable;
   }
   
   /**
    * Package-private so other rune widgets can share the primary style; compact keeps each stat on
    * one line.
    */
   static Label primaryStatLabel(boolean compact, int fontSize, String statString) {
      Label statLabel = Styles.createWrappedLabel(statString, Style.Fonts.Swanse_Shadow, fontSize, Align.left);
      if(compact) {
         statLabel.setWrap(false);
      }
      return statLabel;
   }
   
   private static Label secondaryStatLabel(boolean compact, int fontSize, String statString) {
      Label statLabel = Styles.createWrappedLabel(statString, Style.Fonts.Swanse_Shadow, fontSize-2, Align.left);
      if(compact) {
         statLabel.setWrap(false);
      }
      return statLabel;
   }
   
   /**
    * Wraps the label with a 7dp bullet image so tertiary bonuses read as a list.
    */
   private static Actor tertiaryStatLabel(RPGSkin skin, boolean compact, int fontSize, String statString) {
      Label statLabel = Styles.createWrappedLabel(statString, Style.Fonts.Swanse_Shadow, fontSize-2, Align.left);
      if(compact) {
         statLabel.setWrap(false);
      }
      Table contentTable = new Table();
      Image bullet = new Image(skin.getDrawable("base/textures/bullet"), Scaling.fit);
      contentTable.add(bullet).size(UIHelper.dp(7)).padRight(UIHelper.dp(2));
      contentTable.add(statLabel).expandX().fillX();
      
      return contentTable;
   }
   
   private static Label setBonusLabel(boolean compact, int fontSize, String statString) {
      Label setLabel = Styles.createWrappedLabel(statString, Style.Fonts.Swanse_Shadow, fontSize - 2, "soft_blue", Align.left);
if(compact) {
   setLabel.setWrap(false);
}
return setLabel;
   }

   public IRune getRune() {
      return rune;
   }


   /**
    * Rebuilds the attach button for the given hero. Gray marks a hero below the shard's level
    * requirement, a hero not found, or a keystone bound to another hero; gray only changes the
    * look. On click, the listener checks a null hero, the keystone restriction and the level in
    * that order, showing the first error found. Only when all pass does it open the attach window.
    */
   public void setSelectedUnitType(UnitType selectedUnitType) {
      this.selectedUnitType = selectedUnitType;
      
      // Removes the previous attach button so repeated calls leave exactly one.
      attachButtonTable.clearChildren();

      UnitData data = RPG.app.getYourUser().getHero(selectedUnitType);
      // Taken once here and captured by the listener, so a hero who levels up keeps the old result
      // until this method runs again.
      boolean isUnderLevel = data == null || data.getLevel() < RuneStats.getHeroLevelReq(RPG.app.getYourUser().getShardID());
      ButtonColor attachButtonColor = isUnderLevel ? ButtonColor.GRAY : ButtonColor.BLUE;
      // Any keystone, including an unrestricted one, is grayed unless its restriction equals this
      // hero.
      if (rune.getSlot() == RuneEquipSlot.KEYSTONE)
         if (rune.getHeroRestriction() != this.selectedUnitType)
            attachButtonColor = ButtonColor.GRAY;
      
      // Uses a fixed size 12 instead of the base font size used by the other buttons.
      Button attachButton = Styles.createTextButton(skin, Strings.RUNE_BUTTON_ATTACH, 12, attachButtonColor);
      // Named so tutorial code can find the button by its UI component name.
      attachButton.setName(UIComponentName.RUNES_ATTACH_BUTTON.name());
      attachButton.addListener(new ChangeListener() {
         @Override
         public void changed(ChangeEvent event, Actor actor) {
            // Only logs and returns, with no notice shown to the player.
            if (RuneSelectedSourceBox.this.selectedUnitType == null)
            {
               com.badlogic.gdx.Gdx.app.error("RuneSelectedSourceBox", "Selected Unit Type is null");
               return;
            }
            if (rune.getSlot() == RuneEquipSlot.KEYSTONE)
               if (rune.getHeroRestriction() != RuneSelectedSourceBox.this.selectedUnitType)
               {
                  RPG.app.getScreenManager().getScreen().showErrorNotif(ClientErrorCode.CANT_ATTACH_RUNE_WRONG_HERO);
                  return;
               }
            if (isUnderLevel)
            {
               RPG.app.getScreenManager().getScreen().showErrorNotif(ClientErrorCode.HERO_LEVEL_TOO_LOW);
               return;
            }
            AttachRuneWindow w = new AttachRuneWindow(rune, RuneSelectedSourceBox.this.selectedUnitType);
            w.show();
         }
      });
      attachButtonTable.add(attachButton).expandX().fillX();
      
   }

}
