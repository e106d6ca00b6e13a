/*
 * Shows one day's sign-in reward as a card. The top holds an icon with a sparkle effect and a
 * claim button, and a scrolling panel below explains VIP reward multipliers. setData points the
 * card at a reward index and event, refreshes the claim button and rebuilds the info panel. The
 * claim button sends the claim; on success it shows a new-hero window or plays a sound, starts the
 * sparkles, and refreshes the icon, the button and the owning window. Event reward lists are
 * looked up, and the VIP multiplier display is dropped, only for nonzero event IDs.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.specialevent.EventSigninBonus;
import com.prirevik.rpg.network.messages.DailySignInClaimableStatus;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.AbstractCard;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.NewHeroWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.VIPBenefitsScreen;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

public class SignInRewardsDetailCard extends AbstractCard<DailySignInRewardIcon> {

	/**
	 * Created paused and started only after a successful claim, so the sparkle marks a reward just
	 * claimed.
	 */
	private ParticleEffectContainer sparkles;
	protected Button getVipButton;
	protected Button claimButton;
	protected Table vipLevelTable;
	protected Label vipInfoLabel;
	protected Label normalInfoLabel;
	protected Table claimTable;
	protected Table scrollTable;
	protected ScrollPane scrollPane;
	/**
	 * Owning window, which may be null; when present it is told which index was claimed.
	 */
	protected SignInRewardsWindow window;
	/** indicates whether or not you currently have the hero that you're claiming */
	private boolean hasHero;
	/**
	 * Fixed at construction and used by the claim flow, while setData takes its own eventID for
	 * the display and the claim button state.
	 */
	private long pageEventID = 0;


	public SignInRewardsDetailCard(RPGSkin skin, SignInRewardsWindow window, long pageEventID) {
		// Passes null data so createUI supplies a default icon.
		this(skin, window, null, pageEventID);
	}

	public SignInRewardsDetailCard(RPGSkin skin, SignInRewardsWindow window, DailySignInRewardIcon data, long pageEventID) {
		super(skin, data);
		this.window = window;
		hasHero = false;
		
		sparkles = new ParticleEffectContainer(ParticleType.sign_in_vip_sparkler_A, false);
		sparkles.setEffectScale(1f);
		sparkles.pause();
		
		this.pageEventID = pageEventID;
		
		createUI();
	}
	
	private void createUI() {
		// With no icon given, a DailyEventSignInRewardIcon is created, which lets setData load
		// event reward lists into it later.
		if (data == null)
			data = new DailyEventSignInRewardIcon(skin);

		claimButton = Styles.createTextButton(skin, Strings.CLAIM, 18, ButtonColor.GREEN);
		claimButton.padRight(UIHelper.dp(20f));
		claimButton.padLeft(UIHelper.dp(20f));
		claimButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
                // Ownership is checked before the claim request is sent, so hasHero reflects the
                // roster before this reward arrives; it is only ever set to true, never cleared.
                if (RPG.app.getYourUser().getHero(ItemStats.getUnitType(data.getRewardDrop().itemType)) != null) {
                    hasHero = true;
                }
				claimDailyReward();
			}
		});

		Stack iconTable = new Stack();
		iconTable.add(data);
		iconTable.add(sparkles);
		claimTable = new Table();
		claimTable.add(iconTable).size(UIHelper.dp(70f));
        claimTable.row();
        // Negative bottom padding lets the claim button overlap the edge below the icon area.
        claimTable.add(claimButton).padLeft(UIHelper.dp(5f)).padTop(UIHelper.dp(5f)).padBottom(UIHelper.dp(-30f));

		vipLevelTable = new Table();
		vipLevelTable.pad(UIHelper.dp(5f));
		vipLevelTable.add(Styles.createLabel(Strings.VIP_LEVEL + ":", Style.Fonts.Swanse_Shadow, 14, "white"));
		vipLevelTable.add(new Image(skin.getDrawable("base/resources/vip_level"), Scaling.fit)).size(UIHelper.dp(25f));
		vipLevelTable.add(Styles.createLabel(UIHelper.formatNumber(RPG.app.getYourUser().getVIPLevel()), Style.Fonts.Swanse_Shadow, 14, "yellow"));
		
		normalInfoLabel = Styles.createLabel(Strings.SIGNIN_NORMAL_TAGLINE, Style.Fonts.Swanse_Shadow, 14, "white");
		normalInfoLabel.setWrap(true);
		// The initial text uses the VIP level needed for the icon's current index; setData
		// replaces it.
		vipInfoLabel = Styles.createWrappedLabel(Strings.SIGNIN_VIP_REQ_TAGLINE.format(SigninHelper.getDoubleRewardVIPLevel(RPG.app.getYourUser(), data.getRewardIndex(), pageEventID)), Style.Fonts.Swanse_Shadow, 12, "white", Align.center);
		vipInfoLabel.setWrap(true);
		getVipButton = Styles.createTextButton(skin, Strings.GET_VIP, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
		getVipButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				RPG.app.getScreenManager().pushScreen(new VIPBenefitsScreen());
			}
		});
		
		scrollTable = new Table();
		scrollTable.pad(UIHelper.dp(5f));
		// Wrapping the info table in a ScrollPane keeps long VIP text inside the bottom panel.
		scrollPane = new ScrollPane(scrollTable);
		
		Stack topTable = new Stack();
		topTable.add(getGenericWindowBackground());
		topTable.add(claimTable);
		
		Stack bottomTable = new Stack();
		bottomTable.add(getGenericWindowBackground());
		bottomTable.add(scrollPane);

        cardContent.add(topTable).expand().fill().padBottom(UIHelper.dp(20f));
        cardContent.row();
		cardContent.add(bottomTable).expand().fillX();
		
		// Brought to the front so the title draws over the card content it overlaps through its
		// negative bottom padding.
		titleTable.toFront();
		titleLabel.setAlignment(Align.center);
		titleTable.padTop(UIHelper.dp(5f)).padBottom(UIHelper.dp(-10f));
	}
	
	private void claimDailyReward() {
		ClientActionHelper.claimSignInReward(data.getRewardIndex(), this.pageEventID, new ActionListener() {
			@Override
			public void onResult(boolean success, Object result) {
				// A failed claim leaves the card unchanged.
				if (success) {
					if (ItemStats.getCategory(data.getRewardDrop().itemType) == ItemCategory.HERO) {
						String subtitle = null;
						// For a hero reward the player already owned, the subtitle shows how many
						// soul stones the duplicate converts to, based on the hero's starting
						// stars.
						if (hasHero) {
							int hsCon = HeroHelper.getSoulStoneConversion(UnitStats.getStartingStars(ItemStats.getUnitType(data.getRewardDrop().itemType)));
							subtitle = Strings.HERO_TO_STONE_CONVERSION_FORMAT.format(
									DisplayStringUtil.getUnitString(ItemStats.getUnitType(data.getRewardDrop().itemType)), hsCon);
						}
						new NewHeroWindow(skin, ItemStats.getUnitType(data.getRewardDrop().itemType), subtitle, Sounds.got_a_new_hero).show();
					} else {
						RPG.app.getSoundManager().playSound(Sounds.sign_in_reward.getAsset());
					}
					sparkles.play();
					// Claim status is re-read from the user after the claim so the icon shows the
					// new state; the claim flow uses pageEventID, not the eventID of the last
					// setData call.
					data.setClaimStatus(SigninHelper.getClaimableStatus(RPG.app.getYourUser(), data.getRewardIndex(), SignInRewardsDetailCard.this.pageEventID), data.getRewardIndex(), true, SignInRewardsDetailCard.this.pageEventID);
					updateClaimButton(data.getRewardIndex(), SignInRewardsDetailCard.this.pageEventID);
					if (window != null) {
						window.update(data.getRewardIndex());
					}
				}
			}
		});
	}
	
	protected Image getGenericWindowBackground() {
		// Black at 40% alpha, placed behind both the top and bottom sections.
		return Styles.colorImage(skin, 0f, 0f, 0f, 0.4f, true);
	}
	
	public void updateClaimButton(int index, long eventIdOfData) {
		// The button is disabled when the user cannot claim this index for that event, and its up
		// and down drawables are swapped to gray or green by hand to match.
		claimButton.setDisabled(!SigninHelper.isClaimable(RPG.app.getYourUser(), index, eventIdOfData));
		if (claimButton.isDisabled()) {
			claimButton.getStyle().up = skin.getDrawable(ButtonColor.GRAY.up);
			claimButton.getStyle().down = skin.getDrawable(ButtonColor.GRAY.down);
		} else {
			claimButton.getStyle().up = skin.getDrawable(ButtonColor.GREEN.up);
			claimButton.getStyle().down = skin.getDrawable(ButtonColor.GREEN.down);
		}
	}
	
	@Override
	protected Drawable getCardBackground() {
		// No card background is drawn; each section supplies its own translucent one.
		return null;
	}
	
	@Override
	protected com.prirevik.common.ui.widgets.Label.LabelStyle getTitleStyle() {
		return Styles.makeStyle(Style.Fonts.Klepto_Shadow, 20, "soft_orange");
	}
	
	@Override
	protected String getTitle() {
		return Strings.SIGNIN_TODAYS_REWARD.toString();
	}

	public void setData(int index, long eventID) {
		if (data instanceof DailyEventSignInRewardIcon) {
			List<RewardDrop> rewardDrops = null;
			
			if (eventID != 0) {

				// Event rewards are read from the entry at index + 1, so reward index 0 uses entry
				// 1; a null entry leaves the drop list null.
				EventSigninBonus.SigninItem item = SigninHelper.getEventSigninData(RPG.app.getYourUser(), eventID).getSigninItemList()
						.get(index + 1);
				if (item != null) {
					rewardDrops = item.getItemList();
				}
			}
			((DailyEventSignInRewardIcon)data).setRewardDropList(rewardDrops);
		}
		data.setIndex(index, eventID);
		updateClaimButton(index, eventID);

		scrollTable.clearChildren();
		int vipNeeded = SigninHelper.getDoubleRewardVIPLevel(RPG.app.getYourUser(), index, eventID);
		int vipLevel = RPG.app.getYourUser().getVIPLevel();
		int multiplier = VIPStats.getValue(vipLevel, VIPFeature.SIGN_IN_MULTIPLIER);
		// A VIP multiplier above 1 is displayed as 1 on event pages and once the reward has been
		// claimed, either normally or with VIP.
		if (multiplier > 1) {

			DailySignInClaimableStatus claimStatus = SigninHelper.getClaimableStatus(RPG.app.getYourUser(), index, eventID);
			if (eventID != 0
					|| (claimStatus == DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_CLAIMED 
					|| claimStatus == DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_VIP_CLAIMED)) {
				multiplier = 1;
			}
		}

		// A non-negative vipNeeded means some VIP level doubles this reward; below that level the
		// player sees the requirement and a get-VIP button.
		if (vipNeeded >= 0) {

			scrollTable.add(vipLevelTable);
			scrollTable.row();
			if (vipLevel < vipNeeded) {
				vipInfoLabel.setText(Strings.SIGNIN_VIP_REQ_TAGLINE.format(vipNeeded));
				scrollTable.add(vipInfoLabel).expandX().fill();
				scrollTable.row();
				scrollTable.add(getVipButton);
			} else {
				// Shifting left by one doubles the multiplier: with multiplier 2 the tagline shows
				// 4, and after a claim, when the multiplier was reset to 1, it shows 2.
				vipInfoLabel.setText(Strings.SIGNIN_VIP_MET_TAGLINE.format(multiplier << 1));
				scrollTable.add(vipInfoLabel).expandX().fill();
			}
		} else if (multiplier > 1) {
			
			scrollTable.add(vipLevelTable);
			scrollTable.row();
			vipInfoLabel.setText(Strings.SIGNIN_VIP_MET_TAGLINE.format(multiplier));
			scrollTable.add(vipInfoLabel).expandX().fill();
		} else {
			// No VIP bonus applies here, so only the plain tagline is shown.
			scrollTable.add(normalInfoLabel).expandX().fill();
		}
	}
}
