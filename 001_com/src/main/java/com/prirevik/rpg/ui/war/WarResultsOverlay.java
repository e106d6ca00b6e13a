/*
 * Shows a guild war's outcome as a staged modal sequence and collects the reward picks that are
 * then claimed. The constructor builds a guild nameplate, a rank screen with a tier badge, and a
 * contribution screen. Two seconds later it tweens the badge onto the nameplate and swaps in the
 * contribution scroll with its token count. Continue either closes the window for results not
 * eligible for rewards, or slides everything away to the reward chooser, which shows one pick
 * stage per reached win threshold. The stages and the nested selector share rewardIndex and
 * selectedItems, and each confirmed stage is appended to rewardClaimMsg. Hiding the window with
 * choseAllRewards set applies the claim locally and sends it to the server.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.event.BirthdayRewardEvent;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.network.messages.ClaimGuildWarRewards;
import com.prirevik.rpg.network.messages.ClaimedPickRewards;
import com.prirevik.rpg.network.messages.GuildWarRewardClaimStatus;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.WarRedDotInfo;
import com.prirevik.rpg.network.messages.WarResult;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BazaarEventRewardWindow;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.ui.widgets.guilds.GuildEmblemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Most fields hold actors that later transitions tween or swap, so each builder method must have
 * run before the transition that animates its actors.
 */
public class WarResultsOverlay extends BaseModalWindow {
   private Table namePlate;
   private Image namePlateRewardTier;
   private Label rankLabel;
   private Label rankNumber;
   private Table particleRewardWrap;
   private Stack contentStack;
   private Table rankTable;
   private Table rankNumberTable;
   private Table rankLabelTab;
   private WarTopHUD topHUD;
   private DFTextButton nextButton;
   private ClaimGuildWarRewards rewardClaimMsg;
   private Label contributionPointsLabel;
   private Table plate;
   private Table rewardTierTable;
   private Image rewardTier;
   private Table rewardWrap;
   private Table scrollTab;
   private Table spearsTable;
   private Table laurelTab;
   private Table contributionInfoTable;
   private DFTextButton continueButton;
   private Table contributionOverlay;
   private Table initOverlay;
   /**
    * Current stage of the sequence. It becomes CONTRIBUTIONS_OVERLAY when the scroll animates in
    * and PROGRESS_OVERLAY_REWARDS when the chooser starts.
    */
   private WarResultsOverlay.OverlayState currState;
   private InfoWidgetButton infoButton;
   /**
    * Index of the current pick stage. It starts at -1 so the first nextRewardThreshold call lands
    * on stage 0, and it selects the pick tier and win threshold used for each stage.
    */
   private int rewardIndex;
   private Table doneButtonTab;
   private Image cornerRewardTier;
   private Image darkOverlay;
   /**
    * Set only by a Done button. handleHide claims rewards only when it is true, so a hide without
    * it sends no claim.
    */
   private boolean choseAllRewards;
   /**
    * Holds indices into the current stage's rolled reward list, not the rewards themselves, and is
    * cleared each time a stage overlay is built.
    */
   private List selectedItems;
   /**
    * How many rewards a stage needs before its Next or Done button appears.
    */
   private int numberToChoose;
   private WarResult warResult;
   private InfoWidgetProvider pointsInfoProvider;

   public WarResultsOverlay(RPGSkin skin, WarTopHUD topHUD, WarResult warResult, Image darkOverlay) {
      super(skin);
      this.currState = WarResultsOverlay.OverlayState.INITIAL_OVERLAY;
      this.rewardIndex = -1;
      this.selectedItems = new ArrayList(2);
      this.numberToChoose = 1;
      // The points info widget is sticky and is positioned through getWidgetInfoPosition.
      this.pointsInfoProvider = new InfoWidgetProvider() {
         public InfoWidget getInfoWidget() {
            return WarResultsOverlay.this.new PointsInfoWidget(WarResultsOverlay.this.skin);
         }

         public boolean isSticky() {
            return true;
         }

         public Vector2 getInfoPosition() {
            return WarResultsOverlay.this.getWidgetInfoPosition();
         }
      };
      this.topHUD = topHUD;
      this.warResult = warResult;
      this.darkOverlay = darkOverlay;
      this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
      // The comparison is inclusive, so a VIP level exactly at the unlock level for extra war
      // picks already gives two picks per stage; any lower level gives one.
      if(RPG.app.getYourUser().getVIPLevel() >= VIPStats.getUnlockLevel(VIPFeature.EXTRA_WAR_PICK_REWARDS)) {
         this.numberToChoose = 2;
      } else {
         this.numberToChoose = 1;
      }

      // The claim message is created up front with the result ID; tokens and picked stages are
      // added to it as the player advances, and handleHide sends it.
      this.rewardClaimMsg = new ClaimGuildWarRewards();
      this.rewardClaimMsg.warResultID = warResult.iD;
      this.contentStack = new Stack();
      // Sized to the full screen, so the overlays placed in it are laid out against the whole
      // display.
      this.contentStack.setBounds(0.0F, 0.0F, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
      this.rewardTier = new Image();
      this.rankLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 20, "white");
      this.rankNumber = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 40, "white");
      this.rankNumberTable = new Table();
      this.rankTable = new Table();
      this.initOverlay = this.getInitialOverlay();
      this.contributionOverlay = this.getContributionOverlay();
      this.namePlate = this.getGuildNamePlate();
      // A second copy of the tier badge sits invisible (alpha 0) beside the nameplate. The large
      // badge flies to its position, and this copy is revealed when that move ends.
      this.namePlateRewardTier = new Image(skin.getDrawable(UIHelper.getWarRewardTier(GuildWarStats.getRewardTierIcon(warResult.guildRank.intValue(), warResult.totalGuilds.intValue()))));
      this.namePlateRewardTier.getColor().a = 0.0F;
      this.plate = new Table();
      this.plate.add(this.namePlate);
      this.plate.add(this.namePlateRewardTier);
      this.add(this.plate).expandX().left().pad(UIHelper.dp(3.0F));
      this.row();
      // Negative top padding equal to the nameplate's height pulls the content stack up, so it
      // overlaps the nameplate row instead of sitting below it.
      this.add(this.contentStack).expand().top().padTop(-this.namePlate.getPrefHeight());
      switch(this.currState) {
      case CONTRIBUTIONS_OVERLAY:
         this.namePlateRewardTier.getColor().a = 1.0F;
         this.contributionScrollAnimateIn();
         break;
      case PROGRESS_OVERLAY_REWARDS:
         this.rewardChooserOverlay();
         break;
      case INITIAL_OVERLAY:
         // In the initial state the badge and particle wrappers go on the window itself, not the
         // stack, because they fill the parent and are later moved as a unit toward the nameplate.
         this.contentStack.add(this.initOverlay);
         this.addActor(this.particleRewardWrap);
         this.addActor(this.rewardWrap);
         break;
      default:
         this.contentStack.add(this.initOverlay);
      }

