/*
 * Celebrates a promotion to a new arena league. The window shows the league icon over rays tinted
 * in the league colour, the league name, the promotion rewards from ArenaStats if the user had not
 * yet claimed them when the window was built, and a dismiss button. show plays the promotion sound
 * and asks ClientActionHelper to claim the reward before the base window appears. Once the show
 * animation completes, onShowComplete starts an endless spin of the rays and a short pulse of the
 * icon. Gold rewards are checked against the upper limit during construction, and any limit window
 * that results is attached to this one.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.Map;

public class ArenaPromotionWindow extends CelebrationWindow {

  private Image trophyIcon;
  private Image rays;
  private ArenaType arenaType;

  public ArenaPromotionWindow(ArenaTier newTier, int newTierRank, ArenaType arenaType) {
    this.arenaType = arenaType;
    this.trophyIcon = new Image(this.skin.getDrawable(UIHelper.getLeagueIcon(newTier)), Scaling.fit);
    this.rays = new Image(this.skin.getDrawable("common/common/gRays_light"));
    this.rays.setColor(UIHelper.getLeagueColor(newTier));
    this.setBannerColor(UIHelper.getLeagueColor(newTier));

    // A Stack draws its children in the order they are added, so the trophy appears on top of the
    // rays.
    Stack iconGroup = new Stack();
    iconGroup.add(this.rays);
    iconGroup.add(this.trophyIcon);

    TitleTable youHavePromoted = new TitleTable(skin, Strings.YOU_HAVE_PROMOTED);
    youHavePromoted.add(iconGroup).expand();
    youHavePromoted.row();
    youHavePromoted.add(Styles.createLabel(UIHelper.getArenaLeagueName(newTier, newTierRank), Style.Fonts.Klepto_Shadow, 28, UIHelper.getLeagueColor(newTier))).padTop(UIHelper.dp(-16));

    TitleTable iHaveSomeRewards = new TitleTable(skin, Strings.HAVE_SOME_REWARDS, Style.Fonts.Klepto_Shadow, 18, "soft_orange");
    iHaveSomeRewards.defaults().padLeft(UIHelper.dp(4)).padRight(UIHelper.dp(4)).uniform().fillX();
    iHaveSomeRewards.padBottom(UIHelper.dp(8));
    iHaveSomeRewards.setHorizontalBackgroundPadding(0.95f);

    // This may be null; in that case no reward cells are built and the rewards table is left out
    // of the layout.
    ArenaStats.ArenaRewardData rewardData = ArenaStats.getPromotionReward(newTier, newTierRank, arenaType);
    if (rewardData != null) {
      
    // Each resource or item gets a cell only when its amount is positive. All cells go into a
    // single row, since no row call comes between them.
    if (rewardData.getDiamonds() > 0) {
      iHaveSomeRewards.add(getResourceRewardTable(rewardData.getDiamonds(), ResourceType.DIAMONDS));
    }
    if (rewardData.getGold() > 0) {
      iHaveSomeRewards.add(getResourceRewardTable(rewardData.getGold(), ResourceType.GOLD));
    }
    if (rewardData.getFightTokens() > 0) {
      // Fight tokens appear as coliseum tokens in the coliseum and as fight tokens in every other
      // arena type.
      iHaveSomeRewards.add(getResourceRewardTable(rewardData.getFightTokens(), this.arenaType == ArenaType.COLISEUM ? ResourceType.COLISEUM_TOKENS : ResourceType.FIGHT_TOKENS));
    }
    for (Map.Entry<ItemType, Integer> item : rewardData.getItemRewards().entrySet()) {
      if (item.getValue() > 0) {
        iHaveSomeRewards.add(getItemRewardTable(item.getValue(), item.getKey()));
      }
    }
    // checkLimit may set the static UpperLimitWindow.upperLimitWindow. If that field is non-null
    // after the call, its window is added as a child of this one.
    if (rewardData.getGold() > 0) {
      UpperLimitWindow.checkLimit(ResourceType.GOLD, rewardData.getGold(), null);
      if (UpperLimitWindow.upperLimitWindow != null) {
        this.addActor(UpperLimitWindow.upperLimitWindow);
      }
    }
    }

    TextButton awesome = Styles.createTextButton(this.skin, Strings.AWESOME, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
    awesome.addListener(new ButtonClickListener() {
      @Override
      public void onClicked(InputEvent event) {
        hide();
      }
    });

    this.contentTable.add(youHavePromoted).uniform().fillX();
    this.contentTable.row();
    // The rewards table appears only when this tier and rank's reward was unclaimed while the
    // window was being built. The claim itself happens later, in show.
    if (!RPG.app.getYourUser().hasClaimedArenaReward(newTier, newTierRank, this.arenaType) && rewardData != null) {
      this.contentTable.add(iHaveSomeRewards).uniform().fillX().padTop(UIHelper.dp(4));
      this.contentTable.row();
    }
    this.contentTable.add(awesome).padTop(UIHelper.dp(4));
    // A fixed-height empty cell in the same row as the button, since no row call comes between
    // them.
    this.contentTable.add().height(UIHelper.dp(16));
  }

  @Override
  public ArenaPromotionWindow show() {
    RPG.app.getSoundManager().playSound(Sounds.arena_promotion.getAsset());
    // The claim is made before the base show runs. The rewards table was already chosen in the
    // constructor, so claiming here does not remove it from this window.
    ClientActionHelper.claimArenaPromotionReward(this.arenaType);
    super.show();
    return this;
  }

  @Override
  protected void onShowComplete() {
    super.onShowComplete();
    // Animate the rays and the trophy icon
    this.rays.setOrigin(this.rays.getPrefWidth() / 2, this.rays.getHeight() / 2);
    // Turns the rays a full 360 degrees every 5 seconds; the infinite repeat count keeps them
    // turning until the tween is removed.
    Tween rotate = Tween.to(this.rays, ActorAccessor.ROTATION, 5).targetRelative(360).ease(Linear.INOUT).repeat(Tween.INFINITY, 0);
    RPG.app.getScreenManager().getScreen().getTweenManager().add(rotate);

    // The origin is placed at the centre so the pulse grows around it. The icon scales to 1.25
    // over 0.15 s, then back to 1 over 0.07 s, 0.22 s in all.
    this.trophyIcon.setOrigin(this.trophyIcon.getWidth() / 2, this.trophyIcon.getHeight() / 2);
    this.trophyIcon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.25f, 1.25f, 0.15f, null),
        com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.07f, null)));
  }

  @Override
  protected Color getConfettiColor() {
    return super.getConfettiColor();
  }

  /**
   * Returns a fixed packed RGBA colour whatever the tier.
   */
  @Override
  protected Color getBannerColor() {
    return new Color(0xc4a757ff);
  }

  /**
   * Builds one reward cell over the award texture: the resource icon at 25 dp and an "x" count
   * formatted by UIHelper.formatNumber.
   */
  private Table getResourceRewardTable(int amount, ResourceType type) {
    Table rewardTable = new Table();
    rewardTable.setBackground(new BackgroundDrawable(this.skin.getRegion("base/textures/award_texture")));
    rewardTable.pad(UIHelper.dp(4));
    rewardTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(type)))).size(UIHelper.dp(25));
    rewardTable.add(Styles.createLabel("x" + UIHelper.formatNumber(amount), Style.Fonts.Swanse_Shadow, 14, "white"));
    return rewardTable;
  }

  /**
   * Uses the same cell layout as resources, but with an ItemIcon and the raw count without
   * formatNumber, for example x3.
   */
  private Table getItemRewardTable(int amount, ItemType type) {
    Table rewardTable = new Table();

    rewardTable.setBackground(new BackgroundDrawable(this.skin.getRegion("base/textures/award_texture")));
    rewardTable.pad(UIHelper.dp(4));
    rewardTable.add(new ItemIcon(this.skin, type)).size(UIHelper.dp(25));
    rewardTable.add(Styles.createLabel("x" + amount, Style.Fonts.Swanse_Shadow, 14, "white"));
    return rewardTable;
  }

  @Override
  protected String getTitle() {
	return Strings.FIGHT_PIT_PROMOTION_TITLE.toString();
  }
}
