/*
 * Builds a horizontally scrolling screen with one card for each VIP level, from 0 to the maximum,
 * plus a footer that shows the user's VIP ticket progress and current level. createUI builds the
 * header, the scroll strip and the footer, then scrolls so the user's own level is in view and
 * fills the footer meter through refreshInfo. getCards turns each level into a VIPBenefitData:
 * level 0 becomes a promo info card, and each higher level becomes a benefit card whose feature
 * lists come from createVIPBenefitData. Each card type's constructor depends on its
 * createAbstractCardUI having already built the title, border and content tables.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.AbstractCard;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.DFFormatLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.FractionResourceMeter;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RPGTableButton;
import com.prirevik.rpg.ui.widgets.VIPBenefitData;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.Language;

import java.util.ArrayList;
import java.util.Locale;

public class VIPBenefitsScreen extends BaseMenuScreen {
   private ScrollPane contentScroll;
   private Table footer;
   /**
    * Looked up by name in the footer that PurchasingScreen.createFooter builds, so it stays null
    * if no actor carries that name.
    */
   private FractionResourceMeter ticketMeter;
   private Label vipLevelLabel;
   private Table scrollContent;

   public VIPBenefitsScreen() {
      super("VIPBenefitsScreen");
   }

   @Override
   public void createUI() {
      super.createUI();
      float infoButtonSize = UIHelper.dp(30.0F);
      final Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
      infoButton.addListener(new ButtonClickListener() {
         @Override
         public void onClicked(InputEvent event) {
            new HowToPlayWindow(HowToPlayDeckType.VIP, infoButton).show();
         }
      });
      UIHelper.addInfoButtonGlow(infoButton, infoButtonSize, HowToPlayDeckType.VIP);
      Label titleLabel = Styles.createLabel(this.getTitleText(), Style.Fonts.Klepto_Shadow, 30, "white");
      Table headerTable = new Table();
      headerTable.setBackground(this.skin.getDrawable("base/textures/hud_texture"));
      headerTable.add(titleLabel);
      headerTable.add(infoButton).size(infoButtonSize).padRight(UIHelper.dp(-35.0F));
      this.header.getContentArea().setActor(headerTable);
      this.footer = new Table();
      this.footer.setBackground(this.getFooterBackground());
      this.footer.defaults().pad(UIHelper.dp(4.0F));
      this.scrollContent = new Table();
      // The shared cell defaults give each card column the same width (getCardWidth) with 10dp on
      // each side; the scroll offset in createUI uses the same stride.
      this.scrollContent.defaults().uniformX().expandY().fillY().width(this.getCardWidth()).padLeft(UIHelper.dp(10.0F)).padRight(UIHelper.dp(10.0F));
      this.contentScroll = new ScrollPane(this.scrollContent);
      // Horizontal scrolling only: the first argument leaves X enabled and the second disables Y.
      this.contentScroll.setScrollingDisabled(false, true);
      this.contentScroll.addListener(new ActorGestureListener() {
         @Override
         public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            if(Math.abs(deltaX) >= 2.0F) {
               RPG.app.getStage().cancelTouchFocusExcept(VIPBenefitsScreen.this.contentScroll.getListeners().first(), VIPBenefitsScreen.this.contentScroll);
            }

         }
      });
      // Cards must be added before the layout pass below, or the scroll pane would measure an
      // empty strip.
      this.addCards();
      this.content.add(this.contentScroll).expand().fill();
      this.content.row();
      this.content.add(this.footer).expandX().fillX().height(UIHelper.ph(13.0F));
      PurchasingScreen.createFooter(this.skin, this.footer, true);
      // The footer widgets can only be looked up after createFooter has filled the footer table.
      this.ticketMeter = (FractionResourceMeter)this.footer.findActor(UIComponentName.TICKETS_METER.name());
      this.vipLevelLabel = (Label)this.footer.findActor(UIComponentName.VIP_LEVEL_LABEL.name());
      // Validating lays out the whole stack so the scroll pane has a real width and scroll range
      // before scrollTo runs.
      this.rootStack.validate();
      // Column 0 is the info card, so level L sits in column L. The offset is (L - 1) strides,
      // where a stride is the card width plus 20dp of padding. Example: at VIP level 3 the offset
      // is 2 strides, the left edge of the level-2 card, so the user's level appears just after
      // it.
      float scrollX = (this.game.getYourUser().getVIPLevel() - 1) * (this.getCardWidth() + this.scrollContent.defaults().getPadLeft() + this.scrollContent.defaults().getPadRight());
      this.contentScroll.scrollTo(scrollX, 0.0F, this.contentScroll.getWidth(), 0.0F);
      this.refreshInfo(false);
   }

   private void addCards() {
      for(AbstractCard<?> card : this.getCards()) {
         Table cardTable = new Table();
         cardTable.add().height(UIHelper.dp(10.0F));
         cardTable.row();
         cardTable.add(card).expand().fill().width(this.getCardWidth()).uniformX();
         cardTable.row();
         cardTable.add().height(UIHelper.dp(8.0F));
         this.scrollContent.add(cardTable);
      }

   }

   /**
    * Rebuilds every card from fresh VIPStats data. It does nothing before createUI has created
    * scrollContent.
    */
   protected void refreshCards() {
      if(this.scrollContent != null) {
         this.scrollContent.clearChildren();
         this.addCards();
      }
   }

   @Override
   public boolean needs30FPSMinimum() {
      return true;
   }

   private boolean enableVerticallyScrollingCards() {
      return true;
   }

   private float getCardWidth() {
      return UIHelper.pw(29.0F);
   }

   private float getCardHeight() {
      return UIHelper.ph(55.0F);
   }

   private CharSequence getTitleText() {
      return Strings.TITLE_VIP_BENEFITS_SCREEN;
   }

   private Drawable getFooterBackground() {
      return this.skin.getDrawable("base/textures/hud_texture");
   }

   /**
    * Returns an empty VIPBenefitData with no title for level 0 or below. For a higher level, each
    * feature that changes at that level and is not hidden for the current user goes into exactly
    * one list. The order of the checks matters: a feature that becomes new at this level goes to
    * newFeatures even if it is BONUS_DIAMOND_PERCENT. Bonus diamonds go to bonusDiamonds, and
    * everything else goes to dailyPerks.
    */
   public static VIPBenefitData createVIPBenefitData(int level) {
      VIPBenefitData data = new VIPBenefitData();
      if(level > 0) {
         data.title = Strings.LEVEL_X.format(level);
         data.level = level;
         User yourUser = RPG.app.getYourUser();
         for(VIPFeature feature : VIPStats.getChangedFeatures(level)) {
            if(feature.shouldHide(yourUser)) {
               continue;
            }

            int value;
            // For the challenge cooldown the card shows the percentage change from level 0 rather
            // than the raw level value.
            if(benefitValueNeedToconvert(feature)) {
               value = valueToPercentage(VIPStats.getValue(0, feature), VIPStats.getValue(level, feature));
            } else {
               value = VIPStats.getValue(level, feature);
            }

            if(feature.isNewFeature(level)) {
               data.newFeatures.add(DisplayStringUtil.getVIPFeatureString(feature, value));
            } else if(feature == VIPFeature.BONUS_DIAMOND_PERCENT) {
               data.bonusDiamonds.add(Strings.VIP_BONUS_DIAMONDS_FORMAT.format(Integer.valueOf(value)));
            } else {
               data.dailyPerks.add(DisplayStringUtil.getVIPDailyString(feature, value));
            }
         }
      }
      return data;
   }

   private static boolean benefitValueNeedToconvert(VIPFeature feature) {
      return feature == VIPFeature.CHALLENGES_COOLDOWN;
   }

   // Percentage change from baseValue to value.
   private static int valueToPercentage(int baseValue, int value) {
      return 100 * (value - baseValue) / baseValue;
   }

   private Iterable<AbstractCard<?>> getCards() {
      ArrayList<AbstractCard<?>> cards = new ArrayList<>();

      // The loop runs from 0 through getMaxLevel inclusive, so it makes max + 1 cards in level
      // order. That order is what lets the scroll offset in createUI use the VIP level as a column
      // index.
      for(int level = 0; level <= VIPStats.getMaxLevel(); ++level) {
         if(level == 0) {
            VIPBenefitData infoData = new VIPBenefitData();
            infoData.title = Strings.VIP_PROMO_HEADER.toString();
            cards.add(new VIPBenefitsScreen.VIPInfoCard(this.skin, infoData));
         } else {
            VIPBenefitData levelData = createVIPBenefitData(level);
            cards.add(new VIPBenefitsScreen.VIPBenefitCard(this.skin, levelData));
         }
      }

      return cards;
   }

   /**
    * At the maximum level the meter is only flagged as full and its values stay as they were.
    * Below the maximum, its range is the ticket count for moving from the current level to the
    * next, and its fill is the user's VIP_TICKETS resource. The level label is updated only inside
    * the meter check.
    */
   private void refreshInfo(boolean animate) {
      if(this.ticketMeter != null) {
         if(this.game.getYourUser().getVIPLevel() >= VIPStats.getMaxLevel()) {
            this.ticketMeter.setIsAtMax(true);
         } else {
            this.ticketMeter.setMaxValue(VIPStats.getVIPTicketsInNextLevel(this.game.getYourUser().getVIPLevel()));
            this.ticketMeter.setCurrentValue(this.game.getYourUser().getResource(ResourceType.VIP_TICKETS), animate);
         }

         this.vipLevelLabel.setText(UIHelper.formatNumber(this.game.getYourUser().getVIPLevel()));
      }

   }

   @Override
   protected void createBackground() {
      // The combat background is stretched to fill the screen at 20% opacity and placed on the
      // root stack.
      Image background = new Image(UIHelper.getCombatBackground(this.skin, EnvironmentType.CH1_COMBAT_2), Scaling.fill);
      background.setFillParent(true);
      background.getColor().a = 0.2F;
      this.rootStack.add(background);
   }

   /**
    * Shows the ticket threshold for one VIP level and up to three boxed sections (new features,
    * bonus diamonds, daily perks) in a vertical scroll area that only moves when its arrow button
    * is pressed. The card's border marks the current level and the levels already passed.
    */
   class VIPBenefitCard extends AbstractCard<VIPBenefitData> {
      private Label thresholdLabel;
      private Image ticketIcon;
      private Label.LabelStyle benefitHeaderStyle;

      /**
       * thresholdLabel, ticketIcon, card and cardContent are read right after super(skin, data),
       * so createAbstractCardUI must have built them by then.
       */
      public VIPBenefitCard(RPGSkin skin, VIPBenefitData data) {
         super(skin, data);
         this.benefitHeaderStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 16, "soft_blue");
         int vipLevel = RPG.app.getYourUser().getVIPLevel();
         if(data.level > 0) {
            // The threshold is the number of tickets needed to reach this card's level from the
            // level below. Example: the level-2 card shows getVIPTicketsInNextLevel(1).
            this.thresholdLabel.setText(UIHelper.formatNumber(VIPStats.getVIPTicketsInNextLevel(data.level - 1)));
         } else {
            this.thresholdLabel.setVisible(false);
            this.ticketIcon.setVisible(false);
         }

         Table benefitsTable = new Table();
         benefitsTable.defaults().left().expandX().padLeft(UIHelper.dp(15.0F)).padRight(UIHelper.dp(15.0F));
         benefitsTable.add().height(UIHelper.dp(5.0F));
         benefitsTable.row();
         // Stays 0 for the first section shown, then becomes 4dp so that later section headers get
         // a gap above them.
         float headerPadTop = 0.0F;
         // The smaller header style has to be set before any section header is created, because
         // each Label takes the style at the moment it is built.
         if(LanguageHelper.getPreferredLanguage() != Language.ENGLISH) {
            this.benefitHeaderStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 12, "soft_blue");
         }

         int index;
         Table sectionTable;
         Label sectionHeader;
         if(!data.newFeatures.isEmpty()) {
            sectionHeader = new Label(Strings.NEW_FEATURES.toString().toUpperCase(Locale.US), this.benefitHeaderStyle, RPG.app.getUICommon());
            // The negative bottom pad pulls the boxed section up under its header. toFront, called
            // after the box is added, then draws the header on top of the box's edge.
            benefitsTable.add(sectionHeader).padBottom(UIHelper.dp(-5.0F));
            benefitsTable.row();
            headerPadTop = UIHelper.dp(4.0F);
            sectionTable = new Table();
            sectionTable.setBackground(skin.getDrawable("base/textures/text_container"));

            for(index = 0; index < data.newFeatures.size(); ++index) {
               String featureText = data.newFeatures.get(index);
               Label featureLabel = this.createBulletPointLabel(featureText);
               this.addBulletRow(sectionTable, featureLabel);
               // A padded row is started only between items, so the last item adds no empty row.
               if(index + 1 < data.newFeatures.size()) {
                  sectionTable.row().padTop(5.0F);
               }
            }

            benefitsTable.add(sectionTable).expandX().fillX().padLeft(0.0F).padRight(0.0F).padTop(5.0F);
            benefitsTable.row();
            sectionHeader.toFront();
         }

         if(!data.bonusDiamonds.isEmpty()) {
            sectionHeader = new Label(Strings.BONUS_DIAMONDS.toString().toUpperCase(Locale.US), this.benefitHeaderStyle, RPG.app.getUICommon());
            benefitsTable.add(sectionHeader).padTop(headerPadTop).padBottom(-5.0F);
            headerPadTop = UIHelper.dp(4.0F);
            benefitsTable.row();
            sectionTable = new Table();
            sectionTable.setBackground(skin.getDrawable("base/textures/text_container"));

            for(index = 0; index < data.bonusDiamonds.size(); ++index) {
               String bonusText = data.bonusDiamonds.get(index);
               // Uses a format label so the diamond icon can be drawn inside the text. Its width
               // is the card width minus 35dp so the text wraps inside the bullet column.
               DFFormatLabel bonusLabel = new DFFormatLabel("", Styles.makeStyle(Style.Fonts.Swanse_Shadow, 12, "vip"), VIPBenefitsScreen.this.getCardWidth() - UIHelper.dp(35.0F));
               bonusLabel.setText(bonusText, skin.getDrawable(UIHelper.getResourceIcon(ResourceType.DIAMONDS)));
               this.addBulletRow(sectionTable, bonusLabel);
               if(index + 1 < data.bonusDiamonds.size()) {
                  sectionTable.row().padTop(5.0F);
               }
            }

            benefitsTable.add(sectionTable).expandX().fillX().padLeft(0.0F).padRight(0.0F).padTop(5.0F);
            benefitsTable.row();
            sectionHeader.toFront();
         }

         if(!data.dailyPerks.isEmpty()) {
            sectionHeader = new Label(Strings.DAILY_PERKS.toString().toUpperCase(Locale.US), this.benefitHeaderStyle, RPG.app.getUICommon());
            benefitsTable.add(sectionHeader).padTop(headerPadTop).padBottom(UIHelper.dp(-5.0F));
            benefitsTable.row();
            sectionTable = new Table();
            sectionTable.setBackground(skin.getDrawable("base/textures/text_container"));

            for(index = 0; index < data.dailyPerks.size(); ++index) {
               String perkText = data.dailyPerks.get(index);
               Label perkLabel = this.createBulletPointLabel(perkText);
               this.addBulletRow(sectionTable, perkLabel);
               if(index + 1 < data.dailyPerks.size()) {
                  sectionTable.row().padTop(5.0F);
               }
            }

            benefitsTable.add(sectionTable).expandX().fillX().padLeft(0.0F).padRight(0.0F).padTop(5.0F);
            benefitsTable.row();
            sectionHeader.toFront();
         }

         benefitsTable.row();
         // An expanding empty cell at the end pushes the sections to the top when they are shorter
         // than the scroll area.
         benefitsTable.add().expandY();
         benefitsTable.padBottom(UIHelper.dp(20.0F));
         final ScrollPane scrolling = new ScrollPane(benefitsTable);
         // With touch disabled the user cannot drag this inner pane, so the arrow toggle is the
         // only way to reveal any overflow.
         scrolling.setTouchable(Touchable.disabled);
         this.cardContent.add(scrolling).maxHeight(VIPBenefitsScreen.this.getCardHeight()).expand().fill();
         Table borderTable = new Table();
         borderTable.add(new Image(skin.getDrawable("base/borders/border_main_small2"))).pad(UIHelper.dp(-10.0F), UIHelper.dp(-10.0F), UIHelper.dp(-10.0F), UIHelper.dp(-10.0F)).expand().fill();
         this.card.getStack().add(borderTable);
         final Image downScrollArrow = new Image(skin.getDrawable("common/common/single_arrow_down"), Scaling.fit);
         final Image upScrollArrow = new Image(skin.getDrawable("common/common/single_arrow_up"), Scaling.fit);
         Table arrowTable = new Table();
         PressableStack arrowStack = new PressableStack();
         arrowStack.add(downScrollArrow);
         arrowStack.add(upScrollArrow);
         // The arrow sits just below the content area (card height plus 5dp down) and overhangs
         // the card bottom by half its own height.
         arrowTable.add(arrowStack).size(UIHelper.dp(40.0F)).padTop(VIPBenefitsScreen.this.getCardHeight() + UIHelper.dp(5.0F)).padBottom(-downScrollArrow.getHeight() / 2.0F);
         downScrollArrow.setVisible(true);
         upScrollArrow.setVisible(false);
         // Toggles between scrolling to the top and to the bottom of the card.
         arrowStack.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
               // Which arrow is visible is the toggle's only state: while the up arrow shows, the
               // pane is at the bottom.
               if(upScrollArrow.isVisible()) {
                  upScrollArrow.setVisible(false);
                  downScrollArrow.setVisible(true);
                  scrolling.setScrollPercentY(0.0F);
               } else {
                  upScrollArrow.setVisible(true);
                  downScrollArrow.setVisible(false);
                  scrolling.setScrollPercentY(1.0F);
               }

            }
         });
         // The arrow is added only when the content plus 20dp of bottom padding is taller than the
         // card's maximum content height, which is the only case where there is anything to scroll
         // to.
         if(scrolling.getPrefHeight() + UIHelper.dp(20.0F) > VIPBenefitsScreen.this.getCardHeight()) {
            this.card.getStack().add(arrowTable);
         }

         // The user's current level gets the full VIP-colored border, and levels already passed
         // get the same color at half opacity. Higher levels get no active border.
         if(vipLevel == data.level) {
            this.setActiveBorder(Style.color.vip());
         } else if(vipLevel > data.level) {
            this.setActiveBorder(new Color(Style.color.vip().r, Style.color.vip().g, Style.color.vip().b, 0.5F));
         }

      }

      /**
       * Bullet text wraps, so long feature strings grow the row downward instead of widening the
       * card.
       */
      private Label createBulletPointLabel(String text) {
         Label label = Styles.createLabel("[]" + text, Style.Fonts.Swanse_Shadow, 12, "white");
         label.setWrap(true);
         return label;
      }

      /**
       * Puts a top-aligned dash in one column and the expanding label in the next, so wrapped
       * lines stay aligned under the text and not under the dash.
       */
      private void addBulletRow(Table table, Label label) {
         table.add(Styles.createLabel("[vip]-", Style.Fonts.Swanse_Shadow, 12, "white")).padLeft(UIHelper.dp(18.0F)).padRight(UIHelper.dp(3.0F)).top();
         table.add(label).expandX().fillX().padRight(UIHelper.dp(5.0F));
      }

      /**
       * Same two-column layout for a format label, but without the 3dp gap after the dash and with
       * 7dp of right padding instead of 5dp.
       */
      private void addBulletRow(Table table, DFFormatLabel label) {
         table.add(Styles.createLabel("[vip]-", Style.Fonts.Swanse_Shadow, 12, "white")).padLeft(UIHelper.dp(18.0F)).top();
         table.add(label).expandX().fillX().padRight(UIHelper.dp(7.0F));
      }

      @Override
      protected void createAbstractCardUI() {
         this.card = new RPGTableButton(this.getCardBackground());
         this.card.getTable().pad(UIHelper.dp(8.0F));
         this.titleTable = new Table();
         this.titleLabel = new Label(this.getTitle(), this.getTitleStyle(), RPG.app.getUICommon());
         this.titleLabel.setWrap(true);
         this.titleLabel.setAlignment(Align.center);
         if(LanguageHelper.getPreferredLanguage() == Language.RUSSIAN) {
            this.titleTable.add(this.titleLabel).expandX().left().padLeft(UIHelper.dp(50.0F)).padRight(UIHelper.dp(15.0F)).padTop(UIHelper.dp(5.0F));
         } else {
            this.titleTable.add(this.titleLabel).expandX().left().padLeft(UIHelper.dp(45.0F)).padRight(UIHelper.dp(15.0F)).padTop(UIHelper.dp(5.0F));
         }

         this.ticketIcon = new Image(this.skin.getDrawable(UIHelper.getResourceIcon(ResourceType.VIP_TICKETS)), Scaling.fit);
         // The constructor replaces this text for levels above 0 and hides the label for level 0.
         this.thresholdLabel = Styles.createLabel("600", Style.Fonts.Klepto_Shadow, 16, "soft_orange");
         this.titleTable.add(this.ticketIcon).size(this.titleLabel.getPrefHeight() * 1.5F).padTop(UIHelper.dp(10.0F));
         this.titleTable.add(this.thresholdLabel).padTop(UIHelper.dp(10.0F)).padRight(UIHelper.dp(10.0F)).padLeft(UIHelper.dp(-5.0F));
         Stack titleStack = new Stack();
         titleStack.add(Styles.colorImage(this.skin, 0.0F, 0.0F, 0.0F, 0.6F, false));
         titleStack.add(this.titleTable);
         this.cardContent = new Table();
         this.cardContent.add(titleStack).expandX().fillX().padTop(this.titleTable.getPrefHeight() * -0.2F).padBottom(this.titleTable.getPrefHeight() * -0.1F);
         this.cardContent.row();
         this.cardContentStack = new Stack();
         this.cardContentStack.add(this.cardContent);
         this.card.getTable().add(this.cardContentStack).expand().fill().padLeft(UIHelper.dp(-10.0F)).padRight(UIHelper.dp(-10.0F));
         Table wrapper = new Table();
         wrapper.add(this.card).expand().fill();
         this.add(wrapper);
         // Reusing the up drawable for the disabled state means a non-clickable card looks the
         // same as a clickable one.
         this.card.getStyle().disabled = this.card.getStyle().up;
         if(!this.isClickable()) {
            this.card.setDisabled(true);
         }

      }

      /**
       * Adds a tinted active-border image on top of the card's stack, inset 5dp at the bottom.
       */
      private void setActiveBorder(Color color) {
         BackgroundImage image = new BackgroundImage(this.skin.getDrawable("base/borders/active"));
         image.setColor(color);
         Container<BackgroundImage> border = new Container<>(image);
         border.padBottom(UIHelper.dp(5.0F)).fill();
         this.card.getStack().add(border);
      }

      @Override
      protected Drawable getCardBackground() {
         return new BackgroundDrawable(this.skin.getRegion("base/textures/blue_slate_texture"));
      }

      @Override
      protected Label.LabelStyle getTitleStyle() {
         return Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "white");
      }

      @Override
      protected String getTitle() {
         // Assumes a title is present, which createVIPBenefitData sets only for levels above 0.
         return this.data.title.toUpperCase(Locale.US);
      }
   }

   /**
    * Level-0 promo card. Its header shows the "how VIP works" text, its body pairs a large ticket
    * icon with the promo title, and it lists three checkmarked promo bullets on a parchment
    * background.
    */
   class VIPInfoCard extends AbstractCard<VIPBenefitData> {
      @Override
      protected void createAbstractCardUI() {
         this.card = new RPGTableButton(this.getCardBackground());
         this.titleTable = new Table();
         this.titleLabel = new Label(Strings.HOW_VIP_WORKS.toString().toUpperCase(Locale.US), this.getTitleStyle(), RPG.app.getUICommon());
         this.titleLabel.setWrap(true);
         this.titleTable.add(this.titleLabel).expandX().fillX().padTop(UIHelper.dp(3.0F));
         this.cardContent = new Table();
         this.cardContentStack = new Stack();
         this.cardContentStack.add(this.cardContent);
         Stack titleStack = new Stack();
         titleStack.add(Styles.colorImage(this.skin, 0.0F, 0.0F, 0.0F, 0.6F, false));
         titleStack.add(this.titleTable);
         this.card.getTable().add(titleStack).expandX().fillX().minHeight(this.titleLabel.getPrefHeight() * 1.5F + UIHelper.dp(5.0F)).padTop(UIHelper.dp(5.0F));
         this.card.getTable().row();
         this.card.getTable().add(this.cardContentStack).expand().fill().padLeft(UIHelper.dp(10.0F)).padRight(UIHelper.dp(10.0F));
         Table wrapper = new Table();
         wrapper.add(this.card).expand().fill();
         this.add(wrapper);
         this.card.getStyle().disabled = this.card.getStyle().up;
         if(!this.isClickable()) {
            this.card.setDisabled(true);
         }

      }

      /**
       * Like the benefit card, this constructor uses titleLabel, cardContent and card, which must
       * already exist once super(skin, data) returns.
       */
      public VIPInfoCard(RPGSkin skin, VIPBenefitData data) {
         super(skin, data);
         Table bulletTable = new Table();
         bulletTable.defaults().padTop(UIHelper.dp(5.0F));
         bulletTable.setBackground(skin.getDrawable("base/textures/text_container"));
         this.titleLabel.setAlignment(Align.center);

         // Each bullet text is looked up by a numbered key from 1 to 3 in the user's locale.
         // Non-English text uses a 12pt font instead of 16pt.
         for(int bullet = 1; bullet <= 3; ++bullet) {
            String bulletText = DisplayStringUtil.getGenericString("VIP_PROMO_BULLET_" + bullet, DisplayStringUtil.getuserLocale());
            Label bulletLabel = Styles.createLabel(bulletText, Style.Fonts.Klepto_Shadow, 16, "soft_blue");
            if(LanguageHelper.getPreferredLanguage() != Language.ENGLISH) {
               bulletLabel = Styles.createLabel(bulletText, Style.Fonts.Klepto_Shadow, 12, "soft_blue");
            }

            // The checkmark is sized to the bullet font's line height, so it scales with the
            // chosen font size.
            bulletTable.add(new Image(skin.getDrawable("base/purchasing/checkmark"), Scaling.fit)).size(bulletLabel.getStyle().font.getLineHeight()).padLeft(UIHelper.dp(5.0F));
            bulletTable.add(bulletLabel).expandX().left().padLeft(UIHelper.dp(5.0F));
            bulletTable.row();
         }

         bulletTable.add().expandY();
         Image ticketImage = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.VIP_TICKETS)), Scaling.fit);
         Table promoTable = new Table();
         Label promoTitleLabel = Styles.createWrappedLabel(this.getTitle(), Style.Fonts.Klepto_Shadow, 14, "white", Align.left);
         // The ticket icon takes 40% of the card width and is shifted left by 5% of the width.
         promoTable.add(ticketImage).size(VIPBenefitsScreen.this.getCardWidth() * 0.4F).padLeft(VIPBenefitsScreen.this.getCardWidth() * -0.05F);
         promoTable.add(promoTitleLabel).expandX().fillX().padLeft(UIHelper.dp(3.0F));
         Label subHeaderLabel = Styles.createLabel(Strings.VIP_PROMO_SUB_HEADER.toString().toUpperCase(Locale.US), Style.Fonts.Klepto_Shadow, 18, "soft_orange");
         this.cardContent.add(promoTable).expandX().fillX();
         this.cardContent.row();
         this.cardContent.add(subHeaderLabel).padTop(UIHelper.dp(5.0F));
         this.cardContent.row();
         // The bullet box overlaps the sub-header by 5dp and is 7dp wider than the content on each
         // side. subHeaderLabel.toFront then keeps the sub-header drawn above the box.
         this.cardContent.add(bulletTable).expand().fillX().top().padTop(UIHelper.dp(-5.0F)).padBottom(UIHelper.dp(15.0F)).padLeft(UIHelper.dp(-7.0F)).padRight(UIHelper.dp(-7.0F));
         subHeaderLabel.toFront();
         Table borderTable = new Table();
         borderTable.add(new Image(skin.getDrawable("base/borders/border_main_small2"))).pad(UIHelper.dp(-10.0F), UIHelper.dp(-10.0F), UIHelper.dp(-10.0F), UIHelper.dp(-10.0F)).expand().fill();
         this.card.getStack().add(borderTable);
      }

      @Override
      protected Drawable getCardBackground() {
         return new BackgroundDrawable(this.skin.getRegion("base/textures/parchment"));
      }

      @Override
      protected Label.LabelStyle getTitleStyle() {
         return Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18, "white");
      }

      @Override
      protected String getTitle() {
         // Returns the promo header text, which appears beside the ticket icon. The card's top
         // title uses a different string.
         return this.data.title;
      }
   }
}