      // After the rank has been shown for a moment, move on to the contribution view.
      UIHelper.schedule(new Runnable() {
         public void run() {
            // This check keeps the transition from starting if the window is no longer shown when
            // the two-second timer fires.
            if(WarResultsOverlay.this.state == BaseModalWindow.WindowState.SHOWN) {
               WarResultsOverlay.this.transitionToContributionOverlay();
            }

         }
      }, 2.0F);
      // On each birthday reward event, while a claim message exists, this opens a bazaar reward
      // window with the war tokens recorded in it so far.
      this.addManagedEventListener(BirthdayRewardEvent.class, new EventListener<BirthdayRewardEvent>() {
         public void onEvent(BirthdayRewardEvent event) {
            System.out.println("boooooooooooo");
            if(WarResultsOverlay.this.rewardClaimMsg != null) {
               (new BazaarEventRewardWindow(WarResultsOverlay.this.rewardClaimMsg.claimedWarTokens)).show();
            }

         }
      });
   }

   /**
    * The window draws no outer background, no close animation and no open/close sounds; show and
    * the tween callbacks play the sequence's own sounds.
    */
   protected boolean showOuterBackground() {
      return false;
   }

   protected boolean animateClosed() {
      return false;
   }

   protected boolean playOpenCloseSounds() {
      return false;
   }

   /**
    * Builds the first screen: the rank label above either a rank image or the formatted rank
    * number. The tier badge and its particle effect go in separate fill-parent tables that later
    * tweens move.
    */
   private Table getInitialOverlay() {
      Table overlay = new Table();
      Table rankColumn = new Table();
      Table rankNumberWrap = new Table();
      Stack spacer = new Stack();
      // The tier icon comes from the guild rank and the total guild count, and picks both the
      // badge drawable and the particle colour through getWarRewardTierEffect.
      int tierIcon = GuildWarStats.getRewardTierIcon(this.warResult.guildRank.intValue(), this.warResult.totalGuilds.intValue());
      this.rewardTier = new Image(this.skin.getDrawable(UIHelper.getWarRewardTier(tierIcon)));
      this.rankLabel.setText(Strings.WAR_RANK);
      this.rankLabelTab = new Table();
      this.rankLabelTab.add(this.rankLabel);
      String rankImage = UIHelper.getWarRankImage(this.warResult.guildRank.intValue());
      // getWarRankImage gives a drawable name for ranks that have artwork; a null result falls
      // back to showing the rank as a number in the large label.
      if(rankImage != null) {
         rankNumberWrap.add(new Image(this.skin.getDrawable(rankImage))).size(UIHelper.pw(7.0F)).padTop(UIHelper.dp(10.0F));
      } else {
         this.rankNumber.setText(UIHelper.formatNumber(this.warResult.guildRank.intValue()));
         rankNumberWrap.add(this.rankNumber);
      }

      this.rewardTierTable = new Table();
      // Scale changes how the image draws but not its layout size. Padding the cell by the
      // unscaled height on top and the unscaled width on the right reserves space for the doubled
      // badge, which grows up and to the right from the default bottom-left origin.
      this.rewardTier.setScale(2.0F);
      this.rewardTierTable.add(this.rewardTier).padTop(this.rewardTier.getHeight()).padRight(this.rewardTier.getWidth());
      this.rankNumberTable.add(rankNumberWrap);
      this.rewardWrap = new Table();
      this.rewardWrap.setFillParent(true);
      this.rewardWrap.add(this.rewardTierTable).expand();
      ParticleEffectContainer tierEffect = new ParticleEffectContainer(getWarRewardTierEffect(tierIcon));
      tierEffect.setEffectScale(1.5F);
      this.particleRewardWrap = new Table();
      this.particleRewardWrap.setFillParent(true);
      this.particleRewardWrap.add(tierEffect).expand();
      rankColumn.add(this.rankLabelTab);
      rankColumn.row();
      // Negative top padding tucks the rank number closer under its label.
      rankColumn.add(this.rankNumberTable).padTop(UIHelper.dp(-12.0F));
      rankColumn.toFront();
      overlay.add(rankColumn);
      overlay.row();
      // The empty spacer is padded by the badge height so the rank column keeps room below it for
      // the badge drawn in rewardWrap.
      overlay.add(spacer).padTop(this.rewardTier.getHeight());
      return overlay;
   }

   /**
    * Maps a tier icon to its particle effect: 1 is blue, 2 yellow, 3 green and 4 pink, and any
    * other value, including 0 or negatives, gets the plain effect. For example, tierIcon 3 returns
    * Rewards_tier_green.
    */
   public static ParticleType getWarRewardTierEffect(int tierIcon) {
      ParticleType effect;
      switch(tierIcon) {
      case 1:
         effect = ParticleType.Rewards_tier_blue;
         break;
      case 2:
         effect = ParticleType.Rewards_tier_yellow;
         break;
      case 3:
         effect = ParticleType.Rewards_tier_green;
         break;
      case 4:
         effect = ParticleType.Rewards_tier_pink;
         break;
      default:
         effect = ParticleType.Rewards_tier_plane;
      }

      return effect;
   }

   /**
    * Builds the contribution screen: a scroll panel, then either a not-eligible message or the
    * token total with an info button, then laurels with particle effects and the continue button,
    * all layered in one stack. The spears with lens flares go in spearsTable, which is added to
    * the window separately.
    */
   private Table getContributionOverlay() {
      Stack overlayStack = new Stack();
      Table overlay = new Table();
      this.contributionInfoTable = new Table();
      if(this.warResult.claimStatus == GuildWarRewardClaimStatus.NOT_ELIGIBLE) {
         Label notEligibleLabel = Styles.createWrappedLabel(Strings.WAR_RESULTS_NOT_ELIGIBLE, Style.Fonts.Klepto_Shadow, 20, "white", Align.center);
         this.contributionInfoTable.add(notEligibleLabel).expandX().fillX().padLeft(UIHelper.pw(20.0F)).padRight(UIHelper.pw(20.0F));
      } else {
         Label pointsTitleLabel = Styles.createWrappedLabel(Strings.WAR_RESULTS_CONTRIBUTION_POINTS, Style.Fonts.Klepto_Shadow, 20, "white", Align.center);
         Image tokenIcon = new Image(this.skin.getDrawable(UIHelper.getResourceIcon(ResourceType.WAR_TOKENS)), Scaling.fit);
         // The shown amount uses the same getTokens call that the continue handler stores as
         // claimedWarTokens, so the displayed and claimed totals match.
         this.contributionPointsLabel = Styles.createLabel(UIHelper.formatNumber(GuildWarStats.getTokens(RPG.app.getYourUser(), this.warResult.guildRank.intValue(), this.warResult.totalGuilds.intValue(), this.warResult.contributionRank.intValue())), Style.Fonts.Klepto_Shadow, 24, "white");
         Table pointsRow = new Table();
         pointsRow.add(tokenIcon).size(UIHelper.dp(40.0F));
         // The cell width is fixed to the label's preferred width while it still shows the full
         // total, then the label is reset to 0. This keeps the cell from resizing while the
         // count-up runs.
         pointsRow.add(this.contributionPointsLabel).width(this.contributionPointsLabel.getPrefWidth()).padLeft(UIHelper.dp(-2.0F)).padRight(UIHelper.dp(10.0F));
         this.contributionPointsLabel.setIntValue(0);
         this.infoButton = Styles.createImageInfoWidgetButton(this.skin, "base/buttons/info", "base/buttons/info");
         this.infoButton.setInfoWidgetProvider(this.pointsInfoProvider);
         pointsRow.add(this.infoButton).size(UIHelper.dp(25.0F));
         this.contributionInfoTable.add(pointsTitleLabel).expandX().fillX().padLeft(UIHelper.pw(20.0F)).padRight(UIHelper.pw(20.0F)).padBottom(UIHelper.dp(5.0F));
         this.contributionInfoTable.row();
         this.contributionInfoTable.add(pointsRow);
      }

      Image laurels = new Image(this.skin.getDrawable("external_war/external_war/laurels"), Scaling.fill);
      ParticleEffectContainer rightLaurelEffect = new ParticleEffectContainer(ParticleType.Contribution_laurel_rt);
      rightLaurelEffect.setEffectScale(2.5F);
      ParticleEffectContainer leftLaurelEffect = new ParticleEffectContainer(ParticleType.Contribution_laurel_lf);
      leftLaurelEffect.setEffectScale(2.5F);
      Table rightLaurelWrap = new Table();
      rightLaurelWrap.add(rightLaurelEffect).padLeft(UIHelper.pw(65.0F)).padTop(UIHelper.ph(10.0F));
      Table leftLaurelWrap = new Table();
      leftLaurelWrap.add(leftLaurelEffect).padRight(UIHelper.pw(65.0F)).padTop(UIHelper.ph(10.0F));
      Stack laurelStack = new Stack();
      laurelStack.add(laurels);
      laurelStack.add(rightLaurelWrap);
      laurelStack.add(leftLaurelWrap);
      this.laurelTab = new Table();
      this.laurelTab.add(laurelStack).padTop(UIHelper.dp(120.0F)).minWidth(UIHelper.pw(85.0F));
      Image scrollPanel = new Image(this.skin.getDrawable("external_war/external_war/scroll_panel"));
      this.scrollTab = new Table();
      this.scrollTab.add(scrollPanel).size(UIHelper.pw(60.0F), UIHelper.pw(32.0F)).padTop(UIHelper.dp(30.0F)).padBottom(UIHelper.dp(-30.0F));
      ParticleEffectContainer firstFlareEffect = new ParticleEffectContainer(ParticleType.Contribution_lensflare);
      firstFlareEffect.setEffectScale(2.5F);
      ParticleEffectContainer secondFlareEffect = new ParticleEffectContainer(ParticleType.Contribution_lensflare);
      secondFlareEffect.setEffectScale(2.5F);
      Table firstFlareWrap = new Table();
      firstFlareWrap.add(firstFlareEffect).padRight(UIHelper.pw(70.0F)).padBottom(UIHelper.dp(185.0F));
      Table secondFlareWrap = new Table();
      secondFlareWrap.add(secondFlareEffect).padLeft(UIHelper.pw(70.0F)).padBottom(UIHelper.dp(185.0F));
      Image spears = new Image(this.skin.getDrawable("external_war/external_war/spears"), Scaling.fill);
      Stack spearsStack = new Stack();
      spearsStack.add(spears);
      spearsStack.add(firstFlareWrap);
      spearsStack.add(secondFlareWrap);
      this.spearsTable = new Table();
      this.spearsTable.setFillParent(true);
      this.spearsTable.add(spearsStack).minWidth(UIHelper.pw(80.0F)).padTop(UIHelper.dp(65.0F));
      Table buttonWrap = new Table();
      // NOT_ELIGIBLE results get a Done label because this button then ends the sequence; all
      // others get Continue.
      this.continueButton = Styles.createTextButton(this.skin, this.warResult.claimStatus == GuildWarRewardClaimStatus.NOT_ELIGIBLE?Strings.DONE:Strings.CONTINUE, ButtonColor.BLUE);
      this.continueButton.addListener(new ChangeListener() {
         public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            // For a NOT_ELIGIBLE result the button marks the sequence finished, so handleHide
            // still runs the claim. It first sets rewardIndex to the last pick index for the
            // offensive wins (getNumPickRewards minus one) and then hides.
            if(WarResultsOverlay.this.warResult.claimStatus == GuildWarRewardClaimStatus.NOT_ELIGIBLE) {
               WarResultsOverlay.this.choseAllRewards = true;
               WarResultsOverlay.this.rewardIndex = GuildWarStats.getNumPickRewards(WarResultsOverlay.this.warResult.offensiveWins) - 1;
               WarResultsOverlay.this.hide();
            } else {
               // The token total is stored in the claim message before the chooser starts, so
               // every later claim path carries it.
               WarResultsOverlay.this.rewardClaimMsg.claimedWarTokens = GuildWarStats.getTokens(RPG.app.getYourUser(), WarResultsOverlay.this.warResult.guildRank.intValue(), WarResultsOverlay.this.warResult.totalGuilds.intValue(), WarResultsOverlay.this.warResult.contributionRank.intValue());
               WarResultsOverlay.this.transitionToRewardOverlay();
            }

         }
      });
      buttonWrap.add(this.continueButton).padTop(UIHelper.dp(210.0F));
      // Stack children draw in the order they are added, so the scroll panel is at the back and
      // the button on top.
      overlayStack.add(this.scrollTab);
      overlayStack.add(this.contributionInfoTable);
      overlayStack.add(this.laurelTab);
      overlayStack.add(buttonWrap);
      overlay.add(overlayStack);
      return overlay;
   }

   /**
    * Builds the nameplate: the guild emblem, the guild name, the player's contribution rank and
    * the guild rank, drawn over a nameplate image.
    */
   private Table getGuildNamePlate() {
      Table namePlateTable = new Table();
      Stack plateStack = new Stack();
      Table infoColumn = new Table();
      Table contentRow = new Table();
      Label guildNameLabel = Styles.createLabel(RPG.app.getYourGuildInfo().basicInfo.name, Style.Fonts.Klepto_Shadow, 22, "white");
      Label contributionRankLabel = Styles.createLabel(UIHelper.formatNumber(this.warResult.contributionRank.intValue()), Style.Fonts.Klepto_Shadow, 18, "white");
      Image rankIcon = new Image(this.skin.getDrawable("external_war/external_war/icon_guild_rank"), Scaling.fit);
      GuildEmblemIcon emblem = new GuildEmblemIcon(this.skin, RPG.app.getYourGuildInfo().basicInfo.emblem, RPG.app.getYourGuildInfo().basicInfo.warBorder.intValue());
      Label guildRankLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 18, "soft_orange");
      String rankImage = UIHelper.getWarRankImage(this.warResult.guildRank.intValue());
      // Uses the same fallback as the rank screen: a rank image when one exists, otherwise the
      // formatted number.
      if(rankImage != null) {
         this.rankTable.add(new Image(this.skin.getDrawable(rankImage))).size(UIHelper.pw(4.0F));
      } else {
         guildRankLabel.setText(UIHelper.formatNumber(this.warResult.guildRank.intValue()));
         this.rankTable.add(guildRankLabel);
      }

      // The guild rank starts invisible and fades in while the rank screen's number fades out, so
      // the rank appears to move into the nameplate.
      this.rankTable.getColor().a = 0.0F;
      Table rankRow = new Table();
      rankRow.add(rankIcon).size(UIHelper.dp(25.0F));
      rankRow.add(contributionRankLabel).padLeft(UIHelper.dp(-3.0F)).padRight(UIHelper.dp(15.0F));
      rankRow.add(this.rankTable).padRight(UIHelper.dp(5.0F));
      infoColumn.add(guildNameLabel).padRight(UIHelper.dp(15.0F));
      infoColumn.row();
      infoColumn.add(rankRow).left();
      contentRow.add(emblem).size(UIHelper.dp(60.0F)).padRight(UIHelper.dp(5.0F));
      contentRow.add(infoColumn);
      plateStack.add(new Image(this.skin.getDrawable("external_war/external_war/guild_nameplate")));
      plateStack.add(contentRow);
      namePlateTable.add(plateStack);
      return namePlateTable;
   }

   /**
    * Moves from the rank screen to the contribution screen. The move, scale and fade tweens all
    * start together and last one second, and the callbacks at 1 and 1.25 seconds finish the
    * hand-off.
    */
   private void transitionToContributionOverlay() {
      // Both positions are in stage coordinates, so the delta is how far the large badge must
      // travel to land on the nameplate copy; rewardWrap is then tweened to that offset.
      Vector2 plateTierPos = this.namePlateRewardTier.localToStageCoordinates(new Vector2());
      Vector2 tierPos = this.rewardTier.localToStageCoordinates(new Vector2());
      float deltaX = plateTierPos.x - tierPos.x;
      float deltaY = plateTierPos.y - tierPos.y;
      // When the one-second move ends, the nameplate copy is shown, the travelling badge is hidden
      // and the contribution scroll starts, so only one badge is visible at a time.
      Tween revealTween = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            WarResultsOverlay.this.namePlateRewardTier.getColor().a = 1.0F;
            WarResultsOverlay.this.contributionScrollAnimateIn();
            WarResultsOverlay.this.rewardTier.setVisible(false);
         }
      }).delay(1.0F);
      RPG.app.getTweenManager().add(revealTween);
      Tween soundTween = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            RPG.app.getSoundManager().playSound(Sounds.war_reward_banner.getAsset());
         }
      }).delay(1.25F);
      RPG.app.getTweenManager().add(soundTween);
      Tween moveRewardTween = Tween.to(this.rewardWrap, ActorAccessor.XY, 1.0F).target(deltaX, deltaY);
      RPG.app.getTweenManager().add(moveRewardTween);
      Tween scaleRewardTween = Tween.to(this.rewardWrap, ActorAccessor.SCALE, 1.0F).target(1.0F);
      RPG.app.getTweenManager().add(scaleRewardTween);
      // Scaling the badge from 2 back to 1 during the move shrinks it to nameplate size as it
      // travels.
      Tween scaleTierTween = Tween.to(this.rewardTier, ActorAccessor.SCALE, 1.0F).target(1.0F);
      RPG.app.getTweenManager().add(scaleTierTween);
      // The rank number slides 225 units left while fading out, as the nameplate's rank fades in.
      Tween moveRankTween = Tween.to(this.rankNumberTable, ActorAccessor.XY, 1.0F).target(-225.0F, 0.0F);
      RPG.app.getTweenManager().add(moveRankTween);
      Tween fadeRankTween = Tween.to(this.rankNumberTable, ActorAccessor.ALPHA, 1.0F).target(0.0F);
      RPG.app.getTweenManager().add(fadeRankTween);
      Tween fadeRankTableTween = Tween.to(this.rankTable, ActorAccessor.ALPHA, 1.0F).target(1.0F);
      RPG.app.getTweenManager().add(fadeRankTableTween);
      Tween fadeRankLabelTween = Tween.to(this.rankLabelTab, ActorAccessor.ALPHA, 1.0F).target(0.0F);
      RPG.app.getTweenManager().add(fadeRankLabelTween);
   }

   /**
    * Swaps the content stack to the contribution screen and fades its parts in, with the tokens
    * counting up from 0 over 1.5 seconds. It is called after the badge move, and from the
    * constructor's state switch.
    */
   private void contributionScrollAnimateIn() {
      this.currState = WarResultsOverlay.OverlayState.CONTRIBUTIONS_OVERLAY;
      // Alphas are zeroed before the swap, so the parts are invisible when first drawn and the
      // fades start from 0.
      this.scrollTab.getColor().a = 0.0F;
      this.contributionInfoTable.getColor().a = 0.0F;
      this.laurelTab.getColor().a = 0.0F;
      this.spearsTable.getColor().a = 0.0F;
      int tokens = GuildWarStats.getTokens(RPG.app.getYourUser(), this.warResult.guildRank.intValue(), this.warResult.totalGuilds.intValue(), this.warResult.contributionRank.intValue());
      // The label exists only for eligible results; NOT_ELIGIBLE results build a message instead.
      if(this.contributionPointsLabel != null) {
         this.contributionPointsLabel.setIntValue(tokens, true, 1.5F);
      }

      this.continueButton.getColor().a = 0.0F;
      // A call tween with no delay runs on the tween manager's next update, after this method has
      // queued the fades.
      Tween swapTween = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            WarResultsOverlay.this.contentStack.clearChildren();
            // Inserting spearsTable before contentStack draws the spears behind the content. It is
            // parked one window height below, then after half a second slides up by that height
            // over 0.2 seconds, ending at its layout position.
            WarResultsOverlay.this.addActorBefore(WarResultsOverlay.this.contentStack, WarResultsOverlay.this.spearsTable);
            WarResultsOverlay.this.contentStack.add(WarResultsOverlay.this.contributionOverlay);
            WarResultsOverlay.this.spearsTable.setY(-WarResultsOverlay.this.getHeight());
         }
      });
      RPG.app.getTweenManager().add(swapTween);
      Tween scrollFadeTween = Tween.to(this.scrollTab, ActorAccessor.ALPHA, 0.5F).target(1.0F);
      RPG.app.getTweenManager().add(scrollFadeTween);
      Tween infoFadeTween = Tween.to(this.contributionInfoTable, ActorAccessor.ALPHA, 0.5F).target(1.0F);
      RPG.app.getTweenManager().add(infoFadeTween);
      Tween laurelFadeTween = Tween.to(this.laurelTab, ActorAccessor.ALPHA, 0.5F).target(1.0F).delay(0.5F);
      RPG.app.getTweenManager().add(laurelFadeTween);
      Tween buttonFadeTween = Tween.to(this.continueButton, ActorAccessor.ALPHA, 0.5F).target(1.0F);
      RPG.app.getTweenManager().add(buttonFadeTween);
      Tween spearsMoveTween = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            WarResultsOverlay.this.spearsTable.addAction(Actions.moveBy(0.0F, WarResultsOverlay.this.getHeight(), 0.2F, null));
         }
      }).delay(0.5F);
      RPG.app.getTweenManager().add(spearsMoveTween);
      // The spears fade only to 0.8 alpha, not full.
      Tween spearsFadeTween = Tween.to(this.spearsTable, ActorAccessor.ALPHA, 0.3F).target(0.8F);
      RPG.app.getTweenManager().add(spearsFadeTween);
   }

   /**
    * Slides the contribution screen, the nameplate and the spears off to the left over half a
    * second, and moves the nameplate badge toward the top-left corner. After 0.5 seconds it starts
    * the chooser.
    */
   private void transitionToRewardOverlay() {
      // A new badge copy is placed at the top-left of a fill-parent table and kept hidden. Its
      // position is the target for the nameplate badge's move, and it is shown when the chooser
      // starts.
      this.cornerRewardTier = new Image(this.skin.getDrawable(UIHelper.getWarRewardTier(GuildWarStats.getRewardTierIcon(this.warResult.guildRank.intValue(), this.warResult.totalGuilds.intValue()))));
      Table cornerWrap = new Table();
      cornerWrap.setFillParent(true);
      cornerWrap.add(this.cornerRewardTier).expand().top().left();
      this.addActor(cornerWrap);
      this.cornerRewardTier.setVisible(false);
      Vector2 cornerPos = this.cornerRewardTier.localToStageCoordinates(new Vector2());
      Tween showChooserTween = Tween.call(new aurelienribon.tweenengine.TweenCallback() {
         public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            WarResultsOverlay.this.currState = WarResultsOverlay.OverlayState.PROGRESS_OVERLAY_REWARDS;
            WarResultsOverlay.this.cornerRewardTier.setVisible(true);
            WarResultsOverlay.this.rewardChooserOverlay();
         }
      }).delay(0.5F);
      RPG.app.getTweenManager().add(showChooserTween);
      // The contribution overlay and the spears both move left by the overlay's width; the
      // nameplate moves 1.5 times its own width.
      Tween moveOverlayTween = Tween.to(this.contributionOverlay, ActorAccessor.XY, 0.5F).target(-this.contributionOverlay.getWidth(), 0.0F);
      RPG.app.getTweenManager().add(moveOverlayTween);
      Tween fadeOverlayTween = Tween.to(this.contributionOverlay, ActorAccessor.ALPHA, 0.5F).target(0.0F);
      RPG.app.getTweenManager().add(fadeOverlayTween);
      Tween moveNamePlateTween = Tween.to(this.namePlate, ActorAccessor.XY, 0.5F).target(-this.namePlate.getWidth() * 1.5F, 0.0F);
      RPG.app.getTweenManager().add(moveNamePlateTween);
      Tween moveTierTween = Tween.to(this.namePlateRewardTier, ActorAccessor.XY, 0.5F).target(cornerPos.x - UIHelper.dp(3.0F), cornerPos.y + UIHelper.dp(3.0F));
      RPG.app.getTweenManager().add(moveTierTween);
      Tween moveSpearsTween = Tween.to(this.spearsTable, ActorAccessor.XY, 0.5F).target(-this.contributionOverlay.getWidth(), 0.0F);
      RPG.app.getTweenManager().add(moveSpearsTween);
   }

   /**
    * Starts the pick stages: it clears the content, hides the nameplate and has the top HUD
    * animate the offensive wins over 2 seconds. The progress meter sound plays only when there is
    * at least one win.
    */
   private void rewardChooserOverlay() {
      this.currState = WarResultsOverlay.OverlayState.PROGRESS_OVERLAY_REWARDS;
      this.contentStack.clearChildren();
      this.plate.setVisible(false);
      this.topHUD.layoutWarWins();
      this.topHUD.animateWarWins(this.warResult.offensiveWins, 2.0F);
      if(this.warResult.offensiveWins.intValue() > 0) {
         RPG.app.getSoundManager().playSound(Sounds.war_progress_meter.getAsset());
      }

      // The Done tab is always built at alpha 0. Otherwise nextRewardThreshold clears the stack,
      // which removes the tab before it is ever faded in.
      this.doneButtonTab = new Table();
      DFTextButton doneButton = Styles.createTextButton(this.skin, Strings.DONE, ButtonColor.BLUE);
      doneButton.addListener(new ChangeListener() {
         public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            WarResultsOverlay.this.choseAllRewards = true;
            WarResultsOverlay.this.hide();
         }
      });
      Label thresholdLabel = Styles.createWrappedLabel(Strings.WAR_DID_NOT_MEET_FIRST_REWARD_THRESHOLD, Style.Fonts.Klepto_Shadow, 16, Align.center);
      // The threshold text's top padding equals the plate's height, so it stays clear of the space
      // where the nameplate was.
      this.doneButtonTab.add(thresholdLabel).padTop(this.plate.getPrefHeight()).expand().bottom().width(UIHelper.pw(40.0F));
      this.doneButtonTab.row();
      this.doneButtonTab.add(doneButton).minWidth(UIHelper.pw(20.0F)).expand().top().padTop(UIHelper.dp(10.0F));
      this.doneButtonTab.getColor().a = 0.0F;
      this.contentStack.add(this.doneButtonTab);
      // Without enough wins for the first pick reward only the done button is shown.
      if(this.warResult.offensiveWins.intValue() < GuildWarStats.getPickRewardThreshold(0)) {
         Tween fadeTween = Tween.to(this.doneButtonTab, ActorAccessor.ALPHA, 0.5F).target(1.0F).delay(1.0F);
         RPG.app.getTweenManager().add(fadeTween);
      } else {
         this.nextRewardThreshold();
      }

   }

   /**
    * Builds one pick stage for rewardIndex: a heading, a freshly rolled reward list for the
    * stage's tier, the selector, and a Next or Done button that stays hidden until enough rewards
    * are picked.
    */
   private Table getRewardOverlay() {
      Table overlay = new Table();
      Table rewardColumn = new Table();
      rewardColumn.padTop(UIHelper.ph(10.0F));
      rewardColumn.add(Styles.createLabel(this.numberToChoose > 1?Strings.WAR_CHOOSE_TWO_REWARDS:Strings.WAR_CHOOSE_YOUR_REWARD, Style.Fonts.Klepto_Shadow, 20, "soft_orange")).expandX().center().pad(UIHelper.dp(10.0F));
      // The pick tier depends on the guild rank, the total guilds and the stage index, and
      // rollPickItems rolls a new list every time a stage is built.
      int pickRewardTier = GuildWarStats.getPickRewardTier(this.warResult.guildRank, this.warResult.totalGuilds, this.rewardIndex);
      final List<RewardDrop> rewards = GuildWarStats.rollPickItems(RPG.app.getYourUser(), pickRewardTier);
      WarRewardsSelector selector = new WarRewardsSelector(rewards);
      rewardColumn.row();
      rewardColumn.add(selector);
      this.selectedItems.clear();
      Table buttonWrap = new Table();
      // The stage is the last one when rewardIndex is the maximum, or when offensive wins do not
      // reach the next stage's threshold. For example, at stage 0 with wins below
      // getPickRewardThreshold(1), this stage gets Done instead of Next.
      if(GuildWarStats.isMaxRewardIndex(this.rewardIndex) || this.warResult.offensiveWins.intValue() < GuildWarStats.getPickRewardThreshold(this.rewardIndex + 1)) {
         this.nextButton = Styles.createTextButton(this.skin, Strings.DONE, ButtonColor.BLUE);
         this.nextButton.setVisible(false);
         this.nextButton.addListener(new ChangeListener() {
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
               // Pressing without a pick shows a hint and changes nothing.
               if(WarResultsOverlay.this.selectedItems.isEmpty()) {
                  WarResultsOverlay.this.showInfo(Strings.NEED_TO_PICK_WAR_REWARD);
               } else {
                  WarResultsOverlay.this.choseAllRewards = true;
                  WarResultsOverlay.this.nextButton.setVisible(false);
                  // startRewardIndex is recorded only when the first stage is claimed, so it holds
                  // the stage the claims begin at.
                  if(WarResultsOverlay.this.rewardClaimMsg.claimedPickRewards.isEmpty()) {
                     WarResultsOverlay.this.rewardClaimMsg.startRewardIndex = WarResultsOverlay.this.rewardIndex;
                  }

                  ClaimedPickRewards claimed = new ClaimedPickRewards();
                  WarResultsOverlay.this.rewardClaimMsg.claimedPickRewards.add(claimed);
                  Iterator selectedIterator = WarResultsOverlay.this.selectedItems.iterator();

                  while(selectedIterator.hasNext()) {
                     Integer index = (Integer)selectedIterator.next();
                     // Each stored index maps back into this stage's rewards list, which the
                     // listener captured.
                     claimed.rewards.add(rewards.get(index.intValue()));
                  }

                  // Ticks the checkmark at this stage's win threshold on the top HUD.
                  WarResultsOverlay.this.topHUD.animateCheckmark(GuildWarStats.getPickRewardThreshold(WarResultsOverlay.this.rewardIndex));
                  // The summary set combines RewardHelper.copy results for every claimed pick from
                  // all stages with one war-token drop for the stored token total, and is shown at
                  // the centre of the screen.
                  HashSet allRewards = new HashSet();
                  Iterator claimIterator = WarResultsOverlay.this.rewardClaimMsg.claimedPickRewards.iterator();

                  while(claimIterator.hasNext()) {
                     ClaimedPickRewards pickRewards = (ClaimedPickRewards)claimIterator.next();
                     Iterator dropIterator = pickRewards.rewards.iterator();

                     while(dropIterator.hasNext()) {
                        RewardDrop drop = (RewardDrop)dropIterator.next();
                        allRewards.add(RewardHelper.copy(drop));
                     }
                  }

                  RewardDrop tokenDrop = new RewardDrop();
                  tokenDrop.resourceType = ResourceType.WAR_TOKENS;
                  tokenDrop.quantity = WarResultsOverlay.this.rewardClaimMsg.claimedWarTokens;
                  allRewards.add(tokenDrop);
                  WarResultsOverlay.this.contentStack.clearChildren();
                  UIHelper.showRewards(WarResultsOverlay.this.skin, allRewards, new Vector2(UIHelper.pw(50.0F), UIHelper.ph(50.0F)), 0.75F);
                  // The window hides 1.35 seconds later, after the rewards have been shown;
                  // choseAllRewards is already set, so handleHide claims.
                  UIHelper.schedule(new Runnable() {
                     public void run() {
                        WarResultsOverlay.this.hide();
                     }
                  }, 1.35F);
               }

            }
         });
         buttonWrap.add(this.nextButton).minWidth(UIHelper.pw(20.0F));
      } else {
         this.nextButton = Styles.createTextButton(this.skin, Strings.NEXT, ButtonColor.BLUE);
         this.nextButton.setVisible(false);
         this.nextButton.addListener(new ChangeListener() {
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
               if(WarResultsOverlay.this.selectedItems.isEmpty()) {
                  WarResultsOverlay.this.showInfo(Strings.NEED_TO_PICK_WAR_REWARD);
               } else {
                  if(WarResultsOverlay.this.rewardClaimMsg.claimedPickRewards.isEmpty()) {
                     WarResultsOverlay.this.rewardClaimMsg.startRewardIndex = WarResultsOverlay.this.rewardIndex;
                  }

                  ClaimedPickRewards claimed = new ClaimedPickRewards();
                  WarResultsOverlay.this.rewardClaimMsg.claimedPickRewards.add(claimed);

                  Integer index;
                  // This is the same index mapping as on the Done path, with the add in the loop's
                  // update clause, so each index is added right after it is read.
                  for(Iterator selectedIterator = WarResultsOverlay.this.selectedItems.iterator(); selectedIterator.hasNext(); claimed.rewards.add(rewards.get(index.intValue()))) {
                     index = (Integer)selectedIterator.next();
                  }

                  WarResultsOverlay.this.topHUD.animateCheckmark(GuildWarStats.getPickRewardThreshold(WarResultsOverlay.this.rewardIndex));
                  // Advancing rebuilds the content for the next stage, and getRewardOverlay clears
                  // selectedItems.
                  WarResultsOverlay.this.nextRewardThreshold();
               }

            }
         });
         buttonWrap.add(this.nextButton).minWidth(UIHelper.pw(20.0F));
      }

      overlay.add(rewardColumn).expand().center().padTop(UIHelper.dp(60.0F));
      overlay.row();
      overlay.add(buttonWrap).expand().bottom().pad(UIHelper.dp(15.0F));
      return overlay;
   }

   /**
    * Advances to the next pick stage: it replaces the content with a new stage overlay and fades
    * it in over a quarter second. rewardIndex must be incremented first because getRewardOverlay
    * reads it.
    */
   private void nextRewardThreshold() {
      ++this.rewardIndex;
      this.contentStack.clearChildren();
      Table rewardOverlay = new Table();
      rewardOverlay = this.getRewardOverlay();
      rewardOverlay.getColor().a = 0.0F;
      this.contentStack.add(rewardOverlay);
      Tween fadeTween = Tween.to(rewardOverlay, ActorAccessor.ALPHA, 0.25F).target(1.0F);
      RPG.app.getTweenManager().add(fadeTween);
   }

   /**
    * Runs when the window is hidden: it hides the dark overlay and claims only if choseAllRewards
    * is set.
    */
   public void handleHide() {
      super.handleHide();
      this.darkOverlay.setVisible(false);
      if(this.choseAllRewards) {
         try {
            // claimRewards applies the claim to the local user. On success the result's claim
            // status comes from the final rewardIndex, the unviewed-results flag is cleared, and
            // during the birthday event a bazaar reward window shows the claimed tokens.
            WarHelper.claimRewards(RPG.app.getYourUser(), this.rewardClaimMsg);
            this.warResult.claimStatus = WarHelper.getPostClaimStatus(this.rewardIndex);
            WarRedDotInfo redDotInfo = RPG.app.getWarRedDotInfo();
            if(redDotInfo != null) {
               redDotInfo.unviewedWarResults = false;
            }

            if(this.rewardClaimMsg != null && SpecialEventsHelper.isBirthdayEventRunning()) {
               (new BazaarEventRewardWindow(this.rewardClaimMsg.claimedWarTokens)).show();
            }
         } catch (ClientErrorCodeException e) {
            // A client error code is turned into a message in the user's language and shown, and
            // the rest of the local updates in the try block are skipped.
            this.showInfo(ErrorMessageConverter.getErrorString(RPG.app.getYourUser().getLanguage(), e.getErrorCode()));
         }

         // The claim message is sent after the try block, so it goes out whether or not the local
         // claim threw.
         RPG.app.getNetworkProvider().sendMessage(this.rewardClaimMsg);
      }

   }

   /**
    * Dims the top HUD and the screen before showing, and plays the shield sound 0.15 seconds
    * later.
    */
   public BaseModalWindow show() {
      this.topHUD.setDarkOverlayVisible(true);
      this.darkOverlay.setVisible(true);
      UIHelper.schedule(new Runnable() {
         public void run() {
            RPG.app.getSoundManager().playSound(Sounds.war_reward_shield.getAsset());
         }
      }, 0.15F);
      return super.show();
   }

   /**
    * Anchors the sticky info widget at the info button's left edge, halfway up. Not-eligible
    * results have no info button, so it falls back to the window's own origin in stage
    * coordinates.
    */
   private Vector2 getWidgetInfoPosition() {
      Vector2 position;
      if(this.infoButton != null) {
         position = this.infoButton.localToStageCoordinates(new Vector2(0.0F, this.infoButton.getHeight() / 2.0F));
      } else {
         position = this.localToStageCoordinates(new Vector2(0.0F, 0.0F));
      }

      return position;
   }

   /**
    * The back button does nothing here, so the sequence can only be left through its own buttons.
    */
   public void onBackButtonPressed() {
   }

   /**
    * Popup content: the base tokens the guild rank earned, and a line with the player's
    * contribution points, their contribution placement and the rewards scalar for that placement.
    */
   class PointsInfoWidget extends InfoWidget {
      public PointsInfoWidget(RPGSkin skin) {
         super(skin);
         Table rankRow = new Table();
         Label earnedLabel = Styles.createLabel(Strings.WAR_GUILD_RANK_EARNED_YOU, Style.Fonts.Klepto, 16, "white");
         Table tokenRow = new Table();
         Image tokenIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.WAR_TOKENS)), Scaling.fit);
         Label tokenLabel = Styles.createLabel(UIHelper.formatNumber(GuildWarStats.getGuildTokenBase(WarResultsOverlay.this.warResult.guildRank.intValue(), WarResultsOverlay.this.warResult.totalGuilds.intValue())), Style.Fonts.Klepto, 16, "white");
         tokenRow.add(tokenIcon).size(UIHelper.dp(15.0F));
         tokenRow.add(tokenLabel).padLeft(UIHelper.dp(-2.0F));
         rankRow.add(earnedLabel);
         rankRow.add(tokenRow).padLeft(UIHelper.dp(5.0F));
         Table contributionRow = new Table();
         Table contributionWrap = new Table();
         Image contributionIcon = new Image(skin.getDrawable("external_war/external_war/war_contribution"), Scaling.fit);
         Label contributionLabel = Styles.createLabel(UIHelper.formatNumber(WarResultsOverlay.this.warResult.contribution.intValue()), Style.Fonts.Klepto, 16, "white");
         contributionWrap.add(contributionIcon).size(UIHelper.dp(15.0F));
         contributionWrap.add(contributionLabel).padLeft(UIHelper.dp(-2.0F));
         Label yourLabel = Styles.createLabel(Strings.WAR_YOUR, Style.Fonts.Klepto, 16, "white");
         Label placesLabel = Styles.createLabel(Strings.WAR_CONTRIBUTION_PLACES_YOU.format(new Object[]{DisplayStringUtil.getRankString(WarResultsOverlay.this.warResult.contributionRank.intValue()), Integer.valueOf(GuildWarStats.getContributionRewardsScalar(RPG.app.getYourUser(), WarResultsOverlay.this.warResult.contributionRank.intValue()))}), Style.Fonts.Klepto, 16, "white");
         contributionRow.add(yourLabel);
         contributionRow.add(contributionWrap).padLeft(UIHelper.dp(3.0F)).padRight(UIHelper.dp(3.0F));
         contributionRow.add(placesLabel);
         this.contentTable.add(rankRow).pad(UIHelper.dp(5.0F));
         this.contentTable.row();
         this.contentTable.add(contributionRow).pad(UIHelper.dp(5.0F));
      }
   }

   /**
    * Row of reward icons for one stage. Clicking an icon passes its index to selectStack, which
    * updates the shared selectedItems and the button's visibility.
    */
   class WarRewardsSelector extends Table {
      private List stacks = new ArrayList();

      public WarRewardsSelector(List rewards) {
         float size = UIHelper.dp(75.0F);

         for(int index = 0; index < rewards.size(); ++index) {
            final RewardDrop drop = (RewardDrop)rewards.get(index);
            final int stackIndex = index;
            ButtonClickListener clickListener = new ButtonClickListener() {
               public void onClicked(InputEvent event) {
                  WarRewardsSelector.this.selectStack(stackIndex);
               }
            };
            WarResultsOverlay.WarRewardStack stack = new WarResultsOverlay.WarRewardStack(size, drop, clickListener);
            Table stackWrap = new Table();
            stackWrap.add(stack).size(size);
            stackWrap.setTransform(true);
            // Each icon starts at scale 0 and pops to 1 over 0.2 seconds. The first grows from its
            // top-right corner, the second from its top centre and the third from its top-left, so
            // they spread outward from the middle; any further icons keep the default origin.
            stackWrap.setScale(0.0F);
            if(stackIndex == 0) {
               stackWrap.setOrigin(size, size);
            }

            if(stackIndex == 1) {
               stackWrap.setOrigin(size / 2.0F, size);
            }

            if(stackIndex == 2) {
               stackWrap.setOrigin(0.0F, size);
            }

            Tween popTween = Tween.to(stackWrap, ActorAccessor.SCALE, 0.2F).target(1.0F);
            RPG.app.getTweenManager().add(popTween);
            this.add(stackWrap).pad(UIHelper.dp(15.0F));
            this.stacks.add(stack);
         }

      }

      /**
       * Single-pick mode replaces the selection and highlights only the clicked icon. Multi-pick
       * mode toggles the clicked index, up to numberToChoose selections.
       */
      private void selectStack(int index) {
         boolean deselected = false;
         if(WarResultsOverlay.this.numberToChoose == 1) {
            WarResultsOverlay.this.selectedItems.clear();
            WarResultsOverlay.this.selectedItems.add(Integer.valueOf(index));
            WarResultsOverlay.this.nextButton.setVisible(true);

            for(int i = 0; i < this.stacks.size(); ++i) {
               ((WarResultsOverlay.WarRewardStack)this.stacks.get(i)).setSelected(i == index);
            }

         } else {
            boolean added;
            // Boxing the index makes remove take the Object overload, so it removes that value
            // rather than the element at that position.
            if(WarResultsOverlay.this.selectedItems.contains(Integer.valueOf(index))) {
               WarResultsOverlay.this.selectedItems.remove(Integer.valueOf(index));
               deselected = true;
               added = false;
            } else {
               // Once the limit is reached, clicks on unselected icons are ignored until one is
               // deselected.
               if(WarResultsOverlay.this.selectedItems.size() >= WarResultsOverlay.this.numberToChoose) {
                  return;
               }

               WarResultsOverlay.this.selectedItems.add(Integer.valueOf(index));
               added = true;
            }

            // Example with numberToChoose 2: clicking 0 gives [0] and the button stays hidden;
            // clicking 2 gives [0, 2] and shows it; clicking 1 is ignored; clicking 0 again gives
            // [2] and hides it.
            WarResultsOverlay.this.nextButton.setVisible(WarResultsOverlay.this.selectedItems.size() >= WarResultsOverlay.this.numberToChoose);
            WarResultsOverlay.WarRewardStack stack = (WarResultsOverlay.WarRewardStack)this.stacks.get(index);
            boolean selected = added;
            if(deselected) {
               selected = false;
            }

            stack.setSelected(selected);
         }
      }
   }

   /**
    * One reward icon with a hidden selection layer behind it. Stones get a particle glow and the
    * heroes sound; all other rewards get a static and a pulsing blue glow and the items sound.
    */
   class WarRewardStack extends Stack {
      private String selectSound;
      private Table animatedGlowWrap;
      private Table stoneGlowWrap;
      private Stack selectedStack;

      public WarRewardStack(float size, RewardDrop drop, ButtonClickListener listener) {
         RewardIcon icon = new RewardIcon(WarResultsOverlay.this.skin, drop);
         icon.setShowInfoWindow(true);
         Image glow = new Image(WarResultsOverlay.this.skin.getDrawable("base/units/icon_BLUR"), Scaling.fit);
         glow.setColor(com.badlogic.gdx.graphics.Colors.get("bright_blue"));
         Table glowWrap = new Table();
         glowWrap.add(glow).expand().fill().pad(UIHelper.dp(-5.0F));
         Image animatedGlow = new Image(WarResultsOverlay.this.skin.getDrawable("base/units/icon_BLUR"), Scaling.fit);
         animatedGlow.setColor(com.badlogic.gdx.graphics.Colors.get("bright_blue"));
         this.animatedGlowWrap = new Table();
         this.animatedGlowWrap.add(animatedGlow).expand().fill().pad(UIHelper.dp(-5.0F));
         this.animatedGlowWrap.setTransform(true);
         // The origin is at the centre, so the pulsing scale grows evenly around the icon.
         this.animatedGlowWrap.setOrigin(size / 2.0F, size / 2.0F);
         this.stoneGlowWrap = new Table();
         icon.setPressAnimationEnabled(true);
         icon.addListener(listener);
         this.selectedStack = new Stack();
         this.selectedStack.setVisible(false);
         // Only item rewards in category STONE take this branch.
         if(RewardHelper.isItem(icon.getRewardDrop()) && ItemStats.getCategory(icon.getRewardDrop().itemType).equals(ItemCategory.STONE)) {
            this.selectedStack.add(this.stoneGlowWrap);
            this.selectSound = Sounds.war_button_heroes.getAsset();
         } else {
            this.selectedStack.add(glowWrap);
            this.selectedStack.add(this.animatedGlowWrap);
            this.selectSound = Sounds.war_button_items.getAsset();
         }

         this.add(this.selectedStack);
         this.add(icon);
      }

      public void setSelected(boolean selected) {
         // The select sound plays only on a change from unselected to selected, not when an icon
         // that is already selected is selected again.
         if(!this.selectedStack.isVisible() && selected) {
            RPG.app.getSoundManager().playSound(this.selectSound);
         }

         this.selectedStack.setVisible(selected);
         // Earlier tweens on the glow are killed before new ones are added, so repeated calls do
         // not stack pulses. Each pulse goes from scale 1 and alpha 0.8 to 1.3 and 0 over 1.5
         // seconds and loops forever, on the current screen's tween manager rather than the app's.
         RPG.app.getScreenManager().getScreen().getTweenManager().killTarget(this.animatedGlowWrap);
         this.animatedGlowWrap.setScale(1.0F);
         this.animatedGlowWrap.getColor().a = 0.8F;
         Tween pulseScaleTween = Tween.to(this.animatedGlowWrap, ActorAccessor.SCALE, 1.5F).target(1.3F).ease(Linear.INOUT).repeat(Tween.INFINITY, 0.0F);
         RPG.app.getScreenManager().getScreen().getTweenManager().add(pulseScaleTween);
         Tween pulseFadeTween = Tween.to(this.animatedGlowWrap, ActorAccessor.ALPHA, 1.5F).target(0.0F).ease(Linear.INOUT).repeat(Tween.INFINITY, 0.0F);
         RPG.app.getScreenManager().getScreen().getTweenManager().add(pulseFadeTween);
         // The stone particle glow is rebuilt on each selection and left empty after a
         // deselection.
         this.stoneGlowWrap.clearChildren();
         if(selected) {
            ParticleEffectContainer glowEffect = new ParticleEffectContainer(ParticleType.Rewards_glow, true);
            glowEffect.setEffectScale(1.7F);
            // Advancing the effect by 2 seconds makes it look already running when it is first
            // drawn.
            glowEffect.getEffectActor().getEffect().update(2.0F);
            this.stoneGlowWrap.add(glowEffect);
         }

      }
   }

   /**
    * Stages of the sequence as tracked in currState.
    */
   static enum OverlayState {
      INITIAL_OVERLAY,
      CONTRIBUTIONS_OVERLAY,
      PROGRESS_OVERLAY_REWARDS;
   }
}
