/*
 * Shows the runes created by one shrine activation one at a time, over a starburst that keeps
 * rotating behind them. The constructor stores the activation details, builds the starburst layer,
 * and calls layoutRune for the first rune. Each Continue press moves index forward and rebuilds
 * the content table. The last rune's page instead offers a repeat control, chosen by activation
 * type and by how many of the used offerings remain, next to a Done button. The repeat actions
 * close the window and either call shrine.repeatActivation with the same offerings or show a
 * prompt to get more diamonds.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneShrineActivationType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.custom.GetMoreDiamondsPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

public class ShrineResultsWindow extends BaseModalWindow {
   private List<IRune> createdRunes;
   private Shrine shrine;
   private int buyAgainCost;
   private int freeUsesCount;
   private boolean diamondSaleActive;
   private List<ItemType> offeringsUsed;
   /**
    * Position in createdRunes of the rune on screen, starting at 0; only the Continue listener
    * advances it.
    */
   private int index;
   /**
    * Fill-parent table holding the starburst image; it is rotated on its own, separate from
    * content, so the buttons and labels stay still.
    */
   private Table powWrap2;
   private Table content;
   private RuneShrineActivationType activationType;

   public ShrineResultsWindow(
      final RPGSkin skin,
      final int buyAgainCost,
      final int freeUsesCount,
      final boolean diamondSaleActive,
      final Shrine shrine,
      final List<ItemType> offeringsUsed,
      final List<IRune> createdRunes,
      final RuneShrineActivationType activationType
   ) {
      super(skin);
      this.shrine = shrine;
      this.createdRunes = createdRunes;
      this.buyAgainCost = buyAgainCost;
      this.freeUsesCount = freeUsesCount;
      this.diamondSaleActive = diamondSaleActive;
      this.offeringsUsed = offeringsUsed;
      this.activationType = activationType;
      Image starburst = new Image(skin.getDrawable("external_runes/external_runes/starburst"), Scaling.fit);
      starburst.getColor().a = 0.8F;
      this.powWrap2 = new Table();
      // The negative pad lets the starburst spread 30 height-units past the table's edges.
      this.powWrap2.add(starburst).expand().fill().pad(UIHelper.ph(-30.0F));
      this.powWrap2.setFillParent(true);
      this.powWrap2
         .setTransform(true);
      // Sets the pivot to half the screen's width and height so the rotation turns about that
      // point rather than the table's corner.
      this.powWrap2
         .setOrigin(
            com.badlogic.gdx.Gdx.graphics.getWidth() / 2,
            com.badlogic.gdx.Gdx.graphics.getHeight() / 2
         );
      this.addActor(this.powWrap2);
      // Keeps the starburst turning behind the results for as long as the window is open
      this.tweenManager.add(Tween.to(this.powWrap2, ActorAccessor.ROTATION, 180.0F).targetRelative(-360.0F).ease(Linear.INOUT).repeat(Tween.INFINITY, 0.0F));
      this.content = new Table();
      this.content.setFillParent(true);
      // content is added after powWrap2, so it is drawn on top of the starburst.
      this.addActor(this.content);
      this.layoutRune();
      this.content.setTouchable(Touchable.enabled);
   }

   @Override
   protected boolean animateOpen() {
      return false;
   }

   @Override
   protected boolean animateClosed() {
      return false;
   }

   @Override
   public BaseModalWindow show() {
      // The sound plays before the base show runs.
      RPG.app.getSoundManager().playSound(Sounds.ui_rune_fusion_post_dialog.getAsset());
      return super.show();
   }

   /**
    * Does nothing once index has passed the last rune. Otherwise it clears content and rebuilds it
    * for createdRunes[index]: name, an "n of total" count when there are several runes, rune
    * details, then a button row. With three runes, indexes 0 and 1 get a Continue button and index
    * 2 gets the repeat and Done controls.
    */
   private void layoutRune() {
      if (this.index < this.createdRunes.size()) {
         IRune rune = this.createdRunes.get(this.index);
         this.content.clearChildren();
         Label nameLabel = Styles.createLabel(
            DisplayStringUtil.getRuneName(rune), Style.Fonts.Klepto_Shadow, 28
         );
         Table runeInfo = RuneSelectedSourceBox.createContentLeftSide(this.skin, rune, true, 20, false);
         Table buttonRow = new Table();
         Button button;
         // Only the last rune's page gets the repeat and Done controls; every earlier page gets
         // Continue.
         if (this.index == this.createdRunes.size() - 1) {
            switch(this.activationType) {
               case RESOURCE:
                  button = Styles.createTextButton(this.skin, Strings.FREE, 14, ButtonColor.GREEN);
                  Label resourceAgainLabel = Styles.createLabel(Strings.AGAIN, Style.Fonts.Klepto_Shadow, 16, "white");
                  Table resourceAgainWrap = new Table();
                  resourceAgainWrap.setFillParent(true);
                  // The negative top pad of half the label's height lifts the "again" caption so
                  // it sits across the button's top edge.
                  resourceAgainWrap.add(resourceAgainLabel).expand().top().padTop(resourceAgainLabel.getPrefHeight() * -0.5F);
                  button.addActor(resourceAgainWrap);
                  break;
               case DIAMONDS:
                  // For diamond activations, a freeUsesCount of -1 gives the same free button as
                  // the other types; any other value gives a priced Buy Again button using
                  // buyAgainCost.
                  if (this.freeUsesCount == -1) {
                     button = Styles.createTextButton(this.skin, Strings.FREE, 14, ButtonColor.GREEN);
                     Label freeAgainLabel = Styles.createLabel(Strings.AGAIN, Style.Fonts.Klepto_Shadow, 16, "white");
                     Table freeAgainWrap = new Table();
                     freeAgainWrap.setFillParent(true);
                     freeAgainWrap.add(freeAgainLabel).expand().top().padTop(freeAgainLabel.getPrefHeight() * -0.5F);
                     button.addActor(freeAgainWrap);
                  } else {
                     button = Styles.createResourceButton(this.skin, Strings.BUY_AGAIN, ResourceType.DIAMONDS, this.buyAgainCost, 16, ButtonColor.GREEN);
                     if (this.diamondSaleActive) {
                        Image saleImage = new Image(this.skin.getDrawable("base/chests/sale"), Scaling.fit);
                        Table saleWrap = new Table();
                        saleWrap.setFillParent(true);
                        // The negative right pad pushes the sale badge 10 dp past the button's
                        // right edge.
                        saleWrap.add(saleImage).expand().right().size(UIHelper.dp(30.0F)).padRight(UIHelper.dp(-10.0F));
                        button.addActor(saleWrap);
                     }
                  }
                  break;
               case ITEM:
                  ItemType shrineRollItem = RuneStats.getShrineRollItem(this.shrine.type);
                  // The item button is built with the shrine's roll item and freeUsesCount.
                  button = Styles.createItemButton(this.skin, Strings.FREE, shrineRollItem, this.freeUsesCount, 14, ButtonColor.GREEN);
                  Label itemAgainLabel = Styles.createLabel(Strings.AGAIN, Style.Fonts.Klepto_Shadow, 16, "white");
                  Table itemAgainWrap = new Table();
                  itemAgainWrap.setFillParent(true);
                  itemAgainWrap.add(itemAgainLabel).expand().top().padTop(itemAgainLabel.getPrefHeight() * -0.5F);
                  button.addActor(itemAgainWrap);
                  break;
               default:
                  button = null;
            }

            button.addListener(new ChangeListener() {
               @Override
               public void changed(ChangeListener.ChangeEvent event, final Actor actor) {
                  // This check runs for every activation type. A diamond balance below
                  // buyAgainCost closes the window and opens the diamond prompt instead of
                  // repeating the activation.
                  if (RPG.app.getYourUser().getResource(ResourceType.DIAMONDS) < ShrineResultsWindow.this.buyAgainCost) {
                     ShrineResultsWindow.this.hide();
                     new GetMoreDiamondsPrompt().show();
                  } else {
                     ShrineResultsWindow.this.hide();
                     ShrineResultsWindow.this.shrine.repeatActivation(ShrineResultsWindow.this.offeringsUsed);
                  }
               }
            });
            // Shown in place of the repeat button when the scarcest offering has run out. Its
            // listener repeats the activation without checking the diamond balance.
            Button getMoreButton = Styles.createTextButton(this.skin, Strings.GET_MORE, 16, ButtonColor.GREEN);
            getMoreButton.addListener(new ChangeListener() {
               @Override
               public void changed(ChangeListener.ChangeEvent event, final Actor actor) {
                  ShrineResultsWindow.this.hide();
                  ShrineResultsWindow.this.shrine.repeatActivation(ShrineResultsWindow.this.offeringsUsed);
               }
            });
            Table repeatWrap = new Table();
            ItemType type = null;

            // Picks the used offering the user has the fewest of
            for(ItemType offering : this.offeringsUsed) {
               if (type != null) {
                  // Ties keep the earlier offering. For example, with amounts 3, 1, 1 the first
                  // offering with amount 1 is chosen. An empty offeringsUsed leaves type null.
                  if (RPG.app.getYourUser().getItemAmount(offering) >= RPG.app.getYourUser().getItemAmount(type)) {
                     offering = type;
                  }
               }

               type = offering;
            }

            // With no offerings used, repeatWrap stays empty and the row shows only the Done
            // button.
            if (type != null) {
               int itemAmount = RPG.app.getYourUser().getItemAmount(type);
               // The colour and the button depend on the remaining count. At zero, the label is
               // red and the row gets the get-more button. Otherwise the label is orange and the
               // row gets the repeat button.
               if (itemAmount <= 0) {
                  Label offeringsLabel;
                  // Set offerings and slot offerings use different "left" wording.
                  if (RuneHelper.RUNE_SET_OFFERINGS.contains(type)) {
                     offeringsLabel = Styles.createLabel(Strings.SET_OFFERINGS_LEFT.format("0"), Style.Fonts.Swanse_Shadow, 16, "soft_red");
                  } else {
                     offeringsLabel = Styles.createLabel(Strings.SLOT_OFFERINGS_LEFT.format("0"), Style.Fonts.Swanse_Shadow, 16, "soft_red");
                  }

                  float prefWidth = offeringsLabel.getPrefWidth();
                  repeatWrap.add(getMoreButton).minWidth(UIHelper.pw(17.0F));
                  repeatWrap.row();
                  // The negative pads keep the label from changing the layout. The bottom pad of
                  // minus its height plus 5 dp adds no row height, and the side pads of minus half
                  // its width (−40 each for an 80-wide label) add no column width.
                  repeatWrap.add(offeringsLabel)
                     .padBottom(-offeringsLabel.getPrefHeight() + UIHelper.dp(-5.0F))
                     .padLeft(prefWidth * -0.5F)
                     .padRight(prefWidth * -0.5F);
               } else {
                  Label offeringsLabel;
                  if (RuneHelper.RUNE_SET_OFFERINGS.contains(type)) {
                     offeringsLabel = Styles.createLabel(Strings.SET_OFFERINGS_LEFT.format(UIHelper.formatNumber(itemAmount)), Style.Fonts.Swanse_Shadow, 16, "soft_orange");
                  } else {
                     offeringsLabel = Styles.createLabel(Strings.SLOT_OFFERINGS_LEFT.format(UIHelper.formatNumber(itemAmount)), Style.Fonts.Swanse_Shadow, 16, "soft_orange");
                  }

                  float prefWidth = offeringsLabel.getPrefWidth();
                  repeatWrap.add(button).minWidth(UIHelper.pw(17.0F));
                  repeatWrap.row();
                  repeatWrap.add(offeringsLabel)
                     .padBottom(-offeringsLabel.getPrefHeight() + UIHelper.dp(-5.0F))
                     .padLeft(prefWidth * -0.5F)
                     .padRight(prefWidth * -0.5F);
               }
            }

            Button doneButton = Styles.createTextButton(this.skin, Strings.DONE, 16, ButtonColor.BLUE);
            // The name lets tutorial code find this button by its component name.
            doneButton.setName(UIComponentName.SHRINE_REUSLTS_DONE_BUTTON.name());
            doneButton.addListener(new ChangeListener() {
               @Override
               public void changed(ChangeListener.ChangeEvent event, final Actor actor) {
                  ShrineResultsWindow.this.hide();
               }
            });
            buttonRow.add(repeatWrap).padRight(UIHelper.dp(20.0F));
            buttonRow.add(doneButton).minWidth(UIHelper.pw(17.0F)).padLeft(UIHelper.dp(20.0F));
         } else {
            Button continueButton = Styles.createTextButton(this.skin, Strings.CONTINUE, 16, ButtonColor.BLUE);
            continueButton.addListener(new ChangeListener() {
               @Override
               public void changed(ChangeListener.ChangeEvent event, final Actor actor) {
                  // Increments the field and rebuilds, which replaces this button along with the
                  // rest of the content.
                  ShrineResultsWindow.this.index++;
                  ShrineResultsWindow.this.layoutRune();
               }
            });
            buttonRow.add(continueButton).minWidth(UIHelper.pw(17.0F));
         }

         this.content.add(nameLabel).expandX().padTop(UIHelper.ph(12.0F));
         this.content.row();
         // A single result shows no count line.
         if (this.createdRunes.size() > 1) {
            Label countLabel = Styles.createLabel(
               Strings.RUNE_SHRINE_RESULTS_COUNT.format(this.index + 1, this.createdRunes.size()), Style.Fonts.Klepto_Shadow, 16, "soft_orange"
            );
            this.content.add(countLabel).expandX();
            this.content.row();
         }

         this.content.add(runeInfo).expand();
         this.content.row();
         this.content.add(buttonRow).expandX().padBottom(UIHelper.ph(10.0F));
      }
   }
}
